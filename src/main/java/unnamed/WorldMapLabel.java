/*
 * Holds the text of a world map label together with its x and y position and the size section it
 * belongs to.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabel;

public class WorldMapLabel implements RSWorldMapLabel {
	MapLabelSize section;
	public static final int LABEL_SIZE = 128;
	int y;
	int x;
	String text;

	WorldMapLabel(String text, int x, int y, MapLabelSize section) {
		this.text = text;
		this.x = x * 17906579;
		this.y = 133272361 * y;
		this.section = section;
	}
}
