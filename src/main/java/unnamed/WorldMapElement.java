/*
 * Holds one world map element definition: icon sprite ids, name, text label, menu actions,
 * visibility, priority, alignment styles, category and an optional polygon of coordinates. A
 * definition is filled by reading opcodes from a PacketBuffer until a zero opcode; each opcode
 * either sets a field or reads bytes and drops them. After decoding, computeBounds can fold the
 * polygon's coordinates into the min/max fields. Sprites are fetched by id through a static
 * 256-entry cache shared by every element, and are loaded from the static archive on a miss.
 * Several int fields are stored multiplied by one constant and read back through another, so any
 * new reader or writer must use the same constants as the existing accesses.
 */
package unnamed;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

/**
 * Instances come either from the static instances table or, when that slot is missing, from a
 * fresh constructor call, so callers may get an element that is not registered anywhere.
 */
public class WorldMapElement extends LinkedDualNode
    implements RSWorldMapElement
{

    /**
     * Resolves a sprite id to a Sprite through the shared cache and archive; getSprite,
     * getSpriteNormal and getSpriteAlt all funnel into this method.
     */
    Sprite loadSprite(int i, int j)
    {
        try
        {
            // A negative id means the element has no sprite of that kind, so null is returned
            // without touching the cache.
            if(i < 0)
            {
                // The second argument is only compared with this value; the callers shown pass
                // 2135547132, -268071330 and -1881022829, so the check never throws from them.
                if(j == 505000089)
                    throw new IllegalStateException();
                return null;
            } else
            {
                // Sprites are looked up in the shared cache before loading them from the archive
                Sprite sprite = (Sprite)spriteCache.get(i);
                if(sprite != null)
                    return sprite;
                // On a cache miss the sprite is read from the archive, with the sprite id as the
                // group and 0 as the file.
                sprite = ClientConfig.load(archive, i, 0, 715575787);
                // Only a non-null result is cached, so an id that fails to load is looked up in
                // the archive again on every call.
                if(sprite != null)
                {
                    if(j == 505000089)
                        throw new IllegalStateException();
                    spriteCache.put(sprite, i);
                    return sprite;
                } else
                {
                    return null;
                }
            }
        }
        catch(RuntimeException runtimeexception)
        {
            // Any runtime failure is rethrown through ExceptionWrapper with a fixed tag naming
            // this method, so the original exception travels inside the wrapper.
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("hi.ac(").append(')').toString());
        }
    }

    /**
     * Returns the registered element for an id inside the table's range; out-of-range, negative or
     * empty slots give a new element with default fields, and that element is not stored back.
     */
    public static WorldMapElement getElement(int i)
    {
        if(i >= 0 && i < instances.length && null != instances[i])
            return instances[i];
        else
            return new WorldMapElement(i);
    }

    /**
     * The flag picks between the alternate sprite id and the default one, which are both decoded
     * from their stored form before loading.
     */
    public Sprite getSprite(boolean flag, int i)
    {
        try
        {
            int j;
            if(flag)
            {
                // This threshold applies only on the alternate path; getMapIcon passes 532547119,
                // which is below it, so that path does not throw.
                if(i >= 1674265679)
                    throw new IllegalStateException();
                j = -1269897031 * spriteIdAlt;
            } else
            {
                j = -62419353 * spriteIdDefault;
            }
            // A default or alternate id that was never set by opcode 1 or 2 keeps its constructor
            // value, so loadSprite decides whether a sprite exists.
            return loadSprite(j, 2135547132);
        }
        catch(RuntimeException runtimeexception)
        {
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("hi.ao(").append(')').toString());
        }
    }

    /**
     * Same bound folding as computeBounds, but gated by the argument: a value at or below the
     * threshold either throws or returns early.
     */
    public void computeBoundsChecked(int i)
    {
        try
        {
            if(coords != null)
            {
                if(i <= -1592142720)
                    throw new IllegalStateException();
                // Coordinates are stored as x,y pairs, so the index steps by 2; opcode 15 always
                // allocates 2*k entries, so coords[j + 1] stays in range.
                for(int j = 0; j < coords.length; j += 2)
                {
                    // The else-if means a point that lowers minX is not also tested against maxX
                    // in the same pass.
                    if(coords[j] < -1317120047 * minX)
                    {
                        if(i <= -1592142720)
                            throw new IllegalStateException();
                        minX = coords[j] * 1016815921;
                    } else
                    if(coords[j] > maxX * -1783686569)
                    {
                        if(i <= -1592142720)
                            return;
                        maxX = coords[j] * 133460327;
                    }
                    // Y is checked the same way as x, also with an else-if between the minimum and
                    // maximum updates.
                    if(coords[j + 1] < minY * 790164349)
                        minY = -1757585963 * coords[j + 1];
                    else
                    if(coords[j + 1] > 2091724451 * maxY)
                    {
                        if(i <= -1592142720)
                            throw new IllegalStateException();
                        maxY = -1120930549 * coords[j + 1];
                    }
                }

            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("hi.ae(").append(')').toString());
        }
    }

    /**
     * Applies one opcode's payload from the buffer to this element. byte0 acts as a check value,
     * and decodeAll, decodeOpcodes, decodeRemaining and decodeTail all pass 44, so none of its
     * checks fire on those paths.
     */
    void decodeOpcode(PacketBuffer packetbuffer, int i, byte byte0)
    {
        try
        {
            // Sprite ids arrive as one unsigned byte, so a decoded id is in 0..255.
            if(1 == i)
                spriteIdDefault = packetbuffer.readUnsignedByte((byte)0) * -1240093353;
            else
            if(i == 2)
            {
                if(byte0 != 44)
                    throw new IllegalStateException();
                spriteIdAlt = packetbuffer.readUnsignedByte((byte)0) * -412312183;
            } else
            if(i == 3)
            {
                if(byte0 != 44)
                    throw new IllegalStateException();
                name = packetbuffer.readString((short)26331);
            } else
            if(4 == i)
                layer = packetbuffer.readUShort(1159652471) * -858932757;
            else
            if(i == 5)
            {
                if(byte0 != 44)
                    throw new IllegalStateException();
                // Opcode 5 carries an unsigned short that is read only to advance the buffer.
                packetbuffer.readUShort(1159652471);
            } else
            if(i == 6)
            {
                if(byte0 != 44)
                    return;
                priority = packetbuffer.readSmart(-2040542407) * 1430565661;
            } else
            if(i == 7)
            {
                // Bit 0 clear hides the element and bit 1 set makes it interactive; for example, j
                // = 2 gives visible false and interactive true, while j = 1 leaves both defaults
                // unchanged.
                int j = packetbuffer.readSmart(-1992874118);
                if((j & 1) == 0)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    visible = false;
                }
                if((j & 2) == 2)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    interactive = true;
                }
            } else
            if(8 == i)
            {
                if(byte0 != 44)
                    throw new IllegalStateException();
                packetbuffer.readSmart(-1763926683);
            } else
            {
                if(i >= 10)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    // Opcodes 10 to 14 fill the five action slots at i - 10, so opcode 12 sets
                    // actions[2].
                    if(i <= 14)
                    {
                        if(byte0 != 44)
                            return;
                        actions[i - 10] = packetbuffer.readString((short)-9784);
                        return;
                    }
                }
                // Opcode 15 reads a point count k and then 2*k signed shorts; for example, k = 3
                // gives a coords array of 6 values and a flags array of 3 bytes.
                if(i == 15)
                {
                    int k = packetbuffer.readSmart(-1764015988);
                    coords = new int[2 * k];
                    for(int l = 0; l < 2 * k; l++)
                    {
                        if(byte0 != 44)
                            return;
                        coords[l] = packetbuffer.readShort(74392826);
                    }

                    // One int is read here and discarded before the extra-values list.
                    packetbuffer.readInt(630897713);
                    // The extra-values array takes its length from a smart read from the buffer,
                    // independent of k.
                    extraValues = new int[packetbuffer.readSmart(-2146404039)];
                    for(int i1 = 0; i1 < extraValues.length; i1++)
                    {
                        if(byte0 != 44)
                            throw new IllegalStateException();
                        extraValues[i1] = packetbuffer.readInt(-703510548);
                    }

                    // One flag byte is read per point, so flags.length always equals coords.length
                    // / 2 after this opcode.
                    flags = new byte[k];
                    for(int j1 = 0; j1 < k; j1++)
                    {
                        if(byte0 != 44)
                            throw new IllegalStateException();
                        flags[j1] = packetbuffer.readByte(1155619915);
                    }

                } else
                if(16 == i)
                {
                    // Opcode 16 carries no payload.
                    if(byte0 != 44)
                        return;
                } else
                if(i == 17)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    textLabel = packetbuffer.readString((short)-8762);
                } else
                if(18 == i)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    packetbuffer.readUnsignedByte((byte)0);
                } else
                if(19 == i)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    // Category is read as a three-byte value and then stored in scaled form;
                    // getCategory reverses it.
                    category = packetbuffer.readMedium(1041619978) * 1211939869;
                } else
                if(21 == i)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    packetbuffer.readInt(860870078);
                } else
                if(22 == i)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    packetbuffer.readInt(1671601454);
                } else
                if(i == 23)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    // Opcodes 23, 24, 25 and 28 read their values only to keep the buffer aligned
                    // with the next opcode.
                    packetbuffer.readSmart(-2143392358);
                    packetbuffer.readSmart(-1698379320);
                    packetbuffer.readSmart(-1734123398);
                } else
                if(24 == i)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    packetbuffer.readShort(1499020653);
                    packetbuffer.readShort(1413124296);
                } else
                if(i == 25)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    packetbuffer.readUnsignedByte((byte)0);
                } else
                if(28 == i)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    packetbuffer.readSmart(-2023420348);
                } else
                if(i == 29)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    // The smart is an id that is looked up in the registry's list of alignments
                    // and cast to the field's enum type.
                    iconStyle = (HorizontalAlignment)ScriptEvent.findArgById(HorizontalAlignmentRegistry.getFlagModes(-1503380453), packetbuffer.readSmart(-2056025570), -1971762617);
                } else
                if(30 == i)
                {
                    if(byte0 != 44)
                        throw new IllegalStateException();
                    labelStyle = (VerticalAlignment)ScriptEvent.findArgById(MapLabelStyleRegistry.lookup(-1540776879), packetbuffer.readSmart(-2030878925), -503323882);
                }
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("hi.at(").append(')').toString());
        }
    }

    /**
     * Reads opcodes until a zero opcode, passing each one to decodeOpcode; the buffer is left just
     * past the terminator.
     */
    public void decodeAll(PacketBuffer packetbuffer, byte byte0)
    {
        try
        {
            do
            {
                int i = packetbuffer.readSmart(-2124082764);
                if(0 == i)
                {
                    // byte0 is checked only when the terminator is reached, so a value of 1 or
                    // less throws after every opcode has already been applied.
                    if(byte0 <= 1)
                        throw new IllegalStateException();
                    return;
                }
                decodeOpcode(packetbuffer, i, (byte)44);
            } while(true);
        }
        catch(RuntimeException runtimeexception)
        {
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("hi.aw(").append(')').toString());
        }
    }

    /**
     * The argument is unused; the result is the element id decoded from its stored form, as in
     * getIdValue and getIdAlt.
     */
    public int getElementId(short word0)
    {
        try
        {
            return 2126096943 * elementId;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("hi.aj(").append(')').toString());
        }
    }

    /**
     * Sets the defaults that opcodes may later overwrite; elementId is stored scaled, and id
     * copies that stored value, not the decoded id.
     */
    public WorldMapElement(int i)
    {
        interactive = false;
        // Five slots match opcodes 10 to 14.
        actions = new String[5];
        spriteIdDefault = 1240093353;
        spriteIdAlt = 412312183;
        visible = true;
        priority = 0;
        minX = 1130667727;
        minY = -389897685;
        // maxX and maxY start at Integer.MIN_VALUE in raw form, before any point has been folded
        // in.
        maxX = 0x80000000;
        maxY = 0x80000000;
        iconStyle = HorizontalAlignment.LEFT;
        labelStyle = VerticalAlignment.TOP;
        category = -1211939869;
        elementId = i * 2073156815;
        id = elementId;
    }

    /**
     * Same lookup as getElement: a registered element when present, otherwise a new unregistered
     * one.
     */
    public static WorldMapElement getElementById(int id)
    {
        if(id >= 0 && id < instances.length && null != instances[id])
            return instances[id];
        else
            return new WorldMapElement(id);
    }

    public int getIdValue()
    {
        return 2126096943 * elementId;
    }

    /**
     * Same loop as decodeAll without the check value, ending at the zero opcode.
     */
    public void decodeOpcodes(PacketBuffer packetbuffer)
    {
        do
        {
            int i = packetbuffer.readSmart(-1748548767);
            if(0 == i)
                return;
            decodeOpcode(packetbuffer, i, (byte)44);
        } while(true);
    }

    /**
     * Same choice as getSprite without its threshold check, loading through loadSprite with a
     * value that never triggers its exception.
     */
    public Sprite getSpriteNormal(boolean flag)
    {
        return loadSprite(flag ? -1269897031 * spriteIdAlt : -62419353 * spriteIdDefault, -268071330);
    }

    public void decodeRemaining(PacketBuffer packetbuffer)
    {
        do
        {
            int i = packetbuffer.readSmart(-2037885918);
            if(0 == i)
                return;
            decodeOpcode(packetbuffer, i, (byte)44);
        } while(true);
    }

    /**
     * Opcode handling matching decodeOpcode, but with no check value, so no path throws or returns
     * early because of it.
     */
    void decodeOpcodeUnchecked(PacketBuffer packetbuffer, int i)
    {
        if(1 == i)
            spriteIdDefault = packetbuffer.readUnsignedByte((byte)0) * -1240093353;
        else
        if(i == 2)
            spriteIdAlt = packetbuffer.readUnsignedByte((byte)0) * -412312183;
        else
        if(i == 3)
            name = packetbuffer.readString((short)-3758);
        else
        if(4 == i)
            layer = packetbuffer.readUShort(1159652471) * -858932757;
        else
        if(i == 5)
            packetbuffer.readUShort(1159652471);
        else
        if(i == 6)
            priority = packetbuffer.readSmart(-1826611379) * 1430565661;
        else
        if(i == 7)
        {
            int j = packetbuffer.readSmart(-2135239264);
            if((j & 1) == 0)
                visible = false;
            if((j & 2) == 2)
                interactive = true;
        } else
        if(8 == i)
            packetbuffer.readSmart(-1860144580);
        else
        if(i >= 10 && i <= 14)
            actions[i - 10] = packetbuffer.readString((short)-29513);
        else
        if(i == 15)
        {
            // As in decodeOpcode, k sets both the coordinate pair count and the flag count.
            int k = packetbuffer.readSmart(-1907428451);
            coords = new int[2 * k];
            for(int l = 0; l < 2 * k; l++)
                coords[l] = packetbuffer.readShort(134037741);

            packetbuffer.readInt(173690527);
            extraValues = new int[packetbuffer.readSmart(-2082408085)];
            for(int i1 = 0; i1 < extraValues.length; i1++)
                extraValues[i1] = packetbuffer.readInt(1239204488);

            flags = new byte[k];
            for(int j1 = 0; j1 < k; j1++)
                flags[j1] = packetbuffer.readByte(2112787328);

        } else
        if(16 != i)
        {
            if(i == 17)
                textLabel = packetbuffer.readString((short)-24074);
            else
            if(18 == i)
                packetbuffer.readUnsignedByte((byte)0);
            else
            if(19 == i)
                category = packetbuffer.readMedium(1083532239) * 1211939869;
            else
            if(21 == i)
                packetbuffer.readInt(2038965907);
            else
            if(22 == i)
                packetbuffer.readInt(1888952685);
            else
            if(i == 23)
            {
                packetbuffer.readSmart(-2038311196);
                packetbuffer.readSmart(-1937341468);
                packetbuffer.readSmart(-1716856661);
            } else
            if(24 == i)
            {
                packetbuffer.readShort(1653270406);
                packetbuffer.readShort(1556143734);
            } else
            if(i == 25)
                packetbuffer.readUnsignedByte((byte)0);
            else
            if(28 == i)
                packetbuffer.readSmart(-1882746960);
            else
            if(i == 29)
                iconStyle = (HorizontalAlignment)ScriptEvent.findArgById(HorizontalAlignmentRegistry.getFlagModes(-1764582052), packetbuffer.readSmart(-1886561346), 2055623566);
            else
            if(30 == i)
                labelStyle = (VerticalAlignment)ScriptEvent.findArgById(MapLabelStyleRegistry.lookup(176343326), packetbuffer.readSmart(-2088922568), 2136644637);
        }
    }

    /**
     * Widens minX/maxX and minY/maxY to cover every coordinate pair; with no polygon the bounds
     * keep their constructor values.
     */
    public void computeBounds()
    {
        if(coords != null)
        {
            for(int i = 0; i < coords.length; i += 2)
            {
                // Each stored bound is decoded before the comparison and re-encoded when replaced.
                if(coords[i] < -1317120047 * minX)
                    minX = coords[i] * 1016815921;
                else
                if(coords[i] > maxX * -1783686569)
                    maxX = coords[i] * 133460327;
                if(coords[i + 1] < minY * 790164349)
                    minY = -1757585963 * coords[i + 1];
                else
                if(coords[i + 1] > 2091724451 * maxY)
                    maxY = -1120930549 * coords[i + 1];
            }

        }
    }

    /**
     * Behaves exactly like getSpriteNormal.
     */
    public Sprite getSpriteAlt(boolean flag)
    {
        return loadSprite(flag ? -1269897031 * spriteIdAlt : -62419353 * spriteIdDefault, -1881022829);
    }

    /**
     * Same cache-then-archive lookup as loadSprite, without the guard argument; only non-null
     * sprites are cached.
     */
    Sprite loadSpriteByIndex(int i)
    {
        if(i < 0)
            return null;
        Sprite sprite = (Sprite)spriteCache.get(i);
        if(sprite != null)
            return sprite;
        sprite = ClientConfig.load(archive, i, 0, 715575787);
        if(sprite != null)
            spriteCache.put(sprite, i);
        return sprite;
    }

    /**
     * Identical lookup to loadSpriteByIndex.
     */
    Sprite loadSpriteCopy(int i)
    {
        if(i < 0)
            return null;
        Sprite sprite = (Sprite)spriteCache.get(i);
        if(sprite != null)
            return sprite;
        sprite = ClientConfig.load(archive, i, 0, 715575787);
        if(sprite != null)
            spriteCache.put(sprite, i);
        return sprite;
    }

    /**
     * Identical lookup to loadSpriteByIndex.
     */
    Sprite loadSpriteAlias(int i)
    {
        if(i < 0)
            return null;
        Sprite sprite = (Sprite)spriteCache.get(i);
        if(sprite != null)
            return sprite;
        sprite = ClientConfig.load(archive, i, 0, 715575787);
        if(sprite != null)
            spriteCache.put(sprite, i);
        return sprite;
    }

    /**
     * Another zero-terminated opcode loop, identical to decodeOpcodes.
     */
    public void decodeTail(PacketBuffer packetbuffer)
    {
        do
        {
            int i = packetbuffer.readSmart(-1949774036);
            if(0 == i)
                return;
            decodeOpcode(packetbuffer, i, (byte)44);
        } while(true);
    }

    /**
     * Returns the same decoded element id as getIdValue.
     */
    public int getIdAlt()
    {
        return 2126096943 * elementId;
    }

    /**
     * Decodes the stored category; an element without opcode 19 keeps its constructor value.
     */
    public int getCategory()
    {
        return category * 2049435189;
    }

    /**
     * Supplies the map icon for the RSWorldMapElement interface by delegating to getSprite with a
     * value below its threshold.
     */
    public RSSpritePixels getMapIcon(boolean z)
    {
        return getSprite(z, 532547119);
    }

    public String name;
    public int layer;
    /**
     * Stored scaled; a decoded value below zero means no alternate sprite.
     */
    int spriteIdAlt;
    /**
     * Stored scaled; read through loadSprite, where a negative decoded id yields null.
     */
    public int spriteIdDefault;
    public boolean visible;
    public int priority;
    public boolean interactive;
    /**
     * Menu action texts; slots not sent by opcodes 10 to 14 stay null.
     */
    public String[] actions;
    public VerticalAlignment labelStyle;
    public HorizontalAlignment iconStyle;
    /**
     * The four bounds are stored scaled and updated only by computeBounds or computeBoundsChecked.
     */
    int minX;
    int maxX;
    int minY;
    int maxY;
    public int category;
    /**
     * The first action opcode; decoding uses the literal 10, so both must agree.
     */
    static final int ACTION_INDEX_BASE = 10;
    /**
     * Flat x,y pairs from opcode 15; null when the element has no polygon.
     */
    int[] coords;
    int[] extraValues;
    /**
     * One byte per polygon point, in the same order as coords.
     */
    byte[] flags;
    public String textLabel;
    public int textSize;
    /**
     * Stored scaled; the getters decode it before returning it.
     */
    public final int elementId;
    public final int id;
    /**
     * Registry indexed by element id; getElement and getElementById read it but never write to it.
     */
    public static WorldMapElement[] instances;
    public static int nextElementId;
    /**
     * Shared by all elements and keyed by sprite id, so a sprite used by several elements is
     * loaded once while it stays cached.
     */
    public static EvictingHashTable spriteCache = new EvictingHashTable(256);
    /**
     * Passed to every sprite load, so it must be set before any sprite is requested.
     */
    public static Archive archive;

    /**
     * Forwards both arguments to getSprite, so the threshold check applies to the flag-true path.
     */
    public Sprite getFrame(boolean flag, int i)
    {
        return getSprite(flag, i);
    }
}
