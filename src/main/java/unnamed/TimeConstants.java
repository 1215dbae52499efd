/*
 * Holds 94608000 = 3 × 365 × 86400; the constructor's Error escapes its RuntimeException handler
 * unwrapped.
 */
package unnamed;

public class TimeConstants {

    public static final long THREE_YEARS = 94608000L;

    TimeConstants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wb.<init>(" + ')');
        }
    }

}
