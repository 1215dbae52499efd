/*
 * Reads scene-update messages from the client's server packet buffer and applies each one to the
 * live scene. dispatchAction picks a branch by MapIconType and consumes that message's fields in a
 * fixed order. It then turns a packed position byte plus two base coordinates into a tile, tests
 * the tile against the scene size, and picks the plane: the client override when set, otherwise
 * the scene's own plane. The values then go to a spawner, queue, remover or event helper. The
 * instance side keeps one text field that applyModeA-D fill and applyModeE/F copy into a
 * PacketWriter.
 */
package unnamed;

/**
 * Subclass of SceneDecoder whose six applyMode overrides share the text field; the static methods
 * below use no instance state.
 */
public class SceneActionHandler
        extends SceneDecoder {
    /**
     * Assigned once by the constructor; being final it cannot be reassigned afterwards.
     */
    final ActionRegistry registry;
    static final int OPCODE_ID = 27;

    static final String BUILD_BRANCH = "beta";

    SceneActionHandler(ActionRegistry registry) {
        this.registry = registry;
    }

    /**
     * Stays null until one of applyModeA to applyModeD runs; applyModeE and applyModeF copy
     * whatever it holds, null included, into the writer, so a read mode must run first.
     */
    String text;

    /**
     * Returns a new ProofSolverDefault when facing.x is zero and fails for any other direction.
     */
    public static TaskResolver createHandler(Direction facing, int i) {
        try {
            TaskResolver acceptor;
            // The multiplier is odd, so multiplying by it in 32-bit arithmetic maps distinct
            // inputs to distinct results and the product is zero exactly when facing.x is zero;
            // any other value, for example 1, lands in the default case.
            switch (2114843991 * facing.x) {
                case 0:
                    acceptor = new ProofSolverDefault();
                    break;
                default:
                    // The catch below intercepts this exception, so callers receive it through
                    // ExceptionWrapper.wrap rather than directly.
                    throw new IllegalArgumentException();
            }
            return acceptor;
        } catch (RuntimeException runtimeexception) {
            // Rethrows whatever ExceptionWrapper.wrap returns for the failure, tagged with this
            // method's label string.
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gp.ab(").append(')').toString());
        }
    }

    // Every check of i against -868636165 guards the call; callers pass a value below it.
    static final void dispatchAction(MapIconType type, int i) {
        // Each branch handles one MapIconType and reads every field of its message before any
        // range test, so the same bytes are consumed whether or not the action is finally applied.
        try {
            // All branches read from this one buffer on the client's server connection; the order
            // of read calls in a branch is the field order of that message, and swapping two reads
            // would hand each variable the other's bytes.
            PacketBuffer tscript_buffer = client.serverConnection.packetBuffer;
            // Spawns a location tied to a player actor; this branch has no tile range test and no
            // return, so after it runs the later type comparisons are still evaluated.
            if (type == MapIconType.TYPE_14A) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                // Several of these fields go to LocSpawner.spawn in an order different from the
                // read order, so match them by name when changing either side.
                int objectId = tscript_buffer.readU16(929939849);
                byte offsetByte = (byte) tscript_buffer.readS8((byte) -9);
                byte loc_id_hi = (byte) tscript_buffer.readU8(1126459034);
                int loc_id_tmp = tscript_buffer.readS16(586840831);
                int position = tscript_buffer.readU8B(-1908868939);
                // position packs the tile offset: x in bits 4-6, y in bits 0-2
                int x = (position >> 4 & 7) + ScriptOps.scriptCounter * -1499591653;
                // Both coordinates add the small tile offset to a base taken from shared state,
                // ScriptOps.scriptCounter for x and NameHash.cursor for y, so those must be set
                // before dispatchAction is called.
                int y = NameHash.cursor * 665074917 + (position & 7);
                byte b_dir = (byte) tscript_buffer.readU8(1020303690);
                int c_npc = tscript_buffer.readU16B(2053224048);
                int npc_uid_low = tscript_buffer.readS16(660520753);
                int d_npc = tscript_buffer.readU8C(-1888698408);
                // The low two bits give the rotation and the rest the shape; for example 22
                // (binary 10110) gives shape 5 and rotation 2.
                int shape = d_npc >> 2;
                int rotation = d_npc & 3;
                // The shape indexes client.shapeToLayer directly, so a shape past that table's
                // length raises ArrayIndexOutOfBoundsException, which the outer catch wraps.
                int layer = client.shapeToLayer[shape];
                byte loc_id_hi_2 = (byte) tscript_buffer.readS8B(-1757254173);
                Actor actor_4;
                // When c_npc equals the local player's index the spawn is tied to
                // RestRequest.loader instead of an entry from scene.players.
                if (client.localPlayerIndex * -590900607 == c_npc) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    actor_4 = RestRequest.loader;
                } else {
                    // An empty slot in scene.players yields null here, and the null test below
                    // then skips the spawn; an index past the array's end throws instead.
                    actor_4 = ProjectionRenderer.scene.players[c_npc];
                }
                if (actor_4 != null) {
                    if (i >= -868636165) {
                        return;
                    }
                    int plane;
                    // A planeOverride of -1 after scaling means no override, so the scene's
                    // current plane is used; any other value is taken as the plane directly.
                    if (-1 == -1616839021 * client.planeOverride) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        plane = 1779737937 * ProjectionRenderer.scene.plane;
                    } else {
                        plane = -1616839021 * client.planeOverride;
                    }
                    LocSpawner.spawn(plane, x, y, shape, rotation, layer,
                            loc_id_tmp, objectId, npc_uid_low, loc_id_hi_2,
                            loc_id_hi, b_dir, offsetByte, actor_4, 344509088);
                }
            }
            // Places a graphics object at one tile; the tile must lie inside both scene dimensions
            // before anything is created.
            if (type == MapIconType.TYPE_6) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int graphicId = tscript_buffer.readU16(229493973);
                int heightOffset = tscript_buffer.readU8D(-1294068902);
                int loc_id_low = tscript_buffer.readU16B(2053224048);
                int position = tscript_buffer.readU8C(-930902819);
                // For example a position byte of 0x53 gives an offset of 5 on x and 3 on y, each
                // added to its base coordinate.
                int x = ScriptOps.scriptCounter * -1499591653 + (position >> 4 & 7);
                int y = (position & 7) + 665074917 * NameHash.cursor;
                // The offsets run from 0 to 7, so a negative coordinate comes only from a negative
                // base; the upper tests compare against the scene's sizeX and sizeY.
                if (x >= 0) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (y >= 0) {
                        if (i >= -868636165) {
                            return;
                        }
                        if (x < ProjectionRenderer.scene.sizeX * -942555843) {
                            if (i >= -868636165) {
                                throw new IllegalStateException();
                            }
                            if (y < ProjectionRenderer.scene.sizeY * 379101543) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                // Both tile indices go through SceneCoords.tileCenter, and the two
                                // results are where computeHeight samples the scene below.
                                int x_pos = SceneCoords.tileCenter(x, 12618163);
                                int xk_pos = SceneCoords.tileCenter(y, 423873919);
                                int offsetx;
                                if (client.planeOverride * -1616839021 == -1) {
                                    if (i >= -868636165) {
                                        throw new IllegalStateException();
                                    }
                                    offsetx = ProjectionRenderer.scene.plane * 1779737937;
                                } else {
                                    offsetx = -1616839021 * client.planeOverride;
                                }
                                // The scene value at the converted position on the chosen plane is
                                // reduced by the message's heightOffset; a sampled 400 with offset
                                // 100 gives 300.
                                int y_pos = GeometryUtil.computeHeight(ProjectionRenderer.scene, x_pos, xk_pos, offsetx, (byte) 49) - heightOffset;
                                // The object gets the plane, the converted position, the adjusted
                                // height, the third message field and the scaled client cycle,
                                // then joins scene.graphicsObjects.
                                GraphicsObjectImpl graphicsobject = new GraphicsObjectImpl(graphicId, offsetx, x_pos, xk_pos, y_pos, loc_id_low, client.cycle * -2073252979);
                                ProjectionRenderer.scene.graphicsObjects.add(graphicsobject);
                            }
                        }
                    }
                }
                // Reached whether or not an object was added, ending the call for this type.
                return;
            }
            // Adds a location entry through PathGrid; only the final flag byte is interpreted
            // here, the other fields pass through unchanged.
            if (MapIconType.TYPE_14B == type) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int loc_id_tmp = tscript_buffer.readU8D(-1989547069);
                int b_loc = tscript_buffer.readU8B(-1923058281);
                int loc_id = tscript_buffer.readU16(-1058395697);
                int loc_id_low = tscript_buffer.readU16B(2053224048);
                int loc_id_hi = tscript_buffer.readS16(-58205060);
                int loc_value = tscript_buffer.readU16E(425217253);
                int position = tscript_buffer.readU8E(1539249656);
                int x = ScriptOps.scriptCounter * -1499591653 + (position >> 4 & 7);
                int y = 665074917 * NameHash.cursor + (position & 7);
                boolean levelOveride;
                // Only a byte of exactly 1 sets the flag; 0, 2 or any other value leaves it false.
                if (tscript_buffer.readU8E(502555617) == 1) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    levelOveride = true;
                } else {
                    levelOveride = false;
                }
                if (x >= 0) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (y >= 0) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        // Both upper bounds are tested together, so a tile failing either one adds
                        // no entry.
                        if (x < ProjectionRenderer.scene.sizeX * -942555843 && y < 379101543 * ProjectionRenderer.scene.sizeY) {
                            if (i >= -868636165) {
                                throw new IllegalStateException();
                            }
                            int level;
                            if (client.planeOverride * -1616839021 == -1) {
                                if (i >= -868636165) {
                                    return;
                                }
                                level = 1779737937 * ProjectionRenderer.scene.plane;
                            } else {
                                level = client.planeOverride * -1616839021;
                            }
                            // The helper takes loc_id_hi and loc_value before b_loc and loc_id,
                            // which differs from the read order.
                            PathGrid.addLocationEntry(level, x, y,
                                    loc_id_hi, loc_value,
                                    b_loc, loc_id, loc_id_low,
                                    loc_id_tmp, levelOveride,
                                    -653134452);
                        }
                    }
                }
                return;
            }
            // Launches an entity from a source tile toward a destination tile given as signed
            // offsets from it; both tiles must be inside the scene.
            if (MapIconType.TYPE_2 == type) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int a_mask = tscript_buffer.readU16C(957050459);
                int c_npc = tscript_buffer.readU16B(2053224048);
                int loc_id_hi = tscript_buffer.readU16(-1568779287);
                int loc_id_tmp = tscript_buffer.readU16B(2053224048);
                int b_loc = tscript_buffer.readU8C(-1835419443);
                int x = -1499591653 * ScriptOps.scriptCounter + (b_loc >> 4 & 7);
                int y = 665074917 * NameHash.cursor + (b_loc & 7);
                int start_offset = tscript_buffer.readU16B(2053224048);
                int e_face = tscript_buffer.readU16D(2115515403);
                // Both of these byte fields are scaled by 4 before use, so a byte of 10 becomes
                // 40.
                int c_loc = tscript_buffer.readU8B(-1902688806) * 4;
                byte d_offset = (byte) tscript_buffer.readS8((byte) -16);
                int c_loc2 = tscript_buffer.readU8E(-2008352914) * 4;
                byte e_offset = (byte) tscript_buffer.readS8((byte) 35);
                int slope = tscript_buffer.readU8E(-1691592100);
                // The destination is the source plus a signed byte offset: source x 20 with
                // d_offset -3 gives destX 17.
                int destX = d_offset + x;
                int destY = e_offset + y;
                if (x >= 0) {
                    if (i >= -868636165) {
                        return;
                    }
                    if (y >= 0) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        if (x < ProjectionRenderer.scene.sizeX * -942555843) {
                            if (i >= -868636165) {
                                throw new IllegalStateException();
                            }
                            if (y < 379101543 * ProjectionRenderer.scene.sizeY) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                // destX and destY can leave the scene even when the source is
                                // inside it, so they get range tests of their own.
                                if (destX >= 0) {
                                    if (i >= -868636165) {
                                        throw new IllegalStateException();
                                    }
                                    if (destY >= 0 && destX < ProjectionRenderer.scene.sizeX * -942555843) {
                                        if (i >= -868636165) {
                                            throw new IllegalStateException();
                                        }
                                        // A loc_id_hi of 65535 suppresses the spawn even when both
                                        // tiles are valid.
                                        if (destY < ProjectionRenderer.scene.sizeY * 379101543 && 65535 != loc_id_hi) {
                                            if (i >= -868636165) {
                                                throw new IllegalStateException();
                                            }
                                            int d_loc;
                                            if (-1616839021 * client.planeOverride == -1) {
                                                if (i >= -868636165) {
                                                    throw new IllegalStateException();
                                                }
                                                d_loc = 1779737937 * ProjectionRenderer.scene.plane;
                                            } else {
                                                d_loc = -1616839021 * client.planeOverride;
                                            }
                                            // spawnEntity takes the plane, the source and the
                                            // destination first, then the remaining fields in an
                                            // order unlike the read order.
                                            SceneUtil2.spawnEntity(d_loc, x, y, destX, destY, e_face, loc_id_hi, c_loc, c_loc2, loc_id_tmp, c_npc, slope, start_offset, a_mask, (byte) 70);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Queues a location change at one tile using the shape and rotation from a single
            // packed byte, with fixed -1, 31, 0 and -1 arguments in place of further message
            // fields.
            if (type == MapIconType.TYPE_7B) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                // The packed byte is split as in the other branches: value >> 2 is the shape and
                // value & 3 the rotation.
                int c_npc = tscript_buffer.readU8E(-471124965);
                int shape = c_npc >> 2;
                int rotation = c_npc & 3;
                int layer = client.shapeToLayer[shape];
                int position = tscript_buffer.readU8B(-1812277019);
                int x = (position >> 4 & 7) + -1499591653 * ScriptOps.scriptCounter;
                int y = NameHash.cursor * 665074917 + (position & 7);
                if (x >= 0) {
                    if (i >= -868636165) {
                        return;
                    }
                    if (y >= 0) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        if (x < ProjectionRenderer.scene.sizeX * -942555843) {
                            if (i >= -868636165) {
                                return;
                            }
                            if (y < 379101543 * ProjectionRenderer.scene.sizeY) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                int plane;
                                if (client.planeOverride * -1616839021 == -1) {
                                    if (i >= -868636165) {
                                        throw new IllegalStateException();
                                    }
                                    plane = ProjectionRenderer.scene.plane * 1779737937;
                                } else {
                                    plane = -1616839021 * client.planeOverride;
                                }
                                // Same LocChangeQueue.enqueue as the TYPE_4B branch, which passes
                                // message fields where this branch passes -1 and 31.
                                LocChangeQueue.enqueue(ProjectionRenderer.scene, plane, x, y, layer, -1, shape, rotation, 31, 0, -1, 1462560549);
                            }
                        }
                    }
                }
                return;
            }
            // Removes ground items at one tile; here the packed position is read first, before the
            // three 16-bit fields.
            if (MapIconType.TYPE_11 == type) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int b_loc = tscript_buffer.readU8E(2017870936);
                int x = (b_loc >> 4 & 7) + -1499591653 * ScriptOps.scriptCounter;
                int y = (b_loc & 7) + NameHash.cursor * 665074917;
                int loc_id_hi = tscript_buffer.readU16B(2053224048);
                int a_mask = tscript_buffer.readU16F(1288215296);
                int loc_id_tmp = tscript_buffer.readS16B(-2129892173);
                if (x >= 0) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (y >= 0 && x < -942555843 * ProjectionRenderer.scene.sizeX) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        if (y < ProjectionRenderer.scene.sizeY * 379101543) {
                            int byte8;
                            if (-1 == -1616839021 * client.planeOverride) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                byte8 = 1779737937 * ProjectionRenderer.scene.plane;
                            } else {
                                byte8 = -1616839021 * client.planeOverride;
                            }
                            // The three trailing fields go to the remover unchanged; this branch
                            // does not touch scene.groundItems itself.
                            GroundItemPath.removeGroundItems(byte8, x, y, loc_id_hi, a_mask, loc_id_tmp, 1343281841);
                        }
                    }
                }
                return;
            }
            // Queues a positional sound, but only when the tile is in the scene, the local player
            // is near it, the area sound volume setting is non-zero, the loop count is positive
            // and the queue has room.
            if (type == MapIconType.TYPE_7C) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int b_loc = tscript_buffer.readU8E(1683667060);
                int x = ScriptOps.scriptCounter * -1499591653 + (b_loc >> 4 & 7);
                int y = (b_loc & 7) + NameHash.cursor * 665074917;
                // Keeping only the low five bits limits the radius to 0-31; for example 0x25
                // becomes 5.
                int radius = tscript_buffer.readU8C(-1689059030) & 0x1f;
                int soundId = tscript_buffer.readS16(-376194829);
                int loops = tscript_buffer.readU8B(-1751260172);
                int volume = tscript_buffer.readU8B(-1826921523);
                int delay = tscript_buffer.readU8D(-1989963267);
                if (x >= 0) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (y >= 0 && x < ProjectionRenderer.scene.sizeX * -942555843) {
                        if (i >= -868636165) {
                            return;
                        }
                        if (y < ProjectionRenderer.scene.sizeY * 379101543) {
                            if (i >= -868636165) {
                                return;
                            }
                            // The test is a square, not a circle: with x 40 and radius 4 the range
                            // is 5, so the player's first path x must lie from 35 to 45, and
                            // likewise for y.
                            int range = 1 + radius;
                            // only queue the sound when the local player stands within range of the tile
                            if (RestRequest.loader.pathX[0] >= x - range) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                if (RestRequest.loader.pathX[0] <= range + x) {
                                    if (i >= -868636165) {
                                        throw new IllegalStateException();
                                    }
                                    if (RestRequest.loader.pathY[0] >= y - range) {
                                        if (i >= -868636165) {
                                            throw new IllegalStateException();
                                        }
                                        if (RestRequest.loader.pathY[0] <= range + y) {
                                            if (i >= -868636165) {
                                                return;
                                            }
                                            // A volume setting of 0 drops the sound outright;
                                            // nothing keeps it for later.
                                            if (UrlLauncher.sessionStore.getAreaSoundVolume(-559048077) != 0) {
                                                if (i >= -868636165) {
                                                    throw new IllegalStateException();
                                                }
                                                // A loop count of 0 also drops the sound.
                                                if (loops > 0) {
                                                    if (i >= -868636165) {
                                                        return;
                                                    }
                                                    // Sounds arriving while the count is 50 or more are
                                                    // discarded rather than overwriting a queued one.
                                                    if (-883196385 * client.queuedSoundEffectCount < 50) {
                                                        if (i >= -868636165) {
                                                            throw new IllegalStateException();
                                                        }
                                                        // All six arrays are written at the same index, so
                                                        // one slot describes one sound, and the effect
                                                        // object for that slot is reset to null.
                                                        client.queuedSoundEffectIds[-883196385 * client.queuedSoundEffectCount] = soundId;
                                                        client.queuedSoundEffects[client.queuedSoundEffectCount * -883196385] = null;
                                                        // x is shifted up by 16, y by 8, and the radius is
                                                        // added below them: x 40, y 12 and radius 4 give
                                                        // 2621440 + 3072 + 4 = 2624516.
                                                        client.queuedSoundEffectLocations[client.queuedSoundEffectCount * -883196385] = radius
                                                                + ((x << 16) + (y << 8));
                                                        client.queuedSoundEffectLoops[client.queuedSoundEffectCount * -883196385] = loops;
                                                        client.queuedSoundEffectDelays[-883196385 * client.queuedSoundEffectCount] = delay;
                                                        client.soundVolumes[-883196385 * client.queuedSoundEffectCount] = volume;
                                                        // The count changes only after all six slots are
                                                        // written, and the change hook runs after that.
                                                        client.queuedSoundEffectCount -= 1974960673;
                                                        client.queuedSoundEffectCountChanged(-1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Recolors a location at one tile using three colour fields; this branch tests against
            // a fixed 104 by 104 area rather than the scene's size fields.
            if (MapIconType.TYPE_17 == type) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int base_color = tscript_buffer.readU16G(1554751216);
                // This value and desaturated_color are narrowed to short, so a read above 32767
                // turns negative, for example 40000 becomes -25536.
                short supplemented_color = (short) tscript_buffer.readU16H((byte) -79);
                int b_loc = tscript_buffer.readU8D(-2129163505);
                int x = (b_loc >> 4 & 7) + ScriptOps.scriptCounter * -1499591653;
                int y = (b_loc & 7) + NameHash.cursor * 665074917;
                int loc_id_tmp = tscript_buffer.readS16(-1521666144);
                int loc_dir = tscript_buffer.readU8F(1593910171);
                int a_mask = tscript_buffer.readU16F(249535076);
                int loc_id_hi = tscript_buffer.readU16B(2053224048);
                short desaturated_color = (short) tscript_buffer.readU16G(572561718);
                if (x >= 0) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (y >= 0 && x < 104) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        if (y < 104) {
                            int byte5;
                            if (-1 == client.planeOverride * -1616839021) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                byte5 = 1779737937 * ProjectionRenderer.scene.plane;
                            } else {
                                byte5 = client.planeOverride * -1616839021;
                            }
                            // The colours reach applyRecolor after the location fields,
                            // desaturated first and base last, roughly the reverse of their read
                            // order.
                            LocRecolor.applyRecolor(byte5, x, y, loc_id_tmp, a_mask, desaturated_color, loc_dir, supplemented_color, base_color, loc_id_hi, (byte) 120);
                        }
                    }
                }
                return;
            }
            // Sets the quantity of a ground item on one tile and then raises a change event; when
            // the tile is outside the scene this branch has no return.
            if (MapIconType.TYPE_ITEM_COUNT == type) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int quantity = tscript_buffer.readU8B(-2030787597);
                int b_loc = tscript_buffer.readU8D(-1951682098);
                int x = (b_loc >> 4 & 7) + -1499591653 * ScriptOps.scriptCounter;
                int y = (b_loc & 7) + NameHash.cursor * 665074917;
                int itemId = tscript_buffer.readS16(439518942);
                // The item list is looked up on the scene's current plane, ignoring
                // client.planeOverride, while the event below uses the override when one is set.
                int currentPlane = 1779737937 * ProjectionRenderer.scene.plane;
                if (x >= 0) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (y >= 0 && x < ProjectionRenderer.scene.sizeX * -942555843) {
                        if (i >= -868636165) {
                            return;
                        }
                        if (y < 379101543 * ProjectionRenderer.scene.sizeY) {
                            if (i >= -868636165) {
                                throw new IllegalStateException();
                            }
                            // groundItems is indexed by plane, x and y; a tile with no list gives
                            // null, which skips the update but still lets the event run.
                            NodeDequeImpl items = ProjectionRenderer.scene.groundItems[currentPlane][x][y];
                            if (items != null) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                for (GroundItem item = (GroundItem) items.first(); null != item; item = (GroundItem) items.next()) {
                                    // The message id is masked to its low 15 bits before
                                    // comparing, so a raw -32763 (0x8005) matches an item whose id
                                    // is 5.
                                    if (1090320351 * item.id == (itemId & 0x7fff)) {
                                        if (i >= -868636165) {
                                            throw new IllegalStateException();
                                        }
                                        // Only the first matching item in the list changes; later
                                        // items with the same id keep their quantity.
                                        item.setQuantity(quantity, (byte) -11);
                                        break;
                                    }
                                }
                            }
                            // The range tests are repeated before the event is raised, this time
                            // with the plane chosen from the override.
                            if (x >= 0) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                if (y >= 0) {
                                    if (i >= -868636165) {
                                        return;
                                    }
                                    if (x < ProjectionRenderer.scene.sizeX * -942555843) {
                                        if (i >= -868636165) {
                                            throw new IllegalStateException();
                                        }
                                        if (y < 379101543 * ProjectionRenderer.scene.sizeY) {
                                            if (i >= -868636165) {
                                                throw new IllegalStateException();
                                            }
                                            int plane;
                                            if (-1616839021 * client.planeOverride == -1) {
                                                if (i >= -868636165) {
                                                    throw new IllegalStateException();
                                                }
                                                plane = ProjectionRenderer.scene.plane * 1779737937;
                                            } else {
                                                plane = client.planeOverride * -1616839021;
                                            }
                                            // The unmasked itemId is passed here, so the event
                                            // receives the high bit that the lookup above ignored.
                                            GroundItemEvents.quantityChanged(plane, x, y, itemId, quantity, (byte) 18);
                                        }
                                    }
                                }
                            }
                            // Returning here stops the later type tests; this line is reached only
                            // when the tile passed the outer range tests.
                            return;
                        }
                    }
                }
            }
            // Applies a location effect at one tile within a fixed 104 by 104 area; the current
            // plane is captured before the range tests and replaced by the override when one is
            // set.
            if (MapIconType.TYPE_7A == type) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int c_loc_angle = tscript_buffer.readS16(1246431988);
                int b_loc = tscript_buffer.readU8D(-1225624021);
                int x = ScriptOps.scriptCounter * -1499591653 + (b_loc >> 4 & 7);
                int y = NameHash.cursor * 665074917 + (b_loc & 7);
                int an_speed = tscript_buffer.readU16F(1332773188);
                int level = ProjectionRenderer.scene.plane * 1779737937;
                if (0 <= x) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (x < 104) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        if (0 <= y) {
                            if (i >= -868636165) {
                                throw new IllegalStateException();
                            }
                            if (y < 104) {
                                int spell_book;
                                if (-1 == client.planeOverride * -1616839021) {
                                    if (i >= -868636165) {
                                        throw new IllegalStateException();
                                    }
                                    spell_book = level;
                                } else {
                                    spell_book = -1616839021 * client.planeOverride;
                                }
                                // The signed 16-bit field and the unsigned one are passed as read,
                                // after the plane and tile.
                                LocEffectHandler.handle(spell_book, x, y, c_loc_angle, an_speed, (byte) -70);
                            }
                        }
                    }
                }
                return;
            }
            // Queues a location change like TYPE_7B, but fills the slots that branch sets to -1
            // and 31 with e_loc_face and with b_loc, the first byte read, which here is not the
            // position.
            if (type == MapIconType.TYPE_4B) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int b_loc = tscript_buffer.readU8D(-1478546870);
                int e_loc_face = tscript_buffer.readU16(797504690);
                int b_loc2 = tscript_buffer.readU8E(-951078792);
                int shape = b_loc2 >> 2;
                int rotation = b_loc2 & 3;
                // The layer comes from the shape through client.shapeToLayer, as in the other
                // branches, despite the variable's name.
                int loc_angle = client.shapeToLayer[shape];
                int position = tscript_buffer.readU8B(-1852495299);
                int x = (position >> 4 & 7) + ScriptOps.scriptCounter * -1499591653;
                int y = (position & 7) + 665074917 * NameHash.cursor;
                if (x >= 0) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (y >= 0 && x < -942555843 * ProjectionRenderer.scene.sizeX) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        if (y < 379101543 * ProjectionRenderer.scene.sizeY) {
                            if (i >= -868636165) {
                                throw new IllegalStateException();
                            }
                            int plane;
                            if (client.planeOverride * -1616839021 == -1) {
                                if (i >= -868636165) {
                                    return;
                                }
                                plane = 1779737937 * ProjectionRenderer.scene.plane;
                            } else {
                                plane = client.planeOverride * -1616839021;
                            }
                            LocChangeQueue.enqueue(ProjectionRenderer.scene, plane, x, y, loc_angle, e_loc_face, shape, rotation, b_loc, 0, -1, 1505187858);
                        }
                    }
                }
                return;
            }
            // Removes a location at one tile inside a fixed 104 by 104 area.
            if (MapIconType.TYPE_5 == type) {
                if (i >= -868636165) {
                    return;
                }
                int e_loc_index = tscript_buffer.readU16(-478865417);
                int loc_modifier = tscript_buffer.readU16I(-815683276);
                int a_loc = tscript_buffer.readU8D(-986901816);
                int x = (a_loc >> 4 & 7) + ScriptOps.scriptCounter * -1499591653;
                int y = (a_loc & 7) + NameHash.cursor * 665074917;
                // Both lower bounds are tested together here.
                if (x >= 0 && y >= 0) {
                    if (i >= -868636165) {
                        return;
                    }
                    if (x < 104) {
                        if (i >= -868636165) {
                            return;
                        }
                        if (y < 104) {
                            if (i >= -868636165) {
                                throw new IllegalStateException();
                            }
                            int byte4;
                            if (client.planeOverride * -1616839021 == -1) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                byte4 = 1779737937 * ProjectionRenderer.scene.plane;
                            } else {
                                byte4 = client.planeOverride * -1616839021;
                            }
                            // removeLocation receives the plane, the tile and both 16-bit fields
                            // in read order.
                            LocationRemover.removeLocation(byte4, x, y, e_loc_index, loc_modifier, -980124054);
                        }
                    }
                }
                return;
            }
            // Sets an animation on a location; the accepted range is 0 to 102 on each axis, one
            // less than the 104 used by other branches.
            if (MapIconType.TYPE_4A == type) {
                if (i >= -868636165) {
                    throw new IllegalStateException();
                }
                int loc_hash = tscript_buffer.readS16(2126406139);
                int b_loc = tscript_buffer.readU8B(-2047973215);
                int x = (b_loc >> 4 & 7) + -1499591653 * ScriptOps.scriptCounter;
                int y = 665074917 * NameHash.cursor + (b_loc & 7);
                int b_loc2 = tscript_buffer.readU8E(2001824048);
                // value >> 2 is the shape, here named loc_level, and value & 3 the rotation; the
                // shape selects the layer from client.shapeToLayer.
                int loc_level = b_loc2 >> 2;
                int rotation = b_loc2 & 3;
                int loc_angle = client.shapeToLayer[loc_level];
                if (0 <= x) {
                    if (i >= -868636165) {
                        throw new IllegalStateException();
                    }
                    if (x < 103) {
                        if (i >= -868636165) {
                            throw new IllegalStateException();
                        }
                        if (0 <= y) {
                            if (i >= -868636165) {
                                throw new IllegalStateException();
                            }
                            if (y < 103) {
                                if (i >= -868636165) {
                                    throw new IllegalStateException();
                                }
                                int plane;
                                if (-1 == -1616839021 * client.planeOverride) {
                                    if (i >= -868636165) {
                                        throw new IllegalStateException();
                                    }
                                    plane = ProjectionRenderer.scene.plane * 1779737937;
                                } else {
                                    plane = -1616839021 * client.planeOverride;
                                }
                                // Looks for a pending spawn on this plane, tile and layer; the
                                // result may be null.
                                PendingSpawn spawn = NodeListIterator.findNode(ProjectionRenderer.scene, plane, x, y, loc_angle, (byte) 42);
                                if (null != spawn) {
                                    if (i >= -868636165) {
                                        throw new IllegalStateException();
                                    }
                                    // If the pending spawn's object definition is animated, the
                                    // animation is stored on the spawn and the branch returns, so
                                    // LocUpdater is not tried.
                                    if (HttpMethod.getCachedDefinition(915934251 * spawn.objectId, -1681272421).animated) {
                                        spawn.animationId = loc_hash * -1839384437;
                                        return;
                                    }
                                }
                                // Otherwise LocUpdater gets the change; a true result ends the
                                // branch without touching the spawn.
                                if (LocUpdater.tryUpdate(plane, x, y, loc_level, rotation, loc_angle, loc_hash, -1293117627)) {
                                    if (i >= -868636165) {
                                        throw new IllegalStateException();
                                    }
                                    return;
                                }
                                // When LocUpdater returns false and a spawn exists, one whose
                                // definition is not animated, the animation is still stored on it.
                                if (spawn != null) {
                                    spawn.animationId = -1839384437 * loc_hash;
                                }
                            }
                        }
                    }
                }
                return;
            }
        } catch (RuntimeException runtimeexception) {
            // A runtime failure in any branch, including a bad index into shapeToLayer or
            // scene.players, leaves through this wrapper with one tag for the whole method.
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gp.kz(").append(')').toString());
        }
    }

    /**
     * Searches for a ScriptContext under up to three keys and returns the first hit; key is part
     * of every lookup key and is also passed as the second argument.
     */
    static ScriptContext findObjectAt(int key, int magic_, int interfaceid_, int check) {
        try {
            // The first lookup key packs magic_ and key together through MinimapIcon.packCoords.
            ScriptContext found = InterfaceManager.lookup(MinimapIcon.packCoords(magic_, key, -115097600), key, (byte) 110);
            if (found != null) {
                if (check <= 830753939) {
                    throw new IllegalStateException();
                }
                return found;
            }
            // The second key is (-3 - interfaceid_) shifted left by 8, plus key; with interfaceid_
            // 0 and key 5 that is -768 + 5 = -763.
            found = InterfaceManager.lookup((-3 - interfaceid_ << 8) + key, key, (byte) 83);
            if (found != null) {
                if (check <= 830753939) {
                    throw new IllegalStateException();
                }
                return found;
            }
            // The last key is key - 512; key 5 gives -507.
            found = InterfaceManager.lookup(key - 512, key, (byte) 22);
            if (found != null) {
                if (check <= 830753939) {
                    throw new IllegalStateException();
                }
                return found;
            }
            // Null means none of the three lookups found a context, so callers must handle it.
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gp.aw(").append(')').toString());
        }
    }

    static final int STATE_LIMIT = 24;

    @Override
    void applyModeA(PacketBuffer buffer, byte mode_id) {
        try {
            // The string is kept in text; the following read only moves the buffer past one more
            // value, which is dropped.
            text = buffer.readString((short) -5444);
            buffer.readValue(-414237403);
        } catch (RuntimeException runtimeexception) {
            // Uses the same tag as createHandler, so the tag alone does not tell the two apart.
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gp.ab(").append(')').toString());
        }
    }

    @Override
    void applyModeB(PacketBuffer buffer) {
        // Same two reads as applyModeA but with no catch, so a failure propagates unwrapped.
        text = buffer.readString((short) 13938);
        buffer.readValue(22834545);
    }

    @Override
    void applyModeC(PacketBuffer buffer) {
        // Same effect as applyModeB; only the constant arguments to the reads differ.
        text = buffer.readString((short) 5226);
        buffer.readValue(-273692211);
    }

    @Override
    void applyModeD(PacketBuffer buffer) {
        // Same effect as applyModeB; only the constant arguments to the reads differ.
        text = buffer.readString((short) -13575);
        buffer.readValue(1493436347);
    }

    @Override
    void applyModeE(PacketWriter writer, int i) {
        try {
            // Copies text into the writer, so null is copied if no read mode has run on this
            // instance.
            writer.text = text;
        } catch (RuntimeException runtimeexception) {
            // Shares its tag with findObjectAt.
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("gp.aw(").append(')').toString());
        }
    }

    @Override
    void applyModeF(PacketWriter writer) {
        // Same copy as applyModeE, without the catch.
        writer.text = text;
    }
}
