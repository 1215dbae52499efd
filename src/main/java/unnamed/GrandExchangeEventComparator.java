/*
 * Orders Grand Exchange event entries by the total quantity of their offers, so they can be used
 * as a java.util.Comparator. compare, compareWithFlagA and compareWithFlagB each cast both
 * arguments and go through compareChecked. compareChecked scales each totalQuantity by the same
 * constant and returns -1, 0 or 1. Runtime failures are rethrown through ExceptionWrapper with a
 * short label, and the equality helpers fall back to Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

final class GrandExchangeEventComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator {

    static ResourceDownloader sharedState;
    public static final int SORT_ASC = 1;

    static final int BUFFER_SIZE = 32;

    /**
     * Returns -1 when the first scaled quantity is smaller and 0 when the two products are equal;
     * otherwise it returns 1. Each side is multiplied by its own constant in 32-bit arithmetic.
     */
    int compareTotal(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
        return first.offer.totalQuantity * 2075460746 < -1202793043 * second.offer.totalQuantity ? -1 : (second.offer.totalQuantity * 522261070 == first.offer.totalQuantity * 1083867971 ? 0 : 1);
    }

    int compareTotalAlt(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
        return first.offer.totalQuantity * 1083867971 < -315825905 * second.offer.totalQuantity ? -1 : (second.offer.totalQuantity * -1818634152 == first.offer.totalQuantity * -785152134 ? 0 : 1);
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // The constant passed here is below the -1534386748 threshold, so compareChecked takes
            // its -1 and 0 branches instead of throwing. A ClassCastException from a non-entry
            // argument is also a RuntimeException and is wrapped.
            return this.compareChecked((GrandExchangeEventEntry)first, (GrandExchangeEventEntry)second, -1959098789);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pj.compare(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pj.equals(" + ')');
        }
    }

    public int compareWithFlagA(Object first, Object second) {
        return this.compareChecked((GrandExchangeEventEntry)first, (GrandExchangeEventEntry)second, -1646945280);
    }

    public int compareWithFlagB(Object first, Object second) {
        return this.compareChecked((GrandExchangeEventEntry)first, (GrandExchangeEventEntry)second, -1975075382);
    }

    public boolean matchesIdentity(Object other) {
        return super.equals(other);
    }

    /**
     * Throws IllegalStateException in the less-than and equal cases when check is -1534386748 or
     * more; the greater-than branch never looks at check. Example: with scaled quantities 5 and 9
     * and check -1959098789, the result is -1.
     */
    int compareChecked(GrandExchangeEventEntry first, GrandExchangeEventEntry second, int check) {
        int result;
        try {
            if (first.offer.totalQuantity * 1083867971 < second.offer.totalQuantity * 1083867971) {
                if (check >= -1534386748) {
                    throw new IllegalStateException();
                } else {
                    result = -1;
                }
            } else if (1083867971 * second.offer.totalQuantity == first.offer.totalQuantity * 1083867971) {
                if (check >= -1534386748) {
                    throw new IllegalStateException();
                } else {
                    result = 0;
                }
            } else {
                result = 1;
            }

            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pj.ab(" + ')');
        }
    }

    int compareEvents(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
        return first.offer.totalQuantity * 1083867971 < second.offer.totalQuantity * 1083867971 ? -1 : (second.offer.totalQuantity * 1083867971 == first.offer.totalQuantity * 1083867971 ? 0 : 1);
    }

    public boolean matchesIdentityAlt(Object other) {
        return super.equals(other);
    }
}
