/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

/** Posted before the client searches items; a subscriber that consumes it stops the search. */
public class GrandExchangeSearched {
	private boolean consumed;

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
