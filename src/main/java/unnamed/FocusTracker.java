package unnamed;

/**
 * Which interface component holds the keyboard focus, if any.
 */
public class FocusTracker {
	ScriptContext2 focused;

	void focus(ScriptContext2 component, byte dummy) {
		this.focused = component;
	}

	ScriptContext2 getFocused(int dummy) {
		return this.focused;
	}

	void clear(int dummy) {
		this.focused = null;
	}
}
