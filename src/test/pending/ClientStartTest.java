package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import launcher.Launcher;

class ClientStartTest {

	@Test
	void startsAsTheLauncherDoesAndRunsCyclesInTheLoadingState() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("server.host", "127.0.0.1");
		client applet = Launcher.launch(settings, false);
		try {
			long deadline = System.currentTimeMillis() + 10000;
			while (applet.cycles < 25 && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
			}
			assertTrue(applet.cycles >= 25, "the loop ran " + applet.cycles + " cycles");
			assertTrue(applet.frames > 0);
			assertEquals(0, client.gameState * -41867285);
		} finally {
			applet.destroy();
		}
	}
}
