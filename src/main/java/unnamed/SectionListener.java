package unnamed;

/**
 * An area of the world map, by id, that the map in an interface can be shown in.
 */
public class SectionListener {
	/**
	 * The area's id is the only state kept.
	 */
	public int id;
}
