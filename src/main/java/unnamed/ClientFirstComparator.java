/*
 * Orders world list entries so that an entry on the client's current world is kept apart from the
 * others, and the descending flag picks which end it goes to. An entry is on the current world
 * when its scaled worldId equals the scaled client.currentWorldId. compare, sortCompare and
 * sortCompareAlt cast both arguments to WorldListEntry and pass them to compareSpecial. When both
 * entries are on the current world, or neither is, compareItems from SortableBase decides.
 * currentWorldId is read on every call, so changing it during a sort breaks the consistency a sort
 * relies on.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator8;

public class ClientFirstComparator extends SortableBase implements RSUserComparator8, java.util.Comparator {
    /**
     * Set once by the constructor. True puts the current-world entry before the others and false
     * puts it after them.
     */
    final boolean descending;

    @Override
    public int compare(Object o1, Object o2) {
        // A ClassCastException from an argument that is not a WorldListEntry is a
        // RuntimeException, so it is wrapped and rethrown like any other failure.
        try {
            return compareSpecial((WorldListEntry)o1, (WorldListEntry)o2, 1106409685);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ev.compare(" + ')');
        }
    }

    /**
     * Only the first entry is tested against the current world at first. If it matches and the
     * second entry matches too, neither branch returns and compareItems decides. Example with
     * descending false: if only the first entry is on the current world the result is 1, so it
     * sorts last. With the roles swapped the result is -1.
     */
    int compareSpecial(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2, int dummy) {
        try {
            if(-393183661 * worldListEntry1.worldId == client.currentWorldId * -663064145) {
                // This throw happens only when the third argument is -68707073. The callers in
                // this class pass 1106409685, 31224805 and 1840814483.
                if(dummy == -68707073) {
                    throw new IllegalStateException();
                }

                if(-663064145 * client.currentWorldId != worldListEntry2.worldId * -393183661) {
                    if(this.descending) {
                        return -1;
                    }

                    return 1;
                }
            } else if(client.currentWorldId * -663064145 == -393183661 * worldListEntry2.worldId) {
                if(dummy == -68707073) {
                    throw new IllegalStateException();
                }

                if(this.descending) {
                    return 1;
                }

                return -1;
            }

            // Reached when both entries are on the current world or neither is.
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ev.ab(" + ')');
        }
    }

    public int sortCompareAlt(Object o1, Object o2) {
        return compareSpecial((WorldListEntry)o1, (WorldListEntry)o2, 31224805);
    }

    /**
     * Makes the same decision as compareSpecial but has no argument check and no exception
     * wrapping. compareSpecialSecond, compareSpecialThird and compareSpecialFourth repeat the same
     * body.
     */
    int compareSpecialFirst(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId == client.currentWorldId * -663064145) {
            if(-663064145 * client.currentWorldId != worldListEntry2.worldId * -393183661) {
                return this.descending?-1:1;
            }
        } else if(client.currentWorldId * -663064145 == -393183661 * worldListEntry2.worldId) {
            return this.descending?1:-1;
        }

        return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
    }

    public int sortCompare(Object o1, Object o2) {
        return compareSpecial((WorldListEntry)o1, (WorldListEntry)o2, 1840814483);
    }

    int compareSpecialSecond(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId == client.currentWorldId * -663064145) {
            if(-663064145 * client.currentWorldId != worldListEntry2.worldId * -393183661) {
                return this.descending?-1:1;
            }
        } else if(client.currentWorldId * -663064145 == -393183661 * worldListEntry2.worldId) {
            return this.descending?1:-1;
        }

        return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
    }

    int compareSpecialThird(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId == client.currentWorldId * -663064145) {
            if(-663064145 * client.currentWorldId != worldListEntry2.worldId * -393183661) {
                return this.descending?-1:1;
            }
        } else if(client.currentWorldId * -663064145 == -393183661 * worldListEntry2.worldId) {
            return this.descending?1:-1;
        }

        return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
    }

    int compareSpecialFourth(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId == client.currentWorldId * -663064145) {
            if(-663064145 * client.currentWorldId != worldListEntry2.worldId * -393183661) {
                return this.descending?-1:1;
            }
        } else if(client.currentWorldId * -663064145 == -393183661 * worldListEntry2.worldId) {
            return this.descending?1:-1;
        }

        return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
    }

    public ClientFirstComparator(boolean descending) {
        this.descending = descending;
    }

    static int counter;
    public static final int MAX_SLOT = 33;
}
