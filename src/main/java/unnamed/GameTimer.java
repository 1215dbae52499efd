/*
 * Measures intervals against Resampler.currentTime and writes them, with counters, into a
 * PacketBuffer. The setDelay-style methods record startStamp and delay. When startStamp is set,
 * start and stopTimer store the time since it in elapsed, restore startStamp, raise activeCount
 * and set running. The stamp methods record lastStamp, and the accumulate methods turn the time
 * since it into accumulated. The writeState methods emit accumulated, elapsed and totalElapsed
 * divided by 10 and clamped to 0–65535, then delay and three counters, as seven shorts. Several
 * methods repeat the same body under different names.
 */
package unnamed;

import net.runelite.rs.api.RSTimer;

public class GameTimer implements RSTimer {

	/**
	 * Set from the current time by setDelay, setDelayAlt, setPeriod and setStart; read and
	 * restored by start and stopTimer.
	 */
	long startStamp;
	/**
	 * Set by stamp, stampNow and stampStart; read and restored by the accumulate methods.
	 */
	long lastStamp;
	/**
	 * Zeroed by every running-clearing method and written as the fifth short.
	 */
	int flagCount;
	/**
	 * Raised by a constant on each start or stopTimer call and written as the sixth short.
	 */
	int activeCount;
	int delay;
	int pendingCount;
	public boolean running;
	long elapsed;
	/**
	 * Only read, as the third clamped short, in the code here.
	 */
	long totalElapsed;
	long accumulated;
	static final int ELAPSED_LIMIT = 52;

	/**
	 * Only when the guard on lastStamp passes, this assigns accumulated from the current time
	 * minus lastStamp, replacing rather than adding to the old value. It then restores lastStamp
	 * to its constructor value.
	 */
	public void accumulateStop() {
		if (-1 != (lastStamp * 8740198902398601825L)) {
			accumulated = (874677484278734573L * (Resampler.currentTime(-701032056) - (8740198902398601825L * lastStamp)));
			lastStamp = 6283939468052538975L;
		}
	}

	public GameTimer() {
		startStamp = -928020959986384371L;
		running = false;
		lastStamp = 6283939468052538975L;
		elapsed = 0L;
		accumulated = 0L;
		totalElapsed = 0L;
		delay = 0;
		flagCount = 0;
		activeCount = 0;
		pendingCount = 0;
	}

	/**
	 * Same as accumulateStop, except that a mode of at most 1999196470 throws when the guard
	 * passes; any RuntimeException is rewrapped with a tag.
	 */
	public void accumulateChecked(int mode) {
		try {
			if (-1 != (lastStamp * 8740198902398601825L)) {
				if(mode <= 1999196470) throw new IllegalStateException();
				accumulated = (874677484278734573L * (Resampler.currentTime(-743126301) - (8740198902398601825L * lastStamp)));
				lastStamp = 6283939468052538975L;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rn.aw(").append(')').toString());
		}
	}

	public void accumulateElapsed() {
		if (-1 != (lastStamp * 8740198902398601825L)) {
			accumulated = (874677484278734573L * (Resampler.currentTime(-395206978) - (8740198902398601825L * lastStamp)));
			lastStamp = 6283939468052538975L;
		}
	}

	public void startDefault() {
		start((byte) -57);
	}

	/**
	 * b takes no part; this clears running and flagCount like pause.
	 */
	public void reset(byte b) {
		try {
			running = false;
			flagCount = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rn.ao(").append(')').toString());
		}
	}

	public void startWithDefault(int mode) {
		try {
			start((byte) -2);
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rn.ac(").append(')').toString());
		}
	}

	/**
	 * When mode is 304296865, a first or third value outside 0–65535 throws, and a second value
	 * above 65535 returns before the last five shorts are written. Otherwise every value is
	 * clamped.
	 */
	public void writeState(PacketBuffer buffer, int mode) {
		try {

			// Long division truncates toward zero, so a product from -9 to 9 gives 0. A product of
			// 1234567 gives 123456, which the branch below clamps to 65535.
			long scaled = ((1712516129536061157L * accumulated) / 10);
			if (scaled < 0) {
				if (mode == 304296865) {
					throw new IllegalStateException();
				}
				scaled = 0;
			} else if (scaled > 65535) {
				if (mode == 304296865) {
					throw new IllegalStateException();
				}
				scaled = 65535;
			}

			buffer.writeShort((int) scaled,-1627249595);

			scaled = ((-4654319740903492217L * elapsed) / 10);
			if (scaled < 0) {
				scaled = 0;
			} else if (scaled > 65535) {
				if (mode == 304296865) {
					return;
				}
				scaled = 65535;
			}

			buffer.writeShort((int) scaled,-1627249595);

			scaled = ((4014843272021666207L * totalElapsed) / 10);
			if (scaled < 0) {
				if (mode == 304296865) {
					throw new IllegalStateException();
				}
				scaled = 0;
			} else if (scaled > 65535) {
				if (mode == 304296865) {
					throw new IllegalStateException();
				}
				scaled = 65535;
			}

			buffer.writeShort((int) scaled,-1627249595);

			// The last four shorts are the fields multiplied by constants, with no clamping.
			buffer.writeShort(-2105491661 * delay,-1627249595);
			buffer.writeShort(-938565185 * flagCount,-1627249595);
			buffer.writeShort(-959541441 * activeCount,-1627249595);
			buffer.writeShort(-371783077 * pendingCount,-1627249595);

		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rn.aj(").append(')').toString());
		}
	}

	/**
	 * b equal to 1 throws only when startStamp passes the guard. activeCount and running change
	 * whether or not it does.
	 */
	public void start(byte b) {
		try {
			if ((-1 != (startStamp * 5525479116423553851L))) {
				if(b == 1) throw new IllegalStateException();
				elapsed = (-2838225134972583881L * (Resampler.currentTime(-981180250) - (5525479116423553851L * startStamp)));
				startStamp = -928020959986384371L;
			}

			activeCount += 2054480063;
			running = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rn.ae(").append(')').toString());
		}
	}

	/**
	 * stampNow and stampStart write lastStamp the same way.
	 */
	public void stamp() {
		lastStamp = -6283939468052538975L * Resampler.currentTime(-336996088);
	}

	public void clearRunning() {
		running = false;
		flagCount = 0;
	}

	public void stampNow(int mode) {
		try {
			lastStamp = -6283939468052538975L * Resampler.currentTime(51516721);
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rn.ab(").append(')').toString());
		}
	}

	public void accumulateTicks() {
		if (-1 != (lastStamp * 8740198902398601825L)) {
			accumulated = (874677484278734573L * (Resampler.currentTime(-2050733581) - (8740198902398601825L * lastStamp)));
			lastStamp = 6283939468052538975L;
		}
	}

	/**
	 * A later start or stopTimer measures elapsed from this call; setDelayAlt, setPeriod and
	 * setStart store the same two fields.
	 */
	public void setDelay(int value) {
		startStamp = Resampler.currentTime(288186437) * 928020959986384371L;
		delay = value * -954379269;
	}

	public void setDelayAlt(int value) {
		startStamp = 928020959986384371L * Resampler.currentTime(526235349);
		delay = value * -954379269;
	}

	public void setPeriod(int value) {
		startStamp = 928020959986384371L * Resampler.currentTime(-598514856);
		delay = value * -954379269;
	}

	/**
	 * Same body as start without the b check, so it also raises activeCount and sets running to
	 * true.
	 */
	public void stopTimer() {
		if (((5525479116423553851L * startStamp != -1))) {
			elapsed = (-2838225134972583881L * (Resampler.currentTime(318645389) - (5525479116423553851L * startStamp)));
			startStamp = -928020959986384371L;
		}

		activeCount += 2054480063;
		running = true;
	}

	public void stampStart() {
		lastStamp = -6283939468052538975L * Resampler.currentTime(-435791870);
	}

	public void pause() {
		running = false;
		flagCount = 0;
	}

	public void resetRunning() {
		running = false;
		flagCount = 0;
	}

	/**
	 * value1 takes no part; only value reaches delay.
	 */
	public void setStart(int value, int value1) {
		try {
			startStamp = 928020959986384371L * Resampler.currentTime(-1506101690);
			delay = -954379269 * value;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrapRuntime(runtimeexception, new StringBuilder().append("rn.at(").append(')').toString());
		}
	}

	public void startShort() {
		start((byte) -11);
	}

	public void startLong() {
		start((byte) -56);
	}

	public void halt() {
		running = false;
		flagCount = 0;
	}

	public void close(int dummy) {
		halt();
	}

	/**
	 * Writes the same seven shorts as writeState without the mode checks, so every out-of-range
	 * value is clamped.
	 */
	public void writeStateA(PacketBuffer buffer) {
		long scaled = ((1712516129536061157L * accumulated) / 10);
		if (scaled < 0) {
			scaled = 0;
		} else if (scaled > 65535) {
			scaled = 65535;
		}

		buffer.writeShort((int) scaled,-1627249595);

		scaled = ((-4654319740903492217L * elapsed) / 10);
		if (scaled < 0) {
			scaled = 0;
		} else if (scaled > 65535) {
			scaled = 65535;
		}

		buffer.writeShort((int) scaled,-1627249595);

		scaled = ((4014843272021666207L * totalElapsed) / 10);
		if (scaled < 0) {
			scaled = 0;
		} else if (scaled > 65535) {
			scaled = 65535;
		}

		buffer.writeShort((int) scaled,-1627249595);

		buffer.writeShort(-2105491661 * delay,-1627249595);
		buffer.writeShort(-938565185 * flagCount,-1627249595);
		buffer.writeShort(-959541441 * activeCount,-1627249595);
		buffer.writeShort(-371783077 * pendingCount,-1627249595);
	}

	/**
	 * Matches writeStateA except that flagCount is multiplied by a different constant before
	 * writing.
	 */
	public void writeStateB(PacketBuffer buffer) {
		long scaled = ((1712516129536061157L * accumulated) / 10);
		if (scaled < 0) {
			scaled = 0;
		} else if (scaled > 65535) {
			scaled = 65535;
		}

		buffer.writeShort((int) scaled,-1627249595);

		scaled = ((-4654319740903492217L * elapsed) / 10);
		if (scaled < 0) {
			scaled = 0;
		} else if (scaled > 65535) {
			scaled = 65535;
		}

		buffer.writeShort((int) scaled,-1627249595);

		scaled = ((4014843272021666207L * totalElapsed) / 10);
		if (scaled < 0) {
			scaled = 0;
		} else if (scaled > 65535) {
			scaled = 65535;
		}

		buffer.writeShort((int) scaled,-1627249595);

		buffer.writeShort(-2105491661 * delay,-1627249595);
		buffer.writeShort(-1099092420 * flagCount,-1627249595);
		buffer.writeShort(-959541441 * activeCount,-1627249595);
		buffer.writeShort(-371783077 * pendingCount,-1627249595);
	}
}
