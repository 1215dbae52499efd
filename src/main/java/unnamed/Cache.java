package unnamed;

/**
 * The fields of an item's definition that the script, menu and ground item code read: name,
 * value, options, and the ids of its noted and placeholder forms.
 */
public class Cache {
	public int cost;
	public static SoundSystem fileStore;
	public int flag;
	public String[] groundActions;
	public int groupId = -1021218365;
	public int groupIndex = 65594617;
	public int height;
	public int id;
	public int kind;
	public int left;
	public int level;
	public int linkedId = -1063295555;
	public String name;
	public String[] primaryTexts;
	public int rank;
	public int scale;
	public String[] secondaryTexts;
	public int templateId = 2009938027;
	public String[][] textTable;
	public String title;
	public int top;
	public int typeId;
	public int weight;
	public int width;

	/**
	 * The slot of the "Drop" option among the inventory options, or -1 when there is none.
	 */
	int findIndex(byte dummy) {
		// A definition left with no inventory options has null here and gets -1.
		if (secondaryTexts != null) {
			for (int i = 0; i < secondaryTexts.length; i++) {
				// Case is ignored, so "drop" matches too; when several slots say Drop, the lowest
				// slot wins.
				if ("Drop".equalsIgnoreCase(secondaryTexts[i])) {
					return i;
				}
			}
		}
		return -1;
	}
}
