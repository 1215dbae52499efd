/*
 * Checks that the client filters public chat before showing it in the chat box. One server and one
 * logged-in client are shared by both tests, and extra players are raw protocol connections from
 * ChatTest.Player that send public lines. The first test adds and removes a name on the ignore
 * list, and the second switches the public chat mode through a script. Each test waits until the
 * client reports the new setting, then sends lines and checks the message store.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ChatBuilder;
import server.UpdateServer;

/**
 * What the chat box shows: an ignored player's lines are not shown, and a public chat mode that
 * the ops set (and the stand-in reports back) hides the lines of others.
 */
class ChatFilterTest {
	/**
	 * Static, so both tests share one folder for the cache and the client's home.
	 */
	@TempDir
	static Path temp;
	static UpdateServer server;
	static client applet;

	@BeforeAll
	static void logIn() throws Exception {
		// Difficulty 0, so the logins, including those of the extra players, get no challenge to
		// solve.
		System.setProperty("server.pow", "0");
		server = ClientStartTest.startServer(temp);
		applet = ClientStartTest.launch();
		LoginTest.logIn(applet, "Ivy", "secret");
		waitFor(() -> LoginTest.state() == 30, "the game state after login");
		// The ignore list must have arrived before a test changes it, or the login copy could
		// overwrite the change.
		waitFor(() -> client.cacheManager.isReady(-2144225427), "the lists come at login");
	}

	@AfterAll
	static void close() throws Exception {
		applet.destroy();
		server.close();
	}

	/** Sends a public line from the player as its client would. */
	static void say(ChatTest.Player player, String text) throws Exception {
		// Body layout: type, colour and effect bytes (all 0 here, plain public chat), then the
		// Huffman-coded text.
		PacketBuffer line = new PacketBuffer(100);
		line.writeByte(0, 0);
		line.writeByte(0, 0);
		line.writeByte(0, 0);
		ColorParser.writeCp1252(line, text, (byte) 1);
		// Only the written part of the 100-byte buffer is sent, not its unused tail.
		player.send(PacketType.CHAT, Arrays.copyOf(line.array, line.offset * -1189653721));
	}

	@Test
	void anIgnoredPlayersLinesAreNotShown() throws Exception {
		try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass"); ChatTest.Player cal = new ChatTest.Player(server.port(), "Cal", "pass")) {
			ChatTest.runScript(ChatBuilder.ADD_IGNORE, "Bob");
			// Bob must not speak before the client holds his name as ignored, or his line could be
			// stored before the filter applies.
			waitFor(() -> client.cacheManager.isIgnoredUser(new Username("bob", TextTables.nameFormat), (byte) 84), "the stand-in answers with the ignored name");
			say(bob, "you cannot see me");
			say(cal, "but me you can");
			waitFor(() -> ChatTest.stored(client.PUBLIC_CHAT_TYPE, "cal", "but me you can"), "a line from another player is shown");
			// Bob spoke before Cal, so once Cal's line is stored, Bob's has had its turn; no wait
			// is needed for his absence.
			assertFalse(ChatTest.stored(client.PUBLIC_CHAT_TYPE, "bob", "you cannot see me"), "the ignored player's line is not shown");
			ChatTest.runScript(ChatBuilder.REMOVE_IGNORE, "Bob");
			waitFor(() -> !client.cacheManager.isIgnoredUser(new Username("bob", TextTables.nameFormat), (byte) 84), "the name leaves the ignore list");
			say(bob, "back again");
			waitFor(() -> ChatTest.stored(client.PUBLIC_CHAT_TYPE, "bob", "back again"), "lines show again after the name is removed");
		}
	}

	@Test
	void publicChatOffHidesTheLinesOfOthers() throws Exception {
		try (ChatTest.Player dan = new ChatTest.Player(server.port(), "Dan", "pass")) {
			// The first argument is the public mode (2 here); the other two stay the same between
			// both calls.
			ChatTest.runScript(ChatBuilder.SET_FILTERS, 2, 1, 0);
			waitFor(() -> client.pendingValue * 1325149585 == 2, "the public mode is set");
			say(dan, "anyone there");
			ChatTest.say(applet, "only me");
			waitFor(() -> ChatTest.stored(client.PUBLIC_CHAT_TYPE, "ivy", "only me"), "the player's own line is shown");
			// Dan spoke before Ivy's own line was stored, so this check runs after his line could
			// have arrived.
			assertFalse(ChatTest.stored(client.PUBLIC_CHAT_TYPE, "dan", "anyone there"), "another player's line is hidden");
			ChatTest.runScript(ChatBuilder.SET_FILTERS, 0, 1, 0);
			waitFor(() -> client.pendingValue * 1325149585 == 0, "the public mode is back on");
			say(dan, "hello again");
			waitFor(() -> ChatTest.stored(client.PUBLIC_CHAT_TYPE, "dan", "hello again"), "lines of others show again");
		}
	}
}
