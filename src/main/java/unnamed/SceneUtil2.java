package unnamed;

public class SceneUtil2
{
	public static final int TYPE_PRIMARY = 1;
	public static final int TYPE_SECONDARY = 2;
	static final int REGION_SIZE = 24;

	/**
	 * Always throws, so this class is never instantiated.
	 */
	SceneUtil2() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Removes the first ground item on the tile with this id and quantity; the same as
	 * ThreadUtils.removeLocation.
	 */
	static void removeLocation(int plane, int x, int y, int locKey, int locId, int guard)
	{
		ThreadUtils.removeLocation(plane, x, y, locKey, locId, (byte) 0);
	}

	/**
	 * Spawns a projectile from one tile to another; the same as ColorTables.spawnEntity.
	 */
	static void spawnEntity(int plane, int sourceX, int sourceY, int destX, int destY, int targetIndex, int id, int startHeight, int endHeight, int startDelay, int endDelay, int slope, int flagA, int flagB, byte dummy)
	{
		ColorTables.spawnEntity(plane, sourceX, sourceY, destX, destY, targetIndex, id, startHeight, endHeight, startDelay, endDelay, slope, flagA, flagB, dummy);
	}

	public static final int computeHash(String str, String name, int x, int y, int z, int guard, int guard2)
	{
		try
		{
		return LoginFireAnimation.dispatchMenuOption(str, name, x, y, z, guard, -1, false, -1, 1824133089);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "mm.lt(" + ')');
		}
	}
}
