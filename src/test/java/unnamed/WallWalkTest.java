package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.runelite.api.Point;
import server.UpdateServer;
import server.WorldBuilder;

/**
 * The world's wall, its sign and the rug stand in the scene each in its kind's place, drawn with
 * their models; a click beyond the wall's edge walks round the wall, over the rug and the wall's
 * own tiles; the wall hides a player behind it.
 */
class WallWalkTest {
	@TempDir
	Path temp;

	@Test
	void aClickBeyondTheWallWalksRoundIt() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Rounder", "secret");
			waitFor(() -> LoginTest.state() == 30 && PlayerWalkTest.playerTile() != null && CameraTest.drawnYaw() == 0 && GameState.scene.baseX != 0, "the local player in the view");
			int baseX = GameState.scene.baseX * -369730497;
			int baseY = GameState.scene.baseY * 94507959;
			// Scene units are 128 per tile, so the middle of a tile is tile * 128 + 64.
			waitFor(() -> (WorldBuilder.START_X - baseX) * 128 + 64 == InstanceCounter.instanceCount * -636850797, "the camera on the player");
			// The wall's eastern tile, south-east of the start tile, the wall's north edge between
			// them: the route goes west of the wall, over the rug and the wall's western tile.
			int x = WorldBuilder.WALL_X + 1 - baseX;
			int y = WorldBuilder.WALL_Y - baseY;
			// Each kind has its own slot in a tile's entities: the wall in 0, its sign in 2 and
			// the rug in 4.
			Entity[] wall = GameState.scene.scene.entitiesAt(0, x - 1, y);
			Entity rug = GameState.scene.scene.entitiesAt(0, x - 2, y)[4];
			waitFor(() -> wall[0].getModel() != null && wall[2].getModel() != null && rug.getModel() != null, "the wall, its sign and the rug drawn");
			Point[] at = {null};
			// The mouse is moved again on every poll until the scene reports the target tile under
			// it.
			waitFor(() -> {
				at[0] = AreaSoundWalkTest.ground(applet, x * 128 + 64, y * 128 + 64);
				for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
					listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0].getX(), at[0].getY(), 0, false));
				}
				int[] tile = GameState.scene.scene.mouseTile;
				// Indexes 1 and 2 hold the local x and y.
				return tile != null && tile[1] == x && tile[2] == y;
			}, "the wall's tile under the mouse");
			MenuTest.mouse(applet, at[0].getX(), at[0].getY(), false);
			List<String> walked = new ArrayList<>();
			// The tile is taken from the server, which holds the route actually walked.
			waitFor(() -> {
				int[] tile = server.game.tile("rounder");
				String step = tile[0] + "," + tile[1];
				// A tile is added only when it changes, so polling several times on one tile adds
				// no step.
				if (walked.isEmpty() || !walked.get(walked.size() - 1).equals(step)) {
					walked.add(step);
				}
				return tile[0] == x + baseX && tile[1] == y + baseY;
			}, "the player on the wall's tile");
			int wallX = WorldBuilder.WALL_X;
			int wallY = WorldBuilder.WALL_Y;
			// The 5 tiles include the start; the last 3 run along the wall's row, from its west
			// tile over the wall to the east tile.
			assertEquals(5, walked.size(), walked.toString());
			assertEquals(List.of((wallX - 1) + "," + wallY, wallX + "," + wallY, (wallX + 1) + "," + wallY), walked.subList(2, 5));

			// Round the wall again to the tile north of it: seen from the south, the wall stands
			// in front of the player's legs and hides them.
			waitFor(() -> {
				// y * 128 + 192 is the middle of tile y + 1.
				at[0] = AreaSoundWalkTest.ground(applet, x * 128 + 64, y * 128 + 192);
				for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
					listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0].getX(), at[0].getY(), 0, false));
				}
				int[] tile = GameState.scene.scene.mouseTile;
				return tile != null && tile[1] == x && tile[2] == y + 1;
			}, "the tile north of the wall under the mouse");
			MenuTest.mouse(applet, at[0].getX(), at[0].getY(), false);
			// This waits for both the camera and the server, so the frame below shows the player
			// on the new tile.
			waitFor(() -> y * 128 + 192 == FocusPoint.focusY * 956451141 && server.game.tile("rounder")[1] == y + 1 + baseY, "the camera on the player north of the wall");
			// A frame is read as it is drawn: the player's red above the wall shows that the
			// player has been drawn.
			SceneDrawTest.waitForFrame(() -> {
				Point feet = AreaSoundWalkTest.ground(applet, x * 128 + 64, y * 128 + 192);
				// The pixel is taken 4 pixels above the feet, where the wall covers the legs.
				int rgb = SceneDrawTest.pixel(feet.getX(), feet.getY() - 4);
				boolean red = false;
				// The player's red must appear somewhere in the 80 rows above the feet.
				for (int row = feet.getY() - 80; row < feet.getY(); row++) {
					red |= SceneDrawTest.loc(SceneDrawTest.pixel(feet.getX(), row));
				}
				// Grey here means red above 100, with the channels within 20 of each other.
				return red && (rgb >> 16 & 255) > 100 && Math.abs((rgb >> 16 & 255) - (rgb >> 8 & 255)) < 20 && Math.abs((rgb >> 8 & 255) - (rgb & 255)) < 20;
			}, "the wall's grey over the player's legs");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
