/*
 * Maps a block of chunks in an old area (a range of planes plus a region and a low-to-high chunk
 * span on each axis) onto a block of the same shape in a new area. The four read methods fill the
 * fourteen fields from a PacketBuffer in one fixed order and then call onLoaded. The range tests
 * check whether a position lies in the old or the new block. The translate methods move a position
 * from one block to the other by a fixed offset, and the region methods widen a WorldMapRegion's
 * bounds to take in the new region. The file also holds three static helpers that share no state
 * with the rest: one reorders a ChatTab's entries, one updates a loc on a scene tile, and one
 * restarts the selected music tracks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.rs.api.RSWorldMapSection0;

public class WorldMapSection5 implements WorldMapSection3, RSWorldMapSection0 {
	/**
	 * minPlane and planeCount bound the old area's planes. A plane p is inside when minPlane <= p
	 * < minPlane + planeCount, and positions mapped back from the new area are always placed on
	 * minPlane.
	 */
	int minPlane;
	int planeCount;
	/**
	 * Each block is described per axis by a region term, shifted left by 6 (64 tiles per region),
	 * and a low and a high chunk term, shifted left by 3 (8 tiles per chunk), inside that region.
	 * The old fields give the source block and the new fields give the destination block.
	 */
	int oldRegionX;
	int oldRegionY;
	int newChunkXLow;
	int newRegionY;
	static final byte DEFAULT_SCALE = 126;
	int oldChunkYLow;
	int oldChunkXHigh;
	int oldChunkXLow;
	int oldChunkYHigh;
	int newChunkYLow;
	int newChunkXHigh;
	int newChunkYHigh;
	public static final int MAX_SHORT_OFFSET = 32768;
	int newRegionX;
	static final int MAX_LABEL_COUNT = 12;

	// Translates a position inside the old area into the new area.
	@Override
	public int[] getSpans(int plane, int x, int y) {
		// A position outside the old block yields null, so callers must check for null before
		// reading the pair.
		if(!this.isBlocked(plane, x, y, (byte) 5)) {
			return null;
		} else {
			// The result holds only x and y, with the plane dropped. Every tile gets the same
			// offset, so the block keeps its shape.
			int[] coords = new int[] { 539037120 * this.newRegionX - this.oldRegionX * 75271744 + x + (-368345688 * this.newChunkXLow - this.oldChunkXLow * -796820200), -1299933208 * this.newChunkYLow - this.oldChunkYLow * 1131026632 + (-1093697344 * this.newRegionY - this.oldRegionY * 1009901376 + y)};
			return coords;
		}
	}

	/**
	 * Widens the region's min and max on each axis so that they include the new block's region.
	 * Bounds only ever grow here and are never narrowed.
	 */
	@Override
	public void addListener(WorldMapRegion region, int listener) {
		try {
			if(1371315677 * region.minX > -662666185 * this.newRegionX) {
				if(listener != -1753900965) {
					throw new IllegalStateException();
				}

				region.minX = this.newRegionX * 1071201059;
			}

			if(-640463959 * region.maxX < -662666185 * this.newRegionX) {
				region.maxX = this.newRegionX * -138003233;
			}

			if(47934993 * region.minY > this.newRegionY * 653999619) {
				if(listener != -1753900965) {
					return;
				}

				region.minY = 943269587 * this.newRegionY;
			}

			if(region.maxY * 1932457463 < 653999619 * this.newRegionY) {
				region.maxY = this.newRegionY * 1520977237;
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.ab(" + ')');
		}
	}

	/**
	 * Runs a bubble pass over the tab's entries again and again until a pass makes no swap. Each
	 * pass moves an entry whose type is above 1000 ahead of a neighbour whose type is below 1000,
	 * and leaves the order within each group unchanged.
	 */
	static final void sortLabels(ChatTab tab, int sentinel) {
		try {
			int sorted = 0;

			while(sorted == 0) {
				if(sentinel == -203987784) {
					return;
				}

				sorted = 1;

				// The bound of count - 1 keeps index + 1 inside the arrays. With a count of zero
				// or one the loop never runs, so the outer loop ends after a single pass.
				for(int index = 0; index < 1449400177 * tab.count - 1; ++index) {
					if(sentinel == -203987784) {
						return;
					}

					if(tab.type[index] < 1000) {
						if(sentinel == -203987784) {
							throw new IllegalStateException();
						}

						// Only a pair of below 1000 followed by above 1000 is swapped. An entry
						// with a type of exactly 1000 matches neither test and is never moved past
						// its neighbours.
						if(tab.type[index + 1] > 1000) {
							if(sentinel == -203987784) {
								return;
							}

							// Every parallel array is swapped at the same index. Leaving one out
							// would pair that entry's values with the wrong row.
							String tmpName = tab.name[index];
							tab.name[index] = tab.name[index + 1];
							tab.name[index + 1] = tmpName;
							String tmpOpbase = tab.opbase[index];
							tab.opbase[index] = tab.opbase[index + 1];
							tab.opbase[index + 1] = tmpOpbase;
							ChatTab tmpPlayer = tab.player[index];
							tab.player[index] = tab.player[index + 1];
							tab.player[index + 1] = tmpPlayer;
							int tmpType = tab.type[index];
							tab.type[index] = tab.type[index + 1];
							tab.type[index + 1] = tmpType;
							int tmpQuality = tab.quality[index];
							tab.quality[index] = tab.quality[index + 1];
							tab.quality[index + 1] = tmpQuality;
							int tmpWorld = tab.world[index];
							tab.world[index] = tab.world[index + 1];
							tab.world[index + 1] = tmpWorld;
							int tmpVar = tab.var[index];
							tab.var[index] = tab.var[index + 1];
							tab.var[index + 1] = tmpVar;
							int tmpLastViewed = tab.lastViewed[index];
							tab.lastViewed[index] = tab.lastViewed[index + 1];
							tab.lastViewed[index + 1] = tmpLastViewed;
							int tmpMix = tab.mix[index];
							tab.mix[index] = tab.mix[index + 1];
							tab.mix[index + 1] = tmpMix;
							boolean tmpFlag = tab.flags[index];
							tab.flags[index] = tab.flags[index + 1];
							tab.flags[index + 1] = tmpFlag;
							// Clearing the flag forces another pass. For types [5, 2000, 7] the
							// first pass swaps to [2000, 5, 7], and the second pass finds nothing
							// to swap and stops.
							sorted = 0;
						}
					}
				}
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.lp(" + ')');
		}
	}

	/**
	 * Applies the same widening as addListener but takes no guard argument. setListener has an
	 * identical body.
	 */
	@Override
	public void removeListener(WorldMapRegion listener) {
		if(listener.minX * 1371315677 > -662666185 * this.newRegionX) {
			listener.minX = 1071201059 * this.newRegionX;
		}

		if(-640463959 * listener.maxX < -662666185 * this.newRegionX) {
			listener.maxX = this.newRegionX * -138003233;
		}

		if(47934993 * listener.minY > 653999619 * this.newRegionY) {
			listener.minY = 943269587 * this.newRegionY;
		}

		if(listener.maxY * 1932457463 < 653999619 * this.newRegionY) {
			listener.maxY = this.newRegionY * 1520977237;
		}

	}

	@Override
	public int[] getTileFlags(int plane, int x, int y, int flags) {
		// Forwards to the four-argument getSpans, which runs the same old-block test and
		// translation.
		return this.getSpans(plane, x, y, flags);
	}

	@Override
	public int[] getSpans(int plane, int x, int y, int alpha) {
		try {
			if(!this.isBlocked(plane, x, y, (byte) 26)) {
				if(alpha >= 1291067866) {
					throw new IllegalStateException();
				}

				return null;
			}

			int[] coords = new int[] { 539037120 * this.newRegionX - this.oldRegionX * 75271744 + x + (-368345688 * this.newChunkXLow - this.oldChunkXLow * -796820200), -1299933208 * this.newChunkYLow - this.oldChunkYLow * 1131026632 + (-1093697344 * this.newRegionY - this.oldRegionY * 1009901376 + y)};
			return coords;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.ae(" + ')');
		}
	}

	// Translates a position inside the new area back into the old area.
	@Override
	public CoordGrid getTileAt(int x, int y, short field) {
		try {
			// Uses the new-block test, so only positions inside the destination block are mapped
			// back. Anything else gives null.
			if(!this.hasFlag(x, y, 1450911828)) {
				if(field >= 180) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// Applies the reverse of the offset used by getSpans, turning a destination tile
				// back into its source tile.
				int tileX = -796820200 * this.oldChunkXLow - this.newChunkXLow * -368345688 + (75271744 * this.oldRegionX - this.newRegionX * 539037120 + x);
				int tileY = 1131026632 * this.oldChunkYLow - -1299933208 * this.newChunkYLow + (this.oldRegionY * 1009901376 - this.newRegionY * -1093697344 + y);
				// The result always lies on the old area's lowest plane, because the plane the
				// position came from is not an input here.
				return new CoordGrid(-703588259 * this.minPlane, tileX, tileY);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.ao(" + ')');
		}
	}

	@Override
	public void decodeMapData(PacketBuffer stream, int field) {
		try {
			// The stream order is fixed: minPlane and planeCount as ints, then for the old x axis
			// a short region and two int chunks, the same for the old y axis, then the new x axis
			// and the new y axis. Reordering any read shifts every field that follows it.
			this.minPlane = stream.readInt(-2103307866) * 70548469;
			this.planeCount = stream.readInt(-1775656488) * 741807895;
			this.oldRegionX = stream.readUnsignedShort(-627898460) * -1830659063;
			this.oldChunkXLow = stream.readInt(-1980021426) * 1686731787;
			this.oldChunkXHigh = stream.readInt(-1802943058) * -733206145;
			this.oldRegionY = stream.readUnsignedShort(-995385019) * 1111697877;
			this.oldChunkYLow = stream.readInt(-2018404611) * -1204590295;
			this.oldChunkYHigh = stream.readInt(-1793608132) * -772292447;
			this.newRegionX = stream.readUnsignedShort(-551789796) * -1575849593;
			this.newChunkXLow = stream.readInt(-2065107673) * 115820189;
			this.newChunkXHigh = stream.readInt(-1983936269) * 1122759601;
			this.newRegionY = stream.readUnsignedShort(-518831439) * -1348346709;
			this.newChunkYLow = stream.readInt(-1912925021) * 168794709;
			this.newChunkYHigh = stream.readInt(-1923327160) * 1212006353;
			// onLoaded runs only after all fields are set, and its body just returns.
			this.onLoaded((byte) -128);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.ac(" + ')');
		}
	}

	void onLoaded(byte field) {
		try {
			return;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.aj(" + ')');
		}
	}

	@Override
	public void setListener(WorldMapRegion listener) {
		if(listener.minX * 1371315677 > -662666185 * this.newRegionX) {
			listener.minX = 1071201059 * this.newRegionX;
		}

		if(-640463959 * listener.maxX < -662666185 * this.newRegionX) {
			listener.maxX = this.newRegionX * -138003233;
		}

		if(47934993 * listener.minY > 653999619 * this.newRegionY) {
			listener.minY = 943269587 * this.newRegionY;
		}

		if(listener.maxY * 1932457463 < 653999619 * this.newRegionY) {
			listener.maxY = this.newRegionY * 1520977237;
		}

	}

	@Override
	public void readHeader(PacketBuffer stream) {
		// Reads the same fields in the same order as decodeMapData. readObjects and readTiles
		// repeat this sequence, so a change to the format must be made in all four methods.
		this.minPlane = stream.readInt(-2113745440) * 70548469;
		this.planeCount = stream.readInt(-2117732033) * 741807895;
		this.oldRegionX = stream.readUnsignedShort(-539056233) * -1830659063;
		this.oldChunkXLow = stream.readInt(-1751307905) * 1686731787;
		this.oldChunkXHigh = stream.readInt(-2059097511) * -733206145;
		this.oldRegionY = stream.readUnsignedShort(-941538765) * 1111697877;
		this.oldChunkYLow = stream.readInt(-1856674712) * -1204590295;
		this.oldChunkYHigh = stream.readInt(-2036496292) * -772292447;
		this.newRegionX = stream.readUnsignedShort(-736780185) * -1575849593;
		this.newChunkXLow = stream.readInt(-1964051689) * 115820189;
		this.newChunkXHigh = stream.readInt(-2002493110) * 1122759601;
		this.newRegionY = stream.readUnsignedShort(-1679108685) * -1348346709;
		this.newChunkYLow = stream.readInt(-1751667459) * 168794709;
		this.newChunkYHigh = stream.readInt(-1919110365) * 1212006353;
		this.onLoaded((byte) -21);
	}

	// Whether the position lies inside the old area.
	@Override
	public boolean isBlocked(int plane, int x, int y, byte alpha) {
		try {
			// The plane test is half-open: minPlane itself is included and minPlane + planeCount
			// is not.
			if(plane >= this.minPlane * -703588259) {
				if(plane < -916090713 * this.planeCount + -703588259 * this.minPlane) {
					// With a region term of 50 and chunk terms 2 and 3, x must lie between 50*64 +
					// 2*8 = 3216 and 50*64 + 3*8 + 7 = 3231, both ends included.
					if(x >= (this.oldChunkXLow * -1173344349 << 3) + (-1810763207 * this.oldRegionX << 6) && x <= 7 + ((1067030143 * this.oldChunkXHigh << 3) + (-1810763207 * this.oldRegionX << 6))) {
						if(alpha <= 0) {
							throw new IllegalStateException();
						}

						if(y >= (this.oldRegionY * 1492174717 << 6) + (-2006105319 * this.oldChunkYLow << 3)) {
							if(alpha <= 0) {
								throw new IllegalStateException();
							}

							// Adding 7 takes in all eight tiles of the high chunk, so the block
							// covers whole chunks.
							if(y <= (-611703967 * this.oldChunkYHigh << 3) + (this.oldRegionY * 1492174717 << 6) + 7) {
								if(alpha <= 0) {
									throw new IllegalStateException();
								}

								// Every caller in this file passes a positive byte, so the guard
								// checks never throw for them.
								return true;
							}
						}
					}

					return false;
				}

				if(alpha <= 0) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.aw(" + ')');
		}
	}

	WorldMapSection5() {
	}

	@Override
	public boolean isOccupied(int plane, int x, int y) {
		// isOccupied, isWalkable and isBridge repeat the old-block test of isBlocked without the
		// guard argument, and their results are always the same.
		if(plane >= this.minPlane * -703588259 && plane < -916090713 * this.planeCount + -703588259 * this.minPlane) {
			return x >= (this.oldChunkXLow * -1173344349 << 3) + (-1810763207 * this.oldRegionX << 6) && x <= 7 + ((1067030143 * this.oldChunkXHigh << 3) + (-1810763207 * this.oldRegionX << 6)) && y >= (this.oldRegionY * 1492174717 << 6) + (-2006105319 * this.oldChunkYLow << 3) && y <= (-611703967 * this.oldChunkYHigh << 3) + (this.oldRegionY * 1492174717 << 6) + 7;
		}

		return false;
	}

	@Override
	public boolean isSolid(int x, int y) {
		// isSolid, isRoof and isWater repeat the new-block test of hasFlag without the guard
		// argument. They check no plane, because the new block carries no plane range.
		return x >= (this.newRegionX * -662666185 << 6) + (-1119785035 * this.newChunkXLow << 3) && x <= 7 + ((this.newChunkXHigh * 1652061521 << 3) + (-662666185 * this.newRegionX << 6)) && (y >= (this.newRegionY * 653999619 << 6) + (this.newChunkYLow * 911250173 << 3) && y <= (this.newChunkYHigh * 903674161 << 3) + (this.newRegionY * 653999619 << 6) + 7);
	}

	@Override
	public boolean isRoof(int x, int y) {
		return x >= (this.newRegionX * -662666185 << 6) + (-1119785035 * this.newChunkXLow << 3) && x <= 7 + ((this.newChunkXHigh * 1652061521 << 3) + (-662666185 * this.newRegionX << 6)) && y >= (this.newRegionY * 653999619 << 6) + (this.newChunkYLow * 911250173 << 3) && y <= (this.newChunkYHigh * 903674161 << 3) + (this.newRegionY * 653999619 << 6) + 7;
	}

	@Override
	public boolean isWater(int x, int y) {
		return x >= (this.newRegionX * -662666185 << 6) + (-1119785035 * this.newChunkXLow << 3) && x <= 7 + ((this.newChunkXHigh * 1652061521 << 3) + (-662666185 * this.newRegionX << 6)) && (y >= (this.newRegionY * 653999619 << 6) + (this.newChunkYLow * 911250173 << 3) && y <= (this.newChunkYHigh * 903674161 << 3) + (this.newRegionY * 653999619 << 6) + 7);
	}

	@Override
	public int[] getRegions(int plane, int x, int y) {
		if(!this.isBlocked(plane, x, y, (byte) 95)) {
			return null;
		} else {
			int[] coords = new int[] { 539037120 * this.newRegionX - this.oldRegionX * 75271744 + x + (-368345688 * this.newChunkXLow - this.oldChunkXLow * -796820200), -1299933208 * this.newChunkYLow - this.oldChunkYLow * 1131026632 + (-1093697344 * this.newRegionY - this.oldRegionY * 1009901376 + y)};
			return coords;
		}
	}

	static void removeLocFromTile(int plane, int x, int y, int loc, int effect, byte field) {
		try {
			// The scene's tiles are indexed by plane, then x, then y. If the tile has no deque,
			// nothing is changed.
			NodeDequeImpl deque = SceneHolder.scene.tiles[plane][x][y];
			if(deque != null) {
				if(field == 2) {
					throw new IllegalStateException();
				} else {
					for(LocNode object = (LocNode) deque.first(); object != null; object = (LocNode) deque.next()) {
						if(field == 2) {
							return;
						}

						// Only the low 15 bits of loc are compared with the node's id. Only the
						// first matching node is updated, and the method then returns.
						if((loc & 32767) == object.id * 1090320351) {
							if(field == 2) {
								throw new IllegalStateException();
							}

							// The effect is passed straight to the node's update, which decides
							// how the loc changes.
							object.update(effect, (byte) 68);
							return;
						}
					}

				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.ko(" + ')');
		}
	}

	@Override
	public int[] getLayers(int plane, int x, int y) {
		if(!this.isBlocked(plane, x, y, (byte) 74)) {
			return null;
		} else {
			int[] coords = new int[] { 539037120 * this.newRegionX - this.oldRegionX * 75271744 + x + (-368345688 * this.newChunkXLow - this.oldChunkXLow * -796820200), -1299933208 * this.newChunkYLow - this.oldChunkYLow * 1131026632 + (-1093697344 * this.newRegionY - this.oldRegionY * 1009901376 + y)};
			return coords;
		}
	}

	@Override
	public CoordGrid getTile(int x, int y) {
		// Same mapping as getTileAt but without the guard argument. Positions outside the new
		// block give null.
		if(this.hasFlag(x, y, 812918852)) {
			int tileX = -796820200 * this.oldChunkXLow - this.newChunkXLow * -368345688 + (75271744 * this.oldRegionX - this.newRegionX * 539037120 + x);
			int tileY = 1131026632 * this.oldChunkYLow - -1299933208 * this.newChunkYLow + (this.oldRegionY * 1009901376 - this.newRegionY * -1093697344 + y);
			return new CoordGrid(-703588259 * this.minPlane, tileX, tileY);
		} else {
			return null;
		}
	}

	@Override
	public boolean isWalkable(int plane, int x, int y) {
		if(plane >= this.minPlane * -703588259 && plane < -916090713 * this.planeCount + -703588259 * this.minPlane) {
			return x >= (this.oldChunkXLow * -1173344349 << 3) + (-1810763207 * this.oldRegionX << 6) && (x <= 7 + ((1067030143 * this.oldChunkXHigh << 3) + (-1810763207 * this.oldRegionX << 6)) && y >= (this.oldRegionY * 1492174717 << 6) + (-2006105319 * this.oldChunkYLow << 3)) && y <= (-611703967 * this.oldChunkYHigh << 3) + (this.oldRegionY * 1492174717 << 6) + 7;
		}

		return false;
	}

	@Override
	public void readObjects(PacketBuffer stream) {
		this.minPlane = stream.readInt(-1870913753) * 70548469;
		this.planeCount = stream.readInt(-1893090091) * 741807895;
		this.oldRegionX = stream.readUnsignedShort(753485697) * -1830659063;
		this.oldChunkXLow = stream.readInt(-1961390950) * 1686731787;
		this.oldChunkXHigh = stream.readInt(-1993993452) * -733206145;
		this.oldRegionY = stream.readUnsignedShort(-1714997868) * 1111697877;
		this.oldChunkYLow = stream.readInt(-1754708155) * -1204590295;
		this.oldChunkYHigh = stream.readInt(-2020754019) * -772292447;
		this.newRegionX = stream.readUnsignedShort(-1193218006) * -1575849593;
		this.newChunkXLow = stream.readInt(-1809390453) * 115820189;
		this.newChunkXHigh = stream.readInt(-1851711170) * 1122759601;
		this.newRegionY = stream.readUnsignedShort(-310196764) * -1348346709;
		this.newChunkYLow = stream.readInt(-1960223631) * 168794709;
		this.newChunkYHigh = stream.readInt(-1994106283) * 1212006353;
		this.onLoaded((byte) -54);
	}

	@Override
	public void readTiles(PacketBuffer stream) {
		this.minPlane = stream.readInt(-1794400729) * 70548469;
		this.planeCount = stream.readInt(-1948955880) * 741807895;
		this.oldRegionX = stream.readUnsignedShort(53726139) * -1830659063;
		this.oldChunkXLow = stream.readInt(-1980797077) * 1686731787;
		this.oldChunkXHigh = stream.readInt(-2115518661) * -733206145;
		this.oldRegionY = stream.readUnsignedShort(69404267) * 1111697877;
		this.oldChunkYLow = stream.readInt(-1877912447) * -1204590295;
		this.oldChunkYHigh = stream.readInt(-1727652242) * -772292447;
		this.newRegionX = stream.readUnsignedShort(146901710) * -1575849593;
		this.newChunkXLow = stream.readInt(-1717575897) * 115820189;
		this.newChunkXHigh = stream.readInt(-1760636242) * 1122759601;
		this.newRegionY = stream.readUnsignedShort(-1795451055) * -1348346709;
		this.newChunkYLow = stream.readInt(-1858440601) * 168794709;
		this.newChunkYHigh = stream.readInt(-1866523680) * 1212006353;
		this.onLoaded((byte) -61);
	}

	void reset() {
	}

	void flush() {
	}

	void release() {
	}

	@Override
	public boolean isBridge(int plane, int x, int y) {
		if(plane >= this.minPlane * -703588259 && plane < -916090713 * this.planeCount + -703588259 * this.minPlane) {
			return x >= (this.oldChunkXLow * -1173344349 << 3) + (-1810763207 * this.oldRegionX << 6) && (x <= 7 + ((1067030143 * this.oldChunkXHigh << 3) + (-1810763207 * this.oldRegionX << 6)) && y >= (this.oldRegionY * 1492174717 << 6) + (-2006105319 * this.oldChunkYLow << 3) && y <= (-611703967 * this.oldChunkYHigh << 3) + (this.oldRegionY * 1492174717 << 6) + 7);
		}

		return false;
	}

	// Whether the position lies inside the new area.
	@Override
	public boolean hasFlag(int x, int y, int field) {
		try {
			// Both x and y bounds are inclusive. For a region term of 50 and chunk terms 2 and 3,
			// x is accepted from 3216 through 3231.
			if(x >= (this.newRegionX * -662666185 << 6) + (-1119785035 * this.newChunkXLow << 3)) {
				if(field <= 331398512) {
					throw new IllegalStateException();
				}

				if(x <= 7 + ((this.newChunkXHigh * 1652061521 << 3) + (-662666185 * this.newRegionX << 6))) {
					if(field <= 331398512) {
						throw new IllegalStateException();
					}

					if(y >= (this.newRegionY * 653999619 << 6) + (this.newChunkYLow * 911250173 << 3)) {
						if(field <= 331398512) {
							throw new IllegalStateException();
						}

						if(y <= (this.newChunkYHigh * 903674161 << 3) + (this.newRegionY * 653999619 << 6) + 7) {
							if(field <= 331398512) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.at(" + ')');
		}
	}

	public static void applyToLabels(Archive archive, int position, int sentinel) {
		try {
			// With no tracks selected, nothing is reset and the player is not called.
			if(MidiManager.selectedTracks.isEmpty()) {
				if(sentinel >= -1071374387) {
					throw new IllegalStateException();
				}

				return;
			}

			ArrayList tracks = new ArrayList();
			Iterator iterator = MidiManager.selectedTracks.iterator();

			while(iterator.hasNext()) {
				if(sentinel >= -1071374387) {
					throw new IllegalStateException();
				}

				MusicTrack track = (MusicTrack) iterator.next();
				// Each selected track has its state flags cleared and gets the given archive, the
				// position and a volume of 0 before it is collected into a fresh list.
				track.ready = false;
				track.muted = false;
				track.paused = false;
				track.loaded = false;
				track.archive = archive;
				track.position = -2048927979 * position;
				track.volume = 0.0F;
				tracks.add(track);
			}

			// The new list goes to the player together with the manager's current fade-in,
			// fade-out, volume and tempo settings.
			MusicPlayer.rebuildSceneLists(tracks, MidiManager.fadeIn * -2011211629, MidiManager.fadeOut * -1829845027, 523328439 * MidiManager.volume, 718952785 * MidiManager.tempo, false, 1567564319);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "lm.af(" + ')');
		}
	}
}
