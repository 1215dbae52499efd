package unnamed;

/**
 * The base of the friend list comparators that chain to the next comparator on a tie.
 */
public abstract class SortableBase extends ComparatorChain {
}
