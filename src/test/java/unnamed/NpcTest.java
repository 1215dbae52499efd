package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.NpcBuilder;
import server.NpcWorld;
import server.UpdateServer;

/**
 * The stand-in's npc: the npc packets add it to the view with its definition, it walks from
 * tile to tile, plays the sequence (a skeletal one) and shows the text over its head that the
 * server sets on it, where it is drawn; a right click on it lists its option, which sends OPNPC.
 */
class NpcTest {
	@TempDir
	Path temp;

	/** The npc's blue. */
	static boolean npc(int rgb) {
		// Blue more than twice the red and more than 20 above the green. For 0x2040a0, 160 > 64
		// and 160 > 84.
		return (rgb & 255) > 2 * (rgb >> 16 & 255) && (rgb & 255) > (rgb >> 8 & 255) + 20;
	}

	/** Whether the npc is drawn under the point: a pixel of its blue in the 40 rows below x, y. */
	static boolean npcUnder(int x, int y) {
		// The rows are clipped to the screen, and the five columns x - 2 to x + 2 are checked only
		// when they lie wholly on it.
		for (int row = Math.max(y, 0); row < Math.min(y + 40, DrawUtil.height); row++) {
			if (x >= 2 && x + 3 <= DrawUtil.width && SceneDrawTest.find(NpcTest::npc, row, x - 2, x + 3) != -1) {
				return true;
			}
		}
		return false;
	}

	@Test
	void theNpcAppearsWalksAndItsOptionSendsItsPacket() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Watcher", "secret");
			waitFor(() -> LoginTest.state() == 30 && GameAssets.clientPlayer.npcs[NpcWorld.INDEX] != null && GameAssets.clientPlayer.npcs[NpcWorld.INDEX].definition != null, "the npc in the view");
			Renderable npc = GameAssets.clientPlayer.npcs[NpcWorld.INDEX];
			assertEquals(NpcBuilder.NAME, npc.definition.name);
			int firstX = npc.x * -2138138423;
			waitFor(() -> npc.x * -2138138423 != firstX, "the npc walks");
			// The npc stands on tile centres, so its y is 64 past a multiple of 128.
			assertEquals(0, (npc.y * -1494548179 - 64) % 128);
			// Where it stops, the stand-in has it wave and greet; the greeting is drawn over its
			// head, where the 3D view draws the npc, until its time runs out.
			waitFor(() -> npc.animation * 1400873349 == NpcBuilder.WAVE, "the npc waves");
			// The wave is skeletal: as it plays, its bone bows the drawn model's top.
			int topZ = npc.definition.getModel(null, 0).verticesZ[4];
			waitFor(() -> npc.posedModel != null && Math.abs(npc.posedModel.verticesZ[4] - topZ) > 2 * NpcBuilder.SWAY, "the wave bows the npc");
			// The greeting must be on the npc and in the client's drawn overhead texts at index 0,
			// placed over the npc's pixels.
			waitFor(() -> NpcWorld.GREETING.equals(npc.overheadText) && client.overheadTexts != null && NpcWorld.GREETING.equals(client.overheadTexts[0]) && npcUnder(client.overheadTextXs[0], client.overheadTextYs[0]), "the greeting over its head");
			waitFor(() -> npc.animation * 1400873349 == -1, "the wave ends");
			waitFor(() -> npc.overheadText == null, "the greeting ends");

			int[] at = new int[2];
			SceneDrawTest.waitForFrame(() -> {
				for (int y = 0; y < DrawUtil.height; y += 2) {
					int x = SceneDrawTest.find(NpcTest::npc, y, 0, DrawUtil.width);
					if (x != -1) {
						// 3 to the right and 10 down from the first blue pixel found puts the
						// mouse inside the npc.
						at[0] = x + 3;
						at[1] = y + 10;
						return true;
					}
				}
				return false;
			}, "a pixel of the npc");
			// Where the npc stands still between its walks, the mouse over it finds its entries.
			waitFor(() -> {
				if (client.menuOpen) {
					// The npc may have walked on before the click: the menu is cancelled and the npc looked for again.
					if (MenuTest.rows().contains(NpcBuilder.OPTION + " " + ColorCode.colorTag(16776960, 0) + NpcBuilder.NAME)) {
						return true;
					}
					// Clicking Cancel closes the menu, so the next pass can hover again.
					MenuTest.mouse(applet, client.menuBox[0] + 5, client.menuBox[1] + client.MENU_TITLE + MenuTest.rows().indexOf("Cancel") * client.MENU_ROW + 5, false);
					return false;
				}
				for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
					listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0], at[1], 0, false));
				}
				// The menu is opened only once hovering shows the npc's entry, so the right click
				// falls on the npc.
				if (!client.menuOpen && MenuTest.rows().contains(NpcBuilder.OPTION + " " + ColorCode.colorTag(16776960, 0) + NpcBuilder.NAME)) {
					MenuTest.mouse(applet, at[0], at[1], true);
					return false;
				}
				// Looks for the npc again, since it may have walked on.
				for (int y = 0; y < DrawUtil.height; y += 2) {
					int x = SceneDrawTest.find(NpcTest::npc, y, 0, DrawUtil.width);
					if (x != -1) {
						at[0] = x + 3;
						at[1] = y + 10;
						break;
					}
				}
				return false;
			}, "the npc's entries in the open menu");
			int row = MenuTest.rows().indexOf(NpcBuilder.OPTION + " " + ColorCode.colorTag(16776960, 0) + NpcBuilder.NAME);
			assertTrue(row >= 0, MenuTest.rows().toString());
			assertTrue(MenuTest.rows().contains("Examine " + ColorCode.colorTag(16776960, 0) + NpcBuilder.NAME));
			// Rows below the title are MENU_ROW apart, and 5 pixels puts the click inside the row.
			MenuTest.mouse(applet, client.menuBox[0] + 5, client.menuBox[1] + client.MENU_TITLE + row * client.MENU_ROW + 5, false);
			waitFor(() -> NpcWorld.option("watcher") != null, "the server hears the option");
			assertArrayEquals(new int[] {1, NpcWorld.INDEX}, NpcWorld.option("watcher"));
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
