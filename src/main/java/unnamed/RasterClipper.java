/*
 * Holds a raster's size, zoom and alpha together with a clip midpoint, and keeps four derived clip
 * bounds in step with that midpoint. Each recompute method sets clipMidX and clipMidY, either from
 * a point minus an offset or from half the width and height, and then derives the negated
 * midpoints and the distances from the midpoint to the far edges. The check methods set clipEdges
 * when any of three values falls outside 0..width. The setters change one field at a time and do
 * not recompute the others.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizerFields;

// Raster clipping
public class RasterClipper implements RSRasterizerFields {
   /**
    * Written by the three check methods and by setClipped; true means at least one checked value
    * lay outside 0..width.
    */
   public boolean clipEdges;
   public Object cycleHandler = new CycleHandler();

   /**
    * Distance from the vertical midpoint to the bottom edge, height - clipMidY; every recompute
    * method refreshes it along with the other three derived bounds.
    */
   int clipMidY2;
   int height;
   public int zoom;
   int clipNegativeMidX;
   public boolean enabled;
   int clipNegativeMidY;
   int width;
   int[] buffer;
   int alpha;
   int clipMidY;
   int clipMidX;
   public TextureLoader textureLoader;
   int clipMidX2;
   static final int DEFAULT_SIZE = 128;
   static final int DEFAULT_ZOOM = 512;


   static final float FOV = 75.0F;
   static final float FOV_ALT = 75.56675F;

   static final float MAX_DEPTH = 10000.0F;
   static final float MAX_DEPTH_ALT = 9925.0F;
   static final float ZOOM_STEP = 1.0075567F;

   /**
    * Puts the midpoint at (x - offsetX, y - offsetY) with no range check; e.g. width 512, x 300,
    * offsetX 44 gives clipMidX 256, clipNegativeMidX -256 and clipMidX2 256, while a midpoint past
    * the right edge makes clipMidX2 negative.
    */
   void setClipRect(int x, int offsetX, int y, int offsetY) {
      clipMidX = x - offsetX;
      clipMidY = y - offsetY;
      clipNegativeMidX = -clipMidX;
      clipMidX2 = this.width - clipMidX;
      clipNegativeMidY = -clipMidY;
      clipMidY2 = this.height - clipMidY;
   }

   void resetClipMidpoint() {
      // Integer division rounds down, so the two halves differ on odd sizes: width 513 gives
      // clipMidX 256 but clipMidX2 257.
      clipMidX = this.width / 2;
      clipMidY = this.height / 2;
      clipNegativeMidX = -clipMidX;
      clipMidX2 = this.width - clipMidX;
      clipNegativeMidY = -clipMidY;
      clipMidY2 = this.height - clipMidY;
   }

   void setClipRectCentered(int x, int offsetX, int y, int offsetY) {
      clipMidX = x - offsetX;
      clipMidY = y - offsetY;
      clipNegativeMidX = -clipMidX;
      clipMidX2 = this.width - clipMidX;
      clipNegativeMidY = -clipMidY;
      clipMidY2 = this.height - clipMidY;
   }

   void updateClipped(int x, int y, int z) {
      // Each of x, y and z is tested against the same 0..width range, both ends inclusive; e.g.
      // with width 512, y 513 sets clipEdges while y 512 does not.
      this.clipEdges = x < 0 || x > this.width || y < 0 || y > this.width || z < 0 || z > this.width;
   }

   void centerClipOnWidth() {
      clipMidX = this.width / 2;
      clipMidY = this.height / 2;
      clipNegativeMidX = -clipMidX;
      clipMidX2 = this.width - clipMidX;
      clipNegativeMidY = -clipMidY;
      clipMidY2 = this.height - clipMidY;
   }

   void centerClipOnSize() {
      clipMidX = this.width / 2;
      clipMidY = this.height / 2;
      clipNegativeMidX = -clipMidX;
      clipMidX2 = this.width - clipMidX;
      clipNegativeMidY = -clipMidY;
      clipMidY2 = this.height - clipMidY;
   }

   void centerClipOnBounds() {
      clipMidX = this.width / 2;
      clipMidY = this.height / 2;
      clipNegativeMidX = -clipMidX;
      clipMidX2 = this.width - clipMidX;
      clipNegativeMidY = -clipMidY;
      clipMidY2 = this.height - clipMidY;
   }

   /**
    * Starts unclipped and enabled, with zoom at 512 and a 1024-entry buffer; width and height stay
    * 0 until assigned, so a recompute before then sets every clip field to 0.
    */
   RasterClipper() {
      this.clipEdges = false;
      this.enabled = true;
      this.alpha = 0;
      this.zoom = 512;
      this.buffer = new int[1024];
   }

   void checkClipped(int x, int y, int z) {
      this.clipEdges = x < 0 || x > this.width || y < 0 || y > this.width || z < 0 || z > this.width;
   }

   void setClipRectOffset(int x, int offsetX, int y, int offsetY) {
      clipMidX = x - offsetX;
      clipMidY = y - offsetY;
      clipNegativeMidX = -clipMidX;
      clipMidX2 = this.width - clipMidX;
      clipNegativeMidY = -clipMidY;
      clipMidY2 = this.height - clipMidY;
   }

   void checkClippedRange(int x, int off, int y) {
      this.clipEdges = x < 0 || x > this.width || off < 0 || off > this.width || y < 0 || y > this.width;
   }

   public boolean isClipped() {
      return clipEdges;
   }

   public void setClipped(boolean clipped) {
      this.clipEdges = clipped;
   }

   public int getAlpha() {
      return alpha;
   }

   public void setAlpha(int alpha) {
      this.alpha = alpha;
   }

   public int getZoom() {
      return zoom;
   }

   public void setZoom(int zoom) {
      this.zoom = zoom;
   }

   public int getClipMidX() {
      return clipMidX;
   }

   public int getClipMidY() {
      return clipMidY;
   }

   public int getClipNegativeMidX() {
      return clipNegativeMidX;
   }

   /**
    * Changes only this field; clipMidX and clipMidX2 keep their values, so the derived set stays
    * out of step until a recompute method runs.
    */
   public void setClipNegativeMidX(int clipNegativeMidX) {
      this.clipNegativeMidX = clipNegativeMidX;
   }

   public int getClipMidX2() {
      return clipMidX2;
   }

   public void setClipMidX2(int clipMidX2) {
      this.clipMidX2 = clipMidX2;
   }

   public int getClipNegativeMidY() {
      return clipNegativeMidY;
   }

   public int getClipMidY2() {
      return clipMidY2;
   }

   /**
    * Like the other clip setters, writes this bound alone and leaves clipMidY as it was.
    */
   public void setClipMidY2(int clipMidY2) {
      this.clipMidY2 = clipMidY2;
   }
}
