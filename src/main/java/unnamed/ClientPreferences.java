package unnamed;

/**
 * The client's saved preferences, and the login state switch that the map loader calls.
 */
public class ClientPreferences {
	public static boolean instance;

	static void setGameState(int state, int dummy) {
		// This sets the login state through ClientLoader, not the game state.
		ClientLoader.setLoginState(state, dummy);
	}
}
