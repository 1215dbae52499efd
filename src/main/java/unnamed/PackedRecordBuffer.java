/*
 * Keeps a static stack of packed long entries and a screen-to-world projection built around the
 * anchorX/anchorY position. Entries are built with packEntry, pushed at the scaled stackSize, read
 * back through bit-field getters, and dropped by the reset methods, which zero stackSize and clear
 * isActive. projectAndStoreBounds unprojects the anchor to a near and a far point, publishes their
 * midpoint and half-extents into static fields of other classes, and leaves the normalized
 * near-to-far direction in workVector. intersectRayPlane reads that vector, so it should run after
 * a projection pass. Smaller helpers load cached definitions, swap a loader and join entry names.
 */
package unnamed;

import net.runelite.rs.api.RSViewportMouse;

public class PackedRecordBuffer
	implements RSViewportMouse {
	public static final int STATE_IDLE = 0;

	public static int anchorX;
	public static int anchorY;
	/**
	 * Shared scratch direction, rewritten by each projection pass and read by intersectRayPlane.
	 */
	static Vector3 workVector;
	public static final int TICK_LIMIT = 55;
	public static final int MODE_THREE = 2;
	public static final int MODE_TWO = 2;
	public static boolean isActive = false;
	/**
	 * Once true, both projection methods return at once, so a pass runs once per reset of this
	 * flag.
	 */
	public static boolean projectionDone;
	public static final int MODE_ONE = 1;
	/**
	 * Kept in a scaled form: every reader multiplies it by the same constant, and the push methods
	 * add the matching step before writing.
	 */
	public static int stackSize;
	public static long[] packedStack;
	public static long[] values;

	static CacheArchive cacheHandle;

	static {
		anchorY = 0;
		anchorX = 0;
		projectionDone = false;
		workVector = new Vector3();
		stackSize = 0;
		// Fixed capacity with no bounds check in the push methods, so a push whose index passes
		// the end throws ArrayIndexOutOfBoundsException.
		packedStack = new long[1000];
	}

	public static int entryType(int index) {
		return Entity.getLowBits(packedStack[index]);
	}

	public static int getStackSize() {
		return stackSize * -1733465581;
	}

	public static int entryKind(int index) {
		return Entity.getLowBits(packedStack[index]);
	}

	public static int entrySubtype(int index) {
		return Entity.getLowBits(packedStack[index]);
	}

	/**
	 * The A pair rotates by pitch and the B pair by yaw, both as 16.16 fixed-point factors, since
	 * every hand-written product is shifted right by 16.
	 */
	static final void projectAndStoreBounds(int angleSinA, int angleCosA, int angleSinB, int angleCosB) {
		if (!projectionDone) {
			int sinA = angleSinA;
			int cosA = angleCosA;
			int sinB = angleSinB;
			int cosB = angleCosB;
			// The near point sits at depth 50 and the far point at the depth from getFrameTicks;
			// the anchor's offset is scaled by depth over getPixelCountG, so both points lie on
			// one view ray.
			int nearDepth = 50;
			int farDepth = ModelRenderer.getFrameTicks();
			int nearX = (anchorY * 1945847785 - SoftwareRasterizer3D.getClipX()) * nearDepth / SoftwareRasterizer3D.getPixelCountG();
			int nearY = (anchorX * 1332217981 - SoftwareRasterizer3D.getViewHeight()) * nearDepth / SoftwareRasterizer3D.getPixelCountG();
			int farX = (anchorY * 1945847785 - SoftwareRasterizer3D.getClipX()) * farDepth / SoftwareRasterizer3D.getPixelCountG();
			int farY = (anchorX * 1332217981 - SoftwareRasterizer3D.getViewHeight()) * farDepth / SoftwareRasterizer3D.getPixelCountG();
			// Addition binds tighter than the shift, so the sum is shifted; with cosA at 65536 and
			// sinA at 0 this yields nearY unchanged.
			int nearPitchYTemp = sinA * nearDepth + nearY * cosA >> 16;
			int nearPitchZ = CameraMath.rotatePitchDepth(nearY, nearDepth, cosA, sinA, 1793118616);
			int nearPitchY = nearPitchYTemp;
			int farPitchYTemp = ProjectionMath.rotatePitchHeight(farY, farDepth, cosA, sinA, (short) 321);
			int farPitchZ = farDepth * cosA - sinA * farY >> 16;
			int farPitchY = farPitchYTemp;
			int nearWorldXTemp = ScreenProjection.rotateYawX(nearX, nearPitchZ, cosB, sinB, (byte) 104);
			int nearWorldZ = ConfigLoader.interpolate(nearX, nearPitchZ, cosB, sinB, -1457246670);
			int nearWorldX = nearWorldXTemp;
			int farWorldXTemp = ScreenProjection.rotateYawX(farX, farPitchZ, cosB, sinB, (byte) 127);
			int farWorldZ = ConfigLoader.interpolate(farX, farPitchZ, cosB, sinB, -1381740667);
			int farWorldX = farWorldXTemp;
			// Midpoints and half-differences use integer division, which truncates toward zero, so
			// an odd span of 7 gives a half-extent of 3.
			SceneViewport.centerX = -2112478785 * ((farWorldX + nearWorldX) / 2);
			Bounds.scratchX = (nearPitchY + farPitchY) / 2 * 2017104859;
			ConfigLoader.cursor = (nearWorldZ + farWorldZ) / 2 * 961361115;
			BoundsState.instanceCount = (farWorldX - nearWorldX) / 2 * -1261032393;
			MusicPatchNode.logLevel = -18194249 * ((farPitchY - nearPitchY) / 2);
			BoundsCache.lastUpdate = (farWorldZ - nearWorldZ) / 2 * 477861179;
			// The absolute half-extents are taken from the stored values, so these lines must stay
			// after the three assignments above.
			ExtentTracker.absHalfWidth = Math.abs(BoundsState.instanceCount * -140162681) * -1926201393;
			client.absHalfDepth = Math.abs(MusicPatchNode.logLevel * 43154695) * -886522853;
			ExtentCache.absHalfHeight = Math.abs(1780120563 * BoundsCache.lastUpdate) * 1466925713;
			workVector.set(farWorldX - nearWorldX, farPitchY - nearPitchY, farWorldZ - nearWorldZ, 1845462882);
			// Normalizing keeps only the direction; intersectRayPlane scales it by its own
			// distance.
			workVector.normalize(-227328486);
			projectionDone = true;
		}
	}

	public static int entryClass(int index) {
		return Entity.getLowBits(packedStack[index]);
	}

	static final int getAnchorY() {
		return anchorY * 1945847785;
	}

	static final void pushPacked(long value) {
		// The scaled counter is advanced first, so the value lands one slot below the new count
		// and never overwrites the previous top.
		packedStack[(stackSize += 1831661595) * -1733465581 - 1] = value;
	}

	static final void pushEntry(long value) {
		packedStack[(stackSize += 1831661595) * -1733465581 - 1] = value;
	}

	public static int getSubIndex(int index) {
		// Bits 7 to 13, the secondary field in packEntry's layout; the 0x7f mask gives a range of
		// 0 to 127.
		return (int) (packedStack[index] >>> 7 & 0x7fL);
	}

	public static int getSubOffset(int index) {
		return (int) (packedStack[index] >>> 7 & 0x7fL);
	}

	public static int getSubKind(int index) {
		return (int) (packedStack[index] >>> 7 & 0x7fL);
	}

	public static int getSubLevel(int index) {
		return (int) (packedStack[index] >>> 7 & 0x7fL);
	}

	public static int getSubCode(int index) {
		return (int) (packedStack[index] >>> 7 & 0x7fL);
	}

	public static int getStackCount() {
		return stackSize * -1733465581;
	}

	public static final void clearStack() {
		// Only the counter is zeroed; old longs stay in the array until later pushes overwrite
		// them.
		isActive = false;
		stackSize = 0;
	}

	/**
	 * Returns false as soon as all three x or all three y values lie on one side of the anchor
	 * window widened by margin, and true otherwise. For example, if the window's largest x is 110
	 * and the x values are 120, 130 and 140, it returns false.
	 */
	static final boolean isOutsideRange(int x0, int x1, int x2, int y0, int y1, int y2, int margin) {
		int maxX = anchorX * 1332217981 + margin;
		if (maxX < x0 && maxX < x1 && maxX < x2) {
			return false;
		} else {
			int minX = 1332217981 * anchorX - margin;
			if (minX > x0 && minX > x1 && minX > x2) {
				return false;
			} else {
				int maxY = margin + 1945847785 * anchorY;
				if (maxY < y0 && maxY < y1 && maxY < y2) {
					return false;
				} else {
					int minY = 1945847785 * anchorY - margin;
					if (minY > y0 && minY > y1 && minY > y2) {
						return false;
					} else {
						return true;
					}
				}
			}
		}
	}

	public static int entryCategory(int index) {
		return Entity.getLowBits(packedStack[index]);
	}

	public static final void resetFlags() {
		isActive = false;
		stackSize = 0;
	}

	public static final void clearFlags() {
		isActive = false;
		stackSize = 0;
	}

	static String describeEntries(int check) {
		try {
			StringBuilder builder = new StringBuilder();
			NamedEntry[] entries = NamedEntry.values;
			for (int index = 0; index < entries.length; index++) {
				// The check sits inside the loop, so when NamedEntry.values is empty the argument
				// is never tested.
				if (check != -711791942) {
					throw new IllegalStateException();
				}
				builder.append(entries[index].name);
				builder.append(", ");
			}
			String joined = builder.toString();
			// strip the trailing separator
			return joined.substring(0, joined.length() - 2);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("jn.at(").append(')').toString());
		}
	}

	// layout: bits 0-6 primary, 7-13 secondary, 14-15 tier, 16 flag, 17-48 payload, 49-59 extra
	public static long packEntry(int primary, int secondary, int tier, boolean flag, int payload, int extra) {
		// Each field is masked before shifting, so out-of-range inputs wrap instead of spilling
		// into a neighbour. For example, primary 5, secondary 3, tier 1 and flag true with zero
		// payload and extra give 5 + 384 + 16384 + 65536 = 82309.
		long packed = (long) (primary & 127) << 0 | (long) (secondary & 127) << 7 | (long) (tier & 3) << 14 | ((long) payload & 4294967295L) << 17 | ((long) extra & 2047L) << 49;
		if (flag) {
			// The flag takes bit 16, the one bit the masked fields leave free.
			packed |= 65536L;
		}

		return packed;
	}

	static final int readAnchorY() {
		return anchorY * 1945847785;
	}

	public static int unpackPrimary(long packed) {
		return (int) (packed >>> 0 & 127L);
	}

	public static int unpackPrimaryCopy(long packed) {
		return (int) (packed >>> 0 & 127L);
	}

	public static int unpackLowBits(long packed) {
		return (int) (packed >>> 0 & 127L);
	}

	static final int fetchAnchorY() {
		return anchorY * 1945847785;
	}

	/**
	 * This follows the same steps and constants as projectAndStoreBounds, and it is
	 * guarded by the same projectionDone flag.
	 */
	static final void projectAndStoreBoundsAlt(int angleSinA, int angleCosA, int angleSinB, int angleCosB) {
		// Publishes the same results to the same fields as projectAndStoreBounds; only the
		// trailing arguments of the helper calls differ.
		if (!projectionDone) {
			int sinA = angleSinA;
			int cosA = angleCosA;
			int sinB = angleSinB;
			int cosB = angleCosB;
			int nearDepth = 50;
			int farDepth = ModelRenderer.getFrameTicks();
			int nearX = (anchorY * 1945847785 - SoftwareRasterizer3D.getClipX()) * nearDepth / SoftwareRasterizer3D.getPixelCountG();
			int nearY = (anchorX * 1332217981 - SoftwareRasterizer3D.getViewHeight()) * nearDepth / SoftwareRasterizer3D.getPixelCountG();
			int farX = (anchorY * 1945847785 - SoftwareRasterizer3D.getClipX()) * farDepth / SoftwareRasterizer3D.getPixelCountG();
			int farY = (anchorX * 1332217981 - SoftwareRasterizer3D.getViewHeight()) * farDepth / SoftwareRasterizer3D.getPixelCountG();
			int nearPitchYTemp = sinA * nearDepth + nearY * cosA >> 16;
			int nearPitchZ = CameraMath.rotatePitchDepth(nearY, nearDepth, cosA, sinA, 1793118616);
			int nearPitchY = nearPitchYTemp;
			int farPitchYTemp = ProjectionMath.rotatePitchHeight(farY, farDepth, cosA, sinA, (short) 321);
			int farPitchZ = farDepth * cosA - sinA * farY >> 16;
			int farPitchY = farPitchYTemp;
			int nearWorldXTemp = ScreenProjection.rotateYawX(nearX, nearPitchZ, cosB, sinB, (byte) 93);
			int nearWorldZ = ConfigLoader.interpolate(nearX, nearPitchZ, cosB, sinB, -1620561508);
			int nearWorldX = nearWorldXTemp;
			int farWorldXTemp = ScreenProjection.rotateYawX(farX, farPitchZ, cosB, sinB, (byte) 49);
			int farWorldZ = ConfigLoader.interpolate(farX, farPitchZ, cosB, sinB, -1434678223);
			int farWorldX = farWorldXTemp;
			SceneViewport.centerX = -2112478785 * ((farWorldX + nearWorldX) / 2);
			Bounds.scratchX = (nearPitchY + farPitchY) / 2 * 2017104859;
			ConfigLoader.cursor = (nearWorldZ + farWorldZ) / 2 * 961361115;
			BoundsState.instanceCount = (farWorldX - nearWorldX) / 2 * -1261032393;
			MusicPatchNode.logLevel = -18194249 * ((farPitchY - nearPitchY) / 2);
			BoundsCache.lastUpdate = (farWorldZ - nearWorldZ) / 2 * 477861179;
			ExtentTracker.absHalfWidth = Math.abs(BoundsState.instanceCount * -140162681) * -1926201393;
			client.absHalfDepth = Math.abs(MusicPatchNode.logLevel * 43154695) * -886522853;
			ExtentCache.absHalfHeight = Math.abs(1780120563 * BoundsCache.lastUpdate) * 1466925713;
			workVector.set(farWorldX - nearWorldX, farPitchY - nearPitchY, farWorldZ - nearWorldZ, 600422423);
			workVector.normalize(-227328486);
			projectionDone = true;
		}
	}

	public static final void resetStack() {
		isActive = false;
		stackSize = 0;
	}

	public static final void resetState() {
		isActive = false;
		stackSize = 0;
	}

	PackedRecordBuffer() throws Throwable {
		// Always throws, so the class is used only through its static members.
		throw new Error();
	}

	static final int peekAnchorY() {
		return anchorY * 1945847785;
	}

	public static SpotAnimationDefinition loadDefinition(int id, int check) {
		try {
			SpotAnimationDefinition definition = (SpotAnimationDefinition) SpotAnimationDefinition.definitionCache.get(id);
			if (null != definition) {
				// On a cache hit the call throws unless check is below this constant, so callers
				// must pass a value under it.
				if (check >= -101121799) {
					throw new IllegalStateException();
				}
				return definition;
			} else {
				// Reads the file for id from group 13 of the archive; a null result leaves the new
				// definition with its default fields.
				byte[] data = SpotAnimationDefinition.archive.takeFile(13, id, (byte) 12);
				definition = new SpotAnimationDefinition();
				definition.cacheId = id * 1621015019;
				if (null != data) {
					definition.decodeAll(new PacketBuffer(data), (byte) 100);
				}

				// The definition is cached even when no data was found, so later calls for that id
				// return the default object without asking the archive again.
				SpotAnimationDefinition.definitionCache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("jn.aw(").append(')').toString());
		}
	}

	// intersects the ray along workVector from the origin with the horizontal plane at planeY
	public static final Vector3 intersectRayPlane(int planeY, int originX, int originY, int originZ) {
		float epsilon = 1.0E-5F;
		Vector3 origin = InvManager.obtainVector(originX, originY, originZ, (byte) 30);
		Vector3 planePoint = InvManager.obtainVector(0.0F, planeY, 0.0F, (byte) -16);
		Vector3 normal = InvManager.obtainVector(0.0F, 1.0F, 0.0F, (byte) 98);
		float denominator = normal.dot(workVector, -876648977);
		// A near-zero y component means the ray runs parallel to the plane and never meets it, so
		// null is returned.
		if (Math.abs(denominator) < 1.0E-5F) {
			return null;
		} else {
			Vector3 offset = VectorOps.subtract(origin, planePoint, (byte) 17);
			// This solves for the ray parameter. With origin y 100, planeY 0 and direction y -1,
			// the offset's y is 100 and distance = -100 / -1 = 100.
			float distance = -normal.dot(offset, 1342347490) / denominator;
			// A negative distance puts the plane behind the origin, so null is returned.
			if (distance < 0.0F) {
				return null;
			} else {
				origin.release(-224519009);
				planePoint.release(-224519009);
				normal.release(-224519009);
				offset.release(-224519009);
				// The hit is a pooled copy of the origin moved by distance times the direction.
				Vector3 step = PrefetchManager.scale(workVector, distance, (short) -7601);
				Vector3 hit = RouteStrategyBase.obtainPooled(origin, 760289058);
				hit.add(step, (byte) 14);
				return hit;
			}
		}
	}

	static final boolean isOutsideRangeChecked(int x0, int x1, int x2, int y0, int y1, int y2, int margin) {
		int maxX = anchorX * 1332217981 + margin;
		if (maxX < x0 && maxX < x1 && maxX < x2) {
			return false;
		} else {
			int minX = 1332217981 * anchorX - margin;
			if (minX > x0 && minX > x1 && minX > x2) {
				return false;
			} else {
				int maxY = margin + 1945847785 * anchorY;
				if (maxY < y0 && maxY < y1 && maxY < y2) {
					return false;
				} else {
					int minY = 1945847785 * anchorY - margin;
					if (minY > y0 && minY > y1 && minY > y2) {
						return false;
					} else {
						return true;
					}
				}
			}
		}
	}

	static void setActiveScene(ArchiveLoader loader, byte check) {
		try {
			// A different loader simply replaces the current one; passing the loader already set
			// throws unless check is 0.
			if (FloorOverlayDefinition.loader != loader) {
				FloorOverlayDefinition.loader = loader;
			} else if (check != 0) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, new StringBuilder().append("jn.py(").append(')').toString());
		}
	}

	public static int unpackTier(long packed) {
		return (int) (packed >>> 14 & 3L);
	}

	public static int unpackPayload(long packed) {
		// The 32-bit payload is cast back to int, so a negative payload given to packEntry comes
		// back with its original value.
		return (int) (packed >>> 17 & 4294967295L);
	}

	public static int unpackPayloadCopy(long packed) {
		return (int) (packed >>> 17 & 4294967295L);
	}

	public static int getStackTop() {
		return stackSize * -1733465581;
	}

	static String describeKinds(int dummy) {
		// Ignores its argument and returns PackedValue's description unchanged.
		return PackedValue.describeValues();
	}
}
