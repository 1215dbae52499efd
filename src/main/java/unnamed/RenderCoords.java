/*
 * Keeps four int coordinates and provides two static helpers. The constructor stores each
 * coordinate multiplied by a per-field constant, and the getters multiply again by other
 * constants. setCookie saves a settings string in Geometry.osName and writes it to the host page's
 * document.cookie through the JavaScript bridge, deleting the cookie when the string is empty.
 * sendVarpInit appends a fixed sequence of ids taken from shared static objects to an outgoing
 * packet.
 */
package unnamed;

import java.util.Date;

import netscape.javascript.JSObject;

public class RenderCoords {
   static int nextId;
   public static final int DEFAULT_VALUE = 0;
   int startX;
   int startY;
   int endX;
   int endY;

   /**
    * Each getter multiplies a stored field by a constant in 32-bit int arithmetic, so overflow
    * wraps silently. Getters sharing a constant, such as getStartX and getStartXAlt, return the
    * same value.
    */
   int getScaledEndY() {
      return this.endY * 2023493058;
   }

   int getScaledStartX(int unused) {
      try {
         return this.startX * -2101626321;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "en.ab(" + ')');
      }
   }

   int getScaledStartY(byte unused) {
      try {
         return this.startY * -1024308975;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "en.aw(" + ')');
      }
   }

   int getScaledEndX(int unused) {
      try {
         return this.endX * 409985969;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "en.at(" + ')');
      }
   }

   int getNegScaledEndY(int unused) {
      try {
         return -1048722379 * this.endY;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "en.ae(" + ')');
      }
   }

   int getStartX() {
      return this.startX * -2101626321;
   }

   int getScaledStartYAlt() {
      return this.startY * 823404094;
   }

   int getScaledStartYB() {
      return this.startY * 481259925;
   }

   int getScaledEndXAlt() {
      return this.endX * 409985969;
   }

   /**
    * Each argument is stored multiplied by its own constant, so code reading the fields directly
    * sees those products, not the arguments.
    */
   RenderCoords(int startX, int startY, int endX, int endY) {
      this.startX = 551144655 * startX;
      this.startY = -1722955791 * startY;
      this.endX = endX * -1313962671;
      this.endY = 720006685 * endY;
   }

   int getNegScaledEndYAlt() {
      return -1048722379 * this.endY;
   }

   int getNegEndYScaled() {
      return this.endY * -1413018719;
   }

   int getStartXAlt() {
      return this.startX * -2101626321;
   }

   int getNegEndYAlt() {
      return -1048722379 * this.endY;
   }

   /**
    * Stores settings in Geometry.osName first, so that assignment holds even when the cookie write
    * fails. The cookie name prefix and domain come from applet parameters "18" and "13".
    */
   static void setCookie(String settings, int check) {
      try {
         Geometry.osName = settings;

         try {
            String cookiePrefix = ClientHolder.clientInstance.getParameter(Integer.toString(18));
            String domain = ClientHolder.clientInstance.getParameter(Integer.toString(13));

            String cookie;
            // An empty settings string produces a cookie with an epoch Expires and Max-Age=0,
            // which browsers treat as a deletion.
            if(settings.length() == 0) {
               if(check != 1721967107) {
                  throw new IllegalStateException();
               }

               cookie = cookiePrefix + "settings=" + settings + "; version=" + 1 + "; path=" + "/" + "; domain=" + domain + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
            } else {
               // Expiry is three 365-day years ahead: 86400000 × 365 × 3 = 94608000000 ms added to
               // Clock.getAdjustedTime.
               long expiry = 86400000L * 365L * (long)3 + Clock.getAdjustedTime(-776546044);
               ClientFlags.calendar.setTime(new Date(expiry));
               // Calendar field numbers 7, 5, 2, 1, 11, 12 and 13 are DAY_OF_WEEK, DAY_OF_MONTH,
               // MONTH, YEAR, HOUR_OF_DAY, MINUTE and SECOND. DAY_OF_WEEK starts at 1, hence the -
               // 1 when indexing dayNames.
               int dayOfWeek = ClientFlags.calendar.get(7);
               int day = ClientFlags.calendar.get(5);
               int month = ClientFlags.calendar.get(2);
               int year = ClientFlags.calendar.get(1);
               int hour = ClientFlags.calendar.get(11);
               int minute = ClientFlags.calendar.get(12);
               int second = ClientFlags.calendar.get(13);
               // x / 10 followed by x % 10 prints two digits with a leading zero: day 7 gives "07"
               // and minute 45 gives "45". MONTH is 0-based and is used directly as the index.
               String expires = ClientFlags.dayNames[dayOfWeek - 1] + ", " + day / 10 + day % 10 + "-" + ClientFlags.monthNames[0][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10 + second % 10 + " GMT";
               // Max-Age is the same span in seconds: 86400 × 365 × 3 = 94608000.
               cookie = cookiePrefix + "settings=" + settings + "; version=" + 1 + "; path=" + "/" + "; domain=" + domain + "; Expires=" + expires + "; Max-Age=" + 86400L * 365L * (long)3;
            }

            client applet = ClientHolder.clientInstance;
            String script = "document.cookie=\"" + cookie + "\"";
            // Any Throwable from the bridge or from eval is swallowed, so a page without
            // JavaScript access leaves the cookie unset with no error. A check other than
            // 1721967107 on the empty path is swallowed the same way.
            JsBridge.getWindow(applet).eval(script);
         } catch (Throwable ignored) {
            ;
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "en.oz(" + ')');
      }
   }

   /**
    * Writes fourteen values in a fixed order with mixed writeInt, writeVarp, writeByte and
    * writeLong calls, and the sixth value is a literal 0. Each id is scaled by -459036811. This
    * order and these write methods define the packet layout, so inserting or reordering a write
    * shifts every later field.
    */
   static void sendVarpInit(Packet packet, int unused) {
      try {
         packet.buffer.writeInt(ResetOp.defaultOp.id * -459036811, -1464692346);
         packet.buffer.writeInt(-459036811 * ConnectionConfig.defaultConfig.id, -54185232);
         packet.buffer.writeInt(-459036811 * FileStoreSource.cacheRef.id, 1222052086);
         packet.buffer.writeVarp(-459036811 * DefinitionLoader3.cacheHandle.id, -446755964);
         packet.buffer.writeInt(ScriptOpcodes2.activeScript.id * -459036811, 470930081);
         packet.buffer.writeInt(0, -1538319242);
         packet.buffer.writeVarp(-459036811 * PackedCoords.objectCache.id, -446755964);
         packet.buffer.writeVarp(-459036811 * Archive.sharedArchive.id, -446755964);
         packet.buffer.writeVarp(-459036811 * DefaultComponentSet.cacheRef.id, -446755964);
         packet.buffer.writeByte(-459036811 * ConnectionFactory.connectionSlot.id, -1776399125);
         packet.buffer.writeInt(-459036811 * SlotHolder.slot.id, -460292435);
         packet.buffer.writeByte(-459036811 * StringUtil.sharedBuffer.id, -1336593333);
         packet.buffer.writeVarp(-459036811 * PendingRequest.sharedBuffer.id, -446755964);
         packet.buffer.writeLong(-459036811 * PanelRenderer.archive.id, -749800536);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "en.ho(" + ')');
      }
   }
}
