/*
 * Wraps one object reference, set at construction, in a list node so RSObjectNode can return it.
 */
package unnamed;

import net.runelite.rs.api.RSObjectNode;

public class ObjectValueNode extends LinkedNode implements RSObjectNode {
	public final Object value;

	public ObjectValueNode(Object value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return this.value;
	}
}
