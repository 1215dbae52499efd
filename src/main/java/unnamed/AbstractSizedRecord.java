/*
 * An abstract record that extends EasedValue, forwarding two ints to its constructor and leaving
 * every size, frame, flag and layout getter to subclasses to supply.
 */
package unnamed;

public abstract class AbstractSizedRecord extends EasedValue {
	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getFrameIndex(int check);

	public abstract int getFrameOffset(int check);

	public abstract int getFlags(byte check);

	public abstract int getDepth();

	public abstract int getLength();

	public abstract int getStride();

	public abstract int getPadding();

	public abstract int getAlignment();

	public abstract int getCount();

	AbstractSizedRecord(int first, int second) {
		super(first, second);
	}

	public abstract int getBase();
}
