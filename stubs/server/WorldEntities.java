// Stands in for the game's world entities on the server: one small raft that drifts to and fro
// near the start tile, sent in the layouts that the client's world entity messages read.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.ServerPacket;

/**
 * The stand-in's one world entity: a raft of SIZE by SIZE tiles (index 0) whose floor is the
 * world's chunk with the textured tiles. Each tick it drifts one tile east, up to RANGE tiles
 * from X, then back west. A new session is sent the raft and its region; every session each
 * move.
 */
public class WorldEntities {
	public static final int INDEX = 0;
	public static final int SIZE = 8;
	/** The tile of the raft's centre where it starts, and how far east it drifts. */
	public static final int X = WorldBuilder.START_X + 4;
	public static final int Y = WorldBuilder.START_Y + 10;
	public static final int RANGE = 4;
	/** The world chunk that the raft's scene copies. */
	public static final int CHUNK_X = WorldBuilder.TEXTURED_X >> 3;
	public static final int CHUNK_Y = WorldBuilder.TEXTURED_Y >> 3;
	/** The base tile of the raft's scene: apart from the world's tiles, so that a player in the
	 * copied chunk stands in the world's view only. */
	public static final int BASE_X = 6400;
	public static final int BASE_Y = 6400;

	static int offset;
	static int direction = 1;

	/** One tick: the raft drifts a tile, turning back at either end. */
	static synchronized void drift() {
		offset += direction;
		if (offset == RANGE || offset == 0) {
			direction = -direction;
		}
	}

	/** WORLD_ENTITY_INFO with the raft: new (with its size) or moved. */
	static synchronized byte[] info(boolean added) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeShort(INDEX);
		out.writeByte(added ? 1 : 0);
		if (added) {
			out.writeByte(SIZE);
			out.writeByte(SIZE);
		}
		out.writeShort(X + offset);
		out.writeShort(Y);
		out.writeShort(0);
		return bytes.toByteArray();
	}

	/**
	 * WORLD_ENTITY_REGION for the raft: its index, the base of its scene (BASE_X, BASE_Y)
	 * and its map square count (ints); per plane and chunk of the raft a bit 1 and the chunk
	 * it copies (26 bits) or a bit 0; then per square its four loc file keys (ints).
	 */
	static byte[] region() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(INDEX);
		out.writeInt(BASE_X);
		out.writeInt(BASE_Y);
		out.writeInt(1);
		PlayerView.Bits bits = new PlayerView.Bits();
		for (int plane = 0; plane < 4; plane++) {
			for (int chunk = 0; chunk < (SIZE / 8) * (SIZE / 8); chunk++) {
				bits.write(1, plane == 0 ? 1 : 0);
				if (plane == 0) {
					bits.write(26, CHUNK_X << 14 | CHUNK_Y << 3);
				}
			}
		}
		bits.align();
		out.write(bits.out.toByteArray());
		for (int key = 0; key < 4; key++) {
			out.writeInt(0);
		}
		return bytes.toByteArray();
	}

	/** Shows a session that has just logged in the raft where it is. */
	static void loggedIn(GameService.Session session) throws IOException {
		session.send(ServerPacket.WORLD_ENTITY_INFO, info(true));
		session.send(ServerPacket.WORLD_ENTITY_REGION, region());
	}
}
