package unnamed;

/**
 * Holds the queue of the disk worker's requests under the name the archives use.
 */
public class DiskWorker {
	/**
	 * The same queue object under a second name, so both names see every request.
	 */
	public static final NodeDequeImpl pending = ArchiveDiskWorker.requestQueue;
}
