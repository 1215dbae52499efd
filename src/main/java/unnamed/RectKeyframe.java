/*
 * Holds a rectangle's origin and size. Four reader methods fill it by taking two coordinates and
 * then two lengths from a PacketBuffer. Two writer methods send the values back in the same order
 * through PacketWriter.writeRect. Each field is stored multiplied by its own constant and
 * multiplied by a different one on output, so no field holds the raw wire value.
 */
package unnamed;

public class RectKeyframe extends SceneDecoder {

    int height;
    int width;
    final ActionRegistry owner;
    int originX;
    int originY;

    public static final int LAYER_COUNT = 11;

    static TnWrapper cachedTable;

    @Override
    void applyModeB(PacketBuffer buf) {
        // Order matters: originX and originY come from readCoord, then width and height from
        // readLength, matching the argument order writeRect receives.
        this.originX = buf.readCoord(1989921559) * -541463229;
        this.originY = buf.readCoord(1147252591) * 149104039;
        this.width = buf.readLength(-1912441027) * -879756009;
        this.height = buf.readLength(-1865099994) * -1514325389;
    }

    @Override
    void applyModeA(PacketBuffer buf, byte dummy) {
        try {
            // Same reads as the other readers; only this one wraps failures through
            // ExceptionWrapper with its own tag.
            this.originX = buf.readCoord(2118858073) * -541463229;
            this.originY = buf.readCoord(-735488454) * 149104039;
            this.width = buf.readLength(-1796005795) * -879756009;
            this.height = buf.readLength(-1736394818) * -1514325389;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fl.ab(" + ')');
        }
    }

    @Override
    void applyModeC(PacketBuffer buf) {
        this.originX = buf.readCoord(-200279507) * -541463229;
        this.originY = buf.readCoord(-625372000) * 149104039;
        this.width = buf.readLength(-1794922099) * -879756009;
        this.height = buf.readLength(-2103580900) * -1514325389;
    }

    RectKeyframe(ActionRegistry owner) {
        super();
        this.owner = owner;
    }

    /**
     * Ignores its argument and returns PackedRecordBuffer.anchorY multiplied by a constant.
     */
    static final int getLevel(int dummy) {
        try {
            return 1945847785 * PackedRecordBuffer.anchorY;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fl.ai(" + ')');
        }
    }

    @Override
    void applyModeD(PacketBuffer buf) {
        this.originX = buf.readCoord(1990698905) * -541463229;
        this.originY = buf.readCoord(-572658065) * 149104039;
        this.width = buf.readLength(-2053305326) * -879756009;
        this.height = buf.readLength(-1789423439) * -1514325389;
    }

    @Override
    void applyModeF(PacketWriter writer) {
        writer.writeRect(-38860949 * this.originX, 695939607 * this.originY, 665389735 * this.width, -418972997 * this.height, 1429665055);
    }

    /**
     * Same output as applyModeF, apart from the trailing constant passed to writeRect and the
     * wrapping of failures through ExceptionWrapper.
     */
    @Override
    void applyModeE(PacketWriter writer, int dummy) {
        try {
            writer.writeRect(-38860949 * this.originX, 695939607 * this.originY, 665389735 * this.width, -418972997 * this.height, 1871438457);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fl.aw(" + ')');
        }
    }
}
