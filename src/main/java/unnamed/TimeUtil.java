/*
 * Holds static state and one music helper: a static initializer caches the Europe/London time zone
 * and asks Calendar for an instance in it, discarding the result. queueMessage builds a one-track
 * list and hands it to UrlRequester.rebuildSceneLists. The constructor always throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public final class TimeUtil {

   static int lastTick;
   public static final long MS_PER_DAY = 86400000L;
   public static final int TRACK_ID = 11745;
   static final HashMap timeZoneCache = new HashMap();
   static int frameCounter;
   static final int MAX_INT = 2147483647;
   static final int BUFFER_SIZE = 16384;


   static {
      TimeZone zone;
      // Lookup and insert happen under one lock on timeZoneCache, so concurrent callers end up
      // sharing one cached TimeZone.
      synchronized(timeZoneCache) {
         TimeZone cached = (TimeZone)timeZoneCache.get("Europe/London");
         if(null == cached) {
            cached = TimeZone.getTimeZone("Europe/London");
            timeZoneCache.put("Europe/London", cached);
         }

         zone = cached;
      }

      Calendar.getInstance(zone);
   }

   /**
    * Nothing happens when the session value for 14913 is 0. Otherwise a guard not below
    * -1559618497 throws, even for trackId -1, rewrapped by ExceptionWrapper.wrap; with a valid
    * guard and trackId not -1, the track is queued and client.musicChanged set.
    */
   static void queueMessage(int trackId, int ignored, int guard) {
      try {
         if(UrlLauncher.sessionStore.getValue((short)14913) != 0) {
            if(guard >= -1559618497) {
               throw new IllegalStateException();
            }

            if(-1 != trackId) {
               if(guard >= -1559618497) {
                  throw new IllegalStateException();
               }

               ArrayList list = new ArrayList();
               list.add(new MusicTrack(StringUtil.sharedBuffer, trackId, 0, UrlLauncher.sessionStore.getValue((short)18765), false));
               UrlRequester.rebuildSceneLists(list, 0, 0, 0, 0, true, 2018479897);
               client.musicChanged = true;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "mz.im(" + ')');
      }
   }

   TimeUtil() throws Throwable {
      throw new Error();
   }
}
