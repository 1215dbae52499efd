package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;
import server.WorldBuilder;
import server.WorldEntities;

/**
 * After login the stand-in's raft appears: its world entity message makes the entity and its
 * world view, its region message builds that view's scene from the world's chunk that it copies
 * (with the textured floor), and the moves of each tick carry it east and back; the 3D view
 * draws its floor.
 */
class WorldEntityTest {
	@TempDir
	Path temp;

	static WorldEntity raft() {
		return GameState.scene.entities[WorldEntities.INDEX];
	}

	@Test
	void theRaftAppearsAndMoves() throws Exception {
		UpdateServer server = ClientStartTest.startServer(temp);
		client applet = ClientStartTest.launch();
		try {
			LoginTest.logIn(applet, "Sailor", "secret");
			int textureX = WorldBuilder.TEXTURED_X & 7;
			int textureY = WorldBuilder.TEXTURED_Y & 7;
			waitFor(() -> LoginTest.state() == 30 && raft() != null && raft().player.scene.tilePaints.containsKey(MenuUtils.tileKey(0, textureX, textureY)), "the raft and its scene");
			ClientPlayer view = raft().player;
			assertEquals(WorldEntities.SIZE, view.tileHeights[0].length - 1);
			assertEquals(0, view.scene.tilePaints.get(MenuUtils.tileKey(0, textureX, textureY))[2]);

			int baseX = GameState.scene.baseX * -369730497;
			int[] seen = new int[WorldEntities.RANGE + 1];
			waitFor(() -> {
				int tile = raft().buffer.getTileX((byte) 0) + baseX - WorldEntities.X;
				if (tile >= 0 && tile <= WorldEntities.RANGE) {
					seen[tile]++;
				}
				return seen[0] > 0 && seen[WorldEntities.RANGE] > 0;
			}, "the raft at either end of its drift");
			// Drawn in the frame: the floor's texture, which the world's own floor shows only west of the start tile.
			SceneDrawTest.waitForFrame(() -> SceneDrawTest.anywhere(FloorDrawTest::blue, DrawUtil.width / 2, 0, DrawUtil.width, DrawUtil.height / 2), "the raft's textured floor north-east of the player");
		} finally {
			applet.destroy();
			server.close();
		}
	}

	/** With two moves queued the entity takes them in the order they came: east, then north. */
	@Test
	void queuedMovesAreTakenInOrder() {
		WorldEntity entity = new WorldEntity(0, null);
		Position start = new Position();
		start.setTileXY(10, 10, (byte) 0);
		entity.setPathState(start, (byte) 0);
		Position east = new Position();
		east.setTileXY(11, 10, (byte) 0);
		Position north = new Position();
		north.setTileXY(11, 11, (byte) 0);
		entity.decodeMovement(east, 0);
		entity.decodeMovement(north, 0);
		for (int i = 0; i < 4; i++) {
			entity.stepMovement(32, 0);
		}
		assertEquals(east.getXAlt(0), entity.buffer.getXAlt(0));
		assertEquals(east.getY(0), entity.buffer.getY(0));
		for (int i = 0; i < 4; i++) {
			entity.stepMovement(32, 0);
		}
		assertEquals(north.getY(0), entity.buffer.getY(0));
	}

	/** A transform turned a quarter about its y axis reads back that turn in every angle form. */
	@Test
	void rotationAnglesAtTheQuarterTurn() {
		Matrix4 matrix = new Matrix4();
		matrix.elements[0] = 0.0f;
		matrix.elements[2] = 1.0f;
		matrix.elements[8] = -1.0f;
		matrix.elements[10] = 0.0f;
		for (float[] angles : new float[][] {matrix.getEulerAngles(0), matrix.getEulerAnglesC(), matrix.getEulerAnglesD(), matrix.getEulerAnglesF()}) {
			assertEquals(-Math.PI / 2, angles[1], 1e-6);
			assertEquals(0.0, angles[2], 1e-6);
		}
	}
}
