package unnamed;

/**
 * An interface component that a script creates at run time as a child of another component.
 */
public class ChatLine extends ScriptContext2 {
	public int argument;
	public int baseId;
	public int cost;
	/** The listener that scripts run with ops 1927 and 2927 (set by op 1408). */
	public Object[] eventArguments;
	public int fallbackCount;
	public ModelSettings handler;
	public boolean isSecure;
	public int level;
	public String[][] messagesByIndex;
	public int mode;
	public Object names;
	public int originX;
	public int originY;
	public String prefix;
	public int replyIndex;
	public int scale;
	public String sender;
	public int slotCount;
	public int tag;
	public int visibility;

	public ChatLine() {
	}

	/**
	 * A copy of the template component, standing at the given index among its parent's children.
	 * Arrays are copied so that the copy can be changed without changing the template.
	 */
	public ChatLine(ChatLine template, int index) {
		try {
			// Walks up from ChatLine to Object, so inherited fields are copied too.
			for (Class<?> type = ChatLine.class; type != Object.class; type = type.getSuperclass()) {
				for (java.lang.reflect.Field field : type.getDeclaredFields()) {
					// Static fields are shared by all instances and are left alone.
					if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					field.setAccessible(true);
					Object value = field.get(template);
					// Arrays are copied one level deep: the inner arrays of messagesByIndex are
					// still shared with the template, and so are non-array objects.
					if (value != null && value.getClass().isArray()) {
						int length = java.lang.reflect.Array.getLength(value);
						Object copy = java.lang.reflect.Array.newInstance(value.getClass().getComponentType(), length);
						System.arraycopy(value, 0, copy, 0, length);
						value = copy;
					}
					field.set(this, value);
				}
			}
		} catch (IllegalAccessException e) {
			// An access failure leaves the copy half filled, so it is not returned.
			throw new IllegalStateException(e);
		}
		// Set after the copy, so the template's index does not carry over.
		this.index = -1142440705 * index;
	}
}
