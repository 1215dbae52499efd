/*
 * Holds one map area's tile grid as per-plane arrays and fills it from a PacketBuffer. The arrays
 * hold underlay ids, overlay ids, overlay shapes and rotations, and location lists. A loader
 * fetches one file from an Archive, hands it to the subclass's readData, and only then sets both
 * loaded and ready. Every readiness query tests those two flags together, and the reset methods
 * null the arrays and clear both. Per-tile readers take a flag byte and dispatch to either a short
 * overlay-and-underlay form or a full form with overlay layers and location lists, so bytes must
 * be read in exactly the order written.
 */
package unnamed;

import java.util.LinkedList;

import net.runelite.rs.api.RSAbstractWorldMapData;

/**
 * Subclasses supply readHeader and readData. The tile readers here index the arrays without
 * checks, so the arrays must be allocated with enough planes before any reader runs; after a reset
 * they are null again.
 */
public abstract class AbstractWorldMapData implements RSAbstractWorldMapData {

    public static final int REGION_SIZE = 80;
    int baseX;
    int baseY;
    int offset;
    int width;
    int height;
    short[][][] overlayIds;
    byte[][][] tileShapes;
    byte[][][] tileRotations;
    short[][][] underlayIds;
    MapDecoration[][][][] locations;
    int version;
    /**
     * fileId and archiveId are kept in scaled form. The loaders multiply each by a fixed constant
     * before passing it to Archive.readFile, so assigning a plain id here would not select that
     * file.
     */
    int fileId = 819425477;
    /**
     * Set together with ready only after readData returns without throwing. A missing file leaves
     * both false, so a later load call tries again.
     */
    boolean loaded;
    boolean ready;
    int archiveId = -883909911;
    
    /**
     * Reads one tile's flag byte, where zero means the tile carries no data and nothing more is
     * read. Bit 0 set selects the short form in readTileBasic; otherwise readTileLegacy parses the
     * underlay, overlay layers and locations. Example: flags 0x03 reads an overlay id and then an
     * underlay id.
     */
    void readTileDefault(int x, int y, PacketBuffer buffer) {
        int flags = buffer.readUnsignedByte(-1718582483);
        if ((0 == flags))
            return;
        if ((0 != ((flags & 0x1))))
            readTileBasic(x, y, buffer, flags, (byte) -114);
        else
            readTileLegacy(x, y, buffer, flags, (byte) -29);
    }
    
    /**
     * Short form that writes only plane 0. When flag bit 1 is set, the overlay id comes before the
     * underlay id in the stream, and no shape, rotation or location data is read. Swapping the two
     * reads would mis-assign the ids and shift every later tile.
     */
    void readTileBasic(int x, int y, PacketBuffer buffer, int flags, byte guard) {
        try {
            boolean hasOverlay = (0 != (flags & 0x2));
            if (hasOverlay)
                overlayIds[0][x][y] = (short) buffer.readUnsignedShort(40495694);
            underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1702381142);
        } catch (RuntimeException runtimeexception) {
            // Any runtime failure, such as a null array or an index outside the arrays, is
            // rethrown through ExceptionWrapper.wrap with a tag naming this method.
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder().append
                        ("lo.am(").append
                        (')').toString());
        }
    }
    
    /**
     * Drops all tile arrays and clears both flags, so the readiness queries return false and a
     * later load call reads the archive again.
     */
    void reset() {
        underlayIds = null;
        overlayIds = null;
        tileShapes = null;
        tileRotations = null;
        locations = null;
        loaded = false;
        ready = false;
    }
    
    /**
     * Same effect as reset; the int argument is not used.
     */
    void clearTiles(int i) {
        try {
            underlayIds = null;
            overlayIds = null;
            tileShapes = null;
            tileRotations = null;
            locations = null;
            loaded = false;
            ready = false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lo.aa(").append
                (')').toString());
        }
    }
    
    /**
     * Same dispatch as readTileDefault, except that guard must be below 15 when bit 0 is set.
     * Otherwise IllegalStateException is thrown before the short-form data is read.
     */
    void readTileAt(int x, int y, PacketBuffer buffer, byte guard) {
        try {
            int flags = buffer.readUnsignedByte(-1804306451);
            if ((0 == flags))
                return;
            if ((0 != ((flags & 0x1)))) {
                if ((guard >= 15))
                    throw new IllegalStateException();
                readTileBasic(x, y, buffer, flags, (byte) -86);
            } else
                readTileLegacy(x, y, buffer, flags, (byte) -84);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lo.aq(").append
                (')').toString());
        }
    }
    
    /**
     * Same dispatch as readTileDefault, with no guard check.
     */
    void readTileSimple(int x, int y, PacketBuffer buffer) {
        int flags = buffer.readUnsignedByte(-1872042012);
        if ((0 == flags))
            return;
        if ((0 != ((flags & 0x1))))
            readTileBasic(x, y, buffer, flags, (byte) -105);
        else
            readTileLegacy(x, y, buffer, flags, (byte) 9);
    }
    
    /**
     * True only after a successful load and until the next reset; isComplete, isFullyLoaded and
     * isAvailable give the same answer.
     */
    boolean isReady() {
        return loaded && ready;
    }
    
    /**
     * Loads at most once: it returns at once when checkReady reports both flags set, and otherwise
     * reads and parses the file. When readFile returns null nothing changes, so the call can be
     * repeated. When data is present, i must be below 4161 or IllegalStateException is thrown
     * before parsing.
     */
    void loadFromArchive(Archive archive, short i) {
        try {
            if (checkReady(1100215159))
                return;
            byte[] data = archive.readFile(-2078793049 * archiveId, 
                    -1452969485 * fileId, (byte) 12);
            if (data != null) {
                if ((i >= 4161))
                    throw new IllegalStateException();
                // The flags are set only after readData returns, so an exception while parsing
                // leaves the data reported as not ready.
                readData(new PacketBuffer(data), (byte) 84);
                loaded = true;
                ready = true;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lo.ax(").append
                (')').toString());
        }
    }
    
    /**
     * Returns the stored width multiplied by a fixed constant, the same product as getWidthRaw,
     * getWidthSafe, getWidthLegacy and getWidthScaled; the byte argument is unused.
     */
    int getWidth(byte i) {
        try {
            return width * -1583058985;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lo.bw(").append
                (')').toString());
        }
    }
    
    /**
     * Returns the stored height multiplied by a fixed constant, the same product as getHeightRaw
     * and getHeightSafe; the short argument is unused.
     */
    int getHeight(short i) {
        try {
            return height * -33317531;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lo.bm(").append
                (')').toString());
        }
    }
    
    abstract void readHeader(PacketBuffer packetbuffer);
    
    /**
     * The loaders call this with the whole file and mark the data ready as soon as it returns. It
     * must therefore leave the arrays and fields in a usable state.
     */
    abstract void readData(PacketBuffer packetbuffer, byte i);
    
    boolean isComplete() {
        return loaded && ready;
    }
    
    boolean isFullyLoaded() {
        return loaded && ready;
    }
    
    int getWidthRaw() {
        return width * -1583058985;
    }
    
    /**
     * Returns true only when loaded and ready are both set. Once loaded is set, i must equal
     * 1100215159, which every loader here passes, or IllegalStateException is thrown.
     */
    boolean checkReady(int i) {
        try {
            if (loaded) {
                if (i != 1100215159)
                    throw new IllegalStateException();
                if (ready) {
                    if (i != 1100215159)
                        throw new IllegalStateException();
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lo.ay(").append
                (')').toString());
        }
    }
    
    /**
     * Full tile form, read in this order: the underlay id; then, if bit 1 is set, a layer count
     * and per layer an id; then, if bit 2 is set, a location count per level. A shape-and-rotation
     * byte follows a layer id only when the id is non-zero. A zero overlay id leaves that plane
     * untouched and reads no extra byte.
     */
    void readTileFull(int x, int y, PacketBuffer buffer, int flags) {
        // bits 3-4 of the flags hold the number of location levels minus one
        int levelCount = 1 + ((flags & 0x18) >> 3);
        boolean hasOverlay = (0 != (flags & 0x2));
        boolean hasLocations = ((flags & 0x4) != 0);
        underlayIds[0][x][y] = (short) buffer.readUnsignedShort(411210810);
        if (hasOverlay) {
            int overlayCount = buffer.readUnsignedByte(-1743274693);
            for (int i = 0; i < overlayCount; i++) {
                int overlayId = buffer.readUnsignedShort(-353307951);
                if (overlayId != 0) {
                    overlayIds[i][x][y] = (short) overlayId;
                    int extra = buffer.readUnsignedByte(-1765073338);
                    // The low two bits are the rotation and the remaining bits the shape. Example:
                    // 0x0B gives shape 2 and rotation 3.
                    tileShapes[i][x][y] = (byte) (extra >> 2);
                    tileRotations[i][x][y] = (byte) (extra & 0x3);
                }
            }
        }
        if (hasLocations) {
            for (int level = 0; level < levelCount; level++) {
                int locationCount = buffer.readUnsignedByte(-1698799144);
                // A zero count allocates nothing and leaves that level's entry as it was.
                if (0 != locationCount) {
                    MapDecoration[] regionData = (locations[level][x][y]
                            = new MapDecoration[locationCount]);
                    for (int j = 0; j < locationCount; j++) {
                        // Each location is an id read with readId, followed by one byte packed the
                        // same way as the overlay's shape-and-rotation byte.
                        int locId = buffer.readId((byte) 0);
                        int packed = buffer.readUnsignedByte(-2014906943);
                        int shape = packed >> 2;
                        int rot = packed & 0x3;
                        regionData[j] = new MapDecoration(locId, shape, rot);
                    }
                }
            }
        }
    }
    
    /**
     * Same load-once behaviour as loadFromArchive, without the extra argument check.
     */
    void loadArchive(Archive archive) {
        if (checkReady(1100215159))
            return;
        byte[] data
            = archive.readFile(archiveId * -2078793049, fileId * -1452969485,
                               (byte) 12);
        if (data != null) {
            readData(new PacketBuffer(data), (byte) 70);
            loaded = true;
            ready = true;
        }
    }
    
    void resetData() {
        underlayIds = null;
        overlayIds = null;
        tileShapes = null;
        tileRotations = null;
        locations = null;
        loaded = false;
        ready = false;
    }
    
    /**
     * Parses the same layout as readTileFull. The argument i only gates the checks inside, and
     * every caller here passes a value other than 1, so each check passes.
     */
    void readTileLegacy(int x, int y, PacketBuffer buffer, int flags, byte i) {
        try {
            // Example: flags 0x0E sets bits 1, 2 and 3, so bits 3-4 give 01 and there are 2
            // location levels, with overlays and locations both present.
            int levelCount = 1 + ((flags & 0x18) >> 3);
            boolean hasOverlay;
            if ((0 != (flags & 0x2))) {
                if ((i == 1))
                    throw new IllegalStateException();
                hasOverlay = true;
            } else
                hasOverlay = false;
            boolean readOverlays = hasOverlay;
            boolean hasLocations = ((flags & 0x4) != 0);
            // In this form the underlay comes first, unlike the short form, where the overlay id
            // comes before it.
            underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1594338652);
            if (readOverlays) {
                if ((i == 1))
                    throw new IllegalStateException();
                int overlayCount = buffer.readUnsignedByte(-2084400192);
                // overlayCount is read from the stream and indexes the plane dimension, so it must
                // not exceed the number of planes the arrays were allocated with.
                for (int overlayIndex = 0; overlayIndex < overlayCount; overlayIndex++) {
                    if ((i == 1))
                        throw new IllegalStateException();
                    int overlayId = buffer.readUnsignedShort(-1543496733);
                    if (overlayId != 0) {
                        if ((i == 1))
                            return;
                        overlayIds[overlayIndex][x][y] = (short) overlayId;
                        int extra = buffer.readUnsignedByte(-1702593013);
                        tileShapes[overlayIndex][x][y] = (byte) (extra >> 2);
                        tileRotations[overlayIndex][x][y] = (byte) (extra & 0x3);
                    }
                }
            }
            if (hasLocations) {
                if ((i == 1))
                    return;
                for (int level = 0; level < levelCount; level++) {
                    if ((i == 1))
                        throw new IllegalStateException();
                    int locationCount = buffer.readUnsignedByte(-2120391039);
                    if (0 != locationCount) {
                        MapDecoration[] regionData
                            = (locations[level][x][y]
                               = new MapDecoration[locationCount]);
                        for (int j = 0; j < locationCount; j++) {
                            int locId = buffer.readId((byte) 0);
                            int packed = buffer.readUnsignedByte(-1785233631);
                            int shape = packed >> 2;
                            int rot = packed & 0x3;
                            regionData[j]
                                = new MapDecoration(locId, shape, rot);
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lo.ag(").append
                (')').toString());
        }
    }
    
    /**
     * Starts neither loaded nor ready, so the first load call reads the archive.
     */
    AbstractWorldMapData() {
        new LinkedList();
        loaded = false;
        ready = false;
    }
    
    /**
     * Same short form as readTileBasic, without the exception wrapping.
     */
    void readTileUnderlay(int x, int y, PacketBuffer buffer, int flags) {
        boolean hasOverlay = (0 != (flags & 0x2));
        if (hasOverlay)
            overlayIds[0][x][y] = (short) buffer.readUnsignedShort(284969963);
        underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-865819185);
    }
    
    /**
     * Identical to readTileUnderlay.
     */
    void readTileCompact(int x, int y, PacketBuffer buffer, int flags) {
        boolean hasOverlay = (0 != (flags & 0x2));
        if (hasOverlay)
            overlayIds[0][x][y] = (short) buffer.readUnsignedShort(-245248669);
        underlayIds[0][x][y] = (short) buffer.readUnsignedShort(919281787);
    }
    
    boolean isAvailable() {
        return loaded && ready;
    }
    
    /**
     * Identical layout and writes to readTileFull.
     */
    void readTileFullB(int x, int y, PacketBuffer buffer, int flags) {
        int levelCount = 1 + ((flags & 0x18) >> 3);
        boolean hasOverlay = (0 != (flags & 0x2));
        boolean hasLocations = ((flags & 0x4) != 0);
        underlayIds[0][x][y] = (short) buffer.readUnsignedShort(-1742040092);
        if (hasOverlay) {
            int overlayCount = buffer.readUnsignedByte(-1727344243);
            for (int i = 0; i < overlayCount; i++) {
                int overlayId = buffer.readUnsignedShort(-689641888);
                if (overlayId != 0) {
                    overlayIds[i][x][y] = (short) overlayId;
                    int extra = buffer.readUnsignedByte(-1964810321);
                    tileShapes[i][x][y] = (byte) (extra >> 2);
                    tileRotations[i][x][y] = (byte) (extra & 0x3);
                }
            }
        }
        if (hasLocations) {
            for (int level = 0; level < levelCount; level++) {
                int locationCount = buffer.readUnsignedByte(-2096768299);
                if (0 != locationCount) {
                    MapDecoration[] regionData = (locations[level][x][y]
                            = new MapDecoration[locationCount]);
                    for (int j = 0; j < locationCount; j++) {
                        int locId = buffer.readId((byte) 0);
                        int packed = buffer.readUnsignedByte(-2131435806);
                        int shape = packed >> 2;
                        int rot = packed & 0x3;
                        regionData[j] = new MapDecoration(locId, shape, rot);
                    }
                }
            }
        }
    }
    
    int getWidthSafe() {
        return width * -1583058985;
    }
    
    /**
     * Same as loadArchive; only the value given as readData's byte argument differs.
     */
    void loadArchiveLegacy(Archive archive) {
        if (checkReady(1100215159))
            return;
        byte[] data
            = archive.readFile(archiveId * -2078793049, fileId * -1452969485,
                               (byte) 12);
        if (data != null) {
            readData(new PacketBuffer(data), (byte) 31);
            loaded = true;
            ready = true;
        }
    }
    
    int getWidthLegacy() {
        return width * -1583058985;
    }
    
    int getWidthScaled() {
        return width * -1583058985;
    }
    
    int getHeightRaw() {
        return height * -33317531;
    }
    
    int getHeightSafe() {
        return height * -33317531;
    }
    
    /**
     * When the context's scaled opcode is 11, resolves the string on the stack through
     * ctx.resolveString. For any other opcode, i must be below -485217372, and the current top
     * slot is overwritten with an empty string without popping. Returns 1 in both cases.
     */
    static int resolveStringOp
        (ScriptContext2 ctx, int i) {
        try {
            if ((ctx.opcode
                 * 1320424443) != 11) {
                if ((i >= -485217372))
                    throw new IllegalStateException();
                ScriptStack.stringStack[(ScriptStack.stringStackPointer
                                         * -428395373)
                                        - 1]
                    = "";
                return 1;
            }

            // pops the argument, then replaces the new top entry with the result
            String str = ScriptStack.stringStack[((ScriptStack.stringStackPointer
                                          -= -1923216997)
                                         * -428395373)];
            ScriptStack.stringStack[((ScriptStack.stringStackPointer
                                     -= 1923216997)
                                     * -428395373)
                                    - 1]
                = (ctx.resolveString(str, -1314928661));
            return 1;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lo.ap(").append
                (')').toString());
        }
    }

    /**
     * Script opcode 2709 for the component popped by the caller: the string on top of the stack
     * is resolved through the component (see resolveStringOp).
     */
    static int pushWidgetState(ChatLine widget, int dummy) {
        // The widget is passed straight through as the script context, so the opcode test and the
        // dummy check in resolveStringOp apply unchanged.
        return resolveStringOp(widget, dummy);
    }
}
