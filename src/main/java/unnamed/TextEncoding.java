/*
 * Converts character sequences to one byte per char, replacing each char above 127 with 63 ('?').
 * It also has a helper that closes Cache.fileStore and one that maps alignment names to numbers.
 */
package unnamed;

public final class TextEncoding {

    /**
     * The result always has exactly one byte per char, so a surrogate pair becomes two '?' bytes.
     */
    public static byte[] toAsciiBytes(CharSequence source) {
        int length = source.length();
        byte[] byteArray = new byte[length];

        for (int i = 0; i < length; ++i) {
            char c = source.charAt(i);
            if (c > 127) {
                byteArray[i] = 63;
            } else {
                byteArray[i] = (byte) c;
            }
        }

        return byteArray;
    }

    public static byte[] toBytesClamped(CharSequence charSequence) {
        int length = charSequence.length();
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            char ch = charSequence.charAt(i);
            if (ch > 127) {
                bytes[i] = 63;
            } else {
                bytes[i] = (byte) ch;
            }
        }

        return bytes;
    }

    /**
     * Any construction attempt throws an Error.
     */
    TextEncoding() throws Throwable {
        throw new Error();
    }

    static int[][] lookupTables;

    static final int defaultMode = 3;

    /**
     * Closes Cache.fileStore; guard is not read.
     */
    public static void flushPending(int guard) {
        try {
            Cache.fileStore.close();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qi.aa(" + ')');
        }
    }

    /**
     * centre gives 1, bottom and right give 2, and anything else gives 0. On the centre path and
     * on paths other than bottom, guard must exceed 128, otherwise IllegalStateException is thrown
     * and then wrapped.
     */
    static int alignmentOf(String alignType, short guard) {
        try {
            if (alignType.equals("centre")) {
                if (guard <= 128) throw new IllegalStateException();
                return 1;
            } else if (!alignType.equals("bottom")) {
                if (guard <= 128) throw new IllegalStateException();
                return !alignType.equals("right") ? 0 : 2;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qi.ai(" + ')');
        }
    }
}
