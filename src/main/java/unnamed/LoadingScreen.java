package unnamed;

/**
 * Draws the loading message box.
 */
public class LoadingScreen {

	static void drawMessage(String text, boolean drawImmediately, int key) {
		// Passes text, drawImmediately and key through unchanged.
		SessionState.drawHoverLabel(text, drawImmediately, key);
	}
}
