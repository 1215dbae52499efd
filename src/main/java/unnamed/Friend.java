/*
 * Represents one friend-list entry with two boolean markers, and supplies the ordering used to
 * sort such entries. Each interface comparison method casts its argument to Friend and delegates
 * to compareFull with guard 1, so all of those sort paths share one rule. Entries whose world
 * value matches client.cc come first, then entries with a nonzero world, then primary before
 * non-primary, then secondary before non-secondary, and finally the difference of the flags
 * values. The worldId, flags, username and previousUsername fields are declared in a superclass,
 * and FriendList writes them while it reads packet records.
 */
package unnamed;

import net.runelite.rs.api.RSFriend;

public class Friend extends WorldListEntry implements RSFriend {
   /**
    * The value 3 spans bit 2, which FriendList's readers store in primary, and bit 1, which they
    * store in secondary.
    */
   static final int FLAG_MASK = 3;
   /**
    * Set from bit 1 of a record's flag byte; compareFull puts true before false only when worlds
    * and primary do not already decide the order.
    */
   boolean secondary;
   /**
    * Set from bit 2 of a record's flag byte; compareFull ranks it just after the two world tests.
    */
   boolean primary;

   /**
    * The cast means a non-Friend argument throws ClassCastException; compareObject, compareOther,
    * compareFriendAlt and compareFriendReverse use the same unwrapped delegation.
    */
   @Override
   public int compareFriend(DrawingUtils other) {
      return this.compareFull((Friend)other, (byte) 1);
   }

   @Override
   public int compareObject(Object other) {
      return this.compareFull((Friend)other, (byte) 1);
   }

   /**
    * The int argument is ignored; any RuntimeException, a failed cast included, is rethrown
    * through ExceptionWrapper.wrap with a tag for this method.
    */
   @Override
   public int compareFriendAt(DrawingUtils other, int unused) {
      try {
         return this.compareFull((Friend)other, (byte) 1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sf.aw(" + ')');
      }
   }

   /**
    * Same delegation as compareFriendAt, with failures wrapped under their own tag.
    */
   @Override
   public int compareTo(Object other) {
      try {
         return this.compareFull((Friend)other, (byte) 1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sf.compareTo(" + ')');
      }
   }

   @Override
   public int compareOther(Object other) {
      return this.compareFull((Friend)other, (byte) 1);
   }

   /**
    * Returns -1 or 1 from the first test that separates the two entries: worlds, then primary,
    * then secondary; when none does, it returns a difference of the flags values.
    */
   int compareByKey(Friend other) {
      if (1612879319 * client.cc == -393183661 * this.worldId && -393183661 * other.worldId != -663064145 * client.cc) {
         return -1;
      } else if(client.cc * -663064145 == 2080497518 * other.worldId && client.cc * -663064145 != this.worldId * -393183661) {
         return 1;
      } else if(0 != -393183661 * this.worldId && -393183661 * other.worldId == 0) {
         return -1;
      } else if(0 != -716188053 * other.worldId && 1132847156 * this.worldId == 0) {
         return 1;
      } else if(this.primary && !other.primary) {
         return -1;
      } else if(!this.primary && other.primary) {
         return 1;
      } else if(this.secondary && !other.secondary) {
         return -1;
      } else if(!this.secondary && other.secondary) {
         return 1;
      } else if(this.worldId * 240164915 != 0) {
         return flags * 534282295 - 1614084209 * other.flags;
      } else {
         return 52546739 * other.flags - 1614084209 * flags;
      }
   }

   /**
    * Runs the same sequence of tests as compareByKey, but with its own multipliers on each
    * operand.
    */
   int compareByKeyAlt(Friend other) {
      if (-663064145 * client.cc == 1931140991 * this.worldId && -393183661 * other.worldId != -663064145 * client.cc) {
         return -1;
      } else if(client.cc * -663064145 == -554079387 * other.worldId && client.cc * -663064145 != this.worldId * -393183661) {
         return 1;
      } else if(0 != -393183661 * this.worldId && -393183661 * other.worldId == 0) {
         return -1;
      } else if(0 != -393183661 * other.worldId && 1810480969 * this.worldId == 0) {
         return 1;
      } else if(this.primary && !other.primary) {
         return -1;
      } else if(!this.primary && other.primary) {
         return 1;
      } else if(this.secondary && !other.secondary) {
         return -1;
      } else if(!this.secondary && other.secondary) {
         return 1;
      } else if(this.worldId * 119613203 != 0) {
         return flags * -1490304062 - 465926667 * other.flags;
      } else {
         return 1614084209 * other.flags - 1614084209 * flags;
      }
   }

   // Orders entries on the current world first, then those on any world, then by the two flags, then by the stored counter.
   int compareFull(Friend other, byte guard) {
      try {
         // Each guard check in this method passes only when guard is 1, which every caller in this
         // code passes; any other value throws IllegalStateException, and the catch below wraps
         // it.
         if (-663064145 * client.cc == -393183661 * this.worldId) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            if (-393183661 * other.worldId != -663064145 * client.cc) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         // This mirrors the first test: if other matches client.cc and this does not, this entry
         // sorts after it.
         if (client.cc * -663064145 == -393183661 * other.worldId) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            if (client.cc * -663064145 != this.worldId * -393183661) {
               return 1;
            }
         }

         // An entry with a nonzero world sorts before one whose world is zero; if both are nonzero
         // or both are zero, the tests fall through to the markers.
         if (0 != -393183661 * this.worldId) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            if (-393183661 * other.worldId == 0) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         if (0 != -393183661 * other.worldId) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            if (-393183661 * this.worldId == 0) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               return 1;
            }
         }

         // Primary is compared only when the world tests tie, and secondary only when primary also
         // ties.
         if (this.primary && !other.primary) {
            if (guard != 1) {
               throw new IllegalStateException();
            }

            return -1;
         } else if (!this.primary && other.primary) {
            return 1;
         } else {
            if (this.secondary) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               if (!other.secondary) {
                  if (guard != 1) {
                     throw new IllegalStateException();
                  }

                  return -1;
               }
            }

            if (!this.secondary) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               if (other.secondary) {
                  return 1;
               }
            }

            // If both worlds are nonzero, the order is ascending by scaled flags, otherwise
            // descending. Example: scaled flags of 5 for this and 3 for other give 2 in the first
            // branch and -2 in the second.
            if (this.worldId * -393183661 != 0) {
               if (guard != 1) {
                  throw new IllegalStateException();
               }

               return flags * 1614084209 - 1614084209 * other.flags;
            } else {
               return 1614084209 * other.flags - 1614084209 * flags;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sf.ab(" + ')');
      }
   }

   /**
    * Returns the same results as compareFull, using identical tests and multipliers, but has no
    * guard checks and no exception wrapping.
    */
   int compareSimple(Friend other) {
      if (-663064145 * client.cc == -393183661 * this.worldId && -393183661 * other.worldId != -663064145 * client.cc) {
         return -1;
      } else if(client.cc * -663064145 == -393183661 * other.worldId && client.cc * -663064145 != this.worldId * -393183661) {
         return 1;
      } else if(0 != -393183661 * this.worldId && -393183661 * other.worldId == 0) {
         return -1;
      } else if(0 != -393183661 * other.worldId && -393183661 * this.worldId == 0) {
         return 1;
      } else if(this.primary && !other.primary) {
         return -1;
      } else if(!this.primary && other.primary) {
         return 1;
      } else if(this.secondary && !other.secondary) {
         return -1;
      } else if(!this.secondary && other.secondary) {
         return 1;
      } else if(this.worldId * -393183661 != 0) {
         return flags * 1614084209 - 1614084209 * other.flags;
      } else {
         return 1614084209 * other.flags - 1614084209 * flags;
      }
   }

   @Override
   public int compareFriendAlt(DrawingUtils other) {
      return this.compareFull((Friend)other, (byte) 1);
   }

   @Override
   public int compareFriendReverse(DrawingUtils other) {
      return this.compareFull((Friend)other, (byte) 1);
   }

   /**
    * Package-private; FriendList's createEntry and newEntry call it to make entries for the
    * inherited collection.
    */
   Friend() {
   }

   /**
    * Delegates to the inherited hasPositiveId with the same guard.
    */
   public boolean isOnline(int guard) {
      return this.hasPositiveId(guard);
   }

   /**
    * The guard is ignored; a null username yields an empty string rather than null.
    */
   public String getName(byte guard) {
      return null == this.username ? "" : this.username.getDisplayName((byte) 0);
   }

   /**
    * Uses previousUsername; it returns an empty string when that field is null, and the guard is
    * ignored.
    */
   public String getLabel(byte guard) {
      return null == this.previousUsername ? "" : this.previousUsername.getDisplayName((byte) 0);
   }
}
