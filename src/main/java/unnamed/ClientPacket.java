package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ClientPacket {
	public static Object focusReport;
	public static Object idlePing;
	public static Object regionLoaded;
}
