package unnamed;

/**
 * The interface components of the client, kept by interface group and child index.
 */
public class ResourceGroup {
	public ChatLine[][] contexts;
	public ChatLine[][] entries;
	public ChatLine[][] groups;
	public static int selectedGroup = -1;
	/** The interface archive: one group per interface, one file per component. */
	Archive archive;

	ResourceGroup() {
		this(0);
	}

	ResourceGroup(Archive archive) {
		this(archive.getFileCount((short) 0));
		this.archive = archive;
	}

	ResourceGroup(int groupCount) {
		this.groups = new ChatLine[groupCount][];
		// All three fields are one array, so a group loaded or dropped through one is seen through
		// all.
		this.contexts = this.groups;
		this.entries = this.groups;
	}

	/**
	 * True when the components of the group are present.
	 */
	public boolean contains(int group, int dummy) {
		return group >= 0 && group < this.groups.length && this.groups[group] != null;
	}

	/**
	 * True when the components of the group are present. Otherwise they are read from the
	 * archive once its group data is here (it is requested when not), and the load is posted.
	 */
	public boolean isLoaded(int group, int dummy) {
		if (this.contains(group, dummy)) {
			return true;
		}
		// An out-of-range group, or no archive, gives false rather than throwing.
		if (this.archive == null || group < 0 || group >= this.groups.length || !this.archive.isGroupLoaded(group, (byte) 0)) {
			return false;
		}
		// A child whose file is missing stays null, while the array keeps one slot per file.
		int count = this.archive.getFileCount(group, 0);
		ChatLine[] components = new ChatLine[count];
		for (int child = 0; child < count; ++child) {
			byte[] data = this.archive.getFile(group, child, (byte) 0);
			if (data != null) {
				components[child] = new ChatLine();
				// Each component gets its full id: group 5, child 3 gives (5 << 16) + 3 = 327683.
				components[child].decode(new Buffer(data), (group << 16) + child);
			}
		}
		this.groups[group] = components;
		// Posted only by the call that loads the group; later calls return at the contains check.
		ArchiveDiskAction.postWidgetLoaded(group, -1898432279);
		return true;
	}

	public boolean isValid(int group, int dummy) {
		return this.isLoaded(group, dummy);
	}

	/**
	 * The component whose id holds the group in the high 16 bits and the child index in the low
	 * 16 bits, or null when it is not present.
	 */
	public ChatLine lookup(int id, int dummy) {
		// An arithmetic shift, so an id with its top bit set gives a negative group, which
		// contains rejects.
		int group = id >> 16;
		int child = id & 65535;
		if (!this.contains(group, dummy)) {
			return null;
		}
		ChatLine[] components = this.groups[group];
		return child < components.length ? components[child] : null;
	}

	/**
	 * The component with the given id or, when childIndex is not -1, that component's child at
	 * childIndex; null when either is not present.
	 */
	public ChatLine lookup(int id, int childIndex, byte dummy) {
		ChatLine component = this.lookup(id, 0);
		if (childIndex == -1 || component == null) {
			return component;
		}
		// A child index out of range gives null, not an exception.
		if (component.children == null || childIndex < 0 || childIndex >= component.children.length) {
			return null;
		}
		return component.children[childIndex];
	}

	public ChatLine getChild(int id, int childIndex, byte dummy) {
		return this.lookup(id, childIndex, dummy);
	}

	public ChatLine lookupChild(int id, int childIndex, byte dummy) {
		return this.lookup(id, childIndex, dummy);
	}

	public ChatLine get(int id, int dummy) {
		return this.lookup(id, dummy);
	}

	public ChatLine fetch(int id, int dummy) {
		return this.lookup(id, dummy);
	}

	public ChatLine getById(int id, int dummy) {
		return this.lookup(id, dummy);
	}

	public ChatLine getCachedDefinition(int id, int dummy) {
		return this.lookup(id, dummy);
	}

	public ChatLine getComponent(int id, int dummy) {
		return this.lookup(id, dummy);
	}

	public ChatLine getEntry(int id, int dummy) {
		return this.lookup(id, dummy);
	}

	/**
	 * Drops the components of one group.
	 */
	public void unload(int group, byte dummy) {
		// Groups out of range are ignored.
		if (group >= 0 && group < this.groups.length) {
			this.groups[group] = null;
		}
	}

	/**
	 * Drops the components of every group.
	 */
	public void reset(int dummy) {
		for (int group = 0; group < this.groups.length; ++group) {
			this.groups[group] = null;
		}
	}

	/**
	 * Makes the given group the one that later script operations act on.
	 */
	public static void select(int group, int dummy) {
		selectedGroup = group;
	}
}
