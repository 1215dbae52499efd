/*
 * Checks that a chat-box line starting with "::" runs as a client command and reaches the server
 * as a command, not as public chat. One client logs in as a developer, so the last step can check
 * that a developer-only command drops the connection and the client logs in again.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;

/**
 * Typed commands: a line that starts with "::" in the chat box runs as a command (op 5020) and
 * goes to the server as one, not as public chat; a developer's command drops the connection.
 */
class CommandTest {
	@TempDir
	static Path temp;
	static UpdateServer server;
	static client applet;

	@BeforeAll
	static void logIn() throws Exception {
		System.setProperty("server.pow", "0");
		// Makes the server give the account "ivy" developer level 2, which the wait before the
		// drop checks.
		System.setProperty("server.developer.ivy", "2");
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
	void typedCommandsRunAndGoToTheServerNotToTheChat() throws Exception {
		// The toggle is compared with its starting value, so the test does not depend on the
		// default.
		boolean before = client.renderSelf;
		ChatTest.say(applet, "::renderself");
		waitFor(() -> server.game.commands().contains("ivy: renderself"), "the command reaches the server");
		assertEquals(!before, client.renderSelf, "the command ran in the client");
		// Holds only because no public chat is sent in this class.
		assertTrue(server.game.chatLines().isEmpty(), "a command is not public chat");

		waitFor(() -> client.developerLevel * 1771896959 == 2, "the stand-in sends the developer level");
		// The socket object is kept so a reconnect shows as a different object, not just as the
		// same game state.
		Object socket = client.packetWriter.getSocket(0);
		ChatTest.say(applet, "::clientdrop");
		waitFor(() -> client.packetWriter.getSocket(0) != socket && LoginTest.state() == 30, "the client drops the connection and logs in again");
		assertTrue(server.game.isLoggedIn("ivy"));
	}
}
