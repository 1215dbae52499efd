/*
 * Adapts Buffer string reading and writing to the ValueCodec interface. Every read method returns
 * buffer.readString, and every write method casts the value to String and passes it on to
 * buffer.writeString. A value that is not a String fails that cast with a ClassCastException.
 */
package unnamed;

final class StringSerializer implements ValueCodec {

	@Override
	public Object readValueAt(Buffer buffer, int index) {
		try {
			return buffer.readString((short) 5334);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ux.aw(" + ')');
		}
	}

	void writeStringWithFlag(String value, Buffer buffer, int flag) {
		try {
			buffer.writeString(value, -1486319761);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ux.av(" + ')');
		}
	}

	@Override
	public void writeValueAt(Object value, Buffer buffer, int index) {
		try {
			// A ClassCastException from a non-String value is a RuntimeException, so here it comes
			// back wrapped. writeField and writeValue let it through unwrapped.
			writeStringWithFlag((String) value, buffer, 220990662);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ux.ab(" + ')');
		}
	}

	@Override
	public Object readValue(Buffer buffer) {
		return buffer.readString((short) 935);
	}

	@Override
	public void writeField(Object value, Buffer buffer) {
		writeStringWithFlag((String) value, buffer, -2126756353);
	}

	@Override
	public Object readOther(Buffer buffer) {
		return buffer.readString((short) -161);
	}

	@Override
	public void writeValue(Object value, Buffer buffer) {
		writeStringWithFlag((String) value, buffer, -798024156);
	}

	@Override
	public Object readField(Buffer buffer) {
		return buffer.readString((short) 22434);
	}

	void writeString(String value, Buffer buffer) {
		buffer.writeString(value, -1486319761);
	}
}
