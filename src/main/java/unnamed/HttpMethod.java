/*
 * Defines five fixed request-method constants (GET, POST, PUT, PATCH, DELETE), each holding a
 * name, a numeric id and two flags saying whether it carries a response body and a request body.
 * The many accessors are pairs of aliases over these same three fields. The file also holds a
 * static loader that serves ConfigIndex definitions from a shared cache, reading and decoding them
 * from the archive on a miss.
 */
package unnamed;

public class HttpMethod implements ModeSelector, Indexed {
	public static final HttpMethod GET;
	static final HttpMethod PUT;
	static final HttpMethod PATCH;
	static final HttpMethod DELETE;
	/**
	 * Holds the constructor id multiplied by a constant; getId, getSlotValue and getCount all read
	 * it back through a second multiplier, so any new reader must use that same multiplier.
	 */
	int ordinal;
	String name;
	boolean hasResponseBody;
	boolean hasRequestBody;
	static Model3[] values;

	boolean isRequestBody() {
		return this.hasRequestBody;
	}

	boolean isResponseBodyChecked(byte check) {
		try {
			return this.hasResponseBody;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "an.ab(" + ')');
		}
	}

	@Override
	public int getId() {
		return this.ordinal * -725617313;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public int getSlotValue(int check) {
		try {
			return this.ordinal * -725617313;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "an.aw(" + ')');
		}
	}

	HttpMethod(int id, String name, boolean hasResponseBody, boolean hasRequestBody) {
		this.ordinal = -919230817 * id;
		this.name = name;
		this.hasResponseBody = hasResponseBody;
		this.hasRequestBody = hasRequestBody;
	}

	@Override
	public int getCount() {
		return this.ordinal * -725617313;
	}

	boolean isResponseBody() {
		return this.hasResponseBody;
	}

	boolean expectsResponse() {
		return this.hasResponseBody;
	}

	public String getMethodName() {
		return this.name;
	}

	public String getMethodString(byte check) {
		try {
			return this.name;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "an.at(" + ')');
		}
	}

	public String getVerb() {
		return this.name;
	}

	boolean allowsRequestBody() {
		return this.hasRequestBody;
	}

	boolean sendsRequestBody(int check) {
		try {
			return this.hasRequestBody;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "an.ac(" + ')');
		}
	}

	boolean requiresRequestBody() {
		return this.hasRequestBody;
	}

	/**
	 * Check value 16711680 makes both the hit path and the decode path throw
	 * IllegalStateException.
	 */
	public static ConfigIndex getCachedDefinition(int id, int check) {
		try {
			ConfigIndex definition = (ConfigIndex)ConfigIndex.cache.get(id);
			if (null != definition) {
				if (check == 16711680) {
					throw new IllegalStateException();
				} else {
					return definition;
				}
			} else {
				// A null file still yields a definition: decoding is skipped, but postDecode, the
				// disabled handling and caching all run, so a missing id is cached with default
				// values.
				byte[] data = ConfigIndex.archive.getFile(6, id, (byte)12);
				definition = new ConfigIndex();
				definition.id = id * -1193200675;
				if (null != data) {
					if (check == 16711680) {
						throw new IllegalStateException();
					}

					definition.decode(new Buffer(data), -104865277);
				}

				definition.postDecode(-1477740969);
				// A disabled definition is forced to mode 0 and not enabled before it is cached,
				// so callers never see it enabled.
				if (definition.disabled) {
					definition.mode = 0;
					definition.enabled = false;
				}

				// Both decoded and default-only definitions are cached, so each id touches the
				// archive at most once until the cache drops it.
				ConfigIndex.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "an.ab(" + ')');
		}
	}

	public static ConfigIndex getObjectDefinition(int id, int check) {
		return getCachedDefinition(id, check);
	}

	public static ConfigIndex lookup(int id, int check) {
		return getCachedDefinition(id, check);
	}

	static {
		// GET has a response body but no request body, while PUT, PATCH and DELETE have a request
		// body and no response body.
		GET = new HttpMethod(1, "GET", true, false);
		PUT = new HttpMethod(2, "PUT", false, true);
		PATCH = new HttpMethod(3, "PATCH", false, true);
		DELETE = new HttpMethod(4, "DELETE", false, true);
	}

	public static final int BUFFER_SIZE = 256;
	static final int DEFAULT_PRIORITY = 100;
	/**
	 * Static initializers run in source order, so POST, the only method with both flags set, is
	 * built after the static block has created the other four.
	 */
	public static final HttpMethod POST = new HttpMethod(0, "POST", true, true);
}
