package unnamed;

/**
 * Adds nothing to WorldMapElement; it only marks the type.
 */
public interface WorldMapElement2 extends WorldMapElement
{

}
