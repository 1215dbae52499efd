package unnamed;

/**
 * Sets the fade timings of the music system.
 */
public class MusicConfig {

	/**
	 * The last argument is passed through unchanged.
	 */
	static void apply(int fadeOutDelay, int fadeOutDuration, int fadeInDelay, int fadeInDuration, byte dummy) {
		SpriteLoader.applyFadeParams(fadeOutDelay, fadeOutDuration, fadeInDelay, fadeInDuration, dummy);
	}
}
