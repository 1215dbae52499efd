package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LogoFlags {
	public static Object DEADMAN;
	public static Object SEASONAL;
	public static Object SPEEDRUNNING;
}
