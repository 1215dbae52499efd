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
 * goes to the server as one, not as public chat.
 */
class CommandTest {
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
	void aTypedCommandRunsAndGoesToTheServerNotToTheChat() throws Exception {
		boolean before = client.renderSelf;
		ChatTest.say(applet, "::renderself");
		waitFor(() -> server.game.commands().contains("ivy: renderself"), "the command reaches the server");
		assertEquals(!before, client.renderSelf, "the command ran in the client");
		assertTrue(server.game.chatLines().isEmpty(), "a command is not public chat");
	}
}
