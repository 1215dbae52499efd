package unnamed;

import net.runelite.api.coords.LocalPoint;
import net.runelite.rs.api.RSObjectSound;

/**
 * One area sound per placed object. Every live instance is kept in objectSounds. Each one can own
 * two mixer streams at a time: a looping ambient stream and a single one-shot effect.
 */
public final class WorldObjectSound extends LinkedNode implements RSObjectSound {

	/**
	 * The linked nodes which hold all the sound objects.
	 */
	static NodeDequeImpl objectSounds;

	/**
	 * The lower x coordinate of the area where the sound effect plays.
	 */
	int x;

	/**
	 * The lower y coordinate of the area where the sound effect plays.
	 */
	int y;

	/**
	 * The plane to play the sound effect on.
	 */
	int plane;

	/**
	 * The upper x coordinate which, with maxY, bounds where the sound effect can be played.
	 */
	int maxX;

	/**
	 * The upper y coordinate which, with maxX, bounds where the sound effect can be played.
	 */
	int maxY;

	/**
	 * The id of the sound effect.
	 */
	int soundEffectId;

	/**
	 * The hearing radius of the sound effect.
	 */
	int soundRadius;

	int maxSoundDistance;

	/**
	 * The minimum delay before another sound effect.
	 */
	int minSoundDistance;

	/**
	 * The maximum delay before another sound effect.
	 */
	int soundRange;

	int[] soundIds;

	SoundStream ambientSound;

	int nextSoundDelay;

	SoundStream effectSound;

	MinimapRenderer soundData;

	static final int DEFAULT_SIZE = 4;

	/**
	 * Creates a new sound object.
	 */
	WorldObjectSound() {
		// empty
	}

	static {
		objectSounds = new NodeDequeImpl();
	}

	/**
	 * Stops all sound objects and clears them from the list.
	 */
	static void clearSounds() {
		// Streams are removed from the mixer before unlinkAll. Once the list is emptied, nothing
		// in this class reaches those streams to stop them.
		for (WorldObjectSound objectSound = (WorldObjectSound) objectSounds.peekFirst();
			null != objectSound;
			objectSound = (WorldObjectSound) objectSounds.advanceNext()) {
			if (null != objectSound.ambientSound) {
				ClientConfig.soundMixer.removeStream(objectSound.ambientSound);
				objectSound.ambientSound = null;
			}

			if (objectSound.effectSound != null) {
				ClientConfig.soundMixer.removeStream(objectSound.effectSound);
				objectSound.effectSound = null;
			}
		}

		objectSounds.unlinkAll();
	}

	/**
	 * Same behaviour as clearSounds.
	 */
	static void resetSounds() {
		for (WorldObjectSound objectSound = (WorldObjectSound) objectSounds.peekFirst();
			null != objectSound;
			objectSound = (WorldObjectSound) objectSounds.advanceNext()) {
			if (null != objectSound.ambientSound) {
				ClientConfig.soundMixer.removeStream(objectSound.ambientSound);
				objectSound.ambientSound = null;
			}

			if (objectSound.effectSound != null) {
				ClientConfig.soundMixer.removeStream(objectSound.effectSound);
				objectSound.effectSound = null;
			}
		}

		objectSounds.unlinkAll();
	}

	/**
	 * Same behaviour as clearSounds.
	 */
	static void freeSounds() {
		for (WorldObjectSound objectSound = (WorldObjectSound) objectSounds.peekFirst();
			null != objectSound;
			objectSound = (WorldObjectSound) objectSounds.advanceNext()) {
			if (null != objectSound.ambientSound) {
				ClientConfig.soundMixer.removeStream(objectSound.ambientSound);
				objectSound.ambientSound = null;
			}

			if (objectSound.effectSound != null) {
				ClientConfig.soundMixer.removeStream(objectSound.effectSound);
				objectSound.effectSound = null;
			}
		}

		objectSounds.unlinkAll();
	}

	/**
	 * Reloads the sound settings from the transformed definition.
	 */
	void refreshSound() {
		// The old ambient id is captured before the fields are overwritten, so a change can be
		// detected afterwards.
		int effectId = soundEffectId * -1416577995;
		MinimapRenderer mapEffect = soundData.transform((byte) -7);

		if (mapEffect != null) {
			soundEffectId = mapEffect.ambientSoundId * 1731009783;
			soundRadius = mapEffect.ambientSoundRadius * 1931874432;
			maxSoundDistance = mapEffect.soundFalloffDistance * 485914752;
			minSoundDistance = mapEffect.soundMinDelay * -1768386393;
			soundRange = -301307679 * mapEffect.soundMaxDelay;
			soundIds = mapEffect.soundEffectIds;
		} else {
			soundEffectId = -389658141;
			soundRadius = 0;
			maxSoundDistance = 0;
			minSoundDistance = 0;
			soundRange = 0;
			soundIds = null;
		}

		// Only the looping ambient stream is dropped when the id changes. The next update pass
		// starts the new one if the object is in range. A playing effect is left to finish.
		if (-1416577995 * soundEffectId != effectId) {
			if (null != ambientSound) {
				ClientConfig.soundMixer.removeStream(ambientSound);
				ambientSound = null;
			}
		}
	}

	/**
	 * Same steps as refreshSound.
	 */
	void refreshSoundAlt() {
		int effectId = soundEffectId * -1416577995;
		MinimapRenderer mapEffect = soundData.transform((byte) -18);

		if (mapEffect != null) {
			soundEffectId = mapEffect.ambientSoundId * 1731009783;
			soundRadius = mapEffect.ambientSoundRadius * 1931874432;
			maxSoundDistance = mapEffect.soundFalloffDistance * 485914752;
			minSoundDistance = mapEffect.soundMinDelay * -1768386393;
			soundRange = -301307679 * mapEffect.soundMaxDelay;
			soundIds = mapEffect.soundEffectIds;
		} else {
			soundEffectId = -389658141;
			soundRadius = 0;
			maxSoundDistance = 0;
			minSoundDistance = 0;
			soundRange = 0;
			soundIds = null;
		}

		if (-1416577995 * soundEffectId != effectId) {
			if (null != ambientSound) {
				ClientConfig.soundMixer.removeStream(ambientSound);
				ambientSound = null;
			}
		}
	}

	/**
	 * Loads a definition by id, caching it.
	 * 
	 * @param id The definition id to load.
	 */
	public static HitSplatDefinition loadSoundDefinition(int id, int guard) {
		// A cache hit returns at once. On a miss, a definition is cached even when the store
		// returns no data. It then stays undecoded, and later calls do not read the store again
		// for that id.
		try {
			HitSplatDefinition definition = (HitSplatDefinition) HitSplatDefinition.definitionCache.get(id);
			if (null != definition) {
				if (guard == 307468545) {
					throw new IllegalStateException();
				}

				return definition;
			}

			byte[] data = HitSplatDefinition.definitionStore.getFile(32, id, (byte) 12);
			definition = new HitSplatDefinition();

			if (null != data) {
				if (guard == 307468545) {
					throw new IllegalStateException();
				}

				definition.decodeInto(new PacketBuffer(data), 567176223);
			}

			HitSplatDefinition.definitionCache.put(definition, id);
			return definition;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ch.aw(" + ')');
		}
	}

	/**
	 * Reloads the sound settings from the transformed definition.
	 */
	void applySoundDefinition(int check) {
		try {
			// Same steps as refreshSound, with the guard checks and exception wrapping added.
			int effectId = -1416577995 * soundEffectId;
			MinimapRenderer mapEffect = soundData.transform((byte) -69);
			if (mapEffect != null) {
				if (check >= 1293836899) {
					throw new IllegalStateException();
				}

				soundEffectId = mapEffect.ambientSoundId * 1731009783;
				soundRadius = mapEffect.ambientSoundRadius * 1931874432;
				maxSoundDistance = mapEffect.soundFalloffDistance * 485914752;
				minSoundDistance = mapEffect.soundMinDelay * -1768386393;
				soundRange = -301307679 * mapEffect.soundMaxDelay;
				soundIds = mapEffect.soundEffectIds;
			} else {
				soundEffectId = -389658141;
				soundRadius = 0;
				maxSoundDistance = 0;
				minSoundDistance = 0;
				soundRange = 0;
				soundIds = null;
			}

			if (-1416577995 * soundEffectId != effectId) {
				if (check >= 1293836899) {
					throw new IllegalStateException();
				}

				if (null != ambientSound) {
					ClientConfig.soundMixer.removeStream(ambientSound);
					ambientSound = null;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ch.aw(" + ')');
		}
	}

	/**
	 * Adds a sound effect to the active sounds.
	 * 
	 * @param plane The plane where to play the sound effect.
	 * @param x The x coordinate where to play the sound effect.
	 * @param y The y coordinate where to play the sound effect.
	 * @param definition The definition holding the sound data.
	 * @param rotation The rotation value.
	 */
	static void addSoundEffect(int plane, int x, int y, MinimapRenderer definition, int rotation) {
		WorldObjectSound objectSound = new WorldObjectSound();
		objectSound.plane = -1837512019 * plane;
		objectSound.x = x * -1821336960;
		objectSound.y = y * -1749399168;

		int width = definition.sizeX * 2127317601;
		int length = definition.sizeY * 12326389;

		// Rotations 1 and 3 are quarter turns, so the footprint's width and length swap. A 2 by 3
		// object placed at rotation 1 covers 3 by 2.
		if (rotation == 1 || 3 == rotation) {
			width = definition.sizeY * 12326389;
			length = definition.sizeX * 2127317601;
		}

		objectSound.maxX = (x + width) * -1227517312;
		objectSound.maxY = (length + y) * -1734500480;
		objectSound.soundEffectId = definition.ambientSoundId * 1731009783;
		objectSound.soundRadius = definition.ambientSoundRadius * 1931874432;
		// Math.max keeps the falloff distance from going negative after 128 is subtracted.
		objectSound.maxSoundDistance = Math.max(definition.soundFalloffDistance * -729616256 - 128, 0) * 1157605649;
		objectSound.minSoundDistance = definition.soundMinDelay * -1768386393;
		objectSound.soundRange = -301307679 * definition.soundMaxDelay;
		objectSound.soundIds = definition.soundEffectIds;
		// soundData is set only when the definition has transforms, and is null otherwise.
		// applySoundDefinition and the refresh methods call soundData.transform, so they must only
		// run on such objects.
		if (null != definition.transforms) {
			objectSound.soundData = definition;
			objectSound.applySoundDefinition(-860739291);
		}

		// The node is linked before its first delay is set. A list walk in between would see
		// nextSoundDelay still at its default.
		objectSounds.appendNode(objectSound);

		if (null != objectSound.soundIds) {
			// The first delay is a random fraction of (soundRange minus minSoundDistance), added
			// to minSoundDistance. This staggers objects placed at the same time.
			objectSound.nextSoundDelay = ((int) (Math.random()
				* (-2124273621 * objectSound.soundRange - -677361979 * objectSound.minSoundDistance))
				+ objectSound.minSoundDistance * -677361979)
				* -1260300937;
		}
	}

	/**
	 * Adds a sound effect to the active sounds.
	 * 
	 * @param plane The plane where to play the sound effect.
	 * @param x The x coordinate where to play the sound effect.
	 * @param y The y coordinate where to play the sound effect.
	 * @param definition The definition holding the sound data.
	 * @param rotation The rotation value.
	 */
	static void addSoundEffectVariant(int plane, int x, int y, MinimapRenderer definition, int rotation) {
		addSoundEffect(plane, x, y, definition, rotation);
	}

	/**
	 * Updates the active sound effects.
	 * 
	 * @param plane The plane of the player's scene.
	 * @param minX The x coordinate to measure the distance from.
	 * @param minY The y coordinate to measure the distance from.
	 * @param elapsedCycles The amount of elapsed cycles.
	 */
	static void updateSounds(int plane, int minX, int minY, int elapsedCycles) {
		updateSoundsAlt(plane, minX, minY, elapsedCycles);
	}

	/**
	 * Updates the active sound effects.
	 * 
	 * @param plane The plane of the player's scene.
	 * @param minX The x coordinate to measure the distance from.
	 * @param minY The y coordinate to measure the distance from.
	 * @param elapsedCycles The amount of elapsed cycles.
	 */
	static void updateSoundsAlt(int plane, int minX, int minY, int elapsedCycles) {
		// Same steps as updateSounds.
		for (WorldObjectSound objectSound = (WorldObjectSound) objectSounds.peekFirst();
			null != objectSound;
			objectSound = (WorldObjectSound) objectSounds.advanceNext()) {
			if (-1 == -1416577995 * objectSound.soundEffectId && objectSound.soundIds == null) {
				continue;
			}

			int distance = 0;
			if (minX > objectSound.maxX * 920811693) {
				distance += minX - objectSound.maxX * 920811693;
			} else if (minX < objectSound.x * -1135924963) {
				distance += objectSound.x * -1135924963 - minX;
			}

			if (minY > 885273791 * objectSound.maxY) {
				distance += minY - objectSound.maxY * 885273791;
			} else if (minY < objectSound.y * 1617938843) {
				distance += objectSound.y * 1617938843 - minY;
			}

			// A fixed margin is subtracted before the range test. With a box at x 100 to 200, a
			// listener at x 250 and y inside the box, the gap is 50, which becomes 0 here.
			distance = Math.max(distance - 64, 0);

			if (distance < objectSound.soundRadius * 548135775 && UrlLauncher.sessionStore.getAreaSoundVolume(-1400476691) != 0
				&& plane == objectSound.plane * 1823484197) {
				float volumeScale = 1.0F;
				// Volume falls linearly from full at the falloff distance to zero at the radius.
				// With radius 1000, falloff 600 and distance 800, the scale is
				// (1000-800)/(1000-600) = 0.5. The clamp keeps it between 0 and 1.
				if (objectSound.maxSoundDistance * 697067505 < objectSound.soundRadius * 548135775) {
					volumeScale = (548135775 * objectSound.soundRadius - distance)
						/ (float) (548135775 * objectSound.soundRadius - 697067505 * objectSound.maxSoundDistance);
					volumeScale = Math.min(Math.max(volumeScale, 0.0F), 1.0F);
				}

				int volume = (int) (UrlLauncher.sessionStore.getAreaSoundVolume(-1210266977) * volumeScale);
				if (null == objectSound.ambientSound) {
					if (objectSound.soundEffectId * -1416577995 >= 0) {
						ModelLoader loader = ModelLoader.load(GraphicsObjectImpl.soundEffectArchive,
							-1416577995 * objectSound.soundEffectId, 0);
						if (null != loader) {
							SoundStream invoker = SoundStream.create(loader.decode().resample(Task.resampler), 100, volume);
							invoker.setLoopCount(-1);
							ClientConfig.soundMixer.addStream(invoker);
							objectSound.ambientSound = invoker;
						}
					}
				} else {
					objectSound.ambientSound.setVolume(volume);
				}

				if (objectSound.effectSound == null) {
					if (null != objectSound.soundIds) {
						objectSound.nextSoundDelay -= -1260300937 * elapsedCycles;
						if (objectSound.nextSoundDelay * -523496377 <= 0) {
							int soundIndex = (int) (Math.random() * objectSound.soundIds.length);

							ModelLoader loader = ModelLoader.load(GraphicsObjectImpl.soundEffectArchive, objectSound.soundIds[soundIndex],
								0);
							if (null != loader) {
								SoundStream invoker = SoundStream.create(loader.decode().resample(Task.resampler), 100, volume);
								invoker.setLoopCount(0);

								ClientConfig.soundMixer.addStream(invoker);
								objectSound.effectSound = invoker;
								objectSound.nextSoundDelay = ((int) (Math.random()
									* (-2124273621 * objectSound.soundRange
										- -677361979 * objectSound.minSoundDistance))
									+ (-677361979 * objectSound.minSoundDistance))
									* -1260300937;
							}
						}
					}
				} else {
					objectSound.effectSound.setVolume(volume);
					if (!objectSound.effectSound.isLinked()) {
						objectSound.effectSound = null;
					}
				}
			} else {
				if (null != objectSound.ambientSound) {
					ClientConfig.soundMixer.removeStream(objectSound.ambientSound);
					objectSound.ambientSound = null;
				}

				if (objectSound.effectSound != null) {
					ClientConfig.soundMixer.removeStream(objectSound.effectSound);
					objectSound.effectSound = null;
				}
			}
		}
	}

	/**
	 * Updates the active sound effects.
	 * 
	 * @param plane The plane of the player's scene.
	 * @param minX The x coordinate to measure the distance from.
	 * @param minY The y coordinate to measure the distance from.
	 * @param elapsedCycles The amount of elapsed cycles.
	 */
	static void updateSoundsAltTwo(int plane, int minX, int minY, int elapsedCycles) {
		updateSoundsAlt(plane, minX, minY, elapsedCycles);
	}

	/**
	 * Same steps as refreshSound.
	 */
	void refreshSoundFromDef() {
		int effectId = -1416577995 * soundEffectId;
		MinimapRenderer mapEffect = soundData.transform((byte) 33);

		if (mapEffect != null) {
			soundEffectId = mapEffect.ambientSoundId * 1731009783;
			soundRadius = mapEffect.ambientSoundRadius * 1931874432;
			maxSoundDistance = mapEffect.soundFalloffDistance * 485914752;
			minSoundDistance = mapEffect.soundMinDelay * -1768386393;
			soundRange = -301307679 * mapEffect.soundMaxDelay;
			soundIds = mapEffect.soundEffectIds;
		} else {
			soundEffectId = -389658141;
			soundRadius = 0;
			maxSoundDistance = 0;
			minSoundDistance = 0;
			soundRange = 0;
			soundIds = null;
		}

		if (-1416577995 * soundEffectId != effectId) {
			if (null != ambientSound) {
				ClientConfig.soundMixer.removeStream(ambientSound);
				ambientSound = null;
			}
		}
	}

	/**
	 * The lower corner of the sound area. getMaxPosition gives the upper corner.
	 */
	public LocalPoint getMinPosition() {
		return new LocalPoint(getX(), getY());
	}

	public LocalPoint getMaxPosition() {
		return new LocalPoint(getMaxX(), getMaxY());
	}

	@Override
	public int getPlane() {
		return plane * 1823484197;
	}

	public int getX() {
		return x * -1135924963;
	}

	public int getY() {
		return y * 1617938843;
	}

	public int getMaxX() {
		return maxX * 920811693;
	}

	public int getMaxY() {
		return maxY * 885273791;
	}

	public int getSoundEffectId() {
		return soundEffectId * -1416577995;
	}

	/**
	 * Returns the stored array itself, which is shared with the definition it was taken from.
	 */
	public int[] getBackgroundSoundEffectIds() {
		return soundIds;
	}
}
