/*
 * Abstract drawing surface that keeps an int pixel array, a stored width and height, and an
 * optional float depth buffer. Subclasses supply the drawing, clipping, translation and
 * window-painting operations. The width and height are read back through a constant multiplier
 * wherever they are used, including in getWidth and getHeight. The flush methods and setRaster all
 * pass the pixels, the derived dimensions and the depth buffer to DrawUtil.flushBuffer. The depth
 * buffer is sized when it is enabled, so width and height must be set first.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class AbstractRaster implements RSAbstractRasterProvider {

	public int[] pixels;

	public int width;

	public int height;

	/**
	 * Null while depth is disabled; when enabled it holds one element more than derived width
	 * times height.
	 */
	protected float[] depthBuffer;

	public abstract void drawScaled(int x, int y, int w, int h, short value);

	public abstract void fillRect(int x, int y, int w, int h);

	protected AbstractRaster() {
		/* empty */
	}

	public final void setDepthEnabled(boolean enabled) {
		// The size comes from the dimensions at the moment of the call, so the buffer must be
		// enabled again after a resize; passing false drops it.
		depthBuffer = enabled ? new float[1 + width * -1867620685 * (height * -866005647)] : null;
	}

	public final void setDepthEnabledChecked(boolean enabled, int guard) {
		try {
			// Only enabling can throw here: with enabled false the condition fails whatever the
			// guard value.
			if (enabled && guard >= -831452639) {
				throw new IllegalStateException();
			}
			this.depthBuffer = enabled ? new float[1 + width * -1867620685 * (height * -866005647)] : null;
		} catch (RuntimeException runtimeexception) {
			// Any runtime failure, including the guard's IllegalStateException, is rethrown
			// wrapped with this tag.
			throw ExceptionWrapper.wrap(runtimeexception, "vx.ad(" + ')');
		}
	}

	public abstract void setClipX(int start, int end);

	public abstract void setClipY(int start, int end);

	public abstract void translate(int dx, int dy);

	public final void setDepthEnabledSimple(boolean i) {
		this.depthBuffer = i ? new float[1 + width * -1867620685 * (height * -866005647)] : null;
	}

	/**
	 * The argument is not read; it flushes exactly as flushFull and flushPartial do.
	 */
	public final void flushPixels(int i) {
		try {
			DrawUtil.flushBuffer(pixels, width * -1867620685, height * -866005647, depthBuffer);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vx.ah(" + ')');
		}
	}

	public abstract void drawTransparent(int x, int y, int w, int h);

	public abstract void drawAlpha(int x, int y, int w, int h);

	public final void flushFull() {
		DrawUtil.flushBuffer(pixels, width * -1867620685, height * -866005647, depthBuffer);
	}

	public final void flushPartial() {
		DrawUtil.flushBuffer(pixels, width * -1867620685, height * -866005647, depthBuffer);
	}

	public abstract void plot(int x, int y, int color);

	public final void setDepthEnabledA(boolean i) {
		depthBuffer = i ? new float[1 + width * -1867620685 * (height * -866005647)] : null;
	}

	public final void setDepthEnabledB(boolean enabled) {
		this.depthBuffer = enabled ? new float[1 + width * -1867620685 * (height * -866005647)] : null;
	}

	public final void setDepthEnabledC(boolean i) {
		depthBuffer = i ? new float[1 + width * -1867620685 * (height * -866005647)] : null;
	}

	public abstract void setOrigin(int x, int y);

	/**
	 * Paints the whole surface onto the window with its top-left corner at (x, y). The last
	 * argument is ignored.
	 */
	public abstract void draw(int x, int y, int dummy);

	@Override
	public int[] getPixels() {
		return pixels;
	}

	@Override
	public int getWidth() {
		return width * -1867620685;
	}

	@Override
	public int getHeight() {
		return height * -866005647;
	}

	@Override
	public void setRaster() {
		// Routes through flushPixels with a fixed argument that flushPixels ignores.
		flushPixels(-1859343542);
	}
	
}
