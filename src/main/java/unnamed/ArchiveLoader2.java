/*
 * Checks whether every file of one CacheArchive is ready, and holds three static helpers: opening
 * a URL, answering script opcodes 2800 to 2802 about a cached widget, and logging crashes through
 * the client's logger. Each readiness method rebuilds the shared count field from zero on every
 * call. The int fields count and fileCount are stored multiplied by constants and are compared
 * only after multiplying them again.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

import net.runelite.rs.api.RSArchiveLoader;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRunException;

public class ArchiveLoader2 implements RSArchiveLoader {

	/**
	 * Rebuilt by each readiness method, which moves it by a fixed step per ready file and compares
	 * it only after multiplying by 1394304617.
	 */
	int count = 0;
	final CacheArchive archive;
	/**
	 * Set once from the archive's file count times -996711235; the loops read it multiplied by
	 * 1502918293.
	 */
	final int fileCount;
	static final int MAX_LOOKUPS = 10000;
	static final int RETRY_LIMIT = 5;
	static final int FLAG_LIMIT = 1001;

	/**
	 * A file is ready when the archive has no entry at that index or its entry is valid, so absent
	 * files never hold loading back. The result is true once the tally reaches the file count, so
	 * an archive with zero files is always ready.
	 */
	boolean isLoadedA() {
		this.count = 0;
		for (int index = 0; index < 1502918293 * this.fileCount; index++) {
			if (!this.archive.hasEntry(index, -1712541539) || this.archive.isEntryValid(index, -2019095529)) {
				this.count -= 180844071;
			}
		}
		return 1394304617 * this.count >= this.fileCount * 1502918293;
	}

	/**
	 * Same tally as isLoadedA, but check must equal 1648787028 or the first pass throws
	 * IllegalStateException, which the catch wraps. With zero files the check is never tested.
	 */
	boolean isLoadedChecked(int check) {
		try {
			this.count = 0;
			for (int index = 0; index < 1502918293 * this.fileCount; ++index) {
				if (check != 1648787028) {
					throw new IllegalStateException();
				}
				if(this.archive.hasEntry(index,-1712541539)) {
					if(!this.archive.isEntryValid(index,-2019095529)) {
						continue;
					}
					if (check != 1648787028) {
						throw new IllegalStateException();
					}
				}
				this.count-= 180844071;
			}
			return 1394304617 * this.count >= this.fileCount * 1502918293;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dz.ab(" + ')');
		}
	}

	/**
	 * Same tally as isLoadedA, and it also overwrites count.
	 */
	boolean isComplete() {
		this.count = 0;
		for (int index = 0; index < 1502918293 * this.fileCount; index++) {
			if ((!this.archive.hasEntry(index, -1712541539)) || (this.archive.isEntryValid(index, -2019095529))) {
				this.count -= 180844071;
			}
		}
		return 1394304617 * this.count >= this.fileCount * 1502918293;
	}

	ArchiveLoader2(CacheArchive archive, String archiveName) {
			this.archive = archive;
			this.fileCount = archive.getFileCount((short) 391) * -996711235;
		}


	/**
	 * Tries the desktop browser first, unless allowed is false or skipDesktop is set. If browsing
	 * is unsupported or fails, the exception is swallowed and control falls through to
	 * UrlLauncher.launchUrl in mode 0, 1 or 2, chosen by the prefix of ConditionCheck.label. When
	 * allowed is false it goes straight to mode 3.
	 */
	static void openUrl(String url, boolean allowed, String macLauncher, boolean skipDesktop, int check) {
		try {
			if (allowed) {
				if (!skipDesktop) {
					if (check == 1283177548) {
						throw new IllegalStateException();
					}

					if (Desktop.isDesktopSupported()) {
						if (check == 1283177548) {
							throw new IllegalStateException();
						}

						if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
							try {
								Desktop.getDesktop().browse(new URI(url));
								// Returning here keeps the launcher fallback from also running
								// once the browser accepted the URI. A malformed URI or a failed
								// browse falls through instead.
								return;
							} catch (Exception e) {
							}
						}
					}
				}

				if (ConditionCheck.label.startsWith("win")) {
					if (check == 1283177548) {
						throw new IllegalStateException();
					}

					// With skipDesktop set and a "win" label, mode 0 is skipped and control ends
					// at mode 2.
					if (!skipDesktop) {
						UrlLauncher.launchUrl(url, 0, "openjs", 572337262);
						return;
					}
				}

				if (ConditionCheck.label.startsWith("mac")) {
					if (check == 1283177548) {
						return;
					}

					// macLauncher is passed only in this mode; the others pass "openjs".
					UrlLauncher.launchUrl(url, 1, macLauncher, 572337262);
					return;
				}

				UrlLauncher.launchUrl(url, 2, "openjs", 572337262);
			} else {
				UrlLauncher.launchUrl(url, 3, "openjs", 572337262);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dz.at(" + ')');
		}
	}

	/**
	 * Resolves a widget from an id popped off ScriptStack.intStack before testing the opcode, so
	 * that pop and lookup happen for every opcode. Returns 1 when 2800, 2801 or 2802 was handled
	 * and 2 for any other opcode.
	 */
	static int handleScriptOp(int opcode, ScriptContext context, boolean flag, byte check) {
		try {
			ScriptContext2 widget = ClientUtils.cache.getCachedDefinition(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -572655855);
			if(opcode == 2800) {
				// Moves PrivateChatMode.selected back by the step just taken and writes the
				// click-mask result one slot below the restored position.
				ScriptStack.intStack[(PrivateChatMode.selected+=2009565481) * 957031193 - 1] = IntUtil.toInt(Entity.getWidgetClickMask(widget,102479626), (byte) -28);
				return 1;
			}

			int optionIndex;
			if (opcode == 2801) {
				if (check >= 64) {
					throw new IllegalStateException();
				}

				optionIndex = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				// Option numbers arrive one-based; subtracting one maps option 1 to array slot 0.
				--optionIndex;
				if (widget.options != null) {
					if (check >= 64) {
						throw new IllegalStateException();
					}

					// A null options array, an index past the end or a null option all fall
					// through to the empty string below.
					if (optionIndex < widget.options.length && widget.options[optionIndex] != null) {
						ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = widget.options[optionIndex];
						return 1;
					}
				}

				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				return 1;
			}

			if (opcode == 2802) {
				if (check >= 64) {
					throw new IllegalStateException();
				}

				// A null text is replaced by the empty string, so this opcode never places null on
				// the string stack.
				if (widget.text == null) {
					if (check >= 64) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = "";
				} else {
					ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = widget.text;
				}

				return 1;
			}

			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dz.aq(" + ')');
		}
	}

	/**
	 * Nothing is logged when err is null. An RSRunException is replaced by its parent, so the
	 * logged trace is the underlying failure.
	 */
	public static void logCrash(String message, Throwable err, int check) {
		if(err != null) {
			Throwable cause = err;
			if(err instanceof RSRunException) {
				cause = ((RSRunException) err).getParent();
			}
			((RSClient) NpcOverrideData.clientInstance).getLogger().error("Game crash: {}", message, cause);
		}
	}

	boolean isReady() {
		this.count = 0;
		for (int index = 0; index < 1502918293 * this.fileCount; index++) {
			if ((!this.archive.hasEntry(index, -1712541539)) || (this.archive.isEntryValid(index, -2019095529))) {
				this.count -= 180844071;
			}
		}
		return 1394304617 * this.count >= this.fileCount * 1502918293;
	}
}
