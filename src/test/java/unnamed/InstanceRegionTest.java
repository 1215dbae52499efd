package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;

/**
 * An account that the stand-in puts in an instance gets the instanced region message: the
 * client builds its scene chunk by chunk from the world's chunks that the message names (plane 0
 * here; the empty upper planes are flat), then goes on in game.
 */
class InstanceRegionTest {
	@TempDir
	Path temp;

	@Test
	void loadsTheInstancedRegion() throws Exception {
		// Read when the server starts; cleared in finally so that later tests get an ordinary
		// region.
		System.setProperty("server.instance.keeper", "true");
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Keeper", "secret");
			waitFor(() -> LoginTest.state() == 30 && GameState.scene.baseX != 0 && !client.mapLoading, "the game state once the instance is built");

			ClientPlayer view = GameState.scene;
			assertTrue(client.regionsFresh);
			int baseX = view.baseX * -369730497;
			int baseY = view.baseY * 94507959;
			// The base is the start's chunk origin less 48, six chunks west. For START_X 3222, 402
			// * 8 - 48 = 3168.
			assertEquals((WorldBuilder.START_X >> 3) * 8 - 48, baseX);
			int x = WorldBuilder.START_X - baseX;
			int y = WorldBuilder.START_Y - baseY;
			// The copied chunks' heights and the path's overlay; plane 1 is an empty chunk.
			assertEquals(-8 * (20 + (WorldBuilder.START_X & 63) / 8), view.tileHeights[0][x][y]);
			assertEquals(0, view.tileHeights[1][x][y]);
			assertEquals(1, view.scene.tilePaints.get(MenuUtils.tileKey(0, x, y))[0]);
			// The blocked tile and the loc's collision, copied with their chunks.
			int[][] flags = view.collisionMaps[0].flags;
			assertNotEquals(0, flags[WorldBuilder.BLOCKED_X - baseX][y]);
			assertNotEquals(0, flags[WorldBuilder.LOC_X - baseX][WorldBuilder.LOC_Y - baseY]);
			// The start tile itself carries no collision.
			assertEquals(0, flags[x][y]);
		} finally {
			applet.destroy();
			server.close();
			System.clearProperty("server.instance.keeper");
		}
	}
}
