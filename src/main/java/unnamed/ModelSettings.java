package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that scripts set on a component's model: one value, values by slot, and values by variant.
 */
public class ModelSettings {
	/**
	 * -1 until a value is set.
	 */
	public int value = -1;
	public Map<Integer, Integer> slotValues = new HashMap<>();
	public Map<Integer, Integer> variantValues = new HashMap<>();

	public void setValue(int value, byte dummy) {
		this.value = value;
	}

	public void setPair(int slot, int value, int dummy) {
		// A later value for the same slot replaces the earlier one; the last argument is not used.
		this.slotValues.put(slot, value);
	}

	public void setTriple(int variant, int value, int dummy) {
		this.variantValues.put(variant, value);
	}
}
