/*
 * Holds integer type tags and two static helpers. One reads a length-prefixed string from a
 * PacketBuffer, capping over-long lengths, and turns any failure into a fixed text. The other
 * clears the current session's entry in UrlLauncher.sessionStore and rewraps runtime failures
 * through ExceptionWrapper with a short tag.
 */
package unnamed;

public class BufferTypes {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_BYTE = 1;
    public static final int TYPE_LONG = 8;
    public static final int TYPE_INT = 5;
    public static final int TYPE_STRING = 2;
    static final byte DEFAULT_FLAG = 1;

    static String readString(PacketBuffer buffer, int maxLength, int check) {
        try {
            try {
                int length = buffer.readLength(2134006967);
                // An over-long length is cut to maxLength unless check is at or below -437404228.
                // In that case the IllegalStateException thrown is caught by the inner handler, so
                // the caller still gets the fallback text.
                if (length > maxLength) {
                    if (check <= -437404228) {
                        throw new IllegalStateException();
                    }

                    length = maxLength;
                }

                byte[] bytes = new byte[length];
                // Copies length bytes from the buffer's current offset and advances the offset by
                // what readBytes returns.
                buffer.offset += TextCodec.bufferIo.readBytes(buffer.array, buffer.offset * -1189653721, bytes, 0, length, (byte) -51) * -25498473;
                return Buffer.decodeText(bytes, 0, length, -1271372297);
            } catch (Exception e) {
                // any failure while reading falls back to a fixed text
                return "Cabbage";
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "py.at(" + ')');
        }
    }

    static void flushPendingPacket(byte ignored) {
        try {
            UrlLauncher.sessionStore.clear(415997191 * client.sessionId, 962338095);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "py.pq(" + ')');
        }

    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    BufferTypes() throws Throwable {
        throw new Error();
    }
}
