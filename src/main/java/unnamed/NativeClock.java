package unnamed;

/**
 * The loop's clock on System.nanoTime: each call sleeps until the next cycle is due and returns
 * how many cycles have come due since the last call.
 */
public class NativeClock extends Clock2 {
	long lastNanos = System.nanoTime();

	@Override
	public int advance(int cycleMillis, int minSleepMillis, int unused) {
		long cycle = cycleMillis * 1000000L;
		long now = System.nanoTime();
		// Sleeps at least minSleepMillis even when running late. With a 20 ms cycle and 5 ms gone,
		// the wait is 15 ms.
		long wait = Math.max(minSleepMillis * 1000000L, lastNanos + cycle - now);
		ThreadUtil.sleep(wait / 1000000L);
		now = System.nanoTime();
		// Counts whole cycles only; this may be 0 when the sleep ended early.
		int count = (int) ((now - lastNanos) / cycle);
		if (count > 10) {
			// Far behind, as after a pause: run a few cycles and start counting afresh.
			lastNanos = now;
			return 10;
		}
		// Moves by whole cycles, so the part of a cycle left over carries into the next call.
		lastNanos += count * cycle;
		return count;
	}

	@Override
	public int remaining(int cycleMillis, int minSleepMillis) {
		return advance(cycleMillis, minSleepMillis, 0);
	}

	@Override
	public int elapsed(int cycleMillis, int minSleepMillis) {
		return advance(cycleMillis, minSleepMillis, 0);
	}

	@Override
	public void reset() {
		lastNanos = System.nanoTime();
	}

	@Override
	public void pause() {
		lastNanos = System.nanoTime();
	}

	@Override
	public void resume() {
		lastNanos = System.nanoTime();
	}

	@Override
	public void setRate(short rate) {
		lastNanos = System.nanoTime();
	}
}
