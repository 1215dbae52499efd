package unnamed;

/**
 * The 2D raster under the name the world map view uses to hand it back its saved buffer.
 */
public class JavaRasterizer extends DrawUtil {

	JavaRasterizer() {
	}

	/**
	 * Points the raster at the buffer and depth buffer, sized w by h.
	 */
	public static void drawPixelsC(int[] buffer, int w, int h, float[] depthBuffer) {
		setRaster(buffer, w, h, depthBuffer);
	}
}
