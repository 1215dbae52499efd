/*
 * Holds three pairs of int endpoints and answers each getter by linear interpolation between one
 * pair. The fraction comes from the inherited getProgress. Every getter computes start + fraction
 * * (end - start) and rounds it, so getters that share a pair return the same value. Fields are
 * stored multiplied by constructor constants and read through fixed per-field constants.
 */
package unnamed;

public class RangeInterpolator extends AbstractSizedRecord {
	/**
	 * The arguments come as three starts followed by three ends. initialValue pairs with
	 * finalValue, rangeStart with rangeEnd, and currentValue with lastValue; the two sizes go to
	 * the superclass.
	 */
	public RangeInterpolator(int initialValue, int rangeStart, int currentValue, int finalValue, int rangeEnd, int lastValue, int firstSize, int secondSize) {
		super(firstSize, secondSize);
		this.rangeStart = 0;
		this.currentValue = 0;
		this.finalValue = 0;
		this.rangeEnd = 0;
		this.lastValue = 0;
		this.initialValue = -1031631731 * initialValue;
		this.rangeStart = rangeStart * -1520057181;
		this.currentValue = currentValue * -983482157;
		this.finalValue = -1026557641 * finalValue;
		this.rangeEnd = -551440311 * rangeEnd;
		this.lastValue = lastValue * 1873174435;
	}

	/**
	 * With rangeStart 10, rangeEnd 30 and a fraction of 0.25, the offset is 5 and the result is
	 * 15. A fraction outside 0 to 1 gives a value outside the range.
	 */
	@Override
	public int getAlignment() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(1219576313 * this.rangeEnd - this.rangeStart * -802615541);
		// Math.round rounds halves upward, so 1.5 gives 2 and -1.5 gives -1.
		int result = (int)Math.round((double)(this.rangeStart * -802615541) + offset);
		return result;
	}

	/**
	 * Same rangeStart-to-rangeEnd interpolation as getAlignment, with the factors written in the
	 * other order.
	 */
	@Override
	public int getPadding() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(1219576313 * this.rangeEnd - this.rangeStart * -802615541);
		int result = (int)Math.round((double)(-802615541 * this.rangeStart) + offset);
		return result;
	}

	@Override
	public int getCount() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(1219576313 * this.rangeEnd - this.rangeStart * -802615541);
		int result = (int)Math.round((double)(this.rangeStart * -802615541) + offset);
		return result;
	}

	/**
	 * The guard is not read. Any RuntimeException is rethrown through ExceptionWrapper.wrap with a
	 * method tag.
	 */
	@Override
	public int getFrameIndex(int guard) {
		try {
			double fraction = getFraction(45140215);
			double offset = fraction * (double)(1219576313 * this.rangeEnd - this.rangeStart * -802615541);
			int result = (int)Math.round((double)(this.rangeStart * -802615541) + offset);
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tk.aw(" + ')');
		}
	}

	/**
	 * Interpolates from initialValue to finalValue; getWidth, getDepth and getLength give the same
	 * result.
	 */
	@Override
	public int getFlags(byte guard) {
		try {
			double fraction = getFraction(45140215);
			double offset = fraction * (double)(this.finalValue * -1358754681 - this.initialValue * -1666443707);
			int result = (int)Math.round((double)(this.initialValue * -1666443707) + offset);
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tk.ab(" + ')');
		}
	}

	/**
	 * Interpolates from currentValue to lastValue, as getBase and getFrameOffset do.
	 */
	@Override
	public int getHeight() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(this.lastValue * -1945318389 - this.currentValue * 119084891);
		int result = (int)Math.round((double)(119084891 * this.currentValue) + offset);
		return result;
	}

	@Override
	public int getBase() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(this.lastValue * -1945318389 - this.currentValue * 119084891);
		int result = (int)Math.round((double)(119084891 * this.currentValue) + offset);
		return result;
	}

	@Override
	public int getFrameOffset(int guard) {
		try {
			double fraction = getFraction(45140215);
			double offset = fraction * (double)(this.lastValue * -1945318389 - this.currentValue * 119084891);
			int result = (int)Math.round((double)(119084891 * this.currentValue) + offset);
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tk.at(" + ')');
		}
	}

	@Override
	public int getWidth() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(this.finalValue * -1358754681 - this.initialValue * -1666443707);
		int result = (int)Math.round((double)(this.initialValue * -1666443707) + offset);
		return result;
	}

	@Override
	public int getDepth() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(this.finalValue * -1358754681 - this.initialValue * -1666443707);
		int result = (int)Math.round((double)(this.initialValue * -1666443707) + offset);
		return result;
	}

	@Override
	public int getLength() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(this.finalValue * -1358754681 - this.initialValue * -1666443707);
		int result = (int)Math.round((double)(this.initialValue * -1666443707) + offset);
		return result;
	}

	@Override
	public int getStride() {
		double fraction = getFraction(45140215);
		double offset = fraction * (double)(this.rangeEnd * 1219576313 - this.rangeStart * -802615541);
		int result = (int)Math.round((double)(this.rangeStart * -802615541) + offset);
		return result;
	}

	/**
	 * Each field holds its value times the constructor's multiplier. Read it only through the
	 * constant the getters use for that field.
	 */
	int initialValue = 0;
	int rangeStart;
	int currentValue;
	int finalValue;
	int rangeEnd;
	int lastValue;

	/**
	 * Forwards its argument unchanged to the inherited getProgress; every getter here passes
	 * 45140215.
	 */
	double getFraction(int dummy) {
		return this.getProgress(dummy);
	}
}
