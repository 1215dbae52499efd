/*
 * Defines four fixed size tiers, each built with a code and a rank. Each getter shown returns the
 * rank, read through one constant.
 */
package unnamed;

public class SizeTier implements Indexed {
	@Override
	public int getId() {
		return this.rank * -1461422635;
	}

	SizeTier(int code, int rank) {
		this.code = code * -1260195817;
		this.rank = rank * 963713917;
	}

	@Override
	public int getCount() {
		return this.rank * -1461422635;
	}

	@Override
	public int getSlotValue(int guard) {
		try {
			return this.rank * -1461422635;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tl.aw(" + ')');
		}
	}

	final int code;
	final int rank;
	static final SizeTier SMALL = new SizeTier(2, 2);
	static final SizeTier MEDIUM = new SizeTier(3, 3);
	static final SizeTier LARGE = new SizeTier(1, 10);
	static final SizeTier NONE = new SizeTier(0, 1);

	/**
	 * Builds a new array on each call, in the order SMALL, MEDIUM, LARGE, NONE, so a caller can
	 * change it without affecting other callers.
	 */
	static SizeTier[] values() {
		return new SizeTier[]{SMALL, MEDIUM, LARGE, NONE};
	}

	static SizeTier[] valuesCopy() {
		return new SizeTier[]{SMALL, MEDIUM, LARGE, NONE};
	}
}
