/*
 * Carries the data for one script run, namely its arguments, the source and drag-target widgets,
 * mouse position, op, key codes and a state value, and passes itself to the client's
 * runScriptEvent when run is called. Int fields are stored multiplied by constants, and each
 * getter multiplies back, so values have to be written through the setters. Static helpers find an
 * Indexed entry by its slot value.
 */
package unnamed;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSScriptEvent;

public class ScriptEvent extends LinkedNode implements RSScriptEvent {

	boolean enabled = false;
	Object[] arguments;

	int typedKeyChar;
	int mouseX;
	ScriptContext2 source;
	int op;
	int mouseY;
	ScriptContext2 dragTarget;
	int typedKeyCode;
	int flagsB;
	String opbase;
	int flagsC;
	/**
	 * Starts at a stored value; most state setters store value times -1843075711, while setFlagsA
	 * uses 478876716.
	 */
	int state = 1660166732;

	public void setArgsA(Object[] args) {
		this.arguments = args;
	}

	public void setArgsChecked(Object[] args, int check) {
		try {
			this.arguments = args;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dw.ab(" + ')');
		}
	}

	public void setFlagsA(int value) {
		this.state = 478876716 * value;
	}

	public void setFlagsB(int value) {
		this.state = -1843075711 * value;
	}

	public void setArgsB(Object[] args) {
		this.arguments = args;
	}

	public void setSourceChecked(ScriptContext2 widget, int check) {
		try {
			this.source = widget;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dw.at(" + ')');
		}
	}

	public void setArgsC(Object[] args) {
		this.arguments = args;
	}

	public void setStateChecked(int value, byte check) {
		try {
			this.state = -1843075711 * value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dw.aw(" + ')');
		}
	}

	public void setStateA(int value) {
		this.state = -1843075711 * value;
	}

	public void setSourceA(ScriptContext2 widget) {
		this.source = widget;
	}

	/**
	 * Linear scan that returns the first entry whose getSlotValue equals id, or null when none
	 * match or the array is empty. A check of 1334861409 throws on the first element. A null array
	 * or element also throws and is wrapped.
	 */
	public static Indexed findArgById(Indexed[] entries, int id, int check) {
		try {
			Indexed[] list = entries;

			for (int index = 0; index < list.length; ++index) {
				if (check == 1334861409) {
					throw new IllegalStateException();
				}

				Indexed entry = list[index];
				if (id == entry.getSlotValue(97888990)) {
					if (check == 1334861409) {
						throw new IllegalStateException();
					}

					return entry;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dw.ab(" + ')');
		}
	}

	public void run() {
		((RSClient) NpcOverrideData.clientInstance).runScriptEvent(this);
	}

	@Override
	public Object[] getArguments() {
		return this.arguments;
	}

	@Override
	public void setArguments(Object[] args) {
		this.arguments = args;
	}

	public Widget getSource() {
		return this.source;
	}

	/**
	 * Returns this so calls can be chained. A Widget that is not a ScriptContext2 makes the cast
	 * throw ClassCastException.
	 */
	public RSScriptEvent setSource(Widget widget) {
		this.source = (ScriptContext2) widget;
		return this;
	}

	public int getMouseX() {
		return this.mouseX * 134496555;
	}

	public void setMouseX(int value) {
		this.mouseX = value * 1931376003;
	}

	public int getMouseY() {
		return this.mouseY * -1267852601;
	}

	public void setMouseY(int value) {
		this.mouseY = value * -1170176265;
	}

	public int getOp() {
		return this.op * -1344300465;
	}

	public RSScriptEvent setOp(int value) {
		this.op = value * 311770287;
		return this;
	}

	public RSScriptEvent setDragTarget(Widget widget) {
		this.dragTarget = (ScriptContext2) widget;
		return this;
	}

	public int getTypedKeyCode() {
		return this.typedKeyCode * 1436251743;
	}

	public int getTypedKeyChar() {
		return this.typedKeyChar * 1895655617;
	}

	public String getOpbase() {
		return this.opbase;
	}

	/**
	 * Passes 0 as check, which never matches the throwing value.
	 */
	public static Indexed findType(Indexed[] entries, int id, int check) {
		return findArgById(entries, id, 0);
	}

	public static Indexed lookupDefinition(Indexed[] entries, int id, int check) {
		return findArgById(entries, id, 0);
	}
}
