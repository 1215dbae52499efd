/*
 * Reads region data for the scene. getTileValue returns one entry of a VarpMapping looked up by
 * id. readTileData walks a delta-coded stream of object placements and passes each one that lies
 * inside the scene's bounds to TileWriter.applyTile, together with the matching collision map.
 */
package unnamed;

import java.util.List;

public class RegionUtil
{

	static final int LEVEL_BITS = 3;

	public static final int MASK_24 = 8388607;

	static Task spriteCache;

	public static final int MASK_4 = 15;

	static List pendingTasks;

	static final int SIZE_BITS = 4;

	static Model3 cacheSource;

	static final int MASK_23 = 8388607;

	RegionUtil() throws Throwable
	{
		throw new Error();
	}

	static int getTileValue(final int id, final int index, final int dummy)
	{
		try
		{
			// A missing mapping, or a negative or too-large index, yields 0.
			final VarpMapping mapping = (VarpMapping) VarpMapping.map.get(id);
			if (mapping == null)
			{
				if (dummy <= 1358979182)
				{
					throw new IllegalStateException();
				}
				return 0;
			}
			if (index >= 0)
			{
				if (dummy <= 1358979182)
				{
					throw new IllegalStateException();
				}
				if (index < mapping.values.length)
				{
					return mapping.values[index];
				}
				if (dummy <= 1358979182)
				{
					throw new IllegalStateException();
				}
			}
			return 0;
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, "ma.aw(" + ')');
		}
	}

	static final void readTileData(final SceneData scene, final byte[] data, final int baseX, final int baseY, final byte dummy)
	{
		try
		{
			final Buffer buffer = new Buffer(data);
			// Starts at -1 so a first delta of 1 yields object id 0; ids only grow, and a delta of
			// 0 ends the whole stream.
			int objectId = -1;
			while (true)
			{
				final int idDelta = buffer.readOffset((byte) 18);
				if (idDelta == 0)
				{
					if (dummy == 96)
					{
						throw new IllegalStateException();
					}
					return;
				}
				objectId += idDelta;
				int position = 0;
				while (true)
				{
					final int positionDelta = buffer.readSlot(2135898959);
					if (positionDelta == 0)
					{
						if (dummy == 96)
						{
							throw new IllegalStateException();
						}
						break;
					}
					// Delta minus one is added, leaving 0 free to end the group, and position
					// restarts at 0 for each object id. A first delta of 4162 gives position 4161,
					// which splits into plane 1, x 1 and y 1.
					position += positionDelta - 1;
					// position packs plane (bits 12+), x (bits 6-11) and y (bits 0-5)
					final int localY = position & 63;
					final int localX = position >> 6 & 63;
					final int plane = position >> 12;
					final int attributes = buffer.readAttribute(-1945370519);
					// The low two bits give orientation and the rest give type, so an attribute of
					// 10 gives type 2 and orientation 2.
					final int type = attributes >> 2;
					final int orientation = attributes & 3;
					final int x = baseX + localX;
					final int y = localY + baseY;
					// Row and column 0 and the last two tiles in each direction are skipped, so
					// applyTile only sees interior coordinates.
					if (x > 0 && y > 0)
					{
						if (dummy == 96)
						{
							throw new IllegalStateException();
						}
						if (x < scene.tileHeights[0].length - 2)
						{
							if (dummy == 96)
							{
								return;
							}
							if (y < (scene.tileHeights[0])[0].length
								- 2)
							{
								int collisionPlane = plane;
								// When the level-1 flag at this tile has bit value 2, the
								// collision plane is one below the object's plane. A result of -1,
								// or a null collisionMaps array, leaves collisionMap null.
								if (2 == (scene.tileFlags[1][x][y] & 2))
								{
									--collisionPlane;
								}
								PathNode collisionMap = null;
								if (collisionPlane >= 0)
								{
									if (dummy == 96)
									{
										throw new IllegalStateException();
									}
									if (scene.collisionMaps != null)
									{
										collisionMap = scene.collisionMaps[collisionPlane];
									}
								}
								TileWriter.applyTile(
									scene, plane, x, y, objectId, orientation, type,
									collisionMap, (byte) -51);
							}
						}
					}
				}
			}
		}
		catch (final RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, "ma.au(" + ')');
		}
	}

}
