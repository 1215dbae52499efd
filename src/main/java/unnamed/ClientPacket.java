package unnamed;

/**
 * Names under which the client's loop reaches three of its packet types.
 */
public class ClientPacket {
	/**
	 * These are the enum constants themselves, not copies, so identity checks hold.
	 */
	public static final PacketType focusReport = PacketType.FOCUS_REPORT;
	public static final PacketType idlePing = PacketType.IDLE_PING;
	public static final PacketType regionLoaded = PacketType.REGION_LOADED;
}
