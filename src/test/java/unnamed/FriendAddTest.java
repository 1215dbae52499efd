package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ChatBuilder;
import server.InterfaceBuilder;
import server.UpdateServer;

/**
 * Adding a friend from the client: the script's op sends the name, the stand-in keeps it in the
 * account's list and answers with its record, and the friend shows online when it logs in; a
 * name typed into the input line and a click on the root's Add friend button run the script,
 * and the root's lists show the friend with its world.
 */
class FriendAddTest {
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

	@Test
	void anAddedFriendIsSentAndShowsOnlineWhenItLogsIn() throws Exception {
		// The login's list must be in first, so findFriend below sees the server's answer to the
		// add.
		waitFor(() -> client.cacheManager.isReady(-2144225427), "the friend list comes at login");
		ChatTest.runScript(ChatBuilder.ADD_FRIEND, "Cal");
		Username cal = new Username("Cal", TextTables.nameFormat);
		waitFor(() -> client.cacheManager.friends.findFriend(cal, 1642580880) != null, "the stand-in answers with the friend's record");
		// Cal has no session yet, so it is listed but offline.
		assertFalse(FriendsTest.online("cal"));
		try (ChatTest.Player player = new ChatTest.Player(server.port(), "Cal", "pass")) {
			waitFor(() -> FriendsTest.online("cal"), "the friend shows online when the account logs in");
		}
		// Ivy is added before Cal is removed. Once the removal shows, the server has handled this
		// add too, so the null check below is not early.
		ChatTest.runScript(ChatBuilder.ADD_FRIEND, "Ivy");
		ChatTest.runScript(ChatBuilder.REMOVE_FRIEND, "Cal");
		waitFor(() -> client.cacheManager.friends.findFriend(cal, 1642580880) == null, "a removed friend leaves the list");
		assertNull(client.cacheManager.friends.findFriend(new Username("Ivy", TextTables.nameFormat), 1642580880), "the local player is not added");
	}

	@Test
	void aTypedNameAndAClickOnAddFriendAddAFriendWhoShowsWithItsWorld() throws Exception {
		try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass")) {
			// Keys are sent only once the input line exists and its editor is ready.
			waitFor(() -> ChatTest.component(InterfaceBuilder.INPUT_LINE) != null && ChatTest.component(InterfaceBuilder.INPUT_LINE).getEditor((byte) 0).isReady(0), "the input line has its font");
			// LoginScreenTest's helpers drive whatever applet is set here.
			LoginScreenTest.applet = applet;
			LoginScreenTest.type("bob");
			waitFor(() -> "bob".equals(ChatTest.component(InterfaceBuilder.INPUT_LINE).getTextField((byte) 0).getContent(565732990).getText((byte) -55)), "the name is typed");
			// The offset of 5 puts the click inside the first name button, not on its edge.
			LoginScreenTest.click(InterfaceBuilder.NAME_BUTTON_X[0] + 5, InterfaceBuilder.NAME_BUTTON_Y + 5);
			waitFor(() -> ChatTest.component(InterfaceBuilder.LISTS).text.contains("bob (world 1)"), "the lists show the friend with its world");
		}
	}
}
