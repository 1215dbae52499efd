/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSIterableNodeHashTable {
	RSNode get(long idx);
	void put(Node node, long idx);
}
