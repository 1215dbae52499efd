package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChatLine {
	public Object argument;
	public int baseId;
	public int childIndex;
	public ChatLine[] children;
	public Object cost;
	public Object eventArguments;
	public int fallbackCount;
	public Object handler;
	public boolean hasMenu;
	public Object height;
	public int id;
	public int index;
	public boolean isSecure;
	public Object level;
	public String[][] messagesByIndex;
	public int mode;
	public Object names;
	public String[] optionNames;
	public Object originX;
	public Object originY;
	public String prefix;
	public int replyIndex;
	public Object scale;
	public String sender;
	public int slotCount;
	public int tag;
	public String text;
	public int type;
	public Object visibility;
	public boolean visible;
	public int width;
	public int x;
	public int y;
}
