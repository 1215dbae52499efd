package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.NpcBuilder;
import server.UpdateServer;

/**
 * Sequences pose models: the npc's standing sequence, read from the cache with its frames and
 * skeleton, moves the model's top one way in its first frame and the other way in its second;
 * the wave's skeletal animation, loaded on its threads, turns the top's bone one way and the
 * other from frame to frame; a frame's rotation turns the vertices of its groups about the
 * origin that a type-0 entry set.
 */
class AnimationTest {
	@TempDir
	Path temp;

	@Test
	void aSequencePosesTheModelDifferentlyFromFrameToFrame() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			// Sequences and npc definitions come from the cache, so the test waits for the title
			// screen, state 10, before loading them.
			waitFor(() -> LoginTest.state() == 10, "the title screen, the cache loaded");
			UiStateHolder stand = AnimationLoader.load(NpcBuilder.STAND, -1651520514);
			// The stand sequence has two frames, so only frame indexes 0 and 1 pose the model, and
			// index 2 is past its end.
			assertEquals(2, stand.frameIds.length);
			ObjectDefinition npc = DefinitionLookup.getDefinition(NpcBuilder.NPC, -1853388102);
			// A null sequence gives the unposed model that each posed frame is compared with.
			ModelData2 still = npc.getModel(null, 0);
			ModelData2 first = npc.getModel(stand, 0);
			ModelData2 second = npc.getModel(stand, 1);
			for (int corner = 0; corner < 8; corner++) {
				// Corners 4 to 7 are the top, vertex group 1, which the skeleton's bone moves.
				int sway = corner < 4 ? 0 : NpcBuilder.SWAY;
				assertEquals(still.verticesX[corner] - sway, first.verticesX[corner]);
				assertEquals(still.verticesX[corner] + sway, second.verticesX[corner]);
				assertEquals(still.verticesY[corner], second.verticesY[corner]);
			}
			// A frame that the sequence does not have leaves the model's own pose.
			assertArrayEquals(still.verticesX, npc.getModel(stand, 2).verticesX);
			// An id that the cache has no sequence for has no frames.
			assertNull(AnimationLoader.load(77, -1651520514).frameIds);

			UiStateHolder wave = AnimationLoader.load(NpcBuilder.WAVE, -1651520514);
			assertEquals(NpcBuilder.WAVE_FRAMES, wave.getFrameCount(0));
			// The skeletal animation loads on its threads, so posing waits until this flag reads
			// 0.
			waitFor(() -> SceneDecoder.resolveFlag(wave.index * -880664415, 86045249) == 0, "the skeletal animation loaded");
			// Frame 0 of the wave is its rest pose, with no turn.
			assertArrayEquals(still.verticesX, npc.getModel(wave, 0).verticesX);
			for (int frame : new int[] {NpcBuilder.WAVE_FRAMES / 4, NpcBuilder.WAVE_FRAMES * 3 / 4}) {
				ModelData2 posed = npc.getModel(wave, frame);
				// Frames in the first half lean one way and the rest the other; the checked frames
				// sit a quarter and three quarters through.
				double lean = frame < NpcBuilder.WAVE_FRAMES / 2 ? NpcBuilder.LEAN : -NpcBuilder.LEAN;
				for (int corner = 0; corner < 8; corner++) {
					// The top, group 1, turns with bone 1 about the origin; the bottom stays.
					double turn = corner < 4 ? 0 : lean;
					int y = still.verticesY[corner];
					int z = still.verticesZ[corner];
					assertEquals(still.verticesX[corner], posed.verticesX[corner]);
					// A turn about the x axis, so x stays put; the tolerance of 1 allows for the
					// model's integer rounding.
					assertEquals(y * Math.cos(turn) - z * Math.sin(turn), posed.verticesY[corner], 1);
					assertEquals(y * Math.sin(turn) + z * Math.cos(turn), posed.verticesZ[corner], 1);
				}
			}
		} finally {
			applet.destroy();
			server.close();
		}
	}

	@Test
	void aRotationTurnsTheGroupAboutTheOriginAndAScaleStretchesFromIt() {
		ModelData2 model = new ModelData2();
		model.vertexCount = 2;
		model.verticesX = new int[] {100, 100};
		model.verticesY = new int[] {0, 0};
		model.verticesZ = new int[] {0, 0};
		model.vertexGroups = new int[] {1, 2};
		// The origin at the centre of group 2 moved 50 along x: (150, 0, 0).
		model.transform(0, new int[] {2}, 50, 0, 0);
		// A quarter turn (64 of 256) about the vertical axis; group 1 only.
		model.transform(2, new int[] {1}, 0, 64, 0);
		// Vertex 0 sat 50 short of the origin on x, and the quarter turn moves that offset onto z,
		// so its x becomes the origin's 150; vertex 1, group 2, is not turned.
		assertArrayEquals(new int[] {150, 100}, model.verticesX);
		// The sine table's quarter turn is 65535 / 65536.
		assertArrayEquals(new int[] {49, 0}, model.verticesZ);
		// Type 3 scales x by 256 / 128 = 2 from the origin at 150: vertex 1 at -50 goes to -100,
		// giving 50, and vertex 0 at the origin stays 150.
		model.transform(3, new int[] {1, 2}, 256, 128, 128);
		assertArrayEquals(new int[] {150, 50}, model.verticesX);
	}
}
