/*
 * Defines four fixed SectionType constants, each pairing an index with a layer byte that getId,
 * getSlotValue and getCount all return, and groups static helpers that work on shared client
 * state. getDefinition serves a CachedDefinition from its cache, or decodes it from group 33 of
 * the archive and caches the result. copy$applyMapSection clears one flag bit on an 8x8 block of
 * collision tiles, then walks the whole 4x64x64 tile stream of a map buffer and places only one
 * rotated 8x8 chunk. runScriptOpcode pops arguments from ScriptStack and pushes facts about Grand
 * Exchange offers and the shared event list. searchItems posts a GrandExchangeSearched event
 * before it falls back to the item-definition search.
 */
package unnamed;

import net.runelite.api.events.GrandExchangeSearched;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapSectionType;

public class SectionType implements Indexed, RSWorldMapSectionType {

	/**
	 * Holds the constructor's index multiplied by a constant, not the raw value passed in.
	 */
	final int index;
	/**
	 * The value that getId, getSlotValue and getCount return; the four constants use 0, 1, 2 and
	 * 3, one each.
	 */
	final byte layer;

	/**
	 * The constants take indices 2, 0, 3, 1 and layers 0 to 3, and values() and its copies list
	 * them as WATER, EMPTY, UNDERGROUND, SURFACE, an order that follows neither the index nor the
	 * layer.
	 */
	static final SectionType EMPTY = new SectionType(2, (byte)0);
	static final SectionType UNDERGROUND = new SectionType(0, (byte)1);
	static final SectionType SURFACE = new SectionType(3, (byte)2);
	static final SectionType WATER = new SectionType(1, (byte)3);
	public static final int MAX_SIZE = 35;
	static final int INITIAL_CAPACITY = 20;

	@Override
	public int getId() {
		return this.layer;
	}

	/**
	 * Keeps layer as passed but stores index scaled, so the index field never holds the argument
	 * as given.
	 */
	SectionType(int index, byte layer) {
		this.index = index * -1987054931;
		this.layer = layer;
	}

	/**
	 * Ignores check and returns the layer, as getId and getCount do; the catch rewraps any
	 * RuntimeException with the tag li.aw( ).
	 */
	@Override
	public int getSlotValue(int check) {
		try {
			return this.layer;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("li.aw(").append(')').toString());
		}
	}

	/**
	 * Returns a new array of the same length holding src's bytes, so later writes to either array
	 * leave the other alone; an empty src gives a new empty array, and a null src fails at
	 * src.length and is rewrapped with the tag li.at( ).
	 */
	static byte[] copyBytes(byte[] src, byte check) {
		try {
			int length = src.length;
			byte[] copy = new byte[length];
			System.arraycopy(src, 0, copy, 0, length);
			return copy;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("li.at(").append(')').toString());
		}
	}

	/**
	 * The event goes through the client callbacks first, so a subscriber that consumes it replaces
	 * the built-in search; only an unconsumed event falls through to findItemDefinitions with the
	 * same name and exact-match flag.
	 */
	static void searchItems(String itemName, boolean exactMatch, int check) {
		GrandExchangeSearched searchEvent = new GrandExchangeSearched();
		((RSClient) NpcOverrideData.clientInstance).getCallbacks().post(searchEvent);
		if(!searchEvent.isConsumed()) {
			client.copy$findItemDefinitions(itemName, exactMatch, 2081220218);
		}

	}

	/**
	 * Each call builds a fresh array, so a caller may change it without touching the constants;
	 * listValues, getValues, allValues and valuesWithFlag return the same four in the same order.
	 */
	static SectionType[] values() {
		return new SectionType[]{WATER, EMPTY, UNDERGROUND, SURFACE};
	}

	/**
	 * On a hit the cached object is returned; on a miss, file id of group 33 is read, wrapped in a
	 * new definition and cached under id. A check of 1493584467 makes either path throw
	 * IllegalStateException instead.
	 */
	public static CachedDefinition getDefinition(int id, int check) {
		try {
			CachedDefinition cached = (CachedDefinition) CachedDefinition.cache.get(id);
			if(cached != null) {
				if(check == 1493584467) {
					throw new IllegalStateException();
				}
				return cached;
			}
			byte[] data = CachedDefinition.archive.takeFile(33, id, (byte)12);
			CachedDefinition definition = new CachedDefinition();
			// Stores id scaled by a constant multiplier rather than the raw id.
			definition.id = 1203106919 * id;
			// With no file data the definition keeps its default fields and is still cached and
			// returned, so this method never returns null and a later call for the same id skips
			// the archive.
			if(data != null) {
				if(check == 1493584467) {
					throw new IllegalStateException();
				}
				definition.decode(new PacketBuffer(data), (byte)40);
			}
			// The put comes after decoding, so if decode throws, the wrapped exception propagates
			// and nothing is cached for this id.
			CachedDefinition.cache.put(definition, id);
			return definition;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("li.ab(").append(')').toString());
		}
	}

	static SectionType[] listValues() {
		return new SectionType[]{WATER, EMPTY, UNDERGROUND, SURFACE};
	}

	/**
	 * Ignores check and returns a fresh array, like values().
	 */
	static SectionType[] getValues(byte check) {
		try {
			return new SectionType[]{WATER, EMPTY, UNDERGROUND, SURFACE};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("li.ab(").append(')').toString());
		}
	}

	@Override
	public int getCount() {
		return this.layer;
	}

	static SectionType[] allValues() {
		return new SectionType[]{WATER, EMPTY, UNDERGROUND, SURFACE};
	}

	// Clears the chunk's collision flags, then reads its tiles from the map data rotated into place.
	static final void copy$applyMapSection(ClientPlayer src, byte[] mapData, int plane, int regionX, int regionY, int sourcePlane, int sourceX, int sourceY, int rotation, int offsetX, int offsetY, short check) {
		// A check of 24094 or lower makes the method return or throw at the first guard it meets,
		// so the clearing and tile passes run only for larger values.
		try {
			int i;
			int j;
			// When collisionMaps is null the clearing pass is skipped, but the tile stream below
			// is still read.
			if(src.collisionMaps != null) {
				if(check <= 24094) {
					return;
				}

				// Walks the 8x8 block whose corner is (regionX, regionY) on the target plane; a
				// cell with coordinate 0, or at or past the array length, is skipped, so a block
				// at the grid edge clears only the cells that fall inside.
				for(i = 0; i < 8; ++i) {
					if(check <= 24094) {
						throw new IllegalStateException();
					}

					for(j = 0; j < 8; ++j) {
						if(check <= 24094) {
							throw new IllegalStateException();
						}

						if(regionX + i > 0 && regionX + i < src.collisionMaps[plane].flags.length) {
							if(check <= 24094) {
								throw new IllegalStateException();
							}

							if(regionY + j > 0 && regionY + j < src.collisionMaps[plane].flags[regionX + i].length) {
								if(check <= 24094) {
									return;
								}

								// The mask -1073741825 has every bit set except bit 30, so the AND
								// clears just that bit and keeps the tile's other flags.
								src.collisionMaps[plane].flags[regionX + i][regionY + j] &= -1073741825;
							}
						}
					}
				}
			}

			// One buffer is read in sequence across the whole loop, so every tile of every plane
			// has to be consumed in order even though only one chunk is kept.
			PacketBuffer buffer = new PacketBuffer(mapData);

			// Visits 4 planes of 64x64 tiles in plane, x, y order, which is the order the bytes of
			// mapData are consumed in.
			for(i = 0; i < 4; ++i) {
				if(check <= 24094) {
					throw new IllegalStateException();
				}

				for(j = 0; j < 64; ++j) {
					if(check <= 24094) {
						throw new IllegalStateException();
					}

					for(int k = 0; k < 64; ++k) {
						if(check <= 24094) {
							throw new IllegalStateException();
						}

						// Only tiles of sourcePlane inside the 8x8 chunk at (sourceX, sourceY) are
						// placed; for example, sourceX 16 selects x values 16 to 23.
						if(sourcePlane == i && j >= sourceX && j < sourceX + 8 && k >= sourceY && k < sourceY + 8) {
							if(check <= 24094) {
								throw new IllegalStateException();
							}

							// X comes from RotationUtil.rotateIndex on the chunk-local pair (j &
							// 7, k & 7); Y is rotated inline below from the same pair.
							int tileX = regionX + RotationUtil.rotateIndex(j & 7, k & 7, rotation, -54867755);
							int tileY = regionY;
							int localX = j & 7;
							int localY = k & 7;
							// Only the low two bits of rotation count, giving 0 to 3 quarter
							// turns; for local (2, 5), rotation 1 gives rotatedY 7 - 2 = 5 and
							// rotation 2 gives 7 - 5 = 2.
							int turns = rotation & 3;
							int rotatedY;
							if(0 == turns) {
								if(check <= 24094) {
									throw new IllegalStateException();
								}

								rotatedY = localY;
							} else if(turns == 1) {
								rotatedY = 7 - localX;
							} else if(2 == turns) {
								if(check <= 24094) {
									throw new IllegalStateException();
								}

								rotatedY = 7 - localY;
							} else {
								rotatedY = localX;
							}

							// The rotated position goes to the target plane, while the region base
							// plus the unrotated local offsets and offsetX or offsetY form a
							// second coordinate pair.
							Compression.readTile(src, buffer, plane, tileX, tileY + rotatedY, offsetX + regionX + (j & 7), regionY + offsetY + (k & 7), rotation, (byte)88);
						} else {
							// Tiles outside the chunk still go through readTile, with plane 0 and
							// coordinates -1, so the shared buffer stays in step for the tiles
							// after them.
							Compression.readTile(src, buffer, 0, -1, -1, 0, 0, 0, (byte)32);
						}
					}
				}
			}

			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("li.ao(").append(')').toString());
		}
	}

	// Runs one script opcode; returns 2 when the opcode is not handled here.
	static int runScriptOpcode(int opcode, ScriptContext context, boolean executeNative, int check) {
		// Pops step PrivateChatMode.selected down and read intStack at the scaled pointer; pushes
		// step it back up by the same amount and write one slot below, so the pointer ends where
		// it began for one-in, one-out opcodes. A check of 349135734 makes most branches throw.
		try {
			int index;
			GrandExchangeEventEntry event;
			if(opcode == 3903) {
				// Opcodes 3903 to 3908 each pop an offer slot index and push one field of
				// client.grandExchangeOffers at that slot, multiplied by a per-field constant; an
				// index outside the array throws, and the exception is rewrapped.
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.grandExchangeOffers[index].getType((byte)1);
				return 1;
			} else if(3904 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -713601137 * client.grandExchangeOffers[index].itemId;
				return 1;
			} else if(opcode == 3905) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.grandExchangeOffers[index].price * -1180219239;
				return 1;
			} else if(3906 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1083867971 * client.grandExchangeOffers[index].totalQuantity;
				return 1;
			} else if(opcode == 3907) {
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 877015717 * client.grandExchangeOffers[index].quantitySold;
				return 1;
			} else if(opcode == 3908) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.grandExchangeOffers[index].spent * -332646289;
				return 1;
			} else if(3910 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				// Opcodes 3910 to 3913 push 1 or 0 for whether the offer's getStatus equals 0, 2,
				// 5 or 1 respectively.
				int status = client.grandExchangeOffers[index].getStatus((byte)-128);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = status == 0?1:0;
				return 1;
			} else if(opcode == 3911) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				int status = client.grandExchangeOffers[index].getStatus((byte)-89);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = status == 2?1:0;
				return 1;
			} else if(3912 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				int status = client.grandExchangeOffers[index].getStatus((byte)-76);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = status == 5?1:0;
				return 1;
			} else if(opcode == 3913) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				int status = client.grandExchangeOffers[index].getStatus((byte)-57);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = status == 1?1:0;
				return 1;
			} else if(3914 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				// Only a popped value of exactly 1 sets ascending; any other value passes false.
				// With a null sharedFlags the sort is skipped, but the argument has still been
				// popped.
				boolean ascending = index == 1;
				if(BoundingBox.sharedFlags != null) {
					BoundingBox.sharedFlags.sort(OfferWorldList.firstComparator, ascending, -1854560902);
				}

				return 1;
			} else if(3915 == opcode) {
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				boolean ascending = index == 1;
				if(ascending && check == 349135734) {
					throw new IllegalStateException();
				}
				if(BoundingBox.sharedFlags != null) {
					if(check == 349135734) {
						throw new IllegalStateException();
					}
					BoundingBox.sharedFlags.sort(OfferWorldList.secondComparator, ascending, -1800205224);
				}

				return 1;
			} else if(3916 == opcode) {
				// Pops two ints at once by stepping selected with a different constant; the lower
				// slot gives ascending and the slot above it gives preferOwnWorld.
				PrivateChatMode.selected -= -275836334;
				boolean ascending = ScriptStack.intStack[PrivateChatMode.selected * 957031193] == 1;
				if(ascending && check == 349135734) {
					throw new IllegalStateException();
				}
				boolean secondary = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1] == 1;
				if(secondary && check == 349135734) {
					throw new IllegalStateException();
				}
				if(BoundingBox.sharedFlags != null) {
					if(check == 349135734) {
						throw new IllegalStateException();
					}
					// preferOwnWorld changes only when there is a list to sort, so with a null
					// list the comparator keeps its previous setting.
					client.offerComparator.preferOwnWorld = secondary;
					BoundingBox.sharedFlags.sort(client.offerComparator, ascending, -1882860174);
				}

				return 1;
			} else if(3917 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				boolean ascending = index == 1;
				if(null != BoundingBox.sharedFlags) {
					BoundingBox.sharedFlags.sort(OfferWorldList.thirdComparator, ascending, -1841390004);
				}

				return 1;
			} else if(opcode == 3918) {
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				boolean ascending = index == 1;
				if(ascending && check == 349135734) {
					throw new IllegalStateException();
				}
				if(null != BoundingBox.sharedFlags) {
					if(check == 349135734) {
						throw new IllegalStateException();
					}
					BoundingBox.sharedFlags.sort(OfferWorldList.fourthComparator, ascending, -1974804279);
				}

				return 1;
			} else if(3919 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				// Pushes the entry count, or 0 when there is no list, without popping anything
				// first.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = null == BoundingBox.sharedFlags?0:BoundingBox.sharedFlags.entries.size();
				return 1;
			} else if(opcode == 3920) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				// Opcodes 3920 to 3926 read sharedFlags.entries with no null check, so they need
				// the list to exist before they run.
				event = (GrandExchangeEventEntry)BoundingBox.sharedFlags.entries.get(index);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -7077137 * event.slot;
				return 1;
			} else if(opcode == 3921) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				event = (GrandExchangeEventEntry)BoundingBox.sharedFlags.entries.get(index);
				// The int argument is popped, but the result goes to stringStack through
				// stringStackPointer, so the two stacks change in opposite directions.
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = event.getNameChecked((byte)1);
				return 1;
			} else if(opcode == 3922) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				event = (GrandExchangeEventEntry)BoundingBox.sharedFlags.entries.get(index);
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = event.getStatusChecked((byte)2);
				return 1;
			} else if(3923 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				event = (GrandExchangeEventEntry)BoundingBox.sharedFlags.entries.get(index);
				// Elapsed milliseconds are the adjusted current time minus the stored time offset
				// and the event timestamp, each multiplied by its own constant.
				long elapsed = Resampler.getAdjustedTime(-455908731) - ColorUtil.timeOffset * 1308044529702660249L - 6927094414770334667L * event.timestamp;
				// Splits elapsed into h:mm:ss; minutes and seconds are zero-padded by writing tens
				// and units digits, and hours are not padded. For 3725000 ms this gives 1 hour, 2
				// minutes, 5 seconds and the text 1:02:05.
				int hours = (int)(elapsed / 3600000L);
				int minutes = (int)((elapsed - (long)(hours * 3600000)) / 60000L);
				int seconds = (int)((elapsed - (long)(hours * 3600000) - (long)(minutes * '\uea60')) / 1000L);
				String text = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = text;
				return 1;
			} else if(3924 == opcode) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				event = (GrandExchangeEventEntry)BoundingBox.sharedFlags.entries.get(index);
				// Opcodes 3924 to 3926 push fields of the offer attached to the event, scaled by
				// the same constants as the same-named fields in 3904 to 3906.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1083867971 * event.offer.totalQuantity;
				return 1;
			} else if(opcode == 3925) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				event = (GrandExchangeEventEntry)BoundingBox.sharedFlags.entries.get(index);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1180219239 * event.offer.price;
				return 1;
			} else if(3926 == opcode) {
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				event = (GrandExchangeEventEntry)BoundingBox.sharedFlags.entries.get(index);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = event.offer.itemId * -713601137;
				return 1;
			} else if(opcode == 3939) {
				if(check == 349135734) {
					throw new IllegalStateException();
				}
				// The push slot is worked out before the definition loads, so the pointer is
				// already back at its start when Position.loadDefinition runs; the result is 1 for
				// a tradeable item and 0 otherwise.
				index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				int slot = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				ItemDefinition definition = Position.loadDefinition(index, 1807206736);
				ScriptStack.intStack[slot] = definition.tradeable?1:0;
				return 1;
			} else {
				// An unmatched opcode touches neither stack; every handled branch returns 1.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("li.ba(").append(')').toString());
		}
	}

	/**
	 * Passes every argument unchanged to InstanceTerrainLoader.load, check included.
	 */
	static void applyMapSection(ClientPlayer scene, byte[] data, int plane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation, int offsetX, int offsetY, short check) {
		InstanceTerrainLoader.load(scene, data, plane, baseX, baseY, sourcePlane, chunkX, chunkY, rotation, offsetX, offsetY, check);
	}

	/**
	 * Ignores check and returns the same fresh array as values().
	 */
	static SectionType[] valuesWithFlag(byte check) {
		return values();
	}
}
