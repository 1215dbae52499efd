package unnamed;

/**
 * The fade-out of a track under the name some callers use.
 */
public class GroupTweenTask extends FadeOutTask {

	/**
	 * Adds nothing to FadeOutTask; all four arguments go to its constructor.
	 */
	public GroupTweenTask(Task parent, int index, boolean fromQueue, int delay) {
		super(parent, index, fromQueue, delay);
	}
}
