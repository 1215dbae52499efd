/*
 * Holds a name as typed plus a normalized key used for identity: hashing, equality and ordering
 * all go through the key, while every text getter returns the untouched display name. Either
 * constructor derives the key once. It trims whitespace, rejects a trimmed length outside 1 to the
 * LoginType's maximum, and drops control codes and any character that is neither alphanumeric nor
 * listed in NameChars. It then folds the rest to lower case, reducing accented Latin letters to
 * plain ones. A name that fails any step gets a null key; all such names are equal to each other
 * and sort after every valid name.
 */
package unnamed;

import net.runelite.rs.api.RSUsername;

public class Username implements Comparable, RSUsername {
   /**
    * Comparison key; null when the name was null, blank after trimming, too long, or left with no
    * allowed characters.
    */
   String key;
   /**
    * Caller's original text, kept verbatim including any surrounding whitespace, and returned by
    * all the name getters.
    */
   String displayName;

   /**
    * Same normalization as the two-argument constructor, with the length limit taken from
    * LoginType.PRIMARY. Keep the two bodies in step, or equal names built through different
    * constructors can get different keys.
    */
   public Username(String displayName) {
      this.displayName = displayName;
      LoginType loginType = LoginType.PRIMARY;
      // build the comparison key: trimmed, lower-cased, accents folded, unsupported characters dropped
      String normalized;
      if(displayName == null) {
         normalized = null;
      } else {
         int start = 0;
         int end = displayName.length();
         // Trims from both ends using Whitespace.isWhitespace rather than String.trim; the second
         // loop stops at start, so an all-whitespace name ends with trimmedLength 0 and a null
         // key.
         while(start < end && Whitespace.isWhitespace(displayName.charAt(start), 1571530537)) {
            ++start;
         }

         while(end > start && Whitespace.isWhitespace(displayName.charAt(end - 1), 1382100320)) {
            --end;
         }

         int trimmedLength = end - start;
         // The limit is checked against the trimmed length before characters are filtered, so
         // characters that are later dropped still count. A name over the limit gets a null key
         // rather than being cut short.
         if(trimmedLength >= 1 && trimmedLength <= NameLimits.maxLength(loginType, (byte)-35)) {
            StringBuilder sb = new StringBuilder(trimmedLength);

            for(int i = start; i < end; ++i) {
               char c = displayName.charAt(i);
               boolean allowed;
               // Control characters are rejected first. Any other non-alphanumeric character must
               // appear in NameChars.symbols or NameChars.extra, which are searched linearly, or
               // it is silently left out of the key.
               if(Character.isISOControl(c)) {
                  allowed = false;
               } else if(!CharTypes.isAlphanumeric(c, (byte)13)) {
                  allowed = false;
                  char[] symbols = NameChars.symbols;
                  for(int j = 0; j < symbols.length; ++j) {
                     if(symbols[j] == c) {
                        allowed = true;
                        break;
                     }
                  }

                  if(!allowed) {
                     char[] extra = NameChars.extra;
                     for(int j = 0; j < extra.length; ++j) {
                        if(c == extra[j]) {
                           allowed = true;
                           break;
                        }
                     }
                  }
               } else {
                  allowed = true;
               }

               if(allowed) {
                  char mapped;
                  // Space, hyphen, underscore and no-break space all become '_', so "a b", "a-b"
                  // and "a_b" share the key "a_b" once those characters are allowed. Accented
                  // forms fold to one base letter, 'ß' maps to 'b', and anything unlisted goes
                  // through Character.toLowerCase.
                  switch(c) {
                     case ' ':
                     case '-':
                     case '_':
                     case '\u00a0':
                        mapped = '_';
                        break;
                     case '#':
                     case '[':
                     case ']':
                        mapped = c;
                        break;
                     case '\u00c0':
                     case '\u00c1':
                     case '\u00c2':
                     case '\u00c3':
                     case '\u00c4':
                     case '\u00e0':
                     case '\u00e1':
                     case '\u00e2':
                     case '\u00e3':
                     case '\u00e4':
                        mapped = 'a';
                        break;
                     case '\u00c7':
                     case '\u00e7':
                        mapped = 'c';
                        break;
                     case '\u00c8':
                     case '\u00c9':
                     case '\u00ca':
                     case '\u00cb':
                     case '\u00e8':
                     case '\u00e9':
                     case '\u00ea':
                     case '\u00eb':
                        mapped = 'e';
                        break;
                     case '\u00cd':
                     case '\u00ce':
                     case '\u00cf':
                     case '\u00ed':
                     case '\u00ee':
                     case '\u00ef':
                        mapped = 'i';
                        break;
                     case '\u00d1':
                     case '\u00f1':
                        mapped = 'n';
                        break;
                     case '\u00d2':
                     case '\u00d3':
                     case '\u00d4':
                     case '\u00d5':
                     case '\u00d6':
                     case '\u00f2':
                     case '\u00f3':
                     case '\u00f4':
                     case '\u00f5':
                     case '\u00f6':
                        mapped = 'o';
                        break;
                     case '\u00d9':
                     case '\u00da':
                     case '\u00db':
                     case '\u00dc':
                     case '\u00f9':
                     case '\u00fa':
                     case '\u00fb':
                     case '\u00fc':
                        mapped = 'u';
                        break;
                     case '\u00df':
                        mapped = 'b';
                        break;
                     case '\u00ff':
                     case '\u0178':
                        mapped = 'y';
                        break;
                     default:
                        mapped = Character.toLowerCase(c);
                        break;
                  }

                  // Skips any character that maps to '\0', so it never enters the key.
                  if('\0' != mapped) {
                     sb.append(mapped);
                  }
               }
            }

            // Filtering can remove every character, for example in a name made only of rejected
            // symbols; that case yields null rather than an empty key.
            if(sb.length() == 0) {
               normalized = null;
            } else {
               normalized = sb.toString();
            }
         } else {
            normalized = null;
         }
      }

      this.key = normalized;
   }

   /**
    * Consistent with equals: equal keys give equal hashes, and every null-key name hashes to 0.
    * Any RuntimeException is rethrown through ExceptionWrapper.wrap with a label.
    */
   public int hashCode() {
      try {
         return null == this.key?0:this.key.hashCode();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wo.hashCode(" + ')');
      }
   }

   /**
    * True exactly when normalization produced a key.
    */
   public boolean isValid() {
      return this.key != null;
   }

   /**
    * May return null; the byte argument is not read.
    */
   public String getKey(byte guard) {
      try {
         return this.key;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wo.aw(" + ')');
      }
   }

   /**
    * Same result as hashCode, without the exception wrapping; computeKeyHash repeats it.
    */
   public int computeHash() {
      return null == this.key?0:this.key.hashCode();
   }

   /**
    * Two null keys count as equal, so all invalid names equal each other. Otherwise the String
    * hashes are compared first as a quick reject before the full string comparison. A non-Username
    * argument, including null, gives false.
    */
   public boolean equals(Object that) {
      try {
         if(that instanceof Username) {
            Username okey = (Username)that;
            if(null == this.key) {
               return okey.key == null;
            } else if(okey.key == null) {
               return false;
            } else {
               return this.hashCode() != okey.hashCode()?false:this.key.equals(okey.key);
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wo.equals(" + ')');
      }
   }

   /**
    * Prints the display name, not the key.
    */
   public String toString() {
      try {
         return this.getDisplayName((byte)-5);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wo.toString(" + ')');
      }
   }

   /**
    * Full normalization with a caller-chosen LoginType, whose maxLength bounds the trimmed length.
    */
   public Username(String displayName, LoginType loginType) {
      this.displayName = displayName;
      String normalized;
      if(displayName == null) {
         normalized = null;
      } else {
         int start = 0;
         int end = displayName.length();
         while(start < end && Whitespace.isWhitespace(displayName.charAt(start), 1452060905)) {
            ++start;
         }

         while(end > start && Whitespace.isWhitespace(displayName.charAt(end - 1), 1875160675)) {
            --end;
         }

         int trimmedLength = end - start;
         if(trimmedLength >= 1 && trimmedLength <= NameLimits.maxLength(loginType, (byte)-6)) {
            StringBuilder sb = new StringBuilder(trimmedLength);

            for(int i = start; i < end; ++i) {
               char c = displayName.charAt(i);
               boolean allowed;
               if(Character.isISOControl(c)) {
                  allowed = false;
               } else if(!CharTypes.isAlphanumeric(c, (byte)70)) {
                  allowed = false;
                  char[] symbols = NameChars.symbols;
                  for(int j = 0; j < symbols.length; ++j) {
                     if(symbols[j] == c) {
                        allowed = true;
                        break;
                     }
                  }

                  if(!allowed) {
                     char[] extra = NameChars.extra;
                     for(int j = 0; j < extra.length; ++j) {
                        if(extra[j] == c) {
                           allowed = true;
                           break;
                        }
                     }
                  }
               } else {
                  allowed = true;
               }

               if(allowed) {
                  char mapped;
                  switch(c) {
                     case ' ':
                     case '-':
                     case '_':
                     case '\u00a0':
                        mapped = '_';
                        break;
                     case '#':
                     case '[':
                     case ']':
                        mapped = c;
                        break;
                     case '\u00c0':
                     case '\u00c1':
                     case '\u00c2':
                     case '\u00c3':
                     case '\u00c4':
                     case '\u00e0':
                     case '\u00e1':
                     case '\u00e2':
                     case '\u00e3':
                     case '\u00e4':
                        mapped = 'a';
                        break;
                     case '\u00c7':
                     case '\u00e7':
                        mapped = 'c';
                        break;
                     case '\u00c8':
                     case '\u00c9':
                     case '\u00ca':
                     case '\u00cb':
                     case '\u00e8':
                     case '\u00e9':
                     case '\u00ea':
                     case '\u00eb':
                        mapped = 'e';
                        break;
                     case '\u00cd':
                     case '\u00ce':
                     case '\u00cf':
                     case '\u00ed':
                     case '\u00ee':
                     case '\u00ef':
                        mapped = 'i';
                        break;
                     case '\u00d1':
                     case '\u00f1':
                        mapped = 'n';
                        break;
                     case '\u00d2':
                     case '\u00d3':
                     case '\u00d4':
                     case '\u00d5':
                     case '\u00d6':
                     case '\u00f2':
                     case '\u00f3':
                     case '\u00f4':
                     case '\u00f5':
                     case '\u00f6':
                        mapped = 'o';
                        break;
                     case '\u00d9':
                     case '\u00da':
                     case '\u00db':
                     case '\u00dc':
                     case '\u00f9':
                     case '\u00fa':
                     case '\u00fb':
                     case '\u00fc':
                        mapped = 'u';
                        break;
                     case '\u00df':
                        mapped = 'b';
                        break;
                     case '\u00ff':
                     case '\u0178':
                        mapped = 'y';
                        break;
                     default:
                        mapped = Character.toLowerCase(c);
                        break;
                  }

                  if('\0' != mapped) {
                     sb.append(mapped);
                  }
               }
            }

            if(sb.length() == 0) {
               normalized = null;
            } else {
               normalized = sb.toString();
            }
         } else {
            normalized = null;
         }
      }

      this.key = normalized;
   }

   /**
    * Orders by key with String.compareTo and places null keys last: invalid versus valid returns
    * 1, valid versus invalid -1, and two invalid names 0. A guard at or below -1923216997 throws
    * IllegalStateException instead, wrapped by ExceptionWrapper; the callers in this class pass
    * 324734757, 750585803 and 705281118, all above that value. A null that makes the field access
    * throw a NullPointerException, which is wrapped too.
    */
   public int compareKeys(Username that, int guard) {
      try {
         if(null == this.key) {
            if(guard <= -1923216997) {
               throw new IllegalStateException();
            } else if(null == that.key) {
               if(guard <= -1923216997) {
                  throw new IllegalStateException();
               } else {
                  return 0;
               }
            } else {
               return 1;
            }
         } else if(null == that.key) {
            if(guard <= -1923216997) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return this.key.compareTo(that.key);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wo.ac(" + ')');
      }
   }

   /**
    * Casts, so a non-Username argument throws ClassCastException, which the handler wraps.
    */
   public int compareTo(Object that) {
      try {
         return this.compareKeys((Username)that, 324734757);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wo.compareTo(" + ')');
      }
   }

   /**
    * Same test as equals, without the exception wrapping; matchesKey repeats it.
    */
   public boolean sameKey(Object that) {
      if(that instanceof Username) {
         Username okey = (Username)that;
         if(null == this.key) {
            return okey.key == null;
         } else if(okey.key == null) {
            return false;
         } else {
            return this.hashCode() != okey.hashCode()?false:this.key.equals(okey.key);
         }
      } else {
         return false;
      }
   }

   /**
    * Returns false for a null key. With a key present it returns true only when guard is 0, and
    * otherwise throws IllegalStateException, which the handler wraps.
    */
   public boolean hasKey(byte guard) {
      try {
         boolean present;
         if(this.key != null) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            present = true;
         } else {
            present = false;
         }

         return present;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wo.at(" + ')');
      }
   }

   public int computeKeyHash() {
      return null == this.key?0:this.key.hashCode();
   }

   /**
    * Returns the verbatim constructor argument, possibly null. The byte is not read, so
    * getCleanDisplay, getShownName, getListName, getChatName, getPlainName, getName and toString
    * all give this same string.
    */
   public String getDisplayName(byte guard) {
      try {
         return this.displayName;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "wo.ab(" + ')');
      }
   }

   public String getCleanDisplay() {
      return this.getDisplayName((byte)-27);
   }

   public String getShownName() {
      return this.getDisplayName((byte)-20);
   }

   public String getListName() {
      return this.getDisplayName((byte)-34);
   }

   /**
    * A non-Username object never matches, even when its text equals the key.
    */
   public boolean matchesKey(Object other) {
      if(other instanceof Username) {
         Username okey = (Username)other;
         if(null == this.key) {
            return okey.key == null;
         } else if(okey.key == null) {
            return false;
         } else {
            return this.hashCode() != okey.hashCode()?false:this.key.equals(okey.key);
         }
      } else {
         return false;
      }
   }

   public String getChatName() {
      return this.getDisplayName((byte)-17);
   }

   public String getPlainName() {
      return this.getDisplayName((byte)-62);
   }

   /**
    * Unlike compareTo, a ClassCastException here propagates unwrapped.
    */
   public int compareToObject(Object other) {
      return this.compareKeys((Username)other, 750585803);
   }

   public String getDisplayText() {
      return this.displayName;
   }

   public String getDisplayLabel() {
      return this.displayName;
   }

   public String getDisplayAlias() {
      return this.displayName;
   }

   /**
    * May return null; getKeyText is identical.
    */
   public String getKeyValue() {
      return this.key;
   }

   public String getKeyText() {
      return this.key;
   }

   public int compareWith(Object other) {
      return this.compareKeys((Username)other, 705281118);
   }

   /**
    * Same ordering as compareKeys, with null keys last, but with no guard check and no wrapping; a
    * null that throws NullPointerException directly.
    */
   public int compareKey(Username that) {
      if(null == this.key) {
         return null == that.key?0:1;
      } else {
         return null == that.key?-1:this.key.compareTo(that.key);
      }
   }

   public String getName() {
      return this.getDisplayName((byte)-5);
   }

	/**
	 * Passes guard on to getDisplayName, which ignores it.
	 */
	public String getText(byte guard) {
		return this.getDisplayName(guard);
	}

	/**
	 * Routes through compareWith(Object), so it ends in compareKeys with guard 705281118 and never
	 * reaches the guard's throw; dummy is not read.
	 */
	public int compareWith(Username other, int dummy) {
		return this.compareWith((Object) other);
	}

	public String getName(byte dummy) {
		return this.getName();
	}
}
