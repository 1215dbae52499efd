/*
 * Defines three fixed alignment instances, each pairing an alignment code with a separate index,
 * and returns that index through the Indexed methods.
 */
package unnamed;

import net.runelite.rs.api.RSHorizontalAlignment;

public class HorizontalAlignment implements Indexed, RSHorizontalAlignment {

    static final HorizontalAlignment CENTER;

    static final HorizontalAlignment RIGHT;

    static final HorizontalAlignment LEFT;

    static final HorizontalAlignment Left;

    static final HorizontalAlignment Centre;

    static final HorizontalAlignment Right;

    public final int alignmentCode;

    final int alignmentIndex;

    final int id;

    static {
        // Code and index differ for two constants: RIGHT has code 2 but index 1, and CENTER has
        // code 1 but index 2.
        LEFT = new HorizontalAlignment(0, 0);
        RIGHT = new HorizontalAlignment(2, 1);
        CENTER = new HorizontalAlignment(1, 2);
        // These aliases refer to the same objects, so == holds between Left and LEFT.
        Left = LEFT;
        Centre = CENTER;
        Right = RIGHT;
    }

    HorizontalAlignment(int code, int index) {
        // alignmentCode and id share one multiplier, while alignmentIndex uses another. Only
        // alignmentIndex is read back, multiplied by 1293836899.
        this.alignmentCode = 846499397 * code;
        this.alignmentIndex = -979161269 * index;
        this.id = 846499397 * index;
    }

    @Override
    public int getCount() {
        return this.alignmentIndex * 1293836899;
    }

    @Override
    public int getId() {
        return this.alignmentIndex * 1293836899;
    }

    /**
     * Each call builds a new array in the order LEFT, CENTER, RIGHT, so CENTER sits at position 1
     * although its index is 2.
     */
    static HorizontalAlignment[] values() {
        return new HorizontalAlignment[]{
                LEFT, CENTER, RIGHT
        };
    }

    static HorizontalAlignment[] valuesCopy() {
        return new HorizontalAlignment[]{
                LEFT, CENTER, RIGHT
        };
    }

    static HorizontalAlignment[] valuesAlt() {
        return new HorizontalAlignment[]{
                LEFT, CENTER, RIGHT
        };
    }

    @Override
    public int getSlotValue(int guard) {
        try {
            return this.alignmentIndex * 1293836899;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hf.aw(" + ')');
        }
    }
}
