package unnamed;

/**
 * Finds the value type that reads and writes the values of a type id.
 */
public class ValueCodecRegistry {

	/**
	 * The value type whose id matches, or null when none does; dummy is passed on and never read.
	 */
	public static ValueType lookup(int typeId, int dummy) {
		// Callers must check for null: an id that no value type carries comes back as null from
		// ValueTypes.forId.
		return ValueTypeLookup.forId(typeId, dummy);
	}
}
