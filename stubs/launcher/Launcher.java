/* Stand-in for the host program that loads the client: it opens a window, hands the applet its
 * parameters and calls init and start, and no more. */
package launcher;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import unnamed.client;

/**
 * Starts the client in a window. The server's host comes from the setting {@code server.host}
 * (default 127.0.0.1, this machine): the applet's code base points at it. Applet parameters are
 * read from system properties named {@code param.N}.
 */
public class Launcher implements AppletStub {
	final Applet applet;
	final URL codeBase;
	final Properties settings;
	/** The host's callbacks and the applet's context. */
	public final Host host = new Host();

	public Launcher(Applet applet, Properties settings) throws MalformedURLException {
		this.applet = applet;
		this.settings = settings;
		this.codeBase = new URL("http://" + settings.getProperty("server.host", "127.0.0.1") + "/");
	}

	/** Opens the window and starts the client; returns the started applet. */
	public static client launch(Properties settings, boolean showWindow) throws MalformedURLException {
		client applet = new client();
		Launcher stub = new Launcher(applet, settings);
		applet.setStub(stub);
		applet.setCallbacks(stub.host);
		Frame frame = new Frame("Game client");
		frame.setLayout(new BorderLayout());
		frame.add(applet, BorderLayout.CENTER);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		applet.init();
		frame.pack();
		frame.setVisible(showWindow);
		applet.start();
		return applet;
	}

	public static void main(String[] args) throws MalformedURLException {
		launch(System.getProperties(), true);
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public URL getDocumentBase() {
		return codeBase;
	}

	@Override
	public URL getCodeBase() {
		return codeBase;
	}

	@Override
	public String getParameter(String name) {
		return settings.getProperty("param." + name);
	}

	@Override
	public AppletContext getAppletContext() {
		return host;
	}

	@Override
	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}
}
