/*
 * Orders MusicTask objects by their priority field, and also holds two static helpers: a Base64
 * encoder for a byte range and a sampler that reads a SegmentTable curve at a given time. compare,
 * compareObjects and compareObjectsReversed cast both arguments to MusicTask and hand them to
 * compareByKey, which multiplies the priority difference by a constant. sampleCurveAt finds the
 * point that governs the time. When the curve's changed flag is set, it rebuilds cubic
 * coefficients from that segment's control points, stores them on the curve, and then passes the
 * curve to one of two evaluators. Methods with a try block pass any RuntimeException to
 * ExceptionWrapper.wrap with a tag string and throw what it returns.
 */
package unnamed;

import java.util.Comparator;

/**
 * Implements the raw Comparator, so compare receives Object and must cast; an argument that is not
 * a MusicTask raises ClassCastException.
 */
public class MiComparator implements Comparator {
   static final boolean DEBUG = false;
   public static final String EMPTY = "";
   static final int ALIGN_SIZE = 4;

   /**
    * Delegates to Object.equals, so the result is true only when other is this very instance;
    * isSameReference and equals give the same answer.
    */
   public boolean isSameAs(Object other) {
      return super.equals(other);
   }

   /**
    * Both priorities are multiplied by 546362975 in int arithmetic, so the result is that constant
    * times their difference, with wrapping; priorities 2 and 1 give 546362975, and equal
    * priorities give 0.
    */
   int compareByKey(MusicTask first, MusicTask second, byte guard) {
      try {
         return first.priority * 546362975 - 546362975 * second.priority;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "nr.ab(" + ')');
      }
   }

   /**
    * Weights the two priorities by different constants, so the result is not a multiple of their
    * difference: with priority 1 on both sides it returns 2026886780 - 733347392 = 1293539388.
    */
   int compareByPriority(MusicTask first, MusicTask second) {
      return first.priority * 2026886780 - 733347392 * second.priority;
   }

   /**
    * Keeps identity equality, which stays consistent with hashCode because this class does not
    * override hashCode either.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "nr.equals(" + ')');
      }
   }

   /**
    * Same arithmetic as compareByKey, without the exception wrapping.
    */
   int compareByIndex(MusicTask first, MusicTask second) {
      return first.priority * 546362975 - 546362975 * second.priority;
   }

   /**
    * Gives the same result as compare, but this method has no try block, so a ClassCastException
    * from these casts reaches the caller unwrapped.
    */
   public int compareObjects(Object first, Object second) {
      return this.compareByKey((MusicTask)first, (MusicTask)second, (byte)48);
   }

   /**
    * Passes the arguments to compareByKey in the same order as compareObjects does, so its result
    * equals compareObjects for the same inputs.
    */
   public int compareObjectsReversed(Object first, Object second) {
      return this.compareByKey((MusicTask)first, (MusicTask)second, (byte)111);
   }

   public boolean isSameReference(Object other) {
      return super.equals(other);
   }

   /**
    * Encodes length bytes of data starting at offset, taking three bytes per loop pass and
    * emitting four alphabet characters, with '=' padding when fewer than three remain. Example: a
    * single byte 255 gives indices 255 >>> 2 = 63 and (255 & 3) << 4 = 48, followed by "==". A
    * length of 0 skips the loop and returns a zero-length string. A guard of 44 or more throws
    * IllegalStateException as soon as the loop runs, and that exception is then wrapped.
    */
   public static String toBase64(byte[] data, int offset, int length, byte guard) {
      try {
         StringBuilder builder = new StringBuilder();

         for(int index = offset; index < length + offset; index += 3) {
            if(guard >= 44) {
               throw new IllegalStateException();
            }

            // Masking with 255 turns the signed byte into 0..255, so shifting right by 2 yields a
            // 6-bit index from 0 to 63.
            int first = data[index] & 255;
            builder.append(Base64Codec.STANDARD_ALPHABET[first >>> 2]);
            // True when a second byte lies inside the range; otherwise the group has one byte and
            // ends with two pad characters.
            if(index < offset + length - 1) {
               if(guard >= 44) {
                  throw new IllegalStateException();
               }

               int second = data[1 + index] & 255;
               // The low 2 bits of the first byte and the high 4 bits of the second byte together
               // form the second 6-bit index.
               builder.append(Base64Codec.STANDARD_ALPHABET[(first & 3) << 4 | second >>> 4]);
               if(index < offset + length - 2) {
                  if(guard >= 44) {
                     throw new IllegalStateException();
                  }

                  int third = data[index + 2] & 255;
                  builder.append(Base64Codec.STANDARD_ALPHABET[(second & 15) << 2 | third >>> 6]).append(Base64Codec.STANDARD_ALPHABET[third & 63]);
               } else {
                  // Two-byte tail: the second byte's low 4 bits, shifted up by 2, form the third
                  // index, and the missing fourth character becomes a single pad.
                  builder.append(Base64Codec.STANDARD_ALPHABET[(second & 15) << 2]).append("=");
               }
            } else {
               builder.append(Base64Codec.STANDARD_ALPHABET[(first & 3) << 4]).append("==");
            }
         }

         return builder.toString();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "nr.ab(" + ')');
      }
   }

   /**
    * Subtracting -841803857 times the second priority equals adding 841803857 times it, so this
    * method sums the two weighted priorities.
    */
   int compareByOffset(MusicTask first, MusicTask second) {
      return first.priority * 546362975 - -841803857 * second.priority;
   }

   MiComparator() {
   }

   /**
    * Casts both arguments and defers to compareByKey; a ClassCastException from a non-MusicTask
    * argument is wrapped like any other RuntimeException.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareByKey((MusicTask)first, (MusicTask)second, (byte)113);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "nr.compare(" + ')');
      }
   }

   /**
    * Returns the curve's value at time. A null or empty curve gives 0. Outside the keyed range the
    * result is the first or last point's inSlope or a FloatKeyframe.interpolate result. A loaded
    * curve, a flat segment, a step or the final point returns a stored inSlope. Any other point
    * gives the result of CurveInterp.evaluate or ByteCopyBase.evaluateCurve, after the cached
    * coefficients are refreshed. Point frames are multiplied by -608774375 before every comparison
    * with time. guard must be 4; on the paths that check it, any other value throws
    * IllegalStateException.
    */
   static float sampleCurveAt(SegmentTable curve, float time, byte guard) {
      try {
         if(null != curve) {
            if(guard != 4) {
               throw new IllegalStateException();
            }

            // An empty table skips all of this and falls through to the final return of 0.
            if(curve.getSize((byte)-26) != 0) {
               // Before the first key: startMode STATE_0 holds the first point's inSlope, and any
               // other mode calls FloatKeyframe.interpolate with true, where the call for the end
               // side passes false.
               if(time < curve.segments[0].frame * -608774375) {
                  if(guard != 4) {
                     throw new IllegalStateException();
                  }

                  if(curve.startMode == SessionState.STATE_0) {
                     if(guard != 4) {
                        throw new IllegalStateException();
                     }

                     return curve.segments[0].inSlope;
                  }

                  return FloatKeyframe.interpolate(curve, time, true, -2134776422);
               }

               // After the last key, the same choice is made using endMode and the last point.
               if(time > curve.segments[curve.getSize((byte)-107) - 1].frame * -608774375) {
                  if(guard != 4) {
                     throw new IllegalStateException();
                  }

                  if(SessionState.STATE_0 == curve.endMode) {
                     return curve.segments[curve.getSize((byte)-68) - 1].inSlope;
                  }

                  return FloatKeyframe.interpolate(curve, time, false, -2049142934);
               }

               // A loaded curve returns the first point's inSlope for any time inside the keyed
               // range, before any segment lookup takes place.
               if(curve.loaded) {
                  return curve.segments[0].inSlope;
               }

               // segmentAt picks the point for this time; a null result leads to the return of 0
               // at the end of this branch.
               CurvePoint point = curve.segmentAt(time, 1588430358);
               boolean returnCurrent = false;
               boolean stepHold = false;
               if(null != point) {
                  if(guard != 4) {
                     throw new IllegalStateException();
                  }

                  // The labelled block sorts the segment into one of three cases: it breaks with
                  // returnCurrent set for a flat point, breaks with stepHold set for a stepped
                  // point, and otherwise continues on to the coefficient refresh.
                  l1: {
                     // outSlope and weight both equal to zero mark a segment that simply holds
                     // this point's inSlope.
                     if(0.0F == point.outSlope) {
                        if(guard != 4) {
                           throw new IllegalStateException();
                        }

                        if(point.weight == 0.0F) {
                           returnCurrent = true;
                           break l1;
                        }
                     }

                     // outSlope and weight both equal to Float.MAX_VALUE mark a step: the value
                     // jumps to the next point's inSlope instead of blending toward it.
                     if(point.outSlope == Float.MAX_VALUE) {
                        if(guard != 4) {
                           throw new IllegalStateException();
                        }

                        if(point.weight == Float.MAX_VALUE) {
                           if(guard != 4) {
                              throw new IllegalStateException();
                           }

                           stepHold = true;
                           break l1;
                        }
                     }

                     // Without a next point there is no segment to blend across, so the point's
                     // own inSlope is returned.
                     if(point.next != null) {
                        if(guard != 4) {
                           throw new IllegalStateException();
                        }

                        // Coefficients are rebuilt only while changed is true, and changed is
                        // cleared afterwards, so later samples skip this work until something sets
                        // changed again.
                        if(curve.changed) {
                           // The segment runs from this point to the next. Each control point lies
                           // one third of the way along the tangent stored at its end: outSlope
                           // and weight for the leaving tangent, startValue and endValue for the
                           // arriving one.
                           float startX = point.frame * -608774375;
                           float startY = point.inSlope;
                           float controlX1 = startX + 0.33333334F * point.outSlope;
                           float controlY1 = startY + 0.33333334F * point.weight;
                           float endX = -608774375 * point.next.frame;
                           float endY = point.next.inSlope;
                           float controlX2 = endX - 0.33333334F * point.next.startValue;
                           float controlY2 = endY - 0.33333334F * point.next.endValue;
                           // When ready is set, control x positions become ratios of the segment
                           // width, and both axes become cubic polynomials in a 0..1 parameter.
                           // When it is not set, a single cubic in x is built from the two end
                           // slopes.
                           if(curve.ready) {
                              if(guard != 4) {
                                 throw new IllegalStateException();
                              }

                              float adjustedX1 = controlX1;
                              float adjustedX2 = controlX2;
                              float adjustedY1 = controlY1;
                              float adjustedY2 = controlY2;
                              if(curve != null) {
                                 float[] ratios = new float[2];
                                 float spanX = endX - startX;
                                 // A zero-width segment would divide by zero, so no coefficients
                                 // are written here and the curve keeps its previous ones.
                                 if(0.0F == spanX) {
                                    if(guard != 4) {
                                       throw new IllegalStateException();
                                    }
                                 } else {
                                    float offsetX1 = adjustedX1 - startX;
                                    float offsetX2 = adjustedX2 - startX;
                                    ratios[0] = offsetX1 / spanX;
                                    ratios[1] = offsetX2 / spanX;
                                    boolean uniform;
                                    // dirty is true only when the controls sit exactly at 1/3 and
                                    // 2/3 of the width, the case in which the x polynomial
                                    // computed below reduces to x equal to the parameter.
                                    if(0.33333334F == ratios[0] && 0.6666667F == ratios[1]) {
                                       if(guard != 4) {
                                          throw new IllegalStateException();
                                       }

                                       uniform = true;
                                    } else {
                                       uniform = false;
                                    }

                                    curve.dirty = uniform;
                                    float originalRatio1 = ratios[0];
                                    float originalRatio2 = ratios[1];
                                    // The first ratio is raised to 0 and the second lowered to 1,
                                    // so neither control lies outside the segment's x range.
                                    if(ratios[0] < 0.0F) {
                                       if(guard != 4) {
                                          throw new IllegalStateException();
                                       }

                                       ratios[0] = 0.0F;
                                    }

                                    if(ratios[1] > 1.0F) {
                                       ratios[1] = 1.0F;
                                    }

                                    // When r0 exceeds 1 or r1 is below -1, r1 is mirrored to 1 -
                                    // r1 and both ratios are floored at 0. If either still exceeds
                                    // 1 while the quadratic test plus CurveMath.epsilon is
                                    // positive, ColourRange.clampToTriangle adjusts the pair.
                                    // Finally r1 is mirrored back.
                                    if(ratios[0] > 1.0F || ratios[1] < -1.0F) {
                                       ratios[1] = 1.0F - ratios[1];
                                       if(ratios[0] < 0.0F) {
                                          if(guard != 4) {
                                             throw new IllegalStateException();
                                          }

                                          ratios[0] = 0.0F;
                                       }

                                       if(ratios[1] < 0.0F) {
                                          ratios[1] = 0.0F;
                                       }

                                       l2: {
                                          if(!(ratios[0] > 1.0F)) {
                                             if(guard != 4) {
                                                throw new IllegalStateException();
                                             }

                                             if(!(ratios[1] > 1.0F)) {
                                                break l2;
                                             }

                                             if(guard != 4) {
                                                throw new IllegalStateException();
                                             }
                                          }

                                          if(1.0F + (ratios[0] * (ratios[0] - 2.0F + ratios[1]) + (ratios[1] - 2.0F) * ratios[1]) + CurveMath.epsilon > 0.0F) {
                                             if(guard != 4) {
                                                throw new IllegalStateException();
                                             }

                                             ColourRange.clampToTriangle(ratios, -1997420209);
                                          }
                                       }

                                       ratios[1] = 1.0F - ratios[1];
                                    }

                                    // If the first ratio moved, its control is shifted to the new
                                    // x, and its y is scaled along the line from start to control
                                    // by the ratio new/original. An original ratio of 0 skips this
                                    // scaling, since it would divide by zero. Example: an original
                                    // of -0.5 clamped to 0 puts the control at startX with y equal
                                    // to startY.
                                    if(ratios[0] != originalRatio1) {
                                       if(guard != 4) {
                                          throw new IllegalStateException();
                                       }

                                       adjustedX1 = startX + ratios[0] * spanX;
                                       if(0.0F != originalRatio1) {
                                          if(guard != 4) {
                                             throw new IllegalStateException();
                                          }

                                          adjustedY1 = startY + (adjustedY1 - startY) * ratios[0] / originalRatio1;
                                       }
                                    }

                                    // The same adjustment, measured from the end point. An
                                    // original ratio of 1 would make 1 - originalRatio2 zero, so y
                                    // is left unchanged in that case. Example: an original of 1.5
                                    // clamped to 1 gives y = endY.
                                    if(ratios[1] != originalRatio2) {
                                       if(guard != 4) {
                                          throw new IllegalStateException();
                                       }

                                       adjustedX2 = startX + spanX * ratios[1];
                                       if(originalRatio2 != 1.0F) {
                                          adjustedY2 = endY - (1.0F - ratios[1]) * (endY - adjustedY2) / (1.0F - originalRatio2);
                                       }
                                    }

                                    // Records the segment's real x span next to the normalised
                                    // coefficients computed below.
                                    curve.lastIndexHint = startX;
                                    curve.minBound = endX;
                                    // Converts the Bezier control values 0, r0, r1, 1 into power
                                    // form: baseValue = 1 - 3r1 + 3r0 (cubic), scaleFactor = 3r1 -
                                    // 6r0 (quadratic), maxBound = 3r0 (linear) and cursorValue = 0
                                    // (constant). For r0 = 1/3 and r1 = 2/3 this gives 0, 0, 1, 0,
                                    // so x equals the parameter.
                                    float ratioStart = ratios[0] - 0.0F;
                                    float ratioSpan = ratios[1] - ratios[0];
                                    float ratioEnd = 1.0F - ratios[1];
                                    float ratioDelta = ratioSpan - ratioStart;
                                    curve.baseValue = ratioEnd - ratioSpan - ratioDelta;
                                    curve.scaleFactor = ratioDelta + (ratioDelta + ratioDelta);
                                    curve.maxBound = ratioStart + ratioStart + ratioStart;
                                    curve.cursorValue = 0.0F;
                                    // The same conversion for y, measured relative to startY:
                                    // lastValue is the cubic term, step the quadratic, rangeValue
                                    // the linear, and offsetValue = startY the constant.
                                    float valueStart = adjustedY1 - startY;
                                    float valueSpan = adjustedY2 - adjustedY1;
                                    float valueEnd = endY - adjustedY2;
                                    float valueDelta = valueSpan - valueStart;
                                    curve.lastValue = valueEnd - valueSpan - valueDelta;
                                    curve.step = valueDelta + (valueDelta + valueDelta);
                                    curve.rangeValue = valueStart + (valueStart + valueStart);
                                    curve.offsetValue = startY;
                                 }
                              }
                           } else if(curve == null) {
                              if(guard != 4) {
                                 throw new IllegalStateException();
                              }
                           } else {
                              // These coefficients describe a cubic in the distance u from startX
                              // that equals startY at u = 0 and endY at u = deltaX, with slopes
                              // startSlope and endSlope at those two ends.
                              curve.lastIndexHint = startX;
                              float deltaX = endX - startX;
                              float deltaY = endY - startY;
                              float startSlope = controlX1 - startX;
                              // A control with zero x offset would divide by zero, so its slope is
                              // taken as 0 instead.
                              if(startSlope != 0.0F) {
                                 if(guard != 4) {
                                    throw new IllegalStateException();
                                 }

                                 startSlope = (controlY1 - startY) / startSlope;
                              } else {
                                 startSlope = 0.0F;
                              }

                              float endSlope = endX - controlX2;
                              if(endSlope != 0.0F) {
                                 if(guard != 4) {
                                    throw new IllegalStateException();
                                 }

                                 endSlope = (endY - controlY2) / endSlope;
                              } else {
                                 endSlope = 0.0F;
                              }

                              // cursorValue is the cubic term (s0·dx + s1·dx - 2dy)/dx³, maxBound
                              // the quadratic term (3dy - 2s0·dx - s1·dx)/dx², scaleFactor the
                              // linear term s0 and baseValue the constant startY. Example: from
                              // (0,0) to (3,3) with both controls a third along slope 1, the terms
                              // are 0, 0, 1, 0, which is the line y = x.
                              float inverseSquared = 1.0F / (deltaX * deltaX);
                              float scaledStart = startSlope * deltaX;
                              float scaledEnd = endSlope * deltaX;
                              curve.cursorValue = inverseSquared * (scaledEnd + scaledStart - deltaY - deltaY) / deltaX;
                              curve.maxBound = inverseSquared * (deltaY + (deltaY + deltaY) - scaledStart - scaledStart - scaledEnd);
                              curve.scaleFactor = startSlope;
                              curve.baseValue = startY;
                           }

                           curve.changed = false;
                        }
                     } else {
                        returnCurrent = true;
                     }
                  }

                  // Flat segments, a final point and steps return stored inSlope values without
                  // calling either evaluator.
                  if(returnCurrent) {
                     return point.inSlope;
                  } else if(stepHold) {
                     if(guard != 4) {
                        throw new IllegalStateException();
                     }

                     // A step keeps this point's inSlope only at exactly its own frame; at any
                     // other time it takes the next point's inSlope, if a next point exists.
                     if(point.frame * -608774375 != time) {
                        if(point.next != null) {
                           return point.next.inSlope;
                        }

                        if(guard != 4) {
                           throw new IllegalStateException();
                        }
                     }

                     return point.inSlope;
                  } else if(curve.ready) {
                     if(guard != 4) {
                        throw new IllegalStateException();
                     } else {
                        return CurveInterp.evaluate(curve, time, (short)15193);
                     }
                  } else {
                     return ByteCopyBase.evaluateCurve(curve, time, (short)-29667);
                  }
               } else {
                  return 0.0F;
               }
            }

            if(guard != 4) {
               throw new IllegalStateException();
            }
         }

         // Reached for a null curve or an empty table.
         return 0.0F;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "nr.ab(" + ')');
      }
   }
}
