/*
 * Defines six fixed slot constants that store index, level and kind as scaled ints and report
 * level and kind through multiplying getters. buildItemSprite renders a 36 by 32 item icon in
 * these steps: it normalizes the label mode, builds a cache key, and returns a cached sprite
 * unless the icon is noted. It then picks a quantity variant and loads the model, optionally
 * builds an auxiliary sprite, points the rasterizer at the new sprite's pixels, and draws the
 * model, border, shadow and quantity label. Finally it caches the sprite and restores the saved
 * raster target.
 */
package unnamed;

public class ItemSlot implements Indexed {

	static final ItemSlot NONE = new ItemSlot(0, 0, null, 0);
	static final ItemSlot ONE = new ItemSlot(1, 1, null, 9);
	static final ItemSlot TWO = new ItemSlot(2, 2, null, 3);
	static final ItemSlot THREE = new ItemSlot(3, 3, null, 6);
	static final ItemSlot FOUR = new ItemSlot(4, 4, null, 1);
	static final ItemSlot FIVE = new ItemSlot(5, 5, null, 3);
	final int index;
	final int level;
	final int kind;

	/**
	 * The slot argument is not used in the result; the value comes only from kind times
	 * -742645839.
	 */
	int getKindFor(int slot) {
		try {
			return (-742645839 * this.kind);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fo.at(" + ')');
		}
	}

	@Override
	public int getSlotValue(int slot) {
		try {
			return (-2103685619 * this.level);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fo.aw(" + ')');
		}
	}

	int getKind() { return (-742645839 * this.kind); }

	@Override
	public int getId() { return (-2103685619 * this.level); }

	@Override
	public int getCount() { return (-2103685619 * this.level); }

	/**
	 * Each call returns a new array in index order, and getAllCopy builds an identical one.
	 */
	static ItemSlot[] getAll() { return (new ItemSlot[]{ NONE, ONE, TWO, THREE, FOUR, FIVE }); }

	static ItemSlot[] getAllCopy() { return (new ItemSlot[]{ NONE, ONE, TWO, THREE, FOUR, FIVE }); }

	ItemSlot(int index, int level, String name, int kind) {
		// Each argument is stored multiplied by its own constant, with int overflow wrapping, and
		// read back only through the multiplying getters.
		this.index = index * 1666594465;
		this.level = level * -2087997243;
		this.kind = kind * -1810314927;
	}

	int getKindCopy() { return (this.kind * -742645839); }

	/**
	 * Builds the item sprite via model render.
	 *
	 * @param spriteId the item def id
	 * @param quantity the item quantity
	 * @param border   the border level
	 * @param shadow   the shadow color
	 * @param tint     the quantity label mode
	 * @param noted    if the item is noted
	 * @param guard    integrity check value
	 * @return the item sprite
	 */
	public static final Sprite buildItemSprite(final int spriteId, int quantity, final int border, final int shadow, int tint, final boolean noted, final int guard) {
		try {
			// Quantity -1 forces mode 0. Mode 2 with any quantity other than 1 becomes mode 1, so
			// mode 2 survives only for a single item.
			if (quantity == -1) {
				tint = 0;
			} else if (2 == tint) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				if (quantity != 1) {
					if (guard != 833665266) {
						throw new IllegalStateException();
					}
					tint = 1;
				}
			}
			// The key packs shadow from bit 42, tint from bit 40, border from bit 38 and quantity
			// from bit 16, then adds spriteId. For spriteId 995, quantity 5, border 1, shadow 0
			// and tint 0, this gives 274877906944 + 327680 + 995 = 274878235619.
			final long key = ((long) shadow << 42) + ((long) border << 38) + ((long) quantity << 16)
					+ spriteId + ((long) tint << 40);

			// Noted icons skip the cache lookup here and are never stored at the end, so they are
			// rebuilt on each request.
			if (!noted) {
				final Sprite cachedSprite = (Sprite) CacheFileMover.spriteCache.get(key);

				if (null != cachedSprite) {
					if (guard != 833665266) {
						throw new IllegalStateException();
					}
					return cachedSprite;
				}
			}

			CacheFileMover itemDefinition = Position.loadDefinition(spriteId, 1822952187);

			if (quantity > 1) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				if (itemDefinition.subIds != null) {
					if (guard != 833665266) {
						throw new IllegalStateException();
					}
					int definitionId = -1;

					// The last of the ten entries whose nonzero threshold is at or below quantity
					// wins. With thresholds 2, 3, 4, 5 and then zeros, quantity 4 matches entries
					// 0 to 2, so subIds[2] is used. subLevels must have at least ten entries.
					for (int i = 0; i < 10; ++i) {
						if (guard != 833665266) {
							throw new IllegalStateException();
						}
						if (quantity >= itemDefinition.subLevels[i]) {
							if (guard != 833665266) {
								throw new IllegalStateException();
							}
							if (0 != itemDefinition.subLevels[i]) {
								if (guard != 833665266) {
									throw new IllegalStateException();
								}
								definitionId = itemDefinition.subIds[i];
							}
						}
					}

					if (definitionId != -1) {
						if (guard == 833665266) {
							itemDefinition = Position.loadDefinition(definitionId, 765493465);
						}
						if (guard != 833665266) {
							throw new IllegalStateException();
						}
					}
				}
			}

			final ModelData2 itemModel = itemDefinition.loadModel(1, (byte) 66);

			// A missing model yields null, and nothing is cached.
			if (itemModel == null) {
				return null;
			}

			Sprite noteSprite = null;

			// At most one auxiliary sprite is built, checked in the order first, second, third. A
			// null auxiliary result makes the whole call return null before any raster state
			// changes.
			if (itemDefinition.firstId * -1084077123 != -1) {
				noteSprite = buildItemSprite(-1380384149 * itemDefinition.firstAuxId, 10, 1, 0, 0, true, 833665266);

				if (noteSprite == null) {
					return null;
				}
			} else if (-1 != itemDefinition.secondId * -110163717) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				noteSprite = buildItemSprite(itemDefinition.secondAuxId * 2041964313, quantity, border, shadow, 0, false, 833665266);
				if (null == noteSprite) {
					if (guard != 833665266) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (-2109081323 * itemDefinition.thirdId != -1) {
				noteSprite = buildItemSprite(itemDefinition.thirdAuxId * 872768183, quantity, 0, 0, 0, false, 833665266);
				if (noteSprite == null) {
					if (guard != 833665266) {
						throw new IllegalStateException();
					}
					return null;
				}
			}

			// The current raster target, its size, its depth buffer and the region are saved
			// before drawing is redirected to the sprite, and they are restored at the end.
			final int[] pixels = ClientConfig2.savedPixels;
			final int pixelWidth = ClientConfig2.savedWidth;
			final int pixelHeight = ClientConfig2.savedHeight;
			final float[] depth = ClientConfig2.savedDepth;
			final int[] tmpRegion = new int[4];

			ClientConfig2.saveState(tmpRegion);

			final Sprite itemSprite = new Sprite(36, 32);
			SoftwareRasterizer3D.drawPixelsC(itemSprite.pixels, 36, 32, null);
			ClientConfig2.resetState();
			SoftwareRasterizer3D.resetClipToViewport();
			SoftwareRasterizer3D.blitRow(16, 16);
			SoftwareRasterizer3D.state.enabled = false;

			// The order of auxiliary drawing matters. The third-id sprite is drawn before the
			// model is placed, the second-id sprite right after it, and the first-id sprite last,
			// on top of the border and shadow.
			if (-1 != itemDefinition.thirdId * -2109081323) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				noteSprite.draw(0, 0);
			}

			int scale = itemDefinition.zoom * 517714909;

			if (noted) {
				// Compound assignment truncates back to int: a scale of 1000 becomes 1500 when
				// noted, or 1040 in mode 2.
				scale *= 1.5;
			} else if (2 == tint) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				scale *= 1.04;
			}

			// The offsets are scale times the sine and cosine table entries for the tilt, shifted
			// right by 16. The tilt index must lie within those tables.
			final int xOffset = (scale * SoftwareRasterizer3D.sinTable[itemDefinition.tilt * -1964260707]) >> 16;
			final int yOffset = (scale * SoftwareRasterizer3D.cosTable[itemDefinition.tilt * -1964260707]) >> 16;

			itemModel.reset();
			itemModel.setTransform(0, itemDefinition.yawBase * 1632674509, 287308305 * itemDefinition.pitch, -1964260707 * itemDefinition.tilt, itemDefinition.roll * 468781167,
					-1098732439 * itemModel.height / 2 + xOffset + 1882461509 * itemDefinition.anchorOffset, itemDefinition.anchorOffset * 1882461509 + yOffset);

			if (-110163717 * itemDefinition.secondId != -1) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				noteSprite.draw(0, 0);
			}

			// Border 1 fills with colour 1; border 2 or more also fills with 16777215, which is
			// 0xFFFFFF.
			if (border >= 1) {
				itemSprite.fill(1);
			}

			if (border >= 2) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				itemSprite.fill(16777215);
			}

			if (shadow != 0) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				itemSprite.shade(shadow);
			}

			SoftwareRasterizer3D.drawPixelsC(itemSprite.pixels, 36, 32, null);

			if (-1 != itemDefinition.firstId * -1084077123) {
				noteSprite.draw(0, 0);
			}

			if (tint != 1 && guard != 833665266) {
				throw new IllegalStateException();
			}

			// A label is drawn in mode 1, or in mode 2 when the definition's stamp value is 1.
			if (tint == 1
					|| tint == 2 && 1 == itemDefinition.stamp * 1207474331) {
				final RasterFont font = AudioSettings.font;
				String fontLabel;

				// Below 100000 the full count is shown in yellow. Below 10000000 it is shown in
				// thousands in white, so 250000 becomes 250 with the thousand suffix. Larger
				// counts are shown in millions in green, so 15000000 becomes 15 with the million
				// suffix.
				if (quantity < 100000) {
					if (guard != 833665266) {
						throw new IllegalStateException();
					}
					fontLabel = "<col=ffff00>" + quantity + "</col>";
				} else if (quantity < 10000000) {
					fontLabel = "<col=ffffff>" + quantity / 1000 + ChatStrings.thousandSuffix + "</col>";
				} else {
					fontLabel = "<col=00ff80>" + quantity / 1000000 + ChatStrings.millionSuffix + "</col>";
				}

				font.drawString(fontLabel, 0, 9, 16776960, 1);
			}

			if (!noted) {
				if (guard != 833665266) {
					throw new IllegalStateException();
				}
				CacheFileMover.spriteCache.put(itemSprite, key);
			}

			// Restoring the saved target here lets callers continue drawing where they were before
			// the icon was built.
			SoftwareRasterizer3D.drawPixelsC(pixels, pixelWidth, pixelHeight, depth);
			ClientConfig2.restoreState(tmpRegion);
			SoftwareRasterizer3D.resetClipToViewport();
			SoftwareRasterizer3D.state.enabled = true;
			return itemSprite;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fo.al(" + ')');
		}
	}


}
