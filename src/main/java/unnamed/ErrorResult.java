package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ErrorResult {
	public static Object focusedActor;
	public static Position localPosition;
	public static Object logo;
}
