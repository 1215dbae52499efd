package unnamed;

/**
 * A non-player character's definition; also finds scene kinds by id and orders worlds of the
 * world list by a sort key.
 */
public class ObjectDefinition {
	public boolean interactive;
	public Object name;
	public static LruCache primaryCache = new LruCache(64);
	public static LruCache secondaryCache = new LruCache(50);
	public Object transform;
	public Object transforms;
	public int value;
	public boolean visible;

	static SceneKind findKind(int id, int dummy) {
		return SceneKind.findById(id);
	}

	/**
	 * Compares two worlds by one sort key: 1 the location (with flag set, -1 counts as 2001),
	 * 2 the population, 3 whether the world has its flag, any other the world number.
	 */
	static int compareDefinition(ByteDecoder first, ByteDecoder second, int key, boolean flag, byte dummy) {
		if (key == 1) {
			int a = first.keyB * 1530172407;
			int b = second.keyB * 1530172407;
			if (flag) {
				if (a == -1) {
					a = 2001;
				}
				if (b == -1) {
					b = 2001;
				}
			}
			return a - b;
		}
		if (key == 2) {
			return first.keyA * -170214931 - second.keyA * -170214931;
		}
		if (key == 3) {
			return (first.hasFlag(299679858) ? 1 : 0) - (second.hasFlag(299679858) ? 1 : 0);
		}
		return first.keyC * -1337435201 - second.keyC * -1337435201;
	}
}
