/*
 * Routes key codes and typed characters to one attached ScriptContext2, which is held in target.
 * Attaching a context first detaches any other one. If the context's script was not yet enabled
 * and has objectArgs, it dispatches a ScriptEvent carrying them, then marks the script enabled.
 * Detaching works the other way round. Key handlers ask the target's ColorUtil region whether to
 * act: keys 82 and 81 only set walkToggle or runToggle, and other keys go to dispatchAction, which
 * edits the target's EditableTextField. A handled key flags a region update through ScriptOps.
 */
package unnamed;

public class KeyInput implements ValueMatcher {

	/**
	 * The single attached context, or null when nothing is attached; every key and character
	 * handler returns false at once while it is null.
	 */
	ScriptContext2 target;
	static final int MAX_LEVEL = 14;
	/**
	 * Set to true when an accepted key 82 passes through a key handler, and back to false by
	 * matchesPair or acceptsIndex on key 82; dispatchAction uses it to choose the alternative
	 * action for most keys.
	 */
	boolean walkToggle;
	/**
	 * Set and cleared like walkToggle but for key 81; dispatchAction passes it as the boolean
	 * argument of the caret movement calls, and with key 84 it lets a multi-line field receive a
	 * newline.
	 */
	boolean runToggle;
	public static final int DEFAULT_PRIORITY = 8;

	/**
	 * Same effect as detach without the argument checks, and it does nothing when no target is
	 * attached.
	 */
	public void release() {
		if (null == this.target) {
			return;
		}
		Script script = this.target.getScript(1850458387);
		// The old context is kept in a local before the field is nulled, so the event can still
		// name it while this object already reports no target.
		ScriptContext2 target = this.target;
		this.target = null;
		if (script == null) {

		} else {
			// The event is sent only if the script was enabled and has objectArgs, but the script
			// is disabled in either case.
			if (script.intStack.isEnabled(-1786859550)) {
				if (null != script.objectArgs) {
					ScriptEvent event = new ScriptEvent();
					event.setSourceChecked(target, 1687845199);
					event.setArgsChecked(script.objectArgs, -636987013);
					NetworkHolder.instance(-524038202).dispatch(event);
				}
			}
			script.intStack.setEnabled(false, (byte) -86);
		}
	}

	/**
	 * The byte must be -1 whenever attached is non-null, otherwise IllegalStateException is
	 * thrown; a null context simply detaches whatever is attached.
	 */
	public void setTarget(final ScriptContext2 attached, final byte n) {
		try {
			if (null != attached) {
				if (n != -1) throw new IllegalStateException();
				// Attaching the context that is already attached skips detach but still runs the
				// enable step; because the script is by then enabled, no second event is sent.
				if (attached == target); else {
					if ((n) != (-1)) return;
					detach(-1842271109);
					target = attached;
				}
				Script script = attached.getScript(1595349277);
				if (script != null) {
					if ((n) != (-1)) return;
					if (!script.intStack.isEnabled(-1786859550) && null != script.objectArgs) {
						ScriptEvent event = new ScriptEvent();
						event.setSourceChecked(attached, -433813191);
						event.setArgsChecked(script.objectArgs, -994465552);
						NetworkHolder.instance(-293214711).dispatch(event);
					}
					script.intStack.setEnabled(true, (byte) -16);
				}
			} else {
				detach(-815150879);
			}
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException raised here is rethrown through ExceptionWrapper.wrap together
			// with a short tag.
			throw ExceptionWrapper.wrap(runtimeexception, "kc.al(" + ')');
		}
	}

	@Override
	public boolean acceptsFlag(final boolean flag) {
		return false;
	}

	@Override
	public boolean matchesPair(final int key, final int n) {
		try {
			switch (key) {
				case 82:
					walkToggle = false;
					break;
				case 81:
					runToggle = false;
					break;
			}

			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "kc.aw(" + ')');
		}
	}

	@Override
	public boolean matchesRange(int key, final int n) {
		try {
			if (target == null) {
				if (n == -323298608); else throw new IllegalStateException();
				return false;
			}
			ColorUtil colorutil = target.getRegion(1019866971);
			if (null == colorutil) {
				if (n == -323298608); else throw new IllegalStateException();
				return false;
			}
			// Example: if the region accepts key 82, walkToggle becomes true and nothing is
			// dispatched; if it accepts key 13, dispatchAction detaches the target and a region
			// update is flagged.
			if (colorutil.isAccepted(key, 2006138044)) {
				if (n == -323298608); else throw new IllegalStateException();
				switch (key) {
					case 82:
						walkToggle = true;
						break;
					case 81:
						runToggle = true;
						break;
					default:
						if (dispatchAction(key, (byte) 12)) {
							if (n == -323298608); else throw new IllegalStateException();
							ScriptOps.flagRegionUpdate(target, 318511139);
						}
						break;
				}
			}
			// The result comes from the region's matchesValue, whether or not the key was accepted
			// or handled above.
			return colorutil.matchesValue(key, -2091924671);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "kc.ab(" + ')');
		}
	}

	@Override
	public boolean matchesBool(final boolean flag, final int n) {
		try {
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "kc.ae(" + ')');
		}
	}

	@Override
	public boolean acceptsBool(final boolean flag) {
		return false;
	}

	@Override
	public boolean isValue(int key) {
		if (target == null) {
			return false;
		}
		ColorUtil colorutil = target.getRegion(1805822921);
		if (null == colorutil) {
			return false;
		}
		if (colorutil.isAccepted(key, -385849670)) {
			switch (key) {
				case 82:
					walkToggle = true;
					break;
				case 81:
					runToggle = true;
					break;
				default:
					if (dispatchAction(key, (byte) -19)) {
						ScriptOps.flagRegionUpdate(target, 318511139);
					}
					break;
			}
		}
		return colorutil.matchesValue(key, -2091924671);
	}

	/**
	 * Returns the attached context and ignores n.
	 */
	public ScriptContext2 getTargetFor(final int n) {
		try {
			return target;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "kc.ar(" + ')');
		}
	}

	@Override
	public boolean matchesInt(int key) {
		if (target == null) {
			return false;
		}
		ColorUtil colorutil = target.getRegion(1677810663);
		if (null == colorutil) {
			return false;
		}
		if (colorutil.isAccepted(key, -452131798)) {
			switch (key) {
				case 82:
					walkToggle = true;
					break;
				case 81:
					runToggle = true;
					break;
				default:
					if (dispatchAction(key, (byte) 49)) {
						ScriptOps.flagRegionUpdate(target, 318511139);
					}
					break;
			}
		}
		return colorutil.matchesValue(key, -2091924671);
	}

	/**
	 * Same attach sequence as setTarget, without the check on the byte argument.
	 */
	public void attachTarget(final ScriptContext2 attached) {
		if (null != attached) {
			if (attached == target); else {
				detach(1730285155);
				target = attached;
			}
			Script script = attached.getScript(1503040882);
			if (script != null) {
				if (!script.intStack.isEnabled(-1786859550) && null != script.objectArgs) {
					ScriptEvent event = new ScriptEvent();
					event.setSourceChecked(attached, 1873726217);
					event.setArgsChecked(script.objectArgs, 1122261006);
					NetworkHolder.instance(-17218785).dispatch(event);
				}
				script.intStack.setEnabled(true, (byte) -6);
			}
		} else {
			detach(2101933299);
		}
	}

	@Override
	public boolean acceptsInt(int key) {
		if (target == null) {
			return false;
		}
		ColorUtil colorutil = target.getRegion(1934231851);
		if (null == colorutil) {
			return false;
		}
		if (colorutil.isAccepted(key, -1316165536)) {
			switch (key) {
				case 82:
					walkToggle = true;
					break;
				case 81:
					runToggle = true;
					break;
				default:
					if (dispatchAction(key, (byte) 78)) {
						ScriptOps.flagRegionUpdate(target, 318511139);
					}
					break;
			}
		}
		return colorutil.matchesValue(key, -2091924671);
	}

	@Override
	public boolean hasFlag(int key) {
		if (target == null) {
			return false;
		}
		ColorUtil colorutil = target.getRegion(1559091272);
		if (null == colorutil) {
			return false;
		}
		if (colorutil.isAccepted(key, 632686015)) {
			switch (key) {
				case 82:
					walkToggle = true;
					break;
				case 81:
					runToggle = true;
					break;
				default:
					if (dispatchAction(key, (byte) 5)) {
						ScriptOps.flagRegionUpdate(target, 318511139);
					}
					break;
			}
		}
		return colorutil.matchesValue(key, -2091924671);
	}

	@Override
	public boolean acceptsIndex(final int n) {
		switch (n) {
			case 82:
				walkToggle = false;
				break;
			case 81:
				runToggle = false;
				break;
		}

		return false;
	}

	@Override
	public boolean acceptsChar(final char c) {
		if (target == null) {
			return false;
		}
		if (!SlotKind.isPrintableChar(c, 964327481)) {
			return false;
		}
		EditableTextField editablefield = target.getField((byte) 0);
		if (editablefield != null && editablefield.isEditable(187141483)) {
			ColorUtil colorutil = target.getRegion(1746990881);
			if (null == colorutil) {
				return false;
			}
			if (colorutil.isAcceptedChar(c, 514409902) && editablefield.typeChar(c, (byte) 7)) {
				ScriptOps.flagRegionUpdate(target, 318511139);
			}
			// The return value is the region's acceptsCharacter, independent of whether the
			// character was actually typed.
			return colorutil.acceptsCharacter(c, 2030038446);
		} else {
			return false;
		}
	}

	@Override
	public boolean matchesChar(final char c, final int n) {
		try {
			if (target == null) {
				if (n >= 729975772) throw new IllegalStateException();
				return false;
			}
			if (!SlotKind.isPrintableChar(c, 964327481)) {
				return false;
			}
			EditableTextField editablefield = target.getField((byte) 0);
			if (editablefield != null) {
				if (editablefield.isEditable(1333106954)) {
					ColorUtil colorutil = target.getRegion(2072858032);
					if (null == colorutil) {
						return false;
					}
					if (colorutil.isAcceptedChar(c, 710623073)) {
						if (n >= 729975772) throw new IllegalStateException();
						if (editablefield.typeChar(c, (byte) 78)) {
							ScriptOps.flagRegionUpdate(target, 318511139);
						}
					}
					return colorutil.acceptsCharacter(c, 1451263022);
				} else {
					if (n >= 729975772) throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "kc.at(" + ')');
		}
	}

	/**
	 * Clears target before dispatching. It sends the objectArgs event only if the script was
	 * enabled, then disables the script; a null target or a null script leaves nothing further to
	 * do.
	 */
	public void detach(final int n) {
		try {
			if (null == target) {
				if (n == 2112124681) throw new IllegalStateException();
			} else {
				Script script = target.getScript(1606209795);
				ScriptContext2 target = this.target;
				this.target = null;
				if (script == null) {
					if (n == 2112124681) throw new IllegalStateException();
				} else {
					if (script.intStack.isEnabled(-1786859550)) {
						if (n == 2112124681) return;
						if (null != script.objectArgs) {
							if (n == 2112124681) throw new IllegalStateException();
							ScriptEvent event = new ScriptEvent();
							event.setSourceChecked(target, 118453991);
							event.setArgsChecked(script.objectArgs, -1392355154);
							NetworkHolder.instance(253643066).dispatch(event);
						}
					}
					script.intStack.setEnabled(false, (byte) -60);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "kc.as(" + ')');
		}
	}

	/**
	 * Same attach sequence as attachTarget.
	 */
	public void attachNew(final ScriptContext2 attached) {
		if (null != attached) {
			if (attached == target); else {
				detach(1665517642);
				target = attached;
			}
			Script script = attached.getScript(1934752704);
			if (script != null) {
				if (!script.intStack.isEnabled(-1786859550) && null != script.objectArgs) {
					ScriptEvent event = new ScriptEvent();
					event.setSourceChecked(attached, -177812321);
					event.setArgsChecked(script.objectArgs, 976407947);
					NetworkHolder.instance(-1031954944).dispatch(event);
				}
				script.intStack.setEnabled(true, (byte) -2);
			}
		} else {
			detach(80983322);
		}
	}

	public KeyInput() {
		target = null;
		walkToggle = false;
		runToggle = false;
	}

	public ScriptContext2 getTarget() {
		return target;
	}

	/**
	 * Maps a key code to an edit on the target's field and returns true when the key is consumed.
	 * It returns false when there is no target, no field, the field is not editable or the key is
	 * not listed. The byte must not be 1.
	 */
	boolean dispatchAction(int key, final byte n) {
		try {
			if (null == target) {
				if (n == 1) throw new IllegalStateException();
				return false;
			}
			EditableTextField editablefield = target.getField((byte) 0);
			if (editablefield != null) {
				if ((n) == (1)) throw new IllegalStateException();
				if (editablefield.isEditable(1035224855)) {
					switch (key) {
						case 103:
							// Pattern used by most cases: walkToggle selects the first call,
							// otherwise the second runs, and both consume the key. Example: key
							// 103 with walkToggle true calls moveCaretToEnd(runToggle), and with
							// it false calls moveLineEnd(runToggle).
							if (!walkToggle); else {
								editablefield.moveCaretToEnd(runToggle, (byte) 0);
								return true;
							}
							editablefield.moveLineEnd(runToggle, (byte) 65);
							return true;
						case 102:
							if (!walkToggle); else {
								editablefield.moveDocStart(runToggle, 723632929);
								return true;
							}
							editablefield.moveLineStart(runToggle, (short) -10020);
							return true;
						case 105:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.moveCaretPageDown(runToggle, -1280538952);
								return true;
							}
							editablefield.moveCaretBack(runToggle, (byte) 16);
							return true;
						case 104:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.moveCaretPageUp(runToggle, 2055501996);
								return true;
							}
							editablefield.moveCaretDownLine(runToggle, (short) 25958);
							return true;
						case 97:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.moveCaretRightmost(runToggle, (byte) 118);
								return true;
							}
							editablefield.moveCaretForward(runToggle, (byte) 3);
							return true;
						case 96:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.moveCaretBackward(runToggle);
								return true;
							}
							editablefield.moveCaretLeft(runToggle, (byte) 99);
							return true;
						case 101:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.deleteWordNext((byte) 62);
								return true;
							}
							editablefield.deleteForward(-1586778374);
							return true;
						case 99:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.scrollDownLines(1271182999);
								return true;
							}
							editablefield.moveCaretRight(runToggle, -734418958);
							return true;
						case 98:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.scrollUpLines(1367289660);
								return true;
							}
							editablefield.moveCaretUp(runToggle, (byte) 67);
							return true;
						// Keys 66, 67, 65 and 48 act only when walkToggle is set; without it they
						// are still consumed but change nothing.
						case 66:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.copyToClipboard(NpcOverrideData.clientInstance.getClipboard((byte) 83), 1133636675);
								return true;
							}
							return true;
						case 67:
							if (!walkToggle); else {
								editablefield.pasteIfAllowed(NpcOverrideData.clientInstance.getClipboard((byte) 125), -648109303);
								return true;
							}
							return true;
						case 65:
							if (!walkToggle); else {
								editablefield.pasteFromClipboard(NpcOverrideData.clientInstance.getClipboard((byte) 114), -2136771131);
								return true;
							}
							return true;
						case 85:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.deleteWordBack((byte) 34);
								return true;
							}
							editablefield.backspace(1084835512);
							return true;
						case 84:
							// Key 84 inserts character 10 straight away when the wrap width is 0,
							// or when runToggle is set and the field has several lines. Otherwise
							// it dispatches the script's objectStack as an event and detaches the
							// target.
							if (editablefield.getWrapWidth(-200329593) != 0); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.typeChar(10, (byte) 25);
								return true;
							}
							if (!runToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								if (!editablefield.hasMultipleLines(1171290833)); else {
									if ((n) == (1)) throw new IllegalStateException();
									editablefield.typeChar(10, (byte) -42);
									return true;
								}
							}
							Script script = target.getScript(1671706894);
							ScriptEvent event = new ScriptEvent();
							event.setSourceChecked(target, 1210075753);
							event.setArgsChecked(script.objectStack, 561370210);
							NetworkHolder.instance(-2114702471).dispatch(event);
							detach(325459437);
							return true;
						// Key 13 detaches the target and reports the key as consumed.
						case 13:
							detach(559681537);
							return true;
						case 48:
							if (!walkToggle); else {
								if ((n) == (1)) throw new IllegalStateException();
								editablefield.selectAllText((byte) -1);
								return true;
							}
							return true;
					}

					return false;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "kc.az(" + ')');
		}
	}

	/**
	 * Identical to release.
	 */
	public void releaseTarget() {
		if (null == target) {
			return;
		}
		Script script = target.getScript(1968034661);
		ScriptContext2 target = this.target;
		this.target = null;
		if (script == null) {

		} else {
			if (script.intStack.isEnabled(-1786859550)) {
				if (null != script.objectArgs) {
					ScriptEvent event = new ScriptEvent();
					event.setSourceChecked(target, 1678141515);
					event.setArgsChecked(script.objectArgs, 502604533);
					NetworkHolder.instance(-1236019068).dispatch(event);
				}
			}
			script.intStack.setEnabled(false, (byte) -51);
		}
	}

	/**
	 * Identical to release.
	 */
	public void clearTarget() {
		if (null == target) {
			return;
		}
		Script script = target.getScript(1979776533);
		ScriptContext2 target = this.target;
		this.target = null;
		if (script == null) {

		} else {
			if (script.intStack.isEnabled(-1786859550)) {
				if (null != script.objectArgs) {
					ScriptEvent event = new ScriptEvent();
					event.setSourceChecked(target, 552200034);
					event.setArgsChecked(script.objectArgs, -1409490126);
					NetworkHolder.instance(-234506159).dispatch(event);
				}
			}
			script.intStack.setEnabled(false, (byte) -99);
		}
	}

	/**
	 * Same value as getTarget and getTargetFor.
	 */
	public ScriptContext2 getCurrentTarget() {
		return target;
	}

}
