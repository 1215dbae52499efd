package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class CacheHandle {
	public Object joinedUsers;
	public Object mode;
	public Object mutedUsers;
	public OfferWorldList primaryList;
	public TextBuffer secondaryList;
}
