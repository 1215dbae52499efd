/*
 * Two shared instances hold states 0 and 1, each stored in value multiplied by a fixed constant.
 */
package unnamed;

public class ToggleMode {

	static final ToggleMode ENABLED;
	public static final ToggleMode DISABLED = new ToggleMode(0);
	public static final int MAX_BUFFER_SIZE = 2048;
	final int value;

	static {
		ENABLED = new ToggleMode(1);
	}

	ToggleMode(int state) {
		this.value = state * 65401841;
	}
}
