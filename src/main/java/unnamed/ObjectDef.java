/*
 * Holds a linked node that stores an encoded id, tileX and plane together with an owner context,
 * plus static helpers for caches. loadDefinition returns a cached ScriptContext if there is one.
 * Otherwise it reads bytes from ScriptTarget.store, decodes them with ActionRegistry and caches
 * the result under the id.
 */
package unnamed;

public class ObjectDef extends LinkedNode {

	public int id;
	static final int CACHE_SIZE = 8;
	public ScriptContext2 owner;
	static final int MAX_MODELS = 2048;
	public static final int TYPE_NONE = 0;
	public static final int TYPE_MAX = 28;
	public static final int FLAG_ACTIVE = 1;
	public int tileX;
	public int plane;
	static GraphicsDefaults modelCache;

	public static void flushCaches(final int n) {
		try {
			SpotAnimationDefinition.definitionCache.clear();
			SpotAnimationDefinition.modelCache.clear();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ke.aj(" + ')');
		}
	}

	/**
	 * A cache hit, or missing data, requires n > 0, otherwise IllegalStateException is thrown.
	 * Missing data returns null and caches nothing, so a later call reads the store again.
	 */
	static ScriptContext loadDefinition(final int id, final byte n) {
		try {
			ScriptContext context = (ScriptContext) ScriptContext.cache.get(id);
			if (null != context) {
				if (n > 0); else throw new IllegalStateException();
				return context;
			} else {
				byte data[] = ScriptTarget.store.read(id, 0, (byte) 12);
				if (null == data) {
					if (n > 0); else throw new IllegalStateException();
					return null;
				}
				context = ActionRegistry.decode(data, (short) -2875);
				ScriptContext.cache.put(context, id);
				return context;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ke.ab(" + ')');
		}
	}

	public ObjectDef(final int id, final int tileX, final int plane, final ScriptContext2 owner) {
		// values are stored multiplied by encoding constants
		this.id = id * 443352499;
		this.tileX = tileX * -1262251389;
		this.plane = plane * -2057455891;
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored.
	 */
	static void clearArrays(final byte n) {
		try {
			SceneLoader.clearMapData();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ke.aw(" + ')');
		}
	}

}
