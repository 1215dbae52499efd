package unnamed;

/**
 * Resets the ambient sounds of placed objects when a region has been loaded.
 */
public class AmbientSounds {
	static void reset(byte dummy) {
		WorldObjectSound.clearSounds();
	}
}
