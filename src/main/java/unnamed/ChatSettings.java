package unnamed;

/**
 * The player's chat filter setting: which channel type the menu and chat delivery are limited to.
 */
public class ChatSettings {
	ChannelType channelType;

	/**
	 * The channel type set, or null when delivery is not limited.
	 */
	ChannelType getChannelType(int channel, byte dummy) {
		// The channel argument is ignored, so every channel gets the same answer.
		return this.channelType;
	}
}
