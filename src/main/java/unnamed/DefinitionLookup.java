package unnamed;

/**
 * A scene location drawn from its definition's model at the time it is drawn: one placed with a
 * model index or a dynamic model rather than a model built when the scene loads.
 */
public class DefinitionLookup extends Entity {
	public ClientPlayer scene;
	public int id;
	public int type;
	public int orientation;
	public int plane;
	public int x;
	public int y;
	public int modelIndex;
	public Object extra;
	public Entity previous;
	/** The model built for the loc's type and orientation, once built. */
	ModelData2 model;

	public DefinitionLookup(ClientPlayer scene, int id, int type, int orientation, int plane, int x, int y, int modelIndex, Object extra, Entity previous) {
		this.scene = scene;
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		this.modelIndex = modelIndex;
		this.extra = extra;
		this.previous = previous;
	}

	/**
	 * The definition's model for the loc's type, turned by its orientation, as the scene draws it.
	 */
	protected ModelData2 getChild(int dummy) {
		// Built on first use and reused, so later changes to type, orientation or position do not
		// rebuild it.
		if (this.model == null) {
			// Tile to fine units at the tile's centre: tile 5 gives (5 << 7) + 64 = 704; the
			// height is read at the tile's corner.
			this.model = HttpMethod.getCachedDefinition(this.id, -519561972).buildModel(this.type, this.orientation, this.scene.heightMap[this.plane], (this.x << 7) + 64, this.scene.heightMap[this.plane][this.x][this.y], (this.y << 7) + 64, 667484718);
		}
		return this.model;
	}

	static ObjectDefinition getDefinition(int id, int dummy) {
		ObjectDefinition definition = (ObjectDefinition) ObjectDefinition.primaryCache.get((long) id);
		if (definition == null) {
			definition = new ObjectDefinition();
			// With no archive or no file, an empty definition is decoded from nothing and cached.
			byte[] data = ObjectDefinition.archive == null ? null : ObjectDefinition.archive.takeFile(9, id, (byte) 0);
			if (data != null) {
				definition.decode(new Buffer(data));
			}
			// Caching even an empty definition keeps the archive from being asked again for the
			// same id.
			ObjectDefinition.primaryCache.put(definition, (long) id);
		}
		return definition;
	}

	static ObjectDefinition get(int id, int dummy) {
		return getDefinition(id, dummy);
	}

	/**
	 * Hook for the host, called when a dialog choice is about to be reported to the server.
	 */
	static void onDialogProcessed(int componentId, int optionId) {
	}
}
