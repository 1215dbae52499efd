package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;

/**
 * The local player from the server's player packets: it stands on the start tile after login and
 * the camera follows it; a left click on the chat box, which takes clicks, walks nowhere; a left
 * click on the ground right after the pointer moves finds the route to the tile under the click,
 * sends the walk packet, and the server's player packets walk the player to the clicked tile,
 * flagged as the destination until the player stands on it.
 */
class PlayerWalkTest {
	@TempDir
	Path temp;

	/** The scene tile that the local player's path ends on: x, y. */
	static int[] playerTile() {
		Actor player = RestRequest.loader;
		return player == null ? null : new int[] {player.pathX[0], player.pathY[0]};
	}

	@Test
	void aClickOnTheGroundWalksThePlayerThere() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Walker", "secret");
			// A base of 0 means the scene has not been placed yet.
			waitFor(() -> LoginTest.state() == 30 && playerTile() != null && GameState.scene.baseX != 0, "the local player in the view");
			// Scene tiles are world tiles less the scene's base.
			int baseX = GameState.scene.baseX * -369730497;
			int baseY = GameState.scene.baseY * 94507959;
			assertEquals(WorldBuilder.START_X - baseX, playerTile()[0]);
			assertEquals(WorldBuilder.START_Y - baseY, playerTile()[1]);
			// The camera's x is at the centre of the tile: tile × 128 + 64, so tile 10 gives 1344.
			waitFor(() -> (WorldBuilder.START_X - baseX) * 128 + 64 == InstanceCounter.instanceCount * -636850797, "the camera on the player");

			// The mouse above the middle of the view, over the ground north of the player.
			int x = DrawUtil.width / 2 + 20;
			int y = DrawUtil.height / 2 - 70;
			for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
				listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
			}
			waitFor(() -> GameState.scene.scene.mouseTile != null, "the tile under the mouse");
			// The array is copied, so later checks compare against the tile as it was when
			// hovered.
			int[] target = GameState.scene.scene.mouseTile.clone();
			// The target must lie off the player's row so that the walk can be seen.
			assertNotEquals(WorldBuilder.START_Y - baseY, target[2]);
			// The chat box, over the ground drawn under the pointer, takes the click.
			for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
				listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 200, 420, 0, false));
			}
			// Waiting for the tile under the chat box to differ makes sure the click below is
			// handled at that position.
			waitFor(() -> GameState.scene.scene.mouseTile != null && !Arrays.equals(GameState.scene.scene.mouseTile, target), "the tile under the chat box");
			MenuTest.mouse(applet, 200, 420, false);
			int cycle = client.cycle * -2073252979;
			// After two cycles the click is handled, and a destination of 0 shows that no walk
			// started.
			waitFor(() -> client.cycle * -2073252979 > cycle + 1, "the click handled");
			assertEquals(0, client.destinationX);
			// The pointer jumps back to the ground with the click.
			MenuTest.mouse(applet, x, y, false);
			waitFor(() -> client.destinationX * -1064589619 == target[1] && client.destinationY * 1754051817 == target[2], "the destination flagged");
			// The server keeps world tiles, which are the scene tile plus the base.
			waitFor(() -> server.game.tile("walker")[0] == target[1] + baseX && server.game.tile("walker")[1] == target[2] + baseY, "the server walks the player to the tile");
			waitFor(() -> {
				Actor player = RestRequest.loader;
				// Units are 128 to a tile, with 64 reaching its centre. Tile 20 gives 2624.
				return player.pathX[0] == target[1] && player.pathY[0] == target[2] && player.stepCount * -1033576261 == 0 && player.x * -2138138423 == (target[1] << 7) + 64 && player.y * -1494548179 == (target[2] << 7) + 64;
			}, "the player walked to the tile");
			// The flag clears only once the player stands on the tile.
			waitFor(() -> client.destinationX == 0, "the destination flag cleared");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
