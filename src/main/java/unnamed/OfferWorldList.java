/*
 * Reads a batch of GrandExchangeEventEntry objects from a packet buffer and sorts them in place by
 * a chosen comparator. The constructor reads a header int, a flag and a count, then builds that
 * many entries from the same buffer, passing each the flag and header. The static block installs
 * the shared comparators.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.runelite.rs.api.RSGrandExchangeEvents;

public class OfferWorldList implements RSGrandExchangeEvents
{
	/**
	 * Every sort method reorders this list in place.
	 */
	public final List offers;
	/**
	 * The same list as offers.
	 */
	public final List entries;

	public static Comparator firstComparator;
	public static Comparator secondComparator;
	public static Comparator fourthComparator = new GrandExchangeEventComparator();
	public static Comparator thirdComparator;
	public static final int MAX_OFFERS = 39;
	static final int SLOT_BITS = 7;

	static {
		new OfferWorldComparator();
		secondComparator = new OfferUnitPriceComparator();
		firstComparator = new OfferNameComparator();
		thirdComparator = new OfferAgeComparator();
	}

	public void sortWith(Comparator comparator, boolean ascending) {
		sortBy(comparator, ascending);
	}

	public OfferWorldList(PacketBuffer buffer, boolean reversed) {
		int header = buffer.readInt(-958593665);
		boolean finalOnly = buffer.readFlag(-2145820838) == 1;
		int count = buffer.readInt(-1630471568);

		// Only the initial capacity is capped at MAX_OFFERS; the loop still reads all count
		// entries and the list grows as needed. A negative count makes the ArrayList constructor
		// throw IllegalArgumentException.
		offers = new ArrayList(Math.min(count, MAX_OFFERS));
		entries = offers;
		for (int i = 0; i < count; i++) {
			offers.add(new GrandExchangeEventEntry(buffer, (byte) (finalOnly ? 1 : 0), header));
		}
	}

	public void sortSortedOrder(Comparator comparator, boolean ascending) {
		sortBy(comparator, ascending);
	}

	// Pushes the value onto the shared long stack.
	static final void storeLong(long value) {
		try {
			PackedRecordBuffer.packedStack[(PackedRecordBuffer.stackSize += 1831661595) * -1733465581 - 1] = value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pf.af(").append(')').toString());
		}
	}

	public void sortChecked(Comparator comparator, boolean ascending, int check) {
		try {
			if (ascending) {
				// Ascending sorts run only when check is below -1798105339; otherwise
				// IllegalStateException is thrown and wrapped. Descending sorts do not test check.
				if (check >= -1798105339) {
					throw new IllegalStateException();
				}

				Collections.sort(this.offers, comparator);
			} else {
				Collections.sort(this.offers, Collections.reverseOrder(comparator));
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pf.ab(").append(')').toString());
		}
	}

	public void sortCopy(Comparator comparator, boolean ascending) {
		sortBy(comparator, ascending);
	}

	public void sortBy(Comparator comparator, boolean ascending) {
		// Descending order reverses the comparator rather than the list. Since Collections.sort is
		// stable, equal entries keep their relative order either way.
		if (ascending) {
			Collections.sort(this.offers, comparator);
		} else {
			Collections.sort(this.offers, Collections.reverseOrder(comparator));
		}
	}

	public void sort(Comparator comparator, boolean ascending, int check) {
		sortChecked(comparator, ascending, check);
	}
}
