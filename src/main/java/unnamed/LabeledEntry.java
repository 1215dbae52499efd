/*
 * Abstract base for named entries, holding an owner and a name that several getters return. The
 * other accessors default to -1 or null or are abstract, for subclasses to supply. compareOrder
 * chains two definition comparisons, a primary key and an optional secondary key, into one
 * ordering result.
 */
package unnamed;

public abstract class LabeledEntry {

    static final int FLAG_ONE           = 1;

    String name;

    static Sprite[] sprites;

    final LoginPacketHolder owner;

    static final int MAX_SIZE           = 512;

    static final int MAGIC              = 1076101408;

    public static final int FLAG_ZERO   = 0;

    /**
     * The getters returning -1 or null are defaults meant for subclasses to override.
     */
    public int getPriority() {
        return -1;
    }

    public abstract int getKind();

    public String getDisplayName() {
        return null;
    }

    public String getTooltip(int index) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ij.af(" + ')');
        }
    }

    public int getSlot(int index) {
        try {
            return -1;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ij.aw(" + ')');
        }
    }

    /**
     * getName, getText, getAltName, getLabelText and getTitle all return the same name field, so
     * changing it changes every one of them.
     */
    public String getName() {
        return this.name;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public String getText() {
        return this.name;
    }

    public abstract int getFlags();

    public int getGroup() {
        return -1;
    }

    public int getParentId() {
        return -1;
    }

    public String getAltName(int index) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ij.ar(" + ')');
        }
    }

    public String getSubtitle() {
        return null;
    }

    LabeledEntry(LoginPacketHolder owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public abstract int getColor();

    public abstract int getLevel(short value);

    public String getLabelText() {
        return this.name;
    }

    public String getTitle() {
        return this.name;
    }

    /**
     * The primary comparison decides whenever it is non-zero; the secondary key breaks ties only.
     * A secondaryKey of -1 means no tiebreak, and equal primaries then give 0.
     */
    static int compareOrder(ByteDecoder first, ByteDecoder second, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending, byte guard) {
        try {
            int primaryResult = ObjectDefinition.compareDefinition(first, second, primaryKey, primaryDescending, (byte) -84);
            if (0 != primaryResult) {
                // On this path and on the descending secondary path, any guard other than 1
                // throws.
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                // A descending flag negates the result here even though it is also passed to
                // compareDefinition. A primary result of 3 with primaryDescending true returns -3.
                if (primaryDescending) {
                    return -primaryResult;
                }
                return primaryResult;
            }
            if (-1 == secondaryKey) {
                return 0;
            }
            int secondaryResult = ObjectDefinition.compareDefinition(first, second, secondaryKey, secondaryDescending, (byte) 104);
            if (secondaryDescending) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                return -secondaryResult;
            }
            return secondaryResult;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ij.ac(" + ')');
        }
    }
}
