package unnamed;

import static unnamed.ClientStartTest.waitFor;
import static unnamed.SceneDrawTest.grass;
import static unnamed.SceneDrawTest.pixel;
import static unnamed.SceneDrawTest.waitForFrame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.InterfaceBuilder;
import server.UpdateServer;
import server.WorldMapBuilder;

/**
 * The root's minimap in game, against the server stand-in: the loaded region's grass fills its
 * disc, and the local player's white square marks its centre.
 */
class MinimapTest {
	@TempDir
	Path temp;

	@Test
	void showsTheRegionsFloorAndTheLocalPlayersDot() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Wren", "secret");
			waitFor(() -> LoginTest.state() == 30 && RestRequest.loader != null && VerticalAlignment.lookup != null, "the region and the local player");
			int centreX = InterfaceBuilder.MINIMAP_X + WorldMapBuilder.MINIMAP_SIZE / 2 - 1;
			int centreY = InterfaceBuilder.MINIMAP_Y + WorldMapBuilder.MINIMAP_SIZE / 2 - 1;
			waitForFrame(() -> (pixel(centreX + 1, centreY + 1) & 0xffffff) == 0xffffff
					&& grass(pixel(centreX + 20, centreY)) && grass(pixel(centreX, centreY - 20)), "the player's dot on the grass");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
