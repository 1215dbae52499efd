package unnamed;

/**
 * Audio stream and curve helpers, with an archive that the client releases on shutdown.
 */
public class CurveInterp {
	public static Archive archive;

	/**
	 * Disables the stream and its children and resets the usage of their owners.
	 */
	static void detachSource(PcmStream stream, int dummy) {
		PcmMixer.resetSource(stream);
	}

	/**
	 * The value of a curve held in parametric form: the time is scaled into the segment, the
	 * parameter whose x cubic reaches it is found by halving, and the y cubic is taken there.
	 */
	static float evaluate(SegmentTable curve, float time, short dummy) {
		if (curve == null) {
			return 0.0F;
		}
		// A zero span maps every time to 0 instead of dividing by zero.
		float span = curve.minBound - curve.lastIndexHint;
		float x = span == 0.0F ? 0.0F : (time - curve.lastIndexHint) / span;
		float low = 0.0F;
		float high = 1.0F;
		float t = x < 0.0F ? 0.0F : (x > 1.0F ? 1.0F : x);
		// 24 halvings narrow t to within 2 to the -24 of the root, about float precision.
		for (int step = 0; step < 24; ++step) {
			t = (low + high) * 0.5F;
			float at = ((curve.baseValue * t + curve.scaleFactor) * t + curve.maxBound) * t + curve.cursorValue;
			// The halving assumes the x cubic rises over 0 to 1; otherwise it settles on no single
			// root.
			if (at < x) {
				low = t;
			} else {
				high = t;
			}
		}
		return ((curve.lastValue * t + curve.step) * t + curve.rangeValue) * t + curve.offsetValue;
	}
}
