/*
 * Draws model faces and quads into a shared software rasterizer and notifies track listeners of
 * moves. Each drawing method projects camera-space vertices to screen points or reads already
 * projected ones, then drops triangles whose winding marks them as back-facing. For each remaining
 * triangle it sets the shared clipEdges flag, records a pick hit on the CollisionMap when
 * map.pointX/pointY falls inside it, and draws it as flat-colored, textured, or flat with an
 * averaged texture color. All triangles go through the static SoftwareRasterizer3D state, so the
 * methods must run on one thread, one triangle at a time. The public draw entry point casts its
 * renderable to Entity and forwards it to the abstract drawModel.
 */
package unnamed;

import java.util.List;

import net.runelite.rs.api.RSProjection;
import net.runelite.rs.api.RSRenderable;

/**
 * Base for projections handed to draw. Subclasses supply the abstract hooks, and this class holds
 * the shared triangle, quad and face-list drawing code.
 */
public abstract class ProjectionRenderer implements RSProjection {
	static ClientPlayer scene;

	
	/**
	 * Calls onMove(x, y, ...) on every listener in MidiManager.listeners, in list order. The third
	 * parameter is not read. The list is cast without a check, so an element that is not a
	 * TrackListener fails with a ClassCastException when the loop reaches it.
	 */
	public static void notifyListeners(int x, int y, int unused) {
		try {
			// Iterates the shared list directly. If a listener's onMove changes the list, the
			// iterator can throw ConcurrentModificationException, which the catch below wraps.
			for (TrackListener listener : (List<TrackListener>) MidiManager.listeners) {
			   listener.onMove(x, y, -1285648687);
			}

		} catch (RuntimeException e) {
		   // Any RuntimeException from a listener is wrapped together with a fixed tag string and
		   // rethrown, so the remaining listeners are not called.
		   throw ExceptionWrapper.wrap(e, "jw.ae(" + ')');
		}
	}

	/**
	 * Target of draw. The renderable arrives already cast to Entity, with orientation, position
	 * and hash passed through unchanged.
	 */
	abstract void drawModel(Entity renderable, int orientation, int x, int y, int z, long hash);
	abstract void drawTexturedTriangle(CollisionMap map, FaceInfo face, int targetX, int targetY, int value, byte flag);
	abstract void drawTexturedFaces(CollisionMap map, ModelData model, int targetX, int targetY, int value);

	 /**
	  * Splits a four-vertex face into triangle (2,3,1) and triangle (0,1,3) and draws each one
	  * that faces the viewer. The x/y/z arguments are camera-space coordinates, and each z must be
	  * nonzero because it is a divisor. flag must be 1: the checks inside the branches throw
	  * IllegalStateException or return early on any other value, so a bad flag is only caught on
	  * the paths actually taken. A RuntimeException, including division by a zero z, is wrapped
	  * with a tag string and rethrown.
	  */
	 void drawTriangle(CollisionMap map, FaceInfo face, int targetX, int targetY, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3, byte flag) {
	      try {
	         // Perspective projection: screen = center + coord * scale / z. For example, with
	         // getClipX()=256, getPixelCountG()=512, x0=-50 and z0=200, screenX0 = 256 +
	         // (-25600/200) = 128. The multiply happens in int before the divide, so it keeps
	         // precision, but it wraps if coord*scale exceeds the int range.
	         int screenX0 = SoftwareRasterizer3D.getClipX() + x0 * SoftwareRasterizer3D.getPixelCountG() / z0;
	         int screenY0 = SoftwareRasterizer3D.getViewHeight() + y0 * SoftwareRasterizer3D.getPixelCountG() / z0;
	         int screenX1 = SoftwareRasterizer3D.getClipX() + x1 * SoftwareRasterizer3D.getPixelCountG() / z1;
	         int screenY1 = SoftwareRasterizer3D.getViewHeight() + y1 * SoftwareRasterizer3D.getPixelCountG() / z1;
	         int screenX2 = SoftwareRasterizer3D.getClipX() + x2 * SoftwareRasterizer3D.getPixelCountG() / z2;
	         int screenY2 = SoftwareRasterizer3D.getViewHeight() + y2 * SoftwareRasterizer3D.getPixelCountG() / z2;
	         int screenX3 = SoftwareRasterizer3D.getClipX() + x3 * SoftwareRasterizer3D.getPixelCountG() / z3;
	         int screenY3 = SoftwareRasterizer3D.getViewHeight() + y3 * SoftwareRasterizer3D.getPixelCountG() / z3;
	         // Converts each integer z into the float depth that the rasterizer interpolates
	         // across the triangle. All four depths are computed up front because the two
	         // triangles share vertices 1 and 3.
	         float depth0 = AudioResampler.toDepth(z0, -1925663340);
	         float depth1 = AudioResampler.toDepth(z1, -1731045422);
	         float depth2 = AudioResampler.toDepth(z2, -1595501541);
	         float depth3 = AudioResampler.toDepth(z3, -1934372880);
	         // Resets the shared rasterizer alpha to 0 before drawing, so a value left behind by
	         // an earlier draw does not carry into this face.
	         SoftwareRasterizer3D.state.alpha = 0;
	         // value is reused: first as the right clip limit, then, in the low-memory branch, as
	         // the texture's average color.
	         int value;
	         // only front-facing triangles are drawn
	         if ((screenX2 - screenX3) * (screenY1 - screenY3) - (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
	        	 // The flag precondition is checked here, but only once this first triangle has
	        	 // passed the facing test.
	        	 if(flag!=1) {
	        		 throw new IllegalStateException();
	        	 }
	            // clipEdges is shared state, so it is cleared for each triangle. Otherwise a flag
	            // left over from an earlier triangle would force edge clipping on a triangle that
	            // lies fully on screen.
	            SoftwareRasterizer3D.state.clipEdges = false;
	            // getClipXD() is the largest screen x that needs no clipping. Any vertex outside
	            // 0..value turns clipping on.
	            value = SoftwareRasterizer3D.getClipXD();
	            // The nested ifs reach the break without setting clipEdges only when all three x
	            // values lie within 0..value. For example, with value=511 and x values 10, 600 and
	            // 50, the x=600 vertex fails the <= test, so clipEdges becomes true.
	            firstClip: {
	               if (screenX2 >= 0) {
	            	   if(flag!=1) {
		        		   throw new IllegalStateException();
		        	   }
	                  if (screenX3 >= 0) {
	                	  if(flag!=1) {
			        		   throw new IllegalStateException();
			        	   }
	                     if (screenX1 >= 0) {
	                    	 if(flag!=1) {
				        		   throw new IllegalStateException();
				        	   }
	                        if (screenX2 <= value) {
	                        	if(flag!=1) {
					        		   return;
					        	   }
	                           if (screenX3 <= value) {
	                        	   if(flag!=1) {
						        		   throw new IllegalStateException();
						        	   }
	                              if (screenX1 > value) {
	                            	  if(flag!=1) {
							        		   throw new IllegalStateException();
							        	   }
	                                 SoftwareRasterizer3D.state.clipEdges = true;
	                              }
	                              break firstClip;
	                           }
	                        }

	                        SoftwareRasterizer3D.state.clipEdges = true;
	                        break firstClip;
	                     }
	                  }

	                  SoftwareRasterizer3D.state.clipEdges = true;
	                  break firstClip;
	               }

	               SoftwareRasterizer3D.state.clipEdges = true;
	            }

	            // Pick test: containsPoint takes the three y values before the three x values.
	            // When the probe point lies inside this triangle, the map records the caller's
	            // targetX/targetY. A later triangle that also contains the point overwrites them,
	            // so the last triangle drawn wins.
	            if (CollisionMap.containsPoint(map.pointX, map.pointY, screenY2, screenY3, screenY1, screenX2, screenX3, screenX1)) {
	            	if(flag!=1) {
	        		   throw new IllegalStateException();
	        	   }
	               map.targetX = targetX;
	               map.targetY = targetY;
	               // Interpolates the three vertex depths at the probe point. Unlike
	               // containsPoint, this call takes x values before y values.
	               map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, screenX2, screenX3, screenX1, screenY2, screenY3, screenY1, depth2, depth3, depth1, -1451259994);
	            }

	            // A texture id of -1 marks an untextured face, which is drawn with per-vertex
	            // colors only.
	            if (face.textureId * 1109237081 == -1) {
	               // A first color equal to 12345678 means the untextured triangle is not drawn at
	               // all. The check uses this triangle's first vertex color, color2, only.
	               if (863023123 * face.color2 != 12345678) {
	            	   if(flag!=1) {
		        		   throw new IllegalStateException();
		        	   }
	                  // drawFlatA takes the three y values, then the three x values, then the
	                  // depths, then one color per vertex. The vertex order 2,3,1 must match
	                  // across all four groups, or colors and depths land on the wrong corners.
	                  SoftwareRasterizer3D.drawFlatA(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343);
	               }
	            } else if (!CollisionMap.lowMemory) {
	            	// In this branch a flag other than 1 returns silently instead of throwing, so
	            	// the second triangle is not drawn either.
	            	if(flag!=1) {
		        		   return;
		        	   }
	               // With flatMapped set, texture space for this triangle is taken from vertices
	               // 0,1,3, the same as the second triangle, so both halves share one texture
	               // mapping. Otherwise each triangle maps the texture from its own vertices
	               // 2,3,1.
	               if (face.flatMapped) {
	            	   if(flag!=1) {
			        		   throw new IllegalStateException();
			        	   }
	                  SoftwareRasterizer3D.drawPolygonC(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1109237081);
	               } else {
	                  SoftwareRasterizer3D.drawPolygonC(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343, x2, x3, x1, y2, y3, y1, z2, z3, z1, face.textureId * 1109237081);
	               }
	            } else {
	            	
	               // In low-memory mode textures are not sampled. The texture's single average
	               // color is blended into each vertex color, and the triangle is drawn flat.
	               value = SoftwareRasterizer3D.state.textureLoader.getAverageColor(face.textureId * 1109237081, -338197368);
	               SoftwareRasterizer3D.drawFlatA(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, CollisionMap.blendColor(value, face.color2 * 863023123), CollisionMap.blendColor(value, face.color3 * 642262955), CollisionMap.blendColor(value, face.color1 * 1605189343));
	            }
	         }

	         // Second half of the quad, vertices 0,1,3, with the same facing test written in a
	         // different term order. The two halves are tested independently, so one can be drawn
	         // while the other is skipped.
	         if ((screenY3 - screenY1) * (screenX0 - screenX1) - (screenX3 - screenX1) * (screenY0 - screenY1) >0) {
	            SoftwareRasterizer3D.state.clipEdges = false;
	            // The limit is fetched again because value may have been overwritten with an
	            // average color in the first triangle's low-memory branch.
	            value = SoftwareRasterizer3D.getClipXD();
	            secondClip: {
	               if (screenX0 >= 0) {
	            	   if(flag!=1) {
		        		   throw new IllegalStateException();
		        	   }
	                  if (screenX1 >= 0) {
	                	  if(flag!=1) {
		        			   return;
		        		   }
	                     if (screenX3 >= 0) {
	                    	 if(flag!=1) {
			        			   throw new IllegalStateException();
			        		   }
	                        if (screenX0 <= value) {
	                        	if(flag!=1) {
			        			   throw new IllegalStateException();
			        		   }
	                           if (screenX1 <= value) {
	                        	   if(flag!=1) {
				        			   throw new IllegalStateException();
				        		   }
	                              if (screenX3 > value) {
	                            	  if(flag!=1) {
					        			   throw new IllegalStateException();
					        		   }
	                                 SoftwareRasterizer3D.state.clipEdges = true;
	                              }
	                              break secondClip;
	                           }
	                        }

	                        SoftwareRasterizer3D.state.clipEdges = true;
	                        break secondClip;
	                     }
	                  }

	                  SoftwareRasterizer3D.state.clipEdges = true;
	                  break secondClip;
	               }

	               SoftwareRasterizer3D.state.clipEdges = true;
	            }

	            // A flag other than 1 returns here before the hit is recorded or the triangle
	            // drawn.
	            if (CollisionMap.containsPoint(map.pointX, map.pointY, screenY0, screenY1, screenY3, screenX0, screenX1, screenX3)) {
	            	if(flag!=1) {
	        			   return;
	        		   }
	               map.targetX = targetX;
	               map.targetY = targetY;
	               map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, screenX0, screenX1, screenX3, screenY0, screenY1, screenY3, depth0, depth1, depth3, -1917839318);
	            }

	            if (1109237081 * face.textureId == -1) {
	            	if(flag!=1) {
	       			   throw new IllegalStateException();
	       		   }
	               // The sentinel check for this triangle uses color0, its own first vertex color.
	               if (face.color0 * 1670433163 != 12345678) {
	            	   if(flag!=1) {
		       			   throw new IllegalStateException();
		       		   }
	                  SoftwareRasterizer3D.drawFlatA(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, face.color0 * 1670433163, face.color1 * 1605189343, face.color3 * 642262955);
	               }
	            } else if (!CollisionMap.lowMemory) {
	            	if(flag!=1) {
		       			   throw new IllegalStateException();
		       		   }
	               // Texture space for the second triangle is always vertices 0,1,3, whether or
	               // not flatMapped is set.
	               SoftwareRasterizer3D.drawPolygonC(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, face.color0 * 1670433163, face.color1 * 1605189343, face.color3 * 642262955, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1109237081);
	            } else {
	               value = SoftwareRasterizer3D.state.textureLoader.getAverageColor(face.textureId * 1109237081, 1944021883);
	               SoftwareRasterizer3D.drawFlatA(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, CollisionMap.blendColor(value, face.color0 * 1670433163), CollisionMap.blendColor(value, face.color1 * 1605189343), CollisionMap.blendColor(value, face.color3 * 642262955));
	            }
	         }

	      } catch (RuntimeException e) {
	         // Errors from either triangle surface as one wrapped exception with this method's
	         // tag.
	         throw ExceptionWrapper.wrap(e, "jw.af(" + ')');
	      }
	   }
	 abstract void drawShadedTriangle(CollisionMap map, FaceInfo face, int targetX, int targetY, int value);
	 abstract void  drawGouraudTriangle(CollisionMap map, FaceInfo face, int targetX, int targetY, int value);
	 abstract void drawTransparentModel(Entity renderable, int orientation, int x, int y, int z, long hash);
	 abstract void drawModelFaces(CollisionMap map, ModelData model, int targetX, int targetY);

	 /**
	  * Same steps as drawTriangle: the split into triangles (2,3,1) and (0,1,3), back-face
	  * culling, clipping, picking and the three color paths. It has no flag argument or checks and
	  * no wrapping try. A zero z throws ArithmeticException straight to the caller.
	  */
	 void drawQuad(CollisionMap map, FaceInfo face, int targetX, int targetY, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
		 int screenX0 = SoftwareRasterizer3D.getClipX() + x0 * SoftwareRasterizer3D.getPixelCountG() / z0;
		 int screenY0 = SoftwareRasterizer3D.getViewHeight() + y0 * SoftwareRasterizer3D.getPixelCountG() / z0;
		 int screenX1 = SoftwareRasterizer3D.getClipX() + x1 * SoftwareRasterizer3D.getPixelCountG() / z1;
		 int screenY1 = SoftwareRasterizer3D.getViewHeight() + y1 * SoftwareRasterizer3D.getPixelCountG() / z1;
		 int screenX2 = SoftwareRasterizer3D.getClipX() + x2 * SoftwareRasterizer3D.getPixelCountG() / z2;
		 int screenY2 = SoftwareRasterizer3D.getViewHeight() + y2 * SoftwareRasterizer3D.getPixelCountG() / z2;
		 int screenX3 = SoftwareRasterizer3D.getClipX() + x3 * SoftwareRasterizer3D.getPixelCountG() / z3;
		 int screenY3 = SoftwareRasterizer3D.getViewHeight() + y3 * SoftwareRasterizer3D.getPixelCountG() / z3;
		 float depth0 = AudioResampler.toDepth(z0, -1981472612);
		 float depth1 = AudioResampler.toDepth(z1, -1124307903);
		 float depth2 = AudioResampler.toDepth(z2, -1838717891);
		 float depth3 = AudioResampler.toDepth(z3, -1302091433);
		 SoftwareRasterizer3D.state.alpha = 0;
		 int value;
		 // Positive cross product means the projected triangle faces the viewer. For example,
		 // points (X2,Y2)=(10,0), (X3,Y3)=(0,0) and (X1,Y1)=(0,10) give 10*10 - 0*0 = 100 > 0, so
		 // the triangle is drawn. Listing them in the opposite order gives -100, and it is
		 // skipped.
		 if ((screenX2 - screenX3) * (screenY1 - screenY3) - (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
			 SoftwareRasterizer3D.state.clipEdges = false;
			 value = SoftwareRasterizer3D.getClipXD();
			 firstClip: {
				 // Single-condition form of the clip test. clipEdges stays false only when all
				 // three x values lie within 0..value, inclusive at both ends.
				 if (screenX2 >= 0 && screenX3 >= 0 && screenX1 >= 0 && screenX2 <= value && screenX3 <= value && screenX1 <= value) {
					 break firstClip;
				 }

				 SoftwareRasterizer3D.state.clipEdges = true;
			 }

			 // Records the caller's target and depth when the probe point lies in this triangle. A
			 // hit in the second triangle overwrites this one.
			 if (CollisionMap.containsPoint(map.pointX, map.pointY, screenY2, screenY3, screenY1, screenX2, screenX3, screenX1)) {
				 map.targetX = targetX;
				 map.targetY = targetY;
				 map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, screenX2, screenX3, screenX1, screenY2, screenY3, screenY1, depth2, depth3, depth1, -585613192);
			 }

			 if (face.textureId * 1109237081 == -1) {
				 if (863023123 * face.color2 != 12345678) {
					 SoftwareRasterizer3D.drawFlatA(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343);
				 }
			 } else if (!CollisionMap.lowMemory) {
				 if (face.flatMapped) {
					 SoftwareRasterizer3D.drawPolygonC(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1109237081);
				 } else {
					 SoftwareRasterizer3D.drawPolygonC(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343, x2, x3, x1, y2, y3, y1, z2, z3, z1, face.textureId * 1109237081);
				 }
			 } else {
				 value = SoftwareRasterizer3D.state.textureLoader.getAverageColor(face.textureId * 1109237081, 1688744374);
				 SoftwareRasterizer3D.drawFlatA(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, CollisionMap.blendColor(value, face.color2 * 863023123), CollisionMap.blendColor(value, face.color3 * 642262955), CollisionMap.blendColor(value, face.color1 * 1605189343));
			 }
		 }

		 // Culls and draws the (0,1,3) half, using colors color0, color1 and color3.
		 if ((screenY3 - screenY1) * (screenX0 - screenX1) - (screenX3 - screenX1) * (screenY0 - screenY1) > 0) {
			 SoftwareRasterizer3D.state.clipEdges = false;
			 value = SoftwareRasterizer3D.getClipXD();
			 secondClip: {
				 if (screenX0 >= 0 && screenX1 >= 0 && screenX3 >= 0 && screenX0 <= value && screenX1 <= value && screenX3 <= value) {
					 break secondClip;
				 }

				 SoftwareRasterizer3D.state.clipEdges = true;
			 }

			 if (CollisionMap.containsPoint(map.pointX, map.pointY, screenY0, screenY1, screenY3, screenX0, screenX1, screenX3)) {
				 map.targetX = targetX;
				 map.targetY = targetY;
				 map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, screenX0, screenX1, screenX3, screenY0, screenY1, screenY3, depth0, depth1, depth3, -798313544);
			 }

			 if (1109237081 * face.textureId == -1) {
				 if (face.color0 * 1670433163 != 12345678) {
					 SoftwareRasterizer3D.drawFlatA(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, face.color0 * 1670433163, face.color1 * 1605189343, face.color3 * 642262955);
				 }
			 } else if (!CollisionMap.lowMemory) {
				 SoftwareRasterizer3D.drawPolygonC(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, face.color0 * 1670433163, face.color1 * 1605189343, face.color3 * 642262955, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1109237081);
			 } else {
				 value = SoftwareRasterizer3D.state.textureLoader.getAverageColor(face.textureId * 1109237081, -1385701015);
				 SoftwareRasterizer3D.drawFlatA(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, CollisionMap.blendColor(value, face.color0 * 1670433163), CollisionMap.blendColor(value, face.color1 * 1605189343), CollisionMap.blendColor(value, face.color3 * 642262955));
			 }
		 }

	}	 
	 abstract void drawSimpleTriangle(CollisionMap map, FaceInfo face, int targetX, int targetY, int value);

	 /**
	  * Draws every triangle of a model whose vertices were already projected. It reads the screen
	  * positions and depths from the static ModelData.screenX/screenY/screenDepth arrays, so those
	  * arrays must hold this model's projected vertices before the call. flag must be 1: other
	  * values throw or return on the branches checked. A RuntimeException, such as an index past
	  * an array's end, is wrapped and rethrown.
	  */
	 void drawFaceList(CollisionMap map, ModelData model, int targetX, int targetY, byte flag) {
		 try {
			 SoftwareRasterizer3D.state.alpha = 0;
			 // The face count comes from indicesA alone. indicesB, indicesC, the face color arrays
			 // and faceTextures (when present) must be at least as long, or the loop throws.
			 int faceCount = model.indicesA.length;

			 for(int index = 0; index < faceCount; ++index) {
				if(flag!=1) {
	    			   throw new IllegalStateException();
	    		   }
				
			    // Each face stores three vertex indices, which index into the shared projected
			    // arrays below and, for textured faces, into ModelData.vertexX/Y/Z.
			    int vertexA = model.indicesA[index];
			    int vertexB = model.indicesB[index];
			    int vertexC = model.indicesC[index];
			    int xA = ModelData.screenX[vertexA];
			    int xB = ModelData.screenX[vertexB];
			    int xC = ModelData.screenX[vertexC];
			    int yA = ModelData.screenY[vertexA];
			    int yB = ModelData.screenY[vertexB];
			    int yC = ModelData.screenY[vertexC];
			    float depthA = ModelData.screenDepth[vertexA];
			    float depthB = ModelData.screenDepth[vertexB];
			    float depthC = ModelData.screenDepth[vertexC];
			    // Back-face test on the projected points. For example, A=(0,10), B=(0,0), C=(10,0)
			    // gives (0)*(0) - (10)*(10) = -100, so that face is skipped, while the reverse
			    // order would give +100 and be drawn.
			    if ((xA - xB) * (yC - yB) - (xC - xB) * (yA - yB) > 0) {
			    	if(flag!=1) {
		    			   return;
		    		   }
			    	
			       // Reset for each face, because the flag lives in shared rasterizer state.
			       SoftwareRasterizer3D.state.clipEdges = false;
			       // limit is the rightmost unclipped x. A vertex with x < 0 or x > limit turns
			       // edge clipping on.
			       int limit = SoftwareRasterizer3D.getClipXD();
			       clip: {
			          if (xA >= 0) {
			        	  if(flag!=1) {
			    			   return;
			    		   }
			        	  
			             if (xB >= 0) {
			            	 if(flag!=1) {
				    			   return;
				    		   }
			            	 
			                if (xC >= 0) {
			                	if(flag!=1) {
			       	    			   throw new IllegalStateException();
			       	    		   }
			                	
			                   if (xA <= limit) {
			                	   if(flag!=1) {
			       	    			   throw new IllegalStateException();
			       	    		   }
			                	   
			                      if (xB <= limit) {
			                    	  if(flag!=1) {
				       	    			   throw new IllegalStateException();
				       	    		   }
			                         if (xC > limit) {
			                            SoftwareRasterizer3D.state.clipEdges = true;
			                         }
			                         break clip;
			                      }
			                   }

			                   SoftwareRasterizer3D.state.clipEdges = true;
			                   break clip;
			                }
			             }

			             SoftwareRasterizer3D.state.clipEdges = true;
			             break clip;
			          }

			          SoftwareRasterizer3D.state.clipEdges = true;
			       }

			       // Pick test for this face. A later face containing the probe point replaces
			       // targetX, targetY and targetDepth, so the last face drawn wins.
			       if (CollisionMap.containsPoint(map.pointX, map.pointY, yA, yB, yC, xA, xB, xC)) {
			    	   if(flag!=1) {
		       	    			   throw new IllegalStateException();
		       	    		   }
			          map.targetX = targetX;
			          map.targetY = targetY;
			          map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, xA, xB, xC, yA, yB, yC, depthA, depthB, depthC, -1134230667);
			       }

			       // Models without a faceTextures array are all untextured and go straight to the
			       // flat-color check below.
			       if (null != model.faceTextures) {
			    	   if(flag!=1) {
		       	    			   throw new IllegalStateException();
		       	    		   }
			          // A per-face texture id of -1 marks that face as untextured, even in a model
			          // that has a texture array.
			          if (-1 != model.faceTextures[index]) {
			        	  if (!CollisionMap.lowMemory) {
			        		  if(flag!=1) {
				       	    		   return;
				       	    	   }
			                 if (model.flatMapped) {
			                	 if(flag!=1) {
			        	    		   return;
			        	    	   }
			                	 
			                    // With model.flatMapped set, texture space comes from fixed slots
			                    // 0, 1 and 3 of the shared ModelData.vertexX/Y/Z arrays, not from
			                    // this face's own vertices. Every face of the model therefore
			                    // shares one mapping.
			                    SoftwareRasterizer3D.drawPolygonC(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorsA[index], model.faceColorsB[index], model.faceColorsC[index], ModelData.vertexX[0], ModelData.vertexX[1], ModelData.vertexX[3], ModelData.vertexY[0], ModelData.vertexY[1], ModelData.vertexY[3], ModelData.vertexZ[0], ModelData.vertexZ[1], ModelData.vertexZ[3], model.faceTextures[index]);
			                 } else {
			                    SoftwareRasterizer3D.drawPolygonC(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorsA[index], model.faceColorsB[index], model.faceColorsC[index], ModelData.vertexX[vertexA], ModelData.vertexX[vertexB], ModelData.vertexX[vertexC], ModelData.vertexY[vertexA], ModelData.vertexY[vertexB], ModelData.vertexY[vertexC], ModelData.vertexZ[vertexA], ModelData.vertexZ[vertexB], ModelData.vertexZ[vertexC], model.faceTextures[index]);
			                 }
			              } else {
			            	  // In low-memory mode the texture's average color is blended with
			            	  // each vertex color, and the face is drawn flat instead of textured.
			            	  int averageColor = SoftwareRasterizer3D.state.textureLoader.getAverageColor(model.faceTextures[index], 860800266);
			                  SoftwareRasterizer3D.drawFlatA(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, CollisionMap.blendColor(averageColor, model.faceColorsA[index]), CollisionMap.blendColor(averageColor, model.faceColorsB[index]), CollisionMap.blendColor(averageColor, model.faceColorsC[index]));
			              }
			              // A textured face has been drawn, so the loop skips the flat-color draw
			              // below. The 12345678 check applies only to untextured faces.
			              continue;
			          }
			       }

			       // Untextured faces whose first color equals 12345678 are not drawn.
			       if (model.faceColorsA[index] != 12345678) {
			          SoftwareRasterizer3D.drawFlatA(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorsA[index], model.faceColorsB[index], model.faceColorsC[index]);
			       }
			    }
			 }

		 } catch (RuntimeException e) {
		    // The tag identifies this method in the wrapped exception.
		    throw ExceptionWrapper.wrap(e, "jw.ai(" + ')');
		 }
	}
	abstract  void drawFlatFaces(CollisionMap map, ModelData model, int targetX, int targetY);
	
	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	ProjectionRenderer() {
		
	}
	 /**
	  * Same steps as drawQuad: the (2,3,1) and (0,1,3) split, culling, clipping written as nested
	  * ifs, picking, and the untextured, textured and low-memory paths. As there, no exception is
	  * wrapped, and a zero z throws ArithmeticException.
	  */
	 void drawShadedQuad(CollisionMap map, FaceInfo face, int targetX, int targetY, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
	      int screenX0 = SoftwareRasterizer3D.getClipX() + x0 * SoftwareRasterizer3D.getPixelCountG() / z0;
	      int screenY0 = SoftwareRasterizer3D.getViewHeight() + y0 * SoftwareRasterizer3D.getPixelCountG() / z0;
	      int screenX1 = SoftwareRasterizer3D.getClipX() + x1 * SoftwareRasterizer3D.getPixelCountG() / z1;
	      int screenY1 = SoftwareRasterizer3D.getViewHeight() + y1 * SoftwareRasterizer3D.getPixelCountG() / z1;
	      int screenX2 = SoftwareRasterizer3D.getClipX() + x2 * SoftwareRasterizer3D.getPixelCountG() / z2;
	      int screenY2 = SoftwareRasterizer3D.getViewHeight() + y2 * SoftwareRasterizer3D.getPixelCountG() / z2;
	      int screenX3 = SoftwareRasterizer3D.getClipX() + x3 * SoftwareRasterizer3D.getPixelCountG() / z3;
	      int screenY3 = SoftwareRasterizer3D.getViewHeight() + y3 * SoftwareRasterizer3D.getPixelCountG() / z3;
	      float depth0 = AudioResampler.toDepth(z0, -1125665216);
	      float depth1 = AudioResampler.toDepth(z1, -1338020877);
	      float depth2 = AudioResampler.toDepth(z2, -1654037120);
	      float depth3 = AudioResampler.toDepth(z3, -1953708639);
	      SoftwareRasterizer3D.state.alpha = 0;
	      int value;
	      if ((screenX2 - screenX3) * (screenY1 - screenY3) - (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
	         SoftwareRasterizer3D.state.clipEdges = false;
	         value = SoftwareRasterizer3D.getClipXD();
	         firstClip: {
	            if (screenX2 >= 0) {
	               if (screenX3 >= 0) {
	                  if (screenX1 >= 0) {
	                     if (screenX2 <= value) {
	                        if (screenX3 <= value) {
	                           // Reaching this point means x2 and x3 lie within 0..value, so
	                           // clipping depends only on x1 passing the right edge.
	                           if (screenX1 > value) {
	                              SoftwareRasterizer3D.state.clipEdges = true;
	                           }
	                           break firstClip;
	                        }
	                     }

	                     SoftwareRasterizer3D.state.clipEdges = true;
	                     break firstClip;
	                  }
	               }

	               SoftwareRasterizer3D.state.clipEdges = true;
	               break firstClip;
	            }

	            SoftwareRasterizer3D.state.clipEdges = true;
	         }

	         if (CollisionMap.containsPoint(map.pointX, map.pointY, screenY2, screenY3, screenY1, screenX2, screenX3, screenX1)) {
	            map.targetX = targetX;
	            map.targetY = targetY;
	            map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, screenX2, screenX3, screenX1, screenY2, screenY3, screenY1, depth2, depth3, depth1, -868262726);
	         }

	         if (face.textureId * 1109237081 == -1) {
	            if (863023123 * face.color2 != 12345678) {
	               SoftwareRasterizer3D.drawFlatA(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343);
	            }
	         } else if (!CollisionMap.lowMemory) {
	            if (face.flatMapped) {
	               SoftwareRasterizer3D.drawPolygonC(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1109237081);
	            } else {
	               SoftwareRasterizer3D.drawPolygonC(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343, x2, x3, x1, y2, y3, y1, z2, z3, z1, face.textureId * 1109237081);
	            }
	         } else {
	            // value now holds the texture's average color. The second triangle fetches the
	            // clip limit again before using it.
	            value = SoftwareRasterizer3D.state.textureLoader.getAverageColor(face.textureId * 1109237081, 1083078557);
	            SoftwareRasterizer3D.drawFlatA(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, CollisionMap.blendColor(value, face.color2 * 863023123), CollisionMap.blendColor(value, face.color3 * 642262955), CollisionMap.blendColor(value, face.color1 * 1605189343));
	         }
	      }

	      // The second half is culled and drawn independently of the first, using colors color0,
	      // color1 and color3.
	      if ((screenY3 - screenY1) * (screenX0 - screenX1) - (screenX3 - screenX1) * (screenY0 - screenY1) > 0) {
	         SoftwareRasterizer3D.state.clipEdges = false;
	         value = SoftwareRasterizer3D.getClipXD();
	         secondClip: {
	            if (screenX0 >= 0) {
	               if (screenX1 >= 0) {
	                  if (screenX3 >= 0) {
	                     if (screenX0 <= value) {
	                        if (screenX1 <= value) {
	                           if (screenX3 > value) {
	                              SoftwareRasterizer3D.state.clipEdges = true;
	                           }
	                           break secondClip;
	                        }
	                     }

	                     SoftwareRasterizer3D.state.clipEdges = true;
	                     break secondClip;
	                  }
	               }

	               SoftwareRasterizer3D.state.clipEdges = true;
	               break secondClip;
	            }

	            SoftwareRasterizer3D.state.clipEdges = true;
	         }

	         if (CollisionMap.containsPoint(map.pointX, map.pointY, screenY0, screenY1, screenY3, screenX0, screenX1, screenX3)) {
	            map.targetX = targetX;
	            map.targetY = targetY;
	            map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, screenX0, screenX1, screenX3, screenY0, screenY1, screenY3, depth0, depth1, depth3, -717530883);
	         }

	         if (1109237081 * face.textureId == -1) {
	            if (face.color0 * 1670433163 != 12345678) {
	               SoftwareRasterizer3D.drawFlatA(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, 1670433163 * face.color0, 1605189343 * face.color1, 642262955 * face.color3);
	            }
	         } else if (!CollisionMap.lowMemory) {
	            SoftwareRasterizer3D.drawPolygonC(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, face.color0 * 1670433163, face.color1 * 1605189343, face.color3 * 642262955, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1109237081);
	         } else {
	            value = SoftwareRasterizer3D.state.textureLoader.getAverageColor(face.textureId * 1109237081, -537966724);
	            SoftwareRasterizer3D.drawFlatA(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, CollisionMap.blendColor(value, 1670433163 * face.color0), CollisionMap.blendColor(value, 1605189343 * face.color1), CollisionMap.blendColor(value, 642262955 * face.color3));
	         }
	      }

	   }
	 
	 /**
	  * Same steps as drawQuad and drawShadedQuad: the split into triangles (2,3,1) and (0,1,3),
	  * back-face culling, the single-condition clip test, picking, and the choice between flat,
	  * textured and averaged-texture drawing.
	  */
	 void drawTexturedQuad(CollisionMap map, FaceInfo face, int targetX, int targetY, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
	      int screenX0 = SoftwareRasterizer3D.getClipX() + x0 * SoftwareRasterizer3D.getPixelCountG() / z0;
	      int screenY0 = SoftwareRasterizer3D.getViewHeight() + y0 * SoftwareRasterizer3D.getPixelCountG() / z0;
	      int screenX1 = SoftwareRasterizer3D.getClipX() + x1 * SoftwareRasterizer3D.getPixelCountG() / z1;
	      int screenY1 = SoftwareRasterizer3D.getViewHeight() + y1 * SoftwareRasterizer3D.getPixelCountG() / z1;
	      int screenX2 = SoftwareRasterizer3D.getClipX() + x2 * SoftwareRasterizer3D.getPixelCountG() / z2;
	      int screenY2 = SoftwareRasterizer3D.getViewHeight() + y2 * SoftwareRasterizer3D.getPixelCountG() / z2;
	      int screenX3 = SoftwareRasterizer3D.getClipX() + x3 * SoftwareRasterizer3D.getPixelCountG() / z3;
	      int screenY3 = SoftwareRasterizer3D.getViewHeight() + y3 * SoftwareRasterizer3D.getPixelCountG() / z3;
	      float depth0 = AudioResampler.toDepth(z0, -2076740977);
	      float depth1 = AudioResampler.toDepth(z1, -1501686093);
	      float depth2 = AudioResampler.toDepth(z2, -1990165365);
	      float depth3 = AudioResampler.toDepth(z3, -1226437051);
	      SoftwareRasterizer3D.state.alpha = 0;
	      int value;
	      if ((screenX2 - screenX3) * (screenY1 - screenY3) - (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
	         SoftwareRasterizer3D.state.clipEdges = false;
	         value = SoftwareRasterizer3D.getClipXD();
	         firstClip: {
	            if (screenX2 >= 0 && screenX3 >= 0 && screenX1 >= 0 && screenX2 <= value && screenX3 <= value && screenX1 <= value) {
	               break firstClip;
	            }

	            SoftwareRasterizer3D.state.clipEdges = true;
	         }

	         if (CollisionMap.containsPoint(map.pointX, map.pointY, screenY2, screenY3, screenY1, screenX2, screenX3, screenX1)) {
	            map.targetX = targetX;
	            map.targetY = targetY;
	            map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, screenX2, screenX3, screenX1, screenY2, screenY3, screenY1, depth2, depth3, depth1, -61608526);
	         }

	         if (face.textureId * 1109237081 == -1) {
	            if (863023123 * face.color2 != 12345678) {
	               SoftwareRasterizer3D.drawFlatA(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343);
	            }
	         } else if (!CollisionMap.lowMemory) {
	            // flatMapped makes the first triangle use vertices 0,1,3 for texture space,
	            // matching the second triangle.
	            if (face.flatMapped) {
	               SoftwareRasterizer3D.drawPolygonC(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1109237081);
	            } else {
	               SoftwareRasterizer3D.drawPolygonC(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, face.color2 * 863023123, face.color3 * 642262955, face.color1 * 1605189343, x2, x3, x1, y2, y3, y1, z2, z3, z1, face.textureId * 1109237081);
	            }
	         } else {
	            value = SoftwareRasterizer3D.state.textureLoader.getAverageColor(face.textureId * 1109237081, 814794299);
	            SoftwareRasterizer3D.drawFlatA(screenY2, screenY3, screenY1, screenX2, screenX3, screenX1, depth2, depth3, depth1, CollisionMap.blendColor(value, face.color2 * 863023123), CollisionMap.blendColor(value, face.color3 * 642262955), CollisionMap.blendColor(value, face.color1 * 1605189343));
	         }
	      }

	      if ((screenY3 - screenY1) * (screenX0 - screenX1) - (screenX3 - screenX1) * (screenY0 - screenY1) > 0) {
	         SoftwareRasterizer3D.state.clipEdges = false;
	         value = SoftwareRasterizer3D.getClipXD();
	         secondClip: {
	            if (screenX0 >= 0 && screenX1 >= 0 && screenX3 >= 0 && screenX0 <= value && screenX1 <= value && screenX3 <= value) {
	               break secondClip;
	            }

	            SoftwareRasterizer3D.state.clipEdges = true;
	         }

	         if (CollisionMap.containsPoint(map.pointX, map.pointY, screenY0, screenY1, screenY3, screenX0, screenX1, screenX3)) {
	            map.targetX = targetX;
	            map.targetY = targetY;
	            map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, screenX0, screenX1, screenX3, screenY0, screenY1, screenY3, depth0, depth1, depth3, -441672427);
	         }

	         // Untextured second triangle: it is skipped when color0 equals 12345678.
	         if (face.textureId * 1109237081 == -1) {
	            if (face.color0 * 1670433163 != 12345678) {
	               SoftwareRasterizer3D.drawFlatA(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, face.color0 * 1670433163, face.color1 * 1605189343, face.color3 * 642262955);
	            }
	         } else if (!CollisionMap.lowMemory) {
	            SoftwareRasterizer3D.drawPolygonC(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, face.color0 * 1670433163, face.color1 * 1605189343, face.color3 * 642262955, x0, x1, x3, y0, y1, y3, z0, z1, z3, face.textureId * 1109237081);
	         } else {
	            value = SoftwareRasterizer3D.state.textureLoader.getAverageColor(face.textureId * 1109237081, -753113465);
	            SoftwareRasterizer3D.drawFlatA(screenY0, screenY1, screenY3, screenX0, screenX1, screenX3, depth0, depth1, depth3, CollisionMap.blendColor(value, face.color0 * 1670433163), CollisionMap.blendColor(value, face.color1 * 1605189343), CollisionMap.blendColor(value, face.color3 * 642262955));
	         }
	      }

	   }
	 /**
	  * Same per-face loop as drawFaceList, without the flag argument or the exception wrapping. It
	  * needs the static ModelData screen arrays to hold this model's projected vertices, and the
	  * model's index and color arrays to be at least as long as indicesA.
	  */
	 void drawSimpleFaces(CollisionMap map, ModelData model, int targetX, int targetY) {
	      SoftwareRasterizer3D.state.alpha = 0;
	      int faceCount = model.indicesA.length;

	      for(int index = 0; index < faceCount; ++index) {
	         int vertexA = model.indicesA[index];
	         int vertexB = model.indicesB[index];
	         int vertexC = model.indicesC[index];
	         int xA = ModelData.screenX[vertexA];
	         int xB = ModelData.screenX[vertexB];
	         int xC = ModelData.screenX[vertexC];
	         int yA = ModelData.screenY[vertexA];
	         int yB = ModelData.screenY[vertexB];
	         int yC = ModelData.screenY[vertexC];
	         float depthA = ModelData.screenDepth[vertexA];
	         float depthB = ModelData.screenDepth[vertexB];
	         float depthC = ModelData.screenDepth[vertexC];
	         if ((xA - xB) * (yC - yB) - (xC - xB) * (yA - yB) > 0) {
	            SoftwareRasterizer3D.state.clipEdges = false;
	            int limit = SoftwareRasterizer3D.getClipXD();
	            clip: {
	               // clipEdges stays false only when all three projected x values lie within
	               // 0..limit.
	               if (xA >= 0 && xB >= 0 && xC >= 0 && xA <= limit && xB <= limit && xC <= limit) {
	                  break clip;
	               }

	               SoftwareRasterizer3D.state.clipEdges = true;
	            }

	            // The last face containing the probe point sets the map's target and depth.
	            if (CollisionMap.containsPoint(map.pointX, map.pointY, yA, yB, yC, xA, xB, xC)) {
	               map.targetX = targetX;
	               map.targetY = targetY;
	               map.targetDepth = TerrainRenderer.interpolateShade(map.pointX, map.pointY, xA, xB, xC, yA, yB, yC, depthA, depthB, depthC, -1572050613);
	            }

	            // The null check comes first in the &&, so models without a texture array never
	            // index faceTextures.
	            if (null != model.faceTextures && -1 != model.faceTextures[index]) {
	               if (!CollisionMap.lowMemory) {
	                  // flatMapped models take texture space from fixed slots 0,1,3 of
	                  // ModelData.vertexX/Y/Z. Otherwise each face uses its own vertices.
	                  if (model.flatMapped) {
	                     SoftwareRasterizer3D.drawPolygonC(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorsA[index], model.faceColorsB[index], model.faceColorsC[index], ModelData.vertexX[0], ModelData.vertexX[1], ModelData.vertexX[3], ModelData.vertexY[0], ModelData.vertexY[1], ModelData.vertexY[3], ModelData.vertexZ[0], ModelData.vertexZ[1], ModelData.vertexZ[3], model.faceTextures[index]);
	                  } else {
	                     SoftwareRasterizer3D.drawPolygonC(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorsA[index], model.faceColorsB[index], model.faceColorsC[index], ModelData.vertexX[vertexA], ModelData.vertexX[vertexB], ModelData.vertexX[vertexC], ModelData.vertexY[vertexA], ModelData.vertexY[vertexB], ModelData.vertexY[vertexC], ModelData.vertexZ[vertexA], ModelData.vertexZ[vertexB], ModelData.vertexZ[vertexC], model.faceTextures[index]);
	                  }
	               } else {
	                  int averageColor = SoftwareRasterizer3D.state.textureLoader.getAverageColor(model.faceTextures[index], 2020749958);
	                  SoftwareRasterizer3D.drawFlatA(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, CollisionMap.blendColor(averageColor, model.faceColorsA[index]), CollisionMap.blendColor(averageColor, model.faceColorsB[index]), CollisionMap.blendColor(averageColor, model.faceColorsC[index]));
	               }
	            } else if (model.faceColorsA[index] != 12345678) {
	               // Reached for untextured faces only. The 12345678 test on faceColorsA skips
	               // drawing that face.
	               SoftwareRasterizer3D.drawFlatA(yA, yB, yC, xA, xB, xC, depthA, depthB, depthC, model.faceColorsA[index], model.faceColorsB[index], model.faceColorsC[index]);
	            }
	         }
	      }

	   }
	 abstract void drawObject(Entity renderable, int orientation, int x, int y, int z, long hash);

	 /**
	  * RSProjection entry point. It casts the renderable to Entity, which throws
	  * ClassCastException for any other RSRenderable, and forwards all arguments unchanged.
	  */
	 @Override
	public void draw(RSRenderable renderable, int orientation, int x, int y, int z, long hash) {
		 this.drawModel((Entity) renderable, orientation, x, y, z, hash);
		
	}
}
