/*
 * Stateless 16.16 fixed-point and float mapping helpers plus two cache loaders. Each int helper
 * multiplies two pairs of its four arguments, adds or subtracts the products and shifts right by
 * 16; the variants differ only in pairing and sign. The loaders wrap any RuntimeException with a
 * short tag through ExceptionWrapper.
 */
package unnamed;

public class FixedMath {

	static final int fixedCrossA(int a, int b, int c, int d) {
		// Products wrap in int before the shift, and the shift floors: a = 65536, c = 16384, b = d
		// = 0 gives 2^30 >> 16 = 16384.
		return (a * c - b * d) >> 16;
	}

	public static final float scaleFromRatioA(float value) {
		float near = 75.0F;
		float far = 10000.0F;
		// 750000 is near * far and 9925 is far - near, so value 0 maps to (75 - 75) / 9925 = 0 and
		// value 1 maps to (10000 - 75) / 9925 = 1.
		return (750000.0F / (10000.0F - 9925.0F * value) - 75.0F) / 9925.0F;
	}

	static final int fixedDiffA(int a, int b, int c, int d) {
		// Pairs c with b and a with d, so the operand order differs from the a*c - b*d helpers.
		return (c * b - a * d) >> 16;
	}

	static final int fixedCrossB(int a, int b, int c, int d) {
		return (a * c - b * d) >> 16;
	}

	static final int fixedCrossC(int a, int b, int c, int d) {
		return (a * c - b * d) >> 16;
	}

	static final int fixedCrossD(int a, int b, int c, int d) {
		return (a * c - b * d) >> 16;
	}

	/**
	 * Throws on any construction, so only the static members are usable.
	 */
	FixedMath() throws Throwable {
		throw new Error();
	}

	static final int fixedSumA(int a, int b, int c, int d) {
		return (c * b + a * d) >> 16;
	}

	static final int fixedSumB(int a, int b, int c, int d) {
		return (c * b + a * d) >> 16;
	}

	static final int fixedSumC(int a, int b, int c, int d) {
		return (c * b + a * d) >> 16;
	}

	static final int fixedSumD(int a, int b, int c, int d) {
		return (c * b + a * d) >> 16;
	}

	static final int fixedSumE(int a, int b, int c, int d) {
		return (c * a + b * d) >> 16;
	}

	static final float levelToFactorA(int level) {
		float energy = 10075.0F - level;
		// Level 75 gives energy 10000 and (10075.567 - 75.567) / 10000 = 1; level 10000 gives a
		// result near 0, and level 10075 gives -Infinity.
		return (1.0075567F * energy - 75.56675F) / energy;
	}

	static final int fixedSumF(int a, int b, int c, int d) {
		return (c * a + b * d) >> 16;
	}

	static final int fixedDiffB(int a, int b, int c, int d) {
		return (c * b - a * d) >> 16;
	}

	public static final float scaleFromRatioB(float value) {
		float near = 75.0F;
		float far = 10000.0F;
		return (750000.0F / (10000.0F - 9925.0F * value) - 75.0F) / 9925.0F;
	}

	static final int fixedDiffC(int a, int b, int c, int d) {
		return (c * b - a * d) >> 16;
	}

	static final float levelToFactorB(int level) {
		float energy = 10075.0F - level;
		return (1.0075567F * energy - 75.56675F) / energy;
	}

	static final float levelToFactorC(int level) {
		float energy = 10075.0F - level;
		return (1.0075567F * energy - 75.56675F) / energy;
	}

	static final float levelToFactorD(int level) {
		float energy = 10075.0F - level;
		return (1.0075567F * energy - 75.56675F) / energy;
	}

	static final int fixedCrossE(int a, int b, int c, int d) {
		return (a * c - b * d) >> 16;
	}

	public static final float scaleFromRatioC(float value) {
		float near = 75.0F;
		float far = 10000.0F;
		return (750000.0F / (10000.0F - 9925.0F * value) - 75.0F) / 9925.0F;
	}

	static final int fixedDotC(int a, int b, int c, int d) {
		return (c * a + b * d) >> 16;
	}

	static final int fixedSumG(int a, int b, int c, int d) {
		return (c * a + b * d) >> 16;
	}

	public static final float scaleFromRatioD(float value) {
		float near = 75.0F;
		float far = 10000.0F;
		return (750000.0F / (10000.0F - 9925.0F * value) - 75.0F) / 9925.0F;
	}

	static final int fixedDotA(int a, int b, int c, int d) {
		return (c * a + b * d) >> 16;
	}

	public static final int DEFAULT_MODE = 12;

	static final int fixedDotB(int a, int b, int c, int d) {
		return (a * c + b * d) >> 16;
	}

	public static FloorUnderlay loadDefinition(int a, int dummy) {
		try {
			// On a miss, group 1 file a is loaded, decoded if present, given HSL values and
			// cached; null data still caches a default definition. A dummy at or above -1822445602
			// throws on the hit path and whenever data exists.
			FloorUnderlay definition = (FloorUnderlay) FloorUnderlay.cache.get(a);
			if (definition != null) {
				if (dummy >= -1822445602) {
					throw new IllegalStateException();
				}
				return definition;
			} else {
				byte[] data = FloorUnderlay.archive.loadFile(1, a, (byte) 12);
				definition = new FloorUnderlay();
				if (data != null) {
					if (dummy >= -1822445602) {
						throw new IllegalStateException();
					}
					definition.decode(new Buffer(data), a, (byte) 28);
				}
				definition.computeHsl((byte) -8);
				FloorUnderlay.cache.put(definition, a);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jy.ab(" + ')');
		}
	}

	public static Model3 loadArchiveEntry(Archive archive, int id, int dummy) {
		try {
			// Null data returns null, which requires dummy 67253210; otherwise the bytes go
			// through processData and snapshotState's result is returned.
			byte[] dataBuffer = archive.getData(id, 1858510254);
			boolean noData = dataBuffer == null;
			if (!noData) {
				ByteUtil.processData(dataBuffer, (byte) -84);
			}
			if (noData) {
				if (dummy != 67253210) {
					throw new IllegalStateException();
				}
				return null;
			}
			return SecureRandomTask.snapshotState(-17975055);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jy.av(" + ')');
		}
	}

}
