/*
 * Linear searches over arrays of Indexed values. Each returns the first element whose getSlotValue
 * result, read with a constant argument fixed per method, equals the wanted number, or null when
 * none matches.
 */
package unnamed;

import java.util.HashMap;

public class ArrayLookup {

    public static final int SLOT_COUNT = 13;

    public static Indexed findFirstById(Indexed[] array, int targetId) {
        // Scans in array order, so with duplicates the lowest index wins; a null element throws
        // NullPointerException.
        for (Indexed iface : array) {
            if (targetId == iface.getSlotValue(-1927764876)) return iface;
        }
        return null;
    }

    public static Indexed findById(Indexed[] array, int targetId) {
        for (Indexed entry : array) {
            if (targetId == entry.getSlotValue(591602750)) return entry;
        }
        return null;
    }

    public static Indexed findBySlot(Indexed[] array, int targetValue) {
        for (Indexed iface : array) {
            if (targetValue == iface.getSlotValue(1125029321)) return iface;
        }
        return null;
    }

    public static Indexed findByIndex(Indexed[] array, int targetIndex) {
        for (Indexed iface : array) {
            if (targetIndex == iface.getSlotValue(-665332134)) return iface;
        }
        return null;
    }

    static final float SCALE_FACTOR = 30.0F;
    static {
        new HashMap<>();
    }

    /**
     * Always throws, so only the static methods are usable.
     */
    ArrayLookup() throws Throwable {
        throw new Error();
    }

}
