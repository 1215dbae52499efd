/*
 * Groups static helpers. There is a cached loader for FloorOverlayDefinition, the return of byte
 * arrays to ByteArrayPool by exact size, a 16-bit fixed-point blend, an insert-or-update on a
 * player's PendingSpawn list, and archive sprite lookup. The constructor throws Error, so the
 * class is only used through its statics. The pool helper works on state shared through
 * ByteArrayPool and takes its lock. The spawn helper changes the deque held by the player it is
 * given.
 */
package unnamed;

public class ConfigLoader extends LinkedDualNode {

   static int cacheEntriesReceived;

   public static LruCache definitionCache = new LruCache(64);

   static final int salt = 1076101507;

   public final static int limit1792 = 1792;

   public final static int limit20 = 20;

   final static int local3 = 2;

   ConfigLoader() throws Throwable {
      throw new Error();
   }

   /**
    * Returns the cached definition for id if there is one. Otherwise it reads file id of group 4
    * from the archive.
    */
   public static FloorOverlayDefinition loadDefinition(int id, byte guard) {
      try {
         FloorOverlayDefinition definition = (FloorOverlayDefinition)FloorOverlayDefinition.cache.getNode(id);
         if(definition != null) {
            if(guard == 4) {
               throw new IllegalStateException();
            } else {
               return definition;
            }
         } else {
            byte[] data = FloorOverlayDefinition.archive.getFile(4, id, (byte) 12);
            definition = new FloorOverlayDefinition();
            // A missing file still yields a default definition. That default is colored and
            // cached, so later calls for this id never touch the archive again.
            if(data != null) {
               if(guard == 4) {
                  throw new IllegalStateException();
               }

               definition.decodeBuffer(new PacketBuffer(data), id, -1278516349);
            }

            // Colors are computed on every miss, whether or not data was decoded, before the
            // definition enters the cache.
            definition.computeColors((byte) 33);
            FloorOverlayDefinition.cache.putNode(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gf.aw(" + ')');
      }
   }

   /**
    * Keeps the array for reuse only when its length exactly matches a pool size and that pool has
    * room. Otherwise the array is simply not stored.
    */
   public static void returnBuffer(byte[] buffer, int guard) {
      try {
         // Pools and their counts are shared static state. Holding POOL_LOCK orders this against
         // other code that takes the same lock.
         synchronized(ByteArrayPool.POOL_LOCK) {
            // Each fixed pool is filled only while its stored count stays below its limit. A full
            // pool sends the array on to the later size checks.
            if(100 == buffer.length && -1743000459 * ByteArrayPool.count100 < ByteArrayPool.limit100 * -484580477) {
               if(guard <= -2035845378) {
                  throw new IllegalStateException();
               }

               ByteArrayPool.pool100[(ByteArrayPool.count100 += 632390621) * -1743000459 - 1] = buffer;
            } else {
               if(buffer.length == 5000) {
                  if(guard <= -2035845378) {
                     throw new IllegalStateException();
                  }

                  if(ByteArrayPool.count5000 * 1970175465 < -311290167 * ByteArrayPool.limit5000) {
                     ByteArrayPool.pool5000[(ByteArrayPool.count5000 += 834546265) * 1970175465 - 1] = buffer;
                     return;
                  }
               }

               if(10000 == buffer.length && ByteArrayPool.count10000 * -68216371 < ByteArrayPool.limit10000 * 1534603573) {
                  ByteArrayPool.pool10000[(ByteArrayPool.count10000 -= 743736571) * -68216371 - 1] = buffer;
               } else {
                  if(30000 == buffer.length) {
                     if(guard <= -2035845378) {
                        throw new IllegalStateException();
                     }

                     if(ByteArrayPool.count30000 * 1842818021 < ByteArrayPool.limit30000 * -1564218121) {
                        if(guard <= -2035845378) {
                           throw new IllegalStateException();
                        }

                        ByteArrayPool.pool30000[(ByteArrayPool.count30000 -= 1605953043) * 1842818021 - 1] = buffer;
                        return;
                     }
                  }

                  // Extra pools are tried only when they exist. extraSizes gives each one's array
                  // length, and NameHash.buffer holds its current fill count, which is advanced
                  // after storing.
                  if(ByteArrayPool.extraPools != null) {
                     if(guard <= -2035845378) {
                        throw new IllegalStateException();
                     }

                     for(int i = 0; i < AnimationLoader.extraSizes.length; ++i) {
                        if(guard <= -2035845378) {
                           throw new IllegalStateException();
                        }

                        // The first extra pool with a matching size and free room takes the array,
                        // and the search stops there.
                        if(AnimationLoader.extraSizes[i] == buffer.length && NameHash.buffer[i] < ByteArrayPool.extraPools[i].length) {
                           if(guard <= -2035845378) {
                              throw new IllegalStateException();
                           }

                           ByteArrayPool.extraPools[i][NameHash.buffer[i]++] = buffer;
                           return;
                        }
                     }

                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gf.ae(" + ')');
      }
   }

   // Fixed-point blend of two values with 16-bit weights.
   static final int interpolate(int second, int firstWeight, int first, int secondWeight, int guard) {
      try {
         // The parameter order is second, firstWeight, first, secondWeight. For first 100 with
         // weight 49152 and second 200 with weight 16384: 4915200 + 3276800 = 8192000, and
         // shifting right by 16 gives 125. The result is exact only while the weighted sum fits in
         // an int.
         return first * firstWeight + second * secondWeight >> 16;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gf.at(" + ')');
      }
   }

   /**
    * Finds the entry in player.spawns whose uid, level, tileX and tileY all match, or creates one.
    * It then overwrites count, rotation, respawnTicks, ticks, state and flags. Calling it again
    * with the same key updates one entry rather than adding a second.
    */
   static void addOrUpdateEntry(ClientPlayer player, int uid, int level, int tileX, int tileY, int count, int rotation, int respawnTicks, int flags, int ticks, int state, int guard) {
      try {
         NodeDequeImpl spawns = player.spawns;
         PendingSpawn found = null;
         PendingSpawn first = (PendingSpawn)spawns.peekFirst();

         // The scan stops at the first match, so any later entry with the same key is never
         // updated.
         for(PendingSpawn spawn = first; null != spawn; spawn = (PendingSpawn)spawns.advanceNext()) {
            if(guard <= 436957351) {
               throw new IllegalStateException();
            }

            if(1423598727 * spawn.uid == uid) {
               if(guard <= 436957351) {
                  throw new IllegalStateException();
               }

               if(level == spawn.level * -1049010619) {
                  if(guard <= 436957351) {
                     throw new IllegalStateException();
                  }

                  if(spawn.tileX * 1650497557 == tileX) {
                     if(guard <= 436957351) {
                        return;
                     }

                     if(tileY == -514825559 * spawn.tileY) {
                        found = spawn;
                        break;
                     }
                  }
               }
            }
         }

         // With guard at or below 436957351 no new entry is made and nothing is changed.
         if(found == null) {
            if(guard <= 436957351) {
               return;
            }

            found = new PendingSpawn();
            found.uid = -139910857 * uid;
            found.tileY = tileY * -2082774631;
            found.level = 433456269 * level;
            found.tileX = 2141353789 * tileX;
            found.id = 1839384437;
            // Collision info is loaded after the key fields and the fixed id are set, and before
            // the entry joins the list.
            TaskRunner.loadCollisionInfo(player, found, -1303764180);
            spawns.appendNode(found);
         }

         // These fields are written for both found and new entries, each stored multiplied by its
         // own constant.
         found.count = -1830530429 * count;
         found.rotation = rotation * -480396589;
         found.respawnTicks = 302638367 * respawnTicks;
         found.ticks = ticks * -355230991;
         found.state = 231015887 * state;
         found.setFlagsWithIgnored(flags, 1107990270);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gf.kf(" + ')');
      }
   }

   static ByteDecoder loadSequence(int guard) {
      try {
         // The position is reset to 0 before popFrame runs, so the frame is taken with the decoder
         // at its start.
         ByteDecoder.position = 0;
         ByteDecoder decoder = WorldMapRegion.popFrame( - 1008688603);
         return decoder;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gf.av(" + ')');
      }
   }

   static int cursor;

   static String getTrimmedText(ScriptContext2 widget, int guard) {
      return FontRepository.getTrimmedText(widget, guard);
   }

   /**
    * The sprite stored under the group and file names, or null when the archive lacks it.
    */
   static Sprite loadSprite(Archive archive, String group, String file, byte dummy) {
      if (!archive.hasFile(group, file, (byte) -28)) {
         return null;
      }

      // The group id is resolved first, because the file id is looked up within that group.
      int groupId = archive.getGroupId(group, (byte) 73);
      return SpriteDecoder.loadSprite(archive, groupId, archive.getFileId(groupId, file, -494653493));
   }

   /**
    * Returns exactly what loadSprite returns for the same arguments.
    */
   static Sprite loadFont(Archive archive, String group, String file, byte dummy) {
      return loadSprite(archive, group, file, dummy);
   }
}
