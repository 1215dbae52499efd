/*
 * Runs script opcodes 6200 to 6223, which set or report camera scale, zoom limits, viewport size,
 * game state and alpha. Arguments are popped from ScriptStack.intStack through the stack pointer
 * kept in PrivateChatMode.selected, and results are pushed by raising that pointer and writing
 * just below it. runScriptOp returns 1 for a handled opcode and 2 for any other, so a caller can
 * try other handlers. The class also masks text with asterisks and maps a direction to a handler.
 * Its constructor throws, so it is used only statically.
 */
package unnamed;

public final class ScriptOpcodes {
	static String lastError;
	public static final int STATE_ACTIVE = 22;
	static final int STATE_IDLE = 14;
	static final int SCRIPT_VERSION = 2;
	public static final int RESULT_OK = 0;
	static final int MAX_ARGUMENTS = 1024;
	static Keyboard sharedCache;

	/**
	 * Every branch except 6220 and 6223 throws IllegalStateException when check is 82.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte check) {
		try {
			if (opcode == 6200) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				// Lowers the stack pointer, then reads the two arguments at it and just above it,
				// which lie above the new top.
				PrivateChatMode.selected -= -275836334;
				// The result is cast to short, so values beyond 16 bits wrap; a wrapped value at
				// or below zero is then replaced by 256.
				client.horizontalScale = (short)GraphicsObjectImpl.computeScale(ScriptStack.intStack[PrivateChatMode.selected * 957031193], 2038267884);
				if (client.horizontalScale <= 0) {
					if (check == 82) {
						throw new IllegalStateException();
					}

					client.horizontalScale = 256;
				}

				client.verticalScale = (short)GraphicsObjectImpl.computeScale(ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected], 2020857438);
				if (client.verticalScale <= 0) {
					if (check == 82) {
						throw new IllegalStateException();
					}

					client.verticalScale = 256;
				}

				return 1;
			} else if (6201 == opcode) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				PrivateChatMode.selected -= -275836334;
				// Raw values are cast to short with no scaling: 40000 wraps to -25536 and so falls
				// back to 256, and an invalid high zoom falls back to 320.
				client.lowZoom = (short)ScriptStack.intStack[PrivateChatMode.selected * 957031193];
				if (client.lowZoom <= 0) {
					client.lowZoom = 256;
				}

				client.highZoom = (short)ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
				if (client.highZoom <= 0) {
					if (check == 82) {
						throw new IllegalStateException();
					}

					client.highZoom = 320;
				}

				return 1;
			} else if (opcode == 6202) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				// Reads four arguments, a lower pair and an upper pair; in each pair a minimum at
				// or below zero becomes 1 and a maximum at or below zero becomes 32767.
				PrivateChatMode.selected -= -551672668;
				client.zoomLowerMin = (short)ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				if (client.zoomLowerMin <= 0) {
					if (check == 82) {
						throw new IllegalStateException();
					}

					client.zoomLowerMin = 1;
				}

				client.zoomLowerMax = (short)ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				if (client.zoomLowerMax <= 0) {
					if (check == 82) {
						throw new IllegalStateException();
					}

					client.zoomLowerMax = 32767;
				} else if (client.zoomLowerMax < client.zoomLowerMin) {
					if (check == 82) {
						throw new IllegalStateException();
					}

					// A maximum below its minimum is raised to match it, so a min of 400 with a
					// max of 300 leaves both at 400.
					client.zoomLowerMax = client.zoomLowerMin;
				}

				client.zoomUpperMin = (short)ScriptStack.intStack[957031193 * PrivateChatMode.selected + 2];
				if (client.zoomUpperMin <= 0) {
					if (check == 82) {
						throw new IllegalStateException();
					}

					client.zoomUpperMin = 1;
				}

				client.zoomUpperMax = (short)ScriptStack.intStack[957031193 * PrivateChatMode.selected + 3];
				if (client.zoomUpperMax <= 0) {
					client.zoomUpperMax = 32767;
				} else if (client.zoomUpperMax < client.zoomUpperMin) {
					if (check == 82) {
						throw new IllegalStateException();
					}

					client.zoomUpperMax = client.zoomUpperMin;
				}

				return 1;
			} else if (opcode == 6203) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				if (null != client.viewportWidget) {
					// Recomputes the viewport from the widget size before reading viewWidth and
					// viewHeight, so the pushed values reflect the current widget.
					ClientFlags.applyViewport(0, 0, client.viewportWidget.width * 1063514007, 1899982693 * client.viewportWidget.height, false, 1545739080);
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1733751927 * client.viewWidth;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -2145687439 * client.viewHeight;
				} else {
					// Without a viewport widget, -1 is pushed for both width and height, keeping
					// the two-value result shape.
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
					ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1;
				}

				return 1;
			} else if (6204 == opcode) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.lowZoom;
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = client.highZoom;
				return 1;
			} else if (6205 == opcode) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				// Reports the scales through ScriptPool.revertScale, the reverse path of the
				// computeScale call used when 6200 sets them.
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ScriptPool.revertScale(client.horizontalScale, -2055035174);
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = ScriptPool.revertScale(client.verticalScale, -243340280);
				return 1;
			} else if (6220 == opcode) {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (6221 == opcode) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 0;
				return 1;
			} else if (opcode == 6222) {
				if (check == 82) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -646372875 * GameStateManager.state;
				return 1;
			} else if (6223 == opcode) {
				ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = AlphaConfig.alpha * 803297283;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ao.bx(" + ')');
		}
	}

	ScriptOpcodes() throws Throwable {
		throw new Error();
	}

	public static String maskSequence(CharSequence sequence, int offset) {
		try {
			// Returns one asterisk for each char of sequence, so the result always has the same
			// length as the input.
			return SceneRenderer.repeatChar('*', sequence.length(), (byte) 0);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ao.al(" + ')');
		}
	}

	public static TaskResolver createOpcodeHandler(Direction direction) {
		// Only direction id 0 is supported, and it gets a new ProofSolverDefault; any other id
		// throws IllegalArgumentException.
		switch (2114843991 * direction.id) {
		case 0:
			return new ProofSolverDefault();
		default:
			throw new IllegalArgumentException();
		}
	}

	static int runOpcode(int opcode, ScriptContext context, boolean flag, byte check) {
		return runScriptOp(opcode, context, flag, check);
	}
}
