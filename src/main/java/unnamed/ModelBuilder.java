package unnamed;

/**
 * An unlit model as the model archive holds it: vertices, triangle faces and their colours and
 * textures, which recolours and retextures change before build lights it into a ModelData2.
 */
public class ModelBuilder {
	int vertexCount;
	/**
	 * The arrays start empty rather than null, so a builder with no vertices can still be merged
	 * or built.
	 */
	int[] verticesX = new int[0];
	int[] verticesY = new int[0];
	int[] verticesZ = new int[0];
	int faceCount;
	int[] indicesA = new int[0];
	int[] indicesB = new int[0];
	int[] indicesC = new int[0];
	short[] faceColors = new short[0];
	/**
	 * Null means the model is untextured; addRetexture and build both check for this.
	 */
	short[] faceTextures;
	/**
	 * May be null when the file has no groups; merge then uses group 0.
	 */
	int[] vertexGroups;

	/**
	 * The model stored as the given file of the group, or null when the archive does not hold it.
	 * Its layout: the vertex count and the face count (shorts) and a byte, 1 when the faces have
	 * textures; per vertex its x, y and z (shorts, y grows downwards); per face its three vertex
	 * indices (shorts); per face its colour (short, hue << 10 | saturation << 7 | lightness); then,
	 * with textures, per face its texture (short, -1 for none); then, when bit 2 of the byte is set,
	 * per vertex its group (byte), which the frames of an animation move.
	 */
	static ModelBuilder load(Archive archive, int group, int file) {
		byte[] data = archive.takeFile(group, file, (byte) 0);
		if (data == null) {
			return null;
		}
		Buffer buffer = new Buffer(data);
		ModelBuilder model = new ModelBuilder();
		// The counts are unsigned shorts, so each can be at most 65535.
		model.vertexCount = buffer.readUnsignedShort(0);
		model.faceCount = buffer.readUnsignedShort(0);
		int flags = buffer.readUnsignedByte(0);
		boolean textured = (flags & 1) != 0;
		model.verticesX = new int[model.vertexCount];
		model.verticesY = new int[model.vertexCount];
		model.verticesZ = new int[model.vertexCount];
		for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
			model.verticesX[vertex] = buffer.readShort(0);
			model.verticesY[vertex] = buffer.readShort(0);
			model.verticesZ[vertex] = buffer.readShort(0);
		}
		model.indicesA = new int[model.faceCount];
		model.indicesB = new int[model.faceCount];
		model.indicesC = new int[model.faceCount];
		for (int face = 0; face < model.faceCount; ++face) {
			model.indicesA[face] = buffer.readUnsignedShort(0);
			model.indicesB[face] = buffer.readUnsignedShort(0);
			model.indicesC[face] = buffer.readUnsignedShort(0);
		}
		model.faceColors = new short[model.faceCount];
		for (int face = 0; face < model.faceCount; ++face) {
			// The cast keeps all 16 bits; build masks with 0xffff to read them back unsigned.
			model.faceColors[face] = (short) buffer.readUnsignedShort(0);
		}
		if (textured) {
			model.faceTextures = new short[model.faceCount];
			for (int face = 0; face < model.faceCount; ++face) {
				// Read signed so that -1, meaning no texture, survives.
				model.faceTextures[face] = (short) buffer.readShort(0);
			}
		}
		// Flag value 2 adds one group byte per vertex.
		if ((flags & 2) != 0) {
			model.vertexGroups = new int[model.vertexCount];
			for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
				model.vertexGroups[vertex] = buffer.readUnsignedByte(0);
			}
		}
		return model;
	}

	/**
	 * One model of the parts' vertices and faces, in order; a part with no textures or groups
	 * gives its faces no texture and its vertices group 0.
	 */
	static ModelBuilder merge(ModelBuilder[] parts) {
		// A single part is returned itself, not a copy, so later recolours change that part.
		if (parts.length == 1) {
			return parts[0];
		}
		ModelBuilder model = new ModelBuilder();
		// An empty array gives a model with no vertices or faces.
		for (ModelBuilder part : parts) {
			model.vertexCount += part.vertexCount;
			model.faceCount += part.faceCount;
		}
		model.verticesX = new int[model.vertexCount];
		model.verticesY = new int[model.vertexCount];
		model.verticesZ = new int[model.vertexCount];
		// The merged model always has group and texture arrays, even when no part has them.
		model.vertexGroups = new int[model.vertexCount];
		model.indicesA = new int[model.faceCount];
		model.indicesB = new int[model.faceCount];
		model.indicesC = new int[model.faceCount];
		model.faceColors = new short[model.faceCount];
		model.faceTextures = new short[model.faceCount];
		int vertices = 0;
		int faces = 0;
		for (ModelBuilder part : parts) {
			System.arraycopy(part.verticesX, 0, model.verticesX, vertices, part.vertexCount);
			System.arraycopy(part.verticesY, 0, model.verticesY, vertices, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, model.verticesZ, vertices, part.vertexCount);
			if (part.vertexGroups != null) {
				System.arraycopy(part.vertexGroups, 0, model.vertexGroups, vertices, part.vertexCount);
			}
			for (int face = 0; face < part.faceCount; ++face) {
				// Indices shift past the earlier parts' vertices: after a 10-vertex part, vertex 0
				// becomes 10.
				model.indicesA[faces + face] = part.indicesA[face] + vertices;
				model.indicesB[faces + face] = part.indicesB[face] + vertices;
				model.indicesC[faces + face] = part.indicesC[face] + vertices;
				model.faceColors[faces + face] = part.faceColors[face];
				model.faceTextures[faces + face] = part.faceTextures == null ? -1 : part.faceTextures[face];
			}
			vertices += part.vertexCount;
			faces += part.faceCount;
		}
		return model;
	}

	/**
	 * One model holding the vertices and faces of both, the second's after the first's.
	 */
	static ModelBuilder merge(ModelBuilder first, ModelBuilder second) {
		return merge(new ModelBuilder[] {first, second});
	}

	/**
	 * Gives every face coloured from the colour to.
	 */
	void addRecolor(short from, short to) {
		for (int face = 0; face < this.faceCount; ++face) {
			// Matches exact colours only. Chained calls compose, so a then b then c recolours a to
			// c.
			if (this.faceColors[face] == from) {
				this.faceColors[face] = to;
			}
		}
	}

	/**
	 * Gives every face textured with from the texture to.
	 */
	void addRetexture(short from, short to) {
		// An untextured model ignores retextures.
		if (this.faceTextures == null) {
			return;
		}
		for (int face = 0; face < this.faceCount; ++face) {
			if (this.faceTextures[face] == from) {
				this.faceTextures[face] = to;
			}
		}
	}

	/**
	 * The drawable model, each face flat-lit: its colour's lightness scaled by ambient / 64,
	 * clamped to the colour's 7-bit range. contrast and the light direction are taken and ignored.
	 */
	ModelData2 build(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		ModelData2 model = new ModelData2();
		model.vertexCount = this.vertexCount;
		// Vertices are copied, so moving the built model's vertices leaves this builder alone.
		// Indices and groups are shared arrays.
		model.verticesX = this.verticesX.clone();
		model.verticesY = this.verticesY.clone();
		model.verticesZ = this.verticesZ.clone();
		model.indicesA = this.indicesA;
		model.indicesB = this.indicesB;
		model.indicesC = this.indicesC;
		model.vertexGroups = this.vertexGroups;
		model.faceColorsA = new int[this.faceCount];
		for (int face = 0; face < this.faceCount; ++face) {
			int hsl = this.faceColors[face] & 0xffff;
			// Lightness 100 at ambient 96 gives 150, which is clamped to 127. A negative ambient
			// clamps to 0.
			int lightness = Math.max(0, Math.min(127, (hsl & 127) * ambient / 64));
			// Hue and saturation bits are kept; only the lightness changes.
			model.faceColorsA[face] = (hsl & ~127) | lightness;
		}
		// All three corners share one array, giving flat faces; a write through one shows in all
		// three.
		model.faceColorsB = model.faceColorsA;
		model.faceColorsC = model.faceColorsA;
		if (this.faceTextures != null) {
			model.faceTextures = new int[this.faceCount];
			for (int face = 0; face < this.faceCount; ++face) {
				model.faceTextures[face] = this.faceTextures[face];
			}
		}
		return model;
	}
}
