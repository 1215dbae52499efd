package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;

/**
 * The friend list against the server stand-in: the list that the stand-in keeps for the account
 * comes at login, and a friend who logs in and out shows so, with the notices of the friend
 * system in the message store.
 */
class FriendsTest {
	@TempDir
	static Path temp;
	static UpdateServer server;
	static client applet;
	static int port;

	@BeforeAll
	static void logIn() throws Exception {
		System.setProperty("server.pow", "0");
		// Puts Bob in Ivy's friend list before she logs in.
		System.setProperty("server.friends.ivy", "Bob");
		server = ClientStartTest.startServer(temp);
		port = server.port();
		applet = ClientStartTest.launch();
		LoginTest.logIn(applet, "Ivy", "secret");
		waitFor(() -> LoginTest.state() == 30, "the game state after login");
	}

	@AfterAll
	static void close() throws Exception {
		applet.destroy();
		server.close();
	}

	static boolean online(String name) {
		return client.cacheManager.isOnlineFriend(new Username(name, TextTables.nameFormat));
	}

	static String newestNotice() {
		// Null while list 5 has no entry; otherwise the name of its entry 0.
		return ListenerRegistry.getEntryCount(5) == 0 ? null : ListenerRegistry.getEntry(5, 0).nameC;
	}

	@Test
	void aFriendWhoLogsInAndOutShowsSo() throws Exception {
		waitFor(() -> client.cacheManager.isReady(-2144225427), "the friend list comes at login");
		// Bob is the only friend, from the property above.
		assertEquals(1, client.cacheManager.friends.size((short) 19));
		assertFalse(online("bob"));
		try (ChatTest.Player bob = new ChatTest.Player(port, "Bob", "pass")) {
			waitFor(() -> online("bob"), "the friend shows online when the account logs in");
			waitFor(() -> "bob has logged in.".equals(newestNotice()), "the notice of the login");
		}
		// Closing the session logs Bob out.
		waitFor(() -> !online("bob"), "the friend shows offline when the account leaves");
		waitFor(() -> "bob has logged out.".equals(newestNotice()), "the notice of the logout");
	}
}
