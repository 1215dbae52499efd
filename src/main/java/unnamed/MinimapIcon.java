/*
 * Minimap entry type plus the routine that draws the whole minimap. The entry part extends
 * LabeledEntry: most overrides return the constant 1, and the tooltip, subtitle and display name
 * all return the label given at construction. drawMinimapIcons reads client and scene state to
 * clip to the minimap sprite, then draws the rotated map image. Over it go dots for markers, scene
 * tiles, entities and selected actors, then a flashing click marker, the destination flag and a
 * white square for the local player. Finally it flags its render target in client.viewportDrawn.
 * packCoords packs two coordinates into one int.
 */
package unnamed;

public class MinimapIcon extends LabeledEntry {

    static final int SCALE_FACTOR    = 1076101438;

    static final int MAP_SIZE        = 0x3EA;

    static final int MAX_ICON_ALPHA = 0x7F;

    final LoginPacketHolder owner;

    public static final int ICON_PADDING = 0x10;

    public static final int ICON_SIZE = 0x4a;

    static final float FADE_DISTANCE = 200.0F;

    public static final int DEFAULT_LAYER       = 0x65;

    /**
     * getLevel, getKind, getColor, getWidth, getHeight and getFlags all return 1 whatever the
     * argument.
     */
    @Override
    public int getLevel(short value) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ic.ab(" + ')');
        }
    }

    /**
     * Tooltip, subtitle and display name all return the label, never the inherited name.
     */
    @Override
    public String getTooltip(int index) {
        try {
            return label;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ic.af(" + ')');
        }
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public int getColor() {
        return 1;
    }

    @Override
    public int getWidth() {
        return 1;
    }

    @Override
    public int getHeight() {
        return 1;
    }

    @Override
    public int getFlags() {
        return 1;
    }

    String label;

    /**
     * This class declares its own owner field, which hides LabeledEntry.owner, so the constructor
     * sets both: once through super and once here.
     */
    MinimapIcon(LoginPacketHolder owner, String name, String label) {
        super(owner, name);
        this.owner = owner;
        this.label = label;
    }

    public static final int HALF_TILE       = 64;

    static final int LABEL_OFFSET    = 0x14;

    @Override
    public String getSubtitle() {
        return label;
    }

    @Override
    public String getDisplayName() {
        return label;
    }

    /**
     * Renders the minimap with dots for map markers, scene tiles, entities,
     * actors, hint targets and the destination flag.
     *
     * @param layout     parsed sequence providing the minimap sprite
     * @param x          screen X origin for the minimap
     * @param y          screen Y origin for the minimap
     * @param renderTarget index into {@code client.redraw} flagged after drawing
     * @param flags      guard value checked throughout the method
     */
    static final void drawMinimapIcons(ScriptContext2 layout, int x, int y, int renderTarget, int flags) {
        try {
            // Pending requests are flushed before the sprite lookup, on every call, including
            // calls that then return early.
            LevelSortComparator.flushPendingRequests(-1194810848);
            // A null sprite ends the call without clipping, drawing or marking the render target
            // in viewportDrawn.
            SpriteMask minimapSprite = layout.getSprite(ClientUtils.cache, false, 694657283);
            if (minimapSprite == null) {
                // The drawing path needs flags below -421061153. At or above that value, each
                // guard check either throws or returns early, and no dot is drawn.
                if (flags >= -421061153) {
                    throw new IllegalStateException();
                }
                return;
            }
            // The clip rectangle matches the sprite's bounds, so dots plotted past the edge of the
            // minimap are cut off.
            ClientConfig2.setClip(x, y, x + minimapSprite.width * 2039213361, y
                + -314185945 * minimapSprite.height);
            // When minimapState is 2 or 5, the minimap is filled with colour 0 through the
            // sprite's row spans instead of being drawn, and the render target is still marked.
            if (2 != 971140271 * client.minimapState) {
                if (flags >= -421061153) {
                    throw new IllegalStateException();
                }
                if (client.minimapState * 971140271 != 5) {
                    if (flags >= -421061153) {
                        return;
                    }
                    // Masking with 0x7ff keeps the angle in 0..2047.
                    int minimapAngle = 0x7ff & client.cameraYaw
                        * 15866413;
                    // The map image offset comes from the player position divided by 32. The Y
                    // offset is subtracted from 464, so image rows run opposite to scene Y.
                    int offsetX = 48 + ScriptPool.mi
                        .getX((byte) -29) / 32;
                    int offsetY = 464 - ScriptPool.mi
                        .getY(1496155969) / 32;
                    // Draws the map image rotated by minimapAngle at scale 256, limited to the
                    // sprite's per-row start and width spans so the round shape is kept.
                    VerticalAlignment.lookup.drawScaled(x, y, minimapSprite.width * 2039213361,
                        minimapSprite.height * -314185945, offsetX, offsetY, minimapAngle, 256,
                        minimapSprite.xStarts, minimapSprite.xWidths);
                    // The variable named cameraX is the marker index here. Each marker tile maps
                    // to 4 pixels plus 2 to reach the tile centre, so marker tile 10 sits at 42
                    // before the player offset is subtracted.
                    for (int cameraX = 0; cameraX < 1289405137 * client.markerCount; cameraX++) {
                        int plotX = client.markerX[cameraX] * 4 + 2
                            - ScriptPool.mi.getX((byte) -35) / 32;
                        int plotY = client.markerY[cameraX] * 4 + 2
                            - ScriptPool.mi.getY(1057326312) / 32;
                        OpSequence.drawMinimapDot(x, y, plotX, plotY,
                            client.markerPlane[cameraX], minimapSprite, (byte) 0);
                    }
                    // The loop walks the 104 by 104 tile grid of the current plane; cameraY and
                    // cameraZ are the tile X and Y. Every tile whose groundItems slot is non-null
                    // gets a handlers[0] dot at tile times 4 plus 2.
                    for (int cameraY = 0; cameraY < 104; cameraY++) {
                        for (int cameraZ = 0; cameraZ < 104; cameraZ++) {
                            if (flags >= -421061153) {
                                throw new IllegalStateException();
                            }
                            if (GameAssets.scene.groundItems[1779737937
                                * GameAssets.scene.plane][cameraY][cameraZ] != null) {
                                int plotX = 4 * cameraY + 2
                                    - ScriptPool.mi.getX((byte) -46) / 32;
                                int plotY = 4 * cameraZ + 2
                                    - ScriptPool.mi.getY(-743409135) / 32;
                                OpSequence.drawMinimapDot(x, y, plotX, plotY, RenderPass.handlers[0],
                                    minimapSprite, (byte) 0);
                            }
                        }
                    }
                    // Entities are visited through npcIndices, so its entries must be valid
                    // indices into npcs. Null slots are skipped.
                    for (int cameraZ = 0; cameraZ < GameAssets.scene.npcCount
                        * 1031812205; cameraZ++) {
                        if (flags >= -421061153) {
                            throw new IllegalStateException();
                        }
                        Renderable entity = GameAssets.scene.npcs[GameAssets.scene.npcIndices[cameraZ]];
                        if (null != entity) {
                            if (flags >= -421061153) {
                                throw new IllegalStateException();
                            }
                            if (entity.isVisible(-1426757895)) {
                                if (flags >= -421061153) {
                                    return;
                                }
                                // When a definition has a transform, the transformed definition is
                                // used instead. A null result from either step means no dot.
                                ObjectDefinition def = entity.definition;
                                if (def != null) {
                                    if (flags >= -421061153) {
                                        throw new IllegalStateException();
                                    }
                                    if (null != def.transform) {
                                        if (flags >= -421061153) {
                                            throw new IllegalStateException();
                                        }
                                        def = def.getTransform(-1065887336);
                                    }
                                }
                                if (def != null) {
                                    if (flags >= -421061153) {
                                        throw new IllegalStateException();
                                    }
                                    // A dot is drawn only when the definition is both interactive
                                    // and visible.
                                    if (def.interactive) {
                                        if (flags >= -421061153) {
                                            throw new IllegalStateException();
                                        }
                                        if (def.visible) {
                                            if (flags >= -421061153) {
                                                throw new IllegalStateException();
                                            }
                                            // Entity positions are divided by 32, matching the
                                            // tile scale: a position of 1344, the centre of tile
                                            // 10, also gives 42.
                                            int plotX = -2138138423 * entity.x
                                                / 32 - ScriptPool.mi.getX((byte) -17) / 32;
                                            int plotY = entity.y * -1494548179
                                                / 32 - ScriptPool.mi.getY(-698383155) / 32;
                                            OpSequence.drawMinimapDot(x, y, plotX, plotY,
                                                RenderPass.handlers[1], minimapSprite, (byte) 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Each id in the selection list indexes scene.actors, and only the first count
                    // ids are read.
                    int cameraPlane = -840037745 * client.selection.count;
                    int[] selections = client.selection.ids;
                    for (int sceneEffect = 0; sceneEffect < cameraPlane; sceneEffect++) {
                        if (flags >= -421061153) {
                            throw new IllegalStateException();
                        }
                        Actor actor = GameAssets.scene.actors[selections[sceneEffect]];
                        if (actor != null) {
                            if (flags >= -421061153) {
                                return;
                            }
                            if (actor.isVisible(1679862428) && !actor.hidden) {
                                if (flags >= -421061153) {
                                    throw new IllegalStateException();
                                }
                                // The local player is skipped here and drawn later as the white
                                // square.
                                if (RestRequest.loader != actor) {
                                    if (flags >= -421061153) {
                                        return;
                                    }
                                    int plotX = -2138138423 * actor.x
                                        / 32 - ScriptPool.mi.getX((byte) -31) / 32;
                                    int plotY = actor.y * -1494548179
                                        / 32 - ScriptPool.mi.getY(422405163) / 32;
                                    // Dot choice for an actor, first match wins: isMoving gives
                                    // handlers[3]. Otherwise, a shared non-zero team gives
                                    // handlers[4]. Otherwise, isAttacking gives handlers[5] and
                                    // isTargeted gives handlers[6], and anything left gets
                                    // handlers[2].
                                    if (actor.isMoving(-1892610967)) {
                                        if (flags >= -421061153) {
                                            throw new IllegalStateException();
                                        }
                                        OpSequence.drawMinimapDot(x, y, plotX, plotY, RenderPass.handlers[3],
                                            minimapSprite, (byte) 0);
                                    } else {
                                        // A team id of 0 on either side means no team match is
                                        // tried, even if both ids are 0.
                                        if ((RestRequest.loader.teamId * -1997583323 != 0)
                                                && (actor.teamId * -1997583323 != 0)) {
                                            if (flags >= -421061153) {
                                                throw new IllegalStateException();
                                            }
                                            if (-1997583323 * RestRequest.loader.teamId == actor.teamId
                                                * -1997583323) {
                                                if (flags >= -421061153) {
                                                    throw new IllegalStateException();
                                                }
                                                OpSequence.drawMinimapDot(x, y, plotX, plotY,
                                                    RenderPass.handlers[4], minimapSprite, (byte) 0);
                                                // continue skips the attacking and targeted checks,
                                                // so a teammate always shows the team dot.
                                                continue;
                                            }
                                        }
                                        if (actor.isAttacking((byte) -19)) {
                                            OpSequence.drawMinimapDot(x, y, plotX, plotY,
                                                RenderPass.handlers[5], minimapSprite, (byte) 0);
                                        } else if (actor.isTargeted((byte) 62)) {
                                            if (flags >= -421061153) {
                                                throw new IllegalStateException();
                                            }
                                            OpSequence.drawMinimapDot(x, y, plotX, plotY,
                                                RenderPass.handlers[6], minimapSprite, (byte) 0);
                                        } else {
                                            OpSequence.drawMinimapDot(x, y, plotX, plotY,
                                                RenderPass.handlers[2], minimapSprite, (byte) 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (0 != 711671195 * client.clickMode) {
                        if (flags >= -421061153) {
                            throw new IllegalStateException();
                        }
                        // The click marker flashes: it is drawn only while clickTimer mod 20 is
                        // below 10. A timer of 23 gives 3 and draws it; 35 gives 15 and hides it.
                        if (-2073252979 * client.clickTimer % 20 < 10) {
                            if (flags >= -421061153) {
                                return;
                            }
                            int timingX;
                            int timingZ;
                            // Mode 1 points at an entity. clickIndex is bounds-checked against
                            // npcs before indexing, and a null slot draws nothing.
                            if (711671195 * client.clickMode == 1) {
                                if (flags >= -421061153) {
                                    throw new IllegalStateException();
                                }
                                if ((681686783 * client.clickIndex >= 0)
                                        && (681686783 * client.clickIndex < GameAssets.scene.npcs.length)) {
                                    if (flags >= -421061153) {
                                        throw new IllegalStateException();
                                    }
                                    Renderable camera = GameAssets.scene.npcs[681686783
                                        * client.clickIndex];
                                    if (null != camera) {
                                        if (flags >= -421061153) {
                                            throw new IllegalStateException();
                                        }
                                        timingX = -2138138423 * camera.x
                                            / 32 - ScriptPool.mi.getX((byte) 28) / 32;
                                        timingZ = -1494548179 * camera.y
                                            / 32 - ScriptPool.mi.getY(1902100233) / 32;
                                        MapRegionLayers.drawLayer(x, y, timingX, timingZ,
                                            SpriteMask.spriteCache[1], minimapSprite, (byte) 62);
                                    }
                                }
                            }
                            // Mode 2 points at a fixed tile, built from clickBaseX/Y relative to
                            // the scene base plus 2 to reach the tile centre, then offset by the
                            // player position.
                            if (2 == 711671195 * client.clickMode) {
                                if (flags >= -421061153) {
                                    throw new IllegalStateException();
                                }
                                timingX = -816122188
                                    * client.clickBaseX - -1478921988
                                    * GameAssets.scene.baseX + 2
                                    - ScriptPool.mi.getX((byte) 36) / 32;
                                timingZ = 2 + (1320653764
                                    * client.clickBaseY - 378031836
                                    * GameAssets.scene.baseY)
                                    - ScriptPool.mi.getY(-928940479) / 32;
                                MapRegionLayers.drawLayer(x, y, timingX, timingZ,
                                    SpriteMask.spriteCache[1], minimapSprite, (byte) 50);
                            }
                            // Mode 10 points at an actor chosen by clickSlot, which must be
                            // non-negative and below actors.length. The three mode checks are
                            // separate ifs, and each one reads the same clickMode value.
                            if ((10 == 711671195
                                    * client.clickMode)
                                    && (57252941 * client.clickSlot >= 0)) {
                                if (flags >= -421061153) {
                                    return;
                                }
                                if (57252941 * client.clickSlot < GameAssets.scene.actors.length) {
                                    if (flags >= -421061153) {
                                        throw new IllegalStateException();
                                    }
                                    Actor actor = GameAssets.scene.actors[client.clickSlot
                                        * 57252941];
                                    if (null != actor) {
                                        if (flags >= -421061153) {
                                            throw new IllegalStateException();
                                        }
                                        timingX = actor.x
                                            * -2138138423 / 32 - ScriptPool.mi.getX((byte) -53) / 32;
                                        timingZ = actor.y
                                            * -1494548179 / 32 - ScriptPool.mi.getY(-1096328127) / 32;
                                        MapRegionLayers.drawLayer(x, y, timingX, timingZ,
                                            SpriteMask.spriteCache[1], minimapSprite, (byte) 49);
                                    }
                                }
                            }
                        }
                    }
                    // The destination flag stays on the minimap until destinationX returns to 0,
                    // which ClickMarker.clearHintIfReached does once the player stands on it.
                    if (0 != -1064589619
                            * client.destinationX) {
                        if (flags >= -421061153) {
                            throw new IllegalStateException();
                        }
                        int ox = 2 + client.destinationX * 36608820
                            - ScriptPool.mi.getX((byte) -16) / 32;
                        int oy = client.destinationY * -1573727324 + 2
                            - ScriptPool.mi.getY(1207626049) / 32;
                        OpSequence.drawMinimapDot(x, y, ox, oy,
                            SpriteMask.spriteCache[0], minimapSprite, (byte) 0);
                    }
                    if (!RestRequest.loader.hidden) {
                        // The local player appears as a 3 by 3 square of 16777215 (0xFFFFFF,
                        // white). Subtracting 1 from the sprite centre puts the square's middle
                        // pixel on that centre. Nothing is drawn while the player is hidden.
                        int centerX = minimapSprite.width
                            * 2039213361 / 2 + x - 1;
                        int centerZ = y + minimapSprite.height
                            * -314185945 / 2 - 1;
                        ClientConfig2.fillRect(centerX, centerZ, 3, 3, 16777215);
                    }
                } else {
                    ClientConfig2.fillMasked(x, y, 0, minimapSprite.xStarts,
                        minimapSprite.xWidths);
                }
            } else {
                ClientConfig2.fillMasked(x, y, 0, minimapSprite.xStarts,
                    minimapSprite.xWidths);
            }
            // Reached after both the blank fill and the full draw. It is skipped after a null
            // sprite or any early return caused by the guard.
            client.viewportDrawn[renderTarget] = true;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ic.ns(" + ')');
        }
    }

    /**
     * plane is ignored. The result is x shifted left 8 bits plus z, so x 3 and z 5 give 773. A z
     * of 256 or more carries into the x bits and can collide with another pair.
     */
    public static int packCoords(int x, int z, int plane) {
        try {
            return (x << 8) + z;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ic.ab(" + ')');
        }
    }
}
