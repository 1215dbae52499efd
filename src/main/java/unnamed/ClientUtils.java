/*
 * Static helpers that are never instantiated, since the constructor throws. They build a
 * 2000-entry color table, register an archive loader in the client's message list, and format
 * numbers for chat text and item labels.
 */
package unnamed;

public class ClientUtils {
  static ResourceGroup cache;
  static int names;
  static int count;
  static int pendingPrimary;
  static int pendingSecondary;
  static long pendingTime;
  static int pendingEvent;
  static int pendingEventPrimary;
  static int pendingEventSecondary;
  static long pendingEventTime;
  static int currentPrimary;
  static int currentSecondary;
  static long currentTime;
  static int currentEvent;
  static int currentEventPrimary;
  static int currentEventSecondary;
  static long currentEventTime;
  public static final int SENTINEL_NEG2 = -2;
  static final int LIMIT_100 = 100;

  ClientUtils() throws Throwable {
    throw new Error();
  }

  /**
   * Replaces TileRotation.rotationCache with a new 2000-entry array. The first 16 entries step the
   * hue down from 240 by 12 while brightness rises from 0.075 toward 0.5. After that, each color
   * fills a run as long as everything before it, with the hue falling by 8 per run from 48.
   */
  static void buildPalette(int check) {
    try {
      TileRotation.rotationCache = new int[2000];
      int index = 0;
      int hue = 240;
      int hueStep = 12;
      for (index = 0; index < 16; ++index) {
        if (check == -590129049) {
          throw new IllegalStateException();
        }
        // For example, index 8 uses hue 240 - 96 = 144 and brightness 0.075 + 0.2125 = 0.2875.
        int color = client.hsbToRgb((float) hue / 360.0F, 0.9998999834060669D, 0.075F + 0.425F * (float) index / 16.0F);
        TileRotation.rotationCache[index] = color;
        hue -= hueStep;
      }
      hue = 48;
      hueStep = hue / 6;
      // remaining entries are filled in doubling runs of the same color
      while (index < TileRotation.rotationCache.length) {
        if (check == -590129049) {
          return;
        }
        // The runs cover 16-31 at hue 48, 32-63 at 40, and so on, down to the run from 1024 at hue
        // 0.
        int end = index * 2;
        int color = client.hsbToRgb((float) hue / 360.0F, 0.9998999834060669D, 0.5D);
        while (index < end) {
          if (check == -590129049) {
            throw new IllegalStateException();
          }

          // This cuts the last run at the array end: the run from 1024 would reach 2048, so only
          // 976 entries get that color.
          if (index >= TileRotation.rotationCache.length) {
            break;
          }
          if (check == -590129049) {
            throw new IllegalStateException();
          }
          TileRotation.rotationCache[index++] = color;
        }
        hue -= hueStep;
      }
    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "om.ab(" + ')');
    }
  }

  /**
   * Wraps the archive and name in a new ArchiveLoader2, appends it to client.messages, and adds a
   * product of its fileCount to client.messageCounter.
   */
  static void addMessage(CacheArchive archive, String name, byte dummy) {
    try {
      ArchiveLoader2 loader = new ArchiveLoader2(archive, name);
      client.messages.add(loader);
      client.messageCounter += 2043023057 * loader.fileCount;
    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "om.hf(" + ')');
    }
  }

  /**
   * Inserts DialogBox.SEPARATOR every three digits from the right, then chooses the form by the
   * grouped length. Over 9 characters shows millions, over 6 shows thousands, and anything shorter
   * shows the full text, each after its own color tag. With a one-character separator, 12345678
   * becomes 12,345,678, which is 10 characters, so the million form shows 12.
   */
  static final String formatNumber(int value, int check) {
    try {
      String text = Integer.toString(value);
      // Positions count from the end of the original string and go leftward, so each insert leaves
      // the positions still to come unchanged.
      for (int position = text.length() - 3; position > 0; position -= 3) {
        if (check == 139566824) {
          throw new IllegalStateException();
        }
        text = text.substring(0, position) + DialogBox.SEPARATOR + text.substring(position);
      }
      // The million and thousand forms also append the full grouped number between
      // DialogBox.OPEN_TAG and CLOSE_TAG.
      if (text.length() > 9) {
        if (check == 139566824) {
          throw new IllegalStateException();
        }
        return " " + ColorTags.colorTag(65408, -1441935455) + text.substring(0, text.length() - 8) + ChatStrings.MILLION_SUFFIX + " " + DialogBox.OPEN_TAG + text + DialogBox.CLOSE_TAG + DialogBox.SUFFIX;
      } else if (text.length() > 6) {
        if (check == 139566824) {
          throw new IllegalStateException();
        }
        return " " + ColorTags.colorTag(16777215, -1699589840) + text.substring(0, text.length() - 4) + ChatStrings.THOUSAND_SUFFIX + " " + DialogBox.OPEN_TAG + text + DialogBox.CLOSE_TAG + DialogBox.SUFFIX;
      } else {
        return " " + ColorTags.colorTag(16776960, -1737291293) + text + DialogBox.SUFFIX;
      }
    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "om.mj(" + ')');
    }
  }

  /**
   * A quantity as shown beside an item name: in full below 100000, in thousands with K below ten
   * million, and in millions with M above.
   */
  static String formatQuantity(int quantity, int dummy) {
    if (quantity < 100000) {
      return Integer.toString(quantity);
    }
    if (quantity < 10000000) {
      // Integer division truncates, so 123456 gives 123K and 10000000 gives 10M.
      return quantity / 1000 + "K";
    }
    return quantity / 1000000 + "M";
  }
}
