/*
 * Holds the channel count constant for two-channel stereo output.
 */
package unnamed;

public interface ChannelLayout {
	 int STEREO = 2;
}
