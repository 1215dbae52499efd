package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The data of one world map area: the area read from its details file, and from its composite
 * map file the whole regions, the chunk sections and the icons it holds, with the region bounds
 * that they span.
 */
public class HashUtil extends WorldMapRegion {
	public HashSet originX;
	public List regionList;
	public HashSet regions;
	int minRegionX;
	int minRegionY;
	int maxRegionX;
	int maxRegionY;

	/**
	 * Reads the area from details, then from map a count and that many regions, a count and that
	 * many sections, and a count and that many icons, each an element id and a packed coordinate.
	 */
	void load(Buffer details, Buffer map, int fileId, boolean flag, int dummy) {
		// The details array is wrapped in a new PacketBuffer, and the area is read through that
		// buffer.
		this.readData(new PacketBuffer(details.array), fileId, (byte) 0);
		this.regions = new HashSet();
		// The map buffer must be read in this order: regions, then sections, then icons. Each
		// count is an unsigned short, 0 to 65535.
		int count = map.readUnsignedShort(0);
		for (int i = 0; i < count; ++i) {
			MapRegion2 region = new MapRegion2();
			region.readHeader(map, 0);
			this.regions.add(region);
		}
		// This set holds the WorldMapSection2 entries.
		this.originX = new HashSet();
		count = map.readUnsignedShort(0);
		for (int i = 0; i < count; ++i) {
			WorldMapSection2 section = new WorldMapSection2();
			section.readHeader(map, (byte) 0);
			this.originX.add(section);
		}
		this.regionList = new ArrayList();
		count = map.readUnsignedShort(0);
		for (int i = 0; i < count; ++i) {
			int elementId = map.readUnsignedShort(0);
			// One packed int gives the icon's coordinate. The same grid is passed twice, with no
			// label.
			CoordGrid coord = new CoordGrid(map.readInt((byte) 0));
			this.regionList.add(new WorldMapIcon2(coord, coord, elementId, null));
		}
	}

	/**
	 * Sets the region bounds to those that the regions and sections span; with neither, to the
	 * region of the area's origin.
	 */
	void init(byte dummy) {
		// Shifting by 6 turns a tile coordinate into a region coordinate at 64 tiles per region;
		// for example, x 3200 gives region 50.
		int originRegionX = this.origin.x * 177892159 >> 6;
		int originRegionY = this.origin.y * -1098615431 >> 6;
		// The bounds start inverted so that the first include sets all four of them.
		this.minRegionX = Integer.MAX_VALUE;
		this.minRegionY = Integer.MAX_VALUE;
		this.maxRegionX = Integer.MIN_VALUE;
		this.maxRegionY = Integer.MIN_VALUE;
		for (Iterator iterator = this.regions.iterator(); iterator.hasNext();) {
			MapRegion2 region = (MapRegion2) iterator.next();
			// Each region's width and height are taken as its region x and y.
			this.include(region.width * -1583058985, region.height * -33317531);
		}
		for (Iterator iterator = this.originX.iterator(); iterator.hasNext();) {
			WorldMapSection2 section = (WorldMapSection2) iterator.next();
			this.include(section.getRegionX((byte) 0), section.getRegionY((short) 0));
		}
		// If the bounds are still inverted, nothing was included. The origin's region is used so
		// the bounds are never left inverted.
		if (this.minRegionX > this.maxRegionX) {
			this.include(originRegionX, originRegionY);
		}
	}

	void setMode(byte dummy) {
		this.init(dummy);
	}

	void prepare(byte dummy) {
		this.init(dummy);
	}

	/**
	 * Widens the inclusive bounds to cover the given region.
	 */
	void include(int regionX, int regionY) {
		this.minRegionX = Math.min(this.minRegionX, regionX);
		this.minRegionY = Math.min(this.minRegionY, regionY);
		this.maxRegionX = Math.max(this.maxRegionX, regionX);
		this.maxRegionY = Math.max(this.maxRegionY, regionY);
	}

	public int getMinX(int dummy) {
		return this.minRegionX;
	}

	public int getMinY(int dummy) {
		return this.minRegionY;
	}

	public int getMaxX(int dummy) {
		return this.maxRegionX;
	}

	public int getMaxY(int dummy) {
		return this.maxRegionY;
	}

	/**
	 * The area's background colour, which fills the regions built from it.
	 */
	int createData(byte dummy) {
		return this.getOffsetX((byte) 0);
	}

	/**
	 * The floor of the area's origin.
	 */
	int getFloor(int dummy) {
		return this.origin.plane * -954068989;
	}

	/**
	 * The hash of the user name that the session remembers, 0 when it remembers none.
	 */
	static int compute(byte dummy) {
		// Both a missing store and a missing name give 0. A stored name can also hash to 0, so 0
		// does not prove that none is stored.
		String username = UrlLauncher.sessionStore == null ? null : UrlLauncher.sessionStore.getSessionUsername((byte) 0);
		return username == null ? 0 : username.hashCode();
	}

	/**
	 * The value that a variable of the given type holds before anything is stored in it: 0 for
	 * an int, 0L for a long, the empty string for a string, null for an unknown type.
	 */
	static Object hashValue(ValueType type, byte dummy) {
		// This is checked first because reading valueClass on null would throw.
		if (type == null) {
			return null;
		} else if (type.valueClass == Integer.class) {
			return 0;
		} else if (type.valueClass == Long.class) {
			return 0L;
		} else if (type.valueClass == String.class) {
			return "";
		}
		return null;
	}
}
