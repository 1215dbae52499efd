/*
 * Loads boolean flag definitions by id from group 19 of a static archive and caches them in an
 * evicting table. getVarcInt, getCachedVarcInt and loadVarcInt behave alike: on a cache miss they
 * decode the file through readAll, then cache the object. They cache it even when the archive
 * returned no data, leaving enabled false. The stream is a run of opcode bytes ended by 0, and
 * opcode 2 sets enabled and reads nothing more. archive must be assigned before the first uncached
 * lookup, and clearCache, flushCache and resetCache all empty the same table.
 */
package unnamed;

import net.runelite.rs.api.RSVarcInt;

public class VarcInt extends LinkedDualNode implements RSVarcInt {

    public boolean enabled = false;
    public static Archive archive;
    static EvictingHashTable cache = new EvictingHashTable(64);
    public static final long BITMASK = 2047L;
    public static final int BIT_OFFSET = 25;

    public static void clearCache() {
        cache.clear();
    }

    /**
     * Throws at the terminator unless guard equals 2009565481, which every loader in this class
     * passes. Exceptions are rethrown wrapped with a location label.
     */
    void readAll(PacketBuffer buffer, int guard) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-1826068200);
                if (opcode == 0) {
                    if (guard != 2009565481) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                this.readField(buffer, opcode, 755234);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hd.aw(" + ')');
        }
    }

    public static VarcInt getVarcInt(int id) {
        VarcInt varc = (VarcInt) cache.get(id);
        if (varc != null) {
            return varc;
        } else {
            // Example: a file of bytes 2, 0 yields enabled true. Bytes 5, 0 leave it false because
            // opcode 5 is ignored.
            byte[] data = archive.getFile(19, id, (byte) 12);
            varc = new VarcInt();
            if (data != null) {
                varc.readAll(new PacketBuffer(data), 2009565481);
            }

            cache.put(varc, id);
            return varc;
        }
    }

    public static VarcInt getCachedVarcInt(int id) {
        VarcInt varc = (VarcInt) cache.get(id);
        if (varc != null) {
            return varc;
        } else {
            byte[] data = archive.getFile(19, id, (byte) 12);
            varc = new VarcInt();
            if (data != null) {
                varc.readAll(new PacketBuffer(data), 2009565481);
            }

            cache.put(varc, id);
            return varc;
        }
    }

    /**
     * No bytes after an opcode are consumed here, so every byte in the stream is treated as an
     * opcode.
     */
    void readField(PacketBuffer buffer, int opcode, int guard) {
        try {
            if (opcode == 2) {
                enabled = true;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hd.at(" + ')');
        }
    }

    VarcInt() {
    }

    /**
     * readFlag, readValue, readField2 and readValue2 match readField but do not wrap exceptions.
     */
    void readFlag(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            enabled = true;
        }

    }

    /**
     * Unlike readAll, readLoop and readLoop2 do no guard check at the terminator.
     */
    void readLoop(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-1853702122);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, -799704681);
        }
    }

    void readValue(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            enabled = true;
        }

    }

    void readField2(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            enabled = true;
        }

    }

    void readValue2(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            enabled = true;
        }

    }

    public static VarcInt loadVarcInt(int id) {
        VarcInt varc = (VarcInt) cache.get(id);
        if (varc != null) {
            return varc;
        } else {
            byte[] data = archive.getFile(19, id, (byte) 12);
            varc = new VarcInt();
            if (data != null) {
                varc.readAll(new PacketBuffer(data), 2009565481);
            }

            cache.put(varc, id);
            return varc;
        }
    }

    public static void flushCache() {
        cache.clear();
    }

    void readLoop2(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-1820403291);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, 1765836705);
        }
    }

    public static void resetCache() {
        cache.clear();
    }
}
