/*
 * Plays a sample by keeping its position in fixed point with 8 fractional bits, so the sample
 * index is position >> 8. Each writeSamples iteration reads the sample at that index, mixes it
 * into the buffer scaled by volume and pan, then calls step. Step advances any volume and pan ramp
 * and moves the position by rate, wrapping inside the loop region or ending at an edge. Once ended
 * is set, writing and skipping stop and getLength reports 0.
 */
package unnamed;

/**
 * Plays one PcmSample: steps through it by rate (in 1/256 samples per output sample), loops it
 * loops times (-1 for ever), scales it by volume and pans it, with linear volume and pan ramps.
 */
public class SampleStream extends PcmStream {
	PcmSample sample;
	int position;
	int rate;
	int volume;
	int pan;
	int loops;
	int rampLeft;
	int targetVolume;
	int targetPan;
	boolean ended;

	SampleStream(PcmSample sample, int rate, int volume, int pan) {
		this.sample = sample;
		this.rate = rate;
		this.volume = this.targetVolume = volume;
		this.pan = this.targetPan = pan;
		this.loops = 0;
		this.position = 0;
	}

	/**
	 * Null is returned for a sample with no data, so every stream made here has at least one
	 * sample to index.
	 */
	static SampleStream create(PcmSample sample, int rate, int volume, int pan) {
		return sample.samples != null && sample.samples.length != 0 ? new SampleStream(sample, rate, volume, pan) : null;
	}

	int getStart() {
		return this.rate;
	}

	int getEnd() {
		return this.volume;
	}

	int getPitch() {
		return this.pan;
	}

	void setLoops(int loops) {
		this.loops = loops;
	}

	void setDirection(int loops) {
		this.setLoops(loops);
	}

	void setOffset(int offset) {
		// The offset is in the same 1/256 units as position. For a 100-sample buffer, limit is
		// 25600, so 30000 clamps to 25599 (sample 99) and -5 clamps to 0.
		int limit = this.sample.samples.length << 8;
		this.position = offset < 0 ? 0 : offset >= limit ? limit - 1 : offset;
	}

	void setReversed(boolean reversed) {
		if (reversed == this.rate > 0) {
			this.rate = -this.rate;
		}
	}

	@Override
	protected void setRate(int rate) {
		// The current direction, which is the sign of rate, is kept, and only the magnitude of the
		// new rate is taken.
		this.rate = this.rate < 0 ? -Math.abs(rate) : Math.abs(rate);
	}

	@Override
	protected void setVolume(int volume) {
		this.volume = this.targetVolume = volume;
		this.rampLeft = 0;
	}

	@Override
	protected void setPan(int pan) {
		this.pan = this.targetPan = pan;
		this.rampLeft = 0;
	}

	/**
	 * Ramps volume and pan to the given values over time output samples.
	 */
	void setPitch(int time, int volume, int pan) {
		if (time <= 0) {
			this.volume = this.targetVolume = volume;
			this.pan = this.targetPan = pan;
			this.rampLeft = 0;
		} else {
			this.targetVolume = volume;
			this.targetPan = pan;
			this.rampLeft = time;
		}
	}

	void setLoopPoints(int time, int volume) {
		this.setPitch(time, volume, this.pan);
	}

	/**
	 * Fades the volume to 0 over time output samples; at 0 the stream ends.
	 */
	void setGain(int time) {
		if (time <= 0) {
			this.volume = this.targetVolume = 0;
			this.rampLeft = 0;
			this.ended = true;
		} else {
			this.setPitch(time, 0, this.pan);
		}
	}

	void advance(int time) {
		this.setGain(time);
	}

	/**
	 * True while a ramp is still running, so the stream still has samples to give.
	 */
	boolean isFinished() {
		return this.rampLeft > 0;
	}

	boolean isExhausted() {
		return this.isFinished();
	}

	boolean isDone() {
		return this.ended;
	}

	/**
	 * Moves one output sample on, wrapping at the loop or the ends; false once the sample ended.
	 */
	boolean step() {
		if (this.rampLeft > 0) {
			// Each step moves by an equal share of the remaining distance, so the last step lands
			// exactly on the target. For example, a volume ramp from 0 to 100 over 4 steps gives
			// 25, 50, 75, 100.
			this.volume += (this.targetVolume - this.volume) / this.rampLeft;
			this.pan += (this.targetPan - this.pan) / this.rampLeft;
			// A ramp that ends at volume 0, as the fade from setGain does, ends the stream.
			if (--this.rampLeft == 0 && this.volume == 0) {
				this.ended = true;
			}
		}
		int length = this.sample.samples.length << 8;
		int start = 0;
		int end = length;
		// The loop region is used only while loops is nonzero and the loop is non-empty. Otherwise
		// the range is the whole sample.
		if (this.sample.hasLoop && this.sample.loopEnd > this.sample.loopStart && this.loops != 0) {
			start = this.sample.loopStart << 8;
			end = Math.min(length, this.sample.loopEnd << 8);
		}
		this.position += this.rate;
		// Forward playback overruns at end and reverse playback overruns below start.
		if (this.rate >= 0 ? this.position >= end : this.position < start) {
			if (this.loops == 0 || end <= start) {
				// With no loops left, the position is parked at 0 when it went below zero, else at
				// the last fine position.
				this.position = this.position < 0 ? 0 : length - 1;
				this.ended = true;
				return false;
			}
			if (this.loops > 0) {
				--this.loops;
			}
			// floorMod wraps the overshoot into the loop in both directions. For a loop from 1000
			// to 2000 fine units, 2300 becomes 1300 and 900 becomes 1900.
			int span = end - start;
			this.position = start + Math.floorMod(this.position - start, span);
		}
		return !this.ended;
	}

	@Override
	protected void writeSamples(int[] buffer, int offset, int length) {
		boolean stereo = VarpMapping.stereo;
		// Output stops as soon as the stream ends, leaving the rest of the buffer as it was.
		for (int i = 0; i < length && !this.ended; i++) {
			int s = this.sample.samples[this.position >> 8];
			if (stereo) {
				// Stereo output is interleaved, left channel at even indexes. The pan weights the
				// channels out of 16384: at pan 8192 each side gets half the volume.
				buffer[2 * (offset + i)] += s * (this.volume * (16384 - this.pan) >> 6);
				buffer[2 * (offset + i) + 1] += s * (this.volume * this.pan >> 6);
			} else {
				buffer[offset + i] += s * (this.volume << 8);
			}
			this.step();
		}
	}

	@Override
	protected void skipSamples(int n) {
		for (int i = 0; i < n && !this.ended; i++) {
			this.step();
		}
	}

	@Override
	protected void writeChunk(int[] buffer, int offset, int length) {
		this.writeSamples(buffer, offset, length);
	}

	@Override
	protected void writeSamplesFast(int[] buffer, int offset, int length) {
		this.writeSamples(buffer, offset, length);
	}

	@Override
	protected void writeMixed(int[] buffer, int offset, int length) {
		this.writeSamples(buffer, offset, length);
	}

	@Override
	protected void writeRaw(int[] buffer, int offset, int length) {
		this.writeSamples(buffer, offset, length);
	}

	@Override
	protected void writeFiltered(int[] buffer, int offset, int length) {
		this.writeSamples(buffer, offset, length);
	}

	@Override
	protected int getLength() {
		return this.ended ? 0 : 1;
	}

	@Override
	protected int getPosition() {
		return this.position;
	}

	@Override
	protected PcmStream getLeft() {
		return null;
	}

	@Override
	protected PcmStream getRight() {
		return null;
	}

	@Override
	protected PcmStream getInput() {
		return null;
	}

	@Override
	protected PcmStream getOutput() {
		return null;
	}

	@Override
	protected PcmStream getSource() {
		return null;
	}

	@Override
	protected PcmStream getTarget() {
		return null;
	}

	@Override
	protected PcmStream getPrevious2() {
		return null;
	}

	@Override
	protected PcmStream getNextStream() {
		return null;
	}
}
