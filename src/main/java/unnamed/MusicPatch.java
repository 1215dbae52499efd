/*
 * Decodes a 128-slot patch from a byte array and later turns each slot's sample reference into a
 * SoundContext. The constructor reads everything from one PacketBuffer in a fixed order:
 * run-length tables, per-node sizes, pitches, sample ids, then pans, modulations, envelope nodes
 * and volumes. It then reshapes volumes and modulations by optional curves. The loadTones variants
 * look up the samples named in sampleIds for a chosen set of slots through a SoundCache. Each
 * entry they resolve goes into tones and is also appended to pending, and a caller can repeat the
 * call until it returns true. Setting sampleIds to null ends that phase.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

import net.runelite.rs.api.RSMusicPatch;

public class MusicPatch extends LinkedNode implements RSMusicPatch {

   static final int CHANNEL_COUNT = 8;
   byte[] volumes;
   /**
    * Per-slot sample entries, filled by the loadTones variants; sounds refers to this same array.
    */
   SoundContext[] tones;
   /**
    * Every valid entry the loaders look up is appended here, one append per lookup of a new id.
    */
   ArrayList pending = new ArrayList(8);
   /**
    * Each slot packs two 8-bit accumulated parts (low, then shifted high) plus bit 15 from the
    * sample id; keyOffsets refers to this same array.
    */
   short[] pitches;
   int length;
   MusicPatchNode[] envelopes;
   byte[] pans;
   byte[] modulations;
   /**
    * A nonzero value is a sample reference not yet resolved, and the loaders reset it to 0 once
    * tones holds the entry.
    */
   int[] sampleIds;
   SoundContext[] sounds;
   short[] keyOffsets;
   byte[] exclusiveClasses;
   int baseVolume;

   public static final int FORMAT_VERSION = 6;
   static final int BLOCK_SIZE = 48;


   /**
    * Walks each run of set bits, [nextSetBit, nextClearBit), and looks up a sample only when a
    * slot's id differs from the previous slot's. For example, ids 9, 9, 6 cost two lookups. The id
    * is decremented and its low bit picks the source, with the cache key being id >> 2. So 9
    * becomes 8, which is even, and gives a new SoundContext over sound data 2, while 6 becomes 5,
    * which is odd, and gives the cache entry 1. It returns false if any looked-up entry is
    * invalid, and those slots keep their id for a later call.
    */
   boolean loadTones(SoundCache cache, BitSet indices) {
	  boolean complete = true;
	  int previousId = 0;
	  SoundContext entry = new SoundContext();

	  int end;
	  for(int start = indices.nextSetBit(0); -1 != start; start = indices.nextSetBit(end)) {
		 end = indices.nextClearBit(start);

		 for(int index = start; index < end; ++index) {
			if(indices.get(index)) {
			   int id = this.sampleIds[index];
			   if(0 != id) {
				  if(id != previousId) {
					 previousId = id;
					 --id;
					 if(0 == (id & 1)) {
						entry = new SoundContext(cache.getSoundDataChecked(id >> 2, (byte) -36));
					 } else {
						entry = cache.getSoundEntryChecked(id >> 2, (byte) -112);
					 }

					 if(entry.isInvalid(964759070)) {
						complete = false;
					 } else {
						this.pending.add(this.pending.size(), entry);
					 }
				  }

				  // A valid entry, including one reused from the previous slot, is stored and its
				  // id zeroed so a repeat call skips the slot.
				  if(!entry.isInvalid(1516855221)) {
					 this.tones[index] = entry;
					 this.sampleIds[index] = 0;
				  }
			   }
			}
		 }
	  }

	  return complete;
   }
   /**
    * Behaves like loadTones, but throws IllegalStateException whenever a check runs with guard at
    * or above 770270857. Those checks sit inside the loops, so an empty index set returns true
    * without ever throwing. Any RuntimeException comes back wrapped by ExceptionWrapper.wrap.
    */
   boolean loadTonesGuarded(SoundCache cache, BitSet indices, int guard) {
		  try {
			boolean result = true;
			int prevTone = 0;
			SoundContext soundEntry = new SoundContext();
			int pos;
			int groupEnd;
			for (pos = indices.nextSetBit(0); -1 != pos; pos = indices.nextSetBit(groupEnd)) {
			  if (guard < 770270857 == false) throw new IllegalStateException();
			  groupEnd = indices.nextClearBit(pos);
			  for (int idx = pos; idx < groupEnd; ++idx) {
				if (guard < 770270857 == false) throw new IllegalStateException();
				if (indices.get(idx)) {
				  if (guard < 770270857 == false) throw new IllegalStateException();
				  int tone = this.sampleIds[idx];
				  if (0 != tone) {
					if (guard < 770270857 == false) throw new IllegalStateException();
					if (tone != prevTone) {
					  if (guard < 770270857 == false) throw new IllegalStateException();
					  prevTone = tone;
					  tone = (-1 + tone);
					  if (0 == (tone & 1)) {
						if (guard < 770270857 == false) throw new IllegalStateException();
						soundEntry = new SoundContext(cache.getSoundDataChecked(tone >> 2, (byte) -84));
					  } else {
						soundEntry = cache.getSoundEntryChecked(tone >> 2, (byte) -123);
					  }

					  if (soundEntry.isInvalid(400551362)) {
						if (guard < 770270857 == false) throw new IllegalStateException();
						result = false;
					  } else {
						this.pending.add(this.pending.size(), soundEntry);
					  }
					}

					if (soundEntry.isInvalid(1148067431) == false) {
					  if (guard < 770270857 == false) throw new IllegalStateException();
					  this.tones[idx] = soundEntry;
					  this.sampleIds[idx] = 0;
					}
				  }
				}
			  }

			}
			return result;
		  } catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ni.aw(" + ')');
		  }
		}


   /**
    * After this call, any loader given a slot set that is not empty fails with
    * NullPointerException, since it indexes sampleIds.
    */
   void clearSampleIds(byte guard) {
	  try {
		this.sampleIds = null;
	  } catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, "ni.at(" + ')');
	  }
	}

   /**
    * Returns null when the archive yields no bytes for the id; otherwise the whole entry is
    * decoded by the constructor.
    */
   static MusicPatch loadFromArchive(Archive archive, int id) {
	  byte[] bytes = archive.getEntry(id, 561168582);
	  return null == bytes?null:new MusicPatch(bytes);
   }

   static MusicPatch loadFromIndex(Archive archive, int id) {
	  byte[] bytes = archive.getEntry(id, 1444993370);
	  return null == bytes?null:new MusicPatch(bytes);
   }

   boolean loadTonesQuiet(SoundCache cache, BitSet indices) {
	  boolean complete = true;
	  int previousId = 0;
	  SoundContext entry = new SoundContext();

	  int end;
	  for(int start = indices.nextSetBit(0); -1 != start; start = indices.nextSetBit(end)) {
		 end = indices.nextClearBit(start);

		 for(int index = start; index < end; ++index) {
			if(indices.get(index)) {
			   int id = this.sampleIds[index];
			   if(0 != id) {
				  if(id != previousId) {
					 previousId = id;
					 --id;
					 if(0 == (id & 1)) {
						entry = new SoundContext(cache.getSoundDataChecked(id >> 2, (byte) -93));
					 } else {
						entry = cache.getSoundEntryChecked(id >> 2, (byte) -82);
					 }

					 if(entry.isInvalid(-213743099)) {
						complete = false;
					 } else {
						this.pending.add(this.pending.size(), entry);
					 }
				  }

				  if(!entry.isInvalid(1282110104)) {
					 this.tones[index] = entry;
					 this.sampleIds[index] = 0;
				  }
			   }
			}
		 }
	  }

	  return complete;
   }

   boolean loadTonesPlain(SoundCache cache, BitSet indices) {

	  boolean complete = true;
	  int previousId = 0;
	  SoundContext entry = new SoundContext();

	  int end;
	  for(int start = indices.nextSetBit(0); -1 != start; start = indices.nextSetBit(end)) {
		 end = indices.nextClearBit(start);

		 for(int index = start; index < end; ++index) {
			if(indices.get(index)) {
			   int id = this.sampleIds[index];
			   if(0 != id) {
				  if(id != previousId) {
					 previousId = id;
					 --id;
					 if(0 == (id & 1)) {
						entry = new SoundContext(cache.getSoundDataChecked(id >> 2, (byte) -97));
					 } else {
						entry = cache.getSoundEntryChecked(id >> 2, (byte) -17);
					 }

					 if(entry.isInvalid(70139044)) {
						complete = false;
					 } else {
						this.pending.add(this.pending.size(), entry);
					 }
				  }

				  if(!entry.isInvalid(1480176664)) {
					 this.tones[index] = entry;
					 this.sampleIds[index] = 0;
				  }
			   }
			}
		 }
	  }

	  return complete;
   }

   boolean loadTonesStrict(SoundCache cache, BitSet indices) {
	  boolean complete = true;
	  int previousId = 0;
	  SoundContext entry = new SoundContext();

	  int end;
	  for(int start = indices.nextSetBit(0); -1 != start; start = indices.nextSetBit(end)) {
		 end = indices.nextClearBit(start);

		 for(int index = start; index < end; ++index) {
			if(indices.get(index)) {
			   int id = this.sampleIds[index];
			   if(0 != id) {
				  if(id != previousId) {
					 previousId = id;
					 --id;
					 if(0 == (id & 1)) {
						entry = new SoundContext(cache.getSoundDataChecked(id >> 2, (byte) -124));
					 } else {
						entry = cache.getSoundEntryChecked(id >> 2, (byte) -60);
					 }

					 if(entry.isInvalid(1099977577)) {
						complete = false;
					 } else {
						this.pending.add(this.pending.size(), entry);
					 }
				  }

				  if(!entry.isInvalid(-205089069)) {
					 this.tones[index] = entry;
					 this.sampleIds[index] = 0;
				  }
			   }
			}
		 }
	  }

	  return complete;
   }

   /**
    * All per-slot arrays have 128 entries. The reads below must stay in exactly this order,
    * because each section starts where the previous one left the buffer.
    */
   MusicPatch(byte[] data) {
	  this.tones = new SoundContext[128];
	  this.pitches = new short[128];
	  this.volumes = new byte[128];
	  this.modulations = new byte[128];
	  this.envelopes = new MusicPatchNode[128];
	  this.pans = new byte[128];
	  this.sampleIds = new int[128];
	  // These three fields share arrays with tones, pitches and modulations, so a write through
	  // one name is visible through the other.
	  this.sounds = this.tones;
	  this.keyOffsets = this.pitches;
	  this.exclusiveClasses = this.modulations;
	  PacketBuffer buffer = new PacketBuffer(data);

	  // run lengths for pans, terminated by a zero byte
	  int panRunCount;
	  // Counts bytes up to the zero terminator by peeking at the array without moving the buffer;
	  // the readByte loop then consumes them.
	  for(panRunCount = 0; 0 != buffer.array[panRunCount + buffer.offset * -1189653721]; ++panRunCount) {
		  ;
	  }

	  byte[] panRuns = new byte[panRunCount];

	  for(int i = 0; i < panRunCount; ++i) {
		 panRuns[i] = buffer.readByte(1567999086);
	  }

	  buffer.offset -= 25498473;
	  ++panRunCount;
	  // Marks where the pan values begin. They are read later straight from the array through
	  // panOffset, and the buffer moves past them now.
	  int panOffset = buffer.offset * -1189653721;
	  buffer.offset += panRunCount * -25498473;

	  int modulationRunCount;
	  for(modulationRunCount = 0; buffer.array[modulationRunCount + -1189653721 * buffer.offset] != 0; ++modulationRunCount) {
		  ;
	  }

	  byte[] modulationRuns = new byte[modulationRunCount];

	  for(int i = 0; i < modulationRunCount; ++i) {
		 modulationRuns[i] = buffer.readByte(-1929710117);
	  }

	  buffer.offset -= 25498473;
	  ++modulationRunCount;
	  int modulationOffset = -1189653721 * buffer.offset;
	  buffer.offset += modulationRunCount * -25498473;

	  int envelopeRunCount;
	  for(envelopeRunCount = 0; buffer.array[-1189653721 * buffer.offset + envelopeRunCount] != 0; ++envelopeRunCount) {
		  ;
	  }

	  byte[] envelopeRuns = new byte[envelopeRunCount];

	  for(int i = 0; i < envelopeRunCount; ++i) {
		 envelopeRuns[i] = buffer.readByte(1569199205);
	  }

	  buffer.offset -= 25498473;
	  ++envelopeRunCount;
	  // Maps each envelope run to a node index. Slot 0 is node 0 and slot 1 is node 1. A later
	  // code of 0 creates a new node. A nonzero code v becomes v - 1 when v is at most the current
	  // node, else v, so it never repeats the current node. For example, with current 2, code 2
	  // gives node 1 and code 3 gives node 3.
	  byte[] volumeEnvelopeIndices = new byte[envelopeRunCount];
	  int envelopeCount;
	  if(envelopeRunCount > 1) {
		 volumeEnvelopeIndices[1] = 1;
		 int current = 1;
		 envelopeCount = 2;

		 for(int i = 2; i < envelopeRunCount; ++i) {
			int index = buffer.readSmart(-2106849217);
			if(0 == index) {
			   current = envelopeCount++;
			} else {
			   if(index <= current) {
				  --index;
			   }

			   current = index;
			}

			volumeEnvelopeIndices[i] = (byte)current;
		 }
	  } else {
		 // With no runs there is a single node.
		 envelopeCount = envelopeRunCount;
	  }

	  MusicPatchNode[] nodes = new MusicPatchNode[envelopeCount];

	  // Each node gets buffers of value pairs sized from two counts. data has one extra pair whose
	  // value byte is preset to 64.
	  for(int i = 0; i < nodes.length; ++i) {
		 MusicPatchNode patchNode = nodes[i] = new MusicPatchNode();
		 int extraCount = buffer.readSmart(-1941135565);
		 if(extraCount > 0) {
			patchNode.extraData = new byte[2 * extraCount];
		 }

		 int dataCount = buffer.readSmart(-2064089486);
		 if(dataCount > 0) {
			patchNode.data = new byte[2 * dataCount + 2];
			patchNode.data[1] = 64;
		 }
	  }

	  int volumeCurveCount = buffer.readSmart(-1851469215);
	  byte[] volumeCurve = volumeCurveCount > 0?new byte[2 * volumeCurveCount]:null;
	  int modulationCurveCount = buffer.readSmart(-1825235587);
	  byte[] modulationCurve = modulationCurveCount > 0?new byte[modulationCurveCount * 2]:null;

	  int sampleRunCount;
	  // No offset is kept here: the same sampleRuns table sets the run lengths both for sample ids
	  // and for volumes.
	  for(sampleRunCount = 0; 0 != buffer.array[sampleRunCount + buffer.offset * -1189653721]; ++sampleRunCount) {
		  ;
	  }

	  byte[] sampleRuns = new byte[sampleRunCount];

	  for(int i = 0; i < sampleRunCount; ++i) {
		 sampleRuns[i] = buffer.readByte(-1467747843);
	  }

	  buffer.offset -= 25498473;
	  ++sampleRunCount;

	  int pitch = 0;
	  // Pitches are sums of deltas; low deltas 10 and 5 give 10 and 15, and a high delta of 1 then
	  // adds 256 to each.
	  for(int i = 0; i < 128; ++i) {
		 pitch += buffer.readSmart(-2103943426);
		 this.pitches[i] = (short)pitch;
	  }

	  int pitchHigh = 0;
	  for(int i = 0; i < 128; ++i) {
		 pitchHigh += buffer.readSmart(-2139623176);
		 this.pitches[i] += pitchHigh << 8;
	  }

	  int sampleRemaining = 0;
	  int sampleRunIndex = 0;
	  int sampleId = 0;

	  // When the runs run out, the count becomes -1 and never reaches 0 again, so the last id read
	  // fills every remaining slot.
	  for(int i = 0; i < 128; ++i) {
		 if(sampleRemaining == 0) {
			if(sampleRunIndex < sampleRuns.length) {
			   sampleRemaining = sampleRuns[sampleRunIndex++];
			} else {
			   sampleRemaining = -1;
			}

			sampleId = buffer.readBits((byte) -34);
		 }

		 // Adds 1 << 15 when bit 1 of sampleId - 1 is set. For example, sampleId 3 gives 2 & 2 =
		 // 2, then 2 << 14 = 32768, which sets the short's sign bit.
		 this.pitches[i] += (sampleId - 1 & 2) << 14;
		 this.sampleIds[i] = sampleId;
		 --sampleRemaining;
	  }

	  int panRemaining = 0;
	  int panRunIndex = 0;
	  int pan = 0;

	  // Only slots with a nonzero sample id consume pan runs. Each pan value is the stored byte
	  // minus 1.
	  for(int i = 0; i < 128; ++i) {
		 if(this.sampleIds[i] != 0) {
			if(0 == panRemaining) {
			   if(panRunIndex < panRuns.length) {
				  panRemaining = panRuns[panRunIndex++];
			   } else {
				  panRemaining = -1;
			   }

			   pan = buffer.array[panOffset++] - 1;
			}

			this.pans[i] = (byte)pan;
			--panRemaining;
		 }
	  }

	  int modulationRemaining = 0;
	  int modulationRunIndex = 0;
	  int modulation = 0;

	  for(int i = 0; i < 128; ++i) {
		 if(0 != this.sampleIds[i]) {
			if(modulationRemaining == 0) {
			   if(modulationRunIndex < modulationRuns.length) {
				  modulationRemaining = modulationRuns[modulationRunIndex++];
			   } else {
				  modulationRemaining = -1;
			   }

			   // Addition binds before the shift, so a stored 0 becomes (0 + 16) << 2 = 64.
			   modulation = buffer.array[modulationOffset++] + 16 << 2;
			}

			this.modulations[i] = (byte)modulation;
			--modulationRemaining;
		 }
	  }

	  int envelopeRemaining = 0;
	  int envelopeRunIndex = 0;
	  MusicPatchNode node = null;

	  for(int i = 0; i < 128; ++i) {
		 if(0 != this.sampleIds[i]) {
			if(0 == envelopeRemaining) {
			   // The node is picked before the run index moves. volumeEnvelopeIndices has one more
			   // entry than envelopeRuns, so the index used after the last run is still in range.
			   node = nodes[volumeEnvelopeIndices[envelopeRunIndex]];
			   if(envelopeRunIndex < envelopeRuns.length) {
				  envelopeRemaining = envelopeRuns[envelopeRunIndex++];
			   } else {
				  envelopeRemaining = -1;
			   }
			}

			this.envelopes[i] = node;
			--envelopeRemaining;
		 }
	  }

	  int volumeRemaining = 0;
	  int volumeRunIndex = 0;
	  int volume = 0;

	  // Runs here count every slot, not only those with samples. A new volume (read value + 1) is
	  // read only when the run's first slot has a positive sample id; otherwise the previous
	  // volume carries over.
	  for(int i = 0; i < 128; ++i) {
		 if(volumeRemaining == 0) {
			if(volumeRunIndex < sampleRuns.length) {
			   volumeRemaining = sampleRuns[volumeRunIndex++];
			} else {
			   volumeRemaining = -1;
			}

			if(this.sampleIds[i] > 0) {
			   volume = buffer.readSmart(-1889545887) + 1;
			}
		 }

		 this.volumes[i] = (byte)volume;
		 --volumeRemaining;
	  }

	  this.length = (buffer.readSmart(-2078118384) + 1) * -429730547;
	  // baseVolume is given the same stored value as length.
	  this.baseVolume = this.length;

	  // Fills the odd (value) bytes. data is filled from index 3 up to length - 3, which leaves
	  // the preset data[1] and the final value byte untouched.
	  for(int i = 0; i < envelopeCount; ++i) {
		 MusicPatchNode patchNode = nodes[i];
		 if(patchNode.extraData != null) {
			for(int j = 1; j < patchNode.extraData.length; j += 2) {
			   patchNode.extraData[j] = buffer.readByte(1582942843);
			}
		 }

		 if (null != patchNode.data) {
			for (int j = 3; j < patchNode.data.length - 2; j += 2) {
			   patchNode.data[j] = buffer.readByte(-290628988);
			}
		 }
	  }

	  if(null != volumeCurve) {
		 for(int i = 1; i < volumeCurve.length; i += 2) {
			volumeCurve[i] = buffer.readByte(-1223867110);
		 }
	  }

	  if(null != modulationCurve) {
		 for(int i = 1; i < modulationCurve.length; i += 2) {
			modulationCurve[i] = buffer.readByte(-670686622);
		 }
	  }

	  // Even bytes hold positions that add 1 + delta each time, so they always increase. Deltas 0
	  // and 4 give 1 and 6, and index 0 stays 0.
	  for(int i = 0; i < envelopeCount; ++i) {
		 MusicPatchNode patchNode = nodes[i];
		 if(patchNode.data != null) {
			int point = 0;

			for(int j = 2; j < patchNode.data.length; j += 2) {
			   point += 1 + buffer.readSmart(-1771543601);
			   patchNode.data[j] = (byte)point;
			}
		 }
	  }

	  for(int i = 0; i < envelopeCount; ++i) {
		 MusicPatchNode patchNode = nodes[i];
		 if(patchNode.extraData != null) {
			int point = 0;

			for(int j = 2; j < patchNode.extraData.length; j += 2) {
			   point += 1 + buffer.readSmart(-1898866489);
			   patchNode.extraData[j] = (byte)point;
			}
		 }
	  }

	  // The first curve position is absolute, and later ones add 1 + delta.
	  if(null != volumeCurve) {
		 int point = buffer.readSmart(-1835518078);
		 volumeCurve[0] = (byte)point;

		 for(int i = 2; i < volumeCurve.length; i += 2) {
			point += 1 + buffer.readSmart(-1951029032);
			volumeCurve[i] = (byte)point;
		 }

		 byte start = volumeCurve[0];
		 byte startValue = volumeCurve[1];

		 for(int i = 0; i < start; ++i) {
			// Addition binds before the shift, so this computes (32 + v * s) >> 6, a rounded scale
			// by s/64. For example, v 100 with s 32 gives (32 + 3200) >> 6 = 50.
			this.volumes[i] = (byte)(32 + this.volumes[i] * startValue >> 6);
		 }

		 // interpolate the volume scale linearly between curve points
		 for(int i = 2; i < volumeCurve.length; i += 2) {
			byte end = volumeCurve[i];
			byte endValue = volumeCurve[i + 1];
			// Starts at half a span so that each step's division rounds. For span 0 to 4 with
			// values 0 to 64, the numerators are 2, 66, 130 and 194, each divided by 4.
			int accumulated = startValue * (end - start) + (end - start) / 2;

			for(int j = start; j < end; ++j) {
			   int scale = MathUtil.divideSigned(accumulated, end - start, 140850507);
			   this.volumes[j] = (byte)(32 + this.volumes[j] * scale >> 6);
			   accumulated += endValue - startValue;
			}

			start = end;
			startValue = endValue;
		 }

		 // Slots past the last curve point use its value.
		 for(int i = start; i < 128; ++i) {
			this.volumes[i] = (byte)(32 + startValue * this.volumes[i] >> 6);
		 }

		 Object cleared = null;
	  }

	  if(null != modulationCurve) {
		 int point = buffer.readSmart(-1877912042);
		 modulationCurve[0] = (byte)point;

		 for(int i = 2; i < modulationCurve.length; i += 2) {
			point += 1 + buffer.readSmart(-2133038415);
			modulationCurve[i] = (byte)point;
		 }

		 byte start = modulationCurve[0];
		 // Curve values are doubled and then added to the unsigned modulation, clamped to 0..128.
		 // For example, curve value 10 on modulation 64 gives 84.
		 int startValue = modulationCurve[1] << 1;

		 for(int i = 0; i < start; ++i) {
			int value = startValue;
			value += this.modulations[i] & 255;
			if(value < 0) {
			   value = 0;
			}

			if(value > 128) {
			   value = 128;
			}

			this.modulations[i] = (byte)value;
		 }

		 for(int i = 2; i < modulationCurve.length; i += 2) {
			byte end = modulationCurve[i];
			int endValue = modulationCurve[i + 1] << 1;
			int accumulated = startValue * (end - start) + (end - start) / 2;

			for(int j = start; j < end; ++j) {
			   int value = MathUtil.divideSigned(accumulated, end - start, 140850507);
			   value += this.modulations[j] & 255;
			   if(value < 0) {
				  value = 0;
			   }

			   if(value > 128) {
				  value = 128;
			   }

			   this.modulations[j] = (byte)value;
			   accumulated += endValue - startValue;
			}

			start = end;
			startValue = endValue;
		 }

		 for(int i = start; i < 128; ++i) {
			int value = startValue;
			value += this.modulations[i] & 255;
			if(value < 0) {
			   value = 0;
			}

			if(value > 128) {
			   value = 128;
			}

			this.modulations[i] = (byte)value;
		 }

		 Object cleared = null;
	  }

	  // These per-node fields are read in passes over all nodes, and several passes read a value
	  // only when an earlier field or buffer is present, so the pass order fixes the stream
	  // layout.
	  for(int i = 0; i < envelopeCount; ++i) {
		 MusicPatchNode patchNode = nodes[i];
		 patchNode.position = buffer.readSmart(-2122300001) * 74749195;
	  }

	  for(int i = 0; i < envelopeCount; ++i) {
		 MusicPatchNode patchNode = nodes[i];
		 if(patchNode.extraData != null) {
			patchNode.offset = buffer.readSmart(-2146449836) * -359338743;
		 }

		 if(null != patchNode.data) {
			patchNode.cursor = buffer.readSmart(-1775436442) * 225563593;
		 }

		 if(patchNode.position * -890532189 > 0) {
			patchNode.length = buffer.readSmart(-2145999448) * -1457323345;
		 }
	  }

	  for(int i = 0; i < envelopeCount; ++i) {
		 MusicPatchNode patchNode = nodes[i];
		 patchNode.version = buffer.readSmart(-1970929939) * 970462877;
	  }

	  for(int i = 0; i < envelopeCount; ++i) {
		 MusicPatchNode patchNode = nodes[i];
		 if(patchNode.version * 922165173 > 0) {
			patchNode.flags = buffer.readSmart(-1932657489) * -57262449;
		 }
	  }

	  for(int i = 0; i < envelopeCount; ++i) {
		 MusicPatchNode patchNode = nodes[i];
		 if(-1058594705 * patchNode.flags > 0) {
			patchNode.dataLength = -168089387 * buffer.readSmart(-1807856995);
		 }
	  }
   }

   /**
    * Like clearSampleIds, this ends tone loading for this patch.
    */
   void releaseSampleIds() {
	  this.sampleIds = null;
   }

   void reset() {
	  this.sampleIds = null;
   }
}
