/*
 * Builds the right-click menu entries for whatever lies under the mouse in the 3D scene. When no
 * item or spell is selected, it first ranks the loaded scenes by depth, keeps one scene per type,
 * and adds a walk or face-direction entry for the winning POSITION or DIRECTION scene. It then
 * walks the tagged entries under the cursor and decodes each tag into a tile, type, id and world.
 * From these it adds entries for objects, NPCs, players and ground items, listing actors that
 * stand on one centred spot together. The local player's options are held back and added after
 * everything else. Entries go out through LoginFireAnimation.dispatchMenuOption or the
 * InvDefinition and VarpDefinition helpers, and state is read from client, GameState and the scene
 * objects.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import net.runelite.rs.api.RSFaceNormal;

public class SceneMenuBuilder implements RSFaceNormal {

    static final byte defaultValue = 0;

    int pathX;

    int pathY;

    int pathPlane;

    SceneMenuBuilder() {
    }

    /**
     * Only the difference between the mouse and canvas pairs is used, as the offset carried by the
     * walk entry. Entries are dispatched in the order they are found, so the order of the sections
     * below decides the order in which they are added.
     */
    static final void addSceneMenuEntries(int mouseX, int mouseY, int canvasX, int canvasY, int _ignored_) {
        // The hook runs before the try block, so it is called even when the scene pass is skipped,
        // and an exception it throws is not wrapped with this method's tag.
        client.onAddSceneMenuOptions(mouseX, mouseY, canvasX, canvasY);

        try {
            // Scene-level entries are only offered when the item selection state is 0 and no spell
            // is selected; otherwise only the tagged entities below get entries.
            if(0 == client.itemSelectionState * 558423307) {
                if(_ignored_ != 1234441286) {
                    throw new IllegalStateException();
                }

                if(!client.spellSelected) {
                    int offsetX = mouseX - canvasX;
                    int offsetY = mouseY - canvasY;
                    // Two parallel arrays with one slot per scene, filled in iterator order so
                    // that slot k of each describes the same scene.
                    int[] sceneIds = new int[client.scenes.size((short) 10483)];
                    float[] distances = new float[client.scenes.size((short) 32129)];
                    int count = 0;
                    Iterator iterator = client.scenes.iterator();

                    while(iterator.hasNext()) {
                        if(_ignored_ != 1234441286) {
                            throw new IllegalStateException();
                        }

                        SceneData scene = (SceneData)iterator.next();
                        // Each scene contributes its id and its scene graph's depth, and the depth
                        // is the key for the sort below.
                        sceneIds[count] = -775726855 * scene.id;
                        distances[count] = scene.sceneGraph.depth;
                        ++count;
                    }

                    // Sorts the depths over the whole array, with sceneIds passed as the paired
                    // array to be reordered along with them.
                    SortUtils.sort(distances, sceneIds, 0, distances.length - 1, (byte) 1);
                    HashMap hashMap = new HashMap();

                    // keep the first scene of each type, walking from the far end of the sorted list
                    for(int index = sceneIds.length - 1; index >= 0; --index) {
                        if(_ignored_ != 1234441286) {
                            throw new IllegalStateException();
                        }

                        // A scene whose depth is zero, negative or NaN is skipped unless its id is
                        // -1; a scene with positive depth is always considered.
                        if(!(distances[index] > 0.0F)) {
                            if(_ignored_ != 1234441286) {
                                throw new IllegalStateException();
                            }

                            if(sceneIds[index] != -1) {
                                continue;
                            }

                            if(_ignored_ != 1234441286) {
                                throw new IllegalStateException();
                            }
                        }

                        // Only the first scene seen for each type is stored, and the walk runs
                        // downward, so a type's winner is the eligible scene with the highest
                        // sorted index. For example, two DIRECTION scenes at indices 1 and 3 leave
                        // index 3's id in the map.
                        CharClassifier classifier = client.scenes.getType(sceneIds[index], 2110742674);
                        if(!hashMap.containsKey(classifier)) {
                            if(_ignored_ != 1234441286) {
                                throw new IllegalStateException();
                            }

                            hashMap.put(classifier, sceneIds[index]);
                        }
                    }

                    // This second pass runs in ascending order and adds entries only for a scene
                    // that is the stored winner of its type. A type with no eligible scene has no
                    // map entry and is skipped.
                    for(int index = 0; index < sceneIds.length; ++index) {
                        if(_ignored_ != 1234441286) {
                            return;
                        }

                        int sceneId = sceneIds[index];
                        CharClassifier classifier = client.scenes.getType(sceneId, 2016886242);
                        Integer i = (Integer)hashMap.get(classifier);
                        if(i != null) {
                            if(_ignored_ != 1234441286) {
                                throw new IllegalStateException();
                            }

                            // A scene of a type already won by another scene gets no entry.
                            if(!i.equals(sceneId)) {
                                if(_ignored_ != 1234441286) {
                                    throw new IllegalStateException();
                                }
                            } else if(CharClassifier.POSITION == classifier) {
                                // A POSITION scene adds a walk entry with opcode 23, carrying the
                                // mouse offset from the canvas origin and the scene id.
                                LoginFireAnimation.dispatchMenuOption(ChannelIds.walkOption, "", 23, 0, offsetX, offsetY, 0, false, sceneId, 837728441);
                            } else if(classifier == CharClassifier.DIRECTION) {
                                if(_ignored_ != 1234441286) {
                                    throw new IllegalStateException();
                                }

                                // A DIRECTION scene measures from the local player's position, at
                                // the height the top-level scene gives for that tile, to a point
                                // projected from the camera values at the same height.
                                int height = ConfigUtil.getTileHeight(GameState.topLevelScene, ErrorResult.localPosition.getX((byte) -25), ErrorResult.localPosition.getY(-1008148103), ErrorResult.localPosition.getPlane((byte) -19), (byte) 85);
                                Vector3 origin = MatrixFactory.createVector(ErrorResult.localPosition.getX((byte) 39), height, ErrorResult.localPosition.getY(-1794882711), (byte) -63);
                                Vector3 target = MatrixPool.projectVector(height, -1250849613 * CacheHolder.cameraX, -1611850441 * ClientCounters.sequenceCount, TimeUtil.lastTick * 512496917, -1248393266);
                                // With no projected point there is nothing to face, so no entry is
                                // added and nothing is released.
                                if(target != null) {
                                    if(_ignored_ != 1234441286) {
                                        throw new IllegalStateException();
                                    }

                                    // delta points from the player to the projected point.
                                    // crossChecked is applied to the vector returned by copy, and
                                    // result names that same object.
                                    Vector3 delta = ConnectionFactory.subtract(target, origin, (byte) 17);
                                    Vector3 product = RouteStrategyBase.copy(Vector3.AXIS_X, 1004011643);
                                    product.crossChecked(delta, (byte) 0);
                                    Vector3 result = product;
                                    // angle in 2048 units per turn, reduced to one of 16 directions
                                    int angle = (int)((float)Math.atan2((double)result.dot(Vector3.AXIS_Y, 440618851), (double)Vector3.AXIS_X.dot(delta, -82998180)) / 6.283185307179586D * 2048.0D) & 2047;
                                    // Adding 64, half of a 128-unit sector, centres each of the 16
                                    // directions on its angle instead of starting it there. An
                                    // angle of 1000 becomes 1064 and falls in direction 8. An
                                    // angle of 2000 becomes 2064, is masked to 16, and gives
                                    // direction 0, the same as angle 0.
                                    angle += 64;
                                    int direction = (angle & 2047) / 128;
                                    // Opcode 60 carries the direction, 0 to 15, in the id
                                    // argument, and the scene id in the slot where entity entries
                                    // pass their world id.
                                    LoginFireAnimation.dispatchMenuOption(ChannelIds.faceOption, "", 60, direction, 0, 0, 0, false, sceneId, 505645869);
                                    delta.release(-224519009);
                                    result.release(-224519009);
                                    target.release(-224519009);
                                }
                            }
                        }
                    }
                }
            }

            // localPlayerTag stays -1 unless the local player turns up among the tagged entries.
            // lastTag lets a run of equal consecutive tags be handled once.
            long localPlayerTag = -1L;
            int localPlayerWorld = 0;
            long lastTag = -1L;

            // The entry count is read again on every iteration, and each index is decoded through
            // the coordinate helpers and the same slot of PackedRecordBuffer.packedStack.
            for(int entry = 0; entry < Clock.getEntryCount((byte) -62); ++entry) {
                if(_ignored_ != 1234441286) {
                    throw new IllegalStateException();
                }

                long tag = LongArrays.getTag(entry, 1761770547);
                // Only adjacent repeats are skipped: tags A, A, B, A are handled as A, B, A.
                if(lastTag == tag) {
                    if(_ignored_ != 1234441286) {
                        throw new IllegalStateException();
                    }
                } else {
                    lastTag = tag;
                    int tileX = PackedCoords.getTileX(entry, (byte) -124);
                    int tileY = PackedCoords.getTileY(entry, -1768470727);
                    int type = TagTypes.getType(PackedRecordBuffer.packedStack[entry]);
                    int id = BitUtil2.getId(PackedRecordBuffer.packedStack[entry]);
                    // The world id is the 11 bits starting at bit 49 of the packed value, so it
                    // ranges over 0 to 2047. The all-ones value 2047 becomes -1, which selects the
                    // top-level scene below.
                    int worldId = (int)(PackedRecordBuffer.packedStack[entry] >>> 49 & 2047L);
                    if(2047 == worldId) {
                        if(_ignored_ != 1234441286) {
                            throw new IllegalStateException();
                        }

                        worldId = -1;
                    }

                    WorldEntity worldEntity = null;
                    SceneData scene = null;
                    // A world id naming a present world entity uses that entity's scene, and -1
                    // uses the top-level scene. Any other id leaves scene null, and the entry adds
                    // nothing.
                    if(worldId >= 0 && GameState.topLevelScene.worldEntities[worldId] != null) {
                        if(_ignored_ != 1234441286) {
                            throw new IllegalStateException();
                        }

                        worldEntity = GameState.topLevelScene.worldEntities[worldId];
                        scene = worldEntity.scene;
                    } else if(-1 == worldId) {
                        if(_ignored_ != 1234441286) {
                            throw new IllegalStateException();
                        }

                        worldEntity = null;
                        scene = GameState.topLevelScene;
                    }

                    if(scene == null) {
                        if(_ignored_ != 1234441286) {
                            return;
                        }
                    } else {
                        // A resolved index of -1 skips the entry; otherwise the index serves as
                        // the plane for the object flag and ground item lookups.
                        int plane = RouteStrategyBase.resolveIndex(worldId, worldEntity, scene, 2042462091);
                        if(plane == -1) {
                            if(_ignored_ != 1234441286) {
                                throw new IllegalStateException();
                            }
                        } else {
                            // type chooses the handler: 2 reads object definitions, 1 scene.npcs,
                            // 0 scene.players and 3 ground item piles. The checks are separate
                            // ifs, but a tag has a single type, so at most one of them runs.
                            if(type == 2) {
                                if(_ignored_ != 1234441286) {
                                    throw new IllegalStateException();
                                }

                                // An object gets entries only when the scene graph reports
                                // non-negative flags for this tag at the plane and tile.
                                if(scene.sceneGraph.getObjectFlags(plane, tileX, tileY, tag) >= 0) {
                                    if(_ignored_ != 1234441286) {
                                        throw new IllegalStateException();
                                    }

                                    // A definition with transforms is replaced by its transformed
                                    // form. If that is null, the object gets no entries at all,
                                    // not even examine, and the loop moves to the next tag.
                                    ConfigIndex config = DefinitionLoader.getConfig(id, 394300392);
                                    if(config.transforms != null) {
                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        config = config.transform((byte) -5);
                                    }

                                    if(config == null) {
                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }
                                        continue;
                                    }

                                    // Looks for a pending spawn at this object. A node matches
                                    // when its uid field equals the plane, its level field equals
                                    // tileX, its tileX field equals tileY and its objectId equals
                                    // id. A match later filters which actions are shown.
                                    PendingSpawn matchedNode = null;

                                    for(PendingSpawn node = (PendingSpawn)scene.objectNodes.first(); node != null; node = (PendingSpawn)scene.objectNodes.next()) {
                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        if(plane != node.uid * 1423598727) {
                                            continue;
                                        }

                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        if(tileX != -1049010619 * node.level) {
                                            continue;
                                        }

                                        if(_ignored_ != 1234441286) {
                                            return;
                                        }

                                        if(tileY != node.tileX * 1650497557 || 915934251 * node.objectId != id) {
                                            continue;
                                        }

                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        matchedNode = node;
                                        break;
                                    }

                                    // With the item selection state at 1 and object options not
                                    // hidden, the object gets a single use entry with opcode 1,
                                    // naming the selected item and the object. When options are
                                    // hidden, control falls through to the later branches, so the
                                    // object can still get its examine entry.
                                    if(!client.hideObjectOptions && 558423307 * client.itemSelectionState == 1) {
                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        LoginFireAnimation.dispatchMenuOption(ChannelIds.useOption, client.selectedItemName + " " + ChatLog.separator + " " + ColorCode.colorTag(65535, -1185168752) + config.name, 1, id, tileX, tileY, -1, false, worldId, 1463179463);
                                    } else if(client.spellSelected) {
                                        if(_ignored_ != 1234441286) {
                                            return;
                                        }

                                        // Spell-on-object needs bit 4 of the spell target flags;
                                        // without it, a selected spell adds nothing for the
                                        // object, not even examine.
                                        if(!client.hideObjectOptions && (DefinitionCache.spellTargetFlags * 1677013351 & 4) == 4) {
                                            if(_ignored_ != 1234441286) {
                                                return;
                                            }

                                            LoginFireAnimation.dispatchMenuOption(client.spellActionText, client.spellName + " " + ChatLog.separator + " " + ColorCode.colorTag(65535, -1328585758) + config.name, 2, id, tileX, tileY, -1, false, worldId, 1283289171);
                                        }
                                    } else {
                                        String[] actions = config.actions;
                                        if(null != actions) {
                                            if(_ignored_ != 1234441286) {
                                                throw new IllegalStateException();
                                            }

                                            // Slots run from 4 down to 0 and are dispatched in
                                            // that order, mapping slot 0 to opcode 3, 1 to 4, 2 to
                                            // 5, 3 to 6 and 4 to 1001. A slot is shown when it has
                                            // text and either no pending spawn matched or that
                                            // node's testFlag allows the slot.
                                            for(int option = 4; option >= 0; --option) {
                                                if(!client.hideObjectOptions) {
                                                    if(_ignored_ != 1234441286) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if((matchedNode == null || matchedNode.testFlag(option, (byte) -97)) && actions[option] != null) {
                                                        if(_ignored_ != 1234441286) {
                                                            throw new IllegalStateException();
                                                        }

                                                        int opcode = 0;
                                                        if(0 == option) {
                                                            if(_ignored_ != 1234441286) {
                                                                throw new IllegalStateException();
                                                            }

                                                            opcode = 3;
                                                        }

                                                        if(option == 1) {
                                                            opcode = 4;
                                                        }

                                                        if(option == 2) {
                                                            opcode = 5;
                                                        }

                                                        if(3 == option) {
                                                            if(_ignored_ != 1234441286) {
                                                                throw new IllegalStateException();
                                                            }

                                                            opcode = 6;
                                                        }

                                                        if(4 == option) {
                                                            opcode = 1001;
                                                        }

                                                        LoginFireAnimation.dispatchMenuOption(actions[option], ColorCode.colorTag(65535, -1727235286) + config.name, opcode, id, tileX, tileY, -1, false, worldId, 674605530);
                                                    }
                                                }
                                            }
                                        }

                                        // Examine, opcode 1002, is added whenever this branch
                                        // runs, even with options hidden. It uses the id of the
                                        // possibly transformed definition, not the tag's id.
                                        LoginFireAnimation.dispatchMenuOption(ChannelIds.examineOption, ColorCode.colorTag(65535, -2066984162) + config.name, 1002, -173949835 * config.id, tileX, tileY, -1, false, worldId, 1982842593);
                                    }
                                }
                            }

                            if(1 == type) {
                                if(_ignored_ != 1234441286) {
                                    return;
                                }

                                // The tag's id indexes scene.npcs directly, and an empty slot
                                // skips the entry.
                                Renderable npc = scene.npcs[id];
                                if(null == npc) {
                                    if(_ignored_ != 1234441286) {
                                        throw new IllegalStateException();
                                    }
                                    continue;
                                }

                                // Stacking applies only to a size-1 NPC whose fine x and y both
                                // have 64 in their low seven bits, the midpoint of 0 to 127. Other
                                // actors at exactly the same x and y are listed before it.
                                if(1 == -658711519 * npc.definition.size) {
                                    if(_ignored_ != 1234441286) {
                                        throw new IllegalStateException();
                                    }

                                    if((-2138138423 * npc.x & 127) == 64) {
                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        if(64 == (-1494548179 * npc.y & 127)) {
                                            if(_ignored_ != 1234441286) {
                                                throw new IllegalStateException();
                                            }

                                            // Every other size-1 NPC at the identical x and y is
                                            // added first, under its own index but with this tag's
                                            // tile and world.
                                            for(int i = 0; i < 1031812205 * scene.npcCount; ++i) {
                                                if(_ignored_ != 1234441286) {
                                                    throw new IllegalStateException();
                                                }

                                                Renderable other = scene.npcs[scene.npcIndices[i]];
                                                if(other != null) {
                                                    if(_ignored_ != 1234441286) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if(other != npc) {
                                                        if(_ignored_ != 1234441286) {
                                                            throw new IllegalStateException();
                                                        }

                                                        // Larger NPCs are left out of the stack even when
                                                        // their coordinates match.
                                                        if(-658711519 * other.definition.size == 1) {
                                                            if(_ignored_ != 1234441286) {
                                                                throw new IllegalStateException();
                                                            }

                                                            if(npc.x * -2138138423 == -2138138423 * other.x) {
                                                                if(_ignored_ != 1234441286) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                if(-1494548179 * other.y == -1494548179 * npc.y) {
                                                                    if(_ignored_ != 1234441286) {
                                                                        return;
                                                                    }

                                                                    int otherIndex = scene.npcIndices[i];
                                                                    InvDefinition.addMenuEntry(other, otherIndex, tileX, tileY, worldId, -1080346208);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // Players on the same spot are found through the
                                            // client's player list, indexed into this scene's
                                            // players array, and are added after the stacked NPCs.
                                            int playerCount = client.playerList.count * -840037745;
                                            int[] playerIndices = client.playerList.indices;

                                            for(int j = 0; j < playerCount; ++j) {
                                                Actor player = scene.players[playerIndices[j]];
                                                if(null != player && npc.x * -2138138423 == player.x * -2138138423) {
                                                    if(_ignored_ != 1234441286) {
                                                        return;
                                                    }

                                                    if(-1494548179 * player.y == -1494548179 * npc.y) {
                                                        VarpDefinition.addPlayerOptions(player, playerIndices[j], tileX, tileY, worldId, (byte) 25);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // The NPC itself is added last for this tag, after any actors
                                // stacked on its spot.
                                InvDefinition.addMenuEntry(npc, id, tileX, tileY, worldId, -1080346208);
                            }

                            if(0 == type) {
                                if(_ignored_ != 1234441286) {
                                    return;
                                }

                                // Players mirror the NPC case: stacked size-1 NPCs come first,
                                // then other players on the same centred spot, then this player.
                                Actor player = scene.players[id];
                                if(player == null) {
                                    if(_ignored_ != 1234441286) {
                                        throw new IllegalStateException();
                                    }
                                    continue;
                                }

                                if((player.x * -2138138423 & 127) == 64 && (-1494548179 * player.y & 127) == 64) {
                                    if(_ignored_ != 1234441286) {
                                        return;
                                    }

                                    for(int i = 0; i < 1031812205 * scene.npcCount; ++i) {
                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        Renderable npc = scene.npcs[scene.npcIndices[i]];
                                        if(null != npc) {
                                            if(_ignored_ != 1234441286) {
                                                throw new IllegalStateException();
                                            }

                                            if(1 == npc.definition.size * -658711519) {
                                                if(_ignored_ != 1234441286) {
                                                    throw new IllegalStateException();
                                                }

                                                if(player.x * -2138138423 == npc.x * -2138138423) {
                                                    if(_ignored_ != 1234441286) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if(-1494548179 * player.y == -1494548179 * npc.y) {
                                                        if(_ignored_ != 1234441286) {
                                                            throw new IllegalStateException();
                                                        }

                                                        int npcIndex = scene.npcIndices[i];
                                                        InvDefinition.addMenuEntry(npc, npcIndex, tileX, tileY, worldId, -1080346208);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    int playerCount = client.playerList.count * -840037745;
                                    int[] playerIndices = client.playerList.indices;

                                    for(int j = 0; j < playerCount; ++j) {
                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        Actor other = scene.players[playerIndices[j]];
                                        if(null != other && player != other) {
                                            if(_ignored_ != 1234441286) {
                                                throw new IllegalStateException();
                                            }

                                            if(-2138138423 * player.x == other.x * -2138138423) {
                                                if(_ignored_ != 1234441286) {
                                                    throw new IllegalStateException();
                                                }

                                                if(player.y * -1494548179 == other.y * -1494548179) {
                                                    if(_ignored_ != 1234441286) {
                                                        return;
                                                    }

                                                    VarpDefinition.addPlayerOptions(other, playerIndices[j], tileX, tileY, worldId, (byte) -57);
                                                }
                                            }
                                        }
                                    }
                                }

                                // A player other than the local one is added at once; the local
                                // player is only recorded here.
                                if(client.localPlayerIndex * 985758559 != id) {
                                    if(_ignored_ != 1234441286) {
                                        return;
                                    }

                                    VarpDefinition.addPlayerOptions(player, id, tileX, tileY, worldId, (byte) 20);
                                } else {
                                    // the local player's own entries are added after all others
                                    localPlayerTag = lastTag;
                                    // lastTag equals this entry's tag here, so the saved tag later
                                    // yields the local player's tile.
                                    localPlayerWorld = worldId;
                                }
                            }

                            if(3 == type) {
                                // The pile is looked up by the resolved plane and the tag's tile,
                                // and an empty tile adds nothing.
                                NodeDequeImpl items = scene.groundItems[plane][tileX][tileY];
                                if(items != null) {
                                    if(_ignored_ != 1234441286) {
                                        throw new IllegalStateException();
                                    }

                                    // Items are walked from the last node to the first, and each
                                    // item gets all of its entries before the next one.
                                    for(GroundItemNode itemNode = (GroundItemNode)items.last(); itemNode != null; itemNode = (GroundItemNode)items.previous()) {
                                        if(_ignored_ != 1234441286) {
                                            throw new IllegalStateException();
                                        }

                                        Cache item = DefinitionLoader4.getItem(itemNode.id * 1090320351, 1974687261);
                                        // With the item selection state at 1 and ground options
                                        // not hidden, the item gets one use entry with opcode 16.
                                        // When options are hidden, control falls to the later
                                        // branches, so only examine can appear.
                                        if(!ClientFlags.hideGroundItemOptions && 1 == 558423307 * client.itemSelectionState) {
                                            if(_ignored_ != 1234441286) {
                                                return;
                                            }

                                            LoginFireAnimation.dispatchMenuOption(ChannelIds.useOption, client.selectedItemName + " " + ChatLog.separator + " " + ColorCode.colorTag(16748608, -2132106176) + item.name, 16, 1090320351 * itemNode.id, tileX, tileY, -1, false, worldId, 1764050889);
                                        } else if(client.spellSelected) {
                                            if(!ClientFlags.hideGroundItemOptions) {
                                                if(_ignored_ != 1234441286) {
                                                    throw new IllegalStateException();
                                                }

                                                // Spell-on-ground-item needs bit 1 of the target
                                                // flags and uses opcode 17.
                                                if(1 == (DefinitionCache.spellTargetFlags * 1677013351 & 1)) {
                                                    if(_ignored_ != 1234441286) {
                                                        throw new IllegalStateException();
                                                    }

                                                    LoginFireAnimation.dispatchMenuOption(client.spellActionText, client.spellName + " " + ChatLog.separator + " " + ColorCode.colorTag(16748608, -1962094036) + item.name, 17, itemNode.id * 1090320351, tileX, tileY, -1, false, worldId, 2047684820);
                                                }
                                            }
                                        } else {
                                            String[] actions = item.groundActions;

                                            // Slots 4 down to 0 map to opcodes 22, 21, 20, 19 and
                                            // 18. A disabled slot adds nothing. An enabled slot
                                            // with no action text falls back to a take entry only
                                            // for slot 2, which uses the same opcode 20 as that
                                            // slot's own action.
                                            for(int option = 4; option >= 0; --option) {
                                                if(_ignored_ != 1234441286) {
                                                    throw new IllegalStateException();
                                                }

                                                if(!ClientFlags.hideGroundItemOptions) {
                                                    if(!itemNode.isOptionEnabled(option, -1277724399)) {
                                                        if(_ignored_ != 1234441286) {
                                                            return;
                                                        }
                                                    } else {
                                                        if(null != actions) {
                                                            if(_ignored_ != 1234441286) {
                                                                return;
                                                            }

                                                            if(actions[option] != null) {
                                                                if(_ignored_ != 1234441286) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                int opcode = 0;
                                                                if(option == 0) {
                                                                    if(_ignored_ != 1234441286) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    opcode = 18;
                                                                }

                                                                if(option == 1) {
                                                                    opcode = 19;
                                                                }

                                                                if(2 == option) {
                                                                    if(_ignored_ != 1234441286) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    opcode = 20;
                                                                }

                                                                if(option == 3) {
                                                                    if(_ignored_ != 1234441286) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    opcode = 21;
                                                                }

                                                                if(4 == option) {
                                                                    if(_ignored_ != 1234441286) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    opcode = 22;
                                                                }

                                                                LoginFireAnimation.dispatchMenuOption(actions[option], ColorCode.colorTag(16748608, -1259468808) + item.name, opcode, itemNode.id * 1090320351, tileX, tileY, -1, false, worldId, 757011884);
                                                                // continue skips the take fallback once a real
                                                                // action for the slot has been added.
                                                                continue;
                                                            }
                                                        }

                                                        if(2 == option) {
                                                            if(_ignored_ != 1234441286) {
                                                                throw new IllegalStateException();
                                                            }

                                                            LoginFireAnimation.dispatchMenuOption(ChannelIds.takeOption, ColorCode.colorTag(16748608, -2146974775) + item.name, 20, itemNode.id * 1090320351, tileX, tileY, -1, false, worldId, 828678916);
                                                        }
                                                    }
                                                }
                                            }

                                            // Examine, opcode 1004, is added for every item in
                                            // this branch, whatever the hide flag says.
                                            LoginFireAnimation.dispatchMenuOption(ChannelIds.examineOption, ColorCode.colorTag(16748608, -1077235237) + item.name, 1004, itemNode.id * 1090320351, tileX, tileY, -1, false, worldId, 677871763);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // If the local player was seen, its options come last, taken from the top-level
            // scene's players array with the tile decoded from the saved tag.
            if(localPlayerTag != -1L) {
                if(_ignored_ != 1234441286) {
                    return;
                }

                int x = BitUtils.getTagX(localPlayerTag);
                // y is bits 7 to 13 of the tag, so it always lies in 0 to 127.
                int y = (int)(localPlayerTag >>> 7 & 127L);
                VarpDefinition.addPlayerOptions(GameState.topLevelScene.players[client.localPlayerIndex * 985758559], 985758559 * client.localPlayerIndex, x, y, localPlayerWorld, (byte) -107);
            }

            return;
        } catch (RuntimeException e) {
            // Any runtime failure in either pass is rethrown, wrapped by ExceptionWrapper with a
            // fixed tag string.
            throw ExceptionWrapper.wrap(e, "jx.mx(" + ')');
        }
    }
}
