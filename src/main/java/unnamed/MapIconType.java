package unnamed;

/**
 * Thirteen fixed instances, told apart only by identity; equal arguments such as 7 still give
 * separate objects.
 */
public class MapIconType
{

	public static final MapIconType TYPE_3;

	public static final MapIconType TYPE_11;

	public static final MapIconType TYPE_0 = new MapIconType(20);

	public static final MapIconType TYPE_9;

	public static final MapIconType TYPE_4;

	public static final MapIconType TYPE_5;

	public static final MapIconType TYPE_6;

	public static final MapIconType TYPE_7;

	public static final MapIconType TYPE_8;

	public static final MapIconType TYPE_2;

	public static final MapIconType TYPE_10;

	public static final MapIconType TYPE_1 = new MapIconType(5);

	public static final MapIconType TYPE_12;

	static final int STEP = 1;

	public static final int RANGE = 17;

	static
	{
		TYPE_2 = new MapIconType(7);
		TYPE_3 = new MapIconType(11);
		TYPE_4 = new MapIconType(4);
		TYPE_5 = new MapIconType(14);
		TYPE_6 = new MapIconType(7);
		TYPE_7 = new MapIconType(6);
		TYPE_8 = new MapIconType(7);
		TYPE_9 = new MapIconType(14);
		TYPE_10 = new MapIconType(17);
		TYPE_11 = new MapIconType(2);
		TYPE_12 = new MapIconType(4);
	}

	public static MapIconType[] values()
	{
		// A new array is built on every call, in TYPE_0 to TYPE_12 order, so callers may modify
		// it.
		return (new MapIconType[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8,
			TYPE_9, TYPE_10, TYPE_11, TYPE_12 });
	}

	// the argument is not kept
	MapIconType(final int i)
	{
	}

	public static MapIconType[] getValues()
	{
		return (new MapIconType[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5, TYPE_6, TYPE_7, TYPE_8,
			TYPE_9, TYPE_10, TYPE_11, TYPE_12 });
	}

}
