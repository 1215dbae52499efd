/*
 * Defines thirteen fixed mode constants, each pairing an id with a set of CacheHolder values, and
 * hosts a script opcode handler for list and chat-slot operations. The constants are built during
 * class initialisation. Several identical array factories hand them out in a fixed order that is
 * not id order. runOpcode, also reachable through runWhereOp, pops its arguments from and pushes
 * its results to the shared ScriptStack int and string stacks, whose pointers live in
 * PrivateChatMode.selected and ScriptStack.stringStackPointer. It acts on the two lists of
 * WidgetParent.cacheHandle and on ScriptOps.scriptSlot, and several methods rethrow runtime
 * failures through ExceptionWrapper.wrap with a fixed tag.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import net.runelite.rs.api.RSModeWhere;

/**
 * The id field is final, and within this class the modes set is written only by the constructors,
 * so each constant keeps the id and holders it was built with.
 */
public class WhereMode implements ModeSelector, RSModeWhere {

	/**
	 * The id is kept in stored form: the constructors multiply the given id by -362351583, and
	 * every getter reads it through a multiplication by 612732897, so the two constants are used
	 * as a pair and must change together.
	 */
	final int id;
	/**
	 * Holds the CacheHolder values this mode covers; as a HashSet it drops duplicates and keeps no
	 * order, so the order of the constructor's array is not preserved.
	 */
	final Set modes;
	static final WhereMode MODE_8;
	static final WhereMode MODE_1;
	static final WhereMode MODE_6;
	static final WhereMode MODE_9;
	static final WhereMode MODE_11;
	static final WhereMode MODE_5;
	static final WhereMode MODE_10;
	static final WhereMode MODE_2;
	static final WhereMode MODE_3;
	/**
	 * MODE_0 is initialised at its declaration, which Java runs before the static block further
	 * down, so it exists before MODE_1 to MODE_13 are built.
	 */
	static final WhereMode MODE_0 = new WhereMode("", 0, new CacheHolder[]{CacheHolder.quaternary, CacheHolder.primary});
	static final WhereMode MODE_12;
	static final WhereMode MODE_13;
	static final WhereMode MODE_4;
	static final int DEFAULT_ID = 1;
	public static final int CODE_LIMIT = 67;

	/**
	 * Copies every element of holders into modes; a null array throws NullPointerException at
	 * entries.length, and an empty array leaves modes empty, the same as the two-argument
	 * constructor.
	 */
	WhereMode(String name, int id, CacheHolder[] holders) {
		super();
		this.modes = new HashSet();
		// Java int multiplication wraps on overflow without error; for id 0 the stored value is 0
		// whatever the multiplier, so MODE_0 stores 0.
		this.id = -362351583 * id;
		CacheHolder[] entries = holders;
		int index = 0;

		while(index < entries.length) {
			CacheHolder holder = entries[index];
			this.modes.add(holder);
			++index;
		}

	}

	/**
	 * Leaves modes empty; in the static block only MODE_4 is built this way.
	 */
	WhereMode(String name, int id) {
		super();
		this.modes = new HashSet();
		this.id = -362351583 * id;
	}

	/**
	 * Builds a new array on each call, so a caller may change it without affecting other callers;
	 * the order follows this listing, not the ids, so index 0 holds MODE_6, built with id 6, and
	 * index 5 holds MODE_0.
	 */
	static WhereMode[] values() {
		return new WhereMode[]{MODE_6, MODE_12, MODE_4, MODE_9, MODE_8, MODE_0, MODE_10, MODE_2, MODE_1, MODE_3, MODE_5, MODE_11, MODE_13};
	}

	/**
	 * Gives the same product as getId and getInitialValue; the argument does not change the
	 * result.
	 */
	@Override
	public int getSlotValue(int value) {
		try {
			return 612732897 * this.id;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pz.aw(" + ')');
		}
	}

	/**
	 * Reads the stored id through the getter multiplier paired with the constructor's.
	 */
	@Override
	public int getId() {
		return this.id * 612732897;
	}

	@Override
	public int getInitialValue() {
		return 612732897 * this.id;
	}

	/**
	 * Returns the same thirteen-element array as values(); the seed does not change the result,
	 * and the static block calls it once at the end of class initialisation.
	 */
	static WhereMode[] valuesChecked(int seed) {
		try {
			return new WhereMode[]{MODE_6, MODE_12, MODE_4, MODE_9, MODE_8, MODE_0, MODE_10, MODE_2, MODE_1, MODE_3, MODE_5, MODE_11, MODE_13};
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pz.ab(" + ')');
		}
	}

	/**
	 * valuesCopy, valuesAlt and valuesAlt2 each build the same array in the same order as
	 * values().
	 */
	static WhereMode[] valuesCopy() {
		return new WhereMode[]{MODE_6, MODE_12, MODE_4, MODE_9, MODE_8, MODE_0, MODE_10, MODE_2, MODE_1, MODE_3, MODE_5, MODE_11, MODE_13};
	}

	static WhereMode[] valuesAlt() {
		return new WhereMode[]{MODE_6, MODE_12, MODE_4, MODE_9, MODE_8, MODE_0, MODE_10, MODE_2, MODE_1, MODE_3, MODE_5, MODE_11, MODE_13};
	}

	static WhereMode[] valuesAlt2() {
		return new WhereMode[]{MODE_6, MODE_12, MODE_4, MODE_9, MODE_8, MODE_0, MODE_10, MODE_2, MODE_1, MODE_3, MODE_5, MODE_11, MODE_13};
	}

	/**
	 * Forwards a NetworkHolder's geometry fields and the image position to Revision.processAction;
	 * a null holder makes the call a no-op.
	 */
	static final void applyRevision(NetworkHolder holder, int imageX, int imageY, int seed) {
		try {
			if(null != holder) {
				// A seed of exactly 1193666877 throws IllegalStateException before any work; the
				// catch below wraps it like any other runtime failure.
				if(seed == 1193666877) {
					throw new IllegalStateException();
				}

				// Width, height, origin, depth and stride are each read through their own
				// multiplier; label and flags pass through unchanged, and imageX and imageY follow
				// them with a fixed last argument.
				Revision.processAction(holder.width * -1183495283, holder.height * 1548314637, -404719519 * holder.originX, 824351539 * holder.originY, holder.depth * -440930101, 2106139041 * holder.stride, holder.label, holder.flags, imageX, imageY, -1843792576);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pz.ld(" + ')');
		}
	}

	/**
	 * Dispatches one script instruction. Opcodes 3600 to 3657 return 1, except 3610, which has no
	 * branch; every other value returns 2. Arguments are popped from ScriptStack and results
	 * pushed. Each branch pushes the same count on its success and fallback paths, so a script
	 * always sees the same stack shape. Many branches throw IllegalStateException when seed is
	 * 1112963843 or more, but not every branch checks, and some check only after popping an
	 * argument.
	 */
	static int runOpcode(int opcode, ScriptContext ctx, boolean flag, int seed) {
		try {
			if(3600 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				// The cache state is read through its multiplier: state 0 pushes -2, state 1
				// pushes -1, and any other state pushes the primaryList size, so state 2 with
				// three entries pushes 3.
				if(0 == 538022243 * WidgetParent.cacheHandle.state) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					// Push form: the int pointer is advanced first, and the slot written is the
					// new pointer minus one; the pop form uses -= and no minus one. Every later
					// branch uses these two forms, and each step constant must stay paired with
					// its read multiplier or the pointer drifts.
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -2;
				} else if(1 == 538022243 * WidgetParent.cacheHandle.state) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
				} else {
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = WidgetParent.cacheHandle.primaryList.size((short)-739);
				}

				return 1;
			} else if(3601 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				// The index is popped before any test, so it is used up even when the lookup
				// fails.
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				// isReady and a non-negative index must both hold before size is consulted; a list
				// that is not ready, a negative index, or an index at or above size all fall
				// through to the empty-string pushes.
				if(WidgetParent.cacheHandle.isReady(-2145665525) && index >= 0) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(index < WidgetParent.cacheHandle.primaryList.size((short)19004)) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						Friend friend = (Friend)WidgetParent.cacheHandle.primaryList.get(index, (byte)-101);
						// The name is pushed before the label, so the label ends on top of the
						// string stack.
						ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = friend.getName((byte)-60);
						ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = friend.getLabel((byte)84);
						return 1;
					}
				}

				// The fallback pushes two empty strings so the script pops the same two values it
				// would get on success.
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				return 1;
			} else if(opcode == 3602) {
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if(WidgetParent.cacheHandle.isReady(-2143895702) && index >= 0) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(index < WidgetParent.cacheHandle.primaryList.size((short)12634)) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						// The entry is cast to WorldListEntry and its worldId read through a
						// multiplier; the fallback below pushes 0, so a world id of 0 and a failed
						// lookup look the same to the script.
						ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ((WorldListEntry)WidgetParent.cacheHandle.primaryList.get(index, (byte)-29)).worldId * -393183661;
						return 1;
					}
				}

				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if(3603 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if(WidgetParent.cacheHandle.isReady(-2144225427) && index >= 0) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(index < WidgetParent.cacheHandle.primaryList.size((short)19)) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						// Same bounds rules as 3602, but pushes the entry's rank, read through its
						// own multiplier.
						ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ((WorldListEntry)WidgetParent.cacheHandle.primaryList.get(index, (byte)-105)).rank * -607423937;
						return 1;
					}
				}

				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if(opcode == 3604) {
				// Java evaluates arguments left to right, so the string is popped first and the
				// int second; a script must push the int before the string.
				PlayerRequests.sendPlayerRequest(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], (byte)-9);
				return 1;
			} else if(opcode == 3605) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				String name = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				// 3605 to 3608 each pop one name and hand it to the cache handle: 3605 adds it,
				// 3606 removes it, 3607 adds it to the secondary side, and 3608 sets its entry
				// flag to true; none pushes a result.
				WidgetParent.cacheHandle.addEntry(name, 1931113997);
				return 1;
			} else if(3606 == opcode) {
				String name = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				WidgetParent.cacheHandle.removeEntry(name, 2145278766);
				return 1;
			} else if(3607 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				String name = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				WidgetParent.cacheHandle.addSecondaryEntry(name, -523810870);
				return 1;
			} else if(opcode == 3608) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				String name = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				WidgetParent.cacheHandle.setEntryFlag(name, true, (byte)85);
				return 1;
			} else if(opcode == 3609) {
				// The tag prefix is stripped from the popped name before it is wrapped as a
				// KEY-kind Username for the lookup.
				String name = SessionState.stripTagPrefix(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], (byte)0);
				int[] intStack = ScriptStack.intStack;
				// The result slot is claimed before containsKey runs; exactly one value, 1 or 0,
				// is written to it afterwards.
				int slot = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int result;
				if(WidgetParent.cacheHandle.containsKey(new Username(name, NameKind.KEY), false, -2104269435)) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				intStack[slot] = result;
				return 1;
			} else if(opcode == 3611) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				// Branches 3611 to 3627 read ScriptOps.scriptSlot, which may be null; each then
				// pushes an empty string or 0 instead of failing.
				if(null != ScriptOps.scriptSlot) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = ScriptOps.scriptSlot.title;
				} else {
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				}

				return 1;
			} else if(opcode == 3612) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				if(null != ScriptOps.scriptSlot) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					// Pushes the member count of scriptSlot, or 0 when there is no slot.
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ScriptOps.scriptSlot.size((short)-13088);
				} else {
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}

				return 1;
			} else if(opcode == 3613) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if(null != ScriptOps.scriptSlot) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(index < ScriptOps.scriptSlot.size((short)-13873)) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						// Pushes the display name of the member at index, taken through
						// getUsername() then getDisplayName(); a null slot or an index not below
						// size pushes an empty string.
						ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = ScriptOps.scriptSlot.get(index, (byte)-85).getUsername(-1871105366).getDisplayName((byte)-113);
						return 1;
					}
				}

				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				return 1;
			} else if(3614 == opcode) {
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if(null != ScriptOps.scriptSlot) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(index < ScriptOps.scriptSlot.size((short)678)) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						// Reads the world id through getWorldId() rather than through the field
						// multiplier used by 3602.
						ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ((WorldListEntry)ScriptOps.scriptSlot.get(index, (byte)-109)).getWorldId(97230828);
						return 1;
					}
				}

				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if(3615 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if(null != ScriptOps.scriptSlot) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(index < ScriptOps.scriptSlot.size((short)22783)) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ((WorldListEntry)ScriptOps.scriptSlot.get(index, (byte)-31)).rank * -607423937;
						return 1;
					}
				}

				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if(3616 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				// rankLimit is cast to int before the push; a null scriptSlot pushes 0.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = null != ScriptOps.scriptSlot?(int)ScriptOps.scriptSlot.rankLimit:0;
				return 1;
			} else if(3617 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				// 3617 passes the popped text to Messages.show and 3619 passes its popped string
				// to ScriptSlot.join; neither pushes a result.
				String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				Messages.show(text, 631172359);
				return 1;
			} else if(3618 == opcode) {
				int[] intStack = ScriptStack.intStack;
				int slot = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int result;
				if(null != ScriptOps.scriptSlot) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					// offset is read through its own multiplier; a null slot pushes 0.
					result = ScriptOps.scriptSlot.offset * -9692197;
				} else {
					result = 0;
				}

				intStack[slot] = result;
				return 1;
			} else if(3619 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				String message = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				ScriptSlot.join(message);
				return 1;
			} else if(opcode == 3620) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				// Takes no arguments and pushes nothing.
				ActionPackets.sendLogout(2049793559);
				return 1;
			} else if(3621 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				// Pushing -1 when the handle is not ready lets a script tell that case apart from
				// an empty secondary list, which pushes 0.
				if(!WidgetParent.cacheHandle.isReady(-2147097395)) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
				} else {
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = WidgetParent.cacheHandle.secondaryList.size((short)25940);
				}

				return 1;
			} else if(opcode == 3622) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				// Mirrors 3601 on secondaryList: the index is popped first, then the name and
				// label of a SortKey are pushed, or two empty strings.
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if(WidgetParent.cacheHandle.isReady(-2144156799)) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(index >= 0) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						if(index < WidgetParent.cacheHandle.secondaryList.size((short)20334)) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							SortKey sortKey = (SortKey)WidgetParent.cacheHandle.secondaryList.get(index, (byte)-62);
							ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = sortKey.getName((byte)-51);
							ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = sortKey.getLabel((byte)32);
							return 1;
						}
					}
				}

				// Two empty strings keep the stack shape equal to the success path.
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				return 1;
			} else if(3623 == opcode) {
				// Same flow as 3609, but the lookup goes through containsKeyAlt.
				String name = SessionState.stripTagPrefix(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], (byte)0);
				int[] intStack = ScriptStack.intStack;
				int slot = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int result;
				if(WidgetParent.cacheHandle.containsKeyAlt(new Username(name, NameKind.KEY), (byte)93)) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				intStack[slot] = result;
				return 1;
			} else if(3624 == opcode) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if(null != ScriptOps.scriptSlot) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(index < ScriptOps.scriptSlot.size((short)-4021)) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						// Pushes 1 only when the member's username equals RestRequest.loader.name;
						// a null slot, an index not below size or a different name pushes 0.
						if(ScriptOps.scriptSlot.get(index, (byte)-102).getUsername(-1457760363).equals(RestRequest.loader.name)) {
							ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
							return 1;
						}
					}
				}

				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if(opcode == 3625) {
				if(seed >= 1112963843) {
					throw new IllegalStateException();
				}

				if(null != ScriptOps.scriptSlot) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					// The slot and its text must both be non-null, otherwise an empty string is
					// pushed.
					if(null != ScriptOps.scriptSlot.text) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = ScriptOps.scriptSlot.text;
						return 1;
					}
				}

				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				return 1;
			} else {
				if(opcode == 3626) {
					int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
					if(null != ScriptOps.scriptSlot) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						if(index < ScriptOps.scriptSlot.size((short)-9221)) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							// The member is cast to FriendsChatMember and checked with isJoined;
							// the 1 or 0 result follows the same rule as 3624.
							if(((FriendsChatMember)ScriptOps.scriptSlot.get(index, (byte)-31)).isJoined(1507466054)) {
								ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					return 1;
				}

				if(opcode == 3627) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
					if(null != ScriptOps.scriptSlot) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						if(index < ScriptOps.scriptSlot.size((short)-4484)) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							// The isMuted counterpart of 3626, with the same fallback to 0.
							if(((FriendsChatMember)ScriptOps.scriptSlot.get(index, (byte)-72)).isMuted(-2128501399)) {
								if(seed >= 1112963843) {
									throw new IllegalStateException();
								}

								ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					return 1;
				} else if(opcode == 3628) {
					// Flips primaryList with no stack arguments; 3640 and 3644 do the same for
					// secondaryList and for scriptSlot when one exists.
					WidgetParent.cacheHandle.primaryList.flip((byte)-92);
					return 1;
				} else if(3629 == opcode) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					// Sort opcodes pop one int and treat exactly 1 as true, so 0 or 2 both give
					// false. 3629 to 3638 and 3656 sort primaryList, 3641 and 3642 sort
					// secondaryList, and 3645 to 3654 and 3657 sort scriptSlot, each with the
					// comparator named in its branch.
					WidgetParent.cacheHandle.primaryList.sortWith(new ReversibleSvComparator(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1), 1986393710);
					return 1;
				} else if(3630 == opcode) {
					boolean ascending;
					// The same flag rule written as an if/else: ascending is true only for 1.
					if(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						ascending = true;
					} else {
						ascending = false;
					}

					WidgetParent.cacheHandle.primaryList.sortWith(new MapLevelData(ascending), 1966988800);
					return 1;
				} else if(opcode == 3631) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					WidgetParent.cacheHandle.primaryList.sortWith(new LevelSortComparator(ascending), 1473005232);
					return 1;
				} else if(opcode == 3632) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					WidgetParent.cacheHandle.primaryList.sortWith(new ReflectiveSortComparator(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1), 1624715434);
					return 1;
				} else if(3633 == opcode) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					WidgetParent.cacheHandle.primaryList.sortWith(new ZeroFirstComparator(ascending), 1096704112);
					return 1;
				} else if(3634 == opcode) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					WidgetParent.cacheHandle.primaryList.sortWith(new ValidFirstComparator(ascending), 908153603);
					return 1;
				} else if(opcode == 3635) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					WidgetParent.cacheHandle.primaryList.sortWith(new ReverseSortComparator(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1), 1337738571);
					return 1;
				} else if(opcode == 3636) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					WidgetParent.cacheHandle.primaryList.sortWith(new ClientFirstComparator(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1), 1505462954);
					return 1;
				} else if(3637 == opcode) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					WidgetParent.cacheHandle.primaryList.sortWith(new ClientSortComparator(ascending), 1057291693);
					return 1;
				} else if(3638 == opcode) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					WidgetParent.cacheHandle.primaryList.sortWith(new UserRankComparator(ascending), 2004163744);
					return 1;
				} else if(opcode == 3639) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					// 3639 clears primaryList, 3643 clears secondaryList, and 3655 clears
					// scriptSlot when it exists; none of them touches the stacks.
					WidgetParent.cacheHandle.primaryList.clear((byte)0);
					return 1;
				} else if(3640 == opcode) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					WidgetParent.cacheHandle.secondaryList.flip((byte)-66);
					return 1;
				} else if(opcode == 3641) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					WidgetParent.cacheHandle.secondaryList.sortWith(new ReversibleSvComparator(ascending), 1347100932);
					return 1;
				} else if(opcode == 3642) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					WidgetParent.cacheHandle.secondaryList.sortWith(new MapLevelData(ascending), 1921790805);
					return 1;
				} else if(opcode == 3643) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					WidgetParent.cacheHandle.secondaryList.clear((byte)0);
					return 1;
				} else if(3644 == opcode) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					if(null != ScriptOps.scriptSlot) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						ScriptOps.scriptSlot.flip((byte)-1);
					}

					return 1;
				} else if(opcode == 3645) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					// The flag is popped before the null test, so the stack stays balanced even
					// when scriptSlot is null and nothing is sorted.
					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					if(null != ScriptOps.scriptSlot) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						ScriptOps.scriptSlot.sortWith(new ReversibleSvComparator(ascending), 953892956);
					}

					return 1;
				} else if(3646 == opcode) {
					if(seed >= 1112963843) {
						throw new IllegalStateException();
					}

					boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					if(null != ScriptOps.scriptSlot) {
						ScriptOps.scriptSlot.sortWith(new MapLevelData(ascending), 923534121);
					}

					return 1;
				} else {
					if(opcode == 3647) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
						if(null != ScriptOps.scriptSlot) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.sortWith(new LevelSortComparator(ascending), 1720779464);
						}

						return 1;
					}

					if(3648 == opcode) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
						if(null != ScriptOps.scriptSlot) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.sortWith(new ReflectiveSortComparator(ascending), 1034209092);
						}

						return 1;
					}

					if(3649 == opcode) {
						boolean ascending;
						if(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ascending = true;
						} else {
							ascending = false;
						}

						if(null != ScriptOps.scriptSlot) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.sortWith(new ZeroFirstComparator(ascending), 1121664384);
						}

						return 1;
					}

					if(opcode == 3650) {
						boolean ascending;
						if(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ascending = true;
						} else {
							ascending = false;
						}

						if(null != ScriptOps.scriptSlot) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.sortWith(new ValidFirstComparator(ascending), 1558820419);
						}

						return 1;
					}

					if(3651 == opcode) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
						if(null != ScriptOps.scriptSlot) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.sortWith(new ReverseSortComparator(ascending), 1035814283);
						}

						return 1;
					}

					if(opcode == 3652) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
						if(null != ScriptOps.scriptSlot) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.sortWith(new ClientFirstComparator(ascending), 1191480814);
						}

						return 1;
					}

					if(opcode == 3653) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
						if(null != ScriptOps.scriptSlot) {
							ScriptOps.scriptSlot.sortWith(new ClientSortComparator(ascending), 2082898301);
						}

						return 1;
					}

					if(opcode == 3654) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
						if(null != ScriptOps.scriptSlot) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.sortWith(new UserRankComparator(ascending), 980186730);
						}

						return 1;
					}

					if(opcode == 3655) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						if(ScriptOps.scriptSlot != null) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.clear((byte)0);
						}

						return 1;
					}

					if(3656 == opcode) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						WidgetParent.cacheHandle.primaryList.sortWith(new BuddyRankSorter(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1), 1642071078);
						return 1;
					} else if(3657 == opcode) {
						if(seed >= 1112963843) {
							throw new IllegalStateException();
						}

						boolean ascending = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
						if(null != ScriptOps.scriptSlot) {
							if(seed >= 1112963843) {
								throw new IllegalStateException();
							}

							ScriptOps.scriptSlot.sortWith(new BuddyRankSorter(ascending), 1524809514);
						}

						return 1;
					} else {
						// No stack change is made for an opcode this method does not handle.
						return 2;
					}
				}
			}
		} catch (RuntimeException e) {
			// Every RuntimeException from a branch, including the IllegalStateException guards,
			// leaves through ExceptionWrapper.wrap; stack pointers already moved are not restored.
			throw ExceptionWrapper.wrap(e, "pz.bt(" + ')');
		}
	}

	static {
		// Each constant is built with the id that matches its field number. MODE_3, MODE_10,
		// MODE_11 and MODE_13 cover only tertiary, and MODE_5, MODE_8 and MODE_12 each cover
		// tertiary and quaternary.
		MODE_1 = new WhereMode("", 1, new CacheHolder[]{CacheHolder.tertiary, CacheHolder.quaternary, CacheHolder.primary});
		MODE_2 = new WhereMode("", 2, new CacheHolder[]{CacheHolder.tertiary, CacheHolder.secondary, CacheHolder.quaternary});
		MODE_3 = new WhereMode("", 3, new CacheHolder[]{CacheHolder.tertiary});
		// Uses the two-argument constructor, so MODE_4's modes set is empty.
		MODE_4 = new WhereMode("", 4);
		MODE_5 = new WhereMode("", 5, new CacheHolder[]{CacheHolder.tertiary, CacheHolder.quaternary});
		MODE_6 = new WhereMode("", 6, new CacheHolder[]{CacheHolder.quaternary});
		MODE_8 = new WhereMode("", 8, new CacheHolder[]{CacheHolder.tertiary, CacheHolder.quaternary});
		MODE_9 = new WhereMode("", 9, new CacheHolder[]{CacheHolder.tertiary, CacheHolder.secondary});
		MODE_10 = new WhereMode("", 10, new CacheHolder[]{CacheHolder.tertiary});
		MODE_11 = new WhereMode("", 11, new CacheHolder[]{CacheHolder.tertiary});
		MODE_12 = new WhereMode("", 12, new CacheHolder[]{CacheHolder.tertiary, CacheHolder.quaternary});
		MODE_13 = new WhereMode("", 13, new CacheHolder[]{CacheHolder.tertiary});
		// Runs after all thirteen fields are assigned, so the array it builds holds no null
		// entries.
		valuesChecked(350701871);
	}

	/**
	 * Replaces the shared static AudioConfig.strippedValue with the stripped form of value; the
	 * seed does not change the result.
	 */
	static void setStrippedName(String value, int seed) {
		try {
			AudioConfig.strippedValue = WorldMapRegion.stripPrefix(value, (byte)22);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pz.ag(" + ')');
		}
	}

	/**
	 * Delegates unchanged to runOpcode and returns its 1 or 2.
	 */
	static int runWhereOp(int opcode, ScriptContext ctx, boolean flag, int seed) {
		return runOpcode(opcode, ctx, flag, seed);
	}
}
