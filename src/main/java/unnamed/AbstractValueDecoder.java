/*
 * Resolves integer ids to VarTypeCodec entries through the subclass's findNode and uses them in
 * two ways: returning a codec's default value when it reports a script type, and decoding
 * key/value entries from a PacketBuffer. For decoding, the value's Java class picks the reader.
 * Integer, Long and String use the buffer's own readers, and any BufferCodable type decodes
 * itself. The checked variants wrap runtime failures with a short tag string, and a static helper
 * swaps the shared client byte flags.
 */
package unnamed;

public abstract class AbstractValueDecoder extends PoolableNode implements ObjectSource {
	public static PcmMidiStream activeDecoder;

	public int getCapacity() {
		// The product is computed in int arithmetic and wraps on overflow; getSizeFor, getSize and
		// getMaxSize return this same value.
		return super.id * 280580751;
	}

	protected AbstractValueDecoder(Storage storage, ComparisonMode comparisonMode, int id) {
		// Only id reaches the superclass, and storage and comparisonMode are not kept by this
		// constructor.
		super(null, null, id);
	}

	public int getLimit() {
		return -2136587389 * super.id;
	}

	@Override
	public Object getObjectPair(int id, int check) {
		try {
			VarTypeCodec codec = this.findNode(id, (byte)-6);
			if (codec != null) {
				// When a codec is found, any check at or below 689038950 throws
				// IllegalStateException before a value is returned; 689038951 passes.
				if (check <= 689038950) {
					throw new IllegalStateException();
				}

				// A codec without a script type yields null, the same result as an unknown id.
				if (codec.hasScriptType(638491425)) {
					return codec.defaultValue(-152545867);
				}
			}

			return null;
		} catch (RuntimeException ex) {
			// Any runtime failure is rethrown wrapped, tagged so the failing method can be told
			// apart.
			throw ExceptionWrapper.wrap(ex, "tw.at(" + ")");
		}
	}

	public KeyedValue readEntryChecked(PacketBuffer buffer, int check) {
		try {
			// The key is read first, so the buffer is positioned at the value when the reader for
			// its class runs.
			int key = buffer.readKey(-1286991685);
			VarTypeCodec codec = this.findNode(key, (byte)64);
			KeyedValue entry = new KeyedValue(key);
			// The codec is used without a null test, so a key with no codec fails here with a
			// runtime exception, which the catch wraps.
			Class valueClass = codec.scriptVarType.valueClass;
			if (valueClass == Integer.class) {
				entry.value = buffer.readInt(-468120292);
			} else if (Long.class == valueClass) {
				entry.value = buffer.readLong(1169605190);
			} else if (valueClass == String.class) {
				// The check guard applies only to String and self-decoding types; Integer and Long
				// values are read whatever check is.
				if (check >= 1605277573) {
					throw new IllegalStateException();
				}

				entry.value = buffer.readString((byte)-34);
			} else {
				// Any class that is not Integer, Long, String or BufferCodable cannot be read and
				// throws.
				if (!BufferCodable.class.isAssignableFrom(valueClass)) {
					throw new IllegalStateException();
				}

				if (check >= 1605277573) {
					throw new IllegalStateException();
				}

				// other value types decode themselves from the buffer
				try {
					// This needs an accessible no-argument constructor; if instantiation fails,
					// the exception is dropped and the entry is returned without a value assigned
					// here.
					BufferCodable codable = (BufferCodable)valueClass.newInstance();
					codable.decode(buffer, (byte)51);
					entry.value = codable;
				} catch (InstantiationException ex) {
					;
				} catch (IllegalAccessException ex) {
					;
				}
			}

			return entry;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "tw.ae(" + ")");
		}
	}

	public int getSizeFor(int check) {
		try {
			return super.id * 280580751;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "tw.aw(" + ")");
		}
	}

	public int getSize() {
		return super.id * 280580751;
	}

	public int getMaxSize() {
		return super.id * 280580751;
	}

	/**
	 * Same decoding as readEntryChecked, but with no check guard and no wrapping of failures.
	 */
	public KeyedValue readEntry(PacketBuffer buffer) {
		int key = buffer.readKey(-1774694644);
		VarTypeCodec codec = this.findNode(key, (byte)18);
		KeyedValue entry = new KeyedValue(key);
		Class valueClass = codec.scriptVarType.valueClass;
		if (valueClass == Integer.class) {
			entry.value = buffer.readInt(446535304);
		} else if (Long.class == valueClass) {
			entry.value = buffer.readLong(-886317833);
		} else if (valueClass == String.class) {
			entry.value = buffer.readString((byte)22);
		} else {
			if (!BufferCodable.class.isAssignableFrom(valueClass)) {
				throw new IllegalStateException();
			}

			try {
				BufferCodable codable = (BufferCodable)valueClass.newInstance();
				codable.decode(buffer, (byte)-26);
				entry.value = codable;
			} catch (InstantiationException ex) {
				;
			} catch (IllegalAccessException ex) {
				;
			}
		}

		return entry;
	}

	/**
	 * Subclasses map an id to its codec; callers of the lookup methods treat a null result as no
	 * value.
	 */
	protected abstract VarTypeCodec findNode(int id, byte check);

	@Override
	public Object getObjectOrNull(int id) {
		VarTypeCodec codec = this.findNode(id, (byte)19);
		// Same lookup as getObjectPair, without the check guard or exception wrapping.
		return codec != null && codec.hasScriptType(1374572163) ? codec.defaultValue(1818802863) : null;
	}

	@Override
	public Object getObjectCached(int id) {
		VarTypeCodec codec = this.findNode(id, (byte)-27);
		return codec != null && codec.hasScriptType(572333899) ? codec.defaultValue(-1776802339) : null;
	}

	@Override
	public Object getObject(int id) {
		VarTypeCodec codec = this.findNode(id, (byte)-10);
		return codec != null && codec.hasScriptType(-156621105) ? codec.defaultValue(2085733491) : null;
	}

	public KeyedValue readEntryDefault(PacketBuffer buffer) {
		int key = buffer.readKey(26948030);
		VarTypeCodec codec = this.findNode(key, (byte)-66);
		KeyedValue entry = new KeyedValue(key);
		Class valueClass = codec.scriptVarType.valueClass;
		if (valueClass == Integer.class) {
			entry.value = buffer.readInt(1437396808);
		} else if (Long.class == valueClass) {
			entry.value = buffer.readLong(838183578);
		} else if (valueClass == String.class) {
			entry.value = buffer.readString((byte)-52);
		} else {
			if (!BufferCodable.class.isAssignableFrom(valueClass)) {
				throw new IllegalStateException();
			}

			try {
				BufferCodable codable = (BufferCodable)valueClass.newInstance();
				codable.decode(buffer, (byte)4);
				entry.value = codable;
			} catch (InstantiationException ex) {
				;
			} catch (IllegalAccessException ex) {
				;
			}
		}

		return entry;
	}

	protected abstract VarTypeCodec lookupNode(int id);

	static void setClientContext(ByteFlags flags, int check) {
		try {
			// Identity comparison: passing the instance already installed returns at once without
			// reassigning.
			if (client.byteFlags == flags) {
				return;
			}

			client.byteFlags = flags;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "tw.hk(" + ")");
		}
	}
}
