/*
 * Holds seventeen fixed SceneKind constants, lookup helpers that fall back to KIND_0, and several
 * static client routines. repositionScene is the largest of these. When the scene base moves, it
 * records the new region and shows a loading label. It then shifts every npc, player, world
 * entity, ground-item tile, pending spawn, destination and four static values by the base change.
 * Finally it clears projectiles and graphics objects and reinitialises the four collision maps.
 * The remaining statics load and cache inventory definitions, draw a bevelled scrollbar, frame
 * chat messages and read a bit-mask table.
 */
package unnamed;

public class SceneKind implements Indexed {
   static final SceneKind KIND_0;
   final int primaryId;
   static final SceneKind KIND_1;
   final int plane;
   static final SceneKind KIND_2;
   static final SceneKind KIND_3;
   static final SceneKind KIND_4;
   static final SceneKind KIND_5;
   static final SceneKind KIND_6;
   static final SceneKind KIND_7;
   static final SceneKind KIND_8;
   static final SceneKind KIND_9;
   static final SceneKind KIND_10;
   final int secondaryId;
   static final SceneKind KIND_11;
   static final SceneKind KIND_12;
   static final SceneKind KIND_13;
   static final SceneKind KIND_14;
   static final SceneKind KIND_15;
   static final SceneKind KIND_16;
   static Bounds sharedCache;
   public static final int BUFFER_LIMIT = 131072;
   static final int SLOT_LIMIT = 100;

   static {
      // KIND_0 is the only constant with plane and extra set to −1, and it is what findById and
      // findByIdAlt return when no match exists.
      KIND_0 = new SceneKind(0, 0, null, -1, -1);
      KIND_1 = new SceneKind(1, 1, null, 0, 2);
      KIND_2 = new SceneKind(2, 2, null, 1, 2);
      KIND_3 = new SceneKind(3, 3, null, 2, 2);
      KIND_4 = new SceneKind(4, 4, null, 3, 1);
      KIND_5 = new SceneKind(5, 5, null, 4, 1);
      KIND_6 = new SceneKind(6, 6, null, 5, 1);
      KIND_7 = new SceneKind(7, 7, null, 6, 3);
      KIND_8 = new SceneKind(8, 8, null, 7, 3);
      KIND_9 = new SceneKind(9, 9, null, 8, 3);
      KIND_10 = new SceneKind(10, 10, null, 0, 7);
      KIND_11 = new SceneKind(11, 11, null, 1, 7);
      KIND_12 = new SceneKind(12, 12, null, 2, 7);
      KIND_13 = new SceneKind(13, 13, null, 3, 7);
      KIND_14 = new SceneKind(14, 14, null, 4, 7);
      KIND_15 = new SceneKind(15, 15, null, 5, 7);
      KIND_16 = new SceneKind(16, 16, null, 0, 5);
   }

   /**
    * With skipIfUnchanged set, a call whose regionX and regionY both equal the stored region
    * returns before touching anything. Otherwise the new region is stored first, so a repeat call
    * with the same values and the flag set becomes a no-op.
    */
   static final void repositionScene(int regionX, int regionY, boolean skipIfUnchanged, int key) {
      try {
         if(skipIfUnchanged) {
            if(key != -553828434) {
               throw new IllegalStateException();
            }

            if(645625339 * MathUtil.lastIndex == regionX) {
               if(key != -553828434) {
                  throw new IllegalStateException();
               }

               if(regionY == SpawnedEntity.id * 1258490961) {
                  return;
               }
            }
         }

         MathUtil.lastIndex = regionX * -741257933;
         SpawnedEntity.id = regionY * 1191820465;
         InterfaceManager.setGameState(25, (byte)65);
         client.mapLoading = true;
         SessionState.drawHoverLabel(ChatStrings.loadingText, true, -1473480158);
         // The old bases are read before they are overwritten because every later shift uses the
         // difference between the new and the old base.
         int oldBaseX = -369730497 * GameAssets.worldView.baseX;
         int oldBaseY = 94507959 * GameAssets.worldView.baseY;
         // The base is derived from the region value minus 6 on each axis. The delta is the change
         // in that base, and the fine deltas are 128 times larger: a base move of 8 gives deltaX 8
         // and fineDeltaX 1024.
         GameAssets.worldView.baseX = 1547476472 * (regionX - 6);
         GameAssets.worldView.baseY = 632410168 * (regionY - 6);
         int deltaX = GameAssets.worldView.baseX * -369730497 - oldBaseX;
         int deltaY = GameAssets.worldView.baseY * 94507959 - oldBaseY;
         int fineDeltaX = deltaX * 128;
         int fineDeltaY = 128 * deltaY;

         // shift every tracked entity by the change of the scene base
         for(int index = 0; index < 65536; ++index) {
            if(key != -553828434) {
               throw new IllegalStateException();
            }

            Renderable renderable = GameAssets.worldView.npcs[index];
            if(renderable != null) {
               if(key != -553828434) {
                  throw new IllegalStateException();
               }

               // The ten-step path arrays and the start and end values shift by the coarse delta,
               // while x and y shift by the fine delta.
               for(int step = 0; step < 10; ++step) {
                  renderable.pathX[step] -= deltaX;
                  renderable.pathY[step] -= deltaY;
               }

               renderable.x -= 1064894841 * fineDeltaX;
               renderable.y -= fineDeltaY * -1889274203;
               renderable.startX -= -88569769 * deltaX;
               renderable.startY -= 1908560271 * deltaY;
               renderable.endX -= -38596339 * deltaX;
               renderable.endY -= -1496034525 * deltaY;
            }
         }

         for(int index = 0; index < 2048; ++index) {
            Actor actor = GameAssets.worldView.players[index];
            if(actor != null) {
               if(key != -553828434) {
                  throw new IllegalStateException();
               }

               for(int step = 0; step < 10; ++step) {
                  if(key != -553828434) {
                     throw new IllegalStateException();
                  }

                  actor.pathX[step] -= deltaX;
                  actor.pathY[step] -= deltaY;
               }

               actor.x -= fineDeltaX * 1064894841;
               actor.y -= fineDeltaY * -1889274203;
               actor.startX -= -88569769 * deltaX;
               actor.startY -= 1908560271 * deltaY;
               actor.endX -= deltaX * -38596339;
               actor.endY -= deltaY * -1496034525;
            }
         }

         for(int index = 0; index < 2048; ++index) {
            if(key != -553828434) {
               throw new IllegalStateException();
            }

            WorldEntity worldEntity = GameAssets.worldView.worldEntities[index];
            if(worldEntity != null) {
               if(key != -553828434) {
                  throw new IllegalStateException();
               }

               // World entities are moved through translate with the negated fine deltas instead
               // of by field-by-field updates.
               worldEntity.translate(-fineDeltaX, -fineDeltaY, -1391090453);
            }
         }

         // Ground items are copied in place, with tile (x, y) taking the pile from (x + deltaX, y
         // + deltaY). The scan must therefore run in the direction that reads each source before
         // it is overwritten: ascending for a non-negative delta, descending from 103 for a
         // negative one.
         int startX = 0;
         int endX = 104;
         int stepX = 1;
         if(deltaX < 0) {
            if(key != -553828434) {
               throw new IllegalStateException();
            }

            startX = 103;
            endX = -1;
            stepX = -1;
         }

         int startY = 0;
         int endY = 104;
         int stepY = 1;
         if(deltaY < 0) {
            if(key != -553828434) {
               return;
            }

            startY = 103;
            endY = -1;
            stepY = -1;
         }

         for(int tileX = startX; tileX != endX; tileX += stepX) {
            if(key != -553828434) {
               throw new IllegalStateException();
            }

            for(int tileY = startY; tileY != endY; tileY += stepY) {
               if(key != -553828434) {
                  return;
               }

               // For example, with deltaX 8, tile 0 takes source 8 and tile 95 takes 103. Tiles 96
               // to 103 have sources of 104 or more, so they fall through and are set to null.
               // Each of the four levels is handled the same way.
               int sourceX = tileX + deltaX;
               int sourceY = tileY + deltaY;

               for(int level = 0; level < 4; ++level) {
                  if(key != -553828434) {
                     throw new IllegalStateException();
                  }

                  if(0 <= sourceX) {
                     if(key != -553828434) {
                        return;
                     }

                     if(sourceX < 104 && 0 <= sourceY) {
                        if(key != -553828434) {
                           return;
                        }

                        if(sourceY < 104) {
                           GameAssets.worldView.groundItems[level][tileX][tileY] = GameAssets.worldView.groundItems[level][sourceX][sourceY];
                           continue;
                        }
                     }
                  }

                  GameAssets.worldView.groundItems[level][tileX][tileY] = null;
               }
            }
         }

         // Each pending spawn is shifted by the base change. A spawn whose tile lands outside 0 to
         // 103 on either axis falls through to unlinkAndDetach and is removed from the list.
         for(PendingSpawn spawn = (PendingSpawn)GameAssets.worldView.pendingSpawns.first(); spawn != null; spawn = (PendingSpawn)GameAssets.worldView.pendingSpawns.next()) {
            if(key != -553828434) {
               throw new IllegalStateException();
            }

            spawn.tileX -= deltaX * 433456269;
            spawn.tileY -= deltaY * 2141353789;
            if(-1049010619 * spawn.tileX >= 0) {
               if(key != -553828434) {
                  throw new IllegalStateException();
               }

               if(104 > -1049010619 * spawn.tileX) {
                  if(key != -553828434) {
                     throw new IllegalStateException();
                  }

                  if(spawn.tileY * 1650497557 >= 0) {
                     if(key != -553828434) {
                        return;
                     }

                     if(104 > 1650497557 * spawn.tileY) {
                        continue;
                     }

                     if(key != -553828434) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            spawn.unlinkAndDetach();
         }

         // The destination is shifted only when its decoded X is non-zero; a zero value is left as
         // it is.
         if(-1064589619 * client.destinationX != 0) {
            if(key != -553828434) {
               throw new IllegalStateException();
            }

            client.destinationX -= -412043771 * deltaX;
            client.destinationY -= deltaY * 1019700057;
         }

         // Queued sound effects are discarded and the camera is unlocked rather than shifted. The
         // four static values below move by delta << 7, the same 128-times scale as the fine
         // entity coordinates.
         client.queuedSoundEffectCount = 0;
         client.queuedSoundEffectCountChanged(-1);
         client.cameraLocked = false;
         CacheHolder.keyIndex -= -1354235269 * (deltaX << 7);
         TimeUtil.lastTick -= (deltaY << 7) * -361393603;
         ClearRequestTask.instanceCount -= -1273317221 * (deltaX << 7);
         SpriteKey.focusY -= -1283923571 * (deltaY << 7);
         client.mapFlagTarget = -2123200993;
         // Projectiles and graphics objects are cleared rather than shifted, and the collision
         // maps for all four levels are reinitialised for the new area.
         GameAssets.worldView.projectiles.clear();
         GameAssets.worldView.graphicsObjects.clear();

         for(int level = 0; level < 4; ++level) {
            if(key != -553828434) {
               return;
            }

            GameAssets.worldView.collisionMaps[level].reinitialize(1942018309);
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fv.kv(" + ')');
      }
   }

   /**
    * getSlotValue, getId and getCount all return the same product of secondaryId.
    */
   @Override
   public int getSlotValue(int index) {
      try {
         return -1664735317 * this.secondaryId;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fv.aw(" + ')');
      }
   }

   @Override
   public int getId() {
      return -1664735317 * this.secondaryId;
   }

   /**
    * The message is framed by ChatStrings.messagePrefix and messageSuffix before being passed to
    * RestQueryTask.showMessage.
    */
   static final void showChatMessage(String message, int key) {
      try {
         RestQueryTask.showMessage(ChatStrings.messagePrefix + message + ChatStrings.messageSuffix, (byte)-63);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fv.af(" + ')');
      }
   }

   @Override
   public int getCount() {
      return -1664735317 * this.secondaryId;
   }

   /**
    * Each call builds a fresh array of all seventeen constants in id order, so a caller can modify
    * it without affecting others. valuesClone and valuesArray produce identical arrays.
    */
   static SceneKind[] valuesCopy() {
      return new SceneKind[] { KIND_0, KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11, KIND_12, KIND_13, KIND_14, KIND_15, KIND_16 };
   }

   static SceneKind[] valuesClone() {
      return new SceneKind[] { KIND_0, KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11, KIND_12, KIND_13, KIND_14, KIND_15, KIND_16 };
   }

   /**
    * Only primary, secondary and plane are stored, each multiplied by its own constant; name and
    * extra are accepted but not kept.
    */
   SceneKind(int primary, int secondary, String name, int planeValue, int extra) {
      this.primaryId = primary * -1839349955;
      this.secondaryId = secondary * -503604477;
      this.plane = planeValue * -1250259281;
   }

   /**
    * getPlane and getPlaneAt use the same read constant. getPlaneRaw and getPlaneScaled multiply
    * by different constants, so their results generally differ from getPlane.
    */
   int getPlane() {
      return -1292924849 * this.plane;
   }

   int getPlaneAt(int key) {
      try {
         return -1292924849 * this.plane;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fv.at(" + ')');
      }
   }

   int getPlaneRaw() {
      return this.plane * -729034103;
   }

   /**
    * Searches the array returned by TaskRunner.getAllTypes for the given id. An unknown id yields
    * KIND_0 rather than null, so callers get a usable kind in every case.
    */
   static SceneKind findById(int id) {
      SceneKind kind = (SceneKind)ScriptEvent.findType(TaskRunner.getAllTypes(203424698), id, -1864774197);
      if(kind == null) {
         kind = KIND_0;
      }

      return kind;
   }

   int getPlaneScaled() {
      return this.plane * -1238527427;
   }

   static SceneKind[] valuesArray() {
      return new SceneKind[] { KIND_0, KIND_1, KIND_2, KIND_3, KIND_4, KIND_5, KIND_6, KIND_7, KIND_8, KIND_9, KIND_10, KIND_11, KIND_12, KIND_13, KIND_14, KIND_15, KIND_16 };
   }

   /**
    * Definitions come from InvDefinition.cache when present; otherwise the file for this id in
    * group 5 is read from the archive. A missing file still produces a default InvDefinition, and
    * it is cached too, so later lookups for that id hit the cache instead of reading the archive
    * again.
    */
   public static InvDefinition loadDefinition(int id, int key) {
      try {
         InvDefinition definition = (InvDefinition)InvDefinition.cache.get(id);
         if(null != definition) {
            if(key <= -2026249287) {
               throw new IllegalStateException();
            }

            return definition;
         } else {
            byte[] data = InvDefinition.archive.takeFile(5, id, (byte)12);
            definition = new InvDefinition();
            if(null != data) {
               if(key <= -2026249287) {
                  throw new IllegalStateException();
               }

               definition.decode(new PacketBuffer(data));
            }

            InvDefinition.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fv.aw(" + ')');
      }
   }

   /**
    * Draws a 16-pixel-wide scrollbar. Arrow sprites fill the top and bottom 16 pixels and the
    * track fills the rest. The thumb takes height/scrollHeight of the track length, with a minimum
    * of 8. For example, height 100, scrollHeight 400 and position 150 give a track of 68, a thumb
    * of 17 and an offset of (68 − 17) · 150 / 300 = 25. scrollHeight must exceed height, because
    * an equal value makes the offset divisor zero.
    */
   static final void drawScrollbar(int x, int y, int scrollPosition, int height, int scrollHeight, short key) {
      try {
         ArchiveRegistry.scrollbarSprites[0].drawAt(x, y);
         ArchiveRegistry.scrollbarSprites[1].drawAt(x, y + height - 16);
         ClientConfig2.fillRect(x, y + 16, 16, height - 16 - 16, 1826315945 * client.scrollbarTrackColor);
         int thumbHeight = (height - 16 - 16) * height / scrollHeight;
         if(thumbHeight < 8) {
            thumbHeight = 8;
         }

         int thumbOffset = (height - 16 - 16 - thumbHeight) * scrollPosition / (scrollHeight - height);
         ClientConfig2.fillRect(x, y + 16 + thumbOffset, 16, thumbHeight, client.scrollbarThumbColor * 1679842447);
         // Two light lines along the left and top edges and two dark lines along the right and
         // bottom edges give the thumb a raised bevel.
         ClientConfig2.drawVerticalLine(x, y + 16 + thumbOffset, thumbHeight, 261255883 * client.scrollbarLightColor);
         ClientConfig2.drawVerticalLine(x + 1, y + 16 + thumbOffset, thumbHeight, client.scrollbarLightColor * 261255883);
         ClientConfig2.drawHorizontalLine(x, y + 16 + thumbOffset, 16, client.scrollbarLightColor * 261255883);
         ClientConfig2.drawHorizontalLine(x, y + 17 + thumbOffset, 16, client.scrollbarLightColor * 261255883);
         ClientConfig2.drawVerticalLine(x + 15, y + 16 + thumbOffset, thumbHeight, -646563825 * client.scrollbarDarkColor);
         ClientConfig2.drawVerticalLine(x + 14, y + 17 + thumbOffset, thumbHeight - 1, -646563825 * client.scrollbarDarkColor);
         ClientConfig2.drawHorizontalLine(x, y + 15 + thumbOffset + thumbHeight, 16, client.scrollbarDarkColor * -646563825);
         ClientConfig2.drawHorizontalLine(x + 1, y + 14 + thumbOffset + thumbHeight, 15, client.scrollbarDarkColor * -646563825);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fv.mw(" + ')');
      }
   }

   /**
    * Returns one entry of BitMath.bitMasks; an index outside the table throws, and the exception
    * is rewrapped.
    */
   public static int getTableValue(int index, int unused) {
      try {
         return BitMath.bitMasks[index];
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fv.aw(" + ')');
      }
   }

   /**
    * Performs the same lookup as findById with different call arguments, and also falls back to
    * KIND_0.
    */
   static SceneKind findByIdAlt(int id) {
      SceneKind kind = (SceneKind)ScriptEvent.findType(TaskRunner.getAllTypes(606243523), id, 1572914701);
      if(kind == null) {
         kind = KIND_0;
      }

      return kind;
   }
}
