package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

/**
 * The keyboard listener on the canvas. It turns each key press, release, typed character and
 * focus change into a ConditionCheck, and the loop hands the queued ones to the key matchers once
 * a cycle. Key codes are the game's: F1 to F12 are 1 to 12, Escape 13, the rows of the keyboard
 * start at 16, 32, 48 and 64, and the control and editing keys follow from 80.
 */
public class Keyboard implements KeyListener, FocusListener {
	public static Keyboard instance = new Keyboard();
	/**
	 * The 256 slots cover AWT key codes 0 to 255; any other code maps to -1.
	 */
	static final int[] KEY_CODES = new int[256];
	/**
	 * The AWT event thread fills this list and dispatch drains it, so every access takes its lock.
	 */
	static final ArrayList<ConditionCheck> pending = new ArrayList<>();
	public static final Keyboard FIRST = new Keyboard();
	public static final Keyboard SECOND = new Keyboard();
	public static final Keyboard THIRD = new Keyboard();
	public static final Keyboard FOURTH = new Keyboard();
	String storeId;

	static {
		FIRST.storeId = "live";
		SECOND.storeId = "test";
		THIRD.storeId = "dev";
		FOURTH.storeId = "local";
		for (int i = 0; i < KEY_CODES.length; i++) {
			// -1 marks keys with no game code, and their press and release events are dropped.
			KEY_CODES[i] = -1;
		}
		for (int i = 0; i < 12; i++) {
			KEY_CODES[KeyEvent.VK_F1 + i] = i + 1;
		}
		KEY_CODES[KeyEvent.VK_ESCAPE] = 13;
		// mapRow uses the characters themselves as key codes. This works because AWT codes for
		// digits and capital letters equal their ASCII values.
		mapRow("1234567890", 16);
		mapRow("QWERTYUIOP", 32);
		mapRow("ASDFGHJKL", 48);
		mapRow("ZXCVBNM", 64);
		KEY_CODES[KeyEvent.VK_TAB] = 80;
		KEY_CODES[KeyEvent.VK_SHIFT] = 81;
		KEY_CODES[KeyEvent.VK_CONTROL] = 82;
		KEY_CODES[KeyEvent.VK_SPACE] = 83;
		KEY_CODES[KeyEvent.VK_ENTER] = 84;
		KEY_CODES[KeyEvent.VK_BACK_SPACE] = 85;
		KEY_CODES[KeyEvent.VK_ALT] = 86;
		KEY_CODES[KeyEvent.VK_LEFT] = 96;
		KEY_CODES[KeyEvent.VK_RIGHT] = 97;
		KEY_CODES[KeyEvent.VK_UP] = 98;
		KEY_CODES[KeyEvent.VK_DOWN] = 99;
		KEY_CODES[KeyEvent.VK_INSERT] = 100;
		KEY_CODES[KeyEvent.VK_DELETE] = 101;
		KEY_CODES[KeyEvent.VK_HOME] = 102;
		KEY_CODES[KeyEvent.VK_END] = 103;
		KEY_CODES[KeyEvent.VK_PAGE_UP] = 104;
		KEY_CODES[KeyEvent.VK_PAGE_DOWN] = 105;
	}

	static void mapRow(String keys, int first) {
		for (int i = 0; i < keys.length(); i++) {
			KEY_CODES[keys.charAt(i)] = first + i;
		}
	}

	static int toGameCode(int awtCode) {
		return awtCode >= 0 && awtCode < KEY_CODES.length ? KEY_CODES[awtCode] : -1;
	}

	/**
	 * Event types: 1 press, 2 release, 3 typed character, 4 focus.
	 */
	static void queue(int type, int value) {
		synchronized (pending) {
			pending.add(new ConditionCheck(type, value));
		}
	}

	/**
	 * Hands every queued event, in order, to each matcher; an event that a matcher consumes is not
	 * handed to the matchers after it.
	 */
	public static void dispatch(ValueMatcher... matchers) {
		ConditionCheck[] events;
		synchronized (pending) {
			// The list is copied and cleared under the lock, then dispatched unlocked, so matchers
			// do not hold up the event thread.
			events = pending.toArray(new ConditionCheck[0]);
			pending.clear();
		}
		for (ConditionCheck event : events) {
			for (ValueMatcher matcher : matchers) {
				// A true result consumes the event.
				if (event.evaluateCondition(matcher, 0)) {
					break;
				}
			}
		}
	}

	/**
	 * Adds the player in slot index of the view to the view's scene, at the player's position and
	 * tile height, tagged with the slot. An empty slot, a hidden player or one outside the view's
	 * tiles is left out.
	 */
	static void handlePlayer(WorldView view, int index, boolean highPriority, int dummy) {
		Actor player = view.players[index];
		if (player == null || player.isHidden()) {
			return;
		}
		int x = player.x * -2138138423;
		int y = player.y * -1494548179;
		// 104 tiles per side; >> 7 turns fine units into tiles.
		if (x < 0 || y < 0 || x >> 7 >= 104 || y >> 7 >= 104) {
			return;
		}
		int plane = view.plane * 1779737937;
		int height = GeometryUtil.sampleHeight(view, x, y, plane, (byte) 25);
		long tag = WorldMapScale.packTile(0, 0, 0, false, index, view.id * -775726855, 1965360922);
		view.scene.addEntity(plane, x, y, height, 60, player, player.orientation * -605676703, tag, false);
	}

	public static void reset(byte unused) {
		// Queued events are dropped without being dispatched.
		synchronized (pending) {
			pending.clear();
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		int code = toGameCode(e.getKeyCode());
		if (code >= 0) {
			queue(1, code);
		}
		// Tab is consumed after it is queued, so later AWT handling of it is skipped.
		if (e.getKeyCode() == KeyEvent.VK_TAB) {
			e.consume();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		int code = toGameCode(e.getKeyCode());
		if (code >= 0) {
			queue(2, code);
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		// Control characters below 32 and delete, 127, are not queued as typed text.
		if (c != KeyEvent.CHAR_UNDEFINED && c >= 32 && c != 127) {
			queue(3, c);
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Both focus events use type 4, with 1 on gain and 0 on loss.
		queue(4, 1);
	}

	@Override
	public void focusLost(FocusEvent e) {
		queue(4, 0);
	}
}
