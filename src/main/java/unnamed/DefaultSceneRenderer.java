/*
 * Moves a position straight toward a target. drawItem, drawBackground, drawOverlay and drawText
 * each set the target to the sprite data's position. Each call to hitTest then moves the position
 * by at most step on each axis and reports whether the target was reached.
 */
package unnamed;

/**
 * Moves a position in a straight line toward a target position, a given distance a step.
 */
public class DefaultSceneRenderer extends AbstractSceneRenderer {
	Position target;

	DefaultSceneRenderer() {
	}

	boolean isVisible(Position position, int x, int y) {
		return false;
	}

	boolean hitTest(Position position, int step, int remaining, int dummy) {
		// With no target set, the move counts as finished.
		if (this.target == null) {
			return true;
		}
		int dx = this.target.getXAlt(0) - position.getXAlt(0);
		int dy = this.target.getY(0) - position.getY(0);
		// Each axis is clamped to the range from -step to step, so with step 3 and dx -10, mx is
		// -3.
		int mx = Math.max(-step, Math.min(step, dx));
		int my = Math.max(-step, Math.min(step, dy));
		position.addOffset(mx, my, 0);
		// True only when the clamped move covered the whole remaining distance.
		return mx == dx && my == dy;
	}

	void drawItem(Position position, SpriteData data, int step, byte flags) {
		this.target = data.position;
	}

	void drawBackground(Position position, SpriteData data, int tile) {
		this.target = data.position;
	}

	void setClip(int x, int y, int dummy) {
	}

	void drawOverlay(Position position, SpriteData data, int tile) {
		this.target = data.position;
	}

	boolean canHover(Position position, int x, int y) {
		return false;
	}

	boolean canClick(Position position, int x, int y) {
		return false;
	}

	boolean canSelect(Position position, int x, int y) {
		return false;
	}

	void scrollTo(int x, int y) {
	}

	void scrollBy(int dx, int dy) {
	}

	void drawText(Position position, SpriteData data, int value) {
		this.target = data.position;
	}
}
