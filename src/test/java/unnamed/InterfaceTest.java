/*
 * Logs one account in once against a server and checks, test by test, how the root interface that
 * the server opens behaves in the client. Each test first waits for a component, found through the
 * cache by root id and child, to carry the listener that its load script sets, then drives the
 * canvas's mouse and key listeners directly and waits on pixels of the drawn picture, on component
 * texts and on variable values. The client, the server and the variables are shared by all tests,
 * so the state that one test leaves, such as the click count or an open panel, is what the next
 * one starts from.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientStartTest.waitFor;

import java.awt.event.KeyEvent;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.InterfaceBuilder;
import server.UpdateServer;

/**
 * The interfaces in game, against the server stand-in: the root interface that it opens at login
 * is read from the cache and its components are drawn; their load listeners' scripts run; a
 * click runs a component's op listener and sends its packet, and the variable that the server
 * sets in answer runs the listener that watches it, which reads a variable bit of it through
 * the bit's definition; a typed line reaches the focused input; the 3D view is drawn by its
 * component.
 */
class InterfaceTest {
	@TempDir
	static Path temp;
	static UpdateServer server;
	static client applet;

	/**
	 * A single login serves every test; each test waits for what it needs instead of logging in
	 * again.
	 */
	@BeforeAll
	static void logIn() throws Exception {
		server = ClientStartTest.startServer(temp);
		applet = ClientStartTest.launch();
		LoginTest.logIn(applet, "Ivy", "secret");
		waitFor(() -> LoginTest.state() == 30, "the game state after login");
	}

	@AfterAll
	static void close() throws Exception {
		applet.destroy();
		server.close();
	}

	/** The canvas's pixel, or -1 while the client draws into a smaller picture (a world map region's). */
	static int pixel(int x, int y) {
		int[] pixels = DrawUtil.pixels;
		// Row-major index into the picture; were the width 800, the pixel (5, 500) would be index
		// 5 + 500 * 800 = 400005.
		int index = x + y * DrawUtil.width;
		// An index past the array's end means the client is drawing into a smaller picture, so -1
		// is answered, which never equals a colour; the mask drops the top byte so that plain RGB
		// values compare.
		return index < pixels.length ? pixels[index] & 0xffffff : -1;
	}

	/** Whether some pixel of the rectangle has the colour. */
	static boolean shows(int x, int y, int width, int height, int color) {
		// Checks rows y to y + height - 1 and columns x to x + width - 1 and stops at the first
		// match; a zero width or height finds nothing.
		for (int row = y; row < y + height; row++) {
			for (int column = x; column < x + width; column++) {
				if (pixel(column, row) == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void theRootInterfaceThatTheServerOpensIsDrawn() throws Exception {
		waitFor(() -> client.rootInterface * 132738463 == InterfaceBuilder.ROOT, "the root interface is opened");
		waitFor(() -> pixel(5, 500) == 0x5a4d3a, "the chat box is drawn");
	}

	@Test
	void aLoadListenerSetsTheTextThatIsDrawn() throws Exception {
		waitFor(() -> shows(10, 345, 100, 20, 0x00ff00), "the text and colour that the load listener set are drawn");
		// A component's key is the root interface id in the high 16 bits and the child in the low
		// ones; root 1 and child 2 give 65538.
		ScriptContext2 text = ClientUtils.cache.lookup(InterfaceBuilder.ROOT << 16 | InterfaceBuilder.CHAT_TEXT, 0);
		assertEquals(InterfaceBuilder.WELCOME, text.text);
	}

	@Test
	void theWorldIsDrawnByTheSceneComponentUnderTheOthers() throws Exception {
		waitFor(() -> component(InterfaceBuilder.SCENE) != null && client.viewportWidget == component(InterfaceBuilder.SCENE), "the 3D view's component is the viewport");
		ScriptContext2 scene = component(InterfaceBuilder.SCENE);
		// The viewport is marked drawn by the component's bounds index, and the middle of the
		// picture's right edge must show grass from the world.
		waitFor(() -> client.viewportDrawn[scene.boundsIndex * 36693863] && SceneDrawTest.grass(pixel(DrawUtil.width - 1, DrawUtil.height / 2)), "the component draws the world");
		waitFor(() -> pixel(5, 500) == 0x5a4d3a, "the chat box is drawn over it");
	}

	@Test
	void aScriptThatWritesAVariableBitChangesTheTextThatShowsIt() throws Exception {
		// Clicking before the load listener has set the variable listener would change the
		// variable with nothing to show it.
		waitFor(() -> component(InterfaceBuilder.TOGGLE) != null && component(InterfaceBuilder.TOGGLE).op1407Args != null, "the toggle's load listener set its variable listener");
		// LoginScreenTest.click uses its own static client, so it is pointed at this test's one
		// first.
		LoginScreenTest.applet = applet;
		LoginScreenTest.click(600, 408);
		waitFor(() -> InterfaceBuilder.TOGGLE_ON.equals(component(InterfaceBuilder.TOGGLE).text), "the click's script sets the bit, which the variable listener shows");
		// Read after the text changed, so the value is the one that the click's script wrote.
		assertEquals(1, VarpBits2.varpValues[InterfaceBuilder.TOGGLE_VARP]);
		LoginScreenTest.click(600, 408);
		waitFor(() -> InterfaceBuilder.TOGGLE_OFF.equals(component(InterfaceBuilder.TOGGLE).text), "a second click clears it");
	}

	@Test
	void closingASubInterfaceRunsTheListenersOfTheRootsComponents() throws Exception {
		waitFor(() -> component(InterfaceBuilder.LISTENERS) != null && component(InterfaceBuilder.LISTENERS).detachListener != null, "the box's load listener set its listener of a sub-interface closing");
		// Taken before the clicks, since an earlier test may already have closed the panel and
		// raised this count.
		int closed = VarpBits2.varpValues[InterfaceBuilder.SUB_CLOSED_VARP];
		LoginScreenTest.applet = applet;
		// Two clicks on the button: the server opens the panel on one and closes it on the next,
		// which the box's listener counts.
		for (int click = 0; click < 2; click++) {
			// Read anew for each click, and the wait is for any change, because earlier tests
			// leave the count at an unknown value.
			int clicks = VarpBits2.varpValues[InterfaceBuilder.CLICKS_VARP];
			LoginScreenTest.click(600, 20);
			waitFor(() -> VarpBits2.varpValues[InterfaceBuilder.CLICKS_VARP] != clicks, "the click is counted");
		}
		waitFor(() -> VarpBits2.varpValues[InterfaceBuilder.SUB_CLOSED_VARP] > closed, "the server closes the panel and the box's listener counts it");
	}

	@Test
	void aComponentThatAScriptPicksUpIsDraggedAndDropped() throws Exception {
		waitFor(() -> component(InterfaceBuilder.DRAG) != null && component(InterfaceBuilder.DRAG).op1406Args != null, "the text's load listener set its drag listeners");
		// Only the press is sent here, not a full click, so that the button stays down while the
		// drag is under way.
		for (java.awt.event.MouseListener listener : applet.canvas.getMouseListeners()) {
			listener.mousePressed(new java.awt.event.MouseEvent(applet.canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 600, 438, 1, false, java.awt.event.MouseEvent.BUTTON1));
		}
		waitFor(() -> client.draggedWidget == component(InterfaceBuilder.DRAG) && client.dragStarted, "the click's script picks the text up");
		for (java.awt.event.MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
			listener.mouseDragged(new java.awt.event.MouseEvent(applet.canvas, java.awt.event.MouseEvent.MOUSE_DRAGGED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 300, 250, 0, false));
		}
		waitFor(() -> InterfaceBuilder.DRAGGING.equals(component(InterfaceBuilder.DRAG).text), "moving the mouse runs its drag listener");
		for (java.awt.event.MouseListener listener : applet.canvas.getMouseListeners()) {
			// Released where the drag left the mouse, with no button held, which ends the drag.
			listener.mouseReleased(new java.awt.event.MouseEvent(applet.canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 300, 250, 1, false, java.awt.event.MouseEvent.BUTTON1));
		}
		waitFor(() -> client.draggedWidget == null && InterfaceBuilder.DROPPED.equals(component(InterfaceBuilder.DRAG).text), "letting the button go ends the drag and runs its drag-end listener");
	}

	@Test
	void aScriptRunsTheListenerThatItAsksForUpToADepthOf10() throws Exception {
		// The called listener's arguments are read through ChatLine, the type that holds
		// eventArguments.
		waitFor(() -> component(InterfaceBuilder.CALL) != null && ((ChatLine) component(InterfaceBuilder.CALL)).eventArguments != null && component(InterfaceBuilder.CALL).actionArguments != null, "the text's load listener set its op listener and its called listener");
		LoginScreenTest.applet = applet;
		LoginScreenTest.click(600, 468);
		// The wait allows any count of 10 or more so that the assertion below, not a timeout,
		// reports a depth past 10.
		waitFor(() -> InterfaceBuilder.CALLED.equals(component(InterfaceBuilder.CALL).text) && VarpBits2.varpValues[InterfaceBuilder.CALLS_VARP] >= 10, "the click's script runs the listener, which asks for itself again");
		assertEquals(10, VarpBits2.varpValues[InterfaceBuilder.CALLS_VARP], "the listeners asking in turn stop at a depth of 10");
	}

	/**
	 * Null until the root interface's component has been loaded into the cache.
	 */
	static ScriptContext2 component(int child) {
		return ClientUtils.cache.lookup(InterfaceBuilder.ROOT << 16 | child, 0);
	}

	@Test
	void aClickRunsTheOpListenerAndSendsItsPacketWhoseAnswerAVariableListenerShows() throws Exception {
		waitFor(() -> component(InterfaceBuilder.COUNTER) != null && component(InterfaceBuilder.COUNTER).op1407Args != null, "the counter's load listener set its variable listener");
		// Checked before the click, so the text changes below come from the click.
		assertEquals(InterfaceBuilder.NOT_CLICKED, component(InterfaceBuilder.COUNTER).text);
		LoginScreenTest.applet = applet;
		LoginScreenTest.click(600, 20);
		waitFor(() -> shows(560, 10, 100, 30, InterfaceBuilder.CLICKED_COLOR), "the op listener colours the button");
		waitFor(() -> VarpBits2.varpValues[InterfaceBuilder.CLICKS_VARP] == 1, "the server counts the click in the variable");
		waitFor(() -> InterfaceBuilder.CLICKED.equals(component(InterfaceBuilder.COUNTER).text), "the variable listener shows the click");
		waitFor(() -> shows(560, 80, 200, 250, 0x303050), "the server opens the panel, which is drawn in its layer");
		waitFor(() -> InterfaceBuilder.PANEL_OPENED.equals(component(InterfaceBuilder.PANEL_STATE).text), "the panel's variable bit, read through its definition, shows that the panel is open");
		assertEquals(9, VarpBits2.varpValues[InterfaceBuilder.PANEL_VARP], "the server sets the click count's bits beside it");
		LoginScreenTest.click(600, 20);
		waitFor(() -> VarpBits2.varpValues[InterfaceBuilder.CLICKS_VARP] == 2, "the second click is counted");
		// The panel is gone both from the picture and from the cache.
		waitFor(() -> !shows(560, 80, 200, 250, 0x303050) && !ClientUtils.cache.contains(InterfaceBuilder.PANEL, 0), "the server closes the panel");
		waitFor(() -> InterfaceBuilder.PANEL_CLOSED.equals(component(InterfaceBuilder.PANEL_STATE).text), "the panel's variable bit shows that the panel is closed");
	}

	/**
	 * Sends the move to every motion listener with the current time and does not wait for a cycle;
	 * callers wait on what the move causes.
	 */
	static void moveTo(int x, int y) {
		for (java.awt.event.MouseMotionListener listener : applet.canvas.getMouseMotionListeners()) {
			listener.mouseMoved(new java.awt.event.MouseEvent(applet.canvas, java.awt.event.MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
		}
	}

	@Test
	void theHoverTimerAndKeyListenersRunOnTheirEvents() throws Exception {
		// A count above 2 shows that the timer listener ran on several cycles.
		waitFor(() -> VarpBits2.varpValues[InterfaceBuilder.TIMER_VARP] > 2, "the timer listener runs each cycle");
		waitFor(() -> shows(560, 360, 100, 30, InterfaceBuilder.LISTENERS_COLOR), "the box is drawn");
		moveTo(600, 370);
		waitFor(() -> shows(560, 360, 100, 30, InterfaceBuilder.HOVER_COLOR), "the mouse entering the box runs its hover listener");
		moveTo(300, 200);
		waitFor(() -> shows(560, 360, 100, 30, InterfaceBuilder.LISTENERS_COLOR), "the mouse leaving the box runs its leave listener");
		// Escape, which the focused input does not take, so the key goes on to the key listener.
		ClientStartTest.type(applet, KeyEvent.VK_ESCAPE, (char) 27);
		waitFor(() -> shows(560, 360, 100, 30, InterfaceBuilder.KEY_COLOR), "a key that the input does not take runs the key listener");
	}

	@Test
	void aRightClickOpensTheMenuOfTheOptionsWhoseSecondSendsItsPacket() throws Exception {
		waitFor(() -> component(InterfaceBuilder.BUTTON) != null && component(InterfaceBuilder.BUTTON).options != null && component(InterfaceBuilder.BUTTON).options.length > 1, "the button's load listener sets its second option");
		LoginScreenTest.applet = applet;
		LoginScreenTest.click(600, 20);
		waitFor(() -> VarpBits2.varpValues[InterfaceBuilder.CLICKS_VARP] > 0 && InterfaceBuilder.CLICKED.equals(component(InterfaceBuilder.COUNTER).text), "a click is counted");
		for (java.awt.event.MouseListener listener : applet.canvas.getMouseListeners()) {
			// Press and release with the right button at the button's spot, as a user's right
			// click arrives.
			listener.mousePressed(new java.awt.event.MouseEvent(applet.canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 600, 20, 1, false, java.awt.event.MouseEvent.BUTTON3));
			listener.mouseReleased(new java.awt.event.MouseEvent(applet.canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 600, 20, 1, false, java.awt.event.MouseEvent.BUTTON3));
		}
		// Three entries: the button's two options and Cancel.
		waitFor(() -> client.menuOpen && client.menu.count * 1449400177 == 3, "the menu opens with the button's two options and Cancel");
		waitFor(() -> shows(600, 20, 50, 45, 0x5d5447), "the menu is drawn at the mouse");
		// Entries are stored bottom first, so the entry at index e is row 2 - e from the top;
		// RESET at entry 1 is row 1.
		int row = -1;
		for (int entry = 0; entry < 3; entry++) {
			if (InterfaceBuilder.RESET.equals(client.menu.options[entry])) {
				row = 2 - entry;
			}
		}
		// The menu opens at the press point, y = 20, so this clicks 7 pixels into the chosen row.
		LoginScreenTest.click(605, 20 + row * client.MENU_ROW + 7);
		waitFor(() -> !client.menuOpen, "choosing an entry closes the menu");
		waitFor(() -> VarpBits2.varpValues[InterfaceBuilder.CLICKS_VARP] == 0 && InterfaceBuilder.NOT_CLICKED.equals(component(InterfaceBuilder.COUNTER).text), "the second option's packet makes the server set the count back to 0");
	}

	@Test
	void aLineTypedIntoTheInputIsShownByItsSubmitListener() throws Exception {
		// The keys typed below go to the focused target, so the input line must have the focus
		// first.
		waitFor(() -> component(InterfaceBuilder.INPUT_LINE) != null && Clock.activeInstance.getTargetFor(0) == component(InterfaceBuilder.INPUT_LINE), "the input line has the focus");
		// Typing before the input has its font would not be measured and shown.
		waitFor(() -> component(InterfaceBuilder.INPUT_LINE).getEditor((byte) 0).isReady(0), "the input line has its font");
		LoginScreenTest.applet = applet;
		LoginScreenTest.type("Hi there");
		waitFor(() -> "Hi there".equals(component(InterfaceBuilder.INPUT_LINE).getEditor((byte) 0).getText((byte) 0).getText((byte) -55)), "the typed keys reach the input line");
		assertEquals(0, component(InterfaceBuilder.INPUT_LINE).getEditor((byte) 0).getViewX(0), "a short line is shown from its start");
		ClientStartTest.type(applet, KeyEvent.VK_ENTER, '\n');
		// The chat line comes back prefixed with the account name in lower case.
		waitFor(() -> "ivy: Hi there".equals(component(InterfaceBuilder.CHAT_TEXT).text), "Enter sends the line as chat, which the chat box shows");
	}
}
