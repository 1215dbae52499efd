package unnamed;

/**
 * The music task that starts each loaded active track playing from its start; also opens a web
 * page that a script names.
 */
public class ChatMessenger extends Task {

	ChatMessenger(Task nextTask) {
		super(nextTask);
		this.name = "ChatMessenger";
	}

	@Override
	public boolean step() {
		// Every entry of activeTracks must be a MusicTrack, or the cast throws.
		for (Object entry : MidiManager.activeTracks) {
			MusicTrack track = (MusicTrack) entry;
			// Tracks without a manager or track data are skipped, not removed.
			if (track != null && track.manager != null && track.track != null) {
				track.manager.startSequenceA(track.track, track.looping);
			}
		}
		// Always returns true.
		return true;
	}

	static void sendMessage(String url, boolean allowed, boolean skipDesktop, byte dummy) {
		// Only passes the url and both flags on to ArchiveLoader2.
		ArchiveLoader2.openUrl(url, allowed, "openjs", skipDesktop, 0);
	}
}
