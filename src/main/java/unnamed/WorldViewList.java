package unnamed;

/**
 * The client's world views: the top-level view and each one that moves within it, kept by id.
 */
public class WorldViewList extends EntityList {

	/**
	 * Keys are boxed Integers, because get autoboxes the int id; an entry put under a Long or
	 * Short key would never be found.
	 */
	final java.util.HashMap viewTypes = new java.util.HashMap();
	/**
	 * Kept apart from viewTypes, so a scene id and a view id may be equal without clashing.
	 */
	final java.util.HashMap sceneTypes = new java.util.HashMap();

	WorldViewList() {
		super();
	}

	/**
	 * The count from EntityList; the dummy argument is never read.
	 */
	int size(short dummy) {
		return this.getCount();
	}

	/**
	 * The byte argument selects the clear(byte) overload; an int argument would pick this method
	 * again and recurse without end.
	 */
	void clear(int dummy) {
		this.clear((byte) 0);
	}

	/**
	 * The access type recorded for the view with this id, or null when none is recorded.
	 */
	ChatRankLevel2 get(int id, byte dummy) {
		// Throws ClassCastException if a value of another type was stored under this id.
		return (ChatRankLevel2) this.viewTypes.get(id);
	}

	/**
	 * The kind recorded for the scene with this id, or null when none is recorded.
	 */
	CharClassifier getType(int sceneId, int dummy) {
		// The int id is autoboxed to Integer to match the stored keys.
		return (CharClassifier) this.sceneTypes.get(sceneId);
	}
}
