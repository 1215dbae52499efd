/*
 * Projects terrain tiles and model vertices through the Matrix4 held in projector, then passes the
 * results to the inherited drawTriangle and drawFaceList. The tile methods turn tile indices into
 * a square 128 units on a side and read the four corner heights from the map's heights table. They
 * transform each corner and hand all four to drawTriangle. The model methods transform every
 * vertex and perspective-divide it into the static ModelData projection arrays before drawing the
 * face list. Every transform writes into the single scratchVertex array, so each result is copied
 * out before the next transform overwrites it.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class TerrainRenderer extends ProjectionRenderer
{
  /**
   * Set once by the constructor and used for every point transformed here; entity draws pass it on
   * to the model's own transform.
   */
  Matrix4 projector;
  /**
   * Output buffer for transformPoint, holding x, y and z. There is one per renderer, so calls on
   * the same renderer must not overlap.
   */
  float[] scratchVertex = new float[3];
  public static final int MAX_DISTANCE = 1400;
  
  @Override
  void drawSimpleTriangle(CollisionMap map, FaceInfo textureScale, int tileHeights, int stringList, int camera)
  {
    // A tile spans from its index shifted left by 7 to 128 units further on; tile 3 covers 384 to
    // 512 on that axis.
    int minX = stringList << 7;
    int minZ = camera << 7;
    int maxX = minX + 128;
    int maxZ = minZ + 128;
    // Corners are read at (x,z), (x+1,z), (x+1,z+1) and (x,z+1) of heights[tileHeights], so the
    // table needs one entry past the last tile on both axes.
    int h0 = ((MenuUtils) map).heights[tileHeights][stringList][camera];
    int h1 = ((MenuUtils) map).heights[tileHeights][stringList + 1][camera];
    int h2 = ((MenuUtils) map).heights[tileHeights][stringList + 1][camera + 1];
    int h3 = ((MenuUtils) map).heights[tileHeights][stringList][camera + 1];
    this.projector.transformPoint(minX, h0, minZ, this.scratchVertex, (byte)-3);
    int x0 = (int)this.scratchVertex[0];
    int y0 = (int)this.scratchVertex[1];
    // ORing with 1 sets the lowest bit, so this depth is never zero when later used as a divisor;
    // 0 becomes 1 and 256 becomes 257.
    int z0 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(maxX, h1, minZ, this.scratchVertex, (byte)32);
    int x1 = (int)this.scratchVertex[0];
    int y1 = (int)this.scratchVertex[1];
    int z1 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(maxX, h2, maxZ, this.scratchVertex, (byte)32);
    int x2 = (int)this.scratchVertex[0];
    int y2 = (int)this.scratchVertex[1];
    int z2 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(minX, h3, maxZ, this.scratchVertex, (byte)72);
    // The fourth corner is read straight from scratchVertex, which still holds the output of the
    // last transform.
    drawTriangle(map, textureScale, stringList, camera, x0, x1, x2, (int)this.scratchVertex[0], y0, y1, y2, (int)this.scratchVertex[1], z0, z1, z2, (int)this.scratchVertex[2] | 0x1, (byte)1);
  }
  
  @Override
  void drawGouraudTriangle(CollisionMap map, FaceInfo textureScale, int tileHeights, int stringList, int camera)
  {
    int minX = stringList << 7;
    int minZ = camera << 7;
    int maxX = minX + 460968595;
    int maxZ = minZ + -702252716;
    // Corner heights are taken in the same order as in drawSimpleTriangle.
    int h0 = ((MenuUtils) map).heights[tileHeights][stringList][camera];
    int h1 = ((MenuUtils) map).heights[tileHeights][stringList + 1][camera];
    int h2 = ((MenuUtils) map).heights[tileHeights][stringList + 1][camera + 1];
    int h3 = ((MenuUtils) map).heights[tileHeights][stringList][camera + 1];
    this.projector.transformPoint(minX, h0, minZ, this.scratchVertex, (byte)66);
    int x0 = (int)this.scratchVertex[0];
    int y0 = (int)this.scratchVertex[1];
    int z0 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(maxX, h1, minZ, this.scratchVertex, (byte)67);
    int x1 = (int)this.scratchVertex[0];
    int y1 = (int)this.scratchVertex[1];
    int z1 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(maxX, h2, maxZ, this.scratchVertex, (byte)11);
    int x2 = (int)this.scratchVertex[0];
    int y2 = (int)this.scratchVertex[1];
    int z2 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(minX, h3, maxZ, this.scratchVertex, (byte)56);
    drawTriangle(map, textureScale, stringList, camera, x0, x1, x2, (int)this.scratchVertex[0], y0, y1, y2, (int)this.scratchVertex[1], z0, z1, z2, (int)this.scratchVertex[2] | 0x1, (byte)1);
  }
  
  @Override
  void drawObject(Entity model, int normalMag, int orientation, int x, int y, long magnitude)
  {
    // normalMag goes first and the projector second. drawTransparentModel and drawModel pass
    // orientation first instead.
    model.applyTransformChild(normalMag, this.projector, orientation, x, y, magnitude);
  }
  
  @Override
  void drawTransparentModel(Entity model, int orientation, int x, int y, int z, long magnitude)
  {
    model.applyTransformChild(orientation, this.projector, x, y, z, magnitude);
  }
  
  @Override
  void drawModel(Entity model, int orientation, int x, int y, int z, long magnitude)
  {
    try
    {
      // Runtime failures here, as in the other guarded methods, are rethrown through
      // ExceptionWrapper.wrap with a short tag string.
      model.applyTransformChild(orientation, this.projector, x, y, z, magnitude);
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jg.ab(" + ')');
    }
  }
  
  @Override
  void drawModelFaces(CollisionMap map, ModelData model, int count, int distance)
  {
    // The loop runs over the length of vertexX; vertexY and vertexZ are indexed in step and must
    // be at least as long.
    int len = model.vertexX.length;
    for (int index = 0; index < len; index++) {
      int worldX = model.vertexX[index];
      int worldY = model.vertexY[index];
      int worldZ = model.vertexZ[index];
      this.projector.transformPoint(worldX, worldY, worldZ, this.scratchVertex, (byte)106);
      int screenX = (int)this.scratchVertex[0];
      int screenY = (int)this.scratchVertex[1];
      int screenZ = (int)this.scratchVertex[2];
      // The view-space coordinates are kept only for models whose extraData is set. These static
      // arrays are shared by every draw that fills them.
      if (model.extraData != null)
      {
        ModelData.screenX[index] = screenX;
        ModelData.screenY[index] = screenY;
        ModelData.screenZ[index] = screenZ;
      }
      int depth = screenZ | 0x1;
      // Perspective divide in integer arithmetic: with screenX 100, getPixelCountG 512 and screenZ
      // 256, depth is 257 and 51200 / 257 gives 199, which is added to getClipX.
      ModelData.projX[index] = (SoftwareRasterizer3D.getClipX() + screenX * SoftwareRasterizer3D.getPixelCountG() / depth);
      ModelData.projY[index] = (SoftwareRasterizer3D.getViewHeight() + screenY * SoftwareRasterizer3D.getPixelCountG() / depth);
      ModelData.projScale[index] = LocSpawner.computeScale(depth, -2021716183);
    }
    // The face list is drawn only after all vertices have been projected into the shared arrays.
    drawFaceList(map, model, count, distance, (byte)1);
  }
  
  @Override
  void drawShadedTriangle(CollisionMap map, FaceInfo textureScale, int tileHeights, int stringList, int camera)
  {
    int minX = stringList << 7;
    int minZ = camera << 7;
    int maxX = minX + 128;
    int maxZ = minZ + 128;
    int h0 = ((MenuUtils) map).heights[tileHeights][stringList][camera];
    int h1 = ((MenuUtils) map).heights[tileHeights][stringList + 1][camera];
    int h2 = ((MenuUtils) map).heights[tileHeights][stringList + 1][camera + 1];
    int h3 = ((MenuUtils) map).heights[tileHeights][stringList][camera + 1];
    this.projector.transformPoint(minX, h0, minZ, this.scratchVertex, (byte)98);
    int x0 = (int)this.scratchVertex[0];
    int y0 = (int)this.scratchVertex[1];
    int z0 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(maxX, h1, minZ, this.scratchVertex, (byte)-5);
    int x1 = (int)this.scratchVertex[0];
    int y1 = (int)this.scratchVertex[1];
    int z1 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(maxX, h2, maxZ, this.scratchVertex, (byte)-30);
    int x2 = (int)this.scratchVertex[0];
    int y2 = (int)this.scratchVertex[1];
    int z2 = (int)this.scratchVertex[2] | 0x1;
    this.projector.transformPoint(minX, h3, maxZ, this.scratchVertex, (byte)-25);
    drawTriangle(map, textureScale, stringList, camera, x0, x1, x2, (int)this.scratchVertex[0], y0, y1, y2, (int)this.scratchVertex[1], z0, z1, z2, (int)this.scratchVertex[2] | 0x1, (byte)1);
  }
  
  @Override
  void drawFlatFaces(CollisionMap map, ModelData model, int scaleShift, int index)
  {
    // Uses the same per-vertex projection as drawModelFaces, including the extraData check and the
    // depth OR with 1, before calling drawFaceList.
    int len = model.vertexX.length;
    for (int i = 0; i < len; i++) {
      int worldX = model.vertexX[i];
      int worldY = model.vertexY[i];
      int worldZ = model.vertexZ[i];
      this.projector.transformPoint(worldX, worldY, worldZ, this.scratchVertex, (byte)-34);
      int screenX = (int)this.scratchVertex[0];
      int screenY = (int)this.scratchVertex[1];
      int screenZ = (int)this.scratchVertex[2];
      if (model.extraData != null)
      {
        ModelData.screenX[i] = screenX;
        ModelData.screenY[i] = screenY;
        ModelData.screenZ[i] = screenZ;
      }
      int depth = screenZ | 0x1;
      ModelData.projX[i] = (SoftwareRasterizer3D.getClipX() + screenX * SoftwareRasterizer3D.getPixelCountG() / depth);
      ModelData.projY[i] = (SoftwareRasterizer3D.getViewHeight() + screenY * SoftwareRasterizer3D.getPixelCountG() / depth);
      ModelData.projScale[i] = LocSpawner.computeScale(depth, -1547896171);
    }
    drawFaceList(map, model, scaleShift, index, (byte)1);
  }
  
  @Override
  void drawTexturedFaces(CollisionMap map, ModelData model, int scaleShift, int index, int canInstanceActors)
  {
    try
    {
      int len = model.vertexX.length;
      for (int i = 0; i < len; i++) {
        // Any value other than -1019162740 throws on the first vertex. A model with no vertices
        // skips the check and goes straight to drawFaceList.
        if (canInstanceActors != -1019162740) {
          throw new IllegalStateException();
        }
        int worldX = model.vertexX[i];
        int worldY = model.vertexY[i];
        int worldZ = model.vertexZ[i];
        this.projector.transformPoint(worldX, worldY, worldZ, this.scratchVertex, (byte)50);
        int screenX = (int)this.scratchVertex[0];
        int screenY = (int)this.scratchVertex[1];
        int screenZ = (int)this.scratchVertex[2];
        if (model.extraData != null) {
          if (canInstanceActors != -1019162740) {
            return;
          }
          ModelData.screenX[i] = screenX;
          ModelData.screenY[i] = screenY;
          ModelData.screenZ[i] = screenZ;
        }
        int depth = screenZ | 0x1;
        ModelData.projX[i] = (SoftwareRasterizer3D.getClipX() + screenX * SoftwareRasterizer3D.getPixelCountG() / depth);
        ModelData.projY[i] = (SoftwareRasterizer3D.getViewHeight() + screenY * SoftwareRasterizer3D.getPixelCountG() / depth);
        ModelData.projScale[i] = LocSpawner.computeScale(depth, -1358779095);
      }
      drawFaceList(map, model, scaleShift, index, (byte)1);
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jg.at(" + ')');
    }
  }
  
  @Override
  void drawTexturedTriangle(CollisionMap map, FaceInfo textureScale, int tileHeights, int stringList, int camera, byte magnitude)
  {
    try
    {
      // Same tile square, corner order and projection as drawSimpleTriangle, inside the usual
      // wrapping try block.
      int minX = stringList << 7;
      int minZ = camera << 7;
      int maxX = minX + 128;
      int maxZ = minZ + 128;
      int h0 = ((MenuUtils) map).heights[tileHeights][stringList][camera];
      int h1 = ((MenuUtils) map).heights[tileHeights][stringList + 1][camera];
      int h2 = ((MenuUtils) map).heights[tileHeights][stringList + 1][camera + 1];
      int h3 = ((MenuUtils) map).heights[tileHeights][stringList][camera + 1];
      this.projector.transformPoint(minX, h0, minZ, this.scratchVertex, (byte)-16);
      int x0 = (int)this.scratchVertex[0];
      int y0 = (int)this.scratchVertex[1];
      int z0 = (int)this.scratchVertex[2] | 0x1;
      this.projector.transformPoint(maxX, h1, minZ, this.scratchVertex, (byte)-54);
      int x1 = (int)this.scratchVertex[0];
      int y1 = (int)this.scratchVertex[1];
      int z1 = (int)this.scratchVertex[2] | 0x1;
      this.projector.transformPoint(maxX, h2, maxZ, this.scratchVertex, (byte)61);
      int x2 = (int)this.scratchVertex[0];
      int y2 = (int)this.scratchVertex[1];
      int z2 = (int)this.scratchVertex[2] | 0x1;
      this.projector.transformPoint(minX, h3, maxZ, this.scratchVertex, (byte)5);
      drawTriangle(map, textureScale, stringList, camera, x0, x1, x2, (int)this.scratchVertex[0], y0, y1, y2, (int)this.scratchVertex[1], z0, z1, z2, (int)this.scratchVertex[2] | 0x1, (byte)1);
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jg.aw(" + ')');
    }
  }
  
  TerrainRenderer(Matrix4 matrix)
  {
    // The matrix reference is stored as given, so later changes to it by the caller affect this
    // renderer's projections.
    this.projector = matrix;
  }
  
  // Blends three shades by the weights of (x, y) relative to the three given points.
  public static float interpolateShade(int x, int y, int x0, int x1, int y0, int y1, int x2, int y2, float shade0, float shade1, float shade2, int canInstanceActors)
  {
    try
    {
      // The denominator is computed in int arithmetic and then widened to float. Dividing the int
      // numerators by it gives the float weights f0 and f1.
      float denominator = (y1 - y2) * (y0 - x1) + (x2 - y2) * (x0 - y0);
      float f0 = ((x2 - y2) * (x - y0) + (y - y2) * (y0 - x1)) / denominator;
      float f1 = ((y - y2) * (x0 - y0) + (y2 - y1) * (x - y0)) / denominator;
      // The third weight is 1 - f0 - f1, so the three weights sum to one. A zero denominator gives
      // infinite or NaN weights rather than an exception.
      return shade0 * f0 + f1 * shade1 + (1.0F - f0 - f1) * shade2;
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jg.af(" + ')');
    }
  }
  
  public static SocketStream openConnection(Socket socket, int starting, int id, byte s)
    throws IOException
  {
    try
    {
      // An IOException from the constructor propagates as declared; only runtime exceptions are
      // wrapped.
      return new BufferedNetSocket(socket, starting, id);
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jg.ab(" + ')');
    }
  }
  
  static final void sendInterfaceAction(int i, int clanMemberIndex, boolean ban, int kick)
  {
    try
    {
      // With no clan chat in slot i, the method throws when kick is at least -2025869110 and
      // otherwise returns without sending.
      if (client.clanChats[i] == null) {
        if (kick >= -2025869110) {
          throw new IllegalStateException();
        }
        return;
      }
      
      // A packet is sent only when the member index is non-negative, kick is below -2025869110 and
      // the index is under the chat's size. Every other case ends with nothing sent.
      if (clanMemberIndex >= 0)
      {
        if (kick >= -2025869110) {
          return;
        }
        if (clanMemberIndex < client.clanChats[i].size(-1483052891))
        {
          ClanMember clanMember = (ClanMember)client.clanChats[i].members.get(clanMemberIndex);
          OutgoingPacket packet = PacketFactory.createOutgoing(PacketType.CLAN_ACTION, client.connection.isaacCipher, -2079280877);
          // The leading size byte is 4 plus the encoded username length. It covers the fields
          // written after it, in this order: slot, member index, ban flag, username.
          packet.buffer.writeByte(4 + IntCodec.stringLength(clanMember.username.getText((byte)-115), (byte)-104), 1637143466);
          packet.buffer.writeByte(i, 1292219747);
          packet.buffer.writeShort(clanMemberIndex, -1627249595);
          packet.buffer.writeBoolean(ban, -2025077874);
          packet.buffer.writeString(clanMember.username.getText((byte)-60), -1486319761);
          client.connection.send(packet, 31833196);
          return;
        }
      }
    }
    catch (RuntimeException e)
    {
      throw ExceptionWrapper.wrap(e, "jg.oc(" + ')');
    }
  }
}
