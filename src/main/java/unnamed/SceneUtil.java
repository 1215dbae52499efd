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
   * Writes exactly end - start bytes from dest[offset] onward and returns that count, so dest must
   * have room. A start past end writes nothing and returns a negative count. Check must be 2, or
   * the first nonzero character throws.
   */
  public static int encodeCp1252(CharSequence text, int start, int end, byte[] dest, int offset, byte check) {
    try {
      int length = end - start;

      for(int index = 0; index < length; ++index) {
        char ch = text.charAt(index + start);
        if (ch > 0 && check != 2) {
          throw new IllegalStateException();
        }
        // Characters 1 to 127 and 160 to 255 are copied as their own byte value. Everything else
        // goes through the table below, including character 0, which becomes '?'.
        if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
          // Java bytes are signed, so -128 is 0x80 and -97 is 0x9F.
          if (ch == 8364) {
            dest[index + offset] = -128;
          } else if (ch == 8218) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -126;
          } else if ('ƒ' == ch) {
            dest[index + offset] = -125;
          } else if ('„' == ch) {
            dest[index + offset] = -124;
          } else if (ch == '…') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -123;
          } else if (ch == '†') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -122;
          } else if (ch == '‡') {
            dest[offset + index] = -121;
          } else if ('ˆ' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -120;
          } else if (ch == '‰') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -119;
          } else if ('Š' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -118;
          } else if (ch == '‹') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -117;
          } else if ('Œ' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -116;
          } else if ('Ž' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -114;
          } else if (ch == '‘') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -111;
          } else if ('’' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -110;
          } else if ('“' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -109;
          } else if ('”' == ch) {
            dest[index + offset] = -108;
          } else if (ch == '•') {
            dest[offset + index] = -107;
          } else if (ch == '–') {
            dest[offset + index] = -106;
          } else if (ch == '—') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -105;
          } else if ('˜' == ch) {
            dest[offset + index] = -104;
          } else if (ch == '™') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -103;
          } else if ('š' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -102;
          } else if (ch == '›') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -101;
          } else if ('œ' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -100;
          } else if (ch == 'ž') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -98;
          } else if (ch == 'Ÿ') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -97;
          } else {
            // unmappable characters become '?'
            dest[index + offset] = 63;
          }
        } else {
          if (check != 2) {
            throw new IllegalStateException();
          }

          dest[offset + index] = (byte)ch;
        }
      }

      return length;
    } catch (RuntimeException e) {
      throw ErrorHandler.wrap(e, "kp.at(" + ')');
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
   * Always throws, so no instance can exist and the class is used only through its static members.
   */
  SceneUtil() throws Throwable {
    throw new Error();
  }

}
