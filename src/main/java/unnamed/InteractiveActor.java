package unnamed;

/**
 * An actor that tells the host when its overhead text changes.
 */
public interface InteractiveActor {
	void overheadTextChanged(int dummy);
}
