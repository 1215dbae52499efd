package unnamed;

/**
 * A source of objects by index, under the name the graph wrapper takes.
 */
public interface ValueSource extends ObjectSource {
}
