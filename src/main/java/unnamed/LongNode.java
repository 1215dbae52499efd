/*
 * A linked node carrying a long key supplied at construction.
 */
package unnamed;

public class LongNode extends LinkedNode {
	public long key;

	public LongNode(long key) {
		this.key = key;
	}
}
