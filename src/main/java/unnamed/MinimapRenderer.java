package unnamed;

/**
 * A scene object definition, and the list of player types.
 */
public class MinimapRenderer extends LinkedDualNode {
	public int adjustFlag;
	public int ambientSoundId = 1966480245;
	public int ambientSoundRadius;
	public static LruCache buffer = new LruCache(50);
	public boolean castsShadow;
	public int[] childIds;
	public int clipFlag;
	public Object dynamicModel;
	public Object extra;
	public static Object guestClanChannel;
	public int id;
	public int interactType;
	public boolean interactable;
	public int linkedId;
	public int mapIconId;
	public int mapSceneId;
	public int modelIndex;
	/** The loc's model, a group of the model archive; -1 for none. */
	public int modelId = -1;
	public boolean occludes;
	public boolean overlayData;
	public static EvictingHashTable primaryCache = new EvictingHashTable(4096);
	public static EvictingHashTable quaternaryCache = new EvictingHashTable(30);
	public static EvictingHashTable secondaryCache = new EvictingHashTable(500);
	public static CacheEntry2 sharedCache;
	public int sizeX;
	public int sizeY;
	public int[] soundEffectIds;
	public int soundFalloffDistance;
	public int soundMaxDelay;
	public int soundMinDelay;
	public static ClanChannel target;
	public static EvictingHashTable tertiaryCache = new EvictingHashTable(30);
	public int[] transforms;
	public int wallHeight;

	/**
	 * The variant of the definition that the current varbit or varp value picks; a plain
	 * definition is its own variant.
	 */
	MinimapRenderer transform(byte dummy) {
		return this;
	}

	/**
	 * Whether the object, or one of the variants it can turn into, plays an area sound, so that
	 * the scene loader must place a sound for it.
	 */
	boolean needsCache(byte dummy) {
		if (this.transforms == null) {
			// Without variants, only the definition's own ambient sound or effect list counts.
			return this.ambientSoundId * -980655325 != -1 || this.soundEffectIds != null;
		}
		for (int i = 0; i < this.transforms.length; ++i) {
			// Entries of -1 name no variant and are passed over.
			if (this.transforms[i] != -1) {
				MinimapRenderer variant = HttpMethod.getCachedDefinition(this.transforms[i], 438788821);
				if (variant.ambientSoundId * -980655325 != -1 || variant.soundEffectIds != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Whether the definition's model is here to build; a model still missing is asked for.
	 */
	boolean isReady(byte dummy) {
		// With no model there is nothing to wait for, and the archive is not touched.
		return this.modelId == -1 || ArchiveRegistry.modelArchive.tryLoadFile(this.modelId, 0, 0);
	}

	/**
	 * Whether the definition has a model for the shape type: its one model serves every type.
	 */
	boolean matchesType(int type, int dummy) {
		return this.modelId != -1;
	}

	/**
	 * The model for the shape type, turned a quarter turn per step of rotation and lit at the
	 * ambient light; null when the definition lists no model or it is not here yet.
	 */
	ModelData2 buildModel(int type, int rotation, int[][] heights, int centerX, int height, int centerY, byte dummy) {
		// The null check covers a model archive that is not set yet.
		if (this.modelId == -1 || ArchiveRegistry.modelArchive == null) {
			return null;
		}
		ModelBuilder builder = ModelBuilder.load(ArchiveRegistry.modelArchive, this.modelId, 0);
		if (builder == null) {
			return null;
		}
		// An ambient of 64 leaves each face's stored lightness as it is.
		ModelData2 model = builder.build(64, 768, -50, -10, -50);
		// Only the low two bits count, so rotation 5 gives one quarter turn.
		for (int turn = 0; turn < (rotation & 3); ++turn) {
			model.rotate90();
		}
		// Bounds are taken after the turns so that they fit the turned vertices.
		model.calculateBounds();
		return model;
	}

	/**
	 * Forwards to the byte overload; both give the same model.
	 */
	ModelData2 buildModel(int type, int rotation, int[][] heights, int centerX, int height, int centerY, int dummy) {
		return this.buildModel(type, rotation, heights, centerX, height, centerY, (byte) 0);
	}

	static PlayerType[] getPlayerTypes(int dummy) {
		return PlayerType.values();
	}
}
