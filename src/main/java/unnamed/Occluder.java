package unnamed;

/**
 * Text helpers for the packets that carry a name.
 */
public class Occluder {
	static int stringLength(String text, byte dummy) {
		// The dummy byte is passed on to IntCodec as given.
		return IntCodec.stringLength(text, dummy);
	}
}
