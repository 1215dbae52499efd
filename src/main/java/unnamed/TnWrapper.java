/*
 * Exposes integer reads over a ValueList: the public constructor wraps a ValueSource in a new
 * IntValueStore. Each read method passes its index to graph.getEntry, and they differ only in the
 * byte constant passed.
 */
package unnamed;

public class TnWrapper implements Renderable2 {

    static final int CONST_20 = 20;
    public static final int CONST_32768 = 32768;
    public final ValueList graph;

    public TnWrapper(ValueSource source) {
        this(new IntValueStore(source));
    }

    TnWrapper(IntValueStore store) {
        this.graph = store;
    }

    public int readFirst(int index) {
        return this.graph.getEntry(index, (byte) -93);
    }

    public int readValue(int index, byte guard) {
        try {
            // Only this reader wraps a RuntimeException from getEntry through ExceptionWrapper;
            // guard is not read.
            return this.graph.getEntry(index, (byte) -44);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "td.ab(" + ')');
        }
    }

    public int readThird(int index) {
        return this.graph.getEntry(index, (byte) -46);
    }

    public int readFourth(int index) {
        return this.graph.getEntry(index, (byte) -51);
    }

    public int readFifth(int index) {
        return this.graph.getEntry(index, (byte) -77);
    }
}
