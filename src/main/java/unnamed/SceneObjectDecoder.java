/*
 * Keeps a collection of SortKey entries keyed by Username, built with a limit of 400, and updates
 * it from a packet buffer. Four readers decode records until the buffer offset reaches end. Opcode
 * 4 stores a name in WidgetParent.cacheHandle. Any other opcode looks up or adds an entry under a
 * pair of names, and merges with the second name's entry when bit 0 is set. The factory overrides
 * supply SortKey objects and arrays to the base collection.
 */
package unnamed;

import net.runelite.rs.api.RSIgnoreList;

public class SceneObjectDecoder extends UserCollection implements RSIgnoreList {

	/**
	 * Passed with each string read from the buffer to build Username keys.
	 */
	final LoginType loginType;
	static final int FLAG_REPLACE = 1;
	static final int OP_CLEAR = 4;
	static final int SPAWN_LIMIT = 400;
	public static final int BATCH_SIZE = 100;
	static final int DEFAULT_CAPACITY2 = 40;

	@Override
	DrawingUtils[] createArray(int size, int extra) {
		try {
			return new SortKey[size];
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rp.aw(" + ')');
		}
	}

	@Override
	DrawingUtils createEntry(byte mode) {
		try {
			return new SortKey();
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rp.ab(" + ')');
		}
	}

	/**
	 * Reads records until the offset reaches end. A mode of 14 or less throws
	 * IllegalStateException as soon as any record remains, so only larger modes decode anything.
	 * With no bytes left, the call does nothing.
	 */
	public void decodeSpawnOps(PacketBuffer buf, int end, byte mode) {
		try {
			while(buf.offset * -1189653721 < end) {
				if (mode <= 14) {
					throw new IllegalStateException();
				}

				// Opcode 4 carries one name. Any other opcode carries three strings, and its bit 0
				// chooses a merge with the second name's entry.
				int opcode = buf.readUnsignedByte(-2018041572);
				if (opcode == 4) {
					if (mode <= 14) {
						return;
					}

					Username key = new Username(buf.readString((short)-3282), this.loginType);
					// A name without a key throws IllegalStateException and stops the batch, but
					// records applied before it stay applied.
					if (!key.hasKey((byte)0)) {
						if (mode <= 14) {
							throw new IllegalStateException();
						}

						throw new IllegalStateException();
					}

					WidgetParent.cacheHandle.put(key.getDisplayName((byte)-90), false, (byte)89);
				}
				else {
					int flag;
					if ((opcode & 1) != 0) {
						if (mode <= 14) {
							throw new IllegalStateException();
						}

						flag = 1;
					}
					else {
						flag = 0;
					}

					int flagBit = flag;
					Username key = new Username(buf.readString((short)17644), this.loginType);
					Username altKey = new Username(buf.readString((short)-17142), this.loginType);
					// third string is read but not used
					buf.readString((short)-5175);
					if (!key.hasKey((byte)0)) {
						if (mode <= 14) {
							return;
						}

						throw new IllegalStateException();
					}

					// With bit 0 set and the two names held by different entries, the second
					// name's entry is removed and the first is updated. If only the second name
					// has an entry, that entry is reused and rebound to both names.
					SortKey entry = (SortKey)this.getByUsername(key, 503679298);
					if (flagBit != 0) {
						if (mode <= 14) {
							throw new IllegalStateException();
						}

						SortKey other = (SortKey)this.getByUsername(altKey, 1114651547);
						if (null != other) {
							if (mode <= 14) {
								throw new IllegalStateException();
							}

							if (other != entry) {
								if (mode <= 14) {
									return;
								}

								if (entry != null) {
									if (mode <= 14) {
										return;
									}

									this.removeEntry(other, (byte)82);
								}
								else {
									entry = other;
								}
							}
						}
					}

					if (entry != null) {
						this.updateBinding(entry, key, altKey, -76495419);
					}
					else if (this.countEntries((short)-4711) < 400) {
						if (mode <= 14) {
							throw new IllegalStateException();
						}

						int count = this.countEntries((short)8706);
						entry = (SortKey)this.addEntry(key, altKey, 582521774);
						entry.value = count * -279485453;
					}
				}
			}
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rp.at(" + ')');
		}
	}

	/**
	 * Decodes the same way as decodeSpawnOps, without the mode checks.
	 */
	public void readSpawnRecords(PacketBuffer buf, int end) {
		while(buf.offset * -1189653721 < end) {
			int opcode = buf.readUnsignedByte(-2036981634);
			if (opcode == 4) {
				Username key = new Username(buf.readString((short)-8461), this.loginType);
				if (!key.hasKey((byte)0)) {
					throw new IllegalStateException();
				}

				WidgetParent.cacheHandle.put(key.getDisplayName((byte)-46), false, (byte)122);
			}
			else {
				int flag;
				if ((opcode & 1) != 0) {
					flag = 1;
				}
				else {
					flag = 0;
				}

				int flagBit = flag;
				Username key = new Username(buf.readString((short)-7592), this.loginType);
				Username altKey = new Username(buf.readString((short)11153), this.loginType);
				// third string is read but not used
				buf.readString((short)13181);
				if (!key.hasKey((byte)0)) {
					throw new IllegalStateException();
				}

				SortKey entry = (SortKey)this.getByUsername(key, -210835676);
				if (flagBit != 0) {
					SortKey other = (SortKey)this.getByUsername(altKey, -124535444);
					if (null != other) {
						// When both names find the same entry, nothing is removed and that entry
						// is simply updated with the new pair.
						if (other != entry) {
							if (entry != null) {
								this.removeEntry(other, (byte)82);
							} else {
								entry = other;
							}
						}
					}
				}

				if (entry != null) {
					this.updateBinding(entry, key, altKey, -76495419);
				} else if (this.countEntries((short)-11166) < 400) {
					int count = this.countEntries((short)18241);
					entry = (SortKey)this.addEntry(key, altKey, -1100659982);
					entry.value = count * -279485453;
				}
			}
		}
	}

	@Override
	DrawingUtils newEntry() {
		return new SortKey();
	}

	@Override
	DrawingUtils[] allocateArray(int size) {
		return new SortKey[size];
	}

	@Override
	DrawingUtils[] allocateSlots(int size) {
		return new SortKey[size];
	}

	@Override
	DrawingUtils[] allocateBuffer(int size) {
		return new SortKey[size];
	}

	/**
	 * Decodes the same record format as readSpawnRecords. The buffer must sit at the first opcode,
	 * and end is compared against buf.offset as the loop condition shows.
	 */
	public void readLocationRecords(PacketBuffer buf, int end) {
		while(buf.offset * -1189653721 < end) {
			int opcode = buf.readUnsignedByte(-2024144886);
			if (opcode == 4) {
				Username key = new Username(buf.readString((short)20968), this.loginType);
				if (!key.hasKey((byte)0)) {
					throw new IllegalStateException();
				}

				WidgetParent.cacheHandle.put(key.getDisplayName((byte)-63), false, (byte)101);
			}
			else {
				int flag;
				if ((opcode & 1) != 0) {
					flag = 1;
				}
				else {
					flag = 0;
				}

				int flagBit = flag;
				Username key = new Username(buf.readString((short)19631), this.loginType);
				Username altKey = new Username(buf.readString((short)8163), this.loginType);
				// third string is read but not used
				buf.readString((short)3677);
				if (!key.hasKey((byte)0)) {
					throw new IllegalStateException();
				}

				SortKey entry = (SortKey)this.getByUsername(key, 623636460);
				if (flagBit != 0) {
					SortKey other = (SortKey)this.getByUsername(altKey, 111587954);
					if (null != other) {
						if (other != entry) {
							if (entry != null) {
								this.removeEntry(other, (byte)82);
							} else {
								entry = other;
							}
						}
					}
				}

				if (entry != null) {
					this.updateBinding(entry, key, altKey, -76495419);
				} else if (this.countEntries((short)-12495) < 400) {
					int count = this.countEntries((short)10296);
					entry = (SortKey)this.addEntry(key, altKey, -1362430852);
					entry.value = count * -279485453;
				}
			}
		}
	}

	/**
	 * Uses identical decoding, so any change to the record format has to be made in all four
	 * readers to keep them in step.
	 */
	public void readObjectRecords(PacketBuffer buf, int end) {
		while(buf.offset * -1189653721 < end) {
			int opcode = buf.readUnsignedByte(-1859862039);
			if (opcode == 4) {
				Username key = new Username(buf.readString((short)-10691), this.loginType);
				if (!key.hasKey((byte)0)) {
					throw new IllegalStateException();
				}

				WidgetParent.cacheHandle.put(key.getDisplayName((byte)-45), false, (byte)90);
			}
			else {
				int flag;
				if ((opcode & 1) != 0) {
					flag = 1;
				}
				else {
					flag = 0;
				}

				int flagBit = flag;
				Username key = new Username(buf.readString((short)6488), this.loginType);
				Username altKey = new Username(buf.readString((short)4005), this.loginType);
				// third string is read but not used
				buf.readString((short)-12074);
				if (!key.hasKey((byte)0)) {
					throw new IllegalStateException();
				}

				SortKey entry = (SortKey)this.getByUsername(key, 1365553229);
				if (flagBit != 0) {
					SortKey other = (SortKey)this.getByUsername(altKey, 760118495);
					if (null != other) {
						if (other != entry) {
							if (entry != null) {
								this.removeEntry(other, (byte)82);
							} else {
								entry = other;
							}
						}
					}
				}

				if (entry != null) {
					this.updateBinding(entry, key, altKey, -76495419);
				} else if (this.countEntries((short)-17730) < 400) {
					int count = this.countEntries((short)8461);
					entry = (SortKey)this.addEntry(key, altKey, -308648386);
					entry.value = count * -279485453;
				}
			}
		}
	}

	public SceneObjectDecoder(LoginType loginType) {
		// This limit of 400 matches the add checks in the record readers.
		super(SPAWN_LIMIT);
		this.loginType = loginType;
	}

	boolean isFull(int dummy) {
		return this.isFullAt(dummy);
	}

	/**
	 * Adds a comparator that the list is sorted by.
	 */
	final void sortWith(java.util.Comparator comparator, int dummy) {
		// Forwards to setComparator; the int argument is ignored.
		this.setComparator(comparator);
	}
}
