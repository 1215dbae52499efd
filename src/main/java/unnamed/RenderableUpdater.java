package unnamed;

/**
 * Moves an actor of a scene on each game tick.
 */
public class RenderableUpdater {
	/** How far an actor turns in a client cycle, in 2048ths of a turn. */
	static final int TURN = 32;

	/**
	 * While a forced move that the server sent is under way the actor slides between its start
	 * and end tiles; before it starts the actor waits; otherwise it steps along its path. Then
	 * it turns towards its target orientation by TURN at most, and the frame of its movement
	 * sequence moves on.
	 */
	static final void updateRenderable(SceneData scene, ActorHooks actor, int size, byte dummy) {
		int cycle = client.cycle * -2073252979;
		if (cycle <= actor.moveEndCycle * 2142171051) {
			if (cycle >= actor.moveStartCycle * 1840770145) {
				RestThreadFactory.updateMovement(actor, 0);
			}
		} else {
			TaskRunner.updateMovement(actor, 0);
		}
		// Orientation is kept in 0 to 2047, and turn is the gap to the target taken into the same
		// range.
		int current = actor.orientation * -605676703 & 2047;
		int turn = actor.targetOrientation * 1117284043 - current & 2047;
		if (turn != 0) {
			// Above 1024 the shorter way is the other way round: a gap of 2000 is 48 backwards, so
			// the step is -32.
			current += turn > 1024 ? -Math.min(TURN, 2048 - turn) : Math.min(TURN, turn);
			actor.orientation = (current & 2047) * 637913249;
		}
		actor.stepMovementFrame();
	}
}
