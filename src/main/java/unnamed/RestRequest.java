/*
 * Tracks one REST reply that is either already known as a String body or still pending in a Future
 * that yields a ScriptPool. A non-null body counts as settled and takes priority over the future.
 * Setting a body through setBody, resetBody or reset cancels any future and drops it. getReply and
 * fetchReply turn either source into a ScriptPool: they return null while the future runs, and
 * they store an error message as the body if the future fails. The static queueAction builds and
 * queues widget option packets, and isFlagSet tests bit 0 of client.stateFlags.
 */
package unnamed;

import java.util.concurrent.Future;

public class RestRequest {
   static Actor actor;
   static Actor loader;
   static PrivateChatMode handler;
   static Archive sink;
   /**
    * Pending computation; it is null when the request was built from a string and after any body
    * is stored.
    */
   Future future;
   static PrivateChatMode privateChatMode;
   static final int VALUE_28 = 28;
   protected static final int VALUE_256 = 256;
   static final int VALUE_37 = 37;
   /**
    * Once non-null, every readiness check is true and the future is never consulted again.
    */
   String body;
   static CacheArchive cacheArchive;
   static Metrics metrics;
   static final int VALUE_24624 = 24624;

   /**
    * Replaces null with "" so that body is non-null afterwards. Cancelling with true interrupts a
    * running task, and clearing the field keeps later calls from reaching it. resetBody behaves
    * the same way.
    */
   void setBody(String newBody) {
      if(null == newBody) {
         newBody = "";
      }

      this.body = newBody;
      if(null != this.future) {
         this.future.cancel(true);
         this.future = null;
      }

   }

   /**
    * Body starts null, so the request stays pending until this future completes.
    */
   RestRequest(Future future) {
      this.future = future;
   }

   /**
    * Returns false only when body is null and a future exists; in every other state it returns
    * true. When body is null, a guard at or above 2139091730 throws IllegalStateException.
    */
   public boolean isReady(int guard) {
      try {
         if(null == this.body) {
            if(guard >= 2139091730) {
               throw new IllegalStateException();
            }

            if(null != this.future) {
               return false;
            }

            if(guard >= 2139091730) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ah.at(" + ')');
      }
   }

   /**
    * isFinished, isSettled, isResolved and isAvailable evaluate the same expression, which matches
    * isReady without the guard.
    */
   public boolean isComplete() {
      return null != this.body || null == this.future;
   }

   /**
    * The guard passed is above reset's threshold, so it cannot throw; the future was never
    * assigned and is null, so no cancel happens.
    */
   RestRequest(String newBody) {
      this.reset(newBody, -599432911);
   }

   public final String getBody() {
      return this.body;
   }

   /**
    * Returns a ScriptPool built from the body when settled, null while the future is still
    * running, and otherwise the future's result. A guard at or above 2097900443 throws in the
    * first two cases.
    */
   public final ScriptPool getReply(int guard) {
      try {
         if(this.isReady(921712194)) {
            if(guard >= 2097900443) {
               throw new IllegalStateException();
            } else {
               return new ScriptPool(this.body);
            }
         } else if(!this.isFutureDone(2139381135)) {
            if(guard >= 2097900443) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            try {
               // The future is done by this point, so get does not block. The cast is inside the
               // try, so a result of the wrong type also lands in the catch.
               return (ScriptPool)this.future.get();
            } catch (Exception e) {
               String message = "Error retrieving REST request reply";
               System.err.println(message + "\r\n" + e);
               // Storing the message settles the request, so later calls return a ScriptPool of
               // the same message without touching the future.
               this.reset(message, -75792843);
               return new ScriptPool(message);
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ah.ao(" + ')');
      }
   }

   void resetBody(String newBody) {
      if(null == newBody) {
         newBody = "";
      }

      this.body = newBody;
      if(null != this.future) {
         this.future.cancel(true);
         this.future = null;
      }

   }

   /**
    * When isReady is false the future must be non-null, so future.isDone here cannot hit a null
    * reference.
    */
   public final boolean isDone() {
      return this.isReady(-1562710683)?true:this.future.isDone();
   }

   public final String getText() {
      return this.body;
   }

   public final String getContent() {
      return this.body;
   }

   /**
    * Same effect as setBody. A guard at or below -995630049 throws on a null body before anything
    * changes. With a live future it throws after body has been replaced but before the future is
    * cancelled.
    */
   void reset(String newBody, int guard) {
      try {
         if(null == newBody) {
            if(guard <= -995630049) {
               throw new IllegalStateException();
            }

            newBody = "";
         }

         this.body = newBody;
         if(null != this.future) {
            if(guard <= -995630049) {
               throw new IllegalStateException();
            }

            this.future.cancel(true);
            this.future = null;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ah.ab(" + ')');
      }
   }

   public final String getPayload() {
      return this.body;
   }

   public boolean isFinished() {
      return null != this.body || null == this.future;
   }

   public boolean isSettled() {
      return null != this.body || null == this.future;
   }

   public boolean isResolved() {
      return null != this.body || null == this.future;
   }

   public boolean isAvailable() {
      return null != this.body || null == this.future;
   }

   /**
    * Returns true when settled only if guard is exactly 2139381135, and throws for any other
    * value; otherwise it reports future.isDone.
    */
   public final boolean isFutureDone(int guard) {
      try {
         if(this.isReady(-1832048440)) {
            if(guard != 2139381135) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return this.future.isDone();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ah.ae(" + ')');
      }
   }

   /**
    * Same flow as getReply without the guard checks. It passes a guard to reset that is above
    * reset's threshold, so the error path stores the message.
    */
   public final ScriptPool fetchReply() {
      if(this.isReady(-185798612)) {
         return new ScriptPool(this.body);
      } else if(!this.isFutureDone(2139381135)) {
         return null;
      } else {
         try {
            return (ScriptPool)this.future.get();
         } catch (Exception e) {
            String message = "Error retrieving REST request reply";
            System.err.println(message + "\r\n" + e);
            this.reset(message, 1988690452);
            return new ScriptPool(message);
         }
      }
   }

   public final String getData(int guard) {
      try {
         return this.body;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ah.aw(" + ')');
      }
   }

   /**
    * Sends widget option packets for a click. It looks up the widget by id and slot, optionally
    * raises a script event, checks requirements and the widget's click mask, and queues packets.
    * Each packet carries widgetId as an int, then slot and itemId as shorts. A guard other than
    * 2009565481 throws, returns or breaks out at several points.
    */
   static void queueAction(int packedOp, int widgetId, int slot, int itemId, String opName, int guard) {
      try {
         // The high 16 bits select a sub-option and the low 16 the option. For example, 0x00030002
         // gives subOp 3 and op 2.
         int subOp = packedOp >>> 16;
         int op = packedOp & '\uffff';
         ScriptContext2 widget = ClientUtils.cache.lookup(widgetId, slot, (byte)26);
         // An unknown widget sends nothing.
         if(null == widget) {
            if(guard != 2009565481) {
               throw new IllegalStateException();
            }
         } else {
            process: {
               if(null != widget.actionArguments) {
                  if(guard != 2009565481) {
                     throw new IllegalStateException();
                  }

                  // The event is dispatched before the requirement and mask checks, so it fires
                  // even when no packet follows.
                  ScriptEvent event = new ScriptEvent();
                  event.source = widget;
                  event.op = op * 311770287;
                  event.flagsB = subOp * 1393296599;
                  event.opbase = opName;
                  event.arguments = widget.actionArguments;
                  WorldMapEvent.setupWorldMap(event, (byte)4);
               }

               boolean allowed = true;
               // checkWidget is consulted only when the widget has requirements; with none,
               // allowed stays true.
               if(widget.requirementCount * 1887080719 > 0) {
                  if(guard != 2009565481) {
                     return;
                  }

                  allowed = OsInfo.checkWidget(widget, 1778534069);
               }

               if(!allowed) {
                  if(guard != 2009565481) {
                     throw new IllegalStateException();
                  }
               } else {
                  int enabledFlag = 0;
                  // Addition binds tighter than the shift, so the mask is shifted right by op and
                  // bit op is tested. For op 2 that is the bit of value 4.
                  if((Entity.getWidgetClickMask(widget, 102479626) >> 1 + (op - 1) & 1) != 0) {
                     if(guard != 2009565481) {
                        throw new IllegalStateException();
                     }

                     enabledFlag = 1;
                  }

                  boolean enabled = 0 != enabledFlag;
                  if(!enabled) {
                     if(guard != 2009565481) {
                        throw new IllegalStateException();
                     }
                  } else {
                     // These checks compare the whole packedOp, so an option packet is sent only
                     // when the sub-option bits are zero; 0x00030002 matches none of 1 to 10.
                     if(1 == packedOp) {
                        if(guard != 2009565481) {
                           throw new IllegalStateException();
                        }

                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_1, client.packetWriter.isaacCipher, -2007158696);
                        packet.buffer.writeInt(widgetId, 689836652);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(2 == packedOp) {
                        if(guard != 2009565481) {
                           throw new IllegalStateException();
                        }

                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_2, client.packetWriter.isaacCipher, -2071406165);
                        packet.buffer.writeInt(widgetId, -1739308704);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(packedOp == 3) {
                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_3, client.packetWriter.isaacCipher, -1950436521);
                        packet.buffer.writeInt(widgetId, -1680785517);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(packedOp == 4) {
                        if(guard != 2009565481) {
                           throw new IllegalStateException();
                        }

                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_4, client.packetWriter.isaacCipher, -2132420098);
                        packet.buffer.writeInt(widgetId, 900005273);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(packedOp == 5) {
                        if(guard != 2009565481) {
                           throw new IllegalStateException();
                        }

                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_5, client.packetWriter.isaacCipher, -2012325121);
                        packet.buffer.writeInt(widgetId, 798580628);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(6 == packedOp) {
                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_6, client.packetWriter.isaacCipher, -1767857600);
                        packet.buffer.writeInt(widgetId, -379952599);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(packedOp == 7) {
                        if(guard != 2009565481) {
                           throw new IllegalStateException();
                        }

                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_7, client.packetWriter.isaacCipher, -1940442824);
                        packet.buffer.writeInt(widgetId, 1138114456);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(8 == packedOp) {
                        if(guard != 2009565481) {
                           break process;
                        }

                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_8, client.packetWriter.isaacCipher, -1842275342);
                        packet.buffer.writeInt(widgetId, 416527567);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(packedOp == 9) {
                        if(guard != 2009565481) {
                           throw new IllegalStateException();
                        }

                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_9, client.packetWriter.isaacCipher, -1927098706);
                        packet.buffer.writeInt(widgetId, -300278702);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     if(packedOp == 10) {
                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_OPTION_10, client.packetWriter.isaacCipher, -1826068911);
                        packet.buffer.writeInt(widgetId, -201955867);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        client.packetWriter.queue(packet, 31833196);
                     }

                     // For 0x00030002 this sends op 2 and subOp - 1 = 2 as single bytes after the
                     // common fields.
                     if(0 != subOp) {
                        if(guard != 2009565481) {
                           break process;
                        }

                        OutgoingPacket packet = PacketFactory.create(PacketType.WIDGET_SUB_OPTION, client.packetWriter.isaacCipher, -2126425856);
                        packet.buffer.writeInt(widgetId, 848351370);
                        packet.buffer.writeShort(slot, -1627249595);
                        packet.buffer.writeShort(itemId, -1627249595);
                        packet.buffer.writeByte(op, 1631625551);
                        packet.buffer.writeByte(subOp - 1, 1681335293);
                        client.packetWriter.queue(packet, 31833196);
                     }
                  }
               }
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ah.lb(" + ')');
      }
   }

   /**
    * Tests bit 0 of client.stateFlags read through its factor. When the bit is set, a guard of 2
    * throws instead of returning true.
    */
   static boolean isFlagSet(byte guard) {
      try {
         if(0 != (client.stateFlags * 1392225251 & 1)) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ah.jc(" + ')');
      }
   }
}
