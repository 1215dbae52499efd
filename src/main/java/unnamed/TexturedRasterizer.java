package unnamed;

/**
 * The rasterizer chosen for textured drawing while a depth buffer is set; it fills as the flat
 * rasterizer does.
 */
public class TexturedRasterizer extends FlatRasterizer {
	TexturedRasterizer(RasterClipper context) {
		// Adds no behaviour; all the filling comes from FlatRasterizer.
		super(context);
	}
}
