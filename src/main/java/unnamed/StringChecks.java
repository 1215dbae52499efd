/*
 * Tests whether text is a decimal int: an optional sign, one to ten digits, and a value inside int
 * range.
 */
package unnamed;

/**
 * Tests on text.
 */
public class StringChecks {

	static boolean isNumeric(String text, int dummy) {
		if (text == null || text.isEmpty()) {
			return false;
		}
		boolean negative = text.charAt(0) == '-';
		int start = negative || text.charAt(0) == '+' ? 1 : 0;
		if (start == text.length() || text.length() - start > 10) {
			return false;
		}
		for (int i = start; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		// Ten digits always fit in a long, so this parse cannot overflow; "-2147483648" passes and
		// "2147483648" fails.
		long value = Long.parseLong(text.substring(start));
		return value <= (negative ? 2147483648L : 2147483647L);
	}
}
