/*
 * Defines four fixed Priority instances, each keeping an integer in encoded form that the Indexed
 * getters read back; values() lists them as MEDIUM, HIGH, LOW, UNKNOWN. Two separate static
 * helpers live here too: initPollIntervals refills ByteArrayPool.bufferSizes, and toSentenceCase
 * rewrites text to sentence case with a three-state loop.
 */
package unnamed;

public class Priority implements Indexed {

   static final Priority HIGH;

   final int value;

   /**
    * Created during static initialization before LOW, MEDIUM and HIGH, which the static block
    * builds with 0, 1 and 2.
    */
   static final Priority UNKNOWN = new Priority(-1);

   static final Priority MEDIUM;

   static int counter;

   static final Priority LOW;


   @Override
   public int getSlotValue(int check) {
      try {
         return this.value * -1405415693;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ob.aw(" + ')');
      }
   }

   /**
    * Stores value × 2082323003; the getters multiply by -1405415693 to read it, so both constants
    * must change together.
    */
   Priority(int value) {
      this.value = value * 2082323003;
   }

   @Override
   public int getId() {
      return this.value * -1405415693;
   }

   @Override
   public int getCount() {
      return this.value * -1405415693;
   }

   /**
    * Builds a new array on each call in the order MEDIUM, HIGH, LOW, UNKNOWN, which is not the
    * numeric order of the values.
    */
   public static Priority[] values() {
      Priority[] priorities = new Priority[4];
      priorities[0] = MEDIUM;
      priorities[1] = HIGH;
      priorities[2] = LOW;
      priorities[3] = UNKNOWN;
      return priorities;
   }

   /**
    * Clearing first means repeated calls leave exactly 100, 5000, 10000 and 30000 rather than
    * adding duplicates; b is not used.
    */
   public static void initPollIntervals(byte b) {
      try {
         ByteArrayPool.bufferSizes.clear();
         ByteArrayPool.bufferSizes.add(Integer.valueOf(100));
         ByteArrayPool.bufferSizes.add(Integer.valueOf(5000));
         ByteArrayPool.bufferSizes.add(Integer.valueOf(10000));
         ByteArrayPool.bufferSizes.add(Integer.valueOf(30000));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ob.ab(" + ')');
      }
   }

   static {
      LOW = new Priority(0);
      MEDIUM = new Priority(1);
      HIGH = new Priority(2);
   }

   // state: 0 = inside a word, 1 = after another character, 2 = start of a sentence
   public static String toSentenceCase(String text, int check) {
      try {
         // The output has one char per input char, so an empty string gives an empty string.
         int length = text.length();
         char[] chars = new char[length];
         int state = 2;

         for (int index = 0; index < length; ++index) {
            char current = text.charAt(index);
            capitalize: {
               // Inside a word every further character is lowercased: hELLO becomes Hello.
               if (0 == state) {
                  if (check <= 1306029279) {
                     throw new IllegalStateException();
                  }

                  current = Character.toLowerCase(current);
               } else {
                  // After a space or other non-letter, only an uppercase character goes on to
                  // title case, so a capital at a word start survives: hi THERE becomes Hi There.
                  if (2 != state) {
                     if (check <= 1306029279) {
                        throw new IllegalStateException();
                     }

                     if (!Character.isUpperCase(current)) {
                        break capitalize;
                     }

                     if (check <= 1306029279) {
                        throw new IllegalStateException();
                     }
                  }

                  // the micro sign and the florin keep their case
                  if (current != '\u00b5') {
                     if (current != '\u0192') {
                        current = Character.toTitleCase(current);
                     } else if (check <= 1306029279) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // With check at or below 1306029279 any letter throws IllegalStateException here.
            // Letters move to state 0; '.', '?' and '!' to state 2; spaces keep state 2 or else
            // give 1; anything else gives 1, so hi. there becomes Hi. There.
            if (Character.isLetter(current)) {
               if (check <= 1306029279) {
                  throw new IllegalStateException();
               }

               state = 0;
            } else if (current != '.') {
               if (check <= 1306029279) {
                  throw new IllegalStateException();
               }

               if ('?' != current) {
                  if (check <= 1306029279) {
                     throw new IllegalStateException();
                  }

                  if (current != '!') {
                     if (Character.isSpaceChar(current)) {
                        if (check <= 1306029279) {
                           throw new IllegalStateException();
                        }

                        if (2 != state) {
                           state = 1;
                        }
                     } else {
                        state = 1;
                     }
                  } else {
                     if (check <= 1306029279) {
                        throw new IllegalStateException();
                     }

                     state = 2;
                  }
               } else {
                  state = 2;
               }
            } else {
               state = 2;
            }

            chars[index] = current;
         }

         return new String(chars);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ob.af(" + ')');
      }
   }

}
