package unnamed;

/**
 * Tells the track listeners that a music track was released.
 */
public class ChannelReleaser {

	public static void notifyListeners(int archiveId, int groupId, int dummy) {
		// All three arguments are passed on as given.
		ProjectionRenderer.notifyListeners(archiveId, groupId, dummy);
	}
}
