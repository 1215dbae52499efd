package unnamed;

/**
 * Tests a component's click mask for its continue option, bit 0.
 */
public class ClickMaskCheck {
	static boolean isEnabled(int clickMask, byte dummy) {
		// The dummy is passed on to BitCheck as it is.
		return BitCheck.checkBit(clickMask, dummy);
	}
}
