/*
 * Answers a proof-of-work request by brute force. Each of the five solve methods creates a
 * PacketBuffer(100), hands it with the request to runSolveLoop and returns it. The loop reads the
 * request into a ProofInput and builds a ProofOfWork around it. It then tests nonces 0, 1, 2, ...
 * until the SHA-256 hash of the prefix plus the hex nonce has enough leading zero bits, and writes
 * that nonce into the response as a long.
 */
package unnamed;

/**
 * Default implementation - standard brute-force approach
 */
public class ProofSolverDefault extends TaskResolver implements ProofSolver {
    
    /**
     * All five interface methods share this body, so they produce identical responses for the same
     * request.
     */
    @Override
    public PacketBuffer solveDefault(PacketBuffer proofRequest) {
        PacketBuffer response = new PacketBuffer(100);
        runSolveLoop(proofRequest, response);
        return response;
    }
    
    @Override
    public PacketBuffer solveAlternate(PacketBuffer proofRequest) {
        PacketBuffer response = new PacketBuffer(100);
        runSolveLoop(proofRequest, response);
        return response;
    }
    
    ProofSolverDefault() {}
    
    @Override
    public PacketBuffer solveFast(PacketBuffer proofRequest) {
        PacketBuffer response = new PacketBuffer(100);
        runSolveLoop(proofRequest, response);
        return response;
    }
    
    @Override
    public PacketBuffer solveWithNonceSpace(PacketBuffer proofRequest) {
        PacketBuffer response = new PacketBuffer(100);
        runSolveLoop(proofRequest, response);
        return response;
    }
    
    @Override
    public PacketBuffer solveLarge(PacketBuffer proofRequest) {
        PacketBuffer response = new PacketBuffer(100);
        runSolveLoop(proofRequest, response);
        return response;
    }
    
    void runSolve(PacketBuffer proofRequest, PacketBuffer response) {
        ProofInput input = new ProofInput(proofRequest);
        ProofOfWork solver = new ProofOfWork(input);
        long nonce = 0L;
        while(!solver.hasDifficulty(input.getDifficulty(), input.getPrefix(), nonce)) {
            nonce++;
        }
        response.writeLong(nonce);
    }
    
    void runSolveCopy(PacketBuffer proofRequest, PacketBuffer response) {
        ProofInput input = new ProofInput(proofRequest);
        ProofOfWork solver = new ProofOfWork(input);
        long nonce = 0L;
        while(!solver.hasDifficulty(input.getDifficulty(), input.getPrefix(), nonce)) {
            nonce++;
        }
        response.writeLong(nonce);
    }
    
    /**
     * Nonces are tried in increasing order from 0, so the value written is the smallest that
     * qualifies. With difficulty 0 the first check passes and 0 is written; difficulty 8 needs a
     * hash whose first byte is zero.
     */
    void runSolveLoop(PacketBuffer proofRequest, PacketBuffer response) {
        ProofInput input = new ProofInput(proofRequest);
        ProofOfWork solver = new ProofOfWork(input);
        long nonce = 0L;
        // Each check resets and reuses the single digest held by this ProofOfWork, and nonce 255
        // is hashed as prefix + "ff". The loop has no cap and exits only once a nonce qualifies.
        while(!solver.hasDifficulty(input.getDifficulty(), input.getPrefix(), nonce)) {
            nonce++;
        }
        // The nonce is the only value written, so the response holds just that long when it is
        // returned.
        response.writeLong(nonce);
    }
}
