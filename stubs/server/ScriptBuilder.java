// Stands in for the game's compiled client scripts: assembles them in the project's own layout
// that ActionRegistry.decode reads.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ScriptRunner;

/**
 * A client script for archive 12 (group = script id, file 0): the numbers of int and string
 * arguments and locals (shorts), the instruction count (short), then per instruction its opcode
 * (short) and its operand, a string for ScriptRunner.PUSH_STRING and an int for the others.
 */
public class ScriptBuilder {
	public static final int ARCHIVE = 12;

	final ByteArrayOutputStream code = new ByteArrayOutputStream();
	final DataOutputStream out = new DataOutputStream(code);
	final int[] counts;
	int instructions;

	/** A script with these numbers of int and string arguments and of int and string locals. */
	public ScriptBuilder(int intArgs, int stringArgs, int intLocals, int stringLocals) {
		counts = new int[] {intArgs, stringArgs, intLocals, stringLocals};
	}

	/** Adds an instruction with an int operand. */
	public ScriptBuilder op(int opcode, int operand) {
		try {
			out.writeShort(opcode);
			out.writeInt(operand);
			instructions++;
			return this;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds an instruction that pushes the string. */
	public ScriptBuilder pushString(String text) {
		try {
			out.writeShort(ScriptRunner.PUSH_STRING);
			out.write(text.getBytes(GameService.TEXT));
			out.writeByte(0);
			instructions++;
			return this;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The instruction that each label marks, and the jumps to labels: the operand's place in
	 * the code, the instruction after the jump, the label. */
	final Map<String, Integer> labels = new HashMap<>();
	final List<Object[]> jumps = new ArrayList<>();

	/** Marks the next instruction with the label. */
	public ScriptBuilder label(String name) {
		labels.put(name, instructions);
		return this;
	}

	/** Adds a jump (ScriptRunner.JUMP or a conditional one) to the labelled instruction. */
	public ScriptBuilder jump(int opcode, String label) {
		jumps.add(new Object[] {code.size() + 2, instructions + 1, label});
		return op(opcode, 0);
	}

	public byte[] build() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream head = new DataOutputStream(bytes);
			for (int count : counts) {
				head.writeShort(count);
			}
			head.writeShort(instructions);
			ByteBuffer body = ByteBuffer.wrap(code.toByteArray());
			for (Object[] jump : jumps) {
				body.putInt((Integer) jump[0], labels.get((String) jump[2]) - (Integer) jump[1]);
			}
			head.write(body.array());
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes the script as the given script id. */
	public void addTo(CacheBuilder cache, int id) {
		cache.addFile(ARCHIVE, id, build());
	}
}
