package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class FaceInfo {
	/**
	 * Plain fields that nothing checks. A new one has all values 0 and flatMapped false.
	 */
	public int color0;
	public int color1;
	public int color2;
	public int color3;
	public boolean flatMapped;
	public int textureId;
}
