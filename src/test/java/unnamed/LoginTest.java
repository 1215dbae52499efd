package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.type;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;

/**
 * The login through the start, as the launcher runs it, against the server stand-in: a new name
 * logs in, a dropped connection logs in again into the same session, logout returns to the title
 * screen, a wrong password shows its screen, and after a session lost for good the keys typed on
 * the title screen log in, and then those typed in game reach the new session's input line.
 */
class LoginTest {
	@TempDir
	Path temp;

	/**
	 * The client's game state; the tests here wait for 10 on the title screen and 30 in game.
	 */
	static int state() {
		return client.gameState * -41867285;
	}

	/** Empties the name and the password field of what they hold, and types the two into them. */
	static void logIn(client applet, String name, String password) throws InterruptedException {
		waitFor(() -> state() == 10 && AudioConfig.screenState * 1236758477 == 2, "the login box is shown");
		// When selection index 1 is active, a Tab moves the typing back to the name field first,
		// so the name never lands in the password.
		if (AudioConfig.selectionIndex * 416222615 == 1) {
			type(applet, KeyEvent.VK_TAB, '\t');
		}
		// Eight BackSpaces clear the field first. A value longer than eight characters already in
		// the field would keep its leading characters ahead of the new text.
		for (char c : ("\b\b\b\b\b\b\b\b" + name).toCharArray()) {
			type(applet, KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
		type(applet, KeyEvent.VK_TAB, '\t');
		for (char c : ("\b\b\b\b\b\b\b\b" + password).toCharArray()) {
			type(applet, KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
		type(applet, KeyEvent.VK_ENTER, '\n');
	}

	/** Presses and releases the left button at (x, y) on the canvas, as a user's click arrives. */
	static void click(client applet, int x, int y) {
		// The listeners are called directly rather than through the event queue, so the press and
		// the release reach the client at once and in that order.
		for (MouseListener listener : applet.canvas.getMouseListeners()) {
			listener.mousePressed(new MouseEvent(applet.canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			listener.mouseReleased(new MouseEvent(applet.canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		}
	}

	@Test
	void logsInReconnectsLogsOutAndRefusesAWrongPassword() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			logIn(applet, "Alice", "secret");
			waitFor(() -> state() == 30, "the game state after login");
			assertTrue(server.game.isLoggedIn("alice"));

			// The connection drops; the client logs in again into the same session.
			SocketStream dropped = client.packetWriter.getSocket(0);
			// Closing the client's own socket drops the connection. The wait then needs a socket
			// other than this one, so a reconnect is seen, not the old stream.
			dropped.close();
			waitFor(() -> state() == 30 && client.packetWriter.getSocket(0) != dropped, "the session is taken up again");
			assertTrue(server.game.isLoggedIn("alice"));

			// The root interface's Logout runs script op 3620: the logout packet; the server ends
			// the session.
			waitFor(() -> client.rootInterface * 132738463 != -1, "the root interface is open");
			click(applet, 700, 25);
			waitFor(() -> !server.game.isLoggedIn("alice"), "the server ends the session");
			waitFor(() -> state() == 10, "the title screen after logout");

			logIn(applet, "alice", "wrong");
			waitFor(() -> AudioConfig.screenState * 1236758477 == 3, "the wrong password's screen");
			assertEquals(10, state());
			assertFalse(server.game.isLoggedIn("alice"));

			// The server goes away in game and logging in again fails: back on the title screen
			// the typed keys go to the login box, not to the lost session's input line.
			click(applet, LoginScreenTest.centre(), 276);
			logIn(applet, "alice", "secret");
			// A target on the input line shows that the lost session has its root interface loaded
			// before the server goes away.
			waitFor(() -> state() == 30 && Clock.activeInstance.target != null, "the input line takes the keys");
			server.close();
			// Closing the client's socket starts the reconnect, which fails because the server is
			// closed.
			client.packetWriter.getSocket(0).close();
			waitFor(() -> state() == 10, "the title screen after the failed reconnect");
			// The same cache and port, so the client reaches the new server with nothing changed
			// on its side.
			UpdateServer restarted = new UpdateServer(temp.resolve("cache").toFile(), server.port(), 1).start();
			click(applet, LoginScreenTest.centre(), 311);
			logIn(applet, "erin", "pw3");
			waitFor(() -> state() == 30, "the name typed on the title screen logs in");
			assertTrue(restarted.game.isLoggedIn("erin"));
			// The new session loads its root interface again, so its input line takes the keys;
			// BackSpace takes back the last one typed.
			ChatTest.say(applet, "hix\b");
			waitFor(() -> !restarted.game.chatLines().isEmpty(), "the line typed in the new session is sent");
			assertEquals("erin: hi", restarted.game.chatLines().get(0));
			restarted.close();
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
