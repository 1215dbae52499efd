/*
 * Declares paired reads from and writes to a Buffer for Object values, some taking a level
 * argument.
 */
package unnamed;

public interface ValueCodec {
    Object readValue(Buffer buf);
    Object readValueAt(Buffer buf, int level);
    void writeValueAt(Object value, Buffer buf, int level);
    void writeValue(Object value, Buffer buf);
    Object readField(Buffer buf);
    void writeField(Object value, Buffer buf);
    Object readOther(Buffer buf);
}
