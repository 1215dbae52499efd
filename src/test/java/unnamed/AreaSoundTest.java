/*
 * Builds a cache with audio and world data, serves it from an update server, and loads the sound
 * effect and config archives through a downloader before storing them in the client's static
 * fields. It then places the sound loc and moves a listener toward it with updateSounds. It checks
 * that there is no ambient sound out of range, that the volume rises as the distance shrinks and
 * reaches the area sound volume setting nearby, and that another plane hears nothing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.AudioBuilder;
import server.CacheBuilder;
import server.UpdateServer;
import server.WorldBuilder;

/**
 * The area sound of the stand-in cache's sound loc, read by the loc decoder: silent out of its
 * radius, louder as the listener comes near, full within its falloff distance.
 */
class AreaSoundTest {
	@TempDir
	Path temp;

	@Test
	void anAreaSoundGrowsLouderAsTheListenerComesNear() throws Exception {
		File folder = temp.resolve("cache").toFile();
		CacheBuilder builder = new CacheBuilder(folder);
		AudioBuilder.addAudio(builder);
		WorldBuilder.addWorld(builder);
		builder.build();
		UpdateServer server = new UpdateServer(folder, 0, 1).start();
		try {
			ResourceDownloader downloader = new ResourceDownloader();
			downloader.connect(CacheTest.connect(server.port(), 1), true, (byte) 0);
			CacheArchive effects = new CacheArchive(null, null, downloader, AudioBuilder.SOUND_EFFECTS, true, true, false, false, false);
			CacheTest.poll(downloader, effects, AudioBuilder.BEEP);
			CacheArchive config = new CacheArchive(null, null, downloader, WorldBuilder.CONFIG, true, true, false, false, false);
			CacheTest.poll(downloader, config, 6);
			ConfigIndex.archive = config;
			GraphicsObjectImpl.soundEffectArchive = effects;
			UrlLauncher.sessionStore = new OsInfo();
			ClientConfig.soundMixer = new PcmStreamMixer();

			// The 1 by 1 loc placed at tile (50, 50): heard 3 tiles out, at full volume within 1.
			ConfigIndex loc = HttpMethod.getCachedDefinition(WorldBuilder.SOUND_LOC, 0);
			assertTrue(loc.needsCache((byte) 0));
			IntUtil.registerLoc(0, 50, 50, loc, 0, (byte) 0);
			WorldObjectSound sound = (WorldObjectSound) WorldObjectSound.objectSounds.peekFirst();

			// The centre of tile row 50 in local units: 50 * 128 + 64 = 6464.
			int y = 50 * 128 + 64;
			// Distances count from the loc's east edge at 51 * 128 = 6528; four tiles past it,
			// 7040, lies beyond the 3-tile radius.
			WorldObjectSound.updateSounds(0, 51 * 128 + 4 * 128, y, 1);
			assertNull(sound.ambientSound);
			WorldObjectSound.updateSounds(0, 51 * 128 + 3 * 128, y, 1);
			int far = sound.ambientSound.volume;
			WorldObjectSound.updateSounds(0, 51 * 128 + 2 * 128, y, 1);
			int nearer = sound.ambientSound.volume;
			// Half a tile past the edge, 6592, is within the falloff distance of 1, so the volume
			// is full.
			WorldObjectSound.updateSounds(0, 51 * 128 + 64, y, 1);
			int near = sound.ambientSound.volume;
			assertTrue(0 < far && far < nearer && nearer < near, far + " " + nearer + " " + near);
			assertEquals(UrlLauncher.sessionStore.getAreaSoundVolume(0), near);

			// Another plane does not hear it.
			WorldObjectSound.updateSounds(1, 51 * 128 + 64, y, 1);
			assertNull(sound.ambientSound);
		} finally {
			server.close();
		}
	}
}
