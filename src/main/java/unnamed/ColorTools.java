package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ColorTools {
	public static ChatLine activeTarget;
	public static ChatLine currentChild;
	public static ScriptContext2 defaultChat;
	public static ScriptContext2 dotWidget;
}
