/*
 * Handles script opcodes 3300–3333 that report player, skill, world and coordinate state by
 * popping arguments from and pushing results onto the shared ScriptStack. It also looks up a
 * parent id in MessageRegistry's cache, hands out pooled Vector3 objects, and clears a span of
 * bits in an int. Instances hold three constructor values, each stored twice.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

public class MapDecoration implements RSWorldMapDecoration {

   final int planeOffset;
   final int plane;
   final int worldX;
   final int objectId;
   final int type;
   final int rotation;

   /**
    * Returns -1 when the id is not cached, or when the cached entry's next node is the queue head,
    * meaning no real successor follows. Otherwise it returns the indexA term of the following
    * node. On both -1 paths a token other than 555408269 throws IllegalStateException.
    */
   static int getParentId(int id, int token) {
      try {
         PacketFactory factory = (PacketFactory) MessageRegistry.idCache.get(id);
         if (factory == null) {
            if (token != 555408269) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else if (factory.nextNode == MessageRegistry.linkQueue.head) {
            if (token != 555408269) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return ((PacketFactory) factory.nextNode).indexA * 2036755855;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ls.aj(" + ')');
      }
   }

   /**
    * Opcodes that take arguments first move PrivateChatMode.selected down and read the argument
    * slots at the new pointer, then raise it again and write the result into the top slot. Returns
    * 1 when the opcode is handled and 2 for any other opcode, so the caller can try another
    * handler. On most branches a token at or below -344500513 throws IllegalStateException.
    */
   static int executeOpcode(int opcode, ScriptContext ctx, boolean secondary, int token) {
      try {
         if (opcode == 3300) {
            if (token <= -344500513)
               throw new IllegalStateException();
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -2073252979 * client.energy;
            return 1;
         } else if (3301 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            PrivateChatMode.selected -= -275836334;
            // Two arguments are read from adjacent slots, the lower slot first; 3302 and 3303 read
            // theirs the same way.
            int first = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
            int second = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = MapLabelSize.lookupValue(first, second, -666636236);
            return 1;

         } else if (3302 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            PrivateChatMode.selected -= -275836334;
            int first = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
            int second = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = RegionUtil.getTileValue(first, second, 1439607133);
            return 1;

         } else if (3303 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            PrivateChatMode.selected -= -275836334;
            int first = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
            int second = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = PacketStrings.computeValue(first, second, 1828464822);
            return 1;

         } else if (opcode == 3304) {
            int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = SceneKind.loadDefinition(id, 817102251).value * 2054796503;
            return 1;

         } else if (3305 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            int skill = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.skillLevels[skill];
            return 1;

         } else if (opcode == 3306) {
            if (token <= -344500513)
               throw new IllegalStateException();
            int skill = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.skillBoosts[skill];
            return 1;

         } else if (3307 == opcode) {
            int skill = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.skillXp[skill];
            return 1;

         } else if (opcode == 3308) {
            if (token <= -344500513)
               throw new IllegalStateException();
            // Builds the player's packed coordinate from the world origin plus the loader's fine
            // position shifted right by 7, which divides it by 128 before it is added to the base.
            int first = WorldView.origin.baseX * 1779737937;
            int second = (-2138138423 * RestRequest.loader.x >> 7) + WorldView.origin.baseY * -369730497;
            int third = WorldView.origin.plane * 94507959 + (RestRequest.loader.y * -1494548179 >> 7);
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = CoordGrid.pack(first, second, third,
                  (byte) -92);
            return 1;

         } else if (3309 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            int packed = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = CoordGrid.unpackX(packed, -860377);
            return 1;

         } else if (opcode == 3310) {
            if (token <= -344500513)
               throw new IllegalStateException();
            int packed = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = CoordGrid.unpackPlane(packed, -1377907834);
            return 1;
         } else if (3311 == opcode) {
            if (token <= -344500513) {
               throw new IllegalStateException();
            } else {
               int packed = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = CoordGrid.unpackY(packed, 1504951427);
               return 1;
            }
         } else if (opcode == 3312) {
            int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
            int value;
            if (client.clientFlag) {
               if (token <= -344500513)
                  throw new IllegalStateException();
               value = 1;
            } else {
               value = 0;
            }
            ScriptStack.intStack[index] = value;
            return 1;
         } else if (opcode == 3313) {
            PrivateChatMode.selected -= -275836334;
            // Opcodes 3313–3315 repeat 3301–3303 but add 32768 to the first argument before the
            // lookup.
            int first = ScriptStack.intStack[PrivateChatMode.selected * 957031193] + 32768;
            int second = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = MapLabelSize.lookupValue(first, second, 1582606609);
            return 1;
         } else if (opcode == 3314) {
            PrivateChatMode.selected -= -275836334;
            int first = 32768 + ScriptStack.intStack[957031193 * PrivateChatMode.selected];
            int second = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = RegionUtil.getTileValue(first, second, 1363011844);
            return 1;
         } else if (3315 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            PrivateChatMode.selected -= -275836334;
            int first = ScriptStack.intStack[PrivateChatMode.selected * 957031193] + 32768;
            int second = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = PacketStrings.computeValue(first, second, 1865451917);
            return 1;
         } else if (3316 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            // Reports the pending count only when it is 2 or more; 0 and 1 both push 0.
            if (1771896959 * client.pendingCount >= 2) {
               if (token <= -344500513)
                  throw new IllegalStateException();
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1771896959 * client.pendingCount;
            } else {
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
            }

            return 1;
         } else if (3317 == opcode) {
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.speed * -969427403;
            return 1;
         } else if (opcode == 3318) {
            if (token <= -344500513)
               throw new IllegalStateException();
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.hp * -663064145;
            return 1;
         } else if (3321 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            // Pushes run energy divided by 100 with integer division, so 7350 becomes 73; opcode
            // 3331 pushes the raw value.
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -271597579 * client.runEnergy / 100;
            return 1;
         } else if (3322 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 647911645 * client.weight;
            return 1;
         } else if (3323 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            if (client.running) {
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
            } else {
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
            }

            return 1;
         } else if (opcode == 3324) {
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.world * 1507962185;
            return 1;
         } else if (opcode == 3325) {
            // Reads four argument slots. Slot 2 becomes pack's first argument, slot 1 its second
            // and slot 3 its third, and slot 0 is added to the packed result.
            PrivateChatMode.selected -= -551672668;
            int offset = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
            int second = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
            int first = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 2];
            int third = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 3];
            int packed = CoordGrid.pack(first, second, third, (byte) 43);
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = offset + packed;
            return 1;
         } else if (3326 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1743230141 * client.prayer;
            return 1;
         } else if (3327 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -2006725607 * client.specialAttack;
            return 1;
         } else if (opcode == 3331) {
            if (token <= -344500513)
               throw new IllegalStateException();
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.runEnergy * -271597579;
            return 1;

         } else if (3332 == opcode) {
            if (token <= -344500513)
               throw new IllegalStateException();
            int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = VarpBits2.varpValues[index];
            return 1;

         } else if (opcode == 3333) {
            if (token <= -344500513)
               throw new IllegalStateException();
            // Unlike the other branches, this one writes mouseOverText to the string stack, not
            // the int stack.
            ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = client.mouseOverText;
            return 1;

         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ls.bw(" + ')');
      }
   }

   /**
    * Locks the shared pool so that concurrent callers cannot take the same entry. When the pool is
    * empty a new Vector3 is returned; otherwise the count is lowered, and the entry at the new
    * count is cleared and returned.
    */
   static Vector3 obtainBuffer(int i) {
      try {
         synchronized (Vector3.pool) {
            if (1022055261 * Vector3.poolCount == 0) {
               return new Vector3();
            } else {
               Vector3.pool[(Vector3.poolCount -= -2083350283) * 1022055261].clear((byte) 0);
               return Vector3.pool[Vector3.poolCount * 1022055261];
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ls.aw(" + ')');
      }
   }

   /**
    * Builds a mask from SceneKind.getTableValue for the span length high - low + 1, shifts it left
    * by low and clears those bits in value. For example, low 4 and high 7 request entry 4 and
    * shift it by 4.
    */
   public static int clearBits(int value, int low, int high, int token) {
      try {
         int result;
         return result = value & ~(SceneKind.getTableValue(1 + (high - low), -1140775603) << low);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ls.ae(" + ')');
      }
   }

   /**
    * objectId, type and rotation are set equal to worldX, planeOffset and plane after those are
    * stored, so each pair holds the same value.
    */
   MapDecoration(int worldX, int planeOffset, int plane) {
      this.worldX = worldX * -1212418985;
      this.planeOffset = -273949111 * planeOffset;
      this.plane = plane * -1260784015;
      this.objectId = this.worldX;
      this.type = this.planeOffset;
      this.rotation = this.plane;
   }
}
