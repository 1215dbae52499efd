/*
 * Raises a music track's volume by one step on each tick call until it reaches a target level. The
 * constructor picks the track by index from either the play queue or the active tracks, and stores
 * the duration. tick, tickFadeIn and tickFadeOut all run the same fade step. Each returns false
 * while the fade goes on, and true when it is done, has failed or has no track. processFadeCode
 * handles a single script opcode.
 */
package unnamed;

public class FadeInTask extends Task {

	int durationTicks = 0;
	MusicTrack activeFade = null;

	/**
	 * Code 7463 moves PrivateChatMode.selected back and reads the int stack at the resulting slot.
	 * It passes whether that int equals 1 to setNhFlag and returns 1. Any other code returns 2.
	 */
	static int processFadeCode(int code, ScriptContext ctx, boolean dummy, int dialog) {
		try {
			if (7463 == code) {
				ScriptOps.setNhFlag(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1, 1193257189);
				return 1;
			}
			else {
				return 2;
			}
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.bs(" + ')');
		}
	}

	@Override
	public boolean tick(byte mode) {
		try {
			if (null != this.activeFade) {
				if (mode == 82) {
					throw new IllegalStateException();
				}

				if (null != this.activeFade.manager) {
					this.activeFade.paused = true;

					try {
						if (this.activeFade.volume < this.activeFade.position * -311246787) {
							if (mode == 82) {
								throw new IllegalStateException();
							}

							if (this.activeFade.manager.isReady(-2066479642)) {
								if (mode == 82) {
									throw new IllegalStateException();
								}

								float step;
								// Step is the target divided by the duration, so a target of 100
								// over 4 ticks adds 25 per call. A zero duration makes the step 0,
								// and a zero step adds the whole target at once.
								if (this.durationTicks * -642862975 == 0) {
									if (mode == 82) {
										throw new IllegalStateException();
									}

									step = -642862975 * this.durationTicks;
								} else {
									step = (float)(this.activeFade.position * -311246787) / (this.durationTicks * -642862975);
								}

								float delta = step;
								MusicTrack track = this.activeFade;
								float volume = track.volume;
								float increment;
								if (0.0F == delta) {
									if (mode == 82) {
										throw new IllegalStateException();
									}

									increment = -311246787 * this.activeFade.position;
								} else {
									increment = delta;
								}

								track.volume = volume + increment;
								// The cap stops an overshoot from the last step, so 90 plus 25
								// with a target of 100 is held at exactly 100 before the volume is
								// applied.
								if (this.activeFade.volume > this.activeFade.position * -311246787) {
									if (mode == 82) {
										throw new IllegalStateException();
									}

									this.activeFade.volume = -311246787 * this.activeFade.position;
								}

								this.activeFade.manager.applyVolume((int)this.activeFade.volume, -1565422011);
								return false;
							}
						}
					} catch (Exception e) {
						this.fail(e.getMessage(), -1976241926);
						return true;
					}

					this.activeFade.paused = false;
					return true;
				}
			}

			return true;
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rt.ab(" + ')');
		}
	}

	public FadeInTask(Task parent, int trackIndex, boolean isPlayQueue, int durationTicks) {
		super(parent);
		this.name = "FadeInTask";
		// A negative index leaves no track and a zero duration, so every tick returns true at
		// once. An index past the size of the chosen list also leaves no track.
		if (trackIndex >= 0) {
			if (isPlayQueue && trackIndex < MidiManager.playQueue.size()) {
				this.activeFade = (MusicTrack)MidiManager.playQueue.get(trackIndex);
			} else if (!isPlayQueue && trackIndex < MidiManager.activeTracks.size()) {
				this.activeFade = (MusicTrack)MidiManager.activeTracks.get(trackIndex);
			}

			this.durationTicks = 434212737 * durationTicks;
		}
	}

	@Override
	public boolean tickFadeIn() {
		if (null != this.activeFade && null != this.activeFade.manager) {
			this.activeFade.paused = true;

			try {
				// Fading proceeds only while the volume is below the target and the manager
				// reports ready. Otherwise the track is unpaused and the task finishes.
				if (this.activeFade.volume < this.activeFade.position * -311246787 && this.activeFade.manager.isReady(-2066479642)) {
					float step = this.durationTicks * -642862975 == 0 ? -642862975 * this.durationTicks : (float)(this.activeFade.position * -311246787) / (this.durationTicks * -642862975);
					this.activeFade.volume += 0.0F == step ? -311246787 * this.activeFade.position : step;
					if (this.activeFade.volume > this.activeFade.position * -311246787) {
						this.activeFade.volume = -311246787 * this.activeFade.position;
					}

					this.activeFade.manager.applyVolume((int)this.activeFade.volume, 1356507819);
					return false;
				}
			} catch (Exception e) {
				this.fail(e.getMessage(), 1795473794);
				return true;
			}

			this.activeFade.paused = false;
			return true;
		}

		return true;
	}

	@Override
	public boolean tickFadeOut() {
		if (null != this.activeFade && null != this.activeFade.manager) {
			this.activeFade.paused = true;

			try {
				// Raises the volume toward the target with the same step and cap as tickFadeIn.
				if (this.activeFade.volume < this.activeFade.position * -311246787 && this.activeFade.manager.isReady(-2066479642)) {
					float step = this.durationTicks * -642862975 == 0 ? -642862975 * this.durationTicks : (float)(this.activeFade.position * -311246787) / (this.durationTicks * -642862975);
					this.activeFade.volume += 0.0F == step ? -311246787 * this.activeFade.position : step;
					if (this.activeFade.volume > this.activeFade.position * -311246787) {
						this.activeFade.volume = -311246787 * this.activeFade.position;
					}

					this.activeFade.manager.applyVolume((int)this.activeFade.volume, -2079178249);
					return false;
				}
			} catch (Exception e) {
				this.fail(e.getMessage(), -1364743567);
				return true;
			}

			this.activeFade.paused = false;
			return true;
		}

		return true;
	}
}
