package unnamed;

/**
 * The window the game is drawn in: tells whether its canvas holds the keyboard focus.
 */
public class GameFrame {
	public static GameFrame instance = new GameFrame();

	/**
	 * False while the client instance or its canvas is still null.
	 */
	boolean isFocused(byte dummy) {
		client engine = NpcOverrideData.clientInstance;
		return engine != null && engine.canvas != null && engine.canvas.isFocusOwner();
	}
}
