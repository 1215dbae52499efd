/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

import net.runelite.rs.api.RSStructComposition;

/** Posted when a struct definition is first looked up. */
public class PostStructComposition {
	private RSStructComposition structComposition;

	public RSStructComposition getStructComposition() {
		return structComposition;
	}

	public void setStructComposition(RSStructComposition structComposition) {
		this.structComposition = structComposition;
	}
}
