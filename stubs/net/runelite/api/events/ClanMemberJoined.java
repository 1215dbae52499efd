/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannelMember;
import net.runelite.rs.api.RSClanChannel;

/** Posted when a member joins a clan channel. */
public class ClanMemberJoined {
	private RSClanChannel clanChannel;
	private ClanChannelMember clanMember;

	public ClanMemberJoined(RSClanChannel clanChannel, ClanChannelMember clanMember) {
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
