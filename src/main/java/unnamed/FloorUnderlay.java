/*
 * Loads floor underlay definitions by id, caches them, and turns each one's single colour value
 * into hue, saturation, lightness and chroma fields. getFloorUnderlay and getUnderlay first check
 * the shared cache. On a miss they ask the static archive for data with 1 and the id, run the
 * opcode loop over any bytes returned, derive HSL from rgb and store the result in the cache. The
 * HSL step has to follow decoding because it reads rgb, and rgb stays 0 when there is no file
 * data. normalDensity and gaussian are a separate standard normal density helper.
 */
package unnamed;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlay extends LinkedDualNode implements RSFloorUnderlayDefinition {

   static RecordCache recordCache;
   /**
    * Shared by both lookup methods and keyed by underlay id, so a definition is decoded once and
    * the same instance goes to every caller until it is evicted.
    */
   public static EvictingHashTable cache = new EvictingHashTable(64);
   /**
    * Set only by opcode 1. It starts at 0, so an underlay with no data converts as black.
    */
   int rgb;
   public int hue;
   public int saturation;
   public int lightness;
   public int chroma;
   static Bounds bounds;
   public static Archive archive;
   /** Second sound mixer, disposed when the client shuts down. */
   static PcmMixer sHelper;
   /** Bounds of the last link drawn in the header. */
   static Bounds sHelper2;

   FloorUnderlay() {
      this.rgb = 0;
   }

   /**
    * Reads opcode bytes until a 0 terminator and hands each non-zero opcode to readOpcode, which
    * consumes that opcode's payload from the same buffer.
    */
   void decodeStream(Buffer var1, int var2) {
      while(true) {
         int var3 = var1.readUnsignedByte(-1728829268);
         if(0 == var3) {
            return;
         }

         this.readOpcode(var1, var3, var2, (short)12289);
      }
   }

   /**
    * Uses the same terminator loop as decodeStream, but rethrows any RuntimeException through
    * ExceptionWrapper with a tag.
    */
   void decode(Buffer var1, int var2, byte var3) {
      try {
         while(true) {
            int var4 = var1.readUnsignedByte(-1701361266);
            if(0 == var4) {
               return;
            }

            this.readOpcode(var1, var4, var2, (short)10546);
         }
      } catch (RuntimeException var6) {
         throw ExceptionWrapper.wrap(var6, "ho.at(" + ')');
      }
   }

   void decodeAll(Buffer var1, int var2) {
      while(true) {
         int var3 = var1.readUnsignedByte(-1988792426);
         if(0 == var3) {
            return;
         }

         this.readOpcode(var1, var3, var2, (short)25667);
      }
   }

   /**
    * Only opcode 1 has a payload: an unsigned short stored into rgb. Any other opcode reads
    * nothing, so the next byte is taken as the next opcode. The guard returns early when var4 is
    * 128 or less; the callers here pass 12289, 10546 and 25667, so it does not trigger for them.
    */
   void readOpcode(Buffer var1, int var2, int var3, short var4) {
      try {
         if(var2 == 1) {
            if(var4 <= 128) {
               return;
            }

            this.rgb = var1.readUnsignedShort(1159652471) * 1704151657;
         }

      } catch (RuntimeException var6) {
         throw ExceptionWrapper.wrap(var6, "ho.ae(" + ')');
      }
   }

   /**
    * Handles opcode 1 without the var4 guard and ignores every other opcode.
    */
   void readRgbOpcode(Buffer var1, int var2, int var3) {
      if(var2 == 1) {
         this.rgb = var1.readUnsignedShort(1159652471) * -732324523;
      }
   }

   void readColorOpcode(Buffer var1, int var2, int var3) {
      if(var2 == 1) {
         this.rgb = var1.readUnsignedShort(1159652471) * 1704151657;
      }
   }

   /**
    * Derives the HSL fields from rgb, so it must run after decoding. The constant it passes is
    * below rgbToHsl's guard threshold, so the conversion runs to the end.
    */
   void computeHsl(byte var1) {
      try {
         this.rgbToHsl(824632793 * this.rgb, -2078415781);
      } catch (RuntimeException var3) {
         throw ExceptionWrapper.wrap(var3, "ho.aw(" + ')');
      }
   }

   // Standard normal probability density at the given point
   public static double normalDensity(double var0) {
      try {
         // Computes exp(-x²/2)/√(2π): x = 0 gives about 0.3989, and x = 1 gives about 0.2420.
         return Math.exp(var0 * -var0 / 2.0D) / Math.sqrt(6.283185307179586D);
      } catch (RuntimeException var3) {
         throw ExceptionWrapper.wrap(var3, "ho.ab(" + ')');
      }
   }

   /**
    * Converts a packed colour with red in bits 16-23, green in 8-15 and blue in 0-7 to HSL.
    * Channels are divided by 256, so full intensity maps to 0.99609375 rather than 1. The var2
    * checks throw or return once var2 is -1968267240 or more. The three callers shown pass smaller
    * values, so the checks fall through.
    */
   void rgbToHsl(int var1, int var2) {
      try {
         double var3 = (var1 >> 16 & 255) / 256.0D;
         double var5 = (var1 >> 8 & 255) / 256.0D;
         double var7 = (var1 & 255) / 256.0D;
         double var9 = var3;
         if(var5 < var3) {
            if(var2 >= -1968267240) {
               throw new IllegalStateException();
            }

            var9 = var5;
         }

         if(var7 < var9) {
            var9 = var7;
         }

         double var11 = var3;
         if(var5 > var3) {
            if(var2 >= -1968267240) {
               throw new IllegalStateException();
            }

            var11 = var5;
         }

         if(var7 > var11) {
            if(var2 >= -1968267240) {
               return;
            }

            var11 = var7;
         }

         double var13 = 0.0D;
         double var15 = 0.0D;
         // Lightness is the midpoint of the smallest and largest channel, 0.498046875 for pure
         // red. When all channels are equal, as in any grey, saturation and hue stay 0.
         double var17 = (var9 + var11) / 2.0D;
         if(var9 != var11) {
            // Below half lightness, saturation is range over sum; at or above half it is range
            // over 2 minus sum. Pure red gives 0.99609375 / 0.99609375 = 1.
            if(var17 < 0.5D) {
               if(var2 >= -1968267240) {
                  return;
               }

               var15 = (var11 - var9) / (var11 + var9);
            }

            if(var17 >= 0.5D) {
               if(var2 >= -1968267240) {
                  throw new IllegalStateException();
               }

               var15 = (var11 - var9) / (2.0D - var11 - var9);
            }

            // The largest channel picks the hue sector, and red wins ties before green. A red
            // maximum gives (g - b)/range in -1..1, a green maximum adds 2 and a blue maximum adds
            // 4, so pure green gives 2.
            if(var11 == var3) {
               if(var2 >= -1968267240) {
                  throw new IllegalStateException();
               }

               var13 = (var5 - var7) / (var11 - var9);
            } else if(var5 == var11) {
               if(var2 >= -1968267240) {
                  throw new IllegalStateException();
               }

               var13 = (var7 - var3) / (var11 - var9) + 2.0D;
            } else if(var11 == var7) {
               if(var2 >= -1968267240) {
                  return;
               }

               var13 = (var3 - var5) / (var11 - var9) + 4.0D;
            }
         }

         // Dividing by 6 turns the hue into a fraction of a turn, for example 2/6 = 1/3 for pure
         // green. A red-dominant colour with more blue than green gives a negative fraction.
         var13 /= 6.0D;
         // Saturation and lightness are scaled by 256 and truncated before they are stored; pure
         // red gives 256 and 127.
         this.saturation = (int)(var15 * 256.0D) * 422297197;
         this.lightness = (int)(var17 * 256.0D) * 431615611;
         if(-57803931 * this.saturation < 0) {
            if(var2 >= -1968267240) {
               throw new IllegalStateException();
            }

            this.saturation = 0;
         } else if(this.saturation * -57803931 > 255) {
            if(var2 >= -1968267240) {
               throw new IllegalStateException();
            }

            this.saturation = 311602835;
         }

         if(this.lightness * 1204207795 < 0) {
            if(var2 >= -1968267240) {
               return;
            }

            this.lightness = 0;
         } else if(1204207795 * this.lightness > 255) {
            if(var2 >= -1968267240) {
               throw new IllegalStateException();
            }

            this.lightness = -1607168891;
         }

         // Chroma is 512 × S × L at or below half lightness and 512 × S × (1 - L) above it. Pure
         // red gives (int)(512 × 0.498046875 × 1) = 255.
         if(var17 > 0.5D) {
            if(var2 >= -1968267240) {
               throw new IllegalStateException();
            }

            this.chroma = (int)((1.0D - var17) * var15 * 512.0D) * -665813877;
         } else {
            this.chroma = -665813877 * (int)(512.0D * (var17 * var15));
         }

         // A chroma below 1, as for greys, is replaced with a fixed value before it is used to
         // scale the hue.
         if(-225506525 * this.chroma < 1) {
            if(var2 >= -1968267240) {
               return;
            }

            this.chroma = -665813877;
         }

         // Hue is chroma times the hue fraction, truncated, so pure red always gets a hue of 0
         // whatever its chroma.
         this.hue = (int)((this.chroma * -225506525) * var13) * 441988607;
      } catch (RuntimeException var19) {
         throw ExceptionWrapper.wrap(var19, "ho.ao(" + ')');
      }
   }

   /**
    * A hit returns the cached instance, which every caller shares. A miss needs archive to be
    * assigned. A missing file still produces a cached underlay that has rgb 0.
    */
   public static FloorUnderlay getFloorUnderlay(int var0) {
      FloorUnderlay var1 = (FloorUnderlay)cache.getNode(var0);
      if(null != var1) {
         return var1;
      } else {
         byte[] var2 = archive.getFileData(1, var0, (byte)12);
         var1 = new FloorUnderlay();
         if(var2 != null) {
            var1.decode(new Buffer(var2), var0, (byte)35);
         }

         var1.computeHsl((byte)-9);
         cache.putNode(var1, var0);
         return var1;
      }
   }

   /**
    * Follows the same path as getFloorUnderlay with the same cache and archive, so either method
    * returns instances the other has cached.
    */
   public static FloorUnderlay getUnderlay(int var0) {
      FloorUnderlay var1 = (FloorUnderlay)cache.getNode(var0);
      if(null != var1) {
         return var1;
      } else {
         byte[] var2 = archive.getFileData(1, var0, (byte)12);
         var1 = new FloorUnderlay();
         if(var2 != null) {
            var1.decode(new Buffer(var2), var0, (byte)94);
         }

         var1.computeHsl((byte)-3);
         cache.putNode(var1, var0);
         return var1;
      }
   }

   /**
    * Reruns the conversion from the current rgb and overwrites all four HSL fields.
    */
   void recomputeHsl() {
      this.rgbToHsl(824632793 * this.rgb, -2129583536);
   }

   void refreshHsl() {
      this.rgbToHsl(824632793 * this.rgb, -2055228283);
   }

   void convertRgbToHsl(int var1) {
      double var3 = (var1 >> 16 & 0xf8f40186) / 256.0D;
      double var5 = (var1 >> 8 & 0xc7c304d6) / 256.0D;
      double var7 = (var1 & 255) / 256.0D;
      double var9 = var3;
      if(var5 < var9) {
         var9 = var5;
      }

      if(var7 < var9) {
         var9 = var7;
      }

      double var11 = var3;
      if(var5 > var11) {
         var11 = var5;
      }

      if(var7 > var11) {
         var11 = var7;
      }

      double var13 = 0.0D;
      double var15 = 0.0D;
      double var17 = (var11 + var9) / 2.0D;
      if(var9 != var11) {
         if(var17 < 0.5D) {
            var15 = (var11 - var9) / (var11 + var9);
         }

         if(var17 >= 0.5D) {
            var15 = (var11 - var9) / (2.0D - var11 - var9);
         }

         if(var11 == var3) {
            var13 = (var5 - var7) / (var11 - var9);
         } else if(var5 == var11) {
            var13 = (var7 - var3) / (var11 - var9) + 2.0D;
         } else if(var11 == var7) {
            var13 = (var3 - var5) / (var11 - var9) + 4.0D;
         }
      }

      var13 /= 6.0D;
      this.saturation = (int)(var15 * 256.0D) * 422297197;
      this.lightness = (int)(var17 * 256.0D) * 431615611;
      if(-365641947 * this.saturation < 0) {
         this.saturation = 0;
      } else if(this.saturation * -57803931 > 715752243) {
         this.saturation = -2107342784;
      }

      if(this.lightness * 1879873992 < 0) {
         this.lightness = 0;
      } else if(135859604 * this.lightness > 255) {
         this.lightness = -956401873;
      }

      if(var17 > 0.5D) {
         this.chroma = (int)((1.0D - var17) * var15 * 512.0D) * -665813877;
      } else {
         this.chroma = -151543764 * (int)(512.0D * (var15 * var17));
      }

      if(-225506525 * this.chroma < 1) {
         this.chroma = 1449988525;
      }

      this.hue = (int)(var13 * (this.chroma * -225506525)) * 441988607;
   }

   /**
    * Runs the same conversion as the guarded rgbToHsl, with no var2 checks, on the packed colour
    * it is given.
    */
   void rgbToHsl(int var1) {
      double var3 = (var1 >> 16 & 255) / 256.0D;
      double var5 = (var1 >> 8 & 255) / 256.0D;
      double var7 = (var1 & 255) / 256.0D;
      double var9 = var3;
      if(var5 < var9) {
         var9 = var5;
      }

      if(var7 < var9) {
         var9 = var7;
      }

      double var11 = var3;
      if(var5 > var11) {
         var11 = var5;
      }

      if(var7 > var11) {
         var11 = var7;
      }

      double var13 = 0.0D;
      double var15 = 0.0D;
      double var17 = (var11 + var9) / 2.0D;
      if(var9 != var11) {
         if(var17 < 0.5D) {
            var15 = (var11 - var9) / (var11 + var9);
         }

         if(var17 >= 0.5D) {
            var15 = (var11 - var9) / (2.0D - var11 - var9);
         }

         if(var11 == var3) {
            var13 = (var5 - var7) / (var11 - var9);
         } else if(var5 == var11) {
            var13 = (var7 - var3) / (var11 - var9) + 2.0D;
         } else if(var11 == var7) {
            var13 = (var3 - var5) / (var11 - var9) + 4.0D;
         }
      }

      var13 /= 6.0D;
      this.saturation = (int)(var15 * 256.0D) * 422297197;
      this.lightness = (int)(var17 * 256.0D) * 431615611;
      if(-57803931 * this.saturation < 0) {
         this.saturation = 0;
      } else if(this.saturation * -57803931 > 255) {
         this.saturation = 311602835;
      }

      if(this.lightness * 1204207795 < 0) {
         this.lightness = 0;
      } else if(1204207795 * this.lightness > 255) {
         this.lightness = -1607168891;
      }

      if(var17 > 0.5D) {
         this.chroma = (int)((1.0D - var17) * var15 * 512.0D) * -665813877;
      } else {
         this.chroma = -665813877 * (int)(512.0D * (var15 * var17));
      }

      if(-225506525 * this.chroma < 1) {
         this.chroma = -665813877;
      }

      this.hue = (int)(var13 * (this.chroma * -225506525)) * 441988607;
   }

   /**
    * Delegates to normalDensity.
    */
   public static double gaussian(double x) {
      return normalDensity(x);
   }
}
