package unnamed;

/**
 * A scene object definition, and the list of player types.
 */
public class MinimapRenderer {
	public int adjustFlag;
	public int ambientSoundId;
	public int ambientSoundRadius;
	public static Object buffer;
	public boolean castsShadow;
	public Object childIds;
	public int clipFlag;
	public boolean dynamicModel;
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
	public Object overlayData;
	public static Object primaryCache;
	public static Object quaternaryCache;
	public static Object secondaryCache;
	public static CacheEntry2 sharedCache;
	public int sizeX;
	public int sizeY;
	public Object soundEffectIds;
	public int soundFalloffDistance;
	public int soundMaxDelay;
	public int soundMinDelay;
	public static String target;
	public static Object tertiaryCache;
	public Object transforms;
	public int wallHeight;

	static PlayerType[] getPlayerTypes(int dummy) {
		return PlayerType.values();
	}
}
