package unnamed;

/**
 * The clan settings as SettingsBlock sees them: a packet writer whose member extra-info bits it sets.
 */
public class ParamWriter extends PacketWriter {
	void writeParams(int index, int value, int low, int high, byte dummy) {
		// The dummy byte is dropped, and writeRect ignores an index outside extraInfo.
		writeRect(index, value, low, high, 0);
	}
}
