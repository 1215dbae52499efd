/*
 * Creates threads for a thread pool and holds two static helpers. One returns an entry from a
 * per-group buffer in MessageRegistry.groups. The other runs script ops that change an interface
 * component's position, size, hidden state and click or scroll pass-through, taking their
 * arguments from the shared script integer stack. It picks the target component first, then
 * dispatches on the opcode. Runtime failures are rethrown through ExceptionWrapper with a short
 * method tag.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class AnimThreadFactory implements ThreadFactory {
	static final int KEEP_ALIVE = 25;

	static final int CORE_SIZE = 8;

	static final int MIN_THREADS = 2;

	static final int MAX_QUEUE = 256;

	static ByteDecoder[] pool;

	@Override
	public Thread newThread(final Runnable r) {
		try {
			return new Thread(r, "OSRS Maya Anim Load");
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ff.newThread(" + ')');
		}
	}

	/**
	 * Makes the same thread as newThread but does not wrap failures; createThreadB repeats it.
	 */
	public Thread createThreadA(final Runnable r) {
		return new Thread(r, "OSRS Maya Anim Load");
	}

	public Thread createThreadB(final Runnable r) {
		return new Thread(r, "OSRS Maya Anim Load");
	}

	/**
	 * The stored value must be a ChatLineBuffer, or the cast fails and the error is rethrown
	 * wrapped; the check argument is not read.
	 */
	static PacketFactory getCachedEntry(final int group, final int index, final int check) {
		try {
			final ChatLineBuffer messageList = (ChatLineBuffer) MessageRegistry.groups.get(group);
			return messageList.getLineAt(index, 1923336036);
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ff.ae(" + ')');
		}
	}

	/**
	 * Returns 1 when the opcode was handled and 2 when it is none of 1000, 1001, 1003, 1005 or
	 * 1006, so a caller can try another handler. On most paths a check of 0 or below throws
	 * IllegalStateException.
	 */
	static int runAnimOp(int opcode, final ScriptContext context, final boolean snapshotPool, final byte check) {
		try {
			int paramIndex = -1;
			ScriptContext2 target;
			// Ids 2000 and up name a component by an id popped from the stack, and subtracting
			// 1000 sends them to the same handlers: 2001 runs the size op on the looked-up
			// component. On the other path paramIndex stays -1, which skips the child refresh.
			if (opcode >= 2000) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				// This is a pop: the shared stack pointer PrivateChatMode.selected moves down
				// first, and the value is then read at the new position.
				paramIndex = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				target = ClientUtils.cache.lookup(paramIndex, -994726220);
			} else {
				if (snapshotPool) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					target = ColorTools.currentChild;
				} else {
					target = DefaultComponentSet.currentComponent;
				}
			}
			if (opcode == 1000) {
				// Moves the pointer down once and reads four consecutive slots as x, y, x mode and
				// y mode, so a script must push them in that order.
				PrivateChatMode.selected -= -551672668;
				target.positionX = -234846469 * ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				target.positionY = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1] * 763292705;
				target.positionModeX = 391319461 * ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 2];
				target.positionModeY = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 3] * 1093127537;
				ScriptOps.invalidate(target, 318511139);
				NpcOverrideData.instance.revalidate(target, (byte) -62);
				// When the component came from an id and its contentType is 0, the children in
				// group paramIndex >> 16 are refreshed: id 0x00050003 gives group 5.
				if (paramIndex != -1) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (0 == (1320424443 * target.contentType)) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						OfferAgeComparator.updateChildren(ClientUtils.cache.groups[paramIndex >> 16], target, false, -428510539);
					}
				}
				return 1;
			}
			if (opcode == 1001) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= -551672668;
				target.sizeWidth = -615244145 * ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				target.sizeHeight = -51196819 * ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
				target.sizeModeWidth = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 2] * 1248989195;
				target.sizeModeHeight = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 3] * 1398254243;
				ScriptOps.invalidate(target, 318511139);
				NpcOverrideData.instance.revalidate(target, (byte) 47);
				if (-1 != paramIndex) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (0 == (1320424443 * target.contentType)) {
						if (check <= 0) {
							throw new IllegalStateException();
						}
						OfferAgeComparator.updateChildren(ClientUtils.cache.groups[paramIndex >> 16], target, false, 1025404088);
					}
				}
				return 1;
			}
			if (opcode == 1003) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				// Only the value 1 means hidden, and any other value clears it. The hook and
				// invalidate run only on a real change, so repeating the current value just pops.
				final boolean boolValue = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				if (target.hidden != boolValue) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					target.hidden = boolValue;
					target.onHiddenChanged(-1);
					ScriptOps.invalidate(target, 318511139);
				}
				return 1;
			}
			if (1005 == opcode) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				target.noClickThrough = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				return 1;
			}
			if (opcode == 1006) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				target.noScrollThrough = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				return 1;
			}
			return 2;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ff.ac(" + ')');
		}
	}
}
