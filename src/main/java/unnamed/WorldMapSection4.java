/*
 * Maps one 64-tile square, over a range of planes, onto another square: decoding reads the plane
 * range plus the origin square (originX/originY) and the tileX/tileY square, containment tests
 * check a coordinate against one of the two squares, and translation methods shift a coordinate
 * from one square to the other. The four decode methods read the same six values in the same order
 * and end with afterDecode, so no test or translation gives a meaningful result before one of them
 * has run. Three listener methods widen a WorldMapRegion's bounds to the tileX/tileY square. Two
 * static helpers sit alongside: one condenses a stack trace into one line, and one queues a string
 * packet.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import net.runelite.rs.api.RSWorldMapSection1;

public class WorldMapSection4 implements WorldMapSection3, RSWorldMapSection1 {

	/**
	 * Fields are never used raw: comparisons against a coordinate >> 6 use one multiplier per
	 * field and the translation offsets use another, so new code should copy an existing
	 * expression rather than read a field directly.
	 */
	int originX;
	int levelCount;
	int tileX;
	int originY;
	int tileY;
	int baseLevel;

	@Override
	public int[] getRegions(int plane, int tileX, int tileY) {
		// Returns null unless isBlocked accepts the point; otherwise adds to each coordinate the
		// difference of the tileX/tileY and origin field products.
		return !isBlocked(plane, tileX, tileY, (byte) 75) ? null : new int[] {tileX + (this.tileX * -569124928 - this.originX * 1537667008), tileY + (172330944 * this.tileY - this.originY * 940332992)};
	}

	void reset() {
	}

	@Override
	public boolean isBlocked(int plane, int tileX, int tileY, byte guard) {
		try {
			// True only when plane lies in [baseLevel, baseLevel + levelCount) and both
			// coordinates fall in the origin square; e.g. tileX 3205 gives 3205 >> 6 = 50, which
			// must equal the originX reading. The guard only decides whether IllegalStateException
			// is thrown, and every caller in this class passes a positive byte, which never
			// throws.
			if (plane >= 1116302597 * this.baseLevel) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (plane < this.baseLevel * 1116302597 + this.levelCount * 1615790461) {
					if (tileX >> 6 == 896441279 * this.originX) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						if (tileY >> 6 == 81801567 * this.originY) {
							if (guard <= 0) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
					// The plane is in range but the point lies outside the origin square.
					return false;
				}
				if (guard <= 0) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.aw(" + ')');
		}
	}

	@Override
	public boolean hasFlag(int tileX, int tileY, int guard) {
		try {
			// Tests only the tileX/tileY square, with no plane check, unlike isBlocked; callers
			// here pass guards above 331398512, so the throw is skipped.
			if ((tileX >> 6) == this.tileX * -747090081 && 807999039 * this.tileY == (tileY >> 6)) {
				if (guard <= 331398512) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.at(" + ')');
		}
	}

	@Override
	public int[] getTileFlags(int plane, int tileX, int tileY, int guard) {
		try {
			// A plane outside the range or a point outside the origin square gives null, so
			// callers must check before indexing the array.
			if (!this.isBlocked(plane, tileX, tileY, (byte) 104)) {
				if (guard >= 1291067866) {
					throw new IllegalStateException();
				}
				return null;
			}
			return new int[] {tileX + (this.tileX * -569124928 - this.originX * 1537667008), tileY + (172330944 * this.tileY - this.originY * 940332992)};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.ae(" + ')');
		}
	}

	@Override
	public CoordGrid getTileAt(int tileX, int tileY, short guard) {
		try {
			if (!this.hasFlag(tileX, tileY, 1580558102)) {
				if (guard >= 180) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				// Subtracts the same difference that getTileFlags adds, so a coordinate moved
				// forward and then back comes out unchanged; the plane is always baseLevel, since
				// no input plane is taken.
				int x = tileX + (this.originX * 1537667008 - this.tileX * -569124928);
				int y = tileY + (940332992 * this.originY - this.tileY * 172330944);
				return new CoordGrid(1116302597 * this.baseLevel, x, y);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.ao(" + ')');
		}
	}

	@Override
	public void decodeMapData(PacketBuffer buffer, int guard) {
		try {
			// Two unsigned bytes then four unsigned shorts, 10 bytes in all; the stream must hold
			// them in this order, and readObjects, readTiles and readHeader repeat it exactly.
			this.baseLevel = buffer.readUnsignedByte(-1774373587) * -1594140723;
			this.levelCount = buffer.readUnsignedByte(-1870384811) * 895369173;
			this.originX = buffer.readUnsignedShort(-524915398) * -527215553;
			this.originY = buffer.readUnsignedShort(676310916) * -1380947297;
			this.tileX = buffer.readUnsignedShort(-827474934) * 1868156063;
			this.tileY = buffer.readUnsignedShort(-1626667177) * -716973633;
			this.afterDecode(-625589052);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.ac(" + ')');
		}
	}

	/**
	 * Empty hook run after every decode; the guard is not read.
	 */
	void afterDecode(int guard) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.aj(" + ')');
		}
	}

	@Override
	public void setListener(WorldMapRegion listener) {
		// Each bound only moves outward, so calling this for several sections leaves the region
		// covering all their tileX/tileY squares; bounds never shrink.
		if (listener.minX * 1371315677 > this.tileX * -747090081) {
			listener.minX = 408446059 * this.tileX;
		}

		if (listener.maxX * -640463959 < this.tileX * -747090081) {
			listener.maxX = this.tileX * -1891899449;
		}

		if (listener.minY * 47934993 > 807999039 * this.tileY) {
			listener.minY = this.tileY * -1469239473;
		}

		if (listener.maxY * 1932457463 < 807999039 * this.tileY) {
			listener.maxY = this.tileY * -1486311431;
		}

	}

	WorldMapSection4() {
	}

	@Override
	public boolean isWalkable(int plane, int tileX, int tileY) {
		// Same plane-range and origin-square test as isBlocked but without a guard; isBridge and
		// isOccupied compute the identical result.
		return plane >= 1116302597 * this.baseLevel && plane < this.baseLevel * 1116302597 + this.levelCount * 1615790461 ? tileX >> 6 == this.originX * 896441279 && tileY >> 6 == (81801567 * this.originY) : false;
	}

	@Override
	public boolean isBridge(int plane, int tileX, int tileY) {
		return plane >= 1116302597 * this.baseLevel && plane < this.baseLevel * 1116302597 + this.levelCount * 1615790461 ? tileX >> 6 == this.originX * 896441279 && (tileY >> 6 == 81801567 * this.originY) : false;
	}

	@Override
	public boolean isOccupied(int plane, int tileX, int tileY) {
		return plane >= 1116302597 * this.baseLevel && plane < this.baseLevel * 1116302597 + this.levelCount * 1615790461 ? tileX >> 6 == 896441279 * this.originX && tileY >> 6 == (81801567 * this.originY) : false;
	}

	@Override
	public boolean isSolid(int tileX, int tileY) {
		// Same square test as hasFlag without a guard; isWater and isRoof are identical to it.
		return (tileX >> 6) == this.tileX * -747090081 && (807999039 * this.tileY == (tileY >> 6));
	}

	@Override
	public boolean isWater(int tileX, int tileY) {
		return (tileX >> 6) == this.tileX * -747090081 && (807999039 * this.tileY == (tileY >> 6));
	}

	@Override
	public boolean isRoof(int tileX, int tileY) {
		return (tileX >> 6) == this.tileX * -747090081 && (807999039 * this.tileY == (tileY >> 6));
	}

	@Override
	public void addListener(WorldMapRegion listener, int guard) {
		try {
			// With guard -1753900965 this matches setListener; any other value throws
			// IllegalStateException before updating minX, maxX or maxY, but returns early at the
			// minY check.
			if (listener.minX * 1371315677 > this.tileX * -747090081) {
				if (guard != -1753900965) {
					throw new IllegalStateException();
				}
				listener.minX = 408446059 * this.tileX;
			}

			if (listener.maxX * -640463959 < this.tileX * -747090081) {
				if (guard != -1753900965) {
					throw new IllegalStateException();
				}
				listener.maxX = this.tileX * -1891899449;
			}

			if (listener.minY * 47934993 > 807999039 * this.tileY) {
				if (guard != -1753900965) {
					return;
				}
				listener.minY = this.tileY * -1469239473;
			}

			if (listener.maxY * 1932457463 < 807999039 * this.tileY) {
				if (guard != -1753900965) {
					throw new IllegalStateException();
				}
				listener.maxY = this.tileY * -1486311431;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.ab(" + ')');
		}
	}

	@Override
	public int[] getSpans(int plane, int tileX, int tileY) {
		return !this.isBlocked(plane, tileX, tileY, (byte) 48) ? null : new int[] {tileX + (this.tileX * -569124928 - this.originX * 1537667008), tileY + (172330944 * this.tileY - this.originY * 940332992)};
	}

	@Override
	public void readObjects(PacketBuffer buffer) {
		this.baseLevel = buffer.readUnsignedByte(-1697772616) * -1594140723;
		this.levelCount = buffer.readUnsignedByte(-2056678426) * 895369173;
		this.originX = buffer.readUnsignedShort(-64114366) * -527215553;
		this.originY = buffer.readUnsignedShort(-1704713191) * -1380947297;
		this.tileX = buffer.readUnsignedShort(-921689439) * 1868156063;
		this.tileY = buffer.readUnsignedShort(172421008) * -716973633;
		this.afterDecode(-1870874505);
	}

	@Override
	public CoordGrid getTile(int tileX, int tileY) {
		// Same result as getTileAt, without the guard.
		if (!this.hasFlag(tileX, tileY, 477836152)) {
			return null;
		} else {
			int x = tileX + (this.originX * 1537667008 - this.tileX * -569124928);
			int y = tileY + (940332992 * this.originY - this.tileY * 172330944);
			return new CoordGrid(1116302597 * this.baseLevel, x, y);
		}
	}

	void noopInit() {
	}

	@Override
	public void readTiles(PacketBuffer buffer) {
		this.baseLevel = buffer.readUnsignedByte(-2102701709) * -1594140723;
		this.levelCount = buffer.readUnsignedByte(-2049758301) * 895369173;
		this.originX = buffer.readUnsignedShort(985038876) * -527215553;
		this.originY = buffer.readUnsignedShort(516535849) * -1380947297;
		this.tileX = buffer.readUnsignedShort(-1299242470) * 1868156063;
		this.tileY = buffer.readUnsignedShort(342287092) * -716973633;
		this.afterDecode(-578630686);
	}

	@Override
	public void removeListener(WorldMapRegion listener) {
		// Like setListener, this only widens the region's bounds; nothing is taken away.
		if (listener.minX * 1371315677 > this.tileX * -747090081) {
			listener.minX = 408446059 * this.tileX;
		}

		if (listener.maxX * -640463959 < this.tileX * -747090081) {
			listener.maxX = this.tileX * -1891899449;
		}

		if (listener.minY * 47934993 > 807999039 * this.tileY) {
			listener.minY = this.tileY * -1469239473;
		}

		if (listener.maxY * 1932457463 < 807999039 * this.tileY) {
			listener.maxY = this.tileY * -1486311431;
		}

	}

	@Override
	public void readHeader(PacketBuffer buffer) {
		this.baseLevel = buffer.readUnsignedByte(-1953625273) * -1594140723;
		this.levelCount = buffer.readUnsignedByte(-1874204020) * 895369173;
		this.originX = buffer.readUnsignedShort(-1671342194) * -527215553;
		this.originY = buffer.readUnsignedShort(829924547) * -1380947297;
		this.tileX = buffer.readUnsignedShort(-2012639945) * 1868156063;
		this.tileY = buffer.readUnsignedShort(-1708402318) * -716973633;
		this.afterDecode(-407871275);
	}

	void onDestroy() {
	}

	// Condenses a stack trace into a single line of frame locations.
	static String formatStackTrace(Throwable t, int guard) throws IOException {
		try {
			String message;
			// A WrappedException contributes its context as a prefix, and the trace printed is
			// that of the exception it wraps.
			if (t instanceof WrappedException) {
				if (guard <= -229693631) {
					throw new IllegalStateException();
				}
				WrappedException wrapped = (WrappedException) t;
				message = wrapped.context + " | ";
				t = wrapped.original;
			} else {
				message = "";
			}

			StringWriter strWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(strWriter);
			t.printStackTrace(printWriter);
			printWriter.close();
			String trace = strWriter.toString();
			BufferedReader bufferedReader = new BufferedReader(new StringReader(trace));
			// The first line is the throwable's summary; it is held back and appended at the end
			// after "| ".
			String firstLine = bufferedReader.readLine();

			while (true) {
				String line = bufferedReader.readLine();
				if (line == null) {
					if (guard <= -229693631) {
						throw new IllegalStateException();
					}
					// E.g. context "x" with one frame gives "x | C:12 | java.lang.Foo: msg".
					message = message + "| " + firstLine;
					return message;
				}

				// Character codes 40 and 41 are '(' and ')', which enclose the file location in a
				// frame line.
				int open = line.indexOf(40);
				int close = line.indexOf(41, open + 1);
				if (open >= 0) {
					if (guard <= -229693631) {
						throw new IllegalStateException();
					}
					if (close >= 0) {
						if (guard <= -229693631) {
							throw new IllegalStateException();
						}
						String location = line.substring(open + 1, close);
						int javaIndex = location.indexOf(".java:");
						if (javaIndex >= 0) {
							if (guard <= -229693631) {
								throw new IllegalStateException();
							}
							// "at a.C.m(C.java:12)" yields location "C.java:12", javaIndex 1, and
							// "C" + ":12" = "C:12", dropping only ".java".
							location = location.substring(0, javaIndex) + location.substring(javaIndex + 5);
							message = message + location + ' ';
							continue;
						}

						// A location without ".java:", such as "Native Method", is discarded and
						// the method name before '(' is kept instead.
						line = line.substring(0, open);
					}
				}

				// Keeps the last space- or tab-separated token, so "at a.C.m" becomes "a.C.m" and
				// "... 5 more" becomes "more".
				line = line.trim();
				line = line.substring(line.lastIndexOf(32) + 1);
				line = line.substring(line.lastIndexOf(9) + 1);
				message = message + line + ' ';
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.at(" + ')');
		}
	}

	static final void sendStringPacket(String string, int guard) {
		try {
			// The packet is built with the writer's ISAAC cipher, so it must be queued through the
			// same packetWriter.
			OutgoingPacket packet = PacketFactory.create(PacketType.stringPacket, client.packetWriter.isaacCipher, -1902005738);
			// A one-byte value from IntCodec.encodedLength precedes the string, so the receiver
			// can size it before reading.
			packet.buffer.writeByte(IntCodec.encodedLength(string, (byte) -73), 1755224339);
			packet.buffer.writeString(string, -1486319761);
			// Only queues the packet; nothing is sent from this method.
			client.packetWriter.addPacket(packet, 31833196);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lk.ah(" + ')');
		}
	}

	@Override
	public int[] getLayers(int plane, int tileX, int tileY) {
		// Identical to getRegions and getSpans: null outside the origin square or plane range,
		// otherwise the translated pair.
		return !this.isBlocked(plane, tileX, tileY, (byte) 37) ? null : new int[] {tileX + (this.tileX * -569124928 - this.originX * 1537667008), tileY + (172330944 * this.tileY - this.originY * 940332992)};
	}
}
