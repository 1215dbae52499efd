/*
 * Holds five LabelStyle instances with ids 0 to 4, served as Indexed values, alongside static
 * client helpers. The largest, drawMenuEntries, makes one pass over the players listed in
 * client.skeleton and the NPCs of a view, handing each to Skeleton.drawActor but holding back the
 * local player and SceneState.loader to draw last. It then reads the overhead text arrays in
 * client, lifts labels that overlap earlier ones, and draws each with its color code and motion
 * effect. isValidCode and isSceneOpcode test numbers against fixed sets.
 */
package unnamed;

import net.runelite.rs.api.RSAttackOption;

public class LabelStyle implements Indexed, RSAttackOption {

	static final int flagCount = 2;

	static final LabelStyle LARGE;

	static final LabelStyle PLAIN;

	static final LabelStyle SMALL;

	static final LabelStyle MEDIUM;

	final int value;

	static int counter;

	static Archive sharedCache;

	static final LabelStyle DEFAULT = new LabelStyle(0);

	public static final int baseCode = 14;

	static DataArchive archive;

	static final int defaultCode = 14;

	static {
		LARGE = new LabelStyle(1);
		PLAIN = new LabelStyle(2);
		SMALL = new LabelStyle(3);
		MEDIUM = new LabelStyle(4);
	}

	/**
	 * The id is kept only in scaled form; getSlotValue, getId and getCount all read it through the
	 * same multiplier, so any new reader must apply it too.
	 */
	LabelStyle(int value) {
		this.value = -1253579359 * value;
	}

	@Override
	public int getSlotValue(int bool) {
		try {
			return 704986721 * this.value;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("ej.aw(").append(')').toString());
		}
	}

	@Override
	public int getId() {
			return 704986721 * this.value;
	}

	/**
	 * Builds a new array on each call, ordered PLAIN, DEFAULT, MEDIUM, SMALL, LARGE rather than by
	 * id; the other values methods below return the same order.
	 */
	static LabelStyle[] values() {
		return new LabelStyle[] { PLAIN, DEFAULT, MEDIUM, SMALL, LARGE };
	}

	static final void drawMenuEntries(ClientPlayer view, int mouseX, int mouseY, int width, int height, byte check) {
		try {
			// Cleared before the actor pass and read afterwards as the number of labels to place.
			client.overheadTextCount = 0;
			int v = 0;
			int targetIndex = -1;
			int loaderIndex = -1;
			int count = client.skeleton.count * -840037745;
			int[] indices = client.skeleton.list;

			int index;
			// Indices below count are players taken from the skeleton list; the rest are NPCs,
			// looked up through npcIndices at index minus count.
			for (index = 0; index < count + view.npcCount * 1031812205; ++index) {
				if (check != 3) {
					throw new IllegalStateException();
				}
				ActorHooks subject;
				if (index < count) {
					subject = view.players[indices[index]];

					if (indices[index] == client.localPlayerIndex * 985758559) {
						v = 1;
						targetIndex = index;
						continue;
					}

					if (subject == SceneState.loader) {
						if (check != 3) {
							throw new IllegalStateException();
						}
						loaderIndex = index;
						continue;
					}
				} else {
					subject = view.npcs[view.npcIndices[index - count]];
				}

				Skeleton.drawActor(view, subject, index, mouseX, mouseY, width, height, -1699979500);
			}

			// The loader is drawn after the other actors only when drawLoaderLast is set;
			// otherwise this call skips it entirely.
			if (client.drawLoaderLast) {
				if (check != 3) {
					return;
				}
				if (loaderIndex != -1) {
					if (check != 3) {
						throw new IllegalStateException();
					}
					Skeleton.drawActor(view, SceneState.loader, loaderIndex, mouseX, mouseY, width, height, -1821068690);
				}
			}

			// The local player goes last of all actors, keeping its original index.
			if (v != 0) {
				if (check != 3) {
					throw new IllegalStateException();
				}
				Skeleton.drawActor(view, view.players[client.localPlayerIndex * 985758559], targetIndex, mouseX, mouseY, width, height, -1686460354);
			}

			for (index = 0; index < client.overheadTextCount * -103449789; ++index) {
				if (check != 3) {
					throw new IllegalStateException();
				}
				int x = client.overheadTextXs[index];
				int y = client.overheadTextYs[index];
				int halfWidth = client.overheadTextHalfWidths[index];
				int heightAbove = client.overheadTextHeights[index];
				boolean moved = true;

				// move the label up until it no longer overlaps any earlier label
				while (moved) {
					if (check != 3) {
						return;
					}
					moved = false;

					for (int other = 0; other < index; ++other) {
						if (check != 3) {
							throw new IllegalStateException();
						}
						// Two labels overlap when their vertical spans, each widened by 2,
						// intersect and their horizontal spans x plus or minus halfWidth
						// intersect. The label then rises to the other's top. Example: y 100 with
						// height 12 against another at y 105 with height 12 gives 102 > 93 and 88
						// < 107, so y becomes 93. The scan repeats because the new position may
						// hit another earlier label; y only decreases, so it ends.
						if (y + 2 > client.overheadTextYs[other] - client.overheadTextHeights[other]) {
							if (check != 3) {
								return;
							}
							if (y - heightAbove < client.overheadTextYs[other] + 2) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								if (x - halfWidth < client.overheadTextHalfWidths[other] + client.overheadTextXs[other]) {
									if (check != 3) {
										throw new IllegalStateException();
									}
									if (x + halfWidth > client.overheadTextXs[other] - client.overheadTextHalfWidths[other]) {
										if (check != 3) {
											throw new IllegalStateException();
										}
										if (client.overheadTextYs[other] - client.overheadTextHeights[other] < y) {
											y = client.overheadTextYs[other] - client.overheadTextHeights[other];
											moved = true;
										}
									}
								}
							}
						}
					}
				}

				client.overheadTextX = 1932486329 * client.overheadTextXs[index];
				// Written back so later labels test against the moved position.
				client.overheadTextYs[index] = y;
				client.overheadTextY = y * 860543781;
				String text = client.overheadTexts[index];
				// A nonzero chatEffects setting skips colors and effects and draws plain centered
				// text in the fixed default color.
				if (0 == client.chatEffects * 2014855115) {
						if (check != 3) {
							return;
						}
						int color = 16776960;
						// Codes below 6 pick from client.textColors. Codes 6 to 8 alternate two
						// colors every 10 cycles of client.cycle modulo 20. Codes 9 to 11 blend
						// through three 50-cycle phases of progress.
						if (client.overheadTextColors[index] < 6) {
							if (check != 3) {
								return;
							}
							color = client.textColors[client.overheadTextColors[index]];
						}

						if (6 == client.overheadTextColors[index]) {
							if (client.cycle * 1772138529 % 20 < 10) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 16711680;
							} else {
								color = 16776960;
							}
						}

						if (7 == client.overheadTextColors[index]) {
							if (client.cycle * 1772138529 % 20 < 10) {
								if (check != 3) {
									return;
								}
								color = 255;
							} else {
								color = 65535;
							}
						}

						if (8 == client.overheadTextColors[index]) {
							color = client.cycle * 1772138529 % 20 < 10 ? 45056 : 8454016;
						}

						int progress;
						if (9 == client.overheadTextColors[index]) {
							if (check != 3) {
								throw new IllegalStateException();
							}
							// progress counts up as overheadTextCycles counts down; 120 remaining
							// gives progress 30, so color is 16711680 + 30 * 1280 = 16750080.
							progress = 150 - client.overheadTextCycles[index];
							if (progress < 50) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 16711680 + progress * 1280;
							} else if (progress < 100) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 16776960 - (progress - 50) * 327680;
							} else if (progress < 150) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 65280 + (progress - 100) * 5;
							}
						}

						if (client.overheadTextColors[index] == 10) {
							if (check != 3) {
								return;
							}
							progress = 150 - client.overheadTextCycles[index];
							if (progress < 50) {
								if (check != 3) {
									return;
								}
								color = 16711680 + (progress * 5);
							} else if (progress < 100) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 16711935 - (progress - 50) * 327680;
							} else if (progress < 150) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 255 + (progress - 100) * 327680 - (progress - 100) * 5;
							}
						}

						if (client.overheadTextColors[index] == 11) {
							if (check != 3) {
								throw new IllegalStateException();
							}
							progress = 150 - client.overheadTextCycles[index];
							if (progress < 50) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 16777215 - progress * 327685;
							} else if (progress < 100) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 65280 + (progress - 50) * 327685;
							} else if (progress < 150) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								color = 16777215 - (progress - 100) * 327680;
							}
						}

						if (12 == client.overheadTextColors[index]) {
							if (check != 3) {
								throw new IllegalStateException();
							}
							if (null == client.overheadTextColorRuns[index]) {
								if (check != 3) {
									return;
								}
								int length = text.length();
								client.overheadTextColorRuns[index] = new int[length];

								for (int ch = 0; ch < length; ++ch) {
									if (check != 3) {
										throw new IllegalStateException();
									}
									// Each character takes a palette entry by its position in the
									// text: ch 2 of 4 gives 32 << 10 | 960 = 33728. The run is
									// built only while the slot is null, so it is reused on later
									// frames.
									client.overheadTextColorRuns[index][ch] = ColorTables.palette[(int) ((float) ch / length * 64.0F) << 10 | 896 | 64];
								}
							}
						}

						// Effect codes 0 to 5 are separate ifs, so exactly one draws for codes in
						// that range; 1 to 3 also pass the cycle for animation.
						if (0 == client.overheadTextEffects[index]) {
							if (check != 3) {
								throw new IllegalStateException();
							}
							FontHolder.font.drawCenteredColored(text, mouseX + 1861140361 * client.overheadTextX, mouseY + -1965963091 * client.overheadTextY, color, 0, client.overheadTextColorRuns[index]);
						}

						if (1 == client.overheadTextEffects[index]) {
							if (check != 3) {
								throw new IllegalStateException();
							}
							FontHolder.font.drawCenteredWave(text, mouseX + 1861140361 * client.overheadTextX, mouseY + -1965963091 * client.overheadTextY, color, 0, client.cycle * 1772138529, client.overheadTextColorRuns[index]);
						}

						if (client.overheadTextEffects[index] == 2) {
							if (check != 3) {
								return;
							}
							FontHolder.font.drawCenteredWave2(text, mouseX + 1861140361 * client.overheadTextX, mouseY + client.overheadTextY * -1965963091, color, 0, client.cycle * 1772138529, client.overheadTextColorRuns[index]);
						}

						if (client.overheadTextEffects[index] == 3) {
							if (check != 3) {
								throw new IllegalStateException();
							}
							FontHolder.font.drawCenteredShake(text, mouseX + 1861140361 * client.overheadTextX, mouseY + -1965963091 * client.overheadTextY, color, 0, client.cycle * 1772138529, 150 - client.overheadTextCycles[index], client.overheadTextColorRuns[index]);
						}

						if (client.overheadTextEffects[index] == 4) {
							if (check != 3) {
								return;
							}
							// The text scrolls left through a 100-pixel clip centred on x. With
							// width 50 and progress 75, the shift is 75 * 150 / 150 = 75, so it
							// starts at x + 50 - 75. setClip then restores the full view rectangle
							// for later drawing.
							progress = (150 - client.overheadTextCycles[index]) * (FontHolder.font.stringWidth(text) + 100) / 150;
							DrawUtil.expandClip(1861140361 * client.overheadTextX + mouseX - 50, mouseY, 1861140361 * client.overheadTextX + mouseX + 50, mouseY + height);
							FontHolder.font.drawColored(text, 1861140361 * client.overheadTextX + mouseX + 50 - progress, -1965963091 * client.overheadTextY + mouseY, color, 0, client.overheadTextColorRuns[index]);
							DrawUtil.setClip(mouseX, mouseY, width + mouseX, height + mouseY);
						}

						if (client.overheadTextEffects[index] == 5) {
							if (check != 3) {
								throw new IllegalStateException();
							}
							// offsetY runs from -25 toward 0 over the first 25 steps, stays 0,
							// then grows past 125, so text slides in and out of a band from the
							// font ascent above the baseline to 5 below it.
							progress = 150 - client.overheadTextCycles[index];
							int offsetY = 0;
							if (progress < 25) {
								if (check != 3) {
									return;
								}
								offsetY = progress - 25;
							} else if (progress > 125) {
								if (check != 3) {
									throw new IllegalStateException();
								}
								offsetY = progress - 125;
							}

							DrawUtil.expandClip(mouseX, mouseY + client.overheadTextY * -1965963091 - FontHolder.font.ascent - 1, mouseX + width, mouseY + -1965963091 * client.overheadTextY + 5);
							FontHolder.font.drawCenteredColored(text, mouseX + 1861140361 * client.overheadTextX, mouseY + -1965963091 * client.overheadTextY + offsetY, color, 0, client.overheadTextColorRuns[index]);
							DrawUtil.setClip(mouseX, mouseY, mouseX + width, height + mouseY);
						}
				} else {
					FontHolder.font.drawCentered(text, mouseX + 1861140361 * client.overheadTextX, -1965963091 * client.overheadTextY + mouseY, 16776960, 0);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("ej.jt(").append(')').toString());
		}
	}

	@Override
	public int getCount() {
		return 704986721 * this.value;
	}

	static LabelStyle[] valuesClone() {
		return new LabelStyle[] { PLAIN, DEFAULT, MEDIUM, SMALL, LARGE };
	}

	static LabelStyle[] valuesList() {
		return new LabelStyle[] { PLAIN, DEFAULT, MEDIUM, SMALL, LARGE };
	}

	/**
	 * True for 14, 15 and 44 to 51: 50 gives true, 16 and 52 give false. Codes other than 14 also
	 * require flags to equal 116940501, or IllegalStateException is thrown.
	 */
	static final boolean isValidCode(int code, int flags) {
		try {
			if (14 != code) {
				if (flags != 116940501) {
					throw new IllegalStateException();
				}
				if (code != 15) {
					if (flags != 116940501) {
						throw new IllegalStateException();
					}
					if (code >= 44) {
						if (flags != 116940501) {
							throw new IllegalStateException();
						}
						if (code <= 51) {
							if (flags != 116940501) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("ej.aw(").append(')').toString());
		}
	}

	static LabelStyle[] valuesArray() {
		return new LabelStyle[] { PLAIN, DEFAULT, MEDIUM, SMALL, LARGE };
	}

	/**
	 * Whether a menu opcode acts on a scene object: the object ops 1 to 6 and 1001.
	 */
	static boolean isSceneOpcode(int opcode, int dummy) {
		return opcode >= 1 && opcode <= 6 || opcode == 1001;
	}
}
