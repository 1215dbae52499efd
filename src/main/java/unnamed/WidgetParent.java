/*
 * Node that holds an interface parent's id, modal mode and hidden flag, and can be linked into
 * lists through LinkedNode. Each getter returns its stored field multiplied by a fixed constant.
 */
package unnamed;

import net.runelite.rs.api.RSInterfaceParent;

public class WidgetParent extends LinkedNode implements RSInterfaceParent {

    int modalMode;
    int id;

    boolean hidden = false;
    /**
     * Set from client.cacheManager when the class is first initialized.
     */
    public static CacheHandle cacheHandle = client.cacheManager;

    static final int OPEN_STATE = 2;
    static final int CLOSE_STATE = 1;
    static final int MAX_DEPTH = 7;
    static final int FLAG_ONE = 1;
    static final int FLAG_TWO = 1;

    WidgetParent() {
    }

    @Override
    public int getId() {
        return this.id * -2095853159;
    }

    @Override
    public int getModalMode() {
        return this.modalMode * -207588877;
    }
}
