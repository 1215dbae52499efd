package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * Builds the folder that the update server serves, in the client's formats. A group is stored
 * as its container in ARCHIVE/GROUP.dat; the reference table of archive A in 255/A.dat; the
 * master table (CRC and version of each reference table) in 255/255.dat.
 *
 * Usage: java server.CacheBuilder [folder] (default ./cache): writes archives 0 to 20 empty.
 */
public class CacheBuilder {
	public static final int NONE = 0;
	public static final int BZIP2 = 1;
	public static final int GZIP = 2;

	/** One file of a group, with an optional name. */
	public static final class FileEntry {
		final int id;
		final String name;
		final byte[] data;

		public FileEntry(int id, String name, byte[] data) {
			this.id = id;
			this.name = name;
			this.data = data;
		}
	}

	static final class Group {
		String name;
		int version;
		int compression;
		TreeMap<Integer, FileEntry> files = new TreeMap<>();
	}

	final File folder;
	final TreeMap<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();
	int compression = GZIP;

	public CacheBuilder(File folder) {
		this.folder = folder;
	}

	/** The compression used for groups and tables added from now on. */
	public CacheBuilder compression(int compression) {
		this.compression = compression;
		return this;
	}

	/** Makes an archive exist, even when no group is added to it. */
	public CacheBuilder addArchive(int archive) {
		archives.computeIfAbsent(archive, k -> new TreeMap<>());
		return this;
	}

	/** Adds a group holding the given files; a null name leaves the group unnamed. */
	public CacheBuilder addGroup(int archive, int group, String groupName, FileEntry... files) {
		Group g = new Group();
		g.name = groupName;
		g.version = 1;
		g.compression = compression;
		for (FileEntry f : files) {
			g.files.put(f.id, f);
		}
		addArchive(archive).archives.get(archive).put(group, g);
		return this;
	}

	/** Adds a group holding one file (id 0) with the given bytes. */
	public CacheBuilder addFile(int archive, int group, byte[] data) {
		return addGroup(archive, group, null, new FileEntry(0, null, data));
	}

	/** The hash of a name, as the client computes it. */
	public static int hashName(String name) {
		String lower = name.toLowerCase();
		int hash = 0;
		for (int i = 0; i < lower.length(); i++) {
			hash = hash * 31 + lower.charAt(i);
		}
		return hash;
	}

	public static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	/** A container: compression byte, stored length, unpacked length when compressed, bytes. */
	public static byte[] container(byte[] data, int compression) throws IOException {
		byte[] stored;
		if (compression == NONE) {
			stored = data;
		} else if (compression == BZIP2) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(out, 1)) {
				bz.write(data);
			}
			byte[] full = out.toByteArray();
			// The client's decoder starts at the first block: the "BZh1" stream header is dropped.
			stored = java.util.Arrays.copyOfRange(full, 4, full.length);
		} else {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
				gz.write(data);
			}
			stored = out.toByteArray();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(compression);
		out.writeInt(stored.length);
		if (compression != NONE) {
			out.writeInt(data.length);
		}
		out.write(stored);
		return bytes.toByteArray();
	}

	/** The files of a group packed in one chunk: the files, a size delta per file, count 1. */
	static byte[] packGroup(Group g) throws IOException {
		if (g.files.size() == 1) {
			return g.files.firstEntry().getValue().data;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (FileEntry f : g.files.values()) {
			out.write(f.data);
		}
		int last = 0;
		for (FileEntry f : g.files.values()) {
			out.writeInt(f.data.length - last);
			last = f.data.length;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	/** Writes every archive, its reference table and the master table. */
	public void build() throws IOException {
		File master = new File(folder, "255");
		master.mkdirs();
		int top = archives.isEmpty() ? -1 : archives.lastKey();
		ByteArrayOutputStream masterBytes = new ByteArrayOutputStream();
		DataOutputStream masterOut = new DataOutputStream(masterBytes);
		for (int a = 0; a <= top; a++) {
			TreeMap<Integer, Group> groups = archives.getOrDefault(a, new TreeMap<>());
			File dir = new File(folder, String.valueOf(a));
			dir.mkdirs();
			Map<Integer, Integer> crcs = new TreeMap<>();
			for (Map.Entry<Integer, Group> e : groups.entrySet()) {
				byte[] packed = container(packGroup(e.getValue()), e.getValue().compression);
				Files.write(new File(dir, e.getKey() + ".dat").toPath(), packed);
				crcs.put(e.getKey(), crc(packed));
			}
			byte[] table = container(referenceTable(groups, crcs), compression);
			Files.write(new File(master, a + ".dat").toPath(), table);
			masterOut.writeInt(crc(table));
			masterOut.writeInt(1);
		}
		Files.write(new File(master, "255.dat").toPath(), container(masterBytes.toByteArray(), NONE));
	}

	/** Format 6: revision, flags (1 when names are present), groups, then the file lists. */
	static byte[] referenceTable(TreeMap<Integer, Group> groups, Map<Integer, Integer> crcs) throws IOException {
		boolean named = false;
		for (Group g : groups.values()) {
			if (g.name != null) {
				named = true;
			}
			for (FileEntry f : g.files.values()) {
				if (f.name != null) {
					named = true;
				}
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(1);
		out.writeByte(named ? 1 : 0);
		out.writeShort(groups.size());
		int last = 0;
		for (int id : groups.keySet()) {
			out.writeShort(id - last);
			last = id;
		}
		if (named) {
			for (Group g : groups.values()) {
				out.writeInt(g.name == null ? 0 : hashName(g.name));
			}
		}
		for (int id : groups.keySet()) {
			out.writeInt(crcs.get(id));
		}
		for (Group g : groups.values()) {
			out.writeInt(g.version);
		}
		for (Group g : groups.values()) {
			out.writeShort(g.files.size());
		}
		for (Group g : groups.values()) {
			int lastFile = 0;
			for (int id : g.files.keySet()) {
				out.writeShort(id - lastFile);
				lastFile = id;
			}
		}
		if (named) {
			for (Group g : groups.values()) {
				for (FileEntry f : g.files.values()) {
					out.writeInt(f.name == null ? 0 : hashName(f.name));
				}
			}
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "cache");
		CacheBuilder builder = new CacheBuilder(folder);
		for (int a = 0; a <= 20; a++) {
			builder.addArchive(a);
		}
		// The title screen's fonts, drawn from the JDK's, in archives 1 (glyphs) and 2 (metrics),
		// and its art as blank placeholders in archive 1.
		ArtBuilder.addFont(builder, 1, 2, 0, "small", new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 11));
		ArtBuilder.addFont(builder, 1, 2, 1, "plain", new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12));
		ArtBuilder.addFont(builder, 1, 2, 2, "bold", new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 12));
		ArtBuilder.addSprite(builder, 1, 3, "title", ArtBuilder.sprites(765, 503, new int[] {0, 0}, new int[] {0, 0}, new int[] {382, 383}, new int[] {503, 503}, new int[][] {new int[382 * 503], new int[383 * 503]}));
		ArtBuilder.addSprite(builder, 1, 4, "logo", ArtBuilder.blankSprite(200, 60));
		ArtBuilder.addSprite(builder, 1, 5, "titlebox", ArtBuilder.blankSprite(360, 200));
		ArtBuilder.addSprite(builder, 1, 6, "titlebutton", ArtBuilder.blankSprite(147, 40));
		ArtBuilder.addSprite(builder, 1, 7, "options_radio_buttons", ArtBuilder.blankSprites(4, 15, 15));
		ArtBuilder.addSprite(builder, 1, 8, "title_mute", ArtBuilder.blankSprites(2, 32, 32));
		ArtBuilder.addSprite(builder, 1, 9, "runes", ArtBuilder.blankSprites(12, 64, 64));
		// The world select screen's: 16 cell backgrounds and the 4 sort arrows in plain grey, so
		// that the numbers and the columns' arrows show; 16 flags (8 more for members' worlds),
		// the 2 stars and the scroll arrows blank.
		ArtBuilder.addSprite(builder, 1, 10, "sl_back", ArtBuilder.plainSprites(16, 88, 19, 0x707070));
		ArtBuilder.addSprite(builder, 1, 11, "sl_flags", ArtBuilder.blankSprites(16, 30, 15));
		ArtBuilder.addSprite(builder, 1, 12, "sl_arrows", ArtBuilder.plainSprites(4, 15, 15, 0x707070));
		ArtBuilder.addSprite(builder, 1, 13, "sl_stars", ArtBuilder.blankSprites(2, 10, 10));
		ArtBuilder.addSprite(builder, 1, 14, "leftarrow", ArtBuilder.blankSprite(20, 40));
		ArtBuilder.addSprite(builder, 1, 15, "rightarrow", ArtBuilder.blankSprite(20, 40));
		ArtBuilder.addSprite(builder, 1, 16, "sl_button", ArtBuilder.plainSprites(1, 100, 35, 0x707070));
		AudioBuilder.addAudio(builder);
		WorldBuilder.addWorld(builder);
		AppearanceBuilder.addAppearance(builder);
		NpcBuilder.addNpc(builder);
		WorldMapBuilder.addWorldMap(builder);
		InterfaceBuilder.addRoot(builder);
		ChatBuilder.addChat(builder);
		ZoneService.addGraphics(builder);
		builder.build();
		System.out.println("cache written to " + folder.getAbsolutePath());
	}
}
