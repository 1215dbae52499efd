package unnamed;

import net.runelite.rs.api.RSAbstractSound;

/**
 * Abstract base; as a LinkedNode it can be linked into a deque.
 */
public abstract class VolumeControl extends LinkedNode implements RSAbstractSound {
	int volume;
	int usage;

	VolumeControl() {
	}
}
