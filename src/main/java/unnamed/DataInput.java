/*
 * Read operations a data source supplies, each returning its result as an int.
 */
package unnamed;

public interface DataInput {
	 int readShort();

	 int readBytes(int count);

	 int readInt();

	int readVarInt(byte check);

	 int readLong();

	 int readBoolean();

	int readString(byte check);

	 int readFloat();

	 int readDouble();

	 int readChar();
}
