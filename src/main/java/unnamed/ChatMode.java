package unnamed;

/**
 * The applet and operating system the client runs under, and the switch between game states.
 */
public class ChatMode {
	public static java.applet.Applet applet;

	static void setChatMode(int state, byte dummy) {
		// The dummy is passed on unchanged.
		InterfaceManager.setGameState(state, dummy);
	}

	/**
	 * Same as setChatMode.
	 */
	static void setMode(int state, byte dummy) {
		setChatMode(state, dummy);
	}
}
