/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api;

/** Menu action opcodes that the client's menu entries carry. */
public enum MenuAction {
	GAME_OBJECT_FIRST_OPTION(3),
	GAME_OBJECT_SECOND_OPTION(4),
	GAME_OBJECT_THIRD_OPTION(5),
	GAME_OBJECT_FOURTH_OPTION(6),
	GAME_OBJECT_FIFTH_OPTION(1001);

	private final int id;

	MenuAction(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
