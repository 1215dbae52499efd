/*
 * Evaluates a keyframed float curve stored in a SegmentTable at a given time, and also holds two
 * small setters for shared static state. evaluateCurve and evaluateSplineCurve handle three kinds
 * of case directly: times outside the keyframes (from the edge keyframe or through
 * FloatKeyframe.interpolate), flat segments and stepped segments. For other segments they rebuild
 * polynomial coefficients on the table while its changed flag is set, then hand the table to
 * Bounds.evaluateBezier or ByteCopyBase.evaluateCurve. The evaluateHermite methods fold times
 * outside the keyframe span back into it for repeat, offset-repeat and mirror modes, or
 * extrapolate linearly, then sample through MiComparator.sampleCurveAt. evaluateSegment evaluates
 * the cubic that the Hermite branch stores, and the constrainHandles methods clamp a pair of
 * handle ratios between the roots of a quadratic.
 */
package unnamed;

public class CurveMath {
   /**
    * Set once in the static initializer to Math.ulp(1.0F), the gap between 1.0 and the next float
    * (2^-23). The handle clamps add or subtract it so a clamped ratio lands strictly inside its
    * bound rather than exactly on it, and the quadratic test in the curve evaluators adds it as
    * slack.
    */
   public static final float epsilon;
   /**
    * Twice epsilon, also fixed by the static initializer.
    */
   public static final float doubleEpsilon;
   static final int KIND_MONOTONE = 3;
   /**
    * Same 4/3 that the constrainHandles methods write as a literal: at ratios[0] = 4/3 their
    * quadratic has the single double root 1/3, so past that point there is no interval left to
    * clamp into.
    */
   static final float TRIANGLE_MAX_X = 1.3333334F;
   /**
    * Equal to the 1/3 literal that scales keyframe tangents into control point offsets and that
    * the dirty test compares the first handle ratio with.
    */
   static final float ONE_THIRD = 0.33333334F;
   static final int SPLINE_LIMIT = 19;
   /**
    * Equal to the 2/3 literal the dirty test compares the second handle ratio with; handles at 1/3
    * and 2/3 of the span make x a linear function of the curve parameter.
    */
   static final float TWO_THIRDS = 0.6666667F;
   static final int FOUR = 4;

   /**
    * Stores archive in the static field ParamDefinition.archive; the int argument plays no part. A
    * RuntimeException from the assignment is rethrown through ExceptionWrapper.wrap together with
    * a short tag naming this method.
    */
   public static void setProvider(Archive archive, int unused) {
      try {
         ParamDefinition.archive = archive;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, new StringBuilder().append("fa.ab(").append(')').toString());
      }
   }

   /**
    * Empties the static VarcInt.cache; the int argument is not read, and a RuntimeException is
    * rethrown wrapped with a tag naming this method.
    */
   public static void flush(int unused) {
      try {
         VarcInt.cache.clear();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, new StringBuilder().append("fa.ae(").append(')').toString());
      }
   }

   /**
    * Returns the curve value at time. A null or empty table gives 0, and a time before the first
    * keyframe or after the last is answered by the table's start or end mode. A loaded table gives
    * the first keyframe value throughout. Otherwise the segment found by segmentAt is classed as
    * flat, stepped or curved; for curved segments the coefficients cached on the table are
    * refreshed when changed is set, then a helper evaluates them. Keyframe x is frame times a
    * fixed multiplier.
    */
   static float evaluateCurve(SegmentTable table, float time) {
      if (null != table && table.getSize((byte)11) != 0) {
         // The negated comparison sends any time below the first keyframe's x to the final else
         // branch; a NaN time fails the < test and so stays on this side.
         if (!(time < table.segments[0].frame * -608774375)) {
            if (time > table.segments[table.getSize((byte)26) - 1].frame * 258821879) {
               // Past the last keyframe, STATE_0 holds the last keyframe value; every other end
               // mode is handed to FloatKeyframe.interpolate with false, marking the after-end
               // side.
               if (SessionState.STATE_0 == table.endMode) {
                  return table.segments[table.getSize((byte)-105) - 1].inSlope;
               } else {
                  return FloatKeyframe.interpolate(table, time, false, -1404721386);
               }
            } else if (table.loaded) {
               return table.segments[0].inSlope;
            } else {
               // segmentAt picks the keyframe that starts the segment containing time; when it
               // finds none the result is 0.
               CurvePoint point = table.segmentAt(time, -785262467);
               boolean constant = false;
               boolean stepped = false;
               if (null == point) {
                  return 0.0F;
               } else {
                  // Tangent components (outSlope, weight) that are both zero mark a flat segment,
                  // and both equal to Float.MAX_VALUE mark a stepped one. A keyframe with no
                  // successor is also treated as flat, since there is no end point to curve
                  // toward.
                  if (0.0F == point.outSlope && point.weight == 0.0F) {
                     constant = true;
                  } else if (point.outSlope == Float.MAX_VALUE && point.weight == Float.MAX_VALUE) {
                     stepped = true;
                  } else if (point.next == null) {
                     constant = true;
                  } else {
                     // Coefficients live on the table, not on the keyframe, and are recomputed
                     // only while changed is true. The flag is cleared at the end of this block,
                     // so later calls on the same table reuse the last coefficients until
                     // something sets changed again.
                     if (table.changed) {
                        // The segment endpoints and two Bezier control points come from the
                        // tangents. control1 lies a third of the start keyframe's (outSlope,
                        // weight) past the start, and control2 lies a third of the next keyframe's
                        // (startValue, endValue) before the end. Example: start (0, 0) with
                        // tangent (3, 6) puts control1 at (1, 2).
                        float startX = point.frame * -608774375;
                        float startY = point.inSlope;
                        float control1X = point.outSlope * 0.33333334F + startX;
                        float control1Y = point.weight * 0.33333334F + startY;
                        float endX = 234056789 * point.next.frame;
                        float endY = point.next.inSlope;
                        float control2X = endX - point.next.startValue * 0.33333334F;
                        float control2Y = endY - point.next.endValue * 0.33333334F;
                        // ready chooses between two builds: a parametric Bezier build with x and y
                        // each a cubic in a parameter, and a Hermite build giving y directly as a
                        // cubic in x. The same flag later picks the matching evaluator.
                        if (table.ready) {
                           float handle1X = control1X;
                           float handle2X = control2X;
                           float handle1Y = control1Y;
                           float handle2Y = control2Y;
                           if (table != null) {
                              float spanX = endX - startX;
                              // With a zero-width segment the Bezier coefficients are left as they
                              // were, yet changed is still cleared below.
                              if (0.0F != spanX) {
                                 float offset1X = handle1X - startX;
                                 float offset2X = handle2X - startX;
                                 // Each control point's x as a fraction of the segment width.
                                 // Example: start 0, end 3 and control x at 1 and 2 give ratios
                                 // {1/3, 2/3}.
                                 float[] ratios = new float[]{offset1X / spanX, offset2X / spanX};
                                 // dirty is true only for the exact default spacing of 1/3 and
                                 // 2/3, where the x coefficients built below reduce to x = t.
                                 table.dirty = 0.33333334F == ratios[0] && 0.6666667F == ratios[1];
                                 float originalRatio1 = ratios[0];
                                 float originalRatio2 = ratios[1];
                                 // The first handle is clamped so it cannot precede the start, and
                                 // the second so it cannot pass the end. The originals are kept so
                                 // the y offsets can be rescaled by the same factor.
                                 if (ratios[0] < 0.0F) {
                                    ratios[0] = 0.0F;
                                 }

                                 if (ratios[1] > 1.0F) {
                                    ratios[1] = 1.0F;
                                 }

                                 // Further correction runs only when the first ratio exceeds 1 or
                                 // the second is below -1. The second ratio is flipped to 1 - r so
                                 // both are measured from their own endpoint, each is clamped to
                                 // at least 0, and the pair is tested against a quadratic before
                                 // being flipped back.
                                 if (ratios[0] > 1.0F || ratios[1] < -1.0F) {
                                    ratios[1] = 1.0F - ratios[1];
                                    if (ratios[0] < 0.0F) {
                                       ratios[0] = 0.0F;
                                    }

                                    if (ratios[1] < 0.0F) {
                                       ratios[1] = 0.0F;
                                    }

                                    // With r1 flipped, the quadratic is r0² + r1² + r0·r1 - 2r0 -
                                    // 2r1 + 1, plus epsilon as slack; clampToTriangle is called
                                    // only when that is positive. Example: r0 = 1.5, r1 = 0 gives
                                    // 0.25 and clamps; r0 = 1.2, r1 = 0.1 gives -0.03 and does
                                    // not.
                                    if ((ratios[0] > 1.0F || ratios[1] > 1.0F) && 1.0F + (ratios[0] * (ratios[0] - 2.0F + ratios[1]) + (ratios[1] - 2.0F) * ratios[1]) + epsilon > 0.0F) {
                                       ColourRange.clampToTriangle(ratios, -1573078875);
                                    }

                                    // Undo the flip so ratios[1] is measured from the start again.
                                    ratios[1] = 1.0F - ratios[1];
                                 }

                                 // A moved first handle gets its x placed at the new ratio and its
                                 // y offset from the start scaled by new/old ratio, so the handle
                                 // keeps its direction. Example: a ratio of -0.5 clamped to 0
                                 // scales the y offset by 0, collapsing the handle onto the start
                                 // point. An old ratio of 0 leaves y alone to avoid dividing by
                                 // zero.
                                 if (ratios[0] != originalRatio1) {
                                    handle1X = startX + spanX * ratios[0];
                                    if (0.0F != originalRatio1) {
                                       handle1Y = (handle1Y - startY) * ratios[0] / originalRatio1 + startY;
                                    }
                                 }

                                 // The second handle is rescaled the same way but measured back
                                 // from the end point, using the distances 1 - ratio; an original
                                 // ratio of exactly 1 skips the y change.
                                 if (ratios[1] != originalRatio2) {
                                    handle2X = spanX * ratios[1] + startX;
                                    if (originalRatio2 != 1.0F) {
                                       handle2Y = endY - (endY - handle2Y) * (1.0F - ratios[1]) / (1.0F - originalRatio2);
                                    }
                                 }

                                 // Cubic Bezier coefficients for x(t) and y(t)
                                 table.lastIndexHint = startX;
                                 // x uses the span-normalised control points 0, r1, r2, 1 and y
                                 // uses the actual values. In power form a = P3 - 3P2 + 3P1 - P0,
                                 // b = 3P2 - 6P1 + 3P0 and c = 3P1 - 3P0. For x these go to
                                 // baseValue, scaleFactor and maxBound with cursorValue 0; for y
                                 // they go to lastValue, step, rangeValue and offsetValue. startX
                                 // and endX are stored beside them. Example: r1 = 1/3, r2 = 2/3
                                 // gives a = 0, b = 0, c = 1.
                                 table.minBound = endX;
                                 float ratio1 = ratios[0];
                                 float ratio2 = ratios[1];
                                 float dx0 = ratio1 - 0.0F;
                                 float dx1 = ratio2 - ratio1;
                                 float dx2 = 1.0F - ratio2;
                                 float ddx = dx1 - dx0;
                                 // Expands to 1 - 3r2 + 3r1, the t³ coefficient of x.
                                 table.baseValue = dx2 - dx1 - ddx;
                                 table.scaleFactor = ddx + (ddx + ddx);
                                 table.maxBound = dx0 + dx0 + dx0;
                                 table.cursorValue = 0.0F;
                                 // The y differences between consecutive control points feed the
                                 // same expansion as x, but without normalising, so the y
                                 // coefficients are in value units.
                                 float dy0 = handle1Y - startY;
                                 float dy1 = handle2Y - handle1Y;
                                 float dy2 = endY - handle2Y;
                                 float ddy = dy1 - dy0;
                                 table.lastValue = dy2 - dy1 - ddy;
                                 table.step = ddy + (ddy + ddy);
                                 table.rangeValue = dy0 + (dy0 + dy0);
                                 table.offsetValue = startY;
                              }
                           }
                        } else if (table != null) {
                           // Cubic Hermite coefficients in x
                           table.lastIndexHint = startX;
                           // Stores y as a cubic in the offset o = x - startX: baseValue +
                           // scaleFactor·o + maxBound·o² + cursorValue·o³, which is the form
                           // evaluateSegment computes.
                           float spanX = endX - startX;
                           float spanY = endY - startY;
                           float handle1DX = control1X - startX;
                           float slope1 = 0.0F;
                           float slope2 = 0.0F;
                           // Each end slope is the control point's rise over its run. That works
                           // out to weight / outSlope at the start and to the next keyframe's
                           // endValue / startValue at the end. A handle with zero run gives slope
                           // 0 instead of dividing by zero.
                           if (handle1DX != 0.0F) {
                              slope1 = (control1Y - startY) / handle1DX;
                           }

                           float handle2DX = endX - control2X;
                           if (handle2DX != 0.0F) {
                              slope2 = (endY - control2Y) / handle2DX;
                           }

                           // Standard Hermite coefficients over width h and rise Δy: o³ gets (h·m1
                           // + h·m2 - 2Δy)/h³ and o² gets (3Δy - 2h·m1 - h·m2)/h². Example: from
                           // (0, 0) to (2, 4) with both slopes 2, both come out 0, leaving the
                           // line y = 2o.
                           float invSpanSquared = 1.0F / (spanX * spanX);
                           float scaledSlope1 = slope1 * spanX;
                           float scaledSlope2 = spanX * slope2;
                           table.cursorValue = invSpanSquared * (scaledSlope2 + scaledSlope1 - spanY - spanY) / spanX;
                           table.maxBound = invSpanSquared * (spanY + (spanY + spanY) - scaledSlope1 - scaledSlope1 - scaledSlope2);
                           table.scaleFactor = slope1;
                           table.baseValue = startY;
                        }

                        // Marks the cached coefficients current; without this they would be
                        // rebuilt on every call.
                        table.changed = false;
                     }
                  }

                  if (constant) {
                     return point.inSlope;
                  } else if (stepped) {
                     // A stepped segment keeps the start value only exactly at its keyframe x, or
                     // when it has no successor. For any later time inside it, the result jumps to
                     // the next keyframe value. Example: keyframes (0, 1) and (10, 5) give 1 at
                     // time 0 and 5 at time 0.1.
                     if (point.frame * -608774375 == time || point.next == null) {
                        return point.inSlope;
                     } else {
                        return point.next.inSlope;
                     }
                  } else {
                     // ready picks the evaluator that matches the coefficient set built above: the
                     // Bezier one for ready tables, otherwise the Hermite form.
                     return table.ready ? Bounds.evaluateBezier(table, time, (short)-17100) : ByteCopyBase.evaluateCurve(table, time, (short)-8479);
                  }
               }
            }
         } else {
            // Before the first keyframe, STATE_0 holds the first value; other start modes go to
            // FloatKeyframe.interpolate with true for the before-start side.
            return table.startMode == SessionState.STATE_0 ? table.segments[0].inSlope : FloatKeyframe.interpolate(table, time, true, -1532116231);
         }
      } else {
         return 0.0F;
      }
   }

   // Clamps the two handle ratios into the allowed region.
   static void constrainHandles(float[] ratios) {
      // ratios[1] is clamped between the roots of r1² + (r0 - 2)·r1 + (r0 - 1)² = 0, the same
      // quadratic the curve evaluators test. Its discriminant works out to r0·(4 - 3r0), which is
      // zero at r0 = 4/3, so the interval only exists below that.
      if (epsilon + ratios[0] < 1.3333334F) {
         float b = ratios[0] - 2.0F;
         float c = ratios[0] - 1.0F;
         float discriminant = b * b - c * 4.0F * c;
         float root = (float)Math.sqrt((double)discriminant);
         // upper and lower are the two roots. Example: r0 = 1 gives b = -1, c = 0, discriminant 1
         // and roots 1 and 0, so ratios[1] is kept within epsilon and 1 - epsilon.
         float upper = 0.5F * (-b + root);
         // Only one side is corrected per call. A value above the upper root is pulled just below
         // it; otherwise a value below the lower root is pushed just above it. Epsilon keeps the
         // result strictly inside.
         if (epsilon + ratios[1] > upper) {
            ratios[1] = upper - epsilon;
         } else {
            float lower = 0.5F * (-b - root);
            if (ratios[1] < epsilon + lower) {
               ratios[1] = lower + epsilon;
            }
         }
      } else {
         // At or beyond 4/3 the pair is set to the interval's tip, where the double root is 1/3,
         // each value nudged down by epsilon.
         ratios[0] = 1.3333334F - epsilon;
         ratios[1] = 0.33333334F - epsilon;
      }

   }

   /**
    * Follows the same branches and coefficient building as evaluateCurve; only the multipliers
    * applied to keyframe frames and the int and short values passed to the helpers differ.
    */
   static float evaluateSplineCurve(SegmentTable table, float time) {
      if (null != table && table.getSize((byte)-6) != 0) {
         if (!(time < table.segments[0].frame * 638472364)) {
            if (time > table.segments[table.getSize((byte)76) - 1].frame * -1565382069) {
               if (SessionState.STATE_0 == table.endMode) {
                  return table.segments[table.getSize((byte)75) - 1].inSlope;
               } else {
                  return FloatKeyframe.interpolate(table, time, false, -2109126939);
               }
            } else if (table.loaded) {
               return table.segments[0].inSlope;
            } else {
               // As in evaluateCurve, a time with no segment found yields 0.
               CurvePoint point = table.segmentAt(time, 1942270133);
               boolean constant = false;
               boolean stepped = false;
               if (null == point) {
                  return 0.0F;
               } else {
                  if (0.0F == point.outSlope && point.weight == 0.0F) {
                     constant = true;
                  } else if (point.outSlope == Float.MAX_VALUE && point.weight == Float.MAX_VALUE) {
                     stepped = true;
                  } else if (point.next == null) {
                     constant = true;
                  } else {
                     // The coefficient rebuild happens only while changed is set, and the flag is
                     // cleared once it is done.
                     if (table.changed) {
                        float startX = point.frame * -608774375;
                        float startY = point.inSlope;
                        float control1X = point.outSlope * 0.33333334F + startX;
                        float control1Y = startY + point.weight * 0.33333334F;
                        float endX = -1161714860 * point.next.frame;
                        float endY = point.next.inSlope;
                        float control2X = endX - point.next.startValue * 0.33333334F;
                        float control2Y = endY - point.next.endValue * 0.33333334F;
                        if (table.ready) {
                           float handle1X = control1X;
                           float handle2X = control2X;
                           float handle1Y = control1Y;
                           float handle2Y = control2Y;
                           if (table != null) {
                              float spanX = endX - startX;
                              if (0.0F != spanX) {
                                 float offset1X = handle1X - startX;
                                 float offset2X = handle2X - startX;
                                 float[] ratios = new float[]{offset1X / spanX, offset2X / spanX};
                                 table.dirty = 0.33333334F == ratios[0] && 0.6666667F == ratios[1];
                                 float originalRatio1 = ratios[0];
                                 float originalRatio2 = ratios[1];
                                 if (ratios[0] < 0.0F) {
                                    ratios[0] = 0.0F;
                                 }

                                 if (ratios[1] > 1.0F) {
                                    ratios[1] = 1.0F;
                                 }

                                 if (ratios[0] > 1.0F || ratios[1] < -1.0F) {
                                    ratios[1] = 1.0F - ratios[1];
                                    if (ratios[0] < 0.0F) {
                                       ratios[0] = 0.0F;
                                    }

                                    if (ratios[1] < 0.0F) {
                                       ratios[1] = 0.0F;
                                    }

                                    // Same positive-quadratic test as in evaluateCurve gates
                                    // clampToTriangle, with the second ratio still flipped.
                                    if ((ratios[0] > 1.0F || ratios[1] > 1.0F) && 1.0F + (ratios[0] * (ratios[0] - 2.0F + ratios[1]) + (ratios[1] - 2.0F) * ratios[1]) + epsilon > 0.0F) {
                                       ColourRange.clampToTriangle(ratios, -1494761239);
                                    }

                                    ratios[1] = 1.0F - ratios[1];
                                 }

                                 if (ratios[0] != originalRatio1) {
                                    handle1X = startX + spanX * ratios[0];
                                    if (0.0F != originalRatio1) {
                                       handle1Y = (handle1Y - startY) * ratios[0] / originalRatio1 + startY;
                                    }
                                 }

                                 if (ratios[1] != originalRatio2) {
                                    handle2X = spanX * ratios[1] + startX;
                                    if (originalRatio2 != 1.0F) {
                                       handle2Y = endY - (endY - handle2Y) * (1.0F - ratios[1]) / (1.0F - originalRatio2);
                                    }
                                 }

                                 // Cubic Bezier coefficients for x(t) and y(t)
                                 table.lastIndexHint = startX;
                                 table.minBound = endX;
                                 float ratio1 = ratios[0];
                                 float ratio2 = ratios[1];
                                 float dx0 = ratio1 - 0.0F;
                                 float dx1 = ratio2 - ratio1;
                                 float dx2 = 1.0F - ratio2;
                                 float ddx = dx1 - dx0;
                                 table.baseValue = dx2 - dx1 - ddx;
                                 table.scaleFactor = ddx + (ddx + ddx);
                                 table.maxBound = dx0 + dx0 + dx0;
                                 table.cursorValue = 0.0F;
                                 float dy0 = handle1Y - startY;
                                 float dy1 = handle2Y - handle1Y;
                                 float dy2 = endY - handle2Y;
                                 float ddy = dy1 - dy0;
                                 table.lastValue = dy2 - dy1 - ddy;
                                 table.step = ddy + (ddy + ddy);
                                 table.rangeValue = dy0 + (dy0 + dy0);
                                 table.offsetValue = startY;
                              }
                           }
                        } else if (table != null) {
                           // Cubic Hermite coefficients in x
                           table.lastIndexHint = startX;
                           float spanX = endX - startX;
                           float spanY = endY - startY;
                           float handle1DX = control1X - startX;
                           float slope1 = 0.0F;
                           float slope2 = 0.0F;
                           if (handle1DX != 0.0F) {
                              slope1 = (control1Y - startY) / handle1DX;
                           }

                           float handle2DX = endX - control2X;
                           if (handle2DX != 0.0F) {
                              slope2 = (endY - control2Y) / handle2DX;
                           }

                           float invSpanSquared = 1.0F / (spanX * spanX);
                           float scaledSlope1 = slope1 * spanX;
                           float scaledSlope2 = spanX * slope2;
                           table.cursorValue = invSpanSquared * (scaledSlope2 + scaledSlope1 - spanY - spanY) / spanX;
                           table.maxBound = invSpanSquared * (spanY + (spanY + spanY) - scaledSlope1 - scaledSlope1 - scaledSlope2);
                           table.scaleFactor = slope1;
                           table.baseValue = startY;
                        }

                        table.changed = false;
                     }
                  }

                  if (constant) {
                     return point.inSlope;
                  } else if (stepped) {
                     // The stepped rule matches evaluateCurve: the next keyframe value applies
                     // from just after this keyframe's x.
                     if (point.frame * -608774375 == time || point.next == null) {
                        return point.inSlope;
                     } else {
                        return point.next.inSlope;
                     }
                  } else {
                     return table.ready ? Bounds.evaluateBezier(table, time, (short)-11084) : ByteCopyBase.evaluateCurve(table, time, (short)-14187);
                  }
               }
            }
         } else {
            return table.startMode == SessionState.STATE_0 ? table.segments[0].inSlope : FloatKeyframe.interpolate(table, time, true, -1419397210);
         }
      } else {
         return 0.0F;
      }
   }

   /**
    * Evaluates the Hermite cubic in Horner form at offset o = time - lastIndexHint:
    * ((cursorValue·o + maxBound)·o + scaleFactor)·o + baseValue. With the coefficients from the
    * (0, 0) to (2, 4) example, time 1.5 gives 3. A null table gives 0, and a time outside the
    * segment simply extends the cubic.
    */
   static float evaluateSegment(SegmentTable table, float time) {
      if (null == table) {
         return 0.0F;
      } else {
         float offset = time - table.lastIndexHint;
         float slope = (table.cursorValue * offset + table.maxBound) * offset + table.scaleFactor;
         float value = table.baseValue + slope * offset;
         return value;
      }
   }

   /**
    * Maps a time outside the keyframe span back into it, using startMode when beforeStart is true
    * and endMode otherwise, and samples the curve there via MiComparator.sampleCurveAt. STATE_2
    * repeats the span, and STATE_3 repeats it while shifting the result by whole cycles of the
    * value change. STATE_4 alternates forward and mirrored passes, STATE_1 extrapolates along the
    * edge tangent, and any other mode samples at the unadjusted offset.
    */
   static float evaluateHermite(SegmentTable table, float time, boolean beforeStart) {
      if (null == table) {
         return 0.0F;
      } else if (table.getSize((byte)-104) == 0) {
         return 0.0F;
      } else {
         // First and last keyframe x; with a single keyframe, or equal x values, the span is 0 and
         // the first value is returned.
         float firstX = table.segments[0].frame * -608774375;
         float lastX = table.segments[table.getSize((byte)-2) - 1].frame * -608774375;
         float span = lastX - firstX;
         if (span == 0.0F) {
            return table.segments[0].inSlope;
         } else {
            // cycles counts spans from the nearest edge: after the end it is positive, measured
            // from lastX, and before the start it is negative, measured from firstX. Example: for
            // a span of 0 to 10, time 25 gives 1.5 and time -3 gives -0.3.
            float cycles = 0.0F;
            if (time > lastX) {
               cycles = (time - lastX) / span;
            } else {
               cycles = (time - firstX) / span;
            }

            // Truncation toward zero keeps the whole part. localX is the unsigned fractional
            // distance into the current pass, and cycleCount numbers that pass from 1. Example:
            // time 25 gives whole 1, localX 5 and cycleCount 2.
            int wholeCycles = (int)cycles;
            float localX = Math.abs(cycles - (float)wholeCycles) * span;
            float cycleCount = Math.abs((float)wholeCycles + 1.0F);
            float half = cycleCount / 2.0F;
            // parity is 0 for an even cycleCount and 0.5 for an odd one, choosing the forward or
            // mirrored pass for STATE_4.
            float parity = half - (float)((int)half);
            if (beforeStart) {
               // Before the start, odd passes read forward from firstX and even passes read
               // mirrored from lastX. Example: for a span of 0 to 10, time -3 gives localX 3 on an
               // odd pass, so sampling is at 3, the mirror image of -3.
               if (SessionState.STATE_4 == table.startMode) {
                  if (0.0F != parity) {
                     localX += firstX;
                  } else {
                     localX = lastX - localX;
                  }
               } else if (table.startMode != SessionState.STATE_2 && SessionState.STATE_3 != table.startMode) {
                  // STATE_1 extends the first keyframe's tangent backward: the first value minus
                  // endValue/startValue times the distance before firstX. A zero startValue leaves
                  // the first value flat.
                  if (SessionState.STATE_1 == table.startMode) {
                     float delta = firstX - time;
                     float startValue = table.segments[0].startValue;
                     float endValue = table.segments[0].endValue;
                     float value = table.segments[0].inSlope;
                     if (startValue != 0.0F) {
                        value -= endValue * delta / startValue;
                     }

                     return value;
                  }
               } else {
                  localX = lastX - localX;
               }
            } else if (table.endMode == SessionState.STATE_4) {
               if (parity != 0.0F) {
                  localX = lastX - localX;
               } else {
                  localX += firstX;
               }
            } else if (SessionState.STATE_2 != table.endMode && table.endMode != SessionState.STATE_3) {
               // STATE_1 after the end adds the last keyframe's weight/outSlope times the distance
               // past lastX; a zero outSlope holds the last value.
               if (SessionState.STATE_1 == table.endMode) {
                  float delta = time - lastX;
                  float outSlope = table.segments[table.getSize((byte)87) - 1].outSlope;
                  float weight = table.segments[table.getSize((byte)-45) - 1].weight;
                  float value = table.segments[table.getSize((byte)-73) - 1].inSlope;
                  if (0.0F != outSlope) {
                     value += delta * weight / outSlope;
                  }

                  return value;
               }
            } else {
               // STATE_2 and STATE_3 read forward from firstX after the end, so time 25 samples at
               // 5.
               localX += firstX;
            }

            float result = MiComparator.sampleCurveAt(table, localX, (byte)4);
            // STATE_3 shifts the result by cycleCount times the last-minus-first value change,
            // downward before the start and upward after the end. Example: values 0 and 2 over a
            // span of 0 to 10 mean time 25 samples at 5 and adds 2·2 = 4.
            if (beforeStart && table.startMode == SessionState.STATE_3) {
               result -= (table.segments[table.getSize((byte)19) - 1].inSlope - table.segments[0].inSlope) * cycleCount;
            } else if (!beforeStart && table.endMode == SessionState.STATE_3) {
               result += cycleCount * (table.segments[table.getSize((byte)-10) - 1].inSlope - table.segments[0].inSlope);
            }

            return result;
         }
      }
   }

   /**
    * Applies the same wrapping and extrapolation rules as evaluateHermite, including the STATE_3
    * offset and the STATE_4 parity choice. Its first and last keyframe x are computed with their
    * own frame multipliers.
    */
   static float evaluateHermiteAlt(SegmentTable table, float time, boolean beforeStart) {
      if (null == table) {
         return 0.0F;
      } else if (table.getSize((byte)-66) == 0) {
         return 0.0F;
      } else {
         float firstX = table.segments[0].frame * -1000629334;
         float lastX = table.segments[table.getSize((byte)-53) - 1].frame * 1937813112;
         float span = lastX - firstX;
         if (span == 0.0F) {
            return table.segments[0].inSlope;
         } else {
            float cycles = 0.0F;
            if (time > lastX) {
               cycles = (time - lastX) / span;
            } else {
               cycles = (time - firstX) / span;
            }

            int wholeCycles = (int)cycles;
            float localX = Math.abs(cycles - (float)wholeCycles) * span;
            float cycleCount = Math.abs((float)wholeCycles + 1.0F);
            float half = cycleCount / 2.0F;
            float parity = half - (float)((int)half);
            if (beforeStart) {
               if (SessionState.STATE_4 == table.startMode) {
                  if (0.0F != parity) {
                     localX += firstX;
                  } else {
                     localX = lastX - localX;
                  }
               } else if (table.startMode != SessionState.STATE_2 && SessionState.STATE_3 != table.startMode) {
                  if (SessionState.STATE_1 == table.startMode) {
                     float delta = firstX - time;
                     float startValue = table.segments[0].startValue;
                     float endValue = table.segments[0].endValue;
                     float value = table.segments[0].inSlope;
                     if (startValue != 0.0F) {
                        value -= endValue * delta / startValue;
                     }

                     return value;
                  }
               } else {
                  localX = lastX - localX;
               }
            } else if (table.endMode == SessionState.STATE_4) {
               if (parity != 0.0F) {
                  localX = lastX - localX;
               } else {
                  localX += firstX;
               }
            } else if (SessionState.STATE_2 != table.endMode && table.endMode != SessionState.STATE_3) {
               if (SessionState.STATE_1 == table.endMode) {
                  float delta = time - lastX;
                  float outSlope = table.segments[table.getSize((byte)-16) - 1].outSlope;
                  float weight = table.segments[table.getSize((byte)40) - 1].weight;
                  float value = table.segments[table.getSize((byte)-122) - 1].inSlope;
                  if (0.0F != outSlope) {
                     value += delta * weight / outSlope;
                  }

                  return value;
               }
            } else {
               localX += firstX;
            }

            float result = MiComparator.sampleCurveAt(table, localX, (byte)4);
            if (beforeStart && table.startMode == SessionState.STATE_3) {
               result -= (table.segments[table.getSize((byte)72) - 1].inSlope - table.segments[0].inSlope) * cycleCount;
            } else if (!beforeStart && table.endMode == SessionState.STATE_3) {
               result += cycleCount * (table.segments[table.getSize((byte)-50) - 1].inSlope - table.segments[0].inSlope);
            }

            return result;
         }
      }
   }

   /**
    * Applies the same wrapping and extrapolation rules as evaluateHermite, with the same frame
    * multiplier at both ends; the mode rules and worked examples there hold here unchanged.
    */
   static float evaluateHermiteAltB(SegmentTable table, float time, boolean beforeStart) {
      if (null == table) {
         return 0.0F;
      } else if (table.getSize((byte)64) == 0) {
         return 0.0F;
      } else {
         float firstX = table.segments[0].frame * -608774375;
         float lastX = table.segments[table.getSize((byte)-91) - 1].frame * -608774375;
         float span = lastX - firstX;
         if (span == 0.0F) {
            return table.segments[0].inSlope;
         } else {
            float cycles = 0.0F;
            if (time > lastX) {
               cycles = (time - lastX) / span;
            } else {
               cycles = (time - firstX) / span;
            }

            int wholeCycles = (int)cycles;
            float localX = Math.abs(cycles - (float)wholeCycles) * span;
            float cycleCount = Math.abs((float)wholeCycles + 1.0F);
            float half = cycleCount / 2.0F;
            float parity = half - (float)((int)half);
            if (beforeStart) {
               if (SessionState.STATE_4 == table.startMode) {
                  if (0.0F != parity) {
                     localX += firstX;
                  } else {
                     localX = lastX - localX;
                  }
               } else if (table.startMode != SessionState.STATE_2 && SessionState.STATE_3 != table.startMode) {
                  if (SessionState.STATE_1 == table.startMode) {
                     float delta = firstX - time;
                     float startValue = table.segments[0].startValue;
                     float endValue = table.segments[0].endValue;
                     float value = table.segments[0].inSlope;
                     if (startValue != 0.0F) {
                        value -= endValue * delta / startValue;
                     }

                     return value;
                  }
               } else {
                  localX = lastX - localX;
               }
            } else if (table.endMode == SessionState.STATE_4) {
               if (parity != 0.0F) {
                  localX = lastX - localX;
               } else {
                  localX += firstX;
               }
            } else if (SessionState.STATE_2 != table.endMode && table.endMode != SessionState.STATE_3) {
               if (SessionState.STATE_1 == table.endMode) {
                  float delta = time - lastX;
                  float outSlope = table.segments[table.getSize((byte)-31) - 1].outSlope;
                  float weight = table.segments[table.getSize((byte)27) - 1].weight;
                  float value = table.segments[table.getSize((byte)-96) - 1].inSlope;
                  if (0.0F != outSlope) {
                     value += delta * weight / outSlope;
                  }

                  return value;
               }
            } else {
               localX += firstX;
            }

            float result = MiComparator.sampleCurveAt(table, localX, (byte)4);
            if (beforeStart && table.startMode == SessionState.STATE_3) {
               result -= (table.segments[table.getSize((byte)-46) - 1].inSlope - table.segments[0].inSlope) * cycleCount;
            } else if (!beforeStart && table.endMode == SessionState.STATE_3) {
               result += cycleCount * (table.segments[table.getSize((byte)86) - 1].inSlope - table.segments[0].inSlope);
            }

            return result;
         }
      }
   }

   /**
    * Same clamp as constrainHandles: for ratios[0] below 4/3, ratios[1] is held between the roots
    * of r1² + (r0 - 2)·r1 + (r0 - 1)². Otherwise the pair goes to the tip (4/3, 1/3), less
    * epsilon.
    */
   static void constrainHandlesAlt(float[] ratios) {
      if (epsilon + ratios[0] < 1.3333334F) {
         float b = ratios[0] - 2.0F;
         float c = ratios[0] - 1.0F;
         float discriminant = b * b - c * 4.0F * c;
         float root = (float)Math.sqrt((double)discriminant);
         float upper = 0.5F * (-b + root);
         if (epsilon + ratios[1] > upper) {
            ratios[1] = upper - epsilon;
         } else {
            float lower = 0.5F * (-b - root);
            if (ratios[1] < epsilon + lower) {
               ratios[1] = lower + epsilon;
            }
         }
      } else {
         ratios[0] = 1.3333334F - epsilon;
         ratios[1] = 0.33333334F - epsilon;
      }

   }

   /**
    * Clamps ratios[1] between the two roots of the same quadratic as constrainHandles, or moves
    * both ratios to the (4/3, 1/3) tip less epsilon once ratios[0] reaches it.
    */
   static void constrainHandlesB(float[] ratios) {
      if (epsilon + ratios[0] < 1.3333334F) {
         float b = ratios[0] - 2.0F;
         float c = ratios[0] - 1.0F;
         float discriminant = b * b - c * 4.0F * c;
         float root = (float)Math.sqrt((double)discriminant);
         float upper = 0.5F * (-b + root);
         if (epsilon + ratios[1] > upper) {
            ratios[1] = upper - epsilon;
         } else {
            float lower = 0.5F * (-b - root);
            if (ratios[1] < epsilon + lower) {
               ratios[1] = lower + epsilon;
            }
         }
      } else {
         ratios[0] = 1.3333334F - epsilon;
         ratios[1] = 0.33333334F - epsilon;
      }

   }

   /**
    * Identical clamp to constrainHandles. Example: r0 = 1 keeps ratios[1] within epsilon and 1 -
    * epsilon, and r0 = 2 sets the pair to 4/3 and 1/3, each less epsilon.
    */
   static void constrainHandlesC(float[] ratios) {
      if (epsilon + ratios[0] < 1.3333334F) {
         float b = ratios[0] - 2.0F;
         float c = ratios[0] - 1.0F;
         float discriminant = b * b - c * 4.0F * c;
         float root = (float)Math.sqrt((double)discriminant);
         float upper = 0.5F * (-b + root);
         if (epsilon + ratios[1] > upper) {
            ratios[1] = upper - epsilon;
         } else {
            float lower = 0.5F * (-b - root);
            if (ratios[1] < epsilon + lower) {
               ratios[1] = lower + epsilon;
            }
         }
      } else {
         ratios[0] = 1.3333334F - epsilon;
         ratios[1] = 0.33333334F - epsilon;
      }

   }

   /**
    * Identical clamp to constrainHandles: one side is corrected per call, with epsilon keeping the
    * result strictly inside the root interval.
    */
   static void constrainHandlesD(float[] ratios) {
      if (epsilon + ratios[0] < 1.3333334F) {
         float b = ratios[0] - 2.0F;
         float c = ratios[0] - 1.0F;
         float discriminant = b * b - c * 4.0F * c;
         float root = (float)Math.sqrt((double)discriminant);
         float upper = 0.5F * (-b + root);
         if (epsilon + ratios[1] > upper) {
            ratios[1] = upper - epsilon;
         } else {
            float lower = 0.5F * (-b - root);
            if (ratios[1] < epsilon + lower) {
               ratios[1] = lower + epsilon;
            }
         }
      } else {
         ratios[0] = 1.3333334F - epsilon;
         ratios[1] = 0.33333334F - epsilon;
      }

   }

   /**
    * Always throws, so the class cannot be instantiated and is used only through its static
    * members.
    */
   CurveMath() throws Throwable {
      throw new Error();
   }

   static {
      // Runs once when the class loads, so both tolerances are fixed before any method can use
      // them.
      epsilon = Math.ulp(1.0F);
      doubleEpsilon = 2.0F * epsilon;
   }
}
