package unnamed;

import net.runelite.api.Rasterizer;

/**
 * The rasterizer handle that the host program is given.
 */
public class RuneLiteRasterizer implements Rasterizer {
}
