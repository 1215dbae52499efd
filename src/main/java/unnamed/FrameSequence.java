/*
 * Holds one keyframed animation sequence. The constructor reads an index entry and the skeleton it
 * names, then submits a background task. The decode methods parse per-channel curve tables into
 * rows of frames (one per segment) or auxFrames (one per group) and split the entries across
 * executor workers. isLoaded and pollLoaded poll those futures and clear them once all are done,
 * so frames should be read only after one of them returns true. The render methods build a pooled
 * matrix for one segment at one time from rotation, scale and translation, and hand it to
 * ModelFrames.resetPose.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import net.runelite.api.events.VolumeChanged;
import net.runelite.api.events.VolumeChanged$Type;
import net.runelite.rs.api.RSClient;

public class FrameSequence extends AnimationBase
{
	/**
	 * Indexed by segment. The apply methods read columns 0 to 2 of a row as rotation angles, 3 to
	 * 5 as translation and 6 to 8 as scale. A null row means the segment uses the ModelFrames
	 * defaults for every channel. The field is null until a decode method runs.
	 */
	SegmentTable[][] frames = null;
	static final int SEVENTY_TWO = 72;
	/**
	 * Indexed by group, for entries whose slot is not ItemSlot.ONE. The decoders allocate empty
	 * rows here and in frames, and pass each table with its slot and group to a SlotWriter rather
	 * than storing it directly.
	 */
	public SegmentTable[][] auxFrames = null;
	/**
	 * Stored scaled: the constructor writes id times -649715131 and reads it back times
	 * 1818534029.
	 */
	int cacheKey;
	/**
	 * Stored scaled like cacheKey: the decoders write the header byte times -716688711, and every
	 * reader multiplies by -1823329399 before passing it on to ModelFrames.
	 */
	int frameCount;
	/**
	 * Set by the decoders when any entry resolves to ItemSlot.FOUR and never cleared here.
	 * isFlagged, isEnabled, isVisible and isSet all return it.
	 */
	boolean hasInvalidId;
	/**
	 * Built in the constructor. The decoders size frames and auxFrames from it, so it must be set
	 * before any decode runs.
	 */
	public Skeleton dataTable;
	/**
	 * Futures of the CurveLoadWorker tasks. The constructor creates the list, the decoders append
	 * to it, and the poll methods prune it and set it to null once every task has finished.
	 */
	List pendingTasks;
	/**
	 * Future of the VersionedTask submitted by the constructor. The poll methods set it to null
	 * once it is done, and only then look at pendingTasks.
	 */
	Future loadTask;

	/**
	 * Translation for one segment at the given time starts from the ModelFrames translation for
	 * this frame index, and each present table in columns 3, 4 and 5 replaces x, y or z. The
	 * values are assigned into elements 12 to 14, not multiplied in, so the other slots keep
	 * earlier rotation and scale while any previous translation there is overwritten.
	 */
	void applyTranslation(Matrix4 matrix, int segment, ModelFrames modelFrames, int time)
	{
		float[] defaults = modelFrames.getTranslation(-1823329399 * this.frameCount, (byte)26);
		float x = defaults[0];
		float y = defaults[1];
		float z = defaults[2];
		// A null row keeps all three defaults. segment must still be below the length of frames,
		// and frames is null until a decode has run.
		if (this.frames[segment] != null)
		{
			SegmentTable xTable = this.frames[segment][3];
			SegmentTable yTable = this.frames[segment][4];
			SegmentTable zTable = this.frames[segment][5];
			if (xTable != null)
			{
				x = xTable.valueAt(time, -1588646361);
			}

			if (yTable != null)
			{
				y = yTable.valueAt(time, -1944622922);
			}

			if (zTable != null)
			{
				z = zTable.valueAt(time, -951633292);
			}
		}

		matrix.elements[12] = x;
		matrix.elements[13] = y;
		matrix.elements[14] = z;
	}

	/**
	 * Performs the decodeFrames parse and worker split, adding checks that throw
	 * IllegalStateException unless guard is above 160. Any RuntimeException, those checks
	 * included, is rethrown through ExceptionWrapper with a fixed tag.
	 */
	void loadFrames(Buffer buffer, int version, short guard)
	{
		try
		{
			// The two unsigned shorts are discarded but must still be consumed so the following
			// reads line up.
			buffer.readUShort(-1225506868);
			buffer.readUShort(-1510633475);
			this.frameCount = buffer.readUByte(-1988065921) * -716688711;
			int count = buffer.readUShort(-786156413);
			// frames gets one row slot per value from the skeleton's extra data, and auxFrames one
			// per skeleton group. Rows stay null until an entry names them.
			this.frames = new SegmentTable[this.dataTable.getExtraSafe((byte)-86).getSlotValue(2060169951)][];
			this.auxFrames = new SegmentTable[this.dataTable.getGroupCountFor(1389015355)][];
			// One writer per entry, so the index ranges given to workers map straight onto this
			// array.
			SlotWriter[] writers = new SlotWriter[count];

			for (int index = 0; index < count; ++index)
			{
				if (guard <= 160)
				{
					throw new IllegalStateException();
				}

				// Each entry is read in fixed order: slot id byte, group as a short smart, kind
				// byte, then the table's own data. SegmentTable.readFrom must consume exactly its
				// bytes, or every later entry is misread.
				int slotId = buffer.readUByte(-2135940983);
				ItemSlot slot = (ItemSlot)ScriptEvent.findArgById(CurvePoint.getAllSlots(16776960), slotId, 51516224);
				// An unknown slot id falls back to ItemSlot.NONE instead of failing, so the entry
				// still lands in auxFrames.
				if (slot == null)
				{
					if (guard <= 160)
					{
						throw new IllegalStateException();
					}

					slot = ItemSlot.NONE;
				}

				ItemSlot resolvedSlot = slot;
				int group = buffer.readShortSmart((byte)0);
				SceneKind kind = ObjectDefinition.findKind(buffer.readUByte(-1879159374), -2146746969);
				SegmentTable table = new SegmentTable();
				table.readFrom(buffer, version, (byte)2);
				writers[index] = new SlotWriter(this, table, resolvedSlot, kind, group);
				// The row length comes from the slot, but only the first entry for a group
				// allocates the row. Later entries for that group reuse it, whatever their own
				// slot's length.
				int size = resolvedSlot.getKindFor(957031193);
				SegmentTable[][] target;
				// Only ItemSlot.ONE entries go to frames, which the render path reads. Every other
				// slot, NONE included, goes to auxFrames. group must be below the chosen array's
				// length.
				if (ItemSlot.ONE == resolvedSlot)
				{
					if (guard <= 160)
					{
						throw new IllegalStateException();
					}

					target = this.frames;
				}
				else
				{
					target = this.auxFrames;
				}

				if (null == target[group])
				{
					if (guard <= 160)
					{
						throw new IllegalStateException();
					}

					target[group] = new SegmentTable[size];
				}

				if (ItemSlot.FOUR == resolvedSlot)
				{
					if (guard <= 160)
					{
						throw new IllegalStateException();
					}

					this.hasInvalidId = true;
				}
			}

			// Split the entries into contiguous ranges, one task per worker
			int perWorker = count / (MessageEncoder.cachedIndex * -496115465);
			int remainder = count % (-496115465 * MessageEncoder.cachedIndex);
			int end = 0;

			// The first remainder workers take one extra entry each. With 10 entries and 4
			// workers, perWorker is 2 and remainder is 2, giving ranges 0-3, 3-6, 6-8 and 8-10.
			// With 2 entries and 4 workers the third range is empty and the loop stops, so no
			// empty task is submitted.
			for (int worker = 0; worker < -496115465 * MessageEncoder.cachedIndex; ++worker)
			{
				if (guard <= 160)
				{
					throw new IllegalStateException();
				}

				int start = end;
				end += perWorker;
				if (remainder > 0)
				{
					if (guard <= 160)
					{
						throw new IllegalStateException();
					}

					++end;
					--remainder;
				}

				if (end != start)
				{
					// Each task gets the shared writers array and a range whose start is the
					// previous task's end. Its future is kept so the poll methods can tell when
					// all have finished.
					this.pendingTasks.add(FriendList.executor.submit(new CurveLoadWorker(this, start, end, writers)));
				}
				else
				{
					break;
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.aw(").append(')').toString());
		}
	}

	/**
	 * Returns true at once when both loadTask and pendingTasks are null. Otherwise it returns
	 * false while loadTask still runs, removes finished worker futures, and sets pendingTasks to
	 * null once none remain. The guard must equal -472996717, or the checked paths throw
	 * IllegalStateException, which is wrapped like other errors.
	 */
	public boolean isLoaded(int guard)
	{
		try
		{
			if (null == this.loadTask)
			{
				if (guard != -472996717)
				{
					throw new IllegalStateException();
				}

				if (null == this.pendingTasks)
				{
					if (guard != -472996717)
					{
						throw new IllegalStateException();
					}

					return true;
				}
			}

			if (this.loadTask != null)
			{
				if (guard != -472996717)
				{
					throw new IllegalStateException();
				}

				if (!this.loadTask.isDone())
				{
					if (guard != -472996717)
					{
						throw new IllegalStateException();
					}

					return false;
				}

				// Clearing loadTask sends later polls straight to the worker futures.
				this.loadTask = null;
			}

			boolean done = true;

			for (int i = 0; i < this.pendingTasks.size(); ++i)
			{
				if (!((Future)this.pendingTasks.get(i)).isDone())
				{
					if (guard != -472996717)
					{
						throw new IllegalStateException();
					}

					done = false;
				}
				else
				{
					// Stepping i back after a removal keeps the element that shifted into slot i
					// from being skipped. For example, [done, running, done] ends as [running],
					// and the call returns false.
					this.pendingTasks.remove(i);
					--i;
				}
			}

			if (done == false)
			{
				if (guard != -472996717)
				{
					throw new IllegalStateException();
				}

				return false;
			}
			else
			{
				// A null list together with a null loadTask makes every later call take the first
				// return.
				this.pendingTasks = null;
				return true;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.at(").append(')').toString());
		}
	}

	/**
	 * Returns frameCount read back through its multiplier, the same index the apply methods pass
	 * to ModelFrames.
	 */
	public int getFrameIndex(int guard)
	{
		try
		{
			return this.frameCount * -1823329399;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.ae(").append(')').toString());
		}
	}

	/**
	 * Reports whether any decoded entry used ItemSlot.FOUR.
	 */
	public boolean isFlagged(int guard)
	{
		try
		{
			return this.hasInvalidId;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.ao(").append(')').toString());
		}
	}

	/**
	 * frames is reset and frameCount zeroed before the load task is submitted. The task therefore
	 * starts from an empty state even though fields are also set in their declarations.
	 */
	FrameSequence(Archive indexArchive, Archive dataArchive, int id, boolean alternate)
	{
		this.frames = (SegmentTable[][])null;
		this.frameCount = 0;
		this.cacheKey = id * -649715131;
		// The scaled-back key is split into its upper and lower 16 bits as the two entry
		// coordinates. For example, a value of 0x00050003 gives 5 and 3.
		byte[] data = indexArchive.readEntry(1818534029 * this.cacheKey >> 16 & '\uffff', this.cacheKey * 1818534029 & '\uffff', (byte)12);
		PacketBuffer buffer = new PacketBuffer(data);
		// The first byte becomes the header value handed to VersionedTask, and the following
		// unsigned short names the skeleton.
		int header = buffer.readUByte(-1778978549);
		int skeletonId = buffer.readUShort(92513408);
		byte[] skeletonData;
		// alternate swaps the coordinates: skeletonId is passed second with 0 first, instead of
		// first with 0 second.
		if (alternate)
		{
			skeletonData = dataArchive.readBytes(0, skeletonId, -355241282);
		}
		else
		{
			skeletonData = dataArchive.readBytes(skeletonId, 0, -5800703);
		}

		this.dataTable = new Skeleton(skeletonId, skeletonData);
		// pendingTasks is created before the task is submitted, because the decode methods append
		// to it without a null check.
		this.pendingTasks = new ArrayList();
		// Submission returns at once. Callers must poll isLoaded or pollLoaded before reading
		// frames or auxFrames.
		this.loadTask = FriendList.executor.submit(new VersionedTask(this, buffer, header));
	}

	/**
	 * Applies the option change for varpId through the client, then looks up the varp's definition
	 * type. Types 3, 4 and 10 post a VolumeChanged event of type MUSIC, EFFECTS or AREA on the
	 * client callbacks; any other type posts nothing.
	 */
	static final void postVolumeChanged(int varpId, byte guard)
	{
		client.copy$changeGameOptions(varpId, (byte)-31);
		int type = ((RSClient) NpcOverrideData.clientInstance).getVarpDefinition(varpId).getType();
		if (type == 3 || type == 4 || type == 10)
		{
			VolumeChanged changed = new VolumeChanged(type == 3 ? VolumeChanged$Type.MUSIC : (type == 4 ? VolumeChanged$Type.EFFECTS : VolumeChanged$Type.AREA));
			((RSClient) NpcOverrideData.clientInstance).getCallbacks().post(changed);
		}

	}

	/**
	 * Scale defaults are the first three values of the ModelFrames world-matrix array for this
	 * frame index, replaced by the tables in columns 6, 7 and 8 when present. Unlike translation,
	 * the result is multiplied into matrix through a pooled scale matrix, so it composes with the
	 * rotation already there.
	 */
	void applyTransform(Matrix4 matrix, int segment, ModelFrames modelFrames, int time)
	{
		float[] defaults = modelFrames.getWorldMatrix(this.frameCount * -1823329399, -998102561);
		float x = defaults[0];
		float y = defaults[1];
		float z = defaults[2];
		if (this.frames[segment] != null)
		{
			SegmentTable xTable = this.frames[segment][6];
			SegmentTable yTable = this.frames[segment][7];
			SegmentTable zTable = this.frames[segment][8];
			if (xTable != null)
			{
				x = xTable.valueAt(time, -1554806057);
			}

			if (null != yTable)
			{
				y = yTable.valueAt(time, -1024470572);
			}

			if (zTable != null)
			{
				z = zTable.valueAt(time, -1713285797);
			}
		}

		Matrix4 scale = MatrixPool.createMatrix(1926598832);
		scale.setScale(x, y, z, (byte)77);
		matrix.multiply(scale, -1501573827);
		// Returned to the pool once multiplied; nothing here keeps a reference to it afterwards.
		scale.release2(1953712247);
	}

	/**
	 * Same scaling as applyTransform. A guard of 2021130360 or more throws at a present x or y
	 * table, and returns without scaling when it reaches a present z table. The render methods
	 * pass smaller values.
	 */
	void applyTransformChecked(Matrix4 matrix, int segment, ModelFrames modelFrames, int time, int guard)
	{
		try
		{
			float[] defaults = modelFrames.getWorldMatrix(this.frameCount * -1823329399, -998102561);
			float x = defaults[0];
			float y = defaults[1];
			float z = defaults[2];
			if (this.frames[segment] != null)
			{
				SegmentTable xTable = this.frames[segment][6];
				SegmentTable yTable = this.frames[segment][7];
				SegmentTable zTable = this.frames[segment][8];
				if (xTable != null)
				{
					if (guard >= 2021130360)
					{
						throw new IllegalStateException();
					}

					x = xTable.valueAt(time, -1521513482);
				}

				if (null != yTable)
				{
					if (guard >= 2021130360)
					{
						throw new IllegalStateException();
					}

					y = yTable.valueAt(time, -994092958);
				}

				if (zTable != null)
				{
					if (guard >= 2021130360)
					{
						return;
					}

					z = zTable.valueAt(time, -1720463234);
				}
			}

			Matrix4 scale = MatrixPool.createMatrix(2144351923);
			scale.setScale(x, y, z, (byte)119);
			matrix.multiply(scale, -1716455292);
			scale.release2(1953712247);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.au(").append(')').toString());
		}
	}

	/**
	 * Performs the same header parse, row allocation, ItemSlot.FOUR check and worker split as
	 * loadFrames, without its guard checks or exception wrapping, so any error propagates
	 * unchanged.
	 */
	void decodeFrames(Buffer buffer, int version)
	{
		buffer.readUShort(-1660569053);
		buffer.readUShort(-1242936759);
		this.frameCount = buffer.readUByte(-2067671825) * -716688711;
		int count = buffer.readUShort(342976068);
		this.frames = new SegmentTable[this.dataTable.getExtraSafe((byte)-88).getSlotValue(2141058714)][];
		this.auxFrames = new SegmentTable[this.dataTable.getGroupCountFor(1137689757)][];
		SlotWriter[] writers = new SlotWriter[count];

		for (int index = 0; index < count; ++index)
		{
			int slotId = buffer.readUByte(-2025030184);
			ItemSlot slot = (ItemSlot)ScriptEvent.findArgById(CurvePoint.getAllSlots(16776960), slotId, 1271323731);
			if (slot == null)
			{
				slot = ItemSlot.NONE;
			}

			ItemSlot resolvedSlot = slot;
			int group = buffer.readShortSmart((byte)0);
			SceneKind kind = ObjectDefinition.findKind(buffer.readUByte(-1707468611), -1158073697);
			SegmentTable table = new SegmentTable();
			table.readFrom(buffer, version, (byte)2);
			writers[index] = new SlotWriter(this, table, resolvedSlot, kind, group);
			int size = resolvedSlot.getKindFor(957031193);
			SegmentTable[][] target;
			if (ItemSlot.ONE == resolvedSlot)
			{
				target = this.frames;
			}
			else
			{
				target = this.auxFrames;
			}

			if (null == target[group])
			{
				target[group] = new SegmentTable[size];
			}

			if (ItemSlot.FOUR == resolvedSlot)
			{
				this.hasInvalidId = true;
			}
		}

		int perWorker = count / (MessageEncoder.cachedIndex * -496115465);
		int remainder = count % (-496115465 * MessageEncoder.cachedIndex);
		int end = 0;

		// Because the remainder is spent on the earliest workers, range lengths differ by at most
		// one: 7 entries on 3 workers give ranges of 3, 2 and 2.
		for (int worker = 0; worker < -496115465 * MessageEncoder.cachedIndex; ++worker)
		{
			int start = end;
			end += perWorker;
			if (remainder > 0)
			{
				++end;
				--remainder;
			}

			if (end != start)
			{
				this.pendingTasks.add(FriendList.executor.submit(new CurveLoadWorker(this, start, end, writers)));
			}
			else
			{
				break;
			}
		}

	}

	/**
	 * Rotation and then scale are multiplied into a pooled matrix, and translation is written into
	 * it last. ModelFrames.resetPose then receives the matrix before it returns to the pool. The
	 * constants passed keep the checked helpers on their normal path: -15 is not 1, 1996131128 is
	 * below 2021130360, and 10679 is above 257.
	 */
	public void renderFrame(int time, ModelFrames modelFrames, int segment, int guard)
	{
		Matrix4 matrix = MatrixPool.createMatrix(2096991793);
		this.applyRotation(matrix, segment, modelFrames, time, (byte)-15);
		this.applyTransformChecked(matrix, segment, modelFrames, time, 1996131128);
		this.applyTranslationChecked(matrix, segment, modelFrames, time, (short)10679);
		modelFrames.resetPose(matrix, (byte)24);
		// Released only after resetPose has been given it, since the pool may hand the same object
		// out again.
		matrix.release2(1953712247);
	}

	/**
	 * Same header parse, row allocation and worker split as decodeFrames.
	 */
	void decodeFrameGroups(Buffer buffer, int version)
	{
		buffer.readUShort(839886911);
		buffer.readUShort(-1234737517);
		this.frameCount = buffer.readUByte(-2089697355) * -716688711;
		int count = buffer.readUShort(-1295332885);
		this.frames = new SegmentTable[this.dataTable.getExtraSafe((byte)-20).getSlotValue(2065555767)][];
		this.auxFrames = new SegmentTable[this.dataTable.getGroupCountFor(1599050425)][];
		SlotWriter[] writers = new SlotWriter[count];

		for (int index = 0; index < count; ++index)
		{
			int slotId = buffer.readUByte(-1907994649);
			ItemSlot slot = (ItemSlot)ScriptEvent.findArgById(CurvePoint.getAllSlots(16776960), slotId, -640340348);
			if (slot == null)
			{
				slot = ItemSlot.NONE;
			}

			ItemSlot resolvedSlot = slot;
			int group = buffer.readShortSmart((byte)0);
			SceneKind kind = ObjectDefinition.findKind(buffer.readUByte(-1760336751), -1674960747);
			SegmentTable table = new SegmentTable();
			table.readFrom(buffer, version, (byte)2);
			writers[index] = new SlotWriter(this, table, resolvedSlot, kind, group);
			int size = resolvedSlot.getKindFor(957031193);
			SegmentTable[][] target;
			if (ItemSlot.ONE == resolvedSlot)
			{
				target = this.frames;
			}
			else
			{
				target = this.auxFrames;
			}

			if (null == target[group])
			{
				target[group] = new SegmentTable[size];
			}

			if (ItemSlot.FOUR == resolvedSlot)
			{
				this.hasInvalidId = true;
			}
		}

		// The worker count is read from MessageEncoder.cachedIndex each time. If it is zero, the
		// division and modulo throw ArithmeticException after every entry table has already been
		// read.
		int perWorker = count / (MessageEncoder.cachedIndex * -496115465);
		int remainder = count % (-496115465 * MessageEncoder.cachedIndex);
		int end = 0;

		for (int worker = 0; worker < -496115465 * MessageEncoder.cachedIndex; ++worker)
		{
			int start = end;
			end += perWorker;
			if (remainder > 0)
			{
				++end;
				--remainder;
			}

			if (end != start)
			{
				this.pendingTasks.add(FriendList.executor.submit(new CurveLoadWorker(this, start, end, writers)));
			}
			else
			{
				break;
			}
		}

	}

	/**
	 * Unguarded form of isLoaded: returns true once loadTask has finished and every worker future
	 * is done. Both fields are then null, and later calls return true immediately.
	 */
	public boolean pollLoaded()
	{
		if (null == this.loadTask && null == this.pendingTasks)
		{
			return true;
		}
		else
		{
			// Returning here while loadTask runs leaves pendingTasks untouched until that task is
			// done.
			if (this.loadTask != null)
			{
				if (!this.loadTask.isDone())
				{
					return false;
				}

				this.loadTask = null;
			}

			boolean done = true;

			for (int i = 0; i < this.pendingTasks.size(); ++i)
			{
				if (!((Future)this.pendingTasks.get(i)).isDone())
				{
					done = false;
				}
				else
				{
					this.pendingTasks.remove(i);
					--i;
				}
			}

			if (done == false)
			{
				return false;
			}
			else
			{
				// A null list marks loading complete for the fast path above.
				this.pendingTasks = null;
				return true;
			}
		}
	}

	/**
	 * Same value as getFrameIndex.
	 */
	public int getIndex()
	{
		return this.frameCount * -1823329399;
	}

	/**
	 * Returns hasInvalidId, like isFlagged and isSet.
	 */
	public boolean isEnabled()
	{
		return this.hasInvalidId;
	}

	/**
	 * Returns hasInvalidId, like isEnabled.
	 */
	public boolean isVisible()
	{
		return this.hasInvalidId;
	}

	/**
	 * Same build as renderFrame. The constants -14, -75366899 and 27908 all keep the checked
	 * helpers on their normal path.
	 */
	public void renderFrameAlt(int time, ModelFrames modelFrames, int segment, int guard)
	{
		Matrix4 matrix = MatrixPool.createMatrix(2113683155);
		this.applyRotation(matrix, segment, modelFrames, time, (byte)-14);
		this.applyTransformChecked(matrix, segment, modelFrames, time, -75366899);
		this.applyTranslationChecked(matrix, segment, modelFrames, time, (short)27908);
		modelFrames.resetPose(matrix, (byte)108);
		matrix.release2(1953712247);
	}

	/**
	 * Another implementation of the decodeFrames parse. ItemSlot.ONE entries allocate rows of
	 * frames, and the rest allocate rows of auxFrames at the group read for each entry.
	 */
	void decodeFrameTable(Buffer buffer, int version)
	{
		buffer.readUShort(-877039571);
		buffer.readUShort(-764470713);
		this.frameCount = buffer.readUByte(-1712653325) * -716688711;
		int count = buffer.readUShort(-191844958);
		this.frames = new SegmentTable[this.dataTable.getExtraSafe((byte)-35).getSlotValue(1972808585)][];
		this.auxFrames = new SegmentTable[this.dataTable.getGroupCountFor(2011766532)][];
		SlotWriter[] writers = new SlotWriter[count];

		for (int index = 0; index < count; ++index)
		{
			int slotId = buffer.readUByte(-2122210892);
			ItemSlot slot = (ItemSlot)ScriptEvent.findArgById(CurvePoint.getAllSlots(16776960), slotId, -846209234);
			if (slot == null)
			{
				slot = ItemSlot.NONE;
			}

			ItemSlot resolvedSlot = slot;
			int group = buffer.readShortSmart((byte)0);
			SceneKind kind = ObjectDefinition.findKind(buffer.readUByte(-1792678211), -1569438148);
			SegmentTable table = new SegmentTable();
			table.readFrom(buffer, version, (byte)2);
			writers[index] = new SlotWriter(this, table, resolvedSlot, kind, group);
			// A frames row must hold at least nine entries, or applyTransform reading column 8
			// throws ArrayIndexOutOfBoundsException.
			int size = resolvedSlot.getKindFor(957031193);
			SegmentTable[][] target;
			if (ItemSlot.ONE == resolvedSlot)
			{
				target = this.frames;
			}
			else
			{
				target = this.auxFrames;
			}

			if (null == target[group])
			{
				target[group] = new SegmentTable[size];
			}

			if (ItemSlot.FOUR == resolvedSlot)
			{
				this.hasInvalidId = true;
			}
		}

		int perWorker = count / (MessageEncoder.cachedIndex * -496115465);
		int remainder = count % (-496115465 * MessageEncoder.cachedIndex);
		int end = 0;

		for (int worker = 0; worker < -496115465 * MessageEncoder.cachedIndex; ++worker)
		{
			int start = end;
			end += perWorker;
			if (remainder > 0)
			{
				++end;
				--remainder;
			}

			if (end != start)
			{
				this.pendingTasks.add(FriendList.executor.submit(new CurveLoadWorker(this, start, end, writers)));
			}
			else
			{
				break;
			}
		}

	}

	/**
	 * Three angles come from the ModelFrames transform defaults or from tables in columns 0, 1 and
	 * 2. Each becomes an axis-angle quaternion about x, y or z, and they are multiplied onto a
	 * pooled quaternion in the order z, x, y; quaternion products do not commute, so changing that
	 * order changes the orientation. A guard of 1 throws or returns as soon as the row is present.
	 */
	void applyRotation(Matrix4 matrix, int segment, ModelFrames modelFrames, int time, byte guard)
	{
		try
		{
			float[] defaults = modelFrames.getTransform(this.frameCount * -1823329399, 1867751175);
			float x = defaults[0];
			float y = defaults[1];
			float z = defaults[2];
			if (this.frames[segment] != null)
			{
				if (guard == 1)
				{
					throw new IllegalStateException();
				}

				SegmentTable xTable = this.frames[segment][0];
				SegmentTable yTable = this.frames[segment][1];
				SegmentTable zTable = this.frames[segment][2];
				if (xTable != null)
				{
					if (guard == 1)
					{
						return;
					}

					x = xTable.valueAt(time, -889002211);
				}

				if (yTable != null)
				{
					if (guard == 1)
					{
						throw new IllegalStateException();
					}

					y = yTable.valueAt(time, -1668988488);
				}

				if (zTable != null)
				{
					if (guard == 1)
					{
						throw new IllegalStateException();
					}

					z = zTable.valueAt(time, -1222218378);
				}
			}

			Quaternion xRotation = PoolableNode.acquire(-238143952);
			xRotation.setAxisAngle(1.0F, 0.0F, 0.0F, x, 936823415);
			Quaternion yRotation = PoolableNode.acquire(-294756108);
			yRotation.setAxisAngle(0.0F, 1.0F, 0.0F, y, 1597319347);
			Quaternion zRotation = PoolableNode.acquire(1969692951);
			zRotation.setAxisAngle(0.0F, 0.0F, 1.0F, z, 963104746);
			Quaternion rotation = PoolableNode.acquire(1072589740);
			rotation.multiply(zRotation, (byte)16);
			rotation.multiply(xRotation, (byte)16);
			rotation.multiply(yRotation, (byte)16);
			Matrix4 rotationMatrix = MatrixPool.createMatrix(2130870955);
			// The combined quaternion becomes a rotation matrix, which is multiplied into matrix
			// so that later scale composes after it.
			rotationMatrix.setRotation(rotation, 356861235);
			matrix.multiply(rotationMatrix, -897045195);
			// All five pooled objects are released only after the rotation matrix has been built
			// and applied, since the pool may reuse them.
			xRotation.release(-2072345583);
			yRotation.release(-2083482111);
			zRotation.release(-2141226628);
			rotation.release(-2084280057);
			rotationMatrix.release2(1953712247);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.aj(").append(')').toString());
		}
	}

	/**
	 * Computes translation the same way as applyTranslation; only the second argument to
	 * getTranslation differs.
	 */
	void applyTranslationAlt(Matrix4 matrix, int segment, ModelFrames modelFrames, int time)
	{
		float[] defaults = modelFrames.getTranslation(-1823329399 * this.frameCount, (byte)-28);
		float x = defaults[0];
		float y = defaults[1];
		float z = defaults[2];
		if (this.frames[segment] != null)
		{
			SegmentTable xTable = this.frames[segment][3];
			SegmentTable yTable = this.frames[segment][4];
			SegmentTable zTable = this.frames[segment][5];
			if (xTable != null)
			{
				x = xTable.valueAt(time, -1749123262);
			}

			if (yTable != null)
			{
				y = yTable.valueAt(time, -1006796502);
			}

			if (zTable != null)
			{
				z = zTable.valueAt(time, -1536056966);
			}
		}

		matrix.elements[12] = x;
		matrix.elements[13] = y;
		matrix.elements[14] = z;
	}

	/**
	 * Same rotation build as applyRotation, without guard checks or exception wrapping: z, x and y
	 * quaternions are combined, converted and multiplied into matrix.
	 */
	void applyRotationAlt(Matrix4 matrix, int segment, ModelFrames modelFrames, int time)
	{
		float[] defaults = modelFrames.getTransform(this.frameCount * -1823329399, 1867751175);
		float x = defaults[0];
		float y = defaults[1];
		float z = defaults[2];
		if (this.frames[segment] != null)
		{
			SegmentTable xTable = this.frames[segment][0];
			SegmentTable yTable = this.frames[segment][1];
			SegmentTable zTable = this.frames[segment][2];
			if (xTable != null)
			{
				x = xTable.valueAt(time, -2097580712);
			}

			if (yTable != null)
			{
				y = yTable.valueAt(time, -1330550558);
			}

			if (zTable != null)
			{
				z = zTable.valueAt(time, -2077001555);
			}
		}

		Quaternion xRotation = PoolableNode.acquire(368223195);
		xRotation.setAxisAngle(1.0F, 0.0F, 0.0F, x, 638023269);
		Quaternion yRotation = PoolableNode.acquire(1069078168);
		yRotation.setAxisAngle(0.0F, 1.0F, 0.0F, y, 605801979);
		Quaternion zRotation = PoolableNode.acquire(386477701);
		zRotation.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1454020087);
		Quaternion rotation = PoolableNode.acquire(1596024717);
		rotation.multiply(zRotation, (byte)16);
		rotation.multiply(xRotation, (byte)16);
		rotation.multiply(yRotation, (byte)16);
		Matrix4 rotationMatrix = MatrixPool.createMatrix(2028885636);
		rotationMatrix.setRotation(rotation, 356861235);
		matrix.multiply(rotationMatrix, -93668470);
		xRotation.release(-2078759708);
		yRotation.release(-2136620733);
		zRotation.release(-2134012532);
		rotation.release(-2112895199);
		rotationMatrix.release2(1953712247);
	}

	/**
	 * Same steps as applyRotationAlt; only the pool and axis-angle call arguments differ.
	 */
	void applyRotationAlt2(Matrix4 matrix, int segment, ModelFrames modelFrames, int time)
	{
		float[] defaults = modelFrames.getTransform(this.frameCount * -1823329399, 1867751175);
		float x = defaults[0];
		float y = defaults[1];
		float z = defaults[2];
		if (this.frames[segment] != null)
		{
			SegmentTable xTable = this.frames[segment][0];
			SegmentTable yTable = this.frames[segment][1];
			SegmentTable zTable = this.frames[segment][2];
			if (xTable != null)
			{
				x = xTable.valueAt(time, -979828325);
			}

			if (yTable != null)
			{
				y = yTable.valueAt(time, -1382854961);
			}

			if (zTable != null)
			{
				z = zTable.valueAt(time, -1704138156);
			}
		}

		Quaternion xRotation = PoolableNode.acquire(1174939389);
		xRotation.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1322434645);
		Quaternion yRotation = PoolableNode.acquire(-879490203);
		yRotation.setAxisAngle(0.0F, 1.0F, 0.0F, y, 554671799);
		Quaternion zRotation = PoolableNode.acquire(280797467);
		zRotation.setAxisAngle(0.0F, 0.0F, 1.0F, z, 1645172237);
		Quaternion rotation = PoolableNode.acquire(185639277);
		rotation.multiply(zRotation, (byte)16);
		rotation.multiply(xRotation, (byte)16);
		rotation.multiply(yRotation, (byte)16);
		Matrix4 rotationMatrix = MatrixPool.createMatrix(1913498121);
		rotationMatrix.setRotation(rotation, 356861235);
		matrix.multiply(rotationMatrix, -565464149);
		xRotation.release(-2090344316);
		yRotation.release(-2064716000);
		zRotation.release(-2146896123);
		rotation.release(-2136967470);
		rotationMatrix.release2(1953712247);
	}

	/**
	 * Same as applyTranslation apart from the getTranslation argument.
	 */
	void applyTranslationE(Matrix4 matrix, int segment, ModelFrames modelFrames, int time)
	{
		float[] defaults = modelFrames.getTranslation(-1823329399 * this.frameCount, (byte)64);
		float x = defaults[0];
		float y = defaults[1];
		float z = defaults[2];
		if (this.frames[segment] != null)
		{
			SegmentTable xTable = this.frames[segment][3];
			SegmentTable yTable = this.frames[segment][4];
			SegmentTable zTable = this.frames[segment][5];
			if (xTable != null)
			{
				x = xTable.valueAt(time, -1278834270);
			}

			if (yTable != null)
			{
				y = yTable.valueAt(time, -2112011152);
			}

			if (zTable != null)
			{
				z = zTable.valueAt(time, -882722204);
			}
		}

		matrix.elements[12] = x;
		matrix.elements[13] = y;
		matrix.elements[14] = z;
	}

	/**
	 * Same build as renderFrame, but a RuntimeException from any step is wrapped through
	 * ExceptionWrapper. The constants -65, -34385776 and 3632 keep the helpers on their normal
	 * path.
	 */
	public void renderFrameWithFlags(int time, ModelFrames modelFrames, int segment, int flags, int guard)
	{
		try
		{
			Matrix4 matrix = MatrixPool.createMatrix(2105471525);
			this.applyRotation(matrix, segment, modelFrames, time, (byte)-65);
			this.applyTransformChecked(matrix, segment, modelFrames, time, -34385776);
			this.applyTranslationChecked(matrix, segment, modelFrames, time, (short)3632);
			modelFrames.resetPose(matrix, (byte)9);
			matrix.release2(1953712247);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.ac(").append(')').toString());
		}
	}

	/**
	 * Same translation as applyTranslation. Once the segment row exists, a guard of 257 or less
	 * returns or throws before any table is read, leaving elements 12 to 14 unwritten, so callers
	 * pass larger values.
	 */
	void applyTranslationChecked(Matrix4 matrix, int segment, ModelFrames modelFrames, int time, short guard)
	{
		try
		{
			float[] defaults = modelFrames.getTranslation(-1823329399 * this.frameCount, (byte)67);
			float x = defaults[0];
			float y = defaults[1];
			float z = defaults[2];
			if (this.frames[segment] != null)
			{
				if (guard <= 257)
				{
					return;
				}

				SegmentTable xTable = this.frames[segment][3];
				SegmentTable yTable = this.frames[segment][4];
				SegmentTable zTable = this.frames[segment][5];
				if (xTable != null)
				{
					if (guard <= 257)
					{
						return;
					}

					x = xTable.valueAt(time, -974206754);
				}

				if (yTable != null)
				{
					if (guard <= 257)
					{
						throw new IllegalStateException();
					}

					y = yTable.valueAt(time, -1651072284);
				}

				if (zTable != null)
				{
					if (guard <= 257)
					{
						throw new IllegalStateException();
					}

					z = zTable.valueAt(time, -1739007137);
				}
			}

			matrix.elements[12] = x;
			matrix.elements[13] = y;
			matrix.elements[14] = z;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.av(").append(')').toString());
		}
	}

	/**
	 * Same as applyTranslation apart from the getTranslation argument.
	 */
	void applyTranslationC(Matrix4 matrix, int segment, ModelFrames modelFrames, int time)
	{
		float[] defaults = modelFrames.getTranslation(-1823329399 * this.frameCount, (byte)-23);
		float x = defaults[0];
		float y = defaults[1];
		float z = defaults[2];
		if (this.frames[segment] != null)
		{
			SegmentTable xTable = this.frames[segment][3];
			SegmentTable yTable = this.frames[segment][4];
			SegmentTable zTable = this.frames[segment][5];
			if (xTable != null)
			{
				x = xTable.valueAt(time, -1160014160);
			}

			if (yTable != null)
			{
				y = yTable.valueAt(time, -1578439148);
			}

			if (zTable != null)
			{
				z = zTable.valueAt(time, -1100338593);
			}
		}

		matrix.elements[12] = x;
		matrix.elements[13] = y;
		matrix.elements[14] = z;
	}

	/**
	 * Same as applyTranslation apart from the getTranslation argument.
	 */
	void applyTranslationD(Matrix4 matrix, int segment, ModelFrames modelFrames, int time)
	{
		float[] defaults = modelFrames.getTranslation(-1823329399 * this.frameCount, (byte)-9);
		float x = defaults[0];
		float y = defaults[1];
		float z = defaults[2];
		if (this.frames[segment] != null)
		{
			SegmentTable xTable = this.frames[segment][3];
			SegmentTable yTable = this.frames[segment][4];
			SegmentTable zTable = this.frames[segment][5];
			if (xTable != null)
			{
				x = xTable.valueAt(time, -2084406093);
			}

			if (yTable != null)
			{
				y = yTable.valueAt(time, -1779978178);
			}

			if (zTable != null)
			{
				z = zTable.valueAt(time, -1700201813);
			}
		}

		matrix.elements[12] = x;
		matrix.elements[13] = y;
		matrix.elements[14] = z;
	}

	/**
	 * Same build as renderFrame, with -43, 822875225 and 8145 keeping the checked helpers on their
	 * normal path.
	 */
	public void renderFrameAlt2(int time, ModelFrames modelFrames, int segment, int guard)
	{
		Matrix4 matrix = MatrixPool.createMatrix(1846943744);
		this.applyRotation(matrix, segment, modelFrames, time, (byte)-43);
		this.applyTransformChecked(matrix, segment, modelFrames, time, 822875225);
		this.applyTranslationChecked(matrix, segment, modelFrames, time, (short)8145);
		modelFrames.resetPose(matrix, (byte)91);
		matrix.release2(1953712247);
	}

	/**
	 * Casts the entry for id in MessageRegistry.idCache to PacketFactory. A stored object of
	 * another type throws ClassCastException, which is wrapped with a fixed tag.
	 */
	static PacketFactory getTypeDefinition(int id, int guard)
	{
		try
		{
			return (PacketFactory)MessageRegistry.idCache.get(id);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.ao(").append(')').toString());
		}
	}

	/**
	 * Returns hasInvalidId, the same flag as isFlagged.
	 */
	public boolean isSet()
	{
		return this.hasInvalidId;
	}

	/**
	 * Runs one of three script opcodes that look up an ObjectDefinition by an id from the int
	 * stack and push a result. Returns 1 when the opcode is handled and 2 when it is not, in which
	 * case both stacks are left untouched. Stack positions come from multiplying the scaled
	 * pointer fields after adjusting them, and a guard of 567515810 throws on the checked paths.
	 */
	static int executeScriptOp(int opcode, ScriptContext context, boolean flag, int guard)
	{
		try
		{
			ObjectDefinition definition;
			// 6754 pushes the definition's name onto the string stack, or an empty string when the
			// lookup found nothing.
			if (6754 == opcode)
			{
				if (guard == 567515810)
				{
					throw new IllegalStateException();
				}

				definition = DefinitionLookup.getDefinition(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -2049289213);
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = definition != null ? definition.name : "";
				return 1;
			}

			if (opcode == 6764)
			{
				if (guard == 567515810)
				{
					throw new IllegalStateException();
				}

				// 6764 reads a definition id and a parameter id from two adjacent int slots. It
				// writes the int parameter back onto the int stack and the string parameter onto
				// the string stack, so one opcode yields both forms.
				PrivateChatMode.selected -= -275836334;
				definition = DefinitionLookup.getDefinition(ScriptStack.intStack[PrivateChatMode.selected * 957031193], -1704674571);
				int paramId = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = definition.getIntParam(paramId, 606523150);
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = definition.getStringParam(paramId, -2053752283);
				return 1;
			}

			if (opcode == 6765)
			{
				// 6765 replaces the id with the definition's value field, read back through
				// 1996327333, or with 0 when the lookup returned null.
				definition = DefinitionLookup.getDefinition(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -1766293839);
				int[] stack = ScriptStack.intStack;
				// The target slot is fixed before the lookup result is checked, so both branches
				// write to the same position.
				int slot = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
				int value;
				if (definition != null)
				{
					if (guard == 567515810)
					{
						throw new IllegalStateException();
					}

					value = definition.value * 1996327333;
				}
				else
				{
					value = 0;
				}

				stack[slot] = value;
				return 1;
			}

			return 2;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("fz.bn(").append(')').toString());
		}
	}
}
