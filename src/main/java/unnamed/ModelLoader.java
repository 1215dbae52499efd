package unnamed;

/**
 * A sound effect: up to ten synthesized voices mixed into one 8-bit sample at 22050 Hz, with a
 * loop given in milliseconds.
 */
public class ModelLoader {
	/**
	 * The number of voice slots, each read in turn by the constructor.
	 */
	static final int MAX_TONES = 10;
	SoundTone[] tones;
	int loopStart;
	int loopEnd;

	/**
	 * Each of the MAX_TONES slots is a flag byte, followed by a voice when it is not 0; the loop
	 * start and end come last as unsigned shorts.
	 */
	ModelLoader(PacketBuffer buffer) {
		this.tones = new SoundTone[MAX_TONES];
		for (int i = 0; i < MAX_TONES; ++i) {
			// Every slot costs one flag byte. The loop values come after all ten slots, so each
			// voice must read exactly its own bytes.
			if (buffer.readUnsignedByte(0) != 0) {
				this.tones[i] = new SoundTone();
				this.tones[i].decode(buffer);
			}
		}
		this.loopStart = buffer.readUnsignedShort(0);
		this.loopEnd = buffer.readUnsignedShort(0);
	}

	/**
	 * The sound in file of group, or null while the archive cannot give the file yet.
	 */
	public static ModelLoader load(Archive archive, int group, int file) {
		byte[] data = archive.takeFile(group, file, (byte)0);
		return data == null ? null : new ModelLoader(new PacketBuffer(data));
	}

	/**
	 * All voices added at their offsets and brought down to signed bytes; the length runs to the
	 * end of the latest voice.
	 */
	final byte[] mix() {
		int length = 0;
		for (int i = 0; i < MAX_TONES; ++i) {
			if (this.tones[i] != null) {
				// The mix runs to the latest end: an offset of 100 with 500 samples needs 600.
				length = Math.max(length, this.tones[i].offsetSamples() + this.tones[i].sampleCount());
			}
		}
		int[] sum = new int[length];
		for (int i = 0; i < MAX_TONES; ++i) {
			if (this.tones[i] != null) {
				int[] voice = this.tones[i].synthesize();
				int start = this.tones[i].offsetSamples();
				for (int j = 0; j < voice.length; ++j) {
					sum[start + j] += voice[j];
				}
			}
		}
		byte[] samples = new byte[length];
		for (int i = 0; i < length; ++i) {
			// The sum is divided by 256 and clamped, so 40000 >> 8 = 156 becomes 127.
			samples[i] = (byte)Math.max(-128, Math.min(127, sum[i] >> 8));
		}
		return samples;
	}

	/**
	 * The mixed sample; the loop is kept only when it ends after it starts.
	 */
	public SynthSample decode() {
		byte[] samples = this.mix();
		// Milliseconds are turned into samples: 500 ms at 22050 Hz gives 11025.
		int start = this.loopStart * SoundTone.SAMPLE_RATE / 1000;
		int end = this.loopEnd * SoundTone.SAMPLE_RATE / 1000;
		// Equal start and end give no loop.
		return new SynthSample(SoundTone.SAMPLE_RATE, samples, start, end, end > start);
	}

	public PcmSample toPcmSample() {
		return this.decode();
	}
}
