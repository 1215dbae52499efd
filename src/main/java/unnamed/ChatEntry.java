package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChatEntry {
	public Object ambientSound;
	public Object effectSound;
	public int indexA;
	public int indexB;
	public int indexC;
	public Object nameA;
	public Object nameB;
	public Object nameC;
	public static NodeDequeImpl objectSounds;
}
