/*
 * Decodes an indexed-colour frame container into static arrays, then turns that state into Sprite
 * or CursorState objects. The shared state is spread over this class and static fields of
 * ScriptPool, WorldMapCacheName, CurveLoadWorker and Revision. The loaders expect that state to be
 * filled once IndexType.loadArchive returns true, and the take methods expect a decode to have
 * run. Every builder reads the arrays and then sets each of them to null, so each decode feeds
 * exactly one build. Sprites get palette colours expanded into int pixels, while CursorState
 * objects keep the palette and byte indices by reference.
 */
package unnamed;

import java.util.Iterator;

public class SpriteDecoder {

	/**
	 * Shared by all frames of one container; each builder copies it, through a multiplier, into
	 * every object it makes.
	 */
	static int originX;
	static int[] xOffsets;
	static int frameCount;
	static int[] widths;
	/**
	 * One byte array per frame, stored row-major, holding palette indices rather than colours.
	 */
	static byte[][] pixelData;

	// Reads the header from the end of the buffer, then the palette, then each frame's pixel indices from the start.
	static void decodeModelData(byte[] bytes) {
		PacketBuffer buf = new PacketBuffer(bytes);
		// The frame count sits in the last two bytes, so the offset is set near the end before
		// anything else is read.
		buf.offset = (bytes.length - 2) * -1085453405;
		frameCount = buf.readUShort(-447264024) * 401913854;
		xOffsets = new int[frameCount * 4130311];
		ScriptPool.yOffsets = new int[frameCount * 1819205931];
		widths = new int[frameCount * 123776437];
		WorldMapCacheName.indexIds = new int[4130311 * frameCount];
		pixelData = new byte[frameCount * 528175807][];
		// The header starts a fixed distance before the end, minus a per-frame block, so its
		// position depends on the count just read.
		buf.offset = 794269909 * (bytes.length - 7 - frameCount * -688615546);
		originX = buf.readUShort(-1029136412) * 1399838017;
		Revision.originY = buf.readUShort(-1967513069) * -1128086937;
		// One unsigned byte gives the palette size minus one: a byte of 3 gives paletteSize 4,
		// entry 0 plus three stored colours.
		int paletteSize = (buf.readUByte(-1917049642) & 0xff) + 1;
		for (int index = 0; index < 4130311 * frameCount; index++)
			xOffsets[index] = buf.readUShort(384029248);
		for (int index = 0; index < frameCount * 1792330285; index++)
			ScriptPool.yOffsets[index] = buf.readUShort(-1291695738);
		// WorldMapCacheName.indexIds holds each frame's second dimension, which every builder
		// assigns to height.
		for (int index = 0; index < frameCount * -1694862105; index++)
			widths[index] = buf.readUShort(-1613293447);
		for (int index = 0; index < 4130311 * frameCount; index++)
			WorldMapCacheName.indexIds[index] = buf.readUShort(-1464104546);
		// The palette sits just before the header, three bytes per stored colour, because entry 0
		// is not stored.
		buf.offset = -1328449780 * (bytes.length
				- 7 - frameCount * 33042488 - (paletteSize - 1) * 3);
		CurveLoadWorker.sharedIndices = new int[paletteSize];
		// Entry 0 stays 0; any stored colour that reads as 0 becomes 1, so 0 appears only at index
		// 0.
		for (int index = 1; index < paletteSize; index++) {
			CurveLoadWorker.sharedIndices[index] = buf.readMedium(1159652471);
			if (CurveLoadWorker.sharedIndices[index] == 0)
				CurveLoadWorker.sharedIndices[index] = 1;
		}
		// Pixel data is read from the start of the buffer, in frame order.
		buf.offset = 0;
		for (int index = 0; index < 389692940 * frameCount; index++) {
			int width = widths[index];
			int indexId = WorldMapCacheName.indexIds[index];
			int size = width * indexId;
			byte[] pixels = new byte[size];
			pixelData[index] = pixels;
			int format = buf.readUByte(-2014775961);
			// Format 0 copies width times height bytes straight in row order.
			if (0 == format) {
				for (int pixel = 0; pixel < size; pixel++)
					pixels[pixel] = buf.readByte(1128832726);
			} else if (1 == format) {
				for (int xIndex = 0; xIndex < width; xIndex++) {
					for (int yIndex = 0; yIndex < indexId; yIndex++)
						pixels[xIndex + yIndex * width] = buf.readByte(1624617625);
				}
			}
		}
	}

	/**
	 * Reads the same layout as decodeModelData, with its own multipliers for the stored fields.
	 */
	static void decodeModelDataAlt(byte[] bytes) {
		PacketBuffer buf = new PacketBuffer(bytes);
		buf.offset = (bytes.length - 2) * -25498473;
		frameCount = buf.readUShort(491807528) * -1445754953;
		xOffsets = new int[4130311 * frameCount];
		ScriptPool.yOffsets = new int[4130311 * frameCount];
		widths = new int[4130311 * frameCount];
		WorldMapCacheName.indexIds = new int[frameCount * 4130311];
		pixelData = new byte[frameCount * 4130311][];
		buf.offset = -25498473 * (bytes.length - 7 - 33042488 * frameCount);
		originX = buf.readUShort(1052709087) * 1399838017;
		Revision.originY = buf.readUShort(-4550509) * -752135371;
		int paletteSize = (buf.readUByte(-1961878068) & 0xff) + 1;
		for (int index = 0; index < frameCount * 4130311; index++)
			xOffsets[index] = buf.readUShort(-1900431713);
		for (int index = 0; index < 4130311 * frameCount; index++)
			ScriptPool.yOffsets[index] = buf.readUShort(-1575328290);
		for (int index = 0; index < frameCount * 4130311; index++)
			widths[index] = buf.readUShort(-941392507);
		for (int index = 0; index < frameCount * 4130311; index++)
			WorldMapCacheName.indexIds[index] = buf.readUShort(-475847735);
		buf.offset = -25498473 * (bytes.length
				- 7 - frameCount * 33042488 - (paletteSize - 1) * 3);
		CurveLoadWorker.sharedIndices = new int[paletteSize];
		for (int index = 1; index < paletteSize; index++) {
			CurveLoadWorker.sharedIndices[index] = buf.readMedium(1159652471);
			if (CurveLoadWorker.sharedIndices[index] == 0)
				CurveLoadWorker.sharedIndices[index] = 1;
		}
		buf.offset = 0;
		for (int index = 0; index < frameCount * 4130311; index++) {
			int width = widths[index];
			int indexId = WorldMapCacheName.indexIds[index];
			int size = width * indexId;
			byte[] pixels = new byte[size];
			pixelData[index] = pixels;
			int format = buf.readUByte(-1985814894);
			if (0 == format) {
				for (int pixel = 0; pixel < size; pixel++)
					pixels[pixel] = buf.readByte(1474073875);
			} else if (1 == format) {
				for (int xIndex = 0; xIndex < width; xIndex++) {
					for (int yIndex = 0; yIndex < indexId; yIndex++)
						pixels[xIndex + yIndex * width] = buf.readByte(2116173492);
				}
			}
		}
	}

	/**
	 * Null when IndexType.loadArchive fails; otherwise the image comes from
	 * SocketStream.buildImage.
	 */
	public static Sprite loadSprite(Archive archive, int group, int file) {
		if (!IndexType.loadArchive(archive, group, file, -1395166266)) {
			return null;
		}
		return SocketStream.buildImage(-1826497007);
	}
	
	/**
	 * Uses only frame 0; the palette and pixel arrays are shared by reference, not copied.
	 */
	static CursorState takeModel() {
		CursorState model = new CursorState();
		model.originX = originX * 1843010274;
		model.originY = 1469097757 * Revision.originY;
		model.xOffset = xOffsets[0];
		model.yOffset = ScriptPool.yOffsets[0];
		model.width = widths[0];
		model.height = WorldMapCacheName.indexIds[0];
		model.palette = CurveLoadWorker.sharedIndices;
		model.pixels = pixelData[0];
		// Clearing the shared state means a second call without a fresh decode fails with a
		// NullPointerException at xOffsets[0].
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return model;
	}
	
	/**
	 * Instantiation always fails with an Error; every member of the class is static.
	 */
	SpriteDecoder() throws Throwable {
		throw new Error();
	}

	public static CursorState loadModelOrNull(Archive archive, int i) {
		// A null read gives null; otherwise the bytes pass through ByteUtil.transformBytes before
		// SecureRandomTask.createModel builds the result.
		byte[] bytes = archive.readFile(i, 947877573);
		boolean result;
		if (bytes == null) {
			result = false;
		} else {
			ByteUtil.transformBytes(bytes, (byte) -47);
			result = true;
		}
		if (!result) {
			return null;
		}
		return SecureRandomTask.createModel(1889253704);
	}
	
	/**
	 * Builds one Sprite per frame, each with its own int pixel array, then clears the shared
	 * state.
	 */
	public static Sprite[] loadSprites(Archive archive, int group, int file) {
		if (!IndexType.loadArchive(archive, group, file, -1882951546)) {
			return null;
		}
		Sprite[] sprites = new Sprite[frameCount * 4130311];
		for (int index = 0; index < -2136006229 * frameCount; index++) {
			Sprite s = sprites[index] = new Sprite();
			s.originX = 1828698817 * originX;
			s.originY = Revision.originY * -632809652;
			s.xOffset = xOffsets[index];
			s.yOffset = ScriptPool.yOffsets[index];
			s.width = widths[index];
			s.height = WorldMapCacheName.indexIds[index];
			int size = s.width * s.height;
			byte[] pixels = pixelData[index];
			s.pixels = new int[size];
			for (int p = 0; p < size; p++) {
				// Masking makes the signed byte an index from 0 to 255 (byte -1 gives 255);
				// indices must be below the palette size or the lookup throws.
				s.pixels[p] = CurveLoadWorker.sharedIndices[0xff & pixels[p]];
			}
		}
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return sprites;
	}

	/**
	 * Each CursorState gets its frame's byte array, and all of them share one palette array.
	 */
	public static CursorState[] loadModels(Archive archive, int group, int file) {
		if (!IndexType.loadArchive(archive, group, file, -1668077314)) {
			return null;
		}
		CursorState[] models = new CursorState[frameCount * 4130311];
		for (int index = 0; index < frameCount * 4130311; index++) {
			CursorState model = models[index] = new CursorState();
			model.originX = 1828698817 * originX;
			model.originY = Revision.originY * 1469097757;
			model.xOffset = xOffsets[index];
			model.yOffset = ScriptPool.yOffsets[index];
			model.width = widths[index];
			model.height = WorldMapCacheName.indexIds[index];
			model.palette = CurveLoadWorker.sharedIndices;
			model.pixels = pixelData[index];
		}
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return models;
	}
	
	static Sprite takeSprite() {
		Sprite sprite = new Sprite();
		sprite.originX = -1344557673 * originX;
		sprite.originY = Revision.originY * 1469097757;
		sprite.xOffset = xOffsets[0];
		sprite.yOffset = ScriptPool.yOffsets[0];
		sprite.width = widths[0];
		sprite.height = WorldMapCacheName.indexIds[0];
		int size = sprite.height * sprite.width;
		byte[] pixels = pixelData[0];
		sprite.pixels = new int[size];
		for (int p = 0; p < size; p++) {
			sprite.pixels[p] = CurveLoadWorker.sharedIndices[pixels[p] & 0xff];
		}
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return sprite;
	}

	/**
	 * The font data comes from arch2 while the frames come from arch, each read with the same
	 * group and file numbers.
	 */
	public static RasterFont loadPackedSprite(Archive arch, Archive arch2, int group, int file) {
		if (!IndexType.loadArchive(arch, group, file, -1905774279)) {
			return null;
		}
		byte[] data = arch2.readGroupFile(group, file, (byte) 12);
		RasterFont font;
		// When arch2 has no data, the shared arrays are left filled; they are cleared only after
		// RasterFont has taken references to them.
		if (data == null) {
			font = null;
		} else {
			font = new RasterFont(data, xOffsets, ScriptPool.yOffsets, widths, WorldMapCacheName.indexIds, CurveLoadWorker.sharedIndices, pixelData);
			xOffsets = null;
			ScriptPool.yOffsets = null;
			widths = null;
			WorldMapCacheName.indexIds = null;
			CurveLoadWorker.sharedIndices = null;
			pixelData = (byte[][]) null;
		}
		return font;
	}

	/**
	 * Looks the group and file up by name, then delegates to Notifier.loadModelSet with the
	 * resolved ids.
	 */
	public static CursorState[] loadModelsNamed(Archive archive, String groupName, String fileName) {
		if (!archive.hasFile(groupName, fileName, (byte) -28)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 73);
		return Notifier.loadModelSet(archive, groupId, archive.getFileId(groupId, fileName, -494653493), 1935762481);
	}
	
	public static CursorState[] loadModelsNamedAlt(Archive archive, String groupName, String fileName) {
		if (!archive.hasFile(groupName, fileName, (byte) -52)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 92);
		return Notifier.loadModelSet(archive, groupId, archive.getFileId(groupId, fileName, 2019455913), -234199041);
	}
	
	/**
	 * Returns only whether the file was readable; transformBytes works on the bytes in place.
	 */
	static boolean decodeFrame(Archive archive, int group, int file) {
		byte[] is = archive.readGroupFile(group, file, (byte) 12);
		if (is == null)
			return false;
		ByteUtil.transformBytes(is, (byte) -2);
		return true;
	}
	
	/**
	 * Returns null at any of three points: a missing name pair, a failed load, or createModel
	 * returning null.
	 */
	public static CursorState loadModelIfPresent(Archive archive, String name, String sub) {
		if (!archive.hasFile(name, sub, (byte) -35)) {
			return null;
		} else {
			int name1 = archive.getGroupId(name, (byte) 57);
			int subIndex = archive.getFileId(name1, sub, -1612184895);
			CursorState model = !IndexType.loadArchive(archive, name1, subIndex, -1560613701) ? null
					: SecureRandomTask.createModel(572298744);
			return model;
		}
	}

	/**
	 * Name-based lookup whose frames are built by BitTables.loadTables.
	 */
	public static Sprite[] loadSpritesNamed(Archive archive, String groupName, String fileName) {
		if (!archive.hasFile(groupName, fileName, (byte) -111)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 111);
		return BitTables.loadTables(archive, groupId, archive.getFileId(groupId, fileName, 1223005559), (short) -1248);
	}
	
	public static Sprite[] loadSpritesNamedAlt(Archive archive, String groupName, String fileName) {
		if (!archive.hasFile(groupName, fileName, (byte) -25)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 79);
		return BitTables.loadTables(archive, groupId, archive.getFileId(groupId, fileName, 1587646269), (short) -5669);
	}
	
	/**
	 * Same as takeModel, apart from the multipliers applied to the origin fields.
	 */
	static CursorState takeModelAlt() {
		CursorState model = new CursorState();
		model.originX = originX * 1828698817;
		model.originY = 1469097757 * Revision.originY;
		model.xOffset = xOffsets[0];
		model.yOffset = ScriptPool.yOffsets[0];
		model.width = widths[0];
		model.height = WorldMapCacheName.indexIds[0];
		model.palette = CurveLoadWorker.sharedIndices;
		model.pixels = pixelData[0];
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return model;
	}

	/**
	 * Same flow as loadModelOrNull, with a different transform argument.
	 */
	public static CursorState loadModelFromIndex(Archive archive, int i) {
		byte[] bytes = archive.readFile(i, 1035666917);
		boolean result;
		if (bytes == null) {
			result = false;
		} else {
			ByteUtil.transformBytes(bytes, (byte) 43);
			result = true;
		}
		if (!result) {
			return null;
		}
		return SecureRandomTask.createModel(-159099147);
	}
	
	public static CursorState[] loadModelsNamedTwo(Archive archive, String groupName, String fileName) {
		if (!archive.hasFile(groupName, fileName, (byte) -106)) {
			return null;
		}
		int groupId = archive.getGroupId(groupName, (byte) 111);
		return Notifier.loadModelSet(archive, groupId, archive.getFileId(groupId, fileName, 2146031317), 1839268218);
	}

	/**
	 * Builds models the same way loadModels does, sharing one palette among all frames.
	 */
	public static CursorState[] loadModelsArray(Archive archive, int group, int file) {
		if (!IndexType.loadArchive(archive, group, file, -1439280080)) {
			return null;
		}
		CursorState[] models = new CursorState[frameCount * 4130311];
		for (int index = 0; index < frameCount * 4130311; index++) {
			CursorState model = models[index] = new CursorState();
			model.originX = 1828698817 * originX;
			model.originY = Revision.originY * 1469097757;
			model.xOffset = xOffsets[index];
			model.yOffset = ScriptPool.yOffsets[index];
			model.width = widths[index];
			model.height = WorldMapCacheName.indexIds[index];
			model.palette = CurveLoadWorker.sharedIndices;
			model.pixels = pixelData[index];
		}
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return models;
	}
	
	static CursorState takeModelTwo() {
		CursorState model = new CursorState();
		model.originX = originX * 1828698817;
		model.originY = 1973926153 * Revision.originY;
		model.xOffset = xOffsets[0];
		model.yOffset = ScriptPool.yOffsets[0];
		model.width = widths[0];
		model.height = WorldMapCacheName.indexIds[0];
		model.palette = CurveLoadWorker.sharedIndices;
		model.pixels = pixelData[0];
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return model;
	}
	
	
	/**
	 * Expands frame 0 into colours as takeSprite does; only the origin multipliers differ.
	 */
	static Sprite takeSpriteOne() {
		Sprite sprite = new Sprite();
		sprite.originX = 1904172135 * originX;
		sprite.originY = Revision.originY * -2097304596;
		sprite.xOffset = xOffsets[0];
		sprite.yOffset = ScriptPool.yOffsets[0];
		sprite.width = widths[0];
		sprite.height = WorldMapCacheName.indexIds[0];
		int size = sprite.height * sprite.width;
		byte[] pixels = pixelData[0];
		sprite.pixels = new int[size];
		for (int p = 0; p < size; p++) {
			sprite.pixels[p] = CurveLoadWorker.sharedIndices[0xff & pixels[p]];
		}
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return sprite;
	}
	
	static Sprite takeSpriteTwo() {
		Sprite sprite = new Sprite();
		sprite.originX = 1828698817 * originX;
		sprite.originY = Revision.originY * 1333754794;
		sprite.xOffset = xOffsets[0];
		sprite.yOffset = ScriptPool.yOffsets[0];
		sprite.width = widths[0];
		sprite.height = WorldMapCacheName.indexIds[0];
		int size = sprite.height * sprite.width;
		byte[] pixels = pixelData[0];
		sprite.pixels = new int[size];
		for (int p = 0; p < size; p++) {
			sprite.pixels[p] = CurveLoadWorker.sharedIndices[0xff & pixels[p]];
		}
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return sprite;
	}
	
	static Sprite takeSpriteThree() {
		Sprite sprite = new Sprite();
		sprite.originX = 1828698817 * originX;
		sprite.originY = Revision.originY * 1469097757;
		sprite.xOffset = xOffsets[0];
		sprite.yOffset = ScriptPool.yOffsets[0];
		sprite.width = widths[0];
		sprite.height = WorldMapCacheName.indexIds[0];
		int size = sprite.height * sprite.width;
		byte[] pixels = pixelData[0];
		sprite.pixels = new int[size];
		for (int p = 0; p < size; p++) {
			sprite.pixels[p] = CurveLoadWorker.sharedIndices[0xff & pixels[p]];
		}
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return sprite;
	}
	
	/**
	 * Same as decodeFrame, with a different transform argument.
	 */
	static boolean decodeFrameAlt(Archive archive, int group, int file) {
		byte[] is = archive.readGroupFile(group, file, (byte) 12);
		if (is == null)
			return false;
		ByteUtil.transformBytes(is, (byte) -17);
		return true;
	}

	public static Sprite loadSpriteFromRaw(Archive archive, int group, int file) {
		if (!IndexType.loadArchive(archive, group, file, -1178184394)) {
			return null;
		}
		return SocketStream.buildImage(-1316172237);
	}

	/**
	 * Builds one Sprite per frame from the shared state; the array size and loop bound use
	 * separate multipliers.
	 */
	public static Sprite[] loadSpritesArray(Archive archive, int group, int file) {
		if (!IndexType.loadArchive(archive, group, file, -438286782)) {
			return null;
		}
		Sprite[] sprites = new Sprite[1594238787 * frameCount];
		for (int index = 0; index < 538817461 * frameCount; index++) {
			Sprite s = sprites[index] = new Sprite();
			s.originX = 1828698817 * originX;
			s.originY = Revision.originY * -30478619;
			s.xOffset = xOffsets[index];
			s.yOffset = ScriptPool.yOffsets[index];
			s.width = widths[index];
			s.height = WorldMapCacheName.indexIds[index];
			int size = s.width * s.height;
			byte[] pixels = pixelData[index];
			s.pixels = new int[size];
			for (int p = 0; p < size; p++) {
				s.pixels[p] = CurveLoadWorker.sharedIndices[pixels[p] & 255];
			}
		}
		xOffsets = null;
		ScriptPool.yOffsets = null;
		widths = null;
		WorldMapCacheName.indexIds = null;
		CurveLoadWorker.sharedIndices = null;
		pixelData = (byte[][]) null;
		return sprites;
	}

	/**
	 * Refreshes the actors of every player, then flushes each entry of MessageRegistry.idCache,
	 * then processes ScriptOps.scriptSlot when it is set. If i is at or below the constant, the
	 * player loop returns early while the later steps throw, and that exception is wrapped with a
	 * tag.
	 */
	static final void notifyRenderListeners(int i) {
		try {
			Iterator playerIterator = client.clientPlayers.iterator();
			while (playerIterator.hasNext()) {
				if (i <= 746638890) {
					return;
				}
				ClientPlayer player = (ClientPlayer) playerIterator.next();
				// Actors are reached through client.actorIndexList, so only listed slots are
				// visited and empty slots are skipped.
				for (int actorIndex = 0; -840037745 * client.actorIndexList.count > actorIndex; actorIndex++) {
					if (i <= 746638890) {
						return;
					}
					Actor entity = player.actors[client.actorIndexList.indices[actorIndex]];
					if (entity != null) {
						entity.refresh(1417159249);
					}
				}
			}
			// Listeners are flushed only after every player's actors have been refreshed.
			Iterator listenerIterator = MessageRegistry.idCache.iterator();
			while (listenerIterator.hasNext()) {
				if (i <= 746638890) {
					throw new IllegalStateException();
				}
				PacketFactory renderListener = (PacketFactory) listenerIterator.next();
				renderListener.flush(-1313927234);
			}
			if (ScriptOps.scriptSlot != null) {
				if (i <= 746638890) {
					throw new IllegalStateException();
				}
				ScriptOps.scriptSlot.process(2122966994);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "vw.op(" + ')');
		}
	}
	
}
