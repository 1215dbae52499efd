package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import launcher.Launcher;
import server.CacheBuilder;
import server.UpdateServer;

/**
 * The client started as the launcher starts it: its loop runs in the loading state until the
 * update server is up, then fetches the cache (connecting again after a CRC mismatch), shows the
 * title screen and takes typed keys.
 */
class ClientStartTest {
	@TempDir
	Path temp;

	/**
	 * Polls every 20 ms for up to 30 seconds. The last check comes after the deadline, so a
	 * condition that turns true at the very end still passes.
	 */
	static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean(), what);
	}

	/**
	 * Builds the cache in the folder, starts the server stand-in on a free port of this machine
	 * and points the client's settings (its home folder and the server's port) at them.
	 */
	static UpdateServer startServer(Path temp) throws Exception {
		File cache = temp.resolve("cache").toFile();
		CacheBuilder.main(new String[] {cache.getPath()});
		int port;
		// Binds to any free port, closes it and hands the number to the server.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		// The client's disk cache goes under this home folder, so it lands in the per-test folder.
		System.setProperty("user.home", temp.toString());
		System.setProperty("server.port", String.valueOf(port));
		return new UpdateServer(cache, port, 1).start();
	}

	/** Starts the client as the launcher does, with the server on this machine. */
	static client launch() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("server.host", "127.0.0.1");
		return Launcher.launch(settings, false);
	}

	/** Hands a key's events to the canvas's key listeners, as AWT does for the focused canvas. */
	static void type(client applet, int keyCode, char c) {
		// Press, typed and release share one timestamp. The typed event carries VK_UNDEFINED with
		// the character, as AWT sends it.
		long now = System.currentTimeMillis();
		for (KeyListener listener : applet.canvas.getKeyListeners()) {
			listener.keyPressed(new KeyEvent(applet.canvas, KeyEvent.KEY_PRESSED, now, 0, keyCode, c));
			listener.keyTyped(new KeyEvent(applet.canvas, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
			listener.keyReleased(new KeyEvent(applet.canvas, KeyEvent.KEY_RELEASED, now, 0, keyCode, c));
		}
	}

	@Test
	void startsLoadsTheCacheAndTakesTypedKeysOnTheTitleScreen() throws Exception {
		File cache = temp.resolve("cache").toFile();
		CacheBuilder.main(new String[] {cache.getPath()});
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		System.setProperty("user.home", temp.toString());
		System.setProperty("server.port", String.valueOf(port));
		Properties settings = new Properties();
		settings.setProperty("server.host", "127.0.0.1");
		// The client starts before any server exists, so the loading state has to survive a failed
		// connection.
		client applet = Launcher.launch(settings, false);
		UpdateServer server = null;
		try {
			// At least 25 cycles and one frame show that the loop keeps going while the server is
			// unreachable.
			waitFor(() -> applet.cycles >= 25 && applet.frames > 0, "the loop runs");
			assertEquals(0, client.gameState * -41867285);
			assertEquals("Cannot reach the update server", AudioConfig.titleText);

			// A group that no longer matches its CRC drops the connection; the client opens it
			// again and fetches the group once the server has it right.
			Path logo = cache.toPath().resolve("1/4.dat");
			byte[] good = Files.readAllBytes(logo);
			// The group is changed before the server starts, so the first fetch meets a CRC
			// mismatch.
			Files.write(logo, CacheBuilder.container(new byte[] {1, 2, 3}, CacheBuilder.NONE));
			server = new UpdateServer(cache, port, 1).start();
			waitFor(() -> GrandExchangeEventComparator.sharedState.crcFailures != 0, "the CRC mismatch is seen");
			// The server reads the group's file for each request, so the good bytes replace it in
			// one rename: a file rewritten in place can be read empty between its truncation and
			// its write, and the client then waits out its 30-second idle limit.
			Files.move(Files.write(cache.toPath().resolve("1/4.dat.new"), good), logo, StandardCopyOption.ATOMIC_MOVE);
			waitFor(() -> client.gameState * -41867285 == 10, "the title screen follows the loading state");
			assertEquals(100, client.loadingPercent);
			assertNotNull(client.fontPlain);
			File data = new File(temp.toFile(), "jagexcache/game/live/main_file_cache.dat2");
			// Written after the download, so this waits for the file rather than checking once.
			waitFor(() -> data.length() > 0, "the disk cache is written");

			for (char c : "hello".toCharArray()) {
				type(applet, KeyEvent.getExtendedKeyCodeForChar(c), c);
			}
			// Tab moves from the name field to the password field.
			type(applet, KeyEvent.VK_TAB, '\t');
			for (char c : "pw".toCharArray()) {
				type(applet, KeyEvent.getExtendedKeyCodeForChar(c), c);
			}
			waitFor(() -> "pw".equals(String.valueOf(AudioConfig.nameInput)), "the password field takes keys");
			assertEquals("hello", AudioConfig.enteredText);
		} finally {
			applet.destroy();
			// The loop ends after its current cycle; no client code runs into the next tests.
			applet.thread.join();
			if (server != null) {
				server.close();
			}
		}
	}
}
