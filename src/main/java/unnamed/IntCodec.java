/*
 * Holds one integer for a SceneDecoder entry owned by an ActionRegistry. Each applyMode read
 * override fills value from an unsigned short taken from a PacketBuffer, and the two write
 * overrides send it back out as a short through a PacketWriter. The field does not hold the raw
 * short: reads store it multiplied by one constant, and writes multiply the field by a different
 * constant before the call.
 */
package unnamed;

public class IntCodec extends SceneDecoder {

    final ActionRegistry outer;
    static byte[][] buffers;
    public static final String EMPTY_STRING = "";
    /**
     * This is the value a write sends if no read has run yet.
     */
    int value = -1619549653;
    public static final int TYPE_ID = 5;

    IntCodec(final ActionRegistry outer) {
        this.outer = outer;
    }

    @Override
    void applyModeA(PacketBuffer buffer, byte guard) {
        try {
            // The product wraps like any int multiplication, so value is the short times the
            // constant, truncated to 32 bits.
            this.value = buffer.readUShort(-460708517) * 1619549653;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gt.ab(" + ')');
        }
    }

    @Override
    void applyModeE(final PacketWriter writer, final int guard) {
        try {
            writer.writeShort(1651897213 * this.value, -869267183);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gt.aw(" + ')');
        }
    }

    @Override
    void applyModeB(final PacketBuffer buffer) {
        this.value = buffer.readUShort(-2017636128) * 1619549653;
    }

    @Override
    void applyModeC(final PacketBuffer buffer) {
        this.value = buffer.readUShort(-1117893847) * 1619549653;
    }

    @Override
    void applyModeD(final PacketBuffer buffer) {
        this.value = buffer.readUShort(683407499) * 1619549653;
    }

    @Override
    void applyModeF(final PacketWriter writer) {
        writer.writeShort(1651897213 * this.value, -869267183);
    }

    public static int stringLength(final String text, final byte guard) {
        try {
            // Returns one more than the character count, so "abc" gives 4. A null text throws
            // inside the try, and the exception is rethrown through ExceptionWrapper.
            return text.length() + 1;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gt.bs(" + ')');
        }
    }

    public static int encodedLength(final String text, final byte guard) {
        return stringLength(text, guard);
    }
}
