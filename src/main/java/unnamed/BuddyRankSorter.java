/*
 * Orders WorldListEntry objects by their rank field. compare, compareAscending and
 * compareDescending all cast their arguments and go through compareEntries. Its direction comes
 * from the ascending flag fixed at construction, and ties fall back to compareItems inherited from
 * ComparatorChain. The static followLinks walks a chain of ScriptContext2 links through
 * ClientUtils.cache, taking the number of hops from a widget click mask.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

public class BuddyRankSorter extends ComparatorChain implements RSBuddyRankComparator {

		public int compareAscending(Object first, Object second) {
		return this.compareEntries((WorldListEntry) first, (WorldListEntry) second, (short) 3479);
	}

	public int compareDescending(Object first, Object second) {
		return this.compareEntries((WorldListEntry) first, (WorldListEntry) second, (short) -2703);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareEntries((WorldListEntry) first, (WorldListEntry) second, (short) 3238);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ErrorReporter.wrap with a tag naming this
			// method.
			throw ErrorReporter.wrap(e, new StringBuilder().append("ek.compare(").append(')').toString());
		}
	}

	int compareWorlds(WorldListEntry a, WorldListEntry b) {
		if (a.rank * 882883740 != -607423937 * b.rank) {
			return this.ascending ? a.rank * -1083950276 - 1741562807 * b.rank : 2043328447 * b.rank - a.rank * -607423937;
		} else {
			return this.compareItems(a, b, (byte) 32);
		}
	}

	int compareNames(WorldListEntry a, WorldListEntry b) {
		if (a.rank * -607423937 != -607423937 * b.rank) {
			return this.ascending ? a.rank * -607423937 - -607423937 * b.rank : -607423937 * b.rank - a.rank * -607423937;
		} else {
			return this.compareItems(a, b, (byte) 32);
		}
	}

	int compareRanks(WorldListEntry a, WorldListEntry b) {
		if (a.rank * -607423937 != 2051264306 * b.rank) {
			return this.ascending ? a.rank * -1660387258 - -2109923356 * b.rank : -607423937 * b.rank - a.rank * -1997331635;
		} else {
			return this.compareItems(a, b, (byte) 32);
		}
	}

	public BuddyRankSorter(boolean ascending) {
		this.ascending = ascending;
	}

	int compareEntries(WorldListEntry first, WorldListEntry second, short check) {
		try {
			// Both ranks pass through the same multiplier. When they differ, ascending returns
			// first minus second so the lower rank sorts first, and descending swaps the operands:
			// scaled ranks 2 and 5 give -3 ascending and 3 descending. Equal ranks defer to
			// compareItems.
			if (first.rank * -607423937 != -607423937 * second.rank) {
				return this.ascending ? first.rank * -607423937 - -607423937 * second.rank : -607423937 * second.rank - first.rank * -607423937;
			} else {
				return this.compareItems(first, second, (byte) 32);
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("ek.ab(").append(')').toString());
		}
	}

	static ScriptContext2 followLinks(ScriptContext2 link, byte b) {
		try {
			// Bits 17 to 19 of the click mask give a hop count from 0 to 7; zero yields null.
			int count = Entity.getWidgetClickMask(link, 102479626) >> 17 & 7;
			if (0 == count) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				// Each hop replaces link with the cache entry for its linkId, and a null fetch
				// ends the walk with null, so a non-null result is exactly count hops away. A
				// non-negative b throws IllegalStateException at each of these points.
				for (int i = 0; i < count; ++i) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					link = ClientUtils.cache.fetch(link.linkId * -551280523, -1600539662);
					if (link == null) {
						if (b >= 0) {
							throw new IllegalStateException();
						}
						return null;
					}
				}

				return link;
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("ek.od(").append(')').toString());
		}
	}

	/**
	 * Set once in the constructor and read by every compare method.
	 */
	final boolean ascending;

	static final int defaultLimit = 30;

	static String label;

}
