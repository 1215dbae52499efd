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

	static void removeLocation(int plane, int x, int y, int locKey, int locId, int guard)
	{
		try
		{
		// A null tile has nothing to remove, and no message is sent.
		final NodeDequeImpl deque = ProjectionRenderer.scene.tiles[plane][x][y];
		if (null != deque)
		{
			if (guard == -667726959)
				throw new IllegalStateException();

			// Stops after the first node matching both key and id; any later duplicates stay.
			for (LocNode loc = (LocNode) deque.peekFirst(); null != loc; loc = (LocNode) deque.advanceNext())
			{
				if (guard == -667726959)
					throw new IllegalStateException();

				// Only the low 15 bits of locKey are compared, so 0x18001 matches key 1.
				if (1090320351 * loc.key == (locKey & '\u7fff'))
				{
					if (guard == -667726959)
						throw new IllegalStateException();

					if (locId == -298618439 * loc.id)
					{
						loc.remove(1284117432);
						break;
					}
				}
			}

			// Sent whenever the tile exists, even if no node matched.
			ClanChannelDelta.sendMessage(plane, x, y, 231199005);
		}
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "mm.kn(" + ')');
		}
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
