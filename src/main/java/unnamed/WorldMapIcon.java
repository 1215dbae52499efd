/*
 * Represents a world-map icon placed between two grid coordinates and owns the label and the
 * sprite offsets drawn for it. Construction stores the icon id and then runs loadSpriteFromId,
 * which resolves the icon's definition, takes its mapIconId as the sprite index, asks the owning
 * MapRegion for a label, and copies the matching Sprite's x and y offsets. loadSprite,
 * reloadSprite and refresh repeat that lookup later. The accessors return one of three stored
 * values, scaled on the way out; the extra parameters of getOffsetXAt, getOffsetYAt,
 * getSpriteIndexAt and getSpriteChecked do not affect the result.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_1;

public class WorldMapIcon extends MapElement implements RSWorldMapIcon_1 {
   /**
    * Owning region; its makeLabel call builds the label kept in sprite.
    */
   final MapRegion mapData;
   int spriteOffsetY;
   int spriteIndex;
   WorldMapLabel sprite;
   int spriteOffsetX;
   final int iconId;
   static int lastIconId = 0;

   WorldMapIcon(final CoordGrid coord1, final CoordGrid coord2, final int iconId, final MapRegion mapData) {
      super(coord1, coord2);
      // Stored scaled; each lookup reads it back through the same factor before passing it to
      // HttpMethod.getCachedDefinition.
      this.iconId = iconId * 1782727159;
      this.mapData = mapData;
      // Runs last in the constructor because it reads iconId and mapData; the argument is not the
      // one value loadSpriteFromId rejects, so construction sets the offsets normally.
      loadSpriteFromId(923025289);
   }

    @Override
    WorldMapLabel getSprite() {
        return this.sprite;
    }

    @Override
    int getOffsetX() {
        return -1522079287 * this.spriteOffsetX;
    }

    @Override
    int getOffsetY() {
        return 108468131 * this.spriteOffsetY;
    }

    /**
     * The try block only reads a field, and the byte argument is ignored.
     */
    @Override
    WorldMapLabel getSpriteChecked(byte src) {
        try {
            return this.sprite;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kh.at(" + ')');
        }
    }

    @Override
    int getOffsetYAlt() {
        return 108468131 * this.spriteOffsetY;
    }

    @Override
    int getOffsetYAt(int recomposed) {
        try {
            return 108468131 * this.spriteOffsetY;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kh.ao(" + ')');
        }
    }

    /**
     * Same lookup as loadSpriteFromId but with no srcId check and no exception wrapping, so a
     * RuntimeException from a lookup reaches the caller unwrapped.
     */
    void loadSprite() {
        // spriteIndex must be assigned first, because both the label and the offset Sprite are
        // fetched by reading it back.
        this.spriteIndex = HttpMethod.getCachedDefinition(2082000839 * iconId, -707165489).transform((byte) 118).mapIconId * -110373527;
        this.sprite = mapData.makeLabel(SceneLoader.getCachedObject(-754717387 * this.spriteIndex, 733440908), 1901930988);
        Sprite iconSprite = SceneLoader.getCachedObject(this.getSpriteIndexAt(-1788296069), 1441883904).getSprite(false, 1628293870);
        // Without a Sprite both offsets fall back to 0 instead of keeping an earlier load's
        // values; e.g. a reload that finds no sprite turns a previous offset of 5 into 0.
        if (null != iconSprite) {
            this.spriteOffsetX = -748715911 * iconSprite.xOffset;
            this.spriteOffsetY = -2107255797 * iconSprite.yOffset;
        } else {
            this.spriteOffsetX = 0;
            this.spriteOffsetY = 0;
        }

    }

    @Override
    public int getSpriteIndex() {
        return -754717387 * this.spriteIndex;
    }

    @Override
    public int getSpriteIndexAlt() {
        return -754717387 * this.spriteIndex;
    }

    @Override
    WorldMapLabel getSpriteNode() {
        return this.sprite;
    }

    @Override
    WorldMapLabel getSpriteNodeAlt() {
        return this.sprite;
    }

    /**
     * Same effect as loadSprite; only the constant arguments passed to the lookups differ.
     */
    void reloadSprite() {
        this.spriteIndex = HttpMethod.getCachedDefinition(2082000839 * iconId, 299533853).transform((byte) -73).mapIconId * -110373527;
        this.sprite = mapData.makeLabel(SceneLoader.getCachedObject(-754717387 * this.spriteIndex, 1194178589), 787180127);
        Sprite iconSprite = SceneLoader.getCachedObject(this.getSpriteIndexAt(-1685382287), 515212383).getSprite(false, -846242446);
        if (null != iconSprite) {
            this.spriteOffsetX = -748715911 * iconSprite.xOffset;
            this.spriteOffsetY = -2107255797 * iconSprite.yOffset;
        } else {
            this.spriteOffsetX = 0;
            this.spriteOffsetY = 0;
        }

    }

    @Override
    int getOffsetXAt(int src) {
        try {
            return -1522079287 * this.spriteOffsetX;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kh.ae(" + ')');
        }
    }

    @Override
    int getOffsetYB() {
        return 108468131 * this.spriteOffsetY;
    }

    @Override
    public int getSpriteIndexAt(int src) {
        try {
            return -754717387 * this.spriteIndex;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "kh.aw(" + ')');
        }
    }

    /**
     * srcId matters only when a Sprite is found: one specific value then throws
     * IllegalStateException before the offsets are written, leaving spriteIndex and sprite already
     * replaced.
     */
    void loadSpriteFromId(final int srcId) {
        try {
            spriteIndex = HttpMethod.getCachedDefinition(2082000839 * iconId, 405089242).transform((byte) 67).mapIconId * -110373527;
            sprite = mapData.makeLabel(SceneLoader.getCachedObject(spriteIndex * -754717387, 758444092), -1255860469);
            Sprite sprites = SceneLoader.getCachedObject(getSpriteIndexAt(-1531293915), 961500423).getSprite(false, -128318395);
            if (sprites != null) {
                if (srcId == 512496917) {
                    throw new IllegalStateException();
                }

                spriteOffsetX = -748715911 * sprites.xOffset;
                spriteOffsetY = -2107255797 * sprites.yOffset;
            } else {
                spriteOffsetX = 0;
                spriteOffsetY = 0;
            }

        } catch (RuntimeException e) {
            // Any RuntimeException from the lookups or from the srcId check is rethrown through
            // ExceptionWrapper.wrap with a fixed tag string.
            throw ExceptionWrapper.wrap(e, "kh.ab(" + ')');
        }
    }

    @Override
    int getOffsetYC() {
        return 108468131 * this.spriteOffsetY;
    }

    @Override
    WorldMapLabel getSpriteRaw() {
        return this.sprite;
    }

    /**
     * Passes srcId straight through, so the caller decides whether the srcId check in
     * loadSpriteFromId fires.
     */
    void refresh(int srcId) {
        this.loadSpriteFromId(srcId);
    }
}
