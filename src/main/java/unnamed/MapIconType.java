package unnamed;

/**
 * Thirteen fixed instances, told apart only by identity; equal arguments such as 7 still give
 * separate objects.
 */
public class MapIconType
{

	public static final MapIconType TYPE_11;

	public static final MapIconType TYPE_2;

	public static final MapIconType TYPE_20 = new MapIconType(20);

	public static final MapIconType TYPE_14B;

	public static final MapIconType TYPE_4A;

	public static final MapIconType TYPE_14A;

	public static final MapIconType TYPE_7B;

	public static final MapIconType TYPE_6;

	public static final MapIconType TYPE_7C;

	public static final MapIconType TYPE_7A;

	public static final MapIconType TYPE_17;

	public static final MapIconType TYPE_5 = new MapIconType(5);

	public static final MapIconType TYPE_4B;

	/**
	 * The item-count message is the one type that the scene handler names by its content.
	 */
	public static final MapIconType TYPE_ITEM_COUNT = TYPE_20;

	static final int STEP = 1;

	public static final int RANGE = 17;

	static
	{
		TYPE_7A = new MapIconType(7);
		TYPE_11 = new MapIconType(11);
		TYPE_4A = new MapIconType(4);
		TYPE_14A = new MapIconType(14);
		TYPE_7B = new MapIconType(7);
		TYPE_6 = new MapIconType(6);
		TYPE_7C = new MapIconType(7);
		TYPE_14B = new MapIconType(14);
		TYPE_17 = new MapIconType(17);
		TYPE_2 = new MapIconType(2);
		TYPE_4B = new MapIconType(4);
	}

	public static MapIconType[] values()
	{
		// A new array is built on every call, in TYPE_20 to TYPE_4B order, so callers may modify
		// it.
		return (new MapIconType[] { TYPE_20, TYPE_5, TYPE_7A, TYPE_11, TYPE_4A, TYPE_14A, TYPE_7B, TYPE_6, TYPE_7C,
			TYPE_14B, TYPE_17, TYPE_2, TYPE_4B });
	}

	// the argument is not kept
	MapIconType(final int i)
	{
	}

	public static MapIconType[] getValues()
	{
		return (new MapIconType[] { TYPE_20, TYPE_5, TYPE_7A, TYPE_11, TYPE_4A, TYPE_14A, TYPE_7B, TYPE_6, TYPE_7C,
			TYPE_14B, TYPE_17, TYPE_2, TYPE_4B });
	}

}
