/*
 * Rotates a slot index by quarter turns and returns a fixed ordering of Category values.
 */
package unnamed;

import java.io.File;

public class RotationUtil implements CoordinateMapper {
	static String osName;

	static File cacheDir;

	/**
	 * Only the low two bits of rotation count, so 5 acts as 1. Sides 2 and 3 mirror across 7: base
	 * 2, alt 4 and rotation 3 give 7 - 4 = 3. Sides 1 and 2 need the exact check value.
	 */
	public static int rotateIndex(final int base, final int alt, final int rotation, final int check) {
		try {
			final int side = rotation & 0x3;
			if (side == 0) {
				return base;
			}
			if (1 == side) {
				if (check != -54867755) {
					throw new IllegalStateException();
				}
				return alt;
			}
			if (2 == side) {
				if (check != -54867755) {
					throw new IllegalStateException();
				}
				return 7 - base;
			}
			return 7 - alt;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fi.ab(" + ')');
		}
	}

	static Category[] getDirections(final int check) {
		try {
			return (new Category[] { Category.FOURTH, Category.SECOND, Category.NONE, Category.FIRST, Category.THIRD });
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fi.ab(" + ')');
		}
	}
}
