package unnamed;

/**
 * A skeleton that also keeps its id as the animation loader reads it.
 */
public class SceneRenderer2 extends Skeleton {
	public int id;

	SceneRenderer2(int id, byte[] data) {
		super(id, data);
		// Copies the id that the Skeleton constructor stored, so both fields hold the same value.
		this.id = this.skeletonId;
	}
}
