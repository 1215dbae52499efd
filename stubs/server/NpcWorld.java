package server;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's npc: one that walks three tiles east of its home by the start tile, waits, walks
 * back and waits again, a tile a tick; and the npc packets that show it to each session.
 */
public class NpcWorld {
	/** The npc's index in every client's list. */
	public static final int INDEX = 1;
	static final int HOME_X = WorldBuilder.START_X - 3;
	static final int HOME_Y = WorldBuilder.START_Y + 3;
	/** Ticks of one round: three steps east, two waits, three steps west, two waits. */
	static final int ROUND = 10;
	/** Step directions as the client reads them: 3 west, 4 east. */
	static final int WEST = 3;
	static final int EAST = 4;

	static int tick;
	static int x = HOME_X;
	static int y = HOME_Y;
	/** The direction of this tick's step, or -1 when the npc stood. */
	static int direction = -1;
	/** What the npc says when it waves. */
	public static final String GREETING = "Hello";
	/** Whether the npc waves and greets this tick: at the first tick of each wait. */
	static boolean waves;
	/** The sessions whose clients have been sent the npc. */
	static final Set<GameService.Session> shown = ConcurrentHashMap.newKeySet();
	/** The last option that each player chose on the npc: the option and the npc's index. */
	static final java.util.Map<String, int[]> options = new ConcurrentHashMap<>();

	/** The last option that the named player chose on the npc, or null. */
	public static int[] option(String name) {
		return options.get(name.toLowerCase());
	}

	/** Moves the npc on by one tick of its round. */
	static synchronized void step() {
		shown.removeIf(session -> session.socket.isClosed());
		int phase = tick++ % ROUND;
		direction = phase < 3 ? EAST : phase >= 5 && phase < 8 ? WEST : -1;
		x += direction == EAST ? 1 : direction == WEST ? -1 : 0;
		waves = phase == 3 || phase == 8;
	}

	/**
	 * NPC_UPDATE for a session: the count of npcs that its client knows (8 bits) and, for the npc
	 * when known, whether it changed (a bit) and its step (kind 1 in 2 bits, the direction in 3,
	 * no update block) or its wave (kind 0: an update block of mask 65, after the bits: the text
	 * over its head, a string, for mask 64, then the sequence, a short, and its delay, a byte,
	 * for mask 1); when not known, its index (16 bits), its tile from the player's (6 bits
	 * x, a teleport bit, 6 bits y), its definition (14 bits), no extra data, no block, and its
	 * facing (3 bits, 6 south). The client reads another npc while 28 bits of the packet are
	 * left, so the list ends with the bits or with index 65535 (16 bits).
	 */
	static synchronized byte[] frame(GameService.Session session) {
		PlayerView.Bits bits = new PlayerView.Bits();
		boolean known = shown.contains(session);
		if (known) {
			bits.write(8, 1);
			if (waves) {
				bits.write(1, 1);
				bits.write(2, 0);
			} else if (direction == -1) {
				bits.write(1, 0);
			} else {
				bits.write(1, 1);
				bits.write(2, 1);
				bits.write(3, direction);
				bits.write(1, 0);
			}
		} else {
			bits.write(8, 0);
			bits.write(16, INDEX);
			bits.write(6, x - session.account.x & 63);
			bits.write(1, 1);
			bits.write(6, y - session.account.y & 63);
			bits.write(14, NpcBuilder.NPC);
			bits.write(1, 0);
			bits.write(1, 0);
			bits.write(3, 6);
			shown.add(session);
		}
		if (waves && known) {
			// With the update block after the bits, 28 bits are left: index 65535 ends the list.
			bits.write(16, 65535);
		}
		bits.align();
		if (waves && known) {
			bits.out.write(1 | 64);
			bits.out.writeBytes(GREETING.getBytes(GameService.TEXT));
			bits.out.write(0);
			bits.out.write(NpcBuilder.WAVE >> 8);
			bits.out.write(NpcBuilder.WAVE);
			bits.out.write(0);
		}
		return bits.out.toByteArray();
	}
}
