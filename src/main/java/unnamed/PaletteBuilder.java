package unnamed;

/**
 * Builds the 256-colour gradients of the login screen's fire.
 */
public class PaletteBuilder {

	/**
	 * The constructor is package-private, and the class is used only through its static build
	 * method.
	 */
	PaletteBuilder() {
	}

	/**
	 * Four 64-step runs through the five colours.
	 */
	static int[] build(int color1, int color2, int color3, int color4, int color5, int dummy) {
		// dummy is ignored. The five colours pass on in their given order.
		return LoginFireAnimation.buildGradient(color1, color2, color3, color4, color5);
	}
}
