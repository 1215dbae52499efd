/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.clan;

/** A member's rank in a clan channel; the client maps its own rank byte to one. */
public class ClanRank {
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}
}
