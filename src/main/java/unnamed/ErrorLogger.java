package unnamed;

/**
 * Reports a crash of the client to the host's log.
 */
public class ErrorLogger {
	static void logCrash(String message, Exception error, int dummy) {
		// Passes all three arguments on unchanged.
		ArchiveLoader2.logCrash(message, error, dummy);
	}
}
