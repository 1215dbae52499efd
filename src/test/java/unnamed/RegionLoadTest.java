package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;

/**
 * After login the stand-in's region message loads the map squares around the start tile from the
 * cache: the client waits in game state 25 until they are built into its world view, then goes
 * on in game with the tiles' heights, floors and collision set.
 */
class RegionLoadTest {
	@TempDir
	Path temp;

	@Test
	void loadsTheRegionAroundTheStartTile() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Walker", "secret");
			// The rebuild moves the view's base and sets state 25; state 30 comes back once it is built.
			waitFor(() -> LoginTest.state() == 30 && GameState.scene.baseX != 0 && !client.mapLoading, "the game state once the map is built");

			ClientPlayer view = GameState.scene;
			// The same view must be reachable from the scene, the world view field and the head of
			// the view list.
			assertSame(view, GameAssets.worldView);
			assertSame(view, client.worldViews.getHead(0));
			int baseX = view.baseX * -369730497;
			int baseY = view.baseY * 94507959;
			// The base is the start tile's 8-tile chunk moved 48 tiles west and south; a start x
			// of 3222 gives chunk 402 and base 3168.
			assertEquals((WorldBuilder.START_X >> 3) * 8 - 48, baseX);
			assertEquals((WorldBuilder.START_Y >> 3) * 8 - 48, baseY);
			// Tile arrays are indexed from the base, not by world coordinates.
			int x = WorldBuilder.START_X - baseX;
			int y = WorldBuilder.START_Y - baseY;
			// The terrain's height on plane 0 and the empty plane above it 240 higher.
			int height = -8 * (20 + (WorldBuilder.START_X & 63) / 8);
			assertEquals(height, view.tileHeights[0][x][y]);
			assertEquals(height - 240, view.tileHeights[1][x][y]);
			// The path's overlay and the grass underlay.
			// The scene's tiles: the path's overlay gives its tile a shape, the grass is plain.
			int[] path = view.scene.tilePaints.get(MenuUtils.tileKey(0, x, y));
			int[] grass = view.scene.tilePaints.get(MenuUtils.tileKey(0, x + 3, y));
			assertEquals(1, path[0]);
			assertEquals(0, grass[0]);
			assertEquals(height, grass[3]);
			// The blocked tile's flag, and the loc's collision; the tiles around them are free.
			int blockedX = WorldBuilder.BLOCKED_X - baseX;
			// The blocked tile carries flag 1 and its own collision, apart from the loc's.
			assertEquals(1, view.tileFlags[0][blockedX][y]);
			int[][] flags = view.collisionMaps[0].flags;
			assertNotEquals(0, flags[blockedX][y]);
			assertNotEquals(0, flags[WorldBuilder.LOC_X - baseX][WorldBuilder.LOC_Y - baseY]);
			// The start tile must stay walkable, or the player would stand on blocked ground.
			assertEquals(0, flags[x][y]);
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
