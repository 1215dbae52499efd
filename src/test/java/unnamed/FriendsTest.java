package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static unnamed.ClientStartTest.waitFor;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import launcher.Launcher;
import server.CacheBuilder;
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
		File cache = temp.resolve("cache").toFile();
		CacheBuilder.main(new String[] {cache.getPath()});
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		System.setProperty("user.home", temp.toString());
		System.setProperty("server.port", String.valueOf(port));
		System.setProperty("server.pow", "0");
		System.setProperty("server.friends.ivy", "Bob");
		server = new UpdateServer(cache, port, 1).start();
		Properties settings = new Properties();
		settings.setProperty("server.host", "127.0.0.1");
		applet = Launcher.launch(settings, false);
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
		return ListenerRegistry.getEntryCount(5) == 0 ? null : ListenerRegistry.getEntry(5, 0).nameC;
	}

	@Test
	void aFriendWhoLogsInAndOutShowsSo() throws Exception {
		waitFor(() -> client.cacheManager.isReady(-2144225427), "the friend list comes at login");
		assertEquals(1, client.cacheManager.friends.size((short) 19));
		assertFalse(online("bob"));
		try (ChatTest.Player bob = new ChatTest.Player(port, "Bob", "pass")) {
			waitFor(() -> online("bob"), "the friend shows online when the account logs in");
			waitFor(() -> "bob has logged in.".equals(newestNotice()), "the notice of the login");
		}
		waitFor(() -> !online("bob"), "the friend shows offline when the account leaves");
		waitFor(() -> "bob has logged out.".equals(newestNotice()), "the notice of the logout");
	}
}
