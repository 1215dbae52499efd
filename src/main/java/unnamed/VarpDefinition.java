/*
 * Loads and caches definitions whose only decoded field is type. On a miss, the static getters
 * fetch data from archive with 16 and the id, decode it with an opcode loop and store the result
 * in a shared cache. The read loops take opcode bytes until they reach a 0 and pass each one to
 * readOpcode, which acts only on opcode 5. The class also holds two helpers that add an actor to
 * the menu when the RuneLite draw callback allows it.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSVarpDefinition;

public class VarpDefinition extends LinkedDualNode implements RSVarpDefinition {

    public static final int SIZE = 56;

    public static final int DEFAULT_FLAG = 1;
    /**
     * Holds the decoded short times a constant. It stays 0 when there is no data or no opcode 5,
     * and getType then returns 0.
     */
    public int type = 0;
    /**
     * One table, created with 64, shared by all four getters and emptied by both clearCache and
     * clearAll.
     */
    static EvictingHashTable cache = new EvictingHashTable(64);
    public static Archive archive;
    public static int pendingCount;

    VarpDefinition() {
    }

    void readLoop(Buffer buffer, final int guard) {
        try {
            boolean done = false;
            while (!done) {
                // Reading stops at the first 0 byte. Nonzero opcodes other than 5 consume no
                // further bytes, so the byte after such an opcode is read as the next opcode.
                final int opcode = buffer.readUByte(-1779133369);
                if (opcode == 0) {
                    done = true;
                } else {
                    this.readOpcode(buffer, opcode, -934032652);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gr.aw(" + ')');
        }
    }

    void readOpcodes(Buffer buffer) {
        boolean done = false;
        while (!done) {
            final int opcode = buffer.readUByte(-2140645821);
            if (opcode == 0) {
                done = true;
            } else {
                this.readOpcode(buffer, opcode, -662161305);
            }
        }
    }

    // opcode 5 carries the type
    void readOpcode(final Buffer buffer, int opcode, final int guard) {
        try {
            if (opcode == 5) {
                if (guard >= 1354496228) {
                    throw new IllegalStateException();
                }
                this.type = buffer.readUShort(-212832722) * 1831845981;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "gr.at(" + ')');
        }
    }

    /**
     * Returns the cached definition on a hit; on a miss it fetches the data, decodes it if present
     * and caches the result. The other three getters have the same body and differ only in the
     * number they pass to readLoop, so all four share the same entries.
     */
    public static VarpDefinition getVarpCached(final int id) {
        VarpDefinition definition = (VarpDefinition) cache.getNode(id);
        if (definition != null) {
            return definition;
        } else {
            // A null fetch still caches a blank definition, so a missing file is not fetched again
            // until the cache is cleared.
            byte[] data = VarpDefinition.archive.fetchFile(16, id, (byte) 12);
            definition = new VarpDefinition();
            if (data != null) {
                definition.readLoop(new Buffer(data), 1722103943);
            }

            cache.putNode(definition, id);
            return definition;
        }
    }

    public static VarpDefinition getVarpLoaded(final int id) {
        VarpDefinition definition = (VarpDefinition) cache.getNode(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = VarpDefinition.archive.fetchFile(16, id, (byte) 12);
            definition = new VarpDefinition();
            if (data != null) {
                definition.readLoop(new Buffer(data), 1123757930);
            }

            cache.putNode(definition, id);
            return definition;
        }
    }

    public static VarpDefinition getVarpFresh(final int id) {
        VarpDefinition definition = (VarpDefinition) cache.getNode(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = VarpDefinition.archive.fetchFile(16, id, (byte) 12);
            definition = new VarpDefinition();
            if (data != null) {
                definition.readLoop(new Buffer(data), 1602219637);
            }

            cache.putNode(definition, id);
            return definition;
        }
    }

    public static VarpDefinition getVarpShared(final int id) {
        VarpDefinition definition = (VarpDefinition) cache.getNode(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] data = VarpDefinition.archive.fetchFile(16, id, (byte) 12);
            definition = new VarpDefinition();
            if (data != null) {
                definition.readLoop(new Buffer(data), 2000954163);
            }

            cache.putNode(definition, id);
            return definition;
        }
    }

    void readBody(Buffer buffer) {
        boolean done = false;

        while (!done) {
            int opcode = buffer.readUByte(-2011818366);
            if (opcode == 0) {
                done = true;
            } else {
                this.readOpcode(buffer, opcode, -1844898130);
            }
        }
    }

    /**
     * Handles opcode 5 the same way as readOpcode, without the guard check or the wrapping;
     * readTypeFieldAlt is identical.
     */
    void readTypeField(Buffer buffer, int opcode) {
        if (opcode == 5) {
            this.type = buffer.readUShort(-1128984474) * 1831845981;
        }
    }

    void readTypeFieldAlt(Buffer buffer, int opcode) {
        if (opcode == 5) {
            this.type = buffer.readUShort(-587778940) * 1831845981;
        }
    }

    public static void clearCache() {
        // clearCache and clearAll make the same call, so either one empties the table used by
        // every getter.
        cache.clearAll();
    }

    public static void clearAll() {
        cache.clearAll();
    }

    @Override
    public int getType() {
        // Multiplies the stored field by a second constant before returning it.
        return this.type * -440527883;
    }

    static final void drawWithCallbacks(final Actor actor, final int first, final int second, final int third, final int fourth, final byte guard) {
        // The actor is added to the menu through PlayerUtils only when the client callbacks'
        // draw(actor, false) returns true. The guard is not passed on; -107 is passed instead.
        if (((RSClient) ClientHolder.clientInstance).getCallbacks().draw(actor, false)) {
            PlayerUtils.copy$addPlayerToMenu(actor, first, second, third, fourth, (byte) -107);
        }

    }

    static final void addPlayerOptions(final Actor actor, final int first, final int second, final int third, final int fourth, final byte guard) {
        // Forwards every argument to drawWithCallbacks unchanged.
        drawWithCallbacks(actor, first, second, third, fourth, guard);
    }
}
