package unnamed;

/**
 * A definition of config group 38, cached by id.
 */
public class Definition extends LinkedDualNode {
	public static Archive archive;
	public static EvictingHashTable cache = new EvictingHashTable(64);
	public static Task resultTask;
}
