/*
 * Decodes one animation frame from a byte array against a skeleton. One cursor reads a group count
 * and one flag byte per group, while a second cursor over the same bytes reads the X, Y and Z
 * values that the flags select. Emitted transforms go into static 500-entry scratch arrays shared
 * by every instance, then are copied into exact-size arrays. The getters return those arrays.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSSkeleton;

public class Animation2 implements RSAnimation {
    /**
     * The constructor refills these from index 0 each time, so more than 500 emitted transforms
     * would throw ArrayIndexOutOfBoundsException.
     */
    static int[] tempTransformTypes;
    static int[] tempTranslatorX;
    static int[] tempTranslatorY;
    static int[] tempTranslatorZ;

    static {
        tempTransformTypes = new int[500];
        tempTranslatorX = new int[500];
        tempTranslatorY = new int[500];
        tempTranslatorZ = new int[500];
    }

    Skeleton skeleton = null;
    int[] translatorX;
    int[] translatorY;
    int[] translatorZ;
    /**
     * Stays -1 until decoding succeeds, then equals the length of the four per-transform arrays.
     */
    int transformCount = -1;
    int[] transformTypes;
    boolean showing = false;

    Animation2(byte[] bytes, Skeleton skeleton) {
        this.skeleton = skeleton;
        // Both buffers wrap the same bytes: flagBuffer walks the count and flag bytes, dataBuffer
        // the translator values.
        PacketBuffer flagBuffer = new PacketBuffer(bytes);
        PacketBuffer dataBuffer = new PacketBuffer(bytes);
        flagBuffer.offset = -50996946;
        int groupCount = flagBuffer.readUnsignedByte(-2016442962);
        int lastGroup = -1;
        int count = 0;
        // translator values follow the per-group flag bytes
        dataBuffer.offset = (flagBuffer.offset * -1189653721 + groupCount) * -25498473;

        for(int group = 0; group < groupCount; ++group) {
            int flags = flagBuffer.readUnsignedByte(-1877539477);
            // A group with flags 0 emits no transform.
            if(flags > 0) {
                // Example: with types [0,1,1] and groups 1 and 2 flagged, group 0 is inserted with
                // zero values before group 1. For group 2, lastGroup is 1, so the search finds
                // nothing.
                if(this.skeleton.types[group] != 0) {
                    // insert the nearest preceding type-0 group not yet emitted
                    for(int previous = group - 1; previous > lastGroup; --previous) {
                        if(this.skeleton.types[previous] == 0) {
                            tempTransformTypes[count] = previous;
                            tempTranslatorX[count] = 0;
                            tempTranslatorY[count] = 0;
                            tempTranslatorZ[count] = 0;
                            ++count;
                            break;
                        }
                    }
                }

                tempTransformTypes[count] = group;
                short defaultValue = 0;
                // Absent axes default to 128 for type 3 groups and to 0 otherwise.
                if(this.skeleton.types[group] == 3) {
                    defaultValue = 128;
                }

                // Bit 1 selects X, bit 2 Y and bit 4 Z; flags 5 reads X and Z, and Y takes the
                // default.
                if((flags & 1) != 0) {
                    tempTranslatorX[count] = dataBuffer.readShortSmart((byte) 0);
                } else {
                    tempTranslatorX[count] = defaultValue;
                }

                if((flags & 2) != 0) {
                    tempTranslatorY[count] = dataBuffer.readShortSmart((byte) 0);
                } else {
                    tempTranslatorY[count] = defaultValue;
                }

                if((flags & 4) != 0) {
                    tempTranslatorZ[count] = dataBuffer.readShortSmart((byte) 0);
                } else {
                    tempTranslatorZ[count] = defaultValue;
                }

                // Bounds later backward searches so no group before this one is inserted again.
                lastGroup = group;
                ++count;
                if(this.skeleton.types[group] == 5) {
                    this.showing = true;
                }
            }
        }

        // The data cursor must land exactly on the end of the bytes, or the frame is rejected.
        if(dataBuffer.offset * -1189653721 != bytes.length) {
            throw new RuntimeException();
        } else {
            this.transformCount = count;
            this.transformTypes = new int[count];
            this.translatorX = new int[count];
            this.translatorY = new int[count];
            this.translatorZ = new int[count];

            for(int i = 0; i < count; ++i) {
                this.transformTypes[i] = tempTransformTypes[i];
                this.translatorX[i] = tempTranslatorX[i];
                this.translatorY[i] = tempTranslatorY[i];
                this.translatorZ[i] = tempTranslatorZ[i];
            }

        }
    }

    @Override
    public RSSkeleton getSkeleton() {
        return this.skeleton;
    }

    @Override
    public int getTransformCount() {
        return this.transformCount;
    }

    @Override
    public int[] getTransformTypes() {
        // The stored array is returned directly, so callers share it with this object.
        return this.transformTypes;
    }

    @Override
    public int[] getTranslatorX() {
        return this.translatorX;
    }

    @Override
    public int[] getTranslatorY() {
        return this.translatorY;
    }

    @Override
    public int[] getTranslatorZ() {
        return this.translatorZ;
    }

    @Override
    public boolean isShowing() {
        // True when any emitted group has skeleton type 5.
        return this.showing;
    }
}
