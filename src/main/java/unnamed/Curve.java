package unnamed;

/**
 * Floor of type 1 of a vorbis stream: its setup, the reading of one packet's floor values, and
 * the line drawing that scales the spectrum by them.
 */
public class Curve {
	/**
	 * Indexed by multiplier - 1: the range of floor values for multipliers 1 to 4.
	 */
	public static final int[] ranges = {256, 128, 86, 64};
	public static final float[] volumeTable = new float[256];
	public int multiplier;
	public int[] points;
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;

	static {
		for (int i = 0; i < 256; ++i) {
			// Entry 255 is 1.0, and each step down divides by ten to the 7/256, so entry 0 is ten
			// to the -6.97.
			volumeTable[i] = (float)Math.pow(10.0D, (double)(i - 255) * 7.0D / 256.0D);
		}
	}

	Curve() {
		BitReader reader = VorbisSample.bitReader;
		int partitions = reader.readBits(5, (byte) -74);
		int maxClass = -1;
		this.partitionClasses = new int[partitions];
		for (int i = 0; i < partitions; ++i) {
			int partitionClass = reader.readBits(4, (byte) -74);
			this.partitionClasses[i] = partitionClass;
			if (partitionClass > maxClass) {
				maxClass = partitionClass;
			}
		}

		// One slot per class 0 to maxClass; with no partitions maxClass stays -1 and the arrays
		// are empty.
		this.classDimensions = new int[maxClass + 1];
		this.classSubclasses = new int[maxClass + 1];
		this.classMasterbooks = new int[maxClass + 1];
		this.subclassBooks = new int[maxClass + 1][];
		for (int i = 0; i <= maxClass; ++i) {
			this.classDimensions[i] = reader.readBits(3, (byte) -74) + 1;
			int subclasses = reader.readBits(2, (byte) -74);
			this.classSubclasses[i] = subclasses;
			if (subclasses != 0) {
				this.classMasterbooks[i] = reader.readBits(8, (byte) -74);
			}
			// Two to the power subclasses books per class; for example 2 subclass bits give 4
			// books.
			this.subclassBooks[i] = new int[1 << subclasses];
			for (int j = 0; j < 1 << subclasses; ++j) {
				// Stored plus one, so -1 means no book for that subclass.
				this.subclassBooks[i][j] = reader.readBits(8, (byte) -74) - 1;
			}
		}

		this.multiplier = reader.readBits(2, (byte) -74) + 1;
		int rangeBits = reader.readBits(4, (byte) -74);
		// The two end points plus one point per dimension of each partition.
		int count = 2;
		for (int i = 0; i < partitions; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}

		this.points = new int[count];
		this.points[0] = 0;
		// Example: rangeBits 8 puts the end points at 0 and 256.
		this.points[1] = 1 << rangeBits;
		int index = 2;
		for (int i = 0; i < partitions; ++i) {
			int dimensions = this.classDimensions[this.partitionClasses[i]];
			for (int j = 0; j < dimensions; ++j) {
				this.points[index++] = reader.readBits(rangeBits, (byte) -74);
			}
		}
	}

	/**
	 * Reads this floor's values for one packet. The result is not flagged when the packet says
	 * the channel is unused.
	 */
	Resampler decodeFloor(BitReader reader) {
		int count = this.points.length;
		// Cloned so that a change to this packet's keys leaves points unchanged.
		int[] keys = (int[])this.points.clone();
		int[] values = new int[count];
		boolean[] flags = new boolean[count];
		if (reader.readBit(0) == 0) {
			return new Resampler(this, false, keys, values, flags);
		}

		int bits = Codebook.ilog(ranges[this.multiplier - 1] - 1);
		values[0] = reader.readBits(bits, (byte) -74);
		values[1] = reader.readBits(bits, (byte) -74);
		int offset = 2;
		for (int i = 0; i < this.partitionClasses.length; ++i) {
			int partitionClass = this.partitionClasses[i];
			int dimensions = this.classDimensions[partitionClass];
			int subclassBits = this.classSubclasses[partitionClass];
			int subclassMask = (1 << subclassBits) - 1;
			int classValue = 0;
			if (subclassBits > 0) {
				classValue = VorbisSample.codebooks[this.classMasterbooks[partitionClass]].decodeEntry(reader);
			}

			for (int j = 0; j < dimensions; ++j) {
				// The low subclassBits bits of classValue choose this dimension's book; the shift
				// moves on to the next dimension.
				int book = this.subclassBooks[partitionClass][classValue & subclassMask];
				classValue >>>= subclassBits;
				// A negative book reads no bits and gives the value 0.
				values[offset++] = book >= 0 ? VorbisSample.codebooks[book].decodeEntry(reader) : 0;
			}
		}

		return new Resampler(this, true, keys, values, flags);
	}

	/**
	 * Index of the nearest earlier point whose key is below the key of point index.
	 */
	int lowNeighbor(int[] keys, int index) {
		int key = keys[index];
		int best = -1;
		int bestKey = Integer.MIN_VALUE;
		for (int i = 0; i < index; ++i) {
			// Gives -1 when no earlier key lies below.
			if (keys[i] < key && keys[i] > bestKey) {
				best = i;
				bestKey = keys[i];
			}
		}
		return best;
	}

	/**
	 * Index of the nearest earlier point whose key is above the key of point index.
	 */
	int highNeighbor(int[] keys, int index) {
		int key = keys[index];
		int best = -1;
		int bestKey = Integer.MAX_VALUE;
		for (int i = 0; i < index; ++i) {
			if (keys[i] > key && keys[i] < bestKey) {
				best = i;
				bestKey = keys[i];
			}
		}
		return best;
	}

	/**
	 * The value at x on the straight line between (x0, y0) and (x1, y1), rounded toward y0.
	 */
	int predict(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// Example: from (0, 10) to (8, 2) at x 3, offset is 8 * 3 / 8 = 3, giving 7.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Scales samples x0 up to x1 (and below count) by the volume of the line from y0 to y1.
	 */
	void renderLine(int x0, int y0, int x1, int y1, float[] samples, int count) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		// Java division truncates toward zero, so base rounds toward zero and step is one further
		// from zero.
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		int error = 0;
		// The part of |dy| that base does not cover; error collects it to decide when to take step
		// instead of base.
		int remainder = Math.abs(dy) - Math.abs(base * dx);
		int y = y0;
		// Samples at or beyond count are left untouched.
		if (x0 < count) {
			// y must stay within 0 to 255 to index volumeTable.
			samples[x0] *= volumeTable[y];
		}

		for (int x = x0 + 1; x < x1 && x < count; ++x) {
			error += remainder;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}
			samples[x] *= volumeTable[y];
		}
	}
}
