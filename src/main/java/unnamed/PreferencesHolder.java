package unnamed;

/**
 * Holds the player's saved client settings.
 */
public class PreferencesHolder {
	/**
	 * A static field that stays null until some code assigns it.
	 */
	public static OsInfo preferences;
}
