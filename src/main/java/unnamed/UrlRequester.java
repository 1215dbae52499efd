/*
 * Runs a worker thread that takes UrlRequest objects from a shared queue, hands each one to the
 * subclass's process, and has the body and status recorded on the request. Callers enqueue through
 * request or submitRequest, which add and notify under the object lock; the worker waits on that
 * same lock while the queue is empty. The header helpers configure a connection, and the readBody
 * variants fill response and then state. shutdown sets a flag, wakes the worker and joins it. Two
 * static helpers, for model drawing and for rebuilding music playback queues, also live here.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import net.runelite.rs.api.RSUrlRequester;

public abstract class UrlRequester implements Runnable, RSUrlRequester {
	final Thread thread;
	Queue pending;
	/**
	 * Volatile because the worker loop reads it without holding the lock.
	 */
	volatile boolean shutdownRequested;
	int revision;
	final static int maxAttempts = 3;

	UrlRequester(int revision) {
		// The queue must exist before the thread starts, since run polls it right away.
		this.pending = new LinkedList();
		this.thread = new Thread(this);
		// Priority 1 is Thread.MIN_PRIORITY, so fetching yields to other threads.
		this.thread.setPriority(1);
		this.thread.start();
		this.revision = revision * 279713251;
	}

	public UrlRequest request(URL url, byte guard) {
		try {
			UrlRequest request = new UrlRequest(url);
			// The add and notify happen under the same lock the worker holds between its empty
			// check and its wait, so a wakeup cannot slip in between and be lost.
			synchronized (this) {
				this.pending.add(request);
				this.notify();
				return request;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "el.ao(" + ')');
		}
	}

	public UrlRequest submitRequest(URL url) {
		UrlRequest request;
		request = new UrlRequest(url);
		synchronized (this) {
			this.pending.add(request);
			this.notify();
			return request;
		}
	}

	void configureConnection(URLConnection connection, int guard) {
		try {
			// Five-second connect and read timeouts bound how long one request can stall the
			// single worker.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + this.revision * 444848075);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "el.at(" + ')');
		}
	}

	int readResponseCode(URLConnection connection) {
		// Keeps the fallback when the connection is null, is not HTTP, or getResponseCode throws
		// IOException.
		int status = 844296649 * UrlRequest.defaultStatus;
		if (null != connection) {
			try {
				if (connection instanceof HttpURLConnection) {
					HttpURLConnection httpConnection = (HttpURLConnection) connection;
					status = httpConnection.getResponseCode();
				}
			} catch (IOException e) {
				;
			}
		}

		return status;
	}

	int getResponseCode2(URLConnection connection, byte guard) {
		try {
			int status = 844296649 * UrlRequest.defaultStatus;
			if (null != connection) {
				// With a non-null connection, any guard other than -1 throws.
				if (guard != -1) {
					throw new IllegalStateException();
				}

				try {
					if (connection instanceof HttpURLConnection) {
						HttpURLConnection httpConnection = (HttpURLConnection) connection;
						status = httpConnection.getResponseCode();
					}
				} catch (IOException e) {
					;
				}
			}

			return status;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "el.aw(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			while (!this.shutdownRequested) {
				try {
					UrlRequest request;
					synchronized (this) {
						// Polls under the lock; on an empty queue it waits and then loops, so the
						// shutdown flag is checked again after every wakeup.
						request = (UrlRequest) this.pending.poll();
						if (null != request) {
							;
						} else {
							try {
								this.wait();
							} catch (InterruptedException e) {
								;
							}
							continue;
						}
					}

					// process runs outside the lock, so callers can keep enqueuing while network
					// I/O is in progress.
					this.process(request, -1770364499);
				} catch (Exception e) {
					// A failing request is logged and the loop carries on with the next one.
					ArchiveLoader2.logCrash(null, e, 1327703620);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "el.run(" + ')');
		}
	}

	abstract void handleStatus(UrlRequest request) throws IOException;

	abstract void process(UrlRequest request, int guard) throws IOException;

	/**
	 * The read path shared by the readBody variants. With a known content length it reads exactly
	 * that many bytes. With an unknown length (-1) it reads chunks into a scratch buffer from
	 * IndexType.fetchData and appends each chunk; the buffer goes back through
	 * ConfigLoader.returnBuffer.
	 */
	void readBody(URLConnection connection, UrlRequest request) {
		DataInputStream stream = null;

		try {
			int length = connection.getContentLength();
			stream = new DataInputStream(connection.getInputStream());
			byte[] body;
			if (length >= 0) {
				body = new byte[length];
				stream.readFully(body);
			} else {
				body = new byte[0];
				byte[] buffer = IndexType.fetchData(5000, (byte) -17);

				for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
					// Each chunk reallocates the body: chunks of 300 and then 120 bytes grow it
					// from 0 to 300 to 420.
					byte[] grown = new byte[read + body.length];
					System.arraycopy(body, 0, grown, 0, body.length);
					System.arraycopy(buffer, 0, grown, body.length, read);
					body = grown;
				}

				ConfigLoader.returnBuffer(buffer, 129396610);
			}

			request.response = body;
		} catch (IOException e) {
			request.response = null;
		} finally {
			// Runs in finally, so state is set even when reading fails. Because it is written
			// after response, pollers see the final response once state changes.
			request.state = this.getResponseCode2(connection, (byte) -1) * -1596086301;
		}

		// The stream is closed after state is set, and close errors are ignored.
		if (null != stream) {
			try {
				stream.close();
			} catch (IOException e) {
				;
			}
		}

	}

	abstract void handleRead(UrlRequest request) throws IOException;

	abstract void handleWrite(UrlRequest request) throws IOException;

	/**
	 * Same as readBody, but a guard at or above -1578975446 throws while chunking or before
	 * closing.
	 */
	void readBodyChecked(URLConnection connection, UrlRequest request, int guard) {
		try {
			DataInputStream stream = null;

			try {
				int length = connection.getContentLength();
				stream = new DataInputStream(connection.getInputStream());
				byte[] body;
				if (length >= 0) {
					body = new byte[length];
					stream.readFully(body);
				} else {
					body = new byte[0];
					byte[] buffer = IndexType.fetchData(5000, (byte) -48);

					for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
						if (guard >= -1578975446) {
							throw new IllegalStateException();
						}

						byte[] grown = new byte[read + body.length];
						System.arraycopy(body, 0, grown, 0, body.length);
						System.arraycopy(buffer, 0, grown, body.length, read);
						body = grown;
					}

					ConfigLoader.returnBuffer(buffer, -1723134208);
				}

				request.response = body;
			} catch (IOException e) {
				request.response = null;
			} finally {
				request.state = this.getResponseCode2(connection, (byte) -1) * -1596086301;
			}

			if (null != stream) {
				if (guard >= -1578975446) {
					throw new IllegalStateException();
				}

				try {
					stream.close();
				} catch (IOException e) {
					;
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "el.ae(" + ')');
		}
	}

	/**
	 * The same poll, wait and process loop as run, driven on the caller's thread; drainLoop and
	 * consumeLoop repeat it.
	 */
	public void pollLoop() {
		while (!this.shutdownRequested) {
			try {
				UrlRequest request;
				synchronized (this) {
					request = (UrlRequest) this.pending.poll();
					if (null != request) {
						;
					} else {
						try {
							this.wait();
						} catch (InterruptedException e) {
							;
						}
						continue;
					}
				}

				this.process(request, -2029205413);
			} catch (Exception e) {
				ArchiveLoader2.logCrash(null, e, 771273680);
			}
		}

	}

	/**
	 * Like readBody, but it remembers whether the read failed and scales the stored status by a
	 * different constant for failure and for success. Any other throwable still sets state before
	 * it is rethrown.
	 */
	void readBodyTracked(URLConnection connection, UrlRequest request) {
		DataInputStream stream = null;
		boolean readFailed = false;

		try {
			try {
				int length = connection.getContentLength();
				stream = new DataInputStream(connection.getInputStream());
				byte[] body;
				if (length >= 0) {
					body = new byte[length];
					stream.readFully(body);
				} else {
					body = new byte[0];
					byte[] buffer = IndexType.fetchData(5000, (byte) -50);

					for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
						byte[] grown = new byte[read + body.length];
						System.arraycopy(body, 0, grown, 0, body.length);
						System.arraycopy(buffer, 0, grown, body.length, read);
						body = grown;
					}

					ConfigLoader.returnBuffer(buffer, 681492136);
				}

				request.response = body;
			} catch (IOException e) {
				request.response = null;
				readFailed = true;
			}
		} catch (Throwable t) {
			request.state = this.getResponseCode2(connection, (byte) -1) * -1596086301;
			throw t;
		}

		if (readFailed) {
			request.state = this.getResponseCode2(connection, (byte) -1) * 267454349;
		} else {
			request.state = this.getResponseCode2(connection, (byte) -1) * 1644584562;
		}

		if (null != stream) {
			try {
				stream.close();
			} catch (IOException e) {
				;
			}
		}

	}

	public void drainLoop() {
		while (!this.shutdownRequested) {
			try {
				UrlRequest request;
				synchronized (this) {
					request = (UrlRequest) this.pending.poll();
					if (null != request) {
						;
					} else {
						try {
							this.wait();
						} catch (InterruptedException e) {
							;
						}
						continue;
					}
				}

				this.process(request, 202649552);
			} catch (Exception e) {
				ArchiveLoader2.logCrash(null, e, 911499880);
			}
		}

	}

	/**
	 * notify wakes a worker that is waiting on the empty queue so it can see the flag, and join
	 * blocks until run returns; an interrupt during the join is ignored.
	 */
	public void shutdown(byte guard) {
		try {
			this.shutdownRequested = true;

			try {
				synchronized (this) {
					this.notify();
				}

				this.thread.join();
			} catch (InterruptedException e) {
				;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "el.ac(" + ')');
		}
	}

	/**
	 * Same flow as readBodyTracked, with its own scratch size and scaling constants.
	 */
	void readBodyRetry(URLConnection connection, UrlRequest request) {
		DataInputStream stream = null;
		boolean readFailed = false;

		try {
			try {
				int length = connection.getContentLength();
				stream = new DataInputStream(connection.getInputStream());
				byte[] body;
				if (length >= 0) {
					body = new byte[length];
					stream.readFully(body);
				} else {
					body = new byte[0];
					byte[] buffer = IndexType.fetchData(191402637, (byte) -47);

					for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
						byte[] grown = new byte[read + body.length];
						System.arraycopy(body, 0, grown, 0, body.length);
						System.arraycopy(buffer, 0, grown, body.length, read);
						body = grown;
					}

					ConfigLoader.returnBuffer(buffer, -1800005003);
				}

				request.response = body;
			} catch (IOException e) {
				request.response = null;
				readFailed = true;
			}
		} catch (Throwable t) {
			request.state = this.getResponseCode2(connection, (byte) -1) * 1498725571;
			throw t;
		}

		if (readFailed) {
			request.state = this.getResponseCode2(connection, (byte) -1) * 767590430;
		} else {
			request.state = this.getResponseCode2(connection, (byte) -1) * -1596086301;
		}

		if (null != stream) {
			try {
				stream.close();
			} catch (IOException e) {
				;
			}
		}

	}

	void applyStandardHeaders(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + this.revision * 444848075);
	}

	public void consumeLoop() {
		while (!this.shutdownRequested) {
			try {
				UrlRequest request;
				synchronized (this) {
					request = (UrlRequest) this.pending.poll();
					if (null != request) {
						;
					} else {
						try {
							this.wait();
						} catch (InterruptedException e) {
							;
						}
						continue;
					}
				}

				this.process(request, -911477792);
			} catch (Exception e) {
				ArchiveLoader2.logCrash(null, e, 414137664);
			}
		}

	}

	/**
	 * Same settings as applyStandardHeaders except for the connect timeout value.
	 */
	void applyDefaultHeaders(URLConnection connection) {
		connection.setConnectTimeout(126630669);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + this.revision * 444848075);
	}

	void applyDefaultHeadersAlt(URLConnection connection) {
		connection.setConnectTimeout(1609535406);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + this.revision * 742566794);
	}

	/**
	 * Skips model-component drawing when client.lowCpu is set.
	 */
	static final void copyModelComponents(ScriptContext2[] components, int count, byte guard) {
		if (!client.lowCpu) {
			client.copy$drawModelComponents(components, count, (byte) -68);
		}

	}

	/**
	 * Replaces music playback with the given tracks. Callers must pass a guard above 1320424443,
	 * or the checked branches return early or throw. An empty list changes nothing.
	 */
	public static void rebuildSceneLists(ArrayList tracks, int option1, int option2, int option3, int option4, boolean immediate, int guard) {
		try {
			if (tracks.isEmpty()) {
				if (guard <= 1320424443) {
					return;
				}
			} else {
				MidiManager.playQueue.clear();
				MidiManager.pendingOps.clear();
				int index;
				if (immediate) {
					if (guard <= 1320424443) {
						throw new IllegalStateException();
					}

					// Immediate mode flushes pending work instead of winding down the active
					// tracks one by one.
					SlotWriter.flushPending((byte) 0);
				} else {
					for (index = 0; index < MidiManager.activeTracks.size(); ++index) {
						MusicTrack active = (MusicTrack) MidiManager.activeTracks.get(index);
						// Decrementing index after each removal keeps the next element, which
						// shifts into this slot, from being skipped.
						if (null == active) {
							if (guard <= 1320424443) {
								return;
							}

							MidiManager.activeTracks.remove(index);
							--index;
						} else {
							// A loaded track is silenced and removed; an unloaded one is only
							// marked loaded and stays for the next rebuild.
							if (active.loaded) {
								if (guard <= 1320424443) {
									throw new IllegalStateException();
								}

								if (active.manager.pendingCount * -1954247103 > 0) {
									if (guard <= 1320424443) {
										throw new IllegalStateException();
									}

									active.manager.pendingCount -= 1893892545;
								}

								active.manager.clearAll(-1159240308);
								active.manager.resetAll(1778606855);
								active.manager.setVolume(0, -1348940703);
								MidiManager.activeTracks.remove(index);
								--index;
							} else {
								active.loaded = true;
							}
						}
					}
				}

				if (!immediate) {
					if (guard <= 1320424443) {
						return;
					}

					MidiManager.selectedTracks.clear();
				}

				Iterator trackIterator = tracks.iterator();

				while (trackIterator.hasNext()) {
					if (guard <= 1320424443) {
						throw new IllegalStateException();
					}

					MusicTrack track = (MusicTrack) trackIterator.next();
					// Only tracks whose archive and group ids both differ from -1 after scaling
					// are queued.
					if (-1 != track.archiveId * 569126653) {
						if (guard <= 1320424443) {
							throw new IllegalStateException();
						}

						if (-1 == track.groupId * 1075562881) {
							if (guard <= 1320424443) {
								throw new IllegalStateException();
							}
						} else {
							if (!immediate) {
								if (guard <= 1320424443) {
									throw new IllegalStateException();
								}

								MidiManager.selectedTracks.add(track);
							}

							MidiManager.playQueue.add(track);
						}
					}
				}

				if (MidiManager.playQueue.isEmpty()) {
					if (guard <= 1320424443) {
						throw new IllegalStateException();
					}
				} else {
					// Playback tasks are queued only when at least one track qualified.
					MusicConfig.apply(option1, option2, option3, option4, (byte) 42);
					MidiManager.pendingOps.add(new AddRequestTask(null));
					MidiManager.pendingOps.add(new ScriptTarget(null, MidiManager.sourceB, MidiManager.sourceA, MidiManager.sourceC));
					ArrayList startTasks = new ArrayList();
					startTasks.add(new ChatMessenger(new TweenTask(null, 0, true, MidiManager.tempo * 718952785)));
					// With tracks still active, the delayed start runs concurrently with a
					// fade-out of a snapshot of those tracks. Otherwise a delay is followed
					// directly by the start.
					if (!MidiManager.activeTracks.isEmpty()) {
						if (guard <= 1320424443) {
							return;
						}

						ArrayList concurrentTasks = new ArrayList();
						concurrentTasks.add(new DelayFadeTask(new ConcurrentMidiTask(null, startTasks), MidiManager.volume * 523328439));
						ArrayList fadingTracks = new ArrayList();
						Iterator activeIterator = MidiManager.activeTracks.iterator();

						while (activeIterator.hasNext()) {
							if (guard <= 1320424443) {
								throw new IllegalStateException();
							}

							fadingTracks.add((MusicTrack) activeIterator.next());
						}

						concurrentTasks.add(new DelayFadeTask(new GroupTweenTask(new ClearRequestTask(null, fadingTracks), 0, false, MidiManager.fadeOut * -1829845027), -2011211629 * MidiManager.fadeIn));
						MidiManager.pendingOps.add(new ConcurrentMidiTask(null, concurrentTasks));
					} else {
						MidiManager.pendingOps.add(new DelayFadeTask(null, MidiManager.volume * 523328439));
						MidiManager.pendingOps.add(new ConcurrentMidiTask(null, startTasks));
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "el.ao(" + ')');
		}
	}

	/**
	 * Thin alias of request.
	 */
	public UrlRequest enqueueRequest(URL url, byte guard) {
		return this.request(url, guard);
	}

	/**
	 * Thin alias of shutdown.
	 */
	public void close(byte guard) {
		this.shutdown(guard);
	}
}
