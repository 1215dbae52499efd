/*
 * Logs in a fresh account, finds a pixel of the loc in the drawn 3D view and checks the
 * right-click menu over it. The mouse is first moved there and the test waits for the loc's
 * entries to be listed under it, then a right click opens the menu, whose rows are read top first
 * and compared with the expected four. A left click on the second row must close the menu and make
 * the server record the loc's option with the loc and its tile.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;

/**
 * The right-click menu: over the loc it lists the loc's examine entry and option, Walk here and
 * Cancel; choosing the loc's option closes the menu and sends OPLOC with the loc and its tile.
 */
class MenuTest {
	@TempDir
	Path temp;

	/**
	 * Moves to (x, y), then presses and releases; a right press also carries the meta mask and is
	 * marked as a popup trigger. No cycle is waited for.
	 */
	static void mouse(client applet, int x, int y, boolean right) {
		for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
			listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
		}
		for (MouseListener listener : applet.canvas.getMouseListeners()) {
			listener.mousePressed(new MouseEvent(applet.canvas, MouseEvent.MOUSE_PRESSED, 0, right ? InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, right, right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
			listener.mouseReleased(new MouseEvent(applet.canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
		}
	}

	/** The open menu's rows, top first. */
	static List<String> rows() {
		// The menu keeps its entries bottom first, so row r reads entry optionCount - 1 - r; with
		// four entries row 0 is entry 3.
		List<String> rows = new ArrayList<>();
		for (int row = 0; row < client.menu.optionCount; row++) {
			rows.add(client.menuText(client.menu.optionCount - 1 - row));
		}
		return rows;
	}

	@Test
	void aRightClickListsTheEntriesUnderTheMouseAndOneSendsItsPacket() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Chooser", "secret");
			waitFor(() -> LoginTest.state() == 30 && RestRequest.loader != null && CameraTest.drawnYaw() == 0, "the 3D view with the player");
			int middleX = DrawUtil.width / 2;
			int middleY = DrawUtil.height / 2;
			int[] at = new int[2];
			// Searches the upper half of the picture, from the middle column to the right edge,
			// for the first loc pixel, and aims 2 pixels right of and below it, inside the loc.
			SceneDrawTest.waitForFrame(() -> {
				for (int y = 0; y < middleY; y++) {
					int x = SceneDrawTest.find(SceneDrawTest::loc, y, middleX, DrawUtil.width);
					if (x != -1) {
						at[0] = x + 2;
						at[1] = y + 2;
						return true;
					}
				}
				return false;
			}, "a pixel of the loc");
			// A plain move first, so that the entries under the mouse include the loc's before the
			// right click opens the menu.
			for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
				listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0], at[1], 0, false));
			}
			waitFor(() -> !client.menuOpen && client.menu.optionCount > 2, "the loc's entries under the mouse");
			mouse(applet, at[0], at[1], true);
			waitFor(() -> client.menuOpen, "the open menu");
			// The loc's name carries the colour tag that the menu puts before it.
			String stone = ColorCode.colorTag(65535, 0) + "Stone";
			assertEquals(List.of("Examine " + stone, WorldBuilder.LOC_OPTION + " " + stone, "Walk here", "Cancel"), rows());

			// A left click on the second row chooses the loc's option.
			mouse(applet, client.menuBox[0] + 5, client.menuBox[1] + client.MENU_TITLE + client.MENU_ROW + 5, false);
			waitFor(() -> !client.menuOpen, "the menu closes");
			// The server's record of the option is polled until it arrives, then compared as a
			// whole.
			waitFor(() -> server.game.locOption("chooser") != null, "the server hears the option");
			assertArrayEquals(new int[] {1, WorldBuilder.LOC, WorldBuilder.LOC_X, WorldBuilder.LOC_Y}, server.game.locOption("chooser"));
		} finally {
			// Runs even when a wait fails, so the client and the server are always closed.
			applet.destroy();
			server.close();
		}
	}
}
