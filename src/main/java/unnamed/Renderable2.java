/*
 * A marker interface with no members, so implementing types gain no methods.
 */
package unnamed;

public interface Renderable2 {
}
