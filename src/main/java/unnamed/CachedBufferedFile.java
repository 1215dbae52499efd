package unnamed;

import java.io.IOException;

/**
 * A cache file read and written through page and block buffers.
 */
public class CachedBufferedFile extends RandomAccessCache {
	/**
	 * The lengths are passed through unchanged, and an IOException from the base constructor
	 * propagates.
	 */
	public CachedBufferedFile(AccessFile file, int pageLength, int blockLength) throws IOException {
		super(file, pageLength, blockLength);
	}
}
