package unnamed;

/**
 * Tells whether an interface component shows its active look.
 */
public class WidgetStates {

	/**
	 * True when the component has requirements and all of them are met; it then takes its active
	 * colour, text, picture and sequence.
	 */
	static boolean isActive(ScriptContext2 widget, int dummy) {
		// The count check runs first, so a component with no requirements never reaches
		// OsInfo.checkWidget and is never active.
		return widget.requirementCount * 1887080719 > 0 && OsInfo.checkWidget(widget, 1778534069);
	}
}
