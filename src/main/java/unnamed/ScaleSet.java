package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScaleSet {
	public static Archive scaleOption;
}
