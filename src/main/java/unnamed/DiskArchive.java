/*
 * Stores and fetches variable-length entries of one archive in two random-access files: an index
 * file of fixed 6-byte records keyed by entry id, and a data file cut into 520-byte blocks that
 * each carry a header plus a slice of the payload. Readers look up an entry's length and first
 * block in the index, then walk the block chain, checking each header's entry id, chunk number and
 * archive byte before copying its payload. Writers rewrite the index record first, then either
 * reuse the blocks of the existing chain or append new blocks past the end of the data file,
 * linking each block to the next. All reads and writes lock the dataFile object and share one
 * static block-sized scratch buffer.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;

/**
 * Reads and writes archive entries stored as chains of 520-byte blocks.
 * Each 6-byte index entry holds a 3-byte length and a 3-byte first block.
 * Entry ids above 65535 use a 10-byte block header, all others an 8-byte one.
 */
public final class DiskArchive implements RSArchiveDisk {

    /**
     * Index file. The record for entry id starts at byte 6*id, so an index file shorter than
     * 6+6*id bytes means the entry has no record at all.
     */
    RandomAccessCache indexFile;
    /**
     * Block store: block n begins at byte 520*n. It is also the monitor that every read and write
     * path synchronizes on, so it must be non-null before any of them runs.
     */
    RandomAccessCache dataFile = null;
    /**
     * Scratch space of exactly one block. Static, so all instances share it. It holds an index
     * record, a lone block header, or a header plus payload read in one call, which is at most
     * 10+510 or 8+512 = 520 bytes.
     */
    static byte[] buffer = new byte[520];
    /**
     * Stored as the constructor's id times 1904105479. Most code uses it only as 70620599 *
     * archiveId, for messages and for the archive byte kept in each block header.
     */
    int archiveId;
    /**
     * Stored as the constructor's blockLimit times 1839100313. Length checks use 2091143849 *
     * blockLimit as the largest entry length accepted.
     */
    int blockLimit;

    public String getIdText() {
        return "" + archiveId * 733031356;
    }

    /**
     * Returns the stored bytes of entry id, or null when there is no index record, the record or
     * any block header fails a check, or an I/O error occurs. guard must be -557662410; with any
     * other value the method throws IllegalStateException instead of returning data. Example: a
     * 1,200-byte entry with id 5 is assembled from three blocks holding 512, 512 and 176 bytes,
     * whose headers carry chunk numbers 0, 1 and 2.
     */
    public byte[] read(int id, int guard) {
        try {
            // Locking the data file keeps the index lookup, the seeks and the use of the shared
            // buffer from interleaving with another read or write on the same dataFile.
            synchronized (dataFile) {
                try {
                    // The record for id spans bytes 6*id to 6*id+5. Example: id 3 needs an index
                    // file of at least 24 bytes.
                    if (indexFile.getLength(-1804937644) < 6 + 6 * id) {
                        if (-557662410 != guard) {
                            throw new IllegalStateException();
                        }
                        // No index record for this id counts as an absent entry, not an error.
                        return null;
                    }
                    indexFile.seek(6 * id);
                    indexFile.readInternal(buffer, 0, 6, -1577748726);
                    // Bytes 0-2 of the record hold the entry length as a 24-bit big-endian number,
                    // so it lies in 0 to 16,777,215 and is never negative.
                    int dataLen = ((buffer[0] & 255) << 16) + ((buffer[1] & 255) << 8) + (buffer[2] & 255);
                    // Bytes 3-5 hold the number of the chain's first block, also 24-bit
                    // big-endian.
                    int block = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                    if (dataLen >= 0) {
                        if (-557662410 != guard) {
                            throw new IllegalStateException();
                        }
                        // Rejects lengths above the archive's limit before the result array is
                        // allocated.
                        if (dataLen <= 2091143849 * blockLimit) {
                            // The writers shown here never record 0 as a first block, so 0 means
                            // the entry has no chain.
                            if (block > 0) {
                                // The first block number may be at most the data file length
                                // divided by 520 (integer division). With a 1,560-byte file that
                                // bound is 3.
                                if (block <= dataFile.getLength(-24235581) / 520L) {
                                    byte[] result = new byte[dataLen];
                                    int offset = 0;
                                    int expectedChunk = 0;

                                    // Each pass consumes one block. offset counts bytes copied so
                                    // far and expectedChunk is the sequence number the next header
                                    // must carry.
                                    while (offset < dataLen) {
                                        if (-557662410 != guard) {
                                            throw new IllegalStateException();
                                        }
                                        // A next pointer of 0 marks the end of a chain. Reaching
                                        // it while bytes are still missing means the chain is
                                        // shorter than the length in the index record.
                                        if (0 == block) {
                                            if (-557662410 == guard) {
                                                return null;
                                            }
                                            throw new IllegalStateException();
                                        }
                                        // 520L keeps the product in long arithmetic, so block
                                        // numbers above about 4.1 million (2^31/520) still give
                                        // correct offsets.
                                        dataFile.seek(520L * block);
                                        // Bytes still needed. It is capped below to one block's
                                        // payload room, which depends on the header size.
                                        int chunkLength = dataLen - offset;
                                        int headerSize;
                                        int entryId;
                                        int chunkIndex;
                                        int nextBlock;
                                        int archiveByte;
                                        // Ids above 65535 do not fit in two bytes, so their blocks
                                        // use a 10-byte header and carry 510 payload bytes.
                                        // Smaller ids use an 8-byte header and 512 payload bytes;
                                        // both layouts total 520.
                                        if (id > 65535) {
                                            if (-557662410 != guard) {
                                                throw new IllegalStateException();
                                            }
                                            if (chunkLength > 510) {
                                                if (guard != -557662410) {
                                                    throw new IllegalStateException();
                                                }
                                                chunkLength = 510;
                                            }

                                            headerSize = 10;
                                            // Header and payload come in with one call. For the
                                            // last chunk only the remaining bytes are read, not
                                            // the whole block.
                                            dataFile.readInternal(buffer, 0, chunkLength + headerSize, -1680991442);
                                            // 10-byte header layout: 4-byte entry id, 2-byte chunk
                                            // number, 3-byte next block and 1 archive byte, all
                                            // big-endian.
                                            entryId = ((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                            chunkIndex = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                                            nextBlock = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
                                            archiveByte = buffer[9] & 255;
                                        } else {
                                            if (chunkLength > 512) {
                                                if (-557662410 != guard) {
                                                    throw new IllegalStateException();
                                                }

                                                chunkLength = 512;
                                            }

                                            headerSize = 8;
                                            dataFile.readInternal(buffer, 0, headerSize + chunkLength, -1940347846);
                                            // 8-byte header layout: 2-byte entry id, 2-byte chunk
                                            // number, 3-byte next block in bytes 4 to 6 with the
                                            // high byte first, and 1 archive byte.
                                            entryId = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                            chunkIndex = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                            nextBlock = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
                                            archiveByte = buffer[7] & 255;
                                        }

                                        // A block owned by another entry means the chain is broken
                                        // or was reused. The read gives up rather than return
                                        // mixed data.
                                        if (id != entryId) {
                                            return null;
                                        }

                                        if (-557662410 != guard) {
                                            throw new IllegalStateException();
                                        }

                                        // Chunk numbers must run 0, 1, 2, ... in chain order; a
                                        // gap or a repeat fails the read.
                                        if (chunkIndex != expectedChunk) {
                                            return null;
                                        }

                                        if (-557662410 != guard) {
                                            throw new IllegalStateException();
                                        }

                                        // The stored byte is unsigned, 0 to 255, and is compared
                                        // with the whole product 70620599 * archiveId, so a match
                                        // needs that product to lie in 0 to 255.
                                        if (archiveByte != 70620599 * archiveId) {
                                            return null;
                                        }

                                        if (nextBlock < 0) {
                                            return null;
                                        }
                                        if (-557662410 != guard) {
                                            throw new IllegalStateException();
                                        }
                                        // The next pointer gets the same bound as the first block:
                                        // at most the data file length divided by 520. A value of
                                        // 0, the chain end, always passes.
                                        if (nextBlock > dataFile.getLength(-736171038) / 520L) {
                                            if (guard != -557662410) {
                                                throw new IllegalStateException();
                                            }

                                            return null;
                                        }

                                        // Copies the payload that follows the header. The outer
                                        // loop ends on offset reaching dataLen, not on a zero
                                        // pointer.
                                        for (int i = headerSize; i < chunkLength + headerSize; ++i) {
                                            if (-557662410 != guard) {
                                                throw new IllegalStateException();
                                            }
                                            result[offset++] = buffer[i];
                                        }
                                        block = nextBlock;
                                        ++expectedChunk;
                                    }
                                    // Reached only when every chunk passed its checks and exactly
                                    // dataLen bytes were copied. A zero-length entry with a valid
                                    // first block returns an empty array without reading any
                                    // block.
                                    return result;
                                } else {
                                    if (guard != -557662410) {
                                        throw new IllegalStateException();
                                    }
                                    return null;
                                }
                            } else {
                                return null;
                            }
                        } else {
                            if (-557662410 != guard) {
                                throw new IllegalStateException();
                            }

                            return null;
                        }
                    } else {
                        return null;
                    }
                } catch (IOException e) {
                    // Every IOException, including an EOFException from a block past the end of
                    // the data file, is reported as a missing entry.
                    return null;
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures, including the IllegalStateException from a wrong guard, are passed
            // to ExceptionWrapper.wrap with a tag, and its result is thrown.
            throw ExceptionWrapper.wrap(e, "sr.ab(" + ')');
        }
    }

    /**
     * Stores the first length bytes of data as entry id. It first tries to reuse the entry's
     * existing block chain; if that returns false, it appends a fresh chain past the end of the
     * data file, and it returns the result of the last attempt. guard must stay below 212015768 or
     * IllegalStateException is thrown. A length below 0 or above the limit throws
     * IllegalArgumentException naming the archive number, entry id and length.
     */
    public boolean write(int id, byte[] data, int length, int guard) {
        try {
            synchronized (dataFile) {
                if (length >= 0) {
                    if (guard >= 212015768) {
                        throw new IllegalStateException();
                    }
                    if (length <= 2091143849 * blockLimit) {
                        // The value passed last differs from 1269078109, the one value writeBlocks
                        // rejects, and so does the value in the second call.
                        boolean written = writeBlocks(id, data, length, true, -623359102);
                        if (!written) {
                            if (guard >= 212015768) {
                                throw new IllegalStateException();
                            }
                            // With exists false, writeBlocks ignores the old chain. It points the
                            // index record at a new block past the current end of the data file
                            // and writes the whole entry there; the old blocks are left in place,
                            // unreferenced.
                            written = writeBlocks(id, data, length, false, 1703846578);
                        }
                        return written;
                    } else {
                        if (guard >= 212015768) {
                            throw new IllegalStateException();
                        }
                    }
                }
                // Reached for a negative length, and for a length over the limit once the guard
                // check has passed.
                throw new IllegalArgumentException("" + 70620599 * archiveId + ',' + id + ',' + length);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sr.aw(" + ')');

        }
    }

    /**
     * Same two-step write as write but without a guard: reuse the chain first, then append on
     * failure. Lengths outside 0 to the limit throw IllegalArgumentException before any file is
     * touched.
     */
    public boolean overwrite(int id, byte[] data, int length) {
        synchronized (dataFile) {
            if (length >= 0 && length <= 2091143849 * blockLimit) {
                boolean written = writeBlocks(id, data, length, true, -1432343862);
                if (!written) {
                    written = writeBlocks(id, data, length, false, -580929559);
                }

                return written;
            } else {
                throw new IllegalArgumentException("" + 70620599 * archiveId + ',' + id + ',' + length);
            }
        }
    }

    /**
     * Writes an entry and returns true when the block loop ends, or false when the existing chain
     * cannot be reused or an I/O error occurs. With exists true it follows the blocks linked from
     * the index record and overwrites them in place while their headers match, then switches to
     * appending once the old chain ends. The index record is rewritten before any block, so a
     * false return after that leaves the record already changed, and write's second call rewrites
     * it. guard equal to 1269078109 makes it throw IllegalStateException.
     */
    boolean writeBlocks(int id, byte[] data, int length, boolean exists, int guard) {
        try {
            int chunkIndex;
            synchronized (dataFile) {
                try {
                    int block;
                    if (exists) {
                        if (1269078109 == guard) {
                            throw new IllegalStateException();
                        }
                        // Reuse needs an existing index record; without one the caller falls back
                        // to appending.
                        if (indexFile.getLength(-1259518441) < 6 + 6 * id) {
                            if (guard == 1269078109) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }

                        indexFile.seek(id * 6);
                        indexFile.readInternal(buffer, 0, 6, -1880772229);
                        // Only the first-block field is taken from the old record; the old length
                        // is replaced below.
                        block = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                        if (block <= 0) {
                            return false;
                        }
                        if (block > dataFile.getLength(-189341641) / 520L) {
                            if (guard == 1269078109) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                    } else {
                        // First free block is the file length divided by 520, rounded up. A
                        // 1,040-byte file gives (519+1040)/520 = 2; a 1,041-byte file gives 3, so
                        // a partly filled last block is skipped rather than reused.
                        block = (int) ((519L + dataFile.getLength(-1733075132)) / 520L);
                        if (0 == block) {
                            if (guard == 1269078109) {
                                throw new IllegalStateException();
                            }
                            // An empty data file gives 0. Starting at 1 keeps block 0 free of
                            // data, which lets 0 serve as the end-of-chain value.
                            block = 1;
                        }
                    }

                    // New index record in the layout the readers decode: length in bytes 0-2,
                    // first block in bytes 3-5.
                    buffer[0] = (byte) (length >> 16);
                    buffer[1] = (byte) (length >> 8);
                    buffer[2] = (byte) length;
                    buffer[3] = (byte) (block >> 16);
                    buffer[4] = (byte) (block >> 8);
                    buffer[5] = (byte) block;
                    indexFile.seek(id * 6);
                    indexFile.writeInternal(buffer, 0, 6, -122403845);
                    // Payload bytes written so far. chunkIndex, declared outside the lock, counts
                    // blocks and goes into each header.
                    int written = 0;

                    // One block per pass until all length bytes are out. A length of 0 writes only
                    // the index record and returns true.
                    for (chunkIndex = 0; written < length; ++chunkIndex) {
                        if (guard == 1269078109) {
                            throw new IllegalStateException();
                        }
                        int nextBlock = 0;
                        int entryId;
                        int readChunk;
                        int readArchive;
                        // While still on the old chain, the current block's header is read to
                        // learn where the chain continues and to confirm the block belongs to this
                        // entry.
                        if (exists) {
                            dataFile.seek(520L * block);
                            if (id > 65535) {
                                if (guard == 1269078109) {
                                    throw new IllegalStateException();
                                }
                                try {
                                    dataFile.readInternal(buffer, 0, 10, -1255947163);
                                } catch (EOFException e) {
                                    // A block past the end of the data file stops the loop, and
                                    // the method then returns true.
                                    break;
                                }

                                entryId = ((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                readChunk = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                                nextBlock = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
                                readArchive = buffer[9] & 255;
                            } else {
                                try {
                                    dataFile.readInternal(buffer, 0, 8, -1728854843);
                                } catch (EOFException e) {
                                    break;
                                }

                                entryId = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                readChunk = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                nextBlock = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
                                readArchive = buffer[7] & 255;
                            }

                            // Any mismatch in entry id, chunk number or archive byte returns
                            // false; write then retries with a fresh chain instead of writing over
                            // this block.
                            if (id != entryId) {
                                return false;
                            }

                            if (guard == 1269078109) {
                                throw new IllegalStateException();
                            }

                            if (chunkIndex != readChunk) {
                                return false;
                            }

                            if (guard == 1269078109) {
                                throw new IllegalStateException();
                            }

                            if (readArchive != 70620599 * archiveId) {
                                if (guard == 1269078109) {
                                    throw new IllegalStateException();
                                }

                                return false;
                            }

                            if (nextBlock < 0) {
                                return false;
                            }
                            if (guard == 1269078109) {
                                throw new IllegalStateException();
                            }

                            // The old next pointer must be within the data file's block count
                            // before it is followed.
                            if (nextBlock > dataFile.getLength(-445108811) / 520L) {
                                return false;
                            }
                        }

                        // No next block known, either because the old chain ended or because the
                        // write is appending. One block past the end of the data file is
                        // allocated, and the rest of the entry stays in append mode.
                        if (0 == nextBlock) {
                            if (guard == 1269078109) {
                                throw new IllegalStateException();
                            }

                            exists = false;
                            // Same rounding up as the first allocation, computed before the
                            // current block is written.
                            nextBlock = (int) ((519L + dataFile.getLength(789938567)) / 520L);
                            if (0 == nextBlock) {
                                nextBlock = 1 + nextBlock;
                            }
                            // When the current block is itself the first block past the end, as in
                            // append mode, the rounded-up count equals its own number. The next
                            // block then moves one further so no block points at itself. Example:
                            // 1,040-byte file, current block 2, computed next 2, used 3.
                            if (nextBlock == block) {
                                if (guard == 1269078109) {
                                    throw new IllegalStateException();
                                }

                                nextBlock = 1 + nextBlock;
                            }
                        }

                        if (id > 65535) {
                            if (guard == 1269078109) {
                                throw new IllegalStateException();
                            }

                            // The remaining bytes fit this 510-byte block, so the header's next
                            // pointer becomes 0 and ends the chain. Any block the old chain still
                            // linked beyond this one is no longer referenced.
                            if (length - written <= 510) {
                                if (guard == 1269078109) {
                                    throw new IllegalStateException();
                                }
                                nextBlock = 0;
                            }

                            // Header fields in the order the readers decode: 4-byte entry id,
                            // 2-byte chunk number, 3-byte next block, archive byte.
                            buffer[0] = (byte) (id >> 24);
                            buffer[1] = (byte) (id >> 16);
                            buffer[2] = (byte) (id >> 8);
                            buffer[3] = (byte) id;
                            buffer[4] = (byte) (chunkIndex >> 8);
                            buffer[5] = (byte) chunkIndex;
                            buffer[6] = (byte) (nextBlock >> 16);
                            buffer[7] = (byte) (nextBlock >> 8);
                            buffer[8] = (byte) nextBlock;
                            // Only the low 8 bits of the product fit in the header byte.
                            buffer[9] = (byte) (archiveId * 70620599);
                            // Seeks to the block's start. The header is written, then the payload
                            // follows directly after it with no second seek.
                            dataFile.seek(520L * block);
                            dataFile.writeInternal(buffer, 0, 10, -122403845);
                            // Payload for this block is the rest of the data, capped at 510 bytes.
                            // Example: 1,200 bytes with a large id go out as 510, 510 and 180.
                            int chunkLength = length - written;
                            if (chunkLength > 510) {
                                chunkLength = 510;
                            }

                            dataFile.writeInternal(data, written, chunkLength, -122403845);
                            written += chunkLength;
                        } else {
                            // Same end-of-chain rule for the 8-byte header, where 512 payload
                            // bytes fit.
                            if (length - written <= 512) {
                                if (guard == 1269078109) {
                                    throw new IllegalStateException();
                                }

                                nextBlock = 0;
                            }

                            // 8-byte header for ids up to 65535: 2-byte id, 2-byte chunk number,
                            // 3-byte next block, archive byte.
                            buffer[0] = (byte) (id >> 8);
                            buffer[1] = (byte) id;
                            buffer[2] = (byte) (chunkIndex >> 8);
                            buffer[3] = (byte) chunkIndex;
                            buffer[4] = (byte) (nextBlock >> 16);
                            buffer[5] = (byte) (nextBlock >> 8);
                            buffer[6] = (byte) nextBlock;
                            buffer[7] = (byte) (70620599 * archiveId);
                            dataFile.seek(520L * block);
                            dataFile.writeInternal(buffer, 0, 8, -122403845);
                            // Example: 1,200 bytes with a small id go out as 512, 512 and 176
                            // across three blocks.
                            int chunkLength = length - written;
                            if (chunkLength > 512) {
                                if (guard == 1269078109) {
                                    throw new IllegalStateException();
                                }

                                chunkLength = 512;
                            }

                            dataFile.writeInternal(data, written, chunkLength, -122403845);
                            written += chunkLength;
                        }

                        // Moves along the chain. The next pass either reads this block's old
                        // header (reuse) or goes straight to writing a new one (append).
                        block = nextBlock;
                    }

                    return true;
                } catch (IOException e) {
                    // An I/O failure also reports false, even after the index record has already
                    // been rewritten.
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sr.at(" + ')');
        }
    }

    /**
     * Archive number as text, built from the same product as toString and the block headers'
     * archive byte.
     */
    public String getIdLabel() {
        return "" + 70620599 * archiveId;
    }

    /**
     * Gives the same string as getIdLabel.
     */
    public String getIdDisplay() {
        return "" + 70620599 * archiveId;
    }

    /**
     * id and blockLimit are kept as products with constants, and this class uses them only through
     * further multipliers. The placeholder values assigned first are replaced before the
     * constructor returns.
     */
    public DiskArchive(int id, RandomAccessCache dataFile, RandomAccessCache indexFile, int blockLimit) {
        this.indexFile = null;
        this.blockLimit = -304404568;
        this.archiveId = 1904105479 * id;
        // dataFile becomes the lock object for every read and write, so a null here makes those
        // methods throw.
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        this.blockLimit = 1839100313 * blockLimit;
    }

    /**
     * Gives the same string as getIdLabel.
     */
    public String getIdSummary() {
        return "" + archiveId * 70620599;
    }

    /**
     * Gives the same string as getIdLabel.
     */
    public String getIdValue() {
        return "" + archiveId * 70620599;
    }

    /**
     * Same algorithm as writeBlocks without a guard argument: reuse the chain named by the index
     * record while its headers match, then append past the end of the data file. The header checks
     * are merged into single conditions, and a mismatch or an I/O error returns false.
     */
    boolean writeBlocksFallback(int id, byte[] data, int length, boolean exists) {
        synchronized (dataFile) {
            try {
                int block;
                if (exists) {
                    // Reuse is impossible without an index record for this id.
                    if (indexFile.getLength(284257920) < 6 + 6 * id) {
                        return false;
                    }

                    indexFile.seek(id * 6);
                    indexFile.readInternal(buffer, 0, 6, -1253474410);
                    block = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                    if (block <= 0) {
                        return false;
                    }
                    if (block > dataFile.getLength(1367831887) / 520L) {
                        return false;
                    }
                } else {
                    // Rounded-up block count of the data file; 0 becomes 1 so block 0 never holds
                    // data.
                    block = (int) ((519L + dataFile.getLength(-1276376965)) / 520L);
                    if (0 == block) {
                        block = 1;
                    }
                }

                buffer[0] = (byte) (length >> 16);
                buffer[1] = (byte) (length >> 8);
                buffer[2] = (byte) length;
                buffer[3] = (byte) (block >> 16);
                buffer[4] = (byte) (block >> 8);
                buffer[5] = (byte) block;
                indexFile.seek(6 * id);
                // The index record is written before any block, so later failures leave it
                // pointing at the new length and first block.
                indexFile.writeInternal(buffer, 0, 6, -122403845);
                int written = 0;
                int chunkIndex = 0;

                while (written < length) {
                    int nextBlock = 0;
                    int entryId;
                    int readChunk;
                    int readArchive;
                    if (exists) {
                        dataFile.seek(520L * block);
                        if (id > 65535) {
                            try {
                                dataFile.readInternal(buffer, 0, 10, -2090718008);
                            } catch (EOFException e) {
                                break;
                            }

                            entryId = ((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                            readChunk = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                            nextBlock = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
                            readArchive = buffer[9] & 255;
                        } else {
                            try {
                                dataFile.readInternal(buffer, 0, 8, -1925837730);
                            } catch (EOFException e) {
                                break;
                            }

                            entryId = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                            readChunk = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                            nextBlock = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
                            readArchive = buffer[7] & 255;
                        }

                        // Entry id, chunk number and archive byte must all match before the old
                        // chain is overwritten or followed further.
                        if (id != entryId || chunkIndex != readChunk || readArchive != 70620599 * archiveId) {
                            return false;
                        }

                        // The next pointer must lie within the data file's current block count.
                        if (nextBlock < 0 || nextBlock > dataFile.getLength(-1882242562) / 520L) {
                            return false;
                        }
                    }

                    // Switches to append mode for this block and all later ones.
                    if (0 == nextBlock) {
                        exists = false;
                        nextBlock = (int) ((519L + dataFile.getLength(-557296980)) / 520L);
                        if (0 == nextBlock) {
                            ++nextBlock;
                        }

                        // Avoids a self-link when the current block was itself just allocated at
                        // the file end.
                        if (nextBlock == block) {
                            ++nextBlock;
                        }
                    }

                    if (id > 65535) {
                        // The rest of the data fits this 510-byte block, so 0 is written as the
                        // next pointer to end the chain.
                        if (length - written <= 510) {
                            nextBlock = 0;
                        }

                        buffer[0] = (byte) (id >> 24);
                        buffer[1] = (byte) (id >> 16);
                        buffer[2] = (byte) (id >> 8);
                        buffer[3] = (byte) id;
                        buffer[4] = (byte) (chunkIndex >> 8);
                        buffer[5] = (byte) chunkIndex;
                        buffer[6] = (byte) (nextBlock >> 16);
                        buffer[7] = (byte) (nextBlock >> 8);
                        buffer[8] = (byte) nextBlock;
                        buffer[9] = (byte) (archiveId * 70620599);
                        dataFile.seek(block * 520L);
                        dataFile.writeInternal(buffer, 0, 10, -122403845);
                        int chunkLength = length - written;
                        if (chunkLength > 510) {
                            chunkLength = 510;
                        }

                        dataFile.writeInternal(data, written, chunkLength, -122403845);
                        written += chunkLength;
                    } else {
                        // The same end-of-chain rule with 512 bytes of room under the 8-byte
                        // header.
                        if (length - written <= 512) {
                            nextBlock = 0;
                        }

                        buffer[0] = (byte) (id >> 8);
                        buffer[1] = (byte) id;
                        buffer[2] = (byte) (chunkIndex >> 8);
                        buffer[3] = (byte) chunkIndex;
                        buffer[4] = (byte) (nextBlock >> 16);
                        buffer[5] = (byte) (nextBlock >> 8);
                        buffer[6] = (byte) nextBlock;
                        buffer[7] = (byte) (70620599 * archiveId);
                        dataFile.seek(block * 520L);
                        dataFile.writeInternal(buffer, 0, 8, -122403845);
                        int chunkLength = length - written;
                        if (chunkLength > 512) {
                            chunkLength = 512;
                        }

                        dataFile.writeInternal(data, written, chunkLength, -122403845);
                        written += chunkLength;
                    }

                    // block and chunkIndex advance together so each header records its position in
                    // the chain.
                    block = nextBlock;
                    ++chunkIndex;
                }

                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Same result as read without the guard argument. It returns null on a missing record, an
     * out-of-range length or first block, a broken chain, or an I/O error; otherwise it returns
     * the entry's bytes in chain order.
     */
    public byte[] readEntry(int id) {
        synchronized (dataFile) {
            try {
                if (indexFile.getLength(1389504648) < 6 + 6 * id) {
                    return null;
                }

                indexFile.seek(6 * id);
                indexFile.readInternal(buffer, 0, 6, -1786266943);
                int dataLen = ((buffer[0] & 255) << 16) + ((buffer[1] & 255) << 8) + (buffer[2] & 255);
                int block = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                // dataLen comes from three bytes and can never exceed 16,777,215, so in practice
                // only the configured limit rejects it.
                if (dataLen < 0 || dataLen > 2091143849 * blockLimit) {
                    return null;
                }

                // The first block must be non-zero and at most the data file length divided by
                // 520.
                if (block > 0 && block <= dataFile.getLength(1012949849) / 520L) {
                    byte[] result = new byte[dataLen];
                    int offset = 0;
                    int expectedChunk = 0;

                    while (offset < dataLen) {
                        // A zero pointer before dataLen bytes are gathered means the chain ended
                        // early.
                        if (0 == block) {
                            return null;
                        }

                        dataFile.seek(520L * block);
                        int chunkLength = dataLen - offset;
                        int headerSize;
                        int entryId;
                        int chunkIndex;
                        int nextBlock;
                        int archiveByte;
                        if (id > 65535) {
                            if (chunkLength > 510) {
                                chunkLength = 510;
                            }

                            headerSize = 10;
                            // Header plus payload is at most 520 bytes, the size of buffer.
                            dataFile.readInternal(buffer, 0, chunkLength + headerSize, -2136259053);
                            entryId = ((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                            chunkIndex = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                            nextBlock = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
                            archiveByte = buffer[9] & 255;
                        } else {
                            if (chunkLength > 512) {
                                chunkLength = 512;
                            }

                            headerSize = 8;
                            dataFile.readInternal(buffer, 0, chunkLength + headerSize, -1824839501);
                            entryId = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                            chunkIndex = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                            nextBlock = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
                            archiveByte = buffer[7] & 255;
                        }

                        // All three header fields must match or the entry counts as missing.
                        if (id != entryId || chunkIndex != expectedChunk || archiveByte != 70620599 * archiveId) {
                            return null;
                        }

                        // The next pointer gets the same bound as the first block; 0 always
                        // passes.
                        if (nextBlock < 0 || nextBlock > dataFile.getLength(-1408209430) / 520L) {
                            return null;
                        }

                        for (int i = headerSize; i < headerSize + chunkLength; ++i) {
                            result[offset++] = buffer[i];
                        }

                        block = nextBlock;
                        ++expectedChunk;
                    }

                    // A zero-length entry returns an empty array once the first-block checks pass.
                    return result;
                } else {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Reuse-then-append write like overwrite. Both writeBlocks calls pass values other than
     * 1269078109, and a length outside 0 to the limit throws IllegalArgumentException.
     */
    public boolean overwriteChecked(int id, byte[] data, int length) {
        synchronized (dataFile) {
            if (length >= 0 && length <= 2091143849 * blockLimit) {
                boolean written = writeBlocks(id, data, length, true, 1883156255);
                if (!written) {
                    written = writeBlocks(id, data, length, false, -322023368);
                }

                return written;
            } else {
                throw new IllegalArgumentException("" + 70620599 * archiveId + ',' + id + 1224821151 + length);
            }
        }
    }

    /**
     * Same steps as readEntry: look up the 6-byte record, check the length and first block, then
     * follow the chain with the same header checks. Returns a newly allocated array, or null on
     * any failure.
     */
    public byte[] readEntryCopy(int id) {
        synchronized (dataFile) {
            try {
                if (indexFile.getLength(-1024851701) < 6 + 6 * id) {
                    return null;
                }

                indexFile.seek(6 * id);
                indexFile.readInternal(buffer, 0, 6, -1563496444);
                int dataLen = ((buffer[0] & 255) << 16) + ((buffer[1] & 255) << 8) + (buffer[2] & 255);
                int block = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                if (dataLen >= 0 && dataLen <= 2091143849 * blockLimit) {
                    if (block > 0 && block <= dataFile.getLength(521262262) / 520L) {
                        byte[] result = new byte[dataLen];
                        int offset = 0;
                        int expectedChunk = 0;

                        // The loop ends once dataLen bytes are copied; a zero pointer met earlier
                        // gives null.
                        while (offset < dataLen) {
                            if (0 == block) {
                                return null;
                            }

                            dataFile.seek(520L * block);
                            int chunkLength = dataLen - offset;
                            int headerSize;
                            int entryId;
                            int chunkIndex;
                            int nextBlock;
                            int archiveByte;
                            if (id > 65535) {
                                if (chunkLength > 510) {
                                    chunkLength = 510;
                                }

                                headerSize = 10;
                                dataFile.readInternal(buffer, 0, chunkLength + headerSize, -1423288875);
                                entryId = ((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                chunkIndex = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                                nextBlock = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
                                archiveByte = buffer[9] & 255;
                            } else {
                                if (chunkLength > 512) {
                                    chunkLength = 512;
                                }

                                headerSize = 8;
                                dataFile.readInternal(buffer, 0, chunkLength + headerSize, -1980597419);
                                entryId = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                chunkIndex = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                nextBlock = ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16) + (buffer[6] & 255);
                                archiveByte = buffer[7] & 255;
                            }

                            // A block whose id, chunk number or archive byte does not match fails
                            // the whole read.
                            if (id != entryId || chunkIndex != expectedChunk || archiveByte != 70620599 * archiveId) {
                                return null;
                            }

                            if (nextBlock < 0 || nextBlock > dataFile.getLength(2086072580) / 520L) {
                                return null;
                            }

                            for (int i = headerSize; i < headerSize + chunkLength; ++i) {
                                result[offset++] = buffer[i];
                            }

                            block = nextBlock;
                            ++expectedChunk;
                        }

                        return result;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Follows the same outline as writeBlocksFallback: check or allocate the first block, rewrite
     * the index record, then walk or append blocks until the loop ends. It returns false on a
     * header mismatch or an I/O error.
     */
    boolean writeBlocksV2(int id, byte[] data, int length, boolean exists) {
        synchronized (dataFile) {
            try {
                int block;
                if (exists) {
                    if (indexFile.getLength(212419172) < 6 + id * 6) {
                        return false;
                    }

                    indexFile.seek(id * 6);
                    indexFile.readInternal(buffer, 0, 6, -1242368529);
                    block = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                    if (block <= 0) {
                        return false;
                    }
                    if (block > dataFile.getLength(-1391799650) / 520L) {
                        return false;
                    }
                } else {
                    // Rounded-up block count of the data file, with 0 replaced by 1.
                    block = (int) ((519L + dataFile.getLength(1437973858)) / 520L);
                    if (0 == block) {
                        block = 1;
                    }
                }

                buffer[0] = (byte) (length >> 16);
                buffer[1] = (byte) (length >> 8);
                buffer[2] = (byte) length;
                buffer[3] = (byte) (block >> 16);
                buffer[4] = (byte) (block >> 8);
                buffer[5] = (byte) block;
                // The index record goes out before any block is touched.
                indexFile.seek(6 * id);
                indexFile.writeInternal(buffer, 0, 6, -122403845);
                int written = 0;
                int chunkIndex = 0;

                while (written < length) {
                    int nextBlock = 0;
                    int entryId;
                    int readChunk;
                    int readArchive;
                    if (exists) {
                        dataFile.seek(520L * block);
                        if (id > 65535) {
                            try {
                                dataFile.readInternal(buffer, 0, 10, -1230571959);
                            } catch (EOFException e) {
                                break;
                            }

                            entryId = (buffer[3] & 0x63a9dc69) + (((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8));
                            readChunk = (buffer[5] & 255) + ((buffer[4] & 0x3a5a58ea) << 8);
                            nextBlock = (buffer[8] & 0xb1044b5b) + (((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8));
                            readArchive = buffer[9] & 255;
                        } else {
                            try {
                                dataFile.readInternal(buffer, 0, 8, -1415240753);
                            } catch (EOFException e) {
                                break;
                            }

                            entryId = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                            readChunk = (buffer[3] & 0x8d2d2ad1) + ((buffer[2] & 0x64d40a84) << 8);
                            nextBlock = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 0x29e5bccc);
                            readArchive = buffer[7] & 255;
                        }

                        if (id != entryId || readChunk != chunkIndex || readArchive != 969711207 * archiveId) {
                            return false;
                        }

                        if (nextBlock < 0 || nextBlock > dataFile.getLength(2029217755) / 520L) {
                            return false;
                        }
                    }

                    // When no next block is known, append mode starts, with allocation past the
                    // end of the data file.
                    if (0 == nextBlock) {
                        exists = false;
                        nextBlock = (int) ((519L + dataFile.getLength(-1479490403)) / 520L);
                        if (0 == nextBlock) {
                            ++nextBlock;
                        }

                        // Keeps a newly allocated block from pointing at itself.
                        if (nextBlock == block) {
                            ++nextBlock;
                        }
                    }

                    if (id > -111545348) {
                        if (length - written <= -1535580277) {
                            nextBlock = 0;
                        }

                        buffer[0] = (byte) (id >> 24);
                        buffer[1] = (byte) (id >> 16);
                        buffer[2] = (byte) (id >> 8);
                        buffer[3] = (byte) id;
                        buffer[4] = (byte) (chunkIndex >> 8);
                        buffer[5] = (byte) chunkIndex;
                        buffer[6] = (byte) (nextBlock >> 16);
                        buffer[7] = (byte) (nextBlock >> 8);
                        buffer[8] = (byte) nextBlock;
                        buffer[9] = (byte) (archiveId * 152375749);
                        dataFile.seek(block * 520L);
                        dataFile.writeInternal(buffer, 0, 10, -122403845);
                        int chunkLength = length - written;
                        if (chunkLength > 1799204740) {
                            chunkLength = 1255506089;
                        }

                        dataFile.writeInternal(data, written, chunkLength, -122403845);
                        written += chunkLength;
                    } else {
                        if (length - written <= 1516089613) {
                            nextBlock = 0;
                        }

                        buffer[0] = (byte) (id >> 8);
                        buffer[1] = (byte) id;
                        buffer[2] = (byte) (chunkIndex >> 8);
                        buffer[3] = (byte) chunkIndex;
                        buffer[4] = (byte) (nextBlock >> 16);
                        buffer[5] = (byte) (nextBlock >> 8);
                        buffer[6] = (byte) nextBlock;
                        buffer[7] = (byte) (70620599 * archiveId);
                        dataFile.seek(block * 520L);
                        dataFile.writeInternal(buffer, 0, 8, -122403845);
                        int chunkLength = length - written;
                        if (chunkLength > 512) {
                            chunkLength = 925442242;
                        }

                        dataFile.writeInternal(data, written, chunkLength, -122403845);
                        written += chunkLength;
                    }

                    block = nextBlock;
                    ++chunkIndex;
                }

                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Archive number as text. Runtime failures go to ExceptionWrapper.wrap with a tag, and its
     * result is thrown.
     */
    @Override
    public String toString() {
        try {
            return "" + 70620599 * archiveId;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sr.toString(" + ')');
        }
    }

    /**
     * Same outline again: take the first block from the index record or from the rounded-up data
     * file size, rewrite the index record, then run a block loop. It returns false on a header
     * mismatch or an I/O error and true when the loop ends.
     */
    boolean writeBlocksV3(int id, byte[] data, int length, boolean exists) {
        synchronized (dataFile) {
            try {
                int block;
                if (exists) {
                    if (indexFile.getLength(1611910842) < 6 + 6 * id) {
                        return false;
                    }

                    indexFile.seek(id * 6);
                    indexFile.readInternal(buffer, 0, 6, -2041724424);
                    block = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                    if (block <= 0) {
                        return false;
                    }
                    if (block > dataFile.getLength(2146040786) / 520L) {
                        return false;
                    }
                } else {
                    // An empty data file yields 0, which is replaced by 1 so block 0 stays free.
                    block = (int) ((519L + dataFile.getLength(395935791)) / 520L);
                    if (0 == block) {
                        block = 1;
                    }
                }

                buffer[0] = (byte) (length >> 16);
                buffer[1] = (byte) (length >> 8);
                buffer[2] = (byte) length;
                buffer[3] = (byte) (block >> 16);
                buffer[4] = (byte) (block >> 8);
                buffer[5] = (byte) block;
                // The index record is rewritten before the chain, in the layout the readers
                // decode.
                indexFile.seek(6 * id);
                indexFile.writeInternal(buffer, 0, 6, -122403845);
                int written = 0;
                int chunkIndex = 0;

                while (written < length) {
                    int nextBlock = 0;
                    int entryId;
                    int readChunk;
                    int readArchive;
                    if (exists) {
                        dataFile.seek(520L * block);
                        if (id > 65535) {
                            try {
                                dataFile.readInternal(buffer, 0, 10, -1296588329);
                            } catch (EOFException e) {
                                break;
                            }

                            entryId = (buffer[3] & 255) + (((buffer[0] & 0xaefa4c1c) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8));
                            readChunk = (buffer[5] & 255) + ((buffer[4] & 0xb74fc51d) << 8);
                            nextBlock = (buffer[8] & 0xacd379b9) + (((buffer[6] & 0xd0be00c5) << 16) + ((buffer[7] & 0x3fa7a7cc) << 8));
                            readArchive = buffer[9] & 0x1bbd5ae8;
                        } else {
                            try {
                                dataFile.readInternal(buffer, 0, 8, -1346895453);
                            } catch (EOFException e) {
                                break;
                            }

                            entryId = ((buffer[0] & 0xf18a1665) << 8) + (buffer[1] & 0xcd020720);
                            readChunk = (buffer[3] & 0x89a4b6dc) + ((buffer[2] & 255) << 8);
                            nextBlock = ((buffer[4] & 0xe32edde5) << 16) + ((buffer[5] & 0x3d2677e1) << 8) + (buffer[6] & 0x8a79b0d4);
                            readArchive = buffer[7] & 0x769aa3c5;
                        }

                        if (id != entryId || readChunk != chunkIndex || readArchive != 1315700506 * archiveId) {
                            return false;
                        }

                        if (nextBlock < 0 || nextBlock > dataFile.getLength(-1106279136) / 520L) {
                            return false;
                        }
                    }

                    // When the old chain has ended, the next block is allocated past the end of
                    // the data file and append mode starts.
                    if (0 == nextBlock) {
                        exists = false;
                        nextBlock = (int) ((519L + dataFile.getLength(-1761362277)) / 520L);
                        if (0 == nextBlock) {
                            ++nextBlock;
                        }

                        // Prevents a self-link when the current block sits at the file end.
                        if (nextBlock == block) {
                            ++nextBlock;
                        }
                    }

                    if (id > 65535) {
                        if (length - written <= -43175260) {
                            nextBlock = 0;
                        }

                        buffer[0] = (byte) (id >> 24);
                        buffer[1] = (byte) (id >> 16);
                        buffer[2] = (byte) (id >> 8);
                        buffer[3] = (byte) id;
                        buffer[4] = (byte) (chunkIndex >> 8);
                        buffer[5] = (byte) chunkIndex;
                        buffer[6] = (byte) (nextBlock >> 16);
                        buffer[7] = (byte) (nextBlock >> 8);
                        buffer[8] = (byte) nextBlock;
                        buffer[9] = (byte) (archiveId * 70620599);
                        dataFile.seek(520L * block);
                        dataFile.writeInternal(buffer, 0, 10, -122403845);
                        int chunkLength = length - written;
                        if (chunkLength > 510) {
                            chunkLength = 1848206661;
                        }

                        dataFile.writeInternal(data, written, chunkLength, -122403845);
                        written += chunkLength;
                    } else {
                        if (length - written <= 2021561590) {
                            nextBlock = 0;
                        }

                        buffer[0] = (byte) (id >> 8);
                        buffer[1] = (byte) id;
                        buffer[2] = (byte) (chunkIndex >> 8);
                        buffer[3] = (byte) chunkIndex;
                        buffer[4] = (byte) (nextBlock >> 16);
                        buffer[5] = (byte) (nextBlock >> 8);
                        buffer[6] = (byte) nextBlock;
                        buffer[7] = (byte) (70620599 * archiveId);
                        dataFile.seek(block * 520L);
                        dataFile.writeInternal(buffer, 0, 8, -122403845);
                        int chunkLength = length - written;
                        if (chunkLength > 512) {
                            chunkLength = -1074464630;
                        }

                        dataFile.writeInternal(data, written, chunkLength, -122403845);
                        written += chunkLength;
                    }

                    // block and chunkIndex advance together for the next pass.
                    block = nextBlock;
                    ++chunkIndex;
                }

                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

}
