package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import sound.StandInLine;

/**
 * Music and sound effects through the mixers into the device: with no sound card the lines are
 * the device stand-in's. The title screen plays the stand-in cache's song; after login the
 * stand-in's song packet plays it again and its sound effect packet plays the effect once.
 */
class AudioTest {
	@TempDir
	Path temp;

	static StandInLine line(PcmMixer mixer) {
		return (StandInLine) ((PcmPlayer) mixer).line;
	}

	@Test
	void songsAndASoundEffectArePlayed() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			waitFor(() -> ScriptContext2.handler instanceof PcmPlayer && ((PcmPlayer) ScriptContext2.handler).line != null, "the music's line");
			StandInLine music = line(ScriptContext2.handler);
			waitFor(() -> music.loudBlocks > 10, "the song's samples");
			waitFor(() -> music.quietBlocks > 10, "the end of the song");
			// The loud blocks so far; the area's song must add more than 10 on top of these.
			long titleSong = music.loudBlocks;

			// After login the stand-in sends its area's song and the welcome sound, played once.
			LoginTest.logIn(applet, "Carol", "secret");
			waitFor(() -> LoginTest.state() == 30, "the game state after login");
			waitFor(() -> music.loudBlocks > titleSong + 10, "the area's song");
			StandInLine sounds = line(FloorUnderlay.sHelper);
			// Played once: the sound ended, and the queue that it came from is empty.
			waitFor(() -> sounds.sounds == 1 && sounds.quietBlocks > 0 && client.queuedSoundEffectCount * -883196385 == 0, "the welcome sound and the silence after it");
			assertEquals(1, sounds.sounds);
		} finally {
			applet.destroy();
			server.close();
		}
	}

	/** A looped sample plays its start once, then its loop the asked number of times, then ends. */
	@Test
	void aLoopedSamplePlaysItsStartBeforeItsLoop() {
		// Four samples, looping from 2 to 4, so the loop is 30 and 40.
		PcmSample sample = new PcmSample(22050, new byte[] {10, 20, 30, 40}, 2, 4, true);
		// Position has 8 fraction bits, hence the shift by 8; each step here advances one whole
		// sample.
		SampleStream stream = SampleStream.create(sample, 256, 64, 8192);
		// One loop plays the loop section once more after the first pass: 10 20 30 40, then 30 40,
		// then the end.
		stream.setLoops(1);
		int[] played = new int[7];
		for (int i = 0; i < played.length; i++) {
			played[i] = stream.isDone() ? 0 : sample.samples[stream.position >> 8];
			stream.step();
		}
		assertArrayEquals(new int[] {10, 20, 30, 40, 30, 40, 0}, played);
	}
}
