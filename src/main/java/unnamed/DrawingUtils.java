package unnamed;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSUser;

/**
 * An entry of a user list (friend, ignored user, chat channel member): its current and previous
 * names, and the order that the lists sort their entries in.
 */
public abstract class DrawingUtils implements Comparable, RSUser, Nameable {
	/**
	 * Never null once setUsernames has run; getName still checks for an entry that has not been
	 * set up.
	 */
	Username username;
	Username previousUsername;

	DrawingUtils() {
	}

	public Username getUsername(int dummy) {
		return this.username;
	}

	public Username getPreviousUsername(int dummy) {
		return this.previousUsername;
	}

	@Override
	public String getName() {
		return this.username == null ? null : this.username.getName();
	}

	void setUsernames(Username username, Username previousUsername, int dummy) {
		// Refused here because every comparison reads username.
		if (username == null) {
			throw new NullPointerException();
		}

		this.username = username;
		this.previousUsername = previousUsername;
	}

	/**
	 * Called when the list has taken this entry's previous name away.
	 */
	void onPrevNameChanged(int dummy) {
	}

	/**
	 * Orders entries by their name keys. Subclasses order by their own state.
	 */
	public int compareFriendAt(DrawingUtils other, int dummy) {
		// Every compare method and compareTo go through compareWith to here, so an override of
		// this one changes the order everywhere.
		return this.username.compareKeys(other.username, 0);
	}

	public int compareWith(DrawingUtils other, int dummy) {
		return this.compareFriendAt(other, dummy);
	}

	public int compareFriend(DrawingUtils other) {
		return this.compareWith(other, 0);
	}

	public int compareFriendAlt(DrawingUtils other) {
		return this.compareWith(other, 0);
	}

	public int compareFriendReverse(DrawingUtils other) {
		return this.compareWith(other, 0);
	}

	public int compareTwo(DrawingUtils other) {
		return this.compareWith(other, 0);
	}

	public int compareThree(DrawingUtils other) {
		return this.compareWith(other, 0);
	}

	public int compareSix(DrawingUtils other) {
		return this.compareWith(other, 0);
	}

	@Override
	public int compareTo(Object other) {
		// Anything other than a DrawingUtils throws ClassCastException.
		return this.compareWith((DrawingUtils) other, 0);
	}

	/**
	 * Picks the widget up for dragging, held at the given offset from the mouse.
	 */
	static void drawAt(ScriptContext2 widget, int x, int y, byte dummy) {
		client.draggedWidget = widget;
		client.dragOffsetX = x * 481967101;
		client.dragOffsetY = y * -199403429;
		client.isDragging = true;
	}
}
