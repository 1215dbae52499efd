package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.AppearanceBuilder;
import server.UpdateServer;
import server.WorldBuilder;

/**
 * Another player's menu entries: a second player, drawn two tiles south of the local one, is
 * listed under the mouse with the options that the stand-in sets (PLAYER_OPTION); a right click
 * on it opens the menu, and choosing one sends OPPLAYER, which the stand-in reads as that option
 * on that player.
 */
class PlayerOptionTest {
	@TempDir
	Path temp;

	/** The slot of the shown player of that name, or -1. */
	static int slotOf(String name) {
		// Until the current view exists there is nothing to search.
		Actor[] actors = GameAssets.clientPlayer == null ? null : GameAssets.clientPlayer.actors;
		for (int slot = 0; actors != null && slot < actors.length; slot++) {
			if (actors[slot] != null && actors[slot].name != null && actors[slot].name.getDisplayName((byte) 0).equalsIgnoreCase(name)) {
				return slot;
			}
		}
		return -1;
	}

	/** The players' torso red (body colour 1), darker than the loc's. */
	static boolean torso(int rgb) {
		// The red must be below 200 and more than twice both green and blue. For example, 0x8C1A1A
		// has red 140 against 26 and 26, so it counts.
		int red = rgb >> 16 & 255;
		return red < 200 && red > 2 * (rgb >> 8 & 255) && red > 2 * (rgb & 255);
	}

	@Test
	void aRightClickOnAnotherPlayerListsItsOptionsAndOneSendsItsPacket() throws Exception {
		System.setProperty("server.pow", "0");
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try (ChatTest.Player bob = new ChatTest.Player(server.port(), "Bob", "pass")) {
			ByteArrayOutputStream walk = new ByteArrayOutputStream();
			DataOutputStream route = new DataOutputStream(walk);
			// Bob walks to the start tile's x, two tiles south of the start, before Alice logs in.
			route.writeByte(1);
			route.writeShort(WorldBuilder.START_X);
			route.writeShort(WorldBuilder.START_Y - 2);
			bob.send(PacketType.WALK, walk.toByteArray());
			LoginTest.logIn(applet, "Alice", "secret");
			waitFor(() -> LoginTest.state() == 30 && "Follow".equals(client.playerOptions[0]) && "Trade with".equals(client.playerOptions[1]), "the player options");
			waitFor(() -> slotOf("Bob") != -1, "Bob shown with his name");
			Actor other = GameAssets.clientPlayer.actors[slotOf("Bob")];
			assertEquals(AppearanceBuilder.VERTICES, other.getChild(0).vertexCount);
			// A step count of 0 means Bob has stopped. Two tiles are 2 × 128 = 256 units.
			waitFor(() -> RestRequest.loader != null && other.stepCount * -1033576261 == 0 && other.y * -1494548179 == RestRequest.loader.y * -1494548179 - 256, "Bob two tiles south");

			// The menu shows the name after a white colour tag, 16777215 being 0xFFFFFF.
			String target = ColorCode.colorTag(16777215, 0) + other.name.getDisplayName((byte) 0);
			String trade = "Trade with " + target;
			// Bob stands nearer the camera than Alice, lower in the view: the torso pixels are
			// tried from the bottom up until the mouse over one lists his entries.
			int[] at = {0, DrawUtil.height, 0};
			waitFor(() -> {
				// Once the menu is open, the test is done only if Bob's trade entry is in it.
				if (client.menuOpen) {
					return MenuTest.rows().contains(trade);
				}
				// Bob's entries are listed under the pointer but the menu is shut, so a right
				// click at that spot opens it.
				if (MenuTest.rows().contains(trade)) {
					MenuTest.mouse(applet, at[0], at[1], true);
					return false;
				}
				// The entries come from the frame drawn after the mouse moved: it stays a while.
				if (++at[2] % 10 != 0) {
					return false;
				}
				// Rows are scanned upward 4 pixels at a time, starting above the last one tried.
				for (int y = at[1] - 4; y > 0; y -= 4) {
					int x = SceneDrawTest.find(PlayerOptionTest::torso, y, 0, DrawUtil.width);
					if (x != -1) {
						// The pointer moves 3 pixels in from the torso's edge so that it rests on
						// the body.
						at[0] = x + 3;
						at[1] = y;
						for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
							listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0], at[1], 0, false));
						}
						return false;
					}
				}
				// With no torso found above, the scan starts again from the bottom.
				at[1] = DrawUtil.height;
				return false;
			}, "Bob's entries in the open menu");
			assertTrue(MenuTest.rows().contains("Follow " + target), MenuTest.rows().toString());
			int row = MenuTest.rows().indexOf(trade);
			// The click lands 5 pixels inside the row: the menu's top, plus the title, plus the
			// row index times the row height.
			MenuTest.mouse(applet, client.menuBox[0] + 5, client.menuBox[1] + client.MENU_TITLE + row * client.MENU_ROW + 5, false);
			waitFor(() -> server.game.playerOption("Alice") != null, "the stand-in hears the option");
			// The server names the player in lower case.
			assertEquals("Trade with bob", server.game.playerOption("Alice"));
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
