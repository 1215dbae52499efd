package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class PcmSample {
	public Object hasLoop;
	public Object loopStart;
	public int rate;
	public Object samples;
}
