package unnamed;

/**
 * A frame of an animation set, decoded against the set's skeleton.
 */
public class AnimationFrame extends Animation2 {
	public boolean active;

	AnimationFrame(byte[] data, SceneRenderer2 skeleton) {
		super(data, skeleton);
		// The flag is copied once here; later changes to showing do not reach it.
		this.active = this.showing;
	}
}
