/*
 * Holds per-patch buffer fields and a static log level; the only constructor sets nothing, so
 * fields keep Java defaults.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode2;

public class MusicPatchNode implements RSMusicPatchNode2
{

	int offset;

	static int logLevel;

	int releaseSpeed;

	int cursor;

	byte[] data;

	int dataLength;

	int version;

	int position;

	byte[] extraData;

	int flags;

	final static int BLOCK_SIZE = 4;

	int length;

	final static int HEADER_SIZE = 4;

	MusicPatchNode()
	{
	}

}
