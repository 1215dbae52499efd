/*
 * Supplies JString buffers for requests, replies, login and init, plus a creator.
 */
package unnamed;

import net.runelite.rs.api.RSUsernamed;

public interface PacketSource extends RSUsernamed {
	JString createBuffer(byte dummy);

	JString getRequestBuffer();

	JString getReplyBuffer();

	JString getLoginBuffer();

	JString getInitBuffer();
}
