package unnamed;

/**
 * Reports a width, a height, and a count of indexed offsets.
 */
public interface Metrics {
	int getWidth();

	int getHeight();

	int getOffset(int index);

	int getCount();
}
