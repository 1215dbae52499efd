/*
 * Orders GrandExchangeEventEntry values by the strings from getNameChecked, using
 * String.compareTo, so the order is case-sensitive and by UTF-16 code unit. compare goes through
 * compareNamesImpl and wraps any RuntimeException, while the other variants run the same
 * comparison directly or with other check values.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferNameComparator;

final class OfferNameComparator implements Comparator, RSGrandExchangeOfferNameComparator {

    int compareNames(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
        return first.getNameChecked((byte) -21).compareTo(second.getNameChecked((byte) -110));
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // Both arguments must be GrandExchangeEventEntry instances, or the casts throw
            // ClassCastException, which is wrapped.
            return this.compareNamesImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, -1770159115);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "po.compare(" + ')');
        }
    }

    static Model3 sharedCache;

    int compareNamesImpl(GrandExchangeEventEntry first, GrandExchangeEventEntry second, int check) {
        try {
            // A null name on either side makes this throw NullPointerException, which is wrapped.
            return first.getNameChecked((byte) -14).compareTo(second.getNameChecked((byte) -6));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "po.ab(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            // Object.equals, so two comparators are equal only if they are the same instance.
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "po.equals(" + ')');
        }
    }

    int compareNameStrings(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
        return first.getNameChecked((byte) 15).compareTo(second.getNameChecked((byte) -40));
    }

    public int compareSecond(Object first, Object second) {
        return this.compareNamesImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, -2059998121);
    }

    static int instanceCount;

    public boolean isSameAs(Object other) {
        return super.equals(other);
    }

    public boolean isSameRef(Object other) {
        return super.equals(other);
    }

    int compareByName(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
        return first.getNameChecked((byte) -62).compareTo(second.getNameChecked((byte) -65));
    }

    public int compareThird(Object first, Object second) {
        return this.compareNamesImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, 1196827249);
    }

}
