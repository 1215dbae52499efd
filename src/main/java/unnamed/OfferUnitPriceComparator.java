/*
 * Orders GrandExchangeEventEntry values by their offer's price, ascending, for use as a
 * java.util.Comparator. compare and the Alt variants all go through compareUnitPriceImpl with
 * their own check values.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferUnitPriceComparator;

final class OfferUnitPriceComparator implements Comparator, RSGrandExchangeOfferUnitPriceComparator {

	static final int SORT_FLAG = 1;
	static final String MODE_NAME = "oldschool";

	int compareUnitPrice(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
		return first.offer.price * -1180219239 < second.offer.price * -1180219239 ? -1 : (second.offer.price * -1180219239 == first.offer.price * 1402244508 ? 0 : 1);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// A RuntimeException from the casts or the comparison is rethrown through
			// ExceptionWrapper.wrap.
			return this.compareUnitPriceImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, -336888717);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pt.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			// Object.equals, so equality is by identity.
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pt.equals(" + ')');
		}
	}

	public int compareUnitPriceAlt(Object first, Object second) {
		return this.compareUnitPriceImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, -829349598);
	}

	public int compareUnitPriceAlt2(Object first, Object second) {
		return this.compareUnitPriceImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, 2129952420);
	}

	public boolean isSameAs(Object other) {
		return super.equals(other);
	}

	int compareUnitPriceImpl(GrandExchangeEventEntry first, GrandExchangeEventEntry second, int check) {
		try {
			int result;
			// The multiplier -1180219239 is the one GrandExchangeOffer.getPrice applies, so
			// entries rank by the value getPrice returns. Example: prices reading 100 and 250 give
			// -1, and equal prices give 0. A check of 1688075549 makes the less and equal paths
			// throw IllegalStateException.
			if (first.offer.price * -1180219239 < second.offer.price * -1180219239) {
				if (check == 1688075549) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (second.offer.price * -1180219239 == first.offer.price * -1180219239) {
				if (check == 1688075549) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pt.ab(" + ')');
		}
	}

	public boolean isSameRef(Object other) {
		return super.equals(other);
	}

}
