package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class WidgetRegistry {
	public static ResourceGroup cache;
}
