/*
 * Holds a point as plane, x and y and converts it to and from one packed int, with plane from bit
 * 28 up, x in bits 14–27 and y in bits 0–13. The constructors and setPacked methods unpack into
 * the stored fields, while the getters, the pack-based methods, equals and hashCode all work on
 * the decoded values. A coarser packing shifts x and y right by 13 and is read back by the
 * setFromParts methods, which add offsets. The static helpers are left shifts by 3, 6 or 7, some
 * plus a fixed offset, and the string methods split x and y into a 64-wide block and an offset
 * within it.
 */
package unnamed;

import net.runelite.rs.api.RSCoord;

public class CoordGrid implements RSCoord {

   // Fields hold their values multiplied by constants; the getters undo the multiplication.
   public int x;

   public int y;

   public int plane;


   /**
    * Multiplies by 64; as with every shift helper here, bits pushed past bit 31 are lost, so large
    * inputs wrap.
    */
   public static int scaleBy64(int value) {
      return value << 6;
   }

   /**
    * Adds a fixed offset after multiplying by 128, e.g. 1 gives 128 + 319234886.
    */
   public static int scaleBy128Offset(int value) {
      return (value << 7) + 319234886;
   }

   public static int scaleBy8(int value) {
      return value << 3;
   }

   /**
    * The byte argument does not change the result; a RuntimeException is passed to
    * ExceptionWrapper.wrap with a label and the returned value is thrown, the pattern every
    * try/catch method here follows.
    */
   public static int scaleBy128(int value, byte unused) {
      try {
         return value << 7;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.ar(" + ')');
      }
   }

   public static int scaleBy8Byte(int value, byte unused) {
      try {
         return value << 3;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.af(" + ')');
      }
   }

   public static int scaleBy64Byte(int value, byte unused) {
      try {
         return value << 6;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.ai(" + ')');
      }
   }

   /**
    * Example: 2 gives 256 + 64 = 320.
    */
   public static int scaleBy128Plus64(int value, int unused) {
      try {
         return (value << 7) + 64;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.as(" + ')');
      }
   }

   public static int scaleBy8Pair(int value, int unused) {
      try {
         return value << 3;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.al(" + ')');
      }
   }

   public static int scaleBy8C(int value) {
      return value << 3;
   }

   public static int scaleBy128B(int value) {
      return value << 7;
   }

   public static int scaleBy8D(int value) {
      return value << 3;
   }

   public static int scaleBy128C(int value) {
      return value << 7;
   }

   public static int scaleBy8E(int value) {
      return value << 3;
   }

   public static int scaleBy128D(int value) {
      return value << 7;
   }

   public static int scaleBy8F(int value) {
      return value << 3;
   }

   public static int scaleBy128Offset2(int value) {
      return (value << 7) + 2114616335;
   }

   public static int scaleBy8G(int value) {
      return value << 3;
   }

   public static int scaleBy128E(int value) {
      return (value << 7) + 2118390288;
   }

   /**
    * Callers must keep x and y within 0–16383 and plane small, because the parts are ORed unmasked
    * and an oversized value bleeds into the neighbouring field. Example: pack(1, 3200, 3200) =
    * 268435456 | 52428800 | 3200 = 320867456.
    */
   public static int pack(int plane, int x, int y, byte unused) {
      try {
         return plane << 28 | x << 14 | y;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.at(" + ')');
      }
   }

   public static int packCoordsB(int plane, int x, int y) {
      return plane << 28 | x << 14 | y;
   }

   public static int packCoords(int plane, int x, int y) {
      return plane << 28 | x << 14 | y;
   }

   public static int packCoordsAlt(int plane, int x, int y) {
      return plane << 28 | x << 14 | y;
   }

   /**
    * Uses an arithmetic shift with no mask, so -1 yields -1 and a set bit 31 gives a negative
    * plane, unlike the constructors, which keep only two plane bits.
    */
   public static int unpackPlane(int packed, int unused) {
      try {
         return packed >> 28;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.ae(" + ')');
      }
   }

   public static int unpackPlaneOf(int packed) {
      return packed >> 28;
   }

   /**
    * Example: 320867456 gives 3200.
    */
   public static int unpackX(int packed, int unused) {
      try {
         return packed >> 14 & 16383;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.ao(" + ')');
      }
   }

   public static int extractChunkX(int packed) {
      return packed >> 14 & 16383;
   }

   public static int extractChunkXAlt(int packed) {
      return packed >> 14 & 16383;
   }

   /**
    * Returns the low 14 bits, the same value as unpackY.
    */
   public static int extractLocalY(int packed) {
      return packed & 16383;
   }

   public static int unpackY(int packed, int unused) {
      try {
         return packed & 16383;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.ac(" + ')');
      }
   }

   /**
    * Stores -305470123, which is plane -1 under the × 305470123 encoding used by the
    * three-argument constructor; x and y stay 0.
    */
   public CoordGrid() {
      this.plane = -305470123;
   }

   /**
    * -1 marks no position: only plane is set and x and y stay 0. Any other input keeps only two
    * plane bits (0–3) and 14 bits each of x and y.
    */
   public CoordGrid(int value) {
      if(value == -1) {
         this.plane = -305470123;
      } else {
         this.plane = 305470123 * (value >> 28 & 3);
         this.x = (value >> 14 & 16383) * -1667038017;
         this.y = -2074024759 * (value & 16383);
      }

   }

   public CoordGrid(int plane, int x, int y) {
      this.plane = plane * 305470123;
      this.x = x * -1667038017;
      this.y = -2074024759 * y;
   }

   /**
    * Copies the stored forms as they are, so no decode and re-encode is needed.
    */
   public CoordGrid(CoordGrid other) {
      this.plane = other.plane * 1;
      this.x = 1 * other.x;
      this.y = other.y * 1;
   }

   /**
    * On -1 only plane is written, so x and y keep their earlier values; setPackedValueB and
    * setPackedValueC behave the same.
    */
   public void setPackedValue(int value) {
      if(value == -1) {
         this.plane = -305470123;
      } else {
         this.plane = 305470123 * (value >> 28 & 3);
         this.x = (value >> 14 & 16383) * -1667038017;
         this.y = -2074024759 * (value & 16383);
      }

   }


   /**
    * With -1 and check at or below -1393070662 this throws IllegalStateException before any field
    * changes.
    */
   public void setPacked(int packed, int check) {
      try {
         if(packed == -1) {
            if (check <= -1393070662) {
               throw new IllegalStateException();
            }

            this.plane = -305470123;
         } else {
            this.plane = 305470123 * (packed >> 28 & 3);
            this.x = (packed >> 14 & 16383) * -1667038017;
            this.y = -2074024759 * (packed & 16383);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.ab(" + ')');
      }
   }

   public void setPackedValueB(int value) {
      if(value == -1) {
         this.plane = -305470123;
      } else {
         this.plane = 305470123 * (value >> 28 & 3);
         this.x = (value >> 14 & 16383) * -1667038017;
         this.y = -2074024759 * (value & 16383);
      }

   }

   public void setPackedValueC(int value) {
      if(value == -1) {
         this.plane = -305470123;
      } else {
         this.plane = 305470123 * (value >> 28 & 3);
         this.x = (value >> 14 & 16383) * -1667038017;
         this.y = -2074024759 * (value & 16383);
      }

   }

   /**
    * check is not used; this packed value is also the hash code, so equal points hash alike.
    */
   public int getPacked(int check) {
      try {
         return pack(-954068989 * this.plane, 177892159 * this.x, this.y * -1098615431, (byte) 62);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.aw(" + ')');
      }
   }

   public int packedHashA() {
      return getPacked(1064378205);
   }

   public int packedVariant() {
      return pack(-954068989 * this.plane, 177892159 * this.x, this.y * -1098615431, (byte) -55);
   }

   public int packedHashB() {
      return getPacked(44303994);
   }

   /**
    * Shifting x and y right by 13 groups each 8192-wide span into one index: x 3200 gives 0, x
    * 16384 gives 2.
    */
   public int toPackedChunkB() {
      return pack(-954068989 * this.plane, 177892159 * this.x >> 13, -1098615431 * this.y >> 13, (byte) -21);
   }

   public int toPackedChunkC() {
      return pack(-954068989 * this.plane, 177892159 * this.x >> 13, -1098615431 * this.y >> 13, (byte) 11);
   }

   public int toPackedChunk(int check) {
      try {
         return pack(-954068989 * this.plane, 177892159 * this.x >> 13, -1098615431 * this.y >> 13, (byte) -7);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.aj(" + ')');
      }
   }

   /**
    * Takes only 8 bits each for x and y (bits 14–21 and 0–7), scales them back up by 8192 and adds
    * the offsets; plane is packed >> 28 unmasked. Example: x field 2 with offsetX 100 gives x =
    * 16384 + 100 = 16484. setFromParts, setFromPartsB and setFromPartsD repeat this.
    */
   public void setFromPartsC(int packed, int offsetX, int offsetY) {
      int localX = packed >> 14 & 255;
      int localY = packed & 255;
      this.plane = 305470123 * (packed >> 28);
      this.x = ((localX << 13) + offsetX) * -1667038017;
      this.y = (offsetY + (localY << 13)) * -2074024759;
   }

   public void setFromParts(int packed, int offsetX, int offsetY, byte check) {
      try {
         int localX = packed >> 14 & 255;
         int localY = packed & 255;
         this.plane = 305470123 * (packed >> 28);
         this.x = ((localX << 13) + offsetX) * -1667038017;
         this.y = (offsetY + (localY << 13)) * -2074024759;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.av(" + ')');
      }
   }

   public void setFromPartsB(int packed, int offsetX, int offsetY) {
      int localX = packed >> 14 & 255;
      int localY = packed & 255;
      this.plane = 305470123 * (packed >> 28);
      this.x = ((localX << 13) + offsetX) * -1667038017;
      this.y = (offsetY + (localY << 13)) * -2074024759;
   }

   public void setFromPartsD(int packed, int offsetX, int offsetY) {
      int localX = packed >> 14 & 255;
      int localY = packed & 255;
      this.plane = 305470123 * (packed >> 28);
      this.x = ((localX << 13) + offsetX) * -1667038017;
      this.y = (offsetY + (localY << 13)) * -2074024759;
   }

   @Override
   public int getX() {
      return 177892159 * this.x;
   }

   @Override
   public int getY() {
      return this.y * -1098615431;
   }

   @Override
   public int getPlane() {
      return -954068989 * this.plane;
   }

   /**
    * Every toCommaString variant returns the same text; the int passed on does not affect it.
    */
   public String toCommaString() {
      return this.toDelimited(",", 756598472);
   }

   public String toCommaStringD() {
      return this.toDelimited(",", 1214511210);
   }

   public String toCommaStringB() {
      return this.toDelimited(",", 1845520295);
   }

   public String toCommaStringC() {
      return this.toDelimited(",", 1178155520);
   }

   public String toCommaStringE() {
      return this.toDelimited(",", 1487479759);
   }

   /**
    * Writes plane, x >> 6, y >> 6, x & 63 and y & 63 in that order; plane 0, x 3200, y 3210 with a
    * comma gives 0,50,50,0,10.
    */
   String toDelimited(String separator, int check) {
      try {
         return -954068989 * this.plane + separator + (177892159 * this.x >> 6) + separator + (-1098615431 * this.y >> 6) + separator + (177892159 * this.x & 63) + separator + (this.y * -1098615431 & 63);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.an(" + ')');
      }
   }

   /**
    * Same output as toDelimited, without the exception wrapping.
    */
   String toDelimitedB(String separator) {
      return -954068989 * this.plane + separator + (177892159 * this.x >> 6) + separator + (-1098615431 * this.y >> 6) + separator + (177892159 * this.x & 63) + separator + (this.y * -1098615431 & 63);
   }

   String toDelimitedC(String separator) {
      return -954068989 * this.plane + separator + (177892159 * this.x >> 6) + separator + (-1098615431 * this.y >> 6) + separator + (177892159 * this.x & 63) + separator + (this.y * -1098615431 & 63);
   }

   /**
    * null and non-CoordGrid objects give false because instanceof is false for them.
    */
   @Override
   public boolean equals(Object other) {
      try {
         if(this == other) {
            return true;
         } else if(other instanceof CoordGrid) {
            return this.sameCoords((CoordGrid) other, 312297903);
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.equals(" + ')');
      }
   }

   /**
    * Same test as equals without the wrapping; its check value is below the throwing threshold in
    * sameCoords, so a mismatch returns false.
    */
   public boolean equalsCoord(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof CoordGrid) {
         return this.sameCoords((CoordGrid) other, -41727251);
      } else {
         return false;
      }
   }

   public boolean equalsCoordAlt(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof CoordGrid) {
         return this.sameCoords((CoordGrid) other, -2111393211);
      } else {
         return false;
      }
   }

   /**
    * Built from the same decoded fields that sameCoords compares, which keeps it consistent with
    * equals.
    */
   @Override
   public int hashCode() {
      try {
         return this.getPacked(-995056173);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.hashCode(" + ')');
      }
   }

   /**
    * Compares decoded plane, then x, then y; with check at or above 2052025367 a plane or y
    * mismatch throws IllegalStateException, while an x mismatch still returns false.
    */
   boolean sameCoords(CoordGrid other, int check) {
      try {
         if (-954068989 * other.plane != this.plane * -954068989) {
            if (check >= 2052025367) {
               throw new IllegalStateException();
            }

            return false;
         } else if (177892159 * other.x != 177892159 * this.x) {
            return false;
         } else if (-1098615431 * other.y != -1098615431 * this.y) {
            if (check >= 2052025367) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.au(" + ')');
      }
   }

   /**
    * Same text as toCommaString, e.g. 0,50,50,0,10.
    */
   @Override
   public String toString() {
      try {
         return this.toDelimited(",", 1278757739);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ny.toString(" + ')');
      }
   }


}
