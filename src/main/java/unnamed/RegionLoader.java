/*
 * Reads a buffer for the player at the index it decodes and sets that player's base coordinates.
 * It then reads a flagged 26-bit setting, or -1, for every plane and chunk cell, followed by
 * regionCount groups of four ints. From the settings it builds a list of distinct region ids and
 * looks up archive entries named with "m" and "l" prefixes for each one, storing the results in
 * static tables on several classes. Only after every table is filled does it open interface 25,
 * set client.regionsReady and pass the player to WorldMapUtils.loadMapRegions.
 */
package unnamed;

public class RegionLoader extends LinkedDualNode {

    RegionLoader() throws Throwable {
        throw new Error();
    }

    /**
     * The reads follow a fixed order: index, two base coordinates, region count, the bit section,
     * then the int table. Reading out of order would misalign every later field. A check of zero
     * or less throws or returns before the method finishes.
     */
    static void loadRegions(ClientPlayer player, PacketBuffer buffer, byte check) {
        try {
            int index = buffer.readInt(-934167941);
            ClientPlayer target = player.entities[index].player;
            target.baseX = buffer.readInt(-34246386) * 1804047295;
            target.baseY = buffer.readInt(-1607777652) * -994690553;
            // Integer division by 8 truncates, so a partial chunk at the edge gets no cell.
            int chunksX = target.width * -942555843 / 8;
            int chunksY = target.height * 379101543 / 8;
            int regionCount = buffer.readInt(-1758429210);
            // Bit reads start here and are closed by endBitAccess before the byte-oriented int
            // reads resume.
            buffer.align((byte) 82);
            for (int plane = 0; plane < 4; plane++) {
                if (check <= 0) {
                    throw new IllegalStateException();
                }
                for (int x = 0; x < chunksX; x++) {
                    if (check <= 0) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y < chunksY; y++) {
                        if (check <= 0) {
                            return;
                        }
                        // Each cell starts with a one-bit flag: 1 means a 26-bit setting follows,
                        // and 0 stores -1 with no further bits read.
                        if (1 == buffer.readBits(1, -2139175305)) {
                            client.tileSettings[plane][x][y] = buffer.readBits(26, -2145261750);
                        } else {
                            client.tileSettings[plane][x][y] = -1;
                        }
                    }
                }
            }
            buffer.endBitAccess(40724658);
            // The table is sized by the count read earlier, not by how many settings were present.
            SizeMode.cachedTable = new int[regionCount][4];
            for (int region = 0; region < regionCount; region++) {
                if (check <= 0) {
                    throw new IllegalStateException();
                }
                for (int part = 0; part < 4; part++) {
                    if (check <= 0) {
                        throw new IllegalStateException();
                    }
                    SizeMode.cachedTable[region][part] = buffer.readIntValue(911568221);
                }
            }
            // mapIds and ids point to the same array, so writes through ids show through mapIds.
            // Each array gets regionCount slots, but only the first count entries of the id and
            // lookup arrays are filled, and the two byte tables start with null rows.
            ObjectMapIds.mapIds = ObjectMapIds.ids = new int[regionCount];
            WorldMapSection.scratchBuffer = new int[regionCount];
            FloorDecoration.tmpBuffer = new int[regionCount];
            ArchiveLoader.lookupTable = new byte[regionCount][];
            MidiManager.sampleBuffers = new byte[regionCount][];
            int count = 0;
            for (int plane = 0; plane < 4; plane++) {
                if (check <= 0) {
                    throw new IllegalStateException();
                }
                for (int x = 0; x < chunksX; x++) {
                    if (check <= 0) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y < chunksY; y++) {
                        if (check <= 0) {
                            return;
                        }
                        int setting = client.tileSettings[plane][x][y];
                        if (-1 != setting) {
                            if (check <= 0) {
                                throw new IllegalStateException();
                            }
                            // The region id keeps the region x in its high byte and the region y in its low byte.
                            int coordA = setting >> 14 & 1023;
                            // For example, coordA 400 and coordB 408 give (50 << 8) + 51 = 12851.
                            int coordB = setting >> 3 & 2047;
                            int regionId = (coordA / 8 << 8) + (coordB / 8);
                            // A linear scan over the ids already stored; a repeated id becomes -1
                            // so each region is listed once. If there are more distinct ids than
                            // regionCount, the store below overruns the arrays and the wrapped
                            // exception ends the call.
                            for (int existing = 0; existing < count; existing++) {
                                if (check <= 0) {
                                    throw new IllegalStateException();
                                }
                                if (regionId == ObjectMapIds.ids[existing]) {
                                    if (check <= 0) {
                                        throw new IllegalStateException();
                                    }
                                    regionId = -1;
                                    break;
                                }
                            }
                            if (regionId != -1) {
                                if (check <= 0) {
                                    return;
                                }
                                ObjectMapIds.ids[count] = regionId;
                                // The two locals are reused to hold the high and low bytes, so
                                // 12851 yields the names m50_51 and l50_51, high byte first.
                                coordB = regionId >> 8 & 255;
                                coordA = regionId & 255;
                                WorldMapSection.scratchBuffer[count] = PoolableNode.cacheRef.lookup("m" + coordB + "_" + coordA, (byte) 100);
                                FloorDecoration.tmpBuffer[count] = PoolableNode.cacheRef.lookup("l" + coordB + "_" + coordA, (byte) 115);
                                ++count;
                            }
                        }
                    }
                }
            }
            // These steps run only after every table above has been filled.
            InterfaceManager.openInterface(25, (byte) -83);
            client.regionsReady = true;
            FormBody.sessionHandle = target;
            WorldMapUtils.loadMapRegions(target, 2074029881);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hk.li(" + ')');
        }
    }

    /**
     * Stores the three archives in UiStateHolder's static fields; check is never read.
     */
    public static void setSources(Archive sourceA, Archive sourceB, Archive sourceC, int check) {
        try {
            UiStateHolder.sourceA = sourceA;
            UiStateHolder.sourceB = sourceB;
            UiStateHolder.sourceC = sourceC;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hk.ab(" + ')');
        }
    }

    /**
     * Returns 2 whatever the arguments are.
     */
    static int getVersion(int id, ScriptContext context, boolean flag, int check) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hk.cc(" + ')');
        }
    }

    static final int SHIFT = 14;
    public static EvictingHashTable cache = new EvictingHashTable(64);

    /**
     * Delegates to SceneLoader.validateLocationData; the last parameter is not passed on.
     */
    static boolean objectsReady(byte[] data, int regionX, int regionY, int dummy) {
        return SceneLoader.validateLocationData(data, regionX, regionY);
    }

    /**
     * Forwards its argument to LevelSortComparator.flushPendingRequests.
     */
    static void pollEvents(int dummy) {
        LevelSortComparator.flushPendingRequests(dummy);
    }
}
