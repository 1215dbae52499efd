/*
 * Defines fixed index types, each stored with a scaled id and flag, and files them in a lookup
 * table by their scaled id. Two helpers sit beside it: one loads an archive file and checks its
 * bytes, the other reads raw bytes for an index.
 */
package unnamed;

public class IndexType
   implements TypeMarker
{
   public final int typeId;
   public final int typeFlag;
   public static final IndexType INDEX_14 = new IndexType(14, 0);
   public static final IndexType INDEX_15 = new IndexType(15, 20);
   public static final IndexType INDEX_16 = new IndexType(16, -2);
   public static final IndexType INDEX_18 = new IndexType(18, -2);
   public static final IndexType INDEX_19 = new IndexType(19, -2);
   public static final IndexType INDEX_20 = new IndexType(20, 58);
   public static final IndexType INDEX_21 = new IndexType(21, 37);
   static final IndexType INDEX_27;
   static final IndexType[] INDEX_BY_ID;
   static String cachePath;

   static
   {
      INDEX_27 = new IndexType(27, 0);
      INDEX_BY_ID = new IndexType[32];
      // Order here does not matter, since each type lands in the slot derived from its own id.
      final IndexType[] types = new IndexType[]{INDEX_15, INDEX_27, INDEX_19, INDEX_16, INDEX_14, INDEX_18, INDEX_20, INDEX_21};

      for (int i = 0; i < types.length; ++i)
      {
         INDEX_BY_ID[types[i].typeId * 2002091107] = types[i];
      }
   }

   static boolean loadArchive(Archive archive, int group, int file, int guard)
   {
      try
      {
      byte[] data = archive.getFile(group, file, (byte) 12);
      // A missing file returns false, unless the guard matches the fixed value, in which case it
      // throws.
      if (data == null)
      {
         if (guard == -2002506893)
            throw new IllegalStateException();

         return false;
      } else
      {
         ByteUtil.verify(data, (byte) -56);
         return true;
      }
      } catch (RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "mp.af(" + ')');
      }
   }

   IndexType(int id, int flag)
   {
      this.typeId = id * 512812363;
      this.typeFlag = flag * 486473341;
   }

   public static byte[] fetchData(int index, byte guard)
   {
      try
      {
         // The guard argument is not used.
         return CachePaths.readBytes(index, false, -1644730683);
      } catch (RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "mp.at(" + ')');
      }
   }
}
