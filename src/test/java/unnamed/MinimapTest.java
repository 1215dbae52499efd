package unnamed;

import static unnamed.ClientStartTest.waitFor;
import static unnamed.SceneDrawTest.grass;
import static unnamed.SceneDrawTest.path;
import static unnamed.SceneDrawTest.pixel;
import static unnamed.SceneDrawTest.waitForFrame;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import server.InterfaceBuilder;
import server.UpdateServer;
import server.WorldBuilder;
import server.WorldMapBuilder;

/**
 * The root's minimap in game, against the server stand-in: the loaded region's grass fills its
 * disc and the local player's white square marks its centre; when the player walks north, the
 * path by the start tile moves down the minimap by 4 pixels a tile. The ground item, the NPC and a
 * second player, a member of the clan channel, show as dots of their kinds' colours; the host's
 * minimap point of the player's tile is the centre.
 */
class MinimapTest {
	@TempDir
	Path temp;

	/** Whether a pixel of the minimap shows that colour. */
	static boolean shows(int rgb) {
		// Scans the whole square around the disc, so the corners outside the disc are searched
		// too.
		for (int y = InterfaceBuilder.MINIMAP_Y; y < InterfaceBuilder.MINIMAP_Y + WorldMapBuilder.MINIMAP_SIZE; y++) {
			for (int x = InterfaceBuilder.MINIMAP_X; x < InterfaceBuilder.MINIMAP_X + WorldMapBuilder.MINIMAP_SIZE; x++) {
				if ((pixel(x, y) & 0xffffff) == rgb) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void showsTheRegionsFloorTheDotsAndFollowsThePlayer() throws Exception {
		System.setProperty("server.pow", "0");
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass")) {
			int bobX = WorldBuilder.START_X - 3;
			int bobY = WorldBuilder.START_Y - 3;
			// The walk packet: a leading 1, then x and y each as two bytes, high byte first.
			bob.send(PacketType.WALK, new byte[] {1, (byte) (bobX >> 8), (byte) bobX, (byte) (bobY >> 8), (byte) bobY});
			LoginTest.logIn(applet, "Wren", "secret");
			waitFor(() -> LoginTest.state() == 30 && PlayerWalkTest.playerTile() != null, "the region and the local player");
			int centreX = InterfaceBuilder.MINIMAP_X + WorldMapBuilder.MINIMAP_SIZE / 2;
			int centreY = InterfaceBuilder.MINIMAP_Y + WorldMapBuilder.MINIMAP_SIZE / 2;
			// White at the centre is the player's square. Grass 20 pixels east and 20 pixels north
			// shows the disc is filled around it.
			waitForFrame(() -> (pixel(centreX, centreY) & 0xffffff) == 0xffffff
					&& grass(pixel(centreX + 20, centreY)) && grass(pixel(centreX, centreY - 20)), "the player's square on the grass");
			// Bob, who walks 3 tiles south-west, is a member of the clan channel that each player joins.
			waitForFrame(() -> shows(WorldMapBuilder.DOT_COLORS[0]) && shows(WorldMapBuilder.DOT_COLORS[1]) && shows(WorldMapBuilder.DOT_COLORS[6]),
					"the ground item's, the NPC's and Bob's dots");

			// The scene's base tile, which turns world tiles into scene-local ones.
			int baseX = GameState.scene.baseX * -369730497;
			int baseY = GameState.scene.baseY * 94507959;
			// The host's minimap point of the player's tile is the centre, where its square is drawn.
			LocalPoint start = new LocalPoint((WorldBuilder.START_X - baseX) * 128 + 64, (WorldBuilder.START_Y - baseY) * 128 + 64);
			waitFor(() -> Perspective.localToMinimap(applet, start).getX() == centreX && Perspective.localToMinimap(applet, start).getY() == centreY, "the host's minimap point of the player's tile");
			int x = DrawUtil.width / 2 + 20;
			int y = DrawUtil.height / 2 - 70;
			for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
				listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
			}
			waitFor(() -> GameState.scene.scene.mouseTile != null, "the tile under the mouse");
			// Cloned so that later frames cannot change the target the walk is checked against.
			int[] target = GameState.scene.scene.mouseTile.clone();
			for (MouseListener listener : applet.canvas.getMouseListeners()) {
				listener.mousePressed(new MouseEvent(applet.canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
				listener.mouseReleased(new MouseEvent(applet.canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
			}
			waitFor(() -> {
				Actor player = RestRequest.loader;
				// target[1] and target[2] are the scene-local tile. Shifting by 7 and adding 64
				// gives its centre in local units.
				return player.x * -2138138423 == (target[1] << 7) + 64 && player.y * -1494548179 == (target[2] << 7) + 64;
			}, "the player walked north");
			int east = target[1] + baseX - WorldBuilder.START_X;
			int north = target[2] + baseY - WorldBuilder.START_Y;
			// The path's northernmost tile, 4 tiles north of the start tile, and the grass north of it.
			int pathY = centreY + 4 * (north - 4);
			waitForFrame(() -> path(pixel(centreX - 4 * east, pathY)) && grass(pixel(centreX - 4 * east, pathY - 4)), "the path's end where the player's walk puts it");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
