package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SceneRenderer2 {
	public int id;
}
