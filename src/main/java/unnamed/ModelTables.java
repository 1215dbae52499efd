/*
 * Holds a shared static table of tile heights and two numeric constants.
 */
package unnamed;

import net.runelite.rs.api.RSModelData0;

public class ModelTables implements RSModelData0 {

	static short[][][] tileHeights;
	public static final int MAX_VALUE = 16384;
	public static final int SIZE = 200;

	ModelTables() {
	}

}
