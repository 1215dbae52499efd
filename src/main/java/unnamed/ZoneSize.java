/*
 * Defines seven square zone sizes from 8 to 128, each with an id and a width and height stored
 * through multipliers. The static initializer creates every size, sets the seven ordinal aliases,
 * then fills VALUES and sorts it in place with a Notifier comparator, so the order of VALUES
 * depends on that comparator. The getAllSizes methods each return a new array in a fixed order in
 * which position equals id, 0 to 6.
 */
package unnamed;

import java.util.Arrays;

public class ZoneSize {

	static final ZoneSize[] VALUES;
	static final ZoneSize SIZE_16;
	static final ZoneSize SIZE_48;
	static final ZoneSize SIZE_32;
	static final ZoneSize SIZE_64;
	static final ZoneSize SIZE_96;
	public static final int COUNT = 19;
	static final ZoneSize SIZE_8;
	final int sizeX;
	final int sizeY;
	static final ZoneSize SIZE_128;
	final int id;
	static final ZoneSize FIRST;
	static final ZoneSize SECOND;
	static final ZoneSize THIRD;
	static final ZoneSize FOURTH;
	static final ZoneSize FIFTH;
	static final ZoneSize SIXTH;
	static final ZoneSize SEVENTH;

	static {
		SIZE_8 = new ZoneSize(0, 8, 8);
		SIZE_16 = new ZoneSize(6, 16, 16);
		SIZE_32 = new ZoneSize(2, 32, 32);
		SIZE_48 = new ZoneSize(5, 48, 48);
		SIZE_64 = new ZoneSize(1, 64, 64);
		SIZE_96 = new ZoneSize(3, 96, 96);
		SIZE_128 = new ZoneSize(4, 128, 128);
		// The aliases follow id order: FIRST is id 0 and SEVENTH is id 6.
		FIRST = SIZE_8;
		SECOND = SIZE_64;
		THIRD = SIZE_32;
		FOURTH = SIZE_96;
		FIFTH = SIZE_128;
		SIXTH = SIZE_48;
		SEVENTH = SIZE_16;
		VALUES = Constants2.ChannelTypes(44871243);
		Arrays.sort(VALUES, new Notifier());
	}

	static ZoneSize[] getAllSizes() {
		ZoneSize[] sizes = new ZoneSize[] { SIZE_8, SIZE_64, SIZE_32, SIZE_96,
				SIZE_128, SIZE_48, SIZE_16 };
		return sizes;
	}

	/**
	 * Multiplies width by height, each read through its own multiplier.
	 */
	int getArea(byte marker) {
		try {
			return this.sizeX * -1172274639 * (1608977737 * this.sizeY);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kl.aw(" + ')');
		}
	}

	static ZoneSize[] getAllSizesAlt() {
		ZoneSize[] sizes = new ZoneSize[] { SIZE_8, SIZE_64, SIZE_32, SIZE_96,
				SIZE_128, SIZE_48, SIZE_16 };
		return sizes;
	}

	static ZoneSize[] getAllSizesAltTwo() {
		ZoneSize[] sizes = new ZoneSize[] { SIZE_8, SIZE_64, SIZE_32, SIZE_96,
				SIZE_128, SIZE_48, SIZE_16 };
		return sizes;
	}

	static ZoneSize[] getAllSizesAltThree() {
		ZoneSize[] sizes = new ZoneSize[] { SIZE_8, SIZE_64, SIZE_32, SIZE_96,
				SIZE_128, SIZE_48, SIZE_16 };
		return sizes;
	}

	public static ChatRankLevel[] getChatRankLevels(byte marker) {
		try {
			return new ChatRankLevel[] { ChatRankLevel.NONE, ChatRankLevel.LOW,
					ChatRankLevel.HIGH };
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kl.ab(" + ')');
		}
	}

	int getTotal() {
		return this.sizeX * -1172274639 * (-936829444 * this.sizeY);
	}

	/**
	 * Id, width and height are stored through multipliers, so read them only through the matching
	 * accessors.
	 */
	ZoneSize(int id, int sizeX, int sizeY) {
		this.id = -46399683 * id;
		this.sizeX = sizeX * -1312975151;
		this.sizeY = -1622706951 * sizeY;
	}

}
