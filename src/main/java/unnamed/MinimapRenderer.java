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
	public static PacketWriter target;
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
			return this.ambientSoundId * -980655325 != -1 || this.soundEffectIds != null;
		}
		for (int i = 0; i < this.transforms.length; ++i) {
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
	 * Whether every model that the definition lists is loaded; the definition file lists no
	 * models, so there is nothing to wait for.
	 */
	boolean isReady(byte dummy) {
		return true;
	}

	/**
	 * Whether the definition has a model for the shape type; the definition file lists no models.
	 */
	boolean matchesType(int type, int dummy) {
		return false;
	}

	/**
	 * The model for the shape type and rotation, fitted to the tile heights around the centre;
	 * null, since the definition file lists no models to build it from.
	 */
	ModelData2 buildModel(int type, int rotation, int[][] heights, int centerX, int height, int centerY, byte dummy) {
		return null;
	}

	ModelData2 buildModel(int type, int rotation, int[][] heights, int centerX, int height, int centerY, int dummy) {
		return this.buildModel(type, rotation, heights, centerX, height, centerY, (byte) 0);
	}

	static PlayerType[] getPlayerTypes(int dummy) {
		return PlayerType.values();
	}
}
