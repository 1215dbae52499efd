/*
 * Tests whether a character is alphanumeric by delegating to ClientLoader.
 */
package unnamed;

/**
 * Character class tests.
 */
public class CharTypes {

	static boolean isAlphanumeric(char c, byte dummy) {
		return ClientLoader.isAlphanumeric(c, (byte) 0);
	}
}
