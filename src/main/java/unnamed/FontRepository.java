/*
 * Loads raster fonts from an archive by name and keeps each successfully built font in fontCache,
 * keyed by its descriptor. The three batch loaders share one loop. On a cache hit, the cached font
 * is copied into the result. Otherwise the archive is checked for the descriptor's name, its group
 * id is looked up, and FontFactory.createFont builds the font from both archives. Fonts that
 * cannot be found are neither cached nor returned, so later calls try them again. Two static
 * helpers resolve an archive entry through IndexType.loadArchive and test a script context's click
 * mask and text.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSFonts;

public class FontRepository implements RSFonts {

	Archive archive;
	Archive indexArchive;
	static final int FIRST_INDEX = 0;
	static final int LAST_INDEX = 29;
	/**
	 * Descriptor-to-font cache shared by all three loaders; this class only adds entries to it and
	 * never removes them.
	 */
	HashMap fontCache;
	static final String TOKEN_PATH = "shield/oauth/token";


	public FontRepository(Archive archive, Archive indexArchive) {
		this.archive = archive;
		this.indexArchive = indexArchive;
		this.fontCache = new HashMap();
	}

	public HashMap loadFonts(FontDescriptor[] descriptors) {
		HashMap fonts = new HashMap();
		FontDescriptor[] list = descriptors;

		for(int i = 0; i < list.length; ++i) {
			FontDescriptor descriptor = list[i];
			// A descriptor listed twice is built only once, because its second occurrence hits the
			// cache entry written by the first.
			if(this.fontCache.containsKey(descriptor)) {
				fonts.put(descriptor, this.fontCache.get(descriptor));
			} else {
				Archive archive = this.archive;
				Archive indexArchive = this.indexArchive;
				String name = descriptor.name;
				RasterFont font;
				if(!archive.containsFile(name, "", (byte)-5)) {
					font = null;
				} else {
					int groupId = archive.getGroupId(name, (byte)95);
					font = FontFactory.createFont(archive, indexArchive, groupId, archive.getFileId(groupId, "", -443546884), (byte)-81);
				}
				// A null font leaves the descriptor out of the returned map rather than mapping it
				// to null.
				if(null != font) {
					this.fontCache.put(descriptor, font);
					fonts.put(descriptor, font);
				}
			}
		}

		return fonts;
	}

	public HashMap loadFontsChecked(FontDescriptor[] descriptors, byte guard) {
		try {
			HashMap fonts = new HashMap();
			FontDescriptor[] list = descriptors;

			for(int i = 0; i < list.length; ++i) {
				FontDescriptor descriptor = list[i];
				if(this.fontCache.containsKey(descriptor)) {
					fonts.put(descriptor, this.fontCache.get(descriptor));
				} else {
					Archive archive = this.archive;
					Archive indexArchive = this.indexArchive;
					String name = descriptor.name;
					RasterFont font;
					if(!archive.containsFile(name, "", (byte)-66)) {
						font = null;
					} else {
						int groupId = archive.getGroupId(name, (byte)75);
						font = FontFactory.createFont(archive, indexArchive, groupId, archive.getFileId(groupId, "", 1031155813), (byte)-46);
					}
					if(null != font) {
						// Callers must pass a negative guard; otherwise the first newly built font
						// raises IllegalStateException before it is cached.
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						this.fontCache.put(descriptor, font);
						fonts.put(descriptor, font);
					}
				}
			}

			return fonts;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ue.ab(" + ')');
		}
	}

	public HashMap getFonts(FontDescriptor[] descriptors) {
		HashMap fonts = new HashMap();
		FontDescriptor[] list = descriptors;

		for(int i = 0; i < list.length; ++i) {
			FontDescriptor descriptor = list[i];
			if(this.fontCache.containsKey(descriptor)) {
				fonts.put(descriptor, this.fontCache.get(descriptor));
			} else {
				Archive archive = this.archive;
				Archive indexArchive = this.indexArchive;
				String name = descriptor.name;
				RasterFont font;
				if(!archive.containsFile(name, "", (byte)-91)) {
					font = null;
				} else {
					int groupId = archive.getGroupId(name, (byte)84);
					font = FontFactory.createFont(archive, indexArchive, groupId, archive.getFileId(groupId, "", 412344840), (byte)-104);
				}
				if(null != font) {
					this.fontCache.put(descriptor, font);
					fonts.put(descriptor, font);
				}
			}
		}

		return fonts;
	}

	public static Model3 loadFont(Archive archive, String groupName, String fileName, byte guard) {
		try {
			// A guard of 6 or more turns each not-found result into an IllegalStateException
			// instead of null.
			if(!archive.containsFile(groupName, fileName, (byte)-85)) {
				if(guard < 6) {
					return null;
				} else {
					throw new IllegalStateException();
				}
			} else {
				int groupId = archive.getGroupId(groupName, (byte)88);
				if(!IndexType.loadArchive(archive, groupId, archive.getFileId(groupId, fileName, 1260510027), -1064040220)) {
					if(guard >= 6) {
						throw new IllegalStateException();
					}
					return null;
				}
				// Reached only when the entry exists and IndexType.loadArchive returns true.
				return SecureRandomTask.snapshotState(845595598);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ue.ac(" + ')');
		}
	}

	// Returns the text only when the click mask allows it and it is not blank.
	static String getTrimmedText(ScriptContext2 context, int guard) {
		try {
			// Guard must be 49324, or the method throws at the first check its path reaches; a
			// non-zero mask with null text returns null without any check.
			if(IntUtil.extractBits(Entity.getWidgetClickMask(context, 102479626), (byte)31) == 0) {
				if(guard != 49324) {
					throw new IllegalStateException();
				}
				return null;
			}
			if(null != context.text) {
				if(guard != 49324) {
					throw new IllegalStateException();
				}
				if(context.text.trim().length() != 0) {
					// The original string is returned, so surrounding spaces survive: "  ok "
					// comes back as "  ok ". Trim only decides whether the text is blank.
					return context.text;
				}
				if(guard != 49324) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ue.ov(" + ')');
		}
	}

}
