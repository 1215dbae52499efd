/*
 * Holds three integer constants; its constructor throws an Error that the RuntimeException catch
 * lets through, so construction always fails.
 */
package unnamed;

public class Constants {
    public static final int FLAG_ENABLED = 1;
    public static final int PROTOCOL_ID = 227;
    static final int MAX_LEVEL = 55;

    Constants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rb.<init>(" + ')');
        }
    }
}
