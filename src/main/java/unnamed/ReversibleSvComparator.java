package unnamed;

/**
 * The username comparator under the name one sort opcode uses.
 */
public class ReversibleSvComparator extends ReversibleUserComparator {
	/**
	 * reversed goes straight to the username comparator.
	 */
	public ReversibleSvComparator(boolean reversed) {
		super(reversed);
	}
}
