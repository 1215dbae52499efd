/*
 * Callbacks receiving a value on insertion, expiry, eviction, removal or storage.
 */
package unnamed;

public interface EvictionListener
{
	void onInsert(Object value);
	void onExpire(Object value);
	void onEvict(Object value);
	void onRemove(Object value);
	void onStore(Object value);
}
