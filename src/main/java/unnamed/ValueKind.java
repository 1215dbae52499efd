/*
 * Defines fourteen shared ValueKind instances numbered 0 through 13, each created once at class
 * initialisation.
 */
package unnamed;

public class ValueKind {

    public final int index;

    /**
     * index holds the given value multiplied by a constant, not the raw value, so two instances
     * are told apart by identity or by that stored product.
     */
    ValueKind(int value) {
        this.index = value * -2092031283;
    }

    /**
     * These instances are created in declaration order when the class initialises; the constructor
     * is package-private, so code outside this package cannot create further kinds.
     */
    static final ValueKind NONE      = new ValueKind(0);

    static final ValueKind ONE       = new ValueKind(1);

    static final ValueKind TWO       = new ValueKind(2);

    public static final ValueKind THREE     = new ValueKind(3);

    static final ValueKind FOUR      = new ValueKind(4);

    public static final ValueKind FIVE      = new ValueKind(5);

    static final ValueKind SIX       = new ValueKind(6);

    static final ValueKind SEVEN     = new ValueKind(7);

    static final ValueKind EIGHT     = new ValueKind(8);

    static final ValueKind NINE      = new ValueKind(9);

    static final ValueKind TEN       = new ValueKind(10);

    public static final ValueKind ELEVEN     = new ValueKind(11);

    static final ValueKind TWELVE    = new ValueKind(12);

    public static final int KIND_COUNT   = 12;

    static final int DEFAULT_KIND    = 5;

    static CacheArchive cache;

    static final ValueKind THIRTEEN  = new ValueKind(13);
}
