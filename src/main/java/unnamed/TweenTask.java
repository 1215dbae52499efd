package unnamed;

/**
 * The fade-in of a track under the name some callers use.
 */
public class TweenTask extends FadeInTask {

	public TweenTask(Task parent, int trackIndex, boolean isPlayQueue, int durationTicks) {
		// Behaves exactly as FadeInTask; this class adds nothing.
		super(parent, trackIndex, isPlayQueue, durationTicks);
	}
}
