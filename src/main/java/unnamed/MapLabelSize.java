/*
 * Three fixed label sizes, SMALL, MEDIUM and LARGE, each hold base, step and limit values stored
 * through constant multipliers, and test a float size against their limit. Static helpers share
 * client-wide state: handleDialogCode turns a login response code into a three-line dialog, a
 * login state and a game state, and for one code calls resetToLoginScreen, which tears down and
 * rebuilds the cache files, task runner and downloader. closeAllCaches must run while the cache
 * file fields are still set, before the reset nulls them. Several static methods take a dummy
 * argument compared with a fixed constant, and wrap RuntimeException with a tag.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSWorldMapLabelSize;

public class MapLabelSize implements RSWorldMapLabelSize {

	public static final MapLabelSize SMALL;
	public static final MapLabelSize MEDIUM;

	public static final MapLabelSize LARGE;

	static int pendingTicks;
	final int pixelBase;
	final int pixelStep;
	final int pixelLimit;
	static final int DEFAULT_CODE = 11;
	static final int SIZE_TWO_CODE = 2;
	static final int SIZE_ONE_CODE = 1;

	static {
		// Arguments are base, step and limit in that order; the constructor multiplies each by its
		// own constant.
		SMALL = new MapLabelSize(0, 1, 2);
		MEDIUM = new MapLabelSize(1, 0, 4);
		LARGE = new MapLabelSize(2, 2, 0);
	}

	boolean reachesPixelLimit(float size) {
		// The stored limit is multiplied again, wrapping in int, and the product is widened to
		// float; a size equal to it counts as reaching the limit.
		return size >= -335993063 * this.pixelLimit;
	}

	boolean reachesPixelLimitChecked(float size, int dummy) {
		try {
			// Same test as reachesPixelLimit, but a dummy of -2025318229 throws when the limit is
			// reached; a false result never checks the dummy.
			if (size >= -335993063 * this.pixelLimit) {
				if (dummy == -2025318229) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kb.aw(" + ')');
		}
	}

	static void handleDialogCode(final int code, final int dummy) {
		try {
			// Read before any branch runs so the tail of the method can tell whether handling the
			// code changed this state.
			int alternateRights = ScriptSlot.readState(957031193);
			// Each code shows its own three lines and/or sets login and game states; a dummy at or
			// below -492649481 makes most branches throw IllegalStateException, while codes 4, 6
			// and 20 return silently. Codes with no matching branch, and code 6 while
			// client.suppressCodeSix is set, fall to the default message at the end.
			if (code == -3) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.codeMinus3Line1, ChatStrings.codeMinus3Line2, ChatStrings.codeMinus3Line3, (byte) 3);
			} else if (code == -2) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.codeMinus2Line1, ChatStrings.codeMinus2Line2, ChatStrings.codeMinus2Line3, (byte) 3);
			} else if (-1 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.codeMinus1Line1, ChatStrings.codeMinus1Line2, ChatStrings.codeMinus1Line3, (byte) 3);
			} else if (code == 3) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				// Code 3 changes only the login state and errorMode, leaving the dialog text as it
				// was.
				ClientLoader.setLoginState(3, -1608586871);
				AudioConfig.errorMode = -611903421;
			} else if (code == 4) {
				if (dummy <= -492649481) {
					return;
				}
				ClientLoader.setLoginState(14, -1608586871);
				AudioConfig.loginSubState = 0;
			} else if (code == 5) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				AudioConfig.errorMode = -1223806842;
				DialogBox.setMessage(ChatStrings.code5Line1, ChatStrings.code5Line2, ChatStrings.code5Line3, (byte) 3);
			} else if (68 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				// The first code 68 marks the retry and resets to the login screen, returning
				// before the shared tail; a repeat shows the code 6 message instead.
				if (!client.retriedLogin) {
					if (dummy <= -492649481) {
						return;
					}
					client.retriedLogin = true;
					// Passes the one dummy value resetToLoginScreen accepts, so its guards neither
					// throw nor return early.
					resetToLoginScreen(1489107050);
					return;
				} else {
					DialogBox.setMessage(ChatStrings.code6Line1, ChatStrings.code6Line2, ChatStrings.code6Line3, (byte) 3);
				}
			} else if (!client.suppressCodeSix && 6 == code) {
				if (dummy <= -492649481) {
					return;
				}
				DialogBox.setMessage(ChatStrings.code6Line1, ChatStrings.code6Line2, ChatStrings.code6Line3, (byte) 3);
			} else if (7 == code) {
				DialogBox.setMessage(ChatStrings.code7Line1, ChatStrings.code7Line2, ChatStrings.code7Line3, (byte) 3);
			} else if (code == 8) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code8Line1, ChatStrings.code8Line2, ChatStrings.code8Line3, (byte) 3);
			} else if (code == 9) {
				DialogBox.setMessage(ChatStrings.code9Line1, ChatStrings.code9Line2, ChatStrings.code9Line3, (byte) 3);
			} else if (10 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code10Line1, ChatStrings.code10Line2, ChatStrings.code10Line3, (byte) 3);
			} else if (code == 11) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code11Line1, ChatStrings.code11Line2, ChatStrings.code11Line3, (byte) 3);
			} else if (12 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				// Game state 10 is set here and again at the end of the method.
				InterfaceManager.setGameState(10, (byte) -75);
				DialogBox.setMessage(ChatStrings.code12Line1, ChatStrings.code12Line2, ChatStrings.code12Line3, (byte) 3);
				ClientLoader.setLoginState(34, -1608586871);
			} else if (code == 13) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code13Line1, ChatStrings.code13Line2, ChatStrings.code13Line3, (byte) 3);
			} else if (14 == code) {
				DialogBox.setMessage(ChatStrings.code14Line1, ChatStrings.code14Line2, ChatStrings.code14Line3, (byte) 3);
			} else if (code == 16) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code16Line1, ChatStrings.code16Line2, ChatStrings.code16Line3, (byte) 3);
				ClientLoader.setLoginState(33, -1608586871);
			} else if (17 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code17Line1, ChatStrings.code17Line2, ChatStrings.code17Line3, (byte) 3);
			} else if (18 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				ClientLoader.setLoginState(14, -1608586871);
				AudioConfig.loginSubState = 1360518463;
			} else if (19 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code19Line1, ChatStrings.code19Line2, ChatStrings.code19Line3, (byte) 3);
			} else if (20 == code) {
				if (dummy <= -492649481) {
					return;
				}
				DialogBox.setMessage(ChatStrings.code20Line1, ChatStrings.code20Line2, ChatStrings.code20Line3, (byte) 3);
			} else if (22 == code) {
				DialogBox.setMessage(ChatStrings.code22Line1, ChatStrings.code22Line2, ChatStrings.code22Line3, (byte) 3);
			} else if (23 == code) {
				DialogBox.setMessage(ChatStrings.code23Line1, ChatStrings.code23Line2, ChatStrings.code23Line3, (byte) 3);
			} else if (code == 24) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code24Line1, ChatStrings.code24Line2, ChatStrings.code24Line3, (byte) 3);
			} else if (25 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code25Line1, ChatStrings.code25Line2, ChatStrings.code25Line3, (byte) 3);
			} else if (code == 26) {
				DialogBox.setMessage(ChatStrings.code26Line1, ChatStrings.code26Line2, ChatStrings.code26Line3, (byte) 3);
			} else if (code == 27) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code27Line1, ChatStrings.code27Line2, ChatStrings.code27Line3, (byte) 3);
			} else if (31 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code31Line1, ChatStrings.code31Line2, ChatStrings.code31Line3, (byte) 3);
			} else if (32 == code) {
				// Codes 4, 18 and 32 all move to login state 14 and differ only in loginSubState.
				ClientLoader.setLoginState(14, -1608586871);
				AudioConfig.loginSubState = -1573930370;
			} else if (code == 37) {
				DialogBox.setMessage(ChatStrings.code37Line1, ChatStrings.code37Line2, ChatStrings.code37Line3, (byte) 3);
			} else if (code == 38) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code38Line1, ChatStrings.code38Line2, ChatStrings.code38Line3, (byte) 3);
			} else if (74 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code74Line1, ChatStrings.code74Line2, ChatStrings.code74Line3, (byte) 3);
			} else if (55 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				ClientLoader.setLoginState(8, -1608586871);
			} else if (code == 56) {
				DialogBox.setMessage(ChatStrings.code56Line1, ChatStrings.code56Line2, ChatStrings.code56Line3, (byte) 3);
				// Codes 56, 57, 62, 63, 65 and 67 return here, skipping the final game state 10
				// and the login-ready check; for 56 and 57 this keeps game state 11 from being
				// overwritten.
				InterfaceManager.setGameState(11, (byte) -113);
				return;
			} else if (code == 57) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.code57Line1, ChatStrings.code57Line2, ChatStrings.code57Line3, (byte) 3);
				InterfaceManager.setGameState(11, (byte) -33);
				return;
			} else if (61 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage("", "Please enter your date of birth (DD/MM/YYYY)", "", (byte) 3);
				ClientLoader.setLoginState(7, -1608586871);
			} else if (code == 62) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				InterfaceManager.setGameState(10, (byte) -125);
				ClientLoader.setLoginState(9, -1608586871);
				DialogBox.setMessage(ChatStrings.code62Line1, ChatStrings.code62Line2, ChatStrings.code62Line3, (byte) 3);
				return;
			} else if (63 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				InterfaceManager.setGameState(10, (byte) -64);
				ClientLoader.setLoginState(9, -1608586871);
				DialogBox.setMessage(ChatStrings.code63Line1, ChatStrings.code63Line2, ChatStrings.code63Line3, (byte) 3);
				return;
			} else if (code == 65) {
				InterfaceManager.setGameState(10, (byte) 73);
				ClientLoader.setLoginState(9, -1608586871);
				DialogBox.setMessage(ChatStrings.code65Line1, ChatStrings.code65Line2, ChatStrings.code65Line3, (byte) 3);
				return;
			} else if (67 == code) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				// Code 67 reuses the code 65 text and states exactly.
				InterfaceManager.setGameState(10, (byte) 73);
				ClientLoader.setLoginState(9, -1608586871);
				DialogBox.setMessage(ChatStrings.code65Line1, ChatStrings.code65Line2, ChatStrings.code65Line3, (byte) 3);
				return;
			} else if (code == 71) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				InterfaceManager.setGameState(10, (byte) -17);
				ClientLoader.setLoginState(7, -1608586871);
				DialogBox.setMessage("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Northwind Support.", (byte) 3);
			} else if (code == 73) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				InterfaceManager.setGameState(10, (byte) -26);
				ClientLoader.setLoginState(6, -1608586871);
				DialogBox.setMessage(ChatStrings.code73Line1, ChatStrings.code73Line2, ChatStrings.code73Line3, (byte) 3);
			} else if (code == 72) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				InterfaceManager.setGameState(10, (byte) -4);
				ClientLoader.setLoginState(32, -1608586871);
			} else {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				DialogBox.setMessage(ChatStrings.defaultLine1, ChatStrings.defaultLine2, ChatStrings.defaultLine3, (byte) 3);
			}

			// Every branch that does not return ends here in game state 10.
			InterfaceManager.setGameState(10, (byte) 38);
			int rightsAfter = ScriptSlot.readState(957031193);
			byte rightsChanged;
			// The state read at entry is compared with a fresh read; only when it is unchanged and
			// the login handler reports ready does the login state move to 9.
			if (alternateRights != rightsAfter) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				rightsChanged = 1;
			} else {
				rightsChanged = 0;
			}
			if (rightsChanged == 0) {
				if (dummy <= -492649481) {
					throw new IllegalStateException();
				}
				if (client.loginHandler.isReady(2111703352)) {
					if (dummy <= -492649481) {
						throw new IllegalStateException();
					}
					ClientLoader.setLoginState(9, -1608586871);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kb.hu(" + ')');
		}

	}

	public static void closeAllCaches(int dummy) {
		try {
			try {
				// Flushes the data file, each sprite store, index 255 and the cache in that order;
				// any exception, runtime ones included, is swallowed and skips every flush after
				// it.
				CacheFiles.dataFile.flush((byte) 7);

				// The loop bound is NameHash.position times a constant; the sprites array must
				// have at least that many entries.
				for (int index = 0; index < 1552070105 * NameHash.position; ++index) {
					ReverseSortComparator.sprites[index].flush((byte) 7);
				}

				CacheFiles.indexFile255.flush((byte) 7);
				CacheFiles.cache.flush((byte) 7);
			} catch (Exception ignored) {
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kb.ac(" + ')');
		}

	}

	static MapLabelSize[] values(int dummy) {
		try {
			// Returns a new array on each call, in SMALL, MEDIUM, LARGE order, so callers may
			// change it freely; the dummy is not read.
			return new MapLabelSize[] { SMALL, MEDIUM, LARGE };
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kb.ab(" + ')');
		}
	}

	boolean reachesPixelLimitB(float size) {
		return size >= -335993063 * this.pixelLimit;
	}

	boolean reachesPixelLimitC(float size) {
		return size >= -335993063 * this.pixelLimit;
	}

	MapLabelSize(int base, int step, int limit) {
		// Each argument is stored multiplied by a fixed constant with int wraparound;
		// reachesPixelLimit multiplies pixelLimit by another constant before use.
		this.pixelBase = base * 528304993;
		this.pixelStep = step * 2105750491;
		this.pixelLimit = limit * -1226357463;
	}

	static final void markPendingUpdate(int dummy) {
		try {
			// Writes markedTick and the dirty flag with no guard; the dummy is not read.
			client.markedTick = client.tickCount * 329623153;
			RenderFlags.dirty = true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kb.og(" + ')');
		}
	}

	static int lookupValue(int id, int index, int dummy) {
		try {
			// Returns -1 when no AudioSettings is cached for id or index falls outside
			// 0..values.length - 1, for example index 3 on a three-value array; a stored -1 looks
			// the same as a miss. A dummy at or below -1283554737 throws instead on those paths.
			AudioSettings settings = (AudioSettings) AudioSettings.cache.get(id);
			if (settings == null) {
				if (dummy <= -1283554737) {
					throw new IllegalStateException();
				}
				return -1;
			}
			if (index >= 0) {
				if (dummy <= -1283554737) {
					throw new IllegalStateException();
				}
				if (index < settings.values.length) {
					return settings.values[index];
				}
				if (dummy <= -1283554737) {
					throw new IllegalStateException();
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kb.ab(" + ')');
		}
	}

	static final boolean isSpecialMode(int mode, int dummy) {
		try {
			// True for modes 1 through 6 and 1001, false otherwise: 0, 7 and 1000 give false. A
			// dummy of -1691855701 throws on every path except modes 1 and 2.
			if (1 != mode && 2 != mode) {
				if (dummy == -1691855701) {
					throw new IllegalStateException();
				}
				if (mode >= 3) {
					if (dummy == -1691855701) {
						throw new IllegalStateException();
					}
					if (mode <= 6) {
						return true;
					}
					if (dummy == -1691855701) {
						throw new IllegalStateException();
					}
				}
				if (1001 != mode) {
					return false;
				}
				if (dummy == -1691855701) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kb.at(" + ')');
		}
	}

	boolean reachesPixelLimitD(float size) {
		return size >= -335993063 * this.pixelLimit;
	}

	static void resetToLoginScreen(final int dummy) {
		try {
			// Any dummy other than 1489107050 throws or returns at the first guarded step reached,
			// which can stop after some teardown steps have already run.
			client.returningToLogin = true;
			if (AbstractValueDecoder.activeDecoder != null) {
				if (dummy != 1489107050) {
					throw new IllegalStateException();
				}
				if (AbstractValueDecoder.activeDecoder.isRunning((byte) -19)) {
					if (dummy != 1489107050) {
						throw new IllegalStateException();
					}
					AbstractValueDecoder.activeDecoder.stop(1944287684);
				}
			}

			ClientConfig.resetConfig(-743084580);
			SessionState.resetSessionState(271476457);
			if (StructCompositionCache.definitionCache != null) {
				if (dummy != 1489107050) {
					return;
				}
				// The running flag is cleared before the reference is dropped, so anything still
				// holding the old object sees it as not running.
				StructCompositionCache.definitionCache.running = false;
			}

			StructCompositionCache.definitionCache = null;
			client.worldView.clear(-384051632);
			if (null != client.taskRunner) {
				if (dummy != 1489107050) {
					throw new IllegalStateException();
				}
				try {
					// Exceptions from the shutdown are ignored so the reset continues; the runner
					// is then dropped either way.
					client.taskRunner.shutdownAndWait(-1596607283);
				} catch (Exception ex) {
				}
			}

			client.taskRunner = null;
			HuffmanCodec.clearCaches(-1845536787);
			OfferAgeComparator.clearCaches(-1930770900);
			client.eventQueue.clear((byte) -95);
			IntRecord.scriptType = null;
			WorldMapSpriteData.rebuildMapSprites(0, 0, -1218883081);
			FloorOverlayDefinition.clearCache(-724867679);
			client.sessionActive = false;
			MouseRecorder.clearEntries(99690948);
			if (null != Clock.activeInstance) {
				if (dummy != 1489107050) {
					return;
				}
				Clock.activeInstance.release();
			}

			GrandExchangeEventComparator.sharedState.shutdown(915393506);
			Keyboard.reset((byte) -92);
			if (null != OpSequence.cache) {
				if (dummy != 1489107050) {
					throw new IllegalStateException();
				}
				OpSequence.cache.close((byte) -105);
			}

			// closeAllCaches flushes through CacheFiles.dataFile, indexFile255 and the sprite
			// stores, so it must run before these fields are nulled.
			closeAllCaches(1005694341);
			CacheFiles.dataFile = null;
			CacheFiles.indexFile255 = null;
			ReverseSortComparator.sprites = null;
			GameUtils.clearAll(568427732);
			TileBlendHelper.cachedTiles = null;
			client.pendingItems.clear();
			client.pendingCount = 0;
			// A fresh downloader and launcher replace the ones shut down and closed above.
			GrandExchangeEventComparator.sharedState = new ResourceDownloader();
			OpSequence.cache = new UrlLauncher(NpcOverrideData.clientInstance.componentHandle, 227);

			try {
				// An IOException from creating the cache directory becomes a RuntimeException,
				// which the outer catch wraps with this method's tag.
				ClientCacheLoader.initCacheDirectory("game", SoundContext.cacheSuffix, ScriptOpcodes.sharedCache.storeId, 0, 23, (short) -3535);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			// dataFile and indexFile255 were nulled above, so this archive gets non-null files
			// only if the directory setup just before assigned them again.
			TileBlendHelper.cachedTiles = new DiskArchive(255, CacheFiles.dataFile, CacheFiles.indexFile255, 500000);
			client.taskRunner = new BackgroundTaskRunner();
			NpcOverrideData.clientInstance.refresh((byte) -6);
			ClientContextHolder.setClientContext(ByteUtil.sharedInstance, 1295810712);
			// Game state 0 is set last, after every cache and service has been rebuilt.
			InterfaceManager.setGameState(0, (byte) 12);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kb.hj(" + ')');
		}
	}

	/**
	 * Whether a menu opcode is the fifth option of a scene object, 1001.
	 */
	static boolean isEntityOpcode(int opcode, int dummy) {
		// Delegates wholly to RankCheck.isSpecialMode with a fixed second argument; the dummy here
		// is ignored.
		return RankCheck.isSpecialMode(opcode, 463680902);
	}
}
