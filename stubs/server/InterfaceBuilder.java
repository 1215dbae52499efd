// Stands in for the game's interface data: writes the root interface that the stand-in opens at
// login, in the project's own component layout that ScriptContext2.decode reads.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ScriptRunner;

/**
 * The interfaces of the cache: archive 3, one group per interface, one file per component. A
 * component: type (byte), content type (short), parent child index (short, 65535 none), x, y
 * (signed shorts), width, height (shorts), colour (int), fill mode (byte), font (short, 65535
 * none), text (string), text alignment x and y (bytes), text shadow (byte), hidden (byte), then
 * the load listener: script id (short, 65535 none) and, with a script, its argument count
 * (byte) and each argument (byte 0 and an int, or byte 1 and a string); the click mask (int),
 * the first option (string, empty for none), the op listener (a listener as above) and what
 * Enter does in an input (byte: 0 types a new line, else submits).
 */
public class InterfaceBuilder {
	public static final int ARCHIVE = 3;
	/** The interface that the stand-in opens as the root at login. */
	public static final int ROOT = 1;
	public static final int NONE = 65535;

	/** Component types. */
	public static final int LAYER = 0;
	public static final int RECTANGLE = 3;
	public static final int TEXT = 4;
	public static final int INPUT = 12;

	/** The root interface's components, by child index. */
	public static final int ROOT_LAYER = 0;
	/** The 3D view (content type SCENE_CONTENT) over the whole layer, under the other children. */
	public static final int SCENE = 1;
	public static final int SCENE_CONTENT = 1337;
	public static final int CHAT_BOX = 2;
	public static final int CHAT_TEXT = 3;
	public static final int BUTTON = 4;
	public static final int COUNTER = 5;
	public static final int INPUT_LINE = 6;
	public static final int PANEL_LAYER = 7;
	/** The minimap (content type MINIMAP_CONTENT) at the top left, over the 3D view. */
	public static final int MINIMAP = 11;
	public static final int MINIMAP_CONTENT = 1338;
	/** The interface that the stand-in opens in the panel layer after an odd number of clicks. */
	public static final int PANEL = 2;
	public static final String PANEL_TEXT = "The panel is open.";
	/** The panel's world map component (content type 1339), below its text. */
	public static final int WORLD_MAP_CONTENT = 1339;

	public static final String WELCOME = "Welcome to the game.";

	final List<byte[]> components = new ArrayList<>();

	/**
	 * Adds a component; its child index is the number of components added before it. The load
	 * listener, when given, is its script id followed by its arguments (Integer or String).
	 */
	public InterfaceBuilder add(int type, int contentType, int parent, int x, int y, int width, int height, int color, int fill, int font, String text, int alignX, int alignY, boolean shadow, boolean hidden, Object... load) {
		return addClickable(type, contentType, parent, x, y, width, height, color, fill, font, text, alignX, alignY, shadow, hidden, load, 0, "");
	}

	/**
	 * Adds a component with a click mask, a first option and an op listener (script id and
	 * arguments; empty for none).
	 */
	public InterfaceBuilder addClickable(int type, int contentType, int parent, int x, int y, int width, int height, int color, int fill, int font, String text, int alignX, int alignY, boolean shadow, boolean hidden, Object[] load, int clickMask, String option, Object... op) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(type);
			out.writeShort(contentType);
			out.writeShort(parent);
			out.writeShort(x);
			out.writeShort(y);
			out.writeShort(width);
			out.writeShort(height);
			out.writeInt(color);
			out.writeByte(fill);
			out.writeShort(font);
			out.write(text.getBytes(GameService.TEXT));
			out.writeByte(0);
			out.writeByte(alignX);
			out.writeByte(alignY);
			out.writeByte(shadow ? 1 : 0);
			out.writeByte(hidden ? 1 : 0);
			writeListener(out, load);
			out.writeInt(clickMask);
			out.write(option.getBytes(GameService.TEXT));
			out.writeByte(0);
			writeListener(out, op);
			out.writeByte(type == INPUT ? 1 : 0);
			components.add(bytes.toByteArray());
			return this;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void writeListener(DataOutputStream out, Object[] listener) throws IOException {
		if (listener.length == 0) {
			out.writeShort(NONE);
			return;
		}
		out.writeShort((Integer) listener[0]);
		out.writeByte(listener.length - 1);
		for (int index = 1; index < listener.length; index++) {
			if (listener[index] instanceof String) {
				out.writeByte(1);
				out.write(((String) listener[index]).getBytes(GameService.TEXT));
				out.writeByte(0);
			} else {
				out.writeByte(0);
				out.writeInt((Integer) listener[index]);
			}
		}
	}

	/** Writes the interface as the given group of the interface archive. */
	public void addTo(CacheBuilder cache, int group) {
		CacheBuilder.FileEntry[] files = new CacheBuilder.FileEntry[components.size()];
		for (int child = 0; child < files.length; child++) {
			files[child] = new CacheBuilder.FileEntry(child, null, components.get(child));
		}
		cache.addGroup(ARCHIVE, group, null, files);
	}

	/** The script that sets its component's text and colour from its arguments. */
	public static final int SET_TEXT_SCRIPT = 1;
	/** The button's op listener: it colours the button. */
	public static final int BUTTON_SCRIPT = 2;
	/** The counter's load listener: it sets the counter's variable listener on CLICKS_VARP. */
	public static final int COUNTER_LOAD_SCRIPT = 3;
	/** The counter's variable listener: it shows whether the button was clicked. */
	public static final int COUNTER_SCRIPT = 4;
	/** The input line's load listener: it takes the focus, printable characters, Enter and BackSpace, and
	 * sets the chat listener that shows new lines in the chat box. */
	public static final int INPUT_LOAD_SCRIPT = 5;
	/** The input line's submit listener: it empties the line and takes the focus again, runs a line that starts with "::"
	 * as a command and sends any other but an empty one as public chat. */
	public static final int INPUT_SCRIPT = 6;
	/** The script ops that focus an input, give a key and a character their handling (bit 0
	 * acts, bit 1 consumes), and set an input's submit listener. */
	static final int SET_FOCUS = 1140;
	static final int SET_KEY = 1148;
	static final int SET_CHAR = 1149;
	static final int SET_SUBMIT_LISTENER = 1438;
	/** The client's key codes of Enter and BackSpace. */
	static final int ENTER = 84;
	static final int BACKSPACE = 85;

	/** The player variable that the stand-in counts the button's clicks in. */
	public static final int CLICKS_VARP = 1;
	public static final int CLICKED_COLOR = 0x3a6d5a;
	public static final String NOT_CLICKED = "Not clicked yet.";
	public static final String CLICKED = "Clicked.";
	/** The script op that sets a component's variable listener. */
	static final int SET_VARIABLE_LISTENER = 1407;

	/**
	 * The root interface: a layer over the frame with the 3D view under the rest, the minimap at
	 * its top left and the chat box at its bottom left, whose
	 * text's load listener sets it; a button and the counter that shows its clicks, as the
	 * server counts them, and the layer that the panel opens in at odd counts; the chat box's
	 * input line, whose typed line Enter sends as public chat, which the chat box shows when the
	 * server relays it; and the scripts that its components run.
	 */
	public static void addRoot(CacheBuilder cache) {
		new ScriptBuilder(1, 1, 1, 1)
			.op(ScriptRunner.LOAD_STRING, 0)
			.op(1112, 0)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(1101, 0)
			.op(ScriptRunner.RETURN, 0)
			.addTo(cache, SET_TEXT_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, CLICKED_COLOR)
			.op(1101, 0)
			.addTo(cache, BUTTON_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, COUNTER_SCRIPT)
			.op(ScriptRunner.PUSH_INT, CLICKS_VARP)
			.op(ScriptRunner.PUSH_INT, 1)
			.pushString("Y")
			.op(SET_VARIABLE_LISTENER, 0)
			.addTo(cache, COUNTER_LOAD_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.GET_VARP, CLICKS_VARP)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(ScriptRunner.JUMP_GREATER, 3)
			.pushString(NOT_CLICKED)
			.op(1112, 0)
			.op(ScriptRunner.RETURN, 0)
			.pushString(CLICKED)
			.op(1112, 0)
			.addTo(cache, COUNTER_SCRIPT);
		new ScriptBuilder(0, 0, 1, 0)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(SET_FOCUS, 0)
			.op(ScriptRunner.PUSH_INT, ' ')
			.op(ScriptRunner.STORE_INT, 0)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(ScriptRunner.PUSH_INT, 127)
			.op(ScriptRunner.JUMP_GREATER_EQUAL, 8)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(ScriptRunner.PUSH_INT, 3)
			.op(SET_CHAR, 0)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(4000, 0)
			.op(ScriptRunner.STORE_INT, 0)
			.op(ScriptRunner.JUMP, -11)
			.op(ScriptRunner.PUSH_INT, ENTER)
			.op(ScriptRunner.PUSH_INT, 3)
			.op(SET_KEY, 0)
			.op(ScriptRunner.PUSH_INT, BACKSPACE)
			.op(ScriptRunner.PUSH_INT, 3)
			.op(SET_KEY, 0)
			.op(ScriptRunner.PUSH_INT, INPUT_SCRIPT)
			.pushString("")
			.op(SET_SUBMIT_LISTENER, 0)
			.op(ScriptRunner.PUSH_INT, ChatBuilder.CHAT_SCRIPT)
			.pushString("")
			.op(ChatBuilder.SET_CHAT_LISTENER, 0)
			.addTo(cache, INPUT_LOAD_SCRIPT);
		new ScriptBuilder(0, 0, 0, 1)
			.op(ScriptRunner.PUSH_INT, ROOT << 16 | INPUT_LINE)
			.op(2619, 0)
			.pushString("")
			.op(ScriptRunner.PUSH_INT, ROOT << 16 | INPUT_LINE)
			.op(2112, 0)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(SET_FOCUS, 0)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(SET_FOCUS, 0)
			.pushString(ChatBuilder.COMMAND_PREFIX)
			.op(ScriptRunner.STRIP_PREFIX, 0)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(ScriptRunner.JUMP_EQUAL, 2)
			.op(ChatBuilder.RUN_COMMAND, 0)
			.op(ScriptRunner.RETURN, 0)
			.op(ScriptRunner.STORE_STRING, 0)
			.pushString("")
			.op(ScriptRunner.LOAD_STRING, 0)
			.op(ScriptRunner.STRIP_PREFIX, 0)
			.op(ScriptRunner.POP_STRING, 0)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(ScriptRunner.JUMP_EQUAL, 3)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(ScriptRunner.LOAD_STRING, 0)
			.op(ChatBuilder.SEND_PUBLIC, 0)
			.addTo(cache, INPUT_SCRIPT);
		new InterfaceBuilder()
			.add(LAYER, 0, NONE, 0, 0, 765, 503, 0, 0, NONE, "", 0, 0, false, false)
			.add(LAYER, SCENE_CONTENT, ROOT_LAYER, 0, 0, 765, 503, 0, 0, NONE, "", 0, 0, false, false)
			.add(RECTANGLE, 0, ROOT_LAYER, 0, 338, 519, 165, 0x5a4d3a, 1, NONE, "", 0, 0, false, false, TAKE_CLICKS_SCRIPT)
			.add(TEXT, 0, ROOT_LAYER, 10, 345, 499, 20, 0xffff00, 0, 1, "", 0, 0, true, false, SET_TEXT_SCRIPT, WELCOME, 0x00ff00)
			.addClickable(RECTANGLE, 0, ROOT_LAYER, 560, 10, 100, 30, 0x707070, 1, NONE, "", 0, 0, false, false, new Object[] {BUTTON_LOAD_SCRIPT}, 2 | 4, "Count", BUTTON_SCRIPT)
			.add(TEXT, 0, ROOT_LAYER, 560, 45, 200, 20, 0xffff00, 0, 1, NOT_CLICKED, 0, 0, true, false, COUNTER_LOAD_SCRIPT)
			.add(INPUT, 0, ROOT_LAYER, 10, 480, 499, 20, 0xffffff, 0, 1, "", 0, 0, false, false, INPUT_LOAD_SCRIPT)
			.add(LAYER, 0, ROOT_LAYER, 560, 80, 200, 250, 0, 0, NONE, "", 0, 0, false, false)
			.add(TEXT, 0, ROOT_LAYER, 560, 335, 200, 20, 0xffff00, 0, 1, PANEL_CLOSED, 0, 0, true, false, PANEL_STATE_LOAD_SCRIPT)
			.add(RECTANGLE, 0, ROOT_LAYER, 560, 360, 100, 30, LISTENERS_COLOR, 1, NONE, "", 0, 0, false, false, LISTENERS_LOAD_SCRIPT)
			.addClickable(TEXT, 0, ROOT_LAYER, 680, 15, 80, 20, 0xffffff, 0, 1, LOGOUT_TEXT, 0, 0, true, false, new Object[0], 2, LOGOUT_TEXT, LOGOUT_SCRIPT)
			.add(GRAPHIC, MINIMAP_CONTENT, ROOT_LAYER, MINIMAP_X, MINIMAP_Y, WorldMapBuilder.MINIMAP_SIZE, WorldMapBuilder.MINIMAP_SIZE, 0, 0, NONE, "", 0, 0, false, false, SET_GRAPHIC_SCRIPT, WorldMapBuilder.MINIMAP_SPRITE)
			.addClickable(TEXT, 0, ROOT_LAYER, 560, 400, 200, 20, 0xffffff, 0, 1, TOGGLE_OFF, 0, 0, true, false, new Object[] {TOGGLE_LOAD_SCRIPT}, 2, "Toggle", TOGGLE_SCRIPT)
			.addClickable(TEXT, 0, ROOT_LAYER, 560, 430, 150, 20, 0xffffff, 0, 1, DRAG_ME, 0, 0, true, false, new Object[] {DRAG_LOAD_SCRIPT}, 2, "Drag", DRAG_SCRIPT)
			.addClickable(TEXT, 0, ROOT_LAYER, 560, 460, 150, 20, 0xffffff, 0, 1, NOT_CALLED, 0, 0, true, false, new Object[] {CALL_LOAD_SCRIPT}, 2, "Call")
			.addSocial()
			.addTo(cache, ROOT);
		new ScriptBuilder(1, 0, 0, 0)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(SET_GRAPHIC, 0)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(TAKE_CLICKS, 0)
			.addTo(cache, SET_GRAPHIC_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).op(ScriptRunner.PUSH_INT, 1).op(TAKE_CLICKS, 0).addTo(cache, TAKE_CLICKS_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(LOGOUT_OP, 0)
			.addTo(cache, LOGOUT_SCRIPT);
		addPanelState(cache);
		addToggle(cache);
		addDrag(cache);
		addCall(cache);
		addListeners(cache);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, 2)
			.pushString(RESET)
			.op(SET_OPTION, 0)
			.addTo(cache, BUTTON_LOAD_SCRIPT);
		new InterfaceBuilder()
			.add(RECTANGLE, 0, NONE, 0, 0, 200, 250, 0x303050, 1, NONE, "", 0, 0, false, false, TAKE_CLICKS_SCRIPT)
			.add(TEXT, 0, NONE, 10, 10, 180, 20, 0xffffff, 0, 1, PANEL_TEXT, 0, 0, true, false)
			.add(LAYER, WORLD_MAP_CONTENT, NONE, 0, 40, 200, 210, 0, 0, NONE, "", 0, 0, false, false, TAKE_CLICKS_SCRIPT)
			.addClickable(RECTANGLE, 0, NONE, PLAY_X, PLAY_Y, 60, 20, 0x505080, 1, NONE, "", 0, 0, false, false, new Object[0], 2, "Play", PLAY_SCRIPT)
			.addWeb()
			.addTo(cache, PANEL);
		addWebScripts(cache);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, AudioBuilder.BEEP)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(PLAY_SOUND, 0)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(PLAY_SONG, 0)
			.addTo(cache, PLAY_SCRIPT);
	}

	/**
	 * The panel's Play button (child 3, at PLAY_X, PLAY_Y in the panel): a click runs its script,
	 * which plays the beep once (op 3200: the sound, its loops and its delay) and song 0 (op 3201).
	 */
	public static final int PLAY = 3;
	public static final int PLAY_X = 130, PLAY_Y = 10;
	public static final int PLAY_SCRIPT = 85;
	static final int PLAY_SOUND = 3200;
	static final int PLAY_SONG = 3201;

	/** The minimap's place; its load listener gives it the minimap's mask sprite through script op 1105
	 * and makes it take the clicks on it (op 1005). */
	public static final int MINIMAP_X = 5;
	public static final int MINIMAP_Y = 5;
	public static final int GRAPHIC = 5;
	public static final int SET_GRAPHIC_SCRIPT = 160;
	static final int SET_GRAPHIC = 1105;
	/** The load listener of the chat box, the panel and its world map: the component takes the
	 * clicks on it (op 1005), which walk the player no more. */
	public static final int TAKE_CLICKS_SCRIPT = 185;
	static final int TAKE_CLICKS = 1005;

	/** The root's logout text (child 10): a click runs its script, which logs out (op 3620). */
	public static final int LOGOUT = 10;
	public static final String LOGOUT_TEXT = "Logout";
	public static final int LOGOUT_SCRIPT = 15;
	static final int LOGOUT_OP = 3620;

	/** The text that shows whether the panel is open, by the variable bit PANEL_OPEN. */
	public static final int PANEL_STATE = 8;
	public static final String PANEL_CLOSED = "Panel closed.";
	public static final String PANEL_OPENED = "Panel open.";
	/** The panel state's load listener: it sets its variable listener on PANEL_VARP. */
	public static final int PANEL_STATE_LOAD_SCRIPT = 7;
	/** The panel state's variable listener: it reads PANEL_OPEN and shows it. */
	public static final int PANEL_STATE_SCRIPT = 8;
	/** The player variable whose bits the stand-in keeps the panel in: the clicks modulo 8 in
	 * bits 0 to 2 (variable bit CLICKS_MOD_8), whether the panel is open in bit 3 (PANEL_OPEN). */
	public static final int PANEL_VARP = 2;
	public static final int CLICKS_MOD_8 = 0;
	public static final int PANEL_OPEN = 1;
	/** The variable bits by id: their variable, lowest and highest bit. */
	/** The player variable whose bit 0 (variable bit TOGGLE_BIT) the root's toggle keeps. */
	public static final int TOGGLE_VARP = 4;
	public static final int[][] VARBITS = {{PANEL_VARP, 0, 2}, {PANEL_VARP, 3, 3}, {TOGGLE_VARP, 0, 0}};
	/** The config archive's group of the variable bit definitions. */
	public static final int VARBIT_GROUP = 2;

	/** Sets a variable bit in the word of its variable. */
	public static int setVarbit(int word, int varbit, int value) {
		int[] bits = VARBITS[varbit];
		int mask = (int) ((1L << bits[2] - bits[1] + 1) - 1) << bits[1];
		return word & ~mask | value << bits[1] & mask;
	}

	/**
	 * The variable bit definitions (config group VARBIT_GROUP, a file each: opcode 1, the
	 * variable as a short, the lowest and highest bit as bytes, then 0) and the panel state's
	 * scripts.
	 */
	static void addPanelState(CacheBuilder cache) {
		CacheBuilder.FileEntry[] files = new CacheBuilder.FileEntry[VARBITS.length];
		for (int id = 0; id < files.length; id++) {
			int[] bits = VARBITS[id];
			files[id] = new CacheBuilder.FileEntry(id, null, new byte[] {1, (byte) (bits[0] >> 8), (byte) bits[0], (byte) bits[1], (byte) bits[2], 0});
		}
		cache.addGroup(WorldBuilder.CONFIG, VARBIT_GROUP, null, files);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, PANEL_STATE_SCRIPT)
			.op(ScriptRunner.PUSH_INT, PANEL_VARP)
			.op(ScriptRunner.PUSH_INT, 1)
			.pushString("Y")
			.op(SET_VARIABLE_LISTENER, 0)
			.addTo(cache, PANEL_STATE_LOAD_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.GET_VARBIT, PANEL_OPEN)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(ScriptRunner.JUMP_GREATER, 3)
			.pushString(PANEL_CLOSED)
			.op(1112, 0)
			.op(ScriptRunner.RETURN, 0)
			.pushString(PANEL_OPENED)
			.op(1112, 0)
			.addTo(cache, PANEL_STATE_SCRIPT);
	}

	/** A box whose hover, timer, key and sub-interface closing listeners (ops 1400 to 1404) its
	 * load listener sets. */
	public static final int LISTENERS = 9;
	public static final int LISTENERS_COLOR = 0x505050;
	public static final int HOVER_COLOR = 0x50a050;
	public static final int KEY_COLOR = 0xa05050;
	/** The player variable that the box's timer listener counts the cycles in. */
	public static final int TIMER_VARP = 3;
	public static final int LISTENERS_LOAD_SCRIPT = 9;
	public static final int ENTER_SCRIPT = 10;
	public static final int LEAVE_SCRIPT = 11;
	public static final int TIMER_SCRIPT = 12;
	public static final int KEY_SCRIPT = 13;
	/** The script ops that set the listeners of the mouse entering and leaving, of each cycle and
	 * of a key that no input takes. */
	static final int SET_ENTER_LISTENER = 1400;
	static final int SET_LEAVE_LISTENER = 1401;
	static final int SET_TIMER_LISTENER = 1402;
	static final int SET_KEY_LISTENER = 1403;
	/** The script op that sets the listener of a sub-interface closing, its script, and the player
	 * variable that it counts the closings in. */
	static final int SET_SUB_CLOSED_LISTENER = 1404;
	public static final int SUB_CLOSED_SCRIPT = 113;
	public static final int SUB_CLOSED_VARP = 5;

	/** The box's scripts: hover colours it, leaving restores its colour, a key colours it
	 * otherwise, and each cycle adds 1 to TIMER_VARP. */
	static void addListeners(CacheBuilder cache) {
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, ENTER_SCRIPT)
			.pushString("")
			.op(SET_ENTER_LISTENER, 0)
			.op(ScriptRunner.PUSH_INT, LEAVE_SCRIPT)
			.pushString("")
			.op(SET_LEAVE_LISTENER, 0)
			.op(ScriptRunner.PUSH_INT, TIMER_SCRIPT)
			.pushString("")
			.op(SET_TIMER_LISTENER, 0)
			.op(ScriptRunner.PUSH_INT, KEY_SCRIPT)
			.pushString("")
			.op(SET_KEY_LISTENER, 0)
			.op(ScriptRunner.PUSH_INT, SUB_CLOSED_SCRIPT)
			.pushString("")
			.op(SET_SUB_CLOSED_LISTENER, 0)
			.addTo(cache, LISTENERS_LOAD_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.GET_VARP, SUB_CLOSED_VARP)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(4000, 0)
			.op(ScriptRunner.SET_VARP, SUB_CLOSED_VARP)
			.addTo(cache, SUB_CLOSED_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).op(ScriptRunner.PUSH_INT, HOVER_COLOR).op(1101, 0).addTo(cache, ENTER_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).op(ScriptRunner.PUSH_INT, LISTENERS_COLOR).op(1101, 0).addTo(cache, LEAVE_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).op(ScriptRunner.PUSH_INT, KEY_COLOR).op(1101, 0).addTo(cache, KEY_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.GET_VARP, TIMER_VARP)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(4000, 0)
			.op(ScriptRunner.SET_VARP, TIMER_VARP)
			.addTo(cache, TIMER_SCRIPT);
	}

	/** The button's load listener: it sets the button's second option, RESET, which a right
	 * click's menu offers and whose packet makes the stand-in set the count back to 0. */
	public static final int BUTTON_LOAD_SCRIPT = 14;
	public static final String RESET = "Reset";
	/** The script op that sets a component's option (1 to 10) to a text. */
	static final int SET_OPTION = 1300;

	/** A text that a click toggles: its op listener writes the variable bit TOGGLE_BIT, and its
	 * variable listener, which its load listener sets on TOGGLE_VARP, shows the bit. */
	public static final int TOGGLE = 12;
	public static final int TOGGLE_BIT = 2;
	public static final String TOGGLE_OFF = "Switch off.";
	public static final String TOGGLE_ON = "Switch on.";
	public static final int TOGGLE_LOAD_SCRIPT = 110;
	public static final int TOGGLE_SCRIPT = 111;
	public static final int TOGGLE_SHOW_SCRIPT = 112;

	static void addToggle(CacheBuilder cache) {
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, TOGGLE_SHOW_SCRIPT)
			.op(ScriptRunner.PUSH_INT, TOGGLE_VARP)
			.op(ScriptRunner.PUSH_INT, 1)
			.pushString("Y")
			.op(SET_VARIABLE_LISTENER, 0)
			.addTo(cache, TOGGLE_LOAD_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(ScriptRunner.GET_VARBIT, TOGGLE_BIT)
			.op(4001, 0)
			.op(ScriptRunner.SET_VARBIT, TOGGLE_BIT)
			.addTo(cache, TOGGLE_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.GET_VARBIT, TOGGLE_BIT)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(ScriptRunner.JUMP_GREATER, 3)
			.pushString(TOGGLE_OFF)
			.op(1112, 0)
			.op(ScriptRunner.RETURN, 0)
			.pushString(TOGGLE_ON)
			.op(1112, 0)
			.addTo(cache, TOGGLE_SHOW_SCRIPT);
	}

	/** A text that a click picks up (op 3109, held at DRAG_X, DRAG_Y from the mouse); its load
	 * listener sets its drag and drag-end listeners (ops 1405 and 1406), which show the drag. */
	public static final int DRAG = 13;
	public static final int DRAG_X = 10;
	public static final int DRAG_Y = 5;
	public static final String DRAG_ME = "Drag me.";
	public static final String DRAGGING = "Dragging.";
	public static final String DROPPED = "Dropped.";
	public static final int DRAG_LOAD_SCRIPT = 114;
	public static final int DRAG_SCRIPT = 115;
	public static final int DRAGGING_SCRIPT = 116;
	public static final int DROPPED_SCRIPT = 117;
	static final int PICK_UP = 3109;
	static final int SET_DRAG_LISTENER = 1405;
	static final int SET_DRAG_END_LISTENER = 1406;

	static void addDrag(CacheBuilder cache) {
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, DRAGGING_SCRIPT)
			.pushString("")
			.op(SET_DRAG_LISTENER, 0)
			.op(ScriptRunner.PUSH_INT, DROPPED_SCRIPT)
			.pushString("")
			.op(SET_DRAG_END_LISTENER, 0)
			.addTo(cache, DRAG_LOAD_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, DRAG_X)
			.op(ScriptRunner.PUSH_INT, DRAG_Y)
			.op(PICK_UP, 0)
			.addTo(cache, DRAG_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).pushString(DRAGGING).op(1112, 0).addTo(cache, DRAGGING_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).pushString(DROPPED).op(1112, 0).addTo(cache, DROPPED_SCRIPT);
	}

	/** A text whose click's script (its op listener, which its load listener sets with op 1409)
	 * asks for its called listener (op 1927), which its load listener sets (op 1408): the listener counts its runs in CALLS_VARP, shows CALLED and asks
	 * for itself again, which stops at a depth of 10. */
	public static final int CALL = 14;
	public static final int CALLS_VARP = 6;
	public static final String NOT_CALLED = "Not called.";
	public static final String CALLED = "Called.";
	public static final int CALL_LOAD_SCRIPT = 118;
	public static final int CALL_SCRIPT = 119;
	public static final int CALLED_SCRIPT = 120;
	static final int CALL_LISTENER = 1927;
	static final int SET_CALLED_LISTENER = 1408;
	static final int SET_OP_LISTENER = 1409;

	static void addCall(CacheBuilder cache) {
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.PUSH_INT, CALLED_SCRIPT)
			.pushString("")
			.op(SET_CALLED_LISTENER, 0)
			.op(ScriptRunner.PUSH_INT, CALL_SCRIPT)
			.pushString("")
			.op(SET_OP_LISTENER, 0)
			.addTo(cache, CALL_LOAD_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).op(CALL_LISTENER, 0).addTo(cache, CALL_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0)
			.op(ScriptRunner.GET_VARP, CALLS_VARP)
			.op(ScriptRunner.PUSH_INT, 1)
			.op(4000, 0)
			.op(ScriptRunner.SET_VARP, CALLS_VARP)
			.pushString(CALLED)
			.op(1112, 0)
			.op(CALL_LISTENER, 0)
			.addTo(cache, CALLED_SCRIPT);
	}

	/** The root's name buttons (children 15 to 20) in the chat box, above the input line: Add
	 * friend, Remove friend, Ignore, Unignore and Join chat act on the name typed into the input
	 * line; Message sends the rest of the line to the friend whose name starts it. */
	public static final int ADD_FRIEND = 15;
	public static final int MESSAGE = 20;
	public static final String[] NAME_BUTTONS = {"Add friend", "Remove friend", "Ignore", "Unignore", "Join chat", "Message"};
	public static final int[] NAME_BUTTON_X = {10, 85, 185, 240, 310, 385};
	public static final int NAME_BUTTON_Y = 460;
	public static final int BUTTON_COLOR = 0x80c0ff;
	/** The text of the lists (child 21), which its timer listener sets each cycle, and the button
	 * under it (child 22) that steps the public chat mode. */
	public static final int LISTS = 21;
	public static final int STEP_PUBLIC = 22;
	public static final String STEP_PUBLIC_TEXT = "Public chat";
	public static final int LISTS_X = 115;
	public static final int STEP_PUBLIC_Y = 80;
	/** The text of the offers and their history (child 23), which its timer listener sets each
	 * cycle, tall enough for every slot and history line, and the buttons under it (children 24,
	 * 25) that sort the history by name and by price. */
	public static final int OFFERS = 23;
	public static final int SORT_BY_NAME = 24;
	public static final int SORT_BY_PRICE = 25;
	public static final int OFFERS_Y = 100;
	public static final int SORT_Y = 300;

	/** Adds the name buttons, the lists and the offers to the root interface. */
	InterfaceBuilder addSocial() {
		for (int button = 0; button < NAME_BUTTONS.length; button++) {
			int script = button < NAME_BUTTONS.length - 1 ? ChatBuilder.NAME_BUTTON_SCRIPT + button : ChatBuilder.MESSAGE_SCRIPT;
			addClickable(TEXT, 0, ROOT_LAYER, NAME_BUTTON_X[button], NAME_BUTTON_Y, NAME_BUTTONS[button].length() * 7, 15, BUTTON_COLOR, 0, 1, NAME_BUTTONS[button], 0, 0, true, false, new Object[0], 2, NAME_BUTTONS[button], script);
		}
		add(TEXT, 0, ROOT_LAYER, LISTS_X, 5, 440, 70, 0xffffff, 0, 1, "", 0, 0, true, false, ChatBuilder.TIMER_LOAD_SCRIPT, ChatBuilder.LISTS_SCRIPT);
		addClickable(TEXT, 0, ROOT_LAYER, LISTS_X, STEP_PUBLIC_Y, 80, 15, BUTTON_COLOR, 0, 1, STEP_PUBLIC_TEXT, 0, 0, true, false, new Object[0], 2, STEP_PUBLIC_TEXT, ChatBuilder.STEP_PUBLIC_SCRIPT);
		add(TEXT, 0, ROOT_LAYER, LISTS_X, OFFERS_Y, 440, 195, 0xffff00, 0, 1, "", 0, 0, true, false, ChatBuilder.TIMER_LOAD_SCRIPT, ChatBuilder.OFFERS_SCRIPT);
		addClickable(TEXT, 0, ROOT_LAYER, LISTS_X, SORT_Y, 85, 15, BUTTON_COLOR, 0, 1, "Sort by name", 0, 0, true, false, new Object[0], 2, "Sort by name", ChatBuilder.SORT_BY_NAME_BUTTON_SCRIPT);
		return addClickable(TEXT, 0, ROOT_LAYER, LISTS_X + 95, SORT_Y, 85, 15, BUTTON_COLOR, 0, 1, "Sort by price", 0, 0, true, false, new Object[0], 2, "Sort by price", ChatBuilder.SORT_BY_PRICE_BUTTON_SCRIPT);
	}

	/** The web stand-in's address, from the setting web.port (default 8080), as the server
	 * command starts it. */
	public static final String WEB = "http://127.0.0.1:" + Integer.getInteger("web.port", 8080) + "/";
	/** The panel's picture from the web (child 4; its load listener gives its address, op 1130)
	 * and its text Open page (child 5), whose click opens a page of the web stand-in (op 3113). */
	public static final int WEB_IMAGE = 4;
	public static final int OPEN_PAGE = 5;
	public static final String WEB_IMAGE_ADDRESS = WEB + "image.png?width=40&height=20&rgb=ff8000";
	public static final String PAGE_ADDRESS = WEB + "image.png?width=200&height=100&rgb=ff8000";
	public static final String OPEN_PAGE_TEXT = "Open page";
	public static final int WEB_IMAGE_SCRIPT = 183;
	public static final int OPEN_PAGE_SCRIPT = 184;
	static final int SET_WEB_IMAGE = 1130;
	static final int OPEN_URL = 3113;

	/** Adds the picture from the web and the Open page text to the panel. */
	InterfaceBuilder addWeb() {
		add(GRAPHIC, 0, NONE, 150, 220, 40, 20, 0, 0, NONE, "", 0, 0, false, false, WEB_IMAGE_SCRIPT, WEB_IMAGE_ADDRESS);
		return addClickable(TEXT, 0, NONE, 10, 225, 80, 15, BUTTON_COLOR, 0, 1, OPEN_PAGE_TEXT, 0, 0, true, false, new Object[0], 2, OPEN_PAGE_TEXT, OPEN_PAGE_SCRIPT, PAGE_ADDRESS);
	}

	/** The scripts of the panel's web components: the address (a string argument) becomes the
	 * component's picture; the page opens in a new window (op 3113's int 1). */
	static void addWebScripts(CacheBuilder cache) {
		new ScriptBuilder(0, 1, 0, 1).op(ScriptRunner.LOAD_STRING, 0).op(SET_WEB_IMAGE, 0).addTo(cache, WEB_IMAGE_SCRIPT);
		new ScriptBuilder(0, 1, 0, 1).op(ScriptRunner.PUSH_INT, 1).op(ScriptRunner.LOAD_STRING, 0).op(OPEN_URL, 0).addTo(cache, OPEN_PAGE_SCRIPT);
	}
}
