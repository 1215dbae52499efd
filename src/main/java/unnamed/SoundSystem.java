/*
 * Holds two PcmMixer slots and, through run, reset, flush and close, makes one pass over them that
 * asks each non-null mixer to mix, logging any exception instead of letting it escape. It also
 * carries two static helpers: a digit test and an interpreter for a block of component script
 * opcodes. executeScript first picks a target component: one looked up by an id read from the int
 * stack, the current child, or the current component. It then reads operands from ScriptStack's
 * int and string stacks, using the shared pointers PrivateChatMode.selected and
 * ScriptStack.stringStackPointer. Most branches change the component or its text editor and then
 * call ScriptOps.flagRegionUpdate on it, so callers must push operands in the order each branch
 * reads them.
 */
package unnamed;

import net.runelite.rs.api.RSSoundSystem;

public class SoundSystem implements Runnable, RSSoundSystem {
	/**
	 * Two mixer slots, filled outside this class. volatile covers only the array reference, not
	 * writes to its elements.
	 */
	volatile PcmMixer[] mixers;
	/**
	 * The same array as mixers.
	 */
	volatile PcmMixer[] tracks;
	static int pendingCount;

	/**
	 * Both slots start null, so every loop below skips them until a mixer is stored. tracks is set
	 * to the same array object, so a mixer stored through either field is visible through the
	 * other.
	 */
	SoundSystem() {
		this.mixers = new PcmMixer[2];
		this.tracks = this.mixers;
	}

	/**
	 * Makes a single pass over both slots and then returns, because the return follows the inner
	 * loop and the outer while never repeats. An exception from any mixer ends the pass early,
	 * leaving later slots unmixed for this call, and goes to ArchiveLoader2.logCrash rather than
	 * escaping from the thread.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				try {
					int i = 0;
					while (true) {
						// The bound 2 matches the array length set in the constructor, so a longer
						// array assigned to mixers would have its extra slots left untouched.
						if (i >= 2) {
							break;
						}

						PcmMixer mixer = this.mixers[i];
						// Empty slots are skipped, so calling this before any mixer is installed
						// does nothing.
						if (mixer != null) {
							mixer.mixIfNotLowCpu(-967936067);
						}

						i++;
					}
				} catch (Exception e) {
					ArchiveLoader2.logCrash((String) null, e, -1947371034);
				}
				return;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bq.run(" + ')');
		}
	}

	/**
	 * Runs the same pass as run: each non-null mixer gets one mixIfNotLowCpu call, and a failure
	 * is logged and stops the remaining slots.
	 */
	public void reset() {
		try {
			int i = 0;
			while (true) {
				if (i >= 2) {
					break;
				}

				PcmMixer mixer = this.mixers[i];
				if (mixer != null) {
					mixer.mixIfNotLowCpu(-1296793785);
				}

				i++;
			}
		} catch (Exception e) {
			ArchiveLoader2.logCrash((String) null, e, -141516045);
		}
	}

	/**
	 * The body matches reset; only the constants passed to the mixer and to logCrash differ.
	 */
	public void flush() {
		try {
			int i = 0;
			while (true) {
				if (i >= 2) {
					break;
				}

				PcmMixer mixer = this.mixers[i];
				if (mixer != null) {
					mixer.mixIfNotLowCpu(-390464773);
				}

				i++;
			}
		} catch (Exception e) {
			ArchiveLoader2.logCrash((String) null, e, -1302779833);
		}
	}

	/**
	 * Also just mixes each present mixer once. It does not clear the slots, so the mixers stay
	 * installed after it returns.
	 */
	public void close() {
		try {
			int i = 0;
			while (true) {
				if (i >= 2) {
					break;
				}

				PcmMixer mixer = this.mixers[i];
				if (mixer != null) {
					mixer.mixIfNotLowCpu(-516644574);
				}

				i++;
			}
		} catch (Exception e) {
			ArchiveLoader2.logCrash((String) null, e, 264003005);
		}
	}

	/**
	 * Returns true only for '0' through '9'. '5' passes both range checks, '/' fails the first,
	 * and 'a' passes the first but fails c <= '9'. A guard of 2009565481 throws
	 * IllegalStateException for any c at or above '0', so callers must pass another value.
	 */
	public static boolean isDigit(char c, int guard) {
		try {
			if (c >= '0') {
				if (guard == 2009565481) {
					throw new IllegalStateException();
				}
				if (c <= '9') {
					if (guard == 2009565481) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "bq.isDigit(" + ')');
		}
	}

	// Handles the component script opcodes 1100-1152; returns 1 when handled, 2 otherwise.
	static int executeScript(int opcode, ScriptContext context, boolean alternate, byte guard) {
		// Many branches throw IllegalStateException when guard equals 4, so callers pass another
		// value. Any RuntimeException, including the one raised by 1152, is rewrapped by the catch
		// at the end.
		try {
			// Stays -1 unless the target comes from the stack, and that is what later lets 1120
			// recognise an id-addressed component.
			int componentId = -1;
			ScriptContext2 component;
			// Opcodes of 2000 and above address a component by id. 1000 is subtracted so the same
			// branches below serve both ranges (2101 runs as 1101), and the id is read before the
			// branch's own operands. Below 2000, the alternate flag picks ColorTools.currentChild
			// over DefaultComponentSet.currentComponent.
			if (opcode >= 2000) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				componentId = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				component = ClientUtils.cache.lookup(componentId, 500470239);
			} else if (alternate) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				component = ColorTools.currentChild;
			} else {
				component = DefaultComponentSet.currentComponent;
			}

			// Two ints, x then y, are read from consecutive positions after one pointer move. Type
			// 12 components hand them to the editor's clampCaret and are flagged only when it
			// returns true; other types use them as scroll offsets.
			if (1100 == opcode) {
				PrivateChatMode.selected -= -275836334;
				int x = ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				int y = ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193];
				if (12 == component.type * 1320424443) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					EditableTextField editor = component.getEditor((byte) 0);
					if (editor != null && editor.clampCaret(x, y, (byte) 2)) {
						ScriptOps.flagRegionUpdate(component, 318511139);
					}
				} else {
					// Each axis is limited to the range from 0 to size minus padding, checking the
					// upper bound first. With width 100 and paddingX 20, an x of 150 becomes 80
					// and an x of -5 becomes 0. If padding exceeds size, the upper clamp goes
					// negative and the lower clamp then leaves 0.
					component.scrollX = x * -1848663793;
					if (component.scrollX * -1600705041 > component.width * -929188677 - component.paddingX * 1063514007) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						component.scrollX = component.width * -31706635 - component.paddingX * -761134887;
					}

					if (component.scrollX * -1600705041 < 0) {
						component.scrollX = 0;
					}

					component.scrollY = -1951820229 * y;
					if (component.scrollY * 1673450227 > component.height * -1009643487 - component.paddingY * 1899982693) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						component.scrollY = component.height * -945418853 - component.paddingY * -1517233593;
					}

					if (component.scrollY * 1673450227 < 0) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						component.scrollY = 0;
					}

					// Non-editor components are flagged every time, even when the clamped scroll
					// position has not changed.
					ScriptOps.flagRegionUpdate(component, 318511139);
				}

				return 1;
			} else if (opcode == 1101) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				// Single-int setters like this one move the pointer once, store the value and flag
				// the component. 1102, 1107 and 1111 turn the value into a boolean that is true
				// only for exactly 1, so 2 or -1 count as false.
				component.color = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -222935431;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (1102 == opcode) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				component.clipped = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1 ? true : false;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (opcode == 1103) {
				component.lineHeight = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -698851553;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (opcode == 1104) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				component.fontSize = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -531279817;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (opcode == 1105) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				component.spacing = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -1585619913;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (opcode == 1106) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				component.alignment = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * 1930972085;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (1107 == opcode) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				component.wrapped = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1 ? true : false;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (1108 == opcode) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				// The mode is forced to a fixed value before the anchor value is read, so this
				// opcode replaces whatever mode the component had.
				component.anchorMode = 481562149;
				component.anchorValue = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * 492364849;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (opcode == 1109) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				// Reads six consecutive ints in the order boundsX, boundsY, boundsW, boundsH,
				// boundsPad, boundsFlags, and callers must supply them in that order.
				PrivateChatMode.selected -= -827509002;
				component.boundsX = 1160189041 * ScriptStack.intStack[957031193 * PrivateChatMode.selected];
				component.boundsY = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected] * 1154587535;
				component.boundsW = 1492036077 * ScriptStack.intStack[2 + 957031193 * PrivateChatMode.selected];
				component.boundsH = -2099207215 * ScriptStack.intStack[957031193 * PrivateChatMode.selected + 3];
				component.boundsPad = ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 4] * -1925353533;
				component.boundsFlags = 1940597253 * ScriptStack.intStack[957031193 * PrivateChatMode.selected + 5];
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else if (1110 == opcode) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				int value = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
				// A value equal to the current state is consumed with no effect: resetA and resetB
				// are not zeroed and the component is not flagged. A new value zeros both fields.
				if (268980489 * component.stateCode != value) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					component.stateCode = 577015097 * value;
					component.resetA = 0;
					component.resetB = 0;
					ScriptOps.flagRegionUpdate(component, 318511139);
				}

				return 1;
			} else if (1111 == opcode) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				component.locked = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1 ? true : false;
				ScriptOps.flagRegionUpdate(component, 318511139);
				return 1;
			} else {
				String text;
				if (1112 == opcode) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					// Text comes from the string stack, so only ScriptStack.stringStackPointer
					// moves here.
					text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
					// Type 12 components send the text to an editor that reports isEditing, or
					// else to component.text, and are flagged either way. Other types compare with
					// String.equals first and skip both the store and the flag when the text is
					// unchanged.
					if (12 == 1320424443 * component.type) {
						EditableTextField editor = component.getEditor((byte) 0);
						if (null != editor && editor.isEditing(1120868933)) {
							editor.setText(text, -1989330493);
						} else {
							component.text = text;
						}

						ScriptOps.flagRegionUpdate(component, 318511139);
					} else if (!text.equals(component.text)) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						component.text = text;
						ScriptOps.flagRegionUpdate(component, 318511139);
					}

					return 1;
				} else if (opcode == 1113) {
					// The value is stored for every type. Type 12 components also call
					// refreshLayout on their editor when one exists.
					component.colourTag = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * 2115303929;
					if (component.type * 1320424443 == 12) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						EditableTextField editor = component.getEditor((byte) 0);
						if (null != editor) {
							editor.refreshLayout(15410114);
						}
					}

					ScriptOps.flagRegionUpdate(component, 318511139);
					return 1;
				} else if (opcode == 1114) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					// The pointer moves before the type check, so all three ints are consumed even
					// when a type 12 component has no editor.
					PrivateChatMode.selected -= 1733729147;
					if (12 == 1320424443 * component.type) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						EditableTextField editor = component.getEditor((byte) 0);
						if (null != editor) {
							if (guard == 4) {
								throw new IllegalStateException();
							}
							// With an editor, the first two ints go to isValidRange and the third
							// to setCharAt. For other types the same three ints become offsetX,
							// offsetY and offsetZ.
							editor.isValidRange(ScriptStack.intStack[PrivateChatMode.selected * 957031193], ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1], (byte) 43);
							editor.setCharAt(ScriptStack.intStack[957031193 * PrivateChatMode.selected + 2], (byte) 32);
						}
					} else {
						component.offsetX = ScriptStack.intStack[957031193 * PrivateChatMode.selected] * -125608947;
						component.offsetY = 1476908667 * ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected];
						component.offsetZ = 287224445 * ScriptStack.intStack[2 + PrivateChatMode.selected * 957031193];
					}

					ScriptOps.flagRegionUpdate(component, 318511139);
					return 1;
				} else if (opcode == 1115) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					// Compares directly instead of using a ternary, with the same result: true
					// only for 1.
					component.enabledFlag = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
					ScriptOps.flagRegionUpdate(component, 318511139);
					return 1;
				} else if (1116 == opcode) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					component.opacity = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -933514309;
					ScriptOps.flagRegionUpdate(component, 318511139);
					return 1;
				} else if (1117 == opcode) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					component.rotation = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -2131945187;
					ScriptOps.flagRegionUpdate(component, 318511139);
					return 1;
				} else {
					if (1118 == opcode) {
						boolean border;
						// Uses the same rule, 1 means true, written as an explicit branch.
						if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
							if (guard == 4) {
								throw new IllegalStateException();
							}
							border = true;
						} else {
							border = false;
						}
						component.hasBorder = border;
						ScriptOps.flagRegionUpdate(component, 318511139);
						return 1;
					}

					if (opcode == 1119) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						component.hidden = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
						ScriptOps.flagRegionUpdate(component, 318511139);
						return 1;
					} else if (1120 == opcode) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						// Width then height are read from two consecutive positions.
						PrivateChatMode.selected -= -275836334;
						component.width = ScriptStack.intStack[PrivateChatMode.selected * 957031193] * 803369075;
						component.height = ScriptStack.intStack[1 + 957031193 * PrivateChatMode.selected] * -1761512479;
						ScriptOps.flagRegionUpdate(component, 318511139);
						// Only id-addressed components (opcode 2000 and above) of type 0 propagate
						// the new size. The group index is componentId >> 16, so id 0x00A50003
						// looks up entries[0xA5]; the low 16 bits are not used here.
						if (componentId != -1 && 0 == component.type * 1320424443) {
							OfferAgeComparator.propagateUpdate(ClientUtils.cache.entries[componentId >> 16], component, false, -12177280);
						}

						return 1;
					} else if (1121 == opcode) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						// Takes no operands. It sends the component's own targetX and targetY,
						// then records the component as client.dialogComponent.
						EditableTextField.sendDialogResponse(component.targetX * -1142910703, 2106540799 * component.targetY, -754394324);
						client.dialogComponent = component;
						ScriptOps.flagRegionUpdate(component, 318511139);
						return 1;
					} else if (1122 == opcode) {
						// 1122 to 1124 are plain single-int setters for three padding fields.
						component.padding = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -1157078481;
						ScriptOps.flagRegionUpdate(component, 318511139);
						return 1;
					} else if (1123 == opcode) {
						component.padding3 = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * 669251941;
						ScriptOps.flagRegionUpdate(component, 318511139);
						return 1;
					} else if (opcode == 1124) {
						component.padding4 = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] * -1873723525;
						ScriptOps.flagRegionUpdate(component, 318511139);
						return 1;
					} else if (1125 == opcode) {
						if (guard == 4) {
							throw new IllegalStateException();
						}
						// The id is consumed even when the lookup among
						// AddRequestTask.getPriorityValues returns null. In that case the
						// component keeps its old priority and is not flagged, yet the opcode
						// still returns 1.
						int priorityId = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193];
						Priority2 priority = (Priority2) CacheLoader.get(AddRequestTask.getPriorityValues((byte) -26), priorityId, -1810885863);
						if (priority != null) {
							if (guard == 4) {
								throw new IllegalStateException();
							}
							component.priority = priority;
							ScriptOps.flagRegionUpdate(component, 318511139);
						}

						return 1;
					} else {
						boolean flag;
						// 1126 and 1127 change bold and italic without calling flagRegionUpdate.
						// There is no 1128 branch, so opcode 1128 falls through every check and
						// returns 2.
						if (opcode == 1126) {
							if (ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1) {
								if (guard == 4) {
									throw new IllegalStateException();
								}
								flag = true;
							} else {
								flag = false;
							}
							component.bold = flag;
							return 1;
						} else if (1127 == opcode) {
							if (guard == 4) {
								throw new IllegalStateException();
							}
							flag = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
							component.italic = flag;
							return 1;
						} else if (1129 == opcode) {
							if (guard == 4) {
								throw new IllegalStateException();
							}
							// 1129 stores the caption directly and flags the component. 1130
							// passes the string to setCaption with an empty second string,
							// OpSequence.cache and the user id, and does not flag.
							component.caption = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373];
							ScriptOps.flagRegionUpdate(component, 318511139);
							return 1;
						} else if (opcode == 1130) {
							component.setCaption(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], "", OpSequence.cache, Codec.getUserId(-769430053));
							return 1;
						} else if (opcode == 1131) {
							if (guard == 4) {
								throw new IllegalStateException();
							}
							// Two ints, in x then y order, go to setPosition, with no flag call.
							PrivateChatMode.selected -= -275836334;
							component.setPosition(ScriptStack.intStack[957031193 * PrivateChatMode.selected], ScriptStack.intStack[1 + PrivateChatMode.selected * 957031193], (byte) 5);
							return 1;
						} else if (1132 == opcode) {
							if (guard == 4) {
								throw new IllegalStateException();
							}
							// Java evaluates arguments left to right, so the string is taken
							// before the int, and each stack moves once.
							component.setLabel(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], -1622851117);
							return 1;
						} else {
							Point3 point;
							if (opcode == 1133) {
								if (guard == 4) {
									throw new IllegalStateException();
								}
								// 1133, 1134 and 1136 consume one int before fetching the point,
								// so a component without a point still loses the operand. Only
								// posY, posX or posZ changes, respectively.
								PrivateChatMode.selected -= 2009565481;
								point = component.getPoint3(-2093294424);
								if (point != null) {
									if (guard == 4) {
										throw new IllegalStateException();
									}
									point.posY = -1781619531 * ScriptStack.intStack[PrivateChatMode.selected * 957031193];
									ScriptOps.flagRegionUpdate(component, 318511139);
								}

								return 1;
							} else if (opcode == 1134) {
								if (guard == 4) {
									throw new IllegalStateException();
								}
								PrivateChatMode.selected -= 2009565481;
								point = component.getPoint3(-2016007546);
								if (point != null) {
									if (guard == 4) {
										throw new IllegalStateException();
									}
									point.posX = ScriptStack.intStack[957031193 * PrivateChatMode.selected] * 1850000839;
									ScriptOps.flagRegionUpdate(component, 318511139);
								}

								return 1;
							} else if (opcode == 1135) {
								// The string pointer moves whether or not an editor exists, so the
								// string is always consumed. sourceText changes only when
								// getEditor returns non-null.
								ScriptStack.stringStackPointer -= -1923216997;
								if (null != component.getEditor((byte) 0)) {
									if (guard == 4) {
										throw new IllegalStateException();
									}
									component.sourceText = ScriptStack.stringStack[-428395373 * ScriptStack.stringStackPointer];
								}

								return 1;
							} else if (opcode == 1136) {
								if (guard == 4) {
									throw new IllegalStateException();
								}
								PrivateChatMode.selected -= 2009565481;
								point = component.getPoint3(-2031672224);
								if (point != null) {
									if (guard == 4) {
										throw new IllegalStateException();
									}
									point.posZ = -91759455 * ScriptStack.intStack[PrivateChatMode.selected * 957031193];
									ScriptOps.flagRegionUpdate(component, 318511139);
								}

								return 1;
							} else {
								EditableTextField editor;
								if (opcode == 1137) {
									// 1137 to 1139 flag the component only when the editor setter
									// returns true, so a rejected value causes no update.
									PrivateChatMode.selected -= 2009565481;
									editor = component.getEditor((byte) 0);
									if (null != editor) {
										if (editor.setMaxLength(ScriptStack.intStack[957031193 * PrivateChatMode.selected], (byte) 2)) {
											if (guard == 4) {
												throw new IllegalStateException();
											}
											ScriptOps.flagRegionUpdate(component, 318511139);
										}
									}

									return 1;
								} else if (1138 == opcode) {
									if (guard == 4) {
										throw new IllegalStateException();
									}
									PrivateChatMode.selected -= 2009565481;
									editor = component.getEditor((byte) 0);
									if (null != editor) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										if (editor.setMaxLines(ScriptStack.intStack[957031193 * PrivateChatMode.selected], 46986933)) {
											if (guard == 4) {
												throw new IllegalStateException();
											}
											ScriptOps.flagRegionUpdate(component, 318511139);
										}
									}

									return 1;
								} else if (1139 == opcode) {
									PrivateChatMode.selected -= 2009565481;
									editor = component.getEditor((byte) 0);
									if (null != editor) {
										if (editor.setInputType(ScriptStack.intStack[957031193 * PrivateChatMode.selected], 465417059)) {
											if (guard == 4) {
												throw new IllegalStateException();
											}
											ScriptOps.flagRegionUpdate(component, 318511139);
										}
									}

									return 1;
								} else if (opcode == 1140) {
									if (guard == 4) {
										throw new IllegalStateException();
									}
									// The current Clock target is detached before the editor is
									// looked up, so this happens even for components without an
									// editor. When setActive returns true and the flag is 1, the
									// component becomes the new target; with a flag of 0, no
									// target remains.
									flag = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
									Clock.activeInstance.detach(-513196736);
									editor = component.getEditor((byte) 0);
									if (editor != null) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										if (editor.setActive(flag, (byte) -63)) {
											if (flag) {
												Clock.activeInstance.setTarget(component, (byte) -1);
											}

											ScriptOps.flagRegionUpdate(component, 318511139);
										}
									}

									return 1;
								} else {
									if (opcode == 1141) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										flag = ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193] == 1;
										// Disabling detaches the Clock target only when the target
										// is this component, and flags it in that case; enabling
										// never touches the target. setEnabled is then called with
										// either value whenever an editor exists.
										if (!flag && Clock.activeInstance.getTargetFor(2002473499) == component) {
											Clock.activeInstance.detach(809830894);
											ScriptOps.flagRegionUpdate(component, 318511139);
										}

										editor = component.getEditor((byte) 0);
										if (null != editor) {
											editor.setEnabled(flag, -1965915111);
										}

										return 1;
									} else if (opcode == 1142) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										// Start and end are read from two consecutive positions.
										PrivateChatMode.selected -= -275836334;
										editor = component.getEditor((byte) 0);
										if (null != editor && editor.setSelection(ScriptStack.intStack[957031193 * PrivateChatMode.selected], ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1], 2075814226)) {
											ScriptOps.flagRegionUpdate(component, 318511139);
										}

										return 1;
									} else if (opcode == 1143) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										PrivateChatMode.selected -= 2009565481;
										editor = component.getEditor((byte) 0);
										// Passes the same single int as both ends, so a value of 7
										// calls setSelection(7, 7).
										if (editor != null && editor.setSelection(ScriptStack.intStack[957031193 * PrivateChatMode.selected], ScriptStack.intStack[957031193 * PrivateChatMode.selected], 2125021417)) {
											ScriptOps.flagRegionUpdate(component, 318511139);
										}

										return 1;
									} else if (1144 == opcode) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										PrivateChatMode.selected -= 2009565481;
										editor = component.getEditor((byte) 0);
										if (editor != null) {
											// 1144 and 1147 flag the component after their setter.
											// 1145 and 1146 set the selection and text colours
											// without flagging.
											editor.setCaretColour(ScriptStack.intStack[PrivateChatMode.selected * 957031193], 392077657);
											ScriptOps.flagRegionUpdate(component, 318511139);
										}

										return 1;
									} else if (opcode == 1145) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										PrivateChatMode.selected -= 2009565481;
										editor = component.getEditor((byte) 0);
										if (null != editor) {
											editor.setSelectionColour(ScriptStack.intStack[957031193 * PrivateChatMode.selected], (byte) 104);
										}

										return 1;
									} else if (1146 == opcode) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										PrivateChatMode.selected -= 2009565481;
										editor = component.getEditor((byte) 0);
										if (null != editor) {
											editor.setTextColour(ScriptStack.intStack[957031193 * PrivateChatMode.selected], (byte) 75);
										}

										return 1;
									} else if (1147 == opcode) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										PrivateChatMode.selected -= 2009565481;
										editor = component.getEditor((byte) 0);
										if (editor != null) {
											editor.setAlignment(ScriptStack.intStack[957031193 * PrivateChatMode.selected], 458728828);
											ScriptOps.flagRegionUpdate(component, 318511139);
										}

										return 1;
									} else if (1148 == opcode) {
										if (guard == 4) {
											throw new IllegalStateException();
										}
										// 1148 and 1149 each read two ints and only consume them
										// when getRegion returns null; neither one flags.
										PrivateChatMode.selected -= -275836334;
										ColorUtil region = component.getRegion(365301099);
										if (null != region) {
											region.apply(ScriptStack.intStack[957031193 * PrivateChatMode.selected], ScriptStack.intStack[957031193 * PrivateChatMode.selected + 1], -535221713);
										}

										return 1;
									} else {
										ColorUtil region;
										if (1149 == opcode) {
											if (guard == 4) {
												throw new IllegalStateException();
											}
											PrivateChatMode.selected -= -275836334;
											region = component.getRegion(1808983293);
											if (region != null) {
												// The first int is narrowed to a char, which keeps
												// its low 16 bits, so 65601 becomes 'A' (65).
												region.setChar((char) ScriptStack.intStack[PrivateChatMode.selected * 957031193], ScriptStack.intStack[PrivateChatMode.selected * 957031193 + 1], 671506267);
											}

											return 1;
										} else if (opcode == 1150) {
											if (guard == 4) {
												throw new IllegalStateException();
											}
											// setTextB receives the string and OpSequence.cache,
											// with no flag call.
											component.setTextB(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -1923216997) * -428395373], OpSequence.cache, 1687920017);
											return 1;
										} else {
											String secondText;
											String deviceId;
											if (1151 == opcode) {
												if (guard == 4) {
													throw new IllegalStateException();
												}
												// One move of the string pointer covers three
												// consecutive strings: the template, then firstText,
												// then secondText.
												ScriptStack.stringStackPointer -= -1474683695;
												text = ScriptStack.stringStack[ScriptStack.stringStackPointer * -428395373];
												String firstText = ScriptStack.stringStack[1 + -428395373 * ScriptStack.stringStackPointer];
												secondText = ScriptStack.stringStack[2 + -428395373 * ScriptStack.stringStackPointer];
												long userId = Codec.getUserId(1110976142);
												long userHash = ClientUtil2.getUserHash(1646194778);
												deviceId = RoutePathfinder.getSharedCache(122857459).readString(RoutePathfinder.getSharedCache(382646638).ownerId * 709933029, (byte) 1);
												// Each placeholder is replaced only when its source
												// is available. A user id or hash of -1, or an empty
												// device id, leaves the placeholder text in place.
												// The patterns contain no regex metacharacters, so
												// replaceAll matches them literally.
												if (-1L != userId) {
													text = text.replaceAll("%userid%", Long.toString(userId));
												}

												if (-1L != userHash) {
													text = text.replaceAll("%userhash%", Long.toString(userHash));
												}

												if (!deviceId.isEmpty()) {
													text = text.replaceAll("%deviceid%", deviceId);
												}

												// userHash is converted to text here
												// unconditionally, so a hash of -1 reaches
												// setDetails as "-1" even though it was not put into
												// text.
												component.setDetails(text, firstText, secondText, deviceId, Long.toString(userHash), OpSequence.cache, (byte) 112);
												return 1;
											} else if (opcode == 1152) {
												if (guard == 4) {
													throw new IllegalStateException();
												}
												// Only type 11 components are accepted; any other
												// type throws RuntimeException, which the outer
												// catch rewraps.
												if (component.type * 1320424443 == 11) {
													if (guard == 4) {
														throw new IllegalStateException();
													}
													Notice notice = component.getNotice(-1621844273);
													int result;
													// The result is 1 only when a notice exists, reports
													// isReady, and its account id passes ActorHooks
													// isSelf. Because && short-circuits, getAccountId is
													// never called on a null notice.
													if (notice != null && notice.isReady(-2005295412) && ActorHooks.getInstance(-1997090886).isSelf(notice.getAccountId(983722988), -1624742792)) {
														result = 1;
													} else {
														result = 0;
													}

													// This is the only branch that moves the int pointer
													// upward. It writes 0 or 1 one slot below the new
													// position, leaving the value as the script's
													// output.
													ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = result != 0 ? 1 : 0;
													return 1;
												} else {
													throw new RuntimeException();
												}
											} else {
												// Any opcode not matched above, 1128 included,
												// returns 2 and leaves both stacks untouched, except
												// that opcodes of 2000 and above have already
												// consumed the component id.
												return 2;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Every RuntimeException from the branches is wrapped with this method's context
			// string before it is rethrown.
			throw ExceptionWrapper.wrap(e, "bq.aj(" + ')');
		}
	}

	public static final int DEFAULT_MODE = 1;

	static int counter;

}
