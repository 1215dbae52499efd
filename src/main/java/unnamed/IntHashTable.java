/*
 * An open-addressing hash table that maps each int from the constructor's array to its position in
 * that array, using linear probing over a power-of-two number of slots. The constructor builds the
 * table once, and every lookup method walks the same probe sequence and returns the stored
 * position or -1. A static helper turns the characters after ChatStrings.prefix into a byte array
 * of digit values.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

public class IntHashTable implements RSIntHashTable
{

	int id;

	public int getValue(int key)
	{
		// The table holds key/value pairs, so the slot count is half its length; that count is a
		// power of two, so masking wraps the slot index.
		int mask = (table.length >> 1) - 1;
		int slot = key & mask;
		for (;;)
		{
			// Positions are never negative, so -1 in a value cell means the slot is empty and the
			// key is absent.
			int value = table[1 + (slot + slot)];
			if (-1 == value)
				return -1;
			if (key == table[slot + slot])
				return value;
			// This parses as (slot + 1) & mask, so the probe moves to the next slot and wraps from
			// the last slot to 0.
			slot = 1 + slot & mask;
		}
	}

	public int lookup(int key, byte guard)
	{
		try
		{
			int mask = (table.length >> 1) - 1;
			int slot = key & mask;
			for (;;)
			{
				int value = table[1 + (slot + slot)];
				if (-1 == value) {
					// Any guard other than 1 throws, and ExceptionWrapper.wrap rethrows that with
					// a label.
					if (guard != 1)
						throw new IllegalStateException();
					return -1;
				}
				if (key == table[slot + slot]) {
					if (guard != 1)
						throw new IllegalStateException();
					return value;
				}
				slot = 1 + slot & mask;
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("ws.ab(").append(')').toString());
		}
	}

	static byte[] parseBytes(String str, int i)
	{
		try
		{
			int digitOffset = 48;
			int letterOffset = 87;
			int start = ChatStrings.prefix.length();
			int count = 0;
			byte[] buffer = new byte[8];
			for (;;)
			{
				// Each of these checks throws unless i is below -1189572875.
				int index = start + count;
				if (index >= str.length()) {
					if (i >= -1189572875)
						throw new IllegalStateException();
					return null;
				}
				char ch = str.charAt(index);
				if (ch == ':') {
					if (i >= -1189572875)
						throw new IllegalStateException();
					if (0 == count) {
						if (i >= -1189572875)
							throw new IllegalStateException();
						return null;
					}
					byte[] dataBuffer = new byte[count];
					System.arraycopy(buffer, 0, dataBuffer, 0, count);
					return dataBuffer;
				}
				// This check comes after the ':' test, so exactly eight characters then ':' still
				// succeed, but a ninth character returns null.
				if (buffer.length == count) {
					if (i >= -1189572875)
						throw new IllegalStateException();
					return null;
				}
				char digit;
				parse:
				{
					if (ch >= '0') {
						if (i >= -1189572875)
							throw new IllegalStateException();
						if (ch <= '9') {
							if (i >= -1189572875)
								throw new IllegalStateException();
							digit = (char) (ch - 48);
							break parse;
						}
					}
					if (ch < 'a') {
						return null;
					}
					if (i >= -1189572875)
						throw new IllegalStateException();
					if (ch > 'z') {
						return null;
					}
					if (i >= -1189572875)
						throw new IllegalStateException();
					// Letters map after the digits, so 'a' gives 10 and 'z' gives 35; for example
					// "1a:" yields {1, 10}.
					digit = (char) (ch - 87);
				}
				buffer[count++] = (byte) digit;
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception,
					new StringBuilder().append("ws.aw(").append(')').toString());
		}
	}

	public int findValue(int key)
	{
		int mask = (table.length >> 1) - 1;
		int slot = key & mask;
		for (;;)
		{
			int value = table[1 + (slot + slot)];
			if (-1 == value)
				return -1;
			if (key == table[slot + slot])
				return value;
			slot = 1 + slot & mask;
		}
	}

	public int peekValue(int key)
	{
		int mask = (table.length >> 1) - 1;
		int slot = key & mask;
		for (;;)
		{
			int value = table[1 + (slot + slot)];
			if (-1 == value)
				return -1;
			if (key == table[slot + slot])
				return value;
			slot = 1 + slot & mask;
		}
	}

	// Keys at even indices, values at the following odd index; -1 marks an empty slot.
	int[] table;

	public IntHashTable(int[] is)
	{
		// This finds the smallest power of two above 1.5 times the key count, so fewer than two
		// thirds of the slots are full and a probe always reaches an empty slot. For three keys, i
		// grows 1, 2, 4, 8 and the table holds 16 ints.
		int i = 1;
		while (i <= is.length + (is.length >> 1))
			i <<= 1;
		table = new int[i + i];
		for (int index = 0; index < i + i; index++)
			table[index] = -1;
		for (int position = 0; position < is.length; position++)
		{
			int slot;
			// A duplicate key takes a later probe slot, so lookups return its first position.
			for (slot = is[position] & i - 1; table[1 + (slot + slot)] != -1; slot = 1
					+ slot & i - 1)
				;
			table[slot + slot] = is[position];
			table[1 + (slot + slot)] = position;
		}
	}
}
