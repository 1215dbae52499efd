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
	 * Takes a new look: each equipment slot holds a worn item id plus one, or 0 when it is empty;
	 * gender is 0 for male and 1 for female; npcId is the character shown instead, or -1. Null
	 * equipment empties every slot.
	 */
	public void update(int[] equipment, RSPlayerCompositionColorTextureOverride[] overrides, int[] bodyColors, int gender, int npcId, byte dummy) {
		this.equipment = equipment == null ? new int[12] : equipment.clone();
		this.overrides = overrides;
		this.bodyColors = bodyColors == null ? new int[5] : bodyColors.clone();
		this.count = gender * 397497631;
		this.npcTransformId = npcId;
		this.updateHash();
	}

	/**
	 * Works out the digest of the look, which changes whenever the equipment, the colours, the
	 * gender or the character shown change.
	 */
	void updateHash() {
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
		return (int) (this.hash ^ this.hash >>> 32);
	}

	/**
	 * The player's model: the models of the worn items put together, posed at frame of the
	 * sequence (the second sequence when given, else the first); null when nothing worn has a
	 * model.
	 */
	public ModelData2 getModel(UiStateHolder sequence, int frame, UiStateHolder secondSequence, int secondFrame, short dummy) {
		if (this.cachedModel == null || this.cachedHash != this.hash) {
			ModelData2 model = null;
			for (int slot = 0; slot < this.equipment.length; ++slot) {
				int itemId = this.equipment[slot] - 1;
				if (itemId < 0) {
					continue;
				}
				ModelData2 part = Position.loadDefinition(itemId, 0).getModel(1, (byte) 0);
				if (part != null) {
					model = model == null ? part.copy(true) : merge(model, part);
				}
			}
			this.cachedModel = model;
			this.cachedHash = this.hash;
		}
		if (this.cachedModel == null) {
			return null;
		}
		if (secondSequence != null) {
			return secondSequence.animate(this.cachedModel, secondFrame, 0);
		}
		if (sequence != null) {
			return sequence.animate(this.cachedModel, frame, 0);
		}
		return this.cachedModel.copy(true);
	}

	/**
	 * One model holding the vertices and faces of both.
	 */
	static ModelData2 merge(ModelData2 first, ModelData2 second) {
		ModelData2 model = new ModelData2();
		int vertices = first.vertexCount + second.vertexCount;
		model.vertexCount = vertices;
		model.verticesX = new int[vertices];
		model.verticesY = new int[vertices];
		model.verticesZ = new int[vertices];
		System.arraycopy(first.verticesX, 0, model.verticesX, 0, first.vertexCount);
		System.arraycopy(first.verticesY, 0, model.verticesY, 0, first.vertexCount);
		System.arraycopy(first.verticesZ, 0, model.verticesZ, 0, first.vertexCount);
		System.arraycopy(second.verticesX, 0, model.verticesX, first.vertexCount, second.vertexCount);
		System.arraycopy(second.verticesY, 0, model.verticesY, first.vertexCount, second.vertexCount);
		System.arraycopy(second.verticesZ, 0, model.verticesZ, first.vertexCount, second.vertexCount);
		int firstFaces = first.indicesA == null ? 0 : first.indicesA.length;
		int secondFaces = second.indicesA == null ? 0 : second.indicesA.length;
		int faces = firstFaces + secondFaces;
		model.indicesA = new int[faces];
		model.indicesB = new int[faces];
		model.indicesC = new int[faces];
		model.faceColorsA = new int[faces];
		model.faceColorsB = new int[faces];
		model.faceColorsC = new int[faces];
		boolean textured = first.faceTextures != null || second.faceTextures != null;
		if (textured) {
			model.faceTextures = new int[faces];
			java.util.Arrays.fill(model.faceTextures, -1);
		}
		for (int face = 0; face < faces; ++face) {
			ModelData2 from = face < firstFaces ? first : second;
			int index = face < firstFaces ? face : face - firstFaces;
			int offset = face < firstFaces ? 0 : first.vertexCount;
			model.indicesA[face] = from.indicesA[index] + offset;
			model.indicesB[face] = from.indicesB[index] + offset;
			model.indicesC[face] = from.indicesC[index] + offset;
			model.faceColorsA[face] = from.faceColorsA == null ? 0 : from.faceColorsA[index];
			model.faceColorsB[face] = from.faceColorsB == null ? model.faceColorsA[face] : from.faceColorsB[index];
			model.faceColorsC[face] = from.faceColorsC == null ? model.faceColorsA[face] : from.faceColorsC[index];
			if (textured && from.faceTextures != null) {
				model.faceTextures[face] = from.faceTextures[index];
			}
		}
		return model;
	}
}
