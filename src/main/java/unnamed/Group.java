package unnamed;

/**
 * Parses numbers from character sequences.
 */
public class Group {
	/**
	 * Forwards every argument unchanged to OpSequence.parseRadix.
	 */
	static int parseInt(CharSequence text, int radix, boolean allowPlus, byte dummy) {
		return OpSequence.parseRadix(text, radix, allowPlus, dummy);
	}
}
