/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;

public interface RSClanChannelMember extends ClanChannelMember {
	int compareTo(Nameable nameable);
	String getName();
}
