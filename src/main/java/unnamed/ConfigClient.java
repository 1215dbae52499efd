package unnamed;

/**
 * Colour mixing for the login screen's fire palettes.
 */
public class ConfigClient {

	ConfigClient() {
	}

	/**
	 * Moves each channel of from toward to by step / 64.
	 */
	static int mix(int from, int to, int step, byte dummy) {
		return LoginFireAnimation.mixColors(from, to, step);
	}
}
