package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChatMode {
	public static Applet applet;
	public static String osName;
}
