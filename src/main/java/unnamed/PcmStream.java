/*
 * Abstract base for a sample stream held in a linked list; subclasses supply writing, skipping,
 * volume, pan and rate. Both mix entry points write length samples into the int buffer from
 * offset. When the stream is switched off they skip the same count instead, so its position still
 * advances as if it had played.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;

public abstract class PcmStream extends LinkedNode implements RSPcmStream {

    int bufferOffset;
    PcmStream next2;
    VolumeControl owner;
    /**
     * Volatile, so a change made on another thread is seen by the next mix call, which reads it
     * once to choose between writing and skipping.
     */
    volatile boolean enabled = true;

    protected abstract int getLength();

    final void mixBuffer(int[] buffer, int offset, int length) {
        if (this.enabled) {
            this.writeSamples(buffer, offset, length);
        } else {
            this.skipSamples(length);
        }
    }

    protected abstract PcmStream getLeft();

    protected abstract PcmStream getRight();

    protected abstract PcmStream getInput();

    final void mixSamples(int[] buffer, int offset, int length) {
        if (this.enabled) {
            this.writeSamples(buffer, offset, length);
        } else {
            this.skipSamples(length);
        }
    }

    protected abstract void writeChunk(int[] buffer, int offset, int length);

    protected abstract void skipSamples(int n);

    protected abstract PcmStream getOutput();

    protected abstract PcmStream getSource();

    protected abstract PcmStream getTarget();

    protected abstract void writeSamples(int[] buf, int off, int len);

    protected abstract void setVolume(int n);

    protected abstract PcmStream getPrevious2();

    protected abstract int getPosition();

    /**
     * Fixed ceiling of 255, and the other two limit getters return the same value.
     */
    int getVolumeMax() {
        return 255;
    }

    protected abstract void writeSamplesFast(int[] buffer, int offset, int length);

    protected abstract void writeMixed(int[] buffer, int offset, int length);

    protected abstract PcmStream getNextStream();

    protected abstract void writeRaw(int[] buffer, int offset, int length);

    protected abstract void setPan(int n);

    int getDefaultMode() {
        return -1793509581;
    }

    int getVolumeLimit() {
        return 255;
    }

    protected abstract void writeFiltered(int[] buffer, int offset, int length);

    protected PcmStream() {
    }

    int getGainLimit() {
        return 255;
    }

    protected abstract void setRate(int rate);
}
