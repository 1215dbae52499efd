package unnamed;

/**
 * Holds the raster surface that the login screen's fire is drawn onto, and starts an animation on
 * an actor for the scripts.
 */
public class FallbackRenderer {
	public static AbstractRaster sharedRef;

	/**
	 * Starts the animation on the actor after the delay. The same animation again restarts or
	 * re-loops it by its restart mode; another one replaces the playing one only when its priority
	 * is not lower.
	 */
	static void render(Actor actor, int animationId, int delay, int dummy) {
		// The same animation is never replaced. Mode 1 starts it again from frame 0 with the new
		// delay, mode 2 only resets the loop count, and any other mode leaves it playing
		// untouched.
		if (animationId == 1400873349 * actor.animation && -1 != animationId) {
			int restartMode = AnimationLoader.loadSequence(animationId, -1651520514).restartMode * -1554960293;
			if (restartMode == 1) {
				actor.animationFrame = 0;
				actor.animationFrameCycle = 0;
				actor.animationDelay = -1245977499 * delay;
				actor.animationLoopCount = 0;
			}
			if (restartMode == 2) {
				actor.animationLoopCount = 0;
			}
			return;
		}
		// A lower priority cannot interrupt the one that is playing, but an equal priority can. -1
		// always gets through and clears the animation.
		if (-1 != animationId && 1400873349 * actor.animation != -1
				&& AnimationLoader.loadSequence(animationId, -1651520514).priority * -648215969
				< AnimationLoader.loadSequence(1400873349 * actor.animation, -1651520514).priority * -648215969) {
			return;
		}
		actor.animation = -609145011 * animationId;
		actor.animationChanged(-1);
		actor.animationFrame = 0;
		actor.animationFrameCycle = 0;
		actor.animationDelay = -1245977499 * delay;
		actor.animationLoopCount = 0;
		// Taken from the actor's current path length.
		actor.queuedSequenceSteps = actor.pathLength * -1033576261;
	}
}
