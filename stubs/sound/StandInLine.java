/* Stand-in for the sound card's output line, used where javax.sound has no line to give (a
 * machine with no sound card): it takes the samples at the line's own pace, as a device plays
 * them, and keeps how loud they were. */
package sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;

/**
 * A SourceDataLine that plays into nothing. Bytes written wait in a buffer of the asked size that
 * drains by the clock at the format's frame rate. It keeps the peak of the last block written, the
 * number of non-silent blocks and the number of sounds: runs of non-silent blocks between silent
 * ones. Samples are 16-bit signed little-endian, as the client writes them.
 */
public class StandInLine implements SourceDataLine {
	final AudioFormat format;
	final int bufferSize;
	boolean open;
	boolean running;
	long queued;
	long lastDrain;
	/** The largest sample of the last block written, 0 to 32768. */
	public volatile int level;
	/** How many blocks written held a sample that was not 0. */
	public volatile long loudBlocks;
	/** How many blocks were written. */
	public volatile long blocks;
	/** How many runs of non-silent blocks were written. */
	public volatile int sounds;
	/** How many silent blocks were written since the last non-silent one. */
	public volatile long quietBlocks;

	public StandInLine(DataLine.Info info) {
		AudioFormat[] formats = info.getFormats();
		this.format = formats.length > 0 ? formats[0] : new AudioFormat(22050, 16, 2, true, false);
		this.bufferSize = Math.max(info.getMaxBufferSize(), 0);
	}

	/** Takes away what the device would have played since the last call. */
	synchronized void catchUp() {
		long now = System.nanoTime();
		if (this.running) {
			long played = (long) ((now - this.lastDrain) / 1e9 * this.format.getFrameRate()) * this.format.getFrameSize();
			this.queued = Math.max(0, this.queued - played);
		}
		this.lastDrain = now;
	}

	/**
	 * Never waits for room, unlike javax.sound, whose write blocks until every byte fits.
	 */
	@Override
	public synchronized int write(byte[] b, int off, int len) {
		catchUp();
		int peak = 0;
		for (int i = off; i + 1 < off + len; i += 2) {
			peak = Math.max(peak, Math.abs((short) ((b[i] & 255) | b[i + 1] << 8)));
		}
		this.level = peak;
		this.blocks++;
		if (peak > 0) {
			if (this.loudBlocks == 0 || this.quietBlocks > 0) {
				this.sounds++;
			}
			this.loudBlocks++;
			this.quietBlocks = 0;
		} else {
			this.quietBlocks++;
		}
		this.queued += len;
		return len;
	}

	@Override
	public synchronized int available() {
		catchUp();
		return (int) Math.max(0, this.bufferSize - this.queued);
	}

	@Override
	public void open(AudioFormat format, int bufferSize) {
		open();
	}

	@Override
	public void open(AudioFormat format) {
		open();
	}

	@Override
	public synchronized void open() {
		this.open = true;
		this.lastDrain = System.nanoTime();
	}

	@Override
	public synchronized void close() {
		this.open = false;
		this.running = false;
		this.queued = 0;
	}

	@Override
	public synchronized void start() {
		catchUp();
		this.running = true;
	}

	@Override
	public synchronized void stop() {
		catchUp();
		this.running = false;
	}

	@Override
	public synchronized void flush() {
		this.queued = 0;
	}

	/**
	 * Returns at once; in javax.sound, drain blocks until the queued data has played.
	 */
	@Override
	public void drain() {
		catchUp();
	}

	@Override
	public int getBufferSize() {
		return this.bufferSize;
	}

	@Override
	public AudioFormat getFormat() {
		return this.format;
	}

	@Override
	public boolean isOpen() {
		return this.open;
	}

	@Override
	public boolean isRunning() {
		return this.running;
	}

	@Override
	public boolean isActive() {
		return this.running;
	}

	/**
	 * Always 0 here; javax.sound counts the frames played since the line was opened.
	 */
	@Override
	public int getFramePosition() {
		return 0;
	}

	@Override
	public long getLongFramePosition() {
		return 0;
	}

	@Override
	public long getMicrosecondPosition() {
		return 0;
	}

	@Override
	public float getLevel() {
		return this.level / 32768f;
	}

	@Override
	public Line.Info getLineInfo() {
		return new DataLine.Info(SourceDataLine.class, this.format, this.bufferSize);
	}

	@Override
	public Control[] getControls() {
		return new Control[0];
	}

	@Override
	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	@Override
	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("no controls");
	}

	@Override
	public void addLineListener(LineListener listener) {
	}

	@Override
	public void removeLineListener(LineListener listener) {
	}
}
