package server;

import java.util.HashMap;
import unnamed.ServerPacket;
import java.util.Map;

/**
 * The game's tick on the stand-in: every 600 ms each logged-in player takes one step of its
 * route and the npc takes its step, then each session is sent the player packet that shows it the
 * players as they stand and the look of each player that it has not seen yet, and the npc packet
 * that shows it the npc.
 */
class PlayerWorld {
	static final long TICK = 600;
	static int slots;

	/** The next free player slot (1 to 2047; slot 0 is never used). */
	static synchronized int nextSlot() {
		return ++slots;
	}

	static void start(GameService game) {
		Thread thread = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(TICK);
					tick(game);
					ZoneService.tick(game);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "player world");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * A walk packet: the route's turning points (a count byte, then x and y shorts each) become
	 * the player's steps, one tile at a time, in place of the steps that it still had to walk.
	 */
	static void walk(GameService.Account account, byte[] body) {
		java.util.List<int[]> steps = new java.util.ArrayList<>();
		int x = account.x;
		int y = account.y;
		for (int i = 0; i < (body[0] & 255); i++) {
			int toX = (body[1 + 4 * i] & 255) << 8 | body[2 + 4 * i] & 255;
			int toY = (body[3 + 4 * i] & 255) << 8 | body[4 + 4 * i] & 255;
			while (x != toX || y != toY) {
				x += Integer.signum(toX - x);
				y += Integer.signum(toY - y);
				steps.add(new int[] {x, y});
			}
		}
		account.route.clear();
		account.route.addAll(steps);
	}

	/**
	 * A minimap walk names only its end (x, y): the player walks to it as a route of that one
	 * turning point.
	 */
	static void walkTo(GameService.Account account, int x, int y) {
		walk(account, new byte[] {1, (byte) (x >> 8), (byte) x, (byte) (y >> 8), (byte) y});
	}

	static void tick(GameService game) {
		synchronized (game.accounts) {
			Map<Integer, int[]> players = new HashMap<>();
			Map<Integer, byte[]> looks = new HashMap<>();
			for (GameService.Account account : game.accounts.values()) {
				if (account.session != null && account.session.view != null && !account.session.socket.isClosed()) {
					int[] step = account.route.poll();
					if (step != null) {
						account.x = step[0];
						account.y = step[1];
					}
					players.put(account.slot, new int[] {account.x, account.y});
					looks.put(account.slot, AppearanceBuilder.look(account.name));
				}
			}
			WorldEntities.drift();
			NpcWorld.step();
			for (GameService.Account account : game.accounts.values()) {
				GameService.Session session = account.session;
				if (session != null && session.view != null && !session.socket.isClosed()) {
					try {
						session.send(ServerPacket.PLAYER_UPDATE, session.view.frame(players, looks));
						session.send(ServerPacket.WORLD_ENTITY_INFO, WorldEntities.info(false));
						session.send(ServerPacket.NPC_UPDATE, NpcWorld.frame(session));
					} catch (java.io.IOException e) {
						// The session's own reader sees the closed connection and ends it.
					}
				}
			}
		}
	}
}
