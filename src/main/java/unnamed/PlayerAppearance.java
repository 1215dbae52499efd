package unnamed;

import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

/**
 * How a player looks: the items worn in each equipment slot, the body colours, the gender and the
 * non-player character the player is shown as, and the model built from them.
 */
public class PlayerAppearance {
	public int[] equipment = new int[12];
	public RSPlayerCompositionColorTextureOverride[] overrides;
	public int[] bodyColors = new int[5];
	public int count;
	public int npcTransformId = -1;
	long hash;
	long cachedHash = -1L;
	ModelData2 cachedModel;

	/**
	 * The colours that a body colour replaces, by part (hair, torso, legs, feet, skin): a kit's
	 * model is made in the first colour of each part, and body colour n of the part gives it
	 * colour n of its row instead.
	 */
	static final short[][] BODY_COLORS = {
		{6 << 10 | 4 << 7 | 30, 0 << 10 | 0 << 7 | 10, 8 << 10 | 5 << 7 | 70, 0 << 10 | 4 << 7 | 40},
		{26 << 10 | 4 << 7 | 50, 0 << 10 | 5 << 7 | 40, 22 << 10 | 4 << 7 | 40, 10 << 10 | 5 << 7 | 60},
		{28 << 10 | 3 << 7 | 30, 8 << 10 | 3 << 7 | 40, 0 << 10 | 0 << 7 | 20, 30 << 10 | 3 << 7 | 40},
		{6 << 10 | 3 << 7 | 20, 0 << 10 | 0 << 7 | 15, 0 << 10 | 0 << 7 | 60},
		{6 << 10 | 3 << 7 | 70, 5 << 10 | 3 << 7 | 50, 4 << 10 | 3 << 7 | 30}};

	/**
	 * Takes a new look: each equipment slot holds 256 plus a kit id, 512 plus a worn item id, or
	 * 0 when it is empty; gender is 0 for male and 1 for female; npcId is the character shown
	 * instead, or -1. Null equipment gives each body part the first kit of the gender that a
	 * player may choose.
	 */
	public void update(int[] equipment, RSPlayerCompositionColorTextureOverride[] overrides, int[] bodyColors, int gender, int npcId, byte dummy) {
		if (equipment == null) {
			equipment = new int[12];
			// Only body parts 0 to 6 get a default kit. Slots 7 to 11 stay 0, meaning empty.
			for (int part = 0; part < 7; ++part) {
				PlayerNameCodec.resolveIndex(gender, equipment, part, (byte) 0);
			}
		}
		// The equipment and colours are copied, so a caller changing its own arrays later cannot
		// change the look without a new digest. overrides is kept by reference.
		this.equipment = equipment.clone();
		this.overrides = overrides;
		this.bodyColors = bodyColors == null ? new int[5] : bodyColors.clone();
		// Gender is stored multiplied in count, and updateHash reads it back with 1867769567.
		this.count = gender * 397497631;
		this.npcTransformId = npcId;
		// The digest must be redone on every update, because getModel rebuilds only when it
		// differs from cachedHash.
		this.updateHash();
	}

	/**
	 * Works out the digest of the look, which changes whenever the equipment, the colours, the
	 * gender or the character shown change.
	 */
	void updateHash() {
		// A base-31 polynomial that starts from the npc id, then covers the equipment slots, the
		// body colours and the gender, in that order.
		long digest = this.npcTransformId;
		for (int slot = 0; slot < this.equipment.length; ++slot) {
			digest = digest * 31L + this.equipment[slot];
		}
		for (int part = 0; part < this.bodyColors.length; ++part) {
			digest = digest * 31L + this.bodyColors[part];
		}
		this.hash = digest * 31L + this.count * 1867769567;
	}

	/**
	 * The digest of the look, as an int.
	 */
	public int getValue(byte dummy) {
		// Folds the 64-bit digest into 32 bits by xoring its two halves.
		return (int) (this.hash ^ this.hash >>> 32);
	}

	/**
	 * The player's model: the models of its kits and worn items put together and given its body
	 * colours, posed at frame of the sequence (the second sequence when given, else the first);
	 * null when nothing worn has a model.
	 */
	public ModelData2 getModel(UiStateHolder sequence, int frame, UiStateHolder secondSequence, int secondFrame, short dummy) {
		// A look that does not change reuses the built model. Any update that changes the digest
		// forces a rebuild.
		if (this.cachedModel == null || this.cachedHash != this.hash) {
			ModelBuilder model = null;
			for (int slot = 0; slot < this.equipment.length; ++slot) {
				int worn = this.equipment[slot];
				// 512 and up is an item, 256 to 511 is a kit, and anything below 256 adds nothing.
				ModelBuilder part = worn >= 512 ? Position.loadDefinition(worn - 512, 0).loadWornModel() : worn >= 256 ? ScriptDefinition.load(worn - 256).loadModel() : null;
				if (part != null) {
					model = model == null ? part : ModelBuilder.merge(model, part);
				}
			}
			for (int part = 0; model != null && part < BODY_COLORS.length; ++part) {
				int color = this.bodyColors[part];
				// Colour 0 keeps the kit's own colour. A colour past the end of its row is
				// ignored.
				if (color > 0 && color < BODY_COLORS[part].length) {
					model.addRecolor(BODY_COLORS[part][0], BODY_COLORS[part][color]);
				}
			}
			// cachedHash is set even when there is no model, so a look with nothing to show is not
			// rebuilt on every call.
			this.cachedModel = model == null ? null : model.build(64, 768, -50, -10, -50);
			this.cachedHash = this.hash;
		}
		if (this.cachedModel == null) {
			return null;
		}
		// The second sequence wins whenever both are given.
		if (secondSequence != null) {
			return secondSequence.animate(this.cachedModel, secondFrame, 0);
		}
		if (sequence != null) {
			return sequence.animate(this.cachedModel, frame, 0);
		}
		return this.cachedModel.copy(true);
	}
}
