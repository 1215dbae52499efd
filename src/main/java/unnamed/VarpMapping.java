package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class VarpMapping {
	/**
	 * Null until assigned; every instance shares this one field.
	 */
	public static NodeHashTable2 map;
	/**
	 * Set to true when client.startAudio first opens the sound output.
	 */
	public static boolean stereo;
	/**
	 * Null until assigned, unlike the empty arrays that VarpBitMapping starts with.
	 */
	public int[] values;
}
