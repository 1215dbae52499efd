package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ComponentRegistry {
	public static ResourceGroup cache;
}
