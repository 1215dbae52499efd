package unnamed;

/**
 * Reads the ground height of a scene for the camera's face-direction menu entry.
 */
public class ConfigUtil {

	/**
	 * The ground height at the fine position (x, y) on the plane of the scene.
	 */
	static int getTileHeight(SceneData scene, int x, int y, int plane, byte dummy) {
		// The plane selects which level of heights is read.
		return GeometryUtil.heightAt(scene, x, y, plane, dummy);
	}
}
