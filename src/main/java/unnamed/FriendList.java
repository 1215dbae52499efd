/*
 * Holds up to 400 Friend entries keyed by Username and rebuilds them from packet records. Each
 * read method loops over records until the buffer offset reaches end. For each record it merges a
 * renamed entry or creates a new one while the count is below 400. It queues a CacheEntry in
 * pendingLogins when an existing entry's world changes, and stores the world, rank and two flag
 * bits. Each read method sorts the list once after its loop. The factory overrides make the
 * inherited collection allocate Friend objects and arrays, and the lookup helpers report whether a
 * name is listed and, optionally, whether its world is nonzero.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;
import net.runelite.rs.api.RSFriendsList;

public class FriendList extends UserCollection implements RSFriendsList, FriendContainer {
   static ThreadPoolExecutor executor;
   /**
    * Matches the capacity given to the superclass constructor and the literal 400 that each read
    * method checks before adding.
    */
   static final int MAX_FRIENDS = 400;
   /**
    * Stepped down by a fixed amount on every world change; the read methods derive the changed
    * entry's flags from its new value.
    */
   int updateCounter = -346652541;
   /**
    * Public, and returned directly by getPendingLogins, so outside code works on the same deque
    * that the read methods append to.
    */
   public NodeDeque2 pendingLogins = new NodeDeque2();
   /**
    * Passed to every Username built from a packet string.
    */
   final LoginType nameResolver;
   public static final byte NO_WORLD = -1;

   /**
    * Every array and entry factory here produces Friend instances, so the casts to Friend in the
    * read and lookup methods hold for entries that the collection creates.
    */
   @Override
   DrawingUtils[] allocateArray(int size) {
      return new Friend[size];
   }

   /**
    * The guard is ignored; a RuntimeException thrown during construction is wrapped with this
    * method's tag.
    */
   @Override
   DrawingUtils createEntry(byte guard) {
      try {
         return new Friend();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.ab(" + ')');
      }
   }

   @Override
   DrawingUtils[] createArray(int size, int guard) {
      try {
         return new Friend[size];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.aw(" + ')');
      }
   }

   /**
    * Callers must pass a guard above 1; with 1 or less, every path except the exception wrapper
    * throws IllegalStateException.
    */
   public boolean hasValidFriend(Username username, boolean requireOnline, byte guard) {
      try {
         Friend friend = (Friend)this.findEntryByUser(username, -265534829);
         if (friend == null) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            if (requireOnline) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               // When requireOnline is set, an entry whose world value is zero counts as absent.
               if (0 == friend.worldId * -393183661) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  return false;
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.at(" + ')');
      }
   }

   /**
    * Uses the same record layout and merge rules as readFriendList. Passing guard 234919530 makes
    * the first loop pass throw or return without sorting; any other guard runs the loop normally.
    */
   public void readFriendUpdates(PacketBuffer buffer, int end, int guard) {
      try {
         // Each pass consumes one whole record; the loop ends once the scaled offset is no longer
         // below end.
         while(-1189653721 * buffer.offset < end) {
            if (guard == 234919530) {
               throw new IllegalStateException();
            }

            boolean previousFlag;
            // A first byte of exactly 1 marks a record whose previous name should be merged; any
            // other value means no merge.
            if (buffer.readUnsignedByte(-1974180186) == 1) {
               if (guard == 234919530) {
                  return;
               }

               previousFlag = true;
            } else {
               previousFlag = false;
            }

            boolean hasPreviousName = previousFlag;
            // Both names are always read, even when no merge is flagged, so every record consumes
            // the same fields and the stream stays aligned.
            Username username = new Username(buffer.readString((short) -23985), this.nameResolver);
            Username previousName = new Username(buffer.readString((short) -19810), this.nameResolver);
            // The world is a variable-length int; zero means no world for the lookups and
            // comparators, and -1 is special-cased when flags are set.
            int world = buffer.readVarInt(-1863427336);
            int rank = buffer.readUnsignedByte(-2111701731);
            // Bit 2 sets primary and bit 1 sets secondary, and other bits are ignored; for
            // example, flagBits 3 sets both, and 2 sets only primary.
            int flagBits = buffer.readUnsignedByte(-1782675390);
            boolean primaryBit;
            if ((flagBits & 2) != 0) {
               if (guard == 234919530) {
                  throw new IllegalStateException();
               }

               primaryBit = true;
            } else {
               primaryBit = false;
            }

            boolean primaryFlag = primaryBit;
            boolean secondaryBit;
            if ((flagBits & 1) != 0) {
               if (guard == 234919530) {
                  return;
               }

               secondaryBit = true;
            } else {
               secondaryBit = false;
            }

            boolean secondaryFlag = secondaryBit;
            // Entries on a world carry extra fields that are read and discarded.
            if(world > 0) {
               if (guard == 234919530) {
                  throw new IllegalStateException();
               }

               buffer.readString((short) -7471);
               buffer.readUnsignedByte(-1759015348);
               buffer.skip(1715278869);
            }

            // Every record ends with one more string, which is read and discarded.
            buffer.readString((short) -9040);
            // A username without a key skips this block and reaches the IllegalStateException
            // below, which aborts the read without sorting.
            if (null != username) {
               if (username.hasKey((byte) 0)) {
                  Friend friend = (Friend)this.getByUsername(username, 529977109);
                  if (hasPreviousName) {
                     if (guard == 234919530) {
                        throw new IllegalStateException();
                     }

                     // If the previous name maps to a different entry and the new name already has
                     // one, the old-name entry is removed as a duplicate; otherwise the old entry
                     // is reused, and updateBinding renames it below.
                     Friend previous = (Friend)this.getByUsername(previousName, 695522003);
                     if (null != previous) {
                        if (guard == 234919530) {
                           throw new IllegalStateException();
                        }

                        if (friend != previous) {
                           if (guard == 234919530) {
                              throw new IllegalStateException();
                           }

                           if (null != friend) {
                              if (guard == 234919530) {
                                 throw new IllegalStateException();
                              }

                              this.removeEntry(previous, (byte) 82);
                           } else {
                              friend = previous;
                           }
                        }
                     }
                  }

                  if (friend != null) {
                     // Rebinds the entry to both names before the world comparison, so a merged
                     // entry keeps its old world for that test.
                     this.updateBinding(friend, username, previousName, -76495419);
                     // Only a changed world touches pendingLogins.
                     if (world != friend.worldId * -393183661) {
                        if (guard == 234919530) {
                           throw new IllegalStateException();
                        }

                        boolean addPending = true;

                        // Every queued entry with the same username is checked. A nonzero world
                        // cancels one whose state is 0, and a world of 0 cancels one whose state
                        // is nonzero. Any cancellation suppresses the new entry, and this continue
                        // only advances to the next queued entry.
                        for(CacheEntry entry = (CacheEntry)this.pendingLogins.getFirst(); null != entry; entry = (CacheEntry)this.pendingLogins.getNext()) {
                           if (entry.key.equals(username)) {
                              if (guard == 234919530) {
                                 throw new IllegalStateException();
                              }

                              if (0 != world) {
                                 if (guard == 234919530) {
                                    throw new IllegalStateException();
                                 }

                                 if (entry.state == 0) {
                                    if (guard == 234919530) {
                                       return;
                                    }

                                    entry.invalidate();
                                    addPending = false;
                                    continue;
                                 }
                              }

                              if (0 == world) {
                                 if (guard == 234919530) {
                                    throw new IllegalStateException();
                                 }

                                 if (entry.state != 0) {
                                    entry.invalidate();
                                    addPending = false;
                                 }
                              }
                           }
                        }

                        // No queued entry of the opposite state was cancelled, so a CacheEntry for
                        // this username and world goes to the tail of the deque.
                        if (addPending) {
                           if (guard == 234919530) {
                              throw new IllegalStateException();
                           }

                           NodeDeque2 deque = this.pendingLogins;
                           CacheEntry pending = new CacheEntry(username, world);
                           deque.addLast(pending);
                        }
                     }
                  } else {
                     // At 400 entries or more, an unknown name is skipped; its record is already
                     // fully consumed, so the next record still starts at the right offset.
                     if (this.countEntries((short) -11572) >= 400) {
                        continue;
                     }

                     if (guard == 234919530) {
                        throw new IllegalStateException();
                     }

                     // Creates the entry under both names; it then falls through to the world
                     // update below without being queued in pendingLogins.
                     friend = (Friend)this.addEntry(username, previousName, -908432060);
                  }

                  if (-393183661 * friend.worldId != world) {
                     if (guard == 234919530) {
                        return;
                     }

                     // Each world change steps updateCounter down and stores a value derived from
                     // the result, and compareFull uses that value as its final tie-breaker.
                     friend.flags = ((this.updateCounter -= 346652541) * 864407083 - 1) * -1982347119;
                     // Moving from world -1 to world 0 negates the new flags, which flips the sign
                     // of the scaled value that compareFull subtracts.
                     if (-1 == friend.worldId * -393183661) {
                        if (guard == 234919530) {
                           throw new IllegalStateException();
                        }

                        if (0 == world) {
                           if (guard == 234919530) {
                              throw new IllegalStateException();
                           }

                           friend.flags = -(1 * friend.flags);
                        }
                     }

                     friend.worldId = world * 230192603;
                  }

                  // Rank and both markers are overwritten on every accepted record, even when the
                  // world did not change.
                  friend.rank = rank * -564953665;
                  friend.primary = primaryFlag;
                  friend.secondary = secondaryFlag;
                  continue;
               }

               if (guard == 234919530) {
                  return;
               }
            }

            throw new IllegalStateException();
         }

         // Runs once, after all records are applied, so the comparator sees the final worlds and
         // flags.
         this.sort((byte) 0);
      } catch (RuntimeException e) {
         // Any RuntimeException, including one from a cast or a short buffer, is wrapped with this
         // method's tag; the list is then left unsorted.
         throw ExceptionWrapper.wrap(e, "sg.av(" + ')');
      }
   }

   @Override
   DrawingUtils newEntry() {
      return new Friend();
   }

   /**
    * Same test as hasValidFriend, without guard checks or wrapping.
    */
   public boolean containsFriend(Username username, boolean requireOnline) {
      Friend friend = (Friend)this.findEntryByUser(username, -284725218);
      if (friend == null) {
         return false;
      } else if(requireOnline && 0 == friend.worldId * -393183661) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   DrawingUtils[] allocateSlots(int size) {
      return new Friend[size];
   }

   /**
    * The superclass is given a capacity of 400, the same limit the read methods enforce.
    */
   public FriendList(LoginType nameResolver) {
      super(400);
      this.nameResolver = nameResolver;
   }

   /**
    * Same lookup and world test as containsFriend.
    */
   public boolean hasFriendEntry(Username username, boolean requireOnline) {
      Friend friend = (Friend)this.findEntryByUser(username, -1216132053);
      if (friend == null) {
         return false;
      } else if(requireOnline && 0 == friend.worldId * -393183661) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   DrawingUtils[] allocateBuffer(int size) {
      return new Friend[size];
   }

   /**
    * Runs the readFriendUpdates record loop with no guard and no exception wrapping.
    */
   public void readFriendList(PacketBuffer buffer, int end) {
      while(-1189653721 * buffer.offset < end) {
         boolean previousFlag;
         if (buffer.readUnsignedByte(-1896914509) == 1) {
            previousFlag = true;
         } else {
            previousFlag = false;
         }

         boolean hasPreviousName = previousFlag;
         Username username = new Username(buffer.readString((short) 11053), this.nameResolver);
         Username previousName = new Username(buffer.readString((short) -4019), this.nameResolver);
         int world = buffer.readVarInt(1109445942);
         int rank = buffer.readUnsignedByte(-1810237729);
         int flagBits = buffer.readUnsignedByte(-2022242743);
         boolean primaryBit;
         if ((flagBits & 2) != 0) {
            primaryBit = true;
         } else {
            primaryBit = false;
         }

         boolean primaryFlag = primaryBit;
         boolean secondaryBit;
         if ((flagBits & 1) != 0) {
            secondaryBit = true;
         } else {
            secondaryBit = false;
         }

         boolean secondaryFlag = secondaryBit;
         if(world > 0) {
            buffer.readString((short) -22290);
            buffer.readUnsignedByte(-1770804168);
            buffer.skip(1111725981);
         }

         buffer.readString((short) -11333);
         // A username without a key throws IllegalStateException; records before it stay applied,
         // and the list is not sorted.
         if (null == username || !username.hasKey((byte) 0)) {
            throw new IllegalStateException();
         }

         Friend friend = (Friend)this.getByUsername(username, 427395692);
         if (hasPreviousName) {
            Friend previous = (Friend)this.getByUsername(previousName, -98046806);
            // Merging happens only when the previous name resolves to an entry other than the one
            // under the current name.
            if (null != previous && friend != previous) {
               if (null != friend) {
                  this.removeEntry(previous, (byte) 82);
               } else {
                  friend = previous;
               }
            }
         }

         if (friend != null) {
            this.updateBinding(friend, username, previousName, -76495419);
            if (world != friend.worldId * -393183661) {
               boolean addPending = true;

               // Cancels queued entries of the opposite state for this username, as in
               // readFriendUpdates.
               for(CacheEntry entry = (CacheEntry)this.pendingLogins.getFirst(); null != entry; entry = (CacheEntry)this.pendingLogins.getNext()) {
                  if (entry.key.equals(username)) {
                     if (0 != world && entry.state == 0) {
                        entry.invalidate();
                        addPending = false;
                     } else if (0 == world && entry.state != 0) {
                        entry.invalidate();
                        addPending = false;
                     }
                  }
               }

               if (addPending) {
                  NodeDeque2 deque = this.pendingLogins;
                  CacheEntry pending = new CacheEntry(username, world);
                  deque.addLast(pending);
               }
            }
         } else {
            // Names beyond the 400-entry limit are dropped after their record has been consumed.
            if (this.countEntries((short) -454) >= 400) {
               continue;
            }

            friend = (Friend)this.addEntry(username, previousName, -1125113945);
         }

         if (-393183661 * friend.worldId != world) {
            friend.flags = ((this.updateCounter -= 346652541) * 864407083 - 1) * -1982347119;
            // Example: an entry at world -1 that receives world 0 has its newly derived flags
            // negated, while one that receives world 5 keeps them.
            if (-1 == friend.worldId * -393183661 && 0 == world) {
               friend.flags = -(1 * friend.flags);
            }

            friend.worldId = world * 230192603;
         }

         friend.rank = rank * -564953665;
         friend.primary = primaryFlag;
         friend.secondary = secondaryFlag;
      }

      this.sort((byte) 0);
   }

   /**
    * Applies records exactly as readFriendList does, then sorts once.
    */
   public void readFriendListCompact(PacketBuffer buffer, int end) {
      while(-1189653721 * buffer.offset < end) {
         boolean previousFlag;
         if (buffer.readUnsignedByte(-1914485620) == 1) {
            previousFlag = true;
         } else {
            previousFlag = false;
         }

         boolean hasPreviousName = previousFlag;
         Username username = new Username(buffer.readString((short) -9082), this.nameResolver);
         Username previousName = new Username(buffer.readString((short) -1971), this.nameResolver);
         int world = buffer.readVarInt(-1061540137);
         int rank = buffer.readUnsignedByte(-1933004072);
         int flagBits = buffer.readUnsignedByte(-2002075751);
         boolean primaryBit;
         if ((flagBits & 2) != 0) {
            primaryBit = true;
         } else {
            primaryBit = false;
         }

         boolean primaryFlag = primaryBit;
         boolean secondaryBit;
         if ((flagBits & 1) != 0) {
            secondaryBit = true;
         } else {
            secondaryBit = false;
         }

         boolean secondaryFlag = secondaryBit;
         if(world > 0) {
            buffer.readString((short) -19780);
            buffer.readUnsignedByte(-2082671275);
            buffer.skip(-167617193);
         }

         buffer.readString((short) -20345);
         if (null == username || !username.hasKey((byte) 0)) {
            throw new IllegalStateException();
         }

         Friend friend = (Friend)this.getByUsername(username, 1609570501);
         if (hasPreviousName) {
            Friend previous = (Friend)this.getByUsername(previousName, -295561013);
            if (null != previous && friend != previous) {
               if (null != friend) {
                  this.removeEntry(previous, (byte) 82);
               } else {
                  friend = previous;
               }
            }
         }

         if (friend != null) {
            this.updateBinding(friend, username, previousName, -76495419);
            if (world != friend.worldId * -393183661) {
               boolean addPending = true;

               for(CacheEntry entry = (CacheEntry)this.pendingLogins.getFirst(); null != entry; entry = (CacheEntry)this.pendingLogins.getNext()) {
                  if (entry.key.equals(username)) {
                     if (0 != world && entry.state == 0) {
                        entry.invalidate();
                        addPending = false;
                     } else if (0 == world && entry.state != 0) {
                        entry.invalidate();
                        addPending = false;
                     }
                  }
               }

               if (addPending) {
                  NodeDeque2 deque = this.pendingLogins;
                  CacheEntry pending = new CacheEntry(username, world);
                  deque.addLast(pending);
               }
            }
         } else {
            if (this.countEntries((short) -15603) >= 400) {
               continue;
            }

            friend = (Friend)this.addEntry(username, previousName, -1812491737);
         }

         if (-393183661 * friend.worldId != world) {
            friend.flags = ((this.updateCounter -= 346652541) * 864407083 - 1) * -1982347119;
            if (-1 == friend.worldId * -393183661 && 0 == world) {
               friend.flags = -(1 * friend.flags);
            }

            friend.worldId = world * 230192603;
         }

         friend.rank = rank * -564953665;
         friend.primary = primaryFlag;
         friend.secondary = secondaryFlag;
      }

      this.sort((byte) 0);
   }

   /**
    * Same test as containsFriend and hasFriendEntry.
    */
   public boolean hasActiveFriend(Username username, boolean requireOnline) {
      Friend friend = (Friend)this.findEntryByUser(username, 1794418413);
      if (friend == null) {
         return false;
      } else if(requireOnline && 0 == friend.worldId * -393183661) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Applies records exactly as readFriendList does, then sorts once.
    */
   public void readFriendListFull(PacketBuffer buffer, int end) {
      while(-1189653721 * buffer.offset < end) {
         boolean previousFlag;
         if (buffer.readUnsignedByte(-1917422016) == 1) {
            previousFlag = true;
         } else {
            previousFlag = false;
         }

         boolean hasPreviousName = previousFlag;
         Username username = new Username(buffer.readString((short) 2846), this.nameResolver);
         Username previousName = new Username(buffer.readString((short) -18879), this.nameResolver);
         int world = buffer.readVarInt(812386214);
         int rank = buffer.readUnsignedByte(-1890795493);
         int flagBits = buffer.readUnsignedByte(-1981521924);
         boolean primaryBit;
         if ((flagBits & 2) != 0) {
            primaryBit = true;
         } else {
            primaryBit = false;
         }

         boolean primaryFlag = primaryBit;
         boolean secondaryBit;
         if ((flagBits & 1) != 0) {
            secondaryBit = true;
         } else {
            secondaryBit = false;
         }

         boolean secondaryFlag = secondaryBit;
         if(world > 0) {
            buffer.readString((short) -16940);
            buffer.readUnsignedByte(-1771639594);
            buffer.skip(1163207472);
         }

         buffer.readString((short) -21545);
         if (null == username || !username.hasKey((byte) 0)) {
            throw new IllegalStateException();
         }

         Friend friend = (Friend)this.getByUsername(username, 1432809873);
         if (hasPreviousName) {
            Friend previous = (Friend)this.getByUsername(previousName, -66326017);
            if (null != previous && friend != previous) {
               if (null != friend) {
                  this.removeEntry(previous, (byte) 82);
               } else {
                  friend = previous;
               }
            }
         }

         if (friend != null) {
            this.updateBinding(friend, username, previousName, -76495419);
            if (world != friend.worldId * -393183661) {
               boolean addPending = true;

               for(CacheEntry entry = (CacheEntry)this.pendingLogins.getFirst(); null != entry; entry = (CacheEntry)this.pendingLogins.getNext()) {
                  if (entry.key.equals(username)) {
                     if (0 != world && entry.state == 0) {
                        entry.invalidate();
                        addPending = false;
                     } else if (0 == world && entry.state != 0) {
                        entry.invalidate();
                        addPending = false;
                     }
                  }
               }

               if (addPending) {
                  NodeDeque2 deque = this.pendingLogins;
                  CacheEntry pending = new CacheEntry(username, world);
                  deque.addLast(pending);
               }
            }
         } else {
            if (this.countEntries((short) 4483) >= 400) {
               continue;
            }

            friend = (Friend)this.addEntry(username, previousName, -1590884118);
         }

         if (-393183661 * friend.worldId != world) {
            friend.flags = ((this.updateCounter -= 346652541) * 864407083 - 1) * -1982347119;
            if (-1 == friend.worldId * -393183661 && 0 == world) {
               friend.flags = -(1 * friend.flags);
            }

            friend.worldId = world * 230192603;
         }

         friend.rank = rank * -564953665;
         friend.primary = primaryFlag;
         friend.secondary = secondaryFlag;
      }

      this.sort((byte) 0);
   }

   /**
    * Loads sprites for a named group and file from an archive through BitTables.loadTables.
    */
   public static Sprite[] loadFriendsFromArchive(Archive archive, String group, String name, byte guard) {
      try {
         // When the entry is missing, a guard of 0 or more throws IllegalStateException, and a
         // negative guard returns null.
         if (!archive.hasEntry(group, name, (byte) -85)) {
            if (guard >= 0) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // The group name is resolved to an index first, then the file name to a slot within
            // that group, and both are needed for the load.
            int groupId = archive.getEntryIndex(group, (byte) 85);
            int fileId = archive.getSlot(groupId, name, -90602866);
            return BitTables.loadTables(archive, groupId, fileId, (short) 2796);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "sg.aj(" + ')');
      }
   }

   /**
    * Returns the live deque, so changes made through it affect the cancellation checks in the read
    * methods.
    */
   public Deque getPendingLogins() {
      return pendingLogins;
   }

   /**
    * The int argument is ignored; the lookup always passes 0.
    */
   final DrawingUtils findFriend(Username username, int dummy) {
      return this.findEntryByUser(username, 0);
   }

   /**
    * The int argument is ignored; the check always passes 0.
    */
   final boolean isFull(int dummy) {
      return this.isFullAt(0);
   }

   /**
    * Adds a comparator that the list is sorted by.
    */
   final void sortWith(java.util.Comparator comparator, int dummy) {
      // The int argument is ignored.
      this.setComparator(comparator);
   }

   /**
    * Sorts the list by its comparators.
    */
   @Override
   public void clear(byte dummy) {
      // Only calls sort, so every entry stays in the list.
      this.sort((byte) 0);
   }
}
