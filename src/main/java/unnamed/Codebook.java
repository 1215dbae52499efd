/*
 * Reads one Vorbis codebook from the shared bit reader in VorbisSample, all in the constructor:
 * the codeword length of each entry, a Huffman tree built from those lengths and, when a lookup
 * table is present, one float vector per entry. decodeEntry walks the tree one bit at a time to an
 * entry number, and decodeVector maps that number to its vector. buildTree, newNode and insert
 * share the node arrays and nodeCount.
 */
package unnamed;

/**
 * A Vorbis codebook read from the setup header: the Huffman tree of its entries and, for a
 * codebook with a lookup table, the vector that each entry stands for.
 */
public class Codebook {
	public int dimensions;
	int entries;
	int[] lengths;
	float[][] vectors;
	/**
	 * Child node indexes of each tree node, -1 where absent; node 0 is the root.
	 */
	int[] zeroChild;
	int[] oneChild;
	int[] leafEntry;
	/**
	 * Marks a node whose subtree has no free codeword left, so insert skips it.
	 */
	boolean[] full;
	int nodeCount;

	Codebook() {
		// The reader must stand at the start of the codebook, since every field below is read from
		// it in order.
		BitReader reader = VorbisSample.bitReader;
		// Skips the 24-bit codebook sync pattern without checking it.
		reader.readBits(24, (byte) -74);
		this.dimensions = reader.readBits(16, (byte) -74);
		this.entries = reader.readBits(24, (byte) -74);
		this.lengths = new int[this.entries];
		boolean ordered = reader.readBit(0) != 0;
		if (ordered) {
			int entry = 0;
			int length = reader.readBits(5, (byte) -74) + 1;
			while (entry < this.entries) {
				// Each run gives the next count entries the current length, then the length grows
				// by one; with 5 entries left, ilog(5) is 3, so the count takes 3 bits.
				int count = reader.readBits(ilog(this.entries - entry), (byte) -74);
				for (int i = 0; i < count; i++) {
					this.lengths[entry++] = length;
				}

				length++;
			}
		} else {
			boolean sparse = reader.readBit(0) != 0;
			for (int i = 0; i < this.entries; i++) {
				// In a sparse list a 0 flag marks an unused entry, which gets length 0 and no
				// codeword.
				if (sparse && reader.readBit(0) == 0) {
					this.lengths[i] = 0;
				} else {
					this.lengths[i] = reader.readBits(5, (byte) -74) + 1;
				}
			}
		}

		this.buildTree();
		int lookupType = reader.readBits(4, (byte) -74);
		if (lookupType > 0) {
			float minimum = VorbisSample.unpackFloat(reader.readBits(32, (byte) -74));
			float delta = VorbisSample.unpackFloat(reader.readBits(32, (byte) -74));
			int valueBits = reader.readBits(4, (byte) -74) + 1;
			boolean sequenced = reader.readBit(0) != 0;
			// Type 1 shares a lattice of lookup1Values values across all dimensions; other types
			// store one value per entry and dimension.
			int lookupValues = lookupType == 1 ? lookup1Values(this.entries, this.dimensions) : this.entries * this.dimensions;
			int[] multiplicands = new int[lookupValues];
			for (int i = 0; i < lookupValues; i++) {
				multiplicands[i] = reader.readBits(valueBits, (byte) -74);
			}

			this.vectors = new float[this.entries][this.dimensions];
			for (int entry = 0; entry < this.entries; entry++) {
				float last = 0.0F;
				int divisor = 1;
				for (int i = 0; i < this.dimensions; i++) {
					int offset;
					if (lookupType == 1) {
						// The entry number is read as digits in base lookupValues: with 3 values,
						// entry 7 uses offset 1 in dimension 0 and offset 2 in dimension 1.
						offset = entry / divisor % lookupValues;
						divisor *= lookupValues;
					} else {
						offset = entry * this.dimensions + i;
					}

					float value = multiplicands[offset] * delta + minimum + last;
					this.vectors[entry][i] = value;
					// In a sequenced book each component adds the one before it, so values build
					// up along the vector.
					if (sequenced) {
						last = value;
					}
				}
			}
		}
	}

	static int ilog(int value) {
		// The bit count of the value: ilog(5) is 3 and ilog(0) is 0.
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	/**
	 * The largest r whose dimensions-th power does not pass the entry count.
	 */
	static int lookup1Values(int entries, int dimensions) {
		// The loops correct floating-point rounding of the root; for 10 entries and 2 dimensions,
		// r is 3, since 9 is at most 10 and 16 is over it.
		int r = (int) Math.floor(Math.pow(entries, 1.0D / dimensions));
		while (Math.pow(r + 1, dimensions) <= entries) {
			r++;
		}

		while (r > 0 && Math.pow(r, dimensions) > entries) {
			r--;
		}

		return r;
	}

	/**
	 * Gives each used entry, in order, the lowest free codeword of its length.
	 */
	void buildTree() {
		int capacity = 2;
		for (int i = 0; i < this.entries; i++) {
			// Each insert adds at most one node per bit of its length, so this bounds the node
			// count.
			capacity += this.lengths[i] * 2;
		}

		this.zeroChild = new int[capacity];
		this.oneChild = new int[capacity];
		this.leafEntry = new int[capacity];
		this.full = new boolean[capacity];
		this.nodeCount = 0;
		this.newNode();
		for (int i = 0; i < this.entries; i++) {
			if (this.lengths[i] > 0) {
				this.insert(0, 0, this.lengths[i], i);
			}
		}
	}

	int newNode() {
		int node = this.nodeCount++;
		this.zeroChild[node] = -1;
		this.oneChild[node] = -1;
		this.leafEntry[node] = -1;
		return node;
	}

	boolean insert(int node, int depth, int length, int entry) {
		if (this.full[node] || this.leafEntry[node] >= 0) {
			return false;
		}

		if (depth == length) {
			if (this.zeroChild[node] >= 0 || this.oneChild[node] >= 0) {
				return false;
			}

			this.leafEntry[node] = entry;
			this.full[node] = true;
			return true;
		}

		if (this.zeroChild[node] < 0) {
			this.zeroChild[node] = this.newNode();
		}

		// Trying the zero branch first gives the lowest codeword: lengths 2 then 1 get 00 and then
		// 1.
		boolean placed = this.insert(this.zeroChild[node], depth + 1, length, entry);
		if (!placed) {
			if (this.oneChild[node] < 0) {
				this.oneChild[node] = this.newNode();
			}

			placed = this.insert(this.oneChild[node], depth + 1, length, entry);
		}

		if (this.zeroChild[node] >= 0 && this.oneChild[node] >= 0 && this.full[this.zeroChild[node]] && this.full[this.oneChild[node]]) {
			this.full[node] = true;
		}

		return placed;
	}

	/**
	 * Reads one codeword and returns its entry number.
	 */
	int decodeEntry(BitReader reader) {
		int node = 0;
		while (this.leafEntry[node] < 0) {
			int next = reader.readBit(0) == 0 ? this.zeroChild[node] : this.oneChild[node];
			// A branch that no codeword uses ends decoding with entry 0.
			if (next < 0) {
				return 0;
			}

			node = next;
		}

		return this.leafEntry[node];
	}

	/**
	 * Reads one codeword and returns the vector of its entry.
	 */
	float[] decodeVector(BitReader reader) {
		return this.vectors[this.decodeEntry(reader)];
	}
}
