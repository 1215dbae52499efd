package unnamed;

/**
 * A patch load waiting in the synthesizer's queue, ordered by its priority.
 */
public class MusicTask implements Comparable<MusicTask> {
	public int priority;
	public SoundContext runner;

	MusicTask(int priority, SoundContext runner) {
		this.priority = priority;
		this.runner = runner;
	}

	@Override
	public int compareTo(MusicTask other) {
		// Lower priority sorts first. Integer.compare cannot overflow as subtraction could.
		return Integer.compare(this.priority, other.priority);
	}

	/**
	 * Whether the local player may be picked as the target of the selected spell or item.
	 */
	static boolean isPlaying(byte dummy) {
		// Tests bit 0x8 of the client flags; the argument is not used.
		return (client.flags * 1392225251 & 0x8) != 0;
	}
}
