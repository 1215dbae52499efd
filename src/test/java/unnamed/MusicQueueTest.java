package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The music queue's error path: a song asked for while no MIDI stream is registered fails its
 * request, leaves no track playing, and the next request still runs.
 */
class MusicQueueTest {
	@Test
	void aSongWithNoStreamFailsAndTheNextRequestRuns() {
		// Loaded with no stream, so every song asked for below takes the error path.
		MidiManager.loadTracks(null, null, null, new ArrayList());
		for (int song = 0; song < 2; song++) {
			ArrayList tracks = new ArrayList();
			tracks.add(new MusicTrack(null, song, 0, 255, false));
			UrlRequester.rebuildSceneLists(tracks, 0, 0, 0, 0, true, 2018479897);
			// Several service passes give the failed request its turns to leave the queue.
			for (int i = 0; i < 5; i++) {
				ByteCopyBase.serviceMidiQueue(0);
			}
			assertTrue(MidiManager.pendingOps.isEmpty());
			assertTrue(MidiManager.activeTracks.isEmpty());
		}
	}
}
