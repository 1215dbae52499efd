/*
 * Implements a single editable text field on top of a TextBuffer. It keeps a selection as an
 * anchor offset and a caret offset, a scroll offset held inside the content size, a blink counter
 * with a click timer, and a character-class filter applied to text that is typed, pasted or set
 * through setText. Edits go through the buffer, then applyChanges trims the text to the length and
 * row limits and pulls the selection back into range, and fireChanged notifies the action
 * listener. setSelection notifies the change listener and scrolls the caret into view. Until
 * setTextModel or one of its siblings installs metrics, editing is false, so setSelection and
 * setAnchorPoint store values unclamped and applyChanges does nothing; installing metrics re-runs
 * those steps. Mouse handlers turn view pixels into offsets through the scroll and alignment
 * offsets, and dragMode picks character, word or line selection.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class EditableTextField {
    /**
     * Plain mode numbers: MODE_ALL and MODE_DEFAULT share the value 0, while WORD, CHAR and LINE
     * are the distinct bit values 1, 2 and 4.
     */
    public static final int MODE_ALL = 0;
    static final int MODE_DEFAULT = 0;
    static final int MODE_WORD = 1;
    static final int MODE_CHAR = 2;
    static final int MODE_LINE = 4;
    // Int fields are stored multiplied by a constant; reads multiply by its inverse.
    TextBuffer helperBuffer;
    /**
     * The edited text. Every caret, anchor and length check in this class is an offset into this
     * buffer. helperBuffer only receives the same metrics, width limit and spacing, plus text
     * written straight into it.
     */
    TextBuffer buffer = new TextBuffer();
    int wrapWidth;
    /**
     * Character limit. applyChanges and the ensureCaretVisible variants cut the buffer back to it
     * after each edit.
     */
    int lengthLimit;
    /**
     * Moving end of the selection, as a buffer offset. Once editing is on, setSelection clamps it
     * to the buffer length.
     */
    int caret;
    /**
     * Fixed end of the selection. It may lie before or after caret, and the selection is empty
     * exactly when the two are equal.
     */
    int anchor;
    /**
     * Used as the width of the visible area in pixels. clampScroll adds it to the left scroll edge
     * to get the right edge, and setAnchorPoint subtracts it from the content width to cap
     * scrollX.
     */
    int anchorX;
    /**
     * Used as the visible height. It caps scrollY the same way, and dividing it by the buffer line
     * height gives the rows per page.
     */
    int anchorY;
    /**
     * Horizontal scroll offset in pixels. The mouse handlers add it to the mouse x before hit
     * testing.
     */
    int scrollX;
    /**
     * Vertical scroll offset in pixels, kept between 0 and the content height minus the view
     * height by setAnchorPoint.
     */
    int scrollY;
    /**
     * Blink frame counter cycling from 0 to 59. The caret shows while it is below 30, and a caret
     * move resets it to 0 so the caret reappears at once.
     */
    int blinkCounter;
    /**
     * Counts down once per blink step after a plain click. While it is positive, a click on the
     * same offset counts as a repeat click.
     */
    int blinkTimer;
    /**
     * Selection unit for drags, as the switch in handleDrag reads it: 0 means characters, 1 words,
     * 2 lines.
     */
    int dragMode;
    /**
     * Offset where the last plain click landed, or the start of the word a shift click chose. Word
     * and line drags extend from the unit around it.
     */
    int dragOrigin;
    /**
     * Whether the field may become active. Clearing it also clears active.
     */
    boolean focused;
    /**
     * True only while focused and activated. Caret blinking and drag handling check it, and
     * turning it off collapses the selection.
     */
    boolean active;
    /**
     * Set once metrics are installed. Until then the selection and scroll setters keep raw values
     * and applyChanges returns false.
     */
    boolean editing;
    /**
     * Filter selector read by isWordCharacter. 1 defers to isAlphabetic, 2 to isAlphanumeric, 3 to
     * isDigit, and 4 to isDigit plus k, m and b in either case. Any other value lets every
     * character through.
     */
    int charClass;
    /**
     * Passed as the third argument to insertChar and insertText on every typed or pasted
     * insertion.
     */
    int charWidth;

    /**
     * Triggered by setSelection and the setCaretBounds variants whenever the anchor or the caret
     * changes.
     */
    TransitionListener changeListener;
    /**
     * Triggered by fireChanged and notifyChange after the text content changes.
     */
    TransitionListener actionListener;

    /**
     * Returns the buffer range spanning anchor and caret, that is, the current selection. The int
     * argument is not used.
     */
    public TextRange getLineAt(int dummy) {
        try {
            return this.buffer.rangeOf(-1656809823 * this.anchor, this.caret * -609335495, -1623175184);
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through ExceptionWrapper.wrap with a short tag string;
            // the other wrapping catch blocks in this class follow the same pattern.
            throw ExceptionWrapper.wrap(e, "nh.bc(" + ')');
        }
    }

    /**
     * Advances the blink cycle by one frame, wrapping at 60, so frame 59 becomes 0 and a new
     * visible half starts. It also counts blinkTimer down, which closes the repeat-click window.
     */
    void tickBlink(short dummy) {
        try {
            this.blinkCounter = -1713841531 * ((1 + 1115098701 * this.blinkCounter) % 60);
            // The timer is only decremented while positive, so a timer already at zero or below is
            // left alone.
            if(this.blinkTimer * -1117288253 > 0) {
                if(dummy != 1024) {
                    throw new IllegalStateException();
                }

                this.blinkTimer -= 392521707;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ab(" + ')');
        }
    }

    /**
     * Forwards the value to buffer.setSpacing. No character is inserted, and the second argument
     * is not used.
     */
    public void insertCharAt(int value, int dummy) {
        try {
            this.buffer.setSpacing(value);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.as(" + ')');
        }
    }

    /**
     * Sets focused, and keeps active only when the field was already active and is now focused,
     * the same rule setFocused applies.
     */
    public void setSelecting(boolean selecting, int dummy) {
        try {
            this.focused = selecting;
            boolean newActive;
            if(selecting) {
                if(dummy >= -293977803) {
                    throw new IllegalStateException();
                }

                if(this.active) {
                    if(dummy >= -293977803) {
                        return;
                    }

                    newActive = true;
                } else {
                    newActive = false;
                }
            } else {
                newActive = false;
            }

            this.active = newActive;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.at(" + ')');
        }
    }

    /**
     * Replaces the whole text. Returns false without running any callback when the new string
     * equals the current text.
     */
    public boolean setText(String text, int dummy) {
        try {
            if(this.buffer.getText((byte) -93).equals(text)) {
                return false;
            } else {
                // The string is filtered by the current character class before it is stored, so
                // reading the text back can give less than was passed in.
                String stripped = this.stripInvalid(text, -68216371);
                this.buffer.setText(stripped, -2121858203);
                // Re-setting the same anchor and caret runs them through the length clamp, because
                // the new text may be shorter. For example, a caret at 10 becomes 3 after setting
                // the text "abc".
                this.setSelection(-1656809823 * this.anchor, this.caret * -609335495, 2125300413);
                // Clamps the scroll offsets again against the new content size.
                this.setAnchorPoint(285449385 * this.scrollX, this.scrollY * -984624167, (byte) 2);
                // Trims to the length and row limits before the listener is told of the change.
                this.applyChanges(-869683290);
                this.fireChanged(-1865231232);
                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ae(" + ')');
        }
    }

    /**
     * Same frame step and timer countdown as tickBlink, without the argument.
     */
    void stepBlink() {
        this.blinkCounter = 1069622619 * ((1 + 1115098701 * this.blinkCounter) % 60);
        if(this.blinkTimer * -1117288253 > 0) {
            this.blinkTimer -= 392521707;
        }

    }

    /**
     * Scrolls up by one text line height, stopping at 0. For example, scrollY 5 with a line height
     * of 12 gives max(0, -7) = 0.
     */
    public void scrollUpPage() {
        this.scrollY = 1856863337 * Math.max(0, -984624167 * this.scrollY - this.buffer.getLineHeight(1505763672));
    }

    /**
     * Sets the view size. Reports a change if either dimension differs, or if clamping the scroll
     * to the new size moved it.
     */
    public boolean setAnchorPosition(int anchorX, int anchorY, int dummy) {
        try {
            boolean changed;
            if(this.anchorX * -1368159229 == anchorX) {
                if(dummy != 1115998579) {
                    throw new IllegalStateException();
                }

                if(anchorY == 240387129 * this.anchorY) {
                    changed = false;
                } else {
                    if(dummy != 1115998579) {
                        throw new IllegalStateException();
                    }

                    changed = true;
                }
            } else {
                changed = true;
            }

            this.anchorX = anchorX * -34046293;
            this.anchorY = anchorY * -2110871031;
            // The non-short-circuit | makes setAnchorPoint run even when the size already changed,
            // so the scroll is always clamped to the new view.
            return changed | this.setAnchorPoint(285449385 * this.scrollX,
                    -984624167 * this.scrollY, (byte) 2);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.aj(" + ')');
        }
    }

    /**
     * Sets the width limit on both buffers, where a negative argument becomes Integer.MAX_VALUE.
     * It then trims the text through applyChanges and fires the action listener if anything was
     * removed.
     */
    public boolean moveCaretTo(int caretPos, byte arg) {
        try {
            if(caretPos < 0) {
                if(arg != 2) {
                    throw new IllegalStateException();
                }

                caretPos = Integer.MAX_VALUE;
            }

            boolean changed;
            if(caretPos == this.buffer.getWidthLimit(920811693)) {
                if(arg != 2) {
                    throw new IllegalStateException();
                }

                changed = true;
            } else {
                changed = false;
            }

            this.buffer.setWidthLimit(caretPos, 1547968353);
            this.helperBuffer.setWidthLimit(caretPos, 2028575275);
            if(this.applyChanges(767086282)) {
                if(arg != 2) {
                    throw new IllegalStateException();
                }

                this.fireChanged(-2075212268);
                changed = true;
            }

            return changed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.av(" + ')');
        }
    }

    /**
     * Passes the value to buffer.setStyle, then applies the length and row limits again. Returns
     * true and fires the action listener only when that removed text.
     */
    public boolean deleteAt(int caretIndex, int dummy) {
        try {
            this.buffer.setStyle(caretIndex, -594331646);
            if(this.applyChanges(371929985)) {
                if(dummy >= 821898559) {
                    throw new IllegalStateException();
                }

                this.fireChanged(-2016408252);
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.au(" + ')');
        }
    }

    /**
     * Stores a new character limit and trims the existing text to it straight away. For example,
     * with 8 characters and a limit of 5, offsets 5 to 8 are deleted and the method returns true.
     */
    public boolean setMaxLength(int maxLength, int dummy) {
        try {
            this.lengthLimit = -2076644799 * maxLength;
            if(this.applyChanges(750137646)) {
                if(dummy != 465417059) {
                    throw new IllegalStateException();
                }

                this.fireChanged(-2146818273);
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.an(" + ')');
        }
    }

    /**
     * Moves the caret up by one page. A page is the number of whole text lines that fit in the
     * view height, as returned by getLineHeight; for example, a height of 100 with lines of 12
     * gives 8. Nothing happens at offset 0.
     */
    public void moveWordLeft(boolean extend) {
        if(-609335495 * this.caret > 0) {
            int lineHeight = this.getLineHeight((byte) -31);
            this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, -lineHeight, 885257181),
                    extend, 708872715);
        }

    }

    /**
     * Accepts only 0, 1 or 2 for each argument, then returns whatever buffer.setAlignment returns.
     * A value outside that range gives false and leaves the buffer untouched.
     */
    public boolean isValidRange(int caretStart, int caretEnd, byte arg) {
        try {
            boolean valid = true;
            if(caretStart < 0) {
                valid = false;
            } else {
                if(arg == 0) {
                    throw new IllegalStateException();
                }

                if(caretStart > 2) {
                    if(arg == 0) {
                        throw new IllegalStateException();
                    }

                    valid = false;
                }
            }

            if(caretEnd < 0) {
                valid = false;
            } else {
                if(arg == 0) {
                    throw new IllegalStateException();
                }

                if(caretEnd > 2) {
                    valid = false;
                }
            }

            if(valid) {
                if(arg == 0) {
                    throw new IllegalStateException();
                }

                return this.buffer.setAlignment(caretStart, caretEnd, (byte) -75);
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ai(" + ')');
        }
    }

    /**
     * Triggers the action listener if one is set, the same effect as fireChanged.
     */
    void notifyChange() {
        if(null != this.actionListener) {
            this.actionListener.trigger(723159365);
        }

    }

    public int getCharClass() {
        return charClass * -1863654861;
    }

    /**
     * Forwards to buffer.setPadding. A nonzero padding is what isPassword reports.
     */
    public void setCharAt(int caretPos, byte dummy) {
        try {
            this.buffer.setPadding(caretPos);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.al(" + ')');
        }
    }

    /**
     * Forwards the value to buffer.setIndent. The second argument is not used.
     */
    public void removeCharAt(int caretPos, int dummy) {
        try {
            this.buffer.setIndent(caretPos);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.az(" + ')');
        }
    }

    /**
     * Switches the character class and filters the existing text under it. Returns true only when
     * characters were removed; for example, switching to the digit class turns "a1b2" into "12".
     */
    public boolean setFilteredText(int newCharClass, byte dummy) {
        try {
            this.charClass = newCharClass * 1718806779;
            String text = this.buffer.getText((byte) 1);
            int originalLength = text.length();
            String filtered = this.stripInvalid(text, -68216371);
            // Filtering can only drop characters, so an unchanged length means nothing was
            // removed.
            if(filtered.length() != originalLength) {
                this.buffer.setText(filtered, -2142240809);
                // Removing characters can shrink the content, so the scroll offsets are clamped
                // again.
                this.setAnchorPoint(285449385 * this.scrollX,
                        -984624167 * this.scrollY, (byte) 2);
                this.applyChanges(-1417785811);
                this.fireChanged(-1903965079);
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ak(" + ')');
        }
    }

    /**
     * Copies the selection to the clipboard and then deletes it from the text. Without a selection
     * it does nothing.
     */
    public void copySelection(Clipboard clipboard) {
        if(this.hasSelection(1373879413)) {
            this.copyToClipboard(clipboard, -296804948);
            this.clearSelectionIfAny(918338353);
        }

    }

    /**
     * Inserts one character at the caret if the character class allows it, replacing any
     * selection. Returns true whether or not the character was accepted.
     */
    public boolean typeChar(int charCode, byte arg) {
        try {
            if(this.isWordCharacter(charCode, (byte) -59)) {
                if(arg == 6) {
                    throw new IllegalStateException();
                }

                // The selection is deleted first, so the insert goes at the offset the deletion
                // left the caret on.
                this.clearSelectionIfAny(1488105351);
                HashKey result = this.buffer.insertChar((char) charCode, this.caret * -609335495,
                        -2035976989 * this.charWidth, (short) 6902);
                // The two positions in the returned key become the new anchor and caret, as
                // reported by the buffer after the insertion.
                this.setSelection(result.getPosition(-724362671), result.getPosition(-1448598750), 2107046628);
                // Trimming after the insert applies the length and row limits to the new
                // character, so at the limit the character is removed again.
                this.applyChanges(1760721309);
                this.fireChanged(-1885342444);
            }

            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ah(" + ')');
        }
    }

    /**
     * Deletes the selection if there is one. Otherwise it removes the character before the caret
     * and puts the caret where deleteChar reports. At offset 0 with no selection nothing happens.
     */
    public void backspace(int dummy) {
        try {
            if(!this.clearSelectionIfAny(1578073371)) {
                if(this.caret * -609335495 > 0) {
                    if(dummy == 1639654603) {
                        return;
                    }

                    int deleted = this.buffer.deleteChar(-609335495 * this.caret - 1, 1008997708);
                    // The action listener runs before the caret moves, so it sees the new text
                    // while the old selection offsets are still set.
                    this.fireChanged(-1694400189);
                    this.setSelection(deleted, deleted, 2084747227);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ad(" + ')');
        }
    }

    /**
     * Deletes the selection, or else the character at the caret when the caret is before the end
     * of the text.
     */
    public void deleteForward(int dummy) {
        try {
            if(!this.clearSelectionIfAny(829890698)) {
                if(dummy >= -1247414597) {
                    throw new IllegalStateException();
                }

                if(this.caret * -609335495 < this.buffer.length()) {
                    if(dummy >= -1247414597) {
                        throw new IllegalStateException();
                    }

                    int deleted = this.buffer.deleteChar(-609335495 * this.caret, 1125793658);
                    this.fireChanged(-1675737350);
                    this.setSelection(deleted, deleted, 2095035460);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ay(" + ')');
        }
    }

    /**
     * Deletes from the start of the word before the caret up to the caret. Passing caret - 1 makes
     * a caret just after a word still find that word; for example, "ab cd" with the caret at 5
     * deletes offsets 3 to 5 and leaves "ab ".
     */
    public void deleteWordBack(byte arg) {
        try {
            if(!this.clearSelectionIfAny(1124188987)) {
                if(arg <= 2) {
                    throw new IllegalStateException();
                }

                if(-609335495 * this.caret > 0) {
                    if(arg <= 2) {
                        throw new IllegalStateException();
                    }

                    Position range = this.findWordBounds(-609335495 * this.caret - 1, 79836296);
                    int deleted = this.buffer.deleteRange((Integer) range.first, -609335495 * this.caret,
                            (byte) 19);
                    this.fireChanged(-1742376811);
                    this.setSelection(deleted, deleted, 2110834483);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ax(" + ')');
        }
    }

    /**
     * Writes straight into helperBuffer with no filtering, limits or listeners, and always returns
     * true.
     */
    boolean setHelperText(String text) {
        this.helperBuffer.setText(text, -1326567760);
        return true;
    }

    /**
     * Same view-size update as setAnchorPosition, without the extra argument.
     */
    public boolean setAnchorSize(int anchorX, int anchorY) {
        boolean changed = this.anchorX * -1368159229 != anchorX || anchorY != 240387129 * this.anchorY;
        this.anchorX = anchorX * -34046293;
        this.anchorY = anchorY * -2110871031;
        return changed | this.setAnchorPoint(285449385 * this.scrollX,
                -984624167 * this.scrollY, (byte) 2);
    }

    /**
     * Same as deleteAt: buffer.setStyle, then trim, firing the action listener only when text was
     * removed.
     */
    public boolean deleteRangeAt(int caretIndex) {
        this.buffer.setStyle(caretIndex, -594331646);
        if(this.applyChanges(381722191)) {
            this.fireChanged(-1919867571);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Main selection setter, behind nearly every edit and caret move. Without metrics it stores
     * both values as given and reports no change. Otherwise it clamps each end to the buffer
     * length. Only when the caret actually moves does it restart the blink and scroll the caret
     * into view. It triggers the change listener when either end changed, and returns whether
     * anything changed.
     */
    public boolean setSelection(int anchor, int caret, int arg) {
        try {
            if(!this.isEditable(-1099063334)) {
                if(arg <= 2055942462) {
                    throw new IllegalStateException();
                }

                this.anchor = anchor * 789204321;
                this.caret = caret * 2112124681;
                return false;
            } else {
                // Only the upper bound is applied, so negative offsets pass through. For example,
                // anchor 12 on a 7-character text becomes 7.
                if(anchor > this.buffer.length()) {
                    anchor = this.buffer.length();
                }

                if(caret > this.buffer.length()) {
                    if(arg <= 2055942462) {
                        throw new IllegalStateException();
                    }

                    caret = this.buffer.length();
                }

                boolean changed;
                if(anchor == this.anchor * -1656809823) {
                    if(arg <= 2055942462) {
                        throw new IllegalStateException();
                    }

                    changed = caret != -609335495 * this.caret;
                } else {
                    changed = true;
                }

                // The anchor is always stored; only a caret move has the side effects below.
                this.anchor = anchor * 789204321;
                if(this.caret * -609335495 != caret) {
                    if(arg <= 2055942462) {
                        throw new IllegalStateException();
                    }

                    this.caret = caret * 2112124681;
                    // Restarting the blink at 0 makes the caret visible at once after it moves.
                    this.blinkCounter = 0;
                    // This must come after the caret is stored, because clampScroll reads the new
                    // caret's pixel position.
                    this.clampScroll((byte) -1);
                }

                if(changed) {
                    if(arg <= 2055942462) {
                        throw new IllegalStateException();
                    }

                    if(this.changeListener != null) {
                        this.changeListener.trigger(2093040062);
                    }
                }

                return changed;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ag(" + ')');
        }
    }

    /**
     * Moves the caret to the start of its line: the offset just after the previous newline, or 0.
     */
    public void moveLineStart(boolean extend, short dummy) {
        try {
            Position bounds = this.findLineBounds(this.caret * -609335495, 2007936120);
            this.setCaretPosition((Integer) bounds.first, extend, 708872715);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bw(" + ')');
        }
    }

    /**
     * Moves the caret to the newline that ends its line, or to the end of the text on the last
     * line.
     */
    public void moveLineEnd(boolean extend, byte dummy) {
        try {
            Position bounds = this.findLineBounds(this.caret * -609335495, 2007936120);
            this.setCaretPosition((Integer) bounds.second, extend, 708872715);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bm(" + ')');
        }
    }

    /**
     * Moves the caret to offset 0, keeping the anchor when extend is set.
     */
    public void moveDocStart(boolean extend, int dummy) {
        try {
            this.setCaretPosition(0, extend, 708872715);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bv(" + ')');
        }
    }

    /**
     * Polynomial hash with base 31 over mapped characters: (hash << 5) - hash equals hash * 31,
     * and overflow wraps silently. An empty sequence gives 0. For example, if mapChar gave 1 and 2
     * for two characters, the result would be 1 * 31 + 2 = 33.
     */
    public static int hashChars(CharSequence sequence, byte arg) {
        try {
            int length = sequence.length();
            int hash = 0;

            for(int i = 0; i < length; ++i) {
                if(arg >= 1) {
                    throw new IllegalStateException();
                }

                hash = (hash << 5) - hash + TaskRunner.mapChar(sequence.charAt(i), -349110490);
            }

            return hash;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.aj(" + ')');
        }
    }

    /**
     * With a selection and no extend, collapses onto the left end of the selection and stops
     * there. Otherwise it steps one character left, stopping at 0.
     */
    public void moveCaretLeft(boolean extend, byte arg) {
        try {
            if(this.hasSelection(1928490261)) {
                if(arg <= 0) {
                    throw new IllegalStateException();
                }

                if(!extend) {
                    if(arg <= 0) {
                        throw new IllegalStateException();
                    }

                    this.setCaretPosition(Math.min(-1656809823 * this.anchor,
                            this.caret * -609335495), extend, 708872715);
                    return;
                }
            }

            if(this.caret * -609335495 > 0) {
                if(arg <= 0) {
                    throw new IllegalStateException();
                }

                this.setCaretPosition(-609335495 * this.caret - 1, extend, 708872715);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bk(" + ')');
        }
    }

    public boolean isFocused() {
        return this.focused;
    }

    /**
     * Returns buffer.getLineCount.
     */
    public int getTextLength() {
        return this.buffer.getLineCount();
    }

    /**
     * Same as setMaxLength: stores the limit, trims, and fires the action listener only when text
     * was cut.
     */
    public boolean applyLengthLimit(int maxLength) {
        this.lengthLimit = -2076644799 * maxLength;
        if(this.applyChanges(-945210749)) {
            this.fireChanged(-2079906210);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the caret one line up through offsetByLines with -1. Nothing happens at offset 0.
     */
    public void moveCaretUp(boolean extend, byte arg) {
        try {
            if(-609335495 * this.caret > 0) {
                if(arg == -1) {
                    throw new IllegalStateException();
                }

                this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, -1, 999097322),
                        extend, 708872715);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bo(" + ')');
        }
    }

    /**
     * Moves the caret one line down through offsetByLines with +1, not one character. Nothing
     * happens at the end of the text.
     */
    public void moveCaretRight(boolean extend, int dummy) {
        try {
            if(this.caret * -609335495 < this.buffer.length()) {
                if(dummy >= -627444885) {
                    throw new IllegalStateException();
                }

                this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, 1, 1388780327),
                        extend, 708872715);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bu(" + ')');
        }
    }

    /**
     * Moves the caret up by one page, minus the rows per view, as moveWordLeft does.
     */
    public void moveCaretDownLine(boolean extend, short dummy) {
        try {
            if(-609335495 * this.caret > 0) {
                int lineHeight = this.getLineHeight((byte) -19);
                this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, -lineHeight, 161708283),
                        extend, 708872715);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bj(" + ')');
        }
    }

    public int getWrapWidth(int dummy) {
        try {
            return this.wrapWidth * 685642501;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ca(" + ')');
        }
    }

    /**
     * Moves the caret to the point on the top edge of the view with the same pixel x as the caret.
     * rangeOf(0, caret).getEndPoint gives the caret's pixel position, and positionAt maps (x,
     * scrollY) back to an offset.
     */
    public void moveCaretPageUp(boolean extend, int dummy) {
        try {
            Position line = this.buffer.rangeOf(0, this.caret * -609335495, -1623175184)
                    .getEndPoint(176806478);
            int newCaret = this.buffer.positionAt((Integer) line.first, -984624167 * this.scrollY, (byte) 48);
            this.setCaretPosition(newCaret, extend, 708872715);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bg(" + ')');
        }
    }

    /**
     * Like moveCaretPageUp, but aims at the bottom edge of the view: scrollY plus the view height.
     */
    public void moveCaretPageDown(boolean extend, int dummy) {
        try {
            Position line = this.buffer.rangeOf(0, -609335495 * this.caret, -1623175184).getEndPoint(-933013182);
            int newCaret = this.buffer.positionAt((Integer) line.first,
                    this.anchorY * 240387129 + -984624167 * this.scrollY, (byte) 10);
            this.setCaretPosition(newCaret, extend, 708872715);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bl(" + ')');
        }
    }

    /**
     * Returns the pixel offset of the text inside the view, which the buffer works out from the
     * view width and height through its alignment.
     */
    Position getAnchorPoint() {
        int anchorColumn = this.buffer.alignOffsetX(-1368159229 * this.anchorX, -1899822314);
        int anchorRow = this.buffer.alignOffsetY(240387129 * this.anchorY, -1934477546);
        return new Position(anchorColumn, anchorRow);
    }

    /**
     * Updates the selection while the mouse moves with the button held. Needs both installed
     * metrics and an active field.
     */
    public void handleDrag(int mouseX, int mouseY, int dummy) {
        try {
            if(this.editing) {
                if(dummy == 16777216) {
                    throw new IllegalStateException();
                }

                if(this.isEditing(-1786859550)) {
                    if(dummy == 16777216) {
                        throw new IllegalStateException();
                    }

                    // Mouse coordinates are relative to the view. Adding the scroll and
                    // subtracting the alignment offset gives text coordinates for positionAt; for
                    // example, mouse x 40 with scrollX 100 and an offset of 5 hits text x 135.
                    int absX = mouseX + 285449385 * this.scrollX;
                    int absY = mouseY + this.scrollY * -984624167;
                    Position anchor = this.getAnchorPixel((byte) 92);
                    int caret = this.buffer.positionAt(absX - ((Integer) anchor.first).intValue(),
                            absY - ((Integer) anchor.second).intValue(), (byte) 32);
                    // Character mode keeps the anchor and moves the caret. Word and line modes
                    // cover whole units, from the unit around dragOrigin to the unit under the
                    // mouse.
                    switch (1719927357 * this.dragMode) {
                        case 0:
                            this.setSelection(this.anchor * -1656809823, caret, 2081018069);
                            break;
                        case 1:
                            Position off = this.findWordBounds(578313231 * this.dragOrigin, 79836296);
                            Position position1 = this.findWordBounds(caret, 79836296);
                            this.extendSelection(off, position1, (byte) 1);
                            break;
                        case 2:
                            Position off1 = this.findLineBounds(578313231 * this.dragOrigin, 2007936120);
                            Position position2 = this.findLineBounds(caret, 2007936120);
                            this.extendSelection(off1, position2, (byte) 1);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bz(" + ')');
        }
    }

    /**
     * Puts the selected text on the clipboard as a StringSelection with no owner. An empty range
     * or empty text leaves the clipboard as it was.
     */
    public void copyToClipboard(Clipboard clipboard, int dummy) {
        try {
            TextRange range = this.buffer.rangeOf(this.anchor * -1656809823, -609335495 * this.caret,
                    -1623175184);
            if(!range.isEmpty((byte) 106)) {
                if(dummy >= 2050032915) {
                    throw new IllegalStateException();
                }

                String text = range.getText((short) -8832);
                if(!text.isEmpty()) {
                    clipboard.setContents(new StringSelection(text), null);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bx(" + ')');
        }
    }

    /**
     * Ignores its argument and scrolls up by one line height, stopping at 0.
     */
    public void scrollUpLines(int lines) {
        try {
            this.scrollY = 1856863337
                    * Math.max(0, -984624167 * this.scrollY - this.buffer.getLineHeight(1505763672));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bn(" + ')');
        }
    }

    /**
     * Moves the caret to the end of the word after it. The lookup starts at caret + 1, which steps
     * over a separator at the caret so repeated calls advance; for example, in "ab cd" a caret at
     * 2 jumps to 5.
     */
    public void moveCaretNextWord(boolean extend) {
        if(this.caret * -609335495 < this.buffer.length()) {
            Position range = this.findWordBounds(-609335495 * this.caret + 1, 79836296);
            this.setCaretPosition((Integer) range.second, extend, 708872715);
        }
    }

    /**
     * Writes into helperBuffer rather than buffer, with no filtering or limits, and always returns
     * true.
     */
    boolean setPrimaryText(String text) {
        this.helperBuffer.setText(text, -1171844981);
        return true;
    }

    /**
     * Scrolls down one line height, capped so the bottom of the view does not pass the content.
     * For example, content 200, view 120, scrollY 75 and line height 12 give min(80, 87) = 80.
     */
    public void scrollDownLines(int lines) {
        try {
            int maxScroll = Math.max(0, this.buffer.getContentHeight((byte) 15) - this.anchorY * 240387129);
            this.scrollY = 1856863337
                    * Math.min(maxScroll, -984624167 * this.scrollY + this.buffer.getLineHeight(1505763672));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bd(" + ')');
        }
    }

    public void setActionListener(TransitionListener listener, int dummy) {
        try {
            this.actionListener = listener;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bf(" + ')');
        }
    }

    public void setChangeListener(TransitionListener listener, int dummy) {
        try {
            this.changeListener = listener;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.be(" + ')');
        }
    }

    /**
     * Deletes from the caret to the end of the word it is in. If the caret is on a separator, the
     * word end is the caret itself, so nothing is removed but the listener still fires.
     */
    public void deleteWordForward() {
        if(!this.clearSelectionIfAny(65395825) && -609335495 * this.caret < this.buffer.length()) {
            Position range = this.findWordBounds(-609335495 * this.caret, 79836296);
            int deleted = this.buffer.deleteRange(-609335495 * this.caret, (Integer) range.second, (byte) 13);
            this.fireChanged(-1896042898);
            this.setSelection(deleted, deleted, 2136329546);
        }

    }

    public TextBuffer getHelperBuffer(int dummy) {
        try {
            return this.helperBuffer;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bs(" + ')');
        }
    }

    /**
     * Handles a mouse press. The hit offset is 0 before metrics exist. Shift with ctrl extends a
     * word selection from the origin word; shift alone selects the clicked word and makes its
     * start the origin; ctrl alone selects from the origin to the click. A plain click collapses
     * the caret there, unless the timer is running and the click hits the origin. In that case it
     * selects the word when nothing is selected, or the whole line when something is.
     */
    public void handleClick(int mouseX, int mouseY, boolean shift, boolean ctrl, int dummy) {
        try {
            int newCaret;
            if(!this.editing) {
                newCaret = 0;
            } else {
                int absX = mouseX + 285449385 * this.scrollX;
                int absY = mouseY + -984624167 * this.scrollY;
                Position anchor = this.getAnchorPixel((byte) 91);
                newCaret = this.buffer.positionAt(absX - ((Integer) anchor.first).intValue(),
                        absY - ((Integer) anchor.second).intValue(), (byte) 8);
            }

            Position movementBounds;
            if(shift) {
                if(dummy <= -1723780918) {
                    throw new IllegalStateException();
                }

                if(ctrl) {
                    if(dummy <= -1723780918) {
                        throw new IllegalStateException();
                    }

                    // Word drag mode, so a drag after this click keeps extending by whole words.
                    this.dragMode = 416097557;
                    movementBounds = this.findWordBounds(newCaret, 79836296);
                    Position originBounds = this.findWordBounds(this.dragOrigin * 578313231, 79836296);
                    this.extendSelection(originBounds, movementBounds, (byte) 1);
                    return;
                }
            }

            if(shift) {
                if(dummy <= -1723780918) {
                    return;
                }

                this.dragMode = 416097557;
                movementBounds = this.findWordBounds(newCaret, 79836296);
                this.setSelection((Integer) movementBounds.first, (Integer) movementBounds.second,
                        2120777824);
                // The word start becomes the origin for later ctrl clicks and word drags.
                this.dragOrigin = ((Integer) movementBounds.first).intValue() * -45673745;
            } else if(ctrl) {
                if(dummy <= -1723780918) {
                    throw new IllegalStateException();
                }

                this.setSelection(this.dragOrigin * 578313231, newCaret, 2066263461);
            } else {
                if(-1117288253 * this.blinkTimer > 0) {
                    if(dummy <= -1723780918) {
                        throw new IllegalStateException();
                    }

                    // A click counts as a repeat only if it lands on exactly the offset of the
                    // previous plain click.
                    if(578313231 * this.dragOrigin == newCaret) {
                        if(-1656809823 * this.anchor == -609335495 * this.caret) {
                            this.dragMode = 416097557;
                            movementBounds = this.findWordBounds(newCaret, 79836296);
                            this.setSelection((Integer) movementBounds.first, (Integer) movementBounds.second,
                                    2145060098);
                        } else {
                            // Line drag mode, so dragging after a third click extends by whole
                            // lines.
                            this.dragMode = 832195114;
                            movementBounds = this.findLineBounds(newCaret, 2007936120);
                            this.setSelection((Integer) movementBounds.first, (Integer) movementBounds.second,
                                    2092264367);
                        }
                    } else {
                        // A click elsewhere starts fresh: character mode, a collapsed caret, and
                        // this offset as the new origin.
                        this.dragMode = 0;
                        this.setSelection(newCaret, newCaret, 2141185819);
                        this.dragOrigin = newCaret * -45673745;
                    }
                } else {
                    this.dragMode = 0;
                    this.setSelection(newCaret, newCaret, 2141185819);
                    this.dragOrigin = newCaret * -45673745;
                }

                // Every plain click restarts the window in which the next click counts as a
                // repeat.
                this.blinkTimer = 1223108083;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bi(" + ')');
        }
    }

    /**
     * Returns active, not editing.
     */
    public boolean isEditing(int dummy) {
        try {
            return this.active;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cc(" + ')');
        }
    }

    /**
     * Same as deleteWordForward: deletes from the caret to the end of its word.
     */
    public void deleteWordNext(byte arg) {
        try {
            if(!this.clearSelectionIfAny(986229342)) {
                if(arg == 0) {
                    throw new IllegalStateException();
                }

                if(-609335495 * this.caret < this.buffer.length()) {
                    if(arg == 0) {
                        throw new IllegalStateException();
                    }

                    Position range = this.findWordBounds(-609335495 * this.caret, 79836296);
                    int deleted = this.buffer.deleteRange(-609335495 * this.caret, (Integer) range.second,
                            (byte) 31);
                    this.fireChanged(-1928436216);
                    this.setSelection(deleted, deleted, 2100413390);
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.aa(" + ')');
        }
    }

    /**
     * True during the first 30 of every 60 blink frames, and only while the field is active.
     */
    public boolean isBlinkOn(byte arg) {
        try {
            if(this.isEditing(-1786859550)) {
                if(arg <= 0) {
                    throw new IllegalStateException();
                }

                if(1115098701 * this.blinkCounter % 60 < 30) {
                    if(arg <= 0) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cy(" + ')');
        }
    }

    public int getCaretPos(int dummy) {
        try {
            return -609335495 * this.caret;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cv(" + ')');
        }
    }

    /**
     * Losing focus also deactivates the field, but gaining focus never activates it by itself.
     */
    public void setFocused(boolean focused) {
        this.focused = focused;
        this.active = focused && this.active;
    }

    /**
     * Returns editing, which is true once metrics are installed.
     */
    public boolean isEditable(int dummy) {
        try {
            return this.editing;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cn(" + ')');
        }
    }

    public int getLineLength() {
        return this.buffer.getWidth((byte) 0);
    }

    public int getScrollY(byte arg) {
        try {
            return -984624167 * this.scrollY;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cs(" + ')');
        }
    }

    public int getDocWidth(int dummy) {
        try {
            return this.buffer.getWidthLimit(920811693);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.co(" + ')');
        }
    }

    public int getRowCount(int dummy) {
        try {
            return this.buffer.getMaxRows();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ci(" + ')');
        }
    }

    public int getMaxLength(int dummy) {
        try {
            return 809248193 * this.lengthLimit;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cl(" + ')');
        }
    }

    public void moveCaretToEnd(boolean extend, byte dummy) {
        try {
            int endCaret = this.buffer.length();
            this.setCaretPosition(endCaret, extend, 708872715);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bt(" + ')');
        }
    }

    public int getLineIndex(byte dummy) {
        try {
            return this.buffer.getWidth((byte) 0);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cd(" + ')');
        }
    }

    public int getCharClassTag(byte dummy) {
        try {
            return charClass * -1863654861;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cb(" + ')');
        }
    }

    public int getTextLines(int dummy) {
        try {
            return this.buffer.getLineCount();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ce(" + ')');
        }
    }

    /**
     * True when the row limit reported by buffer.getMaxRows is more than one.
     */
    public boolean hasMultipleLines(int dummy) {
        try {
            boolean multiple;
            if(this.getRowCount(1971035176) > 1) {
                if(dummy <= -490409739) {
                    throw new IllegalStateException();
                }

                multiple = true;
            } else {
                multiple = false;
            }

            return multiple;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cw(" + ')');
        }
    }

    /**
     * Same ordering rule as extendSelection.
     */
    void orderRanges(Position range1, Position range2) {
        if(((Integer) range2.first).intValue() < ((Integer) range1.first).intValue()) {
            this.setSelection((Integer) range1.second, (Integer) range2.first, 2057190660);
        } else {
            this.setSelection((Integer) range1.first, (Integer) range2.second, 2071558503);
        }

    }

    public void moveCaretStart(boolean extend) {
        Position bounds = this.findLineBounds(-609335495 * this.caret, 2007936120);
        this.setCaretPosition((Integer) bounds.first, extend, 708872715);
    }

    /**
     * Selects from an origin unit to a target unit so that both are fully covered. If the target
     * starts before the origin, the anchor is the origin's end; otherwise it is the origin's
     * start. For example, origin (6, 9) with target (0, 3) selects 9 back to 0, and with target
     * (12, 15) selects 6 to 15.
     */
    void extendSelection(Position start, Position end, byte arg) {
        try {
            if(((Integer) end.first).intValue() < ((Integer) start.first).intValue()) {
                if(arg != 1) {
                    throw new IllegalStateException();
                }

                this.setSelection((Integer) start.second, (Integer) end.first, 2061384207);
            } else {
                this.setSelection((Integer) start.first, (Integer) end.second, 2057798961);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cm(" + ')');
        }
    }

    /**
     * Returns the span around position bounded by separators. The start is just after the nearest
     * space, tab or newline before position, or 0; the end is the first such character at or after
     * position, or the length. For example, in "ab cd" position 4 gives (3, 5), and position 2, on
     * the space, gives (0, 2).
     */
    Position findWordBounds(int position, int dummy) {
        try {
            int length = this.buffer.length();
            int wordStart = 0;
            int wordEnd = length;

            for(int i = position; i > 0; --i) {
                // isWordChar is true for separators, so this loop stops at whitespace, not at a
                // letter.
                if(this.isWordChar(this.buffer.glyphAt(i - 1, 667201172).symbol, 1892609628)) {
                    if(dummy != 79836296) {
                        throw new IllegalStateException();
                    }

                    wordStart = i;
                    break;
                }
            }

            for(int i = position; i < length; ++i) {
                if(dummy != 79836296) {
                    throw new IllegalStateException();
                }

                if(this.isWordChar(this.buffer.glyphAt(i, 46463335).symbol, 1892609628)) {
                    if(dummy != 79836296) {
                        throw new IllegalStateException();
                    }

                    wordEnd = i;
                    break;
                }
            }

            return new Position(wordStart, wordEnd);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ch(" + ')');
        }
    }

    /**
     * True only for space (32), line feed (10) and tab (9); carriage return is not included.
     */
    boolean isWhitespace(int codePoint) {
        return 32 == codePoint || codePoint == 10 || 9 == codePoint;
    }

    /**
     * Same trimming as applyChanges: cuts text past the character limit and the row limit, pulls
     * the selection back, and returns whether text was removed.
     */
    boolean ensureCaretVisible() {
        if(!this.isEditable(-1404855687)) {
            return false;
        } else {
            boolean changed = false;
            if(this.buffer.length() > 809248193 * this.lengthLimit) {
                this.buffer.deleteRange(809248193 * this.lengthLimit, this.buffer.length(),
                        (byte) 40);
                changed = true;
            }

            int rowCount = this.getRowCount(570470059);
            if(this.buffer.countRows(-68250230) > rowCount) {
                // Computes the last allowed offset exactly as applyChanges does, then deletes
                // everything after it.
                int lastRowEnd = this.buffer.offsetByLines(0, rowCount, 115384218) - 1;
                this.buffer.deleteRange(lastRowEnd, this.buffer.length(), (byte) -26);
                changed = true;
            }

            if(changed) {
                int newCaret = -609335495 * this.caret;
                int newAnchor = this.anchor * -1656809823;
                int docLen = this.buffer.length();
                if(this.caret * -609335495 > docLen) {
                    newCaret = docLen;
                }

                if(this.anchor * -1656809823 > docLen) {
                    newAnchor = docLen;
                }

                this.setSelection(newAnchor, newCaret, 2121659937);
            }

            return changed;
        }
    }

    /**
     * With extend, keeps the anchor and moves only the caret. Otherwise both ends go to newCaret,
     * which collapses the selection.
     */
    void setCaretPosition(int newCaret, boolean extend, int dummy) {
        try {
            if(extend) {
                if(dummy != 708872715) {
                    throw new IllegalStateException();
                }

                this.setSelection(-1656809823 * this.anchor, newCaret, 2104790001);
            } else {
                this.setSelection(newCaret, newCaret, 2084324782);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cr(" + ')');
        }
    }

    /**
     * Number of whole text lines that fit in the view height, using integer division; for example,
     * 100 / 12 gives 8. The page moves use it as the page size.
     */
    int getLineHeight(byte arg) {
        try {
            return 240387129 * this.anchorY / this.buffer.getLineHeight(1505763672);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cz(" + ')');
        }
    }

    /**
     * Scrolls just enough to keep a box around the caret in view: 10 pixels either side, and 3
     * pixels above and below one line height. For example, caret x 250 in a view 200 wide at
     * scrollX 0 gives a right edge of 260, beyond 200, so scrollX becomes 60. setAnchorPoint then
     * clamps the result to the content.
     */
    void clampScroll(byte dummy) {
        try {
            Position line = this.buffer.rangeOf(0, -609335495 * this.caret, -1623175184)
                    .getEndPoint(-104027626);
            int lineHeight = this.buffer.getLineHeight(1505763672);
            int caretLeft = ((Integer) line.first).intValue() - 10;
            int caretRight = caretLeft + 20;
            int caretTop = ((Integer) line.second).intValue() - 3;
            int caretBottom = caretTop + 6 + lineHeight;
            int visibleLeft = 285449385 * this.scrollX;
            int visibleRight = visibleLeft + this.anchorX * -1368159229;
            int visibleTop = this.scrollY * -984624167;
            int visibleBottom = visibleTop + this.anchorY * 240387129;
            int newScrollX = 285449385 * this.scrollX;
            int newScrollY = this.scrollY * -984624167;
            // Left overflow is checked first. A box wider than the view aligns to its left edge
            // rather than its right one.
            if(caretLeft < visibleLeft) {
                if(dummy != -1) {
                    return;
                }

                newScrollX = caretLeft;
            } else if(caretRight > visibleRight) {
                if(dummy != -1) {
                    throw new IllegalStateException();
                }

                newScrollX = caretRight - -1368159229 * this.anchorX;
            }

            if(caretTop < visibleTop) {
                if(dummy != -1) {
                    return;
                }

                newScrollY = caretTop;
            } else if(caretBottom > visibleBottom) {
                if(dummy != -1) {
                    throw new IllegalStateException();
                }

                newScrollY = caretBottom - this.anchorY * 240387129;
            }

            this.setAnchorPoint(newScrollX, newScrollY, (byte) 2);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cx(" + ')');
        }
    }

    /**
     * Returns true only for space, line feed and tab, so it detects separators. findWordBounds
     * depends on that.
     */
    boolean isWordChar(int codePoint, int dummy) {
        try {
            if(32 != codePoint) {
                if(dummy != 1892609628) {
                    throw new IllegalStateException();
                }

                if(codePoint != 10) {
                    if(dummy != 1892609628) {
                        throw new IllegalStateException();
                    }

                    if(9 != codePoint) {
                        return false;
                    }

                    if(dummy != 1892609628) {
                        throw new IllegalStateException();
                    }
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cf(" + ')');
        }
    }

    /**
     * Triggers the action listener after the content changes, and does nothing when no listener is
     * set.
     */
    void fireChanged(int dummy) {
        try {
            if(null != this.actionListener) {
                if(dummy >= -1622481471) {
                    throw new IllegalStateException();
                }

                this.actionListener.trigger(1703154794);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.df(" + ')');
        }
    }

    /**
     * Activates only when asked to and the field is focused. Deactivating collapses the selection
     * onto the caret. Returns whether active changed.
     */
    public boolean setActive(boolean active, byte arg) {
        try {
            boolean newActive;
            if(active) {
                if(arg >= 1) {
                    throw new IllegalStateException();
                }

                if(this.focused) {
                    if(arg >= 1) {
                        throw new IllegalStateException();
                    }

                    newActive = true;
                } else {
                    newActive = false;
                }
            } else {
                newActive = false;
            }

            boolean changed;
            if(this.active != newActive) {
                if(arg >= 1) {
                    throw new IllegalStateException();
                }

                changed = true;
            } else {
                changed = false;
            }

            this.active = newActive;
            if(!this.active) {
                // Collapsing onto the caret clears any highlighted range when the field stops
                // being active.
                this.setSelection(this.caret * -609335495, this.caret * -609335495, 2110357042);
            }

            return changed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.aw(" + ')');
        }
    }

    public TextBuffer getBuffer() {
        return this.buffer;
    }

    boolean setSourceText(String text) {
        this.helperBuffer.setText(text, -1756121997);
        return true;
    }

    /**
     * Same as backspace: deletes the selection, or else the character before the caret.
     */
    public void deleteLeft() {
        if(!this.clearSelectionIfAny(371505717) && this.caret * -609335495 > 0) {
            int deleted = this.buffer.deleteChar(-609335495 * this.caret - 1, -1926231303);
            this.fireChanged(-1707929786);
            this.setSelection(deleted, deleted, 2092058671);
        }

    }

    void stepBlinkTimer() {
        this.blinkCounter = -1713841531 * ((1 + 1115098701 * this.blinkCounter) % 60);
        if(this.blinkTimer * -1117288253 > 0) {
            this.blinkTimer -= 392521707;
        }

    }

    /**
     * Same rule as setActive: active requires focus, and deactivating collapses the selection.
     */
    public boolean setActiveFlag(boolean activeFlag) {
        boolean newActive = activeFlag && this.focused;
        boolean changed = this.active != newActive;
        this.active = newActive;
        if(!this.active) {
            this.setSelection(this.caret * -609335495, this.caret * -609335495, 2092532725);
        }

        return changed;
    }

    /**
     * Same rule as setActive: active requires focus, and deactivating collapses the selection.
     */
    public boolean setActiveFlagAlt(boolean activeFlag) {
        boolean newActive = activeFlag && this.focused;
        boolean changed = this.active != newActive;
        this.active = newActive;
        if(!this.active) {
            this.setSelection(-609335495 * this.caret, this.caret * -609335495, 2097552744);
        }

        return changed;
    }

    /**
     * Same as setFocused: losing focus also deactivates.
     */
    public void setFocusedEdit(boolean focused) {
        this.focused = focused;
        this.active = focused && this.active;
    }

    /**
     * Returns the line around position: the start is just after the previous newline, or 0, and
     * the end is the next newline, or the length. The newline itself is left out; for example, in
     * "ab\ncd" position 4 gives (3, 5) and position 2 gives (0, 2).
     */
    Position findLineBounds(int position, int dummy) {
        try {
            int length = this.buffer.length();
            int lineStart = 0;
            int lineEnd = length;

            for(int i = position; i > 0; --i) {
                if(dummy != 2007936120) {
                    throw new IllegalStateException();
                }

                if(this.buffer.glyphAt(i - 1, 92689482).symbol == '\n') {
                    if(dummy != 2007936120) {
                        throw new IllegalStateException();
                    }

                    lineStart = i;
                    break;
                }
            }

            for(int i = position; i < length; ++i) {
                if(dummy != 2007936120) {
                    throw new IllegalStateException();
                }

                if(this.buffer.glyphAt(i, -885540871).symbol == '\n') {
                    if(dummy != 2007936120) {
                        throw new IllegalStateException();
                    }

                    lineEnd = i;
                    break;
                }
            }

            return new Position(lineStart, lineEnd);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cg(" + ')');
        }
    }

    /**
     * Same steps as setText: filter, store, clamp the selection and scroll, trim, notify.
     */
    public boolean setTextIfChanged(String text) {
        if(!this.buffer.getText((byte) -16).equals(text)) {
            String stripped = this.stripInvalid(text, -68216371);
            this.buffer.setText(stripped, -2081597557);
            this.setSelection(-1656809823 * this.anchor, this.caret * -609335495, 2093251158);
            this.setAnchorPoint(285449385 * this.scrollX, -984624167 * this.scrollY, (byte) 2);
            this.applyChanges(1470873430);
            this.fireChanged(-2002163965);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the whole text, not just the selection; these are the same steps as setText.
     */
    public boolean replaceSelectedText(String text) {
        if(!this.buffer.getText((byte) 46).equals(text)) {
            String stripped = this.stripInvalid(text, -68216371);
            this.buffer.setText(stripped, -2042284033);
            this.setSelection(-1656809823 * this.anchor, this.caret * -609335495, 2136299794);
            this.setAnchorPoint(285449385 * this.scrollX, this.scrollY * -984624167, (byte) 2);
            this.applyChanges(-1599233045);
            this.fireChanged(-1997950626);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the selection to the clipboard and deletes it, like copySelection. Nothing is read
     * from the clipboard.
     */
    public void pasteFromClipboard(Clipboard clipboard, int dummy) {
        try {
            if(this.hasSelection(657656730)) {
                if(dummy != -2136771131) {
                    throw new IllegalStateException();
                }

                this.copyToClipboard(clipboard, -1708063694);
                this.clearSelectionIfAny(1377633024);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.br(" + ')');
        }
    }

    /**
     * Same view-size update as setAnchorPosition.
     */
    public boolean setAnchorPointDelta(int anchorX, int anchorY) {
        boolean changed = this.anchorX * -1368159229 != anchorX || anchorY != 240387129 * this.anchorY;
        this.anchorX = anchorX * -34046293;
        this.anchorY = anchorY * -2110871031;
        return changed | this.setAnchorPoint(285449385 * this.scrollX,
                -984624167 * this.scrollY, (byte) 2);
    }

    /**
     * Moves the caret to the top edge of the view at the caret's pixel x, like moveCaretPageUp.
     */
    public void moveCaretToCurrent(boolean extend) {
        Position line = this.buffer.rangeOf(0, this.caret * -609335495, -1623175184).getEndPoint(-1576164223);
        int newCaret = this.buffer.positionAt(((Integer) line.first).intValue(), -984624167 * this.scrollY,
                (byte) 58);
        this.setCaretPosition(newCaret, extend, 708872715);
    }

    boolean isLineBreakChar(int codePoint) {
        return 2084351135 == codePoint || codePoint == 10 || 9 == codePoint;
    }

    /**
     * Same drag handling as handleDrag, without the argument.
     */
    public void handleMouseMove(int mouseX, int mouseY) {
        if(this.editing && this.isEditing(-1786859550)) {
            int absX = mouseX + 285449385 * this.scrollX;
            int absY = mouseY + this.scrollY * -984624167;
            Position anchor = this.getAnchorPixel((byte) 119);
            int caret = this.buffer.positionAt(absX - ((Integer) anchor.first).intValue(),
                    absY - ((Integer) anchor.second).intValue(), (byte) 11);
            switch (1719927357 * this.dragMode) {
                case 0:
                    this.setSelection(-1656809823 * this.anchor, caret, 2145050831);
                    break;
                case 1:
                    Position off = this.findWordBounds(578313231 * this.dragOrigin, 79836296);
                    Position position1 = this.findWordBounds(caret, 79836296);
                    this.extendSelection(off, position1, (byte) 1);
                    break;
                case 2:
                    Position off1 = this.findLineBounds(578313231 * this.dragOrigin, 2007936120);
                    Position position2 = this.findLineBounds(caret, 2007936120);
                    this.extendSelection(off1, position2, (byte) 1);
            }
        }

    }

    /**
     * Installs metrics in both buffers and turns editing on, then re-runs the scroll, selection
     * and limit clamps that were skipped while values were stored raw. Returns true when editing
     * was off before, or when any of these steps changed something.
     */
    boolean setTextModel(CharMetrics metrics) {
        boolean changed = !this.editing;
        this.buffer.setMetrics(metrics, -730856229);
        this.helperBuffer.setMetrics(metrics, -2092835523);
        this.editing = true;
        // Each |= runs its call no matter what was found before, so every clamp is always applied.
        changed |= this.setAnchorPoint(285449385 * this.scrollX, -984624167 * this.scrollY,
                (byte) 2);
        changed |= this.setSelection(this.anchor * -1656809823, this.caret * -609335495,
                2110677940);
        if(this.applyChanges(227167736)) {
            this.fireChanged(-2022610047);
            changed = true;
        }

        return changed;
    }

    boolean setTextModelFromSource(CharMetrics metrics) {
        boolean changed = !this.editing;
        this.buffer.setMetrics(metrics, -1957992242);
        this.helperBuffer.setMetrics(metrics, 1027997855);
        this.editing = true;
        changed |= this.setAnchorPoint(285449385 * this.scrollX, -984624167 * this.scrollY,
                (byte) 2);
        changed |= this.setSelection(this.anchor * -1656809823, this.caret * -609335495,
                2135971196);
        if(this.applyChanges(-1091001606)) {
            this.fireChanged(-2116038823);
            changed = true;
        }

        return changed;
    }

    public int getScrollOffsetY() {
        return -984624167 * this.scrollY;
    }

    /**
     * Sets the width limit on both buffers, with a negative argument becoming Integer.MAX_VALUE,
     * then trims and fires the action listener if text was cut.
     */
    public boolean selectLine(int line) {
        if(line < 0) {
            line = Integer.MAX_VALUE;
        }

        boolean changed = line == this.buffer.getWidthLimit(920811693);
        this.buffer.setWidthLimit(line, 2074243387);
        this.helperBuffer.setWidthLimit(line, 1903289157);
        if(this.applyChanges(-486903735)) {
            this.fireChanged(-2120093659);
            changed = true;
        }

        return changed;
    }

    public boolean setAnchorFromIndex(int anchorX, int anchorY) {
        boolean changed = this.anchorX * -1368159229 != anchorX || anchorY != this.anchorY * 240387129;
        this.anchorX = anchorX * -34046293;
        this.anchorY = anchorY * -2110871031;
        return changed | this.setAnchorPoint(285449385 * this.scrollX,
                -984624167 * this.scrollY, (byte) 2);
    }

    /**
     * Mirror of moveCaretLeft: collapses onto the right end of a selection, or else steps one
     * character right, up to the length.
     */
    public void moveCaretForward(boolean extend, byte arg) {
        try {
            if(this.hasSelection(-958749661)) {
                if(arg <= 0) {
                    throw new IllegalStateException();
                }

                if(!extend) {
                    if(arg <= 0) {
                        throw new IllegalStateException();
                    }

                    this.setCaretPosition(Math.max(-1656809823 * this.anchor,
                            this.caret * -609335495), extend, 708872715);
                    return;
                }
            }

            if(-609335495 * this.caret < this.buffer.length()) {
                if(arg <= 0) {
                    throw new IllegalStateException();
                }

                this.setCaretPosition(this.caret * -609335495 + 1, extend, 708872715);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bb(" + ')');
        }
    }

    /**
     * Same as typeChar: filter, replace the selection, insert at the caret, trim and notify.
     * Always returns true.
     */
    public boolean typeCharacter(int charCode) {
        if(this.isWordCharacter(charCode, (byte) -24)) {
            this.clearSelectionIfAny(1042738725);
            HashKey result = this.buffer.insertChar((char) charCode, this.caret * -609335495,
                    -2035976989 * this.charWidth, (short) 10310);
            this.setSelection(result.getPosition(-855899710), result.getPosition(-760669849), 2143878886);
            this.applyChanges(-201141320);
            this.fireChanged(-1769570443);
        }

        return true;
    }

    /**
     * Like selectLine, except a negative argument is replaced by the constant 857820244 rather
     * than Integer.MAX_VALUE.
     */
    public boolean selectIndex(int index) {
        if(index < 0) {
            index = 857820244;
        }

        boolean changed = index == this.buffer.getWidthLimit(920811693);
        this.buffer.setWidthLimit(index, 1982811662);
        this.helperBuffer.setWidthLimit(index, 1274519407);
        if(this.applyChanges(327559073)) {
            this.fireChanged(-2046523415);
            changed = true;
        }

        return changed;
    }

    /**
     * Selects all text with the anchor at 0 and the caret at the end, so the view scrolls to show
     * the end.
     */
    public void selectAllText(byte dummy) {
        try {
            this.setSelection(0, this.buffer.length(), 2060473737);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.am(" + ')');
        }
    }

    /**
     * Same as deleteAt: buffer.setStyle, then trim, with the listener firing only on a cut.
     */
    public boolean clearRange(int caretIndex) {
        this.buffer.setStyle(caretIndex, -594331646);
        if(this.applyChanges(-1542781971)) {
            this.fireChanged(-1847842731);
            return true;
        } else {
            return false;
        }
    }

    public boolean clearRangeAlt(int caretIndex) {
        this.buffer.setStyle(caretIndex, -594331646);
        if(this.applyChanges(241007717)) {
            this.fireChanged(-1750603013);
            return true;
        } else {
            return false;
        }
    }

    public boolean clearRangeBeta(int caretIndex) {
        this.buffer.setStyle(caretIndex, -594331646);
        if(this.applyChanges(-1775334828)) {
            this.fireChanged(-1677060613);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the caret down one page, plus the rows per view. Nothing happens at the end of the
     * text.
     */
    public void moveCaretBackward(boolean extend) {
        if(this.caret * -609335495 < this.buffer.length()) {
            int lineHeight = this.getLineHeight((byte) -57);
            this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, lineHeight, 608785311),
                    extend, 708872715);
        }

    }

    /**
     * Same clamping as setAnchorPoint. For example, content width 300 in a view 200 wide allows up
     * to 102, so a request of 150 stores 102, and a negative request stores 0.
     */
    public boolean setScrollBounds(int newX, int newY) {
        if(!this.isEditable(1414522360)) {
            this.scrollX = newX * 261146521;
            this.scrollY = newY * 1856863337;
            return false;
        } else {
            int oldX = 285449385 * this.scrollX;
            int oldY = this.scrollY * -984624167;
            int maxScrollX = Math.max(0, this.buffer.getContentWidth() - this.anchorX * -1368159229 + 2);
            int maxScrollY = Math.max(0, this.buffer.getContentHeight((byte) -4) - 240387129 * this.anchorY + 1);
            this.scrollX = 261146521 * Math.max(0, Math.min(maxScrollX, newX));
            this.scrollY = 1856863337 * Math.max(0, Math.min(maxScrollY, newY));
            return 285449385 * this.scrollX != oldX || oldY != this.scrollY * -984624167;
        }
    }

    /**
     * Same range check as isValidRange: both values must be 0, 1 or 2 before buffer.setAlignment
     * is asked.
     */
    public boolean isValidPosition(int x, int y) {
        boolean xValid = x >= 0 && x <= 2;
        boolean yValid = y >= 0 && y <= 2;
        if(xValid && yValid) {
            return this.buffer.setAlignment(x, y, (byte) -53);
        } else {
            return false;
        }
    }

    public boolean isValidCoords(int x, int y) {
        boolean xValid = x >= 0 && x <= 2;
        boolean yValid = y >= 0 && y <= 2;
        if(xValid && yValid) {
            return this.buffer.setAlignment(x, y, (byte) -99);
        } else {
            return false;
        }
    }

    /**
     * Forwards to buffer.setPadding, which isPassword reads back.
     */
    public void setCharAtIndex(int codePoint) {
        this.buffer.setPadding(codePoint);
    }

    public void setCharAtOffset(int codePoint) {
        this.buffer.setPadding(codePoint);
    }

    /**
     * Moves the caret to the end of the text, not to offset 0.
     */
    public void moveCaretFirst(boolean extend) {
        this.setCaretPosition(this.buffer.length(), extend, 708872715);
    }

    public void setRegionStart(int start) {
        this.wrapWidth = 1787990360 * start;
    }

    public void setRegionEnd(int end) {
        this.wrapWidth = end * -1572658835;
    }

    public void insertAtIndex(int codePoint) {
        this.buffer.setSpacing(codePoint);
    }

    public void insertAtOffset(int codePoint) {
        this.buffer.setSpacing(codePoint);
    }

    public void removeAtIndex(int caretIndex) {
        this.buffer.setIndent(caretIndex);
    }

    /**
     * Same as setFilteredText: sets the class, filters the current text, and returns whether
     * characters were dropped.
     */
    public boolean setTypedText(int classFlag) {
        this.charClass = 1718806779 * classFlag;
        String text = this.buffer.getText((byte) -3);
        int originalLength = text.length();
        String filtered = this.stripInvalid(text, -68216371);
        if(filtered.length() != originalLength) {
            this.buffer.setText(filtered, -1246476381);
            this.setAnchorPoint(285449385 * this.scrollX, -984624167 * this.scrollY, (byte) 2);
            this.applyChanges(-87178587);
            this.fireChanged(-2011458500);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selects all text, with the caret at the end.
     */
    public void moveCaretHome() {
        this.setSelection(0, this.buffer.length(), 2108996930);
    }

    /**
     * Turns editing off. After this the selection and scroll setters store raw values and
     * applyChanges does nothing, even though the metrics stay installed.
     */
    public void clearEditing() {
        this.editing = false;
    }

    /**
     * Same as typeChar. Always returns true.
     */
    public boolean typeKey(int charCode) {
        if(this.isWordCharacter(charCode, (byte) -36)) {
            this.clearSelectionIfAny(1263228440);
            HashKey result = this.buffer.insertChar((char) charCode, this.caret * -609335495,
                    -2035976989 * this.charWidth, (short) 13613);
            this.setSelection(result.getPosition(-1424085155), result.getPosition(-910643947), 2083132908);
            this.applyChanges(1514043638);
            this.fireChanged(-2076015468);
        }

        return true;
    }

    public boolean typeKeyAlt(int charCode) {
        if(this.isWordCharacter(charCode, (byte) -29)) {
            this.clearSelectionIfAny(2054464226);
            HashKey result = this.buffer.insertChar((char) charCode, this.caret * -609335495,
                    -2035976989 * this.charWidth, (short) -24327);
            this.setSelection(result.getPosition(-1967650413), result.getPosition(-1443895806), 2094019861);
            this.applyChanges(-1075778871);
            this.fireChanged(-2051416192);
        }

        return true;
    }

    /**
     * Same as backspace: deletes the selection, or else the character before the caret.
     */
    public void deleteWordAll() {
        if(!this.clearSelectionIfAny(196104294) && this.caret * -609335495 > 0) {
            int deleted = this.buffer.deleteChar(-609335495 * this.caret - 1, 1476062475);
            this.fireChanged(-2042469857);
            this.setSelection(deleted, deleted, 2102148665);
        }

    }

    public void setAuxRegion(int region, byte dummy) {
        try {
            this.wrapWidth = region * 1120190925;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ar(" + ')');
        }
    }

    public int getCaretStart(int dummy) {
        try {
            return -1656809823 * this.anchor;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cq(" + ')');
        }
    }

    /**
     * Same as deleteForward: deletes the selection, or else the character at the caret.
     */
    public void deleteForwardAll() {
        if(!this.clearSelectionIfAny(1043036103) && this.caret * -609335495 < this.buffer.length()) {
            int deleted = this.buffer.deleteChar(-609335495 * this.caret, 394005684);
            this.fireChanged(-1873752806);
            this.setSelection(deleted, deleted, 2106148639);
        }

    }

    public void clearEditingFlag(int dummy) {
        try {
            this.editing = false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ap(" + ')');
        }
    }

    public int getUnitCount() {
        return this.buffer.getWidthLimit(920811693);
    }

    /**
     * Same as deleteWordBack: deletes from the start of the previous word up to the caret.
     */
    public void deleteWordAlt() {
        if(!this.clearSelectionIfAny(1182493285) && -609335495 * this.caret > 0) {
            Position range = this.findWordBounds(-609335495 * this.caret - 1, 79836296);
            int deleted = this.buffer.deleteRange((Integer) range.first, -609335495 * this.caret, (byte) -49);
            this.fireChanged(-1696768651);
            this.setSelection(deleted, deleted, 2059775418);
        }

    }

    /**
     * Same as deleteWordForward: deletes from the caret to the end of its word.
     */
    public void deleteWordAlt2() {
        if(!this.clearSelectionIfAny(811144037) && -609335495 * this.caret < this.buffer.length()) {
            Position range = this.findWordBounds(this.caret * -609335495, 79836296);
            int deleted = this.buffer.deleteRange(-609335495 * this.caret, (Integer) range.second,
                    (byte) -97);
            this.fireChanged(-1957948637);
            this.setSelection(deleted, deleted, 2097760280);
        }

    }

    public void deleteWordAlt3() {
        if(!this.clearSelectionIfAny(737557165) && -609335495 * this.caret < this.buffer.length()) {
            Position range = this.findWordBounds(this.caret * -609335495, 79836296);
            int deleted = this.buffer.deleteRange(-609335495 * this.caret, (Integer) range.second, (byte) -18);
            this.fireChanged(-2125903084);
            this.setSelection(deleted, deleted, 2087710319);
        }

    }

    /**
     * Moves the caret down one page.
     */
    public void moveCaretEdge(boolean extend) {
        if(this.caret * -609335495 < this.buffer.length()) {
            int lineHeight = this.getLineHeight((byte) -128);
            this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, lineHeight, 360904428),
                    extend, 708872715);
        }

    }

    public void deleteWordAlt4() {
        if(!this.clearSelectionIfAny(816845316) && -609335495 * this.caret < this.buffer.length()) {
            Position range = this.findWordBounds(-609335495 * this.caret, 79836296);
            int deleted = this.buffer.deleteRange(-609335495 * this.caret, (Integer) range.second, (byte) -21);
            this.fireChanged(-1845893723);
            this.setSelection(deleted, deleted, 2102869285);
        }

    }

    /**
     * Deletes the selection only, and returns false when there is none.
     */
    boolean deleteCharAtCaret() {
        if(!this.hasSelection(-1094563595)) {
            return false;
        } else {
            int caretPos = this.buffer.deleteRange(-1656809823 * this.anchor, this.caret * -609335495,
                    (byte) 99);
            this.fireChanged(-1886243493);
            this.setSelection(caretPos, caretPos, 2140105110);
            return true;
        }
    }

    /**
     * Sets the scroll offset. Without metrics it stores the values as given and reports no change.
     * With metrics it keeps x between 0 and content width minus view width plus 2, and y between 0
     * and content height minus view height plus 1. For example, content 150 wide in a view of 200
     * gives max(0, -48) = 0, so no horizontal scroll is possible. Returns whether either offset
     * changed.
     */
    public boolean setAnchorPoint(int anchorX, int anchorY, byte arg) {
        try {
            if(!this.isEditable(-393412548)) {
                if(arg != 2) {
                    throw new IllegalStateException();
                }

                this.scrollX = anchorX * 261146521;
                this.scrollY = anchorY * 1856863337;
                return false;
            } else {
                // These hold the scroll offsets from before the update, for the change test below.
                int maxAnchorX = 285449385 * this.scrollX;
                int maxAnchorY = this.scrollY * -984624167;
                int maxX = Math.max(0, this.buffer.getContentWidth() - this.anchorX * -1368159229 + 2);
                int maxY = Math.max(0, this.buffer.getContentHeight((byte) -30) - 240387129 * this.anchorY + 1);
                this.scrollX = 261146521 * Math.max(0, Math.min(maxX, anchorX));
                this.scrollY = 1856863337 * Math.max(0, Math.min(maxY, anchorY));
                if(285449385 * this.scrollX == maxAnchorX) {
                    if(arg != 2) {
                        throw new IllegalStateException();
                    }

                    if(maxAnchorY == this.scrollY * -984624167) {
                        return false;
                    }

                    if(arg != 2) {
                        throw new IllegalStateException();
                    }
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.af(" + ')');
        }
    }

    boolean hasSelection(int dummy) {
        try {
            return -1656809823 * this.anchor != -609335495 * this.caret;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cj(" + ')');
        }
    }

    /**
     * Deletes the selected text and collapses the caret where deleteRange reports. Returns false
     * with no side effects when nothing is selected. Editing commands call it first so that new
     * input replaces the selection.
     */
    boolean clearSelectionIfAny(int dummy) {
        try {
            if(!this.hasSelection(50283084)) {
                if(dummy <= -96628983) {
                    throw new IllegalStateException();
                }

                return false;
            } else {
                int deleted = this.buffer.deleteRange(-1656809823 * this.anchor, this.caret * -609335495,
                        (byte) 94);
                this.fireChanged(-1826360316);
                this.setSelection(deleted, deleted, 2074477643);
                return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.aq(" + ')');
        }
    }

    /**
     * Selects all text, with the caret at the end.
     */
    public void moveCaretOrigin() {
        this.setSelection(0, this.buffer.length(), 2116205504);
    }

    /**
     * Same clamping, blink restart, scroll and change notification as setSelection.
     */
    public boolean setCaretBounds(int newAnchor, int newCaret) {
        if(!this.isEditable(-1302591028)) {
            this.anchor = newAnchor * 789204321;
            this.caret = newCaret * 2112124681;
            return false;
        } else {
            if(newAnchor > this.buffer.length()) {
                newAnchor = this.buffer.length();
            }

            if(newCaret > this.buffer.length()) {
                newCaret = this.buffer.length();
            }

            boolean changed = newAnchor != this.anchor * -1656809823
                    || newCaret != -609335495 * this.caret;
            this.anchor = newAnchor * 789204321;
            if(this.caret * -609335495 != newCaret) {
                this.caret = newCaret * 2112124681;
                this.blinkCounter = 0;
                this.clampScroll((byte) -1);
            }

            if(changed && this.changeListener != null) {
                this.changeListener.trigger(1974191322);
            }

            return changed;
        }
    }

    /**
     * Inserts the clipboard's plain text at the caret, replacing any selection. The text is
     * filtered by the character class first, and applyChanges trims to the length and row limits
     * afterwards, so a long paste can be cut short.
     */
    public void pasteText(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        // Only text content is taken. Checking stringFlavor first avoids asking for text from
        // clipboard contents that cannot supply it.
        if(null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
                String filteredData = this.stripInvalid(data, -68216371);
                // The selection is deleted even when filtering has left nothing to insert.
                this.clearSelectionIfAny(1680632826);
                HashKey insertion = this.buffer.insertText(filteredData, this.caret * -609335495,
                        this.charWidth * -2035976989, -1053539362);
                this.setSelection(insertion.getPosition(-995590130), insertion.getPosition(-1580297269),
                        2094378233);
                this.applyChanges(1120640227);
                this.fireChanged(-1921680983);
            } catch (Exception e) {
                // Unreadable clipboard contents are ignored.
            }

        }
    }

    /**
     * Same clamping and notification as setSelection.
     */
    public boolean setCaretBoundsAlt(int newAnchor, int newCaret) {
        if(!this.isEditable(628250417)) {
            this.anchor = newAnchor * 789204321;
            this.caret = newCaret * 2112124681;
            return false;
        } else {
            if(newAnchor > this.buffer.length()) {
                newAnchor = this.buffer.length();
            }

            if(newCaret > this.buffer.length()) {
                newCaret = this.buffer.length();
            }

            boolean changed = newAnchor != this.anchor * -1656809823
                    || newCaret != -609335495 * this.caret;
            this.anchor = newAnchor * 789204321;
            if(this.caret * -609335495 != newCaret) {
                this.caret = newCaret * 2112124681;
                this.blinkCounter = 0;
                this.clampScroll((byte) -1);
            }

            if(changed && this.changeListener != null) {
                this.changeListener.trigger(2115157197);
            }

            return changed;
        }
    }

    public int getColumnCount() {
        return this.buffer.getWidth((byte) 0);
    }

    /**
     * Moves the caret to the end of its line.
     */
    public void moveCaretLast(boolean extend) {
        Position bounds = this.findLineBounds(-609335495 * this.caret, 2007936120);
        this.setCaretPosition((Integer) bounds.second, extend, 708872715);
    }

    public void moveCaretEnd() {
        this.setSelection(0, this.buffer.length(), 2103654264);
    }

    /**
     * Same metrics install and clamp replay as setTextModel.
     */
    boolean setTextModelFromCopy(CharMetrics metrics) {
        boolean changed = !this.editing;
        this.buffer.setMetrics(metrics, 598794613);
        this.helperBuffer.setMetrics(metrics, -385376845);
        this.editing = true;
        changed |= this.setAnchorPoint(285449385 * this.scrollX, -984624167 * this.scrollY,
                (byte) 2);
        changed |= this.setSelection(this.anchor * -1656809823, this.caret * -609335495,
                2108762705);
        if(this.applyChanges(-771076815)) {
            this.fireChanged(-1908092564);
            changed = true;
        }

        return changed;
    }

    /**
     * Moves the caret to offset 0.
     */
    public void moveCaretZero(boolean extend) {
        this.setCaretPosition(0, extend, 708872715);
    }

    public void moveCaretReset(boolean extend) {
        this.setCaretPosition(0, extend, 708872715);
    }

    /**
     * Moves the caret to the end of the text.
     */
    public void moveCaretMiddle(boolean extend) {
        this.setCaretPosition(this.buffer.length(), extend, 708872715);
    }

    /**
     * Same metrics install and clamp replay as setTextModel. Returns true if editing was off
     * before or any clamp changed something.
     */
    boolean loadTextModel(CharMetrics metrics, int dummy) {
        try {
            boolean changed;
            if(!this.editing) {
                if(dummy >= 336306054) {
                    throw new IllegalStateException();
                }

                changed = true;
            } else {
                changed = false;
            }

            this.buffer.setMetrics(metrics, -1415500934);
            this.helperBuffer.setMetrics(metrics, -1617473074);
            this.editing = true;
            changed |= this.setAnchorPoint(285449385 * this.scrollX, -984624167 * this.scrollY,
                    (byte) 2);
            changed |= this.setSelection(this.anchor * -1656809823, this.caret * -609335495,
                    2060423380);
            if(this.applyChanges(439702776)) {
                if(dummy >= 336306054) {
                    throw new IllegalStateException();
                }

                this.fireChanged(-1880838597);
                changed = true;
            }

            return changed;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ac(" + ')');
        }
    }

    /**
     * True when the anchor and caret differ, that is, when text is selected.
     */
    boolean hasCaretMoved() {
        return -1656809823 * this.anchor != -609335495 * this.caret;
    }

    /**
     * Same as moveCaretLeft: collapse to the left end of a selection, or else step one character
     * left.
     */
    public void moveCaretOrMin(boolean extend) {
        if(this.hasSelection(105452767) && !extend) {
            this.setCaretPosition(
                    Math.min(-1656809823 * this.anchor, -609335495 * this.caret), extend, 708872715);
        } else if(this.caret * -609335495 > 0) {
            this.setCaretPosition(-609335495 * this.caret - 1, extend, 708872715);
        }

    }

    public void moveCaretOrMinAlt(boolean extend) {
        if(this.hasSelection(1017640862) && !extend) {
            this.setCaretPosition(Math.min(-1656809823 * this.anchor, this.caret * -609335495),
                    extend, 708872715);
        } else if(this.caret * -609335495 > 0) {
            this.setCaretPosition(-609335495 * this.caret - 1, extend, 708872715);
        }

    }

    /**
     * Same as moveCaretForward: collapse to the right end of a selection, or else step one
     * character right.
     */
    public void moveCaretOrMax(boolean extend) {
        if(this.hasSelection(-1646124609) && !extend) {
            this.setCaretPosition(Math.max(-1656809823 * this.anchor, this.caret * -609335495),
                    extend, 708872715);
        } else if(-609335495 * this.caret < this.buffer.length()) {
            this.setCaretPosition(this.caret * -609335495 + 1, extend, 708872715);
        }

    }

    public void moveCaretOrMaxAlt(boolean extend) {
        if(this.hasSelection(575305577) && !extend) {
            this.setCaretPosition(Math.max(-1656809823 * this.anchor, this.caret * -609335495),
                    extend, 708872715);
        } else if(-609335495 * this.caret < this.buffer.length()) {
            this.setCaretPosition(this.caret * -609335495 + 1, extend, 708872715);
        }

    }

    /**
     * Moves the caret to the start of the word before it. For example, in "ab cd" a caret at 5
     * goes to 3, and a caret at 3 goes to 0 because the lookup starts one back, on the space.
     */
    public void moveCaretNextLine(boolean extend) {
        if(this.caret * -609335495 > 0) {
            Position line = this.findWordBounds(-609335495 * this.caret - 1, 79836296);
            this.setCaretPosition((Integer) line.first, extend, 708872715);
        }

    }

    /**
     * Same as moveCaretNextLine: start of the word before the caret.
     */
    public void moveCaretPrevLine(boolean extend) {
        if(this.caret * -609335495 > 0) {
            Position line = this.findWordBounds(-609335495 * this.caret - 1, 79836296);
            this.setCaretPosition((Integer) line.first, extend, 708872715);
        }

    }

    public void moveCaretPrevLineAlt(boolean extend) {
        if(this.caret * -609335495 > 0) {
            Position line = this.findWordBounds(-609335495 * this.caret - 1, 79836296);
            this.setCaretPosition((Integer) line.first, extend, 708872715);
        }

    }

    /**
     * Applies the character limit and the row limit after an edit. Until metrics are installed it
     * returns false and does nothing. Text past lengthLimit goes first, then rows beyond the
     * allowed count; if anything was deleted, the anchor and caret are pulled back to the new
     * length. Returns whether text was removed, which callers use to decide whether to fire the
     * action listener.
     */
    boolean applyChanges(int dummy) {
        try {
            if(!this.isEditable(1404163207)) {
                if(dummy >= 1765406688) {
                    throw new IllegalStateException();
                }

                return false;
            } else {
                boolean changed = false;
                // For example, 12 characters with a limit of 10 deletes offsets 10 to 12.
                if(this.buffer.length() > 809248193 * this.lengthLimit) {
                    if(dummy >= 1765406688) {
                        throw new IllegalStateException();
                    }

                    this.buffer.deleteRange(809248193 * this.lengthLimit, this.buffer.length(),
                            (byte) -71);
                    changed = true;
                }

                int rowCount = this.getRowCount(757417757);
                if(this.buffer.countRows(1465675747) > rowCount) {
                    // offsetByLines(0, rowCount) is taken as the first offset of the first excess
                    // row; minus 1 also drops the break ending the last allowed row. For example,
                    // with 2 rows allowed, "a\nb\nc" starts row 2 at 4, so offsets 3 to 5 are
                    // deleted, leaving "a\nb".
                    int caretPos = this.buffer.offsetByLines(0, rowCount, 1333704204) - 1;
                    this.buffer.deleteRange(caretPos, this.buffer.length(), (byte) 7);
                    changed = true;
                }

                if(changed) {
                    if(dummy >= 1765406688) {
                        throw new IllegalStateException();
                    }

                    int newCaret = -609335495 * this.caret;
                    int newAnchor = this.anchor * -1656809823;
                    int docLen = this.buffer.length();
                    if(this.caret * -609335495 > docLen) {
                        if(dummy >= 1765406688) {
                            throw new IllegalStateException();
                        }

                        newCaret = docLen;
                    }

                    if(this.anchor * -1656809823 > docLen) {
                        if(dummy >= 1765406688) {
                            throw new IllegalStateException();
                        }

                        newAnchor = docLen;
                    }

                    // Going through setSelection also scrolls the caret back into view and
                    // notifies the change listener.
                    this.setSelection(newAnchor, newCaret, 2100178867);
                }

                return changed;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cp(" + ')');
        }
    }

    /**
     * Returns editing, not active.
     */
    public boolean isActive() {
        return this.editing;
    }

    public boolean getFocusedFlag(int dummy) {
        try {
            return this.focused;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ct(" + ')');
        }
    }

    /**
     * Moves the caret one line up.
     */
    public void moveCaretWordBack(boolean extend) {
        if(-609335495 * this.caret > 0) {
            this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, -1, 1844432163), extend,
                    708872715);
        }

    }

    public void moveCaretWordBackAlt(boolean extend) {
        if(-609335495 * this.caret > 0) {
            this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, -1, -732398758),
                    extend, 708872715);
        }

    }

    /**
     * Moves the caret one line down.
     */
    public void moveCaretWordFwd(boolean extend) {
        if(this.caret * -609335495 < this.buffer.length()) {
            this.setCaretPosition(this.buffer.offsetByLines(this.caret * -609335495, 1, -385648930), extend,
                    708872715);
        }

    }

    public void clearEditingAlt() {
        this.editing = false;
    }

    /**
     * Returns the text with every character the current class rejects removed, keeping the order.
     * For example, class 4 turns "12 kg" into "12k". With no class set, everything is kept.
     */
    String stripInvalid(String text, int dummy) {
        try {
            StringBuilder sb = new StringBuilder(text.length());

            for(int i = 0; i < text.length(); ++i) {
                if(dummy != -68216371) {
                    throw new IllegalStateException();
                }

                char ch = text.charAt(i);
                if(this.isWordCharacter(ch, (byte) -45)) {
                    if(dummy != -68216371) {
                        throw new IllegalStateException();
                    }

                    sb.append(ch);
                }
            }

            return sb.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.cu(" + ')');
        }
    }

    public void setCharAtAlt(int caretPos) {
        this.buffer.setPadding(caretPos);
    }

    /**
     * Moves the caret down one page, by the rows that fit in the view.
     */
    public void moveCaretBack(boolean extend, byte arg) {
        try {
            if(this.caret * -609335495 < this.buffer.length()) {
                if(arg <= 0) {
                    throw new IllegalStateException();
                }

                int lineHeight = this.getLineHeight((byte) -14);
                this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, lineHeight,
                        -95176248), extend, 708872715);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bh(" + ')');
        }
    }

    public void moveCaretBackAlt(boolean extend) {
        if(this.caret * -609335495 < this.buffer.length()) {
            int lineHeight = this.getLineHeight((byte) -19);
            this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, lineHeight, -827703863),
                    extend, 708872715);
        }

    }

    /**
     * Same as selectLine: a negative argument becomes Integer.MAX_VALUE, the limit goes on both
     * buffers, then trim and notify.
     */
    public boolean selectRangeAt(int index) {
        if(index < 0) {
            index = Integer.MAX_VALUE;
        }

        boolean changed = index == this.buffer.getWidthLimit(920811693);
        this.buffer.setWidthLimit(index, -21550720);
        this.helperBuffer.setWidthLimit(index, 1315468100);
        if(this.applyChanges(-1558987154)) {
            this.fireChanged(-2130599008);
            changed = true;
        }

        return changed;
    }

    /**
     * Moves the caret to the top edge of the view at the caret's pixel x, like moveCaretPageUp.
     */
    public void moveCaretSpanStart(boolean extend) {
        Position line = this.buffer.rangeOf(0, this.caret * -609335495, -1623175184)
                .getEndPoint(-65085593);
        int newCaret = this.buffer.positionAt((Integer) line.first, -984624167 * this.scrollY, (byte) 20);
        this.setCaretPosition(newCaret, extend, 708872715);
    }

    public void moveCaretSpanEnd(boolean extend) {
        Position line = this.buffer.rangeOf(0, this.caret * -609335495, -1623175184)
                .getEndPoint(1167425112);
        int newCaret = this.buffer.positionAt((Integer) line.first, -984624167 * this.scrollY, (byte) 111);
        this.setCaretPosition(newCaret, extend, 708872715);
    }

    public void moveCaretStep(boolean extend) {
        this.setCaretPosition(this.buffer.length(), extend, 708872715);
    }

    /**
     * Moves the caret to the bottom edge of the view at the caret's pixel x, like
     * moveCaretPageDown.
     */
    public void moveCaretSpanPrev(boolean extend) {
        Position line = this.buffer.rangeOf(0, -609335495 * this.caret, -1623175184)
                .getEndPoint(647668275);
        int newCaret = this.buffer.positionAt((Integer) line.first,
                -984624167 * this.scrollY + this.anchorY * 240387129, (byte) 16);
        this.setCaretPosition(newCaret, extend, 708872715);
    }

    public TextBuffer getHelperBufferAlt() {
        return this.helperBuffer;
    }

    /**
     * Same click handling as handleClick, written as one if chain without the argument.
     */
    public void handleClickAlt(int mouseX, int mouseY, boolean shift, boolean ctrl) {
        int newCaret;
        if(!this.editing) {
            newCaret = 0;
        } else {
            int absX = mouseX + 285449385 * this.scrollX;
            int absY = mouseY + -984624167 * this.scrollY;
            Position anchor = this.getAnchorPixel((byte) 112);
            newCaret = this.buffer.positionAt(absX - ((Integer) anchor.first).intValue(),
                    absY - ((Integer) anchor.second).intValue(), (byte) 64);
        }

        Position movementBounds;
        if(shift && ctrl) {
            this.dragMode = 416097557;
            movementBounds = this.findWordBounds(newCaret, 79836296);
            Position originBounds = this.findWordBounds(this.dragOrigin * 578313231, 79836296);
            this.extendSelection(originBounds, movementBounds, (byte) 1);
        } else if(shift) {
            this.dragMode = 416097557;
            movementBounds = this.findWordBounds(newCaret, 79836296);
            this.setSelection((Integer) movementBounds.first, (Integer) movementBounds.second,
                    2091260880);
            this.dragOrigin = ((Integer) movementBounds.first).intValue() * -45673745;
        } else if(ctrl) {
            this.setSelection(this.dragOrigin * 578313231, newCaret, 2060078269);
        } else {
            // Both conditions must hold for a repeat: the timer is still running and the click is
            // on the previous offset.
            if(-1117288253 * this.blinkTimer > 0 && 578313231 * this.dragOrigin == newCaret) {
                if(-1656809823 * this.anchor == -609335495 * this.caret) {
                    this.dragMode = 416097557;
                    movementBounds = this.findWordBounds(newCaret, 79836296);
                    this.setSelection((Integer) movementBounds.first, (Integer) movementBounds.second,
                            2114893594);
                } else {
                    this.dragMode = 832195114;
                    movementBounds = this.findLineBounds(newCaret, 2007936120);
                    this.setSelection((Integer) movementBounds.first, (Integer) movementBounds.second,
                            2089997397);
                }
            } else {
                this.dragMode = 0;
                this.setSelection(newCaret, newCaret, 2077779639);
                this.dragOrigin = newCaret * -45673745;
            }

            this.blinkTimer = 1223108083;
        }

    }

    /**
     * Deletes the selection only, and returns false when there is none.
     */
    boolean deleteCharBefore() {
        if(!this.hasSelection(35419826)) {
            return false;
        } else {
            int caretPos = this.buffer.deleteRange(-1656809823 * this.anchor, this.caret * -609335495,
                    (byte) -57);
            this.fireChanged(-1673358644);
            this.setSelection(caretPos, caretPos, 2134471146);
            return true;
        }
    }

    /**
     * Same drag handling as handleDrag.
     */
    public void handleMouseDrag(int mouseX, int mouseY) {
        if(this.editing && this.isEditing(-1786859550)) {
            int absX = mouseX + 285449385 * this.scrollX;
            int absY = mouseY + this.scrollY * -984624167;
            Position anchor = this.getAnchorPixel((byte) 97);
            int caret = this.buffer.positionAt(absX - ((Integer) anchor.first).intValue(),
                    absY - ((Integer) anchor.second).intValue(), (byte) 19);
            switch (1719927357 * this.dragMode) {
                case 0:
                    this.setSelection(-1656809823 * this.anchor, caret, 2071469765);
                    break;
                case 1:
                    Position off = this.findWordBounds(578313231 * this.dragOrigin, 79836296);
                    Position position1 = this.findWordBounds(caret, 79836296);
                    this.extendSelection(off, position1, (byte) 1);
                    break;
                case 2:
                    Position off1 = this.findLineBounds(578313231 * this.dragOrigin, 2007936120);
                    Position position2 = this.findLineBounds(caret, 2007936120);
                    this.extendSelection(off1, position2, (byte) 1);
            }
        }

    }

    /**
     * Copies the selection to the clipboard and leaves the text unchanged.
     */
    public void copyCaret(Clipboard clipboard) {
        TextRange range = this.buffer.rangeOf(this.anchor * -1656809823, -609335495 * this.caret,
                -1623175184);
        if(!range.isEmpty((byte) 115)) {
            String text = range.getText((short) -3182);
            if(!text.isEmpty()) {
                clipboard.setContents(new StringSelection(text), null);
            }
        }

    }

    /**
     * Copies the selection to the clipboard. The selected text stays in the field.
     */
    public void cutSelection(Clipboard clipboard) {
        TextRange range = this.buffer.rangeOf(this.anchor * -1656809823, -609335495 * this.caret,
                -1623175184);
        if(!range.isEmpty((byte) 41)) {
            String text = range.getText((short) -10554);
            if(!text.isEmpty()) {
                clipboard.setContents(new StringSelection(text), null);
            }
        }

    }

    /**
     * Moves the caret to the end of the word after it, like moveCaretNextWord.
     */
    public void moveCaretAfter(boolean extend) {
        if(this.caret * -609335495 < this.buffer.length()) {
            Position line = this.findWordBounds(-609335495 * this.caret + 1, 79836296);
            this.setCaretPosition((Integer) line.second, extend, 708872715);
        }

    }

    /**
     * Copies the selection and then deletes it.
     */
    public void copyIfFocused(Clipboard clipboard) {
        if(this.hasSelection(-996897519)) {
            this.copyToClipboard(clipboard, -781362951);
            this.clearSelectionIfAny(1923909633);
        }

    }

    public void copyIfEditing(Clipboard clipboard) {
        if(this.hasSelection(-1106469193)) {
            this.copyToClipboard(clipboard, 73721572);
            this.clearSelectionIfAny(424957813);
        }

    }

    public void copyIfSelected(Clipboard clipboard) {
        if(this.hasSelection(1044113927)) {
            this.copyToClipboard(clipboard, 1440081693);
            this.clearSelectionIfAny(1395754753);
        }

    }

    /**
     * Deletes from the start of the word before the caret up to the caret.
     */
    public void deleteRightWord() {
        if(!this.clearSelectionIfAny(401482262) && -609335495 * this.caret > 0) {
            Position range = this.findWordBounds(-609335495 * this.caret - 1, 79836296);
            int deleted = this.buffer.deleteRange((Integer) range.first, -609335495 * this.caret, (byte) 51);
            this.fireChanged(-1724161877);
            this.setSelection(deleted, deleted, 2106665750);
        }

    }

    /**
     * Moves the caret to the end of its line.
     */
    public void moveCaretLeftmost(boolean extend) {
        Position line = this.findLineBounds(this.caret * -609335495, 2007936120);
        this.setCaretPosition((Integer) line.second, extend, 708872715);
    }

    /**
     * Moves the caret to the end of the word after it.
     */
    public void moveCaretRightmost(boolean extend, byte arg) {
        try {
            if(this.caret * -609335495 < this.buffer.length()) {
                if(arg <= 35) {
                    throw new IllegalStateException();
                }

                Position line = this.findWordBounds(-609335495 * this.caret + 1, 79836296);
                this.setCaretPosition((Integer) line.second, extend, 708872715);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bp(" + ')');
        }
    }

    /**
     * Same paste as pasteText: the text is inserted at the caret, and only a selection is
     * replaced.
     */
    public void pasteOverwrite(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if(null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
                String filteredData = this.stripInvalid(data, -68216371);
                this.clearSelectionIfAny(1801216843);
                HashKey result = this.buffer.insertText(filteredData, this.caret * -609335495,
                        this.charWidth * -2035976989, 127866571);
                this.setSelection(result.getPosition(-669665039), result.getPosition(-548872672), 2122899959);
                this.applyChanges(-1848965731);
                this.fireChanged(-2088002441);
            } catch (Exception e) {
                // Unreadable clipboard contents are ignored.
            }
        }

    }

    /**
     * Same paste as pasteText: filter, delete the selection, insert, trim, notify.
     */
    public void pasteInsert(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if(null != contents && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
                String filteredData = this.stripInvalid(data, -68216371);
                this.clearSelectionIfAny(923521701);
                HashKey result = this.buffer.insertText(filteredData, this.caret * -609335495,
                        this.charWidth * -2035976989, -962825387);
                this.setSelection(result.getPosition(-1778247100), result.getPosition(-746326584), 2095317659);
                this.applyChanges(-1179027352);
                this.fireChanged(-1918178409);
            } catch (Exception e) {
                // Unreadable clipboard contents are ignored.
            }
        }

    }

    /**
     * Scrolls up by one line height, stopping at 0.
     */
    public void scrollHalfPageUp() {
        this.scrollY = 1083187971
                * Math.max(0, -984624167 * this.scrollY - this.buffer.getLineHeight(1505763672));
    }

    public int getRowTotal() {
        return this.buffer.getWidth((byte) 0);
    }

    public int getCharClassCode() {
        return charClass * -1863654861;
    }

    /**
     * Scrolls up, not down, by one line height, stopping at 0, like scrollUpPage.
     */
    public void scrollHalfPageDown() {
        this.scrollY = 1856863337
                * Math.max(0, -984624167 * this.scrollY - this.buffer.getLineHeight(1505763672));
    }

    public void setSelectionListener(TransitionListener listener) {
        this.changeListener = listener;
    }

    public TextBuffer getPrimaryBuffer() {
        return this.buffer;
    }

    public TextBuffer getDocBuffer() {
        return this.buffer;
    }

    /**
     * Same class filter as isWordCharacter, without the argument checks. For example, with class
     * 4, 'K' and '7' pass and 'x' does not.
     */
    boolean isAllowedChar(int codePoint) {
        switch (this.charClass * -1863654861) {
            case 1:
                return ClientLoader.isAlphabetic((char) codePoint, (byte) 17);
            case 2:
                return CharUtils.isAlphanumeric((char) codePoint, -1868343462);
            case 3:
                return SoundSystem.isDigit((char) codePoint, 790612226);
            case 4:
                char ch = (char) codePoint;
                return SoundSystem.isDigit(ch, -1011000403) ? true : ('k' == ch || 'K' == ch
                        || 'm' == ch || ch == 'M' || ch == 'b') || 'B' == ch;
            default:
                return true;
        }
    }

    public int getCharClassId() {
        return charClass * -1863654861;
    }

    public TextBuffer getMirrorBuffer() {
        return this.helperBuffer;
    }

    /**
     * Moves the caret to the start of the word before it.
     */
    public void moveCaretPrevWord(boolean extend, int dummy) {
        try {
            if(this.caret * -609335495 > 0) {
                if(dummy >= -441057698) {
                    throw new IllegalStateException();
                }

                Position line = this.findWordBounds(-609335495 * this.caret - 1, 79836296);
                this.setCaretPosition((Integer) line.first, extend, 708872715);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ba(" + ')');
        }
    }

    /**
     * Returns the horizontal scroll offset.
     */
    public int getAnchorX(int dummy) {
        try {
            return 285449385 * this.scrollX;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ck(" + ')');
        }
    }

    public boolean isActiveFlag() {
        return this.active;
    }

    public int getScaledCharClass() {
        return charClass * -1863654861;
    }

    /**
     * True while active and in the first half of the 60-frame blink cycle.
     */
    public boolean isCaretVisible() {
        return this.isEditing(-1786859550) && 1115098701 * this.blinkCounter % 60 < 30;
    }

    public boolean isCaretShown() {
        return this.isEditing(-1786859550) && 1115098701 * this.blinkCounter % 60 < 30;
    }

    public int getCaretIndex() {
        return this.caret * -609335495;
    }

    public int getCaretIndexScaled() {
        return this.caret * -609335495;
    }

    public int getAnchorIndex() {
        return this.anchor * -1656809823;
    }

    /**
     * Returns the buffer range spanning anchor and caret.
     */
    public TextRange getCaretLine() {
        return this.buffer.rangeOf(-1656809823 * this.anchor, this.caret * -609335495, -1623175184);
    }

    /**
     * Rows per view, by the same integer division as getLineHeight.
     */
    int getMaxScroll() {
        return 240387129 * this.anchorY / this.buffer.getLineHeight(1505763672);
    }

    /**
     * Decides whether a character may enter the text under charClass. 1 defers to
     * ClientLoader.isAlphabetic, 2 to CharUtils.isAlphanumeric and 3 to SoundSystem.isDigit. 4
     * accepts what isDigit accepts plus k, K, m, M, b and B. Any other class accepts everything.
     * Typing, pasting and stripInvalid all filter through it.
     */
    boolean isWordCharacter(int codePoint, byte arg) {
        try {
            switch (this.charClass * -1863654861) {
                case 1:
                    return ClientLoader.isAlphabetic((char) codePoint, (byte) -63);
                case 2:
                    return CharUtils.isAlphanumeric((char) codePoint, -1868343462);
                case 3:
                    return SoundSystem.isDigit((char) codePoint, 318347817);
                case 4:
                    char ch = (char) codePoint;
                    if(SoundSystem.isDigit(ch, 497342942)) {
                        if(arg >= 1) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }

                    if('k' != ch && 'K' != ch) {
                        if(arg >= 1) {
                            throw new IllegalStateException();
                        }

                        if('m' != ch) {
                            if(arg >= 1) {
                                throw new IllegalStateException();
                            }

                            if(ch != 'M') {
                                if(arg >= 1) {
                                    throw new IllegalStateException();
                                }

                                if(ch != 'b') {
                                    if(arg >= 1) {
                                        throw new IllegalStateException();
                                    }

                                    if('B' != ch) {
                                        return false;
                                    }

                                    if(arg >= 1) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                    }

                    return true;
                default:
                    return true;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.dg(" + ')');
        }
    }

    /**
     * Scrolls up by one line height, stopping at 0.
     */
    public void scrollLineDown() {
        this.scrollY = 1856863337
                * Math.max(0, -984624167 * this.scrollY - this.buffer.getLineHeight(1505763672));
    }

    /**
     * Returns the buffers' width limit.
     */
    public int getMaxColumns() {
        return this.buffer.getWidthLimit(920811693);
    }

    public int getMaxRows() {
        return this.buffer.getWidthLimit(920811693);
    }

    boolean setTextOnly(String text) {
        this.helperBuffer.setText(text, -1899602758);
        return true;
    }

    public int getLengthLimit() {
        return 809248193 * this.lengthLimit;
    }

    public int getWrapLimit() {
        return this.wrapWidth * 685642501;
    }

    public int getWrapWidthScaled() {
        return this.wrapWidth * -283302639;
    }

    /**
     * True when the row limit is more than one.
     */
    public boolean hasMultipleRows() {
        return this.getRowCount(1124087287) > 1;
    }

    /**
     * Moves the caret to the end of the word after it.
     */
    public void moveCaretDefault(boolean extend) {
        if(this.caret * -609335495 < this.buffer.length()) {
            Position line = this.findWordBounds(this.caret * -609335495 + 1, 79836296);
            this.setCaretPosition((Integer) line.second, extend, 708872715);
        }

    }

    boolean setTextChecked(String text, byte arg) {
        try {
            this.helperBuffer.setText(text, -1247116326);
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.ao(" + ')');
        }
    }

    /**
     * Copies the selection to the clipboard. The text itself is left unchanged.
     */
    public void cutIfAny(Clipboard clipboard) {
        TextRange range = this.buffer.rangeOf(this.anchor * -1656809823, -609335495 * this.caret,
                -1623175184);
        if(!range.isEmpty((byte) 9)) {
            String text = range.getText((short) 21057);
            if(!text.isEmpty()) {
                clipboard.setContents(new StringSelection(text), null);
            }
        }

    }

    /**
     * Pixel offset of the text inside the view, from the buffer's alignment of the view size. The
     * click and drag handlers subtract it before hit testing.
     */
    Position getAnchorPixel(byte dummy) {
        try {
            int anchorColumn = this.buffer.alignOffsetX(this.anchorX * -1368159229, -1899822314);
            int anchorRow = this.buffer.alignOffsetY(240387129 * this.anchorY, -2089239733);
            return new Position(anchorColumn, anchorRow);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.dq(" + ')');
        }
    }

    /**
     * Same paste steps as pasteText.
     */
    public void pasteIfAllowed(Clipboard clipboard, int dummy) {
        try {
            Transferable contents = clipboard.getContents(null);
            if(null != contents) {
                if(dummy <= -1439830276) {
                    return;
                }

                if(contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    if(dummy <= -1439830276) {
                        throw new IllegalStateException();
                    }

                    try {
                        String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
                        String filteredData = this.stripInvalid(data, -68216371);
                        this.clearSelectionIfAny(1007274244);
                        HashKey result = this.buffer.insertText(filteredData, this.caret * -609335495,
                                this.charWidth * -2035976989, -1453782007);
                        this.setSelection(result.getPosition(-1688675125), result.getPosition(-1659757947), 2142254165);
                        this.applyChanges(566212697);
                        this.fireChanged(-1898068589);
                    } catch (Exception e) {
                        // Unreadable clipboard contents are ignored.
                    }

                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.bq(" + ')');
        }
    }

    /**
     * Returns the row limit that applyChanges enforces through getRowCount.
     */
    public int getDisplayRows() {
        return this.buffer.getMaxRows();
    }

    public int getVisibleRows() {
        return this.buffer.getLineCount();
    }

    public int getPageRows() {
        return this.buffer.getLineCount();
    }

    /**
     * Moves the caret to the bottom edge of the view at the caret's pixel x.
     */
    public void moveCaretFinal(boolean extend) {
        Position line = this.buffer.rangeOf(0, -609335495 * this.caret, -1623175184).getEndPoint(623419947);
        int newCaret = this.buffer.positionAt(((Integer) line.first).intValue(),
                -984624167 * this.scrollY + this.anchorY * 240387129, (byte) 121);
        this.setCaretPosition(newCaret, extend, 708872715);
    }

    public int getRowsInView() {
        return this.buffer.getLineCount();
    }

    public boolean hasWrappedLines() {
        return this.getRowCount(1227787040) > 1;
    }

    public boolean hasRowBreaks() {
        return this.getRowCount(699892381) > 1;
    }

    /**
     * Starts focused but inactive and without metrics, with an empty selection at 0 and no scroll.
     * helperBuffer is created here, while buffer is created where it is declared; both get spacing
     * 1.
     */
    EditableTextField() {
        this.helperBuffer = new TextBuffer();
        this.active = false;
        this.focused = true;
        this.blinkCounter = 0;
        this.editing = false;
        this.wrapWidth = 0;
        this.dragMode = 0;
        this.charClass = 0;
        this.caret = 0;
        this.anchor = 0;
        this.dragOrigin = 0;
        this.blinkTimer = 0;
        // charWidth and lengthLimit start from nonzero stored values, so a character limit is in
        // force from the first edit.
        this.charWidth = -1929605323;
        this.lengthLimit = -70838849;
        this.anchorX = 0;
        this.anchorY = 0;
        this.scrollX = 0;
        this.scrollY = 0;
        this.buffer.setSpacing(1);
        this.helperBuffer.setSpacing(1);
    }

    /**
     * True when text is selected.
     */
    boolean isCaretDisplaced() {
        return -1656809823 * this.anchor != -609335495 * this.caret;
    }

    boolean isCaretDisplacedAlt() {
        return -1656809823 * this.anchor != -609335495 * this.caret;
    }

    public TextBuffer getSecondaryBufferAlt() {
        return this.helperBuffer;
    }

    /**
     * Same filter as stripInvalid, without the argument check.
     */
    String stripNonWord(String text) {
        StringBuilder sb = new StringBuilder(text.length());

        for(int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if(this.isWordCharacter(ch, (byte) -66)) {
                sb.append(ch);
            }
        }

        return sb.toString();
    }

    String stripNonWordAlt(String text) {
        StringBuilder sb = new StringBuilder(text.length());

        for(int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if(this.isWordCharacter(ch, (byte) -55)) {
                sb.append(ch);
            }
        }

        return sb.toString();
    }

    /**
     * Same ordering rule as extendSelection.
     */
    void orderRangesAlt(Position range1, Position range2) {
        if(((Integer) range2.first).intValue() < ((Integer) range1.first).intValue()) {
            this.setSelection((Integer) range1.second, (Integer) range2.first, 2142356761);
        } else {
            this.setSelection((Integer) range1.first, (Integer) range2.second, 2129413474);
        }

    }

    public TextBuffer getPrimaryBufferAlt(byte dummy) {
        try {
            return this.buffer;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.by(" + ')');
        }
    }

    void orderRangesBeta(Position range1, Position range2) {
        if(((Integer) range2.first).intValue() < ((Integer) range1.first).intValue()) {
            this.setSelection((Integer) range1.second, (Integer) range2.first, 2117716571);
        } else {
            this.setSelection((Integer) range1.first, (Integer) range2.second, 2082194129);
        }

    }

    /**
     * Same separator search as findWordBounds.
     */
    Position findWordBoundsLeft(int position) {
        int length = this.buffer.length();
        int wordStart = 0;
        int wordEnd = length;

        for(int i = position; i > 0; --i) {
            if(this.isWordChar(this.buffer.glyphAt(i - 1, 724847381).symbol, 1892609628)) {
                wordStart = i;
                break;
            }
        }

        for(int i = position; i < length; ++i) {
            if(this.isWordChar(this.buffer.glyphAt(i, 1093068031).symbol, 1892609628)) {
                wordEnd = i;
                break;
            }
        }

        return new Position(wordStart, wordEnd);
    }

    /**
     * Same separator search as findWordBounds.
     */
    Position findWordBoundsRight(int position) {
        int length = this.buffer.length();
        int wordStart = 0;
        int wordEnd = length;

        for(int i = position; i > 0; --i) {
            if(this.isWordChar(this.buffer.glyphAt(i - 1, -1406702564).symbol, 1892609628)) {
                wordStart = i;
                break;
            }
        }

        for(int i = position; i < length; ++i) {
            if(this.isWordChar(this.buffer.glyphAt(i, -1301997540).symbol, 1892609628)) {
                wordEnd = i;
                break;
            }
        }

        return new Position(wordStart, wordEnd);
    }

    /**
     * Same newline search as findLineBounds.
     */
    Position findLineBoundsA(int position) {
        int length = this.buffer.length();
        int lineStart = 0;
        int lineEnd = length;

        for(int i = position; i > 0; --i) {
            if(this.buffer.glyphAt(i - 1, -184393242).symbol == '\n') {
                lineStart = i;
                break;
            }
        }

        for(int i = position; i < length; ++i) {
            if(this.buffer.glyphAt(i, -1499884607).symbol == '\n') {
                lineEnd = i;
                break;
            }
        }

        return new Position(lineStart, lineEnd);
    }

    /**
     * Same newline search as findLineBounds.
     */
    Position findLineBoundsB(int position) {
        int length = this.buffer.length();
        int lineStart = 0;
        int lineEnd = length;

        for(int i = position; i > 0; --i) {
            if(this.buffer.glyphAt(i - 1, -659702419).symbol == '\n') {
                lineStart = i;
                break;
            }
        }

        for(int i = position; i < length; ++i) {
            if(this.buffer.glyphAt(i, 829917364).symbol == '\n') {
                lineEnd = i;
                break;
            }
        }

        return new Position(lineStart, lineEnd);
    }

    /**
     * Same trimming and selection clamp as applyChanges.
     */
    boolean ensureCaretVisibleAlt() {
        if(!this.isEditable(549731310)) {
            return false;
        } else {
            boolean changed = false;
            if(this.buffer.length() > 809248193 * this.lengthLimit) {
                this.buffer.deleteRange(809248193 * this.lengthLimit, this.buffer.length(),
                        (byte) 19);
                changed = true;
            }

            int rowCount = this.getRowCount(558926082);
            if(this.buffer.countRows(385946000) > rowCount) {
                int lastRowEnd = this.buffer.offsetByLines(0, rowCount, -315405645) - 1;
                this.buffer.deleteRange(lastRowEnd, this.buffer.length(), (byte) -44);
                changed = true;
            }

            if(changed) {
                int newCaret = -609335495 * this.caret;
                int newAnchor = this.anchor * -1656809823;
                int docLen = this.buffer.length();
                if(this.caret * -609335495 > docLen) {
                    newCaret = docLen;
                }

                if(this.anchor * -1656809823 > docLen) {
                    newAnchor = docLen;
                }

                this.setSelection(newAnchor, newCaret, 2060590730);
            }

            return changed;
        }
    }

    /**
     * Same clamping and notification as setSelection.
     */
    public boolean setCaretBoundsC(int newAnchor, int newCaret) {
        if(!this.isEditable(-1142147507)) {
            this.anchor = newAnchor * 789204321;
            this.caret = newCaret * 2112124681;
            return false;
        } else {
            if(newAnchor > this.buffer.length()) {
                newAnchor = this.buffer.length();
            }

            if(newCaret > this.buffer.length()) {
                newCaret = this.buffer.length();
            }

            boolean changed = newAnchor != this.anchor * -1656809823
                    || newCaret != -609335495 * this.caret;
            this.anchor = newAnchor * 789204321;
            if(this.caret * -609335495 != newCaret) {
                this.caret = newCaret * 2112124681;
                this.blinkCounter = 0;
                this.clampScroll((byte) -1);
            }

            if(changed && this.changeListener != null) {
                this.changeListener.trigger(1401753888);
            }

            return changed;
        }
    }

    /**
     * Same trimming and selection clamp as applyChanges.
     */
    boolean ensureCaretVisibleBeta() {
        if(!this.isEditable(-443537985)) {
            return false;
        } else {
            boolean changed = false;
            if(this.buffer.length() > 809248193 * this.lengthLimit) {
                this.buffer.deleteRange(809248193 * this.lengthLimit, this.buffer.length(), (byte) 7);
                changed = true;
            }

            int rowCount = this.getRowCount(611389819);
            if(this.buffer.countRows(765149237) > rowCount) {
                int lastRowEnd = this.buffer.offsetByLines(0, rowCount, 662468021) - 1;
                this.buffer.deleteRange(lastRowEnd, this.buffer.length(), (byte) 0);
                changed = true;
            }

            if(changed) {
                int newCaret = -609335495 * this.caret;
                int newAnchor = this.anchor * -1656809823;
                int docLen = this.buffer.length();
                if(this.caret * -609335495 > docLen) {
                    newCaret = docLen;
                }

                if(this.anchor * -1656809823 > docLen) {
                    newAnchor = docLen;
                }

                this.setSelection(newAnchor, newCaret, 2146787980);
            }

            return changed;
        }
    }

    /**
     * Same blink step and timer countdown as tickBlink.
     */
    void stepBlinkCounter() {
        this.blinkCounter = -1713841531 * ((1 + 1115098701 * this.blinkCounter) % 60);
        if(this.blinkTimer * -1117288253 > 0) {
            this.blinkTimer -= 392521707;
        }

    }

    /**
     * Same caret-box scroll adjustment as clampScroll.
     */
    void clampScrollAlt() {
        Position line = this.buffer.rangeOf(0, -609335495 * this.caret, -1623175184).getEndPoint(-698191048);
        int lineHeight = this.buffer.getLineHeight(1505763672);
        int caretLeft = ((Integer) line.first).intValue() - 10;
        int caretRight = caretLeft + 20;
        int caretTop = ((Integer) line.second).intValue() - 3;
        int caretBottom = caretTop + 6 + lineHeight;
        int visibleLeft = 285449385 * this.scrollX;
        int visibleRight = visibleLeft + this.anchorX * -1368159229;
        int visibleTop = this.scrollY * -984624167;
        int visibleBottom = visibleTop + this.anchorY * 240387129;
        int newScrollX = 285449385 * this.scrollX;
        int newScrollY = this.scrollY * -984624167;
        if(caretLeft < visibleLeft) {
            newScrollX = caretLeft;
        } else if(caretRight > visibleRight) {
            newScrollX = caretRight - -1368159229 * this.anchorX;
        }

        if(caretTop < visibleTop) {
            newScrollY = caretTop;
        } else if(caretBottom > visibleBottom) {
            newScrollY = caretBottom - this.anchorY * 240387129;
        }

        this.setAnchorPoint(newScrollX, newScrollY, (byte) 2);
    }

    /**
     * Moves the caret down one page.
     */
    public void moveCaretDefaultAlt(boolean extend) {
        if(this.caret * -609335495 < this.buffer.length()) {
            int lineHeight = this.getLineHeight((byte) -15);
            this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, lineHeight, -2008125606),
                    extend, 708872715);
        }

    }

    boolean isWhitespaceAlt(int codePoint) {
        return 32 == codePoint || codePoint == 10 || 9 == codePoint;
    }

    /**
     * Copies the selection and then deletes it.
     */
    public void copyIfAny(Clipboard clipboard) {
        if(this.hasSelection(-920825062)) {
            this.copyToClipboard(clipboard, -778303419);
            this.clearSelectionIfAny(1001781195);
        }

    }

    boolean isWhitespaceBeta(int codePoint) {
        return 32 == codePoint || codePoint == 10 || 9 == codePoint;
    }

    public int getCaretStartAlt() {
        return this.anchor * -1656809823;
    }

    /**
     * Same class filter as isWordCharacter.
     */
    boolean isAllowedCharB(int codePoint) {
        switch (this.charClass * -1863654861) {
            case 1:
                return ClientLoader.isAlphabetic((char) codePoint, (byte) 37);
            case 2:
                return CharUtils.isAlphanumeric((char) codePoint, -1868343462);
            case 3:
                return SoundSystem.isDigit((char) codePoint, 1241866525);
            case 4:
                char ch = (char) codePoint;
                if(SoundSystem.isDigit(ch, -1187924035)) {
                    return true;
                }

                if('k' != ch && 'K' != ch && 'm' != ch && (ch != 'M' && ch != 'b') && 'B' != ch) {
                    return false;
                }

                return true;
            default:
                return true;
        }
    }

    /**
     * Same as deleteForward: deletes the selection, or else the character at the caret.
     */
    public void deleteWordAlt5() {
        if(!this.clearSelectionIfAny(468181769) && this.caret * -609335495 < this.buffer.length()) {
            int deleted = this.buffer.deleteChar(this.caret * -609335495, -550943997);
            this.fireChanged(-1923980675);
            this.setSelection(deleted, deleted, 2073203687);
        }

    }

    /**
     * Cases 1 to 3 and the default match isWordCharacter; case 4 accepts what isDigit accepts plus
     * the listed codes.
     */
    boolean isAllowedCharC(int codePoint) {
        switch (this.charClass * -1863654861) {
            case 1:
                return ClientLoader.isAlphabetic((char) codePoint, (byte) 104);
            case 2:
                return CharUtils.isAlphanumeric((char) codePoint, -1868343462);
            case 3:
                return SoundSystem.isDigit((char) codePoint, 647650788);
            case 4:
                char ch = (char) codePoint;
                if(SoundSystem.isDigit(ch, -332876687)) {
                    return true;
                } else {
                    return 2009059800 == ch || -581275300 == ch || 'm' == ch
                            || ch == -1424948225 || ch == -708668856 || -1044517810 == ch;
                }
            default:
                return true;
        }
    }

    /**
     * Moves the caret to the end of its line.
     */
    public void moveCaretAlt(boolean extend) {
        Position line = this.findLineBounds(-609335495 * this.caret, 2007936120);
        this.setCaretPosition((Integer) line.second, extend, 708872715);
    }

    /**
     * Same alignment offset as getAnchorPixel.
     */
    Position getAnchorPointCopy() {
        int anchorColumn = this.buffer.alignOffsetX(this.anchorX * -1368159229, -1899822314);
        int anchorRow = this.buffer.alignOffsetY(240387129 * this.anchorY, -1986176010);
        return new Position(anchorColumn, anchorRow);
    }

    /**
     * Moves the caret up one page.
     */
    public void moveCaretWordEnd(boolean extend) {
        if(-609335495 * this.caret > 0) {
            int lineHeight = this.getLineHeight((byte) -119);
            this.setCaretPosition(this.buffer.offsetByLines(-609335495 * this.caret, -lineHeight,
                    -1268971466), extend, 708872715);
        }

    }

    /**
     * Sends a dialog choice. DefinitionLookup handles it locally first. Then a DIALOG_RESPONSE
     * packet is built with the connection's isaacCipher, the option id and the component id are
     * written in that order with their own encodings, and the packet is sent. The two writes set
     * the packet layout, so their order and encodings must not be swapped.
     */
    static void sendDialogResponse(int componentId, int optionId, int dummy) {
        DefinitionLookup.onDialogProcessed(componentId, optionId);

        try {
            OutgoingPacket packet = PacketFactory.createOutgoing(PacketType.DIALOG_RESPONSE, client.connection.isaacCipher,
                    -1963069791);
            packet.buffer.writeMixedInt(optionId, -21293886);
            packet.buffer.writeInverseInt(componentId, -446755964);
            client.connection.send(packet, 31833196);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nh.lz(" + ')');
        }
    }

    /**
     * The colour fields hold values as given, with no stored-form multiplier, unlike the int
     * fields above.
     */
    int textColour;
    int fontId = -1;
    int caretColour;
    int selectionColour;

    /**
     * Passes x and y to setAnchorPoint as scroll offsets, with the same clamping.
     */
    public boolean clampCaret(int x, int y, byte dummy) {
        return this.setAnchorPoint(x, y, (byte) 2);
    }

    public int getCaret(byte dummy) {
        return this.getCaretPos(0);
    }

    /**
     * Returns the anchor offset.
     */
    public int getSelectionStart(int dummy) {
        return this.getCaretStart(0);
    }

    /**
     * Returns the caret offset, which may be below the anchor.
     */
    public int getSelectionEnd(int dummy) {
        return this.getCaretPos(0);
    }

    /**
     * Returns the horizontal scroll offset.
     */
    public int getViewX(int dummy) {
        return this.getAnchorX(0);
    }

    public int getViewY(byte dummy) {
        return this.getScrollY(dummy);
    }

    public TextBuffer getText(byte dummy) {
        return this.buffer;
    }

    public TextBuffer getContent(int dummy) {
        return this.buffer;
    }

    public TextBuffer getPlaceholder(int dummy) {
        return this.helperBuffer;
    }

    /**
     * True once a font has been given to the text, so that it can be measured and drawn.
     */
    public boolean isReady(int dummy) {
        return this.buffer.metrics != null;
    }

    /**
     * Returns active through isEditing.
     */
    public boolean isFocused(int dummy) {
        return this.isEditing(dummy);
    }

    public boolean isEnabled(int dummy) {
        return this.isEditing(dummy);
    }

    /**
     * The byte overload changes the active state through setActive.
     */
    public void setEnabled(boolean enabled, byte dummy) {
        this.setActive(enabled, dummy);
    }

    /**
     * The int overload changes focus through setFocused.
     */
    public void setEnabled(boolean enabled, int dummy) {
        this.setFocused(enabled);
    }

    public int getLineCount(int dummy) {
        return this.getTextLines(dummy);
    }

    public int getMaxLines(int dummy) {
        return this.getRowCount(dummy);
    }

    /**
     * Passes the value to deleteAt, which hands it to buffer.setStyle and then trims.
     */
    public boolean setMaxLines(int maxLines, int dummy) {
        return this.deleteAt(maxLines, dummy);
    }

    public boolean isMultiline(int dummy) {
        return this.hasWrappedLines();
    }

    /**
     * Sets the character class and filters the current text through setFilteredText.
     */
    public boolean setInputType(int type, int dummy) {
        return this.setFilteredText(type, (byte) 0);
    }

    /**
     * True when every character is shown masked.
     */
    public boolean isPassword(int dummy) {
        return this.buffer.getPadding() != 0;
    }

    public int getHorizontalAlignment(byte dummy) {
        return this.buffer.anchor * 541697909;
    }

    public int getVerticalAlignment(int dummy) {
        return this.buffer.direction * -386880399;
    }

    /**
     * Forwards the mode to buffer.setAlignMode.
     */
    public void setAlignment(int mode, int dummy) {
        this.buffer.setAlignMode(mode);
    }

    public void setTextColour(int colour, byte dummy) {
        this.textColour = colour;
    }

    public int getTextColor(byte dummy) {
        return this.textColour;
    }

    /**
     * The id of the font the text is drawn in, -1 while none is set.
     */
    public int getFontId(int dummy) {
        return this.fontId;
    }

    public void setCaretColour(int colour, int dummy) {
        this.caretColour = colour;
    }

    public void setSelectionColour(int colour, byte dummy) {
        this.selectionColour = colour;
    }

    /**
     * Lays the text of both buffers out again, after the component's look changed.
     */
    void refreshLayout(int dummy) {
        this.buffer.relayout(dummy);
        this.helperBuffer.relayout(dummy);
    }
}
