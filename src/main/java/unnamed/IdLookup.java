package unnamed;

/**
 * Finds the constant of an indexed set that has a given id.
 */
public class IdLookup {

	/**
	 * Forwards unchanged, check included, to ScriptEvent.findArgById.
	 */
	public static Indexed findArgById(Indexed[] entries, int id, int check) {
		return ScriptEvent.findArgById(entries, id, check);
	}
}
