package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte ring buffer that its own daemon thread fills from an InputStream, so that reads never wait
 * on the stream. A stream failure or end is latched; reads fail once the buffered bytes are used.
 */
public class InputBuffer implements Runnable {
	InputStream in;
	byte[] buffer;
	int capacity;
	int readPos = 0;
	int writePos = 0;
	IOException error;
	boolean closed;
	Thread reader;

	InputBuffer(InputStream in, int capacity) {
		this.in = in;
		// One slot always stays empty, so readPos == writePos means empty, never full. That leaves
		// room for the requested number of bytes.
		this.capacity = capacity + 1;
		this.buffer = new byte[this.capacity];
		this.reader = new Thread(this);
		this.reader.setDaemon(true);
		this.reader.start();
	}

	public void run() {
		while (true) {
			int free;
			synchronized (this) {
				while (true) {
					if (this.error != null || this.closed) {
						return;
					}
					// With readPos at 0, the writer stops one short of the end. Otherwise writePos
					// would wrap onto readPos and the full buffer would look empty.
					if (this.readPos == 0) {
						free = this.capacity - this.writePos - 1;
					} else if (this.readPos <= this.writePos) {
						// Fill only up to the array end; the next pass wraps to index 0.
						free = this.capacity - this.writePos;
					} else {
						// Keep the slot just before readPos free.
						free = this.readPos - this.writePos - 1;
					}
					if (free > 0) {
						break;
					}
					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			int count;
			try {
				// The read runs outside the lock so that readers can take bytes while the stream
				// blocks. Only this thread changes writePos.
				count = this.in.read(this.buffer, this.writePos, free);
				if (count == -1) {
					throw new IOException("End of stream");
				}
			} catch (java.net.SocketTimeoutException e) {
				continue;
			} catch (IOException e) {
				synchronized (this) {
					this.error = e;
				}
				return;
			}

			synchronized (this) {
				// The modulo wraps writePos to 0 when the read filled the buffer up to its end.
				this.writePos = (this.writePos + count) % this.capacity;
				this.notifyAll();
			}
		}
	}

	/**
	 * True when at least count bytes are buffered. Throws the latched failure when fewer are left.
	 */
	synchronized boolean hasAvailable(int count, byte dummy) throws IOException {
		if (count <= 0) {
			return true;
		}
		// A count this large could never be buffered, so the call fails at once.
		if (count >= this.capacity) {
			throw new IOException("Requested more bytes than the buffer holds");
		}
		int buffered = this.buffered();
		if (buffered >= count) {
			return true;
		}
		if (this.error != null) {
			throw new IOException(this.error.toString());
		}
		// Wakes the reading thread in case it is waiting for space.
		this.notifyAll();
		return false;
	}

	/**
	 * The next byte (the socket's readByteValue), 0 to 255, waiting until one arrives; -1 at the end of the stream.
	 */
	synchronized int available(int dummy) throws IOException {
		// Unlike the other reads, this one blocks until a byte, an error or close arrives.
		while (this.buffered() == 0) {
			if (this.error != null || this.closed) {
				return -1;
			}
			try {
				this.wait();
			} catch (InterruptedException e) {
				// An interrupt while waiting is reported as an IOException.
				throw new IOException(e);
			}
		}
		int value = this.buffer[this.readPos] & 255;
		this.readPos = (this.readPos + 1) % this.capacity;
		this.notifyAll();
		return value;
	}

	/**
	 * The number of bytes that can be read now (the socket's readWithMode and availableBytes). Throws the latched failure when none are left.
	 */
	synchronized int readByte(byte dummy) throws IOException {
		int buffered = this.buffered();
		if (buffered <= 0 && this.error != null) {
			throw new IOException(this.error.toString());
		}
		this.notifyAll();
		return buffered;
	}

	/**
	 * Copies up to length buffered bytes into data and returns how many were copied.
	 */
	synchronized int readBytes(byte[] data, int offset, int length, byte dummy) throws IOException {
		if (length < 0 || offset < 0 || offset + length > data.length) {
			throw new IOException("Bad read range");
		}
		int buffered = this.buffered();
		if (buffered <= 0 && this.error != null) {
			throw new IOException(this.error.toString());
		}
		int count = Math.min(length, buffered);
		for (int i = 0; i < count; ++i) {
			data[offset + i] = this.buffer[this.readPos];
			this.readPos = (this.readPos + 1) % this.capacity;
		}
		this.notifyAll();
		return count;
	}

	/**
	 * Stops the reading thread and closes the stream.
	 */
	void reset(int dummy) {
		// closed is set and waiters are woken first, so a blocked available() returns -1.
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}
		try {
			this.in.close();
		} catch (IOException e) {
		}
		try {
			// join returns only once the thread leaves its read. That needs the stream's read to
			// return once the stream is closed.
			this.reader.join();
		} catch (InterruptedException e) {
		}
	}

	int buffered() {
		// Example: with an internal capacity of 9, readPos 7 and writePos 2, 9 - 7 + 2 = 4 bytes
		// are buffered.
		return this.readPos <= this.writePos ? this.writePos - this.readPos : this.capacity - this.readPos + this.writePos;
	}
}
