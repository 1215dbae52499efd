package unnamed;

/**
 * Holds a short value and a flag decoded from a packet buffer.
 */
public class DateOfBirthPrompt extends SceneDecoder {

	/**
	 * The value is stored multiplied by a constant; the writers multiply it back before sending.
	 */
	int value = -832545769;

	boolean flag;

	public static final int BUFFER_SIZE = 4096;

	public static final String DATE_OF_BIRTH_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";

	@Override
	void applyModeD(final PacketBuffer buffer) {
		this.value = buffer.readShort(-1587212248) * 832545769;
		// Only a byte of exactly 1 sets the flag; every other value clears it.
		this.flag = buffer.readByte(-2127490424) == 1;
	}

	@Override
	void applyModeA(PacketBuffer packetBuffer, byte n) {
		try {
			this.value = packetBuffer.readShort(-1093116755) * 832545769;
			boolean flag;
			if (packetBuffer.readByte(-2146016808) == 1) {
				// A set flag with n of 1 or more throws after value has already been assigned.
				if (n >= 1) {
					throw new IllegalStateException();
				}
				flag = true;
			} else {
				flag = false;
			}
			this.flag = flag;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fs.ab(" + ')');
		}
	}

	/**
	 * Writes the value and flag to the given writer.
	 * @param packetWriter the writer to write to
	 * @param n unused
	 */
	@Override
	void applyModeE(PacketWriter packetWriter, int n) {
		try {
			packetWriter.writeValue(value * -653171623, flag, (byte) -68);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fs.aw(" + ')');
		}
	}

	@Override
	void applyModeC(PacketBuffer buffer) {
		this.value = buffer.readShort(-555317718) * 832545769;
		this.flag = buffer.readByte(-1744234775) == 1;
	}

	DateOfBirthPrompt(ActionRegistry actionRegistry) {
		this.actionRegistry = actionRegistry;
	}

	@Override
	void applyModeB(final PacketBuffer buffer) {
		// Uses the same multiplier as the other readers.
		this.value = buffer.readShort(-1946021409) * 832545769;
		this.flag = buffer.readByte(-1843186405) == 1;
	}


	@Override
	void applyModeF(PacketWriter packetWriter) {
		packetWriter.writeValue(value * -653171623, flag, (byte) -94);
	}


	final ActionRegistry actionRegistry;

	static final float SCALE_FACTOR = 325.949F;

}
