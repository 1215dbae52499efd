package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class AudioConfig {
	public static WidgetLayout buttonModel;
	public static int centerX;
	public static boolean compact;
	public static CursorState cursorModelAlt;
	public static CursorState[] cursorModels;
	public static boolean cursorSheet;
	public static Object cursorSheetAlt;
	public static CursorState cursorState;
	public static String[] dateFields;
	public static String enteredText;
	public static Object errorMode;
	public static boolean fieldFlag;
	public static Object flagState;
	public static Object labelHeader;
	public static int level;
	public static String line1;
	public static String line2;
	public static String line3;
	public static WidgetLayout listBox;
	public static String localUsername;
	public static Object loginSubState;
	public static String messageText;
	public static int mode;
	public static CharSequence nameInput;
	public static int panelX;
	public static String password;
	public static Object pendingText;
	public static int progress;
	public static int screenState;
	public static int selected;
	public static int selectionIndex;
	public static int[] slots;
	public static Object strippedValue;
	public static int tab;
	public static Object titleText;
	public static String username;
}
