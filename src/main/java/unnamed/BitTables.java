/*
 * Static helpers that pull fixed bit fields out of ints, build Sprite objects from frame data that
 * an archive load leaves in static fields, and decode tables of typed values. The bit getters rely
 * on constants that the static block sets once. loadTables calls IndexType.loadArchive, which
 * fills the per-frame arrays on SpriteDecoder, ScriptPool, WorldMapCacheName, Revision and
 * CurveLoadWorker. It turns each frame into a Sprite and then nulls those arrays. readObjectArray
 * uses a codec from ValueCodecRegistry for each column type.
 */
package unnamed;

public class BitTables {
   // The masks are stored scaled by a multiplier and unscaled again at each use.
   static final int shiftMask;
   final static int fieldSize;
   final static int hashMult;
   final static int pairSize;

   static {
      fieldSize = 8;
      pairSize = 4;
      // pairSize must be set before this line because the mask width comes from it: 2^4 - 1 = 15,
      // stored scaled by a multiplier.
      hashMult = (int) (Math.pow(2.0D, (double) pairSize) - 1.0D) * -1028979535;
      // shiftMask holds 2^8 - 1 = 255, stored scaled; getBits4 and getBits4Alt multiply it again
      // to get the mask back.
      shiftMask = (int) (Math.pow(2.0D, (double) fieldSize) - 1.0D) * -2123279727;
   }

   /**
    * The unsigned shift by pairSize fills zeros from the top, so the result is the same for
    * negative n; the field is then limited by the unscaled mask.
    */
   public static int getBits4(int n) {
      return n >>> pairSize & shiftMask * 1595715185;
   }

   /**
    * Drops the low 12 bits with an unsigned shift, so the result is never negative; for example
    * 0x5000 gives 5.
    */
   public static int getHigh12(int n) {
      return n >>> 12;
   }

   public static Sprite[] loadTables(Archive archive, int n, int n1, short guard)
   {
      try {
         // A false result means the static frame arrays read below were not filled, so nothing is
         // built.
         boolean loaded = IndexType.loadArchive(archive, n, n1, -1682706984);
         if (!loaded)
         {
            if (guard == 236)
            {
               throw new IllegalStateException();
            }
            else
            {
               return null;
            }
         }
         else {
            // The frame count is stored scaled, and the same multiplication gives both the array
            // size and the loop bound.
            Sprite[] sprites = new Sprite[4130311 * SpriteDecoder.frameCount];

            for (int i = 0; i < 4130311 * SpriteDecoder.frameCount; ++i) {
               if (guard == 236) {
                  throw new IllegalStateException();
               }

               // Every frame shares one origin; the offsets, size and pixel bytes come from index
               // i of the parallel static arrays.
               Sprite sprite = sprites[i] = new Sprite();
               sprite.originX = 1828698817 * SpriteDecoder.originX;
               sprite.originY = 1469097757 * Revision.originY;
               sprite.xOffset = SpriteDecoder.xOffsets[i];
               sprite.yOffset = ScriptPool.yOffsets[i];
               sprite.width = SpriteDecoder.widths[i];
               sprite.height = WorldMapCacheName.indexIds[i];
               int size = sprite.width * sprite.height;
               byte[] indices = SpriteDecoder.pixelData[i];
               sprite.pixels = new int[size];

               // Each frame takes width * height palette lookups, and & 255 turns a signed byte
               // into 0..255, so bytes above 127 never give a negative index.
               for (int j = 0; j < size; ++j) {
                  if (guard == 236) {
                     throw new IllegalStateException();
                  }

                  // each pixel byte is an index into the shared palette
                  sprite.pixels[j] = CurveLoadWorker.sharedIndices[indices[j] & 255];
               }
            }

            // The static inputs are cleared only after all frames are built, because clearing them
            // earlier would break the frames still to come.
            SpriteDecoder.xOffsets = null;
            ScriptPool.yOffsets = null;
            SpriteDecoder.widths = null;
            WorldMapCacheName.indexIds = null;
            CurveLoadWorker.sharedIndices = null;
            SpriteDecoder.pixelData = (byte[][])null;
            return sprites;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vh.aw(" + ')');
      }
   }

   BitTables() throws Throwable {
      throw new Error();
   }

   public static int getLowBitA(int n) {
      return (n & hashMult * 1074578513) - 1;
   }

   public static int getLowBitB(int n) {
      return (n & hashMult * -547259012) - 1;
   }

   public static int getBits4Alt(int n) {
      return n >>> pairSize & shiftMask * 1595715185;
   }

   /**
    * Reads a row count, then for each row one decoded value per column type, stored row-major at
    * col + types.length * row; with 2 rows and 3 types there are 6 slots, and row 1, column 2
    * lands at index 5.
    */
   static Object[] readObjectArray(PacketBuffer buf, int[] types) {
      int len = buf.readInt(2101571567);
      Object[] values = new Object[len * types.length];

      for(int row = 0; row < len; ++row) {
         for(int col = 0; col < types.length; ++col) {
            values[col + types.length * row] = ValueCodecRegistry.lookup(types[col], 611200086).decode(buf, -429016798);
         }
      }

      return values;
   }

   public static int getHigh12Alt(int n) {
      return n >>> 12;
   }
}
