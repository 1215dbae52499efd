/*
 * Compares two character sequences for collation and maps accented Latin letters to plain base
 * letters. Each compare method first walks both sequences together. It expands five ligature code
 * points into two characters through a one-slot pending value per side, folds each character with
 * CharFolder.fold, and returns a ByteDecoder.decode difference at the first pair that still
 * differs after upper- and lower-casing. If that pass ties, it compares the raw characters
 * case-insensitively (from the end in REVERSED mode), then the lengths, then the exact characters.
 * The three compare methods share this logic and differ only in the extra arguments given to fold
 * and decode.
 */
package unnamed;

public class CollationUtil {
   static final int BUFFER_SIZE = 4096;
   static final int SEMICOLON = 59;
   public static final int FLAG_MASK = 16;
   public static final int AMPERSAND = 38;
   static final int ZERO = 0;

   /**
    * Returns a negative, zero or positive int, where only the sign carries meaning. The value may
    * be -1 or 1 when one side runs out, a length difference, or a difference of two decode
    * results.
    */
   public static int compareFolded(CharSequence a, CharSequence b, ComparisonMode mode) {
      int len1 = a.length(), len2 = b.length();
      int i = 0, j = 0;
      // p1 and p2 hold the second letter of a ligature read on the previous pass, or 0 when
      // nothing is pending, so 0 can never serve as a pending character.
      int p1 = 0, p2 = 0;
      // While a character is pending, subtracting it from the index keeps the test true even after
      // the sequence itself is used up, so the queued letter is still compared. Example: for a = Æ
      // alone (len1 1), after pass one i is 1 and p1 is 0x45, and 1 - 0x45 < 1 keeps the loop
      // going.
      while (i - p1 < len1 || j - p2 < len2) {
         // Reached only with nothing pending on that side, so a sequence whose characters run out
         // first sorts lower: -1 for a, 1 for b.
         if (i - p1 >= len1)
            return -1;
         else if (j - p2 >= len2)
            return  1;

         int c1,c2;
         // A pending value is consumed before reading further from the sequence and cleared so it
         // is used exactly once.
         if (0 != p1) {
            c1 = p1;
            p1 = 0;
         } else {
            c1 = a.charAt(i++);
         }
         if (0 != p2) {
            c2 = p2;
            p2 = 0;
         } else {
            c2 = b.charAt(j++);
         }

         // These are the same five code points compareLigatures writes as literals (Æ, æ, ß, Œ,
         // œ). Each queues its second letter, while the current pass still compares the ligature
         // character itself through fold.
         if      (0xC6        == c1) p1 = 0x45;
         else if (0xE6        == c1) p1 = 0x65;
         else if (0xDF        == c1) p1 = 0x73;
         else if (0x152       == c1) p1 = 0x45;
         else if (0x153       == c1) p1 = 0x65;

         if      (0xC6  == c2) p2  = 0x45;
         else if (0xE6  == c2) p2  = 0x65;
         else if (0xDF  == c2) p2  = 0x73;
         else if (0x152 == c2) p2  = 0x45;
         else if (0x153 == c2) p2  = 0x65;

         char folded1 = CharFolder.fold((char)c1, mode, -810824108);
         char folded2 = CharFolder.fold((char)c2, mode, -87769468);

         // A pair counts as different only if it differs as is, after toUpperCase and after
         // toLowerCase, so K against k is treated as equal here.
         if (folded1 != folded2 && Character.toUpperCase(folded1) != Character.toUpperCase(folded2)) {
            char iLower1 = Character.toLowerCase(folded1);
            char iLower2 = Character.toLowerCase(folded2);
            if (iLower1 != iLower2)
               return ByteDecoder.decode(iLower1, mode, (byte)107) - ByteDecoder.decode(iLower2, mode, (byte)102);
         }
      }
      // in reversed mode the characters are compared from the end
      int min = Math.min(len1, len2);
      // Reached only when every folded pair matched, this pass compares the raw characters over
      // the first min(len1, len2) positions. In REVERSED mode, position k counts back from each
      // sequence's own end, so sequences of different lengths are aligned at their ends.
      for (int k = 0;k < min;++k) {
         int idx1, idx2;
         if (ComparisonMode.REVERSED == mode) {
            idx1 = len1 - 1 - k;
            idx2 = len2 - 1 - k;
         } else {
            idx1 = k;
            idx2 = k;
         }
         char c1 = a.charAt(idx1);
         char c2 = b.charAt(idx2);
         if (c1 != c2 && Character.toUpperCase(c1) != Character.toUpperCase(c2)) {
            char l1 = Character.toLowerCase(c1);
            char l2 = Character.toLowerCase(c2);
            if (l1 != l2)
               return ByteDecoder.decode(l1, mode, (byte)102) - ByteDecoder.decode(l2, mode, (byte)123);
         }
      }
      // Still tied, the shorter sequence sorts first by the raw difference; for example, lengths 3
      // and 5 give -2.
      int iDiff = len1 - len2;
      if (iDiff != 0) return iDiff;
      // Only equal lengths reach this case-sensitive pass, which always reads from the start, even
      // in REVERSED mode, so strings differing only in case are told apart at their first
      // differing index.
      for (int idx = 0;idx < Math.min(len1, len2);++idx) {
         char c1 = a.charAt(idx);
         char c2 = b.charAt(idx);
         if (c2 != c1)
            return ByteDecoder.decode(c1, mode, (byte)0x7C) - ByteDecoder.decode(c2, mode, (byte)0x7A);
      }
      // Zero only when both sequences have equal length and are identical char for char.
      return 0;
   }

   /**
    * Runs the same passes as compareFolded but with char variables, so a pending value is cast
    * back to char. Only the extra arguments to fold and decode differ.
    */
   public static int compareLigatures(CharSequence a, CharSequence b, ComparisonMode mode) {
      int len1 = a.length(), len2 = b.length();
      int p1 = 0, p2 = 0;
      int i = 0, j = 0;
      while (i - p1 < len1 || j - p2 < len2) {
         if (i - p1 >= len1)
            return -1;
         else if (j - p2 >= len2)
            return  1;

         char c1, c2;
         if (0 != p1) {
            c1 = (char)p1;
            p1 = 0;
         } else {
            c1 = a.charAt(i++);
         }
         if (0 != p2) {
            c2 = (char)p2;
            p2 = 0;
         } else {
            c2 = b.charAt(j++);
         }
         // ligatures expand to a second character read on the next pass
         if ('Æ' == c1) p1 = 'E';
         else if (c1 == 'æ') p1 = 'e';
         else if (c1 == 'ß') p1 = 's';
         else if (c1 == 'Œ') p1 = 'E';
         else if (c1 == 'œ') p1 = 'e';

         // Both sides expand on their own, so Æ against AE lines up as Æ against A, then the
         // pending E against E.
         if ('Æ' == c2) p2 = 'E';
         else if (c2 == 'æ') p2 = 'e';
         else if (c2 == 'ß') p2 = 's';
         else if (c2 == 'Œ') p2 = 'E';
         else if (c2 == 'œ') p2 = 'e';

         // c1 and c2 are overwritten with their folded values, so the test below sees folded
         // characters only.
         c1 = CharFolder.fold(c1, mode, 493240871);
         c2 = CharFolder.fold(c2, mode, -1816457991);

         if (c1 != c2 && Character.toUpperCase(c1) != Character.toUpperCase(c2)) {
            char l1 = Character.toLowerCase(c1);
            char l2 = Character.toLowerCase(c2);
            if (l1 != l2)
               return ByteDecoder.decode(l1, mode, (byte)0x61) - ByteDecoder.decode(l2, mode, (byte)0x79);
         }
      }
      // in reversed mode the characters are compared from the end
      int min = Math.min(len1, len2);
      // As in compareFolded, this raw pass runs only after every folded pair matched.
      for (int k = 0;k < min;++k) {
         int idx1, idx2;
         if (ComparisonMode.REVERSED == mode) {
            idx1 = len1 - 1 - k;
            idx2 = len2 - 1 - k;
         } else {
            idx1 = k;
            idx2 = k;
         }
         char c1 = a.charAt(idx1);
         char c2 = b.charAt(idx2);
         if (c1 != c2 && Character.toUpperCase(c1) != Character.toUpperCase(c2)) {
            char l1 = Character.toLowerCase(c1);
            char l2 = Character.toLowerCase(c2);
            if (l1 != l2)
               return ByteDecoder.decode(l1, mode, (byte)119) - ByteDecoder.decode(l2, mode, (byte)101);
         }
      }
      // Ligature expansion can make sequences of different lengths tie in the first two passes,
      // and this difference then decides.
      int iDiff = len1 - len2;
      if (iDiff != 0)
         return iDiff;
      for (int idx = 0;idx < Math.min(len1, len2);++idx) {
         char c1 = a.charAt(idx);
         char c2 = b.charAt(idx);
         if (c2 != c1)
            return ByteDecoder.decode(c1, mode, (byte)0x72) - ByteDecoder.decode(c2, mode, (byte)0x7A);
      }
      return 0;
   }

   /**
    * Maps a character in 0xC0 to 0xFF, or one of 0x152, 0x153 and 0x178, to an ASCII base letter
    * of the same case; any other character comes back unchanged. Example: 0xC9 lies in 0xC8 to
    * 0xCB and gives 0x45 (E).
    */
   static char stripAccent(char c, ComparisonMode mode) {
      // Code points in this block with no branch, namely 0xD0, 0xD7, 0xD8, 0xDE, 0xF0, 0xF7, 0xF8
      // and 0xFE, fall through and are returned as they are.
      if (c >= 0xC0 && c <= 0xFF) {
         if (c >= 0xC0 && c <= 0xC6)
            return 0x41;
         else if (c == 0xC7)
            return 0x43;
         else if (c >= 0xC8 && c <= 0xCB)
            return 0x45;
         else  if (c >= 0xCC && c <= 0xCF)
            return 0x49;
         else  if (0xD1 == c && mode != ComparisonMode.NO_FOLD)
            return 0x4E;
         else  if (c >= 0xD2 && c <= 0xD6)
            return 0x4F;
         else  if (c >= 0xD9 && c <= 0xDC)
            return 0x55;
         else  if (c == 0xDD)
            return 0x59;
         else  if (c == 0xDF)
            return 0x73;
         else  if (c >= 0xE0 && c <= 0xE6)
            return 0x61;
         else  if (0xE7 == c)
            return 0x63;
         else  if (c >= 0xE8 && c <= 0xEB)
            return 0x65;
         else  if (c >= 0xEC && c <= 0xEF)
            return 0x69;
         else  if (c == 0xF1 && mode != ComparisonMode.NO_FOLD)
            return 0x6E;
         else  if (c >= 0xF2 && c <= 0xF6)
            return 0x6F;
         else  if (c >= 0xF9 && c <= 0xFC)
            return 0x75;
         else  if (c == 0xFD || 0xFF == c)
            return 0x79;
      }
      // Beyond 0xFF, a ligature keeps only its first letter, since a single char is returned,
      // unlike the two-letter expansion in the compare methods.
      if (c == 0x152)
         return 0x4F;
      else  if (0x153 == c)
         return 0x6F;
      else  if (0x178 == c)
         return 0x59;
      return c;
   }

   public static int compareSpecial(CharSequence a, CharSequence b, ComparisonMode mode) {
      int len1 = a.length(), len2 = b.length();
      int p1 = 0, p2 = 0;
      int i = 0, j = 0;
      while (i - p1 < len1 || j - p2 < len2) {
         if (i - p1 >= len1)
            return -1;
         else if (j - p2 >= len2)
            return  1;

         int c1, c2;
         if (0 != p1) {
            c1 = p1;
            p1 = 0;
         } else
            c1 = a.charAt(i++);

         if (0 != p2) {
            c2 = p2;
            p2 = 0;
         } else
            c2 = b.charAt(j++);

         if (0xC6 == c1) p1 = 0x45;
         else if (c1 == 0xE6) p1 = 0x65;
         else if (c1 == 0xDF) p1 = 0x73;
         else if (c1 == 0x152) p1 = 0x45;
         else if (c1 == 0x153) p1 = 0x65;

         if (0xC6 == c2) p2 = 0x45;
         else if (c2 == 0xE6) p2 = 0x65;
         else if (c2 == 0xDF) p2 = 0x73;
         else if (c2 == 0x152) p2 = 0x45;
         else if (c2 == 0x153) p2 = 0x65;

         char folded1 = CharFolder.fold((char)c1, mode, -513504171);
         char folded2 = CharFolder.fold((char)c2, mode, -1866937155);

         if (folded1 != folded2 && Character.toUpperCase(folded1) != Character.toUpperCase(folded2)) {
            char l1 = Character.toLowerCase(folded1);
            char l2 = Character.toLowerCase(folded2);
            if (l1 != l2)
               return ByteDecoder.decode(l1, mode, (byte)0x6C) - ByteDecoder.decode(l2, mode, (byte)0x6E);
         }
      }
      // in reversed mode the characters are compared from the end
      int min = Math.min(len1, len2);
      for (int k = 0;k < min;++k) {
         int idx1, idx2;
         if (ComparisonMode.REVERSED == mode) {
            idx1 = len1 - 1 - k;
            idx2 = len2 - 1 - k;
         } else {
            idx1 = k;
            idx2 = k;
         }
         char c1 = a.charAt(idx1);
         char c2 = b.charAt(idx2);
         if (c1 != c2 && Character.toUpperCase(c1) != Character.toUpperCase(c2)) {
            char l1 = Character.toLowerCase(c1);
            char l2 = Character.toLowerCase(c2);
            if (l1 != l2)
               return ByteDecoder.decode(l1, mode, (byte)123) - ByteDecoder.decode(l2, mode, (byte)119);
         }
      }
      int iDiff = len1 - len2;
      if (iDiff != 0)
         return iDiff;
      for (int idx = 0;idx < Math.min(len1, len2);++idx) {
         char c1 = a.charAt(idx);
         char c2 = b.charAt(idx);
         if (c2 != c1)
            return ByteDecoder.decode(c1, mode, (byte)0x64) - ByteDecoder.decode(c2, mode, (byte)0x6C);
      }
      return 0;
   }


   /**
    * Builds a sort key that puts each upper- or title-case letter right after its lower-case form:
    * the lowered char shifted left four bits, plus 1 for the capital. Example: a (0x61) gives
    * 0x610 and A gives 0x611, while a char without case keeps c << 4.
    */
   static int charKey(char c, ComparisonMode mode) {
      int iKey = c << 4;
      boolean bUC = Character.isUpperCase(c);
      boolean bTC = Character.isTitleCase(c);
      if (bUC || bTC) {
         c = Character.toLowerCase(c);
         iKey = (c << 4) + 0x1;
      }
      // The test runs on the lowered char, so in NO_FOLD mode both 0xD1 and 0xF1 get this fixed
      // negative key. It is below every shifted key, which is never negative.
      if (0xF1 == c && ComparisonMode.NO_FOLD == mode)
         return -45848451;
      return iKey;
   }

   /**
    * Uses the same table as stripAccent, branch for branch, with 0x178 written as the literal Ÿ,
    * so the two return the same result for every char and mode.
    */
   static char foldAccent(char c, ComparisonMode mode) {
      if (c >= 0xC0 && c <= 0xFF) {
         if (c >= 0xC0 && c <= 0xC6)
            return 0x41;
         else if (c == 0xC7)
            return 0x43;
         else if (c >= 0xC8 && c <= 0xCB)
            return 0x45;
         else  if (c >= 0xCC && c <= 0xCF)
            return 0x49;
         else  if (0xD1 == c && mode != ComparisonMode.NO_FOLD)
            return 0x4E;
         else  if (c >= 0xD2 && c <= 0xD6)
            return 0x4F;
         else  if (c >= 0xD9 && c <= 0xDC)
            return 0x55;
         else  if (c == 0xDD)
            return 0x59;
         else  if (c == 0xDF)
            return 0x73;
         else  if (c >= 0xE0 && c <= 0xE6)
            return 0x61;
         else  if (0xE7 == c)
            return 0x63;
         else  if (c >= 0xE8 && c <= 0xEB)
            return 0x65;
         else  if (c >= 0xEC && c <= 0xEF)
            return 0x69;
         else  if (c == 0xF1 && mode != ComparisonMode.NO_FOLD)
            return 0x6E;
         else  if (c >= 0xF2 && c <= 0xF6)
            return 0x6F;
         else  if (c >= 0xF9 && c <= 0xFC)
            return 0x75;
         else  if (c == 0xFD || 0xFF == c)
            return 0x79;
      }
      if (c == 0x152)
         return 0x4F;
      else  if (0x153 == c)
         return 0x6F;
      else  if ('Ÿ' == c)
         return 0x59;
      return c;
   }

   /**
    * Construction always ends in a thrown Error, because the catch takes only RuntimeException,
    * which Error is not, so the wrap call is never reached.
    */
   CollationUtil() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qr.<init>(").append(')').toString());
      }
   }
}
