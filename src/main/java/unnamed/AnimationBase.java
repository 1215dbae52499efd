package unnamed;

/**
 * Base of the cached definitions: a node that the definition caches hold.
 */
public abstract class AnimationBase extends LinkedDualNode {
}
