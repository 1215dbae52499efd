package unnamed;

/**
 * Moves an actor of a scene on each game tick.
 */
public class RenderableUpdater {
	/**
	 * While a forced move that the server sent is under way the actor slides between its start
	 * and end tiles; before it starts the actor waits; otherwise it steps along its path. Then
	 * the frame of its movement sequence moves on.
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
		actor.stepMovementFrame();
	}
}
