package unnamed;

/**
 * Places the camera around the point it looks at.
 */
public class CameraController {
	/**
	 * The dummy argument is dropped and a fixed value is passed on instead.
	 */
	static void updateCamera(int x, int y, int z, int pitch, int yaw, int zoom, int viewportHeight, int dummy) {
		BufferedNetSocket.updateCamera(x, y, z, pitch, yaw, zoom, viewportHeight, 2085662942);
	}
}
