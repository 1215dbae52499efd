/*
 * Holds a 4×4 float matrix as a 16-element array laid out so that elements[r + 4*c] is row r,
 * column c, with the translation in elements 12 to 14, and changes or reads it in place. The
 * operations are identity, zero, scale and diagonal fills, copying, element-wise add,
 * multiplication, determinant and inverse, point transform and perspective projection, Euler-angle
 * extraction, and loading from a quaternion, a Transform, a Matrix42 or a PacketBuffer. Many
 * methods repeat another's body exactly. Some wrap it in a try block that rethrows any
 * RuntimeException through ExceptionWrapper.wrap with a short tag string, and some take an extra
 * argument that is either ignored or compared with a fixed constant to decide whether to throw
 * IllegalStateException. A static pool of spare instances, locked on the pool array, is sized by
 * the resetPool methods, filled by release and drained by the obtain methods, which reset a reused
 * matrix to identity before returning it.
 */
package unnamed;

import java.util.Arrays;

public final class Matrix4 {
	// The pool counters are kept in encoded form (multiplied by constants)
	static int poolCount;
	/**
	 * Shared stack of spare matrices. The resetPool methods replace this array with a new one, and
	 * the obtain and release methods synchronize on whichever array object is stored here when
	 * they enter.
	 */
	static Matrix4[] pool = new Matrix4[0];
	/**
	 * Set only by the resetPool methods from the requested size and read only in the release
	 * capacity test.
	 */
	static int poolCapacity;
	/**
	 * Sixteen floats, each column stored contiguously: transformPoint reads x from 0, 4, 8 and 12,
	 * so indices 12, 13 and 14 carry the translation and 3, 7, 11 and 15 form the bottom row used
	 * as the projective divisor.
	 */
	public float[] elements = new float[16];

	static final float EPSILON = 0.0001f;
	/**
	 * Shared instance built once by the no-argument constructor, so it starts as the identity.
	 * Because elements is public, a write through IDENTITY.elements changes the matrix every user
	 * of IDENTITY sees.
	 */
	public static final Matrix4 IDENTITY;
	static {
		// Runs before IDENTITY is created, so whatever Playable.initCache sets up is already in
		// place when the first Matrix4 is constructed here.
		Playable.initCache(100, (byte)-52);
		IDENTITY = new Matrix4();
	}

	static boolean poolEnabled;

	/**
	 * Writes 0 to all sixteen entries, including element 15, so the result is not an affine matrix
	 * and project would divide by zero on it.
	 */
	public void setZero() {
		elements[0] = 0.0f;
		elements[1] = 0.0f;
		elements[2] = 0.0f;
		elements[3] = 0.0f;

		elements[4] = 0.0f;
		elements[5] = 0.0f;
		elements[6] = 0.0f;
		elements[7] = 0.0f;

		elements[8] = 0.0f;
		elements[9] = 0.0f;
		elements[10] = 0.0f;
		elements[11] = 0.0f;

		elements[12] = 0.0f;
		elements[13] = 0.0f;
		elements[14] = 0.0f;
		elements[15] = 0.0f;
	}

	/**
	 * Starts every new instance as the identity: ones at 0, 5, 10 and 15 and zeros elsewhere.
	 */
	public Matrix4() {
		setIdentity((short)6638);
	}

	/**
	 * Builds a diagonal matrix where, unlike setScale, element 15 also takes a caller value. For
	 * example, (2, 3, 4, 1) scales x, y and z by 2, 3 and 4 and keeps w at 1.
	 */
	public void setDiagonal(final float x, final float y, final float z, final float w) {
		elements[0] = x;
		elements[1] = 0.0f;
		elements[2] = 0.0f;
		elements[3] = 0.0f;

		elements[4] = 0.0f;
		elements[5] = y;
		elements[6] = 0.0f;
		elements[7] = 0.0f;

		elements[8] = 0.0f;
		elements[9] = 0.0f;
		elements[10] = z;
		elements[11] = 0.0f;

		elements[12] = 0.0f;
		elements[13] = 0.0f;
		elements[14] = 0.0f;
		elements[15] = w;
	}

	/**
	 * Fills the new matrix straight from the buffer. The constant passed differs from the value
	 * readFrom rejects, so construction never hits that guard.
	 */
	public Matrix4(final PacketBuffer buffer, final boolean compressed) {
		readFrom(buffer, compressed, -722667138);
	}

	/**
	 * Loads the matrix from a PacketBuffer in one of two wire forms. The compressed form is six
	 * floats, three angles and three translation values, rebuilt through a Matrix42. The plain
	 * form is all sixteen entries in index order. Any RuntimeException, such as a buffer read
	 * failure, is rethrown through ExceptionWrapper.wrap.
	 */
	void readFrom(final PacketBuffer buffer, final boolean compressed, final int n) {
		try {
			if (compressed) {
				// In the compressed branch only, this exact value of n aborts before anything is
				// read. The plain branch ignores n.
				if (n == 1374124817) {
					throw new IllegalStateException();
				}

				// Each raw float passes through ZeroFirstComparator.toAngleValue and is applied to
				// a fresh Matrix42 in a fixed order: rotateZChecked, then rotateX, then
				// rotateXChecked. Reordering these calls changes both which stream value feeds
				// which rotation and the composed result.
				final Matrix42 instance = new Matrix42();
				instance.rotateZChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(-748988636), (byte)37), 715497630);
				instance.rotateX(ZeroFirstComparator.toAngleValue(buffer.readFloatA(97432831), (byte)6), -645634484);
				instance.rotateXChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(732369594), (byte)89), -2023894857);
				// Java evaluates the three reads left to right, so the fourth, fifth and sixth
				// floats of the record become the three translateChecked arguments in that order.
				instance.translateChecked(buffer.readFloatA(2091573128), buffer.readFloatA(78147470), buffer.readFloatA(1354397042), 931674506);
				// Every element is overwritten here. The bottom row becomes 0, 0, 0, 1, so any
				// earlier contents are discarded.
				setFromMatrix42(instance, -1479735113);
			} else {
				// Reads sixteen floats in storage order, so the first four floats on the wire are
				// column 0 (indices 0 to 3) and the last four are indices 12 to 15.
				for (int i = 0; i < 16; ++i) {
					this.elements[i] = buffer.readFloatB(-1521701333);
				}
			}
		}
		catch (RuntimeException ex) {
			// Wraps any runtime failure, including an empty or short buffer, with a tag naming
			// this method.
			throw ExceptionWrapper.wrap(ex, "qb.ae(" + ')');
		}
	}

	/**
	 * Returns three angles in a new array. Index 1 comes from -asin(element 2), and indices 0 and
	 * 2 come from atan2 over elements 6/10 and 1/0. When |element 2| reaches 0.999, a fixed
	 * fallback is used instead.
	 */
	float[] getEulerAngles(final int n) {
		try {
			final float[] eulerAngles = new float[3];
			// A NaN in element 2 fails this test and the one below, so it lands in the fallback
			// branch.
			if (this.elements[2] < 0.999) {
				// Throws only when n equals this constant and element 2 is below 0.999. The
				// fallback path never checks n.
				if (n == 494885402) {
					throw new IllegalStateException();
				}
				// Keeps element 2 inside ±0.999, so cos of angle 1 is at least sqrt(1 - 0.998001),
				// about 0.0447, and the divisions below stay finite.
				if (this.elements[2] > -0.999) {
					// Example: element 2 = 0.5 gives angle 1 = -asin(0.5) ≈ -0.5236 and cos ≈
					// 0.866.
					eulerAngles[1] = (float)-Math.asin(this.elements[2]);
					final double cos = Math.cos(eulerAngles[1]);
					// The cosine is positive here because asin returns values in [-π/2, π/2].
					// Dividing both atan2 arguments by it therefore leaves the angle unchanged
					// apart from rounding.
					eulerAngles[0] = (float)Math.atan2(this.elements[6] / cos, this.elements[10] / cos);
					eulerAngles[2] = (float)Math.atan2(this.elements[1] / cos, this.elements[0] / cos);
					return eulerAngles;
				}
			}
			// Near the ±1 limit, angle 0 is forced to 0 and the remaining rotation goes into angle
			// 2, read from elements 9 and 5.
			eulerAngles[0] = 0.0f;
			// atan2(-e2, 0) yields -π/2 for positive element 2 and +π/2 for negative. For example,
			// element 2 = 1 gives about -1.5708.
			eulerAngles[1] = (float)Math.atan2(-this.elements[2], 0.0);
			eulerAngles[2] = (float)Math.atan2(-this.elements[9], this.elements[5]);
			return eulerAngles;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ao(" + ')');
		}
	}

	/**
	 * Returns three angles in a new array. Index 0 comes from -asin(element 6), and indices 1 and
	 * 2 come from atan2 over elements 2/10 and 4/5. When angle 0 is within a hair of ±π/2, it
	 * falls back to using elements 1 and 0 for index 1 and sets index 2 to 0.
	 */
	public float[] getEulerAnglesXyz(final byte b) {
		try {
			final float[] array = new float[3];
			array[0] = (float)-Math.asin(this.elements[6]);
			// cos(asin(x)) = sqrt(1 - x²), so this test passes only while |element 6| < about
			// 0.9999875. Element 6 = 0.5, for instance, gives cos ≈ 0.866 and takes the normal
			// branch.
			if (Math.abs(Math.cos(array[0])) > 0.005) {
				// Any b of 1 or more throws on the normal branch. The callers in this class pass
				// negative bytes, so they never trip it.
				if (b >= 1) {
					throw new IllegalStateException();
				}
				final double n = this.elements[2];
				final double n2 = this.elements[10];
				final double n3 = this.elements[4];
				final double n4 = this.elements[5];
				array[1] = (float)Math.atan2(n, n2);
				array[2] = (float)Math.atan2(n3, n4);
			} else {
				// Degenerate case: with angle 0 at about ±π/2, index 1 takes the whole remaining
				// rotation from elements 1 and 0, and index 2 is fixed at 0.
				final double n5 = this.elements[1];
				final double n6 = this.elements[0];
				// The sign of element 6 decides the sign of the result. Element 6 = -1 uses
				// atan2(e1, e0) as is, and element 6 = 1 negates it. Only the negative case checks
				// b.
				if (this.elements[6] < 0.0f) {
					if (b >= 1) {
						throw new IllegalStateException();
					}
					array[1] = (float)Math.atan2(n5, n6);
				} else {
					array[1] = (float)-Math.atan2(n5, n6);
				}
				array[2] = 0.0f;
			}
			return array;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ac(" + ')');
		}
	}

	/**
	 * The short argument is unused; the constructor and the scale setters all pass the same
	 * constant.
	 */
	void setIdentity(final short n) {
		try {
			this.elements[0] = 1.0f;
			this.elements[1] = 0.0f;
			this.elements[2] = 0.0f;
			this.elements[3] = 0.0f;

			this.elements[4] = 0.0f;
			this.elements[5] = 1.0f;
			this.elements[6] = 0.0f;
			this.elements[7] = 0.0f;

			this.elements[8] = 0.0f;
			this.elements[9] = 0.0f;
			this.elements[10] = 1.0f;
			this.elements[11] = 0.0f;

			this.elements[12] = 0.0f;
			this.elements[13] = 0.0f;
			this.elements[14] = 0.0f;
			this.elements[15] = 1.0f;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.aj(" + ')');
		}
	}

	/**
	 * Same sixteen zero writes as setZero, with runtime failures wrapped and the byte ignored.
	 */
	public void clearMatrix(final byte b) {
		try {
			this.elements[0] = 0.0f;
			this.elements[1] = 0.0f;
			this.elements[2] = 0.0f;
			this.elements[3] = 0.0f;

			this.elements[4] = 0.0f;
			this.elements[5] = 0.0f;
			this.elements[6] = 0.0f;
			this.elements[7] = 0.0f;

			this.elements[8] = 0.0f;
			this.elements[9] = 0.0f;
			this.elements[10] = 0.0f;
			this.elements[11] = 0.0f;

			this.elements[12] = 0.0f;
			this.elements[13] = 0.0f;
			this.elements[14] = 0.0f;
			this.elements[15] = 0.0f;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.av(" + ')');
		}
	}

	/**
	 * Copies all sixteen floats from the argument. Passing this itself is harmless because
	 * System.arraycopy handles overlapping source and destination. A null argument becomes a
	 * NullPointerException that is then wrapped.
	 */
	public void copyFrom(final Matrix4 matrix4, final int n) {
		try {
			System.arraycopy(matrix4.elements, 0, this.elements, 0, 16);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.au(" + ')');
		}
	}

	/**
	 * Delegates to setScale with the same factor on all three axes. For example, 2 gives elements
	 * 0, 5 and 10 equal to 2 and element 15 equal to 1. The int argument is unused.
	 */
	public void setUniformScale(final float n, final int n2) {
		try {
			this.setScale(n, n, n, (byte)89);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.an(" + ')');
		}
	}

	/**
	 * Resets to identity first so that any earlier rotation, translation or projective entries are
	 * cleared, then writes the three factors on the diagonal while element 15 stays 1.
	 */
	public void setScale(final float n, final float n2, final float n3, final byte b) {
		try {
			this.setIdentity((short)6638);
			this.elements[0] = n;
			this.elements[5] = n2;
			this.elements[10] = n3;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.af(" + ')');
		}
	}

	/**
	 * Adds the argument's entries to this one index by index. A non-matching n throws on the very
	 * first pass of the loop, before any element changes, because elements always has sixteen
	 * entries.
	 */
	public void add(final Matrix4 matrix4, final int n) {
		try {
			int n2 = 0;
			while (n2 < this.elements.length) {
				// The guard sits inside the loop, so it runs sixteen times, but only the first
				// check can fail since n does not change.
				if (n != -393183661) {
					throw new IllegalStateException();
				}
				final float[] elements = this.elements;
				final int n3 = n2;
				elements[n3] += matrix4.elements[n2];
				++n2;
			}
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ai(" + ')');
		}
	}

	/**
	 * Replaces this with argument × this in the r + 4c layout, so this matrix's transform applies
	 * first and the argument's second. Each new element[4i + j] is the sum over k of this[4i + k]
	 * × arg[4k + j]. Example: this a translation by (5, 0, 0) and the argument a uniform scale of
	 * 2 give element 12 = 10 and element 0 = 2, mapping x to 2x + 10.
	 */
	public void multiply(final Matrix4 matrix4, final int i) {
		try {
			// All sixteen results are held in locals before any is written back. Writing earlier
			// would feed partly updated values into later sums, and the same holds when the
			// argument is this matrix itself.
			final float n = ((matrix4.elements[0] * this.elements[0] + matrix4.elements[4] * this.elements[1]) + this.elements[2] * matrix4.elements[8]) + matrix4.elements[12] * this.elements[3];
			final float n2 = matrix4.elements[9] * this.elements[2] + (this.elements[1] * matrix4.elements[5] + this.elements[0] * matrix4.elements[1]) + this.elements[3] * matrix4.elements[13];
			final float n3 = this.elements[3] * matrix4.elements[14] + (matrix4.elements[10] * this.elements[2] + (this.elements[1] * matrix4.elements[6] + this.elements[0] * matrix4.elements[2]));
			final float n4 = matrix4.elements[15] * this.elements[3] + (matrix4.elements[11] * this.elements[2] + (this.elements[1] * matrix4.elements[7] + this.elements[0] * matrix4.elements[3]));
			final float n5 = matrix4.elements[12] * this.elements[7] + (this.elements[5] * matrix4.elements[4] + this.elements[4] * matrix4.elements[0] + matrix4.elements[8] * this.elements[6]);
			final float n6 = this.elements[7] * matrix4.elements[13] + (matrix4.elements[9] * this.elements[6] + (this.elements[4] * matrix4.elements[1] + matrix4.elements[5] * this.elements[5]));
			final float n7 = this.elements[4] * matrix4.elements[2] + this.elements[5] * matrix4.elements[6] + matrix4.elements[10] * this.elements[6] + this.elements[7] * matrix4.elements[14];
			final float n8 = this.elements[7] * matrix4.elements[15] + (matrix4.elements[11] * this.elements[6] + (this.elements[4] * matrix4.elements[3] + this.elements[5] * matrix4.elements[7]));
			final float n9 = this.elements[11] * matrix4.elements[12] + (matrix4.elements[8] * this.elements[10] + (matrix4.elements[4] * this.elements[9] + this.elements[8] * matrix4.elements[0]));
			final float n10 = matrix4.elements[5] * this.elements[9] + matrix4.elements[1] * this.elements[8] + matrix4.elements[9] * this.elements[10] + matrix4.elements[13] * this.elements[11];
			final float n11 = this.elements[11] * matrix4.elements[14] + (matrix4.elements[10] * this.elements[10] + (matrix4.elements[2] * this.elements[8] + this.elements[9] * matrix4.elements[6]));
			final float n12 = matrix4.elements[15] * this.elements[11] + (this.elements[9] * matrix4.elements[7] + matrix4.elements[3] * this.elements[8] + matrix4.elements[11] * this.elements[10]);
			final float n13 = matrix4.elements[12] * this.elements[15] + (this.elements[14] * matrix4.elements[8] + (this.elements[12] * matrix4.elements[0] + this.elements[13] * matrix4.elements[4]));
			final float n14 = matrix4.elements[1] * this.elements[12] + matrix4.elements[5] * this.elements[13] + matrix4.elements[9] * this.elements[14] + matrix4.elements[13] * this.elements[15];
			final float n15 = this.elements[14] * matrix4.elements[10] + (matrix4.elements[2] * this.elements[12] + matrix4.elements[6] * this.elements[13]) + matrix4.elements[14] * this.elements[15];
			final float n16 = matrix4.elements[15] * this.elements[15] + (matrix4.elements[7] * this.elements[13] + this.elements[12] * matrix4.elements[3] + this.elements[14] * matrix4.elements[11]);
			// The write-back starts only after every product is computed, so the order of these
			// assignments no longer matters.
			this.elements[0] = n;
			this.elements[1] = n2;
			this.elements[2] = n3;
			this.elements[3] = n4;
			this.elements[4] = n5;
			this.elements[5] = n6;
			this.elements[6] = n7;
			this.elements[7] = n8;
			this.elements[8] = n9;
			this.elements[9] = n10;
			this.elements[10] = n11;
			this.elements[11] = n12;
			this.elements[12] = n13;
			this.elements[13] = n14;
			this.elements[14] = n15;
			this.elements[15] = n16;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.al(" + ')');
		}
	}

	/**
	 * Overwrites the whole matrix. The four components of transform.translation fill the upper 3×3
	 * through pairwise products, and transform.rotation's x, y and z become elements 12 to 14.
	 * With translation (0, 0, 0, 1) and rotation (3, 4, 5), the result is the identity block with
	 * offset (3, 4, 5).
	 */
	public void setFromTransform(final Transform transform, final int n) {
		try {
			// Precomputes the ten distinct pairwise products of w, x, y and z once, so each matrix
			// entry below is a short sum of them.
			final float n2 = transform.translation.w * transform.translation.w;
			final float n3 = transform.translation.w * transform.translation.x;
			final float n4 = transform.translation.w * transform.translation.z;
			final float n5 = transform.translation.y * transform.translation.w;
			final float n6 = transform.translation.x * transform.translation.x;
			final float n7 = transform.translation.z * transform.translation.x;
			final float n8 = transform.translation.x * transform.translation.y;
			final float n9 = transform.translation.z * transform.translation.z;
			final float n10 = transform.translation.z * transform.translation.y;
			final float n11 = transform.translation.y * transform.translation.y;
			// Diagonal entries are sums and differences of squares, and off-diagonal ones are
			// twice a sum or difference of cross products. Nothing is normalised, so a component
			// vector of length 2 scales the block by 4.
			this.elements[0] = n6 + n2 - n11 - n9;
			this.elements[1] = n5 + (n5 + n7 + n7);
			this.elements[2] = n8 + (n8 - n4 - n4);
			this.elements[4] = n7 - n5 - n5 + n7;
			this.elements[5] = n2 + n9 - n6 - n11;
			this.elements[6] = n3 + (n10 + (n3 + n10));
			this.elements[8] = n4 + (n8 + (n8 + n4));
			this.elements[9] = n10 - n3 - n3 + n10;
			this.elements[10] = n11 + n2 - n9 - n6;
			// Both locals alias the same array, so these three writes zero the projective entries
			// 3, 7 and 11 before 15 is set to 1.
			final float[] elements = this.elements;
			final float[] elements2 = this.elements;
			this.elements[11] = 0.0f;
			elements2[7] = 0.0f;
			elements[3] = 0.0f;
			// Elements 12 to 14 are the translation column that transformPoint and transformX to
			// transformZ add to every point.
			this.elements[12] = transform.rotation.x;
			this.elements[13] = transform.rotation.y;
			this.elements[14] = transform.rotation.z;
			this.elements[15] = 1.0f;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ar(" + ')');
		}
	}

	/**
	 * Same 24-term expression as determinant, without the try block. For the identity only the
	 * e0·e5·e10·e15 term is non-zero, giving 1.
	 */
	float computeCofactorSum() {
		return elements[9] * (elements[6] * elements[3]) * elements[12] + (elements[10] * (elements[3] * elements[4]) * elements[13] + (elements[13]
				* (elements[8] * (elements[2] * elements[7])) + (elements[9] * (elements[7] * elements[0]) * elements[14] + (elements[0] * elements[5] * elements[10] * elements[15]
				- elements[14] * (elements[0] * elements[5] * elements[11]) - elements[9] * (elements[0] * elements[6]) * elements[15]
				+ elements[13] * (elements[11] * (elements[0] * elements[6]))) - elements[7] * elements[0] * elements[10] * elements[13]
				- elements[4] * elements[1] * elements[10] * elements[15] + elements[11] * (elements[1] * elements[4]) * elements[14] + elements[8] * (elements[6] * elements[1]) * elements[15]
				- elements[12] * (elements[11] * (elements[6] * elements[1])) - elements[14] * (elements[8] * (elements[7] * elements[1]))
				+ elements[7] * elements[1] * elements[10] * elements[12] + elements[15] * (elements[4] * elements[2] * elements[9])
				- elements[13] * (elements[11] * (elements[2] * elements[4])) - elements[15] * (elements[8] * (elements[2] * elements[5]))
				+ elements[5] * elements[2] * elements[11] * elements[12]) - elements[2] * elements[7] * elements[9] * elements[12] - elements[3] * elements[4] * elements[9] * elements[14])
				+ elements[8] * (elements[3] * elements[5]) * elements[14] - elements[12] * (elements[10] * (elements[5] * elements[3]))
				- elements[13] * (elements[8] * (elements[6] * elements[3])));
	}

	/**
	 * Field mRC goes to elements[R + 4*C]: m10 to 1, m21 to 6, m03 to 12, m23 to 14. The bottom
	 * row is forced to 0, 0, 0, 1, so the result is always affine. The int argument is unused.
	 */
	public void setFromMatrix42(final Matrix42 matrix42, final int n) {
		try {
			this.elements[0] = matrix42.m00;
			this.elements[1] = matrix42.m10;
			this.elements[2] = matrix42.m20;
			this.elements[3] = 0.0f;

			this.elements[4] = matrix42.m01;
			this.elements[5] = matrix42.m11;
			this.elements[6] = matrix42.m21;
			this.elements[7] = 0.0f;

			this.elements[8] = matrix42.m02;
			this.elements[9] = matrix42.m12;
			this.elements[10] = matrix42.m22;
			this.elements[11] = 0.0f;

			this.elements[12] = matrix42.m03;
			this.elements[13] = matrix42.m13;
			this.elements[14] = matrix42.m23;
			this.elements[15] = 1.0f;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.az(" + ')');
		}
	}

	/**
	 * Expands the full 4×4 determinant as 24 signed products of four entries each. A uniform scale
	 * of 2 with element 15 = 1 gives 8. The int argument is unused.
	 */
	float determinant(final int n) {
		try {
			return elements[9] * (elements[6] * elements[3]) * elements[12] + (elements[10] * (elements[3] * elements[4]) * elements[13] + (elements[13]
					* (elements[8] * (elements[2] * elements[7])) + (elements[9] * (elements[7] * elements[0]) * elements[14] + (elements[0] * elements[5] * elements[10] * elements[15]
					- elements[14] * (elements[0] * elements[5] * elements[11]) - elements[9] * (elements[0] * elements[6]) * elements[15]
					+ elements[13] * (elements[11] * (elements[0] * elements[6]))) - elements[7] * elements[0] * elements[10] * elements[13]
					- elements[4] * elements[1] * elements[10] * elements[15] + elements[11] * (elements[1] * elements[4]) * elements[14]
					+ elements[8] * (elements[6] * elements[1]) * elements[15] - elements[12] * (elements[11] * (elements[6] * elements[1]))
					- elements[14] * (elements[8] * (elements[7] * elements[1])) + elements[7] * elements[1] * elements[10] * elements[12]
					+ elements[15] * (elements[4] * elements[2] * elements[9]) - elements[13] * (elements[11] * (elements[2] * elements[4]))
					- elements[15] * (elements[8] * (elements[2] * elements[5])) + elements[5] * elements[2] * elements[11] * elements[12])
					- elements[2] * elements[7] * elements[9] * elements[12] - elements[3] * elements[4] * elements[9] * elements[14])
					+ elements[8] * (elements[3] * elements[5]) * elements[14] - elements[12] * (elements[10] * (elements[5] * elements[3]))
					- elements[13] * (elements[8] * (elements[6] * elements[3])));
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ak(" + ')');
		}
	}

	/**
	 * Returns only the x component of the affine transform: row 0 of the upper 3×4 dotted with (x,
	 * y, z, 1). For example, a translation by (5, 0, 0) maps x = 1 to 6. The projective row is
	 * ignored.
	 */
	public float transformX(final float n, final float n2, final float n3, final int n4) {
		try {
			return this.elements[12] + (this.elements[4] * n2 + this.elements[0] * n + this.elements[8] * n3);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ax(" + ')');
		}
	}

	/**
	 * Same writes as setDiagonal, with the int ignored and runtime failures wrapped.
	 */
	public void setDiagonal4(final float n, final float n2, final float n3, final float n4, final int n5) {
		try {
			this.elements[0] = n;
			this.elements[1] = 0.0f;
			this.elements[2] = 0.0f;
			this.elements[3] = 0.0f;

			this.elements[4] = 0.0f;
			this.elements[5] = n2;
			this.elements[6] = 0.0f;
			this.elements[7] = 0.0f;

			this.elements[8] = 0.0f;
			this.elements[9] = 0.0f;
			this.elements[10] = n3;
			this.elements[11] = 0.0f;

			this.elements[12] = 0.0f;
			this.elements[13] = 0.0f;
			this.elements[14] = 0.0f;
			this.elements[15] = n4;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ah(" + ')');
		}
	}

	/**
	 * Writes the transformed x, y and z into array[0..2]. When the array is longer than three it
	 * also writes the projective w, using the bottom row, without dividing by it. Arrays shorter
	 * than three fail after the earlier slots are already written.
	 */
	public void transformPoint(final float n, final float n2, final float n3, final float[] array, final byte b) {
		try {
			array[0] = this.elements[8] * n3 + (this.elements[0] * n + this.elements[4] * n2) + this.elements[12];
			array[1] = this.elements[13] + (n * this.elements[1] + n2 * this.elements[5] + this.elements[9] * n3);
			array[2] = n3 * this.elements[10] + (this.elements[2] * n + this.elements[6] * n2) + this.elements[14];
			// b is checked only on this four-element path: b = 0 throws after x, y and z are
			// already stored. Three-element arrays never look at b.
			if (array.length > 3) {
				if (b == 0) {
					throw new IllegalStateException();
				}
				array[3] = this.elements[15] + (n3 * this.elements[11] + (n * this.elements[3] + this.elements[7] * n2));
			}
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ad(" + ')');
		}
	}

	/**
	 * Transforms the point, including the bottom row, and divides by the resulting w, returning a
	 * new Vector3. For affine matrices w is 1 and this matches transformPoint.
	 */
	public Vector3 project(final float n, final float n2, final float n3, final byte b) {
		try {
			// w = e3·x + e7·y + e11·z + e15. With e11 = -1, e15 = 0 and z = -2, w = 2 and every
			// component is halved. A w of 0 gives an infinite reciprocal, so the components become
			// infinite or NaN rather than throwing.
			final float n4 = 1.0f / (this.elements[7] * n2 + n * this.elements[3] + n3 * this.elements[11] + this.elements[15]);

			return new Vector3(
					n4 * (this.elements[12] + (n3 * this.elements[8] + (n2 * this.elements[4] + this.elements[0] * n))),
					(n3 * this.elements[9] + (n2 * this.elements[5] + n * this.elements[1]) + this.elements[13]) * n4,
					n4 * (this.elements[14] + (n3 * this.elements[10] + (n * this.elements[2] + this.elements[6] * n2)))
					);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ay(" + ')');
		}
	}

	/**
	 * Same argument × this product as multiply, computed into locals before write-back, but
	 * without the guard or the exception wrapping.
	 */
	public void multiplyBy(final Matrix4 matrix4) {
		final float n = ((matrix4.elements[0] * elements[0] + matrix4.elements[4] * elements[1]) + elements[2] * matrix4.elements[8]) + matrix4.elements[12] * elements[3];
		final float n2 = matrix4.elements[9] * elements[2] + (elements[1] * matrix4.elements[5] + elements[0] * matrix4.elements[1]) + elements[3] * matrix4.elements[13];
		final float n3 = elements[3] * matrix4.elements[14] + (matrix4.elements[10] * elements[2] + (elements[1] * matrix4.elements[6] + elements[0] * matrix4.elements[2]));
		final float n4 = matrix4.elements[15] * elements[3] + (matrix4.elements[11] * elements[2] + (elements[1] * matrix4.elements[7] + elements[0] * matrix4.elements[3]));
		final float n5 = matrix4.elements[12] * elements[7] + (elements[5] * matrix4.elements[4] + elements[4] * matrix4.elements[0] + matrix4.elements[8] * elements[6]);
		final float n6 = elements[7] * matrix4.elements[13] + (matrix4.elements[9] * elements[6] + (elements[4] * matrix4.elements[1] + matrix4.elements[5] * elements[5]));
		final float n7 = elements[4] * matrix4.elements[2] + elements[5] * matrix4.elements[6] + matrix4.elements[10] * elements[6] + elements[7] * matrix4.elements[14];
		final float n8 = elements[7] * matrix4.elements[15] + (matrix4.elements[11] * elements[6] + (elements[4] * matrix4.elements[3] + elements[5] * matrix4.elements[7]));
		final float n9 = elements[11] * matrix4.elements[12] + (matrix4.elements[8] * elements[10] + (matrix4.elements[4] * elements[9] + elements[8] * matrix4.elements[0]));
		final float n10 = matrix4.elements[5] * elements[9] + matrix4.elements[1] * elements[8] + matrix4.elements[9] * elements[10] + matrix4.elements[13] * elements[11];
		final float n11 = elements[11] * matrix4.elements[14] + (matrix4.elements[10] * elements[10] + (matrix4.elements[2] * elements[8] + elements[9] * matrix4.elements[6]));
		final float n12 = matrix4.elements[15] * elements[11] + (elements[9] * matrix4.elements[7] + matrix4.elements[3] * elements[8] + matrix4.elements[11] * elements[10]);
		final float n13 = matrix4.elements[12] * elements[15] + (elements[14] * matrix4.elements[8] + (elements[12] * matrix4.elements[0] + elements[13] * matrix4.elements[4]));
		final float n14 = matrix4.elements[1] * elements[12] + matrix4.elements[5] * elements[13] + matrix4.elements[9] * elements[14] + matrix4.elements[13] * elements[15];
		final float n15 = elements[14] * matrix4.elements[10] + (matrix4.elements[2] * elements[12] + matrix4.elements[6] * elements[13]) + matrix4.elements[14] * elements[15];
		final float n16 = matrix4.elements[15] * elements[15] + (matrix4.elements[7] * elements[13] + elements[12] * matrix4.elements[3] + elements[14] * matrix4.elements[11]);
		elements[0] = n;
		elements[1] = n2;
		elements[2] = n3;
		elements[3] = n4;
		elements[4] = n5;
		elements[5] = n6;
		elements[6] = n7;
		elements[7] = n8;
		elements[8] = n9;
		elements[9] = n10;
		elements[10] = n11;
		elements[11] = n12;
		elements[12] = n13;
		elements[13] = n14;
		elements[14] = n15;
		elements[15] = n16;
	}

	/**
	 * Sets every entry to 0, the same as setZero.
	 */
	public void clearValues() {
		elements[0] = 0.0f;
		elements[1] = 0.0f;
		elements[2] = 0.0f;
		elements[3] = 0.0f;
		elements[4] = 0.0f;
		elements[5] = 0.0f;
		elements[6] = 0.0f;
		elements[7] = 0.0f;
		elements[8] = 0.0f;
		elements[9] = 0.0f;
		elements[10] = 0.0f;
		elements[11] = 0.0f;
		elements[12] = 0.0f;
		elements[13] = 0.0f;
		elements[14] = 0.0f;
		elements[15] = 0.0f;
	}

	/**
	 * Returns the z component of the affine transform: row 2 (elements 2, 6, 10) dotted with the
	 * point, plus element 14.
	 */
	public float transformZ(final float n, final float n2, final float n3, final int n4) {
		try {
			return this.elements[2] * n + n2 * this.elements[6] + this.elements[10] * n3 + this.elements[14];
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.aq(" + ')');
		}
	}

	/**
	 * Renders four tab-separated lines, each holding four consecutive stored elements (indices 4i
	 * to 4i + 3), so each printed line is one column of the r + 4c layout.
	 */
	@Override
	public String toString() {
		try {
			final StringBuilder sb = new StringBuilder();
			// Both angle routines run with arguments that stay clear of their guards (-11 is below
			// 1, and the int differs from the rejected constant). An exception from them would
			// still escape through the catch below.
			this.getEulerAnglesXyz((byte)-11);
			this.getEulerAngles(-385563797);
			for (int i = 0; i < 4; ++i) {
				for (int j = 0; j < 4; ++j) {
					if (j > 0) {
						sb.append("\t");
					}
					float n = this.elements[j + 4 * i];
					// sqrt(n·n) is |n|, so magnitudes under about 0.0001 print as 0.0. This also
					// turns -0.0 into 0.0 and -0.00003 into 0.0.
					if (Math.sqrt(n * n) < 9.999999747378752E-5) {
						n = 0.0f;
					}
					sb.append(n);
				}
				sb.append("\n");
			}
			return sb.toString();
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.toString(" + ')');
		}
	}

	/**
	 * Same perspective divide as project, without the wrapper. A w of 0 yields infinite or NaN
	 * components.
	 */
	public Vector3 project2(final float n, final float n2, final float n3) {
		final float n4 = 1.0f / (this.elements[7] * n2 + n * this.elements[3] + n3 * this.elements[11] + this.elements[15]);

		return new Vector3(
				n4 * (this.elements[12] + (n3 * this.elements[8] + (n2 * this.elements[4] + this.elements[0] * n))),
				(n3 * this.elements[9] + (n2 * this.elements[5] + n * this.elements[1]) + this.elements[13]) * n4,
				n4 * (this.elements[14] + (n3 * this.elements[10] + (n * this.elements[2] + this.elements[6] * n2)))
				);
	}

	/**
	 * Builds a Vector3 from each of the first three stored columns (0–2, 4–6, 8–10) and stores
	 * each one's lengthChecked result in order. The translation and bottom row play no part.
	 */
	public float[] getAxes(final int n) {
		try {
			final float[] array = new float[3];

			final Vector3 vector1 = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
			final Vector3 vector2 = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
			final Vector3 vector3 = new Vector3(this.elements[8], this.elements[9], this.elements[10]);

			array[0] = vector1.lengthChecked(-1918327403);
			array[1] = vector2.lengthChecked(-1980066279);
			array[2] = vector3.lengthChecked(-1184331408);

			return array;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.am(" + ')');
		}
	}

	/**
	 * Same four-line, column-per-line output as toString, with values below about 0.0001 in
	 * magnitude shown as 0.0.
	 */
	public String toDebugString() {
		final StringBuilder sb = new StringBuilder();
		this.getEulerAnglesXyz((byte)-99);
		this.getEulerAngles(316188684);
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (j > 0) {
					sb.append("\t");
				}
				float n = this.elements[j + 4 * i];
				if (Math.sqrt(n * n) < 9.999999747378752E-5) {
					n = 0.0f;
				}
				sb.append(n);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Adds the Arrays.hashCode of the sixteen floats to the constant 31·1. The local n is not
	 * used.
	 */
	@Override
	public int hashCode() {
		try {
			final int n = 31;
			return 31 * 1 + Arrays.hashCode(this.elements);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.hashCode(" + ')');
		}
	}

	/**
	 * Same element-by-element test as equals: false for null or non-Matrix4 arguments, and false
	 * at the first index where the floats differ under !=.
	 */
	public boolean matches(final Object o) {
		if (o instanceof Matrix4 == false) {
			return false;
		}
		final Matrix4 obj = (Matrix4)o;
		for (int i = 0; i < 16; ++i) {
			if (obj.elements[i] != this.elements[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Identical to matches.
	 */
	public boolean matchesOther(final Object o) {
		if (o instanceof Matrix4 == false) {
			return false;
		}
		final Matrix4 obj = (Matrix4)o;
		for (int i = 0; i < 16; ++i) {
			if (obj.elements[i] != this.elements[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same identity fill as setIdentity, with no argument or wrapper.
	 */
	void setIdentity2() {
		elements[0] = 1.0f;
		elements[1] = 0.0f;
		elements[2] = 0.0f;
		elements[3] = 0.0f;
		elements[4] = 0.0f;
		elements[5] = 1.0f;
		elements[6] = 0.0f;
		elements[7] = 0.0f;
		elements[8] = 0.0f;
		elements[9] = 0.0f;
		elements[10] = 1.0f;
		elements[11] = 0.0f;
		elements[12] = 0.0f;
		elements[13] = 0.0f;
		elements[14] = 0.0f;
		elements[15] = 1.0f;
	}

	/**
	 * Inverts this matrix.
	 */
	public void invert(final int n) {
		// Builds the inverse as the adjugate scaled by the reciprocal of the determinant. Each new
		// entry is a signed sum of six three-element products of the other rows and columns.
		// Example: scale 2 on x, y and z with element 15 = 1 has determinant 8, and new element 0
		// becomes (2·2·1)/8 = 0.5. The int argument is unused.
		try {
			// A singular matrix gives determinant 0, and float division then yields infinity
			// rather than an exception, so the entries come out infinite or NaN.
			final float n2 = 1.0f / determinant(-1981140480);
			// All sixteen cofactors read the original entries. That is why they are collected in
			// locals and only written back after the last one is done.
			final float n3 = (this.elements[14] * (this.elements[9] * this.elements[7]) + (this.elements[13] * (this.elements[11] * this.elements[6]) + (this.elements[15] * (this.elements[10] * this.elements[5]) - this.elements[14] * (this.elements[11] * this.elements[5]) - this.elements[15] * (this.elements[6] * this.elements[9]))) - this.elements[10] * this.elements[7] * this.elements[13]) * n2;
			final float n4 = n2 * (this.elements[13] * (this.elements[10] * this.elements[3]) + (this.elements[15] * (this.elements[9] * this.elements[2]) + (-this.elements[1] * this.elements[10] * this.elements[15] + this.elements[11] * this.elements[1] * this.elements[14]) - this.elements[13] * (this.elements[11] * this.elements[2]) - this.elements[3] * this.elements[9] * this.elements[14]));
			final float n5 = (this.elements[1] * this.elements[6] * this.elements[15] - this.elements[14] * (this.elements[7] * this.elements[1]) - this.elements[15] * (this.elements[5] * this.elements[2]) + this.elements[13] * (this.elements[2] * this.elements[7]) + this.elements[3] * this.elements[5] * this.elements[14] - this.elements[6] * this.elements[3] * this.elements[13]) * n2;
			final float n6 = n2 * (this.elements[11] * (-this.elements[1] * this.elements[6]) + this.elements[1] * this.elements[7] * this.elements[10] + this.elements[11] * (this.elements[2] * this.elements[5]) - this.elements[9] * (this.elements[2] * this.elements[7]) - this.elements[5] * this.elements[3] * this.elements[10] + this.elements[3] * this.elements[6] * this.elements[9]);
			final float n7 = (this.elements[6] * this.elements[8] * this.elements[15] + (this.elements[11] * this.elements[4] * this.elements[14] + this.elements[15] * (-this.elements[4] * this.elements[10])) - this.elements[12] * (this.elements[11] * this.elements[6]) - this.elements[8] * this.elements[7] * this.elements[14] + this.elements[12] * (this.elements[7] * this.elements[10])) * n2;
			final float n8 = n2 * (this.elements[14] * (this.elements[3] * this.elements[8]) + (this.elements[12] * (this.elements[2] * this.elements[11]) + (this.elements[10] * this.elements[0] * this.elements[15] - this.elements[11] * this.elements[0] * this.elements[14] - this.elements[2] * this.elements[8] * this.elements[15])) - this.elements[10] * this.elements[3] * this.elements[12]);
			final float n9 = (this.elements[3] * this.elements[6] * this.elements[12] + (this.elements[15] * (this.elements[4] * this.elements[2]) + (this.elements[6] * -this.elements[0] * this.elements[15] + this.elements[0] * this.elements[7] * this.elements[14]) - this.elements[12] * (this.elements[2] * this.elements[7]) - this.elements[14] * (this.elements[3] * this.elements[4]))) * n2;
			final float n10 = (this.elements[11] * (this.elements[6] * this.elements[0]) - this.elements[10] * (this.elements[0] * this.elements[7]) - this.elements[11] * (this.elements[4] * this.elements[2]) + this.elements[8] * (this.elements[7] * this.elements[2]) + this.elements[10] * (this.elements[3] * this.elements[4]) - this.elements[6] * this.elements[3] * this.elements[8]) * n2;
			final float n11 = n2 * (this.elements[13] * (this.elements[7] * this.elements[8]) + (this.elements[15] * (this.elements[4] * this.elements[9]) - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[15] * (this.elements[8] * this.elements[5]) + this.elements[12] * (this.elements[11] * this.elements[5])) - this.elements[9] * this.elements[7] * this.elements[12]);
			final float n12 = (this.elements[15] * (this.elements[1] * this.elements[8]) + (this.elements[13] * (this.elements[0] * this.elements[11]) + this.elements[9] * -this.elements[0] * this.elements[15]) - this.elements[1] * this.elements[11] * this.elements[12] - this.elements[13] * (this.elements[3] * this.elements[8]) + this.elements[12] * (this.elements[9] * this.elements[3])) * n2;
			final float n13 = n2 * (this.elements[13] * (this.elements[3] * this.elements[4]) + (this.elements[12] * (this.elements[7] * this.elements[1]) + (this.elements[0] * this.elements[5] * this.elements[15] - this.elements[7] * this.elements[0] * this.elements[13] - this.elements[15] * (this.elements[1] * this.elements[4]))) - this.elements[12] * (this.elements[5] * this.elements[3]));
			final float n14 = (this.elements[1] * this.elements[4] * this.elements[11] + (-this.elements[0] * this.elements[5] * this.elements[11] + this.elements[7] * this.elements[0] * this.elements[9]) - this.elements[8] * (this.elements[1] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[9] + this.elements[8] * (this.elements[3] * this.elements[5])) * n2;
			final float n15 = n2 * (this.elements[9] * -this.elements[4] * this.elements[14] + this.elements[13] * (this.elements[10] * this.elements[4]) + this.elements[8] * this.elements[5] * this.elements[14] - this.elements[5] * this.elements[10] * this.elements[12] - this.elements[13] * (this.elements[6] * this.elements[8]) + this.elements[12] * (this.elements[9] * this.elements[6]));
			final float n16 = n2 * (this.elements[0] * this.elements[9] * this.elements[14] - this.elements[0] * this.elements[10] * this.elements[13] - this.elements[1] * this.elements[8] * this.elements[14] + this.elements[12] * (this.elements[1] * this.elements[10]) + this.elements[13] * (this.elements[8] * this.elements[2]) - this.elements[12] * (this.elements[9] * this.elements[2]));
			final float n17 = n2 * (this.elements[1] * this.elements[4] * this.elements[14] + (this.elements[13] * (this.elements[6] * this.elements[0]) + this.elements[14] * (this.elements[5] * -this.elements[0])) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[2] * this.elements[4] * this.elements[13] + this.elements[2] * this.elements[5] * this.elements[12]);
			final float n18 = n2 * (this.elements[8] * (this.elements[1] * this.elements[6]) + (this.elements[10] * (this.elements[5] * this.elements[0]) - this.elements[0] * this.elements[6] * this.elements[9] - this.elements[1] * this.elements[4] * this.elements[10]) + this.elements[2] * this.elements[4] * this.elements[9] - this.elements[5] * this.elements[2] * this.elements[8]);
			// Overwriting begins here. Moving any of these writes above the cofactor lines would
			// corrupt the cofactors that still need the old values.
			this.elements[0] = n3;
			this.elements[1] = n4;
			this.elements[2] = n5;
			this.elements[3] = n6;
			this.elements[4] = n7;
			this.elements[5] = n8;
			this.elements[6] = n9;
			this.elements[7] = n10;
			this.elements[8] = n11;
			this.elements[9] = n12;
			this.elements[10] = n13;
			this.elements[11] = n14;
			this.elements[12] = n15;
			this.elements[13] = n16;
			this.elements[14] = n17;
			this.elements[15] = n18;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.ap(" + ')');
		}
	}

	/**
	 * Same column-per-line dump as toString, without exception wrapping.
	 */
	public String toDebugString2() {
		final StringBuilder sb = new StringBuilder();
		this.getEulerAnglesXyz((byte)-43);
		this.getEulerAngles(-823217558);
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (j > 0) {
					sb.append("\t");
				}
				float n = this.elements[j + 4 * i];
				if (Math.sqrt(n * n) < 9.999999747378752E-5) {
					n = 0.0f;
				}
				sb.append(n);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Same computation as getEulerAnglesXyz, including the fallback once |element 6| reaches about
	 * 0.9999875, but it has no guard argument and cannot throw IllegalStateException.
	 */
	public float[] getEulerAnglesB() {
		final float[] array = new float[3];
		array[0] = (float)-Math.asin(this.elements[6]);
		if (Math.abs(Math.cos(array[0])) > 0.005) {
			final double n = this.elements[2];
			final double n2 = this.elements[10];
			final double n3 = this.elements[4];
			final double n4 = this.elements[5];
			array[1] = (float)Math.atan2(n, n2);
			array[2] = (float)Math.atan2(n3, n4);
		} else {
			final double n5 = this.elements[1];
			final double n6 = this.elements[0];
			if (this.elements[6] < 0.0f) {
				array[1] = (float)Math.atan2(n5, n6);
			} else {
				array[1] = (float)-Math.atan2(n5, n6);
			}
			array[2] = 0.0f;
		}
		return array;
	}

	/**
	 * Same per-column lengthChecked results as getAxes, without the wrapper.
	 */
	public float[] getAxesB() {
		final float[] array = new float[3];

		final Vector3 vector1 = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
		final Vector3 vector2 = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
		final Vector3 vector3 = new Vector3(this.elements[8], this.elements[9], this.elements[10]);

		array[0] = vector1.lengthChecked(-34171778);
		array[1] = vector2.lengthChecked(767917458);
		array[2] = vector3.lengthChecked(-1286804457);

		return array;
	}

	/**
	 * Same adjugate-over-determinant inversion as invert. A zero determinant gives infinite or NaN
	 * entries rather than an exception.
	 */
	public void invertInPlace() {
		final float n = 1.0f / determinant(-1922123152);
		final float n2 = (this.elements[14] * (this.elements[9] * this.elements[7]) + (this.elements[13] * (this.elements[11] * this.elements[6]) + (this.elements[15] * (this.elements[10] * this.elements[5]) - this.elements[14] * (this.elements[11] * this.elements[5]) - this.elements[15] * (this.elements[6] * this.elements[9]))) - this.elements[10] * this.elements[7] * this.elements[13]) * n;
		final float n3 = n * (this.elements[13] * (this.elements[10] * this.elements[3]) + (this.elements[15] * (this.elements[9] * this.elements[2]) + (-this.elements[1] * this.elements[10] * this.elements[15] + this.elements[11] * this.elements[1] * this.elements[14]) - this.elements[13] * (this.elements[11] * this.elements[2]) - this.elements[3] * this.elements[9] * this.elements[14]));
		final float n4 = (this.elements[1] * this.elements[6] * this.elements[15] - this.elements[14] * (this.elements[7] * this.elements[1]) - this.elements[15] * (this.elements[5] * this.elements[2]) + this.elements[13] * (this.elements[2] * this.elements[7]) + this.elements[3] * this.elements[5] * this.elements[14] - this.elements[6] * this.elements[3] * this.elements[13]) * n;
		final float n5 = n * (this.elements[11] * (-this.elements[1] * this.elements[6]) + this.elements[1] * this.elements[7] * this.elements[10] + this.elements[11] * (this.elements[2] * this.elements[5]) - this.elements[9] * (this.elements[2] * this.elements[7]) - this.elements[5] * this.elements[3] * this.elements[10] + this.elements[3] * this.elements[6] * this.elements[9]);
		final float n6 = (this.elements[6] * this.elements[8] * this.elements[15] + (this.elements[11] * this.elements[4] * this.elements[14] + this.elements[15] * (-this.elements[4] * this.elements[10])) - this.elements[12] * (this.elements[11] * this.elements[6]) - this.elements[8] * this.elements[7] * this.elements[14] + this.elements[12] * (this.elements[7] * this.elements[10])) * n;
		final float n7 = n * (this.elements[14] * (this.elements[3] * this.elements[8]) + (this.elements[12] * (this.elements[2] * this.elements[11]) + (this.elements[10] * this.elements[0] * this.elements[15] - this.elements[11] * this.elements[0] * this.elements[14] - this.elements[2] * this.elements[8] * this.elements[15])) - this.elements[10] * this.elements[3] * this.elements[12]);
		final float n8 = (this.elements[3] * this.elements[6] * this.elements[12] + (this.elements[15] * (this.elements[4] * this.elements[2]) + (this.elements[6] * -this.elements[0] * this.elements[15] + this.elements[0] * this.elements[7] * this.elements[14]) - this.elements[12] * (this.elements[2] * this.elements[7]) - this.elements[14] * (this.elements[3] * this.elements[4]))) * n;
		final float n9 = (this.elements[11] * (this.elements[6] * this.elements[0]) - this.elements[10] * (this.elements[0] * this.elements[7]) - this.elements[11] * (this.elements[4] * this.elements[2]) + this.elements[8] * (this.elements[7] * this.elements[2]) + this.elements[10] * (this.elements[3] * this.elements[4]) - this.elements[6] * this.elements[3] * this.elements[8]) * n;
		final float n10 = n * (this.elements[13] * (this.elements[7] * this.elements[8]) + (this.elements[15] * (this.elements[4] * this.elements[9]) - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[15] * (this.elements[8] * this.elements[5]) + this.elements[12] * (this.elements[11] * this.elements[5])) - this.elements[9] * this.elements[7] * this.elements[12]);
		final float n11 = (this.elements[15] * (this.elements[1] * this.elements[8]) + (this.elements[13] * (this.elements[0] * this.elements[11]) + this.elements[9] * -this.elements[0] * this.elements[15]) - this.elements[1] * this.elements[11] * this.elements[12] - this.elements[13] * (this.elements[3] * this.elements[8]) + this.elements[12] * (this.elements[9] * this.elements[3])) * n;
		final float n12 = n * (this.elements[13] * (this.elements[3] * this.elements[4]) + (this.elements[12] * (this.elements[7] * this.elements[1]) + (this.elements[0] * this.elements[5] * this.elements[15] - this.elements[7] * this.elements[0] * this.elements[13] - this.elements[15] * (this.elements[1] * this.elements[4]))) - this.elements[12] * (this.elements[5] * this.elements[3]));
		final float n13 = (this.elements[1] * this.elements[4] * this.elements[11] + (-this.elements[0] * this.elements[5] * this.elements[11] + this.elements[7] * this.elements[0] * this.elements[9]) - this.elements[8] * (this.elements[1] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[9] + this.elements[8] * (this.elements[3] * this.elements[5])) * n;
		final float n14 = n * (this.elements[9] * -this.elements[4] * this.elements[14] + this.elements[13] * (this.elements[10] * this.elements[4]) + this.elements[8] * this.elements[5] * this.elements[14] - this.elements[5] * this.elements[10] * this.elements[12] - this.elements[13] * (this.elements[6] * this.elements[8]) + this.elements[12] * (this.elements[9] * this.elements[6]));
		final float n15 = n * (this.elements[0] * this.elements[9] * this.elements[14] - this.elements[0] * this.elements[10] * this.elements[13] - this.elements[1] * this.elements[8] * this.elements[14] + this.elements[12] * (this.elements[1] * this.elements[10]) + this.elements[13] * (this.elements[8] * this.elements[2]) - this.elements[12] * (this.elements[9] * this.elements[2]));
		final float n16 = n * (this.elements[1] * this.elements[4] * this.elements[14] + (this.elements[13] * (this.elements[6] * this.elements[0]) + this.elements[14] * (this.elements[5] * -this.elements[0])) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[2] * this.elements[4] * this.elements[13] + this.elements[2] * this.elements[5] * this.elements[12]);
		final float n17 = n * (this.elements[8] * (this.elements[1] * this.elements[6]) + (this.elements[10] * (this.elements[5] * this.elements[0]) - this.elements[0] * this.elements[6] * this.elements[9] - this.elements[1] * this.elements[4] * this.elements[10]) + this.elements[2] * this.elements[4] * this.elements[9] - this.elements[5] * this.elements[2] * this.elements[8]);
		this.elements[0] = n2;
		this.elements[1] = n3;
		this.elements[2] = n4;
		this.elements[3] = n5;
		this.elements[4] = n6;
		this.elements[5] = n7;
		this.elements[6] = n8;
		this.elements[7] = n9;
		this.elements[8] = n10;
		this.elements[9] = n11;
		this.elements[10] = n12;
		this.elements[11] = n13;
		this.elements[12] = n14;
		this.elements[13] = n15;
		this.elements[14] = n16;
		this.elements[15] = n17;
	}

	/**
	 * Same column-per-line dump as toString.
	 */
	public String formatMatrix() {
		final StringBuilder sb = new StringBuilder();
		this.getEulerAnglesXyz((byte)-7);
		this.getEulerAngles(1837770592);
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (j > 0) {
					sb.append("\t");
				}
				float n = this.elements[j + 4 * i];
				if (Math.sqrt(n * n) < 9.999999747378752E-5) {
					n = 0.0f;
				}
				sb.append(n);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Starts an empty pool of the given size: a fresh array, count zero, and the capacity field
	 * derived from the size. Matrices held in the old array are dropped. A negative count fails
	 * with NegativeArraySizeException.
	 */
	static void resetPool(int count) {
		poolCapacity = count * 954713551;
		pool = new Matrix4[count];
		poolCount = 0;
	}

	/**
	 * Arrays.hashCode of the elements plus a fixed offset that differs from hashCode's 31. Equal
	 * matrices still agree with each other under this method.
	 */
	public int hashCodeAlt() {
		final int n = 166537028;
		return -1517058422 * 1 + Arrays.hashCode(elements);
	}

	/**
	 * Identical to resetPool.
	 */
	static void resetPool2(int count) {
		poolCapacity = count * 954713551;
		pool = new Matrix4[count];
		poolCount = 0;
	}

	/**
	 * Copies the sixteen entries from other. Changes to either matrix afterwards do not affect the
	 * other, because arraycopy fills this instance's own array.
	 */
	public Matrix4(final Matrix4 other) {
		copyFrom(other, -2116650187);
	}

	/**
	 * Hands out a matrix reset to identity, either reused from the pool or freshly built, so
	 * callers always start from the same state as new Matrix4().
	 */
	public static Matrix4 obtain() {
		synchronized (pool) {
			// Multiplies the counter by a constant and compares the result with 0. Right after a
			// resetPool the counter is 0, which always passes, so the first request allocates.
			if (0 == -1356761281 * poolCount) {
				return new Matrix4();
			}
			// Steps the counter by the opposite of release's step, then resets the chosen slot
			// before returning it, so leftovers from its previous user never leak out.
			pool[(poolCount -= -1559202319) * 406051601].setIdentity((short)6638);
			return pool[406051601 * poolCount];
		}
	}

	/**
	 * Same as obtain except for the multiplier used in the empty test. A counter of 0 still always
	 * means a new allocation.
	 */
	public static Matrix4 obtain2() {
		synchronized (pool) {
			if (0 == 208507521 * poolCount) {
				return new Matrix4();
			}
			pool[(poolCount -= -1559202319) * 406051601].setIdentity((short)6638);
			return pool[406051601 * poolCount];
		}
	}

	/**
	 * Uniform scale on all three axes through setScale: for example 3 gives diagonal 3, 3, 3, 1.
	 */
	public void setUniformScale2(final float n) {
		setScale(n, n, n, (byte)92);
	}

	/**
	 * Offers this matrix back to the pool. The matrix is stored only while the derived count stays
	 * below the derived capacity minus one; otherwise nothing happens. The caller must stop using
	 * the matrix after this, because a later obtain may reset and hand out the same object.
	 */
	public void release() {
		synchronized (pool) {
			// When the pool is at capacity, the test fails and the matrix is simply not stored.
			if (poolCount * 406051601 < poolCapacity * 329064751 - 1) {
				pool[(poolCount -= 1559202319) * 406051601 - 1] = this;
			}
		}
	}

	/**
	 * Same two wire forms as readFrom, with three angles through rotateZChecked, rotateX and
	 * rotateXChecked, three translation values, or sixteen raw floats, but with no guard value and
	 * no exception wrapping.
	 */
	void readFromAlt(final PacketBuffer buffer, final boolean compressed) {
		if (compressed) {
			final Matrix42 matrix42 = new Matrix42();
			matrix42.rotateZChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(1565361061), (byte)1), 1526830517);
			matrix42.rotateX(ZeroFirstComparator.toAngleValue(buffer.readFloatA(287227509), (byte)107), -645634484);
			matrix42.rotateXChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(-1512579811), (byte)53), -1685272706);
			matrix42.translateChecked(buffer.readFloatA(-691661596), buffer.readFloatA(893374067), buffer.readFloatA(690049663), 1639305264);
			setFromMatrix42(matrix42, 409256006);
		} else {
			for (int i = 0; i < 16; ++i) {
				elements[i] = buffer.readFloatB(1600308301);
			}
		}
	}

	/**
	 * Identical in effect to readFromAlt: the compressed form reads six floats, the plain form
	 * sixteen.
	 */
	void readFromAlt2(final PacketBuffer buffer, final boolean compressed) {
		if (compressed) {
			final Matrix42 matrix42 = new Matrix42();
			matrix42.rotateZChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(1004416991), (byte)25), 1219571022);
			matrix42.rotateX(ZeroFirstComparator.toAngleValue(buffer.readFloatA(-447661500), (byte)55), -645634484);
			matrix42.rotateXChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(1227810202), (byte)26), -1707450029);
			matrix42.translateChecked(buffer.readFloatA(1378791231), buffer.readFloatA(-1554810061), buffer.readFloatA(-1662154665), 699298277);
			setFromMatrix42(matrix42, -582896559);
		} else {
			for (int i = 0; i < 16; ++i) {
				elements[i] = buffer.readFloatB(-1054731002);
			}
		}
	}

	/**
	 * Identical in effect to readFromAlt.
	 */
	void readFromAlt3(final PacketBuffer buffer, final boolean compressed) {
		if (compressed) {
			final Matrix42 matrix42 = new Matrix42();
			matrix42.rotateZChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(1881285600), (byte)98), 991678694);
			matrix42.rotateX(ZeroFirstComparator.toAngleValue(buffer.readFloatA(-1538862815), (byte)21), -645634484);
			matrix42.rotateXChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(1040347081), (byte)64), -1778599303);
			matrix42.translateChecked(buffer.readFloatA(-132888657), buffer.readFloatA(1537082971), buffer.readFloatA(-703338658), 843792390);
			setFromMatrix42(matrix42, 103330275);
		} else {
			for (int i = 0; i < 16; ++i) {
				elements[i] = buffer.readFloatB(505315687);
			}
		}
	}

	/**
	 * Identical in effect to readFromAlt.
	 */
	void readFromAlt4(final PacketBuffer buffer, final boolean compressed) {
		if (compressed) {
			final Matrix42 matrix42 = new Matrix42();
			matrix42.rotateZChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(1971369373), (byte)84), 782317145);
			matrix42.rotateX(ZeroFirstComparator.toAngleValue(buffer.readFloatA(254234797), (byte)56), -645634484);
			matrix42.rotateXChecked(ZeroFirstComparator.toAngleValue(buffer.readFloatA(1160259188), (byte)34), -1952124766);
			matrix42.translateChecked(buffer.readFloatA(1339022851), buffer.readFloatA(850953726), buffer.readFloatA(1071986054), 1723333538);
			setFromMatrix42(matrix42, 960490516);
		} else {
			for (int i = 0; i < 16; ++i) {
				elements[i] = buffer.readFloatB(-1289696270);
			}
		}
	}

	/**
	 * Same result as getEulerAngles, written with a single combined range test on element 2 and no
	 * guard argument.
	 */
	float[] getEulerAnglesC() {
		float[] eulerAngles = new float[3];
		if (elements[2] < 0.999 && elements[2] > -0.999) {
			eulerAngles[1] = (float)-Math.asin(elements[2]);
			double cos = Math.cos(eulerAngles[1]);
			eulerAngles[0] = (float)Math.atan2(elements[6] / cos, elements[10] / cos);
			eulerAngles[2] = (float)Math.atan2(elements[1] / cos, elements[0] / cos);
		} else {
			eulerAngles[0] = 0.0f;
			eulerAngles[1] = (float)Math.atan2(-elements[2], 0.0);
			eulerAngles[2] = (float)Math.atan2(-elements[9], elements[5]);
		}
		return eulerAngles;
	}

	/**
	 * Identical to resetPool.
	 */
	static void resetPool3(int count) {
		poolCapacity = count * 954713551;
		pool = new Matrix4[count];
		poolCount = 0;
	}

	/**
	 * Identical to getEulerAnglesC.
	 */
	float[] getEulerAnglesD() {
		float[] eulerAngles = new float[3];
		if (elements[2] < 0.999 && elements[2] > -0.999) {
			eulerAngles[1] = (float)-Math.asin(elements[2]);
			double cos = Math.cos(eulerAngles[1]);
			eulerAngles[0] = (float)Math.atan2(elements[6] / cos, elements[10] / cos);
			eulerAngles[2] = (float)Math.atan2(elements[1] / cos, elements[0] / cos);
		} else {
			eulerAngles[0] = 0.0f;
			eulerAngles[1] = (float)Math.atan2(-elements[2], 0.0);
			eulerAngles[2] = (float)Math.atan2(-elements[9], elements[5]);
		}
		return eulerAngles;
	}

	/**
	 * Identical to getEulerAnglesB.
	 */
	public float[] getEulerAnglesE() {
		final float[] array = new float[3];
		array[0] = (float)-Math.asin(this.elements[6]);
		if (Math.abs(Math.cos(array[0])) > 0.005) {
			final double n = this.elements[2];
			final double n2 = this.elements[10];
			final double n3 = this.elements[4];
			final double n4 = this.elements[5];
			array[1] = (float)Math.atan2(n, n2);
			array[2] = (float)Math.atan2(n3, n4);
		} else {
			final double n5 = this.elements[1];
			final double n6 = this.elements[0];
			if (this.elements[6] < 0.0f) {
				array[1] = (float)Math.atan2(n5, n6);
			} else {
				array[1] = (float)-Math.atan2(n5, n6);
			}
			array[2] = 0.0f;
		}
		return array;
	}

	/**
	 * Same x, y and z, plus optional w for arrays longer than three, as transformPoint, with no
	 * byte guard.
	 */
	public void transformPoint2(final float n, final float n2, final float n3, final float[] array) {
		array[0] = this.elements[8] * n3 + (this.elements[0] * n + this.elements[4] * n2) + this.elements[12];
		array[1] = this.elements[13] + (n * this.elements[1] + n2 * this.elements[5] + this.elements[9] * n3);
		array[2] = n3 * this.elements[10] + (this.elements[2] * n + this.elements[6] * n2) + this.elements[14];
		if (array.length > 3) {
			array[3] = this.elements[15] + (n3 * this.elements[11] + (n * this.elements[3] + this.elements[7] * n2));
		}
	}

	/**
	 * Resets to the identity matrix.
	 */
	void setIdentity3() {
		this.elements[0] = 1.0f;
		this.elements[1] = 0.0f;
		this.elements[2] = 0.0f;
		this.elements[3] = 0.0f;
		
		this.elements[4] = 0.0f;
		this.elements[5] = 1.0f;
		this.elements[6] = 0.0f;
		this.elements[7] = 0.0f;
		
		this.elements[8] = 0.0f;
		this.elements[9] = 0.0f;
		this.elements[10] = 1.0f;
		this.elements[11] = 0.0f;
		
		this.elements[12] = 0.0f;
		this.elements[13] = 0.0f;
		this.elements[14] = 0.0f;
		this.elements[15] = 1.0f;
	}

	/**
	 * Resets to the identity matrix.
	 */
	void setIdentity4() {
		this.elements[0] = 1.0f;
		this.elements[1] = 0.0f;
		this.elements[2] = 0.0f;
		this.elements[3] = 0.0f;
		
		this.elements[4] = 0.0f;
		this.elements[5] = 1.0f;
		this.elements[6] = 0.0f;
		this.elements[7] = 0.0f;
		
		this.elements[8] = 0.0f;
		this.elements[9] = 0.0f;
		this.elements[10] = 1.0f;
		this.elements[11] = 0.0f;
		
		this.elements[12] = 0.0f;
		this.elements[13] = 0.0f;
		this.elements[14] = 0.0f;
		this.elements[15] = 1.0f;
	}

	/**
	 * Same x result as transformX: row 0 dotted with the point, plus element 12.
	 */
	public float transformX2(final float n, final float n2, final float n3) {
		return this.elements[12] + (this.elements[4] * n2 + this.elements[0] * n + this.elements[8] * n3);
	}

	/**
	 * Same column-per-line dump as toString.
	 */
	public String toDebugString3() {
		final StringBuilder sb = new StringBuilder();
		this.getEulerAnglesXyz((byte)-6);
		this.getEulerAngles(-369595655);
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (j > 0) {
					sb.append("\t");
				}
				float n = this.elements[j + 4 * i];
				if (Math.sqrt(n * n) < 9.999999747378752E-5) {
					n = 0.0f;
				}
				sb.append(n);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Same 24-term determinant expression as determinant.
	 */
	float computeCofactorSum2() {
		return elements[9] * (elements[6] * elements[3]) * elements[12] + (elements[10] * (elements[3] * elements[4]) * elements[13] + (elements[13]
				* (elements[8] * (elements[2] * elements[7])) + (elements[9] * (elements[7] * elements[0]) * elements[14] + (elements[0] * elements[5] * elements[10] * elements[15]
				- elements[14] * (elements[0] * elements[5] * elements[11]) - elements[9] * (elements[0] * elements[6]) * elements[15]
				+ elements[13] * (elements[11] * (elements[0] * elements[6]))) - elements[7] * elements[0] * elements[10] * elements[13]
				- elements[4] * elements[1] * elements[10] * elements[15] + elements[11] * (elements[1] * elements[4]) * elements[14] + elements[8] * (elements[6] * elements[1]) * elements[15]
				- elements[12] * (elements[11] * (elements[6] * elements[1])) - elements[14] * (elements[8] * (elements[7] * elements[1]))
				+ elements[7] * elements[1] * elements[10] * elements[12] + elements[15] * (elements[4] * elements[2] * elements[9])
				- elements[13] * (elements[11] * (elements[2] * elements[4])) - elements[15] * (elements[8] * (elements[2] * elements[5]))
				+ elements[5] * elements[2] * elements[11] * elements[12]) - elements[2] * elements[7] * elements[9] * elements[12] - elements[3] * elements[4] * elements[9] * elements[14])
				+ elements[8] * (elements[3] * elements[5]) * elements[14] - elements[12] * (elements[10] * (elements[5] * elements[3]))
				- elements[13] * (elements[8] * (elements[6] * elements[3])));
	}

	/**
	 * Same column-per-line dump as toString.
	 */
	public String toDebugString4() {
		final StringBuilder sb = new StringBuilder();
		this.getEulerAnglesXyz((byte)-103);
		this.getEulerAngles(-60921123);
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 4; ++j) {
				if (j > 0) {
					sb.append("\t");
				}
				float n = this.elements[j + 4 * i];
				if (Math.sqrt(n * n) < 9.999999747378752E-5) {
					n = 0.0f;
				}
				sb.append(n);
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Copies all sixteen entries from the argument, like copyFrom without the wrapper.
	 */
	public void copyFromAlt(final Matrix4 matrix4) {
		System.arraycopy(matrix4.elements, 0, elements, 0, 16);
	}

	/**
	 * Same copy as copyFromAlt.
	 */
	public void copyFromAlt2(final Matrix4 matrix4) {
		System.arraycopy(matrix4.elements, 0, elements, 0, 16);
	}

	/**
	 * Same copy as copyFromAlt.
	 */
	public void copyFromAlt3(final Matrix4 matrix4) {
		System.arraycopy(matrix4.elements, 0, elements, 0, 16);
	}

	/**
	 * Returns the same value as hashCode: 31 plus Arrays.hashCode of the elements.
	 */
	public int hashCodeB() {
		final int n = 824486589;
		return 31 * 1 + Arrays.hashCode(elements);
	}

	/**
	 * Same pooling as release, except that when there is room an argument other than the expected
	 * constant throws before the matrix is stored. When the pool is full, n is never checked.
	 */
	public void release2(int n) {
		try {
			synchronized (pool) {
				if (poolCount * 406051601 < poolCapacity * 329064751 - 1) {
					// Reached only when the capacity test passed, so the counter has not yet been
					// changed when this throws.
					if (n != 1953712247) {
						throw new IllegalStateException();
					}
					pool[(poolCount -= 1559202319) * 406051601 - 1] = this;
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.at(" + ')');
		}
	}

	/**
	 * Uniform scale on all three axes through setScale.
	 */
	public void setUniformScale3(final float n) {
		setScale(n, n, n, (byte)6);
	}

	/**
	 * Resets to identity, then puts x, y and z on the diagonal, the same as setScale without the
	 * wrapper.
	 */
	public void setScaleXyz(float x, float y, float z) {
		this.setIdentity((short)6638);
		this.elements[0] = x;
		this.elements[5] = y;
		this.elements[10] = z;
	}

	/**
	 * Same as setScaleXyz.
	 */
	public void setScaleXyz2(float x, float y, float z) {
		this.setIdentity((short)6638);
		this.elements[0] = x;
		this.elements[5] = y;
		this.elements[10] = z;
	}

	/**
	 * Same full overwrite as setFromTransform: the upper 3×3 from transform.translation's four
	 * components, 12–14 from transform.rotation, and a 0, 0, 0, 1 bottom row.
	 */
	public void setFromTransformAlt(final Transform transform) {
		final float n = transform.translation.w * transform.translation.w;
		final float n2 = transform.translation.w * transform.translation.x;
		final float n3 = transform.translation.w * transform.translation.z;
		final float n4 = transform.translation.y * transform.translation.w;
		final float n5 = transform.translation.x * transform.translation.x;
		final float n6 = transform.translation.z * transform.translation.x;
		final float n7 = transform.translation.x * transform.translation.y;
		final float n8 = transform.translation.z * transform.translation.z;
		final float n9 = transform.translation.z * transform.translation.y;
		final float n10 = transform.translation.y * transform.translation.y;
		elements[0] = n5 + n - n10 - n8;
		elements[1] = n4 + (n4 + n6 + n6);
		elements[2] = n7 + (n7 - n3 - n3);
		elements[4] = n6 - n4 - n4 + n6;
		elements[5] = n + n8 - n5 - n10;
		elements[6] = n2 + (n9 + (n2 + n9));
		elements[8] = n3 + (n7 + (n7 + n3));
		elements[9] = n9 - n2 - n2 + n9;
		elements[10] = n10 + n - n8 - n5;
		final float[] elements = this.elements;
		final float[] elements2 = this.elements;
		// The chained assignment zeroes 11, then 3, then 7 in one statement. elements and
		// elements2 both refer to this.elements.
		elements[7] = (elements[3] = (elements[11] = 0.0f));
		elements2[12] = transform.rotation.x;
		elements[13] = transform.rotation.y;
		elements[14] = transform.rotation.z;
		elements[15] = 1.0f;
	}

	/**
	 * Same argument × this product as multiply, without the guard or wrapper.
	 */
	public void multiplyByAlt(final Matrix4 matrix4) {
		final float n = ((matrix4.elements[0] * elements[0] + matrix4.elements[4] * elements[1]) + elements[2] * matrix4.elements[8]) + matrix4.elements[12] * elements[3];
		final float n2 = matrix4.elements[9] * elements[2] + (elements[1] * matrix4.elements[5] + elements[0] * matrix4.elements[1]) + elements[3] * matrix4.elements[13];
		final float n3 = elements[3] * matrix4.elements[14] + (matrix4.elements[10] * elements[2] + (elements[1] * matrix4.elements[6] + elements[0] * matrix4.elements[2]));
		final float n4 = matrix4.elements[15] * elements[3] + (matrix4.elements[11] * elements[2] + (elements[1] * matrix4.elements[7] + elements[0] * matrix4.elements[3]));
		final float n5 = matrix4.elements[12] * elements[7] + (elements[5] * matrix4.elements[4] + elements[4] * matrix4.elements[0] + matrix4.elements[8] * elements[6]);
		final float n6 = elements[7] * matrix4.elements[13] + (matrix4.elements[9] * elements[6] + (elements[4] * matrix4.elements[1] + matrix4.elements[5] * elements[5]));
		final float n7 = elements[4] * matrix4.elements[2] + elements[5] * matrix4.elements[6] + matrix4.elements[10] * elements[6] + elements[7] * matrix4.elements[14];
		final float n8 = elements[7] * matrix4.elements[15] + (matrix4.elements[11] * elements[6] + (elements[4] * matrix4.elements[3] + elements[5] * matrix4.elements[7]));
		final float n9 = elements[11] * matrix4.elements[12] + (matrix4.elements[8] * elements[10] + (matrix4.elements[4] * elements[9] + elements[8] * matrix4.elements[0]));
		final float n10 = matrix4.elements[5] * elements[9] + matrix4.elements[1] * elements[8] + matrix4.elements[9] * elements[10] + matrix4.elements[13] * elements[11];
		final float n11 = elements[11] * matrix4.elements[14] + (matrix4.elements[10] * elements[10] + (matrix4.elements[2] * elements[8] + elements[9] * matrix4.elements[6]));
		final float n12 = matrix4.elements[15] * elements[11] + (elements[9] * matrix4.elements[7] + matrix4.elements[3] * elements[8] + matrix4.elements[11] * elements[10]);
		final float n13 = matrix4.elements[12] * elements[15] + (elements[14] * matrix4.elements[8] + (elements[12] * matrix4.elements[0] + elements[13] * matrix4.elements[4]));
		final float n14 = matrix4.elements[1] * elements[12] + matrix4.elements[5] * elements[13] + matrix4.elements[9] * elements[14] + matrix4.elements[13] * elements[15];
		final float n15 = elements[14] * matrix4.elements[10] + (matrix4.elements[2] * elements[12] + matrix4.elements[6] * elements[13]) + matrix4.elements[14] * elements[15];
		final float n16 = matrix4.elements[15] * elements[15] + (matrix4.elements[7] * elements[13] + elements[12] * matrix4.elements[3] + elements[14] * matrix4.elements[11]);
		elements[0] = n;
		elements[1] = n2;
		elements[2] = n3;
		elements[3] = n4;
		elements[4] = n5;
		elements[5] = n6;
		elements[6] = n7;
		elements[7] = n8;
		elements[8] = n9;
		elements[9] = n10;
		elements[10] = n11;
		elements[11] = n12;
		elements[12] = n13;
		elements[13] = n14;
		elements[14] = n15;
		elements[15] = n16;
	}

	/**
	 * Returns the y component of the affine transform: row 1 (elements 1, 5, 9) dotted with the
	 * point, plus element 13.
	 */
	public float transformY(final float n, final float n2, final float n3, final int n4) {
		try {
			return this.elements[13] + (this.elements[9] * n3 + (this.elements[5] * n2 + n * this.elements[1]));
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.aa(" + ')');
		}
	}

	/**
	 * Fills only the upper 3×3 from the quaternion, leaving elements 3, 7, 11 and 12 to 15
	 * untouched, so an existing translation survives. Example: (x, y, z, w) = (0, 0.6, 0, 0.8)
	 * gives elements 0 and 5 = 0.28, element 1 = 0.96, element 4 = -0.96 and element 10 = 1.
	 */
	public void setFromQuaternion(final Quaternion quaternion) {
		final float n = quaternion.w * quaternion.w;
		final float n2 = quaternion.x * quaternion.w;
		final float n3 = quaternion.z * quaternion.w;
		final float n4 = quaternion.y * quaternion.w;
		final float n5 = quaternion.x * quaternion.x;
		final float n6 = quaternion.x * quaternion.z;
		final float n7 = quaternion.x * quaternion.y;
		final float n8 = quaternion.z * quaternion.z;
		final float n9 = quaternion.y * quaternion.z;
		final float n10 = quaternion.y * quaternion.y;
		// The products are formed once above. Each entry combines them the same way as
		// setFromTransform does for its four components, and no normalisation is applied.
		this.elements[0] = n5 + n - n10 - n8;
		this.elements[1] = n4 + (n6 + (n6 + n4));
		this.elements[2] = n7 - n3 - n3 + n7;
		this.elements[4] = n6 - n4 - n4 + n6;
		this.elements[5] = n + n8 - n5 - n10;
		this.elements[6] = n9 + n2 + n9 + n2;
		this.elements[8] = n7 + (n3 + n7) + n3;
		this.elements[9] = n9 + (n9 - n2 - n2);
		this.elements[10] = n10 + n - n8 - n5;
	}

	/**
	 * Identical to setFromQuaternion, so the bottom row and translation are left as they were.
	 */
	public void setFromQuaternionAlt(final Quaternion quaternion) {
		final float n = quaternion.w * quaternion.w;
		final float n2 = quaternion.x * quaternion.w;
		final float n3 = quaternion.z * quaternion.w;
		final float n4 = quaternion.y * quaternion.w;
		final float n5 = quaternion.x * quaternion.x;
		final float n6 = quaternion.x * quaternion.z;
		final float n7 = quaternion.x * quaternion.y;
		final float n8 = quaternion.z * quaternion.z;
		final float n9 = quaternion.y * quaternion.z;
		final float n10 = quaternion.y * quaternion.y;
		this.elements[0] = n5 + n - n10 - n8;
		this.elements[1] = n4 + (n6 + (n6 + n4));
		this.elements[2] = n7 - n3 - n3 + n7;
		this.elements[4] = n6 - n4 - n4 + n6;
		this.elements[5] = n + n8 - n5 - n10;
		this.elements[6] = n9 + n2 + n9 + n2;
		this.elements[8] = n7 + (n3 + n7) + n3;
		this.elements[9] = n9 + (n9 - n2 - n2);
		this.elements[10] = n10 + n - n8 - n5;
	}

	/**
	 * Identical to resetPool.
	 */
	static void resetPool4(int count) {
		poolCapacity = count * 954713551;
		pool = new Matrix4[count];
		poolCount = 0;
	}

	/**
	 * Same z result as transformZ, without the wrapper.
	 */
	public float transformZ2(final float n, final float n2, final float n3) {
		return this.elements[2] * n + n2 * this.elements[6] + this.elements[10] * n3 + this.elements[14];
	}

	/**
	 * Same mRC to elements[R + 4*C] copy as setFromMatrix42, with the bottom row set to 0, 0, 0,
	 * 1.
	 */
	public void setFromMatrix42Alt(final Matrix42 matrix42) {
		this.elements[0] = matrix42.m00;
		this.elements[1] = matrix42.m10;
		this.elements[2] = matrix42.m20;
		this.elements[3] = 0.0f;

		this.elements[4] = matrix42.m01;
		this.elements[5] = matrix42.m11;
		this.elements[6] = matrix42.m21;
		this.elements[7] = 0.0f;

		this.elements[8] = matrix42.m02;
		this.elements[9] = matrix42.m12;
		this.elements[10] = matrix42.m22;
		this.elements[11] = 0.0f;

		this.elements[12] = matrix42.m03;
		this.elements[13] = matrix42.m13;
		this.elements[14] = matrix42.m23;
		this.elements[15] = 1.0f;
	}

	/**
	 * Identical to getEulerAnglesC.
	 */
	float[] getEulerAnglesF() {
		float[] eulerAngles = new float[3];
		if (elements[2] < 0.999 && elements[2] > -0.999) {
			eulerAngles[1] = (float)-Math.asin(elements[2]);
			double cos = Math.cos(eulerAngles[1]);
			eulerAngles[0] = (float)Math.atan2(elements[6] / cos, elements[10] / cos);
			eulerAngles[2] = (float)Math.atan2(elements[1] / cos, elements[0] / cos);
		} else {
			eulerAngles[0] = 0.0f;
			eulerAngles[1] = (float)Math.atan2(-elements[2], 0.0);
			eulerAngles[2] = (float)Math.atan2(-elements[9], elements[5]);
		}
		return eulerAngles;
	}

	/**
	 * Same copy as setFromMatrix42Alt.
	 */
	public void setFromMatrix42Alt2(final Matrix42 matrix42) {
		this.elements[0] = matrix42.m00;
		this.elements[1] = matrix42.m10;
		this.elements[2] = matrix42.m20;
		this.elements[3] = 0.0f;

		this.elements[4] = matrix42.m01;
		this.elements[5] = matrix42.m11;
		this.elements[6] = matrix42.m21;
		this.elements[7] = 0.0f;

		this.elements[8] = matrix42.m02;
		this.elements[9] = matrix42.m12;
		this.elements[10] = matrix42.m22;
		this.elements[11] = 0.0f;

		this.elements[12] = matrix42.m03;
		this.elements[13] = matrix42.m13;
		this.elements[14] = matrix42.m23;
		this.elements[15] = 1.0f;
	}

	/**
	 * Same 24-term determinant expression as determinant.
	 */
	float computeCofactorSum3() {
		return elements[9] * (elements[6] * elements[3]) * elements[12] + (elements[10] * (elements[3] * elements[4]) * elements[13] + (elements[13]
				* (elements[8] * (elements[2] * elements[7])) + (elements[9] * (elements[7] * elements[0]) * elements[14] + (elements[0] * elements[5] * elements[10] * elements[15]
				- elements[14] * (elements[0] * elements[5] * elements[11]) - elements[9] * (elements[0] * elements[6]) * elements[15]
				+ elements[13] * (elements[11] * (elements[0] * elements[6]))) - elements[7] * elements[0] * elements[10] * elements[13]
				- elements[4] * elements[1] * elements[10] * elements[15] + elements[11] * (elements[1] * elements[4]) * elements[14] + elements[8] * (elements[6] * elements[1]) * elements[15]
				- elements[12] * (elements[11] * (elements[6] * elements[1])) - elements[14] * (elements[8] * (elements[7] * elements[1]))
				+ elements[7] * elements[1] * elements[10] * elements[12] + elements[15] * (elements[4] * elements[2] * elements[9])
				- elements[13] * (elements[11] * (elements[2] * elements[4])) - elements[15] * (elements[8] * (elements[2] * elements[5]))
				+ elements[5] * elements[2] * elements[11] * elements[12]) - elements[2] * elements[7] * elements[9] * elements[12] - elements[3] * elements[4] * elements[9] * elements[14])
				+ elements[8] * (elements[3] * elements[5]) * elements[14] - elements[12] * (elements[10] * (elements[5] * elements[3]))
				- elements[13] * (elements[8] * (elements[6] * elements[3])));
	}

	/**
	 * Uniform scale on all three axes through setScale.
	 */
	public void setUniformScale4(final float n) {
		setScale(n, n, n, (byte)28);
	}

	/**
	 * Same adjugate-over-determinant inversion as invert, computed fully into locals before any
	 * write.
	 */
	public void invertInPlace2() {
		final float n = 1.0f / determinant(-2023801714);
		final float n2 = (this.elements[14] * (this.elements[9] * this.elements[7]) + (this.elements[13] * (this.elements[11] * this.elements[6]) + (this.elements[15] * (this.elements[10] * this.elements[5]) - this.elements[14] * (this.elements[11] * this.elements[5]) - this.elements[15] * (this.elements[6] * this.elements[9]))) - this.elements[10] * this.elements[7] * this.elements[13]) * n;
		final float n3 = n * (this.elements[13] * (this.elements[10] * this.elements[3]) + (this.elements[15] * (this.elements[9] * this.elements[2]) + (-this.elements[1] * this.elements[10] * this.elements[15] + this.elements[11] * this.elements[1] * this.elements[14]) - this.elements[13] * (this.elements[11] * this.elements[2]) - this.elements[3] * this.elements[9] * this.elements[14]));
		final float n4 = (this.elements[1] * this.elements[6] * this.elements[15] - this.elements[14] * (this.elements[7] * this.elements[1]) - this.elements[15] * (this.elements[5] * this.elements[2]) + this.elements[13] * (this.elements[2] * this.elements[7]) + this.elements[3] * this.elements[5] * this.elements[14] - this.elements[6] * this.elements[3] * this.elements[13]) * n;
		final float n5 = n * (this.elements[11] * (-this.elements[1] * this.elements[6]) + this.elements[1] * this.elements[7] * this.elements[10] + this.elements[11] * (this.elements[2] * this.elements[5]) - this.elements[9] * (this.elements[2] * this.elements[7]) - this.elements[5] * this.elements[3] * this.elements[10] + this.elements[3] * this.elements[6] * this.elements[9]);
		final float n6 = (this.elements[6] * this.elements[8] * this.elements[15] + (this.elements[11] * this.elements[4] * this.elements[14] + this.elements[15] * (-this.elements[4] * this.elements[10])) - this.elements[12] * (this.elements[11] * this.elements[6]) - this.elements[8] * this.elements[7] * this.elements[14] + this.elements[12] * (this.elements[7] * this.elements[10])) * n;
		final float n7 = n * (this.elements[14] * (this.elements[3] * this.elements[8]) + (this.elements[12] * (this.elements[2] * this.elements[11]) + (this.elements[10] * this.elements[0] * this.elements[15] - this.elements[11] * this.elements[0] * this.elements[14] - this.elements[2] * this.elements[8] * this.elements[15])) - this.elements[10] * this.elements[3] * this.elements[12]);
		final float n8 = (this.elements[3] * this.elements[6] * this.elements[12] + (this.elements[15] * (this.elements[4] * this.elements[2]) + (this.elements[6] * -this.elements[0] * this.elements[15] + this.elements[0] * this.elements[7] * this.elements[14]) - this.elements[12] * (this.elements[2] * this.elements[7]) - this.elements[14] * (this.elements[3] * this.elements[4]))) * n;
		final float n9 = (this.elements[11] * (this.elements[6] * this.elements[0]) - this.elements[10] * (this.elements[0] * this.elements[7]) - this.elements[11] * (this.elements[4] * this.elements[2]) + this.elements[8] * (this.elements[7] * this.elements[2]) + this.elements[10] * (this.elements[3] * this.elements[4]) - this.elements[6] * this.elements[3] * this.elements[8]) * n;
		final float n10 = n * (this.elements[13] * (this.elements[7] * this.elements[8]) + (this.elements[15] * (this.elements[4] * this.elements[9]) - this.elements[11] * this.elements[4] * this.elements[13] - this.elements[15] * (this.elements[8] * this.elements[5]) + this.elements[12] * (this.elements[11] * this.elements[5])) - this.elements[9] * this.elements[7] * this.elements[12]);
		final float n11 = (this.elements[15] * (this.elements[1] * this.elements[8]) + (this.elements[13] * (this.elements[0] * this.elements[11]) + this.elements[9] * -this.elements[0] * this.elements[15]) - this.elements[1] * this.elements[11] * this.elements[12] - this.elements[13] * (this.elements[3] * this.elements[8]) + this.elements[12] * (this.elements[9] * this.elements[3])) * n;
		final float n12 = n * (this.elements[13] * (this.elements[3] * this.elements[4]) + (this.elements[12] * (this.elements[7] * this.elements[1]) + (this.elements[0] * this.elements[5] * this.elements[15] - this.elements[7] * this.elements[0] * this.elements[13] - this.elements[15] * (this.elements[1] * this.elements[4]))) - this.elements[12] * (this.elements[5] * this.elements[3]));
		final float n13 = (this.elements[1] * this.elements[4] * this.elements[11] + (-this.elements[0] * this.elements[5] * this.elements[11] + this.elements[7] * this.elements[0] * this.elements[9]) - this.elements[8] * (this.elements[1] * this.elements[7]) - this.elements[3] * this.elements[4] * this.elements[9] + this.elements[8] * (this.elements[3] * this.elements[5])) * n;
		final float n14 = n * (this.elements[9] * -this.elements[4] * this.elements[14] + this.elements[13] * (this.elements[10] * this.elements[4]) + this.elements[8] * this.elements[5] * this.elements[14] - this.elements[5] * this.elements[10] * this.elements[12] - this.elements[13] * (this.elements[6] * this.elements[8]) + this.elements[12] * (this.elements[9] * this.elements[6]));
		final float n15 = n * (this.elements[0] * this.elements[9] * this.elements[14] - this.elements[0] * this.elements[10] * this.elements[13] - this.elements[1] * this.elements[8] * this.elements[14] + this.elements[12] * (this.elements[1] * this.elements[10]) + this.elements[13] * (this.elements[8] * this.elements[2]) - this.elements[12] * (this.elements[9] * this.elements[2]));
		final float n16 = n * (this.elements[1] * this.elements[4] * this.elements[14] + (this.elements[13] * (this.elements[6] * this.elements[0]) + this.elements[14] * (this.elements[5] * -this.elements[0])) - this.elements[1] * this.elements[6] * this.elements[12] - this.elements[2] * this.elements[4] * this.elements[13] + this.elements[2] * this.elements[5] * this.elements[12]);
		final float n17 = n * (this.elements[8] * (this.elements[1] * this.elements[6]) + (this.elements[10] * (this.elements[5] * this.elements[0]) - this.elements[0] * this.elements[6] * this.elements[9] - this.elements[1] * this.elements[4] * this.elements[10]) + this.elements[2] * this.elements[4] * this.elements[9] - this.elements[5] * this.elements[2] * this.elements[8]);
		this.elements[0] = n2;
		this.elements[1] = n3;
		this.elements[2] = n4;
		this.elements[3] = n5;
		this.elements[4] = n6;
		this.elements[5] = n7;
		this.elements[6] = n8;
		this.elements[7] = n9;
		this.elements[8] = n10;
		this.elements[9] = n11;
		this.elements[10] = n12;
		this.elements[11] = n13;
		this.elements[12] = n14;
		this.elements[13] = n15;
		this.elements[14] = n16;
		this.elements[15] = n17;
	}

	/**
	 * Same copy as setFromMatrix42Alt.
	 */
	public void setFromMatrix42Alt3(final Matrix42 matrix42) {
		this.elements[0] = matrix42.m00;
		this.elements[1] = matrix42.m10;
		this.elements[2] = matrix42.m20;
		this.elements[3] = 0.0f;

		this.elements[4] = matrix42.m01;
		this.elements[5] = matrix42.m11;
		this.elements[6] = matrix42.m21;
		this.elements[7] = 0.0f;

		this.elements[8] = matrix42.m02;
		this.elements[9] = matrix42.m12;
		this.elements[10] = matrix42.m22;
		this.elements[11] = 0.0f;

		this.elements[12] = matrix42.m03;
		this.elements[13] = matrix42.m13;
		this.elements[14] = matrix42.m23;
		this.elements[15] = 1.0f;
	}

	/**
	 * Same as transformPoint2: x, y and z always, and w only for arrays longer than three.
	 */
	public void transformPoint3(final float n, final float n2, final float n3, final float[] array) {
		array[0] = this.elements[8] * n3 + (this.elements[0] * n + this.elements[4] * n2) + this.elements[12];
		array[1] = this.elements[13] + (n * this.elements[1] + n2 * this.elements[5] + this.elements[9] * n3);
		array[2] = n3 * this.elements[10] + (this.elements[2] * n + this.elements[6] * n2) + this.elements[14];
		if (array.length > 3) {
			array[3] = this.elements[15] + (n3 * this.elements[11] + (n * this.elements[3] + this.elements[7] * n2));
		}
	}

	/**
	 * Similar to {@link #transformPoint}.
	 */
	public void transformPoint4(final float n, final float n2, final float n3, final float[] array) {
		// Unlike transformPoint, this version has no byte guard, so a four-element array always
		// receives w.
		array[0] = this.elements[8] * n3 + (this.elements[0] * n + this.elements[4] * n2) + this.elements[12];
		array[1] = this.elements[13] + (n * this.elements[1] + n2 * this.elements[5] + this.elements[9] * n3);
		array[2] = n3 * this.elements[10] + (this.elements[2] * n + this.elements[6] * n2) + this.elements[14];
		if (array.length > 3) {
			array[3] = this.elements[15] + (n3 * this.elements[11] + (n * this.elements[3] + this.elements[7] * n2));
		}
	}

	/**
	 * Same perspective divide as project2. w comes from the bottom row, and a zero w gives
	 * infinite or NaN components.
	 */
	public Vector3 project3(final float n, final float n2, final float n3) {
		final float n4 = 1.0f / (this.elements[7] * n2 + n * this.elements[3] + n3 * this.elements[11] + this.elements[15]);

		return new Vector3(
				n4 * (this.elements[12] + (n3 * this.elements[8] + (n2 * this.elements[4] + this.elements[0] * n))),
				(n3 * this.elements[9] + (n2 * this.elements[5] + n * this.elements[1]) + this.elements[13]) * n4,
				n4 * (this.elements[14] + (n3 * this.elements[10] + (n * this.elements[2] + this.elements[6] * n2)))
				);
	}

	/**
	 * Same as obtain, differing only in the multiplier in the empty test.
	 */
	public static Matrix4 obtain3() {
		synchronized (pool) {
			if (0 == 406051601 * poolCount) {
				return new Matrix4();
			}
			pool[(poolCount -= -1559202319) * 406051601].setIdentity((short)6638);
			return pool[406051601 * poolCount];
		}
	}

	/**
	 * Similar to {@link #project2}.
	 */
	public Vector3 project4(final float n, final float n2, final float n3) {
		// Same division by the bottom-row w as project2, returning a new Vector3.
		final float n4 = 1.0f / (this.elements[7] * n2 + n * this.elements[3] + n3 * this.elements[11] + this.elements[15]);

		return new Vector3(
				n4 * (this.elements[12] + (n3 * this.elements[8] + (n2 * this.elements[4] + this.elements[0] * n))),
				(n3 * this.elements[9] + (n2 * this.elements[5] + n * this.elements[1]) + this.elements[13]) * n4,
				n4 * (this.elements[14] + (n3 * this.elements[10] + (n * this.elements[2] + this.elements[6] * n2)))
				);
	}

	/**
	 * Same upper-3×3 fill as setFromQuaternion, leaving the translation and bottom row untouched.
	 */
	public void setFromQuaternionAlt2(Quaternion quaternion) {
		float n = quaternion.w * quaternion.w;
		float n2 = quaternion.x * quaternion.w;
		float n3 = quaternion.z * quaternion.w;
		float n4 = quaternion.y * quaternion.w;
		float n5 = quaternion.x * quaternion.x;
		float n6 = quaternion.x * quaternion.z;
		float n7 = quaternion.x * quaternion.y;
		float n8 = quaternion.z * quaternion.z;
		float n9 = quaternion.y * quaternion.z;
		float n10 = quaternion.y * quaternion.y;

		elements[0] = n5 + n - n10 - n8;
		elements[1] = n4 + (n6 + (n6 + n4));
		elements[2] = n7 - n3 - n3 + n7;
		elements[4] = n6 - n4 - n4 + n6;
		elements[5] = n + n8 - n5 - n10;
		elements[6] = n9 + n2 + n9 + n2;
		elements[8] = n7 + (n3 + n7) + n3;
		elements[9] = n9 + (n9 - n2 - n2);
		elements[10] = n10 + n - n8 - n5;
	}

	/**
	 * Sets every entry to 0, the same as setZero.
	 */
	public void clearValues2() {
		elements[0] = 0.0f;
		elements[1] = 0.0f;
		elements[2] = 0.0f;
		elements[3] = 0.0f;
		elements[4] = 0.0f;
		elements[5] = 0.0f;
		elements[6] = 0.0f;
		elements[7] = 0.0f;
		elements[8] = 0.0f;
		elements[9] = 0.0f;
		elements[10] = 0.0f;
		elements[11] = 0.0f;
		elements[12] = 0.0f;
		elements[13] = 0.0f;
		elements[14] = 0.0f;
		elements[15] = 0.0f;
	}

	/**
	 * Same perspective divide as project2.
	 */
	public Vector3 project5(final float n, final float n2, final float n3) {
		final float n4 = 1.0f / (this.elements[7] * n2 + n * this.elements[3] + n3 * this.elements[11] + this.elements[15]);

		return new Vector3(
				n4 * (this.elements[12] + (n3 * this.elements[8] + (n2 * this.elements[4] + this.elements[0] * n))),
				(n3 * this.elements[9] + (n2 * this.elements[5] + n * this.elements[1]) + this.elements[13]) * n4,
				n4 * (this.elements[14] + (n3 * this.elements[10] + (n * this.elements[2] + this.elements[6] * n2)))
				);
	}

	/**
	 * Same x result as transformX.
	 */
	public float transformX3(final float n, final float n2, final float n3) {
		return this.elements[12] + (this.elements[4] * n2 + this.elements[0] * n + this.elements[8] * n3);
	}

	/**
	 * Similar to {@link #transformX}.
	 */
	public float transformX4(final float n, final float n2, final float n3) {
		// Returns row 0 dotted with (x, y, z) plus element 12, with no wrapper and no extra
		// argument.
		return this.elements[12] + (this.elements[4] * n2 + this.elements[0] * n + this.elements[8] * n3);
	}

	/**
	 * Two matrices are equal only when all sixteen floats compare equal under !=. Null or
	 * non-Matrix4 arguments give false, and the loop stops at the first difference.
	 */
	@Override
	public boolean equals(final Object o) {
		try {
			if (o instanceof Matrix4 == false) {
				return false;
			}
			final Matrix4 obj = (Matrix4)o;
			for (int i = 0; i < 16; ++i) {
				if (obj.elements[i] != this.elements[i]) {
					return false;
				}
			}
			return true;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.equals(" + ')');
		}
	}

	/**
	 * Same x result as transformX.
	 */
	public float transformX5(final float n, final float n2, final float n3) {
		return this.elements[12] + (this.elements[4] * n2 + this.elements[0] * n + this.elements[8] * n3);
	}

	/**
	 * Same per-column lengthChecked results as getAxes.
	 */
	public float[] getAxesC() {
		final float[] array = new float[3];

		final Vector3 vector1 = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
		final Vector3 vector2 = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
		final Vector3 vector3 = new Vector3(this.elements[8], this.elements[9], this.elements[10]);

		array[0] = vector1.lengthChecked(-2042784517);
		array[1] = vector2.lengthChecked(-814459399);
		array[2] = vector3.lengthChecked(-196525546);

		return array;
	}

	/**
	 * Similar to {@link #transformPoint}.
	 */
	public void transformPoint5(final float n, final float n2, final float n3, final float[] array) {
		// Same output as transformPoint, except that a four-element array gets w without any byte
		// check.
		array[0] = this.elements[8] * n3 + (this.elements[0] * n + this.elements[4] * n2) + this.elements[12];
		array[1] = this.elements[13] + (n * this.elements[1] + n2 * this.elements[5] + this.elements[9] * n3);
		array[2] = n3 * this.elements[10] + (this.elements[2] * n + this.elements[6] * n2) + this.elements[14];
		if (array.length > 3) {
			array[3] = this.elements[15] + (n3 * this.elements[11] + (n * this.elements[3] + this.elements[7] * n2));
		}
	}

	/**
	 * Same per-column lengthChecked results as getAxes.
	 */
	public float[] getAxesD() {
		final float[] array = new float[3];

		final Vector3 vector1 = new Vector3(this.elements[0], this.elements[1], this.elements[2]);
		final Vector3 vector2 = new Vector3(this.elements[4], this.elements[5], this.elements[6]);
		final Vector3 vector3 = new Vector3(this.elements[8], this.elements[9], this.elements[10]);

		array[0] = vector1.lengthChecked(-1016391098);
		array[1] = vector2.lengthChecked(800534882);
		array[2] = vector3.lengthChecked(-1312265422);

		return array;
	}

	/**
	 * Same upper-3×3 fill as setFromQuaternion, with the int ignored and runtime failures, such as
	 * a null quaternion, wrapped.
	 */
	public void setFromQuaternionChecked(final Quaternion quaternion, final int n) {
		try {
			final float n2 = quaternion.w * quaternion.w;
			final float n3 = quaternion.x * quaternion.w;
			final float n4 = quaternion.z * quaternion.w;
			final float n5 = quaternion.y * quaternion.w;
			final float n6 = quaternion.x * quaternion.x;
			final float n7 = quaternion.x * quaternion.z;
			final float n8 = quaternion.x * quaternion.y;
			final float n9 = quaternion.z * quaternion.z;
			final float n10 = quaternion.y * quaternion.z;
			final float n11 = quaternion.y * quaternion.y;
			this.elements[0] = n6 + n2 - n11 - n9;
			this.elements[1] = n5 + (n7 + (n7 + n5));
			this.elements[2] = n8 - n4 - n4 + n8;
			this.elements[4] = n7 - n5 - n5 + n7;
			this.elements[5] = n2 + n9 - n6 - n11;
			this.elements[6] = n10 + n3 + n10 + n3;
			this.elements[8] = n8 + (n4 + n8) + n4;
			this.elements[9] = n10 + (n10 - n3 - n3);
			this.elements[10] = n11 + n2 - n9 - n6;
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qb.as(" + ')');
		}
	}

	/**
	 * Forwards to setFromTransformAlt, so the whole matrix is overwritten. The int is unused.
	 */
	public void applyTransform(final Transform transform, final int n) {
		this.setFromTransformAlt(transform);
	}

	/**
	 * Copies all sixteen entries from the argument through copyFromAlt. The int is unused.
	 */
	public void set(final Matrix4 matrix4, final int n) {
		this.copyFromAlt(matrix4);
	}

	/**
	 * Forwards to setFromQuaternion, so only the upper 3×3 changes. The int is unused.
	 */
	public void setRotation(final Quaternion quaternion, final int n) {
		this.setFromQuaternion(quaternion);
	}
}
