/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import java.io.IOException;

public interface RSBufferedNetSocket {
	boolean canRead(int requiredBytes) throws IOException;
	boolean canWrite(int bytes) throws IOException;
}
