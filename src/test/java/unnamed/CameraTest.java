package unnamed;

import static unnamed.ClientStartTest.waitFor;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;

/**
 * In game the camera looks at the local player on the start tile, and an arrow key held down turns it: the yaw that
 * the 3D view is drawn with follows, and the pitch stays within its bounds.
 */
class CameraTest {
	@TempDir
	Path temp;

	/**
	 * Only a press or a release is sent, so the key stays held across client cycles until it is
	 * released.
	 */
	static void key(client applet, int keyCode, boolean down) {
		for (KeyListener listener : applet.canvas.getKeyListeners()) {
			KeyEvent event = new KeyEvent(applet.canvas, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
			if (down) {
				listener.keyPressed(event);
			} else {
				listener.keyReleased(event);
			}
		}
	}

	/**
	 * -1 stands for "no camera yet", so the waits cannot pass before the scene has drawn once.
	 */
	static int drawnYaw() {
		int[] camera = GameState.scene.scene.camera;
		return camera == null ? -1 : camera[4];
	}

	@Test
	void theArrowKeysTurnTheCamera() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Turner", "secret");
			waitFor(() -> LoginTest.state() == 30 && GameState.scene.baseX != 0 && drawnYaw() == 0, "the 3D view drawn facing north");
			// The camera looks at the local player, who stands on the start tile.
			int baseX = GameState.scene.baseX * -369730497;
			// This is the centre of the start tile: 128 units per tile plus half a tile. If
			// START_X - baseX is 10, the camera is at 10 * 128 + 64 = 1344.
			waitFor(() -> (WorldBuilder.START_X - baseX) * 128 + 64 == InstanceCounter.instanceCount * -636850797, "the camera looks at the player's tile");

			key(applet, KeyEvent.VK_LEFT, true);
			// Turning left from 0 must reach a yaw above 1024, and turning right must bring it
			// back below.
			waitFor(() -> drawnYaw() > 1024, "the camera turned left");
			key(applet, KeyEvent.VK_LEFT, false);
			key(applet, KeyEvent.VK_RIGHT, true);
			waitFor(() -> drawnYaw() < 1024, "the camera turned right");
			key(applet, KeyEvent.VK_RIGHT, false);

			key(applet, KeyEvent.VK_UP, true);
			// Holding the key stops at 383, the highest pitch, and the pitch goes no further while
			// the key stays down.
			waitFor(() -> client.cameraPitch * 244705815 == 383, "the camera at its highest pitch");
			key(applet, KeyEvent.VK_UP, false);
			// The drawn camera takes the new pitch only in a later frame, so this waits rather
			// than asserts.
			waitFor(() -> GameState.scene.scene.camera[3] == 383, "the view drawn from above");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
