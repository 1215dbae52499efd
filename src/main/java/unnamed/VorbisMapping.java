/*
 * Parses one mapping header from the shared VorbisSample.bitReader, so it must run while that
 * reader sits at a mapping. Fields that are not kept are read and discarded to advance the reader.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisMapping;

public class VorbisMapping implements RSVorbisMapping {
    int mappingCount;
    int couplingSteps;
    int[] magnitudes;
    int[] angles;

    VorbisMapping() {
        BitReader bitReader = VorbisSample.bitReader;
        bitReader.readBits(16, (byte)-64);
        // A set bit selects a 4-bit count plus one, from 1 to 16; bits 0101 give 6. A clear bit
        // gives 1, and couplingSteps then stays 0.
        this.mappingCount = bitReader.readBit(-619933249) != 0 ? bitReader.readBits(4, (byte)-123) + 1 : 1;
        if (bitReader.readBit(-721055987) != 0) {
            bitReader.readBits(8, (byte)-6);
        }
        bitReader.readBits(2, (byte)-12);
        if (this.mappingCount > 1) {
            this.couplingSteps = bitReader.readBits(4, (byte)-8);
        }
        this.magnitudes = new int[this.mappingCount];
        this.angles = new int[this.mappingCount];
        for (int i = 0; i < this.mappingCount; ++i) {
            bitReader.readBits(8, (byte)-55);
            this.magnitudes[i] = bitReader.readBits(8, (byte)-121);
            this.angles[i] = bitReader.readBits(8, (byte)-108);
        }
    }
}
