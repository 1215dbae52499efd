package unnamed;

import static unnamed.ClientStartTest.waitFor;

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
 * A frame of the 3D view in game: the camera looks north at the start tile's chunk, so the grass
 * underlay fills the middle of the view and the path's overlay, 4 tiles west of the focus,
 * stands to its left.
 */
class SceneDrawTest {
	@TempDir
	Path temp;

	static int pixel(int x, int y) {
		return DrawUtil.pixels[y * DrawUtil.width + x];
	}

	static boolean grass(int rgb) {
		return (rgb >> 8 & 255) > (rgb >> 16 & 255) + 40 && (rgb >> 8 & 255) > (rgb & 255) + 40;
	}

	static boolean path(int rgb) {
		int red = rgb >> 16 & 255;
		int green = rgb >> 8 & 255;
		int blue = rgb & 255;
		return red > green && green > blue && blue > 40;
	}

	/** The first x on the row at y whose pixel is the path's, from..to, or -1. */
	static int findPath(int y, int from, int to) {
		for (int x = from; x < to; x++) {
			if (path(pixel(x, y))) {
				return x;
			}
		}
		return -1;
	}

	@Test
	void drawsTheTerrainAroundTheFocus() throws Exception {
		File cache = temp.resolve("cache").toFile();
		CacheBuilder.main(new String[] {cache.getPath()});
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		System.setProperty("user.home", temp.toString());
		System.setProperty("server.port", String.valueOf(port));
		UpdateServer server = new UpdateServer(cache, port, 1).start();
		Properties settings = new Properties();
		settings.setProperty("server.host", "127.0.0.1");
		client applet = Launcher.launch(settings, false);
		try {
			LoginTest.logIn(applet, "Painter", "secret");
			waitFor(() -> LoginTest.state() == 30 && CameraTest.drawnYaw() == 0, "the 3D view drawn facing north");
			int middleX = DrawUtil.width / 2;
			int middleY = DrawUtil.height / 2;
			waitFor(() -> grass(pixel(middleX, middleY)) && findPath(middleY, 0, middleX) != -1 && findPath(middleY, middleX, DrawUtil.width) == -1, "the grass at the focus and the path west of it");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
