/*
 * Runs a block of script interpreter opcodes that query a selected record and a selected target,
 * plus small setters for client flags. executeScriptOp dispatches on the opcode, popping arguments
 * from and pushing results onto the shared ScriptStack int and string stacks, whose pointers are
 * PrivateChatMode.selected and ScriptStack.stringStackPointer. The selection opcodes 3800, 3801,
 * 3850 and 3851 store a chosen object into IntRecord.writer or ScriptTarget.current, and later
 * opcodes read that object. flagRegionUpdate marks a region for update when a context belongs to
 * the current cycle. Failures inside the try blocks are rethrown through ExceptionWrapper.wrap
 * with a short tag.
 */
package unnamed;

public class ScriptOps extends LinkedDualNode {
  /**
   * Shared static cache, created once when the class loads.
   */
  static EvictingHashTable scriptCache = new EvictingHashTable(64);
  final static int DEFAULT_MASK = -3407872;
  static ScriptSlot scriptSlot;
  public static final int PAGE_SIZE = 16;
  public static final int RETRY_LIMIT = 100;
  static int scriptCounter;
  static boolean nhFlag;

  /**
   * Sets client.regionUpdateFlags at the context's decoded index only when the context's decoded
   * cycle equals the client's current cycle. A null context does nothing, and a guard other than
   * 318511139 raises IllegalStateException, which leaves wrapped.
   */
  public static void flagRegionUpdate(ScriptContext2 context, int guard) {
    try {
      if (context != null) {
        if (guard != 318511139) {
          throw new IllegalStateException();
        }

        // Both cycle counters are stored encoded, so each side is multiplied by its own key before
        // the comparison.
        if (context.cycle * 736002033 == -1521410567 * client.currentCycle) {
          if (guard != 318511139) {
            return;
          }

          client.regionUpdateFlags[36693863 * context.index] = true;
        }
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ga.nz(" + ')');
    }
  }

  /**
   * Writes client.flagEnabled directly; the int argument is ignored.
   */
  static void setFlagEnabled(boolean enabled, int unused) {
    try {
      client.flagEnabled = enabled;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ga.pg(" + ')');
    }
  }

  // Stack sizes are kept encoded; each += / -= pushes or pops slots.
  // Returns 1 when the opcode was handled, 2 otherwise.
  static int executeScriptOp(int opcode, ScriptContext context, boolean unused, byte mode) {
    // Most branches require mode 3 and throw IllegalStateException otherwise; a null selection or
    // an out-of-range index also ends in a wrapped rethrow.
    try {
      if (3800 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // 3800 pushes 1 and makes IndexConstants.cachedState the current record when it exists;
          // otherwise it pushes 0 and leaves IntRecord.writer as it was, so later 38xx reads still
          // see the earlier record.
          if (IndexConstants.cachedState != null) {
            if (mode != 3) {
              throw new IllegalStateException();
            }

            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
            IntRecord.writer = IndexConstants.cachedState;
          } else {
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
          }

          return 1;
        }
      } else if (opcode == 3801) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // 3801 pops a record index, which must be a valid slot of client.records. Example: with
          // records[4] set, a top of 4 becomes 1 and that record is selected; an empty slot gives
          // 0 and no change of selection.
          int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
          if (client.records[index] != null) {
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
            IntRecord.writer = client.records[index];
          } else {
            ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
          }

          return 1;
        }
      } else if (opcode == 3802) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // Pushes the record name: the string pointer moves the opposite way to the pop in 3817,
          // then the new top slot is written.
          ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = IntRecord.writer.name;
          return 1;
        }
      } else if (3803 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // This and the following 38xx opcodes read IntRecord.writer, which must be non-null, as
          // selected by 3800 or 3801.
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.enabled ? 1 : 0;
          return 1;
        }
      } else if (opcode == 3804) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.mode;
          return 1;
        }
      } else if (opcode == 3805) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.level;
          return 1;
        }
      } else if (opcode == 3806) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.limit;
          return 1;
        }
      } else if (opcode == 3807) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.rank;
          return 1;
        }
      } else if (opcode == 3809) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // The count is kept encoded and is multiplied by its key before the push.
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1923713233 * IntRecord.writer.entryCount;
          return 1;
        }
      } else if (3810 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // Pops an index and pushes names[index] on the string stack, so the int stack shrinks by
          // one and the string stack grows by one.
          int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
          ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = IntRecord.writer.names[index];
          return 1;
        }
      } else if (opcode == 3811) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
          // The pop then push leaves the int stack depth unchanged, with the index replaced by
          // values[index].
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.values[index];
          return 1;
        }
      } else if (3812 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.size * -166363441;
          return 1;
        }
      } else if (3813 == opcode) {
        // Same pop-index, push-string pattern as 3810, reading titles instead.
        int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
        ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = IntRecord.writer.titles[index];
        return 1;
      } else if (3814 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // Lowers the pointer once and reads three slots from there upward, the deepest going in
          // as index. The following push overwrites that deepest slot with getValue's result.
          PrivateChatMode.selected -= 1733729147;
          int index = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
          int second = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
          int third = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 2];
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.getValue(index, second, third, 1236327559);
          return 1;
        }
      } else if (opcode == 3815) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -876856483 * IntRecord.writer.total;
          return 1;
        }
      } else if (3816 == opcode) {
        ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.capacity * -415684737;
        return 1;
      } else if (opcode == 3817) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // Pops the search string and pushes the index that indexOf returns for it.
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.indexOf(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], 1922959353);
          return 1;
        }
      } else if (3818 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // Works in place on the top slot with no pointer change. Example: a top of 2 is replaced
          // by getOrder()[2].
          ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1] = IntRecord.writer.getOrder(-912492998)[ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1]];
          return 1;
        }
      } else if (3819 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // Reads two slots; the upper one is passed first and the lower second, and nothing is
          // pushed back.
          PrivateChatMode.selected -= -275836334;
          int index = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
          PackedFlags.sendWidgetAction(ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1], index, -838618155);
          return 1;
        }
      } else if (3820 == opcode) {
        // Like 3811, but reads ids.
        int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
        ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.ids[index];
        return 1;
      } else if (3821 == opcode) {
        // Reads three slots: the middle becomes true only when it equals 1, and the upper is
        // passed first. Example: slots 5, 1, 9 call sendInterfaceAction(9, 5, true); slots 5, 0, 9
        // pass false. Nothing is pushed.
        PrivateChatMode.selected -= 1733729147;
        int index = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
        boolean flag;
        if (1 == ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1]) {
          if (mode != 3) {
            throw new IllegalStateException();
          }

          flag = true;
        } else {
          flag = false;
        }

        boolean enabled = flag;
        TerrainRenderer.sendInterfaceAction(ScriptStack.intStack[2 + 957031193 * PrivateChatMode.selected], index, enabled, -2051825902);
        return 1;
      } else if (opcode == 3822) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
          // Replaces the popped index with 1 or 0 for flags[index].
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = IntRecord.writer.flags[index] ? 1 : 0;
          return 1;
        }
      } else if (3850 == opcode) {
        // 3850 selects MinimapRenderer.target into ScriptTarget.current and pushes 1; when that
        // target is null it pushes 0 and keeps the previous target.
        if (MinimapRenderer.target != null) {
          if (mode != 3) {
            throw new IllegalStateException();
          }

          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
          ScriptTarget.current = MinimapRenderer.target;
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
        }

        return 1;
      } else if (opcode == 3851) {
        // Pops a target index. On success it also stores that index, encoded, in
        // TaskRunner.tickCount, which 3859 reads back through its own key, so 3851 must run before
        // 3859 to act on the right target.
        int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
        if (null != client.targets[index]) {
          if (mode != 3) {
            throw new IllegalStateException();
          }

          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
          ScriptTarget.current = client.targets[index];
          TaskRunner.tickCount = -1050949877 * index;
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
        }

        return 1;
      } else if (3852 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // This and the following 385x opcodes read ScriptTarget.current, which must be non-null,
          // as set by 3850 or 3851.
          ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = ScriptTarget.current.name;
          return 1;
        }
      } else if (opcode == 3853) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ScriptTarget.current.talkRank;
          return 1;
        }
      } else if (3854 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ScriptTarget.current.kickRank;
          return 1;
        }
      } else if (opcode == 3855) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ScriptTarget.current.getMemberCount();
          return 1;
        }
      } else if (3856 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
          // Pops a member index, casts that list entry to ClanMember and pushes its username's
          // name on the string stack.
          ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = ((ClanMember)ScriptTarget.current.members.get(index)).username.getName((byte)-24);
          return 1;
        }
      } else if (opcode == 3857) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ((ClanMember)ScriptTarget.current.members.get(index)).rank;
          return 1;
        }
      } else if (3858 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
          // The world is stored encoded and is multiplied by its key before the push.
          ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1806536569 * ((ClanMember)ScriptTarget.current.members.get(index)).world;
          return 1;
        }
      } else if (opcode == 3859) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
          // Hands the popped member index to handleMemberAction together with the target index
          // kept by 3851; nothing is pushed.
          DialogBox.handleMemberAction(34294947 * TaskRunner.tickCount, index, (byte)-60);
          return 1;
        }
      } else if (opcode == 3860) {
        // Pops a name string and pushes the member index that indexOfMember returns.
        ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ScriptTarget.current.indexOfMember(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373]);
        return 1;
      } else if (3861 == opcode) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // In place like 3818, indexing the array from buildSortedIndices with the top value.
          ScriptStack.intStack[PrivateChatMode.selected * 957031193 - 1] = ScriptTarget.current.buildSortedIndices(1074479956)[ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1]];
          return 1;
        }
      } else if (opcode == 3890) {
        if (mode != 3) {
          throw new IllegalStateException();
        } else {
          // Reports only whether RectKeyframe.cachedTable exists, as 1 or 0; unlike 3800 and 3850
          // it selects nothing.
          int[] stack = ScriptStack.intStack;
          int slot = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
          int result;
          if (null != RectKeyframe.cachedTable) {
            if (mode != 3) {
              throw new IllegalStateException();
            }

            result = 1;
          } else {
            result = 0;
          }

          stack[slot] = result;
          return 1;
        }
      } else {
        // Unknown opcodes leave both stacks and all selections untouched.
        return 2;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ga.bb(" + ')');
    }
  }

  /**
   * Always throws Error, so no instance can be constructed, and the class is used through its
   * static members.
   */
  ScriptOps() throws Throwable {
    throw new Error();
  }

  /**
   * Forwards to flagRegionUpdate with the guard it accepts, so that call cannot trip its
   * IllegalStateException; the int argument is ignored.
   */
  public static void invalidate(ScriptContext2 context, int guard) {
    flagRegionUpdate(context, 318511139);
  }

  /**
   * Sets nhFlag; the int argument is ignored.
   */
  static void setNhFlag(boolean value, int dummy) {
    nhFlag = value;
  }
}
