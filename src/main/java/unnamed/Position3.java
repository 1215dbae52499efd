package unnamed;

/**
 * The rotation part of a transform, a quaternion set from three angles.
 */
public class Position3 extends Quaternion {

	/**
	 * Makes this the rotation by yaw about the y axis, then pitch about the x axis, then roll about
	 * the z axis, all in radians.
	 */
	public void set(float yaw, float pitch, float roll, int dummy) {
		// This overwrites any earlier rotation. Since this stays on the left of each product, the
		// result is yaw, then pitch, then roll.
		this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw, dummy);
		// A zero angle would multiply by the identity, so that product is skipped.
		if (pitch != 0.0F) {
			Quaternion part = new Quaternion();
			part.setAxisAngle(1.0F, 0.0F, 0.0F, pitch, dummy);
			this.multiply(part, (byte) 0);
		}
		if (roll != 0.0F) {
			Quaternion part = new Quaternion();
			part.setAxisAngle(0.0F, 0.0F, 1.0F, roll, dummy);
			this.multiply(part, (byte) 0);
		}
	}
}
