package unnamed;

/**
 * The client's world views: the top-level view and each one that moves within it, kept by id.
 */
public class WorldViewList extends EntityList {

	WorldViewList() {
		super();
	}

	int size(short dummy) {
		return this.getCount();
	}

	void clear(int dummy) {
		this.clear((byte) 0);
	}
}
