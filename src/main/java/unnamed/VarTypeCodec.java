/*
 * Decodes a variable type definition from a Buffer as a stream of opcodes ended by 0, recording
 * the script value type it declares and deriving a matching default value. Opcodes resolve to
 * SizeTier entries through IdLookup. Recognised opcodes are handled here, and the rest go to the
 * subclass's decodeOther. Encoding is left to subclasses. Two static helpers also update shared
 * game state.
 */
package unnamed;

public abstract class VarTypeCodec implements WorldMapElement2 {

  ValueType scriptVarType;
    static final int DEFAULT_FLAG = 128;

  public void decode(Buffer in) {
    while (true) {
      // Each pass reads one opcode, and 0 ends the definition, so a stream that starts with 0
      // leaves scriptVarType null.
      int typeId = in.readValue(-2119248627);
      if (0 == typeId) {
        return;
      }
      // A null lookup means the opcode is not one of the shared keys, so the subclass handles it.
      SizeTier type = (SizeTier) IdLookup.findArgById(ZeroFirstComparator.getModes(1518094607), typeId, -1792182946);
      if (type == null) {
        decodeOther(in, typeId, (byte) 106);
      } else {
          // The stored code is multiplied by a constant before the switch. Only the results 0, 1
          // and 2 are accepted, and any other result throws.
          switch (type.code * 1394300975) {
            case 0:
              // Key 0 names the script value type. An id that ValueTypeLookup cannot resolve stops
              // decoding with an exception.
              int scriptTypeId = in.readValue(-1793285452);
              scriptVarType = ValueTypeLookup.forId(scriptTypeId, 611200086);
              if (scriptVarType == null) {
                throw new IllegalStateException("Unknown ScriptVarType ID in VarType.decode: " + scriptTypeId);
              }
              break;
            case 1:
              in.skipValue((byte) 14);
              break;
            case 2:
        IdLookup.findArgById(Point2.getAll(1659773268), in.readValue(-1761334339), -1314082971);
              break;
            default:
              throw new IllegalStateException("Unrecognised VarTypeEncodingKey - " + type);
          }
      }
    }
  }

  abstract void decodeOther(Buffer in, int typeId, byte check);

  /**
   * True once a key-0 opcode has set scriptVarType.
   */
  boolean isScriptTyped() {
    return null != scriptVarType;
  }

  boolean hasScriptType(int check) {
    try {
      return null != scriptVarType;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tt.ao(" + ')');
    }
  }


  Object defaultValue(int check) {
    try {
      // Check 889297458 makes each typed branch throw instead of returning. With any other check,
      // INTEGER gives 0, LONG gives -1L, STRING gives the empty string, and other types give null.
      if (scriptVarType == ValueType.INTEGER) {
        if (check == 889297458) {
          throw new IllegalStateException();
        } else {
          return 0;
        }
      } else if (ValueType.LONG == scriptVarType) {
        if (check == 889297458) {
          throw new IllegalStateException();
        } else {
          return -1L;
        }
      } else if (scriptVarType == ValueType.STRING) {
        if (check == 889297458) {
          throw new IllegalStateException();
        } else {
          return "";
        }
      } else {
        return null;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tt.ac(" + ')');
    }
  }


  VarTypeCodec(int type) {
  }

  abstract void encodeOther(Buffer out, int typeId);


  public void decodeChecked(Buffer in, int check) {
    try {
      while (true) {
        int opcode = in.readValue(-1776695699);
        if (0 == opcode) {
          // Works like decode, except that check -1033105936 makes the terminator throw and makes
          // an unknown script type id end decoding quietly instead of throwing.
          if (check == -1033105936) {
            throw new IllegalStateException();
          }
          return;
        }

        SizeTier type = (SizeTier) IdLookup.findArgById(ZeroFirstComparator.getModes(-725944516), opcode, -460078178);
        if (type == null) {
          decodeOther(in, opcode, (byte) 36);
        } else {
          int typeId;
          switch (type.code * 1610172327) {
            case 0:
              typeId = in.readValue(-2097963693);
              scriptVarType = ValueTypeLookup.forId(typeId, 611200086);
              if (scriptVarType == null) {
                if (check == -1033105936) {
                  return;
                }
                throw new IllegalStateException("Unknown ScriptVarType ID in VarType.decode: " + typeId);
              }
              break;
            case 1:
              in.skipValue((byte) 80);
              break;
            case 2:
        IdLookup.findArgById(Point2.getAll(737395523), in.readValue(-1713454858), 1748292250);
              break;
            default:
              throw new IllegalStateException("Unrecognised VarTypeEncodingKey - " + type);
          }
        }
      }
    } catch (RuntimeException e) {
      // Rethrows any RuntimeException, including those raised above, as whatever
      // ExceptionWrapper.wrap returns, labelled with a constant tag.
      throw ExceptionWrapper.wrap(e, "tt.ae(" + ')');
    }
  }

  abstract void encode(Buffer out, int typeId);

  boolean hasScriptVarType() {
    return null != scriptVarType;
  }

  Object getDefaultValue() {
    if (scriptVarType == ValueType.INTEGER) {
      return 0;
    } else if (ValueType.LONG == scriptVarType) {
      return -1L;
    } else if (scriptVarType == ValueType.STRING) {
      return "";
    } else {
      return null;
    }
  }

  Object defaultValueOfType() {
    if (scriptVarType == ValueType.INTEGER) {
      return 0;
    } else if (ValueType.LONG == scriptVarType) {
      return -1L;
    } else if (scriptVarType == ValueType.STRING) {
      return "";
    } else {
      return null;
    }
  }

  static void syncWorldFlags(int check) {
    try {
      if (null != IntRecord.scriptType) {
        // Divides the focus coordinates by 128, with >> 7 rounding down (6400 gives 50), adds the
        // scaled map origin, and then refreshes.
        IntRecord.scriptType.setPosition(1779737937 * GameAssets.mapOrigin.plane, (ScriptPool.focus.getX((byte) 81) >> 7) + -369730497 * GameAssets.mapOrigin.baseX, (ScriptPool.focus.getY(1736580580) >> 7) + GameAssets.mapOrigin.baseY * 94507959, false, 1820090444);
        IntRecord.scriptType.refresh(-1219651155);
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tt.iu(" + ')');
    }
  }

  static void updateChatFlag(int check) {
    try {
      // flagState gets a non-zero constant only when the chat flag is enabled and pendingText is
      // non-empty; every other returning path sets 0. Inside the enabled branch, check -1449605036
      // throws instead.
      if (client.chatFlagEnabled) {
        if (check == -1449605036) {
          throw new IllegalStateException();
        }
        if (AudioConfig.pendingText != null && AudioConfig.pendingText.length() > 0) {
          if (check == -1449605036) {
            throw new IllegalStateException();
          }
          AudioConfig.flagState = -1490271705;
          return;
        }
      }
      AudioConfig.flagState = 0;

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "tt.aj(" + ')');
    }
  }
}
