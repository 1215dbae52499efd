/*
 * Base of the operations that OpSequence decodes and replays. Each subclass reads its payload from
 * a Buffer and applies it to a ClanChannel, in forms with and without a check argument. As a
 * LinkedNode, it can be held in OpSequence's NodeDeque. The class also holds a font loader.
 */
package unnamed;

public abstract class StreamOp extends LinkedNode {

    static int sequenceCount;
    static final int MAX_OPS = 51;

    StreamOp() {
    }

    abstract void readFrom(Buffer buffer);

    abstract void decode(Buffer buffer, byte check);

    abstract void apply(ClanChannel channel, int check);

    abstract void readFields(Buffer buffer);

    abstract void applyTo(ClanChannel channel);

    /**
     * Returns null if IndexType.loadArchive fails for the group and file, or if the data archive
     * has no bytes for them. Otherwise it builds a RasterFont from the bytes plus six static
     * arrays, then sets those statics to null, so each filled set serves one font.
     */
    public static RasterFont loadModelData(Archive indexArchive, Archive dataArchive, int groupId, int fileId, byte check) {
        try {
            if (!IndexType.loadArchive(indexArchive, groupId, fileId, -147081941)) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                byte[] data = dataArchive.getFile(groupId, fileId, (byte) 12);
                RasterFont font;
                if (data == null) {
                    font = null;
                } else {
                    font = new RasterFont(data, SpriteDecoder.xOffsets, ScriptPool.yOffsets, SpriteDecoder.widths, WorldMapCacheName.indexIds, CurveLoadWorker.sharedIndices, SpriteDecoder.pixelData);
                    SpriteDecoder.xOffsets = null;
                    ScriptPool.yOffsets = null;
                    SpriteDecoder.widths = null;
                    WorldMapCacheName.indexIds = null;
                    CurveLoadWorker.sharedIndices = null;
                    SpriteDecoder.pixelData = (byte[][]) null;
                }

                return font;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gj.ae(" + ')');
        }
    }
}
