package unnamed;

public class SlotKind implements Indexed {

	static final SlotKind FIRST = new SlotKind(1, 2);
	static final SlotKind SECOND = new SlotKind(2, 3);
	static final SlotKind THIRD = new SlotKind(3, 4);
	static final SlotKind FOURTH = new SlotKind(4, 5);
	static final SlotKind NONE = new SlotKind(5, 6);
	static final SlotKind UNSET = new SlotKind(0, -1);
	final int slotId;
	final int slotIndex;

	@Override
	public int getId() {
		return -167373089 * this.slotIndex;
	}

	@Override
	public int getCount() {
		return -167373089 * this.slotIndex;
	}

	@Override
	public int getSlotValue(int key) {
		try {
			return -167373089 * this.slotIndex;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "de.aw(" + ')');
		}
	}

	static int getDisplayMode(int guard) {
		try {
			return client.resizable ? 2 : 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "de.jr(" + ')');
		}
	}

	public static boolean isPrintableChar(char c, int guard) {
		try {
			if (c >= ' ') {
				if (guard != 964327481) {
					throw new IllegalStateException();
				}
				if (c < '\u007f') {
					return true;
				}
				if (guard != 964327481) {
					throw new IllegalStateException();
				}
			}
			if (c > '\u007f') {
				if (guard != 964327481) {
					throw new IllegalStateException();
				}
				if (c < '\u00a0') {
					return true;
				}
				if (guard != 964327481) {
					throw new IllegalStateException();
				}
			}
			if (c > '\u00a0') {
				if (guard != 964327481) {
					throw new IllegalStateException();
				}
				if (c <= '\u00ff') {
					if (guard != 964327481) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			if ('\u0000' != c) {
				if (guard != 964327481) {
					throw new IllegalStateException();
				}
				char[] extra = CharTable.extraChars;

				for (int i = 0; i < extra.length; ++i) {
					if (guard != 964327481) {
						throw new IllegalStateException();
					}
					if (c == extra[i]) {
						if (guard != 964327481) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "de.aw(" + ')');
		}
	}

	SlotKind(int id, int index) {
		this.slotId = id * 51688949;
		this.slotIndex = index * -1817500385;
	}

	static SlotKind[] values() {
		return new SlotKind[] { FOURTH, FIRST, SECOND, NONE, UNSET, THIRD };
	}

	// Returns 1 when the opcode was handled, 2 otherwise.
	static int runMathCommand(int opcode, ScriptContext script, boolean flag, int guard) {
		try {
			if (opcode == 2700) {
				if (guard >= 775113401) {
					throw new IllegalStateException();
				}
				ScriptContext2 widget = ClientUtils.cache.lookup(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 1429728291);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 671506267 * widget.itemId;
				return 1;
			}
			if (2701 == opcode) {
				if (guard >= 775113401) {
					throw new IllegalStateException();
				}
				ScriptContext2 widget = ClientUtils.cache.lookup(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -235066226);
				if (-1 != 671506267 * widget.itemId) {
					if (guard >= 775113401) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.itemQuantity * 845678283;
				} else {
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}
				return 1;
			}
			if (opcode == 2702) {
				int id = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if (null != (WidgetParent) client.widgetParents.get(id)) {
					if (guard >= 775113401) {
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
				} else {
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}
				return 1;
			}
			if (opcode == 2706) {
				if (guard >= 775113401) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 132738463 * client.rootInterface;
				return 1;
			}
			if (opcode == 2707) {
				ScriptContext2 widget = ClientUtils.cache.lookup(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 1151160058);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.isEnabled(-184442680) ? 1 : 0;
				return 1;
			}
			if (opcode == 2708) {
				if (guard >= 775113401) {
					throw new IllegalStateException();
				}
				return ActorHooks.pushWidgetInfo(ClientUtils.cache.lookup(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 1707629305), (short) 3520);
			}
			if (2709 == opcode) {
				return AbstractWorldMapData.pushWidgetState(ClientUtils.cache.lookup(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 678868027), -1493750104);
			}
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "de.aa(" + ')');
		}
	}
}
