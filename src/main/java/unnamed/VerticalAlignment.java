/*
 * Defines three vertical alignment constants, each holding an id and a value, plus a helper that
 * stores per-slot data into a script context. getId, getCount and getSlotValue all compute their
 * result from value rather than id. values and valuesCopy return a new array in TOP, CENTER,
 * BOTTOM order on each call.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class VerticalAlignment implements Indexed, RSVerticalAlignment {
	static Sprite lookup = new Sprite(512, 512);
	static final VerticalAlignment CENTER;
	static final VerticalAlignment TOP;
	final int value;
	public final int id;
	static final VerticalAlignment BOTTOM;

	static {
		CENTER = new VerticalAlignment(1, 0);
		TOP = new VerticalAlignment(0, 1);
		BOTTOM = new VerticalAlignment(2, 2);
	}

	VerticalAlignment(int id, int value) {
		// both fields are kept scrambled by a multiplier
		this.id = id * -657546809;
		this.value = value * 1221528449;
	}

	@Override
	public int getId() {
		return this.value * 802501761;
	}

	static VerticalAlignment[] values() {
		return new VerticalAlignment[]{TOP, CENTER, BOTTOM};
	}

	@Override
	public int getCount() {
		return this.value * 802501761;
	}

	static VerticalAlignment[] valuesCopy() {
		return new VerticalAlignment[]{TOP, CENTER, BOTTOM};
	}

	@Override
	public int getSlotValue(int guard) {
		try {
			return this.value * 802501761;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ha.aw(" + ')');
		}
	}

	/**
	 * The slot arrays hold 11 entries and are allocated on the first non-null data. A null before
	 * then returns early without storing auxData. Clearing a slot rescans all slots, so hasData
	 * stays true while any other slot still holds data. A slot outside 0 to 10 fails with an array
	 * index exception, which is rethrown wrapped.
	 */
	static final void setFileData(ScriptContext2 context, int slot, byte[] data, byte[] auxData, int guard) {
		try {
			if (context.dataSlots == null) {
				if (data == null) {
					return;
				}

				if (guard == -2002409479) {
					throw new IllegalStateException();
				}

				context.dataSlots = new byte[11][];
				context.auxSlots = new byte[11][];
				context.slotSizes = new int[11];
				context.slotOffsets = new int[11];
			}

			context.dataSlots[slot] = data;
			if (data != null) {
				context.hasData = true;
			} else {
				context.hasData = false;

				for (int index = 0; index < context.dataSlots.length; ++index) {
					if (guard == -2002409479) {
						throw new IllegalStateException();
					}

					if (context.dataSlots[index] != null) {
						if (guard == -2002409479) {
							throw new IllegalStateException();
						}

						context.hasData = true;
						break;
					}
				}
			}

			context.auxSlots[slot] = auxData;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ha.an(" + ')');
		}
	}
}
