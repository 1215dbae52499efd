package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Cache {
	public Object cost;
	public static Object fileStore;
	public int flag;
	public Object groundActions;
	public int groupId;
	public int groupIndex;
	public Object height;
	public Object id;
	public int kind;
	public int left;
	public Object level;
	public int linkedId;
	public Object name;
	public int[] primaryTexts;
	public int rank;
	public Object scale;
	public int[] secondaryTexts;
	public int templateId;
	public int[] textTable;
	public Object title;
	public int top;
	public int typeId;
	public int weight;
	public Object width;
}
