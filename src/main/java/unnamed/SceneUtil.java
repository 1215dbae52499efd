package unnamed;

import net.runelite.rs.api.RSClient;

public class SceneUtil {
	public final static int FLAG_A = 8;
	final static int FLAG_B = 1;
	final static int LIMIT_A = 100;
	final static int LIMIT_B = 69;
	final static int ZERO_INDEX = 0;
	final static int LIMIT_C = 100;
  final static int BUFFER_SIZE = 512;

	/**
	 * The disconnect always runs first. Credentials are asked for again only when hideDisconnect
	 * is set and the login response is 1.
	 */
	final static void disconnectWithPrompt(int loginResponse, int check) {
		client.copy$forceDisconnect(loginResponse, 1356287247);
		if (client.hideDisconnect && loginResponse == 1) {
			((RSClient) NpcOverrideData.clientInstance).promptCredentials(true);
			return;
		}
	}

  /**
   * True for 32 to 126, 160 to 255 and five more characters: the euro sign, Œ, œ, Ÿ and the em
   * dash. Control characters and the rest of 127 to 159 give false. Check must be -1267421818
   * wherever a guard is reached.
   */
  public static boolean isCp1252Char(char ch, int check) {
    try {
      if (ch >= ' ') {
        if (check != -1267421818) {
          throw new IllegalStateException();
        }
        if (ch <= '~') {
          if (check != -1267421818) {
            throw new IllegalStateException();
          }
          return true;
        }
      }
      if (ch >= '\u00a0') {
        if (check != -1267421818) {
          throw new IllegalStateException();
        }
        if (ch <= '\u00ff') {
          return true;
        }
      }
      if (ch != '\u20ac') {
        if (check != -1267421818) {
          throw new IllegalStateException();
        }
        if ('\u0152' != ch) {
          if (check != -1267421818) {
            throw new IllegalStateException();
          }
          if (ch != '\u2014') {
            if (check != -1267421818) {
              throw new IllegalStateException();
            }
            if ('\u0153' != ch) {
              if (ch != '\u0178') {
                return false;
              }
              if (check != -1267421818) {
                throw new IllegalStateException();
              }
            }
          }
        }
      }
      return true;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "kp.ar(" + ')');
    }
  }

  /**
   * Places each component of the list whose parent is parentId inside a parent of the given
   * width and height, by its position modes, then lays out the children of those that hold
   * others.
   */
  static void applyUpdate(ScriptContext2[] components, int parentId, int width, int height, boolean flag, int dummy) {
    for (ScriptContext2 component : components) {
      if (component == null || component.parentId * -551280523 != parentId) {
        continue;
      }
      component.setRelativeX(place(component.getXPositionMode(), component.getOriginalX(), width, component.getWidth()));
      component.setRelativeY(place(component.getYPositionMode(), component.getOriginalY(), height, component.getHeight()));
      if (component.type * 1320424443 == 0) {
        OfferAgeComparator.propagateUpdate(components, component, flag, -428510539);
      }
    }
  }

  /**
   * The offset of a span of the given size inside one of parentSize: modes 0 to 2 put it at the
   * start, centre or end, shifted by offset; modes 3 to 5 do the same with offset read in
   * 1/16384ths of the parent.
   */
  static int place(int mode, int offset, int parentSize, int size) {
    if (mode >= 3) {
      offset = offset * parentSize >> 14;
      mode -= 3;
    }
    if (mode == 1) {
      return (parentSize - size) / 2 + offset;
    }
    if (mode == 2) {
      return parentSize - size - offset;
    }
    return offset;
  }

  /**
   * Always throws, so no instance can exist and the class is used only through its static members.
   */
  SceneUtil() throws Throwable {
    throw new Error();
  }

}
