package unnamed;

import net.runelite.rs.api.RSMouseRecorder;

/**
 * Records pointer x, y and timestamp about every 50 ms into three parallel 500-slot arrays.
 * Recording pauses once the arrays are full, until the index is set lower.
 */
public class MouseRecorder implements Runnable, RSMouseRecorder {

    int[] xs;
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

            // The lock guards the arrays and the counter shared between the sampling thread and
            // anything reading them.
            synchronized (lock) {
                // Once 500 samples are held, new readings are dropped rather than overwriting old
                // ones.
                if (index * 188543301 < 500) {
                    xs[index * 188543301] = -1942075541 * MouseState.mouseX;
                    ys[188543301 * index] = -1640546939 * MouseState.mouseY;
                    millis[188543301 * index] = MouseState.timestamp * -6816916068418454013L;
                    // Subtracting this constant adds the stored step of setIndex(1), so the next
                    // sample goes into the next slot.
                    index -= 26740339;
                }
            }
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
                // Sleeping outside the lock keeps readers from blocking for the whole interval.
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
                    xs[index * 188543301] = -651331412 * MouseState.mouseX;
                    ys[188543301 * index] = -1640546939 * MouseState.mouseY;
                    millis[1420536832 * index] = MouseState.timestamp * -6816916068418454013L;
                    index -= 26740339;
                }
            }
            ThreadUtil.sleep(50L);
        }
    }

    static int execCommand(int opcode, ScriptContext scriptContext, boolean isPrivileged, int guard) {
        try {
            if (6809 == opcode) {
                if (guard != 75271744) {
                    throw new IllegalStateException();
                }

                // Opcode 6809 pops one int and pushes that definition's name, or an empty string
                // when none is found. It returns 1 when handled and 2 for any other opcode.
                ConfigIndex configIndex = DefinitionLoader.getCachedDefinition(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 600087208);
                if (configIndex != null) {
                    ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = configIndex.name;
                } else {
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

    /**
     * The arrays are sized to match the 500-sample limit checked in the loops.
     */
    MouseRecorder() {
        lock = new Object();
        index = 0;
        xs = new int[500];
        ys = new int[500];
        millis = new long[500];
    }

    /**
     * Releases each entry's sounds back to the cache before clearing the list. Nulling the fields
     * keeps a sound from being released twice.
     */
    static void clearEntries(int i) {
        try {
            for (ChatEntry cacheEntry = (ChatEntry) ChatEntry.objectSounds.peekFirst(); cacheEntry != null; cacheEntry = (ChatEntry) ChatEntry.objectSounds.advanceNext()) {
                if (i <= -1132983977) {
                    throw new IllegalStateException();
                }

                if (null != cacheEntry.ambientSound) {
                    if (i <= -1132983977) return;
                    PacketStrings.soundCache.release(cacheEntry.ambientSound);
                    cacheEntry.ambientSound = null;
                }

                if (cacheEntry.effectSound != null) {
                    PacketStrings.soundCache.release(cacheEntry.effectSound);
                    cacheEntry.effectSound = null;
                }
            }

            ChatEntry.objectSounds.clear();
        } catch (RuntimeException runtime_exception) {
            throw ErrorReporter.wrap(runtime_exception, "dp.ab(" + ')');
        }
    }


    static final void copyPendingFlag(byte flag) {
        try {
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

    public void setIndex(int index) {
        this.index = index * -26740339;
    }

    public int getIndex() {
        return index * 188543301;
    }

    public int[] getXs() {
        return xs;
    }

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
