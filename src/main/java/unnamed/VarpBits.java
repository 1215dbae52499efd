/*
 * Static helpers that pull fields out of the packed long entries in
 * PackedRecordBuffer.packedStack. The class cannot be instantiated because its constructor always
 * throws.
 */
package unnamed;

public class VarpBits {

    public static final int FLAG_FOUR = 4;
    static CacheArchive objectCache;
    public static final int FLAG_TWO = 2;
    static final int FLAG_ONE = 1;

    VarpBits() throws Throwable {
        throw new Error();
    }

    public static int getVarpBitsIndex(final int index, final int guard) {
        try {
            // Takes bits 7 to 13 of the entry by shifting right 7 and keeping 7 bits; for example,
            // 0x3F80 gives 127. An out-of-range index throws, and the exception is wrapped.
            return (int) (PackedRecordBuffer.packedStack[index] >>> 7 & 127L);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gs.ac(" + ')');
        }
    }

    public static int getVarpBitCount(final int index, final byte guard) {
        try {
            return Entity.getLowBits(PackedRecordBuffer.packedStack[index]);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gs.ae(" + ')');
        }
    }
}
