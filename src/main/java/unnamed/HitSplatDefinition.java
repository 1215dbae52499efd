/*
 * Holds one definition decoded from an opcode stream and lazily resolves the font and sprites its
 * ids point to through static tables shared by every instance. setArchives or configureArchives
 * must run before any lookup, since getById, fetchById and loadById read group 32 of
 * definitionStore on a definitionCache miss. Those lookups build a default instance, run
 * decodeInto, which hands each opcode to decodeField, and cache the result. The sprite and font
 * getters then turn the stored ids into objects via spriteCache and modelCache. The format methods
 * fill "%1" in formatText, and getMorphDefinition picks another definition from subIds using a
 * varbit or varp value.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

public class HitSplatDefinition extends LinkedDualNode implements RSHitSplatDefinition {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Shared by getById, fetchById and loadById and keyed by definition id. Entries are stored
     * even for ids whose file is missing.
     */
    public static EvictingHashTable definitionCache = new EvictingHashTable(64);
    /**
     * Must be assigned by setArchives or configureArchives before any lookup by id. The lookups
     * read group 32 of this archive.
     */
    static Archive definitionStore;
    /**
     * Source for every model-id getter through ClientConfig.loadSprite. The font getters use it
     * together with spriteStore.
     */
    static Archive spriteArchive;
    static Archive spriteStore;
    /**
     * One table serves all four model-id fields, keyed by the plain id alone, so two fields
     * holding the same id share one Sprite.
     */
    public static EvictingHashTable modelCache = new EvictingHashTable(64);
    /**
     * Holds RasterFont objects keyed by the plain spriteId and is shared by getSprite, getSpriteB
     * and getSpriteC.
     */
    public static EvictingHashTable spriteCache = new EvictingHashTable(20);

    final static int colourMask = 16777215;
    final static int defaultHeight = 70;
    // Integer fields hold values scaled by fixed multipliers.
    int spriteId = -1811291451;
    int tertiaryModelId;
    int secondaryModelId;
    public int fontId;
    public int barType;
    public int displayMode;
    String formatText;
    public int duration;
    int sortKeyA;
    int sortKeyB;
    public int offsetX;
    public int renderPriority;
    int primaryModelId;
    int quaternaryModelId;
    public int iconIndex;
    /**
     * Set only by opcodes 17 and 18. It holds the read ids followed by the fallback in the last
     * slot, and any entry of -1 means no target.
     */
    public int[] subIds;

    /**
     * spriteId, all four model ids, displayMode, duration and both sort keys start at plain -1,
     * since each stored value is -1 times the constant its decoder scales by (for example sortKeyA
     * -69293571 = -1 × 69293571). fontId, barType and iconIndex start at 0, formatText starts
     * empty, and subIds stays null.
     */
    HitSplatDefinition() {
        this.offsetX = -123319271;
        this.renderPriority = 1345623950;
        this.tertiaryModelId = -92513537;
        this.quaternaryModelId = 1665279887;
        this.primaryModelId = 1999340639;
        this.secondaryModelId = -151106575;
        this.fontId = 0;
        this.barType = 0;
        this.displayMode = -387799055;
        this.formatText = "";
        this.duration = -2139499679;
        this.iconIndex = 0;
        this.sortKeyA = -69293571;
        this.sortKeyB = 1502893249;
    }

    /**
     * Stores the three archives in static fields shared by every instance. configureArchives
     * assigns the same three, so calling either one is enough.
     */
    public static void setArchives(Archive definitionStore, Archive spriteArchive, Archive spriteStore) {
        HitSplatDefinition.definitionStore = definitionStore;
        HitSplatDefinition.spriteArchive = spriteArchive;
        HitSplatDefinition.spriteStore = spriteStore;
    }

    public static void configureArchives(Archive definitionStore, Archive spriteArchive, Archive spriteStore) {
        HitSplatDefinition.definitionStore = definitionStore;
        HitSplatDefinition.spriteArchive = spriteArchive;
        HitSplatDefinition.spriteStore = spriteStore;
    }

    // Reads opcodes until the zero terminator.
    void decodeAll(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readSmart(-1921047841);
            if (0 == opcode) {
                return;
            }

            // decodeField must consume exactly the payload of this opcode, because the next pass
            // reads the following bytes as an opcode.
            decodeField(buffer, opcode, (byte) -13);
        }
    }

    /**
     * Same loop as decodeAll. The guard passed is negative, so decodeField reads every payload.
     */
    void decodeBody(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readSmart(-1759903139);
            if (0 == opcode) {
                return;
            }

            decodeField(buffer, opcode, (byte) -61);
        }
    }

    /**
     * Same loop as decodeAll with a different negative guard.
     */
    void decodeTail(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readSmart(-1821385447);
            if (0 == opcode) {
                return;
            }

            decodeField(buffer, opcode, (byte) -19);
        }
    }

    /**
     * Same loop as decodeAll with a different negative guard.
     */
    void decodeRest(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readSmart(-1936721273);
            if (0 == opcode) {
                return;
            }

            decodeField(buffer, opcode, (byte) -111);
        }
    }

    /**
     * Applies one opcode with the same field layout as decodeField but without guard checks or
     * exception wrapping.
     */
    void decodeOpcodeB(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            // An unsigned byte, so once this opcode appears the plain sprite id is 0-255 and no
            // longer -1.
            this.spriteId = buffer.readUnsignedByte((byte) 0) * 1811291451;
        } else if (2 == opcode) {
            this.offsetX = buffer.readInt(1159652471) * -296111129;
        } else if (3 == opcode) {
            this.tertiaryModelId = buffer.readUnsignedByte((byte) 0) * 92513537;
        } else if (opcode == 4) {
            this.primaryModelId = buffer.readUnsignedByte((byte) 0) * -1999340639;
        } else if (opcode == 5) {
            this.quaternaryModelId = buffer.readUnsignedByte((byte) 0) * -1665279887;
        } else if (opcode == 6) {
            this.secondaryModelId = buffer.readUnsignedByte((byte) 0) * 151106575;
        } else if (7 == opcode) {
            this.fontId = buffer.readSignedByte(1242751992) * 1921404825;
        } else if (8 == opcode) {
            this.formatText = buffer.readString((byte) -8);
        } else if (9 == opcode) {
            this.renderPriority = buffer.readUnsignedShort(314427586) * -287560179;
        } else if (opcode == 10) {
            this.barType = buffer.readSignedByte(-565894564) * 738150529;
        } else if (opcode == 11) {
            // Opcode 11 has no payload and sets the display mode to 0, while opcode 14 reads it
            // from an unsigned short.
            this.displayMode = 0;
        } else if (12 == opcode) {
            this.duration = buffer.readSmart(-2007499098) * 2139499679;
        } else if (13 == opcode) {
            this.iconIndex = buffer.readSignedByte(-1261538114) * -1450416545;
        } else if (14 == opcode) {
            this.displayMode = buffer.readUnsignedShort(-323502732) * 387799055;
        } else if (opcode == 17 || opcode == 18) {
            this.sortKeyA = buffer.readUnsignedShort(-1576691178) * 69293571;
            if (65535 == this.sortKeyA * 2021033131) {
                this.sortKeyA = -69293571;
            }

            this.sortKeyB = buffer.readUnsignedShort(-1485778761) * -1502893249;
            if (65535 == 11650239 * this.sortKeyB) {
                this.sortKeyB = 1502893249;
            }

            int fallbackId = -1;
            if (18 == opcode) {
                fallbackId = buffer.readUnsignedShort(-1317746992);
                if (fallbackId == 65535) {
                    fallbackId = -1;
                }
            }

            int count = buffer.readSmart(-1707245939);
            this.subIds = new int[2 + count];

            for (int index = 0; index <= count; ++index) {
                this.subIds[index] = buffer.readUnsignedShort(632989918);
                if (65535 == this.subIds[index]) {
                    this.subIds[index] = -1;
                }
            }

            this.subIds[1 + count] = fallbackId;
        }
    }

    /**
     * Same layout as decodeOpcodeB. Only the guard values passed to the buffer reads differ.
     */
    void decodeOpcodeAlt(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.spriteId = buffer.readUnsignedByte((byte) 0) * 1811291451;
        } else if (2 == opcode) {
            this.offsetX = buffer.readInt(1159652471) * -296111129;
        } else if (3 == opcode) {
            this.tertiaryModelId = buffer.readUnsignedByte((byte) 0) * 92513537;
        } else if (opcode == 4) {
            this.primaryModelId = buffer.readUnsignedByte((byte) 0) * -1999340639;
        } else if (opcode == 5) {
            this.quaternaryModelId = buffer.readUnsignedByte((byte) 0) * -1665279887;
        } else if (opcode == 6) {
            this.secondaryModelId = buffer.readUnsignedByte((byte) 0) * 151106575;
        } else if (7 == opcode) {
            this.fontId = buffer.readSignedByte(88006546) * 1921404825;
        } else if (8 == opcode) {
            this.formatText = buffer.readString((byte) -38);
        } else if (9 == opcode) {
            this.renderPriority = buffer.readUnsignedShort(-541694451) * -287560179;
        } else if (opcode == 10) {
            this.barType = buffer.readSignedByte(-1512278448) * 738150529;
        } else if (opcode == 11) {
            this.displayMode = 0;
        } else if (12 == opcode) {
            this.duration = buffer.readSmart(-2083449877) * 2139499679;
        } else if (13 == opcode) {
            this.iconIndex = buffer.readSignedByte(-1678937124) * -1450416545;
        } else if (14 == opcode) {
            this.displayMode = buffer.readUnsignedShort(-2095352898) * 387799055;
        } else if (opcode == 17 || opcode == 18) {
            this.sortKeyA = buffer.readUnsignedShort(219271302) * 69293571;
            if (65535 == this.sortKeyA * 2021033131) {
                this.sortKeyA = -69293571;
            }

            this.sortKeyB = buffer.readUnsignedShort(-222061928) * -1502893249;
            if (65535 == 11650239 * this.sortKeyB) {
                this.sortKeyB = 1502893249;
            }

            int fallbackId = -1;
            if (18 == opcode) {
                fallbackId = buffer.readUnsignedShort(-52738264);
                if (fallbackId == 65535) {
                    fallbackId = -1;
                }
            }

            int count = buffer.readSmart(-1962242411);
            this.subIds = new int[count + 2];

            for (int index = 0; index <= count; ++index) {
                this.subIds[index] = buffer.readUnsignedShort(644148444);
                if (this.subIds[index] == 65535) {
                    this.subIds[index] = -1;
                }
            }

            this.subIds[1 + count] = fallbackId;
        }

    }

    /**
     * Reads the payload of one opcode and stores it scaled into its field. Only opcodes 1-14, 17
     * and 18 are handled; any other reads nothing, so the byte after it is taken as the next
     * opcode.
     */
    void decodeField(PacketBuffer buffer, int opcode, byte guard) {
        int count;
        try {
            if (opcode == 1) {
                this.spriteId = buffer.readUnsignedByte((byte) 0) * 1811291451;
            } else if (2 == opcode) {
                // Each shown caller passes a negative guard, so none of these guard checks return
                // early or throw, and every payload is read.
                if (guard >= 7) {
                    return;
                }

                // Reads a full 4-byte int, the only field taken at that width.
                this.offsetX = buffer.readInt(1159652471) * -296111129;
            } else if (3 == opcode) {
                this.tertiaryModelId = buffer.readUnsignedByte((byte) 0) * 92513537;
            } else if (opcode == 4) {
                if (guard >= 7) {
                    return;
                }

                this.primaryModelId = buffer.readUnsignedByte((byte) 0) * -1999340639;
            } else if (opcode == 5) {
                if (guard >= 7) {
                    throw new IllegalStateException();
                }

                this.quaternaryModelId = buffer.readUnsignedByte((byte) 0) * -1665279887;
            } else if (opcode == 6) {
                if (guard >= 7) {
                    throw new IllegalStateException();
                }

                this.secondaryModelId = buffer.readUnsignedByte((byte) 0) * 151106575;
            } else if (7 == opcode) {
                if (guard >= 7) {
                    throw new IllegalStateException();
                }

                // A signed byte, so the plain font id lies in -128 to 127.
                this.fontId = buffer.readSignedByte(396799563) * 1921404825;
            } else if (8 == opcode) {
                if (guard >= 7) {
                    throw new IllegalStateException();
                }

                this.formatText = buffer.readString((byte) 100);
            } else if (9 == opcode) {
                if (guard >= 7) {
                    return;
                }

                this.renderPriority = buffer.readUnsignedShort(216483158) * -287560179;
            } else if (opcode == 10) {
                if (guard >= 7) {
                    throw new IllegalStateException();
                }

                this.barType = buffer.readSignedByte(-1430153799) * 738150529;
            } else if (opcode == 11) {
                if (guard >= 7) {
                    throw new IllegalStateException();
                }

                this.displayMode = 0;
            } else if (12 == opcode) {
                if (guard >= 7) {
                    throw new IllegalStateException();
                }

                // Duration is read as a variable-length smart, not a fixed width.
                this.duration = buffer.readSmart(-1925518580) * 2139499679;
            } else if (13 == opcode) {
                this.iconIndex = buffer.readSignedByte(835854931) * -1450416545;
            } else if (14 == opcode) {
                if (guard >= 7) {
                    return;
                }

                this.displayMode = buffer.readUnsignedShort(-173169126) * 387799055;
            } else if (opcode == 17 || opcode == 18) {
                // An unsigned short of 65535 becomes plain -1, the "no variable" value that
                // getMorphDefinition tests for. The same mapping applies to sortKeyB and to every
                // subIds entry.
                this.sortKeyA = buffer.readUnsignedShort(-952972726) * 69293571;
                if (65535 == this.sortKeyA * 2021033131) {
                    this.sortKeyA = -69293571;
                }

                this.sortKeyB = buffer.readUnsignedShort(-2023996009) * -1502893249;
                if (65535 == 11650239 * this.sortKeyB) {
                    if (guard >= 7) {
                        throw new IllegalStateException();
                    }

                    this.sortKeyB = 1502893249;
                }

                // Only opcode 18 carries an explicit fallback id. Under opcode 17 it stays -1, so
                // an out-of-range state then resolves to no definition.
                int fallbackId = -1;
                if (18 == opcode) {
                    if (guard >= 7) {
                        throw new IllegalStateException();
                    }

                    fallbackId = buffer.readUnsignedShort(993560620);
                    if (fallbackId == 65535) {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        fallbackId = -1;
                    }
                }

                count = buffer.readSmart(-1750110413);
                // Holds count+1 read ids plus the fallback. For count 2 the length is 4: slots 0-2
                // are read in the loop and slot 3 receives fallbackId.
                this.subIds = new int[2 + count];

                for (int index = 0; index <= count; ++index) {
                    if (guard >= 7) {
                        throw new IllegalStateException();
                    }

                    this.subIds[index] = buffer.readUnsignedShort(-228224856);
                    if (this.subIds[index] == 65535) {
                        if (guard >= 7) {
                            throw new IllegalStateException();
                        }

                        this.subIds[index] = -1;
                    }
                }

                this.subIds[count + 1] = fallbackId;
            }

        } catch (RuntimeException e) {
            // Any RuntimeException from the reads is rethrown wrapped and tagged for this method.
            throw ExceptionWrapper.wrap(e, "he.ae(" + ')');
        }
    }

    /**
     * Unguarded form of decodeField with the same opcode layout and no exception wrapping.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            this.spriteId = buffer.readUnsignedByte((byte) 0) * 1811291451;
        } else if (2 == opcode) {
            this.offsetX = buffer.readInt(1159652471) * -296111129;
        } else if (3 == opcode) {
            this.tertiaryModelId = buffer.readUnsignedByte((byte) 0) * 92513537;
        } else if (opcode == 4) {
            this.primaryModelId = buffer.readUnsignedByte((byte) 0) * -1999340639;
        } else if (opcode == 5) {
            this.quaternaryModelId = buffer.readUnsignedByte((byte) 0) * -1665279887;
        } else if (opcode == 6) {
            this.secondaryModelId = buffer.readUnsignedByte((byte) 0) * 151106575;
        } else if (7 == opcode) {
            this.fontId = buffer.readSignedByte(738301113) * 1921404825;
        } else if (8 == opcode) {
            this.formatText = buffer.readString((byte) 69);
        } else if (9 == opcode) {
            this.renderPriority = buffer.readUnsignedShort(1160851710) * -287560179;
        } else if (opcode == 10) {
            this.barType = buffer.readSignedByte(1931942972) * 738150529;
        } else if (opcode == 11) {
            this.displayMode = 0;
        } else if (12 == opcode) {
            this.duration = buffer.readSmart(-1930355564) * 2139499679;
        } else if (13 == opcode) {
            this.iconIndex = buffer.readSignedByte(-138168553) * -1450416545;
        } else if (14 == opcode) {
            this.displayMode = buffer.readUnsignedShort(-863120858) * 387799055;
        } else if (opcode == 17 || opcode == 18) {
            this.sortKeyA = buffer.readUnsignedShort(-1322735363) * 69293571;
            if (2021033131 * this.sortKeyA == 65535) {
                this.sortKeyA = -69293571;
            }

            this.sortKeyB = buffer.readUnsignedShort(-1855954579) * -1502893249;
            if (65535 == 11650239 * this.sortKeyB) {
                this.sortKeyB = 1502893249;
            }

            int fallbackId = -1;
            if (18 == opcode) {
                fallbackId = buffer.readUnsignedShort(1061379184);
                if (fallbackId == 65535) {
                    fallbackId = -1;
                }
            }

            int count = buffer.readSmart(-1915736438);
            this.subIds = new int[2 + count];

            for (int index = 0; index <= count; ++index) {
                this.subIds[index] = buffer.readUnsignedShort(-1965156160);
                if (65535 == this.subIds[index]) {
                    this.subIds[index] = -1;
                }
            }

            this.subIds[1 + count] = fallbackId;
        }

    }

    /**
     * Decodes a whole definition. The lookup methods pass guards other than 1445816435, so opcode
     * 0 ends the loop normally. Exceptions from decodeField are wrapped again with this method's
     * tag.
     */
    void decodeInto(PacketBuffer buffer, int guard) {
        try {
            while (true) {
                int opcode = buffer.readSmart(-1819942929);
                if (0 == opcode) {
                    if (guard == 1445816435) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                decodeField(buffer, opcode, (byte) -69);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "he.at(" + ')');
        }
    }

    /**
     * Returns the cached definition for id, or else builds one from file id in group 32 of
     * definitionStore. If the store returns null, the default-valued instance is still cached, so
     * that id is not read again while it stays in the table.
     */
    public static HitSplatDefinition getById(int id) {
        HitSplatDefinition definition = (HitSplatDefinition) definitionCache.getNode(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = definitionStore.getFile(32, id, (byte) 12);
            definition = new HitSplatDefinition();
            if (null != data) {
                definition.decodeInto(new PacketBuffer(data), -439476344);
            }

            definitionCache.putNode(definition, id);
            return definition;
        }
    }

    /**
     * Same lookup as getById over the same definitionCache, so a definition loaded by any of the
     * three lookups is returned by the others.
     */
    public static HitSplatDefinition fetchById(int id) {
        HitSplatDefinition definition = (HitSplatDefinition) definitionCache.getNode(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = definitionStore.getFile(32, id, (byte) 12);
            definition = new HitSplatDefinition();
            if (null != data) {
                definition.decodeInto(new PacketBuffer(data), -1156399895);
            }

            definitionCache.putNode(definition, id);
            return definition;
        }
    }

    /**
     * Same lookup as getById and fetchById, sharing their cache.
     */
    public static HitSplatDefinition loadById(int id) {
        HitSplatDefinition definition = (HitSplatDefinition) definitionCache.getNode(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = definitionStore.getFile(32, id, (byte) 12);
            definition = new HitSplatDefinition();
            if (null != data) {
                definition.decodeInto(new PacketBuffer(data), -1850446505);
            }

            definitionCache.putNode(definition, id);
            return definition;
        }
    }

    /**
     * Resolves spriteId to a RasterFont: plain -1 gives null, then spriteCache is checked, then
     * the font is loaded from spriteArchive and spriteStore. A null load is not cached, so it is
     * tried again on the next call.
     */
    public RasterFont getSprite(int guard) {
        try {
            if (-2051623949 * this.spriteId == -1) {
                return null;
            } else {
                RasterFont font = (RasterFont) spriteCache.getNode(this.spriteId * -2051623949);
                if (null != font) {
                    return font;
                } else {
                    font = StreamOp.loadModelData(spriteArchive, spriteStore, this.spriteId * -2051623949, 0, (byte) -6);
                    if (null != font) {
                        // A freshly loaded font is cached only when guard is 90342308. Any other
                        // guard throws here, after the load, and the throw is wrapped below.
                        if (guard != 90342308) {
                            throw new IllegalStateException();
                        }

                        spriteCache.putNode(font, -2051623949 * this.spriteId);
                    }

                    return font;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "he.af(" + ')');
        }
    }

    /**
     * Uses primaryModelId, and any negative plain id yields null, not just -1. Sprites come from
     * ClientConfig.loadSprite on spriteArchive, and only non-null results enter modelCache.
     */
    public Sprite getModelPrimary() {
        if (1689004129 * this.primaryModelId < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) modelCache.getNode(this.primaryModelId * 1689004129);
            if (sprite != null) {
                return sprite;
            } else {
                sprite = ClientConfig.loadSprite(spriteArchive, this.primaryModelId * 1689004129, 0, 715575787);
                if (sprite != null) {
                    modelCache.putNode(sprite, this.primaryModelId * 1689004129);
                }

                return sprite;
            }
        }
    }

    /**
     * Reads tertiaryModelId. A guard of 0 throws on both the cached and the freshly loaded paths,
     * but not when the id is negative.
     */
    public Sprite getModelSecondary(byte guard) {
        try {
            if (-439002367 * this.tertiaryModelId < 0) {
                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.getNode(-439002367 * this.tertiaryModelId);
                if (null != sprite) {
                    if (guard == 0) {
                        throw new IllegalStateException();
                    }

                    return sprite;
                } else {
                    sprite = ClientConfig.loadSprite(spriteArchive, -439002367 * this.tertiaryModelId, 0, 715575787);
                    if (null != sprite) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }

                        modelCache.putNode(sprite, this.tertiaryModelId * -439002367);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "he.aj(" + ')');
        }
    }

    /**
     * Reads primaryModelId, like getModelPrimary. A guard of 14 or above throws on every path,
     * including the null one.
     */
    public Sprite getModelTertiary(byte guard) {
        try {
            if (this.primaryModelId * 1689004129 < 0) {
                if (guard >= 14) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.getNode(this.primaryModelId * 1689004129);
                if (sprite != null) {
                    if (guard >= 14) {
                        throw new IllegalStateException();
                    }

                    return sprite;
                } else {
                    sprite = ClientConfig.loadSprite(spriteArchive, this.primaryModelId * 1689004129, 0, 715575787);
                    if (sprite != null) {
                        if (guard >= 14) {
                            throw new IllegalStateException();
                        }

                        modelCache.putNode(sprite, this.primaryModelId * 1689004129);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "he.au(" + ')');
        }
    }

    /**
     * Reads secondaryModelId. A guard at or above 16711935 throws on every path.
     */
    public Sprite getModelQuaternary(int guard) {
        try {
            if (this.secondaryModelId * -1911899409 < 0) {
                if (guard >= 16711935) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.getNode(this.secondaryModelId * -1911899409);
                if (null != sprite) {
                    if (guard >= 16711935) {
                        throw new IllegalStateException();
                    }

                    return sprite;
                } else {
                    sprite = ClientConfig.loadSprite(spriteArchive, this.secondaryModelId * -1911899409, 0, 715575787);
                    if (sprite != null) {
                        if (guard >= 16711935) {
                            throw new IllegalStateException();
                        }

                        modelCache.putNode(sprite, this.secondaryModelId * -1911899409);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "he.an(" + ')');
        }
    }

    /**
     * Reads quaternaryModelId. Here the guard must be positive, because 0 or below throws on every
     * path.
     */
    public Sprite getModelSeventh(byte guard) {
        try {
            if (1785915537 * this.quaternaryModelId < 0) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.getNode(1785915537 * this.quaternaryModelId);
                if (null != sprite) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }

                    return sprite;
                } else {
                    sprite = ClientConfig.loadSprite(spriteArchive, this.quaternaryModelId * 1785915537, 0, 715575787);
                    if (sprite != null) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }

                        modelCache.putNode(sprite, this.quaternaryModelId * 1785915537);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "he.av(" + ')');
        }
    }

    /**
     * Unguarded lookup of tertiaryModelId, matching getModelSecondary and getModelTenth without
     * the guard.
     */
    public Sprite getModelFifth() {
        if (-439002367 * this.tertiaryModelId < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) modelCache.getNode(-439002367 * this.tertiaryModelId);
            if (null != sprite) {
                return sprite;
            } else {
                sprite = ClientConfig.loadSprite(spriteArchive, -439002367 * this.tertiaryModelId, 0, 715575787);
                if (null != sprite) {
                    modelCache.putNode(sprite, this.tertiaryModelId * -439002367);
                }

                return sprite;
            }
        }
    }

    /**
     * Unguarded lookup of secondaryModelId. getModelNinth and getModelEighth behave the same.
     */
    public Sprite getModelSixth() {
        if (this.secondaryModelId * -1911899409 < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) modelCache.getNode(this.secondaryModelId * -1911899409);
            if (null != sprite) {
                return sprite;
            } else {
                sprite = ClientConfig.loadSprite(spriteArchive, this.secondaryModelId * -1911899409, 0, 715575787);
                if (sprite != null) {
                    modelCache.putNode(sprite, this.secondaryModelId * -1911899409);
                }

                return sprite;
            }
        }
    }

    public Sprite getModelNinth() {
        if (secondaryModelId * -1911899409 < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) modelCache.getNode(secondaryModelId * -1911899409);
            if (null != sprite) {
                return sprite;
            } else {
                sprite = ClientConfig.loadSprite(spriteArchive, secondaryModelId * -1911899409, 0, 715575787);
                if (sprite != null) {
                    modelCache.putNode(sprite, secondaryModelId * -1911899409);
                }

                return sprite;
            }
        }
    }

    public Sprite getModelEighth() {
        if (secondaryModelId * -1911899409 < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) modelCache.getNode(secondaryModelId * -1911899409);
            if (null != sprite) {
                return sprite;
            } else {
                sprite = ClientConfig.loadSprite(spriteArchive, secondaryModelId * -1911899409, 0, 715575787);
                if (sprite != null) {
                    modelCache.putNode(sprite, secondaryModelId * -1911899409);
                }

                return sprite;
            }
        }
    }

    public Sprite getModelTenth() {
        if (-439002367 * this.tertiaryModelId < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) modelCache.getNode(-439002367 * this.tertiaryModelId);
            if (null != sprite) {
                return sprite;
            } else {
                sprite = ClientConfig.loadSprite(spriteArchive, -439002367 * this.tertiaryModelId, 0, 715575787);
                if (null != sprite) {
                    modelCache.putNode(sprite, this.tertiaryModelId * -439002367);
                }

                return sprite;
            }
        }
    }

    // Replaces every "%1" in the format text with the formatted value.
    public String formatPlaceholders(int value) {
        // The search restarts at index 0 after each replacement. For "%1 of %1", the first pass
        // fills the left placeholder, the second fills the right, and then indexOf returns -1.
        // With the default empty text, the result is empty.
        String text = this.formatText;

        while (true) {
            int index = text.indexOf("%1");
            if (index < 0) {
                return text;
            }

            // index + 2 skips the two characters of "%1", so the rest of the text is kept
            // unchanged.
            text = text.substring(0, index) + InterfaceManager.formatNumber(value, false, (byte) -117) + text.substring(index + 2);
        }
    }

    /**
     * Same replacement loop as formatPlaceholders, with the same value and false passed to
     * formatNumber; only the trailing byte argument differs.
     */
    public String formatTitle(int value) {
        String text = this.formatText;

        while (true) {
            int index = text.indexOf("%1");
            if (index < 0) {
                return text;
            }

            text = text.substring(0, index) + InterfaceManager.formatNumber(value, false, (byte) -17) + text.substring(index + 2);
        }
    }

    /**
     * Same loop as formatPlaceholders.
     */
    public String formatLabel(int value) {
        String text = this.formatText;

        while (true) {
            int index = text.indexOf("%1");
            if (index < 0) {
                return text;
            }

            text = text.substring(0, index) + InterfaceManager.formatNumber(value, false, (byte) -7) + text.substring(index + 2);
        }
    }

    /**
     * Same loop as formatPlaceholders.
     */
    public String formatTooltip(int value) {
        String text = this.formatText;

        while (true) {
            int index = text.indexOf("%1");
            if (index < 0) {
                return text;
            }

            text = text.substring(0, index) + InterfaceManager.formatNumber(value, false, (byte) -36) + text.substring(index + 2);
        }
    }

    /**
     * Same loop as formatPlaceholders, with any RuntimeException wrapped and tagged.
     */
    public String formatTextWithCount(int value, int guard) {
        try {
            String text = this.formatText;

            while (true) {
                int index = text.indexOf("%1");
                if (index < 0) {
                    return text;
                }

                text = text.substring(0, index) + InterfaceManager.formatNumber(value, false, (byte) -99) + text.substring(index + 2);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "he.ac(" + ')');
        }
    }

    /**
     * Unguarded version of getSprite. It shares spriteCache, so a font loaded here is also
     * returned by getSprite.
     */
    public RasterFont getSpriteB() {
        if (-2051623949 * this.spriteId == -1) {
            return null;
        } else {
            RasterFont font = (RasterFont) spriteCache.getNode(-2051623949 * this.spriteId);
            if (null != font) {
                return font;
            } else {
                font = StreamOp.loadModelData(spriteArchive, spriteStore, this.spriteId * -2051623949, 0, (byte) -115);
                if (null != font) {
                    spriteCache.putNode(font, this.spriteId * -2051623949);
                }

                return font;
            }
        }
    }

    /**
     * Same as getSpriteB apart from the byte passed to the loader.
     */
    public RasterFont getSpriteC() {
        if (-2051623949 * this.spriteId == -1) {
            return null;
        } else {
            RasterFont font = (RasterFont) spriteCache.getNode(-2051623949 * this.spriteId);
            if (null != font) {
                return font;
            } else {
                font = StreamOp.loadModelData(spriteArchive, spriteStore, this.spriteId * -2051623949, 0, (byte) -63);
                if (null != font) {
                    spriteCache.putNode(font, this.spriteId * -2051623949);
                }

                return font;
            }
        }
    }

    // Picks the variant selected by the varbit or varp; the last entry is the fallback.
    public HitSplatDefinition getMorphDefinition(int guard) {
        try {
            // sortKeyA, read as a varbit, takes precedence over sortKeyB, used as a varpBits
            // index. With both at plain -1, state stays -1 and the fallback slot is used.
            int state = -1;
            if (-1 != 2021033131 * this.sortKeyA) {
                // Passing 498882004 throws at each checkpoint reached, and the throw is wrapped
                // below.
                if (guard == 498882004) {
                    throw new IllegalStateException();
                }

                state = VarpBits2.readVarbit(this.sortKeyA * 2021033131, (byte) -24);
            } else if (this.sortKeyB * 11650239 != -1) {
                if (guard == 498882004) {
                    throw new IllegalStateException();
                }

                state = VarpBits2.varpBits[this.sortKeyB * 11650239];
            }

            // Requires subIds, which only opcodes 17 and 18 create.
            int targetId;
            if (state >= 0) {
                if (guard == 498882004) {
                    throw new IllegalStateException();
                }

                // The last slot is the fallback, so only states below length-1 index directly.
                // With count 2 (length 4), state 2 picks subIds[2], and state 3 or higher picks
                // subIds[3].
                if (state < this.subIds.length - 1) {
                    targetId = this.subIds[state];
                } else {
                    targetId = this.subIds[this.subIds.length - 1];
                }
            } else {
                targetId = this.subIds[this.subIds.length - 1];
            }

            if (-1 != targetId) {
                if (guard == 498882004) {
                    throw new IllegalStateException();
                }

                // A target other than -1 is loaded through WorldObjectSound.loadSoundDefinition,
                // which returns a HitSplatDefinition. A -1 target, from a 65535 entry or an absent
                // fallback, gives null.
                return WorldObjectSound.loadSoundDefinition(targetId, -98097803);
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "he.ao(" + ')');
        }
    }

    /**
     * Same selection as getMorphDefinition without the guard or exception wrapping, and it also
     * requires subIds to be set.
     */
    public HitSplatDefinition getTransformedDefinition() {
        int state = -1;
        if (-1 != 2021033131 * this.sortKeyA) {
            state = VarpBits2.readVarbit(this.sortKeyA * 2021033131, (byte) -24);
        } else if (this.sortKeyB * 11650239 != -1) {
            state = VarpBits2.varpBits[this.sortKeyB * 11650239];
        }

        int targetId;
        if (state >= 0 && state < this.subIds.length - 1) {
            targetId = this.subIds[state];
        } else {
            targetId = this.subIds[this.subIds.length - 1];
        }

        if (-1 != targetId) {
            return WorldObjectSound.loadSoundDefinition(targetId, 1452253893);
        } else {
            return null;
        }
    }
}
