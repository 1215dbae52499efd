/*
 * Computes the standard normal density exp(-x*x/2)/sqrt(2*pi) in two identical methods; x = 0
 * gives about 0.3989.
 */
package unnamed;

public class Normal {
    static Model3[] samples;
    static int seedCounter;

    public static double normalDensityAlt(double x) {
        return Math.exp(x * (-x) / 2.0) / Math.sqrt(Math.PI * 2);
    }

    public static double normalDensity(double x) {
        return Math.exp(x * (-x) / 2.0) / Math.sqrt(Math.PI * 2);
    }

    Normal() throws Throwable {
        throw new Error();
    }
}
