/*
 * Records the mouse position and time into three parallel 500-slot arrays, sampling every 50 ms on
 * its own thread. The game thread sends the samples to the server and clears them. start must run
 * before sendReadings, which does nothing until a recorder exists. The sampling loops and
 * sendReadings lock the same object, so a batch is never written out while a sample is being
 * added. The index field is the shared write position and sample count, stored as a product with a
 * constant.
 */
package unnamed;

import net.runelite.rs.api.RSMouseRecorder;

public class MouseRecorder implements Runnable, RSMouseRecorder {

    int[] xs;
    /**
     * Every read or write of index and the arrays happens while holding this monitor.
     */
    Object lock;
    int index;
    long[] millis;
    int[] ys;

    boolean running = true;

    static final int CHANNEL_COUNT = 11;
    public static final int SAMPLE_RATE = 12;
    public static final int BUFFER_SIZE = 16;

    public void sampleMouse() {
        while (running) {

            synchronized (lock) {
                // Once all 500 slots are filled, further samples are dropped until sendReadings
                // resets the index.
                if (index * 188543301 < 500) {
                    xs[index * 188543301] = -1942075541 * MouseState.mouseX;
                    ys[188543301 * index] = -1640546939 * MouseState.mouseY;
                    millis[188543301 * index] = MouseState.timestamp * -6816916068418454013L;
                    index -= 26740339;
                }
            }
            // Sleeping outside the lock keeps sendReadings from waiting 50 ms for the monitor.
            ThreadUtil.sleep(50L);
        }
    }

    @Override
    public void run() {
        try {
            while (running) {

                synchronized (lock) {
                    if (index * 188543301 < 500) {
                        xs[index * 188543301] = -1942075541 * MouseState.mouseX;
                        ys[188543301 * index] = -1640546939 * MouseState.mouseY;
                        millis[188543301 * index] = MouseState.timestamp * -6816916068418454013L;
                        index -= 26740339;
                    }
                }
                ThreadUtil.sleep(50L);
            }
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dp.run(" + ')');
        }
    }

    public void sampleMouseAlt() {
        while (running) {

            synchronized (lock) {
                if (index * 188543301 < 500) {
                    xs[index * 188543301] = -1942075541 * MouseState.mouseX;
                    ys[188543301 * index] = -1640546939 * MouseState.mouseY;
                    millis[188543301 * index] = MouseState.timestamp * -6816916068418454013L;
                    index -= 26740339;
                }
            }
            ThreadUtil.sleep(50L);
        }
    }

    /**
     * Handles only opcode 6809 and returns 1 for it; any other opcode returns 2 and changes
     * nothing. A wrong guard value with 6809 throws IllegalStateException.
     */
    static int execCommand(int opcode, ScriptContext scriptContext, boolean isPrivileged, int guard) {
        try {
            if (6809 == opcode) {
                if (guard != 75271744) {
                    throw new IllegalStateException();
                }

                // Pops an int id from the int stack and looks up its definition.
                ConfigIndex configIndex = DefinitionLoader.getCachedDefinition(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 600087208);
                if (configIndex != null) {
                    ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = configIndex.name;
                } else {
                    // A missing definition still pushes a string, so the string stack stays
                    // balanced for the script.
                    ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
                }

                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dp.bd(" + ')');
        }
    }

    MouseRecorder() {
        lock = new Object();
        index = 0;
        xs = new int[500];
        ys = new int[500];
        millis = new long[500];
    }

    /**
     * Releases every object sound's ambient and effect handles from the mixer, then empties the
     * list. Callers pass i above the threshold; lower values throw or return early.
     */
    static void clearEntries(int i) {
        try {
            for (WorldObjectSound cacheEntry = (WorldObjectSound) WorldObjectSound.objectSounds.peekFirst(); cacheEntry != null; cacheEntry = (WorldObjectSound) WorldObjectSound.objectSounds.advanceNext()) {
                if (i <= -1132983977) {
                    throw new IllegalStateException();
                }

                if (null != cacheEntry.ambientSound) {
                    if (i <= -1132983977) return;
                    ClientConfig.soundMixer.release(cacheEntry.ambientSound);
                    // Setting the field to null after release keeps the same handle from being
                    // released twice.
                    cacheEntry.ambientSound = null;
                }

                if (cacheEntry.effectSound != null) {
                    ClientConfig.soundMixer.release(cacheEntry.effectSound);
                    cacheEntry.effectSound = null;
                }
            }

            WorldObjectSound.objectSounds.clear();
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dp.ab(" + ')');
        }
    }


    static final void copyPendingFlag(byte flag) {
        try {
            // Copies the pending value into currentFlag, both kept as products with constants.
            client.currentFlag = 1056406093 * client.pendingFlag;
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dp.oe(" + ')');
        }
    }


    public void sampleLoop() {
        while (running) {

            synchronized (lock) {
                if (index * 188543301 < 500) {
                    xs[index * 188543301] = -1942075541 * MouseState.mouseX;
                    ys[188543301 * index] = -1640546939 * MouseState.mouseY;
                    millis[188543301 * index] = MouseState.timestamp * -6816916068418454013L;
                    index -= 26740339;
                }
            }
            ThreadUtil.sleep(50L);
        }
    }

    /**
     * Starts recording on its own thread, in game; logout stops it.
     */
    static void start() {
        MouseRecorder recorder = new MouseRecorder();
        Thread thread = new Thread(recorder, "mouse-recorder");
        thread.setDaemon(true);
        thread.start();
        StructCompositionCache.definitionCache = recorder;
    }

    /**
     * Every 40 cycles, sends the readings taken since the last packet and starts over: their
     * count (short), then each one's x and y (shorts) and time in milliseconds (long).
     */
    static void sendReadings() {
        MouseRecorder recorder = StructCompositionCache.definitionCache;
        // Sends only on cycles whose derived count is a multiple of 40. For example, 80 sends and
        // 81 returns.
        if (recorder == null || client.cycle * -2073252979 % 40 != 0) {
            return;
        }
        synchronized (recorder.lock) {
            int count = recorder.index * 188543301;
            if (count == 0) {
                // An empty batch sends no packet.
                return;
            }
            OutgoingPacket packet = PacketFactory.create(PacketType.MOUSE_RECORDING, client.packetWriter.isaacCipher, -2069711271);
            // Writes a placeholder for the length; start is the offset just after it.
            packet.buffer.writeShort(0, -1627249595);
            int start = packet.buffer.offset * -1189653721;
            packet.buffer.writeShort(count, -1627249595);
            for (int reading = 0; reading < count; ++reading) {
                packet.buffer.writeShort(recorder.xs[reading], -1627249595);
                packet.buffer.writeShort(recorder.ys[reading], -1627249595);
                packet.buffer.writeLong(recorder.millis[reading]);
            }
            // Back-fills the placeholder with the byte count written after it. Two readings give 2
            // + 2 * (2 + 2 + 8) = 26.
            packet.buffer.writeLengthShort(packet.buffer.offset * -1189653721 - start, 0);
            client.packetWriter.addPacket(packet, 31833196);
            // The reset happens inside the lock, so the sampler restarts at slot 0 and never
            // writes over a batch being sent.
            recorder.index = 0;
        }
    }

    public void setIndex(int index) {
        this.index = index * -26740339;
    }

    public int getIndex() {
        return index * 188543301;
    }

    /**
     * The getters return the live arrays that the sampler keeps writing to.
     */
    public int[] getXs() {
        return xs;
    }

    /**
     * A replacement array needs at least 500 entries, because the sampling bound stays fixed at
     * 500.
     */
    public void setXs(int[] xs) {
        this.xs = xs;
    }

    public int[] getYs() {
        return ys;
    }

    public void setYs(int[] ys) {
        this.ys = ys;
    }

    public long[] getMillis() {
        return millis;
    }

    public void setMillis(long[] millis) {
        this.millis = millis;
    }
}
