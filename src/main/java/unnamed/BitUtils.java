package unnamed;

/**
 * Reads fields out of packed scene entity tags.
 */
public class BitUtils {

	public static int getTagX(long tag) {
		return Entity.getLowBits(tag);
	}
}
