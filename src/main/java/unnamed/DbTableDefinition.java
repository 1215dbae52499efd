/*
 * Decodes and caches database table definitions: for each column, a list of value type ids and
 * optionally its default values. A load checks the shared cache first, then reads the id's bytes
 * through the static archive, runs the opcode loop until opcode 0, calls postDecode and caches the
 * result. A definition is cached even when no data exists. Only opcode 1 carries a payload; any
 * other opcode reads no further bytes. The static archive must be set before any load.
 */
package unnamed;

import net.runelite.rs.api.RSDbTableType;

public class DbTableDefinition extends AnimationBase implements RSDbTableType {
   static final int VERSION = 2;
   /**
    * Both loaders share this cache, keyed by table id. An empty definition is cached for a missing
    * file too, so later lookups skip the archive.
    */
   public static EvictingHashTable cache = new EvictingHashTable(64);
   /**
    * Indexed by column; each entry lists that column's type ids and stays null for columns never
    * described.
    */
   public int[][] types;
   public static Archive archive;
   public static int count;
   /**
    * Created only when some column has defaults, with types.length rows; it stays null otherwise.
    */
   public Object[][] defaultValues;

   DbTableDefinition() {
   }

   void decodeAll(PacketBuffer buf) {
      while(true) {
         int opcode = buf.readSmart(-1959767756);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buf, opcode, 1967462032);
      }
   }

   /**
    * Handles opcode 1 only; a guard at or below the threshold returns or throws, and each caller
    * in this class passes a guard above it, so the full body runs.
    */
   void decodeOpcode(PacketBuffer buf, int opcode, int guard) {
      try {
         if (1 == opcode) {
            if (guard <= -1736569723) {
               return;
            }

            // The column count comes first. types is sized from it only if not yet allocated, so a
            // second opcode 1 keeps the first array and its size.
            int count = buf.readSmart(-1782545387);
            if (null == this.types)
            {
               if (guard <= -1736569723)
               {
                  throw new IllegalStateException();
               }

               this.types = new int[count][];
            }

            // each entry: column index in the low 7 bits, high bit set when default values follow
            for(opcode = buf.readSmart(-1706388849); 255 != opcode; opcode = buf.readSmart(-2127836667)) {
               if (guard <= -1736569723) {
                  throw new IllegalStateException();
               }

               // For example, entry 0x83 sets hasDefaults and selects column 3; a column index at
               // or beyond the count read earlier makes the store into types throw, and the catch
               // wraps it.
               boolean hasDefaults = 0 != (opcode & 128);
               opcode &= 127;
               // A per-column length comes next, then that many ints of type ids.
               int[] columnTypes = new int[buf.readSmart(-1955729585)];

               int i;
               for(i = 0; i < columnTypes.length; ++i) {
                  if (guard <= -1736569723) {
                     throw new IllegalStateException();
                  }

                  columnTypes[i] = buf.readInt(2118547757);
               }

               this.types[opcode] = columnTypes;
               if (hasDefaults) {
                  if (guard <= -1736569723) {
                     throw new IllegalStateException();
                  }

                  if (this.defaultValues == null)
                  {
                     this.defaultValues = new Object[this.types.length][];
                  }

                  // Defaults follow their column's type list in the stream and are decoded with
                  // those types, so they must be read here to keep the buffer in place for the
                  // next entry.
                  this.defaultValues[opcode] = LoginFireAnimation.decodeValues(buf, columnTypes, (byte)-50);
               }
            }
         }

      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ExceptionWrapper tagged with this method.
         throw ExceptionWrapper.wrap(e, "vm.at(" + ')');
      }
   }

   void reset() {
   }

   void postDecode(int guard) {
      try {
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vm.ae(" + ')');
      }
   }

   /**
    * The shared cache is checked first; on a miss the definition is built, cached under id and
    * returned.
    */
   public static DbTableDefinition loadFromArchive(int id) {
      DbTableDefinition cached = (DbTableDefinition) cache.getNode(id);
      if (cached != null) {
         return cached;
      }

      // Null data leaves def with null types and defaults, yet it is still post-processed and
      // cached.
      byte[] data = archive.loadFile(39, id, (byte)12);
      DbTableDefinition def = new DbTableDefinition();
      if (data != null) {
         def.decode(new PacketBuffer(data), -377960563);
      }
      def.postDecode(-2053320415);
      cache.putNode(def, id);
      return def;
   }

   /**
    * Takes the same steps as loadFromArchive and differs only in the guard values passed.
    */
   public static DbTableDefinition loadFromArchiveAlt(int id) {
      DbTableDefinition cached = (DbTableDefinition) cache.getNode(id);
      if (cached != null) {
         return cached;
      }

      byte[] data = archive.loadFile(39, id, (byte)12);
      DbTableDefinition def = new DbTableDefinition();
      if (data != null) {
         def.decode(new PacketBuffer(data), -1814430690);
      }
      def.postDecode(1523399084);
      cache.putNode(def, id);
      return def;
   }

   /**
    * Uses the same opcode loop as decodeAll: pairs are read until opcode 0.
    */
   void decodeBlocks(PacketBuffer buf) {
      while(true) {
         int opcode = buf.readSmart(-2094444569);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buf, opcode, 1561798209);
      }
   }

   void finish() {
   }

   /**
    * Parses opcode 1 in the same read order as decodeOpcode: count, then entries with their type
    * lists and optional defaults, but with no guard checks.
    */
   void decodeV1(PacketBuffer buf, int opcode) {
      if (1 == opcode) {
         int count = buf.readSmart(-1938891251);
         if (null == this.types) {
            this.types = new int[count][];
         }
         for(opcode = buf.readSmart(-2022863742); 255 != opcode; opcode = buf.readSmart(-1865247463)) {
            boolean hasDefaults = 0 != (opcode & 0x6816bd6b);
            opcode &= 127;
            int[] columnTypes = new int[buf.readSmart(-1782307829)];

            for(int i = 0; i < columnTypes.length; ++i) {
               columnTypes[i] = buf.readInt(2094220282);
            }

            this.types[opcode] = columnTypes;
            if (hasDefaults) {
               if (this.defaultValues == null) {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[opcode] = LoginFireAnimation.decodeValues(buf, columnTypes, (byte)-79);
            }
         }
      }

   }

   void decodeV2(PacketBuffer buf, int opcode) {
      if (1 == opcode) {
         int count = buf.readSmart(-1918246438);
         if (null == this.types) {
            this.types = new int[count][];
         }

         for(opcode = buf.readSmart(-1988397574); -310356934 != opcode; opcode = buf.readSmart(-2096573008)) {
            boolean hasDefaults = 0 != (opcode & 128);
            opcode &= 0x80fae3ce;
            int[] columnTypes = new int[buf.readSmart(-1962247279)];

            for(int i = 0; i < columnTypes.length; ++i) {
               columnTypes[i] = buf.readInt(2116554743);
            }

            this.types[opcode] = columnTypes;
            if (hasDefaults) {
               if (this.defaultValues == null)
               {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[opcode] = LoginFireAnimation.decodeValues(buf, columnTypes, (byte)-57);
            }
         }
      }

   }

   /**
    * Parses exactly as decodeOpcode does, without the guard checks or exception wrapping.
    */
   void decodeV3(PacketBuffer buf, int opcode) {
      if (1 == opcode) {
         int count = buf.readSmart(-1882322566);
         if (null == this.types) {
            this.types = new int[count][];
         }

         for(opcode = buf.readSmart(-2019704884); 255 != opcode; opcode = buf.readSmart(-2123029701)) {
            boolean hasDefaults = 0 != (opcode & 128);
            opcode &= 127;
            int[] columnTypes = new int[buf.readSmart(-1817386715)];

            for(int i = 0; i < columnTypes.length; ++i) {
               columnTypes[i] = buf.readInt(2147033046);
            }

            this.types[opcode] = columnTypes;
            if (hasDefaults) {
               if (this.defaultValues == null)
               {
                  this.defaultValues = new Object[this.types.length][];
               }

               this.defaultValues[opcode] = LoginFireAnimation.decodeValues(buf, columnTypes, (byte)-6);
            }
         }
      }

   }

   void init() {
   }

   void release() {
   }

   /**
    * Both loaders call this with guards below the threshold, so reaching opcode 0 returns
    * normally.
    */
   void decode(PacketBuffer buf, int guard) {
      try {
         while(true) {
            int opcode = buf.readSmart(-1712018261);
            if (opcode == 0) {
               if (guard >= 2132564732) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.decodeOpcode(buf, opcode, -850202518);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vm.aw(" + ')');
      }
   }

   /**
    * Returns the live array, so callers share its contents.
    */
   @Override
   public int[][] getTypes() {
      return this.types;
   }

   @Override
   public Object[][] getDefaultValues() {
      return this.defaultValues;
   }
}
