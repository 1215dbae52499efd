package unnamed;

/**
 * Finds a private chat mode by its code.
 */
public class SpawnedEntity {
	public static int id;

	static PrivateChatMode findEntity(int code, int dummy) {
		PrivateChatMode[] modes = {PrivateChatMode.OFF, PrivateChatMode.ON, PrivateChatMode.FRIENDS};
		for (PrivateChatMode mode : modes) {
			if (mode.modeCode * 2055996397 == code) {
				return mode;
			}
		}
		return null;
	}
}
