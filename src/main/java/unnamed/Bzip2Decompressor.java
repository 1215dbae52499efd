/*
 * Decompresses bzip2 blocks from a byte array into a caller's output array until the end-of-stream
 * byte or the requested output length is reached. decompress loads the shared static decoder state
 * under a lock and calls decodeBlocks. decodeBlocks reads each block's header, selectors and
 * Huffman tables through readBits, readBit and readByte, which all use readBitsRaw. It then undoes
 * the Huffman, zero-run and move-to-front stages into the shared ValueType.counts array and links
 * each entry to its successor to invert the Burrows-Wheeler transform. decodeRuns walks that chain
 * and expands the first run-length stage into the output, with reader position and run progress
 * kept in the decoder fields between calls.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2Decompressor;

public final class Bzip2Decompressor implements RSBZip2Decompressor {
   /**
    * Shared by every call to decompress, which holds its lock for the whole decode, so calls from
    * different threads run one at a time.
    */
   static Bzip2DecoderState state = new Bzip2DecoderState();
   /**
    * Size of each group in the move-to-front list; the 256 entries form 16 groups of 16.
    */
   static final int MAP_GROUPS = 16;
   static final int MAX_ALPHA_SIZE = 23;
   static final int MTF_BUFFER_SIZE = 4096;
   static final int ONE = 1;
   static final int MAX_TABLES = 6;
   /**
    * Number of symbols decoded with one Huffman table before the next selector picks a table.
    */
   static final int GROUP_SIZE = 50;
   static final int ZERO = 0;

   /**
    * Returns the next count bits, most significant first: while fewer than count bits are buffered
    * it shifts one more byte of inputBuffer into the accumulator, then takes the top count unread
    * bits. For example, with 3 bits buffered and count 5, one byte is loaded so 11 bits are held,
    * and the result is the accumulator shifted right by 6 and masked with 31.
    */
   static int readBitsRaw(int count, Bzip2DecoderState decoder) {
      while(decoder.inputEnd * -1588610905 < count) {
         // Appends the next input byte below the bits already held and advances the input
         // position.
         decoder.outputPos = (decoder.outputPos * -173838443 << 8 | decoder.inputBuffer[decoder.currentGroup * -600979807] & 0xff) * -579836995;
         decoder.inputEnd -= 564954952;
         decoder.currentGroup += 1266130273;
         decoder.bitCount += -702713181;
         if(decoder.bitCount * -1936207605 == 0) {
            ;
         }
      }

      int bits = decoder.outputPos * -173838443 >> decoder.inputEnd * -1588610905 - count & (1 << count) - 1;
      // Marks the returned bits as consumed; older bits left above them are masked off on later
      // reads.
      decoder.inputEnd -= count * 2076864279;
      return bits;
   }

   /**
    * Decodes from input starting at inputOffset into output and returns the number of bytes
    * written, which is outputLength less whatever budget decodeRuns left unused.
    */
   public static int decompress(byte[] output, int outputLength, byte[] input, int inputLength, int inputOffset) {
      synchronized(state) {
         state.inputBuffer = input;
         state.currentGroup = inputOffset * 1266130273;
         // The output array travels in the selectors field, where decodeRuns writes to it.
         state.selectors = output;
         state.runCount = 0;
         // bitBuffer holds the output budget; decodeRuns counts it down and decodeBlocks stops
         // when it reaches zero.
         state.bitBuffer = outputLength * 1379837191;
         state.inputEnd = 0;
         state.outputPos = 0;
         state.bitCount = 0;
         state.blockLength = 0;
         decodeBlocks(state);
         outputLength -= state.bitBuffer * -1194477385;
         // Drops the caller's arrays so the shared state keeps no reference to them after the
         // call.
         state.inputBuffer = null;
         state.selectors = null;
         return outputLength;
      }
   }

   /**
    * Reverses bzip2's first run-length stage while walking the chain in ValueType.counts, where
    * each entry holds a byte in its low 8 bits and the index of the next entry above them. Four
    * equal bytes are followed by a count byte giving extra copies, so x x x x 2 y produces six x
    * and then carries on from y. The walk stops at the end of the block or when the budget runs
    * out, and the cursor is written back to the decoder.
    */
   static void decodeRuns(Bzip2DecoderState decoder) {
      byte lastByte = decoder.currentChar;
      int runLength = decoder.streamEnd * 212454487;
      int index = decoder.nInUse * 1781436413;
      int previous = decoder.crcState * -1483886293;
      int[] table = ValueType.counts;
      int pointer = decoder.origPtr * 680707379;
      byte[] output = decoder.selectors;
      int writePos = decoder.runCount * -1640400397;
      int remaining = decoder.bitBuffer * -1194477385;
      int initialRemaining = remaining;
      int end = decoder.selectorCount * -1898759737 + 1;

      decodeLoop:
      while(true) {
         int entry;
         byte value;
         // Emits the copies of lastByte still owed from the previous step before fetching anything
         // new.
         if(runLength > 0) {
            while(true) {
               if(remaining == 0) {
                  break decodeLoop;
               }

               if(runLength == 1) {
                  if(remaining == 0) {
                     runLength = 1;
                     break decodeLoop;
                  }

                  output[writePos] = lastByte;
                  ++writePos;
                  --remaining;
                  break;
               }

               output[writePos] = lastByte;
               --runLength;
               ++writePos;
               --remaining;
            }
         }

         // previous is one byte ahead: each step outputs it as lastByte and fetches its successor
         // to compare.
         while(true) {
            // end is one past the block's byte count, so reaching it means every entry has been
            // fetched.
            if(index == end) {
               runLength = 0;
               break;
            }

            lastByte = (byte)previous;
            entry = table[pointer];
            value = (byte)entry;
            pointer = entry >> 8;
            ++index;
            if(value != previous) {
               previous = value;
               if(remaining == 0) {
                  runLength = 1;
                  break;
               }

               output[writePos] = lastByte;
               ++writePos;
               --remaining;
            } else {
               // A second equal byte starts a possible run; runLength counts the copies owed so
               // far.
               if(index != end) {
                  runLength = 2;
                  entry = table[pointer];
                  value = (byte)entry;
                  pointer = entry >> 8;
                  ++index;
                  if(end == index) {
                     continue decodeLoop;
                  }

                  if(value != previous) {
                     previous = value;
                     continue decodeLoop;
                  }

                  runLength = 3;
                  entry = table[pointer];
                  value = (byte)entry;
                  pointer = entry >> 8;
                  ++index;
                  if(end == index) {
                     continue decodeLoop;
                  }

                  if(value != previous) {
                     previous = value;
                     continue decodeLoop;
                  }

                  // Four equal bytes: the next entry is a count of extra copies, so runLength
                  // becomes that count plus four, and the entry after it becomes the new
                  // lookahead.
                  entry = table[pointer];
                  value = (byte)entry;
                  int nextPointer = entry >> 8;
                  ++index;
                  runLength = (value & 255) + 4;
                  entry = table[nextPointer];
                  previous = (byte)entry;
                  pointer = entry >> 8;
                  ++index;
                  continue decodeLoop;
               }

               if(remaining == 0) {
                  runLength = 1;
                  break decodeLoop;
               }

               output[writePos] = lastByte;
               ++writePos;
               --remaining;
            }
         }

         break;
      }

      int previousLength = decoder.blockLength * -158719599;
      // Adds the bytes written in this call to a running total kept in the decoder.
      decoder.blockLength += (initialRemaining - remaining) * 1077722993;
      if(decoder.blockLength * -158719599 < previousLength) {
         ;
      }

      // Saves the cursor so decoding can pick up where the budget stopped it.
      decoder.currentChar = lastByte;
      decoder.streamEnd = runLength * -378937497;
      decoder.nInUse = index * -367573675;
      decoder.crcState = previous * 1759085955;
      ValueType.counts = table;
      decoder.origPtr = pointer * 762756603;
      decoder.selectors = output;
      decoder.runCount = writePos * -378026181;
      decoder.bitBuffer = remaining * 1379837191;
   }

   /**
    * Decodes blocks one after another, each in stages: header and original pointer, used-byte map,
    * table selectors, code lengths, Huffman symbols with the zero-run and move-to-front stages,
    * and finally the links for the inverse Burrows-Wheeler transform before handing off to
    * decodeRuns. ValueType.counts is allocated once and reused across calls.
    */
   static void decodeBlocks(Bzip2DecoderState decoder) {
      int flagBits = 0;
      int headerByte = 0;
      int outerIndex = 0;
      int innerIndex = 0;
      int alphaCount = 0;
      int groupTotal = 0;
      int selectorTotal = 0;
      int endSymbol = 0;
      int activeGroup = 0;
      int activePos = 0;
      int pendingSymbol = 0;
      int blockLimit = 0;
      int blockPos = 0;
      int runState = 0;
      int runSize = 0;
      int mtfCursor = 0;
      int zeroRuns = 0;
      int savedCode = 0;
      int minLength = 0;
      int[] codeLengthTable = null;
      int[] limitTable = null;
      int[] baseTable = null;
      decoder.inputPos = 526576425;
      if(ValueType.counts == null) {
         ValueType.counts = new int[decoder.inputPos * -931609184];
      }

      boolean moreBlocks = true;

      while(moreBlocks) {
         // A first header byte of 23 marks the end of the stream instead of another block.
         if(readByte(decoder) == 23) {
            return;
         }

         // skip the rest of the block header
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         readByte(decoder);
         // The block's randomised flag is read and ignored.
         if(readBit(decoder) != 0) {
            ;
         }

         // Assembles the three-byte original pointer, most significant byte first; it locates the
         // block's first byte once the links are built.
         decoder.nblock = 0;
         int pointerByte = readByte(decoder);
         pointerByte &= 255;
         decoder.nblock = (decoder.nblock * -7058017 << 8 | pointerByte) * 813141599;
         pointerByte = readByte(decoder);
         pointerByte &= 255;
         decoder.nblock = (decoder.nblock * -7058017 << 8 | pointerByte) * 813141599;
         pointerByte = readByte(decoder);
         pointerByte &= 255;
         decoder.nblock = (decoder.nblock * -7058017 << 8 | pointerByte) * 813141599;

         // A set bit marks a range of 16 byte values with at least one present; only those ranges
         // send 16 more bits.
         for(int group = 0; group < 16; ++group) {
            if(readBit(decoder) == 1) {
               decoder.inUse16[group] = true;
            } else {
               decoder.inUse16[group] = false;
            }
         }

         for(int symbol = 0; symbol < 256; ++symbol) {
            decoder.inUse[symbol] = false;
         }

         for(int group = 0; group < 16; ++group) {
            if(decoder.inUse16[group]) {
               for(int offset = 0; offset < 16; ++offset) {
                  if(readBit(decoder) == 1) {
                     decoder.inUse[group * 16 + offset] = true;
                  }
               }
            }
         }

         buildSymbolMap(decoder);
         // Covers the two run symbols, the move-to-front positions and the end-of-block symbol.
         int alphabetSize = decoder.cumulativeFreq * 1435738999 + 2;
         int tableCount = readBits(3, decoder);
         int selectorCount = readBits(15, decoder);

         // Each selector is sent as a run of one bits ended by a zero, giving its position in a
         // move-to-front list of tables.
         for(int selector = 0; selector < selectorCount; ++selector) {
            int mtfIndex;
            for(mtfIndex = 0; readBit(decoder) != 0; ++mtfIndex) {
               ;
            }

            decoder.selectorsMtf[selector] = (byte)mtfIndex;
         }

         byte[] order = new byte[6];

         for(byte table = 0; table < tableCount; ++table) {
            order[table] = table;
         }

         // Undoes that move-to-front coding: the table at the given position is taken, the entries
         // before it slide back one, and it goes to the front; blockData then holds the table for
         // each 50-symbol group.
         for(int selector = 0; selector < selectorCount; ++selector) {
            byte position = decoder.selectorsMtf[selector];
            byte table = order[position];

            while(position > 0) {
               order[position] = order[position - 1];
               --position;
            }

            order[0] = table;
            decoder.blockData[selector] = table;
         }

         for(int table = 0; table < tableCount; ++table) {
            // Code lengths are delta coded: a 5-bit start, then for each symbol bit pairs where 1
            // 0 adds one and 1 1 subtracts one, until a 0 bit fixes the length. For example, start
            // 5 followed by 1 0 1 0 0 gives length 7.
            int length = readBits(5, decoder);

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               while(readBit(decoder) != 0) {
                  if(readBit(decoder) == 0) {
                     ++length;
                  } else {
                     --length;
                  }
               }

               decoder.lengths[table][symbol] = (byte)length;
            }
         }

         // Finds each table's shortest and longest code length; perm keeps the shortest so
         // decoding reads that many bits first.
         for(int table = 0; table < tableCount; ++table) {
            byte shortest = 32;
            byte longest = 0;

            for(int symbol = 0; symbol < alphabetSize; ++symbol) {
               if(decoder.lengths[table][symbol] > longest) {
                  longest = decoder.lengths[table][symbol];
               }

               if(decoder.lengths[table][symbol] < shortest) {
                  shortest = decoder.lengths[table][symbol];
               }
            }

            // The arrays land in decoder fields named unlike the parameters: codeLengths gets the
            // limits, limit gets the bases and base gets the symbol order, and the decode loop
            // reads them back in those roles.
            createDecodeTablesCopy(decoder.codeLengths[table], decoder.limit[table], decoder.base[table], decoder.lengths[table], shortest, longest, alphabetSize);
            decoder.perm[table] = shortest;
         }

         int endOfBlock = decoder.cumulativeFreq * 1435738999 + 1;
         // groupIndex starts at -1 and groupPos at 0 so the first symbol loads the first group's
         // table.
         int groupIndex = -1;
         int groupPos = 0;

         for(int symbol = 0; symbol <= 255; ++symbol) {
            decoder.mtfBase[symbol] = 0;
         }

         // Places the move-to-front list of symbol indexes 0 to 255 in the top 256 bytes of
         // blockBuffer, with groupCounts giving where each group of 16 starts; the space below
         // lets the front move down without shifting the whole list.
         int slot = 4095;

         for(int group = 15; group >= 0; --group) {
            for(int offset = 15; offset >= 0; --offset) {
               decoder.blockBuffer[slot] = (byte)(group * MAP_GROUPS + offset);
               --slot;
            }

            decoder.groupCounts[group] = slot + 1;
         }

         int count = 0;
         // A run of RUNA (0) and RUNB (1) symbols is a bijective base-2 count, least significant
         // digit first: RUNA adds runSize, RUNB adds twice runSize, so RUNB RUNA gives 2 + 2 = 4.
         runState = 0;
         runSize = 1;

         while(true) {
            if(groupPos == 0) {
               ++groupIndex;
               groupPos = GROUP_SIZE;
               byte table = decoder.blockData[groupIndex];
               minLength = decoder.perm[table];
               codeLengthTable = decoder.codeLengths[table];
               baseTable = decoder.base[table];
               limitTable = decoder.limit[table];
            }

            --groupPos;
            int bitLength = minLength;

            int code;
            // Reads the shortest code length first and appends one bit at a time while the code is
            // above the largest code of its length.
            for(code = readBits(bitLength, decoder); code > codeLengthTable[bitLength]; code = code << 1 | readBit(decoder)) {
               ++bitLength;
            }

            // Subtracting the length's offset turns the code into an index into the table's
            // symbols in length order.
            int nextSymbol = baseTable[code - limitTable[bitLength]];
            if(nextSymbol == 0 || nextSymbol == 1) {
               runState += (nextSymbol + 1) * runSize;
               runSize <<= 1;
               continue;
            }

            // A symbol other than RUNA or RUNB ends any pending run, which is written out before
            // the symbol itself is handled.
            if(runSize > 1) {
               // The run repeats the byte at the front of the move-to-front list.
               int runByte = decoder.seqToUnseq[decoder.blockBuffer[decoder.groupCounts[0]] & 255] & 255;
               // mtfBase counts how often each byte appears in the block.
               decoder.mtfBase[runByte] += runState;

               while(runState > 0) {
                  ValueType.counts[count] = runByte;
                  ++count;
                  --runState;
               }

               runSize = 1;
            }

            if(nextSymbol == endOfBlock) {
               break;
            }

            // Symbol n + 1 takes the entry at position n of the list and moves it to the front.
            int position = nextSymbol - 1;
            byte entry;
            if(position < MAP_GROUPS) {
               int front = decoder.groupCounts[0];
               entry = decoder.blockBuffer[front + position];

               while(position > 0) {
                  decoder.blockBuffer[front + position] = decoder.blockBuffer[front + position - 1];
                  --position;
               }

               decoder.blockBuffer[front] = entry;
            } else {
               // For a farther position such as 37, the entry is taken from group 2 at offset 5
               // and the gap is closed inside that group.
               int group = position / MAP_GROUPS;
               int at = decoder.groupCounts[group] + position % MAP_GROUPS;
               entry = decoder.blockBuffer[at];

               while(at > decoder.groupCounts[group]) {
                  decoder.blockBuffer[at] = decoder.blockBuffer[at - 1];
                  --at;
               }

               ++decoder.groupCounts[group];

               // Each earlier group gives its last entry to the front of the next one.
               while(group > 0) {
                  --decoder.groupCounts[group];
                  decoder.blockBuffer[decoder.groupCounts[group]] = decoder.blockBuffer[decoder.groupCounts[group - 1] + MAP_GROUPS - 1];
                  --group;
               }

               // The front moves down one slot to take the entry, so the list creeps toward the
               // start of the buffer.
               --decoder.groupCounts[0];
               decoder.blockBuffer[decoder.groupCounts[0]] = entry;
               if(decoder.groupCounts[0] == 0) {
                  // The front has reached the start of the buffer: pack the list back into the top
                  // 256 bytes.
                  slot = 4095;

                  for(int packGroup = 15; packGroup >= 0; --packGroup) {
                     for(int offset = 15; offset >= 0; --offset) {
                        decoder.blockBuffer[slot] = decoder.blockBuffer[decoder.groupCounts[packGroup] + offset];
                        --slot;
                     }

                     decoder.groupCounts[packGroup] = slot + 1;
                  }
               }
            }

            // The list holds symbol indexes; seqToUnseq turns this one into its byte.
            int symbolByte = decoder.seqToUnseq[entry & 255] & 255;
            ++decoder.mtfBase[symbolByte];
            ValueType.counts[count] = symbolByte;
            ++count;
         }

         // cftab[b] becomes the number of bytes in the block below b, where the first b goes in
         // sorted order.
         decoder.cftab[0] = 0;

         for(int symbol = 1; symbol <= 256; ++symbol) {
            decoder.cftab[symbol] = decoder.mtfBase[symbol - 1];
         }

         for(int symbol = 1; symbol <= 256; ++symbol) {
            decoder.cftab[symbol] += decoder.cftab[symbol - 1];
         }

         // Links each sorted position to the next byte of the original text, in the bits above
         // the byte itself.
         for(int index = 0; index < count; ++index) {
            int value = ValueType.counts[index] & 255;
            ValueType.counts[decoder.cftab[value]] |= index << 8;
            ++decoder.cftab[value];
         }

         // Follows the link from the original pointer to the first byte: its low 8 bits become the
         // lookahead byte and the bits above point to the next entry.
         int first = ValueType.counts[ValueType.counts[decoder.nblock * -7058017] >> 8];
         decoder.origPtr = (first >> 8) * 762756603;
         decoder.crcState = (byte)first * 1759085955;
         decoder.nInUse = -367573675;
         decoder.streamEnd = 0;
         // Stores the block's byte count, from which decodeRuns finds where the chain ends.
         decoder.selectorCount = count * 2095757303;
         decodeRuns(decoder);
         // Stops once the output budget is used up; otherwise the next block is read.
         if(decoder.bitBuffer * -1194477385 == 0) {
            moreBlocks = false;
         }
      }
   }

   static int readBits(int count, Bzip2DecoderState decoder) {
      return readBitsRaw(count, decoder);
   }

   static int readBit(Bzip2DecoderState decoder) {
      return readBitsRaw(1, decoder);
   }

   static byte readByte(Bzip2DecoderState decoder) {
      return (byte)readBitsRaw(8, decoder);
   }

   /**
    * Lists the byte values in use in order, so a symbol's index maps to its byte, and keeps
    * their number.
    */
   static void buildSymbolMap(Bzip2DecoderState decoder) {
      int used = 0;

      for(int value = 0; value < 256; ++value) {
         if(decoder.inUse[value]) {
            decoder.seqToUnseq[used] = (byte)value;
            ++used;
         }
      }

      // Keeps the count of used bytes, which sets the alphabet size and the end-of-block symbol.
      decoder.cumulativeFreq = used * -486136249;
   }

   /**
    * Builds the canonical Huffman decoding tables of one table: the symbols ordered by code
    * length, the largest code of each length, and the offset of each length's first code.
    */
   static void createDecodeTablesCopy(int[] limit, int[] base, int[] perm, byte[] lengths, byte shortest, byte longest, int alphabetSize) {
      int index = 0;

      // Lists symbols by length, and by symbol order within a length, which is the order canonical
      // codes are assigned in.
      for(int length = shortest; length <= longest; ++length) {
         for(int symbol = 0; symbol < alphabetSize; ++symbol) {
            if(lengths[symbol] == length) {
               perm[index] = symbol;
               ++index;
            }
         }
      }

      for(int length = 0; length < 23; ++length) {
         base[length] = 0;
      }

      // Counts symbols of each length one slot higher, so the prefix sums leave base[n] as the
      // number of symbols shorter than n.
      for(int symbol = 0; symbol < alphabetSize; ++symbol) {
         ++base[lengths[symbol] + 1];
      }

      for(int length = 1; length < 23; ++length) {
         base[length] += base[length - 1];
      }

      for(int length = 0; length < 23; ++length) {
         limit[length] = 0;
      }

      int code = 0;

      // Codes of each length continue from the previous length's codes doubled, and limit keeps
      // the last code of each length. With lengths A 1, B 2, C 2, limit[1] is 0 and limit[2] is 3.
      for(int length = shortest; length <= longest; ++length) {
         code += base[length + 1] - base[length];
         limit[length] = code - 1;
         code <<= 1;
      }

      // Turns base into the value to subtract from a code of that length to index perm: in the
      // example base[2] becomes 2 minus 1, so B's code 2 maps to perm[1] and C's code 3 to
      // perm[2].
      for(int length = shortest + 1; length <= longest; ++length) {
         base[length] = (limit[length - 1] + 1 << 1) - base[length];
      }
   }
}
