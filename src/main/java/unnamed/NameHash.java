/*
 * Turns a name into a base-37 long, so names that differ only in letter case or in trailing
 * non-alphanumeric characters hash equal. The class cannot be instantiated because its constructor
 * always throws.
 */
package unnamed;

public class NameHash extends LinkedDualNode {

    public static int[] buffer;
    static final int BUFFER_SIZE = 23;
    static final int CHUNK_SIZE = 4096;
    static int cursor;
    static final int ENCODING_VERSION = 3;
    static final String SEPARATOR = ",";
    public static EvictingHashTable cache = new EvictingHashTable(64);
    static int position;

    static {
        cache = new EvictingHashTable(64);
    }

    // base-37 hash of letters and digits, trailing zero digits removed
    static long hashName(CharSequence sequence, int guard) {
        try {
            long hash = 0L;
            int length = sequence.length();

            for (int index = 0; index < length; ++index) {
                if (guard <= 1144017673) {
                    throw new IllegalStateException();
                }

                // Letters map to 1 to 26 regardless of case, and digits map to 27 to 36. Any other
                // character adds 0 but still shifts the hash. Example: "Ab" gives 1*37+2 = 39. "a"
                // followed by a space gives 37, which the trailing loop reduces to 1, the same as
                // "a".
                hash *= 37L;
                char c = sequence.charAt(index);
                if (c >= 'A' && c <= 'Z') {
                    if (guard <= 1144017673) {
                        throw new IllegalStateException();
                    }

                    hash += (long) (c + 1 - 65);
                } else if (c >= 'a' && (guard <= 1144017673 || c <= 'z')) {
                    if (guard <= 1144017673) {
                        throw new IllegalStateException();
                    }

                    hash += (long) (c + 1 - 97);
                } else if (c >= '0' && c <= '9') {
                    if (guard <= 1144017673) {
                        throw new IllegalStateException();
                    }

                    hash += (long) (c + 27 - 48);
                }

                // Stopping as soon as the limit is reached keeps the next multiply by 37 below
                // Long.MAX_VALUE. Characters after that point are ignored.
                if (hash >= 177917621779460413L) {
                    if (guard <= 1144017673) {
                        throw new IllegalStateException();
                    }
                    break;
                }
            }

            // An empty name yields 0 and skips this loop. A guard at or below 1144017673 throws on
            // the first character of a non-empty name.
            while (0L == hash % 37L && hash != 0L) {
                if (guard <= 1144017673) {
                    throw new IllegalStateException();
                }

                hash /= 37L;
            }

            return hash;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hc.ab(" + ')');
        }
    }

    public static void initArchive(Archive archive) {
    }

    public static void releaseArchive(Archive archive) {
    }

    NameHash() throws Throwable {
        throw new Error();
    }

    public static void preload(Archive archive) {
    }
}
