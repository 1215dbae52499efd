/*
 * Combines a two-integer SceneDecoder entry with two static helpers. The entry reads two
 * smart-encoded ints through one of four read methods, each scaling them by its own constants, and
 * writes them back through writeIntPair; the applyMode overrides forward one-to-one to these
 * methods. sorter is a recursive Hoare-partition quicksort over ByteDecoder entries with up to
 * four keys. setVarpBitMapping stores an id and value pair at an index in a VarpBitMapping held in
 * a shared table, creating or growing the mapping as needed.
 */
package unnamed;

public class PairCodec extends SceneDecoder {

    static int counter;
    /**
     * Holds the first smart int multiplied by the constant of whichever read method ran last;
     * secondValue works the same way with its own constants.
     */
    int firstValue;

    int secondValue;

    static final int TYPE_PAIR = 2;
    final ActionRegistry outer;

    PairCodec(final ActionRegistry outer) {
        this.outer = outer;
    }

    /**
     * Uses the same scaling constants as encode but passes -88 instead of 0 as the last argument,
     * and it does not wrap exceptions.
     */
    void applyTo(final PacketWriter writer) {
        writer.writeIntPair(this.firstValue * 572088597, this.secondValue * 1390688907, (byte) -88);
    }

    void read(final Buffer buffer) {
        // read and readFrom multiply by different constants than decode and load, so the same
        // bytes leave different field values depending on which method read them.
        this.firstValue = buffer.readIntSmart(1915335120) * -641867338;
        this.secondValue = buffer.readIntSmart(809841692) * -1214914201;
    }

    void readFrom(final Buffer buffer) {
        this.firstValue = buffer.readIntSmart(1024287523) * -2068393186;
        this.secondValue = buffer.readIntSmart(978967184) * -242901264;
    }

    void decode(final Buffer buffer, final byte guard) {
        try {
            // decode and load use the same pair of constants. Here any RuntimeException from the
            // buffer is rethrown through ExceptionWrapper with the method tag.
            this.firstValue = buffer.readIntSmart(1133969618) * 2022696509;
            this.secondValue = buffer.readIntSmart(1437799877) * 1862720803;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gx.ab(" + ')');
        }
    }

    void encode(final PacketWriter writer, final int guard) {
        try {
            writer.writeIntPair(this.firstValue * 572088597, this.secondValue * 1390688907, (byte) 0);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gx.aw(" + ')');
        }
    }

    // quicksort by up to four keys, each compared in the order given by directions
    static void sorter(final ByteDecoder[] entries, final int low, final int high, final int[] keyTypes, final int[] directions, final int guard) {
        // A range with fewer than two entries (low >= high) is left as it is, and this is what
        // ends the recursion.
        try {
            if (low < high) {
                // The recursive calls below pass other values, never this one. This check, and
                // each identical guard test in the method, therefore only acts for a top-level
                // caller that passes exactly this number.
                if (guard == -1075159337) {
                    throw new IllegalStateException();
                }
                int left = low - 1;
                int right = 1 + high;
                // The middle entry becomes the pivot and is parked at low. It compares equal to
                // itself on all four keys, so the first right scan cannot move below low and the
                // first left scan stops at low.
                int middle = (low + high) / 2;
                ByteDecoder pivot = entries[middle];
                entries[middle] = entries[low];
                entries[low] = pivot;
                // Each pass, right walks down and left walks up until each stops on an entry that
                // is equal to the pivot or on the wrong side of it. The two entries are then
                // swapped. The loop ends once the scans meet or cross.
                while (left < right) {
                    if (guard == -1075159337) {
                        throw new IllegalStateException();
                    }
                    int scanningRight = 1;
                    // The right scan lowers right by one each time and compares entries[right]
                    // with the pivot key by key. It keeps going only while the entry strictly
                    // belongs after the pivot.
                    do {
                        right--;
                        int key = 0;
                        // Keys are tried in order from 0 to 3, and a tie moves on to the next key.
                        // A tie on key 3 ends the scan. Because of this, keyTypes and directions
                        // need four elements whenever the first three keys tie; shorter arrays
                        // throw an index exception, which is wrapped.
                        while (key < 4) {
                            if (guard == -1075159337) {
                                throw new IllegalStateException();
                            }
                            int value;
                            int pivotValue;
                            // Key type 2 compares keyA, type 1 compares keyB, type 3 compares
                            // hasFlag as 1 or 0, and any other type compares worldId. Each field
                            // is first multiplied by its constant.
                            if (2 == keyTypes[key]) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                value = entries[right].keyA * -170214931;
                                pivotValue = -170214931 * pivot.keyA;
                            } else if (keyTypes[key] == 1) {
                                if (guard == -1075159337) {
                                    return;
                                }
                                value = entries[right].keyB * 1530172407;
                                pivotValue = 1530172407 * pivot.keyB;
                                // With direction 1, a keyB of -1 is treated as 2001, so it sorts
                                // after any values up to 2000. For example, keyB values 5, -1, 3
                                // sorted ascending compare as 5, 2001, 3 and end up as 3, 5, -1.
                                // With direction 0 the value stays -1, so it also lands last when
                                // the other values are not negative.
                                if (value == -1 && directions[key] == 1) {
                                    if (guard == -1075159337) {
                                        return;
                                    }
                                    value = 2001;
                                }
                                if (-1 == pivotValue) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    if (1 == directions[key]) {
                                        if (guard == -1075159337) {
                                            throw new IllegalStateException();
                                        }
                                        pivotValue = 2001;
                                    }
                                }
                            } else if (3 == keyTypes[key]) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                int flag;
                                if (entries[right].hasFlag(299679858)) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    flag = 1;
                                } else {
                                    flag = 0;
                                }
                                value = flag;
                                int pivotFlag;
                                if (pivot.hasFlag(352506920)) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    pivotFlag = 1;
                                } else {
                                    pivotFlag = 0;
                                }
                                pivotValue = pivotFlag;
                            } else {
                                value = entries[right].worldId * -1337435201;
                                pivotValue = pivot.worldId * -1337435201;
                            }
                            // On a tie the loop falls through to the next key. Setting
                            // scanningRight to 0 on key 3 makes the scan stop on an entry that
                            // equals the pivot on every key.
                            if (pivotValue == value) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                if (3 == key) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    scanningRight = 0;
                                }
                                key++;
                                continue;
                            }
                            // Direction 1 sorts ascending: an entry greater than the pivot is
                            // already on the correct side. The break leaves scanningRight at 1, so
                            // the scan moves on to the next entry.
                            if (directions[key] == 1) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                if (value > pivotValue) {
                                    break;
                                }
                            }
                            // Direction 0 sorts descending, so a smaller entry is skipped in the
                            // same way.
                            if (directions[key] == 0) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                if (value < pivotValue) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            // Any other outcome stops the scan at this entry, including a
                            // direction that is neither 0 nor 1.
                            scanningRight = 0;
                            break;
                        }
                    } while (scanningRight != 0);
                    if (guard == -1075159337) {
                        throw new IllegalStateException();
                    }
                    int scanningLeft = 1;
                    // The left scan mirrors the right one with the comparisons reversed. It raises
                    // left by one each time and keeps going only while the entry strictly belongs
                    // before the pivot.
                    do {
                        left++;
                        int key = 0;
                        while (key < 4) {
                            if (guard == -1075159337) {
                                throw new IllegalStateException();
                            }
                            int value;
                            int pivotValue;
                            if (2 == keyTypes[key]) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                value = entries[left].keyA * -170214931;
                                pivotValue = pivot.keyA * -170214931;
                            } else if (1 == keyTypes[key]) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                value = 1530172407 * entries[left].keyB;
                                pivotValue = 1530172407 * pivot.keyB;
                                // The -1 to 2001 mapping is applied to both sides here as well, so
                                // both scans agree on where -1 sorts.
                                if (-1 == value) {
                                    if (guard == -1075159337) {
                                        return;
                                    }
                                    if (directions[key] == 1) {
                                        if (guard == -1075159337) {
                                            throw new IllegalStateException();
                                        }
                                        value = 2001;
                                    }
                                }
                                if (-1 == pivotValue && 1 == directions[key]) {
                                    pivotValue = 2001;
                                }
                            } else if (3 == keyTypes[key]) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                int flag;
                                if (entries[left].hasFlag(1093677431)) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    flag = 1;
                                } else {
                                    flag = 0;
                                }
                                value = flag;
                                int pivotFlag;
                                if (pivot.hasFlag(514811641)) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    pivotFlag = 1;
                                } else {
                                    pivotFlag = 0;
                                }
                                pivotValue = pivotFlag;
                            } else {
                                value = entries[left].worldId * -1337435201;
                                pivotValue = pivot.worldId * -1337435201;
                            }
                            if (pivotValue == value) {
                                if (guard == -1075159337) {
                                    return;
                                }
                                if (key == 3) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    scanningLeft = 0;
                                }
                                key++;
                                continue;
                            }
                            // Ascending order: a smaller entry is already on the low side, so the
                            // scan continues.
                            if (directions[key] == 1) {
                                if (guard == -1075159337) {
                                    throw new IllegalStateException();
                                }
                                if (value < pivotValue) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            if (directions[key] == 0) {
                                if (guard == -1075159337) {
                                    return;
                                }
                                if (value > pivotValue) {
                                    if (guard == -1075159337) {
                                        throw new IllegalStateException();
                                    }
                                    break;
                                }
                            }
                            scanningLeft = 0;
                            break;
                        }
                    } while (scanningLeft != 0);
                    if (guard == -1075159337) {
                        throw new IllegalStateException();
                    }
                    // Entries are swapped only while the scans have not crossed. Once left reaches
                    // or passes right, right marks the last index of the lower part.
                    if (left < right) {
                        if (guard == -1075159337) {
                            throw new IllegalStateException();
                        }
                        ByteDecoder swap = entries[left];
                        entries[left] = entries[right];
                        entries[right] = swap;
                    }
                }
                // Recurse on low..right and on right+1..high, the two sides of the partition. Both
                // calls pass guard values that differ from the tested constant.
                sorter(entries, low, right, keyTypes, directions, 1203743945);
                sorter(entries, right + 1, high, keyTypes, directions, -862692965);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gx.at(" + ')');
        }
    }

    /**
     * Looks up the VarpBitMapping under mappingId in the shared VarpBitMapping.mappings table,
     * creating and inserting a new one if none is found, then writes id and value at index. The
     * guard is tested only on the creation and growth paths; there, a guard of -1660121831 or
     * above makes the call throw (wrapped) or return early.
     */
    static void setVarpBitMapping(final int mappingId, final int index, final int id, final int value, final int guard) {
        try {
            VarpBitMapping mapping = (VarpBitMapping) VarpBitMapping.mappings.locateNode(mappingId);
            if (mapping == null) {
                if (guard >= -1660121831) {
                    throw new IllegalStateException();
                }
                mapping = new VarpBitMapping();
                VarpBitMapping.mappings.insertNode(mapping, mappingId);
            }
            // grow both arrays so that index fits, padding with -1 ids and 0 values
            if (mapping.ids.length <= index) {
                if (guard >= -1660121831) {
                    throw new IllegalStateException();
                }
                // Example: if ids has length 2 and index is 4, both new arrays get length 5. Slots
                // 0 and 1 are copied, slots 2 and 3 are padded, and slot 4 is written below.
                int[] ids = new int[1 + index];
                int[] values = new int[index + 1];
                for (int i = 0; i < mapping.ids.length; i++) {
                    if (guard >= -1660121831) {
                        throw new IllegalStateException();
                    }
                    ids[i] = mapping.ids[i];
                    // values is read at the same positions as ids, so it has to be at least as
                    // long as ids.
                    values[i] = mapping.values[i];
                }
                for (int i = mapping.ids.length; i < index; i++) {
                    if (guard >= -1660121831) {
                        return;
                    }
                    ids[i] = -1;
                    values[i] = 0;
                }
                mapping.ids = ids;
                mapping.values = values;
            }
            // A negative index skips the growth branch and fails here with an out-of-bounds
            // exception, which is rethrown through ExceptionWrapper.
            mapping.ids[index] = id;
            mapping.values[index] = value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gx.ae(" + ')');
        }
    }

    /**
     * Uses the same constants as decode but has no wrapping try.
     */
    void load(final Buffer buffer) {
        this.firstValue = buffer.readIntSmart(343473088) * 2022696509;
        this.secondValue = buffer.readIntSmart(1915558129) * 1862720803;
    }

    /**
     * Each applyMode override forwards to one method: A to decode, B to read, C to readFrom, D to
     * load, E to encode and F to applyTo. So A and D store the same scaled values, while B and C
     * each store different ones.
     */
    @Override
    void applyModeA(final PacketBuffer buffer, final byte check) {
        this.decode(buffer, check);
    }

    @Override
    void applyModeB(final PacketBuffer buffer) {
        this.read(buffer);
    }

    @Override
    void applyModeC(final PacketBuffer buffer) {
        this.readFrom(buffer);
    }

    @Override
    void applyModeD(final PacketBuffer buffer) {
        this.load(buffer);
    }

    @Override
    void applyModeE(final PacketWriter writer, final int check) {
        this.encode(writer, check);
    }

    @Override
    void applyModeF(final PacketWriter writer) {
        this.applyTo(writer);
    }
}
