/*
 * Orders world list entries by their scaled flags value when both entries have a nonzero scaled
 * worldId. Otherwise compareItems from SortableBase decides. compare, sortCompare and
 * sortCompareAlt cast both arguments to WorldListEntry and pass them to compareByTotal, wrapping
 * any RuntimeException through ExceptionWrapper. The descending field, set once by the
 * constructor, chooses which way round the difference is taken.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator7;

public class ReverseSortComparator extends SortableBase implements RSUserComparator7 {
    static final float SCALE = 3.0f;
    final boolean descending;
    public static final int DEFAULT_COUNT = 9;
    public static final int MAX_COUNT = 11;

    public int sortCompare(Object o1, Object o2) {
        return compareByTotal((WorldListEntry)o1, (WorldListEntry)o2, -1153049713);
    }

    /**
     * The result is a plain difference, so only its sign matters to a sort. Example with
     * descending true and scaled flags of 5 and 3: the result is 2 and the first entry sorts after
     * the second. With descending false the result is -2.
     */
    int compareByTotal(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2, int dummy1) {
        try {
            if(-393183661 * worldListEntry1.worldId != 0) {
                // This throw needs an argument of -1736643235 or less. The callers here pass
                // -1153049713, -807451892 and 839222074, all of which are higher.
                if(dummy1 <= -1736643235) {
                    throw new IllegalStateException();
                }

                // The flags are compared only when the second entry's scaled worldId is also
                // nonzero. A zero on either side skips to compareItems.
                if(0 != worldListEntry2.worldId * -393183661) {
                    if(this.descending) {
                        return 1614084209 * worldListEntry1.flags - worldListEntry2.flags * 1614084209;
                    } else {
                        return worldListEntry2.flags * 1614084209 - 1614084209 * worldListEntry1.flags;
                    }
                }
            }

            // Reached when either entry's scaled worldId is zero.
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "er.ab(" + ')');
        }
    }

    public ReverseSortComparator(boolean descending) {
        this.descending = descending;
    }

    public int sortCompareAlt(Object o1, Object o2) {
        return compareByTotal((WorldListEntry)o1, (WorldListEntry)o2, -807451892);
    }

    int compareByLevel(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-1679439251 * worldListEntry1.worldId != 0 && worldListEntry2.worldId * 508854146 != 0) {
            return this.descending?-1731579627 * worldListEntry1.flags - worldListEntry2.flags * 622916495:worldListEntry2.flags * 452234084 - 1614084209 * worldListEntry1.flags;
        } else {
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareByTotal((WorldListEntry)o1, (WorldListEntry)o2, 839222074);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "er.compare(" + ')');
        }
    }

    int compareByBonus(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId != 0 && worldListEntry2.worldId * -393183661 != 0) {
            return this.descending?1274408235 * worldListEntry1.flags - worldListEntry2.flags * 1614084209:worldListEntry2.flags * 1843329326 - 1614084209 * worldListEntry1.flags;
        } else {
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        }
    }

    int compareByRank(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-814693013 * worldListEntry1.worldId != 0 && worldListEntry2.worldId * -393183661 != 0) {
            return this.descending?1614084209 * worldListEntry1.flags - worldListEntry2.flags * 801883696:worldListEntry2.flags * -455736534 - 496730668 * worldListEntry1.flags;
        } else {
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        }
    }

    public static void clearPending(Archive dummy1, int dummy2) {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "er.ab(" + ')');
        }
    }

    public static RandomAccessCache[] sprites;

    static Sprite cache;
}
