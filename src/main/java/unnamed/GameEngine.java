package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * The applet's engine, under the main class: a canvas in the window with the keyboard and mouse
 * listeners on it, an image of int pixels that each frame is drawn into and shown from, and a
 * thread that runs logic cycles at a steady rate, 50 a second, and draws a frame after them.
 */
public abstract class GameEngine extends Applet implements Runnable {
	/**
	 * 20 ms a cycle gives 50 cycles a second.
	 */
	public static final int CYCLE_MILLIS = 20;
	public Canvas canvas;
	public FrameRaster raster;
	public BufferedImage image;
	public int[] pixels;
	public int canvasWidth = 765;
	public int canvasHeight = 503;
	public int maxCanvasWidth = 765;
	public int maxCanvasHeight = 503;
	/**
	 * Written only by the loop thread, so the increments need no lock; other threads may read
	 * them.
	 */
	public volatile int cycles;
	public volatile int frames;
	volatile boolean stopped;
	Thread thread;
	Clock2 clock;

	@Override
	public void init() {
		setLayout(new BorderLayout());
		canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(canvasWidth, canvasHeight));
		// Without this, Tab would move the focus instead of reaching the key listener.
		canvas.setFocusTraversalKeysEnabled(false);
		canvas.addKeyListener(Keyboard.instance);
		canvas.addFocusListener(Keyboard.instance);
		canvas.addMouseListener(MouseListeners.instance);
		canvas.addMouseMotionListener(MouseListeners.instance);
		canvas.addFocusListener(MouseListeners.instance);
		add(canvas, BorderLayout.CENTER);
		// Made after the canvas because it paints onto it. pixels below is the raster's own array,
		// shared and not copied.
		raster = new FrameRaster(canvasWidth, canvasHeight, canvas);
		image = raster.image;
		pixels = raster.pixels;
	}

	@Override
	public void start() {
		// A second start while the thread exists does nothing. destroy leaves the thread field
		// set, so start never makes a new thread afterwards.
		if (thread == null) {
			stopped = false;
			thread = new Thread(this, "client");
			thread.start();
		}
	}

	@Override
	public void destroy() {
		// Volatile, so the loop thread sees this. The loop checks it between cycles and before
		// each frame, so the cycle that is running finishes first.
		stopped = true;
	}

	@Override
	public void run() {
		setUp();
		clock = Clock2.createClock();
		while (!stopped) {
			int count = clock.advance(CYCLE_MILLIS, 1, 0);
			// All the cycles that are due run before the frame is drawn.
			for (int i = 0; i < count && !stopped; i++) {
				cycle();
				cycles++;
			}
			draw();
			present();
			frames++;
		}
	}

	/** Shows the pixels on the canvas. */
	void present() {
		raster.draw(0, 0, 0);
	}

	/** Runs once on the loop's thread before the first cycle. */
	protected abstract void setUp();

	/** One logic cycle. */
	protected abstract void cycle();

	/** Draws a frame into the pixels. */
	protected abstract void draw();
}
