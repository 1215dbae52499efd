/*
 * Per-index override of a definition's recolor and retexture arrays, plus two pairs of slot
 * values. The constructor starts from the definition loaded for the index and takes its own copies
 * of the arrays. decodeFromBuffer, or the identical decodeFromBufferV2, then reads a flag byte and
 * patches entries and slot fields from a Buffer. Slot fields are stored multiplied by constants;
 * the getters and the set or active tests multiply again and treat -1 as unset. The file also
 * holds a Vector3 pool step, a player lookup and a cosine table lookup.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

public class PlayerCompositionOverride implements RSPlayerCompositionColorTextureOverride {

    public static final int MAX_OVERRIDE_ID = 104;
    static final int FLAG_RECOLOR = 1;
    static final int FLAG_RETEXTURE = 2;
    static final int FLAG_HEAD = 4;
    static final int FLAG_BODY = 8;
    public int colorVariant;
    public ModelData2 textureRef;
    public short[] recolorTo;
    public short[] retextureTo;
    /**
     * The four slot fields keep these initial values until a decode reads the matching flag bit.
     */
    int primaryColorSlot = 1226018127;
    int secondaryColorSlot = 1473681799;
    int tertiarySlotA = 1819470965;
    int tertiarySlotB = -551235757;

    /**
     * Copies go into new arrays, so decoder patches never write into the definition's arrays; an
     * array the definition lacks stays null.
     */
    public PlayerCompositionOverride(int index) {
        CacheFileMover definition = Position.loadDefinition(index, 1215504123);
        if (definition.hasRecolor(1763791797)) {
            this.recolorTo = new short[definition.recolorTo.length];
            System.arraycopy(definition.recolorTo, 0, this.recolorTo, 0, this.recolorTo.length);
        }

        if (definition.hasRetexture(94474061)) {
            this.retextureTo = new short[definition.retextureTo.length];
            System.arraycopy(definition.retextureTo, 0, this.retextureTo, 0, this.retextureTo.length);
        }

        this.colorVariant = definition.variant * -1344232353;
    }

    /**
     * Always builds a fresh override from the definition first, then reads the blocks in bit
     * order: 1 recolor patch, 2 retexture patch, 4 primary and secondary shorts, 8 the two
     * tertiary shorts. Other flag bits are ignored.
     */
    public static PlayerCompositionOverride decodeFromBuffer(int index, Buffer buffer) {
        int flags = buffer.readUnsignedByte(-1992323631);
        boolean hasRecolor = 0 != (flags & 1);
        boolean hasRetexture = (flags & 2) != 0;
        boolean hasPrimary = 0 != (flags & 4);
        boolean hasTertiary = 0 != (flags & 8);
        PlayerCompositionOverride override = new PlayerCompositionOverride(index);
        if (hasRecolor) {
            int packed = buffer.readUnsignedByte(-1729838912);
            // two 4-bit slot indices; 15 means no slot
            int[] slots = new int[] { packed & 15, packed >> 4 & 15 };
            // Patches apply only when the array has exactly two entries. The shorts are read for
            // each listed slot either way, so the buffer position stays in step.
            boolean fits = null != override.recolorTo && slots.length == override.recolorTo.length;

            // For example, packed 0xF1 gives slots {1, 15}: one short is read and stored at index
            // 1, and the 15 half reads nothing.
            for (int i = 0; i < 2; ++i) {
                if (slots[i] != 15) {
                    short value = (short) buffer.readUnsignedShort(568331548);
                    if (fits) {
                        override.recolorTo[slots[i]] = value;
                    }
                }
            }
        }

        if (hasRetexture) {
            int packed = buffer.readUnsignedByte(-1711710579);
            int[] slots = new int[] { packed & 15, packed >> 4 & 15 };
            boolean fits = null != override.retextureTo && override.retextureTo.length == slots.length;

            for (int i = 0; i < 2; ++i) {
                if (slots[i] != 15) {
                    short value = (short) buffer.readUnsignedShort(-1465561327);
                    if (fits) {
                        override.retextureTo[slots[i]] = value;
                    }
                }
            }
        }

        if (hasPrimary) {
            // Read as unsigned shorts (0..65535) and stored after multiplying by a constant.
            override.primaryColorSlot = buffer.readUnsignedShort(-741710192) * -1226018127;
            override.secondaryColorSlot = buffer.readUnsignedShort(-1010709147) * -1473681799;
        }

        if (hasTertiary) {
            override.tertiarySlotA = buffer.readUnsignedShort(-1624976580) * -1819470965;
            override.tertiarySlotB = buffer.readUnsignedShort(191845667) * 551235757;
        }

        return override;
    }

    /**
     * Slot 0 gives the primary value and any other slot gives the secondary, each multiplied back
     * by a constant.
     */
    int getPrimarySlot(int slot) {
        return 0 == slot ? this.primaryColorSlot * 2059179601 : -1822678071 * this.secondaryColorSlot;
    }

    public boolean hasRetextureTo(int check) {
        try {
            return null != this.retextureTo;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.at(" + ')');
        }
    }

    /**
     * True for slot 0 when the rescaled primary is not -1 and for slot 1 when the rescaled
     * secondary is not -1; any other slot gives false. A check of 96 or below throws on the slot 0
     * path and on a set slot 1.
     */
    boolean isSlotSet(int slot, byte check) {
        try {
            if (0 == slot) {
                if (check <= 96) {
                    throw new IllegalStateException();
                }

                if (-1 != 2059179601 * this.primaryColorSlot) {
                    return true;
                }

                if (check <= 96) {
                    throw new IllegalStateException();
                }
            }

            if (1 != slot || -1822678071 * this.secondaryColorSlot == -1) {
                return false;
            }

            if (check <= 96) {
                throw new IllegalStateException();
            }

            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.ae(" + ')');
        }
    }

    /**
     * Slot 0 reads tertiarySlotA; any other slot reads tertiarySlotB.
     */
    int getTertiarySlot(int slot) {
        return 0 == slot ? this.tertiarySlotA * -962757597 : this.tertiarySlotB * -1500663003;
    }

    int getPrimarySlotChecked(int slot, int check) {
        try {
            return 0 == slot ? this.primaryColorSlot * 2059179601 : -1822678071 * this.secondaryColorSlot;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.ac(" + ')');
        }
    }

    /**
     * Tertiary version of isSlotSet; here a check of -1829379924 or above throws on the slot 0
     * path and on a set slot 1.
     */
    boolean isTertiarySlotSet(int slot, int check) {
        try {
            if (0 == slot) {
                if (check >= -1829379924) {
                    throw new IllegalStateException();
                }

                if (-1 != -962757597 * this.tertiarySlotA) {
                    return true;
                }

                if (check >= -1829379924) {
                    throw new IllegalStateException();
                }
            }

            if (1 != slot || -1500663003 * this.tertiarySlotB == -1) {
                return false;
            }

            if (check >= -1829379924) {
                throw new IllegalStateException();
            }

            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.ao(" + ')');
        }
    }

    /**
     * Returns the rescaled tertiary value; for slot 0, a check of 1753683912 or above throws
     * first.
     */
    int getTertiarySlotChecked(int slot, int check) {
        try {
            int value;
            if (0 == slot) {
                if (check >= 1753683912) {
                    throw new IllegalStateException();
                }

                value = this.tertiarySlotA * -962757597;
            } else {
                value = -1500663003 * this.tertiarySlotB;
            }

            return value;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.aj(" + ')');
        }
    }

    public boolean hasRetexture() {
        return null != this.retextureTo;
    }

    public boolean hasRetextureAlt() {
        return null != this.retextureTo;
    }

    public boolean hasRetextureAlt2() {
        return null != this.retextureTo;
    }

    /**
     * Gives the same answer as isSlotSet without the check argument; the two Alt forms repeat this
     * expression.
     */
    boolean isPrimaryActive(int slot) {
        return 0 == slot && -1 != 2059179601 * this.primaryColorSlot || slot == 1 && -1822678071 * this.secondaryColorSlot != -1;
    }

    boolean isPrimaryActiveAlt(int slot) {
        return 0 == slot && -1 != 2059179601 * this.primaryColorSlot || slot == 1 && -1822678071 * this.secondaryColorSlot != -1;
    }

    boolean isPrimaryActiveAlt2(int slot) {
        return 0 == slot && -1 != 2059179601 * this.primaryColorSlot || slot == 1 && -1822678071 * this.secondaryColorSlot != -1;
    }

    /**
     * Check-free form of isTertiarySlotSet; both Alt forms give the same answer.
     */
    boolean isTertiaryActive(int slot) {
        return slot == 0 && -1 != -962757597 * this.tertiarySlotA || slot == 1 && -1500663003 * this.tertiarySlotB != -1;
    }

    boolean isTertiaryActiveAlt(int slot) {
        return slot == 0 && -1 != -962757597 * this.tertiarySlotA || slot == 1 && -1500663003 * this.tertiarySlotB != -1;
    }

    boolean isTertiaryActiveAlt2(int slot) {
        return slot == 0 && -1 != -962757597 * this.tertiarySlotA || slot == 1 && -1500663003 * this.tertiarySlotB != -1;
    }

    int getPrimarySlotAlt(int slot) {
        return 0 == slot ? this.primaryColorSlot * 2059179601 : -1822678071 * this.secondaryColorSlot;
    }

    /**
     * Reads exactly the same layout as decodeFromBuffer, so any format change must be made in
     * both.
     */
    public static PlayerCompositionOverride decodeFromBufferV2(int index, Buffer buffer) {
        int flags = buffer.readUnsignedByte(-2140257994);
        boolean hasRecolor = 0 != (flags & 1);
        boolean hasRetexture = (flags & 2) != 0;
        boolean hasPrimary = 0 != (flags & 4);
        boolean hasTertiary = 0 != (flags & 8);
        PlayerCompositionOverride override = new PlayerCompositionOverride(index);
        if (hasRecolor) {
            int packed = buffer.readUnsignedByte(-1732324587);
            int[] slots = new int[] { packed & 15, packed >> 4 & 15 };
            boolean fits = null != override.recolorTo && slots.length == override.recolorTo.length;

            for (int i = 0; i < 2; ++i) {
                if (slots[i] != 15) {
                    short value = (short) buffer.readUnsignedShort(17836995);
                    if (fits) {
                        override.recolorTo[slots[i]] = value;
                    }
                }
            }
        }

        if (hasRetexture) {
            int packed = buffer.readUnsignedByte(-1913760996);
            int[] slots = new int[] { packed & 15, packed >> 4 & 15 };
            boolean fits = null != override.retextureTo && override.retextureTo.length == slots.length;

            for (int i = 0; i < 2; ++i) {
                if (slots[i] != 15) {
                    short value = (short) buffer.readUnsignedShort(-437346816);
                    if (fits) {
                        override.retextureTo[slots[i]] = value;
                    }
                }
            }
        }

        if (hasPrimary) {
            override.primaryColorSlot = buffer.readUnsignedShort(-2114656932) * -1226018127;
            override.secondaryColorSlot = buffer.readUnsignedShort(-1778267275) * -1473681799;
        }

        if (hasTertiary) {
            override.tertiarySlotA = buffer.readUnsignedShort(-1971634598) * -1819470965;
            override.tertiarySlotB = buffer.readUnsignedShort(-1926672557) * 551235757;
        }

        return override;
    }

    int getTertiarySlotAlt(int slot) {
        return 0 == slot ? this.tertiarySlotA * -962757597 : -1500663003 * this.tertiarySlotB;
    }

    /**
     * True when recolorTo is present, but a present array with any check other than -1801793465
     * throws IllegalStateException instead.
     */
    public boolean hasRecolorTo(int check) {
        try {
            boolean present;
            if (null != this.recolorTo) {
                if (check != -1801793465) {
                    throw new IllegalStateException();
                }

                present = true;
            } else {
                present = false;
            }

            return present;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.aw(" + ')');
        }
    }

    int getTertiarySlotAlt2(int slot) {
        return 0 == slot ? this.tertiarySlotA * -962757597 : -1500663003 * this.tertiarySlotB;
    }

    /**
     * Returns a Vector3 set to (x, y, z). It allocates a new one when the rescaled pool count is
     * zero and otherwise reuses a pooled entry. Both the count update and the reuse happen while
     * holding the lock on Vector3.pool.
     */
    public static Vector3 obtainVector3(float x, float y, float z, byte check) {
        try {
            synchronized (Vector3.pool) {
                if (0 == Vector3.poolCount * 1022055261) {
                    if (check == 2) {
                        throw new IllegalStateException();
                    } else {
                        return new Vector3(x, y, z);
                    }
                } else {
                    // reuse the last pooled vector
                    Vector3.pool[(Vector3.poolCount -= -2083350283) * 1022055261].set(x, y, z, -260561048);
                    // Reads the pool at the count just updated, which is the entry set on the line
                    // before.
                    return Vector3.pool[1022055261 * Vector3.poolCount];
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.at(" + ')');
        }
    }

    /**
     * Returns the entry in client.playerTable for id. On a miss it builds a PlayerEntity from
     * ClientConfig.store without putting it in the table, so each miss returns a new object.
     */
    static PlayerEntity lookupOrCreate(int id, byte check) {
        try {
            PlayerEntity entity = (PlayerEntity) client.playerTable.get(id);
            if (entity == null) {
                if (check == 4) {
                    throw new IllegalStateException();
                }

                entity = new PlayerEntity(ClientConfig.store, id);
            }

            return entity;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.pp(" + ')');
        }
    }

    /**
     * Masking keeps index in 0..16383, so values wrap around the table: 16384 reads entry 0 and -1
     * reads entry 16383.
     */
    public static int lookupTable(int index, int check) {
        try {
            return Trig.cosTable[index & 16383];
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gk.ae(" + ')');
        }
    }

    /**
     * Returns the array itself, not a copy, so callers can change this override's data; it is null
     * when the definition had none.
     */
    public short[] getPlayerCompositionRecolorTo() {
        return this.recolorTo;
    }

    public short[] getPlayerCompositionRetextureTo() {
        return this.retextureTo;
    }
}
