package unnamed;

/**
 * Holds the raster surface that the login screen's fire is drawn onto.
 */
public class FallbackRenderer {
	public static AbstractRaster sharedRef;
}
