/*
 * Defines three distinct TriState instances, TRUE, FALSE and UNKNOWN, told apart by identity since
 * the class has no fields of its own, plus a static check of whether a string parses as a
 * java.net.URL.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import net.runelite.rs.api.RSTriBool;

public class TriState implements RSTriBool {

    public static final TriState TRUE;
    public static final TriState FALSE = new TriState();
    public static final TriState UNKNOWN = new TriState();

    static {
        TRUE = new TriState();
    }

    TriState() {
    }

    static boolean isValidUrl(String url, int guard) {
        try {
            // null gives false, except that guard 65535 throws, and the outer catch wraps that
            // IllegalStateException.
            if (null == url) {
                if (guard == 65535) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                try {
                    new URL(url);
                    return true;
                } catch (MalformedURLException e) {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sx.aw(" + ')');
        }
    }
}
