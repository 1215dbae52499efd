/*
 * A node in a scene tile's linked list that holds a location's or ground item's id, quantity,
 * flags and cycles; update only sets flags, and remove unlinks the node.
 */
package unnamed;

/**
 * A location or ground item node in a scene tile's list.
 */
public class LocNode extends LinkedNode {
	public int endCycle;
	public int id;
	public int info;
	public int key;
	public int locType;
	public int ownerType;
	public int packedId;
	public boolean privateDrop;
	public int quantity;
	public int startCycle;
	public int flags;
	public PlayerCompositionOverride extra;

	PlayerCompositionOverride getExtra(int dummy) {
		return this.extra;
	}

	void setExtra(PlayerCompositionOverride extra, int dummy) {
		this.extra = extra;
	}

	void quantityChanged(int quantity) {
	}

	void setQuantity(int quantity, byte dummy) {
		// The hook runs before the field is written, so an override still reads the old quantity.
		this.quantityChanged(quantity);
		this.quantity = quantity * -1411693431;
	}

	void setFlags(int flags, byte dummy) {
		this.flags = flags;
	}

	void update(int flags, byte dummy) {
		this.setFlags(flags, dummy);
	}

	void remove(int dummy) {
		this.unlink();
	}
}
