/*
 * Holds two int constants. The constructor always throws an Error, which the RuntimeException
 * catch does not intercept, so no instance can be created.
 */
package unnamed;

public class BufferConstants {

    static final int bitsPerByte = 8;
    static final int frameSize = 768;

    BufferConstants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "sq.<init>(" + ')');
        }
    }
}
