/*
 * Holds an event id with its source and destination grids. setupWorldMap passes an event to
 * ClientConfig.configure along with two fixed numbers.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapEvent;

public class WorldMapEvent implements RSWorldMapEvent {
	static final int DEFAULT_CAPACITY = 8;
	public CoordGrid from;
	public int id;
	public CoordGrid to;

	public WorldMapEvent(int id, CoordGrid from, CoordGrid to) {
		this.id = -1997440395 * id;
		this.from = from;
		this.to = to;
	}

	public static void setupWorldMap(ScriptEvent event, byte guard) {
		try {
			ClientConfig.configure(event, 500000, 475000, (byte)-42);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "le.ab(" + ')');
		}
	}
}
