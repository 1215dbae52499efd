package unnamed;

/**
 * The parameters of a proof-of-work request: the difficulty and the challenge prefix.
 */
public class ProofInput {

	final int difficulty;
	final String prefix;

	ProofInput(PacketBuffer request) {
		// The fields must be read in this order, the difficulty byte first and then the prefix
		// string.
		this.difficulty = request.readUnsignedByte(0);
		this.prefix = request.readString(0);
	}

	int getDifficulty() {
		return this.difficulty;
	}

	String getPrefix() {
		return this.prefix;
	}
}
