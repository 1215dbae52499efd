/*
 * Overlays int values on a parent ObjectSource: values set locally live in a lazily created
 * HashMap from int key to KeyedValue, and each int getter returns the local value if one exists
 * and otherwise asks the parent through getObjectPair. The setters share one body, apart from
 * insertWithFlag; each creates the map on first use and updates an existing KeyedValue in place.
 * The iterators yield the map's KeyedValue objects, or nothing before the first set. A static
 * script helper reads and writes a client value through the shared int stack.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IntValueStore implements ValueList {
   static final int MAGIC_SEED = -306674912;
   /**
    * Answers keys with no local entry; its getObjectPair result is cast to Integer, so it must
    * return Integer values.
    */
   final ObjectSource parent;
   public static final int MAX_SIZE = 76;
   /**
    * Stays null until the first setter call, which is why every getter and iterator checks for
    * null first.
    */
   Map values;
   static final int MIN_SIZE = 50;

   @Override
   public void insertAt(int k, Object v) {
      if (this.values == null) {
         this.values = new HashMap();
         this.values.put(k, new KeyedValue(k, v));
      } else {
         KeyedValue val = (KeyedValue)this.values.get(k);
         if (val == null) {
            this.values.put(k, new KeyedValue(k, v));
         } else {
            val.value = v;
         }
      }

   }

   @Override
   public int getEntry(int k, byte flag) {
      try {
         if (this.values != null) {
            KeyedValue entry = (KeyedValue)this.values.get(k);
            if (null != entry) {
               if (flag >= 0) {
                  throw new IllegalStateException();
               }

               return ((Integer)entry.value).intValue();
            }
         }

         // A key with no local entry, or any key before the map exists, is read from the parent.
         return ((Integer)this.parent.getObjectPair(k, 1831995324)).intValue();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "um.ab(" + ')');
      }
   }

   @Override
   public Iterator iterator() {
      try {
         if (null == this.values) {
            return Collections.emptyList().iterator();
         } else {
            return this.values.values().iterator();
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "um.iterator(" + ')');
      }
   }

   @Override
   public void addEntry(int k, Object v) {
      if (this.values == null) {
         this.values = new HashMap();
         this.values.put(k, new KeyedValue(k, v));
      } else {
         KeyedValue val = (KeyedValue)this.values.get(k);
         if (val == null) {
            this.values.put(k, new KeyedValue(k, v));
         } else {
            val.value = v;
         }
      }

   }

   public IntValueStore(ObjectSource parent) {
      this.parent = parent;
   }

   public Iterator valuesIterator() {
      if (null == this.values) {
         return Collections.emptyList().iterator();
      } else {
         return this.values.values().iterator();
      }
   }

   public Iterator iteratorOverValues() {
      if (null == this.values) {
         return Collections.emptyList().iterator();
      } else {
         return this.values.values().iterator();
      }
   }

   @Override
   public int getCapacity(int k) {
      if (this.values != null) {
         KeyedValue entry = (KeyedValue)this.values.get(k);
         if (null != entry) {
            return ((Integer)entry.value).intValue();
         }
      }

      return ((Integer)this.parent.getObjectPair(k, 1833457639)).intValue();
   }

   @Override
   public void insertWithFlag(int k, Object v, byte flag) {
      try {
         if (this.values == null) {
            if (flag == 0) {
               throw new IllegalStateException();
            }

            this.values = new HashMap();
            this.values.put(k, new KeyedValue(k, v));
         } else {
            KeyedValue entry = (KeyedValue)this.values.get(k);
            if (entry == null) {
               if (flag == 0) {
                  return;
               }

               this.values.put(k, new KeyedValue(k, v));
            } else {
               entry.value = v;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "um.aw(" + ')');
      }
   }

   @Override
   public int getIndexValue(int k) {
      if (this.values != null) {
         KeyedValue entry = (KeyedValue)this.values.get(k);
         if (null != entry) {
            return ((Integer)entry.value).intValue();
         }
      }

      return ((Integer)this.parent.getObjectPair(k, 1232478942)).intValue();
   }

   public Iterator iterateValues() {
      if (null == this.values) {
         return Collections.emptyList().iterator();
      } else {
         return this.values.values().iterator();
      }
   }

   @Override
   public void replaceEntry(int k, Object v) {
      if (this.values == null) {
         this.values = new HashMap();
         this.values.put(k, new KeyedValue(k, v));
      } else {
         KeyedValue val = (KeyedValue)this.values.get(k);
         if (val == null) {
            this.values.put(k, new KeyedValue(k, v));
         } else {
            val.value = v;
         }
      }

   }

   @Override
   public void setEntry(int k, Object v) {
      if (this.values == null) {
         this.values = new HashMap();
         this.values.put(k, new KeyedValue(k, v));
      } else {
         KeyedValue val = (KeyedValue)this.values.get(k);
         if (val == null) {
            this.values.put(k, new KeyedValue(k, v));
         } else {
            val.value = v;
         }
      }

   }

   @Override
   public int getCount(int k) {
      if (this.values != null) {
         KeyedValue entry = (KeyedValue)this.values.get(k);
         if (null != entry) {
            return ((Integer)entry.value).intValue();
         }
      }

      return ((Integer)this.parent.getObjectPair(k, 1494227225)).intValue();
   }

   /**
    * Handles script opcodes 7900 and 7901 and returns 1; any other opcode returns 2 without
    * touching the stack. A dummy of 64 throws IllegalStateException for both handled opcodes.
    */
   static int handleClientVar(int opcode, ScriptContext context, boolean currentWorld, byte dummy) {
      try {
         if (7900 == opcode) {
            if (dummy == 64) {
               throw new IllegalStateException();
            }

            // pops a value off the int stack, clamped to be non-negative
            client.clientVarValue = Math.max(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 0) * -638912453;
            return 1;
         } else if (opcode == 7901) {
            if (dummy == 64) {
               throw new IllegalStateException();
            }

            // PrivateChatMode.selected holds the encoded stack size: 7901 raises it by the same
            // step 7900 lowers it by, then writes the client value into the slot just below the
            // new size.
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.clientVarValue * -1260576525;
            return 1;
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "um.ct(" + ')');
      }
   }
}
