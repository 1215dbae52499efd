/*
 * Static integer helpers: bit length by binary search, Euclid's gcd, a parallel set-bit count,
 * rounding up to a power of two, bit reversal, floor division, low-bit masks from a table filled
 * at class load, bit-range set and clear through SceneKind.getTableValue, and a three-point
 * weighted interpolation. Several methods exist as identical copies under other names, so a change
 * to one leaves its copies as they are. resetState is the only method that touches state outside
 * the class.
 */
package unnamed;

public class BitMath {
    static final int SIGNIFICAND_BITS = 24;

    static final int LOG2_LONG_BITS = 6;

    /**
     * Entry n holds the n lowest bits set, from 0 at index 0 to -1 (all 32 bits) at index 32, so
     * valid indexes run 0 to 32.
     */
    static int[] bitMasks;

    static
    {
        new Object();
        bitMasks = new int[33];
        bitMasks[0] = 0;
        int i = 2;
        for(int i1 = 1; i1 < 33; i1++)
        {
            bitMasks[i1] = i - 1;
            // Doubling wraps to Integer.MIN_VALUE and then to 0, so entries 31 and 32 still come
            // out as 0x7fffffff and -1.
            i += i;
        }
    }

    /**
     * Returns the number of significant bits, not the floor of the log: each test halves the
     * search width, and the bit left in i is added at the end. For 8 the steps give i=2, j=2, then
     * i=1, j=3, so the result is 4; 0 gives 0 and any negative value gives 32.
     */
    public static int floorLog2(int i)
    {
        int j = 0;
        if(i < 0 || i >= 0x10000)
        {
            i >>>= 16;
            j += 16;
        }
        if(i >= 256)
        {
            i >>>= 8;
            j += 8;
        }
        if(i >= 16)
        {
            i >>>= 4;
            j += 4;
        }
        if(i >= 4)
        {
            i >>>= 2;
            j += 2;
        }
        if(i >= 1)
        {
            i >>>= 1;
            j++;
        }
        return j + i;
    }

    /**
     * Euclid's algorithm after putting the larger value first; (12, 18) runs 18,12 then 12,6 then
     * 6,0 and returns 6. A zero argument returns the other one, and since % takes the dividend's
     * sign, (-6, -4) gives -2.
     */
    public static int gcd(int i, int j)
    {
        if(j > i)
        {
            int k = i;
            i = j;
            j = k;
        }
        do
        {
            if(j == 0)
                return i;
            int l = i % j;
            i = j;
            j = l;
        } while(true);
    }

    public static long maxUnsignedLong(int i)
    {
        if(i > 2029489213)
            throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{
                Integer.valueOf(i)
            });
        return (long)Math.pow(2D, i) - 1L;
    }

    /**
     * Gives 2^i - 1 through Math.pow, e.g. 5 gives 31; any i above 63 throws FormattedException.
     */
    public static long lowBitMask(int i)
    {
        if(i > 63)
            throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{
                Integer.valueOf(i)
            });
        return (long)Math.pow(2D, i) - 1L;
    }

    /**
     * Reads the mask table directly, e.g. 4 gives 15; an index outside 0..32 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int maskAt(int i)
    {
        return bitMasks[i];
    }

    public static int maskAtIndex(int i) {
        return bitMasks[i];
    }

    /**
     * Same bit-length computation as floorLog2.
     */
    public static int floorLog2Shifted(int i)
    {
        int j = 0;
        if(i < 0 || i >= 0x10000)
        {
            i >>>= 16;
            j += 16;
        }
        if(i >= 256)
        {
            i >>>= 8;
            j += 8;
        }
        if(i >= 16)
        {
            i >>>= 4;
            j += 4;
        }
        if(i >= 4)
        {
            i >>>= 2;
            j += 2;
        }
        if(i >= 1)
        {
            i >>>= 1;
            j++;
        }
        return j + i;
    }

    /**
     * Empties RequestQueue.pending, resets RequestQueue.active and zeroes RequestQueue.count, in
     * that order.
     */
    public static void resetState(byte b)
    {
        try
        {
            RequestQueue.pending.clear();
            RequestQueue.active.reset(-284982027);
            RequestQueue.count = 0;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("mw.ar(").append(')').toString());
        }
    }

    /**
     * Counts set bits by adding neighbouring fields in parallel, first 2-bit, then 4-bit, then
     * per-byte sums; 0xFF gives 8 and -1 gives 32.
     */
    public static int bitCount(int i)
    {
        i = (i & 0x55555555) + (i >>> 1 & 0x55555555);
        i = (i & 0x33333333) + (i >>> 2 & 0x33333333);
        // A byte's count is at most 8 and fits in four bits, so one mask after the add is enough.
        i = i + (i >>> 4) & 0xf0f0f0f;
        i += i >>> 8;
        i += i >>> 16;
        // After the two folds the low byte holds the full total; higher bytes keep partial sums
        // and are dropped.
        return i & 0xff;
    }

    /**
     * Clears from..to inclusive: the width to - from + 1 goes to SceneKind.getTableValue, and the
     * returned value shifted left by from gives the bits cleared.
     */
    public static int clearBits(int bitField, int from, int to)
    {
        bitField &= ~(SceneKind.getTableValue(1 + (to - from), 235563860) << from);
        return bitField;
    }

    public static int bitCountAlt(int i)
    {
        i = (i & 0x55555555) + (i >>> 1 & 0x55555555);
        i = (i & 0x33333333) + (i >>> 2 & 0x33333333);
        i = i + (i >>> 4) & 0xf0f0f0f;
        i += i >>> 8;
        i += i >>> 16;
        return i & 0xff;
    }

    public static int clearBitsAlt(int bitField, int from, int to)
    {
        bitField &= ~(SceneKind.getTableValue(1 + (to - from), -256015529) << from);
        return bitField;
    }

    /**
     * count is used as the upper bit position: the width count - position + 1 goes to
     * SceneKind.getTableValue and the result, shifted by position, is ORed in.
     */
    public static int setBits(int bitField, int position, int count)
    {
        return bitField | SceneKind.getTableValue(count - position + 1, -1310395706) << position;
    }

    public static int setBitsAlt(int i, int j, int k)
    {
        return i | SceneKind.getTableValue(k - j + 1, -1609181100) << j;
    }

    public static int greatestCommonDivisor(int i, int j)
    {
        if(j > i)
        {
            int k = i;
            i = j;
            j = k;
        }
        do
        {
            if(j == 0)
                return i;
            int l = i % j;
            i = j;
            j = l;
        } while(true);
    }

    /**
     * Construction always throws, so only static members can be used.
     */
    BitMath()
        throws Throwable
    {
        throw new Error();
    }

    public static long lowBitMaskAlt(int i)
    {
        if(i > 63)
            throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{
                Integer.valueOf(i)
            });
        return (long)Math.pow(2D, i) - 1L;
    }

    /**
     * Rounds up to a power of two by copying the top set bit into every lower bit and adding one:
     * 5 becomes 4, then 7, then 8.
     */
    public static int nextPowerOfTwo(int i)
    {
        // Decrementing first keeps exact powers unchanged, so 8 stays 8; 0 wraps to -1 and comes
        // back as 0.
        i--;
        i |= i >>> 1;
        i |= i >>> 2;
        i |= i >>> 4;
        i |= i >>> 8;
        i |= i >>> 16;
        return i + 1;
    }

    public static int nextPowerOfTwoAlt(int i)
    {
        i--;
        i |= i >>> 1;
        i |= i >>> 2;
        i |= i >>> 4;
        i |= i >>> 8;
        i |= i >>> 16;
        return i + 1;
    }

    /**
     * Floor division for a positive divisor: k is 1 for negative i, so -5 / 4 becomes (-4)/4 - 1 =
     * -2 rather than Java's -1, and -1 / 4 gives -1.
     */
    public static int divideRounded(int i, int j)
    {
        int k = i >>> 31;
        return (i + k) / j - k;
    }

    public static int floorLog2Bounded(int i)
    {
        int j = 0;
        if(i < 0 || i >= 0x10000)
        {
            i >>>= 16;
            j += 16;
        }
        if(i >= 256)
        {
            i >>>= 8;
            j += 8;
        }
        if(i >= 16)
        {
            i >>>= 4;
            j += 4;
        }
        if(i >= 4)
        {
            i >>>= 2;
            j += 2;
        }
        if(i >= 1)
        {
            i >>>= 1;
            j++;
        }
        return j + i;
    }

    /**
     * Returns the low j bits of i in reverse order: 0b0011 with j=4 builds 1, 3, 6, 12, giving
     * 0b1100. A j of zero or less gives 0.
     */
    public static int reverseBits(int i, int j)
    {
        int k = 0;
        for(; j > 0; j--)
        {
            k = k << 1 | i & 1;
            i >>>= 1;
        }

        return k;
    }

    public static int reverseBitsAlt(int i, int j)
    {
        int k = 0;
        for(; j > 0; j--)
        {
            k = k << 1 | i & 1;
            i >>>= 1;
        }

        return k;
    }

    public static int divideRoundedShift(int i, int j)
    {
        int k = i >>> 31;
        return (i + k) / j - k;
    }

    public static int divideTowardZero(int i, int j)
    {
        int k = i >>> 31;
        return (i + k) / j - k;
    }

    public static int divideTowardZeroAlt(int i, int j)
    {
        int k = i >>> 31;
        return (i + k) / j - k;
    }

    public static int setBitsOther(int i, int j, int k)
    {
        return i | SceneKind.getTableValue(k - j + 1, -1331775463) << j;
    }

    public static int maskFor(int i)
    {
        return bitMasks[i];
    }

    public static int maskLookup(int i)
    {
        return bitMasks[i];
    }

    public static long lowBitMaskLimit(int i)
    {
        if(i > 623847766)
            throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{
                Integer.valueOf(i)
            });
        return (long)Math.pow(2D, i) - 1L;
    }

    public static int clearBitsOther(int i, int j, int k)
    {
        i &= ~(SceneKind.getTableValue(1 + (k - j), -1845186289) << j);
        return i;
    }

    /**
     * Derives two weights b0 and b1 over a shared denominator from the integer coordinates, takes
     * the third as 1 - b0 - b1 so all three sum to one, and returns the weighted sum of f1, f2 and
     * f3.
     */
    public static float barycentricInterpolate(int x0, int y0, int x1, int y1, int x2, int y2, int px, int py, float f1, float f2, float f3)
    {
        // A zero denominator gives infinite or NaN weights under float division rather than an
        // exception.
        float denom = (y2 - py) * (x2 - y1) + (px - py) * (x1 - x2);
        float b0 = ((px - py) * (x0 - x2) + (y0 - py) * (x2 - y1)) / denom;
        float b1 = ((y0 - py) * (x1 - x2) + (py - y2) * (x0 - x2)) / denom;
        float b2 = 1.0F - b0 - b1;
        return b0 * f1 + b1 * f2 + b2 * f3;
    }

    public static int floorLog2Mid(int i)
    {
        int j = 0;
        if(i < 0 || i >= 65536)
        {
            i >>>= 16;
            j += 16;
        }
        if(i >= 256)
        {
            i >>>= 8;
            j += 8;
        }
        if(i >= 16)
        {
            i >>>= 4;
            j += 4;
        }
        if(i >= 4)
        {
            i >>>= 2;
            j += 2;
        }
        if(i >= 1)
        {
            i >>>= 1;
            j++;
        }
        return j + i;
    }
}
