package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The frame's pixel surface: an image of int pixels that the client draws into and that is
 * painted onto the window's canvas, whole or in part.
 */
public class FrameRaster extends AbstractRaster {
	final Component component;
	final BufferedImage image;
	int originX;
	int originY;

	FrameRaster(int width, int height, Component component) {
		this.component = component;
		// The pixels array is the image's own backing store, so writes into it show on the next
		// paint with no copy.
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		this.pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		this.width = width * 1864728699;
		this.height = height * 594498449;
	}

	/** Paints the part (x, y, w, h) of the surface onto the canvas at the same place. */
	void paint(int x, int y, int w, int h) {
		// getGraphics gives null while the canvas is not displayable; the paint is then skipped.
		// Each Graphics obtained here is disposed.
		Graphics g = component.getGraphics();
		if (g != null) {
			// Source and target are the same size, so nothing is scaled; only the origin moves
			// where the part lands on the canvas.
			g.drawImage(image, originX + x, originY + y, originX + x + w, originY + y + h, x, y, x + w, y + h, null);
			g.dispose();
		}
	}

	@Override
	public void draw(int x, int y, int dummy) {
		Graphics g = component.getGraphics();
		if (g != null) {
			g.drawImage(image, originX + x, originY + y, null);
			g.dispose();
		}
	}

	@Override
	public void drawScaled(int x, int y, int w, int h, short value) {
		paint(x, y, w, h);
	}

	@Override
	public void fillRect(int x, int y, int w, int h) {
		paint(x, y, w, h);
	}

	@Override
	public void drawTransparent(int x, int y, int w, int h) {
		paint(x, y, w, h);
	}

	@Override
	public void drawAlpha(int x, int y, int w, int h) {
		paint(x, y, w, h);
	}

	@Override
	public void plot(int x, int y, int color) {
		// Row length is the image's width. A too-large x wraps into the next row, and an index
		// outside the array throws ArrayIndexOutOfBoundsException.
		pixels[x + y * image.getWidth()] = color;
	}

	@Override
	public void setClipX(int start, int end) {
		// Changes DrawUtil's shared clip, not anything of this surface, and is cut to DrawUtil's
		// raster size.
		DrawUtil.setClip(start, DrawUtil.clipTop, end, DrawUtil.clipBottom);
	}

	@Override
	public void setClipY(int start, int end) {
		DrawUtil.setClip(DrawUtil.clipLeft, start, DrawUtil.clipRight, end);
	}

	@Override
	public void translate(int dx, int dy) {
		// Adds to the origin, where setOrigin replaces it. This moves only where paint and draw
		// place the image, not where pixels are written.
		originX += dx;
		originY += dy;
	}

	@Override
	public void setOrigin(int x, int y) {
		originX = x;
		originY = y;
	}
}
