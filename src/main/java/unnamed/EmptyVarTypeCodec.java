/*
 * A VarTypeCodec whose subclass hooks do nothing, so opcodes the base decoder does not recognise
 * go to decodeOther, which reads no bytes for them.
 */
package unnamed;

public class EmptyVarTypeCodec extends VarTypeCodec {
    static final int MAX_ID = 8;
    static final int MIN_ID = 5;

    @Override
    void encode(Buffer out, int typeId) {
    }

    public EmptyVarTypeCodec(int type) {
        super(type);
    }

    @Override
    void decodeOther(Buffer in, int typeId, byte check) {
      try {
        return;
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "tr.ab(" + ')');
      }
    }

    @Override
    void encodeOther(Buffer out, int typeId) {
    }

    /**
     * Decodes with the inherited decodeChecked loop and passes check through.
     */
    void loadFrom(Buffer in, int check) {
        this.decodeChecked(in, check);
    }
}
