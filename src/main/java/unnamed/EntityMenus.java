package unnamed;

/**
 * Adds the menu entries of the entities on a tile.
 */
public class EntityMenus {
	static Archive archive;

	static void addNpcOptions(FlagChecker npc, int index, int tileX, int tileY, int worldId, int guard) {
		// guard is not passed on; a fixed value goes in its place.
		InvDefinition.addMenuEntry(npc, index, tileX, tileY, worldId, -1080346208);
	}
}
