package server;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import unnamed.ServerPacket;

/**
 * The zone messages of the stand-in's small world: a ground item by the start tile, which a
 * player takes with the take option, a loc that is built and removed in turn every few ticks,
 * and a projectile from the world's loc to a player whose region has loaded. Each message goes
 * after ZONE_BASE, the zone's south-west tile within the client's scene.
 */
public class ZoneService {
	/** The ground item: its id, tile and quantity; its option 2 (Take) is enabled. */
	public static final int ITEM = 0;
	public static final int ITEM_X = WorldBuilder.START_X - 1;
	public static final int ITEM_Y = WorldBuilder.START_Y + 1;
	static final int ITEM_QUANTITY = 1;
	static final int ITEM_OPTIONS = 1 << 2;
	/** The loc that comes and goes: the world's loc id, type 10, rotation 0, on this tile. */
	public static final int CHANGING_X = WorldBuilder.START_X - 3;
	public static final int CHANGING_Y = WorldBuilder.START_Y + 3;
	static final int CHANGING_SHAPE = 10 << 2;
	/** How many ticks the loc stands and how many it is gone. */
	static final int CHANGE_TICKS = 8;
	/** The projectile's graphic and its heights above the ground (units of 4). */
	static final int PROJECTILE = 0;
	static final int PROJECTILE_HEIGHT = 10;
	/** The client cycles that the projectile flies. */
	static final int PROJECTILE_CYCLES = 200;

	/** Whether the item still lies on its tile. */
	public static volatile boolean itemLies = true;
	static boolean locStands = true;
	static int ticks;
	/** The south-west tile of the scene that each account's client has loaded (a reconnected
	 * session keeps it). */
	static final Map<GameService.Account, int[]> scenes = new ConcurrentHashMap<>();

	/**
	 * After the client has built its region: the item if it still lies, the loc if it stands,
	 * and a projectile from the world's loc to the player.
	 */
	static void regionLoaded(GameService.Session session) throws IOException {
		GameService.Account account = session.account;
		scenes.put(account, new int[] {((account.x >> 3) - 6) << 3, ((account.y >> 3) - 6) << 3});
		if (itemLies) {
			sendItem(session);
		}
		sendLoc(session);
		int position = zone(session, WorldBuilder.LOC_X, WorldBuilder.LOC_Y);
		int dx = account.x - WorldBuilder.LOC_X;
		int dy = account.y - WorldBuilder.LOC_Y;
		session.send(ServerPacket.ZONE_PROJECTILE, new byte[] {0, 0, 0, (byte) (PROJECTILE_CYCLES + 128), 0, PROJECTILE, 0, (byte) 128, (byte) -position,
			0, (byte) 128, (byte) 128, 0, (byte) (PROJECTILE_HEIGHT + 128), (byte) dx, PROJECTILE_HEIGHT, (byte) dy, 16});
	}

	/**
	 * The projectile's graphic, config group 13 (file = graphic id): opcode 1 and its model (the
	 * world's box), 4 and 5 its scale across and up (shorts, 128 the model's own size), 0 ends.
	 */
	static void addGraphics(CacheBuilder builder) throws IOException {
		builder.addGroup(WorldBuilder.CONFIG, 13, null, new CacheBuilder.FileEntry(PROJECTILE, null, new byte[] {1, 0, WorldBuilder.BOX, 4, 0, 32, 5, 0, 32, 0}));
	}

	/** Sends ZONE_BASE for the zone of the tile x, y and answers the tile's position byte. */
	static int zone(GameService.Session session, int x, int y) throws IOException {
		int[] scene = scenes.get(session.account);
		session.send(ServerPacket.ZONE_BASE, new byte[] {(byte) ((x & ~7) - scene[0]), (byte) ((y & ~7) - scene[1])});
		return (x & 7) << 4 | y & 7;
	}

	static void sendItem(GameService.Session session) throws IOException {
		int position = zone(session, ITEM_X, ITEM_Y);
		session.send(ServerPacket.ZONE_ITEM_ADD, new byte[] {(byte) 128, (byte) (ITEM_OPTIONS + 128), 0, 0, (byte) 255, (byte) (255 + 128),
			(byte) (ITEM >> 8), (byte) ITEM, 0, ITEM_QUANTITY, (byte) position, 0});
	}

	static void sendLoc(GameService.Session session) throws IOException {
		int position = zone(session, CHANGING_X, CHANGING_Y);
		if (locStands) {
			session.send(ServerPacket.ZONE_LOC_ADD, new byte[] {(byte) (128 - 31), 0, WorldBuilder.LOC, CHANGING_SHAPE, (byte) (position + 128)});
		} else {
			session.send(ServerPacket.ZONE_LOC_REMOVE, new byte[] {CHANGING_SHAPE, (byte) (position + 128)});
		}
	}

	/** Every CHANGE_TICKS ticks the loc is built or removed, and every loaded client hears it. */
	static void tick(GameService game) {
		if (++ticks % CHANGE_TICKS != 0) {
			return;
		}
		locStands = !locStands;
		for (GameService.Account account : scenes.keySet()) {
			GameService.Session session = account.session;
			try {
				if (session != null && !session.socket.isClosed()) {
					sendLoc(session);
				}
			} catch (IOException e) {
				// The session's own reader sees the closed connection and ends it.
			}
		}
	}

	/**
	 * A ground item's option (OPOBJ: option byte, item id, x, y as shorts): Take (option 3) of
	 * the item on its tile takes it from the ground for every loaded client.
	 */
	static void option(byte[] body) {
		int item = (body[1] & 255) << 8 | body[2] & 255;
		int x = (body[3] & 255) << 8 | body[4] & 255;
		int y = (body[5] & 255) << 8 | body[6] & 255;
		if (body[0] != 3 || item != ITEM || x != ITEM_X || y != ITEM_Y || !itemLies) {
			return;
		}
		itemLies = false;
		for (GameService.Account account : scenes.keySet()) {
			GameService.Session session = account.session;
			try {
				if (session != null && !session.socket.isClosed()) {
					int position = zone(session, ITEM_X, ITEM_Y);
					session.send(ServerPacket.ZONE_ITEM_REMOVE, new byte[] {(byte) (ITEM >> 8), (byte) ITEM, 0, ITEM_QUANTITY, (byte) (128 - position)});
				}
			} catch (IOException e) {
				// The session's own reader sees the closed connection and ends it.
			}
		}
	}
}
