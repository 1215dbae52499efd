/*
 * Holds a fixed set of int-valued kind constants plus two static helpers: an interaction check for
 * an actor and the main range dispatcher for script opcodes. canInteract reads the shared
 * client.flags and global state in RestRequest, EntityList and MusicTask to decide whether the
 * given actor can be acted on. decodeByRange passes an opcode, its ScriptContext and the secondary
 * flag to one of many handler classes, chosen by the numeric block the opcode falls in, and
 * returns that handler's int result. Both helpers catch any RuntimeException and rethrow it
 * through ExceptionWrapper.wrap with a fixed tag string, so callers see the wrapped form rather
 * than the original exception.
 */
package unnamed;

public class ActionKind {

	/**
	 * The decision runs in a fixed order. Zero scaled flags give false. The RestRequest.loader
	 * actor defers to MusicTask.isPlaying. Bit 0x4 of the scaled flags gives true. After that come
	 * the RestRequest flag 16 check with isAccessible and the EntityList check with isReachable,
	 * and the result is false if neither grants access. idx never affects the outcome, but on
	 * every path except the loader one, an idx at or above -268950292 throws
	 * IllegalStateException, so callers must pass a value below it.
	 */
	static boolean canInteract(Actor actor, int idx) {
		try {
			// client.flags is multiplied by a constant at each read, so every test here is on that
			// product, not on the raw field value.
			if (client.flags * 1392225251 == 0) {
				if (idx >= -268950292) {
					throw new IllegalStateException();
				}
				return false;
			} else if (actor != RestRequest.loader) {
				// Bit 0x4 short-circuits everything below it. For example, scaled flags of 0x5
				// return true without consulting isAccessible or isReachable.
				boolean priorityZero = (client.flags * 1392225251 & 0x4) != 0;
				if (priorityZero) {
					if (idx >= -268950292) {
						throw new IllegalStateException();
					}
					return true;
				}
				if (idx >= -268950292) {
					throw new IllegalStateException();
				}
				
				// The two global checks grant access independently: the actor passes if either
				// enabled check returns true, and isAccessible is tried first.
				if (RestRequest.isFlagSet((byte) 16)) {
					if (actor.isAccessible(-685007010)) 
						return true;
					if (idx >= -268950292) {
						throw new IllegalStateException();
					}
				}
				if (EntityList.isFlagSet(1747577664)) {
					if (idx >= -268950292) {
						throw new IllegalStateException();
					}
					if (actor.isReachable((byte) 80)) 
						return true;
				}
				// Reached when neither enabled check returned true, and also when both global
				// flags are off.
				return false;
			} else {
				return MusicTask.isPlaying((byte) 18);
			}
		} catch (RuntimeException e) {
			// The IllegalStateException thrown above is itself a RuntimeException, so it is also
			// caught here and rethrown wrapped with this method's tag.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.jq(").append(')').toString());
		}
	}

	/**
	 * Holds the constructor argument multiplied by -1608055733 with int wraparound, not the plain
	 * number. ZERO holds 0, ONE holds -1608055733, and TWO holds 1078855830, because -3216111466
	 * wraps by adding 2^32.
	 */
	public final int value;

	/**
	 * The shared instances cover arguments 0 to 15 and 17 to 22, with none for 16. Their
	 * declaration order does not follow the numbers: EIGHT comes before SEVEN and SIX.
	 */
	public static final ActionKind ZERO = new ActionKind(0);
	
	public static final ActionKind ONE = new ActionKind(1);
	
	public static final ActionKind TWO = new ActionKind(2);
	
	public static final ActionKind THREE = new ActionKind(3);
	
	public static final ActionKind FOUR = new ActionKind(4);
	
	public static final ActionKind FIVE = new ActionKind(5);
	
	public static final ActionKind EIGHT = new ActionKind(8);
	
	public static final ActionKind SEVEN = new ActionKind(7);
	
	public static final ActionKind SIX = new ActionKind(6);
	
	public static final ActionKind NINE = new ActionKind(9);
	
	public static final ActionKind TEN = new ActionKind(10);
	
	public static final ActionKind ELEVEN = new ActionKind(11);
	
	public static final ActionKind TWELVE = new ActionKind(12);
	
	public static final ActionKind THIRTEEN = new ActionKind(13);
	
	public static final ActionKind FOURTEEN = new ActionKind(14);
	
	public static final ActionKind FIFTEEN = new ActionKind(15);
	
	public static final ActionKind SEVENTEEN = new ActionKind(17);
	
	public static final ActionKind EIGHTEEN = new ActionKind(18);
	
	public static final ActionKind NINETEEN = new ActionKind(19);
	
	public static final ActionKind TWENTY = new ActionKind(20);
	
	public static final ActionKind TWENTY_ONE = new ActionKind(21);
	
	public static final ActionKind TWENTY_TWO = new ActionKind(22);

	/**
	 * The constructor is package-private, so code outside this package can only use the declared
	 * instances.
	 */
	ActionKind(int optionIndex) {
		value = optionIndex * -1608055733;
	}

	/**
	 * MAX is built from 255. It is initialised after the other constants in textual order, still
	 * during class initialisation.
	 */
	static final ActionKind MAX = new ActionKind(0xFF);
	
	// Dispatches an opcode to the handler that owns its range; unknown opcodes yield 2.
	static int decodeByRange(int fxId, ScriptContext wrapper, boolean secondary, int rand) {
		try {
			// Blocks are tested in ascending order, so each branch owns the range from the
			// previous bound up to, but not including, its own. Anything below 1000, negatives
			// included, goes to WorldMapIcon2.executeOp; for example, fxId 1050 reaches
			// AnimThreadFactory.runAnimOp. Most branches throw IllegalStateException when rand
			// equals -2094462471. The 1500, 1700, 1900, 3300, 3400 and 6800 blocks, and the final
			// fallback, skip that check.
			if (fxId < 1000) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return WorldMapIcon2.executeOp(fxId, wrapper, secondary, (byte) -7);
				}
			} else if (fxId < 1100) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					// Several handlers serve two blocks a thousand apart. runAnimOp takes
					// 1000-1099 and 2000-2099, and the same pairing holds for SoundSystem,
					// DirectBufferArray, LocSpawner and GrandExchangeEventEntry across 1100-1499
					// and 2100-2499.
					return AnimThreadFactory.runAnimOp(fxId, wrapper, secondary, (byte) 101);
				}
			} else if (fxId < 1200) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return SoundSystem.executeScript(fxId, wrapper, secondary, (byte) -35);
				}
			} else if (fxId < 1300) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return DirectBufferArray.runScriptOp(fxId, wrapper, secondary, 921858925);
				}
			} else if (fxId < 1400) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return LocSpawner.runLocOp(fxId, wrapper, secondary, 1710326822);
				}
			} else if (fxId < 1500) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return GrandExchangeEventEntry.executeScriptOp(fxId, wrapper, secondary, 1811124589);
				}
			} else if (fxId < 1600) {
				return AudioConfig.runAudioOp(fxId, wrapper, secondary, -484492787);
			} else if (fxId < 1700) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ClientCacheLoader.runScriptOp(fxId, wrapper, secondary, 1496488013);
				}
			} else if (fxId < 1800) {
				return ScriptContext.runContextOp(fxId, wrapper, secondary, 1431074721);
			} else if (fxId < 1900) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return LoginFireAnimation.executeWidgetScript(fxId, wrapper, secondary, 1332218875);
				}
			} else if (fxId < 2000) {
				// MathUtil.queueAction also receives 2900-2999 further down, with a rand check
				// there but none here.
				return MathUtil.queueAction(fxId, wrapper, secondary, (byte) 0);
			} else if (fxId < 2100) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return AnimThreadFactory.runAnimOp(fxId, wrapper, secondary, (byte) 34);
				}
			} else if (fxId < 2200) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return SoundSystem.executeScript(fxId, wrapper, secondary, (byte) 77);
				}
			} else if (fxId < 2300) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return DirectBufferArray.runScriptOp(fxId, wrapper, secondary, 921858925);
				}
			} else if (fxId < 2400) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return LocSpawner.runLocOp(fxId, wrapper, secondary, -182336071);
				}
			} else if (fxId < 2500) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return GrandExchangeEventEntry.executeScriptOp(fxId, wrapper, secondary, -2018488195);
				}
			} else if (fxId < 2600) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return MiscOps.runMiscOp(fxId, wrapper, secondary, (byte) -66);
				}
			} else if (fxId < 2700) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return SecureRandomTask.runIntCommand(fxId, wrapper, secondary, (byte) 63);
				}
			} else if (fxId < 2800) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return SlotKind.runMathCommand(fxId, wrapper, secondary, 88156859);
				}
			} else if (fxId < 2900) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ArchiveLoader2.handleScriptOp(fxId, wrapper, secondary, (byte) -88);
				}
			} else if (fxId < 3000) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return MathUtil.queueAction(fxId, wrapper, secondary, (byte) 0);
				}
			} else if (fxId < 3200) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return SettingKind.runScriptOp(fxId, wrapper, secondary, (short) 510);
				}
			} else if (fxId < 3300) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return SpawnedEntity.runSpawnOp(fxId, wrapper, secondary, -190831216);
				}
			} else if (fxId < 3400) {
				// Both the 3300 and 3400 blocks delegate directly, without the rand check.
				return MapDecoration.executeOpcode(fxId, wrapper, secondary, 1315407546);
			} else if (fxId < 3500) {
				return Actor.runActorOp(fxId, wrapper, secondary, -854780281);
			} else if (fxId < 3600) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return FontDescriptor.runFontOp(fxId, wrapper, secondary, 993609960);
				}
			} else if (fxId < 3700) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return WhereMode.runWhereOp(fxId, wrapper, secondary, -1164324259);
				}
			} else if (fxId < 3800) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return LandscapeTable.runLandscapeOp(fxId, wrapper, secondary, 837523422);
				}
			} else if (fxId < 3900) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ScriptOps.executeScriptOp(fxId, wrapper, secondary, (byte) 3);
				}
			} else if (fxId < 4000) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return SectionType.runScriptOpcode(fxId, wrapper, secondary, 723902883);
				}
			} else if (fxId < 4100) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ValueType.executeOp(fxId, wrapper, secondary, -1998416762);
				}
			} else if (fxId < 4200) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ClientConfig.runClientConfigOp(fxId, wrapper, secondary, (short) 26964);
				}
			} else if (fxId < 4300) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodes2.executeOpcode(fxId, wrapper, secondary, (byte) 16);
				}
			} else if (fxId < 5100) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return BackgroundTaskRunner.executeScriptOp(fxId, wrapper, secondary, (byte) 0);
				}
			} else if (fxId < 5400) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					// Actor serves two separate ranges: runActorOp for 3400-3499 and runActorOpAlt
					// for 5100-5399.
					return Actor.runActorOpAlt(fxId, wrapper, secondary, -2067680735);
				}
			} else if (fxId < 5600) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return NpcOverrideData.runClientScriptOp(fxId, wrapper, secondary, (byte) 8);
				}
			} else if (fxId < 5700) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return MapRegion.handleEvent(fxId, wrapper, secondary, -2004646555);
				}
			} else if (fxId < 6300) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodes.runOpcode(fxId, wrapper, secondary, (byte) -29);
				}
			} else if (fxId < 6600) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ChatStrings.runChatOp(fxId, wrapper, secondary, 966270634);
				}
			} else if (fxId < 6700) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ExceptionWrapper.runWrapOp(fxId, wrapper, secondary, -1372298759);
				}
			} else if (fxId < 6800) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return FrameSequence.executeScriptOp(fxId, wrapper, secondary, 1457487259);
				}
			} else if (fxId < 6900) {
				return MouseRecorder.execCommand(fxId, wrapper, secondary, 75271744);
			} else if (fxId < 7000) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return FriendSystem.computeStatus(fxId, wrapper, secondary, 1329853306);
				}
			} else if (fxId < 7100) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return CameraProjection.computeState(fxId, wrapper, secondary, (byte) -43);
				}
			} else if (fxId < 7200) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return ExtraOps.runExtraOp(fxId, wrapper, secondary, (byte) 67);
				}
			} else if (fxId < 7500) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return FadeInTask.processFadeCode(fxId, wrapper, secondary, 1347144383);
				}
			} else if (fxId < 7600) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return Compression.runCompressionOp(fxId, wrapper, secondary, 1768420193);
				}
			} else if (fxId < 7700) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return RegionLoader.getVersion(fxId, wrapper, secondary, 1530864184);
				}
			} else if (fxId < 8000) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return IntValueStore.handleClientVar(fxId, wrapper, secondary, (byte) -15);
				}
			} else if (fxId < 8100) {
				if (rand == -2094462471) {
					throw new IllegalStateException();
				} else {
					return SocketStream.handleScriptOp(fxId, wrapper, secondary, -2044924347);
				}
			} else {
				// Covers 8100 and above. For example, fxId 9000 returns 2 with no handler call and
				// no rand check.
				return 2;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from a handler, or an IllegalStateException from a rand check,
			// is rethrown wrapped with this method's tag.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oq.ae(").append(')').toString());
		}
	}

}
