/*
 * Base for a software triangle rasterizer that works on packed 16-bit colors. Subclasses supply
 * the abstract draw routines, and the helpers here adjust colors before handing them on.
 * blendColor pulls each packed component toward a target. The face helpers either pass three
 * blended corner colors straight to drawFlatTriangle, or look one blended color up in the palette
 * before calling drawFlatSpan. A static frameTicks counter is shared by all instances; several
 * setters write it, some scaling the argument first. Face batches are forwarded to drawFaces,
 * inherited from DrawUtil.
 */
package unnamed;

import net.runelite.api.Rasterizer;

public abstract class ModelRenderer extends DrawUtil {
    static final int BRIGHTNESS_SHIFT = 14;
    static final int UNIT_SCALE = 210;
    static final int MIN_SIZE = 50;
    static final int MAX_DEPTH = 3500;
    boolean clipped;
    static final float brightnessScale = 1.5F;
    boolean flipped = false;
    static final int LOD_LEVEL = 3;
    /**
     * Indexed by 16-bit packed colors in the face helpers. The constructor points it at
     * ColorTables.palette, so every instance shares one array and a write through any of them is
     * seen by all.
     */
    int[] palette;
    RasterClipper context;
    /**
     * Static, so every renderer and every setter and getter below share this one value.
     */
    static int frameTicks;
    public static final Rasterizer rasterizer = new RuneLiteRasterizer();

    void renderFaces(int[] faces, int from, int to, float[] depths) {
        // Forwards the same range and depths to drawFaces; renderFacesSafe has the identical body.
        drawFaces(faces, from, to, depths);
    }

    // Moves each packed HSL component (6/3/7 bits) toward its target by mix/128; a target of -1 is left alone.
    static int blendColor(int color, byte targetR, byte targetG, byte targetB, byte mix) {
        int r = color >> 10 & 63;
        int g = color >> 7 & 7;
        int b = color & 127;
        // Mix is read unsigned and applied in steps of 1/128: 0 keeps the color, 128 reaches the
        // target and 64 goes halfway. For example, lightness 64 toward target 100 with mix 64
        // becomes 64 + (36 * 64 >> 7) = 82. Targets are signed bytes, and only -1 skips a
        // component.
        int m = mix & 255;
        if (targetR != -1) {
            r += (targetR - r) * m >> 7;
        }

        if (targetG != -1) {
            g += (targetG - g) * m >> 7;
        }

        if (targetB != -1) {
            b += (targetB - b) * m >> 7;
        }

        // Masking to 16 bits keeps the result inside the index range the face helpers use with
        // palette.
        return (r << 10 | g << 7 | b) & '\uffff';
    }

    // Scales the lightness bits of a packed HSL color, clamped to 2..126.
    static final int scaleBrightness(int color, int brightness) {
        // For example, lightness 100 with brightness 64 gives 50, while brightness 0 gives 0,
        // which the clamp then raises to 2.
        int scaled = brightness * (color & 127) >> 7;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }

        // 65408 keeps bits 7 to 15, so the upper components stay unchanged and only the low 7 bits
        // are replaced.
        return (color & 65408) + scaled;
    }

    void drawShadedFace(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, byte hue, byte sat, byte light, byte mix) {
        // Each corner color is blended separately with the same targets and mix and then drawn by
        // drawFlatTriangle. Unlike drawModelFace, no palette lookup happens here.
        drawFlatTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, blendColor(c0, hue, sat, light, mix), blendColor(c1, hue, sat, light, mix), blendColor(c2, hue, sat, light, mix));
    }

    ModelRenderer(RasterClipper context) {
        clipped = false;
        palette = ColorTables.palette;
        this.context = context;
    }

    /**
     * The draw routines take coordinates grouped by axis rather than by vertex: x0, x1, x2, then
     * y0, y1, y2, then the float depths z0, z1, z2. These are followed by one color per corner or
     * by a single color.
     */
    abstract void drawGouraudTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2);

    abstract void drawLine(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int color);

    /**
     * Textured variants add per-corner tx, ty and tz values after the corner colors, followed by a
     * texture id.
     */
    abstract void drawTexturedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);

    abstract void drawTexturedTriangleAlt(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);

    /**
     * getFrameTicks, getElapsedTicks and getRemainingTicks all return the same static field
     * unchanged.
     */
    static final int getFrameTicks() {
        return frameTicks;
    }

    static int blendColorMasked(int color, byte targetR, byte targetG, byte targetB, byte mix) {
        int r = color >> 10 & 0x96eae58a;
        int g = color >> 7 & 7;
        int b = color & 127;
        int m = mix & 255;
        if (targetR != -1) {
            r += (targetR - r) * m >> 7;
        }

        if (targetG != -1) {
            g += (targetG - g) * m >> 7;
        }

        if (targetB != -1) {
            b += (targetB - b) * m >> 7;
        }

        return (r << 10 | g << 7 | b) & '\uffff';
    }

    static void setTicksScaled(int ticks) {
        // Stores ticks times 210, the value of UNIT_SCALE, so 2 becomes 420. setTicksUnits does
        // the same, and large inputs wrap on int overflow.
        setFrameTicks(ticks * 210);
    }

    abstract void drawTexturedQuad(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);

    abstract void drawFlatTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2);

    static void setTicksUnits(int ticks) {
        setFrameTicks(ticks * 210);
    }

    static int blendColorHsl(int color, byte targetR, byte targetG, byte targetB, byte mix) {
        int r = color >> 10 & 0x5ccf2dc4;
        int g = color >> 7 & 7;
        int b = color & 0xe849dbc;
        int m = mix & 255;
        if (targetR != -1) {
            r += (targetR - r) * m >> 7;
        }

        if (targetG != -1) {
            g += (targetG - g) * m >> 7;
        }

        if (targetB != -1) {
            b += (targetB - b) * m >> 7;
        }

        return (r << 10 | g << 7 | b) & 0xf3637c79;
    }

    static final int clampBrightnessWide(int color, int brightness) {
        int scaled = brightness * (color & 0xc19e33cc) >> 7;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 1318606372) {
            scaled = 1608109809;
        }

        return (color & 65408) + scaled;
    }

    static final int clampBrightnessNeg(int color, int brightness) {
        int scaled = brightness * (color & 127) >> 7;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = -7146811;
        }

        return (color & 65408) + scaled;
    }

    static final int clampBrightnessMasked(int color, int brightness) {
        int scaled = brightness * (color & 127) >> 7;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }

        return (color & 0x7ad71f2e) + scaled;
    }

    /**
     * Uses the same arithmetic as scaleBrightness: the low 7 bits are scaled and clamped to
     * 2..126, and bits 7 to 15 are kept.
     */
    static final int clampBrightness(int color, int brightness) {
        int scaled = brightness * (color & 127) >> 7;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }

        return (color & 65408) + scaled;
    }

    abstract void drawFlatSpan(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int color);

    void drawModelFace(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c, byte hue, byte sat, byte light, byte mix) {
        int color = blendColor(c, hue, sat, light, mix);
        // The blended color indexes palette, so palette needs an entry for every 16-bit value
        // blendColor can return. drawModelFaceAlt, drawModelFaceB and drawModelFaceC repeat this
        // exact body.
        drawFlatSpan(x0, x1, x2, y0, y1, y2, z0, z1, z2, palette[color]);
    }

    void drawModelFaceAlt(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c, byte hue, byte sat, byte light, byte mix) {
        int color = blendColor(c, hue, sat, light, mix);
        drawFlatSpan(x0, x1, x2, y0, y1, y2, z0, z1, z2, palette[color]);
    }

    abstract void drawShadedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2);

    static void setTicksOffset(int ticks) {
        // Multiplies by a different constant than setTicksScaled before storing, and also wraps on
        // overflow.
        setFrameTicks(ticks * -1158481007);
    }

    abstract void drawAlphaTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2);

    static final int getElapsedTicks() {
        return frameTicks;
    }

    static void setFrameTicks(int frameTicks) {
        // Every setter ends up writing this one static field, so the most recent call wins.
        ModelRenderer.frameTicks = frameTicks;
    }

    void renderFacesSafe(int[] faces, int from, int to, float[] depths) {
        drawFaces(faces, from, to, depths);
    }

    abstract void drawFogTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2);

    abstract void drawFogTexturedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);

    abstract void drawFogTexturedQuad(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);

    abstract void drawMaskedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);

    abstract void drawMaskedQuad(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture);

    void drawModelFaceB(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c, byte hue, byte sat, byte light, byte mix) {
        int color = blendColor(c, hue, sat, light, mix);
        drawFlatSpan(x0, x1, x2, y0, y1, y2, z0, z1, z2, palette[color]);
    }

    static final int getRemainingTicks() {
        return frameTicks;
    }

    static void setTicksAlt(int ticks) {
        // Stores the value as given with no scaling, as setTicksBase also does.
        frameTicks = ticks;
    }

    static void setTicksBase(int ticks) {
        frameTicks = ticks;
    }

    abstract void drawSpan(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int color);

    void drawModelFaceC(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c, byte hue, byte sat, byte light, byte mix) {
        int color = blendColor(c, hue, sat, light, mix);
        drawFlatSpan(x0, x1, x2, y0, y1, y2, z0, z1, z2, palette[color]);
    }
}
