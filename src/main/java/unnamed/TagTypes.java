package unnamed;

/**
 * Reads the kind of entity (player, NPC, object, item) packed into a scene tag.
 */
public class TagTypes {
	static int getType(long tag) {
		// Gives whatever CollisionMap.extractLayer reads from the tag.
		return CollisionMap.extractLayer(tag);
	}
}
