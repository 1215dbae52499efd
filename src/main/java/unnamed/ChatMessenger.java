package unnamed;

/**
 * Opens a web page that a script names.
 */
public class ChatMessenger {
	static void sendMessage(String url, boolean allowed, boolean skipDesktop, byte dummy) {
		ArchiveLoader2.openUrl(url, allowed, "openjs", skipDesktop, 0);
	}
}
