/*
 * Holds the playback state of one music voice: the patch and envelope it plays, the source sample
 * buffer, the SampleStream rendering it now, and the position and count fields that PatchPcmStream
 * reads and updates while mixing. The four reset methods each drop the same four references. This
 * lets the sample data go while the node object stays. The static updateResizeLayout sets the
 * client's resize flag from the display mode, picks a canvas size limit and may send a resize
 * packet.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode;

public class PatchNode extends LinkedNode implements RSMusicPatchNode {

	int pitchStep;
	PcmSample sourceBuffer;
	int startOffset;
	int mixOffset;
	int start;
	int length;
	int tickCount;
	int delay;
	int volume;
	int pitch;
	int loopCount;
	int pendingSamples;
	int sampleCount;
	SampleStream stream;
	MusicPatchNode envelope;
	int envelopeIndex;
	MusicPatch patch;
	int patchIndex;
	/**
	 * Position within the current sample step, kept as a 20-bit fraction; PatchPcmStream rebuilds
	 * a looping stream each time it wraps.
	 */
	int fractionalOffset;
	int fadeState;
	int end;
	int holdCounter;

	void resetReferences() {
		patch = null;
		sourceBuffer = null;
		envelope = null;
		stream = null;
	}

	void resetReferencesAndPrivate(byte fenceFlag) {
		try {
			patch = null;
			sourceBuffer = null;
			envelope = null;
			stream = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "nn.ab(" + ')');
		}
	}

	void clearReferences() {
		patch = null;
		sourceBuffer = null;
		envelope = null;
		stream = null;
	}

	void releaseReferences() {
		patch = null;
		sourceBuffer = null;
		envelope = null;
		stream = null;
	}

	static void updateResizeLayout(int displayMode, int guard) {
		try {
			client.resizeTime = 0L;
			if (displayMode >= 2) {
				if (guard == -1391918266) {
					throw new IllegalStateException();
				}

				client.resizeFlag = true;
				client.resizeChanged(-1);
			} else {
				client.resizeFlag = false;
				client.resizeChanged(-1);
			}

			// Mode 1 caps the canvas at 765 by 503; every other mode allows up to 7680 by 2160.
			if (PlayMode.getDisplayMode(-1891065138) == 1) {
				ClientHolder.clientInstance.setMaxCanvasSize(765, 503, -434734038);
			} else {
				ClientHolder.clientInstance.setMaxCanvasSize(7680, 2160, 1803119560);
			}

			if (client.frameCounter * -41867285 >= 25) {
				if (guard == -1391918266) {
					return;
				}

				if (client.connection != null) {
					if (guard == -1391918266) {
						throw new IllegalStateException();
					}

					if (null != client.connection.isaacCipher) {
						// Sent only when both a connection and its ISAAC cipher exist; it carries
						// the display mode as a byte and then two ints.
						OutgoingPacket resizePacket = PacketBuilder.build(PacketType.RESIZE_REQUEST, client.connection.isaacCipher, -2142660227);
						resizePacket.buffer.putByte(PlayMode.getDisplayMode(-1455241092), 1410783907);
						resizePacket.buffer.putInt(-646372875 * ClientLoader.counter, -1627249595);
						resizePacket.buffer.putInt(803297283 * AlphaConfig.screenSize, -1627249595);
						client.connection.send(resizePacket, 31833196);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "nn.jj(" + ')');
		}
	}

	PatchNode() {
	}
}
