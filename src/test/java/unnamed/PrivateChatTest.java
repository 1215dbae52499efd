/*
 * Logs in once for the whole class. Bob is a second connection that takes part in the exchange,
 * and the test sends Ivy's private message to him by running a client script. His reply is then
 * checked in the stored chat lines and in the chat box text. After that, private chat is turned
 * off and a public line is used to show that a later private message is dropped.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
 * Private messages from the client's script (op 5009) reach the other player, Huffman-coded,
 * and the answer comes back, which the chat box shows with its sender; with private chat off,
 * messages received are not shown.
 */
class PrivateChatTest {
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
		// Tests start only once the login has reached game state 30.
		waitFor(() -> LoginTest.state() == 30, "the game state after login");
	}

	@AfterAll
	static void close() throws Exception {
		applet.destroy();
		server.close();
	}

	@Test
	void aMessageGoesOutAndTheAnswerComesBackUnlessPrivateChatIsOff() throws Exception {
		try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass")) {
			ChatTest.runScript(ChatBuilder.SEND_PRIVATE, "Bob", "are you there");
			PacketBuffer heard = new PacketBuffer(bob.await(ServerPacket.PRIVATE_MESSAGE));
			// The sender arrives lower-cased, even though the login was "Ivy".
			assertEquals("ivy", heard.readString(0));
			assertEquals("are you there", TextCodec.readLongString(heard));

			bob.send(PacketType.PRIVATE_MESSAGE, ChatTest.privateMessage("Ivy", "yes I am"));
			waitFor(() -> ChatTest.stored(client.PRIVATE_MESSAGE_TYPE, "bob", "yes I am"), "the answer is shown");
			waitFor(() -> ChatTest.component(InterfaceBuilder.CHAT_TEXT).text.endsWith("From bob: yes I am"), "the chat box shows the message with its sender");

			ChatTest.runScript(ChatBuilder.SET_FILTERS, 0, 0, 0);
			// A handler id of zero is what the code takes as private chat being off.
			waitFor(() -> RestRequest.handler != null && RestRequest.handler.id * 2055996397 == 0, "private chat is off");
			bob.send(PacketType.PRIVATE_MESSAGE, ChatTest.privateMessage("Ivy", "hidden"));
			// Bob's public line is sent after the hidden message, so once it appears the hidden
			// one would already have been stored if it were going to be shown.
			ChatFilterTest.say(bob, "after it");
			waitFor(() -> ChatTest.stored(client.PUBLIC_CHAT_TYPE, "bob", "after it"), "the public line sent after the message is shown");
			assertFalse(ChatTest.stored(client.PRIVATE_MESSAGE_TYPE, "bob", "hidden"), "a message received while private chat is off is not shown");
			waitFor(() -> ChatTest.component(InterfaceBuilder.CHAT_TEXT).text.endsWith("From bob: yes I am<br>bob: after it"), "the chat box shows the lines of both kinds, the newest at the bottom");
		}
	}
}
