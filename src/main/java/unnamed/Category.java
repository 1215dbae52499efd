/*
 * Defines five fixed Category constants, each holding a code and a rank, and reports the same
 * rank-derived number through the Enumerated and Indexed methods. The class also carries static
 * helpers that share no state with the constants. pickAndPlace picks which ground items a scene
 * tile shows, sendUpdate writes bytes to the network socket, and createSocket builds a stream
 * object.
 */
package unnamed;

public class Category implements Enumerated, Indexed {

    public static final int TWO = 2;
    final int rank;
    static final Category SECOND;
    final int code;
    static final Category THIRD;
    /**
     * NONE is the only constant built with rank -1 and code 0; FIRST to FOURTH get codes 1 to 4
     * and ranks 1, 7, 8 and 9 in the static block.
     */
    static final Category NONE = new Category(0, -1);
    static final Category FIRST;
    static final Category FOURTH;
    static final int ZERO = 0;

    static {
        FIRST = new Category(1, 1);
        SECOND = new Category(2, 7);
        THIRD = new Category(3, 8);
        FOURTH = new Category(4, 9);
    }

    @Override
    public int getCount() {
        // getCount, getSlotValue and getId all return this same rank product; getSlotValue ignores
        // its argument.
        return rank * 1030165311;
    }

    @Override
    public int getSlotValue(int i) {
        try {
            return rank * 1030165311;
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dn.aw(" + ')');
        }
    }

    /**
     * Ranks the ground items on one tile by value, moves the best to the front of the tile's list,
     * and stores it with up to two other items in sceneTiles. Callers pass flag 0; most checks of
     * a nonzero flag throw IllegalStateException.
     */
    static final void pickAndPlace(SceneData scene, int level, int tile_z, int tile_x, byte flag) {
        try {
            NodeDequeImpl tile_items = scene.locNodes[level][tile_z][tile_x];
            // With no item list the tile is cleared rather than left showing stale items.
            if (null == tile_items) {
                if (flag != 0) {
                    throw new IllegalStateException();
                }
                scene.sceneTiles.clearTile(level, tile_z, tile_x);
                return;
            }
            // The start value is far below zero, so any item valued above it becomes the lead.
            long bestBytes = -99999999L;
            GroundItemNode lead = null;

            for (GroundItemNode cur = (GroundItemNode) tile_items.peekFirst(); null != cur; cur = (GroundItemNode) tile_items.advanceNext()) {
                Cache def = DefinitionLoader4.loadDefinition(cur.id * 1090320351, -1353056309);
                long value = 502078605 * def.weight;
                // Items of kind 1 are valued by weight times (quantity + 1). For example, a
                // derived weight of 10 with a derived quantity of 4 gives 10 * 5 = 50.
                if (def.kind * 1207474331 == 1) {
                    if (flag != 0) {
                        throw new IllegalStateException();
                    }
                    long base = value;
                    long multiplier;

                    // Adding 1 to a quantity of Integer.MAX_VALUE would overflow the int sum to a
                    // negative number, so that case multiplies by the quantity alone.
                    if (cur.quantity * -298618439 < Integer.MAX_VALUE) {
                        if (flag != 0) {
                            throw new IllegalStateException();
                        }
                        multiplier = 1 + -298618439 * cur.quantity;
                    } else {
                        multiplier = (long) (cur.quantity * -298618439);
                    }

                    value = base * multiplier;
                }

                // The comparison is strict, so among equal values the item found first keeps the
                // lead.
                if (value > bestBytes) {
                    if (flag != 0) {
                        throw new IllegalStateException();
                    }
                    bestBytes = value;
                    lead = cur;
                }
            }

            // The lead stays null only when every item's value is at or below the start value.
            if (lead == null) {
                if (flag != 0) {
                    throw new IllegalStateException();
                }
                scene.sceneTiles.clearTile(level, tile_z, tile_x);
                return;
            }


            tile_items.prependNode(lead);
            GroundItemNode secondHighestWeight = null;
            GroundItemNode thirdHighestWeight = null;

            // The next two picks follow list order, not value: the first item whose id differs
            // from the lead's becomes the second, and the first later item whose id differs from
            // both becomes the third.
            for (GroundItemNode groundItemNode = (GroundItemNode) tile_items.peekFirst(); groundItemNode != null; groundItemNode = (GroundItemNode) tile_items.advanceNext()) {
                if (flag != 0) {
                    throw new IllegalStateException();
                }
                if (1090320351 * lead.id != groundItemNode.id * 1090320351) {
                    if (flag != 0) {
                        throw new IllegalStateException();
                    }
                    if (null == secondHighestWeight) {
                        if (flag != 0) {
                            return;
                        }
                        secondHighestWeight = groundItemNode;
                    }
                    if (1090320351 * secondHighestWeight.id != groundItemNode.id * 1090320351) {
                        if (flag != 0) {
                            throw new IllegalStateException();
                        }
                        if (thirdHighestWeight == null) {
                            if (flag != 0) {
                                throw new IllegalStateException();
                            }
                            thirdHighestWeight = groundItemNode;
                        }
                    }
                }
            }


            // The packed key combines the tile coordinates with the scene id and is stored beside
            // the chosen items.
            long packedTile = WorldMapScale.packTile(tile_z, tile_x, 3, false, 0, -775726855 * scene.id, 1965360922);
            scene.sceneTiles.setTile(level, tile_z, tile_x, GeometryUtil.resolveTile(scene, CoordGrid.scaleBy128Plus64(tile_z, 114658330), CoordGrid.scaleBy128Plus64(tile_x, -1606380538), level, (byte) 124), lead, packedTile, secondHighestWeight, thirdHighestWeight);
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dn.ly(" + ')');
        }
    }

    @Override
    public int getId() {
        return rank * 1030165311;
    }

    /**
     * Each call builds a new array, so callers can change it without affecting the constants. The
     * order is FOURTH, SECOND, NONE, FIRST, THIRD, not the order of the codes.
     */
    static Category[] allValues() {
        return (new Category[]{FOURTH, SECOND, NONE, FIRST, THIRD});
    }

    /**
     * Does nothing when there is no socket or when flag is at or above the threshold. Otherwise it
     * resets the socket and writes 24 bytes of buffer.array starting at offset i. Write failures
     * are swallowed, so the caller never sees them.
     */
    public static void sendUpdate(Buffer buffer, int i, int flag) {
        try {
            if (null != NetworkClient.socket) {
                if (flag >= 1364660134) return;

                try {
                    NetworkClient.socket.reset(0L);
                    NetworkClient.socket.write(buffer.array, i, 24, -122403845);
                } catch (Exception ignored) {
                }
            }
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dn.ao(" + ')');
        }
    }

    static Category[] copyValues() {
        return (new Category[]{FOURTH, SECOND, NONE, FIRST, THIRD});
    }

    /**
     * Any Throwable from building the MemoryStream, errors included, falls back to a NullStream,
     * so a stream is always returned.
     */
    public static ClockScale createSocket(int flag) {
        try {
            try {
                return new MemoryStream();
            } catch (Throwable ignored) {
                return new NullStream();
            }
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dn.av(" + ')');
        }
    }

    /**
     * Both constructor arguments are stored only as products with fixed constants and are read
     * back the same way.
     */
    Category(int id, int rank) {
        this.code = id * 579110383;
        this.rank = rank * 1163025599;
    }
}
