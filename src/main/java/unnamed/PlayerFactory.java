package unnamed;

/**
 * Makes the sound output device that a new mixer writes its samples to.
 */
public class PlayerFactory {
	PcmMixer createMixer(byte dummy) {
		// Each call makes a new PcmPlayer, so no two mixers share a device.
		return new PcmPlayer();
	}
}
