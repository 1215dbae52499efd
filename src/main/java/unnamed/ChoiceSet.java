package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChoiceSet {
	/**
	 * Null until some other code assigns it.
	 */
	public static Archive choiceOption;
}
