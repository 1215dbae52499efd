package unnamed;

/**
 * Adds nothing; it only marks the type.
 */
public interface WorldMapElement2
{

}
