package unnamed;

import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.InterfaceBuilder;
import server.UpdateServer;
import server.WorldBuilder;
import server.WorldMapBuilder;

/**
 * A click on the minimap (a root component made one: content type 1338 with a mask sprite, over
 * the sky) 12 pixels east of its middle, the camera facing north, sends the minimap walk to the tile 3 tiles
 * east of the player; the destination is flagged, the stand-in walks the player there and the
 * flag is cleared.
 */
class MinimapWalkTest {
	@TempDir
	Path temp;

	@Test
	void aClickOnTheMinimapWalksThePlayer() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Mapwalker", "secret");
			// A non-zero baseX waits for the region, so the base read below is not the starting
			// zero.
			waitFor(() -> LoginTest.state() == 30 && PlayerWalkTest.playerTile() != null && CameraTest.drawnYaw() == 0 && GameState.scene.baseX != 0, "the local player in the view");
			int baseX = GameState.scene.baseX * -369730497;
			int baseY = GameState.scene.baseY * 94507959;
			ScriptContext2 minimap = ClientUtils.cache.lookup(InterfaceBuilder.ROOT << 16 | InterfaceBuilder.MINIMAP, 0);
			int left = InterfaceBuilder.MINIMAP_X;
			int top = InterfaceBuilder.MINIMAP_Y;
			int width = WorldMapBuilder.MINIMAP_SIZE;
			int height = WorldMapBuilder.MINIMAP_SIZE;
			waitFor(() -> client.minimap == minimap, "the minimap drawn");
			// The camera must be centred on the player's tile for a minimap offset to map to a
			// tile offset from the player.
			waitFor(() -> (WorldBuilder.START_X - baseX) * 128 + 64 == InstanceCounter.instanceCount * -636850797, "the camera on the player");
			// 12 pixels east of the middle, at 4 pixels a tile with the camera facing north, is 3
			// tiles east.
			MenuTest.mouse(applet, left + width / 2 + 12, top + height / 2, false);
			int[] target = {WorldBuilder.START_X + 3 - baseX, WorldBuilder.START_Y - baseY};
			waitFor(() -> client.destinationX * -1064589619 == target[0] && client.destinationY * 1754051817 == target[1], "the destination flagged");
			waitFor(() -> java.util.Arrays.equals(PlayerWalkTest.playerTile(), target), "the player on the tile");
			// A raw 0 is the cleared flag.
			waitFor(() -> client.destinationX == 0, "the destination flag cleared");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
