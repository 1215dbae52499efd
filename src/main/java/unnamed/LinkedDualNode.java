/*
 * A list node with previous and next links and a long hashKey, which can remove itself from a
 * doubly linked list. unlinkDual and the three unlink methods all run the same splice.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class LinkedDualNode extends LinkedNode implements RSDualNode {
	public LinkedDualNode previousNode;

	/**
	 * Joins the two neighbours to each other and then clears both links, so a second call does
	 * nothing. A node that has a next link must also have a previous one.
	 */
	public void unlinkFromList() {
		if(this.nextNode != null) {
			this.nextNode.previousNode = this.previousNode;
			this.previousNode.nextNode = this.nextNode;
			this.previousNode = null;
			this.nextNode = null;
		}

	}

	public void unlinkFromListAlt() {
		if(this.nextNode != null) {
			this.nextNode.previousNode = this.previousNode;
			this.previousNode.nextNode = this.nextNode;
			this.previousNode = null;
			this.nextNode = null;
		}

	}

	public void unlinkFromListCopy() {
		if(this.nextNode != null) {
			this.nextNode.previousNode = this.previousNode;
			this.previousNode.nextNode = this.nextNode;
			this.previousNode = null;
			this.nextNode = null;
		}

	}

	@Override
	public RSDualNode previousDual() {
		return this.previousNode;
	}

	@Override
	public void unlinkDual() {
		this.unlinkFromList();
	}

	public long hashKey;
	public LinkedDualNode nextNode;

}
