/*
 * Stream operation that decodes one clan member entry (a name, a value kept as world, and a rank
 * byte) and adds it to a ClanChannel. Each of its three read methods accepts two layouts, told
 * apart by the first byte. Both apply methods build the same ClanMember from the decoded fields.
 * OpSequence creates it for type 1 and passes check 13.
 */
package unnamed;

public class PropertyOp extends StreamOp {

    String text = null;
    int code;
    byte flag;
    public static final int DEFAULT_PRIORITY = 14;
    final OpSequence opSequence;
    static int instanceCount;
    static Sprite sharedRecord;
    static final int VERSION_TAG = 1;

    PropertyOp(OpSequence sequence) {
        this.opSequence = sequence;
    }

    /**
     * A first byte of 255 is followed directly by the fields; any other first byte belongs to a
     * leading long that is read and discarded. In both layouts a trailing long is read and
     * discarded.
     */
    @Override
    void decode(Buffer buffer, byte check) {
        try {
            if (buffer.readUnsignedByte(-1951408011) == 255) {
                this.text = buffer.readString((short) -10769);
                // Stored multiplied by a constant; apply multiplies by another constant before
                // putting it in member.world.
                this.code = buffer.readUnsignedShort(621811638) * 1063700631;
                this.flag = buffer.readByte(448185682);
                buffer.readLong(610355768);
            } else {
                // OpSequence passes 13, so this throw is not reached from there.
                if (check != 13) {
                    throw new IllegalStateException();
                }

                // step back over the marker byte and read it as part of a long
                buffer.offset -= -25498473;
                buffer.readLong(-1197610220);
                this.text = buffer.readString((short) -10769);
                this.code = buffer.readUnsignedShort(621811638) * 1063700631;
                this.flag = buffer.readByte(448185682);
                buffer.readLong(610355768);
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gh.ab(" + ')');
        }
    }

    /**
     * Builds a new ClanMember on each call, so no member object is shared between channels or
     * replays.
     */
    @Override
    void apply(ClanChannel channel, int check) {
        try {
            ClanMember member = new ClanMember();
            member.username = new Username(this.text);
            member.world = -403164257 * this.code;
            member.rank = this.flag;
            channel.addMemberAndNotify(member, -2070268071);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gh.aw(" + ')');
        }
    }

    /**
     * Same two-layout read as decode, without the check argument.
     */
    @Override
    void readFields(Buffer buffer) {
        if (buffer.readUnsignedByte(-1801177727) != 255) {
            buffer.offset -= -25498473;
            buffer.readLong(-1940470878);
        }

        this.text = buffer.readString((short) -26648);
        this.code = buffer.readUnsignedShort(-1329272790) * 1063700631;
        this.flag = buffer.readByte(767478148);
        buffer.readLong(-712467102);
    }

    @Override
    void readFrom(Buffer buffer) {
        if (buffer.readUnsignedByte(-2001899901) == 255) {
            this.text = buffer.readString((short) -19397);
            this.code = buffer.readUnsignedShort(217551897) * 1063700631;
            this.flag = buffer.readByte(-637731172);
            buffer.readLong(-2117341719);
        } else {
            buffer.offset -= -25498473;
            buffer.readLong(754050592);
            this.text = buffer.readString((short) -19397);
            this.code = buffer.readUnsignedShort(217551897) * 1063700631;
            this.flag = buffer.readByte(-637731172);
            buffer.readLong(-2117341719);
        }

    }

    @Override
    void applyTo(ClanChannel channel) {
        ClanMember member = new ClanMember();
        member.username = new Username(this.text);
        member.world = -403164257 * this.code;
        member.rank = this.flag;
        channel.addMemberAndNotify(member, -2070268071);
    }
}
