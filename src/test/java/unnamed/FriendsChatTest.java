/*
 * Checks the friends chat member list held in ScriptOps.scriptSlot. Bob joins his own chat, and
 * then a script joins Ivy to it. The list then follows Cal joining and logging out, and an empty
 * name makes Ivy leave, which clears the slot.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ChatBuilder;
import server.UpdateServer;

/**
 * The friends chat: joining through its op fills the member list from the stand-in's packet,
 * members who join or leave change it, and leaving empties it.
 */
class FriendsChatTest {
	@TempDir
	static Path temp;
	static UpdateServer server;
	static client applet;

	@BeforeAll
	static void logIn() throws Exception {
		System.setProperty("server.pow", "0");
		// Makes Ivy a friend of Bob on the server, which gives her rank 1 in his chat.
		System.setProperty("server.friends.bob", "Ivy");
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

	static int members() {
		// -1 stands for no chat at all, so it cannot be confused with a joined chat that is empty.
		return ScriptOps.scriptSlot == null ? -1 : ScriptOps.scriptSlot.size((short) 0);
	}

	static int rankOf(String name) {
		return ((FriendsChatMember) ScriptOps.scriptSlot.getByUsername(new Username(name, TextTables.nameFormat), 0)).rank * -607423937;
	}

	@Test
	void theMemberListFillsAndFollowsWhoJoinsAndLeaves() throws Exception {
		byte[] bobsChat = "bob\0".getBytes(StandardCharsets.ISO_8859_1);
		try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass")) {
			// Bob joins first, so his chat exists and he is its owner when Ivy joins; two members
			// are then expected.
			bob.send(PacketType.FRIENDS_CHAT_JOIN, bobsChat);
			ChatTest.runScript(ChatBuilder.JOIN_CHAT, "Bob");
			waitFor(() -> members() == 2, "the chat comes with its members");
			assertEquals("bob", ScriptOps.scriptSlot.title);
			assertEquals(7, rankOf("bob"), "the owner's rank");
			assertEquals(1, rankOf("ivy"), "a friend of the owner's rank");
			// The client keeps its own rank apart from the member entries.
			assertEquals(1, ScriptOps.scriptSlot.offset * -9692197, "the player's own rank");
			try (ChatTest.Player cal = new ChatTest.Player(server.port(), "Cal", "pass")) {
				cal.send(PacketType.FRIENDS_CHAT_JOIN, bobsChat);
				waitFor(() -> members() == 3, "a member who joins is added");
				assertEquals(0, rankOf("cal"));
			}
			// Closing Cal's socket logs him out, and the server removes him from the chat.
			waitFor(() -> members() == 2, "a member who logs out leaves");
			// An empty chat name means leave the current chat.
			ChatTest.runScript(ChatBuilder.JOIN_CHAT, "");
			waitFor(() -> ScriptOps.scriptSlot == null, "leaving empties the chat");
		}
	}
}
