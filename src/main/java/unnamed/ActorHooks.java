package unnamed;

/**
 * An actor in the scene, player or npc: its tile path, fine position, poses, animation, forced
 * move, effects, hitsplats and graphics, and the hooks through which the host hears of changes.
 */
public class ActorHooks extends Entity implements InteractiveActor {
	static LoginIdentity identity = new LoginIdentity();
	public int animation = 609145011;
	public int animationDelay;
	public int animationFrame;
	public int animationFrameCycle;
	public int animationLoopCount;
	public int catchUpSteps;
	public int crawlBackSequence;
	public int crawlLeftSequence;
	public int crawlRightSequence;
	public int crawlSequence;
	public int currentRotation;
	public int effectEndCycle;
	public int effectHue;
	public int effectLightness;
	public int effectSaturation;
	public int effectStartCycle;
	public int effectStrength;
	public int endX;
	public int endY;
	public int[] graphicHeights = new int[4];
	/**
	 * -1 in a slot means no graphic there.
	 */
	public int[] graphicIds = {-1, -1, -1, -1};
	public int[] graphicStartCycles = new int[4];
	/**
	 * Each bar is {type, start cycle, duration, start value, end value}.
	 */
	public java.util.ArrayList<int[]> healthBars = new java.util.ArrayList<>();
	public int hitsplatCount;
	public int[] hitsplatCycles = new int[4];
	public int[] hitsplatSecondTypes = new int[4];
	public int[] hitsplatSecondValues = new int[4];
	public int[] hitsplatTypes = new int[4];
	public int[] hitsplatValues = new int[4];
	public int idleAnimation;
	public int idleSequence;
	public int moveDirection;
	public int moveEndCycle;
	public int moveStartCycle;
	public int movementSequence = -1734659191;
	public int movementStep;
	public int orientation;
	public String overheadText;
	public int overheadTimer;
	public int pathLength;
	public PackedValue[] pathSpeeds = new PackedValue[10];
	public int[] pathX = new int[10];
	public int[] pathY = new int[10];
	public int plane;
	public int queuedSequenceSteps;
	public int runBackSequence;
	public int runLeftSequence;
	public int runRightSequence;
	public int runSequence;
	public int size;
	public int startX;
	public int startY;
	public int targetIndex;
	public int targetOrientation;
	public int turnLeftAnimation;
	public int turnSpeed;
	public int walkBackSequence;
	public int walkLeftSequence;
	public int walkRightSequence;
	public int walkSequence;
	public int x;
	public int y;

	/**
	 * The actor's tile coordinate in the view: its plane and the tile under its fine position.
	 */
	CoordGrid getCoord(ClientPlayer view, int dummy) {
		// Shifting by 7 turns fine units into tiles: 448 >> 7 is 3.
		return new CoordGrid(this.plane * 589043955, (this.x * -2138138423) >> 7, (this.y * -1494548179) >> 7);
	}

	/**
	 * Sets the index of the actor this one faces or follows; 16777215 or more means none.
	 */
	void setInteractTarget(int index, int dummy) {
		// The hook fires after the field is set, so a listener sees the new target.
		this.targetIndex = index * 426442443;
		this.interactingChanged(-1);
	}

	/**
	 * Shows graphic id in the given slot at the given height, from cycle startCycle.
	 */
	void addGraphic(int slot, int id, int height, int startCycle, int dummy) {
		// Slots outside 0 to 3 are ignored, and then no hook fires.
		if (slot < 0 || slot >= this.graphicIds.length) {
			return;
		}
		this.graphicIds[slot] = id;
		this.graphicHeights[slot] = height;
		this.graphicStartCycles[slot] = startCycle;
		this.spotAnimationChanged(-1);
	}

	/**
	 * Shows graphic id in slot 0, starting cycleOff cycles after cycle.
	 */
	void spotAnimateTimed(int id, int cycle, int height, int setting, int cycleOff, int start, int dummy) {
		this.addGraphic(0, id, height, cycle + cycleOff, -1170682826);
	}

	/**
	 * Shows graphic id in slot 0, starting at cycle cycleOff.
	 */
	void spotAnimate(int id, int height, int setting, int cycleOff, int dummy) {
		this.addGraphic(0, id, height, cycleOff, -1170682826);
	}

	/**
	 * Records a hitsplat of type and value (and an optional second type and value, -1 for none)
	 * that shows from cycle + delay; the oldest of the four slots is reused.
	 */
	void addHitsplat(int type, int value, int secondType, int secondValue, int cycle, int delay, int dummy) {
		// Slots are taken in turn by count: the fifth hitsplat (count 4) reuses slot 0 over the
		// first.
		int slot = this.hitsplatCount % this.hitsplatTypes.length;
		this.hitsplatTypes[slot] = type;
		this.hitsplatValues[slot] = value;
		this.hitsplatSecondTypes[slot] = secondType;
		this.hitsplatSecondValues[slot] = secondValue;
		this.hitsplatCycles[slot] = cycle + delay;
		++this.hitsplatCount;
	}

	void applyHitsplat(int type, int value, int secondType, int secondValue, int cycle, int delay, int dummy) {
		this.addHitsplat(type, value, secondType, secondValue, cycle, delay, dummy);
	}

	/**
	 * Shows a health bar of barType that goes from startValue to endValue over duration cycles,
	 * from cycle + delay; a bar of the same type is replaced.
	 */
	void addHealthBar(int barType, int cycle, int duration, int delay, int startValue, int endValue, int dummy) {
		// Removing first keeps at most one bar per type.
		this.removeHealthBar(barType, -1867246206);
		this.healthBars.add(new int[] {barType, cycle + delay, duration, startValue, endValue});
	}

	/**
	 * Removes the health bar of barType.
	 */
	void removeHealthBar(int barType, int dummy) {
		this.healthBars.removeIf(bar -> bar[0] == barType);
	}

	/** The frame of the movement sequence that the actor shows, and the cycles it has shown it. */
	public int movementFrame;
	public int movementFrameCycle;
	int shownMovementSequence = -1;

	/**
	 * Each client cycle the frame of the movement sequence moves on once its length has passed,
	 * after the last back to the first; a new movement sequence starts at its first frame. The
	 * sequence that the server set plays once after its delay, its frames moving on the same way.
	 * A skeletal sequence moves on a frame each cycle.
	 */
	void stepMovementFrame() {
		int animation = this.animation * 1400873349;
		// While the delay runs, the animation's frame does not move; each cycle lowers the delay.
		if (animation != -1 && this.animationDelay * -103666323 > 0) {
			this.animationDelay -= -1245977499;
		} else if (animation != -1) {
			UiStateHolder played = AnimationLoader.load(animation, -1651520514);
			int frame = this.animationFrame * -1043355907;
			// A skeletal animation moves a frame each cycle and ends once its last frame has
			// shown.
			if (played.usesSkeleton((short) 0)) {
				this.animationFrame = (frame + 1) * 1033119317;
				if (frame + 1 >= played.getFrameCount(0)) {
					this.animation = 609145011;
				}
			} else if (played.frameIds == null || frame >= played.frameIds.length) {
				this.animation = 609145011;
			} else if ((this.animationFrameCycle += 392021053) * 800977685 > played.frameLengths[frame]) {
				this.animationFrameCycle = 392021053;
				this.animationFrame = (frame + 1) * 1033119317;
				if (frame + 1 >= played.frameIds.length) {
					this.animation = 609145011;
				}
			}
		}
		int id = this.movementSequence * 590400839;
		// A changed movement sequence starts at frame 0, so an old frame index never runs past a
		// shorter sequence.
		if (id != this.shownMovementSequence) {
			this.shownMovementSequence = id;
			this.movementFrame = 0;
			this.movementFrameCycle = 0;
		}
		UiStateHolder sequence = id == -1 ? null : AnimationLoader.load(id, -1651520514);
		if (sequence != null && sequence.getFrameCount(0) > 0 && sequence.usesSkeleton((short) 0)) {
			// The modulo wraps after the last frame: frame 4 of 5 goes to 0.
			this.movementFrame = (this.movementFrame + 1) % sequence.getFrameCount(0);
			return;
		}
		// A missing or empty sequence is skipped, so frameLengths is never read.
		if (sequence == null || sequence.frameIds == null || sequence.frameIds.length == 0) {
			return;
		}
		// With a length of 3 the counter runs 1, 2, 3 on one frame, and at 4 the frame moves on
		// and the counter restarts at 1.
		if (++this.movementFrameCycle > sequence.frameLengths[this.movementFrame]) {
			this.movementFrameCycle = 1;
			this.movementFrame = (this.movementFrame + 1) % sequence.frameIds.length;
		}
	}

	/**
	 * The sequence that the actor shows: the one that the server set on it once its delay is
	 * over, else its movement sequence; -1 for none.
	 */
	int shownSequence() {
		// shownFrame must use the same test, so that the frame always belongs to the sequence
		// returned here.
		boolean played = this.animation * 1400873349 != -1 && this.animationDelay * -103666323 == 0;
		return played ? this.animation * 1400873349 : this.movementSequence * 590400839;
	}

	/**
	 * The frame of shownSequence that the actor shows.
	 */
	int shownFrame() {
		boolean played = this.animation * 1400873349 != -1 && this.animationDelay * -103666323 == 0;
		return played ? this.animationFrame * -1043355907 : this.movementFrame;
	}

	/**
	 * Hook for the host, called after the actor's animation changed.
	 */
	public void animationChanged(int index) {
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
	 * The logged-in user's identity.
	 */
	static LoginIdentity getInstance(int dummy) {
		return identity;
	}

	/**
	 * Script opcode 2708 for the component popped by the caller. No behaviour of this opcode is
	 * known to the client, so it comes back as unknown (2).
	 */
	static int pushWidgetInfo(ChatLine widget, short dummy) {
		return 2;
	}
}
