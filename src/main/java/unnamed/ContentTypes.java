package unnamed;

/**
 * Brings a component whose content the client draws itself up to date before it is drawn.
 */
public class ContentTypes {

	/**
	 * The game scene component, content type 1337, becomes the viewport component; when its size
	 * differs from the viewport's, the viewport takes its size.
	 */
	static void apply(ScriptContext2 widget, byte dummy) {
		if (widget.contentType * 1887080719 == 1337) {
			client.viewportWidget = widget;
			int width = widget.width * 1063514007;
			int height = widget.height * 1899982693;
			// Resizes only when the size differs, so an unchanged component leaves the viewport
			// alone.
			if (width != client.viewWidth * 1733751927 || height != client.viewHeight * -2145687439) {
				ClientFlags.applyViewport(0, 0, width, height, false, 1545739080);
			}
		}
	}
}
