package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.NpcBuilder;
import server.UpdateServer;

/**
 * A player animates: its appearance block gives its standing sequence, whose frames step each
 * cycle and pose its model, the kits' tops swaying one way in the first frame and the other in
 * the second.
 */
class PlayerAnimationTest {
	@TempDir
	Path temp;

	/** The local player's model as drawn once it shows frame, less the x of its own pose. */
	static int swayAt(int frame) throws Exception {
		// The lambda cannot assign a local, so the result goes through a one-element array.
		int[] sway = new int[1];
		waitFor(() -> {
			Actor player = RestRequest.loader;
			// The check keeps polling until the standing sequence shows the wanted frame.
			if (player == null || player.shownSequence() != NpcBuilder.STAND || player.shownFrame() != frame) {
				return false;
			}
			ModelData2 posed = player.getChild(0);
			// The unposed model of the same appearance. Taking the difference leaves only the
			// frame's movement.
			ModelData2 still = player.appearance.getModel(null, -1, null, -1, (short) 0);
			// Vertex 4 is a top corner of the first kit's box, in the group that the frame moves.
			sway[0] = posed.verticesX[4] - still.verticesX[4];
			// The frame is checked again because it can step while the models are read. The sway
			// would then belong to the other frame.
			return player.shownFrame() == frame;
		}, "the local player standing in frame " + frame);
		return sway[0];
	}

	@Test
	void aPlayersModelIsPosedByTheFramesOfItsStandingSequence() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Dancer", "secret");
			waitFor(() -> LoginTest.state() == 30 && RestRequest.loader != null && RestRequest.loader.getChild(0) != null, "the local player's appearance");
			assertEquals(-NpcBuilder.SWAY, swayAt(0));
			assertEquals(NpcBuilder.SWAY, swayAt(1));
			// Frame 0 coming back after frame 1 shows that the sequence repeats.
			assertEquals(-NpcBuilder.SWAY, swayAt(0));
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
