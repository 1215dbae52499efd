/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSEvictingDualNodeHashTable {
	float getThreshold();
	void setThreshold(float threshold);
	int getTmpCapacity();
	boolean isTrashing();
	void resize(int c);
	void increaseCapacity(int capacity);
	RSDualNode getDualNode();
	int getCapacity();
	RSIterableDualNodeQueue getDeque();
	RSDualNode get(long key);
	void put(RSDualNode dualNode, long key);
	void reset();
}
