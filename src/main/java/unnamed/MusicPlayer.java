package unnamed;

import java.util.ArrayList;

/**
 * Starts the music tracks of the current area.
 */
public class MusicPlayer {
	static void rebuildSceneLists(ArrayList tracks, int fadeIn, int fadeOut, int volume, int tempo, boolean immediate, int guard) {
		// The guard argument is not used; a fixed value is passed instead.
		UrlRequester.rebuildSceneLists(tracks, fadeIn, fadeOut, volume, tempo, immediate, 1567564319);
	}
}
