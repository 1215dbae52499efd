/*
 * Starts a fresh server and client, logs in as "Hooked" and checks three links to the launcher's
 * Host in turn, all against the same session. First it waits for the Host's recorded events to
 * hold the root interface's load and Bob's clan join. Then, once the 3D view is drawn, it compares
 * the client's camera getters with the scene's drawn camera array. Last it asks the client for a
 * menu action on the loc and reads back what the server recorded for this account.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import launcher.Host;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.WidgetLoaded;
import net.unethicalite.api.events.MenuAutomated;
import server.InterfaceBuilder;
import server.UpdateServer;
import server.WorldBuilder;

/**
 * The host's hooks: the host's callbacks hear that the root interface was loaded and that a
 * member joined the clan channel, the camera getters answer the camera that the 3D view is drawn
 * with, and a menu action that the host asks for sends its packet.
 */
class HostHooksTest {
	/**
	 * A new directory for each run of the test; the server's cache is built in it.
	 */
	@TempDir
	Path temp;

	@Test
	void theHostHearsTheClientSeesItsCameraAndChoosesAMenuAction() throws Exception {
		System.setProperty("server.pow", "0");
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			// The Host keeps every event it is given in its events list, which the waits below
			// search.
			Host host = (Host) applet.getCallbacks();
			LoginTest.logIn(applet, "Hooked", "secret");
			waitFor(() -> host.events.stream().anyMatch(e -> e instanceof WidgetLoaded && ((WidgetLoaded) e).getGroupId() == InterfaceBuilder.ROOT), "the root interface's load posted");
			// Bob logs in only after the clan channel exists, so that his arrival is posted as a
			// join to that channel.
			waitFor(() -> client.clanChannels[0] != null, "the clan channel");
			try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass")) {
				// The member's display name is compared in lower case, "bob", though the account
				// logged in as "Bob".
				waitFor(() -> host.events.stream().anyMatch(e -> e instanceof ClanMemberJoined && "bob".equals(((ClanMember) ((ClanMemberJoined) e).getClanMember()).username.getDisplayName((byte) -64))), "the clan member's join posted");
			}

			waitFor(() -> LoginTest.state() == 30 && RestRequest.loader != null && CameraTest.drawnYaw() == 0, "the 3D view with the player");
			waitFor(() -> {
				// The drawn camera holds x, z, y, pitch and yaw in that order, so index 1 is
				// matched with getCameraZ and index 2 with getCameraY.
				int[] drawn = GameState.scene.scene.camera;
				return drawn[0] == applet.getCameraX() && drawn[1] == applet.getCameraZ() && drawn[2] == applet.getCameraY()
						&& drawn[3] == applet.getCameraPitch() && drawn[4] == applet.getCameraYaw() && applet.getCameraPitch() >= 128;
			}, "the camera getters answer the drawn camera");

			// The scene's base tile, subtracted below to turn the loc's world tile into the
			// scene-local tile that the menu action takes.
			int baseX = GameState.scene.baseX * -369730497;
			int baseY = GameState.scene.baseY * 94507959;
			applet.interact(new MenuAutomated(WorldBuilder.LOC, 3, WorldBuilder.LOC_X - baseX, WorldBuilder.LOC_Y - baseY));
			waitFor(() -> server.game.locOption("hooked") != null, "the server hears the loc's option");
			assertArrayEquals(new int[] {1, WorldBuilder.LOC, WorldBuilder.LOC_X, WorldBuilder.LOC_Y}, server.game.locOption("hooked"));
		} finally {
			// Runs even when a wait fails, so that neither the client nor the server outlives the
			// test.
			applet.destroy();
			server.close();
		}
	}
}
