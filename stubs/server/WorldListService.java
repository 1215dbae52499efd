// Stands in for the game's world list service: the list of worlds that the client's world select
// screen shows, asked for on the update server's port with byte 17.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The world list. The reply is the list's length (int), then the world count (short) and per
 * world its id (short), properties (int: bit 0 the members flag), population (short, -1 when
 * offline), location (byte), activity and host (strings ending in 0). The client takes a world's
 * game port to be 40000 + its id (or 43594 for every world when its setting server.worldMode is
 * 0), so this machine's world has the id that maps back to the server's port; a second world,
 * offline, shows the sorting.
 */
public class WorldListService {
	private WorldListService() {
	}

	/** Writes the list for a server on host and port. */
	public static void serve(DataOutputStream out, String host, int port) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream list = new DataOutputStream(bytes);
		list.writeShort(2);
		world(list, port - 40000, 1, 0, 0, "This machine", host);
		world(list, port - 40000 + 1, 0, -1, 1, "Offline", host);
		out.writeInt(bytes.size());
		bytes.writeTo(out);
		out.flush();
	}

	static void world(DataOutputStream out, int id, int properties, int population, int location, String activity, String host) throws IOException {
		out.writeShort(id);
		out.writeInt(properties);
		out.writeShort(population);
		out.writeByte(location);
		out.write(activity.getBytes("windows-1252"));
		out.writeByte(0);
		out.write(host.getBytes("windows-1252"));
		out.writeByte(0);
	}
}
