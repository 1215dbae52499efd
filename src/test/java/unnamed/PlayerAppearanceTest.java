package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.AppearanceBuilder;
import server.UpdateServer;

/**
 * The local player's look from the stand-in's appearance block: its model is built from the
 * models of its kits (head, torso, legs) and of the worn hat, with its body colours.
 */
class PlayerAppearanceTest {
	@TempDir
	Path temp;

	@Test
	void theLocalPlayersModelIsBuiltFromItsKitsAndWornItem() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Looker", "secret");
			// The player's name and model come with its appearance block, after the login state
			// 30.
			waitFor(() -> LoginTest.state() == 30 && RestRequest.loader != null && RestRequest.loader.getChild(0) != null, "the local player's appearance");
			Actor player = RestRequest.loader;
			// Case is ignored in the name check.
			assertTrue(player.name.getDisplayName((byte) 0).equalsIgnoreCase("Looker"));
			ModelData2 model = player.getChild(0);
			assertEquals(AppearanceBuilder.VERTICES, model.vertexCount);
			// The head's box stands on the torso's, the hat's on the head's: from the ground up to
			// the hat's top.
			assertEquals(-190, Arrays.stream(model.verticesY).min().getAsInt());
			assertEquals(0, Arrays.stream(model.verticesY).max().getAsInt());
			// Body colour 1 of the torso replaces the torso kit's colour; the head keeps the skin's.
			int[] colors = model.faceColorsA;
			assertTrue(Arrays.stream(colors).anyMatch(c -> c == PlayerAppearance.BODY_COLORS[1][1]));
			assertTrue(Arrays.stream(colors).noneMatch(c -> c == PlayerAppearance.BODY_COLORS[1][0]));
			assertTrue(Arrays.stream(colors).anyMatch(c -> c == PlayerAppearance.BODY_COLORS[4][0]));
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
