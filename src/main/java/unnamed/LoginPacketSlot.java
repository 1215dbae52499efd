/*
 * Login-packet entry that extends LabeledEntry with its owning LoginPacketHolder and one int kept
 * in encoded form. getParentId, getSlot and getPriority decode and return that int, getGroup
 * applies a different multiplier, and the other RSLoginPacket getters return 0.
 */
package unnamed;

import net.runelite.rs.api.RSLoginPacket;

public class LoginPacketSlot extends LabeledEntry implements RSLoginPacket {
  public static final int DEFAULT_LIMIT = 10;
  static final int BUFFER_SIZE = 512;
  // stored encoded; read back through the multiplier
  int value;

  final LoginPacketHolder holder;

  @Override
  public int getParentId() {
    return -1854677065 * this.value;
  }

  @Override
  public int getKind() {
    return 0;
  }

  @Override
  public int getSlot(int dummy) {
    try {
      return -1854677065 * this.value;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ib.aw(" + ')');
    }
  }

  @Override
  public int getLevel(short s) {
    try {
      return 0;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "ib.ab(" + ')');
    }
  }

  @Override
  public int getWidth() {
    return 0;
  }

  LoginPacketSlot(LoginPacketHolder loginPacketHolder, String label, int value) {
    super(loginPacketHolder, label);
    this.holder = loginPacketHolder;
    // The two multipliers are inverses modulo 2^32, so with int wraparound any value round-trips:
    // 1 is stored as -2056376825, and -1854677065 times that yields 1.
    this.value = value * -2056376825;
  }

  @Override
  public int getHeight() {
    return 0;
  }

  @Override
  public int getColor() {
    return 0;
  }

  @Override
  public int getGroup() {
    return 1873373062 * this.value;
  }

  @Override
  public int getFlags() {
    return 0;
  }

  @Override
  public int getPriority() {
    return -1854677065 * this.value;
  }
}
