/*
 * Declares the read, write and availability operations a socket stream must provide, and a factory
 * that wraps a Socket in a BufferedNetSocket. The public isAvailable, read and write adapters call
 * the checked operations and rethrow any failure, including IOException, without declaring it. Two
 * unrelated static helpers are also here. buildImage turns statically decoded data into a Sprite
 * and clears that data. handleScriptOp handles two script opcodes that reorder script arrays.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import net.runelite.rs.api.RSAbstractSocket;

public abstract class SocketStream implements RSAbstractSocket {

    static final int retryLimit = 3;

    public abstract int readByteValue(int flag) throws IOException;

    public abstract boolean waitForData(int count, int timeout) throws IOException;

    public abstract int readWithMode(byte mode) throws IOException;

    public abstract void readFully(byte[] data, int off, int len) throws IOException;

    public abstract int readInto(byte[] data, int off, int len, int guard) throws IOException;

    public abstract void writeFrom(byte[] data, int off, int len, int guard) throws IOException;

    public abstract void setTimeout(short timeout);

    public static SocketStream openSocket(Socket socket, int timeout, int bufferSize) throws IOException {
        return new BufferedNetSocket(socket, timeout, bufferSize);
    }

    public abstract boolean checkConnected(int count) throws IOException;

    public abstract void reset();

    public abstract int availableBytes() throws IOException;

    public abstract int readUnsignedByte() throws IOException;

    public abstract int readInt() throws IOException;

    public abstract int readChunk(byte[] data, int off, int len) throws IOException;

    public abstract boolean canAccept(int count) throws IOException;

    SocketStream() {
    }

    public abstract void flushOutput();

    public abstract int pendingCount() throws IOException;

    /**
     * Reads only entry 0 of the shared decoded arrays. Each pixel is a palette lookup of its index
     * byte. Afterwards every shared array is set to null, so a second call fails until a decoder
     * fills them again.
     */
    static Sprite buildImage(int guard) {
        try {
            Sprite sprite = new Sprite();
            sprite.originX = 1828698817 * SpriteDecoder.originX;
            sprite.originY = Revision.originY * 1469097757;
            sprite.xOffset = SpriteDecoder.xOffsets[0];
            sprite.yOffset = ScriptPool.yOffsets[0];
            sprite.width = SpriteDecoder.widths[0];
            sprite.height = WorldMapCacheName.indexIds[0];
            // The pixel count is width times height, so a 4 by 3 image needs 12 palette indices.
            int pixelCount = sprite.height * sprite.width;
            byte[] indices = SpriteDecoder.pixelData[0];
            sprite.pixels = new int[pixelCount];

            for (int i = 0; i < pixelCount; ++i) {
                if (guard >= -1206629041) {
                    throw new IllegalStateException();
                }

                // Masking with 255 turns the signed byte into 0..255; byte -1 selects palette
                // entry 255.
                sprite.pixels[i] = CurveLoadWorker.sharedIndices[indices[i] & 255];
            }

            SpriteDecoder.xOffsets = null;
            ScriptPool.yOffsets = null;
            SpriteDecoder.widths = null;
            WorldMapCacheName.indexIds = null;
            CurveLoadWorker.sharedIndices = null;
            SpriteDecoder.pixelData = (byte[][]) null;
            return sprite;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "sw.an(" + ')');
        }
    }

    /**
     * Returns 1 when it handles the opcode and 2 for any other opcode, so the caller can try a
     * different handler. Both opcodes adjust PrivateChatMode.selected, then read their operands
     * from ScriptStack.intStack at that position.
     */
    static int handleScriptOp(int opcode, ScriptContext script, boolean flag, int format) {
        try {
            int currentInstruction;
            int listIndex;
            int size;
            // Opcode 8000 takes one operand, an array id. It passes that array, a new zero-filled
            // int array of the same length and the index range 0..size-1 to
            // PendingSpawn.sortPairs.
            if (8000 == opcode) {
                PrivateChatMode.selected -= 2009565481;
                listIndex = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
                size = ScriptStack.arraySizes[listIndex];
                PendingSpawn.sortPairs(ScriptStack.arrays[listIndex], new int[size], 0, size - 1, 567551072);
                return 1;
            } else if (opcode == 8001) {
                if (format >= -1923216997) {
                    throw new IllegalStateException();
                }

                // Opcode 8001 takes three operands: an array id and two values that are handed to
                // ArraySorter.sort.
                PrivateChatMode.selected -= 1733729147;
                listIndex = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
                currentInstruction = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
                int stackPointer = ScriptStack.intStack[2 + PrivateChatMode.selected * 957031193];
                size = ScriptStack.arraySizes[listIndex];
                // Arrays with zero or one element have nothing to reorder, so they are skipped.
                if (size <= 1) {
                    if (format >= -1923216997) {
                        throw new IllegalStateException();
                    }

                    return 1;
                } else {
                    ArraySorter.sort(ScriptStack.arrays[listIndex], size, currentInstruction, stackPointer);
                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "sw.cy(" + ')');
        }
    }

    /**
     * Calls waitForData and rethrows any failure unchecked.
     */
    public boolean isAvailable(int count) {
        try {
            return this.waitForData(count, -1341209698);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Calls readInto and returns the count it reports.
     */
    public int read(byte[] data, int off, int len) {
        try {
            return this.readInto(data, off, len, -1817161468);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Calls writeFrom. An IOException reaches the caller even though this method does not declare
     * it.
     */
    public void write(byte[] data, int off, int len) {
        try {
            this.writeFrom(data, off, len, 1976196201);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Forwards to setTimeout with the value 255.
     */
    public void close() {
        this.setTimeout((short) 255);
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown unchanged and a checked
     * exception escapes without a throws clause. Callers write throw in front only to satisfy the
     * compiler, since this method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
