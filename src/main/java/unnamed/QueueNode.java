package unnamed;

/**
 * Slot of an IndexedPriorityQueue: the element it holds and, in hashKey, its own heap index.
 */
public class QueueNode {
	Object target;
	int hashKey;

	QueueNode(Object target, int index) {
		this.target = target;
		// The heap index is stored multiplied by 2119700205.
		this.hashKey = index * 2119700205;
	}
}
