package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every node of a NodeHashTable2 bucket by bucket. It keeps its own position, so it does not
 * disturb the table's firstNode/nextNode cursor.
 */
public class RuneLiteIterableNodeHashTable implements Iterator {
	final NodeHashTable2 table;
	int bucketIndex;
	LinkedNode nextNode;

	RuneLiteIterableNodeHashTable(NodeHashTable2 table) {
		this.table = table;
		this.bucketIndex = 0;
		// Starts at bucket 0's first node, and advance skips the empty buckets. At least one
		// bucket must exist.
		this.nextNode = table.buckets[0].next;
		this.advance();
	}

	/**
	 * Moves nextNode past bucket sentinels, to the next stored node or to null when every bucket
	 * has been walked.
	 */
	void advance() {
		// A node equal to its bucket's sentinel means that bucket is used up.
		while (this.nextNode == this.table.buckets[this.bucketIndex]) {
			if (++this.bucketIndex >= this.table.bucketCount) {
				this.nextNode = null;
				return;
			}

			this.nextNode = this.table.buckets[this.bucketIndex].next;
		}
	}

	@Override
	public boolean hasNext() {
		return this.nextNode != null;
	}

	@Override
	public Object next() {
		if (this.nextNode == null) {
			throw new NoSuchElementException();
		}

		LinkedNode node = this.nextNode;
		// The next node is taken before returning, so the returned node may then be removed.
		this.nextNode = node.next;
		this.advance();
		return node;
	}
}
