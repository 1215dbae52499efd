package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SharedStateHolder {
	public static Object sharedState;
}
