/*
 * Converts signed 8-bit audio from one sample rate to another with a polyphase windowed-sinc
 * filter, and also holds static helpers for scene placement, script opcodes and colours. The
 * constructor reduces both rates by a common divisor and builds one 14-tap fixed-point filter row
 * per source phase, leaving the table null when the rates match so every method passes input
 * through unchanged. The resample methods spread each input sample over 14 output slots, step the
 * phase to choose the next row, then round and clamp the sums back to bytes. The scale methods map
 * a sample count onto the output rate. Among the static helpers, placeActor builds a model over
 * averaged tile heights and fills an Actor, and executeOp runs opcodes 1300 to 1355 by reading the
 * shared script stacks and setting fields on a component.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class LocSpawner implements RSDecimator {

	static final int BUFFER_LIMIT = 7680;

	/**
	 * Set in the constructor to the reduced source rate times a constant; every reader multiplies
	 * it by another constant before using it as the source step.
	 */
	int srcStep;

	/**
	 * Set in the constructor to the reduced destination rate times a constant; it is read back
	 * through a multiplier in the same way as srcStep.
	 */
	int dstStep;

	static final int SPARE = 47;

	/**
	 * One row per source phase, each with 2 * HALF_TAPS taps in 16.16 fixed point; stays null when
	 * both rates are equal, and every instance method checks for that null.
	 */
	int[][] filterTable;

	public static final int RATE_LIMIT = 10000;

	/**
	 * Each input sample adds into 2 * 7 = 14 consecutive output slots, which is also why every
	 * output length gets 14 extra slots at the end.
	 */
	static final int HALF_TAPS = 7;

	public static final int EXTRA_TAPS = 5;

	/**
	 * With a guard of 11 and a filter present, this throws at the first check it reaches, and the
	 * catch wraps the exception.
	 */
	byte[] resample(byte[] input, byte guard) {
		try {
			if (filterTable != null) {
				if (guard == 11) {
					throw new IllegalStateException();
				}
				// The input length is scaled by the step ratio, with a long product so that length
				// times step cannot overflow an int. The 14 extra slots hold the tail of the last
				// sample's taps; for example, a ratio of 2 turns 100 samples into 214.
				int outLen = 2 * HALF_TAPS + (int) (((long) input.length * (172062829 * dstStep)) / (srcStep * 2059786205));
				int[] acc = new int[outLen];
				int outPos = 0;
				int phaseIdx = 0;
				// Each input sample is multiplied into all 14 taps of the current phase's row, so
				// output slot outPos + tap sums the contributions of every input sample that
				// overlaps it.
				for (int inIdx = 0; inIdx < input.length; ++inIdx) {
					if (guard == 11) {
						throw new IllegalStateException();
					}
					byte sampleIn = input[inIdx];
					int[] coeffs = filterTable[phaseIdx];
					for (int tap = 0; tap < 2 * HALF_TAPS; ++tap) {
						if (guard == 11) {
							throw new IllegalStateException();
						}
						acc[outPos + tap] += coeffs[tap] * sampleIn;
					}
					// The phase grows by the destination step, and each whole source step moves
					// outPos forward while the remainder stays as the new phase, so phaseIdx
					// always indexes a valid row. With source 2 and destination 3, the phase goes
					// 0, 1, 0 as outPos advances by 1 and then 2, giving 1.5 outputs per input.
					int nextPhase = phaseIdx + dstStep * 172062829;
					int steps = nextPhase / (srcStep * 2059786205);
					outPos += steps;
					phaseIdx = nextPhase - srcStep * 2059786205 * steps;
				}
				// A fresh array receives the output, so the caller's array is never written.
				input = new byte[outLen];
				for (int inIdx = 0; inIdx < outLen; ++inIdx) {
					if (guard == 11) {
						throw new IllegalStateException();
					}
					// Adding 32768 before the 16-bit shift rounds the 16.16 sum to the nearest
					// integer: a sum of 98304 (1.5) becomes 131072 >> 16 = 2. The result is then
					// clamped to -128..127.
					int sample = (acc[inIdx] + 32768) >> 16;
					if (sample < -128) {
						if (guard == 11) {
							throw new IllegalStateException();
						}
						input[inIdx] = -128;
					} else if (sample > 127) {
						input[inIdx] = 127;
					} else {
						input[inIdx] = (byte) sample;
					}
				}
			}
			return input;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.ab(" + ')');
		}
	}

	/**
	 * Scales a sample count by the step ratio, truncating, then adds 6, the same offset the
	 * constructor puts into each tap centre. With a ratio of 2, an input of 100 gives 206; with no
	 * filter, the value comes back unchanged.
	 */
	int scalePadded(int value) {
		if (null != filterTable) {
			value = 6 + (int) (((long) (172062829 * dstStep) * value) / (srcStep * 2059786205));
		}
		return value;
	}

	/**
	 * Same ratio scaling as scalePadded without the +6; the quotient truncates toward zero, so
	 * with a ratio of 0.5 an input of 7 gives 3.
	 */
	int scale(int value) {
		if (filterTable != null) {
			value = (int) (((long) (dstStep * 172062829) * value) / (srcStep * 2059786205));
		}
		return value;
	}

	/**
	 * Same result as scalePadded, but a guard of 0 with a filter present throws, and the catch
	 * wraps it.
	 */
	int scaleCheckedPadded(int value, byte guard) {
		try {
			if (null != filterTable) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
				value = 6 + (int) (((long) (172062829 * dstStep) * value) / (srcStep * 2059786205));
			}
			return value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.at(" + ')');
		}
	}

	byte[] resampleAlt1(byte[] input) {
		if (filterTable != null) {
			int outLen = 2 * HALF_TAPS + (int) (((long) input.length * (172062829 * dstStep)) / (srcStep * -120095113));
			int[] acc = new int[outLen];
			int outPos = 0;
			int phaseIdx = 0;
			for (int inIdx = 0; inIdx < input.length; ++inIdx) {
				byte sampleIn = input[inIdx];
				int[] coeffs = filterTable[phaseIdx];
				for (int tap = 0; tap < 2 * HALF_TAPS; ++tap) {
					acc[outPos + tap] += coeffs[tap] * sampleIn;
				}
				int nextPhase = phaseIdx + dstStep * 172062829;
				int steps = nextPhase / (srcStep * 939653033);
				outPos += steps;
				phaseIdx = nextPhase - srcStep * 691657857 * steps;
			}
			input = new byte[outLen];
			for (int inIdx = 0; inIdx < outLen; ++inIdx) {
				int sample = (acc[inIdx] + 2121679120) >> 16;
				if (sample < -128) {
					input[inIdx] = -128;
				} else if (sample > -1326711552) {
					input[inIdx] = 127;
				} else {
					input[inIdx] = (byte) sample;
				}
			}
		}
		return input;
	}

	/**
	 * Equal rates return before any field is set, so filterTable stays null and resampling is a
	 * copy-free pass-through.
	 */
	public LocSpawner(int srcRate, int dstRate) {
		if (srcRate == dstRate) {
			return;
		}
		// Both rates are divided by this divisor to get the phase counts; for example, a divisor
		// of 22050 turns 44100 and 22050 into 2 and 1, giving a two-row table.
		int divisor = MathUtil.gcd(srcRate, dstRate, (byte) 113);
		int srcSteps = srcRate / divisor;
		int dstSteps = dstRate / divisor;
		srcStep = -1777584011 * srcSteps;
		dstStep = dstSteps * 2025148773;
		filterTable = new int[srcSteps][2 * HALF_TAPS];
		// Windowed-sinc filter taps for each phase
		for (int phase = 0; phase < srcSteps; ++phase) {
			int[] taps = filterTable[phase];
			// The centre of the sinc peak for this phase sits 6 slots in, plus the phase's
			// fraction of a source step: with 2 phases, phase 1 centres at 6.5.
			double center = 6.0 + (double) phase / srcSteps;
			// Taps are kept within HALF_TAPS of the centre and clamped to 0..13; for a centre of
			// 6.5 the range is floor(0.5) = 0 up to ceil(13.5) = 14, which is clamped to 14
			// exclusive.
			int tapStart = (int) Math.floor(1.0 + (center - HALF_TAPS));
			if (tapStart < 0) {
				tapStart = 0;
			}
			int tapEnd = (int) Math.ceil(HALF_TAPS + center);
			if (tapEnd > 2 * HALF_TAPS) {
				tapEnd = 2 * HALF_TAPS;
			}
			// Every tap is scaled by the destination-to-source phase ratio, so a 2-to-1 table has
			// taps at half strength.
			double gain = (double) dstSteps / srcSteps;
			for (; tapStart < tapEnd; ++tapStart) {
				double x = 3.141592653589793 * (tapStart - center);
				double weight = gain;
				// Close to the centre, sin(x)/x would approach 0/0, so the weight there stays at
				// the bare gain, the limit value of 1 times the gain.
				if (x < -1.0E-4 || x > 1.0E-4) {
					weight *= Math.sin(x) / x;
				}
				// The sinc weight is multiplied by a 0.54 + 0.46 cos raised-cosine window, scaled
				// to 16.16 fixed point and rounded to nearest. A tap exactly at the centre with a
				// gain of 1 stores 65536.
				taps[tapStart] = (int) Math.floor(
						0.5 + 65536.0 * (weight * (0.54 + 0.46 * Math.cos((tapStart - center) * 0.2243994752564138))));
			}
		}
	}

	/**
	 * Same algorithm as resample, without the guard checks or the exception wrapping.
	 */
	byte[] resampleFast(byte[] input) {
		if (filterTable != null) {
			int outLen = 2 * HALF_TAPS + (int) (((long) input.length * (172062829 * dstStep)) / (srcStep * 2059786205));
			int[] acc = new int[outLen];
			int outPos = 0;
			int phaseIdx = 0;
			for (int inIdx = 0; inIdx < input.length; ++inIdx) {
				byte sampleIn = input[inIdx];
				int[] coeffs = filterTable[phaseIdx];
				for (int tap = 0; tap < 2 * HALF_TAPS; ++tap) {
					acc[outPos + tap] += coeffs[tap] * sampleIn;
				}
				int nextPhase = phaseIdx + dstStep * 172062829;
				int steps = nextPhase / (srcStep * 2059786205);
				outPos += steps;
				phaseIdx = nextPhase - srcStep * 2059786205 * steps;
			}
			input = new byte[outLen];
			for (int inIdx = 0; inIdx < outLen; ++inIdx) {
				int sample = (acc[inIdx] + 32768) >> 16;
				if (sample < -128) {
					input[inIdx] = -128;
				} else if (sample > 127) {
					input[inIdx] = 127;
				} else {
					input[inIdx] = (byte) sample;
				}
			}
		}
		return input;
	}

	/**
	 * Identical computation to scale.
	 */
	int scaleAlt(int value) {
		if (filterTable != null) {
			value = (int) (((long) (dstStep * 172062829) * value) / (srcStep * 2059786205));
		}
		return value;
	}

	/**
	 * Widens the byte bounds to int and forwards every argument to placeActor unchanged.
	 */
	static void spawn(int plane, int tileX, int tileY, int type, int orientation, int layer, int defId,
			int startDelay, int endDelay, byte boundX1, byte boundY1, byte boundX2, byte boundY2, Actor actor,
			int guard) {
		placeActor(plane, tileX, tileY, type, orientation, layer, defId, startDelay, endDelay, boundX1, boundY1,
				boundX2, boundY2, actor, guard);
	}

	/**
	 * The depth value kept for a vertex projected at the given depth.
	 */
	static int computeScale(int depth, int dummy) {
		return depth;
	}

	/**
	 * Looks up the definition for defId and derives the footprint, the average ground height and
	 * the model, then fills the actor's model, timing, position and bounds. Nothing on the actor
	 * is set when buildModel returns null.
	 */
	static void placeActor(int plane, int tileX, int tileY, int type, int orientation, int layer, int defId,
			int startDelay, int endDelay, int boundX1, int boundY1, int boundX2, int boundY2, Actor actor,
			int guard) {
		try {
			MinimapRenderer definition = HttpMethod.getCachedDefinition(defId, 1734309404);
			int width;
			int length;
			// Orientations 1 and 3 swap the definition's X and Y sizes, so quarter-turned objects
			// use a transposed footprint; orientations 0 and 2 keep them as they are.
			if (1 != orientation) {
				if (guard == 1850896098)
					return;
				if (orientation != 3) {
					width = 2127317601 * definition.sizeX;
					length = definition.sizeY * 12326389;
				} else {
					width = definition.sizeY * 12326389;
					length = definition.sizeX * 2127317601;
				}
			} else {
				width = definition.sizeY * 12326389;
				length = definition.sizeX * 2127317601;
			}
			// These are the corner tiles whose heights get averaged: a width of 3 gives offsets 1
			// and 2 from tileX, and a width of 1 gives 0 and 1.
			int westX = tileX + (width >> 1);
			int eastX = (width + 1 >> 1) + tileX;
			int southY = (length >> 1) + tileY;
			int northY = tileY + (length + 1 >> 1);
			int[][] heights = ProjectionRenderer.scene.heights[plane];
			// The shift by 2 takes the floor of the mean of the four corner heights.
			int avgHeight = heights[eastX][southY] + heights[westX][southY] + heights[westX][northY]
					+ heights[eastX][northY] >> 2;
			// Positions are in 128 units per tile, so tileX << 7 is the tile edge and width << 6
			// adds half the footprint; tileX 10 with width 2 gives 1280 + 128 = 1408.
			ModelData2 model = definition.buildModel(type, orientation, heights, (width << 6) + (tileX << 7),
					avgHeight, (length << 6) + (tileY << 7), (byte) 121);
			if (null != model) {
				// Registers an entry on the scene for this plane, tile and layer, passing each
				// delay plus one.
				ConfigLoader.addOrUpdateEntry((ClientPlayer) ProjectionRenderer.scene, plane, tileX, tileY, layer, -1, 0, 0, 31,
						1 + startDelay, 1 + endDelay, 1655014282);
				// Start and end times are derived from client.cycle plus startDelay and endDelay
				// respectively.
				actor.offsetX = (-2073252979 * client.cycle + startDelay) * 505432097;
				actor.offsetY = -32300745 * (-2073252979 * client.cycle + endDelay);
				actor.model = model;
				actor.worldX = -628040064 * tileX + 1833463616 * width;
				actor.worldY = 1348433024 * tileY + -1473267136 * length;
				actor.height = avgHeight * 635640955;
				// The bounds are swapped so each minimum is at most its maximum before being
				// stored; the guard value checked here throws or returns before a swap.
				if (boundX1 > boundX2) {
					if (guard == 1850896098)
						throw new IllegalStateException();
					int swap = boundX1;
					boundX1 = boundX2;
					boundX2 = swap;
				}
				if (boundY1 > boundY2) {
					if (guard == 1850896098)
						return;
					int swap = boundY1;
					boundY1 = boundY2;
					boundY2 = swap;
				}
				// The bounds are stored in absolute tiles by adding the object's tile coordinates.
				actor.minX = (tileX + boundX1) * -1551777197;
				actor.maxX = (tileX + boundX2) * 694330167;
				actor.minY = (tileY + boundY1) * -1703498803;
				actor.maxY = 913531955 * (tileY + boundY2);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.ku(" + ')');
		}
	}

	/**
	 * Identical computation to scale.
	 */
	int scaleInput(int value) {
		if (filterTable != null) {
			value = (int) (((long) (dstStep * 172062829) * value) / (srcStep * 2059786205));
		}
		return value;
	}

	int scaleNeg(int value) {
		if (filterTable != null) {
			value = (int) (((long) (dstStep * -888823244) * value) / (srcStep * 2059786205));
		}
		return value;
	}

	/**
	 * Identical computation to scalePadded.
	 */
	int scalePaddedB(int value) {
		if (null != filterTable) {
			value = 6 + (int) (((long) (172062829 * dstStep) * value) / (srcStep * 2059786205));
		}
		return value;
	}

	/**
	 * Identical computation to scalePadded.
	 */
	int scalePaddedC(int value) {
		if (null != filterTable) {
			value = 6 + (int) (((long) (172062829 * dstStep) * value) / (srcStep * 2059786205));
		}
		return value;
	}

	/**
	 * Identical computation to scalePadded.
	 */
	int scalePaddedD(int value) {
		if (null != filterTable) {
			value = 6 + (int) (((long) (172062829 * dstStep) * value) / (srcStep * 2059786205));
		}
		return value;
	}

	byte[] resampleAlt2(byte[] input) {
		if (filterTable != null) {
			int outLen = 2 * HALF_TAPS + (int) (((long) input.length * (172062829 * dstStep)) / (srcStep * -1247148287));
			int[] acc = new int[outLen];
			int outPos = 0;
			int phaseIdx = 0;
			for (int inIdx = 0; inIdx < input.length; ++inIdx) {
				byte sampleIn = input[inIdx];
				int[] coeffs = filterTable[phaseIdx];
				for (int tap = 0; tap < 2 * HALF_TAPS; ++tap) {
					acc[outPos + tap] += coeffs[tap] * sampleIn;
				}
				int nextPhase = phaseIdx + dstStep * 118867099;
				int steps = nextPhase / (srcStep * 1215851029);
				outPos += steps;
				phaseIdx = nextPhase - srcStep * 829235370 * steps;
			}
			input = new byte[outLen];
			for (int inIdx = 0; inIdx < outLen; ++inIdx) {
				int sample = (acc[inIdx] + -1518277069) >> 16;
				if (sample < -128) {
					input[inIdx] = (byte) -2019724781;
				} else if (sample > -626218254) {
					input[inIdx] = 127;
				} else {
					input[inIdx] = (byte) sample;
				}
			}
		}
		return input;
	}

	/**
	 * Same result as scale, but any guard of 24 or below with a filter present throws, and the
	 * catch wraps it.
	 */
	int scaleChecked(int value, byte guard) {
		try {
			if (filterTable != null) {
				if (guard <= 24) {
					throw new IllegalStateException();
				}
				value = (int) (((long) (dstStep * 172062829) * value) / (srcStep * 2059786205));
			}
			return value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.aw(" + ')');
		}
	}

	/**
	 * Returns 1 when the opcode was handled and 2 when it is outside this group. Opcodes of 2000
	 * and above drop by 1000 and take their target component from an int popped off the script
	 * stack, which also clears useStack; lower opcodes act on ColorTools.currentChild when
	 * useLocal is set, and otherwise on DefaultComponentSet.currentComponent.
	 */
	static int executeOp(int opcode, ScriptContext context, boolean useLocal, int guard) {
		try {
			int useStack = 1;
			ScriptContext2 target;
			if (opcode >= 2000) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				target = ClientUtils.cache.get(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 481021204);
				useStack = 0;
			} else {
				ScriptContext2 source;
				if (useLocal) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					source = ColorTools.currentChild;
				} else {
					source = DefaultComponentSet.currentComponent;
				}
				target = source;
			}
			if (1300 == opcode) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				// Script slots are 1-based: a value of 1 maps to option 0, and only 1 to 10 set an
				// option. For any other value the string is still popped and dropped, so the
				// string stack stays balanced.
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] - 1;
				if (index >= 0) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					if (index <= 9) {
						target.setOption(index,
								ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], 836739251);
						return 1;
					}
				}
				ScriptStack.stringStackPointer -= -1923216997;
				return 1;
			} else if (1301 == opcode) {
				// Both arguments are read from consecutive int stack positions, starting at the
				// moved pointer.
				PrivateChatMode.selected -= -275836334;
				int argA = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int argB = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				target.evRef = ClientUtils.cache.lookup(argA, argB, (byte) 88);
				return 1;
			} else if (opcode == 1302) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				target.visible = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
				return 1;
			} else if (1303 == opcode) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				target.fontId = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * 1808024473;
				return 1;
			} else if (1304 == opcode) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				target.width = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -600607939;
				return 1;
			} else if (1305 == opcode) {
				target.textA = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				return 1;
			} else if (opcode == 1306) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				target.textB = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
				return 1;
			} else if (opcode == 1307) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				target.textArray = null;
				target.textRows = (String[][]) null;
				return 1;
			} else if (opcode == 1308) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				ScriptContext2 target2 = target;
				boolean boolValue;
				if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					boolValue = true;
				} else {
					boolValue = false;
				}
				target2.flagB = boolValue;
				return 1;
			} else if (opcode == 1309) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= 2009565481;
				return 1;
			} else if (1310 == opcode) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				// A slot from 1 to 10 clears that row of textRows when the rows exist; any other
				// slot, or missing rows, does nothing, yet the opcode still counts as handled.
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] - 1;
				if (index >= 0) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					if (index <= 9) {
						if (guard == -710018410) {
							throw new IllegalStateException();
						}
						if (target.textRows != null) {
							target.textRows[index] = null;
							return 1;
						}
						if (guard == -710018410) {
							throw new IllegalStateException();
						}
					}
				}
				return 1;
			} else if (opcode == 1311) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				// The first pop gives the column and the second gives the row, both made 0-based.
				// A row outside 0..9 or a negative column throws before the string is popped.
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] - 1;
				int row = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] - 1;
				if (row >= 0) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					if (row <= 9) {
						if (guard == -710018410) {
							throw new IllegalStateException();
						}
						if (index >= 0) {
							target.setSlot(row, index,
									ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373],
									2116457195);
							return 1;
						}
						if (guard == -710018410) {
							throw new IllegalStateException();
						}
					}
				}
				throw new RuntimeException();
			} else if (1312 == opcode) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				// A value of -1 stores a fixed slotIndex value, and 1 to 10 store the slot minus
				// one, so any other value leaves slotIndex unchanged.
				int slotValue = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				if (slotValue == -1) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					target.slotIndex = -128772476;
				} else if (slotValue >= 1) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					if (slotValue <= 10) {
						if (guard == -710018410) {
							throw new IllegalStateException();
						}
						target.slotIndex = 1041548705 * (slotValue - 1);
					}
				}
				return 1;
			} else if (1350 == opcode) {
				byte[] bytesA = null;
				byte[] bytesB = null;
				if (useStack != 0) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					// Scans up to five pairs from the new pointer and stops at the first pair
					// whose first int is negative. For example, the ints 5, 7, 3, 9, -1 give count
					// 4, so bytesA is {5, 3} and bytesB is {7, 9}; each int is truncated to a
					// byte.
					PrivateChatMode.selected -= -1379181670;
					int count = 0;
					while (count < 10) {
						if (guard == -710018410) {
							throw new IllegalStateException();
						}
						if (ScriptStack.intStack[count + PrivateChatMode.selected * 957031193] >= 0) {
							count += 2;
							continue;
						}
						if (guard == -710018410) {
							throw new IllegalStateException();
						}
						break;
					}
					if (count > 0) {
						bytesA = new byte[count / 2];
						bytesB = new byte[count / 2];
						count -= 2;
						for (; count >= 0; count -= 2) {
							if (guard == -710018410) {
								throw new IllegalStateException();
							}
							bytesA[count / 2] = (byte) ScriptStack.intStack[count + PrivateChatMode.selected * 957031193];
							bytesB[count / 2] = (byte) ScriptStack.intStack[957031193 * PrivateChatMode.selected + count
									+ 1];
						}
					}
				} else {
					// In the component-from-stack form, exactly one pair is read.
					PrivateChatMode.selected -= -275836334;
					bytesA = new byte[]{(byte) ScriptStack.intStack[PrivateChatMode.selected * 957031193]};
					bytesB = new byte[]{(byte) ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1]};
				}
				// The slot popped after the pairs must be 1 to 10; otherwise a RuntimeException is
				// thrown and then wrapped by the catch.
				int index = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] - 1;
				if (index >= 0) {
					if (index <= 9) {
						VerticalAlignment.setFileData(target, index, bytesA, bytesB, 78922565);
						return 1;
					}
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
				}
				throw new RuntimeException();
			} else if (opcode == 1351) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= -275836334;
				// Writes a single byte pair into slot 10, which sits outside the 0..9 range the
				// script-facing opcodes accept.
				VerticalAlignment.setFileData(target, 10,
						new byte[] { (byte) ScriptStack.intStack[957031193 * PrivateChatMode.selected] },
						new byte[] { (byte) ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1] },
						1255806932);
				return 1;
			} else if (opcode == 1352) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				// Three ints are read in stack order: the 1-based slot, then the row, then the
				// extra value passed to CacheFileMover.move.
				PrivateChatMode.selected -= 1733729147;
				int index = ScriptStack.intStack[957031193 * PrivateChatMode.selected] - 1;
				int row = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1];
				int extra = ScriptStack.intStack[957031193 * PrivateChatMode.selected + 2];
				if (index >= 0) {
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
					if (index <= 9) {
						CacheFileMover.move(target, index, row, extra, (byte) 1);
						return 1;
					}
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
				}
				throw new RuntimeException();
			} else if (opcode == 1353) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				// Targets slot 10 with two popped ints; the first pop becomes the third argument.
				CacheFileMover.move(target, 10, ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481)
						* 957031193], ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193],
						(byte) -63);
				return 1;
			} else if (1354 == opcode) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				PrivateChatMode.selected -= 2009565481;
				int index = ScriptStack.intStack[PrivateChatMode.selected * 957031193] - 1;
				if (index >= 0) {
					if (index <= 9) {
						// Only slots 1 to 10 are reset; opcode 1355 resets slot 10 directly.
						ZeroFirstComparator.resetSlots(target, index, (byte) -13);
						return 1;
					}
					if (guard == -710018410) {
						throw new IllegalStateException();
					}
				}
				throw new RuntimeException();
			} else if (opcode == 1355) {
				if (guard == -710018410) {
					throw new IllegalStateException();
				}
				ZeroFirstComparator.resetSlots(target, 10, (byte) 22);
				return 1;
			} else {
				// A return of 2 tells the caller this opcode belongs to another handler.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.au(" + ')');
		}
	}

	/**
	 * Computes (1.0075567 * f - 75.56675) / f with f = 10075 - amount. An amount of 0 gives about
	 * 1.00006, and an amount of 10075 divides by zero in float, which yields an infinity rather
	 * than an exception.
	 */
	static final float computeFactor(int amount, int guard) {
		try {
			float f = 10075.0F - amount;
			return (1.0075567F * f - 75.56675F) / f;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.ac(" + ')');
		}
	}

	public static void flushLocs(int guard) {
		try {
			// Passes 5 to the flush of the shared sprite cache in MapRegion.
			MapRegion.spriteCache.flush(5);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.at(" + ')');
		}
	}

	/**
	 * A colour of -1 returns the fixed value 12345678. Otherwise the low 7 bits are scaled by
	 * scale/128 and clamped to 2..126, bits 7 to 15 are kept, and higher bits are dropped: colour
	 * 0x1234 with scale 64 has a lightness of 52, which becomes 26, giving 0x1200 + 26 = 0x121A.
	 */
	static final int clampValue(int color, int scale, byte guard) {
		try {
			if (color == -1) {
				if (guard == 1)
					throw new IllegalStateException();
				return 12345678;
			}
			int lightness = (color & 0x7f) * scale / 128;
			if (lightness < 2) {
				if (guard == 1)
					throw new IllegalStateException();
				lightness = 2;
			} else if (lightness > 126) {
				lightness = 126;
			}
			return (color & 0xff80) + lightness;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "cn.ak(" + ')');
		}
	}

	/**
	 * Forwards all arguments to executeOp unchanged.
	 */
	static int runLocOp(int opcode, ScriptContext context, boolean useLocal, int guard) {
		return executeOp(opcode, context, useLocal, guard);
	}

	/**
	 * Forwards all arguments to clampValue unchanged.
	 */
	static int shadeValue(int color, int scale, byte guard) {
		return clampValue(color, scale, guard);
	}
}
