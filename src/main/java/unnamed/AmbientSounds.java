package unnamed;

/**
 * Resets the ambient sounds of placed objects when a region has been loaded: their streams stop,
 * and the sounds that the load placed stay, to start again by the listener's distance.
 */
public class AmbientSounds {
	static void reset(byte dummy) {
		// The whole list is walked; only the streams are dropped, and the entries stay in the
		// list.
		for (WorldObjectSound objectSound = (WorldObjectSound) WorldObjectSound.objectSounds.peekFirst(); objectSound != null; objectSound = (WorldObjectSound) WorldObjectSound.objectSounds.advanceNext()) {
			if (objectSound.ambientSound != null) {
				// The stream is taken off the mixer before its reference is cleared, so none keeps
				// playing without a holder.
				ClientConfig.soundMixer.removeStream(objectSound.ambientSound);
				objectSound.ambientSound = null;
			}
		}
	}
}
