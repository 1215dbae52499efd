/*
 * Combines a route strategy, a table of easing curves and a static setter for MidiManager. The
 * four tryStep overrides all test one thing, whether the given x and y equal this.x1 and this.y2
 * each multiplied by a fixed constant; level and node do not enter the result. applyEasing turns
 * elapsed and duration into a clamped progress ratio and maps it through one of 28 numbered
 * curves. setPathTargets and getSharedCache only write or read static fields of MidiManager and
 * MinimapRenderer.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSApproximateRouteStrategy;

public class RoutePathfinder extends RouteStrategyBase implements RSApproximateRouteStrategy {
  static int ticks;
  static SoundSystem soundSystem;
  static SoundSystem route;

  RoutePathfinder() {
  }

   // Maps elapsed/duration through the easing curve selected by easingType.
   static double applyEasing(int elapsed, int duration, int easingType, int guard) {
      try {
         // The division is done in float and clamped to [0, 1], and a duration of zero or less
         // counts as finished (t = 1). For example, elapsed 5 with duration 10 gives t = 0.5, and
         // elapsed 15 clamps to 1.
         double t = duration > 0 ? Math.max(0.0F, Math.min(1.0F, (float)elapsed / (float)duration)) : 1.0D;
         // Exact endpoints skip the curves, so curve 16 returns 0 at t = 0 rather than 2^-10, and
         // every type maps the start to 0 and the end to 1.
         if (!(t <= 0.0D)) {
            if (guard == 777840419) {
               throw new IllegalStateException();
            }

            if (!(t >= 1.0D)) {
               double result;
               double factor;
               double term;
               // Cases run in groups: 1 to 3 are sine curves, then quadratic, cubic, quartic and
               // quintic each in "in", "out" and "in-out" form. After those come exponential,
               // circular, back and elastic curves, and any unknown type falls back to linear. For
               // example, type 4 at t = 0.5 gives 0.25.
               switch(easingType) {
                  case 0:
                     return t;
                  case 1:
                     return 1.0D - Math.cos(t * Math.PI / 2.0D);
                  case 2:
                     return Math.sin(t * Math.PI / 2.0D);
                  case 3:
                     return -(Math.cos(Math.PI * t) - 1.0D) / 2.0D;
                  case 4:
                     return t * t;
                  case 5:
                     return 1.0D - (1.0D - t) * (1.0D - t);
                  case 6:
                     if (t < 0.5D) {
                        if (guard == 777840419) {
                           throw new IllegalStateException();
                        }

                        result = 2.0D * t * t;
                     } else {
                        // This is the second half of the in-out quadratic: at t = 0.75 it gives 1
                        // - (2 - 1.5)^2 / 2 = 0.875, and it meets the first half's 2t^2 at 0.5
                        // when t = 0.5.
                        result = 1.0D - Math.pow(2.0D + t * -2.0D, 2.0D) / 2.0D;
                     }

                     return result;
                  case 7:
                     return t * (t * t);
                  case 8:
                     return 1.0D - Math.pow(1.0D - t, 3.0D);
                  case 9:
                     if (t < 0.5D) {
                        if (guard == 777840419) {
                           throw new IllegalStateException();
                        }

                        // 4t^3 for the first half; at t = 0.5 this is 0.5, matching the
                        // second-half formula there.
                        result = t * (t * 4.0D) * t;
                     } else {
                        result = 1.0D - Math.pow(t * -2.0D + 2.0D, 3.0D) / 2.0D;
                     }

                     return result;
                  case 10:
                     return t * (t * t * t);
                  case 11:
                     return 1.0D - Math.pow(1.0D - t, 4.0D);
                  case 12:
                     if (t < 0.5D) {
                        if (guard == 777840419) {
                           throw new IllegalStateException();
                        }

                        result = t * (t * (8.0D * t * t));
                     } else {
                        result = 1.0D - Math.pow(t * -2.0D + 2.0D, 4.0D) / 2.0D;
                     }

                     return result;
                  case 13:
                     return t * t * t * t * t;
                  case 14:
                     return 1.0D - Math.pow(1.0D - t, 5.0D);
                  case 15:
                     if (t < 0.5D) {
                        if (guard == 777840419) {
                           throw new IllegalStateException();
                        }

                        result = t * (t * (t * 16.0D)) * t * t;
                     } else {
                        result = 1.0D - Math.pow(2.0D + t * -2.0D, 5.0D) / 2.0D;
                     }

                     return result;
                  case 16:
                     return Math.pow(2.0D, 10.0D * t - 10.0D);
                  case 17:
                     return 1.0D - Math.pow(2.0D, -10.0D * t);
                  case 18:
                     if (t < 0.5D) {
                        if (guard == 777840419) {
                           throw new IllegalStateException();
                        }

                        result = Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D;
                     } else {
                        result = (2.0D - Math.pow(2.0D, t * -20.0D + 10.0D)) / 2.0D;
                     }

                     return result;
                  case 19:
                     return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
                  case 20:
                     return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
                  case 21:
                     if (t < 0.5D) {
                        if (guard == 777840419) {
                           throw new IllegalStateException();
                        }

                        result = (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D;
                     } else {
                        result = (Math.sqrt(1.0D - Math.pow(-2.0D * t + 2.0D, 2.0D)) + 1.0D) / 2.0D;
                     }

                     return result;
                  case 22:
                     // The back curves overshoot outside [0, 1]: at t = 0.5 this gives 2.70158 *
                     // 0.125 - 1.70158 * 0.25, about -0.088, so callers cannot rely on results
                     // staying in range.
                     double back = 1.70158D;
                     factor = back + 1.0D;
                     return t * (t * (factor * t)) - t * (back * t);
                  case 23:
                     back = 1.70158D;
                     factor = back + 1.0D;
                     return 1.0D + factor * Math.pow(t - 1.0D, 3.0D) + back * Math.pow(t - 1.0D, 2.0D);
                  case 24:
                     factor = 1.70158D;
                     // The overshoot for the in-out back curve is scaled to about 2.595, and each
                     // half rescales t to 2t or 2t - 2.
                     term = factor * 1.525D;
                     if (t < 0.5D) {
                        if (guard == 777840419) {
                           throw new IllegalStateException();
                        }

                        return Math.pow(2.0D * t, 2.0D) * ((term + 1.0D) * 2.0D * t - term) / 2.0D;
                     } else {
                        return (Math.pow(2.0D * t - 2.0D, 2.0D) * ((term + 1.0D) * (2.0D * t - 2.0D) + term) + 2.0D) / 2.0D;
                     }
                  case 25:
                     // The elastic curves multiply an exponential envelope by a sine of period 3 /
                     // 10 in t, so values swing above and below the target before settling.
                     factor = 2.0D * Math.PI / 3.0D;
                     return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin((10.0D * t - 10.75D) * factor);
                  case 26:
                     factor = 2.0D * Math.PI / 3.0D;
                     return Math.pow(2.0D, -10.0D * t) * Math.sin((10.0D * t - 0.75D) * factor) + 1.0D;
                  case 27:
                     factor = 4.0D * Math.PI / 9.0D;
                     term = Math.sin((20.0D * t - 11.125D) * factor);
                     return t < 0.5D ? -(Math.pow(2.0D, 20.0D * t - 10.0D) * term) / 2.0D : Math.pow(2.0D, 10.0D + -20.0D * t) * term / 2.0D + 1.0D;
                  // Unlisted easing types give linear progress, the same result as case 0.
                  default:
                     return t;
               }
            }

            if (guard == 777840419) {
               throw new IllegalStateException();
            }
         }

         double clamped;
         // Only t at or past an endpoint reaches this point, so the result is exactly 0 or 1.
         if (t <= 0.0D) {
            if (guard == 777840419) {
               throw new IllegalStateException();
            }

            clamped = 0.0D;
         } else {
            clamped = 1.0D;
         }

         return clamped;
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "cb.as(" + ')');
      }
   }

   @Override
   protected boolean tryStepB(int level, int x, int y, PathNode node, byte guard) {
      try {
         // The result depends only on x and y. When both match, a guard of 13 throws
         // IllegalStateException instead of returning true.
         if (x == 449153759 * this.x1) {
            if (guard == 13) {
               throw new IllegalStateException();
            }

            if (610650211 * this.y2 == y) {
               if (guard == 13) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "cb.ab(" + ')');
      }
   }

   @Override
   protected boolean tryStepC(int level, int x, int y, PathNode node) {
      // Same coordinate test as tryStepB, without the guard check.
      return x == 449153759 * this.x1 && 610650211 * this.y2 == y;
   }

   /**
    * Returns MinimapRenderer.sharedCache as it stands; nothing here creates or refreshes it.
    */
   static CacheEntry2 getSharedCache(int guard) {
      try {
         return MinimapRenderer.sharedCache;
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "cb.gk(" + ')');
      }
   }

   @Override
   protected boolean tryStepD(int level, int x, int y, PathNode node) {
      return x == 449153759 * this.x1 && 610650211 * this.y2 == y;
   }

   @Override
   protected boolean tryStepA(int level, int x, int y, PathNode node) {
      return x == 449153759 * this.x1 && 610650211 * this.y2 == y;
   }

   /**
    * Replaces all four MidiManager fields in one call and returns true unless an assignment
    * throws. Later reads of those fields see only the values passed here.
    */
   public static boolean setPathTargets(Archive sourceB, Archive sourceA, Archive sourceC, ArrayList pendingTracks, int guard) {
      try {
         MidiManager.sourceB = sourceB;
         MidiManager.sourceA = sourceA;
         MidiManager.sourceC = sourceC;
         MidiManager.pendingTracks = pendingTracks;
         return true;
      } catch (RuntimeException e) {
         throw TaggedException.wrap(e, "cb.ab(" + ')');
      }
   }

      static final int STEP_COUNT = 16;
}
