/*
 * A Task that looks at MidiManager.activeTracks and, when it holds at least two entries and both
 * of the first two are non-null MusicTracks whose manager reports active, swaps those two entries
 * in place. Each path that completes returns true, so the task reports done on its first call
 * whether or not it swapped. stopPlayback just runs Definition.resultTask.
 */
package unnamed;

import net.runelite.rs.api.RSByteArrayNode;

public class SwapSongTask extends Task implements RSByteArrayNode {

    static final String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";
    public static final int SONG_SLOT_COUNT = 35;
    public static final int NO_SLOT = -1;

	// Swaps the first two tracks when both are present and active.
	@Override
	public boolean execute(){
		if(MidiManager.activeTracks.size()>1&&(MidiManager.activeTracks.get(0) != null&&((MusicTrack)MidiManager.activeTracks.get(0)).manager.isActive(-2066479642)&&MidiManager.activeTracks.get(1) != null&&((MusicTrack)MidiManager.activeTracks.get(1)).manager.isActive(-2066479642))){
			// The first entry is held so that slot 0 can be overwritten by the second before it
			// moves into slot 1.
			final MusicTrack first = (MusicTrack) MidiManager.activeTracks.get(0);
		MidiManager.activeTracks.set(0,MidiManager.activeTracks.get(1));
		MidiManager.activeTracks.set(1,first);
		}
			return true;
		}



	/**
	 * Same conditions and swap as execute, grouped differently; it returns true either way.
	 */
	@Override
	public boolean run(){
		if(MidiManager.activeTracks.size()>1&&((MidiManager.activeTracks.get(0) != null && ((MusicTrack) MidiManager.activeTracks.get(0)).manager.isActive(-2066479642)) &&(MidiManager.activeTracks.get(1) != null && ((MusicTrack) MidiManager.activeTracks.get(1)).manager.isActive(-2066479642)))){
			final MusicTrack first = (MusicTrack) MidiManager.activeTracks.get(0);
			MidiManager.activeTracks.set(0,MidiManager.activeTracks.get(1));
			MidiManager.activeTracks.set(1,first);
		}
		return true;
	}



	/**
	 * Reaches the same swap through nested checks. n equal to 82 throws as soon as the list has
	 * more than one entry, and the catch rewraps any RuntimeException, including a failed cast,
	 * with a tag.
	 */
	@Override
	public boolean step(final byte n){
		try {
			if(MidiManager.activeTracks.size()>1){
				if(n == 82) throw new IllegalStateException();
				if(MidiManager.activeTracks.get(0) != null){
					if(n == 82) throw new IllegalStateException();
					if(((MusicTrack)MidiManager.activeTracks.get(0)).manager.isActive(-2066479642)){
						if(n == 82) throw new IllegalStateException();
						if(MidiManager.activeTracks.get(1) != null){
							if(n == 82) throw new IllegalStateException();
							if(((MusicTrack)MidiManager.activeTracks.get(1)).manager.isActive(-2066479642)){
								if(n == 82) throw new IllegalStateException();
								final MusicTrack first = (MusicTrack) MidiManager.activeTracks.get(0);
								MidiManager.activeTracks.set(0,MidiManager.activeTracks.get(1));
								MidiManager.activeTracks.set(1,first);
							}
						}
					}
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rl.ab(").append(')').toString());
		}
	}


	public SwapSongTask(Task parent) {
		super(parent);
		name = "SwapSongTask";
	}


	/**
	 * i takes no part; a RuntimeException from the task's run is rewrapped through ErrorReporter.
	 */
	public static void stopPlayback(int i) {
		try {
			Definition.resultTask.run();
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rl.aj(").append(')').toString());
		}
	}

}
