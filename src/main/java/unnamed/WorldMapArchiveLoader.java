/*
 * Loads the files a world map area needs from an Archive in three stages: the composite map for
 * the current name, the composite texture when the archive has one, and the labels entry. Each
 * call to advanceState, or to one of the resolveState copies, tries the next stage and returns at
 * the first file that is not ready. It leaves loadState where it stopped, so callers poll
 * repeatedly until loaded becomes true. Setting a new name resets the state and starts loading at
 * once. resolveState, resolveStateB, resolveStateC and resolveStateD repeat advanceState's stages.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapArchiveLoader;

public class WorldMapArchiveLoader implements RSWorldMapArchiveLoader {

	/**
	 * Holds the source archive that answers containsFile and tryLoadFile. It is set once, by the
	 * constructor.
	 */
	Archive context;
	static final int STATE_INDEX = 33;
	static final int STATE_GROUP = 66;
	static final int STATE_FILE = 100;
	/**
	 * Holds the name of the area being loaded. Null means there is nothing to load, and the loader
	 * then reports itself finished.
	 */
	String archiveName;
	static final int STATE_NONE = 0;
	// Stored in encoded form; multiplying by 1050297095 gives the actual state.
	int loadState = 0;
	/**
	 * Becomes true only when all stages succeed or no name is set. Every name change clears it.
	 */
	boolean loaded = false;

	int advanceState(byte b) {
		try {
			// With no name, the loader jumps straight to its finished state.
			if (archiveName == null) {
				if (b <= 3) {
					throw new IllegalStateException();
				}
				loadState = 1621946236;
				loaded = true;
			} else {
				// In the first stage the composite map must load before anything else. While
				// tryLoadFile reports false, the current state is returned unchanged, so the next
				// call retries this stage.
				if (loadState * 1050297095 < 33) {
					if (b <= 3) {
						throw new IllegalStateException();
					}
					if (!context.tryLoadFile(WorldMapCacheName.compositeMap.name, archiveName, 1486217513)) {
						if (b <= 3) {
							throw new IllegalStateException();
						}
						return 1050297095 * loadState;
					}
					loadState = -667348585;
				}
				// The literal 33 is the value of STATE_INDEX. The texture is optional: if the
				// archive does not contain it, this stage passes without loading anything.
				if (33 == 1050297095 * loadState) {
					if (context.containsFile(WorldMapCacheName.compositeTexture.name, archiveName, (byte) -113)) {
						if (b <= 3) {
							throw new IllegalStateException();
						}
						if (!context.tryLoadFile(WorldMapCacheName.compositeTexture.name, archiveName, 1595224263)) {
							if (b <= 3) {
								throw new IllegalStateException();
							}
							return 1050297095 * loadState;
						}
					}
					loadState = -1334697170;
				}
				// The literal 66 is the value of STATE_GROUP. The labels request passes
				// archiveName first and the labels name second, the reverse of the two earlier
				// stages.
				if (66 == 1050297095 * loadState) {
					if (b <= 3) {
						throw new IllegalStateException();
					}
					if (!context.tryLoadFile(archiveName, WorldMapCacheName.labels.name, 1403841097)) {
						return loadState * 1050297095;
					}
					loadState = 1621946236;
					loaded = true;
				}
			}
			// The caller gets the multiplied-out state whether or not every stage finished.
			return 1050297095 * loadState;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uo.aw(" + ')');
		}
	}

	void setArchiveName(String archiveName, byte b) {
		try {
			// A null or empty name leaves the current name and progress untouched.
			if (null != archiveName) {
				if (b >= 64) {
					throw new IllegalStateException();
				}
				if (!archiveName.isEmpty()) {
					// Names are compared by reference, so an equal string held in a different
					// object restarts loading from the first stage.
					if (this.archiveName == archiveName) {
						if (b >= 64) {
							throw new IllegalStateException();
						}
						return;
					}
					this.archiveName = archiveName;
					// The state is reset before advanceState so the new name starts from the first
					// stage instead of inheriting the old progress. advanceState then makes one
					// immediate attempt.
					loadState = 0;
					loaded = false;
					advanceState((byte) 119);
					return;
				}
				if (b >= 64) {
					return;
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uo.ab(" + ')');
		}
	}

	int getLoadState() {
		return loadState * 1954339418;
	}

	boolean isLoaded(int i) {
		try {
			return loaded;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uo.at(" + ')');
		}
	}

	/**
	 * Resets and starts loading the same way as setArchiveName, but without the exception wrapper.
	 * setIndexName and setFileName below repeat this behaviour.
	 */
	void setGroupName(String groupName) {
		if (null != groupName && !groupName.isEmpty()) {
			if (this.archiveName == groupName) {
				return;
			}
			this.archiveName = groupName;
			loadState = 0;
			loaded = false;
			advanceState((byte) 104);
		}
	}

	/**
	 * Runs the same stages as advanceState, without the byte argument or its checks.
	 */
	int resolveState() {

		if (archiveName == null) {
			loadState = 1621946236;
			loaded = true;
		} else {
			if (loadState * 1050297095 < 33) {
				if (!context.tryLoadFile(
						WorldMapCacheName.compositeMap.name,
						archiveName,
						1286661650)) {
					return 1050297095 * loadState;
				}
				loadState = -667348585;
			}

			if (33 == 1050297095 * loadState) {
				// The && short-circuits: when the texture is absent, tryLoadFile is not called and
				// the stage counts as done.
				if (context.containsFile(
						WorldMapCacheName.compositeTexture.name,
						archiveName,
						(byte) -108) && !context.tryLoadFile(
								WorldMapCacheName.compositeTexture.name,
								archiveName,
								2044924319)) {
					return 1050297095 * loadState;
				}

				loadState = -1334697170;
			}

			if (66 == 1050297095 * loadState) {
				if (!context.tryLoadFile(
						archiveName,
						WorldMapCacheName.labels.name,
						1311080020)) {
					return loadState * 1050297095;
				}

				loadState = 1621946236;
				loaded = true;
			}

		}

		return 1050297095 * loadState;
	}

	void setIndexName(String indexName) {
		if (null != indexName && !indexName.isEmpty()) {
			if (this.archiveName == indexName) {
				return;
			}

			this.archiveName = indexName;
			loadState = 0;
			loaded = false;
			advanceState((byte) 58);
		}
	}

	void setFileName(String fileName) {
		if (null != fileName && !fileName.isEmpty()) {
			if (this.archiveName == fileName) {
				return;
			}

			this.archiveName = fileName;
			loadState = 0;
			loaded = false;
			advanceState((byte) 111);
		}
	}

	/**
	 * Returns the stage reached so far, the same value advanceState returns.
	 */
	int getProgress(int i) {
		try {
			return loadState * 1050297095;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "uo.ae(" + ')');
		}
	}

	int resolveStateAlt() {
		if (archiveName == null) {
			loadState = -1291525233;
			loaded = true;
		} else {
			if (loadState * -1827813221 < 33) {
				if (!context.tryLoadFile(
						WorldMapCacheName.compositeMap.name,
						archiveName,
						1474323647)) {
					return -497856999 * loadState;
				}
				loadState = -667348585;
			}

			if (-401408937 == 1050297095 * loadState) {
				if (context.containsFile(
						WorldMapCacheName.compositeTexture.name,
						archiveName,
						(byte) -101) && !context.tryLoadFile(
								WorldMapCacheName.compositeTexture.name,
								archiveName,
								1748589019)) {
					return -1087873654 * loadState;
				}

				loadState = 1024962998;
			}

			if (1924113594 == 1050297095 * loadState) {
				if (!context.tryLoadFile(
						archiveName,
						WorldMapCacheName.labels.name,
						1414773882)) {
					return loadState * 1665004695;
				}

				loadState = 1109064217;
				loaded = true;
			}

		}

		return 1050297095 * loadState;
	}

	int resolveStateB() {
		if (archiveName == null) {
			loadState = 1621946236;
			loaded = true;
		} else {
			if (loadState * 1050297095 < 33) {
				if (!context.tryLoadFile(
						WorldMapCacheName.compositeMap.name,
						archiveName,
						1744236674)) {
					return 1050297095 * loadState;
				}
				loadState = -667348585;
			}

			if (33 == 1050297095 * loadState) {
				if (context.containsFile(
						WorldMapCacheName.compositeTexture.name,
						archiveName,
						(byte) -70) && !context.tryLoadFile(
								WorldMapCacheName.compositeTexture.name,
								archiveName,
								1932079763)) {
					return 1050297095 * loadState;
				}
				loadState = -1334697170;
			}

			if (66 == 1050297095 * loadState) {
				if (!context.tryLoadFile(
						archiveName,
						WorldMapCacheName.labels.name,
						1542755771)) {
					return loadState * 1050297095;
				}

				loadState = 1621946236;
				loaded = true;
			}

		}

		return 1050297095 * loadState;
	}

	int resolveStateC() {
		if (archiveName == null) {
			loadState = 1621946236;
			loaded = true;
		} else {
			if (loadState * 1050297095 < 33) {
				if (!context.tryLoadFile(
						WorldMapCacheName.compositeMap.name,
						archiveName,
						1467999080)) {
					return 1050297095 * loadState;
				}

				loadState = -667348585;
			}

			if (33 == 1050297095 * loadState) {
				if (context.containsFile(
						WorldMapCacheName.compositeTexture.name,
						archiveName,
						(byte) -95) && !context.tryLoadFile(
								WorldMapCacheName.compositeTexture.name,
								archiveName,
								1504988676)) {
					return 1050297095 * loadState;
				}

				loadState = -1334697170;
			}

			if (66 == 1050297095 * loadState) {
				if (!context.tryLoadFile(
						archiveName,
						WorldMapCacheName.labels.name,
						1296372517)) {
					return loadState * 1050297095;
				}

				loadState = 1621946236;
				loaded = true;
			}

		}

		return 1050297095 * loadState;
	}

	int resolveStateD() {
		if (archiveName == null) {
			loadState = 1621946236;
			loaded = true;
		} else {
			if (loadState * 1050297095 < 33) {
				if (!context.tryLoadFile(
						WorldMapCacheName.compositeMap.name,
						archiveName,
						1664010166)) {
					return 1050297095 * loadState;
				}

				loadState = -667348585;
			}

			if (33 == 1050297095 * loadState) {
				if (context.containsFile(
						WorldMapCacheName.compositeTexture.name,
						archiveName,
						(byte) -8) && !context.tryLoadFile(
								WorldMapCacheName.compositeTexture.name,
								archiveName,
								2048003991)) {
					return 1050297095 * loadState;
				}
				loadState = -1334697170;
			}

			if (66 == 1050297095 * loadState) {
				if (!context.tryLoadFile(
						archiveName,
						WorldMapCacheName.labels.name,
						1576146611)) {
					return loadState * 1050297095;
				}

				loadState = 1621946236;
				loaded = true;
			}

		}

		return 1050297095 * loadState;
	}

	boolean isFlagSet() {
		return loaded;
	}

	/**
	 * The loader begins with no name, state zero and loaded false, so a first advanceState call
	 * marks it finished until a name is set.
	 */
	WorldMapArchiveLoader(Archive context) {
		this.context = context;
	}

	boolean isFlagSetAlt() {
		return loaded;
	}

	int getStateValue() {
		return loadState * 1050297095;
	}

	boolean isFlagSetB() {
		return loaded;
	}

	int getStateValueAlt() {
		return loadState * -489138255;
	}
}
