/*
 * Declares four ways to fetch an Object by one int index or by a pair of indices.
 */
package unnamed;

public interface ObjectSource {
   Object getObject(int i);

   Object getObjectPair(int i, int j);

   Object getObjectOrNull(int i);

   Object getObjectCached(int i);
}
