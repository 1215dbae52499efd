/*
 * Holds one key point of a curve and links to the following point through next, forming a singly
 * linked list. Every reader consumes the same layout: one int for frame, then five floats in the
 * order inSlope, startValue, endValue, outSlope, weight, which differs from the field declaration
 * order. getAllSlots does not touch curve data and hands out the ItemSlot constants.
 */
package unnamed;

/**
 * A point on the animation curve.
 */
public class CurvePoint {

    float outSlope;
    int frame;
    /**
     * startValue, endValue, outSlope and weight stay Float.MAX_VALUE until a reader overwrites
     * them, while frame and inSlope start at zero.
     */
    float startValue = Float.MAX_VALUE;
    float endValue = Float.MAX_VALUE;
    float inSlope;
    float weight;
    CurvePoint next;

    public static final int MAX_BOUNDS = 4;

    void readFrom(Buffer buffer, int n, byte b) {
        try {
            // frame keeps the read int times 393647401, with int overflow wrapping; every other
            // reader stores it the same way.
            this.frame = buffer.readInt(577608214) * 393647401;
            this.inSlope = buffer.readFloat(-71251974);
            // The reads must follow the stream order; swapping the startValue and endValue lines
            // would give each field the other's value.
            this.startValue = buffer.readFloat(1731471126);
            this.endValue = buffer.readFloat(-1343510641);
            this.outSlope = buffer.readFloat(-1175717623);
            this.weight = buffer.readFloat(-192527500);
        } catch (RuntimeException runtimeexception) {
            // readFrom is the only reader that wraps a RuntimeException with a tag; the other
            // readers let it propagate directly.
            throw ExceptionWrapper.wrap(runtimeexception, "fq.ab(" + ')');
        }
    }

    void readCompact(PacketBuffer src, int n) {
        // Frame is multiplied by the same constant here as in the other readers.
        this.frame = src.readInt(1797751466) * 393647401;
        this.inSlope = src.readFloat(1301199154);
        this.startValue = src.readFloat(955647416);
        this.endValue = src.readFloat(662099485);
        this.outSlope = src.readFloat(-1112526309);
        this.weight = src.readFloat(87306491);
    }

    void readFull(PacketBuffer src, int n) {
        this.frame = src.readInt(-1537285035) * 393647401;
        this.inSlope = src.readFloat(220857952);
        this.startValue = src.readFloat(-1545404503);
        this.endValue = src.readFloat(925850512);
        this.outSlope = src.readFloat(1365937517);
        this.weight = src.readFloat(-1303964397);
    }

    void readBase(PacketBuffer src, int n) {
        this.frame = src.readInt(1015964224) * 393647401;
        this.inSlope = src.readFloat(-1020894710);
        this.startValue = src.readFloat(-1389020488);
        this.endValue = src.readFloat(-2117481816);
        this.outSlope = src.readFloat(666238965);
        this.weight = src.readFloat(-546935524);
    }

    void readDelta(final PacketBuffer packet, int n) {
        this.frame = packet.readInt(-516838111) * 393647401;
        this.inSlope = packet.readFloat(230693119);
        this.startValue = packet.readFloat(-592772366);
        this.endValue = packet.readFloat(-1252344048);
        this.outSlope = packet.readFloat(-1286156959);
        this.weight = packet.readFloat(-428615504);
    }

    void readSimple(PacketBuffer src, int n) {
        this.frame = src.readInt(155369062) * 393647401;
        this.inSlope = src.readFloat(-945387478);
        this.startValue = src.readFloat(-1487148843);
        this.endValue = src.readFloat(-1425316605);
        this.outSlope = src.readFloat(-1804632883);
        this.weight = src.readFloat(959346634);
    }

    CurvePoint() {
        // outSlope and weight already hold Float.MAX_VALUE from their initializers, so these
        // assignments leave them unchanged.
        this.outSlope = Float.MAX_VALUE;
        this.weight = Float.MAX_VALUE;
    }

    static ItemSlot[] getAllSlots(int arg) {
        try {
            // Builds a fresh six-element array on each call, ordered NONE through FIVE, so a
            // caller that changes it does not affect other callers.
            return (new ItemSlot[]{ ItemSlot.NONE, ItemSlot.ONE, ItemSlot.TWO, ItemSlot.THREE, ItemSlot.FOUR, ItemSlot.FIVE });
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fq.ab(" + ')');
        }
    }


}
