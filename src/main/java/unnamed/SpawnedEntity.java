package unnamed;

/**
 * A projectile in flight from a source point to a target, with the physics that carry it there;
 * also finds a private chat mode by its code.
 */
public class SpawnedEntity extends Entity {
	public static int id;
	public int projectileId;
	public int plane;
	public int sourceX;
	public int sourceY;
	public int sourceZ;
	public int startCycle;
	public int endCycle;
	public int slope;
	public int startHeight;
	public int endHeight;
	public int targetIndex;
	public int endOffset;
	public boolean isMoving;
	public double x;
	public double y;
	public double z;
	public double speedX;
	public double speedY;
	public double speedZ;
	public double speed;
	public double accelerationZ;

	SpawnedEntity(int projectileId, int plane, int sourceX, int sourceY, int sourceZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, int targetIndex, int endOffset) {
		this.projectileId = projectileId;
		this.plane = plane;
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.sourceZ = sourceZ;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
		this.targetIndex = targetIndex;
		this.endOffset = endOffset;
	}

	/**
	 * Aims the projectile at (targetX, targetY, targetZ) so that it lands at endCycle, seen from
	 * cycle; before it moves it starts at the source and rises at its slope (in 256ths of a turn).
	 */
	void setTarget(int targetX, int targetY, int targetZ, int cycle, int dummy) {
		if (!this.isMoving) {
			this.x = this.sourceX;
			this.y = this.sourceY;
			this.z = this.sourceZ;
		}
		// The +1 counts the current cycle: cycle 10 with endCycle 19 leaves 10 steps.
		double remaining = this.endCycle - cycle + 1;
		this.speedX = (targetX - this.x) / remaining;
		this.speedY = (targetY - this.y) / remaining;
		this.speed = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		if (!this.isMoving) {
			// The slope sets the vertical speed only before the projectile moves. slope * PI / 128
			// is slope 256ths of a turn, so 32 is 45 degrees and gives speedZ = -speed.
			this.speedZ = -this.speed * Math.tan(this.slope * Math.PI / 128.0D);
		}
		// Solved from z + speedZ * t + accelerationZ * t * t / 2 = targetZ at t = remaining.
		this.accelerationZ = 2.0D * (targetZ - this.z - this.speedZ * remaining) / (remaining * remaining);
	}

	/** The projectile is drawn as its graphic's model. */
	@Override
	protected ModelData2 getChild(int dummy) {
		return PackedRecordBuffer.loadDefinition(this.projectileId, -1499519824).buildModel(-1, -1722116560);
	}

	/**
	 * Empties the caches of animation sequences and their frames.
	 */
	static void clearCache(int dummy) {
		UiStateHolder.sequenceCache.clear();
		UiStateHolder.cachedFrames.clear();
	}

	/**
	 * Runs the sound ops: 3200 queues a sound effect (id, loops, delay) and 3201 plays a song.
	 * Returns 1 when the opcode was handled, 2 otherwise.
	 */
	static int runSpawnOp(int opcode, ScriptContext script, boolean flag, int dummy) {
		if (opcode == 3200) {
			PrivateChatMode.selected -= 1733729147;
			int index = PrivateChatMode.selected * 957031193;
			// After the pointer drops, the id, loop count and delay sit at index, index + 1 and
			// index + 2.
			PackedValue.queueSoundEffect(ScriptStack.intStack[index], ScriptStack.intStack[index + 1], ScriptStack.intStack[index + 2], 855651123);
			return 1;
		}
		if (opcode == 3201) {
			TimeUtil.queueMessage(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 0, -1784391040);
			return 1;
		}
		// 2 tells the caller that this handler did not take the opcode.
		return 2;
	}

	static PrivateChatMode findEntity(int code, int dummy) {
		PrivateChatMode[] modes = {PrivateChatMode.OFF, PrivateChatMode.ON, PrivateChatMode.FRIENDS};
		for (PrivateChatMode mode : modes) {
			if (mode.modeCode * 2055996397 == code) {
				return mode;
			}
		}
		// A code that no mode has gives null.
		return null;
	}
}
