/*
 * Renders one frame of the 3D scene for the local world view and for every world entity nested in
 * it. renderScene first refreshes each view: players, the transparency bracket, clan members,
 * overlays and graphics objects, and it adds every entity into the parent scene. It then derives
 * the camera pitch, yaw and the plane to draw, using a tile trace between camera and focus to find
 * flag-4 tiles. Next it shakes the camera values kept in other classes' static fields, draws the
 * scene, menus and the destination marker, and writes the saved camera values back. The camera
 * values must be saved before the shake and restored at the end, or the offsets would build up
 * from frame to frame. The remaining static helpers build strings, give signs, rotate fixed-point
 * values, look up overlays and flush cached resources.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSOccluder;

/**
 * Instances hold only plain int fields. All of the frame work is done in static methods that read
 * and write state held in other classes.
 */
public final class SceneRenderer implements RSOccluder {

    int sceneX;
    int sceneY;
    public static final int MAX_FOG_DEPTH = 71;

    int plane;

    int entities;

    int sizeX;
    int sizeY;
    int baseX;
    int baseY;

    int offsetX;
    int offsetY;

    int pitchAngle;
    int yawAngle;

    int zoomLevel;

    int altitude;

    int visibleCount;
    int entityCount;
    int entityIndices;

    int mapRegionId;

    static ModelData2 cachedRenderer;
    static int cursor;

    /**
     * Draws one frame into the viewport built from x, y, width and height by
     * ViewportSetup.applyViewport. The order is fixed: update the views, compute the camera,
     * shake, draw, finish the scenes, draw menus and the marker, then restore the camera. Any
     * RuntimeException is rethrown through ErrorWrapper.wrap with this method's tag.
     */
    static final void renderScene(int x, int y, int width, int height, int check) {
        try {
            client.frameClock += 760927201;
            // The local scene gets the current cycle value here. Each entity's nested scene gets
            // the same stamp further down, so every scene drawn this frame carries the same cycle.
            LocalPlayerHolder.localPlayer.scene.sceneY = -2073252979 * client.cycle;
            ReachState.clearIfReached((byte) 6);
            GroundItems.refreshGroundItems(LocalPlayerHolder.localPlayer, 262162667);

            {
                WorldView localPlayer = LocalPlayerHolder.localPlayer;

                // When renderSelf is set, the local player index goes to handlePlayer before any
                // other view is refreshed. Each entity's view repeats this step further down.
                if (client.renderSelf) {
                    if(check >= -1923216997) {
                        throw new IllegalStateException();
                    }
                    Keyboard.handlePlayer(localPlayer, -590900607 * client.localPlayerIndex, false, -1068540955);
                }

                WorldView localPlayer1 = LocalPlayerHolder.localPlayer;
                // A negative selectedSlot value means no slot is selected. A selected slot is
                // handled only when its playerSlots entry is not null.
                if (client.selectedSlot * 985758559 >= 0) {
                    if(check >= -1923216997) {
                        return;
                    }
                    if (null != localPlayer1.playerSlots[985758559 * client.selectedSlot]) {
                        if(check >= -1923216997) {
                            throw new IllegalStateException();
                        }
                        Keyboard.handlePlayer(localPlayer1, 985758559 * client.selectedSlot, false, -1068540955);
                    }
                }

                // The clan-member refresh runs between a true and a false call of
                // updateTransparency. The same bracket is used again for each entity's view.
                TransparencyUpdater.updateTransparency(LocalPlayerHolder.localPlayer, true, -1563044922);
                ClanMembers.refreshClanMembers(LocalPlayerHolder.localPlayer, (byte) 1);
                TransparencyUpdater.updateTransparency(LocalPlayerHolder.localPlayer, false, -1563044922);

                ClientPlayer localPlayer2 = LocalPlayerHolder.localPlayer;
                // Counts the entities drawn that are not the active mode view. Once the count
                // reaches client.maxEntities, further such entities are skipped. The active one is
                // always processed and is never counted. Example: with a limit of 2 and entities
                // A, B, C (inactive) and D (active) in that order, A and B are drawn, C is skipped
                // and D is drawn.
                int drawnEntities = 0;

                // entityIndices lists the live slots of the entities array for the first
                // entityCount positions. A slot that holds null is passed over.
                for (int index = 0; index < localPlayer2.entityCount * -1454815503; ++index) {
                    if(check >= -1923216997) {
                        throw new IllegalStateException();
                    }
                    WorldEntity entity = localPlayer2.entities[localPlayer2.entityIndices[index]];
                    if (null != entity) {

                        if(check >= -1923216997) {
                            throw new IllegalStateException();
                        }
                        boolean isActiveView;
                        // An entity is the active view when its player id equals ModeState.mode.
                        if (1751453837 * ModeState.mode == entity.player.id * -775726855) {
                            if(check >= -1923216997) {
                                return;
                            }
                            isActiveView = true;
                        } else {
                            isActiveView = false;
                        }
                        boolean active = isActiveView;
                        if (active == false) {

                            boolean underLimit;
                            if (drawnEntities < -1260576525 * client.maxEntities) {
                                if(check >= -1923216997) {
                                    throw new IllegalStateException();
                                }
                                underLimit = true;
                            } else {
                                underLimit = false;
                            }
                            boolean withinLimit = underLimit;
                            if (withinLimit == false) {
                                continue;
                            }

                            if(check >= -1923216997) {
                                throw new IllegalStateException();
                            }
                            ++drawnEntities;
                        }

                        // computeDistance takes the two values read from the entity and the local
                        // plane, and its result updates the entity buffer's scene. The same two
                        // reads then place the entity in the parent scene.
                        int distance = DistanceCalc.computeDistance(localPlayer2, entity.readString((byte) -44), entity.readBytes(-1522319881), localPlayer2.plane * 1779737937, (byte) 33);
                        entity.buffer.updateScene(distance, -772448732);

                        entity.player.scene.sceneY = -2073252979 * client.cycle;

                        entity.updateScene(619893494);
                        // Adds the entity to the local scene on the local plane. Half of
                        // getMaxDistance is passed as its extent, together with the entity's own
                        // nested scene and a tag of 0L.
                        localPlayer2.scene.addEntity(localPlayer2.plane * 1779737937, entity.readString((byte) -22), entity.readBytes(-2137254919), entity.getStepPosition(1791732586), entity.getMaxDistance(-1629872329) / 2, entity.player.scene, entity.getBufferCapacity(1884911901), 0L, false);
                        // The entity's nested view now gets the same per-view refresh as the local
                        // view: self handling, the selected slot, the transparency bracket around
                        // clan members, and its overlay.
                        WorldView targetView = entity.player;
                        if (client.renderSelf) {
                            Keyboard.handlePlayer(targetView, client.localPlayerIndex * -590900607, false, -1068540955);
                        }

                        WorldView slotView = entity.player;
                        if (985758559 * client.selectedSlot >= 0) {

                            if(check >= -1923216997) {
                                throw new IllegalStateException();
                            }
                            if (slotView.playerSlots[985758559 * client.selectedSlot] != null) {
                                Keyboard.handlePlayer(slotView, 985758559 * client.selectedSlot, false, -1068540955);
                            }
                        }

                        TransparencyUpdater.updateTransparency(entity.player, true, -1563044922);
                        ClanMembers.refreshClanMembers(entity.player, (byte) 1);
                        TransparencyUpdater.updateTransparency(entity.player, false, -1563044922);
                        OverlayDrawer.drawOverlay(entity.player, (byte) 33);

                        WorldView graphicsView = entity.player;
                        // Sweeps the view's graphics list. A graphic that is on another plane or
                        // already finished falls through to the unlink below. One whose start
                        // cycle has arrived is advanced; if that finishes it, it is unlinked,
                        // otherwise it is added to the scene with extent 60 and tag -1L. One that
                        // has not started yet stays in the list without being drawn.
                        for (GraphicsObjectImpl graphic = (GraphicsObjectImpl) graphicsView.graphicsList.head(); graphic != null; graphic = (GraphicsObjectImpl) graphicsView.graphicsList.next()) {

                            if(check >= -1923216997) {
                                throw new IllegalStateException();
                            }
                            if (1779737937 * graphicsView.plane == graphic.level * -541831403) {
                                if(check >= -1923216997) {
                                    throw new IllegalStateException();
                                }
                                if (!graphic.finished) {
                                    if (client.cycle * -2073252979 >= 1825662489 * graphic.startCycle) {
                                        if(check >= -1923216997) {
                                            return;
                                        }
                                        graphic.advance(1851832823 * client.cameraPitchTarget, 40711693);
                                        if (graphic.finished) {
                                            if(check >= -1923216997) {
                                                return;
                                            }
                                            graphic.unlinkAndDetach();
                                        } else {
                                            graphicsView.scene.addEntity(-541831403 * graphic.level, graphic.x * -1225837841, graphic.y * 2079930249, 1394947909 * graphic.z, 60, graphic, 0, -1L, false);
                                        }
                                    }
                                    // Skips the unlink at the end of the loop body, so unfinished
                                    // graphics on this plane stay in the list.
                                    continue;
                                }

                                if(check >= -1923216997) {
                                    throw new IllegalStateException();
                                }
                            }

                            graphic.unlinkAndDetach();
                        }

                    }
                }

            }

            // The local view's overlay is drawn only after every nested entity view has been
            // refreshed.
            OverlayDrawer.drawOverlay(LocalPlayerHolder.localPlayer, (byte) 78);

            {
                WorldView localPlayer = LocalPlayerHolder.localPlayer;


                // Applies the same graphics-list rules as the entity loop above, this time to the
                // local view: a graphic is drawn only if it is on this plane, has started and is
                // unfinished; otherwise it is removed.
                for (GraphicsObjectImpl graphic = (GraphicsObjectImpl) localPlayer.graphicsList.head(); null != graphic; graphic = (GraphicsObjectImpl) localPlayer.graphicsList.next()) {
                    if(check >= -1923216997) {
                        throw new IllegalStateException();
                    }
                    if (localPlayer.plane * 1779737937 == -541831403 * graphic.level) {
                        if(check >= -1923216997) {
                            throw new IllegalStateException();
                        }
                        if (!graphic.finished) {

                            if (-2073252979 * client.cycle >= graphic.startCycle * 1825662489) {
                                if(check >= -1923216997) {
                                    return;
                                }
                                graphic.advance(client.cameraPitchTarget * 1851832823, 812001498);
                                if (graphic.finished) {

                                    graphic.unlinkAndDetach();
                                } else {
                                    localPlayer.scene.addEntity(graphic.level * -541831403, -1225837841 * graphic.x, 2079930249 * graphic.y, 1394947909 * graphic.z, 60, graphic, 0, -1L, false);
                                }
                            }
                            continue;
                        }

                        if(check >= -1923216997) {
                            throw new IllegalStateException();
                        }
                    }

                    graphic.unlinkAndDetach();
                }
            }

            // Sets the viewport first. The view rectangle is then read back from the client fields
            // that applyViewport leaves behind, not from the arguments.
            ViewportSetup.applyViewport(x, y, width, height, true, 1862427212);
            int viewX = client.viewX * 1284295995;
            int viewY = client.viewY * 1988014405;
            int viewWidth = 1733751927 * client.viewWidth;
            int viewHeight = client.viewHeight * -2145687439;
            // The viewport rectangle becomes the clip before the 3D renderer's clip is reset from
            // it. The earlier clip is then restored.
            ClipArea.setClipRect(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
            Renderer3D.resetClipToViewport();
            ClipArea.restoreClip();
            // The pitch starts from cameraPitch and is raised to terrainPitch/256 when that is
            // larger. When shake component 4 is active, it is raised again to its amplitude plus
            // 128 if that is larger. Example: pitch 300 and terrainPitch/256 of 350 give 350; an
            // amplitude of 250 then gives 378.
            int zoom = client.cameraPitch * 244705815;
            if (client.terrainPitch * -632305277 / 256 > zoom) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                zoom = client.terrainPitch * -632305277 / 256;
            }

            if (client.shakeActive[4]) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                if (client.shakeAmplitude[4] + 128 > zoom) {
                    zoom = client.shakeAmplitude[4] + 128;
                }
            }
            // Masking with 2047 keeps the yaw in 0..2047 and wraps it around. For example, 2050
            // becomes 2.
            int cameraYaw = 15866413 * client.cameraYaw & 2047;
            int focusX = InstanceCounter.instanceCount * -636850797;
            int focusY = 956451141 * FocusPoint.focusY;
            // The view distance grows with the pitch. For example, a pitch of 350 gives 600 + 1050
            // = 1650.
            int viewDistance = 600 + zoom * 3;
            CameraController.updateCamera(focusX, -1527043345 * CounterState.counter, focusY, zoom, cameraYaw, viewDistance, viewHeight, 2085662942);
            int drawPlane;
            int cameraPlane;
            // A free camera chooses the plane by tracing tiles. A fixed camera uses a distance
            // test instead. In both cases, hidden roofs mean the player's plane is drawn.
            if (!client.isFixedCamera) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                findPlane: {
                    if (UrlLauncher.sessionStore.isRoofsHidden(-1181470298)) {
                        cameraPlane = 1779737937 * LocalPlayerHolder.localPlayer.plane;
                    } else {
                        // Starts at the top plane, 3. The player's plane replaces it when any
                        // traced tile, or the focus tile, has flag 4. A shift right by 7 turns
                        // fine coordinates into tile indices, with 128 units per tile.
                        int roofPlane = 3;
                        int playerX = ScriptPool.focus.getX((byte) 19) >> 7;
                        int playerY = ScriptPool.focus.getY(865246255) >> 7;
                        // Walk the tiles from the camera to the target; a tile with flag 4 keeps the current plane
                        lineCheck: {
                            // The trace runs only while this value is below 310. Otherwise only
                            // the focus tile is tested, at the check after this block.
                            if (-395576611 * SoundSystem.pendingCount < 310) {
                                if(check >= -1923216997) {
                                    throw new IllegalStateException();
                                }
                                int targetX;
                                int targetY;
                                // When useAltSpawn is 1, the trace ends at the camera focus point
                                // used by updateCamera instead of at the focus entity's tile.
                                if (1 == 1433197037 * client.useAltSpawn) {
                                    if(check >= -1923216997) {
                                        throw new IllegalStateException();
                                    }
                                    targetX = InstanceCounter.instanceCount * -636850797 >> 7;
                                    targetY = 956451141 * FocusPoint.focusY >> 7;
                                } else {
                                    targetX = playerX;
                                    targetY = playerY;
                                }

                                int cameraX = CacheHolder.keyIndex * -1250849613 >> 7;
                                int cameraY = TimeUtil.lastTick * 512496917 >> 7;
                                // The camera tile and the target tile must both lie within 0..103.
                                // If either falls outside that range, the player's plane is used
                                // and no tile is read.
                                if (cameraX >= 0 && 104 > cameraX) {
                                    if(check >= -1923216997) {
                                        throw new IllegalStateException();
                                    }
                                    if (cameraY >= 0 && 104 > cameraY) {
                                        if (targetX >= 0) {
                                            if(check >= -1923216997) {
                                                throw new IllegalStateException();
                                            }
                                            if (104 > targetX) {
                                                if(check >= -1923216997) {
                                                    throw new IllegalStateException();
                                                }
                                                if (targetY >= 0) {
                                                    if(check >= -1923216997) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (104 > targetY) {
                                                        // The camera's own starting tile is tested before
                                                        // any step is taken.
                                                        if (0 != (LocalPlayerHolder.localPlayer.tileFlags[1779737937 * LocalPlayerHolder.localPlayer.plane][cameraX][cameraY] & 4)) {
                                                            roofPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                                                        }
                                                        int deltaX;
                                                        if (targetX > cameraX) {
                                                            if(check >= -1923216997) {
                                                                return;
                                                            }
                                                            deltaX = targetX - cameraX;
                                                        } else {
                                                            deltaX = cameraX - targetX;
                                                        }

                                                        int deltaY;
                                                        if (targetY > cameraY) {
                                                            if(check >= -1923216997) {
                                                                throw new IllegalStateException();
                                                            }
                                                            deltaY = targetY - cameraY;
                                                        } else {
                                                            deltaY = cameraY - targetY;
                                                        }

                                                        int step;
                                                        int accumulator;
                                                        // Steps one tile at a time along the longer axis. A
                                                        // 16.16 fixed-point accumulator starts at one half
                                                        // and moves the shorter axis by one each time it
                                                        // passes 65536. Example: from (10,10) to (14,12) the
                                                        // step is 32768, and the tiles visited are (11,10),
                                                        // (11,11), (12,11), (13,11), (13,12) and (14,12).
                                                        if (deltaX > deltaY) {
                                                            step = deltaY * 65536 / deltaX;
                                                            accumulator = 32768;

                                                            while (targetX != cameraX) {
                                                                if(check >= -1923216997) {
                                                                    return;
                                                                }
                                                                if (cameraX < targetX) {
                                                                    if(check >= -1923216997) {
                                                                        return;
                                                                    }
                                                                    ++cameraX;
                                                                } else if (cameraX > targetX) {
                                                                    --cameraX;
                                                                }

                                                                if ((LocalPlayerHolder.localPlayer.tileFlags[1779737937 * LocalPlayerHolder.localPlayer.plane][cameraX][cameraY] & 4) != 0) {
                                                                    if(check >= -1923216997) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    roofPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                                                                }

                                                                accumulator += step;
                                                                if (accumulator >= 65536) {
                                                                    if(check >= -1923216997) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    accumulator -= 65536;
                                                                    if (cameraY < targetY) {
                                                                        if(check >= -1923216997) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        ++cameraY;
                                                                    } else if (cameraY > targetY) {
                                                                        if(check >= -1923216997) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        --cameraY;
                                                                    }

                                                                    if ((LocalPlayerHolder.localPlayer.tileFlags[1779737937 * LocalPlayerHolder.localPlayer.plane][cameraX][cameraY] & 4) != 0) {
                                                                        if(check >= -1923216997) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        roofPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                                                                    }
                                                                }
                                                            }
                                                        } else if (deltaY > 0) {

                                                            if(check >= -1923216997) {
                                                                throw new IllegalStateException();
                                                            }
                                                            step = deltaX * 65536 / deltaY;
                                                            accumulator = 32768;

                                                            while (cameraY != targetY) {
                                                                if(check >= -1923216997) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                if (cameraY < targetY) {
                                                                    if(check >= -1923216997) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    ++cameraY;
                                                                } else if (cameraY > targetY) {
                                                                    if(check >= -1923216997) {
                                                                        return;
                                                                    }
                                                                    --cameraY;
                                                                }

                                                                if (0 != (LocalPlayerHolder.localPlayer.tileFlags[LocalPlayerHolder.localPlayer.plane * 1779737937][cameraX][cameraY] & 4)) {
                                                                    if(check >= -1923216997) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    roofPlane = 1779737937 * LocalPlayerHolder.localPlayer.plane;
                                                                }

                                                                accumulator += step;
                                                                if (accumulator >= 65536) {
                                                                    if(check >= -1923216997) {
                                                                        throw new IllegalStateException();
                                                                    }
                                                                    accumulator -= 65536;
                                                                    if (cameraX < targetX) {
                                                                        if(check >= -1923216997) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        ++cameraX;
                                                                    } else if (cameraX > targetX) {
                                                                        if(check >= -1923216997) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        --cameraX;
                                                                    }

                                                                    if ((LocalPlayerHolder.localPlayer.tileFlags[1779737937 * LocalPlayerHolder.localPlayer.plane][cameraX][cameraY] & 4) != 0) {
                                                                        if(check >= -1923216997) {
                                                                            throw new IllegalStateException();
                                                                        }
                                                                        roofPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // After a full trace, control moves on to the focus
                                                        // tile test below.
                                                        break lineCheck;
                                                    }

                                                    if(check >= -1923216997) {
                                                        throw new IllegalStateException();
                                                    }
                                                }
                                            }
                                        }

                                        cameraPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                                        break findPlane;
                                    }
                                }

                                cameraPlane = 1779737937 * LocalPlayerHolder.localPlayer.plane;
                                break findPlane;
                            }
                        }

                        // A flag-4 focus tile also lowers roofPlane to the player's plane. A focus
                        // tile outside 0..103 gives the player's plane directly.
                        if (playerX >= 0 && 104 > playerX) {
                            if(check >= -1923216997) {
                                throw new IllegalStateException();
                            }
                            if (playerY >= 0) {
                                if(check >= -1923216997) {
                                    throw new IllegalStateException();
                                }
                                if (104 > playerY) {
                                    if (0 != (LocalPlayerHolder.localPlayer.tileFlags[1779737937 * LocalPlayerHolder.localPlayer.plane][playerX][playerY] & 4)) {
                                        if(check >= -1923216997) {
                                            return;
                                        }
                                        roofPlane = 1779737937 * LocalPlayerHolder.localPlayer.plane;
                                    }

                                    cameraPlane = roofPlane;
                                } else {
                                    if(check >= -1923216997) {
                                        return;
                                    }

                                    cameraPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                                }
                            } else {
                                cameraPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                            }
                        } else {
                            cameraPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                        }
                    }
                }
            } else {
                if (UrlLauncher.sessionStore.isRoofsHidden(-1181470298)) {
                    if(check >= -1923216997) {
                        return;
                    }
                    cameraPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                } else {
                    // A fixed camera tests only its own tile. That tile can lower the plane only
                    // when computeDistance at the camera position, minus the sequenceCount value,
                    // is below 800.
                    int fixedPlane = 3;
                    if (DistanceCalc.computeDistance(LocalPlayerHolder.localPlayer, CacheHolder.keyIndex * -1250849613, TimeUtil.lastTick * 512496917, LocalPlayerHolder.localPlayer.plane * 1779737937, (byte) 119) - StreamOp.sequenceCount * -1611850441 < 800) {
                        if(check >= -1923216997) {
                            return;
                        }
                        if ((LocalPlayerHolder.localPlayer.tileFlags[1779737937 * LocalPlayerHolder.localPlayer.plane][CacheHolder.keyIndex * -1250849613 >> 7][TimeUtil.lastTick * 512496917 >> 7] & 4) != 0) {
                            if(check >= -1923216997) {
                                throw new IllegalStateException();
                            }
                            fixedPlane = LocalPlayerHolder.localPlayer.plane * 1779737937;
                        }
                    }

                    cameraPlane = fixedPlane;
                }
            }

            drawPlane = cameraPlane;
            // These five camera values are saved before the shake writes offsets into the same
            // static fields. They are written back after drawing, so each frame starts from
            // unshaken values.
            int savedKeyIndex = -1250849613 * CacheHolder.keyIndex;
            int savedSequenceCount = StreamOp.sequenceCount * -1611850441;
            int savedLastTick = TimeUtil.lastTick * 512496917;
            int savedPendingCount = -395576611 * SoundSystem.pendingCount;
            int savedYaw = Handle.angleIndex * 1683852811;
            // Apply the shake offset of each active camera component
            for (int shakeIndex = 0; shakeIndex < 5; ++shakeIndex) {
                if (client.shakeActive[shakeIndex]) {
                    if(check >= -1923216997) {
                        return;
                    }
                    int offset = (int) (Math.random() * (double) (1 + 2 * client.shakeRange[shakeIndex]) - (double) client.shakeRange[shakeIndex] + Math.sin((double) client.shakePhase[shakeIndex] * ((double) client.shakeSpeed[shakeIndex] / 100.0D)) * (double) client.shakeAmplitude[shakeIndex]);
                    if (0 == shakeIndex) {
                        CacheHolder.keyIndex += -1354235269 * offset;
                    }

                    if (shakeIndex == 1) {
                        StreamOp.sequenceCount += offset * -935122809;
                    }

                    if (shakeIndex == 2) {
                        if(check >= -1923216997) {
                            throw new IllegalStateException();
                        }
                        TimeUtil.lastTick += -361393603 * offset;
                    }

                    if (3 == shakeIndex) {
                        if(check >= -1923216997) {
                            return;
                        }
                        // The shaken angle is masked back into 0..2047, just like the yaw above.
                        Handle.angleIndex = (offset + Handle.angleIndex * 1683852811 & 2047) * 61345187;
                    }

                    if (4 == shakeIndex) {
                        if(check >= -1923216997) {
                            return;
                        }
                        // After each change to this value, onCameraPitchChanged is called. A
                        // result below 128 or above 383 is replaced by a stored constant, and the
                        // callback runs again.
                        SoundSystem.pendingCount += 657173877 * offset;
                        client.onCameraPitchChanged(-1);


                        if (-395576611 * SoundSystem.pendingCount < 128) {
                            if(check >= -1923216997) {
                                throw new IllegalStateException();
                            }
                            SoundSystem.pendingCount = -1781089664;
                            client.onCameraPitchChanged(-1);
                        }

                        if (SoundSystem.pendingCount * -395576611 > 383) {
                            if(check >= -1923216997) {
                                throw new IllegalStateException();
                            }
                            SoundSystem.pendingCount = -1705475573;
                            client.onCameraPitchChanged(-1);
                        }
                    }
                }
            }


            int mouseX = -1942075541 * MouseState.mouseX;
            int mouseY = MouseState.mouseY * -1640546939;
            // On a click, the pressed position replaces the mouse position for picking.
            if (840171479 * MouseListeners.lastButton != 0) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                mouseX = -821555279 * MouseListeners.lastPressedX;
                mouseY = MouseListeners.lastPressedY * 685719415;
            }

            // Picking is set up only when the mouse lies inside the viewport rectangle. In every
            // other case the hover state is reset, so no target from an earlier frame survives.
            if (mouseX >= viewX) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                if (mouseX < viewX + viewWidth) {
                    if(check >= -1923216997) {
                        throw new IllegalStateException();
                    }
                    if (mouseY >= viewY) {
                        if(check >= -1923216997) {
                            return;
                        }
                        if (mouseY < viewY + viewHeight) {
                            if(check >= -1923216997) {
                                throw new IllegalStateException();
                            }
                            // Coordinates are made relative to the viewport's corner. For example,
                            // with viewX 4, a mouse x of 104 gives 100.
                            int relativeX = mouseX - viewX;
                            int relativeY = mouseY - viewY;
                            ViewportMouse.anchorY = relativeX * 1577320537;
                            ViewportMouse.anchorX = relativeY * -1728597803;
                            ViewportMouse.isActive = true;
                            // The picking stack and the projection flag are cleared before any
                            // scene receives the new mouse target.
                            PackedRecordBuffer.stackSize = 0;
                            ViewportMouse.projectionDone = false;

                            Iterator iterator = client.players.iterator();
                            while (iterator.hasNext()) {
                                if(check >= -1923216997) {
                                    throw new IllegalStateException();
                                }
                                WorldView view = (WorldView) iterator.next();
                                // Each view in client.players receives the same viewport-relative
                                // target on its own plane.
                                view.scene.setMouseTarget(1779737937 * view.plane, mouseX - viewX, mouseY - viewY);
                            }
                        } else {
                            HoverState.reset(-470983508);
                        }
                    } else {
                        HoverState.reset(-470983508);
                    }
                } else {
                    HoverState.reset(-470983508);
                }
            } else {

                HoverState.reset(-470983508);
            }
            // Pending requests are flushed before and after the viewport's colour buffer is
            // cleared to 0, and once more after the scene draw.
            RequestQueue.flushPendingRequests(-870578295);
            client.clearColorBuffer(viewX, viewY, viewWidth, viewHeight, 0);
            RequestQueue.flushPendingRequests(-622275990);
            // The renderer's state value is saved before the zoom is set from scaledWidth. It is
            // written back into state.zoom once the scene is drawn.
            int savedStateValue = Renderer3D.getStateValue();
            Renderer3D.setTexturedMode(PreferencesHolder.preferences.renderMode);
            Renderer3D.state.zoom = 675329501 * client.scaledWidth;
            int localX = ScriptPool.focus.getX((byte) 0);
            int localY = ScriptPool.focus.getY(-1825523579);
            SceneMode selectedMode;
            // A mode of -1 selects SceneMode.first, and any other mode selects SceneMode.second.
            if (ModeState.mode * 1751453837 == -1) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                selectedMode = SceneMode.first;
            } else {
                selectedMode = SceneMode.second;
            }

            SceneMode sceneMode = selectedMode;
            LocalPlayerHolder.localPlayer.scene.setMode(sceneMode);
            // Draws with the shaken camera values, the chosen plane, the focus entity's position
            // and the fixed-camera flag.
            LocalPlayerHolder.localPlayer.scene.draw(CacheHolder.keyIndex * -1250849613, StreamOp.sequenceCount * -1611850441, 512496917 * TimeUtil.lastTick, -395576611 * SoundSystem.pendingCount, Handle.angleIndex * 1683852811, drawPlane, localX, localY, client.isFixedCamera);
            // Textured mode is switched off once the scene draw is done, whatever the preference
            // was.
            Renderer3D.setTexturedMode(false);
            if (client.showOverlay) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                ClipArea.drawDebug();
            }

            Renderer3D.state.zoom = savedStateValue;
            RequestQueue.flushPendingRequests(-861801560);
            // The local scene is finished first, then each nested entity scene. Menu entries are
            // drawn only after every scene has been finished.
            LocalPlayerHolder.localPlayer.scene.finishFrame();


            for (int index = 0; index < LocalPlayerHolder.localPlayer.entityCount * -1454815503; ++index) {
                if(check >= -1923216997) {
                    return;
                }
                WorldEntity entity = LocalPlayerHolder.localPlayer.entities[LocalPlayerHolder.localPlayer.entityIndices[index]];
                if (null != entity) {
                    entity.player.scene.finishFrame();
                }
            }

            // Menu entries are drawn for the local view and then for each entity view, all within
            // the same viewport rectangle.
            LabelStyle.drawMenuEntries(LocalPlayerHolder.localPlayer, viewX, viewY, viewWidth, viewHeight, (byte) 3);

            for (int index = 0; index < LocalPlayerHolder.localPlayer.entityCount * -1454815503; ++index) {


                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                WorldEntity entity = LocalPlayerHolder.localPlayer.entities[LocalPlayerHolder.localPlayer.entityIndices[index]];
                if (null != entity) {
                    if(check >= -1923216997) {
                        throw new IllegalStateException();
                    }
                    LabelStyle.drawMenuEntries(entity.player, viewX, viewY, viewWidth, viewHeight, (byte) 3);
                }
            }

            WorldView localPlayer = LocalPlayerHolder.localPlayer;
            // The destination marker is drawn only in camera mode 2.
            if (711671195 * client.cameraMode != 2) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
            } else {
                // The destination is made relative to the view's base, multiplied by 128 through
                // the shift by 7, and then offset. Example: a relative tile of 5 with an offset of
                // 64 gives 704.
                int destinationX = (client.destX * -204030547 - localPlayer.baseX * -369730497 << 7) + 1255767441 * client.destOffsetX;
                int destinationY = (330163441 * client.destY - 94507959 * localPlayer.baseY << 7) + 61055453 * client.destOffsetY;
                ScreenProjection.projectToScreen(localPlayer, destinationX, destinationY, destinationX, destinationY, -725761154 * client.cameraHeight, 2021071577);
                // A screenX of -1 or lower means the point did not project onto the screen.
                // Otherwise, the check on cycle % 20 makes the sprite blink: it is shown for 10
                // cycles out of every 20. The -12 and -28 place the sprite relative to the
                // projected point.
                if (client.screenX * 1861140361 > -1) {
                    if(check >= -1923216997) {
                        return;
                    }
                    if (-2073252979 * client.cycle % 20 < 10) {
                        Sprites.caches[0].draw(viewX + client.screenX * 1861140361 - 12, viewY + -1965963091 * client.screenY - 28);
                    }
                }
            }

            ((CycleHandler) Renderer3D.state.cycleHandler).advanceCycle(1851832823 * client.cameraPitchTarget, (short) 196);
            ScreenDrawer.drawAll(viewX, viewY, viewWidth, viewHeight, (byte) 10);

            // Restore the camera values saved before the shake offsets
            CacheHolder.keyIndex = savedKeyIndex * -1354235269;
            // Each value is written back in its stored form, undoing every shake offset added
            // above.
            StreamOp.sequenceCount = -935122809 * savedSequenceCount;
            TimeUtil.lastTick = savedLastTick * -361393603;
            SoundSystem.pendingCount = 657173877 * savedPendingCount;
            // The pitch callback runs again after the restore, so it sees the unshaken value once
            // more.
            client.onCameraPitchChanged(-1);
            Handle.angleIndex = 61345187 * savedYaw;

            // pendingRefresh is cleared once the shared state reports no pending entries. While it
            // stays set, the viewport is blanked again and only the hover label is drawn over it.
            if (client.pendingRefresh) {
                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                if (GrandExchangeEventComparator.sharedState.getPendingCount(true, false, -817453426) == 0) {
                    if(check >= -1923216997) {
                        return;
                    }
                    client.pendingRefresh = false;
                }
            }

            if (client.pendingRefresh) {

                if(check >= -1923216997) {
                    throw new IllegalStateException();
                }
                client.clearColorBuffer(viewX, viewY, viewWidth, viewHeight, 0);
                HoverLabels.drawHoverLabel(HoverTargets.current, false, -318271639);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jc.jz(" + ')');
        }
    }

    /**
     * Builds a string made of count copies of c. For example, ('-', 3) gives "---", and a count of
     * 0 gives an empty string. A negative count makes the array allocation throw, and that
     * exception is rethrown through ErrorWrapper.wrap.
     */
    public static String repeatChar(char c, int count, byte check) {
        try {
            char[] chars = new char[count];

            for (int index = 0; index < count; ++index) {
                chars[index] = c;
            }

            return new String(chars);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jc.ai(" + ')');
        }
    }

    /**
     * Returns 1 for a positive value, -1 for a negative one and 0 for zero. For example, -7 gives
     * -1.
     */
    public static int signum(int value, int check) {
        try {
            if (value > 0) {
                if (check == 2073362548)
                    throw new java.lang.IllegalStateException();
                return 1;
            } else if (value < 0) {
                if (check == 2073362548)
                    throw new java.lang.IllegalStateException();
                return -1;
            } else {
                return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jc.as(" + ')');
        }
    }

    SceneRenderer() {
    }

    /**
     * Flushes every PacketFactory held in MessageRegistry.idCache. After that, the script slot is
     * processed if one is set.
     */
    static final void disposeAll(int check) {
        try {
            Iterator iterator = MessageRegistry.idCache.iterator();
            while (iterator.hasNext()) {
                if(check >= 1918190212) {
                    throw new IllegalStateException();
                }
                PacketFactory resource = (PacketFactory) iterator.next();
                resource.flush(-1313927234);
            }

            if (ScriptOps.scriptSlot != null) {
                ScriptOps.scriptSlot.process(-2008397823);
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jc.ou(" + ')');
        }
    }

    /**
     * The second component of rotating (x, z) by the given fixed-point cosine and sine.
     */
    static int computeOffset(int x, int z, int cos, int sin, int dummy) {
        // Works in 16.16 fixed point: the sum is shifted right by 16. Example: cos = 65536 and sin
        // = 0 return z unchanged. The products are int, so the inputs must keep the sum within int
        // range.
        return z * cos + x * sin >> 16;
    }

    static FloorOverlayDefinition getOverlay(int id, byte dummy) {
        // Delegates to FloorOverlayDefinition.getFloorOverlay with the same id.
        return FloorOverlayDefinition.getFloorOverlay(id);
    }
}
