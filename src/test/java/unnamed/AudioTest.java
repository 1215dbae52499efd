package unnamed;

import static unnamed.ClientStartTest.waitFor;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import launcher.Launcher;
import server.CacheBuilder;
import server.UpdateServer;
import sound.StandInLine;

/**
 * Music and sound effects through the mixers into the device: with no sound card the lines are
 * the device stand-in's. The title screen plays the stand-in cache's song.
 */
class AudioTest {
	@TempDir
	Path temp;

	static StandInLine line(PcmMixer mixer) {
		return (StandInLine) ((PcmPlayer) mixer).line;
	}

	@Test
	void theTitleScreenPlaysTheSong() throws Exception {
		File cache = temp.resolve("cache").toFile();
		CacheBuilder.main(new String[] {cache.getPath()});
		int port;
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		System.setProperty("user.home", temp.toString());
		System.setProperty("server.port", String.valueOf(port));
		UpdateServer server = new UpdateServer(cache, port, 1).start();
		Properties settings = new Properties();
		settings.setProperty("server.host", "127.0.0.1");
		client applet = Launcher.launch(settings, false);
		try {
			waitFor(() -> ScriptContext2.handler instanceof PcmPlayer && ((PcmPlayer) ScriptContext2.handler).line != null, "the music's line");
			StandInLine music = line(ScriptContext2.handler);
			waitFor(() -> music.loudBlocks > 10, "the song's samples");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
