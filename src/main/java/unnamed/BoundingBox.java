/*
 * Stores an axis-aligned box as centre and extreme values, each kept multiplied by a constant, and
 * exposes them through RSAABB getters that apply another constant. It also decodes an optional
 * variable-width number from a packet buffer.
 */
package unnamed;

import net.runelite.rs.api.RSAABB;

public class BoundingBox implements RSAABB
{
	/**
	 * Each getter returns its stored field times a fixed constant, with int wrap-around.
	 */
	@Override
	public int getCenterX() {
		return this.centerX*1457712909;
	}

	@Override
	public int getCenterY() {
		return this.centerY*565410795;
	}

	@Override
	public int getCenterZ() {
		return this.centerZ*-841799799;
	}

	@Override
	public int getExtremeX() {
		return this.extremeX*-252446047;
	}

	@Override
	public int getExtremeY() {
		return this.extremeY*-297231209;
	}

	@Override
	public int getExtremeZ() {
		return this.extremeZ*-1584322801;
	}

	static OfferWorldList sharedFlags;
	int centerY;
	int centerZ;
	int centerX;
	int extremeX;
	int extremeY;
	int extremeZ;
	BoundingBox parent;

	public static final int SIZE_LARGE = 32;

	public static final int SIZE_MAX = 41;
	final int id;
	static final int FLAG_THREE = 3;

	/**
	 * Every argument is stored multiplied by a field-specific constant, so read the values only
	 * through the getters.
	 */
	BoundingBox(int id, int centerX, int centerY, int centerZ, int extremeX, int extremeY, int extremeZ) {
		this.id = id * 820438779;
		this.centerX = centerX * 930838469;
		this.centerY = 478074051 * centerY;
		this.centerZ = centerZ * -40141127;
		this.extremeX = extremeX * -595433119;
		this.extremeY = extremeY * 1579459367;
		this.extremeZ = 216197103 * extremeZ;
	}


	/**
	 * The two bits of flags at shift choose the width: 3 reads an int, 2 a short, 1 a byte, and 0
	 * reads nothing and returns 0. For example, flags 0b1000 with shift 2 give type 2. Non-zero
	 * types with version at or below 1002 throw IllegalStateException, which the catch wraps.
	 */
	public static int readOptionalValue(PacketBuffer buffer, byte flags, int shift, short version) {
		try {
			int type = flags >> shift & 3;
			if(3 == type) {
				if(version <= 1002) {
					throw new IllegalStateException();
				} else {
					return buffer.readInt(-696681066);
				}
			} else if(2 == type) {
				if(version <= 1002) {
					throw new IllegalStateException();
				} else {
					return buffer.readShort(1069449453);
				}
			} else if(type == 1) {
				if(version <= 1002) {
					throw new IllegalStateException();
				} else {
					return buffer.readByte(-403436426);
				}
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,  "jk.ab(" + ')');
		}
	}
}
