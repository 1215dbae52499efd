package unnamed;

/**
 * Sets the byte flags that the client shares with its workers.
 */
public class ClientContextHolder {
	static void setClientContext(Object flags, int dummy) {
		// Throws ClassCastException when flags is not a ByteFlags.
		AbstractValueDecoder.setClientContext((ByteFlags) flags, dummy);
	}
}
