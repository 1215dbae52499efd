/*
 * Moves the mouse once in game by calling the canvas's motion listeners directly, then checks that
 * the server's record for the account holds that position with a time between the move and the
 * check. The server and client are started before login and torn down in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;

/** In game the mouse's positions are recorded and sent in their packet, which the server reads. */
class MouseRecordingTest {
	@TempDir
	Path temp;

	@Test
	void sendsRecordedMousePositions() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Dave", "secret");
			waitFor(() -> LoginTest.state() == 30, "the game state after login");
			// The event's time and the lower bound for the recorded time come from this one clock
			// reading.
			long before = System.currentTimeMillis();
			for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
				listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, before, 0, 123, 45, 0, false));
			}
			// Records are looked up by the lower-cased name, "dave" for the login "Dave"; each
			// record is x, y and then the time.
			waitFor(() -> server.game.mouse("dave").stream().anyMatch(r -> r[0] == 123 && r[1] == 45), "the position arrives");
			long[] reading = server.game.mouse("dave").stream().filter(r -> r[0] == 123).findFirst().get();
			assertTrue(reading[2] >= before && reading[2] <= System.currentTimeMillis(), "the reading's time");
		} finally {
			applet.destroy();
			// Joining the client thread after destroy means the client has stopped before the
			// server is closed.
			applet.thread.join();
			server.close();
		}
	}
}
