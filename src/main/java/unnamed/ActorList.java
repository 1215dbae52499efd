/*
 * Keeps a group of Actor objects with shared template state (a route grid, a scene buffer, an
 * options array, orientation, delay and a move type), and pushes changes to every member in one
 * call. Factory methods build a new Actor from that template and place it at the route position
 * relative to its player's base, but adding it to the list is left to the caller through one of
 * the add methods. Broadcast methods walk the actors list by index, so on an empty list they
 * change only the list's own fields. Variants that take an extra trailing number compare it with a
 * fixed constant, throw IllegalStateException for some values, and rethrow any RuntimeException
 * wrapped with a short tag. A few static helpers work on global client state instead: volume
 * changes, name comparison with ligature expansion, a 12-bit shift and a six-character code entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * One instance exists per slot; the stored slot is later compared with client.clientSlot to decide
 * whether plain overhead text is logged.
 */
public class ActorList {

	/**
	 * The slot of this list.
	 */
	int slot;

	/**
	 * The factories and movement methods read its x, y and plane to place actors, offsetting x and
	 * y by each actor's player base; setFromParts and toPackedChunk move its contents to and from
	 * waypoint.
	 */
	CoordGrid route;

	/**
	 * Set to 0 by the reset methods; no method here reads it.
	 */
	byte mode;

	final static int DEFAULT_SIZE = 68;

	/**
	 * Zero after construction or reset; the factories read it to set each new actor's pace.
	 */
	int hitFlag;

	/**
	 * Written by setHeight, setHeightAlt and setSpeed, then copied into every actor's delay, and
	 * into pace for actors whose moveFlag product is zero.
	 */
	int delay;

	/**
	 * Becomes moveTypes[0] of each actor the factories build; the reset methods set it to
	 * PackedValue.ONE, while a new list leaves it null until one of them runs.
	 */
	PackedValue moveType;

	/**
	 * Shared buffer handed to every actor through setScene; the reset and clear methods null it
	 * without touching the actors, and the factories skip setScene while it is null.
	 */
	PacketBuffer scene;

	static long timestamp;

	/**
	 * The actors held by this list.
	 */
	final ArrayList actors;

	/**
	 * Written by setFacing, setDirection and setDirectionAll, and copied into every new actor by
	 * the factories.
	 */
	int orientation;

	/**
	 * Packed route location: syncRouteIndex and its variants fill it from the route grid, the step
	 * methods feed it to setFromParts and then overwrite it, and isRouteDone and isAtEnd compare
	 * its scaled value with -1.
	 */
	int waypoint;

	/**
	 * The options handed to each actor.
	 */
	String[] options;

	/**
	 * Creates an empty list for a single slot.
	 *
	 * @param slot the slot id
	 */
	ActorList(int slot) {
		// Capacity 1 is only the starting size; the list grows as actors are added.
		this.actors = new ArrayList(1);
		// This value never survives, because the constructor ends by storing the argument through
		// its multiplier.
		this.slot = 1657836151;
		this.waypoint = 0;
		this.route = new CoordGrid();
		this.hitFlag = 0;
		// delay and orientation start at the same stored values that reset, resetState and resetTo
		// restore; moveType is not set here, so it stays null until one of those resets runs.
		this.delay = -574808935;
		this.orientation = -504413095;
		// The array is filled with empty strings, not nulls, so the factories hand new actors an
		// options array with no null entries until a setOptions variant replaces it.
		this.options = new String[3];
		this.slot = slot * -1657836151;
		for (int i = 0; i < 3; i++) {
			this.options[i] = "";
		}
	}

	/**
	 * Adds an actor to this list.
	 *
	 * @param actor the actor to add
	 */
	void addActorFirst(Actor actor) {
		// Appends at the end, as addActorLast does; ArrayList accepts duplicates, so adding the
		// same actor twice makes every broadcast reach it twice.
		this.actors.add(actor);
	}

	/**
	 * Adds an actor to this list.
	 *
	 * @param actor the actor to add
	 */
	void addActorLast(Actor actor) {
		this.actors.add(actor);
	}

	/**
	 * The byte argument is not read; a RuntimeException from the add is rethrown wrapped with the
	 * tag string.
	 */
	void addActor(Actor actor, byte oldValue) {
		try {
			this.actors.add(actor);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.at(" + ')');
		}
	}

	void removeActor(Actor actor, short oldValue) {
		try {
			// ArrayList.remove(Object) drops only the first element equal to actor and does
			// nothing if none matches, so an actor added twice needs two removals.
			this.actors.remove(actor);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ae(" + ')');
		}
	}

	/**
	 * Sets the options of this list and copies them to every actor.
	 *
	 * @param a the options to set
	 */
	void setOptions(String[] a, int oldValue) {
		try {
			// The list keeps its own copy and each actor gets a separate copy, so later edits to
			// the caller's array or to one actor's array reach no other holder; a null argument
			// throws NullPointerException, which is wrapped.
			this.options = Arrays.copyOf(a, a.length);

			for (int index = 0; index < this.actors.size(); ++index) {
				// The check runs inside the loop: any oldValue other than 1114519279 throws at the
				// first actor, after the list's own options were already replaced; with no actors
				// the check never runs.
				if (oldValue != 1114519279) {
					throw new IllegalStateException();
				}

				((Actor)this.actors.get(index)).options = Arrays.copyOf(a, a.length);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ax(" + ')');
		}
	}

	/**
	 * Assigns a scene to this list and to every actor.
	 */
	void bindScene(PacketBuffer scene) {
		// Stored first so that actors built later by the factories pick up the same buffer.
		this.scene = scene;

		// The stored value, null included, is passed unchanged to each current actor.
		for (int i = 0; i < this.actors.size(); ++i) {
			((Actor) this.actors.get(i)).setScene(this.scene, -1269841469);
		}

	}

	/**
	 * Removes an actor from this list.
	 */
	void removeActorQuiet(Actor current) {
		// Same removal rule as removeActor, without the exception wrapping.
		this.actors.remove(current);
	}

	void setHeight(int height) {
		// The argument is stored through its multiplier, and each actor receives that stored value
		// scaled again.
		this.delay = 574808935 * height;

		Actor actor;
		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			actor = (Actor) this.actors.get(gateCount);
			actor.delay = this.delay * -1969578993;
			// Only actors for which this product is zero get a new pace and an immediate
			// stepMovement call; the route branch of updateAllActors sets moveFlag to 0, so actors
			// moved that way qualify.
			if (0 == -1820678361 * actor.moveFlag) {
				actor.pace = this.delay * -2117167094;
				actor.stepMovement(99704883);
			}
		}

	}

	/**
	 * Sets effect information on every actor.
	 */
	void setEffectAlt(int start, int end, byte a, byte b, byte c, byte d) {
		// Only current actors change; the list keeps no copy, so actors added later start without
		// these values.
		for (int i = 0; i < this.actors.size(); ++i) {
			Actor actor = (Actor) this.actors.get(i);
			actor.effectStart = start * 722168301;
			actor.effectEnd = -1739840681 * end;
			actor.effectStepA = a;
			actor.effectStepB = b;
			actor.effectStepC = c;
			actor.effectStepD = d;
		}

	}

	/**
	 * Same as bindScene, except the trailing int is ignored and failures are wrapped with a tag.
	 */
	void assignScene(PacketBuffer scene, int oldValue) {
		try {
			this.scene = scene;

			for (int i = 0; i < this.actors.size(); ++i) {
				((Actor) this.actors.get(i)).setScene(this.scene, -1958122386);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ai(" + ')');
		}
	}

	void reset(int start, byte oldValue) {
		try {
			// Only the template fields return to their starting values; the actors list and
			// options stay as they are, and actors that already received the scene keep it.
			this.waypoint = start * -1736928301;
			this.hitFlag = 0;
			this.delay = -574808935;
			this.orientation = -504413095;
			this.mode = 0;
			this.moveType = PackedValue.ONE;
			this.scene = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.aw(" + ')');
		}
	}

	/**
	 * Resets the state of this list.
	 *
	 * @param start the packed location to start from
	 */
	void resetState(int start) {
		// Same effect as reset without the wrapping; for example start -1 stores 1736928301 in
		// waypoint, the same value the step methods write.
		this.waypoint = start * -1736928301;
		this.hitFlag = 0;
		this.delay = -574808935;
		this.orientation = -504413095;
		this.mode = 0;
		this.moveType = PackedValue.ONE;
		this.scene = null;
	}

	/**
	 * Same as setHeight apart from the pace multiplier and the number passed to stepMovement.
	 */
	void setHeightAlt(int height) {
		this.delay = 574808935 * height;

		Actor actor;
		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			actor = (Actor) this.actors.get(gateCount);
			actor.delay = this.delay * -1969578993;
			if (0 == -1820678361 * actor.moveFlag) {
				actor.pace = this.delay * -14129371;
				actor.stepMovement(1545625322);
			}
		}

	}

	/**
	 * Creates a new {@code Actor} instance.
	 *
	 * @param slot   the id of the new actor
	 * @param player the player of the new actor
	 * @return A new {@code Actor} instance.
	 */
	Actor newActor(int slot, ClientPlayer player) {
		// The actor is returned without being added to actors; until the caller adds it, no
		// broadcast method reaches it.
		Actor actor = new Actor();
		actor.id = 1567542982 * slot;
		// With a null scene the new actor keeps its own default scene instead of receiving null.
		if (this.scene != null) {
			actor.setScene(this.scene, -1140984496);
		}

		actor.pace = -472160580 * this.hitFlag;
		actor.orientation = -928829931 * this.orientation;
		actor.moveTypes[0] = this.moveType;
		actor.plane = 1055274682 * this.route.plane;
		actor.player = player;
		// The array is shared, not copied, so the actor sees the list's options until a setOptions
		// variant gives each listed actor its own copy.
		actor.options = this.options;
		// Route x and y become local coordinates by subtracting the player's base, each term going
		// through its own multiplier.
		actor.setPosition(this.route.x * 308147369 - -369730497 * player.baseX, this.route.y * -1098615431 - player.baseY * 94507959, 14112113);
		return actor;
	}

	/**
	 * Applies a new volume setting, clamped to 0..255.
	 *
	 * @param volume the requested volume
	 */
	static final void setVolume(int volume, byte oldValue) {
		try {
			// Clamps to 0..255: for example 300 becomes 255 and -5 becomes 0.
			int setting = Math.min(Math.max(volume, 0), 255);
			// When the clamped value equals the stored setting nothing happens, and the final
			// write is skipped too.
			if (setting != UrlLauncher.sessionStore.readSetting((short) 13766)) {
				if (oldValue <= 14) {
					throw new IllegalStateException();
				}

				// First choice: when setting 30842 reads 0 and requests are pending, the value
				// goes to applyToLabels and client.dirtyFlag is cleared.
				if (UrlLauncher.sessionStore.readSetting((short) 30842) == 0 && ClearRequestTask.hasPendingRequests(1005609576)) {
					if (oldValue <= 14) {
						throw new IllegalStateException();
					}

					WorldMapSection5.applyToLabels(FontDescriptor.defaultFont, setting, -1986817811);
					client.dirtyFlag = false;
				} else if (setting == 0) {
					if (oldValue <= 14) {
						throw new IllegalStateException();
					}

					WorldMapSpriteData.rebuildMapSprites(0, 0, -1218883081);
					client.dirtyFlag = false;
				} else if (!MidiManager.activeTracks.isEmpty()) {
					if (oldValue <= 14) {
						// In this branch a low guard value returns early, so the setting is not
						// written.
						return;
					}

					Iterator image = MidiManager.activeTracks.iterator();

					MusicTrack state;
					while (image.hasNext()) {
						state = (MusicTrack) image.next();
						if (state == null) {
							if (oldValue <= 14) {
								throw new IllegalStateException();
							}
						} else {
							state.position = -2048927979 * setting;
						}
					}

					// get(0) is in range because the list was checked to be non-empty; a null
					// first element skips the volume change.
					state = (MusicTrack) MidiManager.activeTracks.get(0);
					if (null != state && state.manager != null) {
						if (oldValue <= 14) {
							throw new IllegalStateException();
						}

						if (state.manager.canPlay(-2066479642)) {
							if (oldValue <= 14) {
								throw new IllegalStateException();
							}

							if (!state.paused) {
								if (oldValue <= 14) {
									throw new IllegalStateException();
								}

								state.manager.setVolume(setting, 581532975);
								state.volume = setting;
							}
						}
					}
				}

				// Every branch reaches this write, as does the case where no branch applied,
				// unless an exception or the early return intervenes.
				UrlLauncher.sessionStore.writeSetting(setting, (byte) -7);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.nb(" + ')');
		}
	}

	/**
	 * Feeds the current waypoint and the two arguments to route.setFromParts, then sets waypoint
	 * to 1736928301, the value resetState(-1) would store.
	 */
	void stepRouteForward(int route, int y) {
		this.route.setFromParts(-1026933669 * this.waypoint, route, y, (byte) 21);
		this.waypoint = 1736928301;
	}

	void jumpActors(int goalX, int goalY, byte oldValue) {
		try {
			for (int index = 0; index < this.actors.size(); ++index) {
				// Any oldValue of zero or more throws at the first actor, so only negative values
				// reach setTargetAnim; an empty list skips the check.
				if (oldValue >= 0) {
					throw new IllegalStateException();
				}

				SceneDecoder.setTargetAnim((Actor) this.actors.get(index), goalX, goalY, -606097920);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.al(" + ')');
		}
	}

	/**
	 * Sets the plane of the route.
	 *
	 * @param route the plane value
	 */
	void setRouteLevel(int route) {
		// Stores route.plane through this method's multiplier; getRouteValue and getRouteValueNow
		// read it back through -954068989.
		this.route.plane = route * -890137686;
	}

	/**
	 * The int argument is ignored; only the wrapping differs from a plain assignment.
	 */
	void setRoutePlane(int plane, int oldValue) {
		try {
			this.route.plane = plane * 305470123;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.an(" + ')');
		}
	}

	/**
	 * Sets effect information on every actor.
	 *
	 * @param start the start value
	 * @param end   the end value
	 * @param a     the a value
	 * @param b     the b value
	 * @param c     the c value
	 * @param d     the d value
	 */
	void setEffectParams(int start, int end, byte a, byte b, byte c, byte d, byte oldValue) {
		try {
			for (int i = 0; i < this.actors.size(); ++i) {
				// Only oldValue 1 passes; any other value throws at the first actor, before any
				// actor has been changed.
				if (oldValue != 1) {
					throw new IllegalStateException();
				}

				Actor actor = (Actor) this.actors.get(i);
				actor.effectStart = start * 722168301;
				actor.effectEnd = -1739840681 * end;
				actor.effectStepA = a;
				actor.effectStepB = b;
				actor.effectStepC = c;
				actor.effectStepD = d;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.aa(" + ')');
		}
	}

	/**
	 * Drops the scene and all actors.
	 */
	void clearActors(byte oldValue) {
		try {
			// Drops only the list's references; the removed actors keep whatever scene they were
			// given.
			this.scene = null;
			this.actors.clear();

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ab(" + ')');
		}
	}

	/**
	 * Removes the earliest matching entry, as removeActor does.
	 */
	void removeActorFirst(Actor current) {
		this.actors.remove(current);
	}

	/**
	 * Drops the scene and all actors.
	 */
	void clear() {
		// Unwrapped twin of clearActors; actors keep their scene.
		this.scene = null;
		this.actors.clear();
	}

	/**
	 * Compares two names, expanding the ligatures \u00c6, \u00e6, \u00df,
	 * \u0152 and \u0153 into two letters.
	 *
	 * @param first  the first name
	 * @param second the second name
	 * @param mode   the method of comparison
	 * @return A negative value, zero or a positive value.
	 */
	public static int compareNames(CharSequence first, CharSequence second, final ComparisonMode mode, int oldValue) {
		try {
			// Lengths are fixed here; the loop walks both sequences with separate cursors because
			// a ligature yields two letters from one char.
			final int firstLength = first.length();
			final int secondLength = second.length();
			int firstIndex = 0;
			int secondIndex = 0;

			// second letter still pending from an expanded ligature
			int firstExtra = 0;

			// Pending second letter for the second sequence, kept the same way as for the first.
			int secondExtra = 0;

			while (true) {
				// Subtracting the pending letter's code keeps this end test false while a letter
				// is waiting: after reading a lone "Æ", firstIndex is 1 and firstExtra is 69, so 1
				// - 69 < 1 and the loop runs once more to compare the E.
				if (firstIndex - firstExtra >= firstLength) {
					// Each guard in this method throws when oldValue is -76105198; any other value
					// lets the comparison run.
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					// Both sequences ran out with every folded letter equal, so the tie is broken
					// on the raw chars.
					if (secondIndex - secondExtra >= secondLength) {
						if (oldValue == -76105198) {
							throw new IllegalStateException();
						}

						// The raw comparison covers only the shorter length; in REVERSE mode both
						// strings are read from their ends.
						final int minLength = Math.min(firstLength, secondLength);

						for (int i1 = 0; i1 < minLength; ++i1) {
							if (oldValue == -76105198) {
								throw new IllegalStateException();
							}

							char a;
							char b;
							if (ComparisonMode.REVERSE == mode) {
								if (oldValue == -76105198) {
									throw new IllegalStateException();
								}

								a = first.charAt(firstLength - 1 - i1);
								b = second.charAt(secondLength - 1 - i1);
							} else {
								a = first.charAt(i1);
								b = second.charAt(i1);
							}

							if (a != b) {
								if (oldValue == -76105198) {
									throw new IllegalStateException();
								}

								// Pairs that differ only by case are skipped; the first pair that
								// still differs in both upper and lower case decides the result
								// through collationKey.
								char as = Character.toUpperCase(a);
								char bs = Character.toUpperCase(b);
								if (as != bs) {
									as = Character.toLowerCase(a);
									bs = Character.toLowerCase(b);
									if (as != bs) {
										return ByteDecoder.collationKey(as, mode, (byte) 101) - ByteDecoder.collationKey(bs, mode, (byte) 112);
									}
								}
							}
						}

						// With no such pair the raw length difference decides, so lengths 3
						// against 2 return 1.
						int i2 = firstLength - secondLength;
						if (i2 != 0) {
							if (oldValue == -76105198) {
								throw new IllegalStateException();
							}

							return i2;
						}

						// Last tie-break: the first raw difference of any kind, case included, is
						// ordered by collationKey; identical strings return 0.
						for (int i3 = 0; i3 < minLength; ++i3) {
							if (oldValue == -76105198) {
								throw new IllegalStateException();
							}

							char aa = first.charAt(i3);
							char ba = second.charAt(i3);
							if (ba != aa) {
								return ByteDecoder.collationKey(aa, mode, (byte) 112) - ByteDecoder.collationKey(ba, mode, (byte) 110);
							}
						}

						return 0;
					}
				}

				// Only the first sequence ran out, so it sorts first: "ab" against "abc" reaches
				// this point after two letters and returns -1.
				if (firstIndex - firstExtra >= firstLength) {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					return -1;
				}

				// Only the second sequence ran out, so the first sorts after it.
				if (secondIndex - secondExtra >= secondLength) {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					return 1;
				}

				char firstChar;
				// A pending letter is emitted without advancing the cursor, then cleared.
				if (0 != firstExtra) {
					firstChar = (char) firstExtra;
					firstExtra = 0;
				} else {
					firstChar = first.charAt(firstIndex++);
				}

				char secondChar;
				if (0 != secondExtra) {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					secondChar = (char) secondExtra;
					secondExtra = 0;
				} else {
					secondChar = second.charAt(secondIndex++);
				}

				// A ligature sets the letter to emit on the next pass; the ligature char itself is
				// still compared on this pass, after folding.
				if ('\u00c6' == firstChar) {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					firstExtra = 69;
				} else if (firstChar == '\u00e6') {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					firstExtra = 101;
				} else if (firstChar == '\u00df') {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					firstExtra = 115;
				} else if (firstChar == '\u0152') {
					firstExtra = 69;
				} else if (firstChar == '\u0153') {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					firstExtra = 101;
				} else {
					firstExtra = 0;
				}

				if ('\u00c6' == secondChar) {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					secondExtra = 69;
				} else if (secondChar == '\u00e6') {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					secondExtra = 101;
				} else if (secondChar == '\u00df') {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					secondExtra = 115;
				} else if (secondChar == '\u0152') {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					secondExtra = 69;
				} else if (secondChar == '\u0153') {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					secondExtra = 101;
				} else {
					secondExtra = 0;
				}

				// Both chars go through foldChar with the mode before comparison, so what counts
				// as equal depends on CharFolder.
				firstChar = CharFolder.foldChar(firstChar, mode, -1967199033);
				secondChar = CharFolder.foldChar(secondChar, mode, 738468952);
				// A difference that vanishes under upper or lower case lets the loop go on; only
				// one that survives both returns collationKey(first) minus collationKey(second).
				if (firstChar != secondChar) {
					if (oldValue == -76105198) {
						throw new IllegalStateException();
					}

					char af = Character.toUpperCase(firstChar);
					char bf = Character.toUpperCase(secondChar);
					if (af != bf) {
						if (oldValue == -76105198) {
							throw new IllegalStateException();
						}

						af = Character.toLowerCase(firstChar);
						bf = Character.toLowerCase(secondChar);
						if (af != bf) {
							if (oldValue == -76105198) {
								throw new IllegalStateException();
							}

							return ByteDecoder.collationKey(af, mode, (byte) 101) - ByteDecoder.collationKey(bf, mode, (byte) 118);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			// Exceptions from charAt or the helpers, and the guard's IllegalStateException, leave
			// wrapped with a tag.
			throw ExceptionWrapper.wrap(e, "cp.ab(" + ')');
		}
	}

	/**
	 * Starts a timed spotanim on every actor.
	 *
	 * @param id       the id value
	 * @param height   the height value
	 * @param setting  the setting value
	 * @param cycleOff the cycle offset value
	 * @param start    the start value
	 */
	void spotAnimTimed(int id, int height, int setting, int cycleOff, int start, byte oldValue) {
		try {
			for (int i = 0; i < this.actors.size(); ++i) {
				// Values of 54 or less throw at the first actor; otherwise every actor gets the
				// same timed spot animation, stamped with the current client cycle counter.
				if (oldValue <= 54) {
					throw new IllegalStateException();
				}

				((ActorHooks) this.actors.get(i)).spotAnimateTimed(id, -2073252979 * client.cycleCounter, height, setting, cycleOff, start, 2078724658);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ak(" + ')');
		}
	}

	/**
	 * Moves every actor to the route position, snapping the focused actor
	 * when it is near the scene edge.
	 *
	 * @param type the move type
	 */
	void updateMovement(PackedValue type, byte oldValue) {
		try {
			for (int i = 0; i < this.actors.size(); ++i) {
				// oldValue 9 throws at the first actor; any other value passes.
				if (oldValue == 9) {
					throw new IllegalStateException();
				}

				Actor actor = (Actor) this.actors.get(i);
				ClientPlayer controller = actor.player;
				// The target is the route position minus this actor's player base, so actors with
				// different players get different local targets for the same route.
				int tx = this.route.x * 177892159 - controller.baseX * -369730497;
				int ty = -1098615431 * this.route.y - controller.baseY * 94507959;
				PackedValue tmove = type;
				int differenceMax = 1536;
				int differenceMin = 11776;
				// Only the focused actor can be switched to NONE here; every other actor keeps the
				// type passed in.
				if (ErrorResult.focusedActor == actor) {
					if (oldValue == 9) {
						throw new IllegalStateException();
					}

					// The nested tests come down to this: the move is kept only when the scaled
					// localX and localY both lie in [1536, 11776), so localX 1000 or localY 12000
					// forces NONE and a direct setPosition.
					if (-2138138423 * actor.localX >= 1536) {
						if (oldValue == 9) {
							throw new IllegalStateException();
						}

						if (-1494548179 * actor.localY >= 1536) {
							if (oldValue == 9) {
								throw new IllegalStateException();
							}

							if (actor.localX * -2138138423 < 11776) {
								if (oldValue == 9) {
									throw new IllegalStateException();
								}

								if (-1494548179 * actor.localY >= 11776) {
									tmove = PackedValue.NONE;
								}
							} else {
								tmove = PackedValue.NONE;
							}
						} else {
							tmove = PackedValue.NONE;
						}
					} else {
						tmove = PackedValue.NONE;
					}
				}

				// The plane is updated before either the jump or the move.
				actor.plane = -1484563897 * this.route.plane;
				// NONE, whether passed in or forced, places the actor with setPosition; any other
				// type goes to moveWithType with the controller.
				if (PackedValue.NONE == tmove) {
					actor.setPosition(tx, ty, 1084596605);
				} else {
					actor.moveWithType(controller, tx, ty, tmove, (byte) -102);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.af(" + ')');
		}
	}

	void stepRouteBack(int route, int y) {
		// Same steps as stepRouteForward, differing only in the byte passed to setFromParts.
		this.route.setFromParts(-1026933669 * this.waypoint, route, y, (byte) 75);
		this.waypoint = 1736928301;
	}

	/**
	 * Returns the plane of the route.
	 *
	 * @return The plane of the route.
	 */
	int getRouteValue(byte oldValue) {
		try {
			// The byte is ignored; the stored plane is read through -954068989.
			return this.route.plane * -954068989;

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.au(" + ')');
		}
	}

	void setFacing(int orientation, int oldValue) {
		try {
			this.orientation = orientation * 504413095;
			// Each actor gets the raw argument through its own multiplier, not the list's stored
			// value, and is then notified through interactingChanged(-1).
			for (int i = 0; i < this.actors.size(); ++i) {
				// This value breaks out instead of throwing: the list's orientation is already
				// stored, but no actor is updated.
				if (oldValue == -248858191) {
					break;
				}

				((ActorHooks) this.actors.get(i)).orientation = 426442443 * orientation;
				((ActorHooks) this.actors.get(i)).interactingChanged(-1);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ar(" + ')');
		}
	}

	/**
	 * Creates a new {@code Actor} instance.
	 *
	 * @param slot   the id of the new actor
	 * @param player the player of the new actor
	 * @return A new {@code Actor} instance.
	 */
	Actor newActorSimple(int slot, ClientPlayer player) {
		Actor actor = new Actor();
		// Builds the actor the same way as newActor, with other multipliers for id, pace,
		// orientation, plane and route x; the actor is likewise not added to the list.
		actor.id = -1168374581 * slot;
		if (this.scene != null) {
			actor.setScene(this.scene, -177713097);
		}

		actor.pace = -1154743179 * this.hitFlag;
		actor.orientation = 1002993725 * this.orientation;
		actor.moveTypes[0] = this.moveType;
		actor.plane = -1484563897 * this.route.plane;
		actor.player = player;
		actor.options = this.options;
		actor.setPosition(this.route.x * 177892159 - -369730497 * player.baseX, this.route.y * -1098615431 - player.baseY * 94507959, -888944925);
		return actor;
	}

	void setOverheadText(String overheadText) {
		Username name = null;

		// Every actor gets the same text with color, effect and forced chat reset; name ends up as
		// the last actor's name, so only that one is logged.
		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			Actor actor = (Actor) this.actors.get(gateCount);
			actor.forceChat = false;
			actor.textColor = 0;
			actor.textEffect = 0;
			actor.textTimeout = 1937484066;
			actor.overheadText = overheadText;
			name = actor.name;
		}

		// With no actors, or a last actor without a name, nothing is logged.
		if (name != null) {
			String stripped;
			// Once a name was found, an empty string throws StringIndexOutOfBoundsException here,
			// after the text was already set on every actor.
			if (overheadText.charAt(0) == '~') {
				// The leading '~' is dropped only from the logged copy and makes logging
				// unconditional; the actors keep the text with the tilde.
				stripped = overheadText.substring(1);
				ColorConverter.logMessage(2, name.getDisplayName((byte) -86), stripped, 1615621079);
			} else if (-590900607 * client.clientSlot == 311236793 * this.slot) {
				ColorConverter.logMessage(2, name.getDisplayName((byte) -51), overheadText, 338208394);
			}

		}
	}

	void updateAllActorsAlt(int speed, int y, int siders, int oldValue, int sid, int endC, int endDirs, boolean velse) {
		for (int index = 0; index < this.actors.size(); ++index) {
			Actor actor = (Actor) this.actors.get(index);
			// speed, y, siders and oldValue become currentX, currentY, targetX and targetY; sid,
			// endC and endDirs become speed, startCycle and endCycle.
			actor.currentX = speed * -88569769;
			actor.currentY = y * 1908560271;
			actor.targetX = siders * -38596339;
			actor.targetY = oldValue * -1496034525;
			actor.speed = sid * -348407903;
			actor.startCycle = 1677497091 * endC;
			actor.endCycle = -1657935317 * endDirs;
			// When velse is false, the positions are offset by the actor's first deltaX and deltaY
			// entries and moveFlag gets a non-zero value; when velse is true, they are offset by
			// the route position relative to the player base and moveFlag is 0.
			if (!velse) {
				actor.currentX += actor.deltaX[0] * -88569769;
				actor.currentY += actor.deltaY[0] * 1908560271;
				actor.targetX += -38596339 * actor.deltaX[0];
				actor.targetY += -1496034525 * actor.deltaY[0];
				actor.moveFlag = 1283348631;
			} else {
				ClientPlayer player = actor.player;
				int tx = 177892159 * this.route.x - -369730497 * player.baseX;
				int ty = -1098615431 * this.route.y - player.baseY * 94507959;
				actor.currentX += tx * -88569769;
				actor.currentY += 1908560271 * ty;
				actor.targetX += tx * -38596339;
				actor.targetY += ty * -1496034525;
				actor.moveFlag = 0;
			}

			// stepCount restarts at 0 in both branches.
			actor.stepCount = 0;
		}

	}

	void applyMenuOption(int color, PlayerType type, boolean mod, String optionText, byte[] message, int oldValue) {
		try {
			// hasPlayers and playerName record whether any actor took the text and the display
			// name of the last one that did, which is the only name logged.
			int hasPlayers = 0;
			String playerName = null;

			for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
				// An oldValue at or above -2059534084 throws at the first actor; lower values let
				// the method run.
				if (oldValue >= -2059534084) {
					throw new IllegalStateException();
				}

				Actor actor = (Actor) this.actors.get(gateCount);
				if (null != actor.name) {
					if (oldValue >= -2059534084) {
						throw new IllegalStateException();
					}

					// Actors without a name or a menuTarget are skipped entirely.
					if (actor.menuTarget != null) {
						if (oldValue >= -2059534084) {
							throw new IllegalStateException();
						}

						boolean isFriend = false;
						// containsName is consulted only when the type is available; a hit there,
						// a non-zero chatBlocked product or an ignored actor leaves the actor
						// unchanged.
						if (type.isAvailable) {
							if (oldValue >= -2059534084) {
								throw new IllegalStateException();
							}

							if (WidgetParent.cacheHandle.containsName(actor.name, (byte) 56)) {
								if (oldValue >= -2059534084) {
									throw new IllegalStateException();
								}

								isFriend = true;
							}
						}

						if (!isFriend && (0 == client.chatBlocked * -1826635899 && !actor.ignored)) {
							if (oldValue >= -2059534084) {
								throw new IllegalStateException();
							}

							hasPlayers = 1;
							playerName = actor.name.getDisplayName((byte) -56);
							actor.overheadText = optionText.trim();
							actor.overheadTextChanged(-1);
							// color holds two parts: the bits above the low byte become textColor
							// and the low byte becomes textEffect, so 0x0203 gives 2 and 3 before
							// their multipliers.
							actor.textColor = (color >> 8) * 155901407;
							actor.textEffect = -2040622197 * (color & 255);
							actor.textTimeout = 1937484066;
							int[] effects;
							Actor target;
							byte[] colours;
							// colorIds is built only for 1 to 8 message bytes that all index
							// inside MessageEncoder.colors; {0, 1} maps to colors[0] and
							// colors[1], while a null, empty, longer or out-of-range message
							// leaves colorIds null.
							if (null != message) {
								if (oldValue >= -2059534084) {
									throw new IllegalStateException();
								}

								if (0 != message.length) {
									if (oldValue >= -2059534084) {
										throw new IllegalStateException();
									}

									if (message.length <= 8) {
										effects = new int[message.length];

										for (int gateCount_2 = 0; gateCount_2 < message.length; ++gateCount_2) {
											if (oldValue >= -2059534084) {
												throw new IllegalStateException();
											}

											if (message[gateCount_2] >= 0) {
												if (oldValue >= -2059534084) {
													throw new IllegalStateException();
												}

												if (message[gateCount_2] < MessageEncoder.colors.length) {
													effects[gateCount_2] = MessageEncoder.colors[message[gateCount_2]];
													continue;
												}

												if (oldValue >= -2059534084) {
													throw new IllegalStateException();
												}
											}

											effects = null;
											break;
										}

										target = actor;
										colours = message;
										target.colorIds = effects;
									} else {
										if (oldValue >= -2059534084) {
											throw new IllegalStateException();
										}

										effects = null;
										target = actor;
										colours = message;
										target.colorIds = effects;
									}
								} else {
									effects = null;
									target = actor;
									colours = message;
									target.colorIds = effects;
								}
							} else {
								effects = null;
								target = actor;
								colours = message;
								target.colorIds = effects;
							}

							// forceChat follows mod for every actor that took the text.
							actor.forceChat = mod;
							boolean filtered;
							// filtered is true only for an actor other than RestRequest.loader,
							// when the type is available, the search filter is non-empty and the
							// lower-cased text does not contain it.
							if (RestRequest.loader != actor) {
								if (oldValue >= -2059534084) {
									throw new IllegalStateException();
								}

								if (type.isAvailable) {
									if (oldValue >= -2059534084) {
										throw new IllegalStateException();
									}

									if (!client.searchFilter.isEmpty()) {
										if (oldValue >= -2059534084) {
											throw new IllegalStateException();
										}

										if (optionText.toLowerCase().indexOf(client.searchFilter) == -1) {
											if (oldValue >= -2059534084) {
												throw new IllegalStateException();
											}

											filtered = true;
										} else {
											filtered = false;
										}
									} else {
										filtered = false;
									}
								} else {
									filtered = false;
								}
							} else {
								filtered = false;
							}

							actor.filtered = filtered;
						}
					}
				}
			}

			// Logging happens once, after the loop, with the last accepted actor's name.
			if (hasPlayers != 0) {
				if (oldValue >= -2059534084) {
					throw new IllegalStateException();
				}

				if (null != playerName) {
					if (oldValue >= -2059534084) {
						throw new IllegalStateException();
					}

					int logType;
					// Log type: 91 for a member with mod and 1 without; otherwise 90 with mod and
					// 2 without.
					if (type.isMember) {
						logType = mod ? 91 : 1;
					} else {
						if (mod) {
							if (oldValue >= -2059534084) {
								// Here a guard value returns before logging instead of throwing.
								return;
							}

							logType = 90;
						} else {
							logType = 2;
						}
					}

					// A type order other than -1 puts the action text from ActionRegistry in front
					// of the name.
					if (-1 != type.order * 821425033) {
						if (oldValue >= -2059534084) {
							throw new IllegalStateException();
						}

						ColorConverter.logMessage(logType, ActionRegistry.lookupAction(type.order * 821425033, 1155249426) + playerName, optionText, 493262665);
					} else {
						ColorConverter.logMessage(logType, playerName, optionText, -30247476);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ad(" + ')');
		}
	}

	/**
	 * Same rule as updateMovement without the guard: the focused actor is placed directly unless
	 * its scaled localX and localY both lie in [1536, 11776).
	 */
	void updateMovementLater(PackedValue imove) {
		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			Actor actor = (Actor) this.actors.get(gateCount);
			ClientPlayer controller = actor.player;
			int tx = this.route.x * 177892159 - controller.baseX * -369730497;
			int ty = -1098615431 * this.route.y - controller.baseY * 94507959;
			PackedValue tmove = imove;
			int differenceMax = 1973158717;
			int differenceMin = 11776;
			if (ErrorResult.focusedActor == actor && (-2138138423 * actor.localX < 1536 || -1494548179 * actor.localY < 1536 || actor.localX * -2138138423 >= 11776 || -1494548179 * actor.localY >= 11776)) {
				tmove = PackedValue.NONE;
			}

			actor.plane = -1484563897 * this.route.plane;
			if (PackedValue.NONE == tmove) {
				actor.setPosition(tx, ty, -1640195304);
			} else {
				actor.moveWithType(controller, tx, ty, tmove, (byte) -18);
			}
		}

	}

	/**
	 * Sets the overhead text of every actor.
	 *
	 * @param text the chat text
	 */
	void setOverheadTextAll(String text) {
		// Same as setOverheadText apart from the stored text timeout; the name and logging rules
		// are the same.
		Username name = null;

		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			Actor actor = (Actor) this.actors.get(gateCount);
			actor.forceChat = false;
			actor.textColor = 0;
			actor.textEffect = 0;
			actor.textTimeout = 1166823030;
			actor.overheadText = text;
			name = actor.name;
		}

		if (name != null) {
			String stripped;
			if (text.charAt(0) == '~') {
				stripped = text.substring(1);
				ColorConverter.logMessage(2, name.getDisplayName((byte) -72), stripped, 1938503881);
			} else if (-590900607 * client.clientSlot == 311236793 * this.slot) {
				ColorConverter.logMessage(2, name.getDisplayName((byte) -44), text, 727969987);
			}

		}
	}

	/**
	 * Timed spot animation on every actor, stamped with the current client cycle counter, with no
	 * guard.
	 */
	void spotAnimAll(int id, int height, int setting, int cycleOff, int start) {
		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			((ActorHooks) this.actors.get(gateCount)).spotAnimateTimed(id, -2073252979 * client.cycleCounter, height, setting, cycleOff, start, 1999918592);
		}

	}

	/**
	 * Starts a spotanim on every actor.
	 *
	 * @param id       the id value
	 * @param height   the height value
	 * @param setting  the setting value
	 * @param cycleOff the off value
	 */
	void spotAnimFrames(int id, int height, int setting, int cycleOff) {
		// Untimed spotAnimate on every actor; the list stores nothing, so actors added later are
		// not animated.
		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			((ActorHooks) this.actors.get(gateCount)).spotAnimate(id, height, setting, cycleOff, -1973823906);
		}

	}

	/**
	 * Only the route plane changes; actors keep their plane until a movement or factory method
	 * copies it.
	 */
	void setRouteLevelAll(int route) {
		this.route.plane = route * -66395625;
	}

	/**
	 * Unguarded form, also reached through updateActorPosition; the two branches work as in
	 * updateAllActorsAlt.
	 */
	void updateAllActors(int speed, int y, int siders, int oldValue, int sid, int endC, int endDirs, boolean velse) {
		for (int index = 0; index < this.actors.size(); ++index) {
			Actor actor = (Actor) this.actors.get(index);
			actor.currentX = speed * -88569769;
			actor.currentY = y * 1908560271;
			actor.targetX = siders * -38596339;
			actor.targetY = oldValue * -1496034525;
			actor.speed = sid * -348407903;
			actor.startCycle = 1677497091 * endC;
			actor.endCycle = -1657935317 * endDirs;
			if (!velse) {
				actor.currentX += actor.deltaX[0] * -88569769;
				actor.currentY += actor.deltaY[0] * 1908560271;
				actor.targetX += -38596339 * actor.deltaX[0];
				actor.targetY += -1496034525 * actor.deltaY[0];
				actor.moveFlag = 1283348631;
			} else {
				ClientPlayer player = actor.player;
				int tx = 177892159 * this.route.x - -369730497 * player.baseX;
				int ty = -1098615431 * this.route.y - player.baseY * 94507959;
				actor.currentX += tx * -88569769;
				actor.currentY += 1908560271 * ty;
				actor.targetX += tx * -38596339;
				actor.targetY += ty * -1496034525;
				actor.moveFlag = 0;
			}

			actor.stepCount = 0;
		}

	}

	void syncRouteIndexLater() {
		// Packs the route grid into waypoint, the opposite direction from the step methods, which
		// unpack waypoint into the grid.
		this.waypoint = this.route.toPackedChunk(1000783301) * -1736928301;
	}

	/**
	 * Returns the plane of the route.
	 *
	 * @return The plane of the route.
	 */
	int getRouteValueNow() {
		// Unwrapped twin of getRouteValue, using the same read multiplier.
		return this.route.plane * -954068989;
	}

	public static int chunkX(int unpacked, int oldValue) {
		try {
			// The unsigned shift keeps the bits above the low 12: 0x12345 gives 0x12 (18), and a
			// negative input such as -1 gives 1048575 rather than a negative result.
			return unpacked >>> 12;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ab(" + ')');
		}
	}

	/**
	 * Sets the options of this list and copies them to every actor.
	 *
	 * @param slot the options to set
	 */
	void setOptionsBoth(String[] slot) {
		// Same copying rule as setOptions without the guard; a null array throws
		// NullPointerException before anything changes.
		this.options = Arrays.copyOf(slot, slot.length);

		for (int index = 0; index < this.actors.size(); ++index) {
			((Actor) this.actors.get(index)).options = Arrays.copyOf(slot, slot.length);
		}

	}

	/**
	 * Shows graphic id on every actor of the list, at height 0 from cycle 0.
	 */
	void setSpotAnim(int id, int dummy) {
		// dummy is ignored; passing 0 as side keeps clear of 491466385, the value that makes the
		// five-argument form throw.
		this.setSpotAnim(id, 0, 0, 0, 0);
	}

	/**
	 * Starts a spotanim on every actor.
	 *
	 * @param id       the id value
	 * @param height   the height value
	 * @param setting  the setting value
	 * @param cycleOff the cycle offset
	 */
	void setSpotAnim(int id, int height, int setting, int cycleOff, int side) {
		try {
			for (int index = 0; index < this.actors.size(); ++index) {
				// side equal to 491466385 throws at the first actor; side is not passed on to the
				// actors.
				if (side == 491466385) {
					throw new IllegalStateException();
				}

				((ActorHooks) this.actors.get(index)).spotAnimate(id, height, setting, cycleOff, -1859061522);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.aq(" + ')');
		}
	}

	/**
	 * Same packing as syncRouteIndexLater.
	 */
	void syncRouteIndexNow() {
		this.waypoint = this.route.toPackedChunk(1525617979) * -1736928301;
	}

	/**
	 * Moves every actor to the route position, snapping the focused actor
	 * when it is near the scene edge.
	 *
	 * @param type the move type
	 */
	void updateMovementAll(PackedValue type) {
		for (int index = 0; index < this.actors.size(); ++index) {
			Actor actor = (Actor) this.actors.get(index);
			ClientPlayer controller = actor.player;
			int tx = this.route.x * 177892159 - controller.baseX * -369730497;
			int ty = -1098615431 * this.route.y - controller.baseY * 94507959;
			PackedValue tmove = type;
			int differenceMax = 1536;
			int differenceMin = 11776;
			// The focused actor is placed directly when its scaled localX or localY is below 1536
			// or at least 11776; localY of exactly 11776 already counts as outside.
			if (ErrorResult.focusedActor == actor && (-2138138423 * actor.localX < 1536 || -1494548179 * actor.localY < 1536 || actor.localX * -2138138423 >= 11776 || -1494548179 * actor.localY >= 11776)) {
				tmove = PackedValue.NONE;
			}

			actor.plane = -1484563897 * this.route.plane;
			if (PackedValue.NONE == tmove) {
				actor.setPosition(tx, ty, 1899040697);
			} else {
				actor.moveWithType(controller, tx, ty, tmove, (byte) -74);
			}
		}

	}

	/**
	 * Same selection, styling and logging as applyMenuOption without the guard;
	 * overheadTextChanged is not called here, and textColor and textTimeout use other multipliers
	 * or values.
	 */
	void applyMenuOptionAll(int color, PlayerType type, boolean mod, String optionText, byte[] message) {
		int hasPlayers = 0;
		String playerName = null;

		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			Actor actor = (Actor) this.actors.get(gateCount);
			if (null != actor.name && actor.menuTarget != null) {
				boolean isFriend = false;
				if (type.isAvailable && WidgetParent.cacheHandle.containsName(actor.name, (byte) 54)) {
					isFriend = true;
				}

				if (!isFriend && 0 == client.chatBlocked * -1826635899 && !actor.ignored) {
					hasPlayers = 1;
					playerName = actor.name.getDisplayName((byte) -11);
					actor.overheadText = optionText.trim();
					actor.textColor = (color >> 8) * 756404485;
					actor.textEffect = -2040622197 * (color & 255);
					actor.textTimeout = 1683957918;
					int[] effects;
					Actor target;
					byte[] colours;
					if (null != message) {
						if (0 != message.length) {
							if (message.length <= 8) {
								effects = new int[message.length];

								for (int gateCount_2 = 0; gateCount_2 < message.length; ++gateCount_2) {
									if (message[gateCount_2] < 0 || message[gateCount_2] >= MessageEncoder.colors.length) {
										effects = null;
										break;
									}

									effects[gateCount_2] = MessageEncoder.colors[message[gateCount_2]];
								}

								target = actor;
								colours = message;
								target.colorIds = effects;
							} else {
								effects = null;
								target = actor;
								colours = message;
								target.colorIds = effects;
							}
						} else {
							effects = null;
							target = actor;
							colours = message;
							target.colorIds = effects;
						}
					} else {
						effects = null;
						target = actor;
						colours = message;
						target.colorIds = effects;
					}

					actor.forceChat = mod;
					// filtered uses the same four conditions as in applyMenuOption, joined in one
					// expression.
					actor.filtered = RestRequest.loader != actor && type.isAvailable && !client.searchFilter.isEmpty() && optionText.toLowerCase().indexOf(client.searchFilter) == -1;
				}
			}
		}

		if (hasPlayers != 0 && null != playerName) {
			int logType;
			if (type.isMember) {
				logType = mod ? 91 : 1;
			} else {
				logType = mod ? 90 : 2;
			}

			if (-1 != type.order * 821425033) {
				ColorConverter.logMessage(logType, ActionRegistry.lookupAction(type.order * 821425033, 1387434389) + playerName, optionText, 15926560);
			} else {
				ColorConverter.logMessage(logType, playerName, optionText, 1285761340);
			}

		}
	}

	static void handleCodeInput(int oldValue) {
		try {
			// The trimmed text is stored back, so surrounding spaces are lost even when the length
			// check fails.
			client.codeInput = client.codeInput.trim();
			// Exactly six characters are required after trimming; anything else posts the error
			// message and leaves codeInput as trimmed.
			if (client.codeInput.length() != 6) {
				// Values at or above -1178002108 throw instead of posting the error.
				if (oldValue >= -1178002108) {
					throw new IllegalStateException();
				}

				ChatLog.addMessage(ChannelIds.ERROR_CHANNEL, ChannelIds.ERROR_TYPE, ChannelIds.ERROR_LEVEL, (byte) 3);
			} else {
				// parseInt accepts a sign, so "-12345" passes; "12a456" has six chars but throws
				// NumberFormatException, which is wrapped, and codeInput is not cleared.
				ButtonArea.inputValue = 344370715 * Integer.parseInt(client.codeInput);
				// Cleared only after a successful parse; the audio mode, the OK message and chat
				// mode 20 are then applied in that order.
				client.codeInput = "";
				MusicTrack.applyAudioMode(true, 1711959012);
				ChatLog.addMessage(ChannelIds.OK_CHANNEL, ChannelIds.OK_TYPE, ChannelIds.OK_LEVEL, (byte) 3);
				ChatMode.setMode(20, (byte) -88);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.au(" + ')');
		}
	}

	/**
	 * Removes an actor from this list.
	 *
	 * @param actor the actor to remove
	 */
	void removeActorLast(Actor actor) {
		// Removes the earliest matching entry, as removeActor does.
		this.actors.remove(actor);
	}

	/**
	 * Resets the state of this list.
	 *
	 * @param start the packed location to start from
	 */
	void resetTo(int start) {

		// Same assignments as reset and resetState; the actors list and options are untouched.
		this.waypoint = start * -1736928301;

		this.hitFlag = 0;

		this.delay = -574808935;
		this.orientation = -504413095;

		this.mode = 0;
		this.moveType = PackedValue.ONE;

		this.scene = null;
	}

	/**
	 * Assigns a scene to this list and to every actor.
	 *
	 * @param scene a scene to assign
	 */
	void setScene(PacketBuffer scene) {

		this.scene = scene;

		for (int i = 0; i < this.actors.size(); ++i) {
			((Actor) this.actors.get(i)).setScene(this.scene, -48231079);
		}

	}

	/**
	 * Sets the options of this list and copies them to every actor.
	 *
	 * @param slot the options to set
	 */
	void setOptionsCopy(String[] slot) {
		this.options = Arrays.copyOf(slot, slot.length);

		for (int index = 0; index < this.actors.size(); ++index) {
			((Actor) this.actors.get(index)).options = Arrays.copyOf(slot, slot.length);
		}

	}

	/**
	 * Sets effect information on every actor.
	 *
	 * @param start the start value
	 * @param end   the end value
	 * @param a     the a value
	 * @param b     the b value
	 * @param c     the c value
	 * @param d     the d value
	 */
	void setEffectAll(int start, int end, byte a, byte b, byte c, byte d) {
		for (int i = 0; i < this.actors.size(); ++i) {
			Actor actor = (Actor) this.actors.get(i);
			actor.effectStart = start * 722168301;
			actor.effectEnd = -1739840681 * end;
			actor.effectStepA = a;
			actor.effectStepB = b;
			actor.effectStepC = c;
			actor.effectStepD = d;
		}

	}

	void spotAnimFramesBoth(int id, int height, int setting, int cycleOff) {
		for (int i = 0; i < this.actors.size(); ++i) {
			((ActorHooks) this.actors.get(i)).spotAnimate(id, height, setting, cycleOff, -2074549101);
		}

	}

	/**
	 * Adds an actor to this list.
	 *
	 * @param actor the actor to add
	 */
	void addActorLater(Actor actor) {
		// Appends at once; nothing is deferred.
		this.actors.add(actor);
	}

	/**
	 * Same behaviour as applyMenuOptionAll, with the message checks joined into one condition;
	 * overheadTextChanged is not called here either.
	 */
	void applyMenuOptionAlt(int color, PlayerType type, boolean mod, String optionText, byte[] message) {
		int hasPlayers = 0;
		String playerName = null;

		for (int i = 0; i < this.actors.size(); ++i) {
			Actor a = (Actor) this.actors.get(i);
			if (null != a.name && a.menuTarget != null) {
				boolean isFriend = false;
				if (type.isAvailable && WidgetParent.cacheHandle.containsName(a.name, (byte) 19)) {
					isFriend = true;
				}

				if (!isFriend && 0 == client.chatBlocked * -1826635899 && !a.ignored) {
					hasPlayers = 1;
					playerName = a.name.getDisplayName((byte) -5);
					a.overheadText = optionText.trim();
					a.textColor = (color >> 8) * 155901407;
					a.textEffect = -2040622197 * (color & 255);
					a.textTimeout = 1937484066;
					int[] effects;
					byte[] colours;
					// A message of 1 to 8 bytes is mapped through MessageEncoder.colors: {2, 5}
					// gives colors[2] and colors[5], while any negative or too-large byte discards
					// the whole array.
					if (null != message && 0 != message.length && message.length <= 8) {
						effects = new int[message.length];

						for (int n = 0; n < message.length; ++n) {
							if (message[n] < 0 || message[n] >= MessageEncoder.colors.length) {
								effects = null;
								break;
							}

							effects[n] = MessageEncoder.colors[message[n]];
						}

						colours = message;
					} else {
						effects = null;
						colours = message;
					}

					a.colorIds = effects;
					a.forceChat = mod;
					boolean f1 = RestRequest.loader != a && type.isAvailable && !client.searchFilter.isEmpty() && optionText.toLowerCase().indexOf(client.searchFilter) == -1;
					a.filtered = f1;
				}
			}
		}

		if (hasPlayers != 0 && null != playerName) {
			int type1;
			if (type.isMember) {
				type1 = mod ? 91 : 1;
			} else {
				type1 = mod ? 90 : 2;
			}

			if (-1 != type.order * 821425033) {
				ColorConverter.logMessage(type1, ActionRegistry.lookupAction(type.order * 821425033, 985924546) + playerName, optionText, 1275960735);
			} else {
				ColorConverter.logMessage(type1, playerName, optionText, 573464872);
			}

		}
	}

	void attachScene(PacketBuffer scene) {
		this.scene = scene;
		for (int i = 0; i < this.actors.size(); ++i) {
			((Actor) this.actors.get(i)).setScene(this.scene, -1406359026);
		}

	}

	void spotAnimFramesAlt(int id, int height, int setting, int cycleOff) {
		for (int i = 0; i < this.actors.size(); ++i) {
			((ActorHooks) this.actors.get(i)).spotAnimate(id, height, setting, cycleOff, -1306514759);
		}

	}

	/**
	 * True when the scaled waypoint equals -1; isAtEnd gives the same answer.
	 */
	boolean isRouteDone() {
		return waypoint * -1026933669 == -1;
	}

	/**
	 * Checks whether the waypoint is unset.
	 *
	 * @return Whether the waypoint is unset.
	 */
	boolean isAtEnd(int order) {
		// order is not read.
		try {
			return this.waypoint * -1026933669 == -1;

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ac(" + ')');
		}
	}

	/**
	 * Calls applyHitsplat on each actor, passing the current cycle counter as the fifth argument
	 * with start after it.
	 */
	void drawSpotAnims(int id, int height, int setting, int cycleOff, int start) {
		for (int i = 0; i < this.actors.size(); ++i) {
			((ActorHooks) this.actors.get(i)).applyHitsplat(id, height, setting, cycleOff, -2073252979 * client.cycleCounter, start, -687771977);
		}

	}

	void applyHitsplats(int id, int height, int setting, int cycleOff, int start, int oldValue) {
		try {
			for (int i = 0; i < this.actors.size(); ++i) {
				// Only -318620343 passes; drawHitsplat forwards its own oldValue, so the same rule
				// applies to it.
				if (oldValue != -318620343) {
					throw new IllegalStateException();
				}

				((ActorHooks) this.actors.get(i)).applyHitsplat(id, height, setting, cycleOff, -2073252979 * client.cycleCounter, start, -687771977);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.az(" + ')');
		}
	}

	/**
	 * Same as spotAnimAll except for the multiplier on the cycle counter.
	 */
	void spotAnimAlt(int id, int height, int setting, int cycleOff, int start) {
		for (int i = 0; i < this.actors.size(); ++i) {
			((ActorHooks) this.actors.get(i)).spotAnimateTimed(id, -2056798619 * client.cycleCounter, height, setting, cycleOff, start, 2011358243);
		}

	}

	void syncRouteIndexAgain() {
		this.waypoint = this.route.toPackedChunk(-308178088) * -1736928301;
	}

	/**
	 * Creates a new {@code Actor} instance.
	 *
	 * @param slot   the id of the new actor
	 * @param player the player of the new actor
	 * @return A new {@code Actor} instance.
	 */
	Actor newActorBasic(int slot, ClientPlayer player) {
		Actor actor = new Actor();
		actor.id = -1168374581 * slot;
		if (this.scene != null) {
			actor.setScene(this.scene, -105471465);
		}

		actor.pace = -1154743179 * this.hitFlag;
		actor.orientation = 1002993725 * this.orientation;
		actor.moveTypes[0] = this.moveType;
		actor.plane = -1484563897 * this.route.plane;
		actor.player = player;
		actor.options = this.options;
		actor.setPosition(this.route.x * 177892159 - -369730497 * player.baseX, this.route.y * -1098615431 - player.baseY * 94507959, -1550427517);
		return actor;
	}

	/**
	 * Sets the orientation of this list and of every actor.
	 *
	 * @param a the direction value
	 */
	void setDirection(int a) {
		// Unlike setFacing, this does not notify the actors through interactingChanged.
		this.orientation = 504413095 * a;

		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			((ActorHooks) this.actors.get(gateCount)).orientation = 426442443 * a;
		}

	}

	void setSpeed(int speed, byte oldValue) {
		try {
			this.delay = 574808935 * speed;

			Actor actor;
			for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
				// Only oldValue 30 passes; any other value throws at the first actor, after delay
				// is already stored on the list.
				if (oldValue != 30) {
					throw new IllegalStateException();
				}

				actor = (Actor) this.actors.get(gateCount);
				actor.delay = this.delay * -1969578993;
				if (0 == -1820678361 * actor.moveFlag) {
					actor.pace = this.delay * -14129371;
					actor.stepMovement(800594560);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ah(" + ')');
		}
	}

	void rebindScene(PacketBuffer scene) {
		this.scene = scene;
		for (int i = 0; i < this.actors.size(); ++i) {
			((Actor) this.actors.get(i)).setScene(this.scene, 1404201131);
		}

	}

	/**
	 * Same as updateAllActors, plus spotAnimationChanged(-1) on each actor right after its speed
	 * is set.
	 */
	void updateAllActorsChecked(int speed, int y, int siders, int faster, int sid, int endC, int endDirs, boolean velse, byte oldValue) {
		try {
			for (int index = 0; index < this.actors.size(); ++index) {
				// oldValue 2 throws at the first actor; an empty list skips the check.
				if (oldValue == 2) {
					throw new IllegalStateException();
				}

				Actor actor = (Actor) this.actors.get(index);
				actor.currentX = speed * -88569769;
				actor.currentY = y * 1908560271;
				actor.targetX = siders * -38596339;
				actor.targetY = faster * -1496034525;
				actor.speed = sid * -348407903;
				actor.spotAnimationChanged(-1);
				actor.startCycle = 1677497091 * endC;
				actor.endCycle = -1657935317 * endDirs;
				if (!velse) {
					actor.currentX += actor.deltaX[0] * -88569769;
					actor.currentY += actor.deltaY[0] * 1908560271;
					actor.targetX += -38596339 * actor.deltaX[0];
					actor.targetY += -1496034525 * actor.deltaY[0];
					actor.moveFlag = 1283348631;
				} else {
					ClientPlayer player = actor.player;
					int tx = 177892159 * this.route.x - -369730497 * player.baseX;
					int ty = -1098615431 * this.route.y - player.baseY * 94507959;
					actor.currentX += tx * -88569769;
					actor.currentY += 1908560271 * ty;
					actor.targetX += tx * -38596339;
					actor.targetY += ty * -1496034525;
					actor.moveFlag = 0;
				}

				actor.stepCount = 0;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ay(" + ')');
		}
	}

	void setDirectionAll(int rotation) {
		this.orientation = rotation * 504413095;

		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			((ActorHooks) this.actors.get(gateCount)).orientation = 426442443 * rotation;
		}

	}

	/**
	 * Sets the interacting index of every actor.
	 *
	 * @param index the interacting index
	 */
	void setInteractingAll(int index) {
		// Forwards the same index to each actor's setInteractTarget; the list keeps no copy.
		for (int i = 0; i < this.actors.size(); ++i) {
			((ActorHooks) this.actors.get(i)).setInteractTarget(index, -1304166879);
		}

	}

	void setEffectRange(int start, int end, byte a, byte b, byte c, byte d) {
		for (int i = 0; i < this.actors.size(); ++i) {
			Actor actor = (Actor) this.actors.get(i);
			actor.effectStart = start * 722168301;
			actor.effectEnd = -1739840681 * end;
			actor.effectStepA = a;
			actor.effectStepB = b;
			actor.effectStepC = c;
			actor.effectStepD = d;
		}

	}

	/**
	 * Moves every actor to another location.
	 *
	 * @param x the x location
	 * @param y the y location
	 */
	void jumpAllTo(int x, int y) {
		// Unguarded form of jumpActors.
		for (int i = 0; i < this.actors.size(); ++i) {
			SceneDecoder.setTargetAnim((Actor) this.actors.get(i), x, y, -1652609550);
		}

	}

	/**
	 * Sets the options of this list and copies them to every actor.
	 *
	 * @param slot the options to set
	 */
	void setOptionsAlt(String[] slot) {
		this.options = Arrays.copyOf(slot, slot.length);

		for (int index = 0; index < this.actors.size(); ++index) {
			((Actor) this.actors.get(index)).options = Arrays.copyOf(slot, slot.length);
		}

	}

	void setMessage(String overheadText, int oldValue) {
		try {
			Username name = null;

			for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
				// oldValue 1181637170 throws at the first actor.
				if (oldValue == 1181637170) {
					throw new IllegalStateException();
				}

				Actor actor = (Actor) this.actors.get(gateCount);
				actor.forceChat = false;
				actor.textColor = 0;
				actor.textEffect = 0;
				actor.textTimeout = 1937484066;
				actor.overheadText = overheadText;
				// Unlike setOverheadText, each actor is notified of the change through
				// overheadTextChanged(-1).
				actor.overheadTextChanged(-1);
				name = actor.name;
			}

			// Returns when no actor supplied a name, which includes an empty list.
			if (name == null) {
				return;
			}

			String stripped;
			if (overheadText.charAt(0) == '~') {
				if (oldValue == 1181637170) {
					throw new IllegalStateException();
				}

				stripped = overheadText.substring(1);
				ColorConverter.logMessage(2, name.getDisplayName((byte) -12), stripped, 1996399112);
			} else if (-590900607 * client.clientSlot == 311236793 * this.slot) {
				if (oldValue == 1181637170) {
					throw new IllegalStateException();
				}

				ColorConverter.logMessage(2, name.getDisplayName((byte) -122), overheadText, 891493214);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.as(" + ')');
		}
	}

	/**
	 * Sets the options of this list and copies them to every actor.
	 *
	 * @param slot the options to set
	 */
	void setOptionsAll(String[] slot) {
		this.options = Arrays.copyOf(slot, slot.length);

		for (int index = 0; index < this.actors.size(); ++index) {
			((Actor) this.actors.get(index)).options = Arrays.copyOf(slot, slot.length);
		}

	}

	/**
	 * Same as drawSpotAnims except for the multiplier on the cycle counter.
	 */
	void drawHitsplatAll(int id, int height, int setting, int cycleOff, int start) {
		for (int i = 0; i < this.actors.size(); ++i) {
			((ActorHooks) this.actors.get(i)).applyHitsplat(id, height, setting, cycleOff, 320908822 * client.cycleCounter, start, -687771977);
		}

	}

	/**
	 * Same steps as newActorSimple; the result is not added to the list.
	 */
	Actor newActorPlain(int slot, ClientPlayer player) {
		Actor actor = new Actor();
		actor.id = -1168374581 * slot;
		if (this.scene != null) {
			actor.setScene(this.scene, -339248909);
		}

		actor.pace = -1154743179 * this.hitFlag;
		actor.orientation = 1002993725 * this.orientation;
		actor.moveTypes[0] = this.moveType;
		actor.plane = -1484563897 * this.route.plane;
		actor.player = player;
		actor.options = this.options;
		actor.setPosition(this.route.x * 177892159 - -369730497 * player.baseX, this.route.y * -1098615431 - player.baseY * 94507959, -1007779561);
		return actor;
	}

	/**
	 * Sets the interacting index of every actor.
	 *
	 * @param interacting the interacting index
	 */
	void setInteracting(int interacting) {
		for (int gateCount = 0; gateCount < this.actors.size(); ++gateCount) {
			((ActorHooks) this.actors.get(gateCount)).setInteractTarget(interacting, -1581994734);
		}

	}

	void setInteractingTarget(int interacting, int oldValue) {
		try {
			for (int index = 0; index < this.actors.size(); ++index) {
				// Values at or below -741301091 throw at the first actor.
				if (oldValue <= -741301091) {
					throw new IllegalStateException();
				}

				((ActorHooks) this.actors.get(index)).setInteractTarget(interacting, -1397578829);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ap(" + ')');
		}
	}

	Actor newActorInteracting(int slot, ClientPlayer player, byte oldValue) {
		try {
			Actor actor = new Actor();
			actor.id = -1168374581 * slot;
			if (this.scene != null) {
				actor.setScene(this.scene, -676266222);
			}

			actor.pace = -1154743179 * this.hitFlag;
			actor.orientation = 1002993725 * this.orientation;
			// The only difference from newActorPlain: the actor is notified through
			// interactingChanged(-1) right after its orientation is set.
			actor.interactingChanged(-1);
			actor.moveTypes[0] = this.moveType;
			actor.plane = -1484563897 * this.route.plane;
			actor.player = player;
			actor.options = this.options;
			actor.setPosition(this.route.x * 177892159 - -369730497 * player.baseX, this.route.y * -1098615431 - player.baseY * 94507959, -1334794552);
			return actor;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.ao(" + ')');
		}
	}

	/**
	 * Creates a new {@code Actor} instance.
	 *
	 * @param slot   the id of the new actor
	 * @param player the player of the new actor
	 * @return A new {@code Actor} instance.
	 */
	Actor newActorSimpleAlt(int slot, ClientPlayer player) {
		Actor actor = new Actor();
		actor.id = -1168374581 * slot;
		if (this.scene != null) {
			actor.setScene(this.scene, 1532163158);
		}

		actor.pace = -575056271 * this.hitFlag;
		actor.orientation = 1488024132 * this.orientation;
		actor.moveTypes[0] = this.moveType;
		actor.plane = 343894038 * this.route.plane;
		actor.player = player;
		actor.options = this.options;
		actor.setPosition(this.route.x * 177892159 - -369730497 * player.baseX, this.route.y * -1098615431 - player.baseY * 94507959, -728014565);
		return actor;
	}

	void syncRouteIndex(byte oldValue) {
		try {
			// The byte is ignored; the packing matches syncRouteIndexLater.
			this.waypoint = this.route.toPackedChunk(-304054772) * -1736928301;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.aj(" + ')');
		}
	}

	void moveRouteStep(int x, int y, int z) {
		try {
			// z is not read; the steps match stepRouteForward.
			this.route.setFromParts(-1026933669 * this.waypoint, x, y, (byte) 38);
			this.waypoint = 1736928301;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cp.av(" + ')');
		}
	}

	void addSpotAnimation(int id, int height, int setting, int cycleOff, int side) {
		// side is passed through, so 491466385 makes this throw just as setSpotAnim does.
		this.setSpotAnim(id, height, setting, cycleOff, side);
	}

	void drawHitsplat(int id, int height, int setting, int cycleOff, int start, int oldValue) {
		this.applyHitsplats(id, height, setting, cycleOff, start, oldValue);
	}

	void setRouteValue(int plane, int oldValue) {
		// Forwards to setRoutePlane, which ignores its int.
		this.setRoutePlane(plane, oldValue);
	}

	void updateActorPosition(byte startX, int startY, byte endX, byte endY, int startCycle, int endCycle, int direction, boolean velse, byte oldValue) {
		// The bytes widen to int and go to updateAllActors in order: startX, startY, endX and endY
		// become currentX, currentY, targetX and targetY, startCycle becomes speed, endCycle
		// becomes startCycle and direction becomes endCycle; oldValue is ignored.
		this.updateAllActors(startX, startY, endX, endY, startCycle, endCycle, direction, velse);
	}
}
