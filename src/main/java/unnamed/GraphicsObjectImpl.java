/*
 * Models a spot-animation graphic placed at a scene position, and also holds several unrelated
 * static helpers: an alignment list, an exponential scale, an age check and the NPC update packet
 * decoder. The constructor loads the spot-animation definition for the id and, when that
 * definition names an animation, its sequence. Without one the object starts finished. advance
 * steps the frame, either one tick at a time or by summed frame lengths, queues a map effect for
 * each frame it enters, and sets finished past the last frame. getChild then builds the model for
 * the current frame, or with frame -1 once finished. Both constructors post a
 * GraphicsObjectCreated event through the client callbacks.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import net.runelite.api.Animation;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGraphicsObject;
import net.runelite.rs.api.RSNPCComposition;
import net.runelite.rs.api.RSRuneLiteObject;
import net.runelite.rs.api.RSSequenceDefinition;

/**
 * Most int fields are stored multiplied by one constant and read back multiplied by another. Each
 * getter and setter pair below shows the constants, and any new read or write must use the same
 * pair.
 */
public class GraphicsObjectImpl extends Entity implements RSGraphicsObject
{
	/**
	 * Ticks spent in the current frame when the sequence uses frame lengths. getFrameCycle and
	 * getAnimationFrame both return it.
	 */
	int frameCycle;
	/**
	 * Spot-animation definition id, passed to PackedRecordBuffer.loadDefinition by the constructor
	 * and by every model builder.
	 */
	int id;
	int level;
	/**
	 * x and y are passed to PathFinder.queueMapEffect on each frame change, and getLocation turns
	 * them into a LocalPoint.
	 */
	int x;
	int y;
	int z;
	/**
	 * Once true, the advance methods return at once and the model builders ask for frame -1.
	 */
	boolean finished;
	int frame;
	static final int FIXED_VALUE = 17;
	/**
	 * Set to the delay plus the cycle passed to the constructor, so it marks the cycle the graphic
	 * is meant to start.
	 */
	int startCycle;
	static UserComparator10 sequence;
	static Archive sharedCache;
	static Archive soundEffectArchive;
	/**
	 * Stays null when the definition has no animation. The constructor then sets finished, so the
	 * advance methods never dereference it.
	 */
	UiStateHolder sequenceDefinition;

	/**
	 * Builds a new three-element array on each call, in the order Left, Centre, Right. The
	 * argument is not read.
	 */
	static HorizontalAlignment[] getFlagModes(int validation) {
		try {
			return new HorizontalAlignment[]{HorizontalAlignment.Left, HorizontalAlignment.Centre, HorizontalAlignment.Right};
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown wrapped with a tag string naming this method.
			throw ExceptionWrapper.wrap(e, "cr.ab(" + ')');
		}
	}

	/**
	 * The fixed value 812001498 is above -886650900, so none of the checks in copy$advance that
	 * throw IllegalStateException can fire. RuneLite-created objects also get their own advanceRL
	 * step after the normal advance.
	 */
	final void advance(int ticks, int validation) {
		this.copy$advance(ticks, 812001498);
		if (this instanceof net.runelite.api.RuneLiteObject) {
			((RSRuneLiteObject) this).advanceRL(ticks);
		}
	}

	@Override
	protected final ModelData2 getChild(int validation) {
		// RuneLite-created objects supply their own model. All others build one from the
		// spot-animation definition through copy$getModel.
		if (this instanceof net.runelite.api.RuneLiteObject) {
			return (ModelData2) ((RSRuneLiteObject) this).getModelRl();
		}
		// -1562991930 is below -1368820432, so the IllegalStateException checks in copy$getModel
		// do not fire.
		return this.copy$getModel(-1562991930);
	}

	static int isCtrl(int value, int validation) {
		try {
			// Returns 2 raised to value/256 + 7, truncated to int. For example, value 0 gives 128,
			// 256 gives 256, -256 gives 64 and 128 gives 181 (from 2^7.5 ≈ 181.02).
			return (int)Math.pow(2.0D, (double)((float)value / 256.0F + 7.0F));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cr.bi(" + ')');
		}
	}

	/**
	 * Builds the same model as copy$getModel, without the validation checks: the current frame
	 * while running, frame -1 once finished.
	 */
	protected final ModelData2 getChildC() {
		SpotAnimationDefinition definition = PackedRecordBuffer.loadDefinition(this.id * -1509051389, -1499519824);
		ModelData2 model;
		if (!this.finished) {
			model = definition.buildModel(this.frame * 1251605919, -1722116560);
		} else {
			model = definition.buildModel(-1, -1939771623);
		}

		// Both branches return the built model, so a null from buildModel passes straight to the
		// caller.
		if (model == null) {
			return null;
		} else {
			return model;
		}
	}

	/**
	 * Same model building as getChildC.
	 */
	protected final ModelData2 getChildA() {
		SpotAnimationDefinition definition = PackedRecordBuffer.loadDefinition(this.id * -1509051389, -318763149);
		ModelData2 model;
		if (!this.finished) {
			model = definition.buildModel(this.frame * 1251605919, -2101459866);
		} else {
			model = definition.buildModel(-1, -1924321891);
		}

		if (model == null) {
			return null;
		} else {
			return model;
		}
	}

	/**
	 * Same frame stepping as copy$advance, without the validation checks.
	 */
	final void advanceSequence(int ticks) {
		if (!this.finished) {
			this.frameCycle += 1053565129 * ticks;

			// Tick-frame sequences move the frame forward by the whole tick count at once. A
			// single map effect is then queued for the frame they land on, even when frames are
			// skipped.
			if (this.sequenceDefinition.usesTickFrames((short)-30974)) {
				this.frame += -1690968481 * ticks;

				// Reaching or passing getFrameCount ends the graphic, and no effect is queued for
				// that step.
				if (1251605919 * this.frame >= this.sequenceDefinition.getFrameCount(2054804409)) {
					this.finished = true;
				} else {
					PathFinder.queueMapEffect(this.sequenceDefinition, 1251605919 * this.frame, -1225837841 * this.x, 2079930249 * this.y, false, (byte)1);
				}
			} else {
				// The comparison is strict, so a frame is left only once its length has been
				// exceeded. With frameLengths {3, 4} and 8 ticks added from zero, the cycle goes 8
				// to 5 (frame 1), then 5 to 1 (frame 2). Frame 2 equals frameIds.length, so the
				// graphic is finished.
				while (35256697 * this.frameCycle > this.sequenceDefinition.frameLengths[1251605919 * this.frame]) {
					this.frameCycle -= 1053565129 * this.sequenceDefinition.frameLengths[1251605919 * this.frame];
					// Moves the frame on by one step in the stored form that setFrame writes.
					this.frame -= 1690968481;

					// The end is measured against frameIds.length here, not getFrameCount as in
					// the tick-frame branch.
					if (1251605919 * this.frame >= this.sequenceDefinition.frameIds.length) {
						this.finished = true;
						return;
					}

					PathFinder.queueMapEffect(this.sequenceDefinition, 1251605919 * this.frame, -1225837841 * this.x, 2079930249 * this.y, false, (byte)1);
				}
			}
		}

	}

	/**
	 * Same model building as getChildC.
	 */
	protected final ModelData2 getChildB() {
		SpotAnimationDefinition definition = PackedRecordBuffer.loadDefinition(this.id * -1509051389, -1411232878);
		ModelData2 model;
		if (!this.finished) {
			model = definition.buildModel(this.frame * 1251605919, -1735433667);
		} else {
			model = definition.buildModel(-1, -1858446937);
		}

		if (model == null) {
			return null;
		} else {
			return model;
		}
	}

	/**
	 * Identical logic to advanceSequence.
	 */
	final void advanceAnimation(int ticks) {
		if (!this.finished) {
			this.frameCycle += 1053565129 * ticks;

			if (this.sequenceDefinition.usesTickFrames((short)-20337)) {
				this.frame += -1690968481 * ticks;

				if (1251605919 * this.frame >= this.sequenceDefinition.getFrameCount(923375583)) {
					this.finished = true;
				} else {
					PathFinder.queueMapEffect(this.sequenceDefinition, 1251605919 * this.frame, -1225837841 * this.x, 2079930249 * this.y, false, (byte)1);
				}
			} else {
				while (35256697 * this.frameCycle > this.sequenceDefinition.frameLengths[1251605919 * this.frame]) {
					this.frameCycle -= 1053565129 * this.sequenceDefinition.frameLengths[1251605919 * this.frame];
					this.frame -= 1690968481;

					if (1251605919 * this.frame >= this.sequenceDefinition.frameIds.length) {
						this.finished = true;
						return;
					}

					PathFinder.queueMapEffect(this.sequenceDefinition, 1251605919 * this.frame, -1225837841 * this.x, 2079930249 * this.y, false, (byte)1);
				}
			}
		}

	}

	// True when the date lies before midnight of tomorrow's date thirteen years ago.
	static boolean isAtLeastThirteen(Date date, int validation) {
		try {
			Calendar cutoff = Calendar.getInstance();
			// The Calendar field numbers are YEAR (1), DAY_OF_MONTH (5), HOUR_OF_DAY (11), MINUTE
			// (12), SECOND (13) and MILLISECOND (14).
			cutoff.set(1, cutoff.get(1) - 13);
			// Calendar is lenient by default, so on the last day of a month the extra day rolls
			// into the next month instead of failing.
			cutoff.set(5, cutoff.get(5) + 1);
			cutoff.set(11, 0);
			cutoff.set(12, 0);
			cutoff.set(13, 0);
			cutoff.set(14, 0);
			// A date exactly thirteen years back on today's day falls before the cutoff, so it
			// counts as old enough.
			return date.before(cutoff.getTime());
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cr.al(" + ')');
		}
	}

	// Reads NPC movement from the bit-packed section, then the per-NPC update blocks.
	static final void readNpcUpdates(ClientPlayer protocolBuffer, boolean largeView, PacketBuffer buffer, int validation) {
		// Works in phases: kept NPCs from the bit section, then newly added NPCs, then
		// byte-aligned update blocks, then removals, then consistency checks. Any RuntimeException
		// is wrapped with a tag.
		try {
			// Both lists are rebuilt from scratch for each packet.
			client.removedNpcCount = 0;
			client.updatedNpcCount = 0;
			buffer.beginBitAccess((byte)23);
			// The 8-bit count of NPCs from the previous list that the server still reports on.
			int localCount = buffer.readBits(8, -2145927225);

			// Previous entries past the reported count are queued for removal. Each `(count += k)
			// * m - 1` index form appends one entry to a list.
			if (localCount < protocolBuffer.npcCount * 1031812205) {
				if (validation == 1994639604) {
					return;
				}
				for (int index = localCount; index < protocolBuffer.npcCount * 1031812205; ++index) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					client.removedNpcIndices[(client.removedNpcCount -= 1134345955) * -1474852555 - 1] = protocolBuffer.npcIndices[index];
				}
			}

			// The server may not report on more NPCs than the client tracked, so a larger count
			// aborts parsing.
			if (localCount > protocolBuffer.npcCount * 1031812205) {
				if (validation == 1994639604) {
					return;
				}
				throw new RuntimeException("");
			}

			// The list is rebuilt in place. Each read position writes at most once, and the write
			// position never passes it, so entries not yet read are never overwritten.
			protocolBuffer.npcCount = 0;

			for (int index = 0; index < localCount; ++index) {
				if (validation == 1994639604) {
					return;
				}
				int npcIndex = protocolBuffer.npcIndices[index];
				Renderable npc = protocolBuffer.npcs[npcIndex];
				// A 0 bit means no change: the NPC is kept and stamped with this cycle.
				if (buffer.readBits(1, -2145608431) == 0) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					protocolBuffer.npcIndices[(protocolBuffer.npcCount += 1440478565) * 1031812205 - 1] = npcIndex;
					npc.lastUpdateCycle = client.cycle * 1127362819;
				} else {
					// Type 0 keeps the NPC and flags it for an update block. Type 1 takes one
					// 3-bit direction step. Type 2 takes either two steps or a single half step.
					// Types 1 and 2 then read a flag bit that decides the update block. Type 3 is
					// not re-added and is queued for removal.
					int movementType = buffer.readBits(2, -2131646726);
					if (movementType == 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						protocolBuffer.npcIndices[(protocolBuffer.npcCount += 1440478565) * 1031812205 - 1] = npcIndex;
						npc.lastUpdateCycle = 1127362819 * client.cycle;
						client.updatedNpcIndices[(client.updatedNpcCount += 1672562339) * -978281205 - 1] = npcIndex;
					} else if (movementType == 1) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						protocolBuffer.npcIndices[(protocolBuffer.npcCount += 1440478565) * 1031812205 - 1] = npcIndex;
						npc.lastUpdateCycle = 1127362819 * client.cycle;
						npc.moveInDirection(buffer.readBits(3, -2125077285), PackedValue.ONE, 448368548);
						// In type 1 the update flag bit comes after the direction bits, so this
						// order must match the stream.
						if (buffer.readBits(1, -2146450960) == 1) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							client.updatedNpcIndices[(client.updatedNpcCount += 1672562339) * -978281205 - 1] = npcIndex;
						}
					} else if (2 == movementType) {
						if (validation == 1994639604) {
							return;
						}
						protocolBuffer.npcIndices[(protocolBuffer.npcCount += 1440478565) * 1031812205 - 1] = npcIndex;
						npc.lastUpdateCycle = client.cycle * 1127362819;
						// A 1 bit means two direction fields are read, each moved with
						// PackedValue.TWO. A 0 bit means one field moved with PackedValue.HALF.
						if (buffer.readBits(1, -2146364658) == 1) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							npc.moveInDirection(buffer.readBits(3, -2122863191), PackedValue.TWO, -1465407935);
							npc.moveInDirection(buffer.readBits(3, -2125850337), PackedValue.TWO, -94802015);
						} else {
							npc.moveInDirection(buffer.readBits(3, -2118128159), PackedValue.HALF, 812104191);
						}

						if (buffer.readBits(1, -2130885742) == 1) {
							if (validation == 1994639604) {
								return;
							}
							client.updatedNpcIndices[(client.updatedNpcCount += 1672562339) * -978281205 - 1] = npcIndex;
						}
					} else if (movementType == 3) {
						if (validation == 1994639604) {
							return;
						}
						client.removedNpcIndices[(client.removedNpcCount -= 1134345955) * -1474852555 - 1] = npcIndex;
					}
				}
			}

			// Adds NPCs that are new to the list until the sentinel index appears or too few bits
			// remain for another entry.
			while (true) {
				int indexBits = 16;
				int maxIndex = 1 << indexBits;
				// 28 bits (16 for the index plus 12) is the smallest amount treated as room for
				// another NPC.
				if (buffer.bitsRemaining(client.serverConnection.packetSize * 1214919447, -665032512) < indexBits + 12) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					break;
				}

				int npcIndex = buffer.readBits(indexBits, -2117241612);
				// An index of 65535 (maxIndex - 1) ends the new-NPC section.
				if (npcIndex != maxIndex - 1) {
					int plane = 1114271039 * SceneState.plane;
					int created = 0;
					// A slot with no NPC gets a new one and the cache is told. The created flag
					// later decides whether the orientation is applied.
					if (protocolBuffer.npcs[npcIndex] == null) {
						protocolBuffer.npcs[npcIndex] = new Renderable();
						protocolBuffer.cachedNPCsChanged(npcIndex);
						created = 1;
					}

					Renderable npc = protocolBuffer.npcs[npcIndex];
					npc.plane = 1190182971 * plane;
					protocolBuffer.npcIndices[(protocolBuffer.npcCount += 1440478565) * 1031812205 - 1] = npcIndex;
					npc.lastUpdateCycle = client.cycle * 1127362819;
					int deltaX;
					// Deltas are signed: 8 bits in a large view and 6 bits otherwise. For example,
					// 200 becomes -56 in 8 bits, and 40 becomes -24 in 6 bits.
					if (largeView) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						deltaX = buffer.readBits(8, -2147088315);
						if (deltaX > 127) {
							if (validation == 1994639604) {
								return;
							}
							deltaX -= 256;
						}
					} else {
						deltaX = buffer.readBits(6, -2141912757);
						if (deltaX > 31) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							deltaX -= 64;
						}
					}

					// The teleport bit sits between the X and Y deltas in the stream, so reading
					// it later would shift every following field.
					int teleportFlag = buffer.readBits(1, -2126193671);
					int deltaY;
					if (largeView) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						deltaY = buffer.readBits(8, -2142584457);
						if (deltaY > 127) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							deltaY -= 256;
						}
					} else {
						deltaY = buffer.readBits(6, -2120389195);
						if (deltaY > 31) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							deltaY -= 64;
						}
					}

					// The 14-bit field selects the definition, which the NPC is told about before
					// the field is assigned.
					ObjectDefinition definition = DefinitionLookup.getDefinition(buffer.readBits(14, -2121825928), -1853388102);
					npc.onDefinitionChanged((RSNPCComposition) definition);
					npc.definition = definition;
					int extraData;
					// When this bit is set, a further 32 bits are read and discarded, keeping the
					// stream aligned.
					if (buffer.readBits(1, -2144375805) == 1) {
						if (validation == 1994639604) {
							return;
						}
						extraData = 1;
					} else {
						extraData = 0;
					}
					if (extraData != 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						buffer.readBits(32, -2141219030);
					}

					if (buffer.readBits(1, -2116930439) == 1) {
						if (validation == 1994639604) {
							return;
						}
						client.updatedNpcIndices[(client.updatedNpcCount += 1672562339) * -978281205 - 1] = npcIndex;
					}

					// The 3-bit value indexes orientationTable. Only a newly created NPC takes it
					// as both its current and target orientation.
					int orientation = client.orientationTable[buffer.readBits(3, -2145241147)];
					if (created != 0) {
						npc.orientation = (npc.targetOrientation = orientation * 637913249) * 1258476803;
					}

					NpcSetup.applyDefinition(npc, -1886936515);
					// applyDefinition runs first, so a definition with turn speed zero leaves the
					// target orientation at 0.
					if (npc.turnSpeed * 1990161443 == 0) {
						if (validation == 1994639604) {
							return;
						}
						npc.targetOrientation = 0;
					}

					// Positions are the deltas added to the base values held in
					// ClientConstants.counter and RestQueryTask.requestCounter.
					int targetX = deltaX + -270031907 * ClientConstants.counter;
					int targetY = RestQueryTask.requestCounter * -1094704919 + deltaY;
					boolean teleported;
					if (teleportFlag == 1) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						teleported = true;
					} else {
						teleported = false;
					}
					npc.setPosition(targetX, targetY, teleported, (byte)-30);
					continue;
				}

				if (validation == 1994639604) {
					return;
				}
				break;
			}

			// Later reads are byte-aligned. Update blocks come in the order of updatedNpcIndices,
			// which is the order NPCs were flagged above.
			buffer.endBitAccess(-2050866956);

			for (int index = 0; index < -978281205 * client.updatedNpcCount; ++index) {
				int npcIndex = client.updatedNpcIndices[index];
				Renderable npc = protocolBuffer.npcs[npcIndex];
				// Mask bit 2 adds a second byte as bits 8–15, and bit 256 of that adds a third as
				// bits 16–23. For example, bytes 2, 1 and 4 give 2 + 256 + 262144 = 262402.
				int mask = buffer.readUnsignedByte(-1715336381);
				if (0 != (mask & 2)) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					mask += buffer.readUnsignedByte(-1985065618) << 8;
				}

				if ((mask & 256) != 0) {
					mask += buffer.readUnsignedByte(-1827523869) << 16;
				}

				// Blocks are read in the fixed order below, not in bit order, and this order must
				// match the stream. Block 8 reads two shorts and discards them.
				if (0 != (mask & 8)) {
					buffer.readUnsignedShort(-239554798);
					buffer.readUnsignedShortLittleEndian(-627831312);
				}

				// A zero slot mask clears all overlays. Otherwise each of the 8 slots whose bit is
				// set reads an id and a color, and the other slots get -1.
				if ((mask & 262144) != 0) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					int overlayMask = buffer.readUnsignedByteAdd(-1015390048);
					if (0 == overlayMask) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						npc.clearOverlays(344487603);
					} else {
						int[] overlayIds = new int[8];
						short[] overlayColors = new short[8];

						for (int slot = 0; slot < 8; ++slot) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							if (0 != (overlayMask & 1 << slot)) {
								overlayIds[slot] = buffer.readUnsignedShortSubtract((byte)0);
								overlayColors[slot] = (short)buffer.readSignedShort((byte)32);
							} else {
								overlayIds[slot] = -1;
								overlayColors[slot] = -1;
							}
						}

						npc.setOverlays(overlayIds, overlayColors, -1744717501);
					}
				}

				// This comes before the override blocks, so a definition changed in the same
				// update sets their recolor and retexture counts.
				if (0 != (mask & 128)) {
					if (validation == 1994639604) {
						return;
					}
					ObjectDefinition definition = DefinitionLookup.getDefinition(buffer.readUnsignedShortReversed(-1541663945), -2001937751);
					npc.onDefinitionChanged((RSNPCComposition) definition);
					npc.definition = definition;
					NpcSetup.applyDefinition(npc, -1812973973);
				}

				if (0 != (mask & 16)) {
					int linkedIndex = buffer.readUnsignedShortReversed(-1119086322);
					int linkedValue = buffer.readUnsignedShortAdd(2053224048);
					boolean linkedFlag;
					if (buffer.readUnsignedByteAdd(-1094313877) == 1) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						linkedFlag = true;
					} else {
						linkedFlag = false;
					}
					npc.linkedFlag = linkedFlag;
					npc.linkedIndex = -1486851835 * linkedIndex;
					npc.linkedValue = linkedValue * -1058531285;
				}

				// The target is a 24-bit value made of a 16-bit short plus a byte shifted into
				// bits 16–23. interactingChanged is fired after each write.
				if ((mask & 32) != 0) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					npc.targetIndex = buffer.readUnsignedShort(320056654) * 426442443;
					((ActorHooks)npc).interactingChanged(-1);
					npc.targetIndex += (buffer.readUnsignedByteAdd(-1501003530) << 16) * 426442443;
					((ActorHooks)npc).interactingChanged(-1);
					if (npc.targetIndex * -1245972765 == 16777215) {
						if (validation == 1994639604) {
							return;
						}
						npc.targetIndex = -426442443;
						((ActorHooks)npc).interactingChanged(-1);
					}
				}

				if ((mask & 2048) != 0) {
					npc.statusValue = buffer.readUnsignedShortLittleEndian(-504931584) * 1742181451;
				}

				if (0 != (mask & 8192)) {
					npc.setNameOverride(buffer.readString((short)18103), (short)-26316);
				}

				// Reads four signed byte offsets plus start and end cycles relative to now. The
				// offsets then become absolute by adding the NPC's first path point, and queued
				// steps are cleared.
				if ((mask & 16384) != 0) {
					if (validation == 1994639604) {
						return;
					}
					npc.startX = buffer.readByteAdd((byte)-27) * -88569769;
					npc.startY = buffer.readByteNegate(1723079258) * 1908560271;
					npc.endX = buffer.readByteSubtract(935572) * -38596339;
					npc.endY = buffer.readByteAdd((byte)28) * -1496034525;
					npc.moveStartCycle = (buffer.readUnsignedShortAdd(2053224048) + client.cycle * -2073252979) * -348407903;
					((ActorHooks)npc).spotAnimationChanged(-1);
					npc.moveEndCycle = (buffer.readUnsignedShortAddLittleEndian(-182704671) + -2073252979 * client.cycle) * 1677497091;
					npc.forceMoveDirection = buffer.readUnsignedShort(1245815171) * -1657935317;
					npc.pathLength = 1283348631;
					npc.queuedSequenceSteps = 0;
					npc.startX += -88569769 * npc.pathX[0];
					npc.startY += npc.pathY[0] * 1908560271;
					npc.endX += npc.pathX[0] * -38596339;
					npc.endY += npc.pathY[0] * -1496034525;
				}

				// Bit 1 clears the overrides. Otherwise bit 2 reads a model list with 65535 mapped
				// to -1, and bits 4 and 8 read one value per recolor or retexture target of the
				// definition (zero when there are none). Bit 16 reads a flag byte.
				if ((mask & 4096) != 0) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					int overrideFlags = buffer.readUnsignedByteNegate(-1202405973);
					if ((overrideFlags & 1) == 1) {
						npc.clearOverrides(-1716271904);
					} else {
						int[] models = null;
						if (2 == (overrideFlags & 2)) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							int modelCount = buffer.readUnsignedByte(-1721858078);
							models = new int[modelCount];

							for (int slot = 0; slot < modelCount; ++slot) {
								if (validation == 1994639604) {
									return;
								}
								int modelId = buffer.readUnsignedShortAddLittleEndian(-551454733);
								if (modelId == 65535) {
									if (validation == 1994639604) {
										throw new IllegalStateException();
									}
									modelId = -1;
								}
								models[slot] = modelId;
							}
						}

						short[] recolors = null;
						if (4 == (overrideFlags & 4)) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							int count = 0;
							if (null != npc.definition.recolorTargets) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								count = npc.definition.recolorTargets.length;
							}

							recolors = new short[count];

							for (int slot = 0; slot < count; ++slot) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								recolors[slot] = (short)buffer.readUnsignedShortAddLittleEndian(43297667);
							}
						}

						short[] retextures = null;
						if (8 == (overrideFlags & 8)) {
							int count = 0;
							if (npc.definition.retextureTargets != null) {
								count = npc.definition.retextureTargets.length;
							}

							retextures = new short[count];

							for (int slot = 0; slot < count; ++slot) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								retextures[slot] = (short)buffer.readUnsignedShortAdd(2053224048);
							}
						}

						boolean overrideFlag = false;
						if (0 != (overrideFlags & 16)) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							if (buffer.readUnsignedByteAdd(-929522660) == 1) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								overrideFlag = true;
							} else {
								overrideFlag = false;
							}
						}

						// Each new override set gets the next value of Renderable.overrideCounter
						// as its id.
						long overrideId = (Renderable.overrideCounter += 466519905) * 1010195617 - 1;
						npc.setOverrides(new NpcOverrideData(overrideId, models, recolors, retextures, overrideFlag), (byte)76);
					}
				}

				// The layout matches the 4096 block, but it uses different read variants and its
				// own counter, and it sets the secondary overrides.
				if ((mask & 512) != 0) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					int overrideFlags = buffer.readUnsignedByteSubtract(2133494281);
					if ((overrideFlags & 1) == 1) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						npc.clearSecondaryOverrides(1054709288);
					} else {
						int[] models = null;
						if (2 == (overrideFlags & 2)) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							int modelCount = buffer.readUnsignedByte(-1956378502);
							models = new int[modelCount];

							for (int slot = 0; slot < modelCount; ++slot) {
								if (validation == 1994639604) {
									return;
								}
								int modelId = buffer.readUnsignedShortAdd(2053224048);
								if (65535 == modelId) {
									if (validation == 1994639604) {
										return;
									}
									modelId = -1;
								}
								models[slot] = modelId;
							}
						}

						short[] recolors = null;
						if ((overrideFlags & 4) == 4) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							int count = 0;
							if (npc.definition.recolorTargets != null) {
								count = npc.definition.recolorTargets.length;
							}

							recolors = new short[count];

							for (int slot = 0; slot < count; ++slot) {
								if (validation == 1994639604) {
									return;
								}
								recolors[slot] = (short)buffer.readUnsignedShortAdd(2053224048);
							}
						}

						short[] retextures = null;
						if (8 == (overrideFlags & 8)) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							int count = 0;
							if (npc.definition.retextureTargets != null) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								count = npc.definition.retextureTargets.length;
							}

							retextures = new short[count];

							for (int slot = 0; slot < count; ++slot) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								retextures[slot] = (short)buffer.readUnsignedShort(-462855168);
							}
						}

						boolean overrideFlag = false;
						if (0 != (overrideFlags & 16)) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							if (buffer.readUnsignedByteAdd(-1768425862) == 1) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								overrideFlag = true;
							} else {
								overrideFlag = false;
							}
						}

						long overrideId = (Renderable.secondaryOverrideCounter -= 256076907) * -112713795 - 1;
						npc.setSecondaryOverrides(new NpcOverrideData(overrideId, models, recolors, retextures, overrideFlag), 1372460941);
					}
				}

				// Start and end cycles are read relative to the current cycle, followed by signed
				// hue, saturation and lightness and an unsigned strength.
				if ((mask & 1024) != 0) {
					npc.effectStartCycle = (client.cycle * -2073252979 + buffer.readUnsignedShortAddLittleEndian(-778737962)) * 722168301;
					npc.effectEndCycle = (client.cycle * -2073252979 + buffer.readUnsignedShort(-822071106)) * -1739840681;
					npc.effectHue = buffer.readByteSubtract(-138277792);
					npc.effectSaturation = buffer.readByteAdd((byte)-9);
					npc.effectLightness = buffer.readByteAdd((byte)-34);
					npc.effectStrength = (byte)buffer.readUnsignedByteAdd(-1074164039);
				}

				// Each entry is a slot byte, an id and a packed int split into its high and low 16
				// bits. For example, 0x00050064 gives 5 and 100. The high half uses an arithmetic
				// shift, so a set top bit makes it negative.
				if (0 != (mask & 65536)) {
					int graphicCount = buffer.readUnsignedByteAdd(-2083715112);

					for (int slot = 0; slot < graphicCount; ++slot) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						int graphicSlot = buffer.readUnsignedByteAdd(-1206456413);
						int graphicId = buffer.readUnsignedShortReversed(1103813033);
						int packed = buffer.readIntReversed(425217253);
						npc.addGraphic(graphicSlot, graphicId, packed >> 16, packed & 65535, -1170682826);
					}
				}

				// New overhead text also resets the overhead timer to a fixed stored value.
				if (0 != (mask & 64)) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					npc.overheadText = buffer.readString((short)18110);
					((ActorHooks)npc).overheadTextChanged(-1);
					npc.overheadTimer = 1291656044;
				}

				if ((mask & 32768) != 0) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					npc.setHeadIcon(buffer.readUnsignedByteAdd(-1132463146), 616401275);
				}

				// 65535 means no animation. The breaks out of this label skip the reset at the end
				// of the block.
				animationUpdate: {
					if ((mask & 1) != 0) {
						int animationId = buffer.readUnsignedShort(1393578938);
						if (65535 == animationId) {
							animationId = -1;
						}

						int delay = buffer.readUnsignedByte(-1939762295);
						// Repeating the playing animation restarts it under restart mode 1, resets
						// only the loop count under mode 2, and otherwise changes nothing.
						// Repeating -1 falls through and is set again.
						if (animationId == 1400873349 * npc.animation) {
							if (validation == 1994639604) {
								return;
							}
							if (-1 != animationId) {
								if (validation == 1994639604) {
									return;
								}
								int restartMode = AnimationLoader.loadSequence(animationId, -1651520514).restartMode * -1554960293;
								if (restartMode == 1) {
									if (validation == 1994639604) {
										throw new IllegalStateException();
									}
									npc.animationFrame = 0;
									npc.animationFrameCycle = 0;
									npc.animationDelay = -1245977499 * delay;
									npc.animationLoopCount = 0;
								}
								if (restartMode == 2) {
									npc.animationLoopCount = 0;
								}
								break animationUpdate;
							}
						}

						if (-1 != animationId) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							if (1400873349 * npc.animation != -1) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								// A new animation with lower priority than the one playing is
								// ignored.
								if (AnimationLoader.loadSequence(animationId, -1651520514).priority * -648215969
										< AnimationLoader.loadSequence(1400873349 * npc.animation, -1651520514).priority * -648215969) {
									break animationUpdate;
								}
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
							}
						}

						// Replacing the animation resets frame, cycle, delay and loop count, and
						// ties queued steps to the current path length.
						npc.animation = -609145011 * animationId;
						((ActorHooks)npc).animationChanged(-1);
						npc.animationFrame = 0;
						npc.animationFrameCycle = 0;
						npc.animationDelay = -1245977499 * delay;
						npc.animationLoopCount = 0;
						npc.queuedSequenceSteps = npc.pathLength * -1033576261;
					}
				}

				// Each of the 15 flag bits, from 1 to 16384, takes the matching animation id from
				// the stream when set and from the definition otherwise. The ids are assigned in
				// this fixed order.
				if (0 != (mask & 131072)) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					int poseFlags = buffer.readUnsignedShortLittleEndian(-2019489688);
					int idle;
					if (0 != (poseFlags & 1)) {
						if (validation == 1994639604) {
							return;
						}
						idle = buffer.readUnsignedShortAdd(2053224048);
					} else {
						idle = npc.definition.idleAnimation * 854945681;
					}
					npc.idleAnimation = idle * 2028192191;
					npc.turnLeftAnimation = ((poseFlags & 2) != 0 ? buffer.readUnsignedShortAddLittleEndian(-1794666865) : npc.definition.turnLeftAnimation * -1139649681) * -1184485087;
					int turnRight;
					if ((poseFlags & 4) != 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						turnRight = buffer.readUnsignedShortAddLittleEndian(-818821265);
					} else {
						turnRight = npc.definition.turnRightAnimation * -1311512733;
					}
					npc.walkSequence = turnRight * 1835360875;
					npc.walkBackSequence = (0 != (poseFlags & 8) ? buffer.readUnsignedShort(1052364628) : npc.definition.walkAnimation * 219841045) * 1073131251;
					int walkBack;
					if ((poseFlags & 16) != 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						walkBack = buffer.readUnsignedShortAdd(2053224048);
					} else {
						walkBack = -727609081 * npc.definition.walkBackAnimation;
					}
					npc.walkLeftSequence = walkBack * 171332651;
					int walkLeft;
					if ((poseFlags & 32) != 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						walkLeft = buffer.readUnsignedShort(713084565);
					} else {
						walkLeft = npc.definition.walkLeftAnimation * -1518239291;
					}
					npc.walkRightSequence = walkLeft * 592648397;
					int walkRight;
					if ((poseFlags & 64) != 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						walkRight = buffer.readUnsignedShortAdd(2053224048);
					} else {
						walkRight = -1659198939 * npc.definition.walkRightAnimation;
					}
					npc.runSequence = walkRight * -477890017;
					int run;
					if ((poseFlags & 128) != 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						run = buffer.readUnsignedShortAdd(2053224048);
					} else {
						run = npc.definition.runAnimation * -1722709863;
					}
					npc.runBackSequence = run * -106052083;
					int runBack;
					if ((poseFlags & 256) != 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						runBack = buffer.readUnsignedShort(-748265776);
					} else {
						runBack = npc.definition.runBackAnimation * -1845517273;
					}
					npc.runLeftSequence = runBack * -1647353753;
					int runLeft;
					if (0 != (poseFlags & 512)) {
						if (validation == 1994639604) {
							return;
						}
						runLeft = buffer.readUnsignedShortAddLittleEndian(938332989);
					} else {
						runLeft = 785250831 * npc.definition.runLeftAnimation;
					}
					npc.runRightSequence = runLeft * 1174107775;
					int runRight;
					if (0 != (poseFlags & 1024)) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						runRight = buffer.readUnsignedShortAdd(2053224048);
					} else {
						runRight = npc.definition.runRightAnimation * 853298921;
					}
					npc.crawlSequence = runRight * -687693301;
					int crawl;
					if ((poseFlags & 2048) != 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						crawl = buffer.readUnsignedShortAddLittleEndian(-1643198608);
					} else {
						crawl = 34376483 * npc.definition.crawlAnimation;
					}
					npc.crawlBackSequence = crawl * 1832191199;
					int crawlBack;
					if (0 != (poseFlags & 4096)) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						crawlBack = buffer.readUnsignedShort(1589242963);
					} else {
						crawlBack = -196142553 * npc.definition.crawlBackAnimation;
					}
					npc.crawlLeftSequence = crawlBack * 282872089;
					npc.crawlRightSequence = ((poseFlags & 8192) != 0 ? buffer.readUnsignedShort(834403508) : -793797429 * npc.definition.crawlLeftAnimation) * 1805860253;
					npc.idleSequence = (0 != (poseFlags & 16384) ? buffer.readUnsignedShortReversed(61378411) : npc.definition.crawlRightAnimation * -225422369) * 92036639;
				}

				// Hitsplats are read first, then health bars. Each list begins with a count byte.
				if (0 != (mask & 4)) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					int hitsplatCount = buffer.readUnsignedByteNegate(-1641049098);
					if (hitsplatCount > 0) {
						if (validation == 1994639604) {
							throw new IllegalStateException();
						}
						for (int slot = 0; slot < hitsplatCount; ++slot) {
							if (validation == 1994639604) {
								throw new IllegalStateException();
							}
							int secondType = -1;
							int damage = -1;
							int secondDamage = -1;
							int type = buffer.readShortSmart(2107844748);
							// Type 32767 introduces a pair of type/damage values, and 32766 means
							// no type and no damage. Any other value is a single type followed by
							// its damage. The delay is read after every form.
							if (32767 == type) {
								if (validation == 1994639604) {
									throw new IllegalStateException();
								}
								type = buffer.readShortSmart(2126440439);
								damage = buffer.readShortSmart(2120170952);
								secondType = buffer.readShortSmart(2145749725);
								secondDamage = buffer.readShortSmart(2116918229);
							} else if (type != 32766) {
								if (validation == 1994639604) {
									return;
								}
								damage = buffer.readShortSmart(2126546949);
							} else {
								type = -1;
							}

							int delay = buffer.readShortSmart(2100850209);
							npc.addHitsplat(type, damage, secondType, secondDamage, client.cycle * -2073252979, delay, -687771977);
						}
					}

					int healthBarCount = buffer.readUnsignedByteNegate(-1480063375);
					if (healthBarCount > 0) {
						if (validation == 1994639604) {
							return;
						}
						for (int slot = 0; slot < healthBarCount; ++slot) {
							int barType = buffer.readShortSmart(2094043018);
							int duration = buffer.readShortSmart(2131414745);
							// A duration of 32767 removes the bar of that type. Otherwise an end
							// value is read only when the duration is positive, and it stays the
							// start value when not.
							if (32767 != duration) {
								int delay = buffer.readShortSmart(2120342745);
								int startValue = buffer.readUnsignedByteAdd(-1375135183);
								int endValue;
								if (duration > 0) {
									if (validation == 1994639604) {
										throw new IllegalStateException();
									}
									endValue = buffer.readUnsignedByte(-2004937053);
								} else {
									endValue = startValue;
								}

								npc.addHealthBar(barType, client.cycle * -2073252979, duration, delay, startValue, endValue, 2097504196);
							} else {
								npc.removeHealthBar(barType, -1867246206);
							}
						}
					}
				}
			}

			// A queued NPC is dropped only if it was not stamped this cycle, so one re-added later
			// in the same packet is kept.
			for (int index = 0; index < -1474852555 * client.removedNpcCount; ++index) {
				if (validation == 1994639604) {
					throw new IllegalStateException();
				}
				int npcIndex = client.removedNpcIndices[index];
				if (-2073252979 * client.cycle != -1400511441 * protocolBuffer.npcs[npcIndex].lastUpdateCycle) {
					if (validation == 1994639604) {
						throw new IllegalStateException();
					}
					Renderable npc = protocolBuffer.npcs[npcIndex];
					protocolBuffer.npcs[npcIndex].onDefinitionChanged((RSNPCComposition) null);
					npc.definition = null;
					protocolBuffer.npcs[npcIndex] = null;
					protocolBuffer.cachedNPCsChanged(npcIndex);
				}
			}

			// The whole packet must be consumed. Any leftover or overrun throws with the offset
			// and the packet size.
			if (-1189653721 * buffer.offset != 1214919447 * client.serverConnection.packetSize) {
				if (validation == 1994639604) {
					return;
				}
				throw new RuntimeException(-1189653721 * buffer.offset + TextConstants.separator + client.serverConnection.packetSize * 1214919447);
			}

			// Every index left in the rebuilt list must point at a live NPC.
			for (int index = 0; index < 1031812205 * protocolBuffer.npcCount; ++index) {
				if (protocolBuffer.npcs[protocolBuffer.npcIndices[index]] == null) {
					throw new RuntimeException(index + TextConstants.separator + 1031812205 * protocolBuffer.npcCount);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cr.lo(" + ')');
		}
	}

	/**
	 * The third argument becomes x. The delay and the cycle are summed into startCycle.
	 */
	GraphicsObjectImpl(int id, int level, int animationFrame, int Y, int Z, int spotAnimDelay, int myCycle) {
		this.frame = 0;
		this.frameCycle = 0;
		this.finished = false;
		this.id = -1737124181 * id;
		this.level = level * 2037286973;
		this.x = 414465039 * animationFrame;
		this.y = Y * 1312452281;
		this.z = Z * 1287373709;
		this.startCycle = (spotAnimDelay + myCycle) * 306484777;
		int sequenceId = PackedRecordBuffer.loadDefinition(this.id * -1509051389, -734000087).animationId * -178987099;
		// A definition with no animation (-1) leaves no sequence and finishes the graphic at once.
		if (sequenceId != -1) {
			this.finished = false;
			this.sequenceDefinition = AnimationLoader.loadSequence(sequenceId, -1651520514);
		} else {
			this.finished = true;
		}

		// The event is posted last, so subscribers see a fully set object.
		this.rl$$init();
	}

	/**
	 * Fields keep their defaults here: finished is false and there is no sequence. A sequence must
	 * therefore be set, or finished set, before advance is called.
	 */
	public GraphicsObjectImpl() {
		this.rl$$init();
	}

	public final void copy$advance(int ticks, int validation) {
		try {
			// Both branches return. The comparison with validation has no effect here.
			if (this.finished) {
				if (validation <= -886650900) {
					return;
				}
				return;
			}

			// Same two-mode stepping as advanceSequence. A validation value at or below -886650900
			// makes the checks below throw.
			this.frameCycle += 1053565129 * ticks;
			if (this.sequenceDefinition.usesTickFrames((short)2442)) {
				this.frame += -1690968481 * ticks;
				if (this.frame * 1251605919 >= this.sequenceDefinition.getFrameCount(772956604)) {
					if (validation <= -886650900) {
						throw new IllegalStateException();
					}
					this.finished = true;
				} else {
					PathFinder.queueMapEffect(this.sequenceDefinition, 1251605919 * this.frame, -1225837841 * this.x, this.y * 2079930249, false, (byte)1);
				}
			} else {
				if (validation <= -886650900) {
					throw new IllegalStateException();
				}
				while (this.frameCycle * 35256697 > this.sequenceDefinition.frameLengths[1251605919 * this.frame]) {
					if (validation <= -886650900) {
						throw new IllegalStateException();
					}
					this.frameCycle -= this.sequenceDefinition.frameLengths[this.frame * 1251605919] * 1053565129;
					this.frame -= 1690968481;
					if (this.frame * 1251605919 >= this.sequenceDefinition.frameIds.length) {
						if (validation <= -886650900) {
							throw new IllegalStateException();
						}
						this.finished = true;
						return;
					}

					PathFinder.queueMapEffect(this.sequenceDefinition, this.frame * 1251605919, -1225837841 * this.x, 2079930249 * this.y, false, (byte)1);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cr.ab(" + ')');
		}
	}

	public final ModelData2 copy$getModel(int validation) {
		try {
			SpotAnimationDefinition definition = PackedRecordBuffer.loadDefinition(this.id * -1509051389, -1800956061);
			ModelData2 model;
			if (!this.finished) {
				// Callers must pass a validation value below -1368820432, or building a model for
				// a running graphic throws.
				if (validation >= -1368820432) {
					throw new IllegalStateException();
				}
				model = definition.buildModel(this.frame * 1251605919, -1783715862);
			} else {
				model = definition.buildModel(-1, -1638664116);
			}

			if (model == null) {
				if (validation >= -1368820432) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				return model;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cr.af(" + ')');
		}
	}

	private void rl$$init() {
		// Callbacks are reached through the client instance held statically in NpcOverrideData.
		GraphicsObjectCreated created = new GraphicsObjectCreated(this);
		((RSClient)NpcOverrideData.clientInstance).getCallbacks().post(created);
	}

	/**
	 * Built from the decoded x and y. Level and z are not included.
	 */
	public LocalPoint getLocation() {
		return new LocalPoint(this.getX(), this.getY());
	}

	@Override
	public int getId() {
		return -1509051389 * this.id;
	}

	public void setId(int id) {
		this.id = id * -1737124181;
	}

	public int getStartCycle() {
		return this.startCycle * 1825662489;
	}

	public int getLevel() {
		return this.level * -541831403;
	}

	public void setLevel(int level) {
		this.level = level * 2037286973;
	}

	public int getX() {
		return this.x * -1225837841;
	}

	public void setX(int x) {
		this.x = x * 414465039;
	}

	public int getY() {
		return this.y * 2079930249;
	}

	public void setY(int y) {
		this.y = y * 1312452281;
	}

	public int getZ() {
		return this.z * 1394947909;
	}

	public void setZ(int z) {
		this.z = z * 1287373709;
	}

	public int getFrame() {
		return this.frame * 1251605919;
	}

	public void setFrame(int frame) {
		this.frame = frame * -1690968481;
	}

	public boolean finished() {
		return this.finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public RSSequenceDefinition getSequenceDefinition() {
		return this.sequenceDefinition;
	}

	/**
	 * Returns the same object as getSequenceDefinition, seen through the Animation interface.
	 */
	public Animation getAnimation() {
		return this.sequenceDefinition;
	}

	public void setSequenceDefinition(RSSequenceDefinition definition) {
		this.sequenceDefinition = (UiStateHolder)definition;
	}

	public int getFrameCycle() {
		return 35256697 * this.frameCycle;
	}

	public void setFrameCycle(int frameCycle) {
		this.frameCycle = frameCycle * 1053565129;
	}

	/**
	 * Returns the frame cycle, the same value as getFrameCycle, not the frame index.
	 */
	public int getAnimationFrame() {
		return this.frameCycle * 35256697;
	}

	/**
	 * Delegates directly to isCtrl.
	 */
	static int computeScale(int value, int validation) {
		return isCtrl(value, validation);
	}

	/**
	 * Delegates directly to isAtLeastThirteen.
	 */
	static boolean isThirteenOrOlder(Date date, int validation) {
		return isAtLeastThirteen(date, validation);
	}
}
