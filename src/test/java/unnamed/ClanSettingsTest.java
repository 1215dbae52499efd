package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ChatBuilder;
import server.UpdateServer;

/**
 * The clan's settings: the whole settings come at login, and the stand-in's changes (a member
 * added, muted, removed) change them as the clan ops read them.
 */
class ClanSettingsTest {
	@TempDir
	static Path temp;
	static UpdateServer server;
	static client applet;

	@BeforeAll
	static void logIn() throws Exception {
		System.setProperty("server.pow", "0");
		server = ClientStartTest.startServer(temp);
		applet = ClientStartTest.launch();
		LoginTest.logIn(applet, "Ivy", "secret");
		waitFor(() -> LoginTest.state() == 30, "the game state after login");
	}

	@AfterAll
	static void close() throws Exception {
		applet.destroy();
		server.close();
	}

	/** Runs the script that reads the settings through the ops, and waits for its answers. */
	static void read(int members, int muted) throws InterruptedException {
		// Reset first, so the wait cannot pass on an answer from an earlier read. After read(2,
		// 0), the member count is already 2.
		VarpBits2.varpValues[ChatBuilder.MEMBER_COUNT_VARP] = -1;
		// The answers land in the two varps that the wait checks.
		ChatTest.runScript(ChatBuilder.READ_SETTINGS, 0, 1);
		waitFor(() -> VarpBits2.varpValues[ChatBuilder.MEMBER_COUNT_VARP] == members && VarpBits2.varpValues[ChatBuilder.MEMBER_MUTED_VARP] == muted, members + " members, the second muted: " + muted);
	}

	@Test
	void theSettingsComeAtLoginAndFollowTheChanges() throws Exception {
		waitFor(() -> client.records[0] != null, "the settings come at login");
		assertEquals("Chatters", client.records[0].name);
		try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass")) {
			waitFor(() -> client.records[0].entryCount * 1923713233 == 2, "a member who joins is added");
			read(2, 0);
			// Typed as chat commands, which the server turns into settings changes.
			ChatTest.say(applet, "::mute bob");
			// The flags have to cover both members before the second one can be checked.
			waitFor(() -> client.records[0].flags.length == 2 && client.records[0].flags[1], "the change mutes the member");
			read(2, 1);
			ChatTest.say(applet, "::remove bob");
			waitFor(() -> client.records[0].entryCount * 1923713233 == 1, "a removed member leaves");
			assertEquals("ivy", client.records[0].names[0]);
		}
	}
}
