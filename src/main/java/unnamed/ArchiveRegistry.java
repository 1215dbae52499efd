package unnamed;

import java.util.ArrayDeque;

/**
 * The queue of reflection checks that the server asked for and that wait to be answered.
 */
public class ArchiveRegistry {
	public static Archive archive;
	public static ArchiveRegistry instance = new ArchiveRegistry();
	public static Archive modelArchive;
	/**
	 * Starts as the same object as instance, so checks queued through either land in one queue.
	 */
	public static ArchiveRegistry registry = instance;
	public static Sprite[] scrollbarSprites;
	public static Object sharedList;
	final ArrayDeque<Handle> pending = new ArrayDeque<>();

	/**
	 * Adds a check at the end of the queue.
	 */
	public void register(Handle handle) {
		// ArrayDeque refuses null, so registering null throws NullPointerException.
		this.pending.addLast(handle);
	}

	/**
	 * The oldest check still waiting, or null.
	 */
	public Handle getCurrent() {
		// Looks without removing, so the same check stays current until something takes it off.
		return this.pending.peekFirst();
	}

	/**
	 * Moves the actor the given number of steps along its path, then shows its walking sequence
	 * while it has steps left, else its standing one, and steps that sequence's frame.
	 */
	static void refreshActor(ClientPlayer player, Actor actor, int steps, byte dummy) {
		// Each refresh is one step; with steps of 0 or below, only the sequence choice and frame
		// step run.
		for (int step = 0; step < steps; ++step) {
			actor.refresh(0);
		}
		actor.movementSequence = (actor.stepCount * -1033576261 > 0 ? actor.walkSequence * 2067872323 : actor.idleSequence * 1827642847) * 1734659191;
		actor.stepMovementFrame();
	}
}
