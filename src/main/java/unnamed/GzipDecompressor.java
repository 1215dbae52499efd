/*
 * Decompresses a gzip member held in a PacketBuffer, starting at the buffer's current position,
 * into a caller-supplied array. Each of the three decompress methods checks the two gzip ID bytes,
 * passes the deflate data to an Inflater owned by the instance, and inflates into output in one
 * call. The Inflater is created on first use and reset after every attempt, success or failure.
 * decompressChecked also requires a fixed check value and routes every runtime failure through
 * ErrorWrapper.
 */
package unnamed;

import java.util.zip.Inflater;

import net.runelite.rs.api.RSGZipDecompressor;

public class GzipDecompressor implements RSGZipDecompressor {

    /**
     * Created lazily and kept between calls; each use ends in reset(), so one call's input never
     * leaks into the next.
     */
    Inflater inflater;

    // Skips the 10-byte gzip header and the 8-byte trailer, inflating the raw deflate data.
    public void decompressGzip(PacketBuffer buffer, byte[] output) {
        // 31 and -117 are the gzip ID bytes 0x1f and 0x8b as signed Java bytes, read at the
        // current position rather than at index 0.
        if (31 == buffer.array[-1189653721 * buffer.offset] && buffer.array[1 + -1189653721 * buffer.offset] == -117) {
            if (this.inflater == null) {
                // true selects raw deflate without a zlib wrapper, which matches gzip framing that
                // is skipped by hand.
                this.inflater = new Inflater(true);
            }

            try {
                // The length runs to the end of the array, not to a write limit: start 4 in a
                // 100-byte array gives input from 14 with length 78.
                this.inflater.setInput(buffer.array, -1189653721 * buffer.offset + 10, buffer.array.length - (buffer.offset * -1189653721 + 10 + 8));
                this.inflater.inflate(output);
            } catch (Exception e) {
                // Resetting before the rethrow keeps the cached inflater usable; the cause is
                // dropped for an exception with an empty message.
                this.inflater.reset();
                throw new RuntimeException("");
            }

            this.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }

    GzipDecompressor(int var1, int var2, int var3) {
    }

    public void decompressChecked(PacketBuffer buffer, byte[] output, int lvl) {
        try {
            if (31 == buffer.array[-1189653721 * buffer.offset]) {
                // A wrong lvl raises IllegalStateException, which the outer catch wraps like the
                // other failures.
                if (771059698 != lvl) {
                    throw new IllegalStateException();
                }

                if (buffer.array[1 + -1189653721 * buffer.offset] == -117) {
                    if (this.inflater == null) {
                        if (771059698 != lvl) {
                            throw new IllegalStateException();
                        }

                        this.inflater = new Inflater(true);
                    }

                    try {
                        this.inflater.setInput(buffer.array, -1189653721 * buffer.offset + 10, buffer.array.length - (buffer.offset * -1189653721 + 10 + 8));
                        this.inflater.inflate(output);
                    } catch (Exception e) {
                        this.inflater.reset();
                        throw new RuntimeException("");
                    }

                    this.inflater.reset();
                    return;
                }

                if (lvl != 771059698) {
                    return;
                }
            }

            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wd.ab(" + ')');
        }
    }

    public void decompressGzipAlt(PacketBuffer buffer, byte[] output) {
        if (31 == buffer.array[-1189653721 * buffer.offset] && buffer.array[1 + -1189653721 * buffer.offset] == -117) {
            if (this.inflater == null) {
                this.inflater = new Inflater(true);
            }

            try {
                this.inflater.setInput(buffer.array, -1189653721 * buffer.offset + 10, buffer.array.length - (buffer.offset * -1189653721 + 10 + 8));
                this.inflater.inflate(output);
            } catch (Exception e) {
                this.inflater.reset();
                throw new RuntimeException("");
            }

            this.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }

    public GzipDecompressor() {
        // The values go to a constructor whose body ignores them.
        this(-1, 1000000, 1000000);
    }

    public static final int FLAG_COUNT = 5;

}
