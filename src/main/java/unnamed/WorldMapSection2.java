/*
 * Describes one world-map section covering an 8 by 8 block of chunk offsets. A header read fills
 * the base, size, level, chunk origin and archive fields. loadSections then checks a second header
 * against width, height, chunkX and chunkY and throws on any mismatch, so a header must be read
 * first. After that check it makes one loadChunk call per offset. readHeader(PacketBuffer) and
 * readData are the override entry points. equals and hashCode key a section on the same four
 * fields.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_1;

public class WorldMapSection2 extends AbstractWorldMapData implements RSWorldMapData_1 {
	// Int fields are stored multiplied by a fixed key and read back through its inverse.
	int chunkX;
	int level;
	int planeCount;
	int chunkY;

	int getChunkY() {
		return this.chunkY * 1087098107;
	}

	/**
	 * Reads one tile of the section at x, y. The stream that the section loaders pass is the
	 * packet buffer that readData received.
	 */
	void loadChunk(int x, int y, Buffer buffer, byte guard) {
		this.readTileDefault(x, y, (PacketBuffer) buffer);
	}

	/**
	 * After the id, the stream holds baseY, baseX, version, offset, level, planeCount, width,
	 * height, chunkX, chunkY, archiveId and fileId. version, offset, width and height are unsigned
	 * shorts, the last two are var ints, and the rest are ints.
	 */
	void readHeader(Buffer buffer, byte guard) {
		try {
			int headerId = buffer.readInt(-1888036155);
			// The id must equal the decoded worldId of WorldMapUtils.SECOND. On a mismatch, guard
			// 5 returns with no field changed and any other guard throws.
			if (WorldMapUtils.SECOND.worldId * -337474255 != headerId) {
				if(guard == 5) {
					return;
				}
				throw new IllegalStateException("");
			}

			this.baseY = buffer.readInt(-1965528643) * -1158366683;
			this.baseX = buffer.readInt(-1797442476) * -412967209;
			this.version = buffer.readUnsignedShort(746999930) * 344091297;
			this.offset = buffer.readUnsignedShort(322666188) * 2097096313;
			this.level = buffer.readInt(-2006356786) * 658692589;
			this.planeCount = buffer.readInt(-1856185154) * 809870693;
			this.width = buffer.readUnsignedShort(-953089022) * 242938855;
			this.height = buffer.readUnsignedShort(368935357) * 17583213;
			this.chunkX = buffer.readInt(-2065463574) * -1668505033;
			this.chunkY = buffer.readInt(-1989011231) * -1463394765;
			this.archiveId = buffer.readVarInt((byte) 0) * 883909911;
			this.fileId = buffer.readVarInt((byte) 0) * -819425477;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.ab(" + ')');
		}
	}

	void loadSections(Buffer buffer, byte guard) {
		try {
			// The decoded baseX, capped at 4, sets the plane count for overlays, shapes, rotations
			// and locations, while underlays always get one plane. A baseX of 6 gives four 64 by
			// 64 planes, and 0 gives none. Each locations cell starts null.
			this.baseX = Math.min(this.baseX * 324613351, 4) * -412967209;
			this.underlayIds = new short[1][64][64];
			this.overlayIds = new short[this.baseX * 324613351][64][64];
			this.tileShapes = new byte[this.baseX * 324613351][64][64];
			this.tileRotations = new byte[this.baseX * 324613351][64][64];
			this.locations = new MapDecoration[this.baseX * 324613351][64][64][];
			int headerId = buffer.readInt(-2081296916);
			// The leading int must equal the decoded value of ActorSlotKind.NPC_SLOT.
			if (-328264079 * ActorSlotKind.NPC_SLOT.value != headerId) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException("");
			} else {
				int readChunkY;
				headerMatches: {
					// All four ints are read before any comparison, so the stream has moved past
					// them even when the check fails.
					int readWidth = buffer.readInt(-2066872031);
					int readHeight = buffer.readInt(-1819293369);
					int readChunkX = buffer.readInt(-1949515768);
					readChunkY = buffer.readInt(-2052331095);
					// Each stored field is decoded for the comparison; only when all four match
					// does control break out of the block, and any mismatch falls through to the
					// throw.
					if(readWidth == -1583058985 * this.width) {
						if (guard == 0) {
							throw new IllegalStateException();
						}

						if(readHeight == -33317531 * this.height) {
							if (guard == 0) {
								throw new IllegalStateException();
							}

							if (readChunkX == 434549639 * this.chunkX) {
								if (guard == 0) {
									throw new IllegalStateException();
								}

								if (readChunkY == 1087098107 * this.chunkY) {
									break headerMatches;
								}

								if (guard == 0) {
									throw new IllegalStateException();
								}
							}
						}
					}

					throw new IllegalStateException("");
				}

				// x is the outer loop and y the inner one. Each offset from 0 to 7 is added to a
				// base derived from chunkX or chunkY, giving 64 calls that share one buffer.
				for(int x = 0; x < 8; ++x) {
					for(int y = 0; y < 8; ++y) {
						if (guard == 0) {
							throw new IllegalStateException();
						}

						this.loadChunk(x + -818570184 * this.chunkX, y + 106850264 * this.chunkY, buffer, (byte) -78);
					}
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.aw(" + ')');
		}
	}

	@Override
	public boolean equals(Object obj) {
		try {
			// Width and height are compared first, and the chunk origin only when both match.
			// matchesKey and matchesKeyAlt apply the same four-field rule.
			if (!(obj instanceof WorldMapSection2)) {
				return false;
			} else {
				WorldMapSection2 other = (WorldMapSection2) obj;
				if(other.width * -1583058985 == this.width * -1583058985 && -33317531 * other.height == this.height * -33317531) {
					return this.chunkX * 434549639 == 434549639 * other.chunkX && this.chunkY * 1087098107 == other.chunkY * 1087098107;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// Multiplication binds tighter than the shifts, so each decoded field is packed into
			// its own byte before the OR. Width 1, height 2, chunkX 3 and chunkY 4 give 1 | 512 |
			// 196608 | 67108864 = 67305985. Values above 255 overlap the next byte.
			return this.width * -1583058985 | this.height * -33317531 << 8 | this.chunkX * 434549639 << 16 | this.chunkY * 1087098107 << 24;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.hashCode(" + ')');
		}
	}

	// Counts the set bits of value.
	public static int countBits(int value, int guard) {
		try {
			// Adds bits in pairs, then in nibbles, then in bytes, and the last two shifts gather
			// all byte sums into the low byte. This gives the same result as Integer.bitCount: 11
			// gives 3, and -1 gives 32.
			value = (value & 1431655765) + (value >>> 1 & 1431655765);
			value = (value & 858993459) + (value >>> 2 & 858993459);
			value = value + (value >>> 4) & 252645135;
			value += value >>> 8;
			value += value >>> 16;
			return value & 255;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.at(" + ')');
		}
	}

	/**
	 * level, planeCount, chunkX and chunkY each have several getters that only decode the stored
	 * field. They differ only in name and in whether a RuntimeException is wrapped.
	 */
	int getLevel(byte guard) {
		try {
			return this.level * -386831387;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.at(" + ')');
		}
	}

	int getPlaneCount() {
		return this.planeCount * 503776365;
	}

	int getChunkX() {
		return this.chunkX * 434549639;
	}

	int getChunkYAt(byte guard) {
		try {
			return this.chunkY * 1087098107;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.aj(" + ')');
		}
	}

	WorldMapSection2() {
	}

	public boolean matchesKey(Object obj) {
		if (!(obj instanceof WorldMapSection2)) {
			return false;
		} else {
			WorldMapSection2 other = (WorldMapSection2) obj;
			if (other.width * -1583058985 == this.width * -1583058985 && -33317531 * other.height == -33317531 * this.height) {
				return this.chunkX * 434549639 == 434549639 * other.chunkX && this.chunkY * 1087098107 == 1087098107 * other.chunkY;
			} else {
				return false;
			}
		}
	}

	/**
	 * Runs the same checks and reads as loadSections but with one combined comparison. The plane
	 * arrays are already reallocated when a header mismatch throws.
	 */
	void loadSectionsFromStream(Buffer buffer) {
		this.baseX = Math.min(this.baseX * 324613351, 4) * -412967209;
		this.underlayIds = new short[1][64][64];
		this.overlayIds = new short[this.baseX * 324613351][64][64];
		this.tileShapes = new byte[this.baseX * 324613351][64][64];
		this.tileRotations = new byte[this.baseX * 324613351][64][64];
		this.locations = new MapDecoration[this.baseX * 324613351][64][64][];
		int headerId = buffer.readInt(-1758493334);
		if(-328264079 * ActorSlotKind.NPC_SLOT.value != headerId) {
			throw new IllegalStateException("");
		} else {
			int readWidth = buffer.readInt(-1926578106);
			int readHeight = buffer.readInt(-1985818534);
			int readChunkX = buffer.readInt(-1953734694);
			int readChunkY = buffer.readInt(-1800066341);
			if(readWidth == -1583058985 * this.width && readHeight == -33317531 * this.height && readChunkX == 434549639 * this.chunkX && readChunkY == 1087098107 * this.chunkY) {
				for(int x = 0; x < 8; ++x) {
					for(int y = 0; y < 8; ++y) {
						this.loadChunk(-818570184 * this.chunkX + x, 106850264 * this.chunkY + y, buffer, (byte)-118);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	/**
	 * Same packing as hashCode, as is computeHashAlt.
	 */
	public int computeHash() {
		return this.width * -1583058985 | this.height * -33317531 << 8 | this.chunkX * 434549639 << 16 | this.chunkY * 1087098107 << 24;
	}

	/**
	 * Same as readHeaderUnchecked: a leading int that differs from the expected id always throws,
	 * with no guard to return quietly.
	 */
	void readHeaderChecked(Buffer buffer) {
		int headerId = buffer.readInt(-1817912304);
		if(WorldMapUtils.SECOND.worldId * -337474255 != headerId) {
			throw new IllegalStateException("");
		} else {
			this.baseY = buffer.readInt(-1777808904) * -1158366683;
			this.baseX = buffer.readInt(-1701654750) * -412967209;
			this.version = buffer.readUnsignedShort(-1197263221) * 344091297;
			this.offset = buffer.readUnsignedShort(212802944) * 2097096313;
			this.level = buffer.readInt(-1742968854) * 658692589;
			this.planeCount = buffer.readInt(-1907852607) * 809870693;
			this.width = buffer.readUnsignedShort(-311247151) * 242938855;
			this.height = buffer.readUnsignedShort(-674149722) * 17583213;
			this.chunkX = buffer.readInt(-2080609946) * -1668505033;
			this.chunkY = buffer.readInt(-2105265927) * -1463394765;
			this.archiveId = buffer.readVarInt((byte)0) * 883909911;
			this.fileId = buffer.readVarInt((byte)0) * -819425477;
		}
	}

	void readHeaderUnchecked(Buffer buffer) {
		int headerId = buffer.readInt(-1965146274);
		if(WorldMapUtils.SECOND.worldId * -337474255 != headerId) {
			throw new IllegalStateException("");
		} else {
			this.baseY = buffer.readInt(-2021993329) * -1158366683;
			this.baseX = buffer.readInt(-1758228686) * -412967209;
			this.version = buffer.readUnsignedShort(1011216941) * 344091297;
			this.offset = buffer.readUnsignedShort(-772489772) * 2097096313;
			this.level = buffer.readInt(-2117445324) * 658692589;
			this.planeCount = buffer.readInt(-2086053440) * 809870693;
			this.width = buffer.readUnsignedShort(234171919) * 242938855;
			this.height = buffer.readUnsignedShort(1136093002) * 17583213;
			this.chunkX = buffer.readInt(-1874157798) * -1668505033;
			this.chunkY = buffer.readInt(-1811598162) * -1463394765;
			this.archiveId = buffer.readVarInt((byte)0) * 883909911;
			this.fileId = buffer.readVarInt((byte)0) * -819425477;
		}
	}

	int getMapLevel() {
		return this.level * -386831387;
	}

	int getDisplayLevel() {
		return this.level * -386831387;
	}

	int getSavedLevel() {
		return this.level * -386831387;
	}

	int getChunkXAt(byte guard) {
		try {
			return this.chunkX * 434549639;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.ac(" + ')');
		}
	}

	int getPlaneCountValue() {
		return this.planeCount * 503776365;
	}

	int getCurrentLevel() {
		return this.level * -386831387;
	}

	int getPlaneCountBuffer() {
		return this.planeCount * 503776365;
	}

	int getChunkYValue() {
		return this.chunkY * 1087098107;
	}

	public boolean matchesKeyAlt(Object obj) {
		if (!(obj instanceof WorldMapSection2)) {
			return false;
		} else {
			WorldMapSection2 other = (WorldMapSection2) obj;
			if(other.width * -1583058985 == -1583058985 * this.width && -33317531 * other.height == -33317531 * this.height) {
				return this.chunkX * 434549639 == 434549639 * other.chunkX && 1087098107 * this.chunkY == 1087098107 * other.chunkY;
			} else {
				return false;
			}
		}
	}

	public int computeHashAlt() {
		return this.width * -1583058985 | this.height * -33317531 << 8 | 434549639 * this.chunkX << 16 | this.chunkY * 1087098107 << 24;
	}

	int getChunkYIndex() {
		return this.chunkY * 1087098107;
	}

	int getPlaneCountAt(byte guard) {
		try {
			return this.planeCount * 503776365;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "la.ao(" + ')');
		}
	}

	/**
	 * Header reading goes through readHeaderUnchecked, so a wrong id here always throws.
	 */
	@Override
	void readHeader(PacketBuffer buffer) {
		this.readHeaderUnchecked(buffer);
	}

	/**
	 * The marker is passed on as loadSections' guard argument.
	 */
	@Override
	void readData(PacketBuffer buffer, byte marker) {
		this.loadSections(buffer, marker);
	}

	public static int bitCount(int value, int guard) {
		return countBits(value, guard);
	}

	/**
	 * These adapters forward to accessors and loaders of this class or its base class, passing on
	 * or dropping the guard argument.
	 */
	int getRegionX(byte guard) {
		return this.getWidth(guard);
	}

	int getRegionY(short guard) {
		return this.getHeight(guard);
	}

	int getSourceChunkX(byte guard) {
		return this.getChunkX();
	}

	int getSourceChunkY(byte guard) {
		return this.getChunkYAt(guard);
	}

	boolean isLoaded(int guard) {
		return this.checkReady(1100215159);
	}

	void loadGeography(Archive archive, short guard) {
		this.loadFromArchive(archive, guard);
	}
}
