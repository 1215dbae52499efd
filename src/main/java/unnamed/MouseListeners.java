package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse listener on the canvas: the pointer's position, the last button pressed and where,
 * and the clicks not yet handled.
 */
public class MouseListeners implements MouseListener, MouseMotionListener, FocusListener {
	public static MouseListeners instance = new MouseListeners();
	public static byte[][] landscapeBuffers;
	public static volatile int pendingClicks;
	/** The listener's side, in canvas pixels: the pointer, and the press not yet handed on. */
	static volatile int pointerX = -1;
	static volatile int pointerY = -1;
	static int pressedButton;
	static int pressedX;
	static int pressedY;
	/** The press that a cycle handles: its button (0 for none) and position. */
	public static int lastButton;
	public static int lastPressedX;
	public static int lastPressedY;
	/** Whether a button is held down now. */
	public static volatile boolean buttonHeld;

	/**
	 * Hands the pointer (with the time) and the press made since the last cycle to the fields
	 * that the cycle reads; called at the start of each cycle.
	 */
	static void poll() {
		// This is the same lock that mousePressed holds, so the button and the position are always
		// taken together.
		synchronized (instance) {
			MouseState.mouseX = pointerX * -1403998909;
			MouseState.mouseY = pointerY * -454216883;
			MouseState.timestamp = System.currentTimeMillis() * -840511938756666197L;
			lastButton = pressedButton * -1684249625;
			lastPressedX = pressedX * -1157179055;
			lastPressedY = pressedY * -43300281;
			// Cleared so each press is handed on once; a second press before the next poll
			// replaces the first.
			pressedButton = 0;
		}
	}

	@Override
	public synchronized void mousePressed(MouseEvent e) {
		// Meta-down or the right button counts as 2, any other button as 1.
		pressedButton = e.isMetaDown() || javax.swing.SwingUtilities.isRightMouseButton(e) ? 2 : 1;
		pressedX = e.getX();
		pressedY = e.getY();
		pendingClicks++;
		buttonHeld = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		buttonHeld = false;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		pointerX = e.getX();
		pointerY = e.getY();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// A drag moves the pointer just as a move does.
		mouseMoved(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// -1 marks the pointer as outside the canvas.
		pointerX = -1;
		pointerY = -1;
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void focusGained(FocusEvent e) {
	}
}
