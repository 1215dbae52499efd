package unnamed;

/**
 * A model's faces, colours and vertices, with the projection buffers that drawing fills.
 */
public class ModelData extends Entity {
	public Object extraData;
	public int[] faceColorsA;
	public int[] faceColorsB;
	public int[] faceColorsC;
	public int[] faceTextures;
	public boolean flatMapped;
	public int[] indicesA;
	public int[] indicesB;
	public int[] indicesC;
	/**
	 * Static: one set of projection buffers serves every model, not one per model.
	 */
	public static int[] projScale;
	public static int[] projX;
	public static int[] projY;
	public static int[] screenDepth;
	public static int[] screenX;
	public static int[] screenY;
	public static int[] screenZ;
	public static int[] vertexX;
	public static int[] vertexY;
	public static int[] vertexZ;
}
