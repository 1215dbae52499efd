/* Stand-in for the host program's interface package: only what the client uses. */
package net.unethicalite.api.util;

/** Text helpers for names shown in the game's markup. */
public class Text {

	/** Drops markup tags such as colour tags and turns non-breaking spaces into spaces. */
	public static String sanitize(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("<[^>]*>", "").replace('\u00a0', ' ');
	}
}
