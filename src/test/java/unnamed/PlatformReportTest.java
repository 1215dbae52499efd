/*
 * Starts a test server in a temporary directory, launches the client and logs in. It then polls
 * the server until it holds a platform report for the lower-cased name, and checks each field
 * against what this JVM reports. The finally block destroys the applet, joins its thread, and only
 * then closes the server.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;

/** After login the client reports this machine to the server, which reads the report back. */
class PlatformReportTest {
	@TempDir
	Path temp;

	@Test
	void reportsThisMachineAfterLogin() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Carol", "secret");
			waitFor(() -> server.game.platform("carol") != null, "the platform report arrives");
			Map<String, Object> report = server.game.platform("carol");
			assertEquals(Runtime.version().feature(), report.get("javaVersionMajor"));
			String os = System.getProperty("os.name").toLowerCase();
			// The OS type comes from the lower-cased os.name prefix: for example "Windows 11"
			// gives 1, and any name not starting with win, mac or linux gives 4.
			assertEquals(os.startsWith("win") ? 1 : os.startsWith("mac") ? 2 : os.startsWith("linux") ? 3 : 4, report.get("osType"));
			assertEquals(Runtime.getRuntime().availableProcessors(), report.get("processorCount"));
			// The expected value is whole MiB plus one: a maxMemory of 4294967296 bytes gives 4096
			// + 1 = 4097.
			assertEquals((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1, report.get("maxMemory"));
			assertEquals("", report.get("deviceExtra"));
		} finally {
			applet.destroy();
			applet.thread.join();
			server.close();
		}
	}
}
