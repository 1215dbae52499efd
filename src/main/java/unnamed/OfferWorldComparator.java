/*
 * Orders GrandExchangeEventEntry objects by their slot field, scaling both slots by the same
 * factor before comparing them, and rethrows any runtime failure wrapped with a tag naming the
 * method. The public compare methods pass a fixed check value to compareByWorldChecked. That
 * method throws IllegalStateException if the value differs whenever the result would be less or
 * equal. A static helper turns a vector into an angle on a 16384-step circle.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferWorldComparator;

final class OfferWorldComparator implements Comparator, RSGrandExchangeOfferWorldComparator
{
	static final int DEFAULT_LIMIT = 100;

	public int compare(Object o1, Object o2) {
		try {
			// Because of the casts, any other argument type raises ClassCastException, which is
			// caught and wrapped like other runtime failures.
			return compareByWorldChecked((GrandExchangeEventEntry) o1, (GrandExchangeEventEntry) o2, 1615163381);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pg.compare(").append(')').toString());
		}
	}

	public int compareOffers(Object o1, Object o2) {
		return compareByWorldChecked((GrandExchangeEventEntry) o1, (GrandExchangeEventEntry) o2, 1615163381);
	}

	int compareByWorldChecked(GrandExchangeEventEntry lhs, GrandExchangeEventEntry rhs, int check) {
		try {
			int result;
			// Only the less and equal branches test check; the greater branch returns 1 whatever
			// check holds.
			if (lhs.slot * -7077137 < -7077137 * rhs.slot) {
				if (check != 1615163381) {
					throw new IllegalStateException();
				}

				result = -1;
			} else if (lhs.slot * -7077137 == -7077137 * rhs.slot) {
				if (check != 1615163381) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pg.ab(").append(')').toString());
		}
	}

	public int compareEntries(Object o1, Object o2) {
		return compareByWorldChecked((GrandExchangeEventEntry) o1, (GrandExchangeEventEntry) o2, 1615163381);
	}

	int compareByWorldRaw(GrandExchangeEventEntry lhs, GrandExchangeEventEntry rhs) {
		return lhs.slot * 2021962474 < 1893220793 * rhs.slot ? -1 : (lhs.slot * -2115303248 == -1803410559 * rhs.slot ? 0 : 1);
	}

	int compareByWorld(GrandExchangeEventEntry lhs, GrandExchangeEventEntry rhs) {
		return lhs.slot * -7077137 < -508289497 * rhs.slot ? -1 : (689637989 * lhs.slot == -1631742942 * rhs.slot ? 0 : 1);
	}

	int compareByWorldCopy(GrandExchangeEventEntry lhs, GrandExchangeEventEntry rhs) {
		return lhs.slot * -7077137 < -7077137 * rhs.slot ? -1 : (lhs.slot * -7077137 == -7077137 * rhs.slot ? 0 : 1);
	}

	public boolean identityEquals(Object o) {
		return super.equals(o);
	}

	public boolean referenceEquals(Object o) {
		return super.equals(o);
	}

	public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pg.equals(").append(')').toString());
		}
	}

	int compareByWorldCheck(GrandExchangeEventEntry lhs, GrandExchangeEventEntry rhs) {
		return lhs.slot * -7077137 < -7077137 * rhs.slot ? -1 : (lhs.slot * -7077137 == -7077137 * rhs.slot ? 0 : 1);
	}

	// Angle of the vector in units of 1/16384 of a full turn.
	public static int angleOf(int deltaY, int deltaX, int max) {
		try {
			// Example: deltaY 1, deltaX 0 is a quarter turn, 4096; deltaY -1, deltaX 0 gives
			// -4096, which the mask with 16383 wraps to 12288, keeping every result within 0 to
			// 16383.
			return (int) Math.round(Math.atan2(deltaY, deltaX) * 2607.5945876176133) & 16383;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pg.aw(").append(')').toString());
		}
	}
}
