/*
 * Loads and caches two kinds of definitions from archive groups, clamps a value into a fixed
 * range, and exposes a clan channel member's world, rank and name. loadDefinition reads through
 * Definition.archive, which setListener assigns, so setListener must run before the first cache
 * miss in that loader.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanRank;
import net.runelite.rs.api.RSClanChannelMember;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUsername;

public class ClanMember implements RSClanChannelMember {

    public int world;
    public byte rank;
    public Username username;


    /**
     * Returns the cached entry for archiveId if present, or else reads group 8 and caches a new
     * entry. When no data comes back, the undecoded entry is still cached, so later calls for that
     * id hit the cache instead of reading again. Decoding only proceeds when puts is 2; otherwise
     * it throws IllegalStateException.
     */
    public static ExceptionWrapper loadDefinition(final int archiveId, byte puts) {
        try {
            ExceptionWrapper materialDefinition = (ExceptionWrapper) ExceptionWrapper.cache.get(archiveId);

            if (null != materialDefinition) {
                return materialDefinition;
            }

            final byte[] data = Definition.archive.readGroup(8, archiveId, (byte) 12);

            materialDefinition = new ExceptionWrapper();

            if (data != null) {
                if (puts != 2) {
                    throw new IllegalStateException();
                }
                materialDefinition.decode(new PacketBuffer(data), 1552147184);
            }

            // The definition is the first argument to put and the key is the second.
            ExceptionWrapper.cache.put(materialDefinition, archiveId);
            return materialDefinition;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fp.aw(" + ')');
        }
    }

    /**
     * Follows the same flow as loadDefinition, but for group 11. Here puts must be 2 on a cache
     * hit as well as before decoding. finishDecode runs even when no data was read, so every
     * cached entry has been through it.
     */
    public static ParamDefinition loadAltDefinition(final int archiveId, final byte puts) {
        try {
            ParamDefinition m_cache = (ParamDefinition) ParamDefinition.cache.get(archiveId);

            if (null != m_cache) {
                if (puts != 2) {
                    throw new IllegalStateException();
                }
                return m_cache;
            }

            final byte[] data = ParamDefinition.archive.readGroup(11, archiveId, (byte) 12);

            m_cache = new ParamDefinition();

            if (null != data) {
                if (puts != 2) {
                    throw new IllegalStateException();
                }
                m_cache.decodeAll(new PacketBuffer(data), (byte) 0);
            }

            m_cache.finishDecode((byte) -119);
            ParamDefinition.cache.put(m_cache, archiveId);
            return m_cache;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fp.aw(" + ')');
        }
    }

    /**
     * Clamps into 128..383 inclusive: 50 becomes 128, 500 becomes 383, and 200 stays 200.
     */
    static final int clampRange(final int value, int arg) {
        try {
			return Math.min(Math.max(value, 128), 383);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fp.io(" + ')');
        }
	}

    static CursorState sharedState;

    public static void setListener(Archive archive, int unused) {
        try {
			Definition.archive = archive;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "fp.ab(" + ')');
        }
    }

    ClanMember() {
        super();
    }

    @Override
    public int compareTo(final Nameable nameable) {
        // Members are ordered by name alone, so two members with equal names compare as 0.
        return this.getName().compareTo(nameable.getName());
    }

    public String getPrevName() {
        return null;
    }

    public ClanRank getRank() {
        // The raw rank byte is mapped to ClanRank by the client instance, which must be an
        // RSClient or the cast throws ClassCastException.
        return ((RSClient) NpcOverrideData.clientInstance).getClanRankFromRs(this.getRSRank());
    }

    @Override
    public String getName() {
        return this.getUsername().getName();
    }

    public byte getRSRank() {
        return this.rank;
    }

    public int getWorld() {
        // world holds a scaled value, and the reported world is that field times 1806536569, with
        // int overflow wrapping.
        return this.world * 1806536569;
    }

    public RSUsername getUsername() {
        return this.username;
    }

}
