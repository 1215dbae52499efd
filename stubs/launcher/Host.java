/* Stand-in for the host program's part that watches the client: it receives the events that the
 * client posts, lets the client draw everything itself, and takes the web pages that the client
 * asks it to open. */
package launcher;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.runelite.api.hooks.Callbacks;
import net.runelite.rs.api.RSRenderable;

/**
 * The host's callbacks and the applet's context: keeps each posted event, in order, draws nothing
 * of its own, and keeps each page that the client opens (as "target address"), printing it, since
 * no browser is at hand.
 */
public class Host implements Callbacks, AppletContext {
	/** The events that the client has posted. */
	public final List<Object> events = new CopyOnWriteArrayList<>();
	/** The pages that the client has opened, each as its target window, a space and its address. */
	public final List<String> pages = new CopyOnWriteArrayList<>();

	@Override
	public void post(Object event) {
		events.add(event);
	}

	@Override
	public boolean draw(RSRenderable renderable, boolean drawingUi) {
		return true;
	}

	@Override
	public void showDocument(URL url, String target) {
		pages.add(target + " " + url);
		System.out.println("Open page: " + url);
	}

	@Override
	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	@Override
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	@Override
	public Image getImage(URL url) {
		return null;
	}

	@Override
	public Applet getApplet(String name) {
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	@Override
	public void showStatus(String status) {
	}

	@Override
	public void setStream(String key, InputStream stream) {
	}

	@Override
	public InputStream getStream(String key) {
		return null;
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
