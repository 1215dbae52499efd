/*
 * Decodes an optional long name hash, a nullable string name and a short length from a
 * PacketBuffer, and passes all three to PacketWriter.applyName. Each read override, applyModeA to
 * applyModeD, uses the same byte sequence, and each write override, applyModeE and applyModeF,
 * passes on whatever the last read stored. The file also holds a static resolveIndex. It scans
 * script definitions in index order, loading them from the cache or from the archive, and records
 * the first enabled match in an int array.
 */
package unnamed;

public class PlayerNameCodec extends SceneDecoder {

   int nameLength;
   /**
    * No read resets this field. When the marker byte is 255 it keeps its starting value or the
    * hash from an earlier read.
    */
   long nameHash = -8572224505379157421L;
   String name;
   final ActionRegistry registry;

   PlayerNameCodec(ActionRegistry registry) {
      this.registry = registry;
      this.name = null;
      this.nameLength = 0;
   }

   @Override
   void applyModeB(PacketBuffer buffer) {
      // a leading 255 means no hash follows; otherwise step back and read the hash
      if(buffer.readUnsignedByte(-2091573824) != 255) {
         buffer.offset -= -25498473;
         this.nameHash = 8572224505379157421L * buffer.readLong(969082806);
      }

      // The name and length come after the marker byte or hash, so they are read whether or not a
      // hash was present.
      this.name = buffer.readNullableString((short)-6472);
      this.nameLength = buffer.readShort(939643843) * 1299707293;
   }

   @Override
   void applyModeA(PacketBuffer buffer, byte guard) {
      try {
         if(buffer.readUnsignedByte(-2099249112) != 255) {
            buffer.offset -= -25498473;
            this.nameHash = 8572224505379157421L * buffer.readLong(-1518919524);
         }

         this.name = buffer.readNullableString((short)-19991);
         this.nameLength = buffer.readShort(-965088794) * 1299707293;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "go.ab(" + ')');
      }
   }

   @Override
   void applyModeE(PacketWriter writer, int guard) {
      try {
         writer.applyName(this.nameHash * 3917242285270840869L, this.name, this.nameLength * 381237429, 1506538373);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "go.aw(" + ')');
      }
   }

   @Override
   void applyModeC(PacketBuffer buffer) {
      if(buffer.readUnsignedByte(-2022626868) != 255) {
         buffer.offset -= -25498473;
         this.nameHash = 8572224505379157421L * buffer.readLong(-417175838);
      }

      this.name = buffer.readNullableString((short)-24030);
      this.nameLength = buffer.readShort(1039938011) * 1299707293;
   }

   @Override
   void applyModeD(PacketBuffer buffer) {
      if(buffer.readUnsignedByte(-1917618713) != 255) {
         buffer.offset -= -25498473;
         this.nameHash = 8572224505379157421L * buffer.readLong(-1655786589);
      }

      this.name = buffer.readNullableString((short)-16018);
      this.nameLength = buffer.readShort(-1975698615) * 1299707293;
   }

   @Override
   void applyModeF(PacketWriter writer) {
      writer.applyName(this.nameHash * 3917242285270840869L, this.name, this.nameLength * 381237429, 1993137295);
   }

   /**
    * Scans indices from 0 up to the scaled script count. It stops at the first definition that is
    * present, not disabled and matches key and value, and writes 256 plus that index into target.
    * If none matches, target is left unchanged.
    */
   static void resolveIndex(int value, int[] target, int key, byte guard) {
      try {
         for(int index = 0; index < -862854739 * DefinitionCounts.scriptCount; ++index) {
            if(guard == 32) {
               throw new IllegalStateException();
            }

            // A definition missing from the cache is decoded from archive group 11 and cached. It
            // is cached even when the file is absent, so later lookups skip the archive.
            ScriptDefinition cached = (ScriptDefinition)ScriptDefinition.cache.get(index);
            ScriptDefinition definition;
            if(null != cached) {
               if(guard == 32) {
                  return;
               }

               definition = cached;
            } else if(null == ScriptDefinition.archive) {
               if(guard == 32) {
                  throw new IllegalStateException();
               }

               definition = null;
            } else {
               // not cached yet: decode it from the archive and cache it
               byte[] data = ScriptDefinition.archive.getFile(11, index, (byte)12);
               definition = new ScriptDefinition();
               if(null != data) {
                  if(guard == 32) {
                     return;
                  }

                  definition.decode(new PacketBuffer(data), 539453743);
               }

               ScriptDefinition.cache.put(definition, index);
            }

            // A null definition is possible only when the archive is absent; such an index is
            // skipped.
            if(null != definition) {
               if(guard == 32) {
                  return;
               }

               if(!definition.disabled && definition.matches(key, value, -226536032)) {
                  // The slot table is built on first use, so the lookup below can index it.
                  if(null == SettingKind.slotValues) {
                     if(guard == 32) {
                        throw new IllegalStateException();
                     }

                     SettingKind.initSlotsChecked((byte)-43);
                  }

                  // The slot comes from the key, not from the index. A match at index 3 stores 259
                  // in target at slotValues[key].
                  target[SettingKind.slotValues[key]] = 256 + index;
                  return;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "go.ae(" + ')');
      }
   }
}
