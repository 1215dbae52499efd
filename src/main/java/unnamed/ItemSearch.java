package unnamed;

/**
 * Entry point of the item search used by the exchange interface.
 */
public class ItemSearch {

	/**
	 * Forwards all arguments to SectionType.searchItems; nothing is checked here.
	 */
	public static void searchItems(String query, boolean exactMatch, int check) {
		SectionType.searchItems(query, exactMatch, check);
	}
}
