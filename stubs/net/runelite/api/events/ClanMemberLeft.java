/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannelMember;
import net.runelite.rs.api.RSClanChannel;

/** Posted when a member leaves a clan channel. */
public class ClanMemberLeft {
	private RSClanChannel clanChannel;
	private ClanChannelMember clanMember;

	public ClanMemberLeft(RSClanChannel clanChannel, ClanChannelMember clanMember) {
		this.clanChannel = clanChannel;
		this.clanMember = clanMember;
	}

	public RSClanChannel getClanChannel() {
		return clanChannel;
	}

	public ClanChannelMember getClanMember() {
		return clanMember;
	}
}
