/*
 * Orders Map entries whose values are Float by descending value. compare and the two public
 * wrappers delegate to compareEntryValues, and the two package helpers repeat its body. equals
 * defers to Object identity.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class FloatEntryComparator implements Comparator {
	final HeaderBuilder outer;

	public int compareEntriesDesc(Object first, Object second) {
		return this.compareEntryValues((Map.Entry)first, (Map.Entry)second, (byte)42);
	}

	public boolean superEqualsA(Object other) {
		return super.equals(other);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Values 2.0 and 5.0 give 5.0 compareTo 2.0, a positive result, so the entry holding
			// 2.0 sorts after the one holding 5.0. A non-Float value throws ClassCastException,
			// which is then wrapped.
			return this.compareEntryValues((Map.Entry)first, (Map.Entry)second, (byte)46);
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ru.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ru.equals(" + ')');
		}
	}

	FloatEntryComparator(HeaderBuilder outer) {
		this.outer = outer;
	}

	public int compareEntriesAsc(Object first, Object second) {
		return this.compareEntryValues((Map.Entry)first, (Map.Entry)second, (byte)30);
	}

	public boolean superEqualsB(Object other) {
		return super.equals(other);
	}

	// orders entries by descending float value
	int compareEntryValues(Map.Entry first, Map.Entry second, byte modifier) {
		try {
			return ((Float)second.getValue()).compareTo((Float)first.getValue());
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ru.ab(" + ')');
		}
	}

	int compareEntryFloat(Map.Entry first, Map.Entry second) {
		return ((Float)second.getValue()).compareTo((Float)first.getValue());
	}

	int compareEntryFloatAlt(Map.Entry first, Map.Entry second) {
		return ((Float)second.getValue()).compareTo((Float)first.getValue());
	}
}
