package unnamed;

/**
 * Reads the packed entity tags collected for the menu.
 */
public class LongArrays {

	public static long getTag(int index, int dummy) {
		// There is no bounds check, so an index out of range throws
		// ArrayIndexOutOfBoundsException.
		return PackedRecordBuffer.packedStack[index];
	}
}
