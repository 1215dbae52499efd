/*
 * Defines five SessionState constants, whose Indexed accessors return the same product of
 * stateIndex, plus several static client routines. resetSessionState returns the client to a fresh
 * session. It clears the packet writer, menus, message registry, varps, open interfaces, player
 * options, clan data and exchange offers, then queues a window-mode packet when the writer has an
 * ISAAC cipher. drawHoverLabel draws a boxed text label near the top-left corner;
 * SceneKind.repositionScene uses it for its loading text. stripTagPrefix removes a leading
 * player-type image tag from a string.
 */
package unnamed;

import java.util.Arrays;

public class SessionState implements Indexed {
   static final SessionState STATE_3;
   final int stateCode;
   static final SessionState STATE_0 = new SessionState(0, 0);
   static final SessionState STATE_4;
   final int stateIndex;
   static final SessionState STATE_2;
   static final int HASH_SEED = 1076101603;
   static final SessionState STATE_1 = new SessionState(1, 1);

   static {
      STATE_2 = new SessionState(2, 2);
      STATE_3 = new SessionState(3, 3);
      STATE_4 = new SessionState(4, 4);
   }

   /**
    * Checks the player types in order and stops at the first whose iconId is not −1 and whose
    * image tag starts the text. The cut length is computed as 6 plus the number of decimal digits
    * in the icon id, so id 12 removes 8 characters. Text with no matching tag is returned
    * unchanged.
    */
   static String stripTagPrefix(String text, byte key) {
      try {
         PlayerType[] types = MinimapRenderer.getPlayerTypes(1384260692);

         for(int index = 0; index < types.length; ++index) {
            PlayerType type = types[index];
            if(-1 != 821425033 * type.iconId && text.startsWith(ActionRegistry.imageTag(821425033 * type.iconId, 1297144094))) {
               if(key != 0) {
                  throw new IllegalStateException();
               }

               text = text.substring(6 + Integer.toString(type.iconId * 821425033).length());
               break;
            }
         }

         return text;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fx.pf(" + ')');
      }
   }

   SessionState(int code, int index) {
      this.stateCode = code * 407128067;
      this.stateIndex = -1882076949 * index;
   }

   /**
    * getSlotValue, getId and getCount return the same value, so they are interchangeable.
    */
   @Override
   public int getSlotValue(int key) {
      try {
         return this.stateIndex * -608264253;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fx.aw(" + ')');
      }
   }

   @Override
   public int getId() {
      return -608264253 * this.stateIndex;
   }

   @Override
   public int getCount() {
      return -608264253 * this.stateIndex;
   }

   /**
    * Does nothing unless client.showLoadingMessages is set. Text wraps at 250 pixels with 13
    * pixels per line and is drawn at (10, 10) inside a black box with a white border and 4 pixels
    * of padding. For example, text 100 pixels wide on two lines gives a box at (2, 2) of 108 × 34,
    * and that box is marked dirty in both branches.
    */
   static final void drawHoverLabel(String text, boolean drawImmediately, int key) {
      try {
         if(!client.showLoadingMessages) {
            if(key >= 1779737937) {
               throw new IllegalStateException();
            }

            return;
         }

         int padding = 4;
         int x = padding + 6;
         int y = padding + 6;
         int width = LabelText.assetIndex.lineWidth(text, 250);
         int height = LabelText.assetIndex.lineCount(text, 250) * 13;
         ClientConfig2.fillRect(x - padding, y - padding, padding + padding + width, padding + padding + height, 0);
         ClientConfig2.drawRect(x - padding, y - padding, width + padding + padding, height + padding + padding, 16777215);
         LabelText.assetIndex.drawLines(text, x, y, width, height, 16777215, -1, 1, 1, 0);
         ObjectMapIds.markDirty(x - padding, y - padding, padding + width + padding, padding + height + padding, (byte)-10);
         // With drawImmediately, the buffer is drawn from (0, 0) at once; otherwise the root
         // widgets overlapping the text are flagged instead.
         if(drawImmediately) {
            if(key >= 1779737937) {
               throw new IllegalStateException();
            }

            FloatKeyframe.sharedRef.draw(0, 0, -945885462);
         } else {
            int areaX = x;
            int areaY = y;
            int areaWidth = width;
            int areaHeight = height;

            // flag every root widget overlapping the label for redraw
            for(int index = 0; index < client.rootWidgetCount * -929237235; ++index) {
               if(key >= 1779737937) {
                  throw new IllegalStateException();
               }

               // The overlap tests are strict on both axes and use the text area without its
               // padding, so a widget touching only the padding border is not flagged.
               if(client.rootWidgetWidths[index] + client.rootWidgetXs[index] > areaX) {
                  if(key >= 1779737937) {
                     return;
                  }

                  if(client.rootWidgetXs[index] < areaX + areaWidth) {
                     if(key >= 1779737937) {
                        return;
                     }

                     if(client.rootWidgetYs[index] + client.rootWidgetHeights[index] > areaY) {
                        if(key >= 1779737937) {
                           return;
                        }

                        if(client.rootWidgetYs[index] < areaHeight + areaY) {
                           if(key >= 1779737937) {
                              throw new IllegalStateException();
                           }

                           client.rootWidgetDirty[index] = true;
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fx.jl(" + ')');
      }
   }

   static void resetSessionState(int key) {
      try {
         // The packet writer's buffer, offsets, last three packets, size and pending writes are
         // all zeroed, so no partial packet state carries into the new session.
         client.lastSyncTime = -4516831400003832895L;
         if(StructCompositionCache.definitionCache != null) {
            if(key != 271476457) {
               throw new IllegalStateException();
            }

            StructCompositionCache.definitionCache.index = 0;
         }

         ColorConverter.debugEnabled = true;
         client.redrawRequested = true;
         client.lastIdleTime = -8987169213875282183L;
         SceneLoader.initPlayerCache(-1906593937);
         client.packetWriter.clearBuffer((byte)-17);
         client.packetWriter.bufferSize = 0;
         client.packetWriter.packetBuffer.offset = 0;
         client.packetWriter.serverPacket = null;
         client.packetWriter.previousPacket = null;
         client.packetWriter.secondPreviousPacket = null;
         client.packetWriter.thirdPreviousPacket = null;
         client.packetWriter.packetSize = 0;
         client.packetWriter.pendingWrites = 0;
         client.logoutTimer = 0;
         client.packetTimeout = 0;
         client.reconnectAttempts = 0;
         // The menu is cleared here and again after the interfaces are closed below, so it is
         // empty when the method returns.
         client.menu.count = 0;
         client.menu.onMenuOptionsChanged(-1);
         client.menuOpen = false;
         MouseListeners.pendingClicks = 0;
         MessageRegistry.groups.clear();
         MessageRegistry.idCache.at();
         MessageRegistry.linkQueue.clear();
         MessageRegistry.counter = 0;
         client.pendingActionCount = 0;
         client.actionPending = false;
         client.queuedSoundEffectCount = 0;
         client.queuedSoundEffectCountChanged(-1);
         client.crosshairState = 0;
         client.selectedSlot = 0;
         Trig.cachedTable = null;
         client.mapMarkerCount = 0;
         client.mapFlagTarget = -2123200993;
         client.destinationX = 0;
         client.destinationY = 0;
         client.primaryLabelStyle = LabelStyle.SMALL;
         client.secondaryLabelStyle = LabelStyle.SMALL;
         client.scenes.clear(-96);
         client.inputQueue.clear((byte)1);
         Clock.activeInstance.detach(-1836299627);
         if(VarpDefinition.pendingCount * -414868437 > 5000 && key != 271476457) {
            throw new IllegalStateException();
         }

         // Without resetAllVarps, only indices below pendingCount whose group loads are zeroed,
         // each followed by settingsChanged. With it, both arrays are cleared in full with no
         // per-index notification.
         if(!client.resetAllVarps) {
            for(int index = 0; index < -414868437 * VarpDefinition.pendingCount; ++index) {
               if(key != 271476457) {
                  throw new IllegalStateException();
               }

               if(null != CacheFileStore.loadGroup(index, 1932131867)) {
                  if(key != 271476457) {
                     throw new IllegalStateException();
                  }

                  VarpBits2.varpValues[index] = 0;
                  VarpBits2.varpBits[index] = 0;
                  client.settingsChanged(index);
               }
            }
         } else {
            if(key != 271476457) {
               throw new IllegalStateException();
            }

            Arrays.fill(VarpBits2.varpValues, 0);
            Arrays.fill(VarpBits2.varpBits, 0);
         }

         if(null != RestQueryTask.sharedCache) {
            if(key != 271476457) {
               throw new IllegalStateException();
            }

            RestQueryTask.sharedCache.reset(-199285036);
         }

         // The root interface is unloaded, then each open widget parent is closed and notified.
         // widgetParents is replaced by an empty table of 8 only after that loop, since the loop
         // walks the old table.
         client.rootInterfaceId = 1860198951;
         if(-1 != client.rootInterface * 132738463) {
            if(key != 271476457) {
               throw new IllegalStateException();
            }

            ClientUtils.cache.unload(client.rootInterface * 132738463, (byte)-126);
         }

         for(WidgetParent widget = (WidgetParent)client.widgetParents.first(); null != widget; widget = (WidgetParent)client.widgetParents.next()) {
            BitReader.closeInterfaceAndNotify(widget, true, -480018524);
         }

         client.rootInterface = 1963299233;
         client.widgetParents = new NodeHashTable(8);
         client.clickedWidget = null;
         client.menu.count = 0;
         client.menu.onMenuOptionsChanged(-1);
         client.menuOpen = false;
         client.localAppearance.update(null, null, new int[]{0, 0, 0, 0, 0}, 0, -1, (byte)0);

         int index;
         // All eight player options are cleared, each with its change notification and its
         // priority flag reset; the next loop then flags all 100 widget redraw slots.
         for(index = 0; index < 8; ++index) {
            if(key != 271476457) {
               return;
            }

            client.playerOptions[index] = null;
            client.playerOptionsChanged(index);
            client.playerOptionsPriority[index] = false;
         }

         AudioSettings.widgetFlags = new NodeHashTable2(32);
         client.interfacesReset = true;

         for(index = 0; index < 100; ++index) {
            if(key != 271476457) {
               return;
            }

            client.widgetRedrawFlags[index] = true;
         }

         // A window-mode packet carrying the display-mode byte and two shorts is queued only when
         // the writer has a cipher; without one nothing is sent.
         if(null != client.packetWriter) {
            if(key != 271476457) {
               throw new IllegalStateException();
            }

            if(client.packetWriter.isaacCipher == null) {
               if(key != 271476457) {
                  return;
               }
            } else {
               OutgoingPacket packet = PacketFactory.create(PacketType.WINDOW_MODE, client.packetWriter.isaacCipher, -2051563903);
               packet.buffer.writeByte(SlotKind.getDisplayMode(-126830272), 1667499017);
               packet.buffer.writeShort(ClientLoader.counter * -646372875, -1627249595);
               packet.buffer.writeShort(ScreenInfo.height * 803297283, -1627249595);
               client.packetWriter.addPacket(packet, 31833196);
            }
         }

         ScriptOps.scriptSlot = null;
         client.clanMemberManagerChanged(-1);
         IndexConstants.cachedState = null;
         Arrays.fill(client.clanSettings, null);
         MinimapRenderer.guestClanChannel = null;
         client.onGuestClanChannelChanged(-1);
         Arrays.fill(client.clanChannels, null);

         // Each of the eight exchange offers gets a new GrandExchangeOffer object rather than
         // being cleared in place, with a change notification for each slot.
         for(index = 0; index < 8; ++index) {
            client.grandExchangeOffers[index] = new GrandExchangeOffer();
            client.onGrandExchangeOffersChanged(index);
         }

         BoundingBox.sharedFlags = null;
         client.viewportOffsetX = 0;
         client.viewportOffsetY = 0;
         client.viewportZoom = 0;
         client.viewportMode = 0;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fx.hc(" + ')');
      }
   }

   /**
    * Delegates to IntSettingEntry.smoothValue with the same arguments.
    */
   static int smoothValue(int x, int y, byte guard) {
      return IntSettingEntry.smoothValue(x, y, guard);
   }
}
