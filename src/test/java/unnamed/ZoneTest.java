package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;
import server.ZoneService;

/**
 * The stand-in's zone messages: the ground item lies on its tile and is drawn there, the loc is
 * built and then removed, the projectile flies and lands; the item's Take entry sends its packet
 * and the server's answer takes the item from the tile.
 */
class ZoneTest {
	@TempDir
	Path temp;

	/**
	 * The pile's colour: red above 150, green between 100 and 240, blue below 80.
	 */
	static boolean pile(int rgb) {
		return (rgb >> 16 & 255) > 150 && (rgb >> 8 & 255) > 100 && (rgb >> 8 & 255) < 240 && (rgb & 255) < 80;
	}

	@Test
	void zoneMessagesChangeTheSceneAndTakingTheItemSendsItsPacket() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Zoner", "secret");
			waitFor(() -> LoginTest.state() == 30 && CameraTest.drawnYaw() == 0 && GameState.scene.baseX != 0, "the 3D view");
			ClientPlayer view = GameState.scene;
			int baseX = view.baseX * -369730497;
			int baseY = view.baseY * 94507959;
			int itemX = ZoneService.ITEM_X - baseX;
			int itemY = ZoneService.ITEM_Y - baseY;
			// The tile's list can exist while still empty, so both the slot and its first entry
			// must be filled.
			waitFor(() -> view.groundItems[0][itemX][itemY] != null && view.groundItems[0][itemX][itemY].peekFirst() != null, "the ground item");
			// The projectile from the world's loc flies towards the player.
			waitFor(() -> view.projectiles.sentinel.next instanceof SpawnedEntity && ((SpawnedEntity) view.projectiles.sentinel.next).isMoving, "the projectile in flight");
			// Kept so the waits follow this one projectile: it has moved once x leaves its start,
			// and landed once it is no longer first.
			SpawnedEntity projectile = (SpawnedEntity) view.projectiles.sentinel.next;
			double startX = projectile.x;
			waitFor(() -> projectile.x != startX, "the projectile moves");
			waitFor(() -> view.projectiles.sentinel.next != projectile, "the projectile lands");
			GroundItemNode item = (GroundItemNode) view.groundItems[0][itemX][itemY].peekFirst();
			assertEquals(ZoneService.ITEM, item.id * 1090320351);
			assertEquals(1, item.quantity * -298618439);

			// The loc that comes and goes: built on its tile, then removed.
			int locX = ZoneService.CHANGING_X - baseX;
			int locY = ZoneService.CHANGING_Y - baseY;
			// A non-zero tag means a loc stands here; collision bit 0x100 is set while it stands
			// and cleared after removal.
			waitFor(() -> view.scene.getInteractiveTag(0, locX, locY) != 0L, "the loc built");
			assertEquals(WorldBuilder.LOC, SegmentTable.shiftBits(view.scene.getInteractiveTag(0, locX, locY)));
			assertEquals(0x100, view.collisionMaps[0].flags[locX][locY] & 0x100);
			waitFor(() -> view.scene.getInteractiveTag(0, locX, locY) == 0L, "the loc removed");
			waitFor(() -> (view.collisionMaps[0].flags[locX][locY] & 0x100) == 0, "its tile free");

			// The item's pile on the screen; the mouse over it lists Take.
			int[] at = new int[2];
			SceneDrawTest.waitForFrame(() -> {
				for (int y = DrawUtil.height / 4; y < DrawUtil.height / 2; y++) {
					int x = SceneDrawTest.find(ZoneTest::pile, y, 0, DrawUtil.width / 2);
					if (x != -1) {
						// Aims a little right of and below the first matching pixel.
						at[0] = x + 2;
						at[1] = y + 3;
						return true;
					}
				}
				return false;
			}, "a pixel of the item's pile");
			// Delivered straight to each listener, not through the AWT queue, so the client sees
			// the move at once.
			for (MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
				listener.mouseMoved(new MouseEvent(applet.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, at[0], at[1], 0, false));
			}
			waitFor(() -> !client.menuOpen && client.menu.optionCount > 2, "the item's entries under the mouse");
			MenuTest.mouse(applet, at[0], at[1], true);
			waitFor(() -> client.menuOpen, "the open menu");
			String name = ColorCode.colorTag(16748608, 0) + DefinitionLoader4.getItem(ZoneService.ITEM, 0).name;
			int row = MenuTest.rows().indexOf(ChannelIds.takeOption + " " + name);
			assertTrue(row >= 0, MenuTest.rows().toString());
			// Clicks 5 pixels into the found row: below the title, row rows down from the box's
			// corner.
			MenuTest.mouse(applet, client.menuBox[0] + 5, client.menuBox[1] + client.MENU_TITLE + row * client.MENU_ROW + 5, false);
			waitFor(() -> !ZoneService.itemLies, "the server hears Take");
			waitFor(() -> view.groundItems[0][itemX][itemY] == null, "the item taken from its tile");
		} finally {
			applet.destroy();
			server.close();
		}
	}
}
