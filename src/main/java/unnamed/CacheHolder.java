/*
 * Four shared static instances, two static ints, and an accessor that returns the ResourceCache
 * held in IntRecord.scriptType. The accessor ignores its byte argument and rewraps runtime
 * failures through ExceptionWrapper.
 */
package unnamed;

public class CacheHolder {
    static final CacheHolder primary = new CacheHolder();
    static final CacheHolder secondary = new CacheHolder();
    static final CacheHolder tertiary = new CacheHolder();
    static final CacheHolder quaternary = new CacheHolder();
    static final int MAX_RETRIES = 5;

    static int keyIndex;

    static int cameraX;

    static ResourceCache getCache(byte ignored) {
        try {
            return IntRecord.scriptType;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "pu.gz(" + ')');
        }
    }

    CacheHolder() {
    }
}
