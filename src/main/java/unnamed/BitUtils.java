package unnamed;

/**
 * Reads fields out of packed scene entity tags and the click mask of a component.
 */
public class BitUtils {

	public static int getTagX(long tag) {
		// Delegates to Entity.getLowBits.
		return Entity.getLowBits(tag);
	}

	static int getWidgetClickMask(ScriptContext2 widget, int dummy) {
		return Entity.getWidgetClickMask(widget, dummy);
	}
}
