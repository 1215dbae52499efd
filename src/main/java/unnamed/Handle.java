package unnamed;

/**
 * A reflection check that the server asks for: the fields and methods it names, with what to
 * do with each and the error codes met.
 */
public class Handle {
	/**
	 * angleIndex and cameraYaw are static and shared by every instance. The other fields belong to
	 * one check.
	 */
	public static int angleIndex;
	public byte[][][] bodies;
	public static int cameraYaw;
	public int count;
	public int[] errorCodes;
	public java.lang.reflect.Field[] fields;
	public int flags;
	public int[] indexes;
	public int[] kinds;
	public java.lang.reflect.Method[] methods;

	/**
	 * Empties the varbit and material definition caches and the fonts, sprites and masks kept for
	 * interface components.
	 */
	static void clearCache(int dummy) {
		// Each cache is cleared on its own, so the order of these calls does not matter.
		DefinitionCache.varbits.clear();
		ExceptionWrapper.cache.clear();
		ScriptContext2.fontCache.clear();
		ScriptContext2.spriteCache.clear();
		ScriptContext2.maskCache.clear();
	}
}
