package unnamed;

/**
 * The music task that loads each active track's song and the patches and samples that the song
 * plays, polled until everything is loaded. Also holds the interface archive and the script
 * targets that the client's script ops read.
 */
public class ScriptTarget extends Task {
	public static Archive archive;
	public static ClanChannel current;
	public static Archive store;
	Archive patchArchive;
	Archive soundArchive;
	Archive sampleArchive;

	ScriptTarget(Task nextTask, Archive patchArchive, Archive soundArchive, Archive sampleArchive) {
		super(nextTask);
		this.name = "ScriptTarget";
		this.patchArchive = patchArchive;
		this.soundArchive = soundArchive;
		this.sampleArchive = sampleArchive;
	}

	/**
	 * Loads what is still missing for every active track; true once all of it is loaded. A track
	 * whose song is not in its archive ends the task as failed.
	 */
	@Override
	public boolean step() {
		boolean loaded = true;
		for (Object entry : MidiManager.activeTracks) {
			MusicTrack track = (MusicTrack) entry;
			// Empty slots and tracks without a manager are skipped and never hold the task back.
			if (track == null || track.manager == null) {
				continue;
			}
			if (track.track == null) {
				// The song is loaded once per track; later steps reuse it.
				track.track = MidiTrack.load(track.archive, track.archiveId * 569126653, track.groupId * 1075562881);
				if (track.track == null) {
					this.fail("Music track " + track.archiveId * 569126653 + " not found", 0);
					// Returning true ends the polling at once, even though the other tracks are
					// not loaded.
					return true;
				}
			}
			if (track.sampleSource == null) {
				// Each track gets its own SoundCache on its first step.
				track.sampleSource = new SoundCache(this.soundArchive, this.sampleArchive);
			}
			// A track still loading keeps the result false, but the loop goes on so the other
			// tracks make progress in the same step.
			if (!track.manager.loadSounds(track.track, this.patchArchive, track.sampleSource)) {
				loaded = false;
			}
		}
		return loaded;
	}
}
