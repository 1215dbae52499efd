package unnamed;

import net.runelite.rs.api.RSAbstractSound;

/**
 * Abstract base; as a DequeNode it can be linked into a deque.
 */
public abstract class VolumeControl extends DequeNode implements RSAbstractSound {
	int volume;

	VolumeControl() {
	}
}
