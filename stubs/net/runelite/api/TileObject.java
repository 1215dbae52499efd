/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api;

import net.unethicalite.api.events.MenuAutomated;

public interface TileObject {
	default MenuAutomated getMenu(int identifier, int opcode, int param0, int param1) {
		return new MenuAutomated(identifier, opcode, param0, param1);
	}
}
