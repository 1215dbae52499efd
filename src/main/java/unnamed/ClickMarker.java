/*
 * Holds a marker's tile, plane, distance and flags, each stored after multiplication by a fixed
 * constant. A static check clears the client's walk destination once the local player reaches that
 * tile.
 */
package unnamed;

public class ClickMarker {

    public int tileX = 0;

    public int tileY;

    public int plane;

    public int distance;

    public int flags;

    static final int FLAG_BLOCKED    = 0x2000000;

    /**
     * The constructor arguments are not stored raw: each field keeps its argument multiplied by
     * its own constant, so reads must apply the matching inverse.
     */
    ClickMarker(int tileX, int tileY, int plane, int distance, int flags) {
        this.tileY = 1918914539;
        this.plane = 0;
        this.distance = 0;
        this.flags = 0;
        this.tileX = -1305347015 * tileX;
        this.tileY = tileY * 1918914539;
        this.plane = -330758017 * plane;
        this.distance = -2140292851 * distance;
        this.flags = flags * 2020639907;
    }

    static final int MAX_RETRIES     = 3;

    public static final String DATE_HINT = "DD/MM/YYYY and is after 01/01/1900";

    static int[] scratch;

    /** Clears the walk destination flag (drawn on the minimap) once the local player stands on its tile. */
    static void clearHintIfReached(byte guard) {
        try {
            // The local player's position is shifted right by 7, which groups each 128 units into
            // one tile, before it is compared with the destination tile X.
            if (client.destinationX * -1064589619 == -2138138423 * RestRequest.loader.x >> 7) {
                // A guard of 1 returns before the Y comparison, so the destination is left
                // untouched.
                if (guard == 1) {
                    return;
                }
                if (client.destinationY * 1754051817 == RestRequest.loader.y * -1494548179 >> 7) {
                    // Only destinationX is zeroed. The minimap draws the destination flag only
                    // while destinationX is non-zero, so this alone hides it.
                    client.destinationX = 0;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "ii.jo(" + ')');
        }
    }
}
