package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;
import static unnamed.InterfaceTest.pixel;
import static unnamed.InterfaceTest.shows;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldMapBuilder;

/**
 * The world map in game, against the server stand-in: the panel that the button opens shows it
 * around the player's tile, with its regions' ground and the path's overlay, and its icon; Page Up steps the zoom in
 * (and it stays within 1 to 8), and a drag pans it, over the section's one chunk of ground.
 */
class WorldMapTest {
	@TempDir
	Path temp;

	/** The map component's box: the panel layer at (560, 80), the map 40 below its top. */
	static final int LEFT = 560;
	static final int TOP = 120;
	static final int WIDTH = 200;
	static final int HEIGHT = 210;

	/**
	 * Events go straight to the listeners with the button held, so a press, drags and a release
	 * are seen as one drag.
	 */
	static void mouse(client applet, int id, int x, int y) {
		for (MouseListener listener : applet.canvas.getMouseListeners()) {
			MouseEvent event = new MouseEvent(applet.canvas, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
			if (id == MouseEvent.MOUSE_PRESSED) {
				listener.mousePressed(event);
			} else if (id == MouseEvent.MOUSE_RELEASED) {
				listener.mouseReleased(event);
			} else {
				((java.awt.event.MouseMotionListener) listener).mouseDragged(event);
			}
		}
	}

	/** Presses and releases a key on the canvas's key listeners, as in one cycle. */
	static void press(client applet, int keyCode) {
		// Both events share one timestamp, so the press and the release fall in one cycle.
		long now = System.currentTimeMillis();
		for (java.awt.event.KeyListener listener : applet.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(applet.canvas, KeyEvent.KEY_PRESSED, now, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
			listener.keyReleased(new KeyEvent(applet.canvas, KeyEvent.KEY_RELEASED, now, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		}
	}

	/** The screen x of the icon's tile at the given zoom, with the map centred on centreX. */
	static int iconX(ResourceCache map, float zoom) {
		// Zoom is pixels per tile; at zoom 4 an icon 5 tiles east of centre is drawn at 560 + 100
		// + 20 = 680.
		return LEFT + WIDTH / 2 + (int) ((WorldMapBuilder.ICON_X - map.centreX) * zoom);
	}

	/** The screen x and y of the middle of a tile, as the map draws it in the box now. */
	static int tileX(ResourceCache map, int x) {
		int zoom = (int) map.getWorldMapZoom();
		// The tile count across the box is rounded up and halved; at zoom 4 that is 203 / 4 = 50,
		// then 25, so centreX maps to 560 + 100 + 2 = 662.
		return LEFT + (x - map.centreX + (WIDTH + zoom - 1) / zoom / 2) * zoom + zoom / 2;
	}

	static int tileY(ResourceCache map, int y) {
		int zoom = (int) map.getWorldMapZoom();
		// Y grows upward from the box's bottom; at zoom 4 that gives 213 / 4 = 53, then 26, so
		// centreY maps to 330 - 108 + 2 = 224.
		return TOP + HEIGHT - (y - map.centreY + (HEIGHT + zoom - 1) / zoom / 2 + 1) * zoom + zoom / 2;
	}

	@Test
	void opensOnThePlayersAreaWithItsIconZoomsAndPans() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Wren", "secret");
			waitFor(() -> LoginTest.state() == 30, "the game state after login");
			waitFor(() -> applet.getWorldMap() != null && IntRecord.scriptType.view.isReady(), "the world map is made and loaded");
			ResourceCache map = IntRecord.scriptType;
			// The focus is held in units of 128 per tile, so shifting by 7 gives the local tile,
			// and adding the base gives the world tile.
			int focusX = (ScriptPool.focus.getX((byte) 0) >> 7) + GameState.scene.baseX * -369730497;
			int focusY = (ScriptPool.focus.getY(0) >> 7) + GameState.scene.baseY * 94507959;
			waitFor(() -> map.centreX == focusX && map.centreY == focusY, "the map is centred on the player's tile");
			// The map opens at zoom 4.
			assertEquals(4.0F, applet.getWorldMap().getWorldMapZoom());

			LoginScreenTest.applet = applet;
			LoginScreenTest.click(600, 20);
			waitFor(() -> map.boxWidth == WIDTH && map.boxX == LEFT && map.boxY == TOP, "the panel's world map is drawn");
			SceneDrawTest.waitForFrame(() -> pixel(LEFT + 10, TOP + HEIGHT - 10) == WorldMapBuilder.GROUND, "the region's ground");
			SceneDrawTest.waitForFrame(() -> SceneDrawTest.path(pixel(LEFT + WIDTH / 2 + 1, TOP + 99)), "the path's overlay two tiles north of the player");
			SceneDrawTest.waitForFrame(() -> shows(iconX(map, 4.0F) - 12, TOP, 24, HEIGHT, WorldMapBuilder.ICON_COLOR), "the icon at its tile");

			press(applet, KeyEvent.VK_PAGE_UP);
			waitFor(() -> map.getWorldMapZoom() == 5.0F, "Page Up steps the zoom in");
			SceneDrawTest.waitForFrame(() -> shows(iconX(map, 5.0F) - 12, TOP, 24, HEIGHT, WorldMapBuilder.ICON_COLOR), "the icon further out at the new scale");
			// Each press waits for two cycles so that no press is lost; from 5 three presses reach
			// 8, and the fourth tests the cap.
			for (int step = 0; step < 4; step++) {
				int cycles = applet.cycles;
				press(applet, KeyEvent.VK_PAGE_UP);
				waitFor(() -> applet.cycles > cycles + 1, "a cycle runs");
			}
			waitFor(() -> map.getWorldMapZoom() == 8.0F, "the zoom stops at 8");
			// Seven presses reach 1 from 8, and the eighth tests the floor.
			for (int step = 0; step < 8; step++) {
				int cycles = applet.cycles;
				press(applet, KeyEvent.VK_PAGE_DOWN);
				waitFor(() -> applet.cycles > cycles + 1, "a cycle runs");
			}
			waitFor(() -> map.getWorldMapZoom() == 1.0F, "the zoom stops at 1");
			press(applet, KeyEvent.VK_PAGE_UP);
			waitFor(() -> map.getWorldMapZoom() == 2.0F, "Page Up steps it in again");

			// At zoom 2, dragging 40 pixels left and 16 down moves the centre 20 tiles east and 8
			// north.
			mouse(applet, MouseEvent.MOUSE_PRESSED, LEFT + 100, TOP + 100);
			mouse(applet, MouseEvent.MOUSE_DRAGGED, LEFT + 60, TOP + 116);
			int cycles = applet.cycles;
			// Cycles run while the button is held, so the drag is taken before the release.
			waitFor(() -> applet.cycles > cycles + 2, "cycles run");
			mouse(applet, MouseEvent.MOUSE_RELEASED, LEFT + 60, TOP + 116);
			waitFor(() -> map.centreX == focusX + 20 && map.centreY == focusY + 8, "the drag pans the map");
			// The section's chunk shows ground 3 tiles north of its corner, and background 10
			// tiles south of it.
			SceneDrawTest.waitForFrame(() -> pixel(tileX(map, WorldMapBuilder.SECTION_X + 2), tileY(map, WorldMapBuilder.SECTION_Y + 3)) == WorldMapBuilder.GROUND
					&& pixel(tileX(map, WorldMapBuilder.SECTION_X + 2), tileY(map, WorldMapBuilder.SECTION_Y - 10)) == WorldMapBuilder.BACKGROUND, "the section's chunk on the area's background");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
