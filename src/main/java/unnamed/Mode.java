/*
 * Two fixed instances, first and second, are built once in the static initializer. Each accessor
 * returns a new array holding both, in that order.
 */
package unnamed;

public class Mode {
	public static final Mode first;
	public static final Mode second;

	Mode() {
	}

	public static Mode[] values() {
		return new Mode[]{first, second};
	}

	public static Mode[] copyValues() {
		return new Mode[]{first, second};
	}

	public static Mode[] listAll() {
		return new Mode[]{first, second};
	}

	public static Mode[] allConstants() {
		return new Mode[]{first, second};
	}

	static {
		first = new Mode();
		second = new Mode();
	}
}
