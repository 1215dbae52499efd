/*
 * Holds one NPC override (model ids, colour and texture replacement arrays, a local-player flag
 * and a uid) and returns it through the RSNpcOverrides getters. Two unrelated static routines
 * share the class. drawInventoryPanel lazily loads its sprites from IconCheck.sharedCache, draws a
 * header with four sortable column titles, then lays out a grid of entries from ScriptFrames.pool
 * with a hover tooltip. runClientScriptOp applies five script opcodes that read or set camera
 * pitch, yaw and zoom through ScriptStack.intStack, with PrivateChatMode.selected as the stack
 * position. Both static routines share a guard argument that must stay on the expected side of its
 * threshold, or the call throws or returns early.
 */
package unnamed;

import net.runelite.rs.api.RSNpcOverrides;

public class NpcOverrideData implements RSNpcOverrides {
    /**
     * Replacement colours for this override, handed out unchanged by getColorToReplaceWith.
     */
    short[] colorToReplaceWith;

    /**
     * Model ids for this override, stored by reference from the constructor and returned as the
     * same array.
     */
    int[] modelIds;
    static final int unusedSetting = 38;

    /**
     * Replacement textures for this override, returned as the same array by
     * getTextureToReplaceWith.
     */
    short[] textureToReplaceWith;

    /**
     * Stores the three arrays by reference, with no copy and no null check. The id is multiplied
     * by a constant before it goes into uid, so uid is not the raw id value.
     */
    public NpcOverrideData(long id, int[] modelIds, short[] colorToReplaceWith, short[] textureToReplaceWith, boolean useLocalPlayer) {
		this.uid = id * -5474676343269716033L;
		this.modelIds = modelIds;
		this.colorToReplaceWith = colorToReplaceWith;
		this.textureToReplaceWith = textureToReplaceWith;
		this.useLocalPlayerFlag = useLocalPlayer;
	}

    /**
     * Initialised to false here, then overwritten by the constructor's useLocalPlayer argument,
     * which runs after field initialisers.
     */
    public boolean useLocalPlayerFlag = false;

    public static final int optionSpacing = 3;
    public static final int optionRows = 13;
    public static client clientInstance;
    public static client instance;

    public long uid;

	/**
	 * Draws the whole panel each call. The six sprite sets are loaded into static fields the first
	 * time they are null and reused after that. The header is drawn, then the grid is sized to the
	 * entry count, and entries are drawn column by column from the current scroll column. A
	 * tooltip is drawn last so it lies on top of the cells. Any RuntimeException is rethrown
	 * wrapped with a tag.
	 */
	static void drawInventoryPanel(RasterFont primaryFont, RasterFont secondaryFont, int guard) {
		try {
			// every guard check rejects calls made with an unexpected guard value
			if(null == HealthBarData.sprites) {
				if(guard >= -412043771) {
					throw new IllegalStateException();
				}

				// Each lookup takes the shared cache, a group name and an empty second name. Later
				// draws only check that the result is non-null.
				HealthBarData.sprites = FriendList.loadFriendsFromArchive(IconCheck.sharedCache, "sl_back", "", (byte) - 114);
			}

			if(Normal.samples == null) {
				if(guard >= -412043771) {
					throw new IllegalStateException();
				}

				Normal.samples = ColorCode.lookupAll(IconCheck.sharedCache, "sl_flags", "", (byte) - 97);
			}

			if(null == DefinitionLoader.values) {
				if(guard >= -412043771) {
					throw new IllegalStateException();
				}

				DefinitionLoader.values = ColorCode.lookupAll(IconCheck.sharedCache, "sl_arrows", "", (byte) - 127);
			}

			if(MapRenderer.stars == null) {
				if(guard >= -412043771) {
					throw new IllegalStateException();
				}

				MapRenderer.stars = ColorCode.lookupAll(IconCheck.sharedCache, "sl_stars", "", (byte) - 42);
			}

			if(null == ResultTask.spriteStore) {
				if(guard >= -412043771) {
					return;
				}

				ResultTask.spriteStore = ConfigLoader.loadFont(IconCheck.sharedCache, "leftarrow", "", (byte) - 41);
			}

			if(null == Palette2.sceneHandle) {
				if(guard >= -412043771) {
					throw new IllegalStateException();
				}

				Palette2.sceneHandle = ConfigLoader.loadFont(IconCheck.sharedCache, "rightarrow", "", (byte) - 81);
			}

			// Screen positions are based on TextConstants.origin times its multiplier, which acts
			// as the panel's left x. The body is cleared below a 23-pixel header strip, and two
			// gradients fill the header: 125 pixels wide, then 640.
			DrawUtil.fillRect(TextConstants.origin * -1261479289, 23, 765, 480, 0);
			DrawUtil.fillGradient(TextConstants.origin * -1261479289, 0, 125, 23, 12425273, 9135624);
			DrawUtil.fillGradient(125 + -1261479289 * TextConstants.origin, 0, 640, 23, 5197647, 2697513);
			primaryFont.drawCentered(ChannelIds.titleLabel, 62 + TextConstants.origin * -1261479289, 15, 0, -1);
			// The star legend draws two star sprites at x+140, on rows 1 and 12, each with a white
			// label 12 pixels to its right.
			if(MapRenderer.stars != null) {
				if(guard >= -412043771) {
					throw new IllegalStateException();
				}

				MapRenderer.stars[1].draw(TextConstants.origin * -1261479289 + 140, 1);
				secondaryFont.drawText(ChannelIds.upperStarLabel, 152 + TextConstants.origin * -1261479289, 10, 16777215, -1);
				MapRenderer.stars[0].draw(140 + TextConstants.origin * -1261479289, 12);
				secondaryFont.drawText(ChannelIds.lowerStarLabel, -1261479289 * TextConstants.origin + 152, 21, 16777215, -1);
			}

			int worldSortX;
			if(DefinitionLoader.values != null) {
				if(guard >= -412043771) {
					throw new IllegalStateException();
				}

				// Each of the four sortable columns has two arrow slots 15 pixels apart, at x
				// offsets 280, 390, 500 and 610. The title text sits 32 pixels right of the first
				// slot.
				worldSortX = 280 + -1261479289 * TextConstants.origin;
				// ScriptStack2.kinds[0] picks the active sort column (0 to 3 here), and
				// variants[0] picks which arrow slot changes. For the active column, variant 0
				// swaps the first slot to sprite 2 and variant 1 swaps the second slot to sprite
				// 3. Every other slot uses sprites 0 and 1.
				if(0 == ScriptStack2.kinds[0]) {
					if(guard >= -412043771) {
						return;
					}

					if(ScriptStack2.variants[0] == 0) {
						DefinitionLoader.values[2].draw(worldSortX, 4);
					} else {
						DefinitionLoader.values[0].draw(worldSortX, 4);
					}
				} else {
					DefinitionLoader.values[0].draw(worldSortX, 4);
				}

				if(0 == ScriptStack2.kinds[0]) {
					if(guard >= -412043771) {
						throw new IllegalStateException();
					}

					if(1 == ScriptStack2.variants[0]) {
						if(guard >= -412043771) {
							return;
						}

						DefinitionLoader.values[3].draw(worldSortX + 15, 4);
					} else {
						DefinitionLoader.values[1].draw(worldSortX + 15, 4);
					}
				} else {
					DefinitionLoader.values[1].draw(worldSortX + 15, 4);
				}

				primaryFont.drawText(ChannelIds.worldColumnLabel, worldSortX + 32, 17, 16777215, -1);
				int playersSortX = TextConstants.origin * -1261479289 + 390;
				if(1 == ScriptStack2.kinds[0]) {
					if(guard >= -412043771) {
						throw new IllegalStateException();
					}

					if(0 == ScriptStack2.variants[0]) {
						if(guard >= -412043771) {
							throw new IllegalStateException();
						}

						DefinitionLoader.values[2].draw(playersSortX, 4);
					} else {
						DefinitionLoader.values[0].draw(playersSortX, 4);
					}
				} else {
					DefinitionLoader.values[0].draw(playersSortX, 4);
				}

				if(1 == ScriptStack2.kinds[0] && ScriptStack2.variants[0] == 1) {
					if(guard >= -412043771) {
						throw new IllegalStateException();
					}

					DefinitionLoader.values[3].draw(playersSortX + 15, 4);
				} else {
					DefinitionLoader.values[1].draw(15 + playersSortX, 4);
				}

				primaryFont.drawText(ChannelIds.playersColumnLabel, playersSortX + 32, 17, 16777215, -1);
				int locationSortX = -1261479289 * TextConstants.origin + 500;
				if(2 == ScriptStack2.kinds[0]) {
					if(guard >= -412043771) {
						throw new IllegalStateException();
					}

					if(ScriptStack2.variants[0] == 0) {
						if(guard >= -412043771) {
							throw new IllegalStateException();
						}

						DefinitionLoader.values[2].draw(locationSortX, 4);
					} else {
						DefinitionLoader.values[0].draw(locationSortX, 4);
					}
				} else {
					DefinitionLoader.values[0].draw(locationSortX, 4);
				}

				if(2 == ScriptStack2.kinds[0]) {
					if(guard >= -412043771) {
						return;
					}

					if(1 == ScriptStack2.variants[0]) {
						if(guard >= -412043771) {
							throw new IllegalStateException();
						}

						DefinitionLoader.values[3].draw(locationSortX + 15, 4);
					} else {
						DefinitionLoader.values[1].draw(15 + locationSortX, 4);
					}
				} else {
					DefinitionLoader.values[1].draw(15 + locationSortX, 4);
				}

				primaryFont.drawText(ChannelIds.locationColumnLabel, locationSortX + 32, 17, 16777215, -1);
				int typeSortX = -1261479289 * TextConstants.origin + 610;
				if(ScriptStack2.kinds[0] == 3) {
					if(guard >= -412043771) {
						throw new IllegalStateException();
					}

					if(ScriptStack2.variants[0] == 0) {
						if(guard >= -412043771) {
							throw new IllegalStateException();
						}

						DefinitionLoader.values[2].draw(typeSortX, 4);
					} else {
						DefinitionLoader.values[0].draw(typeSortX, 4);
					}
				} else {
					DefinitionLoader.values[0].draw(typeSortX, 4);
				}

				if(ScriptStack2.kinds[0] == 3) {
					if(guard >= -412043771) {
						throw new IllegalStateException();
					}

					if(1 == ScriptStack2.variants[0]) {
						if(guard >= -412043771) {
							return;
						}

						DefinitionLoader.values[3].draw(typeSortX + 15, 4);
					} else {
						DefinitionLoader.values[1].draw(typeSortX + 15, 4);
					}
				} else {
					DefinitionLoader.values[1].draw(typeSortX + 15, 4);
				}

				primaryFont.drawText(ChannelIds.typeColumnLabel, 32 + typeSortX, 17, 16777215, -1);
			}

			// A 50-by-16 black box at x+708 holds the centred close label.
			DrawUtil.fillRect(-1261479289 * TextConstants.origin + 708, 4, 50, 16, 0);
			secondaryFont.drawCentered(ChannelIds.closeLabel, 708 + -1261479289 * TextConstants.origin + 25, 16, 16777215, -1);
			// Reset on every call. Only a selectable cell under the mouse overwrites it later in
			// this frame, and the tooltip reads it.
			TextConstants.hoverIndex = 778802953;
			if(HealthBarData.sprites != null) {
				if(guard >= -412043771) {
					throw new IllegalStateException();
				}

				int cellWidth = 88;
				int cellHeight = 19;
				// Starting grid size for 88-by-19 cells with one pixel between them: 765/89-1
				// gives 7 columns, and 480/20 gives 24 rows.
				int columns = 765 / (cellWidth + 1) - 1;
				int rows = 480 / (cellHeight + 1);

				// shrink the grid until it no longer has more cells than worlds
				while(true) {
					int previousRows = rows;
					int previousColumns = columns;
					// Each pass drops one column if the rest still hold every entry, then drops up
					// to two rows the same way. Example with 100 entries: 7x24 becomes 6x22, then
					// 5x20, and the next pass changes nothing, so the grid is 5x20.
					if((columns - 1) * rows >= 1081999575 * ScriptStack2.count) {
						if(guard >= -412043771) {
							throw new IllegalStateException();
						}

						--columns;
					}

					if((rows - 1) * columns >= ScriptStack2.count * 1081999575) {
						if(guard >= -412043771) {
							return;
						}

						--rows;
					}

					if((rows - 1) * columns >= 1081999575 * ScriptStack2.count) {
						if(guard >= -412043771) {
							throw new IllegalStateException();
						}

						--rows;
					}

					// The layout is settled only once a full pass leaves both rows and columns
					// unchanged.
					if(previousRows == rows) {
						if(guard >= -412043771) {
							return;
						}

						if(previousColumns == columns) {
							// Gaps are the leftover space split across columns+1 or rows+1 slots,
							// capped at 5. For 5x20: (765-440)/6 is 54, capped to 5, and
							// (480-380)/21 is 4.
							int spacingX = (765 - cellWidth * columns) / (columns + 1);
							if(spacingX > 5) {
								if(guard >= -412043771) {
									throw new IllegalStateException();
								}

								spacingX = 5;
							}

							int spacingY = (480 - cellHeight * rows) / (rows + 1);
							if(spacingY > 5) {
								if(guard >= -412043771) {
									return;
								}

								spacingY = 5;
							}

							// Centres the grid. For 5x20 with gaps 5 and 4: offsetX =
							// (765-440-20)/2 = 152 and offsetY = (480-380-76)/2 = 12.
							int offsetX = (765 - columns * cellWidth - (columns - 1) * spacingX) / 2;
							int offsetY = (480 - rows * cellHeight - (rows - 1) * spacingY) / 2;
							// Columns needed to show every entry, rounded up, minus the visible
							// columns. For 100 entries in 20 rows with 5 columns this is 5-5 = 0,
							// so there is nothing to scroll to.
							TextConstants.maxScroll = ((ScriptStack2.count * 1081999575 + rows - 1) / rows - columns) * -1939711143;
							// The left arrow is drawn only when scrolled past the first column,
							// and the right arrow only while scrollRow is below maxScroll. Both
							// are centred vertically on AlphaConfig.width's value.
							if(ResultTask.spriteStore != null) {
								if(guard >= -412043771) {
									throw new IllegalStateException();
								}

								if(2014905661 * TextConstants.scrollRow > 0) {
									if(guard >= -412043771) {
										throw new IllegalStateException();
									}

									ResultTask.spriteStore.draw(8, 803297283 * AlphaConfig.width / 2 - ResultTask.spriteStore.height / 2);
								}
							}

							if(null != Palette2.sceneHandle) {
								if(guard >= -412043771) {
									return;
								}

								if(2014905661 * TextConstants.scrollRow < TextConstants.maxScroll * 1029848297) {
									if(guard >= -412043771) {
										throw new IllegalStateException();
									}

									Palette2.sceneHandle.draw(GameStateManager.counter * -646372875 - Palette2.sceneHandle.width - 8, AlphaConfig.width * 803297283 / 2 - Palette2.sceneHandle.height / 2);
								}
							}

							// Cells start 23 pixels down, below the header. Each cell's y also
							// includes offsetY.
							int cellY = offsetY + 23;
							int cellX = offsetX + -1261479289 * TextConstants.origin;
							int rowIndex = 0;
							boolean hovering = false;
							// Drawing starts at the first entry of the scroll column, so scrolling
							// by one column skips `rows` entries.
							int column = TextConstants.scrollRow * 2014905661;
							int index = column * rows;

							while(index < ScriptStack2.count * 1081999575) {
								if(guard >= -412043771) {
									throw new IllegalStateException();
								}

								// Stops once the column being filled is `columns` or more past the
								// scroll column, so only visible columns are drawn.
								if(column - 2014905661 * TextConstants.scrollRow < columns) {
									ScriptStack2 world = ScriptFrames.pool[index];
									boolean selectable = true;
									// keyB is shown as a number unless it is -1, which shows the
									// offline label, or above 1980, which shows the full label.
									// Both special cases make the cell unselectable.
									String populationText = Integer.toString(world.keyB * 1530172407);
									if(-1 == 1530172407 * world.keyB) {
										populationText = ChannelIds.offlineLabel;
										selectable = false;
									} else if(1530172407 * world.keyB > 1980) {
										if(guard >= -412043771) {
											throw new IllegalStateException();
										}

										populationText = ChannelIds.fullLabel;
										selectable = false;
									}

									// Checked in order A to G, and the first matching kind picks a
									// pair of backgrounds. isFlagged picks the second of the pair.
									RenderPass background = null;
									int numberColor = 0;
									if(world.isKindA(200536242)) {
										if(guard >= -412043771) {
											throw new IllegalStateException();
										}

										if(world.isFlagged(1281939227)) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											background = RenderPass.KIND_7;
										} else {
											background = RenderPass.KIND_6;
										}
									} else if(world.isKindB(370077797)) {
										if(guard >= -412043771) {
											return;
										}

										if(world.isFlagged(1119987383)) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											background = RenderPass.KIND_15;
										} else {
											background = RenderPass.KIND_14;
										}
									} else if(world.isKindC(-1266629186)) {
										if(guard >= -412043771) {
											throw new IllegalStateException();
										}

										// Entries of kind C also get their number drawn in red
										// (0xFF0000). All others keep black (0).
										numberColor = 16711680;
										if(world.isFlagged(475891776)) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											background = RenderPass.KIND_5;
										} else {
											background = RenderPass.KIND_4;
										}
									} else if(world.isKindD(-1052839029)) {
										if(guard >= -412043771) {
											throw new IllegalStateException();
										}

										if(world.isFlagged(1437260107)) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											background = RenderPass.KIND_9;
										} else {
											background = RenderPass.KIND_8;
										}
									} else if(world.isKindE(-537639781)) {
										if(world.isFlagged(1254309419)) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											background = RenderPass.KIND_3;
										} else {
											background = RenderPass.KIND_2;
										}
									} else if(world.isKindF((byte) - 22)) {
										if(world.isFlagged(985359991)) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											background = RenderPass.KIND_11;
										} else {
											background = RenderPass.KIND_10;
										}
									} else if(world.isKindG(1592160502)) {
										if(world.isFlagged(694265231)) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											background = RenderPass.KIND_13;
										} else {
											background = RenderPass.KIND_12;
										}
									}

									if(background != null && guard >= -412043771) {
										throw new IllegalStateException();
									}

									// Falls back to KIND_0 or KIND_1 when no kind matched or when
									// the chosen index is past the loaded sprite array. This keeps
									// the sprite lookup below in range.
									if(background == null || 860939573 * background.index >= HealthBarData.sprites.length) {
										if(world.isFlagged(1170910618)) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											background = RenderPass.KIND_1;
										} else {
											background = RenderPass.KIND_0;
										}
									}

									// The mouse must be inside the cell rectangle: left and top
									// edges inclusive, right and bottom edges exclusive.
									if(-1942075541 * MouseState.mouseX >= cellX && -1640546939 * MouseState.mouseY >= cellY) {
										if(guard >= -412043771) {
											throw new IllegalStateException();
										}

										if(-1942075541 * MouseState.mouseX < cellWidth + cellX) {
											if(guard >= -412043771) {
												throw new IllegalStateException();
											}

											if(-1640546939 * MouseState.mouseY < cellY + cellHeight) {
												if(guard >= -412043771) {
													return;
												}

												// A selectable hovered cell records its entry index
												// for the tooltip and is drawn tinted white at alpha
												// 128. Unselectable cells are drawn plain even under
												// the mouse.
												if(selectable) {
													TextConstants.hoverIndex = -778802953 * index;
													HealthBarData.sprites[background.index * 860939573].drawTinted(cellX, cellY, 128, 16777215);
													hovering = true;
												} else {
													HealthBarData.sprites[860939573 * background.index].drawAt(cellX, cellY);
												}
											} else {
												HealthBarData.sprites[860939573 * background.index].drawAt(cellX, cellY);
											}
										} else {
											HealthBarData.sprites[860939573 * background.index].drawAt(cellX, cellY);
										}
									} else {
										HealthBarData.sprites[860939573 * background.index].drawAt(cellX, cellY);
									}

									if(Normal.samples != null) {
										if(guard >= -412043771) {
											throw new IllegalStateException();
										}

										Model3[] flags = Normal.samples;
										int flagOffset;
										if(world.isFlagged(599337450)) {
											if(guard >= -412043771) {
												return;
											}

											flagOffset = 8;
										} else {
											flagOffset = 0;
										}

										// The flag sprite index is keyA times its multiplier, plus
										// 8 for flagged entries. It is drawn 29 pixels into the
										// cell.
										flags[flagOffset + world.keyA * -170214931].draw(cellX + 29, cellY);
									}

									// The id is centred 15 pixels into the cell and the population
									// text at 60. Both sit 5 pixels below the cell's vertical
									// middle.
									primaryFont.drawCentered(Integer.toString(-1337435201 * world.worldId), cellX + 15, cellHeight / 2 + cellY + 5, numberColor, -1);
									secondaryFont.drawCentered(populationText, cellX + 60, cellHeight / 2 + cellY + 5, 268435455, -1);
									// Entries fill down a column first. After `rows` entries, y
									// goes back to the top and x moves one cell and one gap to the
									// right.
									cellY += cellHeight + spacingY;
									++rowIndex;
									if(rowIndex >= rows) {
										if(guard >= -412043771) {
											return;
										}

										cellY = offsetY + 23;
										cellX += cellWidth + spacingX;
										rowIndex = 0;
										++column;
									}

									++index;
									continue;
								}

								if(guard >= -412043771) {
									throw new IllegalStateException();
								}

								break;
							}

							// The tooltip shows the hovered entry's worldLabel, padded by 6 pixels
							// in width and 8 in height. It sits 25 pixels below the mouse, or 25
							// above if it would pass the 480-pixel bottom, and is centred on the
							// mouse x.
							if(hovering) {
								int tooltipWidth = secondaryFont.measureText(ScriptFrames.pool[150919367 * TextConstants.hoverIndex].worldLabel) + 6;
								int tooltipHeight = secondaryFont.lineHeight + 8;
								int tooltipY = -1640546939 * MouseState.mouseY + 25;
								if(tooltipY + tooltipHeight > 480) {
									if(guard >= -412043771) {
										throw new IllegalStateException();
									}

									tooltipY = -1640546939 * MouseState.mouseY - 25 - tooltipHeight;
								}

								DrawUtil.fillRect(-1942075541 * MouseState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
								DrawUtil.drawRect(-1942075541 * MouseState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
								secondaryFont.drawCentered(ScriptFrames.pool[TextConstants.hoverIndex * 150919367].worldLabel, -1942075541 * MouseState.mouseX, tooltipY + secondaryFont.lineHeight + 4, 0, -1);
							}

							return;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Every RuntimeException from the drawing is rethrown through ExceptionWrapper.wrap
			// with a fixed tag, so the caller sees the wrapped exception and never the original.
			throw ExceptionWrapper.wrap(e, "hn.ay(" + ')');
		}
	}

	/**
	 * Returns 1 when the opcode is one of 5504, 5505, 5506, 5530 or 5531, and 2 for any other
	 * opcode, without touching the stack. Push opcodes move the stack position up by one and write
	 * to the new top. Pop opcodes move it down first and then read.
	 */
	static int runClientScriptOp(int opcode, ScriptContext context, boolean bool,byte guard) {
		try {
			int value;
			if(5504 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// Pops two values: the lower entry is the pitch and the one above it is the yaw.
				PrivateChatMode.selected -= -275836334;
				value = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int yawValue = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				// While the camera is locked, both values are still popped and the call still
				// returns 1, but pitch and yaw stay unchanged. Pitch is set before the change hook
				// runs, and yaw is set after it.
				if(!client.cameraLocked) {
					client.cameraPitch = value * 680258983;
					client.onCameraPitchTargetChanged(-1);
					client.cameraYaw = -1042070107 * yawValue;
				}

				return 1;
			} else if(opcode == 5505) {
				// Pushes the current pitch. The increment happens inside the index expression, so
				// the write lands at the new top.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 244705815 * client.cameraPitch;
				return 1;
			} else if(5506 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 15866413 * client.cameraYaw;
					return 1;
				}
			} else if(5530 == opcode) {
				// Pops one zoom value. Negative values are clamped to 0, so -5 stores 0, and any
				// value of 0 or more is stored as given.
				value = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if(value < 0) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					value = 0;
				}

				client.cameraZoom = 741237549 * value;
				return 1;
			} else if(5531 == opcode) {
				if(guard != 8){
					throw new IllegalStateException();
				}

				// Pushes the current zoom back onto the stack, in the same way as 5505.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 10413221 * client.cameraZoom;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hn.bg(" + ')');
		}
	}

    /**
     * Returns the stored array itself, so changes made by the caller change this override.
     */
    public int[] getModelIds() {
        return modelIds;
    }

    public short[] getColorToReplaceWith() {
        return colorToReplaceWith;
    }

    public short[] getTextureToReplaceWith() {
        return textureToReplaceWith;
    }

    /**
     * Returns the flag set by the constructor's last argument.
     */
    public boolean useLocalPlayer() {
        return useLocalPlayerFlag;
    }
}
