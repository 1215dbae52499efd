package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import server.AudioBuilder;
import server.UpdateServer;
import server.WorldBuilder;
import sound.StandInLine;

/**
 * The stand-in world's sound loc, placed with the region: silent while the player stands on the
 * start tile, out of its radius, and heard on the sound line once the player walks near it.
 */
class AreaSoundWalkTest {
	@TempDir
	Path temp;

	/**
	 * The canvas point of a local point on the ground, projected with the host's camera getters
	 * around the 3D view's centre and scale.
	 */
	static Point ground(client applet, int x, int y) {
		int dx = x - applet.getCameraX();
		int dy = y - applet.getCameraY();
		int dz = Perspective.getTileHeight(applet, new LocalPoint(x, y), 0) - applet.getCameraZ();
		int pitch = applet.getCameraPitch();
		int yaw = applet.getCameraYaw();
		// Yaw turns the offset about the vertical axis; the tables are scaled by 65536, hence the
		// shift by 16.
		int rotatedX = dy * Perspective.SINE[yaw] + dx * Perspective.COSINE[yaw] >> 16;
		int rotatedY = dy * Perspective.COSINE[yaw] - dx * Perspective.SINE[yaw] >> 16;
		// Pitch then splits the offset into depth along the view and height across it.
		int depth = dz * Perspective.SINE[pitch] + rotatedY * Perspective.COSINE[pitch] >> 16;
		int height = dz * Perspective.COSINE[pitch] - rotatedY * Perspective.SINE[pitch] >> 16;
		// The perspective divide adds offset * scale / depth to the view's centre; depth must not
		// be 0, since integer division would throw.
		return new Point(SoftwareRasterizer3D.getClipX() + rotatedX * applet.getScale() / depth, SoftwareRasterizer3D.getViewHeight() + height * applet.getScale() / depth);
	}

	@Test
	void theSoundLocPlaysAsThePlayerComesNear() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Listener", "secret");
			waitFor(() -> LoginTest.state() == 30 && RestRequest.loader != null && CameraTest.drawnYaw() == 0, "the 3D view with the player");
			// The start tile's centre in scene-local units, (tile - base) * 128 + 64, must match
			// before the camera is used for projection.
			waitFor(() -> (WorldBuilder.START_X - GameState.scene.baseX * -369730497) * 128 + 64 == InstanceCounter.instanceCount * -636850797, "the camera on the player");
			StandInLine sounds = AudioTest.line(FloorUnderlay.sHelper);
			// The welcome sound must end first, so that any later rise in the count comes from the
			// area sound.
			waitFor(() -> sounds.sounds == 1 && sounds.quietBlocks > 0, "the welcome sound and the silence after it");
			WorldObjectSound loc = (WorldObjectSound) WorldObjectSound.objectSounds.peekFirst();
			assertEquals(AudioBuilder.BEEP, loc.soundEffectId * -1416577995);
			// From the start tile the loc is out of its radius, so nothing plays yet.
			assertNull(loc.ambientSound);

			// Walk to two tiles south and one east of the loc, within its radius (the player, drawn, may hide the tile straight south).
			int x = WorldBuilder.SOUND_X + 1 - GameState.scene.baseX * -369730497;
			int y = WorldBuilder.SOUND_Y - 2 - GameState.scene.baseY * 94507959;
			// An array lets the lambda hand out the last point it projected.
			Point[] at = {null};
			// The npc walks by that tile: the click waits until nothing stands over it; the point
			// is found anew from the camera, which settles behind the player.
			waitFor(() -> {
				at[0] = ground(applet, x * 128 + 64, y * 128 + 64);
				for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
					listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0].getX(), at[0].getY(), 0, false));
				}
				return GameState.scene.scene.mouseTile != null && GameState.scene.scene.mouseTile[1] == x && GameState.scene.scene.mouseTile[2] == y && !MenuTest.rows().isEmpty() && MenuTest.rows().get(0).equals("Walk here");
			}, "the tile under the mouse");
			// Clicks the last point at which the tile under the mouse was confirmed.
			MenuTest.mouse(applet, at[0].getX(), at[0].getY(), false);
			waitFor(() -> loc.ambientSound != null && sounds.sounds > 1, "the area sound heard near the loc");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
