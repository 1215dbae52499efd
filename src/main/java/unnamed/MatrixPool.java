package unnamed;

/**
 * Hands out pooled matrices, and projects the mouse ray onto a horizontal plane.
 */
public class MatrixPool {
	static Matrix4 createMatrix(int dummy) {
		return PcmMidiStream.acquireMatrix(dummy);
	}

	static Vector3 projectVector(int planeY, int originX, int originY, int originZ, int dummy) {
		// dummy is not passed on; planeY and the origin go through unchanged.
		return PackedRecordBuffer.intersectRayPlane(planeY, originX, originY, originZ);
	}
}
