/*
 * Holds one entry's world number, flags and rank, each stored scaled and read back through fixed
 * multipliers, beside a static cosine-weighted blend of two integers. The setters write worldId
 * and flags together; the getters and predicates read worldId back and either return it or test it
 * against zero.
 */
package unnamed;

import net.runelite.rs.api.RSBuddy;

public class WorldListEntry extends DrawingUtils implements RSBuddy {
	public int flags;

	static final int interpolate(int start, int end, int progress, int total, int guard) {
		try {
			// Minus binds tighter than shift, so this is (65536 - table entry) >> 1; the index
			// runs from 0 to 1024 as progress runs from 0 to total, and a total of 0 throws
			// ArithmeticException, which is wrapped.
			int weight = 65536 - SoftwareRasterizer3D.cosTable[1024 * progress / total] >> 1;
			// Mixes end by weight / 65536 and start by the rest: start 100, end 300 and weight
			// 32768 give 150 + 50 = 200, and weight 0 returns start.
			return (end * weight >> 16) + (start * (65536 - weight) >> 16);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "si.ar(" + ')');
		}
	}

	public int getScaledValue() {
		return (worldId * 440133523);
	}

	public boolean hasPositiveId(int guard)
	{
		try {
			boolean positive;
			// True only for a positive world number; when positive, any guard other than
			// -905150932 throws.
			if (this.worldId * -393183661 > 0)
			{
				if (guard != -905150932) {
					throw new IllegalStateException();
				}

				positive = true;
			} else {
				positive = false;
			}

			return positive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "si.bf(" + ')');
		}
	}

	public int worldId = -230192603;

	public boolean isPositiveFlag() {
		return (worldId * -393183661 > 0);
	}

	public int getRSRank() {
		return (rank * -607423937);
	}

	public boolean hasWorldId() {
		return (worldId * -393183661 > 0);
	}

	public boolean hasFlagSet() {
		return (worldId * -121404431 > 0);
	}

	void setPositionChecked(int world, int worldFlags, int guard)
	{
		try {
			// setPosition and setPositionSwap do the same without wrapping.
			this.worldId = world * 230192603;
			this.flags = worldFlags * -1982347119;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "si.bn(" + ')');
		}
	}

	public int rank;

	void setPositionInverse(int world, int worldFlags) {
		// Uses other multipliers for worldId than setPosition does, so getWorldId need not return
		// the world passed in.
		this.worldId = world * -1585196078;
		this.flags = worldFlags * -259015669;
	}

	void setPosition(int world, int worldFlags) {
		this.worldId = world * 230192603;
		this.flags = worldFlags * -1982347119;
	}

	void setPositionRaw(int world, int worldFlags) {
		this.worldId = world * -506817206;
		this.flags = worldFlags * -1982347119;
	}

	void setPositionSwap(int world, int worldFlags) {
		this.worldId = world * 230192603;
		this.flags = worldFlags * -1982347119;
	}

	WorldListEntry()
	{
	}

	public int getValue() {
		return worldId * -393183661;
	}

	static final int MAX_SIZE = 10;

	public int getWorld() {
		// Passes a fixed guard, which getWorldId does not read.
		return getWorldId(-1147534510);
	}

	public int getWorldId(int guard)
	{
		try {
			return this.worldId * -393183661;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "si.bd(" + ')');
		}
	}

	public int getCount() {
		return worldId * -469068421;
	}

	public Username getSortKey(int dummy) {
		return this.username;
	}

}
