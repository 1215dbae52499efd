/*
 * Tracks a moving world entity: its current position and orientation sit in one Position buffer,
 * and up to ten path segments sit in an array whose front slot holds the newest target. readInfo
 * decodes packets and either snaps an entity to a position through setPathState or queues the
 * position through decodeMovement, which rotates the segment array. moveAll then calls
 * stepMovement on each listed entity every cycle: the router is given one segment at a time and
 * polled until it reports arrival. Base coordinates set by setBase are mirrored into the scene's
 * sceneState, and the projection methods turn scene coordinates into this entity's rotated local
 * frame.
 */
package unnamed;

import net.runelite.api.WorldView;
import net.runelite.rs.api.RSWorldEntity;

public class WorldEntity implements DataInput, RSWorldEntity
{

	@Override
	public WorldView getWorldView()
	{
		// Returns the single shared world view held in GameAssets, whatever this entity holds.
		return GameAssets.worldView;
	}

	/**
	 * Ten slots, all filled by the constructor; index 0 holds the newest queued target, and slots
	 * at or past the queued count are spare and get recycled by the shift methods.
	 */
	SpriteData[] segments;

	public int updateCycle;

	/**
	 * Set once the router has been handed the current oldest segment, so stepMovement sets each
	 * segment up only once; cleared when the router reports arrival.
	 */
	boolean stepStarted;

	/**
	 * Snaps the entity: the buffer and the front segment both take the position and the queue
	 * empties, so later deltas are measured from here; the guard is not read.
	 */
	public void setPathState(Position position, byte guard)
	{
		try
		{
			this.buffer.copyFrom(position, (byte) -5);
			this.segments[0].position.copyFrom(position, (byte) 65);
			this.queueSize = 0;
		} catch(RuntimeException e)
		{
			// Each catch in this class rethrows the RuntimeException wrapped with a tag naming its
			// method.
			throw ExceptionWrapper.wrap(e, "sh.ay(" + ')');
		}
	}

	int index;

	public ClientPlayer scene;

	/**
	 * The constructor sets this and scene to the same object.
	 */
	public ClientPlayer player;

	// stored scaled; the real count is queueSize * -1299129605
	int queueSize;

	/**
	 * Drives motion toward a segment through drawItem and hitTest, and receives every translation
	 * that the shift methods apply.
	 */
	AbstractSceneRenderer router;

	/**
	 * Final, so a caller holding the reference returned by getLeadBuffer sees every later change
	 * to it.
	 */
	public final Position buffer = new Position();

	void shiftSegments(Position position, int deltaX, int deltaY, int guard)
	{
		try
		{
			// The scaled count is only adjusted while it reads below 9; at 9 it stays, so the
			// rotation recycles the last slot of the ten.
			if(this.queueSize * -1299129605 < 9)
			{
				// A guard of -1512233978 throws here, and inside the loop it returns before the
				// new target is stored; the callers shown pass other values.
				if(guard == -1512233978)
				{
					throw new IllegalStateException();
				}
				this.queueSize -= 364961741;
			}

			// rotate the segments so the oldest one moves to the front
			for(int slot = this.queueSize * -1299129605; slot > 0; --slot)
			{
				if(guard == -1512233978)
				{
					return;
				}
				// Example with the loop starting at 4 over [A,B,C,D,E]: the swaps give
				// [E,A,B,C,D], so E is reused as the new front and A to D each move up one.
				SpriteData segment = this.segments[slot];
				this.segments[slot] = this.segments[slot - 1];
				this.segments[slot - 1] = segment;
			}

			// The reused front slot takes the new target and the client cycle it arrived on.
			this.segments[0].position.copyFrom(position, (byte)-84);
			this.segments[0].lastUpdate = client.cycle * -1062579385;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.ax(" + ')');
		}
	}

	public int getBufferCapacity(int guard)
	{
		try
		{
			// The buffer offset is the orientation value that the projection methods mask with
			// 2047.
			return this.buffer.getOffset(2054866909);
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.al(" + ')');
		}
	}

	public void shiftBy(int x, int y, int guard)
	{
		try
		{
			// Moves every slot, spare or queued, as well as the buffer, so a slot recycled later
			// carries no stale base; the router gets the same shift. Any guard other than
			// -1391090453 throws on the first iteration.
			for(int i=0;i < this.segments.length;i++)
			{
				if(guard != -1391090453)
				{
					throw new IllegalStateException();
				}
				this.segments[i].position.addOffset(x, y, 714413663);
			}
			this.buffer.addOffset(x, y, 1800742214);
			this.router.setClip(x, y, -680568556);
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.ah(" + ')');
		}
	}

	@Override
	public int readBytes(int guard)
	{
		try
		{
			// This DataInput read exposes the buffer's y; readString exposes its x.
			return this.buffer.getY(-1786884447);
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.aw(" + ')');
		}
	}

	@Override
	public int readString(byte guard)
	{
		try
		{
			return this.buffer.getXAlt(1237438283);
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.ab(" + ')');
		}
	}

	public void commitSceneTime(int guard)
	{
		try
		{
			// Copies the scene cycle, read through its multiplier, into sceneState.timeStamp;
			// flushSceneTime, updateSceneTime and syncSceneTime do the same without wrapping.
			this.scene.sceneState.timeStamp = 1779737937 * this.scene.cycle;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.af(" + ')');
		}
	}

	public int getMaxDistance(int guard)
	{
		try
		{
			// Larger of the two scene sizes, each read through its multiplier, times 128: sizes 5
			// and 8 give 8 × 128 = 1024.
			return Math.max(-942555843 * this.scene.sizeX, this.scene.sizeY * 379101543) * 128;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.ar(" + ')');
		}
	}

	/**
	 * Base x, stored scaled by setBase; the offset methods read it back through their own
	 * multipliers.
	 */
	int x;

	public int getOffsetY(int guard)
	{
		try
		{
			// Combines scene sizeY and the stored base y, each through its own multiplier; the
			// projection methods subtract this value from their input y.
			return this.scene.sizeY * -1507305024 - this.y * 586006411;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.ap(" + ')');
		}
	}

	public Position getLeadBuffer(int guard)
	{
		try
		{
			// With an empty queue the current position leads, otherwise slot 0, the newest queued
			// target; in the empty case any guard other than 234277501 throws.
			if(this.queueSize * -1299129605 == 0)
			{
				if(guard != 234277501)
				{
					throw new IllegalStateException();
				}
				return this.buffer;
			}
			return this.segments[0].position;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.as(" + ')');
		}
	}

	public Vector3 createTransform(int x, int y, byte guard)
	{
		try
		{
			Transform transform = new Transform();
			Matrix4 matrix = PcmMidiStream.createMatrix(1944881626);
			// Yaw from the low 11 bits of the buffer offset as a fraction of a full turn in
			// radians: 512 gives π/2, and 2048 wraps to 0.
			transform.translation.set((float)((double)(this.buffer.getOffset(-1416291639) & 2047) / 2048.0D * 6.283185307179586D), 0.0F, 0.0F, 1832913237);
			// The second vector takes the buffer's x and y, with 0 for height.
			transform.rotation.set(this.buffer.getXAlt(1832885710),0.0F,this.buffer.getY(-1668046198),1483442183);
			// Input coordinates become relative to this entity's frame before projection.
			int localX = x - this.getDeltaX(469821705);
			int localY = y - this.getOffsetY(759854083);
			// The matrix takes the transform, which is then reset; the matrix is released only
			// after project has produced the result.
			matrix.applyTransform(transform, -895766063);
			transform.resetAll(648338812);
			Vector3 result = matrix.project((float)localX, 0.0F, (float)localY, (byte)-97);
			matrix.release2(1953712247);
			return result;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.aq(" + ')');
		}
	}

	@Override
	public int readVarInt(byte guard)
	{
		try
		{
			// index holds the value readInfo stores as index * -765893715, and these reads return
			// it through another multiplier.
			return -348522459 * this.index;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.at(" + ')');
		}
	}

	int y;

	public int getStepPosition(int guard)
	{
		try
		{
			return this.buffer.getPlane(1283398017);
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.ai(" + ')');
		}
	}

	@Override
	public int readByte()
	{
		// Reads the same field as readVarInt through a different multiplier.
		return 1048947184 * this.index;
	}

	@Override
	public int readInt()
	{
		return this.buffer.getY(-2088241978);
	}

	public int getDeltaX(int guard)
	{
		try
		{
			return -194031808 * this.scene.sizeX - this.x * 1667092467;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.ak(" + ')');
		}
	}

	public int getBufferSpan()
	{
		return this.buffer.getOffset(1982864701);
	}

	public final void decodeMovement(Position position, int guard)
	{
		try
		{
			// A position inside tiles 0 to 103 on both axes is queued as a path step; anything
			// else snaps, e.g. tileX 104 or -1 empties the queue through setPathState.
			int tileX = position.getTileX((byte) -39);
			int tileY = position.getTileY(-585325414);
			// When tileX is not negative, any guard at or below -840037745 throws; readInfo passes
			// 0.
			if(tileX >= 0 && guard <= -840037745)
			{
				throw new IllegalStateException();
			}
			if(tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104)
			{
				// Deltas are measured against slot 0, the newest queued target, and passed on as
				// absolute values.
				int deltaX = position.getXAlt(1236954618) - this.segments[0].position.getXAlt(1947544460);
				int deltaY = position.getY(-1052637706) - this.segments[0].position.getY(-723333591);
				this.shiftSegments(position, Math.abs(deltaX), Math.abs(deltaY), -632037646);
			} else
			{
				this.setPathState(position, (byte)0);
			}
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.ad(" + ')');
		}
	}

	/**
	 * Same as decodeMovement without the guard check or the wrapping.
	 */
	public final void decodeMove(Position position)
	{
		int tileX = position.getTileX((byte) -112);
		int tileY = position.getTileY(-717655538);
		if(tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104)
		{
			int deltaX = position.getXAlt(2038145922) - this.segments[0].position.getXAlt(1658547741);
			int deltaY = position.getY(-265243911) - this.segments[0].position.getY(-2096379932);
			this.shiftSegments(position, Math.abs(deltaX), Math.abs(deltaY), 687308679);
		} else
		{
			this.setPathState(position, (byte)0);
		}
	}

	public int getTickPosition()
	{
		return this.buffer.getPlane(1283398017);
	}

	/**
	 * Same rotation as shiftSegments without the guard check or the wrapping.
	 */
	void shiftSegmentsAlt(Position position, int deltaX, int deltaY)
	{
		if(this.queueSize * -1299129605 < 9)
			this.queueSize -= 364961741;

		for(int slot = this.queueSize * -1299129605; slot > 0; --slot)
		{
			SpriteData segment = this.segments[slot];
			this.segments[slot] = this.segments[slot - 1];
			this.segments[slot - 1] = segment;
		}

		this.segments[0].position.copyFrom(position, (byte) -6);
		this.segments[0].lastUpdate = client.cycle * -1062579385;
	}

	public void setBaseChecked(int baseX, int baseY, byte guard)
	{
		try
		{
			// The scaled base feeds the offset methods, while sceneState takes the raw base, so
			// both views of the origin agree; setBase does the same unwrapped.
			this.x = 2006081851 * baseX;
			this.y = 928411683 * baseY;
			this.scene.sceneState.originX = baseX;
			this.scene.sceneState.originY = baseY;
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.az(" + ')');
		}
	}

	/**
	 * loadState, resetState and saveState each do exactly what setPathState does.
	 */
	public void loadState(Position pos)
	{
		this.buffer.copyFrom(pos, (byte) -88);
		this.segments[0].position.copyFrom(pos, (byte) -39);
		this.queueSize = 0;
	}

	public void resetState(Position pos)
	{
		this.buffer.copyFrom(pos, (byte) -105);
		this.segments[0].position.copyFrom(pos, (byte) -123);
		this.queueSize = 0;
	}

	public int getSyncPosition()
	{
		return this.buffer.getPlane(1283398017);
	}

	public int getScaledDeltaX()
	{
		return 1935185375 * this.scene.sizeX - this.x * 1667092467;
	}

	public void setBase(int baseX, int baseY)
	{
		this.x = 2006081851 * baseX;
		this.y = 928411683 * baseY;
		this.scene.sceneState.originX = baseX;
		this.scene.sceneState.originY = baseY;
	}

	public Position getPendingBuffer()
	{
		// Same choice as getLeadBuffer, without the guard check.
		return this.queueSize * -1299129605 == 0 ? this.buffer : this.segments[0].position;
	}

	@Override
	public int readShort()
	{
		return this.buffer.getXAlt(1651017348);
	}

	public Vector3 projectPoint(int x, int y)
	{
		Transform transform = new Transform();
		Matrix4 matrix = PcmMidiStream.createMatrix(2059649182);
		transform.translation.set((float)((double)(this.buffer.getOffset(-493425983) & 2047) / 2048.0D * 6.283185307179586D), 0.0F, 0.0F, 1767843813);
		transform.rotation.set(this.buffer.getXAlt(1963239692), 0.0F, this.buffer.getY(-2033217089), 1353253436);
		int localX = x - this.getDeltaX(773342734);
		int localY = y - this.getOffsetY(1011616498);
		matrix.applyTransform(transform, -895766063);
		transform.resetAll(1968199707);
		Vector3 result = matrix.project((float)localX, 0.0F, (float)localY, (byte) -53);
		matrix.release2(1953712247);
		return result;
	}

	public Vector3 projectLocal(int x, int y)
	{
		Transform transform = new Transform();
		Matrix4 matrix = PcmMidiStream.createMatrix(2119944899);
		transform.translation.set((float)((double)(this.buffer.getOffset(-204745117) & 2047) / 2048.0D * 6.283185307179586D), 0.0F, 0.0F, 1304259098);
		transform.rotation.set(this.buffer.getXAlt(1361643187), 0.0F, this.buffer.getY(-1248158323), -122923184);
		int localX = x - this.getDeltaX(-260837384);
		int localY = y - this.getOffsetY(192536729);
		matrix.applyTransform(transform, -895766063);
		transform.resetAll(939332522);
		Vector3 result = matrix.project((float)localX, 0.0F, (float)localY, (byte) -3);
		matrix.release2(1953712247);
		return result;
	}

	public Vector3 projectTile(int x, int y)
	{
		Transform transform = new Transform();
		Matrix4 matrix = PcmMidiStream.createMatrix(1864863281);
		transform.translation.set((float)((double)(this.buffer.getOffset(1190149531) & 2047) / 2048.0D * 6.283185307179586D), 0.0F, 0.0F, 1879533648);
		transform.rotation.set(this.buffer.getXAlt(2020413249), 0.0F, this.buffer.getY(-357681771), -753552304);
		int localX = x - this.getDeltaX(1703788666);
		int localY = y - this.getOffsetY(16425637);
		matrix.applyTransform(transform, -895766063);
		transform.resetAll(255866778);
		Vector3 result = matrix.project((float)localX, 0.0F, (float)localY, (byte) -30);
		matrix.release2(1953712247);
		return result;
	}

	@Override
	public int readChar()
	{
		return -348522459 * this.index;
	}

	public void flushSceneTime()
	{
		this.scene.sceneState.timeStamp = 1779737937 * this.scene.cycle;
	}

	public void updateSceneTime()
	{
		this.scene.sceneState.timeStamp = 1779737937 * this.scene.cycle;
	}

	public void syncSceneTime()
	{
		this.scene.sceneState.timeStamp = 1779737937 * this.scene.cycle;
	}

	public int getLastPosition()
	{
		return this.buffer.getPlane(1283398017);
	}

	public int getRelativeDeltaX()
	{
		// Reads scene sizeX and base x through other multipliers than getDeltaX uses.
		return -505908697 * this.scene.sizeX - this.x * 1777406307;
	}

	@Override
	public int readDouble()
	{
		return -348522459 * this.index;
	}

	public Position getCurrentBuffer()
	{
		return this.queueSize * -1299129605 == 0 ? this.buffer : this.segments[0].position;
	}

	public Position getLatestBuffer()
	{
		return this.queueSize * -1299129605 == 0 ? this.buffer : this.segments[0].position;
	}

	public Position getHeadBuffer()
	{
		return this.queueSize * -1299129605 == 0 ? this.buffer : this.segments[0].position;
	}

	public int getScaledExtent()
	{
		// Uses other multipliers than getMaxExtent, which computes the same as getMaxDistance.
		return Math.max(1657299828 * this.scene.sizeX, this.scene.sizeY * 1677766288) * 128;
	}

	public int getMaxExtent()
	{
		return Math.max(-942555843 * this.scene.sizeX, this.scene.sizeY * 379101543) * 128;
	}

	@Override
	public int readFloat()
	{
		return -348522459 * this.index;
	}

	public int getOffsetX()
	{
		// getOffsetX, getOffsetXAlt and getOffsetXBase compute the same value as getDeltaX.
		return -194031808 * this.scene.sizeX - this.x * 1667092467;
	}

	public int getOffsetXAlt()
	{
		return -194031808 * this.scene.sizeX - this.x * 1667092467;
	}

	@Override
	public int readLong()
	{
		return this.buffer.getY(-441719680);
	}

	public int getOffsetXBase()
	{
		return -194031808 * this.scene.sizeX - this.x * 1667092467;
	}

	public void saveState(Position pos)
	{
		this.buffer.copyFrom(pos, (byte) 6);
		this.segments[0].position.copyFrom(pos, (byte) 41);
		this.queueSize = 0;
	}

	public WorldEntity(int guard,ClientPlayer scene)
	{
		this.index = 0;
		this.x = 0;
		this.y = 0;
		// Every slot is filled, so slot 0 and any slot recycled by a shift always hold a
		// SpriteData.
		this.segments = new SpriteData[10];
		this.queueSize = 0;
		this.router = new DefaultSceneRenderer();
		this.stepStarted = false;
		this.scene = scene;
		this.player = scene;
		this.queueSize=0;
		for(int i = 0; i < 10; ++i) {
			this.segments[i] = new SpriteData();
		}
	}

	public final void decodeMoveSafeWrapped(Position position)
	{
			int tileX = position.getTileX((byte)-87);
			int tileY = position.getTileY(-1767178713);
			if(tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
				int deltaX = position.getXAlt(1618065497) - this.segments[0].position.getXAlt(1549504233);
				int deltaY = position.getY(-1377854168) - this.segments[0].position.getY(-872090062);
				this.shiftSegments(position, Math.abs(deltaX), Math.abs(deltaY), 922861099);
			} else {
				this.setPathState(position,(byte)0);
			}
	}

	public final void decodeMoveAlt(Position position)
	{
		int tileX = position.getTileX((byte)-82);
		int tileY = position.getTileY(-142711039);
		if(tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
			int deltaX = position.getXAlt(2069818798) - this.segments[0].position.getXAlt(1717597603);
			int deltaY = position.getY(-1139388766) - this.segments[0].position.getY(-1292889341);
			this.shiftSegments(position, Math.abs(deltaX), Math.abs(deltaY), -132048206);
		} else {
			this.setPathState(position,(byte) 0);
		}
	}

	public final void stepMovement(int step, int guard)
	{
		try
		{
			// Empty queue: the position snaps to slot 0, so an idle entity stays on its last
			// target.
			if(0 == queueSize * -1299129605)
			{
				if(guard == -1778980794) {
					throw new IllegalStateException();
				}
				this.setPathState(this.segments[0].position,(byte)0);
			} else {
				if(!this.stepStarted) {
					if(guard == -1778980794) {
						throw new IllegalStateException();
					}
					// The oldest queued target sits at index count - 1; the router gets the
					// buffer, that segment and the step once per segment.
					this.router.drawItem(this.buffer, this.segments[queueSize * -1299129605 - 1], step, (byte)0);
					this.stepStarted = true;
				}

				// hitTest is polled on every call; once it returns true the scaled count moves by
				// the constant the shift methods subtract, dropping that segment, and stepStarted
				// clears so the next oldest gets its own drawItem. A guard of -1778980794 throws
				// in each branch; moveAll passes 0.
				if(this.router.hitTest(this.buffer, step, queueSize * -1299129605, 1905256684)) {
					if(guard == -1778980794) {
						throw new IllegalStateException();
					}
					queueSize += 364961741;
					this.stepStarted = false;
				}

			}
		} catch(RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "sh.aa(" + ')');
		}
	}

	/**
	 * Same as stepMovement without the guard checks or the wrapping.
	 */
	public final void advanceMovement(int step)
	{
		if(0 == queueSize * -1299129605)
		{
			this.setPathState(this.segments[0].position,(byte)0);
		} else {
			if(!this.stepStarted) {
				this.router.drawItem(this.buffer, this.segments[queueSize * -1299129605 - 1], step, (byte)0);
				this.stepStarted = true;
			}

			if(this.router.hitTest(this.buffer, step, queueSize * -1299129605, 2027361687)) {
				queueSize += 364961741;
				this.stepStarted = false;
			}

		}
	}

	/**
	 * offsetAll, translateAll and moveAll each do what shiftBy does, without its guard check.
	 */
	public void offsetAll(int offsetX, int offsetY)
	{
		for(int i = 0; i < this.segments.length; ++i)
		{
			this.segments[i].position.addOffset(offsetX, offsetY, -1046477881);
		}

		this.buffer.addOffset(offsetX, offsetY, -901637938);
		this.router.setClip(offsetX, offsetY, 20497106);
	}

	public void translateAll(int x, int y)
	{
		for(int i=0;i < this.segments.length;i++)
		{
			this.segments[i].position.addOffset(x, y, 1594396099);
		}
		this.buffer.addOffset(x, y, 274403965);
		this.router.setClip(x, y, 241688591);
	}

	public void moveAll(int offsetX, int offsetY)
	{
		for(int i = 0; i < this.segments.length; ++i)
		{
			this.segments[i].position.addOffset(offsetX, offsetY, 51389681);
		}

		this.buffer.addOffset(offsetX, offsetY, -1120390496);
		this.router.setClip(offsetX, offsetY, -914716364);
	}

	public void translate(int x, int y, int guard)
	{
		// Passes the exact value shiftBy requires, so the incoming guard is never used.
		this.shiftBy(x, y, -1391090453);
	}

	public void updateScene(int guard)
	{
		this.commitSceneTime(guard);
	}

	public int readBoolean()
	{
		return -348522459 * this.index;
	}

	/**
	 * Reads WORLD_ENTITY_INFO: a count (byte), then per world entity its index (short), whether it
	 * is new (byte; 1 is followed by its width and length in tiles, bytes), its centre tile x and y
	 * (shorts, world tiles) and its orientation (short, 2048 a turn). A new entity gets a world
	 * view of its size and stands there at once; a known one moves there.
	 */
	static void readInfo(ClientPlayer view, PacketBuffer buffer)
	{
		int count = buffer.readUnsignedByte(0);
		for(int i = 0; i < count; ++i)
		{
			int index = buffer.readUnsignedShort(0);
			boolean added = buffer.readUnsignedByte(0) == 1;
			if(added)
			{
				int width = buffer.readUnsignedByte(0);
				int length = buffer.readUnsignedByte(0);
				// The world view is added first, sized from the packet, and the entity wraps it;
				// the index is stored scaled.
				WorldEntity entity = new WorldEntity(0, client.worldViews.addObject(index, width, length, 25, Mode.first, (byte) 5));
				entity.index = index * -765893715;
				// Only an index not yet present is appended to entityIndices, so re-adding
				// replaces the entity without listing it twice.
				if(view.entities[index] == null)
				{
					view.entityIndices[view.entityCount * -1454815503] = index;
					view.entityCount = (view.entityCount * -1454815503 + 1) * -538252783;
				}
				view.entities[index] = entity;
			}
			Position position = new Position();
			// Tile coordinates from the packet become relative to the view's base.
			position.setTileXY(buffer.readUnsignedShort(0) - view.baseX * -369730497, buffer.readUnsignedShort(0) - view.baseY * 94507959, (byte) 0);
			// The orientation goes into the offset that the projection methods mask with 2047.
			position.setOffset(buffer.readUnsignedShort(0), 1392225251);
			if(added)
			{
				// A new entity snaps, since there is no earlier position to move from.
				view.entities[index].setPathState(position, (byte) 0);
			} else if(view.entities[index] != null)
			{
				view.entities[index].decodeMovement(position, 0);
			}
		}
	}

	/** How far a world entity moves each client cycle, in fine units (128 a tile). */
	static final int STEP = 4;

	/**
	 * Each client cycle in game: every world entity of the view takes its step along its path.
	 */
	static void moveAll(ClientPlayer view)
	{
		// Walks only the listed indices, skipping any slot that is null.
		for(int i = 0; i < view.entityCount * -1454815503; ++i)
		{
			WorldEntity entity = view.entities[view.entityIndices[i]];
			if(entity != null)
			{
				entity.stepMovement(STEP, 0);
			}
		}
	}
}
