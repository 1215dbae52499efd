// Builds the stand-in cache's music and sounds: a short song, the patch that it plays, and sound effects, in the bytes the client's decoders read.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The formats, as the client reads them (numbers big-endian):
 * <pre>
 * song (MidiTrack): the event kinds of every track, one byte each (0 note on, 1 note off,
 *   6 program, 7 end of track; the high nibble toggles the channel), then each event's delta time
 *   (MIDI variable length), then the values by section (notes, note-on velocities, note-off
 *   velocities, programs, ... each a running sum), and last the track count (u8) and the ticks per
 *   quarter note (u16).
 * patch (MusicPatch): run lists ending in 0 with one value more than runs, for pan, modulation
 *   and envelopes; envelope sizes; curve counts; the sample runs; 128 pitch low parts and 128 high
 *   parts (running sums, 256 per semitone); per sample run its id (4 * sound + 1 for a synthesized
 *   sound); per sample run its volume - 1; the gain - 1; per envelope its position and version.
 *   Every value here is below 128, so a smart and a byte read alike.
 * sound effect (ModelLoader): 10 voice slots, a flag byte and the voice when it is 1; a voice is
 *   the pitch envelope (waveform u8, start and end hertz s32, its points), the volume envelope's
 *   points (count u8, then time and value u16 each), duration and offset in ms (u16), filter (0);
 *   then the loop start and end in ms (u16).
 * </pre>
 */
public final class AudioBuilder {
	/** The archives: songs, patches, sound effects and (empty) recorded samples. */
	public static final int MUSIC = 16, PATCHES = 17, SOUND_EFFECTS = 18, SAMPLES = 19;
	/** The sound effect that patch 0 plays, and the one that the stand-in sends after login. */
	public static final int PATCH_TONE = 0, BEEP = 1;

	private AudioBuilder() {
	}

	/** Adds song 0, patch 0 and sound effects 0 and 1. */
	public static void addAudio(CacheBuilder builder) {
		builder.addFile(MUSIC, 0, song(60, 100, 1920, 480));
		builder.addFile(PATCHES, 0, patch(PATCH_TONE, 60));
		builder.addFile(SOUND_EFFECTS, PATCH_TONE, soundEffect(2, 262, 2000));
		builder.addFile(SOUND_EFFECTS, BEEP, soundEffect(1, 440, 300));
		builder.addArchive(SAMPLES);
	}

	/** One track on channel 0: program 0, then one note held for length ticks. */
	static byte[] song(int note, int velocity, int length, int ticksPerQuarter) {
		return bytes(out -> {
			out.write(new byte[] {6, 0, 1, 7});
			out.write(0);
			out.write(0);
			writeVarInt(out, length);
			out.write(0);
			out.write(new byte[] {(byte) note, 0});
			out.write(velocity);
			out.write(64);
			out.write(0);
			out.write(1);
			out.writeShort(ticksPerQuarter);
		});
	}

	static void writeVarInt(DataOutputStream out, int value) throws IOException {
		for (int shift = 28; shift > 0; shift -= 7) {
			if (value >>> shift != 0) {
				out.write(value >>> shift & 127 | 128);
			}
		}
		out.write(value & 127);
	}

	/** Every key plays one synthesized sound at the pitch of key root, centred, at full volume. */
	static byte[] patch(int sound, int root) {
		return bytes(out -> {
			out.write(new byte[] {0, 65, 0, 0, 0});
			out.write(new byte[] {0, 0, 0, 0});
			out.write(0);
			for (int i = 0; i < 128; i++) {
				out.write(0);
			}
			out.write(root);
			for (int i = 1; i < 128; i++) {
				out.write(0);
			}
			out.write(4 * sound + 1);
			out.write(126);
			out.write(127);
			out.write(0);
			out.write(0);
		});
	}

	/** One voice of the given waveform (1 square, 2 sine) and pitch, at full volume. */
	static byte[] soundEffect(int waveform, int hertz, int durationMs) {
		return bytes(out -> {
			out.write(1);
			out.write(waveform);
			out.writeInt(hertz);
			out.writeInt(hertz);
			points(out, 0);
			points(out, 65535);
			out.writeShort(durationMs);
			out.writeShort(0);
			out.write(0);
			for (int i = 1; i < 10; i++) {
				out.write(0);
			}
			out.writeShort(0);
			out.writeShort(0);
		});
	}

	/** An envelope that holds value from start to end. */
	static void points(DataOutputStream out, int value) throws IOException {
		out.write(2);
		out.writeShort(0);
		out.writeShort(value);
		out.writeShort(65535);
		out.writeShort(value);
	}

	interface Writer {
		void write(DataOutputStream out) throws IOException;
	}

	static byte[] bytes(Writer writer) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			writer.write(new DataOutputStream(bytes));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
