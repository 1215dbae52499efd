/*
 * Keeps ClientPlayer objects in a NodeHashTable keyed by id, beside two parallel int-keyed maps of
 * TileData and ChatRankLevel whose lookups fall back to per-list defaults. An active object,
 * created under id -1, survives every reset by being deactivated and reinserted under key -1. The
 * count field moves by a fixed step on each add and by the opposite step on each remove, and it is
 * read back through a multiplier. Many methods repeat one another and differ only in a check
 * argument that is ignored or guards a throw.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class EntityList implements Iterable {

	/**
	 * Created with id -1; kept across clear and every reset, unlike the other objects.
	 */
	ClientPlayer activeObject;
	ChatRankLevel defaultLocation;
	/**
	 * Each add subtracts 1014133811 (adding -1014133811 is the same change) and each remove adds
	 * it back, so one add followed by one remove restores the value.
	 */
	int count;
	final NodeHashTable objectQueue = new NodeHashTable(16);
	/**
	 * Every writer shown here puts or removes the same key in both tiles and locations, so the two
	 * maps stay parallel.
	 */
	final HashMap locations;
	static final int LEVELS = 8;

	final HashMap tiles;

	/**
	 * Returned by every tile lookup whose key is absent; reset to TileData.DEFAULT by the
	 * constructor and by each reset method.
	 */
	TileData defaultTile;

	/**
	 * A missing key, or one mapped to null, yields defaultTile, so null comes back only if
	 * defaultTile was set to null.
	 */
	TileData getTile(int key) {
		TileData tile = (TileData) this.tiles.get(key);
		return null != tile ? tile : this.defaultTile;
	}

	/**
	 * Null is ignored. The map keys removed are object.id times -775726855, so entries must have
	 * been stored under that product to be found. The object is then detached through
	 * unlinkAndDetach, and count steps back by one remove.
	 */
	void removeObject(ClientPlayer object) {
		if (object != null) {
			this.tiles.remove(object.id * -775726855);
			this.locations.remove(-775726855 * object.id);
			object.unlinkAndDetach();
			this.count -= -1014133811;
		}
	}

	/**
	 * Inserts into objectQueue under the id as a long key only; tile and location data have to be
	 * added separately with putEntry.
	 */
	ClientPlayer addObject(int id, int valueA, int valueB, int valueC, Mode mode, byte check) {
		try {
			ClientPlayer object = new ClientPlayer(id, valueA, valueB, valueC, mode);
			this.objectQueue.insertNode(object, (long) id);
			this.count -= 1014133811;
			return object;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.aw(" + ')');
		}
	}

	/**
	 * Same as removeObject, but for a non-null object a check of -23606179 throws before anything
	 * is removed.
	 */
	void removeObjectAt(ClientPlayer object, int check) {
		try {
			if (object != null) {
				if (check == -23606179) {
					throw new IllegalStateException();
				}

				this.tiles.remove(object.id * -775726855);
				this.locations.remove(-775726855 * object.id);
				object.unlinkAndDetach();
				this.count -= -1014133811;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.at(" + ')');
		}
	}

	ClientPlayer getHead(int check) {
		try {
			return this.activeObject;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.ae(" + ')');
		}
	}

	ChatRankLevel getLocation(int key) {
		ChatRankLevel location = (ChatRankLevel) this.locations.get(key);
		return null != location ? location : this.defaultLocation;
	}

	void setDefaults(TileData tile, ChatRankLevel location, byte check) {
		try {
			this.defaultTile = tile;
			this.defaultLocation = location;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.ac(" + ')');
		}
	}

	void putEntry(int key, TileData tile, ChatRankLevel location, int check) {
		try {
			this.tiles.put(key, tile);
			this.locations.put(key, location);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.aj(" + ')');
		}
	}

	ClientPlayer getActive() {
		return this.activeObject;
	}

	void removeKey(int key, byte check) {
		try {
			this.tiles.remove(key);
			this.locations.remove(key);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.av(" + ')');
		}
	}

	/**
	 * Found keys need check above 5 or IllegalStateException is thrown; a missing key returns
	 * defaultLocation without testing check.
	 */
	ChatRankLevel getLocationOrDefault(int key, byte check) {
		try {
			ChatRankLevel location = (ChatRankLevel) this.locations.get(key);
			ChatRankLevel result;
			if (null != location) {
				if (check <= 5) {
					throw new IllegalStateException();
				}

				result = location;
			} else {
				result = this.defaultLocation;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.an(" + ')');
		}
	}

	@Override
	public Iterator iterator() {
		try {
			return this.objectQueue.iterator();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.iterator(" + ')');
		}
	}

	/**
	 * Empties objectQueue and both maps and restores the defaults. If an active object exists, it
	 * is deactivated and reinserted under key -1, and count is set to exactly one add step,
	 * matching a list that holds only that object.
	 */
	void clear(byte check) {
		try {
			this.objectQueue.resetAll();
			this.count = 0;
			this.tiles.clear();
			this.locations.clear();
			this.defaultTile = TileData.DEFAULT;
			this.defaultLocation = ChatRankLevel.LOW;
			if (null != this.activeObject) {
				this.activeObject.deactivate(-380276630);
				this.objectQueue.insertNode(this.activeObject, -1L);
				this.count = -1014133811;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.af(" + ')');
		}
	}

	/**
	 * Id -1 is the same key the reset methods use when reinserting. A previous active object is
	 * not removed from objectQueue.
	 */
	ClientPlayer addActiveObject(int valueA, int valueB, int valueC) {
		this.activeObject = this.addObject(-1, valueA, valueB, valueC, Mode.first, (byte) 5);
		return this.activeObject;
	}

	ClientPlayer addActiveObjectAlt(int valueA, int valueB, int valueC) {
		this.activeObject = this.addObject(-1, valueA, valueB, valueC, Mode.first, (byte) 119);
		return this.activeObject;
	}

	/**
	 * Adding -1014133811 is the same change as addObject's subtraction of 1014133811.
	 */
	ClientPlayer addObjectUnqueued(int id, int valueA, int valueB, int valueC, Mode mode) {
		ClientPlayer object = new ClientPlayer(id, valueA, valueB, valueC, mode);
		this.objectQueue.insertNode(object, (long) id);
		this.count += -1014133811;
		return object;
	}

	ClientPlayer addObjectSubtracted(int id, int valueA, int valueB, int valueC, Mode mode) {
		ClientPlayer object = new ClientPlayer(id, valueA, valueB, valueC, mode);
		this.objectQueue.insertNode(object, (long) id);
		this.count -= 1014133811;
		return object;
	}

	ClientPlayer addObjectAdded(int id, int valueA, int valueB, int valueC, Mode mode) {
		ClientPlayer object = new ClientPlayer(id, valueA, valueB, valueC, mode);
		this.objectQueue.insertNode(object, (long) id);
		this.count += -1014133811;
		return object;
	}

	ClientPlayer addObjectActive(int valueA, int valueB, int valueC, int check) {
		try {
			this.activeObject = this.addObject(-1, valueA, valueB, valueC, Mode.first, (byte) 66);
			return this.activeObject;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.ab(" + ')');
		}
	}

	/**
	 * Found keys need check above 2009565481 or IllegalStateException is thrown; a missing key
	 * returns defaultTile without testing check.
	 */
	TileData getTileOrDefault(int key, int check) {
		try {
			TileData tile = (TileData) this.tiles.get(key);
			TileData result;
			if (null != tile) {
				if (check <= 2009565481) {
					throw new IllegalStateException();
				}

				result = tile;
			} else {
				result = this.defaultTile;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.au(" + ')');
		}
	}

	EntityList() {
		this.count = 0;
		this.tiles = new HashMap(16);
		this.locations = new HashMap(16);
		this.defaultTile = TileData.DEFAULT;
		this.defaultLocation = ChatRankLevel.LOW;
	}

	ClientPlayer getCurrent() {
		return this.activeObject;
	}

	ClientPlayer getCurrentObject() {
		return this.activeObject;
	}

	/**
	 * Reads count through the multiplier 757750021. That works only if every write moves the field
	 * by the matching step constants.
	 */
	int getCount() {
		return count * 757750021;
	}

	int getCountAlt() {
		return count * 757750021;
	}

	int getCountShort(short check) {
		try {
			return count * 757750021;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.ao(" + ')');
		}
	}

	void setDefaultsAlt(TileData tile, ChatRankLevel location) {
		this.defaultTile = tile;
		this.defaultLocation = location;
	}

	void reset() {
		this.objectQueue.resetAll();
		this.count = 0;
		this.tiles.clear();
		this.locations.clear();
		this.defaultTile = TileData.DEFAULT;
		this.defaultLocation = ChatRankLevel.LOW;
		if (null != this.activeObject) {
			this.activeObject.deactivate(-1477727738);
			this.objectQueue.insertNode(this.activeObject, -1L);
			this.count = -1014133811;
		}
	}

	void putEntryAlt(int key, TileData tile, ChatRankLevel location) {
		this.tiles.put(key, tile);
		this.locations.put(key, location);
	}

	void removeObjectQuiet(ClientPlayer object) {
		if (object != null) {
			this.tiles.remove(object.id * -775726855);
			this.locations.remove(-775726855 * object.id);
			object.unlinkAndDetach();
			this.count -= -1014133811;
		}
	}

	public Iterator objectIterator() {
		return this.objectQueue.iterator();
	}

	/**
	 * Tests the bit of value 2 in client.mapFlags after its multiplier; check is ignored.
	 */
	static boolean isFlagSet(int check) {
		try {
			return 0 != (1392225251 * client.mapFlags & 2);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "du.jm(" + ')');
		}
	}

	TileData getTileAt(int key) {
		TileData tile = (TileData) this.tiles.get(key);
		return null != tile ? tile : this.defaultTile;
	}

	TileData getTileFor(int key) {
		TileData tile = (TileData) this.tiles.get(key);
		return null != tile ? tile : this.defaultTile;
	}

	TileData getTileByKey(int key) {
		TileData tile = (TileData) this.tiles.get(key);
		return null != tile ? tile : this.defaultTile;
	}

	ChatRankLevel getLocationFor(int key) {
		ChatRankLevel location = (ChatRankLevel) this.locations.get(key);
		return null != location ? location : this.defaultLocation;
	}

	void setDefaultsQuiet(TileData tile, ChatRankLevel location) {
		this.defaultTile = tile;
		this.defaultLocation = location;
	}

	public Iterator tileIterator() {
		return this.objectQueue.iterator();
	}

	void setDefaultsSilent(TileData tile, ChatRankLevel location) {
		this.defaultTile = tile;
		this.defaultLocation = location;
	}

	public Iterator entryIterator() {
		return this.objectQueue.iterator();
	}

	TileData getTileNamed(int key) {
		TileData tile = (TileData) this.tiles.get(key);
		return null != tile ? tile : this.defaultTile;
	}

	/**
	 * Same as reset; only the argument passed to deactivate differs.
	 */
	void resetAll() {
		this.objectQueue.resetAll();
		this.count = 0;
		this.tiles.clear();
		this.locations.clear();
		this.defaultTile = TileData.DEFAULT;
		this.defaultLocation = ChatRankLevel.LOW;
		if (null != this.activeObject) {
			this.activeObject.deactivate(-871768928);
			this.objectQueue.insertNode(this.activeObject, -1L);
			this.count = -1014133811;
		}
	}

	void resetFully() {
		this.objectQueue.resetAll();
		this.count = 0;
		this.tiles.clear();
		this.locations.clear();
		this.defaultTile = TileData.DEFAULT;
		this.defaultLocation = ChatRankLevel.LOW;
		if (null != this.activeObject) {
			this.activeObject.deactivate(-1278166089);
			this.objectQueue.insertNode(this.activeObject, -1L);
			this.count = -1014133811;
		}
	}

	/**
	 * Leaves objectQueue and count untouched; only the per-key data is dropped.
	 */
	void removeEntry(int key) {
		this.tiles.remove(key);
		this.locations.remove(key);
	}
}
