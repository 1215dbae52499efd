package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;

import org.junit.jupiter.api.Test;

import server.PlayerView;

/**
 * The player packets as the stand-in writes them, read by the client's player sync: the local
 * player is placed; a second player appears, steps and jumps, and leaves; a skipped player stays.
 */
class PlayerSyncTest {
	static void read(PlayerSyncManager sync, byte[] body) {
		sync.readPlayerFrame(new PacketBuffer(body), body.length, -402841369);
	}

	@Test
	void aSecondPlayerAppearsMovesAndLeaves() {
		ClientPlayer view = ClientPlayer.makeCurrent(client.worldViews.addActiveObject(104, 104, 25));
		PlayerSyncManager sync = new PlayerSyncManager();
		PlayerView server = new PlayerView(1);
		// PlayerView(1) makes the local player index 1. The index is read first, so it is set
		// before addLocalPlayer reads the rest of the body.
		PacketBuffer init = new PacketBuffer(server.init(50, 50));
		client.localPlayerIndex = init.readUnsignedShort(0) * -294736511;
		sync.addLocalPlayer(init, 0);
		Actor local = view.actors[1];
		assertSame(local, RestRequest.loader);
		assertEquals(50, local.pathX[0]);

		// A frame maps each listed player's index to its tile.
		read(sync, server.frame(Map.of(1, new int[] {50, 50}, 2, new int[] {53, 50})));
		Actor other = view.actors[2];
		assertNotNull(other);
		assertEquals(53, other.pathX[0]);
		assertEquals(50, other.pathY[0]);

		// A step of the second player, then the local player's jump of 5 tiles.
		read(sync, server.frame(Map.of(1, new int[] {50, 50}, 2, new int[] {54, 51})));
		assertEquals(54, other.pathX[0]);
		assertEquals(51, other.pathY[0]);
		read(sync, server.frame(Map.of(1, new int[] {55, 50}, 2, new int[] {54, 51})));
		assertEquals(55, local.pathX[0]);
		// Player 2's tile is unchanged, so it keeps its place.
		assertEquals(54, other.pathX[0]);

		// Player 2 is left out of the frame, so it is removed while the local player stays.
		read(sync, server.frame(Map.of(1, new int[] {55, 50})));
		assertNull(view.actors[2]);
		assertSame(local, view.actors[1]);
	}
}
