package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Palette2 {
	public static Object sceneHandle;
}
