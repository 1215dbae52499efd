/*
 * Declares an iterable contract of indexed inserts, entry reads and replacements, plus capacity
 * and count queries. It holds only signatures, so every rule about ranges or flags lies with
 * implementers.
 */
package unnamed;

public interface ValueList extends Iterable {

    int getCapacity(int flags);

    void insertWithFlag(int index, Object value, byte flag);

    void insertAt(int index, Object value);

    int getCount(int flags);

    int getIndexValue(int from);

    int getEntry(int index, byte flag);

    void setEntry(int index, Object value);

    void addEntry(int index, Object value);

    void replaceEntry(int index, Object value);

}
