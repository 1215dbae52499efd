package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the daemon worker threads that load the synthesizer's patches.
 */
public class PatchThreadFactory implements ThreadFactory {
	final PcmMidiStream owner;

	PatchThreadFactory(PcmMidiStream owner) {
		this.owner = owner;
	}

	@Override
	public Thread newThread(Runnable task) {
		Thread thread = new Thread(task, "Patch loader");
		// As daemon threads, these loaders never keep the virtual machine running at exit.
		thread.setDaemon(true);
		// The lowest priority, so loading patches yields to the game's own threads.
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}
}
