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
	public static volatile int mouseX;
	public static volatile int mouseY;
	public static volatile int lastButton;
	public static volatile int lastPressedX;
	public static volatile int lastPressedY;
	public static volatile int pendingClicks;

	@Override
	public void mousePressed(MouseEvent e) {
		int button = e.isMetaDown() ? 2 : 1;
		lastPressedX = e.getX() * -1157179055;
		lastPressedY = e.getY() * -43300281;
		lastButton = button * -1684249625;
		pendingClicks++;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		lastButton = 0;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		mouseX = e.getX() * -1403998909;
		mouseY = e.getY() * -454216883;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		mouseMoved(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		mouseX = -1 * -1403998909;
		mouseY = -1 * -454216883;
	}

	@Override
	public void focusLost(FocusEvent e) {
		lastButton = 0;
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
