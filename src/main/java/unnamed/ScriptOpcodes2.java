/*
 * Implements a group of script opcodes that look up a definition by id through DefinitionLoader4
 * and move its fields between the shared ScriptStack int and string stacks, plus a bit-length
 * helper. executeOpcode reads its arguments from ScriptStack.intStack or ScriptStack.stringStack
 * at positions derived from PrivateChatMode.selected and ScriptStack.stringStackPointer, adjusts
 * those counters, and stores at most one result before returning 1. An opcode it does not
 * recognise returns 2 and leaves both stacks alone. Opcodes 4210, 4211 and 4212 share search state
 * held in Bounds.instanceCount, Revision.values and WorldMapIcon.lastIconId. Runtime failures are
 * rethrown through ExceptionWrapper.wrap.
 */
package unnamed;

/**
 * Holds only static members, and its constructor always throws, so the class is reached through
 * ScriptOpcodes2.executeOpcode, floorLog2 and the static fields.
 */
public class ScriptOpcodes2 extends AnimationBase {
   public static Archive scriptHandler;
   static CacheArchive activeScript;
   static int pendingCount;
   public static final int OPCODE_BASE = 44;
   public static final int FLAG_ONE = 1;

    /**
     * Runs one definition opcode (4200-4222). Returns 1 if the opcode was handled, 2 otherwise.
     */
    static int executeOpcode(int opcode, ScriptContext context, boolean flag, byte dummy) {
      // Every branch except 4214 first requires a nonzero dummy and throws IllegalStateException
      // when it is 0, so callers must pass a nonzero value for the checks to pass.
      try {
         Cache definition;
         if(4200 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               // Adjusts the int-stack counter and reads the definition id at the resulting
               // position; the name is then stored into the string stack as this opcode's only
               // result.
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = DefinitionLoader4.loadDefinition(id, -2117514476).name;
               return 1;
            }
         } else if(4201 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               // Moves the int-stack counter once to cover two arguments, which sit side by side:
               // the id at the computed position and the 1-based slot just after it.
               PrivateChatMode.selected -= -275836334;
               int id = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
               int slot = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
               definition = DefinitionLoader4.loadDefinition(id, 736962611);
               // Only slots 1 to 5 are looked up, mapped to primaryTexts[slot - 1] (slot 3 reads
               // entry 2); the array must hold at least five entries or slot 5 throws, and the
               // catch rewraps that.
               if(slot >= 1 && slot <= 5) {
                  if(dummy == 0) {
                     throw new IllegalStateException();
                  }

                  if(null != definition.primaryTexts[slot - 1]) {
                     ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = definition.primaryTexts[slot - 1];
                     return 1;
                  }
               }

               // An out-of-range slot or a null text both end here, so the script always gets a
               // string, never null.
               ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
               return 1;
            }
         } else if(opcode == 4202) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               PrivateChatMode.selected -= -275836334;
               int id = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
               int slot = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
               definition = DefinitionLoader4.loadDefinition(id, 1975496001);
               // Same rules as 4201 but reads secondaryTexts; slot 0 or 6, or a null entry, yields
               // the empty string.
               if(slot >= 1 && dummy != 0 && slot <= 5 && dummy != 0 && null != definition.secondaryTexts[slot - 1]) {
                  if(dummy == 0) {
                     throw new IllegalStateException();
                  } else {
                     ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = definition.secondaryTexts[slot - 1];
                     return 1;
                  }
               } else {
                  ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
                  return 1;
               }
            }
         } else if(opcode == 4222) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               // Covers three adjacent int arguments: id, a 1-based slot and a 1-based sub-index
               // into that slot's row of textTable.
               PrivateChatMode.selected -= 1733729147;
               int id = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
               int slot = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
               int subIndex = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 2];
               definition = DefinitionLoader4.loadDefinition(id, 839891733);
               String text = null;
               // A row is used only when the slot is 1 to 5, the secondary text for that slot is
               // present, and both textTable and its row are non-null.
               if(slot >= 1 && slot <= 5 && null != definition.secondaryTexts[slot - 1] && null != definition.textTable && null != definition.textTable[slot - 1]) {
                  if(dummy == 0) {
                     throw new IllegalStateException();
                  }

                  // The sub-index is checked against the real row length; for example slot 2,
                  // sub-index 1 reads textTable[1][0], and sub-index 0 leaves text null.
                  if(subIndex >= 1 && subIndex <= definition.textTable[slot - 1].length) {
                     if(dummy == 0) {
                        throw new IllegalStateException();
                     }

                     text = definition.textTable[slot - 1][subIndex - 1];
                  }
               }

               // A null text, whether from a failed check or a null cell in the row, becomes the
               // empty string.
               ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = null != text?text:"";
               return 1;
            }
         } else if(opcode == 4203) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               // Subtracts and then adds back the same amount, so the int-stack counter ends where
               // it started while one id is read and one value is written.
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               // The stored weight is the field's raw value times a fixed multiplier; the same
               // multiply-on-read form is used for every int field below.
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 502078605 * DefinitionLoader4.loadDefinition(id, 1686878897).weight;
               return 1;
            }
         } else if(opcode == 4204) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               // Multiplication binds before ==, so the result is 1 when the scaled stackable
               // value equals 1 and 0 for anything else.
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1207474331 * DefinitionLoader4.loadDefinition(id, 304643617).stackable == 1?1:0;
               return 1;
            }
         } else if(opcode == 4205) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, 680296462);
               // Taken only for definitions with no template (scaled templateId of -1) that carry
               // a non-negative linkedId; the linked id is returned in place of the given one.
               if(-1084077123 * definition.templateId == -1 && dummy != 0 && definition.linkedId * -1380384149 >= 0) {
                  if(dummy == 0) {
                     throw new IllegalStateException();
                  } else {
                     ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1380384149 * definition.linkedId;
                     return 1;
                  }
               } else {
                  // Any other definition echoes the input id back, so the script always receives a
                  // usable id.
                  ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = id;
                  return 1;
               }
            }
         } else if(4206 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, -814195577);
               // Mirror of 4205: taken only when a template is set (templateId of 0 or more) and
               // linkedId is non-negative, otherwise the input id comes back.
               if(-1084077123 * definition.templateId >= 0 && dummy != 0 && -1380384149 * definition.linkedId >= 0) {
                  if(dummy == 0) {
                     throw new IllegalStateException();
                  } else {
                     ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = definition.linkedId * -1380384149;
                     return 1;
                  }
               } else {
                  ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = id;
                  return 1;
               }
            }
         } else if(4207 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               // The boolean members flag becomes 1 or 0 on the int stack.
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = DefinitionLoader4.loadDefinition(id, 1623748278).members?1:0;
               return 1;
            }
         } else if(4208 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, -701007851);
               // Same shape as 4205, using groupId and groupIndex: with no group (-1) and a
               // non-negative groupIndex, groupIndex is returned, else the id.
               if(definition.groupId * -2109081323 == -1 && dummy != 0 && definition.groupIndex * 872768183 >= 0) {
                  if(dummy == 0) {
                     throw new IllegalStateException();
                  } else {
                     ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = definition.groupIndex * 872768183;
                     return 1;
                  }
               } else {
                  ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = id;
                  return 1;
               }
            }
         } else if(4209 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, 1865242312);
               // Same shape as 4206 for groups, and this branch has no dummy recheck: a set
               // groupId plus a non-negative groupIndex returns groupIndex.
               if(definition.groupId * -2109081323 >= 0 && definition.groupIndex * 872768183 >= 0) {
                  ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 872768183 * definition.groupIndex;
                  return 1;
               } else {
                  ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = id;
                  return 1;
               }
            }
         } else if(4210 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               // The query comes off the string stack, which is moved the other way from the
               // writes above, and its position is read without the trailing -1.
               String query = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
               // Only an int equal to 1 turns the filter on; any other value, including 2, counts
               // as false.
               boolean filter = 1 == ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               ItemSearch.searchItems(query, filter, 2081220218);
               // Reports the search result count from Bounds.instanceCount right after
               // ItemSearch.searchItems runs.
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1683139463 * Bounds.instanceCount;
               return 1;
            }
         } else if(opcode == 4211) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               if(null != Revision.values && dummy != 0) {
                  // Walks the results one per call while the lastIconId cursor is below the count
                  // that 4210 reports; each hit advances the cursor.
                  if(dummy != 0 && WorldMapIcon.lastIconId * -544919021 < Bounds.instanceCount * -1683139463) {
                     // Masking with 0xFFFF keeps the value in 0 to 65535, so an entry whose low 16
                     // bits are all set reads as 65535 and can't be mistaken for the -1 end
                     // marker.
                     ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = '\uffff' & Revision.values[(WorldMapIcon.lastIconId -= 529242085) * -544919021 - 1];
                     return 1;
                  }

                  if(dummy == 0) {
                     throw new IllegalStateException();
                  }
               }

               // A null Revision.values or a spent cursor both end the walk with -1.
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
               return 1;
            }
         } else if(4212 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               // Resets the cursor that 4211 compares and advances; it stores no result.
               WorldMapIcon.lastIconId = 0;
               return 1;
            }
         } else if(opcode == 4213) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, -912827971);
               // findIndex is called with a zero byte argument; -1 passes through unchanged, while
               // any found index is shifted to 1-based, so index 0 is reported as 1.
               int index = definition.findIndex((byte)0);
               if(index == -1) {
                  if(dummy == 0) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = index;
               } else {
                  ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = index + 1;
               }

               return 1;
            }
         } else if(opcode == 4214) {
            int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
            definition = DefinitionLoader4.loadDefinition(id, -2091126223);
            // Unlike every other branch, this one does not check dummy.
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 644986737 * definition.left;
            return 1;
         } else if(4215 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, 1252891439);
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1723171981 * definition.top;
               return 1;
            }
         } else if(opcode == 4216) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, 830935235);
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 323790609 * definition.typeId;
               return 1;
            }
         } else if(4217 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, 1471519073);
               ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 294226919 * definition.rank;
               return 1;
            }
         } else if(4218 == opcode) {
            if(dummy == 0) {
               throw new IllegalStateException();
            } else {
               int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
               definition = DefinitionLoader4.loadDefinition(id, 1264547133);
               // The title is stored as-is, so a null title reaches the string stack as null,
               // unlike the text opcodes that substitute the empty string.
               ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = definition.title;
               return 1;
            }
         } else {
            // Unknown opcodes return 2 without touching either stack or any counter.
            return 2;
         }
      } catch (RuntimeException e) {
         // Any RuntimeException from a branch, including the IllegalStateException guards and
         // array index errors, is rewrapped with a fixed tag and rethrown.
         throw ExceptionWrapper.wrap(e, "hg.bu(" + ')');
      }
   }

    /**
     * Returns the number of bits needed to represent the value.
     */
    public static int floorLog2(int N, byte dummy) {
      try {
         // Computes the bit length by binary search: shift out 16, 8, 4, 2 and then 1 bit while
         // the value is large enough, count the shifts, and add the 0 or 1 that is left.
         int bits = 0;
         // Negative inputs take the unsigned shift, so their top bit counts and the result for any
         // negative N is 32; for example -1 leaves 1 after the shifts with 31 counted.
         if(N < 0) {
            N >>>= 16;
            bits += 16;
         } else if(N >= 65536) {
            // Each later step throws IllegalStateException unless dummy is negative, so any N of 1
            // or more needs a negative dummy; N of 0 skips every check.
            if(dummy >= 0) {
               throw new IllegalStateException();
            }

            N >>>= 16;
            bits += 16;
         }

         if(N >= 256) {
            if(dummy >= 0) {
               throw new IllegalStateException();
            }

            N >>>= 8;
            bits += 8;
         }

         if(N >= 16) {
            if(dummy >= 0) {
               throw new IllegalStateException();
            }

            N >>>= 4;
            bits += 4;
         }

         if(N >= 4) {
            if(dummy >= 0) {
               throw new IllegalStateException();
            }

            N >>>= 2;
            bits += 2;
         }

         if(N >= 1) {
            if(dummy >= 0) {
               throw new IllegalStateException();
            }

            N >>>= 1;
            ++bits;
         }

         // Worked cases: N = 0 returns 0, N = 2 ends with N = 1 and bits = 1 for 2, and N = 5 ends
         // with N = 0 and bits = 3 for 3.
         return N + bits;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hg.aj(" + ')');
      }
   }

    ScriptOpcodes2() throws Throwable {
      // Construction always fails with Error, so no instance of this class can exist.
      throw new Error();
   }

    /**
     * Shared eviction table built with 64; the static block below runs after this initializer in
     * textual order and replaces it with another table of the same size.
     */
    public static EvictingHashTable scriptCache = new EvictingHashTable(64);

   static {
      scriptCache = new EvictingHashTable(64);
   }
}
