/*
 * Holds a script frame's string and int argument arrays, a key and a ScriptContext, plus static
 * helpers that share no state with one another. readFloat4 reads a four-float array from a JSON
 * object and falls back to defaults. writeCp1252 maps Java text to single-byte Windows-1252 codes
 * and hands them to TextCodec.bufferIo to be written into a Buffer. decodeBase37 rebuilds text
 * from a long by repeated division by 37. hasPendingAction and isClientFlagSet only read static
 * state held in MidiManager and client, and every method rethrows a RuntimeException through
 * TaggedException.wrap with a fixed tag string.
 */
package unnamed;

import net.runelite.rs.api.RSScriptFrame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColorParser implements RSScriptFrame {
  String[] stringArgs;
  int key;
  int[] intArgs;
  ScriptContext state;

  // Reads a four-element float array; missing entries default to 0, 0, 1, 1.
  static float[] readFloat4(JSONObject json, String name, int guard) throws JSONException {
      // The inner catch covers a key that is absent or not an array, so the caller still gets the
      // full default set rather than an exception.
      try {
         float[] values = new float[4];

         try {
            JSONArray array = json.getJSONArray(name);
            // optDouble fills each slot on its own, so a short array keeps its leading values:
            // [0.2, 0.5] yields {0.2, 0.5, 1, 1}.
            values[0] = (float)array.optDouble(0, 0.0D);
            values[1] = (float)array.optDouble(1, 0.0D);
            values[2] = (float)array.optDouble(2, 1.0D);
            values[3] = (float)array.optDouble(3, 1.0D);
         } catch (JSONException e) {
            // These must stay the same as the optDouble defaults above so that a missing array and
            // an empty array give the same result.
            values[0] = 0.0F;
            values[1] = 0.0F;
            values[2] = 1.0F;
            values[3] = 1.0F;
         }

         return values;
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "ca.af(" + ')');
      }
   }

   /**
    * Returns true as soon as MidiManager.pendingOps is non-empty. Otherwise it asks the manager of
    * the first active track whether it is active, and gives false when there are no tracks, the
    * first entry is null or it has no manager. A guard at or above the threshold throws
    * IllegalStateException on either non-false path.
    */
   public static boolean hasPendingAction(int guard) {
      try {
         if (!MidiManager.pendingOps.isEmpty()) {
            if (guard >= 1113630495) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if (!MidiManager.activeTracks.isEmpty() && MidiManager.activeTracks.get(0) != null) {
            if (guard >= 1113630495) {
               throw new IllegalStateException();
            } else {
               return ((MusicTrack)MidiManager.activeTracks.get(0)).manager != null ? ((MusicTrack)MidiManager.activeTracks.get(0)).manager.isActive(-2066479642) : false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "ca.aj(" + ')');
      }
   }

  ColorParser() {
    this.key = 235182415;
  }

   /**
    * Reads client.flag directly; guard plays no part in the result.
    */
   static boolean isClientFlagSet(int guard) {
      try {
         return client.flag;
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "ca.mi(" + ')');
      }
   }

      static final int SIZE_LIMIT = 1536;
  public static final int KEY_CHAR = 97;

   // Converts the text to CP-1252 bytes, writes them through TextCodec.bufferIo and returns the number of bytes written.
   public static int writeCp1252(Buffer buffer, String text, byte guard) {
      try {
         // Read through the same multiplier that is applied to buffer.offset on return, so the
         // difference there counts only the bytes added by this call.
         int startOffset = -1189653721 * buffer.offset;
         int length = text.length();
         byte[] bytes = new byte[length];

         for (int i = 0; i < length; ++i) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            char c = text.charAt(i);
            plainByte: {
               // Characters 1 to 127 break out of the block and are cast straight to a byte.
               // Character 0 falls through to the lookup chain.
               if (c > 0) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  if (c < 128) {
                     break plainByte;
                  }

                  if (guard == 0) {
                     throw new IllegalStateException();
                  }
               }

               // Characters 160 to 255 are also cast directly; 'é' (233) becomes byte -23, the
               // same value as its unsigned code. Anything else, including 128 to 159 and
               // everything above 255, reaches the table below.
               if (c >= 160) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  if (c <= 255) {
                     break plainByte;
                  }
               }

               // Each branch stores the single-byte code for a typographic character as a signed
               // byte; '€' becomes -128, which is 0x80 unsigned.
               if (c == '€') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -128;
               } else if ('‚' == c) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -126;
               } else if (c == 'ƒ') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -125;
               } else if (c == '„') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -124;
               } else if (c == '…') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -123;
               } else if ('†' == c) {
                  bytes[i] = -122;
               } else if (c == '‡') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -121;
               } else if ('ˆ' == c) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -120;
               } else if ('‰' == c) {
                  bytes[i] = -119;
               } else if (c == 'Š') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -118;
               } else if (c == '‹') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -117;
               } else if (c == 'Œ') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -116;
               } else if (c == 'Ž') {
                  bytes[i] = -114;
               } else if ('‘' == c) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -111;
               } else if (c == '’') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -110;
               } else if (c == '“') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -109;
               } else if ('”' == c) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -108;
               } else if (c == '•') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -107;
               } else if ('–' == c) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -106;
               } else if ('—' == c) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -105;
               } else if ('˜' == c) {
                  bytes[i] = -104;
               } else if ('™' == c) {
                  bytes[i] = -103;
               } else if ('š' == c) {
                  bytes[i] = -102;
               } else if ('›' == c) {
                  bytes[i] = -101;
               } else if (c == 'œ') {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -100;
               } else if ('ž' == c) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  bytes[i] = -98;
               } else if ('Ÿ' == c) {
                  bytes[i] = -97;
               } else {
                  // Characters with no entry in the chain, such as 'Ā' (256) or character 0, are
                  // written as byte 63.
                  bytes[i] = 63;
               }
               continue;
            }

            // Reached only through the two breaks out of plainByte, since every path through the
            // lookup chain ends in continue.
            bytes[i] = (byte)c;
         }

         byte[] encoded = bytes;
         // Makes room for one byte per character before encodeChecked writes into buffer.array at
         // the current offset.
         buffer.ensureCapacity(encoded.length, 1457163909);
         // The count returned by encodeChecked is scaled by a constant before it is added, so the
         // offset field is only read back through the matching multiplier.
         buffer.offset += TextCodec.bufferIo.encodeChecked(encoded, 0, encoded.length, buffer.array, buffer.offset * -1189653721, (byte)36) * -25498473;
         return buffer.offset * -1189653721 - startOffset;
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "ca.ab(" + ')');
      }
   }

   // Unpacks a base-37 encoded name; returns null for values outside the valid range.
   public static String decodeBase37(long encoded) {
      try {
         // Zero, negatives and values at or above the upper bound give null without any division.
         if (encoded > 0L && encoded < 6582952005840035281L) {
            // A zero remainder would make the last character index 0, so such values are rejected
            // as a whole.
            if (encoded % 37L == 0L) {
               return null;
            } else {
               int length = 0;

               // Counts base-37 digits only to size the StringBuilder. For example, 38 has two
               // digits, because 38 / 37 = 1 and then 1 / 37 = 0.
               for (long remaining = encoded; remaining != 0L; remaining /= 37L) {
                  ++length;
               }

               StringBuilder builder = new StringBuilder(length);

               while (0L != encoded) {
                  long previous = encoded;
                  encoded /= 37L;
                  // previous - 37 * encoded is the remainder of the division, an index from 0 to
                  // 36 into Base37Alphabet.chars; for 38 the digits come out as 1 and then 1.
                  builder.append(Base37Alphabet.chars[(int)(previous - 37L * encoded)]);
               }

               // Digits are peeled off least significant first, so the builder is reversed to
               // restore the most significant digit to the front.
               return builder.reverse().toString();
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "ca.aw(" + ')');
      }
   }
}
