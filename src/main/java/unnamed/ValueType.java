/*
 * Defines the three value kinds the buffer format supports, Integer, Long and String, each pairing
 * a Java class with a ValueCodec. Writers search the kinds for the one whose class equals the
 * value's runtime class and hand the value to that kind's codec. Every read method on an instance
 * delegates to its own handler. The class also holds static helpers: a script interpreter for
 * integer arithmetic and bit opcodes, which works on ScriptStack.intStack with its pointer kept in
 * PrivateChatMode.selected, a cached VarcInt lookup, a level calculation, a limit formatter and a
 * routine that writes option codes into a packet.
 */
package unnamed;

public class ValueType implements Indexed {
	public final int typeId;
	/**
	 * Read back through getId, getCount and getSlotValue, which all apply the same multiplier, so
	 * the raw field value is not the code passed to the constructor.
	 */
	public final int wireCode;
	public final Class valueClass;
	/**
	 * Every read method on this instance delegates to this codec, and the static writers reach it
	 * through the kind they match.
	 */
	final ValueCodec handler;
	static final int LIMIT_CODE = 1170;
	static final String DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";
	static final int SIZE_LIMIT = 45;
	public static final ValueType INTEGER = new ValueType(0, 0, Integer.class, new IntCodec2());
	public static final ValueType LONG = new ValueType(1, 1, Long.class, new LongCodec());
    public static final ValueType STRING = new ValueType(2, 2, String.class, new StringSerializer());
	static ScriptContext2[] entries;
	static int[] counts;

	@Override
	public int getCount() {
		return wireCode * -329614623;
	}

	ValueType(int id, int code, Class valueClass, ValueCodec handler) {
		typeId = 570053031 * id;
		wireCode = -791918303 * code;
		this.valueClass = valueClass;
		this.handler = handler;
	}

	/**
	 * Values below 999999999 become their decimal text, for example 1000 gives "1000", while
	 * 999999999 and anything above give "*".
	 */
	static final String formatLimit(int i, int i_8_) {
		try {
			if (i < 999999999) {
				if (i_8_ >= 1949711988)
					throw new IllegalStateException();
				return Integer.toString(i);
			}
			return "*";
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.md(").append(')').toString());
		}
	}

	public static void dispatch(Object value, Buffer buffer, int i) {
		try {
			// The match is by exact class identity, so a null value fails here with a
			// NullPointerException, which the catch wraps.
			Class class1 = value.getClass();
			ValueType[] valueTypes = getValues(-1403305242);
			ValueType task = null;
			for (int i_5_ = 0; i_5_ < valueTypes.length; i_5_++) {
				if (i >= 1140359444)
					throw new IllegalStateException();
				ValueType valueType = valueTypes[i_5_];
				if (valueType.valueClass == class1) {
					if (i >= 1140359444)
						return;
					task = valueType;
					break;
				}
			}
			// No kind matches any class other than Integer, Long or String, so every other value
			// ends in IllegalArgumentException.
			if (null == task) {
				if (i >= 1140359444)
					throw new IllegalStateException();
				throw new IllegalArgumentException();
			}
			task.handler.writeValueAt(value, buffer, 1774358962);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.at(").append(')').toString());
		}
	}

	/**
	 * Each call builds a new array, so changing the result does not affect other callers; the
	 * order differs from the type ids, which does not matter because the three classes are
	 * distinct.
	 */
	public static ValueType[] values() {
		return new ValueType[] { INTEGER, STRING, LONG };
	}

	public Object readValue(Buffer buffer) {
		return handler.readValueAt(buffer, -327342673);
	}

	/**
	 * Walks up to eight bands and returns the first band index whose upper bound, total + 30,
	 * reaches target. Example: total 0, target 50: at i 0 the bound is 30, too low, so total
	 * becomes 35; at i 1 the bound is 65 and 1 is returned.
	 */
	static int computeLevel(int total, int target, int guard) {
		try {
			for (int i = 0; i < 8; i++) {
				if (guard >= -1326875092)
					throw new IllegalStateException();
				if (target <= total + 30) {
					if (guard >= -1326875092)
						throw new IllegalStateException();
					return i;
				}
				total += 30;
				// Bands after i 1 and i 3 widen by 20, the others by 5, so the step between bounds
				// is 35, 50, 35, 50, then 35.
				total += 1 == i || 3 == i ? 20 : 5;
			}
			// A target past all eight bands also returns 0, which cannot be told apart from a
			// match in the first band.
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.as(").append(')').toString());
		}
	}

	public Object readUnsigned(Buffer buffer) {
		return handler.readValueAt(buffer, -1464300256);
	}

	public static VarcInt lookupDefinition(int i, int i_0_) {
		try {
			// The cache is checked first, so a cached VarcInt is returned without touching the
			// archive.
			VarcInt varc = (VarcInt) VarcInt.cache.getCached(i);
			if (null != varc) {
				if (i_0_ >= -590862717)
					throw new IllegalStateException();
				return varc;
			}
			byte[] buf = VarcInt.archive.getFile(19, i, (byte) 12);
			varc = new VarcInt();
			if (null != buf)
				varc.readAll(new PacketBuffer(buf), 2009565481);
			// The VarcInt is cached even when no file exists, so a missing id keeps returning the
			// same empty definition.
			VarcInt.cache.put(varc, i);
			return varc;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.ab(").append(')').toString());
		}
	}

	// Writes the fixed sequence of option codes into the packet.
	static void initDefaults(OutgoingPacket packet, int i) {
		try {
			// Each option code goes through the same multiplier before it is written, and the
			// order and width of every write fixes the packet layout, so any reader has to consume
			// the fields in exactly this sequence.
			packet.buffer.writeInt(LabelStyle.sharedCache.code * -459036811, -446755964);
			packet.buffer.writeShort(OptionSet.baseOption.code * -459036811, 372377112);
			packet.buffer.writeByte(-459036811 * OptionTable.tableOption.code, -1049045571);
			packet.buffer.writeValue(FlagSet.flagOption.code * -459036811, -749800536);
			packet.buffer.writeByte(ModeSet.modeOption.code * -459036811, -621530009);
			packet.buffer.writeShort(LevelSet.levelOption.code * -459036811, -29145941);
			packet.buffer.writeByte(-459036811 * RangeSet.rangeOption.code, -1024385633);
			packet.buffer.writeValue(ToggleSet.toggleOption.code * -459036811, -749800536);
			packet.buffer.writeByte(ChoiceSet.choiceOption.code * -459036811, -1102285149);
			// A constant zero int occupies the slot between the choice and detail codes.
			packet.buffer.writeInt(0, -446755964);
			packet.buffer.writeByte(-459036811 * DetailSet.detailOption.code, -1841619105);
			packet.buffer.writeShort(-459036811 * FilterSet.filterOption.code, -64962303);
			packet.buffer.writeShort(-459036811 * LayoutSet.layoutOption.code, -191373665);
			packet.buffer.writeShort(-459036811 * ComparisonMode.compareOption.code, 856111560);
			packet.buffer.writeValue(ScaleSet.scaleOption.code * -459036811, -749800536);
			packet.buffer.writeShort(-459036811 * OptionSet.extraOption.code, -1960093033);
			packet.buffer.writeInt(ColorSet.colorOption.code * -459036811, -446755964);
			packet.buffer.writeShort(-459036811 * StateSet.stateOption.code, 1577246866);
			packet.buffer.writeInt(-459036811 * FormatSet.formatOption.code, -446755964);
			packet.buffer.writeValue(-459036811 * Archive.archiveOption.code, -749800536);
			packet.buffer.writeByte(-459036811 * TargetSet.targetOption.code, -2026731273);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.hr(").append(')').toString());
		}
	}

	/**
	 * Every read entry point passes the buffer straight to handler, so the value comes back as
	 * whatever type that kind's codec produces.
	 */
	public Object readTyped(Buffer buffer, int i) {
		try {
			return handler.readValueAt(buffer, 59393473);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.ac(").append(')').toString());
		}
	}

	/**
	 * Same lookup and delegation as dispatch, minus the guard parameter; writeValueAlt below
	 * matches this step for step.
	 */
	public static void writeValue(Object value, Buffer buffer) {
		Class class1 = value.getClass();
		ValueType[] valueTypes = getValues(-1563293892);
		ValueType task = null;
		for (int i = 0; i < valueTypes.length; i++) {
			ValueType valueType = valueTypes[i];
			if (valueType.valueClass == class1) {
				task = valueType;
				break;
			}
		}
		if (null == task)
			throw new IllegalArgumentException();
		task.handler.writeValueAt(value, buffer, 1774358962);
	}

	public static void writeValueAlt(Object value, Buffer buffer) {
		Class class1 = value.getClass();
		ValueType[] valueTypes = getValues(-1914935830);
		ValueType task = null;
		for (int i = 0; i < valueTypes.length; i++) {
			ValueType valueType = valueTypes[i];
			if (valueType.valueClass == class1) {
				task = valueType;
				break;
			}
		}
		if (null == task)
			throw new IllegalArgumentException();
		task.handler.writeValueAt(value, buffer, 1774358962);
	}

	@Override
	public int getId() {
		return wireCode * -329614623;
	}

	public Object readSigned(Buffer buffer) {
		return handler.readValueAt(buffer, -1812357435);
	}

	@Override
	public int getSlotValue(int i) {
		try {
			return wireCode * -329614623;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.aw(").append(')').toString());
		}
	}

	// Runs an arithmetic or bit script opcode; returns 1 when handled, 2 otherwise.
	static int executeOp(int opcode, ScriptContext context, boolean flag, int guard) {
		try {
			// Two-operand opcodes lower PrivateChatMode.selected, read their operands at the
			// scaled pointer and the slot after it, then advance the pointer and store the single
			// result one slot below it. Keep this index arithmetic identical in every branch, or
			// the stack position drifts.
			if (4000 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int intValue = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int opcodeOperand = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
				// The int sum wraps on overflow, for example Integer.MAX_VALUE + 1 gives
				// Integer.MIN_VALUE.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = intValue + opcodeOperand;
				return 1;
			}
			if (4001 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int left = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int right = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = left - right;
				return 1;
			}
			if (4002 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int left = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int right = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = right * left;
				return 1;
			}
			if (4003 == opcode) {
				PrivateChatMode.selected -= -275836334;
				int left = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int right = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
				// Integer division truncates toward zero, so -7 / 2 gives -3, and a zero divisor
				// throws ArithmeticException, which the catch wraps.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = left / right;
				return 1;
			}
			if (4004 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				int bound = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				// Gives a value in [0, bound): bound 6 yields 0 to 5, while opcode 4005 adds one
				// so bound 6 yields 0 to 6.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (int) (Math.random() * bound);
				return 1;
			}
			if (opcode == 4005) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				int bound = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (int) (Math.random() * (bound + 1));
				return 1;
			}
			if (4006 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= 1457892813;
				int startValue = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int endValue = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				int startPos = ScriptStack.intStack[2 + 957031193 * PrivateChatMode.selected];
				int endPos = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 3];
				int pos = ScriptStack.intStack[4 + PrivateChatMode.selected * 957031193];
				// Linear interpolation: start 0, end 100, positions 10 to 20 and pos 15 give 0 +
				// 100 * 5 / 10 = 50. Equal start and end positions divide by zero.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = startValue + (endValue - startValue) * (pos - startPos) / (endPos - startPos);
				return 1;
			}
			if (4007 == opcode) {
				PrivateChatMode.selected -= -275836334;
				int base = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int percent = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				// Adds a percentage: base 200 and percent 15 give 200 + 3000 / 100 = 230,
				// truncated by integer division.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = base + percent * base / 100;
				return 1;
			}
			if (opcode == 4008) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int value = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int bit = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				// Java uses only the low five bits of a shift count, so bit 32 acts as bit 0.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = value | 1 << bit;
				return 1;
			}
			if (opcode == 4009) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int value = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int bit = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				// -1 - (1 << bit) is every bit except the chosen one, so value 7 and bit 1 give 7
				// & ~2 = 5.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = value & -1 - (1 << bit);
				return 1;
			}
			if (opcode == 4010) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int value = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int bit = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				int[] stack = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int result;
				// Pushes 1 when the chosen bit is set and 0 otherwise, for example value 4 and bit
				// 2 give 1.
				if ((value & 1 << bit) != 0) {
					if (guard >= -1995677391)
						throw new IllegalStateException();
					result = 1;
				} else
					result = 0;
				stack[index] = result;
				return 1;
			}
			if (4011 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int left = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int right = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				// The remainder takes the sign of left, so -7 % 3 gives -1.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = left % right;
				return 1;
			}
			if (opcode == 4012) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int base = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int exponent = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				// A zero base yields 0 even for exponent 0. Otherwise Math.pow is cast to int: 2
				// and 10 give 1024, a negative exponent such as 2 and -1 gives 0.5, which becomes
				// 0, and results beyond int saturate at Integer.MAX_VALUE.
				if (0 == base)
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				else
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (int) Math.pow(base, exponent);
				return 1;
			}
			if (opcode == 4013) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int value = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int degree = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
				if (value == 0) {
					if (guard >= -1995677391)
						throw new IllegalStateException();
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
					return 1;
				}
				// Degree picks the root: 0 gives Integer.MAX_VALUE, 1 the value itself, 2 a square
				// root, 3 a cube root, for example 27 gives 3, 4 two square roots, and any other
				// degree pow(value, 1.0 / degree). A negative value under a square root gives NaN,
				// which casts to 0.
				switch (degree) {
				case 0:
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = Integer.MAX_VALUE;
					break;
				case 1:
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = value;
					break;
				case 2:
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (int) Math.sqrt(value);
					break;
				case 3:
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (int) Math.cbrt(value);
					break;
				case 4:
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (int) Math.sqrt(Math.sqrt(value));
					break;
				default:
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (int) Math.pow(value, 1.0 / degree);
					break;
				}
				return 1;
			}
			if (opcode == 4014) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int left = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int right = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = left & right;
				return 1;
			}
			if (4015 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int left = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int right = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = left | right;
				return 1;
			}
			if (opcode == 4016) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int left = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int right = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				int[] stack = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int result;
				// Pushes the smaller operand, and 4017 below pushes the larger; equal operands
				// push right.
				if (left < right) {
					if (guard >= -1995677391)
						throw new IllegalStateException();
					result = left;
				} else
					result = right;
				stack[index] = result;
				return 1;
			}
			if (opcode == 4017) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int left = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int right = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1];
				int[] stack = ScriptStack.intStack;
				int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int result;
				if (left > right) {
					if (guard >= -1995677391)
						throw new IllegalStateException();
					result = left;
				} else
					result = right;
				stack[index] = result;
				return 1;
			}
			if (opcode == 4018) {
				PrivateChatMode.selected -= 1733729147;
				// The operands are widened to long so the product cannot overflow before dividing:
				// 1000000 * 3000 / 2000 gives 1500000, although the product of 3000000000 exceeds
				// int.
				long value = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				long divisor = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				long multiplier = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 2];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (int) (value * multiplier / divisor);
				return 1;
			}
			if (4025 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				int converted = IntConversions.convert(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 920198784);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = converted;
				return 1;
			}
			if (4026 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int value = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int bit = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				// XOR flips the chosen bit, so value 5 and bit 0 give 4, and value 4 and bit 0
				// give 5.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = value ^ 1 << bit;
				return 1;
			}
			if (4027 == opcode) {
				PrivateChatMode.selected -= 1733729147;
				int value = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int start = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				int end = ScriptStack.intStack[2 + 957031193 * PrivateChatMode.selected];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ScriptStack.setBitRange(value, start, end, -368263244);
				return 1;
			}
			if (4028 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= 1733729147;
				int value = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int start = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				int end = ScriptStack.intStack[2 + 957031193 * PrivateChatMode.selected];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = BitRanges.clearRange(value, start, end, 307005441);
				return 1;
			}
			if (4029 == opcode) {
				PrivateChatMode.selected -= 1733729147;
				int value = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int start = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				// Pulls out bits start to end inclusive: shifting left by 31 - end drops the bits
				// above end, and the unsigned shift right by start + shift drops the bits below
				// start. Example: value 208 (binary 11010000), start 4 and end 7 give shift 24,
				// and the result is binary 1101, which is 13.
				int shift = 31 - ScriptStack.intStack[2 + 957031193 * PrivateChatMode.selected];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = value << shift >>> start + shift;
				return 1;
			}
			if (4030 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -551672668;
				int value = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				int bits = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				int start = ScriptStack.intStack[2 + 957031193 * PrivateChatMode.selected];
				int end = ScriptStack.intStack[3 + PrivateChatMode.selected * 957031193];
				int cleared = BitRanges.clearRange(value, start, end, 307005441);
				// bits is capped at the limit BitMasks.maxValue gives for a field end - start + 1
				// bits wide before it is shifted into the cleared range.
				int maximum = BitMasks.maxValue(1 + (end - start), -884407281);
				if (bits > maximum) {
					if (guard >= -1995677391)
						throw new IllegalStateException();
					bits = maximum;
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = cleared | bits << start;
				return 1;
			}
			if (opcode == 4032) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				// Single-operand opcodes such as 4032, 4033 and 4035 overwrite the top slot in
				// place and leave the pointer unchanged.
				ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1] = ExceptionWrapper.transformValue(ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1], (byte) -79);
				return 1;
			}
			if (4033 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1] = IntTransforms.transform(ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1], -1641454660);
				return 1;
			}
			if (opcode == 4034) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				PrivateChatMode.selected -= -275836334;
				int combined = IntPairOps.combine(ScriptStack.intStack[957031193 * PrivateChatMode.selected], ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected], 5805879);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = combined;
				return 1;
			}
			if (4035 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				// Math.abs(Integer.MIN_VALUE) stays Integer.MIN_VALUE because its positive value
				// does not fit in an int.
				ScriptStack.intStack[PrivateChatMode.selected * 957031193 - 1] = Math.abs(ScriptStack.intStack[PrivateChatMode.selected * 957031193 - 1]);
				return 1;
			}
			if (4036 == opcode) {
				if (guard >= -1995677391)
					throw new IllegalStateException();
				// Takes the top entry of the string stack and pushes its parsed number, or -1 when
				// StringChecks.isNumeric rejects the text.
				String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				int number = -1;
				if (StringChecks.isNumeric(text, -1053830224))
					number = StringParsing.parseNumber(text, (byte) -13);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = number;
				return 1;
			}
			// Any other opcode leaves both stacks untouched, and 2 tells the caller this method
			// did not handle it.
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.bp(").append(')').toString());
		}
	}

	public static ValueType[] allValues() {
		return new ValueType[] { INTEGER, STRING, LONG };
	}

	/**
	 * The argument is ignored, and the result lists the same three kinds in the same order as
	 * values().
	 */
	public static ValueType[] getValues(int i) {
		try {
			return new ValueType[] { INTEGER, STRING, LONG };
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uy.ab(").append(')').toString());
		}
	}

	public Object readRaw(Buffer buffer) {
		return handler.readValueAt(buffer, 1870638556);
	}

	/**
	 * decode and read both forward to readTyped, so all three return the same result.
	 */
	public Object decode(Buffer buffer, int i) {
		return this.readTyped(buffer, i);
	}

	public Object read(Buffer buffer, int i) {
		return this.readTyped(buffer, i);
	}
}
