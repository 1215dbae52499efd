package unnamed;

/**
 * The 37 characters of base-37 names, by digit: '_', then a to z, then 0 to 9.
 */
public class Base37Alphabet {
	/**
	 * The index is the digit, so digit 0 is '_', 1 is 'a' and 27 is '0'.
	 */
	public static final char[] chars = "_abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
}
