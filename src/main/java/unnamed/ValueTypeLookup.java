package unnamed;

/**
 * Finds value types by id.
 */
public class ValueTypeLookup {

	/**
	 * Passes the id through unchanged to ValueTypes.forId, so the result is null when no value
	 * type matches.
	 */
	static ValueType forId(int id, int dummy) {
		// The dummy argument goes along as it is and plays no part in the match.
		return ValueTypes.forId(id, dummy);
	}
}
