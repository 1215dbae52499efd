package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ClientPlayer {
	public int[] actors;
	public int baseX;
	public int baseY;
	public int[] collisionMaps;
	public int[] collisions;
	public Object cycle;
	public int[] entities;
	public int entityCount;
	public int[] entityIndices;
	public int height;
	public int[] heightMap;
	public int id;
	public int index;
	public Object mapId;
	public int npcCount;
	public int[] npcIndices;
	public int[] npcs;
	public Object originX;
	public Object originY;
	public int[] pathNodes;
	public int plane;
	public int[] players;
	public int[] regions;
	public int renderableCount;
	public int[] renderableOrder;
	public int[] renderables;
	public Object scene;
	public Object sceneBuilder;
	public Object sceneState;
	public int seed;
	public int sizeX;
	public int sizeY;
	public int slotId;
	public Object spawns;
	public int[] tileFlags;
	public Object tileHeights;
	public int width;
}
