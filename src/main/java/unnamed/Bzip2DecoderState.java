/*
 * Working state for a bzip2 block decoder: the input cursor and bit buffer, per-group Huffman code
 * tables, symbol-usage and move-to-front maps, selectors, and the output block. The constructor
 * first assigns the size limits and then sizes every array from them.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class Bzip2DecoderState implements RSBZip2State {
   final int blockSizeLimit;
   final int groupSize;
   final int maxSymbols;
   int inputPos;
   final int maxSelectors;
   byte[] blockBuffer;
   byte[] inputBuffer;
   int bitBuffer;
   int bitCount;
   int[][] codeLengths;
   int runCount;
   int selectorCount;
   int blockLength;
   static final int FORMAT_VERSION;
   int streamEnd;
   int outputPos;
   int inputEnd;
   byte[] selectors;
   int nblock;
   int origPtr;
   int crcState;
   boolean[] inUse16;
   int nInUse;
   int[] cftab;
   int cumulativeFreq;
   boolean[] inUse;
   final int tableCount;
   byte[] seqToUnseq;
   byte[] selectorsMtf;

   static {
      FORMAT_VERSION = 1;
   }

   final int BUFFER_SIZE;
   int currentGroup;
   int[] groupCounts;
   byte[][] lengths;
   byte[] blockData;
   int[][] limit;
   int[][] base;
   int[] perm;
   int[] mtfBase;
   byte currentChar;

   Bzip2DecoderState() {
      // The limits are assigned before the arrays because groupCounts, blockData, selectorsMtf and
      // the table arrays are sized from them; read any earlier, these final fields would still be
      // 0.
      this.groupSize = 16;
      this.maxSymbols = 258;
      this.tableCount = 6;
      this.maxSelectors = 50;
      this.blockSizeLimit = 18002;
      this.BUFFER_SIZE = 4096;
      this.currentGroup = 0;
      this.runCount = 0;
      this.mtfBase = new int[256];
      this.cftab = new int[257];
      this.inUse = new boolean[256];
      this.inUse16 = new boolean[16];
      this.seqToUnseq = new byte[256];
      this.blockBuffer = new byte[4096];
      this.groupCounts = new int[this.groupSize];
      this.blockData = new byte[this.blockSizeLimit];
      this.selectorsMtf = new byte[this.blockSizeLimit];
      // lengths, codeLengths, limit and base each hold tableCount (6) rows of maxSymbols (258)
      // entries, one row per coding table.
      this.lengths = new byte[this.tableCount][this.maxSymbols];
      this.codeLengths = new int[this.tableCount][this.maxSymbols];
      this.limit = new int[this.tableCount][this.maxSymbols];
      this.base = new int[this.tableCount][this.maxSymbols];
      this.perm = new int[this.tableCount];
   }
}
