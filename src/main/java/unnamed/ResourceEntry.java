/*
 * A linked dual node holding a flags byte, a CacheArchive reference and a length.
 */
package unnamed;

public class ResourceEntry extends LinkedDualNode {
    static CacheArchive sharedBuffer;
    byte flags;
    CacheArchive node;
    int length;
    static final int SIZE_SHIFT = 6;
    public static final int MAX_ITEMS = 18;

    ResourceEntry() {
    }
}
