/*
 * Converts a colour given as hue, saturation and lightness, each from 0 to 1, into a packed
 * 0xRRGGBB int, and forwards log messages to CharTable.addMessage. The four hsl methods contain
 * the same arithmetic and return the same value for the same input, so a change must be made to
 * each or they will disagree. The constructor always throws, so the class is used only through its
 * static members.
 */
package unnamed;

public class ColorConverter {

    static int logLevel;
    protected static boolean debugEnabled;
    static final int LOG_WARN = 1;
    static final int LOG_ERROR = 2;
    static final int LOG_INFO = 0;
    
    /**
     * Passes level, tag and message to CharTable.addMessage with a null fourth argument; the int
     * argument is unused. A runtime failure is rethrown through ExceptionWrapper.wrap, tagged with
     * this method.
     */
    static void logMessage(int level, String tag, String message, int i) {
        try {
            CharTable.addMessage(level, tag, message, null, -1904728993);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder()
                    .append("lq.aw(").append
                (')').toString());
        }
    }
    
    /**
     * A saturation of zero skips the whole block and returns a grey with every channel equal to
     * lightness. Otherwise upper and lower bound the channel range. Each channel is sampled from
     * one piecewise-linear curve at the hue shifted by plus a third for red, zero for green and
     * minus a third for blue.
     */
    public static final int hslToRgb
        (double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if ((double) 0 != saturation) {
            double upper;
            // upper is the largest channel value. Lightness 0.25 with saturation 1 gives 0.5, and
            // lightness 0.75 with saturation 0.5 gives 0.75 + 0.5 - 0.375 = 0.875.
            if (lightness < 0.5) {
                upper = lightness * (1.0 + saturation);
            } else {
                upper = lightness + saturation - lightness * saturation;
            }
            // lower mirrors upper around lightness, so their mean equals lightness; for upper
            // 0.875 at lightness 0.75 it is 0.625.
            double lower = 2.0 * lightness - upper;
            double redHue = hue + 0.3333333333333333;
            // Each shifted hue wraps once back into 0 to 1, which is enough only while hue itself
            // lies in that range.
            if (redHue > 1.0)
                redHue--;
            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333;
            if (blueHue < 0.0)
                blueHue++;
            // The curve rises from lower to upper for t below 1/6 and stays at upper below 1/2. It
            // falls back to lower below 2/3 and is lower from there on. Example: hue 0, saturation
            // 1, lightness 0.5 gives upper 1 and lower 0. Red at t=1/3 is on the plateau (1.0),
            // green at t=0 is 0, and blue at t=2/3 is lower (0), so the result is 0xff0000.
            if (6.0 * redHue < 1.0)
                red = lower + (upper - lower) * 6.0 * redHue;
            else if (2.0 * redHue < 1.0)
                red = upper;
            else if (3.0 * redHue < 2.0)
                red = lower + 6.0 * ((upper - lower)
                                    * (0.6666666666666666 - redHue));
            else
                red = lower;
            if (6.0 * greenHue < 1.0)
                green = lower + (upper - lower) * 6.0 * greenHue;
            else if (2.0 * greenHue < 1.0)
                green = upper;
            else if (3.0 * greenHue < 2.0)
                green = lower + 6.0 * ((upper - lower)
                                      * (0.6666666666666666 - greenHue));
            else
                green = lower;
            if (6.0 * blueHue < 1.0)
                blue = lower + (upper - lower) * 6.0 * blueHue;
            else if (2.0 * blueHue < 1.0)
                blue = upper;
            else if (3.0 * blueHue < 2.0)
                blue = lower + 6.0 * ((upper - lower)
                                     * (0.6666666666666666 - blueHue));
            else
                blue = lower;
        }
        // Channels are scaled by 256, not 255, and capped at 255 so a channel of exactly 1.0 stays
        // within its byte. Example: lightness 1.0 with zero saturation gives 0xffffff, while
        // lightness 0.5 gives 0x808080.
        return Math.min(255, (int) (blue * 256.0)) + ((Math.min(255, (int) (green * 256.0)) << 8)
               + (Math.min(255, (int) (red * 256.0)) << 16));
    }
    
    /**
     * Same conversion as hslToRgb, value for value.
     */
    public static final int hslToRgbFast
        (double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if ((double) 0 != saturation) {
            double upper;
            if (lightness < 0.5) {
                upper = lightness * (1.0 + saturation);
            } else {
                upper = lightness + saturation - lightness * saturation;
            }
            double lower = 2.0 * lightness - upper;
            double redHue = hue + 0.3333333333333333;
            if (redHue > 1.0)
                redHue--;
            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333;
            if (blueHue < 0.0)
                blueHue++;
            if (6.0 * redHue < 1.0)
                red = lower + (upper - lower) * 6.0 * redHue;
            else if (2.0 * redHue < 1.0)
                red = upper;
            else if (3.0 * redHue < 2.0)
                red = lower + 6.0 * ((upper - lower)
                                     * (0.6666666666666666 - redHue));
            else
                red = lower;
            if (6.0 * greenHue < 1.0)
                green = lower + (upper - lower) * 6.0 * greenHue;
            else if (2.0 * greenHue < 1.0)
                green = upper;
            else if (3.0 * greenHue < 2.0)
                green = lower + 6.0 * ((upper - lower)
                                       * (0.6666666666666666 - greenHue));
            else
                green = lower;
            if (6.0 * blueHue < 1.0)
                blue = lower + (upper - lower) * 6.0 * blueHue;
            else if (2.0 * blueHue < 1.0)
                blue = upper;
            else if (3.0 * blueHue < 2.0)
                blue = lower + 6.0 * ((upper - lower)
                                      * (0.6666666666666666 - blueHue));
            else
                blue = lower;
        }
        // Packs blue into the low byte, green into bits 8 to 15 and red into bits 16 to 23, each
        // capped at 255 before shifting, so no channel spills into its neighbour.
        return Math.min(255, (int) (blue * 256.0)) + ((Math.min(255, (int) (green * 256.0)) << 8)
               + (Math.min(255, (int) (red * 256.0)) << 16));
    }
    
    /**
     * Same conversion as hslToRgb, value for value.
     */
    public static final int hslToRgbSafe
        (double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if ((double) 0 != saturation) {
            double upper;
            if (lightness < 0.5) {
                upper = lightness * (1.0 + saturation);
            } else {
                upper = lightness + saturation - lightness * saturation;
            }
            double lower = 2.0 * lightness - upper;
            double redHue = hue + 0.3333333333333333;
            if (redHue > 1.0)
                redHue--;
            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333;
            if (blueHue < 0.0)
                blueHue++;
            if (6.0 * redHue < 1.0)
                red = lower + (upper - lower) * 6.0 * redHue;
            else if (2.0 * redHue < 1.0)
                red = upper;
            else if (3.0 * redHue < 2.0)
                red = lower + 6.0 * ((upper - lower)
                                     * (0.6666666666666666 - redHue));
            else
                red = lower;
            if (6.0 * greenHue < 1.0)
                green = lower + (upper - lower) * 6.0 * greenHue;
            else if (2.0 * greenHue < 1.0)
                green = upper;
            else if (3.0 * greenHue < 2.0)
                green = lower + 6.0 * ((upper - lower)
                                       * (0.6666666666666666 - greenHue));
            else
                green = lower;
            if (6.0 * blueHue < 1.0)
                blue = lower + (upper - lower) * 6.0 * blueHue;
            else if (2.0 * blueHue < 1.0)
                blue = upper;
            else if (3.0 * blueHue < 2.0)
                blue = lower + 6.0 * ((upper - lower)
                                      * (0.6666666666666666 - blueHue));
            else
                blue = lower;
        }
        // Grey example: saturation 0 and lightness 0.25 give 64 in every channel, which is
        // 0x404040.
        return Math.min(255, (int) (blue * 256.0)) + ((Math.min(255, (int) (green * 256.0)) << 8)
               + (Math.min(255, (int) (red * 256.0)) << 16));
    }
    
    /**
     * Same conversion as hslToRgb, value for value.
     */
    public static final int hslToRgbLegacy
        (double hue, double saturation, double lightness) {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if ((double) 0 != saturation) {
            double upper;
            if (lightness < 0.5) {
                upper = lightness * (1.0 + saturation);
            } else {
                upper = lightness + saturation - lightness * saturation;
            }
            double lower = 2.0 * lightness - upper;
            double redHue = hue + 0.3333333333333333;
            if (redHue > 1.0)
                redHue--;
            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333;
            if (blueHue < 0.0)
                blueHue++;
            if (6.0 * redHue < 1.0)
                red = lower + (upper - lower) * 6.0 * redHue;
            else if (2.0 * redHue < 1.0)
                red = upper;
            else if (3.0 * redHue < 2.0)
                red = lower + 6.0 * ((upper - lower)
                                     * (0.6666666666666666 - redHue));
            else
                red = lower;
            if (6.0 * greenHue < 1.0)
                green = lower + (upper - lower) * 6.0 * greenHue;
            else if (2.0 * greenHue < 1.0)
                green = upper;
            else if (3.0 * greenHue < 2.0)
                green = lower + 6.0 * ((upper - lower)
                                       * (0.6666666666666666 - greenHue));
            else
                green = lower;
            if (6.0 * blueHue < 1.0)
                blue = lower + (upper - lower) * 6.0 * blueHue;
            else if (2.0 * blueHue < 1.0)
                blue = upper;
            else if (3.0 * blueHue < 2.0)
                blue = lower + 6.0 * ((upper - lower)
                                      * (0.6666666666666666 - blueHue));
            else
                blue = lower;
        }
        return Math.min(255, (int) (blue * 256.0)) + ((Math.min(255, (int) (green * 256.0)) << 8)
               + (Math.min(255, (int) (red * 256.0)) << 16));
    }
    
    /**
     * Always throws, so no instance can be created; every member of the class is static.
     */
    ColorConverter() throws Throwable {
        throw new Error();
    }
}
