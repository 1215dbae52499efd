package unnamed;

/**
 * Holds the sprite cache, and sets the music system's fade timings.
 */
public class SpriteLoader {
	/**
	 * One cache shared by every caller, sized for 64 entries.
	 */
	public static EvictingHashTable cache = new EvictingHashTable(64);

	/**
	 * Sets the music system's fade timings: the delay and length of the fade-out of the songs
	 * playing, then the delay and length of the fade-in of the new ones.
	 */
	static void applyFadeParams(int fadeOutDelay, int fadeOutDuration, int fadeInDelay, int fadeInDuration, byte dummy) {
		// Each field takes its argument times a fixed constant, not the raw timing.
		MidiManager.fadeIn = fadeOutDelay * -1986296421;
		MidiManager.fadeOut = fadeOutDuration * 1627572341;
		MidiManager.volume = fadeInDelay * 1504276999;
		MidiManager.tempo = fadeInDuration * 1810141105;
	}

	static void setupSprites(int fadeOutDelay, int fadeOutDuration, int fadeInDelay, int fadeInDuration, byte dummy) {
		// Sets no sprite state; only the four MidiManager fields change.
		applyFadeParams(fadeOutDelay, fadeOutDuration, fadeInDelay, fadeInDuration, dummy);
	}
}
