package unnamed;

/**
 * A 3D model ready to be drawn; the same model as ModelData under the name the entities use.
 */
public class ModelData2 extends ModelData {
	public int height;
	public int modelHeight;
}
