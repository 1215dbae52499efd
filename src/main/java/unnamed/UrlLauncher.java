package unnamed;

/**
 * Opens web pages through the browser and parses decimal numbers typed by the player.
 */
public class UrlLauncher {
	public static OsInfo sessionStore;

	static boolean launchUrl(String url, int mode, String function, int check) {
		return ClientConfig.launchUrl(url, mode, function, 572337262);
	}

	static int parseDecimal(String text, byte dummy) {
		return ClientConfig.parseDecimal(text, dummy);
	}
}
