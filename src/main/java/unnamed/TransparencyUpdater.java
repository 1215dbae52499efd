package unnamed;

/**
 * Adds the npcs of a view to its scene for the frame, the followers in one pass and the others
 * in the other, so that players can be added between the two.
 */
public class TransparencyUpdater {

	/**
	 * Adds to the view's scene each drawable npc inside the map whose follower flag equals
	 * followers.
	 */
	static void updateTransparency(ClientPlayer view, boolean followers, int dummy) {
		// Walks npcIndices, so only the slots listed there are visited, never the whole npcs
		// array.
		for (int i = 0; i < view.npcCount * 1031812205; ++i) {
			int index = view.npcIndices[i];
			Renderable npc = view.npcs[index];
			// A frame calls this once for each value of followers, so each npc is added at most
			// once.
			if (npc == null || !npc.isVisible(0) || npc.definition.followsPathSmoothly != followers) {
				continue;
			}
			int x = npc.x * -2138138423;
			int y = npc.y * -1494548179;
			// Positions are in 1/128 tile; x=13311 is tile 103 and kept, while 13312 is tile 104
			// and skipped.
			if (x < 0 || y < 0 || x >> 7 >= 104 || y >> 7 >= 104) {
				continue;
			}
			int size = npc.definition.size * -658711519;
			int plane = view.plane * 1779737937;
			int height = GeometryUtil.sampleHeight(view, x, y, plane, (byte) 25);
			long tag = WorldMapScale.packTile(0, 0, 1, !npc.definition.interactive, index, view.id * -775726855, 1965360922);
			// Footprint (size - 1) * 64 + 60: size 1 gives 60, size 2 gives 124.
			view.scene.addEntity(plane, x, y, height, (size - 1) * 64 + 60, npc, npc.orientation * -605676703, tag, false);
		}
	}
}
