package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SceneData {
	public int[] collisionMaps;
	public int count;
	public Object entities;
	public Object graphicsObjects;
	public int[] groundItems;
	public int[] heights;
	public int id;
	public int[] indices;
	public int[] locLists;
	public int[] locNodes;
	public int npcCount;
	public int[] npcIndices;
	public int[] npcs;
	public Object objectNodes;
	public int plane;
	public int[] players;
	public int[] renderables;
	public Object sceneGraph;
	public Object sceneTiles;
	public int sizeX;
	public int sizeY;
	public int tickCounter;
	public int[] tileFlags;
	public int[] tileHeights;
	public int[] tiles;
	public int[] worldEntities;
}
