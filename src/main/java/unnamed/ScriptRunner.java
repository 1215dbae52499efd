package unnamed;

/**
 * The client script interpreter. It runs the script that a script event names, with the event's
 * component as the one that component ops act on. Opcodes below 100 are its own (constants,
 * locals, branches, calls, return, variables and variable bits); every other opcode goes to
 * ActionKind.decodeByRange, with the instruction's operand 1 choosing the second component.
 */
public class ScriptRunner {
	public static final int PUSH_INT = 0;
	public static final int PUSH_STRING = 1;
	public static final int LOAD_INT = 2;
	public static final int STORE_INT = 3;
	public static final int LOAD_STRING = 4;
	public static final int STORE_STRING = 5;
	public static final int POP_INT = 6;
	public static final int POP_STRING = 7;
	public static final int JUMP = 8;
	public static final int JUMP_EQUAL = 9;
	public static final int JUMP_NOT_EQUAL = 10;
	public static final int JUMP_LESS = 11;
	public static final int JUMP_GREATER = 12;
	public static final int JUMP_LESS_EQUAL = 13;
	public static final int JUMP_GREATER_EQUAL = 14;
	public static final int CALL = 15;
	public static final int RETURN = 16;
	public static final int JOIN_STRINGS = 17;
	public static final int GET_VARP = 18;
	public static final int SET_VARP = 19;
	public static final int GET_VARBIT = 20;
	public static final int SET_VARBIT = 21;
	/** Pops a prefix and a text; pushes the text without the prefix and 1 when it starts with it,
	 * else the text and 0. */
	public static final int STRIP_PREFIX = 22;
	/** Calls deeper than this end the script. */
	public static final int MAX_DEPTH = 50;

	/**
	 * Runs the event's script: argument 0 of the event is the script id, the others its int and
	 * string arguments in order. The script stops after maxOps instructions.
	 */
	static void run(ScriptEvent event, int maxOps) {
		Object[] args = event.arguments;
		ScriptContext script = ObjectDef.loadDefinition((Integer) args[0], (byte) 1);
		if (script == null) {
			return;
		}
		// Both stacks are reset, so every run starts from empty stacks and drops whatever earlier
		// runs left.
		PrivateChatMode.selected = 0;
		ScriptStack.stringStackPointer = 0;
		// Arguments are pushed in order, so the last one is on top; execute pops them into the
		// highest local first.
		for (int index = 1; index < args.length; ++index) {
			if (args[index] instanceof String) {
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = (String) args[index];
			} else {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = (Integer) args[index];
			}
		}
		// The event's source must be a ChatLine, or the cast throws before the script runs.
		DefaultComponentSet.currentComponent = (ChatLine) event.source;
		try {
			execute(script, maxOps, 0);
		} catch (RuntimeException e) {
			// A failure is printed and swallowed, and the stacks are left where the script
			// stopped.
			System.err.println("script " + args[0] + " failed: " + e);
		}
	}

	/**
	 * Runs a script whose arguments are on the stacks, and leaves its return values there. Returns
	 * the instructions left of maxOps.
	 */
	static int execute(ScriptContext script, int maxOps, int depth) {
		// Locals are sized to at least the argument counts, so every argument has a slot.
		int[] intLocals = new int[Math.max(script.intLocalCount, script.intArgCount)];
		String[] stringLocals = new String[Math.max(script.stringLocalCount, script.stringArgCount)];
		// Popping from the last index down restores the original order: arguments 1, 2 end in
		// locals 0, 1.
		for (int index = script.intArgCount - 1; index >= 0; --index) {
			intLocals[index] = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
		}
		for (int index = script.stringArgCount - 1; index >= 0; --index) {
			stringLocals[index] = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
		}
		int pc = 0;
		while (pc < script.opcodes.length) {
			// One budget covers nested calls too, since each call returns what it has left.
			if (--maxOps < 0) {
				throw new RuntimeException("too many instructions");
			}
			int opcode = script.opcodes[pc];
			int operand = script.intOperands[pc];
			// pc moves on before the op runs, so a jump offset counts from the next instruction: 0
			// falls through and -1 repeats the jump forever.
			++pc;
			if (opcode == PUSH_INT) {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = operand;
			} else if (opcode == PUSH_STRING) {
				// pc - 1 is this instruction, because pc has already moved on.
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = script.stringOperands[pc - 1];
			} else if (opcode == LOAD_INT) {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = intLocals[operand];
			} else if (opcode == STORE_INT) {
				intLocals[operand] = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
			} else if (opcode == LOAD_STRING) {
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = stringLocals[operand];
			} else if (opcode == STORE_STRING) {
				stringLocals[operand] = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
			} else if (opcode == POP_INT) {
				PrivateChatMode.selected -= 2009565481;
			} else if (opcode == POP_STRING) {
				ScriptStack.stringStackPointer -= -1923216997;
			} else if (opcode == JUMP) {
				pc += operand;
			} else if (opcode >= JUMP_EQUAL && opcode <= JUMP_GREATER_EQUAL) {
				// right is popped first because it was pushed last.
				int right = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				int left = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if (holds(opcode, left, right)) {
					pc += operand;
				}
			} else if (opcode == CALL) {
				if (depth >= MAX_DEPTH) {
					throw new RuntimeException("calls too deep");
				}
				ScriptContext called = ObjectDef.loadDefinition(operand, (byte) 1);
				if (called == null) {
					throw new RuntimeException("no script " + operand);
				}
				maxOps = execute(called, maxOps, depth + 1);
			} else if (opcode == RETURN) {
				return maxOps;
			} else if (opcode == JOIN_STRINGS) {
				StringBuilder joined = new StringBuilder();
				// Takes operand strings from the top and joins them bottom to top: "a", "b", "c"
				// with operand 3 pushes "abc", and operand 0 pushes "".
				ScriptStack.stringStackPointer -= -1923216997 * operand;
				int base = ScriptStack.stringStackPointer * -428395373;
				for (int index = 0; index < operand; ++index) {
					joined.append(ScriptStack.stringStack[base + index]);
				}
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = joined.toString();
			} else if (opcode == GET_VARP) {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = VarpBits2.varpValues[operand];
			} else if (opcode == SET_VARP) {
				client.setVarp(operand, ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193]);
			} else if (opcode == GET_VARBIT) {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = AnimationSet.readVarbit(operand, (byte) 0);
			} else if (opcode == SET_VARBIT) {
				VarpBits2.setVarpBit(operand, ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193]);
				// After the bit is set, the whole base varp is passed to client.setVarp so that it
				// sees the new value.
				int varp = IntUtil.getVarpRef(operand, (byte) -31).baseVar * 2146013601;
				client.setVarp(varp, VarpBits2.varpBits[varp]);
			} else if (opcode == STRIP_PREFIX) {
				String prefix = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				// The text stays in its slot and is overwritten in place, so the string stack ends
				// one shorter.
				String text = ScriptStack.stringStack[ScriptStack.stringStackPointer * -428395373 - 1];
				boolean starts = text.startsWith(prefix);
				ScriptStack.stringStack[ScriptStack.stringStackPointer * -428395373 - 1] = starts ? text.substring(prefix.length()) : text;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = starts ? 1 : 0;
			} else if (opcode < 100) {
				throw new RuntimeException("opcode " + opcode);
			} else {
				// An operand of 1 makes component ops act on the second component.
				ActionKind.decodeByRange(opcode, script, operand == 1, 0);
			}
		}
		return maxOps;
	}

	/** Whether the comparison of a conditional jump holds. */
	static boolean holds(int opcode, int left, int right) {
		switch (opcode) {
			case JUMP_EQUAL:
				return left == right;
			case JUMP_NOT_EQUAL:
				return left != right;
			case JUMP_LESS:
				return left < right;
			case JUMP_GREATER:
				return left > right;
			case JUMP_LESS_EQUAL:
				return left <= right;
			default:
				// This default is JUMP_GREATER_EQUAL; execute calls holds only for the opcodes 9
				// to 14.
				return left >= right;
		}
	}
}
