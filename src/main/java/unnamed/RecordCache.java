/*
 * Resolves records by integer id through the entries LRU cache. On a miss it reads the file for
 * that id from store in group archiveId, decodes it into an EmptyVarTypeCodec and caches the
 * result. findNode and lookupNode run the same check, load and insert under a lock on entries, and
 * every flush method takes that same lock, so a flush cannot interleave with an insert. Each
 * iterator method returns a NodeIterator over this cache, while loadUncached and loadDirect read
 * the archive without touching entries.
 */
package unnamed;

import java.util.Iterator;

public class RecordCache extends AbstractValueDecoder implements NodeIterable {
	public static final int CAPACITY = 5;
	/**
	 * Keyed by record id, and also the monitor that every cache read, insert and flush in this
	 * class locks on.
	 */
	final LruCache entries = new LruCache(64);
	final int archiveId;
	final Archive store;

	@Override
	protected VarTypeCodec findNode(int i, byte flag) {
		try {
			EmptyVarTypeCodec entry;
			// The miss check and the insert share one lock, so two threads missing the same id
			// cannot both insert; the archive read also runs under the lock, so other lookups wait
			// for it to finish.
			synchronized (entries) {
				entry = (EmptyVarTypeCodec) entries.getCached(i);
				if (entry == null) {
					entry = loadRecord(i, 536325622);
					entries.putSimple(entry, i);
				}
			}
			return entry;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uz.ab(").append(')').toString());
		}
	}

	EmptyVarTypeCodec loadRecord(int i, int guard) {
		try {
			byte[] data = store.getFile(archiveId * 1601683009, i, (byte) 12);
			EmptyVarTypeCodec entry = new EmptyVarTypeCodec(i);
			// An absent file still yields an entry holding only its id, and the caller caches it,
			// so later lookups for that id skip the archive.
			if (data != null) {
				if (guard <= -1303406757)
					throw new IllegalStateException();
				entry.loadFrom(new Buffer(data), -2026242031);
			}
			return entry;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uz.as(").append(')').toString());
		}
	}

	public void clear() {
		synchronized (entries) {
			entries.flush();
		}
	}

	@Override
	protected VarTypeCodec lookupNode(int i) {
		EmptyVarTypeCodec entry;
		synchronized (entries) {
			entry = (EmptyVarTypeCodec) entries.getCached(i);
			if (entry == null) {
				entry = loadRecord(i, 1304366928);
				entries.putSimple(entry, i);
			}
		}
		return entry;
	}

	@Override
	public Iterator iterator() {
		try {
			return new NodeIterator(this);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uz.iterator(").append(')').toString());
		}
	}

	public Iterator iteratorAll() {
		return new NodeIterator(this);
	}

	public Iterator iteratorSorted() {
		return new NodeIterator(this);
	}

	public void reset(byte flag) {
		try {
			synchronized (entries) {
				entries.flush();
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("uz.az(").append(')').toString());
		}
	}

	public Iterator iteratorReverse() {
		return new NodeIterator(this);
	}

	/**
	 * Reads and decodes again on every call, because nothing is stored in entries.
	 */
	EmptyVarTypeCodec loadUncached(int i) {
		byte[] payload = store.getFile(archiveId * 1601683009, i, (byte) 12);
		EmptyVarTypeCodec entry = new EmptyVarTypeCodec(i);
		if (payload != null)
			entry.loadFrom(new Buffer(payload), 234297113);
		return entry;
	}

	EmptyVarTypeCodec loadDirect(int i) {
		byte[] data = store.getFile(archiveId * 1601683009, i, (byte) 12);
		EmptyVarTypeCodec entry = new EmptyVarTypeCodec(i);
		if (data != null)
			entry.loadFrom(new Buffer(data), -1644670619);
		return entry;
	}

	public void clearAll() {
		synchronized (entries) {
			entries.flush();
		}
	}

	public void clearCache() {
		synchronized (entries) {
			entries.flush();
		}
	}

	public RecordCache(Storage key, int i, ComparisonMode mode, Archive store) {
		// A null store gives the superclass a count of zero, and the store field is still set to
		// null.
		super(key, mode, store != null ? store.getEntryCount(i, -1599450178) : 0);
		this.store = store;
		archiveId = 2143769025 * i;
	}
}
