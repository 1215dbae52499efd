/*
 * Acts as a ByteCopyBase holder that keeps its bytes in a direct ByteBuffer. Each store method
 * allocates a fresh direct buffer of exactly the array's length and copies the array in. Both read
 * methods copy the whole capacity back into a new array. The class also carries unrelated static
 * client routines: sending a player request packet, running a group of script opcodes that
 * configure a ChatLine from the script int stack and a loaded definition, and recording a pending
 * name and id in TextConstants.
 */
package unnamed;

import java.nio.ByteBuffer;

import net.runelite.rs.api.RSDirectByteArrayCopier;

public class DirectBufferArray extends ByteCopyBase implements RSDirectByteArrayCopier {
   /**
    * Its capacity equals the length of the last array stored, which is why the read methods size
    * their result by capacity().
    */
   ByteBuffer buffer;

   static byte[][][] regionData;

   @Override
   void setBytes(byte[] bytes) {
      // The buffer is replaced rather than reused, so a store may change the length. The previous
      // contents are never kept.
      this.buffer = ByteBuffer.allocateDirect(bytes.length);
      this.buffer.position(0);
      this.buffer.put(bytes);
   }

   /**
    * Builds a PLAYER_REQUEST packet carrying value and name, then sends it on the client
    * connection.
    */
   static final void sendPlayerRequest(String name, int value, byte check) {
      try {
         OutgoingPacket packet = PacketBuilder.create(PacketType.PLAYER_REQUEST, client.connection.isaacCipher, -2073104697);
         // The leading byte counts the short and the string after it. The byte, then the short,
         // then the string is the fixed packet layout.
         packet.buffer.writeByte(Occluder.stringLength(name, (byte) -78) + 2, 1850391184);
         packet.buffer.writeShort(value, -1995238873);
         packet.buffer.writeString(name, -1486319761);
         client.connection.send(packet, 31833196);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ou.aa(" + ')');
      }
   }

   @Override
   void initBuffer(byte[] bytes, byte check) {
      try {
         this.buffer = ByteBuffer.allocateDirect(bytes.length);
         this.buffer.position(0);
         this.buffer.put(bytes);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ou.ao(" + ')');
      }
   }

   @Override
   byte[] getBytes() {
      byte[] bytes = new byte[this.buffer.capacity()];
      // Position must go back to 0 because put in a store method leaves it at the end, and get
      // from there would underflow.
      this.buffer.position(0);
      this.buffer.get(bytes);
      return bytes;
   }

   @Override
   void assignBytes(byte[] bytes) {
      // Performs the same fresh-buffer store as setBytes.
      this.buffer = ByteBuffer.allocateDirect(bytes.length);
      this.buffer.position(0);
      this.buffer.put(bytes);
   }

   @Override
   void assignBytesAlt(byte[] bytes) {
      this.buffer = ByteBuffer.allocateDirect(bytes.length);
      this.buffer.position(0);
      this.buffer.put(bytes);
   }

   /**
    * Opcodes 2000 and above are lowered by 1000 and act on a ChatLine fetched from
    * ClientUtils.cache, keyed by a value read from ScriptStack.intStack. Lower opcodes act on
    * ColorTools.currentChild when primary is true, otherwise on
    * DefaultComponentSet.currentComponent. The method returns 1 for 1200, 1201, 1202, 1205, 1207,
    * 1208, 1209, 1210 and 1212, and 2 for any other opcode.
    */
   static int runScriptOp(int opcode, ScriptContext context, boolean primary, int check) {
      try {
         ChatLine line;
         if (opcode >= 2000) {
            if (check != 921858925) {
               throw new IllegalStateException();
            }

            opcode -= 1000;
            line = (ChatLine) ClientUtils.cache.get(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -415091714);
         } else {
            line = (ChatLine) (primary ? ColorTools.currentChild : DefaultComponentSet.currentComponent);
         }

         // Runs on the chosen line before the opcode is tested, so even an opcode that ends up
         // returning 2 still triggers it.
         SceneHolder.flagRegionUpdate(line, 318511139);
         if (opcode != 1200 && opcode != 1205) {
            if (check != 921858925) {
               throw new IllegalStateException();
            }

            if (1212 != opcode) {
               if (opcode == 1201) {
                  if (check != 921858925) {
                     throw new IllegalStateException();
                  }

                  line.mode = 963124298;
                  line.argument = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * 492364849;
                  return 1;
               }

               if (1202 == opcode) {
                  if (check != 921858925) {
                     throw new IllegalStateException();
                  }

                  line.mode = 1444686447;
                  line.argument = RestRequest.loader.label.getValue((byte) -20) * 492364849;
                  return 1;
               }

               if (opcode == 1207) {
                  if (check != 921858925) {
                     throw new IllegalStateException();
                  }

                  boolean enabled = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
                  line.setLabelFlag(RestRequest.loader.label, enabled, 1966652423);
                  return 1;
               }

               if (1208 == opcode) {
                  if (check != 921858925) {
                     throw new IllegalStateException();
                  }

                  int value = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
                  // Opcodes 1208, 1209 and 1210 need a handler on the line. Without one they throw
                  // a RuntimeException, which the outer catch wraps.
                  if (line.handler == null) {
                     if (check != 921858925) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException("");
                  }

                  line.handler.setValue(value, (byte) 51);
                  return 1;
               }

               if (opcode == 1209) {
                  if (check != 921858925) {
                     throw new IllegalStateException();
                  }

                  // The stack index moves once by a larger step and the two adjacent entries at
                  // and after the resulting index are read.
                  PrivateChatMode.selected -= -275836334;
                  int first = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
                  int second = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
                  if (null == line.handler) {
                     if (check != 921858925) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException("");
                  }

                  line.handler.setPair(first, second, -1522679985);
                  return 1;
               }

               if (1210 == opcode) {
                  int value = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
                  if (line.handler == null) {
                     if (check != 921858925) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException("");
                  }

                  line.handler.setTriple(RestRequest.loader.label.count * 1867769567, value, 1194334254);
                  return 1;
               }

               return 2;
            }
         }

         // This is the shared path for 1200, 1205 and 1212. The first stack value is a definition
         // id and the second a separate value. The loaded definition's id, level, cost, width,
         // height and scale are copied onto the line.
         PrivateChatMode.selected -= -275836334;
         int definitionId = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
         int secondValue = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
         line.originX = definitionId * -1501382445;
         line.originY = secondValue * 1122807523;
         Cache definition = Position.loadDefinition(definitionId, 588608285);
         line.id = definition.id * 632475737;
         line.level = definition.level * 1474130013;
         line.cost = definition.cost * -606742029;
         line.width = definition.width * 1576428799;
         line.height = definition.height * -414340981;
         line.scale = definition.scale * 292275537;
         // Opcode 1205 sets visibility to 0. Otherwise opcode 1212, or a definition whose scaled
         // flag equals 1, selects one visibility constant, and every other case selects the other.
         if (opcode == 1205) {
            if (check != 921858925) {
               throw new IllegalStateException();
            }

            line.visibility = 0;
         } else {
            boolean forced = 1212 == opcode;
            boolean flagged;
            if (definition.flag * 1207474331 == 1) {
               if (check != 921858925) {
                  throw new IllegalStateException();
               }

               flagged = true;
            } else {
               flagged = false;
            }

            if (forced | flagged) {
               if (check != 921858925) {
                  throw new IllegalStateException();
               }

               line.visibility = 752527657;
            } else {
               line.visibility = 1505055314;
            }
         }

         // Scale is divided by the line's slot count when it is positive, otherwise by
         // fallbackCount when that is positive, with the fields' constant multipliers applied. The
         // positive checks avoid division by zero; with neither positive, scale stays as copied
         // from the definition.
         if (line.slotCount * -371282817 > 0) {
            if (check != 921858925) {
               throw new IllegalStateException();
            }

            line.scale = line.scale * -1612555872 / (line.slotCount * -371282817) * 1940597253;
         } else if (line.fallbackCount * 1684881519 > 0) {
            if (check != 921858925) {
               throw new IllegalStateException();
            }

            line.scale = line.scale * -1612555872 / (line.fallbackCount * 1684881519) * 1940597253;
         }

         return 1;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ou.av(" + ')');
      }
   }

   @Override
   void loadBytes(byte[] bytes) {
      this.buffer = ByteBuffer.allocateDirect(bytes.length);
      this.buffer.position(0);
      this.buffer.put(bytes);
   }

   /**
    * Stores name and a scaled id in TextConstants for later readers.
    */
   static void setPendingName(int id, String name, int check) {
      try {
         TextConstants.pendingName = name;
         TextConstants.pendingId = 1192533667 * id;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ou.bw(" + ')');
      }
   }

   DirectBufferArray() {
   }

   /**
    * Uses the same copy-out as getBytes. ByteCopyBase.unwrapBytes and unwrapBytesCopy reach a
    * holder's bytes through this method.
    */
   @Override
   byte[] exportBytes(byte check) {
      try {
         byte[] bytes = new byte[this.buffer.capacity()];
         this.buffer.position(0);
         this.buffer.get(bytes);
         return bytes;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ou.ae(" + ')');
      }
   }
}
