/*
 * Keeps a mutable point made of x, y, plane and offset, plus an immutable first and second pair
 * that alone drives equality, hashing and the text form. Each coordinate field is written through
 * one fixed multiplier and read through another, and every accessor of that field uses the same
 * pair, so fields should change only through these methods or by copying raw values from another
 * Position. The tile getters shift the value right by 7, and the offset setters keep only its low
 * 11 bits. A static loader builds definitions, attaches linked ones recursively and caches the
 * result.
 */
package unnamed;

public class Position {
	public static final int BLOCK_BITS = 12;
	static final int REGION_SIZE = 64;
	int offset = 0;
	int x = 0;
	int y = 0;
	int plane = 0;
	static final int HEIGHT_BITS = 28;
	public static final int VIEW_SIZE = 54;
	static final int TILE_LIMIT = 128;

	/**
	 * The arithmetic shift by 7 divides by 128 rounding toward minus infinity, for example 200
	 * gives 1 and -1 gives -1.
	 */
	public int getTileY(int marker) {
		try {
			return this.y * 1564216165 >> 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.ao(" + ')');
		}
	}

	/**
	 * Adds each delta in stored form; since int multiplication wraps, adding d times k equals
	 * storing the sum times k. The offset goes through setOffset so it wraps, for example 2040
	 * plus 20 is 2060, which is stored as 12. Note the argument order x, plane, y, offset.
	 */
	public void translate(int dx, int dPlane, int dy, int dOffset, int marker) {
		try {
			this.x += dx * -897368661;
			this.plane += dPlane * -538110535;
			this.y += dy * -1155060115;
			this.setOffset(dOffset + this.offset * 730453569, 1392225251);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.al(" + ')');
		}
	}

	public int getPlane(int marker) {
		try {
			return this.plane * 248144009;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.aw(" + ')');
		}
	}

	public int getY(int marker) {
		try {
			return this.y * 1564216165;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.at(" + ')');
		}
	}

	public int getTileX(byte marker) {
		try {
			return -1116351229 * this.x >> 7;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.ae(" + ')');
		}
	}

	/**
	 * Returns the cached definition for id, or builds one by fetching bytes with 12 and the id,
	 * decoding them if present and resolving it. For each of the three link ids that is not -1,
	 * both linked definitions are loaded by recursive calls and attached. Unless resets are
	 * skipped, a definition flagged for reset is then cleared before it is cached, so later calls
	 * get the same instance.
	 */
	public static CacheFileMover loadDefinition(int id, int marker) {
		try {
			CacheFileMover definition = (CacheFileMover) CacheFileMover.cache
					.get(id);
			if (null != definition) {
				if (marker == 1221928066) {
					throw new IllegalStateException();
				}

				return definition;
			} else {
				byte[] data = SceneRefresher.callback.fetchBytes(12, id,
						(byte) 12);
				definition = new CacheFileMover();
				definition.key = id * -1565654593;
				// Missing data still yields a definition with only its key set, which is resolved
				// and cached like any other.
				if (data != null) {
					if (marker == 1221928066) {
						throw new IllegalStateException();
					}

					definition.readFrom(new Buffer(data), -775829103);
				}

				definition.resolve((byte) 6);
				if (-1 != -1084077123 * definition.firstId) {
					if (marker == 1221928066) {
						throw new IllegalStateException();
					}

					definition.attachFirst(
							loadDefinition(-1084077123 * definition.firstId,
									648050933),
							loadDefinition(-1380384149 * definition.firstAuxId,
									-1199265926),
							-1643168916);
				}

				if (-1 != -110163717 * definition.secondId) {
					if (marker == 1221928066) {
						throw new IllegalStateException();
					}

					definition.attachSecond(
							loadDefinition(-110163717 * definition.secondId,
									1483886254),
							loadDefinition(definition.secondAuxId * 2041964313,
									-1126308739),
							-1433231486);
				}

				if (-1 != -2109081323 * definition.thirdId) {
					if (marker == 1221928066) {
						throw new IllegalStateException();
					}

					definition.attachThird(
							loadDefinition(definition.thirdId * -2109081323,
									-889933457),
							loadDefinition(definition.thirdAuxId * 872768183,
									-150823647),
							-2055621650);
				}

				if (!CacheFileMover.skipReset) {
					if (marker == 1221928066) {
						throw new IllegalStateException();
					}

					if (definition.shouldReset) {
						// The state bits gain the default offset only when none of the three links
						// is set.
						if (-1 == -1084077123 * definition.firstId) {
							if (marker == 1221928066) {
								throw new IllegalStateException();
							}

							if (-1 == -110163717 * definition.secondId) {
								if (marker == 1221928066) {
									throw new IllegalStateException();
								}

								if (-1 == -2109081323 * definition.thirdId) {
									if (marker == 1221928066) {
										throw new IllegalStateException();
									}

									definition.stateBits += ChatStrings.DEFAULT_OFFSET;
								}
							}
						}

						definition.state = ChatStrings.DEFAULT_STATE;
						definition.loaded = false;

						int i;
						for (i = 0; i < definition.sources.length; ++i) {
							if (marker == 1221928066) {
								throw new IllegalStateException();
							}

							definition.sources[i] = null;
						}

						for (i = 0; i < definition.slots.length; ++i) {
							if (marker == 1221928066) {
								throw new IllegalStateException();
							}

							// Slot 4 keeps its value and its extra entry; every other slot and its
							// extra entry are cleared.
							if (4 != i) {
								if (marker == 1221928066) {
									throw new IllegalStateException();
								}

								if (definition.slotExtras != null) {
									if (marker == 1221928066) {
										throw new IllegalStateException();
									}

									definition.slotExtras[i] = null;
								}

								definition.slots[i] = null;
							}
						}

						definition.resetTick = 2081421486;
						definition.count = 0;
						if (null != definition.pendingNodes) {
							boolean hasRemaining = false;

							// Nodes whose alternate definition is enabled are unlinked; the
							// pending list is dropped only when no node was left, that is, when
							// every node was unlinked.
							for (LinkedNode node = definition.pendingNodes
									.first(); null != node; node = definition.pendingNodes
											.next()) {
								if (marker == 1221928066) {
									throw new IllegalStateException();
								}

								if (ClanMember.loadAltDefinition(
										(int) node.hash, (byte) 2).enabled) {
									if (marker == 1221928066) {
										throw new IllegalStateException();
									}

									node.unlinkAndDetach();
								} else {
									hasRemaining = true;
								}
							}

							if (!hasRemaining) {
								definition.pendingNodes = null;
							}
						}
					}
				}

				// The definition is cached only after linking, so each recursive load above has
				// cached its own result first.
				CacheFileMover.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.aw(" + ')');
		}
	}

	public int getOffset(int marker) {
		try {
			return this.offset * 730453569;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.ac(" + ')');
		}
	}

	/**
	 * Copies the stored values unchanged, which is valid because both objects use the same
	 * multipliers.
	 */
	public void copyFrom(Position other, byte marker) {
		try {
			this.offset = other.offset * 1;
			this.x = 1 * other.x;
			this.plane = other.plane * 1;
			this.y = 1 * other.y;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.aj(" + ')');
		}
	}

	public void setXY(int x, int y, byte marker) {
		try {
			this.x = x * -897368661;
			this.y = y * -1155060115;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.av(" + ')');
		}
	}

	/**
	 * Adds 64, half of the 128 that the tile getters divide by, to each scaled tile value before
	 * storing it.
	 */
	public void setTileXY(int tileX, int tileY, byte marker) {
		try {
			this.x = (CoordGrid.scaleBy128(tileX, (byte) 29) + 64) * -897368661;
			this.y = (CoordGrid.scaleBy128(tileY, (byte) 23) + 64) * -1155060115;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.au(" + ')');
		}
	}

	public int getYScaled() {
		return this.y * 1564216165;
	}

	public int getPlaneScaled() {
		return this.plane * 248144009;
	}

	/**
	 * Moves x and y only; plane and offset stay unchanged.
	 */
	public void addOffset(int dx, int dy, int marker) {
		try {
			this.x += -897368661 * dx;
			this.y += -1155060115 * dy;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.ai(" + ')');
		}
	}

	public int getOffsetScaled() {
		return this.offset * 730453569;
	}

	public int getXScaled() {
		return this.x * -1116351229;
	}

	public int getPlaneRounded() {
		return this.plane * 248144009;
	}

	public void setPlane(int plane, int marker) {
		try {
			this.plane = plane * -538110535;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.af(" + ')');
		}
	}

	public int getPlaneValue() {
		return this.plane * 248144009;
	}

	/**
	 * Same as translate without the exception wrapping; the argument order is again x, plane, y,
	 * offset.
	 */
	public void moveBy(int x, int plane2, int y2, int offset2) {
		this.x += x * -897368661;
		this.plane += plane2 * -538110535;
		this.y += y2 * -1155060115;
		this.setOffset(this.offset * 730453569 + offset2, 1392225251);
	}

	public int getYRounded() {
		return this.y * 1564216165;
	}

	public int getTileXRounded() {
		return this.x * -1116351229 >> 7;
	}

	/**
	 * Keeps only the low 11 bits before storing, for example 2048 becomes 0 and -1 becomes 2047.
	 */
	public void setOffset(int value, int marker) {
		try {
			this.offset = 1579235777 * (value & 2047);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.an(" + ')');
		}
	}

	public int getTileYRounded() {
		return 1564216165 * this.y >> 7;
	}

	public int getTileYShifted() {
		return this.y * 1564216165 >> 7;
	}

	public int getTileYAlt() {
		return this.y * 1564216165 >> 7;
	}

	public int getTileYAltTwo() {
		return this.y * 1564216165 >> 7;
	}

	/**
	 * Same 11-bit wrap as setOffset without the exception wrapping.
	 */
	public void setOffsetBits(int value) {
		this.offset = 1579235777 * (value & 2047);
	}

	public int getOffsetAlt() {
		return this.offset * 730453569;
	}

	public int getOffsetAltTwo() {
		return this.offset * 730453569;
	}

	public int getOffsetScaledAlt() {
		return this.offset * 730453569;
	}

	public void assign(Position other) {
		this.offset = other.offset * 1;
		this.x = 1 * other.x;
		this.plane = other.plane * 1;
		this.y = 1 * other.y;
	}

	public void setXYRaw(int x, int y) {
		this.x = x * -897368661;
		this.y = y * -1155060115;
	}

	public void addXYRaw(int dx, int dy) {
		this.x += dx * -897368661;
		this.y += -1155060115 * dy;
	}

	public void setXYScaled(int x, int y) {
		this.x = x * -897368661;
		this.y = y * -1155060115;
	}

	/**
	 * Same tile placement as setTileXY, adding 64 to each scaled tile value.
	 */
	public void setTileXYScaled(int tileX, int tileY) {
		this.x = (CoordGrid.scaleBy128(tileX, (byte) 44) + 64) * -897368661;
		this.y = (CoordGrid.scaleBy128(tileY, (byte) 21) + 64) * -1155060115;
	}

	public void setXYUnit(int x, int y) {
		this.x = x * -897368661;
		this.y = y * -1155060115;
	}

	public void setPlaneRaw(int plane) {
		this.plane = plane * -538110535;
	}

	public int getTileXAlt() {
		return -1116351229 * this.x >> 7;
	}

	public void setPlaneScaled(int plane) {
		this.plane = plane * -538110535;
	}

	public void setPlaneValue(int plane) {
		this.plane = -538110535 * plane;
	}

	public void addXYScaled(int dx, int dy) {
		this.x += -897368661 * dx;
		this.y += -1155060115 * dy;
	}

	public void addXYUnit(int dx, int dy) {
		this.x += -897368661 * dx;
		this.y += -1155060115 * dy;
	}

	public void addXYWide(int dx, int dy) {
		this.x += -897368661 * dx;
		this.y += -1155060115 * dy;
	}

	public static PackedValue[] getDirections(byte marker) {
		try {
			return new PackedValue[] { PackedValue.TWO, PackedValue.NONE,
					PackedValue.FOUR, PackedValue.HALF, PackedValue.ONE,
					PackedValue.TWO_AND_HALF, PackedValue.ONE_AND_HALF,
					PackedValue.THREE_AND_HALF, PackedValue.THREE };
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.ab(" + ')');
		}
	}

	public int getYAltTwo() {
		return this.y * 1564216165;
	}

	public int getXAlt(int marker) {
		try {
			return this.x * -1116351229;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kj.ab(" + ')');
		}
	}


	/**
	 * The pair fields are final and set only by the constructors; the no-argument constructor
	 * leaves both null.
	 */
	public final Object second;
	public static final int HASH_SEED = 1024;
	public final Object first;

	/**
	 * Compares only the first and second values, treating two nulls as equal; x, y, plane and
	 * offset are ignored, so positions at different coordinates with the same pair are equal.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			if (o == null || !(o instanceof Position)) {
				return false;
			} else {
				Position other = (Position) o;
				if (null == first) {
					if (other.first != null) {
						return false;
					}
				} else if (!first.equals(other.first)) {
					return false;
				}

				if (null == second) {
					if (null != other.second) {
						return false;
					}
				} else if (!second.equals(other.second)) {
					return false;
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "up.equals(" + ')');
		}
	}

	public String formatPair() {
		return first + ", " + second;
	}

	/**
	 * Null values print as the text null, for example a pair of 1 and null gives "1, null".
	 */
	@Override
	public String toString() {
		try {
			return first + ", " + second;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "up.toString(" + ')');
		}
	}

	/**
	 * Adds the first hash to 31 times the second, counting null as 0, for example hashes 5 and 2
	 * give 5 + 62 = 67; it uses only the pair, as equals does.
	 */
	@Override
	public int hashCode() {
		try {
			int i = 0;

			if (first != null) {
				i += first.hashCode();
			}

			if (second != null) {
				i += 31 * second.hashCode();
			}

			return i;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "up.hashCode(" + ')');
		}
	}

	/**
	 * Same null-safe pair comparison as equals, without the exception wrapping.
	 */
	public boolean pairEquals(Object o) {
		if (o == null || !(o instanceof Position)) {
			return false;
		} else {
			Position pos = (Position) o;
			if (null == first) {
				if (pos.first != null) {
					return false;
				}
			} else if (!first.equals(pos.first)) {
				return false;
			}

			if (null == second) {
				if (null != pos.second) {
					return false;
				}
			} else if (!second.equals(pos.second)) {
				return false;
			}

			return true;
		}
	}

	public boolean pairMatches(Object o) {
		if (o == null || !(o instanceof Position)) {
			return false;
		} else {
			Position pos = (Position) o;
			if (null == first) {
				if (pos.first != null) {
					return false;
				}
			} else if (!first.equals(pos.first)) {
				return false;
			}

			if (null == second) {
				if (null != pos.second) {
					return false;
				}
			} else if (!second.equals(pos.second)) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Same formula as hashCode, for example hashes 5 and 2 give 67.
	 */
	public int pairHash() {
		int i = 0;
		if (first != null) {
			i += first.hashCode();
		}

		if (second != null) {
			i += 31 * second.hashCode();
		}

		return i;
	}

	public int pairHashAlt() {
		int i = 0;
		if (first != null) {
			i += first.hashCode();
		}
		if (second != null) {
			i += 31 * second.hashCode();
		}
		return i;
	}

	public String formatPairAlt() {
		return first + ", " + second;
	}

	public String formatPairB() {
		return first + ", " + second;
	}

	public String formatPairC() {
		return first + ", " + second;
	}

	public Position() {
		this(null, null);
	}

	public Position(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public String formatPairD() {
		return first + ", " + second;
	}

	public int getX(byte marker) {
		return this.x * -1116351229;
	}

	/**
	 * Sets the height of the position to the ground height beneath it.
	 */
	public void updateScene(int height, int marker) {
		this.setPlane(height, marker);
	}
}
