/*
 * Coordinates music playback through shared static lists: tracks waiting to play, tracks now
 * playing, the caller's selection and a queue of pending tasks. The queueing and swap methods play
 * nothing directly. Instead they clear or extend pendingOps with chains of fade, delay and request
 * tasks, built from the three stored archives and the fade settings. serviceOps, or its twin, must
 * then be called repeatedly to advance the head task. The release methods stop every active track
 * at once, and the notify methods forward pairs of values to registered listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MidiManager {

	public static final String PERSIST_MESSAGE = "persists, please contact Brightfall Support.";
	/**
	 * The queueing methods fill this with tracks that have both an archive id and a group id, and
	 * clear it at the start of each non-empty request.
	 */
	public static LinkedList playQueue = new LinkedList();
	/**
	 * Tracks now playing; entries may be null, and the readers here check for null before using a
	 * track.
	 */
	public static ArrayList activeTracks = new ArrayList(3);
	/**
	 * Holds the caller-visible selection. Non-append queueing replaces it with the queued tracks,
	 * append leaves it unchanged, and the swap methods exchange its first two entries.
	 */
	public static ArrayList selectedTracks = new ArrayList(3);
	static Archive sourceB;
	static Archive sourceA;
	static Archive sourceC;
	static final int MAX_TRACKS = 11;
	static int fadeIn = 0;
	static int fadeOut = 0;
	static int volume = 0;
	static int tempo = 0;
	/**
	 * Holds no duplicates, because addListener checks contains first.
	 */
	static final List listeners = new ArrayList();
	/**
	 * The load methods set this to the caller's own list object, not a copy.
	 */
	public static ArrayList pendingTracks = null;
	/**
	 * Ordered task queue: index 0 is the task being serviced, and a finished task's follow-up is
	 * inserted at index 1.
	 */
	static ArrayList pendingOps = new ArrayList();
	static byte[][] sampleBuffers;

	/**
	 * addListener keeps entries unique, so one remove call fully unregisters a listener.
	 */
	public static void removeListener(TrackListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Only records the archives and the track list, and returns true; no task starts until a
	 * queueing method runs.
	 */
	public static boolean loadTracks(Archive sourceB, Archive sourceA, Archive sourceC, ArrayList tracks) {
		MidiManager.sourceB = sourceB;
		MidiManager.sourceA = sourceA;
		MidiManager.sourceC = sourceC;
		pendingTracks = tracks;
		return true;
	}

	/**
	 * Same effect as loadTracks: overwrites the three archives and pendingTracks, then returns
	 * true.
	 */
	public static boolean replaceTracks(Archive sourceB, Archive sourceA, Archive sourceC, ArrayList tracks) {
		MidiManager.sourceB = sourceB;
		MidiManager.sourceA = sourceA;
		MidiManager.sourceC = sourceC;
		pendingTracks = tracks;
		return true;
	}

	/**
	 * Same effect as loadTracks: overwrites the three archives and pendingTracks, then returns
	 * true.
	 */
	public static boolean queueTracks(Archive sourceB, Archive sourceA, Archive sourceC, ArrayList tracks) {
		MidiManager.sourceB = sourceB;
		MidiManager.sourceA = sourceA;
		MidiManager.sourceC = sourceC;
		pendingTracks = tracks;
		return true;
	}

	public static void addListener(TrackListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}

	}

	/**
	 * An empty list returns at once and leaves all state untouched. Otherwise earlier tasks are
	 * dropped, old tracks are stopped or kept, and qualifying tracks go to playQueue. If at least
	 * one track qualifies, a fade-in chain is appended to pendingOps; if none qualify, the method
	 * returns with pendingOps empty. With append set, the selection is kept and pending slots are
	 * flushed instead of tracks being stopped.
	 */
	public static void queueAndPlay(ArrayList tracks, int x, int y, int z, int flags, boolean append) {
		if (!tracks.isEmpty()) {
			playQueue.clear();
			pendingOps.clear();
			if (append) {
				SlotWriter.flushPending((byte) 0);
			} else {
				// Loaded tracks are stopped, silenced and removed, while tracks not yet loaded are
				// only marked loaded and stay. Decrementing i after each remove keeps the index on
				// the element that slid into the freed slot. Example: [null, A loaded, B not
				// loaded] leaves [B], with B now marked loaded.
				for (int i = 0; i < activeTracks.size(); ++i) {
					MusicTrack track = (MusicTrack) activeTracks.get(i);
					if (null == track) {
						activeTracks.remove(i);
						--i;
					} else if (track.loaded) {
						if (track.manager.pendingCount * -1954247103 > 0) {
							track.manager.pendingCount -= 1893892545;
						}

						track.manager.stop(-1159240308);
						track.manager.reset(1531120885);
						track.manager.setVolume(0, 1833372895);
						activeTracks.remove(i);
						--i;
					} else {
						track.loaded = true;
					}
				}
			}

			if (!append) {
				selectedTracks.clear();
			}

			Iterator trackIter = tracks.iterator();

			// Both exits of this loop sit inside the do block, once the iterator runs out; the do
			// condition skips tracks whose keyed archive id is -1.
			while (true) {
				MusicTrack track;
				do {
					if (!trackIter.hasNext()) {
						if (playQueue.isEmpty()) {
							return;
						}

						// Every qualifying track is queued. The chain starts with an add request,
						// then a script target holding the three stored archives, then a fade-in
						// wrapped in ChatMessenger.
						SpriteLoader.applyFadeParams(x, y, z, flags, (byte) 84);
						pendingOps.add(new AddRequestTask(null));
						pendingOps.add(new ScriptTarget(null, sourceB, sourceA, sourceC));
						ArrayList workerTasks = new ArrayList();
						workerTasks.add(new ChatMessenger(new FadeInTask(null, 0, true, tempo * 718952785)));
						if (!activeTracks.isEmpty()) {
							// fade the new tracks in while the currently active ones fade out
							ArrayList crossfadeTasks = new ArrayList();
							crossfadeTasks.add(new DelayFadeTask(new ConcurrentMidiTask(null, workerTasks), volume * 523328439));
							// The fade-out gets its own list of the active tracks, so later
							// changes to activeTracks do not alter what the clear request
							// receives.
							ArrayList activeCopy = new ArrayList();
							Iterator activeIter = activeTracks.iterator();

							while (activeIter.hasNext()) {
								MusicTrack active = (MusicTrack) activeIter.next();
								activeCopy.add(active);
							}

							// The fade-in is delayed by volume and the fade-out by fadeIn, and
							// both run inside one concurrent task, producing a crossfade.
							crossfadeTasks.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null, activeCopy), 0, false, fadeOut * -1829845027), -2011211629 * fadeIn));
							pendingOps.add(new ConcurrentMidiTask(null, crossfadeTasks));
						} else {
							// With nothing playing, a plain delay precedes the fade-in and no
							// fade-out is queued.
							pendingOps.add(new DelayFadeTask(null, 523328439 * volume));
							pendingOps.add(new ConcurrentMidiTask(null, workerTasks));
						}

						return;
					}

					track = (MusicTrack) trackIter.next();
				} while (track.archiveId * 569126653 == -1);

				// Tracks whose keyed group id is -1 are also skipped, so only tracks with both ids
				// reach the queue and the selection.
				if (-1 != track.groupId * 1075562881) {
					if (!append) {
						selectedTracks.add(track);
					}

					playQueue.add(track);
				}
			}
		}
	}

	public static void unregisterListener(TrackListener listener) {
		listeners.remove(listener);
	}

	public static void detachListener(TrackListener listener) {
		listeners.remove(listener);
	}

	public static void dropListener(TrackListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Listeners are called in registration order. A listener that adds or removes listeners during
	 * onMove makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public static void notifyCoordinates(int x, int y) {
		Iterator listenerIter = listeners.iterator();

		while (listenerIter.hasNext()) {
			TrackListener listener = (TrackListener) listenerIter.next();
			listener.onMove(x, y, -642316275);
		}

	}

	/**
	 * Same dispatch as notifyCoordinates, with a different third argument.
	 */
	public static void notifyBounds(int x, int y) {
		Iterator listenerIter = listeners.iterator();

		while (listenerIter.hasNext()) {
			TrackListener listener = (TrackListener) listenerIter.next();
			listener.onMove(x, y, 673122412);
		}

	}

	/**
	 * Same dispatch as notifyCoordinates, forwarding width and height.
	 */
	public static void notifySize(int width, int height) {
		Iterator listenerIter = listeners.iterator();

		while (listenerIter.hasNext()) {
			TrackListener listener = (TrackListener) listenerIter.next();
			listener.onMove(width, height, -1286869476);
		}

	}

	/**
	 * Acts only when at least two tracks are active and the first two are non-null with active
	 * managers; otherwise nothing changes. It appends to pendingOps rather than clearing it: first
	 * a swap task, then a concurrent pair of delayed fade-in and fade-out tasks.
	 */
	public static void swapActiveTracks(int x, int y, int z, int flags) {
		if (activeTracks.size() > 1 && null != activeTracks.get(0)
				&& ((MusicTrack) activeTracks.get(0)).manager.isActive(-2066479642) && null != activeTracks.get(1)
				&& ((MusicTrack) activeTracks.get(1)).manager.isActive(-2066479642)) {
			SpriteLoader.applyFadeParams(x, y, z, flags, (byte) 110);
			pendingOps.add(new SwapSongTask(null));
			ArrayList crossfadeTasks = new ArrayList();
			crossfadeTasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, tempo * 718952785), 523328439 * volume));
			crossfadeTasks.add(new DelayFadeTask(new FadeOutTask(null, 0, false, fadeOut * -1829845027), fadeIn * -2011211629));
			pendingOps.add(new ConcurrentMidiTask(null, crossfadeTasks));
			// Selection slot 0 takes the second active track, and slot 1 takes the former slot 0
			// entry.
			if (null != selectedTracks.get(0) && null != selectedTracks.get(1)) {
				MusicTrack track = (MusicTrack) selectedTracks.get(0);
				selectedTracks.set(0, activeTracks.get(1));
				selectedTracks.set(1, track);
			}

		}
	}

	/**
	 * Same steps as queueAndPlay, except the four numbers reach applyFadeParams in the order x, y,
	 * flags, delay.
	 */
	public static void queueAndPlayAlt(ArrayList playlist, int x, int y, int flags, int delay, boolean append) {
		if (!playlist.isEmpty()) {
			playQueue.clear();
			pendingOps.clear();
			if (append) {
				SlotWriter.flushPending((byte) 0);
			} else {
				for (int i = 0; i < activeTracks.size(); ++i) {
					MusicTrack track = (MusicTrack) activeTracks.get(i);
					if (null == track) {
						activeTracks.remove(i);
						--i;
					} else if (track.loaded) {
						if (track.manager.pendingCount * -1954247103 > 0) {
							track.manager.pendingCount -= 1893892545;
						}

						track.manager.stop(-1159240308);
						track.manager.reset(683672045);
						track.manager.setVolume(0, -137575038);
						activeTracks.remove(i);
						--i;
					} else {
						track.loaded = true;
					}
				}
			}

			if (!append) {
				selectedTracks.clear();
			}

			Iterator trackIter = playlist.iterator();

			while (true) {
				MusicTrack track;
				do {
					if (!trackIter.hasNext()) {
						if (playQueue.isEmpty()) {
							return;
						}

						SpriteLoader.applyFadeParams(x, y, flags, delay, (byte) 58);
						pendingOps.add(new AddRequestTask(null));
						pendingOps.add(new ScriptTarget(null, sourceB, sourceA, sourceC));
						ArrayList workerTasks = new ArrayList();
						workerTasks.add(new ChatMessenger(new FadeInTask(null, 0, true, tempo * 718952785)));
						if (!activeTracks.isEmpty()) {
							// fade the new tracks in while the currently active ones fade out
							ArrayList crossfadeTasks = new ArrayList();
							crossfadeTasks.add(new DelayFadeTask(new ConcurrentMidiTask(null, workerTasks), volume * 523328439));
							ArrayList activeCopy = new ArrayList();
							Iterator activeIter = activeTracks.iterator();

							while (activeIter.hasNext()) {
								MusicTrack active = (MusicTrack) activeIter.next();
								activeCopy.add(active);
							}

							crossfadeTasks.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null, activeCopy), 0, false, fadeOut * -1829845027), -2011211629 * fadeIn));
							pendingOps.add(new ConcurrentMidiTask(null, crossfadeTasks));
						} else {
							pendingOps.add(new DelayFadeTask(null, 523328439 * volume));
							pendingOps.add(new ConcurrentMidiTask(null, workerTasks));
						}

						return;
					}

					track = (MusicTrack) trackIter.next();
				} while (track.archiveId * 569126653 == -1);

				if (-1 != track.groupId * 1075562881) {
					if (!append) {
						selectedTracks.add(track);
					}

					playQueue.add(track);
				}
			}
		}
	}

	/**
	 * Resets each selected track to unloaded, unmuted, unpaused and volume 0, with the given
	 * archive and keyed position. It then hands the collected list and the four fade settings to
	 * rebuildSceneLists; an empty selection does nothing.
	 */
	public static void applyToSelected(Archive a, int position) {
		if (!selectedTracks.isEmpty()) {
			ArrayList rebuilt = new ArrayList();
			Iterator selectedIter = selectedTracks.iterator();

			while (selectedIter.hasNext()) {
				MusicTrack track = (MusicTrack) selectedIter.next();
				track.ready = false;
				track.muted = false;
				track.paused = false;
				track.loaded = false;
				track.archive = a;
				track.position = -2048927979 * position;
				track.volume = 0.0F;
				rebuilt.add(track);
			}

			UrlRequester.rebuildSceneLists(rebuilt, fadeIn * -2011211629, fadeOut * -1829845027, 523328439 * volume, tempo * 718952785, false, 1330308888);
		}
	}

	/**
	 * True while any task is queued. With no tasks, the answer comes from the first active track's
	 * manager alone, and it is false when that track or its manager is missing.
	 */
	public static boolean hasPendingMusic() {
		if (!pendingOps.isEmpty()) {
			return true;
		} else if (!activeTracks.isEmpty() && null != activeTracks.get(0) && null != ((MusicTrack) activeTracks.get(0)).manager) {
			return ((MusicTrack) activeTracks.get(0)).manager.isActive(-2066479642);
		} else {
			return false;
		}
	}

	public static void clearSelected() {
		selectedTracks.clear();
	}

	// values are stored multiplied by per-field keys
	public static void setPlaybackParams(int i, int j, int k, int l) {
		fadeIn = -1986296421 * i;
		fadeOut = 1627572341 * j;
		volume = 1504276999 * k;
		tempo = 1810141105 * l;
	}

	/**
	 * Stops, resets and silences each non-null active track, zeroes its pending count and notifies
	 * listeners with its ids, then empties activeTracks. pendingOps and the selection are left as
	 * they are.
	 */
	static void releaseAll() {
		Iterator trackIter = activeTracks.iterator();

		while (trackIter.hasNext()) {
			MusicTrack track = (MusicTrack) trackIter.next();
			if (null != track) {
				track.manager.stop(-1159240308);
				track.manager.reset(936472573);
				track.manager.setVolume(0, 806965444);
				track.manager.pendingCount = 0;
				ProjectionRenderer.notifyListeners(track.archiveId * 569126653, track.groupId * 1075562881, -2007429667);
			}
		}

		activeTracks.clear();
	}

	/**
	 * Same test as hasPendingMusic.
	 */
	public static boolean hasPendingPlayback() {
		if (!pendingOps.isEmpty()) {
			return true;
		} else if (!activeTracks.isEmpty() && null != activeTracks.get(0) && null != ((MusicTrack) activeTracks.get(0)).manager) {
			return ((MusicTrack) activeTracks.get(0)).manager.isActive(-2066479642);
		} else {
			return false;
		}
	}

	public static void clearSelectedTracks() {
		selectedTracks.clear();
	}

	public static boolean hasSelected() {
		return !selectedTracks.isEmpty();
	}

	/**
	 * Same swap as swapActiveTracks, including its two-active-track precondition.
	 */
	public static void swapSelectedTracks(int i, int j, int k, int l) {
		if (activeTracks.size() > 1 && null != activeTracks.get(0) && ((MusicTrack) activeTracks.get(0)).manager.isActive(-2066479642)
				&& null != activeTracks.get(1) && ((MusicTrack) activeTracks.get(1)).manager.isActive(-2066479642)) {
			SpriteLoader.applyFadeParams(i, j, k, l, (byte) 74);
			pendingOps.add(new SwapSongTask(null));
			ArrayList crossfadeTasks = new ArrayList();
			crossfadeTasks.add(new DelayFadeTask(new FadeInTask(null, 1, false, tempo * 718952785), 523328439 * volume));
			crossfadeTasks.add(new DelayFadeTask(new FadeOutTask(null, 0, false, fadeOut * -1829845027), fadeIn * -2011211629));
			pendingOps.add(new ConcurrentMidiTask(null, crossfadeTasks));
			if (null != selectedTracks.get(0) && null != selectedTracks.get(1)) {
				MusicTrack temp = (MusicTrack) selectedTracks.get(0);
				selectedTracks.set(0, activeTracks.get(1));
				selectedTracks.set(1, temp);
			}

		}
	}

	public static void resetSelected() {
		selectedTracks.clear();
	}

	/**
	 * Same test as hasPendingMusic.
	 */
	public static boolean hasActiveOps() {
		if (!pendingOps.isEmpty()) {
			return true;
		} else if (!activeTracks.isEmpty() && null != activeTracks.get(0) && null != ((MusicTrack) activeTracks.get(0)).manager) {
			return ((MusicTrack) activeTracks.get(0)).manager.isActive(-2066479642);
		} else {
			return false;
		}
	}

	/**
	 * Same test as hasPendingMusic.
	 */
	public static boolean hasPlaybackAvailable() {
		if (!pendingOps.isEmpty()) {
			return true;
		} else if (!activeTracks.isEmpty() && null != activeTracks.get(0) && null != ((MusicTrack) activeTracks.get(0)).manager) {
			return ((MusicTrack) activeTracks.get(0)).manager.isActive(-2066479642);
		} else {
			return false;
		}
	}

	public static void emptySelection() {
		selectedTracks.clear();
	}

	public static boolean hasSelectedTracks() {
		return !selectedTracks.isEmpty();
	}

	/**
	 * Same reset and rebuild as applyToSelected.
	 */
	public static void applySelectedTracks(Archive a, int position) {
		if (!selectedTracks.isEmpty()) {
			ArrayList rebuilt = new ArrayList();
			Iterator selectedIter = selectedTracks.iterator();

			while (selectedIter.hasNext()) {
				MusicTrack track = (MusicTrack) selectedIter.next();
				track.ready = false;
				track.muted = false;
				track.paused = false;
				track.loaded = false;
				track.archive = a;
				track.position = -2048927979 * position;
				track.volume = 0.0F;
				rebuilt.add(track);
			}

			UrlRequester.rebuildSceneLists(rebuilt, fadeIn * -2011211629, fadeOut * -1829845027, 523328439 * volume, tempo * 718952785, false, 1355858786);
		}
	}

	// runs the head task; a failed task drops every pending op
	public static boolean releaseActiveTracksFlag() {
		// Returns the head task's update result, or false when the queue is empty, the head is
		// null or the head failed.
		boolean removeTask = false;
		boolean result = false;
		if (!pendingOps.isEmpty()) {
			Task task = (Task) pendingOps.get(0);
			if (null == task) {
				pendingOps.remove(0);
			} else if (task.isFinished((byte) 27)) {
				if (task.hasFailed((byte) -86)) {
					System.out.println(
							"Error in midimanager.service: " + task.getError((byte) -83));
					removeTask = true;
				} else {
					// The follow-up goes to index 1, so once the head is removed below, it is
					// serviced next, ahead of tasks queued earlier.
					if (null != task.getNextTask(-270904569)) {
						pendingOps.add(1, task.getNextTask(539163877));
					}

					// A finished task still gets one final update call before it is removed.
					result = task.update(1889775698);
				}

				pendingOps.remove(0);
			} else {
				result = task.update(989178789);
			}
		}

		// After a failure the rest of the chain is discarded and pending slots are flushed, so no
		// later task in that chain is serviced.
		if (removeTask) {
			pendingOps.clear();
			SlotWriter.flushPending((byte) 0);
		}

		return result;
	}

	// runs the head task; a failed task drops every pending op
	public static boolean serviceOps() {
		boolean removeTask = false;
		boolean result = false;
		if (!pendingOps.isEmpty()) {
			Task task = (Task) pendingOps.get(0);
			if (null == task) {
				pendingOps.remove(0);
			} else if (task.isFinished((byte) 107)) {
				if (task.hasFailed((byte) 24)) {
					System.out.println(
							"Error in midimanager.service: " + task.getError((byte) -103));
					removeTask = true;
				} else {
					if (null != task.getNextTask(893567300)) {
						pendingOps.add(1, task.getNextTask(-1154029981));
					}

					result = task.update(1619353222);
				}

				pendingOps.remove(0);
			} else {
				result = task.update(1006340541);
			}
		}

		if (removeTask) {
			pendingOps.clear();
			SlotWriter.flushPending((byte) 0);
		}

		return result;
	}

	/**
	 * Drops the selection and all queued tasks, then either fades out or flushes. Example:
	 * stopPlayback(0, 0) with tracks playing flushes at once, while stopPlayback(5, 0) queues a
	 * delay, a fade-out and a clear request for a copy of the active tracks.
	 */
	public static void stopPlayback(int x, int y) {
		SpriteLoader.applyFadeParams(x, y, 0, 0, (byte) 89);
		selectedTracks.clear();
		pendingOps.clear();
		if (!activeTracks.isEmpty() && (x != 0 || 0 != y)) {
			pendingOps.add(new DelayFadeTask(null, -2011211629 * fadeIn));
			pendingOps.add(new FadeOutTask(null, 0, false, fadeOut * -1829845027));
			ArrayList activeCopy = new ArrayList();
			Iterator trackIter = activeTracks.iterator();

			while (trackIter.hasNext()) {
				MusicTrack track = (MusicTrack) trackIter.next();
				activeCopy.add(track);
			}

			pendingOps.add(new ClearRequestTask(null, activeCopy));
		} else {
			SlotWriter.flushPending((byte) 0);
		}

	}

	public static void notifyPosition(int x, int y) {
		Iterator listenerIter = listeners.iterator();

		while (listenerIter.hasNext()) {
			TrackListener listener = (TrackListener) listenerIter.next();
			listener.onMove(x, y, 182511371);
		}

	}

	/**
	 * Same release steps as releaseAll.
	 */
	static void releaseActive() {
		Iterator trackIter = activeTracks.iterator();

		while (trackIter.hasNext()) {
			MusicTrack track = (MusicTrack) trackIter.next();
			if (null != track) {
				track.manager.stop(-1159240308);
				track.manager.reset(1100630471);
				track.manager.setVolume(0, -987492029);
				track.manager.pendingCount = 0;
				ProjectionRenderer.notifyListeners(track.archiveId * 569126653, track.groupId * 1075562881, -1954051909);
			}
		}

		activeTracks.clear();
	}

	/**
	 * Same release steps as releaseAll.
	 */
	static void releaseAllTracks() {
		Iterator trackIter = activeTracks.iterator();

		while (trackIter.hasNext()) {
			MusicTrack track = (MusicTrack) trackIter.next();
			if (null != track) {
				track.manager.stop(-1159240308);
				track.manager.reset(1441827918);
				track.manager.setVolume(0, -481668783);
				track.manager.pendingCount = 0;
				ProjectionRenderer.notifyListeners(track.archiveId * 569126653, track.groupId * 1075562881, -1999617042);
			}
		}

		activeTracks.clear();
	}

	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	MidiManager() throws Throwable {
		throw new Error();
	}

}
