package unnamed;

import net.runelite.rs.api.RSWidget;

/**
 * An interface component: its layout, content and scripts, and the text field and text style of
 * an input component.
 */
public class ScriptContext2 implements RSWidget {
	/** The op listener, run when an option is chosen: from the definition, or set by op 1409. */
	public Object[] actionArguments;
	public String[] actions;
	public int activeColor;
	public int activeHoverColor;
	public int activeSequenceId;
	public String activeText;
	public Object alignment;
	public Object anchorMode;
	public HashKey anchorPos;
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
	public ChatLine[] children;
	public int clipX;
	public int clipY;
	public Object clipped;
	public Object[] closeListener;
	public int color;
	public Object colourTag;
	public int columnCount;
	public int contentType;
	public int cycle;
	public byte[][] dataSlots;
	/** The listener that runs when a sub-interface closes (op 1404). */
	public Object[] detachListener;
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
	public int fontId = -1808024473;
	public Object fontSize;
	public Object frameCycle;
	public Object frameIndex;
	public static PcmMixer handler;
	public Object hasBorder;
	public boolean hasData;
	public int height;
	public boolean hidden;
	public int hoverColor;
	public int id;
	public int[] ids;
	public int index;
	public boolean isIf3;
	public boolean isModern;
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
	/** The script that runs when the component's interface is loaded, with its arguments. */
	public Object[] loadListener;
	public Object locked;
	public int modelAngleX;
	public int modelAngleY;
	public int modelAngleZ;
	public PlayerAppearance modelAppearance;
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
	public Object op1405Args;
	public Object op1406Args;
	public Object op1407Args;
	public Object op1407Ids;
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
	public String opBase;
	public Object opacity;
	public int opcode;
	public int[][] ops;
	public String[] options;
	public int outline;
	public ScriptContext2[] overlay;
	public Object padding;
	public Object padding3;
	public Object padding4;
	public int paddingX;
	public int paddingY;
	public int parentId;
	public Object[] pendingArgs;
	public int positionModeX;
	public int positionModeY;
	public int positionX;
	public int positionY;
	public Object priority;
	public static boolean reportMissing;
	public int requirementCount;
	public int[] requirementOps;
	public int[] requirementValues;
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
	public byte[][] slots;
	public Object sourceText;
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
	public String[][] textRows;
	public boolean textShadowed;
	public int textXAlignment;
	public int textYAlignment;
	public int transparency;
	public int transparencyBottom;
	public int transparencyTop;
	public int type;
	public boolean visible;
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
	UrlNetCache webImage;
	/**
	 * -1 until setForcedX or setForcedY is called.
	 */
	int forcedX = -1;
	int forcedY = -1;
	int clickMask;
	/**
	 * These caches are static and shared by all components, keyed by sprite or font id; they hold
	 * 20, 200 and 10 entries.
	 */
	static EvictingHashTable fontCache = new EvictingHashTable(20);
	static EvictingHashTable spriteCache = new EvictingHashTable(200);
	static EvictingHashTable maskCache = new EvictingHashTable(10);
	/** The component's picture, a group of the sprite archive (-1 none), as script op 1105 sets it. */
	public int spacing = -1 * -1585619913;
	/**
	 * -1 means no active picture, and getSprite then falls back to the normal one; decode never
	 * sets it.
	 */
	public int activeSpriteId = -1;

	/**
	 * The text field of an input component, type 12, made on first use; null for other types.
	 */
	public EditableTextField getEditor(byte dummy) {
		// Made once; a field already made is still returned if the type later changes from 12.
		if (this.editor == null && 12 == this.type * 1320424443) {
			this.editor = new EditableTextField();
		}
		return this.editor;
	}

	/**
	 * getTextField, getInputField and getField all return the one field that getEditor makes.
	 */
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

	/**
	 * These aliases all return the one style that getPoint3 makes.
	 */
	public Point3 getPosition(int dummy) {
		return this.getPoint3(dummy);
	}

	public Point3 getInputStyle(int dummy) {
		return this.getPoint3(dummy);
	}

	public Point3 getPoint(int dummy) {
		return this.getPoint3(dummy);
	}

	/**
	 * Called each cycle the component is laid out, for the host to watch.
	 */
	public void onCycle(int dummy) {
	}

	/**
	 * Called when a script has shown or hidden the component, for the host to watch.
	 */
	public void onHiddenChanged(int dummy) {
	}

	/**
	 * The listeners of an input component, type 12, made on first use; null for other types.
	 */
	public Script getScript(int dummy) {
		if (this.script == null && 12 == this.type * 1320424443) {
			this.script = new Script();
		}
		return this.script;
	}

	/**
	 * The key and character table of an input component, type 12, made on first use; null for
	 * other types.
	 */
	public ColorUtil getRegion(int dummy) {
		if (this.colorUtil == null && 12 == this.type * 1320424443) {
			this.colorUtil = new ColorUtil();
		}
		return this.colorUtil;
	}

	/**
	 * Alias of getRegion.
	 */
	public ColorUtil getColorUtil(int dummy) {
		return this.getRegion(dummy);
	}

	/**
	 * Null until setCaption has run.
	 */
	public Notice getNotice(int dummy) {
		return this.notice;
	}

	public int getXPositionMode() {
		return this.positionModeX * 1341734957;
	}

	public int getYPositionMode() {
		return this.positionModeY * 99177361;
	}

	public int getOriginalX() {
		return this.positionX * -590048205;
	}

	public int getOriginalY() {
		return this.positionY * -389310495;
	}

	public int getWidth() {
		return this.width * 1063514007;
	}

	public int getHeight() {
		return this.height * 1899982693;
	}

	/**
	 * Sets the position relative to the parent that layout computed.
	 */
	public void setRelativeX(int x) {
		// Stored in the same form that decode uses for x, so getters read it back the same way.
		this.x = x * -1347127483;
	}

	public void setRelativeY(int y) {
		this.y = y * -465660807;
	}

	/**
	 * Pins the current relative position so that the host can tell where layout placed it.
	 */
	public void setForcedX() {
		// Copies the current x, so call it after layout has set x.
		this.forcedX = this.x * 1718256525;
	}

	public void setForcedY() {
		this.forcedY = this.y * 390829513;
	}

	public int getId() {
		return this.id * -1142910703;
	}

	public int getIndex() {
		return this.childIndex * 2106540799;
	}

	/**
	 * The component's own click mask, before any mask the server set for it.
	 */
	public int getClickMask() {
		return this.clickMask;
	}

	/**
	 * Reads the definition of the component with the given id (interface group in the high 16
	 * bits, child index in the low 16): type (byte), content type (short), the child index of its
	 * parent in the same group (short, 65535 for none), x and y (signed shorts), width and height
	 * (shorts), colour (int), fill mode (byte: 0 outline, 1 solid, 2 gradient, 3 gradient with
	 * alpha), font (short, 65535 for none), text (string), text alignment x and y (bytes), text
	 * shadow (byte), hidden (byte), then the load listener: a script id (short, 65535 for none)
	 * and, with a script, its argument count (byte) and each argument (byte 0 and an int, or byte
	 * 1 and a string); the click mask (int), the first option's name (string, empty for none) and
	 * the op listener, which runs when an option is chosen (a listener as above); and for an
	 * input, what Enter does (byte: 0 types a new line, else submits the text).
	 */
	void decode(Buffer buffer, int id) {
		this.id = id * 530612209;
		// The child index and the item are not in the data: the component starts as no child and
		// holds no item.
		this.childIndex = -1 * -1142440705;
		// Every component decoded here is marked isIf3.
		this.isIf3 = true;
		this.itemId = -1 * -1501382445;
		this.type = buffer.readUnsignedByte(0) * 140246835;
		this.contentType = buffer.readUnsignedShort(0) * 584990191;
		int parent = buffer.readUnsignedShort(0);
		// The parent shares the group of this id: for id (5 << 16) | 3 and parent 2, the result is
		// (5 << 16) | 2.
		this.parentId = (parent == 65535 ? -1 : (id & -65536) | parent) * -1994346531;
		// Signed, so a component may sit left of or above its parent.
		this.x = buffer.readShort(0) * -1347127483;
		this.y = buffer.readShort(0) * -465660807;
		this.width = buffer.readUnsignedShort(0) * 524124199;
		this.height = buffer.readUnsignedShort(0) * -957666707;
		this.color = buffer.readInt(0) * -222935431;
		int fill = buffer.readUnsignedByte(0);
		// Fill bytes 0 and 1 both store mode 0 and differ only in filled; 2 and 3 store modes 1
		// and 2.
		this.filled = fill != 0;
		// Each decode replaces the table with a fresh, empty one.
		this.fillMode = new IntHashTable(new int[0]);
		this.fillMode.id = (fill == 0 ? 0 : fill - 1) * 779515379;
		int font = buffer.readUnsignedShort(0);
		// 65535 becomes -1, which getFont treats as no font.
		this.fontId = (font == 65535 ? -1 : font) * 1808024473;
		this.text = buffer.readString(0);
		// Not in the data; it starts as an empty string.
		this.activeText = "";
		this.textXAlignment = buffer.readUnsignedByte(0) * -125608947;
		this.textYAlignment = buffer.readUnsignedByte(0) * 1476908667;
		// Only a byte of exactly 1 counts as true; any other value reads as false.
		this.textShadowed = buffer.readUnsignedByte(0) == 1;
		this.hidden = buffer.readUnsignedByte(0) == 1;
		this.loadListener = readListener(buffer);
		this.clickMask = buffer.readInt(0);
		String option = buffer.readString(0);
		// An empty name leaves options as it was, null for a freshly decoded component.
		if (option.length() > 0) {
			this.setOption(0, option, 0);
		}
		this.actionArguments = readListener(buffer);
		// The byte is read even for components that are not inputs, so the buffer stays in step.
		int enter = buffer.readUnsignedByte(0);
		// getEditor creates the field here for a type-12 component, so the Enter setting always
		// reaches an input.
		if (this.getEditor((byte) 0) != null) {
			this.getEditor((byte) 0).setAuxRegion(enter, (byte) 0);
		}
	}

	/** A listener: its script id and arguments, or null for script id 65535. */
	static Object[] readListener(Buffer buffer) {
		int script = buffer.readUnsignedShort(0);
		if (script == 65535) {
			return null;
		}
		// Slot 0 holds the script id and the arguments follow: script 10 with int 5 and "a" gives
		// {10, 5, "a"}.
		Object[] listener = new Object[buffer.readUnsignedByte(0) + 1];
		listener[0] = script;
		for (int index = 1; index < listener.length; ++index) {
			// A tag byte of 0 means an int; any other tag reads a string.
			listener[index] = buffer.readUnsignedByte(0) == 0 ? (Object) buffer.readInt(0) : buffer.readString(0);
		}
		return listener;
	}

	/**
	 * Draws the components of an interface group, if the group is loaded, inside the given clip.
	 */
	static void drawInterface(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int slot, int dummy) {
		// Draws nothing when the group is not loaded.
		if (ClientUtils.cache.isLoaded(group, 0)) {
			WidgetRenderer.drawWidgetLayers(ClientUtils.cache.groups[group], -1, clipLeft, clipTop, clipRight, clipBottom, x, y, slot, (byte) -68);
		}
	}

	/**
	 * The font of a text component, loaded on first use and kept in a small cache; null when the
	 * component has no font or the font is not in the cache yet.
	 */
	public RasterFont getFont(ResourceGroup group, byte dummy) {
		int id = this.fontId * -528064343;
		// -1 is the no-font value that decode stores for 65535.
		if (id == -1) {
			return null;
		}
		RasterFont font = (RasterFont) fontCache.getNode(id);
		if (font == null) {
			font = StreamOp.loadModelData(HitSplatDefinition.spriteArchive, HitSplatDefinition.spriteStore, id, 0, (byte) -6);
			// A failed load is not cached, so the next call tries again.
			if (font != null) {
				fontCache.putNode(font, id);
			}
		}
		return font;
	}

	/**
	 * The picture of a graphic component, its active one (if it has one) when active is set, loaded from the
	 * sprite archive on first use and kept in a cache; null when it has none or it cannot load.
	 */
	public Sprite getSprite(ResourceGroup group, boolean active, int index, byte dummy) {
		// A web image takes the place of both sprite ids, whatever active is.
		if (this.webImage != null) {
			return this.webImage.getCache(0);
		}
		// With no active sprite (-1), the normal sprite is used even when active is set.
		int id = active && this.activeSpriteId != -1 ? this.activeSpriteId : this.spacing * -894101113;
		if (id == -1) {
			return null;
		}
		Sprite sprite = (Sprite) spriteCache.getNode(id);
		if (sprite == null) {
			sprite = SpriteDecoder.loadSprite(HitSplatDefinition.spriteArchive, id, 0);
			// A failed load is not cached, so the next call tries again.
			if (sprite != null) {
				spriteCache.putNode(sprite, id);
			}
		}
		return sprite;
	}

	/**
	 * The click mask of the component's picture: on each row, the span from its first to its last
	 * opaque pixel; null when the component has no picture.
	 */
	public SpriteMask getSpriteMask(ResourceGroup group, boolean active, int dummy) {
		int id = active && this.activeSpriteId != -1 ? this.activeSpriteId : this.spacing * -894101113;
		if (id == -1) {
			return null;
		}
		SpriteMask mask = (SpriteMask) maskCache.getNode(id);
		// Masks are keyed by sprite id only, so components that show the same sprite share one
		// mask.
		if (mask != null) {
			return mask;
		}
		Sprite sprite = this.getSprite(group, active, 0, (byte) 0);
		if (sprite == null) {
			return null;
		}
		int[] starts = new int[sprite.height];
		int[] widths = new int[sprite.height];
		for (int y = 0; y < sprite.height; ++y) {
			int first = -1;
			int last = -1;
			for (int x = 0; x < sprite.width; ++x) {
				// A pixel value of 0 counts as transparent.
				if (sprite.pixels[x + y * sprite.width] != 0) {
					if (first == -1) {
						first = x;
					}
					last = x;
				}
			}
			// A row with no opaque pixel gets start = sprite width and width -1. The width is last
			// minus first: opaque pixels at 1 and 3 give start 1 and width 2, and a single pixel
			// gives width 0.
			starts[y] = first == -1 ? sprite.width : first;
			widths[y] = first == -1 ? -1 : last - first;
		}
		mask = new SpriteMask(sprite.width, sprite.height, widths, starts, 0);
		maskCache.putNode(mask, id);
		return mask;
	}

	public SpriteMask getSprite(ResourceGroup group, boolean active, int dummy) {
		return this.getSpriteMask(group, active, dummy);
	}

	public boolean isEnabled(int dummy) {
		return this.enabled;
	}

	/**
	 * Sets the text of menu option index, growing the option list as needed.
	 */
	public void setOption(int index, String text, int dummy) {
		// Grows to exactly index + 1 and keeps the old entries; slots skipped over stay null.
		if (this.options == null || this.options.length <= index) {
			String[] grown = new String[index + 1];
			if (this.options != null) {
				System.arraycopy(this.options, 0, grown, 0, this.options.length);
			}
			this.options = grown;
		}
		this.options[index] = text;
	}

	/**
	 * Sets the text of sub-option index of menu option row, growing the lists as needed.
	 */
	public void setSlot(int row, int index, String text, int dummy) {
		if (this.textRows == null) {
			// There are always 10 rows, so row must be 0 to 9 or the index throws.
			this.textRows = new String[10][];
		}
		if (this.textRows[row] == null) {
			this.textRows[row] = new String[index + 1];
		} else if (this.textRows[row].length <= index) {
			String[] grown = new String[index + 1];
			System.arraycopy(this.textRows[row], 0, grown, 0, this.textRows[row].length);
			this.textRows[row] = grown;
		}
		this.textRows[row][index] = text;
	}

	/**
	 * Shows the web image at the address caption followed by suffix, fetched by the requester and
	 * drawn as the component's picture once it has come; notes the account it was set for, and
	 * marks the component for redraw.
	 */
	public void setCaption(String caption, String suffix, UrlRequester requester, long userId) {
		// The caption and the image address are both caption + suffix.
		this.caption = caption + suffix;
		this.webImage = new UrlNetCache(caption + suffix, requester);
		this.notice = new Notice();
		// setTextB and setDetails pass -1 as the account.
		this.notice.accountId = userId;
		this.notice.ready = true;
		// The component is marked for redraw at once, before the image has come.
		ScriptOps.flagRegionUpdate(this, 318511139);
	}

	public void setTextB(String text, UrlRequester requester, int dummy) {
		this.setCaption(text, "", requester, -1L);
	}

	/**
	 * Shows text, whose user and device placeholders the caller has filled in, as the caption.
	 */
	public void setDetails(String text, String firstText, String secondText, String deviceId, String userHash, UrlRequester requester, byte dummy) {
		this.setCaption(text, "", requester, -1L);
	}
	/**
	 * Sets the horizontal and vertical alignment of an input component's text.
	 */
	public void setPosition(int alignX, int alignY, byte dummy) {
		Point3 style = this.getInputStyle(-1926435993);
		// Does nothing for components other than type 12, which have no style.
		if (style != null) {
			style.posX = alignX * 1850000839;
			style.posY = alignY * -1781619531;
		}
	}

	/**
	 * Sets the placeholder text that an empty unfocused input component shows, and its colour.
	 */
	public void setLabel(String text, int color, int dummy) {
		EditableTextField field = this.getInputField((byte) 0);
		if (field != null) {
			// The text and the colour are each skipped when their holder is null.
			field.setHelperText(text);
		}
		Point3 style = this.getInputStyle(-1926435993);
		if (style != null) {
			style.posZ = color * -91759455;
		}
	}

	/**
	 * The text with the user id, user hash and device id placeholders of a notice component
	 * filled in; a placeholder whose value is not known stays as it is.
	 */
	public String resolveString(String text, int dummy) {
		// -1 from either id call means unknown, and that placeholder stays as it is.
		long userId = Codec.getUserId(1110976142);
		long userHash = ClientUtil2.getUserHash(1646194778);
		String deviceId = RoutePathfinder.getSharedCache(122857459).readString(RoutePathfinder.getSharedCache(382646638).ownerId * 709933029, (byte) 1);
		if (userId != -1L) {
			// replace changes every occurrence of the placeholder.
			text = text.replace("%userid%", Long.toString(userId));
		}
		if (userHash != -1L) {
			text = text.replace("%userhash%", Long.toString(userHash));
		}
		// An empty device id also counts as unknown.
		if (!deviceId.isEmpty()) {
			text = text.replace("%deviceid%", deviceId);
		}
		return text;
	}

	/**
	 * The model that a model component shows, posed at frame of the sequence when one is given:
	 * type 1 a model of the model archive, 3 the given player look, 4 an item's model. The
	 * character definitions hold no model, so types 2 and 6 give null.
	 */
	public ModelData2 getModel(ResourceGroup group, UiStateHolder sequence, int frame, boolean active, PlayerAppearance appearance, ObjectDefinition npc, NpcOverrideData overrides, int dummy) {
		int type = this.modelType * 1338203565;
		int id = this.modelId * -551553839;
		ModelData2 model = null;
		if (type == 1) {
			ModelBuilder builder = ModelBuilder.load(ArchiveRegistry.modelArchive, id, 0);
			if (builder != null) {
				model = builder.build(64, 768, -50, -10, -50);
			}
		} else if (type == 3) {
			// Returns straight away, because the look is handed the sequence and frame itself and
			// is not animated again below.
			return appearance == null ? null : appearance.getModel(null, -1, sequence, frame, (short) 0);
		} else if (type == 4) {
			// For type 4, the model id is an item id.
			model = Position.loadDefinition(id, 0).getModel(10, (byte) 0);
		}
		if (model != null && sequence != null) {
			// Animated only when there is a model and a sequence; otherwise the model is returned
			// unposed.
			model = sequence.animate(model, frame, 0);
		}
		return model;
	}

	/**
	 * With enabled set, the component shows the given player look, posed as its owner stands, as a
	 * model of type 7; otherwise it stops showing a look.
	 */
	public void setLabelFlag(PlayerAppearance appearance, boolean enabled, int dummy) {
		if (enabled) {
			this.modelAppearance = appearance;
			this.modelType = 7 * 481562149;
		} else {
			this.modelAppearance = null;
			// Clears the type only when it is 7, so a model of another type is kept.
			if (this.modelType * 1338203565 == 7) {
				this.modelType = 0;
			}
		}
		ScriptOps.flagRegionUpdate(this, 318511139);
	}
}
