/*
 * Pairs an int key with an optional value object and gives the pair value-based equality and
 * hashing. The key is stored only in multiplied form. equals compares both stored keys after a
 * second multiplication and then the values, and hashCode combines the stored key with the value's
 * hash. isSameKey and isSameKeyCopy run the same test as equals without the error wrapping, and
 * the identity methods expose Object's default hash.
 */
package unnamed;

public class KeyedValue {

    // Stored multiplied by a constant; compared after multiplying back.
    public final int keyHash;
    public Object value;

    @Override
    public int hashCode() {
        try {
            // A null value contributes 0, so KeyedValue(5) and KeyedValue(5, null) hash alike and
            // are also equal.
            return 31 * this.keyHash + (this.value == null ? 0 : this.value.hashCode());
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vz.hashCode(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            if (!(other instanceof KeyedValue)) {
                return false;
            } else {
                KeyedValue otherValue = (KeyedValue) other;
                if (null == otherValue.value && this.value != null) {
                    return false;
                } else if (this.value == null && otherValue.value != null) {
                    return false;
                } else if (407362493 * this.keyHash != otherValue.keyHash * 407362493) {
                    return false;
                } else {
                    // Reached only when both values are null or both are non-null; two nulls
                    // compare equal.
                    return otherValue.value != null && !otherValue.value.equals(this.value) ? false : true;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vz.equals(" + ')');
        }
    }

    public int identityHash() {
        // Object's hash, bypassing the value-based override above.
        return super.hashCode();
    }
    
    public boolean isSameKey(Object other) {
        if (!(other instanceof KeyedValue)) {
            return false;
        } else {
            KeyedValue otherValue = (KeyedValue) other;
            if (null == otherValue.value && this.value != null) {
                return false;
            } else if (this.value == null && otherValue.value != null) {
                return false;
            } else if (407362493 * this.keyHash != otherValue.keyHash * 407362493) {
                return false;
            } else {
                return otherValue.value != null && !otherValue.value.equals(this.value) ? false : true;
            }
        }
    }
    
    public boolean isSameKeyCopy(Object other) {
        if (!(other instanceof KeyedValue)) {
            return false;
        } else {
            KeyedValue otherValue = (KeyedValue) other;
            if (null == otherValue.value && this.value != null) {
                return false;
            } else if (this.value == null && otherValue.value != null) {
                return false;
            } else if (407362493 * this.keyHash != otherValue.keyHash * 407362493) {
                return false;
            } else {
                return otherValue.value != null && !otherValue.value.equals(this.value) ? false : true;
            }
        }
    }

    public KeyedValue(int key) {
        this.keyHash = 1838004117 * key;
    }

    public KeyedValue(int key, Object value) {
        this.keyHash = 1838004117 * key;
        this.value = value;
    }

    public int identityHashAlt() {
        return super.hashCode();
    }
}
