package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import server.ScriptBuilder;

/**
 * The script interpreter's own instructions on scripts in the cache layout: arguments into
 * locals, branches, calls with return values, string joins, and the limit on instructions.
 */
class ScriptRunnerTest {
	static ScriptContext script(int id, ScriptBuilder builder) {
		// The script is cached under its id so that CALL 901 in script 900 can find it.
		ScriptContext script = ActionRegistry.decode(builder.build(), (short) 0);
		ScriptContext.cache.put(script, id);
		return script;
	}

	static int popInt() {
		// This undoes one push made as below and reads the slot at the new top.
		return ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
	}

	@Test
	void aLoopCallsAScriptAndKeepsItsResults() {
		// Script 901(n, s) returns n + 1 and s joined with "!".
		script(901, new ScriptBuilder(1, 1, 1, 1)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(4000, 0)
			.op(ScriptRunner.LOAD_STRING, 0)
			.pushString("!")
			.op(ScriptRunner.JOIN_STRINGS, 2)
			.op(ScriptRunner.RETURN, 0));
		// Script 900(limit): i = 0, s = ""; while i < limit, (i, s) = 901(i, s); returns i and s.
		ScriptContext main = script(900, new ScriptBuilder(1, 0, 2, 1)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(ScriptRunner.STORE_INT, 1)
			.pushString("")
			.op(ScriptRunner.STORE_STRING, 0)
			.op(ScriptRunner.LOAD_INT, 1)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(ScriptRunner.JUMP_GREATER_EQUAL, 6)
			.op(ScriptRunner.LOAD_INT, 1)
			.op(ScriptRunner.LOAD_STRING, 0)
			.op(ScriptRunner.CALL, 901)
			.op(ScriptRunner.STORE_STRING, 0)
			.op(ScriptRunner.STORE_INT, 1)
			.op(ScriptRunner.JUMP, -9)
			.op(ScriptRunner.LOAD_INT, 1)
			.op(ScriptRunner.LOAD_STRING, 0)
			.op(ScriptRunner.RETURN, 0));
		// Both stacks start empty so the indexes below begin at zero.
		PrivateChatMode.selected = 0;
		ScriptStack.stringStackPointer = 0;
		// This pushes the argument 3 as script 900's one int argument.
		ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 3;
		// Jumps count from the next instruction: 6 from index 6 lands on 13, the final loads, and
		// -9 from 12 goes back to 4, the test.
		ScriptRunner.execute(main, 1000, 0);
		// Three calls each add one "!" to "", and the string result is on top.
		assertEquals("!!!", ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373]);
		assertEquals(3, popInt());
		// Once the results are popped, both stacks must be back at zero.
		assertEquals(0, PrivateChatMode.selected * 957031193);
		assertEquals(0, ScriptStack.stringStackPointer * -428395373);
	}

	@Test
	void aScriptThatDoesNotEndStopsAtItsLimit() {
		// JUMP -1 targets itself, so only the instruction limit ends the run, with a
		// RuntimeException.
		ScriptContext loop = script(902, new ScriptBuilder(0, 0, 0, 0).op(ScriptRunner.JUMP, -1));
		assertThrows(RuntimeException.class, () -> ScriptRunner.execute(loop, 1000, 0));
	}
}
