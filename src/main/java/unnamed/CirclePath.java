/*
 * Moves a point along the circular arc through three given points. The constructor fits the circle
 * once and keeps its center, radius and start and end angles. Each getter reads the current
 * fraction through progress and maps it to an angle between those two angles. Getters return the
 * rounded X (centerX + radius·cos), the rounded Y (centerY + radius·sin), or a value interpolated
 * between two scaled endpoints.
 */
package unnamed;

public class CirclePath extends AbstractSizedRecord {

	double        centerX     = 0.0;
	double        centerY     = 0.0;
	/**
	 * Stays 0 when the three points are collinear, so every coordinate getter then returns the
	 * stored center, which is the end point.
	 */
	double        radius      = 0.0;
	double        startAngle  = 0.0;
	double        endAngle    = 0.0;
	int           startScaled = 0;
	int           endScaled   = 0;

	@Override
	public int getBase() {
		double fraction = progress(45140215);
		// Multiplies each stored endpoint field by a constant, then interpolates linearly between
		// the two products: fraction 0 yields the start product, 1 the end product, and the result
		// is rounded to the nearest int.
		return (int) Math.round(fraction * (double) (endScaled * 1695149069 - startScaled * -1747926423) + (double) (startScaled * -1747926423));
	}

	@Override
	public int getCount() {
		double fraction = progress(45140215);
		double angle    = startAngle + fraction * (endAngle - startAngle);
		return (int) Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getFrameIndex(int frame) {
		try {
			double fraction = progress(45140215);
			double angle    = startAngle + fraction * (endAngle - startAngle);
			return (int) Math.round(centerY + radius * Math.sin(angle));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tp.aw(" + ')');
		}
	}

	@Override
	public int getFlags(byte flags) {
		try {
			double fraction = progress(45140215);
			double angle    = startAngle + fraction * (endAngle - startAngle);
			return (int) Math.round(centerX + radius * Math.cos(angle));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tp.ab(" + ')');
		}
	}

	@Override
	public int getWidth() {
		double fraction = progress(45140215);
		double angle    = startAngle + fraction * (endAngle - startAngle);
		return (int) Math.round(centerX + radius * Math.cos(angle));
	}

	@Override
	public int getDepth() {
		double fraction = progress(45140215);
		double angle    = startAngle + fraction * (endAngle - startAngle);
		return (int) Math.round(centerX + radius * Math.cos(angle));
	}

	public CirclePath(
			int framesHorizontal,
			int framesVertical,
			int baseScaled,
			int sizeX,
			int sizeY,
			int sizeScaled,
			int originX,
			int originY,
			int phaseX,
			int phaseY
	) {
		super(phaseX, phaseY);
		startScaled = baseScaled * 160493017;
		endScaled = sizeScaled * 1477067461;

		// Collinear points define no circle: stay at the end point
		if ((originY - framesVertical) * (sizeX - originX) == (sizeY - originY) * (originX - framesHorizontal)) {
			// Reached for example by (0,0), (1,1), (2,2), where both sides are 1*1. Radius and
			// angles stay 0.
			centerX = sizeX;
			centerY = sizeY;
			return;
		}

		// Center is the intersection of the perpendicular bisectors of both chords
		double midX1 = (float) (framesHorizontal + originX) / 2.0;
		double midY1 = (float) (framesVertical + originY) / 2.0;
		double midX2 = (float) (sizeX + originX) / 2.0;
		double midY2 = (float) (originY + sizeY) / 2.0;
		// Each slope is the negative reciprocal of its chord's slope, giving the perpendicular
		// bisector through that chord's midpoint.
		double slope1 = -1.0 * (originX - framesHorizontal) / (originY - framesVertical);
		double slope2 = -1.0 * (sizeX - originX) / (sizeY - originY);
		// Solves s1(x - midX1) + midY1 = s2(x - midX2) + midY2 for x. Example: (1,0), (0,1),
		// (-1,0) give slopes 1 and -1, center (0,0) and radius 1.
		centerX = (midY2 + (midX1 * slope1 - midX2 * slope2) - midY1) / (slope1 - slope2);
		centerY = slope1 * (centerX - midX1) + midY1;
		radius = Math.sqrt(Math.pow(centerX - (double) framesHorizontal, 2.0) + Math.pow(centerY - (double) framesVertical, 2.0));
		startAngle = Math.atan2((double) framesVertical - centerY, (double) framesHorizontal - centerX);
		double midAngle = Math.atan2((double) originY - centerY, (double) originX - centerX);
		endAngle = Math.atan2((double) sizeY - centerY, (double) sizeX - centerX);

		// If the middle angle does not lie between start and end, the direct sweep would miss the
		// middle point, so the end angle is shifted a full turn. Example: (1,0), (0,-1), (-1,0)
		// give angles 0, -π/2 and π; since 0 - π is negative, end becomes -π, and the sweep from 0
		// to -π passes -π/2.
		boolean monotonic = startAngle <= midAngle && midAngle <= endAngle || endAngle <= midAngle && midAngle <= startAngle;
		if (!monotonic) {
			endAngle += (double) (startAngle - endAngle > 0.0 ? 2 : -2) * Math.PI;
		}
	}

	@Override
	public int getStride() {
		double fraction = progress(45140215);
		double angle    = startAngle + fraction * (endAngle - startAngle);
		return (int) Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getPadding() {
		double fraction = progress(45140215);
		double angle    = startAngle + fraction * (endAngle - startAngle);
		return (int) Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getAlignment() {
		double fraction = progress(45140215);
		double angle    = startAngle + fraction * (endAngle - startAngle);
		return (int) Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getFrameOffset(int frame) {
		try {
			double fraction = progress(45140215);
			return (int) Math.round(fraction * (double) (endScaled * 1695149069 - startScaled * -1747926423) + (double) (startScaled * -1747926423));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "tp.at(" + ')');
		}
	}

	@Override
	public int getHeight() {
		double fraction = progress(45140215);
		return (int) Math.round(fraction * (double) (endScaled * 1695149069 - startScaled * -1747926423) + (double) (startScaled * -1747926423));
	}

	@Override
	public int getLength() {
		double fraction = progress(45140215);
		double angle    = startAngle + fraction * (endAngle - startAngle);
		return (int) Math.round(centerX + radius * Math.cos(angle));
	}

	/**
	 * Gives the fraction every getter uses and passes the guard argument unchanged to the
	 * inherited getProgress.
	 */
	double progress(int guard) {
		return this.getProgress(guard);
	}
}
