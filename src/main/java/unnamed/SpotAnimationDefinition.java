/*
 * Describes a spot animation by id, decoded from group 13 of a static archive: its model, an
 * optional animation sequence, scale, rotation, resize values and recolour and retexture pairs.
 * Loaders check a 64-entry definition cache; otherwise they decode the file through decodeAll,
 * which dispatches each opcode to decodeOpcodeChecked until it reads zero. Model requests go
 * through getBaseModel, which builds the recoloured, retextured model once per cacheId and keeps
 * it in a 30-entry model cache. buildModel and the getModelWithFrame variants then animate that
 * model for a frame or take base.copy(true), scale it and turn it in quarter steps.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSSpotAnimationDefinition;

public class SpotAnimationDefinition extends LinkedDualNode implements RSSpotAnimationDefinition
{
	/**
	 * Stored in scaled form; readers multiply it by -178987099 before comparing it with -1 or
	 * loading the sequence.
	 */
	public int sequenceId;
	/**
	 * A copy of sequenceId, kept equal to it wherever sequenceId is set.
	 */
	public int animationId;

	int scaleX;
	int scaleY;
	/**
	 * Set from the id at load time; getBaseModel and buildBaseModel use cacheId * -752965949 as
	 * the model cache key.
	 */
	int cacheId;
	int modelId;
	/**
	 * recolorFrom[i] is replaced by recolorTo[i]. The build loops index recolorTo using
	 * recolorFrom's length, so the two arrays must be the same length.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	/**
	 * Paired the same way as the recolour arrays; retextureTo is indexed by retextureFrom's
	 * length.
	 */
	short[] retextureFrom;
	short[] retextureTo;

	/**
	 * Holds built base models keyed by cacheId. Once a model is cached, later changes to the
	 * recolour or retexture arrays take effect only after clearCaches.
	 */
	static EvictingHashTable modelCache;

	static Archive archive;

	public static final int ZERO = 0;

	int rotation;

	static EvictingHashTable definitionCache;
	int resizeY;
	int resizeX;

	/**
	 * Reads opcodes until a zero opcode, and both flag branches return the same way.
	 * RuntimeExceptions are rethrown wrapped by ExceptionWrapper.
	 */
	void decodeAll(PacketBuffer buffer, byte flag)
{
		try
		{
			for (;;)
			{
				int opcode = buffer.readUnsignedSmart(-1906351866);
				if (opcode == 0)
				{
					if (flag <= 16)
					{
						return;
					}
					else
					{
						return;
					}
				}

				decodeOpcodeChecked(buffer, opcode, (short) -7577);
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hs.at(" + ')');
		}
	}

	/**
	 * Example: for id 7 not yet cached, file 7 of group 13 is read, cacheId is set from 7 and the
	 * data is decoded if present. The definition is cached under 7 even when the file is missing,
	 * so later calls return the same undecoded object.
	 */
	public static SpotAnimationDefinition loadSpotAnimation(int id)
	{
		SpotAnimationDefinition cached = (SpotAnimationDefinition) definitionCache.get(id);
		if(null != cached)
		{
			return cached;
		}

		byte[] data = archive.getFile(13, id, (byte) 12);
		SpotAnimationDefinition def = new SpotAnimationDefinition();
		def.cacheId = 1831567977 * id;
		if(null != data)
		{
			def.decodeAll(new PacketBuffer(data), (byte) 115);
		}

		definitionCache.put(def, id);
		return def;
	}

	/**
	 * Gets the cached or newly built base model and returns null if it cannot be built. It
	 * animates the model only when both a sequence and a frame other than -1 are set, and
	 * otherwise takes base.copy(true). Scaling and rotation are then applied to that result.
	 */
	public final ModelData2 getModelWithFrameTwo(int frame)
	{
		ModelData2 base = this.getBaseModel(1028826500);
		if (base == null)
		{
			return null;
		}
		else
		{
			ModelData2 animated;
			if (-1 != this.sequenceId * -178987099 && -1 != frame)
			{
				UiStateHolder sequence = AnimationLoader.loadAnimation(-178987099 * this.sequenceId, -1651520514);
				animated = sequence.animate(base, frame, -1324636568);
			}
			else
			{
				animated = base.copy(true);
			}

			// The x scale is passed for both x and z, so only two values shape the model; when
			// both equal 128, no scale call is made.
			if (this.scaleX * 219714337 != 128 || this.scaleY * 1388578141 != 128)
			{
				animated.scale(this.scaleX * 219714337, this.scaleY * 1388578141, this.scaleX * 219714337);
			}

			// Only 90, 180 and 270 rotate the model, as one, two or three quarter turns. For
			// example, 180 gives two rotate90 calls, while a value such as 45 leaves the model
			// unrotated.
			if (this.rotation * -1443191599 != 0)
			{
				if (this.rotation * -1443191599 == 90)
				{
					animated.rotate90();
				}

				if (this.rotation * -1443191599 == 180)
				{
					animated.rotate90();
					animated.rotate90();
				}

				if (270 == this.rotation * -1443191599)
				{
					animated.rotate90();
					animated.rotate90();
					animated.rotate90();
				}
			}

			return animated;
		}
	}

	/**
	 * Opcode 1 sets the model id, 2 the sequence, 4 and 5 the scales, 6 the rotation, 7 and 8 the
	 * resize values, and 40 and 41 the recolour and retexture pairs. When guard is 128 or higher,
	 * most branches throw and opcode 6 returns; the loops here pass negative guards.
	 */
	void decodeOpcodeChecked(PacketBuffer buffer, int opcode, short guard)
{
		try
		{
			if (1 == opcode)
			{
				if (guard >= 128)
				{
					throw new IllegalStateException();
				}
				else
				{
					this.modelId = buffer.readShort(306236023) * -1182888097;
				}
			}
			else if (2 == opcode)
			{
				if (guard >= 128)
				{
					throw new IllegalStateException();
				}
				else
				{
					this.sequenceId = buffer.readShort(-1696725556) * 681766957;
					this.animationId = this.sequenceId;
				}
			}
			else if (4 == opcode)
			{
				this.scaleX = buffer.readShort(445985404) * -801066783;
			}
			else if (opcode == 5)
			{
				if (guard >= 128)
				{
					throw new IllegalStateException();
				}
				else
				{
					this.scaleY = buffer.readShort(-197813084) * -758745355;
				}
			}
			else if (6 == opcode)
			{
				if (guard >= 128)
				{
					return;
				}
				else
				{
					this.rotation = buffer.readShort(555037647) * -2016660431;
				}
			}
			else if (7 == opcode)
			{
				// Opcodes 7 and 8 use the unsigned smart read, unlike the short reads of opcodes
				// 1–6.
				this.resizeX = buffer.readUnsignedSmart(-2107401060) * -2114258403;
			}
			else if (8 == opcode)
			{
				this.resizeY = buffer.readUnsignedSmart(-2099381447) * 262184059;
			}
			else if (opcode == 40)
			{
				if (guard >= 128)
				{
					throw new IllegalStateException();
				}
				else
				{
					// The count sizes both arrays, then the pairs are read interleaved: from, to,
					// from, to.
					int count = buffer.readUnsignedSmart(-2126253051);
					this.recolorFrom = new short[count];
					this.recolorTo = new short[count];
					for (int idx = 0; idx < count; ++idx)
					{
						if (guard >= 128)
						{
							throw new IllegalStateException();
						}
						this.recolorFrom[idx] = (short) buffer.readShort(760024632);
						this.recolorTo[idx] = (short) buffer.readShort(177326668);
					}
				}
			}
			else if (opcode == 41)
			{
				if (guard >= 128)
				{
					throw new IllegalStateException();
				}
				else
				{
					int count = buffer.readUnsignedSmart(-1985970199);
					this.retextureFrom = new short[count];
					this.retextureTo = new short[count];
					for (int idx = 0; idx < count; ++idx)
					{
						if (guard >= 128)
						{
							throw new IllegalStateException();
						}
						this.retextureFrom[idx] = (short) buffer.readShort(-989307275);
						this.retextureTo[idx] = (short) buffer.readShort(-1129858000);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hs.ae(" + ')');
		}
	}

	/**
	 * Both loaders call getFile on archive, and model builds read ArchiveRegistry.modelArchive, so
	 * this must run before either is used.
	 */
	public static void setArchives(Archive archive, Archive modelArchive)
	{
		SpotAnimationDefinition.archive = archive;
		ArchiveRegistry.modelArchive = modelArchive;
	}

	/**
	 * Uses the same loop as decodeAll without wrapping, so exceptions propagate as thrown;
	 * decodeFrom is identical apart from its guard value.
	 */
	void decodeBody(PacketBuffer buffer)
{
		for (;;)
		{
			int opcode = buffer.readUnsignedSmart(-1987468600);
			if (opcode == 0)
			{
				return;
			}

			decodeOpcodeChecked(buffer, opcode, (short) -29601);
		}
	}

	/**
	 * Follows the same cache-then-decode path as loadSpotAnimation and shares definitionCache, so
	 * whichever loader runs first for an id decides the cached object.
	 */
	public static SpotAnimationDefinition loadSpotAnimationCopy(int id)
	{
		SpotAnimationDefinition cached = (SpotAnimationDefinition) definitionCache.get(id);
		if(null != cached)
		{
			return cached;
		}

		byte[] data = archive.getFile(13, id, (byte) 12);
		SpotAnimationDefinition def = new SpotAnimationDefinition();
		def.cacheId = 771083065 * id;
		if(null != data)
		{
			def.decodeAll(new PacketBuffer(data), (byte) 123);
		}

		definitionCache.put(def, id);
		return def;
	}

	void decodeFrom(PacketBuffer buffer)
{
		for (;;)
		{
			int opcode = buffer.readUnsignedSmart(-1784406267);
			if (opcode == 0)
			{
				return;
			}

			decodeOpcodeChecked(buffer, opcode, (short) -6279);
		}
	}

	/**
	 * Builds in the same order as getBaseModel but with its own cache key and build arguments. A
	 * null builder returns null without caching, so the load is retried on the next call.
	 */
	public final ModelData2 getDefaultModel()
	{
		ModelData2 model = (ModelData2) modelCache.get(-322789849 * this.cacheId);
		if(model == null)
		{
			ModelBuilder builder = ModelBuilder.load(ArchiveRegistry.modelArchive, this.modelId * 2005553047, 0);
			if (builder == null)
			{
				return null;
			}

			if(this.recolorFrom != null)
			{
				for(int idx = 0; idx < this.recolorFrom.length; ++idx)
				{
					builder.addRecolor(this.recolorFrom[idx], this.recolorTo[idx]);
				}
			}

			if(null != this.retextureFrom)
			{
				for(int idx = 0; idx < this.retextureFrom.length; ++idx)
				{
					builder.addRetexture(this.retextureFrom[idx], this.retextureTo[idx]);
				}
			}

			model = builder.build(-1050018769 + this.resizeX * 777885749, 850 + this.resizeY * -713794882, -30, -50, -993909735);
			modelCache.put(model, this.cacheId * -752965949);
		}

		return model;
	}

	/**
	 * Uses the same order as getModelWithFrameTwo: base model, then animation or copy, then
	 * scaling, then quarter-turn rotation.
	 */
	public final ModelData2 getModelWithFrame(int frame)
	{
		ModelData2 base = this.getBaseModel(-650089373);
		if(base == null)
		{
			return null;
		}

		ModelData2 animated;
		if(-1 != this.sequenceId * -178987099 && -1 != frame)
		{
			UiStateHolder sequence = AnimationLoader.loadAnimation(1616488139 * this.sequenceId, -1651520514);
			animated = sequence.animate(base, frame, 1102685922);
		}
		else
		{
			animated = base.copy(true);
		}

		if(this.scaleX * 1509213258 != 128 || -553336149 * this.scaleY != -769651284)
		{
			animated.scale(1094033131 * this.scaleX, this.scaleY * 1388578141, 2039005852 * this.scaleX);
		}

		if(this.rotation * -1443191599 != 0)
		{
			if(this.rotation * -1443191599 == 90)
			{
				animated.rotate90();
			}

			if(this.rotation * -1178815376 == 180)
			{
				animated.rotate90();
				animated.rotate90();
			}

			if(-1645539451 == this.rotation * 422283999)
			{
				animated.rotate90();
				animated.rotate90();
				animated.rotate90();
			}
		}

		return animated;
	}

	/**
	 * Uses the same base, animate-or-copy, scale and rotate order as the other frame methods.
	 */
	public final ModelData2 getModelWithFrameAlt(int frame)
	{
		ModelData2 base = this.getBaseModel(186624794);
		if(base == null)
		{
			return null;
		}

		ModelData2 animated;
		if(-1 != sequenceId * -178987099 && -1 != frame)
		{
			UiStateHolder sequence = AnimationLoader.loadAnimation(-459196274 * sequenceId, -1651520514);
			animated = sequence.animate(base, frame, -636819845);
		}
		else
		{
			animated = base.copy(true);
		}

		if(this.scaleX * -317162347 != 128 || 698188740 * this.scaleY != 128)
		{
			animated.scale(this.scaleX * 219714337, this.scaleY * 2052984829, this.scaleX * 219714337);
		}

		if(this.rotation * -1443191599 != 0)
		{
			if(1510483018 * this.rotation == 90)
			{
				animated.rotate90();
			}

			if(this.rotation * -1443191599 == 2057949137)
			{
				animated.rotate90();
				animated.rotate90();
			}

			if(-399191375 == this.rotation * 1354055480)
			{
				animated.rotate90();
				animated.rotate90();
				animated.rotate90();
			}
		}

		return animated;
	}

	/**
	 * Performs the same steps as getBaseModel, without guard checks or exception wrapping.
	 */
	public final ModelData2 buildBaseModel()
	{
		ModelData2 model = (ModelData2) modelCache.get(-752965949 * this.cacheId);
		if(model == null)
		{
			ModelBuilder builder = ModelBuilder.load(ArchiveRegistry.modelArchive, this.modelId * 1176734879, 0);
			if (builder == null)
			{
				return null;
			}

			if(this.recolorFrom != null)
			{
				for(int idx = 0; idx < this.recolorFrom.length; ++idx)
				{
					builder.addRecolor(this.recolorFrom[idx], this.recolorTo[idx]);
				}
			}

			if(null != this.retextureFrom)
			{
				for(int idx = 0; idx < this.retextureFrom.length; ++idx)
				{
					builder.addRetexture(this.retextureFrom[idx], this.retextureTo[idx]);
				}
			}

			model = builder.build(64 + 777885749 * this.resizeX, 850 + 390783667 * this.resizeY, -30, -50, -30);
			modelCache.put(model, -752965949 * this.cacheId);
		}

		return model;
	}

	/**
	 * Handles the same opcodes as decodeOpcodeChecked with no guard tests, reading the same field
	 * widths.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode)
{
		if(1 == opcode)
		{
			this.modelId = buffer.readShort(765576998) * -1182888097;
		}
		else if(2 == opcode)
		{
			this.sequenceId = buffer.readShort(-626215801) * 681766957;
			this.animationId = this.sequenceId;
		}
		else if (4 == opcode)
		{
			this.scaleX = buffer.readShort(70172381) * -596993268;
		}
		else if(opcode == 5)
		{
			this.scaleY = buffer.readShort(722764563) * -758745355;
		}
		else if(6 == opcode)
		{
			this.rotation = buffer.readShort(1074189934) * -2016660431;
		}
		else if(7 == opcode)
		{
			this.resizeX = buffer.readUnsignedSmart(-1853011227) * -2114258403;
		}
		else if(8 == opcode)
		{
			this.resizeY = buffer.readUnsignedSmart(-1952794128) * 682375463;
		}
		else if (opcode == 40)
		{
			int count = buffer.readUnsignedSmart(-2064996141);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int idx = 0; idx < count; ++idx)
			{
				this.recolorFrom[idx] = (short) buffer.readShort(-1859948131);
				this.recolorTo[idx] = (short) buffer.readShort(-1070084452);
			}
		}
		else if(opcode == 41)
		{
			int count = buffer.readUnsignedSmart(-2030820983);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for(int idx = 0; idx < count; ++idx)
			{
				this.retextureFrom[idx] = (short) buffer.readShort(-454446563);
				this.retextureTo[idx] = (short) buffer.readShort(-1168389693);
			}
		}
	}

	/**
	 * Each guard check throws IllegalStateException when guard is -1568447408 or higher. getModel
	 * passes -1783715862, which is lower, so it gets either the transformed model or null.
	 */
	public final ModelData2 buildModel(int frame, int guard)
	{
		try
		{
			ModelData2 base = this.getBaseModel(1731413726);
			if(base == null)
			{
				if (guard >= -1568447408)
				{
					throw new IllegalStateException();
				}
				else
				{
					return null;
				}
			}
			else
			{
				ModelData2 animated;
				// Animation needs both a sequence and a frame other than -1; otherwise the base
				// model is copied.
				if(-1 != this.sequenceId * -178987099)
				{
					if (guard >= -1568447408)
					{
						throw new IllegalStateException();
					}
					else if(-1 != frame)
					{
						if (guard >= -1568447408)
						{
							throw new IllegalStateException();
						}
						UiStateHolder sequence = AnimationLoader.loadAnimation(-178987099 * this.sequenceId, -1651520514);
						animated = sequence.animate(base, frame, 1707961966);
					}
					else
					{
						animated = base.copy(true);
					}
				}
				else
				{
					animated = base.copy(true);
				}

				// Scales when either axis differs from 128, written as nested tests: when scaleX
				// is 128, only a differing scaleY triggers the call.
				if(this.scaleX * 219714337 == 128)
				{
					if (guard >= -1568447408)
					{
						throw new IllegalStateException();
					}
					else if(this.scaleY * 1388578141 != 128)
					{
						animated.scale(this.scaleX * 219714337, this.scaleY * 1388578141, this.scaleX * 219714337);
					}
				}
				else
				{
					animated.scale(this.scaleX * 219714337, this.scaleY * 1388578141, this.scaleX * 219714337);
				}

				if(this.rotation * -1443191599 != 0)
				{
					if (guard >= -1568447408)
					{
						throw new IllegalStateException();
					}
					else
					{
						if(this.rotation * -1443191599 == 90)
						{
							if (guard >= -1568447408)
							{
								throw new IllegalStateException();
							}
							animated.rotate90();
						}

						if(this.rotation * -1443191599 == 180)
						{
							if (guard >= -1568447408)
							{
								throw new IllegalStateException();
							}
							animated.rotate90();
							animated.rotate90();
						}

						if(270 == this.rotation * -1443191599)
						{
							if (guard >= -1568447408)
							{
								throw new IllegalStateException();
							}
							animated.rotate90();
							animated.rotate90();
							animated.rotate90();
						}
					}
				}

				return animated;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hs.ao(" + ')');
		}
	}

	/**
	 * Returns the cached model for this cacheId when present. Otherwise it loads the model, adds
	 * every recolour and retexture pair and builds it. Any RuntimeException is wrapped, and guard
	 * -1220799561 throws IllegalStateException.
	 */
	public final ModelData2 getBaseModel(int guard)
	{
		try
		{
			ModelData2 model = (ModelData2) modelCache.get(-752965949 * this.cacheId);
			if (model == null)
			{
				if (guard == -1220799561)
				{
					throw new IllegalStateException();
				}
				else
				{
					// A missing model file yields null and nothing is cached, so the next call
					// tries the load again.
					ModelBuilder builder = ModelBuilder.load(ArchiveRegistry.modelArchive, this.modelId * 1176734879, 0);
					if (builder == null)
					{
						return null;
					}
					else
					{
						if (this.recolorFrom != null)
						{
							if (guard == -1220799561)
							{
								throw new IllegalStateException();
							}

							for (int idx = 0; idx < this.recolorFrom.length; ++idx)
							{
								if (guard == -1220799561)
								{
									throw new IllegalStateException();
								}
								builder.addRecolor(this.recolorFrom[idx], this.recolorTo[idx]);
							}
						}

						if (null != this.retextureFrom)
						{
							if (guard == -1220799561)
							{
								throw new IllegalStateException();
							}
							for (int idx = 0; idx < this.retextureFrom.length; ++idx)
							{
								if (guard == -1220799561)
								{
									throw new IllegalStateException();
								}
								builder.addRetexture(this.retextureFrom[idx], this.retextureTo[idx]);
							}
						}

						// All recolours and retextures are added before building, because later
						// calls return the cached model without reapplying them.
						model = builder.build(64 + 777885749 * this.resizeX, 850 + 390783667 * this.resizeY, -30, -50, -30);
						modelCache.put(model, -752965949 * this.cacheId);
						return model;
					}
				}
			}
			else
			{
				return model;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hs.ac(" + ')');
		}
	}

	/**
	 * Initial values are in the same scaled form the readers multiply back out, for example
	 * through getSequence.
	 */
	SpotAnimationDefinition()
	{
		this.sequenceId = -681766957;
		this.animationId = this.sequenceId;
		this.scaleX = 542666880;
		this.scaleY = 1664842368;
		this.rotation = 0;
		this.resizeX = 0;
		this.resizeY = 0;
	}

	/**
	 * Empties both tables, so the next load re-reads definitions from the archive and rebuilds
	 * their models.
	 */
	public static void clearCaches()
	{
		definitionCache.clearAll();
		modelCache.clearAll();
	}

	public static void clearAllCaches()
	{
		definitionCache.clearAll();
		modelCache.clearAll();
	}

	/**
	 * Finds the first loc on the tile whose id and type match, then updates or creates its
	 * override: a recolour slot, a retexture slot and a colour variant, each only when its index
	 * or value is above -1. It then calls sendMessage for the tile.
	 */
	static void updateLocSettings(int plane, int x, int y, int packedId, int type, short recolor, int recolorIndex, short retexture, int retextureIndex, int colorVariant, byte mode)
	{
		try
		{
			// A tile with no loc list returns without calling sendMessage.
			NodeDequeImpl locs = ProjectionRenderer.scene.locLists[plane][x][y];
			if(locs != null)
			{
				// A mode of 1 or less also returns before any change or message.
				if (mode <= 1)
				{
					return;
				}

				for (LocNode loc = (LocNode) locs.peekFirst(); null != loc; loc = (LocNode) locs.advanceNext())
				{
					if (mode <= 1)
					{
						return;
					}

					// Only the low 15 bits of packedId are compared. For example, 36865 masks to
					// 4097, while the full 36865 is used to create a new override.
					if ((packedId & 32767) == loc.packedId * 1090320351)
					{
						if (mode <= 1)
						{
							return;
						}

						if (loc.locType * -298618439 == type)
						{
							if (mode <= 1)
							{
								return;
							}

							PlayerCompositionOverride composition = loc.getExtra(110822388);
							if (composition == null)
							{
								if (mode <= 1)
								{
									throw new IllegalStateException();
								}

								composition = new PlayerCompositionOverride(packedId);
							}

							// The recolour index must lie in 0 to length − 1 of recolorTo;
							// out-of-range indexes are skipped rather than thrown.
							if (composition.hasRecolorTo(-1801793465) && recolorIndex > -1)
							{
								if (mode <= 1)
								{
									throw new IllegalStateException();
								}

								if (recolorIndex < composition.recolorTo.length)
								{
									if (mode <= 1)
									{
										throw new IllegalStateException();
									}
									composition.recolorTo[recolorIndex] = recolor;
								}
							}

							if (composition.hasRetextureTo(-1614111119) && (retextureIndex > -1 && retextureIndex < composition.retextureTo.length))
							{
								if (mode <= 1)
								{
									throw new IllegalStateException();
								}

								composition.retextureTo[retextureIndex] = retexture;
							}

							// Setting a colour variant also sets textureRef to null.
							if (colorVariant > -1)
							{
								if (mode <= 1)
								{
									throw new IllegalStateException();
								}
								composition.colorVariant = colorVariant * -351376989;
								composition.textureRef = null;
							}

							// Stores the override back on the loc and stops at the first match, so
							// later locs with the same id and type are left unchanged.
							loc.setExtra(composition, 957031193);
							break;
						}
					}
				}

				// Runs after the loop whether or not a loc matched.
				ClanChannelDelta.sendMessage(plane, x, y, 1076636552);
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hs.kq(" + ')');
		}
	}

	@Override
	public int getSequence()
	{
		// Returns the sequence id multiplied out of its stored form; -1 means no animation, as the
		// model methods test.
		return sequenceId * -178987099;
	}

	/**
	 * This setter does not rebuild cached models; clear modelCache for a change to show, and keep
	 * recolorTo the same length.
	 */
	@Override
	public void setRecolorFrom(short[] recolorFrom)
	{
		this.recolorFrom = recolorFrom;
	}

	@Override
	public void setRecolorTo(short[] recolorTo)
	{
		this.recolorTo = recolorTo;
	}

	@Override
	public RSModel getModel(int frame)
	{
		// Passes a guard below buildModel's threshold, so the result is the transformed model or
		// null.
		return this.buildModel(frame, -1783715862);
	}

	static
	{
		// The definition cache holds 64 entries and the model cache 30, so built models are
		// evicted sooner than definitions.
		definitionCache = new EvictingHashTable(64);
		modelCache = new EvictingHashTable(30);
	}
}
