package unnamed;

/**
 * An item lying on a scene tile; the same node as a LocNode.
 */
public class GroundItem extends LocNode {
}
