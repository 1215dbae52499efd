package unnamed;

/**
 * The set of loaded textures that scroll as the game's cycles pass.
 */
public class CycleHandler {
	public AnimatedTexture[] textures;

	/**
	 * Scrolls every loaded texture that has a speed by the given number of cycles.
	 */
	public void advanceCycle(int cycles, short dummy) {
		if (this.textures == null) {
			return;
		}
		for (AnimatedTexture texture : this.textures) {
			// Skips empty slots, still textures and textures whose pixels are not loaded.
			if (texture != null && texture.animationSpeed != 0 && texture.pixels != null) {
				texture.animateDraw(cycles);
			}
		}
	}
}
