/*
 * Read-only view exposing a keyed slot value, a count and an id.
 */
package unnamed;

public interface Indexed {

    int getSlotValue(int check);

    int getCount();

    int getId();

}
