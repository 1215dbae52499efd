package unnamed;

/**
 * An entry found by id in a fixed list, as Indexed is.
 */
public interface Identifiable extends Indexed {
}
