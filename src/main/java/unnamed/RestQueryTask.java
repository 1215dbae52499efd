/*
 * Wraps a GameAssets query as a Callable that waits until the query stops reporting pending,
 * polling every 10 ms, and then returns its result. An IOException while polling comes back as an
 * ErrorResult carrying the message instead of being thrown. call() also passes any
 * RuntimeException through ExceptionWrapper.wrap with a fixed label and throws the result.
 * runQueryA to runQueryC do the same wait but fetch the result with different arguments. Static
 * helpers reset the client menu to one default entry and forward text to MessageLog or
 * ListenerRegistry.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestQueryTask implements Callable {

	static int[] threadBuffer;
	final OuterTaskHolder outerTaskHolder;
	static SharedCache sharedCache;
	static int requestCounter;
	public static final int DEFAULT_PORT = 768;
	static final int MAX_PENDING = 200;
	static final int MAX_RETRIES = 14;
	/**
	 * The actual query being processed.
	 */
	final GameAssets query;

	public Object runQueryA() throws Exception {
		try {
			// Wait until the query has finished
			while (query.isPending(-656681044)) {
				ThreadUtils.sleep(10L);
			}
		} catch (IOException e) {
			return new ErrorResult("Error servicing REST query: " + e.getMessage());
		}

		return query.getResult(1100924535);
	}

	public Object runQueryB() throws Exception {
		try {
			// Wait until the query has finished
			while (query.isPending(-656681044)) {
				ThreadUtils.sleep(10L);
			}
		} catch (IOException e) {
			return new ErrorResult("Error servicing REST query: " + e.getMessage());
		}

		return query.getResult(280037865);
	}

	public Object runQueryC() throws Exception {
		try {
			// Wait until the query has finished
			while (query.isPending(-656681044)) {
				ThreadUtils.sleep(10L);
			}
		} catch (IOException e) {
			return new ErrorResult("Error servicing REST query: " + e.getMessage());
		}

		return query.getResult(659677783);
	}

	@Override
	public Object call() throws Exception {
		// Only RuntimeException is wrapped here, because an IOException from the wait has already
		// been turned into an ErrorResult by the inner catch.
		try {

			try {
				// Wait until the query has finished
				while (query.isPending(-656681044)) {
					// The calling thread is held for as long as the query stays pending, waking
					// every 10 ms to check again.
					ThreadUtils.sleep(10L);
				}
			} catch (IOException e) {
				return new ErrorResult("Error servicing REST query: " + e.getMessage());
			}

			return query.getResult(-1720724415);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ad.call()");
		}
	}

	RestQueryTask(final OuterTaskHolder outer, final GameAssets query) {
		this.outerTaskHolder = outer;
		this.query = query;
	}

	// Clears the menu down to a single default entry
	static void resetMenu(int i) {
		// Slot 0 is filled only after count has been zeroed and listeners notified. Count is then
		// set to the constant below and onMenuOptionsChanged fires again, so listeners are told
		// twice.
		try {
			client.menu.count = 0;
			client.menu.onMenuOptionsChanged(-1);
			client.menuOpen = false;
			client.menu.identifiers[0] = -1;
			client.menu.options[0] = TextConstants.defaultMenuOption;
			client.menu.targets[0] = "";
			client.menu.opcodes[0] = 1006;
			client.menu.flags[0] = false;
			client.menu.attachments[0] = null;
			client.menu.count = -69744239;
			client.menu.onMenuOptionsChanged(-1);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ad.lw()");
		}
	}

	static final void logMessage(String s, byte b) {
		try {
			// Passes s with an empty second argument; a RuntimeException from the call is thrown
			// again, wrapped with a fixed label.
			MessageLog.addMessage(30, "", s, 1643553687);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ad.au()");
		}
	}

	static void showMessage(String text, byte dummy) {
		ListenerRegistry.sendMessage(0, "", text);
	}
}
