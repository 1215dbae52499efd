package unnamed;

/**
 * Reads the events of a standard MIDI file track by track, in tick order. tempo holds the file's
 * ticks per quarter note, and times are in microseconds times that division, so one quarter
 * note at the default tempo lasts 500000 * tempo units.
 */
public class MidiSequencer {
	public int tempo;
	public int[] trackTicks;
	byte[] data;
	int[] trackStarts;
	int[] trackPositions;
	int[] runningStatus;
	int position;
	int microsPerQuarter = 500000;
	int lastTick;
	long lastTime;

	/**
	 * Takes a file: the MThd chunk, then one MTrk chunk a track. The tracks are not primed.
	 */
	void load(byte[] data) {
		this.data = data;
		// Skips the MThd tag, the header length and the format word, landing on the track count.
		this.position = 10;
		int count = this.readShort();
		this.tempo = this.readShort();
		this.microsPerQuarter = 500000;
		this.lastTick = 0;
		this.lastTime = 0L;
		this.trackStarts = new int[count];
		// The first track follows the 8-byte chunk head and a 6-byte header body; a longer header
		// body would be misread.
		int offset = 14;
		for (int track = 0; track < count; ++track) {
			// Skips the MTrk tag to reach the track's length.
			this.position = offset + 4;
			int length = this.readInt();
			this.trackStarts[track] = offset + 8;
			offset += 8 + length;
		}
		this.trackTicks = new int[count];
		this.trackPositions = new int[count];
		this.runningStatus = new int[count];
		for (int track = 0; track < count; ++track) {
			this.trackPositions[track] = this.trackStarts[track];
		}
	}

	/**
	 * Afterwards hasNext is false and the track methods must not be called until load runs again.
	 */
	void reset() {
		this.data = null;
		this.trackStarts = null;
		this.trackPositions = null;
		this.runningStatus = null;
		this.trackTicks = null;
	}

	boolean hasNext() {
		return this.data != null;
	}

	int trackCount() {
		return this.trackPositions.length;
	}

	/**
	 * Makes the track's cursor the read position.
	 */
	void processTrack(int track) {
		this.position = this.trackPositions[track];
	}

	/**
	 * Stores the read position as the track's cursor.
	 */
	void advanceCursor(int track) {
		this.trackPositions[track] = this.position;
	}

	/**
	 * Reads the delta time before the track's next event and adds it to the track's tick.
	 */
	void readEvent(int track) {
		// Delta times are in ticks, so trackTicks holds each track's absolute tick.
		this.trackTicks[track] += this.readVarInt();
	}

	/**
	 * Reads the event at the read position. A channel event gives its status byte with the first
	 * data byte at bits 8 to 15 and the second at bits 16 to 23; the end of the track gives 1; a
	 * tempo change is applied and, like any other meta or system event, gives 0.
	 */
	int readStatus(int track) {
		int status = this.data[this.position] & 255;
		// A data byte here means running status: reuse the track's last status and leave the byte
		// to be read as data.
		if (status < 128) {
			status = this.runningStatus[track];
		} else {
			++this.position;
		}
		if (status == 255) {
			int type = this.data[this.position++] & 255;
			int length = this.readVarInt();
			if (type == 47) {
				this.position += length;
				return 1;
			}
			if (type == 81) {
				// The tempo is three big-endian bytes of microseconds per quarter note.
				int micros = (this.data[this.position] & 255) << 16 | (this.data[this.position + 1] & 255) << 8 | this.data[this.position + 2] & 255;
				// Time up to the change is fixed at the old tempo before switching, so timeOf
				// stays continuous across tempo changes.
				long time = this.timeOf(this.trackTicks[track]);
				this.lastTick = this.trackTicks[track];
				this.lastTime = time;
				this.microsPerQuarter = micros;
			}
			this.position += length;
			return 0;
		}
		// System exclusive events carry a length and are skipped whole.
		if (status == 240 || status == 247) {
			this.position += this.readVarInt();
			return 0;
		}
		this.runningStatus[track] = status;
		int event = status;
		int kind = status & 240;
		event |= (this.data[this.position++] & 255) << 8;
		// Program change and channel pressure carry one data byte; every other channel event
		// carries two.
		if (kind != 192 && kind != 208) {
			event |= (this.data[this.position++] & 255) << 16;
		}
		return event;
	}

	/**
	 * Drops the read position, so the track that advanceCursor stores it for has ended.
	 */
	void consumeEvent() {
		this.position = -1;
	}

	/**
	 * True when every track has ended.
	 */
	boolean isTrackEnd() {
		for (int track = 0; track < this.trackPositions.length; ++track) {
			// A negative cursor, as consumeEvent leaves it, marks an ended track.
			if (this.trackPositions[track] >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The track whose next event comes first; ended tracks are passed by.
	 */
	int nextIndex() {
		int best = 0;
		int bestTick = Integer.MAX_VALUE;
		for (int track = 0; track < this.trackPositions.length; ++track) {
			// The strict less-than gives ties to the lowest track. If every track has ended, 0 is
			// returned.
			if (this.trackPositions[track] >= 0 && this.trackTicks[track] < bestTick) {
				best = track;
				bestTick = this.trackTicks[track];
			}
		}
		return best;
	}

	/**
	 * The time of a tick at the tempo now in force.
	 */
	long timeOf(int tick) {
		// With a division of 96, 96 ticks at 500000 give 48000000 units, which is 500000
		// microseconds once divided by the division.
		return this.lastTime + (long) (tick - this.lastTick) * (long) this.microsPerQuarter;
	}

	/**
	 * Starts every track again from its first event, with tick 0 at the given time.
	 */
	void setTime(long time) {
		// load does not prime the tracks, so this must run before nextIndex or readStatus.
		this.microsPerQuarter = 500000;
		this.lastTick = 0;
		this.lastTime = time;
		for (int track = 0; track < this.trackPositions.length; ++track) {
			this.trackTicks[track] = 0;
			this.runningStatus[track] = 0;
			this.position = this.trackStarts[track];
			// Reads each track's first delta so its tick is that of its first event.
			this.readEvent(track);
			this.trackPositions[track] = this.position;
		}
	}

	int readShort() {
		this.position += 2;
		return (this.data[this.position - 2] & 255) << 8 | this.data[this.position - 1] & 255;
	}

	int readInt() {
		this.position += 4;
		return (this.data[this.position - 4] & 255) << 24 | (this.data[this.position - 3] & 255) << 16 | (this.data[this.position - 2] & 255) << 8 | this.data[this.position - 1] & 255;
	}

	int readVarInt() {
		int value = 0;
		int b;
		do {
			// A byte is negative when its top bit is set, which means more bytes follow. For
			// example, 0x81 0x00 gives 128.
			b = this.data[this.position++];
			value = value << 7 | b & 127;
		} while (b < 0);
		return value;
	}
}
