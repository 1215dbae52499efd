/*
 * Keeps a bounded, packed array of list entries plus two HashMaps: usernameMap is keyed by each
 * entry's current username and nameMap by its previousUsername when set. addEntry builds an entry
 * through the subclass's createEntry, appends it and indexes it. removeEntry finds it by identity,
 * shifts later entries down and unindexes it, so the array and both maps change together. Lookups
 * try usernameMap, then nameMap, and a Username whose hasKey is false never matches. Sorting
 * reorders the filled part of the array in place with an optional comparator, and add and remove
 * forward to empty rl$ hooks.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUserList;
import net.runelite.rs.api.RSUsername;

public abstract class UserCollection implements RSUserList {

	/**
	 * Slots 0 to size-1 hold the entries, in insertion order unless sorted; slots past that are
	 * null or hold stale references left behind by removals.
	 */
	DrawingUtils[] entries;
	// size and capacity are kept multiplied by a constant and read back through its inverse
	int size = 0;
	/**
	 * Maps an entry's previousUsername to the entry; putInMaps keeps each previous name bound to
	 * at most one entry.
	 */
	HashMap nameMap;
	final int capacity;
	/**
	 * Maps each listed entry's current username to it; every entry in the array must have a key
	 * here, or removeFromMaps throws.
	 */
	HashMap usernameMap;
	/**
	 * Null means sort uses the entries' natural ordering.
	 */
	Comparator comparator = null;

	public final void clearComparator() {
		comparator = null;
	}

	/**
	 * Empties the array slots and both maps and zeroes size, leaving capacity and comparator as
	 * they were.
	 */
	public void reset(int i) {
		try {
			size = 0;
			Arrays.fill(entries, null);
			usernameMap.clear();
			nameMap.clear();
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bp(" + ')');
		}
	}

	/**
	 * Tries the current-username map first, so an entry whose current name matches wins over one
	 * whose previous name matches.
	 */
	public DrawingUtils getEntry(Username username) {
		DrawingUtils drawingutils = getByUsername(username, 481285058);
		return null != drawingutils ? drawingutils : getByName(username, 1627674868);
	}

	/**
	 * Full means the decoded size equals the decoded capacity; checkFull, isCapacityReached,
	 * isFullState and isFullFlag make the same comparison.
	 */
	public boolean isFullAt(int i) {
		try {
			if (-1670021313 * capacity == size * -258713925) {
				if (i == 408011126) throw new IllegalStateException();
				return true;
			}
			return false;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bu(" + ')');
		}
	}

	/**
	 * Returns false for a Username whose hasKey is false before touching either map; otherwise a
	 * match on either the current or the previous name counts.
	 */
	public boolean containsUser(Username username, int i) {
		try {
			if (!username.hasKey((byte) 0)) {
				if (i == -777602935) throw new IllegalStateException();
				return false;
			}
			if (usernameMap.containsKey(username)) {
				if (i == -777602935) throw new IllegalStateException();
				return true;
			}
			return nameMap.containsKey(username);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bj(" + ')');
		}
	}

	public DrawingUtils findEntryByUser(Username username, int i) {
		try {
			DrawingUtils drawingutils = getByUsername(username, 286106179);
			if (null != drawingutils) {
				if (i == 2124678125) throw new IllegalStateException();
				return drawingutils;
			}
			return getByName(username, 1621329430);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bh(" + ')');
		}
	}

	/**
	 * Returns null for a Username whose hasKey is false; otherwise this is a plain usernameMap
	 * lookup, which gives null when the name is absent.
	 */
	DrawingUtils getByUsername(Username username, int i) {
		try {
			if (!username.hasKey((byte) 0)) return null;
			return (DrawingUtils) usernameMap.get(username);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bg(" + ')');
		}
	}

	DrawingUtils getByName(Username username, int i) {
		try {
			if (!username.hasKey((byte) 0)) {
				if (i <= -1632645142) throw new IllegalStateException();
				return null;
			}
			return (DrawingUtils) nameMap.get(username);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bl(" + ')');
		}
	}

	public final boolean removeUser(Username username, int i) {
		try {
			DrawingUtils drawingutils = getByUsername(username, 2001706468);
			if (null == drawingutils) {
				if (i >= -1104132469) throw new IllegalStateException();
				return false;
			}
			removeEntry(drawingutils, (byte) 82);
			return true;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bi(" + ')');
		}
	}

	/**
	 * The remove hook runs before the lookup, so it fires even when the entry is not in the list;
	 * only a found entry is shifted out and unindexed.
	 */
	final void removeEntry(DrawingUtils entry, byte b) {
		remove(entry);
		try {
			int i = indexOf(entry, -1988814328);
			if (-1 == i) {
				if (b != 82) throw new IllegalStateException();
				return;
			}
			removeIndex(i, -127859537);
			removeFromMaps(entry, 621088215);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bz(" + ')');
		}
	}

	public boolean checkFull() {
		return -1670021313 * capacity == size * -258713925;
	}

	/**
	 * A username already current in usernameMap is rejected with IllegalStateException, but one
	 * that only appears as a previous name is accepted. The steps run in order: createEntry builds
	 * the entry, setUsernames fills its names, storeAtEnd appends it, putInMaps indexes it, and
	 * the add hook runs last. No capacity check happens here, so callers must test fullness first;
	 * a write past the array end throws ArrayIndexOutOfBoundsException, which the catch wraps.
	 */
	DrawingUtils addEntry(Username username, Username previousUsername, int i) {
		try {
			if (getByUsername(username, -34282513) != null) throw new IllegalStateException();
			DrawingUtils drawingutils = createEntry((byte) -27);
			drawingutils.setUsernames(username, previousUsername, 1159169635);
			storeAtEnd(drawingutils, (byte) -53);
			putInMaps(drawingutils, (short) 13102);
			add(username, previousUsername);
			return drawingutils;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.br(" + ')');
		}
	}

	/**
	 * Accepts only 0 <= i < size; anything else raises ArrayIndexOutOfBoundsException, which the
	 * catch passes through ExceptionWrapper.wrap.
	 */
	public final DrawingUtils getEntryAt(int i, byte b) {
		try {
			if (i >= 0) {
				if (b >= 0) throw new IllegalStateException();
				if (i < size * -258713925) return entries[i];
			}
			throw new ArrayIndexOutOfBoundsException(i);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bq(" + ')');
		}
	}

	public final void resetComparator() {
		comparator = null;
	}

	public DrawingUtils getEntryByName(Username username) {
		DrawingUtils drawingutils = getByUsername(username, 1691312835);
		return null != drawingutils ? drawingutils : getByName(username, -1565515445);
	}

	/**
	 * Compares by reference, not by equals, so only the very object stored in the array is found;
	 * -1 means absent.
	 */
	final int indexOf(DrawingUtils entry, int i) {
		try {
			for (int index = 0; index < size * -258713925; index++) {
				if (i >= -335381398) throw new IllegalStateException();
				if (entry == entries[index]) {
					if (i >= -335381398) throw new IllegalStateException();
					return index;
				}
			}
			return -1;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bf(" + ')');
		}
	}

	/**
	 * Removes by the entry's current names, so it must run before setUsernames changes them, as
	 * rebindEntry and the other rebinding methods do.
	 */
	final void removeFromMaps(DrawingUtils entry, int i) {
		try {
			if (usernameMap.remove(entry.username) == null) throw new IllegalStateException();
			if (entry.previousUsername != null) {
				if (i <= -1393683122) throw new IllegalStateException();
				nameMap.remove(entry.previousUsername);
			}
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.be(" + ')');
		}
	}

	/**
	 * Applies the opposite of the size step that removeIndex takes, then stores the entry at the
	 * new size minus one, keeping the array packed from slot 0.
	 */
	final void storeAtEnd(DrawingUtils entry, byte b) {
		try {
			entries[(size -= 1850245517) * -258713925 - 1] = entry;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.by(" + ')');
		}
	}

	abstract DrawingUtils createEntry(byte b);

	/**
	 * When previousUsername was already bound to another entry, that entry loses its
	 * previousUsername and is told through onPrevNameChanged(-1), so one previous name never
	 * points at two entries. A current username overwrites any earlier usernameMap binding.
	 */
	final void putInMaps(DrawingUtils entry, short i) {
		try {
			usernameMap.put(entry.username, entry);
			if (null != entry.previousUsername) {
				if (i <= 201) throw new IllegalStateException();
				DrawingUtils drawingutils = (DrawingUtils) nameMap.put(entry.previousUsername, entry);
				if (null != drawingutils) {
					if (i <= 201) throw new IllegalStateException();
					if (drawingutils != entry) {
						if (i <= 201) return;
						drawingutils.previousUsername = null;
						drawingutils.onPrevNameChanged(-1);
					}
				}
			}
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bs(" + ')');
		}
	}

	public boolean isFullState() {
		return capacity * -1670021313 == -258713925 * size;
	}

	abstract DrawingUtils[] createArray(int i, int j);

	DrawingUtils addUser(Username username, int i) {
		try {
			return addEntry(username, null, -206198890);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bx(" + ')');
		}
	}

	public final void clearSort() {
		comparator = null;
	}

	final int findIndex(DrawingUtils entry) {
		for (int i = 0; i < -258713925 * size; i++) {
			if (entry == entries[i]) return i;
		}
		return -1;
	}

	abstract DrawingUtils[] allocateArray(int i);

	public void rl$add(RSUsername username, RSUsername previousUsername) {
	}

	public void rl$remove(RSUser user) {
	}

	abstract DrawingUtils[] allocateSlots(int i);

	abstract DrawingUtils[] allocateBuffer(int i);

	public void clear() {
		size = 0;
		Arrays.fill(entries, null);
		usernameMap.clear();
		nameMap.clear();
	}

	public void clearEntries() {
		size = 0;
		Arrays.fill(entries, null);
		usernameMap.clear();
		nameMap.clear();
	}

	/**
	 * Renames an entry in place: its array slot stays the same while both map bindings move to the
	 * new names.
	 */
	final void rebindEntry(DrawingUtils entry, Username username, Username previousUsername) {
		removeFromMaps(entry, 482452036);
		entry.setUsernames(username, previousUsername, 1320964072);
		putInMaps(entry, (short) 7443);
	}

	public int sizeOf() {
		return size * -258713925;
	}

	public int entryCount() {
		return size * -258713925;
	}

	public boolean isFullCheck() {
		return 948696666 * size == capacity * 735892068;
	}

	final void appendEntry(DrawingUtils entry) {
		entries[(size += 941328418) * -972952623 - 1] = entry;
	}

	public boolean isFullSize() {
		return size * -1364333823 == -594197560 * capacity;
	}

	final void replaceEntry(DrawingUtils entry, Username username, Username previousUsername) {
		removeFromMaps(entry, 1978657561);
		entry.setUsernames(username, previousUsername, 1312258379);
		putInMaps(entry, (short) 20724);
	}

	public boolean isCapacityReached() {
		return capacity * -1670021313 == size * -258713925;
	}

	/**
	 * The first comparator is stored as it is; a later one is appended only when the stored
	 * comparator is a ComparatorChain, and otherwise it is ignored and the first stays in force.
	 */
	public final void setComparator(Comparator newComparator) {
		if (null == comparator) comparator = newComparator;
		else if (comparator instanceof ComparatorChain) ((ComparatorChain) comparator).appendComparator(newComparator, 760569528);
	}

	public final void setComparatorChecked(Comparator newComparator, int i) {
		try {
			if (null == comparator) {
				if (i <= 890612751) return;
				comparator = newComparator;
			}else if (comparator instanceof ComparatorChain) ((ComparatorChain) comparator).appendComparator(newComparator, 389432720);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.ct(" + ')');
		}
	}

	public final void resetSort(byte b) {
		try {
			comparator = null;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.cc(" + ')');
		}
	}

	DrawingUtils peekByUsername(Username username) {
		if (!username.hasKey((byte) 0)) return null;
		return (DrawingUtils) usernameMap.get(username);
	}

	DrawingUtils peekByName(Username username) {
		if (!username.hasKey((byte) 0)) return null;
		return (DrawingUtils) nameMap.get(username);
	}

	public final boolean removeByUser(Username username) {
		DrawingUtils drawingutils = getByUsername(username, -114809801);
		if (null == drawingutils) return false;
		removeEntry(drawingutils, (byte) 82);
		return true;
	}

	final void removeEntryRef(DrawingUtils entry) {
		int i = indexOf(entry, -1080692287);
		if (-1 == i) return;
		removeIndex(i, 137175844);
		removeFromMaps(entry, -1049822864);
	}

	final void removeAt(int i) {
		size -= -1850245517;
		if (i < -1055934587 * size) System.arraycopy(entries, 1 + i, entries, i, 2134690447 * size - i);
	}

	final void removeRef(DrawingUtils entry) {
		int i = indexOf(entry, -1668280897);
		if (-1 == i) return;
		removeIndex(i, -745679049);
		removeFromMaps(entry, -1371402698);
	}

	DrawingUtils addNewUser(Username username) {
		return addEntry(username, null, 268788269);
	}

	DrawingUtils addNewEntry(Username username) {
		return addEntry(username, null, -1391857070);
	}

	public final DrawingUtils entryAt(int i) {
		if (i < 0 || i >= size * 603817601) throw new ArrayIndexOutOfBoundsException(i);
		return entries[i];
	}

	public final DrawingUtils entryAtIndex(int i) {
		if (i < 0 || i >= size * -258713925) throw new ArrayIndexOutOfBoundsException(i);
		return entries[i];
	}

	public final void sortEntries() {
		if (null == comparator) Arrays.sort(entries, 0, -210652136 * size);
		else Arrays.sort(entries, 0, -1476309022 * size, comparator);
	}

	public final void sortAll() {
		if (null == comparator) Arrays.sort(entries, 0, size * 1205552147);
		else Arrays.sort(entries, 0, 767537171 * size, comparator);
	}

	public final void sortByOrder() {
		if (null == comparator) Arrays.sort(entries, 0, size * -649754942);
		else Arrays.sort(entries, 0, size * -258713925, comparator);
	}

	public final void applyComparator(Comparator newComparator) {
		if (null == comparator) comparator = newComparator;
		else if (comparator instanceof ComparatorChain) ((ComparatorChain) comparator).appendComparator(newComparator, 690072513);
	}

	public final void applySortOrder(Comparator newComparator) {
		if (null == comparator) comparator = newComparator;
		else if (comparator instanceof ComparatorChain) ((ComparatorChain) comparator).appendComparator(newComparator, 872256003);
	}

	final void detachEntry(DrawingUtils entry) {
		if (usernameMap.remove(entry.username) == null) throw new IllegalStateException();
		if (entry.previousUsername != null) nameMap.remove(entry.previousUsername);
	}

	final void addToMaps(DrawingUtils entry) {
		usernameMap.put(entry.username, entry);
		if (null != entry.previousUsername) {
			DrawingUtils drawingutils = (DrawingUtils) nameMap.put(entry.previousUsername, entry);
			if (null != drawingutils && drawingutils != entry) drawingutils.previousUsername = null;
		}
	}

	/**
	 * Shrinks size by one step, then shifts the later entries down. With a decoded size of 5 and i
	 * of 1, size drops to 4 and entries[2..4] move to [1..3]; with i of 4, nothing is copied. The
	 * old last slot keeps its reference.
	 */
	final void removeIndex(int i, int j) {
		try {
			size -= -1850245517;
			if (i < -258713925 * size) System.arraycopy(entries, 1 + i, entries, i, -258713925 * size - i);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bc(" + ')');
		}
	}

	final void updateEntry(DrawingUtils entry, Username username, Username previousUsername) {
		removeFromMaps(entry, 1689113974);
		entry.setUsernames(username, previousUsername, 1391572082);
		putInMaps(entry, (short) 3238);
	}

	final void updateBinding(DrawingUtils entry, Username username, Username previousUsername, int i) {
		try {
			removeFromMaps(entry, 821836991);
			entry.setUsernames(username, previousUsername, -674168683);
			putInMaps(entry, (short) 1200);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bd(" + ')');
		}
	}

	final int indexOfEntry(DrawingUtils entry) {
		for (int i = 0; i < -258713925 * size; i++) {
			if (entry == entries[i]) return i;
		}
		return -1;
	}

	final int locateEntry(DrawingUtils entry) {
		for (int i = 0; i < -258713925 * size; i++) {
			if (entry == entries[i]) return i;
		}
		return -1;
	}

	final int searchEntry(DrawingUtils entry) {
		for (int i = 0; i < -258713925 * size; i++) {
			if (entry == entries[i]) return i;
		}
		return -1;
	}

	public int countEntries(short i) {
		try {
			return -258713925 * size;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bo(" + ')');
		}
	}

	abstract DrawingUtils newEntry();

	final void unmapEntryAlt(DrawingUtils entry) {
		if (usernameMap.remove(entry.username) == null) throw new IllegalStateException();
		if (entry.previousUsername != null) nameMap.remove(entry.previousUsername);
	}

	/**
	 * With no comparator the entries must be Comparable, or Arrays.sort throws ClassCastException.
	 * Only the filled part of the array is sorted, and the map bindings are unaffected.
	 */
	public final void sort(byte b) {
		try {
			if (null == comparator) {
				if (b != 0) throw new IllegalStateException();
				Arrays.sort(entries, 0, -258713925 * size);
			}else Arrays.sort(entries, 0, -258713925 * size, comparator);
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sd.bn(" + ')');
		}
	}

	public boolean isFullFlag() {
		return capacity * -1670021313 == -258713925 * size;
	}

	/**
	 * Called by addEntry after the entry is stored and indexed; rl$add does nothing here.
	 */
	public void add(RSUsername username, RSUsername previousUsername) {
		rl$add(username, previousUsername);
	}

	/**
	 * capacity is stored encoded, while maxSize itself sizes the array from createArray. The maps
	 * start with an initial capacity of maxSize / 8, for example 50 for 400 and 0 for values below
	 * 8, and grow as needed.
	 */
	UserCollection(int maxSize) {
		capacity = -80351041 * maxSize;
		entries = createArray(maxSize, 1120116714);
		usernameMap = new HashMap(maxSize / 8);
		nameMap = new HashMap(maxSize / 8);
	}

	/**
	 * Called at the start of removeEntry; rl$remove does nothing here.
	 */
	public void remove(RSUser user) {
		rl$remove(user);
	}

	final void removeSlot(int i) {
		size -= -1850245517;
		if (i < -258713925 * size) System.arraycopy(entries, 1 + i, entries, i, -258713925 * size - i);
	}

	/**
	 * Copies only the first getCount slots, dropping the unused and stale slots that getNameables
	 * exposes.
	 */
	public Nameable[] getMembers() {
		return Arrays.copyOf(getNameables(), getCount());
	}

	final void unmapEntry(DrawingUtils entry) {
		if (usernameMap.remove(entry.username) == null) throw new IllegalStateException();
		if (entry.previousUsername != null) nameMap.remove(entry.previousUsername);
	}

	/**
	 * Performs the same write as storeAtEnd.
	 */
	final void popEntry(DrawingUtils entry) {
		entries[(size -= 1850245517) * -258713925 - 1] = entry;
	}

	final void removeShift(int i) {
		size -= -1850245517;
		if (i < -1137909609 * size) System.arraycopy(entries, 1 + i, entries, i, -485878854 * size - i);
	}

	final void removeItem(DrawingUtils entry) {
		int i = indexOf(entry, -1275671032);
		if (-1 == i) return;
		removeIndex(i, 113592750);
		removeFromMaps(entry, 665749494);
	}

	@Override
	public Nameable findByName(String name) {
		// Builds a name through the client's createName with its current login type and passes it
		// to the other findByName overload, which searches current names, then previous names.
		return findByName(((RSClient) NpcOverrideData.clientInstance).createName(name, ((RSClient) NpcOverrideData.clientInstance).getLoginType()));
	}

	final void removeAtPos(int i) {
		size -= -1850245517;
		if (i < -258713925 * size) System.arraycopy(entries, 1 + i, entries, i, -258713925 * size - i);
	}

	public int currentSize() {
		return size * -258713925;
	}

	/**
	 * Returns the capacity, not the number of entries; getCount and currentSize give that.
	 */
	public int getSize() {
		return capacity * -1670021313;
	}

	/**
	 * Returns the backing array itself, including slots past size.
	 */
	public Nameable[] getNameables() {
		return entries;
	}

	public int getCount() {
		return countEntries((short) -4711);
	}

	public Nameable findByName(RSUsername username) {
		return findEntryByUser((Username) username, 1642580880);
	}

	static final int DEFAULT_CAPACITY = 36;

	/**
	 * These four wrappers forward to sizeOf, getEntryAt, clear and resetSort; get still passes its
	 * guard byte on to getEntryAt.
	 */
	public int size(short dummy) {
		return sizeOf();
	}

	public final DrawingUtils get(int index, byte guard) {
		return getEntryAt(index, guard);
	}

	public void clear(byte dummy) {
		clear();
	}

	public final void flip(byte guard) {
		resetSort(guard);
	}
}
