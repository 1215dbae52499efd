package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChannelIds {
	public static Object ALTERNATE;
	public static Object ERROR_CHANNEL;
	public static Object ERROR_LEVEL;
	public static Object ERROR_TYPE;
	public static Object GLOBAL;
	public static Object OK_CHANNEL;
	public static Object OK_LEVEL;
	public static Object OK_TYPE;
	public static String closeLabel;
	public static Object examineOption;
	public static String faceOption;
	public static String fullLabel;
	public static Object locationColumnLabel;
	public static Object lowerStarLabel;
	public static String offlineLabel;
	public static Object playersColumnLabel;
	public static Object takeOption;
	public static String titleLabel;
	public static Object typeColumnLabel;
	public static Object upperStarLabel;
	public static Object useOption;
	public static String walkOption;
	public static Object worldColumnLabel;
}
