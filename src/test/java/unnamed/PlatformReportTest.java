package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import launcher.Launcher;
import server.CacheBuilder;
import server.UpdateServer;

/** After login the client reports this machine to the server, which reads the report back. */
class PlatformReportTest {
	@TempDir
	Path temp;

	@Test
	void reportsThisMachineAfterLogin() throws Exception {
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
			LoginTest.logIn(applet, "Carol", "secret");
			waitFor(() -> server.game.platform("carol") != null, "the platform report arrives");
			Map<String, Object> report = server.game.platform("carol");
			assertEquals(Runtime.version().feature(), report.get("javaVersionMajor"));
			String os = System.getProperty("os.name").toLowerCase();
			assertEquals(os.startsWith("win") ? 1 : os.startsWith("mac") ? 2 : os.startsWith("linux") ? 3 : 4, report.get("osType"));
			assertEquals(Runtime.getRuntime().availableProcessors(), report.get("processorCount"));
			assertEquals((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1, report.get("maxMemory"));
			assertEquals("", report.get("deviceExtra"));
		} finally {
			applet.destroy();
			applet.thread.join();
			server.close();
		}
	}
}
