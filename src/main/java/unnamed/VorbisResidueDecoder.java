/*
 * Reads one Vorbis residue configuration from the shared bit reader and uses it to decode a
 * channel's residue vector from an audio packet. The constructor records the partition range, the
 * classification book and, for each class, which of eight passes has a codebook. Each decode
 * method zeroes the output, reads partition classes on pass 0, and then adds codebook vectors
 * partition by partition over eight passes. VorbisSample.bitReader must be positioned at the
 * residue header before construction, and VorbisSample.codebooks must be loaded before decoding.
 * The five decode methods share one body.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisResidue;

public class VorbisResidueDecoder implements RSVorbisResidue {

	/**
	 * Zero selects the interleaved layout in the decode methods; any other value places vector
	 * values in consecutive positions.
	 */
	int residueType;
	int begin;
	/**
	 * Together with begin, bounds the decoded span; only whole partitions between them are
	 * decoded.
	 */
	int end;
	/**
	 * Stored plus one, so a read of 0 means 1; it is the radix used to split classification
	 * codewords.
	 */
	int classCount;
	/**
	 * Samples per partition, stored plus one so a read of 0 means 1.
	 */
	int partitionSize;
	/**
	 * Index into VorbisSample.codebooks of the book whose entries each encode several partition
	 * classes at once.
	 */
	int classBookIndex;
	/**
	 * Eight slots per class, one per pass, each holding a codebook index or -1 when that pass has
	 * no book for the class.
	 */
	int[] cascadeBooks;

	VorbisResidueDecoder() {
		BitReader reader = VorbisSample.bitReader;
		this.residueType = reader.readBits(16, (byte) -128);
		this.begin = reader.readBits(24, (byte) -76);
		this.end = reader.readBits(24, (byte) -36);
		this.partitionSize = reader.readBits(24, (byte) -11) + 1;
		this.classCount = reader.readBits(6, (byte) -113) + 1;
		this.classBookIndex = reader.readBits(8, (byte) -112);
		int[] cascades = new int[this.classCount];

		// each class has 3 low cascade bits and optionally 5 high ones
		for (int i = 0; i < this.classCount; ++i) {
			int highBits = 0;
			int lowBits = reader.readBits(3, (byte) -31);
			// This flag decides whether five more bits follow.
			boolean hasHighBits = reader.readBit(-576132531) != 0;
			if (hasHighBits) {
				highBits = reader.readBits(5, (byte) -102);
			}

			// Forms an 8-bit pass mask. For example, low bits 5 with no high bits give 5, so
			// passes 0 and 2 get books.
			cascades[i] = highBits << 3 | lowBits;
		}

		this.cascadeBooks = new int[this.classCount * 8];

		for (int i = 0; i < this.classCount * 8; ++i) {
			// Bit i&7 of class i>>3's mask decides whether an 8-bit book number is read for that
			// slot; slots are read in class-then-pass order, which must match the order of the
			// stream.
			this.cascadeBooks[i] = (cascades[i >> 3] & 1 << (i & 7)) != 0 ? reader.readBits(8, (byte) -124)
					: -1;
		}

	}

	void decodeChannels(float[] output, int frameSize, boolean silence, BitReader reader) {
		for (int i = 0; i < frameSize; i++) {
			// Zeroed even for silence, because the passes below only add into output.
			output[i] = 0.0f;
		}
		if (silence)
			return;

		// Number of partition classes that one classification codeword packs.
		int channel_book_idx = VorbisSample.codebooks[this.classBookIndex].dimensions;
		// Integer division, so a trailing span shorter than partitionSize is left at zero.
		int num_partitions = (this.end - this.begin) / this.partitionSize;
		int[] partition_class = new int[num_partitions];
		// Pass p uses bit p of each class's cascade mask; classes are read once on pass 0 and
		// reused by later passes.
		for (int pass = 0; pass < 8; pass++) {
			int partitionIdx = 0;
			while (partitionIdx < num_partitions) {
				if (pass == 0) {
					// For example, with classCount 3, two classes per codeword and a value of 7,
					// k=1 gets 7%3=1; then 7/3=2 and k=0 gets 2, so the first partition gets the
					// most significant digit.
					int temp = VorbisSample.codebooks[this.classBookIndex].decodeEntry(reader);
					for (int k = channel_book_idx - 1; k >= 0; k--) {
						// Digits for partitions past the end are still divided out but not stored.
						if (partitionIdx + k < num_partitions) {
							partition_class[partitionIdx + k] = temp % this.classCount;
						}
						temp /= this.classCount;
					}
				}
				// Handles up to one codeword's worth of partitions before the next codeword is
				// read on pass 0.
				for (int k = 0; k < channel_book_idx; k++) {
					int cascadeIdx = partition_class[partitionIdx];
					int bookIdx = this.cascadeBooks[cascadeIdx * 8 + pass];
					// A value of -1 means this class contributes nothing on this pass, though the
					// partition still counts toward the group.
					if (bookIdx >= 0) {
						int offset = this.begin + partitionIdx * this.partitionSize;
						Codebook currentBook = VorbisSample.codebooks[bookIdx];
						int idx;
						float[] val;
						if (this.residueType == 0) {
							idx = 0;
							// Interleaved layout. For example, partitionSize 8 with 2-dimensional
							// vectors gives a stride of 4, so vector 0 fills offset+0 and
							// offset+4, and vector 1 fills offset+1 and offset+5.
							for (int sample = this.partitionSize / currentBook.dimensions; idx < sample; idx++) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; dim++) {
									int useless = offset+ idx + dim * sample;
									// Added rather than assigned, because each pass refines the
									// values written by earlier passes.
									output[useless] += val[dim];
								}
							}
						} else {
							idx = 0;
							// Consecutive layout: each vector's values land in the next positions,
							// with idx advancing once per value.
							while (idx < this.partitionSize) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; idx++) {
									int useless = offset + idx;
									output[useless] += val[dim];
									dim++;
								}
							}
						}
					}
					// The break leaves the group early when the last partition is reached partway
					// through a codeword.
					partitionIdx++;
					if (partitionIdx >= num_partitions)
						break;
				}
			}
		}
	}

	/**
	 * Performs the same decoding as decodeChannels, step for step.
	 */
	void decodeBlock(float[] output, int frameSize, boolean silence, BitReader reader) {
		for (int i = 0; i < frameSize; i++) {
			output[i] = 0.0f;
		}
		if (silence)
			return;

		int channel_book_idx = VorbisSample.codebooks[this.classBookIndex].dimensions;
		int num_partitions = (this.end - this.begin) / this.partitionSize;
		int[] partition_class = new int[num_partitions];
		for (int pass = 0; pass < 8; pass++) {
			int partitionIdx = 0;
			while (partitionIdx < num_partitions) {
				if (pass == 0) {
					int temp = VorbisSample.codebooks[this.classBookIndex].decodeEntry(reader);
					for (int k = channel_book_idx - 1; k >= 0; k--) {
						if (partitionIdx + k < num_partitions) {
							partition_class[partitionIdx + k] = temp % this.classCount;
						}
						temp /= this.classCount;
					}
				}
				for (int k = 0; k < channel_book_idx; k++) {
					int cascadeIdx = partition_class[partitionIdx];
					int bookIdx = this.cascadeBooks[cascadeIdx * 8 + pass];
					if (bookIdx >= 0) {
						int offset = this.begin + partitionIdx * this.partitionSize;
						Codebook currentBook = VorbisSample.codebooks[bookIdx];
						int idx;
						float[] val;
						if (this.residueType == 0) {
							idx = 0;
							for (int sample = this.partitionSize / currentBook.dimensions; idx < sample; idx++) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; dim++) {
									int useless = offset+ idx + dim * sample;
									output[useless] += val[dim];
								}
							}
						} else {
							idx = 0;
							while (idx < this.partitionSize) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; idx++) {
									int useless = offset + idx;
									output[useless] += val[dim];
									dim++;
								}
							}
						}
					}
					partitionIdx++;
					if (partitionIdx >= num_partitions)
						break;
				}
			}
		}
	}

	/**
	 * Performs the same decoding as decodeChannels, step for step.
	 */
	void decodePartitioned(float[] output, int frameSize, boolean silence, BitReader reader) {
		for (int i = 0; i < frameSize; i++) {
			output[i] = 0.0f;
		}
		if (silence)
			return;

		int channel_book_idx = VorbisSample.codebooks[this.classBookIndex].dimensions;
		int num_partitions = (this.end - this.begin) / this.partitionSize;
		int[] partition_class = new int[num_partitions];
		for (int pass = 0; pass < 8; pass++) {
			int partitionIdx = 0;
			while (partitionIdx < num_partitions) {
				if (pass == 0) {
					int temp = VorbisSample.codebooks[this.classBookIndex].decodeEntry(reader);
					for (int k = channel_book_idx - 1; k >= 0; k--) {
						if (partitionIdx + k < num_partitions) {
							partition_class[partitionIdx + k] = temp % this.classCount;
						}
						temp /= this.classCount;
					}
				}
				for (int k = 0; k < channel_book_idx; k++) {
					int cascadeIdx = partition_class[partitionIdx];
					int bookIdx = this.cascadeBooks[cascadeIdx * 8 + pass];
					if (bookIdx >= 0) {
						int offset = this.begin + partitionIdx * this.partitionSize;
						Codebook currentBook = VorbisSample.codebooks[bookIdx];
						int idx;
						float[] val;
						if (this.residueType == 0) {
							idx = 0;
							for (int sample = this.partitionSize / currentBook.dimensions; idx < sample; idx++) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; dim++) {
									int useless = offset+ idx + dim * sample;
									output[useless] += val[dim];
								}
							}
						} else {
							idx = 0;
							while (idx < this.partitionSize) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; idx++) {
									int useless = offset + idx;
									output[useless] += val[dim];
									dim++;
								}
							}
						}
					}
					partitionIdx++;
					if (partitionIdx >= num_partitions)
						break;
				}
			}
		}
	}

	/**
	 * Performs the same decoding as decodeChannels, step for step.
	 */
	void decodeWhole(float[] output, int frameSize, boolean silence, BitReader reader) {
		for (int i = 0; i < frameSize; i++) {
			output[i] = 0.0f;
		}
		if (silence)
			return;

		int channel_book_idx = VorbisSample.codebooks[this.classBookIndex].dimensions;
		int num_partitions = (this.end - this.begin) / this.partitionSize;
		int[] partition_class = new int[num_partitions];
		for (int pass = 0; pass < 8; pass++) {
			int partitionIdx = 0;
			while (partitionIdx < num_partitions) {
				if (pass == 0) {
					int temp = VorbisSample.codebooks[this.classBookIndex].decodeEntry(reader);
					for (int k = channel_book_idx - 1; k >= 0; k--) {
						if (partitionIdx + k < num_partitions) {
							partition_class[partitionIdx + k] = temp % this.classCount;
						}
						temp /= this.classCount;
					}
				}
				for (int k = 0; k < channel_book_idx; k++) {
					int cascadeIdx = partition_class[partitionIdx];
					int bookIdx = this.cascadeBooks[cascadeIdx * 8 + pass];
					if (bookIdx >= 0) {
						int offset = this.begin + partitionIdx * this.partitionSize;
						Codebook currentBook = VorbisSample.codebooks[bookIdx];
						int idx;
						float[] val;
						if (this.residueType == 0) {
							idx = 0;
							for (int sample = this.partitionSize / currentBook.dimensions; idx < sample; idx++) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; dim++) {
									int useless = offset+ idx + dim * sample;
									output[useless] += val[dim];
								}
							}
						} else {
							idx = 0;
							while (idx < this.partitionSize) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; idx++) {
									int useless = offset + idx;
									output[useless] += val[dim];
									dim++;
								}
							}
						}
					}
					partitionIdx++;
					if (partitionIdx >= num_partitions)
						break;
				}
			}
		}
	}

	/**
	 * Performs the same decoding as decodeChannels; output must hold at least frameSize entries
	 * and reach end.
	 */
	void decodeStrided(float[] output, int frameSize, boolean silence, BitReader reader) {
		for (int i = 0; i < frameSize; i++) {
			output[i] = 0.0f;
		}
		if (silence)
			return;

		int channel_book_idx = VorbisSample.codebooks[this.classBookIndex].dimensions;
		int num_partitions = (this.end - this.begin) / this.partitionSize;
		int[] partition_class = new int[num_partitions];

		for (int pass = 0; pass < 8; pass++) {
			int partitionIdx = 0;
			while (partitionIdx < num_partitions) {
				if (pass == 0) {
					// One codeword gives the classes for the next channel_book_idx partitions,
					// most significant digit first.
					int temp = VorbisSample.codebooks[this.classBookIndex].decodeEntry(reader);
					for (int k = channel_book_idx - 1; k >= 0; k--) {
						if (partitionIdx + k < num_partitions) {
							partition_class[partitionIdx + k] = temp % this.classCount;
						}
						temp /= this.classCount;
					}
				}
				for (int k = 0; k < channel_book_idx; k++) {
					int cascadeIdx = partition_class[partitionIdx];
					int bookIdx = this.cascadeBooks[cascadeIdx * 8 + pass];
					if (bookIdx >= 0) {
						int offset = this.begin + partitionIdx * this.partitionSize;
						Codebook currentBook = VorbisSample.codebooks[bookIdx];
						int idx;
						float[] val;
						if (this.residueType == 0) {
							idx = 0;
							// The stride is partitionSize divided by the book's dimensions,
							// rounded down.
							for (int sample = this.partitionSize / currentBook.dimensions; idx < sample; idx++) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; dim++) {
									int useless = offset + idx + dim * sample;
									output[useless] += val[dim];
								}
							}
						} else {
							idx = 0;
							while (idx < this.partitionSize) {
								val = currentBook.decodeVector(reader);
								for (int dim = 0; dim < currentBook.dimensions; idx++) {
									int useless = offset + idx;
									output[useless] += val[dim];
									dim++;
								}
							}
						}
					}
					// Each partition advances by one whether or not it had a book on this pass.
					partitionIdx++;
					if (partitionIdx >= num_partitions)
						break;
				}
			}
		}
	}
}
