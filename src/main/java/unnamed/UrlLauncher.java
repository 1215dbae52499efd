package unnamed;

/**
 * The client's HTTP requester made for the applet's component, checking certificates; also
 * opens pages in the browser.
 */
public class UrlLauncher extends ClientConfig {
	public static OsInfo sessionStore;

	UrlLauncher(java.awt.Component component, int revision) {
		// component is not passed on; only revision reaches ClientConfig, with certificate checks
		// on.
		super(true, revision);
	}

	static boolean launchUrl(String url, int mode, String function, int check) {
		return ClientConfig.launchUrl(url, mode, function, 572337262);
	}

	static int parseDecimal(String text, byte dummy) {
		return ClientConfig.parseDecimal(text, dummy);
	}
}
