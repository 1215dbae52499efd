package unnamed;

import java.util.ArrayList;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFriendSystem;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSLoginType;
import net.runelite.rs.api.RSNodeHashTable;
import net.runelite.rs.api.RSPacketWriter;
import net.runelite.rs.api.RSScriptEvent;
import net.runelite.rs.api.RSUsername;
import net.runelite.rs.api.RSVarpDefinition;
import net.runelite.rs.api.RSWidget;
import net.runelite.rs.api.RSWorldMap;
import net.unethicalite.api.events.MenuAutomated;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's main class: the applet that runs the game loop and holds the game's shared state,
 * and that the host program reaches through {@link RSClient}.
 */
public final class client extends GameEngine implements RSClient {
	/**
	 * The logger that getLogger hands to the host.
	 */
	private static final Logger logger = LoggerFactory.getLogger(client.class);

	/** The thread that runs the loop; set by the loop when it starts. */
	public static Thread clientThread;
	/** Set by the host when it renders through a GPU plugin. */
	public static boolean gpu;
	/** The host's event callbacks, set through {@link #setCallbacks}. */
	public static Callbacks callbacks;
	/** The host's drawing callbacks, set through {@link #setDrawCallbacks}. */
	public static DrawCallbacks drawCallbacks;

	public static int absHalfDepth;
	public static boolean actionPending;
	public static boolean allWidgetsAreOpTargetable;
	public static EvictingHashTable animationCache = new EvictingHashTable(64);
	public static CacheArchive[] archives = new CacheArchive[21];
	public static ByteFlags byteFlags;
	public static byte[] cachedKey;
	public static int cameraHeight;
	public static boolean cameraLocked;
	public static int cameraMode;
	public static int cameraPitch = 128 * 680258983;
	/** The cycles since the last frame was drawn, which graphics and textures advance by. */
	public static int cameraPitchTarget;
	/** The cycle of the last frame drawn in game. */
	static int drawnCycle;
	public static int cameraTarget;
	public static int cameraYaw;
	public static int cameraZoom;
	public static int cc;
	public static int chatBlocked;
	public static int chatEffects;
	public static boolean chatFlagEnabled;
	/**
	 * Three slots; CLAN_CHANNEL packets index them by a byte from the server, so a slot above 2
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static ClanChannel[] clanChannels = new ClanChannel[3];
	public static Object[] clanSettings = new Object[3];
	public static int clickBaseX;
	public static int clickBaseY;
	public static ScriptContext2 clickedWidget;
	public static int clickIndex;
	public static int clickMode;
	public static int clickSlot;
	public static int clickTimer;
	public static boolean clientFlag;
	public static int clientSlot;
	public static int clientVarValue;
	public static int clipBase;
	/**
	 * Starts empty rather than null, so takeCodeKey can take its length at once.
	 */
	public static String codeInput = "";
	public static int connectionState;
	public static int crosshairState;
	public static int currentCycle;
	public static int currentFlag;
	public static int currentWorld;
	public static int currentWorldId;
	public static int cycle;
	public static int cycleCount;
	public static int cycleCounter;
	public static int destinationX;
	public static int destinationY;
	public static int destOffsetX;
	public static int destOffsetY;
	public static int destX;
	public static int destY;
	public static int developerLevel;
	public static ScriptContext2 dialogComponent;
	public static boolean dirtyFlag;
	public static boolean[] dirtyFlags = new boolean[100];
	public static ScriptContext2 dragArea;
	public static int dragAreaX;
	public static int dragAreaY;
	public static ScriptContext2 draggedWidget;
	public static int dragOffsetX;
	public static int dragOffsetY;
	public static boolean dragStarted;
	public static boolean drawLoaderLast;
	public static int energy;
	public static int environment;
	public static boolean flag;
	public static int flagBits;
	public static boolean flagEnabled;
	public static int flags;
	public static EvictingHashTable fontCache = new EvictingHashTable(64);
	public static int fps;
	public static int frameClock;
	public static int frameCounter;
	public static boolean freeCamera;
	public static int gameCycle;
	public static int gameDrawingMode;
	public static int gameState;
	/** Each slot starts empty, as the session's reset leaves it, since the offer ops read any slot. */
	public static GrandExchangeOffer[] grandExchangeOffers = new GrandExchangeOffer[8];
	static {
		// Fills all 8 slots at class load; a GRAND_EXCHANGE_OFFER packet replaces one slot, and a
		// slot byte of 8 or more throws.
		java.util.Arrays.setAll(grandExchangeOffers, slot -> new GrandExchangeOffer());
	}
	public static NodeDeque groundObjects;
	public static int halfExtentY;
	public static boolean hasCameraUpdate;
	public static boolean hideDisconnect;
	public static boolean hideObjectOptions;
	public static short highZoom = 320;
	public static boolean hintOptionToggled;
	public static short horizontalScale = 256;
	public static int hp;
	/**
	 * 4 planes of 13 by 13; tileData, tileFlags and tileSettings name this same array, so a write
	 * through any one of them shows in all.
	 */
	public static int[][][] instanceChunks = new int[4][13][13];
	public static boolean interfacesReset;
	public static boolean isDragging;
	public static boolean isFixedCamera;
	public static boolean isInstanced;
	public static int itemSelectionState;
	public static KeyInputBuffer keyHandler = new KeyInputBuffer();
	public static long lastIdleTime;
	public static boolean lastSessionToken;
	public static long lastSyncTime;
	public static int lastWorldFlags;
	public static int limitHeight;
	public static boolean limitPlanes;
	public static int limitWidth;
	public static int localPlayerIndex;
	public static SizeMode loginMode;
	public static boolean loginRestricted;
	public static int logoutTimer;
	public static boolean lowCpu;
	public static boolean lowMemory;
	public static short lowZoom = 256;
	public static int mapAngle;
	public static int mapFlags;
	public static int mapFlagTarget = -2123200993;
	public static boolean mapLoading;
	public static int mapLoadState;
	public static int mapMarkerCount;
	public static int mapState;
	public static int markedTick;
	public static int markerCount;
	public static Sprite[] markerPlane;
	public static int[] markerX;
	public static int[] markerY;
	/** How many world entities besides the one the player stands on are drawn: 25. */
	public static int maxEntities = 25 * -638912453;
	public static int maxZoom;
	/** The lowest pitch that the ground around the camera allows. */
	public static int terrainPitch;
	public static boolean membersWorld;
	public static boolean menuActive;
	public static boolean menuLocked;
	public static boolean menuOpen;
	public static boolean menuOptionToggled;
	public static int messageCounter;
	public static int messageCycle;
	public static ArrayList messages = new ArrayList();
	public static int minimapState;
	public static int minZoom;
	public static int missingDefs;
	public static int missingFileCount;
	public static int mode;
	public static int modeValue;
	public static int mouseIdleCycles;
	public static String mouseOverText;
	public static boolean mouseOverTextEnabled;
	public static boolean musicChanged;
	public static boolean networkFailed;
	public static int onlineStatus;
	public static boolean optionToggled;
	public static int[] orientationTable = {768, 1024, 1280, 512, 1536, 256, 0, 1792};
	public static int[][] overheadTextColorRuns;
	public static int[] overheadTextColors;
	public static int overheadTextCount;
	public static int[] overheadTextCycles;
	public static int[] overheadTextEffects;
	public static int[] overheadTextHalfWidths;
	public static int[] overheadTextHeights;
	public static String[] overheadTexts;
	public static int overheadTextX;
	public static int[] overheadTextXs;
	public static int overheadTextY;
	public static int[] overheadTextYs;
	public static int packetTimeout;
	public static PacketWriter packetWriter = new PacketWriter();
	public static int pendingActionCount;
	public static int pendingCount;
	public static int pendingFlag;
	public static int pendingIndex;
	public static ArrayList pendingItems = new ArrayList();
	public static NodeDeque pendingObjects;
	public static boolean pendingRefresh;
	public static int pendingScriptFlag;
	public static Object pendingSelection;
	public static int pendingValue;
	public static ScriptContext2 pendingWidget;
	public static int planeOverride = -1421856667;
	/**
	 * Eight slots, filled by PLAYER_OPTION packets whose option byte runs from 1 to 8.
	 */
	public static String[] playerOptions = new String[8];
	public static boolean[] playerOptionsPriority = new boolean[8];
	public static PlayerAppearance playerAppearance = new PlayerAppearance();
	public static WorldViewList players = new WorldViewList();
	public static NodeHashTable playerTable;
	public static int pointX;
	public static int pointY;
	public static int prayer;
	public static EvictingHashTable primaryCache = new EvictingHashTable(64);
	public static LabelStyle primaryLabelStyle;
	public static int queuedSoundEffectCount;
	/**
	 * The six queued sound effect arrays, together with queuedSoundEffects and soundVolumes, are
	 * parallel: entry i of each describes the same effect.
	 */
	public static int[] queuedSoundEffectDelays = new int[50];
	public static int[] queuedSoundEffectIds = new int[50];
	public static int[] queuedSoundEffectLocations = new int[50];
	public static int[] queuedSoundEffectLoops = new int[50];
	public static int[] queuedSoundEffectRanges = new int[50];
	public static Object[] queuedSoundEffects = new Object[50];
	public static NodeDeque queuedSounds = new NodeDeque();
	/** The bounds of the 3D view's shape (512 * scale * height / (334 * width)). */
	public static int ratioMax = 32767;
	public static int ratioMin = 1;
	public static int reconnectAttempts;
	/**
	 * Three slots, indexed by the slot byte of the clan settings packets; a byte above 2 throws.
	 */
	public static PacketWriter[] records = new PacketWriter[3];
	public static boolean[] redraw;
	public static boolean redrawAll;
	public static boolean redrawRequested;
	public static int regionBase;
	public static int[][] regionKeys;
	public static int regionLoadCounter;
	public static boolean regionsFresh;
	public static boolean regionsReady;
	public static int[][] regionTable;
	public static boolean[] regionUpdateFlags = new boolean[100];
	public static boolean rememberUsername;
	public static int removedNpcCount;
	public static int[] removedNpcIndices = new int[1000];
	public static boolean renderSelf = true;
	public static boolean resetAllVarps;
	public static int resetCycle;
	public static boolean resizable;
	public static boolean resizeFlag;
	public static long resizeTime;
	public static boolean retriedLogin;
	public static boolean returningToLogin;
	public static int rootInterface = 1963299233;
	public static int rootInterfaceId;
	public static int rootWidgetCount;
	/**
	 * The same array as regionUpdateFlags, not a copy.
	 */
	public static boolean[] rootWidgetDirty = regionUpdateFlags;
	public static int[] rootWidgetHeight = new int[100];
	/**
	 * Each plural name below is the same array as the singular one above it.
	 */
	public static int[] rootWidgetHeights = rootWidgetHeight;
	public static int[] rootWidgetWidth = new int[100];
	public static int[] rootWidgetWidths = rootWidgetWidth;
	public static int[] rootWidgetX = new int[100];
	public static int[] rootWidgetXs = rootWidgetX;
	public static int[] rootWidgetY = new int[100];
	public static int[] rootWidgetYs = rootWidgetY;
	public static RouteStrategyBase routeStrategy = new RoutePathfinder();
	public static int runEnergy;
	public static boolean running;
	public static int scaledWidth;
	/** The 3D view's scale at heights 334 and 434 and above: its focal length per 334 pixels. */
	public static int scaleMax = 256;
	public static int scaleMin = 256;
	public static boolean sceneDebug;
	public static boolean sceneLoaded;
	public static boolean sceneReloadPending;
	public static int sceneState;
	public static int screenX;
	public static int screenY;
	public static NodeDeque scriptEventQueue = new NodeDeque();
	public static int scrollbarDarkColor;
	public static int scrollbarLightColor;
	public static int scrollbarThumbColor;
	public static int scrollbarTrackColor;
	public static String searchFilter = "";
	public static String searchText;
	public static EvictingHashTable secondaryCache = new EvictingHashTable(64);
	public static LabelStyle secondaryLabelStyle;
	public static boolean secondOptionToggled;
	public static String selectedItemName;
	public static int selectedSlot;
	public static String selectionAction;
	public static boolean selectionActive;
	public static int selectionFlags;
	public static String selectionName;
	public static int serverTicks;
	public static boolean sessionActive;
	public static int sessionId;
	public static int settingValue;
	public static boolean[] shakeActive = new boolean[5];
	public static int[] shakeAmplitude = new int[5];
	public static int[] shakePhase = new int[5];
	public static int[] shakeRange = new int[5];
	public static int[] shakeSpeed = new int[5];
	/** The scene layer of each loc shape: 0 walls, 1 wall decorations, 2 objects and roofs, 3 ground decorations. */
	public static int[] shapeToLayer = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	public static boolean showLoadingMessages;
	public static boolean showOverlay;
	public static int[] skillBoosts;
	public static int[] skillLevels;
	public static int[] skillXp;
	public static int[] soundVolumes = new int[50];
	public static int specialAttack;
	public static int speed;
	public static String spellActionText;
	public static String spellName;
	public static boolean spellSelected;
	public static EvictingHashTable spriteCache = new EvictingHashTable(64);
	public static int stateFlags;
	public static int stateTimer;
	public static boolean storedTextEnabled;
	public static boolean suppressCodeSix;
	public static int syncLevel;
	public static int syncMode;
	public static int targetPlayerIndex;
	/**
	 * The same array as clanChannels, as is clanChats.
	 */
	public static ClanChannel[] targets = clanChannels;
	public static BackgroundTaskRunner taskRunner;
	/** The colours of overhead text codes 0 to 5: yellow, red, green, cyan, purple, white. */
	public static int[] textColors = {0xffff00, 0xff0000, 0x00ff00, 0x00ffff, 0xff00ff, 0xffffff};
	public static int tickCount;
	public static long timestamp;
	public static int tooltipDelay;
	public static int updatedNpcCount;
	public static int[] updatedNpcIndices = new int[250];
	public static int updateIndex;
	public static boolean updatePending;
	public static int updateTarget;
	public static int useAltSpawn;
	public static boolean usernameReady;
	public static short verticalScale = 256;
	public static int viewHeight;
	public static boolean[] viewportDrawn = new boolean[100];
	public static int viewportH;
	public static int viewportMode;
	public static int viewportOffsetX;
	public static int viewportOffsetY;
	public static int viewportW;
	public static ScriptContext2 viewportWidget;
	public static int viewportX;
	public static int viewportY;
	public static int viewportZoom;
	public static int viewWidth;
	public static int viewX;
	public static int viewY;
	public static int weight;
	/** The camera's distance, per 256 of its zoom, at view heights 334 and 434 and above. */
	public static int weightMax = 256;
	public static int weightMin = 256;
	public static NodeHashTable widgetParents = new NodeHashTable(8);
	public static boolean[] widgetRedrawFlags = new boolean[100];
	public static ArrayList wn = new ArrayList();
	public static int world;
	public static int worldId;
	public static int worldMode;
	public static int worldNumber;
	public static boolean zBufferDebug;
	public static short zoomLowerMax = 32767;
	public static short zoomLowerMin = 1;
	public static short zoomUpperMax = 32767;
	public static short zoomUpperMin = 1;
	public static ClanChannel[] clanChats = clanChannels;
	/**
	 * clientPlayers, scenes, worldView and worldViews all name the one list in players.
	 */
	public static WorldViewList clientPlayers = players;
	/**
	 * connection, serverConnection and renderer are all packetWriter, so buildPacket ciphers with
	 * the same ISAAC state as every other packet.
	 */
	public static PacketWriter connection = packetWriter;
	public static PacketWriter serverConnection = packetWriter;
	public static PacketWriter renderer = packetWriter;
	public static int[][][] tileData = instanceChunks;
	public static int[][][] tileFlags = instanceChunks;
	public static int[][][] tileSettings = instanceChunks;
	public static WorldViewList scenes = players;
	public static WorldViewList worldView = scenes;
	public static WorldViewList worldViews = scenes;
	public static CacheHandle cacheManager = new CacheHandle(TextTables.nameFormat);
	public static CacheHandle loginHandler = cacheManager;
	/**
	 * Every IndexList name below refers to this one list, which PLAYER_UPDATE fills.
	 */
	public static IndexList playerList = new IndexList();
	public static IndexList activeIndexList = playerList;
	public static PlayerAppearance localAppearance = playerAppearance;
	public static IndexList activePlayers = playerList;
	public static IndexList actorIndex = playerList;
	public static IndexList actorIndexList = playerList;
	public static IndexList indexSet = playerList;
	public static IndexList selection = playerList;
	public static IndexList skeleton = playerList;
	/**
	 * selectionState and chatPanel are the same menu, so entries added through either name show in
	 * both.
	 */
	public static Menu menu = new Menu();
	public static Menu selectionState = menu;
	public static Menu chatPanel = menu;
	public static InputFieldRenderer inputFieldRenderer = new InputFieldRenderer();
	public static WorldOfferComparator offerComparator = new WorldOfferComparator();
	public static GameTimer clientUi = new GameTimer();
	public static ObjectCache inputQueue = new ObjectCache();
	public static ObjectCache eventQueue = new ObjectCache();
	public static ChatSettings chatSettings = new ChatSettings();

	public java.awt.Component componentHandle;
	boolean depthBuffered;

	/**
	 * Stored in a static field, so one set of callbacks serves every client instance and a later
	 * call replaces it.
	 */
	public void setCallbacks(Callbacks callbacks) {
		client.callbacks = callbacks;
	}

	public void setDrawCallbacks(DrawCallbacks drawCallbacks) {
		client.drawCallbacks = drawCallbacks;
	}

	@Override
	public boolean isClientThread() {
		// False on every thread until setUp records clientThread.
		return clientThread == Thread.currentThread();
	}

	@Override
	public RSPacketWriter getPacketWriter() {
		// The cast throws ClassCastException unless packetWriter implements RSPacketWriter.
		return (RSPacketWriter) packetWriter;
	}

	@Override
	public RSIterableNodeHashTable createIterableNodeHashTable(int size) {
		return new NodeHashTable(size);
	}

	@Override
	public boolean isLowCpu() {
		return lowCpu;
	}

	@Override
	public boolean isGpu() {
		return gpu;
	}

	@Override
	public DrawCallbacks getDrawCallbacks() {
		return drawCallbacks;
	}

	@Override
	public Callbacks getCallbacks() {
		return callbacks;
	}

	@Override
	public RSVarpDefinition getVarpDefinition(int id) {
		return CacheFileStore.loadGroup(id, 1932131867);
	}

	@Override
	public RSWidget[][] getWidgets() {
		// Null until loadingCycle has created ClientUtils.cache.
		return ClientUtils.cache == null ? null : ClientUtils.cache.groups;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public boolean shouldRenderLoginScreenFire() {
		return true;
	}

	@Override
	public ClanRank getClanRankFromRs(byte rank) {
		return new ClanRank(rank);
	}

	@Override
	public RSNodeHashTable getWidgetFlags() {
		return AudioSettings.widgetFlags;
	}

	@Override
	public int getPlane() {
		// Gives 0 while there is no scene, as getBaseX and getBaseY do.
		return GameState.scene == null ? 0 : GameState.scene.plane * 1779737937;
	}

	@Override
	public RSLoginType getLoginType() {
		return null;
	}

	@Override
	public RSFriendSystem getFriendManager() {
		return cacheManager;
	}

	@Override
	public String getDiscordId() {
		return null;
	}

	@Override
	public String getDiscordUsername() {
		return null;
	}

	@Override
	public void promptCredentials(boolean clearPass) {
	}

	@Override
	public void runScriptEvent(RSScriptEvent event) {
		// Each event may run at most SCRIPT_MAX_OPS (500000) instructions.
		ScriptRunner.run((ScriptEvent) event, SCRIPT_MAX_OPS);
	}

	@Override
	public RSWorldMap getWorldMap() {
		return IntRecord.scriptType;
	}

	@Override
	public int getBaseX() {
		return GameState.scene == null ? 0 : GameState.scene.baseX * -369730497;
	}

	@Override
	public int getBaseY() {
		return GameState.scene == null ? 0 : GameState.scene.baseY * 94507959;
	}

	@Override
	public int[][][] getTileHeights() {
		// Null while there is no scene.
		return GameState.scene == null ? null : GameState.scene.tileHeights;
	}

	@Override
	public int getCameraX() {
		return CacheHolder.keyIndex * -1250849613;
	}

	@Override
	public int getCameraY() {
		return TimeUtil.lastTick * 512496917;
	}

	@Override
	public int getCameraZ() {
		return StreamOp.sequenceCount * -1611850441;
	}

	@Override
	public int getCameraPitch() {
		return SoundSystem.pendingCount * -395576611;
	}

	@Override
	public int getCameraYaw() {
		return Handle.angleIndex * 1683852811;
	}

	@Override
	public int getScale() {
		return scaledWidth * 675329501;
	}

	@Override
	public int getViewportWidth() {
		return viewWidth * 1733751927;
	}

	@Override
	public int getViewportHeight() {
		return viewHeight * -2145687439;
	}

	@Override
	public int getViewportXOffset() {
		return viewX * 1284295995;
	}

	@Override
	public int getViewportYOffset() {
		return viewY * 1988014405;
	}

	@Override
	public int getMapAngle() {
		return cameraYaw * 15866413;
	}

	@Override
	public int getMinimapX() {
		return minimapCentreX;
	}

	@Override
	public int getMinimapY() {
		return minimapCentreY;
	}

	@Override
	public int getCameraFocusX() {
		// ScriptPool.focus must be set before the host calls this.
		return ScriptPool.focus.getX((byte) 0);
	}

	@Override
	public int getCameraFocusY() {
		return ScriptPool.focus.getY(0);
	}

	@Override
	public void interact(MenuAutomated menu) {
		// May be called from any thread; the concurrent queue hands the action to the client
		// thread, which runs it at the next menuCycle. That happens only in game, and only when
		// the component menu does not take the press, so actions wait until then.
		menuActions.add(menu);
	}

	/** The menu actions that the host has asked for, done at the next menu cycle. */
	static final java.util.Queue<MenuAutomated> menuActions = new java.util.concurrent.ConcurrentLinkedQueue<>();

	@Override
	public RSUsername createName(String name, RSLoginType loginType) {
		return new Username(name, (LoginType) loginType);
	}

	@Override
	public void init() {
		// Runs first; the lines below read canvas and raster only after it has run.
		super.init();
		componentHandle = canvas;
		// The same instance is published under several static names, each read by other classes.
		NpcOverrideData.clientInstance = this;
		NpcOverrideData.instance = this;
		ChatMode.applet = this;
		ClientHolder.clientInstance = this;
		ClientHolder.instance = this;
		Client.clientInstance = this;
		FallbackRenderer.sharedRef = raster;
		FloatKeyframe.sharedRef = raster;
		Definition.resultTask = new ClearRequestTask(null, new ArrayList());
	}

	@Override
	protected void setUp() {
		// Recorded here, so isClientThread reports false for any call made before setUp.
		clientThread = Thread.currentThread();
		updateHost = getCodeBase().getHost();
		ClientLoader.counter = canvasWidth * 1700250205;
		// The raster is bound to the pixels before any drawing.
		DrawUtil.setRaster(pixels, canvasWidth, canvasHeight, null);
		UrlLauncher.sessionStore = new OsInfo();
		ClientConfig.sessionStore = UrlLauncher.sessionStore;
		PreferencesHolder.preferences = UrlLauncher.sessionStore;
		OpSequence.cache = new UrlLauncher(componentHandle, 227);
		// SecureRandom is made on its own thread so that seeding it does not hold up the loop;
		// loginCycle waits on this future only when it needs the seeds.
		secureRandom = new java.util.concurrent.FutureTask(new SecureRandomTask());
		Thread seeder = new Thread((Runnable) secureRandom, "secure-random");
		// A daemon thread, so a seeding still in progress does not keep the JVM alive.
		seeder.setDaemon(true);
		seeder.start();
	}

	@Override
	protected void cycle() {
		// Input is taken before the state handlers run, so they see this cycle's keys and presses.
		Keyboard.dispatch(Clock.activeInstance, keyHandler);
		MouseListeners.poll();
		cycle += -51736763;
		int state = gameState * -41867285;
		// States 0 and 5 load, 10, 11 and 50 show the title, 20 and 40 log in, 25 and 30 are in
		// game.
		if (state == 0 || state == 5) {
			loadingCycle();
		} else if (state == 10 || state == 11 || state == 50) {
			titleCycle();
		} else if (state == 20 || state == 40) {
			loginCycle();
		} else if (state == 25 || state == 30) {
			gameCycle();
			// gameState is read again here rather than taken from state, because gameCycle may
			// have changed it (on a logout or a lost connection).
			if (gameState * -41867285 == 25) {
				loadRegionCycle();
			} else if (gameState * -41867285 == 30) {
				movePlayers();
				WorldEntity.moveAll(GameState.scene);
				SceneRefresher.refreshEntities(0);
				ActorSlotKind.tickOverheadTexts((byte) 0);
				applyLocChanges();
				cameraCycle();
				worldMapCycle();
			}
		}
		// Audio is mixed in every state, including loading and the title screen.
		mixAudio();
		// Cleared last, so key events that no handler took this cycle do not carry over into the
		// next.
		keyHandler.clearInputState();
	}

	@Override
	protected void draw() {
		int state = gameState * -41867285;
		// fontSmall is null until the second loading step, so the plain bar is drawn until then.
		if (state == 0 && fontSmall == null) {
			drawLoadingBar();
		} else if (state == 0 || state == 5 || state == 10 || state == 11 || state == 20 || state == 50) {
			HeaderBuilder.drawPanel(fontSmall, fontBold, fontPlain, 335005567);
		} else if (state == 25 || state == 30 || state == 40) {
			DrawUtil.fillRect(0, 0, DrawUtil.width, DrawUtil.height, 0);
			if (state == 30) {
				// drawnCycle only moves in state 30, so the first frame after loading counts every
				// cycle since the last in-game frame.
				cameraPitchTarget = (cycle - drawnCycle) * -2073252979 * -299378745;
				drawnCycle = cycle;
			}
			drawRootInterface();
			drawMenu();
			if (state == 40) {
				// Drawn in white, centred in the frame, over the last game frame while the
				// reconnect runs.
				fontPlain.drawCentered(CONNECTION_LOST, DrawUtil.width / 2, DrawUtil.height / 2, 16777215, 0);
			}
		}
	}

	/**
	 * Draws the root interface over the whole frame, each component afresh since the frame was
	 * cleared; the root components' bounds are counted again from slot 0.
	 */
	static void drawRootInterface() {
		int root = rootInterface * 132738463;
		// Cleared every frame; only a minimap drawn this frame sets it again, so a stale position
		// never takes a hover.
		minimap = null;
		// -1 means that no root interface is open.
		if (root == -1) {
			return;
		}
		redrawAll = true;
		// The bounds are counted again from slot 0 on every frame.
		rootWidgetCount = 0;
		TaskRunner.dispatchEvent(root, 0, 0, DrawUtil.width, DrawUtil.height, 0, 0, (byte) 0);
		// The dragged component's layer is drawn over the root interface, but only while a drag is
		// under way and its entries exist.
		if (draggedWidget != null && ValueType.entries != null) {
			WidgetRenderer.drawWidgetLayers(ValueType.entries, -1412584499, 0, 0, DrawUtil.width, DrawUtil.height, (Integer) DragLayer.parentX * -2045476909, ClientConfig.dragParentY * 110562469, draggedWidget.boundsIndex * 36693863, (byte) -106);
		}
		// Drawn last, so the component menu lies above every component.
		drawComponentMenu();
	}

	/**
	 * The 0xRRGGBB colour of a hue, saturation and brightness, each from 0 to 1.
	 */
	static int hsbToRgb(float hue, double saturation, double brightness) {
		// HSBtoRGB sets the alpha byte to 0xff; the mask drops it. For example hue 0, saturation 1
		// and brightness 1 give 0xffff0000, masked to 0xff0000.
		return java.awt.Color.HSBtoRGB(hue, (float) saturation, (float) brightness) & 16777215;
	}

	/**
	 * Hook for the host, called after the camera pitch was set.
	 */
	static void onCameraPitchChanged(int index) {
	}

	/**
	 * The 0xRRGGBB colour of a hue, saturation and lightness, each from 0 to 1.
	 */
	static int hslToRgb(float hue, double saturation, double lightness) {
		// Saturation and lightness must lie in 0 to 1: nothing here clamps a channel to 0..255.
		// For example lightness 0.5 and saturation 1 give chroma 1.
		double chroma = (1.0D - Math.abs(2.0D * lightness - 1.0D)) * saturation;
		// The hue is wrapped into [0, 1) first, so -0.25 reads as 0.75 and 1.5 as 0.5; scaled by 6
		// it picks one of six sectors.
		double h = (hue - Math.floor(hue)) * 6.0D;
		// The middle channel, rising and falling across each sector.
		double second = chroma * (1.0D - Math.abs(h % 2.0D - 1.0D));
		double r = 0.0D;
		double g = 0.0D;
		double b = 0.0D;
		if (h < 1.0D) {
			r = chroma;
			g = second;
		} else if (h < 2.0D) {
			r = second;
			g = chroma;
		} else if (h < 3.0D) {
			g = chroma;
			b = second;
		} else if (h < 4.0D) {
			g = second;
			b = chroma;
		} else if (h < 5.0D) {
			r = second;
			b = chroma;
		} else {
			r = chroma;
			b = second;
		}
		// m lifts every channel to the lightness. For example hue 0.5, saturation 1, lightness 0.5
		// give h 3, g = b = 1, m 0, which is 0x00ffff.
		double m = lightness - chroma / 2.0D;
		return (int) Math.round((r + m) * 255.0D) << 16 | (int) Math.round((g + m) * 255.0D) << 8 | (int) Math.round((b + m) * 255.0D);
	}

	/**
	 * The system clipboard, for copy and paste in text fields.
	 */
	public java.awt.datatransfer.Clipboard getClipboard(byte dummy) {
		// Throws HeadlessException where there is no display.
		return this.getToolkit().getSystemClipboard();
	}

	/**
	 * Fills a rectangle of the frame's pixels with one colour.
	 */
	static void clearColorBuffer(int x, int y, int width, int height, int color) {
		DrawUtil.fillRect(x, y, width, height, color);
	}

	/** Drops the game connection and goes back to the title screen with the caches cleared. */
	static void copy$forceDisconnect(int reason, int unused) {
		// The socket is null when there is no connection; the game state is reset either way.
		SocketStream socket = packetWriter.getSocket(0);
		if (socket != null) {
			socket.close();
			// Detached, so later calls to getSocket see no connection.
			packetWriter.setSocket(null);
		}
		WorldOfferComparator.resetGameState((short) 0);
	}

	/** The host's hook before the title screen is drawn; the host adds nothing to it here. */
	static void drawTitleHook(RasterFont small, RasterFont bold, RasterFont plain) {
	}

	/** The host's hook when the login state changes; the host adds nothing to it here. */
	static void loginIndex(int unused) {
	}

	/** Rebuilds the canvas after its size or mode changed. */
	void refresh(byte unused) {
		canvas.setSize(canvasWidth, canvasHeight);
		canvas.invalidate();
	}

	/** Bounds the size that a resizable canvas may grow to. */
	void setMaxCanvasSize(int width, int height, int unused) {
		maxCanvasWidth = width;
		maxCanvasHeight = height;
	}

	/** Switches the depth-buffered (textured) drawing mode. */
	void setEnabled(boolean textured, byte unused) {
		depthBuffered = textured;
	}

	/** Marks a component so that its layout is worked out again. */
	void revalidate(ScriptContext2 component, byte unused) {
		ScriptOps.flagRegionUpdate(component, 318511139);
	}

	// The host's hooks. The host program attaches its own code to these points; the stand-in
	// host attaches nothing, so they return at once.

	static void clanMemberManagerChanged(int index) {
	}

	static void onGrandExchangeOffersChanged(int index) {
	}

	static void onGuestClanChannelChanged(int index) {
	}

	static void playerOptionsChanged(int index) {
	}

	static void settingsChanged(int index) {
	}

	static void queuedSoundEffectCountChanged(int index) {
	}

	static void onServerTicksChanged(int index) {
	}

	static void onUsernameChanged(int index) {
	}

	static void onWorldHopped(int index) {
	}

	static void onCameraPitchTargetChanged(int index) {
	}

	static void resizeChanged(int index) {
	}

	static void onAddSceneMenuOptions(int plane, int x, int y, int unused) {
	}

	static void postChangeWorld(ByteDecoder world) {
	}

	static void preCloseInterface(WidgetParent parent, boolean unload) {
	}

	static void preRenderWidgetLayer(ScriptContext2[] components, int parentId, int minX, int minY, int maxX, int maxY, int x, int y, int index) {
	}

	static void postRenderWidgetLayer(ScriptContext2[] components, int parentId, int minX, int minY, int maxX, int maxY, int x, int y, int index) {
	}

	static final int SPRITE_ARCHIVE = 1;
	static final int FONT_METRICS_ARCHIVE = 2;
	/** The config archive: floor underlays (group 1), floor overlays (4), locs (6). */
	static final int CONFIG_ARCHIVE = 20;
	/** The map squares: terrain groups named "mX_Y" and loc groups named "lX_Y". */
	static final int MAP_ARCHIVE = 5;
	static final int MODEL_ARCHIVE = 7;
	/** Interface definitions: one group per interface, one file per component. */
	static final int INTERFACE_ARCHIVE = 3;
	/** Client scripts: one group per script, its file 0. */
	static final int SCRIPT_ARCHIVE = 12;
	/** The instructions that one script event may run. */
	static final int SCRIPT_MAX_OPS = 500000;
	static final int ARCHIVE_COUNT = 21;
	static String updateHost = "127.0.0.1";
	static int updatePort = 43594;
	static int updateRevision = 1;
	static boolean archivesStarted;
	static int loadingPercent;
	static int loadingStep;
	static RasterFont fontSmall;
	static RasterFont fontPlain;
	static RasterFont fontBold;

	/**
	 * Opens the disk cache, connects to the update server and creates the archives on the first
	 * call; on each call moves the update and the disk worker's results on. True once every
	 * archive's reference table and groups are loaded.
	 */
	static boolean loadArchives() throws java.io.IOException {
		if (!archivesStarted) {
			// The system properties server.port and server.revision override the defaults of 43594
			// and 1.
			updatePort = Integer.getInteger("server.port", updatePort);
			updateRevision = Integer.getInteger("server.revision", updateRevision);
			if (ScriptOpcodes.sharedCache == null) {
				ScriptOpcodes.sharedCache = Keyboard.FIRST;
			}
			// After a reset (MapLabelSize.resetToLoginScreen) the disk cache and the downloader
			// are open already.
			if (TileBlendHelper.cachedTiles == null) {
				ClientCacheLoader.initCacheDirectory("game", SoundContext.cacheSuffix, ScriptOpcodes.sharedCache.storeId, 0, 23, (short) -3535);
				TileBlendHelper.cachedTiles = new DiskArchive(255, CacheFiles.dataFile, CacheFiles.indexFile255, 500000);
				GrandExchangeEventComparator.sharedState = new ResourceDownloader();
			}
			// A new connection is made each time loading starts over; an IOException here leaves
			// archivesStarted false, so the next call tries again without reopening the disk
			// cache.
			GrandExchangeEventComparator.sharedState.connect(openUpdateSocket(), false, (byte) 0);
			for (int id = 0; id < ARCHIVE_COUNT; id++) {
				// One session for each archive id from 0 to 20.
				VersionedTask.newSession(id, true, true, false, false, (byte) 12);
			}
			// Set only after every archive's session exists.
			archivesStarted = true;
		}
		// A dropped connection (an I/O error or a group whose CRC did not match) is opened again;
		// the downloader sends its requests again, with its new XOR key.
		if (!GrandExchangeEventComparator.sharedState.processPendingLoop(0) && GrandExchangeEventComparator.sharedState.socket == null) {
			GrandExchangeEventComparator.sharedState.connect(openUpdateSocket(), false, (byte) 0);
		}
		// The disk worker's finished reads are taken before progress is counted.
		ArchiveDiskWorker.drainCompleted();
		int total = 0;
		boolean done = true;
		for (int id = 0; id < ARCHIVE_COUNT; id++) {
			CacheArchive archive = archives[id];
			int percent = archive.getProgressNow();
			// An archive at 100 that is not fully loaded counts as 99, so neither loadingPercent
			// nor done can report completion early.
			if (percent >= 100 && !archive.isFullyLoaded(0)) {
				percent = 99;
			}
			if (percent < 100) {
				done = false;
			}
			total += percent;
		}
		// The mean over all archives. For example 20 archives at 100 and one at 79 give 2079 / 21
		// = 99.
		loadingPercent = total / ARCHIVE_COUNT;
		return done;
	}

	/** Connects to the update server and makes the handshake: byte 15 and the revision, answered 0. */
	static SocketStream openUpdateSocket() throws java.io.IOException {
		// A fresh connection on every call.
		java.net.Socket socket = new java.net.Socket(updateHost, updatePort);
		java.io.DataOutputStream out = new java.io.DataOutputStream(socket.getOutputStream());
		out.writeByte(15);
		out.writeInt(updateRevision);
		out.flush();
		// read() returns -1 at the end of the stream, which is not 0, so a closed connection fails
		// here too.
		int status = socket.getInputStream().read();
		if (status != 0) {
			// Closed before throwing, so the failed connection is not left open.
			socket.close();
			throw new java.io.IOException("update server answered " + status);
		}
		return new BufferedNetSocket(socket, 40000, 5000);
	}

	/** The loading state: the cache first, then the title screen's fonts and art. */
	static void loadingCycle() {
		try {
			if (loadingStep == 0) {
				// Step 0 repeats each cycle until every archive has loaded.
				if (loadArchives()) {
					loadingStep = 1;
				}
				AudioConfig.progress = loadingPercent * 3 * -1034144543;
				AudioConfig.titleText = "Loading the cache - " + loadingPercent + "%";
			} else {
				// Step 1 has no progress marker: if any call below throws an IOException, the
				// whole step runs again next cycle, starting with the world list.
				loadWorldList();
				FontDescriptor small = new FontDescriptor("small");
				FontDescriptor plain = new FontDescriptor("plain");
				FontDescriptor bold = new FontDescriptor("bold");
				java.util.HashMap fonts = new FontRepository(archives[SPRITE_ARCHIVE], archives[FONT_METRICS_ARCHIVE]).loadFonts(new FontDescriptor[] {small, plain, bold});
				fontSmall = (RasterFont) fonts.get(small);
				fontPlain = (RasterFont) fonts.get(plain);
				fontBold = (RasterFont) fonts.get(bold);
				FontHolder.font = fontBold;
				Sprite[] title = SpriteDecoder.loadSpritesNamed(archives[SPRITE_ARCHIVE], "title", "");
				// The "title" group must hold at least two sprites.
				UserRankComparator.rankTable = title[0];
				ReverseSortComparator.cache = title[1];
				ScriptPool.logo = SpriteDecoder.loadModelIfPresent(archives[SPRITE_ARCHIVE], "logo", "");
				loadLoginArt(archives[SPRITE_ARCHIVE]);
				startAudio();
				setWorldArchives();
				setConfigArchives();
				SoftwareRasterizer3D.buildPalette(0.8);
				ClientUtils.cache = new ResourceGroup(archives[INTERFACE_ARCHIVE]);
				ScriptTarget.store = archives[SCRIPT_ARCHIVE];
				// The Huffman code lengths come from group 0, file 0 of that archive.
				TextCodec.bufferIo = new HuffmanCodec(archives[HUFFMAN_ARCHIVE].getFile(0, 0, (byte) 12));
				HitSplatDefinition.setArchives(HitSplatDefinition.definitionStore, archives[SPRITE_ARCHIVE], archives[FONT_METRICS_ARCHIVE]);
				AudioConfig.enteredText = "";
				AudioConfig.nameInput = "";
				AudioConfig.screenState = 2 * -1153755899;
				// The title state is entered only after everything above has loaded.
				InterfaceManager.setGameState(10, (byte) 0);
			}
		} catch (java.io.IOException e) {
			// Only IOException is caught; the step stays as it was and is retried next cycle,
			// while any other exception propagates.
			AudioConfig.titleText = "Cannot reach the update server";
		}
	}

	static final int MUSIC_ARCHIVE = 16;
	static final int PATCH_ARCHIVE = 17;
	static final int SOUND_EFFECT_ARCHIVE = 18;
	static final int SAMPLE_ARCHIVE = 19;
	/** The output's sample rate; the sounds are made at 22050 and resampled to another. */
	static final int SAMPLE_RATE = 22050;
	static final int TITLE_SONG = 0;

	/**
	 * Opens the sound output once: its rate and stereo, the music mixer with the MIDI player that
	 * the songs are played on, and the sound mixer with the mixer of the sound effects, each on
	 * the sound card or the device stand-in. Then the title song is asked for, unless the title
	 * screen's sound icon has turned it off.
	 */
	static void startAudio() {
		StringUtil.sharedBuffer = archives[MUSIC_ARCHIVE];
		GraphicsObjectImpl.soundEffectArchive = archives[SOUND_EFFECT_ARCHIVE];
		// Opens the output only once; a later call skips straight to the title song.
		if (ScriptContext2.handler == null || ScriptContext2.handler.buffer == null) {
			DbTableDefinition.count = SAMPLE_RATE * -1033462387;
			VarpMapping.stereo = true;
			// With SAMPLE_RATE at 22050 the resampler is null and samples play at their own rate.
			Task.resampler = SAMPLE_RATE == 22050 ? null : new LocSpawner(22050, SAMPLE_RATE);
			PcmMixer.setFactory(new PlayerFactory());
			// Made before the music stream, which binds to it.
			ScriptContext2.handler = PcmMixer.create(null, 0, 2048);
			PcmMidiStream music = new PcmMidiStream(ScriptContext2.handler);
			ScriptContext2.handler.bindSource(music);
			ArrayList streams = new ArrayList();
			streams.add(music);
			MidiManager.loadTracks(archives[PATCH_ARCHIVE], archives[SOUND_EFFECT_ARCHIVE], archives[SAMPLE_ARCHIVE], streams);
			// A second output, id 1, that carries only the sound effect mixer.
			FloorUnderlay.sHelper = PcmMixer.create(null, 1, 2048);
			ClientConfig.soundMixer = new PcmStreamMixer();
			FloorUnderlay.sHelper.bindSource(ClientConfig.soundMixer);
		}
		// The title song is asked for on every call unless sound is turned off, even when the
		// output was already open.
		if (!UrlLauncher.sessionStore.isDisabled(-6569891)) {
			TimeUtil.queueMessage(TITLE_SONG, 0, -1784391040);
		}
	}

	/**
	 * Each cycle: the music's next step, the sound effects that are due, the area sounds around
	 * the local player in game, and both mixers.
	 */
	static void mixAudio() {
		ByteCopyBase.serviceMidiQueue(0);
		playSoundEffects();
		// Area sounds need a session, a local player and the sound mixer; outside the game only
		// music and queued effects play.
		if (inSession() && RestRequest.loader != null && GameState.localPlayer != null && ClientConfig.soundMixer != null) {
			WorldObjectSound.updateSounds(GameState.localPlayer.plane * 1779737937, RestRequest.loader.x * -2138138423, RestRequest.loader.y * -1494548179, 1);
		}
		if (ScriptContext2.handler != null) {
			ScriptContext2.handler.mixTick(-967936067);
		}
		if (FloorUnderlay.sHelper != null) {
			FloorUnderlay.sHelper.mixTick(-967936067);
		}
	}

	/**
	 * Plays the queued sound effects whose delay (in ms) has run out: each is loaded from the
	 * sound effect archive (one not loaded yet is tried again next cycle), resampled to the
	 * output's rate and played on the sound mixer as many times as its loop count, then taken off
	 * the queue.
	 */
	static void playSoundEffects() {
		// The count is read again on each pass, because a removal lowers it.
		for (int i = 0; i < queuedSoundEffectCount * -883196385; i++) {
			// Every entry's delay falls by one cycle's milliseconds each pass, including entries
			// that are then skipped.
			queuedSoundEffectDelays[i] -= GameEngine.CYCLE_MILLIS;
			// With no sound mixer, due effects stay queued and their delays keep falling below
			// zero.
			if (queuedSoundEffectDelays[i] > 0 || ClientConfig.soundMixer == null) {
				continue;
			}
			if (queuedSoundEffects[i] == null) {
				ModelLoader loader = ModelLoader.load(GraphicsObjectImpl.soundEffectArchive, queuedSoundEffectIds[i], 0);
				// Not loaded yet: the effect stays queued and is tried again next cycle.
				if (loader == null) {
					continue;
				}
				// The decoded and resampled sample is kept in the slot, so a retry does not decode
				// it again.
				queuedSoundEffects[i] = loader.decode().resample(Task.resampler);
			}
			SoundStream stream = SoundStream.create((PcmSample) queuedSoundEffects[i], 100, UrlLauncher.sessionStore.getSoundEffectVolume((byte) -114));
			if (stream != null) {
				// The loop count is one less than the number of plays: a loops value of 1 gives a
				// loop count of 0.
				stream.setLoopCount(queuedSoundEffectLoops[i] - 1);
				ClientConfig.soundMixer.addStream(stream);
			}
			// Removal shifts the later entries down one slot; last - i entries move.
			int last = queuedSoundEffectCount * -883196385 - 1;
			// Every parallel array moves together, soundVolumes included, so the slots stay
			// aligned.
			for (int[] values : new int[][] {queuedSoundEffectIds, queuedSoundEffectLoops, queuedSoundEffectDelays, queuedSoundEffectLocations, queuedSoundEffectRanges, soundVolumes}) {
				System.arraycopy(values, i + 1, values, i, last - i);
			}
			System.arraycopy(queuedSoundEffects, i + 1, queuedSoundEffects, i, last - i);
			queuedSoundEffectCount = last * -1974960673;
			queuedSoundEffectCountChanged(-1);
			// The entry shifted into slot i has not been seen in this pass yet, so it is checked
			// next.
			i--;
		}
	}

	/** The login stage's step: 0 connect, 1 and 2 the server's greeting, 3 the login block, 4 the answer. */
	static int loginStep;
	static int loginCycles;
	static int greetingLength;
	static long serverSeed;
	static TaskRunner proofRunner;
	static int[] sessionSeeds;
	static java.util.concurrent.Future secureRandom;
	/** 20 seconds of cycles without the server's answer end the attempt. */
	static final int LOGIN_TIMEOUT = 1000;

	/**
	 * Game states 20 (log in) and 40 (connection lost: log in again into the same session). The
	 * exchange: the client sends byte 14; the server answers its status byte and a short length,
	 * then that many bytes: its seed (long) and a proof-of-work difficulty (byte), with the
	 * challenge prefix (string) when the difficulty is not 0. The client answers with the login
	 * block: 16 (new session) or 18 (reconnect), a short length, then the revision (int), the
	 * nonce (long), the four ISAAC seeds, the server's seed, the authenticator code (byte 1 and
	 * an int, or byte 0), the date of birth (byte 1 and an int, or byte 0), the name and the
	 * password. The server answers with one response code: 2 logged in, 15 reconnected; any
	 * other goes to handleDialogCode.
	 */
	static void loginCycle() {
		try {
			SocketStream socket = packetWriter.getSocket(0);
			// Step 0 starts a fresh attempt; any socket left from before is closed first.
			if (loginStep == 0) {
				if (socket != null) {
					socket.close();
				}
				if (RenderCache.pool != null) {
					RenderCache.pool.close();
					RenderCache.pool = null;
				}
				if (gameState * -41867285 == 40) {
					// The packets queued before the drop were ciphered for the old connection; the
					// scene's drawing would flush them into the login.
					packetWriter.clearBuffer((byte) 0);
				}
				// Opening the socket blocks the loop until the connection is made or fails.
				socket = new BufferedNetSocket(new java.net.Socket(loginHost(), loginPort()), 40000, 5000);
				packetWriter.setSocket(socket);
				// Byte 14 opens the login exchange.
				socket.writeFrom(new byte[] {14}, 0, 1, 0);
				proofRunner = null;
				// The timeout counts from the connect and covers every later step, the proof of
				// work included.
				loginCycles = 0;
				loginStep = 1;
			}
			if (++loginCycles > LOGIN_TIMEOUT) {
				// -3 marks a timeout.
				loginFailed(-3);
				return;
			}
			if (loginStep == 1) {
				// Waits for the 3 bytes of status and length without blocking; the step is tried
				// again next cycle.
				if (!socket.waitForData(3, 0)) {
					return;
				}
				Buffer head = readExactly(socket, 3);
				int status = head.readUnsignedByte(0);
				// A non-zero status ends the attempt with that status as the response code.
				if (status != 0) {
					loginFailed(status);
					return;
				}
				greetingLength = head.readUnsignedShort(0);
				loginStep = 2;
			}
			if (loginStep == 2) {
				// The greeting is read only once all greetingLength bytes have arrived.
				if (!socket.waitForData(greetingLength, 0)) {
					return;
				}
				PacketBuffer greeting = new PacketBuffer(readExactly(socket, greetingLength).array);
				serverSeed = greeting.readLong(0);
				// The byte after the 8-byte seed is the difficulty; a non-zero value starts the
				// solver on the rest of the greeting.
				if (greeting.array[greeting.offset * -1189653721] != 0) {
					proofRunner = new TaskRunner(greeting, new ProofSolverDefault());
				}
				loginStep = 3;
			}
			if (loginStep == 3) {
				// The login block waits, without blocking the loop, until the solver is done.
				if (proofRunner != null && !proofRunner.isTaskDone(0)) {
					return;
				}
				// The nonce stays 0 when no proof of work was asked for.
				long nonce = 0L;
				if (proofRunner != null) {
					PacketBuffer answer = proofRunner.getResult((byte) 0);
					// Rewound so that the answer's first long is read as the nonce.
					answer.offset = 0;
					nonce = answer.readLong(0);
					proofRunner.shutdownExecutor(0);
					proofRunner = null;
				}
				// get() blocks until the seeding thread has finished; a failure there ends in
				// ExecutionException, caught below.
				java.security.SecureRandom random = (java.security.SecureRandom) secureRandom.get();
				// Four fresh seeds for each attempt; the inbound cipher below uses each of them
				// plus one.
				sessionSeeds = new int[] {random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt()};
				PacketBuffer block = new PacketBuffer(500);
				block.writeByte(gameState * -41867285 == 40 ? 18 : 16, 0);
				// A placeholder for the length, filled in once the block is complete.
				block.writeShort(0, 0);
				block.writeInt(updateRevision, 0);
				block.writeLong(nonce);
				for (int seed : sessionSeeds) {
					block.writeInt(seed, 0);
				}
				block.writeLong(serverSeed);
				int code = ButtonArea.inputValue * -473662445;
				// A code of 0 sends only the byte 0; any other code sends the byte 1 followed by
				// the code.
				block.writeByte(code != 0 ? 1 : 0, 0);
				if (code != 0) {
					block.writeInt(code, 0);
				}
				block.writeByte(LabelStyle.counter != 0 ? 1 : 0, 0);
				if (LabelStyle.counter != 0) {
					block.writeInt(LabelStyle.counter * -577996255, 0);
				}
				block.writeString(AudioConfig.enteredText, 0);
				block.writeString(AudioConfig.nameInput.toString(), 0);
				int length = block.offset * -1189653721;
				// The length excludes the opcode and its own two bytes. For example a 100-byte
				// block stores 97, as the bytes 0x00 and 0x61.
				block.array[1] = (byte) (length - 3 >> 8);
				block.array[2] = (byte) (length - 3);
				socket.writeFrom(block.array, 0, length, 0);
				loginStep = 4;
			}
			if (loginStep == 4) {
				if (!socket.waitForData(1, 0)) {
					return;
				}
				int response = readExactly(socket, 1).readUnsignedByte(0);
				// Only 2 (logged in) and 15 (reconnected) succeed; every other code ends the
				// attempt.
				if (response != 2 && response != 15) {
					loginFailed(response);
					return;
				}
				int[] inbound = new int[4];
				for (int index = 0; index < 4; index++) {
					// Each inbound seed is the sent seed plus one, so the two directions run
					// different ciphers.
					inbound[index] = sessionSeeds[index] + 1;
				}
				packetWriter.isaacCipher = new IsaacCipher(sessionSeeds);
				packetWriter.packetBuffer.setCipher(new IsaacCipher(inbound), 0);
				// Reset so that the next attempt starts with a connect.
				loginStep = 0;
				sessionActive = true;
				if (response == 2) {
					// The world view is made only when there is no camera yet, that is on the
					// first login.
					if (GameState.camera == null) {
						ClientPlayer.makeCurrent(worldViews.addActiveObject(104, 104, 25));
					}
					ClientConfig.resetClientState(2137825429);
					PlatformInfoProvider.sendReport();
					MouseRecorder.start();
				} else {
					// After a reconnect, any partly read packet is dropped, so the next read
					// starts at an opcode under the new cipher.
					packetWriter.serverPacket = null;
					packetWriter.packetBuffer.offset = 0;
					// A reconnect goes straight back into the game, keeping the session's state.
					InterfaceManager.setGameState(30, (byte) 0);
				}
			}
		} catch (java.io.IOException | InterruptedException | java.util.concurrent.ExecutionException e) {
			// Any I/O, interrupt or seeding failure ends the attempt with code -2.
			loginFailed(-2);
		}
	}

	static final String CONNECTION_LOST = "Connection lost - attempting to reestablish";

	/**
	 * In game: the server's packets are read and handled, the keep-alive is sent when due and
	 * the queued packets are written. A failed read or write is a lost connection.
	 */
	static void gameCycle() {
		try {
			SocketStream socket = packetWriter.getSocket(0);
			// At most 100 packets per cycle, so a flood cannot hold up drawing; the loop also
			// stops when the session ends or a packet is not yet whole.
			for (int count = 0; count < 100 && inSession() && readServerPacket(socket); count++) {
			}
			// A handled packet (a logout) may have ended the session, and nothing below may then
			// run.
			if (!inSession()) {
				return;
			}
			MouseRecorder.sendReadings();
			// A right click over a component with options opens its menu; the scene's menu takes
			// the other clicks.
			if (!componentMenuCycle()) {
				menuCycle();
				clickRootInterface();
				clickWorld();
				if (minimap != null) {
					MathTables.updateHoverTarget(minimap, minimapX, minimapY, (byte) 1);
				}
			}
			// The listeners and drags run whether or not a menu took the press.
			fireComponentListeners();
			dragCycle();
			runQueuedScriptEvents();
			cacheManager.expireEntries(-47049186);
			WorldMapView.handleIdleTimeout(false, (byte) -41);
			// Flushed after every handler above has queued its packets.
			packetWriter.flush((byte) 40);
			if (networkFailed) {
				// A failed keep-alive is handled the same way as a failed read or write.
				throw new java.io.IOException("keep-alive failed");
			}
		} catch (java.io.IOException e) {
			// Cleared first, so the next session does not start already failed.
			networkFailed = false;
			PcmMixer.processClientState(-661689548);
		}
	}

	/**
	 * Reads one whole server packet into the incoming buffer, when the socket holds it, and
	 * handles it: the ciphered opcode, its length as the packet table gives it (a byte or a
	 * short ahead of a variable body), then the body. False while the packet is not all there.
	 */
	static boolean readServerPacket(SocketStream socket) throws java.io.IOException {
		PacketBuffer in = packetWriter.packetBuffer;
		// A set serverPacket means that an earlier call read the opcode but not the rest; reading
		// resumes from there.
		if (packetWriter.serverPacket == null) {
			if (!socket.waitForData(1, 0)) {
				return false;
			}
			socket.readInto(in.array, 0, 1, 0);
			in.offset = 0;
			packetWriter.serverPacket = ServerPacket.forId(in.readCipheredOpcode());
			// An unknown opcode has no known length, so the stream cannot be followed further and
			// the connection is treated as lost.
			if (packetWriter.serverPacket == null) {
				throw new java.io.IOException("unknown server packet");
			}
			packetWriter.packetSize = ServerPacket.sizeOf(packetWriter.serverPacket.opcode) * 1768436903;
		}
		int size = packetWriter.packetSize * 1214919447;
		// A negative size means a length prefix comes first: -1 a byte, -2 a short.
		if (size < 0) {
			int prefix = -size;
			if (!socket.waitForData(prefix, 0)) {
				return false;
			}
			socket.readInto(in.array, 0, prefix, 0);
			in.offset = 0;
			size = prefix == 1 ? in.readUnsignedByte(0) : in.readUnsignedShort(0);
			// The length is kept, so that if the body is not all here yet the next call does not
			// read the prefix again.
			packetWriter.packetSize = size * 1768436903;
		}
		if (!socket.waitForData(size, 0)) {
			return false;
		}
		// A packet with no body reads nothing.
		if (size > 0) {
			socket.readInto(in.array, 0, size, 0);
		}
		in.offset = 0;
		ServerPacket packet = packetWriter.serverPacket;
		// The last three packets handled are kept, the newest in previousPacket.
		packetWriter.thirdPreviousPacket = packetWriter.secondPreviousPacket;
		packetWriter.secondPreviousPacket = packetWriter.previousPacket;
		packetWriter.previousPacket = packet;
		// Cleared before handling, so the next call starts at an opcode.
		packetWriter.serverPacket = null;
		handleServerPacket(packet);
		return true;
	}

	/** Handles the server packet whose body is in the incoming buffer. */
	static void handleServerPacket(ServerPacket packet) {
		// The interface and chat packets are offered to their own handlers first.
		if (handleInterfacePacket(packet, packetWriter.packetBuffer)) {
			return;
		}
		if (handleChatPacket(packet, packetWriter.packetBuffer)) {
			return;
		}
		if (packet == ServerPacket.LOGOUT) {
			SocketStream socket = packetWriter.detachPool(0);
			if (socket != null) {
				socket.close();
			}
			MapLabelSize.resetToLoginScreen(1489107050);
		} else if (packet == ServerPacket.PLAY_SONG || packet == ServerPacket.SOUND_EFFECT) {
			handleAudioPacket(packet, packetWriter.packetBuffer);
		} else if (packet == ServerPacket.REBUILD_REGION || packet == ServerPacket.REBUILD_REGION_INSTANCE) {
			PolynomialSolver.loadMapRegions(packet == ServerPacket.REBUILD_REGION_INSTANCE, packetWriter.packetBuffer, -1520405361);
		} else if (packet == ServerPacket.WORLD_ENTITY_INFO) {
			WorldEntity.readInfo(GameState.scene, packetWriter.packetBuffer);
		} else if (packet == ServerPacket.WORLD_ENTITY_REGION) {
			// The world view's mapLoading is saved and restored, so a world entity's region load
			// does not change it.
			boolean loading = mapLoading;
			RegionLoader.loadRegions(GameState.scene, packetWriter.packetBuffer, (byte) 1);
			mapLoading = loading;
		} else if (packet == ServerPacket.PLAYER_INIT) {
			localPlayerIndex = packetWriter.packetBuffer.readUnsignedShort(0) * -294736511;
			playerSync.addLocalPlayer(packetWriter.packetBuffer, 0);
			// The local player's name is taken from the name typed at login.
			RestRequest.loader.name = new Username(AudioConfig.enteredText, TextTables.nameFormat);
		} else if (packet == ServerPacket.PLAYER_UPDATE) {
			playerSync.readPlayerFrame(packetWriter.packetBuffer, packetWriter.packetSize * 1214919447, -402841369);
			// The scene, the menu and the minimap read the players in view from this list.
			playerList.count = playerSync.activeCount;
			System.arraycopy(playerSync.activeIndices, 0, playerList.indices, 0, playerSync.activeCount * -840037745);
		} else if (packet == ServerPacket.PLAYER_OPTION) {
			// The option byte runs from 1 to 8 and is shifted to slots 0 to 7; 0 or anything above
			// 8 throws.
			int option = packetWriter.packetBuffer.readUnsignedByte(0) - 1;
			playerOptionsPriority[option] = packetWriter.packetBuffer.readUnsignedByte(0) == 1;
			String text = packetWriter.packetBuffer.readString(0);
			// Empty text removes the option by storing null.
			playerOptions[option] = text.isEmpty() ? null : text;
			playerOptionsChanged(option);
		} else if (packet == ServerPacket.NPC_UPDATE || packet == ServerPacket.NPC_UPDATE_LARGE) {
			// New npcs stand relative to the local player's tile.
			if (RestRequest.loader != null) {
				ClientConstants.counter = RestRequest.loader.pathX[0] * -51983243;
				RestQueryTask.requestCounter = RestRequest.loader.pathY[0] * -578898087;
			}
			GraphicsObjectImpl.readNpcUpdates(GameAssets.clientPlayer, packet == ServerPacket.NPC_UPDATE_LARGE, packetWriter.packetBuffer, 0);
		} else if (packet == ServerPacket.ZONE_BASE) {
			// Two bytes, each stored as read.
			ScriptOps.scriptCounter = packetWriter.packetBuffer.readUnsignedByte(0) * 21818899;
			NameHash.cursor = packetWriter.packetBuffer.readUnsignedByte(0) * -1853153043;
		} else if (packet.zoneType != null) {
			SceneActionHandler.dispatchAction(packet.zoneType, -1050366290);
		}
	}

	/** The title of the open menu. */
	static final String CHOOSE_OPTION = "Choose Option";
	static final String CANCEL = "Cancel";
	/** The height of a menu row, and of the title above the rows. */
	static final int MENU_ROW = 15;
	static final int MENU_TITLE = 19;
	/** The open menu's box (left, top, width, height), and the ground tile under it when it opened. */
	static int[] menuBox;
	static int[] menuTile;

	/**
	 * In game, each cycle: while the menu is closed its entries are made anew for what was drawn
	 * under the mouse (Cancel first, then the scene's, the newest on top), and a right click
	 * opens it there. While it is open, a left click on a row does that entry and any click
	 * closes it, taking the click from what lies under it.
	 */
	static void menuCycle() {
		// The host's actions run before the mouse: each is added as a temporary entry, done, then
		// removed by restoring the count.
		for (MenuAutomated action; (action = menuActions.poll()) != null;) {
			int count = menu.count * 1449400177;
			int index = menu.insert("", "", action.getOpcode(), action.getIdentifier(), action.getParam0(), action.getParam1(), -1, false, -1, 1176932411);
			// -1 means that the entry was not added; the action is then neither done nor undone.
			if (index != -1) {
				doMenuEntry(index);
				menu.count = count * -69744239;
			}
		}
		int button = MouseListeners.lastButton * 840171479;
		int x = MouseListeners.lastPressedX * -821555279;
		int y = MouseListeners.lastPressedY * 685719415;
		if (menuOpen) {
			if (button != 0) {
				// Division truncates toward zero, so a press up to 14 px above the first row also
				// gives row 0; the y check below keeps those presses out.
				int row = (y - menuBox[1] - MENU_TITLE) / MENU_ROW;
				// Any press closes the open menu.
				menuOpen = false;
				// Cleared so that no later handler takes the same press this cycle.
				MouseListeners.lastButton = 0;
				if (button == 1 && x >= menuBox[0] && x < menuBox[0] + menuBox[2] && y >= menuBox[1] + MENU_TITLE && row < menu.optionCount) {
					// Rows are drawn newest first, so row 0 is the last entry: with three entries,
					// row 0 is entry 2.
					doMenuEntry(menu.optionCount - 1 - row);
				}
			}
			return;
		}
		// While closed, the entries are rebuilt on every cycle.
		menu.count = 0;
		// Cancel is added first, so it is the oldest entry and sits in the bottom row.
		menu.insert(CANCEL, "", 1006, 0, 0, 0, -1, false, -1, 1176932411);
		int mouseX = MouseState.mouseX * -1942075541;
		int mouseY = MouseState.mouseY * -1640546939;
		// A negative mouse x adds no scene entries, leaving only Cancel.
		if (mouseX >= 0 && GameState.scene != null) {
			SceneMenuBuilder.addSceneMenuEntries(mouseX, mouseY, 0, 0, 1234441286);
		}
		// Fixed here, so the rows of an open menu do not change while it stays open.
		menu.optionCount = menu.count * 1449400177;
		if (button == 2) {
			int width = fontBold.stringWidth(CHOOSE_OPTION);
			for (int i = 0; i < menu.optionCount; i++) {
				width = Math.max(width, fontBold.stringWidth(menuText(i)));
			}
			// 8 px of padding around the widest text.
			width += 8;
			// The title, one row per entry and 3 px below the last row.
			int height = MENU_TITLE + menu.optionCount * MENU_ROW + 3;
			// Centred on the press and kept inside the frame; a menu wider than the frame starts
			// at 0. For example width 100 at x 20 gives left 0.
			menuBox = new int[] {Math.max(0, Math.min(x - width / 2, DrawUtil.width - width)), Math.max(0, Math.min(y, DrawUtil.height - height)), width, height};
			// Cloned, so that Walk here goes to the tile under the menu when it opened, not the
			// one hovered later.
			menuTile = GameState.scene == null || GameState.scene.scene.mouseTile == null ? null : GameState.scene.scene.mouseTile.clone();
			menuOpen = true;
			MouseListeners.lastButton = 0;
		}
	}

	/** An entry's text: its option, and its target after a space when it has one. */
	static String menuText(int index) {
		String target = menu.targets[index];
		return target == null || target.isEmpty() ? menu.options[index] : menu.options[index] + " " + target;
	}

	/**
	 * Does a menu entry: Walk here walks to the tile under the menu; a loc's options and examine
	 * send OPLOC, an npc's OPNPC; another player's options send OPPLAYER; Cancel does nothing.
	 */
	static void doMenuEntry(int index) {
		int opcode = menu.opcodes[index];
		// Walk here does nothing when no tile was under the menu.
		if (opcode == 23 && menuTile != null) {
			walkTo(menuTile[1], menuTile[2]);
		} else if (opcode >= 18 && opcode <= 22 || opcode == 1004) {
			ClientPlayer view = GameAssets.clientPlayer;
			OutgoingPacket packet = PacketFactory.create(PacketType.OPOBJ, packetWriter.isaacCipher, -2069711271);
			// Opcodes 18 to 22 send options 1 to 5 and 1004 sends 6; for example opcode 20 is
			// option 3.
			packet.buffer.writeByte(opcode == 1004 ? 6 : opcode - 17, 1407579181);
			packet.buffer.writeShort(menu.identifiers[index], -1627249595);
			// Scene coordinates become world coordinates by adding the view's base.
			packet.buffer.writeShort(menu.world[index] + view.baseX * -369730497, -1627249595);
			packet.buffer.writeShort(menu.var[index] + view.baseY * 94507959, -1627249595);
			packetWriter.addPacket(packet, 31833196);
		} else if (opcode >= 3 && opcode <= 6 || opcode == 1001 || opcode == 1002) {
			ClientPlayer view = GameAssets.clientPlayer;
			OutgoingPacket packet = PacketFactory.create(PacketType.OPLOC, packetWriter.isaacCipher, -2069711271);
			// Opcodes 3 to 6 send options 1 to 4; 1001 sends 5 and 1002 sends 6.
			packet.buffer.writeByte(opcode >= 1001 ? opcode - 996 : opcode - 2, 1407579181);
			packet.buffer.writeShort(menu.identifiers[index], -1627249595);
			packet.buffer.writeShort(menu.world[index] + view.baseX * -369730497, -1627249595);
			packet.buffer.writeShort(menu.var[index] + view.baseY * 94507959, -1627249595);
			packetWriter.addPacket(packet, 31833196);
		} else if (opcode >= 44 && opcode <= 51) {
			OutgoingPacket packet = PacketFactory.create(PacketType.OPPLAYER, packetWriter.isaacCipher, -2069711271);
			// Opcodes 44 to 51 send options 1 to 8.
			packet.buffer.writeByte(opcode - 43, 1407579181);
			packet.buffer.writeShort(menu.identifiers[index], -1627249595);
			packetWriter.addPacket(packet, 31833196);
		} else if (opcode >= 9 && opcode <= 13 || opcode == 1003) {
			OutgoingPacket packet = PacketFactory.create(PacketType.OPNPC, packetWriter.isaacCipher, -2069711271);
			// Opcodes 9 to 13 send options 1 to 5; 1003 sends 6.
			packet.buffer.writeByte(opcode == 1003 ? 6 : opcode - 8, 1407579181);
			packet.buffer.writeShort(menu.identifiers[index], -1627249595);
			packetWriter.addPacket(packet, 31833196);
		}
	}

	/** The open menu: a title, then the entries, the newest first; the row under the mouse in yellow. */
	static void drawMenu() {
		// The component menu draws itself, so this one stays hidden while it is open.
		if (!menuOpen || componentMenuOpen) {
			return;
		}
		int left = menuBox[0];
		int top = menuBox[1];
		DrawUtil.fillRect(left, top, menuBox[2], menuBox[3], 0x5d5447);
		DrawUtil.fillRect(left + 1, top + 1, menuBox[2] - 2, MENU_TITLE - 3, 0);
		DrawUtil.drawRect(left + 1, top + MENU_TITLE - 1, menuBox[2] - 2, menuBox[3] - MENU_TITLE, 0);
		fontBold.drawString(CHOOSE_OPTION, left + 3, top + 14, 0x5d5447, -1);
		int mouseX = MouseState.mouseX * -1942075541;
		int mouseY = MouseState.mouseY * -1640546939;
		for (int row = 0; row < menu.optionCount; row++) {
			int rowTop = top + MENU_TITLE + row * MENU_ROW;
			// A row is highlighted from where the mouse is now, not where the menu was opened.
			boolean hover = mouseX >= left && mouseX < left + menuBox[2] && mouseY >= rowTop && mouseY < rowTop + MENU_ROW;
			fontBold.drawString(menuText(menu.optionCount - 1 - row), left + 3, rowTop + 12, hover ? 0xffff00 : 0xffffff, 0);
		}
	}

	/** The minimap component drawn last and where: a click on it walks there. */
	static ChatLine minimap;
	static int minimapX;
	static int minimapY;
	/** The centre of the minimap as it was last drawn, where it draws the camera's focus. */
	static int minimapCentreX;
	static int minimapCentreY;

	/** The route finder of the walk clicks; its search grid is made on the first walk. */
	static final PathFinder pathFinder = new PathFinder();

	/**
	 * A left click that no component of the root interface takes walks the local player to the
	 * tile drawn under the click in the last frame.
	 */
	static void clickWorld() {
		int root = rootInterface * 132738463;
		if (MouseListeners.lastButton * 840171479 != 1 || GameState.scene == null) {
			return;
		}
		// A press on a component with options, an op listener or click blocking never walks.
		if (root != -1 && ClientUtils.cache.isLoaded(root, 0) && componentAt(ClientUtils.cache.groups[root], -1, 0, 0, MouseListeners.lastPressedX * -821555279, MouseListeners.lastPressedY * 685719415) != null) {
			return;
		}
		// The press is made relative to the viewport before the tile is looked up.
		int[] tile = GameState.scene.scene.tileAt(MouseListeners.lastPressedX * -821555279 - viewX * 1284295995, MouseListeners.lastPressedY * 685719415 - viewY * 1988014405);
		if (tile != null) {
			walkTo(tile[1], tile[2]);
		}
	}

	/**
	 * Finds the route of the local player to the scene tile x, y (or to the reachable tile
	 * nearest it), sends its turning points in the walk packet and flags the route's end as the
	 * destination; false when there is no route.
	 */
	static boolean walkTo(int x, int y) {
		Actor player = RestRequest.loader;
		if (player == null) {
			return false;
		}
		// The search grid is made on the first walk only.
		if (pathFinder.searchStates == null) {
			pathFinder.initSearchState(0);
		}
		ClientPlayer view = GameAssets.clientPlayer;
		// Room for up to 25 turning points.
		int[] routeX = new int[25];
		int[] routeY = new int[25];
		int count = pathFinder.findPathCached(player.pathX[0], player.pathY[0], 1, BitCheck.configureRoute(x, y, 0), view.collisionMaps[view.plane * 1779737937], true, routeX, routeY);
		if (count < 1) {
			return false;
		}
		OutgoingPacket packet = PacketFactory.create(PacketType.WALK, packetWriter.isaacCipher, -2069711271);
		// A placeholder size byte, filled in by writeLengthByte with the bytes written after it.
		packet.buffer.writeByte(0, 1407579181);
		int start = packet.buffer.offset * -1189653721;
		packet.buffer.writeByte(count, 1407579181);
		for (int i = 0; i < count; i++) {
			packet.buffer.writeShort(routeX[i] + view.baseX * -369730497, -1627249595);
			packet.buffer.writeShort(routeY[i] + view.baseY * 94507959, -1627249595);
		}
		packet.buffer.writeLengthByte(packet.buffer.offset * -1189653721 - start, 0);
		packetWriter.addPacket(packet, 31833196);
		// The destination is the last turning point, which may be the reachable tile nearest the
		// target.
		destinationX = routeX[count - 1] * -412043771;
		destinationY = routeY[count - 1] * 1019700057;
		return true;
	}

	/**
	 * Each cycle in game the loc changes that the zone messages queued and that are due take
	 * their place: the loc in the change's layer leaves the tile (an object with the tiles that it
	 * blocked) and the new one, unless it is -1, is built there. A change that took place keeps
	 * -1 as its delay.
	 */
	static void applyLocChanges() {
		ClientPlayer view = GameAssets.clientPlayer;
		for (PendingSpawn spawn = (PendingSpawn) view.spawns.first(); spawn != null; spawn = (PendingSpawn) view.spawns.next()) {
			// Only changes whose delay is 0 apply; -1 marks one already applied, which stays
			// listed.
			if (spawn.ticks * -1363012079 != 0) {
				continue;
			}
			// Marked as done before it is applied.
			spawn.ticks = -1 * -355230991;
			int plane = spawn.uid * 1423598727;
			int x = spawn.level * -1049010619;
			int y = spawn.tileX * 1650497557;
			int id = spawn.count * 915934251;
			long tag = view.scene.getInteractiveTag(plane, x, y);
			// The collision of an object in layer 2 is freed before removeLoc, because its tag is
			// read from the tile and is gone once the loc has been removed.
			if (spawn.tileY * -514825559 == 2 && tag != 0L) {
				MinimapRenderer old = HttpMethod.getCachedDefinition(SegmentTable.shiftBits(tag), -519561972);
				// A loc whose interactType is 0 blocked nothing, so there is nothing to free.
				if (old.interactType * 1967766258 != 0) {
					// Bits 6 and 7 of the tag flags are passed as the orientation of the freed
					// area.
					view.collisionMaps[plane].removeBlockedArea(x, y, old.sizeX * 2127317601, old.sizeY * 12326389, view.scene.getTagFlags(plane, x, y, tag) >> 6 & 3, old.overlayData, 0);
				}
			}
			view.scene.removeLoc(plane, x, y, spawn.tileY * -514825559);
			// An id of -1 only removes the loc.
			if (id != -1) {
				LocPlacer.placeLocation(view, plane, x, y, id, spawn.respawnTicks * -344500513, spawn.rotation * -1894077093, view.collisionMaps[plane], (byte) -75);
			}
		}
	}

	/** The player sync of the session: the players that the server's player packets move. */
	static final PlayerSyncManager playerSync = new PlayerSyncManager();

	/** Each cycle in game every player of each world view takes one pace along its path. */
	static void movePlayers() {
		// Every view in the list, the top-level one and each moving one, is advanced by one step.
		for (ClientPlayer view : (Iterable<ClientPlayer>) players) {
			for (Actor actor : view.actors) {
				if (actor != null) {
					ArchiveRegistry.refreshActor(view, actor, 1, (byte) 0);
				}
			}
		}
	}

	/** The song and sound effect packets: the song is asked for, the effect queued. */
	static void handleAudioPacket(ServerPacket packet, PacketBuffer in) {
		// Both packets start with a short id.
		int id = in.readUnsignedShort(0);
		if (packet == ServerPacket.PLAY_SONG) {
			TimeUtil.queueMessage(id, 0, -1784391040);
		} else {
			int loops = in.readUnsignedByte(0);
			// The loop count byte comes first, then a short that is passed on as read.
			PackedValue.queueSoundEffect(id, loops, in.readUnsignedShort(0), 855651123);
		}
	}

	/**
	 * Game state 25: the map squares that the rebuild asked for are loaded into the world view
	 * once all their files are here; then the minimap's background is drawn from them and the
	 * game goes on. A world entity's region message sets this state too: its scene is built
	 * first (its loader clears mapLoading once it has built it; mapLoading itself stays the
	 * world view's).
	 */
	static void loadRegionCycle() {
		if (regionsReady) {
			// mapLoading is set for the call and read back afterwards: the world entity's loader
			// clears it once the scene is built. The world view's own value is restored
			// afterwards.
			boolean loading = mapLoading;
			mapLoading = true;
			WorldMapUtils.loadMapRegions(FormBody.sessionHandle, 2074029881);
			// Still set means that the entity's scene is not built yet; the world view's own load
			// waits until it is.
			regionsReady = mapLoading;
			mapLoading = loading;
			if (regionsReady) {
				return;
			}
		}
		if (mapLoading) {
			ClientLoader.loadMapRegions(-513978308);
		}
		// State 30 is entered only once the map has loaded.
		if (!mapLoading) {
			if (RestRequest.loader == null) {
				// Until a local player stands in the view, the camera looks at the region's centre.
				ScriptPool.focus.setXY((MathUtil.lastIndex * 645625339 * 8 + 4 - GameState.scene.baseX * -369730497) * 128, (SpawnedEntity.id * 1258490961 * 8 + 4 - GameState.scene.baseY * 94507959) * 128, (byte) 0);
			}
			GameState.scene.scene.drawMinimap(VerticalAlignment.lookup, GameState.scene.plane * 1779737937);
			InterfaceManager.setGameState(30, (byte) 0);
		}
	}

	/** Yaw units (of 2048 a turn) that an arrow key turns the camera by each cycle. */
	static final int CAMERA_TURN = 16;

	/**
	 * In game, each cycle: the camera's focus follows the local player over the ground, and the
	 * arrow keys turn it: left and right its yaw, up and down its pitch (128 to 383).
	 */
	static void cameraCycle() {
		Actor player = RestRequest.loader;
		if (player != null) {
			ScriptPool.focus.setXY(player.x * -2138138423, player.y * -1494548179, (byte) 0);
		}
		int x = ScriptPool.focus.getX((byte) 0);
		int y = ScriptPool.focus.getY(0);
		InstanceCounter.instanceCount = x * -1273317221;
		FocusPoint.focusY = y * -1283923571;
		// The camera's height follows the ground under the focus.
		CounterState.counter = GeometryUtil.sampleHeight(GameState.scene, x, y, GameState.scene.plane * 1779737937, (byte) 25) * 70206479;
		int yaw = cameraYaw * 15866413;
		// Keys 96 and 97 turn left and right; 98 and 99 raise and lower the pitch.
		if (keyHandler.isKeyHeld(96)) {
			yaw -= CAMERA_TURN;
		}
		if (keyHandler.isKeyHeld(97)) {
			yaw += CAMERA_TURN;
		}
		// Wraps within the 2048 units of a turn; for example -16 becomes 2032.
		cameraYaw = (yaw & 2047) * -1042070107;
		int pitch = cameraPitch * 244705815;
		if (keyHandler.isKeyHeld(98)) {
			// The pitch changes by 8 a cycle and is clamped to the range 128 to 383.
			pitch = Math.min(383, pitch + CAMERA_TURN / 2);
		}
		if (keyHandler.isKeyHeld(99)) {
			pitch = Math.max(128, pitch - CAMERA_TURN / 2);
		}
		cameraPitch = pitch * 680258983;
	}

	/** The world map's archives: the map data by area name, and the map elements' definitions. */
	static final int WORLD_MAP_ARCHIVE = 9;
	static final int WORLD_MAP_ELEMENT_ARCHIVE = 10;
	/** The terrain of the world map's regions and sections, by group. */
	static final int WORLD_MAP_GEOGRAPHY_ARCHIVE = 11;

	/**
	 * In game, each cycle: the world map is made once (again after a logout), with its labels in
	 * the small, plain and bold fonts, and the minimap's dots and markers are loaded; then it
	 * loads, follows the camera's focus (the player's position until a local player stands in the
	 * view) and takes the mouse.
	 */
	static void worldMapCycle() {
		// The groups that the map asks for again after it let them go come back from the disk.
		ArchiveDiskWorker.drainCompleted();
		// Made only while null, so it is built once per session.
		if (IntRecord.scriptType == null) {
			java.util.HashMap labelFonts = new java.util.HashMap();
			labelFonts.put(MapLabelSize.SMALL, fontSmall);
			labelFonts.put(MapLabelSize.MEDIUM, fontPlain);
			labelFonts.put(MapLabelSize.LARGE, fontBold);
			IntRecord.scriptType = new ResourceCache(archives[WORLD_MAP_ARCHIVE], archives[WORLD_MAP_GEOGRAPHY_ARCHIVE], archives[WORLD_MAP_ELEMENT_ARCHIVE], archives[SPRITE_ARCHIVE], labelFonts);
		}
		IntRecord.scriptType.cycle(keyHandler);
	}

	/** Hands the map, config, model, texture and animation archives to the loaders that read them. */
	static void setWorldArchives() {
		PoolableNode.cacheRef = archives[MAP_ARCHIVE];
		ConfigIndex.archive = archives[CONFIG_ARCHIVE];
		FloorUnderlay.archive = archives[CONFIG_ARCHIVE];
		IntStateSync.setHandler(archives[CONFIG_ARCHIVE], (byte) 0);
		SpotAnimationDefinition.setArchives(archives[CONFIG_ARCHIVE], archives[MODEL_ARCHIVE]);
		SoftwareRasterizer3D.setTextureLoader(new TextureCache(archives[TEXTURE_ARCHIVE]));
		RegionLoader.setSources(archives[CONFIG_ARCHIVE], archives[FRAME_ARCHIVE], archives[SKELETON_ARCHIVE], 0);
		// Each of these archives is given under two names.
		UiStateHolder.frameArchive = UiStateHolder.primaryArchive = archives[FRAME_ARCHIVE];
		UiStateHolder.skeletonArchive = UiStateHolder.secondaryArchive = archives[SKELETON_ARCHIVE];
		RenderPass.handlers = SpriteDecoder.loadSpritesNamed(archives[SPRITE_ARCHIVE], "mapdots", "");
		SpriteMask.spriteCache = SpriteDecoder.loadSpritesNamed(archives[SPRITE_ARCHIVE], "mapmarker", "");
	}

	/** The textures, and the animation frames and their skeletons. */
	static final int TEXTURE_ARCHIVE = 13;
	static final int FRAME_ARCHIVE = 0;
	static final int SKELETON_ARCHIVE = 4;

	/**
	 * Hands the config archive to the definition loaders that read their groups from it
	 * (inventories, params, structs, varps, varbits, client variables, tables, kits (group 11),
	 * items (group 12), ...).
	 */
	static void setConfigArchives() {
		Archive config = archives[CONFIG_ARCHIVE];
		InvDefinition.setArchive(config);
		ObjectDefinition.archive = config;
		CurveMath.setProvider(config, 0);
		StructCompositionCache.setPacketBuffer(config, 0);
		ClanMember.setListener(config, 0);
		VarpDefinition.archive = config;
		VarcInt.archive = config;
		DbTableDefinition.archive = config;
		CachedDefinition.archive = config;
		ScriptDefinition.archive = config;
		// The number of files in group 11 of the config archive.
		DefinitionCounts.scriptCount = config.getGroupFileCount(11, 0) * -470537691;
		SceneRefresher.callback = config;
	}

	/** Whether the session runs: in game, or loading the map in game. */
	static boolean inSession() {
		int state = gameState * -41867285;
		return state == 25 || state == 30;
	}

	/** Reads count bytes that the socket holds into a new buffer at offset 0. */
	static Buffer readExactly(SocketStream socket, int count) throws java.io.IOException {
		Buffer buffer = new Buffer(count);
		// The caller must first have seen waitForData(count) succeed.
		socket.readInto(buffer.array, 0, count, 0);
		return buffer;
	}

	/** Ends a login attempt: the connection is closed and the response code shows its screen. */
	static void loginFailed(int response) {
		// The connection is detached and closed, whichever step failed.
		SocketStream socket = packetWriter.detachPool(0);
		if (socket != null) {
			socket.close();
		}
		loginStep = 0;
		// The solver is stopped, so its thread does not run on after the attempt.
		if (proofRunner != null) {
			proofRunner.shutdownExecutor(0);
			proofRunner = null;
		}
		// A failed reconnect also drops the old session.
		if (gameState * -41867285 == 40) {
			SessionState.resetSessionState(271476457);
		}
		MapLabelSize.handleDialogCode(response, 0);
		// Codes 56 and 57 then move to login state 4.
		if (response == 56 || response == 57) {
			ClientLoader.setLoginState(4, -1608586871);
		}
	}

	/** The fire's three colour ramps, each of five colours from the coolest to the hottest. */
	static final int[][] FIRE_COLORS = {
		{0, 0x800000, 0xff4000, 0xffc000, 0xffffff},
		{0, 0x804000, 0xff8000, 0xffe080, 0xffffff},
		{0, 0x400000, 0x800000, 0xc04000, 0xff8000}};

	/**
	 * The login screen's pictures, by group name in the sprite archive: the login box, the
	 * button, the four check boxes (off, off under the mouse, on, on under the mouse), the two
	 * sound icons, and the twelve runes that shape the fire at the sides.
	 */
	static void loadLoginArt(Archive sprites) {
		ScrollBar.panelSprite = SpriteDecoder.loadModelIfPresent(sprites, "titlebox", "");
		AudioConfig.buttonModel = SpriteDecoder.loadSpritesNamed(sprites, "titlebutton", "")[0];
		CursorState[] boxes = SpriteDecoder.loadModelsNamed(sprites, "options_radio_buttons", "");
		LoginPacketHolder.cursorState = boxes[0];
		PoolableNode.sharedHandle = boxes[1];
		AudioConfig.cursorState = boxes[2];
		PathGrid.currentScene = boxes[3];
		AudioConfig.cursorModels = SpriteDecoder.loadModelsNamed(sprites, "title_mute", "");
		CharUtils.sFont = new LoginFireAnimation(ColorCode.lookupAll(sprites, "runes", "", (byte) -97), FIRE_COLORS);
	}

	/** Draws the loading bar before the fonts are loaded: a plain bar on black. */
	static void drawLoadingBar() {
		DrawUtil.fillRect(0, 0, DrawUtil.width, DrawUtil.height, 0);
		// A 304 by 34 bar centred in the frame.
		int x = DrawUtil.width / 2 - 152;
		int y = DrawUtil.height / 2 - 18;
		DrawUtil.drawRect(x, y, 304, 34, 9179409);
		// 3 px per percent inside the 2 px border, so 100% fills 300 px.
		DrawUtil.fillRect(x + 2, y + 2, loadingPercent * 3, 30, 9179409);
	}

	/**
	 * The title screen's login box. A typed key goes to the box shown: in the name and password
	 * form to the focused field (backspace removes the last character; tab, enter and the up and
	 * down arrows move to the other field; enter in the password field logs in), in the account
	 * recovery box to the name, in the authenticator box to the code and in the date of birth box
	 * to its slots. Then the press of this cycle goes to what lies under it.
	 */
	static void titleCycle() {
		// While the world select screen is shown, it takes all input.
		if (AudioConfig.compact) {
			worldSelectCycle();
			return;
		}
		while (keyHandler.nextKeyEvent()) {
			int key = keyHandler.currentKeyCode * -444248135;
			char c = keyHandler.currentChar;
			int state = AudioConfig.screenState * 1236758477;
			// In state 2 the selection picks the field (0 name, 1 password), state 5 has only the
			// name field, and every other state has no field (-1).
			int field = state == 2 ? AudioConfig.selectionIndex * 416222615 : state == 5 ? 0 : -1;
			if (state == 4) {
				takeCodeKey(key, c);
			} else if (state == 7 && LoginFlags.unusedFlag && !loginRestricted) {
				takeDateKey(key, c);
			} else if (key == 84 && field == 1) {
				WidgetRenderer.attemptLogin((byte) 0);
			} else if (state == 2 && (key == 80 || key == 84 || key == 98 || key == 99)) {
				// Tab, enter and the up and down arrows flip between fields 0 and 1.
				AudioConfig.selectionIndex = (1 - field) * -1490271705;
			} else if (key == 85) {
				if (field == 0 && !AudioConfig.enteredText.isEmpty()) {
					AudioConfig.enteredText = AudioConfig.enteredText.substring(0, AudioConfig.enteredText.length() - 1);
				} else if (field == 1 && AudioConfig.nameInput.length() > 0) {
					AudioConfig.nameInput = AudioConfig.nameInput.subSequence(0, AudioConfig.nameInput.length() - 1);
				}
			} else if (key == -1 && c >= ' ' && c != 127 && field >= 0) {
				if (field == 0) {
					AudioConfig.enteredText = AudioConfig.enteredText + c;
				} else {
					AudioConfig.nameInput = AudioConfig.nameInput.toString() + c;
				}
			}
		}
		// Clicks are handled after the keys.
		titleClick();
	}

	/** The authenticator box: up to six digits, backspace, and enter to send the code. */
	static void takeCodeKey(int key, char c) {
		if (key == 84) {
			ActorList.handleCodeInput(-1524873390);
		} else if (key == 85 && !codeInput.isEmpty()) {
			codeInput = codeInput.substring(0, codeInput.length() - 1);
		} else if (key == -1 && c >= '0' && c <= '9' && codeInput.length() < 6) {
			codeInput = codeInput + c;
		}
	}

	/**
	 * The date of birth box: a digit fills the selected slot and selects the next, backspace
	 * empties the selected slot (or the one before it when that is empty), the left and right
	 * arrows move, and enter sends the date.
	 */
	static void takeDateKey(int key, char c) {
		int slot = AudioConfig.selected * 956097323;
		if (key == 84) {
			submitDate();
		} else if (key == 85) {
			// Backspace on an empty slot first moves back one slot, then empties that one.
			if (AudioConfig.slots[slot] == null && slot > 0) {
				slot--;
			}
			AudioConfig.slots[slot] = null;
		} else if (key == -1 && c >= '0' && c <= '9') {
			AudioConfig.slots[slot] = String.valueOf(c);
			// After the last slot (7) the selection stays at 7.
			slot = Math.min(slot + 1, 7);
		} else if (key == 96 || key == 97) {
			// The eight slots are numbered 0 to 7, and the arrows are clamped to that range.
			slot = Math.max(0, Math.min(7, slot + (key == 96 ? -1 : 1)));
		}
		AudioConfig.selected = slot * -1851079805;
	}

	/** Logs in again, carrying the date of birth of the slots, once they read as a valid date. */
	static void submitDate() {
		if (DataUtils.readDateInput((byte) 1)) {
			WidgetRenderer.attemptLogin((byte) 0);
		}
	}

	/** Whether (px, py) lies in the width by height box at (x, y). */
	static boolean inBox(int px, int py, int x, int y, int width, int height) {
		// Half-open: the right and bottom edges are outside the box.
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	/** Whether the press of this cycle is on the login box's button whose label is centred at (x, y). */
	static boolean onButton(int x, int y) {
		// The button's top left lies 73 px left of and 20 px above its label's centre.
		return inBox(MouseListeners.lastPressedX * -821555279, MouseListeners.lastPressedY * 685719415, x - 73, y - 20, AudioConfig.buttonModel.width, AudioConfig.buttonModel.height);
	}

	/**
	 * The press of this cycle on the title screen, as HeaderBuilder.drawPanel places what it hits:
	 * the sound icon, the world button (once drawn), and by the login box's state its check
	 * boxes, fields, link and buttons; a button that leads to the website does nothing. The
	 * pointer over a check box of the form lights it.
	 */
	static void titleClick() {
		int x = AudioConfig.centerX * 1953712247 + 180;
		int mouseX = MouseState.mouseX * -1942075541;
		int mouseY = MouseState.mouseY * -1640546939;
		CursorState box = LoginPacketHolder.cursorState;
		int firstWidth = box.width + 5 + fontBold.stringWidth(ChatStrings.CHAT_62);
		int secondWidth = box.width + 5 + fontBold.stringWidth(ChatStrings.CHAT_45);
		// The hover state is set before the press check, so the boxes light up without a press.
		AudioConfig.cursorSheet = inBox(mouseX, mouseY, x - 117, 277, firstWidth, box.height);
		AudioConfig.cursorSheetAlt = inBox(mouseX, mouseY, x + 24, 277, secondWidth, box.height);
		if (MouseListeners.lastButton * 840171479 == 0 || AudioConfig.compact) {
			return;
		}
		int clickX = MouseListeners.lastPressedX * -821555279;
		int clickY = MouseListeners.lastPressedY * 685719415;
		int state = AudioConfig.screenState * 1236758477;
		int panelX = AudioConfig.panelX * -1261479289;
		CursorState icon = AudioConfig.cursorModels[0];
		Bounds link = SceneKind.sharedCache;
		// Branches are tried in order and the first match takes the press.
		if (inBox(clickX, clickY, panelX + 765 - 40, 463, icon.width, icon.height)) {
			// Turning sound off stops the song; turning it on asks for the title song again.
			UrlLauncher.sessionStore.setDisabled(!UrlLauncher.sessionStore.isDisabled(-6569891), -452642864);
			if (UrlLauncher.sessionStore.isDisabled(-6569891)) {
				WorldMapSpriteData.rebuildMapSprites(0, 0, -1218883081);
			} else {
				TimeUtil.queueMessage(TITLE_SONG, 0, -1784391040);
			}
		} else if (RegionUtil.cacheSource != null && inBox(clickX, clickY, panelX + 5, 463, 100, 35) || state == 34 && onButton(x, 276)) {
			AudioConfig.compact = true;
		} else if (state == 2 && inBox(clickX, clickY, x - 117, 277, firstWidth, box.height)) {
			rememberUsername = !rememberUsername;
		} else if (state == 2 && inBox(clickX, clickY, x + 24, 277, secondWidth, box.height)) {
			UrlLauncher.sessionStore.usernameHidden = !UrlLauncher.sessionStore.isOptionEnabled(-567748158);
		} else if (state == 2 && inBox(clickX, clickY, x - 110, 241, 240, 30)) {
			// Rows of 15 px: y 241 to 255 selects the name, 256 to 270 the password.
			AudioConfig.selectionIndex = (clickY - 241) / 15 * -1490271705;
		} else if (state == 4 && inBox(clickX, clickY, x - 9, 273 - fontSmall.ascent, fontSmall.stringWidth(ChatStrings.CHAT_16) + 15 + box.width, 15 + box.height)) {
			AudioConfig.fieldFlag = !AudioConfig.fieldFlag;
		} else if ((state == 2 || state == 4) && link != null && link.contains(clickX + link.width * -1247655169 / 2, clickY + 11)
				|| state == 3 && onButton(x, 326)) {
			// The link's bounds start at its text's centre and baseline, hence the press's shift.
			ClientLoader.setLoginState(5, -1608586871);
		} else if (state == 0 && onButton(x + 80, 291) || state == 1 && onButton(x - 80, 321)) {
			ClientLoader.setLoginState(2, -1608586871);
		} else if ((state == 1 || state == 2) && onButton(x + 80, 321)) {
			ClientLoader.setLoginState(0, -1608586871);
		} else if (state == 2 && onButton(x - 80, 321) || state == 33 && onButton(x, 276)) {
			WidgetRenderer.attemptLogin((byte) 0);
		} else if (state == 4 && onButton(x - 80, 321)) {
			ActorList.handleCodeInput(-1524873390);
		} else if (state == 7 && LoginFlags.unusedFlag && !loginRestricted && onButton(x - 80, 321)) {
			submitDate();
		} else if (state == 12 && onButton(x + 80, 311)) {
			ClientLoader.setLoginState(13, -1608586871);
		} else if (state == 13 && onButton(x, 311)) {
			ClientLoader.setLoginState(12, -1608586871);
		} else if ((state == 4 || state == 5 || state == 7 || state == 8 || state == 32) && onButton(x + 80, 321) || state == 3 && onButton(x, 276)
				|| state == 6 && onButton(x, 321) || state == 9 && onButton(x, 311) || state == 12 && onButton(x - 80, 311)
				|| state == 24 && onButton(x, 301) || (state == 14 || state == 33 || state == 34) && onButton(x, 326)) {
			ClientLoader.setLoginState(2, -1608586871);
		}
	}

	/** Levels the 8 by 8 tile chunk at (x, y) on a plane: its tile heights are set to 0. */
	static void clearChunk(int[][][] heights, int plane, int x, int y, short dummy) {
		int[][] level = heights[plane];
		for (int dx = 0; dx < 8; dx++) {
			// Clipped to the plane's bounds, so a chunk partly outside the map is cut rather than
			// throwing.
			if (x + dx < 0 || x + dx >= level.length) {
				continue;
			}
			for (int dy = 0; dy < 8; dy++) {
				if (y + dy >= 0 && y + dy < level[x + dx].length) {
					level[x + dx][y + dy] = 0;
				}
			}
		}
	}

	static void fillDefaultTile(Object heights, int plane, int x, int y, short dummy) {
		// heights must be an int[][][], or the cast throws ClassCastException.
		clearChunk((int[][][]) heights, plane, x, y, dummy);
	}

	/**
	 * A public chat packet: a size byte, then the chat type, the target and the message.
	 */
	static OutgoingPacket buildPacket(int chatType, String message, ComparisonMode mode, int target, int dummy) {
		OutgoingPacket packet = ChatEntry.createPacket(PacketType.CHAT, connection.isaacCipher, -2087602541);
		// A placeholder size byte, set by writeSizePrefix to the bytes written after it.
		packet.buffer.writeByte(0, -1627249595);
		int start = packet.buffer.offset * -1189653721;
		packet.buffer.writeByte(chatType, -1627249595);
		packet.buffer.writeByte(target, -1627249595);
		ColorParser.writeCp1252(packet.buffer, message, (byte) -72);
		packet.buffer.writeSizePrefix(packet.buffer.offset * -1189653721 - start, (byte) 93);
		return packet;
	}

	/**
	 * Lists the ids of the items whose names match the query, equal to it or containing it,
	 * ignoring case, for the script search opcodes to walk through.
	 */
	static void copy$findItemDefinitions(String query, boolean exactMatch, int dummy) {
		// The number of files in group 12, the item definitions.
		int count = SceneRefresher.callback.getGroupFileCount(12, 0);
		String wanted = query.toLowerCase();
		int[] found = new int[count];
		int matches = 0;
		for (int id = 0; id < count; id++) {
			CacheFileMover item = DefinitionLoader4.loadDefinition(id, -912827971);
			// Items without a name are skipped.
			if (item == null || item.name == null) {
				continue;
			}
			String name = item.name.toLowerCase();
			// Both sides are lower-cased; with containment an empty query matches every named
			// item.
			if (exactMatch ? name.equals(wanted) : name.contains(wanted)) {
				found[matches++] = id;
			}
		}
		// Trimmed to the matches found, which may be none.
		Revision.values = java.util.Arrays.copyOf(found, matches);
		Bounds.instanceCount = matches * 1386272201;
	}

	/**
	 * Applies a changed varp to the client options it drives: type 3 sets the music volume, 4 the
	 * sound effect volume and 10 the area sound volume, each from a percentage held in the varp.
	 */
	static void copy$changeGameOptions(int varpId, byte dummy) {
		VarpDefinition definition = CacheFileStore.loadGroup(varpId, 1932131867);
		// An unknown varp, an id outside the values or no preferences changes nothing.
		if (definition == null || VarpBits2.varpValues == null || varpId < 0 || varpId >= VarpBits2.varpValues.length || UrlLauncher.sessionStore == null) {
			return;
		}

		int type = definition.getType();
		// Clamped to 0..100 first, so stored values out of range cannot overshoot.
		int percent = Math.min(Math.max(VarpBits2.varpValues[varpId], 0), 100);
		if (type == 3) {
			// Music runs from 0 to 255: 50% gives 127.
			ActorList.setVolume(percent * 255 / 100, (byte) 83);
		} else if (type == 4) {
			// Sound effects run from 0 to 127: 50% gives 63.
			BackgroundTaskRunner.setVolume(percent * 127 / 100, 0);
		} else if (type == 10) {
			UrlLauncher.sessionStore.areaSoundVolume = percent * 127 / 100;
		}
	}

	/**
	 * Steps the animation of the first count components and of the children of each layer: each
	 * model component playing a sequence moves to its next frame and is flagged for redraw.
	 */
	static void copy$drawModelComponents(ScriptContext2[] components, int count, byte dummy) {
		// A negative count, or one past the end, steps every component.
		int limit = count >= 0 && count < components.length ? count : components.length;
		for (int index = 0; index < limit; ++index) {
			ScriptContext2 component = components[index];
			if (component == null) {
				continue;
			}

			int type = component.type * 1320424443;
			if (type == 0 && component.children != null) {
				// Children are always stepped in full, whatever the count.
				copy$drawModelComponents(component.children, component.children.length, dummy);
			}

			int sequenceId = component.sequenceId * 268980489;
			if (type == 6 && sequenceId != -1) {
				int frames = AnimationLoader.load(sequenceId, -1651520514).getFrameCount(0);
				if (frames > 0) {
					// Wraps to frame 0 after the last: with 4 frames, frame 3 steps to 0.
					int frame = (component.sequenceFrame * -2040980291 + 1) % frames;
					component.sequenceFrame = frame * 1306967701;
					ScriptOps.flagRegionUpdate(component, 318511139);
				}
			}
		}
	}

	/**
	 * The interface packets: IF_OPENTOP makes its interface the root one, loaded and drawn from
	 * the next frame; IF_OPENSUB and IF_CLOSESUB open and close a sub-interface in a layer
	 * component; VARP sets a player variable. False for any other packet.
	 */
	static boolean handleInterfacePacket(ServerPacket packet, Buffer in) {
		if (packet == ServerPacket.IF_OPENTOP) {
			int root = in.readUnsignedShort(0);
			rootInterface = root * -1963299233;
			ClientUtils.cache.isLoaded(root, 0);
			return true;
		}
		if (packet == ServerPacket.IF_OPENSUB) {
			int parent = in.readInt(0);
			int group = in.readUnsignedShort(0);
			int modalMode = in.readUnsignedByte(0);
			// Whatever is open in the parent is closed first, so a component holds at most one
			// sub-interface.
			closeSubInterface(parent);
			WidgetParent sub = new WidgetParent();
			sub.id = group * 118026921;
			sub.modalMode = modalMode * -2065330373;
			// Keyed by the parent component's id.
			widgetParents.put(sub, parent);
			ClientUtils.cache.isLoaded(group, 0);
			return true;
		}
		if (packet == ServerPacket.IF_CLOSESUB) {
			closeSubInterface(in.readInt(0));
			return true;
		}
		if (packet == ServerPacket.VARP) {
			int id = in.readUnsignedShort(0);
			setVarp(id, in.readInt(0));
			return true;
		}
		return false;
	}

	/** Closes the sub-interface open in the component, if any, and drops its components. */
	static void closeSubInterface(int parent) {
		WidgetParent sub = (WidgetParent) widgetParents.get(parent);
		if (sub != null) {
			BitReader.closeInterfaceAndNotify(sub, true, -480018524);
		}
	}

	/**
	 * Sets a player variable, tells the host, and queues the variable listeners of the loaded
	 * components that watch it (or watch every variable).
	 */
	static void setVarp(int id, int value) {
		// The id is not range-checked; both arrays get the same value.
		VarpBits2.varpValues[id] = value;
		VarpBits2.varpBits[id] = value;
		settingsChanged(id);
		FrameSequence.postVolumeChanged(id, (byte) -31);
		// Every loaded group is scanned on each change.
		for (ChatLine[] components : ClientUtils.cache.groups) {
			if (components == null) {
				continue;
			}
			for (ChatLine component : components) {
				if (component == null || component.op1407Args == null || !watches((int[]) component.op1407Ids, id)) {
					continue;
				}
				ScriptEvent event = new ScriptEvent();
				event.source = component;
				event.arguments = (Object[]) component.op1407Args;
				WorldMapEvent.setupWorldMap(event, (byte) 4);
			}
		}
	}

	/** Whether a variable listener with these ids watches the variable; no ids watch all. */
	static boolean watches(int[] ids, int id) {
		// No ids means that the listener watches every variable.
		if (ids == null) {
			return true;
		}
		for (int watched : ids) {
			if (watched == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A left click on the root interface chooses the first option of the topmost component under
	 * it that has options or an op listener.
	 */
	static void clickRootInterface() {
		int root = rootInterface * 132738463;
		if (MouseListeners.lastButton * 840171479 != 1 || root == -1 || !ClientUtils.cache.isLoaded(root, 0)) {
			return;
		}
		ScriptContext2 component = componentAt(ClientUtils.cache.groups[root], -1, 0, 0, MouseListeners.lastPressedX * -821555279, MouseListeners.lastPressedY * 685719415);
		if (component != null) {
			// A component without options queues an empty option string.
			String option = component.options == null ? "" : component.options[0];
			RestRequest.queueAction(1, component.id * -1142910703, -1, -1, option, 2009565481);
		}
	}

	/**
	 * The topmost shown component at (x, y), among those whose parent is layer, their children
	 * and the sub-interfaces open in them, that has options or an op listener or takes clicks
	 * (script op 1005); null when none.
	 */
	static ScriptContext2 componentAt(ScriptContext2[] components, int layer, int baseX, int baseY, int x, int y) {
		ScriptContext2 found = null;
		for (ScriptContext2 component : components) {
			// A hidden component is skipped along with everything inside it.
			if (component == null || component.hidden || component.parentId * -551280523 != layer) {
				continue;
			}
			int left = baseX + component.x * 1718256525;
			int top = baseY + component.y * 390829513;
			// Outside the bounds: its children, placed inside it, are skipped too.
			if (x < left || y < top || x >= left + component.width * 1063514007 || y >= top + component.height * 1899982693) {
				continue;
			}
			// Later matches replace earlier ones, so later siblings and deeper children count as
			// topmost.
			if (component.options != null || component.actionArguments != null || Boolean.TRUE.equals(component.noClickThrough)) {
				found = component;
			}
			// Children are found by scanning the whole array for this parent id.
			ScriptContext2 inner = componentAt(components, component.id * -1142910703, left, top, x, y);
			if (inner != null) {
				found = inner;
			}
			// A sub-interface is checked last, so it lies above the component's own children.
			WidgetParent sub = (WidgetParent) widgetParents.get(component.id * -1142910703);
			if (sub != null && ClientUtils.cache.isLoaded(sub.id * -2095853159, 0)) {
				inner = componentAt(ClientUtils.cache.groups[sub.id * -2095853159], -1, left, top, x, y);
				if (inner != null) {
					found = inner;
				}
			}
		}
		return found;
	}

	/** The open menu's top left corner. */
	static int menuX;
	static int menuY;

	/**
	 * The component menu: a right click on a component with options opens the menu of its
	 * options (and Cancel) at the mouse; a click on the open menu chooses the entry under it, an
	 * option on a component sending that option's packet, and closes the menu. Returns whether
	 * the menu took this cycle's press.
	 */
	/** Whether the open menu is a component's (else the scene's). */
	static boolean componentMenuOpen;

	static boolean componentMenuCycle() {
		int button = MouseListeners.lastButton * 840171479;
		int x = MouseListeners.lastPressedX * -821555279;
		int y = MouseListeners.lastPressedY * 685719415;
		if (button == 0) {
			return false;
		}
		// Any press while the menu is open closes it and is taken by it.
		if (componentMenuOpen) {
			int count = menu.count * 1449400177;
			// Truncation gives row 0 for up to 14 px above menuY; the y check below excludes those
			// presses.
			int row = (y - menuY) / MENU_ROW;
			if (y >= menuY && row < count && x >= menuX && x < menuX + menuWidth()) {
				int entry = count - 1 - row;
				// Only entries whose opcode carries this flag send anything.
				if (ByteFlags.hasFlag(menu.opcodes[entry], (byte) 10)) {
					RestRequest.queueAction(menu.identifiers[entry], menu.var[entry], menu.world[entry], menu.lastViewed[entry], menu.options[entry], 2009565481);
				}
			}
			RestQueryTask.resetMenu(0);
			componentMenuOpen = false;
			return true;
		}
		int root = rootInterface * 132738463;
		// Only a right click opens this menu.
		if (button != 2 || root == -1 || !ClientUtils.cache.isLoaded(root, 0)) {
			return false;
		}
		ScriptContext2 component = componentAt(ClientUtils.cache.groups[root], -1, 0, 0, x, y);
		if (component == null || component.options == null) {
			return false;
		}
		RestQueryTask.resetMenu(0);
		FormattedException.dispatchEvent((ChatLine) component, -137584385);
		// Opened at the press point, with no clamping to the frame.
		menuX = x;
		menuY = y;
		menuOpen = true;
		componentMenuOpen = true;
		return true;
	}

	/** The width of the open menu: its widest entry. */
	static int menuWidth() {
		int width = 0;
		for (int entry = 0; entry < menu.count * 1449400177; ++entry) {
			width = Math.max(width, fontBold.stringWidth(menuEntryText(entry)));
		}
		// 8 px of padding around the widest entry.
		return width + 8;
	}

	static String menuEntryText(int entry) {
		return menu.targets[entry] == null || menu.targets[entry].isEmpty() ? menu.options[entry] : menu.options[entry] + " " + menu.targets[entry];
	}

	/** Draws the open menu, its newest entry first. */
	static void drawComponentMenu() {
		if (!componentMenuOpen) {
			return;
		}
		int count = menu.count * 1449400177;
		int width = menuWidth();
		DrawUtil.fillRect(menuX, menuY, width, count * MENU_ROW, 0x5d5447);
		for (int row = 0; row < count; ++row) {
			fontBold.draw(menuEntryText(count - 1 - row), menuX + 4, menuY + row * MENU_ROW + 12, 0xffffff, 0);
		}
	}

	/** The shown components that the mouse was over in the last cycle. */
	static java.util.Set<ScriptContext2> hoveredComponents = new java.util.HashSet<>();

	/**
	 * Queues the listeners of the root interface's shown components (and the sub-interfaces open
	 * in them) whose events came in this cycle: 1400 when the mouse enters the component, 1401
	 * when it leaves, 1402 each cycle, 1403 for each key that the focused input did not take.
	 */
	static void fireComponentListeners() {
		int root = rootInterface * 132738463;
		java.util.List<int[]> keys = new java.util.ArrayList<>();
		// Every key event of the cycle is taken here, once, and handed to each 1403 listener.
		while (keyHandler.nextKeyEvent()) {
			keys.add(new int[] {keyHandler.currentKeyCode * -444248135, keyHandler.currentChar});
		}
		java.util.Set<ScriptContext2> hovered = new java.util.HashSet<>();
		if (root != -1 && ClientUtils.cache.isLoaded(root, 0)) {
			fireComponentListeners(ClientUtils.cache.groups[root], -1, 0, 0, MouseState.mouseX * -1942075541, MouseState.mouseY * -1640546939, keys, hovered);
		}
		// Components hovered last cycle but not this one get their leave event, including ones
		// since hidden.
		for (ScriptContext2 component : hoveredComponents) {
			if (!hovered.contains(component)) {
				queueListener(component, component.op1401Args);
			}
		}
		// Replaced, so next cycle compares against this cycle's set.
		hoveredComponents = hovered;
	}

	static void fireComponentListeners(ScriptContext2[] components, int layer, int baseX, int baseY, int x, int y, java.util.List<int[]> keys, java.util.Set<ScriptContext2> hovered) {
		for (ScriptContext2 component : components) {
			if (component == null || component.hidden || component.parentId * -551280523 != layer) {
				continue;
			}
			int left = baseX + component.x * 1718256525;
			int top = baseY + component.y * 390829513;
			// Enter fires only on the first cycle that the mouse is inside.
			if (x >= left && y >= top && x < left + component.width * 1063514007 && y < top + component.height * 1899982693) {
				hovered.add(component);
				if (!hoveredComponents.contains(component)) {
					queueListener(component, component.op1400Args);
				}
			}
			// Fired for every shown component each cycle, hovered or not.
			queueListener(component, component.op1402Args);
			for (int[] key : keys) {
				// One event for each key, each carrying that key's code and character.
				ScriptEvent event = queueListener(component, component.op1403Args);
				if (event != null) {
					event.typedKeyCode = key[0] * -1375574625;
					event.typedKeyChar = key[1] * 645080897;
				}
			}
			fireComponentListeners(components, component.id * -1142910703, left, top, x, y, keys, hovered);
			WidgetParent sub = (WidgetParent) widgetParents.get(component.id * -1142910703);
			if (sub != null && ClientUtils.cache.isLoaded(sub.id * -2095853159, 0)) {
				fireComponentListeners(ClientUtils.cache.groups[sub.id * -2095853159], -1, left, top, x, y, keys, hovered);
			}
		}
	}

	/** The mouse's position at the last cycle of a drag. */
	static int dragMouseX;
	static int dragMouseY;

	/**
	 * A component that a script picked up (ops 3108, 3109) follows the mouse within its parent
	 * while the button is held: its drag listener (op 1405) runs at each cycle that the mouse
	 * moved; when the button is let go the drag ends and its drag-end listener (1406) runs.
	 */
	static void dragCycle() {
		ScriptContext2 dragged = draggedWidget;
		if (!isDragging || dragged == null) {
			return;
		}
		int x = MouseState.mouseX * -1942075541;
		int y = MouseState.mouseY * -1640546939;
		// On the first cycle, the drag area is the parent, offset by the positions of all its
		// ancestors.
		if (!dragStarted) {
			int parent = dragged.parentId * -551280523;
			// A component with no parent drags within itself.
			dragArea = parent == -1 ? dragged : ClientUtils.cache.lookup(parent, 0);
			int areaX = 0;
			int areaY = 0;
			while (parent != -1) {
				ScriptContext2 above = ClientUtils.cache.lookup(parent, 0);
				areaX += above.x * 1718256525;
				areaY += above.y * 390829513;
				parent = above.parentId * -551280523;
			}
			dragAreaX = areaX * 745196697;
			dragAreaY = areaY * -997956289;
			dragStarted = true;
		} else if (!MouseListeners.buttonHeld) {
			// The drag state is cleared before the end listener is queued, so that listener sees
			// no drag.
			isDragging = false;
			dragStarted = false;
			draggedWidget = null;
			ValueType.entries = null;
			queueListener(dragged, dragged.op1406Args);
		} else if (x != dragMouseX || y != dragMouseY) {
			queueListener(dragged, dragged.op1405Args);
		}
		// Recorded on every cycle, so 1405 fires only when the mouse moves.
		dragMouseX = x;
		dragMouseY = y;
	}

	/** Queues the component's listener, when it has one, as a script event from it. */
	static ScriptEvent queueListener(ScriptContext2 component, Object listener) {
		if (listener == null) {
			return null;
		}
		ScriptEvent event = new ScriptEvent();
		event.source = component;
		event.arguments = (Object[]) listener;
		WorldMapEvent.setupWorldMap(event, (byte) 4);
		return event;
	}

	/** Runs the script events that input and scripts have queued, oldest first. */
	static void runQueuedScriptEvents() {
		// Called listeners run before and after each event, so one that an event asks for runs
		// right after it.
		runCalledListeners();
		for (ScriptEvent event = NetworkHolder.instance(0).poll(); event != null; event = NetworkHolder.instance(0).poll()) {
			event.run();
			runCalledListeners();
		}
	}

	/**
	 * Runs the listeners that scripts asked for (ops 1927, 2927), each at the depth that it was
	 * asked at, so that listeners asking in turn stop at a depth of 10.
	 */
	static void runCalledListeners() {
		for (ComponentBinding called = (ComponentBinding) scriptEventQueue.peekFirst(); called != null; called = (ComponentBinding) scriptEventQueue.peekFirst()) {
			// Unlinked before it runs, so a listener it queues is taken by the next pass and it is
			// never run twice.
			called.unlink();
			ScriptStack.eventCount = (Integer) called.opcode * 728932453 * -929334525;
			ScriptEvent event = new ScriptEvent();
			event.source = (ScriptContext2) called.binding;
			event.arguments = (Object[]) called.arguments;
			event.run();
		}
		// Reset, so the next batch starts at depth 0.
		ScriptStack.eventCount = 0;
	}

	/**
	 * Runs the load handling of an interface group that has come in: each component's load
	 * listener runs, and the component is flagged for redraw. A group that is not loaded is left
	 * alone.
	 */
	static void copy$runWidgetOnLoadListener(int groupId, int dummy) {
		if (ClientUtils.cache == null || !ClientUtils.cache.isLoaded(groupId, dummy)) {
			return;
		}

		ChatLine[] components = ClientUtils.cache.groups[groupId];
		for (int index = 0; index < components.length; ++index) {
			if (components[index] != null) {
				if (components[index].loadListener != null) {
					ScriptEvent event = new ScriptEvent();
					event.source = components[index];
					event.arguments = components[index].loadListener;
					// The load listener runs at once rather than being queued.
					event.run();
				}
				ScriptOps.flagRegionUpdate(components[index], 318511139);
			}
		}
	}

	/**
	 * The struct with the given id, decoded from group 34 of the config archive on first use and
	 * cached. A missing file gives an empty struct, which is cached too.
	 */
	static StructDefinition copy$StructDefinition_getStructDefinition(int structId, int dummy) {
		StructDefinition definition = (StructDefinition) StructDefinition.definitions.get(structId);
		if (definition != null) {
			return definition;
		}

		definition = new StructDefinition();
		// With no archive, or no file, an empty struct is cached and never read again.
		byte[] data = StructCompositionCache.archive == null ? null : StructCompositionCache.archive.getFile(34, structId, (byte) 12);
		if (data != null) {
			definition.decode(new Buffer(data));
		}

		StructDefinition.definitions.put(structId, definition);
		return definition;
	}

	/**
	 * Loads the world list from the update server: byte 17 on a new connection, answered by the
	 * list's length (int) and the list: the world count (short), then per world its id (short),
	 * properties (int), population (short, -1 offline), location (byte), activity and host
	 * (strings ending in 0). The setting server.worldMode picks the worlds' ports: 0 (default)
	 * 43594 for every world, otherwise 40000 + the world's id.
	 */
	static void loadWorldList() throws java.io.IOException {
		byte[] data;
		// The socket is closed when the block ends, even on failure.
		try (java.net.Socket socket = new java.net.Socket(updateHost, updatePort)) {
			socket.getOutputStream().write(17);
			java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
			// A negative length throws NegativeArraySizeException; a short stream makes readFully
			// throw EOFException.
			data = new byte[in.readInt()];
			in.readFully(data);
		}
		Buffer buffer = new Buffer(data);
		ScriptStack2[] worlds = new ScriptStack2[buffer.readUnsignedShort(0)];
		for (int i = 0; i < worlds.length; i++) {
			ScriptStack2 world = worlds[i] = new ScriptStack2();
			world.worldId = buffer.readShort(0) * 211391551;
			world.properties = buffer.readInt(0);
			world.keyB = buffer.readShort(0) * -1307435577;
			world.keyA = buffer.readUnsignedByte(0) * 896830437;
			world.worldLabel = buffer.readString(0);
			world.worldTag = buffer.readString(0);
		}
		ScriptFrames.pool = worlds;
		AnimThreadFactory.pool = worlds;
		ScriptStack2.count = worlds.length * 273609447;
		// The server.worldMode property, 0 when unset.
		worldMode = Integer.getInteger("server.worldMode", 0) * -2062610503;
		IconCheck.sharedCache = archives[SPRITE_ARCHIVE];
		LabelStyle.sharedCache = IconCheck.sharedCache;
		// The canvas's size, under the names that the world select screen reads.
		GameStateManager.counter = DrawUtil.width * 1700250205;
		AlphaConfig.width = DrawUtil.height * -915533141;
	}

	/**
	 * The world select screen's clicks: a world under the mouse is chosen and the screen left,
	 * the arrows by a column's name sort the list by that column (down or up), the arrows at the
	 * sides scroll it, and Close leaves it.
	 */
	static void worldSelectCycle() {
		if (MouseListeners.lastButton * 840171479 == 0) {
			return;
		}
		int clickX = MouseListeners.lastPressedX * -821555279;
		int y = MouseListeners.lastPressedY * 685719415;
		int x = clickX - TextConstants.origin * -1261479289;
		int hover = TextConstants.hoverIndex * 150919367;
		int scroll = TextConstants.scrollRow * 2014905661;
		int middle = AlphaConfig.width * 803297283 / 2;
		Sprite left = ResultTask.spriteStore;
		Sprite right = Palette2.sceneHandle;
		// A world under the mouse takes the press before anything else.
		if (hover != -1) {
			UserRankComparator.applyWorldUpdate(ScriptFrames.pool[hover], -484930466);
			AudioConfig.compact = false;
		} else if (y < 23 && x >= 280 && x < 640 && (x - 280) % 110 < 30) {
			SlotTableUtil.removeSlot((x - 280) / 110, (x - 280) % 110 / 15, 2097624547);
		} else if (y >= 4 && y < 20 && x >= 708 && x < 758) {
			AudioConfig.compact = false;
		} else if (left != null && scroll > 0 && clickX >= 8 && clickX < 8 + left.width && Math.abs(y - middle) < left.height / 2) {
			TextConstants.scrollRow = (scroll - 1) * 24771093;
		} else if (right != null && scroll < TextConstants.maxScroll * 1029848297 && clickX >= GameStateManager.counter * -646372875 - right.width - 8 && clickX < GameStateManager.counter * -646372875 - 8 && Math.abs(y - middle) < right.height / 2) {
			TextConstants.scrollRow = (scroll + 1) * 24771093;
		}
		// The world under the mouse is worked out again by the next drawing of the screen.
		if (!AudioConfig.compact) {
			TextConstants.hoverIndex = 778802953;
		}
	}

	/** The host that the next login connects to: the chosen world's, or the update server's. */
	static String loginHost() {
		return LongStringCodec.label != null ? LongStringCodec.label : updateHost;
	}

	/** The game port of the chosen world, as applyWorldUpdate set it, or the update server's. */
	static int loginPort() {
		return LongStringCodec.label != null ? SceneDecoder.cachedIndex * 1968038185 : updatePort;
	}

	/** The archive that holds the Huffman code lengths of chat text (group 0, file 0). */
	static final int HUFFMAN_ARCHIVE = 8;
	/** The message store's type of a public chat line. */
	static final int PUBLIC_CHAT_TYPE = 2;
	/** The message store's type of a private message received. */
	static final int PRIVATE_MESSAGE_TYPE = 3;

	/**
	 * The chat, friend, clan channel and offer packets. An offer is its slot (byte), then what
	 * GrandExchangeOffer reads; a clan channel its slot (byte), then what ClanChannel reads; a
	 * channel's change its slot, then what OpSequence reads, applied to that channel. The friend list packet is a run of FriendList's records (see
	 * FriendList.readFriendUpdates), whole or changed ones. A private message is its sender and
	 * its Huffman-coded text; a game message its type and text. A public chat line is its sender (a string), then the body of the chat
	 * packet that the sender's client wrote: chat type, colour, effect, the pattern's colours
	 * when the colour is above 12, and the Huffman-coded text; it goes into the message store
	 * and over the head of the shown player of that name when chatShown lets it. Also here: the ignore list, the chat filter modes, the developer
	 * level, the offer history, the friends chat and the clan settings (see ServerPacket).
	 */
	static boolean handleChatPacket(ServerPacket packet, PacketBuffer in) {
		if (packet == ServerPacket.PUBLIC_CHAT) {
			String sender = in.readString(0);
			// The chat type byte is read and dropped.
			in.readUnsignedByte(0);
			int colour = in.readUnsignedByte(0);
			int effect = in.readUnsignedByte(0);
			// A colour of 12 or less has no pattern colours; each value above 12 adds one byte, so
			// colour 15 skips 3.
			in.offset += Math.max(0, colour - 12) * -25498473;
			String text = ClientConfig.decodeString(in, -275836334);
			if (chatShown(sender, pendingValue * 1325149585)) {
				ListenerRegistry.addMessage(PUBLIC_CHAT_TYPE, sender, text, null);
				// The speaker is each shown player of the sender's name: the line stands over its
				// head in its colour and effect for 150 cycles.
				Username speaker = new Username(sender, TextTables.nameFormat);
				for (ActorList slot : playerSync.playerStates) {
					for (Object shown : slot.actors) {
						Actor actor = (Actor) shown;
						// Every shown player of that name gets the line, compared by Username.
						if (speaker.equals(actor.name)) {
							actor.overheadText = text;
							actor.textColor = colour * 155901407;
							actor.textEffect = effect * -2040622197;
							actor.overheadTimer = 1937484066;
							actor.overheadTextChanged(-1);
						}
					}
				}
			}
			return true;
		}
		if (packet == ServerPacket.PRIVATE_MESSAGE) {
			String sender = in.readString(0);
			String text = ClientConfig.decodeString(in, -275836334);
			// Handler id 1 maps to mode 0, 2 to mode 1 and any other to 2; with no handler,
			// everyone is shown.
			int mode = RestRequest.handler == null ? 1 : RestRequest.handler.id * 2055996397;
			if (chatShown(sender, mode == 1 ? 0 : mode == 2 ? 1 : 2)) {
				ListenerRegistry.addMessage(PRIVATE_MESSAGE_TYPE, sender, text, null);
			}
			return true;
		}
		if (packet == ServerPacket.CHAT_FILTER_SETTINGS) {
			pendingValue = in.readUnsignedByte(0) * 1843147633;
			RestRequest.handler = SpawnedEntity.findEntity(in.readUnsignedByte(0), 800951807);
			if (RestRequest.handler == null) {
				// An unknown mode byte falls back to ON.
				RestRequest.handler = PrivateChatMode.ON;
			}
			pendingIndex = in.readUnsignedByte(0) * -1314620559;
			return true;
		}
		if (packet == ServerPacket.DEVELOPER_LEVEL) {
			developerLevel = in.readUnsignedByte(0) * 692240255;
			return true;
		}
		if (packet == ServerPacket.IGNORE_LIST) {
			cacheManager.ignores.decodeSpawnOps(in, packetWriter.packetSize * 1214919447, (byte) 15);
			SceneRenderer.disposeAll(1447567146);
			return true;
		}
		if (packet == ServerPacket.GAME_MESSAGE) {
			int type = in.readUnsignedByte(0);
			ListenerRegistry.addMessage(type, "", in.readString(0), null);
			return true;
		}
		if (packet == ServerPacket.GRAND_EXCHANGE_OFFER) {
			int slot = in.readUnsignedByte(0);
			// The slot byte is not range-checked: 8 or more throws.
			grandExchangeOffers[slot] = new GrandExchangeOffer(in, false);
			return true;
		}
		if (packet == ServerPacket.OFFER_HISTORY) {
			BoundingBox.sharedFlags = new OfferWorldList(in, false);
			return true;
		}
		if (packet == ServerPacket.FRIENDS_CHAT) {
			ScriptOps.scriptSlot = null;
			// An empty packet clears the friends chat.
			if (packetWriter.packetSize * 1214919447 > 0) {
				ScriptOps.scriptSlot = new ScriptSlot(TextTables.nameFormat);
				ScriptOps.scriptSlot.read(in);
			}
			return true;
		}
		if (packet == ServerPacket.FRIENDS_CHAT_MEMBER) {
			// Member updates are dropped while there is no channel.
			if (ScriptOps.scriptSlot != null) {
				ScriptOps.scriptSlot.readMember(in);
			}
			return true;
		}
		if (packet == ServerPacket.CLAN_SETTINGS) {
			int slot = in.readUnsignedByte(0);
			records[slot] = ActionRegistry.readSettings(in);
			// Slot 0 is also published as the current settings.
			if (slot == 0) {
				IndexConstants.cachedState = records[slot];
			}
			return true;
		}
		if (packet == ServerPacket.CLAN_SETTINGS_DELTA) {
			int slot = in.readUnsignedByte(0);
			new ActionRegistry(in).applyTo(records[slot]);
			return true;
		}
		if (packet == ServerPacket.CLAN_CHANNEL) {
			int slot = in.readUnsignedByte(0);
			clanChannels[slot] = new ClanChannel(in);
			return true;
		}
		if (packet == ServerPacket.CLAN_CHANNEL_DELTA) {
			int slot = in.readUnsignedByte(0);
			new OpSequence(in).runOps(clanChannels[slot], 0);
			return true;
		}
		if (packet == ServerPacket.FRIEND_LIST) {
			cacheManager.applyPacket(in, packetWriter.packetSize * 1214919447);
			return true;
		}
		return false;
	}

	/**
	 * Whether a chat line from the sender is shown: never from an ignored name; by the filter
	 * mode, 0 from anyone, 1 from the local player and friends, else from the local player only.
	 */
	static boolean chatShown(String sender, int mode) {
		Username name = new Username(sender, TextTables.nameFormat);
		// The ignore check comes first, whatever the mode.
		if (cacheManager.isIgnoredUser(name, (byte) 84)) {
			return false;
		}
		// Modes 1 and 2 need a local player; without one, only mode 0 shows anything.
		return mode == 0 || RestRequest.loader != null && (mode == 1 ? cacheManager.isSelfOrFriend(name, false) : name.equals(RestRequest.loader.name));
	}

	/** A new message runs the chat listeners (listener op 1418) of the loaded components. */
	static void runChatListeners() {
		// Does nothing before the interface cache exists.
		if (ClientUtils.cache == null) {
			return;
		}
		for (ChatLine[] components : ClientUtils.cache.groups) {
			if (components == null) {
				continue;
			}
			for (ChatLine component : components) {
				if (component == null || component.op1418Args == null) {
					continue;
				}
				ScriptEvent event = new ScriptEvent();
				event.source = component;
				event.arguments = (Object[]) component.op1418Args;
				WorldMapEvent.setupWorldMap(event, (byte) 4);
			}
		}
	}
}
