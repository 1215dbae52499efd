package unnamed;

/**
 * An interface component: its layout, content and scripts, and the text field and text style of
 * an input component.
 */
public class ScriptContext2 {
	public Object actionArguments;
	public int[] actions;
	public int activeColor;
	public int activeHoverColor;
	public int activeSequenceId;
	public String activeText;
	public Object alignment;
	public Object anchorMode;
	public Object anchorPos;
	public Object anchorValue;
	public byte[][] auxSlots;
	public int baseX;
	public int baseY;
	public int blinkCount;
	public int blinkOn;
	public int blinkTimer;
	public Object bold;
	public Object boundsFlags;
	public Object boundsH;
	public int boundsIndex;
	public Object boundsPad;
	public Object boundsW;
	public Object boundsX;
	public Object boundsY;
	public Object caption;
	public int childIndex;
	public int[] children;
	public int clipX;
	public int clipY;
	public Object clipped;
	public Object closeListener;
	public int color;
	public Object colourTag;
	public int columnCount;
	public int contentType;
	public int cycle;
	public byte[][] dataSlots;
	public Object detachListener;
	public boolean dragRenderInPlace;
	public int editingFlag;
	public boolean enabled;
	public Object enabledFlag;
	public Object evRef;
	public int fieldType;
	public int fillColor;
	public IntHashTable fillMode;
	public boolean filled;
	public Object flagB;
	public Object fontId;
	public Object fontSize;
	public Object frameCycle;
	public Object frameIndex;
	public static Object handler;
	public Object hasBorder;
	public boolean hasData;
	public int height;
	public Object hidden;
	public int hoverColor;
	public int id;
	public int[] ids;
	public int index;
	public boolean isIf3;
	public Object isModern;
	public Object italic;
	public int itemId;
	public int itemQuantity;
	public int itemQuantityMode;
	public int layer;
	public boolean lineDirection;
	public Object lineHeight;
	public int lineNo;
	public int lineSpacing;
	public int lineWidth;
	public int linkId;
	public Object locked;
	public int modelAngleX;
	public int modelAngleY;
	public int modelAngleZ;
	public Object modelAppearance;
	public int modelId;
	public int modelOffsetX;
	public int modelOffsetY;
	public boolean modelOrthographic;
	public boolean modelTransparent;
	public int modelType;
	public int modelZoom;
	public Object noClickThrough;
	public Object noScrollThrough;
	public Object offsetX;
	public Object offsetY;
	public Object offsetZ;
	public Object op1400Args;
	public Object op1401Args;
	public Object op1402Args;
	public Object op1403Args;
	public Object op1404Args;
	public Object op1405Args;
	public Object op1406Args;
	public Object op1407Args;
	public Object op1407Ids;
	public Object op1408Args;
	public Object op1409Args;
	public Object op1410Args;
	public Object op1411Args;
	public Object op1412Args;
	public Object op1414Args;
	public Object op1414Ids;
	public Object op1415Args;
	public Object op1415Ids;
	public Object op1416Args;
	public Object op1417Args;
	public Object op1418Args;
	public Object op1419Args;
	public Object op1420Args;
	public Object op1421Args;
	public Object op1422Args;
	public Object op1423Args;
	public Object op1424Args;
	public Object op1425Args;
	public Object op1426Args;
	public Object op1427Args;
	public Object op1428Args;
	public Object op1429Args;
	public Object op1430Args;
	public Object op1431Args;
	public Object op1434Args;
	public Object op1435Args;
	public Object opBase;
	public Object opacity;
	public Object opcode;
	public int[][] ops;
	public int[] options;
	public int outline;
	public Object overlay;
	public Object padding;
	public Object padding3;
	public Object padding4;
	public int paddingX;
	public int paddingY;
	public int parentId;
	public Object pendingArgs;
	public Object positionModeX;
	public Object positionModeY;
	public Object positionX;
	public Object positionY;
	public Object priority;
	public static boolean reportMissing;
	public int requirementCount;
	public Object resetA;
	public Object resetB;
	public Object rotation;
	public boolean scriptsChanged;
	public int scrollHeight;
	public int scrollPos;
	public int scrollWidth;
	public int scrollX;
	public int scrollY;
	public int sequenceFrame;
	public int sequenceId;
	public Object sizeHeight;
	public Object sizeModeHeight;
	public Object sizeModeWidth;
	public Object sizeWidth;
	public Object slotIndex;
	public int[] slotOffsets;
	public int[] slotSizes;
	public int[] slotValues;
	public Object slots;
	public Object sourceText;
	public Object spacing;
	public int spriteAngle;
	public int spriteShadow;
	public boolean spriteTiling;
	public int startIdx;
	public int stateCode;
	public int targetX;
	public int targetY;
	public String text;
	public Object textA;
	public Object textArray;
	public Object textB;
	public int textLineHeight;
	public int[] textRows;
	public Object textShadowed;
	public Object textSize;
	public Object textValue;
	public int textXAlignment;
	public int textYAlignment;
	public int transparency;
	public int transparencyBottom;
	public int transparencyTop;
	public int type;
	public Object visible;
	public int[] weights;
	public int width;
	public Object wrapped;
	public int x;
	public int y;
	EditableTextField editor;
	Point3 inputStyle;
	Script script;
	ColorUtil colorUtil;
	Notice notice;

	/**
	 * The text field of an input component, type 12, made on first use; null for other types.
	 */
	public EditableTextField getEditor(byte dummy) {
		if (this.editor == null && 12 == this.type * 1320424443) {
			this.editor = new EditableTextField();
		}
		return this.editor;
	}

	public EditableTextField getTextField(byte dummy) {
		return this.getEditor(dummy);
	}

	public EditableTextField getInputField(byte dummy) {
		return this.getEditor(dummy);
	}

	public EditableTextField getField(byte dummy) {
		return this.getEditor(dummy);
	}

	/**
	 * The text alignment and placeholder colour of an input component, type 12, made on first
	 * use; null for other types.
	 */
	public Point3 getPoint3(int dummy) {
		if (this.inputStyle == null && 12 == this.type * 1320424443) {
			this.inputStyle = new Point3();
		}
		return this.inputStyle;
	}

	public Point3 getPosition(int dummy) {
		return this.getPoint3(dummy);
	}

	public Point3 getInputStyle(int dummy) {
		return this.getPoint3(dummy);
	}

	public Point3 getPoint(int dummy) {
		return this.getPoint3(dummy);
	}

	public Script getScript(int dummy) {
		return this.script;
	}

	public ColorUtil getRegion(int dummy) {
		return this.colorUtil;
	}

	public ColorUtil getColorUtil(int dummy) {
		return this.getRegion(dummy);
	}

	public Notice getNotice(int dummy) {
		return this.notice;
	}
}
