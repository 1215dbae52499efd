package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChatTab {
	public int count;
	public int[] flags;
	public int[] lastViewed;
	public int[] mix;
	public int[] name;
	public int[] opbase;
	public int[] player;
	public int[] quality;
	public int[] type;
	public int[] var;
	public int[] world;
}
