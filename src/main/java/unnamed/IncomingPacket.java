package unnamed;

/**
 * An outgoing packet under the name one sender uses.
 */
public class IncomingPacket extends OutgoingPacket {
}
