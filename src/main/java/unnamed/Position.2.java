package unnamed;

/**
 * Immutable pair of two values, either of which may be null. Equality and hashing go by value, and
 * order matters.
 */
public class Position {

	public final Object second;
	public static final int HASH_SEED = 1024;
	public final Object first;

	@Override
	public boolean equals(Object o) {
		try {
			// A null part equals only a null part; other values use their own equals.
			if (o == null || !(o instanceof Position)) {
				return false;
			} else {
				Position other = (Position) o;
				if (null == first) {
					if (other.first != null) {
						return false;
					}
				} else if (!first.equals(other.first)) {
					return false;
				}

				if (null == second) {
					if (null != other.second) {
						return false;
					}
				} else if (!second.equals(other.second)) {
					return false;
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "up.equals(" + ')');
		}
	}

	public String formatPair() {
		return first + ", " + second;
	}

	@Override
	public String toString() {
		try {
			return first + ", " + second;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "up.toString(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// Consistent with equals, and a null part adds 0. Example: first hash 2 and second
			// hash 3 give 2 + 31*3 = 95, while the swapped pair gives 3 + 62 = 65. Overflow wraps
			// like any int sum.
			int i = 0;

			if (first != null) {
				i += first.hashCode();
			}

			if (second != null) {
				i += 31 * second.hashCode();
			}

			return i;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "up.hashCode(" + ')');
		}
	}

	public boolean pairEquals(Object o) {
		if (o == null || !(o instanceof Position)) {
			return false;
		} else {
			Position pos = (Position) o;
			if (null == first) {
				if (pos.first != null) {
					return false;
				}
			} else if (!first.equals(pos.first)) {
				return false;
			}

			if (null == second) {
				if (null != pos.second) {
					return false;
				}
			} else if (!second.equals(pos.second)) {
				return false;
			}

			return true;
		}
	}

	public boolean pairMatches(Object o) {
		if (o == null || !(o instanceof Position)) {
			return false;
		} else {
			Position pos = (Position) o;
			if (null == first) {
				if (pos.first != null) {
					return false;
				}
			} else if (!first.equals(pos.first)) {
				return false;
			}

			if (null == second) {
				if (null != pos.second) {
					return false;
				}
			} else if (!second.equals(pos.second)) {
				return false;
			}

			return true;
		}
	}

	public int pairHash() {
		int i = 0;
		if (first != null) {
			i += first.hashCode();
		}

		if (second != null) {
			i += 31 * second.hashCode();
		}

		return i;
	}

	public int pairHashAlt() {
		int i = 0;
		if (first != null) {
			i += first.hashCode();
		}
		if (second != null) {
			i += 31 * second.hashCode();
		}
		return i;
	}

	public String formatPairAlt() {
		return first + ", " + second;
	}

	public String formatPairB() {
		return first + ", " + second;
	}

	public String formatPairC() {
		return first + ", " + second;
	}

	public Position(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public String formatPairD() {
		return first + ", " + second;
	}
}
