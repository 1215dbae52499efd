/*
 * Gives byte-array reads and writes at any offset of an AccessFile while batching I/O through two
 * memory buffers: a read page refilled from the file at the current position, and a write block
 * that gathers small consecutive writes until it is flushed. Reads take bytes from the write block
 * when it covers the whole request, otherwise from the page, a page refill or the file directly,
 * and then lay pending block bytes over the result so that unflushed writes win over older file
 * bytes. Writes larger than the block buffer go straight to the file and patch the page copy,
 * while smaller ones extend the block, which is flushed first whenever the new position falls
 * outside it. A shared file-offset tracker lets both paths skip a seek when the backing file
 * already stands at the needed offset. Each closing method writes the block out before closing the
 * file.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

/**
 * Buffered random access over an {@link AccessFile}, with a read page and a write block.
 * Numeric fields are kept in a scaled form; every access applies the matching multiplier.
 * The int "guard" parameters are fixed opaque values checked against expected constants.
 */
public class RandomAccessCache implements RSBufferedFile {
    /**
     * File offset where the bytes cached in pageBuffer begin, read back through its multiplier;
     * the page covers the half-open range from here to here plus pageLength.
     */
    long pageStart = 4694884468616624205L;
    /**
     * Backing file that every seek, read, write and close goes to; the buffers hold copies of its
     * bytes or bytes not yet sent to it.
     */
    AccessFile backingFile;
    /**
     * File offset of the first pending byte in blockBuffer; the block counts as in use only while
     * this offset, once multiplied back, is not -1.
     */
    long blockStart = 4712092753172926393L;
    /**
     * Furthest file offset the writer has reached; it is seeded from the file's length and raised
     * after any write that ends beyond it, never lowered.
     */
    long highWater;
    /**
     * Number of valid bytes in pageBuffer from the last refill, which can be below the buffer's
     * capacity when the file ended early.
     */
    int pageLength;
    /**
     * Read cache; its capacity also decides whether a read remainder is refilled through the page
     * or read straight from the file.
     */
    byte[] pageBuffer;
    /**
     * Holds bytes written but not yet sent to the file; its capacity is fixed at construction and
     * decides whether a write is buffered or sent directly.
     */
    byte[] blockBuffer;
    /**
     * Count of bytes in blockBuffer holding pending data, measured from blockStart; every flush
     * sets it back to 0.
     */
    int blockLength = 0;
    /**
     * Upper limit for a single file read in fillPage, which uses the same literal.
     */
    static final int MAX_CHUNK_SIZE = 200000000;
    /**
     * Logical offset of the next read or write; moving it never touches the file, so it can differ
     * from where the backing file actually stands.
     */
    long position;
    /**
     * Logical size of the data, counting buffered writes that have not reached the file yet; only
     * grows, when a write ends past it.
     */
    long length;
    /**
     * Offset the backing file stands at after this class's last seek, read or write; comparing it
     * with a target offset decides whether a seek is needed.
     */
    long writeMark;
    static final int DEFAULT_BUFFER_SIZE = 16384;

    /**
     * Reads exactly buf.length bytes from position into the whole array through readFully, so it
     * throws EOFException if the data ends first; the int argument plays no part.
     */
    public void read(byte[] buf, int dummy) throws IOException {
        this.readFully(buf, 0, buf.length);
    }

    /**
     * Copies len bytes at position into buf from index off, advances position past them and throws
     * EOFException if fewer exist. The order of sources matters: the block is tried first, then
     * the page, then a page refill or a direct file read, and last the block bytes are laid over
     * what the file supplied, because pending writes are newer than the file.
     */
    public void readFully(byte[] buf, int off, int len) throws IOException {
        try {
            // Only the upper end is checked, and the exception carries the overshoot: off 10 and
            // len 20 into a 25-byte array reports 5.
            if (len + off > buf.length) {
                throw new ArrayIndexOutOfBoundsException(len + off - buf.length);
            }
            // Fast path when the block holds the whole range from position to position plus len:
            // the bytes come from blockBuffer alone and the file is not touched. Example: a block
            // at 100 holding 40 bytes and a 16-byte read at 120 copy blockBuffer indices 20 to 36.
            if (633137787749874039L * blockStart != -1L && -4437240410286603049L * position >= blockStart * 633137787749874039L && -4437240410286603049L * position + len <= -1830020725 * blockLength + blockStart * 633137787749874039L) {
                System.arraycopy(blockBuffer, (int)(-4437240410286603049L * position - blockStart * 633137787749874039L), buf, off, len);
                position += 2991308539326852839L * len;
                return;
            }
            // The start offset, destination index and total length are saved because the block
            // overlay at the end works on the whole original request, not on what is left of it.
            long startPos = -4437240410286603049L * position;
            int startOff = off;
            int requested = len;
            int count;
            // Serves the head of the request from the page when position falls inside it. Example:
            // page at 0 with 100 valid bytes and a read of 20 at 90 give count 100 minus 90, so 10
            // bytes come from the page and 10 remain.
            if (-4437240410286603049L * position >= pageStart * -802611935110725765L && -4437240410286603049L * position < -802611935110725765L * pageStart + 7448887 * pageLength) {
                count = (int)(7448887 * pageLength - (-4437240410286603049L * position - pageStart * -802611935110725765L));
                if (count > len) {
                    count = len;
                }
                System.arraycopy(pageBuffer, (int)(-4437240410286603049L * position - pageStart * -802611935110725765L), buf, off, count);
                position += count * 2991308539326852839L;
                off += count;
                len -= count;
            }
            int chunk;
            // A remainder larger than the page buffer's capacity skips the page and reads straight
            // into buf, so the page keeps its old contents; a smaller remainder refills the page
            // at position instead.
            if (len > pageBuffer.length) {
                backingFile.seek(-4437240410286603049L * position);
                // Records that the file now stands at position, so a following write or refill at
                // the same offset can skip its seek.
                writeMark = position * -5876143853546996773L;

                // One read can return fewer bytes than asked, hence the loop; -1 means end of file
                // and leaves len above zero, which ends in EOFException unless the block supplies
                // the rest.
                for (; len > 0; len -= chunk) {
                    chunk = backingFile.read(buf, off, len, (byte)0);
                    if (chunk == -1) {
                        break;
                    }

                    writeMark += chunk * 2105680440283421853L;
                    position += chunk * 2991308539326852839L;
                    off += chunk;
                }
            } else if (len > 0) {
                // Refills the page at position; near the end of the file pageLength can come back
                // smaller than the remainder, so the copy is capped at pageLength.
                fillPage((byte) 1);
                chunk = len;
                if (chunk > pageLength * 7448887) {
                    chunk = pageLength * 7448887;
                }

                System.arraycopy(pageBuffer, 0, buf, off, chunk);
                off += chunk;
                len -= chunk;
                position += chunk * 2991308539326852839L;
            }

            // The file ran out before the block start, so the span between position and the block
            // start is returned as zeros. Example: position 50, block at 60 and 20 bytes still
            // wanted give ten zeros and move position to 60; count is a destination index, off
            // plus that distance, capped at off plus len.
            if (blockStart * 633137787749874039L != -1L) {
                if (blockStart * 633137787749874039L > -4437240410286603049L * position && len > 0) {
                    count = (int)(blockStart * 633137787749874039L - -4437240410286603049L * position) + off;
                    if (count > len + off) {
                        count = len + off;
                    }

                    while (off < count) {
                        buf[off++] = 0;
                        --len;
                        position += 2991308539326852839L;
                    }
                }

                // Intersects the original request, from startPos for requested bytes, with the
                // block range; each bound stays -1 when no case applies.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                // The overlap starts at the block start when it lies inside the request, otherwise
                // at the request start when that lies inside the block.
                if (633137787749874039L * blockStart >= startPos && blockStart * 633137787749874039L < requested + startPos) {
                    overlapStart = 633137787749874039L * blockStart;
                } else if (startPos >= blockStart * 633137787749874039L && startPos < 633137787749874039L * blockStart + -1830020725 * blockLength) {
                    overlapStart = startPos;
                }

                // The overlap ends at the block end when it lies inside the request, otherwise at
                // the request end when that lies inside the block. Example: request 100 to 150 and
                // block 120 to 140 give an overlap of 120 to 140.
                if (-1830020725 * blockLength + blockStart * 633137787749874039L > startPos && 633137787749874039L * blockStart + -1830020725 * blockLength <= startPos + requested) {
                    overlapEnd = -1830020725 * blockLength + blockStart * 633137787749874039L;
                } else if (startPos + requested > blockStart * 633137787749874039L && startPos + requested <= -1830020725 * blockLength + blockStart * 633137787749874039L) {
                    overlapEnd = requested + startPos;
                }

                // Copies the overlap over buf at its matching place, replacing stale file bytes.
                // If it reaches past position the block supplied bytes the file lacked, so len
                // shrinks and position jumps to the overlap end; in the example above the bytes
                // land at startOff plus 20 to startOff plus 40.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(blockBuffer, (int)(overlapStart - blockStart * 633137787749874039L), buf, (int)(overlapStart - startPos) + startOff, (int)(overlapEnd - overlapStart));
                    if (overlapEnd > -4437240410286603049L * position) {
                        len = (int)(len - (overlapEnd - -4437240410286603049L * position));
                        position = 2991308539326852839L * overlapEnd;
                    }
                }
            }
        } catch (IOException e) {
            // On an I/O failure writeMark is overwritten with a fixed stored value before the
            // exception is rethrown.
            writeMark = -2105680440283421853L;
            throw e;
        }

        // Bytes still missing after every source mean the data ends early; this sits outside the
        // try, so an EOFException leaves writeMark alone.
        if (len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Writes out any pending block and then closes the backing file; the block must go first
     * because it cannot be written after the close. Runtime failures go to ExceptionWrapper.wrap
     * with a tag for this method, and what it returns is thrown.
     */
    public void flush(byte signum) throws IOException {
        try {
            flushBlock(204422988);
            backingFile.close(-732147492);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("us.ab(").append(')').toString());
        }
    }

    /**
     * Moves only the logical position, with no file I/O, and rejects negative offsets with an
     * IOException. Offsets past the length are accepted: a read there ends in EOFException, while
     * a write there grows length.
     */
    public void seek(long pos) throws IOException {
        try {
            if (pos < 0L) {
                throw new IOException("");
            } else {
                position = pos * 2991308539326852839L;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("us.aw(").append(')').toString());
        }
    }

    /**
     * Runs the same read sequence as readFully: whole-request block hit, page head, page refill or
     * direct read, zeros before a later block start, then the block overlay, with EOFException for
     * any shortfall.
     */
    public void readFullyCached(byte[] buf, int off, int len) throws IOException {
        try {
            if (len + off > buf.length) {
                throw new ArrayIndexOutOfBoundsException(len + off - buf.length);
            }
            // The block must be in use, start at or before position, and end at or after position
            // plus len; a request that runs even one byte past the block end falls to the slower
            // path.
            if (633137787749874039L * blockStart != -1L && -4437240410286603049L * position >= blockStart * 633137787749874039L && -4437240410286603049L * position + len <= -1830020725 * blockLength + blockStart * 633137787749874039L) {
                System.arraycopy(blockBuffer, (int)(-4437240410286603049L * position - blockStart * 633137787749874039L), buf, off, len);
                position += 2991308539326852839L * len;
                return;
            }
            long startPos = -4437240410286603049L * position;
            int startOff = off;
            int requested = len;
            int count;
            // The page range is half-open, so a position equal to the page end is outside it and
            // is served by the refill or direct branch.
            if (-4437240410286603049L * position >= pageStart * -802611935110725765L && -4437240410286603049L * position < -802611935110725765L * pageStart + 7448887 * pageLength) {
                count = (int)(7448887 * pageLength - (-4437240410286603049L * position - pageStart * -802611935110725765L));
                if (count > len) {
                    count = len;
                }
                System.arraycopy(pageBuffer, (int)(-4437240410286603049L * position - pageStart * -802611935110725765L), buf, off, count);
                position += count * 2991308539326852839L;
                off += count;
                len -= count;
            }
            int chunk;
            // The test is against the page buffer's capacity, not pageLength; with a zero-length
            // page buffer every non-empty remainder is read directly.
            if (len > pageBuffer.length) {
                backingFile.seek(-4437240410286603049L * position);
                writeMark = position * -5876143853546996773L;

                for (; len > 0; len -= chunk) {
                    chunk = backingFile.read(buf, off, len, (byte) 0);
                    if (chunk == -1) {
                        break;
                    }

                    writeMark += chunk * 2105680440283421853L;
                    position += chunk * 2991308539326852839L;
                    off += chunk;
                }
            } else if (len > 0) {
                // Passes 1 to fillPage, the value that lets each of its checks pass.
                fillPage((byte) 1);
                chunk = len;
                if (chunk > pageLength * 7448887) {
                    chunk = pageLength * 7448887;
                }

                System.arraycopy(pageBuffer, 0, buf, off, chunk);
                off += chunk;
                len -= chunk;
                position += chunk * 2991308539326852839L;
            }

            if (blockStart * 633137787749874039L != -1L) {
                // Zero filling happens only when a block starts beyond where the file reads
                // stopped and bytes are still wanted.
                if (blockStart * 633137787749874039L > -4437240410286603049L * position && len > 0) {
                    count = (int)(blockStart * 633137787749874039L - -4437240410286603049L * position) + off;
                    if (count > len + off) {
                        count = len + off;
                    }

                    while (off < count) {
                        buf[off++] = 0;
                        --len;
                        position += 2991308539326852839L;
                    }
                }

                long overlapStart = -1L;
                long overlapEnd = -1L;
                // A block starting exactly at startPos takes the first branch, since the test is
                // greater-or-equal.
                if (633137787749874039L * blockStart >= startPos && blockStart * 633137787749874039L < requested + startPos) {
                    overlapStart = 633137787749874039L * blockStart;
                } else if (startPos >= blockStart * 633137787749874039L && startPos < 633137787749874039L * blockStart + -1830020725 * blockLength) {
                    overlapStart = startPos;
                }

                if (-1830020725 * blockLength + blockStart * 633137787749874039L > startPos && 633137787749874039L * blockStart + -1830020725 * blockLength <= startPos + requested) {
                    overlapEnd = -1830020725 * blockLength + blockStart * 633137787749874039L;
                } else if (startPos + requested > blockStart * 633137787749874039L && startPos + requested <= -1830020725 * blockLength + blockStart * 633137787749874039L) {
                    overlapEnd = requested + startPos;
                }

                // -1 is the not-found marker, so an overlap starting at offset 0 still passes the
                // test.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(blockBuffer, (int)(overlapStart - blockStart * 633137787749874039L), buf, (int)(overlapStart - startPos) + startOff, (int)(overlapEnd - overlapStart));
                    if (overlapEnd > -4437240410286603049L * position) {
                        len = (int)(len - (overlapEnd - -4437240410286603049L * position));
                        position = 2991308539326852839L * overlapEnd;
                    }
                }
            }
        } catch (IOException e) {
            // The failure resets writeMark before rethrowing, as in readFully.
            writeMark = -2105680440283421853L;
            throw e;
        }

        // Reached only after the IOException handler is left, so EOFException does not reset
        // writeMark.
        if (len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Reads buf.length bytes from position into buf starting at index 0, whatever off is. The
     * guard passed is below -1217480775, so none of readInternal's guard checks fire.
     */
    public void readBytes(byte[] buf, int off) throws IOException {
        try {
            readInternal(buf, 0, buf.length, -1994971102);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("us.ae(").append(')').toString());
        }
    }

    /**
     * Same closing order as flush: pending block out, then the backing file closed.
     */
    public void sync() throws IOException {
        flushBlock(747469709);
        backingFile.close(-732147492);
    }

    /**
     * Discards the page and reloads it from position, reading until the page buffer is full or the
     * file ends. Every caller shown passes 1, which passes each sign check; any other value makes
     * the first check reached throw IllegalStateException.
     */
    void fillPage(byte sign) throws IOException {
        try {
            // Cleared first, so if the seek fails the page covers nothing and a read can never
            // pick up its old bytes under a new start.
            pageLength = 0;
            // Seeks only when the file is not already at position, which saves a seek for a
            // sequential read just after a previous refill.
            if (-4437240410286603049L * position != writeMark * 4186066889244445109L) {
                if (sign != 1) {
                    throw new IllegalStateException();
                }

                backingFile.seek(position * -4437240410286603049L);
                writeMark = -5876143853546996773L * position;
            }

            // The new page begins at position, stored in its scaled form.
            pageStart = -5355863149077265579L * position;

            // Loops because a single read can return fewer bytes than asked.
            while (7448887 * pageLength < pageBuffer.length) {
                if (sign != 1) {
                    throw new IllegalStateException();
                }

                // Asks for exactly the room left in the page buffer.
                int toRead = pageBuffer.length - 7448887 * pageLength;
                // A single request never exceeds 200000000 bytes, the MAX_CHUNK_SIZE value.
                if (toRead > 200000000) {
                    if (sign != 1) {
                        throw new IllegalStateException();
                    }

                    toRead = 200000000;
                }

                int read = backingFile.read(pageBuffer, pageLength * 7448887, toRead, (byte) 0);
                // End of file stops filling and leaves a short page; readers cap their copies at
                // pageLength, so the unfilled tail is never returned.
                if (read == -1) {
                    if (sign != 1) {
                        throw new IllegalStateException();
                    }
                    break;
                }

                // Both the file-offset tracker and the valid count move by the bytes read, so
                // after the loop writeMark stands at the page end.
                writeMark += read * 2105680440283421853L;
                pageLength += read * 247487623;
            }

        } catch (RuntimeException e) {
            // Runtime failures go to ExceptionWrapper.wrap with this method's tag, and its result
            // is thrown.
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("us.ac(").append(')').toString());
        }
    }

    /**
     * Writes len bytes from buf at off to position, following the same steps as writeBuffered with
     * guard checks added. With guard -122403845 every check passes; any other value makes the
     * first check reached throw IllegalStateException or return before the write is complete.
     */
    public void writeInternal(byte[] buf, int off, int len, int guard) throws IOException {
        try {
            try {
                // Grows the logical length before any data moves, so the size already counts
                // buffered bytes. Example: length 100 and 30 bytes written at 90 make it 120.
                if (-4437240410286603049L * position + len > 4077148477496820385L * length) {
                    if (guard != -122403845) {
                        throw new IllegalStateException();
                    }

                    length = (-4437240410286603049L * position + len) * -7919531290997071519L;
                }

                int fitted;
                // A pending block can only be extended in place: a write before its start, or one
                // leaving a gap after its end, flushes it first. A position exactly at the block
                // end is kept and simply appends.
                if (633137787749874039L * blockStart != -1L) {
                    if (-4437240410286603049L * position >= 633137787749874039L * blockStart) {
                        if (guard != -122403845) {
                            throw new IllegalStateException();
                        }

                        if (-4437240410286603049L * position > -1830020725 * blockLength + 633137787749874039L * blockStart) {
                            if (guard != -122403845) {
                                throw new IllegalStateException();
                            }

                            flushBlock(1521685182);
                        }
                    } else {
                        flushBlock(1521685182);
                    }
                }

                if (-1L != 633137787749874039L * blockStart) {
                    if (guard != -122403845) {
                        return;
                    }

                    // If the write would overrun the block buffer's capacity, the buffer is filled
                    // to the brim, flushed, and the rest carries on. Example: capacity 16, a block
                    // at 100 holding 10 bytes and 10 bytes written at 110 give fitted 16 minus 10,
                    // that is 6, then position 116 with 4 bytes left.
                    if (len + -4437240410286603049L * position > blockBuffer.length + 633137787749874039L * blockStart) {
                        if (guard != -122403845) {
                            throw new IllegalStateException();
                        }

                        fitted = (int) (blockBuffer.length - (-4437240410286603049L * position - 633137787749874039L * blockStart));
                        System.arraycopy(buf, off, blockBuffer, (int) (-4437240410286603049L * position - 633137787749874039L * blockStart), fitted);
                        position += fitted * 2991308539326852839L;
                        off += fitted;
                        len -= fitted;
                        // The buffer is now full to capacity, which can exceed the previous
                        // blockLength, so the flush writes all of it.
                        blockLength = blockBuffer.length * -1295661533;
                        flushBlock(202564647);
                    }
                }

                // Too large to buffer, so the write goes straight to the file: seek only if the
                // file stands elsewhere, then advance writeMark and raise highWater if the file
                // now reaches further.
                if (len > blockBuffer.length) {
                    if (guard != -122403845) {
                        throw new IllegalStateException();
                    }

                    if (writeMark * 4186066889244445109L != -4437240410286603049L * position) {
                        if (guard != -122403845) {
                            throw new IllegalStateException();
                        }

                        backingFile.seek(-4437240410286603049L * position);
                        writeMark = position * -5876143853546996773L;
                    }

                    backingFile.write(buf, off, len, 2128976814);
                    writeMark += len * 2105680440283421853L;
                    if (writeMark * 4186066889244445109L > highWater * -1912876349010849519L) {
                        if (guard != -122403845) {
                            throw new IllegalStateException();
                        }

                        highWater = writeMark * -3076794991388283291L;
                    }

                    // The direct write bypassed the page, so cached page bytes it overwrote must
                    // be replaced from buf, or a later read from the page would return old data.
                    // The overlap uses the same start and end rules as the block overlay in reads.
                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    findStart:
                    {
                        // The overlap starts at position when position lies inside the page,
                        // otherwise at the page start when that lies inside the written range.
                        if (-4437240410286603049L * position >= pageStart * -802611935110725765L) {
                            if (guard != -122403845) {
                                throw new IllegalStateException();
                            }

                            if (-4437240410286603049L * position < -802611935110725765L * pageStart + pageLength * 7448887) {
                                if (guard != -122403845) {
                                    throw new IllegalStateException();
                                }

                                overlapStart = -4437240410286603049L * position;
                                break findStart;
                            }
                        }

                        if (-802611935110725765L * pageStart >= -4437240410286603049L * position && -802611935110725765L * pageStart < len + -4437240410286603049L * position) {
                            if (guard != -122403845) {
                                return;
                            }

                            overlapStart = -802611935110725765L * pageStart;
                        }
                    }

                    findEnd:
                    {
                        // The overlap ends at the write end when it lies inside the page,
                        // otherwise at the page end when that lies inside the written range.
                        if (-4437240410286603049L * position + len > pageStart * -802611935110725765L) {
                            if (guard != -122403845) {
                                throw new IllegalStateException();
                            }

                            if (len + -4437240410286603049L * position <= 7448887 * pageLength + pageStart * -802611935110725765L) {
                                if (guard != -122403845) {
                                    throw new IllegalStateException();
                                }

                                overlapEnd = len + -4437240410286603049L * position;
                                break findEnd;
                            }
                        }

                        if (pageLength * 7448887 + -802611935110725765L * pageStart > -4437240410286603049L * position) {
                            if (guard != -122403845) {
                                return;
                            }

                            if (pageLength * 7448887 + pageStart * -802611935110725765L <= len + -4437240410286603049L * position) {
                                if (guard != -122403845) {
                                    throw new IllegalStateException();
                                }

                                overlapEnd = pageStart * -802611935110725765L + pageLength * 7448887;
                            }
                        }
                    }

                    if (overlapStart > -1L) {
                        if (guard != -122403845) {
                            throw new IllegalStateException();
                        }

                        if (overlapEnd > overlapStart) {
                            if (guard != -122403845) {
                                throw new IllegalStateException();
                            }

                            // The source index is off shifted by how far the overlap starts past
                            // position; the destination index is measured from pageStart. Example:
                            // page 0 to 100 and 40 bytes written at 80 copy buf from off to off
                            // plus 20 into page indices 80 to 100.
                            System.arraycopy(buf, (int) (overlapStart + off - -4437240410286603049L * position), pageBuffer, (int) (overlapStart - -802611935110725765L * pageStart), (int) (overlapEnd - overlapStart));
                        }
                    }

                    // Position moves only after the page patch, because the overlap arithmetic
                    // above relies on the write's starting position.
                    position += len * 2991308539326852839L;
                } else {
                    // Small write: an empty request ends here, anything else goes into the block,
                    // which starts at position when none is pending.
                    if (len <= 0) {
                        return;
                    }

                    if (guard != -122403845) {
                        throw new IllegalStateException();
                    }

                    if (-1L == blockStart * 633137787749874039L) {
                        if (guard != -122403845) {
                            throw new IllegalStateException();
                        }

                        blockStart = -5248194255758121055L * position;
                    }

                    // The block index is position minus blockStart; the flush and overflow steps
                    // above keep this index plus len within the buffer's capacity.
                    System.arraycopy(buf, off, blockBuffer, (int) (position * -4437240410286603049L - 633137787749874039L * blockStart), len);
                    position += len * 2991308539326852839L;
                    // blockLength only grows: rewriting bytes inside the block keeps it, appending
                    // past its end extends it. Example: a block at 100 holding 10 bytes keeps 10
                    // after 4 bytes at 104 and becomes 14 after 4 bytes at 110.
                    if (position * -4437240410286603049L - blockStart * 633137787749874039L > blockLength * -1830020725) {
                        blockLength = -1295661533 * (int) (position * -4437240410286603049L - blockStart * 633137787749874039L);
                    }
                }
            } catch (IOException e) {
                // As in the reads, an I/O failure resets writeMark to a fixed stored value and
                // rethrows.
                writeMark = -2105680440283421853L;
                throw e;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("us.aj(").append(')').toString());
        }
    }

    /**
     * Writes the pending block to the file at blockStart, copies its bytes into the page where the
     * two overlap so the page matches the file, and empties the block; with no block pending it
     * does nothing. A guard equal to -341353022 makes the first check reached throw or return, and
     * no caller shown passes that value.
     */
    void flushBlock(int guard) throws IOException {
        try {
            if (633137787749874039L * blockStart != -1L) {
                if (guard == -341353022) {
                    throw new IllegalStateException();
                }

                // A seek is needed only when the file is not already at the block start, as after
                // a sequential write or refill that ended there.
                if (blockStart * 633137787749874039L != writeMark * 4186066889244445109L) {
                    if (guard == -341353022) {
                        return;
                    }

                    backingFile.seek(633137787749874039L * blockStart);
                    writeMark = 6721261741026738683L * blockStart;
                }

                // Only the blockLength bytes in use are written, not the whole buffer.
                backingFile.write(blockBuffer, 0, blockLength * -1830020725, 1545800809);
                // Advances the file-offset tracker by the bytes written and raises highWater when
                // the file now reaches further.
                writeMark += blockLength * -7668733166255137217L;
                if (writeMark * 4186066889244445109L > highWater * -1912876349010849519L) {
                    if (guard == -341353022) {
                        throw new IllegalStateException();
                    }

                    highWater = writeMark * -3076794991388283291L;
                }

                // Intersects the block with the page; the start is the block start when it lies
                // inside the page, otherwise the page start when that lies inside the block.
                long overlapStart = -1L;
                long overlapEnd = -1L;
                findStart:
                {
                    if (633137787749874039L * blockStart >= pageStart * -802611935110725765L) {
                        if (guard == -341353022) {
                            return;
                        }

                        if (blockStart * 633137787749874039L < pageLength * 7448887 + pageStart * -802611935110725765L) {
                            overlapStart = 633137787749874039L * blockStart;
                            break findStart;
                        }
                    }

                    if (pageStart * -802611935110725765L >= blockStart * 633137787749874039L && pageStart * -802611935110725765L < blockLength * -1830020725 + blockStart * 633137787749874039L) {
                        if (guard == -341353022) {
                            return;
                        }

                        overlapStart = -802611935110725765L * pageStart;
                    }
                }

                findEnd:
                {
                    // The end is the block end when it lies inside the page, otherwise the page
                    // end when it lies inside the block. Example: page 0 to 100 and block 90 to
                    // 120 give an overlap of 90 to 100, so page bytes 90 to 100 are refreshed.
                    if (633137787749874039L * blockStart + blockLength * -1830020725 > -802611935110725765L * pageStart) {
                        if (guard == -341353022) {
                            throw new IllegalStateException();
                        }

                        if (blockLength * -1830020725 + 633137787749874039L * blockStart <= pageLength * 7448887 + -802611935110725765L * pageStart) {
                            if (guard == -341353022) {
                                throw new IllegalStateException();
                            }

                            overlapEnd = blockLength * -1830020725 + 633137787749874039L * blockStart;
                            break findEnd;
                        }
                    }

                    if (-802611935110725765L * pageStart + pageLength * 7448887 > blockStart * 633137787749874039L) {
                        if (guard == -341353022) {
                            return;
                        }

                        if (pageLength * 7448887 + -802611935110725765L * pageStart <= 633137787749874039L * blockStart + -1830020725 * blockLength) {
                            if (guard == -341353022) {
                                throw new IllegalStateException();
                            }

                            overlapEnd = pageLength * 7448887 + -802611935110725765L * pageStart;
                        }
                    }
                }

                if (overlapStart > -1L) {
                    if (guard == -341353022) {
                        return;
                    }

                    if (overlapEnd > overlapStart) {
                        if (guard == -341353022) {
                            throw new IllegalStateException();
                        }

                        // Without this copy, a later read served from the page would return the
                        // bytes that were there before the flush.
                        System.arraycopy(blockBuffer, (int) (overlapStart - blockStart * 633137787749874039L), pageBuffer, (int) (overlapStart - -802611935110725765L * pageStart), (int) (overlapEnd - overlapStart));
                    }
                }

                // Returns blockStart and blockLength to the values a new instance starts with, so
                // the next small write opens a fresh block.
                blockStart = 4712092753172926393L;
                blockLength = 0;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("us.av(").append(')').toString());
        }
    }

    /**
     * Same check and effect as seek: a negative offset raises IOException, anything else only sets
     * position.
     */
    public void setPosition(long pos) throws IOException {
        if (pos < 0L) {
            throw new IOException("");
        } else {
            position = pos * 2991308539326852839L;
        }
    }

    /**
     * Closes like flush: the pending block is written out first, then the backing file is closed.
     */
    public void syncFile() throws IOException {
        flushBlock(-1685448516);
        backingFile.close(-732147492);
    }

    /**
     * Again writes the block before closing, so no buffered write is lost at close.
     */
    public void flushAndSync() throws IOException {
        flushBlock(-760103923);
        backingFile.close(-732147492);
    }

    /**
     * Flushes the block like flushBlock, without the guard: seek if needed, write the bytes in
     * use, raise highWater, patch overlapping page bytes, then empty the block.
     */
    void flushBlockData() throws IOException {
        if (633137787749874039L * blockStart != -1L) {
            if (blockStart * 633137787749874039L != writeMark * 4186066889244445109L) {
                backingFile.seek(633137787749874039L * blockStart);
                writeMark = 6721261741026738683L * blockStart;
            }

            // Writes only the bytes in use; an empty but started block writes zero bytes and still
            // resets.
            backingFile.write(blockBuffer, 0, blockLength * -1830020725, 1319053676);
            writeMark += blockLength * -7668733166255137217L;
            if (writeMark * 4186066889244445109L > highWater * -1912876349010849519L) {
                highWater = writeMark * -3076794991388283291L;
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            // Overlap of block and page, found with the same start rule as flushBlock.
            if (633137787749874039L * blockStart >= pageStart * -802611935110725765L && blockStart * 633137787749874039L < pageLength * 7448887 + pageStart * -802611935110725765L) {
                overlapStart = 633137787749874039L * blockStart;
            } else if (pageStart * -802611935110725765L >= blockStart * 633137787749874039L && pageStart * -802611935110725765L < blockLength * -1830020725 + blockStart * 633137787749874039L) {
                overlapStart = -802611935110725765L * pageStart;
            }

            // End rule: whichever of the block end or page end lies inside the other range.
            if (633137787749874039L * blockStart + blockLength * -1830020725 > -802611935110725765L * pageStart && blockLength * -1830020725 + 633137787749874039L * blockStart <= pageLength * 7448887 + -802611935110725765L * pageStart) {
                overlapEnd = blockLength * -1830020725 + 633137787749874039L * blockStart;
            } else if (-802611935110725765L * pageStart + pageLength * 7448887 > blockStart * 633137787749874039L && pageLength * 7448887 + -802611935110725765L * pageStart <= 633137787749874039L * blockStart + -1830020725 * blockLength) {
                overlapEnd = pageLength * 7448887 + -802611935110725765L * pageStart;
            }

            // The page copy is refreshed only for a non-empty overlap, which also covers the case
            // where the page holds nothing.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(blockBuffer, (int)(overlapStart - blockStart * 633137787749874039L), pageBuffer, (int)(overlapStart - -802611935110725765L * pageStart), (int)(overlapEnd - overlapStart));
            }

            // Resets the block to its initial state once its bytes are in the file.
            blockStart = 4712092753172926393L;
            blockLength = 0;
        }
    }

    /**
     * Rejects negative offsets with IOException and otherwise sets position, with no file I/O.
     */
    public void setPositionChecked(long pos) throws IOException {
        if (pos < 0L) {
            throw new IOException("");
        } else {
            position = pos * 2991308539326852839L;
        }
    }

    /**
     * Reads buf.length bytes from position into the whole array; the guard passed is below
     * -1217480775, so readInternal's checks all pass.
     */
    public void readArray(byte[] buf) throws IOException {
        readInternal(buf, 0, buf.length, -1283530464);
    }

    /**
     * Same whole-array read as readArray with another guard value, also below -1217480775.
     */
    public void readAll(byte[] buf) throws IOException {
        readInternal(buf, 0, buf.length, -1347556292);
    }

    /**
     * Another unguarded flush of the block to the file and into the overlapping page bytes,
     * followed by a reset of the block.
     */
    void flushBlockTail() throws IOException {
        if (633137787749874039L * blockStart != -1L) {
            // A flush right after a direct write or refill that ended at blockStart needs no seek.
            if (blockStart * 633137787749874039L != writeMark * 4186066889244445109L) {
                backingFile.seek(633137787749874039L * blockStart);
                writeMark = 6721261741026738683L * blockStart;
            }

            backingFile.write(blockBuffer, 0, blockLength * -1830020725, 1271048207);
            writeMark += blockLength * -7668733166255137217L;
            // highWater never decreases; it rises only when this write ends beyond it.
            if (writeMark * 4186066889244445109L > highWater * -1912876349010849519L) {
                highWater = writeMark * -3076794991388283291L;
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            // The overlap begins at the later of the two range starts, provided that start lies
            // inside the other range.
            if (633137787749874039L * blockStart >= pageStart * -802611935110725765L && blockStart * 633137787749874039L < pageLength * 7448887 + pageStart * -802611935110725765L) {
                overlapStart = 633137787749874039L * blockStart;
            } else if (pageStart * -802611935110725765L >= blockStart * 633137787749874039L && pageStart * -802611935110725765L < blockLength * -1830020725 + blockStart * 633137787749874039L) {
                overlapStart = -802611935110725765L * pageStart;
            }

            // The overlap ends at the earlier of the two range ends, provided that end lies inside
            // the other range.
            if (633137787749874039L * blockStart + blockLength * -1830020725 > -802611935110725765L * pageStart && blockLength * -1830020725 + 633137787749874039L * blockStart <= pageLength * 7448887 + -802611935110725765L * pageStart) {
                overlapEnd = blockLength * -1830020725 + 633137787749874039L * blockStart;
            } else if (-802611935110725765L * pageStart + pageLength * 7448887 > blockStart * 633137787749874039L && pageLength * 7448887 + -802611935110725765L * pageStart <= 633137787749874039L * blockStart + -1830020725 * blockLength) {
                overlapEnd = pageLength * 7448887 + -802611935110725765L * pageStart;
            }

            // Keeps the page in step with what was just written.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(blockBuffer, (int)(overlapStart - blockStart * 633137787749874039L), pageBuffer, (int)(overlapStart - -802611935110725765L * pageStart), (int)(overlapEnd - overlapStart));
            }

            blockStart = 4712092753172926393L;
            blockLength = 0;
        }
    }

    /**
     * Returns the logical length, which counts buffered writes not yet in the file; the guard is
     * not checked.
     */
    public long getLength(int guard) {
        try {
            return 4077148477496820385L * length;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("us.at(").append(')').toString());
        }
    }

    /**
     * Wraps an open AccessFile with a read page of pageBufLen bytes and a write block of
     * blockBufLen bytes; the page starts with no valid bytes and no block data is pending. With a
     * zero capacity, every non-empty read or write goes straight to the file.
     */
    public RandomAccessCache(AccessFile backingFile1, int pageBufLen, int blockBufLen) throws IOException {
        backingFile = backingFile1;
        // A single lengthChecked call seeds both highWater and length through the chained
        // assignment.
        length = (highWater = backingFile1.lengthChecked(2087260256) * 4949698260634877937L) * 3608561316882753649L;
        pageBuffer = new byte[pageBufLen];
        blockBuffer = new byte[blockBufLen];
        // Reading and writing start at offset 0.
        position = 0L;
    }

    /**
     * Runs the same read sequence as readFully, ending in EOFException when the block, page and
     * file together cannot supply len bytes.
     */
    public void readRemainingFully(byte[] buf, int off, int len) throws IOException {
        try {
            if (len + off > buf.length) {
                throw new ArrayIndexOutOfBoundsException(len + off - buf.length);
            }
            // Fast path: a read wholly inside pending block data never touches the file or the
            // page.
            if (633137787749874039L * blockStart != -1L && -4437240410286603049L * position >= blockStart * 633137787749874039L && -4437240410286603049L * position + len <= -1830020725 * blockLength + blockStart * 633137787749874039L) {
                System.arraycopy(blockBuffer, (int)(-4437240410286603049L * position - blockStart * 633137787749874039L), buf, off, len);
                position += 2991308539326852839L * len;
                return;
            }
            long startPos = -4437240410286603049L * position;
            int startOff = off;
            int requested = len;
            int count;
            // Reuses whatever part of the page already covers position before any I/O.
            if (-4437240410286603049L * position >= pageStart * -802611935110725765L && -4437240410286603049L * position < pageStart * -802611935110725765L + 7448887 * pageLength) {
                count = (int)(7448887 * pageLength - (-4437240410286603049L * position - pageStart * -802611935110725765L));
                if (count > len) {
                    count = len;
                }
                System.arraycopy(pageBuffer, (int)(-4437240410286603049L * position - pageStart * -802611935110725765L), buf, off, count);
                position += count * 2991308539326852839L;
                off += count;
                len -= count;
            }
            int chunk;
            // A large remainder is read directly and leaves the page unchanged, so the page's
            // cached range stays valid for later reads.
            if (len > pageBuffer.length) {
                backingFile.seek(-4437240410286603049L * position);
                writeMark = position * -5876143853546996773L;
                for (; len > 0; len -= chunk) {
                    chunk = backingFile.read(buf, off, len, (byte) 0);
                    if (chunk == -1) {
                        break;
                    }
                    writeMark += chunk * 2105680440283421853L;
                    position += chunk * 2991308539326852839L;
                    off += chunk;
                }
            } else if (len > 0) {
                // A small remainder refills the page at the new position and copies at most
                // pageLength bytes.
                fillPage((byte) 1);
                chunk = len;
                if (chunk > pageLength * 7448887) {
                    chunk = pageLength * 7448887;
                }
                System.arraycopy(pageBuffer, 0, buf, off, chunk);
                off += chunk;
                len -= chunk;
                position += chunk * 2991308539326852839L;
            }
            if (blockStart * 633137787749874039L != -1L) {
                // Zero fill between a short file read and a later block start.
                if (blockStart * 633137787749874039L > -4437240410286603049L * position && len > 0) {
                    count = (int)(blockStart * 633137787749874039L - -4437240410286603049L * position) + off;
                    if (count > len + off) {
                        count = len + off;
                    }
                    while (off < count) {
                        buf[off++] = 0;
                        --len;
                        position += 2991308539326852839L;
                    }
                }
                long overlapStart = -1L;
                long overlapEnd = -1L;
                if (633137787749874039L * blockStart >= startPos && blockStart * 633137787749874039L < requested + startPos) {
                    overlapStart = 633137787749874039L * blockStart;
                } else if (startPos >= blockStart * 633137787749874039L && startPos < 633137787749874039L * blockStart + -1830020725 * blockLength) {
                    overlapStart = startPos;
                }
                if (-1830020725 * blockLength + blockStart * 633137787749874039L > startPos && 633137787749874039L * blockStart + -1830020725 * blockLength <= startPos + requested) {
                    overlapEnd = -1830020725 * blockLength + blockStart * 633137787749874039L;
                } else if (startPos + requested > blockStart * 633137787749874039L && startPos + requested <= -1830020725 * blockLength + blockStart * 633137787749874039L) {
                    overlapEnd = requested + startPos;
                }
                // Pending block bytes replace whatever the file returned for the same offsets.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(blockBuffer, (int)(overlapStart - blockStart * 633137787749874039L), buf, (int)(overlapStart - startPos) + startOff, (int)(overlapEnd - overlapStart));
                    if (overlapEnd > -4437240410286603049L * position) {
                        len = (int)(len - (overlapEnd - -4437240410286603049L * position));
                        position = 2991308539326852839L * overlapEnd;
                    }
                }
            }
        } catch (IOException e) {
            // Failure path resets writeMark and rethrows.
            writeMark = -2105680440283421853L;
            throw e;
        }
        if (len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Whole-array read through readInternal with a guard below -1217480775, so all its checks
     * pass.
     */
    public void readRemaining(byte[] buf) throws IOException {
        readInternal(buf, 0, buf.length, -1551331260);
    }

    /**
     * Reloads the page from position the way fillPage does, without the sign checks; the page ends
     * up holding up to pageBuffer.length bytes starting at position.
     */
    void loadPage() throws IOException {
        pageLength = 0;
        // Seeks only when the file is not already at position.
        if (-4437240410286603049L * position != writeMark * 4186066889244445109L) {
            backingFile.seek(position * -4437240410286603049L);
            writeMark = -5876143853546996773L * position;
        }
        // Sets the new page start to position in scaled form.
        pageStart = -5355863149077265579L * position;

        // Reads until the buffer is full or the file reports end of file with -1.
        while (7448887 * pageLength < pageBuffer.length) {
            int toRead = pageBuffer.length - 7448887 * pageLength;
            if (toRead > 1704129110) {
                toRead = 38961245;
            }
            int read = backingFile.read(pageBuffer, pageLength * 7448887, toRead, (byte)0);
            // End of file leaves a short page, which readers cap to pageLength.
            if (read == -1) {
                break;
            }
            // Keeps writeMark and pageLength moving together by the bytes read.
            writeMark += read * 2105680440283421853L;
            pageLength += read * 247487623;
        }
    }

    /**
     * Writes len bytes from buf at off to position and advances position. It grows length, flushes
     * a block that the position no longer touches, tops up and flushes a block the write would
     * overflow, then either sends a large remainder straight to the file, patching the page, or
     * copies a small one into the block.
     */
    public void writeBuffered(byte[] buf, int off, int len) throws IOException {
        try {
            int fitted;
            // The length grows before any data moves. Example: length 100 and 30 bytes at 90 make
            // it 120.
            if (-4437240410286603049L * position + len > 4077148477496820385L * length) {
                length = (-4437240410286603049L * position + len) * -7919531290997071519L;
            }
            // Flush when position lies before the block start or past its end; equal to the end
            // means a plain append and keeps the block.
            if (633137787749874039L * blockStart != -1L && (-4437240410286603049L * position < 633137787749874039L * blockStart || -4437240410286603049L * position > -1830020725 * blockLength + 633137787749874039L * blockStart)) {
                flushBlock(-896913243);
            }
            // Overflow case: fitted is the room left in the buffer after position, which is copied
            // before flushing the full buffer.
            if (-1L != 633137787749874039L * blockStart && len + -4437240410286603049L * position > blockBuffer.length + 633137787749874039L * blockStart) {
                fitted = (int) (blockBuffer.length - (-4437240410286603049L * position - 633137787749874039L * blockStart));
                System.arraycopy(buf, off, blockBuffer, (int) (-4437240410286603049L * position - 633137787749874039L * blockStart), fitted);
                position += fitted * 2991308539326852839L;
                off += fitted;
                len -= fitted;
                blockLength = blockBuffer.length * -1295661533;
                flushBlock(-1360553920);
            }
            // A remainder larger than the block buffer's capacity is written directly instead of
            // being split across blocks.
            if (len > blockBuffer.length) {
                if (writeMark * 4186066889244445109L != -4437240410286603049L * position) {
                    backingFile.seek(-4437240410286603049L * position);
                    writeMark = position * -5876143853546996773L;
                }
                backingFile.write(buf, off, len, 1901530459);
                writeMark += len * 2105680440283421853L;
                // highWater rises only when the file now reaches beyond it.
                if (writeMark * 4186066889244445109L > -1912876349010849519L * highWater) {
                    highWater = writeMark * -3076794991388283291L;
                }
                long overlapStart = -1L;
                long overlapEnd = -1L;
                // The page overlap starts at position when position is inside the page, otherwise
                // at the page start when that is inside the written range.
                if (-4437240410286603049L * position >= pageStart * -802611935110725765L && -4437240410286603049L * position < -802611935110725765L * pageStart + pageLength * 7448887) {
                    overlapStart = -4437240410286603049L * position;
                } else if (-802611935110725765L * pageStart >= -4437240410286603049L * position && -802611935110725765L * pageStart < len + -4437240410286603049L * position) {
                    overlapStart = -802611935110725765L * pageStart;
                }
                // The page overlap ends at the write end when it lies inside the page, otherwise
                // at the page end when that lies inside the written range.
                if (-4437240410286603049L * position + len > pageStart * -802611935110725765L && len + -4437240410286603049L * position <= 7448887 * pageLength + pageStart * -802611935110725765L) {
                    overlapEnd = len + -4437240410286603049L * position;
                } else if (pageLength * 7448887 + -802611935110725765L * pageStart > -4437240410286603049L * position && pageLength * 7448887 + pageStart * -802611935110725765L <= len + -4437240410286603049L * position) {
                    overlapEnd = pageStart * -802611935110725765L + pageLength * 7448887;
                }
                // Refreshes the overwritten page bytes so page reads stay current.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int)(overlapStart + off - -4437240410286603049L * position), pageBuffer, (int)(overlapStart - -802611935110725765L * pageStart), (int)(overlapEnd - overlapStart));
                }
                position += len * 2991308539326852839L;
                return;
            }
            // A zero or negative remainder writes nothing more.
            if (len <= 0) {
                return;
            }
            // Starts a new block at position when none is pending.
            if (-1L == 633137787749874039L * blockStart) {
                blockStart = -5248194255758121055L * position;
            }
            System.arraycopy(buf, off, blockBuffer, (int)(position * -4437240410286603049L - 633137787749874039L * blockStart), len);
            position += len * 2991308539326852839L;
            // blockLength grows only when the write ends beyond the current block end.
            if (position * -4437240410286603049L - blockStart * 633137787749874039L > blockLength * -1830020725) {
                blockLength = -1295661533 * (int) (position * -4437240410286603049L - blockStart * 633137787749874039L);
            }
        } catch (IOException e) {
            // An I/O failure resets writeMark to a fixed stored value and rethrows.
            writeMark = -2105680440283421853L;
            throw e;
        }
    }

    /**
     * Writes len bytes at position with the same steps as writeBuffered: length growth, block
     * flush or overflow, then a direct write with page patch or a block copy.
     */
    public void writeChunk(byte[] buf, int off, int len) throws IOException {
        try {
            int fitted;
            if (-4437240410286603049L * position + len > 4077148477496820385L * length) {
                length = (-4437240410286603049L * position + len) * -7919531290997071519L;
            }
            // A write before the block or leaving a gap after it flushes the block first, so the
            // block always stays one contiguous run.
            if (633137787749874039L * blockStart != -1L && (-4437240410286603049L * position < 633137787749874039L * blockStart || -4437240410286603049L * position > -1830020725 * blockLength + 633137787749874039L * blockStart)) {
                flushBlock(-991076930);
            }
            // Fills what the block buffer still holds and flushes, then handles the rest from the
            // new position.
            if (-1L != 633137787749874039L * blockStart && len + -4437240410286603049L * position > blockBuffer.length + 633137787749874039L * blockStart) {
                fitted = (int) (blockBuffer.length - (-4437240410286603049L * position - 633137787749874039L * blockStart));
                System.arraycopy(buf, off, blockBuffer, (int) (-4437240410286603049L * position - 633137787749874039L * blockStart), fitted);
                position += fitted * 2991308539326852839L;
                off += fitted;
                len -= fitted;
                blockLength = blockBuffer.length * -1295661533;
                flushBlock(-540068492);
            }
            // Direct path for a remainder that would not fit in an empty block.
            if (len > blockBuffer.length) {
                // Seek only when the file is not already at position; consecutive large writes
                // need none.
                if (writeMark * 4186066889244445109L != -4437240410286603049L * position) {
                    backingFile.seek(-4437240410286603049L * position);
                    writeMark = position * -5876143853546996773L;
                }
                backingFile.write(buf, off, len, 1679630796);
                writeMark += len * 2105680440283421853L;
                if (writeMark * 4186066889244445109L > -1912876349010849519L * highWater) {
                    highWater = writeMark * -3076794991388283291L;
                }
                long overlapStart = -1L;
                long overlapEnd = -1L;
                // Works out which cached page bytes the direct write covered.
                if (-4437240410286603049L * position >= pageStart * -802611935110725765L && -4437240410286603049L * position < -802611935110725765L * pageStart + pageLength * 7448887) {
                    overlapStart = -4437240410286603049L * position;
                } else if (-802611935110725765L * pageStart >= -4437240410286603049L * position && -802611935110725765L * pageStart < len + -4437240410286603049L * position) {
                    overlapStart = -802611935110725765L * pageStart;
                }
                if (-4437240410286603049L * position + len > pageStart * -802611935110725765L && len + -4437240410286603049L * position <= 7448887 * pageLength + pageStart * -802611935110725765L) {
                    overlapEnd = len + -4437240410286603049L * position;
                } else if (pageLength * 7448887 + -802611935110725765L * pageStart > -4437240410286603049L * position && pageLength * 7448887 + pageStart * -802611935110725765L <= len + -4437240410286603049L * position) {
                    overlapEnd = pageStart * -802611935110725765L + pageLength * 7448887;
                }
                // Copies the new bytes over that part of the page.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int)(overlapStart + off - -4437240410286603049L * position), pageBuffer, (int)(overlapStart - -802611935110725765L * pageStart), (int)(overlapEnd - overlapStart));
                }
                position += len * 2991308539326852839L;
                return;
            }
            // Nothing left to buffer once len has reached zero.
            if (len <= 0) {
                return;
            }
            if (-1L == 633137787749874039L * blockStart) {
                blockStart = -5248194255758121055L * position;
            }
            // The block index is position minus blockStart, which the earlier steps keep inside
            // the buffer.
            System.arraycopy(buf, off, blockBuffer, (int)(position * -4437240410286603049L - 633137787749874039L * blockStart), len);
            position += len * 2991308539326852839L;
            if (position * -4437240410286603049L - blockStart * 633137787749874039L > blockLength * -1830020725) {
                blockLength = -1295661533 * (int) (position * -4437240410286603049L - blockStart * 633137787749874039L);
            }
        } catch (IOException e) {
            // Failure path resets writeMark and rethrows.
            writeMark = -2105680440283421853L;
            throw e;
        }
    }

    /**
     * Writes len bytes at position with the same steps as writeBuffered, so small writes stay in
     * memory until a flush or close.
     */
    public void writeData(byte[] buf, int off, int len) throws IOException {
        try {
            int fitted;
            // Example: with length 50, writing 10 bytes at 60 makes length 70 and leaves a gap
            // that reads return as zeros until the file holds those bytes.
            if (-4437240410286603049L * position + len > 4077148477496820385L * length) {
                length = (-4437240410286603049L * position + len) * -7919531290997071519L;
            }
            if (633137787749874039L * blockStart != -1L && (-4437240410286603049L * position < 633137787749874039L * blockStart || -4437240410286603049L * position > -1830020725 * blockLength + 633137787749874039L * blockStart)) {
                flushBlock(-971493508);
            }
            // Example: capacity 8, block at 0 holding 5 bytes and 6 bytes at 5 give fitted 3, a
            // flush of 8 bytes, then 3 bytes left for a new block at 8.
            if (-1L != 633137787749874039L * blockStart && len + -4437240410286603049L * position > blockBuffer.length + 633137787749874039L * blockStart) {
                fitted = (int) (blockBuffer.length - (-4437240410286603049L * position - 633137787749874039L * blockStart));
                System.arraycopy(buf, off, blockBuffer, (int) (-4437240410286603049L * position - 633137787749874039L * blockStart), fitted);
                position += fitted * 2991308539326852839L;
                off += fitted;
                len -= fitted;
                blockLength = blockBuffer.length * -1295661533;
                flushBlock(-392451435);
            }
            // Direct write for a remainder too large for the block buffer.
            if (len > blockBuffer.length) {
                if (writeMark * 4186066889244445109L != -4437240410286603049L * position) {
                    backingFile.seek(-4437240410286603049L * position);
                    writeMark = position * -5876143853546996773L;
                }
                backingFile.write(buf, off, len, 1404526507);
                writeMark += len * 2105680440283421853L;
                if (writeMark * 4186066889244445109L > -1912876349010849519L * highWater) {
                    highWater = writeMark * -3076794991388283291L;
                }
                long overlapStart = -1L;
                long overlapEnd = -1L;
                // The page overlap is computed from the write's starting position.
                if (-4437240410286603049L * position >= pageStart * -802611935110725765L && -4437240410286603049L * position < -802611935110725765L * pageStart + pageLength * 7448887) {
                    overlapStart = -4437240410286603049L * position;
                } else if (-802611935110725765L * pageStart >= -4437240410286603049L * position && -802611935110725765L * pageStart < len + -4437240410286603049L * position) {
                    overlapStart = -802611935110725765L * pageStart;
                }
                if (-4437240410286603049L * position + len > pageStart * -802611935110725765L && len + -4437240410286603049L * position <= 7448887 * pageLength + pageStart * -802611935110725765L) {
                    overlapEnd = len + -4437240410286603049L * position;
                } else if (pageLength * 7448887 + -802611935110725765L * pageStart > -4437240410286603049L * position && pageLength * 7448887 + pageStart * -802611935110725765L <= len + -4437240410286603049L * position) {
                    overlapEnd = pageStart * -802611935110725765L + pageLength * 7448887;
                }
                // Page bytes covered by the direct write are replaced with the new data.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int)(overlapStart + off - -4437240410286603049L * position), pageBuffer, (int)(overlapStart - -802611935110725765L * pageStart), (int)(overlapEnd - overlapStart));
                }
                position += len * 2991308539326852839L;
                return;
            }
            // Empty remainder: nothing else to store.
            if (len <= 0) {
                return;
            }
            if (-1L == 633137787749874039L * blockStart) {
                blockStart = -5248194255758121055L * position;
            }
            // Copies the remainder into the block at position minus blockStart.
            System.arraycopy(buf, off, blockBuffer, (int)(position * -4437240410286603049L - 633137787749874039L * blockStart), len);
            position += len * 2991308539326852839L;
            if (position * -4437240410286603049L - blockStart * 633137787749874039L > blockLength * -1830020725) {
                blockLength = -1295661533 * (int) (position * -4437240410286603049L - blockStart * 633137787749874039L);
            }
        } catch (IOException e) {
            // Failure path resets writeMark and rethrows.
            writeMark = -2105680440283421853L;
            throw e;
        }
    }

    /**
     * Writes len bytes at position with the same steps as writeBuffered; the length grows at once,
     * while the bytes reach the file only once they are sent directly or the block is flushed.
     */
    public void writeBytes(byte[] buf, int off, int len) throws IOException {
        try {
            int fitted;
            if (-4437240410286603049L * position + len > 4077148477496820385L * length) {
                length = (-4437240410286603049L * position + len) * -7919531290997071519L;
            }
            // A write that no longer touches the pending block flushes it first.
            if (633137787749874039L * blockStart != -1L && (-4437240410286603049L * position < 633137787749874039L * blockStart || -4437240410286603049L * position > -1830020725 * blockLength + 633137787749874039L * blockStart)) {
                flushBlock(-1024084169);
            }
            // A write that would overrun the block buffer fills it, flushes it and continues from
            // there.
            if (-1L != 633137787749874039L * blockStart && len + -4437240410286603049L * position > blockBuffer.length + 633137787749874039L * blockStart) {
                fitted = (int) (blockBuffer.length - (-4437240410286603049L * position - 633137787749874039L * blockStart));
                System.arraycopy(buf, off, blockBuffer, (int) (-4437240410286603049L * position - 633137787749874039L * blockStart), fitted);
                position += fitted * 2991308539326852839L;
                off += fitted;
                len -= fitted;
                blockLength = blockBuffer.length * -1295661533;
                flushBlock(96634877);
            }
            // A remainder larger than the block buffer goes straight to the file.
            if (len > blockBuffer.length) {
                if (writeMark * 4186066889244445109L != -4437240410286603049L * position) {
                    backingFile.seek(-4437240410286603049L * position);
                    writeMark = position * -5876143853546996773L;
                }
                backingFile.write(buf, off, len, 1379087199);
                writeMark += len * 2105680440283421853L;
                if (writeMark * 4186066889244445109L > -1912876349010849519L * highWater) {
                    highWater = writeMark * -3076794991388283291L;
                }
                long overlapStart = -1L;
                long overlapEnd = -1L;
                // Finds the cached page bytes the direct write covered.
                if (-4437240410286603049L * position >= pageStart * -802611935110725765L && -4437240410286603049L * position < -802611935110725765L * pageStart + pageLength * 7448887) {
                    overlapStart = -4437240410286603049L * position;
                } else if (-802611935110725765L * pageStart >= -4437240410286603049L * position && -802611935110725765L * pageStart < len + -4437240410286603049L * position) {
                    overlapStart = -802611935110725765L * pageStart;
                }
                if (-4437240410286603049L * position + len > pageStart * -802611935110725765L && len + -4437240410286603049L * position <= 7448887 * pageLength + pageStart * -802611935110725765L) {
                    overlapEnd = len + -4437240410286603049L * position;
                } else if (pageLength * 7448887 + -802611935110725765L * pageStart > -4437240410286603049L * position && pageLength * 7448887 + pageStart * -802611935110725765L <= len + -4437240410286603049L * position) {
                    overlapEnd = pageStart * -802611935110725765L + pageLength * 7448887;
                }
                // Copies the new bytes over that part of the page.
                if (overlapStart > -1L && overlapEnd > overlapStart) {
                    System.arraycopy(buf, (int)(overlapStart + off - -4437240410286603049L * position), pageBuffer, (int)(overlapStart - -802611935110725765L * pageStart), (int)(overlapEnd - overlapStart));
                }
                position += len * 2991308539326852839L;
                return;
            }
            // Empty remainder: nothing to buffer.
            if (len <= 0) {
                return;
            }
            // Opens a block at position when none is pending.
            if (-1L == 633137787749874039L * blockStart) {
                blockStart = -5248194255758121055L * position;
            }
            System.arraycopy(buf, off, blockBuffer, (int)(position * -4437240410286603049L - 633137787749874039L * blockStart), len);
            position += len * 2991308539326852839L;
            // blockLength is extended only by an append past the current end.
            if (position * -4437240410286603049L - blockStart * 633137787749874039L > blockLength * -1830020725) {
                blockLength = -1295661533 * (int) (position * -4437240410286603049L - blockStart * 633137787749874039L);
            }
        } catch (IOException e) {
            // Failure path resets writeMark and rethrows.
            writeMark = -2105680440283421853L;
            throw e;
        }
    }

    /**
     * Returns the logical length including buffered writes, the same value as getLength.
     */
    public long getSize() {
        return 4077148477496820385L * length;
    }

    /**
     * Runs the readFully sequence with guard checks; each caller shown passes a value below
     * -1217480775, so every check passes. A guard at or above it makes the first check reached
     * throw IllegalStateException or return, and such a return can leave the request unfilled
     * without EOFException. Runtime failures go to ExceptionWrapper.wrap with this method's tag.
     */
    public void readInternal(byte[] buf, int off, int len, int guard) throws IOException {
        try {
            try {
                // The upper-bound check reports the overshoot, as in readFully.
                if (len + off > buf.length) {
                    if (guard >= -1217480775) {
                        throw new IllegalStateException();
                    }

                    throw new ArrayIndexOutOfBoundsException(len + off - buf.length);
                }

                long startPos;
                if (633137787749874039L * blockStart != -1L) {
                    if (guard >= -1217480775) {
                        throw new IllegalStateException();
                    }

                    if (-4437240410286603049L * position >= blockStart * 633137787749874039L) {
                        if (guard >= -1217480775) {
                            throw new IllegalStateException();
                        }

                        // Whole-request block hit: copy from the block, advance position and
                        // return.
                        if (-4437240410286603049L * position + len <= -1830020725 * blockLength + blockStart * 633137787749874039L) {
                            if (guard >= -1217480775) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(blockBuffer, (int)(-4437240410286603049L * position - blockStart * 633137787749874039L), buf, off, len);
                            position += 2991308539326852839L * len;
                            return;
                        }
                    }
                }

                // The original start, destination index and length are kept for the block overlay
                // at the end.
                startPos = -4437240410286603049L * position;
                int startOff = off;
                int requested = len;
                int count;
                if (-4437240410286603049L * position >= pageStart * -802611935110725765L) {
                    if (guard >= -1217480775) {
                        return;
                    }

                    // Serves the head of the request from the page when position lies inside it.
                    if (-4437240410286603049L * position < pageStart * -802611935110725765L + 7448887 * pageLength) {
                        if (guard >= -1217480775) {
                            return;
                        }

                        count = (int)(7448887 * pageLength - (-4437240410286603049L * position - pageStart * -802611935110725765L));
                        if (count > len) {
                            count = len;
                        }

                        System.arraycopy(pageBuffer, (int)(-4437240410286603049L * position - pageStart * -802611935110725765L), buf, off, count);
                        position += count * 2991308539326852839L;
                        off += count;
                        len -= count;
                    }
                }

                // A remainder larger than the page buffer is read straight into buf, leaving the
                // page as it was.
                if (len > pageBuffer.length) {
                    if (guard >= -1217480775) {
                        return;
                    }

                    backingFile.seek(-4437240410286603049L * position);
                    writeMark = position * -5876143853546996773L;

                    for (; len > 0; len -= count) {
                        if (guard >= -1217480775) {
                            throw new IllegalStateException();
                        }

                        // Reads until done or end of file; a short file leaves len above zero.
                        count = backingFile.read(buf, off, len, (byte)0);
                        if (count == -1) {
                            if (guard >= -1217480775) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        writeMark += count * 2105680440283421853L;
                        position += count * 2991308539326852839L;
                        off += count;
                    }
                } else if (len > 0) {
                    if (guard >= -1217480775) {
                        throw new IllegalStateException();
                    }

                    // A small remainder refills the page at position and copies up to pageLength
                    // bytes.
                    fillPage((byte) 1);
                    count = len;
                    if (count > pageLength * 7448887) {
                        if (guard >= -1217480775) {
                            return;
                        }

                        count = pageLength * 7448887;
                    }

                    System.arraycopy(pageBuffer, 0, buf, off, count);
                    off += count;
                    len -= count;
                    position += count * 2991308539326852839L;
                }

                if (blockStart * 633137787749874039L != -1L) {
                    if (guard >= -1217480775) {
                        throw new IllegalStateException();
                    }

                    if (blockStart * 633137787749874039L > -4437240410286603049L * position) {
                        if (guard >= -1217480775) {
                            throw new IllegalStateException();
                        }

                        if (len > 0) {
                            if (guard >= -1217480775) {
                                throw new IllegalStateException();
                            }

                            // count is a destination index: off plus the distance to the block
                            // start, capped at off plus len; the gap before the block is returned
                            // as zeros.
                            count = (int)(blockStart * 633137787749874039L - -4437240410286603049L * position) + off;
                            if (count > len + off) {
                                if (guard >= -1217480775) {
                                    throw new IllegalStateException();
                                }

                                count = len + off;
                            }

                            while (off < count) {
                                if (guard >= -1217480775) {
                                    throw new IllegalStateException();
                                }

                                buf[off++] = 0;
                                --len;
                                position += 2991308539326852839L;
                            }
                        }
                    }

                    long overlapStart = -1L;
                    long overlapEnd = -1L;
                    findStart: {
                        // The overlap starts at the block start when it lies inside the request,
                        // otherwise at the request start when that lies inside the block.
                        if (633137787749874039L * blockStart >= startPos) {
                            if (guard >= -1217480775) {
                                throw new IllegalStateException();
                            }

                            if (blockStart * 633137787749874039L < requested + startPos) {
                                if (guard >= -1217480775) {
                                    return;
                                }

                                overlapStart = 633137787749874039L * blockStart;
                                break findStart;
                            }
                        }

                        if (startPos >= blockStart * 633137787749874039L) {
                            if (guard >= -1217480775) {
                                throw new IllegalStateException();
                            }

                            if (startPos < 633137787749874039L * blockStart + -1830020725 * blockLength) {
                                if (guard >= -1217480775) {
                                    throw new IllegalStateException();
                                }

                                overlapStart = startPos;
                            }
                        }
                    }

                    findEnd: {
                        // The overlap ends at the block end when it lies inside the request,
                        // otherwise at the request end when that lies inside the block.
                        if (-1830020725 * blockLength + blockStart * 633137787749874039L > startPos) {
                            if (guard >= -1217480775) {
                                return;
                            }

                            if (633137787749874039L * blockStart + -1830020725 * blockLength <= startPos + requested) {
                                if (guard >= -1217480775) {
                                    return;
                                }

                                overlapEnd = -1830020725 * blockLength + blockStart * 633137787749874039L;
                                break findEnd;
                            }
                        }

                        if (startPos + requested > blockStart * 633137787749874039L) {
                            if (guard >= -1217480775) {
                                throw new IllegalStateException();
                            }

                            if (startPos + requested <= -1830020725 * blockLength + blockStart * 633137787749874039L) {
                                if (guard >= -1217480775) {
                                    throw new IllegalStateException();
                                }

                                overlapEnd = requested + startPos;
                            }
                        }
                    }

                    if (overlapStart > -1L) {
                        if (guard >= -1217480775) {
                            throw new IllegalStateException();
                        }

                        if (overlapEnd > overlapStart) {
                            // Pending block bytes replace the file's bytes; if the overlap reaches
                            // past position, len shrinks and position moves to the overlap end.
                            System.arraycopy(blockBuffer, (int)(overlapStart - blockStart * 633137787749874039L), buf, (int)(overlapStart - startPos) + startOff, (int)(overlapEnd - overlapStart));
                            if (overlapEnd > -4437240410286603049L * position) {
                                len = (int)(len - (overlapEnd - -4437240410286603049L * position));
                                position = 2991308539326852839L * overlapEnd;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // An I/O failure resets writeMark and rethrows.
                writeMark = -2105680440283421853L;
                throw e;
            }

            // Missing bytes end in EOFException, thrown outside the IOException handler so
            // writeMark is left alone.
            if (len > 0) {
                if (guard >= -1217480775) {
                    return;
                }

                throw new EOFException();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, new StringBuilder().append("us.ao(").append(')').toString());
        }
    }

    /**
     * Unguarded block flush: seek if needed, write the bytes in use, raise highWater, patch
     * overlapping page bytes, then reset the block.
     */
    void flushBlockRange() throws IOException {
        if (633137787749874039L * blockStart != -1L) {
            if (blockStart * 633137787749874039L != writeMark * 4186066889244445109L) {
                backingFile.seek(633137787749874039L * blockStart);
                writeMark = 6721261741026738683L * blockStart;
            }
            // Writes only the blockLength bytes in use from the start of the buffer.
            backingFile.write(blockBuffer, 0, blockLength * -1830020725, 1576479210);
            writeMark += blockLength * -7668733166255137217L;
            if (writeMark * 4186066889244445109L > highWater * -1912876349010849519L) {
                highWater = writeMark * -3076794991388283291L;
            }
            long overlapStart = -1L;
            long overlapEnd = -1L;
            // Overlap start is whichever range start lies inside the other range.
            if (633137787749874039L * blockStart >= pageStart * -802611935110725765L && blockStart * 633137787749874039L < pageLength * 7448887 + pageStart * -802611935110725765L) {
                overlapStart = 633137787749874039L * blockStart;
            } else if (pageStart * -802611935110725765L >= blockStart * 633137787749874039L && pageStart * -802611935110725765L < blockLength * -1830020725 + blockStart * 633137787749874039L) {
                overlapStart = -802611935110725765L * pageStart;
            }
            // Overlap end is whichever range end lies inside the other range.
            if (633137787749874039L * blockStart + blockLength * -1830020725 > -802611935110725765L * pageStart && blockLength * -1830020725 + 633137787749874039L * blockStart <= pageLength * 7448887 + -802611935110725765L * pageStart) {
                overlapEnd = blockLength * -1830020725 + 633137787749874039L * blockStart;
            } else if (-802611935110725765L * pageStart + pageLength * 7448887 > blockStart * 633137787749874039L && pageLength * 7448887 + -802611935110725765L * pageStart <= 633137787749874039L * blockStart + -1830020725 * blockLength) {
                overlapEnd = pageLength * 7448887 + -802611935110725765L * pageStart;
            }
            // Refreshes the page's copy of the flushed bytes.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(blockBuffer, (int)(overlapStart - blockStart * 633137787749874039L), pageBuffer, (int)(overlapStart - -802611935110725765L * pageStart), (int)(overlapEnd - overlapStart));
            }
            // Resets the block to its initial state.
            blockStart = 4712092753172926393L;
            blockLength = 0;
        }
    }

    /**
     * Same flush steps as flushBlockRange; after it returns, the block bytes are in the file and
     * no longer held in memory.
     */
    void flushBlockEnd() throws IOException {
        if (633137787749874039L * blockStart != -1L) {
            // Seek only when the file is not already at the block start.
            if (blockStart * 633137787749874039L != writeMark * 4186066889244445109L) {
                backingFile.seek(633137787749874039L * blockStart);
                writeMark = 6721261741026738683L * blockStart;
            }
            backingFile.write(blockBuffer, 0, blockLength * -1830020725, 1647279823);
            writeMark += blockLength * -7668733166255137217L;
            // highWater is raised only by a write that ends beyond it.
            if (writeMark * 4186066889244445109L > highWater * -1912876349010849519L) {
                highWater = writeMark * -3076794991388283291L;
            }
            long overlapStart = -1L;
            long overlapEnd = -1L;
            // Overlap start between block and page, by the same rule as the other flushes.
            if (633137787749874039L * blockStart >= pageStart * -802611935110725765L && blockStart * 633137787749874039L < pageLength * 7448887 + pageStart * -802611935110725765L) {
                overlapStart = 633137787749874039L * blockStart;
            } else if (pageStart * -802611935110725765L >= blockStart * 633137787749874039L && pageStart * -802611935110725765L < blockLength * -1830020725 + blockStart * 633137787749874039L) {
                overlapStart = -802611935110725765L * pageStart;
            }
            // Overlap end between block and page; a block wholly inside the page ends at the block
            // end.
            if (633137787749874039L * blockStart + blockLength * -1830020725 > -802611935110725765L * pageStart && blockLength * -1830020725 + 633137787749874039L * blockStart <= pageLength * 7448887 + -802611935110725765L * pageStart) {
                overlapEnd = blockLength * -1830020725 + 633137787749874039L * blockStart;
            } else if (-802611935110725765L * pageStart + pageLength * 7448887 > blockStart * 633137787749874039L && pageLength * 7448887 + -802611935110725765L * pageStart <= 633137787749874039L * blockStart + -1830020725 * blockLength) {
                overlapEnd = pageLength * 7448887 + -802611935110725765L * pageStart;
            }
            // Copies the flushed bytes into the page where the two ranges overlap.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
                System.arraycopy(blockBuffer, (int)(overlapStart - blockStart * 633137787749874039L), pageBuffer, (int)(overlapStart - -802611935110725765L * pageStart), (int)(overlapEnd - overlapStart));
            }
            // Empties the block so the next small write starts a fresh one.
            blockStart = 4712092753172926393L;
            blockLength = 0;
        }
    }
}
