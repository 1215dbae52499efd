package unnamed;

/**
 * A definition of config group 33, cached by id.
 */
public class CachedDefinition extends LinkedDualNode {
	public static Archive archive;
	public static EvictingHashTable cache = new EvictingHashTable(64);
	public int id;
}
