package unnamed;

import net.runelite.rs.api.RSNPCComposition;

/**
 * A non-player character in a world view: its definition, the overrides, overlays, name and head
 * icon that the server sets on it, and its moves along the tile path.
 */
public class Renderable extends ActorHooks {
	public static int overrideCounter;
	public static int secondaryOverrideCounter;
	public ObjectDefinition definition;
	public int forceMoveDirection;
	public int headIcon = -1;
	public int lastUpdateCycle;
	public boolean linkedFlag;
	public int linkedIndex;
	public int linkedValue;
	public String nameOverride;
	public short[] overlayColors;
	public int[] overlayIds;
	public NpcOverrideData overrides;
	public NpcOverrideData secondaryOverrides;
	public int statusValue;

	/**
	 * Empties the caches of npc definitions and npc models.
	 */
	static void clearCache(byte dummy) {
		// Both caches are cleared together.
		ObjectDefinition.primaryCache.clear();
		ObjectDefinition.secondaryCache.clear();
	}

	/**
	 * Whether the npc has a definition and so can be drawn.
	 */
	boolean isVisible(int dummy) {
		return this.definition != null;
	}

	/** The model last posed, kept while the definition, sequence and frame stay, and its key. */
	ModelData2 posedModel;
	ObjectDefinition posedDefinition;
	long posedFrame;

	/**
	 * The npc's model, posed by the frame of the sequence that the server set on it once its delay
	 * is over, else of its movement sequence; the same model while they do not change, so that
	 * the screen box of its last drawing stays with it.
	 */
	@Override
	protected ModelData2 getChild(int dummy) {
		if (this.definition == null) {
			return null;
		}
		int id = this.shownSequence();
		int shown = this.shownFrame();
		// The sequence id goes in the high 32 bits and the frame in the low 32, so a change to
		// either gives a new key.
		long frame = (long) id << 32 | shown;
		// The posed model is rebuilt when the definition object is replaced or the sequence or
		// frame changes. Otherwise the same instance returns.
		if (this.posedModel == null || this.posedDefinition != this.definition || this.posedFrame != frame) {
			// Sequence id -1 means none, so the definition poses the model without an animation.
			this.posedModel = this.definition.getModel(id == -1 ? null : AnimationLoader.load(id, -1651520514), shown);
			this.posedDefinition = this.definition;
			this.posedFrame = frame;
		}
		return this.posedModel;
	}

	/**
	 * Hook for the host, called before the npc takes a new definition.
	 */
	public void onDefinitionChanged(RSNPCComposition composition) {
	}

	/**
	 * The overrides set on the npc: the primary ones, else the secondary ones, else null.
	 */
	NpcOverrideData getOverride(int dummy) {
		// The primary overrides win whenever both are set.
		return this.overrides != null ? this.overrides : this.secondaryOverrides;
	}

	void setOverrides(NpcOverrideData overrides, byte dummy) {
		this.overrides = overrides;
	}

	void clearOverrides(int dummy) {
		this.overrides = null;
	}

	void setSecondaryOverrides(NpcOverrideData overrides, int dummy) {
		this.secondaryOverrides = overrides;
	}

	void clearSecondaryOverrides(int dummy) {
		this.secondaryOverrides = null;
	}

	/**
	 * Sets the eight overlay slots: ids (-1 for none) and their colours.
	 */
	void setOverlays(int[] ids, short[] colors, int dummy) {
		this.overlayIds = ids;
		this.overlayColors = colors;
	}

	void clearOverlays(int dummy) {
		this.overlayIds = null;
		this.overlayColors = null;
	}

	void setHeadIcon(int icon, int dummy) {
		this.headIcon = icon;
	}

	void setNameOverride(String name, short dummy) {
		this.nameOverride = name;
	}

	/**
	 * Adds one step in direction dir (0 north-west, 1 north, 2 north-east, 3 west, 4 east,
	 * 5 south-west, 6 south, 7 south-east) at the given speed to the front of the path.
	 */
	void moveInDirection(int dir, PackedValue speed, int dummy) {
		int tileX = this.pathX[0];
		int tileY = this.pathY[0];
		// Directions 0, 3 and 5 step west, and 2, 4 and 7 step east. Directions 1 and 6 keep x.
		// For example, direction 2 from (10, 10) gives (11, 11).
		if (dir == 0 || dir == 3 || dir == 5) {
			--tileX;
		} else if (dir == 2 || dir == 4 || dir == 7) {
			++tileX;
		}
		// Directions 0 to 2 step north and 5 to 7 step south. Directions 3 and 4 keep y.
		if (dir <= 2) {
			++tileY;
		} else if (dir >= 5) {
			--tileY;
		}
		this.addStep(tileX, tileY, speed);
	}

	/**
	 * Moves the npc to the tile: a short move within 8 tiles is walked as a step unless
	 * teleported is set; otherwise the path is cut to that tile and the fine position set to it.
	 */
	void setPosition(int tileX, int tileY, boolean teleported, byte dummy) {
		if (!teleported) {
			int dx = tileX - this.pathX[0];
			int dy = tileY - this.pathY[0];
			// A move of up to 8 tiles on both axes is walked as one step at speed ONE.
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				this.addStep(tileX, tileY, PackedValue.ONE);
				return;
			}
		}
		// The path and its step counters are cleared, so no earlier step is walked after the jump.
		this.pathLength = 0;
		this.queuedSequenceSteps = 0;
		this.catchUpSteps = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		// size is stored multiplied, and half is size * 64, the centre of the footprint in
		// 128-unit tiles. A size-1 npc on tile 3 sits at 448, a size-2 one at 512.
		int half = this.size * -1018240139 * 64;
		// x and y are stored multiplied, each with its own factor.
		this.x = (tileX * 128 + half) * 1064894841;
		this.y = (tileY * 128 + half) * -1889274203;
	}

	void addStep(int tileX, int tileY, PackedValue speed) {
		// pathLength is stored multiplied and stops at 9. The newest step goes to index 0, so the
		// path arrays need 10 slots. Once the path is full, the entry at index 9 is overwritten
		// and the oldest step is dropped.
		int length = this.pathLength * -1820678361;
		if (length < 9) {
			++length;
			this.pathLength = length * 1283348631;
		}
		for (int step = length; step > 0; --step) {
			this.pathX[step] = this.pathX[step - 1];
			this.pathY[step] = this.pathY[step - 1];
			this.pathSpeeds[step] = this.pathSpeeds[step - 1];
		}
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.pathSpeeds[0] = speed;
	}
}
