/*
 * Keeps a two-dimensional grid of per-tile bit flags, indexed [x][y] in grid coordinates. Methods
 * that take world coordinates first subtract the decoded baseX and baseY to get grid indices. The
 * constructor sizes the grid and fills it with a fixed border and interior pattern. The mutators
 * then OR in or AND out bit patterns for walls, rectangular footprints and single-tile bits: wall
 * writes land on both tiles that share an edge or corner, and footprint writes are clipped to the
 * grid. Several methods come in near-identical variants, and some take an extra int or byte that
 * is either unread or gates IllegalStateException checks, while others route RuntimeExceptions
 * through ExceptionWrapper.wrap; the grid is exposed through getFlags and the blockMap alias.
 */
package unnamed;

import net.runelite.rs.api.RSCollisionMap;

public class PathNode implements RSCollisionMap
{

	// Offsets and sizes are stored multiplied by a constant and decoded on every read
	int baseX = 0;
	/**
	 * Decoded at each use by multiplying by -101983629 and subtracted from an incoming y to get a
	 * grid row; while it holds 0, world and grid rows match.
	 */
	int baseY = 0;
	/**
	 * Held encoded: the constructor writes -217575957 times the requested width, and every bound
	 * check reads it back as -1718570301 * sizeX.
	 */
	public int sizeX;
	/**
	 * Held encoded like sizeX: written as the requested height times -1216264267 and read back as
	 * sizeY * -2091733347.
	 */
	public int sizeY;

	/**
	 * Bit 30, the exact value initFlags and resetFlags store in each interior cell, replacing
	 * whatever bits were there rather than OR-ing.
	 */
	public static final int BLOCKED_FLAG = 0b01000000_00000000_00000000_00000000;

	static final int FLOOR_FLAG = 0x1;

	static final int WALL_WEST_FLAG = 0x2;
	static final int WALL_NORTH_FLAG = 0x8;
	static final int WALL_EAST_FLAG = 0x10;
	static final int WALL_SOUTH_FLAG = 0x20;
	static final int WALL_NORTH_EAST_FLAG = 0x40;
	static final int WALL_SOUTH_WEST_FLAG = 0x80;

	static final int ROOF_WEST_FLAG = 0x800;
	static final int ROOF_SOUTH_WEST_FLAG = 0x2000;
	static final int ROOF_SOUTH_FLAG = 0x400;
	static final int ROOF_EAST_FLAG = 0x10000;
	static final int ROOF_NORTH_FLAG = 0x20000;


	static final int BLOCKED_NORTH_EAST_MASK = 0x4024010E;
	static final int BLOCKED_SOUTH_WEST_MASK = 0x402401E0;

	/**
	 * Indexed [x][y], width first, in grid coordinates. Single-cell methods do not clip, so an
	 * out-of-range index raises ArrayIndexOutOfBoundsException; only the area methods skip
	 * off-grid cells.
	 */
	public int[][] flags;

	/**
	 * The same array as flags, under the name the path finder reads.
	 */
	public int[][] blockMap;

	/**
	 * The grid origin as the path finder reads it, encoded like baseX and baseY.
	 */
	public int offsetX = 0;
	public int offsetY = 0;

	/**
	 * Encodes both sizes and allocates the grid from the decoded values. It then points blockMap
	 * at the same array and fills it through initFlags, so a new map starts with the border and
	 * interior pattern rather than all zeros.
	 */
	public PathNode(int sizeX, int sizeY)
	{
		this.sizeX = -217575957 * sizeX;
		this.sizeY = sizeY * -1216264267;
		flags = new int[-1718570301 * this.sizeX][this.sizeY * -2091733347];
		// An alias, not a copy: a write through flags is seen through blockMap and the reverse.
		blockMap = flags;

		// 616603741 is greater than -96411231, so none of the checks in initFlags throw on this
		// call.
		initFlags(616603741);
	}

	/**
	 * Overwrites every cell rather than OR-ing. A cell gets BLOCKED_FLAG only when x and y are
	 * both at least 1 and below their size minus 5; every other cell gets 0xFFFFFF. For a 20-wide
	 * grid, columns 1 to 14 are interior and columns 0 and 15 to 19 are border, so the low edge is
	 * one cell thick and the high edge five. A crcC at or below -96411231 throws
	 * IllegalStateException on the first column, before any write, if the width is above zero.
	 */
	public void initFlags(int crcC)
	{
		try
		{
			for (int x = 0; x < -1718570301 * sizeX; ++x)
			{
				if (crcC <= -96411231)
				{
					throw new IllegalStateException();
				}
				for (int y = 0; y < sizeY * -2091733347; ++y)
				{
					if (0 != x)
					{
						if (crcC <= -96411231)
						{
							throw new IllegalStateException();
						}
						if (0 != y)
						{
							if (crcC <= -96411231)
							{
								throw new IllegalStateException();
							}
							if (x < -1718570301 * sizeX - 5)
							{
								if (y < -2091733347 * sizeY - 5)
								{
									flags[x][y] = BLOCKED_FLAG;
									// The continue skips the border write below, so a cell is
									// written exactly once.
									continue;
								}
								if (crcC <= -96411231)
								{
									throw new IllegalStateException();
								}
							}
						}
					}
					// Reached when x or y is 0 or within five of the high end; the value sets all
					// 24 low bits.
					flags[x][y] = 0xFF_FFFF;
				}
			}
		}
		catch (RuntimeException e)
		{
			// Any RuntimeException, whether an IllegalStateException from the checks or an index
			// error, is passed to ExceptionWrapper.wrap with a fixed label, and whatever that
			// returns is thrown.
			throw ExceptionWrapper.wrap(e, "ka.ab(" + ')');
		}
	}

	/**
	 * ORs the bits into one cell, so adding a bit that is already set changes nothing; s is not
	 * read. The coordinates are grid indices with no base subtracted and no bounds check.
	 */
	void addFlags(int x, int y, int flags, int s)
	{
		try
		{
			this.flags[x][y] |= flags;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.ac(" + ')');
		}
	}

	/**
	 * Makes the same flag writes as addWallFlags; only the unread last argument passed to addFlags
	 * differs.
	 */
	public void addWallFlagsAlt(int x, int y, int z, int y2, boolean moveblock)
	{
		x -= (this.baseX * -602014211);
		y -= (this.baseY * -101983629);

		if (z == 0)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 128, 253895676);
				addFlags(x - 1, y, 8, 626856879);
			}
			if (y2 == 1)
			{
				addFlags(x, y, 2, 115360093);
				addFlags(x, y + 1, 32, -428955512);
			}
			if (y2 == 2)
			{
				addFlags(x, y, 8, 1988759191);
				addFlags(x + 1, y, 128, 1080440384);
			}
			if (y2 == 3)
			{
				addFlags(x, y, 32, 1037943083);
				addFlags(x, y - 1, 2, -320303391);
			}
		}

		if (z == 1 || z == 3)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 1, 33659185);
				addFlags(x - 1, y + 1, 16, 191809128);
			}
			if (y2 == 1)
			{
				addFlags(x, y, 4, 515283856);
				addFlags(x + 1, y + 1, 64, 1865119074);
			}
			if (y2 == 2)
			{
				addFlags(x, y, 16, 975379008);
				addFlags(x + 1, y - 1, 1, -186732376);
			}
			if (y2 == 3)
			{
				addFlags(x, y, 64, 2134267466);
				addFlags(x - 1, y - 1, 4, 1358070189);
			}
		}

		if (z == 2)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 130, 1924428513);
				addFlags(x - 1, y, 8, 1720408570);
				addFlags(x, y + 1, 32, -1361168346);
			}

			if (y2 == 1)
			{
				addFlags(x, y, 10, 1664919957);
				addFlags(x, y + 1, 32, 1121788654);
				addFlags(x + 1, y, 128, -574516072);
			}

			if (y2 == 2)
			{
				addFlags(x, y, 40, 957179872);
				addFlags(x + 1, y, 128, 1223908588);
				addFlags(x, y - 1, 2, -506863358);
			}

			if (y2 == 3)
			{
				addFlags(x, y, 160, -652527908);
				addFlags(x, y - 1, 2, 1863748965);
				addFlags(x - 1, y, 8, 752376103);
			}

		}

		if (moveblock)
		{
			if (z == 0)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 65536, -193462477);
					addFlags(x - 1, y, 4096, 1365808391);
				}
				if (y2 == 1)
				{
					addFlags(x, y, 1024, 1844792906);
					addFlags(x, y + 1, 16384, 214560573);
				}
				if (y2 == 2)
				{
					addFlags(x, y, 4096, -1294089612);
					addFlags(x + 1, y, 65536, 1183901814);
				}
				if (y2 == 3)
				{
					addFlags(x, y, 16384, -306682880);
					addFlags(x, y - 1, 1024, -360788597);
				}
			}

			if (z == 1 || z == 3)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 512, -911499481);
					addFlags(x - 1, y + 1, 8192, 1697782006);
				}
				if (y2 == 1)
				{
					addFlags(x, y, 2048, -615821675);
					addFlags(x + 1, y + 1, 32768, -1038615098);
				}
				if (y2 == 2)
				{
					addFlags(x, y, 8192, 884372866);
					addFlags(x + 1, y - 1, 512, 1331243920);
				}
				if (y2 == 3)
				{
					addFlags(x, y, 32768, 385723076);
					addFlags(x - 1, y - 1, 2048, 349628232);
				}
			}

			if (z == 2)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 66560, 1802938327);
					addFlags(x - 1, y, 4096, -1552219388);
					addFlags(x, y + 1, 16384, -1002540479);
				}

				if (y2 == 1)
				{
					addFlags(x, y, 5120, -1381163036);
					addFlags(x, y + 1, 16384, 50350758);
					addFlags(x + 1, y, 65536, -1476516837);
				}

				if (y2 == 2)
				{
					addFlags(x, y, 20480, 502603607);
					addFlags(x + 1, y, 65536, 658003175);
					addFlags(x, y - 1, 1024, -1139280790);
				}

				if (y2 == 3)
				{
					addFlags(x, y, 81920, -946931143);
					addFlags(x, y - 1, 1024, -1517209164);
					addFlags(x - 1, y, 4096, -1202500641);
				}
			}

		}
	}

	/**
	 * Makes the same flag writes as addWallFlags; only the unread last argument passed to addFlags
	 * differs.
	 */
	public void addWallFlagsB(int x, int y, int z, int y2, boolean moveblock)
	{
		x -= (this.baseX * -602014211);
		y -= (this.baseY * -101983629);

		if (z == 0)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 128, -848734133);
				addFlags(x - 1, y, 8, 2011403313);
			}
			if (y2 == 1)
			{
				addFlags(x, y, 2, 1952312702);
				addFlags(x, y + 1, 32, 1825112291);
			}
			if (y2 == 2)
			{
				addFlags(x, y, 8, 479034712);
				addFlags(x + 1, y, 128, 1478567975);
			}
			if (y2 == 3)
			{
				addFlags(x, y, 32, 1625568735);
				addFlags(x, y - 1, 2, 1749787074);
			}
		}

		if (z == 1 || z == 3)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 1, 944856682);
				addFlags(x - 1, y + 1, 16, 646110048);
			}
			if (y2 == 1)
			{
				addFlags(x, y, 4, 1024760054);
				addFlags(x + 1, y + 1, 64, -657910517);
			}
			if (y2 == 2)
			{
				addFlags(x, y, 16, 737982756);
				addFlags(x + 1, y - 1, 1, -60271888);
			}
			if (y2 == 3)
			{
				addFlags(x, y, 64, -1594001230);
				addFlags(x - 1, y - 1, 4, -1473868741);
			}
		}

		if (z == 2)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 130, -950764759);
				addFlags(x - 1, y, 8, 1976514152);
				addFlags(x, y + 1, 32, 952192059);
			}

			if (y2 == 1)
			{
				addFlags(x, y, 10, -260638226);
				addFlags(x, y + 1, 32, -1126115896);
				addFlags(x + 1, y, 128, -1648127550);
			}

			if (y2 == 2)
			{
				addFlags(x, y, 40, 111411031);
				addFlags(x + 1, y, 128, 1650196189);
				addFlags(x, y - 1, 2, -559867133);
			}

			if (y2 == 3)
			{
				addFlags(x, y, 160, 786709975);
				addFlags(x, y - 1, 2, 1147842992);
				addFlags(x - 1, y, 8, 494006148);
			}

		}

		if (moveblock)
		{
			if (z == 0)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 65536, -820536389);
					addFlags(x - 1, y, 4096, 298838175);
				}
				if (y2 == 1)
				{
					addFlags(x, y, 1024, 838271660);
					addFlags(x, y + 1, 16384, -1217018656);
				}
				if (y2 == 2)
				{
					addFlags(x, y, 4096, 474068314);
					addFlags(x + 1, y, 65536, 1081095983);
				}
				if (y2 == 3)
				{
					addFlags(x, y, 16384, 1284457889);
					addFlags(x, y - 1, 1024, 927174942);
				}
			}

			if (z == 1 || z == 3)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 512, 211778319);
					addFlags(x - 1, y + 1, 8192, -1241605570);
				}
				if (y2 == 1)
				{
					addFlags(x, y, 2048, 1450751001);
					addFlags(x + 1, y + 1, 32768, 813669682);
				}
				if (y2 == 2)
				{
					addFlags(x, y, 8192, 1836403101);
					addFlags(x + 1, y - 1, 512, -1298359842);
				}
				if (y2 == 3)
				{
					addFlags(x, y, 32768, 2019694705);
					addFlags(x - 1, y - 1, 2048, 2138761041);
				}
			}

			if (z == 2)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 66560, 246652533);
					addFlags(x - 1, y, 4096, 1239119031);
					addFlags(x, y + 1, 16384, -43446420);
				}

				if (y2 == 1)
				{
					addFlags(x, y, 5120, -373426243);
					addFlags(x, y + 1, 16384, -851901561);
					addFlags(x + 1, y, 65536, 826668123);
				}

				if (y2 == 2)
				{
					addFlags(x, y, 20480, 413294353);
					addFlags(x + 1, y, 65536, 829772266);
					addFlags(x, y - 1, 1024, 1025421179);
				}

				if (y2 == 3)
				{
					addFlags(x, y, 81920, 856228045);
					addFlags(x, y - 1, 1024, -1598372688);
					addFlags(x - 1, y, 4096, -569652588);
				}
			}

		}
	}

	/**
	 * z picks the shape and y2 the rotation, 0 to 3; any other values match no branch and write
	 * nothing. Each write to (x, y) is paired with a write to the neighbour across the same edge
	 * or corner. For example, z 0 with y2 0 ORs 128 into (x, y) and 8 into (x-1, y). A neighbour
	 * outside the grid, such as x-1 when x is 0, makes addFlags throw after the first bit is
	 * already set.
	 */
	public void addWallFlags(int x, int y, int z, int y2, boolean moveblock)
	{
		// World to grid: the decoded origin is subtracted here, as at the start of each method
		// that takes world coordinates.
		x -= (this.baseX * -602014211);
		y -= (this.baseY * -101983629);

		// Shape 0 marks one edge. Rotation 0 pairs 128 on the tile with 8 at x-1, rotation 1 pairs
		// 2 with 32 at y+1, rotation 2 pairs 8 with 128 at x+1, and rotation 3 pairs 32 with 2 at
		// y-1.
		if (z == 0)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 128, -1666295831);
				addFlags(x - 1, y, 8, -912728164);
			}
			if (y2 == 1)
			{
				addFlags(x, y, 2, 1960139985);
				addFlags(x, y + 1, 32, 1921439887);
			}
			if (y2 == 2)
			{
				addFlags(x, y, 8, 436307040);
				addFlags(x + 1, y, 128, -316427706);
			}
			if (y2 == 3)
			{
				addFlags(x, y, 32, 926992232);
				addFlags(x, y - 1, 2, -60007308);
			}
		}

		// Shapes 1 and 3 write the same bits: one bit on the tile and the matching bit on a
		// diagonal neighbour. For example, rotation 1 sets 4 on (x, y) and 64 on (x+1, y+1).
		if (z == 1 || z == 3)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 1, 753376445);
				addFlags(x - 1, y + 1, 16, 1205796546);
			}
			if (y2 == 1)
			{
				addFlags(x, y, 4, -474374752);
				addFlags(x + 1, y + 1, 64, -578290431);
			}
			if (y2 == 2)
			{
				addFlags(x, y, 16, 114022381);
				addFlags(x + 1, y - 1, 1, 640313004);
			}
			if (y2 == 3)
			{
				addFlags(x, y, 64, 1510159030);
				addFlags(x - 1, y - 1, 4, 1691231425);
			}
		}

		// Shape 2 is the union of two neighbouring shape-0 rotations, so the tile gets both bits
		// at once. Rotation 0 writes 130 = 128 + 2 and touches (x-1, y) and (x, y+1); rotation 1
		// writes 10 = 2 + 8, rotation 2 writes 40 = 8 + 32, and rotation 3 writes 160 = 32 + 128.
		if (z == 2)
		{
			if (y2 == 0)
			{
				addFlags(x, y, 130, -1067528331);
				addFlags(x - 1, y, 8, 1596068261);
				addFlags(x, y + 1, 32, 327953305);
			}

			if (y2 == 1)
			{
				addFlags(x, y, 10, 2027284348);
				addFlags(x, y + 1, 32, 1406872772);
				addFlags(x + 1, y, 128, -253720328);
			}

			if (y2 == 2)
			{
				addFlags(x, y, 40, -924445681);
				addFlags(x + 1, y, 128, 1563692223);
				addFlags(x, y - 1, 2, 753368205);
			}

			if (y2 == 3)
			{
				addFlags(x, y, 160, 1560836517);
				addFlags(x, y - 1, 2, -325358569);
				addFlags(x - 1, y, 8, 1332722415);
			}

		}

		// With moveblock, the same pattern is written again with every bit shifted left by 9, so
		// the two bands never overlap: 128 becomes 65536, 8 becomes 4096, 1 becomes 512, and shape
		// 2's 130 becomes 66560.
		if (moveblock)
		{
			if (z == 0)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 65536, -1498094739);
					addFlags(x - 1, y, 4096, 73150300);
				}
				if (y2 == 1)
				{
					addFlags(x, y, 1024, -1620687425);
					addFlags(x, y + 1, 16384, 1034013841);
				}
				if (y2 == 2)
				{
					addFlags(x, y, 4096, 1591724236);
					addFlags(x + 1, y, 65536, -356793895);
				}
				if (y2 == 3)
				{
					addFlags(x, y, 16384, -209098602);
					addFlags(x, y - 1, 1024, -748127779);
				}
			}

			if (z == 1 || z == 3)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 512, 1377878339);
					addFlags(x - 1, y + 1, 8192, 901572359);
				}
				if (y2 == 1)
				{
					addFlags(x, y, 2048, 1877091689);
					addFlags(x + 1, y + 1, 32768, 966330936);
				}
				if (y2 == 2)
				{
					addFlags(x, y, 8192, 585710720);
					addFlags(x + 1, y - 1, 512, -273643891);
				}
				if (y2 == 3)
				{
					addFlags(x, y, 32768, 1102250489);
					addFlags(x - 1, y - 1, 2048, 2074841855);
				}
			}

			if (z == 2)
			{
				if (y2 == 0)
				{
					addFlags(x, y, 66560, -50678113);
					addFlags(x - 1, y, 4096, 604411665);
					addFlags(x, y + 1, 16384, -1261259942);
				}

				if (y2 == 1)
				{
					addFlags(x, y, 5120, -269771328);
					addFlags(x, y + 1, 16384, 1534153168);
					addFlags(x + 1, y, 65536, 1376110664);
				}

				if (y2 == 2)
				{
					addFlags(x, y, 20480, 1267846560);
					addFlags(x + 1, y, 65536, 338510917);
					addFlags(x, y - 1, 1024, -501260991);
				}

				if (y2 == 3)
				{
					addFlags(x, y, 81920, -757995162);
					addFlags(x, y - 1, 1024, 156262878);
					addFlags(x - 1, y, 4096, 929389180);
				}
			}

		}
	}

	/**
	 * Clears the bits addWallFlags sets for shape x and rotation y; here the tile is xx, yy. Any
	 * crcC below -1861111226 passes every check and gives the full removal. At or above it, many
	 * branches throw IllegalStateException or return early, and some do so after part of the bits
	 * are already cleared.
	 */
	public void removeWall(int xx, int yy, int x, int y, boolean moveblock, int crcC)
	{
		try
		{
			xx -= (this.baseX * -602014211);
			yy -= (this.baseY * -101983629);

			if (x == 0)
			{
				if (crcC >= -1861111226)
				{
					throw new IllegalStateException();
				}
				if (y == 0)
				{
					if (crcC >= -1861111226)
					{
						return;
					}
					this.removeFlags(xx, yy, 128, 796997529);
					this.removeFlags(xx - 1, yy, 8, 1107084880);
				}
				if (y == 1)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					this.removeFlags(xx, yy, 2, -1531860138);
					this.removeFlags(xx, yy + 1, 32, -1781525268);
				}
				if (y == 2)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					this.removeFlags(xx, yy, 8, -1828313787);
					this.removeFlags(xx + 1, yy, 128, -882852515);
				}
				if (y == 3)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					this.removeFlags(xx, yy, 32, 1931126738);
					this.removeFlags(xx, yy - 1, 2, 695333884);
				}
			}

			// For any shape other than 1, a crcC at or above the threshold throws here; with a
			// lower crcC both tests fall through.
			if (x != 1)
			{
				if (crcC >= -1861111226)
				{
					throw new IllegalStateException();
				}
				if (x == 3 && crcC >= -1861111226)
				{
					throw new IllegalStateException();
				}
			}

			if (x == 1 || x == 3)
			{
				if (y == 0)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					this.removeFlags(xx, yy, 1, -1536614827);
					this.removeFlags(xx - 1, yy + 1, 16, 1338292309);
				}
				if (y == 1)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					this.removeFlags(xx, yy, 4, 1750327011);
					this.removeFlags(xx + 1, yy + 1, 64, -2055654533);
				}
				if (y == 2)
				{
					this.removeFlags(xx, yy, 16, 1942255905);
					this.removeFlags(xx + 1, yy - 1, 1, 1967500117);
				}
				if (y == 3)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					this.removeFlags(xx, yy, 64, -986275315);
					this.removeFlags(xx - 1, yy - 1, 4, 321346287);
				}
			}

			if (x == 2)
			{
				if (crcC >= -1861111226)
				{
					throw new IllegalStateException();
				}
				if (y == 0)
				{
					if (crcC >= -1861111226)
					{
						return;
					}
					this.removeFlags(xx, yy, 130, 548670676);
					this.removeFlags(xx - 1, yy, 8, -618233909);
					this.removeFlags(xx, yy + 1, 32, -1262288735);
				}

				if (y == 1)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					this.removeFlags(xx, yy, 10, 923528239);
					this.removeFlags(xx, yy + 1, 32, 127302506);
					this.removeFlags(xx + 1, yy, 128, -159682954);
				}

				if (y == 2)
				{
					if (crcC >= -1861111226)
					{
						return;
					}
					this.removeFlags(xx, yy, 40, 1072411075);
					this.removeFlags(xx + 1, yy, 128, 113991009);
					this.removeFlags(xx, yy - 1, 2, -705840212);
				}

				if (y == 3)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					this.removeFlags(xx, yy, 160, -215574171);
					this.removeFlags(xx, yy - 1, 2, 859127396);
					this.removeFlags(xx - 1, yy, 8, 1863013116);
				}

			}

			if (moveblock)
			{
				if (crcC >= -1861111226)
				{
					throw new IllegalStateException();
				}
				if (x == 0)
				{
					if (y == 0)
					{
						if (crcC >= -1861111226)
						{
							throw new IllegalStateException();
						}
						this.removeFlags(xx, yy, 65536, 310829877);
						this.removeFlags(xx - 1, yy, 4096, -636623370);
					}
					if (y == 1)
					{
						if (crcC >= -1861111226)
						{
							throw new IllegalStateException();
						}
						this.removeFlags(xx, yy, 1024, -1521456312);
						this.removeFlags(xx, yy + 1, 16384, 820779462);
					}
					if (y == 2)
					{
						this.removeFlags(xx, yy, 4096, -1827590033);
						this.removeFlags(xx + 1, yy, 65536, 1920079575);
					}
					if (y == 3)
					{
						if (crcC >= -1861111226)
						{
							return;
						}
						this.removeFlags(xx, yy, 16384, -1965563137);
						this.removeFlags(xx, yy - 1, 1024, -1552457513);
					}
				}

				if (x != 1)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					if (x == 3 && crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
				}

				if (x == 1 || x == 3)
				{
					if (y == 0)
					{
						if (crcC >= -1861111226)
						{
							throw new IllegalStateException();
						}
						this.removeFlags(xx, yy, 512, -439593834);
						this.removeFlags(xx - 1, yy + 1, 8192, 693052936);
					}
					if (y == 1)
					{
						if (crcC >= -1861111226)
						{
							throw new IllegalStateException();
						}
						this.removeFlags(xx, yy, 2048, 542711791);
						this.removeFlags(xx + 1, yy + 1, 32768, 1248605076);
					}
					if (y == 2)
					{
						if (crcC >= -1861111226)
						{
							throw new IllegalStateException();
						}
						this.removeFlags(xx, yy, 8192, -487195214);
						this.removeFlags(xx + 1, yy - 1, 512, -1095901481);
					}
					if (y == 3)
					{
						if (crcC >= -1861111226)
						{
							return;
						}
						this.removeFlags(xx, yy, 32768, -254765496);
						this.removeFlags(xx - 1, yy - 1, 2048, 416297907);
					}
				}

				if (x == 2)
				{
					if (crcC >= -1861111226)
					{
						throw new IllegalStateException();
					}
					if (y == 0)
					{
						if (crcC >= -1861111226)
						{
							throw new IllegalStateException();
						}
						this.removeFlags(xx, yy, 66560, 1721671840);
						this.removeFlags(xx - 1, yy, 4096, -1915832352);
						this.removeFlags(xx, yy + 1, 16384, -608100851);
					}

					if (y == 1)
					{
						if (crcC >= -1861111226)
						{
							throw new IllegalStateException();
						}
						this.removeFlags(xx, yy, 5120, -1699867845);
						this.removeFlags(xx, yy + 1, 16384, -1601338615);
						this.removeFlags(xx + 1, yy, 65536, -99226346);
					}

					if (y == 2)
					{
						if (crcC >= -1861111226)
						{
							return;
						}
						this.removeFlags(xx, yy, 20480, -1156670192);
						this.removeFlags(xx + 1, yy, 65536, 1181306500);
						this.removeFlags(xx, yy - 1, 1024, 1960576361);
					}

					if (y == 3)
					{
						this.removeFlags(xx, yy, 81920, -543106637);
						this.removeFlags(xx, yy - 1, 1024, 633598197);
						this.removeFlags(xx - 1, yy, 4096, -619764173);
					}
				}

			}
		}
		catch (RuntimeException e)
		{
			// Index errors and the IllegalStateExceptions above are passed to
			// ExceptionWrapper.wrap with a fixed label, and its result is thrown.
			throw ExceptionWrapper.wrap(e, "ka.aj(" + ')');
		}
	}

	/**
	 * Makes the same flag writes as addWallFlags, gated on the byte crcC. Any value above 1 passes
	 * every check, while 1 or less throws IllegalStateException or returns at the first check it
	 * meets.
	 */
	public void addWallChecked(int x, int y, int type, int rotation, boolean moveblock, byte crcC)
	{
		try
		{
			x -= (this.baseX * -602014211);
			y -= (this.baseY * -101983629);

			if (type == 0)
			{
				if (crcC <= 1)
				{
					throw new IllegalStateException();
				}
				if (rotation == 0)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					addFlags(x, y, 128, -1572646049);
					addFlags(x - 1, y, 8, -1318076087);
				}
				if (rotation == 1)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					addFlags(x, y, 2, 1588328101);
					addFlags(x, y + 1, 32, -1522311597);
				}
				if (rotation == 2)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					addFlags(x, y, 8, -1428828592);
					addFlags(x + 1, y, 128, -24380171);
				}
				if (rotation == 3)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					addFlags(x, y, 32, -548713923);
					addFlags(x, y - 1, 2, -1554907743);
				}
			}

			// Every shape except 1 meets this check, so with crcC at most 1 only shape 1 can get
			// past this point.
			if (type != 1)
			{
				if (crcC <= 1)
				{
					throw new IllegalStateException();
				}
			}

			if (type == 1 || type == 3)
			{
				if (rotation == 0)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					addFlags(x, y, 1, 854582478);
					addFlags(x - 1, y + 1, 16, -948717018);
				}
				if (rotation == 1)
				{
					addFlags(x, y, 4, 1301181986);
					addFlags(x + 1, y + 1, 64, -474593941);
				}
				if (rotation == 2)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					addFlags(x, y, 16, 168881600);
					addFlags(x + 1, y - 1, 1, 2139342633);
				}
				if (rotation == 3)
				{
					if (crcC <= 1)
					{
						return;
					}
					addFlags(x, y, 64, 1924307646);
					addFlags(x - 1, y - 1, 4, -916670073);
				}
			}

			if (type == 2)
			{
				if (crcC <= 1)
				{
					return;
				}
				if (rotation == 0)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					addFlags(x, y, 130, -414902495);
					addFlags(x - 1, y, 8, 1551166729);
					addFlags(x, y + 1, 32, -376299936);
				}
				if (rotation == 1)
				{
					if (crcC <= 1)
					{
						return;
					}
					addFlags(x, y, 10, 390317355);
					addFlags(x, y + 1, 32, -511181227);
					addFlags(x + 1, y, 128, -412152364);
				}
				if (rotation == 2)
				{
					if (crcC <= 1)
					{
						return;
					}
					addFlags(x, y, 40, 1187697473);
					addFlags(x + 1, y, 128, -341871702);
					addFlags(x, y - 1, 2, 1697944837);
				}
				if (rotation == 3)
				{
					addFlags(x, y, 160, 1480973958);
					addFlags(x, y - 1, 2, 810939635);
					addFlags(x - 1, y, 8, 967904714);
				}
			}

			if (moveblock)
			{
				if (crcC <= 1)
				{
					throw new IllegalStateException();
				}
				if (type == 0)
				{
					if (rotation == 0)
					{
						addFlags(x, y, 65536, 944253554);
						addFlags(x - 1, y, 4096, 714453578);
					}
					if (rotation == 1)
					{
						if (crcC <= 1)
						{
							throw new IllegalStateException();
						}
						addFlags(x, y, 1024, -378694032);
						addFlags(x, y + 1, 16384, -1407724692);
					}
					if (rotation == 2)
					{
						if (crcC <= 1)
						{
							return;
						}
						addFlags(x, y, 4096, -810640959);
						addFlags(x + 1, y, 65536, 452151479);
					}
					if (rotation == 3)
					{
						if (crcC <= 1)
						{
							throw new IllegalStateException();
						}
						addFlags(x, y, 16384, 522326325);
						addFlags(x, y - 1, 1024, 1502511858);
					}
				}

				if (type != 1)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					if (type == 3 && crcC <= 1)
					{
						throw new IllegalStateException();
					}
				}

				if (type == 1 || type == 3)
				{
					if (rotation == 0)
					{
						if (crcC <= 1)
						{
							throw new IllegalStateException();
						}
						addFlags(x, y, 512, 567230767);
						addFlags(x - 1, y + 1, 8192, -820423072);
					}
					if (rotation == 1)
					{
						if (crcC <= 1)
						{
							throw new IllegalStateException();
						}
						addFlags(x, y, 2048, 1402570102);
						addFlags(x + 1, y + 1, 32768, 314216235);
					}
					if (rotation == 2)
					{
						if (crcC <= 1)
						{
							throw new IllegalStateException();
						}
						addFlags(x, y, 8192, 1387734247);
						addFlags(x + 1, y - 1, 512, -873179694);
					}
					if (rotation == 3)
					{
						if (crcC <= 1)
						{
							throw new IllegalStateException();
						}
						addFlags(x, y, 32768, 1275197793);
						addFlags(x - 1, y - 1, 2048, -621264790);
					}
				}

				if (type == 2)
				{
					if (crcC <= 1)
					{
						throw new IllegalStateException();
					}
					if (rotation == 0)
					{
						if (crcC <= 1)
						{
							return;
						}
						addFlags(x, y, 66560, 1026795687);
						addFlags(x - 1, y, 4096, -1189581317);
						addFlags(x, y + 1, 16384, 1185116464);
					}
					if (rotation == 1)
					{
						if (crcC <= 1)
						{
							throw new IllegalStateException();
						}
						addFlags(x, y, 5120, 341741332);
						addFlags(x, y + 1, 16384, -1075959098);
						addFlags(x + 1, y, 65536, -356417053);
					}
					if (rotation == 2)
					{
						if (crcC <= 1)
						{
							throw new IllegalStateException();
						}
						addFlags(x, y, 20480, 1171561482);
						addFlags(x + 1, y, 65536, -620368842);
						addFlags(x, y - 1, 1024, 1341994055);
					}
					if (rotation == 3)
					{
						if (crcC <= 1)
						{
							return;
						}
						addFlags(x, y, 81920, 645769772);
						addFlags(x, y - 1, 1024, 1248919837);
						addFlags(x - 1, y, 4096, -1026583951);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.aw(" + ')');
		}
	}

	/**
	 * The same OR as addFlags without the exception wrapping, so an out-of-range index raises a
	 * plain ArrayIndexOutOfBoundsException.
	 */
	void addFlagsUnchecked(final int x, final int y, final int flags)
	{
		this.flags[x][y] |= flags;
	}

	/**
	 * Clears the given bits and keeps all others; clearing a bit that is not set changes nothing.
	 */
	void removeFlagsUnchecked(final int x, final int y, final int flags)
	{
		this.flags[x][y] &= ~flags;
	}

	/**
	 * ANDs with the complement. For example, a mask of 130 on a cell holding 0x40000082 leaves
	 * 0x40000000. ig is not read, and index errors are wrapped as in addFlags.
	 */
	void removeFlags(int x, int y, int flags, int ig)
	{
		try
		{
			this.flags[x][y] &= ~flags;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.au(" + ')');
		}
	}

	/**
	 * The same clear as removeFlags, without the exception wrapping.
	 */
	void removeFlagsAlt(int x, int y, int flags)
	{
		this.flags[x][y] &= ~flags;
	}



	/**
	 * Marks a sizex by sizey rectangle whose low corner is (x, y) in world coordinates, ORing the
	 * flag into each cell. With x 2 and sizex 3 after conversion, it covers columns 2, 3 and 4.
	 * Off-grid cells are skipped, so a footprint hanging over an edge is clipped, and a zero or
	 * negative size writes nothing.
	 */
	public void addRegionFlags(int x, int y, int sizex, int sizey, boolean moveblock)
	{
		// The two bits are distinct, so adding 0x20000 gives 0x20100, the same as OR-ing it.
		int flag = 0x100;
		if (moveblock)
		{
			flag += 0x20000;
		}
		x -= (this.baseX * -602014211);
		y -= (this.baseY * -101983629);

		for (int halfX = x; halfX < x + sizex; halfX++)
		{
			if (halfX >= 0 && halfX < this.sizeX * -1718570301)
			{
				for (int halfY = y; halfY < y + sizey; halfY++)
				{
					if (halfY >= 0 && halfY < this.sizeY * -2091733347)
					{
						this.addFlags(halfX, halfY, flag, 1005525499);
					}
				}
			}
		}
	}

	/**
	 * Identical to addRegionFlags apart from the unread last argument passed to addFlags.
	 */
	public void addRegionFlagsB(int x, int y, int sizex, int sizey, boolean moveblock)
	{
		int flag = 0x100;
		if (moveblock)
		{
			flag += 0x20000;
		}
		x -= (this.baseX * -602014211);
		y -= (this.baseY * -101983629);

		for (int halfX = x; halfX < x + sizex; halfX++)
		{
			if (halfX >= 0 && halfX < this.sizeX * -1718570301)
			{
				for (int halfY = y; halfY < y + sizey; halfY++)
				{
					if (halfY >= 0 && halfY < this.sizeY * -2091733347)
					{
						this.addFlags(halfX, halfY, flag, -993067537);
					}
				}
			}
		}
	}

	/**
	 * Clears 33554688, which is 0x2000100, plus 0x20000 when projectile is set, over the rotated
	 * footprint, clipping to the grid like addRegionFlags. The mask covers the bits addRegionFlags
	 * sets and bit 0x2000000 as well. A crcB equal to 1063488407 makes each check throw or return;
	 * any other value passes them all.
	 */
	public void removeBlockedArea(int x, int y, int sizeX, int sizeY, int rotation, boolean projectile, int crcB)
	{
		try
		{
			int flag = 33554688;
			if (projectile)
			{
				if (crcB == 1063488407)
				{
					throw new IllegalStateException();
				}
				flag += 0x20000;
			}

			x -= (baseX * -602014211);
			y -= (baseY * -101983629);

			int swap;
			// Rotation 3 swaps here and rotation 1 in the else branch; rotations 0 and 2 keep the
			// sizes as given. For example, a 2 by 3 footprint at rotation 1 clears 3 columns by 2
			// rows.
			if (rotation != 1)
			{
				if (crcB == 1063488407)
				{
					throw new IllegalStateException();
				}
				if (3 == rotation)
				{
					if (crcB == 1063488407)
					{
						throw new IllegalStateException();
					}
					// Rotations 1 and 3 swap the footprint's width and height
					swap = sizeX;
					sizeX = sizeY;
					sizeY = swap;
				}

			}
			else
			{
				swap = sizeX;
				sizeX = sizeY;
				sizeY = swap;
			}

			// The parameters sizeX and sizeY shadow the fields, so the bound checks reach the grid
			// size through this.sizeX and this.sizeY.
			for (int tileX = x; tileX < x + sizeX; ++tileX)
			{
				if (tileX >= 0 && tileX < this.sizeX * -1718570301)
				{
					if (crcB == 1063488407)
					{
						return;
					}

					for (int tileY = y; tileY < sizeY + y; ++tileY)
					{
						if (crcB == 1063488407)
						{
							throw new IllegalStateException();
						}
						if (tileY >= 0)
						{
							if (crcB == 1063488407)
							{
								throw new IllegalStateException();
							}
							if (tileY < this.sizeY * -2091733347)
							{
								if (crcB == 1063488407)
								{
									throw new IllegalStateException();
								}
								removeFlags(tileX, tileY, flag, 351284488);
							}
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.av(" + ')');
		}
	}

	/**
	 * ORs bit 0x40000 into one cell after the world-to-grid conversion; moveblock is not read.
	 * There is no bounds check, so an off-grid tile throws and the exception is wrapped.
	 */
	public void setRoofBlocked(int x, int y, byte moveblock)
	{
		try
		{
			x -= this.baseX * -602014211;
			y -= this.baseY * -101983629;
			this.flags[x][y] |= 0x40000;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.ao(" + ')');
		}
	}

	/**
	 * Sets the same bit as setRoofBlocked without the exception wrapping; clearRoofBlockedAlt
	 * undoes it.
	 */
	public void setRoofBlockedAlt(int x, int y)
	{
		x -= this.baseX * -602014211;
		y -= this.baseY * -101983629;
		this.flags[x][y] |= 0x40000;
	}

	public void clearRoofBlockedAlt(int x, int y)
	{
		x -= this.baseX * -602014211;
		y -= this.baseY * -101983629;
		this.flags[x][y] &= ~0x40000;
	}

	/**
	 * ORs bit 0x200000 into one cell, the same bit setProjectileBlocked sets, with no clipping to
	 * the grid.
	 */
	public void setObjectBlocked(int x, int y)
	{
		x -= this.baseX * -602014211;
		y -= this.baseY * -101983629;
		this.flags[x][y] |= 0x200000;
	}

	public void setObjectBlockedB(int x, int y)
	{
		x -= this.baseX * -602014211;
		y -= this.baseY * -1150468403;
		this.flags[x][y] |= 0x200000;
	}

	/**
	 * Uses the same mask and clipping as removeBlockedArea without the crcB checks, and tests
	 * rotations 1 and 3 in one condition.
	 */
	public void clearBlockedArea(int x, int y, int sizeX, int sizeY, int rotation, boolean projectile)
	{
		int flag = 33554688;
		if (projectile)
		{
			flag += 0x20000;
		}

		x -= (baseX * -602014211);
		y -= (baseY * -101983629);

		if (rotation == 1 || 3 == rotation)
		{
			// Rotations 1 and 3 swap the footprint's width and height
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		for (int tileX = x; tileX < x + sizeX; ++tileX)
		{
			// Off-grid columns are skipped with continue, so a footprint partly outside the grid
			// still clears its in-grid cells.
			if (tileX < 0 || tileX >= this.sizeX * -1718570301)
			{
				continue;
			}

			for (int tileY = y; tileY < sizeY + y; ++tileY)
			{
				if (tileY < 0 || tileY >= this.sizeY * -2091733347)
				{
					continue;
				}

				removeFlags(tileX, tileY, flag, -1347510695);
			}
		}
	}

	/**
	 * Takes the same steps as clearBlockedArea; moveblock adds 0x20000 to the mask just as
	 * projectile does there.
	 */
	public void removeBlockedAreaAlt(int x, int y, int sizeX, int sizeY, int rotation, boolean moveblock)
	{
		int flag = 33554688;
		if (moveblock)
		{
			flag += 0x20000;
		}

		x -= (baseX * -602014211);
		y -= (baseY * -101983629);

		if (rotation == 1 || 3 == rotation)
		{
			// Rotations 1 and 3 swap the footprint's width and height
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		for (int tileX = x; tileX < x + sizeX; ++tileX)
		{
			if (tileX < 0 || tileX >= this.sizeX * -1718570301)
			{
				continue;
			}

			for (int tileY = y; tileY < sizeY + y; ++tileY)
			{
				if (tileY < 0 || tileY >= this.sizeY * -2091733347)
				{
					continue;
				}

				removeFlags(tileX, tileY, flag, -1390785779);
			}
		}
	}

	/**
	 * Takes the same steps as clearBlockedArea again; only the unread last argument passed to
	 * removeFlags differs.
	 */
	public void removeBlockedAreaB(int x, int y, int sizeX, int sizeY, int rotation, boolean moveblock)
	{
		int flag = 33554688;
		if (moveblock)
		{
			flag += 0x20000;
		}

		x -= (baseX * -602014211);
		y -= (baseY * -101983629);

		if (rotation == 1 || 3 == rotation)
		{
			// Rotations 1 and 3 swap the footprint's width and height
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		for (int tileX = x; tileX < x + sizeX; ++tileX)
		{
			if (tileX < 0 || tileX >= this.sizeX * -1718570301)
			{
				continue;
			}

			for (int tileY = y; tileY < sizeY + y; ++tileY)
			{
				if (tileY < 0 || tileY >= this.sizeY * -2091733347)
				{
					continue;
				}

				removeFlags(tileX, tileY, flag, 1258928101);
			}
		}
	}

	/**
	 * Sets bit 0x40000, the same bit as setRoofBlocked and setRoofBlockedAlt, with no bounds
	 * check.
	 */
	public void setDecorBlocked(int x, int y)
	{
		x -= (baseX * -602014211);
		y -= (baseY * -101983629);

		this.flags[x][y] |= 0x40000;
	}

	/**
	 * ORs 0x200000 like setObjectBlocked; crcB is not read, and index errors are wrapped.
	 */
	public void setProjectileBlocked(int x, int y, int crcB)
	{
		try
		{
			x -= (this.baseX * -602014211);
			y -= (this.baseY * -101983629);
			this.flags[x][y] |= 0x200000;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.ae(" + ')');
		}
	}

	/**
	 * Clears only bit 0x40000 and leaves wall and area bits in place; crcA is not read.
	 */
	public void clearRoofBlocked(int x, int y, int crcA)
	{
		try
		{
			x -= baseX * -602014211;
			y -= baseY * -101983629;
			this.flags[x][y] &= ~0x40000;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.an(" + ')');
		}
	}

	/**
	 * The inverse of addWallFlags: the same shapes, rotations, neighbour pairs and left-by-9 band
	 * for moveblock, with each bit ANDed out. Other bits on those tiles stay, but two walls that
	 * share a bit lose it together when either one is removed.
	 */
	public void removeWallFlags(int x, int y, int z, int y2, boolean moveblock)
	{
		x -= (this.baseX * -602014211);
		y -= (this.baseY * -101983629);

		if (z == 0)
		{
			if (y2 == 0)
			{
				this.removeFlags(x, y, 128, -613641656);
				this.removeFlags(x - 1, y, 8, 1240209710);
			}
			if (y2 == 1)
			{
				this.removeFlags(x, y, 2, -166930113);
				this.removeFlags(x, y + 1, 32, 1165913603);
			}
			if (y2 == 2)
			{
				this.removeFlags(x, y, 8, -738869579);
				this.removeFlags(x + 1, y, 128, -190406403);
			}
			if (y2 == 3)
			{
				this.removeFlags(x, y, 32, -273473811);
				this.removeFlags(x, y - 1, 2, -1287998141);
			}
		}

		if (z == 1 || z == 3)
		{
			if (y2 == 0)
			{
				this.removeFlags(x, y, 1, 1614394405);
				this.removeFlags(x - 1, y + 1, 16, -1667282571);
			}
			if (y2 == 1)
			{
				this.removeFlags(x, y, 4, -1829838633);
				this.removeFlags(x + 1, y + 1, 64, 1155576450);
			}
			if (y2 == 2)
			{
				this.removeFlags(x, y, 16, -2147430632);
				this.removeFlags(x + 1, y - 1, 1, -1609501832);
			}
			if (y2 == 3)
			{
				this.removeFlags(x, y, 64, 1772041440);
				this.removeFlags(x - 1, y - 1, 4, -2042928562);
			}
		}

		if (z == 2)
		{
			if (y2 == 0)
			{
				this.removeFlags(x, y, 130, -1923478180);
				this.removeFlags(x - 1, y, 8, -461649480);
				this.removeFlags(x, y + 1, 32, 468752192);
			}

			if (y2 == 1)
			{
				this.removeFlags(x, y, 10, 349427709);
				this.removeFlags(x, y + 1, 32, 1680861201);
				this.removeFlags(x + 1, y, 128, -1556698439);
			}

			if (y2 == 2)
			{
				this.removeFlags(x, y, 40, -970627970);
				this.removeFlags(x + 1, y, 128, 1676625851);
				this.removeFlags(x, y - 1, 2, 1910402469);
			}

			if (y2 == 3)
			{
				this.removeFlags(x, y, 160, 1795412685);
				this.removeFlags(x, y - 1, 2, 758354798);
				this.removeFlags(x - 1, y, 8, 981749892);
			}

		}

		if (moveblock)
		{
			if (z == 0)
			{
				if (y2 == 0)
				{
					this.removeFlags(x, y, 65536, -1280140331);
					this.removeFlags(x - 1, y, 4096, 1003537941);
				}
				if (y2 == 1)
				{
					this.removeFlags(x, y, 1024, 1604300602);
					this.removeFlags(x, y + 1, 16384, -87063006);
				}
				if (y2 == 2)
				{
					this.removeFlags(x, y, 4096, -1606747727);
					this.removeFlags(x + 1, y, 65536, 516520582);
				}
				if (y2 == 3)
				{
					this.removeFlags(x, y, 16384, -1795354282);
					this.removeFlags(x, y - 1, 1024, 271530797);
				}
			}

			if (z == 1 || z == 3)
			{
				if (y2 == 0)
				{
					this.removeFlags(x, y, 512, -1940819560);
					this.removeFlags(x - 1, y + 1, 8192, -1176059424);
				}
				if (y2 == 1)
				{
					this.removeFlags(x, y, 2048, 58416010);
					this.removeFlags(x + 1, y + 1, 32768, -856782061);
				}
				if (y2 == 2)
				{
					this.removeFlags(x, y, 8192, 1371958071);
					this.removeFlags(x + 1, y - 1, 512, 455078840);
				}
				if (y2 == 3)
				{
					this.removeFlags(x, y, 32768, -404147733);
					this.removeFlags(x - 1, y - 1, 2048, -1901616115);
				}
			}

			if (z == 2)
			{
				if (y2 == 0)
				{
					this.removeFlags(x, y, 66560, -761977460);
					this.removeFlags(x - 1, y, 4096, 1416091502);
					this.removeFlags(x, y + 1, 16384, 563360993);
				}

				if (y2 == 1)
				{
					this.removeFlags(x, y, 5120, 753226020);
					this.removeFlags(x, y + 1, 16384, 1753829607);
					this.removeFlags(x + 1, y, 65536, 2124205623);
				}

				if (y2 == 2)
				{
					this.removeFlags(x, y, 20480, -2006041822);
					this.removeFlags(x + 1, y, 65536, -2102672330);
					this.removeFlags(x, y - 1, 1024, 1715333351);
				}

				if (y2 == 3)
				{
					this.removeFlags(x, y, 81920, 1452555539);
					this.removeFlags(x, y - 1, 1024, -1998599244);
					this.removeFlags(x - 1, y, 4096, 1351655403);
				}
			}

		}
	}

	/**
	 * Makes the same clears as removeWallFlags; only the unread last argument passed to
	 * removeFlags differs.
	 */
	public void removeWallFlagsAlt(int x, int y, int z, int y2, boolean moveblock)
	{
		x -= (this.baseX * -602014211);
		y -= (this.baseY * -101983629);

		if (z == 0)
		{
			if (y2 == 0)
			{
				this.removeFlags(x, y, 128, -2091037062);
				this.removeFlags(x - 1, y, 8, -462866730);
			}
			if (y2 == 1)
			{
				this.removeFlags(x, y, 2, -1783638034);
				this.removeFlags(x, y + 1, 32, -1039515204);
			}
			if (y2 == 2)
			{
				this.removeFlags(x, y, 8, 1661641181);
				this.removeFlags(x + 1, y, 128, 2050385442);
			}
			if (y2 == 3)
			{
				this.removeFlags(x, y, 32, -1519864459);
				this.removeFlags(x, y - 1, 2, -1919005704);
			}
		}

		if (z == 1 || z == 3)
		{
			if (y2 == 0)
			{
				this.removeFlags(x, y, 1, 1482448031);
				this.removeFlags(x - 1, y + 1, 16, -731695253);
			}
			if (y2 == 1)
			{
				this.removeFlags(x, y, 4, 899831875);
				this.removeFlags(x + 1, y + 1, 64, -191402059);
			}
			if (y2 == 2)
			{
				this.removeFlags(x, y, 16, 567290784);
				this.removeFlags(x + 1, y - 1, 1, 1118585585);
			}
			if (y2 == 3)
			{
				this.removeFlags(x, y, 64, 865717403);
				this.removeFlags(x - 1, y - 1, 4, -739608863);
			}
		}

		if (z == 2)
		{
			if (y2 == 0)
			{
				this.removeFlags(x, y, 130, -1986000626);
				this.removeFlags(x - 1, y, 8, 2114909896);
				this.removeFlags(x, y + 1, 32, -1367477995);
			}

			if (y2 == 1)
			{
				this.removeFlags(x, y, 10, -2064478668);
				this.removeFlags(x, y + 1, 32, -1377790362);
				this.removeFlags(x + 1, y, 128, 750813394);
			}

			if (y2 == 2)
			{
				this.removeFlags(x, y, 40, 1557754007);
				this.removeFlags(x + 1, y, 128, 2041368377);
				this.removeFlags(x, y - 1, 2, 676378232);
			}

			if (y2 == 3)
			{
				this.removeFlags(x, y, 160, 307755202);
				this.removeFlags(x, y - 1, 2, -1014891431);
				this.removeFlags(x - 1, y, 8, 1293617740);
			}

		}

		if (moveblock)
		{
			if (z == 0)
			{
				if (y2 == 0)
				{
					this.removeFlags(x, y, 65536, 1656907618);
					this.removeFlags(x - 1, y, 4096, -2024551910);
				}
				if (y2 == 1)
				{
					this.removeFlags(x, y, 1024, 829736415);
					this.removeFlags(x, y + 1, 16384, 1836437654);
				}
				if (y2 == 2)
				{
					this.removeFlags(x, y, 4096, 436526227);
					this.removeFlags(x + 1, y, 65536, 270687788);
				}
				if (y2 == 3)
				{
					this.removeFlags(x, y, 16384, -922207998);
					this.removeFlags(x, y - 1, 1024, -1831485934);
				}
			}

			if (z == 1 || z == 3)
			{
				if (y2 == 0)
				{
					this.removeFlags(x, y, 512, 1714936009);
					this.removeFlags(x - 1, y + 1, 8192, -925497827);
				}
				if (y2 == 1)
				{
					this.removeFlags(x, y, 2048, 1943729638);
					this.removeFlags(x + 1, y + 1, 32768, -503577717);
				}
				if (y2 == 2)
				{
					this.removeFlags(x, y, 8192, -1804580846);
					this.removeFlags(x + 1, y - 1, 512, -676584228);
				}
				if (y2 == 3)
				{
					this.removeFlags(x, y, 32768, -471332092);
					this.removeFlags(x - 1, y - 1, 2048, -404606821);
				}
			}

			if (z == 2)
			{
				if (y2 == 0)
				{
					this.removeFlags(x, y, 66560, -1298785842);
					this.removeFlags(x - 1, y, 4096, 898603310);
					this.removeFlags(x, y + 1, 16384, -1456967902);
				}

				if (y2 == 1)
				{
					this.removeFlags(x, y, 5120, -2017903189);
					this.removeFlags(x, y + 1, 16384, -480027991);
					this.removeFlags(x + 1, y, 65536, -658610268);
				}

				if (y2 == 2)
				{
					this.removeFlags(x, y, 20480, -399918252);
					this.removeFlags(x + 1, y, 65536, -2113939976);
					this.removeFlags(x, y - 1, 1024, 1701613221);
				}

				if (y2 == 3)
				{
					this.removeFlags(x, y, 81920, -1430608734);
					this.removeFlags(x, y - 1, 1024, 1661084931);
					this.removeFlags(x - 1, y, 4096, 1750589836);
				}
			}

		}
	}

	/**
	 * Rewrites every cell with the same values as initFlags, 16777215 being 0xFFFFFF and
	 * 1073741824 being BLOCKED_FLAG. It has none of initFlags' checks or exception wrapping, and
	 * any walls or areas added before are lost.
	 */
	public void resetFlags()
	{
		for (int x = 0; x < -1718570301 * this.sizeX; ++x)
		{
			for (int y = 0; y < this.sizeY * -2091733347; ++y)
			{
				// The border test: column or row 0, or within five of the high end. For a height
				// of 20, that is rows 0 and 15 to 19.
				if (x == 0 || y == 0 || x >= -1718570301 * this.sizeX - 5 || y >= -2091733347 * this.sizeY - 5)
				{
					this.flags[x][y] = 16777215;
				}
				else
				{
					this.flags[x][y] = 1073741824;
				}
			}
		}
	}

	/**
	 * Makes the same rectangle write as addRegionFlags, gated on crcC: any value above 1157501041
	 * passes every check. At or below it, a set moveblock returns before anything is written;
	 * otherwise the first column throws IllegalStateException, if sizex is positive.
	 */
	public void addRegionFlagsChecked(int x, int y, int sizex, int sizey, boolean moveblock, int crcC)
	{
		try
		{
			int flag = 0x100;
			if (moveblock)
			{
				if (crcC <= 1157501041)
				{
					return;
				}
				flag += 0x20000;
			}

			x -= (this.baseX * -602014211);
			y -= (this.baseY * -101983629);

			for (int tileX = x; tileX < x + sizex; ++tileX)
			{
				if (crcC <= 1157501041)
				{
					throw new IllegalStateException();
				}
				if (tileX >= 0 && tileX < this.sizeX * -1718570301)
				{
					if (crcC <= 1157501041)
					{
						throw new IllegalStateException();
					}
					for (int tileY = y; tileY < y + sizey; ++tileY)
					{
						if (tileY >= 0 && tileY < this.sizeY * -2091733347)
						{
							if (crcC <= 1157501041)
							{
								throw new IllegalStateException();
							}
							this.addFlags(tileX, tileY, flag, 2130129910);
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.at(" + ')');
		}
	}

	/**
	 * Euclid's algorithm: puts the larger value first, then replaces (first, second) with (second,
	 * first % second) until second is 0. For gcd(12, 18, 5), the pair swaps to (18, 12), then
	 * becomes (12, 6) and (6, 0), and 6 is returned. A check of 4 or less throws when a swap or
	 * any loop step happens, yet gcd(7, 0, 0) still returns 7, and gcd(0, 0, ...) returns 0.
	 */
	public static int gcd(int first, int second, byte check)
	{
		try
		{
			if (second > first)
			{
				if (check <= 4)
				{
					throw new IllegalStateException();
				}
				int swap = first;
				first = second;
				second = swap;
			}

			while (second != 0)
			{
				if (check <= 4)
				{
					throw new IllegalStateException();
				}
				int remainder = first % second;
				first = second;
				second = remainder;
			}

			return first;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.ab(" + ')');
		}
	}
	/**
	 * Returns the static client.lowMemory field; check is not read.
	 */
	static final boolean isLowMemory(int check)
	{
		try
		{
			return client.lowMemory;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.ln(" + ')');
		}
	}

	// Shifts the angle by a full half-turn (2048 units) towards the reference angle when they differ by more than 1024
	static final int normalizeAngle(int angle, int check)
	{
		try
		{
			// The reference angle is decoded from AngleState.referenceAngle at each read. With a
			// decoded reference of 100, angle 2000 differs by 1900, is not below it, and returns
			// 2000 - 2048 = -48; angle 1000 differs by 900 and is returned as is, as is any
			// difference of exactly 1024. A shift upward, for an angle below the reference, also
			// requires check to equal -1055618925, or IllegalStateException is thrown.
			if (Math.abs(angle - AngleState.referenceAngle * 1683852811) > 1024)
			{
				int direction;
				if (angle < AngleState.referenceAngle * 1683852811)
				{
					if (check != -1055618925)
					{
						throw new IllegalStateException();
					}
					direction = 1;
				}
				else
				{
					direction = -1;
				}
				return angle + 2048 * direction;
			}
			return angle;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ka.in(" + ')');
		}
	}

	/**
	 * Returns the grid array itself, the same one blockMap holds, so the caller sees later changes
	 * and its own writes reach this map.
	 */
	public int[][] getFlags()
	{
		return flags;
	}

	/**
	 * Forwards to addWallFlags with type as the shape and rotation as the direction; dummy is
	 * dropped.
	 */
	public void addLocEntry(int x, int y, int type, int rotation, boolean blocksProjectiles, byte dummy)
	{
		addWallFlags(x, y, type, rotation, blocksProjectiles);
	}

	/**
	 * Forwards to addRegionFlags, so the footprint is clipped to the grid and never rotated; dummy
	 * is dropped.
	 */
	public void markBlocked(int x, int y, int sizeX, int sizeY, boolean blocksProjectiles, int dummy)
	{
		addRegionFlags(x, y, sizeX, sizeY, blocksProjectiles);
	}

	/**
	 * Sets bit 0x40000 through setRoofBlockedAlt, with no bounds check.
	 */
	public void markFloorDecorBlocked(int x, int y, byte dummy)
	{
		setRoofBlockedAlt(x, y);
	}

	/**
	 * Adds bit 0x200000 at the tile through setObjectBlocked; no bit is cleared.
	 */
	public void clearTile(int x, int y, int dummy)
	{
		setObjectBlocked(x, y);
	}

	/**
	 * Clears the grid back to its starting border and interior values.
	 */
	public void reinitialize(int dummy)
	{
		// Passes the constructor's value, which is above -96411231, so every check in initFlags
		// passes and all walls and areas are overwritten.
		initFlags(616603741);
	}
}
