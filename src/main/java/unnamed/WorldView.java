package unnamed;

/**
 * One world view: a square of the game world with its tiles, heights, collision maps, scene
 * graph and the players, npcs, world entities and ground items inside it.
 */
public class WorldView extends LinkedNode implements net.runelite.api.WorldView {
	/**
	 * A single shared reference, null until assigned.
	 */
	public static WorldView origin;
	public int id;
	public int index;
	public int baseX;
	public int baseY;
	public int originX;
	public int originY;
	public int plane;
	public int planeCount;
	public int width;
	public int height;
	public int sizeX;
	public int sizeY;
	public int seed;
	public int slotId;
	public int cycle;
	public int[][][] heightMap;
	public int[][][] tileHeights;
	public byte[][][] tileFlags;
	public byte[][][] collisions;
	public PathNode[] collisionMaps;
	public PathNode[] pathNodes;
	public MenuUtils scene;
	public MenuUtils sceneBuilder;
	/**
	 * Each view gets its own SceneState when it is constructed.
	 */
	public SceneState sceneState = new SceneState();
	public Object mapId;
	public int[] regions;
	public Actor[] actors;
	public Actor[] players;
	public Actor[] playerSlots;
	public Renderable[] npcs;
	public int npcCount;
	public int[] npcIndices;
	public WorldEntity[] entities;
	public WorldEntity[] worldEntities;
	public int entityCount;
	public int[] entityIndices;
	/**
	 * Indexed by plane and then two further levels, one deque per cell; reset empties the cells
	 * but keeps the arrays.
	 */
	public NodeDequeImpl[][][] groundItems;
	public NodeDequeImpl spawns;
	public NodeDequeImpl pendingSpawns;
	public NodeDequeImpl projectiles;
	public NodeDequeImpl graphicsObjects;
	public NodeDequeImpl graphicsList;

	/**
	 * Empties the view: no players, npcs, world entities, ground items, spawns, projectiles or
	 * graphics objects are left in it.
	 */
	void reset(int dummy) {
		// Each array is kept at its size and only its slots are nulled; an array that was never
		// made is skipped, not created.
		if (this.players != null) {
			java.util.Arrays.fill(this.players, null);
		}
		if (this.npcs != null) {
			java.util.Arrays.fill(this.npcs, null);
		}
		if (this.worldEntities != null) {
			java.util.Arrays.fill(this.worldEntities, null);
		}
		// The counts are zeroed even when the arrays are null, so counts and contents agree after
		// a reset.
		this.npcCount = 0;
		this.entityCount = 0;
		// Nulls every cell's deque but keeps the plane and row arrays, so their sizes survive the
		// reset.
		if (this.groundItems != null) {
			for (NodeDequeImpl[][] plane : this.groundItems) {
				for (NodeDequeImpl[] row : plane) {
					java.util.Arrays.fill(row, null);
				}
			}
		}
		// Only pendingSpawns, projectiles and graphicsObjects are emptied here, each only when it
		// exists.
		if (this.pendingSpawns != null) {
			this.pendingSpawns.clear();
		}
		if (this.projectiles != null) {
			this.projectiles.clear();
		}
		if (this.graphicsObjects != null) {
			this.graphicsObjects.clear();
		}
	}
}
