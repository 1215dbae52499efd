package unnamed;

/**
 * Adds the menu entries of a player on a tile.
 */
public class PlayerUtils {
	/**
	 * With an item selected, the entry that uses it on the player (opcode 14); with no item and no
	 * spell selected, one entry for each player option that is set (opcodes 44 to 51).
	 */
	static void copy$addPlayerToMenu(Actor player, int index, int tileX, int tileY, int worldId, byte dummy) {
		// A player with no name adds no entries.
		if (player.name == null) {
			return;
		}
		String target = ColorCode.colorTag(16777215, -1727235286) + player.name.getDisplayName((byte) 0);
		// itemSelectionState is stored multiplied. Read this way, 1 means an item is selected.
		if (558423307 * client.itemSelectionState == 1) {
			LoginFireAnimation.dispatchMenuOption(ChannelIds.useOption, client.selectedItemName + " " + ChatLog.separator + " " + target, 14, index, tileX, tileY, -1, false, worldId, 1463179463);
		} else if (!client.spellSelected) {
			for (int option = 0; option < client.playerOptions.length; ++option) {
				if (client.playerOptions[option] != null) {
					// Option n gets opcode 44 + n, so the eight option slots map to opcodes 44 to
					// 51. Unset options are skipped.
					LoginFireAnimation.dispatchMenuOption(client.playerOptions[option], target, 44 + option, index, tileX, tileY, -1, false, worldId, 674605530);
				}
			}
		}
	}
}
