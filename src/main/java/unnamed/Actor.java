package unnamed;

/**
 * A player in a world view: its path, position, animation, overhead text and the hooks through
 * which the host hears of changes.
 */
public class Actor extends ActorHooks implements InteractiveActor {
	public int animationId;
	public int animationStartStep;
	public PlayerAppearance appearance = new PlayerAppearance();
	/**
	 * Starts as the same object as appearance; assigning a new appearance later does not change
	 * label.
	 */
	public PlayerAppearance label = this.appearance;
	public int[] colorIds;
	public int currentX;
	public int currentY;
	public int delay;
	public int[] deltaX;
	public int[] deltaY;
	public int effectEnd;
	public int effectStart;
	public byte effectStepA;
	public byte effectStepB;
	public byte effectStepC;
	public byte effectStepD;
	public int endCycle;
	public boolean filtered;
	public boolean forceChat;
	public int height;
	public int id;
	public boolean ignored;
	public int localX;
	public int localY;
	public int maxX;
	public int maxY;
	public Object menuTarget;
	public int minX;
	public int minY;
	public Object model;
	public int moveEndX;
	public int moveEndY;
	public int moveFlag;
	public int moveStartX;
	public int moveStartY;
	/**
	 * The move type of each path tile, by the same index as pathX and pathY.
	 */
	public PackedValue[] moveTypes = new PackedValue[10];
	public Username name;
	public int offsetX;
	public int offsetY;
	public String[] options;
	public int pace;
	public ClientPlayer player;
	public int sceneX;
	public int sceneY;
	public PacketBuffer scene;
	public int speed;
	public int startCycle;
	public int stepCount;
	public int targetX;
	public int targetY;
	public int teamId;
	public int textColor;
	public int textEffect;
	public int textTimeout;
	public int worldX;
	public int worldY;

	/**
	 * Puts the actor on the tile at once: the path is cut to that tile and the fine position is
	 * its centre.
	 */
	public void setPosition(int tileX, int tileY, int dummy) {
		// With the step count at 0, the path is only the tile in slot 0.
		this.stepCount = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		// A tile is 128 fine units and 64 is its centre: tile 3 gives 3 * 128 + 64 = 448.
		this.x = ((tileX << 7) + 64) * 1064894841;
		this.y = ((tileY << 7) + 64) * -1889274203;
	}

	/**
	 * Hook for the host, called after the actor's interaction target changed.
	 */
	public void interactingChanged(int index) {
	}

	/**
	 * Hook for the host, called after the actor's overhead text changed.
	 */
	public void overheadTextChanged(int index) {
	}

	/**
	 * Hook for the host, called after the actor's spot animation changed.
	 */
	public void spotAnimationChanged(int index) {
	}

	/**
	 * Adds the tile at the front of the path with its move type; a tile more than 8 tiles from
	 * the current one places the actor there at once.
	 */
	public void moveWithType(ClientPlayer view, int tileX, int tileY, PackedValue type, byte dummy) {
		int dx = tileX - this.pathX[0];
		int dy = tileY - this.pathY[0];
		// A jump of more than 8 tiles on either axis is not walked; the actor is placed at once.
		if (dx < -8 || dx > 8 || dy < -8 || dy > 8) {
			this.setPosition(tileX, tileY, 0);
			return;
		}
		int length = this.stepCount * -1033576261;
		// The count stops at 9; the shift below still writes slot 9, the last of the 10 slots, and
		// the tile that was there is lost.
		if (length < 9) {
			++length;
			this.stepCount = length * -883792781;
		}
		// Shifting from the end moves each tile before its slot is overwritten; slot 0 then takes
		// the new tile.
		for (int step = length; step > 0; --step) {
			this.pathX[step] = this.pathX[step - 1];
			this.pathY[step] = this.pathY[step - 1];
			this.moveTypes[step] = this.moveTypes[step - 1];
		}
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.moveTypes[0] = type;
	}

	/**
	 * Takes the player's appearance block and reads it from its start: the gender (byte), the 12
	 * equipment slots (shorts: 0 empty, 256 plus a kit, 512 plus a worn item), the 5 body colours
	 * (bytes), the standing and walking sequences (shorts, 65535 none) and the name (string).
	 */
	public void setScene(PacketBuffer scene, int dummy) {
		this.scene = scene;
		// Reading starts at 0 each time, so the same block can be set again.
		scene.offset = 0;
		int gender = scene.readUnsignedByte(0);
		int[] equipment = new int[12];
		for (int slot = 0; slot < equipment.length; ++slot) {
			equipment[slot] = scene.readUnsignedShort(0);
		}
		int[] colors = new int[5];
		for (int part = 0; part < colors.length; ++part) {
			colors[part] = scene.readUnsignedByte(0);
		}
		int stand = scene.readUnsignedShort(0);
		// 65535 means no sequence and is kept as -1.
		this.idleSequence = (stand == 65535 ? -1 : stand) * 92036639;
		int walk = scene.readUnsignedShort(0);
		this.walkSequence = (walk == 65535 ? -1 : walk) * 1835360875;
		this.name = new Username(scene.readString(0));
		this.appearance.update(equipment, null, colors, gender, -1, (byte) 0);
	}

	/** The model last posed, kept while the look, sequence and frame stay, and its keys. */
	ModelData2 posedModel;
	long posedLook;
	long posedFrame;

	/**
	 * The player's model, built from its appearance and posed by the frame that it shows; the
	 * same model while they do not change, so that the screen box of its last drawing stays with
	 * it for the menu.
	 */
	protected ModelData2 getChild(int dummy) {
		int id = this.shownSequence();
		// The key holds the sequence id in the high 32 bits and the frame in the low: sequence 5,
		// frame 2 gives 5 << 32 | 2.
		long frame = (long) id << 32 | this.shownFrame();
		// A new model is built only when the look or the key changes; keeping the same object
		// keeps its last screen box for the menu.
		if (this.posedModel == null || this.posedLook != this.appearance.hash || this.posedFrame != frame) {
			this.posedModel = this.appearance.getModel(id == -1 ? null : AnimationLoader.load(id, -1651520514), this.shownFrame(), null, -1, (short) 0);
			this.posedLook = this.appearance.hash;
			this.posedFrame = frame;
		}
		return this.posedModel;
	}

	/**
	 * Whether the actor has been given a name by an update, so that it can be shown.
	 */
	boolean isVisible(int dummy) {
		return this.name != null;
	}

	/**
	 * Whether the actor's name is on the friend list.
	 */
	boolean isMoving(int dummy) {
		// The same test as isAccessible.
		return this.isAccessible(-685007010);
	}

	/**
	 * Whether the actor's name is on the member list of the friends chat.
	 */
	boolean isAttacking(byte dummy) {
		// False when the actor has no name or when there is no friends chat.
		return this.name != null && ScriptOps.scriptSlot != null && ScriptOps.scriptSlot.containsUser(this.name, 20786779);
	}

	/**
	 * Whether the actor's name is on the friend list.
	 */
	boolean isAccessible(int dummy) {
		return WidgetParent.cacheHandle != null && WidgetParent.cacheHandle.containsName(this.name, (byte) 56);
	}

	/**
	 * Whether the actor's name is on the member list of the given clan channel.
	 */
	boolean isInClanChannel(int channel) {
		ClanChannel clan = client.clanChannels[channel];
		// False when the channel slot is empty or the channel lacks display names; the name is
		// matched by its display form.
		return this.name != null && clan != null && clan.hasDisplayNames && clan.indexOfMember(this.name.getDisplayName((byte) -64)) != -1;
	}

	/**
	 * Whether the actor is a member of the first clan channel.
	 */
	boolean isTargeted(byte dummy) {
		return this.isInClanChannel(0);
	}

	/**
	 * Whether the actor is a member of the second clan channel.
	 */
	boolean isReachable(byte dummy) {
		return this.isInClanChannel(1);
	}

	/**
	 * Hook for the host, called after the actor took a new pace.
	 */
	public void stepMovement(int dummy) {
	}

	/**
	 * Moves the actor one step of up to 4 units (8 when it has more than two tiles left) towards
	 * the centre of the last tile of its path, dropping that tile once it is reached.
	 */
	void refresh(int dummy) {
		int steps = this.stepCount * -1033576261;
		if (steps <= 0) {
			return;
		}
		// The target is the centre of the last tile of the path, slot steps - 1.
		int targetX = (this.pathX[steps - 1] << 7) + 64;
		int targetY = (this.pathY[steps - 1] << 7) + 64;
		int speed = steps > 2 ? 8 : 4;
		int x = this.x * -2138138423;
		int y = this.y * -1494548179;
		// The move is clamped to the speed: 20 units away at speed 4 moves 4, while 3 units away
		// moves 3, so the actor lands on the centre exactly.
		x += Math.max(-speed, Math.min(speed, targetX - x));
		y += Math.max(-speed, Math.min(speed, targetY - y));
		this.x = x * 1064894841;
		this.y = y * -1889274203;
		// The tile is dropped only on exact arrival, which the clamp above makes possible without
		// overshoot.
		if (x == targetX && y == targetY) {
			this.stepCount = (steps - 1) * -883792781;
		}
	}

	void refresh(byte dummy) {
		this.refresh(0);
	}

	/**
	 * The script ops 3400 to 3499. No op of this range is known to the client, so each is left to
	 * the caller as unknown: 2.
	 */
	static int runActorOp(int opcode, ScriptContext context, boolean secondary, int dummy) {
		return 2;
	}

	/**
	 * The script ops 5100 to 5399. No op of this range is known to the client, so each is left to
	 * the caller as unknown: 2.
	 */
	static int runActorOpAlt(int opcode, ScriptContext context, boolean secondary, int dummy) {
		return 2;
	}
}
