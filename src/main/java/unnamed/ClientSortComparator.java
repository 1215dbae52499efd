/*
 * Orders world list entries for sorting. When both entries are on the client's current world,
 * their sort keys decide the order; otherwise compareItems from SortableBase does. compare,
 * sortCompare and sortCompareAlt cast their arguments and pass them to compareByWidget.
 * Separately, sendWidgetSettings builds a WIDGET_SETTINGS packet and sends it over
 * client.serverConnection.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator9;

public class ClientSortComparator extends SortableBase implements RSUserComparator9 {
    public static final int FLAG_MASK = 1536;
    static int pendingCount;
    /**
     * True compares the first entry's sort key against the second's. False swaps the operands,
     * which reverses the order.
     */
    final boolean descending;

    public int sortCompare(Object o1, Object o2) {
        return compareByWidget((WorldListEntry)o1, (WorldListEntry)o2, (byte) 29);
    }

    /**
     * Both scaled worldIds must equal the scaled client.currentWorldId before the sort keys are
     * used. The throw is reached only when the first entry matches and the byte argument is 14 or
     * less. The callers here pass 29, 45 and 99.
     */
    int compareByWidget(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2, byte dummy) {
        try {
            if(-393183661 * worldListEntry1.worldId == -663064145 * client.currentWorldId) {
                if(dummy <= 14) {
                    throw new IllegalStateException();
                }

                if(-393183661 * worldListEntry2.worldId == -663064145 * client.currentWorldId) {
                    // Reached only when both entries are on the current world. compareWith on the
                    // two getSortKey results gives the sign of the result.
                    return this.descending?worldListEntry1.getSortKey(-1004725628).compareWith(worldListEntry2.getSortKey(-1701404947), -1815613082):worldListEntry2.getSortKey(-1822872889).compareWith(worldListEntry1.getSortKey(-1839156031), -167685238);
                }
            }

            // Reached whenever at least one entry is not on the current world.
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "et.ab(" + ')');
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareByWidget((WorldListEntry)o1, (WorldListEntry)o2, (byte) 45);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "et.compare(" + ')');
        }
    }

    public ClientSortComparator(boolean descending) {
        this.descending = descending;
    }

    /**
     * The packet fields are written as flags, widgetId as a short, childId as a short, and op as a
     * byte. The throw happens only when shiftClick is true and the byte argument is 10 or more.
     */
    public static void sendWidgetSettings(int widgetId, int childId, int op, boolean shiftClick, byte dummy) {
        try {
            OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_SETTINGS, client.serverConnection.isaacCipher, -2006914664);
            PacketBuffer buffer = packet.buffer;
            int flags;
            if(shiftClick) {
                if(dummy >= 10) {
                    throw new IllegalStateException();
                }

                flags = -374746263 * client.selectionFlags;
            } else {
                // Without shiftClick the flags are 0, whatever client.selectionFlags holds.
                flags = 0;
            }

            buffer.putFlags(flags, -446755964);
            packet.buffer.putShort(widgetId, -1470802897);
            packet.buffer.putShort(childId, 1336124122);
            packet.buffer.putByte(op, 654785357);
            client.serverConnection.send(packet, 31833196);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "et.px(" + ')');
        }
    }

    /**
     * Makes the same decision as compareByWidget, in a single condition, with no argument check
     * and no wrapping.
     */
    int compareWidgetsBoth(WorldListEntry worldListEntry1, WorldListEntry worldListEntry2) {
        if(-393183661 * worldListEntry1.worldId == -663064145 * client.currentWorldId && -393183661 * worldListEntry2.worldId == -663064145 * client.currentWorldId) {
            return this.descending?worldListEntry1.getSortKey(-1668217968).compareWith(worldListEntry2.getSortKey(-1287475747), -338190914):worldListEntry2.getSortKey(-1109217820).compareWith(worldListEntry1.getSortKey(-966553817), 616576190);
        } else {
            return this.compareItems(worldListEntry1, worldListEntry2, (byte) 32);
        }
    }

    public int sortCompareAlt(Object o1, Object o2) {
        return compareByWidget((WorldListEntry)o1, (WorldListEntry)o2, (byte) 99);
    }
}
