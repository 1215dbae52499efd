/*
 * Orders WorldListEntry objects. Two entries that are both on client.currentWorld are ranked by
 * their flags, ascending or descending as set in the constructor. Any pair with an entry on
 * another world is ordered by the inherited compareItems. compare, compareRank and compareObjects
 * all forward to compareUsers. A static routine applies a newly selected world to client state.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator10;

public class UserRankComparator extends ComparatorChain implements RSUserComparator10 {

	final boolean ascending;

	static CacheArchive archive;

	static Sprite rankTable;

	public int compareRank(Object first, Object second) {
		return this.compareUsers((WorldListEntry) first, (WorldListEntry) second, -1331867454);
	}

	/**
	 * If first is on another world, check is never tested; otherwise it must be below -942323426.
	 * Example: ascending, with multiplied flags of 3 for first and 7 for second, gives -4, so
	 * first sorts earlier.
	 */
	int compareUsers(WorldListEntry first, WorldListEntry second, int check) {
		try {
			if (first.worldId * -393183661 != -663064145 * client.currentWorld) {
				return this.compareItems(first, second, (byte) 32);
			} else if (check >= -942323426) {
				throw new IllegalStateException();
			} else if (-393183661 * second.worldId != client.currentWorld * -663064145) {
				return this.compareItems(first, second, (byte) 32);
			} else {
				int result;
				if (this.ascending) {
					if (check >= -942323426) {
						throw new IllegalStateException();
					}

					result = 1614084209 * first.flags - 1614084209 * second.flags;
				} else {
					result = 1614084209 * second.flags - 1614084209 * first.flags;
				}

				return result;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ab(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareUsers((WorldListEntry) first, (WorldListEntry) second, -1701400289);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.compare(" + ')');
		}
	}

	public int compareObjects(Object first, Object second) {
		return this.compareUsers((WorldListEntry) first, (WorldListEntry) second, -1868933412);
	}

	public UserRankComparator(boolean ascending) {
		this.ascending = ascending;
	}

	int compareAscending(WorldListEntry first, WorldListEntry second) {
		if (first.worldId * -393183661 != -663064145 * client.currentWorld) {
			return this.compareItems(first, second, (byte) 32);
		} else if (-393183661 * second.worldId != client.currentWorld * -663064145) {
			return this.compareItems(first, second, (byte) 32);
		} else {
			return this.ascending ? 1614084209 * first.flags - 1614084209 * second.flags : 1614084209 * second.flags - 1614084209 * first.flags;
		}
	}

	int compareMixed(WorldListEntry first, WorldListEntry second) {
		if (first.worldId * 2082682871 != -663064145 * client.currentWorld) {
			return this.compareItems(first, second, (byte) 32);
		} else if (-393183661 * second.worldId != client.currentWorld * 392579179) {
			return this.compareItems(first, second, (byte) 32);
		} else {
			return this.ascending ? -1464268179 * first.flags - 1614084209 * second.flags : -1517084336 * second.flags - 1614084209 * first.flags;
		}
	}

	static void applyWorldUpdate(ByteDecoder world, int check) {
		try {
			// A changed session token leads to reading the following boolean. If that boolean
			// differs from accountFlag, all three file caches are flushed before accountFlag takes
			// the new value.
			if (world.read(258167913) != client.lastSessionToken) {
				client.lastSessionToken = world.read(656222960);
				boolean flag = world.read(538043524);
				if (flag != CacheFileMover.accountFlag) {
					if (check <= -601398750) {
						throw new IllegalStateException();
					}

					CacheFileMover.fileCacheA.flush();
					CacheFileMover.fileCacheB.flush();
					CacheFileMover.fileCacheC.flush();
					CacheFileMover.accountFlag = flag;
				}
			}

			// Compared with the previous world's flags before lastWorldFlags is overwritten below;
			// only a change reloads the logo variant.
			if (world.worldFlags * -771152021 != client.lastWorldFlags * 1507962185) {
				if (check <= -601398750) {
					throw new IllegalStateException();
				}

				AnimationSet.loadLogoVariant(LabelStyle.sharedCache, world.worldFlags * -771152021, -724466955);
			}

			LongStringCodec.label = world.worldTag;
			client.currentWorld = world.worldId * 1840614129;
			// Runs after currentWorld is updated but before lastWorldFlags and SoundContext.label,
			// so at this point the new world sits beside the old flags.
			client.onWorldHopped(-1);
			client.lastWorldFlags = 157676307 * world.worldFlags;
			SoundContext.label = world.worldLabel;

			int port;
			// worldMode 0 uses the fixed port 43594. Otherwise the port is 40000 plus the
			// multiplied world id, so an id of 301 gives 40301.
			if (client.worldMode * 1002718857 == 0) {
				if (check <= -601398750) {
					throw new IllegalStateException();
				}

				port = 43594;
			} else {
				port = 40000 + world.worldId * -1337435201;
			}

			SceneDecoder.cachedIndex = port * 1857964825;
			// Uses the same rule with bases 443 and 50000.
			InvDefinition.loadCount = (1002718857 * client.worldMode == 0 ? 443 : 50000 + world.worldId * -1337435201) * 51806843;
			ClientUtil2.lastTick = SceneDecoder.cachedIndex * 6614203;
			// Called last, once both derived values are stored.
			client.postChangeWorld(world);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ea.ax(" + ')');
		}
	}
}
