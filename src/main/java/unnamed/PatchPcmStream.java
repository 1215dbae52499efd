/*
 * Mixes the active music voices, each a PatchNode in nodeQueue, into int sample buffers. Each
 * render or skip override first runs the mixer, which holds streams handed off earlier, then walks
 * the queue. It passes over nodes that patchTable.releaseVoice accepts, cuts each request at a
 * node's pending sample count, and calls patchTable.advanceVoice between pieces until it returns
 * true. For patches with channel flag bit 4 and a negative loop count, mixNode and advanceNode
 * track a 20-bit fractional position and rebuild the node's SampleStream from its source buffer
 * whenever it wraps. The stream accessors walk the same queue for nodes holding a stream.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;
import net.runelite.rs.api.RSNetFileRequest;

public class PatchPcmStream extends PcmStream implements RSMusicPatchPcmStream, RSNetFileRequest {

	public static final int STATE_ACTIVE = 69;
	/**
	 * Active voices, walked from peekFirst through advanceNext by every render, skip and accessor
	 * method.
	 */
	NodeDequeImpl nodeQueue = new NodeDequeImpl();
	/**
	 * Per-patch tables read by the node's patch index: channelFlags (bit 4 enables wrap handling),
	 * pitchScales (divided by the scaled DbTableDefinition.count to give the per-sample fraction
	 * step) and channelPriority (zero keeps the old stream's end when rebuilding); it also decides
	 * releaseVoice and advanceVoice.
	 */
	PcmMidiStream patchTable;
	public static final int STATE_IDLE = 23;
	public static final String EMPTY = "";
	/**
	 * Receives old streams that mixNode replaced and that report exhausted; it is processed before
	 * the voices in every render and skip call.
	 */
	PcmStreamMixer mixer = new PcmStreamMixer();

	/**
	 * Skips remaining samples of the node's stream. When the wrap condition holds, it computes
	 * rateScale and the samples left to the next wrap and stores the updated fraction. On a wrap
	 * it rebuilds the stream and skips only the share past the wrap, with its own constants in
	 * that arithmetic.
	 */
	void stepNodeWrapped(PatchNode node, int remaining) {
		if (0 != (this.patchTable.channelFlags[node.patchIndex * -470136018] & 4) && -253985974 * node.loopCount < 0) {
			int rateScale = this.patchTable.pitchScales[node.patchIndex * 1733443127] / (DbTableDefinition.count * 1869409605);
			int samplesNeeded = (rateScale + 1048575 - node.fractionalOffset * 421503551) / rateScale;
			node.fractionalOffset = -533788839 * (node.fractionalOffset * -1249160003 + remaining * rateScale & 0x6937ba71);
			if (samplesNeeded <= remaining) {
				if (this.patchTable.channelPriority[node.patchIndex * 1733443127] == 0) {
					node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), node.stream.getEnd(), node.stream.getPitch());
				} else {
					node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), 0, node.stream.getPitch());
					this.patchTable.setVoiceRate(node, node.patch.pitches[node.envelopeIndex * -157475113] < 0, 957031193);
				}

				if (node.patch.pitches[-741737376 * node.envelopeIndex] < 0) {
					node.stream.setDirection(-1);
				}

				remaining = node.fractionalOffset * 734712041 / rateScale;
			}
		}

		node.stream.skipSamples(remaining);
	}

	/**
	 * Shaped like stepNodeWrapped, with different constants in the index and fraction arithmetic.
	 */
	void stepNodeMasked(PatchNode node, int remaining) {
		if (0 != (this.patchTable.channelFlags[node.patchIndex * 1733443127] & 4) && -1717740179 * node.loopCount < 0) {
			int rateScale = this.patchTable.pitchScales[node.patchIndex * 1733443127] / (DbTableDefinition.count * 1869409605);
			int samplesNeeded = (rateScale + 759786025 - node.fractionalOffset * 734712041) / rateScale;
			node.fractionalOffset = -533788839 * (node.fractionalOffset * -742182012 + remaining * rateScale & 0xc30d9a86);
			if (samplesNeeded <= remaining) {
				if (this.patchTable.channelPriority[node.patchIndex * 1733443127] == 0) {
					node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), node.stream.getEnd(), node.stream.getPitch());
				} else {
					node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), 0, node.stream.getPitch());
					this.patchTable.setVoiceRate(node, node.patch.pitches[node.envelopeIndex * -1025024244] < 0, 957031193);
				}

				if (node.patch.pitches[-157475113 * node.envelopeIndex] < 0) {
					node.stream.setDirection(-1);
				}

				remaining = node.fractionalOffset * 734712041 / rateScale;
			}
		}

		node.stream.skipSamples(remaining);
	}

	/**
	 * Follows the advanceNode steps without the flag checks or exception wrapping; see advanceNode
	 * for a traced wrap.
	 */
	void stepNodeUnmasked(PatchNode node, int remaining) {
		if (0 != (this.patchTable.channelFlags[node.patchIndex * 1733443127] & 4) && -1717740179 * node.loopCount < 0) {
			int rateScale = this.patchTable.pitchScales[node.patchIndex * 1733443127] / (DbTableDefinition.count * 1869409605);
			int samplesNeeded = (rateScale + 1048575 - node.fractionalOffset * 734712041) / rateScale;
			node.fractionalOffset = -533788839 * (node.fractionalOffset * 734712041 + remaining * rateScale & 1048575);
			if (samplesNeeded <= remaining) {
				if (this.patchTable.channelPriority[node.patchIndex * 1733443127] == 0) {
					node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), node.stream.getEnd(), node.stream.getPitch());
				} else {
					node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), 0, node.stream.getPitch());
					this.patchTable.setVoiceRate(node, node.patch.pitches[node.envelopeIndex * -157475113] < 0, 957031193);
				}

				if (node.patch.pitches[-157475113 * node.envelopeIndex] < 0) {
					node.stream.setDirection(-1);
				}

				remaining = node.fractionalOffset * 734712041 / rateScale;
			}
		}

		node.stream.skipSamples(remaining);
	}

	/**
	 * Advances the mixer and every unreleased voice by samples without rendering; each voice is
	 * skipped in pieces no longer than its pending count, with advanceVoice given a null buffer
	 * between pieces.
	 */
	@Override
	protected void setVolume(int samples) {
		this.mixer.skipSamples(samples);

		for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); null != node; node = (PatchNode) this.nodeQueue.advanceNext()) {
			if (!this.patchTable.releaseVoice(node, -1861666519)) {
				int remaining = samples;

				do {
					// Example: with 512 requested and 300 pending, the first pass skips 300 and
					// leaves 212; if advanceVoice returns false the next pass compares 212 with
					// the pending count again, and once it fits skips 212 and deducts it.
					if (remaining <= node.pendingSamples * 1483142491) {
						this.advanceNode(node, remaining, (byte) -9);
						// Only the final piece is deducted here; earlier pieces used up the whole
						// pending count before advanceVoice ran.
						node.pendingSamples -= remaining * -483904813;
						break;
					}

					this.advanceNode(node, node.pendingSamples * 1483142491, (byte) -29);
					remaining -= node.pendingSamples * 1483142491;
				} while (!this.patchTable.advanceVoice(node, null, 0, remaining, (byte) 92));
			}
		}

	}

	/**
	 * Shaped like mixNode, with its own constants in the fraction and hand-off length arithmetic;
	 * see mixNode for the steps.
	 */
	void mixStereoFrame(PatchNode node, int[] buffer, int offset, int remaining, int end) {
		if ((this.patchTable.channelFlags[node.patchIndex * 1733443127] & 4) != 0 && node.loopCount * -1717740179 < 0) {
			int rateScale = this.patchTable.pitchScales[1733443127 * node.patchIndex] / (1869409605 * DbTableDefinition.count);

			while (true) {
				int samplesNeeded = (rateScale + 1152328330 - node.fractionalOffset * 1686382097) / rateScale;
				if (samplesNeeded > remaining) {
					node.fractionalOffset += 2104371008 * (remaining * rateScale);
					break;
				}

				node.stream.writeSamples(buffer, offset, samplesNeeded);
				offset += samplesNeeded;
				remaining -= samplesNeeded;
				node.fractionalOffset += -533788839 * (rateScale * samplesNeeded - 1048576);
				int total = -1884563099 * DbTableDefinition.count / 1376642083;
				int newTotal = -830818762 / rateScale;
				if (newTotal < total) {
					total = newTotal;
				}

				SampleStream stream = node.stream;
				if (this.patchTable.channelPriority[node.patchIndex * 1733443127] == 0) {
					node.stream = SampleStream.create(node.sourceBuffer, stream.getStart(), stream.getEnd(), stream.getPitch());
				} else {
					node.stream = SampleStream.create(node.sourceBuffer, stream.getStart(), 0, stream.getPitch());
					this.patchTable.setVoiceRate(node, node.patch.pitches[node.envelopeIndex * -157475113] < 0, 957031193);
					node.stream.setLoopPoints(total, stream.getEnd());
				}

				if (node.patch.pitches[node.envelopeIndex * -157475113] < 0) {
					node.stream.setDirection(-1);
				}

				stream.advance(total);
				stream.writeSamples(buffer, offset, end - offset);
				if (stream.isExhausted()) {
					this.mixer.linkSubStream(stream);
				}
			}
		}

		node.stream.writeSamples(buffer, offset, remaining);
	}

	/**
	 * Calls advanceNext until it reaches a node that holds a stream and returns that stream, or
	 * null once the queue runs out; getLeft and the matching accessors fall back to it.
	 */
	@Override
	protected PcmStream getRight() {
		try {
			PatchNode node;
			do {
				node = (PatchNode) this.nodeQueue.advanceNext();
				if (node == null) {
					return null;
				}
			} while (null == node.stream);

			return node.stream;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "no.aj(" + ')');
		}
	}

	@Override
	protected int getLength() {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "no.av(" + ')');
		}
	}

	/**
	 * Renders remaining samples from offset: the mixer first, then each unreleased voice through
	 * mixNode in pieces cut at its pending count; end is always offset plus the full remaining
	 * length, so a replaced stream can write on to the block's end.
	 */
	@Override
	protected void writeSamples(int[] buffer, int offset, int remaining) {
		try {
			this.mixer.writeSamples(buffer, offset, remaining);

			for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); node != null; node = (PatchNode) this.nodeQueue.advanceNext()) {
				if (!this.patchTable.releaseVoice(node, -1522214166)) {
					int chunkOffset = offset;
					int chunkRemaining = remaining;

					do {
						if (chunkRemaining <= node.pendingSamples * 1483142491) {
							this.mixNode(node, buffer, chunkOffset, chunkRemaining, chunkRemaining + chunkOffset, (byte) 32);
							node.pendingSamples -= chunkRemaining * -483904813;
							break;
						}

						// Renders only the pending share, then moves the offset on so advanceVoice
						// and the next piece start where this one stopped.
						this.mixNode(node, buffer, chunkOffset, node.pendingSamples * 1483142491, chunkOffset + chunkRemaining, (byte) 32);
						chunkOffset += node.pendingSamples * 1483142491;
						chunkRemaining -= node.pendingSamples * 1483142491;
					} while (!this.patchTable.advanceVoice(node, buffer, chunkOffset, chunkRemaining, (byte) 85));
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "no.au(" + ')');
		}
	}

	/**
	 * Same skip loop as setVolume, advancing the mixer and the voices without rendering.
	 */
	@Override
	protected void setPan(int samples) {
		this.mixer.skipSamples(samples);

		for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); null != node; node = (PatchNode) this.nodeQueue.advanceNext()) {
			if (!this.patchTable.releaseVoice(node, 215253261)) {
				int remaining = samples;

				do {
					if (remaining <= node.pendingSamples * 1483142491) {
						this.advanceNode(node, remaining, (byte) -61);
						node.pendingSamples -= remaining * -483904813;
						break;
					}

					this.advanceNode(node, node.pendingSamples * -398431002, (byte) -51);
					remaining -= node.pendingSamples * 1483142491;
				} while (!this.patchTable.advanceVoice(node, null, 0, remaining, (byte) 18));
			}
		}

	}

	/**
	 * Starts a walk at the first node: returns its stream, or, when it has none, continues with
	 * getRight to the next node that has one; null for an empty queue.
	 */
	@Override
	protected PcmStream getLeft() {
		try {
			PatchNode node = (PatchNode) this.nodeQueue.peekFirst();
			if (node == null) {
				return null;
			} else {
				return (PcmStream) (node.stream != null ? node.stream : this.getRight());
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "no.ac(" + ')');
		}
	}

	/**
	 * Skips samples of the node's stream, keeping the 20-bit fraction in step for wrapping
	 * patches. samplesNeeded is the ceiling of the fraction left before the wrap divided by
	 * rateScale. Example with rateScale 4096 and fraction 1044480: samplesNeeded is 1; skipping 10
	 * moves the fraction to 1085440, masked to 36864; since 1 is at most 10, the stream is rebuilt
	 * and only 36864 / 4096 = 9 samples are skipped in it.
	 */
	void advanceNode(PatchNode node, int samples, byte flag) {
		try {
			if (0 != (this.patchTable.channelFlags[1733443127 * node.patchIndex] & 4) && node.loopCount * -1717740179 < 0) {
				// A flag of 86 is rejected here and at each later check, either by throwing or by
				// returning without skipping.
				if (flag == 86) {
					throw new IllegalStateException();
				}

				// Must be non-zero, since it divides the fraction arithmetic below.
				int rateScale = this.patchTable.pitchScales[node.patchIndex * 1733443127] / (DbTableDefinition.count * 1869409605);
				int samplesNeeded = (rateScale + 1048575 - node.fractionalOffset * 734712041) / rateScale;
				// the position inside the sample is kept as a 20-bit fraction
				node.fractionalOffset = -533788839 * (samples * rateScale + node.fractionalOffset * 734712041 & 1048575);
				if (samplesNeeded <= samples) {
					if (flag == 86) {
						throw new IllegalStateException();
					}

					// Priority zero rebuilds with the old stream's end; otherwise the end is 0 and
					// setVoiceRate is told whether the envelope pitch is negative.
					if (this.patchTable.channelPriority[node.patchIndex * 1733443127] == 0) {
						if (flag == 86) {
							throw new IllegalStateException();
						}

						node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), node.stream.getEnd(), node.stream.getPitch());
					} else {
						node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), 0, node.stream.getPitch());
						PcmMidiStream patchTable = this.patchTable;
						boolean negativePitch;
						if (node.patch.pitches[node.envelopeIndex * -157475113] < 0) {
							if (flag == 86) {
								return;
							}

							negativePitch = true;
						} else {
							negativePitch = false;
						}

						patchTable.setVoiceRate(node, negativePitch, 957031193);
					}

					// A negative envelope pitch sets the new stream's direction to -1.
					if (node.patch.pitches[-157475113 * node.envelopeIndex] < 0) {
						if (flag == 86) {
							throw new IllegalStateException();
						}

						node.stream.setDirection(-1);
					}

					samples = node.fractionalOffset * 734712041 / rateScale;
				}
			}

			node.stream.skipSamples(samples);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "no.aw(" + ')');
		}
	}

	/**
	 * Same walk as getLeft, without exception wrapping.
	 */
	@Override
	protected PcmStream getOutput() {
		PatchNode node = (PatchNode) this.nodeQueue.peekFirst();
		if (node == null) {
			return null;
		} else {
			return (PcmStream) (node.stream != null ? node.stream : this.getRight());
		}
	}

	/**
	 * Same skip loop as setVolume, with runtime failures wrapped under its own tag.
	 */
	@Override
	protected void skipSamples(int samples) {
		try {
			this.mixer.skipSamples(samples);

			for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); null != node; node = (PatchNode) this.nodeQueue.advanceNext()) {
				if (!this.patchTable.releaseVoice(node, -1776153448)) {
					int remaining = samples;

					do {
						if (remaining <= node.pendingSamples * 1483142491) {
							this.advanceNode(node, remaining, (byte) -69);
							node.pendingSamples -= remaining * -483904813;
							break;
						}

						this.advanceNode(node, node.pendingSamples * 1483142491, (byte) -13);
						remaining -= node.pendingSamples * 1483142491;
					} while (!this.patchTable.advanceVoice(node, null, 0, remaining, (byte) 28));
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "no.af(" + ')');
		}
	}

	/**
	 * Render loop like writeSamples; here remaining holds the running buffer offset and
	 * samplesLeft the count still to render.
	 */
	@Override
	protected void writeChunk(int[] buffer, int offset, int length) {
		this.mixer.writeSamples(buffer, offset, length);

		for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); node != null; node = (PatchNode) this.nodeQueue.advanceNext()) {
			if (!this.patchTable.releaseVoice(node, -903001174)) {
				int remaining = offset;
				int samplesLeft = length;

				do {
					if (samplesLeft <= node.pendingSamples * 1483142491) {
						this.mixNode(node, buffer, remaining, samplesLeft, samplesLeft + remaining, (byte) 32);
						node.pendingSamples -= samplesLeft * -483904813;
						break;
					}

					this.mixNode(node, buffer, remaining, node.pendingSamples * 1483142491, remaining + samplesLeft, (byte) 32);
					remaining += node.pendingSamples * -732057343;
					samplesLeft -= node.pendingSamples * 1483142491;
				} while (!this.patchTable.advanceVoice(node, buffer, remaining, samplesLeft, (byte) 70));
			}
		}

	}

	/**
	 * Same forward walk as getRight.
	 */
	@Override
	protected PcmStream getInput() {
		PatchNode node;
		do {
			node = (PatchNode) this.nodeQueue.advanceNext();
			if (node == null) {
				return null;
			}
		} while (null == node.stream);

		return node.stream;
	}

	/**
	 * Same forward walk as getRight.
	 */
	@Override
	protected PcmStream getNextStream() {
		PatchNode node;
		do {
			node = (PatchNode) this.nodeQueue.advanceNext();
			if (node == null) {
				return null;
			}
		} while (null == node.stream);

		return node.stream;
	}

	/**
	 * Same forward walk as getRight.
	 */
	@Override
	protected PcmStream getPrevious2() {
		PatchNode node;
		do {
			node = (PatchNode) this.nodeQueue.advanceNext();
			if (node == null) {
				return null;
			}
		} while (null == node.stream);

		return node.stream;
	}

	@Override
	protected int getPosition() {
		return 0;
	}

	/**
	 * Render loop shaped like writeSamples, with its own constants in places.
	 */
	@Override
	protected void writeFiltered(int[] buffer, int offset, int length) {
		this.mixer.writeSamples(buffer, offset, length);

		for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); node != null; node = (PatchNode) this.nodeQueue.advanceNext()) {
			if (!this.patchTable.releaseVoice(node, -252507644)) {
				int chunkOffset = offset;
				int chunkLength = length;

				do {
					if (chunkLength <= 1483142491 * node.pendingSamples) {
						this.mixNode(node, buffer, chunkOffset, chunkLength, chunkLength + chunkOffset, (byte) 32);
						node.pendingSamples -= chunkLength * -1073150276;
						break;
					}

					this.mixNode(node, buffer, chunkOffset, node.pendingSamples * 587152122, chunkOffset + chunkLength, (byte) 32);
					chunkOffset += node.pendingSamples * 1483142491;
					chunkLength -= node.pendingSamples * 1483142491;
				} while (!this.patchTable.advanceVoice(node, buffer, chunkOffset, chunkLength, (byte) 3));
			}
		}

	}

	/**
	 * Same render loop as writeSamples.
	 */
	@Override
	protected void writeSamplesFast(int[] buffer, int offset, int length) {
		this.mixer.writeSamples(buffer, offset, length);

		for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); node != null; node = (PatchNode) this.nodeQueue.advanceNext()) {
			if (!this.patchTable.releaseVoice(node, -945291358)) {
				int chunkOffset = offset;
				int chunkLength = length;

				do {
					if (chunkLength <= node.pendingSamples * 1483142491) {
						this.mixNode(node, buffer, chunkOffset, chunkLength, chunkLength + chunkOffset, (byte) 32);
						node.pendingSamples -= chunkLength * -483904813;
						break;
					}

					this.mixNode(node, buffer, chunkOffset, node.pendingSamples * 1483142491, chunkOffset + chunkLength, (byte) 32);
					chunkOffset += node.pendingSamples * 1483142491;
					chunkLength -= node.pendingSamples * 1483142491;
				} while (!this.patchTable.advanceVoice(node, buffer, chunkOffset, chunkLength, (byte) 108));
			}
		}

	}

	/**
	 * Same walk as getLeft.
	 */
	@Override
	protected PcmStream getSource() {
		PatchNode node = (PatchNode) this.nodeQueue.peekFirst();
		if (node == null) {
			return null;
		} else {
			return (PcmStream) (node.stream != null ? node.stream : this.getRight());
		}
	}

	/**
	 * Same render loop as writeSamples.
	 */
	@Override
	protected void writeRaw(int[] buffer, int offset, int length) {
		this.mixer.writeSamples(buffer, offset, length);

		for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); node != null; node = (PatchNode) this.nodeQueue.advanceNext()) {
			if (!this.patchTable.releaseVoice(node, -1575846838)) {
				int remaining = offset;
				int samplesRemaining = length;

				do {
					if (samplesRemaining <= node.pendingSamples * 1483142491) {
						this.mixNode(node, buffer, remaining, samplesRemaining, samplesRemaining + remaining, (byte) 32);
						node.pendingSamples -= samplesRemaining * -483904813;
						break;
					}

					this.mixNode(node, buffer, remaining, node.pendingSamples * 1483142491, remaining + samplesRemaining, (byte) 32);
					remaining += node.pendingSamples * 1483142491;
					samplesRemaining -= node.pendingSamples * 1483142491;
				} while (!this.patchTable.advanceVoice(node, buffer, remaining, samplesRemaining, (byte) 122));
			}
		}

	}

	/**
	 * Same render loop as writeSamples.
	 */
	@Override
	protected void writeMixed(int[] buffer, int offset, int length) {
		this.mixer.writeSamples(buffer, offset, length);

		for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); node != null; node = (PatchNode) this.nodeQueue.advanceNext()) {
			if (!this.patchTable.releaseVoice(node, -752835452)) {
				int outOffset = offset;
				int samplesRemaining = length;

				do {
					if (samplesRemaining <= node.pendingSamples * 1483142491) {
						this.mixNode(node, buffer, outOffset, samplesRemaining, samplesRemaining + outOffset, (byte) 32);
						node.pendingSamples -= samplesRemaining * -483904813;
						break;
					}

					this.mixNode(node, buffer, outOffset, 1483142491 * node.pendingSamples, outOffset + samplesRemaining, (byte) 32);
					outOffset += node.pendingSamples * 1483142491;
					samplesRemaining -= node.pendingSamples * 1483142491;
				} while (!this.patchTable.advanceVoice(node, buffer, outOffset, samplesRemaining, (byte) 11));
			}
		}

	}

	/**
	 * Renders remaining samples of the node into buffer at offset. For a wrapping patch it writes
	 * up to each wrap of the 20-bit fraction, swaps in a fresh stream from the source buffer and
	 * lets the old one write on to end; otherwise it writes straight through. Example with
	 * rateScale 4096 and fraction 0: 256 samples reach the wrap, so with remaining 300 it writes
	 * 256 and leaves 44; with remaining 100 it adds 409600 to the fraction and goes to the final
	 * write.
	 */
	void mixNode(PatchNode node, int[] buffer, int offset, int remaining, int end, byte flag) {
		try {
			if ((this.patchTable.channelFlags[node.patchIndex * 1733443127] & 4) != 0) {
				// flag must be 32; any other value throws, or at one check returns without
				// writing.
				if (flag != 32) {
					throw new IllegalStateException();
				}

				if (node.loopCount * -1717740179 < 0) {
					int rateScale = this.patchTable.pitchScales[1733443127 * node.patchIndex] / (DbTableDefinition.count * 1869409605);

					while (true) {
						int samplesNeeded = (rateScale + 1048575 - node.fractionalOffset * 734712041) / rateScale;
						if (samplesNeeded > remaining) {
							if (flag != 32) {
								throw new IllegalStateException();
							}

							node.fractionalOffset += -533788839 * (remaining * rateScale);
							break;
						}

						node.stream.writeSamples(buffer, offset, samplesNeeded);
						offset += samplesNeeded;
						remaining -= samplesNeeded;
						node.fractionalOffset += -533788839 * (rateScale * samplesNeeded - 1048576);
						// Hand-off length: a hundredth of the scaled table count, capped at 262144
						// / rateScale; with rateScale 4096 the cap is 64.
						int total = DbTableDefinition.count * 1869409605 / 100;
						int newTotal = 262144 / rateScale;
						if (newTotal < total) {
							if (flag != 32) {
								throw new IllegalStateException();
							}

							total = newTotal;
						}

						SampleStream stream = node.stream;
						if (this.patchTable.channelPriority[node.patchIndex * 1733443127] == 0) {
							if (flag != 32) {
								return;
							}

							node.stream = SampleStream.create(node.sourceBuffer, stream.getStart(), stream.getEnd(), stream.getPitch());
						} else {
							// A non-zero priority starts the new stream with end 0, sets its rate,
							// then sets loop points from the hand-off length to the old stream's
							// end.
							node.stream = SampleStream.create(node.sourceBuffer, stream.getStart(), 0, stream.getPitch());
							this.patchTable.setVoiceRate(node, node.patch.pitches[node.envelopeIndex * -157475113] < 0, 957031193);
							node.stream.setLoopPoints(total, stream.getEnd());
						}

						if (node.patch.pitches[node.envelopeIndex * -157475113] < 0) {
							node.stream.setDirection(-1);
						}

						// The old stream is given the hand-off length, writes on to end, and moves
						// to the mixer if it reports exhausted.
						stream.advance(total);
						stream.writeSamples(buffer, offset, end - offset);
						if (stream.isExhausted()) {
							if (flag != 32) {
								throw new IllegalStateException();
							}

							this.mixer.linkSubStream(stream);
						}
					}
				}
			}

			// Writes what is left after the last wrap, or the whole request when the patch does
			// not wrap.
			node.stream.writeSamples(buffer, offset, remaining);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "no.ab(" + ')');
		}
	}

	/**
	 * Same skip loop as setVolume.
	 */
	@Override
	protected void setRate(int samples) {
		this.mixer.skipSamples(samples);

		for (PatchNode node = (PatchNode) this.nodeQueue.peekFirst(); null != node; node = (PatchNode) this.nodeQueue.advanceNext()) {
			if (!this.patchTable.releaseVoice(node, -1754436466)) {
				int remaining = samples;

				do {
					if (remaining <= node.pendingSamples * 1483142491) {
						this.advanceNode(node, remaining, (byte) -9);
						node.pendingSamples -= remaining * -483904813;
						break;
					}

					this.advanceNode(node, node.pendingSamples * 1483142491, (byte) -28);
					remaining -= node.pendingSamples * 1483142491;
				} while (!this.patchTable.advanceVoice(node, null, 0, remaining, (byte) 90));
			}
		}

	}

	/**
	 * Shaped like stepNodeWrapped, with different constants in the loop test, the fraction
	 * arithmetic and the pitch index.
	 */
	void updateNodeState(PatchNode node, int remaining) {
		if (0 != (this.patchTable.channelFlags[node.patchIndex * 1733443127] & 4) && node.loopCount * 293446730 < 0) {
			int rateScale = this.patchTable.pitchScales[node.patchIndex * 1733443127] / (DbTableDefinition.count * 1869409605);
			int samplesNeeded = (rateScale + 1385782859 - node.fractionalOffset * 734712041) / rateScale;
			node.fractionalOffset = 290961432 * (node.fractionalOffset * 734712041 + remaining * rateScale & 1048575);
			if (samplesNeeded <= remaining) {
				if (this.patchTable.channelPriority[node.patchIndex * 1733443127] == 0) {
					node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), node.stream.getEnd(), node.stream.getPitch());
				} else {
					node.stream = SampleStream.create(node.sourceBuffer, node.stream.getStart(), 0, node.stream.getPitch());
					this.patchTable.setVoiceRate(node, node.patch.pitches[node.envelopeIndex * -813771336] < 0, 957031193);
				}

				if (node.patch.pitches[-157475113 * node.envelopeIndex] < 0) {
					node.stream.setDirection(-1);
				}

				remaining = node.fractionalOffset * -734385789 / rateScale;
			}
		}

		node.stream.skipSamples(remaining);
	}

	/**
	 * Same walk as getLeft.
	 */
	@Override
	protected PcmStream getTarget() {
		PatchNode node = (PatchNode) this.nodeQueue.peekFirst();
		if (node == null) {
			return null;
		} else {
			return (PcmStream) (node.stream != null ? node.stream : this.getRight());
		}
	}

	/**
	 * The queue and mixer start empty; patchTable must be non-null before any render, skip or step
	 * call, since each reads its arrays.
	 */
	PatchPcmStream(PcmMidiStream patchTable) {
		this.patchTable = patchTable;
	}
}
