/*
 * Draws a tree of UI widgets through a software clip rectangle, and also holds a sleep helper and
 * a routine that starts a login attempt. drawWidgetLayers walks one flat widget array and draws
 * each widget whose parent id matches the requested layer. For container widgets it calls itself,
 * so each nested layer gets a narrower clip rectangle and a shifted origin. It reads and writes
 * shared client state: the root bounds arrays filled when cacheSlot is -1, the per-slot dirty
 * flags, the dragged widget and the widget held in PcmMixer.scratchCache, and the global clip,
 * which it restores after any step that may change it. attemptLogin checks the two entered text
 * fields, shows status messages and moves the game to its next state.
 */
package unnamed;

public class WidgetRenderer {

	public static WidgetOverlay widgetOverlay;
	
	/**
	 * The widget type drawn as a line. Its bounds are normalised before clipping, because a line
	 * may have negative width or height.
	 */
	final static int SPECIAL_WIDGET_TYPE = 9;

	/**
	 * Draws every widget in widgets that belongs to layerId, clipped to the given rectangle and
	 * offset by baseX and baseY. Containers recurse with their own id as the new layer, the
	 * intersected clip and their scrolled origin, so sibling arrays are scanned again once per
	 * nesting level. cacheSlot -1 marks a root call, where each matching widget claims a new slot
	 * in the client's root bounds arrays. Nested calls reuse the parent's slot, so a whole subtree
	 * shares one dirty flag. forceUpdate is not read here.
	 */
	static final void drawWidgetLayers(ScriptContext2[] widgets, int layerId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int cacheSlot, byte forceUpdate) {
		// The pre and post hooks take the same arguments and surround the whole layer, including
		// all recursive calls it makes.
		client.preRenderWidgetLayer(widgets, layerId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cacheSlot);
		try
		{
			// set the clip region
			DrawUtil.setClip(clipLeft, clipTop, clipRight, clipBottom);
			
			// The 3D rasterizer keeps its own copy of the clip bounds, so it must be synced after
			// every 2D clip change, or models would be clipped to a stale region.
			SoftwareRasterizer3D.syncClip();
	
			for (int idx = 0; idx < widgets.length; idx++)
			{
				ScriptContext2 widget = widgets[idx];
				if (null == widget) {
					continue;
				}
	
				// A widget whose parent is not this layer is still drawn in one case: the layer id
				// is the value -1412584499 and the widget is the one being dragged. The dragged
				// widget can therefore be drawn apart from its real parent.
				if (layerId != widget.parentId * -551280523)
				{
					if (-1412584499 != layerId) {
						continue;
					}
	
					if (widget != client.draggedWidget) {
						continue;
					}
				}
	
				int slot;
				// At the root, the widget's absolute bounds are stored at the current
				// rootWidgetCount index, and the count is advanced. The slot becomes the new count
				// minus one, which is the index just written. Other parts of the client use this
				// slot to look up the widget's bounds and dirty flag.
				if (-1 == cacheSlot)
				{
					client.rootWidgetX[-929237235 * client.rootWidgetCount] = baseX + widget.x * 1718256525;
					client.rootWidgetY[client.rootWidgetCount * -929237235] = widget.y * 390829513 + baseY;
					client.rootWidgetWidth[client.rootWidgetCount * -929237235] = widget.width * 1063514007;
					client.rootWidgetHeight[client.rootWidgetCount * -929237235] = widget.height * 1899982693;
					slot = (client.rootWidgetCount -= 962285627) * -929237235 - 1;
				} else {
					slot = cacheSlot;
				}
	
				// The bounds index and the cycle stamp are written before any skip below, so even
				// flagged or off-clip widgets record where they were and when they were last
				// visited.
				widget.boundsIndex = -1843968937 * slot;
				widget.cycle = 1406943581 * client.cycle;
				widget.onCycle(-1);
	
				// IF3 widgets that LevelSortComparator.isFlagged reports are skipped entirely,
				// before any content or child drawing.
				if (widget.isIf3 && LevelSortComparator.isFlagged(widget, -459583144)) {
					continue;
				}
	
				if (1887080719 * widget.contentType > 0) {
					ContentTypes.apply(widget, (byte) 1);
				}
	
				int x = baseX + 1718256525 * widget.x;
				int y = baseY + 390829513 * widget.y;
				int alpha = 1550474463 * widget.transparency;
	
	
				// Outside its own drag layer, the dragged widget's array and parent origin are
				// stored in ValueType and the drag state, then it is skipped here. This lets a
				// later pass redraw it at the cursor.
				if (client.draggedWidget == widget) {
					// the dragged widget is drawn later unless it renders in place
					if (-1412584499 != layerId && !widget.dragRenderInPlace) {
						ValueType.entries = widgets;
						DragLayer.parentX = -572182437 * baseX;
						ClientConfig.dragParentY = 659159853 * baseY;
						continue;
					}
	
					// While a drag is active, the widget follows the mouse minus the grab offset
					// and is clamped inside dragArea. For example, with dragArea at x 100 and
					// width 200, and a widget 50 wide, mouseX 320 becomes 250, so the widget's
					// right edge stays at 300.
					if (client.isDragging && client.dragStarted) {
						int mouseX = MouseState.mouseX * -1942075541;
						int mouseY = MouseState.mouseY * -1640546939;
						mouseX -= 1936062805 * client.dragOffsetX;
						mouseY -= client.dragOffsetY * -794814509;
	
						if (mouseX < 1620363177 * client.dragAreaX) {
							mouseX = client.dragAreaX * 1620363177;
						}
	
						if (mouseX + 1063514007 * widget.width > 1620363177 * client.dragAreaX + client.dragArea.width * 1063514007) {
							mouseX = 1063514007 * client.dragArea.width + client.dragAreaX * 1620363177 - widget.width * 1063514007;
						}
	
						if (mouseY < client.dragAreaY * 1706822335) {
							mouseY = 1706822335 * client.dragAreaY;
						}
	
						if (mouseY + 1899982693 * widget.height > 1899982693 * client.dragArea.height + client.dragAreaY * 1706822335) {
							mouseY = client.dragArea.height * 1899982693 + 1706822335 * client.dragAreaY - widget.height * 1899982693;
						}
	
						x = mouseX;
						y = mouseY;
					}
	
					// Setting alpha to 128 makes the moved copy half transparent, since fills use
					// 256 - alpha.
					if (!widget.dragRenderInPlace) {
						alpha = 128;
					}
				}
	
				int baseX2;
				int baseY2;
				int baseWidth2;
				int baseHeight2;
				// A line's rectangle is rebuilt from its two end points so that negative sizes
				// still give a valid box. For example, x 10 with width -4 gives left 6 and right
				// 10, and after the +1 the exclusive right edge is 11. The box is then intersected
				// with the incoming clip.
				if (1320424443 * widget.type == SPECIAL_WIDGET_TYPE) {
					int tmp_left = x;
					int tmp_top = y;
					int tmp_right = widget.width * 1063514007 + x;
					int tmp_bottom = y + widget.height * 1899982693;
					if (tmp_right < tmp_left) {
						tmp_left = tmp_right;
						tmp_right = x;
					}
	
					if (tmp_bottom < tmp_top) {
						tmp_top = tmp_bottom;
						tmp_bottom = y;
					}
	
					baseX2 = tmp_left;
					baseY2 = tmp_top;
					baseWidth2 = tmp_right + 1;
					baseHeight2 = tmp_bottom + 1;
	
					baseX2 = baseX2 > clipLeft ? baseX2 : clipLeft;
					baseY2 = baseY2 > clipTop ? baseY2 : clipTop;
					baseWidth2 = baseWidth2 < clipRight ? baseWidth2 : clipRight;
					baseHeight2 = baseHeight2 < clipBottom ? baseHeight2 : clipBottom;
				} else {
					// For other types, x + width and y + height are already exclusive edges. Only
					// the intersection with the parent clip is applied.
					baseX2 = x;
					baseY2 = y;
					baseWidth2 = x + 1063514007 * widget.width;
					baseHeight2 = y + 1899982693 * widget.height;
	
					baseX2 = x > clipLeft ? x : clipLeft;
					baseY2 = y > clipTop ? y : clipTop;
					baseWidth2 = baseWidth2 < clipRight ? baseWidth2 : clipRight;
					baseHeight2 = baseHeight2 < clipBottom ? baseHeight2 : clipBottom;
				}
	
	
				// For IF3 widgets, an empty intersection skips the widget and all of its children.
				// Older widgets continue, so their scroll clamping and drawing still run.
				if (widget.isIf3 && (baseX2 >= baseWidth2 || baseY2 >= baseHeight2)) {
					continue;
				}
	
				if (0 != widget.contentType * 1887080719) {
					// fps and memory counters
					if (1336 == widget.contentType * 1887080719) {
						// Each counter line advances y by 15 before drawing and is right-aligned
						// to the widget's right edge. Memory is the used heap in KB, which is
						// total minus free, divided by 1024.
						if (UrlLauncher.sessionStore.showFps(-1256052585)) {
							y += 15;
							ResultTask.assetIndex.drawRight("Fps:" + client.fps * -868636165, x + 1063514007 * widget.width, y, 16776960, -1);
							y += 15;
							Runtime runtime = Runtime.getRuntime();
							int totalMemoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
							int memLeftColour = 16776960;
							// Usage above 327680 KB switches to a second colour, but only when the
							// client is not in low-memory mode.
							if (totalMemoryKb > 327680 && !client.lowMemory) {
								memLeftColour = 16711680;
							}
							ResultTask.assetIndex.drawRight("Mem:" + totalMemoryKb + "k", widget.width * 1063514007 + x, y, memLeftColour, -1);
							y += 15;
						}
						// The counters widget never reaches the generic drawing code below,
						// whether or not the counters were shown.
						continue;
					}
					// game scene
					else if (1337 == widget.contentType * 1887080719) {
						// The viewport origin is recorded before the scene is drawn so that input
						// code can map screen points into it. viewportDrawn marks this slot as
						// having drawn the scene in this frame.
						client.viewportX = x * -1488735799;
						client.viewportY = y * 123035025;
						SceneRenderer.renderScene(x, y, widget.width * 1063514007, 1899982693 * widget.height, -1923599164);
						client.viewportDrawn[36693863 * widget.boundsIndex] = true;
						// Scene, minimap and world-map drawing may change the clip, so the layer's
						// clip is put back before the next sibling is drawn.
						DrawUtil.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					}
					// minimap icons, compass, etc
					else if (1887080719 * widget.contentType == 1338) {
						MinimapIcon.drawMinimapIcons(widget, x, y, slot, -835001997);
						// The minimap widget is cast to ChatLine and cached together with its
						// origin and centre. For example, x 500 with width 150 gives
						// minimapCentreX 575.
						client.minimap = (ChatLine) widget;
						client.minimapX = x;
						client.minimapY = y;
						client.minimapCentreX = x + widget.width * 1063514007 / 2;
						client.minimapCentreY = y + widget.height * 1899982693 / 2;
						DrawUtil.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					}
					// world map
					else if (1339 == widget.contentType * 1887080719) {
						CachePaths.drawWorldMap(widget, x, y, slot, 1001426737);
						DrawUtil.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					}
					else if (widget.contentType * 1887080719 == 1400) {
						// Content types 1400 to 1402 do not continue, so after their custom
						// drawing the widget still falls through to the type-based drawing below.
						IntRecord.scriptType.draw(x, y, 1063514007 * widget.width,
								widget.height * 1899982693, client.cycle * -2073252979,
								UrlLauncher.sessionStore.getMapOption(-1131361927));
					}
					if (1401 == widget.contentType * 1887080719) {
						IntRecord.scriptType.drawOverview(x, y, widget.width * 1063514007, widget.height * 1899982693, -2146324570);
					}
					if (1887080719 * widget.contentType == 1402) {
						CharUtils.sFont.render(x, -2073252979 * client.cycle, 1820369676);
					}
				}
	
				// Type 0 is a container. Its children are drawn first, and only afterwards is its
				// own scrollbar drawn, so the scrollbar appears on top.
				if (1320424443 * widget.type == 0)
				{
					if (!widget.isIf3 && LevelSortComparator.isFlagged(widget, -850410573) && PcmMixer.scratchCache != widget) {
						continue;
					}
	
					// Non-IF3 scroll is clamped first to scrollHeight - height and then to 0. If
					// the content is shorter than the widget, the first step gives a negative
					// value and the second makes it 0. For example, scrollHeight 300 and height
					// 100 allow scrollY from 0 to 200.
					if (!widget.isIf3 && widget.scrollY * 1673450227 > -1009643487 * widget.scrollHeight - widget.height * 1899982693) {
						widget.scrollY = widget.scrollHeight * -945418853 - widget.height * -1517233593;
					}
	
	
					if (!widget.isIf3 && widget.scrollY * 1673450227 < 0) {
						widget.scrollY = 0;
					}
	
	
					// Children linked by parent id in the same array are drawn with the
					// container's id as the layer. Their origin is moved up and left by the scroll
					// offsets, so scrolled-out children fall outside the narrowed clip.
					drawWidgetLayers(widgets, widget.id * -1142910703, baseX2, baseY2, baseWidth2, baseHeight2, x - -1600705041 * widget.scrollX, y - 1673450227 * widget.scrollY, slot, (byte)-106);
	
	
					if (null != widget.children) {
						// Static children, held in the widget's own array, use the same layer id
						// and scrolled origin.
						drawWidgetLayers(widget.children, widget.id * -1142910703, baseX2, baseY2, baseWidth2, baseHeight2, x - -1600705041 * widget.scrollX, y - widget.scrollY * 1673450227, slot, (byte)-68);
					}
	
	
					// A container can also host a whole separate interface, found by its id in
					// widgetParents. That interface is drawn with the container's clip and origin,
					// without the scroll offset.
					WidgetParent parent = (WidgetParent) client.widgetParents.get(widget.id * -1142910703);
					if (null != parent) {
						ScriptContext2.drawInterface(parent.id * -2095853159, baseX2, baseY2, baseWidth2, baseHeight2, x, y, slot, -986599738);
					}
	
	
					// Recursion left the clip at some child's region, so the parent's region must
					// be restored before the next sibling is drawn.
					DrawUtil.setClip(clipLeft, clipTop, clipRight, clipBottom);
	
					SoftwareRasterizer3D.syncClip();
	
	
				} else if (widget.type * 1320424443 == 11) {
					// Type 11 draws only its static children. Like containers, it is skipped when
					// flagged unless it is the widget held in PcmMixer.scratchCache.
					if (LevelSortComparator.isFlagged(widget, -677872170) && widget != PcmMixer.scratchCache) {
						continue;
					}
	
	
					if (widget.children != null) {
						drawWidgetLayers(widget.children, -1142910703 * widget.id, baseX2, baseY2, baseWidth2, baseHeight2, x - -1600705041 * widget.scrollX, y - 1673450227 * widget.scrollY, slot, (byte)-117);
					}
	
	
					DrawUtil.setClip(clipLeft, clipTop, clipRight, clipBottom);
	
					SoftwareRasterizer3D.syncClip();
				}
	
	
				// Children have already been recursed into at this point. Only the widget's own
				// visuals are skipped when neither a full redraw, nor this slot's dirty flag, nor
				// a drawing mode above 1 asks for them.
				if (!client.redrawAll && !client.rootWidgetDirty[slot] && 769034145 * client.gameDrawingMode <= 1) {
					continue;
				}
	
				if (widget.type * 1320424443 == 0 && !widget.isIf3)
				{
					// scrollbar
					if (widget.scrollHeight * -1009643487 > widget.height * 1899982693) {
						// The scrollbar sits just right of the widget and is drawn only when the
						// content height exceeds the visible height.
						FlagChecker.drawScrollbar(x + 1063514007 * widget.width, y, 1673450227 * widget.scrollY, widget.height * 1899982693, -1009643487 * widget.scrollHeight, (short)-2733);
					}
				}

				if (widget.type * 1320424443 != 1)
				{
					int col;
					// rectangle
					if (3 == 1320424443 * widget.type) {
						// default, hovered and active colours
						if (WidgetStates.isActive(widget, -651567264)) {
							col = 1638830189 * widget.activeColor;
	
							if (PcmMixer.scratchCache == widget) {
								if (0 != 193356289 * widget.activeHoverColor) {
									col = 193356289 * widget.activeHoverColor;
								}
							}
						} else {
							col = widget.color * -172407863;
							if (widget == PcmMixer.scratchCache) {
								if (0 != widget.hoverColor * -1824556509) {
									col = -1824556509 * widget.hoverColor;
								}
							}
						}
	
	
						if (widget.filled) {
							// Fill mode 1 is a gradient from color to activeColor. Mode 2 adds
							// per-edge opacity, 255 minus the low byte of each transparency. Other
							// modes draw a solid fill using the selected colour.
							switch (widget.fillMode.id * 1632709435) {
	
								case 1:
									DrawUtil.fillGradient(x, y, widget.width * 1063514007, 1899982693 * widget.height, -172407863 * widget.color, 1638830189 * widget.activeColor);
									break;
	
								case 2:
									DrawUtil.fillGradientAlpha(x, y, widget.width * 1063514007, 1899982693 * widget.height, -172407863 * widget.color, widget.activeColor * 1638830189, 255 - (1550474463 * widget.transparency & 255), 255 - (widget.transparencyBottom * -385300557 & 255));
									break;
	
								default:
									if (alpha == 0) {
										DrawUtil.fillRect(x, y, widget.width * 1063514007, 1899982693 * widget.height, col);
									} else {
										// Opacity is 256 minus the low byte of alpha, so an alpha
										// of 64 draws at 192 and the drag value 128 draws at 128.
										DrawUtil.fillRectAlpha(x, y, 1063514007 * widget.width, 1899982693 * widget.height, col, 256 - (alpha & 255));
									}
									break;
							}
						}
						else if (alpha == 0) {
							DrawUtil.drawRect(x, y, widget.width * 1063514007, 1899982693 * widget.height, col);
						} else {
							DrawUtil.drawRectAlpha(x, y, 1063514007 * widget.width, 1899982693 * widget.height, col, 256 - (alpha & 255));
						}
	
	
					}
					// text
					else if (4 == 1320424443 * widget.type) {
						RasterFont rasterFont = widget.getFont(ClientUtils.cache, (byte)1);
						// A missing font draws nothing. The widget is flagged for another update
						// only when reportMissing is set.
						if (rasterFont == null) {
							if (ScriptContext2.reportMissing) {
								ScriptOps.flagRegionUpdate(widget, 318511139);
							}
						} else {
							String txt = widget.text;
							int tcol;
							if (WidgetStates.isActive(widget, -680118618)) {
								tcol = 1638830189 * widget.activeColor;
	
								if (widget == PcmMixer.scratchCache) {
	
									if (widget.activeHoverColor * 193356289 != 0) {
										tcol = widget.activeHoverColor * 193356289;
									}
	
								}
	
								// Active text replaces the normal text only when it is not empty.
								if (widget.activeText.length() > 0) {
									txt = widget.activeText;
								}
							} else {
								tcol = widget.color * -172407863;
								if (widget == PcmMixer.scratchCache) {
	
									if (0 != widget.hoverColor * -1824556509) {
										tcol = -1824556509 * widget.hoverColor;
									}
	
								}
	
							}
	
							// item name with its quantity
							if (widget.isIf3 && -1 != widget.itemId * 671506267) {
								// For an IF3 item widget, the item's name replaces the text, and
								// ChatStrings.nullItemName is used when the name is null.
								ItemDefinition loc = Position.loadDefinition(671506267 * widget.itemId, 1591707957);
								txt = loc.name;
	
								if (null == txt) {
									txt = ChatStrings.nullItemName;
								}
	
								// The quantity suffix, a coloured name followed by " x" and the
								// formatted count, is added for stackable items, or for any count
								// other than 1, and never when the count is -1.
								if (loc.stackable * 1207474331 == 1 || 1 != 845678283 * widget.itemQuantity) {
									// non-stackable items with a quantity of 1 show no quantity
									if (-1 != widget.itemQuantity * 845678283) {
										txt = new StringBuilder().append(ColorTags.colorStart(16748608, -1494218015)).append(txt).append(DialogBox.colorEnd).append(" ").append('x').append(ClientUtils.formatQuantity(widget.itemQuantity * 845678283, 113232182)).toString();
									}
								}
							}
	
							// The pending widget shows ChatStrings.pendingWidgetText in its normal
							// colour, whatever its active or hover state.
							if (widget == client.pendingWidget) {
								txt = ChatStrings.pendingWidgetText;
								tcol = -172407863 * widget.color;
							}
	
	
							// Only older widgets have their text expanded through
							// AudioConfig.expandText. IF3 text is drawn as stored.
							if(!widget.isIf3) {
								String translatedTxt = AudioConfig.expandText(txt, widget, 1123317981);
								txt = translatedTxt;
							}
	
	
							// A shadowed text is drawn with shadow colour 0, and -1 means no
							// shadow.
							rasterFont.drawLines(txt, x, y, widget.width * 1063514007, 1899982693 * widget.height, tcol, widget.textShadowed ? 0 : -1, TextConvert.toAlpha(widget.transparency * 1550474463, -1215126510), 1000755909 * widget.textXAlignment, 801413299 * widget.textYAlignment, -2078943531 * widget.textLineHeight);
						}
	
					}
					// sprite
					else if (5 == 1320424443 * widget.type) {
						if (!widget.isIf3) {
							// Older sprites pick their image from the active state. IF3 sprites
							// always use the inactive image, unless they show an item.
							Sprite sprite = widget.getSprite(ClientUtils.cache, WidgetStates.isActive(widget, -221603801), OpSequence.spriteIndex, (byte) -43);
	
							if (sprite != null) {
								sprite.draw(x, y);
							} else if (ScriptContext2.reportMissing) {
								ScriptOps.flagRegionUpdate(widget, 318511139);
							}
	
	
						} else {
							Sprite sprite;
							// item picture
							if (-1 != widget.itemId * 671506267) {
								sprite = ItemSlot.buildItemSprite(671506267 * widget.itemId, widget.itemQuantity * 845678283, widget.outline * -197977741, widget.spriteShadow * 501510453, 1822032665 * widget.itemQuantityMode, false, 833665266);
							} else {
								sprite = widget.getSprite(ClientUtils.cache, false, OpSequence.spriteIndex, (byte) -95);
							}
	
							if (sprite != null) {
								int imageWidth = sprite.width;
								int imageHeight = sprite.height;
								// tiled sprite
								if (widget.spriteTiling) {
									DrawUtil.clipTo(x, y, widget.width * 1063514007 + x, widget.height * 1899982693 + y);
	
									// The tile counts round up, so partly visible tiles at the
									// edge are still drawn and then cut by the temporary clip. For
									// example, width 100 with a 32-pixel image gives (31 + 100) /
									// 32 = 4 columns.
									int tileColumns = (imageWidth - 1 + 1063514007 * widget.width) / imageWidth;
									int tileRows = (1899982693 * widget.height + (imageHeight - 1)) / imageHeight;
	
	
									// draw the image tiles
									for (int column = 0; column < tileColumns; column++) {
										for (int row = 0; row < tileRows; row++) {
											if (widget.spriteAngle * -1100838243 != 0) {
												// rotated
												sprite.drawRotated(column * imageWidth + x + imageWidth / 2, imageHeight / 2 + (imageHeight * row + y), -1100838243 * widget.spriteAngle, 4096);
	
											} else if (0 != alpha) {
												sprite.drawAlpha(imageWidth * column + x, y + imageHeight * row, 256 - (alpha & 255));
	
											} else {
												sprite.draw(x + column * imageWidth, y + imageHeight * row);
											}
										}
									}
	
									DrawUtil.setClip(clipLeft, clipTop, clipRight, clipBottom);
	
								} else {
									// This factor is used only by the rotated draw below.
									// Unrotated sprites are drawn at their own size or stretched
									// to the widget.
									int widgetImageScaleFactor = widget.width * 1056534528 / imageWidth;
	
									if (-1100838243 * widget.spriteAngle == 0) {
										if (alpha != 0) {
											sprite.drawScaledAlpha(x, y, widget.width * 1063514007, 1899982693 * widget.height, 256 - (alpha & 255));
										}
										// regular picture
										else {
											// scaled to the widget size
											if (1063514007 * widget.width != imageWidth || 1899982693 * widget.height != imageHeight) {
												// Stretching happens only when the widget size
												// differs from the image in either dimension.
												// Otherwise the faster unscaled draw is used.
												sprite.drawScaled(x, y, 1063514007 * widget.width, widget.height * 1899982693);
											}
											else {
												sprite.draw(x, y);
											}
										}
									} else {
										sprite.drawRotated(1063514007 * widget.width / 2 + x, widget.height * 1899982693 / 2 + y , widget.spriteAngle * -1100838243, widgetImageScaleFactor);
									}
	
								}
	
							} else if (ScriptContext2.reportMissing) {
								ScriptOps.flagRegionUpdate(widget, 318511139);
							}
						}
	
	
					}
					// model
					else if (1320424443 * widget.type == 6) {
						boolean hovered = WidgetStates.isActive(widget, -1636007235);
						// The hovered or active state chooses between the two sequence ids. The
						// chosen value is loaded as an animation later in the generic model
						// branch.
						int modelId = hovered ? -268766065 * widget.activeSequenceId : widget.sequenceId * 268980489;
						ModelData2 model = null;
						int modelYOffset = 0;
						if (widget.itemId * 671506267 != -1) {
							ItemDefinition loc = Position.loadDefinition(671506267 * widget.itemId, -69293389);
							if (loc != null) {
								// The model comes from the count variant that matches the item
								// quantity. Its bounds are computed so that half its height can
								// lift it in the IF3 draw. A null model is always flagged, whether
								// or not reportMissing is set.
								model = loc.getCountVariant(widget.itemQuantity * 845678283, (byte)123).getModel(1, (byte)-55);
								if (null != model) {
									model.calculateBounds();
									modelYOffset = model.height * -1098732439 / 2;
								} else {
									ScriptOps.flagRegionUpdate(widget, 318511139);
								}
							}
						} else if (widget.modelType * 1338203565 == 5) {
							// For model type 5, id 0 uses the local player's appearance, and any
							// other id uses the loader's model.
							if (-551553839 * widget.modelId == 0) {
								model = client.playerAppearance.getModel(null, -1, null, -1, (short)-593);
							} else {
								model = (ModelData2) RestRequest.loader.getModel();
							}
						} else if (widget.modelType * 1338203565 == 7) {
							model = widget.modelAppearance.getModel(null, -1, AnimationLoader.load(RestRequest.loader.idleSequence * 1827642847, -1651520514), RestRequest.loader.animationFrame * -1043355907, (short)-11835);
						} else {
							ObjectDefinition objectDefinition = null;
							NpcOverrideData advancedEntityDefinition = null;
							// An NPC model is used only when the id is a valid index into the
							// world's NPC array and both the entry and its definition exist. The
							// definition is resolved through its transforms, and the NPC's
							// override data is passed along with it.
							if (6 == widget.modelType * 1338203565 && widget.modelId * -551553839 >= 0 && widget.modelId * -551553839 < GameAssets.world.npcs.length) {
								Renderable deFdata = GameAssets.world.npcs[widget.modelId * -551553839];
								if (null != deFdata && null != deFdata.definition) {
									objectDefinition = deFdata.definition;
									if (null != objectDefinition.transforms) {
										objectDefinition = objectDefinition.transform(-994526882);
									}
									advancedEntityDefinition = deFdata.getOverride(1379095078);
								}
							} else if (2 == widget.modelType * 1338203565) {
								objectDefinition = DefinitionLookup.get(-551553839 * widget.modelId, -1818784260);
								if (null != objectDefinition.transforms) {
									objectDefinition = objectDefinition.transform(-1871009886);
								}
							}
							UiStateHolder sequence = null;
							int animationId = -1;
							// A frame index is passed only when an animation is loaded. Otherwise
							// -1 means no animation.
							if (modelId != -1) {
								sequence = AnimationLoader.load(modelId, -1651520514);
								animationId = -2040980291 * widget.sequenceFrame;
							}
							model = widget.getModel(ClientUtils.cache, sequence, animationId, hovered, RestRequest.loader.appearance, objectDefinition, advancedEntityDefinition, 2120498082);
							if (null == model) {
								if (ScriptContext2.reportMissing) {
									ScriptOps.flagRegionUpdate(widget, 318511139);
								}
							}
						}
						// The 3D centre is moved to the widget's centre so the model projects
						// there. resetCenter at the end restores it for later 3D drawing.
						SoftwareRasterizer3D.setCenter(x + widget.width * 1063514007 / 2, y + 1899982693 * widget.height / 2);
						// The zoom is split into vertical and depth offsets by the sine and cosine
						// of the X angle, scaled down by 16 bits.
						int pitchSine = SoftwareRasterizer3D.sine[widget.modelAngleX * -164750363] * (1291784909 * widget.modelZoom) >> 16;
						int pitchCosine = 1291784909 * widget.modelZoom * SoftwareRasterizer3D.cosine[widget.modelAngleX * -164750363] >> 16;
						if (model != null) {
							if (!widget.isIf3) {
								// Older widgets use only the Y and X angles with the zoom offsets.
								// IF3 widgets also apply the Z angle, the X and Y offsets, the
								// item lift and an optional orthographic projection.
								model.draw(0, -1423403727 * widget.modelAngleY, 0, widget.modelAngleX * -164750363, 0, pitchSine, pitchCosine);
							} else {
								model.calculateBounds();
	
								if (widget.modelOrthographic) {
									model.drawOrthographic(0, widget.modelAngleY * -1423403727, 2122152171 * widget.modelAngleZ, widget.modelAngleX * -164750363, 402271377 * widget.modelOffsetX, modelYOffset + pitchSine + widget.modelOffsetY * -1994972305, pitchCosine + widget.modelOffsetY * -1994972305, 1291784909 * widget.modelZoom);
								} else {
									model.draw(0, -1423403727 * widget.modelAngleY, widget.modelAngleZ * 2122152171, -164750363 * widget.modelAngleX, 402271377 * widget.modelOffsetX, modelYOffset + pitchSine + -1994972305 * widget.modelOffsetY, pitchCosine + -1994972305 * widget.modelOffsetY);
								}
							}
						}
						SoftwareRasterizer3D.resetCenter();
					}
					// tooltip
					else if (1320424443 * widget.type == 8) {
						// The tooltip is drawn only when this widget is the hovered one and the
						// mouse idle count exactly equals the tooltip delay.
						if (TooltipState.hoveredWidget == widget && -1763659451 * client.mouseIdleCycles == client.tooltipDelay * -1405468881) {
							int imageWidth = 0;
							int imageHeight = 0;
							RasterFont font = ResultTask.assetIndex;
	
							String rest = AudioConfig.expandText(widget.text, widget, -692230944);
	
							// split at line breaks to measure the text
							while (rest.length() > 0) {
								// Each line is measured separately to find the widest one. Text
								// resumes 4 characters past each break, and every line adds the
								// font ascent plus 1 to the height.
								int brIndex = rest.indexOf(DialogBox.lineBreak);
								String text;
								if (-1 != brIndex) {
									text = rest.substring(0, brIndex);
									rest = rest.substring(4 + brIndex);
								} else {
									text = rest;
									rest = "";
								}
								int lineWidth = font.getTextWidth(text);
								if (lineWidth > imageWidth) {
									imageWidth = lineWidth;
								}
								imageHeight += font.ascent + 1;
							}
	
							// 6 pixels of width and 7 of height of padding surround the text
							// inside the box.
							imageWidth += 6;
							imageHeight += 7;
	
							// The box is right-aligned 5 pixels inside the widget and placed 5
							// pixels below it. It is then pushed right to at least x + 5, and back
							// inside the right and bottom clip edges. For example, a box 80 wide
							// with clipRight 700 and a proposed tipX of 650 moves to 620.
							int tipX = x + widget.width * 1063514007 - 5 - imageWidth;
							int tipY = widget.height * 1899982693 + y + 5;
							if (tipX < x + 5) {
								tipX = x + 5;
							}
							if (tipX + imageWidth > clipRight) {
								tipX = clipRight - imageWidth;
							}
							if (tipY + imageHeight > clipBottom) {
								tipY = clipBottom - imageHeight;
							}
							DrawUtil.fillRect(tipX, tipY, imageWidth, imageHeight, 16777120);
							DrawUtil.drawRect(tipX, tipY, imageWidth, imageHeight, 0);
							rest = widget.text;
							// The lines are measured and drawn in two passes over the same
							// expanded text, so both passes must split at the same break token and
							// skip the same 4 characters.
							int lineY = tipY + font.ascent + 2;
							for (rest = AudioConfig.expandText(rest, widget, -222578729); rest.length() > 0; lineY += font.ascent + 1) {
								int brIndex = rest.indexOf(DialogBox.lineBreak);
								String line;
								if (brIndex != -1) {
									line = rest.substring(0, brIndex);
									rest = rest.substring(brIndex + 4);
								} else {
									line = rest;
									rest = "";
								}
								font.draw(line, tipX + 3, lineY, 0, -1);
							}
						}
					}
					// line
					if (1320424443 * widget.type == SPECIAL_WIDGET_TYPE) {
	
						int lineX;
						int lineY;
						int lineX2;
						int lineY2;
	
						// When lineDirection is set, the line runs from the bottom-left to the
						// top-right of the widget box instead of from the top-left to the
						// bottom-right.
						if(widget.lineDirection) {
							// inverse
							lineX = x;
							lineY = y + widget.height * 1899982693;
							lineX2 = x + widget.width * 1063514007;
							lineY2 = y;
						} else {
							lineX = x;
							lineY = y;
							lineX2 = x + widget.width * 1063514007;
							lineY2 = y + widget.height * 1899982693;
						}
	
						// A width of 1 uses the simple line routine. Any other width uses
						// Storage.drawThickLine.
						if (1 == widget.lineWidth * 671835527) {
							DrawUtil.drawLine(lineX, lineY, lineX2, lineY2, -172407863 * widget.color);
						} else {
							Storage.drawThickLine(lineX, lineY, lineX2, lineY2, -172407863 * widget.color, widget.lineWidth * 671835527, (byte)-112);
						}
	
					}
					// input field
					else if (12 == 1320424443 * widget.type) {
						EditableTextField lc = widget.getInputField((byte) 0);
						Point3 pos = widget.getInputStyle(-1926435993);
						// The field measures its text with the component's font, once that is loaded,
						// and scrolls it within the component's size.
						if (null != lc) {
							if (!lc.isReady(0) && null != widget.getFont(ClientUtils.cache, (byte)1)) {
								lc.setTextModel(widget.getFont(ClientUtils.cache, (byte)1));
							}
							lc.setAnchorPosition(1063514007 * widget.width, widget.height * 1899982693, 1115998579);
						}
	
						if (null != lc && null != pos && lc.isReady(-1863685866)) {
							RasterFont vFont = widget.getFont(ClientUtils.cache, (byte)1);
							if (vFont != null) {
								client.inputFieldRenderer.setBounds(x, y, 1063514007 * widget.width, widget.height * 1899982693, lc.getViewX(1874888538), lc.getViewY((byte) 37), lc.getSelectionStart(-284785976), lc.getSelectionEnd(1097057175), lc.getCaret((byte) 96), 2127607644);
								// A shadowed field passes spriteShadow as its border colour, and
								// -1 means no border.
								int border = widget.textShadowed ? 501510453 * widget.spriteShadow : -1;
	
								// an empty unfocused field shows its placeholder
								if (!lc.isFocused(-1786859550) && lc.getText((byte) 76).isEmpty((byte) 0)) {
									// The placeholder takes its colour from pos.posZ, while typed
									// text uses the widget's own colour. Both share the same
									// border and alignment values from pos.
									client.inputFieldRenderer.setStyle(358418273 * pos.posZ, border, 1523853725 * pos.posY, 523070455 * pos.posX, -608488185);
									client.inputFieldRenderer.drawText(lc.getPlaceholder(565732990), vFont, 429194018);
								} else {
	
									client.inputFieldRenderer.setStyle(-172407863 * widget.color, border, 1523853725 * pos.posY, pos.posX * 523070455, -739650748);
									client.inputFieldRenderer.drawText(lc.getText((byte) 29), vFont, -590581538);
								}
	
								// The input field renderer may narrow the clip, so the layer's
								// clip is restored after it.
								DrawUtil.setClip(clipLeft, clipTop, clipRight, clipBottom);
							}
						}
	
	
					}
	
	
				}
				
			}
		
			client.postRenderWidgetLayer(widgets, layerId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cacheSlot);
		} catch (RuntimeException runtimeexception) {
			// Runtime errors are wrapped with a fixed tag string before being rethrown, so a
			// failure deep in the recursion surfaces with that tag.
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("mn.mf(").append(')').toString());
		}
	}

	/**
	 * Sleeps for the given time, and returns at once when it is zero or negative. Interrupts are
	 * ignored, so the thread's interrupt cannot cut the wait short through this method.
	 */
	public static final void sleepMillis(long millis) {
		if (millis <= 0L) {
			return;
		}
		// A multiple of 10 is split into two sleeps, millis - 1 and then 1. For example, 20
		// becomes 19 followed by 1. Other values use a single sleep.
		if (millis % 10L == 0L) {
			long half = millis - 1L;
			// ensure sleeps of at least 'millis' length are kept
			try {
				Thread.sleep(half);
			} catch (InterruptedException interruptedexception) {
			}
			try {
				Thread.sleep(1L);
			} catch (InterruptedException interruptedexception) {
			}

			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException interruptedexception) {
		}
	}

	/**
	 * Every attempt to construct this class throws, so only its static members are used.
	 */
	WidgetRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Starts a login. It trims the username, notifies the client, stops with a three-line message
	 * if either field is empty, and otherwise shows the logging-in message and advances the game
	 * state. The check parameter is not read.
	 */
	static void attemptLogin(byte check) {
		try {
			// The text is trimmed before the empty check, so a username made only of spaces counts
			// as empty.
			AudioConfig.enteredText = AudioConfig.enteredText.trim();

			client.onUsernameChanged(-1);

			if (AudioConfig.enteredText.length() == 0) {
				DialogBox.showLoginMessage(ChatStrings.emptyUsername1, ChatStrings.emptyUsername2, ChatStrings.emptyUsername3, (byte) 3);
				return;
			}

			// The second field, nameInput, is checked only after the username passes, so at most
			// one error message is shown.
			if (AudioConfig.nameInput.length() == 0) {
				DialogBox.showLoginMessage(ChatStrings.emptyPassword1, ChatStrings.emptyPassword2, ChatStrings.emptyPassword3, (byte) 3);
				return;
			}

			DialogBox.showLoginMessage(ChatStrings.loggingIn1, ChatStrings.loggingIn2, ChatStrings.loggingIn3, (byte) 3);

			// The login mode depends on whether the session store has an authenticator for this
			// username: FULL if it has one, NONE otherwise.
			boolean authenticatorAttached = UrlLauncher.sessionStore.hasAuthenticator(AudioConfig.enteredText, 1008464927);
			client.loginMode = authenticatorAttached ? SizeMode.FULL : SizeMode.NONE;

			// The state change to 20 comes last, so it happens only after both fields have passed
			// their checks and the login mode has been set.
			InterfaceManager.setGameState(20, (byte)-12);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("mn.an(").append(')').toString());
		}
	}

}
