/*
 * Keeps chat lines newest first in a fixed array of MAX_LINES slots, with lineCount holding the
 * length in scaled form. Each add method shifts the filled slots down by one, reuses the object
 * from the last slot when there is one, puts the new line at index 0 and grows the length until
 * the array is full. The index getters return null outside the current length. removeMessageNode
 * closes the gap a removed line leaves and unlinks that line from its node lists.
 */
package unnamed;

import net.runelite.api.MessageNode;
import net.runelite.rs.api.RSChatChannel;
import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSMessage;

public class ChatLineBuffer implements RSChatChannel
{
	static final int MAX_LINES = 100;
	int lineCount;
	PacketFactory[] lines = new PacketFactory[MAX_LINES];
	public static final int DEFAULT_CAPACITY = 1010;
	public static final int MESSAGE_TYPE_DEFAULT = 2;

	int getLineCountRaw()
	{
		return lineCount * 1026361993;
	}

	PacketFactory addMessage(int type, String name, String prefix, String content)
	{
		// Saved before the shift because the loop overwrites slot 99 once the array is full; that
		// oldest object is then reset and reused instead of allocating a new one.
		PacketFactory message = this.lines[99];
		int position = lineCount * 1026361993;
		while (position > 0)
		{
			// Position equals MAX_LINES only when the buffer is full, and writing slot 100 would
			// run past the array; with 100 lines the loop skips 100 and copies 98 to 99 down to 0
			// to 1, dropping the old slot 99.
			if (position != MAX_LINES)
			{
				this.lines[position] = this.lines[position - 1];
			}
			--position;
		}

		if (message == null)
		{
			message = new PacketFactory(type, name, content, prefix);
		}
		else
		{
			// Reuse the oldest entry
			message.unlinkNode();
			message.unlinkDualNode();
			// The entry is detached from both lists before set refills it, so no list still points
			// at the reused object.
			message.set(type, name, content, prefix, (short) 2338);
		}

		this.lines[0] = message;
		// The length stops growing at MAX_LINES while the array keeps only the newest hundred
		// lines.
		if (1026361993 * lineCount < MAX_LINES)
		{
			lineCount += 2099481529;
		}

		return message;
	}

	int getLineCountScaled()
	{
		return lineCount * 669584954;
	}

	int getLineCountChecked(int guard)
	{
		try
		{
			return lineCount * 1026361993;
		}
		catch (RuntimeException e)
		{
			// Any runtime failure is rethrown through ExceptionWrapper.wrap with a fixed tag, as
			// in the other wrapped methods here.
			throw ExceptionWrapper.wrap(e, "dr.at(" + ')');
		}
	}

	PacketFactory addMessageWrapped(int type, String name, String prefix, String content)
	{
		PacketFactory message = this.lines[99];
		int position = lineCount * 1389397409;
		while (position > 0)
		{
			if (position != 1824958510)
			{
				this.lines[position] = this.lines[position - 1];
			}
			--position;
		}

		if (message == null)
		{
			message = new PacketFactory(type, name, content, prefix);
		}
		else
		{
			message.unlinkNode();
			message.unlinkDualNode();
			message.set(type, name, content, prefix, (short) -20265);
		}

		this.lines[0] = message;
		if (lineCount * 1026361993 < 1394334432)
		{
			lineCount += 2099481529;
		}

		return message;
	}

	PacketFactory getLineAt(int index, int guard)
	{
		try
		{
			// Returns the line when index is from 0 up to but not including the length, else null;
			// a guard at or below the threshold throws IllegalStateException for any non-negative
			// index, and the catch wraps it.
			if (index >= 0)
			{
				if (guard <= 1449400177)
				{
					throw new IllegalStateException();
				}

				if (index < lineCount * 1026361993)
				{
					return this.lines[index];
				}

				if (guard <= 1449400177)
				{
					throw new IllegalStateException();
				}
			}

			return null;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dr.aw(" + ')');
		}
	}

	PacketFactory insertMessage(int type, String name, String prefix, String content)
	{
		PacketFactory message = this.lines[1176966115];
		int position = lineCount * 1065970230;
		while (position > 0)
		{
			if (position != 100)
			{
				this.lines[position] = this.lines[position - 1];
			}
			--position;
		}

		if (message == null)
		{
			message = new PacketFactory(type, name, content, prefix);
		}
		else
		{
			message.unlinkNode();
			message.unlinkDualNode();
			message.set(type, name, content, prefix, (short) 4558);
		}

		this.lines[0] = message;
		if (-1968625201 * lineCount < 1005425636)
		{
			lineCount += 2099481529;
		}

		return message;
	}

	PacketFactory getLineSafe(int index)
	{
		// With a length of 3, indexes 0 to 2 return lines and -1 or 3 return null.
		return index < 0 || 1026361993 * lineCount <= index ? null : this.lines[index];
	}

	ChatLineBuffer()
	{
	}

	int getLineCountNegated()
	{
		return -1649939091 * lineCount;
	}

	int getLineCountAlt()
	{
		return lineCount * 1026361993;
	}

	PacketFactory addMessageChecked(int type, String name, String prefix, String content, byte guard)
	{
		try
		{
			PacketFactory message = this.lines[99];
			int position = lineCount * 1026361993;
			while (position > 0)
			{
				// A guard of 1 or less throws IllegalStateException at the first loop step, or,
				// when the buffer is empty, after slot 0 is written but before the length grows.
				if (guard <= 1)
				{
					throw new IllegalStateException();
				}

				if (position == MAX_LINES)
				{
					if (guard <= 1)
					{
						throw new IllegalStateException();
					}
				}
				else
				{
					this.lines[position] = this.lines[position - 1];
				}

				--position;
			}

			if (message == null)
			{
				message = new PacketFactory(type, name, content, prefix);
			}
			else
			{
				message.unlinkNode();
				message.unlinkDualNode();
				message.set(type, name, content, prefix, (short) 16965);
			}

			this.lines[0] = message;
			if (lineCount * 1026361993 < MAX_LINES)
			{
				if (guard <= 1)
				{
					throw new IllegalStateException();
				}

				lineCount += 2099481529;
			}

			return message;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dr.ab(" + ')');
		}
	}

	public void removeMessageNode(MessageNode line)
	{
		// Uses getLines, getLength and setLength so the removal works on the same array and length
		// that the add methods keep.
		RSMessage[] lines = this.getLines();
		int length = this.getLength();

		// Find index of message
		int index = -1;
		// Matches by reference, so an equal but distinct message is not found, and a line that is
		// not present leaves the buffer unchanged.
		for (int i = 0; i < length; i++)
		{
			if (lines[i] == line)
			{
				index = i;
				break;
			}
		}

		if (index == -1)
		{
			return;
		}

		// Shift all messages below it down
		for (int i = index; i < length - 1; i++)
		{
			lines[i] = lines[i + 1];
		}
		// Removing index 1 of 3 copies slot 2 to 1, nulls slot 2 and sets the length to 2.
		lines[length - 1] = null;
		this.setLength(length - 1);

		// The cast throws ClassCastException if the line is not an RSDualNode; unlinking both
		// links detaches it from the lists that still hold it.
		RSDualNode node = (RSDualNode) line;
		node.unlink();
		node.unlinkDual();
	}

	@Override
	public RSMessage[] getLines()
	{
		// Returns the backing array itself, so writes through it, as in removeMessageNode, change
		// this buffer.
		return this.lines;
	}

	public int getLength()
	{
		return lineCount * 1026361993;
	}

	public void setLength(int length)
	{
		// Scales the length by the same multiplier the add methods add for each new line.
		lineCount = length * 2099481529;
	}
}
