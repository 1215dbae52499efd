/*
 * Orders GrandExchangeEventEntry values for use as a java.util.Comparator, by the product of each
 * timestamp with a fixed multiplier, ascending. compare delegates to compareAgeImpl, which yields
 * -1, 0 or 1, and the compareByAge variants compute the same order without a check argument. Two
 * static helpers also live here. One pushes a position update for a ScriptContext2 component to
 * its sibling array, overlay and widget parent. The other drops a set of shared static references.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferAgeComparator;

final class OfferAgeComparator implements Comparator, RSGrandExchangeOfferAgeComparator {

	static final int bucketCount = 6;

	public int compareObjects(Object first, Object second) {
		return this.compareAgeImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, -833306069);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareAgeImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, -833306069);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pq.compare(" + ')');
		}
	}

	int compareAgeImpl(GrandExchangeEventEntry first, GrandExchangeEventEntry second, int check) {
		try {
			int result;
			// Both sides use the same long multiplier, so entries rank by those products. check
			// must be -833306069 on the less and equal paths, or IllegalStateException is thrown
			// and wrapped.
			if (first.timestamp * 6927094414770334667L < second.timestamp * 6927094414770334667L) {
				if (check != -833306069) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (first.timestamp * 6927094414770334667L == second.timestamp * 6927094414770334667L) {
				if (check != -833306069) {
					throw new IllegalStateException();
				}
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pq.ab(" + ')');
		}
	}

	static void propagateUpdate(ScriptContext2[] components, ScriptContext2 component, boolean flag, int check) {
		try {
			int x;
			// Each axis uses the clip value when its scaled form is non-zero and otherwise the
			// base value; for example, a clipX that scales to 0 makes x the scaled baseX. A check
			// of 335045570 throws on either clip path.
			if (0 != component.clipX * -929188677) {
				if (check == 335045570) {
					throw new IllegalStateException();
				}
				x = -929188677 * component.clipX;
			} else {
				x = component.baseX * 1063514007;
			}
			int y;
			if (component.clipY * -1009643487 != 0) {
				if (check == 335045570) {
					throw new IllegalStateException();
				}
				y = -1009643487 * component.clipY;
			} else {
				y = 1899982693 * component.baseY;
			}
			// The sibling array is updated first, then the overlay if present, then the parent
			// found in client.widgetParents by component id, so every receiver gets the same x and
			// y.
			SceneUtil.applyUpdate(components, -1142910703 * component.id, x, y, flag, 1594603917);
			if (component.overlay != null) {
				SceneUtil.applyUpdate(component.overlay, component.id * -1142910703, x, y, flag, 2122732352);
			}

			WidgetParent parent = (WidgetParent) client.widgetParents.get(-1142910703 * component.id);
			if (null != parent) {
				if (check == 335045570) {
					return;
				}
				PacketFactory.writeUpdate(-2095853159 * parent.id, x, y, flag, 1662182103);
			}

			// With check 335045570, a component whose scaled layer is 1337 throws. updateChildren
			// passes a different value, so none of the check exits apply there.
			if (1337 == component.layer * 1887080719 && check == 335045570) {
				throw new IllegalStateException();
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pq.mg(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			// super is Object here, so equality is by identity.
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pq.equals(" + ')');
		}
	}

	public int compareSecond(Object first, Object second) {
		return this.compareAgeImpl((GrandExchangeEventEntry) first, (GrandExchangeEventEntry) second, -833306069);
	}

	int compareByAge(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
		return first.timestamp * 6927094414770334667L < second.timestamp * 6927094414770334667L ? -1 : (first.timestamp * 6927094414770334667L == second.timestamp * 6927094414770334667L ? 0 : 1);
	}

	public boolean isSameAs(Object other) {
		return super.equals(other);
	}

	int compareByAgeAlt2(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
		return first.timestamp * 6927094414770334667L < second.timestamp * 6927094414770334667L ? -1 : (first.timestamp * 6927094414770334667L == second.timestamp * 6927094414770334667L ? 0 : 1);
	}

	public boolean isSameRef(Object other) {
		return super.equals(other);
	}

	int compareByAgeAlt(GrandExchangeEventEntry first, GrandExchangeEventEntry second) {
		return first.timestamp * 6927094414770334667L < second.timestamp * 6927094414770334667L ? -1 : (first.timestamp * 6927094414770334667L == second.timestamp * 6927094414770334667L ? 0 : 1);
	}

	static void clearCaches(int check) {
		try {
			// Nulls eleven shared static references in turn; code reading them afterwards sees
			// null until they are set again.
			DefinitionLoader2.cache = null;
			PropertyOp.sharedRecord = null;
			IntStateSync.scripts = null;
			BitReader.sharedVrArray = null;
			LabeledEntry.sprites = null;
			StatusCode.caches = null;
			SpriteMask.spriteCache = null;
			CoordPacker.entries = null;
			RenderPass.handlers = null;
			ArchiveRegistry.sharedList = null;
			ScriptPool.sharedState = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pq.hh(" + ')');
		}
	}

	public static final int ORDER_ASC = 1;

	static void updateChildren(ScriptContext2[] components, ScriptContext2 component, boolean flag, int check) {
		propagateUpdate(components, component, flag, -428510539);
	}
}
