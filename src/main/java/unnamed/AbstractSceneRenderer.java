/*
 * Declares the drawing, hit-testing, input and scrolling hooks that a concrete scene renderer must
 * supply, each taking a Position and, for drawing, a SpriteData. It also keeps two shared static
 * values and has two identical helpers that map an int onto a float fraction of a range.
 */
package unnamed;

public abstract class AbstractSceneRenderer {

   static String defaultLabel;
   static NetworkHolder activeOverlay;

   /**
    * Returns (value - min) / (max - min) in float arithmetic, so 15 in 10..20 gives 0.5 and values
    * outside the range go below 0 or above 1; when max equals min the divisor is 0.0f, so the
    * result is infinity or NaN rather than an exception.
    */
   static float ratio(int value, int min, int max) {
      return (float)(value - min) / (float)(max - min);
   }

   abstract boolean isVisible(Position position, int x, int y);

   abstract boolean hitTest(Position position, int x, int y, int z);

   abstract void drawItem(Position position, SpriteData data, int amount, byte flags);

   abstract void drawBackground(Position position, SpriteData data, int tile);

   abstract void setClip(int x, int y, int size);

   abstract void drawOverlay(Position position, SpriteData data, int tile);

   abstract boolean canHover(Position position, int x, int y);

   abstract boolean canClick(Position position, int x, int y);

   AbstractSceneRenderer() {
   }

   abstract boolean canSelect(Position position, int x, int y);

   abstract void scrollTo(int x, int y);

   abstract void scrollBy(int dx, int dy);

   abstract void drawText(Position position, SpriteData data, int value);

   /**
    * Same arithmetic and edge cases as ratio.
    */
   static float fractionOf(int value, int min, int max) {
      return (float)(value - min) / (float)(max - min);
   }
}
