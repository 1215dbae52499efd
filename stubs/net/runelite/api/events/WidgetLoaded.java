/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

/** Posted when an interface group is loaded. */
public class WidgetLoaded {
	private int groupId;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
}
