package unnamed;

/**
 * A world view as the entity list creates and keeps it, keyed by id; the same view the scene code
 * reads as SceneData.
 */
public class ClientPlayer extends SceneData {
	public byte[][][] tileSettings;

	public ClientPlayer(int id, int sizeX, int sizeY, int drawDistance, Mode mode) {
		// seed and slotId take the stored id exactly as it is.
		this.id = id * 186247497;
		this.seed = this.id;
		this.slotId = this.id;
		this.sizeX = sizeX * 10813973;
		this.sizeY = sizeY * 268429911;
		this.width = this.sizeX;
		this.height = this.sizeY;
		// Heights have one more row and column than tiles, so each tile's far edge also has a
		// height. There are 4 levels.
		this.tileHeights = new int[4][sizeX + 1][sizeY + 1];
		// Many fields below alias the same array, so a write through one name is seen through all
		// of them.
		this.heightMap = this.tileHeights;
		this.heights = this.tileHeights;
		this.mapId = this.tileHeights;
		this.tileFlags = new byte[4][sizeX][sizeY];
		this.collisions = this.tileFlags;
		this.tileSettings = this.tileFlags;
		this.collisionMaps = new PathNode[4];
		for (int level = 0; level < 4; ++level) {
			this.collisionMaps[level] = new PathNode(sizeX, sizeY);
		}
		this.pathNodes = this.collisionMaps;
		this.groundItems = new NodeDequeImpl[4][sizeX][sizeY];
		// Player slots run from 0 to 2047, and npc slots from 0 to 65535.
		this.actors = new Actor[2048];
		this.players = this.actors;
		this.playerSlots = this.actors;
		this.npcs = new Renderable[65536];
		this.npcIndices = new int[65536];
		this.entities = new WorldEntity[2048];
		this.worldEntities = this.entities;
		this.entityIndices = new int[2048];
		this.spawns = new NodeDequeImpl();
		this.pendingSpawns = this.spawns;
		this.projectiles = new NodeDequeImpl();
		this.graphicsObjects = new NodeDequeImpl();
		this.graphicsList = this.graphicsObjects;
		this.scene = new MenuUtils();
		// The scene shares the view's height array; it is not a copy.
		this.scene.heights = this.tileHeights;
		this.sceneBuilder = this.scene;
		this.sceneGraph = this.scene;
		this.sceneTiles = this.scene;
		this.tiles = this.groundItems;
		this.locNodes = this.tiles;
		this.locLists = this.tiles;
		this.objectNodes = new NodeDequeImpl();
	}

	/**
	 * Makes the view the client's world view under each name that the code reads it by.
	 */
	static ClientPlayer makeCurrent(ClientPlayer view) {
		// Every name must be set together. Code that reads a name left unset would see another
		// view.
		GameState.camera = view;
		GameState.scene = view;
		GameAssets.mapOrigin = view;
		GameState.topLevelScene = view;
		GameAssets.clientPlayer = view;
		GameAssets.worldView = view;
		GameAssets.regionBase = view;
		GameAssets.actorTable = view;
		GameAssets.scene = view;
		ProjectionRenderer.scene = view;
		LocalPlayerHolder.localPlayer = view;
		GameState.localPlayer = view;
		SceneHolder.scene = view;
		ClanChannelDelta.scene = view;
		return view;
	}

	/**
	 * Hook for the host, called after the player in slot index was added or removed.
	 */
	public void cachedPlayersChanged(int index) {
	}

	/**
	 * Hook for the host, called after the npc in slot index was added or removed.
	 */
	public void cachedNPCsChanged(int index) {
	}

	/**
	 * Empties the view of players, npcs, world entities and pending objects before it is kept as
	 * the default view.
	 */
	public void deactivate(int dummy) {
		// The arrays are emptied in place, so aliases such as players and playerSlots see the
		// empty arrays too. Terrain, flags and ground items are kept.
		java.util.Arrays.fill(this.actors, null);
		java.util.Arrays.fill(this.npcs, null);
		java.util.Arrays.fill(this.entities, null);
		this.npcCount = 0;
		this.entityCount = 0;
		this.spawns.clear();
		this.projectiles.clear();
		this.graphicsObjects.clear();
	}
}
