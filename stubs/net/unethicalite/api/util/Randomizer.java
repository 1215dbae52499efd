/* Stand-in for the host program's interface package: only what the client uses. */
package net.unethicalite.api.util;

import java.awt.Rectangle;
import java.util.concurrent.ThreadLocalRandom;

import net.runelite.api.Point;

/** Random points for automated clicks. */
public class Randomizer {

	public static Point getRandomPointIn(Rectangle rect) {
		ThreadLocalRandom random = ThreadLocalRandom.current();
		int x = rect.x + (rect.width > 0 ? random.nextInt(rect.width) : 0);
		int y = rect.y + (rect.height > 0 ? random.nextInt(rect.height) : 0);
		return new Point(x, y);
	}
}
