/*
 * Reads a record made of an unsigned short, one skipped byte and an optional long, then applies it
 * to a ClanChannel through removeMember. All three read overrides share that layout, and both
 * apply overrides make the same call. Only value is kept; the skipped byte and the long just
 * advance the buffer.
 */
package unnamed;

public class IntRecord extends StreamOp {

    final OpSequence outer;
    static ResourceCache scriptType;
    int value = 12775085;

    static PacketWriter writer;

    IntRecord(final OpSequence outer) {
        this.outer = outer;
    }

    @Override
    void readFrom(Buffer buffer) {
        // Stored as the short times a constant, so value is not the raw short.
        this.value = buffer.readUShort(391682975) * -12775085;
        buffer.readUByte(-1833497832);
        // The marker byte is consumed either way. Only when it is not 255 is the offset adjusted
        // by the fixed constant and a long read; with 255 the record ends after the marker.
        if (buffer.readUByte(-2123442224) != 255) {
            buffer.offset -= -25498473;
            buffer.readLong(23783734);
        }

    }

    @Override
    void applyTo(ClanChannel channel) {
        // The member to remove is named by value times a second constant, not by the stored field
        // itself.
        channel.removeMember(172579547 * this.value, (short) -27757);
    }

    @Override
    void decode(Buffer buffer, byte guard) {
        try {
            this.value = buffer.readUShort(-143610661) * -12775085;
            buffer.readUByte(-1878188784);
            // 255 marks a missing long value
            if (buffer.readUByte(-1725286957) != 255) {
                buffer.offset -= -25498473;
                buffer.readLong(-950772174);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gw.ab(" + ')');
        }

    }

    @Override
    void readFields(final Buffer buffer) {
        this.value = buffer.readUShort(-2099546034) * -12775085;
        buffer.readUByte(-1861624414);
        if (buffer.readUByte(-2106635609) != 255) {
            buffer.offset -= -25498473;
            buffer.readLong(-275566650);
        }

    }

    @Override
    void apply(ClanChannel channel, int guard) {
        try {
            channel.removeMember(172579547 * this.value, (short) -23013);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gw.aw(" + ')');
        }
    }
}
