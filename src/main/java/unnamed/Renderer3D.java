package unnamed;

/**
 * The 3D rasterizer front end under the name the scene drawing uses.
 */
public class Renderer3D extends SoftwareRasterizer3D {
	Renderer3D() throws Throwable {
	}

	/**
	 * Gives the rasterizer's pixel count under this name.
	 */
	static int getStateValue() {
		return getPixelCount();
	}
}
