/*
 * Decodes compressed sound samples in the Vorbis style into signed 8-bit PCM wrapped in a
 * PcmSample. A setup entry is read once into static fields by a readSetup method, through
 * ensureSetupLoaded, and every instance shares it: the two block sizes, the inverse-MDCT twiddle
 * tables for each size, and the codebook, floor, residue, mapping and mode arrays. Each instance's
 * own header supplies channel count, output length, rate, loop data and the list of packets.
 * decodeSamples walks the packets in order; decodePacket reads a mode, decodes floor and residue
 * into a float block, runs the inverse MDCT and window, and overlap-adds the result with the half
 * block saved from the previous packet. Setup must be loaded before any packet is decoded, and
 * per-instance cursor fields let a decode stop when the caller's budget runs out and resume on the
 * next call.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisSample;

/**
 * Each instance owns one sample's packets, its decoding cursor and its overlap state, while the
 * tables and decoder objects it reads are static and are replaced as a whole whenever a readSetup
 * method runs.
 */
public class VorbisSample extends LinkedNode implements RSVorbisSample {
   int channels;
   /**
    * Byte count of the decoded output: decodeSamples allocates outputBuffer with this length and
    * cuts the last packets' output to fit it.
    */
   int sampleLength;
   int sampleRate;
   /**
    * Loop point passed unchanged to PcmSample; the header stores a looping sample's offset as its
    * bitwise complement, which the header readers undo.
    */
   int loopOffset;
   /**
    * Set only when the header's stored loop value was negative.
    */
   boolean looping;
   /**
    * One byte array per packet, in decoding order; the decodePacket methods take an index into
    * this array.
    */
   byte[][] packets;
   /**
    * Non-null while a decode is in progress; null tells decodeSamples to reset the cursor and
    * overlap state and start again from packet 0.
    */
   byte[] outputBuffer;
   /**
    * Next write index in outputBuffer, kept across calls so a budget-limited decode resumes where
    * it stopped.
    */
   int outputPos;
   /**
    * Index of the next packet to decode, also kept across calls.
    */
   int blockIndex;
   /**
    * Block produced by the previous decodePacket call; its second half supplies the tail that is
    * overlap-added into the next output.
    */
   float[] prevOutput;
   /**
    * Size of the previous block; zero means no packet has been decoded yet, so the next
    * decodePacket returns null instead of samples.
    */
   int prevBlockSize;
   /**
    * When true, the previous block's tail is not added to the next output; it is set after a
    * packet whose floor's isFlaggedChecked result was false.
    */
   boolean prevWindowFlag;
   /**
    * How many samples of the previous block, counted from its middle, reach into the next output:
    * that block's rightEnd minus half its size.
    */
   int prevOverlap;
   /**
    * Working block for the packet being decoded; replaced by a fresh array at the start of each
    * decodePacket call.
    */
   float[] currentBuffer;
   /**
    * Single reader used by the readSetup methods; packet decoding creates its own reader per call
    * instead.
    */
   static BitReader bitReader = new BitReader();
   /**
    * Both block sizes are powers of two built from a 4-bit exponent in the setup data, so each
    * lies between 1 and 32768 samples.
    */
   static int shortBlockSize;
   static int longBlockSize;
   /**
    * Twiddle tables for the inverse MDCT, one set per block size; decodePacket picks the short or
    * long set from the mode's block flag, and each table's length was derived from that size.
    */
   static float[] shortSinTable;
   static float[] shortCosTable;
   static float[] shortFoldTable;
   static int[] shortBitReverse;
   static float[] longSinTable;
   static float[] longCosTable;
   static float[] longFoldTable;
   static int[] longBitReverse;
   /**
    * Setup objects shared by all samples; decodePacket reaches floors and residues through index
    * arrays held by the chosen mapping.
    */
   static Codebook[] codebooks;
   static Curve[] floors;
   static VorbisResidueDecoder[] residues;
   static VorbisMapping[] mappings;
   /**
    * Per-mode block-size flag, paired by index with modeMappings; the number of modes also fixes
    * how many bits a packet's mode number takes.
    */
   static boolean[] modeBlockFlags;
   static int[] modeMappings;
   /**
    * Set once the setup entry has been parsed, so the ensureSetupLoaded methods stop reading the
    * entry after one of them succeeds.
    */
   static boolean initialized = false;

   /**
    * Parses the shared setup from the start of the given bytes and fills every static decoding
    * field. The order of reads below is the layout of the data, so moving any read misaligns
    * everything after it. Tables for both block sizes are rebuilt, and previously built tables and
    * objects are replaced rather than merged.
    */
   static void readSetup(byte[] data) {
      BitReader reader = bitReader;
      reader.setData(data, 0, (byte) -117);
      // The value read is an exponent: a field of 8 gives 256 and a field of 11 gives 2048; the
      // short size comes first and the long size second.
      shortBlockSize = 1 << reader.readBits(4, (byte) -108);
      longBlockSize = 1 << reader.readBits(4, (byte) -31);

      // Pass 0 builds the short-size tables and pass 1 the long-size ones, using the same formulas
      // with N set to that block size.
      for (int pass = 0; pass < 2; pass++) {
         int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
         int halfSize = blockSize >> 1;
         int quarterSize = blockSize >> 2;
         int eighthSize = blockSize >> 3;
         // Holds N/4 (cos, -sin) pairs of angle 4πi/N, the rotations used by the butterfly steps
         // in decodePacket; for N = 256, pair 16 has angle π/4 and holds about (0.7071, -0.7071).
         float[] cosTable = new float[halfSize];

         for (int i = 0; i < quarterSize; i++) {
            cosTable[2 * i] = (float) Math.cos((double) (4 * i) * 3.141592653589793D / (double) blockSize);
            cosTable[2 * i + 1] = -((float) Math.sin((double) (4 * i) * 3.141592653589793D / (double) blockSize));
         }

         // Holds N/4 (cos, sin) pairs of angle (2i+1)π/(2N), used by the last rotation of the
         // inverse MDCT; for N = 256, pair 0 has angle π/512.
         float[] sinTable = new float[halfSize];

         for (int i = 0; i < quarterSize; i++) {
            sinTable[2 * i] = (float) Math.cos((double) (2 * i + 1) * 3.141592653589793D / (double) (2 * blockSize));
            sinTable[2 * i + 1] = (float) Math.sin((double) (2 * i + 1) * 3.141592653589793D / (double) (2 * blockSize));
         }

         // Holds N/8 (cos, -sin) pairs of angle (4i+2)π/N for the fold step of the inverse MDCT;
         // for N = 256, pair 0 has angle π/128.
         float[] foldTable = new float[quarterSize];

         for (int i = 0; i < eighthSize; i++) {
            foldTable[2 * i] = (float) Math.cos((double) (4 * i + 2) * 3.141592653589793D / (double) blockSize);
            foldTable[2 * i + 1] = -((float) Math.sin((double) (4 * i + 2) * 3.141592653589793D / (double) blockSize));
         }

         // N/8 entries, one per eight-float group, used by the permutation step in decodePacket;
         // each entry is BitUtil.reverseBits of its index with the bit count computed next.
         int[] bitReverse = new int[eighthSize];
         int bits = ScriptOpcodes2.floorLog2(eighthSize - 1, (byte) -67);

         for (int i = 0; i < eighthSize; i++) {
            bitReverse[i] = BitUtil.reverseBits(i, bits, -1171963393);
         }

         // Publishes the finished tables to the long or short statics; no other state is kept
         // between the two passes.
         if (pass != 0) {
            longCosTable = cosTable;
            longSinTable = sinTable;
            longFoldTable = foldTable;
            longBitReverse = bitReverse;
         } else {
            shortCosTable = cosTable;
            shortSinTable = sinTable;
            shortFoldTable = foldTable;
            shortBitReverse = bitReverse;
         }
      }

      // Counts are stored as n minus one, so this 8-bit field allows 1 to 256 codebooks.
      int codebookCount = reader.readBits(8, (byte) -74) + 1;
      codebooks = new Codebook[codebookCount];

      // One object per count, each constructed with no arguments.
      for (int i = 0; i < codebookCount; i++) {
         codebooks[i] = new Codebook();
      }

      // time-domain transforms are skipped
      int timeCount = reader.readBits(6, (byte) -88) + 1;

      // Each entry is still read as 16 bits and dropped, so that the floor count which follows
      // starts at the right bit.
      for (int i = 0; i < timeCount; i++) {
         reader.readBits(16, (byte) -36);
      }

      // Same n-minus-one form in 6 bits, giving 1 to 64 floors; residues, mappings and modes below
      // use the same form.
      int floorCount = reader.readBits(6, (byte) -9) + 1;
      floors = new Curve[floorCount];

      for (int i = 0; i < floorCount; i++) {
         floors[i] = new Curve();
      }

      int residueCount = reader.readBits(6, (byte) -70) + 1;
      residues = new VorbisResidueDecoder[residueCount];

      for (int i = 0; i < residueCount; i++) {
         residues[i] = new VorbisResidueDecoder();
      }

      // Mode entries read below index into this array, so their stored mapping numbers must be
      // below this count.
      int mappingCount = reader.readBits(6, (byte) -66) + 1;
      mappings = new VorbisMapping[mappingCount];

      for (int i = 0; i < mappingCount; i++) {
         mappings[i] = new VorbisMapping();
      }

      // The mode count also sets the bit width of the mode number in each packet, which
      // decodePacket derives from the length of modeMappings.
      int modeCount = reader.readBits(6, (byte) -103) + 1;
      modeBlockFlags = new boolean[modeCount];
      modeMappings = new int[modeCount];

      for (int i = 0; i < modeCount; i++) {
         // A set bit makes packets of this mode use the long block size and read the two neighbour
         // flags.
         modeBlockFlags[i] = reader.readBit(-1522934542) != 0;
         // Two 16-bit mode fields are read and discarded to keep the reader aligned with the
         // mapping index that follows.
         reader.readBits(16, (byte) -55);
         reader.readBits(16, (byte) -56);
         // 8-bit mapping index used directly on mappings by decodePacket.
         modeMappings[i] = reader.readBits(8, (byte) -87);
      }

   }

   /**
    * Converts a packed 32-bit value into a float laid out as sign bit, 10-bit exponent and 21-bit
    * mantissa, computing ±mantissa × 2^(exponent − 788). The sign is kept apart from the magnitude
    * instead of using two's complement: 0x62800001 has exponent field 788 and mantissa 1, giving
    * 1.0, and the same bits with the top bit set give -1.0.
    */
   static float unpackFloat(int value) {
      int mantissa = value & 0x1fffff;
      int sign = value & 0x80000000;
      // The mask clears the sign bit before the shift, so the arithmetic shift cannot spread it
      // into the exponent, which therefore stays in 0..1023.
      int exponent = (value & 0x7fe00000) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float) ((double) mantissa * Math.pow(2.0D, exponent - 788));
   }

   static float unpackFloatMasked(int value) {
      int mantissa = value & 0x862b6864;
      int sign = value & 0x85de8f2c;
      int exponent = (value & 0x82c805a0) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float) ((double) mantissa * Math.pow(2.0D, exponent - 1122057022));
   }

   /**
    * Same bit layout and formula as unpackFloat: 0xE2800002 has the sign bit set, exponent field
    * 788 and mantissa 2, so the result is -2.0.
    */
   static float unpackFloatB(int value) {
      int mantissa = value & 0x1fffff;
      int sign = value & 0x80000000;
      int exponent = (value & 0x7fe00000) >> 21;
      if (sign != 0) {
         mantissa = -mantissa;
      }

      return (float) ((double) mantissa * Math.pow(2.0D, exponent - 788));
   }

   /**
    * Decodes the packet at packetIndex into a block and returns the span of signal that is now
    * complete, or null when prevBlockSize is 0 because nothing can be overlapped yet. The returned
    * length is a quarter of the previous plus the current block size. It reads the static setup,
    * so setup must already be loaded, and it rewrites the prev* fields, so packets must be passed
    * in order for the overlap to line up.
    */
   float[] decodePacket(int packetIndex) {
      // A new reader per call keeps this packet's bit position separate from the shared setup
      // reader.
      BitReader reader = new BitReader();
      reader.setData(this.packets[packetIndex], 0, (byte) -42);
      // A fresh zeroed long-size array, so values from earlier packets never reach this block,
      // even when it is short.
      this.currentBuffer = new float[longBlockSize];
      // Leading bit is read and ignored before the mode number.
      reader.readBit(-1573770014);
      // The width of the mode number comes from the mode count, and its value indexes both mode
      // arrays.
      int mode = reader.readBits(ScriptOpcodes2.floorLog2(modeMappings.length - 1, (byte) -10), (byte) -43);
      boolean longBlock = modeBlockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      // Only long blocks carry the two neighbour flags; for short blocks they stay false, and
      // every later use also requires longBlock.
      if (longBlock) {
         prevLong = reader.readBit(-2042250879) != 0;
         nextLong = reader.readBit(-1457293567) != 0;
      }

      int half = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftHalf;
      // A long block next to a short one gets a narrow left window centred on its quarter point:
      // with long 2048 and short 256 this gives leftStart 448, leftEnd 576 and leftHalf 128.
      // Otherwise the window runs from 0 to half the block.
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftHalf = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = half;
         leftHalf = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightHalf;
      // Mirrors the left case around the three-quarter point: with 2048 and 256, rightStart is
      // 1472, rightEnd 1600 and rightHalf 128. Otherwise the window covers the whole second half.
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightHalf = shortBlockSize >> 1;
      } else {
         rightStart = half;
         rightEnd = blockSize;
         rightHalf = blockSize >> 1;
      }

      // The mode names a mapping, and that mapping's magnitudes entry at position couplingSteps
      // picks the floor for this packet.
      VorbisMapping mapping = mappings[modeMappings[mode]];
      int step = mapping.couplingSteps;
      int floorIndex = mapping.magnitudes[step];
      Curve curve = floors[floorIndex];
      // The floor is decoded before the residues because both read from the same packet reader in
      // sequence.
      Resampler floor = curve.decodeFloor(reader);
      // Passed to each residue decoder to tell it that the floor's isFlaggedChecked result was
      // false.
      boolean floorUnused = !floor.isFlaggedChecked((byte) -26);

      // Each residue listed in the mapping's angles array writes into the first blockSize/2
      // entries of currentBuffer.
      for (int i = 0; i < mapping.mappingCount; i++) {
         residues[mapping.angles[i]].decodeStrided(this.currentBuffer, blockSize >> 1, floorUnused, reader);
      }

      // When flagged, the floor renders over that same first half after the residues have filled
      // it.
      if (floor.isFlaggedChecked((byte) -117)) {
         step = mapping.couplingSteps;
         floorIndex = mapping.magnitudes[step];
         floor.renderSamples(this.currentBuffer, blockSize >> 1, 1760129429);
      }

      // When unflagged, the second half is cleared and the transform and window are skipped. The
      // overlap step then adds nothing from this block, and the next call skips its tail, so the
      // packet adds silence on both sides.
      if (!floor.isFlaggedChecked((byte) -7)) {
         for (int i = blockSize >> 1; i < blockSize; i++) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse MDCT
         int halfSize = blockSize >> 1;
         // Quarter and eighth sizes drive the loop counts below; with N = 256 they are 64 and 32.
         int quarterSize = blockSize >> 2;
         int eighthSize = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         // Halves the spectrum values before the transform.
         for (int i = 0; i < halfSize; i++) {
            buffer[i] *= 0.5F;
         }

         // Fills the upper half with a negated mirror, buffer[N-1-j] = -buffer[j]: with N = 256,
         // buffer[128] = -buffer[127] and buffer[255] = -buffer[0]. The next step reads both
         // halves.
         for (int i = halfSize; i < blockSize; i++) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         // All four tables must belong to the same size as N, since their lengths and angles were
         // built from it.
         float[] cosTable = longBlock ? longCosTable : shortCosTable;
         float[] sinTable = longBlock ? longSinTable : shortSinTable;
         float[] foldTable = longBlock ? longFoldTable : shortFoldTable;
         int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

         // First rotation: differences between entries mirrored about the block end are rotated by
         // cosTable pair i and written over the upper operands, leaving the lower slots for the
         // next step.
         for (int i = 0; i < quarterSize; i++) {
            float diff0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            float diff1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            float cos = cosTable[2 * i];
            float sin = cosTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = diff0 * cos - diff1 * sin;
            buffer[blockSize - 4 * i - 3] = diff0 * sin + diff1 * cos;
         }

         // Sum-and-rotate on the odd slots: each upper-half pair receives the sum, and the lower
         // pair receives the rotated difference, using cosTable pairs walked backward from the
         // table's end.
         for (int i = 0; i < eighthSize; i++) {
            float upper3 = buffer[halfSize + 3 + 4 * i];
            float upper1 = buffer[halfSize + 1 + 4 * i];
            float lower3 = buffer[4 * i + 3];
            float lower1 = buffer[4 * i + 1];
            buffer[halfSize + 3 + 4 * i] = upper3 + lower3;
            buffer[halfSize + 1 + 4 * i] = upper1 + lower1;
            float cos = cosTable[halfSize - 4 - 4 * i];
            float sin = cosTable[halfSize - 3 - 4 * i];
            buffer[4 * i + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
            buffer[4 * i + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
         }

         // The loop below runs this value minus three stages.
         int log2 = ScriptOpcodes2.floorLog2(blockSize - 1, (byte) -39);

         // Each stage halves the span and doubles the groups. With N = 256, stage 0 has span 64, 2
         // groups, 16 butterflies per group and a twiddle stride of 8 floats, and stage 1 has span
         // 32, 4 groups, 8 butterflies and stride 16.
         for (int stage = 0; stage < log2 - 3; stage++) {
            int span = blockSize >> stage + 2;
            int twiddleStep = 8 << stage;

            for (int group = 0; group < 2 << stage; group++) {
               // top and bottom are exclusive end indices of two adjacent spans counted down from
               // the block end; the butterflies walk both spans downward in steps of four.
               int top = blockSize - span * 2 * group;
               int bottom = blockSize - span * (2 * group + 1);

               for (int k = 0; k < blockSize >> stage + 4; k++) {
                  int offset = 4 * k;
                  float top1 = buffer[top - 1 - offset];
                  float top3 = buffer[top - 3 - offset];
                  float bottom1 = buffer[bottom - 1 - offset];
                  float bottom3 = buffer[bottom - 3 - offset];
                  buffer[top - 1 - offset] = top1 + bottom1;
                  buffer[top - 3 - offset] = top3 + bottom3;
                  // Stepping the twiddle index by 8 << stage keeps the angle spacing matched to
                  // this stage's span.
                  float cos = cosTable[k * twiddleStep];
                  float sin = cosTable[k * twiddleStep + 1];
                  buffer[bottom - 1 - offset] = (top1 - bottom1) * cos - (top3 - bottom3) * sin;
                  buffer[bottom - 3 - offset] = (top3 - bottom3) * cos + (top1 - bottom1) * sin;
               }
            }
         }

         // Reorders eight-float groups into bit-reversed order, moving only the odd slots that
         // hold live data.
         for (int i = 1; i < eighthSize - 1; i++) {
            int reversed = bitReverse[i];
            // The i < reversed test makes each pair swap once, since swapping again from the
            // partner index would undo it.
            if (i < reversed) {
               int from = 8 * i;
               int to = 8 * reversed;
               float swap1 = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap1;
               float swap3 = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap3;
               float swap5 = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap5;
               float swap7 = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap7;
            }
         }

         // Gathers the odd slots into the first half. Forward order is required: each write to
         // index i comes after the read of 2i+1, and every later read uses a larger index, so no
         // value is overwritten before it is read.
         for (int i = 0; i < halfSize; i++) {
            buffer[i] = buffer[2 * i + 1];
         }

         // Spreads the gathered values into the upper half as reversed pairs. Reads stay below N/2
         // and writes stay at or above N/2, so the iterations do not interfere.
         for (int i = 0; i < eighthSize; i++) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarterSize - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarterSize - 2 - 2 * i] = buffer[4 * i + 3];
         }

         // Fold step: each pair in the upper half is combined with its mirror from the block end,
         // rotated by foldTable, and both results are written back as halved sums.
         for (int i = 0; i < eighthSize; i++) {
            float cos = foldTable[2 * i];
            float sin = foldTable[2 * i + 1];
            float even = buffer[halfSize + 2 * i];
            float odd = buffer[halfSize + 2 * i + 1];
            float mirrorEven = buffer[blockSize - 2 - 2 * i];
            float mirrorOdd = buffer[blockSize - 1 - 2 * i];
            float rotatedA = sin * (even - mirrorEven) + cos * (odd + mirrorOdd);
            buffer[halfSize + 2 * i] = (even + mirrorEven + rotatedA) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (even + mirrorEven - rotatedA) * 0.5F;
            float rotatedB = sin * (odd + mirrorOdd) - cos * (even - mirrorEven);
            buffer[halfSize + 2 * i + 1] = (odd - mirrorOdd + rotatedB) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-odd + mirrorOdd + rotatedB) * 0.5F;
         }

         // Final rotation by sinTable: it produces N/2 values, filling buffer[i] from the front
         // and buffer[halfSize-1-i] from the back, both read from the upper half.
         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[2 * i + halfSize] * sinTable[2 * i] + buffer[2 * i + 1 + halfSize] * sinTable[2 * i + 1];
            buffer[halfSize - 1 - i] = buffer[2 * i + halfSize] * sinTable[2 * i + 1] - buffer[2 * i + 1 + halfSize] * sinTable[2 * i];
         }

         // This loop and the next three expand the N/2 values into a full N-sample block, and
         // their order matters: this one saves the negated first quarter into the last quarter
         // before the next loop overwrites the first quarter.
         for (int i = 0; i < quarterSize; i++) {
            buffer[blockSize - quarterSize + i] = -buffer[i];
         }

         // The first quarter takes the values of the second quarter.
         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[quarterSize + i];
         }

         // The second quarter becomes a reversed, negated copy of what the first quarter now
         // holds.
         for (int i = 0; i < quarterSize; i++) {
            buffer[quarterSize + i] = -buffer[quarterSize - i - 1];
         }

         // The third quarter is the reversed last quarter written three loops earlier; the last
         // quarter keeps the values set there.
         for (int i = 0; i < quarterSize; i++) {
            buffer[halfSize + i] = buffer[blockSize - i - 1];
         }

         // apply the Vorbis window to both overlap regions
         for (int i = leftStart; i < leftEnd; i++) {
            // Power-sine rise from near 0 to near 1: with leftHalf 128, the first sample is scaled
            // by about 0.00006 and offset 64 by about 0.71. Samples below leftStart are left as
            // they are but never added to output, and samples between the two windows keep full
            // weight.
            float weight = (float) Math.sin((i - leftStart + 0.5D) / leftHalf * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }

         for (int i = rightStart; i < rightEnd; i++) {
            // Adding π/2 turns the inner sine into a cosine, so this window falls. At mirrored
            // positions the squares of the rising and falling factors add to 1, which is what lets
            // overlap-added neighbours sum back to the signal level.
            float weight = (float) Math.sin((i - rightStart + 0.5D) / rightHalf * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }
      }

      // Stays null for the first packet of a decode, when prevBlockSize is 0.
      float[] output = null;
      if (this.prevBlockSize > 0) {
         // The + binds before >>, so the length is (previous + current) / 4: two 2048 blocks give
         // 1024, two 256 blocks give 128, and a 256 block after a 2048 block gives 576.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if (!this.prevWindowFlag) {
            // Adds the previous block's samples from its middle onward. A long block that flagged
            // a short neighbour left prevOverlap at 576, matching the 576-sample output above; the
            // loop relies on those flags agreeing with the actual neighbour sizes.
            for (int i = 0; i < this.prevOverlap; i++) {
               int source = (this.prevBlockSize >> 1) + i;
               output[i] += this.prevOutput[source];
            }
         }

         // The current first half is placed so that it ends at the end of output. With a previous
         // 256 block and a current 2048 block flagged with a short neighbour, output is 576 long
         // and i starts at 448, which lands on output[0] and lines up both windows.
         if (floor.isFlaggedChecked((byte) -107)) {
            for (int i = leftStart; i < blockSize >> 1; i++) {
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      // Keeps this block as prevOutput for the next call; the array handed back to currentBuffer
      // is replaced at the start of that call.
      float[] previous = this.prevOutput;
      this.prevOutput = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // Counts this block's samples from its middle up to rightEnd: 1024 for a 2048 block with a
      // full right window, 576 when that window is narrowed to end at 1600.
      this.prevOverlap = rightEnd - (blockSize >> 1);
      // Records whether the next call must skip this block's tail.
      this.prevWindowFlag = !floor.isFlaggedChecked((byte) -125);
      return output;
   }

   /**
    * Decodes packets into outputBuffer until all are done, then returns the finished PcmSample and
    * clears the working state. When non-null, remaining is a one-element budget reduced by the
    * bytes written; once it is zero or less the method returns null and keeps its position, so a
    * later call with a fresh budget continues from the next packet. A null array means no limit.
    */
   PcmSample decodeSamples(int[] remaining) {
      // An exhausted budget returns before any state is touched.
      if (remaining != null && remaining[0] <= 0) {
         return null;
      } else {
         // A null outputBuffer marks a new decode: the cursor and overlap state are reset, and the
         // output is sized from the header's sampleLength.
         if (this.outputBuffer == null) {
            this.prevBlockSize = 0;
            this.prevOutput = new float[longBlockSize];
            this.outputBuffer = new byte[this.sampleLength];
            this.outputPos = 0;
            this.blockIndex = 0;
         }

         while (this.blockIndex < this.packets.length) {
            // The budget is checked only before each packet, so it can end negative by up to one
            // packet's output.
            if (remaining != null && remaining[0] <= 0) {
               return null;
            }

            float[] samples = this.decodePacket(this.blockIndex);
            // Null comes back for the first packet, which only primes the overlap state.
            if (samples != null) {
               int position = this.outputPos;
               int length = samples.length;
               // Output is cut so the total never passes sampleLength; packets decoded after the
               // buffer is full still run but write nothing.
               if (length > this.sampleLength - position) {
                  length = this.sampleLength - position;
               }

               for (int i = 0; i < length; i++) {
                  // Maps a float around 0 to an integer around 128: 0.5 gives 192, which is stored
                  // as 64 after the final subtraction.
                  int value = (int) (128.0F + samples[i] * 128.0F);
                  // Values outside 0..255 have bits above the low byte set. For a negative value
                  // ~value is non-negative and the shift gives 0; above 255 it gives -1, and -1 −
                  // 128 casts to byte 127, the same as 255 − 128. So 1.0 is stored as 127 and -1.5
                  // as -128.
                  if ((value & -256) != 0) {
                     value = ~value >> 31;
                  }

                  this.outputBuffer[position++] = (byte) (value - 128);
               }

               // Charges the budget with the bytes this packet wrote.
               if (remaining != null) {
                  remaining[0] -= position - this.outputPos;
               }

               this.outputPos = position;
            }

            // Advances even when a packet produced no output, so the priming packet is not decoded
            // twice.
            this.blockIndex++;
         }

         // Drops the working buffers; with outputBuffer null again, a later call starts over from
         // packet 0.
         this.prevOutput = null;
         byte[] data = this.outputBuffer;
         this.outputBuffer = null;
         return new PcmSample(this.channels, data, this.sampleRate, this.loopOffset, this.looping);
      }
   }

   /**
    * Reads and parses the setup from archive entry (0, 0) until one attempt succeeds. It returns
    * false while that entry is unavailable and leaves initialized false, so the next call tries
    * again.
    */
   static boolean ensureSetupLoaded(Archive archive) {
      if (!initialized) {
         byte[] data = archive.readEntry(0, 0, (byte) 12);
         if (data == null) {
            return false;
         }

         readSetup(data);
         initialized = true;
      }

      return true;
   }

   /**
    * Same check and load as ensureSetupLoaded, sharing its initialized flag, so whichever of these
    * methods succeeds first does the parse for all of them.
    */
   static boolean ensureSetupLoadedB(Archive archive) {
      if (!initialized) {
         byte[] data = archive.readEntry(0, 0, (byte) 12);
         if (data == null) {
            return false;
         }

         readSetup(data);
         initialized = true;
      }

      return true;
   }

   /**
    * Shares the initialized flag with the other two loaders, so it parses only while none of them
    * has succeeded.
    */
   static boolean ensureSetupLoadedC(Archive archive) {
      if (!initialized) {
         byte[] data = archive.readEntry(0, 0, (byte) 12);
         if (data == null) {
            return false;
         }

         readSetup(data);
         initialized = true;
      }

      return true;
   }

   /**
    * Parses only the sample's own header through readHeaderC; the static setup is not needed until
    * decoding starts.
    */
   VorbisSample(byte[] data) {
      this.readHeaderC(data);
   }

   /**
    * Returns the sample at (group, file), or null. When the setup entry is unavailable, the
    * archive is told through markMissing for this group and file and the sample entry is not
    * requested; when only the sample entry is missing, null is returned without that call.
    */
   static VorbisSample loadSample(Archive archive, int group, int file) {
      if (!ensureSetupLoaded(archive)) {
         archive.markMissing(group, file, -1778976496);
         return null;
      } else {
         byte[] data = archive.readEntry(group, file, (byte) 12);
         if (data == null) {
            return null;
         } else {
            return new VorbisSample(data);
         }
      }
   }

   /**
    * Follows the same steps as loadSample, including the setup check through ensureSetupLoaded and
    * the markMissing call when it fails.
    */
   static VorbisSample loadSampleB(Archive archive, int group, int file) {
      if (!ensureSetupLoaded(archive)) {
         archive.markMissing(group, file, -167980591);
         return null;
      } else {
         byte[] data = archive.readEntry(group, file, (byte) 12);
         if (data == null) {
            return null;
         } else {
            return new VorbisSample(data);
         }
      }
   }

   /**
    * Reads the sample header from a PacketBuffer: channels, sampleLength, sampleRate and loop
    * offset as variable-length integers, then the packet count, then each packet as a length
    * followed by that many bytes.
    */
   void readHeader(byte[] data) {
      PacketBuffer buffer = new PacketBuffer(data);
      this.channels = buffer.readVarInt(1485420466);
      this.sampleLength = buffer.readVarInt(-9963703);
      this.sampleRate = buffer.readVarInt(-624287364);
      this.loopOffset = buffer.readVarInt(-599608746);
      // A negative stored offset means the sample loops, and its bitwise complement is the real
      // offset: -101 gives 100.
      if (this.loopOffset < 0) {
         this.loopOffset = this.loopOffset ^ -1;
         this.looping = true;
      }

      int packetCount = buffer.readVarInt(2080725844);
      this.packets = new byte[packetCount][];

      for (int i = 0; i < packetCount; i++) {
         int length = 0;

         int chunk;
         // A packet length is a sum of bytes that ends at the first byte below 255: 255, 255, 10
         // give 520, and a single 0 gives an empty packet.
         do {
            chunk = buffer.readByte(-1729056105);
            length += chunk;
         } while (chunk >= 255);

         byte[] packet = new byte[length];
         buffer.readBytes(packet, 0, length, 1346844178);
         this.packets[i] = packet;
      }

   }

   /**
    * Reads channels, sampleLength, sampleRate, loop offset and packet count in the same order as
    * readHeader, and treats a negative loop offset the same way.
    */
   void readHeaderB(byte[] data) {
      PacketBuffer buffer = new PacketBuffer(data);
      this.channels = buffer.readVarInt(206484052);
      this.sampleLength = buffer.readVarInt(1288329775);
      this.sampleRate = buffer.readVarInt(-395405973);
      this.loopOffset = buffer.readVarInt(753930258);
      if (this.loopOffset < 0) {
         this.loopOffset = this.loopOffset ^ -1;
         this.looping = true;
      }

      int packetCount = buffer.readVarInt(1028734712);
      this.packets = new byte[packetCount][];

      for (int i = 0; i < packetCount; i++) {
         int length = 0;

         int chunk;
         do {
            chunk = buffer.readByte(-1910105171);
            length += chunk;
         } while (chunk >= 684047277);

         byte[] packet = new byte[length];
         buffer.readBytes(packet, 0, length, -601117420);
         this.packets[i] = packet;
      }

   }

   /**
    * Keeps the same budget handling, lazy reset and cursor fields as decodeSamples, and calls
    * decodePacket for each packet.
    */
   PcmSample decodeSamplesB(int[] remaining) {
      if (remaining != null && remaining[0] <= 0) {
         return null;
      } else {
         // Resetting prevBlockSize to 0 here makes the first decodePacket call return null and
         // only prime prevOutput.
         if (this.outputBuffer == null) {
            this.prevBlockSize = 0;
            this.prevOutput = new float[longBlockSize];
            this.outputBuffer = new byte[this.sampleLength];
            this.outputPos = 0;
            this.blockIndex = 0;
         }

         while (this.blockIndex < this.packets.length) {
            // A null return here leaves blockIndex and outputPos in place, so the next call picks
            // up at the same packet.
            if (remaining != null && remaining[0] <= 0) {
               return null;
            }

            float[] samples = this.decodePacket(this.blockIndex);
            if (samples != null) {
               int position = this.outputPos;
               int length = samples.length;
               // Limits the copy to the space left before sampleLength.
               if (length > this.sampleLength - position) {
                  length = this.sampleLength - position;
               }

               for (int i = 0; i < length; i++) {
                  int value = (int) (128.0F + samples[i] * 128.0F);
                  if ((value & 0x149fce29) != 0) {
                     value = ~value >> 31;
                  }

                  this.outputBuffer[position++] = (byte) (value - 955070469);
               }

               // Subtracts the number of bytes this packet added.
               if (remaining != null) {
                  remaining[0] -= position - this.outputPos;
               }

               this.outputPos = position;
            }

            this.blockIndex++;
         }

         // With outputBuffer cleared, the next call begins a fresh decode from packet 0.
         this.prevOutput = null;
         byte[] data = this.outputBuffer;
         this.outputBuffer = null;
         return new PcmSample(this.channels, data, this.sampleRate, this.loopOffset, this.looping);
      }
   }

   /**
    * Runs the same sequence of reads, floor and residue decoding, inverse MDCT, windowing and
    * overlap as decodePacket on the packet at packetIndex, and updates the same prev* fields, so
    * it also needs packets in order.
    */
   float[] decodePacketB(int packetIndex) {
      BitReader reader = new BitReader();
      reader.setData(this.packets[packetIndex], 0, (byte) 31);
      // Allocated at long size even for short blocks, so both kinds fit the same array.
      this.currentBuffer = new float[longBlockSize];
      reader.readBit(-1819935756);
      // With four modes the stored count is 4 and its length is used to size this read.
      int mode = reader.readBits(ScriptOpcodes2.floorLog2(modeMappings.length - 1, (byte) -105), (byte) -95);
      boolean longBlock = modeBlockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if (longBlock) {
         prevLong = reader.readBit(-817068724) != 0;
         nextLong = reader.readBit(-706553854) != 0;
      }

      int half = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftHalf;
      // With long 1024 and short 128, a short predecessor gives leftStart 224, leftEnd 288 and
      // leftHalf 64.
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftHalf = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = half;
         leftHalf = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightHalf;
      // With the same sizes, a short successor gives rightStart 736, rightEnd 800 and rightHalf
      // 64.
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightHalf = shortBlockSize >> 1;
      } else {
         rightStart = half;
         rightEnd = blockSize;
         rightHalf = blockSize >> 1;
      }

      VorbisMapping mapping = mappings[modeMappings[mode]];
      int step = mapping.couplingSteps;
      int floorIndex = mapping.magnitudes[step];
      Curve curve = floors[floorIndex];
      // The floor reads its data from the packet reader before any residue.
      Resampler floor = curve.decodeFloor(reader);
      boolean floorUnused = !floor.isFlaggedChecked((byte) 36);

      for (int i = 0; i < mapping.mappingCount; i++) {
         residues[mapping.angles[i]].decodeStrided(this.currentBuffer, blockSize >> 1, floorUnused, reader);
      }

      if (floor.isFlaggedChecked((byte) -71)) {
         step = mapping.couplingSteps;
         floorIndex = mapping.magnitudes[step];
         floor.renderSamples(this.currentBuffer, blockSize >> 1, 1744321340);
      }

      // Skips the transform entirely; the overlap and prevWindowFlag steps below then leave this
      // packet out of the signal.
      if (!floor.isFlaggedChecked((byte) -60)) {
         for (int i = blockSize >> 1; i < blockSize; i++) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse MDCT
         int halfSize = blockSize >> 1;
         int quarterSize = blockSize >> 2;
         int eighthSize = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         for (int i = 0; i < halfSize; i++) {
            buffer[i] *= 0.5F;
         }

         // Builds the negated mirror that the first rotation reads from.
         for (int i = halfSize; i < blockSize; i++) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         float[] cosTable = longBlock ? longCosTable : shortCosTable;
         float[] sinTable = longBlock ? longSinTable : shortSinTable;
         float[] foldTable = longBlock ? longFoldTable : shortFoldTable;
         int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

         for (int i = 0; i < quarterSize; i++) {
            float diff0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            float diff1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            float cos = cosTable[2 * i];
            float sin = cosTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = diff0 * cos - diff1 * sin;
            buffer[blockSize - 4 * i - 3] = diff0 * sin + diff1 * cos;
         }

         for (int i = 0; i < eighthSize; i++) {
            float upper3 = buffer[halfSize + 3 + 4 * i];
            float upper1 = buffer[halfSize + 1 + 4 * i];
            float lower3 = buffer[4 * i + 3];
            float lower1 = buffer[4 * i + 1];
            buffer[halfSize + 3 + 4 * i] = upper3 + lower3;
            buffer[halfSize + 1 + 4 * i] = upper1 + lower1;
            float cos = cosTable[halfSize - 4 - 4 * i];
            float sin = cosTable[halfSize - 3 - 4 * i];
            buffer[4 * i + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
            buffer[4 * i + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
         }

         int log2 = ScriptOpcodes2.floorLog2(blockSize - 1, (byte) -91);

         // With N = 2048, stage 0 has span 512, 2 groups, 128 butterflies per group and twiddle
         // stride 8.
         for (int stage = 0; stage < log2 - 3; stage++) {
            int span = blockSize >> stage + 2;
            int twiddleStep = 8 << stage;

            for (int group = 0; group < 2 << stage; group++) {
               int top = blockSize - span * 2 * group;
               int bottom = blockSize - span * (2 * group + 1);

               for (int k = 0; k < blockSize >> stage + 4; k++) {
                  int offset = 4 * k;
                  float top1 = buffer[top - 1 - offset];
                  float top3 = buffer[top - 3 - offset];
                  float bottom1 = buffer[bottom - 1 - offset];
                  float bottom3 = buffer[bottom - 3 - offset];
                  buffer[top - 1 - offset] = top1 + bottom1;
                  buffer[top - 3 - offset] = top3 + bottom3;
                  float cos = cosTable[k * twiddleStep];
                  float sin = cosTable[k * twiddleStep + 1];
                  buffer[bottom - 1 - offset] = (top1 - bottom1) * cos - (top3 - bottom3) * sin;
                  buffer[bottom - 3 - offset] = (top3 - bottom3) * cos + (top1 - bottom1) * sin;
               }
            }
         }

         // Swaps the odd slots of group i with those of its bit-reversed partner.
         for (int i = 1; i < eighthSize - 1; i++) {
            int reversed = bitReverse[i];
            if (i < reversed) {
               int from = 8 * i;
               int to = 8 * reversed;
               float swap1 = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap1;
               float swap3 = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap3;
               float swap5 = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap5;
               float swap7 = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap7;
            }
         }

         // Forward order keeps each odd slot readable until it has been copied down.
         for (int i = 0; i < halfSize; i++) {
            buffer[i] = buffer[2 * i + 1];
         }

         for (int i = 0; i < eighthSize; i++) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarterSize - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarterSize - 2 - 2 * i] = buffer[4 * i + 3];
         }

         for (int i = 0; i < eighthSize; i++) {
            float cos = foldTable[2 * i];
            float sin = foldTable[2 * i + 1];
            float even = buffer[halfSize + 2 * i];
            float odd = buffer[halfSize + 2 * i + 1];
            float mirrorEven = buffer[blockSize - 2 - 2 * i];
            float mirrorOdd = buffer[blockSize - 1 - 2 * i];
            float rotatedA = sin * (even - mirrorEven) + cos * (odd + mirrorOdd);
            buffer[halfSize + 2 * i] = (even + mirrorEven + rotatedA) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (even + mirrorEven - rotatedA) * 0.5F;
            float rotatedB = sin * (odd + mirrorOdd) - cos * (even - mirrorEven);
            buffer[halfSize + 2 * i + 1] = (odd - mirrorOdd + rotatedB) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-odd + mirrorOdd + rotatedB) * 0.5F;
         }

         // Both ends of the first half are filled in the same iteration from one upper-half pair.
         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[2 * i + halfSize] * sinTable[2 * i] + buffer[2 * i + 1 + halfSize] * sinTable[2 * i + 1];
            buffer[halfSize - 1 - i] = buffer[2 * i + halfSize] * sinTable[2 * i + 1] - buffer[2 * i + 1 + halfSize] * sinTable[2 * i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[blockSize - quarterSize + i] = -buffer[i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[quarterSize + i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[quarterSize + i] = -buffer[quarterSize - i - 1];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[halfSize + i] = buffer[blockSize - i - 1];
         }

         // apply the Vorbis window to both overlap regions
         for (int i = leftStart; i < leftEnd; i++) {
            // Rising window over the left overlap region; its length in samples is twice leftHalf.
            float weight = (float) Math.sin((i - leftStart + 0.5D) / leftHalf * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }

         for (int i = rightStart; i < rightEnd; i++) {
            // Falling window over the right overlap region; its length in samples is twice
            // rightHalf.
            float weight = (float) Math.sin((i - rightStart + 0.5D) / rightHalf * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }
      }

      float[] output = null;
      if (this.prevBlockSize > 0) {
         // A 128 block after a 1024 block whose right window was narrowed gives (1024 + 128) / 4 =
         // 288 samples.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if (!this.prevWindowFlag) {
            for (int i = 0; i < this.prevOverlap; i++) {
               int source = (this.prevBlockSize >> 1) + i;
               output[i] += this.prevOutput[source];
            }
         }

         if (floor.isFlaggedChecked((byte) -115)) {
            for (int i = leftStart; i < blockSize >> 1; i++) {
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      float[] previous = this.prevOutput;
      this.prevOutput = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // For a 1024 block with rightEnd 800 this is 288, the same as the output length of a
      // following 128 block.
      this.prevOverlap = rightEnd - (blockSize >> 1);
      // Stored negated, so true means skip the tail next time.
      this.prevWindowFlag = !floor.isFlaggedChecked((byte) -95);
      return output;
   }

   /**
    * Keeps the same budget, reset and cursor handling as decodeSamples and decodes each packet
    * through decodePacket.
    */
   PcmSample decodeSamplesC(int[] remaining) {
      if (remaining != null && remaining[0] <= 0) {
         return null;
      } else {
         // A fresh decode needs prevOutput sized for a long block, since decodePacket swaps it
         // with long-size working arrays.
         if (this.outputBuffer == null) {
            this.prevBlockSize = 0;
            this.prevOutput = new float[longBlockSize];
            this.outputBuffer = new byte[this.sampleLength];
            this.outputPos = 0;
            this.blockIndex = 0;
         }

         while (this.blockIndex < this.packets.length) {
            // Checked once per packet, not per byte.
            if (remaining != null && remaining[0] <= 0) {
               return null;
            }

            float[] samples = this.decodePacket(this.blockIndex);
            if (samples != null) {
               int position = this.outputPos;
               int length = samples.length;
               // Caps the copy at the bytes still free in outputBuffer.
               if (length > this.sampleLength - position) {
                  length = this.sampleLength - position;
               }

               for (int i = 0; i < length; i++) {
                  int value = (int) (128.0F + samples[i] * 128.0F);
                  if ((value & 0x5ba4f2d5) != 0) {
                     value = ~value >> 1508193852;
                  }

                  this.outputBuffer[position++] = (byte) (value - -225480219);
               }

               // The budget shrinks by exactly the bytes added in this iteration.
               if (remaining != null) {
                  remaining[0] -= position - this.outputPos;
               }

               this.outputPos = position;
            }

            // Counts every packet, including the priming one that produced nothing.
            this.blockIndex++;
         }

         // Releases the overlap buffer and hands the finished byte array to PcmSample.
         this.prevOutput = null;
         byte[] data = this.outputBuffer;
         this.outputBuffer = null;
         return new PcmSample(this.channels, data, this.sampleRate, this.loopOffset, this.looping);
      }
   }

   /**
    * Decodes one packet with the same steps and shared-state updates as decodePacket; it returns
    * null when prevBlockSize is 0 and otherwise returns the completed overlap span.
    */
   float[] decodePacketC(int packetIndex) {
      BitReader reader = new BitReader();
      reader.setData(this.packets[packetIndex], 0, (byte) -101);
      // Zeroed for every packet, so the residues write into a clean spectrum.
      this.currentBuffer = new float[longBlockSize];
      reader.readBit(-379598328);
      int mode = reader.readBits(ScriptOpcodes2.floorLog2(modeMappings.length - 1, (byte) -33), (byte) -2);
      boolean longBlock = modeBlockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if (longBlock) {
         // The first flag describes the previous block and the second the next block; both shape
         // the windows below.
         prevLong = reader.readBit(-1140884229) != 0;
         nextLong = reader.readBit(-1454849907) != 0;
      }

      int half = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftHalf;
      // For a short block of 256, this falls to the else branch: leftStart 0, leftEnd 128 and
      // leftHalf 128.
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftHalf = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = half;
         leftHalf = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightHalf;
      // A short block of 256 gets rightStart 128, rightEnd 256 and rightHalf 128.
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightHalf = shortBlockSize >> 1;
      } else {
         rightStart = half;
         rightEnd = blockSize;
         rightHalf = blockSize >> 1;
      }

      VorbisMapping mapping = mappings[modeMappings[mode]];
      int step = mapping.couplingSteps;
      int floorIndex = mapping.magnitudes[step];
      Curve curve = floors[floorIndex];
      // Floor choice depends only on the mapping, not on the block size.
      Resampler floor = curve.decodeFloor(reader);
      boolean floorUnused = !floor.isFlaggedChecked((byte) 36);

      for (int i = 0; i < mapping.mappingCount; i++) {
         // Each residue decoder is given half the block length as its output size.
         residues[mapping.angles[i]].decodeStrided(this.currentBuffer, blockSize >> 1, floorUnused, reader);
      }

      if (floor.isFlaggedChecked((byte) 22)) {
         step = mapping.couplingSteps;
         floorIndex = mapping.magnitudes[step];
         floor.renderSamples(this.currentBuffer, blockSize >> 1, 2004384674);
      }

      // The unflagged path leaves the first half holding residue output, but nothing below adds it
      // to output.
      if (!floor.isFlaggedChecked((byte) -98)) {
         for (int i = blockSize >> 1; i < blockSize; i++) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse MDCT
         int halfSize = blockSize >> 1;
         int quarterSize = blockSize >> 2;
         int eighthSize = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         for (int i = 0; i < halfSize; i++) {
            buffer[i] *= 0.5F;
         }

         // From here on both halves are rewritten by the transform.
         for (int i = halfSize; i < blockSize; i++) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         float[] cosTable = longBlock ? longCosTable : shortCosTable;
         float[] sinTable = longBlock ? longSinTable : shortSinTable;
         float[] foldTable = longBlock ? longFoldTable : shortFoldTable;
         int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

         for (int i = 0; i < quarterSize; i++) {
            float diff0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            float diff1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            float cos = cosTable[2 * i];
            float sin = cosTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = diff0 * cos - diff1 * sin;
            buffer[blockSize - 4 * i - 3] = diff0 * sin + diff1 * cos;
         }

         for (int i = 0; i < eighthSize; i++) {
            float upper3 = buffer[halfSize + 3 + 4 * i];
            float upper1 = buffer[halfSize + 1 + 4 * i];
            float lower3 = buffer[4 * i + 3];
            float lower1 = buffer[4 * i + 1];
            buffer[halfSize + 3 + 4 * i] = upper3 + lower3;
            buffer[halfSize + 1 + 4 * i] = upper1 + lower1;
            float cos = cosTable[halfSize - 4 - 4 * i];
            float sin = cosTable[halfSize - 3 - 4 * i];
            buffer[4 * i + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
            buffer[4 * i + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
         }

         int log2 = ScriptOpcodes2.floorLog2(blockSize - 1, (byte) -94);

         // Each stage covers twice as many groups as the one before with half the span.
         for (int stage = 0; stage < log2 - 3; stage++) {
            int span = blockSize >> stage + 2;
            int twiddleStep = 8 << stage;

            for (int group = 0; group < 2 << stage; group++) {
               int top = blockSize - span * 2 * group;
               int bottom = blockSize - span * (2 * group + 1);

               for (int k = 0; k < blockSize >> stage + 4; k++) {
                  int offset = 4 * k;
                  float top1 = buffer[top - 1 - offset];
                  float top3 = buffer[top - 3 - offset];
                  float bottom1 = buffer[bottom - 1 - offset];
                  float bottom3 = buffer[bottom - 3 - offset];
                  buffer[top - 1 - offset] = top1 + bottom1;
                  buffer[top - 3 - offset] = top3 + bottom3;
                  float cos = cosTable[k * twiddleStep];
                  float sin = cosTable[k * twiddleStep + 1];
                  buffer[bottom - 1 - offset] = (top1 - bottom1) * cos - (top3 - bottom3) * sin;
                  buffer[bottom - 3 - offset] = (top3 - bottom3) * cos + (top1 - bottom1) * sin;
               }
            }
         }

         // Starts at 1 and stops before the last group; the swap test prevents double swaps among
         // the rest.
         for (int i = 1; i < eighthSize - 1; i++) {
            int reversed = bitReverse[i];
            if (i < reversed) {
               int from = 8 * i;
               int to = 8 * reversed;
               float swap1 = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap1;
               float swap3 = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap3;
               float swap5 = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap5;
               float swap7 = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap7;
            }
         }

         // Compacts the live odd values into the first half.
         for (int i = 0; i < halfSize; i++) {
            buffer[i] = buffer[2 * i + 1];
         }

         for (int i = 0; i < eighthSize; i++) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarterSize - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarterSize - 2 - 2 * i] = buffer[4 * i + 3];
         }

         // Uses foldTable pairs in order, one per pair of upper-half positions.
         for (int i = 0; i < eighthSize; i++) {
            float cos = foldTable[2 * i];
            float sin = foldTable[2 * i + 1];
            float even = buffer[halfSize + 2 * i];
            float odd = buffer[halfSize + 2 * i + 1];
            float mirrorEven = buffer[blockSize - 2 - 2 * i];
            float mirrorOdd = buffer[blockSize - 1 - 2 * i];
            float rotatedA = sin * (even - mirrorEven) + cos * (odd + mirrorOdd);
            buffer[halfSize + 2 * i] = (even + mirrorEven + rotatedA) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (even + mirrorEven - rotatedA) * 0.5F;
            float rotatedB = sin * (odd + mirrorOdd) - cos * (even - mirrorEven);
            buffer[halfSize + 2 * i + 1] = (odd - mirrorOdd + rotatedB) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-odd + mirrorOdd + rotatedB) * 0.5F;
         }

         // Writes output values into the first half from both ends at once.
         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[2 * i + halfSize] * sinTable[2 * i] + buffer[2 * i + 1 + halfSize] * sinTable[2 * i + 1];
            buffer[halfSize - 1 - i] = buffer[2 * i + halfSize] * sinTable[2 * i + 1] - buffer[2 * i + 1 + halfSize] * sinTable[2 * i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[blockSize - quarterSize + i] = -buffer[i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[quarterSize + i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[quarterSize + i] = -buffer[quarterSize - i - 1];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[halfSize + i] = buffer[blockSize - i - 1];
         }

         // apply the Vorbis window to both overlap regions
         for (int i = leftStart; i < leftEnd; i++) {
            // Shapes the left overlap so it crossfades with the previous block's falling window.
            float weight = (float) Math.sin((i - leftStart + 0.5D) / leftHalf * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }

         for (int i = rightStart; i < rightEnd; i++) {
            // Shapes the right overlap so it crossfades with the next block's rising window.
            float weight = (float) Math.sin((i - rightStart + 0.5D) / rightHalf * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }
      }

      float[] output = null;
      if (this.prevBlockSize > 0) {
         // Two 256 blocks give 128 samples; a 2048 block after a 256 block with a narrowed left
         // window gives 576.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if (!this.prevWindowFlag) {
            for (int i = 0; i < this.prevOverlap; i++) {
               int source = (this.prevBlockSize >> 1) + i;
               output[i] += this.prevOutput[source];
            }
         }

         // Only a flagged floor lets this block's first half into the output.
         if (floor.isFlaggedChecked((byte) -117)) {
            for (int i = leftStart; i < blockSize >> 1; i++) {
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      // Swapping avoids losing this block, which the next call needs for its overlap tail.
      float[] previous = this.prevOutput;
      this.prevOutput = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // Stored so the next call knows how far into this block's second half to read.
      this.prevOverlap = rightEnd - (blockSize >> 1);
      this.prevWindowFlag = !floor.isFlaggedChecked((byte) -49);
      return output;
   }

   /**
    * Parses the setup with the same field order and table formulas as readSetup and overwrites the
    * same static fields, using the shared bitReader.
    */
   static void readSetupB(byte[] data) {
      BitReader reader = bitReader;
      reader.setData(data, 0, (byte) -39);
      // Exponent fields: a value of 7 would give a 128-sample block.
      shortBlockSize = 1 << reader.readBits(4, (byte) -97);
      longBlockSize = 1 << reader.readBits(4, (byte) -112);

      // Same two passes, short first and long second.
      for (int pass = 0; pass < 2; pass++) {
         int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
         int halfSize = blockSize >> 1;
         int quarterSize = blockSize >> 2;
         int eighthSize = blockSize >> 3;
         float[] cosTable = new float[halfSize];

         for (int i = 0; i < quarterSize; i++) {
            cosTable[2 * i] = (float) Math.cos((double) (4 * i) * 3.141592653589793D / (double) blockSize);
            cosTable[2 * i + 1] = -((float) Math.sin((double) (4 * i) * 3.141592653589793D / (double) blockSize));
         }

         float[] sinTable = new float[halfSize];

         for (int i = 0; i < quarterSize; i++) {
            sinTable[2 * i] = (float) Math.cos((double) (2 * i + 1) * 3.141592653589793D / (double) (2 * blockSize));
            sinTable[2 * i + 1] = (float) Math.sin((double) (2 * i + 1) * 3.141592653589793D / (double) (2 * blockSize));
         }

         float[] foldTable = new float[quarterSize];

         for (int i = 0; i < eighthSize; i++) {
            foldTable[2 * i] = (float) Math.cos((double) (4 * i + 2) * 3.141592653589793D / (double) blockSize);
            foldTable[2 * i + 1] = -((float) Math.sin((double) (4 * i + 2) * 3.141592653589793D / (double) blockSize));
         }

         int[] bitReverse = new int[eighthSize];
         // Bit count for the reversal, from ScriptOpcodes2.floorLog2 of the group count minus one.
         int bits = ScriptOpcodes2.floorLog2(eighthSize - 1, (byte) -104);

         for (int i = 0; i < eighthSize; i++) {
            bitReverse[i] = BitUtil.reverseBits(i, bits, -1171963393);
         }

         if (pass != 0) {
            longCosTable = cosTable;
            longSinTable = sinTable;
            longFoldTable = foldTable;
            longBitReverse = bitReverse;
         } else {
            shortCosTable = cosTable;
            shortSinTable = sinTable;
            shortFoldTable = foldTable;
            shortBitReverse = bitReverse;
         }
      }

      // Between 1 and 256 codebooks, by the n-minus-one rule.
      int codebookCount = reader.readBits(8, (byte) -71) + 1;
      codebooks = new Codebook[codebookCount];

      for (int i = 0; i < codebookCount; i++) {
         codebooks[i] = new Codebook();
      }

      // time-domain transforms are skipped
      int timeCount = reader.readBits(6, (byte) -123) + 1;

      // Reading these 16-bit values keeps the reader aligned for the floor count.
      for (int i = 0; i < timeCount; i++) {
         reader.readBits(16, (byte) -106);
      }

      int floorCount = reader.readBits(6, (byte) -95) + 1;
      floors = new Curve[floorCount];

      for (int i = 0; i < floorCount; i++) {
         floors[i] = new Curve();
      }

      int residueCount = reader.readBits(6, (byte) -85) + 1;
      residues = new VorbisResidueDecoder[residueCount];

      for (int i = 0; i < residueCount; i++) {
         residues[i] = new VorbisResidueDecoder();
      }

      int mappingCount = reader.readBits(6, (byte) -116) + 1;
      mappings = new VorbisMapping[mappingCount];

      for (int i = 0; i < mappingCount; i++) {
         mappings[i] = new VorbisMapping();
      }

      int modeCount = reader.readBits(6, (byte) -74) + 1;
      modeBlockFlags = new boolean[modeCount];
      modeMappings = new int[modeCount];

      for (int i = 0; i < modeCount; i++) {
         // Block flag, two discarded 16-bit fields, then the 8-bit mapping index, in that order
         // per mode.
         modeBlockFlags[i] = reader.readBit(-1490215248) != 0;
         reader.readBits(16, (byte) -125);
         reader.readBits(16, (byte) -71);
         modeMappings[i] = reader.readBits(8, (byte) -77);
      }

   }

   /**
    * Shares the budget handling, lazy reset and cursor fields of decodeSamples, and decodes each
    * packet through decodePacket.
    */
   PcmSample decodeSamplesD(int[] remaining) {
      if (remaining != null && remaining[0] <= 0) {
         return null;
      } else {
         // Start of a new decode: the previous block size is cleared so no stale overlap is
         // applied.
         if (this.outputBuffer == null) {
            this.prevBlockSize = 0;
            this.prevOutput = new float[longBlockSize];
            this.outputBuffer = new byte[this.sampleLength];
            this.outputPos = 0;
            this.blockIndex = 0;
         }

         // Resumes from whichever packet an earlier call stopped at.
         while (this.blockIndex < this.packets.length) {
            if (remaining != null && remaining[0] <= 0) {
               return null;
            }

            float[] samples = this.decodePacket(this.blockIndex);
            if (samples != null) {
               int position = this.outputPos;
               int length = samples.length;
               // Keeps the total written within sampleLength.
               if (length > this.sampleLength - position) {
                  length = this.sampleLength - position;
               }

               for (int i = 0; i < length; i++) {
                  int value = (int) (128.0F + samples[i] * 128.0F);
                  if ((value & 0x57e9109a) != 0) {
                     value = ~value >> 850009082;
                  }

                  this.outputBuffer[position++] = (byte) (value - 128);
               }

               // Each call's budget drops by the bytes it wrote.
               if (remaining != null) {
                  remaining[0] -= position - this.outputPos;
               }

               this.outputPos = position;
            }

            // Moves past every packet, whether or not it produced samples.
            this.blockIndex++;
         }

         // Clears the working state so the next call starts again from packet 0.
         this.prevOutput = null;
         byte[] data = this.outputBuffer;
         this.outputBuffer = null;
         return new PcmSample(this.channels, data, this.sampleRate, this.loopOffset, this.looping);
      }
   }

   /**
    * Decodes one packet with the same steps and shared-state updates as decodePacket, so the order
    * of calls across packets must match their stored order.
    */
   float[] decodePacketD(int packetIndex) {
      BitReader reader = new BitReader();
      reader.setData(this.packets[packetIndex], 0, (byte) 27);
      // A new long-size block for each packet; the previous block stays in prevOutput.
      this.currentBuffer = new float[longBlockSize];
      reader.readBit(-1826125232);
      // The mode number's width is derived from the mode count, not read from the packet.
      int mode = reader.readBits(ScriptOpcodes2.floorLog2(modeMappings.length - 1, (byte) -121), (byte) -128);
      boolean longBlock = modeBlockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if (longBlock) {
         prevLong = reader.readBit(-449452358) != 0;
         nextLong = reader.readBit(-1997968978) != 0;
      }

      int half = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftHalf;
      // Narrows the left window only when this is a long block and the previous one was short.
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftHalf = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = half;
         leftHalf = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightHalf;
      // Narrows the right window only when this is a long block and the next one is short.
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightHalf = shortBlockSize >> 1;
      } else {
         rightStart = half;
         rightEnd = blockSize;
         rightHalf = blockSize >> 1;
      }

      VorbisMapping mapping = mappings[modeMappings[mode]];
      int step = mapping.couplingSteps;
      int floorIndex = mapping.magnitudes[step];
      Curve curve = floors[floorIndex];
      // Floor decoding must come first, since its isFlaggedChecked result is passed to the
      // residues.
      Resampler floor = curve.decodeFloor(reader);
      boolean floorUnused = !floor.isFlaggedChecked((byte) -89);

      for (int i = 0; i < mapping.mappingCount; i++) {
         residues[mapping.angles[i]].decodeStrided(this.currentBuffer, blockSize >> 1, floorUnused, reader);
      }

      // Flagged floors are rendered over the residue output in the first half.
      if (floor.isFlaggedChecked((byte) 41)) {
         step = mapping.couplingSteps;
         floorIndex = mapping.magnitudes[step];
         floor.renderSamples(this.currentBuffer, blockSize >> 1, 1735871662);
      }

      // Skipping the transform here means the overlap step adds nothing from this block.
      if (!floor.isFlaggedChecked((byte) -28)) {
         for (int i = blockSize >> 1; i < blockSize; i++) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse MDCT
         int halfSize = blockSize >> 1;
         int quarterSize = blockSize >> 2;
         int eighthSize = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         for (int i = 0; i < halfSize; i++) {
            buffer[i] *= 0.5F;
         }

         // Mirrors the halved spectrum, negated, into the upper half.
         for (int i = halfSize; i < blockSize; i++) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         float[] cosTable = longBlock ? longCosTable : shortCosTable;
         float[] sinTable = longBlock ? longSinTable : shortSinTable;
         float[] foldTable = longBlock ? longFoldTable : shortFoldTable;
         int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

         for (int i = 0; i < quarterSize; i++) {
            float diff0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            float diff1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            float cos = cosTable[2 * i];
            float sin = cosTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = diff0 * cos - diff1 * sin;
            buffer[blockSize - 4 * i - 3] = diff0 * sin + diff1 * cos;
         }

         for (int i = 0; i < eighthSize; i++) {
            float upper3 = buffer[halfSize + 3 + 4 * i];
            float upper1 = buffer[halfSize + 1 + 4 * i];
            float lower3 = buffer[4 * i + 3];
            float lower1 = buffer[4 * i + 1];
            buffer[halfSize + 3 + 4 * i] = upper3 + lower3;
            buffer[halfSize + 1 + 4 * i] = upper1 + lower1;
            float cos = cosTable[halfSize - 4 - 4 * i];
            float sin = cosTable[halfSize - 3 - 4 * i];
            buffer[4 * i + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
            buffer[4 * i + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
         }

         int log2 = ScriptOpcodes2.floorLog2(blockSize - 1, (byte) -73);

         // The butterfly stages run after the two rotation steps above and before the permutation
         // below; reordering them changes the output.
         for (int stage = 0; stage < log2 - 3; stage++) {
            int span = blockSize >> stage + 2;
            int twiddleStep = 8 << stage;

            for (int group = 0; group < 2 << stage; group++) {
               int top = blockSize - span * 2 * group;
               int bottom = blockSize - span * (2 * group + 1);

               for (int k = 0; k < blockSize >> stage + 4; k++) {
                  int offset = 4 * k;
                  float top1 = buffer[top - 1 - offset];
                  float top3 = buffer[top - 3 - offset];
                  float bottom1 = buffer[bottom - 1 - offset];
                  float bottom3 = buffer[bottom - 3 - offset];
                  buffer[top - 1 - offset] = top1 + bottom1;
                  buffer[top - 3 - offset] = top3 + bottom3;
                  float cos = cosTable[k * twiddleStep];
                  float sin = cosTable[k * twiddleStep + 1];
                  buffer[bottom - 1 - offset] = (top1 - bottom1) * cos - (top3 - bottom3) * sin;
                  buffer[bottom - 3 - offset] = (top3 - bottom3) * cos + (top1 - bottom1) * sin;
               }
            }
         }

         // Bit-reversal permutation over eight-float groups.
         for (int i = 1; i < eighthSize - 1; i++) {
            int reversed = bitReverse[i];
            if (i < reversed) {
               int from = 8 * i;
               int to = 8 * reversed;
               float swap1 = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap1;
               float swap3 = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap3;
               float swap5 = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap5;
               float swap7 = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap7;
            }
         }

         for (int i = 0; i < halfSize; i++) {
            buffer[i] = buffer[2 * i + 1];
         }

         // Reads only the first half and writes only the upper half.
         for (int i = 0; i < eighthSize; i++) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarterSize - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarterSize - 2 - 2 * i] = buffer[4 * i + 3];
         }

         for (int i = 0; i < eighthSize; i++) {
            float cos = foldTable[2 * i];
            float sin = foldTable[2 * i + 1];
            float even = buffer[halfSize + 2 * i];
            float odd = buffer[halfSize + 2 * i + 1];
            float mirrorEven = buffer[blockSize - 2 - 2 * i];
            float mirrorOdd = buffer[blockSize - 1 - 2 * i];
            float rotatedA = sin * (even - mirrorEven) + cos * (odd + mirrorOdd);
            buffer[halfSize + 2 * i] = (even + mirrorEven + rotatedA) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (even + mirrorEven - rotatedA) * 0.5F;
            float rotatedB = sin * (odd + mirrorOdd) - cos * (even - mirrorEven);
            buffer[halfSize + 2 * i + 1] = (odd - mirrorOdd + rotatedB) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-odd + mirrorOdd + rotatedB) * 0.5F;
         }

         // Last rotation with sinTable, filling the first half from both ends.
         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[2 * i + halfSize] * sinTable[2 * i] + buffer[2 * i + 1 + halfSize] * sinTable[2 * i + 1];
            buffer[halfSize - 1 - i] = buffer[2 * i + halfSize] * sinTable[2 * i + 1] - buffer[2 * i + 1 + halfSize] * sinTable[2 * i];
         }

         // Expansion into the full block starts by saving the negated first quarter at the end.
         for (int i = 0; i < quarterSize; i++) {
            buffer[blockSize - quarterSize + i] = -buffer[i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[quarterSize + i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[quarterSize + i] = -buffer[quarterSize - i - 1];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[halfSize + i] = buffer[blockSize - i - 1];
         }

         // apply the Vorbis window to both overlap regions
         for (int i = leftStart; i < leftEnd; i++) {
            // At offset 0 with leftHalf 128 the factor is about 0.00006, close to silent.
            float weight = (float) Math.sin((i - leftStart + 0.5D) / leftHalf * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }

         for (int i = rightStart; i < rightEnd; i++) {
            // Mirror of the left window, falling toward 0 at rightEnd.
            float weight = (float) Math.sin((i - rightStart + 0.5D) / rightHalf * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }
      }

      float[] output = null;
      if (this.prevBlockSize > 0) {
         // Output length is a quarter of the two block sizes summed.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if (!this.prevWindowFlag) {
            for (int i = 0; i < this.prevOverlap; i++) {
               int source = (this.prevBlockSize >> 1) + i;
               // Copies the previous block's tail, starting at its middle.
               output[i] += this.prevOutput[source];
            }
         }

         if (floor.isFlaggedChecked((byte) -69)) {
            for (int i = leftStart; i < blockSize >> 1; i++) {
               // Adds this block's windowed first half at the end of output.
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      float[] previous = this.prevOutput;
      this.prevOutput = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // Samples from the middle of this block up to rightEnd.
      this.prevOverlap = rightEnd - (blockSize >> 1);
      this.prevWindowFlag = !floor.isFlaggedChecked((byte) 21);
      return output;
   }

   /**
    * Decodes one packet with the same steps and shared-state updates as decodePacket; the first
    * call after a reset returns null and later calls return the completed overlap span.
    */
   float[] decodePacketE(int packetIndex) {
      BitReader reader = new BitReader();
      reader.setData(this.packets[packetIndex], 0, (byte) 87);
      // Long-size zeroed array, used for both block kinds.
      this.currentBuffer = new float[longBlockSize];
      reader.readBit(-433410607);
      int mode = reader.readBits(ScriptOpcodes2.floorLog2(modeMappings.length - 1, (byte) -21), (byte) -62);
      boolean longBlock = modeBlockFlags[mode];
      int blockSize = longBlock ? longBlockSize : shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      // The neighbour flags exist only in long-block packets.
      if (longBlock) {
         prevLong = reader.readBit(-961311373) != 0;
         nextLong = reader.readBit(-1423157992) != 0;
      }

      int half = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftHalf;
      // Example with long 2048 and short 256: leftStart 448 and leftEnd 576.
      if (longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftHalf = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = half;
         leftHalf = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightHalf;
      // Example with long 2048 and short 256: rightStart 1472 and rightEnd 1600.
      if (longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightHalf = shortBlockSize >> 1;
      } else {
         rightStart = half;
         rightEnd = blockSize;
         rightHalf = blockSize >> 1;
      }

      VorbisMapping mapping = mappings[modeMappings[mode]];
      int step = mapping.couplingSteps;
      int floorIndex = mapping.magnitudes[step];
      Curve curve = floors[floorIndex];
      // Decoded from the packet reader before any residue is read.
      Resampler floor = curve.decodeFloor(reader);
      boolean floorUnused = !floor.isFlaggedChecked((byte) 39);

      // One residue decode per entry the mapping lists.
      for (int i = 0; i < mapping.mappingCount; i++) {
         residues[mapping.angles[i]].decodeStrided(this.currentBuffer, blockSize >> 1, floorUnused, reader);
      }

      if (floor.isFlaggedChecked((byte) 5)) {
         step = mapping.couplingSteps;
         floorIndex = mapping.magnitudes[step];
         floor.renderSamples(this.currentBuffer, blockSize >> 1, 2056421970);
      }

      // Unflagged floors skip the transform and are left out of the output.
      if (!floor.isFlaggedChecked((byte) 9)) {
         for (int i = blockSize >> 1; i < blockSize; i++) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse MDCT
         int halfSize = blockSize >> 1;
         int quarterSize = blockSize >> 2;
         int eighthSize = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         for (int i = 0; i < halfSize; i++) {
            buffer[i] *= 0.5F;
         }

         // Upper half becomes the negated mirror of the lower half.
         for (int i = halfSize; i < blockSize; i++) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         float[] cosTable = longBlock ? longCosTable : shortCosTable;
         float[] sinTable = longBlock ? longSinTable : shortSinTable;
         float[] foldTable = longBlock ? longFoldTable : shortFoldTable;
         int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

         // Rotates mirrored differences using cosTable pairs in order.
         for (int i = 0; i < quarterSize; i++) {
            float diff0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            float diff1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            float cos = cosTable[2 * i];
            float sin = cosTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = diff0 * cos - diff1 * sin;
            buffer[blockSize - 4 * i - 3] = diff0 * sin + diff1 * cos;
         }

         for (int i = 0; i < eighthSize; i++) {
            float upper3 = buffer[halfSize + 3 + 4 * i];
            float upper1 = buffer[halfSize + 1 + 4 * i];
            float lower3 = buffer[4 * i + 3];
            float lower1 = buffer[4 * i + 1];
            buffer[halfSize + 3 + 4 * i] = upper3 + lower3;
            buffer[halfSize + 1 + 4 * i] = upper1 + lower1;
            float cos = cosTable[halfSize - 4 - 4 * i];
            float sin = cosTable[halfSize - 3 - 4 * i];
            buffer[4 * i + 3] = (upper3 - lower3) * cos - (upper1 - lower1) * sin;
            buffer[4 * i + 1] = (upper1 - lower1) * cos + (upper3 - lower3) * sin;
         }

         int log2 = ScriptOpcodes2.floorLog2(blockSize - 1, (byte) -16);

         // Butterfly stages, each halving the span and doubling the groups.
         for (int stage = 0; stage < log2 - 3; stage++) {
            int span = blockSize >> stage + 2;
            int twiddleStep = 8 << stage;

            for (int group = 0; group < 2 << stage; group++) {
               int top = blockSize - span * 2 * group;
               int bottom = blockSize - span * (2 * group + 1);

               for (int k = 0; k < blockSize >> stage + 4; k++) {
                  int offset = 4 * k;
                  float top1 = buffer[top - 1 - offset];
                  float top3 = buffer[top - 3 - offset];
                  float bottom1 = buffer[bottom - 1 - offset];
                  float bottom3 = buffer[bottom - 3 - offset];
                  buffer[top - 1 - offset] = top1 + bottom1;
                  buffer[top - 3 - offset] = top3 + bottom3;
                  float cos = cosTable[k * twiddleStep];
                  float sin = cosTable[k * twiddleStep + 1];
                  buffer[bottom - 1 - offset] = (top1 - bottom1) * cos - (top3 - bottom3) * sin;
                  buffer[bottom - 3 - offset] = (top3 - bottom3) * cos + (top1 - bottom1) * sin;
               }
            }
         }

         // Swaps odd slots between bit-reversed group pairs once each.
         for (int i = 1; i < eighthSize - 1; i++) {
            int reversed = bitReverse[i];
            if (i < reversed) {
               int from = 8 * i;
               int to = 8 * reversed;
               float swap1 = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap1;
               float swap3 = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap3;
               float swap5 = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap5;
               float swap7 = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap7;
            }
         }

         // Gathers odd slots forward so nothing is overwritten before it is read.
         for (int i = 0; i < halfSize; i++) {
            buffer[i] = buffer[2 * i + 1];
         }

         // Scatters the gathered values into the upper half as reversed pairs.
         for (int i = 0; i < eighthSize; i++) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarterSize - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarterSize - 2 - 2 * i] = buffer[4 * i + 3];
         }

         // Fold step with foldTable, writing halved sums back to both positions.
         for (int i = 0; i < eighthSize; i++) {
            float cos = foldTable[2 * i];
            float sin = foldTable[2 * i + 1];
            float even = buffer[halfSize + 2 * i];
            float odd = buffer[halfSize + 2 * i + 1];
            float mirrorEven = buffer[blockSize - 2 - 2 * i];
            float mirrorOdd = buffer[blockSize - 1 - 2 * i];
            float rotatedA = sin * (even - mirrorEven) + cos * (odd + mirrorOdd);
            buffer[halfSize + 2 * i] = (even + mirrorEven + rotatedA) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (even + mirrorEven - rotatedA) * 0.5F;
            float rotatedB = sin * (odd + mirrorOdd) - cos * (even - mirrorEven);
            buffer[halfSize + 2 * i + 1] = (odd - mirrorOdd + rotatedB) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-odd + mirrorOdd + rotatedB) * 0.5F;
         }

         // Final sinTable rotation into the first half.
         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[2 * i + halfSize] * sinTable[2 * i] + buffer[2 * i + 1 + halfSize] * sinTable[2 * i + 1];
            buffer[halfSize - 1 - i] = buffer[2 * i + halfSize] * sinTable[2 * i + 1] - buffer[2 * i + 1 + halfSize] * sinTable[2 * i];
         }

         // Four expansion loops follow, and each relies on what the previous one wrote.
         for (int i = 0; i < quarterSize; i++) {
            buffer[blockSize - quarterSize + i] = -buffer[i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[i] = buffer[quarterSize + i];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[quarterSize + i] = -buffer[quarterSize - i - 1];
         }

         for (int i = 0; i < quarterSize; i++) {
            buffer[halfSize + i] = buffer[blockSize - i - 1];
         }

         // apply the Vorbis window to both overlap regions
         for (int i = leftStart; i < leftEnd; i++) {
            // Rising power-sine factor over the left window.
            float weight = (float) Math.sin((i - leftStart + 0.5D) / leftHalf * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }

         for (int i = rightStart; i < rightEnd; i++) {
            // Falling factor over the right window; squared, it and the rising factor add to 1 at
            // mirrored positions.
            float weight = (float) Math.sin((i - rightStart + 0.5D) / rightHalf * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float) Math.sin(1.5707963267948966D * weight * weight);
         }
      }

      float[] output = null;
      if (this.prevBlockSize > 0) {
         // Sized as (previous + current) / 4, for example 1024 for two 2048 blocks.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if (!this.prevWindowFlag) {
            for (int i = 0; i < this.prevOverlap; i++) {
               int source = (this.prevBlockSize >> 1) + i;
               output[i] += this.prevOutput[source];
            }
         }

         // Adds the current first half only when the floor is flagged.
         if (floor.isFlaggedChecked((byte) 9)) {
            for (int i = leftStart; i < blockSize >> 1; i++) {
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      // This block becomes prevOutput for the next call.
      float[] previous = this.prevOutput;
      this.prevOutput = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // Records how much of this block overlaps the next output.
      this.prevOverlap = rightEnd - (blockSize >> 1);
      // True tells the next call to skip this block's tail.
      this.prevWindowFlag = !floor.isFlaggedChecked((byte) -19);
      return output;
   }

   /**
    * Reads the header with the same fields, loop handling and packet layout as readHeader; the
    * constructor uses this one.
    */
   void readHeaderC(byte[] data) {
      PacketBuffer buffer = new PacketBuffer(data);
      this.channels = buffer.readVarInt(-672537836);
      this.sampleLength = buffer.readVarInt(293882341);
      this.sampleRate = buffer.readVarInt(2088372212);
      this.loopOffset = buffer.readVarInt(1782510357);
      // For example, a stored -1 becomes offset 0 with looping set.
      if (this.loopOffset < 0) {
         this.loopOffset = this.loopOffset ^ -1;
         this.looping = true;
      }

      int packetCount = buffer.readVarInt(745010956);
      this.packets = new byte[packetCount][];

      for (int i = 0; i < packetCount; i++) {
         int length = 0;

         int chunk;
         // Length bytes of 255 continue the sum and the first smaller byte ends it, so 255 then 0
         // gives 255.
         do {
            chunk = buffer.readByte(-1971725934);
            length += chunk;
         } while (chunk >= 255);

         byte[] packet = new byte[length];
         buffer.readBytes(packet, 0, length, 17257486);
         this.packets[i] = packet;
      }

   }

   /**
    * Parses the setup with the same field order and table formulas as readSetup, overwriting the
    * same static fields through the shared bitReader.
    */
   static void readSetupC(byte[] data) {
      BitReader reader = bitReader;
      reader.setData(data, 0, (byte) -85);
      // The short exponent is read before the long one.
      shortBlockSize = 1 << reader.readBits(4, (byte) -19);
      longBlockSize = 1 << reader.readBits(4, (byte) -49);

      // Builds the short tables on pass 0 and the long tables on pass 1.
      for (int pass = 0; pass < 2; pass++) {
         int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
         int halfSize = blockSize >> 1;
         int quarterSize = blockSize >> 2;
         int eighthSize = blockSize >> 3;
         float[] cosTable = new float[halfSize];

         for (int i = 0; i < quarterSize; i++) {
            cosTable[2 * i] = (float) Math.cos((double) (4 * i) * 3.141592653589793D / (double) blockSize);
            cosTable[2 * i + 1] = -((float) Math.sin((double) (4 * i) * 3.141592653589793D / (double) blockSize));
         }

         float[] sinTable = new float[halfSize];

         for (int i = 0; i < quarterSize; i++) {
            sinTable[2 * i] = (float) Math.cos((double) (2 * i + 1) * 3.141592653589793D / (double) (2 * blockSize));
            sinTable[2 * i + 1] = (float) Math.sin((double) (2 * i + 1) * 3.141592653589793D / (double) (2 * blockSize));
         }

         float[] foldTable = new float[quarterSize];

         for (int i = 0; i < eighthSize; i++) {
            foldTable[2 * i] = (float) Math.cos((double) (4 * i + 2) * 3.141592653589793D / (double) blockSize);
            foldTable[2 * i + 1] = -((float) Math.sin((double) (4 * i + 2) * 3.141592653589793D / (double) blockSize));
         }

         int[] bitReverse = new int[eighthSize];
         // Bit count for BitUtil.reverseBits, from ScriptOpcodes2.floorLog2 of eighthSize minus
         // one.
         int bits = ScriptOpcodes2.floorLog2(eighthSize - 1, (byte) -31);

         for (int i = 0; i < eighthSize; i++) {
            bitReverse[i] = BitUtil.reverseBits(i, bits, -1171963393);
         }

         if (pass != 0) {
            longCosTable = cosTable;
            longSinTable = sinTable;
            longFoldTable = foldTable;
            longBitReverse = bitReverse;
         } else {
            shortCosTable = cosTable;
            shortSinTable = sinTable;
            shortFoldTable = foldTable;
            shortBitReverse = bitReverse;
         }
      }

      // The codebook count uses an 8-bit field; the counts after it use 6 bits.
      int codebookCount = reader.readBits(8, (byte) -93) + 1;
      codebooks = new Codebook[codebookCount];

      for (int i = 0; i < codebookCount; i++) {
         codebooks[i] = new Codebook();
      }

      // time-domain transforms are skipped
      int timeCount = reader.readBits(6, (byte) -110) + 1;

      // Time entries are read as 16 bits each and dropped.
      for (int i = 0; i < timeCount; i++) {
         reader.readBits(16, (byte) -103);
      }

      int floorCount = reader.readBits(6, (byte) -28) + 1;
      floors = new Curve[floorCount];

      for (int i = 0; i < floorCount; i++) {
         floors[i] = new Curve();
      }

      int residueCount = reader.readBits(6, (byte) -110) + 1;
      residues = new VorbisResidueDecoder[residueCount];

      for (int i = 0; i < residueCount; i++) {
         residues[i] = new VorbisResidueDecoder();
      }

      int mappingCount = reader.readBits(6, (byte) -18) + 1;
      mappings = new VorbisMapping[mappingCount];

      for (int i = 0; i < mappingCount; i++) {
         mappings[i] = new VorbisMapping();
      }

      // Sets the size of both mode arrays and, through decodePacket, the width of each packet's
      // mode number.
      int modeCount = reader.readBits(6, (byte) -110) + 1;
      modeBlockFlags = new boolean[modeCount];
      modeMappings = new int[modeCount];

      for (int i = 0; i < modeCount; i++) {
         // A set bit selects the long block size for this mode.
         modeBlockFlags[i] = reader.readBit(-584164666) != 0;
         reader.readBits(16, (byte) -46);
         reader.readBits(16, (byte) -23);
         // Mapping index that decodePacket applies to mappings.
         modeMappings[i] = reader.readBits(8, (byte) -103);
      }

   }
}
