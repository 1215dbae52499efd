/*
 * Holds one int, which the constructor stores multiplied by 417423103. All four getters return it
 * multiplied by -1495424769 and ignore any argument, so they give the same value. The
 * constructor's boolean is not used.
 */
package unnamed;

public class HashKey {
    static final int defaultSize = 87;
    int hash;

    public int getHash() {
        return this.hash * -1495424769;
    }

    public int getHashIndexed(int unused) {
        try {
            return this.hash * -1495424769;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qe.ab(" + ')');
        }
    }

    HashKey(int value, boolean flag) {
        this.hash = 417423103 * value;
    }

    public int getHashCode() {
        return this.hash * -1495424769;
    }

    public int getPosition(int unused) {
        return this.getHashIndexed(unused);
    }
}
