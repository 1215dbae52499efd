/*
 * Cache entry holding its value by a plain reference: never soft, pinned or expired, and every
 * accessor returns that same value.
 */
package unnamed;

import net.runelite.rs.api.RSDirectWrapper;

public class StrongEntry extends CacheNode implements RSDirectWrapper
{
	@Override
	boolean isSoft(){
		return false;
	}

	@Override
	Object getData(){
		return getValue();
	}

	@Override
	Object getValue(){
		return value;
	}
	@Override
	Object getObject(){
		return getValue();
	}
	@Override
	Object getOwner(){
		return getValue();
	}

	@Override
	boolean isPinned(){
		return false;
	}
	@Override
	boolean isExpired(){
		return false;
	}

	StrongEntry(final Object value, final int size){
		super(size);
		this.value = value;
	}

	/**
	 * Stored as given, with no null check.
	 */
	Object value;
}
