/*
 * Defines nine fixed instances, each holding a byte id from -1 to 7; all are built once in the
 * static initializer, and the scale passed to the constructor is not kept. The Indexed accessors
 * getSlotValue, getCount and getId each return that id. Two unrelated static helpers sit
 * alongside: one appends a sound effect to the client's parallel queue arrays, and one packs hue,
 * saturation and lightness into a single int.
 */
package unnamed;

public class PackedValue implements Indexed {

  static PackedValue[] VALUES;
  public final static PackedValue HALF;
  public final static PackedValue ONE;
  final static PackedValue THREE_AND_HALF;
  final static PackedValue ONE_AND_HALF;
  final static PackedValue TWO_AND_HALF;
  final static PackedValue THREE;
  final static PackedValue FOUR;
  public final static PackedValue TWO;
  public final static PackedValue NONE;
  /**
   * The only per-instance state; NONE uses -1 and the others use 0 to 7.
   */
  final byte id;

  @Override
  public int getSlotValue(int check) {
    try {
      return this.id;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "kq.aw(" + ')');
    }
  }

  @Override
  public int getCount() {
    return this.id;
  }
  static {
    // The order here fixes each id; the float argument is dropped by the constructor, so
    // ONE_AND_HALF has id 3 even though its scale sits between ONE and TWO.
    NONE = new PackedValue((byte)-1, 0.0F);
    HALF = new PackedValue((byte)0, 0.5F);
    ONE = new PackedValue((byte)1, 1.0F);
    TWO = new PackedValue((byte)2, 2.0F);
    ONE_AND_HALF = new PackedValue((byte)3, 1.5F);
    TWO_AND_HALF = new PackedValue((byte)4, 2.5F);
    THREE = new PackedValue((byte)5, 3.0F);
    THREE_AND_HALF = new PackedValue((byte)6, 3.5F);
    FOUR = new PackedValue((byte)7, 4.0F);
    // Runs after every constant exists, so the array it fills can refer to them.
    VALUES = Position.getDirections((byte) -1);
    PackedRecordBuffer.describeKinds(-711791942);
  }
	static String describeValues() {
		StringBuilder builder = new StringBuilder();
		PackedValue[] values = VALUES;
		for (int index = 0; index < values.length; ++index) {
			builder.append(values[index].id);
			builder.append(", ");
		}
		String text = builder.toString();
		// Strips the trailing ", " left by the loop. VALUES must hold at least one entry: with
		// none, the end index would be -2 and substring would throw.
		return text.substring(0, text.length() - 2);
	}

  PackedValue(byte id, float scale) {
    this.id = id;
  }

  public static PackedValue[] getSortedValues() {
    // Builds a fresh array on each call, so a caller may reorder it freely; the ids come out as 2,
    // -1, 7, 0, 1, 4, 3, 6, 5.
    return new PackedValue[]{TWO, NONE, FOUR, HALF, ONE, TWO_AND_HALF, ONE_AND_HALF, THREE_AND_HALF, THREE};
  }

  public static PackedValue[] copySortedValues() {
		return new PackedValue[]{TWO, NONE, FOUR, HALF, ONE, TWO_AND_HALF, ONE_AND_HALF, THREE_AND_HALF, THREE};
  }

  @Override
  public int getId() {
    return this.id;
  }

  static void queueSoundEffect(int id, int location, int delayMs, int check) {
    try {
      // nothing is queued while sound effects are off
      if (UrlLauncher.sessionStore.getSoundEffectVolume((byte) -114) == 0) {
        return;
      }
      // A wrong check value fails here, but only when sound is on, since the volume test comes
      // first.
      if (check != 855651123) {
        throw new IllegalStateException();
      }

      // A location of 0 queues nothing, and the queue takes at most 50 entries; further calls are
      // dropped silently.
      if (location != 0 && check == 855651123 && -883196385 * client.queuedSoundEffectCount < 50) {
        if (check != 855651123) {
          return;
        }

        // All six parallel arrays are written at the same index so that one entry lines up across
        // them; the location argument goes into the loops array.
        client.queuedSoundEffectIds[-883196385 * client.queuedSoundEffectCount] = id;
        client.queuedSoundEffectLoops[-883196385 * client.queuedSoundEffectCount] = location;
        client.queuedSoundEffectDelays[-883196385 * client.queuedSoundEffectCount] = delayMs;
        client.queuedSoundEffects[client.queuedSoundEffectCount * -883196385] = null;
        client.queuedSoundEffectLocations[-883196385 * client.queuedSoundEffectCount] = 0;
        client.queuedSoundEffectRanges[client.queuedSoundEffectCount * -883196385] = 0;
        // Moves the counter only after every slot is filled, so the next call writes to a new
        // index.
        client.queuedSoundEffectCount -= 1974960673;
        client.queuedSoundEffectCountChanged(-1);
      }

    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "kq.ib(" + ')');
    }
  }

  static final int packHsl(int hue, int saturation, int lightness, int check) {
    try {
      // Saturation is halved once for each threshold that lightness passes: 200 passes 179 and
      // 192, so saturation is quartered, while 250 passes all four and is divided by 16.
      if (lightness > 179) {
        if (check != 1718564347) {
          throw new IllegalStateException();
        }

        saturation /= 2;
      }

      if (lightness > 192) {
        saturation /= 2;
      }

      if (lightness > 217) {
        if (check != 1718564347) {
          throw new IllegalStateException();
        }

        saturation /= 2;
      }

      if (lightness > 243) {
        if (check != 1718564347) {
          throw new IllegalStateException();
        }

        saturation /= 2;
      }

      // For hue 128, saturation 128 and lightness 100: (32 << 10) + (4 << 7) + 50 = 33330. When
      // saturation and lightness are below 256, saturation fills bits 7 to 9 and lightness bits 0
      // to 6.
      int packed = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
      return packed;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "kq.ah(" + ')');
    }
  }

}
