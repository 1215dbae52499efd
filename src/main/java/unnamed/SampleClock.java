/*
 * Paces a loop against real time by using a ten-entry ring of past timestamps read through
 * Resampler.getAdjustedTime. remaining, advance and elapsed run the same step. Each step measures
 * the gap since the stamp in the current ring slot, derives a rate and a sleep length, overwrites
 * that slot with the current time and moves to the next slot. It then sleeps through
 * ThreadUtil.sleep and returns how many ticks the accumulator yields. reset, resume, pause and
 * setRate zero the ring, which makes the next step reuse the previous rate and delay instead of
 * measuring.
 */
package unnamed;

import net.runelite.rs.api.RSMilliClock;

public class SampleClock extends Clock2 implements RSMilliClock {

	int mode;
	int value;
	int accumulator;
	long timestamp;
	int index;

	static final int FLAG_NONE = 0;
    static final int FLAG_DEFAULT = 0;

	public static final int VERSION = 1008;
    public static final int HISTORY_SIZE = 9;

	/**
	 * Ring of ten stamps indexed by index modulo 10. A zero entry means no measurement is
	 * available for that slot.
	 */
	long[] history = new long[10];

	/**
	 * Zeroing every entry makes the next step take the cleared-slot path, where it restores the
	 * prior rate and delay.
	 */
	@Override
	public void reset() {
		for (int k = 0; k < 10; ++k)
		{
			this.history[k] = 0L;
		}
	}

	/**
	 * Same clearing as reset.
	 */
	@Override
	public void resume() {
		for (int k = 0; k < 10; ++k)
		{
			this.history[k] = 0L;
		}
	}

	/**
	 * The rate is 2560 times budget divided by the gap since the slot's stamp, and values below 25
	 * or above 256 are replaced. Above 256, the delay becomes budget minus a tenth of the gap. The
	 * delay is then capped at budget and raised to floor before the sleep. Example: budget 20 with
	 * a gap of 1000 gives 51200 / 1000 = 51, which is within range.
	 */
	@Override
	public int remaining(int budget, int floor) {
        int prevMode = this.mode * 1494884445;
        int prevValue = this.value * 19341115;
        this.mode = 823845660;
        this.value = -23567885;
        this.timestamp = Resampler.getAdjustedTime(-878646607) * 6720675070977426349L;
        // A cleared slot, or a stamp not earlier than now, measures nothing. The cleared case
        // restores the saved rate and delay. The second case leaves the fixed starting values set
        // just above.
        if (0L == this.history[this.index * 1745295143])
        {
            this.mode = 217494517 * prevMode;
            this.value = prevValue * -23567885;
        }
        else if (this.timestamp * -8652935696984860635L > this.history[this.index * 1745295143])
        {
            this.mode = (int) (2560 * budget / (this.timestamp * -8652935696984860635L - this.history[1745295143 * this.index])) * 217494517;
        }
        if (1494884445 * this.mode < 25)
        {
            this.mode = 1142395629;
        }
        if (this.mode * 1494884445 > 256)
        {
            this.mode = -155978496;
            this.value = -23567885 * (int) (budget - (this.timestamp * -8652935696984860635L - this.history[this.index * 1745295143]) / 10L);
        }
        if (this.value * 19341115 > budget)
        {
            this.value = budget * -23567885;
        }
        this.history[this.index * 1745295143] = -8652935696984860635L * this.timestamp;
        this.index = (1745295143 * this.index + 1) % 10 * 1211820183;
        // Pushes every live stamp forward by the delay about to be slept. Without this, the sleep
        // would be counted as elapsed work in later gaps and would distort the next rates.
        if (this.value * 19341115 > 1)
        {
            for (int k = 0; k < 10; ++k)
            {
                if (this.history[k] != 0L)
                {
                    this.history[k] = (this.value * 19341115 + this.history[k]);
                }
            }
        }
        if (19341115 * this.value < floor)
        {
            this.value = floor * -23567885;
        }
        // The floor check comes after the cap at budget, so a floor above budget wins.
        ThreadUtil.sleep(19341115 * this.value);
        int count = 0;
        // Adds the rate until the sum reaches 256 and counts the additions, then keeps only the
        // low eight bits as carry. Example: with rate 51, starting from 0, six additions reach
        // 306, so it returns 6 and keeps 50 (306 & 0xFF).
        while (this.accumulator * -1501734911 < 256)
        {
            ++count;
            this.accumulator += 1875978333 * this.mode;
        }
        this.accumulator = (this.accumulator * -1501734911 & 0xFF) * 1740810241;
        return count;
	}
	@Override
	public int advance(int budget, int floor, int guard) {
        try
        {
            int var3 = 1494884445 * this.mode;
            int var4 = this.value * 19341115;
            this.mode = 823845660;
            this.value = -23567885;
            this.timestamp = Resampler.getAdjustedTime(732021805) * 6720675070977426349L;
            if (0L == this.history[this.index * 1745295143])
            {
                if (guard <= -1800810281)
                {
                    throw new IllegalStateException();
                }
                this.mode = 217494517 * var3;
                this.value = var4 * -23567885;
            }
            else if ((this.timestamp * -8652935696984860635L > this.history[this.index * 1745295143]))
            {
                this.mode = (int) ((2560 * budget) / (this.timestamp * -8652935696984860635L - this.history[1745295143 * this.index])) * 217494517;
            }
            if (1494884445 * this.mode < 25)
            {
                if (guard <= -1800810281)
                {
                    throw new IllegalStateException();
                }
                this.mode = 1142395629;
            }
            if (this.mode * 1494884445 > 256)
            {
                if (guard <= -1800810281)
                {
                    throw new IllegalStateException();
                }
                this.mode = -155978496;
                this.value = -23567885 * (int) (budget - (this.timestamp * -8652935696984860635L - this.history[this.index * 1745295143]) / 10L);
            }
            if (this.value * 19341115 > budget)
            {
                if (guard <= -1800810281)
                {
                    throw new IllegalStateException();
                }
                this.value = budget * -23567885;
            }
            this.history[this.index * 1745295143] = -8652935696984860635L * this.timestamp;
            this.index = (1745295143 * this.index + 1) % 10 * 1211820183;
            if (this.value * 19341115 > 1)
            {
                if (guard <= -1800810281)
                {
                    throw new IllegalStateException();
                }
                for (int k = 0; k < 10; ++k)
                {
                    if (guard <= -1800810281)
                    {
                        throw new IllegalStateException();
                    }
                    if (this.history[k] != 0L)
                    {
                        if (guard <= -1800810281)
                        {
                            throw new IllegalStateException();
                        }
                        this.history[k] = (this.value * 19341115 + this.history[k]);
                    }
                }
            }
            if (19341115 * this.value < floor)
            {
                if (guard <= -1800810281)
                {
                    throw new IllegalStateException();
                }
                this.value = floor * -23567885;
            }
            ThreadUtil.sleep(19341115 * this.value);

            int count = 0;
            while (this.accumulator * -1501734911 < 256)
            {
                if (guard <= -1800810281)
                {
                    throw new IllegalStateException();
                }
                ++count;
                this.accumulator += 1875978333 * this.mode;
            }
            this.accumulator = (this.accumulator * -1501734911 & 0xFF) * 1740810241;
            return count;
        }
        catch (RuntimeException e)
        {
            throw ErrorReporter.wrap(e, new StringBuilder().append("in.aw(").append(')').toString());
        }
	}
	@Override
	public void pause() {
		for (int k = 0; k < 10; ++k)
		{
			this.history[k] = 0L;
		}
	}
	@Override
	public int elapsed(int budget, int floor) {
        int var3 = 1494884445 * this.mode;
        int var4 = this.value * 19341115;
        this.mode = 823845660;
        this.value = -23567885;
        this.timestamp = Resampler.getAdjustedTime(-1719060799) * 6720675070977426349L;
        if (0L == this.history[this.index * 1745295143])
        {
            this.mode = 217494517 * var3;
            this.value = var4 * -23567885;
        }
        else if (this.timestamp * -8652935696984860635L > this.history[this.index * 1745295143])
        {
            this.mode = (int) (2560 * budget / (this.timestamp * -8652935696984860635L - this.history[1745295143 * this.index])) * 217494517;
        }
        if (1494884445 * this.mode < 25)
        {
            this.mode = 1142395629;
        }
        if (this.mode * 1494884445 > 256)
        {
            this.mode = -155978496;
            this.value = -23567885 * (int) (budget - (this.timestamp * -8652935696984860635L - this.history[this.index * 1745295143]) / 10L);
        }
        if (this.value * 19341115 > budget)
        {
            this.value = budget * -23567885;
        }
        this.history[this.index * 1745295143] = -8652935696984860635L * this.timestamp;
        this.index = (1745295143 * this.index + 1) % 10 * 1211820183;
        if (this.value * 19341115 > 1)
        {
            for (int k = 0; k < 10; ++k)
            {
                if (this.history[k] != 0L)
                {
                    this.history[k] = (this.value * 19341115 + this.history[k]);
                }
            }
        }
        if (19341115 * this.value < floor)
        {
            this.value = floor * -23567885;
        }
        ThreadUtil.sleep(19341115 * this.value);

        int count = 0;
        while (this.accumulator * -1501734911 < 256)
        {
            ++count;
            this.accumulator += 1875978333 * this.mode;
        }
        this.accumulator = (this.accumulator * -1501734911 & 0xFF) * 1740810241;
        return count;
	}
	@Override
	public void setRate(short rate) {
		try
		{
			for (int k = 0; k < 10; ++k)
			{
				if (rate != 1927)
				{
					throw new IllegalStateException();
				}

				this.history[k] = 0L;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorReporter.wrap(e, new StringBuilder().append("in.ab(").append(')').toString());
		}
	}

	/**
	 * Fills every slot with the current time, so the first step measures a real gap instead of
	 * taking the cleared-slot path. The accumulator starts at zero, so the first tick count starts
	 * from an empty carry.
	 */
	SampleClock() {
		this.mode = -155978496;
		this.value = -23567885;
		this.accumulator = 0;
		this.timestamp = Resampler.getAdjustedTime(-1195911988) * 6720675070977426349L;
		for (int k = 0; k < 10; ++k)
		{
			this.history[k] = -8652935696984860635L * this.timestamp;
		}
	}
}
