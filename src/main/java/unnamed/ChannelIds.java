/*
 * Static texts that the login box, the world list and the menus read by field name; none is final,
 * so any code may replace a text.
 */
package unnamed;

/**
 * Texts of the login box, the world list and the menu options.
 */
public class ChannelIds {
	public static String ALTERNATE = "Continue";
	/**
	 * ERROR_CHANNEL and ERROR_TYPE read as two halves of one sentence, with ERROR_LEVEL after
	 * them.
	 */
	public static String ERROR_CHANNEL = "The code must be";
	public static String ERROR_LEVEL = "Please try again.";
	public static String ERROR_TYPE = "exactly six digits.";
	/**
	 * GLOBAL and closeLabel hold the same text as separate fields, so changing one leaves the
	 * other as it was.
	 */
	public static String GLOBAL = "Close";
	public static String OK_CHANNEL = "Code accepted.";
	public static String OK_LEVEL = "";
	public static String OK_TYPE = "Logging in...";
	public static String closeLabel = "Close";
	public static String examineOption = "Examine";
	public static String faceOption = "Face here";
	public static String fullLabel = "FULL";
	public static String locationColumnLabel = "Location";
	public static String lowerStarLabel = "Free world";
	public static String offlineLabel = "OFF";
	public static String playersColumnLabel = "Players";
	public static String takeOption = "Take";
	public static String titleLabel = "Select a world";
	public static String typeColumnLabel = "Type";
	public static String upperStarLabel = "Members world";
	public static String useOption = "Use";
	public static String walkOption = "Walk here";
	public static String worldColumnLabel = "World";
}
