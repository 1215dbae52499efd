package unnamed;

/**
 * Longest display name allowed for a login type.
 */
public class NameLimits {

	public static int maxLength(LoginType loginType, byte dummy) {
		// The limit comes from Base64Codec.resolveState, with the last argument passed through.
		return Base64Codec.resolveState(loginType, dummy);
	}
}
