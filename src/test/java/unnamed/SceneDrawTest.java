package unnamed;

import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;

/**
 * A frame of the 3D view in game: the camera looks north at the start tile's chunk, so the grass
 * underlay fills the middle of the view, and the path's overlay, 4 tiles west of the focus, and
 * the loc's red box by the path stand to its left; the mouse over the box picks the loc.
 */
class SceneDrawTest {
	@TempDir
	Path temp;

	/** Waits until one look at the pixels holds the condition; a frame being drawn may not. */
	static void waitForFrame(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
		// The latch keeps the result true once it has been seen, so a later poll that catches a
		// half-drawn frame cannot undo it.
		boolean[] seen = {false};
		waitFor(() -> seen[0] || (seen[0] = condition.getAsBoolean()), what);
	}

	static int pixel(int x, int y) {
		// The pixels are row-major: the index is y * width + x.
		return DrawUtil.pixels[y * DrawUtil.width + x];
	}

	static boolean grass(int rgb) {
		// Green must beat both red and blue by more than 40.
		return (rgb >> 8 & 255) > (rgb >> 16 & 255) + 40 && (rgb >> 8 & 255) > (rgb & 255) + 40;
	}

	static boolean path(int rgb) {
		int red = rgb >> 16 & 255;
		int green = rgb >> 8 & 255;
		int blue = rgb & 255;
		// A brown ordering is required, and blue above 40 keeps out dark shades.
		return red > green && green > blue && blue > 40;
	}

	static boolean loc(int rgb) {
		// Red must be more than twice both green and blue.
		return (rgb >> 16 & 255) > 2 * (rgb >> 8 & 255) && (rgb >> 16 & 255) > 2 * (rgb & 255);
	}

	/** The first x on the row at y whose pixel is of the colour, from..to, or -1. */
	static int find(java.util.function.IntPredicate colour, int y, int from, int to) {
		// from is inclusive and to is exclusive.
		for (int x = from; x < to; x++) {
			if (colour.test(pixel(x, y))) {
				return x;
			}
		}
		return -1;
	}

	/** Whether a pixel of the colour stands in the box from x0, y0 to x1, y1. */
	static boolean anywhere(java.util.function.IntPredicate colour, int x0, int y0, int x1, int y1) {
		for (int y = y0; y < y1; y++) {
			if (find(colour, y, x0, x1) != -1) {
				return true;
			}
		}
		return false;
	}

	@Test
	void drawsTheTerrainAndTheLocAroundTheFocus() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Painter", "secret");
			// Only at yaw 0 do the east/right and north/up positions checked below hold.
			waitFor(() -> LoginTest.state() == 30 && CameraTest.drawnYaw() == 0, "the 3D view drawn facing north");
			int middleX = DrawUtil.width / 2;
			int middleY = DrawUtil.height / 2;
			int width = DrawUtil.width;
			int height = DrawUtil.height;
			// The focus is the local player on the start tile, in the middle of the path.
			waitForFrame(() -> path(pixel(middleX, middleY)) && grass(pixel(width - 1, middleY)), "the path at the focus and the grass east of it");
			// The loc's box stands 2 tiles east and 2 north of the focus: right of the middle,
			// beyond it.
			waitForFrame(() -> anywhere(SceneDrawTest::loc, middleX, 0, width, middleY) && !anywhere(SceneDrawTest::loc, 0, 0, middleX, height), "the loc north-east of the focus");

			// The mouse over the loc: the frame pushes the loc's tag for the menu.
			int[] at = new int[2];
			waitForFrame(() -> {
				for (int y = 0; y < middleY; y++) {
					int x = find(SceneDrawTest::loc, y, middleX, width);
					if (x != -1) {
						// The point moves 2 pixels in from the first red pixel found, so the mouse
						// is not on the box's edge.
						at[0] = x + 2;
						at[1] = y + 2;
						return true;
					}
				}
				return false;
			}, "a pixel of the loc");
			// The events go straight to the listeners, not through the AWT event queue.
			for (java.awt.event.MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
				listener.mouseMoved(new java.awt.event.MouseEvent(applet.canvas, java.awt.event.MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0], at[1], 0, false));
			}
			// The loc's tile is taken relative to the base, as the scene indexes it.
			int locX = WorldBuilder.LOC_X - GameState.scene.baseX * -369730497;
			int locY = WorldBuilder.LOC_Y - GameState.scene.baseY * 94507959;
			long tag = GameState.scene.scene.getInteractiveTag(0, locX, locY);
			// There must be exactly one menu entry, and it must carry the loc's tag.
			waitForFrame(() -> Clock.getEntryCount((byte) 0) == 1 && LongArrays.getTag(0, 0) == tag, "the loc's tag under the mouse");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
