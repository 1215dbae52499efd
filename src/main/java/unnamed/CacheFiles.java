package unnamed;

/**
 * Holds the open files of the disk cache: the data file, the index of the reference tables and
 * random.dat.
 */
public class CacheFiles {
	/**
	 * Assigned and closed elsewhere; this class only holds the reference.
	 */
	static RandomAccessCache dataFile;

	static RandomAccessCache indexFile255;

	/** random.dat, the client's random id. */
	static RandomAccessCache cache;
	/** The same file as cache, under the name the login code reads. */
	static RandomAccessCache keyFile;
}
