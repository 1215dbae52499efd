/*
 * Holds a progress value that follows an easing curve in fixed steps. The constructor stores a
 * duration and a curve number. Each advance or update call moves step forward while it is below
 * duration, then recomputes progress through RoutePathfinder.applyEasing. The getters only read
 * the stored progress, so it changes only when one of those calls runs. The static ease function
 * maps an elapsed/total ratio onto curves 0 to 27 and pins both ends to exactly 0 and 1.
 */
package unnamed;

public abstract class EasedValue {

   // Int fields are stored multiplied by a constant and read back through its inverse.
   int step = 0;
   int duration = 0;
   /**
    * Holds the output of the last easing call, which getProgress, getValue and getCurrentValue
    * return without recomputing.
    */
   double progress = 0.0D;
   int easingType = 0;


   double getProgress(int guard) {
      try {
         return this.progress;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ud.ar(" + ')');
      }
   }

   public void advance(byte guard) {
      try {
         // Step stops growing once it reaches duration, so calls made after the end leave progress
         // unchanged.
         if (this.step * -1611138843 < -1868245591 * this.duration) {
            this.step += 665781485;
            this.progress = RoutePathfinder.applyEasing(this.step * -1611138843, duration * -1868245591, easingType * 1912537713, 1426827112);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ud.al(" + ')');
      }
   }

   EasedValue(int duration, int easingType) {
      this.duration = duration * -881942887;
      this.step = 0;
      // Curve numbers outside 0..27 fall back to 0 before encoding; for example, 30 becomes curve
      // 0.
      this.easingType = -1759740271 * (easingType >= 0 && easingType <= 27?easingType:0);
      // Progress is computed at step 0 so that the getters return a defined value before the first
      // advance.
      this.progress = RoutePathfinder.applyEasing(this.step * -1611138843, this.duration * -1868245591, this.easingType * 1912537713, 154905425);
   }

   // Maps elapsed/total, clamped to [0, 1], onto one of the easing curves 0..27.
   static double ease(int elapsed, int total, int curve) {
      double t;
      // A zero or negative total skips the division and treats the curve as finished, so ease(3,
      // 0, c) returns 1.0 for any c.
      if(total > 0) {
         float ratio = (float)elapsed / (float)total;
         // Clamping holds out-of-range elapsed values at the ends: elapsed 15 of total 10 gives a
         // ratio of 1.5, which is clamped to 1 and returns 1.0.
         float clamped = Math.max(0.0F, Math.min(1.0F, ratio));
         t = (double)clamped;
      } else {
         t = 1.0D;
      }

      // Both ends are returned exactly, which matters for the exponential curves: without this,
      // case 16 at t = 0 would give 2^-10 instead of 0.
      if(t <= 0.0D) {
         return 0.0D;
      } else if(t >= 1.0D) {
         return 1.0D;
      } else {
         switch(curve) {
         case 0:
            return t;
         case 1:
            return 1.0D - Math.cos(t * 3.141592653589793D / 2.0D);
         case 2:
            return Math.sin(t * 3.141592653589793D / 2.0D);
         case 3:
            return -(Math.cos(3.141592653589793D * t) - 1.0D) / 2.0D;
         case 4:
            return t * t;
         case 5:
            return 1.0D - (1.0D - t) * (1.0D - t);
         case 6:
            // Quadratic in-out: t = 0.75 takes the second branch, giving 1 - (0.5)^2 / 2 = 0.875.
            return t < 0.5D?2.0D * t * t:1.0D - Math.pow(t * -2.0D + 2.0D, 2.0D) / 2.0D;
         case 7:
            return t * t * t;
         case 8:
            return 1.0D - Math.pow(1.0D - t, 3.0D);
         case 9:
            return t < 0.5D?t * (t * 4.0D) * t:1.0D - Math.pow(t * -2.0D + 2.0D, 3.0D) / 2.0D;
         case 10:
            return t * t * t * t;
         case 11:
            return 1.0D - Math.pow(1.0D - t, 4.0D);
         case 12:
            return t < 0.5D?t * (t * (8.0D * t * t)):1.0D - Math.pow(t * -2.0D + 2.0D, 4.0D) / 2.0D;
         case 13:
            return t * t * t * t * t;
         case 14:
            return 1.0D - Math.pow(1.0D - t, 5.0D);
         case 15:
            return t < 0.5D?t * (t * (t * 16.0D)) * t * t:1.0D - Math.pow(2.0D + t * -2.0D, 5.0D) / 2.0D;
         case 16:
            return Math.pow(2.0D, 10.0D * t - 10.0D);
         case 17:
            return 1.0D - Math.pow(2.0D, -10.0D * t);
         case 18:
            return t < 0.5D?Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, t * -20.0D + 10.0D)) / 2.0D;
         case 19:
            return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
         case 20:
            return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
         case 21:
            return t < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(-2.0D * t + 2.0D, 2.0D)) + 1.0D) / 2.0D;
         case 22: {
            double overshoot = 1.70158D;
            double overshootPlusOne = 2.70158D;
            // Back curves overshoot: at t = 0.5 this gives 0.3377 - 0.4254, about -0.088, so
            // results for t inside (0, 1) can leave the 0..1 range.
            return t * (t * (2.70158D * t)) - t * (1.70158D * t);
         }
         case 23: {
            double overshoot = 1.70158D;
            double overshootPlusOne = 2.70158D;
            return 1.0D + 2.70158D * Math.pow(t - 1.0D, 3.0D) + 1.70158D * Math.pow(t - 1.0D, 2.0D);
         }
         case 24: {
            double overshoot = 1.70158D;
            double scaledOvershoot = 2.5949095D;
            // The literals come from the scaled overshoot: 3.5949095 is 2.5949095 + 1, and
            // 7.189819 is twice that, with the 2t factor folded into the first branch.
            return t < 0.5D?Math.pow(2.0D * t, 2.0D) * (7.189819D * t - 2.5949095D) / 2.0D:(Math.pow(t * 2.0D - 2.0D, 2.0D) * (3.5949095D * (t * 2.0D - 2.0D) + 2.5949095D) + 2.0D) / 2.0D;
         }
         case 25: {
            double period = 2.0943951023931953D;
            return -Math.pow(2.0D, t * 10.0D - 10.0D) * Math.sin((t * 10.0D - 10.75D) * 2.0943951023931953D);
         }
         case 26: {
            double period = 2.0943951023931953D;
            return Math.pow(2.0D, t * -10.0D) * Math.sin(2.0943951023931953D * (10.0D * t - 0.75D)) + 1.0D;
         }
         case 27: {
            double period = 1.3962634015954636D;
            double wave = Math.sin(1.3962634015954636D * (20.0D * t - 11.125D));
            return t < 0.5D?-(Math.pow(2.0D, 20.0D * t - 10.0D) * wave) / 2.0D:Math.pow(2.0D, 10.0D + -20.0D * t) * wave / 2.0D + 1.0D;
         }
         // Unknown curve numbers behave like case 0 and return t unchanged.
         default:
            return t;
         }
      }
   }

   double getValue() {
      return this.progress;
   }

   double getCurrentValue() {
      return this.progress;
   }

   /**
    * Performs the same bounded step and easing recomputation as advance, but takes no guard
    * argument and does no exception wrapping.
    */
   public void update() {
      if(this.step * -1611138843 < duration * -1868245591) {
         this.step += 665781485;
         this.progress = RoutePathfinder.applyEasing(this.step * -1611138843, duration * -1868245591, easingType * 1912537713, -2005037426);
      }

   }
}
