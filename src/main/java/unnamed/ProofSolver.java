package unnamed;

/**
 * Interface for proof-of-work solving strategies.
 */
public interface ProofSolver {
	
	/**
	 * Solves a proof-of-work request and returns the response packet.
	 * 
	 * @param proofRequest The incoming packet with difficulty parameters
	 * @return A packet containing the found nonce
	 */
	PacketBuffer solveDefault(PacketBuffer proofRequest);
	
	/**
	 * Every variant takes the same request layout and returns a packet holding the nonce that was
	 * found.
	 */
	PacketBuffer solveAlternate(PacketBuffer proofRequest);
	
	PacketBuffer solveFast(PacketBuffer proofRequest);
	
	PacketBuffer solveWithNonceSpace(PacketBuffer proofRequest);
	
	PacketBuffer solveLarge(PacketBuffer proofRequest);
}
