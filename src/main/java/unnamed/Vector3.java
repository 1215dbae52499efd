/*
 * Represents a mutable three-float vector with in-place add, subtract, scale, cross, normalize and
 * dot, plus a shared static array that recycles instances. The obtain family takes a vector from
 * that array when it holds one, otherwise allocates a new one, and fills it. release puts a vector
 * back while room remains, and allocatePool, initPool and reallocatePool replace the array and
 * empty it. The bookkeeping values poolCount and poolCapacity are read only through products with
 * fixed constants, and the obtain and release methods lock on the array object. The static
 * difference and scaled helpers take their result from RouteStrategyBase.obtainPooled and then
 * change it in place.
 */
package unnamed;

public class Vector3 {
        float y;
        /**
         * Starts as a zero-length array with a zero count, so until a pool allocation method runs,
         * every obtain call builds a fresh vector.
         */
        static Vector3[] pool = new Vector3[0];
        static int poolCapacity;
        static int poolCount;
        /**
         * These constants are ordinary mutable vectors, so an in-place method called on one
         * changes it for every user. AXIS_Y is the same object as UNIT_Y, not a copy.
         */
        public static final Vector3 UNIT_Y = new Vector3(0.0F, 1.0F, 0.0F);
        public static final Vector3 NEG_Z_UNIT = new Vector3(0.0F, 0.0F, -1.0F);
        public static final Vector3 AXIS_X = new Vector3(1.0F, 0.0F, 0.0F);
        public static final Vector3 AXIS_Y = UNIT_Y;
        public float x;
        public float z;
        static final int POOL_LIMIT = 24;

        /**
         * Runs after the static field initializers above it, since Java runs them in textual
         * order, and calls SpriteKey.initialize once while this class loads.
         */
        static
        {
                new Vector3(0.0F, 0.0F, 0.0F);

                new Vector3(1.0F, 1.0F, 1.0F);

                new Vector3(1.0F, 0.0F, 0.0F);

                new Vector3(0.0F, 0.0F, 1.0F);

                new Vector3(1.0F, 0.0F, 0.0F);

                new Vector3(-1.0F, 0.0F, 0.0F);

                new Vector3(0.0F, 0.0F, 1.0F);

                new Vector3(0.0F, 1.0F, 0.0F);

                new Vector3(0.0F, -1.0F, 0.0F);

                SpriteKey.initialize(100, (short)-11063);
        }

        /**
         * Overwrites all three components, with the same effect as setValues and as the
         * four-argument set without its catch.
         */
        public void assign(float x, float y, float z)
        {
                this.x = x;
                this.y = y;
                this.z = z;
        }
	static void allocatePool(int count) {
        // Replaces the array with a new one of count slots and resets the count, so vectors held
        // by the old array leave the pool. The capacity is stored scaled by a constant and read
        // back in release through a different product. A negative count throws
        // NegativeArraySizeException.
        poolCapacity = count * 526927601;
        pool = new Vector3[count];
        poolCount = 0;
    }
        public void setValues(float x, float y, float z)
        {
                this.x = x;
                this.y = y;
                this.z = z;
        }

        static void initPool(int capacity)
        {
                // Same steps as allocatePool.
                poolCapacity = capacity * 526927601;
                pool = new Vector3[capacity];
                poolCount = 0;
        }

        static void reallocatePool(int newCapacity)
        {
                // Same steps as allocatePool.
                poolCapacity = newCapacity * 526927601;
                pool = new Vector3[newCapacity];
                poolCount = 0;
        }

        public static Vector3 obtainPooled(float x, float y, float z)
        {
                // The lock is the array object that pool refers to on entry; once allocatePool
                // replaces the array, later callers lock the new one.
                synchronized (pool)
                {
                        // A zero product means no pooled vector is available, so a fresh one is
                        // returned and the counter is left alone.
                        if (0 == poolCount * 1022055261)
                        {
                                return new Vector3(x, y, z);
                        }

                        // The counter is updated before indexing, and the chosen slot is filled in
                        // place through set, so the caller gets the pooled instance itself, not a
                        // copy.
                        pool[(poolCount -= -2083350283) * 1022055261].set(x, y, z,1094811953);

                        return pool[1022055261 * poolCount];
                }
        }

        public static Vector3 obtainNew(float x, float y, float z)
        {
                // Same logic as obtainPooled; only the unread last argument to set differs.
                synchronized (pool)
                {
                        if (0 == poolCount * 1022055261)
                        {
                                return new Vector3(x, y, z);
                        }

                        pool[(poolCount -= -2083350283) * 1022055261].set(x, y, z,-2066824850);

                        return pool[1022055261 * poolCount];
                }
        }

        public static Vector3 obtainAt(float x, float y, float z)
        {
                // Same logic as obtainPooled; only the unread last argument to set differs.
                synchronized (pool)
                {
                        if (0 == poolCount * 1022055261)
                        {
                                return new Vector3(x, y, z);
                        }

                        pool[(poolCount -= -2083350283) * 1022055261].set(x, y, z,237934217);

                        return pool[1022055261 * poolCount];
                }
        }

        final void clear(byte temp)
        {
                try
                {
                        // Zeros each component; obtainEmpty relies on this so that a recycled
                        // vector reads like one from the no-argument constructor.
                        y = 0.0F;

                        z = 0.0F;

                        x = 0.0F;
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.av(" + ')');
                }
        }

        /**
         * Leaves x, y and z at Java's default of 0.0.
         */
        public Vector3()
        {
        }

        public Vector3(float x, float y, float z)
        {
                this.x = x;
                this.y = y;
                this.z = z;
        }


        public static Vector3 obtainCopyAlt(Vector3 source)
        {
                // Pooled copy of source: a fresh copy through the copy constructor when the pool
                // is empty, otherwise a recycled vector overwritten through copyFrom. A null
                // source throws NullPointerException on both paths, and on the pooled path it is
                // rethrown through ExceptionWrapper.wrap.
                synchronized (pool)
                {
                        if (0 == poolCount * 1022055261)
                        {
                                return new Vector3(source);
                        }

                        pool[(poolCount -= -2083350283) * 1022055261].copyFrom(source, (short)-4134);

                        return pool[poolCount * 1022055261];
                }
        }

        public static final Vector3 difference(Vector3 first, Vector3 second) {
        // The result is whatever RouteStrategyBase.obtainPooled yields for first, reduced in place
        // by second. If that call returns a copy of first, then (3,2,1) and (1,1,1) give (2,1,0)
        // and neither argument changes.
        Vector3 result = RouteStrategyBase.obtainPooled(first, 571531539);
        result.subtract(second, -135112763);
        return result;
    }

    final void subtract(Vector3 other, int temp)
        {
                try
                {
                        // Subtracts componentwise in place. A null other fails on the first line,
                        // and the NullPointerException is rethrown through ExceptionWrapper.wrap.
                        x -= other.x;

                        y -= other.y;

                        z -= other.z;
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.ai(" + ')');
                }
        }
          public static final Vector3 diff(Vector3 first, Vector3 second) {
        // Same steps as difference.
        Vector3 result = RouteStrategyBase.obtainPooled(first, 1053441037);
        result.subtract(second, -148751435);
        return result;
    }

        public static Vector3 obtain(float x, float y, float z)
        {
                // Same logic as obtainPooled; only the unread last argument to set differs.
                synchronized (pool)
                {
                        if (0 == poolCount * 1022055261)
                        {
                                return new Vector3(x, y, z);
                        }

                        pool[(poolCount -= -2083350283) * 1022055261].set(x, y, z,-1006071560);

                        return pool[1022055261 * poolCount];
                }
        }

        void copyFrom(Vector3 other,short temp)
        {
                // Copies other's components through set; the short argument is not read.
                try
                {
                        set(other.x, other.y, other.z,-1433303470);
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.aj(" + ')');
                }
        }
        /**
         * Copies source's components through set, without the catch.
         */
        void setFromVector(Vector3 source)
        {
                set(source.x, source.y, source.z,1604623805);
        }



        final float magnitude()
        {
                // Euclidean length, summed in float and widened only for Math.sqrt, so (3,4,0)
                // gives 5.0. Very large components can overflow the float sum to Infinity.
                return (float)Math.sqrt(this.y * this.y + this.x * this.x + this.z * this.z);
        }



        final float length()
        {
                // Same result as magnitude.
                return (float)Math.sqrt(this.y * this.y + this.x * this.x + this.z * this.z);
        }


        final void multiplyScalar(float scalar)
        {
                // Scales in place: a scalar of 0 zeros the vector and -1 reverses it.
                this.x *= scalar;

                this.y *= scalar;

                this.z *= scalar;
        }

        /**
         * Scales whatever RouteStrategyBase.obtainPooled returns for original. For example,
         * (1,2,3) and 2 give (2,4,6) when that call yields a copy.
         */
        public static final Vector3 scaledBy(Vector3 original, float scalar) {
    Vector3 result = RouteStrategyBase.obtainPooled(original, 1295975796);
        result.scaleChecked(scalar, -522762732);
        return result;
    }

    public static final Vector3 scaled(Vector3 original, float scalar) {
        // Same steps as scaledBy.
        Vector3 result = RouteStrategyBase.obtainPooled(original, 387874703);
        result.scaleChecked(scalar, 1765813953);
        return result;
    }
       static Vector3 obtainEmpty()
        {
                // Pooled counterpart of new Vector3(): a recycled vector is cleared, so it reads
                // (0,0,0) like a fresh one.
                synchronized (pool)
                {
                        if (1022055261 * poolCount == 0)
                        {
                                return new Vector3();
                        }

                        pool[(poolCount -= -2083350283) * 1022055261].clear((byte)0);

                        return pool[poolCount * 1022055261];
                }
        }



    public static final Vector3 scaledCopy(Vector3 original, float scalar) {
        // Same steps as scaledBy.
        Vector3 result = RouteStrategyBase.obtainPooled(original, 841909281);
        result.scaleChecked(scalar, 729652208);
        return result;
    }
    /**
     * All three new components are computed as arguments before set writes any of them, so no
     * overwritten value is read. For example, (1,0,0) crossed with (0,1,0) gives (0,0,1).
     */
    public		final void cross(Vector3 other)
        {
                set(this.y * other.z - other.y * this.z, this.z * other.x - this.x * other.z, other.y * this.x - other.x * this.y, -878963608);
        }
       public final void normalize(int temp)
        {
                try
                {
                        // Multiplies by a single reciprocal: (3,0,4) has length 5 and inverse 0.2,
                        // giving (0.6, 0, 0.8). A zero vector gives an infinite inverse and NaN
                        // components, since 0 times Infinity is NaN; no exception is thrown, so
                        // the catch does not see it.
                        float inverse = 1.0F / lengthChecked(957174769);

                        this.x *= inverse;

                        this.y *= inverse;

                        this.z *= inverse;
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.an(" + ')');
                }
        }
           public final void addVector(Vector3 other)
        {
                // Adds in place; other may be this, which doubles the vector.
                this.x += other.x;

                this.y += other.y;

                this.z += other.z;
        }
       public final void add(Vector3 other, byte temp)
        {
                try
                {
                        // Same addition as addVector, with failures rethrown through
                        // ExceptionWrapper.wrap.
                        this.x += other.x;

                        this.y += other.y;

                        this.z += other.z;
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.af(" + ')');
                }
        }
	boolean isEqualTo(Vector3 other) {
		// Compares floats exactly, with no tolerance: 0.0 and -0.0 count as equal, while a NaN
		// component makes the result false even against the same vector.
		if (this.x == other.x && this.y == other.y && this.z == other.z) {
			return true;
		}
		return false;
	}
        final void scaleVector(float multiplier)
        {
                // Same effect as multiplyScalar.
                this.x *= multiplier;

                this.y *= multiplier;

                this.z *= multiplier;
        }
        boolean sameAs(Vector3 other)
        {
                // Same exact comparison as isEqualTo.
                if (this.x == other.x && this.y == other.y && this.z == other.z)
                {
                        return true;
                }

                return false;
        }
 final void scale(float multiplier)
        {
                // Same effect as multiplyScalar.
                this.x *= multiplier;

                this.y *= multiplier;

                this.z *= multiplier;
        }

       public final float dot(Vector3 other, int temp)
        {
                try
                {
                        // Adds the x and y products first, then z: (1,2,3) with (4,5,6) gives 4 +
                        // 10 + 18 = 32.
                        return other.z * this.z + (other.y * this.y + other.x * this.x);
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.ar(" + ')');
                }
        }
          final void subtractVec(Vector3 other)
        {
                // Componentwise this minus other; same result as subtract, without the catch.
                x = this.x - other.x;
                y = this.y - other.y;
                z = this.z - other.z;
        }
        public final float dotOf(Vector3 other)
        {
                // Same sum as dot.
                return other.z * this.z + (other.y * this.y + other.x * this.x);
        }
        final float lengthChecked(int temp)
        {
                try
                {
                        // Same length formula as magnitude; the normalize methods take its
                        // reciprocal.
                        return (float)Math.sqrt(this.y * this.y + this.x * this.x + this.z * this.z);
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.az(" + ')');
                }
        }
       public final float dotSum(Vector3 other)
        {
                        // Same sum as dot.
                        return other.z * this.z + (other.y * this.y + other.x * this.x);
        }

         public final float dotValue(Vector3 other)
        {
                        // Same sum as dot.
                        return other.z * this.z + (other.y * this.y + other.x * this.x);
        }
          public final void plusAssign(Vector3 other)
        {
                // Same addition as addVector.
                x = this.x + other.x;
                y = this.y + other.y;
                z = this.z + other.z;
        }

        final void scaleChecked(float scalar,int temp)
        {
                try
                {
                        // Multiplies in place; the static scaled helpers call this on their
                        // result.
                        this.x *= scalar;

                        this.y *= scalar;

                        this.z *= scalar;
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.ak(" + ')');
                }
        }
                final void minusAssign(Vector3 other)
        {
                // Same subtraction as subtractVec.
                x = this.x - other.x;
                y = this.y - other.y;
                z = this.z - other.z;
        }
         public final void addInPlace(Vector3 other)
        {
                // Same addition as addVector.
                this.x += other.x;

                this.y += other.y;

                this.z += other.z;
        }
            public final void addTo(Vector3 other)
        {
                // Same addition as addVector.
                this.x += other.x;

                this.y += other.y;

                this.z += other.z;
        }
          /**
           * Same cross product as cross, with failures in set rethrown through
           * ExceptionWrapper.wrap.
           */
          public final void crossChecked(Vector3 other, byte temp)
        {
                try
                {
                        set(this.y * other.z - other.y * this.z, this.z * other.x - this.x * other.z, other.y * this.x - other.x * this.y,-19945771);
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.as(" + ')');
                }
        }
          public final void normalizeVec()
        {
                // Same steps as normalize, including NaN components for a zero vector.
                float inverse = 1.0F / lengthChecked(-687641964);

                this.x *= inverse;

                this.y *= inverse;

                this.z *= inverse;
        }
           final void subtractFrom(Vector3 other)
        {
                // Same subtraction as subtractVec.
                x = this.x - other.x;
                y = this.y - other.y;
                z = this.z - other.z;
        }
        public void set(float x, float y, float z,int temp)
        {
                try
                {
                        // The int argument is not read; callers pass assorted values.
                        this.x = x;

                        this.y = y;

                        this.z = z;
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.ac(" + ')');
                }
        }
           final void scaleAll(float factor)
        {
                // Same effect as multiplyScalar.
                x = this.x * factor;
                y = this.y * factor;
                z = this.z * factor;
        }

        public final void normalizeSelf()
        {
                // Same steps as normalize, including NaN components for a zero vector.
                float inverse = 1.0F / lengthChecked(-903959405);

                this.x *= inverse;

                this.y *= inverse;

                this.z *= inverse;
        }
           /**
            * Same cross product as cross.
            */
           public final void crossVec(Vector3 other)
        {
                set(this.y * other.z - other.y * this.z, this.z * other.x - this.x * other.z, other.y * this.x - other.x * this.y,-571414682);
        }
           /**
            * Same cross product as cross.
            */
           public final void crossAssign(Vector3 other) {
        set(this.y * other.z - other.y * this.z, 
            this.z * other.x - this.x * other.z, 
            other.y * this.x - other.x * this.y, 
            -822316109);
    }

        // Hands this vector back to the shared pool when there is room left.
          public void release(int temp)
        {
                try
                {
                        synchronized (pool)
                        {
                                // Nothing is stored once the count product reaches the capacity
                                // product minus one. Before any allocation both stored values are
                                // 0, so the test is 0 < -1 and nothing is stored. After a store,
                                // the caller should stop using this vector, because obtain calls
                                // hand out pooled entries and overwrite them.
                                if (1022055261 * poolCount < 451668497 * poolCapacity - 1)
                                {
                                        pool[(poolCount -= 2083350283) * 1022055261 - 1] = this;
                                }
                        }
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.ao(" + ')');
                }
        }


        public static final Vector3 minus(Vector3 first, Vector3 second) {
        // Same steps as difference.
        Vector3 result = RouteStrategyBase.obtainPooled(first, 2027597796);
        result.subtract(second, 933327650);
        return result;
    }

        Vector3(Vector3 other)
        {
                // Copies components one by one; a null other throws NullPointerException.
                this.x = other.x;


                this.y = other.y;

                this.z = other.z;
        }

        boolean equalTo(Vector3 other, int temp)
        {
                try
                {
                        // Returns true only when x, y and z all match exactly. Once x matches, a
                        // temp of 1976249674 or more throws IllegalStateException before y is
                        // compared, and the catch rethrows it through ExceptionWrapper.wrap.
                        if (this.x == other.x)
                        {
                                if (temp >= 1976249674)
                                {
                                        throw new IllegalStateException();
                                }if (this.y == other.y)
                                {
                                        if (this.z == other.z)
                                        {
                                                return true;
                                        }
                                        // Reached when x and y match but z does not; the same temp
                                        // threshold throws here instead of falling through to
                                        // false.
                                        if (temp >= 1976249674)
                                        {
                                                throw new IllegalStateException();
                                        }
                                }
                        }
                        return false;
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.au(" + ')');
                }
        }
        public static Vector3 obtainCopy(Vector3 source)
        {
                // Same as obtainCopyAlt; only the unread short argument to copyFrom differs.
                synchronized (pool)
                {
                        if (0 == poolCount * 1022055261)
                        {
                                return new Vector3(source);

                        }

                        pool[(poolCount -= -2083350283) * 1022055261].copyFrom(source,(short)2006);

                        return pool[poolCount * 1022055261];
                }
        }
        public String asString()
        {
                // Prints the components separated by a comma and a space, such as 1.0, 2.0, 3.0,
                // using Java's float-to-string rules.
                return this.x + ", " + this.y + ", " + this.z;
        }
        public String asPlain()
        {
                // Same text as asString.
                return this.x + ", " + this.y + ", " + this.z;
        }

        public String asLabel()
        {
                // Same text as asString.
                return this.x + ", " + this.y + ", " + this.z;
        }
        public String asDisplay()
        {
                // Same text as asString.
                return this.x + ", " + this.y + ", " + this.z;
        }
        public String asText()
        {
                // Same text as asString.
                return this.x + ", " + this.y + ", " + this.z;
        }

        @Override
        public String toString()
        {
                try
                {
                        // Same text as asString; a failure is rethrown through
                        // ExceptionWrapper.wrap.
                        return this.x + ", " + this.y + ", " + this.z;
                }
                catch (RuntimeException localRuntimeException)
                {

                        throw ExceptionWrapper.wrap(localRuntimeException, "ql.toString(" + ')');
                }
        }
        public final float dot(Vector3 other)
        {
                // Same sum as dot with the int argument.
                return other.z * this.z + (other.y * this.y + other.x * this.x);
        }
        public static final Vector3 subtracted(Vector3 first, Vector3 second) {
        // Same steps as difference.
        Vector3 result = RouteStrategyBase.obtainPooled(first, 1875526596);
        result.subtract(second, 1943999350);
        return result;
    }
}
