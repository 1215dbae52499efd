package unnamed;

import java.util.Random;

/**
 * One voice of a synthesized sound effect: a waveform whose pitch and volume follow envelopes,
 * played for a duration after an offset (both in milliseconds) and shaped by a filter.
 */
public class SoundTone {
	static final int SAMPLE_RATE = 22050;
	static final int FILTER_BLOCK = 128;
	static int[] noise;
	SoundEnvelope pitch;
	SoundEnvelope volume;
	IirAudioFilter filter;
	SoundEnvelope filterEnvelope;
	int duration;
	int offset;

	SoundTone() {
		this.pitch = new SoundEnvelope();
		this.volume = new SoundEnvelope();
		this.filter = new IirAudioFilter();
		this.filterEnvelope = new SoundEnvelope();
	}

	/**
	 * The pitch envelope carries the waveform (0 silent, 1 square, 2 sine, 3 saw, 4 noise) and the
	 * frequency range in hertz that its values span; then come the volume envelope's segments, the
	 * duration and offset as unsigned shorts, and the filter.
	 */
	final void decode(PacketBuffer buffer) {
		this.pitch.readShape(buffer);
		this.volume.readSegments(buffer);
		this.duration = buffer.readUnsignedShort(0);
		this.offset = buffer.readUnsignedShort(0);
		this.filter.readFilterA(buffer, this.filterEnvelope);
	}

	int sampleCount() {
		// 500 ms gives 11025 samples. Multiplying first keeps short durations from rounding to 0,
		// and 65535 ms times 22050 still fits an int.
		return this.duration * SAMPLE_RATE / 1000;
	}

	int offsetSamples() {
		return this.offset * SAMPLE_RATE / 1000;
	}

	/**
	 * One waveform value in -32767..32767 at a phase whose low 16 bits are the position in the
	 * cycle.
	 */
	static int waveform(int shape, int phase) {
		int position = phase & 65535;
		if (shape == 1) {
			// Square wave: high for the first half of the cycle, low for the second.
			return position < 32768 ? 32767 : -32767;
		}
		if (shape == 2) {
			return (int)(Math.sin((double)position * Math.PI / 32768.0) * 32767.0);
		}
		if (shape == 3) {
			// position - 32768 spans -32768..32767; the max keeps the result inside ±32767.
			return Math.max(position - 32768, -32767);
		}
		if (shape == 4) {
			// The noise value changes every 16 phase steps, and the mask keeps the index in
			// 0..32767.
			return noise[(phase >>> 4) & 32767];
		}
		return 0;
	}

	/**
	 * The voice's samples at SAMPLE_RATE, each in -32767..32767.
	 */
	final int[] synthesize() {
		int count = this.sampleCount();
		int[] out = new int[count];
		// A zero length or silent shape gives all-zero samples and skips the filter.
		if (count == 0 || this.pitch.shape == 0) {
			return out;
		}
		this.pitch.reset();
		this.volume.reset();
		int phase = 0;
		for (int i = 0; i < count; ++i) {
			// An envelope value out of 65536 places the frequency between pitch.startTime and
			// pitch.endTime; 32768 gives their midpoint.
			long frequency = this.pitch.startTime + (long)(this.pitch.endTime - this.pitch.startTime) * this.pitch.fillSamples(count) / 65536L;
			int amplitude = this.volume.fillSamples(count);
			// The product is taken as a long so amplitudes above 65536 can't overflow; 65536
			// passes the waveform at full scale.
			out[i] = (int)((long)waveform(this.pitch.shape, phase) * amplitude >> 16);
			// 441 Hz adds 1310 per sample (441 * 65536 / 22050 = 1310.72). When phase wraps, the
			// low 16 bits still run on evenly.
			phase += (int)(frequency * 65536L / SAMPLE_RATE);
		}
		this.applyFilter(out);
		return out;
	}

	/**
	 * Runs the filter over the samples in place. Coefficients are worked out again every
	 * FILTER_BLOCK samples at the filter envelope's current position.
	 */
	void applyFilter(int[] samples) {
		// With no stages and zero gain on both sides, the samples are left as they are.
		if (this.filter.stageCounts[0] == 0 && this.filter.stageCounts[1] == 0 && this.filter.volumeEnvelope[0] == 0 && this.filter.volumeEnvelope[1] == 0) {
			return;
		}
		int count = samples.length;
		// Forward taps read this unfiltered copy, while feedback taps read the samples already
		// written in place.
		int[] input = samples.clone();
		// Eight taps a side, so computeCoefficients must return at most 8 or arraycopy throws.
		int[] forward = new int[8];
		int[] feedback = new int[8];
		int forwardCount = 0;
		int feedbackCount = 0;
		int gain = 65536;
		this.filterEnvelope.reset();
		for (int i = 0; i < count; ++i) {
			int position = this.filterEnvelope.fillSamples(count);
			// Coefficients change only every FILTER_BLOCK samples, but the envelope is read on
			// every sample so that its position keeps pace.
			if (i % FILTER_BLOCK == 0) {
				float t = (float)position / 65536.0F;
				forwardCount = this.filter.computeCoefficients(0, t);
				gain = IirAudioFilter.volumeFixed;
				System.arraycopy(IirAudioFilter.output[0], 0, forward, 0, forwardCount);
				feedbackCount = this.filter.computeCoefficients(1, t);
				System.arraycopy(IirAudioFilter.output[1], 0, feedback, 0, feedbackCount);
			}
			long value = (long)input[i] * gain >> 16;
			// Samples before the start count as zero.
			for (int k = 0; k < forwardCount && i - 1 - k >= 0; ++k) {
				value += (long)input[i - 1 - k] * forward[k] >> 16;
			}
			for (int k = 0; k < feedbackCount && i - 1 - k >= 0; ++k) {
				value -= (long)samples[i - 1 - k] * feedback[k] >> 16;
			}
			samples[i] = (int)Math.max(-32767L, Math.min(32767L, value));
		}
	}

	static {
		noise = new int[32768];
		// The fixed seed makes the table the same on every run; nextInt(65535) - 32767 spans
		// -32767..32767.
		Random random = new Random(0L);
		for (int i = 0; i < noise.length; ++i) {
			noise[i] = random.nextInt(65535) - 32767;
		}
	}
}
