package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.AudioBuilder;
import server.CacheBuilder;
import server.UpdateServer;

/**
 * A loc's area sound, from the stand-in cache's sound effects: silent out of its radius, louder
 * as the listener comes near, full within its falloff distance.
 */
class AreaSoundTest {
	@TempDir
	Path temp;

	/** The stored form of value for a field read as field * decoder. */
	static int encode(int value, int decoder) {
		return value * BigInteger.valueOf(decoder).modInverse(BigInteger.ONE.shiftLeft(32)).intValue();
	}

	@Test
	void anAreaSoundGrowsLouderAsTheListenerComesNear() throws Exception {
		File folder = temp.resolve("cache").toFile();
		CacheBuilder builder = new CacheBuilder(folder);
		AudioBuilder.addAudio(builder);
		builder.build();
		UpdateServer server = new UpdateServer(folder, 0, 1).start();
		try {
			ResourceDownloader downloader = new ResourceDownloader();
			downloader.connect(CacheTest.connect(server.port(), 1), true, (byte) 0);
			CacheArchive effects = new CacheArchive(null, null, downloader, AudioBuilder.SOUND_EFFECTS, true, true, false, false, false);
			CacheTest.poll(downloader, effects, AudioBuilder.BEEP);
			GraphicsObjectImpl.soundEffectArchive = effects;
			UrlLauncher.sessionStore = new OsInfo();
			ClientConfig.soundMixer = new PcmStreamMixer();

			// A 1 by 1 loc at tile (50, 50) heard 10 tiles out, at full volume within 2.
			MinimapRenderer loc = new MinimapRenderer();
			loc.sizeX = encode(1, 2127317601);
			loc.sizeY = encode(1, 12326389);
			loc.ambientSoundId = encode(AudioBuilder.BEEP, -980655325);
			loc.ambientSoundRadius = encode(10, -16612545);
			loc.soundFalloffDistance = encode(2, -5700127);
			IntUtil.registerLoc(0, 50, 50, loc, 0, (byte) 0);
			WorldObjectSound sound = (WorldObjectSound) WorldObjectSound.objectSounds.peekFirst();

			int y = 50 * 128 + 64;
			WorldObjectSound.updateSounds(0, 51 * 128 + 12 * 128, y, 1);
			assertNull(sound.ambientSound);
			WorldObjectSound.updateSounds(0, 51 * 128 + 8 * 128, y, 1);
			int far = sound.ambientSound.volume;
			WorldObjectSound.updateSounds(0, 51 * 128 + 4 * 128, y, 1);
			int nearer = sound.ambientSound.volume;
			WorldObjectSound.updateSounds(0, 51 * 128 + 128, y, 1);
			int near = sound.ambientSound.volume;
			assertTrue(0 < far && far < nearer && nearer < near, far + " " + nearer + " " + near);
			assertEquals(UrlLauncher.sessionStore.getAreaSoundVolume(0), near);

			// Another plane does not hear it.
			WorldObjectSound.updateSounds(1, 51 * 128 + 128, y, 1);
			assertNull(sound.ambientSound);
		} finally {
			server.close();
		}
	}
}
