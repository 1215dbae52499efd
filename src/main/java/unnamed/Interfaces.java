package unnamed;

/**
 * Holds the table of loaded interface components.
 */
public class Interfaces {
	public static ResourceGroup cache;
}
