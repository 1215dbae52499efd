/*
 * Buffers keyboard input between frames. Key codes and characters go into a 128-slot ring of
 * parallel arrays, and per-key held, down and up flags (indices 0..111) plus press and release
 * lists record what happened this frame. The ValueMatcher callbacks write into the ring, the flags
 * and the lists. clearInputState or resetInput ends a frame: it moves the read and saved write
 * positions and clears the per-frame flags and lists. Readers then loop on nextKeyEvent, reading
 * currentKeyCode and currentChar after each true return.
 */
package unnamed;

import java.util.Arrays;

public class KeyInputBuffer implements ValueMatcher {

	/**
	 * Matches the array lengths and the "& 127" wrap. Because a full ring is detected when the
	 * next write slot equals the read slot, at most 127 events can be pending.
	 */
	static final int CAPACITY = 128;
	
	/**
	 * Parallel with charBuffer: a character event stores -1 here, and a key event stores char 0 in
	 * charBuffer.
	 */
	int[] keyCodeBuffer = new int[128];
	char[] charBuffer = new char[128];
	int writeIndex = 0;
	int readIndex = 0;
	/**
	 * Write position captured at the last frame boundary; nextKeyEvent stops when the read
	 * position reaches it.
	 */
	int savedWriteIndex = 0;
	public int[] pressQueue = new int[128];
	public int pressCount = 0;
	int[] releaseQueue = new int[128];
	int releaseCount = 0;
	/**
	 * The getters return false outside 0..111, but the listener callbacks index these arrays
	 * directly, so an index of 112 or more throws ArrayIndexOutOfBoundsException there.
	 */
	boolean[] keyHeld = new boolean[112];
	boolean[] keyDown = new boolean[112];
	boolean[] keyUp = new boolean[112];
	public int currentKeyCode;
	public char currentChar;
	static boolean unusedFlag;

	@Override
	public boolean matchesChar(char c, int check) {
		try {
			// The slot after the current write slot wraps, for example 127 + 1 & 127 = 0. If it
			// equals the read slot the ring is full and the character is dropped.
			int next = writeIndex * 1353754949 + 1 & 127;
			if (next != -251821251 * readIndex) {
				if (check >= 729975772) {
					throw new IllegalStateException();
				}
				keyCodeBuffer[writeIndex * 1353754949] = -1;
				charBuffer[writeIndex * 1353754949] = c;
				writeIndex = next * -1799650931;
			}
			// Returns false whether or not the character was stored.
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.at(" + ')');
		}
	}

	/**
	 * True only for a key pressed since the last clear, because clearInputState resets every down
	 * flag.
	 */
	public boolean isKeyDown(int index) {
		if (index >= 0 && index < 112) {
			return keyDown[index];
		} else {
			return false;
		}
	}

	public boolean isKeyUp(int index) {
		if (index >= 0 && index < 112) {
			return keyUp[index];
		} else {
			return false;
		}
	}

	/**
	 * For a non-negative index, the check is tested before the range test, so any check up to
	 * 16711935 throws. A negative index returns false without looking at check.
	 */
	public boolean isHeldChecked(int index, int check) {
		try {
			if (index >= 0) {
				if (check <= 16711935) {
					throw new IllegalStateException();
				}
				if (index < 112) {
					return keyHeld[index];
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.ak(" + ')');
		}
	}

	/**
	 * Check is tested only when index is 112 or more.
	 */
	public boolean isKeyUpChecked(int index, int check) {
		try {
			if (index >= 0) {
				if (index < 112) {
					return keyUp[index];
				} else if (check == -825387178) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.ap(" + ')');
		}
	}

	public boolean isKeyHeld(int index) {
		if (index >= 0 && index < 112) {
			return keyHeld[index];
		} else {
			return false;
		}
	}

	/**
	 * Order matters: readIndex must take the old saved position before savedWriteIndex is
	 * overwritten with the current write position.
	 */
	public void clearInputState() {
		readIndex = savedWriteIndex * 982152735;
		savedWriteIndex = writeIndex * -72474057;
		pressCount = 0;
		releaseCount = 0;
		Arrays.fill(keyDown, false);
		Arrays.fill(keyUp, false);
	}

	void enqueueKeyCode(int keyCode) {
		int next = writeIndex * 1353754949 + 1 & 0xae5cf790;
		if (next != readIndex * -1168036393) {
			keyCodeBuffer[writeIndex * 1353754949] = keyCode;
			charBuffer[writeIndex * 237051091] = 0;
			writeIndex = -469452201 * next;
		}

	}

	/**
	 * Performs the same steps as clearInputState; check is not read.
	 */
	public void resetInput(int check) {
		try {
			readIndex = savedWriteIndex * 982152735;
			savedWriteIndex = writeIndex * -72474057;
			pressCount = 0;
			releaseCount = 0;
			Arrays.fill(keyDown, false);
			Arrays.fill(keyUp, false);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.ar(" + ')');
		}

	}

	void enqueueKeyCodeAlt2(int keyCode) {
		int next = writeIndex * 1353754949 + 1 & 0x3511b1b4;
		if (next != readIndex * -251821251) {
			keyCodeBuffer[writeIndex * 1353754949] = keyCode;
			charBuffer[writeIndex * 738583492] = 0;
			writeIndex = next * 1969127162;
		}

	}

	void enqueueKeyCodeAlt(int keyCode) {
		int next = writeIndex * 1353754949 + 1 & 0x85383587;
		if (next != readIndex * -676541677) {
			keyCodeBuffer[writeIndex * 1790213553] = keyCode;
			charBuffer[writeIndex * 1353754949] = 0;
			writeIndex = next * 2011187161;
		}

	}

	/**
	 * Check only matters when the ring has room; a full ring silently drops the event.
	 */
	void enqueueKeyEvent(int keyCode, int check) {
		try {
			int next = writeIndex * 1353754949 + 1 & 127;
			if (next != readIndex * -251821251) {
				if (check >= 359012515) {
					throw new IllegalStateException();
				}
				keyCodeBuffer[writeIndex * 1353754949] = keyCode;
				charBuffer[writeIndex * 1353754949] = 0;
				writeIndex = next * -1799650931;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.al(" + ')');
		}

	}

	/**
	 * Returns false once the read position reaches the position saved at the last clear. Otherwise
	 * it copies that slot into the current fields and advances with wrap-around.
	 */
	public final boolean nextKeyEvent() {
		if (savedWriteIndex * -1710030237 == readIndex * -251821251) {
			return false;
		} else {
			currentKeyCode = keyCodeBuffer[readIndex * -251821251] * 186254985;
			currentChar = charBuffer[readIndex * -251821251];
			readIndex = readIndex * -251821251 + 1 & 127;
			readIndex *= -1567036395;
			return true;
		}
	}

	public final boolean nextKeyEvent2() {
		if (savedWriteIndex * -1710030237 == readIndex * -251821251) {
			return false;
		} else {
			currentKeyCode = keyCodeBuffer[readIndex * -251821251] * 186254985;
			currentChar = charBuffer[readIndex * -251821251];
			readIndex = -1567036395 * (-251821251 * readIndex + 1 & 127);
			return true;
		}
	}

	/**
	 * On an empty ring, a check of 1341591040 or less throws instead of returning false.
	 */
	public final boolean nextKeyEventChecked(int check) {
		try {
			if (savedWriteIndex * -1710030237 == readIndex * -251821251) {
				if (check <= 1341591040) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				currentKeyCode = keyCodeBuffer[readIndex * -251821251] * 186254985;
				currentChar = charBuffer[readIndex * -251821251];
				readIndex = -1567036395 * (-251821251 * readIndex + 1 & 127);
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.as(" + ')');
		}
	}

	/**
	 * Check is tested inside the loop, so with zero presses an empty array is returned whatever
	 * check is.
	 */
	public int[] copyPressQueue(int check) {
		try {
			int[] copy = new int[-1542817793 * pressCount];

			for (int index = 0; index < -1542817793 * pressCount; ++index) {
				if (check != -1351973499) {
					throw new IllegalStateException();
				}

				copy[index] = pressQueue[index];
			}

			return copy;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.ah(" + ')');
		}
	}

	public int[] copyPressQueueAll() {
		int[] copy = new int[-1542817793 * pressCount];

		for (int index = 0; index < -1043360224 * pressCount; ++index) {
			copy[index] = pressQueue[index];
		}

		return copy;
	}

	/**
	 * A negative check throws only if at least one release is recorded.
	 */
	public int[] copyReleaseQueue(byte check) {
		try {
			int[] copy = new int[1539626359 * releaseCount];

			for (int index = 0; index < 1539626359 * releaseCount; ++index) {
				if (check <= -1) {
					throw new IllegalStateException();
				}

				copy[index] = releaseQueue[index];
			}

			return copy;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.ad(" + ')');
		}
	}

	public int[] copyReleaseQueueAll() {
		int[] copy = new int[releaseCount * 1539626359];

		for (int index = 0; index < 1019365973 * releaseCount; ++index) {
			copy[index] = releaseQueue[index];
		}

		return copy;
	}

	public int[] copyReleaseQueueAlt() {
		int[] copy = new int[releaseCount * 1539626359];

		for (int index = 0; index < 1326657617 * releaseCount; ++index) {
			copy[index] = releaseQueue[index];
		}

		return copy;
	}

	public int[] copyReleaseQueueAlt2() {
		int[] copy = new int[releaseCount * 1539626359];

		for (int index = 0; index < 1539626359 * releaseCount; ++index) {
			copy[index] = releaseQueue[index];
		}

		return copy;
	}

	public int[] copyReleaseQueueAlt3() {
		int[] copy = new int[releaseCount * 1539626359];

		for (int index = 0; index < 1539626359 * releaseCount; ++index) {
			copy[index] = releaseQueue[index];
		}

		return copy;
	}

	public boolean isKeyDownFlag(int index) {
		return this.isKeyDown(index);
	}

	/**
	 * Any non-negative index requires check to equal 862644394 or it throws, even when the index
	 * is in range.
	 */
	public boolean isKeyDownChecked(int index, int check) {
		try {
			if (index >= 0) {
				if (check != 862644394) {
					throw new IllegalStateException();
				}
				if (index < 112) {
					return keyDown[index];
				}
				if (check != 862644394) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.az(" + ')');
		}
	}

	public boolean isKeyDownUnchecked(int index) {
		return this.isKeyDown(index);
	}

	public boolean isKeyUpFlag(int index) {
		return this.isKeyUp(index);
	}

	public boolean isKeyUpAlt(int index) {
		return this.isKeyUp(index);
	}

	public boolean isKeyHeldFlag(int index) {
		if (index < 0 || index >= 112) {
			return false;
		} else {
			return this.keyHeld[index];
		}
	}

	/**
	 * Records a key press: it queues the key code, sets held and down, clears up, and appends to
	 * the press list while that list has room. The passed check, 2132968, is below the 359012515
	 * limit, so enqueueKeyEvent does not throw.
	 */
	@Override
	public boolean acceptsInt(int index) {
		enqueueKeyEvent(index, 2132968);
		keyHeld[index] = true;
		keyDown[index] = true;
		keyUp[index] = false;
		if (pressCount * -1542817793 < 1764807506) {
			pressQueue[(pressCount += 326144695) * -1542817793 - 1] = index;
		}
		return true;
	}

	/**
	 * Same press handling as acceptsInt, with a negative check that passes enqueueKeyEvent's test.
	 */
	@Override
	public boolean matchesInt(int index) {
		enqueueKeyEvent(index, -688130481);
		keyHeld[index] = true;
		keyDown[index] = true;
		keyUp[index] = false;
		if (pressCount * -2102240929 < 128) {
			pressQueue[(pressCount += 592544004) * 2001762781 - 1] = index;
		}
		return true;
	}

	/**
	 * Records a release: it clears held and down and sets up. No ring entry is written, so
	 * nextKeyEvent only sees presses and characters.
	 */
	@Override
	public boolean matchesPair(int index, int flag) {
		try {
			keyHeld[index] = false;
			keyDown[index] = false;
			keyUp[index] = true;
			if (releaseCount * 1539626359 < 128) {
				releaseQueue[(releaseCount -= 2030005177) * 1539626359 - 1] = index;
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.aw(" + ')');
		}
	}

	@Override
	public boolean acceptsIndex(int index) {
		keyHeld[index] = false;
		keyDown[index] = false;
		keyUp[index] = true;
		if (releaseCount * 1521248572 < 128) {
			releaseQueue[(releaseCount -= 2030005177) * 2084818424 - 1] = index;
		}
		return true;
	}

	/**
	 * Same as matchesChar without the check: a character queued with key code -1.
	 */
	@Override
	public boolean acceptsChar(char c) {
		int next = writeIndex * 1353754949 + 1 & 127;
		if (next != -251821251 * readIndex) {
			keyCodeBuffer[writeIndex * 1353754949] = -1;
			charBuffer[writeIndex * 1353754949] = c;
			writeIndex = next * -1799650931;
		}
		return false;
	}

	@Override
	public boolean isValue(int index) {
		enqueueKeyEvent(index, -94610292);
		keyHeld[index] = true;
		keyDown[index] = true;
		keyUp[index] = false;
		if (pressCount * 1498939828 < 128) {
			pressQueue[(pressCount -= 342497799) * 838452348 - 1] = index;
		}
		return true;
	}

	/**
	 * Character-agnostic boolean callbacks are ignored and report false.
	 */
	@Override
	public boolean acceptsBool(boolean b) {
		return false;
	}

	@Override
	public boolean acceptsFlag(boolean flag) {
		return false;
	}

	@Override
	public boolean hasFlag(int index) {
		enqueueKeyEvent(index, -528356137);
		keyHeld[index] = true;
		keyDown[index] = true;
		keyUp[index] = false;
		if (pressCount * 1304287263 < 1447818022) {
			pressQueue[(pressCount -= 565983301) * -302757568 - 1] = index;
		}
		return true;
	}

	@Override
	public boolean matchesRange(int index, int flag) {
		try {
			enqueueKeyEvent(index, -822997908);
			keyHeld[index] = true;
			keyDown[index] = true;
			keyUp[index] = false;
			if (pressCount * -1542817793 < 128) {
				// When the press list has room, flag must equal -323298608 or an
				// IllegalStateException is raised and wrapped.
				if (flag != -323298608) {
					throw new IllegalStateException();
				}
				pressQueue[(pressCount -= 1011513345) * -1542817793 - 1] = index;
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.ab(" + ')');
		}
	}

	@Override
	public boolean matchesBool(boolean b, int check) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kx.ae(" + ')');
		}
	}
}
