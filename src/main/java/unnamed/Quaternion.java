package unnamed;

/**
 * A rotation kept as a quaternion (w, x, y, z), with a pool of spare instances.
 */
public class Quaternion {
	public static Quaternion[] pool = new Quaternion[0];
	public static int size;
	public float w;
	public float x;
	public float y;
	public float z;

	public Quaternion() {
		// A new quaternion starts as the identity rotation.
		this.reset(0);
	}

	/**
	 * Makes this the identity rotation.
	 */
	public void reset(int dummy) {
		this.w = 1.0F;
		this.x = 0.0F;
		this.y = 0.0F;
		this.z = 0.0F;
	}

	/**
	 * Makes this the rotation by angle radians about the axis (axisX, axisY, axisZ).
	 */
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle, int dummy) {
		// A rotation by angle uses the sine and cosine of half that angle. A unit axis gives a
		// unit quaternion.
		float sin = (float) Math.sin((double) (angle * 0.5F));
		this.w = (float) Math.cos((double) (angle * 0.5F));
		this.x = axisX * sin;
		this.y = axisY * sin;
		this.z = axisZ * sin;
	}

	/**
	 * Replaces this with the product of this and other, this on the left.
	 */
	public void multiply(Quaternion other, byte dummy) {
		// The new values go into locals first, so all four products read the old components of
		// this.
		float w = this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z;
		float x = this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y;
		float y = this.w * other.y - this.x * other.z + this.y * other.w + this.z * other.x;
		float z = this.w * other.z + this.x * other.y - this.y * other.x + this.z * other.w;
		this.w = w;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Returns this to the pool while the pool has room.
	 */
	public void release(int dummy) {
		// Releases lock the pool, so two callers never take the same slot. When the pool is full,
		// the instance is simply dropped.
		synchronized (pool) {
			// size is stored multiplied and read as size * 1349560017. The step below advances it
			// after a store.
			if (size * 1349560017 < pool.length) {
				pool[size * 1349560017] = this;
				size += -713592271;
			}
		}
	}

	public String toString() {
		return this.w + "," + this.x + "," + this.y + "," + this.z;
	}
}
