package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Client-wide flags, the calendar and day and month names used for cookie dates, and viewport
 * placement.
 */
public class ClientFlags {
	/**
	 * GMT, because cookie expiry dates are written in GMT.
	 */
	public static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1.
	 */
	public static String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	public static boolean hideGroundItemOptions;
	/**
	 * A single row, so a month is read as monthNames[0][month].
	 */
	public static String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};

	static void applyViewport(int x, int y, int width, int height, boolean fillBorders, int guard) {
		// The guard is not passed on; a fixed value is sent instead.
		WorldMapUtils.applyViewport(x, y, width, height, fillBorders, 1545739080);
	}
}
