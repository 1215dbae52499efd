package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class FilterSet {
	/**
	 * Null until assigned.
	 */
	public static Archive filterOption;
}
