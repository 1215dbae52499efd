/*
 * Marks a type as iterable over nodes; it adds no members.
 */
package unnamed;

public interface NodeIterable extends Iterable {
}
