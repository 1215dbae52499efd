/*
 * Carries one int and one text label between a PacketBuffer and a PacketWriter, alongside the
 * ActionRegistry it was built with. Each of the four read modes reads the int before the text,
 * matching the single int entry that modes E and F write, so reader and writer stay in step.
 */
package unnamed;

public class IntStateSync extends SceneDecoder {
  static boolean isEnabled;
  /**
   * Option switched on and off by client script opcode 3110.
   */
  public static boolean active;
  String label;
  static final int REVISION_BASE = 10;
  static final int REVISION_NONE = 0;
  // stored multiplied by a key and read back through its inverse
  int revision;
  final ActionRegistry registry;
  static CursorState[] scripts;
  static final int FLAG_BUFFER_SIZE = 2097152;

  @Override
  void applyModeC(PacketBuffer buffer) {
    // The int must come off the buffer before the text, or both fields would take the wrong bytes.
    revision = buffer.readInt(183085654) * -1432159359;
    label = buffer.readText((short)911);
  }

  @Override
  void applyModeA(PacketBuffer buffer, byte mode) {
    try {
      revision = buffer.readInt(1747825144) * -1432159359;
      label = buffer.readText((short)-9280);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "gb.ab(" + ')');
    }
  }

  @Override
  void applyModeE(PacketWriter writer, int unused) {
    try {
      // The revision is multiplied by the second key here, so the entry gets it back from its
      // stored form.
      writer.writeIntEntry(revision * -980335487, label, 1982577433);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "gb.aw(" + ')');
    }
  }

  /**
   * Sets the archive shared through FloorOverlayDefinition.archive; the byte is ignored.
   */
  public static void setHandler(Archive handler, byte unused) {
    try {
      FloorOverlayDefinition.archive = handler;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "gb.ab(" + ')');
    }
  }

  @Override
  void applyModeB(PacketBuffer buffer) {
    revision = buffer.readInt(-353239700) * -1432159359;
    label = buffer.readText((short)-5040);
  }

  IntStateSync(ActionRegistry registry) {
    super();
    this.registry = registry;
  }

  @Override
  void applyModeF(PacketWriter writer) {
    writer.writeIntEntry(revision * -980335487, label, 909425523);
  }

  @Override
  void applyModeD(PacketBuffer buffer) {
    revision = buffer.readInt(1793903768) * -1432159359;
    label = buffer.readText((short)-4547);
  }
}
