/*
 * Iterates over the records of a RecordCache by position, returning a cached entry where one
 * exists and asking the cache to load the record otherwise. The position is kept in a stored form
 * that is multiplied by a constant before it is compared with the cache's reported size. Removal
 * is not supported.
 */
package unnamed;

import java.util.Iterator;

class NodeIterator implements Iterator {
	final RecordCache helper;
	int index;

	@Override
	public boolean hasNext() {
		try {
			// More elements remain while the position, multiplied by its constant, is below the
			// size the cache reports.
			return -728593359 * index < helper.getSizeFor(-1437479639);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ut.hasNext(" + ')');
		}
	}

	NodeIterator(RecordCache helper) {
		this.helper = helper;
	}

	@Override
	public Object next() {
		try {
			// Advances the stored position and reads the slot just before the new multiplied-out
			// position, for example slot 2 when it becomes 3. next does not check hasNext itself,
			// so callers must.
			int i = (index += 1213025489) * -728593359 - 1;
			EmptyVarTypeCodec node = (EmptyVarTypeCodec) helper.entries.get(i);
			
			if (null != node) {
				return node;
			} else {
				// Not cached yet; load it
				return helper.loadRecord(i, -409525690);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ut.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// Always fails. The surrounding catch still rethrows it as a wrapped runtime failure.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ut.remove(" + ')');
		}
	}

	public void removeAlt() {
		throw new UnsupportedOperationException();
	}

	public Object nextAlt() {
		int i = (index += 1213025489) * -728593359 - 1;
		EmptyVarTypeCodec node = (EmptyVarTypeCodec) helper.entries.get(i);
		if (null != node) {
			return node;
		} else {
			return helper.loadRecord(i, 1333684112);
		}
	}

	public void removeB() {
		throw new UnsupportedOperationException();
	}

	public boolean hasNextAlt() {
		return -728593359 * index < helper.getSizeFor(-1437479639);
	}

	public void removeC() {
		throw new UnsupportedOperationException();
	}

	public Object nextB() {
		int i = (index += 1213025489) * -728593359 - 1;
		EmptyVarTypeCodec node = (EmptyVarTypeCodec) helper.entries.get(i);
		if (null != node) {
			return node;
		} else {
			return helper.loadRecord(i, -526081415);
		}
	}

	public void removeD() {
		throw new UnsupportedOperationException();
	}

	public boolean hasNextB() {
		return -728593359 * index < helper.getSizeFor(-1437479639);
	}
}
