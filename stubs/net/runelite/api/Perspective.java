/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.coords.LocalPoint;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSModel;

/**
 * Projects scene points onto the canvas with the client's camera: angles in 2048ths of a turn,
 * 128 local units to a tile.
 */
public class Perspective {
	public static final int LOCAL_TILE_SIZE = 128;
	public static final int SCENE_SIZE = 104;
	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];

	static {
		for (int i = 0; i < 2048; i++) {
			SINE[i] = (int) (65536.0D * Math.sin(i * Math.PI / 1024.0D));
			COSINE[i] = (int) (65536.0D * Math.cos(i * Math.PI / 1024.0D));
		}
	}

	/** The ground height at a local point, interpolated between the four corners of its tile. */
	public static int getTileHeight(RSClient client, LocalPoint point, int plane) {
		// This stub always reads the given plane, unlike RuneLite, which reads the plane above
		// when the tile is flagged as a bridge.
		int sceneX = point.getSceneX();
		int sceneY = point.getSceneY();
		if (sceneX < 0 || sceneY < 0 || sceneX >= SCENE_SIZE || sceneY >= SCENE_SIZE) {
			return 0;
		}
		int[][] heights = client.getTileHeights()[plane];
		int fx = point.getX() & (LOCAL_TILE_SIZE - 1);
		int fy = point.getY() & (LOCAL_TILE_SIZE - 1);
		int south = (heights[sceneX][sceneY] * (LOCAL_TILE_SIZE - fx) + heights[sceneX + 1][sceneY] * fx) >> 7;
		int north = (heights[sceneX][sceneY + 1] * (LOCAL_TILE_SIZE - fx) + heights[sceneX + 1][sceneY + 1] * fx) >> 7;
		return (south * (LOCAL_TILE_SIZE - fy) + north * fy) >> 7;
	}

	/** The canvas point of a local point raised zOffset above the ground, or null behind the camera. */
	public static Point localToCanvas(RSClient client, LocalPoint point, int plane, int zOffset) {
		return localToCanvas(client, point.getX(), point.getY(), getTileHeight(client, point, plane) - zOffset);
	}

	static Point localToCanvas(RSClient client, int x, int y, int z) {
		x -= client.getCameraX();
		y -= client.getCameraY();
		z -= client.getCameraZ();
		int pitch = client.getCameraPitch() & 2047;
		int yaw = client.getCameraYaw() & 2047;
		int rotatedX = (y * SINE[yaw] + x * COSINE[yaw]) >> 16;
		int rotatedY = (y * COSINE[yaw] - x * SINE[yaw]) >> 16;
		int depth = (z * SINE[pitch] + rotatedY * COSINE[pitch]) >> 16;
		int height = (z * COSINE[pitch] - rotatedY * SINE[pitch]) >> 16;
		if (depth < 50) {
			return null;
		}
		int scale = client.getScale();
		int canvasX = client.getViewportWidth() / 2 + rotatedX * scale / depth + client.getViewportXOffset();
		int canvasY = client.getViewportHeight() / 2 + height * scale / depth + client.getViewportYOffset();
		return new Point(canvasX, canvasY);
	}

	/** The model's outline on the canvas when drawn at a local point and height. */
	public static Shape getClickbox(RSClient client, RSModel model, int orientation, int x, int y, int z) {
		if (model == null) {
			return null;
		}
		return model.getConvexHull(x, y, orientation, z);
	}

	/** The outline on the canvas of sizeX by sizeY tiles centred on a local point. */
	public static Polygon getCanvasTileAreaPoly(RSClient client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset) {
		int halfX = sizeX * LOCAL_TILE_SIZE / 2;
		int halfY = sizeY * LOCAL_TILE_SIZE / 2;
		int[][] corners = {{-halfX, -halfY}, {halfX, -halfY}, {halfX, halfY}, {-halfX, halfY}};
		Polygon polygon = new Polygon();
		for (int[] corner : corners) {
			LocalPoint cornerPoint = new LocalPoint(point.getX() + corner[0], point.getY() + corner[1]);
			Point canvas = localToCanvas(client, cornerPoint, plane, zOffset);
			if (canvas == null) {
				return null;
			}
			polygon.addPoint(canvas.getX(), canvas.getY());
		}
		return polygon;
	}

	/** Where to draw text so that it is centred over a local point. */
	public static Point getCanvasTextLocation(RSClient client, Graphics2D graphics, LocalPoint point, String text, int zOffset) {
		if (text == null) {
			return null;
		}
		Point canvas = localToCanvas(client, point, client.getPlane(), zOffset);
		if (canvas == null) {
			return null;
		}
		FontMetrics metrics = graphics.getFontMetrics();
		return new Point(canvas.getX() - metrics.stringWidth(text) / 2, canvas.getY());
	}

	/**
	 * The minimap point of a local point, turned with the map angle around the camera's focus,
	 * which the minimap draws at its centre.
	 */
	public static Point localToMinimap(RSClient client, LocalPoint point) {
		// This stub never returns null, unlike RuneLite, which gives null for points beyond the
		// minimap's reach.
		int dx = point.getX() / 32 - client.getCameraFocusX() / 32;
		int dy = point.getY() / 32 - client.getCameraFocusY() / 32;
		int angle = client.getMapAngle() & 2047;
		int x = (dy * SINE[angle] + dx * COSINE[angle]) >> 16;
		int y = (dy * COSINE[angle] - dx * SINE[angle]) >> 16;
		return new Point(client.getMinimapX() + x, client.getMinimapY() - y);
	}
}
