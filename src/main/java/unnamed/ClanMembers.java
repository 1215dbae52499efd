package unnamed;

/**
 * Adds the other players of the scene to it.
 */
public class ClanMembers {

	static void refreshClanMembers(ClientPlayer player, byte guard) {
		// The guard is passed on unchanged.
		ClanChannel.refreshClanMembers(player, guard);
	}
}
