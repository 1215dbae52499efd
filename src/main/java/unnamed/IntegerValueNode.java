/*
 * Holds one int in a list node. The RSIntegerNode getter reads it, and setValue can overwrite it
 * later.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerValueNode extends LinkedNode implements RSIntegerNode {
	public IntegerValueNode(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int value;
}
