package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MusicTask {
	public int priority;
	public Object runner;
}
