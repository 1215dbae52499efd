/*
 * Abstract clock type that satisfies RSClock and leaves advancing, resetting, pausing, resuming,
 * rate setting and elapsed or remaining queries to subclasses. Its five static factories are
 * identical: each tries to construct a NativeClock and returns a SampleClock if that construction
 * throws.
 */
package unnamed;

import net.runelite.rs.api.RSClock;

public abstract class Clock2 implements RSClock {
  static int clockState;

  Clock2() {
  }

  // Falls back to SampleClock when NativeClock cannot be created
  public static Clock2 createClock() {
    try {
      return new NativeClock();
    } catch (Throwable e) {
      return new SampleClock();
    }
  }

  public abstract int advance(int amount, int lower, int upper);

  public abstract void reset();

  /**
   * Behaves exactly like createClock.
   */
  public static Clock2 createClockAlt() {
    try {
      return new NativeClock();
    } catch (Throwable e) {
      return new SampleClock();
    }
  }

  public abstract void pause();

  public abstract int elapsed(int since, int scale);

  public abstract int remaining(int target, int scale);

  public static Clock2 createClockAlt2() {
    try {
      return new NativeClock();
    } catch (Throwable e) {
      return new SampleClock();
    }
  }

  public static Clock2 createClockAlt3() {
    try {
      return new NativeClock();
    } catch (Throwable e) {
      return new SampleClock();
    }
  }

  public abstract void setRate(short rate);

  public abstract void resume();

  public static Clock2 createClockAlt4() {
    try {
      return new NativeClock();
    } catch (Throwable e) {
      return new SampleClock();
    }
  }
}
