package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;

/**
 * The clan channel against the server stand-in: the channel comes whole at login, and the change
 * that the stand-in sends when another player joins adds that member to the client's copy.
 */
class ClanChannelTest {
	@TempDir
	static Path temp;

	static String member(int index) {
		// The cast is needed because members holds untyped entries.
		return ((ClanMember) client.clanChannels[0].members.get(index)).username.getDisplayName((byte) -64);
	}

	@Test
	void aChangeAddsTheMemberWhoJoins() throws Exception {
		System.setProperty("server.pow", "0");
		UpdateServer server = ClientStartTest.startServer(temp);
		int port = server.port();
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Ivy", "secret");
			waitFor(() -> client.clanChannels[0] != null, "the channel comes at login");
			assertEquals("Chatters", client.clanChannels[0].getName());
			assertEquals(1, client.clanChannels[0].getMemberCount());
			assertEquals("ivy", member(0));
			// Bob logging in makes the server send the change; closing the socket at the end of
			// the block ends his session.
			try (ChatTest.Player bob = new ChatTest.Player(port, "Bob", "pass")) {
				waitFor(() -> client.clanChannels[0].getMemberCount() == 2, "the change adds the member who joins");
				assertEquals("bob", member(1));
			}
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
