package unnamed;

/**
 * The identity of the logged-in user: its id and hash, forgotten on log-out.
 */
public class LoginIdentity {

	/**
	 * Forgets the logged-in user's id.
	 */
	void resetState(int dummy) {
		Codec.userId = -1L;
	}

	/**
	 * Forgets the logged-in user's hash.
	 */
	void clearState(int dummy) {
		ClientUtil2.userHash = -1L;
	}

	/**
	 * True when accountId is the id of the logged-in user.
	 */
	boolean isSelf(long accountId, int dummy) {
		// -1 marks no user, so an accountId of -1 never matches, even with nobody logged in.
		return accountId != -1L && accountId == Codec.getUserId(-769430053);
	}
}
