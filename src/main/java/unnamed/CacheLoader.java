/*
 * Three names for one lookup: each forwards the entries and id to ScriptEvent.findArgById with a
 * fixed last argument, ignoring its own.
 */
package unnamed;

/**
 * Finds indexed constants by id.
 */
public class CacheLoader {

	static Indexed findById(Indexed[] entries, int id, int dummy) {
		return ScriptEvent.findArgById(entries, id, -1971762617);
	}

	static Indexed get(Indexed[] entries, int id, int dummy) {
		return findById(entries, id, dummy);
	}

	static Indexed load(Indexed[] entries, int id, int dummy) {
		return findById(entries, id, dummy);
	}
}
