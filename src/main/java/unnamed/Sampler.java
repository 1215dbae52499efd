/*
 * Supplies Sample values for the start, the end, or a byte-given point.
 */
package unnamed;

public interface Sampler {

  Sample sampleStart();

	Sample sampleEnd();

  Sample sampleAt(byte value);
}
