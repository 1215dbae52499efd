/*
 * Supplies SecureRandom-related accessors, a one-shot snapshot of decoded sprite buffers, and a
 * script-interpreter handler for widget query opcodes 2600 to 2634. The handler resolves a widget
 * from the top of the shared int stack via ClientUtils.cache, then writes one result per opcode
 * into ScriptStack.intStack or ScriptStack.stringStack. It moves the shared pointers
 * PrivateChatMode.selected and ScriptStack.stringStackPointer as it goes. It returns 1 or 2 so the
 * caller can try other handlers. Runtime failures in the methods are rethrown through
 * ExceptionWrapper.wrap with a short call-site label.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import net.runelite.rs.api.RSSecureRandomCallable;

/**
 * Acts as a Callable whose call() and accessors all return whatever
 * ClanChannelDelta.createSecureRandom produces for their own int argument.
 */
public class SecureRandomTask implements Callable, RSSecureRandomCallable {

	static final int MAX_RETRY_COUNT = 3;
	static final int DEFAULT_SEED_SIZE = 49;

	/**
	 * getSeed, getResult and getToken each call the same factory with a different argument and
	 * return its result untyped as Object.
	 */
	public Object getSeed() {
		return ClanChannelDelta.createSecureRandom(-887650753);
	}

	public Object getResult() {
		return ClanChannelDelta.createSecureRandom(1751438752);
	}

	public Object getToken() {
		return ClanChannelDelta.createSecureRandom(1413507349);
	}

	@Override
	public Object call() {
		// Any RuntimeException from the factory is rethrown wrapped, so callers of call() see the
		// wrapper's exception rather than the raw one.
		try {
			return ClanChannelDelta.createSecureRandom(887771545);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dd.call(" + ')');
		}
	}

	// Moves the decoded sprite buffers into a new state object and clears the shared buffers.
	static Model3 snapshotState(int guard) {
		try {
			// Only element 0 of each shared array is read, so every array must be non-null and
			// non-empty, otherwise the null or index failure is rethrown wrapped.
			Model3 state = new Model3();
			state.originX = SpriteDecoder.originX * 1828698817;
			state.originY = 1469097757 * Revision.originY;
			state.xOffset = SpriteDecoder.xOffsets[0];
			state.yOffset = ScriptPool.yOffsets[0];
			state.width = SpriteDecoder.widths[0];
			// Height is read from WorldMapCacheName.indexIds, not from a SpriteDecoder array.
			state.height = WorldMapCacheName.indexIds[0];
			// The palette and pixel fields take the array references themselves, so the returned
			// state owns them once the statics are cleared below.
			state.palette = CurveLoadWorker.sharedIndices;
			state.pixels = SpriteDecoder.pixelData[0];
			// Clearing the statics makes this a one-shot step: a second call before the arrays are
			// set again fails on the null reads above.
			SpriteDecoder.xOffsets = null;
			ScriptPool.yOffsets = null;
			SpriteDecoder.widths = null;
			WorldMapCacheName.indexIds = null;
			CurveLoadWorker.sharedIndices = null;
			SpriteDecoder.pixelData = (byte[][]) null;
			return state;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dd.au(" + ')');
		}
	}

	static SecureRandom newSeededRandom() {
		SecureRandom random = new SecureRandom();
		// Drawing one int makes the generator finish its self-seeding here, before the instance is
		// handed out; the value itself is discarded.
		random.nextInt();
		return random;
	}

	/**
	 * Same construction and warm-up draw as newSeededRandom.
	 */
	static SecureRandom newSecureRandom() {
		SecureRandom random = new SecureRandom();
		random.nextInt();
		return random;
	}

	SecureRandomTask() {
	}

	// Returns 1 when the opcode was handled, 2 otherwise.
	static int runIntCommand(int opcode, ScriptContext script, boolean flag, byte guard) {
		try {
			// The widget key is taken from the int stack before any opcode is checked, so the int
			// stack pointer has moved even when no opcode matches and 2 is returned.
			ScriptContext2 widget = ClientUtils.cache.lookup(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -1215673861);
			// Opcode 2600 is the only branch that doesn't check guard; the other branches throw
			// IllegalStateException when guard is not 63, in some branches only once a field or
			// point is found.
			if (opcode == 2600) {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.scrollX * -1600705041;
				return 1;
			}
			if (opcode == 2601) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1673450227 * widget.scrollY;
				return 1;
			}
			if (2602 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				// Unlike the int branches, this one lowers the string pointer before writing the
				// widget text.
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = widget.text;
				return 1;
			}
			if (opcode == 2603) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.scrollWidth * -929188677;
				return 1;
			}
			if (opcode == 2604) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1009643487 * widget.scrollHeight;
				return 1;
			}
			if (2605 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1291784909 * widget.modelZoom;
				return 1;
			}
			if (opcode == 2606) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -164750363 * widget.modelAngleX;
				return 1;
			}
			if (opcode == 2607) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.modelAngleZ * 2122152171;
				return 1;
			}
			if (opcode == 2608) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.modelAngleY * -1423403727;
				return 1;
			}
			if (2609 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1550474463 * widget.transparencyTop;
				return 1;
			}
			if (opcode == 2610) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.transparencyBottom * -385300557;
				return 1;
			}
			if (2611 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.color * -172407863;
				return 1;
			}
			if (2612 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1638830189 * widget.fillColor;
				return 1;
			}
			if (opcode == 2613) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				// Pushes the fill mode's own getValue result rather than an ordinal.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = widget.fillMode.getValue(-1215815165);
				return 1;
			}
			if (2614 == opcode) {
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				// Booleans are pushed as 1 or 0; the guard check runs only when the model is
				// transparent.
				if (widget.modelTransparent) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = 1;
				}
				ints[index] = value;
				return 1;
			}
			if (2617 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				Point3 point = widget.getPosition(-2117731951);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				// When the widget has no position, 0 is pushed so the stack still grows by exactly
				// one; 2618 and 2620 do the same for y and z.
				if (point != null) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = 1523853725 * point.x;
				}
				ints[index] = value;
				return 1;
			}
			if (2618 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				Point3 point = widget.getPosition(-1810592556);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != point) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = 523070455 * point.y;
				}
				ints[index] = value;
				return 1;
			}
			if (opcode == 2619) {
				// Without a text field the string slot gets an empty string; no guard check
				// happens on that path.
				EditableTextField field = widget.getTextField((byte) 0);
				String[] strings = ScriptStack.stringStack;
				int index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
				String text;
				if (field != null) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					text = field.getContent(565732990).getText((byte) -55);
				} else {
					text = "";
				}
				strings[index] = text;
				return 1;
			}
			if (2620 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				Point3 point = widget.getPosition(-1817595621);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != point) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = point.z * 358418273;
				}
				ints[index] = value;
				return 1;
			}
			if (2621 == opcode) {
				// With no text field the pushed max length is 0, again without a guard check.
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != field) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = field.getMaxLength(-1252890029);
				}
				ints[index] = value;
				return 1;
			}
			if (2622 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != field) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = field.getLineCount(714197216);
				}
				ints[index] = value;
				return 1;
			}
			if (2623 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != field) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = field.getMaxLines(-946927133);
				}
				ints[index] = value;
				return 1;
			}
			if (opcode == 2624) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != field) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					// The multiline test runs only once a field is present, so a widget without a
					// field and a single-line field both push 0.
					if (field.isMultiline(-1786859550)) {
						if (guard != 63) {
							throw new IllegalStateException();
						}
						value = 1;
					}
				}
				ints[index] = value;
				return 1;
			}
			if (opcode == 2625) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (field != null) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					if (field.isPassword(1586454456)) {
						if (guard != 63) {
							throw new IllegalStateException();
						}
						value = 1;
					}
				}
				ints[index] = value;
				return 1;
			}
			if (opcode == 2626) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				String[] strings = ScriptStack.stringStack;
				int index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
				String text;
				if (field != null) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					text = field.getPlaceholder(828485903).toPlainString((short) 12753);
				} else {
					text = "";
				}
				strings[index] = text;
				return 1;
			}
			// Pushes two values, the lower selection bound first, so a reversed selection is
			// normalised: start 7, end 3 pushes 3 then 7.
			if (2627 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int start = 0;
				if (field != null) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					start = field.getSelectionStart(1097057175);
				}
				int end = 0;
				if (field != null) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					end = field.getSelectionEnd(-1681517640);
				}
				// Both pushes go through the pointer in sequence; if either guard check throws,
				// nothing has been pushed yet.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = Math.min(start, end);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = Math.max(start, end);
				return 1;
			}
			if (opcode == 2628) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (field != null) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					// Unlike 2627, only the selection end is pushed, whichever direction the
					// selection runs.
					value = field.getSelectionEnd(1407715422);
				}
				ints[index] = value;
				return 1;
			}
			if (2629 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != field) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = field.getTextColor((byte) 68);
				}
				ints[index] = value;
				return 1;
			}
			if (opcode == 2630) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != field) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = field.getFontId(-753022076);
				}
				ints[index] = value;
				return 1;
			}
			if (2631 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != field) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = field.getHorizontalAlignment((byte) 73);
				}
				ints[index] = value;
				return 1;
			}
			if (2632 == opcode) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				EditableTextField field = widget.getTextField((byte) 0);
				int[] ints = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value = 0;
				if (null != field) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					value = field.getVerticalAlignment(-108793715);
				}
				ints[index] = value;
				return 1;
			}
			if (opcode == 2633) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ColorUtil colors = widget.getColorUtil(1763450215);
				int[] ints = ScriptStack.intStack;
				// replaces the value on top of the stack
				int index = 957031193 * PrivateChatMode.selected - 1;
				int value = 0;
				if (null != colors) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					// Reads the current top value as input and writes the mapped result back into
					// the same slot, so the stack depth is unchanged; with no ColorUtil the slot
					// becomes 0.
					value = colors.mapValue(ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1], (byte) 66);
				}
				ints[index] = value;
				return 1;
			}
			if (opcode == 2634) {
				if (guard != 63) {
					throw new IllegalStateException();
				}
				ColorUtil colors = widget.getColorUtil(880275237);
				int[] ints = ScriptStack.intStack;
				// replaces the value on top of the stack
				int index = PrivateChatMode.selected * 957031193 - 1;
				int value = 0;
				if (colors != null) {
					if (guard != 63) {
						throw new IllegalStateException();
					}
					// The top int is narrowed to a char before mapping, so only its low 16 bits
					// count: 65 is passed as 'A' and 65601 also as 'A'.
					value = colors.mapChar((char) ScriptStack.intStack[PrivateChatMode.selected * 957031193 - 1], 1826395767);
				}
				ints[index] = value;
				return 1;
			}
			// Reached for any opcode outside the handled set, including 2615 and 2616, letting the
			// caller pass the opcode to another handler.
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dd.ax(" + ')');
		}
	}

	/**
	 * Pure delegation, so the same one-shot rule holds: the shared sprite arrays must be filled
	 * again before each call.
	 */
	static Model3 createModel(int guard) {
		return snapshotState(guard);
	}
}
