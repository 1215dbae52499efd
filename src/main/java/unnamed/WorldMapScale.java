/*
 * Builds a cache of square byte grids and draws tiles with them. The grids are stored as eight
 * shape groups of four orientations, with each cell either -1 or left at 0, and drawing hands one
 * grid to ClientConfig2.drawMaskedTile. One of the init methods (initMasks, ensureMasks,
 * initMasksB, initMasksC or initMasksD) must run first: it allocates the shared masks table once
 * and calls buildMaskSet0 through buildMaskSet7 in order, and each builder writes four grids at
 * the real size decoded from the size field. A draw call turns its shape and rotation into a table
 * slot through rotateByMode and resolveMaskSet, then passes that grid on with two colors and the
 * real size; before the table exists, drawing does nothing. The lettered builder variants refill
 * the same slots with matching comparisons but no check guards, and packTag separately packs tile
 * fields into one long.
 */
package unnamed;

import java.io.File;

import net.runelite.rs.api.RSWorldMapScaleHandler;

public class WorldMapScale implements RSWorldMapScaleHandler {

	final public static int DEFAULT_SIZE = 66;
	static File cacheDir;

	// stored multiplied; the real size is size * -2026249287
	int size;

	// masks[shape group][rotation], each a size * size grid
	byte[][][] masks;

	/**
	 * Fills masks[3] with four n-by-n grids, n being the real size. A cell is set to -1 where the
	 * inner index r is at least half the outer counter (r >= c >> 1) or at most twice it (r <= c
	 * << 1). The cell index i advances once per inner step, so stored row k is the k-th outer
	 * iteration. The shown init methods pass values above 2019288353, so every check comparison
	 * passes; a value at or below that makes the loops throw or return before the slot is written.
	 */
	void buildMaskSet3(int check) {
		try {
			{
				// Orientation 0 runs the outer counter down from n - 1, so stored row 0 is c = n -
				// 1. With n = 4 the rows read 0111, 0111, 1111, 1111 (1 meaning -1, first cell
				// leftmost).
				byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
				int i = 0;
				for (int c = -2026249287 * size - 1; c >= 0; c--) {
					if (check <= 2019288353)
						throw new IllegalStateException();
					for (int r = 0; r < -2026249287 * size; r++) {
						if (check <= 2019288353)
							throw new IllegalStateException();
						if (r >= c >> 1) {
							if (check <= 2019288353)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[3][0] = mask;
			}

			{
				// Orientation 1 counts both indices upward and marks r <= 2c. With n = 4 the rows
				// read 1000, 1110, 1111, 1111: c = 1 allows r up to 2, and c = 2 already covers
				// the whole row.
				byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
				int i = 0;
				for (int c = 0; c < -2026249287 * size; c++) {
					for (int r = 0; r < size * -2026249287; r++) {
						if (r <= c << 1) {
							if (check <= 2019288353)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[3][1] = mask;
			}

			{
				// Orientation 2 keeps the r >= c >> 1 test with c rising and r falling, so stored
				// column j holds r = n - 1 - j. With n = 4 the rows read 1111, 1111, 1110, 1110.
				byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
				int i = 0;
				for (int c = 0; c < -2026249287 * size; c++) {
					for (int r = size * -2026249287 - 1; r >= 0; r--) {
						if (check <= 2019288353)
							throw new IllegalStateException();
						if (r >= c >> 1) {
							if (check <= 2019288353)
								return;
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[3][2] = mask;
			}

			{
				// Orientation 3 runs both counters downward with r <= 2c. With n = 4, c = 3 and c
				// = 2 fill whole rows, c = 1 keeps r = 2, 1, 0 (stored 0111), and c = 0 keeps only
				// r = 0 (stored 0001).
				byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
				int i = 0;
				for (int c = size * -2026249287 - 1; c >= 0; c--) {
					if (check <= 2019288353)
						throw new IllegalStateException();
					for (int r = size * -2026249287 - 1; r >= 0; r--) {
						if (check <= 2019288353)
							throw new IllegalStateException();
						if (r <= c << 1) {
							if (check <= 2019288353)
								return;
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[3][3] = mask;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from the loops, including an array index error, goes to
			// ErrorHandler.wrap with a fixed label, and what that returns is thrown, so callers
			// see the wrapped form.
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.av(").append(')').toString());
		}
	}

	/**
	 * Draws one tile of the given shape and rotation from the cached table. It never builds the
	 * table, so an init method must have run first; otherwise the null test fails and nothing is
	 * drawn. Shape 0 and a real size of 0 also draw nothing. The check argument only gates early
	 * exits: drawTile passes 0, which is below 1835942732, so that exit is not taken.
	 */
	void drawMask(int x, int y, int width, int height, int underColor, int overColor, int shape, int rotation, int check) {
		try {
			if (shape == 0)
				return;
			else if (-2026249287 * size == 0)
				return;
			else if (check >= 1835942732)
				return;
			else if (null != this.masks) {
				// rotateByMode steps the rotation one quarter for shapes 9, 10 and 11 and leaves
				// it alone otherwise. For shapes 1 to 8 the caller's rotation must therefore
				// already be 0 to 3, or the second index below goes out of range.
				int rotationIndex = rotateByMode(rotation, shape, -2102167924);
				// resolveMaskSet gives 1 for shapes 9 and 10, 8 for shape 11 and the shape itself
				// otherwise. Subtracting 1 picks the group, so shape 1 reads masks[0] and shape 11
				// reads masks[7]. Shapes above 11, or negative ones, fall outside the 8 groups and
				// raise an index error, which the catch wraps.
				int maskSet = resolveMaskSet(shape, -166851767);
				// drawMaskedTile takes the two colors before width and height, the reverse of this
				// method's parameter order, then the grid, its real side length and true. Example:
				// shape 9 with rotation 3 gives (3 + 1) & 3 = 0 and group 1, so masks[0][0] is
				// drawn.
				ClientConfig2.drawMaskedTile(x, y, underColor, overColor, width, height, this.masks[maskSet - 1][rotationIndex], size * -2026249287, true);
			} else if (check >= 1835942732)
				throw new IllegalStateException();
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.ab(").append(')').toString());
		}
	}

	/**
	 * Builds the mask table on first use and returns at once on later calls, whichever init
	 * variant ran first. The table has to be allocated before the builders run because each one
	 * writes straight into this.masks. The numbers passed meet each builder's check: 8 and 0 match
	 * the exact values required, and the others lie on the accepted side of their thresholds.
	 */
	void initMasks() {
		if (null != this.masks)
			return;
		else {
			// masks is assigned before any grid is filled. A builder that throws partway therefore
			// leaves it non-null with some slots still null, and later init calls return early
			// without refilling them.
			this.masks = new byte[8][4][];
			this.buildMaskSet0(-581081219);
			this.buildMaskSet1((byte) 8);
			this.buildMaskSet2((byte) 63);
			this.buildMaskSet3(2142050669);
			this.buildMaskSet4((byte) 112);
			this.buildMaskSet5(765355798);
			this.buildMaskSet6((byte) 2);
			this.buildMaskSet7((byte) 0);
		}
	}

	/**
	 * Writes masks[6] without check guards, using buildMaskSet6's comparison form (x <= y minus a
	 * halved size term) and its four loop directions. Several array lengths, loop bounds and
	 * halved terms multiply size by constants other than -2026249287. Each extent here is
	 * therefore the product written on its line, not the real size.
	 */
	void buildMaskSet6A() {
		byte[] mask = new byte[-677005841 * size * (-2026249287 * size)];
		int i = 0;
		{
			mask = new byte[size * 136226323 * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < size * -1918405092; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y - size * -1490444130 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][0] = mask;
		}
		{
			mask = new byte[-2112843370 * size * (1444306824 * size)];
			i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = size * 1376795866 - 1; y >= 0; y--) {
				for (int x = size * 695150522 - 1; x >= 0; x--) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][2] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (965920051 * size)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = size * -94556127 - 1; x >= 0; x--) {
					if (x <= y - 2111726746 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][3] = mask;
		}
	}

	/**
	 * Does the same lazy build as initMasks with its own argument values, each still accepted by
	 * its builder, and wraps any RuntimeException from the builders through ErrorHandler.wrap.
	 */
	void ensureMasks(int check) {
		try {
			if (null != this.masks) {
				// Both branches return once the table exists, so check has no effect on the
				// result.
				if (check == 128978575)
					return;
				return;
			} else {
				this.masks = new byte[8][4][];
				this.buildMaskSet0(-142708791);
				this.buildMaskSet1((byte) 8);
				this.buildMaskSet2((byte) 30);
				this.buildMaskSet3(2048775005);
				this.buildMaskSet4((byte) 102);
				this.buildMaskSet5(997022780);
				this.buildMaskSet6((byte) 7);
				this.buildMaskSet7((byte) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.ae(").append(')').toString());
		}
	}

	/**
	 * Matches buildMaskSet6 slot for slot without the guards. Every size term here is size *
	 * -2026249287, so each grid is n by n and a cell is set when x <= y - n / 2, with integer
	 * division flooring odd n.
	 */
	void buildMaskSet6B() {
		byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					// With n = 66 the threshold is y - 33: rows y = 0 to 32 stay empty and row y =
					// 65 sets x = 0 to 32, which is 33 cells.
					if (x <= y - size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][0] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (-2026249287 * size)];
			i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][2] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][3] = mask;
		}
	}

	/**
	 * Fills masks[1] with two half-slope rules: x <= y >> 1 for orientations 0 and 2, and x >= y
	 * << 1 for orientations 1 and 3. Each orientation chooses which loop counts downward. The
	 * shown init methods pass 8, the only value that gets past the check tests; any other value
	 * makes the loops throw or return.
	 */
	void buildMaskSet1(byte check) {
		try {
			{
				byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
				int i = 0;
				for (int y = -2026249287 * size - 1; y >= 0; y--) {
					if (check != 8)
						throw new IllegalStateException();
					for (int x = 0; x < -2026249287 * size; x++) {
						if (check != 8)
							return;
						// Orientation 0 runs y down from n - 1 with x rising. For n = 66 the first
						// stored row (y = 65, y >> 1 = 32) sets x = 0 to 32 and the last (y = 0)
						// sets only x = 0. For n = 4 the rows read 1100, 1100, 1000, 1000.
						if (x <= y >> 1) {
							if (check != 8)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[1][0] = mask;
			}
			{
				byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
				int i = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					if (check != 8)
						throw new IllegalStateException();
					for (int x = 0; x < -2026249287 * size; x++) {
						// Both branches advance i, so the cell position stays in step with the
						// loops whichever branch runs.
						if (i >= 0 && i < mask.length) {
							// Orientation 1 marks x >= 2y with both counters rising. For n = 4 the
							// rows read 1111, 0011, 0000, 0000. For n = 66 every row from y = 33
							// on stays empty because 2y already reaches 66.
							if (x >= y << 1) {
								if (check != 8)
									throw new IllegalStateException();
								mask[i] = -1;
							}
							i++;
						} else {
							i++;
						}
					}
				}
				this.masks[1][1] = mask;
			}
			{
				byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
				int i = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					if (check != 8)
						throw new IllegalStateException();
					// Reversing x means stored column j holds x = n - 1 - j, so the x <= y >> 1
					// cells gather at the row ends: 0001, 0001, 0011, 0011 for n = 4.
					for (int x = -2026249287 * size - 1; x >= 0; x--) {
						if (check != 8)
							throw new IllegalStateException();
						if (x <= y >> 1) {
							if (check != 8)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[1][2] = mask;
			}
			{
				byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
				int i = 0;
				for (int y = size * -2026249287 - 1; y >= 0; y--) {
					if (check != 8)
						throw new IllegalStateException();
					for (int x = -2026249287 * size - 1; x >= 0; x--) {
						if (check != 8)
							throw new IllegalStateException();
						// Orientation 3 runs both counters down with x >= 2y, giving 0000, 0000,
						// 1100, 1111 for n = 4.
						if (x >= y << 1) {
							if (check != 8)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[1][3] = mask;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.ac(").append(')').toString());
		}
	}

	/**
	 * Rebuilds masks[1] without guards, using buildMaskSet1's comparisons and loop directions.
	 * Several loop bounds and array lengths multiply size by constants other than -2026249287, so
	 * their extents are those products as written.
	 */
	void buildMaskSet1A() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -1577892261 * size; x++) {
					if (x <= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[1][0] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < 30222610 * size; y++) {
				for (int x = 0; x < -1308574684 * size; x++) {
					if (i >= 0 && i < mask.length) {
						if (x >= y << 1)
							mask[i] = -1;
						i++;
					} else {
						i++;
					}
				}
			}
			this.masks[1][1] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * 1136007755)];
			int i = 0;
			for (int y = 0; y < size * 1747139811; y++) {
				for (int x = 1348825814 * size - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[1][2] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * 1229226192)];
			int i = 0;
			for (int y = 1529654109 * size - 1; y >= 0; y--) {
				for (int x = 772794512 * size - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[1][3] = mask;
		}
	}

	/**
	 * Rebuilds masks[5] without guards, using the half-split comparisons of buildMaskSet5. Except
	 * in the second grid, the lengths, bounds and halving terms use other multipliers on size, so
	 * each extent is the product on its own line.
	 */
	void buildMaskSet5A() {
		{
			byte[] mask = new byte[size * -1655635749 * (size * 947356636)];
			int i = 0;
			{
				mask = new byte[size * 2081372094 * (849938302 * size)];
				i = 0;
				for (int y = 0; y < -916115115 * size; y++) {
					for (int x = 0; x < 1053843645 * size; x++) {
						if (x <= -685679949 * size / 2)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[5][0] = mask;
			}
			{
				mask = new byte[size * -2026249287 * (-2026249287 * size)];
				i = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					for (int x = 0; x < size * -2026249287; x++) {
						if (y <= -2026249287 * size / 2)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[5][1] = mask;
			}
			{
				mask = new byte[size * 296821633 * (size * -2026249287)];
				i = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					for (int x = 0; x < size * 1066717132; x++) {
						if (x >= -2026249287 * size / 2)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[5][2] = mask;
			}
			{
				mask = new byte[-187607930 * size * (-1799556266 * size)];
				i = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					for (int x = 0; x < -2026249287 * size; x++) {
						if (y >= size * 1072012715 / 2)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[5][3] = mask;
			}
		}
	}

	/**
	 * Fills masks[4] using x >= y >> 1 for orientations 0 and 2 and x <= y << 1 for orientations 1
	 * and 3. Only a check of -1 or less trips the guards, which then throw or return mid-build;
	 * the shown init methods pass positive bytes.
	 */
	void buildMaskSet4(byte check) {
		try {
			{
				byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
				int i = 0;
				for (int y = -2026249287 * size - 1; y >= 0; y--) {
					if (check <= -1)
						throw new IllegalStateException();
					for (int x = -2026249287 * size - 1; x >= 0; x--) {
						if (check <= -1)
							throw new IllegalStateException();
						// Orientation 0 runs both counters down. For n = 4, stored row 0 is y = 3,
						// where x >= 1 fills the first three cells (x = 3, 2, 1), so the rows read
						// 1110, 1110, 1111, 1111.
						if (x >= y >> 1) {
							if (check <= -1)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[4][0] = mask;
			}
			{
				byte[] mask = new byte[size * -2026249287 * (-2026249287 * size)];
				int i = 0;
				for (int y = -2026249287 * size - 1; y >= 0; y--) {
					if (check <= -1)
						throw new IllegalStateException();
					for (int x = 0; x < size * -2026249287; x++) {
						if (check <= -1)
							return;
						// Orientation 1 runs y down and x up with x <= 2y: for n = 4 the rows are
						// 1111, 1111, 1110, 1000.
						if (x <= y << 1) {
							if (check <= -1)
								return;
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[4][1] = mask;
			}
			{
				byte[] mask = new byte[size * -2026249287 * (-2026249287 * size)];
				int i = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					if (check <= -1)
						return;
					for (int x = 0; x < size * -2026249287; x++) {
						if (check <= -1)
							throw new IllegalStateException();
						// Orientation 2 counts both up. For n = 4, rows y = 0 and 1 are full and
						// rows y = 2 and 3 need x >= 1, giving 1111, 1111, 0111, 0111.
						if (x >= y >> 1)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[4][2] = mask;
			}
			{
				byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
				int i = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					if (check <= -1)
						throw new IllegalStateException();
					for (int x = -2026249287 * size - 1; x >= 0; x--) {
						if (check <= -1)
							throw new IllegalStateException();
						// Orientation 3 counts y up and x down with x <= 2y, giving 0001, 0111,
						// 1111, 1111 for n = 4.
						if (x <= y << 1) {
							if (check <= -1)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[4][3] = mask;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.au(").append(')').toString());
		}
	}

	/**
	 * Fills masks[5] with half grids split at n / 2: orientation 0 keeps x <= n/2, 1 keeps y <=
	 * n/2, 2 keeps x >= n/2 and 3 keeps y >= n/2. All loops count upward, so the split line alone
	 * sets the orientation. The shown init methods pass values above 299860619; a value at or
	 * below it makes the guards throw or return.
	 */
	void buildMaskSet5(int check) {
		try {
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			{
				byte[] mask2 = new byte[size * -2026249287 * (-2026249287 * size)];
				int i2 = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					if (check <= 299860619)
						throw new IllegalStateException();
					for (int x = 0; x < -2026249287 * size; x++) {
						if (check <= 299860619)
							return;
						// For n = 66, n / 2 = 33, so x = 0 to 33 is set, 34 of 66 columns.
						// Orientation 2 below sets x = 33 to 65, 33 columns, so column 33 is set
						// in both. With n = 4 each row reads 1110.
						if (x <= -2026249287 * size / 2) {
							if (check <= 299860619)
								throw new IllegalStateException();
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[5][0] = mask2;
			}
			{
				byte[] mask2 = new byte[size * -2026249287 * (-2026249287 * size)];
				int i2 = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					if (check <= 299860619)
						throw new IllegalStateException();
					for (int x = 0; x < size * -2026249287; x++) {
						if (check <= 299860619)
							throw new IllegalStateException();
						// The y split sets whole stored rows: for n = 4, rows y = 0 to 2 are all
						// -1 and row 3 stays 0.
						if (y <= -2026249287 * size / 2) {
							if (check <= 299860619)
								throw new IllegalStateException();
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[5][1] = mask2;
			}
			{
				byte[] mask2 = new byte[size * -2026249287 * (size * -2026249287)];
				int i2 = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					for (int x = 0; x < size * -2026249287; x++) {
						if (check <= 299860619)
							throw new IllegalStateException();
						// For n = 4 this gives 0011 in every row, since x >= 2.
						if (x >= -2026249287 * size / 2) {
							if (check <= 299860619)
								throw new IllegalStateException();
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[5][2] = mask2;
			}
			{
				byte[] mask2 = new byte[-2026249287 * size * (-2026249287 * size)];
				int i2 = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					if (check <= 299860619)
						throw new IllegalStateException();
					for (int x = 0; x < -2026249287 * size; x++) {
						if (check <= 299860619)
							return;
						// For n = 4 the rows read 0000, 0000, 1111, 1111. This orientation and
						// orientation 1 share row n / 2.
						if (y >= size * -2026249287 / 2)
							mask2[i2] = -1;
						i2++;
					}
				}
				this.masks[5][3] = mask2;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.an(").append(')').toString());
		}
	}

	/**
	 * Fills masks[6] with corner wedges where x <= y - n / 2, so only rows with y >= n / 2 hold
	 * set cells. The four orientations differ only in which of y and x count downward. The shown
	 * init methods pass bytes above 1; a check of 1 or less makes the loops throw or return.
	 */
	void buildMaskSet6(byte check) {
		try {
			byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
			int i = 0;
			{
				byte[] mask2 = new byte[size * -2026249287 * (size * -2026249287)];
				int i2 = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					if (check <= 1)
						throw new IllegalStateException();
					for (int x = 0; x < size * -2026249287; x++) {
						if (check <= 1)
							return;
						// With n = 66, row y = 33 sets only x = 0 and row y = 65 sets x = 0 to 32.
						// For n = 4 the rows read 0000, 0000, 1000, 1100.
						if (x <= y - size * -2026249287 / 2) {
							if (check <= 1)
								throw new IllegalStateException();
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[6][0] = mask2;
			}
			{
				byte[] mask2 = new byte[-2026249287 * size * (-2026249287 * size)];
				int i2 = 0;
				for (int y = size * -2026249287 - 1; y >= 0; y--) {
					if (check <= 1)
						return;
					for (int x = 0; x < size * -2026249287; x++) {
						if (check <= 1)
							return;
						// Descending y stores the fullest row first: 1100, 1000, 0000, 0000 for n
						// = 4.
						if (x <= y - -2026249287 * size / 2) {
							if (check <= 1)
								return;
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[6][1] = mask2;
			}
			{
				byte[] mask2 = new byte[size * -2026249287 * (size * -2026249287)];
				int i2 = 0;
				for (int y = size * -2026249287 - 1; y >= 0; y--) {
					if (check <= 1)
						throw new IllegalStateException();
					for (int x = size * -2026249287 - 1; x >= 0; x--) {
						// With both counters reversed, set cells sit at the row ends, fullest row
						// first: 0011, 0001, 0000, 0000 for n = 4.
						if (x <= y - -2026249287 * size / 2)
							mask2[i2] = -1;
						i2++;
					}
				}
				this.masks[6][2] = mask2;
			}
			{
				byte[] mask2 = new byte[size * -2026249287 * (-2026249287 * size)];
				int i2 = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					if (check <= 1)
						return;
					for (int x = size * -2026249287 - 1; x >= 0; x--) {
						if (check <= 1)
							throw new IllegalStateException();
						// With y rising and x falling the rows read 0000, 0000, 0001, 0011 for n =
						// 4.
						if (x <= y - -2026249287 * size / 2)
							mask2[i2] = -1;
						i2++;
					}
				}
				this.masks[6][3] = mask2;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.af(").append(')').toString());
		}
	}

	/**
	 * Unguarded copy of buildMaskSet1. Every size term here is the real size, and the four grids
	 * come out the same as that method's.
	 */
	void buildMaskSet1B() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= y >> 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[1][0] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (i >= 0 && i < mask.length) {
						if (x >= y << 1) {
							mask[i] = -1;
						}
						i++;
					} else {
						i++;
					}
				}
			}
			this.masks[1][1] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x <= y >> 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[1][2] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x >= y << 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[1][3] = mask;
		}
	}

	/**
	 * Takes the same steps as drawMask without the check argument or the catch. An index error
	 * from an out-of-range shape or rotation therefore reaches the caller unwrapped, and a missing
	 * table returns without drawing.
	 */
	void drawMaskA(int x, int y, int width, int height, int underColor, int overColor, int shape, int rotation) {
		if (shape == 0) {
			return;
		} else if (-2026249287 * size == 0) {
			return;
		} else if (null != this.masks) {
			int rotationIndex = rotateByMode(rotation, shape, -2102167924);
			int maskSet = resolveMaskSet(shape, 1813702767);
			ClientConfig2.drawMaskedTile(x, y, underColor, overColor, width, height, this.masks[maskSet - 1][rotationIndex], size * -2026249287, true);
		} else
			return;
	}

	/**
	 * Unguarded copy of buildMaskSet5 using the real size throughout; it produces the same four
	 * half grids.
	 */
	void buildMaskSet5B() {
		byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][0] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (y <= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][2] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (y >= size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][3] = mask;
		}
	}

	/**
	 * Same as drawMaskA; the check value passed to resolveMaskSet is also above that method's
	 * -723117142 threshold.
	 */
	void drawMaskB(int x, int y, int width, int height, int underColor, int overColor, int shape, int rotation) {
		if (shape == 0) {
			return;
		} else if (-2026249287 * size == 0) {
			return;
		} else if (null != this.masks) {
			int rotationIndex = rotateByMode(rotation, shape, -2102167924);
			int maskSet = resolveMaskSet(shape, 423693200);
			ClientConfig2.drawMaskedTile(x, y, underColor, overColor, width, height, this.masks[maskSet - 1][rotationIndex], size * -2026249287, true);
		} else
			return;
	}

	/**
	 * Same lazy build as initMasks with other argument values, each still on the accepted side of
	 * its builder's check.
	 */
	void initMasksB() {
		if (masks != null)
			return;
		masks = new byte[8][4][];
		buildMaskSet0(-1617684621);
		buildMaskSet1((byte) 8);
		buildMaskSet2((byte) 117);
		buildMaskSet3(2041580726);
		buildMaskSet4((byte) 123);
		buildMaskSet5(1017960728);
		buildMaskSet6((byte) 18);
		buildMaskSet7((byte) 0);
	}

	/**
	 * Refills masks[4] with buildMaskSet4's tests and loop directions but no guards. Most array
	 * lengths and several bounds use multipliers on size other than -2026249287, so their extents
	 * are those products.
	 */
	void buildMaskSet4B() {
		{
			byte[] mask = new byte[-523783795 * size * (size * -1506621582)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x >= y >> 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[4][0] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (-961774547 * size)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y << 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[4][1] = mask;
		}
		{
			byte[] mask = new byte[size * 765154947 * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < 264175030 * size; y++) {
				for (int x = 0; x < size * -1207075626; x++) {
					if (x >= y >> 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[4][2] = mask;
		}
		{
			byte[] mask = new byte[1567252018 * size * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x <= y << 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[4][3] = mask;
		}
	}

	/**
	 * Another unguarded masks[4] rebuild with buildMaskSet4's tests. Here too some lengths and
	 * bounds use other multipliers on size, so each extent is the product on its line.
	 */
	void buildMaskSet4C() {
		{
			byte[] mask = new byte[1571495471 * size * (size * -2026249287)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 279304320 * size - 1; x >= 0; x--) {
					if (x >= y >> 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[4][0] = mask;
		}
		{
			byte[] mask = new byte[size * 1598263150 * (-2026249287 * size)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y << 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[4][1] = mask;
		}
		{
			byte[] mask = new byte[size * 291712690 * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= y >> 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[4][2] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (1943497594 * size)];
			int i = 0;
			for (int y = 0; y < size * 565355188; y++) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x <= y << 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[4][3] = mask;
		}
	}

	/**
	 * Unguarded copy of buildMaskSet1 at the real size, producing the same grids as
	 * buildMaskSet1B.
	 */
	void buildMaskSet1D() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= y >> 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[1][0] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (i >= 0 && i < mask.length) {
						if (x >= y << 1) {
							mask[i] = -1;
						}
						i++;
					} else {
						i++;
					}
				}
			}
			this.masks[1][1] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x <= y >> 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[1][2] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x >= y << 1) {
						mask[i] = -1;
					}
					i++;
				}
			}
			this.masks[1][3] = mask;
		}
	}

	/**
	 * Turns a rotation one quarter for codes 9, 10 and 11 and returns it unchanged for other
	 * codes. Since + binds tighter than &, rot + 1 & 3 is (rot + 1) & 3: rotation 3 with code 9
	 * gives 0, and rotation 0 with code 10 gives 3, one step back. Other codes do not reduce rot,
	 * so a value outside 0 to 3 stays out of range.
	 */
	int rotateIndex(int rot, int code) {
		if (9 == code)
			rot = rot + 1 & 3;
		if (10 == code)
			rot = rot + 3 & 3;
		if (11 == code)
			rot = rot + 3 & 3;
		return rot;
	}
	/**
	 * Follows the same rules as rotateIndex, and as rotateByMode without its guard.
	 */
	int rotateIndexB(int rot, int code) {
		if (9 == code)
			rot = rot + 1 & 3;
		if (10 == code)
			rot = rot + 3 & 3;
		if (11 == code)
			rot = rot + 3 & 3;
		return rot;
	}
	/**
	 * Maps a shape to a 1-based mask group: 9 and 10 go to 1, 11 goes to 8 and any other value is
	 * returned as is, which is why drawing subtracts 1 before indexing.
	 */
	int resolveMaskSet(int shape, int check) {
		try {
			// Shape 9 skips straight to return 1, while shape 10 passes the guard first. Every
			// shown caller passes a check above -723117142, so neither guard throws.
			if (9 != shape) {
				if (10 != shape) {
					if (shape == 11) {
						if (check <= -723117142)
							throw new IllegalStateException();
						return 8;
					}
					return shape;
				}
				if (check <= -723117142)
					throw new IllegalStateException();
			}
			return 1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.at(").append(')').toString());
		}
	}
	/**
	 * Gives the same mapping as resolveMaskSet without the guard: 9 or 10 gives 1, 11 gives 8, and
	 * 4 stays 4.
	 */
	int remapOrientationB(int shapeMode) {
		if (9 == shapeMode || shapeMode == 10)
			return 1;
		if (shapeMode == 11)
			return 8;
		return shapeMode;
	}

	/**
	 * Same 9/10 to 1 and 11 to 8 mapping, leaving every other value, including 0 and negatives,
	 * unchanged.
	 */
	int remapOrientationC(int orientation) {
		if (9 == orientation || orientation == 10)
			return 1;
		if (orientation == 11)
			return 8;
		return orientation;
	}

	/**
	 * Same steps as drawMaskA; nothing is drawn for shape 0, a real size of 0 or a table not yet
	 * built.
	 */
	void drawMaskC(int x, int y, int width, int height, int underColor, int overColor, int shape, int rotation) {
		if (shape == 0) {
			return;
		} else if (-2026249287 * size == 0) {
			return;
		} else if (null != this.masks) {
			int rotationIndex = rotateByMode(rotation, shape, -2102167924);
			int maskSet = resolveMaskSet(shape, -248096093);
			ClientConfig2.drawMaskedTile(x, y, underColor, overColor, width, height, this.masks[maskSet - 1][rotationIndex], size * -2026249287, true);
		} else
			return;
	}

	/**
	 * Keeps the side length in encoded form. The argument is multiplied by -614255991 on the way
	 * in, and the draw and main builder methods recover the real side by multiplying by
	 * -2026249287. The table is not built here.
	 */
	WorldMapScale(int size) {
		this.size = size * -614255991;
	}

	/**
	 * Same lazy build as initMasks. Its builder arguments also clear each check, for example
	 * 373333646 for buildMaskSet5, above its 299860619 threshold.
	 */
	void initMasksC() {
		if (masks != null)
			return;
		masks = new byte[8][4][];
		buildMaskSet0(-1840516398);
		buildMaskSet1((byte) 8);
		buildMaskSet2((byte) 53);
		buildMaskSet3(2099324557);
		buildMaskSet4((byte) 77);
		buildMaskSet5(373333646);
		buildMaskSet6((byte) 104);
		buildMaskSet7((byte) 0);
	}

	/**
	 * The guarded rotation step that the shown draw methods call. Shape 9 adds one quarter and
	 * shapes 10 and 11 subtract one, wrapped into 0 to 3 by & 3. The guards throw only when check
	 * differs from -2102167924, the value each shown caller passes.
	 */
	int rotateByMode(int rotation, int shape, int check) {
		try {
			// Example: rotation 2 with shape 9 gives (2 + 1) & 3 = 3, and rotation 0 with shape 11
			// gives (0 + 3) & 3 = 3.
			if (9 == shape)
				rotation = rotation + 1 & 3;
			if (10 == shape) {
				if (check != -2102167924)
					throw new IllegalStateException();
				rotation = rotation + 3 & 3;
			}
			if (11 == shape) {
				if (check != -2102167924)
					throw new IllegalStateException();
				rotation = rotation + 3 & 3;
			}
			return rotation;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.aw(").append(')').toString());
		}
	}

	/**
	 * Same mapping as resolveMaskSet without a guard; the result is still 1-based.
	 */
	int remapOrientation(int shape) {
		if (9 == shape || shape == 10)
			return 1;
		if (shape == 11)
			return 8;
		return shape;
	}

	/**
	 * Duplicate of remapOrientation: 9 and 10 to 1, 11 to 8, others unchanged.
	 */
	int remapOrientationD(int shape) {
		if (9 == shape || shape == 10)
			return 1;
		if (shape == 11)
			return 8;
		return shape;
	}

	/**
	 * Same lazy build as initMasks; each builder argument here is also accepted by its check test.
	 */
	void initMasksD() {
		if (masks != null)
			return;
		masks = new byte[8][4][];
		buildMaskSet0(-783306045);
		buildMaskSet1((byte) 8);
		buildMaskSet2((byte) 124);
		buildMaskSet3(2060898596);
		buildMaskSet4((byte) 71);
		buildMaskSet5(809827674);
		buildMaskSet6((byte) 36);
		buildMaskSet7((byte) 0);
	}

	/**
	 * Unguarded copy of buildMaskSet4 at the real size, with the same tests and loop directions.
	 */
	void buildMaskSet4A() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x >= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[4][0] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (-2026249287 * size)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[4][1] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[4][2] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x <= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[4][3] = mask;
		}
	}

	/**
	 * Unguarded masks[5] rebuild with buildMaskSet5's split comparisons. Most lengths, bounds and
	 * halving terms multiply size by other constants, so the extents are those products as
	 * written.
	 */
	void buildMaskSet5C() {
		{
			byte[] mask = new byte[size * -2026249287 * (size * 502059569)];
			int i = 0;
			{
				mask = new byte[size * 1783971425 * (-664490163 * size)];
				i = 0;
				for (int y = 0; y < -1996402301 * size; y++) {
					for (int x = 0; x < -2026249287 * size; x++) {
						if (x <= -1527935837 * size / 2)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[5][0] = mask;
			}
			{
				mask = new byte[size * -2026249287 * (-2026249287 * size)];
				i = 0;
				for (int y = 0; y < -1460785179 * size; y++) {
					for (int x = 0; x < size * -1094136117; x++) {
						if (y <= -368482838 * size / 2)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[5][1] = mask;
			}
			{
				mask = new byte[size * -2026249287 * (size * -2026249287)];
				i = 0;
				for (int y = 0; y < size * 313989820; y++) {
					for (int x = 0; x < size * -2026249287; x++) {
						if (x >= -2026249287 * size / 2)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[5][2] = mask;
			}
			{
				mask = new byte[-1946751666 * size * (-1137604971 * size)];
				i = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					for (int x = 0; x < -604790820 * size; x++) {
						if (y >= size * 1977394787 / 2)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[5][3] = mask;
			}
		}
	}

	/**
	 * Unguarded copy of buildMaskSet0 at the real size: diagonal halves including the diagonal,
	 * with orientations 1 and 3 storing rows in reverse.
	 */
	void buildMaskSet0A() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[0][0] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= y)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[0][1] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x >= y)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[0][2] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (-2026249287 * size)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x >= y)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[0][3] = mask;
		}
	}

	/**
	 * A second unguarded copy of buildMaskSet0, identical to buildMaskSet0A.
	 */
	void buildMaskSet0B() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[0][0] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= y)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[0][1] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x >= y)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[0][2] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (-2026249287 * size)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x >= y)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[0][3] = mask;
		}
	}

	/**
	 * Unguarded copy of buildMaskSet3 at the real size, with the loop counters named y and x
	 * instead of c and r; the grids match.
	 */
	void buildMaskSet3A() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x >= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[3][0] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[3][1] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[3][2] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x <= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[3][3] = mask;
		}
	}

	/**
	 * Unguarded masks[3] rebuild with buildMaskSet3's tests. Several lengths and bounds use other
	 * multipliers on size, so their extents are those products.
	 */
	void buildMaskSet3B() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * 1427365107)];
			int i = 0;
			for (int y = size * 2041895926 - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x >= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[3][0] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[3][1] = mask;
		}
		{
			byte[] mask = new byte[size * -835447526 * (size * -1354689323)];
			int i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = size * 1353044422 - 1; x >= 0; x--) {
					if (x >= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[3][2] = mask;
		}
		{
			byte[] mask = new byte[size * 1967726429 * (size * -2026249287)];
			int i = 0;
			for (int y = size * -429012078 - 1; y >= 0; y--) {
				for (int x = size * -890276684 - 1; x >= 0; x--) {
					if (x <= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[3][3] = mask;
		}
	}

	/**
	 * Fills masks[7] with grids where x >= y - n / 2, using the same threshold and loop directions
	 * as buildMaskSet6 but the other comparison. Each grid is therefore that method's grid
	 * inverted, except cells where x equals y - n / 2, which are set in both. Rows with y <= n / 2
	 * are full. Only check 0, which the shown init methods pass, gets past the guards.
	 */
	void buildMaskSet7(byte check) {
		try {
			byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
			int i = 0;
			{
				byte[] mask2 = new byte[size * -2026249287 * (-2026249287 * size)];
				int i2 = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					if (check != 0)
						throw new IllegalStateException();
					for (int x = 0; x < size * -2026249287; x++) {
						if (check != 0)
							throw new IllegalStateException();
						// For n = 4 the threshold is y - 2, so rows y = 0 to 2 are full and y = 3
						// needs x >= 1: 1111, 1111, 1111, 0111. Against buildMaskSet6's 1100 on
						// that row, only x = 1 is shared.
						if (x >= y - size * -2026249287 / 2) {
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[7][0] = mask2;
			}
			{
				byte[] mask2 = new byte[size * -2026249287 * (-2026249287 * size)];
				int i2 = 0;
				for (int y = -2026249287 * size - 1; y >= 0; y--) {
					for (int x = 0; x < size * -2026249287; x++) {
						if (x >= y - -2026249287 * size / 2) {
							if (check != 0)
								throw new IllegalStateException();
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[7][1] = mask2;
			}
			{
				byte[] mask2 = new byte[size * -2026249287 * (size * -2026249287)];
				int i2 = 0;
				for (int y = size * -2026249287 - 1; y >= 0; y--) {
					if (check != 0)
						return;
					for (int x = size * -2026249287 - 1; x >= 0; x--) {
						if (check != 0)
							return;
						if (x >= y - -2026249287 * size / 2) {
							if (check != 0)
								throw new IllegalStateException();
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[7][2] = mask2;
			}
			{
				byte[] mask2 = new byte[-2026249287 * size * (size * -2026249287)];
				int i2 = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					if (check != 0)
						throw new IllegalStateException();
					for (int x = size * -2026249287 - 1; x >= 0; x--) {
						if (check != 0)
							throw new IllegalStateException();
						if (x >= y - size * -2026249287 / 2) {
							if (check != 0)
								throw new IllegalStateException();
							mask2[i2] = -1;
						}
						i2++;
					}
				}
				this.masks[7][3] = mask2;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.ai(").append(')').toString());
		}
	}

	/**
	 * Fills masks[0] with diagonal halves: x <= y for orientations 0 and 1, x >= y for 2 and 3,
	 * with the odd orientations running y downward so their rows come out in reverse. Both tests
	 * include the diagonal, so n(n + 1) / 2 cells are set per grid, 2211 for n = 66. The guards
	 * fire only for check 931351253, which no shown init method passes.
	 */
	void buildMaskSet0(int check) {
		try {
			{
				byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
				int i = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					if (check == 931351253)
						throw new IllegalStateException();
					for (int x = 0; x < size * -2026249287; x++) {
						if (check == 931351253)
							throw new IllegalStateException();
						// For n = 4, orientation 0 reads 1000, 1100, 1110, 1111, and orientation 1
						// below stores the same rows last to first.
						if (x <= y) {
							if (check == 931351253)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[0][0] = mask;
			}
			{
				byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
				int i = 0;
				for (int y = size * -2026249287 - 1; y >= 0; y--) {
					if (check == 931351253)
						throw new IllegalStateException();
					for (int x = 0; x < -2026249287 * size; x++) {
						if (check == 931351253)
							throw new IllegalStateException();
						if (x <= y) {
							if (check == 931351253)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[0][1] = mask;
			}
			{
				byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
				int i = 0;
				for (int y = 0; y < -2026249287 * size; y++) {
					if (check == 931351253)
						throw new IllegalStateException();
					for (int x = 0; x < -2026249287 * size; x++) {
						if (check == 931351253)
							throw new IllegalStateException();
						// Orientation 2 reads 1111, 0111, 0011, 0001 for n = 4, and orientation 3
						// stores those rows in reverse.
						if (x >= y) {
							if (check == 931351253)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[0][2] = mask;
			}
			{
				byte[] mask = new byte[size * -2026249287 * (-2026249287 * size)];
				int i = 0;
				for (int y = -2026249287 * size - 1; y >= 0; y--) {
					if (check == 931351253)
						return;
					for (int x = 0; x < -2026249287 * size; x++) {
						if (x >= y)
							mask[i] = -1;
						i++;
					}
				}
				this.masks[0][3] = mask;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.ao(").append(')').toString());
		}
	}

	/**
	 * Unguarded copy of buildMaskSet5 at the real size, giving the same four half grids.
	 */
	void buildMaskSet5D() {
		byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][0] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (y <= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][2] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (y >= size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][3] = mask;
		}
	}

	/**
	 * Another unguarded copy of buildMaskSet5, identical to buildMaskSet5D.
	 */
	void buildMaskSet5E() {
		byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][0] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (y <= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][2] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (y >= size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[5][3] = mask;
		}
	}

	/**
	 * Same steps as drawMaskA, with its own accepted check value for resolveMaskSet.
	 */
	void drawMaskD(int x, int y, int width, int height, int underColor, int overColor, int shape, int rotation) {
		if (shape == 0) {
			return;
		} else if (-2026249287 * size == 0) {
			return;
		} else if (null != this.masks) {
			int rotationIndex = rotateByMode(rotation, shape, -2102167924);
			int maskSet = resolveMaskSet(shape, 1806807277);
			ClientConfig2.drawMaskedTile(x, y, underColor, overColor, width, height, this.masks[maskSet - 1][rotationIndex], size * -2026249287, true);
		} else
			return;
	}

	/**
	 * Unguarded masks[6] rebuild with buildMaskSet6's comparison form. Most lengths, bounds and
	 * halved terms use multipliers on size other than -2026249287, so the extents are those
	 * products.
	 */
	void buildMaskSet6C() {
		byte[] mask = new byte[-2026249287 * size * (-1449219467 * size)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (size * -877498070)];
			i = 0;
			for (int y = 0; y < size * -1709150897; y++) {
				for (int x = 0; x < size * -1772577987; x++) {
					if (x <= y - size * -610658613 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][0] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (-850293960 * size)];
			i = 0;
			for (int y = size * -1509511669 - 1; y >= 0; y--) {
				for (int x = 0; x < size * 1466144034; x++) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][1] = mask;
		}
		{
			mask = new byte[size * -166247313 * (size * -2026249287)];
			i = 0;
			for (int y = size * 1673011773 - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x <= y - -338041822 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][2] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = size * -2051139531 - 1; x >= 0; x--) {
					if (x <= y - 1090536786 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][3] = mask;
		}
	}

	/**
	 * Unguarded copy of buildMaskSet6 at the real size, matching buildMaskSet6B.
	 */
	void buildMaskSet6D() {
		byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y - size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][0] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (-2026249287 * size)];
			i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][2] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x <= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[6][3] = mask;
		}
	}

	/**
	 * Fills masks[2] with the same two tests as buildMaskSet1 (x <= y >> 1 for orientations 0 and
	 * 2, x >= y << 1 for 1 and 3) but different loop directions, so the wedges land in other
	 * corners of the stored grid. The shown init methods pass positive bytes; a check of 0 or less
	 * makes the loops throw or return.
	 */
	void buildMaskSet2(byte check) {
		try {
			{
				byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
				int i = 0;
				for (int y = -2026249287 * size - 1; y >= 0; y--) {
					if (check <= 0)
						return;
					for (int x = size * -2026249287 - 1; x >= 0; x--) {
						if (check <= 0)
							return;
						// With both counters running down, n = 4 gives 0011, 0011, 0001, 0001, the
						// left-right mirror of buildMaskSet1's first grid.
						if (x <= y >> 1) {
							if (check <= 0)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[2][0] = mask;
			}
			{
				byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
				int i = 0;
				for (int y = size * -2026249287 - 1; y >= 0; y--) {
					for (int x = 0; x < -2026249287 * size; x++) {
						if (check <= 0)
							throw new IllegalStateException();
						// With y down and x up and x >= 2y, n = 4 gives 0000, 0000, 0011, 1111.
						if (x >= y << 1) {
							if (check <= 0)
								return;
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[2][1] = mask;
			}
			{
				byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
				int i = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					if (check <= 0)
						throw new IllegalStateException();
					for (int x = 0; x < -2026249287 * size; x++) {
						if (check <= 0)
							throw new IllegalStateException();
						// With both counters rising, n = 4 gives 1000, 1000, 1100, 1100.
						if (x <= y >> 1) {
							if (check <= 0)
								return;
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[2][2] = mask;
			}
			{
				byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
				int i = 0;
				for (int y = 0; y < size * -2026249287; y++) {
					if (check <= 0)
						throw new IllegalStateException();
					for (int x = size * -2026249287 - 1; x >= 0; x--) {
						if (check <= 0)
							throw new IllegalStateException();
						// With y up and x down, n = 4 gives 1111, 1100, 0000, 0000.
						if (x >= y << 1) {
							if (check <= 0)
								throw new IllegalStateException();
							mask[i] = -1;
						}
						i++;
					}
				}
				this.masks[2][3] = mask;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.aj(").append(')').toString());
		}
	}

	/**
	 * Unguarded copy of buildMaskSet7 at the real size, with the same x >= y - n / 2 test and loop
	 * directions.
	 */
	void buildMaskSet7A() {
		byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= y - size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][0] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][2] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y - size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][3] = mask;
		}
	}

	/**
	 * Another unguarded copy of buildMaskSet7, identical to buildMaskSet7A.
	 */
	void buildMaskSet7B() {
		byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= y - size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][0] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][2] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y - size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][3] = mask;
		}
	}

	/**
	 * A third unguarded copy of buildMaskSet7 with the same four grids.
	 */
	void buildMaskSet7C() {
		byte[] mask = new byte[-2026249287 * size * (-2026249287 * size)];
		int i = 0;
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= y - size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][0] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (-2026249287 * size)];
			i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = 0; x < size * -2026249287; x++) {
					if (x >= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][1] = mask;
		}
		{
			mask = new byte[size * -2026249287 * (size * -2026249287)];
			i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y - -2026249287 * size / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][2] = mask;
		}
		{
			mask = new byte[-2026249287 * size * (size * -2026249287)];
			i = 0;
			for (int y = 0; y < -2026249287 * size; y++) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y - size * -2026249287 / 2)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[7][3] = mask;
		}
	}

	/**
	 * Unguarded copy of buildMaskSet2 at the real size; the four grids match.
	 */
	void buildMaskSet2A() {
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[2][0] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x >= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[2][1] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[2][2] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[2][3] = mask;
		}
	}

	/**
	 * Another unguarded copy of buildMaskSet2, identical to buildMaskSet2A.
	 */
	void buildMaskSet2B() {
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = -2026249287 * size - 1; y >= 0; y--) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[2][0] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x >= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[2][1] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[2][2] = mask;
		}
		{
			byte[] mask = new byte[size * -2026249287 * (size * -2026249287)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = size * -2026249287 - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[2][3] = mask;
		}
	}

	/**
	 * Unguarded masks[1] rebuild with buildMaskSet1's tests. Several lengths and bounds use other
	 * multipliers on size, so their extents are those products as written.
	 */
	void buildMaskSet1C() {
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = -2139550076 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -2026249287 * size; x++) {
					if (x <= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[1][0] = mask;
		}
		{
			byte[] mask = new byte[-145911172 * size * (-2026249287 * size)];
			int i = 0;
			for (int y = 0; y < -1229907602 * size; y++) {
				for (int x = 0; x < -1864917274 * size; x++) {
					if (i >= 0 && i < mask.length) {
						if (x >= y << 1)
							mask[i] = -1;
						i++;
					} else {
						i++;
					}
				}
			}
			this.masks[1][1] = mask;
		}
		{
			byte[] mask = new byte[-1337227689 * size * (size * -353272803)];
			int i = 0;
			for (int y = 0; y < size * -2026249287; y++) {
				for (int x = -2026249287 * size - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[1][2] = mask;
		}
		{
			byte[] mask = new byte[-2026249287 * size * (size * -2026249287)];
			int i = 0;
			for (int y = size * -2026249287 - 1; y >= 0; y--) {
				for (int x = 798543839 * size - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask[i] = -1;
					i++;
				}
			}
			this.masks[1][3] = mask;
		}
	}

	// packs the given values into one long: x, y, kind, flag bit, id, level
	public static long packTag(int x, int y, int kind, boolean flag, int id, int level, int check) {
		try {
			// Bit layout: x in bits 0 to 6, y in 7 to 13, kind in 14 and 15, the flag in bit 16,
			// id as an unsigned 32-bit value in 17 to 48, and level in 49 to 59. Example: x 5, y
			// 3, kind 2, flag true, id 1, level 0 gives 5 + 384 + 32768 + 65536 + 131072 = 229765.
			// Wider values keep only their low bits, so x 130 is stored as 2.
			long tag = (x & 0x7f) << 0 | (y & 0x7f) << 7 | (kind & 3) << 14 | (id & 0xffffffffL) << 17
					| (level & 0x7ffL) << 49;
			// packTile passes 1965360922, above 1965312575, so a true flag sets bit 16 instead of
			// throwing.
			if (flag) {
				if (check <= 1965312575)
					throw new IllegalStateException();
				tag |= 0x10000L;
			}
			return tag;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("lv.au(").append(')').toString());
		}
	}

	/**
	 * Forwards to packTag, ignoring its own check argument and supplying one that clears packTag's
	 * guard, so a true flag sets bit 16.
	 */
	public static long packTile(int x, int y, int kind, boolean flag, int id, int level, int check) {
		return packTag(x, y, kind, flag, id, level, 1965360922);
	}

	/**
	 * Adapts an argument order with the colors before width and height and with shape and rotation
	 * as bytes. It reorders them for drawMask and passes check 0, below drawMask's early-exit
	 * threshold. Bytes widen with sign extension, so once the table exists a negative shape byte
	 * gives a negative group index and fails.
	 */
	void drawTile(int x, int y, int underColor, int overColor, int width, int height, byte shape, byte rotation, int check) {
		drawMask(x, y, width, height, underColor, overColor, shape, rotation, 0);
	}
}
