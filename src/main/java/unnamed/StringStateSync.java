/*
 * Carries an optional long and a string between a PacketBuffer and a PacketWriter, alongside the
 * ActionRegistry it was built with. Each read mode peeks one unsigned byte: 255 means no long
 * follows, so only the string is read and sequence keeps its previous value. Any other byte starts
 * the long. Modes E and F write the decoded long, the string and a zero as one entry.
 */
package unnamed;

public class StringStateSync extends SceneDecoder {
  // fields are stored multiplied by a key and read back through its inverse
  long sequence = 8038749182153695223L;
  static final int PACKET_ID = 1076101384;
  final ActionRegistry registry;
  static final int OPCODE_SIZE = 39;
  String value = null;
  static final int HEADER_LENGTH = 46;

  @Override
  void applyModeA(PacketBuffer buffer, byte mode) {
    try {
      // Example: a first byte of 255 goes straight to the string; a first byte of 0 rewinds and
      // reads the long starting at that byte.
      if (buffer.readUnsignedByte(-2062435736) != 255) {
        // Only applyModeA has this check: with a long present, a mode of 1 or more throws, which
        // surfaces wrapped.
        if (mode >= 1) {
          throw new IllegalStateException();
        }
        // step back over the byte just peeked so the long is read whole
        buffer.offset -= -25498473;
        sequence = buffer.readLong(109136447) * -8038749182153695223L;
      }

      // value is replaced on every read, even when the long is absent.
      value = buffer.readString((short)-22125);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "fy.ab(" + ')');
    }
  }

  StringStateSync(ActionRegistry registry) {
    super();
    this.registry = registry;
  }

  @Override
  void applyModeE(PacketWriter writer, int unused) {
    try {
      // sequence is multiplied by the decoding key before writing; the 0 is a fixed argument.
      writer.writeLongEntry(-7797161101180981703L * sequence, value, 0, 2072787236);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "fy.aw(" + ')');
    }
  }

  @Override
  void applyModeC(PacketBuffer buffer) {
    // Same marker rule as applyModeA, without the mode check.
    if (buffer.readUnsignedByte(-2084073333) != 255) {
      buffer.offset -= -25498473;
      sequence = buffer.readLong(528867995) * -8038749182153695223L;
    }

    value = buffer.readString((short)-12432);
  }

  /**
   * Returns true for opcodes 10 through 17 and false otherwise. For any opcode but 10 the flag
   * must equal -317497481, or IllegalStateException is thrown and wrapped; opcode 10 returns true
   * before any check. Example: opcode 13 with that flag gives true, and opcode 18 gives false.
   */
  public static boolean isOpcodeRange(int opcode, int flag) {
    try {
      if (opcode != 10) {
        if (flag != -317497481) {
          throw new IllegalStateException();
        }

        if (11 != opcode) {
          if (flag != -317497481) {
            throw new IllegalStateException();
          }

          if (opcode != 12) {
            if (flag != -317497481) {
              throw new IllegalStateException();
            }

            if (opcode != 13) {
              if (flag != -317497481) {
                throw new IllegalStateException();
              }

              if (14 != opcode) {
                if (flag != -317497481) {
                  throw new IllegalStateException();
                }

                if (15 != opcode) {
                  if (flag != -317497481) {
                    throw new IllegalStateException();
                  }

                  if (opcode != 16) {
                    if (flag != -317497481) {
                      throw new IllegalStateException();
                    }

                    if (17 != opcode) {
                      return false;
                    }

                    if (flag != -317497481) {
                      throw new IllegalStateException();
                    }
                  }
                }
              }
            }
          }
        }
      }

      return true;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "fy.ab(" + ')');
    }
  }

  @Override
  void applyModeD(PacketBuffer buffer) {
    if (buffer.readUnsignedByte(-1858433314) != 255) {
      buffer.offset -= -25498473;
      sequence = buffer.readLong(1982331544) * -8038749182153695223L;
    }

    value = buffer.readString((short)-25842);
  }

  @Override
  void applyModeF(PacketWriter writer) {
    writer.writeLongEntry(-7797161101180981703L * sequence, value, 0, 2138492124);
  }

  static void setSettingValue(int value, int unused) {
    try {
      // The value is stored encoded by multiplying it with its key; the int argument is ignored.
      client.settingValue = value * 1129802725;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "fy.pi(" + ')');
    }
  }

  @Override
  void applyModeB(PacketBuffer buffer) {
    if (buffer.readUnsignedByte(-1803109310) != 255) {
      buffer.offset -= -25498473;
      sequence = buffer.readLong(-108119419) * -8038749182153695223L;
    }

    value = buffer.readString((short)-16744);
  }
}
