/*
 * Loads parameter definitions by id from group 11 of a shared archive, decodes them from an opcode
 * stream and keeps them in a 64-entry evicting cache. A loader checks the cache first. Otherwise
 * it reads the file, runs decodeAll when data exists, calls finishDecode and caches the result, so
 * an id with no file still yields a cached default definition. Decoding reads unsigned-smart
 * opcodes until a zero terminator and passes each one to decodeOpcodeChecked, which fills in the
 * type character, integer default, string default and enabled flag. A type of 's' marks a
 * string-valued parameter, and the isString methods test for it.
 */
package unnamed;

import net.runelite.rs.api.RSParamComposition;

public class ParamDefinition extends LinkedDualNode implements RSParamComposition {
	/**
	 * Shared by both load methods and keyed by definition id, so a definition decoded once is
	 * returned again until it is evicted.
	 */
	public static EvictingHashTable cache = new EvictingHashTable(64);

	/**
	 * Starts true in the constructor; only opcode 4 clears it, and no opcode sets it back to true.
	 */
	boolean enabled;

	/**
	 * Zero until opcode 1 supplies a character; 's' marks a string parameter.
	 */
	char type;

	/**
	 * Holds the value read by opcode 2 multiplied by -931178561; getDefaultInt multiplies by
	 * -1754228673 when returning it, so read this field through the getter rather than directly.
	 */
	public int defaultInt;

	public String defaultStr;

	/**
	 * Both loaders call getFile on this field, so one of the setArchive methods must run before
	 * any load.
	 */
	static Archive archive;

	public static final String DOB_ERROR_MESSAGE;

	static int cachedCount;

	/**
	 * Example: for id 5 not yet cached, file 5 of group 11 is read. With null data the new
	 * definition keeps its constructor defaults (enabled true, type zero, defaultInt 0, no string)
	 * and is still cached under 5.
	 */
	public static ParamDefinition loadParamDefinition(int id) {
		ParamDefinition cached = (ParamDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = archive.getFile(11, id, (byte) 12);
		ParamDefinition def = new ParamDefinition();
		if (null != data) {
			def.decodeAll(new PacketBuffer(data), (byte) 0);
		}

		def.finishDecode((byte) -72);
		cache.put(def, id);
		return def;
	}

	/**
	 * Applies one opcode: 1 sets the type, 2 the integer default, 4 clears enabled and 5 sets the
	 * string default; any other opcode value changes nothing.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			// Bytes 1–127 and 160–255 are used directly as characters, while 128–159 are looked up
			// in CharTable and an empty slot becomes '?'. For example, byte 0x73 gives 's'.
			int code = buffer.readByte(556563166) & 0xFF;
			if (code == 0) {
				// A zero type byte is rejected, and the exception message is that value in hex.
				throw new IllegalArgumentException("" + Integer.toString(code, 16));
			}

			if (code >= 128 && code < 160) {
				char mapped = CharTable.table[code - 128];
				if (mapped == 0) {
					mapped = '?';
				}

				code = mapped;
			}

			this.type = (char) code;
		} else if (2 == opcode) {
			// readUShort gives 0–65535 before the stored multiplication.
			this.defaultInt = buffer.readUShort(-471612559) * -931178561;
		} else if (4 == opcode) {
			this.enabled = false;
		} else if (5 == opcode) {
			this.defaultStr = buffer.readString((short) -28868);
		}

	}

	/**
	 * Reads opcodes until a zero opcode, and both flag values end the loop the same way. Any
	 * RuntimeException is rethrown wrapped by ExceptionWrapper with a fixed tag for this method.
	 */
	void decodeAll(PacketBuffer buffer, byte flag) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedSmart(-2110122484);
				if (opcode == 0) {
					if (flag != 0) {
						return;
					}

					return;
				}

				this.decodeOpcodeChecked(buffer, opcode, 113062777);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ht.ae(" + ')');
		}
	}

	/**
	 * Several branches throw IllegalStateException when guard is 578313231 or higher, and a zero
	 * type byte returns early in that case. decodeAll passes 113062777, which is below that, so it
	 * gets the normal decode.
	 */
	void decodeOpcodeChecked(PacketBuffer buffer, int opcode, int guard) {
		try {
			if (opcode == 1) {
				int code = buffer.readByte(-528702226) & 0xFF;
				if (code == 0) {
					if (guard >= 578313231) {
						return;
					}

					throw new IllegalArgumentException("" + Integer.toString(code, 16));
				}

				if (code >= 128) {
					if (guard >= 578313231) {
						throw new IllegalStateException();
					}

					if (code < 160) {
						if (guard >= 578313231) {
							throw new IllegalStateException();
						}

						char mapped = CharTable.table[code - 128];
						if (mapped == 0) {
							if (guard >= 578313231) {
								throw new IllegalStateException();
							}

							mapped = '?';
						}

						code = mapped;
					}
				}

				this.type = (char) code;
			} else if (2 == opcode) {
				if (guard >= 578313231) {
					throw new IllegalStateException();
				}

				this.defaultInt = buffer.readUShort(857786932) * -931178561;
			} else if (4 == opcode) {
				this.enabled = false;
			} else if (5 == opcode) {
				if (guard >= 578313231) {
					throw new IllegalStateException();
				}

				this.defaultStr = buffer.readString((short) -19210);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ht.ao(" + ')');
		}
	}

	/**
	 * Performs the same 's' test as isStringType, with any RuntimeException wrapped.
	 */
	public boolean isStringTypeChecked(int index)
	{
		try
		{
			return 's' == this.type;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ht.ac(" + ')');
		}
	}

	/**
	 * All three setters assign the same static archive field, so the last call wins.
	 */
	public static void setArchive(Archive archive) {
		ParamDefinition.archive = archive;
	}

	public static void setArchiveB(Archive archive) {
		ParamDefinition.archive = archive;
	}

	public static void setArchiveC(Archive archive) {
		ParamDefinition.archive = archive;
	}

	public boolean isStringType()
	{
		return 's' == this.type;
	}

	public static ParamDefinition loadParamDefinitionAlt(int id) {
		ParamDefinition cached = (ParamDefinition) cache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = archive.getFile(11, id, (byte) 12);
		ParamDefinition def = new ParamDefinition();
		if (null != data) {
			def.decodeAll(new PacketBuffer(data), (byte) 0);
		}

		def.finishDecode((byte) -103);
		cache.put(def, id);
		return def;
	}

	void afterDecode() {
	}

	void afterDecodeB() {
	}

	void afterDecodeC() {
	}

	/**
	 * Both loaders call this after decoding; its body is empty, so the decoded fields stand as
	 * they were read.
	 */
	void finishDecode(byte flag)
	{
		try
		{
			;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ht.at(" + ')');
		}
	}

	/**
	 * Uses the same opcode loop as decodeAll but without exception wrapping, so failures propagate
	 * as thrown.
	 */
	void decodeRemaining(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedSmart(-1837884810);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcodeChecked(buffer, opcode, -623978070);
		}
	}

	void decodeRest(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedSmart(-1893786588);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcodeChecked(buffer, opcode, -1087493327);
		}
	}

	/**
	 * Handles opcodes the same way as decodeOpcode, with no guard checks and no exception
	 * wrapping.
	 */
	void decodeOpcodeSimple(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			int code = buffer.readByte(668706521) & 0xFF;
			if (code == 0) {
				throw new IllegalArgumentException("" + Integer.toString(code, 16));
			}

			if (code >= 128 && code < 160) {
				char mapped = CharTable.table[code - 128];
				if (mapped == 0) {
					mapped = '?';
				}

				code = mapped;
			}

			this.type = (char) code;
		} else if (2 == opcode) {
			this.defaultInt = buffer.readUShort(338125620) * -931178561;
		} else if (4 == opcode) {
			this.enabled = false;
		} else if (5 == opcode) {
			this.defaultStr = buffer.readString((short) 2491);
		}

	}

	/**
	 * enabled starts true, so only an explicit opcode 4 can turn it off.
	 */
	ParamDefinition() {
		this.enabled = true;
	}

	void decodeMore(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedSmart(-1844060288);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcodeChecked(buffer, opcode, -1434017047);
		}
	}

	static {
		// The static block runs after the field initializer, so cache ends up holding the table
		// created here.
		DOB_ERROR_MESSAGE = "There was a problem updating your DOB.";
		cache = new EvictingHashTable(64);
	}

	@Override
	public boolean isString() {
		return getType() == 's';
	}

	public char getType() {
		return this.type;
	}

	@Override
	public int getDefaultInt() {
		// Multiplies the stored field by -1754228673 instead of returning it raw, because opcode 2
		// stores a scaled value.
		return this.defaultInt * -1754228673;
	}

	@Override
	public String getDefaultStr() {
		// Null unless opcode 5 was decoded.
		return this.defaultStr;
	}
}
