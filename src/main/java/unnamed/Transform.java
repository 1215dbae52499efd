/*
 * Holds a translation, rotation and scale, each taken from its own factory when the object is
 * built, with scale starting at 1, 1, 1. equals and its two unwrapped twins compare the three
 * parts in order, and every string method formats them as [translation|rotation|scale]. Each reset
 * variant calls reset on translation and release on rotation and scale. Only the Object overrides
 * and resetAll wrap failures through ExceptionWrapper.
 */
package unnamed;

public class Transform {

    public Position3 translation = FileStoreSource.acquire(390545817);
    public Vector3 rotation = ItemLookup.obtainBuffer(1906380786);
    /**
     * Scale starts as unit scale on all three axes.
     */
    public Vector3 scale = PlayerCompositionOverride.obtainVector3(1.0F, 1.0F, 1.0F, (byte) -27);

    public String toLabel() {
        return "[" + this.translation.toString() + "|" + this.rotation.toString() + "|" + this.scale.toString() + "]";
    }

    public void resetAll(int guard) {
        try {
            this.translation.reset(-2132542269);
            this.rotation.release(-224519009);
            this.scale.release(-224519009);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qk.ab(" + ')');
        }
    }

    public String toString() {
        try {
            return "[" + this.translation.toString() + "|" + this.rotation.toString() + "|" + this.scale.toString() + "]";
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qk.toString(" + ')');
        }
    }

    /**
     * Equality needs all three parts to match. translation uses equals, while rotation and scale
     * use equalTo, and a null or non-Transform argument gives false.
     */
    public boolean equals(Object other) {
        try {
            if (other == null) {
                return false;
            } else if (other == this) {
                return true;
            } else if (!(other instanceof Transform)) {
                return false;
            } else {
                Transform that = (Transform) other;
                return !this.translation.equals(that.translation) ? false : (!this.rotation.equalTo(that.rotation, 1645147965) ? false : this.scale.equalTo(that.scale, 1210426444));
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qk.equals(" + ')');
        }
    }

    /**
     * Uses the 31-based scheme over the three parts; with part hashes 1, 2 and 3 it gives ((31 +
     * 1) * 31 + 2) * 31 + 3 = 30817.
     */
    public int hashCode() {
        try {
            int hash = 1;
            hash = hash * 31 + this.translation.hashCode();
            hash = hash * 31 + this.rotation.hashCode();
            hash = hash * 31 + this.scale.hashCode();
            return hash;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qk.hashCode(" + ')');
        }
    }

    /**
     * Runs the same test as equals but has no wrapping, so a failure inside a part's comparison
     * reaches the caller as thrown.
     */
    public boolean matchesLoose(Object other) {
        if (other == null) {
            return false;
        } else if (other == this) {
            return true;
        } else if (!(other instanceof Transform)) {
            return false;
        } else {
            Transform that = (Transform) other;
            return !this.translation.equals(that.translation) ? false : (!this.rotation.equalTo(that.rotation, -1053821500) ? false : this.scale.equalTo(that.scale, -846625112));
        }
    }

    public boolean matchesStrict(Object whatever) {
        if (whatever == null) {
            return false;
        } else if (whatever == this) {
            return true;
        } else if (!(whatever instanceof Transform)) {
            return false;
        } else {
            Transform that = (Transform) whatever;
            return !this.translation.equals(that.translation) ? false : (!this.rotation.equalTo(that.rotation, -304484883) ? false : this.scale.equalTo(that.scale, 521259069));
        }
    }

    /**
     * Uses the multipliers 31, 1546973285 and 1589900531, so for the same parts its value differs
     * from hashCode; the products overflow and wrap as plain int arithmetic.
     */
    public int computeHash() {
        int i = 1;
        i = i * 31 + this.translation.hashCode();
        i = i * 1546973285 + this.rotation.hashCode();
        i = i * 1589900531 + this.scale.hashCode();
        return i;
    }

    /**
     * Gives the same value as hashCode, but without wrapping failures.
     */
    public int computeHashStable() {
        int i = 1;
        i = i * 31 + this.translation.hashCode();
        i = i * 31 + this.rotation.hashCode();
        i = i * 31 + this.scale.hashCode();
        return i;
    }

    public String toSummary() {
        return "[" + this.translation.toString() + "|" + this.rotation.toString() + "|" + this.scale.toString() + "]";
    }

    /**
     * Does the same steps as resetAll without wrapping; clearState and recycle differ only in the
     * argument passed to translation.reset.
     */
    public void reset() {
        this.translation.reset(-2132403453);
        this.rotation.release(-224519009);
        this.scale.release(-224519009);
    }

    public String toText() {
        return "[" + this.translation.toString() + "|" + this.rotation.toString() + "|" + this.scale.toString() + "]";
    }

    public String toDisplayString() {
        return "[" + this.translation.toString() + "|" + this.rotation.toString() + "|" + this.scale.toString() + "]";
    }

    public void clearState() {
        this.translation.reset(-2093044223);
        this.rotation.release(-224519009);
        this.scale.release(-224519009);
    }

    public void recycle() {
        this.translation.reset(-2062824565);
        this.rotation.release(-224519009);
        this.scale.release(-224519009);
    }

    public String describe() {
        return "[" + this.translation.toString() + "|" + this.rotation.toString() + "|" + this.scale.toString() + "]";
    }
}
