package unnamed;

/**
 * Draws a message box over the scene view.
 */
public class HoverLabels {

	/**
	 * Forwards all three arguments unchanged to LoadingScreen.drawMessage.
	 */
	static void drawHoverLabel(String text, boolean drawImmediately, int key) {
		LoadingScreen.drawMessage(text, drawImmediately, key);
	}
}
