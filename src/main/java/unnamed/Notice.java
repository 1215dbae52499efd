package unnamed;

/**
 * The notice that a component of type 11 shows: the account it names, once it has come.
 */
public class Notice {
	/**
	 * -1 until the account is known.
	 */
	public long accountId = -1L;
	public boolean ready;

	/**
	 * True once the notice's details have come.
	 */
	public boolean isReady(int dummy) {
		return this.ready;
	}

	/**
	 * The id of the account that the notice names, or -1.
	 */
	public long getAccountId(int dummy) {
		return this.accountId;
	}
}
