package unnamed;

import java.awt.Rectangle;
import java.awt.Shape;
import net.runelite.rs.api.RSModel;

/**
 * A 3D model ready to be drawn; the same model as ModelData under the name the entities use.
 */
public class ModelData2 extends ModelData implements RSModel {
	public int height;
	public int modelHeight;
	public int vertexCount;
	public int[] verticesX;
	public int[] verticesY;
	public int[] verticesZ;
	/** Each vertex's group, which the frames of an animation move; null when the model has none. */
	public int[] vertexGroups;
	/** The point that the frame's rotations and scalings turn about, set by its type-0 entries. */
	int originX;
	int originY;
	int originZ;

	/**
	 * A copy with its own vertex positions, so that it can be scaled and rotated; the faces are
	 * shared with this model.
	 */
	ModelData2 copy(boolean shareFaces) {
		ModelData2 model = new ModelData2();
		model.vertexCount = this.vertexCount;
		// Cloned so that scaling, posing or turning the copy leaves this model's vertices as they
		// were; a null array stays null.
		model.verticesX = this.verticesX == null ? null : this.verticesX.clone();
		model.verticesY = this.verticesY == null ? null : this.verticesY.clone();
		model.verticesZ = this.verticesZ == null ? null : this.verticesZ.clone();
		// Shared with this model; the shown code only reads the groups and never writes them.
		model.vertexGroups = this.vertexGroups;
		model.indicesA = this.indicesA;
		model.indicesB = this.indicesB;
		model.indicesC = this.indicesC;
		model.faceColorsA = this.faceColorsA;
		model.faceColorsB = this.faceColorsB;
		model.faceColorsC = this.faceColorsC;
		model.faceTextures = this.faceTextures;
		model.flatMapped = this.flatMapped;
		model.extraData = this.extraData;
		model.height = this.height;
		model.modelHeight = this.modelHeight;
		return model;
	}

	/**
	 * Poses the model by a frame: each of the frame's entries moves the vertices of the skeleton
	 * groups that its bone lists, by the bone's type.
	 */
	void animate(Animation2 frame) {
		// Without a frame or vertex groups, the model is left as it is.
		if (frame == null || this.vertexGroups == null) {
			return;
		}
		for (int i = 0; i < frame.transformCount; ++i) {
			// This entry holds the bone's index, not a type; the type and the group list come from
			// the skeleton.
			int bone = frame.transformTypes[i];
			// Entries run in order, so a type-0 entry must come before the turns and scalings that
			// use its origin.
			this.transform(frame.skeleton.types[bone], frame.skeleton.list[bone], frame.translatorX[i], frame.translatorY[i], frame.translatorZ[i]);
		}
	}

	/**
	 * Poses the model by the bones of a skeletal animation, as they were last posed: each vertex
	 * is moved by the pose matrix of the bone that its group names; a group past the bones stays.
	 */
	void pose(NodeArray bones, int base) {
		if (this.vertexGroups == null) {
			return;
		}
		// One buffer is reused for every vertex.
		float[] point = new float[3];
		for (int v = 0; v < this.vertexCount; ++v) {
			// A group with no bone gives null, and that vertex keeps its place.
			ModelFrames bone = bones.getElement(this.vertexGroups[v]);
			if (bone != null) {
				bone.getPoseAt(base).transformPoint2(this.verticesX[v], this.verticesY[v], this.verticesZ[v], point);
				// Posing writes the vertices in place, rounded to the nearest integer (10.5
				// becomes 11), so pose a copy to keep the rest shape.
				this.verticesX[v] = Math.round(point[0]);
				this.verticesY[v] = Math.round(point[1]);
				this.verticesZ[v] = Math.round(point[2]);
			}
		}
	}

	/**
	 * Moves the vertices of the groups: type 0 sets the origin to their centre moved by dx, dy,
	 * dz; 1 moves them by dx, dy, dz; 2 turns them about the origin by dz, dx and dy (256ths of a
	 * turn) about the z, x and y axes; 3 scales them from the origin by dx, dy, dz in 128ths.
	 */
	void transform(int type, int[] groups, int dx, int dy, int dz) {
		if (type == 0) {
			// The origin is the integer mean of the groups' vertices plus the offset. For example,
			// x of 10 and 21 gives 31 / 2 = 15, and with dx 5 the origin x is 20.
			int count = 0;
			this.originX = 0;
			this.originY = 0;
			this.originZ = 0;
			for (int v = 0; v < this.vertexCount; ++v) {
				if (contains(groups, this.vertexGroups[v])) {
					this.originX += this.verticesX[v];
					this.originY += this.verticesY[v];
					this.originZ += this.verticesZ[v];
					++count;
				}
			}
			// When no vertex is in the groups, the origin is just dx, dy and dz.
			if (count > 0) {
				this.originX /= count;
				this.originY /= count;
				this.originZ /= count;
			}
			this.originX += dx;
			this.originY += dy;
			this.originZ += dz;
			return;
		}
		// The other types touch only vertices in the groups; an unknown type moves nothing.
		for (int v = 0; v < this.vertexCount; ++v) {
			if (!contains(groups, this.vertexGroups[v])) {
				continue;
			}
			if (type == 1) {
				this.verticesX[v] += dx;
				this.verticesY[v] += dy;
				this.verticesZ[v] += dz;
			} else if (type == 2) {
				int x = this.verticesX[v] - this.originX;
				int y = this.verticesY[v] - this.originY;
				int z = this.verticesZ[v] - this.originZ;
				// Each angle is taken in 256ths of a turn and scaled by 8 into the 2048-entry
				// tables, so 64 (a quarter turn) becomes 512. The mask wraps the angle, so 256
				// means no turn and -1 means 255.
				int roll = (dz & 255) * 8;
				int pitch = (dx & 255) * 8;
				int yaw = (dy & 255) * 8;
				int t;
				if (roll != 0) {
					// The table values are scaled by 65536, and the shift by 16 brings the product
					// back to model units. The turns go roll, then pitch, then yaw; another order
					// would give another pose.
					t = y * SoftwareRasterizer3D.sinTable[roll] + x * SoftwareRasterizer3D.cosTable[roll] >> 16;
					y = y * SoftwareRasterizer3D.cosTable[roll] - x * SoftwareRasterizer3D.sinTable[roll] >> 16;
					x = t;
				}
				if (pitch != 0) {
					t = y * SoftwareRasterizer3D.cosTable[pitch] - z * SoftwareRasterizer3D.sinTable[pitch] >> 16;
					z = y * SoftwareRasterizer3D.sinTable[pitch] + z * SoftwareRasterizer3D.cosTable[pitch] >> 16;
					y = t;
				}
				if (yaw != 0) {
					t = z * SoftwareRasterizer3D.sinTable[yaw] + x * SoftwareRasterizer3D.cosTable[yaw] >> 16;
					z = z * SoftwareRasterizer3D.cosTable[yaw] - x * SoftwareRasterizer3D.sinTable[yaw] >> 16;
					x = t;
				}
				this.verticesX[v] = x + this.originX;
				this.verticesY[v] = y + this.originY;
				this.verticesZ[v] = z + this.originZ;
			} else if (type == 3) {
				// Scaling is in 128ths about the origin: 128 keeps a vertex in place, and with
				// origin 0, x 100 and dx 64 the new x is 50. Integer division truncates toward
				// zero.
				this.verticesX[v] = (this.verticesX[v] - this.originX) * dx / 128 + this.originX;
				this.verticesY[v] = (this.verticesY[v] - this.originY) * dy / 128 + this.originY;
				this.verticesZ[v] = (this.verticesZ[v] - this.originZ) * dz / 128 + this.originZ;
			}
		}
	}

	/**
	 * A linear scan; an empty array gives false.
	 */
	static boolean contains(int[] values, int value) {
		for (int each : values) {
			if (each == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns the model a quarter turn about the vertical axis.
	 */
	void rotate90() {
		// (x, z) becomes (z, -x), so (10, 3) goes to (3, -10); four calls bring the model back.
		for (int i = 0; i < this.vertexCount; ++i) {
			int x = this.verticesX[i];
			this.verticesX[i] = this.verticesZ[i];
			this.verticesZ[i] = -x;
		}
	}

	/**
	 * Scales each axis by its factor in 128ths.
	 */
	void scale(int scaleX, int scaleY, int scaleZ) {
		// Scales about the model's own origin, not a group origin; -3 * 64 / 128 truncates to -1.
		for (int i = 0; i < this.vertexCount; ++i) {
			this.verticesX[i] = this.verticesX[i] * scaleX / 128;
			this.verticesY[i] = this.verticesY[i] * scaleY / 128;
			this.verticesZ[i] = this.verticesZ[i] * scaleZ / 128;
		}
	}

	/**
	 * Sets the height, how far the highest vertex rises above the origin (y grows downwards).
	 */
	void calculateBounds() {
		// Starts at 0, so a model lying wholly below its origin gets a height of 0.
		int top = 0;
		for (int i = 0; i < this.vertexCount; ++i) {
			if (-this.verticesY[i] > top) {
				top = -this.verticesY[i];
			}
		}
		this.height = top * -651320359;
		this.modelHeight = top * -651320359;
	}

	/**
	 * Works out the height again; a model drawn for an item icon starts from here.
	 */
	void reset() {
		this.calculateBounds();
	}

	/**
	 * The widest horizontal extent of the model, across x or z.
	 */
	int getModelSize() {
		// The bounds start at 0, so the extent always takes in the origin: x running from 10 to 30
		// gives 30, not 20. An empty model gives 0.
		int minX = 0, maxX = 0, minZ = 0, maxZ = 0;
		for (int i = 0; i < this.vertexCount; ++i) {
			minX = Math.min(minX, this.verticesX[i]);
			maxX = Math.max(maxX, this.verticesX[i]);
			minZ = Math.min(minZ, this.verticesZ[i]);
			maxZ = Math.max(maxZ, this.verticesZ[i]);
		}
		return Math.max(maxX - minX, maxZ - minZ);
	}

	/**
	 * A model drawn as a renderable is its own model.
	 */
	protected ModelData2 getChild(int dummy) {
		return this;
	}

	/**
	 * Draws the model for an item icon; the same as draw with the angles and offset given.
	 */
	void setTransform(int orientation, int yaw, int roll, int pitch, int x, int y, int z) {
		this.draw(orientation, yaw, roll, pitch, x, y, z);
	}

	/**
	 * Draws the model turned by yaw, roll and pitch (2048ths of a turn) and moved by x, y and z
	 * from the camera, in perspective about the rasterizer's centre.
	 */
	void draw(int orientation, int yaw, int roll, int pitch, int x, int y, int z) {
		this.drawRotated(orientation, yaw, roll, pitch, x, y, z, 0);
	}

	/**
	 * As draw, but without perspective: the model is scaled as if it stood at the distance zoom.
	 */
	void drawOrthographic(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
		this.drawRotated(orientation, yaw, roll, pitch, x, y, z, zoom);
	}

	/**
	 * Draws the model turned by orientation about its vertical axis, at x, y and z from the camera,
	 * seen through the camera's pitch and yaw given as sines and cosines scaled by 65536.
	 */
	void draw(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag) {
		int[] px = new int[this.vertexCount];
		int[] py = new int[this.vertexCount];
		int[] pz = new int[this.vertexCount];
		// The mask wraps any orientation into the 2048-entry tables.
		int orientSin = SoftwareRasterizer3D.sinTable[orientation & 2047];
		int orientCos = SoftwareRasterizer3D.cosTable[orientation & 2047];
		for (int i = 0; i < this.vertexCount; ++i) {
			int vx = this.verticesX[i];
			int vy = this.verticesY[i];
			int vz = this.verticesZ[i];
			if (orientation != 0) {
				int t = vz * orientSin + vx * orientCos >> 16;
				vz = vz * orientCos - vx * orientSin >> 16;
				vx = t;
			}
			// The offset is added after the model's own turn, so the model turns about its own
			// origin. The camera's yaw and then its pitch come after that.
			vx += x;
			vy += y;
			vz += z;
			int t = vz * yawSin + vx * yawCos >> 16;
			vz = vz * yawCos - vx * yawSin >> 16;
			vx = t;
			t = vy * pitchCos - vz * pitchSin >> 16;
			vz = vy * pitchSin + vz * pitchCos >> 16;
			px[i] = vx;
			py[i] = t;
			pz[i] = vz;
		}
		this.project(px, py, pz, 0);
	}

	/**
	 * Draws the model with the transform applied to each vertex after it is turned by orientation
	 * and moved by x, y and z.
	 */
	void applyTransformChild(int orientation, Matrix4 transform, int x, int y, int z, long tag) {
		float[] m = transform.elements;
		int[] px = new int[this.vertexCount];
		int[] py = new int[this.vertexCount];
		int[] pz = new int[this.vertexCount];
		int orientSin = SoftwareRasterizer3D.sinTable[orientation & 2047];
		int orientCos = SoftwareRasterizer3D.cosTable[orientation & 2047];
		for (int i = 0; i < this.vertexCount; ++i) {
			int vx = this.verticesX[i];
			int vz = this.verticesZ[i];
			if (orientation != 0) {
				int t = vz * orientSin + vx * orientCos >> 16;
				vz = vz * orientCos - vx * orientSin >> 16;
				vx = t;
			}
			// Here the transform works in floats; the int cast truncates toward zero.
			float fx = vx + x;
			float fy = this.verticesY[i] + y;
			float fz = vz + z;
			// The matrix is read column by column, with m[12], m[13] and m[14] as the translation.
			px[i] = (int) (m[0] * fx + m[4] * fy + m[8] * fz + m[12]);
			py[i] = (int) (m[1] * fx + m[5] * fy + m[9] * fz + m[13]);
			pz[i] = (int) (m[2] * fx + m[6] * fy + m[10] * fz + m[14]);
		}
		this.project(px, py, pz, 0);
	}

	/**
	 * The screen box that the model covered when last drawn; empty before it is drawn.
	 */
	@Override
	public Shape getConvexHull(int localX, int localY, int orientation, int tileHeight) {
		// Returns a copy, so callers cannot change the stored bounds; the arguments are not used.
		return new Rectangle(this.lastBounds);
	}

	private final Rectangle lastBounds = new Rectangle();

	private void drawRotated(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
		int[] px = new int[this.vertexCount];
		int[] py = new int[this.vertexCount];
		int[] pz = new int[this.vertexCount];
		int[] sin = SoftwareRasterizer3D.sinTable;
		int[] cos = SoftwareRasterizer3D.cosTable;
		for (int i = 0; i < this.vertexCount; ++i) {
			int vx = this.verticesX[i];
			int vy = this.verticesY[i];
			int vz = this.verticesZ[i];
			int t;
			// The turns go roll, yaw, then pitch about the model's origin, and the offset is added
			// last. Each angle is masked into the tables.
			if (roll != 0) {
				t = vy * sin[roll & 2047] + vx * cos[roll & 2047] >> 16;
				vy = vy * cos[roll & 2047] - vx * sin[roll & 2047] >> 16;
				vx = t;
			}
			if (yaw != 0) {
				t = vz * sin[yaw & 2047] + vx * cos[yaw & 2047] >> 16;
				vz = vz * cos[yaw & 2047] - vx * sin[yaw & 2047] >> 16;
				vx = t;
			}
			if (pitch != 0) {
				t = vy * cos[pitch & 2047] - vz * sin[pitch & 2047] >> 16;
				vz = vy * sin[pitch & 2047] + vz * cos[pitch & 2047] >> 16;
				vy = t;
			}
			px[i] = vx + x;
			py[i] = vy + y;
			pz[i] = vz + z;
		}
		this.project(px, py, pz, zoom);
	}

	/**
	 * Projects the camera-space vertices about the rasterizer's centre (in perspective, or at the
	 * fixed distance when it is not 0) and fills the faces from the farthest to the nearest; a
	 * face with a vertex behind the near plane is left out.
	 */
	private void project(int[] px, int[] py, int[] pz, int distance) {
		RasterClipper view = SoftwareRasterizer3D.state;
		// Without rasterizer state, the centre is (0, 0) and the zoom is 512. A zoom of 0 is also
		// taken as 512.
		int centerX = view == null ? 0 : view.clipMidX;
		int centerY = view == null ? 0 : view.clipMidY;
		int zoom = view == null || view.zoom == 0 ? 512 : view.zoom;
		int[] sx = new int[this.vertexCount];
		int[] sy = new int[this.vertexCount];
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
		for (int i = 0; i < this.vertexCount; ++i) {
			// With a fixed distance, every vertex uses the same depth, so the test below then
			// drops all of them or none.
			int depth = distance != 0 ? distance : pz[i];
			// A vertex nearer than 50 is not projected: its screen position stays 0 and it is left
			// out of the bounds.
			if (depth < 50) {
				continue;
			}
			// With px 100, zoom 512 and depth 256, the vertex lands 200 pixels right of the
			// centre.
			sx[i] = centerX + px[i] * zoom / depth;
			sy[i] = centerY + py[i] * zoom / depth;
			minX = Math.min(minX, sx[i]);
			maxX = Math.max(maxX, sx[i]);
			minY = Math.min(minY, sy[i]);
			maxY = Math.max(maxY, sy[i]);
		}
		// When no vertex was projected, the bounds are (0, 0, 0, 0).
		this.lastBounds.setBounds(minX > maxX ? 0 : minX, minY > maxY ? 0 : minY, minX > maxX ? 0 : maxX - minX, minY > maxY ? 0 : maxY - minY);
		if (this.indicesA == null) {
			return;
		}
		int faces = this.indicesA.length;
		Integer[] order = new Integer[faces];
		for (int f = 0; f < faces; ++f) {
			order[f] = f;
		}
		// Faces are sorted by the sum of their three depths, largest first, so the nearer faces
		// are painted over the farther. The object sort is stable, so faces of equal depth keep
		// their index order.
		java.util.Arrays.sort(order, (a, b) -> (pz[this.indicesA[b]] + pz[this.indicesB[b]] + pz[this.indicesC[b]]) - (pz[this.indicesA[a]] + pz[this.indicesB[a]] + pz[this.indicesC[a]]));
		for (int f : order) {
			int a = this.indicesA[f];
			int b = this.indicesB[f];
			int c = this.indicesC[f];
			// Only in perspective is a face with a near vertex skipped.
			if (distance == 0 && (pz[a] < 50 || pz[b] < 50 || pz[c] < 50)) {
				continue;
			}
			int colorA = this.faceColorsA == null ? 0 : this.faceColorsA[f];
			// -1 in the B or C colour gives a flat face in colour A.
			int colorB = this.faceColorsB == null || this.faceColorsB[f] == -1 ? colorA : this.faceColorsB[f];
			int colorC = this.faceColorsC == null || this.faceColorsC[f] == -1 ? colorA : this.faceColorsC[f];
			// -2 hides the face. When there are no C colours, colour C is colour A, so an A of -2
			// hides the face too.
			if (colorC == -2) {
				continue;
			}
			SoftwareRasterizer3D.drawFlatA(sy[a], sy[b], sy[c], sx[a], sx[b], sx[c], pz[a], pz[b], pz[c], colorA, colorB, colorC);
		}
	}
}
