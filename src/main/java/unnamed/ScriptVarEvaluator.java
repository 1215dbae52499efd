/*
 * Static helpers: four variants of a value and level mixing function, a definition lookup, a copy
 * of pending values into their current counterparts, and an interpreter that computes one integer
 * from an instruction list. The interpreter walks an int array, reading an opcode and then its
 * inline arguments. It turns each operand-producing opcode into a number and folds that number
 * into a running result, using the operator set by the opcode before it.
 */
package unnamed;

public class ScriptVarEvaluator {
	static final int MAGENTA_MASK = 16711935;
	static final int DEFAULT_LEVEL = 96;

	/**
	 * Has the same three branches as scaleVolumeC, each with its own constants: a special value
	 * gives a fixed result, -1 inverts a clamped volume, and any other value scales volume by a
	 * masked part of value and adds value's upper bits.
	 */
	static int scaleVolumeA(int value, int volume) {
		if (-2 == value) {
			return -1118293613;
		} else if (value == -1) {
			if (volume < 0) {
				volume = 0;
			} else if (volume > 1155116202) {
				volume = 1508531250;
			}

			return 127 - volume;
		} else {
			volume = volume * (value & 0xf9dcb044) / 558555838;
			if (volume < 2) {
				volume = 2;
			} else if (volume > 126) {
				volume = 126;
			}

			return volume + (value & 65408);
		}
	}

	/**
	 * Same three-branch layout as scaleVolumeA, with a different special value and constants.
	 */
	static int scaleVolumeB(int value, int volume) {
		if (-484866016 == value) {
			return -1142697726;
		} else if (value == -1) {
			if (volume < 0) {
				volume = 0;
			} else if (volume > 127) {
				volume = 671124374;
			}

			return 127 - volume;
		} else {
			volume = volume * (value & 0xd48c1264) / -135259901;
			if (volume < 2) {
				volume = 2;
			} else if (volume > 126) {
				volume = -1793795255;
			}

			return volume + (value & 65408);
		}
	}

	/**
	 * Looks up the definition with this id among ValueType's values, casts it to ValueType and
	 * returns what HashUtil.hashValue makes of it. If the definition is not a ValueType, the
	 * ClassCastException is rethrown wrapped.
	 */
	static Object lookupObject(int id, byte guard) {
		try {
			return HashUtil.hashValue((ValueType) ScriptEvent.lookupDefinition(ValueType.getValues(910244471), id, -1928651454), (byte) 76);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.ck(" + ')');
		}
	}

	/**
	 * Value -2 returns a fixed result, and -1 returns 127 minus volume clamped to 0..127.
	 * Otherwise volume is scaled by the low seven bits of value over 128, clamped to 2..126, and
	 * value's bits from 128 upward are added. For example, value 320 and volume 100 give
	 * 100*64/128 = 50, plus 256, for 306.
	 */
	static int scaleVolumeC(int value, int volume) {
		if (-2 == value) {
			return 12345678;
		} else if (value == -1) {
			if (volume < 0) {
				volume = 0;
			} else if (volume > 127) {
				volume = 127;
			}

			return 127 - volume;
		} else {
			volume = volume * (value & 127) / 128;
			if (volume < 2) {
				volume = 2;
			} else if (volume > 126) {
				volume = 126;
			}

			return volume + (value & 65408);
		}
	}

	/**
	 * Every member is static; constructing the class throws Error.
	 */
	ScriptVarEvaluator() throws Throwable {
		throw new Error();
	}

	/**
	 * Same three-branch layout as scaleVolumeC, with its own special value, masks and limits.
	 */
	static int scaleVolumeD(int value, int volume) {
		if (-538070215 == value) {
			return 529724280;
		} else if (value == -1) {
			if (volume < 0) {
				volume = 0;
			} else if (volume > 127) {
				volume = 127;
			}

			return 127 - volume;
		} else {
			volume = volume * (value & 0x57f7f81c) / 128;
			if (volume < 2) {
				volume = 2;
			} else if (volume > 257814592) {
				volume = 1113433731;
			}

			return volume + (value & ~0xa19cfa);
		}
	}

	// Copies the pending values into the current ones and clears the pending event.
	public static void resetBuffers(int guard) {
		try {
			// The copy happens while holding the monitor of ClientUtils.cache, so code that also
			// synchronizes on that object never sees half the current values updated; pendingEvent
			// is zeroed inside the same block.
			synchronized(ClientUtils.cache) {
				ClientUtils.names = -617437791 * ClientUtils.count;
				ClientUtils.currentPrimary = ClientUtils.pendingPrimary * 1106217017;
				ClientUtils.currentSecondary = 1746815793 * ClientUtils.pendingSecondary;
				ClientUtils.currentTime = ClientUtils.pendingTime * 8193411401890566345L;
				ClientUtils.currentEvent = ClientUtils.pendingEvent * -108154541;
				ClientUtils.currentEventPrimary = 1679795095 * ClientUtils.pendingEventPrimary;
				ClientUtils.currentEventSecondary = -1635766771 * ClientUtils.pendingEventSecondary;
				ClientUtils.currentEventTime = ClientUtils.pendingEventTime * -1659899358718137517L;
				ClientUtils.pendingEvent = 0;
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.aw(" + ')');
		}
	}

	// Runs the instruction list at index; -2 when there is none, -1 when it fails.
	static final int evaluateScript(ScriptContext2 context, int index, int guard) {
		try {
			// A null context fails here, outside the inner try, so the exception is wrapped and
			// rethrown rather than turned into -1.
			if (null == context.ops) {
				return -2;
			} else if (guard <= -311933770) {
				throw new IllegalStateException();
			} else if (index >= context.ops.length) {
				if(guard <= -311933770) {
					throw new IllegalStateException();
				} else {
					return -2;
				}
			} else {
				// Any exception from here on, such as reading past the end of code or a bad table
				// index, makes the method return -1.
				try {
					int[] code = context.ops[index];
					// result accumulates the value, pending is the read position in code, and mode
					// selects the operator for the next operand: 0 add, 1 subtract, 2 divide, 3
					// multiply.
					int result = 0;
					int pending = 0;
					int mode = 0;

					while(true) {
						int opcode;
						while (true) {
							// Each opcode is followed by its arguments inline, and pending moves
							// past each one as it is read.
							opcode = code[pending++];
							int operand = 0;
							int flag = 0;
							if (opcode == 0) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								return result;
							}

							if (opcode == 1) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								// Opcodes 1, 2, 3 and 5 each read one index argument into a table:
								// varp values, skill levels, skill boosts or varp bits.
								operand = VarpBits2.varpValues[code[pending++]];
							}

							if (opcode == 2) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								operand = client.skillLevels[code[pending++]];
							}

							if (3 == opcode) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								operand = client.skillBoosts[code[pending++]];
							}

							sumItems:
							{
								if (4 == opcode) {
									if(guard <= -311933770) {
										throw new IllegalStateException();
									}

									// Java evaluates left to right, so the first word is the high
									// half of the key. All three argument words are consumed even
									// when the sum is skipped. A members object on a non-members
									// world leaves operand at 0, and an object id of -1 adds
									// nothing. Otherwise the weights of every entry whose id
									// equals the object id plus one are summed.
									int wId = (code[pending++] << 16) + code[pending++];
									ScriptContext2 wScript = ClientUtils.cache.get(wId, -325896963);
									int wObjId = code[pending++];
									if(-1 != wObjId) {
										CacheFileMover obj = Position.loadDefinition(wObjId, -494542144);
										if(obj.members) {
											if(guard <= -311933770) {
												throw new IllegalStateException();
											}

											if(!client.membersWorld) {
												break sumItems;
											}

											if(guard <= -311933770) {
												throw new IllegalStateException();
											}
										}

										for (int i = 0; i < wScript.ids.length; ++i) {
											if(guard <= -311933770) {
												throw new IllegalStateException();
											}

											if (wObjId + 1 == wScript.ids[i]) {
												operand += wScript.weights[i];
											}
										}
									}
								}
							}

							if (5 == opcode) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								operand = VarpBits2.varpBits[code[pending++]];
							}

							if (opcode == 6) {
								// The experience table is indexed at level minus one, so a level
								// of 0 throws and the whole evaluation returns -1.
								operand = ExperienceTable.xpTable[client.skillLevels[code[pending++]] - 1];
							}

							if (7 == opcode) {
								operand = VarpBits2.varpBits[code[pending++]] * 100 / 46875;
							}

							if (8 == opcode) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								operand = RestRequest.loader.size * 38339801;
							}

							if (9 == opcode) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								// Sums the levels of those of the first 25 skills that are
								// enabled.
								for (int skill = 0; skill < 25; ++skill) {
									if(guard <= -311933770) {
										throw new IllegalStateException();
									}

									if (ExperienceTable.enabledSkills[skill]) {
										operand += client.skillLevels[skill];
									}
								}
							}

							findItem:
							{
								if (opcode == 10) {
									if(guard <= -311933770) {
										throw new IllegalStateException();
									}

									// Same argument layout and members rule as opcode 4, but a
									// match sets operand to 999999999 and the loop stops at the
									// first match.
									int wId = (code[pending++] << 16) + code[pending++];
									ScriptContext2 wScript = ClientUtils.cache.get(wId, -515256821);
									int wObjId = code[pending++];
									if(wObjId != -1) {
										if(guard <= -311933770) {
											throw new IllegalStateException();
										}

										CacheFileMover obj = Position.loadDefinition(wObjId, -1937240987);
										if(obj.members) {
											if(guard <= -311933770) {
												throw new IllegalStateException();
											}

											if(!client.membersWorld) {
												break findItem;
											}
										}

										for (int i = 0; i < wScript.ids.length; ++i) {
											if(guard <= -311933770) {
												throw new IllegalStateException();
											}

											if (wScript.ids[i] == wObjId + 1) {
												if(guard <= -311933770) {
													throw new IllegalStateException();
												}

												operand = 999999999;
												break;
											}
										}
									}
								}
							}

							if (opcode == 11) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								operand = client.runEnergy * -271597579;
							}

							if (12 == opcode) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								operand = 647911645 * client.weight;
							}

							varbitOps: {
								if (opcode == 13) {
									if(guard <= -311933770) {
										throw new IllegalStateException();
									}

									// Java keeps only the low five bits of the shift count, so a
									// bit argument of 33 tests bit 1.
									int bits = VarpBits2.varpBits[code[pending++]];
									int bit = code[pending++];
									if(0 != (bits & 1 << bit)) {
										if(guard <= -311933770) {
											throw new IllegalStateException();
										}

										operand = 1;
										break varbitOps;
									} else {
										operand = 0;
										break varbitOps;
									}
								}

								if (opcode == 14) {
									if(guard <= -311933770) {
										throw new IllegalStateException();
									}

									operand = AnimationSet.readVarbit(code[pending++], (byte) -24);
									break varbitOps;
								}
							}

							if (15 == opcode) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								// Opcodes 15, 16 and 17 produce no operand; they set the operator
								// for the next operand to subtract, divide or multiply.
								flag = 1;
							}

							if (opcode == 16) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								flag = 2;
							}

							if (17 == opcode) {
								flag = 3;
							}

							if (18 == opcode) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								// The loader coordinate is shifted right by 7, which divides it by
								// 128 rounding toward negative infinity, and then the local
								// player's base is added.
								operand = (-2138138423 * RestRequest.loader.x >> 7) + -369730497 * GameState.localPlayer.baseX;
							}

							if (19 == opcode) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								operand = (-1494548179 * RestRequest.loader.y >> 7) + 94507959 * GameState.localPlayer.baseY;
							}

							if (opcode == 20) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								// A literal operand taken directly from code.
								operand = code[pending++];
							}

							// Flag 0 means this opcode yielded an operand; an unknown opcode also
							// lands here with operand 0. Tracing {20, 5, 16, 20, 2, 0}: 5 is
							// added, 16 selects divide, 2 divides the result to 2, and 0 returns
							// 2.
							if (0 == flag) {
								if(guard <= -311933770) {
									throw new IllegalStateException();
								}

								if (0 == mode) {
									if(guard <= -311933770) {
										throw new IllegalStateException();
									}

									result += operand;
								}

								if (mode == 1) {
									if(guard <= -311933770) {
										throw new IllegalStateException();
									}

									result -= operand;
								}

								if (2 == mode) {
									if(guard <= -311933770) {
										throw new IllegalStateException();
									}

									// A zero divisor is skipped and leaves result unchanged; any
									// other division truncates toward zero.
									if (0 != operand) {
										if(guard <= -311933770) {
											throw new IllegalStateException();
										}

										result /= operand;
									}
								}

								if (3 == mode) {
									result *= operand;
								}

								// The mode returns to add after every operand, so an operator
								// affects only the operand right after it; the break restarts the
								// read loop.
								mode = 0;
								break;
							}

							// An operator opcode only records its mode, so of two operator opcodes
							// in a row only the later one applies.
							mode = flag;
						}
					}
				} catch (Exception e) {
					return -1;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.mo(" + ')');
		}
	}
}
