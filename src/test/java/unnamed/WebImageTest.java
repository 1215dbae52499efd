package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import launcher.Launcher;
import server.WebServer;

/**
 * A component's web image (script op 1130): the URL requester started with the client fetches it
 * from the web stand-in, and the component's picture is the decoded image.
 */
class WebImageTest {
	@TempDir
	Path temp;

	@Test
	void fetchesAndDecodesAComponentsWebImage() throws Exception {
		// Port 0 lets the system pick a free port, which web.port() reports.
		WebServer web = new WebServer(0);
		// Any files the client writes go under the temporary directory.
		System.setProperty("user.home", temp.toString());
		client applet = Launcher.launch(new Properties(), false);
		try {
			waitFor(() -> OpSequence.cache != null, "the URL requester is started");
			// A component that was not drawn in the last cycle: nothing to flag for redraw.
			ScriptContext2 component = new ScriptContext2();
			component.cycle = -1;
			component.setCaption("http://127.0.0.1:" + web.port() + "/image.png?width=5&height=3&rgb=12ab34", "", OpSequence.cache, -1L);
			// The fetch and decode run off this thread, so the sprite stays null until both are
			// done.
			waitFor(() -> component.getSprite(ClientUtils.cache, false, 0, (byte) -43) != null, "the image is fetched and decoded");
			Sprite sprite = component.getSprite(ClientUtils.cache, false, 0, (byte) -43);
			assertEquals(5, sprite.width);
			assertEquals(3, sprite.height);
			// Index 14 is the last of the 5 * 3 pixels.
			assertEquals(0x12ab34, sprite.pixels[14]);
		} finally {
			applet.destroy();
			applet.thread.join();
			web.close();
		}
	}
}
