package unnamed;

/**
 * A group of the config archive that holds one kind of data, by its group id.
 */
public class ConfigGroup {
	/**
	 * Group 3; the constructor does not keep the id as given.
	 */
	public static final ConfigGroup GRAPHICS_DEFAULTS = new ConfigGroup(3);

	public int id;

	ConfigGroup(int id) {
		this.id = id * 221848227;
	}
}
