/*
 * Integer trigonometry backed by precomputed 16384-entry tables, with values scaled by 16384 and
 * angles held as ints. 16384 steps of RADIAN_STEP make a full turn. Lookups mask the angle, so any
 * int, negative ones included, wraps into range.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class Trig {

    static final int[] sinTable = new int[16384];
    static final int angleMask = 16383;
    static final double RADIUS_SCALE = 2607.5945876176133;
    static final double RADIAN_STEP = 0.0003834951969714103;
    static final int TABLE_SIZE = 16384;
    static ScheduledExecutorService scheduler;
    public static PointHeatmap heatmap;
    static Object cachedTable;
    static final int[] cosTable = new int[16384];

    static {
        double step = RADIAN_STEP;
        for (int i = 0; i < TABLE_SIZE; i++) {
            // Truncates toward zero. For example, index 4096 is π/2, so sinTable[4096] is near
            // 16384 and cosTable[4096] is near 0.
            sinTable[i] = (int) (16384.0 * Math.sin((double) i * step));
            cosTable[i] = (int) (16384.0 * Math.cos((double) i * step));
        }
    }

    Trig() throws Throwable {
        throw new Error();
    }

    public static float toRadians(int angle) {
        return (float) (RADIAN_STEP * (float) (angle & 16383));
    }

    public static int sin(int angle) {
        return sinTable[angle & 16383];
    }

    public static int cos(int angle) {
        return cosTable[angle & 16383];
    }

    public static int sinUnmasked(int angle) {
        return sinTable[angle & 16383];
    }

    public static int sinWrapped(int angle) {
        return sinTable[angle & 16383];
    }

    public static int atan2Index(int y, int x) {
        double angle = Math.atan2((double) y, (double) x);
        // RADIUS_SCALE is the reciprocal of RADIAN_STEP, so this converts radians to table units
        // and wraps the result. For example, atan2(-1, 0) = -π/2 rounds to -4096, which masks to
        // 12288.
        return (int) Math.round(angle * RADIUS_SCALE) & 16383;
    }

    public static int cosWrapped(int angle) {
        return cosTable[angle & angleMask];
    }
}
