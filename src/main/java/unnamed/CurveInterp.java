package unnamed;

/**
 * Audio stream and curve helpers, with an archive that the client releases on shutdown.
 */
public class CurveInterp {
	public static Object archive;

	/**
	 * Disables the stream and its children and resets the usage of their owners.
	 */
	static void detachSource(PcmStream stream, int dummy) {
		PcmMixer.resetSource(stream);
	}
}
