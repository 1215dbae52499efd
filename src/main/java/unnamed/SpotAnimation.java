/*
 * Holds an actor's spot animation data: id, frame, cycle, height and width. Each is stored as the
 * real value times a constant and restored by the getters with a matching multiplier. Setters and
 * the constructor apply that encoding, so raw fields should not be read directly.
 */
package unnamed;

import net.runelite.rs.api.RSActorSpotAnim;

public class SpotAnimation extends LinkedNode implements RSActorSpotAnim {

    public int id = 944923833;
    public static final int CONST_9 = 9;
    public int frame = 0;
    public int width;
    public int cycle;
    public int height;

    public SpotAnimation(int id, int height, int width, int frame) {
        // cycle starts at 0, the zero writes to width and height are overwritten below, and the id
        // initializer is replaced by the encoded argument.
        this.cycle = 0;
        this.width = 0;
        this.height = 0;
        this.id = -944923833 * id;
        this.height = height * -1773750293;
        this.width = width * -797857859;
        this.frame = 1697398201 * frame;
    }

    @Override
    public int getId() {
        return id * 1632738935;
    }

    public void setId(int id) {
        this.id = id * -944923833;
    }

    public int getFrame() {
        return this.frame * -777602935;
    }

    public void setFrame(int frame) {
        this.frame = frame * 1697398201;
    }

    public int getCycle() {
        return this.cycle * 2061850211;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle * -1505502389;
    }

    @Override
    public int getHeight() {
        return this.height * 1217640643;
    }

    public void setHeight(int height) {
        this.height = height * -1773750293;
    }
}
