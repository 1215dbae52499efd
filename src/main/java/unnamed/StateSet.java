package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class StateSet {
	/**
	 * Static with no initializer, so null until an archive is stored.
	 */
	public static Archive stateOption;
}
