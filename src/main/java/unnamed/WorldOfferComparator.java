/*
 * Orders event entries by their slot value for use as a Comparator, with an option to put the
 * client's current world ahead of every other entry, and carries three static helpers: chat
 * message output, an index lookup in a linked cache, and a full reset of scene and cache state.
 * compare, compareObjects and compareObjectsAlt all cast both arguments to GrandExchangeEventEntry
 * and delegate to compareOfferWorlds. The only instance state is preferOwnWorld, which is read on
 * every comparison.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator;

public class WorldOfferComparator implements Comparator, RSGrandExchangeOfferOwnWorldComparator {
   /**
    * When true, an entry whose slot equals client.worldId sorts before any entry with a different
    * slot.
    */
   boolean preferOwnWorld;
   static final int SORT_FLAG = 32;
   static final int SORT_KEY = 5;
   static final int OWN_WORLD_KEY = 1020;
   static int sortCounter;

   /**
    * The class has no superclass of its own, so super.equals is Object.equals and this tests
    * reference identity.
    */
   public boolean matchesObject(Object other) {
      return super.equals(other);
   }

   public int compareObjects(Object first, Object second) {
      // Each guard value passed by the shown callers is below -1649099053, so the guard checks in
      // compareOfferWorlds never throw for these calls.
      return compareOfferWorlds((GrandExchangeEventEntry)first, (GrandExchangeEventEntry)second, -1688491936);
   }

   public int compareObjectsAlt(Object first, Object second) {
      return compareOfferWorlds((GrandExchangeEventEntry)first, (GrandExchangeEventEntry)second, -1747700610);
   }

   public boolean matchesReference(Object other) {
      return super.equals(other);
   }

   // Orders entries by world, putting the player's own world first when enabled.
   int compareOfferWorlds(GrandExchangeEventEntry first, GrandExchangeEventEntry second, int guard) {
      try {
         // Equal slots return 0 before the own-world check, so two entries on the client's world
         // tie. Example: with preferOwnWorld set and worldId 302, slots (302, 5) give -1 and (5,
         // 302) give 1; with it unset, (302, 5) gives 1 by plain ascending order.
         if(-7077137 * second.slot == -7077137 * first.slot) {
            if(guard >= -1649099053) {
               throw new IllegalStateException();
            }

            return 0;
         }

         if(this.preferOwnWorld) {
            if(guard >= -1649099053) {
               throw new IllegalStateException();
            }

            if(-663064145 * client.worldId == -7077137 * first.slot) {
               if(guard >= -1649099053) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if(-7077137 * second.slot == -663064145 * client.worldId) {
               return 1;
            }
         }

         // Unequal slots never return 0; once the own-world cases are ruled out, the lower slot
         // sorts first.
         if(-7077137 * first.slot < -7077137 * second.slot) {
            if(guard >= -1649099053) {
               throw new IllegalStateException();
            }

            return -1;
         }

         return 1;
      } catch (RuntimeException e) {
         // Any RuntimeException, such as one from a null entry, is rethrown wrapped with a tag
         // string.
         throw ExceptionWrapper.wrap(e, "ce.ab(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return compareOfferWorlds((GrandExchangeEventEntry)first, (GrandExchangeEventEntry)second, -2094690442);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ce.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ce.equals(" + ')');
      }
   }

   static final void printChatMessage(String message, int guard) {
      try {
         // The message is framed by the ChatStrings prefix and suffix before it is shown.
         RestQueryTask.showMessage(ChatStrings.messagePrefix + message + ChatStrings.messageSuffix, (byte)91);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ce.ap(" + ')');
      }
   }

   static int getWorldIndex(int id, int guard) {
      try {
         // Returns -1 when the id is not cached or when the entry's previous node is the queue
         // head, so no real entry precedes it; otherwise returns indexA of the preceding entry.
         PacketFactory entry = (PacketFactory)MessageRegistry.idCache.get(id);
         if(null == entry) {
            if(guard == -898437084) {
               throw new IllegalStateException();
            }

            return -1;
         } else if(MessageRegistry.linkQueue.head == entry.previousNode) {
            if(guard == -898437084) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            return ((PacketFactory)entry.previousNode).indexA * 2036755855;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ce.av(" + ')');
      }
   }

   static final void resetGameState(short guard) {
      try {
         // Scenes and caches are cleared before System.gc so the collector can reclaim them; the
         // game state is then set to 10, and server ticks go to 0 with the change hook told.
         client.scenes.clear(-1562021612);
         HuffmanCodec.clearCaches(-1845536787);
         client.spriteCache.clear();
         client.fontCache.clear();
         client.animationCache.clear();
         System.gc();
         WorldMapSpriteData.rebuildMapSprites(0, 0, -1218883081);
         FloorOverlayDefinition.clearCache(-724867679);
         client.sceneLoaded = false;
         MouseRecorder.clearEntries(95465698);
         InterfaceManager.setGameState(10, (byte)24);
         client.serverTicks = 0;
         client.onServerTicksChanged(-1);
         ActorHooks.getInstance(-1904129650).resetState(1121010855);
         ActorHooks.getInstance(-1925688628).clearState(393149252);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ce.hg(" + ')');
      }
   }

   int compareWorldAsc(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
      if(-7077137 * second.slot == -7077137 * first.slot) {
         return 0;
      } else {
         if(this.preferOwnWorld) {
            if(-663064145 * client.worldId == -7077137 * first.slot) {
               return -1;
            }

            if(second.slot * -1842577631 == -663064145 * client.worldId) {
               return 1;
            }
         }

         return first.slot * -1642635950 < second.slot * -292512876?-1:1;
      }
   }

   /**
    * Lower slots sort first here, the same ordering as compareOfferWorlds but without its guard
    * checks.
    */
   int compareWorldDesc(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
      if(-7077137 * second.slot == -7077137 * first.slot) {
         return 0;
      } else {
         if(this.preferOwnWorld) {
            if(-663064145 * client.worldId == -7077137 * first.slot) {
               return -1;
            }

            if(second.slot * -7077137 == -663064145 * client.worldId) {
               return 1;
            }
         }

         return first.slot * -7077137 < second.slot * -7077137?-1:1;
      }
   }

   int compareWorldOwnFirst(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
      if(-223673665 * second.slot == -161195162 * first.slot) {
         return 0;
      } else {
         if(this.preferOwnWorld) {
            if(-663064145 * client.worldId == 1193292209 * first.slot) {
               return -1;
            }

            if(second.slot * -7077137 == 25483549 * client.worldId) {
               return 1;
            }
         }

         return first.slot * -7077137 < second.slot * -7077137?-1:1;
      }
   }

   /**
    * preferOwnWorld starts false, so comparisons use plain ascending slot order until it is set.
    */
   WorldOfferComparator() {
   }
}
