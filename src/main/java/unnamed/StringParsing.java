package unnamed;

/**
 * Parses numbers typed as text.
 */
public class StringParsing {
	static int parseNumber(String text, byte dummy) {
		// Gives exactly what ClientConfig.parseDecimal gives for the same text.
		return ClientConfig.parseDecimal(text, dummy);
	}
}
