/*
 * Static front end for a software triangle rasterizer. It owns one shared RasterClipper and two
 * ModelRenderer instances built around it, and every triangle draw call is forwarded to whichever
 * renderer is currently active. The mode setters choose that renderer, and drawPixels may switch
 * it back. Both fall back to the flat renderer when no depth buffer is present. Clip setup writes
 * per-row start offsets into state.buffer, and blitRow later reads buffer[0] back to recover the
 * clip's top-left corner, so a clip rectangle must be set before blitRow runs. The class also
 * builds reciprocal and trigonometric tables at load time, and a 65536-entry RGB palette from HSL
 * steps passed through a gamma curve, remembering the last gamma used.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizer3D;

/**
 * Every member is static, and the constructor below always throws an Error, so the class is used
 * only through its static methods and fields.
 */
public class SoftwareRasterizer3D implements RSRasterizer3D
{

    /**
     * Flat renderer, built in the static block over the shared state. It is the starting choice
     * and the fallback whenever a depth buffer is missing.
     */
    static final ModelRenderer defaultRasterizer;
    /**
     * Built over the same state object as defaultRasterizer, so clip and texture-loader changes
     * made through state reach both renderers whichever one is active.
     */
    static final ModelRenderer texturedRasterizerInstance;
    /**
     * Starts as defaultRasterizer. It is switched to texturedRasterizerInstance only by the
     * set*Mode methods, and only while DrawUtil.depth is non-null.
     */
    static ModelRenderer activeRasterizer;
    /**
     * 65536 packed RGB entries: 128 lightness steps for each of 512 hue/saturation pairs. An
     * entry's index is (hue * 8 + saturation) * 128 + lightness step.
     */
    public static int[] palette = new int[65536];
    /**
     * Holds 65536 / i for i from 1 to 2047, so entry 2047 holds 32. Entry 0 keeps its default 0
     * and is not a reciprocal.
     */
    static int[] reciprocalTable = new int[2048];
    /**
     * Holds 32768 / i for i from 1 to 511, so entry 3 holds 10922. Entry 0 stays 0.
     */
    static int[] reciprocalSmallTable = new int[512];
    /**
     * Sine over 2048 equally spaced angle steps, scaled by 65536 and truncated to int, so entry 0
     * is 0.
     */
    public static int[] sinTable = new int[2048];
    /**
     * Cosine counterpart over the same steps; entry 0 is 65536.
     */
    public static int[] cosTable = new int[2048];
    /**
     * Last gamma passed to any of the gamma conversion methods. Each of them overwrites it, so a
     * palette build leaves it equal to the palette's gamma.
     */
    static double gamma;
    /**
     * Shared clip, row-offset and texture-loader state handed to both renderers; created in the
     * static block.
     */
    public static RasterClipper state;
    /**
     * These are aliases, not copies. Static initializers run in source order, so sinTable already
     * refers to its array here, and the static block later fills that same array.
     */
    public static int[] sine = sinTable;
    public static int[] cosine = cosTable;
    /**
     * Same array object as palette, so palette rebuilds are visible through this name too.
     */
    public static int[] colorPalette = palette;
    /**
     * Assigned in the static block to the same object as state.
     */
    public static RasterClipper context;

    /**
     * Runs once at class load, after the field initializers above it.
     */
    static
    {
        // Both reciprocal loops start at 1 to avoid dividing by zero; index 0 keeps its default 0.
        for (int i = 1; i < 512; ++i)
        {
            reciprocalSmallTable[i] = 32768 / i;
        }

        for (int i = 1; i < 2048; ++i)
        {
            reciprocalTable[i] = 65536 / i;
        }

        for (int i = 0; i < 2048; ++i)
        {
            // The (int) cast truncates toward zero rather than rounding, for positive and negative
            // products alike.
            sinTable[i] = (int) (65536.0D * Math.sin((double) i * 0.0030679615D));
            cosTable[i] = (int) (65536.0D * Math.cos((double) i * 0.0030679615D));
        }

        // state must exist before the two renderers, since both constructors receive it.
        state = new RasterClipper();
        context = state;
        defaultRasterizer = new FlatRasterizer(state);
        texturedRasterizerInstance = new TexturedRasterizer(state);
        // The flat renderer is the initial choice, so draw calls work before any mode setter has
        // run.
        activeRasterizer = defaultRasterizer;
    }

    /**
     * Reads clipMidY, the same field getViewHeight returns.
     */
    static int getViewWidth()
    {
        return state.clipMidY;
    }

    /**
     * Falls back to the flat rasterizer whenever DrawUtil.depth is null, even if enabled is
     * true. A stale textured choice is also undone here.
     */
    public static void setTexturedMode(boolean enabled)
    {
        if (enabled && DrawUtil.depth != null)
        {
            activeRasterizer = texturedRasterizerInstance;
        }
        else
        {
            activeRasterizer = defaultRasterizer;
        }
    }

    /**
     * The loader is stored on the shared state, so both renderers see it. setTextureLoaderB and
     * setTextureLoaderC do exactly the same.
     */
    public static void setTextureLoader(TextureLoader loader)
    {
        SoftwareRasterizer3D.state.textureLoader = loader;
    }

    /**
     * Fills hsl values 0 to 511, which is 512 * 128 = 65536 entries, exactly the palette length. A
     * larger end would write past the array.
     */
    public static void buildPalette(double gammaValue)
    {
        fillPalette(gammaValue, 0, 512);
    }

    // Converts each HSL entry to RGB and applies the gamma curve
    static void fillPalette(double gammaValue, int start, int end)
    {
        // Each hsl value owns a block of 128 consecutive entries, so start 2 begins writing at
        // index 256.
        int index = start * 128;

        for (int hsl = start; hsl < end; ++hsl)
        {
            // The top six bits pick one of 64 hues. Adding 0.0078125 (half of 1/64) samples the
            // middle of each hue band, so hsl 8 gives hue 1/64 + 1/128.
            double hue = (double) (hsl >> 3) / 64.0D + 0.0078125D;
            // The low three bits pick one of 8 saturation bands, also offset by half a band
            // (1/16). Saturation is therefore at least 0.0625, and the grey branch below is not
            // taken.
            double saturation = (double) (hsl & 7) / 8.0D + 0.0625D;

            for (int lightnessStep = 0; lightnessStep < 128; ++lightnessStep)
            {
                // Lightness runs from 0 up to 127/128 and never reaches 1.
                double lightness = (double) lightnessStep / 128.0D;
                double red = lightness;
                double green = lightness;
                double blue = lightness;
                // Standard HSL-to-RGB conversion: q and p bound the channel range for this
                // lightness and saturation.
                if (saturation != 0.0D)
                {
                    double q;
                    // Below mid lightness, q scales with lightness. Above it, q moves toward 1 as
                    // saturation grows.
                    if (lightness < 0.5D)
                    {
                        q = lightness * (1.0D + saturation);
                    }
                    else
                    {
                        q = lightness + saturation - lightness * saturation;
                    }

                    // p mirrors q around the lightness, so (p + q) / 2 equals the lightness.
                    double p = 2.0D * lightness - q;
                    // Red, green and blue read the hue wheel a third apart. The wrap keeps each
                    // hue in 0..1 before the piecewise ramps below.
                    double hueRed = hue + 0.3333333333333333D;
                    if (hueRed > 1.0D)
                    {
                        --hueRed;
                    }

                    double hueGreen = hue;
                    double hueBlue = hue - 0.3333333333333333D;
                    if (hueBlue < 0.0D)
                    {
                        ++hueBlue;
                    }

                    // Piecewise channel ramp: it rises from p to q over the first sixth, stays at
                    // q until one half, falls back to p by two thirds, then stays at p. Green and
                    // blue repeat the same ramp on their own hue.
                    if (6.0D * hueRed < 1.0D)
                    {
                        red = p + (q - p) * 6.0D * hueRed;
                    }
                    else if (2.0D * hueRed < 1.0D)
                    {
                        red = q;
                    }
                    else if (3.0D * hueRed < 2.0D)
                    {
                        red = p + (q - p) * (0.6666666666666666D - hueRed) * 6.0D;
                    }
                    else
                    {
                        red = p;
                    }

                    if (6.0D * hueGreen < 1.0D)
                    {
                        green = p + (q - p) * 6.0D * hueGreen;
                    }
                    else if (2.0D * hueGreen < 1.0D)
                    {
                        green = q;
                    }
                    else if (3.0D * hueGreen < 2.0D)
                    {
                        green = p + (q - p) * (0.6666666666666666D - hueGreen) * 6.0D;
                    }
                    else
                    {
                        green = p;
                    }

                    if (6.0D * hueBlue < 1.0D)
                    {
                        blue = p + (q - p) * 6.0D * hueBlue;
                    }
                    else if (2.0D * hueBlue < 1.0D)
                    {
                        blue = q;
                    }
                    else if (3.0D * hueBlue < 2.0D)
                    {
                        blue = p + (q - p) * (0.6666666666666666D - hueBlue) * 6.0D;
                    }
                    else
                    {
                        blue = p;
                    }
                }

                // Example with hsl 0 at lightnessStep 64: lightness 0.5 and saturation 0.0625 give
                // q 0.53125 and p 0.46875. Red lands in the flat band (q), green in the rising
                // band (about 0.4717) and blue in the final band (p). The channels are 136, 120
                // and 120, i.e. 0x887878 before gamma.
                int redValue = (int) (red * 256.0D);
                int greenValue = (int) (green * 256.0D);
                int blueValue = (int) (blue * 256.0D);
                // Packed as 0xRRGGBB with blue in the low byte, which is the layout gammaEncode
                // unpacks.
                int rgb = blueValue + (greenValue << 8) + (redValue << 16);
                int adjusted = gammaEncode(rgb, gammaValue);
                // avoid a zero palette entry
                if (adjusted == 0)
                {
                    adjusted = 1;
                }

                // Entries are written in order, so the 128 lightness steps of one hsl value are
                // contiguous.
                palette[index++] = adjusted;
            }
        }

    }

    /**
     * Forwards unchanged to whichever renderer is active. drawTriangleB through drawTriangleE are
     * the same call, so the output depends only on the last renderer switch.
     */
    static void drawTriangleA(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawModelFaceC(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, extra0, extra1, extra2, extra3);
    }

    /**
     * After buildPalette this returns the palette's gamma, since every entry went through
     * gammaEncode with it.
     */
    public static double getGammaSetting()
    {
        return gamma;
    }

    /**
     * getClipX, getClipXB, getClipXC, getClipRight and getClipRightB all read clipMidX.
     */
    static int getClipX()
    {
        return state.clipMidX;
    }

    static int getClipXB()
    {
        return state.clipMidX;
    }

    static int getClipXC()
    {
        return state.clipMidX;
    }

    /**
     * Reads clipMidX2, as do getClipBottom through getClipBottomD.
     */
    static int getClipHeight()
    {
        return state.clipMidX2;
    }

    /**
     * Reads clipMidY2, as do getClipHeightB and getClipHeightC.
     */
    static int getClipWidth()
    {
        return state.clipMidY2;
    }

    /**
     * Reads clipNegativeMidY, as do getClipTop and getClipTopB.
     */
    static int getClipY()
    {
        return state.clipNegativeMidY;
    }

    /**
     * Takes three per-vertex colors and no texture data. drawFlatB through drawFlatE forward to
     * the same renderer method.
     */
    static void drawFlatA(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2)
    {
        activeRasterizer.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2);
    }

    /**
     * A single color for the whole face, passed to drawFlatSpan. drawShadedB makes the same call.
     */
    public static void drawShadedA(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color)
    {
        activeRasterizer.drawFlatSpan(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
    }

    /**
     * Per channel, the value is divided by 256, raised to gammaValue, multiplied by 256 and
     * truncated. With gammaValue 0.8, channel 128 gives 0.5^0.8 ≈ 0.574, so 147. With 1.0 every
     * channel is unchanged. The method also overwrites the shared gamma field, even though the
     * result is only returned.
     */
    static int gammaAdjust(int rgb, double gammaValue)
    {
        gamma = gammaValue;
        // Red is taken without a mask, so callers are expected to pass 24-bit RGB values.
        int red = rgb >> 16;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        red = (int) (Math.pow((double) red / 256.0D, gammaValue) * 256.0D);
        green = (int) (Math.pow((double) green / 256.0D, gammaValue) * 256.0D);
        blue = (int) (Math.pow((double) blue / 256.0D, gammaValue) * 256.0D);
        rgb = blue + (green << 8) + (red << 16);
        return rgb;
    }

    /**
     * Rebuilds state's size and row offsets from DrawUtil's clip rectangle. resetClipDefault and
     * syncClip lead to the same call.
     */
    public static void resetClipToViewport()
    {
        setClipBounds(DrawUtil.clipLeft, DrawUtil.clipTop, DrawUtil.clipRight, DrawUtil.clipBottom);
    }

    /**
     * Reads state.zoom; getPixelCountB through getPixelCountG return the same field.
     */
    public static int getPixelCount()
    {
        return state.zoom;
    }

    /**
     * Reads clipNegativeMidX, the same field getClipBottomE returns.
     */
    static int getClipLeft()
    {
        return state.clipNegativeMidX;
    }

    /**
     * Uses the same selection rule as setTexturedMode. setHighQualityMode, setDitheredMode and
     * setSmoothMode are identical too, so whichever setter ran last decides the renderer.
     */
    public static void setTranslucentMode(boolean enabled)
    {
        if (enabled && DrawUtil.depth != null)
        {
            activeRasterizer = texturedRasterizerInstance;
        }
        else
        {
            activeRasterizer = defaultRasterizer;
        }
    }

    /**
     * Passes straight through to state.updateClipped. fillRowB and fillRowC are the same.
     */
    public static void fillRow(int x, int y, int width)
    {
        state.updateClipped(x, y, width);
    }

    /**
     * Per-vertex colors, three texture-coordinate triples and a texture id go to
     * drawTexturedTriangle. drawPolygonB and drawPolygonE use this same target. drawPolygonC,
     * drawPolygonD and drawPolygonF use drawTexturedTriangleAlt instead.
     */
    static void drawPolygonA(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId)
    {
        activeRasterizer.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
    }

    public static void drawShadedB(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color)
    {
        activeRasterizer.drawFlatSpan(y0, y1, y2, x0, x1, x2, z0, z1, z2, color);
    }

    static void drawPolygonB(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId)
    {
        activeRasterizer.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
    }

    /**
     * Same arguments as drawPolygonA, but routed to drawTexturedTriangleAlt.
     */
    static void drawPolygonC(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId)
    {
        activeRasterizer.drawTexturedTriangleAlt(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
    }

    /**
     * Three vertex colors and four trailing bytes go as-is to drawShadedFace. drawByteTriangleB,
     * drawByteTriangleC and drawByteTriangleD match.
     */
    static void drawByteTriangleA(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawShadedFace(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, extra0, extra1, extra2, extra3);
    }

    static void drawPolygonD(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId)
    {
        activeRasterizer.drawTexturedTriangleAlt(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
    }

    static int getClipTop()
    {
        return state.clipNegativeMidY;
    }

    /**
     * The choice lasts until another mode setter runs, or until a drawPixels call with a null
     * depth array reverts it.
     */
    public static void setHighQualityMode(boolean enabled)
    {
        if (enabled && DrawUtil.depth != null)
        {
            activeRasterizer = texturedRasterizerInstance;
        }
        else
        {
            activeRasterizer = defaultRasterizer;
        }
    }

    /**
     * A null DrawUtil.depth forces the flat renderer here as well, whatever enabled says.
     */
    public static void setDitheredMode(boolean enabled)
    {
        if (enabled && DrawUtil.depth != null)
        {
            activeRasterizer = texturedRasterizerInstance;
        }
        else
        {
            activeRasterizer = defaultRasterizer;
        }
    }

    static void drawFlatB(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2)
    {
        activeRasterizer.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2);
    }

    public static void setSmoothMode(boolean enabled)
    {
        if (enabled && DrawUtil.depth != null)
        {
            activeRasterizer = texturedRasterizerInstance;
        }
        else
        {
            activeRasterizer = defaultRasterizer;
        }
    }

    public static void setTextureLoaderB(TextureLoader loader)
    {
        SoftwareRasterizer3D.state.textureLoader = loader;
    }

    static void drawTriangleB(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawModelFaceC(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, extra0, extra1, extra2, extra3);
    }

    /**
     * Same HSL conversion and gamma step as fillPalette. The starting index is computed from start
     * on the next line, and is 0 when start is 0.
     */
    static void fillPaletteB(double gammaValue, int start, int end)
    {
        int index = -522024120 * start;

        for (int hsl = start; hsl < end; ++hsl)
        {
            double hue = (double) (hsl >> 3) / 64.0D + 0.0078125D;
            double saturation = (double) (hsl & 7) / 8.0D + 0.0625D;

            for (int lightnessStep = 0; lightnessStep < 128; ++lightnessStep)
            {
                double lightness = (double) lightnessStep / 128.0D;
                double red = lightness;
                double green = lightness;
                double blue = lightness;
                if (saturation != 0.0D)
                {
                    double q;
                    if (lightness < 0.5D)
                    {
                        q = lightness * (1.0D + saturation);
                    }
                    else
                    {
                        q = lightness + saturation - lightness * saturation;
                    }

                    double p = 2.0D * lightness - q;
                    double hueRed = hue + 0.3333333333333333D;
                    if (hueRed > 1.0D)
                    {
                        --hueRed;
                    }

                    double hueGreen = hue;
                    double hueBlue = hue - 0.3333333333333333D;
                    if (hueBlue < 0.0D)
                    {
                        ++hueBlue;
                    }

                    if (6.0D * hueRed < 1.0D)
                    {
                        red = p + (q - p) * 6.0D * hueRed;
                    }
                    else if (2.0D * hueRed < 1.0D)
                    {
                        red = q;
                    }
                    else if (3.0D * hueRed < 2.0D)
                    {
                        red = p + (q - p) * (0.6666666666666666D - hueRed) * 6.0D;
                    }
                    else
                    {
                        red = p;
                    }

                    if (6.0D * hueGreen < 1.0D)
                    {
                        green = p + (q - p) * 6.0D * hueGreen;
                    }
                    else if (2.0D * hueGreen < 1.0D)
                    {
                        green = q;
                    }
                    else if (3.0D * hueGreen < 2.0D)
                    {
                        green = p + (q - p) * (0.6666666666666666D - hueGreen) * 6.0D;
                    }
                    else
                    {
                        green = p;
                    }

                    if (6.0D * hueBlue < 1.0D)
                    {
                        blue = p + (q - p) * 6.0D * hueBlue;
                    }
                    else if (2.0D * hueBlue < 1.0D)
                    {
                        blue = q;
                    }
                    else if (3.0D * hueBlue < 2.0D)
                    {
                        blue = p + (q - p) * (0.6666666666666666D - hueBlue) * 6.0D;
                    }
                    else
                    {
                        blue = p;
                    }
                }

                int redValue = (int) (red * 256.0D);
                int greenValue = (int) (green * 256.0D);
                int blueValue = (int) (blue * 256.0D);
                int rgb = blueValue + (greenValue << 8) + (redValue << 16);
                // This call also updates the shared gamma field once for every entry written.
                int adjusted = gammaEncode(rgb, gammaValue);
                if (adjusted == 0)
                {
                    adjusted = 1;
                }

                palette[index++] = adjusted;
            }
        }

    }

    /**
     * Another copy of the fill loop. It writes end - start blocks of 128 entries, starting from
     * the index computed on the next line.
     */
    static void fillPaletteC(double gammaValue, int start, int end)
    {
        int index = -1805449569 * start;

        for (int hsl = start; hsl < end; ++hsl)
        {
            double hue = (double) (hsl >> 3) / 64.0D + 0.0078125D;
            double saturation = (double) (hsl & 7) / 8.0D + 0.0625D;

            for (int lightnessStep = 0; lightnessStep < 128; ++lightnessStep)
            {
                double lightness = (double) lightnessStep / 128.0D;
                double red = lightness;
                double green = lightness;
                double blue = lightness;
                if (saturation != 0.0D)
                {
                    double q;
                    if (lightness < 0.5D)
                    {
                        q = lightness * (1.0D + saturation);
                    }
                    else
                    {
                        q = lightness + saturation - lightness * saturation;
                    }

                    double p = 2.0D * lightness - q;
                    double hueRed = hue + 0.3333333333333333D;
                    if (hueRed > 1.0D)
                    {
                        --hueRed;
                    }

                    double hueGreen = hue;
                    double hueBlue = hue - 0.3333333333333333D;
                    if (hueBlue < 0.0D)
                    {
                        ++hueBlue;
                    }

                    if (6.0D * hueRed < 1.0D)
                    {
                        red = p + (q - p) * 6.0D * hueRed;
                    }
                    else if (2.0D * hueRed < 1.0D)
                    {
                        red = q;
                    }
                    else if (3.0D * hueRed < 2.0D)
                    {
                        red = p + (q - p) * (0.6666666666666666D - hueRed) * 6.0D;
                    }
                    else
                    {
                        red = p;
                    }

                    if (6.0D * hueGreen < 1.0D)
                    {
                        green = p + (q - p) * 6.0D * hueGreen;
                    }
                    else if (2.0D * hueGreen < 1.0D)
                    {
                        green = q;
                    }
                    else if (3.0D * hueGreen < 2.0D)
                    {
                        green = p + (q - p) * (0.6666666666666666D - hueGreen) * 6.0D;
                    }
                    else
                    {
                        green = p;
                    }

                    if (6.0D * hueBlue < 1.0D)
                    {
                        blue = p + (q - p) * 6.0D * hueBlue;
                    }
                    else if (2.0D * hueBlue < 1.0D)
                    {
                        blue = q;
                    }
                    else if (3.0D * hueBlue < 2.0D)
                    {
                        blue = p + (q - p) * (0.6666666666666666D - hueBlue) * 6.0D;
                    }
                    else
                    {
                        blue = p;
                    }
                }

                int redValue = (int) (red * 256.0D);
                int greenValue = (int) (green * 256.0D);
                int blueValue = (int) (blue * 256.0D);
                int rgb = blueValue + (greenValue << 8) + (redValue << 16);
                int adjusted = gammaEncode(rgb, gammaValue);
                if (adjusted == 0)
                {
                    adjusted = 1;
                }

                palette[index++] = adjusted;
            }
        }

    }

    /**
     * Inverts the row table. buffer[0] holds top * DrawUtil.width + left, so dividing by the width
     * recovers top and the remainder recovers left. With width 765 and buffer[0] at 3835, offsetY
     * is 5 and offsetX is 10.
     */
    public static void blitRow(int x, int y)
    {
        // Needs an earlier clip setup that wrote row 0. If the last clip had zero height, row 0
        // keeps whatever offset it held before.
        int offset = state.buffer[0];
        // DrawUtil.width must be non-zero and must match the width used when buffer was
        // filled. Otherwise the split into x and y is wrong.
        int offsetY = offset / DrawUtil.width;
        int offsetX = offset - offsetY * DrawUtil.width;
        // The recovered left and top are passed to setClipRectCentered interleaved with x and y,
        // as x, left, y, top.
        state.setClipRectCentered(x, offsetX, y, offsetY);
    }

    /**
     * Same arithmetic as gammaEncode, including the write to the shared gamma field.
     */
    static int gammaScale(int rgb, double gammaValue)
    {
        gamma = gammaValue;
        int red = rgb >> 16;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        red = (int) (Math.pow((double) red / 256.0D, gammaValue) * 256.0D);
        green = (int) (Math.pow((double) green / 256.0D, gammaValue) * 256.0D);
        blue = (int) (Math.pow((double) blue / 256.0D, gammaValue) * 256.0D);
        rgb = blue + (green << 8) + (red << 16);
        return rgb;
    }

    /**
     * Uses the same layout as fillPalette (index start * 128), so fillPaletteD(g, s, e) writes the
     * same entries fillPalette(g, s, e) would.
     */
    static void fillPaletteD(double gammaValue, int start, int end)
    {
        int index = start * 128;

        for (int hsl = start; hsl < end; ++hsl)
        {
            double hue = (double) (hsl >> 3) / 64.0D + 0.0078125D;
            double saturation = (double) (hsl & 7) / 8.0D + 0.0625D;

            for (int lightnessStep = 0; lightnessStep < 128; ++lightnessStep)
            {
                double lightness = (double) lightnessStep / 128.0D;
                double red = lightness;
                double green = lightness;
                double blue = lightness;
                if (saturation != 0.0D)
                {
                    double q;
                    if (lightness < 0.5D)
                    {
                        q = lightness * (1.0D + saturation);
                    }
                    else
                    {
                        q = lightness + saturation - lightness * saturation;
                    }

                    double p = 2.0D * lightness - q;
                    double hueRed = hue + 0.3333333333333333D;
                    if (hueRed > 1.0D)
                    {
                        --hueRed;
                    }

                    double hueGreen = hue;
                    double hueBlue = hue - 0.3333333333333333D;
                    if (hueBlue < 0.0D)
                    {
                        ++hueBlue;
                    }

                    if (6.0D * hueRed < 1.0D)
                    {
                        red = p + (q - p) * 6.0D * hueRed;
                    }
                    else if (2.0D * hueRed < 1.0D)
                    {
                        red = q;
                    }
                    else if (3.0D * hueRed < 2.0D)
                    {
                        red = p + (q - p) * (0.6666666666666666D - hueRed) * 6.0D;
                    }
                    else
                    {
                        red = p;
                    }

                    if (6.0D * hueGreen < 1.0D)
                    {
                        green = p + (q - p) * 6.0D * hueGreen;
                    }
                    else if (2.0D * hueGreen < 1.0D)
                    {
                        green = q;
                    }
                    else if (3.0D * hueGreen < 2.0D)
                    {
                        green = p + (q - p) * (0.6666666666666666D - hueGreen) * 6.0D;
                    }
                    else
                    {
                        green = p;
                    }

                    if (6.0D * hueBlue < 1.0D)
                    {
                        blue = p + (q - p) * 6.0D * hueBlue;
                    }
                    else if (2.0D * hueBlue < 1.0D)
                    {
                        blue = q;
                    }
                    else if (3.0D * hueBlue < 2.0D)
                    {
                        blue = p + (q - p) * (0.6666666666666666D - hueBlue) * 6.0D;
                    }
                    else
                    {
                        blue = p;
                    }
                }

                int redValue = (int) (red * 256.0D);
                int greenValue = (int) (green * 256.0D);
                int blueValue = (int) (blue * 256.0D);
                int rgb = blueValue + (greenValue << 8) + (redValue << 16);
                int adjusted = gammaEncode(rgb, gammaValue);
                if (adjusted == 0)
                {
                    adjusted = 1;
                }

                palette[index++] = adjusted;
            }
        }

    }

    /**
     * Same arithmetic again; any of the gamma methods leaves gamma equal to its argument.
     */
    static int gammaTint(int rgb, double gammaValue)
    {
        gamma = gammaValue;
        int red = rgb >> 16;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        red = (int) (Math.pow((double) red / 256.0D, gammaValue) * 256.0D);
        green = (int) (Math.pow((double) green / 256.0D, gammaValue) * 256.0D);
        blue = (int) (Math.pow((double) blue / 256.0D, gammaValue) * 256.0D);
        rgb = blue + (green << 8) + (red << 16);
        return rgb;
    }

    /**
     * Sets the clip size and fills state.buffer so that buffer[row] is the framebuffer offset of
     * the clip's left edge on that row. setClipRectB and setClipBounds run the same steps.
     */
    static void setClipRect(int left, int top, int right, int bottom)
    {
        // Bounds are not ordered. right < left or bottom < top give negative sizes, and a negative
        // height leaves the row loop below empty.
        state.width = right - left;
        state.height = bottom - top;
        // Runs after the new width and height are stored and before the row table is rewritten.
        flushStateE();
        // The buffer grows only when it is too short and never shrinks, with its new size chosen
        // by ArrayUtil.roundUpCapacity. Entries past height keep their old offsets.
        if (state.buffer.length < state.height)
        {
            state.buffer = new int[ArrayUtil.roundUpCapacity(state.height, (byte) -13)];
        }

        // Example with DrawUtil.width 765, left 10 and top 5: row 0 starts at 3835 and row 1 at
        // 4600. Each later row starts one full framebuffer width further on.
        int offset = top * DrawUtil.width + left;

        for (int row = 0; row < state.height; ++row)
        {
            state.buffer[row] = offset;
            offset += DrawUtil.width;
        }

    }

    /**
     * getGamma, getGammaValue and getGammaSetting all return the same field. getBrightness reads
     * it through getGamma.
     */
    public static double getGamma()
    {
        return gamma;
    }

    public static double getGammaValue()
    {
        return gamma;
    }

    static int getClipRight()
    {
        return state.clipMidX;
    }

    static int getViewHeight()
    {
        return state.clipMidY;
    }

    /**
     * Always throws, so instances are never created.
     */
    SoftwareRasterizer3D() throws Throwable
    {
        throw new Error();
    }

    static int getClipRightB()
    {
        return state.clipMidX;
    }

    /**
     * Another copy of the per-channel gamma arithmetic, with the same side effect on gamma.
     */
    static int gammaCurve(int rgb, double gammaValue)
    {
        gamma = gammaValue;
        int red = rgb >> 16;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        red = (int) (Math.pow((double) red / 256.0D, gammaValue) * 256.0D);
        green = (int) (Math.pow((double) green / 256.0D, gammaValue) * 256.0D);
        blue = (int) (Math.pow((double) blue / 256.0D, gammaValue) * 256.0D);
        rgb = blue + (green << 8) + (red << 16);
        return rgb;
    }

    /**
     * Returns state.width, the clip width (right - left), not the framebuffer width
     * DrawUtil.width. getClipStrideB and getClipXD return the same field.
     */
    static int getClipStride()
    {
        return state.width;
    }

    static int getClipBottom()
    {
        return state.clipMidX2;
    }

    static int getClipBottomB()
    {
        return state.clipMidX2;
    }

    static int getClipBottomC()
    {
        return state.clipMidX2;
    }

    static int getClipBottomD()
    {
        return state.clipMidX2;
    }

    static int getClipHeightB()
    {
        return state.clipMidY2;
    }

    static int getClipHeightC()
    {
        return state.clipMidY2;
    }

    /**
     * Same forward as drawTriangleA, to drawModelFaceC.
     */
    static void drawTriangleC(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawModelFaceC(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, extra0, extra1, extra2, extra3);
    }

    /**
     * The fill methods call this once per entry, so a full palette build invokes it 65536 times
     * and leaves gamma at gammaValue. For any positive gamma, black stays black because 0 raised
     * to that gamma is 0.
     */
    static int gammaEncode(int rgb, double gammaValue)
    {
        gamma = gammaValue;
        int red = rgb >> 16;
        int green = rgb >> 8 & 255;
        int blue = rgb & 255;
        red = (int) (Math.pow((double) red / 256.0D, gammaValue) * 256.0D);
        green = (int) (Math.pow((double) green / 256.0D, gammaValue) * 256.0D);
        // Truncation only rounds down. With gamma above 1 every channel darkens or stays the same;
        // below 1 every channel brightens or stays the same.
        blue = (int) (Math.pow((double) blue / 256.0D, gammaValue) * 256.0D);
        rgb = blue + (green << 8) + (red << 16);
        return rgb;
    }

    public static int getPixelCountB()
    {
        return state.zoom;
    }

    /**
     * Delegates to state.resetClipMidpoint. flushStateB through flushStateE do the same, and the
     * clip-rectangle setters call flushStateE.
     */
    public static void flushState()
    {
        state.resetClipMidpoint();
    }

    public static int getPixelCountC()
    {
        return state.zoom;
    }

    public static int getPixelCountD()
    {
        return state.zoom;
    }

    public static int getPixelCountE()
    {
        return state.zoom;
    }

    public static int getPixelCountF()
    {
        return state.zoom;
    }

    static int getClipStrideB()
    {
        return state.width;
    }

    /**
     * A null depth while the textured renderer is active switches back to the flat renderer. The
     * switch stays in place after this call returns, until a mode setter chooses again.
     * drawPixelsB and drawPixelsC behave the same.
     */
    public static void drawPixels(int[] pixels, int width, int height, float[] depth)
    {
        if (depth == null && activeRasterizer == texturedRasterizerInstance)
        {
            activeRasterizer = defaultRasterizer;
        }

        // A non-null depth leaves the current choice alone, even when it is the flat renderer.
        activeRasterizer.renderFacesSafe(pixels, width, height, depth);
    }

    public static void drawPixelsB(int[] pixels, int width, int height, float[] depth)
    {
        if (depth == null && activeRasterizer == texturedRasterizerInstance)
        {
            activeRasterizer = defaultRasterizer;
        }

        activeRasterizer.renderFacesSafe(pixels, width, height, depth);
    }

    /**
     * Same call as resetClipToViewport.
     */
    public static void resetClipDefault()
    {
        setClipBounds(DrawUtil.clipLeft, DrawUtil.clipTop, DrawUtil.clipRight, DrawUtil.clipBottom);
    }

    static void setClipRectB(int left, int top, int right, int bottom)
    {
        state.width = right - left;
        state.height = bottom - top;
        flushStateE();
        if (state.buffer.length < state.height)
        {
            state.buffer = new int[ArrayUtil.roundUpCapacity(state.height, (byte) 76)];
        }

        int offset = top * DrawUtil.width + left;

        for (int row = 0; row < state.height; ++row)
        {
            state.buffer[row] = offset;
            offset += DrawUtil.width;
        }

    }

    /**
     * This is the variant the viewport reset methods call.
     */
    static void setClipBounds(int left, int top, int right, int bottom)
    {
        state.width = right - left;
        state.height = bottom - top;
        flushStateE();
        if (state.buffer.length < state.height)
        {
            state.buffer = new int[ArrayUtil.roundUpCapacity(state.height, (byte) 54)];
        }

        int offset = top * DrawUtil.width + left;

        for (int row = 0; row < state.height; ++row)
        {
            state.buffer[row] = offset;
            offset += DrawUtil.width;
        }

    }

    /**
     * Same offset decoding as blitRow; blitRowC, blitRowD and blitRowE are identical.
     */
    public static void blitRowB(int x, int y)
    {
        int offset = state.buffer[0];
        int offsetY = offset / DrawUtil.width;
        int offsetX = offset - offsetY * DrawUtil.width;
        state.setClipRectCentered(x, offsetX, y, offsetY);
    }

    public static void flushStateB()
    {
        state.resetClipMidpoint();
    }

    public static void drawPixelsC(int[] pixels, int width, int height, float[] depth)
    {
        if (depth == null && activeRasterizer == texturedRasterizerInstance)
        {
            activeRasterizer = defaultRasterizer;
        }

        activeRasterizer.renderFacesSafe(pixels, width, height, depth);
    }

    /**
     * Reads clipNegativeMidX like getClipLeft, unlike the other getClipBottom methods, which read
     * clipMidX2.
     */
    static int getClipBottomE()
    {
        return state.clipNegativeMidX;
    }

    static void drawTriangleD(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawModelFaceC(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, extra0, extra1, extra2, extra3);
    }

    public static void blitRowC(int x, int y)
    {
        int offset = state.buffer[0];
        int offsetY = offset / DrawUtil.width;
        int offsetX = offset - offsetY * DrawUtil.width;
        state.setClipRectCentered(x, offsetX, y, offsetY);
    }

    public static void flushStateC()
    {
        state.resetClipMidpoint();
    }

    public static void blitRowD(int x, int y)
    {
        int offset = state.buffer[0];
        int offsetY = offset / DrawUtil.width;
        int offsetX = offset - offsetY * DrawUtil.width;
        state.setClipRectCentered(x, offsetX, y, offsetY);
    }

    public static void fillRowB(int x, int y, int width)
    {
        state.updateClipped(x, y, width);
    }

    public static void fillRowC(int x, int y, int width)
    {
        state.updateClipped(x, y, width);
    }

    static void drawFlatC(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2)
    {
        activeRasterizer.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2);
    }

    static void drawFlatD(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2)
    {
        activeRasterizer.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2);
    }

    /**
     * Returns state.width, unlike the other getClipX methods, which read clipMidX.
     */
    static int getClipXD()
    {
        return state.width;
    }

    static void drawFlatE(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2)
    {
        activeRasterizer.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2);
    }

    /**
     * Returns the same zoom field as the other getPixelCount methods.
     */
    public static int getPixelCountG()
    {
        return state.zoom;
    }

    /**
     * The top-left corner is decoded from buffer[0] exactly as in blitRow.
     */
    public static void blitRowE(int x, int y)
    {
        int offset = state.buffer[0];
        int offsetY = offset / DrawUtil.width;
        int offsetX = offset - offsetY * DrawUtil.width;
        state.setClipRectCentered(x, offsetX, y, offsetY);
    }

    static void drawPolygonE(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId)
    {
        activeRasterizer.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
    }

    /**
     * Reads clipNegativeMidY, the same field as getClipY and getClipTop.
     */
    static int getClipTopB()
    {
        return state.clipNegativeMidY;
    }

    static void drawPolygonF(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2, int texZ0, int texZ1, int texZ2, int textureId)
    {
        activeRasterizer.drawTexturedTriangleAlt(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, texX0, texX1, texX2, texY0, texY1, texY2, texZ0, texZ1, texZ2, textureId);
    }

    static void drawByteTriangleB(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawShadedFace(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, extra0, extra1, extra2, extra3);
    }

    static void drawByteTriangleC(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawShadedFace(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, extra0, extra1, extra2, extra3);
    }

    static void drawByteTriangleD(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color0, int color1, int color2, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawShadedFace(y0, y1, y2, x0, x1, x2, z0, z1, z2, color0, color1, color2, extra0, extra1, extra2, extra3);
    }

    /**
     * Reaches drawModelFaceC on the active renderer, like the other drawTriangle methods.
     */
    static void drawTriangleE(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color, byte extra0, byte extra1, byte extra2, byte extra3)
    {
        activeRasterizer.drawModelFaceC(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, extra0, extra1, extra2, extra3);
    }

    public static void flushStateD()
    {
        state.resetClipMidpoint();
    }

    public static void setTextureLoaderC(TextureLoader loader)
    {
        SoftwareRasterizer3D.state.textureLoader = loader;
    }

    /**
     * The clip-rectangle setters call this variant after storing the new width and height.
     */
    public static void flushStateE()
    {
        state.resetClipMidpoint();
    }

    /**
     * After setBrightness(g) this returns g, because the rebuild passed every palette entry
     * through gammaEncode with g.
     */
    public static double getBrightness()
    {
        return getGamma();
    }

    /**
     * Rebuilds the whole palette at the new gamma, repeating all 65536 HSL conversions on each
     * call.
     */
    public static void setBrightness(double gammaValue)
    {
        buildPalette(gammaValue);
    }

    /**
     * Uses the current clip's top-left corner, so a clip rectangle should already be set, for
     * example by syncClip.
     */
    public static void setCenter(int x, int y)
    {
        blitRow(x, y);
    }

    /**
     * Same as flushState: delegates to state.resetClipMidpoint.
     */
    public static void resetCenter()
    {
        flushState();
    }

    /**
     * Re-applies DrawUtil's current clip bounds to the shared state, rebuilding its row offsets.
     */
    public static void syncClip()
    {
        resetClipToViewport();
    }
}
