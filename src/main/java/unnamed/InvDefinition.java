/*
 * Loads inventory definitions by id from group 5 of a shared archive and keeps them in a static
 * evicting cache, so a repeat lookup skips parsing. On a cache miss, getById and getCached fetch
 * the file, decode it and cache the result. They cache it even when the archive returns null, and
 * then value stays 0. Decoding reads unsigned-byte opcodes until a 0 terminator, and only opcode 2
 * carries data: an unsigned short stored in value. setArchive or setLoader must run before the
 * first uncached lookup, because both lookups dereference archive.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSInvDefinition;

public class InvDefinition extends LinkedDualNode implements RSInvDefinition {

    static EvictingHashTable cache;
    static final int DEFAULT_SIZE = 36;
    public int value;
    static Archive archive;
    static int loadCount;
    static final String TOKENS_PATH = "game-session/v1/tokens";

    static {
        cache = new EvictingHashTable(64);
    }

    InvDefinition() {
        this.value = 0;
    }

    /**
     * Opcodes other than 2 consume no bytes, so the next byte is read as an opcode. A guard at or
     * below 798836677 throws, but every caller here passes a larger one. Runtime failures are
     * rethrown wrapped with a location label.
     */
    void readField(PacketBuffer buffer, int opcode, int guard) {
        try {
            if (opcode == 2) {
                if (guard <= 798836677) {
                    throw new IllegalStateException();
                }
                // the field is kept scrambled by a multiplier
                this.value = buffer.readUnsignedShort(-1805706580) * 1119125223;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gz.ae(" + ')');
        }
    }

    void readProperty(PacketBuffer buffer, int opcode) {
        if (opcode == 2) {
            this.value = buffer.readUnsignedShort(-646248770) * -1001093647;
        }
    }

    /**
     * readAll, parse, load and readFields run the same loop: every byte read is an opcode, and 0
     * ends the definition.
     */
    void decode(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-1928483839);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, 824676455);
        }
    }

    void readAll(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-2048858835);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, 2135029374);
        }
    }

    void parse(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-1950182135);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, 1357398008);
        }
    }

    void load(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-1856621763);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, 1397804245);
        }
    }

    /**
     * Example: a file holding bytes 2, 0x00, 0x24, 0 sets value from the short 36 and stops at the
     * final 0. A second call with the same id returns the cached object without touching the
     * archive.
     */
    public static InvDefinition getById(int id) {
        InvDefinition definition = (InvDefinition) cache.get(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = archive.getFile(5, id, (byte) 12);
            definition = new InvDefinition();
            if (data != null) {
                definition.readFields(new PacketBuffer(data), 1894335676);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    public static void setArchive(Archive archive) {
        InvDefinition.archive = archive;
    }

    public static InvDefinition getCached(int id) {
        InvDefinition definition = (InvDefinition) cache.get(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = archive.getFile(5, id, (byte) 12);
            definition = new InvDefinition();
            if (data != null) {
                definition.readFields(new PacketBuffer(data), 1903732557);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    /**
     * The guard is checked only on reaching the terminator. getById and getCached pass values
     * above 1830353809, so they return normally.
     */
    void readFields(PacketBuffer buffer, int guard) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-1938343586);
                if (opcode == 0) {
                    if (guard <= 1830353809) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                this.readField(buffer, opcode, 1447722129);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gz.at(" + ')');
        }
    }

    public static void setLoader(Archive archive) {
        InvDefinition.archive = archive;
    }

    /**
     * Forwards to the menu code only when the client's draw callback accepts the renderable. The
     * last parameter is not passed on.
     */
    static final void addMenuEntry(Renderable renderable, int xtea, int z, int y, int x, int ignored) {
        if (((RSClient) Client.clientInstance).getCallbacks().draw(renderable, false)) {
            MenuUtils.copy$addNpcToMenu(renderable, xtea, z, y, x, -1080346208);
        }
    }

    /**
     * After clearing, the next lookup of any id re-reads and re-decodes its file from the archive.
     */
    public static void clearCache() {
        cache.clear();
    }

    public static void flushCache() {
        cache.clear();
    }
}
