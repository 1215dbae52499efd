package unnamed;

import static unnamed.SceneDrawTest.grass;
import static unnamed.SceneDrawTest.path;
import static unnamed.SceneDrawTest.pixel;
import static unnamed.SceneDrawTest.waitForFrame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;

/**
 * The floors of the 3D view: the overlay with a texture draws in the texture's colour, from the
 * texture archive; the overlay with a shape covers its half of the tile, and the underlay's grass
 * shows on the other half.
 */
class FloorDrawTest {
	@TempDir
	Path temp;

	/** The pixel where the point at fx, fy (0 to 1) of the world tile x, y is drawn. */
	static int pixelAt(int x, int y, float fx, float fy) {
		ClientPlayer view = GameState.scene;
		// Scene coordinates are world ones less the scene's base.
		int sceneX = x - view.baseX * -369730497;
		int sceneY = y - view.baseY * 94507959;
		int[][] heights = view.scene.heights[0];
		// The height is interpolated along x on the south and north edges, then along y between
		// them. Corners at 0 and 40 give 20 at fx 0.5.
		float south = heights[sceneX][sceneY] + (heights[sceneX + 1][sceneY] - heights[sceneX][sceneY]) * fx;
		float north = heights[sceneX][sceneY + 1] + (heights[sceneX + 1][sceneY + 1] - heights[sceneX][sceneY + 1]) * fx;
		float[] point = new float[3];
		// A tile is 128 units wide, so (sceneX + fx) * 128 is the point's scene x.
		view.scene.renderer.projector.transformPoint((sceneX + fx) * 128, south + (north - south) * fy, (sceneY + fy) * 128, point, (byte) 1);
		// Or-ing in 1 makes the depth odd, so it is never 0 and the divisions below cannot fail.
		int depth = (int) point[2] | 1;
		int screenX = SoftwareRasterizer3D.getClipX() + (int) point[0] * SoftwareRasterizer3D.getPixelCountG() / depth;
		int screenY = SoftwareRasterizer3D.getViewHeight() + (int) point[1] * SoftwareRasterizer3D.getPixelCountG() / depth;
		return pixel(screenX, screenY);
	}

	static boolean blue(int rgb) {
		// Blue must beat both red and green by more than 40. For 0x3050a0, 160 > 48 + 40 and 160 >
		// 80 + 40.
		return (rgb & 255) > (rgb >> 16 & 255) + 40 && (rgb & 255) > (rgb >> 8 & 255) + 40;
	}

	@Test
	void drawsTheTexturedAndTheShapedFloors() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Floors", "secret");
			// pixelAt needs the renderer and a yaw of 0, so this waits for both.
			waitForFrame(() -> LoginTest.state() == 30 && !client.mapLoading && CameraTest.drawnYaw() == 0 && GameState.scene.scene.renderer != null, "the 3D view drawn facing north");
			waitForFrame(() -> blue(pixelAt(WorldBuilder.TEXTURED_X, WorldBuilder.TEXTURED_Y, 0.5F, 0.5F)) && blue(pixelAt(WorldBuilder.TEXTURED_X + 1, WorldBuilder.TEXTURED_Y + 1, 0.5F, 0.5F)), "the texture's colour on the textured floor");
			// Points at 0.2 and 0.8 lie well inside each half of the diagonal split, away from its
			// edge.
			waitForFrame(() -> path(pixelAt(WorldBuilder.SHAPED_X, WorldBuilder.SHAPED_Y, 0.2F, 0.2F)) && grass(pixelAt(WorldBuilder.SHAPED_X, WorldBuilder.SHAPED_Y, 0.8F, 0.8F)), "the path on the shape's south-west half, the grass on the other");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
