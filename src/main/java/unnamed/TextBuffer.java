/*
 * Keeps editable text as a list of glyph records and lays them out into lines; each record holds a
 * character, a horizontal position and a vertical offset. Edits such as insertText and deleteRange
 * change the list and then call reflowRange. reflowRange uses computeSpan to pick the lines to
 * recompute, measures each glyph with glyphWidth against the CharMetrics width table, and breaks
 * lines at newlines or, when more than one line is allowed, at maxWidth. Setters for metrics,
 * width, line height, margin, modes and anchoring store the new value and usually relay out. Hit
 * tests (indexAtPos and its copies) and vertical caret moves (nearestIndex and its copies) read
 * the positions that the last reflow wrote, and they need metrics.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Glyph positions are relative to an anchor point. anchorOffset shifts each line left by none,
 * half or all of its own width, and alignShift moves every line up by none, half or all of the
 * text height, so stored x and y values can be negative.
 */
public class TextBuffer {
    public static final int MODE_SINGLE = 1;
    static final int MODE_NONE = 0;
    static final int MODE_DOUBLE = 2;
    public static final int MODE_WRAP = 2;
    /**
     * Supplies height and the charWidths table, indexed by character code. While it is null,
     * reflows return early, hit tests return 0, and the line-count getters cannot divide by the
     * height.
     */
    CharMetrics metrics;
    /**
     * Horizontal alignment selector read by anchorOffset. Case 0 starts lines at x 0, case 1
     * centres them on x 0, and case 2 ends them at x 0; other values behave like case 0.
     */
    int anchor = 0;
    /**
     * Vertical alignment selector read by alignShift. It uses the same 0, 1, 2 cases, applied to
     * the total text height, and it only takes effect after a full reflow.
     */
    int direction;
    final static int NONE = 0;
    final static byte RIGHT_BRACE = 125;
    /**
     * Raw list whose elements are all cast to ColorTags. List order is reading order, and
     * reflowRange assigns positions in that order, so each line occupies a consecutive run of
     * indices and y never decreases along the list.
     */
    ArrayList glyphs;
    /**
     * Vertical step between lines. While getLeading reads 0, each metrics setter copies the font
     * height into it, so an explicitly set step survives later font changes.
     */
    int lineHeight;
    /**
     * Any non-zero value switches glyphWidth and measureGlyph to one fixed table entry for every
     * glyph. Because of that, every setter that writes this field relays out the text.
     */
    int leftMargin;
    /**
     * Line width limit. Lines only break on it while isMultiLine holds, and the width setters
     * replace values below twice the font height with Integer.MAX_VALUE.
     */
    int maxWidth = -1448109633;
    boolean wrapWords;
    /**
     * When getAlignMode returns 1, an overflowing line breaks at the last space or newline instead
     * of at the glyph that overflowed. Deletions then also start their reflow at an earlier space
     * or tab.
     */
    int alignMode;
    /**
     * Line cap. A value above 1 enables width wrapping through isMultiLine. A non-zero value makes
     * insertText remove inserted glyphs until measureWidth no longer exceeds it.
     */
    int maxLines = -1637031393;
    
    /**
     * Starts empty and without metrics, so nothing is laid out until a metrics setter supplies a
     * font. lineHeight starts at 0 so that the setter adopts the font height.
     */
    public TextBuffer() {
        this.direction = 0;
        this.lineHeight = 0;
        this.wrapWords = true;
        this.glyphs = new ArrayList();
        this.alignMode = 0;
        this.leftMargin = 0;
    }
    
    /**
     * Changing the break mode can move every wrapped line break, so the whole text is laid out
     * again. An equal value leaves the layout untouched.
     */
    public void setJustifyMode(final int n) {
        if (this.alignMode * -1432840443 != n) {
            this.alignMode = n * -146956851;
            this.relayout(1574153123);
        }
    }
    
    /**
     * Returns the same stored value as getLeftIndent, getPadding and getLeftMargin.
     */
    public int getMarginSize(final byte b) {
        try {
            return this.leftMargin * 1749777503;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bb(" + ')');
        }
    }
    
    /**
     * Maps n to 0, n / 2 or n by the switch cases 0, 1 and 2 on a value derived from anchor; any
     * other case gives 0.
     */
    public int alignFor(final int n) {
        switch (this.anchor * 1400650470) {
            case 0: {
                return 0;
            }
            case 1: {
                return n / 2;
            }
            case 2: {
                return 0 + n;
            }
            default: {
                return 0;
            }
        }
    }
    
    public int anchorOffset(final int n, final int n2) {
        try {
            switch (541697909 * this.anchor) {
                case 0: {
                    return 0;
                }
                case 1: {
                    return n / 2;
                }
                case 2: {
                    return n;
                }
                default: {
                    return 0;
                }
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ba(" + ')');
        }
    }
    
    /**
     * This value switches how every glyph is measured, so any change triggers a full relayout.
     */
    public void setPadding(final int n) {
        if (n != this.leftMargin * 1749777503) {
            this.leftMargin = n * -1113989217;
            this.relayout(118889707);
        }
    }
    
    /**
     * Returns the line cap, the same value as getRowLimit and getMaxRows.
     */
    public int getAlignment() {
        return this.maxLines * -1420696031;
    }
    
    /**
     * Bottom of the last line: the last glyph's y plus the font height (not lineHeight), or 0 when
     * empty. For example, a last glyph at y 24 with font height 12 gives 36. metrics must be set
     * once glyphs exist.
     */
    public int getTrailingOffset() {
        return this.isEmpty((byte)0) ? 0 : (this.metrics.height + ((ColorTags) this.glyphs.get(this.glyphs.size() - 1)).offset * -1757550375);
    }
    
    /**
     * A new font can change every glyph width, so a non-empty buffer is laid out again. lineHeight
     * is taken from the font only while it is still 0. Passing null just drops the reference, and
     * later reflows return early. A second argument equal to the value checked below throws before
     * the relayout happens.
     */
    public void setMetrics(final CharMetrics metrics, final int n) {
        try {
            if (metrics != this.metrics) {
                this.metrics = metrics;
                if (this.metrics != null) {
                    if (0 == -282023429 * this.lineHeight) {
                        if (n == 960891262) {
                            throw new IllegalStateException();
                        }
                        this.lineHeight = -73664205 * this.metrics.height;
                    }
                    if (!this.isEmpty((byte)0)) {
                        if (n == 960891262) {
                            throw new IllegalStateException();
                        }
                        this.relayout(733451019);
                    }
                }
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.an(" + ')');
        }
    }
    
    /**
     * Performs the same steps as setMetrics, without the check on a second argument.
     */
    public void attachMetrics(final CharMetrics metrics) {
        if (metrics != this.metrics) {
            this.metrics = metrics;
            if (null != this.metrics) {
                if (0 == -282023429 * this.lineHeight) {
                    this.lineHeight = -73664205 * this.metrics.height;
                }
                if (!this.isEmpty((byte)0)) {
                    this.relayout(1916139688);
                }
            }
        }
    }
    
    /**
     * Hit-tests the point (n, n2) in layout coordinates. It scans glyphs in order and compares n2
     * with each glyph's band from y to y plus lineHeight. A point over glyph i returns i, a point
     * right of a line's last glyph returns the index after it, and a point inside the final
     * glyph's box returns size - 1. Anything else, including x beyond maxWidth in multi-line mode,
     * returns size. Without metrics the result is 0.
     */
    public int indexAtPos(final int n, final int n2) {
        if (null == this.metrics) {
            return 0;
        }
        if (this.isMultiLine(707843393) && n > this.maxWidth * -178083391) {
            return this.glyphs.size();
        }
        if (!this.glyphs.isEmpty()) {
            for (int i = 0; i < this.glyphs.size(); ++i) {
                final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
                // Glyphs whose band ends above the point are skipped, so the first glyph that
                // passes sits on the point's line or below it.
                if (n2 <= -1757550375 * colorTags.offset + this.getLineHeight(1505763672)) {
                    // The point lies above this glyph's line, so the scan stops and only the
                    // final-glyph test below remains.
                    if (n2 < -1757550375 * colorTags.offset) {
                        break;
                    }
                    // Returning i - 1 yields the glyph under the point. For example, with glyphs
                    // at x 0, 6 and 12, n = 8 first fails at the glyph at x 12 and returns 1.
                    if (n < -284920139 * colorTags.position) {
                        return (i > 0) ? (i - 1) : 0;
                    }
                    // Only the last glyph of a line that has another line after it gets here. The
                    // point is then either inside that glyph or to the right of it.
                    if (1 + i != this.glyphs.size() && ((ColorTags) this.glyphs.get(1 + i)).offset * -1757550375 != colorTags.offset * -1757550375) {
                        if (n < this.glyphWidth((ColorTags) this.glyphs.get(i), false, (byte)1) + colorTags.position * -284920139) {
                            return i;
                        }
                        if (n2 <= colorTags.offset * -1757550375 + this.getLineHeight(1505763672)) {
                            // The point is past the right end of this line, so the result is the
                            // index after its last glyph, which is the first glyph of the next
                            // line.
                            return i + 1;
                        }
                    }
                }
            }
            // The loop never handles the final glyph as a line end because it has no successor, so
            // its box is tested separately here.
            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
            if (n >= -284920139 * colorTags2.position && n <= colorTags2.position * -284920139 + this.lastGlyphWidth((short)510) && n2 >= colorTags2.offset * -1757550375 && n2 <= -1757550375 * colorTags2.offset + this.getLineHeight(1505763672)) {
                return this.glyphs.size() - 1;
            }
        }
        return this.glyphs.size();
    }
    
    /**
     * Same bottom-of-text value as getTrailingOffset. On empty text, b = 0 throws
     * IllegalStateException, while any other b returns 0. measureWidth and the row counters divide
     * this value by the font height.
     */
    public int lastLineTop(final byte b) {
        try {
            if (this.isEmpty((byte)0)) {
                if (b == 0) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            return this.metrics.height + ((ColorTags) this.glyphs.get(this.glyphs.size() - 1)).offset * -1757550375;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.am(" + ')');
        }
    }
    
    /**
     * Vertical counterpart of anchorOffset, selected by direction. For a total height of 36, case
     * 1 gives 18 and case 2 gives 36, and reflowRange subtracts the result from every glyph's y.
     */
    public int alignShift(final int n, final int n2) {
        try {
            switch (-386880399 * this.direction) {
                case 0: {
                    return 0;
                }
                case 1: {
                    return n / 2;
                }
                case 2: {
                    return 0 + n;
                }
                default: {
                    return 0;
                }
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bp(" + ')');
        }
    }
    
    /**
     * Lays out every glyph by passing the range 0 to size to reflowRange, which computeSpan
     * returns unchanged as a full span.
     */
    void relayout(final int n) {
        try {
            this.reflowRange(0, this.glyphs.size(), -856899973);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bo(" + ')');
        }
    }
    
    /**
     * Same mapping as alignShift, without the rethrow wrapper.
     */
    public int directionOffset(final int n) {
        switch (-386880399 * this.direction) {
            case 0: {
                return 0;
            }
            case 1: {
                return n / 2;
            }
            case 2: {
                return 0 + n;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Recomputes x and y for the span that computeSpan picks. It walks from span.first to
     * span.second inclusive, and an extra step at index size closes the final line. n4 is the
     * current line's first index, n5 its width, n6 its y and n7 the number of lines written. A
     * line ends at a newline glyph, at a glyph that would push n5 past maxWidth while isMultiLine
     * holds, or at the end marker. The finished line is written out, and the next line starts at
     * the breaking glyph. Empty text or null metrics return early.
     */
    void reflowRange(final int n, final int n2, final int n3) {
        try {
            if (this.isEmpty((byte)0)) {
                return;
            }
            if (n3 <= -1672778683) {
                throw new IllegalStateException();
            }
            if (null == this.metrics) {
                return;
            }
            final Position computeSpan = this.computeSpan(n, n2, 480332923);
            // A full span restarts at y 0. A partial span keeps the y already stored on its first
            // glyph, so lines above it stay where they were.
            final boolean b = (int)computeSpan.first == 0 && (int)computeSpan.second == this.glyphs.size();
            int n4 = (int)computeSpan.first;
            int n5 = 0;
            int n6 = b ? 0 : (((ColorTags) this.glyphs.get((int)computeSpan.first)).offset * -1757550375);
            int n7 = 0;
            for (int i = (int)computeSpan.first; i <= (int)computeSpan.second; ++i) {
                // When i equals size it is the end marker. The last glyph is fetched only so the
                // get stays in range, and it adds width 0.
                final boolean b2 = i >= this.glyphs.size();
                final ColorTags colorTags = (ColorTags) this.glyphs.get(b2 ? (this.glyphs.size() - 1) : i);
                final int n8 = b2 ? 0 : this.glyphWidth(colorTags, false, (byte)1);
                // A newline closes the line before it and becomes the first glyph of the next
                // line, with width 0.
                final boolean b3 = !b2 && '\n' == colorTags.symbol;
                // For example, with maxWidth 20, a line already 18 wide and a 6-wide glyph, 24
                // exceeds 20, so the line breaks before this glyph.
                final boolean b4 = !b2 && this.isMultiLine(510346134) && n8 + n5 > this.maxWidth * -178083391;
                if (b3 || b4 || b2) {
                    int n9 = i;
                    int n10 = 0;
                    // in word-wrap mode, break the line at the last space or newline
                    if (b4 && 1 == this.alignMode * -1432840443) {
                        // Walking back from the breaking glyph, n11 sums widths from the space up
                        // to just before i. The space and the rest of its word move down; n5 keeps
                        // only the retained part, and n10 carries the moved part. For example,
                        // with 6-wide glyphs "ab cd" and limit 20, the break comes at c and the
                        // space at index 2 is found. "ab" (12) stays and 6 is carried. If no space
                        // exists after the line start, the line breaks at i.
                        int n11 = 0;
                        for (int j = i; j > n4; --j) {
                            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(j);
                            n11 += ((j < n9) ? this.glyphWidth(colorTags2, false, (byte)1) : 0);
                            if (' ' == colorTags2.symbol || colorTags2.symbol == '\n') {
                                n9 = j;
                                n5 -= n11;
                                n10 = n11;
                                break;
                            }
                        }
                    }
                    // Each line starts at minus the anchor offset of its own width, so lines are
                    // aligned independently of one another.
                    int n12 = 0 - this.anchorOffset(n5, -1899822314);
                    for (int k = n4; k < n9; ++k) {
                        final ColorTags colorTags3 = (ColorTags) this.glyphs.get(k);
                        final int glyphWidth = this.glyphWidth(colorTags3, false, (byte)1);
                        colorTags3.position = n12 * -279230563;
                        colorTags3.offset = n6 * 1462769513;
                        n12 += glyphWidth;
                    }
                    // The next line begins where this one broke, already holding any carried word
                    // width. The current glyph's width is added just below.
                    n4 = n9;
                    n5 = n10;
                    n6 += this.getLineHeight(1505763672);
                    ++n7;
                }
                // Adds the current glyph to the open line; after a break this counts it toward the
                // new line.
                n5 += (b2 ? 0 : n8);
            }
            if (this.direction * -386880399 != 0 && b) {
                final int alignShift = this.alignShift(n7 * this.getLineHeight(1505763672), -2021864203);
                for (int l = 0; l < this.glyphs.size(); ++l) {
                    final ColorTags colorTags4 = (ColorTags) this.glyphs.get(l);
                    colorTags4.offset -= alignShift * 1462769513;
                }
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bu(" + ')');
        }
    }
    
    /**
     * Chooses the glyph range reflowRange must recompute after a change between n and n2, given in
     * either order. The whole text is returned when the change covers it all, or when direction is
     * not 0 or 2; a whole span is also the only case where reflowRange applies alignShift. With
     * direction 0 the span runs from the start of the changed line to the end, reaching one more
     * line up unless anchor is 0. With direction 2 it runs from 0 to the end of the changed line,
     * reaching one more line down unless anchor is 2.
     */
    Position computeSpan(final int n, final int n2, final int n3) {
        try {
            final int min = Math.min(n, n2);
            final int max = Math.max(n, n2);
            final int size = this.glyphs.size();
            if (0 == min) {
                if (n3 == -16711936) {
                    throw new IllegalStateException();
                }
                if (max == size) {
                    return new Position(0, size);
                }
            }
            // Both helpers read y values stored by the previous layout. After a deletion they
            // therefore see positions from before the removal, and an index at or past size gives
            // 0 and size respectively.
            final int lineStartBefore = this.lineStartBefore(min, false, (byte)42);
            final int lineEndAfter = this.lineEndAfter(max, false, (byte)(-33));
            switch (-386880399 * this.direction) {
                default: {
                    return new Position(0, size);
                }
                case 1: {
                    return new Position(0, size);
                }
                case 0: {
                    if (this.anchor * 541697909 == 0) {
                        if (n3 == -16711936) {
                            throw new IllegalStateException();
                        }
                        return new Position(lineStartBefore, size);
                    }
                    return new Position(this.lineStartBefore(min, true, (byte)11), size);
                }
                case 2: {
                    if (this.anchor * 541697909 == 2) {
                        if (n3 == -16711936) {
                            throw new IllegalStateException();
                        }
                        return new Position(0, lineEndAfter);
                    }
                    return new Position(0, this.lineEndAfter(max, true, (byte)(-15)));
                }
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bg(" + ')');
        }
    }
    
    /**
     * Width of one glyph from the metrics table. A newline is 0, and a character whose table entry
     * is 0 falls back to the space width, or three space widths for a tab; with space width 4, a
     * tab measures 12. A true b skips the fixed-width substitution that a non-zero leftMargin
     * causes. Calls here pass false and 1, and any b2 other than 1 throws on the branches it
     * reaches.
     */
    int glyphWidth(final ColorTags colorTags, final boolean b, final byte b2) {
        try {
            if (colorTags.symbol == '\n') {
                if (b2 != 1) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            if (!b) {
                if (b2 != 1) {
                    throw new IllegalStateException();
                }
                // a non-zero leftMargin measures every glyph as '*'
                if (this.leftMargin * 1749777503 != 0) {
                    return this.metrics.charWidths[42];
                }
            }
            // charWidths is indexed directly by the char code, so the table must cover every
            // character stored in glyphs.
            final int n = this.metrics.charWidths[colorTags.symbol];
            if (n == 0) {
                if (colorTags.symbol == '\t') {
                    if (b2 != 1) {
                        throw new IllegalStateException();
                    }
                    return 0 + this.metrics.charWidths[32] * 3;
                }
                return 0 + this.metrics.charWidths[32];
            }
            else {
                return n;
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bh(" + ')');
        }
    }
    
    /**
     * Applies the same measuring rules as glyphWidth, without the argument check or the rethrow
     * wrapper.
     */
    int measureGlyph(final ColorTags colorTags, final boolean b) {
        if (colorTags.symbol == '\n') {
            return 0;
        }
        if (!b && this.leftMargin * 1749777503 != 0) {
            return this.metrics.charWidths[42];
        }
        final int n = this.metrics.charWidths[colorTags.symbol];
        if (n == 0) {
            if (colorTags.symbol == '\t') {
                return this.metrics.charWidths[32] * 3;
            }
            return this.metrics.charWidths[32];
        }
        return n;
    }
    
    /**
     * True when there are no glyphs. On empty text, any b other than 0 throws, which is why calls
     * in this class pass 0.
     */
    public boolean isEmpty(final byte b) {
        try {
            if (this.glyphs.size() == 0) {
                if (b != 0) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.at(" + ')');
        }
    }
    
    /**
     * Finds the first glyph on the line that holds glyph n by walking back until the previous
     * glyph has a smaller y. With b set, it crosses that boundary once and returns the start of
     * the line above. For example, with y 0 for indices 0 to 3 and y 12 for 4 to 6, n = 5 gives 4,
     * and with b it gives 0. An n at or past size gives 0, and b2 of 3 or less throws.
     */
    int lineStartBefore(final int n, boolean b, final byte b2) {
        try {
            if (n < this.glyphs.size()) {
                if (b2 <= 3) {
                    throw new IllegalStateException();
                }
                int n2 = ((ColorTags) this.glyphs.get(n)).offset * -1757550375;
                for (int i = n; i > 0; --i) {
                    if (((ColorTags) this.glyphs.get(i - 1)).offset * -1757550375 < n2) {
                        if (!b) {
                            return i;
                        }
                        b = false;
                        n2 = ((ColorTags) this.glyphs.get(i - 1)).offset * -1757550375;
                    }
                }
            }
            return 0;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bl(" + ')');
        }
    }
    
    /**
     * Mirrors lineStartBefore going forward. It returns the last index on n's line, or with b the
     * last index on the line below, found where the next glyph's y grows. It returns size when no
     * later line exists or when n is at or past size. With the layout above, n = 1 gives 3. A
     * non-negative b2 throws.
     */
    int lineEndAfter(final int n, boolean b, final byte b2) {
        try {
            if (n < this.glyphs.size()) {
                if (b2 >= 0) {
                    throw new IllegalStateException();
                }
                int n2 = ((ColorTags) this.glyphs.get(n)).offset * -1757550375;
                for (int i = n; i < this.glyphs.size() - 1; ++i) {
                    if (((ColorTags) this.glyphs.get(i + 1)).offset * -1757550375 > n2) {
                        if (!b) {
                            return i;
                        }
                        b = false;
                        n2 = ((ColorTags) this.glyphs.get(i + 1)).offset * -1757550375;
                    }
                }
            }
            return this.glyphs.size();
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bi(" + ')');
        }
    }
    
    /**
     * Same backward line-start walk as lineStartBefore, without the argument check.
     */
    int lineStart(final int n, boolean b) {
        if (n < this.glyphs.size()) {
            int n2 = ((ColorTags) this.glyphs.get(n)).offset * -1757550375;
            for (int i = n; i > 0; --i) {
                if (((ColorTags) this.glyphs.get(i - 1)).offset * -1757550375 < n2) {
                    if (!b) {
                        return i;
                    }
                    b = false;
                    n2 = ((ColorTags) this.glyphs.get(i - 1)).offset * -1757550375;
                }
            }
        }
        return 0;
    }
    
    /**
     * Right edge of the widest line. For a single line it is the last glyph's x plus its width.
     * Otherwise it walks backwards; the first glyph seen for each new y is that line's last glyph,
     * and the result is the largest right edge. For example, lines ending at 18 and 30 give 30.
     */
    public int contentWidth(final int n) {
        try {
            if (!this.glyphs.isEmpty() && this.measureWidth(2093735909) == 1) {
                if (this.glyphs.isEmpty()) {
                    if (n == 2009565481) {
                        throw new IllegalStateException();
                    }
                    return 0;
                }
                return ((ColorTags) this.glyphs.get(this.glyphs.size() - 1)).position * -284920139 + this.lastGlyphWidth((short)510);
            }
            int n2 = -1;
            int max = 0;
            for (int i = this.glyphs.size() - 1; i >= 0; --i) {
                final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
                if (n2 != colorTags.offset * -1757550375) {
                    max = Math.max(this.glyphWidth(colorTags, false, (byte)1) + colorTags.position * -284920139, max);
                    n2 = colorTags.offset * -1757550375;
                }
            }
            return max;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.aq(" + ')');
        }
    }
    
    /**
     * Line count, computed as the text bottom divided by the font height; it equals the real count
     * only when lineHeight matches that height. A bottom of 36 with height 12 gives 3, and empty
     * text gives 0.
     */
    public int rowsAbove() {
        return this.lastLineTop((byte)(-3)) / this.metrics.height;
    }
    
    /**
     * Same line count as rowsAbove.
     */
    public int colsOf() {
        return this.lastLineTop((byte)37) / this.metrics.height;
    }
    
    /**
     * Width of the last glyph, or 0 when empty. The hit tests use it for the final glyph's box.
     */
    int lastGlyphWidth(final short n) {
        try {
            return this.isEmpty((byte)0) ? 0 : this.glyphWidth((ColorTags) this.glyphs.get(this.glyphs.size() - 1), false, (byte)1);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bm(" + ')');
        }
    }
    
    /**
     * Caret index reached by moving n2 lines from caret n while keeping the caret's x: down when
     * n2 is positive, otherwise up. The caret x is the right edge of glyph n - 1, or 0 at index 0.
     * Caret positions are scanned one at a time, and each change in the y of the glyph before a
     * position counts as one line crossed. On the target line it keeps the position whose edge is
     * closest to the caret x and stops as soon as the distance stops shrinking. Without metrics,
     * on empty text or for n past size, it returns 0.
     */
    public int nearestOffset(final int n, int n2) {
        if (null == this.metrics || this.isEmpty((byte)0) || n > this.glyphs.size()) {
            return 0;
        }
        int n3;
        if (n2 > 0) {
            n3 = 1;
        }
        else {
            n3 = -1;
            n2 = -n2;
        }
        int n4 = 0;
        int offset = 0;
        if (n > 0) {
            final ColorTags colorTags = (ColorTags) this.glyphs.get(n - 1);
            n4 = colorTags.position * -284920139 + this.glyphWidthAt(n - 1, 1709268351);
            offset = -1757550375 * colorTags.offset;
        }
        else if (n3 == -1 && 0 == n) {
            return 0;
        }
        int n5 = 16777215;
        int n6 = 0;
        int n7 = n;
        // 16777215 means no candidate on the target line has been found yet.
        int n8 = 16777215;
        // Loop end: size + 1 when moving down, so position size is scanned; 0 when moving up, so
        // position 1 is the last one scanned.
        final int n9 = (1 == n3) ? (this.glyphs.size() + 1) : 0;
        for (int i = n3 + n; n9 != i; i += n3) {
            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(i - 1);
            // Entering a new line raises the count, and passing beyond the requested line returns
            // the best position found so far.
            if (-1757550375 * colorTags2.offset != offset) {
                ++n6;
                offset = colorTags2.offset * -1757550375;
                if (n6 > n2) {
                    return n7;
                }
            }
            if (n2 != n6) {
                continue;
            }
            // For example, with caret x 14 and target-line edges 6, 12, 18, the distances are 8, 2
            // and 4. The scan stops at the 18 edge and returns the position just after the glyph
            // ending at 12.
            final int n10 = Math.abs(-284920139 * colorTags2.position + this.glyphWidthAt(i - 1, 2035184307) - n4);
            if (n10 >= n8) {
                return n7;
            }
            n8 = n10;
            n7 = i;
        }
        // Moving down past every glyph ends at the end of the text.
        if (n3 == 1) {
            return this.glyphs.size();
        }
        // Position 0 is never scanned. n11 counts the lines crossed, plus one when the last
        // scanned y is not 0. Position 0 wins when no candidate was found, or when n11 equals the
        // request and the caret x is below the best distance.
        final int n11 = n6 + ((0 != offset) ? 1 : 0);
        if (16777215 != n8 && (n2 != n11 || n4 >= n8)) {
            return n7;
        }
        return 0;
    }
    
    /**
     * Width of glyph n, or 0 at or past size. Caret moves use it to find right edges; n2 of
     * 1387496942 or less throws.
     */
    int glyphWidthAt(final int n, final int n2) {
        try {
            if (n < this.glyphs.size()) {
                if (n2 <= 1387496942) {
                    throw new IllegalStateException();
                }
                return this.glyphWidth((ColorTags) this.glyphs.get(n), false, (byte)1);
            }
            return 0;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bj(" + ')');
        }
    }
    
    /**
     * Same line count as rowsAbove; countRows delegates here.
     */
    public int rowCount() {
        return this.lastLineTop((byte)19) / this.metrics.height;
    }
    
    /**
     * Last glyph, or null when the list is empty.
     */
    ColorTags peekLast(final int n) {
        try {
            return (this.glyphs.size() == 0) ? null : (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.aw(" + ')');
        }
    }
    
    /**
     * Stores a new break mode and relays out when its own comparison finds a change.
     */
    public void setAlignModeAlt(final int n) {
        if (this.alignMode * 64939228 != n) {
            this.alignMode = n * 347713770;
            this.relayout(865003525);
        }
    }
    
    /**
     * Break-mode setter of the same shape as setJustifyMode.
     */
    public void setAlignMode(final int n) {
        if (this.alignMode * -1957684417 != n) {
            this.alignMode = n * -146956851;
            this.relayout(412396843);
        }
    }
    
    /**
     * Rebuilds the text by appending each glyph's symbol in list order, so layout does not affect
     * the result and newlines and tabs come back as stored. A b of 0 throws on both the empty and
     * the non-empty path, so only a non-zero b returns a string.
     */
    public String getText(final byte b) {
        try {
            if (this.isEmpty((byte)0)) {
                if (b == 0) {
                    throw new IllegalStateException();
                }
                return "";
            }
            final StringBuilder sb = new StringBuilder(this.size(1739223586));
            for (int i = 0; i < this.size(1374784786); ++i) {
                if (b == 0) {
                    throw new IllegalStateException();
                }
                sb.append(this.glyphAt(i, 128338986).symbol);
            }
            return sb.toString();
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ac(" + ')');
        }
    }
    
    /**
     * Same symbol-by-symbol rebuild as getText, without the checks. Empty text gives "".
     */
    public String contentString() {
        if (this.isEmpty((byte)0)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(this.size(976085745));
        for (int i = 0; i < this.size(1756316662); ++i) {
            sb.append(this.glyphAt(i, 2000421543).symbol);
        }
        return sb.toString();
    }
    
    /**
     * Same rebuild as contentString.
     */
    public String toText() {
        if (this.isEmpty((byte)0)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(this.size(2063581853));
        for (int i = 0; i < this.size(1225758759); ++i) {
            sb.append(this.glyphAt(i, 1222688554).symbol);
        }
        return sb.toString();
    }
    
    /**
     * Glyph count; the argument does not affect the result.
     */
    public int size(final int n) {
        try {
            return this.glyphs.size();
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ao(" + ')');
        }
    }
    
    /**
     * Direct list access. An index outside 0 to size - 1 throws IndexOutOfBoundsException, which
     * is rethrown through ExceptionWrapper.
     */
    public ColorTags glyphAt(final int index, final int n) {
        try {
            return (ColorTags) this.glyphs.get(index);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ab(" + ')');
        }
    }
    
    /**
     * Builds an ordered TextRange. Equal ends, or an end past size, give the empty range 0 to 0;
     * otherwise the smaller end comes first, so (5, 2) gives 2 to 5. n3 must equal the value
     * getRange passes, or IllegalStateException is thrown.
     */
    public TextRange rangeOf(final int n, final int n2, final int n3) {
        try {
            if (n == n2) {
                if (n3 != -1623175184) {
                    throw new IllegalStateException();
                }
                return new TextRange(this, 0, 0);
            }
            if (n <= this.glyphs.size()) {
                if (n3 != -1623175184) {
                    throw new IllegalStateException();
                }
                if (n2 <= this.glyphs.size()) {
                    return (n2 < n) ? new TextRange(this, n2, n) : new TextRange(this, n, n2);
                }
            }
            return new TextRange(this, 0, 0);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ar(" + ')');
        }
    }
    
    public int length() {
        return this.glyphs.size();
    }
    
    /**
     * A width below twice the font height is treated as no limit. With height 12, a width of 20
     * becomes Integer.MAX_VALUE, so no line ever breaks on width. Without metrics the width is
     * stored as given. Any change relays out the whole text.
     */
    public void setLimit(int maxWidth) {
        if (this.metrics != null && maxWidth < this.metrics.height * 2) {
            maxWidth = Integer.MAX_VALUE;
        }
        if (this.maxWidth * -178083391 != maxWidth) {
            this.maxWidth = maxWidth * -699374015;
            this.relayout(1266524997);
        }
    }
    
    /**
     * Changing the line step moves every line after the first, so the whole text is laid out
     * again.
     */
    public void setLeading(final int n) {
        if (this.lineHeight * -282023429 != n) {
            this.lineHeight = -73664205 * n;
            this.relayout(450993744);
        }
    }
    
    /**
     * The cap decides through isMultiLine whether lines wrap, so changing it relays out the text.
     * Existing text is not trimmed; only insertText enforces the cap.
     */
    public void setRowLimit(final int maxLines, final int n) {
        try {
            if (maxLines != this.maxLines * -1420696031) {
                if (n != -594331646) {
                    throw new IllegalStateException();
                }
                this.maxLines = maxLines * -510452255;
                this.relayout(1869318929);
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.av(" + ')');
        }
    }
    
    public boolean isEmptyAlt() {
        return this.glyphs.size() == 0;
    }
    
    /**
     * Empties the list without a relayout, since no glyph is left to position.
     */
    void clearAll() {
        this.glyphs.clear();
    }
    
    void clearText() {
        this.glyphs.clear();
    }
    
    /**
     * Unchecked list access like glyphAt, without the rethrow wrapper; the same holds for glyphOf,
     * glyph, getGlyph and getGlyphAt.
     */
    public ColorTags getGlyphOf(final int index) {
        return (ColorTags) this.glyphs.get(index);
    }
    
    public ColorTags glyphOf(final int index) {
        return (ColorTags) this.glyphs.get(index);
    }
    
    public ColorTags glyph(final int index) {
        return (ColorTags) this.glyphs.get(index);
    }
    
    public ColorTags getGlyph(final int index) {
        return (ColorTags) this.glyphs.get(index);
    }
    
    public int getRowLimit() {
        return this.maxLines * -1420696031;
    }
    
    public int getLeftIndent() {
        return this.leftMargin * 1749777503;
    }
    
    /**
     * Break-mode setter like setJustifyMode. On a change, an n2 at or below its threshold throws
     * before anything is stored.
     */
    public void setAlignShiftMode(final int n, final int n2) {
        try {
            if (this.alignMode * -1432840443 != n) {
                if (n2 <= 1753579678) {
                    throw new IllegalStateException();
                }
                this.alignMode = n * -146956851;
                this.relayout(732848621);
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.af(" + ')');
        }
    }
    
    /**
     * Updates anchor and direction together and relays out once. It returns true whether or not
     * anything changed.
     */
    public boolean setMode(final int anchor, final int direction) {
        if (anchor != this.anchor * 498708934 || 1802598191 * this.direction != direction) {
            this.anchor = 149074141 * anchor;
            this.direction = -296905583 * direction;
            this.relayout(1811354740);
        }
        return true;
    }
    
    /**
     * Empties the list without a relayout. The text setters follow it with appendText, and the
     * reflow inside insertText positions the new glyphs.
     */
    void clearGlyphs(final int n) {
        try {
            this.glyphs.clear();
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ah(" + ')');
        }
    }
    
    /**
     * Same stored break mode that reflowRange compares with 1.
     */
    public int getAlignMode(final byte b) {
        try {
            return this.alignMode * -1432840443;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bk(" + ')');
        }
    }
    
    public int alignMode() {
        return this.alignMode * -1432840443;
    }
    
    public int currentAlignMode() {
        return this.alignMode * -1432840443;
    }
    
    /**
     * Same as peekLast, without the wrapper.
     */
    ColorTags lastGlyph() {
        return (this.glyphs.size() == 0) ? null : (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
    }
    
    ColorTags tailGlyph() {
        if (this.glyphs.size() == 0) {
            return null;
        }
        return (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
    }
    
    public int getLeading() {
        return this.lineHeight * -282023429;
    }
    
    public int getCount() {
        return this.glyphs.size();
    }
    
    /**
     * Same hit test as indexAtPos.
     */
    public int indexAtCol(final int n, final int n2) {
        if (null == this.metrics) {
            return 0;
        }
        if (this.isMultiLine(-11354105) && n > this.maxWidth * -178083391) {
            return this.glyphs.size();
        }
        if (!this.glyphs.isEmpty()) {
            for (int i = 0; i < this.glyphs.size(); ++i) {
                final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
                if (n2 <= -1757550375 * colorTags.offset + this.getLineHeight(1505763672)) {
                    if (n2 < -1757550375 * colorTags.offset) {
                        break;
                    }
                    if (n < -284920139 * colorTags.position) {
                        return (i > 0) ? (i - 1) : 0;
                    }
                    if (1 + i != this.glyphs.size() && ((ColorTags) this.glyphs.get(1 + i)).offset * -1757550375 != colorTags.offset * -1757550375) {
                        if (n < this.glyphWidth((ColorTags) this.glyphs.get(i), false, (byte)1) + colorTags.position * -284920139) {
                            return i;
                        }
                        if (n2 <= colorTags.offset * -1757550375 + this.getLineHeight(1505763672)) {
                            return i + 1;
                        }
                    }
                }
            }
            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
            if (n >= -284920139 * colorTags2.position && n <= colorTags2.position * -284920139 + this.lastGlyphWidth((short)510) && n2 >= colorTags2.offset * -1757550375 && n2 <= -1757550375 * colorTags2.offset + this.getLineHeight(1505763672)) {
                return this.glyphs.size() - 1;
            }
        }
        return this.glyphs.size();
    }
    
    public ColorTags getGlyphAt(final int index) {
        return (ColorTags) this.glyphs.get(index);
    }
    
    /**
     * Writes the same field as setPadding, so a change alters glyph measuring and relays out.
     */
    public void setIndent(final int leftMargin) {
        if (leftMargin != this.leftMargin * 1749777503) {
            this.leftMargin = leftMargin * -1113989217;
            this.relayout(943627508);
        }
    }
    
    /**
     * Takes the anchor first and the direction second, relays out once on any change, and always
     * returns true.
     */
    public boolean setDirection(final int n, final int n2) {
        if (n != this.anchor * 541697909 || this.direction * -386880399 != n2) {
            this.anchor = 149074141 * n;
            this.direction = -296905583 * n2;
            this.relayout(464751548);
        }
        return true;
    }
    
    /**
     * Same hit test as indexAtPos.
     */
    public int indexAtRow(final int n, final int n2) {
        if (null == this.metrics) {
            return 0;
        }
        if (this.isMultiLine(1651245407) && n > this.maxWidth * -178083391) {
            return this.glyphs.size();
        }
        if (!this.glyphs.isEmpty()) {
            for (int i = 0; i < this.glyphs.size(); ++i) {
                final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
                if (n2 <= -1757550375 * colorTags.offset + this.getLineHeight(1505763672)) {
                    if (n2 < -1757550375 * colorTags.offset) {
                        break;
                    }
                    if (n < -284920139 * colorTags.position) {
                        return (i > 0) ? (i - 1) : 0;
                    }
                    if (1 + i != this.glyphs.size() && ((ColorTags) this.glyphs.get(1 + i)).offset * -1757550375 != colorTags.offset * -1757550375) {
                        if (n < this.glyphWidth((ColorTags) this.glyphs.get(i), false, (byte)1) + colorTags.position * -284920139) {
                            return i;
                        }
                        if (n2 <= colorTags.offset * -1757550375 + this.getLineHeight(1505763672)) {
                            return i + 1;
                        }
                    }
                }
            }
            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
            if (n >= -284920139 * colorTags2.position && n <= colorTags2.position * -284920139 + this.lastGlyphWidth((short)510) && n2 >= colorTags2.offset * -1757550375 && n2 <= -1757550375 * colorTags2.offset + this.getLineHeight(1505763672)) {
                return this.glyphs.size() - 1;
            }
        }
        return this.glyphs.size();
    }
    
    /**
     * Margin setter like setIndent. On a change, an n at or above its threshold throws before
     * storing.
     */
    public void setMargin(final int leftMargin, final int n) {
        try {
            if (leftMargin != this.leftMargin * 1749777503) {
                if (n >= -1593065728) {
                    throw new IllegalStateException();
                }
                this.leftMargin = leftMargin * -1113989217;
                this.relayout(2033169535);
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.au(" + ')');
        }
    }
    
    void resetGlyphs() {
        this.glyphs.clear();
    }
    
    /**
     * Same small-width rule as setLimit. The second argument is checked on each branch that is
     * reached, and values at or below its threshold throw.
     */
    public void setMaxWidth(int maxWidth, final int n) {
        try {
            if (this.metrics != null) {
                if (n <= -215158292) {
                    throw new IllegalStateException();
                }
                if (maxWidth < this.metrics.height * 2) {
                    maxWidth = Integer.MAX_VALUE;
                }
            }
            if (this.maxWidth * -178083391 != maxWidth) {
                if (n <= -215158292) {
                    throw new IllegalStateException();
                }
                this.maxWidth = maxWidth * -699374015;
                this.relayout(-5191386);
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.aj(" + ')');
        }
    }
    
    /**
     * Clears the list and appends s through insertText with cap 0, which means no glyph cap. It
     * returns insertText's HashKey.
     */
    public HashKey replaceText(final String s) {
        this.clearGlyphs(2140388422);
        return this.appendText(s, 0, -1706677091);
    }
    
    /**
     * Inserts one glyph per char of s at index n, stops once the list holds n2 glyphs (0 means no
     * cap), reflows the changed lines, and then enforces maxLines. The returned HashKey holds the
     * index after the last glyph kept and a flag. The flag is true when the list was already full
     * or when glyphs were removed for the line cap.
     */
    public HashKey insertText(final String s, final int n, int n2, final int n3) {
        try {
            if (0 == n2) {
                if (n3 == 195347796) {
                    throw new IllegalStateException();
                }
                n2 = Integer.MAX_VALUE;
            }
            int n4 = n;
            // The list is already full, so nothing is inserted, but the empty range n to n is
            // still reflowed.
            if (this.glyphs.size() >= n2) {
                if (n3 == 195347796) {
                    throw new IllegalStateException();
                }
                this.reflowRange(n, n4, 748865687);
                return new HashKey(n4, true);
            }
            // Reserves room for the whole string even if the cap later stops the copy early.
            this.glyphs.ensureCapacity(this.glyphs.size() + s.length());
            for (int i = 0; i < s.length(); ++i) {
                if (n3 == 195347796) {
                    throw new IllegalStateException();
                }
                // The cap is checked before each character, so a string that only partly fits is
                // cut short without setting the flag.
                if (this.glyphs.size() >= n2) {
                    break;
                }
                final ColorTags colorTags = new ColorTags();
                colorTags.symbol = s.charAt(i);
                // Each new glyph goes right after the previous one, which preserves the string's
                // order.
                this.glyphs.add(n4, colorTags);
                ++n4;
            }
            // The reflow must come before the line check because measureWidth reads the new y
            // values.
            this.reflowRange(n, n4, -34851123);
            // A cap of 0 skips the line limit entirely.
            if (-1420696031 * this.maxLines != 0) {
                if (n3 == 195347796) {
                    throw new IllegalStateException();
                }
                if (this.measureWidth(52699813) > this.maxLines * -1420696031) {
                    // drop the inserted glyphs from the end until the line limit is met
                    while (n4 != n) {
                        --n4;
                        this.deleteAt(n4, -1335866008);
                        // deleteAt reflows after every removal, so each check sees a fresh line
                        // count. For example, with cap 2 and an insert that produced 3 lines,
                        // glyphs are removed from the end until 2 lines remain.
                        if (this.measureWidth(252031669) <= this.maxLines * -1420696031) {
                            break;
                        }
                    }
                    // The index where trimming stopped becomes the reported end of the insertion.
                    return new HashKey(n4, true);
                }
            }
            return new HashKey(n4, false);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.az(" + ')');
        }
    }
    
    /**
     * Same insertion, glyph cap and line-limit trimming as insertText, without the argument check.
     */
    public HashKey insertString(final String s, final int n, int n2) {
        if (0 == n2) {
            n2 = Integer.MAX_VALUE;
        }
        int n3 = n;
        if (this.glyphs.size() >= n2) {
            this.reflowRange(n, n3, 694804328);
            return new HashKey(n3, true);
        }
        this.glyphs.ensureCapacity(this.glyphs.size() + s.length());
        for (int i = 0; i < s.length(); ++i) {
            if (this.glyphs.size() >= n2) {
                break;
            }
            final ColorTags colorTags = new ColorTags();
            colorTags.symbol = s.charAt(i);
            this.glyphs.add(n3, colorTags);
            ++n3;
        }
        this.reflowRange(n, n3, 1698003921);
        if (-1420696031 * this.maxLines != 0 && this.measureWidth(805295061) > this.maxLines * -1420696031) {
            while (n3 != n) {
                --n3;
                this.deleteAt(n3, -1862800370);
                if (this.measureWidth(1800288842) <= this.maxLines * -1420696031) {
                    break;
                }
            }
            return new HashKey(n3, true);
        }
        return new HashKey(n3, false);
    }
    
    /**
     * Inserts s at the end of the text with glyph cap n.
     */
    HashKey appendText(final String s, final int n, final int n2) {
        try {
            return this.insertText(s, this.glyphs.size(), n, -2055947978);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ak(" + ')');
        }
    }
    
    /**
     * Same hit test as indexAtPos.
     */
    public int offsetAt(final int n, final int n2) {
        if (null == this.metrics) {
            return 0;
        }
        if (this.isMultiLine(1705797046) && n > this.maxWidth * -178083391) {
            return this.glyphs.size();
        }
        if (!this.glyphs.isEmpty()) {
            for (int i = 0; i < this.glyphs.size(); ++i) {
                final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
                if (n2 <= -1757550375 * colorTags.offset + this.getLineHeight(1505763672)) {
                    if (n2 < -1757550375 * colorTags.offset) {
                        break;
                    }
                    if (n < -284920139 * colorTags.position) {
                        return (i > 0) ? (i - 1) : 0;
                    }
                    if (1 + i != this.glyphs.size() && ((ColorTags) this.glyphs.get(1 + i)).offset * -1757550375 != colorTags.offset * -1757550375) {
                        if (n < this.glyphWidth((ColorTags) this.glyphs.get(i), false, (byte)1) + colorTags.position * -284920139) {
                            return i;
                        }
                        if (n2 <= colorTags.offset * -1757550375 + this.getLineHeight(1505763672)) {
                            return i + 1;
                        }
                    }
                }
            }
            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
            if (n >= -284920139 * colorTags2.position && n <= colorTags2.position * -284920139 + this.lastGlyphWidth((short)510) && n2 >= colorTags2.offset * -1757550375 && n2 <= -1757550375 * colorTags2.offset + this.getLineHeight(1505763672)) {
                return this.glyphs.size() - 1;
            }
        }
        return this.glyphs.size();
    }
    
    public int lineHeight() {
        return this.lineHeight * -282023429;
    }
    
    /**
     * Skips the relayout only when anchor and direction are both unchanged. With an unchanged
     * anchor, a non-negative b throws. Every path that returns gives true.
     */
    public boolean setAnchor(final int n, final int n2, final byte b) {
        try {
            if (n == this.anchor * 541697909) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                if (this.direction * -386880399 == n2) {
                    return true;
                }
            }
            this.anchor = 149074141 * n;
            this.direction = -296905583 * n2;
            this.relayout(1098490838);
            return true;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ai(" + ')');
        }
    }
    
    public int glyphCount() {
        return this.glyphs.size();
    }
    
    /**
     * Line-cap setter without the argument check of setRowLimit.
     */
    public void setMaxLines(final int maxLines) {
        if (maxLines != this.maxLines * -1420696031) {
            this.maxLines = maxLines * -510452255;
            this.relayout(664482885);
        }
    }
    
    public int getWidthLimit(final int n) {
        try {
            return -178083391 * this.maxWidth;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bv(" + ')');
        }
    }
    
    public int getLineCount() {
        return this.maxLines * -1420696031;
    }
    
    /**
     * Same ordering and bounds rules as rangeOf, without the argument check.
     */
    public TextRange spanRange(final int n, final int n2) {
        if (n == n2) {
            return new TextRange(this, 0, 0);
        }
        if (n > this.glyphs.size() || n2 > this.glyphs.size()) {
            return new TextRange(this, 0, 0);
        }
        if (n2 < n) {
            return new TextRange(this, n2, n);
        }
        return new TextRange(this, n, n2);
    }
    
    /**
     * True while more than one line is allowed, the same test isMultiLine uses to enable width
     * wrapping.
     */
    boolean hasMultipleLines() {
        return this.maxLines * -1420696031 > 1;
    }
    
    /**
     * Same span choice as computeSpan, without the argument checks.
     */
    Position spanOf(final int n, final int n2) {
        final int min = Math.min(n, n2);
        final int max = Math.max(n, n2);
        final int size = this.glyphs.size();
        if (0 == min && max == size) {
            return new Position(0, size);
        }
        final int lineStartBefore = this.lineStartBefore(min, false, (byte)64);
        final int lineEndAfter = this.lineEndAfter(max, false, (byte)(-63));
        switch (-386880399 * this.direction) {
            default: {
                return new Position(0, size);
            }
            case 1: {
                return new Position(0, size);
            }
            case 0: { return (this.anchor * 541697909 == 0) ? new Position(lineStartBefore, size) : new Position(this.lineStartBefore(min, true, (byte)68), size);
            }
            case 2: {
                return (this.anchor * 541697909 == 2) ? new Position(0, lineEndAfter) : new Position(0, this.lineEndAfter(max, true, (byte)(-101)));
            }
        }
    }
    
    /**
     * Same combined anchor and direction update as setDirection.
     */
    public boolean setAlignmentOf(final int n, final int n2) {
        if (n != this.anchor * 541697909 || -386880399 * this.direction != n2) {
            this.anchor = 149074141 * n;
            this.direction = -296905583 * n2;
            this.relayout(1179990043);
        }
        return true;
    }
    
    /**
     * Removes the glyphs between n and n2, in either order, and returns the lower bound. For
     * example, (5, 2) clears indices 2 to 4 and returns 2.
     */
    public int eraseRange(final int n, final int n2) {
        int n3;
        int n4;
        if (n2 < n) {
            n3 = n2;
            n4 = n;
        }
        else {
            n4 = n2;
            n3 = n;
        }
        this.glyphs.subList(n3, n4).clear();
        int size = n3;
        // In word-wrap mode the reflow start moves back to the nearest earlier space or tab, or to
        // 0. The line holding the preceding word is then recomputed as well.
        if (this.isMultiLine(9715482) && -1432840443 * this.alignMode == 1) {
            while (size > 0) {
                final char symbol = ((ColorTags) this.glyphs.get(--size)).symbol;
                if (' ' == symbol || symbol == '\t') {
                    break;
                }
            }
        }
        // n4 is the old upper bound and can exceed the new size; lineEndAfter then returns size.
        this.reflowRange(size, n4, 1880091196);
        return n3;
    }
    
    public int getLineHeight(final int n) {
        try {
            return this.lineHeight * -282023429;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ag(" + ')');
        }
    }
    
    /**
     * Same vertical caret move as nearestOffset.
     */
    public int nearestIndexX(final int n, int n2) {
        if (null == this.metrics || this.isEmpty((byte)0) || n > this.glyphs.size()) {
            return 0;
        }
        int n3;
        if (n2 > 0) {
            n3 = 1;
        }
        else {
            n3 = -1;
            n2 = -n2;
        }
        int n4 = 0;
        int offset = 0;
        if (n > 0) {
            final ColorTags colorTags = (ColorTags) this.glyphs.get(n - 1);
            n4 = colorTags.position * -284920139 + this.glyphWidthAt(n - 1, 1967769110);
            offset = -1757550375 * colorTags.offset;
        }
        else if (n3 == -1 && 0 == n) {
            return 0;
        }
        int n5 = 16777215;
        int n6 = 0;
        int n7 = n;
        int n8 = 16777215;
        final int n9 = (1 == n3) ? (this.glyphs.size() + 1) : 0;
        for (int i = n3 + n; n9 != i; i += n3) {
            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(i - 1);
            if (-1757550375 * colorTags2.offset != offset) {
                ++n6;
                offset = colorTags2.offset * -1757550375;
                if (n6 > n2) {
                    return n7;
                }
            }
            if (n2 != n6) {
                continue;
            }
            final int n10 = Math.abs(-284920139 * colorTags2.position + this.glyphWidthAt(i - 1, 2107642903) - n4);
            if (n10 >= n8) {
                return n7;
            }
            n8 = n10;
            n7 = i;
        }
        if (n3 == 1) {
            return this.glyphs.size();
        }
        final int n11 = n6 + ((0 != offset) ? 1 : 0);
        if (16777215 != n8 && (n2 != n11 || n4 >= n8)) {
            return n7;
        }
        return 0;
    }
    
    /**
     * Same ordering and bounds rules as spanRange.
     */
    public TextRange makeRange(final int n, final int n2) {
        if (n == n2) {
            return new TextRange(this, 0, 0);
        }
        if (n > this.glyphs.size() || n2 > this.glyphs.size()) {
            return new TextRange(this, 0, 0);
        }
        if (n2 < n) {
            return new TextRange(this, n2, n);
        }
        return new TextRange(this, n, n2);
    }
    
    /**
     * Width of glyph n, or 0 at or past size, like glyphWidthAt without its check.
     */
    int preWidthAt(final int n) {
        return (n < this.glyphs.size()) ? this.glyphWidth((ColorTags) this.glyphs.get(n), false, (byte)1) : 0;
    }
    
    /**
     * Deletes the single glyph at n through deleteRange, so the layout is refreshed, and returns
     * n.
     */
    public int deleteOne(final int n) {
        return this.deleteRange(n, n + 1, (byte)(-34));
    }
    
    /**
     * Metrics setter following the same steps as attachMetrics.
     */
    public void updateMetrics(final CharMetrics charMetrics) {
        if (charMetrics != this.metrics) {
            this.metrics = charMetrics;
            if (null != this.metrics) {
                if (0 == -282023429 * this.lineHeight) {
                    this.lineHeight = -73664205 * this.metrics.height;
                }
                if (!this.isEmpty((byte)0)) {
                    this.relayout(2022765845);
                }
            }
        }
    }
    
    /**
     * Same hit test as indexAtPos.
     */
    public int indexAtPoint(final int n, final int n2) {
        if (null == this.metrics) {
            return 0;
        }
        if (this.isMultiLine(623943073) && n > this.maxWidth * -178083391) {
            return this.glyphs.size();
        }
        if (!this.glyphs.isEmpty()) {
            for (int i = 0; i < this.glyphs.size(); ++i) {
                final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
                if (n2 <= -1757550375 * colorTags.offset + this.getLineHeight(1505763672)) {
                    if (n2 < -1757550375 * colorTags.offset) {
                        break;
                    }
                    if (n < -284920139 * colorTags.position) {
                        return (i > 0) ? (i - 1) : 0;
                    }
                    if (1 + i != this.glyphs.size() && ((ColorTags) this.glyphs.get(1 + i)).offset * -1757550375 != colorTags.offset * -1757550375) {
                        if (n < this.glyphWidth((ColorTags) this.glyphs.get(i), false, (byte)1) + colorTags.position * -284920139) {
                            return i;
                        }
                        if (n2 <= colorTags.offset * -1757550375 + this.getLineHeight(1505763672)) {
                            return i + 1;
                        }
                    }
                }
            }
            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
            if (n >= -284920139 * colorTags2.position && n <= colorTags2.position * -284920139 + this.lastGlyphWidth((short)510) && n2 >= colorTags2.offset * -1757550375 && n2 <= -1757550375 * colorTags2.offset + this.getLineHeight(1505763672)) {
                return this.glyphs.size() - 1;
            }
        }
        return this.glyphs.size();
    }
    
    public int getLines() {
        return this.maxLines * -1890383188;
    }
    
    /**
     * Same vertical caret move as nearestOffset, with a check on n3 placed after the metrics test.
     * offsetByLines passes 0.
     */
    public int nearestIndex(final int n, int n2, final int n3) {
        try {
            if (null == this.metrics) {
                return 0;
            }
            if (n3 == 1888900993) {
                throw new IllegalStateException();
            }
            if (this.isEmpty((byte)0) || n > this.glyphs.size()) {
                return 0;
            }
            int n4;
            if (n2 > 0) {
                n4 = 1;
            }
            else {
                n4 = -1;
                n2 = -n2;
            }
            int n5 = 0;
            int offset = 0;
            if (n > 0) {
                final ColorTags colorTags = (ColorTags) this.glyphs.get(n - 1);
                n5 = colorTags.position * -284920139 + this.glyphWidthAt(n - 1, 1508064332);
                offset = colorTags.offset * -1757550375;
            }
            else if (n4 == -1 && 0 == n) {
                return 0;
            }
            int n6 = 16777215;
            int n7 = 0;
            int n8 = n;
            int n9 = 16777215;
            final int n10 = (1 == n4) ? (this.glyphs.size() + 1) : 0;
            for (int i = n4 + n; n10 != i; i += n4) {
                final ColorTags colorTags2 = (ColorTags) this.glyphs.get(i - 1);
                if (-1757550375 * colorTags2.offset != offset) {
                    ++n7;
                    offset = colorTags2.offset * -1757550375;
                    if (n7 > n2) {
                        return n8;
                    }
                }
                if (n2 != n7) {
                    continue;
                }
                final int n11 = Math.abs(-284920139 * colorTags2.position + this.glyphWidthAt(i - 1, 1738207825) - n5);
                if (n11 >= n9) {
                    return n8;
                }
                n9 = n11;
                n8 = i;
            }
            if (n4 == 1) {
                return this.glyphs.size();
            }
            else {
                final int n12 = n7 + ((0 != offset) ? 1 : 0);
                if (16777215 != n9 && (n2 != n12 || n5 >= n9)) {
                    return n8;
                }
                return 0;
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.aa(" + ')');
        }
    }
    
    /**
     * Single-glyph deletion like deleteOne.
     */
    public int deleteCharAt(final int n) {
        return this.deleteRange(n, n + 1, (byte)(-30));
    }
    
    /**
     * insertText's line-limit trimming calls this. It removes glyph n, reflows, and returns n.
     */
    public int deleteAt(final int n, final int n2) {
        try {
            return this.deleteRange(n, n + 1, (byte)29);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ad(" + ')');
        }
    }
    
    /**
     * Width of glyph n, or 0 at or past size.
     */
    int glyphWidthAtIdx(final int n) {
        return (n < this.glyphs.size()) ? this.glyphWidth((ColorTags) this.glyphs.get(n), false, (byte)1) : 0;
    }
    
    /**
     * Replaces all text with s and no glyph cap, like replaceText.
     */
    public HashKey setText(final String s, final int n) {
        try {
            this.clearGlyphs(1782344077);
            return this.appendText(s, 0, 889163915);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ap(" + ')');
        }
    }
    
    /**
     * Width wrapping, and the space search in deletions, apply only while the line cap is above 1.
     * Caps of 0 and 1 still break lines at newlines.
     */
    boolean isMultiLine(final int n) {
        try {
            return this.maxLines * -1420696031 > 1;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ae(" + ')');
        }
    }
    
    /**
     * Width of the last glyph, or 0 when empty, like lastGlyphWidth.
     */
    int contentWidthAlt() {
        return this.isEmpty((byte)0) ? 0 : this.glyphWidth((ColorTags) this.glyphs.get(this.glyphs.size() - 1), false, (byte)1);
    }
    
    /**
     * Same value as contentWidthAlt.
     */
    int trailingWidth() {
        return this.isEmpty((byte)0) ? 0 : this.glyphWidth((ColorTags) this.glyphs.get(this.glyphs.size() - 1), false, (byte)1);
    }
    
    /**
     * Inserts one character at n with glyph cap n2 through insertText.
     */
    public HashKey insertChar(final char c, final int n, final int n2, final short s) {
        try {
            return this.insertText(Character.toString(c), n, n2, 270931713);
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.as(" + ')');
        }
    }
    
    /**
     * Single-character insertion like insertChar.
     */
    public HashKey insertCharAt(final char c, final int n, final int n2) {
        return this.insertText(Character.toString(c), n, n2, 32914594);
    }
    
    /**
     * Line count, computed as the text bottom divided by the font height. insertText compares it
     * with maxLines, and contentWidth uses it to detect a single line. A bottom of 36 with height
     * 12 gives 3, empty text gives 0, and metrics must be set.
     */
    public int measureWidth(final int n) {
        try {
            return this.lastLineTop((byte)6) / this.metrics.height;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bw(" + ')');
        }
    }
    
    /**
     * Same deletion and reflow-start rule as eraseRange. It returns the lower bound.
     */
    public int removeRange(final int n, final int n2) {
        int n3;
        int n4;
        if (n2 < n) {
            int n5 = n2;
            n3 = n;
            n4 = n5;
        }
        else {
            n4 = n;
            n3 = n2;
        }
        // subList(n4, n3).clear() removes indices n4 to n3 - 1; bounds outside 0 to size throw.
        this.glyphs.subList(n4, n3).clear();
        int size = n4;
        if (this.isMultiLine(-83123536) && -1432840443 * this.alignMode == 1) {
            while (size > 0) {
                final char symbol = ((ColorTags) this.glyphs.get(--size)).symbol;
                if (' ' == symbol || symbol == '\t') {
                    break;
                }
            }
        }
        this.reflowRange(size, n3, -1231905619);
        return n4;
    }
    
    /**
     * Appends at the end with glyph cap n.
     */
    HashKey appendAt(final String s, final int n) {
        return this.insertText(s, this.glyphs.size(), n, -25580851);
    }
    
    /**
     * Appends at the end with glyph cap n.
     */
    HashKey addText(final String s, final int n) {
        return this.insertText(s, this.glyphs.size(), n, -2007584976);
    }
    
    /**
     * Metrics setter of the same shape as setMetrics.
     */
    public void bindMetricsAlt(final CharMetrics charMetrics) {
        if (charMetrics != this.metrics) {
            this.metrics = charMetrics;
            if (this.metrics != null) {
                if (0 == 2055337864 * this.lineHeight) {
                    this.lineHeight = -73664205 * this.metrics.height;
                }
                if (!this.isEmpty((byte)0)) {
                    this.relayout(2017110098);
                }
            }
        }
    }
    
    /**
     * Line-step setter like setLeading.
     */
    public void setSpacing(final int n) {
        if (this.lineHeight * -282023429 != n) {
            this.lineHeight = -73664205 * n;
            this.relayout(72683101);
        }
    }
    
    /**
     * Line-step setter that relays out when its own comparison finds a change.
     */
    public void setLineSpacing(final int n) {
        if (this.lineHeight * -765720640 != n) {
            this.lineHeight = -73664205 * n;
            this.relayout(436419104);
        }
    }
    
    public int getMaxWidth() {
        return -178083391 * this.maxWidth;
    }
    
    /**
     * Replaces all text with s and no glyph cap, like replaceText.
     */
    public HashKey resetText(final String s) {
        this.clearGlyphs(2026569367);
        return this.appendText(s, 0, -530708947);
    }
    
    /**
     * Single-character insertion like insertChar.
     */
    public HashKey putChar(final char c, final int n, final int n2) {
        return this.insertText(Character.toString(c), n, n2, -60400784);
    }
    
    /**
     * Follows the line-breaking loop of reflowRange over a span from computeSpan, without its
     * argument check.
     */
    void applyWrap(final int n, final int n2) {
        if (this.isEmpty((byte)0) || null == this.metrics) {
            return;
        }
        final Position span = this.computeSpan(n, n2, 1142957652);
        final boolean b = (int)span.first == 0 && (int)span.second == this.glyphs.size();
        int first = (int)span.first;
        int n3 = 0;
        int n4 = b ? 0 : (((ColorTags) this.glyphs.get((int)span.first)).offset * 129478738);
        int n5 = 0;
        for (int i = (int)span.first; i <= (int)span.second; ++i) {
            final boolean b2 = i >= this.glyphs.size();
            final ColorTags colorTags = (ColorTags) this.glyphs.get(b2 ? (this.glyphs.size() - 1) : i);
            final int n6 = b2 ? 0 : this.glyphWidth(colorTags, false, (byte)1);
            final boolean b3 = !b2 && '\n' == colorTags.symbol;
            final boolean b4 = !b2 && this.isMultiLine(103453927) && n6 + n3 > this.maxWidth * -178083391;
            if (b3 || b4 || b2) {
                int n7 = i;
                int n8 = 0;
                if (b4 && 1 == this.alignMode * -56450037) {
                    int n9 = 0;
                    for (int j = n7; j > first; --j) {
                        final ColorTags colorTags2 = (ColorTags) this.glyphs.get(j);
                        n9 += ((j < n7) ? this.glyphWidth(colorTags2, false, (byte)1) : 0);
                        if (colorTags2.symbol == ' ' || colorTags2.symbol == '\n') {
                            n7 = j;
                            n3 -= n9;
                            n8 = n9;
                            break;
                        }
                    }
                }
                int n10 = 0 - this.anchorOffset(n3, -1899822314);
                for (int k = first; k < n7; ++k) {
                    final ColorTags colorTags3 = (ColorTags) this.glyphs.get(k);
                    final int glyphWidth = this.glyphWidth(colorTags3, false, (byte)1);
                    colorTags3.position = n10 * -279230563;
                    colorTags3.offset = n4 * 1406610406;
                    n10 += glyphWidth;
                }
                first = n7;
                n3 = n8;
                n4 += this.getLineHeight(1505763672);
                ++n5;
            }
            n3 += (b2 ? 0 : n6);
        }
        if (-2023818966 * this.direction != 0 && b) {
            final int alignShift = this.alignShift(n5 * this.getLineHeight(1505763672), -2017165944);
            for (int l = 0; l < this.glyphs.size(); ++l) {
                final ColorTags colorTags4 = (ColorTags) this.glyphs.get(l);
                colorTags4.offset -= alignShift * 1462769513;
            }
        }
    }
    
    /**
     * Returns the same test on the line cap as isMultiLine.
     */
    boolean isBlank() {
        return this.maxLines * -1420696031 > 1;
    }
    
    /**
     * Same small-width rule and relayout as setLimit.
     */
    public void setWrapWidth(int maxWidth) {
        if (this.metrics != null && maxWidth < this.metrics.height * 2) {
            maxWidth = Integer.MAX_VALUE;
        }
        if (this.maxWidth * -178083391 != maxWidth) {
            this.maxWidth = maxWidth * -699374015;
            this.relayout(614815110);
        }
    }
    
    /**
     * Another copy of the reflowRange line-breaking loop, without its argument check.
     */
    void applyWrapAlt(final int n, final int n2) {
        if (this.isEmpty((byte)0) || null == this.metrics) {
            return;
        }
        final Position span = this.computeSpan(n, n2, -488625999);
        final boolean b = (int)span.first == 0 && (int)span.second == this.glyphs.size();
        int first = (int)span.first;
        int n3 = 0;
        int n4 = b ? 0 : (((ColorTags) this.glyphs.get((int)span.first)).offset * -1757550375);
        int n5 = 0;
        for (int i = (int)span.first; i <= (int)span.second; ++i) {
            final boolean b2 = i >= this.glyphs.size();
            final ColorTags colorTags = (ColorTags) this.glyphs.get(b2 ? (this.glyphs.size() - 1) : i);
            final int n6 = b2 ? 0 : this.glyphWidth(colorTags, false, (byte)1);
            final boolean b3 = !b2 && '\n' == colorTags.symbol;
            final boolean b4 = !b2 && this.isMultiLine(1076933378) && n6 + n3 > this.maxWidth * -178083391;
            if (b3 || b4 || b2) {
                int n7 = i;
                int n8 = 0;
                if (b4 && 1 == this.alignMode * -957851710) {
                    int n9 = 0;
                    for (int j = n7; j > first; --j) {
                        final ColorTags colorTags2 = (ColorTags) this.glyphs.get(j);
                        n9 += ((j < n7) ? this.glyphWidth(colorTags2, false, (byte)1) : 0);
                        if (colorTags2.symbol == ' ' || colorTags2.symbol == '\n') {
                            n7 = j;
                            n3 -= n9;
                            n8 = n9;
                            break;
                        }
                    }
                }
                int n10 = 0 - this.anchorOffset(n3, -1899822314);
                for (int k = first; k < n7; ++k) {
                    final ColorTags colorTags3 = (ColorTags) this.glyphs.get(k);
                    final int glyphWidth = this.glyphWidth(colorTags3, false, (byte)1);
                    colorTags3.position = n10 * -279230563;
                    colorTags3.offset = n4 * 1462769513;
                    n10 += glyphWidth;
                }
                first = n7;
                n3 = n8;
                n4 += this.getLineHeight(1505763672);
                ++n5;
            }
            n3 += (b2 ? 0 : n6);
        }
        if (this.direction * -1355160231 != 0 && b) {
            final int alignShift = this.alignShift(n5 * this.getLineHeight(1505763672), -1975201052);
            for (int l = 0; l < this.glyphs.size(); ++l) {
                final ColorTags colorTags4 = (ColorTags) this.glyphs.get(l);
                colorTags4.offset -= alignShift * 1462769513;
            }
        }
    }
    
    /**
     * Same hit test as indexAtPos with the conditions split into nested checks. A non-positive b
     * throws on each path that reaches a check.
     */
    public int indexAt(final int n, final int n2, final byte b) {
        try {
            if (null == this.metrics) {
                if (b <= 0) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            if (this.isMultiLine(785244358)) {
                if (b <= 0) {
                    throw new IllegalStateException();
                }
                if (n > this.maxWidth * -178083391) {
                    return this.glyphs.size();
                }
            }
            if (!this.glyphs.isEmpty()) {
                if (b <= 0) {
                    throw new IllegalStateException();
                }
                for (int i = 0; i < this.glyphs.size(); ++i) {
                    final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
                    if (n2 <= -1757550375 * colorTags.offset + this.getLineHeight(1505763672)) {
                        if (n2 < -1757550375 * colorTags.offset) {
                            break;
                        }
                        if (n < -284920139 * colorTags.position) {
                            return (i > 0) ? (i - 1) : 0;
                        }
                        if (1 + i != this.glyphs.size() && ((ColorTags) this.glyphs.get(1 + i)).offset * -1757550375 != colorTags.offset * -1757550375) {
                            if (n < this.glyphWidth((ColorTags) this.glyphs.get(i), false, (byte)1) + colorTags.position * -284920139) {
                                return i;
                            }
                            if (n2 <= colorTags.offset * -1757550375 + this.getLineHeight(1505763672)) {
                                return i + 1;
                            }
                        }
                    }
                }
                final ColorTags colorTags2 = (ColorTags) this.glyphs.get(this.glyphs.size() - 1);
                if (n >= -284920139 * colorTags2.position) {
                    if (n <= colorTags2.position * -284920139 + this.lastGlyphWidth((short)510)) {
                        if (n2 >= colorTags2.offset * -1757550375) {
                            if (n2 <= -1757550375 * colorTags2.offset + this.getLineHeight(1505763672)) {
                                return this.glyphs.size() - 1;
                            }
                        }
                    }
                }
            }
            return this.glyphs.size();
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ax(" + ')');
        }
    }
    
    /**
     * Replaces all text with s and no glyph cap, like replaceText.
     */
    public HashKey assignText(final String s) {
        this.clearGlyphs(2073187376);
        return this.appendText(s, 0, 53331559);
    }
    
    /**
     * Width of glyph n, or 0 at or past size.
     */
    int glyphWidthAtPos(final int n) {
        return (n < this.glyphs.size()) ? this.glyphWidth((ColorTags) this.glyphs.get(n), false, (byte)1) : 0;
    }
    
    /**
     * deleteAt, deleteOne and deleteCharAt all pass through here. It orders the bounds, removes
     * the sublist, widens the reflow start in multi-line word-wrap mode, reflows, and returns the
     * lower bound as the new caret index. A b of 84 throws on the paths that check it.
     */
    public int deleteRange(final int n, final int n2, final byte b) {
        try {
            int n3;
            int n4;
            if (n2 < n) {
                if (b == 84) {
                    throw new IllegalStateException();
                }
                final int n5 = n2;
                n3 = n;
                n4 = n5;
            }
            else {
                n4 = n;
                n3 = n2;
            }
            // Removes indices n4 to n3 - 1. Bounds outside 0 to size throw, and the exception is
            // rethrown through ExceptionWrapper.
            this.glyphs.subList(n4, n3).clear();
            int size = n4;
            if (this.isMultiLine(1317131126)) {
                if (b == 84) {
                    throw new IllegalStateException();
                }
                // Only in word-wrap mode does the reflow start step back to the nearest earlier
                // space or tab, or to 0.
                if (-1432840443 * this.alignMode == 1) {
                    while (size > 0) {
                        final char symbol = ((ColorTags) this.glyphs.get(--size)).symbol;
                        if (' ' == symbol || symbol == '\t') {
                            break;
                        }
                    }
                }
            }
            // n3 may exceed the new size; computeSpan then ends the span at size.
            this.reflowRange(size, n3, 336332535);
            return n4;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.ay(" + ')');
        }
    }
    
    /**
     * Same widest-line computation as contentWidth, without the wrapper.
     */
    public int getContentWidth() {
        if (!this.glyphs.isEmpty() && this.measureWidth(153374398) == 1) {
            return this.glyphs.isEmpty() ? 0 : (((ColorTags) this.glyphs.get(this.glyphs.size() - 1)).position * -284920139 + this.lastGlyphWidth((short)510));
        }
        int n = -1;
        int max = 0;
        for (int i = this.glyphs.size() - 1; i >= 0; --i) {
            final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
            if (n != colorTags.offset * -1757550375) {
                max = Math.max(this.glyphWidth(colorTags, false, (byte)1) + colorTags.position * -284920139, max);
                n = colorTags.offset * -1757550375;
            }
        }
        return max;
    }
    
    /**
     * Same widest-line computation as contentWidth.
     */
    public int maxLineWidth() {
        if (!this.glyphs.isEmpty() && this.measureWidth(1888173769) == 1) {
            return this.glyphs.isEmpty() ? 0 : (((ColorTags) this.glyphs.get(this.glyphs.size() - 1)).position * -284920139 + this.lastGlyphWidth((short)510));
        }
        int n = -1;
        int max = 0;
        for (int i = this.glyphs.size() - 1; i >= 0; --i) {
            final ColorTags colorTags = (ColorTags) this.glyphs.get(i);
            if (n != colorTags.offset * -1757550375) {
                max = Math.max(this.glyphWidth(colorTags, false, (byte)1) + colorTags.position * -284920139, max);
                n = colorTags.offset * -1757550375;
            }
        }
        return max;
    }
    
    boolean isWrapping() {
        return -1578941406 * this.maxLines > 1;
    }
    
    /**
     * Same vertical caret move as nearestOffset.
     */
    public int nearestIndexAt(final int n, int n2) {
        if (null == this.metrics || this.isEmpty((byte)0) || n > this.glyphs.size()) {
            return 0;
        }
        int n3;
        if (n2 > 0) {
            n3 = 1;
        }
        else {
            n3 = -1;
            n2 = -n2;
        }
        int n4 = 0;
        int offset = 0;
        if (n > 0) {
            final ColorTags colorTags = (ColorTags) this.glyphs.get(n - 1);
            n4 = colorTags.position * -284920139 + this.glyphWidthAt(n - 1, 1766827992);
            offset = -1757550375 * colorTags.offset;
        }
        else if (n3 == -1 && 0 == n) {
            return 0;
        }
        int n5 = 16777215;
        int n6 = 0;
        int n7 = n;
        int n8 = 16777215;
        final int n9 = (1 == n3) ? (this.glyphs.size() + 1) : 0;
        for (int i = n3 + n; n9 != i; i += n3) {
            final ColorTags colorTags2 = (ColorTags) this.glyphs.get(i - 1);
            if (-1757550375 * colorTags2.offset != offset) {
                ++n6;
                offset = colorTags2.offset * -1757550375;
                if (n6 > n2) {
                    return n7;
                }
            }
            if (n2 != n6) {
                continue;
            }
            final int n10 = Math.abs(-284920139 * colorTags2.position + this.glyphWidthAt(i - 1, 1840412949) - n4);
            if (n10 >= n8) {
                return n7;
            }
            n8 = n10;
            n7 = i;
        }
        if (n3 == 1) {
            return this.glyphs.size();
        }
        final int n11 = n6 + ((0 != offset) ? 1 : 0);
        if (16777215 != n8 && (n2 != n11 || n4 >= n8)) {
            return n7;
        }
        return 0;
    }
    
    public int getPadding() {
        return this.leftMargin * 1749777503;
    }
    
    public int getLimit() {
        return -178083391 * this.maxWidth;
    }
    
    public int getRowCount(final byte b) {
        try {
            return -1420696031 * this.maxLines;
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.bt(" + ')');
        }
    }
    
    public int getMaxRows() {
        return this.maxLines * -1420696031;
    }
    
    /**
     * Same symbol-by-symbol rebuild as contentString.
     */
    public String getContent() {
        if (this.isEmpty((byte)0)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(this.size(1400196109));
        for (int i = 0; i < this.size(1011283820); ++i) {
            sb.append(this.glyphAt(i, -862712382).symbol);
        }
        return sb.toString();
    }
    
    public int getLeftMargin() {
        return this.leftMargin * 1749777503;
    }
    
    /**
     * Same forward line-end walk as lineEndAfter, without the argument check.
     */
    int nextLineOffset(final int n, boolean b) {
        if (n < this.glyphs.size()) {
            int n2 = ((ColorTags) this.glyphs.get(n)).offset * -1757550375;
            for (int i = n; i < this.glyphs.size() - 1; ++i) {
                if (((ColorTags) this.glyphs.get(i + 1)).offset * -1757550375 > n2) {
                    if (!b) {
                        return i;
                    }
                    b = false;
                    n2 = ((ColorTags) this.glyphs.get(i + 1)).offset * -1757550375;
                }
            }
        }
        return this.glyphs.size();
    }
    
    /**
     * Metrics setter following the same steps as attachMetrics.
     */
    public void setMetricsAlt(final CharMetrics charMetrics) {
        if (charMetrics != this.metrics) {
            this.metrics = charMetrics;
            if (this.metrics != null) {
                if (0 == -282023429 * this.lineHeight) {
                    this.lineHeight = -73664205 * this.metrics.height;
                }
                if (!this.isEmpty((byte)0)) {
                    this.relayout(668163840);
                }
            }
        }
    }
    
    /**
     * Same mapping as anchorOffset, read from anchor.
     */
    public int alignOffsetFor(final int n) {
        switch (this.anchor * 541697909) {
            case 0: {
                return 0;
            }
            case 1: {
                return n / 2;
            }
            case 2: {
                return 0 + n;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Same line count as rowsAbove.
     */
    public int rowCountOf() {
        return this.lastLineTop((byte)50) / this.metrics.height;
    }
    
    public int getSpacing() {
        return this.lineHeight * -282023429;
    }
    
    /**
     * Full relayout, like relayout.
     */
    void reflowAll() {
        this.reflowRange(0, this.glyphs.size(), -684148553);
    }
    
    /**
     * Full relayout, like relayout.
     */
    void reflowText() {
        this.reflowRange(0, this.glyphs.size(), -1037353484);
    }
    
    /**
     * Full relayout, like relayout.
     */
    void reflowGlyphs() {
        this.reflowRange(0, this.glyphs.size(), 114622889);
    }
    
    /**
     * Full relayout, like relayout.
     */
    void relayoutAll() {
        this.reflowRange(0, this.glyphs.size(), 1146478397);
    }
    
    /**
     * Line-step setter. On a change, any n2 other than the one accepted value throws before
     * storing.
     */
    public void setLineHeight(final int n, final int n2) {
        try {
            if (this.lineHeight * -282023429 != n) {
                if (n2 != -1718474019) {
                    throw new IllegalStateException();
                }
                this.lineHeight = -73664205 * n;
                this.relayout(2042472182);
            }
        }
        catch (final RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "qj.al(" + ')');
        }
    }
    
    /**
     * Writes leftMargin, the field setIndent and setPadding write, and relays out on a change.
     */
    public void setMaxLineWidth(final int n) {
        if (n != 1749777503 * this.leftMargin) {
            this.leftMargin = n * -1113989217;
            this.relayout(2040407407);
        }
    }
    
    /**
     * Same span choice as computeSpan, without the argument checks.
     */
    Position computeSpanValue(final int n, final int n2) {
        final int min = Math.min(n, n2);
        final int max = Math.max(n, n2);
        final int size = this.glyphs.size();
        if (0 == min && max == size) {
            return new Position(0, size);
        }
        final int lineStartBefore = this.lineStartBefore(min, false, (byte)58);
        final int lineEndAfter = this.lineEndAfter(max, false, (byte)(-91));
        switch (-386880399 * this.direction) {
            default: {
                return new Position(0, size);
            }
            case 1: {
                return new Position(0, size);
            }
            case 0: {
                return (this.anchor * 541697909 == 0) ? new Position(lineStartBefore, size) : new Position(this.lineStartBefore(min, true, (byte)120), size);
            }
            case 2: {
                return (this.anchor * 541697909 == 2) ? new Position(0, lineEndAfter) : new Position(0, this.lineEndAfter(max, true, (byte)(-14)));
            }
        }
    }
    
    /**
     * Same mapping as alignShift.
     */
    public int alignOffset(final int n) {
        switch (-386880399 * this.direction) {
            case 0: {
                return 0;
            }
            case 1: {
                return n / 2;
            }
            case 2: {
                return 0 + n;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Horizontal line offset for a given width, through anchorOffset.
     */
    public int alignOffsetX(final int width, final int n) {
        return this.anchorOffset(width, n);
    }

    /**
     * Horizontal line offset for a given width, through anchorOffset.
     */
    public int getOffsetX(final int width, final int n) {
        return this.anchorOffset(width, n);
    }

    /**
     * Vertical offset for a given total height, through alignShift.
     */
    public int alignOffsetY(final int height, final int n) {
        return this.alignShift(height, n);
    }

    /**
     * Vertical offset for a given total height, through alignShift.
     */
    public int getOffsetY(final int height, final int n) {
        return this.alignShift(height, n);
    }

    /**
     * Text rebuilt from the glyph symbols through contentString.
     */
    public String asString(final byte b) {
        return this.contentString();
    }

    /**
     * Line count through rowCount.
     */
    public int countRows(final int n) {
        return this.rowCount();
    }

    /**
     * Deletes the glyph at index through deleteAt and returns index.
     */
    public int deleteChar(final int index, final int n) {
        return this.deleteAt(index, n);
    }

    /**
     * Bottom of the last line, or 0 for empty text.
     */
    public int getContentHeight(final byte b) {
        // Passes a non-zero byte, so empty text gives 0 instead of throwing.
        return this.lastLineTop((byte) 1);
    }

    public TextRange getRange(final int start, final int end, final int n) {
        // Passes the value that rangeOf accepts, so its argument check never throws from here.
        return this.rangeOf(start, end, -1623175184);
    }

    public int getWidth(final byte b) {
        // Returns the line cap through getRowLimit.
        return this.getRowLimit();
    }

    /**
     * The index reached by moving the given number of lines from offset, keeping the x position.
     */
    public int offsetByLines(final int offset, final int lines, final int n) {
        // A positive lines value moves down; zero or negative moves up. The result is 0 without
        // metrics, on empty text, or for an offset past size.
        return this.nearestIndex(offset, lines, 0);
    }

    public int positionAt(final int x, final int y, final byte b) {
        // Hit test through indexAtPos.
        return this.indexAtPos(x, y);
    }

    public int positionAt(final Integer x, final int y, final byte b) {
        // Unboxes x first, so a null Integer throws NullPointerException.
        return this.indexAtPos(x.intValue(), y);
    }

    public boolean setAlignment(final int anchor, final int direction, final byte b) {
        // Anchor first and direction second, through setDirection. Always returns true.
        return this.setDirection(anchor, direction);
    }

    public void setStyle(final int maxLines, final int n) {
        // Sets the line cap through setRowLimit, passing the value that its check accepts.
        this.setRowLimit(maxLines, -594331646);
    }

    public void setWidthLimit(final int maxWidth, final int n) {
        // Applies the small-width rule and relayout of setLimit.
        this.setLimit(maxWidth);
    }

    public String toPlainString(final short s) {
        // Text rebuilt from the glyph symbols through contentString.
        return this.contentString();
    }
}
