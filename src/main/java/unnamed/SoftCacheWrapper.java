/*
 * Holds a cached value through a SoftReference, so the garbage collector may clear it under memory
 * pressure, after which each value getter returns null; isSoft, isExpired and isPinned all return
 * true.
 */
package unnamed;

import java.lang.ref.SoftReference;

import net.runelite.rs.api.RSSoftWrapper;

public class SoftCacheWrapper extends CacheNode implements RSSoftWrapper
{

    @Override
    boolean isSoft()
    {
        return true;
    }

    @Override
    Object getValue()
    {
        return reference.get();
    }

    @Override
    boolean isExpired()
    {
        return true;
    }

    @Override
    Object getOwner()
    {
        return reference.get();
    }

    @Override
    Object getData()
    {
        return reference.get();
    }

    @Override
    Object getObject()
    {
        return reference.get();
    }

    SoftCacheWrapper(Object obj, int i)
    {
        super(i);
        reference = new SoftReference<>(obj);
    }

    @Override
    boolean isPinned()
    {
        return true;
    }

    SoftReference reference;
}
