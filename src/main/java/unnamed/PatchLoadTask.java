package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The synthesizer's patch-loading job under the name its submitters use: it drains the stream's
 * queue of pending loads.
 */
public class PatchLoadTask extends QueueDrainer {

	PatchLoadTask(PcmMidiStream owner, AtomicBoolean cancelled) {
		// Both owner and the flag pass unchanged to QueueDrainer, which does all the work.
		super(owner, cancelled);
	}
}
