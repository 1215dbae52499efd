/*
 * Wraps a TCP socket in an InputBuffer for reads and an AsyncBufferedSink for writes, and exposes
 * both through many overrides that each delegate to one of them. Reads, byte counts and
 * availability checks go to the input buffer, and writes go to the sink. Several differently named
 * methods run one shutdown sequence: stop the sink, close the socket, then reset the input buffer.
 * A static camera routine also lives here; it derives a camera position from a focus point, angles
 * and zoom, and stores the result in shared static fields.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import net.runelite.rs.api.RSBufferedNetSocket;

public class BufferedNetSocket extends SocketStream implements RSBufferedNetSocket {
	static final int RETRY_LIMIT = 23;
	/**
	 * Created over the socket's input stream in the constructor; every read, count and
	 * availability method delegates here.
	 */
	InputBuffer inputBuffer;
	/**
	 * Created over the socket's output stream; writeFrom and readFully both send bytes through it.
	 */
	AsyncBufferedSink outputBuffer;
	static final int BUFFER_SIZE = 1024;
	Socket socket;

	@Override
	public void writeFrom(byte[] buffer, int offset, int length, int dummy) throws IOException {
		// RuntimeExceptions are rethrown through ExceptionWrapper.wrap with a tag for this method,
		// while IOException passes through unchanged.
		try {
			this.outputBuffer.writeBytes(buffer, offset, length, -1040982006);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sb.ac(" + ')');
		}
	}

	@Override
	public boolean waitForData(int requiredBytes, int dummy) throws IOException {
		try {
			return this.inputBuffer.hasAvailable(requiredBytes, (byte) -99);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sb.aw(" + ')');
		}
	}

	@Override
	public int readWithMode(byte dummy) throws IOException {
		try {
			return this.inputBuffer.readByte((byte) -47);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sb.at(" + ')');
		}
	}

	@Override
	public int readByteValue(int dummy) throws IOException {
		try {
			return this.inputBuffer.available(1167950756);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sb.ae(" + ')');
		}
	}

	@Override
	public int readInto(byte[] buffer, int offset, int length, int dummy) throws IOException {
		try {
			return this.inputBuffer.readBytes(buffer, offset, length, (byte) 78);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sb.ao(" + ')');
		}
	}

	/**
	 * Runs the full shutdown through setTimeout. closeOnError, closeOnTimeout, finalize, reset and
	 * flushOutput perform the same sequence.
	 */
	protected void closeQuietly() {
		this.setTimeout((short) 255);
	}

	@Override
	public void setTimeout(short dummy) {
		// The sink is stopped and joined before the socket is closed. A failed close is ignored so
		// the input buffer is still reset.
		try {
			this.outputBuffer.stopAndJoin(2123697975);
			try {
				this.socket.close();
			} catch (IOException e) {
			}

			this.inputBuffer.reset(-1087134823);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sb.aj(" + ')');
		}
	}

	protected void closeOnError() {
		this.setTimeout((short) 255);
	}

	@Override
	public int availableBytes() throws IOException {
		return this.inputBuffer.readByte((byte) -21);
	}

	@Override
	public void readFully(byte[] buffer, int offset, int length) throws IOException {
		// Despite its name, this sends bytes: it queues them into the output sink just as
		// writeFrom does.
		this.outputBuffer.writeBytes(buffer, offset, length, -1335925873);
	}

	protected void closeOnTimeout() {
		this.setTimeout((short) 255);
	}

	@Override
	public boolean canRead(int requiredBytes) throws IOException {
		return this.inputBuffer.hasAvailable(requiredBytes, (byte) 42);
	}

	@Override
	public boolean canWrite(int bytes) throws IOException {
		// Checks input availability, not output space, so it gives the same answer as canRead.
		return this.inputBuffer.hasAvailable(bytes, (byte) -66);
	}

	@Override
	public boolean canAccept(int count) throws IOException {
		return this.canRead(count);
	}

	@Override
	public boolean checkConnected(int count) throws IOException {
		return this.canRead(count);
	}

	@Override
	protected void finalize() {
		try {
			this.setTimeout((short) 255);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sb.finalize(" + ')');
		}
	}

	@Override
	public int readUnsignedByte() throws IOException {
		return this.inputBuffer.readByte((byte) -42);
	}

	@Override
	public int readInt() throws IOException {
		return this.inputBuffer.readByte((byte) -114);
	}

	@Override
	public int readChunk(byte[] buffer, int offset, int length) throws IOException {
		return this.inputBuffer.readBytes(buffer, offset, length, (byte) 50);
	}

	BufferedNetSocket(Socket socket, int inputSize, int outputSize) throws IOException {
		this.socket = socket;
		// Reads block for at most 30000 ms, Nagle batching is off, and the OS send and receive
		// buffers are requested at 65536 bytes.
		this.socket.setSoTimeout(30000);
		this.socket.setTcpNoDelay(true);
		this.socket.setReceiveBufferSize(65536);
		this.socket.setSendBufferSize(65536);
		this.inputBuffer = new InputBuffer(this.socket.getInputStream(), inputSize);
		this.outputBuffer = new AsyncBufferedSink(this.socket.getOutputStream(), outputSize);
	}

	@Override
	public void reset() {
		this.outputBuffer.stopAndJoin(1135381033);

		try {
			this.socket.close();
		} catch (IOException e) {
		}

		this.inputBuffer.reset(933226205);
	}

	@Override
	public void flushOutput() {
		this.outputBuffer.stopAndJoin(1826202241);

		try {
			this.socket.close();
		} catch (IOException e) {
		}

		this.inputBuffer.reset(843000519);
	}

	@Override
	public int pendingCount() throws IOException {
		return this.inputBuffer.available(1167950756);
	}

	static final void updateCamera(int x, int y, int z, int pitch, int yaw, int zoom, int viewportHeight, int dummy) {
		try {
			// Height above 334 sets the zoom weight, clamped to 0..100; for example, a
			// viewportHeight of 384 gives a scale of 50.
			int scale = viewportHeight - 334;
			if(scale < 0) {
				if(dummy == -1350958777) {
					return;
				}

				scale = 0;
			} else if(scale > 100) {
				if(dummy == -1350958777) {
					throw new IllegalStateException();
				}

				scale = 100;
			}

			// zoom interpolated between the minimum and maximum by the clamped scale
			int distance = zoom * (client.weightMin + (client.weightMax - client.weightMin) * scale / 100) / 256;
			// Subtraction binds tighter than &, so this is (2048 - pitch) & 2047; for example,
			// pitch 128 gives 1920 and pitch 0 gives 0, which skips the rotation.
			int pitchAngle = 2048 - pitch & 2047;
			int yawAngle = 2048 - yaw & 2047;
			int offsetX = 0;
			int offsetY = 0;
			int offsetZ = distance;
			int sin;
			int cos;
			int rotated;
			if(pitchAngle != 0) {
				if(dummy == -1350958777) {
					return;
				}

				sin = SoftwareRasterizer3D.sinTable[pitchAngle];
				cos = SoftwareRasterizer3D.cosTable[pitchAngle];
				// Table products are shifted right by 16, so the entries act as fixed-point values
				// with 16 fractional bits. The offset starts as (0, 0, distance) and is rotated by
				// pitch here.
				rotated = cos * offsetY - sin * offsetZ >> 16;
				offsetZ = offsetY * sin + cos * offsetZ >> 16;
				offsetY = rotated;
			}

			if(yawAngle != 0) {
				if(dummy == -1350958777) {
					return;
				}

				sin = SoftwareRasterizer3D.sinTable[yawAngle];
				cos = SoftwareRasterizer3D.cosTable[yawAngle];
				// A yaw rotation follows in the X/Z plane; the camera then sits at the focus point
				// minus this offset.
				rotated = sin * offsetZ + cos * offsetX >> 16;
				offsetZ = cos * offsetZ - sin * offsetX >> 16;
				offsetX = rotated;
			}

			// Free-camera mode and normal mode store into separate sets of static fields, and only
			// the normal branch calls onCameraPitchChanged.
			if(client.freeCamera) {
				if(dummy == -1350958777) {
					throw new IllegalStateException();
				}

				RestThreadFactory.lastValue = (x - offsetX) * 1102104589;
				SlotTableUtil.pendingCount = (y - offsetY) * -87886993;
				PacketWriter.freeCameraZ = (z - offsetZ) * 385829993;
				ComparisonMode.freeCameraPitch = pitch * 48885033;
				TimeUtil.frameCounter = -1973481563 * yaw;
			} else {
				CacheHolder.keyIndex = (x - offsetX) * -1354235269;
				StreamOp.sequenceCount = (y - offsetY) * -935122809;
				TimeUtil.lastTick = z * -361393603 - offsetZ * -361393603;
				SoundSystem.pendingCount = pitch * 657173877;
				client.onCameraPitchChanged(-1);
				Handle.angleIndex = yaw * 61345187;
			}

			if(1 == client.syncMode * 1433197037 && 1771896959 * client.syncLevel >= 2) {
				if(dummy == -1350958777) {
					throw new IllegalStateException();
				}

				// On cycles where the product modulo 50 is zero, it compares the loader and focus
				// coordinates after shifting them right by 7. When both match, it returns without
				// sending.
				if(0 == -2073252979 * client.cycleCount % 50) {
					if(dummy == -1350958777) {
						throw new IllegalStateException();
					}

					if(-2138138423 * RestRequest.loader.x >> 7 == -636850797 * ClearRequestTask.instanceCount >> 7) {
						if(dummy == -1350958777) {
							throw new IllegalStateException();
						}

						if(956451141 * SpriteKey.focusY >> 7 == RestRequest.loader.y * -1494548179 >> 7) {
							return;
						}

						if(dummy == -1350958777) {
							throw new IllegalStateException();
						}
					}

					int level = RestRequest.loader.plane * -824443291;
					// Sends the shifted focus coordinates offset by the origin base, plus the
					// loader's plane.
					ClientSortComparator.sendWidgetSettings((-636850797 * ClearRequestTask.instanceCount >> 7) + -369730497 * GameAssets.origin.baseX, (SpriteKey.focusY * 956451141 >> 7) + 94507959 * GameAssets.origin.baseY, level, true, (byte) -93);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sb.ky(" + ')');
		}
	}

	/**
	 * Closing this socket directly skips the sink and input-buffer shutdown.
	 */
	public Socket getSocket() {
		return this.socket;
	}
}
