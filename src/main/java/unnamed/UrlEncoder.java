/*
 * Turns a character sequence into form-style URL text, writing one character at a time into a
 * StringBuilder sized to the input length. encodeText and encode apply the same rules and differ
 * only in the constant passed to TaskRunner.charToByte, which supplies the byte written after each
 * '%'. The class holds no state.
 */
package unnamed;

public class UrlEncoder {
   // letters, digits and . - * _ are copied as is; spaces become '+', everything else is percent-encoded
   public static String encodeText(CharSequence input) {
      int length = input.length();
      StringBuilder sb = new StringBuilder(length);

      for(int i = 0; i < length; ++i) {
         char currentChar = input.charAt(i);
         if(currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z' || currentChar >= '0' && currentChar <= '9' || currentChar == '.' || '-' == currentChar || currentChar == '*' || '_' == currentChar) {
            sb.append(currentChar);
         } else if(currentChar == 32) {
            sb.append('+');
         } else {
            // Each character that reaches this branch adds three output characters, '%' plus two
            // hex digits, so the builder grows past its initial capacity whenever any appear.
            byte unsigned = TaskRunner.charToByte(currentChar, -1166253915);
            sb.append('%');
            // Masking with 15 keeps the nibble in 0..15 even for a negative byte: for -23 (0xE9),
            // -23 >> 4 is -2 and -2 & 15 is 14, which +55 turns into 'E'; the low nibble 9 +48
            // gives '9', so the output is '%E9'. Values 10..15 always come out as upper-case
            // 'A'..'F'.
            int highNibble = unsigned >> 4 & 15;
            if(highNibble >= 10) {
               sb.append((char)(highNibble + 55));
            } else {
               sb.append((char)(highNibble + 48));
            }

            int lowNibble = unsigned & 15;
            if(lowNibble >= 10) {
               sb.append((char)(lowNibble + 55));
            } else {
               sb.append((char)(lowNibble + 48));
            }
         }
      }

      return sb.toString();
   }

   /**
    * Always throws an Error, which the RuntimeException handler does not catch, so no instance can
    * be made and the methods are used statically.
    */
   UrlEncoder() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wl.<init>(" + ')');
      }
   }

   // percent-encodes everything outside letters, digits and . - * _ ; spaces become '+'
   public static String encode(CharSequence input) {
      int length = input.length();
      StringBuilder sb = new StringBuilder(length);

      for(int i = 0; i < length; ++i) {
         char currentChar = input.charAt(i);
         if(currentChar >= 'a' && currentChar <= 'z' || currentChar >= 'A' && currentChar <= 'Z' || currentChar >= '0' && currentChar <= '9' || currentChar == '.' || '-' == currentChar || currentChar == '*' || '_' == currentChar) {
            sb.append(currentChar);
         } else if(currentChar == 32) {
            sb.append('+');
         } else {
            byte unsigned = TaskRunner.charToByte(currentChar, 1343918635);
            sb.append('%');
            int highNibble = unsigned >> 4 & 15;
            if(highNibble >= 10) {
               sb.append((char)(highNibble + 55));
            } else {
               sb.append((char)(highNibble + 48));
            }

            int lowNibble = unsigned & 15;
            if(lowNibble >= 10) {
               sb.append((char)(lowNibble + 55));
            } else {
               sb.append((char)(lowNibble + 48));
            }
         }
      }

      return sb.toString();
   }
}
