/*
 * Builds a piecewise-linear envelope from a table of time and value points and steps through it
 * one sample per call. Times run from 0 to 65535 as a fraction of the duration and are scaled by
 * the sample rate passed in. Levels are interpolated in fixed point with 15 fraction bits. The
 * read methods fill the table from a buffer, and a reset must come before each new pass, since the
 * steppers keep their position in the fields.
 */
package unnamed;

import net.runelite.rs.api.RSSoundEnvelope;

public class SoundEnvelope implements RSSoundEnvelope {

    int segmentCount = 2;
    int[] times = new int[2];
    int[] values;
    int startTime;
    int endTime;
    int shape;
    int segmentIndex;
    int nextBoundary;
    int stepSize;
    /**
     * 15 fraction bits: the largest value, 65535, shifted left 15 gives 2147450880, which still
     * fits an int.
     */
    int currentValue;
    int sampleCount;

    /**
     * Reads a shape byte, a start int and an end int, then the point table; the other read methods
     * with this body consume the same layout.
     */
    final void readShape(PacketBuffer buffer) {
        this.shape = buffer.readUnsignedByte(-1707440350);
        this.startTime = buffer.readInt(-737334364);
        this.endTime = buffer.readInt(348641410);
        this.readSegments(buffer);
    }

    final void readEnvelope(PacketBuffer buffer) {
        this.shape = buffer.readUnsignedByte(-1726839918);
        this.startTime = buffer.readInt(147195484);
        this.endTime = buffer.readInt(-82866299);
        this.readSegments(buffer);
    }

    final void readRange(PacketBuffer buffer) {
        this.shape = buffer.readUnsignedByte(-1796816339);
        this.startTime = buffer.readInt(956795178);
        this.endTime = buffer.readInt(1229634281);
        this.readSegments(buffer);
    }

    final void reset() {
        this.nextBoundary = 0;
        this.segmentIndex = 0;
        this.stepSize = 0;
        this.currentValue = 0;
        this.sampleCount = 0;
    }

    /**
     * Example with rate 100 and the default ramp: the first call sets the boundary to 99 and the
     * step to 2147450880 / 99 = 21691423, and returns 0. Later calls climb toward 65535. Past the
     * last boundary, every call reloads the final value, so the output holds at 65535.
     */
    final int fillSamples(int sampleRate) {
        if (this.sampleCount >= this.nextBoundary) {
            this.currentValue = this.values[this.segmentIndex++] << 15;
            if (this.segmentIndex >= this.segmentCount) {
                this.segmentIndex = this.segmentCount - 1;
            }
            // A time of 65535 at rate 100 gives 65535 / 65536 * 100 = 99.998, which truncates to
            // 99.
            this.nextBoundary = (int)((double)this.times[this.segmentIndex] / 65536.0 * (double)sampleRate);
            // When the boundary does not lie ahead, the division is skipped to avoid dividing by
            // zero or a negative span, and the previous step is kept.
            if (this.nextBoundary > this.sampleCount) {
                this.stepSize = ((this.values[this.segmentIndex] << 15) - this.currentValue) / (this.nextBoundary - this.sampleCount);
            }
        }
        this.currentValue += this.stepSize;
        ++this.sampleCount;
        // Returns the level from before this call's step, so the first sample of a segment is
        // exactly its start value.
        return this.currentValue - this.stepSize >> 15;
    }

    /**
     * Reads a count byte, then that many pairs of unsigned shorts; the arrays are replaced, so the
     * point table is sized by the count.
     */
    final void readSegments(Buffer buffer) {
        this.segmentCount = buffer.readUnsignedByte(-1848414845);
        this.times = new int[this.segmentCount];
        this.values = new int[this.segmentCount];
        for (int i = 0; i < this.segmentCount; ++i) {
            this.times[i] = buffer.readUnsignedShort(-872472538);
            this.values[i] = buffer.readUnsignedShort(-674765667);
        }
    }

    final void readTiming(PacketBuffer buffer) {
        this.shape = buffer.readUnsignedByte(-1937256084);
        this.startTime = buffer.readInt(1563799314);
        this.endTime = buffer.readInt(-361451023);
        this.readSegments(buffer);
    }

    final void readPhase(PacketBuffer buffer) {
        this.shape = buffer.readUnsignedByte(-2051222364);
        this.startTime = buffer.readInt(-193443996);
        this.endTime = buffer.readInt(414791659);
        this.readSegments(buffer);
    }

    /**
     * Defaults to two points, from value 0 at time 0 to 65535 at time 65535: a full-range ramp
     * until a read replaces it.
     */
    SoundEnvelope() {
        this.values = new int[2];
        this.times[0] = 0;
        this.times[1] = 65535;
        this.values[0] = 0;
        this.values[1] = 65535;
    }

    final void readSegmentsAlt(PacketBuffer buffer) {
        this.segmentCount = buffer.readUnsignedByte(-1828914767);
        this.times = new int[this.segmentCount];
        this.values = new int[this.segmentCount];
        for (int i = 0; i < this.segmentCount; ++i) {
            this.times[i] = buffer.readUnsignedShort(475823329);
            this.values[i] = buffer.readUnsignedShort(711553778);
        }
    }

    final void resetPlayback() {
        this.nextBoundary = 0;
        this.segmentIndex = 0;
        this.stepSize = 0;
        this.currentValue = 0;
        this.sampleCount = 0;
    }

    final int nextSample(int sampleRate) {
        if (this.sampleCount >= this.nextBoundary) {
            this.currentValue = this.values[this.segmentIndex++] << 15;
            if (this.segmentIndex >= this.segmentCount) {
                this.segmentIndex = this.segmentCount - 1;
            }
            this.nextBoundary = (int)((double)this.times[this.segmentIndex] / 65536.0 * (double)sampleRate);
            if (this.nextBoundary > this.sampleCount) {
                this.stepSize = ((this.values[this.segmentIndex] << 15) - this.currentValue) / (this.nextBoundary - this.sampleCount);
            }
        }
        this.currentValue += this.stepSize;
        ++this.sampleCount;
        return this.currentValue - this.stepSize >> 15;
    }

    final int nextSampleFast(int sampleRate) {
        if (this.sampleCount >= this.nextBoundary) {
            this.currentValue = this.values[this.segmentIndex++] << 15;
            if (this.segmentIndex >= this.segmentCount) {
                this.segmentIndex = this.segmentCount - 1;
            }
            this.nextBoundary = (int)((double)this.times[this.segmentIndex] / 65536.0 * (double)sampleRate);
            if (this.nextBoundary > this.sampleCount) {
                this.stepSize = ((this.values[this.segmentIndex] << 15) - this.currentValue) / (this.nextBoundary - this.sampleCount);
            }
        }
        this.currentValue += this.stepSize;
        ++this.sampleCount;
        return this.currentValue - this.stepSize >> 15;
    }

    final int nextSampleSafe(int sampleRate) {
        if (this.sampleCount >= this.nextBoundary) {
            this.currentValue = this.values[this.segmentIndex++] << 15;
            if (this.segmentIndex >= this.segmentCount) {
                this.segmentIndex = this.segmentCount - 1;
            }
            this.nextBoundary = (int)((double)this.times[this.segmentIndex] / 65536.0 * (double)sampleRate);
            if (this.nextBoundary > this.sampleCount) {
                this.stepSize = ((this.values[this.segmentIndex] << 15) - this.currentValue) / (this.nextBoundary - this.sampleCount);
            }
        }
        this.currentValue += this.stepSize;
        ++this.sampleCount;
        return this.currentValue - this.stepSize >> 15;
    }
}
