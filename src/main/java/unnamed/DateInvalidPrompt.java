package unnamed;

/**
 * Holds a short value decoded from a packet buffer.
 */
public class DateInvalidPrompt extends SceneDecoder {

	final ActionRegistry actionRegistry;

	/**
	 * Stored multiplied by a constant; the writers multiply it back.
	 */
	int value = -990855657;

	public static final int MAX_DAYS = 99;

	static final int MIN_CODE = 0;

	public static final String DATE_INVALID_MESSAGE = "Date not valid.";

	static final int ERROR_CODE = 1003;

	public static final int MAX_LENGTH = 256;

	@Override
	void applyModeB(PacketBuffer packetBuffer) {
		this.value = packetBuffer.readShort(-1626195911) * 990855657;
	}

	@Override
	void applyModeA(PacketBuffer buffer, byte n) {
		try {
			this.value = buffer.readShort(-317864848) * 990855657;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fu.ab(" + ')');
		}
	}

	@Override
	void applyModeC(final PacketBuffer packetBuffer) {
		this.value = packetBuffer.readShort(-265938216) * 990855657;
	}

	/**
	 * Writes the value to the given writer.
	 * @param packetWriter the writer to write to
	 */
	@Override
	void applyModeE(PacketWriter packetWriter, int n) {
		try {
			// Read as a short but written as an int.
			packetWriter.writeInt(this.value * -181557671, -1769090758);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fu.aw(" + ')');
		}
	}

	@Override
	void applyModeD(PacketBuffer packetBuffer) {
		// Uses the same multiplier as the other readers.
		this.value = packetBuffer.readShort(-1617271756) * 990855657;
	}

	@Override
	void applyModeF(PacketWriter packetWriter) {
		packetWriter.writeInt(this.value * -181557671, -2024387278);
	}
	
	DateInvalidPrompt(ActionRegistry actionRegistry) {
		this.actionRegistry = actionRegistry;
	}

}
