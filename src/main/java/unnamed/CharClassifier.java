package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class CharClassifier {
	/**
	 * Both stay null until another class assigns them.
	 */
	public static Object DIRECTION;
	public static Object POSITION;
}
