/*
 * Starts the update server and client, waits for the title song to play and fall quiet, logs in,
 * and waits for the area song and the welcome sound. It then opens the panel, clicks its Play
 * button and checks two lines: the sound line's count of sounds rises to two, and the music
 * manager's single active track is swapped for a new one that plays loudly. Every wait goes
 * through ClientStartTest.waitFor, and the finally block destroys the applet and closes the server
 * even when a wait fails.
 */
package unnamed;

import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.InterfaceBuilder;
import server.UpdateServer;
import sound.StandInLine;

/**
 * A click on the panel's Play button runs its script, whose ops play a sound effect (3200) and a
 * song (3201): the sound is heard after the welcome sound, and the song starts anew and is heard.
 */
class SoundScriptTest {
	@TempDir
	Path temp;

	@Test
	void thePlayButtonsScriptPlaysASoundAndASong() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			waitFor(() -> ScriptContext2.handler instanceof PcmPlayer && ((PcmPlayer) ScriptContext2.handler).line != null, "the music's line");
			StandInLine music = AudioTest.line(ScriptContext2.handler);
			// Both counts must pass 10: loud blocks show the title song played, and quiet blocks
			// show it ended.
			waitFor(() -> music.loudBlocks > 10 && music.quietBlocks > 10, "the title song and its end");
			// Loud blocks so far; the next wait needs more than 10 beyond this, so the area song
			// must be heard.
			long titleSong = music.loudBlocks;
			LoginTest.logIn(applet, "Player", "secret");
			waitFor(() -> music.loudBlocks > titleSong + 10 && MidiManager.activeTracks.size() == 1, "the area's song");
			StandInLine sounds = AudioTest.line(FloorUnderlay.sHelper);
			waitFor(() -> sounds.sounds == 1 && sounds.quietBlocks > 0, "the welcome sound and the silence after it");
			// The track count stays at one when Play is clicked, so the new song is told apart by
			// object identity.
			Object areaSong = MidiManager.activeTracks.get(0);

			LoginScreenTest.applet = applet;
			LoginScreenTest.click(600, 20);
			waitFor(() -> InterfaceTest.shows(560 + InterfaceBuilder.PLAY_X, 80 + InterfaceBuilder.PLAY_Y, 60, 20, 0x505080), "the panel with its Play button");
			LoginScreenTest.click(560 + InterfaceBuilder.PLAY_X + 5, 80 + InterfaceBuilder.PLAY_Y + 5);
			waitFor(() -> sounds.sounds == 2, "the sound effect heard");
			waitFor(() -> MidiManager.activeTracks.size() == 1 && MidiManager.activeTracks.get(0) != areaSong, "the song started");
			// Baseline taken after the swap, so only blocks from the new song count towards the
			// next 10.
			long started = music.loudBlocks;
			waitFor(() -> music.loudBlocks > started + 10, "the song heard");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
