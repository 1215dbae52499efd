package unnamed;

/**
 * Resolves class names that the server asks about, and holds the loaded map files.
 */
public class ArchiveLoader {
	public static byte[][] lookupTable;

	/**
	 * The guard is ignored; the name goes to BitCheck.primitiveClass with 0.
	 */
	static Class loadClass(String name, int guard) throws ClassNotFoundException {
		return BitCheck.primitiveClass(name, 0);
	}
}
