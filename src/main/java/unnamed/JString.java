package unnamed;

/**
 * A user name under the name some callers use.
 */
public class JString extends Username {

	/**
	 * Only passes the display name on to Username.
	 */
	public JString(String displayName) {
		super(displayName);
	}
}
