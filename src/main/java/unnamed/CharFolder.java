package unnamed;

/**
 * Folds accented letters to their base letters for collation.
 */
public class CharFolder {

	static char fold(char c, ComparisonMode mode, int dummy) {
		return CollationUtil.stripAccent(c, mode);
	}

	/**
	 * Gives the same result as fold, and dummy is not used.
	 */
	static char foldChar(char c, ComparisonMode mode, int dummy) {
		return fold(c, mode, dummy);
	}
}
