/*
 * Holds unrelated static helpers that share one pattern: each does a small lookup or computation
 * and rethrows any RuntimeException through ExceptionWrapper.wrap with a short tag string.
 * Twenty-five BitCheck instances are created once in the static initializer and kept in final
 * fields.
 */
package unnamed;

public class BitCheck {
	static final BitCheck slot0;
	static final BitCheck slot1;
	static final BitCheck slot2;
	static final BitCheck slot3;
	static final BitCheck slot23;
	static final BitCheck slot4;
	static final BitCheck slot5;
	static final BitCheck slot6;
	static final BitCheck slot7;
	static final BitCheck slot8;
	static final BitCheck slot9;
	static final BitCheck slot10;
	static final BitCheck slot11;
	static final BitCheck slot12;
	static final BitCheck slot13;
	static final BitCheck slot14;
	static final BitCheck slot15;
	static final BitCheck slot16;
	static final BitCheck slot17;
	static final BitCheck slot18;
	static final BitCheck slot19;
	static final BitCheck slot24;
	static final BitCheck slot20;
	static final BitCheck slot21;
	static final BitCheck slot22;
	static byte[][] tables;

	static {
		slot24 = new BitCheck();
		slot0 = new BitCheck();
		slot1 = new BitCheck();
		slot2 = new BitCheck();
		slot3 = new BitCheck();
		slot23 = new BitCheck();
		slot4 = new BitCheck();
		slot5 = new BitCheck();
		slot6 = new BitCheck();
		slot7 = new BitCheck();
		slot8 = new BitCheck();
		slot9 = new BitCheck();
		slot10 = new BitCheck();
		slot11 = new BitCheck();
		slot12 = new BitCheck();
		slot13 = new BitCheck();
		slot14 = new BitCheck();
		slot15 = new BitCheck();
		slot16 = new BitCheck();
		slot17 = new BitCheck();
		slot18 = new BitCheck();
		slot19 = new BitCheck();
		slot20 = new BitCheck();
		slot21 = new BitCheck();
		slot22 = new BitCheck();
	}

	/**
	 * Returns true exactly when the low bit of value is set; an odd value with a guard other than
	 * 1 throws IllegalStateException, which the catch below rewraps.
	 */
	public static boolean checkBit(int value, byte guard) {
		try {
			boolean set;
			if ((value & 1) != 0) {
				if (guard != 1) {
					throw new IllegalStateException();
				}

				set = true;
			} else {
				set = false;
			}

			return set;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ab(" + ')');
		}
	}

	/**
	 * Writes into the one shared client.routeStrategy object and returns it, so every caller gets
	 * the same instance and a later call overwrites an earlier setup; x and y are stored
	 * multiplied by fixed constants, the other two fields get fixed values.
	 */
	static RouteStrategyBase configureRoute(int x, int y, int guard) {
		try {
			client.routeStrategy.x1 = x * -2064600801;
			client.routeStrategy.y2 = y * 1552087371;
			client.routeStrategy.x2 = -1394178661;
			client.routeStrategy.y1 = -2131463995;
			return client.routeStrategy;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ls(" + ')');
		}
	}

	public static int angleUnits(int dy, int dx, int radius) {
		// Worked example: dy=1, dx=2 gives atan2 of about 0.4636, which scales to 151.1 and
		// truncates to 151; dy=-1 gives -151, which the & 2047 mask wraps to 1897, so the result
		// always lies in 0..2047.
		try {
			// maps the angle onto 2048 units per full turn
			int angle = (int) (Math.atan2((double) dy, (double) dx) * 325.94932345220167D)
					& 2047;
			return angle;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ab(" + ')');
		}
	}

	static Class primitiveClass(String name, int guard) throws ClassNotFoundException {
		try {
			if (name.equals("B")) {
				if (guard <= -599246910) {
					throw new IllegalStateException();
				}

				return Byte.TYPE;
			} else if (name.equals("I")) {
				return Integer.TYPE;
			} else if (name.equals("S")) {
				if (guard <= -599246910) {
					throw new IllegalStateException();
				}

				return Short.TYPE;
			} else if (name.equals("J")) {
				if (guard <= -599246910) {
					throw new IllegalStateException();
				}

				return Long.TYPE;
			} else if (name.equals("Z")) {
				if (guard <= -599246910) {
					throw new IllegalStateException();
				}

				return Boolean.TYPE;
			} else if (name.equals("F")) {
				return Float.TYPE;
			} else if (name.equals("D")) {
				if (guard <= -599246910) {
					throw new IllegalStateException();
				}

				return Double.TYPE;
			} else if (name.equals("C")) {
				if (guard <= -599246910) {
					throw new IllegalStateException();
				}

				return Character.TYPE;
			} else {
				if (name.equals("void")) {
					if (guard <= -599246910) {
						throw new IllegalStateException();
					}

					return Void.TYPE;
				}

				// ClassNotFoundException is a checked exception, not a RuntimeException, so it
				// passes the catch below unwrapped.
				return Class.forName(name);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cj.ao(" + ')');
		}
	}

	BitCheck() {
	}

	static int modeValue = 580701627;
}
