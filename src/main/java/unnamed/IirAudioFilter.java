/*
 * Decodes a filter description from a Buffer and turns it, at a time position t, into fixed-point
 * polynomial coefficients for two directions, indexed 0 and 1. A read method fills per-direction
 * stage counts, a start and end frequency and attenuation for each stage, and a start and end
 * volume. A compute method then interpolates these at t, builds one second-order factor per stage
 * and multiplies the factors together. Results go into the static work and output arrays, which
 * every instance shares, so output must be consumed before the next compute call. The read,
 * frequency, gain, angular-frequency and compute methods each come in several copies with
 * identical bodies.
 */
package unnamed;

import net.runelite.rs.api.RSAudioFilter;

public class IirAudioFilter implements RSAudioFilter {
	static final int maxStages = 4;
	static final float octaveRange = 8.0F;
	static final float volumeScale = 100.0F;
	static final float baseFrequency = 32.703197F;
	/**
	 * Stage counts per direction, taken from the high and low nibble of the first byte read; the
	 * compute methods return twice this value.
	 */
	int[] stageCounts = new int[2];
	/**
	 * freqs and attenuations are indexed [direction][0 for start, 1 for end][stage] and hold
	 * unsigned 16-bit values from the buffer; the inner length of 4 bounds the stage index.
	 */
	int[][][] freqs;
	int[][][] attenuations;
	/**
	 * Start and end volume values; both are reset to 0 when the stage-count byte is 0.
	 */
	int[] volumeEnvelope;
	/**
	 * Rewritten on each compute call with dir 0: volume holds the linear gain and volumeFixed
	 * holds the same value in 16.16 fixed point.
	 */
	static int volumeFixed;
	static float volume;
	static float[][] work;
	static int[][] output;

	IirAudioFilter() {
		this.freqs = new int[2][2][4];
		this.attenuations = new int[2][2][4];
		this.volumeEnvelope = new int[2];
	}
	
	int computeCoefficientsE(int dir, float t) {
		if (dir == 0) {
			// Interpolates the volume by t and converts it from a level to a linear factor: 6554
			// times 0.0030517578 is about 20, 0.1 to the power 20/20 is 0.1, so volumeFixed
			// becomes about 6553. This runs before the zero-stage check, so dir 0 updates the
			// volume even when it has no stages.
			volume = (float)Math.pow(0.1D, ((float)this.volumeEnvelope[0] + t * (float)(this.volumeEnvelope[1] - this.volumeEnvelope[0])) * 0.0030517578F / 20.0F);
			volumeFixed = (int)(volume * 65536.0F);
		}

		if (this.stageCounts[dir] == 0) {
			return 0;
		} else {
			float gain = gainA(dir, 0, t);
			// The first stage seeds the polynomial 1 + linear·x + squared·x² with its leading 1
			// kept implicit, so work[dir][i] holds the coefficient of x to the power i+1.
			work[dir][0] = -2.0F * gain * (float)Math.cos((double)frequencyA(dir, 0, t));
			work[dir][1] = gain * gain;

			for (int stage = 1; stage < this.stageCounts[dir]; ++stage) {
				gain = gainA(dir, stage, t);
				float linear = -2.0F * gain * (float)Math.cos((double)frequencyA(dir, stage, t));
				float squared = gain * gain;
				int index = stage * 2;
				// Multiplies the running polynomial by this stage's factor in place: the two
				// highest coefficients are new, and the lower ones are updated below.
				work[dir][index + 1] = work[dir][index - 1] * squared;
				work[dir][index] = work[dir][index - 1] * linear + work[dir][index - 2] * squared;

				// Runs downward so that each update reads work[k-1] and work[k-2] before they
				// change; an upward loop would mix already-updated values into the product.
				for (int k = stage * 2 - 1; k >= 2; --k) {
					work[dir][k] += work[dir][k - 1] * linear + work[dir][k - 2] * squared;
				}

				// Indexes 1 and 0 use the implicit leading 1 in place of the terms below them.
				work[dir][1] += work[dir][0] * linear + squared;
				work[dir][0] += linear;
			}

			if (dir == 0) {
				for (int stage = 0; stage < this.stageCounts[0] * 2; ++stage) {
					// Only direction 0 is scaled by the volume; direction 1 keeps its unscaled
					// coefficients.
					work[0][stage] *= volume;
				}
			}

			for (int stage = 0; stage < this.stageCounts[dir] * 2; ++stage) {
				// Converts to 16.16 fixed point, so 0.5 becomes 32768; entries past
				// stageCounts[dir]*2 keep whatever an earlier call left there.
				output[dir][stage] = (int)(work[dir][stage] * 65536.0F);
			}

			// The count of valid entries in output[dir]; 0 from the early return means that
			// direction has no stages.
			return this.stageCounts[dir] * 2;
		}
	}
	
	/**
	 * Same stream format and steps as readFilterA.
	 */
	final void readFilterC(Buffer buffer, SoundEnvelope envelope) {
		int counts = buffer.readUnsignedByte(-1942597835);
		// Example: a count byte of 0x21 gives 2 stages in direction 0 and 1 stage in direction 1.
		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 15;
		if (counts != 0) {
			this.volumeEnvelope[0] = buffer.readUnsignedShort(551616487);
			this.volumeEnvelope[1] = buffer.readUnsignedShort(128045152);
			int changedMask = buffer.readUnsignedByte(-2133479716);

			int dir;
			for (dir = 0; dir < 2; ++dir) {
				for (int stage = 0; stage < this.stageCounts[dir]; ++stage) {
					this.freqs[dir][0][stage] = buffer.readUnsignedShort(-387397393);
					this.attenuations[dir][0][stage] = buffer.readUnsignedShort(-1918876893);
				}
			}

			for (dir = 0; dir < 2; ++dir) {
				for (int stage = 0; stage < this.stageCounts[dir]; ++stage) {
					// Bit dir*4 + stage marks a stage with its own end values; for direction 1,
					// stage 2 the test bit is 1 << 4 << 2 = 64. When the bit is clear, the start
					// values are copied, so that stage does not vary with t.
					if ((changedMask & 1 << dir * 4 << stage) != 0) {
						this.freqs[dir][1][stage] = buffer.readUnsignedShort(-1214019514);
						this.attenuations[dir][1][stage] = buffer.readUnsignedShort(-1504605661);
					} else {
						this.freqs[dir][1][stage] = this.freqs[dir][0][stage];
						this.attenuations[dir][1][stage] = this.attenuations[dir][0][stage];
					}
				}
			}

			// Envelope segments are read only when some stage or the volume changes over time, so
			// the stream must contain them in exactly that case.
			if (changedMask != 0 || this.volumeEnvelope[1] != this.volumeEnvelope[0]) {
				envelope.readSegments(buffer);
			}
		} else {
			// A zero byte means no stages: both volumes are zeroed and nothing more is read. freqs
			// and attenuations keep their earlier contents, which the compute methods skip because
			// the counts are 0.
			int[] volumes = this.volumeEnvelope;
			this.volumeEnvelope[1] = 0;
			volumes[0] = 0;
		}

	}
	
	/**
	 * Same stream format and steps as readFilterA.
	 */
	final void readFilterB(Buffer buffer, SoundEnvelope envelope) {
		int counts = buffer.readUnsignedByte(-2011945075);
		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 15;
		if (counts != 0) {
			this.volumeEnvelope[0] = buffer.readUnsignedShort(-1418058940);
			this.volumeEnvelope[1] = buffer.readUnsignedShort(-1481781888);
			int changedMask = buffer.readUnsignedByte(-2141613700);

			int dir;
			for (dir = 0; dir < 2; ++dir) {
				for (int stage = 0; stage < this.stageCounts[dir]; ++stage) {
					this.freqs[dir][0][stage] = buffer.readUnsignedShort(-1095885228);
					this.attenuations[dir][0][stage] = buffer.readUnsignedShort(858013976);
				}
			}

			for (dir = 0; dir < 2; ++dir) {
				for (int stage = 0; stage < this.stageCounts[dir]; ++stage) {
					if ((changedMask & 1 << dir * 4 << stage) != 0) {
						this.freqs[dir][1][stage] = buffer.readUnsignedShort(-1282072268);
						this.attenuations[dir][1][stage] = buffer.readUnsignedShort(-2026416941);
					} else {
						this.freqs[dir][1][stage] = this.freqs[dir][0][stage];
						this.attenuations[dir][1][stage] = this.attenuations[dir][0][stage];
					}
				}
			}

			if (changedMask != 0 || this.volumeEnvelope[1] != this.volumeEnvelope[0]) {
				envelope.readSegments(buffer);
			}
		} else {
			int[] volumes = this.volumeEnvelope;
			this.volumeEnvelope[1] = 0;
			volumes[0] = 0;
		}

	}
	
	/**
	 * Interpolates the stage frequency by t (t = 0 gives the start value, t = 1 the end value) and
	 * scales it by 1.2207031E-4, which is 1/8192, before angularFreq treats it as a power-of-two
	 * exponent.
	 */
	float frequencyA(int dir, int stage, float t) {
		return angularFreq(((float)this.freqs[dir][0][stage] + t * (float)(this.freqs[dir][1][stage] - this.freqs[dir][0][stage])) * 1.2207031E-4F);
	}
	
	/**
	 * The interpolated attenuation times 0.0015258789 gives a level in decibels, which becomes 1 -
	 * 10^(-dB/20): 13107 gives about 20 dB, 10^-1 = 0.1, so the result is 0.9; an attenuation of 0
	 * gives 0.
	 */
	float gainA(int dir, int stage, float t) {
		return 1.0F - (float)Math.pow(10.0D, (double)(-(((float)this.attenuations[dir][0][stage] + t * (float)(this.attenuations[dir][1][stage] - this.attenuations[dir][0][stage])) * 0.0015258789F) / 20.0F));
	}
	
	/**
	 * Same computation as frequencyA.
	 */
	float frequencyD(int dir, int stage, float t) {
		return angularFreq(((float)this.freqs[dir][0][stage] + t * (float)(this.freqs[dir][1][stage] - this.freqs[dir][0][stage])) * 1.2207031E-4F);
	}
	
	/**
	 * Same computation as gainA.
	 */
	float gainB(int dir, int stage, float t) {
		return 1.0F - (float)Math.pow(10.0D, (double)(-(((float)this.attenuations[dir][0][stage] + t * (float)(this.attenuations[dir][1][stage] - this.attenuations[dir][0][stage])) * 0.0015258789F) / 20.0F));
	}
	
	/**
	 * Same computation as frequencyA.
	 */
	float frequencyB(int dir, int stage, float t) {
		return angularFreq(((float)this.freqs[dir][0][stage] + t * (float)(this.freqs[dir][1][stage] - this.freqs[dir][0][stage])) * 1.2207031E-4F);
	}

	// Multiplies the second-order sections out into one polynomial and stores it as 16.16 fixed point.
	int computeCoefficients(int dir, float t) {
		if (dir == 0) {
			volume = (float) Math.pow(0.1D, ((float) this.volumeEnvelope[0] + t
					* (float) (this.volumeEnvelope[1] - this.volumeEnvelope[0]))
					* 0.0030517578F / 20.0F);
			volumeFixed = (int) (volume * 65536.0F);
		}

		if (this.stageCounts[dir] == 0) {
			return 0;
		} else {
			float gain = gainA(dir, 0, t);

			work[dir][0] = -2.0F * gain
					* (float) Math.cos((double) frequencyA(dir, 0, t));
			work[dir][1] = gain * gain;

			int stage;
			for (stage = 1; stage < this.stageCounts[dir]; ++stage) {
				gain = gainA(dir, stage, t);
				float linear = -2.0F * gain
						* (float) Math.cos((double) frequencyA(dir, stage, t));
				float squared = gain * gain;
				int index = stage * 2;

				work[dir][index + 1] = work[dir][index - 1] * squared;
				work[dir][index] = work[dir][index - 1] * linear
						+ work[dir][index - 2] * squared;

				for (int k = stage * 2 - 1; k >= 2; --k) {
					work[dir][k] += work[dir][k - 1] * linear
							+ work[dir][k - 2] * squared;
				}

				work[dir][1] += work[dir][0] * linear + squared;
				work[dir][0] += linear;
			}

			if (dir == 0) {
				for (stage = 0; stage < this.stageCounts[0] * 2; ++stage) {
					work[0][stage] *= volume;
				}
			}

			for (stage = 0; stage < this.stageCounts[dir] * 2; ++stage) {
				output[dir][stage] = (int) (work[dir][stage] * 65536.0F);
			}

			// The number of valid entries in output[dir]; callers can treat 0 as no filter for
			// that direction.
			return this.stageCounts[dir] * 2;
		}
	}

	static {
		// Each direction gets eight slots, enough for two coefficients for each of four stages.
		work = new float[2][8];
		output = new int[2][8];
	}
	
	/**
	 * Same computation as angularFreq.
	 */
	static float angularFreqA(float pitch) {
		return 3.1415927F * (32.703197F * (float)Math.pow(2.0D, (double)pitch)) / 11025.0F;
	}
	
	/**
	 * Same computation as angularFreq.
	 */
	static float angularFreqB(float pitch) {
		return 3.1415927F * (32.703197F * (float)Math.pow(2.0D, (double)pitch)) / 11025.0F;
	}
	
	/**
	 * Turns the pitch into 32.703197·2^pitch, multiplies by π and divides by 11025 to get the
	 * angle whose cosine builds each factor; a pitch of 0 yields about 0.00932.
	 */
	static float angularFreq(float pitch) {
		return 3.1415927F * (32.703197F * (float)Math.pow(2.0D, (double)pitch)) / 11025.0F;
	}
	
	/**
	 * Same computation as angularFreq.
	 */
	static float angularFreqC(float pitch) {
		return 3.1415927F * (32.703197F * (float)Math.pow(2.0D, (double)pitch)) / 11025.0F;
	}

	/**
	 * Same steps as computeCoefficients, including its calls to gainA and frequencyA.
	 */
	int computeCoefficientsB(int dir, float t) {
		if (dir == 0) {
			volume = (float) Math.pow(0.1D, ((float) this.volumeEnvelope[0] + t
					* (float) (this.volumeEnvelope[1] - this.volumeEnvelope[0]))
					* 0.0030517578F / 20.0F);
			volumeFixed = (int) (volume * 65536.0F);
		}

		if (this.stageCounts[dir] == 0) {
			return 0;
		} else {
			float gain = gainA(dir, 0, t);

			work[dir][0] = -2.0F * gain
					* (float) Math.cos((double) frequencyA(dir, 0, t));
			work[dir][1] = gain * gain;

			int stage;
			for (stage = 1; stage < this.stageCounts[dir]; ++stage) {
				gain = gainA(dir, stage, t);
				float linear = -2.0F * gain
						* (float) Math.cos((double) frequencyA(dir, stage, t));
				float squared = gain * gain;
				int index = stage * 2;

				work[dir][index + 1] = work[dir][index - 1] * squared;
				work[dir][index] = work[dir][index - 1] * linear
						+ work[dir][index - 2] * squared;

				for (int k = stage * 2 - 1; k >= 2; --k) {
					work[dir][k] += work[dir][k - 1] * linear
							+ work[dir][k - 2] * squared;
				}

				work[dir][1] += work[dir][0] * linear + squared;
				work[dir][0] += linear;
			}

			if (dir == 0) {
				for (stage = 0; stage < this.stageCounts[0] * 2; ++stage) {
					work[0][stage] *= volume;
				}
			}

			for (stage = 0; stage < this.stageCounts[dir] * 2; ++stage) {
				output[dir][stage] = (int) (work[dir][stage] * 65536.0F);
			}

			return this.stageCounts[dir] * 2;
		}
	}

	/**
	 * Same computation as gainA.
	 */
	float gainC(int dir, int stage, float t) {
		return 1.0F - (float) Math.pow(10.0D, (double) (-((float) this.attenuations[dir][0][stage]
				+ t * (float) (this.attenuations[dir][1][stage] - this.attenuations[dir][0][stage]))
				* 0.0015258789F / 20.0F));
	}

	/**
	 * Same computation as gainA.
	 */
	float gainD(int dir, int stage, float t) {
		return 1.0F - (float) Math.pow(10.0D, (double) (-((float) this.attenuations[dir][0][stage]
				+ t * (float) (this.attenuations[dir][1][stage] - this.attenuations[dir][0][stage]))
				* 0.0015258789F / 20.0F));
	}

	/**
	 * Same computation as frequencyA.
	 */
	float frequencyC(int dir, int stage, float t) {
		return angularFreq(((float) this.freqs[dir][0][stage]
				+ t * (float) (this.freqs[dir][1][stage] - this.freqs[dir][0][stage])) * 1.2207031E-4F);
	}

	/**
	 * Reads in this order: the count byte, the two volume shorts, the change-mask byte, start
	 * frequency and attenuation pairs for every stage, end pairs only for stages flagged in the
	 * mask, then envelope segments if anything changes over time.
	 */
	final void readFilterA(Buffer buffer, SoundEnvelope envelope) {
		int counts = buffer.readUnsignedByte(-1754631991);

		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 15;
		if (counts != 0) {
			this.volumeEnvelope[0] = buffer.readUnsignedShort(-2901255);
			this.volumeEnvelope[1] = buffer.readUnsignedShort(357120151);
			int changedMask = buffer.readUnsignedByte(-2083363751);

			int dir;
			int stage;

			for (dir = 0; dir < 2; ++dir) {
				for (stage = 0; stage < this.stageCounts[dir]; ++stage) {
					this.freqs[dir][0][stage] = buffer.readUnsignedShort(24849444);
					this.attenuations[dir][0][stage] = buffer.readUnsignedShort(-280743137);
				}
			}

			// each set bit marks a stage whose end values are stored separately
			for (dir = 0; dir < 2; ++dir) {
				for (stage = 0; stage < this.stageCounts[dir]; ++stage) {
					if ((changedMask & 1 << dir * 4 << stage) != 0) {
						this.freqs[dir][1][stage] = buffer.readUnsignedShort(-1120934315);
						this.attenuations[dir][1][stage] = buffer.readUnsignedShort(681000563);
					} else {
						this.freqs[dir][1][stage] = this.freqs[dir][0][stage];
						this.attenuations[dir][1][stage] = this.attenuations[dir][0][stage];
					}
				}
			}

			if (changedMask != 0 || this.volumeEnvelope[1] != this.volumeEnvelope[0]) {
				envelope.readSegments(buffer);
			}
		} else {
			int[] volumes = this.volumeEnvelope;

			this.volumeEnvelope[1] = 0;
			volumes[0] = 0;
		}

	}

	/**
	 * Same steps as computeCoefficients.
	 */
	int computeCoefficientsC(int dir, float t) {
		if (dir == 0) {
			volume = (float) Math.pow(0.1D, ((float) this.volumeEnvelope[0] + t
					* (float) (this.volumeEnvelope[1] - this.volumeEnvelope[0]))
					* 0.0030517578F / 20.0F);
			volumeFixed = (int) (volume * 65536.0F);
		}

		if (this.stageCounts[dir] == 0) {
			return 0;
		} else {
			float gain = gainA(dir, 0, t);

			work[dir][0] = -2.0F * gain
					* (float) Math.cos((double) frequencyA(dir, 0, t));
			work[dir][1] = gain * gain;

			int stage;
			for (stage = 1; stage < this.stageCounts[dir]; ++stage) {
				gain = gainA(dir, stage, t);
				float linear = -2.0F * gain
						* (float) Math.cos((double) frequencyA(dir, stage, t));
				float squared = gain * gain;
				int index = stage * 2;

				work[dir][index + 1] = work[dir][index - 1] * squared;
				work[dir][index] = work[dir][index - 1] * linear
						+ work[dir][index - 2] * squared;

				for (int k = stage * 2 - 1; k >= 2; --k) {
					work[dir][k] += work[dir][k - 1] * linear
							+ work[dir][k - 2] * squared;
				}

				work[dir][1] += work[dir][0] * linear + squared;
				work[dir][0] += linear;
			}

			if (dir == 0) {
				for (stage = 0; stage < this.stageCounts[0] * 2; ++stage) {
					work[0][stage] *= volume;
				}
			}

			for (stage = 0; stage < this.stageCounts[dir] * 2; ++stage) {
				output[dir][stage] = (int) (work[dir][stage] * 65536.0F);
			}

			return this.stageCounts[dir] * 2;
		}
	}

	/**
	 * Same steps as computeCoefficients.
	 */
	int computeCoefficientsD(int dir, float t) {
		if (dir == 0) {
			volume = (float) Math.pow(0.1D, ((float) this.volumeEnvelope[0] + t
					* (float) (this.volumeEnvelope[1] - this.volumeEnvelope[0]))
					* 0.0030517578F / 20.0F);
			volumeFixed = (int) (volume * 65536.0F);
		}

		if (this.stageCounts[dir] == 0) {
			return 0;
		} else {
			float gain = gainA(dir, 0, t);

			work[dir][0] = -2.0F * gain
					* (float) Math.cos((double) frequencyA(dir, 0, t));
			work[dir][1] = gain * gain;

			int stage;
			for (stage = 1; stage < this.stageCounts[dir]; ++stage) {
				gain = gainA(dir, stage, t);
				float linear = -2.0F * gain
						* (float) Math.cos((double) frequencyA(dir, stage, t));
				float squared = gain * gain;
				int index = stage * 2;

				work[dir][index + 1] = work[dir][index - 1] * squared;
				work[dir][index] = work[dir][index - 1] * linear
						+ work[dir][index - 2] * squared;

				for (int k = stage * 2 - 1; k >= 2; --k) {
					work[dir][k] += work[dir][k - 1] * linear
							+ work[dir][k - 2] * squared;
				}

				work[dir][1] += work[dir][0] * linear + squared;
				work[dir][0] += linear;
			}

			if (dir == 0) {
				for (stage = 0; stage < this.stageCounts[0] * 2; ++stage) {
					work[0][stage] *= volume;
				}
			}

			for (stage = 0; stage < this.stageCounts[dir] * 2; ++stage) {
				output[dir][stage] = (int) (work[dir][stage] * 65536.0F);
			}

			return this.stageCounts[dir] * 2;
		}
	}
}
