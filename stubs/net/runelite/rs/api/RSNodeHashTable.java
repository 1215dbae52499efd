/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import java.util.Iterator;

public interface RSNodeHashTable {
	Iterator iterator();
	RSNode[] getBuckets();
	RSNode get(long key);
}
