package unnamed;

/**
 * An outgoing packet under the name some senders use.
 */
public class Packet extends OutgoingPacket {
}
