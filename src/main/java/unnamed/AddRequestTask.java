/*
 * Moves music tracks from the shared MidiManager.playQueue into MidiManager.activeTracks,
 * attaching to each a PcmMidiStream picked from MidiManager.pendingTracks. The three drain
 * overrides peek a track, attach a stream through selectNextTask, append the track and only then
 * pop it, discarding null entries. Stream choice keeps the smaller scaled pendingCount, but a
 * stream with volume zero that passes isPlayingFifth replaces the pick and is reset before being
 * handed out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AddRequestTask extends Task {

	public AddRequestTask(Task parent) {
		super(parent);
		this.name = "AddRequestTask";
	}

	/**
	 * A track is popped only after it is added to activeTracks. When no stream is found, fail is
	 * called and the loop ends with that track still at the head of playQueue. Returns true in
	 * both cases.
	 */
	@Override
	public boolean flushQueue() {
		while (!MidiManager.playQueue.isEmpty()) {
			MusicTrack track = (MusicTrack) MidiManager.playQueue.peek();
			if (null != track) {
				track.manager = this.selectNextTask(-1207624079);
				if (null == track.manager) {
					this.fail("No stream to play music on", 0);
					return true;
				}
				MidiManager.activeTracks.add(track);
				MidiManager.playQueue.pop();
			} else {
				MidiManager.playQueue.pop();
			}
		}

		return true;
	}

	/**
	 * A non-null stream replaces the pick when the pick's scaled pendingCount is greater, or when
	 * the stream has volume zero and passes isPlayingFifth. Ties keep the earlier stream. Returns
	 * null for an empty or all-null list.
	 */
	PcmMidiStream selectNextStream() {
		PcmMidiStream selected = null;
		for (PcmMidiStream stream : (ArrayList<PcmMidiStream>) MidiManager.pendingTracks) {
			if (null != stream && (null == selected
					|| (selected.pendingCount * -1954247103 > -1954247103 * stream.pendingCount || stream.getVolume(735808512) == 0 && stream.isPlayingFifth(-2066479642)))) {
				selected = stream;
			}
		}

		// The fixed bump to pendingCount feeds into the next selection's comparison.
		if (selected != null) {
			selected.pendingCount += 1893892545;
			// A pick with volume zero that passes isPlayingFifth is reset, its voices are released
			// and its volume is set to zero before it is returned.
			if (selected.getVolume(729153259) == 0 && selected.isPlayingFifth(-2066479642)) {
				selected.resetPlayback(-1159240308);
				selected.releaseAllVoicesSixth(1699082910);
				selected.setVolume(0, 403833399);
			}
		}

		return selected;
	}

	/**
	 * Same choice as selectNextStream. A check at or above -1098615431 throws
	 * IllegalStateException, and the shown callers pass lower values. Any RuntimeException is
	 * rethrown through ExceptionWrapper.wrap.
	 */
	PcmMidiStream selectNextTask(int check) {
		try {
			PcmMidiStream selected = null;
			Iterator iterator = MidiManager.pendingTracks.iterator();

			while (iterator.hasNext()) {
				if (check >= -1098615431) {
					throw new IllegalStateException();
				}

				PcmMidiStream stream = (PcmMidiStream) iterator.next();
				if (null != stream) {
					if (check >= -1098615431) {
						throw new IllegalStateException();
					}

					if (null != selected) {
						if (check >= -1098615431) {
							throw new IllegalStateException();
						}

						// The pick survives only if its scaled count is not greater and the stream
						// fails the volume or isPlayingFifth test. Otherwise the stream becomes
						// the pick.
						if (selected.pendingCount * -1954247103 <= stream.pendingCount * -1954247103) {
							if (check >= -1098615431) {
								throw new IllegalStateException();
							}

							if (stream.getVolume(-71105053) != 0) {
								continue;
							}

							if (check >= -1098615431) {
								throw new IllegalStateException();
							}

							if (!stream.isPlayingFifth(-2066479642)) {
								continue;
							}

							if (check >= -1098615431) {
								throw new IllegalStateException();
							}
						}
					}

					selected = stream;
				}
			}

			if (selected != null) {
				if (check >= -1098615431) {
					throw new IllegalStateException();
				}

				selected.pendingCount += 1893892545;
				if (selected.getVolume(148469976) == 0) {
					if (check >= -1098615431) {
						throw new IllegalStateException();
					}

					if (selected.isPlayingFifth(-2066479642)) {
						if (check >= -1098615431) {
							throw new IllegalStateException();
						}

						selected.resetPlayback(-1159240308);
						selected.releaseAllVoicesSixth(1365179435);
						selected.setVolume(0, 902554177);
					}
				}
			}

			return selected;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.aw(" + ')');
		}
	}

	/**
	 * Assigns whatever selectNextTask returns, null included, and still moves the track to
	 * activeTracks. A check of 82 throws.
	 */
	@Override
	public boolean drainQueue(byte check) {
		try {
			while (!MidiManager.playQueue.isEmpty()) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				MusicTrack track = (MusicTrack) MidiManager.playQueue.peek();
				if (null != track) {
					track.manager = this.selectNextTask(-1837879931);
					MidiManager.activeTracks.add(track);
					MidiManager.playQueue.pop();
				} else {
					if (check == 82) {
						throw new IllegalStateException();
					}

					MidiManager.playQueue.pop();
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.ab(" + ')');
		}
	}

	/**
	 * Builds a new array on every call, in the order LOW, MEDIUM, HIGH.
	 */
	public static Priority2[] getPriorityLevels(byte check) {
		try {
			return new Priority2[] { Priority2.LOW, Priority2.MEDIUM, Priority2.HIGH };
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qx.ab(" + ')');
		}
	}

	/**
	 * Same drain as drainQueue without the check guard or exception wrapping.
	 */
	@Override
	public boolean flushAll() {
		while (!MidiManager.playQueue.isEmpty()) {
			MusicTrack track = (MusicTrack) MidiManager.playQueue.peek();
			if (null != track) {
				track.manager = this.selectNextTask(-2020952855);
				MidiManager.activeTracks.add(track);
				MidiManager.playQueue.pop();
			} else {
				MidiManager.playQueue.pop();
			}
		}

		return true;
	}

	public static Priority2[] getPriorityValues(byte check) {
		return getPriorityLevels(check);
	}
}
