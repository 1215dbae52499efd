package unnamed;

/**
 * ISAAC random number generator seeded with an int key; both ends of the game connection seed
 * one the same way and add its values to packet opcodes.
 */
public class IsaacCipher {

	int[] results = new int[256];

	int[] memory = new int[256];

	int a;

	int b;

	int c;

	int remaining;

	public IsaacCipher(int[] seed) {
		// Seed ints past 256 are ignored, and a shorter seed leaves the rest 0. Both ends must use
		// the same seed to get the same sequence.
		System.arraycopy(seed, 0, this.results, 0, Math.min(seed.length, 256));
		this.init();
	}

	/**
	 * Returns the next value, taking each block of 256 results from its last entry down.
	 */
	public int nextInt() {
		if (this.remaining == 0) {
			this.generate();
			this.remaining = 256;
		}
		return this.results[--this.remaining];
	}

	void generate() {
		// c counts blocks, so b moves on each block even when memory repeats.
		this.b += ++this.c;
		for (int i = 0; i < 256; ++i) {
			int x = this.memory[i];
			switch (i & 3) {
			case 0:
				this.a ^= this.a << 13;
				break;
			case 1:
				this.a ^= this.a >>> 6;
				break;
			case 2:
				this.a ^= this.a << 2;
				break;
			default:
				this.a ^= this.a >>> 16;
			}
			// i + 128 & 255 is (i + 128) % 256, the opposite half of memory, because + binds
			// tighter than &.
			this.a += this.memory[i + 128 & 255];
			int y = this.memory[x >>> 2 & 255] + this.a + this.b;
			this.memory[i] = y;
			this.b = this.memory[y >>> 10 & 255] + x;
			this.results[i] = this.b;
		}
	}

	void init() {
		int[] s = new int[8];
		// The golden-ratio constant that the ISAAC seeding starts from.
		java.util.Arrays.fill(s, 0x9e3779b9);
		for (int i = 0; i < 4; ++i) {
			mix(s);
		}
		// Mixing results and then memory spreads every seed word through all of memory.
		for (int pass = 0; pass < 2; ++pass) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; ++j) {
					s[j] += source[i + j];
				}
				mix(s);
				System.arraycopy(s, 0, this.memory, i, 8);
			}
		}
		// The first block is made here, so the first nextInt returns results[255].
		this.generate();
		this.remaining = 256;
	}

	/**
	 * The shifts 11, 2, 8, 16, 10, 4, 8 and 9 are fixed by ISAAC. Changing any of them changes
	 * every value, and the two ends of the connection would disagree.
	 */
	static void mix(int[] s) {
		s[0] ^= s[1] << 11;
		s[3] += s[0];
		s[1] += s[2];
		s[1] ^= s[2] >>> 2;
		s[4] += s[1];
		s[2] += s[3];
		s[2] ^= s[3] << 8;
		s[5] += s[2];
		s[3] += s[4];
		s[3] ^= s[4] >>> 16;
		s[6] += s[3];
		s[4] += s[5];
		s[4] ^= s[5] << 10;
		s[7] += s[4];
		s[5] += s[6];
		s[5] ^= s[6] >>> 4;
		s[0] += s[5];
		s[6] += s[7];
		s[6] ^= s[7] << 8;
		s[1] += s[6];
		s[7] += s[0];
		s[7] ^= s[0] >>> 9;
		s[2] += s[7];
		s[0] += s[1];
	}
}
