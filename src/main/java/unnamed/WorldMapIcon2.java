/*
 * Defines a map element that sits between two grid coordinates and carries a layer number and a
 * WorldMapLabel. Its width and height come from a sprite looked up by layer. Fields are stored
 * scaled and each getter reads them back through a fixed multiplier, so the duplicate getters
 * return the same values. The class also hosts two static helpers. executeOp runs the script
 * opcodes that create, copy, remove and select components held in ClientUtils.cache on the shared
 * int stack. lookupTable is a wrapped read of the sine table.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_0;

public class WorldMapIcon2 extends MapElement implements RSWorldMapIcon_0
{

	final int sizeY;

	final int sizeX;

	final int layer;

	final int elementId;

	final WorldMapLabel iconInfo;

	/**
	 * Failures are rethrown through ExceptionWrapper.wrap with a method tag, as in the other
	 * wrapped methods here.
	 */
	@Override
	int getHeight(final int dummy)
	{
		try
		{
			return sizeY * -91968913;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, "ly.ao(" + ')');
		}
	}

	WorldMapIcon2(final CoordGrid coordinate1, final CoordGrid coordinate2, final int layer, final WorldMapLabel iconInfo)
	{
		super(coordinate1, coordinate2);
		// The layer is stored scaled and elementId copies the stored value, so both read back
		// through the same multiplier.
		this.layer = 762509427 * layer;
		this.elementId = this.layer;
		this.iconInfo = iconInfo;
		// The sprite lookup uses getLayer, so it must come after the layer is assigned; with no
		// sprite both sizes are 0.
		final Sprite sprite = AbstractArchive.getCachedObject(
			this.getLayer(-1546523216), 481315505).getFrame(
			false, 1598725058);
		if (sprite != null)
		{
			this.sizeX = 2132455619 * sprite.width;
			this.sizeY = -1891765105 * sprite.height;
		}
		else
		{
			this.sizeX = 0;
			this.sizeY = 0;
		}

	}

	/**
	 * Handles opcodes 100, 101, 102, 105, 200 and 201, returning 1 for each, and returns 2 for any
	 * other opcode. Operands come from ScriptStack.intStack, with PrivateChatMode.selected as its
	 * stack pointer. shift chooses whether the active slot is ColorTools.currentChild or
	 * DefaultComponentSet.currentComponent.
	 */
	static int executeOp(final int opcode, final ScriptContext script, final boolean shift, final byte dummy)
	{
		try
		{
			ChatLine child;
			// 100: creates a new child of the given type at the given index
			if (100 == opcode)
			{
				if (dummy >= 8)
				{
					throw new IllegalStateException();
				}
				// Moves the pointer back over three operands, read in order as component id, child
				// type and child index.
				PrivateChatMode.selected -= 1733729147;
				final int componentId = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				final int type = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				final int index = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 2];
				// Type 0 is rejected with a RuntimeException before the parent is looked up.
				if (type == 0)
				{
					if (dummy >= 8)
					{
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				final ChatLine node = ClientUtils.cache.get(
					componentId, -170880477);
				if (node.children == null)
				{
					if (dummy >= 8)
					{
						throw new IllegalStateException();
					}
					node.children = new ChatLine[1 + index];
				}
				// The array grows to exactly index + 1 and old entries keep their slots. For
				// example, with 2 children and index 4 the new array has 5 slots.
				if (node.children.length <= index)
				{
					if (dummy >= 8)
					{
						throw new IllegalStateException();
					}
					final ChatLine[] grown = new ChatLine[1 + index];
					for (int j = 0; j < node.children.length; ++j)
					{
						if (dummy >= 8)
						{
							throw new IllegalStateException();
						}
						grown[j] = node.children[j];
					}
					node.children = grown;
				}
				// Children must be filled in order. In the example above slot 3 is empty, so the
				// call throws with message 3.
				if (index > 0)
				{
					if (dummy >= 8)
					{
						throw new IllegalStateException();
					}
					if (null == node.children[index - 1])
					{
						if (dummy >= 8)
						{
							throw new IllegalStateException();
						}
						throw new RuntimeException("" + (index - 1));
					}
				}
				child = new ChatLine();
				child.type = 140246835 * type;
				// The child shares its parent's baseId and records its slot index, both stored
				// scaled, and it starts visible.
				child.id = (child.baseId = node.baseId * 1) * -282600787;
				child.index = -1142440705 * index;
				child.visible = true;
				// Only type 12 children are passed to PacketWriter.writeEntry, and the same rule
				// holds for copies in opcode 105.
				if (12 == type)
				{
					if (dummy >= 8)
					{
						throw new IllegalStateException();
					}
					PacketWriter.writeEntry(child, 693528849);
				}
				node.children[index] = child;
				if (shift)
				{
					ColorTools.currentChild = child;
				}
				else
				{
					DefaultComponentSet.currentComponent = child;
				}
				// The parent is flagged for update after each change to its children, here and in
				// opcodes 101, 102 and 105.
				SceneHolder.flagRegionUpdate(node, 318511139);
				return 1;
			}
			// 101: removes the active child from its parent
			if (101 == opcode)
			{
				// The active child's parent is found by its baseId and the child's slot is
				// cleared; the active slot itself is left as it was.
				final ChatLine node = shift ? ColorTools.currentChild : DefaultComponentSet.currentComponent;
				child = ClientUtils.cache.get(
					-1142910703 * node.baseId, -637121908);
				child.children[node.index * 2106540799] = null;
				SceneHolder.flagRegionUpdate(child, 318511139);
				return 1;
			}
			// 102: drops all children of a component
			if (102 == opcode)
			{
				if (dummy >= 8)
				{
					throw new IllegalStateException();
				}
				// Pops one component id and drops its whole children array.
				final ChatLine node = ClientUtils.cache.get(
					ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -627858437);
				node.children = null;
				SceneHolder.flagRegionUpdate(node, 318511139);
				return 1;
			}
			// 105: appends a copy of an existing child
			if (opcode == 105)
			{
				// Pops component id then child index; the template is the existing child at that
				// index.
				PrivateChatMode.selected -= -275836334;
				final int componentId = ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				final int childIndex = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				final ChatLine node = ClientUtils.cache.get(
					componentId, 369069776);
				final ChatLine template = ClientUtils.cache.lookupChild(
					componentId, childIndex, (byte) 102);
				// A missing parent, a negative index, a missing template or a missing children
				// array each throws a RuntimeException with an empty message.
				if (null == node)
				{
					throw new RuntimeException("");
				}
				if (childIndex < 0)
				{
					throw new RuntimeException("");
				}
				if (template == null)
				{
					throw new RuntimeException("");
				}
				if (node.children == null)
				{
					if (dummy >= 8)
					{
						throw new IllegalStateException();
					}
					throw new RuntimeException("");
				}
				// The array grows by one and the copy goes in the new last slot. With 3 children
				// it lands at index 3, and that index is passed to the ChatLine copy constructor.
				final int oldLength = node.children.length;
				final ChatLine[] grown = new ChatLine[1 + oldLength];
				System.arraycopy(
					node.children, 0, grown, 0, node.children.length);
				node.children = grown;
				child = new ChatLine(template, oldLength);
				if (template.type * 1320424443 == 12)
				{
					PacketWriter.writeEntry(child, -1173573267);
				}
				node.children[oldLength] = child;
				if (shift)
				{
					ColorTools.currentChild = child;
				}
				else
				{
					DefaultComponentSet.currentComponent = child;
				}
				SceneHolder.flagRegionUpdate(node, 318511139);
				return 1;
			}
			// 200: selects a child by component id and index, pushes 1 when found
			if (opcode == 200)
			{
				if (dummy >= 8)
				{
					throw new IllegalStateException();
				}
				// Pops two operands and pushes one result, so the stack shrinks by one on every
				// path.
				PrivateChatMode.selected -= -275836334;
				final int componentId = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				final int childIndex = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				child = ClientUtils.cache.lookupChild(
					componentId, childIndex, (byte) 33);
				if (null != child)
				{
					if (dummy >= 8)
					{
						throw new IllegalStateException();
					}
					// A found child is selected only when the index is not -1; otherwise 0 is
					// pushed, just as for a missing child.
					if (childIndex != -1)
					{
						if (dummy >= 8)
						{
							throw new IllegalStateException();
						}
						ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
						if (shift)
						{
							if (dummy >= 8)
							{
								throw new IllegalStateException();
							}
							ColorTools.currentChild = child;
						}
						else
						{
							DefaultComponentSet.currentComponent = child;
						}
						return 1;
					}
				}
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			}
			// 201: selects a component by id, pushes 1 when found
			if (opcode == 201)
			{
				if (dummy >= 8)
				{
					throw new IllegalStateException();
				}
				// Pops one id, then pushes 1 after selecting the component, or 0 when the cache
				// returns null.
				child = ClientUtils.cache.get(
					ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -1429063770);
				if (null != child)
				{
					if (dummy >= 8)
					{
						throw new IllegalStateException();
					}
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1;
					if (shift)
					{
						if (dummy >= 8)
						{
							throw new IllegalStateException();
						}
						ColorTools.currentChild = child;
					}
					else
					{
						DefaultComponentSet.currentComponent = child;
					}
				}
				else
				{
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				}
				return 1;
			}
			return 2;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, "ly.ao(" + ')');
		}
	}

	/**
	 * Width comes back through its multiplier. getWidthUnscaled returns the same value, and the
	 * height variants likewise all return one value.
	 */
	@Override
	int getWidth(final int dummy)
	{
		try
		{
			return -888832021 * this.sizeX;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, "ly.ae(" + ')');
		}
	}

	@Override
	public int getLayer(final int dummy)
	{
		try
		{
			return this.layer * -1711510341;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, "ly.aw(" + ')');
		}
	}

	@Override
	public int getZ()
	{
		return this.layer * -1711510341;
	}

	@Override
	int getWidthUnscaled()
	{
		return -888832021 * this.sizeX;
	}

	/**
	 * Each label getter returns the same iconInfo reference that was given to the constructor.
	 */
	@Override
	WorldMapLabel getIconInfo()
	{
		return iconInfo;
	}

	/**
	 * The id is masked with 2047, so any int, negatives included, reads an entry from 0 to 2047.
	 * For example, 2049 reads entry 1 and -1 reads entry 2047.
	 */
	static int lookupTable(final int id, final short flags)
	{
		try
		{
			return MathTables.SIN_TABLE[2047 & id];
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, "ly.ab(" + ')');
		}
	}

	@Override
	WorldMapLabel getIconData()
	{
		return iconInfo;
	}

	@Override
	WorldMapLabel getIconRef()
	{
		return iconInfo;
	}

	@Override
	public int getLayerAlt()
	{
		return -1711510341 * this.layer;
	}

	@Override
	int getHeightScaled()
	{
		return -91968913 * this.sizeY;
	}

	@Override
	int getHeightAlt()
	{
		return -91968913 * this.sizeY;
	}

	@Override
	int getHeightRaw()
	{
		return -91968913 * this.sizeY;
	}

	@Override
	int getHeightCopy()
	{
		return -91968913 * this.sizeY;
	}

	@Override
	WorldMapLabel getIconByte(final byte dummy)
	{
		try
		{
			return iconInfo;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, "ly.at(" + ')');
		}
	}

	@Override
	WorldMapLabel getIconCopy()
	{
		return iconInfo;
	}

}
