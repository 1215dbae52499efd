package unnamed;

import java.util.Iterator;

/**
 * A list of actor slot indices: the first count entries of indices are the slots in use. The
 * same array is reached as slots, list and ids.
 */
public class IndexList implements Iterable {
	/**
	 * count may not exceed 2048, the length of the one shared array.
	 */
	static final int CAPACITY = 2048;
	public int count;
	public int size;
	public final int[] indices;
	public final int[] slots;
	public final int[] list;
	public final int[] ids;

	IndexList() {
		this.indices = new int[CAPACITY];
		// All four names share one array, so a write through any of them shows in all.
		this.slots = this.indices;
		this.list = this.indices;
		this.ids = this.indices;
	}

	/**
	 * The world views whose actor arrays these indices select.
	 */
	@Override
	public Iterator iterator() {
		return client.scenes.iterator();
	}
}
