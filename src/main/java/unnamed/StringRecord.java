/*
 * Reads an update for one ClanMember and applies it to a ClanChannel by looking the member up and
 * overwriting its rank, world and username. All three read overrides follow one byte layout, and
 * both apply overrides perform the same update. clearPending is a separate static helper that
 * detaches pending ObjectDef entries held by client.
 */
package unnamed;

public class StringRecord extends StreamOp {

    int id = 2059629975;

    int number;

    final OpSequence outer;


    String text;
    byte flag;

    StringRecord(final OpSequence outer) {
        this.outer = outer;
    }

    @Override
    void apply(ClanChannel channel, int guard) {
        try {
            // The member must already exist under the key value times a constant. This method only
            // updates it and creates nothing.
            ClanMember member = (ClanMember) channel.members.get(-577657383 * this.id);
            member.rank = this.flag;
            // apply and applyTo rescale number by different constants, and readFields stores it
            // with a different constant from decode and readFrom. The world that gets written
            // therefore depends on which read and which apply are paired.
            member.world = -1173224013 * this.number;
            // The username is replaced by a new Username built from text on every apply.
            member.username = new Username(this.text);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gy.aw(" + ')');
        }
    }

    @Override
    void decode(Buffer buffer, byte guard) {
        try {
            buffer.readUByte(-2052052006);
            // Layout: one skipped byte, the key as an unsigned short, a signed rank byte, the
            // world as an unsigned short, a skipped long, a string read with readStringAlt, and a
            // skipped trailing byte.
            this.id = buffer.readUShort(-1969532836) * -2059629975;
            this.flag = buffer.readByte(-1634220975);
            this.number = buffer.readUShort(-83201140) * -1889630317;
            buffer.readLong(897377257);
            this.text = buffer.readStringAlt((short) -8072);
            buffer.readUByte(-1809257342);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gy.ab(" + ')');
        }
    }

    @Override
    void readFrom(Buffer buffer) {
        buffer.readUByte(-2102678253);
        this.id = buffer.readUShort(-1636341236) * -2059629975;
        this.flag = buffer.readByte(1794961073);
        this.number = buffer.readUShort(106472097) * -1889630317;
        buffer.readLong(-381768423);
        this.text = buffer.readStringAlt((short) -13632);
        buffer.readUByte(-2089773925);
    }

    @Override
    void readFields(Buffer buffer) {
        buffer.readUByte(-2083554025);
        this.id = buffer.readUShort(-1055171296) * -2059629975;
        this.flag = buffer.readByte(-1319150469);
        this.number = buffer.readUShort(-1386660743) * 1209040891;
        buffer.readLong(999259543);
        this.text = buffer.readStringAlt((short) 12562);
        buffer.readUByte(-2116711754);
    }

    @Override
    void applyTo(ClanChannel channel) {
        ClanMember member = (ClanMember) channel.members.get(-577657383 * this.id);
        member.rank = this.flag;
        member.world = 1695176961 * this.number;
        member.username = new Username(this.text);
    }

    /**
     * Walks client.pendingObjects with its first/next cursor and calls unlinkAndDetach on each
     * ObjectDef it reaches. An empty list does nothing. A guard of -1923216997 or below throws on
     * the first entry, and the exception is wrapped.
     */
    static void clearPending(int guard) {
        try {
            for (ObjectDef object = (ObjectDef) client.pendingObjects.first(); object != null; object = (ObjectDef) client.pendingObjects.next()) {
                if (guard <= -1923216997) {
                    throw new IllegalStateException();
                }
                object.unlinkAndDetach();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gy.jv(" + ')');
        }

    }
}
