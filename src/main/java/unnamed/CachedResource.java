package unnamed;

/**
 * A resource that the scene renderer keeps in the shared cache while it is in use and releases
 * when everything is disposed.
 */
public abstract class CachedResource {
	abstract void release(byte dummy);
}
