// Stands in for the game's interface data: writes the root interface that the stand-in opens at
// login, in the project's own component layout that ScriptContext2.decode reads.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The interfaces of the cache: archive 3, one group per interface, one file per component. A
 * component: type (byte), content type (short), parent child index (short, 65535 none), x, y
 * (signed shorts), width, height (shorts), colour (int), fill mode (byte), font (short, 65535
 * none), text (string), text alignment x and y (bytes), text shadow (byte), hidden (byte).
 */
public class InterfaceBuilder {
	public static final int ARCHIVE = 3;
	/** The interface that the stand-in opens as the root at login. */
	public static final int ROOT = 1;
	public static final int NONE = 65535;

	/** Component types. */
	public static final int LAYER = 0;
	public static final int RECTANGLE = 3;
	public static final int TEXT = 4;

	/** The root interface's components, by child index. */
	public static final int ROOT_LAYER = 0;
	public static final int CHAT_BOX = 1;
	public static final int CHAT_TEXT = 2;

	final List<byte[]> components = new ArrayList<>();

	/** Adds a component; its child index is the number of components added before it. */
	public InterfaceBuilder add(int type, int contentType, int parent, int x, int y, int width, int height, int color, int fill, int font, String text, int alignX, int alignY, boolean shadow, boolean hidden) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(type);
			out.writeShort(contentType);
			out.writeShort(parent);
			out.writeShort(x);
			out.writeShort(y);
			out.writeShort(width);
			out.writeShort(height);
			out.writeInt(color);
			out.writeByte(fill);
			out.writeShort(font);
			out.write(text.getBytes(GameService.TEXT));
			out.writeByte(0);
			out.writeByte(alignX);
			out.writeByte(alignY);
			out.writeByte(shadow ? 1 : 0);
			out.writeByte(hidden ? 1 : 0);
			components.add(bytes.toByteArray());
			return this;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes the interface as the given group of the interface archive. */
	public void addTo(CacheBuilder cache, int group) {
		CacheBuilder.FileEntry[] files = new CacheBuilder.FileEntry[components.size()];
		for (int child = 0; child < files.length; child++) {
			files[child] = new CacheBuilder.FileEntry(child, null, components.get(child));
		}
		cache.addGroup(ARCHIVE, group, null, files);
	}

	/** The root interface: a layer over the frame with the chat box at its bottom left. */
	public static void addRoot(CacheBuilder cache) {
		new InterfaceBuilder()
			.add(LAYER, 0, NONE, 0, 0, 765, 503, 0, 0, NONE, "", 0, 0, false, false)
			.add(RECTANGLE, 0, ROOT_LAYER, 0, 338, 519, 165, 0x5a4d3a, 1, NONE, "", 0, 0, false, false)
			.add(TEXT, 0, ROOT_LAYER, 10, 345, 499, 20, 0xffff00, 0, 1, "Welcome.", 0, 0, true, false)
			.addTo(cache, ROOT);
	}
}
