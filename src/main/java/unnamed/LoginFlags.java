package unnamed;

/**
 * Shared state that the client's classes read and write: {@code unusedFlag} says that the login
 * box takes the date of birth itself (else it sends the player to the website).
 */
public class LoginFlags {
	/**
	 * Starts true, so until it is cleared the login box takes the date of birth.
	 */
	public static boolean unusedFlag = true;
}
