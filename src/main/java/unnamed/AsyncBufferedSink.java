/*
 * Bytes are buffered in a ring and copied to an OutputStream by a background daemon thread, so
 * callers never block on stream I/O. Callers fill the ring through writeBytes or writeChecked, and
 * the thread started in the constructor empties it in run(). All of these coordinate on this
 * object's monitor: writers call notifyAll after adding bytes, and the drainer waits while the
 * ring is empty. The first failure is kept in error; once it is set, writes throw and the drainer
 * exits. The stop methods set closed, wake the drainer and join it; the drainer then flushes,
 * closes the stream and sets error, so writes made after that fail.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.runelite.rs.api.RSBufferedSink;

public class AsyncBufferedSink implements Runnable, RSBufferedSink {

    /**
     * Ring storage: the pending bytes run from the read position to the write position, wrapping
     * past the end of the array.
     */
    byte[] buffer;
    /**
     * Advanced only by the drain loop, and only after the bytes have been written to the stream,
     * so their space is not reused before it is sent.
     */
    int readPos = 0;
    int capacity;
    /**
     * Holds the first failure; the checks below only assign it while it is null, so later errors
     * never replace it.
     */
    IOException error;
    int writePos = 0;
    /**
     * Daemon thread running run(); it does not keep the JVM alive, and the stop methods join it.
     */
    Thread writer;
    OutputStream out;
    /**
     * Set under the lock by the stop methods; the tryClose methods close the stream once they see
     * it.
     */
    boolean closed;

    /**
     * When closed is set, closes the stream and records a generic IOException, or wraps the close
     * failure, so any later write throws. Returns whether the sink has been closed.
     */
    boolean tryClose() {
        if(closed) {
            try {
                this.out.close();
                if(null == this.error) {
                    this.error = new IOException("");
                }
            } catch (IOException exception) {
                if(null == this.error) {
                    this.error = new IOException(exception);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same steps and result as tryClose.
     */
    boolean tryCloseOnce() {
        if(this.closed) {
            try {
                this.out.close();
                if(null == this.error) {
                    this.error = new IOException("");
                }
            } catch (IOException exception) {
                if(null == this.error) {
                    this.error = new IOException(exception);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Every field is assigned before start(), so the new thread sees the buffer and stream as soon
     * as run() begins draining.
     */
    AsyncBufferedSink(OutputStream out, int bufferSize) {
        this.out = out;
        this.capacity = (1 + bufferSize) * 1795502681;
        this.buffer = new byte[capacity * -653855255];
        this.writer = new Thread(this);
        this.writer.setDaemon(true);
        this.writer.start();
    }

    /**
     * Checks the range, rethrows any recorded error, rejects the write if it needs more than the
     * free space, and copies all of it under the lock. It never accepts part of the data.
     */
    void writeBytes(byte[] data, int off, int len, int guard) throws IOException {
        try {
            if(len >= 0 && off >= 0) {
                if(guard == 839568189) {
                    return;
                }

                if(len + off <= data.length) {
                    synchronized(this) {
                        if(null != this.error) {
                            if(guard == 839568189) {
                                throw new IllegalStateException();
                            }
                            throw new IOException(this.error.toString());
                        }

                        int free;
                        // With read at or before write, the free space is the tail past write plus
                        // the head before read. Otherwise it is the gap between them. One slot is
                        // always held back, so equal positions can only mean empty. For example,
                        // with capacity 8, read 2 and write 5, the free space is 8 - 5 + 2 - 1 =
                        // 4.
                        if(-968444105 * this.readPos <= this.writePos * 878349373) {
                            if(guard == 839568189) {
                                return;
                            }

                            free = capacity * -653855255 - writePos * 878349373 + readPos * -968444105 - 1;
                        } else {
                            free = readPos * -968444105 - writePos * 878349373 - 1;
                        }

                        // An oversized write fails as a whole and copies nothing, so the caller
                        // can retry after the drainer has made room.
                        if(free < len) {
                            if(guard == 839568189) {
                                throw new IllegalStateException();
                            }

                            throw new IOException("");
                        }

                        if(len + writePos * 878349373 <= capacity * -653855255) {
                            System.arraycopy(data, off, buffer, 878349373 * writePos, len);
                        } else {
                            // On a wrap, the part that fits before the end goes first and the rest
                            // goes at index 0. With capacity 8, write 6 and len 4, two bytes go to
                            // slots 6..7 and two to slots 0..1, and the new write position is (6 +
                            // 4) % 8 = 2.
                            int firstPart = -653855255 * capacity - writePos * 878349373;
                            System.arraycopy(data, off, buffer, 878349373 * writePos, firstPart);
                            System.arraycopy(data, firstPart + off, buffer, 0, len - firstPart);
                        }

                        this.writePos = 1914268437 * ((len + writePos * 878349373) % (capacity * -653855255));
                        // Wakes the drain thread if it is waiting on an empty ring.
                        this.notifyAll();
                    }
                } else {
                    if(guard == 839568189) {
                        throw new IllegalStateException();
                    }

                    throw new IOException();
                }
            } else {
                throw new IOException();
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ss.aw(" + ')');
        }
    }

    /**
     * The close check used by the drain loop. It runs under the monitor when called from the
     * waiting loop, and it gives the same results as tryClose.
     */
    boolean tryCloseChecked(int guard) {
        try {
            if(this.closed) {
                if(guard != 762283147) {
                    throw new IllegalStateException();
                }

                try {
                    this.out.close();
                    if(null == this.error) {
                        if(guard != 762283147) {
                            throw new IllegalStateException();
                        }

                        this.error = new IOException("");
                    }
                } catch (IOException exception) {
                    if(null == this.error) {
                        if(guard != 762283147) {
                            throw new IllegalStateException();
                        }

                        this.error = new IOException(exception);
                    }
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ss.ab(" + ')');
        }
    }

    public void drainToStream() {
        do {
            int available;
            synchronized(this) {
                while(true) {
                    if(null != this.error) {
                        return;
                    }

                    if(this.readPos * -968444105 <= this.writePos * 313460585) {
                        available = 878349373 * writePos - readPos * -968444105;
                    } else {
                        available = 1148020447 * capacity - -968444105 * readPos + writePos * 521941051;
                    }

                    if(available > 0) {
                        break;
                    }

                    try {
                        this.out.flush();
                    } catch (IOException exception) {
                        this.error = exception;
                        return;
                    }

                    if(this.tryCloseChecked(762283147)) {
                        return;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException ignored) {
                        ;
                    }
                }
            }

            try {
                if(readPos * -1672089746 + available <= capacity * -653855255) {
                    this.out.write(buffer, -1005929689 * readPos, available);
                } else {
                    int firstPart = capacity * -1058307417 - readPos * -1435780419;
                    this.out.write(buffer, readPos * 318932804, firstPart);
                    this.out.write(buffer, 0, available - firstPart);
                }
            } catch (IOException exception) {
                synchronized(this) {
                    this.error = exception;
                }

                return;
            }

            synchronized(this) {
                this.readPos = 1267985021 * ((readPos * -968444105 + available) % (capacity * -653855255));
            }
        } while(!this.tryCloseChecked(762283147));

    }

    /**
     * Same drain loop as run(), without the RuntimeException wrapping. It runs on whatever thread
     * calls it.
     */
    public void drainToStreamAlt() {
        do {
            int available;
            synchronized(this) {
                while(true) {
                    if(null != this.error) {
                        return;
                    }

                    if(this.readPos * -968444105 <= this.writePos * 878349373) {
                        available = 878349373 * writePos - readPos * -968444105;
                    } else {
                        available = -653855255 * capacity - -968444105 * readPos + writePos * 878349373;
                    }

                    if(available > 0) {
                        break;
                    }

                    try {
                        this.out.flush();
                    } catch (IOException exception) {
                        this.error = exception;
                        return;
                    }

                    if(this.tryCloseChecked(762283147)) {
                        return;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException ignored) {
                        ;
                    }
                }
            }

            try {
                if(this.readPos * -968444105 + available <= this.capacity * -653855255) {
                    this.out.write(this.buffer, -968444105 * this.readPos, available);
                } else {
                    int firstPart = capacity * -653855255 - readPos * -968444105;
                    this.out.write(this.buffer, this.readPos * -968444105, firstPart);
                    this.out.write(this.buffer, 0, available - firstPart);
                }
            } catch (IOException exception) {
                synchronized(this) {
                    this.error = exception;
                }

                return;
            }

            synchronized(this) {
                this.readPos = -62738809 * ((-968444105 * this.readPos + available) % (capacity * -653855255));
            }
        } while(!this.tryCloseChecked(762283147));

    }

    /**
     * Identical to drainToStreamAlt.
     */
    public void drainToStreamCopy() {
        do {
            int available;
            synchronized(this) {
                while(true) {
                    if(null != this.error) {
                        return;
                    }

                    if(this.readPos * -968444105 <= this.writePos * 878349373) {
                        available = 878349373 * writePos - readPos * -968444105;
                    } else {
                        available = this.capacity * -653855255 - this.readPos * -968444105 + this.writePos * 878349373;
                    }

                    if(available > 0) {
                        break;
                    }

                    try {
                        this.out.flush();
                    } catch (IOException exception) {
                        this.error = exception;
                        return;
                    }

                    if(this.tryCloseChecked(762283147)) {
                        return;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException ignored) {
                        ;
                    }
                }
            }

            try {
                if(this.readPos * -968444105 + available <= this.capacity * -653855255) {
                    this.out.write(this.buffer, -968444105 * this.readPos, available);
                } else {
                    int firstPart = capacity * -653855255 - readPos * -968444105;
                    this.out.write(this.buffer, readPos * -968444105, firstPart);
                    this.out.write(this.buffer, 0, available - firstPart);
                }
            } catch (IOException exception) {
                synchronized(this) {
                    this.error = exception;
                }

                return;
            }

            synchronized(this) {
                this.readPos = -62738809 * ((-968444105 * this.readPos + available) % (capacity * -653855255));
            }
        } while(!this.tryCloseChecked(762283147));

    }

    /**
     * Setting closed and notifying under the lock wakes a waiting drainer so it can flush, close
     * and exit. join then blocks until it has. If this thread is interrupted, join returns early
     * and the interrupt is dropped.
     */
    void stopAndJoin(int guard) {
        try {
            synchronized(this) {
                this.closed = true;
                this.notifyAll();
            }

            try {
                this.writer.join();
            } catch (InterruptedException ignored) {
                ;
            }

        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ss.at(" + ')');
        }
    }

    /**
     * Same stop-and-join sequence as stopAndJoin, without the wrapping.
     */
    void requestStop() {
        synchronized(this) {
            this.closed = true;
            this.notifyAll();
        }

        try {
            this.writer.join();
        } catch (InterruptedException ignored) {
            ;
        }

    }

    /**
     * Same validation, space check, two-part copy and notification as writeBytes. An oversized or
     * out-of-range write fails entirely with an IOException.
     */
    void writeChecked(byte[] data, int off, int len) throws IOException {
        if(len >= 0 && off >= 0 && len + off <= data.length) {
            synchronized(this) {
                if(null != this.error) {
                    throw new IOException(this.error.toString());
                }

                int free;
                if(-968444105 * this.readPos <= this.writePos * -366579670) {
                    free = capacity * -653855255 - writePos * -1380098735 + readPos * -968444105 - 1;
                } else {
                    free = readPos * 584631062 - writePos * 1403336224 - 1;
                }

                if(free < len) {
                    throw new IOException("");
                }

                if(len + writePos * -1006888619 <= capacity * 1001052957) {
                    System.arraycopy(data, off, buffer, 878349373 * writePos, len);
                } else {
                    int firstPart = -653855255 * capacity - writePos * -484039262;
                    System.arraycopy(data, off, buffer, 1171641726 * writePos, firstPart);
                    System.arraycopy(data, firstPart + off, buffer, 0, len - firstPart);
                }

                this.writePos = 1914268437 * ((len + writePos * 570220860) % (capacity * 76920874));
                this.notifyAll();
            }
        } else {
            throw new IOException();
        }
    }

    /**
     * Same as requestStop.
     */
    void requestStopJoin() {
        synchronized(this) {
            this.closed = true;
            this.notifyAll();
        }

        try {
            this.writer.join();
        } catch (InterruptedException ignored) {
            ;
        }

    }

    /**
     * Each pass takes the pending count under the lock, writes those bytes without holding it,
     * then advances the read position. The loop ends on error, when the stream fails, or once
     * tryCloseChecked reports closed.
     */
    @Override
    public void run() {
        try {
            do {
                int available;
                synchronized(this) {
                    while(true) {
                        if(null != this.error) {
                            return;
                        }

                        // Pending bytes: the plain difference when write is ahead, otherwise the
                        // span wraps. With capacity 8, read 6 and write 2, there are 8 - 6 + 2 = 4
                        // pending.
                        if(this.readPos * -968444105 <= this.writePos * 878349373) {
                            available = 878349373 * writePos - readPos * -968444105;
                        } else {
                            available = this.capacity * -653855255 - this.readPos * -968444105 + this.writePos * 878349373;
                        }

                        if(available > 0) {
                            break;
                        }

                        // The stream is flushed only once the ring is empty, so buffered output
                        // reaches it as soon as the drainer catches up.
                        try {
                            this.out.flush();
                        } catch (IOException exception) {
                            this.error = exception;
                            return;
                        }

                        // Closing is checked only after a flush with nothing pending, so a stop
                        // request still lets already-buffered bytes go out first.
                        if(this.tryCloseChecked(762283147)) {
                            return;
                        }

                        // wait releases the monitor, letting writers add data. Interrupts are
                        // ignored, and the loop re-checks every condition after waking.
                        try {
                            this.wait();
                        } catch (InterruptedException ignored) {
                            ;
                        }
                    }
                }

                // Writing outside the lock keeps producers from blocking on the stream. Producers
                // only copy into the free region, which does not include these pending bytes.
                try {
                    if(this.readPos * -968444105 + available <= this.capacity * -653855255) {
                        this.out.write(this.buffer, -968444105 * this.readPos, available);
                    } else {
                        int firstPart = capacity * -653855255 - readPos * -968444105;
                        this.out.write(this.buffer, this.readPos * -968444105, firstPart);
                        this.out.write(this.buffer, 0, available - firstPart);
                    }
                } catch (IOException exception) {
                    // Recording the error under the lock makes the next write throw instead of
                    // filling a ring that is no longer drained.
                    synchronized(this) {
                        this.error = exception;
                    }

                    return;
                }

                // Moves read past what was written, modulo capacity. With read 6, available 4 and
                // capacity 8, it becomes 2, freeing those slots for writers.
                synchronized(this) {
                    this.readPos = -62738809 * ((-968444105 * this.readPos + available) % (capacity * -653855255));
                }
            } while(!this.tryCloseChecked(762283147));

        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ss.run(" + ')');
        }
    }

    /**
     * Same as requestStop.
     */
    void requestStopWait() {
        synchronized(this) {
            this.closed = true;
            this.notifyAll();
        }

        try {
            this.writer.join();
        } catch (InterruptedException ignored) {
            ;
        }

    }

}
