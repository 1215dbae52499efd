package unnamed;

/**
 * Samples the smoothed terrain noise.
 */
public class GeometryStub {

	/**
	 * Passes every argument, dummy included, unchanged to IntSettingEntry.smoothValue.
	 */
	static int smoothValue(int x, int y, byte dummy) {
		return IntSettingEntry.smoothValue(x, y, dummy);
	}
}
