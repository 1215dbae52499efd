/*
 * Fetches a URL through a UrlRequester and lazily turns the response bytes into a Sprite with
 * ByteDecoder.decode. The getters share one sequence: while cache is null and a request exists,
 * poll isChangedChecked; once it is true, decode the response if there is one, then drop the
 * request. Decoding therefore happens at most once, and a request that ends with no bytes leaves
 * cache null with nothing left to poll. A standalone UTF-8 decoder sits alongside.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.net.MalformedURLException;
import java.net.URL;

import net.runelite.rs.api.RSNetCache;

public class UrlNetCache implements RSNetCache {

   /**
    * Becomes null once a finished response has been handled, or when the URL was malformed; the
    * getters treat null as nothing left to poll.
    */
   UrlRequest source;

   /**
    * Once set, every getter returns it without polling source again.
    */
   Sprite cache;

   static GarbageCollectorMXBean gcBean;

   /**
    * A malformed URL leaves source null, so every getter returns null.
    */
   UrlNetCache(String url, UrlRequester requester) {
      try {
         this.source = requester.enqueueRequest(new URL(url), (byte) -11);
      } catch (MalformedURLException e) {
         this.source = null;
      }
   }

   /**
    * While cache is still null, a check equal to -1496034525 throws IllegalStateException;
    * otherwise it polls like the other getters. getResponseBytes is called once for the null test
    * and again for the decode.
    */
   Sprite getCache(int check) {
      try {
         if(null == this.cache) {
            if(check == -1496034525) {
               throw new IllegalStateException();
            }

            if(null != this.source) {
               if(check == -1496034525) {
                  throw new IllegalStateException();
               }

               if(this.source.isChangedChecked(-504844297)) {
                  if(check == -1496034525) {
                     throw new IllegalStateException();
                  }

                  if(this.source.getResponseBytes((byte) 77) != null) {
                     if(check == -1496034525) {
                        throw new IllegalStateException();
                     }

                     this.cache = ByteDecoder.decode(this.source.getResponseBytes((byte) 35), -2120535324);
                  }

                  // The request is dropped even when no bytes arrived, so a missing response is
                  // not fetched again.
                  this.source = null;
               }
            }
         }

         return this.cache;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nx.ab(" + ')');
      }
   }

   // Decodes UTF-8 bytes; malformed, overlong and four-byte sequences become U+FFFD.
   public static String decodeUtf8(byte[] bytes, int offset, int length, int check) {
      try {
         // Each input byte yields at most one char, so length chars always suffice; count tracks
         // how many were written.
         char[] chars = new char[length];
         int count = 0;
         int position = offset;
         int end = length + offset;
         while (position < end) {
            // Any check at or above -414749328 throws IllegalStateException on the first byte, so
            // with such a value only empty input returns normally.
            if (check >= -414749328) {
               throw new IllegalStateException();
            }

            // Masking with 255 turns the signed byte into 0–255.
            int lead = bytes[position++] & 255;
            int codePoint;
            if (lead < 128) {
               if (check >= -414749328) {
                  throw new IllegalStateException();
               }

               // A zero byte also becomes U+FFFD instead of a NUL char.
               if (lead == 0) {
                  codePoint = '\ufffd';
               } else {
                  codePoint = lead;
               }
            } else if (lead < 192) {
               codePoint = '\ufffd';
            } else if (lead < 224) {
               if (check >= -414749328) {
                  throw new IllegalStateException();
               }

               // If the input ends or the next byte is not a continuation byte, only the lead
               // becomes U+FFFD and any following byte is decoded on its own. Example: C3 A9 gives
               // (3 << 6) | 41 = 233.
               if (position < end) {
                  if (check >= -414749328) {
                     throw new IllegalStateException();
                  }

                  if (128 == (bytes[position] & 192)) {
                     codePoint = (lead & 31) << 6 | bytes[position++] & 63;
                     // Values under 128 fit in one byte, so a two-byte form of them is replaced.
                     if (codePoint < 128) {
                        if (check >= -414749328) {
                           throw new IllegalStateException();
                        }

                        codePoint = '\ufffd';
                     }
                  } else {
                     codePoint = '\ufffd';
                  }
               } else {
                  codePoint = '\ufffd';
               }
            } else if (lead < 240) {
               if (check >= -414749328) {
                  throw new IllegalStateException();
               }

               if (position + 1 < end) {
                  if (check >= -414749328) {
                     throw new IllegalStateException();
                  }

                  if (128 == (bytes[position] & 192)) {
                     if (check >= -414749328) {
                        throw new IllegalStateException();
                     }

                     if ((bytes[1 + position] & 192) == 128) {
                        if (check >= -414749328) {
                           throw new IllegalStateException();
                        }

                        // Example: E2 82 AC gives (2 << 12) | (2 << 6) | 44 = 8364; results under
                        // 2048 fit in two bytes and are replaced next.
                        codePoint = (lead & 15) << 12 | (bytes[position++] & 63) << 6 | bytes[position++] & 63;
                        if (codePoint < 2048) {
                           if (check >= -414749328) {
                              throw new IllegalStateException();
                           }

                           codePoint = '\ufffd';
                        }
                     } else {
                        codePoint = '\ufffd';
                     }
                  } else {
                     codePoint = '\ufffd';
                  }
               } else {
                  codePoint = '\ufffd';
               }
            } else if (lead < 248) {
               if (position + 2 < end) {
                  if (check >= -414749328) {
                     throw new IllegalStateException();
                  }

                  if (128 == (bytes[position] & 192) && 128 == (bytes[position + 1] & 192)) {
                     if (check >= -414749328) {
                        throw new IllegalStateException();
                     }

                     if ((bytes[position + 2] & 192) == 128) {
                        // All three continuation bytes are consumed, so one U+FFFD stands for the
                        // whole four-byte sequence.
                        int fullCodePoint = (lead & 7) << 18 | (bytes[position++] & 63) << 12 | (bytes[position++] & 63) << 6 | bytes[position++] & 63;
                        if (fullCodePoint >= 65536 && fullCodePoint <= 1114111) {
                           codePoint = 65533;
                        } else {
                           codePoint = 65533;
                        }
                     } else {
                        codePoint = '\ufffd';
                     }
                  } else {
                     codePoint = '\ufffd';
                  }
               } else {
                  codePoint = '\ufffd';
               }
            } else {
               codePoint = '\ufffd';
            }

            chars[count++] = (char)codePoint;
         }

         return new String(chars, 0, count);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nx.ab(" + ')');
      }
   }

   /**
    * Same poll, decode and drop steps as getCache, in one condition and without the check guards;
    * openSpriteCache, getId, getCount and openTextureCache repeat them with other argument values.
    */
   Sprite openIndexCache() {
      if(null == this.cache && null != this.source && this.source.isChangedChecked(1360369881)) {
         if(this.source.getResponseBytes((byte) 95) != null) {
            this.cache = ByteDecoder.decode(this.source.getResponseBytes((byte) 66), -1666036318);
         }

         this.source = null;
      }

      return this.cache;
   }

   Sprite openSpriteCache() {
      if(null == this.cache && null != this.source && this.source.isChangedChecked(292464229)) {
         if(this.source.getResponseBytes((byte) 6) != null) {
            this.cache = ByteDecoder.decode(this.source.getResponseBytes((byte) 45), -1816422333);
         }

         this.source = null;
      }

      return this.cache;
   }

   Sprite getId() {
      if(null == this.cache && null != this.source && this.source.isChangedChecked(-1548216401)) {
         if(this.source.getResponseBytes((byte) 108) != null) {
            this.cache = ByteDecoder.decode(this.source.getResponseBytes((byte) 98), -916194885);
         }

         this.source = null;
      }

      return this.cache;
   }

   Sprite getCount() {
      if(null == this.cache && null != this.source && this.source.isChangedChecked(-137274583)) {
         if(this.source.getResponseBytes((byte) 83) != null) {
            this.cache = ByteDecoder.decode(this.source.getResponseBytes((byte) 108), 448813465);
         }

         this.source = null;
      }

      return this.cache;
   }

   Sprite openTextureCache() {
      if(null == this.cache && null != this.source && this.source.isChangedChecked(1249371969)) {
         if(this.source.getResponseBytes((byte) 63) != null) {
            this.cache = ByteDecoder.decode(this.source.getResponseBytes((byte) 83), -1323061850);
         }

         this.source = null;
      }

      return this.cache;
   }

   /**
    * With a null source there is nothing to poll, so the getters return the current cache, which
    * starts null.
    */
   UrlNetCache(UrlRequest source) {
      this.source = source;
   }
}
