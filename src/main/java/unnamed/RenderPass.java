/*
 * Defines sixteen fixed instances, KIND_0 to KIND_15, each holding its number multiplied by a
 * constant in index, plus two static routines for the 3D view. sendPositionUpdate builds a
 * MapCoord from the loader's plane and from its x and y divided by 128 and offset by the camera
 * base, then sends it with a target coordinate through the settings cache. updateViewBounds
 * computes, once, the centre, half-extents and normalized direction between a near and a far depth
 * and stores them in shared static fields. It then sets DefinitionLoader3.projectionDone so later
 * calls skip the work.
 */
package unnamed;

public class RenderPass {
   public static final int MAX_SIZE = 112;
   /**
    * KIND_0 is built at its declaration and the rest in the static block. Java runs these in
    * textual order, so KIND_0 exists first.
    */
   static final RenderPass KIND_0 = new RenderPass(0);
   static final RenderPass KIND_11;
   static final RenderPass KIND_1;
   static final RenderPass KIND_2;
   static final RenderPass KIND_3;
   static final RenderPass KIND_4;
   static final RenderPass KIND_5;
   static final RenderPass KIND_14;
   static final RenderPass KIND_7;
   static final RenderPass KIND_8;
   static final RenderPass KIND_9;
   static final RenderPass KIND_6;
   static final RenderPass KIND_12;
   static final RenderPass KIND_10;
   static final RenderPass KIND_13;
   static final RenderPass KIND_15;
   int index;
   static EmptySprite renderer;
   static Sprite[] handlers;

   static {
      KIND_1 = new RenderPass(1);
      KIND_2 = new RenderPass(2);
      KIND_3 = new RenderPass(3);
      KIND_4 = new RenderPass(4);
      KIND_5 = new RenderPass(5);
      KIND_6 = new RenderPass(6);
      KIND_7 = new RenderPass(7);
      KIND_8 = new RenderPass(8);
      KIND_9 = new RenderPass(9);
      KIND_10 = new RenderPass(10);
      KIND_11 = new RenderPass(11);
      KIND_12 = new RenderPass(12);
      KIND_13 = new RenderPass(13);
      KIND_14 = new RenderPass(14);
      KIND_15 = new RenderPass(15);
   }

   RenderPass(int index) {
      this.index = index * 1701578013;
   }

   /**
    * Shifting right by 7 divides by 128 rounding toward negative infinity, so 1000 >> 7 is 7 and
    * -1 >> 7 is -1, before the camera base is added. The first MapCoord argument is the loader's
    * plane, not an x value.
    */
   static void sendPositionUpdate(int id, MapCoord target, boolean flag, int unused) {
      try {
         SectionListener listener = ClientSettings.getCache((byte)32).getSectionListener(id, (byte)5);
         int localX = RestRequest.loader.plane * -824443291;
         int worldX = GameState.camera.baseX * -369730497 + (RestRequest.loader.x * -2138138423 >> 7);
         int worldY = (-1494548179 * RestRequest.loader.y >> 7) + GameState.camera.baseY * 94507959;
         MapCoord position = new MapCoord(localX, worldX, worldY);
         ClientSettings.getCache((byte)26).sendPosition(listener, position, target, flag, 1843741152);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eo.cq(" + ')');
      }
   }

   static final void updateViewBounds(int x, int y, int z, int depth, int check) {
      try {
         // The bounds are computed once; later calls leave them as they are.
         if(DefinitionLoader3.projectionDone) {
            if(check != 2034895920) {
               throw new IllegalStateException();
            }
         } else {
            int px = x;
            int py = y;
            int pz = z;
            int pw = depth;
            // Near depth is fixed at 50 and far depth comes from ModelRenderer.getFrameTicks. Each
            // screen offset (anchor minus clip position) is scaled by depth over getPixelCountG
            // with integer truncation: an offset of 100 at depth 50 over 512 gives 5000 / 512 = 9.
            int near = 50;
            int far = ModelRenderer.getFrameTicks();
            int nearX = (1945847785 * DefinitionLoader3.anchorY - SoftwareRasterizer3D.getClipX()) * near / SoftwareRasterizer3D.getPixelCountG();
            int nearY = (1332217981 * DefinitionLoader3.anchorX - SoftwareRasterizer3D.getViewHeight()) * near / SoftwareRasterizer3D.getPixelCountG();
            int farX = (1945847785 * DefinitionLoader3.anchorY - SoftwareRasterizer3D.getClipX()) * far / SoftwareRasterizer3D.getPixelCountG();
            int farY = (1332217981 * DefinitionLoader3.anchorX - SoftwareRasterizer3D.getViewHeight()) * far / SoftwareRasterizer3D.getPixelCountG();
            // Products of two terms are shifted right by 16 to drop 16 fractional bits. mixedNear
            // and rotatedFar are computed inline, while the other pairs go through helpers.
            byte shift = 16;
            int rotatedNear = WorldMapView.crossProductShift(nearY, near, py, px, 1793118616);
            int mixedNear = px * near + nearY * py >> shift;
            int mixedFar = GameUtils.mixFixed(farY, far, py, px, (short)321);
            int rotatedFar = far * py - px * farY >> shift;
            int spanNear = ScriptStack.computeSpan(nearX, rotatedNear, pw, pz, (byte)61);
            int offsetNear = SceneRenderer.computeOffset(nearX, rotatedNear, pw, pz, 164650468);
            int spanFar = ScriptStack.computeSpan(farX, rotatedFar, pw, pz, (byte)35);
            int offsetFar = SceneRenderer.computeOffset(farX, rotatedFar, pw, pz, -1311257468);
            // Centres are the average of the near and far values, and half-extents are half their
            // difference: spanNear 10 and spanFar 30 give centre 20 and half-extent 10. Both use
            // integer division, so an odd sum loses a half.
            RenderCoords.nextId = (spanFar + spanNear) / 2 * -2112478785;
            ButtonArea.scratchX = (mixedNear + mixedFar) / 2 * 2017104859;
            SceneRenderer.cursor = (offsetNear + offsetFar) / 2 * 961361115;
            PropertyOp.instanceCount = (spanFar - spanNear) / 2 * -1261032393;
            MessageUtil.logLevel = (mixedFar - mixedNear) / 2 * -18194249;
            LabelText.lastUpdate = (offsetFar - offsetNear) / 2 * 477861179;
            // Absolute values make the half-extents non-negative whichever of near or far is
            // larger.
            ScrollBar.instanceCount = Math.abs(-140162681 * PropertyOp.instanceCount) * -1926201393;
            client.halfExtentY = Math.abs(43154695 * MessageUtil.logLevel) * -886522853;
            ColourRange.lastIndex = Math.abs(LabelText.lastUpdate * 1780120563) * 1466925713;
            // The direction is the far point minus the near point, normalized in place.
            DefinitionLoader3.workVector.set(spanFar - spanNear, mixedFar - mixedNear, offsetFar - offsetNear, 193807858);
            DefinitionLoader3.workVector.normalize(-227328486);
            // The flag is set only after every field is written, so if anything above throws it
            // stays false and the next call recomputes.
            DefinitionLoader3.projectionDone = true;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eo.al(" + ')');
      }
   }
}
