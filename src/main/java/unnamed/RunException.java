package unnamed;

import net.runelite.rs.api.RSRunException;

/**
 * A runtime failure carried up the call chain, with the location tag of each method that it
 * passed through appended to its message. The original throwable is its parent.
 */
public class RunException extends RuntimeException implements RSRunException {
	Throwable parent;
	String tags;

	RunException(Throwable parent, String tag) {
		this.parent = parent;
		this.tags = tag;
	}

	public static RunException wrap(RuntimeException e, String tag) {
		return ExceptionWrapper.wrap(e, tag);
	}

	@Override
	public Throwable getParent() {
		return parent;
	}

	@Override
	public String getMessage() {
		// With no parent the message is the tags alone; otherwise it is the tags, a bar and the
		// parent's toString.
		return tags + (parent == null ? "" : " | " + parent);
	}
}
