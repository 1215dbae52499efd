package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import launcher.Launcher;
import server.CacheBuilder;
import server.UpdateServer;

/**
 * The world list of the client that the launcher starts: loaded at start from the update server;
 * on the world select screen a click on a column's arrow sorts it and a click on a world chooses
 * that world for the next login.
 */
class WorldListTest {
	@TempDir
	Path temp;

	static void mouse(client applet, int id, int x, int y) {
		applet.canvas.dispatchEvent(new MouseEvent(applet.canvas, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static void click(client applet, int x, int y) {
		mouse(applet, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(applet, MouseEvent.MOUSE_RELEASED, x, y);
	}

	@Test
	void loadsTheListAtStartThenSortsItAndChoosesAWorld() throws Exception {
		File cache = temp.resolve("cache").toFile();
		// The cache is built into the temporary directory for this test.
		CacheBuilder.main(new String[] {cache.getPath()});
		int port;
		// The probe only finds a free port and closes it before the server binds to it.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		// These are set before the server and the client start.
		System.setProperty("user.home", temp.toString());
		System.setProperty("server.port", String.valueOf(port));
		System.setProperty("server.worldMode", "1");
		UpdateServer server = new UpdateServer(cache, port, 1).start();
		Properties settings = new Properties();
		settings.setProperty("server.host", "localhost");
		client applet = Launcher.launch(settings, false);
		try {
			// State 10 is the title screen, which follows loading.
			ClientStartTest.waitFor(() -> client.gameState * -41867285 == 10, "the title screen follows the loading state");
			assertEquals(2, ScriptStack2.count * 1081999575);
			ScriptStack2 here = ScriptFrames.pool[0];
			// A world's id is its port minus 40000, so port 43594 gives world 3594.
			assertEquals(port - 40000, here.worldId * -1337435201);
			assertEquals("127.0.0.1", here.worldTag);
			assertEquals(-1, ScriptFrames.pool[1].keyB * 1530172407);
			assertEquals("localhost", client.loginHost());

			// The World column's first arrow sorts by id downwards: the offline world (id + 1)
			// comes first.
			AudioConfig.compact = true;
			// 282, 10 is the World column's first arrow.
			click(applet, 282, 10);
			ClientStartTest.waitFor(() -> ScriptFrames.pool[1] == here, "the header sorts the list");

			// Two worlds take one centred column of two cells; the second spans (338, 265) to
			// (426, 284).
			mouse(applet, MouseEvent.MOUSE_MOVED, 380, 272);
			// The hover index must point at the second cell before the click can choose that
			// world.
			ClientStartTest.waitFor(() -> TextConstants.hoverIndex * 150919367 == 1, "the world under the mouse is found");
			click(applet, 380, 272);
			ClientStartTest.waitFor(() -> !AudioConfig.compact, "choosing a world leaves the screen");
			// Choosing a world keeps the sorted order.
			assertSame(here, ScriptFrames.pool[1]);
			assertEquals("127.0.0.1", client.loginHost());
			// The next login goes to the chosen world's address and port.
			assertEquals(port, client.loginPort());
			assertEquals(port - 40000, client.currentWorld * -663064145);
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
