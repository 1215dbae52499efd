package unnamed;

/**
 * Finds the value type of a type id.
 */
public class ValueTypes {

	/**
	 * A linear scan over every value type; the first match wins, so a duplicate id finds the
	 * earlier entry in allValues.
	 */
	static ValueType forId(int id, int dummy) {
		for (ValueType type : ValueType.allValues()) {
			// The scaled typeId is what gets compared, so id must be given in that same form, not
			// as the plain typeId.
			if (type.typeId * 1580811799 == id) {
				return type;
			}
		}
		// Reached when no value type matches; callers get null and must check it.
		return null;
	}
}
