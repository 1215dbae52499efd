package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.awt.Desktop;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import launcher.Host;
import launcher.Launcher;

/**
 * Opening a web page as the script op does: with no desktop browser the page goes to the host's
 * applet context, in a new window; a page opened when not allowed (logged out) replaces the
 * client's page.
 */
class OpenPageTest {
	@TempDir
	Path temp;

	@Test
	void opensAPageThroughTheHostsContext() throws Exception {
		// The test is skipped where a desktop browser supports BROWSE, since the browser would
		// then take the page instead of the host's context.
		Assumptions.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE), "a desktop browser would take the page");
		// The home directory points at the temporary directory, so nothing the launcher keeps
		// there lands in the real one.
		System.setProperty("user.home", temp.toString());
		Properties settings = new Properties();
		settings.setProperty("server.host", "127.0.0.1");
		client applet = Launcher.launch(settings, false);
		try {
			// The operating system's name being read shows the client has started far enough to
			// open pages.
			waitFor(() -> ConditionCheck.label != null, "the operating system's name is read");
			List<String> pages = ((Host) applet.getAppletContext()).pages;
			ChatMessenger.sendMessage("news.html", true, false, (byte) -40);
			// The relative page is resolved against server.host and opens in a new window
			// ("_blank").
			assertEquals(List.of("_blank http://127.0.0.1/news.html"), pages);
			ChatMessenger.sendMessage("http://127.0.0.1/logged-out.html", false, false, (byte) -40);
			// With the second argument false, the page goes to "_top" and replaces the client's
			// page.
			assertEquals("_top http://127.0.0.1/logged-out.html", pages.get(1));
		} finally {
			applet.destroy();
			applet.thread.join();
		}
	}
}
