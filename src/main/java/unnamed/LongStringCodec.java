/*
 * Carries an optional long and a string for an ActionRegistry entry. Each of the four read
 * overrides checks a marker byte, reads the long only when the marker is not 255, and then reads a
 * string in every case. The two write overrides hand both fields to writeLongString. When the
 * marker is 255 the long is not touched, so an object read more than once keeps the long from its
 * earlier read.
 */
package unnamed;

public class LongStringCodec extends SceneDecoder {

    static final int TERMINATOR = -117;
    final ActionRegistry outer;
    /**
     * Left in place when the marker byte is 255, so a later write sends either the long from an
     * earlier read or this initial number.
     */
    long value = 1637390653518052707L;
    String text;

    static String sharedText;

    static String label;

    @Override
    void applyModeB(PacketBuffer buffer) {
        if (buffer.readUByte(-1787518299) != 255) {
            buffer.offset -= -25498473;
            // The read long is multiplied by a constant before it is stored; the 64-bit product
            // wraps on overflow.
            this.value = buffer.readLong(1309342972) * -1637390653518052707L;
        }

        // The string is read whatever the marker said, so it comes right after the marker byte or
        // after the long.
        this.text = buffer.readString((short) -21470);
    }

    @Override
    void applyModeA(PacketBuffer buffer, final byte guard) {
        try {
            // 255 marks a missing long value
            if (buffer.readUByte(-2036374786) != 255) {
                buffer.offset -= -25498473;
                this.value = buffer.readLong(-576978412) * -1637390653518052707L;
            }

            this.text = buffer.readString((short) -9631);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gu.ab(" + ')');
        }
    }

    @Override
    void applyModeE(final PacketWriter writer, final int guard) {
        try {
            // Both write overrides multiply value by a second constant and pass it with text,
            // which is still null if no read has run.
            writer.writeLongString(this.value * -8487368226984193099L, this.text, (byte) 1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gu.aw(" + ')');
        }
    }

    @Override
    void applyModeD(final PacketBuffer buffer) {
        if (buffer.readUByte(-2107315327) != 255) {
            buffer.offset -= -25498473;
            this.value = buffer.readLong(-1866705512) * -1637390653518052707L;
        }

        this.text = buffer.readString((short) -9161);
    }

    @Override
    void applyModeC(final PacketBuffer buffer) {
        if (buffer.readUByte(-1911384276) != 255) {
            buffer.offset -= -25498473;
            this.value = buffer.readLong(-947197668) * -1637390653518052707L;
        }

        this.text = buffer.readString((short) -13251);
    }

    @Override
    void applyModeF(final PacketWriter writer) {
        writer.writeLongString(this.value * -8487368226984193099L, this.text, (byte) 1);
    }

    LongStringCodec(final ActionRegistry outer) {
        this.outer = outer;
        this.text = null;
    }
}
