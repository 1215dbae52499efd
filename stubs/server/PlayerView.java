package server;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * One client's view of the players, kept as its PlayerSyncManager keeps it: the slots that it
 * shows (active), the slots that it skipped in the last frame, and the tile where it last saw each
 * shown player. Writes the player packets that bring that view up to date.
 */
public class PlayerView {
	final int local;
	final boolean[] active = new boolean[2048];
	final boolean[] skipped = new boolean[2048];
	final int[][] seen = new int[2048][];
	/** The shown slots whose appearance the view has been sent. */
	final boolean[] looked = new boolean[2048];

	public PlayerView(int local) {
		this.local = local;
	}

	/** PLAYER_INIT: the local slot, its 30-bit tile, and an 18-bit area of 0 for each other slot. */
	public byte[] init(int x, int y) {
		Bits bits = new Bits();
		bits.out.write(local >> 8);
		bits.out.write(local);
		bits.write(30, x << 14 | y);
		for (int i = 1; i < 2048; i++) {
			if (i != local) {
				bits.write(18, 0);
			}
		}
		bits.align();
		active[local] = true;
		seen[local] = new int[] {x, y};
		return bits.out.toByteArray();
	}

	/**
	 * PLAYER_UPDATE: the four passes that readSyncList reads (shown slots not skipped last frame,
	 * shown slots skipped, hidden slots skipped, hidden slots not skipped), each a run of slot
	 * records and skip counts ending on a whole byte. Players are the tiles by slot.
	 */
	public byte[] frame(Map<Integer, int[]> players) {
		return frame(players, Map.of());
	}

	/**
	 * PLAYER_UPDATE as above, where a player that the view has not been shown the look of (from
	 * looks, the appearance blocks by slot) has its record's block bit set, and after the bits
	 * come those blocks in the records' order: each the mask (byte, 1: appearance), the block's
	 * length (byte, negated) and the block.
	 */
	public byte[] frame(Map<Integer, int[]> players, Map<Integer, byte[]> looks) {
		Bits bits = new Bits();
		ByteArrayOutputStream blocks = new ByteArrayOutputStream();
		boolean[] skip = new boolean[2048];
		boolean[] nowActive = active.clone();
		for (int pass = 0; pass < 4; pass++) {
			boolean shown = pass < 2;
			boolean wasSkipped = pass == 1 || pass == 2;
			int pending = 0;
			for (int i = 1; i < 2048; i++) {
				if (active[i] != shown || skipped[i] != wasSkipped) {
					continue;
				}
				if (pending > 0) {
					pending--;
					skip[i] = true;
					continue;
				}
				int[] tile = players.get(i);
				byte[] look = tile == null || looked[i] ? null : looks.get(i);
				if (shown ? !move(bits, i, tile, look != null) : tile == null) {
					int run = 0;
					for (int j = i + 1; j < 2048 && run < 2047; j++) {
						if (active[j] == shown && skipped[j] == wasSkipped) {
							if (shown ? changed(j, players.get(j)) || !looked[j] && looks.containsKey(j) : players.get(j) != null) {
								break;
							}
							run++;
						}
					}
					bits.write(1, 0);
					writeCount(bits, run);
					pending = run;
					skip[i] = true;
				} else if (shown) {
					if (tile == null) {
						nowActive[i] = false;
						seen[i] = null;
						looked[i] = false;
					} else {
						seen[i] = tile.clone();
						looked[i] |= block(blocks, look);
					}
				} else {
					// A new player: its 13-bit x and y within the area 0, and its look's block.
					bits.write(1, 1);
					bits.write(2, 0);
					bits.write(1, 0);
					bits.write(13, tile[0]);
					bits.write(13, tile[1]);
					bits.write(1, look == null ? 0 : 1);
					skip[i] = true;
					nowActive[i] = true;
					seen[i] = tile.clone();
					looked[i] = block(blocks, look);
				}
			}
			bits.align();
		}
		System.arraycopy(nowActive, 0, active, 0, 2048);
		System.arraycopy(skip, 0, skipped, 0, 2048);
		bits.out.write(blocks.toByteArray(), 0, blocks.size());
		return bits.out.toByteArray();
	}

	/** Whether a shown slot's player left or moved since the view last saw it. */
	boolean changed(int slot, int[] tile) {
		return tile == null || tile[0] != seen[slot][0] || tile[1] != seen[slot][1];
	}

	/**
	 * Writes the record of a shown slot whose player left (removal), moved (a step of one tile,
	 * else a jump of up to 15 tiles, else the whole delta) or has a block (kind 0 when it did not
	 * move); false when nothing changed.
	 */
	boolean move(Bits bits, int slot, int[] tile, boolean block) {
		if (!changed(slot, tile) && !block) {
			return false;
		}
		bits.write(1, 1);
		bits.write(1, block ? 1 : 0);
		if (tile == null) {
			bits.write(2, 0);
			bits.write(1, 0);
			return true;
		}
		if (!changed(slot, tile)) {
			bits.write(2, 0);
			return true;
		}
		int dx = tile[0] - seen[slot][0];
		int dy = tile[1] - seen[slot][1];
		if (Math.abs(dx) <= 1 && Math.abs(dy) <= 1) {
			int[][] steps = {{-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1}};
			for (int code = 0; code < 8; code++) {
				if (steps[code][0] == dx && steps[code][1] == dy) {
					bits.write(2, 1);
					bits.write(3, code);
				}
			}
		} else if (dx >= -16 && dx < 16 && dy >= -16 && dy < 16) {
			bits.write(2, 3);
			bits.write(1, 0);
			bits.write(12, (dx & 31) << 5 | dy & 31);
		} else {
			bits.write(2, 3);
			bits.write(1, 1);
			bits.write(30, (dx & 16383) << 14 | dy & 16383);
		}
		return true;
	}

	/** Adds the appearance block of a record whose block bit is set; false when look is null. */
	static boolean block(ByteArrayOutputStream blocks, byte[] look) {
		if (look == null) {
			return false;
		}
		blocks.write(1);
		blocks.write(-look.length & 255);
		blocks.write(look, 0, look.length);
		return true;
	}

	/** A count of slots to skip: a 2-bit width (0 none, 1 five bits, 2 eight, 3 eleven), then it. */
	static void writeCount(Bits bits, int count) {
		if (count == 0) {
			bits.write(2, 0);
		} else if (count < 32) {
			bits.write(2, 1);
			bits.write(5, count);
		} else if (count < 256) {
			bits.write(2, 2);
			bits.write(8, count);
		} else {
			bits.write(2, 3);
			bits.write(11, count);
		}
	}

	/** Bits written high bit first into bytes, as PacketBuffer.readBits reads them. */
	static class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int used;

		void write(int count, int value) {
			for (int bit = count - 1; bit >= 0; bit--) {
				current = current << 1 | value >> bit & 1;
				if (++used == 8) {
					out.write(current);
					current = 0;
					used = 0;
				}
			}
		}

		/** Pads the last byte with zero bits. */
		void align() {
			if (used > 0) {
				write(8 - used, 0);
			}
		}
	}
}
