package unnamed;

/**
 * An immutable pair under the name some callers use: the pair that Position holds.
 */
public class ObjectPair extends Position {

	/**
	 * Both values pass straight to Position; this class holds nothing itself.
	 */
	public ObjectPair(Object first, Object second) {
		super(first, second);
	}
}
