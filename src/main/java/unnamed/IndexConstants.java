/*
 * Holds int constants and one static PacketWriter slot, cachedState, which starts null. The
 * constructor throws Error, so the class is never instantiated.
 */
package unnamed;

public class IndexConstants {
  public static final int VALUE_0 = 0;
  static PacketWriter cachedState = null;
  public static final int VALUE_3 = 3;
  public static final int VALUE_6 = 6;
  public static final int VALUE_9 = 9;
  public static final int VALUE_4 = 4;
  public static final int VALUE_7 = 7;
  public static final int VALUE_90 = 90;
  public static final int VALUE_5 = 5;
  public static final int VALUE_1 = 1;
  public static final int VALUE_2 = 2;

  IndexConstants() throws Throwable {
    throw new Error();
  }
}
