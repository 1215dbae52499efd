package unnamed;

/**
 * A list of changes to a clan's settings, and the chat tags that put a player's rank icon
 * before a name.
 */
public class ActionRegistry {
	/** The changes, in the order they are applied. */
	final java.util.List<SceneDecoder> changes = new java.util.ArrayList<>();

	/**
	 * Reads the changes: each is a type byte and the fields that its class reads, until 0: 1 adds
	 * a member (PlayerNameCodec), 2 removes the member at an index (DateInvalidPrompt), 3 sets a
	 * member's rank (FloatKeyframe), 4 mutes or unmutes a member (DateOfBirthPrompt).
	 */
	ActionRegistry(PacketBuffer in) {
		for (int type = in.readUnsignedByte(0); type != 0; type = in.readUnsignedByte(0)) {
			// An unknown type leaves change null and ends the read with an exception, so no later
			// change in the buffer is read.
			SceneDecoder change = type == 1 ? new PlayerNameCodec(this) : type == 2 ? new DateInvalidPrompt(this) : type == 3 ? new FloatKeyframe(this) : type == 4 ? new DateOfBirthPrompt(this) : null;
			if (change == null) {
				throw new IllegalStateException("clan settings change " + type);
			}
			// Each change reads its own fields before the next type byte is read, so the reads
			// must follow the writer's layout field for field.
			change.applyModeA(in, (byte) 0);
			this.changes.add(change);
		}
	}

	/** Applies the changes to a clan's settings. */
	void applyTo(PacketWriter settings) {
		for (SceneDecoder change : this.changes) {
			change.applyModeE(settings, 0);
		}
	}

	/**
	 * Reads a clan's whole settings: its name (a string), the member count (a short) and per
	 * member its name's hash (a long), name (a string), rank and whether it is muted (bytes), then
	 * the banned count (a short) and per banned name its hash (a long) and the name (a string).
	 */
	static PacketWriter readSettings(PacketBuffer in) {
		PacketWriter settings = new PacketWriter();
		settings.name = in.readString(0);
		// The member count is read once, before the first member.
		for (int index = 0, count = in.readUnsignedShort(0); index < count; index++) {
			long hash = in.readLong(0);
			settings.applyName(hash, in.readString(0), in.readUnsignedByte(0), 0);
			// The mute flag is set by member index, so it must follow applyName for the same
			// member; any byte other than 1 counts as not muted.
			settings.writeValue(index, in.readUnsignedByte(0) == 1, (byte) 0);
		}
		for (int count = in.readUnsignedShort(0); count > 0; count--) {
			long hash = in.readLong(0);
			settings.writeLongString(hash, in.readString(0), (byte) 1);
		}
		return settings;
	}

	/**
	 * The image tag for the given icon index.
	 */
	static String imageTag(int icon, int dummy) {
		// For icon 3 this gives "<img=3>"; the dummy argument is not used.
		return "<img=" + icon + ">";
	}

	static String lookupAction(int icon, int dummy) {
		return imageTag(icon, dummy);
	}

	/**
	 * A client script made from its file in the cache: the numbers of int and string arguments
	 * and of int and string locals (shorts), the instruction count (short), then per instruction
	 * its opcode (short) and its operand: a string for ScriptRunner.PUSH_STRING, else an int.
	 */
	static ScriptContext decode(byte[] data, short dummy) {
		Buffer buffer = new Buffer(data);
		ScriptContext script = new ScriptContext();
		script.intArgCount = buffer.readUnsignedShort(0);
		script.stringArgCount = buffer.readUnsignedShort(0);
		script.intLocalCount = buffer.readUnsignedShort(0);
		script.stringLocalCount = buffer.readUnsignedShort(0);
		int count = buffer.readUnsignedShort(0);
		// The three arrays are indexed by instruction, and each instruction fills only one of the
		// two operand arrays.
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int index = 0; index < count; ++index) {
			script.opcodes[index] = buffer.readUnsignedShort(0);
			// Only PUSH_STRING carries a string; every other opcode reads a four-byte int, even
			// one that ignores its operand.
			if (script.opcodes[index] == ScriptRunner.PUSH_STRING) {
				script.stringOperands[index] = buffer.readString(0);
			} else {
				script.intOperands[index] = buffer.readInt(0);
			}
		}
		return script;
	}
}
