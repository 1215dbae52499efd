/*
 * Declares per-texture lookups by id, covering colours, pixels, palette, size, frames and state
 * tests, on top of RSTextureLoader. Several methods take an extra byte or int argument besides the
 * texture id.
 */
package unnamed;

import net.runelite.rs.api.RSTextureLoader;

public interface TextureLoader extends RSTextureLoader {
    int getAverageColor(int textureId, int dummy);

    int getTextureIndex(int textureId);

    int[] getTexturePixels(int textureId, byte i);

    boolean isTextureAnimated(int textureId, byte pass);

    boolean hasTextureFlag(int textureId, int flag);

    int[] getTextureColors(int textureId);

    int[] getTexturePalette(int textureId);

    int getTextureMapping(int textureId, int index);

    int getTextureSize(int textureId);

    int getTextureFrames(int textureId);

    boolean isTextureOpaque(int textureId);

    boolean isTextureTiled(int textureId);

    boolean isTextureLoaded(int textureId);

    boolean isTextureVisible(int textureId);

    boolean isTextureDirty(int textureId);
}
