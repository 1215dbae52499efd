/*
 * Fills a shared seven-entry table that maps setting kinds to value kinds, interprets a block of
 * script opcodes from 3100 to 3189, and attaches input listeners to an AWT component. The four
 * init methods each allocate a fresh array and fill it with the same assignments, so whichever
 * runs last owns slotValues, and the table stays null until one of them runs. runScriptOp reads
 * and writes ScriptStack's int and string stacks through PrivateChatMode.selected and
 * ScriptStack.stringStackPointer, which it adjusts before indexing. Each branch then changes
 * client fields or session-store settings, draws something, or enqueues a packet on
 * client.packetWriter.
 */
package unnamed;

import java.awt.Component;

/**
 * Each instance keeps only its scaled index, and the seven constants below are the instances this
 * file creates.
 */
public class SettingKind
{

	/**
	 * Created with arguments 0 through 6, one for each of the SLOT_COUNT entries that the init
	 * methods fill.
	 */
	static final SettingKind kindZero = new SettingKind(0);
	static final SettingKind kindOne = new SettingKind(1);
	static final SettingKind kindTwo = new SettingKind(2);
	static final SettingKind kindThree = new SettingKind(3);
	static final SettingKind kindFour = new SettingKind(4);
	static final SettingKind kindFive = new SettingKind(5);
	static final SettingKind kindSix = new SettingKind(6);

	public static final int SLOT_COUNT = 7;
	/**
	 * Null until one of the init methods runs, so code that indexes it earlier gets a
	 * NullPointerException.
	 */
	public static int[] slotValues = null;
	public static final int SMALL_BUFFER = 1024;
	public static final int LARGE_BUFFER = 8192;

	/**
	 * Replaces slotValues with a new array and fills all seven entries, discarding any table built
	 * by an earlier call.
	 */
	public static void initSlots() {
		slotValues = new int[SLOT_COUNT];

		// The slot is the kind's stored index times 2087026041, and the value is the value kind's
		// index times 749902341. A slot product outside 0 to 6 throws
		// ArrayIndexOutOfBoundsException after the new array has already been assigned, which
		// leaves a partly filled table in place.
		slotValues[kindZero.index * 2087026041] = ValueKind.EIGHT.index * 749902341;
		slotValues[kindOne.index * 2087026041] = ValueKind.ELEVEN.index * 749902341;
		slotValues[kindTwo.index * 2087026041] = ValueKind.FOUR.index * 749902341;
		slotValues[kindThree.index * 2087026041] = ValueKind.SIX.index * 749902341;
		slotValues[kindFour.index * 2087026041] = ValueKind.NINE.index * 749902341;
		slotValues[kindFive.index * 2087026041] = ValueKind.SEVEN.index * 749902341;
		slotValues[kindSix.index * 2087026041] = ValueKind.TEN.index * 749902341;
	}

	/**
	 * Keeps the argument only in scaled form, and every reader in this file multiplies it by
	 * 2087026041 before using it as a slot.
	 */
	SettingKind(final int value) {
		this.index = value * -1681826615;
	}

	/**
	 * Performs the same fill as initSlots, but any RuntimeException, such as a bad slot index, is
	 * rethrown through ExceptionWrapper.wrap. The byte argument is not read.
	 */
	public static void initSlotsChecked(byte unused) {
		try {
			slotValues = new int[SLOT_COUNT];

			slotValues[kindZero.index * 2087026041] = ValueKind.EIGHT.index * 749902341;
			slotValues[kindOne.index * 2087026041] = ValueKind.ELEVEN.index * 749902341;
			slotValues[kindTwo.index * 2087026041] = ValueKind.FOUR.index * 749902341;
			slotValues[kindThree.index * 2087026041] = ValueKind.SIX.index * 749902341;
			slotValues[kindFour.index * 2087026041] = ValueKind.NINE.index * 749902341;
			slotValues[kindFive.index * 2087026041] = ValueKind.SEVEN.index * 749902341;
			slotValues[kindSix.index * 2087026041] = ValueKind.TEN.index * 749902341;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hr.ab(" + ')');
		}
	}

	final int index;

	/**
	 * Performs the same seven assignments as initSlots, without wrapping exceptions.
	 */
	public static void initSlotsAlt() {
		slotValues = new int[SLOT_COUNT];

		slotValues[kindZero.index * 2087026041] = ValueKind.EIGHT.index * 749902341;
		slotValues[kindOne.index * 2087026041] = ValueKind.ELEVEN.index * 749902341;
		slotValues[kindTwo.index * 2087026041] = ValueKind.FOUR.index * 749902341;
		slotValues[kindThree.index * 2087026041] = ValueKind.SIX.index * 749902341;
		slotValues[kindFour.index * 2087026041] = ValueKind.NINE.index * 749902341;
		slotValues[kindFive.index * 2087026041] = ValueKind.SEVEN.index * 749902341;
		slotValues[kindSix.index * 2087026041] = ValueKind.TEN.index * 749902341;
	}

	/**
	 * Performs the same seven assignments as initSlots, without wrapping exceptions.
	 */
	public static void initSlotsDefault() {
		slotValues = new int[SLOT_COUNT];

		slotValues[kindZero.index * 2087026041] = ValueKind.EIGHT.index * 749902341;
		slotValues[kindOne.index * 2087026041] = ValueKind.ELEVEN.index * 749902341;
		slotValues[kindTwo.index * 2087026041] = ValueKind.FOUR.index * 749902341;
		slotValues[kindThree.index * 2087026041] = ValueKind.SIX.index * 749902341;
		slotValues[kindFour.index * 2087026041] = ValueKind.NINE.index * 749902341;
		slotValues[kindFive.index * 2087026041] = ValueKind.SEVEN.index * 749902341;
		slotValues[kindSix.index * 2087026041] = ValueKind.TEN.index * 749902341;
	}

	/**
	 * pathStringTarget chooses the component that opcodes 3109 and 3140 use:
	 * ColorTools.currentChild when true, DefaultComponentSet.currentComponent when false. The
	 * method returns 2 for opcodes that have no branch, for example 3102, 3114, 3183, 3184, 3187
	 * and 3188, and 1 for every other opcode. Any RuntimeException inside a branch, including the
	 * IllegalStateException from a failed checked test, is rethrown through ExceptionWrapper.wrap.
	 */
	static int runScriptOp(final int opcode, final ScriptContext context, final boolean pathStringTarget, final short checked) {
		try {
			// most opcodes reject any call whose checked value is not 510
			if (3100 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Takes the string at the lowered string pointer and passes it to logMessage
				// together with 0 and an empty string.
				ColorConverter.logMessage(0, "", ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], 165537239);
				return 1;
			} else if (3101 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Lowers the int pointer by the step that is used before two-entry reads. The
				// entry at the new pointer and the entry above it then go to render, together with
				// RestRequest.loader.
				PrivateChatMode.selected -= -275836334;
				FallbackRenderer.render(RestRequest.loader, ScriptStack.intStack[957031193 * PrivateChatMode.selected], ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193], 1180994861);
				return 1;
			} else if (opcode == 3103) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// This opcode only ever sets flagRaised, and it does nothing while flagBlocked is
				// true.
				if (!ScriptStack.flagBlocked) {
					ScriptStack.flagRaised = true;
				}
				return 1;
			} else if (opcode == 3104) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];

				// Text that fails isPrintableText sends 0, so a rejected string never reaches
				// parseDecimal.
				int result = 0;
				if (LevelSortComparator.isPrintableText(text, -1824402971)) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					result = UrlLauncher.parseDecimal(text, (byte) -35);
				}

				// The packet is given the writer's isaacCipher and is enqueued on that same writer
				// once its single int has been written.
				final OutgoingPacket packet = PacketFactory.create(PacketType.INT_INPUT, client.packetWriter.isaacCipher, -1914118938);
				packet.buffer.writeIntValue(result, -626115669);
				client.packetWriter.enqueue(packet, 31833196);
				return 1;
			} else if (opcode == 3105) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				final String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				final OutgoingPacket packet = PacketFactory.create(PacketType.STRING_INPUT, client.packetWriter.isaacCipher, -1838637348);
				// The byte written before the string is its length plus one, so "abc" writes 4.
				packet.buffer.writeByteValue(text.length() + 1, 1897552942);
				packet.buffer.writeString(text, -1486319761);
				client.packetWriter.enqueue(packet, 31833196);
				return 1;
			} else if (opcode == 3106) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				final String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				// Uses the same layout as 3105, but the packet is built as STRING_SUBMIT instead
				// of STRING_INPUT.
				final OutgoingPacket packet = PacketFactory.create(PacketType.STRING_SUBMIT, client.packetWriter.isaacCipher, -2068778338);
				packet.buffer.writeByteValue(text.length() + 1, 2126877936);
				packet.buffer.writeString(text, -1486319761);
				client.packetWriter.enqueue(packet, 31833196);
				return 1;
			} else if (3107 == opcode) {
				// Runs without the checked test. The int argument is read before the string,
				// because Java evaluates arguments left to right, and both come from their lowered
				// pointers.
				PlayerActions.applyPlayerAction(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], 338741490);
				return 1;

			} else if (opcode == 3108) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// Lowers the int pointer by the step that is used before three-entry reads. x, y
				// and the identifier sit at the new pointer and the two entries above it.
				PrivateChatMode.selected -= 1733729147;
				final int x = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				final int y = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				final int identifier = ScriptStack.intStack[2 + 957031193 * PrivateChatMode.selected];
				// The identifier is resolved through ClientUtils.cache, and the result is drawn at
				// x, y.
				DrawingUtils.drawAt(ClientUtils.cache.lookup(identifier, 359411627), x, y, (byte) 94);
				return 1;

			} else if (3109 == opcode) {
				// Has no checked test. Draws the component chosen by pathStringTarget at the two
				// values read.
				PrivateChatMode.selected -= -275836334;
				final int x = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				final int y = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				DrawingUtils.drawAt(pathStringTarget ? ColorTools.currentChild : DefaultComponentSet.currentComponent, x, y, (byte) 76);
				return 1;
			} else if (3110 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// The popped value counts as on only when it is exactly 1, so 0, 2 or -1 all give
				// false. The same rule applies to every toggle opcode below.
				boolean on;
				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					on = true;
				} else {
					on = false;
				}

				IntStateSync.active = on;
				return 1;
			} else if (opcode == 3111) {
				// Pushes 1 when the session store's primary setting is enabled and 0 otherwise,
				// writing just below the raised pointer. Has no checked test.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = UrlLauncher.sessionStore.isPrimaryEnabled(-1181470298) ? 1 : 0;
				return 1;
			} else if (3112 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// The store reference is captured before the value is read, and it receives true
				// only for a popped 1.
				final OsInfo sessionStore = UrlLauncher.sessionStore;
				boolean on;
				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					on = true;
				} else {
					on = false;
				}

				sessionStore.setPrimaryEnabled(on, (byte) 4);
				return 1;
			} else if (opcode == 3113) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// The text comes off the string stack and the flag off the int stack. sendMessage
				// receives the text, the flag, and false.
				final String string = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];

				boolean on;
				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					on = true;
				} else {
					on = false;
				}
				boolean on2 = on;
				ChatMessenger.sendMessage(string, on2, false, (byte) -40);
				return 1;
			} else if (opcode == 3115) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// The popped int is sent in an INT_SUBMIT packet through writeShortValue.
				final int playerIndex = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				final OutgoingPacket packet = PacketFactory.create(PacketType.INT_SUBMIT, client.packetWriter.isaacCipher, -2050207053);
				packet.buffer.writeShortValue(playerIndex, -1627249595);
				client.packetWriter.enqueue(packet, 31833196);
				return 1;
			} else if (opcode == 3116) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				final int playerIndex = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];

				// Both strings are read after a single larger pointer step, with echo at the new
				// pointer and reply one entry above it.
				ScriptStack.stringStackPointer -= 448533302;
				final String echo = ScriptStack.stringStack[ScriptStack.stringStackPointer * -428395373];
				final String reply = ScriptStack.stringStack[ScriptStack.stringStackPointer * -428395373 + 1];
				// The 500-character limits return 1 after the stacks have already been lowered, so
				// an oversized string is consumed and nothing is sent. For example, a
				// 501-character echo stops here.
				if (echo.length() > 500) {
					return 1;
				}

				if (reply.length() > 500) {
					return 1;
				}

				OutgoingPacket packet = PacketFactory.create(PacketType.STRING_PAIR_INPUT, client.packetWriter.isaacCipher, -1799406723);
				// The length prefix counts both encoded strings and the int written after them.
				packet.buffer.writeShortValue(4 + IntCodec.stringLength(echo, (byte) -105) + IntCodec.stringLength(reply, (byte) -34), -1627249595);
				packet.buffer.writeString(echo, -1486319761);
				packet.buffer.writeString(reply, -1486319761);
				packet.buffer.writeIntVariant(playerIndex, (byte) 1);
				client.packetWriter.enqueue(packet, 31833196);
				return 1;
			} else if (opcode == 3117) {
				// Lowers the int pointer by the single-entry step without reading anything, and
				// has no checked test.
				PrivateChatMode.selected -= 2009565481;
				return 1;
			} else if (3118 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// Only a popped 1 sets optionToggled, and any other value clears it.
				client.optionToggled = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				return 1;
			} else if (opcode == 3119) {
				// Works like 3118 but sets secondOptionToggled, and has no checked test.
				client.secondOptionToggled = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				return 1;
			} else if (opcode == 3120) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// Opcodes 3120 to 3123 each handle one mask, 1, 2, 4 and 8 in turn. A popped 1 ORs
				// the mask into flagBits times 1392225251, and any other value ANDs the mask out.
				// The result is multiplied by -229969461 before it is stored.
				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}

					client.flagBits = -229969461 * (1392225251 * client.flagBits | 1);
				} else {
					client.flagBits = -229969461 * (client.flagBits * 1392225251 & ~1);
				}

				return 1;
			} else if (opcode == 3121) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}

					client.flagBits = -229969461 * (1392225251 * client.flagBits | 2);
				} else {
					client.flagBits = (client.flagBits * 1392225251 & ~2) * -229969461;
				}

				return 1;
			} else if (opcode == 3122) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}

					client.flagBits = -229969461 * (client.flagBits * 1392225251 | 4);
				} else {
					client.flagBits = -229969461 * (1392225251 * client.flagBits & ~4);
				}

				return 1;
			} else if (opcode == 3123) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					client.flagBits = -229969461 * (client.flagBits * 1392225251 | 8);
				} else {
					client.flagBits = (1392225251 * client.flagBits & ~8) * -229969461;
				}

				return 1;
			} else if (opcode == 3124) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// Stores 0 directly, without scaling, because 0 scales to 0. Unlike the masked
				// updates above, this clears the whole field.
				client.flagBits = 0;
				return 1;
			} else if (3125 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				client.menuOptionToggled = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				return 1;
			} else if (opcode == 3126) {
				// The checked test runs only when the popped value is 1. With any other value,
				// hintOptionToggled becomes false without the test.
				boolean on;
				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					on = true;
				} else {
					on = false;
				}

				client.hintOptionToggled = on;
				return 1;
			} else if (3127 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				boolean on;
				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					on = true;
				} else {
					on = false;
				}

				ToggleHandler.apply(on, 1428001244);
				return 1;
			} else if (3128 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// Pushes 1 when LoginPacketHolder.isReady returns true, and 0 otherwise.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = LoginPacketHolder.isReady(-41867285) ? 1 : 0;
				return 1;
			} else if (3129 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// Reads two entries. The first sets pointX and the second sets pointY, each
				// multiplied by its own factor before it is stored.
				PrivateChatMode.selected -= -275836334;
				client.pointX = 1407940325 * ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				client.pointY = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected] * 1904169845;
				return 1;
			} else if (3130 == opcode) {
				// 3130, 3135 and 3157 only lower the int pointer by the two-entry step, with no
				// checked test, which discards those values.
				PrivateChatMode.selected -= -275836334;
				return 1;
			} else if (opcode == 3131) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// 3131, 3133, 3172 and 3174 discard one int after the checked test.
				PrivateChatMode.selected -= 2009565481;
				return 1;
			} else if (opcode == 3132) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// Width is written first and height second, so height ends in the higher slot.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = CanvasInfo.width * -646372875;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 803297283 * ScreenInfo.height;
				return 1;
			} else if (3133 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= 2009565481;
				return 1;
			} else if (3134 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// 3134, 3169, 3176, 3177 and 3179 do nothing beyond the checked test, and 3145,
				// 3148 and 3156 do nothing at all.
				return 1;
			} else if (3135 == opcode) {
				PrivateChatMode.selected -= -275836334;
				return 1;
			} else if (3136 == opcode) {
				// 3136 and 3137 both store the popped int as modeValue, under different mode
				// constants. 3136 skips the checked test.
				client.mode = -1231388163;
				client.modeValue = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -1713223143;
				return 1;
			} else if (opcode == 3137) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				client.mode = -820925442;
				client.modeValue = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -1713223143;
				return 1;
			} else if (opcode == 3138) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Sets mode to 0 without touching modeValue, which keeps whatever an earlier
				// opcode stored.
				client.mode = 0;
				return 1;
			} else if (3139 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				client.mode = -410462721;
				return 1;
			} else if (opcode == 3140) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				client.mode = -1231388163;
				// Stores the id of the component chosen by pathStringTarget, after two scalings,
				// under the same mode constant that 3136 uses.
				client.modeValue = (pathStringTarget ? -1142910703 * ColorTools.currentChild.id : -1142910703 * DefaultComponentSet.currentComponent.id) * -1713223143;
				return 1;
			} else if (opcode == 3141) {
				if (checked != 510) {
					throw new IllegalStateException();
				}

				// A popped 1 enables the secondary setting, and any other value disables it.
				final boolean enabled = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				UrlLauncher.sessionStore.setSecondaryEnabled(enabled, (short) -8406);
				return 1;
			} else if (opcode == 3142) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Reads back the setting that 3141 writes, as 1 or 0.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = UrlLauncher.sessionStore.isSecondaryEnabled(1266957941) ? 1 : 0;
				return 1;
			} else if (opcode == 3143) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				boolean on;
				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					on = true;
				} else {
					on = false;
				}
				final boolean enabled = on;
				// storedTextEnabled is updated first. The stored text is blanked only when the
				// flag becomes false, so enabling leaves any existing text untouched.
				client.storedTextEnabled = enabled;
				if (!enabled) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					UrlLauncher.sessionStore.setStoredText("", 667364650);
				}
				return 1;
			} else if (3144 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.storedTextEnabled ? 1 : 0;
				return 1;
			} else if (opcode == 3145) {
				return 1;
			} else if (opcode == 3146) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// The sense is inverted here: a popped 1 calls setDisabled(false), and any other
				// value calls setDisabled(true).
				final boolean value = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				final OsInfo sessionStore = UrlLauncher.sessionStore;
				boolean on;
				if (value == false) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					on = true;
				} else {
					on = false;
				}

				sessionStore.setDisabled(on, -452642864);
				return 1;
			} else if (opcode == 3147) {
				// The slot is reserved before the store is queried, and 1 is pushed when the store
				// is not disabled. So writing 1 with 3146 and reading with 3147 gives 1 again. The
				// checked test runs only when the store is disabled.
				final int slot = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				boolean on;
				if (UrlLauncher.sessionStore.isDisabled(-6569891)) {
					if (checked != 510) {
						throw new IllegalStateException();
					}
					on = false;
				} else {
					on = true;
				}

				ScriptStack.intStack[slot] = on ? 1 : 0;
				return 1;
			} else if (3148 == opcode) {
				return 1;
			} else if (opcode == 3149) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// 3149 to 3152, 3158 to 3160, 3170, 3171 and 3175 all push a constant 0, and 3151
				// skips the checked test.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3150 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3151 == opcode) {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 3152) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3153 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Pushes AudioConfig.level after multiplying it by 220988683.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = AudioConfig.level * 220988683;
				return 1;
			} else if (opcode == 3154) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Pushes the result of HashUtil.compute.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = HashUtil.compute((byte) 62);
				return 1;
			} else if (3155 == opcode) {
				// 3155, 3178 and 3180 each drop one string, and 3155 has no checked test.
				ScriptStack.stringStackPointer -= -1923216997;
				return 1;
			} else if (3156 == opcode) {
				return 1;
			} else if (3157 == opcode) {
				PrivateChatMode.selected -= -275836334;
				return 1;
			} else if (opcode == 3158) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3159 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3160 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 3161) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// 3161, 3162, 3165 and 3173 lower the int pointer and then raise it by the same
				// step. The pointer ends where it started, and the consumed entry just below it is
				// overwritten with 0.
				PrivateChatMode.selected -= 2009565481;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 3162) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= 2009565481;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3163 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Drops one string and then pushes 0 onto the int stack.
				ScriptStack.stringStackPointer -= -1923216997;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 3164) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Consumes one int and pushes an empty string. The string pointer moves in the
				// direction opposite to the one used for string reads.
				PrivateChatMode.selected -= 2009565481;
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				return 1;
			} else if (3165 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= 2009565481;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 3166) {
				// 3166 and 3167 consume two ints and push one 0, so the int pointer ends one step
				// lower than before. 3166 has no checked test.
				PrivateChatMode.selected -= -275836334;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3167 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= -275836334;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 3168) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Consumes two ints, then pushes nine empty strings onto the string stack.
				PrivateChatMode.selected -= -275836334;
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				return 1;
			} else if (3169 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				return 1;
			} else if (3170 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3171 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 3172) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= 2009565481;
				return 1;
			} else if (opcode == 3173) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= 2009565481;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (3174 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= 2009565481;
				return 1;
			} else if (opcode == 3175) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 3176) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				return 1;
			} else if (opcode == 3177) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				return 1;
			} else if (3178 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.stringStackPointer -= -1923216997;
				return 1;
			} else if (opcode == 3179) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				return 1;
			} else if (opcode == 3180) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				ScriptStack.stringStackPointer -= -1923216997;
				return 1;
			} else if (3181 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Passes the popped int to ResourceGroup.select.
				ResourceGroup.select(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -1516390984);
				return 1;
			} else if (opcode == 3182) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Pushes the value returned by Clock.read.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = Clock.read(2122271176);
				return 1;
			} else if (3185 == opcode) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// 3185 stores the popped int through setStoredValue, and 3186 pushes it back
				// through getStoredValue.
				final int storedValue = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				UrlLauncher.sessionStore.setStoredValue(storedValue, 94784099);
				return 1;
			} else if (opcode == 3186) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				final int storedValue = UrlLauncher.sessionStore.getStoredValue(-795431702);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = storedValue;
				return 1;
			} else if (opcode == 3189) {
				if (checked != 510) {
					throw new IllegalStateException();
				}
				// Passes the popped int to OptionApplier.apply.
				OptionApplier.apply(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], (byte) -37);
				return 1;
			} else {
				// An unlisted opcode leaves both stack pointers untouched and returns 2.
				return 2;

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hr.am(" + ')');
		}
	}

	/**
	 * Registers the same MouseListeners.instance as the mouse, mouse-motion and focus listener, so
	 * that object implements all three listener interfaces. The int argument is not read, and any
	 * RuntimeException is rethrown through ExceptionWrapper.wrap.
	 */
	static void attachInputListeners(final Component component, int unused) {
		try {
			component.addMouseListener(MouseListeners.instance);
			component.addMouseMotionListener(MouseListeners.instance);
			component.addFocusListener(MouseListeners.instance);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hr.ab(" + ')');
		}

	}
}
