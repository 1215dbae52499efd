package unnamed;

/**
 * Converts widget values for drawing.
 */
public class TextConvert {

	static int toAlpha(int transparency, int dummy) {
		// Only the low 8 bits count: 0 gives 256, 255 gives 1.
		return 256 - (transparency & 255);
	}
}
