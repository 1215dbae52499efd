package unnamed;

/**
 * Applies the option that a script sets: the drawing option of the world map.
 */
public class OptionApplier {
	static void apply(int option, byte dummy) {
		// Writes straight into the shared settings and saves nothing here.
		UrlLauncher.sessionStore.mapOption = option;
	}
}
