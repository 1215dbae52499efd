/*
 * Orders world list entries by their sort keys when both entries have a nonzero scaled worldId,
 * and otherwise defers to compareItems from SortableBase. compare, sortCompare and sortCompareAlt
 * cast both arguments to WorldListEntry and pass them to compareValid. compareValid wraps any
 * RuntimeException through ExceptionWrapper and rethrows the result.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator6;

public class ValidFirstComparator extends SortableBase implements RSUserComparator6 {
    public ValidFirstComparator(boolean descending) {
        this.descending = descending;
    }

    int compareBothValid(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId != 0 && 0 != 1047435178 * worldListEntry2.worldId) {
            return this.descending?worldListEntry1.getSortKey(-2078158912).compareWith(worldListEntry2.getSortKey(-1860120622), 163225010):worldListEntry2.getSortKey(-1993647242).compareWith(worldListEntry1.getSortKey(-1907285401), 168113256);
        } else {
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareValid((WorldListEntry)o1, (WorldListEntry)o2, -1637428775);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ew.compare(" + ')');
        }
    }

    /**
     * True for descending compares the first entry's key with the second's. False swaps the
     * operands, which reverses the order. The throw needs an int argument of -1022285942 or more.
     * The callers in this class pass -1637428775, -1254012822 and -2013880803, which are all
     * lower, so they always reach the key comparison.
     */
    int compareValid(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2, int dummy) {
        try {
            if(0 != worldListEntry1.worldId * -393183661 && 0 != worldListEntry2.worldId * -393183661) {
                if(dummy >= -1022285942) {
                    throw new IllegalStateException();
                }

                return this.descending?worldListEntry1.getSortKey(-977450958).compareWith(worldListEntry2.getSortKey(-1710436679), -1287032608):worldListEntry2.getSortKey(-1266066975).compareWith(worldListEntry1.getSortKey(-2009805383), 528049331);
            }

            // Reached when either scaled worldId is zero. Such pairs are never compared by sort
            // key.
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ew.ab(" + ')');
        }
    }

    public int sortCompare(Object o1, Object o2) {
        return compareValid((WorldListEntry)o1, (WorldListEntry)o2, -1254012822);
    }

    public int sortCompareAlt(Object o1, Object o2) {
        return compareValid((WorldListEntry)o1, (WorldListEntry)o2, -2013880803);
    }

    int compareValidAlt(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId != 0 && 0 != -548979127 * worldListEntry2.worldId) {
            return this.descending?worldListEntry1.getSortKey(-1785677746).compareWith(worldListEntry2.getSortKey(-1577395592), 993628497):worldListEntry2.getSortKey(-1353476535).compareWith(worldListEntry1.getSortKey(-2015399794), -695058028);
        } else {
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        }
    }

    /**
     * Set only by the constructor. It decides which entry's key is the receiver of compareWith.
     */
    final boolean descending;
    public static final int BUFFER_SIZE = 104;
    static final int THRESHOLD = 23;

    /**
     * Makes the same decision as compareValid but has no argument check and no exception wrapping.
     */
    int compareValidAlt2(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId != 0 && 0 != -393183661 * worldListEntry2.worldId) {
            return this.descending?worldListEntry1.getSortKey(-1981601509).compareWith(worldListEntry2.getSortKey(-1604764905), 114314475):worldListEntry2.getSortKey(-1007320890).compareWith(worldListEntry1.getSortKey(-1125947962), -1509309158);
        } else {
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        }
    }
}
