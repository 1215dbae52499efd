/*
 * Orders entries by an integer field: every comparison method casts its argument to SortKey and
 * returns the difference of the two decoded values. compareWith and compareTo also wrap any
 * RuntimeException, such as a ClassCastException from a non-SortKey argument, through
 * ExceptionWrapper.
 */
package unnamed;

import net.runelite.rs.api.RSIgnored;

public class SortKey extends DrawingUtils implements RSIgnored {

    static final int CONST_7 = 7;
    public static final int CONST_512 = 512;
    static final int CONST_22 = 22;
    // Stored multiplied; decode with * -329454277.
    int value;

    @Override
    public int compareWith(DrawingUtils other, int guard) {
        try {
            // The guard parameter is not read.
            return diff((SortKey) other, -1177790259);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sy.aw(" + ')');
        }
    }

    int diff(SortKey other, int guard) {
        try {
            // Positive when this sorts after other: decoded values 5 and 3 give 2, and equal
            // values give 0.
            return this.value * -329454277 - -329454277 * other.value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sy.ab(" + ')');
        }
    }

    @Override
    public int compareTwo(DrawingUtils other) {
        return diff((SortKey) other, -1773293883);
    }

    @Override
    public int compareThree(DrawingUtils other) {
        return diff((SortKey) other, -1189584571);
    }

    @Override
    public int compareFour(Object other) {
        return diff((SortKey) other, -1883648468);
    }

    @Override
    public int compareFive(Object other) {
        return diff((SortKey) other, -2018216480);
    }

    SortKey() {
    }

    @Override
    public int compareTo(Object other) {
        try {
            return diff((SortKey) other, -1627489022);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sy.compareTo(" + ')');
        }
    }

    @Override
    public int compareSix(DrawingUtils other) {
        return diff((SortKey) other, -1530039192);
    }

    int diffUnchecked(SortKey other) {
        // Same formula as diff, without the exception wrapping.
        return this.value * -329454277 - -329454277 * other.value;
    }

    /**
     * The entry's current display name, or an empty string when it has none.
     */
    String getName(byte guard) {
        return this.username == null ? "" : this.username.getDisplayName((byte) -5);
    }

    /**
     * The entry's previous display name, or an empty string when it has none.
     */
    String getLabel(byte guard) {
        return this.previousUsername == null ? "" : this.previousUsername.getDisplayName((byte) -5);
    }
}
