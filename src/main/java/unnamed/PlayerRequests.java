package unnamed;

/**
 * Sends a request about another player to the server.
 */
public class PlayerRequests {

	static void sendPlayerRequest(String name, int value, byte check) {
		// name, value and check pass unchanged to DirectBufferArray.
		DirectBufferArray.sendPlayerRequest(name, value, check);
	}
}
