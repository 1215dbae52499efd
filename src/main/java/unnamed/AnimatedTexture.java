/*
 * Holds an animated texture decoded from a packet buffer, builds its square pixel array from one
 * to four archived palette sprites, and scrolls those pixels once per animation step. The
 * constructor reads source ids, per-source delays and colour flags, plus a direction and a speed.
 * buildAlpha or rebuildPixels then resolves each source through the archive, tints and
 * gamma-encodes its palette, and writes pixels. animateDraw either shifts pixels on the CPU
 * through copy$animate or hands the texture to the client's draw callbacks. The shift methods
 * rotate pixels through a static scratch array and swap the two arrays after each step, and the
 * clear methods drop pixels so the next build starts over.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;

public class AnimatedTexture extends LinkedNode implements RSTexture {

    /**
     * Scroll mode read from the buffer. 1 and 3 shift whole rows through the flat array, 2 and 4
     * shift pixels within each row, and 1 and 2 negate the offset. Any other value leaves pixels
     * unchanged.
     */
    int animationDirection;
    static final int MODE_TWO = 2;
    /**
     * Shared by every instance and swapped with pixels after each shift, so it holds the array of
     * the previous frame. It is reallocated only when it is null or shorter than the texture being
     * animated.
     */
    static int[] scratchPixels;
    int sourceCount;
    /**
     * Archive file ids, one per source, between 1 and 4 entries.
     */
    int[] sourceIds;
    /**
     * Holds count - 1 entries, one for each source after the first, and is null when there is one
     * source. During a build, a source with a non-zero delay writes no pixels.
     */
    int[] sourceDelays;
    int[] sourceExtras;
    /**
     * One int per source. When its top byte is 0x03, its low 24 bits act as an RGB tint for the
     * grey palette entries of that source.
     */
    int[] sourceFlags;
    /**
     * Holds size*size colours once built. It is null before a build or after any clear method, and
     * while null every shift method returns at once.
     */
    int[] pixels;
    /**
     * Multiplies the cycle count to give the shift, in pixels for directions 2 and 4 or in rows
     * for 1 and 3.
     */
    int animationSpeed;
    boolean loaded;
    boolean flagged;
    public float u;
    public float v;

    /**
     * Buffer layout: unsigned short sourceCount, then a flag byte (1 means true) and a source
     * count byte. Next come that many ids, count - 1 delay bytes and count - 1 extra bytes when
     * count > 1, count ints of flags, and finally the direction and speed bytes.
     */
    AnimatedTexture(PacketBuffer buffer) {
        this.loaded = false;
        this.sourceCount = buffer.readUnsignedShort(-1274025049);
        this.flagged = buffer.readUnsignedByte(-2061364062) == 1;
        int count = buffer.readUnsignedByte(-1882113934);
        // A count of 0 or above 4 throws a RuntimeException before any source data is read.
        if (count >= 1 && count <= 4) {
            this.sourceIds = new int[count];

            int index;
            for(index = 0; index < count; ++index) {
                this.sourceIds[index] = buffer.readUnsignedShort(-905632023);
            }

            if (count > 1) {
                this.sourceDelays = new int[count - 1];

                for(index = 0; index < count - 1; ++index) {
                    this.sourceDelays[index] = buffer.readUnsignedByte(-1784481004);
                }
            }

            if (count > 1) {
                this.sourceExtras = new int[count - 1];

                for(index = 0; index < count - 1; ++index) {
                    this.sourceExtras[index] = buffer.readUnsignedByte(-1790398507);
                }
            }

            this.sourceFlags = new int[count];

            for(index = 0; index < count; ++index) {
                this.sourceFlags[index] = buffer.readInt(561808714);
            }

            this.animationDirection = buffer.readUnsignedByte(-1788278179);
            this.animationSpeed = buffer.readUnsignedByte(-2145550655);
            this.pixels = null;
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Returns false before allocating anything if any source file is not yet available in the
     * archive, so pixels keeps its old value. Otherwise it fills a fresh size-by-size array and
     * returns true.
     */
    boolean buildAlpha(double brightness, int size, Archive archive) {
        int count;
        for(count = 0; count < this.sourceIds.length; ++count) {
            if (archive.getFile(this.sourceIds[count], -62713000) == null) {
                return false;
            }
        }

        // The loop counter is reused as the pixel total: size 128 gives 16384 entries and size 64
        // gives 4096.
        count = size * size;
        this.pixels = new int[count];

        for(int source = 0; source < this.sourceIds.length; ++source) {
            CursorState sprite = FixedMath.loadArchiveEntry(archive, this.sourceIds[source], 67253210);
            sprite.normalize();
            byte[] indices = sprite.pixels;
            int[] palette = sprite.palette;
            int color = this.sourceFlags[source];
            int j;
            int k;
            // The tint applies only when the top byte of the flag is 0x03. A palette entry counts
            // as grey when rgb & 0xffff equals rgb >> 8, meaning equal red, green and blue with a
            // zero top byte. Red and blue scale together under 0xff00ff and green scales under
            // 0xff00. Example: tint 0x03FF8040 and grey 0x808080 give (0xFF0040*0x80 >> 8) &
            // 0xff00ff = 0x7F0020, plus (0x80*0x80) & 0xff00 = 0x4000, so the entry becomes
            // 0x7F4020.
            if ((color & -16777216) == 50331648) {
                j = color & 16711935;
                k = color >> 8 & 255;

                for(int idx = 0; idx < palette.length; ++idx) {
                    int rgb = palette[idx];
                    if ((rgb & '\uffff') == rgb >> 8) {
                        int shade = rgb & 255;
                        palette[idx] = j * shade >> 8 & 16711935 | k * shade & '\uff00';
                    }
                }
            }

            // Every palette entry, tinted or not, is gamma-encoded with brightness before any
            // lookup.
            for(j = 0; j < palette.length; ++j) {
                palette[j] = SoftwareRasterizer3D.gammaEncode(palette[j], brightness);
            }

            int delay;
            // The first source has no delay slot and always counts as delay 0.
            if (source == 0) {
                delay = 0;
            } else {
                delay = this.sourceDelays[source - 1];
            }

            // Each qualifying source overwrites the whole array, so the last source with delay 0
            // determines the result.
            if (delay == 0) {
                // Equal sizes copy index for index, which requires at least size*size palette
                // indices in the sprite.
                if (sprite.width == size) {
                    for(k = 0; k < count; ++k) {
                        this.pixels[k] = palette[indices[k] & 255];
                    }
                } else if (sprite.width == 64 && size == 128) {
                    k = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[k++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                        }
                    }
                } else {
                    // Any width pairing other than equal, 64 to 128, or 128 to 64 throws a
                    // RuntimeException.
                    if (sprite.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    k = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            // Downsamples a 128-wide sprite to 64 by reading every other pixel on
                            // both axes. For example, x=5 and y=3 read index 10 + 6*128 = 778.
                            this.pixels[k++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Runs the same steps as buildAlpha, written with hex masks, and gives the same pixels and
     * return value for the same inputs.
     */
    boolean rebuildPixels(double brightness, int size, Archive archive) {
        for(int index = 0; index < this.sourceIds.length; ++index) {
            if (archive.getFile(this.sourceIds[index], 1539178703) == null) {
                return false;
            }
        }

        int count = size * size;
        this.pixels = new int[count];

        for(int source = 0; source < this.sourceIds.length; ++source) {
            CursorState sprite = FixedMath.loadArchiveEntry(archive, this.sourceIds[source], 67253210);
            sprite.normalize();
            byte[] indices = sprite.pixels;
            int[] palette = sprite.palette;
            int color = this.sourceFlags[source];
            if ((color & 0xff000000) == 50331648) {
                int redBlue = color & 0xff00ff;
                int green = color >> 8 & 0xff;

                for(int idx = 0; idx < palette.length; ++idx) {
                    int rgb = palette[idx];
                    if ((rgb & 0xffff) == rgb >> 8) {
                        int shade = rgb & 0xff;
                        palette[idx] = redBlue * shade >> 8 & 0xff00ff | green * shade & 0xff00;
                    }
                }
            }

            for(int idx = 0; idx < palette.length; ++idx) {
                palette[idx] = SoftwareRasterizer3D.gammaEncode(palette[idx], brightness);
            }

            int delay;
            if (source == 0) {
                delay = 0;
            } else {
                delay = this.sourceDelays[source - 1];
            }

            if (delay == 0) {
                if (sprite.width == size) {
                    for(int k = 0; k < count; ++k) {
                        this.pixels[k] = palette[indices[k] & 0xff];
                    }
                } else if (sprite.width == 64 && size == 128) {
                    int k = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[k++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 0xff];
                        }
                    }
                } else {
                    if (sprite.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    int k = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[k++] = palette[indices[(x << 1) + (y << 1 << 7)] & 0xff];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Each of these four methods only nulls pixels. Shifting then skips the texture, and the next
     * build allocates a new array.
     */
    void clearPixelCache() {
        this.pixels = null;
    }

    void clearPixels() {
        this.pixels = null;
    }

    void invalidatePixels() {
        this.pixels = null;
    }

    void releasePixels() {
        this.pixels = null;
    }

    /**
     * Without GPU rendering, the shift runs on the CPU. With it, the texture and the cycle count
     * go to the client's draw callbacks, and this method leaves pixels untouched.
     */
    void animateDraw(int cycles) {
        if (!((RSClient)ClientHolder.clientInstance).isGpu()) {
            this.copy$animate(cycles);
        } else {
            // The assertion is checked only when assertions are enabled. Otherwise a null
            // callbacks object fails with a NullPointerException on the next line.
            assert ((RSClient)ClientHolder.clientInstance).getDrawCallbacks() != null;
            ((RSClient)ClientHolder.clientInstance).getDrawCallbacks().animate(this, cycles);
        }
    }

    /**
     * Shifts pixels the same way as copy$animate, but without the GPU check.
     */
    void animateShiftA(int cycles) {
        if (this.pixels != null) {
            int width;
            int offset;
            int mask;
            int position;
            if (this.animationDirection == 1 || this.animationDirection == 3) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                // The width is inferred from the array length: 4096 entries mean 64 wide, and any
                // other length is treated as 128.
                width = this.pixels.length == 4096 ? 64 : 128;
                int length = this.pixels.length;
                offset = width * cycles * this.animationSpeed;
                // Masking with length - 1 wraps the index correctly only because the length is
                // 4096 or 16384. Example: width 64, cycles 2 and speed 3 give an offset of 384,
                // which is 6 rows. Direction 1 negates it, so index 0 reads entry (0 - 384) & 4095
                // = 3712.
                mask = length - 1;
                if (this.animationDirection == 1) {
                    offset = -offset;
                }

                for(int index = 0; index < length; ++index) {
                    position = index + offset & mask;
                    scratchPixels[index] = this.pixels[position];
                }

                // Swapping instead of copying makes the old array the shared scratch for the next
                // shift of any texture.
                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }

            // Directions 1/3 and 2/4 do not overlap, so at most one of the two blocks runs per
            // call.
            if (this.animationDirection == 2 || this.animationDirection == 4) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                width = this.pixels.length == 4096 ? 64 : 128;
                int length = this.pixels.length;
                offset = cycles * this.animationSpeed;
                // Each row wraps on its own under width - 1. For example, width 64, offset 70 and
                // column 60 read (60 + 70) & 63 = 2 from the same row, and negative offsets wrap
                // the same way.
                mask = width - 1;
                if (this.animationDirection == 2) {
                    offset = -offset;
                }

                for(position = 0; position < length; position += width) {
                    for(int column = 0; column < width; ++column) {
                        int target = column + position;
                        int source = position + (column + offset & mask);
                        scratchPixels[target] = this.pixels[source];
                    }
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }
        }
    }

    /**
     * Identical to animateShiftA.
     */
    void animateShiftB(int cycles) {
        if (this.pixels != null) {
            int width;
            int offset;
            int mask;
            int position;
            if (this.animationDirection == 1 || this.animationDirection == 3) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                width = this.pixels.length == 4096 ? 64 : 128;
                int length = this.pixels.length;
                offset = width * cycles * this.animationSpeed;
                mask = length - 1;
                if (this.animationDirection == 1) {
                    offset = -offset;
                }

                for(int index = 0; index < length; ++index) {
                    position = index + offset & mask;
                    scratchPixels[index] = this.pixels[position];
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }

            if (this.animationDirection == 2 || this.animationDirection == 4) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                width = this.pixels.length == 4096 ? 64 : 128;
                int length = this.pixels.length;
                offset = cycles * this.animationSpeed;
                mask = width - 1;
                if (this.animationDirection == 2) {
                    offset = -offset;
                }

                for(position = 0; position < length; position += width) {
                    for(int column = 0; column < width; ++column) {
                        int target = column + position;
                        int source = position + (column + offset & mask);
                        scratchPixels[target] = this.pixels[source];
                    }
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }
        }
    }

    /**
     * Identical to animateShiftA.
     */
    void animateShiftC(int cycles) {
        if (this.pixels != null) {
            int width;
            int offset;
            int mask;
            int position;
            if (this.animationDirection == 1 || this.animationDirection == 3) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                width = this.pixels.length == 4096 ? 64 : 128;
                int length = this.pixels.length;
                offset = width * cycles * this.animationSpeed;
                mask = length - 1;
                if (this.animationDirection == 1) {
                    offset = -offset;
                }

                for(int index = 0; index < length; ++index) {
                    position = index + offset & mask;
                    scratchPixels[index] = this.pixels[position];
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }

            if (this.animationDirection == 2 || this.animationDirection == 4) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                width = this.pixels.length == 4096 ? 64 : 128;
                int length = this.pixels.length;
                offset = cycles * this.animationSpeed;
                mask = width - 1;
                if (this.animationDirection == 2) {
                    offset = -offset;
                }

                for(position = 0; position < length; position += width) {
                    for(int column = 0; column < width; ++column) {
                        int target = column + position;
                        int source = position + (column + offset & mask);
                        scratchPixels[target] = this.pixels[source];
                    }
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }
        }
    }

    static final int MODE_THREE = 3;
    static final int MODE_ONE = 1;
    static final int MODE_ZERO = 0;


    /**
     * This is the CPU path reached from animateDraw. It rotates pixels by cycles*speed, as whole
     * rows for directions 1 and 3 and within rows for 2 and 4.
     */
    public void copy$animate(int cycles){
        if (this.pixels != null) {
            int width;
            int mask;
            int position;
            int shifted;
            if (this.animationDirection == 1 || this.animationDirection == 3) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                width = this.pixels.length == 4096 ? 64 : 128;
                int length = this.pixels.length;
                // If this product overflows int, the result is still correct, because masking with
                // a power of two minus one keeps only low bits.
                int offset = width * cycles * this.animationSpeed;
                mask = length - 1;
                if (this.animationDirection == 1) {
                    offset = -offset;
                }

                for(position = 0; position < length; ++position) {
                    shifted = position + offset & mask;
                    scratchPixels[position] = this.pixels[shifted];
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }

            if (this.animationDirection == 2 || this.animationDirection == 4) {
                if (scratchPixels == null || scratchPixels.length < this.pixels.length) {
                    scratchPixels = new int[this.pixels.length];
                }

                width = this.pixels.length == 4096 ? 64 : 128;
                int length = this.pixels.length;
                int rowOffset = cycles * this.animationSpeed;
                int rowMask = width - 1;
                if (this.animationDirection == 2) {
                    rowOffset = -rowOffset;
                }

                for(position = 0; position < length; position += width) {
                    for(int column = 0; column < width; ++column) {
                        int target = column + position;
                        int source = position + (column + rowOffset & rowMask);
                        scratchPixels[target] = this.pixels[source];
                    }
                }

                int[] previous = this.pixels;
                this.pixels = scratchPixels;
                scratchPixels = previous;
            }
        }
    }





    public float getU() {
        return this.u;
    }

    public void setU(float u) {
        this.u = u;
    }

    public float getV() {
        return this.v;
    }

    public void setV(float v) {
        this.v = v;
    }

    public int getAnimationDirection() {
        return this.animationDirection;
    }

    public int getAnimationSpeed() {
        return this.animationSpeed;
    }

    /**
     * Returns the live array, not a copy. After the next CPU shift it becomes the shared scratch
     * and is overwritten by whichever texture shifts next.
     */
    public int[] getPixels() {
        return this.pixels;
    }

    public boolean isLoaded() {
        return this.loaded;
    }
}
