/*
 * Holds client helpers. One settles a pending update: it looks up a cached script entry, fires
 * that entry's pending arguments as a script event and clears the pending state. Another lists the
 * slot kinds in a fixed order.
 */
package unnamed;

public class ClientUtil {

	static final int FLAG_NONE = 0;
	static final int DEFAULT_LEVEL = 17;
	public static final int MAX_BUFFER_SIZE = 1000000;

	public static final String EMPTY = "";

	static void handlePendingUpdate(int guard) {
		try {
			if (!client.updatePending) {
				if (guard >= -983467471) {
					throw new IllegalStateException();
				}
			} else {
				ScriptContext2 chatLine = ClientUtils.cache.lookup(1275525409 * Clock2.clockState,
						client.updateTarget * 1983723723, (byte) 109);
				if (null != chatLine) {
					// When guard is at or above the threshold, the method returns here and leaves
					// updatePending set, so nothing below runs.
					if (guard >= -983467471) {
						return;
					}
					if (null != chatLine.pendingArgs) {
						ScriptEvent scriptEvent = new ScriptEvent();
						scriptEvent.source = chatLine;
						scriptEvent.arguments = chatLine.pendingArgs;
						WorldMapEvent.setupWorldMap(scriptEvent, (byte) 4);
					}

				}
				client.updateIndex = -1931014943;
				client.updatePending = false;
				// This line is also reached with chatLine null when the cache lookup misses.
				ScriptOps.flagRegionUpdate(chatLine, 318511139);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "mt.le(" + ')');
		}
	}

	static SlotKind[] getAllModes(byte flag) {
		try {
			// Each call builds a new six-element array, always in this order.
			return new SlotKind[] { SlotKind.FOURTH, SlotKind.FIRST, SlotKind.SECOND, SlotKind.NONE, SlotKind.UNSET, SlotKind.THIRD };
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "mt.ab(" + ')');
		}
	}

	ClientUtil() throws Throwable {
		throw new Error();
	}

}
